/*
 * Shows a banner and an interstitial ad whose unit ids and on/off flag are read live from the
 * Firebase Realtime Database node adds/addshow. onCreate starts the Mobile Ads SDK and registers
 * the listener, and onDestroy removes it and destroys the banner. The type field written by the
 * listener is read by onBackPressed, which shows a loaded interstitial and finishes the activity
 * when it closes instead of going back at once.
 */
package com.jalrotix.deeplaidlaboratoriesltd.ui.info;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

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

public class Info2Activity extends AppCompatActivity {

    private AdView adView;
    /**
     * Null until the first snapshot arrives; "1" turns ads on, and any other value turns them off.
     */
    private String type;
    private DatabaseReference mDatabase;
    /**
     * Kept so onDestroy can unregister this exact listener; this and mDatabase are set only in
     * showInteradd.
     */
    private ValueEventListener adsListener;

    InterstitialAd interstitialAd = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info2);

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });

        showInteradd();

    }


    private void showInteradd() {

        mDatabase = FirebaseDatabase.getInstance().getReference();
        // addValueEventListener fires for the current value and again on every change while
        // registered, so each update builds a new AdView, in place of the last, and interstitial.
        adsListener = mDatabase.child("adds").child("addshow").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                if (snapshot.exists()) {
                    // Destroys and detaches the previous banner first, so repeated updates do not
                    // stack banners in the container.
                    if (adView != null) {
                        adView.destroy();
                        ((RelativeLayout) findViewById(R.id.test)).removeView(adView);
                    }
                    adView = new AdView(Info2Activity.this);
                    ShowAdd showAdd = new ShowAdd();


                    showAdd.setBanarAdd((String) snapshot.child("banarAdd").getValue());
                    showAdd.setInterAddp((String) snapshot.child("interAddp").getValue());
                    // String.valueOf turns a missing "type" child into the text "null", which
                    // takes the else branch rather than throwing.
                    type = String.valueOf(snapshot.child("type").getValue());

                    RelativeLayout relativeLayout = findViewById(R.id.test);


                    if (type.equals("1")) {
                        relativeLayout.setVisibility(View.VISIBLE);
                        // A new interstitial is built and loaded on every update with type "1", so
                        // onBackPressed always sees the latest unit id.
                        interstitialAd = new InterstitialAd(Info2Activity.this);
                        interstitialAd.setAdUnitId(showAdd.getInterAddp());
                        AdRequest adRequest = new AdRequest.Builder().build();
                        interstitialAd.loadAd(adRequest);

                        adView.setAdSize(AdSize.BANNER);
                        adView.setAdUnitId(String.valueOf(showAdd.getBanarAdd()));
                        // The banner is added to the container before loadAd, so it shows in the
                        // layout once the ad is served.
                        relativeLayout.addView(adView);
                        AdRequest request1 = new AdRequest.Builder().build();
                        adView.loadAd(request1);


                    } else {
                        // Hiding the container hides the banner; the new AdView is created but
                        // never added to it.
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
        // Uses the same path and listener object as the registration, which is needed for Firebase
        // to drop it.
        mDatabase.child("adds").child("addshow").removeEventListener(adsListener);
        if (adView != null) {
            adView.destroy();
        }
    }

    @Override
    public void onBackPressed() {

        // With no snapshot yet, or ads turned off, Back works as normal.
        if (type != null) {
            if (type.equals("1")) {
                // interstitialAd is set whenever type is "1", since both are written in the same
                // update; if it has not loaded yet, Back skips the ad.
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                    // Closing the interstitial finishes the activity, so the back action goes
                    // ahead after the ad.
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            finish();
                            super.onAdClosed();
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
