/*
 * Shows a titleless, cancelable dialog whose update button opens the app's Google Play details
 * page through an ACTION_VIEW intent.
 */
package com.jalrotix.deeplaidlaboratoriesltd.versionCheck;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.jalrotix.deeplaidlaboratoriesltd.R;

public class UpdateMeeDialog {
    Dialog dialog;
    Context context;
    ActivityManager am;
    String key1;
    TextView rootName;

    String schoolId;
    public void showUpdateDialog(Context activity, final String packageName) {
        // The context is kept in a field because the click listener later uses it to start the
        // store activity.
        context=activity;
        dialog = new Dialog(context);
        // The no-title feature has to be requested before setContentView, since window features
        // cannot be changed once content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_update);
        am=(ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);


        Button buttonUpdate = (Button) dialog.findViewById(R.id.buttonUpdate);

        Log.i("package name",packageName);
        buttonUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_VIEW with a web URL lets the system pick the handler, such as the Play
                // Store app or a browser.
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse("https://play.google.com/store/apps/details?id="+"com.jalrotix.deeplaidlaboratoriesltd"));
                context.startActivity(i);

            }
        });

        dialog.show();
    }
}
