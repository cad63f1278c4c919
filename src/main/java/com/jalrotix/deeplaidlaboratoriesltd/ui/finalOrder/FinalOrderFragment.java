/*
 * Lists the orders the user chose to submit, shows their total and sends them to the back end.
 * Building the view reads the order list from the fragment arguments and collapses duplicates. It
 * then copies each selected order from the local SQLite database into modelList, which the list,
 * the total and the submission all share. A tap checks the user's ledger status, then posts one
 * JSON body with a summary per order and a detail row per draft item. After acceptance it marks
 * the orders in SQLite, writes Firebase records for each order and opens DraftActivity.
 */
package com.jalrotix.deeplaidlaboratoriesltd.ui.finalOrder;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrotix.deeplaidlaboratoriesltd.R;
import com.jalrotix.deeplaidlaboratoriesltd.VerifyActivity;
import com.jalrotix.deeplaidlaboratoriesltd.model.Details;
import com.jalrotix.deeplaidlaboratoriesltd.model.DraftItemInfoModel;
import com.jalrotix.deeplaidlaboratoriesltd.model.FirebaseNotification;
import com.jalrotix.deeplaidlaboratoriesltd.model.SalesOrderMastarModel;
import com.jalrotix.deeplaidlaboratoriesltd.model.ShowAdd;
import com.jalrotix.deeplaidlaboratoriesltd.model.SubmitOrderModel;
import com.jalrotix.deeplaidlaboratoriesltd.model.Summary;
import com.jalrotix.deeplaidlaboratoriesltd.network.ApiClient;
import com.jalrotix.deeplaidlaboratoriesltd.service.APIService;
import com.jalrotix.deeplaidlaboratoriesltd.sqlitedatabase.SqliteDbHelper;
import com.jalrotix.deeplaidlaboratoriesltd.ui.draft.DraftActivity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;
import com.google.gson.JsonParser;

import in.myinnos.inappupdate.InAppUpdate;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FinalOrderFragment extends Fragment {
    Button submitbtn;
    RecyclerView recyclerView;
    SqliteDbHelper dbHelper;
    /**
     * Rows SQLite returns for one order id during getallData; only the first row is read.
     */
    List<SalesOrderMastarModel> mastarModelList;
    SalesOrderMastarModel mastarModel;
    /**
     * The orders on screen and in the submission, one new model per selected order. getallData
     * fills it; the button, submitOrderInServear and its Firebase callback all iterate it.
     */
    List<SalesOrderMastarModel> modelList;
    TextView grandtotalTv;
    /**
     * Running sum of each selected order's total amount, shown in grandtotalTv.
     */
    Double grandTotal = 0.0;
    private GalleryViewModel galleryViewModel;
    /**
     * Request code that onActivityResult answers to.
     */
    private static final int REQUEST_CODE = 30;
    private AppUpdateManager appUpdateManager;
    /**
     * Progress dialog shown for the whole submission; each end path of the two server calls and of
     * the Firebase read dismisses it.
     */
    private Dialog loadingdialog;
    private DatabaseReference mDatabase,databaseReference;
    private AdView adView;
    /**
     * Area-head key read from the user's Firebase node; notifications for submitted orders go
     * under users/<ah>/notification.
     */
    private String addtype,ah="";
    private TextView dialogTitle;

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        galleryViewModel =
                ViewModelProviders.of(this).get(GalleryViewModel.class);
        // The layout is inflated first because getallData and the button setup below look up views
        // in it.
        View root = inflater.inflate(R.layout.fragment_gallery, container, false);

        appUpdateManager = AppUpdateManagerFactory.create(getActivity());
        InAppUpdate.setImmediateUpdate(appUpdateManager, getActivity());
        loadingdialog = new Dialog(getContext());
        loadingdialog.setContentView(R.layout.loading);
        adView = new AdView(getContext());
        // The loading layout's text view is reused as the dialog's message.
        dialogTitle = (TextView) loadingdialog.findViewById(R.id.textView3);
        dialogTitle.setText("Order Submit Processing.......");
        loadingdialog.getWindow().setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.rounded_corner));
        loadingdialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The user cannot cancel the dialog, so it stays up until a result path dismisses it.
        loadingdialog.setCancelable(false);
        grandtotalTv = root.findViewById(R.id.grand_total_Tv);
        submitbtn = root.findViewById(R.id.final_submit_order_btn);
        dbHelper = new SqliteDbHelper(getContext());
        // Root reference of the default Firebase database, used after an accepted submission to
        // read the user's node and write the order records.
        databaseReference = FirebaseDatabase.getInstance().getReference();
        mastarModelList = new ArrayList<>();
        modelList = new ArrayList<>();
        recyclerView = root.findViewById(R.id.final_submit_order);
        // getallData must run before the check below, since it is what fills modelList; with no
        // selected orders the button is hidden and submission cannot start.
        getallData();
        if (modelList.size() == 0) {
            submitbtn.setVisibility(View.INVISIBLE);
        } else {
            submitbtn.setClickable(true);
            submitbtn.setVisibility(View.VISIBLE);
        }

        submitbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Disabled at once so a second tap cannot start a second submission. The failure
                // paths of the status check and of submitOrderInServear make it clickable again.
                submitbtn.setClickable(false);
                if (modelList.size() == 0) {
                    Toast.makeText(getContext(), "you have no Item", Toast.LENGTH_SHORT).show();
                } else {
                    sendtoservear();


                }

            }
        });
        return root;
    }
    @Override
    public void onResume() {
        super.onResume();
        // Hands the update manager to InAppUpdate after the fragment resumes; the host activity
        // makes the same call in its own onResume.
        InAppUpdate.setFlexibleUpdateOnResume(appUpdateManager, getActivity());
    }
    private void checkVersion() {
    }
    /**
     * Only REQUEST_CODE (30) is handled: the toast shows for any result code, and a result other
     * than RESULT_OK is also logged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE) {
            Toast.makeText(getContext(), "Start Download", Toast.LENGTH_SHORT).show();
            if (resultCode != Activity.RESULT_OK) {
                Log.d("mmmm", "Update fail" + requestCode);
            }
        }
    }
    /**
     * First step of a submission: shows the loading dialog and asks the server, through Retrofit,
     * about the ledger name saved in preferences. Only a body of "0" moves on to
     * submitOrderInServear, leaving the dialog up. A body of "1", any other body, an HTTP error or
     * a network failure each dismiss the dialog, show a message and make the button clickable
     * again.
     */
    private void sendtoservear() {

        // The context is cast to Activity; if that activity is finishing, neither the dialog nor
        // the request is started.
        if (!((Activity) getContext()).isFinishing()) {
            loadingdialog.show();
            SharedPreferences userDetails = PreferenceManager.getDefaultSharedPreferences(getContext());
            // An unsaved ledger name is sent as the empty string.
            String ledgerName = userDetails.getString("strLedgerName", "");
            APIService apiService = ApiClient.getRetrofit().create(APIService.class);
            Call<String> checkUserStatus = apiService.checkUserStatus(ledgerName);
            checkUserStatus.enqueue(new Callback<String>() {
                @Override
                public void onResponse( Call<String> call,  Response<String> response) {
                    if (response.isSuccessful()) {
                        String status = response.body();
                        // The status is compared as text, so a body such as " 0" or "00" falls
                        // into the last branch.
                        if (status.equals("0")) {
                            submitOrderInServear();
                        } else if (status.equals("1")) {
                            Toast.makeText(getActivity(), "Your Ledger Name Not Match In Our Service", Toast.LENGTH_SHORT).show();
                            loadingdialog.dismiss();
                            submitbtn.setClickable(true);
                        } else {
                            loadingdialog.dismiss();
                            Toast.makeText(getContext(), "Some thing wrong ", Toast.LENGTH_SHORT).show();
                            submitbtn.setClickable(true);
                        }
                    } else {
                        // A non-2xx reply: its HTTP status message is shown.
                        loadingdialog.dismiss();
                        Toast.makeText(getContext(), response.message() + "", Toast.LENGTH_SHORT).show();
                        submitbtn.setClickable(true);
                    }

                }
                @Override
                public void onFailure( Call<String> call,  Throwable t) {
                    // A network or conversion failure: the error's message is shown, or "null"
                    // when it has none.
                    loadingdialog.dismiss();
                    submitbtn.setClickable(true);
                    Toast.makeText(getActivity(), "" + t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        }


    }
    private void showInteradd() {
        mDatabase = FirebaseDatabase.getInstance().getReference();
        mDatabase.child("adds").child("addshow").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                if (snapshot.exists()) {
                    ShowAdd showAdd = new ShowAdd();
                    showAdd.setBanarAdd((String) snapshot.child("banarAdd").getValue());
                    showAdd.setInterAddp((String) snapshot.child("interAddp").getValue());
                    addtype = String.valueOf(snapshot.child("type").getValue());
                    RelativeLayout relativeLayout = loadingdialog.findViewById(R.id.test);


                    if (addtype != null) {

                        if (addtype.equals("1") == true) {
                            relativeLayout.setVisibility(View.VISIBLE);
                            adView.setAdSize(AdSize.BANNER);
                            adView.setAdUnitId(String.valueOf(showAdd.getBanarAdd()));
                            relativeLayout.addView(adView);
                            AdRequest adRequest = new AdRequest.Builder().build();
                            adView.loadAd(adRequest);
                            adView.setAdListener(new AdListener() {
                                @Override
                                public void onAdLoaded() {
                                    super.onAdLoaded();
                                    if (!((Activity) getContext()).isFinishing()) {
                                        loadingdialog.show();
                                    }

                                    Timer timer = new Timer();
                                    timer.schedule(new TimerTask() {
                                        @Override
                                        public void run() {
                                            sendtoservear();

                                        }
                                    }, 5000);
                                }

                                @Override
                                public void onAdFailedToLoad(LoadAdError loadAdError) {
                                    if (!((Activity) getContext()).isFinishing()) {
                                        loadingdialog.show();
                                    }

                                    sendtoservear();
                                    super.onAdFailedToLoad(loadAdError);
                                }
                            });
                        } else {
                            relativeLayout.setVisibility(View.GONE);
                            if (!((Activity) getContext()).isFinishing()) {
                                loadingdialog.show();
                            }

                            loadingdialog.show();
                            sendtoservear();
                        }
                    }



                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });

    }
    private void showDialog() {

        loadingdialog.show();
        sendtoservear();
    }
    private void deleteAppData() {
        try {
            String packageName = getContext().getPackageName();
            // clearing app data
            Runtime runtime = Runtime.getRuntime();
            runtime.exec("pm clear "+packageName);

            startActivity(new Intent(getActivity(), VerifyActivity.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Deletes the cache directory and everything in it through deleteDir; the boolean result and
     * any exception are dropped.
     */
    public static void deleteCache(Context context) {
        try {
            File dir = context.getCacheDir();
            deleteDir(dir);
        } catch (Exception e) {}
    }
    /**
     * Deletes depth-first: each child of a directory is deleted before the directory itself. The
     * first child that fails makes the call return false at once, leaving later children and the
     * directory in place. A plain file is deleted directly; null, or a path that is neither file
     * nor directory, gives false. For a directory holding file a and folder sub with file b, b
     * goes before sub, and both a and sub go before the directory.
     */
    public static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
            return dir.delete();
        } else if(dir!= null && dir.isFile()) {
            return dir.delete();
        } else {
            return false;
        }
    }
    /**
     * Second step, reached only after the status check returned "0". For each order in modelList
     * it loads that order's draft items from SQLite, making one Details per item and one Summary
     * per order. So two orders with three and two items give two summaries and five details, all
     * sent in a single request. Today's date in dd-MM-yyyy is stamped on every row and reused for
     * the local update and the Firebase records.
     */
    private void submitOrderInServear() {

        SimpleDateFormat sdate = new SimpleDateFormat("dd-MM-yyyy");
        ArrayList<Details> detailsList = new ArrayList<>();
        APIService apiService = ApiClient.getRetrofit().create(APIService.class);
        ArrayList<Summary> summaries = new ArrayList<>();
        for (SalesOrderMastarModel sales: modelList){
            // Items are looked up by order id, so an order with no draft rows still sends its
            // Summary but adds no Details.
            List<DraftItemInfoModel> list=dbHelper.getDraftItemFindByOrderId(sales.getOrderId());

            for(DraftItemInfoModel model: list){
                Details details = new Details();
                details.setMpo(model.getMpo());
                details.setDoctorName(model.getDoctorName());
                details.setGroupName(model.getGroupName());
                details.setItemName(model.getItemName());
                details.setItemPrice(model.getItemPrice());
                details.setItemQuentity(model.getItemQuentity());
                details.setItemTotalPrice(model.getItemTotalPrice());
                details.setOrderid(model.getOrderid());
                details.setSlabgroupName(model.getSlabgroupName());
                details.setDate(sdate.format(new Date()));
                details.setNewCustomer(model.getNewCustomer());
                detailsList.add(details);
            }
            Summary summary = new Summary();
            // Approval fields go out blank on submission.
            summary.setApproveBy("");
            summary.setApproveDate("");
            summary.setDate(sdate.format(new Date()));
            summary.setDoctor(sales.getDoctor());
            summary.setId(sales.getId());
            summary.setIsSelected(sales.getSelected());
            summary.setMpo(sales.getMpo());
            summary.setOrderId(sales.getOrderId());
            summary.setStatus(sales.getStatus());
            summary.setTotalAmount(sales.getTotalAmount());
            summary.setTotlaQty(sales.getTotlaQty());
            summary.setNewCustomer(sales.getNewCustomer());
            summary.setReciveAddress(sales.getReciveAddress());
            summaries.add(summary);
        }

        SubmitOrderModel submitOrderModel=new SubmitOrderModel();
        submitOrderModel.setSummary(summaries);
        submitOrderModel.setDetails(detailsList);

        // Gson turns the model into JSON text, and JsonParser turns that into the JsonObject that
        // submitOrderList is given as its body.
        Gson gson = new Gson();
        String orderItemList = gson.toJson(submitOrderModel);
        JsonParser parser = new JsonParser();
        Call<String> call = apiService.submitOrderList(parser.parse(orderItemList).getAsJsonObject());
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse( Call<String> call,  Response<String> response) {
                if (response.isSuccessful()) {
                    // Only a body of exactly "1" means accepted; any other body dismisses the
                    // dialog and lets the user tap again.
                    if (response.body().equals("1")) {
                        // The submitted orders get their new status and today's date in SQLite
                        // before the Firebase step starts.
                        dbHelper.updaOrderStatusAndDate(modelList,sdate.format(new Date()));
                        SharedPreferences userDetails = PreferenceManager.getDefaultSharedPreferences(getContext());
                        String userID = userDetails.getString("userID", "");
                        // Reads the user's node once to learn which area head gets the
                        // notifications.
                        databaseReference.child("users").child(userID).addListenerForSingleValueEvent(new ValueEventListener() {
                            @Override
                            public void onDataChange(@NonNull DataSnapshot snapshot) {
                                if (snapshot.exists()){
                                  ah= String.valueOf(snapshot.child("areaHead").getValue());
                                    for(SalesOrderMastarModel sales: modelList) {

                                        String orderKey = String.valueOf(sales.getOrderId());
                                        // Each order is written twice under its order id: as a
                                        // notification for the area head and as a record under
                                        // allOrders for this user. Because setValue replaces what
                                        // is at the path, a second write with the same id
                                        // overwrites the first.
                                        DatabaseReference notificationRef = databaseReference.child("users").child(ah).child("notification").child(orderKey);
                                        DatabaseReference allOrdersRef = databaseReference.child("allOrders").child(userID).child(orderKey);
                                        FirebaseNotification model = new FirebaseNotification();
                                        model.setTitle("Order No. " + sales.getOrderId() + " Placed");
                                        model.setNotifydetails("Order No. " + sales.getOrderId() + " From TC- " + userID + " Date- " + sdate.format(new Date()));
                                        model.setOrderId(String.valueOf(sales.getOrderId()));
                                        model.setTotalAmount(String.valueOf(sales.getTotalAmount()));
                                        // Status "1" is written for every newly placed order.
                                        model.setStatus("1");
                                        model.setDeviceId(getDeviceId(getContext()));
                                        // orderDate is today's date; draftDate keeps the date read
                                        // from the SQLite row in getallData.
                                        model.setOrderDate(sdate.format(new Date()));
                                        model.setDraftDate(sales.getDate());
                                        notificationRef.setValue(model).addOnCompleteListener(new OnCompleteListener<Void>() {
                                            @Override
                                            public void onComplete(@NonNull Task<Void> task) {

                                            }
                                        }).addOnFailureListener(new OnFailureListener() {
                                            @Override
                                            public void onFailure(@NonNull Exception e) {
                                                loadingdialog.dismiss();
                                                Toast.makeText(submitbtn.getContext(), e.getMessage() + "", Toast.LENGTH_SHORT).show();
                                            }
                                        });

                                        allOrdersRef.setValue(model).addOnCompleteListener(new OnCompleteListener<Void>() {
                                            @Override
                                            public void onComplete(@NonNull Task<Void> task) {

                                            }
                                        }).addOnFailureListener(new OnFailureListener() {
                                            @Override
                                            public void onFailure(@NonNull Exception e) {
                                                loadingdialog.dismiss();
                                                Toast.makeText(submitbtn.getContext(), e.getMessage() + "", Toast.LENGTH_SHORT).show();
                                            }
                                        });
                                    }
                                    // Reached without waiting for the Firebase writes above. Their
                                    // failure listeners can still fire after this screen has
                                    // finished, so they take the context from a view.
                                    loadingdialog.dismiss();
                                    Toast.makeText(getContext(), "Order Submit Successfully", Toast.LENGTH_SHORT).show();
                                    // The helper is closed before leaving, and finishing the
                                    // activity keeps the back button from returning to the orders
                                    // just submitted.
                                    dbHelper.close();
                                    startActivity(new Intent(getActivity(), DraftActivity.class));
                                    getActivity().finish();

                                } else {
                                    // No node for this user names an area head to notify, but the
                                    // back-end has the orders.
                                    loadingdialog.dismiss();
                                    Toast.makeText(getContext(), "Order Submit Successfully", Toast.LENGTH_SHORT).show();
                                    dbHelper.close();
                                    startActivity(new Intent(getActivity(), DraftActivity.class));
                                    getActivity().finish();
                                }
                            }

                            @Override
                            public void onCancelled(@NonNull DatabaseError error) {
                                // A cancelled Firebase read ends the flow here with a generic
                                // message, and the button is enabled again.
                                loadingdialog.dismiss();
                                submitbtn.setClickable(true);
                                Toast.makeText(getContext(), "Some thing wrong ", Toast.LENGTH_SHORT).show();
                            }
                        });

                    } else {
                        loadingdialog.dismiss();
                        Toast.makeText(getContext(), "Some thing wrong ", Toast.LENGTH_SHORT).show();
                        submitbtn.setClickable(true);
                    }
                } else {
                    // Non-2xx reply from submitOrderList; the HTTP status message is shown.
                    loadingdialog.dismiss();
                    Toast.makeText(getContext(), response.message() + "", Toast.LENGTH_SHORT).show();
                    submitbtn.setClickable(true);
                }

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                loadingdialog.dismiss();
                submitbtn.setClickable(true);
                Toast.makeText(getContext(), "server response failed " + t.getMessage(), Toast.LENGTH_SHORT).show();

            }
        });
    }
    /**
     * Returns the Settings.Secure ANDROID_ID value for the context; it is stored as deviceId in
     * each Firebase notification.
     */
    public static String getDeviceId(Context context) {
        String deviceId;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } else {
             deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }

        return deviceId;
    }
    /**
     * Fills modelList, grandTotal, the total label and the list from the fragment arguments. It
     * reads the "orderListforApprove" parcelable list and drops repeats in two passes. For each
     * selected order it builds a fresh model from the first SQLite row with that order id, so
     * displayed and submitted values come from the database rather than from the passed objects.
     */
    private void getallData() {
        // The arguments are the host activity's intent extras, set in FinalOrderActivity before
        // the fragment is added.
        Bundle bundle = getArguments();
        ArrayList<SalesOrderMastarModel> arrayList = bundle.getParcelableArrayList("orderListforApprove");
        // The LinkedHashSet removes entries equal to an earlier one under the model's equals,
        // keeping first-seen order; clearListFromDuplicateOrder then collapses entries that share
        // an order id.
        LinkedHashSet<SalesOrderMastarModel> hashSet = new LinkedHashSet<>(arrayList);
        ArrayList<SalesOrderMastarModel> al = new ArrayList<>(hashSet);
        List<SalesOrderMastarModel> uniqueOrders = clearListFromDuplicateOrder(al);

        for (int i = 0; i < uniqueOrders.size(); i++) {
            // Unselected orders are skipped and add nothing to the total.
            if (uniqueOrders.get(i).getSelected()) {
                mastarModelList = dbHelper.findByOrderId(uniqueOrders.get(i).getOrderId());
                // Only the fields set below are copied from the first row.
                mastarModel = new SalesOrderMastarModel();
                mastarModel.setId(mastarModelList.get(0).getId());
                mastarModel.setOrderId(mastarModelList.get(0).getOrderId());
                mastarModel.setDoctor(mastarModelList.get(0).getDoctor());
                mastarModel.setMpo(mastarModelList.get(0).getMpo());
                mastarModel.setTotlaQty(mastarModelList.get(0).getTotlaQty());
                mastarModel.setTotalAmount(mastarModelList.get(0).getTotalAmount());
                mastarModel.setDate(mastarModelList.get(0).getDate());
                mastarModel.setNewCustomer(mastarModelList.get(0).getNewCustomer());
                mastarModel.setReciveAddress(mastarModelList.get(0).getReciveAddress());
                grandTotal = grandTotal + mastarModelList.get(0).getTotalAmount();
                modelList.add(mastarModel);
            }else {
                continue;
            }

        }

        // %.0f rounds to a whole number with no grouping, so orders of 700.25 and 534.50 sum to
        // 1234.75 and show as "Tk. 1235 /-".
        grandtotalTv.setText("Tk. "+String.format("%.0f",grandTotal) + " /-");
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter is built on modelList, the list that is later submitted.
        OrderSubmitAdapter adapter = new OrderSubmitAdapter(getContext(), modelList);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }
    /**
     * Keeps one order per order id in first-seen position, but with the last entry for that id as
     * its value. For orders A and C both with id 5 and B with id 7, given as A, B, C, the result
     * is C, B, because LinkedHashMap keeps a key's insertion place when put replaces its value.
     */
    private List<SalesOrderMastarModel> clearListFromDuplicateOrder(List<SalesOrderMastarModel> orders){
        Map<String, SalesOrderMastarModel> duplicate = new LinkedHashMap<>();
        for (int i = 0; i < orders.size(); i++) {
            duplicate.put(String.valueOf(orders.get(i).getOrderId()), orders.get(i));
        }
        ArrayList<SalesOrderMastarModel> finalArrayList = new ArrayList<>(duplicate.values());
        return finalArrayList;
    }
}
