/*
 * Robolectric tests of what the launcher screen does on start. With nothing stored it stays on
 * VerifyActivity. With a stored OTP row whose SIM token matches the phone's SIM, a LOGIN row and
 * the user preferences, it passes through RegisterActivity to MainActivity. launch finds and
 * starts the manifest's launcher activity, and follow starts whatever an activity last asked for,
 * so a test chains them to walk the start-up path.
 */
package com.jalrotix.deeplaidlaboratoriesltd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.jalrotix.deeplaidlaboratoriesltd.model.LoginModel;
import com.jalrotix.deeplaidlaboratoriesltd.model.VerifyModel;
import com.jalrotix.deeplaidlaboratoriesltd.sqlitedatabase.SqliteDbHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @SuppressWarnings("unchecked")
    private Activity launch() throws Exception {
        // Builds the MAIN/LAUNCHER intent a home screen would send, limited to this package, so
        // the query sees only this app's activities.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(main, 0);
        // Exactly one launcher entry is required, so the pick of entry 0 below is never arbitrary.
        assertEquals(1, launchers.size());
        // The resolved class name is loaded by reflection, which is why the unchecked cast is
        // suppressed on the method.
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launchers.get(0).activityInfo.name);
        return Robolectric.buildActivity(launcher, main).setup().get();
    }

    private static Activity follow(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // Fails with a clear assertion when the activity started nothing, instead of a
        // NullPointerException on the next line.
        assertNotNull(next);
        Activity activity = Robolectric.buildActivity(shadowOf(next).getIntentClass().asSubclass(Activity.class), next).setup().get();
        // Runs what the new activity posted to the main looper during setup before the caller
        // inspects it.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void freshInstallShowsTheVerificationScreen() throws Exception {
        Activity first = launch();
        assertEquals(VerifyActivity.class, first.getClass());
        assertEquals(View.VISIBLE, first.findViewById(R.id.verify_mobile_et).getVisibility());
        // Not finishing means the verification screen stays up and does not redirect.
        assertFalse(first.isFinishing());
    }

    @Test
    public void verifiedSignedInUserReachesHomeWithNameAndRole() throws Exception {
        SqliteDbHelper db = new SqliteDbHelper(app);
        VerifyModel verified = new VerifyModel();
        verified.setOtpMobile("01700000002");
        verified.setToken(TestSupport.SIM);
        // The token stored with the verified mobile is the same ICCID that simIn puts in the phone
        // on the next line.
        db.addOtp(verified);
        TestSupport.simIn(TestSupport.SIM);
        LoginModel user = new LoginModel();
        user.setStrUserID("2001");
        user.setStrUserPassword("4444");
        user.setStrLedgerName("Jamal Ahmed");
        user.setIntMpoType(1);
        user.setStrTeritorryCode("201");
        user.setLngUniqueNo(5001);
        db.addLogInfo(user);
        // userID holds the unique number rather than the territory code because the user type is
        // 1; TestSupport.signIn uses the territory code only for type 0.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("userID", "5001").putInt("userType", 1).commit();

        // Launch lands on VerifyActivity, which hands over to RegisterActivity because an OTP row
        // exists, and RegisterActivity then starts MainActivity.
        Activity register = follow(launch());
        assertEquals(RegisterActivity.class, register.getClass());
        Activity home = follow(register);
        assertEquals(MainActivity.class, home.getClass());
        assertEquals("Jamal Ahmed", ((TextView) home.findViewById(R.id.user_info_tv)).getText().toString());
        assertEquals("AH : ", ((TextView) home.findViewById(R.id.user_type_tv)).getText().toString());
    }
}
