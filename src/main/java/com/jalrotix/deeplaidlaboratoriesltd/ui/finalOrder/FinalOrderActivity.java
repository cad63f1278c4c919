/*
 * Hosts the order-submission screen. On creation it sets the bar title and makes the logo start
 * MainActivity. Only on a fresh start does it put a FinalOrderFragment into the frame, with this
 * activity's intent extras as its arguments; the fragment reads the selected orders from there. It
 * also creates a Play Core AppUpdateManager and hands it to InAppUpdate on create and again on
 * every resume.
 */
package com.jalrotix.deeplaidlaboratoriesltd.ui.finalOrder;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.jalrotix.deeplaidlaboratoriesltd.MainActivity;
import com.jalrotix.deeplaidlaboratoriesltd.R;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;

import in.myinnos.inappupdate.InAppUpdate;

public class FinalOrderActivity extends AppCompatActivity  {

    private FrameLayout frameLayout;
    private AppUpdateManager appUpdateManager;
    TextView titletv;
    ImageView backIv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_final_order);

        frameLayout = (FrameLayout) findViewById(R.id.finalOrder_framelayout);
        titletv = (TextView) findViewById(R.id.title_tv);
        backIv = (ImageView) findViewById(R.id.actionbar_logo);
        titletv.setText("Order Submit");
        // The logo starts MainActivity without finishing this activity, so this screen stays on
        // the back stack.
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               startActivity(new Intent(FinalOrderActivity.this,MainActivity.class));
            }
        });

        appUpdateManager = AppUpdateManagerFactory.create(this);
        InAppUpdate.setFlexibleUpdate(appUpdateManager, this);
        // On a re-creation the fragment manager restores the fragment the frame held.
        if (savedInstanceState == null) {
            setFragmnet(new FinalOrderFragment());
        }

    }

    private void setFragmnet(Fragment fragmnet) {
        // The fragment's arguments are the launching intent's extras, so the order list the
        // fragment reads must be put on that intent; when the intent has no extras, null is passed
        // on.
        fragmnet.setArguments(getIntent().getExtras());
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
        fragmentTransaction.replace(frameLayout.getId(), fragmnet);
        fragmentTransaction.commit();
    }

    @Override
    protected void onResume() {
        InAppUpdate.setFlexibleUpdateOnResume(appUpdateManager, this);
        super.onResume();
    }




}
