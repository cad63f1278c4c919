/*
 * Robolectric tests of the unapproved-order screen used by area heads and division heads, with the
 * back end supplied around each test by a TestSupport rule. Each test first places MPO orders,
 * signs in as a head and seeds SQLite with MPOs, groups and commission slabs. It then opens the
 * screen from Home, reloads it from the toolbar and edits, ticks, deletes or approves orders.
 * Checks cover the list texts, local rows, the back end's order list and the notifications in
 * Firebase. The qualifier h1000dp gives every test a screen 1000dp tall.
 */
package com.jalrotix.deeplaidlaboratoriesltd.ui.unApproved;

import static com.jalrotix.deeplaidlaboratoriesltd.TestSupport.approveOnServer;
import static com.jalrotix.deeplaidlaboratoriesltd.TestSupport.click;
import static com.jalrotix.deeplaidlaboratoriesltd.TestSupport.confirm;
import static com.jalrotix.deeplaidlaboratoriesltd.TestSupport.firebaseValue;
import static com.jalrotix.deeplaidlaboratoriesltd.TestSupport.openFromHome;
import static com.jalrotix.deeplaidlaboratoriesltd.TestSupport.placeOrder;
import static com.jalrotix.deeplaidlaboratoriesltd.TestSupport.row;
import static com.jalrotix.deeplaidlaboratoriesltd.TestSupport.tapAction;
import static com.jalrotix.deeplaidlaboratoriesltd.TestSupport.texts;
import static com.jalrotix.deeplaidlaboratoriesltd.TestSupport.today;
import static com.jalrotix.deeplaidlaboratoriesltd.TestSupport.waitForBackEnd;
import static com.jalrotix.deeplaidlaboratoriesltd.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.JsonObject;
import com.jalrotix.deeplaidlaboratoriesltd.R;
import com.jalrotix.deeplaidlaboratoriesltd.TestSupport;
import com.jalrotix.deeplaidlaboratoriesltd.model.CommissionSlabModel;
import com.jalrotix.deeplaidlaboratoriesltd.model.StockGroup;
import com.jalrotix.deeplaidlaboratoriesltd.network.ApiClient;
import com.jalrotix.deeplaidlaboratoriesltd.service.APIService;
import com.jalrotix.deeplaidlaboratoriesltd.sqlitedatabase.SqliteDbHelper;
import com.jalrotix.deeplaidlaboratoriesltd.ui.orderPreview.ReviewActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class ApprovalTest {

    /**
     * Built on the application context when JUnit creates the test instance, which it does once
     * per test. It reads the same database the screens write.
     */
    private final SqliteDbHelper db = new SqliteDbHelper(RuntimeEnvironment.getApplication());
    @Rule
    public final TestRule backEnd = TestSupport.backEnd();

    private static APIService api() {
        // Retrofit creates a new service proxy on each call. Calls made through it run
        // synchronously on the test thread with execute().
        return ApiClient.getRetrofit().create(APIService.class);
    }

    /** Signs in a head and opens its approval list, synced as the settings screen leaves it. */
    private Activity openAsHead(String userId, String password) throws Exception {
        // The fetched groups and slabs are stored the way the settings screen's sync buttons leave
        // them, without opening that screen.
        TestSupport.syncMpos(TestSupport.signIn(userId, password));
        for (StockGroup group : api().getGroup().execute().body()) {
            db.addStockGroup(group);
        }
        for (CommissionSlabModel slab : api().getCommissionslab().execute().body()) {
            db.addCommissionSlab(slab);
        }
        return openFromHome(R.id.un_approved_order_Cv);
    }

    private static void reload(Activity approval) throws InterruptedException {
        tapAction(approval, R.id.action_notification_reload);
        // Reload counts as finished only when this exact toast appears, so a reload that fails
        // makes the wait run on.
        waitUntil(() -> "synchronized successful".equals(ShadowToast.getTextOfLatestToast()));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void areaHeadPullsEditsSelectsAndApprovesNotifyingMpoAndDivisionHead() throws Exception {
        // Both MPOs get division 6001 before any approval, so approving their orders should also
        // notify that division head.
        FirebaseDatabase.getInstance().getReference().child("users/101/division").setValue("6001");
        FirebaseDatabase.getInstance().getReference().child("users/102/division").setValue("6001");
        placeOrder(41, "101", "Dr. Anwar Hossain", 10, today(), false);
        placeOrder(42, "101", "Dr. Farzana Rahman", 5, today(), false);
        placeOrder(43, "102", "Dr. Shahida Khatun", 3, today(), false);
        Activity approval = openAsHead("2001", "4444");
        View list = approval.findViewById(R.id.un_approved_framelayout);
        reload(approval);
        // The list shows the newest order id first.
        assertEquals(Arrays.asList("43", "42", "41"), texts(list, R.id.orderId_tv));

        // Edit order 42: 5 pieces become 8.
        click(row(list, "42"));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.edit_draft_order_btn));
        click(row(list, "Paracetamol 500mg").findViewById(R.id.order_list_item_name_tv));
        Dialog popup = ShadowDialog.getLatestDialog();
        ((TextView) popup.findViewById(R.id.item_qty_et)).setText("8");
        click(popup.findViewById(R.id.save_note_item_btn));
        click(approval.findViewById(R.id.save_to_draft));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.yes));
        assertEquals("Save Successful", ShadowToast.getTextOfLatestToast());
        click(approval.findViewById(R.id.back_tv));
        // The list row for order 42 now shows 8 after the draft is saved.
        assertEquals("8", ((TextView) row(list, "42").findViewById(R.id.item_total_in_draft_tv)).getText().toString());

        click(row(list, "42").findViewById(R.id.order_check_box));
        click(row(list, "43").findViewById(R.id.order_check_box));
        click(approval.findViewById(R.id.submit_approve_item_in_server_btn));
        // Ticking orders 42 and 43 and submitting opens a preview of just those orders, with their
        // doctors and a grand total.
        assertEquals("Submit Approved List", text(approval, R.id.title_tv));
        assertEquals(Arrays.asList("Dr. Farzana Rahman", "Dr. Shahida Khatun"), texts(list, R.id.doctor_name_in_draft_tv));
        assertEquals("Tk. 13 /-", text(approval, R.id.grand_total_Tv));

        click(approval.findViewById(R.id.final_submit_order_btn));
        waitForBackEnd();
        assertEquals("approved done", ShadowToast.getTextOfLatestToast());
        // After final submit, only the unticked order 41 remains and the title returns to the list
        // view.
        assertEquals(Arrays.asList("41"), texts(list, R.id.orderId_tv));
        assertEquals("Not Approved", text(approval, R.id.title_tv));
        // Locally, order 42 records head 5001 as its approver and order 43 has status 1.
        assertEquals("5001", db.findByOrderId(42).get(0).getApproveBy());
        assertEquals(1, db.findByOrderId(43).get(0).getStatus());
        JsonObject dhRequest = new JsonObject();
        dhRequest.addProperty("strtc", "6001");
        dhRequest.addProperty("intSyn", 1);
        // Asking the back end as division head 6001 with intSyn 1 returns the two orders just
        // approved.
        assertEquals(2, api().getMpoOrderList(dhRequest).execute().body().getSummary().size());
        Map<?, ?> toMpo = (Map<?, ?>) firebaseValue("users/101/notification/42");
        assertEquals("Order No. 42 Approved", toMpo.get("title"));
        // The MPO's notification carries the order's total as a string.
        assertEquals("9.6", toMpo.get("totalAmount"));
        assertEquals("Order Approved 43", ((Map<?, ?>) firebaseValue("users/6001/notification/43")).get("title"));
        // The division head gets exactly two notifications, one for each approved order.
        assertEquals(2, ((Map<?, ?>) firebaseValue("users/6001/notification")).size());
    }

    @Test
    public void selectAllTakesEveryOrderAndDeleteBinsTheTappedOne() throws Exception {
        placeOrder(41, "101", "Dr. Anwar Hossain", 10, today(), false);
        placeOrder(43, "102", "Dr. Shahida Khatun", 3, today(), false);
        placeOrder(44, "102", "Dr. Rafiqul Islam", 4, today(), false);
        Activity approval = openAsHead("2001", "4444");
        View list = approval.findViewById(R.id.un_approved_framelayout);
        reload(approval);
        click(row(list, "44").findViewById(R.id.order_check_box));
        // Select-all after a single tick selects every order, and the second select-all below
        // clears them all, including order 44.
        click(approval.findViewById(R.id.select_All));
        // Select-all off again leaves nothing to approve.
        click(approval.findViewById(R.id.select_All));
        click(approval.findViewById(R.id.submit_approve_item_in_server_btn));
        assertEquals("Not Approved", text(approval, R.id.title_tv));
        click(approval.findViewById(R.id.select_All));
        click(approval.findViewById(R.id.submit_approve_item_in_server_btn));
        // All three orders are in the preview.
        assertEquals(3, texts(list, R.id.doctor_name_in_draft_tv).size());
        assertEquals("Tk. 20 /-", text(approval, R.id.grand_total_Tv));
        click(approval.findViewById(R.id.back_tv));

        // 43 is the second order of the first MPO row.
        click(row(list, "43"));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.delete_draft_order_btn));
        confirm();
        assertEquals(Arrays.asList("44", "41"), texts(list, R.id.orderId_tv));
        // A deleted order moves to the deleted-orders table instead of just disappearing.
        assertEquals(43L, db.findDeleteAllOrder().get(0).getOrderId());
    }

    @Test
    public void aTickedOrderDeletedIsNotApprovedAndAnErrorAnswerCanBeRetried() throws Exception {
        // MPO 102 has no division in Firebase.
        FirebaseDatabase.getInstance().getReference().child("users/102").removeValue();
        placeOrder(45, "102", "Dr. Shahida Khatun", 3, today(), false);
        placeOrder(46, "102", "Dr. Rafiqul Islam", 4, today(), false);
        Activity approval = openAsHead("2001", "4444");
        View list = approval.findViewById(R.id.un_approved_framelayout);
        reload(approval);
        // Order 46 is ticked and then deleted, so the preview must leave it out.
        click(row(list, "46").findViewById(R.id.order_check_box));
        click(row(list, "46"));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.delete_draft_order_btn));
        confirm();
        click(row(list, "45").findViewById(R.id.order_check_box));
        click(approval.findViewById(R.id.submit_approve_item_in_server_btn));
        assertEquals(Arrays.asList("Dr. Shahida Khatun"), texts(list, R.id.doctor_name_in_draft_tv));

        // The working URL is kept so it can be put back after the failed attempt.
        String backEnd = System.getProperty("sales.api.url");
        System.setProperty("sales.api.url", backEnd + "offline/");
        click(approval.findViewById(R.id.final_submit_order_btn));
        waitForBackEnd();
        assertEquals("Not Found", ShadowToast.getTextOfLatestToast());
        // On an error answer the loading dialog is closed and the preview stays open, so the same
        // button can be pressed again.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Sent again; MPO 102 has no division in Firebase, so only the MPO is notified.
        System.setProperty("sales.api.url", backEnd);
        click(approval.findViewById(R.id.final_submit_order_btn));
        waitForBackEnd();
        assertEquals("approved done", ShadowToast.getTextOfLatestToast());
        assertEquals("Order No. 45 Approved", ((Map<?, ?>) firebaseValue("users/102/notification/45")).get("title"));
        // The missing division produced no write under a key named null.
        assertNull(firebaseValue("users/null"));
    }

    @Test
    public void divisionHeadSeesOnlyAreaHeadApprovedOrdersReadOnly() throws Exception {
        placeOrder(51, "101", "Dr. Anwar Hossain", 10, today(), false);
        placeOrder(52, "103", "Dr. Tanvir Alam", 4, today(), false);
        // Only order 51 is approved on the server before the division head signs in. Order 52
        // stays unapproved, so it must not be listed.
        approveOnServer(51);
        Activity approval = openAsHead("3001", "6666");
        View list = approval.findViewById(R.id.un_approved_framelayout);
        assertEquals("AH Approved Order List", text(approval, R.id.title_tv));
        // A division head gets a read-only list, so the submit button is hidden.
        assertEquals(View.GONE, approval.findViewById(R.id.submit_approve_item_in_server_btn).getVisibility());

        reload(approval);
        assertEquals(Arrays.asList("51"), texts(list, R.id.orderId_tv));
        // Rows have no visible tick box, and the order dialog hides edit.
        assertFalse(row(list, "51").findViewById(R.id.order_check_box).isShown());
        click(row(list, "51"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, dialog.findViewById(R.id.edit_draft_order_btn).getVisibility());
        click(dialog.findViewById(R.id.view_order_btn));
        // View opens the order in ReviewActivity.
        assertEquals(ReviewActivity.class.getName(), shadowOf(approval).getNextStartedActivity().getComponent().getClassName());
    }
}
