/*
 * Puts DraftFragment into the frame on first creation, without a back-stack entry. Back pops one
 * back-stack entry at a time and closes the activity only when none remain.
 */
package com.jalrotix.deeplaidlaboratoriesltd.ui.draft;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import com.jalrotix.deeplaidlaboratoriesltd.R;

/**
 * Hosts DraftFragment in draft_framelayout; the order editor and the submit screen are put on
 * the back stack above it.
 */
public class DraftActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_draft);
        // After recreation the fragment manager restores the fragment by itself. Adding it again
        // would place a second DraftFragment in the frame.
        if (savedInstanceState == null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.draft_framelayout, new DraftFragment());
            ft.commit();
        }
    }

    @Override
    public void onBackPressed() {
        // With one screen above the draft list, Back pops it. With zero, the default handling
        // finishes the activity.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        } else {
            super.onBackPressed();
        }
    }
}
