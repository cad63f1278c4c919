/*
 * Shows the order-status list inside a frame and lets the user sync order statuses from the server
 * through a toolbar notification action. Tapping that action reads the stored login record to
 * choose which territory codes to query. For each code it sends a notification request and a
 * changed-order request. The notification response updates local order status through the SQLite
 * helper and then swaps in a fresh OrderStatusFragment, so the list is read again from the
 * database. The changed-order response stores order summaries and details, and both back paths
 * return to MainActivity and finish this screen.
 */
package com.jalrotix.deeplaidlaboratoriesltd.ui.orderStatus;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.jalrotix.deeplaidlaboratoriesltd.MainActivity;
import com.jalrotix.deeplaidlaboratoriesltd.R;
import com.jalrotix.deeplaidlaboratoriesltd.model.LoginModel;
import com.jalrotix.deeplaidlaboratoriesltd.model.MpoModel;
import com.jalrotix.deeplaidlaboratoriesltd.model.Mpot;
import com.jalrotix.deeplaidlaboratoriesltd.model.OrderNotification;
import com.jalrotix.deeplaidlaboratoriesltd.model.SubmitOrderModel;
import com.jalrotix.deeplaidlaboratoriesltd.network.ApiClient;
import com.jalrotix.deeplaidlaboratoriesltd.service.APIService;
import com.jalrotix.deeplaidlaboratoriesltd.sqlitedatabase.SqliteDbHelper;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderStatusActivity extends AppCompatActivity {
    /**
     * Views inside the notification action layout, looked up each time the options menu is
     * inflated.
     */
    private FrameLayout redCircle;
    private TextView countTextView;
    private FrameLayout frameLayout;
    private Toolbar toolbar;
    /**
     * One progress dialog shared by the sync requests: every getNotification call shows it again,
     * and whichever response handler runs dismisses it.
     */
    private ProgressDialog loadinbar;
    /**
     * Local store for login and territory records and for sync results; it is created in onCreate,
     * before any menu action can use it.
     */
    private SqliteDbHelper dbHelper;
    private Dialog loadingdialog;
    TextView back,title;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_status);
        dbHelper = new SqliteDbHelper(this);
        loadinbar = new ProgressDialog(this);
        // Must be assigned before setFragmnet runs, because the fragment transaction uses this
        // frame's id as its container.
        frameLayout = findViewById(R.id.orderstatus_framelayout);
        toolbar = findViewById(R.id.toolbar_main);
        setSupportActionBar(toolbar);
        setFragmnet(new OrderStatusFragment());
        back = findViewById(R.id.back_tv);
        title = findViewById(R.id.title_tv);
        // The toolbar back text does the same as the system back button: it opens MainActivity and
        // ends this activity.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OrderStatusActivity.this, MainActivity.class);
                startActivity(intent);
                finish();

            }
        });
    }



    /**
     * Replaces whatever fragment is in the frame with the given one, using fade animations. It
     * runs at startup and after each notification response, so the list is rebuilt from the
     * database after an update.
     */
    private void setFragmnet(Fragment fragment) {
        FragmentTransaction fragmentTransaction=getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.fade_in,R.anim.fade_out);
        fragmentTransaction.replace(frameLayout.getId(),fragment);
        // A sync may answer after the screen has saved its state; the new fragment reloads its
        // list from the database anyway.
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Back does not pop a back stack here; it starts MainActivity and finishes, as the toolbar
     * back text does.
     */
    @Override
    public void onBackPressed() {
        Intent intent=new Intent(OrderStatusActivity.this, MainActivity.class);
        startActivity(intent);
        finish();
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.updatemenu, menu);
        // The layout's own title_tv replaces the action bar title.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        final MenuItem alertMenuItem = menu.findItem(R.id.action_notification);
        MenuItem item = menu.findItem(R.id.action_search);

        item.setVisible(false);
        // The notification item uses a custom FrameLayout action view that carries the red badge
        // and the count text.
        FrameLayout rootView = (FrameLayout) alertMenuItem.getActionView();
        redCircle = (FrameLayout)rootView.findViewById(R.id.view_alert_red_circle);
        countTextView = (TextView)rootView.findViewById(R.id.view_alert_count_textview);

        // A custom action view takes the tap itself, so Android does not deliver the menu
        // selection; forwarding the click makes a tap on the view behave like choosing the menu
        // item.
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
        // Handle item selection
        item.getIcon();
        int id=item.getItemId();
        // Any item other than the notification action goes to the default handling.
        if(id!=R.id.action_notification){
            return super.onOptionsItemSelected(item);
        }
        // The first stored login row decides the sync scope, so at least one login row must exist,
        // or get(0) throws.
        List<LoginModel> loginlist=dbHelper.getloginfo();
        // Type 0 syncs the single territory code stored on the login record; types 1 and 2 take
        // the same path, one request pair per row returned by getMpo. Any other type sends
        // nothing.
        if (loginlist.get(0).getIntMpoType()==0){
            LoginModel mpoModel=loginlist.get(0);
            Mpot mpot=new Mpot();
            mpot.setStrtc(mpoModel.getStrTeritorryCode());
            mpot.setUtype("0");
            getNotification(mpot);
            // getCheangeItem ignores the territory and sends the stored userID, so with 3 MPO rows
            // you get 3 notification requests and 3 identical changed-order requests.
            getCheangeItem();
        }else if (loginlist.get(0).getIntMpoType()==1){
            List<MpoModel> mpoModelList=dbHelper.getMpo();
            for (MpoModel mpoModel:mpoModelList){
                Mpot mpot=new Mpot();
                mpot.setStrtc(mpoModel.getStrTC());
                mpot.setUtype("0");
                getNotification(mpot);
                getCheangeItem();
            }
        }else if (loginlist.get(0).getIntMpoType()==2){
            List<MpoModel> mpoModelList=dbHelper.getMpo();
            for (MpoModel mpoModel:mpoModelList){
                Mpot mpot=new Mpot();
                mpot.setStrtc(mpoModel.getStrTC());
                mpot.setUtype("0");
                getNotification(mpot);
                getCheangeItem();
            }
        }

        // The action counts as handled even when no type branch matched.
        return true;

    }
    /**
     * Requests orders changed on the server for the user saved in default preferences ("" and type
     * 0 when not set) and writes the returned summaries and details into SQLite. userType is
     * passed along to addSalesOrderMasters.
     */
    private void getCheangeItem() {
        SharedPreferences sharedPreferences;
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(OrderStatusActivity.this);
        String  userID = sharedPreferences.getString("userID","");
        int userType = sharedPreferences.getInt("userType", 0);

        Mpot m=new Mpot();
        m.setStrtc(userID);
        // The Mpot is serialized with Gson and parsed back into a JsonObject, because the API
        // method takes a JsonObject body.
        String mpotJson = new Gson().toJson(m);
        JsonObject jsonObject = new JsonParser().parse(mpotJson).getAsJsonObject();

        Call<SubmitOrderModel> call = ApiClient.getRetrofit().create(APIService.class).getUpdateApproveOrderList(jsonObject);
        call.enqueue(new Callback<SubmitOrderModel>() {
            @Override
            public void onResponse(Call<SubmitOrderModel> call, Response<SubmitOrderModel> response) {
                if (response.isSuccessful()){
                    SubmitOrderModel submitOrderModelList = response.body();
                    // Only a successful response with a body is stored, and each list is written
                    // only when it has entries; both getters must return non-null lists.
                    if (submitOrderModelList != null){
                        List salesOrderMastarModels =submitOrderModelList.getSummary();
                        List orderDetailsList =submitOrderModelList.getDetails();

                        if (salesOrderMastarModels.size()>0){
                            dbHelper.addSalesOrderMasters(salesOrderMastarModels, userType);
                        }
                        if (orderDetailsList.size()>0){
                            dbHelper.addOrderDetailss(orderDetailsList);
                        }
                    }

                }

            }

            // A failure is ignored: no message is shown and the shared dialog is not touched.
            @Override
            public void onFailure(Call<SubmitOrderModel> call, Throwable t) {

            }
        });
    }
    /**
     * Shows the shared dialog and posts the territory query. The returned notifications are
     * applied to local order status, and the list fragment is then replaced.
     */
    private void getNotification(Mpot mpot) {
        loadinbar.setTitle("Synchronize");
        loadinbar.setMessage("Order Status Updating .......");
        loadinbar.show();
        // Tapping outside only closes the dialog; the request keeps running and its handler still
        // reloads the list.
        loadinbar.setCanceledOnTouchOutside(true);

        String mpotJson = new Gson().toJson(mpot);

        JsonObject jsonObject = new JsonParser().parse(mpotJson).getAsJsonObject();
        Call<List<OrderNotification>> call = ApiClient.getRetrofit().create(APIService.class).getNotification(jsonObject);
        call.enqueue(new Callback<List<OrderNotification>>() {
            @Override
            public void onResponse(Call<List<OrderNotification>> call, Response<List<OrderNotification>> response) {
                if (response.isSuccessful()){
                    List<OrderNotification> orderNotificationList=response.body();
                    // The helper returns a text of updated items, with "" meaning nothing changed.
                    // Both branches dismiss, show a toast and reload the fragment; only the
                    // message differs. No separator is added, so a return of "X" shows "Xnumber is
                    // update".
                    String updatedItems=dbHelper.updatefinalOrderStatuswithOrderStatus(orderNotificationList);
                    if (!updatedItems.equals("")){
                        loadinbar.dismiss();
                        Toast.makeText(OrderStatusActivity.this, updatedItems+"number is update", Toast.LENGTH_SHORT).show();
                        setFragmnet(new OrderStatusFragment());
                    }else {
                        loadinbar.dismiss();
                        Toast.makeText(OrderStatusActivity.this, " update Successful",Toast.LENGTH_SHORT).show();
                        setFragmnet(new OrderStatusFragment());
                    }
                } else {
                    // On an unsuccessful response the dialog closes and the fragment is not
                    // reloaded.
                    loadinbar.dismiss();
                    Toast.makeText(OrderStatusActivity.this, "Something wrong", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<List<OrderNotification>> call, Throwable t) {
                Toast.makeText(OrderStatusActivity.this, "Something wrong", Toast.LENGTH_SHORT).show();
                loadinbar.dismiss();
            }
        });
    }

    /**
     * Posts one notification object back to the server. The dialog is dismissed and the list is
     * reloaded right after enqueuing, without waiting for the reply.
     */
    private void notificationBack(OrderNotification orderNotification) {
        String notificationJson = new Gson().toJson(orderNotification);
        JsonObject jsonObject1 = new JsonParser().parse(notificationJson).getAsJsonObject();


        Call<String> notificationReturn = ApiClient.getRetrofit().create(APIService.class).notificationUpdate(jsonObject1);
        notificationReturn.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()){

                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // A failure dismisses the dialog again; a success does nothing further.
                loadinbar.dismiss();
            }
        });
        loadinbar.dismiss();
        setFragmnet(new OrderStatusFragment());

    }


}
