/*
 * Drives the draft list's submission flow end to end under Robolectric. Each test signs in as an
 * MPO, stores three drafts and opens DraftActivity, then ticks rows, opens the summary and
 * submits. The first test checks what a successful submission leaves in SQLite, in the Firebase
 * notification and allOrders nodes, and on the back end's pending list for area head 5001. The
 * second covers an empty selection, a ledger-name refusal, an error status from the back end and a
 * submission with no area head to notify, each retried on the same button.
 */
package com.jalrotix.deeplaidlaboratoriesltd.ui.finalOrder;

import static com.jalrotix.deeplaidlaboratoriesltd.TestSupport.inRowOf;
import static com.jalrotix.deeplaidlaboratoriesltd.TestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.JsonObject;
import com.jalrotix.deeplaidlaboratoriesltd.R;
import com.jalrotix.deeplaidlaboratoriesltd.TestSupport;
import com.jalrotix.deeplaidlaboratoriesltd.model.SubmitOrderModel;
import com.jalrotix.deeplaidlaboratoriesltd.network.ApiClient;
import com.jalrotix.deeplaidlaboratoriesltd.service.APIService;
import com.jalrotix.deeplaidlaboratoriesltd.sqlitedatabase.SqliteDbHelper;
import com.jalrotix.deeplaidlaboratoriesltd.ui.draft.DraftActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

/**
 * The tall screen lets all three draft rows be laid out, so inRowOf can find each doctor's check
 * box.
 */
@Config(qualifiers = "h2000dp")
@RunWith(RobolectricTestRunner.class)
public class SubmitJobTest {

    @Rule
    public final TestRule backEnd = TestSupport.backEnd();

    /**
     * Reads the same SQLite database the activity writes, through the application context.
     */
    private final SqliteDbHelper db = new SqliteDbHelper(RuntimeEnvironment.getApplication());
    private Activity drafts;

    @Before
    public void mpoWithThreeDrafts() throws Exception {
        TestSupport.syncMasterData(TestSupport.signIn("1001", "1111"));
        TestSupport.addDraft("101", 1111111L, "Dr. Anwar Hossain", "Tablet", "Paracetamol 500mg", 100, 116);
        TestSupport.addDraft("101", 1111112L, "Dr. Farzana Rahman", "Tablet", "Cetirizine 10mg", 10, 29);
        TestSupport.addDraft("101", 1111113L, "Dr. Mizanur Rahman", "Syrup", "Zinc Syrup 100ml", 2, 107);
        drafts = Robolectric.buildActivity(DraftActivity.class).setup().get();
        settle();
    }

    /**
     * Every UI step goes through settle, so the asserts see the state after the click's queued
     * work has run.
     */
    private void tap(View view) {
        view.performClick();
        settle();
    }

    /**
     * Toggles the check box in the row showing this doctor; tapping it twice unticks it again.
     */
    private void tick(String doctor) {
        tap(inRowOf(drafts.getWindow().getDecorView(), doctor, R.id.order_check_box));
    }

    /**
     * Asks the back end, as the app would, for the orders waiting on area head 5001. execute runs
     * the call synchronously on the test thread, and body is null for an unsuccessful response.
     */
    private SubmitOrderModel pendingForAreaHead() throws Exception {
        JsonObject request = new JsonObject();
        request.addProperty("strtc", "5001");
        request.addProperty("intSyn", 0);
        return ApiClient.getRetrofit().create(APIService.class).getMpoOrderList(request).execute().body();
    }

    @Test
    public void tickedDraftsAreSentNotifiedAndLeaveTheDrafts() throws Exception {
        // What the area head's doctor sync writes for its MPO.
        FirebaseDatabase.getInstance().getReference().child("users").child("101").child("areaHead").setValue("5001");
        // Two of the three drafts are ticked; the summary total adds their addDraft amounts, 116 +
        // 29, giving Tk. 145.
        tick("Dr. Anwar Hossain");
        tick("Dr. Farzana Rahman");
        tap(drafts.findViewById(R.id.submit_order_in_server_btn));
        assertEquals("Tk. 145 /-", ((TextView) drafts.findViewById(R.id.grand_total_Tv)).getText().toString());

        // Final submission completes asynchronously, so the test waits for the activity to finish
        // before reading the toast and the relaunched DraftActivity.
        tap(drafts.findViewById(R.id.final_submit_order_btn));
        TestSupport.waitUntil(drafts::isFinishing);
        assertEquals("Order Submit Successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(DraftActivity.class.getName(), shadowOf(drafts).getNextStartedActivity().getComponent().getClassName());
        // Only the unticked draft is left among MPO 101's drafts.
        assertEquals(1, db.finddoctorfromDraft("101").size());
        assertEquals("101", db.getOrderedSalesMaster().get(0).getMpo());
        String today = new SimpleDateFormat("dd-MM-yyyy").format(new Date());
        // The submitted order's local date is today's, in dd-MM-yyyy form.
        assertEquals(today, db.findByOrderId(1111111L).get(0).getDate());
        // The area head named under users/101 gets one notification per order, keyed by order id
        // and carrying that order's total of 116.0.
        Map<?, ?> notification = (Map<?, ?>) TestSupport.firebaseValue("users/5001/notification/1111111");
        assertEquals("Order No. 1111111 Placed", notification.get("title"));
        assertEquals("Order No. 1111111 From TC- 101 Date- " + today, notification.get("notifydetails"));
        assertEquals("116.0", notification.get("totalAmount"));
        assertEquals("01-12-2026", notification.get("draftDate"));
        // The same record is written under allOrders for MPO 101, and the second order gets its
        // own entry there.
        assertEquals(notification, TestSupport.firebaseValue("allOrders/101/1111111"));
        assertEquals("1111112", ((Map<?, ?>) TestSupport.firebaseValue("allOrders/101/1111112")).get("orderId"));
        // Both orders reach the back end, with one summary and one detail line each.
        SubmitOrderModel held = pendingForAreaHead();
        assertEquals(2, held.getSummary().size());
        assertEquals(2, held.getDetails().size());
    }

    @Test
    public void emptySelectionHasNoSubmitAndARefusedOrFailedCheckCanBeRetried() throws Exception {
        // Ticking and then unticking leaves nothing selected, so the summary totals Tk. 0 and
        // hides the final submit button.
        tick("Dr. Anwar Hossain");
        tick("Dr. Anwar Hossain");
        tap(drafts.findViewById(R.id.submit_order_in_server_btn));
        assertEquals("Tk. 0 /-", ((TextView) drafts.findViewById(R.id.grand_total_Tv)).getText().toString());
        assertEquals(View.INVISIBLE, drafts.findViewById(R.id.final_submit_order_btn).getVisibility());
        // Back returns from the summary to the draft list for the later attempts.
        drafts.onBackPressed();
        settle();

        // The saved ledger name is kept so it can be put back after the mismatch case.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(drafts);
        String ledger = preferences.getString("strLedgerName", "");
        preferences.edit().putString("strLedgerName", "Rahim Uddin Khan").commit();
        tick("Dr. Anwar Hossain");
        tap(drafts.findViewById(R.id.submit_order_in_server_btn));
        View submit = drafts.findViewById(R.id.final_submit_order_btn);
        tap(submit);
        // A ledger name the back end does not know stops the submission. All three drafts stay,
        // nothing is pending for the area head, and the button stays clickable for a retry.
        TestSupport.waitUntil(() -> "Your Ledger Name Not Match In Our Service".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3, db.finddoctorfromDraft("101").size());
        assertTrue(pendingForAreaHead().getSummary().isEmpty());
        assertTrue(submit.isClickable());

        // The check answered with an error status.
        preferences.edit().putString("strLedgerName", ledger).commit();
        // The original back-end address is saved so the step after the offline case can restore
        // it.
        String backEnd = System.getProperty("sales.api.url");
        System.setProperty("sales.api.url", backEnd + "offline/");
        tap(submit);
        TestSupport.waitUntil(() -> "Not Found".equals(ShadowToast.getTextOfLatestToast()));
        // After the error status, the progress dialog is dismissed and the button stays usable.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(submit.isClickable());

        // Sent again; no Firebase node for this MPO names an area head to notify.
        System.setProperty("sales.api.url", backEnd);
        // Removing users/101 leaves no area head node to notify, yet the submission still succeeds
        // and the back end lists the one order for 5001.
        FirebaseDatabase.getInstance().getReference().child("users/101").removeValue();
        tap(submit);
        TestSupport.waitUntil(drafts::isFinishing);
        assertEquals("Order Submit Successfully", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, pendingForAreaHead().getSummary().size());
    }
}
