/*
 * Runs the home screen. It fills in user details from the first SQLite login row and from
 * preferences, and routes taps on the card buttons and the bottom navigation to other activities.
 * The login row's MPO type (0, 1 or 2) sets which layout sections show, where the doctor card
 * leads, and the syqType that picks a sync plan. The sync methods fetch items, groups, commission
 * slabs, doctors and MPOs through Retrofit and append only the entries missing locally into
 * SqliteDbHelper. A Firebase listener keeps the ad settings in showAdd and addtype, which decide
 * whether banner and interstitial ads appear. onCreateView builds the loading dialog before init
 * and init before onViewCreated wires the clicks, because each step reads objects the one before
 * creates.
 */
package com.jalrotix.deeplaidlaboratoriesltd.ui.home;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.jalrotix.deeplaidlaboratoriesltd.R;
import com.jalrotix.deeplaidlaboratoriesltd.RegisterActivity;
import com.jalrotix.deeplaidlaboratoriesltd.googleMap.GoogleMapActivity;
import com.jalrotix.deeplaidlaboratoriesltd.model.CommissionSlabModel;
import com.jalrotix.deeplaidlaboratoriesltd.model.DoctorModel;
import com.jalrotix.deeplaidlaboratoriesltd.model.LoginModel;
import com.jalrotix.deeplaidlaboratoriesltd.model.Mpo;
import com.jalrotix.deeplaidlaboratoriesltd.model.MpoModel;
import com.jalrotix.deeplaidlaboratoriesltd.model.ShowAdd;
import com.jalrotix.deeplaidlaboratoriesltd.model.StockGroup;
import com.jalrotix.deeplaidlaboratoriesltd.model.StockItemModel;
import com.jalrotix.deeplaidlaboratoriesltd.model.StockItemWithPriceModel;
import com.jalrotix.deeplaidlaboratoriesltd.network.ApiClient;
import com.jalrotix.deeplaidlaboratoriesltd.service.APIService;
import com.jalrotix.deeplaidlaboratoriesltd.sqlitedatabase.SqliteDbHelper;
import com.jalrotix.deeplaidlaboratoriesltd.ui.approved.ApprovedOrderListActivity;
import com.jalrotix.deeplaidlaboratoriesltd.ui.doctor.DoctorActivity;
import com.jalrotix.deeplaidlaboratoriesltd.ui.draft.DraftActivity;
import com.jalrotix.deeplaidlaboratoriesltd.ui.info.InfoActivity;
import com.jalrotix.deeplaidlaboratoriesltd.ui.orderStatus.OrderStatusActivity;
import com.jalrotix.deeplaidlaboratoriesltd.ui.recyclebin.RecycleBinActivity;
import com.jalrotix.deeplaidlaboratoriesltd.ui.salesOrder.SalesOrderActivity;
import com.jalrotix.deeplaidlaboratoriesltd.ui.settings.SettingsActivity;
import com.jalrotix.deeplaidlaboratoriesltd.ui.unApproved.NotApprovedActivity;
import com.github.ybq.android.spinkit.style.ThreeBounce;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomnavigation.LabelVisibilityMode;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.iid.FirebaseInstanceId;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class HomeFragment extends Fragment  {

    /**
     * Scoped to this fragment through ViewModelProviders.of(this), so the same instance comes back
     * while the fragment lives.
     */
    private HomeViewModel homeViewModel;
    TextView userInfoTv,userTypeTV,notapprovTv,versionCode;
    CardView signoutCv,approvedCV,unapprovedCV;
    /**
     * Local SQLite store that every sync callback reads and writes. init creates it, so no method
     * that touches it may run before init.
     */
    SqliteDbHelper dbHelper;

    /**
     * Root reference set by readAdSettings. onDestroyView uses it to detach adsListener from
     * adds/addshow.
     */
    private DatabaseReference mDatabase;
    /**
     * The one listener this fragment keeps on adds/addshow. It is held so it can be removed before
     * a new one is added, and again when the view is destroyed.
     */
    private ValueEventListener adsListener;
    ImageView syncimage,doctorCardImageV;
    private FirebaseAuth mAuth;

    /**
     * Root reference set in init. getmpodataFromFirebase and addMpoListinAh build their users/...
     * paths from it.
     */
    private DatabaseReference databaseReference;
    /**
     * Filled by the getmpodataFromFirebase listener. Nothing here clears it, so each data change
     * appends on top of earlier entries.
     */
    private List<Mpo> mpoList;
    LinearLayout mpoLayout,aHLayout;
    private Calendar calendar;
    private SimpleDateFormat dateFormat;
    private String date;
    CardView sealsOrder,doctor,draftCardV,orderVewCardV,syncCardBtn;
    private TextView dateTimeDisplay;
    TextView doctorTextV;
    /**
     * Numeric form of the "userID" preference, parsed in getUserInfo and sent to the MPO API
     * calls. It stays 0 when there is no login row.
     */
    Long userid=0L;
    /**
     * Spinner dialog that the user cannot cancel. showsync shows it, and only the item-sync
     * callbacks dismiss it.
     */
    private Dialog loadingdialog;
    private LinearLayout orderPanel;
    /**
     * Ad banner container. It is looked up inside the loading dialog's content, not the fragment
     * view, so a banner appears in the dialog while a sync runs.
     */
    RelativeLayout layout;
    private AdView adView;
    /**
     * String form of the "type" child under adds/addshow, where "1" turns ads on. It is null until
     * the first existing snapshot arrives.
     */
    private String addtype;
    /**
     * Sync plan chosen by getUserInfo from the login row's MPO type and read by showsync. It keeps
     * 0 when there is no login row.
     */
    private int syqType=0;

    /**
     * Built anew on each confirmed logout when addtype is "1", so each logout loads its own
     * interstitial.
     */
    InterstitialAd interstitialAd=null;
    SharedPreferences prf;


    /**
     * Copy of the login row's MPO type. The doctor card's click handler reads it to choose between
     * DraftActivity and DoctorActivity.
     */
    private int type;


    /**
     * Holds the banner and interstitial ad unit ids read from Firebase, which the banner and the
     * logout interstitial then use.
     */
    ShowAdd showAdd=new ShowAdd();
    /**
     * Inflates fragment_home, starts the Mobile Ads SDK, builds the loading dialog, starts the
     * ad-settings listener, binds the views through init, and wires the sync card and the bottom
     * navigation. Click handlers for the other cards are attached later in onViewCreated.
     */
    public View onCreateView(@NonNull final LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        homeViewModel =
                ViewModelProviders.of(this).get(HomeViewModel.class);
        View view = inflater.inflate(R.layout.fragment_home, container, false);

        // The completion callback is empty. Initialization runs in the background and nothing in
        // this method waits for it.
        MobileAds.initialize(getContext(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // The dialog must get its content view before init runs, because init finds the banner
        // container (R.id.test) inside this dialog.
        loadingdialog= new Dialog(getContext());
        loadingdialog.setContentView(R.layout.loading);
        loadingdialog.getWindow().setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.rounded_corner));
        loadingdialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Back presses cannot close the dialog. Only the item-sync success and failure paths
        // dismiss it.
        loadingdialog.setCancelable(false);
        readAdSettings();
        init(view);
        // The version label is a fixed literal, so it has to be edited by hand when the build
        // changes.
        versionCode.setText("Version- "+"1.2.45");
        final ThreeBounce threeBounce=new ThreeBounce();

        // The sync card opens SettingsActivity and does not start a sync itself.
        syncCardBtn.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(getActivity(), SettingsActivity.class);
                startActivity(intent);

            }
        });


        BottomNavigationView navView = view.findViewById(R.id.bottom_navigation);
        navView.setLabelVisibilityMode(LabelVisibilityMode.LABEL_VISIBILITY_LABELED);
        navView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                // R.id.setting opens RecycleBinActivity, not SettingsActivity. Returning true
                // marks the item as handled; any other id falls through to false.
                switch (item.getItemId()){
                    case R.id.setting:
                        Intent recycleBinIntent=new Intent(getActivity(), RecycleBinActivity.class);
                        startActivity(recycleBinIntent);
                        return true;
                    case R.id.info:
                        Intent infoIntent=new Intent(getActivity(), InfoActivity.class);
                        startActivity(infoIntent);
                        return true;
                    case R.id.location:
                        Intent mapIntent=new Intent(getActivity(), GoogleMapActivity.class);
                        startActivity(mapIntent);
                        return true;


                }
                return false;
            }
        });

        return view;
    }

    /**
     * Attaches a lasting listener on adds/addshow that copies the banner id, the interstitial id
     * and the type into showAdd and addtype each time that node changes. The values arrive
     * asynchronously, so code that reads addtype right after a call still sees the old value.
     */
    private void readAdSettings() {
        mDatabase= FirebaseDatabase.getInstance().getReference();
        // addValueEventListener stays attached and fires on every change under adds/addshow, so
        // the ad settings follow the database. A call of this method replaces the listener of the
        // call before; onDestroyView removes the last one.
        if (adsListener != null) {
            mDatabase.child("adds").child("addshow").removeEventListener(adsListener);
        }
        adsListener = mDatabase.child("adds").child("addshow").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // A missing node leaves the earlier ad settings in place.
                if (dataSnapshot.exists()) {

                    // Each pass reads from dataSnapshot (the addshow node itself), not from data.
                    // All passes therefore write the same three values, and a node with no
                    // children sets nothing.
                    for (DataSnapshot data : dataSnapshot.getChildren()) {



                            showAdd.setBanarAdd((String) dataSnapshot.child("banarAdd").getValue());
                            showAdd.setInterAddp((String) dataSnapshot.child("interAddp").getValue());
                            // String.valueOf turns a missing "type" into the text "null" rather
                            // than null. After any existing snapshot, addtype is therefore
                            // non-null, and only the exact text "1" enables ads.
                            addtype=String.valueOf(dataSnapshot.child("type").getValue());

                    }
                }
            }




            // On a read error the ad settings keep whatever values they held before.
            @Override
            public void onCancelled(DatabaseError error) {

            }
        });

    }

    /**
     * When addtype is "1", this shows the banner container, adds a new AdView for the banner unit
     * id and loads it. Otherwise it hides the container, or leaves it alone while addtype is still
     * null. Every path ends in showsync. Each call with type "1" adds one more AdView to the
     * container.
     */
    private void userTypewaisSync() {
        if (addtype != null ){
         if (addtype.equals("1")){

         layout.setVisibility(View.VISIBLE);
         adView = new AdView(getContext());
         adView.setAdSize(AdSize.BANNER);
         // String.valueOf turns a null banner id into the text "null" as the unit id.
         adView.setAdUnitId(String.valueOf(showAdd.getBanarAdd()));
         layout.addView(adView);
         AdRequest adRequest = new AdRequest.Builder().build();
         adView.loadAd(adRequest);

         showsync();

         }else {
         layout.setVisibility(View.GONE);
         showsync();
         }

        }else {
         showsync();
        }
    }

    /**
     * Shows the dialog and enqueues the sync calls, which run side by side with no order between
     * them. Plan 0 syncs the user's doctors directly. Plans 1 and 2 first fetch MPOs, and
     * syncMpoinSqlDatabase starts the doctor sync once they are stored. Only syqType values 0, 1
     * and 2 start any call.
     */
    private void showsync() {
        loadingdialog.show();
        if (syqType==0){
            syncDoctorData();
            syncGroupDate();
            syncSlabCommissionData();
            synciteminSqlDatabase();
        }else if (syqType==1){
            syncMpoinSqlDatabase(syqType);
            syncGroupDate();
            syncSlabCommissionData();
            synciteminSqlDatabase();
        }else if (syqType==2){
            syncMpoinSqlDatabase(syqType);
            syncGroupDate();
            syncSlabCommissionData();
            synciteminSqlDatabase();
        }
    }

    /**
     * Fetches the priced item list and inserts each item whose name is not yet stored. This
     * callback alone dismisses the dialog, re-enables the sync card and shows the result toast.
     * The group, slab, doctor and MPO calls may still be running when it finishes.
     */
    private void synciteminSqlDatabase() {
        APIService service= ApiClient.getRetrofit().create(APIService.class);
        try{
            Call<List<StockItemWithPriceModel>> call =service.getItemList();
            call.enqueue(new Callback<List<StockItemWithPriceModel>>() {
                @Override
                public void onResponse(Call<List<StockItemWithPriceModel>> call, Response<List<StockItemWithPriceModel>> response) {
                    if (response.isSuccessful()){
                        if (response.body() != null){
                            List<StockItemWithPriceModel> Itemdatalist=response.body();
                            StockItemModel stockItem;
                            if (Itemdatalist.size() >0){
                                for (int i=0;i<Itemdatalist.size();i++){
                                    stockItem=new StockItemModel();
                                    stockItem.setStrItemName(Itemdatalist.get(i).getItemName());
                                    stockItem.setStockGroupName(Itemdatalist.get(i).getGroupName());
                                    stockItem.setCommissionGroup(Itemdatalist.get(i).getCommgroupgame());
                                    // The unit is stored as "0", and the closing balance field
                                    // holds the item's rate. Double.parseDouble throws on a null
                                    // or non-numeric rate, and because that happens inside the
                                    // callback, the try around enqueue does not catch it.
                                    stockItem.setStrUnit("0");
                                    stockItem.setDblClsBalance(Double.parseDouble(Itemdatalist.get(i).getDblRate()));

                                    // Items are matched by name only, so an existing item keeps
                                    // its old stored rate. For example, if the API returns A at 10
                                    // and B at 5 and A is already stored, only B is inserted.
                                    boolean itemExists= dbHelper.findbyItem(String.valueOf(Itemdatalist.get(i).getItemName()));
                                    if (!itemExists){
                                        dbHelper.addStockItem(stockItem);
                                    }
                                }
                            }
                        }
                        // Also reached on a successful response with a null body or an empty list,
                        // so the dialog closes in those cases too.
                        loadingdialog.dismiss();
                        syncCardBtn.setClickable(true);
                        Toast.makeText(getContext(), "synchronized successful", Toast.LENGTH_SHORT).show();
                    }else {
                        // A non-2xx response is passed to onFailure as an HttpException, so it
                        // gets the same dismissal, re-enable and toast as a network error.
                        onFailure(call, new HttpException(response));
                    }
                }

                @Override
                public void onFailure(Call<List<StockItemWithPriceModel>> call, Throwable t) {
                    loadingdialog.dismiss();
                    syncCardBtn.setClickable(true);
                    // The empty-string prefix keeps the toast from receiving null; a null message
                    // shows as the text "null".
                    Toast.makeText(getContext(), ""+t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        }catch (Exception er){


        }
    }

    /**
     * Appends stock groups by position. The local table is treated as a prefix of the API list,
     * and the API entries past the local count are inserted. Local rows are never renamed or
     * removed here.
     */
    private void syncGroupDate() {

        APIService service= ApiClient.getRetrofit().create(APIService.class);
        try{
            Call<List<StockGroup>> call =service.getGroup();
            call.enqueue(new Callback<List<StockGroup>>() {
                @Override
                public void onResponse(Call<List<StockGroup>> call, Response<List<StockGroup>> response) {
                    if (response.isSuccessful()){
                        if (response.body() != null){
                            List<StockGroup> groupApiList=response.body();

                            List<StockGroup> groupSqlList=dbHelper.getStocGroup();
                            if (groupSqlList.size() < 0){
                                for (int i=0;i<groupApiList.size() ;i++){
                                    StockGroup group=new StockGroup();
                                    group.setGroupName(groupApiList.get(i).getGroupName());
                                    dbHelper.addStockGroup(group);
                                }
                                dbHelper.getStocGroup();
                            }else if (groupSqlList.size() < groupApiList.size()){
                                for (int i=groupSqlList.size(); i<groupApiList.size(); i++){
                                    StockGroup group=new StockGroup();
                                    group.setGroupName(groupApiList.get(i).getGroupName());
                                    dbHelper.addStockGroup(group);
                                }
                                // The list returned by this read is not kept.
                                dbHelper.getStocGroup();
                            }
                        }
                    }
                }

                // Failures are ignored here; the dialog's state depends only on the item sync.
                @Override
                public void onFailure(Call<List<StockGroup>> call, Throwable t) {

                }
            });
        }catch (Exception err){
            Log.d("syncGroupDate", "syncGroupDate: "+err.getMessage());
        }

    }


    /**
     * Reads the first login row and calls get(0), which throws when there are no rows. Type 0
     * syncs doctors for the "userID" preference. Types 1 and 2 sync doctors for each stored MPO
     * code.
     */
    private void syncDoctorData() {
        List<MpoModel> list=new ArrayList<>();
        List<LoginModel> loginInfoList=dbHelper.getloginfo();
        if (loginInfoList.get(0).getIntMpoType()==0){
            SharedPreferences shr = PreferenceManager.getDefaultSharedPreferences(getContext());
            String userId = shr.getString("userID","");
            syncDoctor(userId);
        }else if (loginInfoList.get(0).getIntMpoType()==1){
            list=dbHelper.getMpo();
            for (MpoModel data:list) {
                syncDoctor(data.getStrTC());
                // This runs once per MPO, and each run rewrites every MPO in Firebase. With 3
                // stored MPOs, that means 9 mpoList writes and 9 head-link writes.
                addMpoListinAh();
            }
        }else if (loginInfoList.get(0).getIntMpoType()==2){
            list=dbHelper.getMpo();
            for (MpoModel data:list) {
                syncDoctor(data.getStrTC());
                addMpoListinAh();
            }
        }
    }

    /**
     * Appends doctors for one user id by position, as syncGroupDate does for groups. Each new row
     * stores the given id together with the API's customer name.
     */
    private void syncDoctor(final String userId) {

        APIService  service= ApiClient.getRetrofit().create(APIService.class);
        try {
            Call<List<DoctorModel>> call=service.getDoctor(userId);
            call.enqueue(new Callback<List<DoctorModel>>() {
                @Override
                public void onResponse(Call<List<DoctorModel>> call, Response<List<DoctorModel>> response) {
                    if (response.isSuccessful() && response.body() != null){
                        List<DoctorModel> doctorApiList=response.body();
                        List<DoctorModel> doclist=dbHelper.getDoctorList(userId);
                        if (doclist.size() < 0){
                            for (int i=0;i<doctorApiList.size();i++){
                                if (i==0){
                                    dbHelper.addDoctor(new DoctorModel(String.valueOf(userId), "New Doctor"));
                                    Toast.makeText(getActivity(), "add one new Doctor", Toast.LENGTH_SHORT).show();
                                }

                                dbHelper.addDoctor(new DoctorModel(String.valueOf(userId), doctorApiList.get(i).getStrCustomerName()));
                            }

                        }else if (doclist.size() < doctorApiList.size()){
                            for (int i=doclist.size();i<doctorApiList.size(); i++){
                                dbHelper.addDoctor(new DoctorModel(String.valueOf(userId), doctorApiList.get(i).getStrCustomerName()));
                            }
                        }

                    }
                }

                // Failures are ignored; the doctor table keeps its current rows.
                @Override
                public void onFailure(Call<List<DoctorModel>> call, Throwable t) {

                }
            });
        }catch (Exception err){

        }



    }

    /**
     * Appends commission slabs by position. It copies the group, the from and to range, the
     * percentage and the date into a new model before inserting it.
     */
    private void syncSlabCommissionData() {
        APIService  service= ApiClient.getRetrofit().create(APIService.class);
        try {
            Call<List<CommissionSlabModel>> call=service.getCommissionslab();
            call.enqueue(new Callback<List<CommissionSlabModel>>() {
                @Override
                public void onResponse(Call<List<CommissionSlabModel>> call, Response<List<CommissionSlabModel>> response) {
                    if (response.isSuccessful() && response.body() != null){
                        List<CommissionSlabModel> slabApiList=response.body();
                        List<CommissionSlabModel> sqlslabList=dbHelper.getSlabCommissionList();
                        if (sqlslabList.size() < 0){
                            for (int i=0;i<slabApiList.size();i++){
                                CommissionSlabModel slab=new CommissionSlabModel();
                                slab.setGroupName(slabApiList.get(i).getGroupName());
                                slab.setDblToRange(slabApiList.get(i).getDblToRange());
                                slab.setDblFromRange(slabApiList.get(i).getDblFromRange());
                                slab.setDblPercentage(slabApiList.get(i).getDblPercentage());
                                slab.setStrDate(slabApiList.get(i).getStrDate());

                                dbHelper.addCommissionSlab(slab);

                            }

                        }else if (sqlslabList.size() < slabApiList.size()){
                            for (int i=sqlslabList.size();i<slabApiList.size(); i++){
                                CommissionSlabModel slab=new CommissionSlabModel();
                                slab.setGroupName(slabApiList.get(i).getGroupName());
                                slab.setDblToRange(slabApiList.get(i).getDblToRange());
                                slab.setDblFromRange(slabApiList.get(i).getDblFromRange());
                                slab.setDblPercentage(slabApiList.get(i).getDblPercentage());
                                slab.setStrDate(slabApiList.get(i).getStrDate());
                                dbHelper.addCommissionSlab(slab);
                            }
                        }

                    }
                }

                @Override
                public void onFailure(Call<List<CommissionSlabModel>> call, Throwable t) {

                }
            });
        }catch (Exception ex){

        }
    }

    /**
     * Binds the views, shows today's date, creates the database helper and the Firebase handles,
     * then calls getUserInfo. getUserInfo has to come last because it sets text and visibility on
     * the views bound here.
     */
    private void init(View view) {
        sealsOrder=view.findViewById(R.id.seals_order);
        doctor=view.findViewById(R.id.doctor_card_v);
        userInfoTv=view.findViewById(R.id.user_info_tv);
        syncCardBtn=view.findViewById(R.id.syncCardBtn);
        orderVewCardV=view.findViewById(R.id.order_list_Cv);
        draftCardV=view.findViewById(R.id.draft_card_v);
        syncimage=view.findViewById(R.id.synk_image);
        dbHelper= new SqliteDbHelper(getContext());
        signoutCv=view.findViewById(R.id.sign_out_cv);
        unapprovedCV=view.findViewById(R.id.un_approved_order_Cv);
        approvedCV=view.findViewById(R.id.approved_order_list_Cv);
        dateTimeDisplay=view.findViewById(R.id.date_show_tv);
        notapprovTv=view.findViewById(R.id.not_approved_Tv);
        // Looked up in loadingdialog, not in view, so it relies on onCreateView having set the
        // dialog's content first.
        layout=loadingdialog.findViewById(R.id.test);
        userTypeTV=view.findViewById(R.id.user_type_tv);
        mpoLayout=view.findViewById(R.id.item_and_draft_for_mpo);
        aHLayout=view.findViewById(R.id.item_and_draft_for_area_hade);
        calendar = Calendar.getInstance();
        // Formats as two-digit day, two-digit month and four-digit year joined by dashes, using
        // the device's default locale and time zone.
        dateFormat = new SimpleDateFormat("dd-MM-yyyy");
        versionCode=view.findViewById(R.id.v_code);
        date = dateFormat.format(calendar.getTime());
        dateTimeDisplay.setText(date);
        doctorCardImageV=view.findViewById(R.id.doctor_card_imgage_v);
        doctorTextV=view.findViewById(R.id.doctor_text_v);
        orderPanel=view.findViewById(R.id.orderPanel);
        dbHelper= new SqliteDbHelper(getContext());
        mAuth=FirebaseAuth.getInstance();
        databaseReference= FirebaseDatabase.getInstance().getReference();
        mpoList=new ArrayList<>();
        getUserInfo();

    }

    /**
     * Wires the card clicks. It runs after onCreateView returns, so the fields that init set are
     * ready here.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        sealsOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Disabled and greyed out before navigating. finish() closes the host activity, so
                // this fragment is not shown again with the grey background.
                sealsOrder.setClickable(false);
                sealsOrder.setBackgroundColor(Color.parseColor("#bdbdbd"));
                Intent intent=new Intent(getActivity(), SalesOrderActivity.class);

                startActivity(intent);

                getActivity().overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
                getActivity().finish();
            }
        });
        doctor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The card stays unclickable until onResume. Types 1 and 2 open DraftActivity and
                // type 0 opens DoctorActivity; any other type opens nothing, yet the card remains
                // disabled until the next resume.
                doctor.setClickable(false);
                if (type == 1){
                    Intent intent=new Intent(getActivity(), DraftActivity.class);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
                }else if (type==2){
                    Intent intent=new Intent(getActivity(), DraftActivity.class);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
                }else  if (type==0){
                    Intent intent=new Intent(getActivity(), DoctorActivity.class);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
                }
            }
        });

        signoutCv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Re-reading the ad settings here replaces the listener; the dialog below uses
                // whatever addtype already holds.
                readAdSettings();
                // Asks for confirmation. Only the positive button signs out; the negative button
                // just closes the dialog.
                new AlertDialog.Builder(getContext())
                        .setTitle("Exit")
                        .setMessage("Do you really want to logout?")
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // The stored sign-in state is set to "B" before any navigation, on
                                // both the ad and the non-ad path.
                                dbHelper.signInfo("B");
                                // Comparing from the literal side keeps a null addtype on the
                                // non-ad path.
                                if ("1".equals(addtype)){

                                    interstitialAd=new InterstitialAd(getActivity());
                                    interstitialAd.setAdUnitId(showAdd.getInterAddp());
                                    AdRequest adRequest = new AdRequest.Builder().build();
                                    interstitialAd.loadAd(adRequest);

                                    // Both ad outcomes end at RegisterActivity. A failed load goes
                                    // there at once; a loaded ad is shown, and closing it goes
                                    // there.
                                    interstitialAd.setAdListener(new AdListener() {
                                        @Override
                                        public void onAdLoaded() {
                                            super.onAdLoaded();
                                            if (interstitialAd.isLoaded()){
                                                interstitialAd.show();
                                            }
                                        }

                                        @Override
                                        public void onAdFailedToLoad(int i) {
                                            super.onAdFailedToLoad(i);
                                            Intent intent=new Intent(getActivity(), RegisterActivity.class);
                                            startActivity(intent);
                                            getActivity().finish();
                                        }

                                        @Override
                                        public void onAdClosed() {
                                            Intent intent=new Intent(getActivity(), RegisterActivity.class);
                                            startActivity(intent);
                                            getActivity().finish();
                                        }
                                    });
                                }else {
                                    Intent intent=new Intent(getActivity(), RegisterActivity.class);
                                    startActivity(intent);
                                    getActivity().finish();
                                }


                            }
                        })
                        .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .setIcon(R.drawable.dialog_warning)
                        .show();

            }
        });
        // Opens the order status screen and finishes the host activity, so going back does not
        // return here.
        orderVewCardV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getActivity(), OrderStatusActivity.class);
                startActivity(intent);

                getActivity().overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
                getActivity().finish();
            }
        });
        draftCardV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(getActivity(), DraftActivity.class);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
            }
        });
        unapprovedCV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Disabled so repeated taps do not open several screens; onResume re-enables it.
                unapprovedCV.setClickable(false);
                Intent intent =new Intent(getActivity(), NotApprovedActivity.class);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
            }
        });
        // Finishes the host activity after starting the approved list, like the order status card.
        approvedCV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getActivity(), ApprovedOrderListActivity.class);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
                getActivity().finish();

            }
        });
    }

    /**
     * Re-enables the cards that their click handlers disable. The sales order card is not included
     * because its click finishes the activity.
     */
    @Override
    public void onResume() {
        super.onResume();
        unapprovedCV.setClickable(true);
        draftCardV.setClickable(true);
        doctor.setClickable(true);

    }

    /**
     * Detaches the ad listener so Firebase stops sending ad updates to this fragment once its view
     * is gone. mDatabase and adsListener are set in onCreateView through readAdSettings.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mDatabase.child("adds").child("addshow").removeEventListener(adsListener);
    }

    /**
     * Fetches MPOs by userid from the area endpoint (type 1) or the division endpoint (type 2),
     * stores them locally, then runs syncDoctorData so doctors are fetched for the stored MPO
     * codes.
     */
    private void syncMpoinSqlDatabase(int type) {
        APIService service= ApiClient.getRetrofit().create(APIService.class);

        Call<List<MpoModel>> call = null;
        if (type==1){
            call =service.getMpo(userid);
        }else if (type == 2){
            call =service.getMpofromDivision(userid);
        }

        call.enqueue(new Callback<List<MpoModel>>() {
            @Override
            public void onResponse(Call<List<MpoModel>> call, Response<List<MpoModel>> response) {
                if (response.isSuccessful() && response.body() !=null){
                    List<MpoModel> mpoList=response.body();
                    // Local MPOs are cleared first, so the count read next reflects what remains
                    // after the delete. With an empty table, every fetched MPO is added starting
                    // at index 0.
                    dbHelper.deleteAllMpo();
                    List<MpoModel> sqlMpoList=dbHelper.getMpo();

                    if (sqlMpoList.size() < 0){
                        for (int i=0; i<mpoList.size(); i++){
                            MpoModel mpo=mpoList.get(i);
                            dbHelper.addMpo(mpo);
                        }
                        syncDoctorData();
                    }else if (sqlMpoList.size() < mpoList.size()){
                        for (int i=sqlMpoList.size(); i<mpoList.size(); i++){
                            MpoModel mpo=mpoList.get(i);
                            dbHelper.addMpo(mpo);
                        }
                        syncDoctorData();
                    }else {
                        // Every branch ends in syncDoctorData, so doctors sync after a successful
                        // MPO response whether or not any rows were added.
                        syncDoctorData();
                    }
                }
            }

            @Override
            public void onFailure(Call<List<MpoModel>> call, Throwable t) {
                // On failure only a toast appears; no doctor sync runs this round.
                Toast.makeText(getContext(), ""+t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Reads the first login row and does nothing when there is none. Long.valueOf throws
     * NumberFormatException when the "userID" preference is missing or not numeric, because the
     * default is an empty string.
     */
    private void getUserInfo() {
        List<LoginModel> loginInfoList=dbHelper.getloginfo();
        LoginModel loginfo;
        if (loginInfoList.size() > 0){
            loginfo=loginInfoList.get(0);
            SharedPreferences shr = PreferenceManager.getDefaultSharedPreferences(getContext());
            String userhId = shr.getString("userID","");
            int userType=shr.getInt("userType",0);
            userid =Long.valueOf(userhId);
            // The userType preference, not the login row, chooses the label. Type 0 shows
            // territory code, ledger name and territory name joined by " - ", and any other type
            // shows the ledger name alone.
            if (userType==0){
                userInfoTv.setText(loginfo.getStrTeritorryCode()+" - "+loginfo.getStrLedgerName()+" - "+loginfo.getStrTeritorryName());
            }else {
                userInfoTv.setText(loginfo.getStrLedgerName());
            }

            // The login row's MPO type sets type, syqType and the layout. Type 0 shows the MPO
            // section. Type 1 changes the doctor card to Draft and shows the area section. Type 2
            // does the same and also shows the order panel and relabels the not-approved text.
            type=loginfo.getIntMpoType();
            if (loginfo.getIntMpoType()== 0){
                userTypeTV.setText("MPO : ");
                syqType=0;
                mpoLayout.setVisibility(View.VISIBLE);
            }else if (loginfo.getIntMpoType() ==1){
                doctorCardImageV.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.report));
                doctorTextV.setText("Draft");
                userTypeTV.setText("AH : ");
                syqType=1;
                aHLayout.setVisibility(View.VISIBLE);
            }else if (loginfo.getIntMpoType() == 2){
                orderPanel.setVisibility(View.VISIBLE);
                doctorCardImageV.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.report));
                doctorTextV.setText("Draft");
                notapprovTv.setText("AH Approved");
                userTypeTV.setText("DH : ");
                syqType=2;
                aHLayout.setVisibility(View.VISIBLE);
            }
        }
    }
    /**
     * Listens on users/<userID>/mpoList and appends each child as an Mpo on every change. mpoList
     * is not cleared first, so 2 children followed by one change leaves 4 entries.
     */
    private void getmpodataFromFirebase() {
        SharedPreferences sharedPreferences=PreferenceManager.getDefaultSharedPreferences(getContext());
        String userId=sharedPreferences.getString("userID","");

        databaseReference.child("users").child(userId).child("mpoList").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                if (snapshot.exists()){
                    for (DataSnapshot dataSnapshot:snapshot.getChildren()) {
                        Mpo mpo= dataSnapshot.getValue(Mpo.class);
                        mpoList.add(mpo);
                    }
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });
    }

    /**
     * Writes each stored MPO to users/<userID>/mpoList/<MPO code>. Because the key is the code,
     * repeat writes overwrite instead of duplicating. It then writes this user's id into each
     * MPO's own user node.
     */
    private void addMpoListinAh() {
        DatabaseReference  headRef=null;
        SharedPreferences shr=PreferenceManager.getDefaultSharedPreferences(getContext());
        String userId=shr.getString("userID","");
        int userType=shr.getInt("userType",0);
        DatabaseReference mpoRef;
        List<MpoModel> fromsqliteDatalist=dbHelper.getMpo();
        for (MpoModel data: fromsqliteDatalist){
            String  mpoCode=data.getStrTC();
            mpoRef=databaseReference.child("users").child(userId).child("mpoList").child(mpoCode);
            mpoRef.setValue(data).addOnCompleteListener(new OnCompleteListener<Void>() {
                @Override
                public void onComplete(@NonNull Task<Void> task) {
                    if (task.isSuccessful()){
                        String token= FirebaseInstanceId.getInstance().getToken();
                        Map m=new HashMap();
                        m.put("tokenId",token);

                    }
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {
                    // One toast appears for each MPO write that fails.
                    Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        }
        // Link each MPO back to this user as area head (type 1) or division head (type 2)
        for (MpoModel mpodata:fromsqliteDatalist){
            String mpoCode=mpodata.getStrTC();
            // The userType preference chooses the target: 1 writes the areaHead field and 2 writes
            // the division field under the MPO's user node.
            if (userType==1){
                headRef=databaseReference.child("users").child(mpoCode).child("areaHead");
            }else if (userType==2){
                headRef=databaseReference.child("users").child(mpoCode).child("division");
            }
            // The value written is the "userID" preference string. Both listeners are empty, so
            // the outcome of these writes is not reported.
            headRef.setValue(userId).addOnCompleteListener(new OnCompleteListener<Void>() {
                @Override
                public void onComplete(@NonNull Task<Void> task) {

                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {

                }
            });
        }

    }

}
