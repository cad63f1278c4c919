/*
 * Lists the signed-in user's doctors by name and opens a group screen for the one tapped. The user
 * id comes from the default shared preferences and is used to load the doctors from the local
 * database. Only the names go into a plain ListView. A tap passes the chosen name to a new
 * GroupFragment, which replaces the frame's content and is put on the back stack. A back-stack
 * listener shows the list only while that stack is empty.
 */
package com.jalrotix.deeplaidlaboratoriesltd.ui.doctor;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.jalrotix.deeplaidlaboratoriesltd.R;
import com.jalrotix.deeplaidlaboratoriesltd.model.DoctorModel;
import com.jalrotix.deeplaidlaboratoriesltd.sqlitedatabase.SqliteDbHelper;
import com.jalrotix.deeplaidlaboratoriesltd.ui.group.GroupFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The signed-in MPO's doctors, as synced into the DOCTOR table. Tapping a doctor shows that
 * doctor's GroupFragment in doctor_framelayout, where GroupListAdapter opens a group's items; the
 * list hides while a fragment is shown, and Back steps back through them.
 */
public class DoctorActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor);
        // The default Back handling pops a shown GroupFragment before it closes the activity, so
        // this button steps back the same way the system Back does.
        findViewById(R.id.back_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
        // The "userID" preference is written at sign-in. The empty string is used only when it was
        // never stored.
        String userId = pref.getString("userID", "");
        // Declared final because the click listener reads it. Its order matches the adapter's
        // rows, so a clicked position indexes straight into it.
        final List<String> doctorNames = new ArrayList<>();
        for (DoctorModel doctor : new SqliteDbHelper(this).getDoctorList(userId)) {
            doctorNames.add(doctor.getStrCustomerName());
        }
        final ListView listView = findViewById(R.id.doctor_list_view);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, doctorNames));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // The doctor's name is the only value the fragment receives.
                bundle.putString("getDoctorName", doctorNames.get(position));
                Fragment fragment = new GroupFragment();
                fragment.setArguments(bundle);
                // replace() swaps out any fragment already in the frame. addToBackStack lets Back
                // undo this replace, which brings the list back through the listener below.
                getSupportFragmentManager().beginTransaction().replace(R.id.doctor_framelayout, fragment).addToBackStack(null).commit();
            }
        });
        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                // Example: a tap raises the entry count to 1, so the list turns GONE. Back drops
                // the count to 0, so the list turns VISIBLE again.
                listView.setVisibility(getSupportFragmentManager().getBackStackEntryCount() == 0 ? View.VISIBLE : View.GONE);
            }
        });
    }
}
