package com.jalrotix.deeplaidlaboratoriesltd;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.jalrotix.deeplaidlaboratoriesltd.model.CommissionSlabModel;
import com.jalrotix.deeplaidlaboratoriesltd.model.DoctorModel;
import com.jalrotix.deeplaidlaboratoriesltd.model.DraftItemInfoModel;
import com.jalrotix.deeplaidlaboratoriesltd.model.LoginModel;
import com.jalrotix.deeplaidlaboratoriesltd.model.MpoModel;
import com.jalrotix.deeplaidlaboratoriesltd.model.SalesOrderMastarModel;
import com.jalrotix.deeplaidlaboratoriesltd.model.StockGroup;
import com.jalrotix.deeplaidlaboratoriesltd.model.StockItem;
import com.jalrotix.deeplaidlaboratoriesltd.model.VerifyModel;
import com.jalrotix.deeplaidlaboratoriesltd.network.ApiClient;
import com.jalrotix.deeplaidlaboratoriesltd.service.APIService;
import com.jalrotix.deeplaidlaboratoriesltd.sqlitedatabase.SqliteDbHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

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

    /**
     * Stores what a verified mobile and a successful sign-in of this seed user leave behind: the
     * OTP row, the LOGIN row and the preferences SigninFragment writes. Needs the back-end.
     */
    public static LoginModel signIn(String userId, String password) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        LoginModel user = ApiClient.getRetrofit().create(APIService.class).login(userId, password).execute().body();
        SqliteDbHelper db = new SqliteDbHelper(context);
        VerifyModel verified = new VerifyModel();
        verified.setOtpMobile(user.getStrMobileNo());
        verified.setToken("");
        db.addOtp(verified);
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
            long head = user.getLngUniqueNo();
            for (MpoModel mpo : (user.getIntMpoType() == 1 ? api.getMpo(head) : api.getMpofromDivision(head)).execute().body()) {
                db.addMpo(mpo);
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

    /** Starts the activity that from asked for last, as the system would, and lets it settle. */
    public static Activity follow(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        Activity activity = Robolectric.buildActivity(shadowOf(next).getIntentClass().asSubclass(Activity.class), next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }
}
