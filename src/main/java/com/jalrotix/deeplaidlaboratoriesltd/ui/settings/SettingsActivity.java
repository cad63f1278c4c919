/*
 * Settings screen that copies reference data from a REST API into the local SQLite store when the
 * user asks, with one button per kind of data. It also watches a Firebase node for banner ad
 * settings and checks for a newer app release. Each sync button disables itself, shows the shared
 * loading dialog and queues a Retrofit call. The callback writes through SqliteDbHelper, closes
 * the dialog, shows a result dialog and turns the button back on. Doctor sync depends on the
 * stored login type: type 0 fetches doctors for the user's own ID, while types 1 and 2 first push
 * the stored MPO list to Firebase and then fetch doctors for each MPO. Callbacks check
 * isDestroyed() first because onDestroy closes the database helper and removes the ad listener.
 */
package com.jalrotix.deeplaidlaboratoriesltd.ui.settings;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.jalrotix.deeplaidlaboratoriesltd.R;
import com.jalrotix.deeplaidlaboratoriesltd.model.CommissionSlabModel;
import com.jalrotix.deeplaidlaboratoriesltd.model.DoctorModel;
import com.jalrotix.deeplaidlaboratoriesltd.model.LoginModel;
import com.jalrotix.deeplaidlaboratoriesltd.model.MpoModel;
import com.jalrotix.deeplaidlaboratoriesltd.model.ShowAdd;
import com.jalrotix.deeplaidlaboratoriesltd.model.StockGroup;
import com.jalrotix.deeplaidlaboratoriesltd.model.StockItemModel;
import com.jalrotix.deeplaidlaboratoriesltd.model.StockItemWithPriceModel;
import com.jalrotix.deeplaidlaboratoriesltd.network.ApiClient;
import com.jalrotix.deeplaidlaboratoriesltd.service.APIService;
import com.jalrotix.deeplaidlaboratoriesltd.sqlitedatabase.SqliteDbHelper;
import com.jalrotix.deeplaidlaboratoriesltd.versionCheck.UpdateMeeDialog;
import com.jalrotix.deeplaidlaboratoriesltd.versionCheck.VersionChecker;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.iid.FirebaseInstanceId;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class SettingsActivity extends AppCompatActivity {

    private final String curentv = String.valueOf(60);
    /**
     * Request code that onActivityResult matches to tell its result apart from others.
     */
    private final int REQUEST_CODE = 50;
    private  ImageView actionbarLogo;
    /**
     * Made visible in onCreate only when the stored userType is nonzero; syncMpo builds its
     * request only for types 1 and 2.
     */
    private CardView mpoCardView;
    /**
     * Opened in onCreate and closed in onDestroy, and every sync callback writes through it, which
     * is why the callbacks return early once the activity is destroyed.
     */
    private SqliteDbHelper dbHelper;
    /**
     * Root of the Firebase Realtime Database; addMpoListInDatabase writes MPO entries and
     * back-links under the users node from here.
     */
    private DatabaseReference databaseReference;
    private AppUpdateManager appUpdateManager;
    SweetAlertDialog pDialog;
    /**
     * One loading dialog shared by every sync; onCreate makes it non-cancelable, so it stays up
     * until a sync callback or an early exit dismisses it.
     */
    private Dialog loadingdialog;
    /**
     * Each button is set non-clickable when tapped and made clickable again by its callback, so a
     * second tap cannot queue a duplicate request while one is in flight.
     */
    Button commision_sync,mpo_sync, doctor_sync, group_sync, item_sync;
    /**
     * Current banner view; replaced each time the ad settings change, and destroyed in onDestroy.
     */
    private AdView adView;
    /**
     * Kept so onDestroy can detach this exact listener from adds/addshow.
     */
    private ValueEventListener adsListener;





    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        // The version check starts first, but its result only arrives later in the checker's
        // onPostExecute.
        checkVersion();
        dbHelper = new SqliteDbHelper(this);
        databaseReference = FirebaseDatabase.getInstance().getReference();
        mpo_sync = findViewById(R.id.mpo_sync_button1);
        doctor_sync = findViewById(R.id.doctor_sync_button1);
        group_sync = findViewById(R.id.group_sync_button);
        item_sync = findViewById(R.id.item_sync_button);
        commision_sync = findViewById(R.id.commi_sync_button);
        actionbarLogo = findViewById(R.id.actionbar_logo);
        mpoCardView = findViewById(R.id.cardView5);
        pDialog = new SweetAlertDialog(SettingsActivity.this, SweetAlertDialog.PROGRESS_TYPE);
        // Loading dialog with the rounded background, sized to its content rather than the screen.
        loadingdialog = new Dialog(SettingsActivity.this);
        loadingdialog.setContentView(R.layout.loading);
        // getWindow() is null-checked once here; the next call uses the same window without a
        // check.
        Objects.requireNonNull(loadingdialog.getWindow()).setBackgroundDrawable(getResources().getDrawable(R.drawable.rounded_corner));
        loadingdialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        // Not cancelable, so neither back press nor a tap outside can close it; only the sync code
        // dismisses it.
        loadingdialog.setCancelable(false);
        // Starts listening for ad settings; the listener stays attached until onDestroy removes
        // it.
        showInteradd();
        // Read once here, with 0 when the preference was never saved. The MPO click listener
        // captures this value, so a later change to the preference is not seen until the screen is
        // created again.
        int utype = PreferenceManager.getDefaultSharedPreferences(this).getInt("userType", 0);
        if (utype != 0) {
            mpoCardView.setVisibility(View.VISIBLE);
        }

        mpo_sync.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mpo_sync.setClickable(false);
                // The captured user type picks the endpoint inside syncMpo.
                syncMpo(utype);
            }
        });

        doctor_sync.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doctor_sync.setClickable(false);
                // Doctor sync picks its path from the stored login row, not from the userType
                // preference used by MPO sync.
                syncDoctorData();
            }
        });

        group_sync.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                group_sync.setClickable(false);
                syncGroupData();
            }
        });

        item_sync.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item_sync.setClickable(false);
                // The item button goes straight to the full-replace sync.
                synciteminSqlData2();
            }
        });

        commision_sync.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               commision_sync.setClickable(false);
                syncSlabCommissionData();
            }
        });

        actionbarLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The logo works as the back control.
                onBackPressed();
            }
        });

    }

    /**
     * Chooses how doctors are fetched from the MPO type of the first stored login row. get(0)
     * needs at least one login row; on an empty table it throws IndexOutOfBoundsException before
     * any dialog opens.
     */
    private void syncDoctorData() {
        List<LoginModel> loginModels = dbHelper.getloginfo();
        LoginModel loginModel = loginModels.get(0);


        int loginType = loginModel.getIntMpoType();

        // Type 0 fetches doctors for the user's own ID taken from preferences.
        if (loginType == 0) {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
            String userId = preferences.getString("userID", "");
            syncDoctor(userId);

        } else if (loginType == 1) {

            // Types 1 and 2 share one path: push the stored MPO list to Firebase, then fetch
            // doctors for each MPO.
            addMpoListInDatabase();
        } else if (loginType == 2) {
            addMpoListInDatabase();

        }


    }

    /**
     * Fetches the MPOs that belong to this user and stores them locally. Type 1 asks by user ID
     * through getMpo, and type 2 asks through getMpofromDivision with the same ID.
     */
    private void syncMpo(int utype) {
        loadingdialog.show();
        Call<List<MpoModel>> call = null;
        APIService apiService = ApiClient.getRetrofit().create(APIService.class);
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(SettingsActivity.this);
        String userId = preferences.getString("userID", "");
        // The saved user ID must parse as a long, because both endpoints take a numeric ID.
        long id = Long.parseLong(userId);
        if (utype == 1) {
            call = apiService.getMpo(id);

        } else if (utype == 2) {
            call = apiService.getMpofromDivision(id);

        }
        try {
            call.enqueue(new Callback<List<MpoModel>>() {
                @Override
                public void onResponse(Call<List<MpoModel>> call, Response<List<MpoModel>> response) {
                    // The response can arrive after the screen has closed; its views and database
                    // helper are then no longer usable.
                    if (isDestroyed()) {
                        return;
                    }
                    // A success status with no body goes to the failure path, just like an HTTP
                    // error.
                    if (response.isSuccessful() && response.body() != null) {
                        List<MpoModel> mpoModels = response.body();

                        // Stored MPOs are deleted and then read back, so the count used below is
                        // what remains after the delete.
                        dbHelper.deleteAllMpo();
                        List<MpoModel> mpoModelList = dbHelper.getMpo();
                        if (mpoModelList.size() < 0) {
                            for (int i = 0; i < mpoModels.size(); i++) {
                                MpoModel model = mpoModels.get(i);
                                dbHelper.addMpo(model);
                            }
                        } else if (mpoModelList.size() < mpoModels.size()) {
                            // Appends only server entries beyond the stored count, matched by
                            // position. With 0 stored and 5 returned, indexes 0 to 4 are added;
                            // with 3 stored, only indexes 3 and 4 are added.
                            for (int i = mpoModelList.size(); i < mpoModels.size(); i++) {
                                MpoModel model = mpoModels.get(i);
                                dbHelper.addMpo(model);
                            }
                        }
                        // On success the dialog closes, a confirmation is shown and the button is
                        // freed.
                        loadingdialog.dismiss();
                        SweetAlertDialog successDialog = new SweetAlertDialog(SettingsActivity.this);
                        successDialog.setTitleText("Mpo Sync Successful!")
                                .show();
                        mpo_sync.setClickable(true);

                    } else {
                        // An HTTP error is wrapped in Retrofit's HttpException so one handler
                        // covers network and server failures alike; its message carries the status
                        // code.
                        onFailure(call, new HttpException(response));
                    }
                }

                @Override
                public void onFailure(Call<List<MpoModel>> call, Throwable t) {
                    if (isDestroyed()) {
                        return;
                    }
                    // The empty-string prefix turns a null message into the text null instead of
                    // failing.
                    Toast.makeText(SettingsActivity.this, "" + t.getMessage(), Toast.LENGTH_SHORT).show();
                    loadingdialog.dismiss();
                    mpo_sync.setClickable(true);
                }
            });
        } catch (Exception e) {

        }
    }

    private void syncMpoinSqlDatabase(int utype) {
        loadingdialog.show();
        Call<List<MpoModel>> call = null;
        APIService apiService = ApiClient.getRetrofit().create(APIService.class);
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(SettingsActivity.this);
        String userId = preferences.getString("userID", "");
        long id = Long.parseLong(userId);
        if (utype == 1) {
            call = apiService.getMpo(id);

        } else if (utype == 2) {
            call = apiService.getMpofromDivision(id);

        } else if (utype == 0) {
            syncDoctorData();
            return;
        }
        try {
            call.enqueue(new Callback<List<MpoModel>>() {
                @Override
                public void onResponse(Call<List<MpoModel>> call, Response<List<MpoModel>> response) {
                    if (isDestroyed()) {
                        return;
                    }
                    if (response.isSuccessful()) {
                        dbHelper.deleteAllDoctor();
                        if (response.body() != null) {
                            List<MpoModel> mpoModels = response.body();

                            dbHelper.deleteAllMpo();
                            List<MpoModel> mpoModelList = dbHelper.getMpo();
                            if (mpoModelList.size() < 0) {
                                for (int i = 0; i < mpoModels.size(); i++) {
                                    MpoModel model = mpoModels.get(i);
                                    dbHelper.addMpo(model);
                                }
                                syncDoctorData();


                            } else if (mpoModelList.size() < mpoModels.size()) {
                                for (int i = mpoModelList.size(); i < mpoModels.size(); i++) {
                                    MpoModel model = mpoModels.get(i);
                                    dbHelper.addMpo(model);
                                }
                                syncDoctorData();
                            }

                        }

                    }
                }

                @Override
                public void onFailure(Call<List<MpoModel>> call, Throwable t) {
                    if (isDestroyed()) {
                        return;
                    }
                    Toast.makeText(SettingsActivity.this, "" + t.getMessage(), Toast.LENGTH_SHORT).show();
                    loadingdialog.dismiss();
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Fetches the doctors for one area head and rebuilds the local doctor list for it. Used for
     * type 0 logins, with the user's own ID as the area head.
     */
    private void syncDoctor(String areaHead) {
        loadingdialog.show();
        APIService apiService = ApiClient.getRetrofit().create(APIService.class);
        Call<List<DoctorModel>> call = apiService.getDoctor(areaHead);
        try {
            call.enqueue(new Callback<List<DoctorModel>>() {
                @Override
                public void onResponse(Call<List<DoctorModel>> call, Response<List<DoctorModel>> response) {
                    if (isDestroyed()) {
                        return;
                    }
                    if (response.isSuccessful() && response.body() != null) {
                        // Doctors are cleared first and then counted for this area head; the
                        // inserts below run only when that count is zero.
                        dbHelper.deleteAllDoctor();
                        List<DoctorModel> doctorModelList = response.body();
                        List<DoctorModel> doctorModels = dbHelper.getDoctorList(areaHead);

                        if (doctorModels.size() == 0) {
                            // When inserting, a New Doctor row for this area head goes in first,
                            // then one row per returned doctor, keeping only the name. Three
                            // returned doctors give four rows. An empty list inserts nothing, not
                            // even the New Doctor row, and success is still shown.
                            for (int i = 0; i < doctorModelList.size(); i++) {
                                if (i == 0) {
                                    DoctorModel doctorModel = new DoctorModel(String.valueOf(areaHead), "New Doctor");
                                    dbHelper.addDoctor(doctorModel);
                                }
                                DoctorModel model = new DoctorModel(String.valueOf(areaHead), doctorModelList.get(i).getStrCustomerName());
                                dbHelper.addDoctor(model);
                            }

                        }

                    } else {
                        // Returns after onFailure so the success dialog below is not shown as
                        // well.
                        onFailure(call, new HttpException(response));
                        return;
                    }
                    SweetAlertDialog successDialog = new SweetAlertDialog(SettingsActivity.this);
                    successDialog.setTitleText("Doctor Synchronized Successful")
                            .show();
                    loadingdialog.dismiss();
                    doctor_sync.setClickable(true);
                    doctor_sync.setVisibility(View.VISIBLE);


                }

                @Override
                public void onFailure(Call<List<DoctorModel>> call, Throwable t) {
                    if (isDestroyed()) {
                        return;
                    }
                    loadingdialog.dismiss();
                    doctor_sync.setClickable(true);
                    doctor_sync.setVisibility(View.VISIBLE);
                    Toast.makeText(SettingsActivity.this, "Something Wrong With" + t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Same fetch as syncDoctor, but it does not clear the doctor table, because
     * addMpoListInDatabase clears it once before issuing one call per MPO. Only the last call
     * issued gets flag 1.
     */
    private void syncDoctorAHDI(String areaHead, int flag) {
        loadingdialog.show();
        APIService apiService = ApiClient.getRetrofit().create(APIService.class);
        Call<List<DoctorModel>> call = apiService.getDoctor(areaHead);
        try {
            call.enqueue(new Callback<List<DoctorModel>>() {
                @Override
                public void onResponse(Call<List<DoctorModel>> call, Response<List<DoctorModel>> response) {
                    if (isDestroyed()) {
                        return;
                    }
                    if (response.isSuccessful() && response.body() != null) {


                        List<DoctorModel> doctorModelList = response.body();

                        List<DoctorModel> doctorModels = dbHelper.getDoctorList(areaHead);


                        // Rows are added only when this area head has none yet, so an MPO ID that
                        // appears twice in one batch does not get its doctors twice.
                        if (doctorModels.size() == 0) {
                            for (int i = 0; i < doctorModelList.size(); i++) {
                                if (i == 0) {
                                    DoctorModel doctorModel = new DoctorModel(String.valueOf(areaHead), "New Doctor");
                                    dbHelper.addDoctor(doctorModel);
                                }
                                DoctorModel model = new DoctorModel(String.valueOf(areaHead), doctorModelList.get(i).getStrCustomerName());
                                dbHelper.addDoctor(model);
                            }

                        }

                    } else {
                        onFailure(call, new HttpException(response));
                        return;
                    }
                    // only the last request of a batch closes the loading dialog
                    if (flag == 1) {
                        // The flag follows the order the calls were issued, not the order their
                        // responses arrive.
                        Toast.makeText(SettingsActivity.this, "synchronized successful", Toast.LENGTH_SHORT).show();
                        loadingdialog.dismiss();
                        SweetAlertDialog successDialog = new SweetAlertDialog(SettingsActivity.this);
                        successDialog.setTitleText("Doctor Synchronized Successful")
                                .show();
                        doctor_sync.setClickable(true);
                        doctor_sync.setVisibility(View.VISIBLE);
                    }


                }

                @Override
                public void onFailure(Call<List<DoctorModel>> call, Throwable t) {
                    if (isDestroyed()) {
                        return;
                    }
                    // A failure in any one MPO's request closes the dialog and frees the button,
                    // even if other requests of the batch are still pending.
                    loadingdialog.dismiss();
                    doctor_sync.setClickable(true);
                    doctor_sync.setVisibility(View.VISIBLE);
                    Toast.makeText(SettingsActivity.this, "Something Wrong With" + t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Path for type 1 and 2 logins. For each stored MPO, it writes the MPO under
     * users/<userId>/mpoList/<strTC> in Firebase, sets the MPO's own users/<strTC> node to point
     * back at this user, and then fetches doctors for each MPO.
     */
    private void addMpoListInDatabase() {
        loadingdialog.show();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        String userId = preferences.getString("userID", "");
        // The userType preference picks which back-link field is written: areaHead for 1, division
        // for 2.
        int mpotype = preferences.getInt("userType", 0);
        // Doctors are cleared once here because syncDoctorAHDI does not clear, and every MPO's
        // call adds to the same table.
        dbHelper.deleteAllDoctor();
        List<MpoModel> mpoModels = dbHelper.getMpo();
        if (mpoModels.size() > 0) {
            for (MpoModel model : mpoModels) {
                String mpoid = model.getStrTC();

                // Firebase writes start without waiting, so the doctor requests below go out
                // before these finish. Each entry is keyed by strTC, so a repeated MPO overwrites
                // the same child.
                databaseReference.child("users").child(userId).child("mpoList").child(mpoid).setValue(model).addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        if (task.isSuccessful()) {
                            String mpotokenId = FirebaseInstanceId.getInstance().getToken();

                            HashMap<String, String> stringHashMap = new HashMap<>();
                            stringHashMap.put("tokenId", mpotokenId);

                        }
                    }
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        Toast.makeText(SettingsActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
            }

            for (MpoModel model : mpoModels) {
                DatabaseReference parentRef = null;
                String tcid = model.getStrTC();


                if (mpotype == 1) {
                    parentRef = databaseReference.child("users").child(tcid).child("areaHead");

                } else if (mpotype == 2) {
                    parentRef = databaseReference.child("users").child(tcid).child("division");
                }

                parentRef.setValue(userId).addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {

                    }
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {

                    }
                });

            }


            int i;
            for (i = 0; i < mpoModels.size(); i++) {
                String id = mpoModels.get(i).getStrTC();
                int flag = 0;
                // Only the last index gets flag 1. With 3 MPOs the calls get flags 0, 0 and 1, so
                // only the third call's response shows the success dialog.
                if (mpoModels.size() - 1 == i) {
                    flag = 1;
                }
                syncDoctorAHDI(id, flag);
            }
        } else {
            // With no stored MPOs, no request is made and the dialog and button have to be
            // restored here.
            loadingdialog.dismiss();
            doctor_sync.setClickable(true);
            Toast.makeText(this, "Please Sync First ", Toast.LENGTH_SHORT).show();
        }

    }

    private void addMpoListinAh() {
        loadingdialog.show();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        String userId = preferences.getString("userID", "");
        int mpotype = preferences.getInt("userType", 0);

        dbHelper.deleteAllDoctor();
        List<MpoModel> mpoModels = dbHelper.getMpo();
        for (MpoModel model : mpoModels) {
            String mpoid = model.getStrTC();

            databaseReference.child("users").child(userId).child("mpoList").child(mpoid).setValue(model).addOnCompleteListener(new OnCompleteListener<Void>() {
                @Override
                public void onComplete(@NonNull Task<Void> task) {
                    if (task.isSuccessful()) {
                        String mpotokenId = FirebaseInstanceId.getInstance().getToken();

                        HashMap<String, String> stringHashMap = new HashMap<>();
                        stringHashMap.put("tokenId", mpotokenId);

                    }
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {
                    Toast.makeText(SettingsActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        }

        for (MpoModel model : mpoModels) {
            DatabaseReference parentRef = null;
            String tcid = model.getStrTC();


            if (mpotype == 1) {
                parentRef = databaseReference.child("users").child(tcid).child("areaHead");

            } else if (mpotype == 2) {
                parentRef = databaseReference.child("users").child(tcid).child("division");
            }

            parentRef.setValue(userId).addOnCompleteListener(new OnCompleteListener<Void>() {
                @Override
                public void onComplete(@NonNull Task<Void> task) {

                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {

                }
            });

        }


        int i;
        for (i = 0; i < mpoModels.size(); i++) {
            String id = mpoModels.get(i).getStrTC();
            int flag = 0;
            if (mpoModels.size() - 1 == i) {
                flag = 1;
            }
            syncDoctorAHDI(id, flag);
        }


    }

    /**
     * Reads the ad settings under adds/addshow. addValueEventListener fires once with the current
     * data and again on every later change, until onDestroy removes it. Each call builds a new
     * AdView and puts it in the container in place of the last.
     */
    private void showInteradd() {

        // This path must match the one onDestroy detaches the listener from.
        DatabaseReference adsRef = FirebaseDatabase.getInstance().getReference().child("adds").child("addshow");
        adsListener = adsRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                if (dataSnapshot.exists()) {
                    // The previous view is destroyed and removed so that only one banner stays in
                    // the container after repeated updates.
                    if (adView != null) {
                        adView.destroy();
                        ((RelativeLayout) findViewById(R.id.testadd)).removeView(adView);
                    }
                    adView = new AdView(SettingsActivity.this);

                    ShowAdd showAdd = new ShowAdd();
                    // The casts expect string values at these keys; any other stored type throws
                    // ClassCastException.
                    showAdd.setBanarAdd((String) dataSnapshot.child("banarAdd").getValue());
                    showAdd.setInterAddp((String) dataSnapshot.child("interAddp").getValue());


                    // String.valueOf turns a missing type into the text null, which takes the
                    // hidden branch, as does any value other than 1. A numeric 1 and the string 1
                    // both become "1".
                    String type = String.valueOf(dataSnapshot.child("type").getValue());


                    RelativeLayout rel = findViewById(R.id.testadd);


                    if (type.equals("1")) {
                        rel.setVisibility(View.VISIBLE);
                        // An AdView takes its size and unit ID once, before loadAd, which is why
                        // each change builds a new view instead of reusing the old one.
                        adView.setAdSize(AdSize.BANNER);
                        adView.setAdUnitId(String.valueOf(showAdd.getBanarAdd()));
                        rel.addView(adView);
                        AdRequest adRequest1 = new AdRequest.Builder().build();
                        adView.loadAd(adRequest1);
                    } else {
                        rel.setVisibility(View.GONE);

                    }
                }


            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });
    }

    /**
     * Downloads stock groups and appends those beyond the stored count, copying only each group's
     * name.
     */
    private void syncGroupData() {
        loadingdialog.show();
        APIService apiService = ApiClient.getRetrofit().create(APIService.class);
        Call<List<StockGroup>> call = apiService.getGroup();
        call.enqueue(new Callback<List<StockGroup>>() {
            @Override
            public void onResponse(Call<List<StockGroup>> call, Response<List<StockGroup>> response) {
                if (isDestroyed()) {
                    return;
                }
                if (!response.isSuccessful() || response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        List<StockGroup> stockGroupList = response.body();
                        List<StockGroup> storedGroupList = dbHelper.getStocGroup();
                        if (storedGroupList.size() < 0) {
                            for (int i = 0; i < stockGroupList.size(); i++) {
                                StockGroup stockGroup = new StockGroup();
                                stockGroup.setGroupName(stockGroupList.get(i).getGroupName());
                                dbHelper.addStockGroup(stockGroup);
                            }
                            storedGroupList = dbHelper.getStocGroup();
                        } else if (storedGroupList.size() < stockGroupList.size()) {
                            // Appends by position: with 4 groups stored and 6 returned, server
                            // entries 4 and 5 are added. When the stored count is equal or higher,
                            // nothing is written and success is still shown.
                            for (int i = storedGroupList.size(); i < stockGroupList.size(); i++) {
                                StockGroup stockGroup = new StockGroup();
                                stockGroup.setGroupName(stockGroupList.get(i).getGroupName());
                                dbHelper.addStockGroup(stockGroup);
                            }
                            storedGroupList = dbHelper.getStocGroup();
                        }

                    }
                }
                group_sync.setClickable(true);
                SweetAlertDialog successDialog = new SweetAlertDialog(SettingsActivity.this);
                successDialog.setTitleText("Group Synchronized Successful")
                        .show();
                loadingdialog.dismiss();
            }

            @Override
            public void onFailure(Call<List<StockGroup>> call, Throwable t) {
                if (isDestroyed()) {
                    return;
                }
                group_sync.setClickable(true);
                loadingdialog.dismiss();
                SweetAlertDialog pDialog = new SweetAlertDialog(SettingsActivity.this, SweetAlertDialog.ERROR_TYPE);

                pDialog.setTitleText("Oops...")
                        .setContentText("Something went wrong!")
                        .show();

                Toast.makeText(SettingsActivity.this, "Something Wrong With" + t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Downloads commission slabs and appends those beyond the stored count, the same way group
     * sync does.
     */
    private void syncSlabCommissionData() {
        loadingdialog.show();
        APIService apiService = ApiClient.getRetrofit().create(APIService.class);
        Call<List<CommissionSlabModel>> call = apiService.getCommissionslab();
        call.enqueue(new Callback<List<CommissionSlabModel>>() {
            @Override
            public void onResponse(Call<List<CommissionSlabModel>> call, Response<List<CommissionSlabModel>> response) {
                if (isDestroyed()) {
                    return;
                }
                if (!response.isSuccessful() || response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        List<CommissionSlabModel> commissionSlabModels = response.body();
                        List<CommissionSlabModel> allSlabCommissionList = dbHelper.getSlabCommissionList();
                        if (allSlabCommissionList.size() < 0) {
                            for (int i = 0; i < commissionSlabModels.size(); i++) {
                                CommissionSlabModel slabModel = new CommissionSlabModel();
                                slabModel.setGroupName(commissionSlabModels.get(i).getGroupName());
                                slabModel.setDblToRange(commissionSlabModels.get(i).getDblToRange());
                                slabModel.setDblFromRange(commissionSlabModels.get(i).getDblFromRange());
                                slabModel.setDblPercentage(commissionSlabModels.get(i).getDblPercentage());
                                slabModel.setStrDate(commissionSlabModels.get(i).getStrDate());
                                dbHelper.addCommissionSlab(slabModel);
                            }
                            allSlabCommissionList = dbHelper.getSlabCommissionList();
                        } else if (allSlabCommissionList.size() < commissionSlabModels.size()) {
                            // Each new slab copies the group name, both range ends, the percentage
                            // and the date into a fresh model. With 2 stored and 5 returned,
                            // entries 2, 3 and 4 are added.
                            for (int i = allSlabCommissionList.size(); i < commissionSlabModels.size(); i++) {
                                CommissionSlabModel slabModel = new CommissionSlabModel();
                                slabModel.setGroupName(commissionSlabModels.get(i).getGroupName());
                                slabModel.setDblToRange(commissionSlabModels.get(i).getDblToRange());
                                slabModel.setDblFromRange(commissionSlabModels.get(i).getDblFromRange());
                                slabModel.setDblPercentage(commissionSlabModels.get(i).getDblPercentage());
                                slabModel.setStrDate(commissionSlabModels.get(i).getStrDate());

                                dbHelper.addCommissionSlab(slabModel);
                            }
                            allSlabCommissionList = dbHelper.getSlabCommissionList();
                        }

                    }
                }
                loadingdialog.dismiss();
                commision_sync.setClickable(true);
                SweetAlertDialog successDialog = new SweetAlertDialog(SettingsActivity.this);
                successDialog.setTitleText("Commission Synchronized Successful")
                        .show();

            }

            @Override
            public void onFailure(Call<List<CommissionSlabModel>> call, Throwable t) {
                if (isDestroyed()) {
                    return;
                }
                loadingdialog.dismiss();
                commision_sync.setClickable(true);
                SweetAlertDialog pDialog = new SweetAlertDialog(SettingsActivity.this, SweetAlertDialog.ERROR_TYPE);

                pDialog.setTitleText("Oops...")
                        .setContentText("Something went wrong!")
                        .show();
            }
        });
    }

    private void synciteminSqlDatabase() {
        loadingdialog.show();
        APIService apiService = ApiClient.getRetrofit().create(APIService.class);
        Call<List<StockItemWithPriceModel>> call = apiService.getItemList();
        try {
            call.enqueue(new Callback<List<StockItemWithPriceModel>>() {
                @Override
                public void onResponse(Call<List<StockItemWithPriceModel>> call, Response<List<StockItemWithPriceModel>> response) {
                    if (isDestroyed()) {
                        return;
                    }
                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            List<StockItemWithPriceModel> stockItemList = response.body();
                            if (stockItemList.size() > 0) {
                                for (int i = 0; i < stockItemList.size() / 2; i++) {
                                    StockItemModel itemModel = new StockItemModel();
                                    itemModel.setStrItemName(stockItemList.get(i).getItemName());
                                    itemModel.setStockGroupName(stockItemList.get(i).getGroupName());
                                    itemModel.setCommissionGroup(stockItemList.get(i).getCommgroupgame());
                                    itemModel.setStrUnit("0");
                                    itemModel.setDblClsBalance(Double.parseDouble(stockItemList.get(i).getDblRate()));

                                    boolean findbyItem = dbHelper.findbyItem(String.valueOf(stockItemList.get(i).getItemName()));
                                    if (!findbyItem) {
                                        dbHelper.addStockItem(itemModel);
                                    }

                                }


                            }


                        }

                        synciteminSqlData2();

                    }
                }

                @Override
                public void onFailure(Call<List<StockItemWithPriceModel>> call, Throwable t) {
                    if (isDestroyed()) {
                        return;
                    }
                    loadingdialog.dismiss();
                    item_sync.setClickable(true);
                    SweetAlertDialog pDialog = new SweetAlertDialog(SettingsActivity.this, SweetAlertDialog.ERROR_TYPE);

                    pDialog.setTitleText("Oops...")
                            .setContentText("Something went wrong!")
                            .show();
                }
            });
        } catch (Exception e) {

        }

    }

    /**
     * Replaces the whole local item list with the server's list; the item button calls this.
     */
    private void synciteminSqlData2() {
        loadingdialog.show();

        APIService apiService = ApiClient.getRetrofit().create(APIService.class);
        Call<List<StockItemWithPriceModel>> call = apiService.getItemList();
        try {
            call.enqueue(new Callback<List<StockItemWithPriceModel>>() {
                @Override
                public void onResponse(Call<List<StockItemWithPriceModel>> call, Response<List<StockItemWithPriceModel>> response) {
                    if (isDestroyed()) {
                        return;
                    }
                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            List<StockItemWithPriceModel> stockItemList = response.body();
                            // Old items are deleted only when the server sends at least one, so an
                            // empty list keeps what was stored. Success is shown in both cases.
                            if (stockItemList.size() > 0) {
                                dbHelper.deleteStockItem();
                                dbHelper.saveStockItem(stockItemList);


                            }


                        }

                        loadingdialog.dismiss();
                        item_sync.setClickable(true);
                        SweetAlertDialog successDialog = new SweetAlertDialog(SettingsActivity.this);
                        successDialog.setTitleText("Item Synchronized Successful")
                                .show();
                        Toast.makeText(SettingsActivity.this, "Item Synchronized successful", Toast.LENGTH_SHORT).show();
                    } else {
                        onFailure(call, new HttpException(response));
                    }
                }

                @Override
                public void onFailure(Call<List<StockItemWithPriceModel>> call, Throwable t) {
                    if (isDestroyed()) {
                        return;
                    }
                    loadingdialog.dismiss();
                    item_sync.setClickable(true);
                    SweetAlertDialog pDialog = new SweetAlertDialog(SettingsActivity.this, SweetAlertDialog.ERROR_TYPE);

                    pDialog.setTitleText("Oops...")
                            .setContentText("Something went wrong!")
                            .show();
                }
            });
        } catch (Exception e) {
            // If enqueue throws right away, the dialog and button are restored here just as in
            // onFailure.
            loadingdialog.dismiss();
            item_sync.setClickable(true);
            Toast.makeText(this, "Something wrong with" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The sync and version callbacks that arrive after this see isDestroyed() and do nothing.
        FirebaseDatabase.getInstance().getReference().child("adds").child("addshow").removeEventListener(adsListener);
        // The banner is released only if one was ever built.
        if (adView != null) {
            adView.destroy();
        }
        // Closing the helper here is the reason every callback checks isDestroyed() before it
        // touches the database.
        dbHelper.close();
    }

    private void insertItemData(List<StockItemWithPriceModel> stockItemList) {
        Toast.makeText(this, "method in", Toast.LENGTH_SHORT).show();
        if (stockItemList.size() > 0) {
            for (int i = 0; i < stockItemList.size(); i++) {
                StockItemModel itemModel = new StockItemModel();
                itemModel.setStrItemName(stockItemList.get(i).getItemName());
                itemModel.setStockGroupName(stockItemList.get(i).getGroupName());
                itemModel.setCommissionGroup(stockItemList.get(i).getCommgroupgame());
                itemModel.setStrUnit("0");
                itemModel.setDblClsBalance(Double.parseDouble(stockItemList.get(i).getDblRate()));

                boolean findbyItem = dbHelper.findbyItem(String.valueOf(stockItemList.get(i).getItemName()));
                if (!findbyItem) {
                    dbHelper.addStockItem(itemModel);
                }

            }


        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for REQUEST_CODE show the download toast; other results are ignored.
        if (requestCode == REQUEST_CODE) {
            Toast.makeText(this, "Start Download", Toast.LENGTH_SHORT).show();
            if (requestCode != REQUEST_CODE) {
                Log.d("mmmmm", "update flow faild " + requestCode);

            }

        }
    }

    /**
     * VersionChecker fetches the latest version off the main thread, and the check goes on in
     * onPostExecute once it is in, unless the screen is gone by then. Any difference between
     * versionName and the fetched string shows the update dialog, not just an older installed
     * version.
     */
    private void checkVersion() {
        VersionChecker versionChecker = new VersionChecker() {
            @Override
            protected void onPostExecute(String latestVersion) {
                // The fetch finishes in the background and this runs afterward, possibly after the
                // screen has closed, while the update dialog needs a live activity.
                if (isDestroyed()) {
                    return;
                }
                try {
                    Log.i("version code is", latestVersion);
                    PackageInfo pInfo = null;
                    try {
                        // Reads this app's own package info; versionCode only goes into the log,
                        // and versionName is what gets compared.
                        pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                    int codee = pInfo.versionCode;

                    String versionName = pInfo.versionName;
                    Log.i("updated version code", codee+"  "+versionName);

                    if(!versionName.equals(latestVersion)){
                        String name = getPackageName();
                        UpdateMeeDialog updateDialog = new UpdateMeeDialog();
                        updateDialog.showUpdateDialog(SettingsActivity.this,name);

                    }
                } catch (Exception e){
                    e.getStackTrace();
                }



            }
        };
        versionChecker.execute();
    }
}
