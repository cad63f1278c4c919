package com.jalrotix.deeplaidlaboratoriesltd;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.telephony.SubscriptionManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;
import com.jalrotix.deeplaidlaboratoriesltd.model.CommissionSlabModel;
import com.jalrotix.deeplaidlaboratoriesltd.model.Details;
import com.jalrotix.deeplaidlaboratoriesltd.model.DoctorModel;
import com.jalrotix.deeplaidlaboratoriesltd.model.DraftItemInfoModel;
import com.jalrotix.deeplaidlaboratoriesltd.model.LoginModel;
import com.jalrotix.deeplaidlaboratoriesltd.model.MpoModel;
import com.jalrotix.deeplaidlaboratoriesltd.model.SalesOrderMastarModel;
import com.jalrotix.deeplaidlaboratoriesltd.model.StockGroup;
import com.jalrotix.deeplaidlaboratoriesltd.model.StockItem;
import com.jalrotix.deeplaidlaboratoriesltd.model.SubmitOrderModel;
import com.jalrotix.deeplaidlaboratoriesltd.model.Summary;
import com.jalrotix.deeplaidlaboratoriesltd.model.VerifyModel;
import com.jalrotix.deeplaidlaboratoriesltd.network.ApiClient;
import com.jalrotix.deeplaidlaboratoriesltd.service.APIService;
import com.jalrotix.deeplaidlaboratoriesltd.sqlitedatabase.SqliteDbHelper;

import org.junit.rules.ExternalResource;
import org.junit.rules.TestRule;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import salesbackend.SalesServer;

/**
 * Shared by the job tests: the back-end stand-in on a free port, a signed-in user as the sign-in
 * screen leaves it, and waiting for network answers to reach the main thread.
 */
public final class TestSupport {

    private TestSupport() {
    }

    /** Starts the back-end stand-in and points the app's ApiClient at it. */
    public static SalesServer startBackEnd() throws Exception {
        SalesServer server = SalesServer.start(0);
        System.setProperty("sales.api.url", server.baseUrl());
        return server;
    }

    public static void stopBackEnd(SalesServer server) {
        server.stop();
        System.clearProperty("sales.api.url");
    }

    /** The ICCID of the SIM that signIn's user verified with. */
    public static final String SIM = "8988011234567890123";

    /** Grants READ_PHONE_STATE with only the SIM of this ICCID in the phone. */
    public static void simIn(String iccId) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf(app.getSystemService(SubscriptionManager.class)).setActiveSubscriptionInfos(
                SubscriptionInfoBuilder.newBuilder().setId(1).setIccId(iccId).buildSubscriptionInfo());
    }

    /**
     * Stores what a verified mobile and a successful sign-in of this seed user leave behind: the
     * OTP row, the LOGIN row and the preferences SigninFragment writes, with the verified SIM in. Needs the back-end.
     */
    public static LoginModel signIn(String userId, String password) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        LoginModel user = ApiClient.getRetrofit().create(APIService.class).login(userId, password).execute().body();
        SqliteDbHelper db = new SqliteDbHelper(context);
        VerifyModel verified = new VerifyModel();
        verified.setOtpMobile(user.getStrMobileNo());
        verified.setToken(SIM);
        db.addOtp(verified);
        simIn(SIM);
        db.addLogInfo(user);
        String userID = user.getIntMpoType() == 0 ? user.getStrTeritorryCode() : String.valueOf(user.getLngUniqueNo());
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("userID", userID)
                .putInt("userType", user.getIntMpoType())
                .putString("loginId", user.getStrUserID())
                .putString("strLedgerName", user.getStrLedgerName())
                .commit();
        return user;
    }

    /**
     * Stores the back-end's master data as the settings screen's sync leaves it: stock groups,
     * items, commission slabs, an area or division head's MPOs, and the doctors of the user's
     * territory or of each MPO, "New Doctor" first. Needs the back-end and a signed-in user.
     */
    public static void syncMasterData(LoginModel user) throws Exception {
        APIService api = ApiClient.getRetrofit().create(APIService.class);
        SqliteDbHelper db = new SqliteDbHelper(RuntimeEnvironment.getApplication());
        for (StockGroup group : api.getGroup().execute().body()) {
            db.addStockGroup(group);
        }
        db.saveStockItem(api.getItemList().execute().body());
        for (CommissionSlabModel slab : api.getCommissionslab().execute().body()) {
            db.addCommissionSlab(slab);
        }
        List<String> territories = new ArrayList<>();
        if (user.getIntMpoType() == 0) {
            territories.add(user.getStrTeritorryCode());
        } else {
            syncMpos(user);
            for (MpoModel mpo : db.getMpo()) {
                territories.add(mpo.getStrTC());
            }
        }
        for (String territory : territories) {
            db.addDoctor(new DoctorModel(territory, "New Doctor"));
            for (DoctorModel doctor : api.getDoctor(territory).execute().body()) {
                db.addDoctor(new DoctorModel(territory, doctor.getStrCustomerName()));
            }
        }
    }

    /**
     * Stores a one-line draft order as the order screen's save does (master row, then its line),
     * with the item's rate and commission group from the synced items.
     */
    public static void addDraft(String mpo, long orderId, String doctor, String group, String item, int quantity, double total) {
        SqliteDbHelper db = new SqliteDbHelper(RuntimeEnvironment.getApplication());
        StockItem stock = db.findbyItemName(item);
        SalesOrderMastarModel order = new SalesOrderMastarModel();
        order.setMpo(mpo);
        order.setOrderId(orderId);
        order.setDoctor(doctor);
        order.setDate("01-12-2026");
        order.setTotlaQty(quantity);
        order.setTotalAmount(total);
        order.setReciveAddress("House " + orderId);
        order.setNewCustomer("");
        db.addSalesOrderMaster(order);
        DraftItemInfoModel line = new DraftItemInfoModel();
        line.setMpo(mpo);
        line.setOrderid(orderId);
        line.setDoctorName(doctor);
        line.setGroupName(group);
        line.setSlabgroupName(stock.getCommgroupgame());
        line.setItemName(item);
        line.setItemPrice(stock.getDblClsBalance());
        line.setItemQuentity(quantity);
        line.setItemSubtotal(stock.getDblClsBalance() * quantity);
        line.setNewCustomer("");
        db.addDraftItems(line);
    }

    /** The first TextView at or under view that shows exactly this text, or null. */
    public static TextView withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The view with this id in the row (or list entry) that shows text. */
    public static View inRowOf(View screen, String text, int id) {
        View row = withText(screen, text);
        while (row.findViewById(id) == null) {
            row = (View) row.getParent();
        }
        return row.findViewById(id);
    }

    /** Runs everything the main looper has queued, layout frames and delayed posts included. */
    public static void settle() {
        shadowOf(Looper.getMainLooper()).runToEndOfTasks();
    }

    /** Presses the positive button of the latest (AppCompat) alert dialog. */
    public static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    /** Runs the main looper until the condition holds, giving network calls up to 10 s. */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("condition not reached in 10 s");
    }

    /** Waits until every back-end call has been answered and its callback has run. */
    public static void waitForBackEnd() throws InterruptedException {
        Dispatcher calls = ((OkHttpClient) ApiClient.getRetrofit().callFactory()).dispatcher();
        waitUntil(() -> calls.runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * An MPO's order of one item as FinalOrderFragment sends it: submitted to the back-end and,
     * when kept (on the MPO's own device), stored locally as ordered on that date.
     */
    public static void placeOrder(long orderId, String mpo, String doctor, int quantity, String date, boolean kept) throws Exception {
        Summary summary = new Summary();
        summary.setOrderId(orderId);
        summary.setMpo(mpo);
        summary.setDoctor(doctor);
        summary.setDate(date);
        summary.setTotlaQty(quantity);
        summary.setTotalAmount(quantity * 1.2);
        Details line = new Details();
        line.setOrderid(orderId);
        line.setMpo(mpo);
        line.setDoctorName(doctor);
        line.setGroupName("Tablet");
        line.setSlabgroupName("General");
        line.setItemName("Paracetamol 500mg");
        line.setItemPrice(1.2);
        line.setItemQuentity(quantity);
        line.setItemTotalPrice(quantity * 1.2);
        line.setDate(date);
        SubmitOrderModel order = new SubmitOrderModel();
        order.setSummary(new ArrayList<>(Collections.singletonList(summary)));
        order.setDetails(new ArrayList<>(Collections.singletonList(line)));
        ApiClient.getRetrofit().create(APIService.class).submitOrderList(new Gson().toJsonTree(order).getAsJsonObject()).execute();
        if (kept) {
            SqliteDbHelper db = new SqliteDbHelper(RuntimeEnvironment.getApplication());
            SalesOrderMastarModel master = new Gson().fromJson(new Gson().toJson(summary), SalesOrderMastarModel.class);
            db.addSalesOrderMaster(master);
            DraftItemInfoModel item = new DraftItemInfoModel(doctor, "Tablet", "General", "Paracetamol 500mg", 1.2, quantity * 1.2, quantity);
            item.setOrderid(orderId);
            item.setMpo(mpo);
            item.setItemSubtotal(quantity * 1.2);
            db.addDraftItems(item);
            db.updaOrderStatusAndDate(Collections.singletonList(master), date);
        }
    }

    /** Stores the signed-in AH's or DH's MPOs in MPOLIST, as the settings screen's MPO sync does. */
    public static void syncMpos(LoginModel head) throws Exception {
        APIService api = ApiClient.getRetrofit().create(APIService.class);
        long uniqueNo = head.getLngUniqueNo();
        SqliteDbHelper db = new SqliteDbHelper(RuntimeEnvironment.getApplication());
        for (MpoModel mpo : (head.getIntMpoType() == 1 ? api.getMpo(uniqueNo) : api.getMpofromDivision(uniqueNo)).execute().body()) {
            db.addMpo(mpo);
        }
    }

    /** The AH's approval of these orders as FinalApprovedFragment sends it to the back-end. */
    public static void approveOnServer(long... orderIds) throws Exception {
        List<Summary> approved = new ArrayList<>();
        for (long orderId : orderIds) {
            Summary summary = new Summary();
            summary.setOrderId(orderId);
            summary.setStatus(1);
            summary.setApproveBy("5001");
            summary.setApproveDate(today());
            approved.add(summary);
        }
        ApiClient.getRetrofit().create(APIService.class).submitApprovedList(approved).execute();
    }

    /** The value at this path of the Firebase stand-in (maps for inner nodes), null when absent. */
    public static Object firebaseValue(String path) {
        final Object[] value = {null};
        FirebaseDatabase.getInstance().getReference().child(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                value[0] = snapshot.getValue();
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        return value[0];
    }

    /** Runs the back-end stand-in around each test, as a JUnit rule. */
    public static TestRule backEnd() {
        return new ExternalResource() {
            private SalesServer server;

            @Override
            protected void before() throws Exception {
                server = startBackEnd();
            }

            @Override
            protected void after() {
                stopBackEnd(server);
            }
        };
    }

    /** Today as the app writes order dates. */
    public static String today() {
        return new SimpleDateFormat("dd-MM-yyyy").format(new Date());
    }

    /** Taps the view and lets the main thread run what the tap posted. */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the action view of this toolbar_main menu item. */
    public static void tapAction(Activity activity, int itemId) {
        click(((Toolbar) activity.findViewById(R.id.toolbar_main)).getMenu().findItem(itemId).getActionView());
    }

    /** Opens Home and taps this card or bottom-navigation item; returns the screen it starts. */
    public static Activity openFromHome(int viewId) {
        Activity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(home.findViewById(viewId));
        return follow(home);
    }

    /** Starts the activity that from asked for last, as the system would, and lets it settle. */
    public static Activity follow(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        Activity activity = Robolectric.buildActivity(shadowOf(next).getIntentClass().asSubclass(Activity.class), next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The texts of the shown views with this id under root, in layout order. */
    public static List<String> texts(View root, int id) {
        List<String> texts = new ArrayList<>();
        if (root.getId() == id && root instanceof TextView && root.isShown()) {
            texts.add(((TextView) root).getText().toString());
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) root).getChildAt(i), id));
            }
        }
        return texts;
    }

    /** The list row (a RecyclerView's or AdapterView's child) under root that shows this text, or null. */
    public static View row(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
            View row = root;
            while (!(row.getParent() instanceof RecyclerView || row.getParent() instanceof AdapterView)) {
                row = (View) row.getParent();
            }
            return row;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View row = row(((ViewGroup) root).getChildAt(i), text);
                if (row != null) {
                    return row;
                }
            }
        }
        return null;
    }
}
