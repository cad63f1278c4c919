/*
 * Picks the first screen: it reads the stored login rows from SQLite, and if the first row's
 * status is "A" it saves the user id under "userID" and goes to MainActivity, finishing itself.
 * Types 0, 1 and 2 pick which field becomes that id: the territory code for 0 and the unique
 * number for 1 and 2. In every other case it shows SigninFragment, passing the intent's "userId"
 * extra as its argument.
 */
package com.jalrotix.deeplaidlaboratoriesltd;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.jalrotix.deeplaidlaboratoriesltd.model.LoginModel;
import com.jalrotix.deeplaidlaboratoriesltd.sqlitedatabase.SqliteDbHelper;

import java.util.List;

public class RegisterActivity extends AppCompatActivity {

    private FrameLayout frameLayout;
    /**
     * From the intent extra; when it is missing, setFragmnet turns null into an empty string
     * before passing it on.
     */
    String userId=null;
    SqliteDbHelper dbHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        frameLayout = findViewById(R.id.register_framelayout);
        userId = getIntent().getStringExtra("userId");

        dbHelper=new SqliteDbHelper(this);
        List<LoginModel> loginModelList = dbHelper.getloginfo();
        if (loginModelList.size()>0) {
            // Only status "A" skips sign-in; any other status, like an empty table, shows
            // SigninFragment.
            if (loginModelList.get(0).getStatus().equals("A")) {
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();

                int userType = loginModelList.get(0).getIntMpoType();
                // Any user type other than 0, 1 or 2 writes no userID, so MainActivity then reads
                // the default empty string.
                if (userType == 0) {
                    editor.putString("userID", String.valueOf(loginModelList.get(0).getStrTeritorryCode()));
                    editor.apply();
                } else if (userType == 1) {
                    editor.putString("userID", String.valueOf(loginModelList.get(0).getLngUniqueNo()));
                    editor.apply();
                } else if (userType == 2) {
                    editor.putString("userID", String.valueOf(loginModelList.get(0).getLngUniqueNo()));
                    editor.apply();
                }

                Intent intent = new Intent(RegisterActivity.this, MainActivity.class);
                startActivity(intent);
                // Finishing here means Back from MainActivity does not return to this screen.
                finish();
            } else {
                setFragmnet(new SigninFragment());
            }
        } else {
            setFragmnet(new SigninFragment());
        }

    }


    // show the given fragment, passing the user id as argument
    private void setFragmnet(Fragment fragment) {

        Bundle bundle = new Bundle();
        // Normalizing null to "" means the fragment always finds a string under "userId".
        if (userId==null){
            userId="";
        }
        bundle.putString("userId", userId);
        fragment.setArguments(bundle);

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
        ft.replace(frameLayout.getId(), fragment).commit();

    }
}
