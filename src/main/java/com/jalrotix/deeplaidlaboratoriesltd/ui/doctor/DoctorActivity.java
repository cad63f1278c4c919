package com.jalrotix.deeplaidlaboratoriesltd.ui.doctor;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.jalrotix.deeplaidlaboratoriesltd.R;
import com.jalrotix.deeplaidlaboratoriesltd.model.DoctorModel;
import com.jalrotix.deeplaidlaboratoriesltd.sqlitedatabase.SqliteDbHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The signed-in MPO's doctors, as synced into the DOCTOR table.
 */
public class DoctorActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor);
        findViewById(R.id.back_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
        String userId = pref.getString("userID", "");
        List<String> doctorNames = new ArrayList<>();
        for (DoctorModel doctor : new SqliteDbHelper(this).getDoctorList(userId)) {
            doctorNames.add(doctor.getStrCustomerName());
        }
        ListView listView = findViewById(R.id.doctor_list_view);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, doctorNames));
    }
}
