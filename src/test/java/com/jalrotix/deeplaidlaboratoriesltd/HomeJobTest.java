/*
 * Robolectric tests that sign a user in through TestSupport, build MainActivity and check what the
 * home screen shows and starts for each role. They also cover sign-out, the toolbar menu with the
 * notification bell, loss of connection and a changed SIM. The home helper idles the main looper
 * after setup so posted work has run before any check. assertOpens clicks a view and reads the
 * next started intent. That read also takes the intent off the queue, so consecutive calls each
 * see only the intent from their own click. Dialogs are confirmed by pressing their positive
 * button and idling again.
 */
package com.jalrotix.deeplaidlaboratoriesltd;

import static com.jalrotix.deeplaidlaboratoriesltd.TestSupport.follow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.google.firebase.database.FirebaseDatabase;
import com.jalrotix.deeplaidlaboratoriesltd.googleMap.GoogleMapActivity;
import com.jalrotix.deeplaidlaboratoriesltd.model.FirebaseNotification;
import com.jalrotix.deeplaidlaboratoriesltd.sqlitedatabase.SqliteDbHelper;
import com.jalrotix.deeplaidlaboratoriesltd.ui.about.ProfileActivity;
import com.jalrotix.deeplaidlaboratoriesltd.ui.approved.ApprovedOrderListActivity;
import com.jalrotix.deeplaidlaboratoriesltd.ui.doctor.DoctorActivity;
import com.jalrotix.deeplaidlaboratoriesltd.ui.draft.DraftActivity;
import com.jalrotix.deeplaidlaboratoriesltd.ui.errorPage.ErrorActivity;
import com.jalrotix.deeplaidlaboratoriesltd.ui.info.InfoActivity;
import com.jalrotix.deeplaidlaboratoriesltd.ui.mesage.ViewMessageActivity;
import com.jalrotix.deeplaidlaboratoriesltd.ui.notification.NotificationActivity;
import com.jalrotix.deeplaidlaboratoriesltd.ui.orderStatus.OrderStatusActivity;
import com.jalrotix.deeplaidlaboratoriesltd.ui.recyclebin.RecycleBinActivity;
import com.jalrotix.deeplaidlaboratoriesltd.ui.salesOrder.SalesOrderActivity;
import com.jalrotix.deeplaidlaboratoriesltd.ui.settings.SettingsActivity;
import com.jalrotix.deeplaidlaboratoriesltd.ui.unApproved.NotApprovedActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

/** Home for each role, sign-out, toolbar, connection loss and the identity page. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobTest {

    /**
     * The rule gives every test a running back end.
     */
    @Rule
    public final TestRule backEnd = TestSupport.backEnd();

    private static Activity home(String userId, String password) throws Exception {
        // Signing in comes first so MainActivity finds a signed-in user when it is created.
        TestSupport.signIn(userId, password);
        Activity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs callbacks that MainActivity posted during setup, so texts and visibilities are
        // final before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void assertOpens(Activity home, int id, Class<?> screen) {
        home.findViewById(id).performClick();
        // getNextStartedActivity removes the intent it returns, so this check consumes the click's
        // intent.
        assertEquals(screen, shadowOf(shadowOf(home).getNextStartedActivity()).getIntentClass());
    }

    private static void confirm(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the dialog's action and anything it posts finish before the caller checks the
        // result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * User 1001 is an MPO. The header shows "MPO : ", the MPO line built from code, name and area,
     * today's date and the version. Only the MPO card group is visible.
     */
    @Test
    public void mpoHomeShowsHeaderAndCardsAndNavigationOpenTheirScreens() throws Exception {
        Activity home = home("1001", "1111");
        assertEquals("MPO : ", text(home, R.id.user_type_tv));
        assertEquals("101 - Rahim Uddin - Dhanmondi", text(home, R.id.user_info_tv));
        // The expected date is formatted at assertion time with the same dd-MM-yyyy pattern the
        // screen uses.
        assertEquals(new SimpleDateFormat("dd-MM-yyyy").format(new Date()), text(home, R.id.date_show_tv));
        assertEquals("Version- 1.2.45", text(home, R.id.v_code));
        assertEquals(View.VISIBLE, home.findViewById(R.id.item_and_draft_for_mpo).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.item_and_draft_for_area_hade).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.orderPanel).getVisibility());

        // Each card and navigation item is clicked in turn. Because assertOpens consumes each
        // intent, a missing start fails at that step instead of matching an earlier one.
        assertOpens(home, R.id.doctor_card_v, DoctorActivity.class);
        assertOpens(home, R.id.draft_card_v, DraftActivity.class);
        assertOpens(home, R.id.syncCardBtn, SettingsActivity.class);
        assertOpens(home, R.id.setting, RecycleBinActivity.class);
        assertOpens(home, R.id.info, InfoActivity.class);
        assertOpens(home, R.id.location, GoogleMapActivity.class);
        assertOpens(home, R.id.order_list_Cv, OrderStatusActivity.class);
        assertOpens(home, R.id.seals_order, SalesOrderActivity.class);
    }

    /**
     * Checks both heads. The AH (2001) gets the head card group, with the doctor card relabelled
     * "Draft" and opening drafts. The DH (3001) also gets the order panel, with the approved-order
     * card labelled "AH Approved".
     */
    @Test
    public void headsGetDraftCardDivisionHeadTheApprovedPanelAndBackAsksFirst() throws Exception {
        Activity home = home("2001", "4444");
        assertEquals("AH : ", text(home, R.id.user_type_tv));
        assertEquals("Jamal Ahmed", text(home, R.id.user_info_tv));
        assertEquals("Draft", text(home, R.id.doctor_text_v));
        assertEquals(View.GONE, home.findViewById(R.id.item_and_draft_for_mpo).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.item_and_draft_for_area_hade).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.orderPanel).getVisibility());
        assertOpens(home, R.id.doctor_card_v, DraftActivity.class);
        assertOpens(home, R.id.un_approved_order_Cv, NotApprovedActivity.class);
        // Back on a head's home only shows a confirmation. The activity finishes only after the
        // positive button is pressed.
        home.onBackPressed();
        assertFalse(home.isFinishing());
        confirm((AlertDialog) ShadowDialog.getLatestDialog());
        assertTrue(home.isFinishing());

        // Clears the local tables so the second sign-in starts from an empty database and not the
        // AH's rows.
        new SqliteDbHelper(home).deleteAllTable();
        home = home("3001", "6666");
        assertEquals("DH : ", text(home, R.id.user_type_tv));
        assertEquals("Abdul Kader", text(home, R.id.user_info_tv));
        assertEquals("Draft", text(home, R.id.doctor_text_v));
        assertEquals("AH Approved", text(home, R.id.not_approved_Tv));
        assertEquals(View.VISIBLE, home.findViewById(R.id.orderPanel).getVisibility());
        assertOpens(home, R.id.doctor_card_v, DraftActivity.class);
        assertOpens(home, R.id.approved_order_list_Cv, ApprovedOrderListActivity.class);

    }

    /**
     * Confirming sign-out sets the stored login row's status to "B", finishes home and starts
     * RegisterActivity with the user id already filled in.
     */
    @Test
    public void signOutAfterConfirmMarksTheRowAndOpensSignIn() throws Exception {
        Activity home = home("1001", "1111");
        home.findViewById(R.id.sign_out_cv).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // "B" marks a signed-out row. SignInJobTest uses the same value to simulate a sign-out,
        // and "A" after a successful sign-in.
        assertEquals("B", new SqliteDbHelper(home).getloginfo().get(0).getStatus());
        assertTrue(home.isFinishing());
        Activity signIn = follow(home);
        assertEquals(RegisterActivity.class, signIn.getClass());
        assertEquals("1001", text(signIn, R.id.sign_in_t_code));
    }

    @Test
    public void toolbarOpensProfileAndMessagesAndBellCountsNotifications() throws Exception {
        TestSupport.signIn("2001", "4444");
        // The controller is kept so the test can later take the activity through pause, stop and
        // destroy.
        ActivityController<MainActivity> shown = Robolectric.buildActivity(MainActivity.class).setup();
        Activity home = shown.get();
        Menu menu = ((Toolbar) home.findViewById(R.id.toolbar_main)).getMenu();
        menu.performIdentifierAction(R.id.user_profile, 0);
        Activity profile = follow(home);
        assertEquals(ProfileActivity.class, profile.getClass());
        assertEquals("Jamal Ahmed", text(profile, R.id.profile_name_tv));
        assertEquals("User ID : 2001", text(profile, R.id.profile_user_id_tv));
        assertEquals("Mobile : 01700000002", text(profile, R.id.profile_mobile_tv));
        menu.performIdentifierAction(R.id.action_message, 0);
        assertEquals(ViewMessageActivity.class, shadowOf(shadowOf(home).getNextStartedActivity()).getIntentClass());

        // Two notifications written to Firebase under the path the app listens on should raise the
        // bell count to "2" and show its red circle.
        for (String orderId : new String[]{"9001", "9002"}) {
            FirebaseDatabase.getInstance().getReference().child("users/5001/notification/" + orderId).setValue(
                    new FirebaseNotification("", "", "New order", orderId, "0", "Order", "100", ""));
        }
        shadowOf(Looper.getMainLooper()).idle();
        View bell = menu.findItem(R.id.action_notification).getActionView();
        assertEquals("2", ((TextView) bell.findViewById(R.id.view_alert_count_textview)).getText().toString());
        assertEquals(View.VISIBLE, bell.findViewById(R.id.view_alert_red_circle).getVisibility());

        // Tapping the bell starts NotificationActivity and hides the red circle.
        bell.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(NotificationActivity.class, shadowOf(shadowOf(home).getNextStartedActivity()).getIntentClass());
        assertEquals(View.GONE, bell.findViewById(R.id.view_alert_red_circle).getVisibility());

        // the bell listens once however often the menu is prepared, and no longer once Home is closed
        home.invalidateOptionsMenu();
        shadowOf(Looper.getMainLooper()).idle();
        shown.pause().stop().destroy();
        FirebaseDatabase.getInstance().getReference().child("users/5001/notification/9003").setValue(
                new FirebaseNotification("", "", "New order", "9003", "0", "Order", "100", ""));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(new SqliteDbHelper(home).findbyOrderId("9003"));
    }

    /**
     * First checks that a connectivity broadcast with a network present shows no toast. It then
     * checks that the same broadcast with no active network shows the "No internet connection"
     * toast and neither closes home nor starts anything. Next it checks that a denied
     * READ_PHONE_STATE makes home request that permission. Last, a different SIM makes home finish
     * with a toast and open ErrorActivity.
     */
    @Test
    public void lostConnectionIsToldAndAnotherSimOpensTheIdentityPage() throws Exception {
        Activity home = home("1001", "1111");
        home.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ShadowToast.shownToastCount());
        shadowOf((ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        home.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        // Losing the connection only shows the toast. No other screen is started.
        assertNull(shadowOf(home).getNextStartedActivity());

        shadowOf(home.getApplication()).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        Activity asking = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Without the phone-state permission, home asks for it and stays open instead of
        // finishing.
        assertEquals(Manifest.permission.READ_PHONE_STATE, shadowOf(asking).getLastRequestedPermission().requestedPermissions[0]);
        assertFalse(asking.isFinishing());

        // Swaps the device's SIM for one that differs from the one the sign-in was done with.
        TestSupport.simIn("8988019999999999999");
        Activity other = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(other.isFinishing());
        assertEquals("Your Identity Not Match", ShadowToast.getTextOfLatestToast());
        Activity error = follow(other);
        assertEquals(ErrorActivity.class, error.getClass());
        // The error page's text is the first child of the layout placed under the content root.
        ViewGroup page = (ViewGroup) ((ViewGroup) error.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("Your Identity Not Match", ((TextView) page.getChildAt(0)).getText().toString());
    }
}
