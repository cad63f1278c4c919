package com.jalrotix.deeplaidlaboratoriesltd;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.jalrotix.deeplaidlaboratoriesltd.model.LoginModel;
import com.jalrotix.deeplaidlaboratoriesltd.model.VerifyModel;
import com.jalrotix.deeplaidlaboratoriesltd.network.ApiClient;
import com.jalrotix.deeplaidlaboratoriesltd.service.APIService;
import com.jalrotix.deeplaidlaboratoriesltd.sqlitedatabase.SqliteDbHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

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
