package com.jalrotix.deeplaidlaboratoriesltd.versionCheck;

import android.os.AsyncTask;

import com.jalrotix.deeplaidlaboratoriesltd.BuildConfig;
import com.jalrotix.deeplaidlaboratoriesltd.network.ApiClient;
import com.jalrotix.deeplaidlaboratoriesltd.service.APIService;

/**
 * Fetches the latest version name of the app from the back-end. When the back-end cannot be
 * reached or does not answer with a version, the result is the installed version name, so no
 * update is offered.
 */
public class VersionChecker extends AsyncTask<String, String, String> {

    @Override
    protected String doInBackground(String... strings) {
        try {
            String latest = ApiClient.getRetrofit().create(APIService.class).getLatestVersion().execute().body();
            if (latest != null) {
                return latest;
            }
        } catch (Exception e) {
            // no answer: the installed version below
        }
        return BuildConfig.VERSION_NAME;
    }
}
