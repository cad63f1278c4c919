/*
 * Hosts the main screen. On create it reads the signed-in user id and user type from default
 * shared preferences, opens the local SQLite helper and shows HomeFragment in the content frame.
 * Each time the options menu is prepared, one realtime Firebase listener on
 * users/<userID>/notification is attached again; each update rebuilds notificationList, stores new
 * notifications in SQLite and redraws the red badge. On every resume checkUser compares the stored
 * token with the ICCIDs of the active SIMs and sends the user to ErrorActivity when none matches.
 */
package com.jalrotix.deeplaidlaboratoriesltd;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.jalrotix.deeplaidlaboratoriesltd.model.FirebaseNotification;
import com.jalrotix.deeplaidlaboratoriesltd.model.SalesOrderMastarModel;
import com.jalrotix.deeplaidlaboratoriesltd.model.VerifyModel;
import com.jalrotix.deeplaidlaboratoriesltd.sqlitedatabase.SqliteDbHelper;
import com.jalrotix.deeplaidlaboratoriesltd.ui.about.ProfileActivity;
import com.jalrotix.deeplaidlaboratoriesltd.ui.errorPage.ErrorActivity;
import com.jalrotix.deeplaidlaboratoriesltd.ui.home.HomeFragment;
import com.jalrotix.deeplaidlaboratoriesltd.ui.mesage.ViewMessageActivity;
import com.jalrotix.deeplaidlaboratoriesltd.ui.notification.NotificationActivity;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity {

    private static final int HOME_FRAGMENT = 0;
    private final int currentFragment = -1;
    private Toolbar toolbar;
    TextView back;
    ImageView actionBarLogo;
    TextView title;
    private FrameLayout frameLayout;
    private FrameLayout redCircle;
    private TextView countTextView;
    private DatabaseReference databaseReference;
    BroadcastReceiver broadcastReceiver;
    /**
     * Badge count, set from notificationList's size on each listener update and reset to 0 when
     * the notification item is tapped.
     */
    int alertCount = 0;
    SqliteDbHelper dbHelper;
    /**
     * Defaults to 0 when the preference is absent; type 0 is also the only type whose local sales
     * order status is updated from notifications.
     */
    int userType;
    /**
     * Defaults to an empty string; it is the child key under "users" for every notification path
     * in this class.
     */
    String appuser;
    /**
     * Replaced by a new list on each data change; the notification menu action walks it to delete
     * the listed entries from the server.
     */
    List<FirebaseNotification> notificationList;
    /**
     * Kept so the one active listener can be removed before a new one is added and again in
     * onDestroy.
     */
    private ValueEventListener alertListener;


    @Override
    protected void onRestart() {
        super.onRestart();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the SIM identity check repeats after returning from other
        // screens or from the permission dialog.
        checkUser();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(MainActivity.this);
        appuser = pref.getString("userID", "");
        userType = pref.getInt("userType", 0);
        dbHelper =new SqliteDbHelper(this);


        toolbar = findViewById(R.id.toolbar_main);

        // Root reference; the notification path is built from it both when adding and when
        // removing the listener.
        databaseReference = FirebaseDatabase.getInstance().getReference();

        notificationList = new ArrayList<>();


        setSupportActionBar(toolbar);

        frameLayout = findViewById(R.id.home_framelayout);
        setFragmnet(new HomeFragment());

    }


    @Override
    protected void onStart() {
        super.onStart();
        // The null check keeps a later onStart from registering a second receiver; the one
        // receiver stays registered until onDestroy.
        if (broadcastReceiver == null) {
            broadcastReceiver = new ConnectionListener();
            registerReceiver(broadcastReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }

    }

    @Override
    protected void onDestroy() {
        if (broadcastReceiver != null) {
            unregisterReceiver(broadcastReceiver);
        }
        // The path here must match the one in updateAlertIcon, or the listener keeps firing and
        // writing to the badge views after the activity is gone.
        if (alertListener != null) {
            databaseReference.child("users").child(appuser).child("notification").removeEventListener(alertListener);
        }
        super.onDestroy();
    }


    // replace the content frame with the given fragment
    private void setFragmnet(Fragment fragment) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
        ft.replace(frameLayout.getId(), fragment).commit();
    }


    @Override
    public void onBackPressed() {
        new AlertDialog.Builder(MainActivity.this)
                .setTitle("Exit")
                .setMessage("Do you really want to exit?")
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // finishAffinity closes this activity and the activities below it in the
                        // same task, so "yes" leaves the app rather than going back.
                        ActivityCompat.finishAffinity(MainActivity.this);
                        finish();
                    }
                })
                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setIcon(R.drawable.dialog_warning)
                .show();


    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.main, menu);
        // The toolbar title is hidden, so only the logo and menu icons show.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Icons may be animated drawables; each branch starts the animation only when the drawable
        // is Animatable.
        Drawable drawable = item.getIcon();
        switch (item.getItemId()) {

            case R.id.user_profile:
                if (drawable instanceof Animatable) {
                    ((Animatable) drawable).start();
                }

                Intent intent_user = new Intent(this, ProfileActivity.class);
                startActivity(intent_user);


                return true;
            case R.id.action_notification:
                if (drawable instanceof Animatable) {
                    ((Animatable) drawable).start();
                }

                // Clears the badge count locally; the server listener recomputes it once the
                // removals below reach the database.
                alertCount=0;


               // clear the seen notifications from the server
               for (FirebaseNotification notificaton:notificationList){

                   // Each removal targets the child named by the notification's order id, and it
                   // runs asynchronously, so NotificationActivity may start before the server has
                   // deleted the entries.
                   FirebaseDatabase.getInstance().getReference().child("users").child(appuser).child("notification")
                                           .child(notificaton.getOrderId()).removeValue();
               }
                Intent intent1 = new Intent(this, NotificationActivity.class);
                startActivity(intent1);
                return true;

            case R.id.action_message:
                if (drawable instanceof Animatable) {
                    ((Animatable) drawable).start();
                }
                Intent intent2 = new Intent(this, ViewMessageActivity.class);
                startActivity(intent2);
                return true;


            default:
                return super.onOptionsItemSelected(item);

        }

    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {


        final MenuItem alertMenuItem = menu.findItem(R.id.action_notification);

        // The notification item uses a custom action view, which does not send taps to
        // onOptionsItemSelected on its own; the click listener below routes them there.
        FrameLayout rootView = (FrameLayout) alertMenuItem.getActionView();

        redCircle = (FrameLayout) rootView.findViewById(R.id.view_alert_red_circle);
        countTextView = (TextView) rootView.findViewById(R.id.view_alert_count_textview);
        // The badge views must be looked up first, because the listener callback writes to
        // redCircle and countTextView.
        updateAlertIcon();

        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOptionsItemSelected(alertMenuItem); // Call the same handler
            }
        });
        return super.onPrepareOptionsMenu(menu);

    }

    /**
     * Attaches a realtime value listener on the user's notification node; each snapshot rebuilds
     * the list, mirrors unseen notifications into SQLite and sets the badge text and visibility.
     */
    private void updateAlertIcon() {

        // one listener at a time: each menu preparation replaces the one before
        if (alertListener != null) {
            databaseReference.child("users").child(appuser).child("notification").removeEventListener(alertListener);
        }
        alertListener = databaseReference.child("users")
                .child(appuser)
                .child("notification")
                .addValueEventListener(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        // A fresh list on each change makes entries deleted on the server drop out
                        // of the count.
                        notificationList = new ArrayList<>();
                        if (dataSnapshot.exists()) {


                            for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {

                                FirebaseNotification alert = postSnapshot.getValue(FirebaseNotification.class);

                                        notificationList.add(alert);

                                SqliteDbHelper dbHelper=new SqliteDbHelper(MainActivity.this);
                               // A new dbHelper is opened per child; the order id lookup keeps a
                               // notification from being stored twice when the same snapshot data
                               // arrives again.
                               boolean isFound= dbHelper.findbyOrderId(alert.getOrderId());
                               if (!isFound){
                                   dbHelper.addOrderNotification(alert);
                                   SalesOrderMastarModel model=new SalesOrderMastarModel();
                                   // Status and order id arrive as strings and must be numeric
                                   // here, since they are parsed to int and long.
                                   model.setStatus(Integer.parseInt(alert.getStatus()));
                                   model.setApproveBy(alert.getApprovedBy());
                                   model.setApproveDate(alert.getApprodedDate());
                                   model.setOrderId(Long.parseLong(alert.getOrderId()));

                                   if (userType==0) {
                                       dbHelper.updaSalesStatus(model);
                                   }
                               }
                            }
                        }

                        alertCount=0;
                        alertCount = notificationList.size();
                        // Text shows only for counts 1 to 98: 5 shows "5", while 120 shows empty
                        // text with the red circle still visible.
                        if (0 < alertCount && alertCount < 99) {
                            countTextView.setText(String.valueOf(alertCount));
                        } else {
                            countTextView.setText("");
                        }
                        redCircle.setVisibility((alertCount > 0) ? View.VISIBLE : View.GONE);


                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                    }
                });


    }



    /**
     * Reads the token from the first stored OTP row and, on API 23 and above, requires
     * READ_PHONE_STATE; without it, it asks for the permission and returns, and the check runs
     * again on the next onResume.
     */
    public void checkUser() {


        List<VerifyModel> dataList = dbHelper.getOtp();

        String tok = dataList.get(0).getToken();
        String mobile = dataList.get(0).getOtpMobile();



        SubscriptionManager localSubscriptionManager = null;
        // SubscriptionManager exists from API 22; below API 23 no SIM comparison is done at all,
        // so the user is never sent to the error screen.
        if (Build.VERSION.SDK_INT >= 22) {
            localSubscriptionManager = SubscriptionManager.from(this);
        }

        if (Build.VERSION.SDK_INT >= 23) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                requestphonePermission();
                return;
            }
            String s = "";
            List<SubscriptionInfo> sis = localSubscriptionManager.getActiveSubscriptionInfoList();
            if (sis == null) {
                sis = new ArrayList<>(); // no active SIM
            }
            for (int i = 0; i < sis.size(); i++)
                s += "" + ((SubscriptionInfo) sis.get(i)).getIccId() + ", " + ((SubscriptionInfo) sis.get(i)).getNumber();
            // the stored token must match the ICCID of one of the active SIMs
            boolean finded=false;
            for (int i = 0; i < sis.size(); i++)
            {

                // Example: active SIMs with ICCIDs A and B and a stored token B give finded =
                // true; a token C on the same phone leads to the error screen.
                if (((SubscriptionInfo) sis.get(i)).getIccId().equals(tok)){
                    finded=true;
                }

            }
            if (finded == false) {
                // ErrorActivity is started before this activity finishes, so the user lands on the
                // error screen rather than leaving the app.
                startActivity(new Intent(this, ErrorActivity.class));
                finish();
                Toast.makeText(this, "Your Identity Not Match", Toast.LENGTH_SHORT).show();
            }
        }


    }



    /**
     * Request code 1; if the permission is already granted, it goes straight back into checkUser.
     */
    private void requestphonePermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, 1);
        } else {
            checkUser();
        }

    }


}
