/*
 * Fills the profile views from two local tables. The first LOGIN row supplies the name, user ID,
 * role and territory, and the first OTP row supplies the mobile number. Each block is skipped when
 * its table is empty, which leaves the layout's own text in place.
 */
package com.jalrotix.deeplaidlaboratoriesltd.ui.about;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.jalrotix.deeplaidlaboratoriesltd.R;
import com.jalrotix.deeplaidlaboratoriesltd.model.LoginModel;
import com.jalrotix.deeplaidlaboratoriesltd.model.VerifyModel;
import com.jalrotix.deeplaidlaboratoriesltd.sqlitedatabase.SqliteDbHelper;

import java.util.List;

/**
 * The signed-in user's details and the verified mobile number.
 */
public class ProfileActivity extends AppCompatActivity {

    /**
     * Indexed by intMpoType: 0 is MPO, 1 Area Head and 2 Division Head.
     */
    private static final String[] ROLES = {"MPO", "Area Head", "Division Head"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        findViewById(R.id.back_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        SqliteDbHelper dbHelper = new SqliteDbHelper(this);
        List<LoginModel> logins = dbHelper.getloginfo();
        if (logins.size() > 0) {
            LoginModel user = logins.get(0);
            ((TextView) findViewById(R.id.profile_name_tv)).setText(user.getStrLedgerName());
            ((TextView) findViewById(R.id.profile_user_id_tv)).setText("User ID : " + user.getStrUserID());
            // An out-of-range type such as 3 or -1 shows an empty role instead of throwing
            // ArrayIndexOutOfBoundsException.
            int type = user.getIntMpoType();
            ((TextView) findViewById(R.id.profile_role_tv)).setText("Role : " + (type >= 0 && type < ROLES.length ? ROLES[type] : ""));
            ((TextView) findViewById(R.id.profile_territory_tv)).setText("Territory : " + user.getStrTeritorryCode() + " " + user.getStrTeritorryName());
        }
        // Only the first verified row is shown; the OTP table can hold more.
        List<VerifyModel> verified = dbHelper.getOtp();
        if (verified.size() > 0) {
            ((TextView) findViewById(R.id.profile_mobile_tv)).setText("Mobile : " + verified.get(0).getOtpMobile());
        }
    }
}
