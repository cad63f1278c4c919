package com.jalrotix.deeplaidlaboratoriesltd.ui.errorPage;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.jalrotix.deeplaidlaboratoriesltd.R;

/**
 * The page shown when the SIM in the device is not the one the mobile number was verified with.
 */
public class ErrorActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_error);
    }
}
