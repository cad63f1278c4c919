/*
 * On first creation only, places RecycleBinFragment in its frame without a back-stack entry, so
 * Back closes the activity.
 */
package com.jalrotix.deeplaidlaboratoriesltd.ui.recyclebin;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import com.jalrotix.deeplaidlaboratoriesltd.R;

/**
 * Hosts RecycleBinFragment, the orders moved to the recycle bin.
 */
public class RecycleBinActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recycle_bin);
        // After recreation the fragment is restored by the fragment manager, so adding it again
        // would duplicate it.
        if (savedInstanceState == null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.recycle_bin_framelayout, new RecycleBinFragment());
            ft.commit();
        }
    }
}
