/*
 * Lists the orders chosen for approval and submits them as one batch. getallData reads the order
 * list from the fragment arguments, removes duplicate order ids, keeps the selected orders,
 * reloads each from SQLite, and shows them with a grand total. Submit sends one Summary per order
 * through Retrofit. After a successful response, each order is stamped, updated locally, and
 * notified in Firebase to the mpo user and any division user, and then the screen is closed.
 * Separately, Firebase ad settings can place a banner inside the loading dialog.
 */
package com.jalrotix.deeplaidlaboratoriesltd.ui.unApproved;

import android.app.Dialog;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrotix.deeplaidlaboratoriesltd.R;
import com.jalrotix.deeplaidlaboratoriesltd.model.FirebaseNotification;
import com.jalrotix.deeplaidlaboratoriesltd.model.SalesOrderMastarModel;
import com.jalrotix.deeplaidlaboratoriesltd.model.ShowAdd;
import com.jalrotix.deeplaidlaboratoriesltd.model.Summary;
import com.jalrotix.deeplaidlaboratoriesltd.network.ApiClient;
import com.jalrotix.deeplaidlaboratoriesltd.service.APIService;
import com.jalrotix.deeplaidlaboratoriesltd.sqlitedatabase.SqliteDbHelper;
import com.jalrotix.deeplaidlaboratoriesltd.ui.finalOrder.OrderSubmitAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FinalApprovedFragment extends Fragment {



    /**
     * These are the orders displayed and submitted, filled only by getallData.
     */
    List<SalesOrderMastarModel> modelList;
    RecyclerView recyclerView;
    Button submitbtn;
    SqliteDbHelper dbHelper;
    SalesOrderMastarModel mastarModel;
    /**
     * This is reassigned for each selected order with the findByOrderId result, and only its first
     * row is used.
     */
    List<SalesOrderMastarModel> mastarModelList;

    TextView grandtotalTv;
    /**
     * Starts at 0.0 when the fragment is constructed, and getallData adds each selected order's
     * total to it.
     */
    Double grandTotal= 0.0;
    private Dialog loadingdialog;
    private long milisec;
    private DatabaseReference databaseReference;

    private AdView adView;
    /**
     * Holds the "type" value from adds/addshow; only "1" turns the banner on.
     */
    private String addtype;
    private DatabaseReference mDatabase;

    public FinalApprovedFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_final_approved, container, false);

        grandtotalTv = (TextView)view.findViewById(R.id.grand_total_Tv);
        submitbtn = (Button)view.findViewById(R.id.final_submit_order_btn);
        dbHelper = new SqliteDbHelper(getContext());
        databaseReference = FirebaseDatabase.getInstance().getReference();


        MobileAds.initialize(getActivity(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });



        // The dialog is made before showInteradd, because that callback adds the banner to the
        // dialog's R.id.test layout.
        loadingdialog = new Dialog(getContext());
        loadingdialog.setContentView(R.layout.loading);


        // The AdView is created unconfigured; its size and unit id are set only if the Firebase
        // settings ask for a banner.
        adView = new AdView(getContext());


        showInteradd();




        loadingdialog.getWindow().setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.rounded_corner));
        loadingdialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        loadingdialog.setCancelable(false);
        mastarModelList = new ArrayList<>();
        ((NotApprovedActivity)getActivity()).setActionBarTitle("Submit Approved List");
        modelList = new ArrayList<>();
        recyclerView =(RecyclerView)view.findViewById(R.id.final_submit_order);


       // Runs after recyclerView, grandtotalTv, dbHelper and modelList are all set, because it
       // uses every one of them.
       getallData();


        submitbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // An empty list only shows a toast, and no request is sent.
                if (modelList.size()==0){
                    Toast.makeText(getActivity(), "you have no Item ", Toast.LENGTH_SHORT).show();

                }else {

                    loadingdialog.show();
                    final APIService service = ApiClient.getRetrofit().create(APIService.class);
                    // The approver id comes from default shared preferences under "userID", with
                    // an empty string if it is missing.
                    final String user = PreferenceManager.getDefaultSharedPreferences(getContext()).getString("userID","");

                    final List<Summary> setdata = new ArrayList<>();

                    for (SalesOrderMastarModel s : modelList) {

                        // The date has a two-digit day, a two-digit month and a four-digit year,
                        // joined by dashes.
                        String dateString = new SimpleDateFormat("dd-MM-yyyy").format(new Date());

                        Summary summary = new Summary();
                        summary.setApproveBy(user);
                        summary.setApproveDate(dateString);
                        summary.setOrderId(s.getOrderId());
                        // Status 1 is the approved value; getallData and the notifications use the
                        // same 1.
                        summary.setStatus(1);

                        setdata.add(summary);

                    }

                    // All orders go in a single request, so the server accepts or rejects them
                    // together.
                    Call<String> call = service.submitApprovedList(setdata);

                    call.enqueue(new Callback<String>() {
                        @Override
                        public void onResponse(Call<String> call, Response<String> response) {

                            // Only an HTTP 2xx reply counts as success; other codes dismiss the
                            // dialog and show the reply's status message.
                            if (response.isSuccessful()) {
                                Toast.makeText(getContext(), "approved done", Toast.LENGTH_SHORT).show();

                                // Each order gets the approval stamp, then a local status update.
                                // A notification is written under
                                // users/<mpo>/notification/<orderId>, and a second one under the
                                // user named by the mpo user's division field, if it has one. The
                                // order id is the key, so writing the same order again overwrites
                                // its notification.
                                for (SalesOrderMastarModel amodel : modelList) {

                                    String dateString = new SimpleDateFormat("dd-MM-yyyy").format(new Date());
                                    amodel.setApproveDate(dateString);
                                    amodel.setApproveBy(user);


                                    // This runs after the approve date and user are set, so the
                                    // model it receives carries them.
                                    dbHelper.updaSalesStatus(amodel);

                                    String orderKey = String.valueOf(amodel.getOrderId());
                                    DatabaseReference notificationRef =databaseReference.child("users").child(amodel.getMpo()).child("notification").child(orderKey);
                                    DateFormat df = new SimpleDateFormat("dd-MM-yyyy");

                                    FirebaseNotification notification = new FirebaseNotification();

                                    notification.setTitle("Order No. "+amodel.getOrderId()+" Approved");
                                    notification.setNotifydetails("Order No. "+amodel.getOrderId()+" Approved by AH Date- "+df.format(new Date()));
                                    notification.setOrderId(String.valueOf(amodel.getOrderId()));
                                    notification.setApprovedBy(amodel.getApproveBy());
                                    notification.setApprodedDate(amodel.getApproveDate());
                                    notification.setTotalAmount(String.valueOf(amodel.getTotalAmount()));
                                    notification.setStatus("1");

                                    // The write is asynchronous. The failure toast uses the
                                    // button's context because getContext() returns null once the
                                    // fragment is detached, and that can happen before this
                                    // callback fires.
                                    notificationRef.setValue(notification)
                                            .addOnCompleteListener(new OnCompleteListener<Void>() {
                                                @Override
                                                public void onComplete(@NonNull Task<Void> task) {


                                                }
                                            }).addOnFailureListener(new OnFailureListener() {
                                        @Override
                                        public void onFailure(@NonNull Exception e) {
                                            Toast.makeText(submitbtn.getContext(), ""+e.getMessage(), Toast.LENGTH_SHORT).show();

                                        }
                                    });



                                        // This single read of the mpo's user node is asynchronous,
                                        // so its callback can run after the loop has finished and
                                        // after the screen has closed.
                                        databaseReference.child("users").child(amodel.getMpo()).addListenerForSingleValueEvent(new ValueEventListener() {
                                        @Override
                                        public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                                            // The division field is read as a String and used as
                                            // another user's key under users.
                                            String div = (String) dataSnapshot.child("division").getValue();
                                            // An mpo with no division has no division head to notify.
                                            if (div == null) {
                                                return;
                                            }

                                            String orderKey = String.valueOf(amodel.getOrderId());
                                            DatabaseReference notificationRef =databaseReference.child("users").child(div).child("notification").child(orderKey);



                                            FirebaseNotification notification = new FirebaseNotification();
                                            notification.setTitle("Order Approved " + amodel.getOrderId());
                                            // This text carries the mpo and order amount, while
                                            // the first notification carries the approval date.
                                            notification.setNotifydetails("your Tc" + amodel.getMpo() + " , Order Amount " + amodel.getTotalAmount() + " are approved by area Head");
                                            notification.setOrderId(String.valueOf(amodel.getOrderId()));
                                            notification.setApprovedBy(amodel.getApproveBy());
                                            notification.setApprodedDate(amodel.getApproveDate());
                                            notification.setTotalAmount(String.valueOf(amodel.getTotalAmount()));
                                            notification.setStatus("1");

                                            notificationRef.setValue(notification)
                                                    .addOnCompleteListener(new OnCompleteListener<Void>() {
                                                        @Override
                                                        public void onComplete(@NonNull Task<Void> task) {


                                                        }
                                                    }).addOnFailureListener(new OnFailureListener() {
                                                @Override
                                                public void onFailure(@NonNull Exception e) {
                                                    Toast.makeText(submitbtn.getContext(), ""+e.getMessage(), Toast.LENGTH_SHORT).show();

                                                }
                                            });
                                        }

                                        @Override
                                        public void onCancelled(@NonNull DatabaseError databaseError) {
                                            // A cancelled read only dismisses the dialog, and no
                                            // second notification is written.
                                            loadingdialog.dismiss();

                                        }
                                    });


                                }

                                // The dialog closes and the screen exits right after the loop,
                                // without waiting for any Firebase write or read to finish.
                                loadingdialog.dismiss();

                                // Closing the helper here is safe for the pending callbacks,
                                // because they use only databaseReference and not dbHelper.
                                dbHelper.close();
                                getActivity().onBackPressed();

                            } else {
                                loadingdialog.dismiss();
                                Toast.makeText(getContext(), response.message() + "", Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailure(Call<String> call, Throwable t) {
                            // A network or conversion failure leaves every order unstamped and the
                            // screen open, so the user can submit again.
                            loadingdialog.dismiss();
                            Toast.makeText(getContext(), "server response failed " + t.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });

                }
            }
        });


        return view;
    }


    /**
     * Reads adds/addshow once. If it exists and its type is "1", the AdView gets banner size and
     * the unit id from banarAdd, is added to the loading dialog's layout, and loads an ad.
     * interAddp is read into ShowAdd as well.
     */
    private void showInteradd() {

        mDatabase = FirebaseDatabase.getInstance().getReference();

        mDatabase.child("adds").child("addshow").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                if (dataSnapshot.exists()){

                    ShowAdd showAdd = new ShowAdd();

                    showAdd.setBanarAdd((String) dataSnapshot.child("banarAdd").getValue());

                    showAdd.setInterAddp((String) dataSnapshot.child("interAddp").getValue());


                    // String.valueOf turns a missing type into the text "null", so the check below
                    // is false instead of throwing.
                    addtype = String.valueOf(dataSnapshot.child("type").getValue());

                    if (addtype.equals("1")) {

                        adView.setAdSize(AdSize.BANNER);
                        adView.setAdUnitId(String.valueOf(showAdd.getBanarAdd()));

                        RelativeLayout layout = loadingdialog.findViewById(R.id.test);

                        layout.addView(adView);
                        AdRequest adRequest = new AdRequest.Builder().build();

                        adView.loadAd(adRequest);

                    }

                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });





    }

    /**
     * The fragment must be created with arguments that contain a parcelable list under
     * "orderListforApprove"; if the bundle or the list is null, this method throws.
     */
    private void getallData() {


        Bundle bundle = getArguments();

        ArrayList<SalesOrderMastarModel> approvedItemList =  bundle.getParcelableArrayList("orderListforApprove");


                // The LinkedHashSet drops entries that are equal by equals/hashCode and keeps
                // their first order. clearListFromDuplicateOrder then removes orders that share an
                // id.
                Set<SalesOrderMastarModel> set = new LinkedHashSet<>(approvedItemList);
                ArrayList<SalesOrderMastarModel> arrayList = new ArrayList<>(set);
                List<SalesOrderMastarModel> sModelList = clearListFromDuplicateOrder(arrayList);

                for (int i =0;i<sModelList.size();i++) {
                    // Only orders marked as selected are loaded and shown.
                    if (sModelList.get(i).getSelected() == true) {
                        // Every selected order must exist in SQLite, because get(0) throws on an
                        // empty result.
                        mastarModelList = dbHelper.findByOrderId(sModelList.get(i).getOrderId());
                        mastarModel= new SalesOrderMastarModel();

                        mastarModel.setId(mastarModelList.get(0).getId());
                        mastarModel.setOrderId(mastarModelList.get(0).getOrderId());
                        mastarModel.setDoctor(mastarModelList.get(0).getDoctor());
                        mastarModel.setMpo(mastarModelList.get(0).getMpo());
                        mastarModel.setTotlaQty(mastarModelList.get(0).getTotlaQty());
                        mastarModel.setTotalAmount(mastarModelList.get(0).getTotalAmount());
                        mastarModel.setDate(mastarModelList.get(0).getDate());
                        mastarModel.setApproveDate(mastarModelList.get(0).getApproveDate());
                        mastarModel.setApproveBy(mastarModelList.get(0).getApproveBy());
                        // The status is forced to 1 whatever value is stored, because this list
                        // holds orders being approved.
                        mastarModel.setStatus(1);
                        // Example: totals 1250.5 and 300 sum to 1550.5, and "%.0f" rounds half up,
                        // so the label shows "Tk. 1551 /-".
                        grandTotal= grandTotal+mastarModelList.get(0).getTotalAmount();
                        modelList.add(mastarModel);

                    }
                }
                grandtotalTv.setText("Tk. "+String.format("%.0f",grandTotal) + " /-");

                // for vertical

                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
                linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
                recyclerView.setLayoutManager(linearLayoutManager);

                OrderSubmitAdapter adapter=new OrderSubmitAdapter(getContext(),modelList);
                recyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();


    }

    /**
     * Keys by the order id as text. A LinkedHashMap put on an existing key keeps the key's first
     * position but replaces its value. Example: [A(id 7), B(id 9), C(id 7)] gives [C, B], so the
     * last object for an id wins and the order of first appearance is kept.
     */
    private List<SalesOrderMastarModel> clearListFromDuplicateOrder(List<SalesOrderMastarModel> arrayList) {

        Map<String, SalesOrderMastarModel> map = new LinkedHashMap<>();


        for (int i =0;i<arrayList.size();i++){
             map.put(String.valueOf(arrayList.get(i).getOrderId()),arrayList.get(i));
        }

        List<SalesOrderMastarModel> returnList = new ArrayList<>(map.values());

        return returnList;
    }

    /**
     * Builds day-month-year hour:minute:second text from a Calendar, parses it with the matching
     * pattern, and stores the epoch milliseconds in milisec.
     */
    private void getDateTime() {
        Calendar c = Calendar.getInstance();
        int day,month,year,hour,minute,second ;
        year =  c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);
        hour =c.get(Calendar.HOUR)+12;
        minute =c.get(Calendar.MINUTE);
        second =c.get(Calendar.SECOND);

        String cdate = day+"-"+(month+1)+"-"+year+" "+hour+":"+minute+":"+second;

        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");

        Date datea =null;

        try {
            datea =format.parse(cdate);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        milisec = datea.getTime();

    }

    /**
     * Replaces the content of R.id.un_approved_framelayout with fade animations and adds the
     * change to the back stack, so Back returns to this screen.
     */
    private void setFragmnet(Fragment fragment) {
        FragmentManager manager = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.setCustomAnimations(R.anim.fade_in,R.anim.fade_out);
        transaction.replace(R.id.un_approved_framelayout,fragment);
        transaction.addToBackStack(null).commit();

    }
}
