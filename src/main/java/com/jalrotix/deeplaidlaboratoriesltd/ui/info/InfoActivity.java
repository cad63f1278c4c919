/*
 * Info screen that shows a version label and a back button, plus a banner and interstitial ad set
 * up live from the Firebase Realtime Database node adds/addshow. It uses the activity_info2
 * layout, and its ad flow matches Info2Activity: the listener is registered from onCreate and
 * removed in onDestroy. The type value the listener stores decides whether Back first shows a
 * loaded interstitial and finishes once it closes.
 */
package com.jalrotix.deeplaidlaboratoriesltd.ui.info;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.jalrotix.deeplaidlaboratoriesltd.R;
import com.jalrotix.deeplaidlaboratoriesltd.model.ShowAdd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

public class InfoActivity extends AppCompatActivity {

    private TextView backBtn;

    private TextView versionCode;


    /**
     * Null until the first snapshot; only "1" enables the ads and the interstitial on Back.
     */
    private String type;
    private DatabaseReference mDatabase;
    /**
     * Stored so onDestroy can remove this listener; this and mDatabase are assigned only in
     * showInteradd, which onCreate always calls.
     */
    private ValueEventListener adsListener;
    private AdView adView;

    InterstitialAd interstitialAd = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info2);

        backBtn = findViewById(R.id.back_btn);
        versionCode = findViewById(R.id.version_code);
        // The version label is a fixed literal set here, not read from the package info.
        versionCode.setText("1.2.45");

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routes the on-screen back button through onBackPressed, so it gets the same
                // interstitial handling as the system Back key.
                onBackPressed();
            }
        });

        showInteradd();

    }

    private void showInteradd() {

        mDatabase = FirebaseDatabase.getInstance().getReference();
        // This fires for the current value and on every later change while registered, so each
        // update replaces the AdView in the layout with a new one.
        adsListener = mDatabase.child("adds").child("addshow").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                if (snapshot.exists()) {
                    // Old banner is destroyed and removed from the container before a new one is
                    // made, which keeps one banner at a time.
                    if (adView != null) {
                        adView.destroy();
                        ((RelativeLayout) findViewById(R.id.test)).removeView(adView);
                    }
                    adView = new AdView(InfoActivity.this);
                    ShowAdd showAdd = new ShowAdd();


                    showAdd.setBanarAdd((String) snapshot.child("banarAdd").getValue());
                    showAdd.setInterAddp((String) snapshot.child("interAddp").getValue());
                    // A missing "type" child becomes the string "null" through String.valueOf, so
                    // ads stay off rather than crashing.
                    type = String.valueOf(snapshot.child("type").getValue());


                    RelativeLayout relativeLayout = findViewById(R.id.test);


                    // Example: type "1" with both unit ids present shows the container, loads an
                    // interstitial and adds and loads a BANNER-size AdView.
                    if (type.equals("1")) {
                        relativeLayout.setVisibility(View.VISIBLE);
                        interstitialAd = new InterstitialAd(InfoActivity.this);
                        interstitialAd.setAdUnitId(showAdd.getInterAddp());
                        AdRequest adRequest = new AdRequest.Builder().build();
                        interstitialAd.loadAd(adRequest);

                        adView.setAdSize(AdSize.BANNER);
                        // String.valueOf turns a missing banner id into the text "null" instead of
                        // passing null.
                        adView.setAdUnitId(String.valueOf(showAdd.getBanarAdd()));
                        relativeLayout.addView(adView);
                        AdRequest request1 = new AdRequest.Builder().build();
                        adView.loadAd(request1);


                    } else {
                        // When ads are off the container is hidden, and the fresh AdView is left
                        // unattached and unloaded.
                        relativeLayout.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Must target the same child path used when registering, or the listener stays attached
        // after the activity is gone.
        mDatabase.child("adds").child("addshow").removeEventListener(adsListener);
        if (adView != null) {
            adView.destroy();
        }
    }

    @Override
    public void onBackPressed() {

        // Falls back to normal Back when no snapshot has arrived yet or ads are disabled.
        if (type != null) {
            if (type.equals("1")) {
                // interstitialAd is always created alongside type "1", so it is non-null here; an
                // ad still loading means Back goes through without one.
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                    // Finishing from onAdClosed lets the user see the ad before the screen closes.
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            finish();

                        }

                        @Override
                        public void onAdFailedToLoad(int i) {
                            super.onAdFailedToLoad(i);
                            finish();
                        }
                    });

                } else {
                    super.onBackPressed();
                }
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }


    }
}
