package com.jalrotix.deeplaidlaboratoriesltd.versionCheck;

import android.os.AsyncTask;

import com.jalrotix.deeplaidlaboratoriesltd.network.ApiClient;
import com.jalrotix.deeplaidlaboratoriesltd.service.APIService;

/**
 * Fetches the latest version name of the app from the back-end. The result is null when the
 * back-end cannot be reached or does not answer with a version.
 */
public class VersionChecker extends AsyncTask<String, String, String> {

    @Override
    protected String doInBackground(String... strings) {
        try {
            return ApiClient.getRetrofit().create(APIService.class).getLatestVersion().execute().body();
        } catch (Exception e) {
            return null;
        }
    }
}
