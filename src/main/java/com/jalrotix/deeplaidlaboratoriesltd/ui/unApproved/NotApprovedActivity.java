/*
 * Shows the not-approved orders screen and pulls the user's orders from the server on demand.
 * NotApprovedFragment fills the frame, and the toolbar's back text and the system back both pop
 * the fragment back stack before leaving the activity. The reload menu action shows a blocking
 * loading dialog and waits three seconds on a Timer thread. Then, on the main thread, it checks
 * that local data has been synced, posts the user id and a type-based flag to the server, and
 * saves the returned summaries and details in SQLite. Finally it swaps in a fresh
 * NotApprovedFragment so the list re-reads the database.
 */
package com.jalrotix.deeplaidlaboratoriesltd.ui.unApproved;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.jalrotix.deeplaidlaboratoriesltd.R;
import com.jalrotix.deeplaidlaboratoriesltd.model.Mpo;
import com.jalrotix.deeplaidlaboratoriesltd.model.SubmitOrderModel;
import com.jalrotix.deeplaidlaboratoriesltd.network.ApiClient;
import com.jalrotix.deeplaidlaboratoriesltd.service.APIService;
import com.jalrotix.deeplaidlaboratoriesltd.sqlitedatabase.SqliteDbHelper;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.List;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotApprovedActivity extends AppCompatActivity{
    TextView back;
    TextView title;
    int fposition=0;
    private FrameLayout frameLayout,  redCircle;
    private Toolbar toolbar;
    SqliteDbHelper dbHelper;
    private TextView countTextView;
    /**
     * Non-cancellable progress dialog: shown when reload is tapped, dismissed by getOrderList when
     * nothing is synced, or by either network callback.
     */
    private Dialog loadingdialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_un_approved);
        frameLayout = findViewById(R.id.un_approved_framelayout);
        dbHelper=new SqliteDbHelper(this);
        toolbar = findViewById(R.id.toolbar_main);
        loadingdialog=new Dialog(this);
        loadingdialog.setContentView(R.layout.loading);
        // The rounded drawable becomes the window background; requireNonNull throws at once if the
        // dialog has no window.
        Objects.requireNonNull(loadingdialog.getWindow()).setBackgroundDrawable(getResources().getDrawable(R.drawable.rounded_corner));
        loadingdialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        // Back presses and outside taps cannot close it, so only the sync code hides it.
        loadingdialog.setCancelable(false);

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(NotApprovedActivity.this);
        int userType = prefs.getInt("userType",0 );
        setSupportActionBar(toolbar);
        back = findViewById(R.id.back_tv);
        title = findViewById(R.id.title_tv);
        // Initial list; setFragmnet does not add to the back stack, so this fragment is the bottom
        // of the screen.
        setFragmnet(new NotApprovedFragment());


        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks stay off while this runs and are turned back on only on the pop path;
                // when the stack is empty, onBackPressed below leaves the activity.
                back.setClickable(false);
                if (getSupportFragmentManager().getBackStackEntryCount()>0){
                    getSupportFragmentManager().popBackStack();
                    back.setClickable(true);
                }else {
                    onBackPressed();
                }

            }
        });

    }
    private void setFragmnet(Fragment fragment){
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // replace removes whatever fragment sits in the frame, including one opened with
        // addToBackStack, without recording this change on the back stack.
        fragmentTransaction.replace(frameLayout.getId(), fragment);
        // Unlike commit, this does not throw if the activity state was already saved (a network
        // reply can arrive then); the cost is that the change may be lost on restore.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        // Back stack entries come from the edit and next screens, which commit with
        // addToBackStack; those are popped first, one per press.
        if (getSupportFragmentManager().getBackStackEntryCount()>0){
            getSupportFragmentManager().popBackStack();
        }else {
            super.onBackPressed();
        }
    }

    /**
     * Called by the fragment; this TextView stands in for the built-in title, which
     * onCreateOptionsMenu hides.
     */
    public void setActionBarTitle(String title){
        this.title.setText(title);
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.syncmenu, menu);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // The reload item uses a custom action view, so the menu no longer routes its taps here by
        // itself.
        final MenuItem alertMenuItem = menu.findItem(R.id.action_notification_reload);

        FrameLayout rootView = (FrameLayout) alertMenuItem.getActionView();
        redCircle = rootView.findViewById(R.id.view_alert_red_circle);
        countTextView = rootView.findViewById(R.id.view_alert_count_textview);

        // Forwards taps on the custom view to onOptionsItemSelected so the reload runs.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOptionsItemSelected(alertMenuItem);
            }
        });
        return super.onCreateOptionsMenu(menu);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // For an item with an action view the icon may be null; instanceof is then false and no
        // animation starts.
        final Drawable drawable = item.getIcon();
        switch (item.getItemId()) {
            case R.id.action_notification_reload:
                if (drawable instanceof Animatable) {
                    ((Animatable) drawable).start();
                }
                loadingdialog.show();
                // A one-shot Timer delays the fetch by 3000 ms while the loading dialog is already
                // showing.
                final Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // The one task is done, so the Timer's thread can end.
                        timer.cancel();
                        // toast and dialog calls must run on the main thread
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                getOrderList();
                            }
                        });
                    }
                }, 3000);
                return true;
            default: return super.onOptionsItemSelected(item);
        }
    }
    //get orderlist from server for online just only my orderlist
    private void getOrderList(){
        // A non-empty stock group table is taken as proof that a sync has run. Otherwise the
        // request is skipped and the dialog closed.
        if (dbHelper.getStocGroup().size()>0){
            getMpoOrderSummaryList();
        }else{
            loadingdialog.dismiss();
            Toast.makeText(this, "please Sync first ", Toast.LENGTH_SHORT).show();
        }
    }
    //order summary from server and save in local database
    private void getMpoOrderSummaryList(){

        // Request body: the saved userID plus a flag from userType, where 1 sends 0 and 2 sends 1.
        // Other types leave setIntSyn uncalled.
        Mpo mpo=new Mpo();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(NotApprovedActivity.this);
        String userID = prefs.getString("userID", "");
        int type = prefs.getInt("userType", 0);
        mpo.setStrtc(userID);
        if (type==1){
            mpo.setIntSyn(0);
        }
        else if(type==2){
            mpo.setIntSyn(1);
        }
        // The API method takes a JsonObject, so the Mpo is serialized with Gson and parsed back
        // into a tree.
        Gson gson = new Gson();
        String mpoJson = gson.toJson(mpo);
        JsonParser parser = new JsonParser();
        JsonObject jObjc = parser.parse(mpoJson).getAsJsonObject();
        APIService apiService= ApiClient.getRetrofit().create(APIService.class);
        
        Call<SubmitOrderModel> orderListCall = apiService.getMpoOrderList(jObjc);
        try {
            // Asynchronous; on Android, Retrofit runs these callbacks on the main thread, so the
            // dialog, toast and fragment calls can run directly.
            orderListCall.enqueue(new Callback<SubmitOrderModel>() {
                @Override
                public void onResponse(Call<SubmitOrderModel> call, Response<SubmitOrderModel> response) {
                    // body() is null for non-2xx replies; that path only closes the dialog, with
                    // no message.
                    SubmitOrderModel orderReturn= response.body();
                    if (orderReturn!=null){
                        List mpoOrderSummer=orderReturn.getSummary();
                        List salesInfoModels=orderReturn.getDetails();
                        // Empty lists skip the database writes; the summaries are stored with the
                        // same type that chose the request flag.
                        if (mpoOrderSummer.size()>0){
                            dbHelper.addSalesOrderMasters(mpoOrderSummer,type);
                        }
                        if (salesInfoModels.size()>0){
                            dbHelper.addOrderDetailss(salesInfoModels);
                        }
                        loadingdialog.dismiss();
                        Toast.makeText(NotApprovedActivity.this, "synchronized successful", Toast.LENGTH_SHORT).show();
                        // A new fragment replaces the current one, so the list is rebuilt from the
                        // rows just saved.
                        setFragmnet(new NotApprovedFragment());

                    }else{
                        loadingdialog.dismiss();
                    }
                }

                @Override
                public void onFailure(Call<SubmitOrderModel> call, Throwable t) {
                    loadingdialog.dismiss();
                    // The exception message is appended directly after "for" with no space.
                    Toast.makeText(NotApprovedActivity.this, "synchronized field for"+t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        }catch (Exception e){

        }

    }


}
