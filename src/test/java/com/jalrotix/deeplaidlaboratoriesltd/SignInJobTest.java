/*
 * Robolectric tests of the sign-in screen, reached the way the app starts: VerifyActivity is built
 * and its started activity is followed. A SalesServer is started before each test and stopped
 * after it. db and app point at the same application database that the screens use, so tests can
 * seed rows and check what sign-in stored. signIn types both fields, taps the button and waits
 * until the attempt has ended. confirm presses a dialog's positive button and idles the main
 * looper.
 */
package com.jalrotix.deeplaidlaboratoriesltd;

import static com.jalrotix.deeplaidlaboratoriesltd.TestSupport.follow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.jalrotix.deeplaidlaboratoriesltd.model.LoginModel;
import com.jalrotix.deeplaidlaboratoriesltd.model.MpoModel;
import com.jalrotix.deeplaidlaboratoriesltd.model.VerifyModel;
import com.jalrotix.deeplaidlaboratoriesltd.sqlitedatabase.SqliteDbHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import salesbackend.SalesServer;

/** First sign-in, sign-in again after sign-out, change of account. */
@RunWith(RobolectricTestRunner.class)
public class SignInJobTest {

    /**
     * The Robolectric application is shared with every activity built in the test, so the database
     * and preferences read here are the ones the screens write.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final SqliteDbHelper db = new SqliteDbHelper(app);
    private SalesServer server;

    @Before
    public void setUp() throws Exception {
        // Each test gets its own back-end instance, which tearDown stops.
        server = TestSupport.startBackEnd();
    }

    @After
    public void tearDown() {
        TestSupport.stopBackEnd(server);
    }

    /** The sign-in screen as the app shows it on start. */
    private static Activity start() {
        // The app opens on VerifyActivity, which hands over to the sign-in or home screen. follow
        // returns that next screen.
        return follow(Robolectric.buildActivity(VerifyActivity.class).setup().get());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void type(Activity screen, String userId, String password) {
        ((TextView) screen.findViewById(R.id.sign_in_t_code)).setText(userId);
        ((TextView) screen.findViewById(R.id.log_in_password)).setText(password);
    }

    /** Taps sign-in and waits for the answer: the spinner stops, or the next screen is asked for. */
    private static void signIn(Activity screen, String userId, String password) throws Exception {
        type(screen, userId, password);
        screen.findViewById(R.id.sign_in_btn).performClick();
        View spinner = screen.findViewById(R.id.sign_in_progressbar);
        // Waits for either outcome. On failure the spinner stops. On success the next screen is
        // queued. peekNextStartedActivity leaves the intent queued, so callers can still read it
        // with getNextStartedActivity.
        TestSupport.waitUntil(() -> spinner.getVisibility() != View.VISIBLE || shadowOf(screen).peekNextStartedActivity() != null);
    }

    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Stores a verified mobile number as if OTP verification had already been done. The token is
     * left empty.
     */
    private void verified(String mobile) {
        VerifyModel verified = new VerifyModel();
        verified.setOtpMobile(mobile);
        verified.setToken("");
        db.addOtp(verified);
    }

    /**
     * A first sign-in for 1002 with its verified mobile goes to MainActivity. It stores an "A"
     * login row whose password is not the typed text, and fills the preferences. It also writes a
     * Firebase user record with name and mobile but no password key.
     */
    @Test
    public void firstSignInStoresTheUserAndOpensHome() throws Exception {
        verified("01711000002");
        Activity screen = start();
        assertEquals("", text(screen, R.id.sign_in_t_code));
        signIn(screen, "1002", "2222");

        assertEquals(MainActivity.class, shadowOf(shadowOf(screen).getNextStartedActivity()).getIntentClass());
        LoginModel row = db.getloginfo().get(0);
        assertEquals("1002", row.getStrUserID());
        assertEquals("A", row.getStatus());
        assertNotEquals("2222", row.getStrUserPassword());
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(app);
        // The "userID" preference ("102") is a different id from the typed login id "1002", which
        // is kept under "loginId".
        assertEquals("102", pref.getString("userID", ""));
        assertEquals(0, pref.getInt("userType", -1));
        assertEquals("1002", pref.getString("loginId", ""));
        assertEquals("Karim Hossain", pref.getString("strLedgerName", ""));
        Map<?, ?> user = (Map<?, ?>) TestSupport.firebaseValue("users/102");
        assertEquals("Karim Hossain", user.get("strLedgerName"));
        assertEquals("01711000002", user.get("strMobileNo"));
        assertFalse(user.containsKey("strUserPassword"));
    }

    /**
     * Each refusal is checked in turn: empty user id, empty password, wrong password, a user whose
     * mobile is not the verified one, and a back end that answers "Not Found". After all of them
     * the spinner is hidden, no screen was started, no login row exists and no Firebase record
     * exists under users/103.
     */
    @Test
    public void signInRefusesEmptyFieldsWrongPasswordOtherMobileAndServerError() throws Exception {
        verified("01711000002");
        Activity screen = start();
        signIn(screen, "", "2222");
        assertEquals("user Id  Empty ", ShadowToast.getTextOfLatestToast());
        signIn(screen, "1002", "");
        assertEquals("password Empty", ShadowToast.getTextOfLatestToast());
        signIn(screen, "1002", "9999");
        assertEquals("Wrong password", ShadowToast.getTextOfLatestToast());
        signIn(screen, "1003", "3333");
        assertEquals("your verify mobile not match with your login id ", ShadowToast.getTextOfLatestToast());
        // Points the API base URL at a path the test server answers with "Not Found", so the error
        // text of a failed request is shown.
        System.setProperty("sales.api.url", server.baseUrl() + "offline/");
        signIn(screen, "1002", "2222");
        assertEquals("Not Found", ShadowToast.getTextOfLatestToast());

        assertEquals(View.INVISIBLE, screen.findViewById(R.id.sign_in_progressbar).getVisibility());
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals(0, db.getloginfo().size());
        assertNull(TestSupport.firebaseValue("users/103"));
    }

    /**
     * After a sign-out the stored row is checked locally, so the back end is stopped first. The
     * user id is prefilled and a wrong password is refused with a local message. The right
     * password opens home and sets the status back to "A". With status "A", a new app start skips
     * the sign-in screen and goes straight to home.
     */
    @Test
    public void signInAgainAfterSignOutChecksTheStoredRowWithoutServer() throws Exception {
        TestSupport.signIn("1002", "2222");
        db.signInfo("B");
        server.stop();
        Activity screen = start();
        assertEquals("1002", text(screen, R.id.sign_in_t_code));
        // With a signed-out row stored, the change-of-account button is not shown.
        assertTrue(screen.findViewById(R.id.sign_new_btn).getVisibility() != View.VISIBLE);
        signIn(screen, "1002", "0000");
        assertEquals("User id and password not match", ShadowToast.getTextOfLatestToast());
        signIn(screen, "1002", "2222");
        assertEquals(MainActivity.class, shadowOf(shadowOf(screen).getNextStartedActivity()).getIntentClass());
        assertEquals("A", db.getloginfo().get(0).getStatus());

        Activity register = start();
        assertEquals(MainActivity.class, shadowOf(shadowOf(register).getNextStartedActivity()).getIntentClass());
        assertTrue(register.isFinishing());
    }

    /**
     * Changing account needs confirmation, then the current user's id and password before anything
     * is removed. An empty id and a wrong password both leave the MPO and login rows in place. The
     * right pair clears them and all preferences but keeps the verified mobile. It then finishes
     * and opens a clean sign-in screen.
     */
    @Test
    public void changeOfAccountWipesAllButTheVerifiedMobileForTheRightUser() throws Exception {
        TestSupport.signIn("2001", "4444");
        // Adds an MPO row so the test can check that only the right credentials remove it.
        db.addMpo(new MpoModel(0, "101", "Rahim Uddin", "Dhanmondi"));
        db.signInfo("B");
        Activity screen = start();
        screen.findViewById(R.id.sign_new_btn).performClick();
        confirm();

        type(screen, "", "4444");
        screen.findViewById(R.id.remove_btn).performClick();
        confirm();
        assertEquals("user Id  Empty ", ShadowToast.getTextOfLatestToast());
        type(screen, "2001", "0000");
        screen.findViewById(R.id.remove_btn).performClick();
        confirm();
        assertEquals("your user Id and Password not match", ShadowToast.getTextOfLatestToast());
        // A refused removal keeps exactly the one MPO row and the one login row.
        assertEquals(1, db.getMpo().size());
        assertEquals(1, db.getloginfo().size());

        type(screen, "2001", "4444");
        screen.findViewById(R.id.remove_btn).performClick();
        confirm();
        assertEquals(0, db.getloginfo().size());
        assertEquals(0, db.getMpo().size());
        // The OTP row survives the wipe, so the device stays verified for the next account.
        assertEquals("01700000002", db.getOtp().get(0).getOtpMobile());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getAll().isEmpty());
        assertTrue(screen.isFinishing());
        Activity signIn = follow(screen);
        assertEquals("", text(signIn, R.id.sign_in_t_code));
        // With no stored account, the new sign-in screen starts with an empty id and hides the
        // change-of-account button.
        assertEquals(View.GONE, signIn.findViewById(R.id.sign_new_btn).getVisibility());
    }
}
