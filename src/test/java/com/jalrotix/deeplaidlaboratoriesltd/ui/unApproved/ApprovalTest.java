package com.jalrotix.deeplaidlaboratoriesltd.ui.unApproved;

import static com.jalrotix.deeplaidlaboratoriesltd.TestSupport.firebaseValue;
import static com.jalrotix.deeplaidlaboratoriesltd.TestSupport.placeOrder;
import static com.jalrotix.deeplaidlaboratoriesltd.TestSupport.row;
import static com.jalrotix.deeplaidlaboratoriesltd.TestSupport.startedActivity;
import static com.jalrotix.deeplaidlaboratoriesltd.TestSupport.texts;
import static com.jalrotix.deeplaidlaboratoriesltd.TestSupport.waitForBackEnd;
import static com.jalrotix.deeplaidlaboratoriesltd.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.JsonObject;
import com.jalrotix.deeplaidlaboratoriesltd.MainActivity;
import com.jalrotix.deeplaidlaboratoriesltd.R;
import com.jalrotix.deeplaidlaboratoriesltd.TestSupport;
import com.jalrotix.deeplaidlaboratoriesltd.model.CommissionSlabModel;
import com.jalrotix.deeplaidlaboratoriesltd.model.MpoModel;
import com.jalrotix.deeplaidlaboratoriesltd.model.SalesOrderMastarModel;
import com.jalrotix.deeplaidlaboratoriesltd.model.StockGroup;
import com.jalrotix.deeplaidlaboratoriesltd.model.Summary;
import com.jalrotix.deeplaidlaboratoriesltd.network.ApiClient;
import com.jalrotix.deeplaidlaboratoriesltd.service.APIService;
import com.jalrotix.deeplaidlaboratoriesltd.sqlitedatabase.SqliteDbHelper;
import com.jalrotix.deeplaidlaboratoriesltd.ui.orderPreview.ReviewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import salesbackend.SalesServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class ApprovalTest {

    private final String today = new SimpleDateFormat("dd-MM-yyyy").format(new Date());
    private final SqliteDbHelper db = new SqliteDbHelper(RuntimeEnvironment.getApplication());
    private SalesServer server;
    private APIService api;

    @Before
    public void startBackEnd() throws Exception {
        server = TestSupport.startBackEnd();
        api = ApiClient.getRetrofit().create(APIService.class);
    }

    @After
    public void stopBackEnd() {
        TestSupport.stopBackEnd(server);
    }

    /** A head signed in with its MPOs, stock groups and slabs synced, as the settings screen leaves it. */
    private void signInHead(String userId, String password) throws Exception {
        TestSupport.signIn(userId, password);
        List<MpoModel> mpos = userId.equals("2001") ? api.getMpo(5001).execute().body() : api.getMpofromDivision(6001).execute().body();
        for (MpoModel mpo : mpos) {
            db.addMpo(mpo);
        }
        for (StockGroup group : api.getGroup().execute().body()) {
            db.addStockGroup(group);
        }
        for (CommissionSlabModel slab : api.getCommissionslab().execute().body()) {
            db.addCommissionSlab(slab);
        }
    }

    private Activity openApprovalList() {
        Activity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.un_approved_order_Cv).performClick();
        return startedActivity(home);
    }

    private static void reload(Activity activity) throws InterruptedException {
        Toolbar toolbar = activity.findViewById(R.id.toolbar_main);
        toolbar.getMenu().findItem(R.id.action_notification_reload).getActionView().performClick();
        waitUntil(() -> "synchronized successful".equals(ShadowToast.getTextOfLatestToast()));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View list(Activity activity) {
        return activity.findViewById(R.id.un_approved_framelayout);
    }

    private static String title(Activity activity) {
        return ((TextView) activity.findViewById(R.id.title_tv)).getText().toString();
    }

    private static void click(Activity activity, View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void areaHeadPullsEditsSelectsAndApprovesNotifyingMpoAndDivisionHead() throws Exception {
        signInHead("2001", "4444");
        FirebaseDatabase.getInstance().getReference().child("users/101/division").setValue("6001");
        FirebaseDatabase.getInstance().getReference().child("users/102/division").setValue("6001");
        placeOrder(41, "101", "Dr. Anwar Hossain", 10, today, false);
        placeOrder(42, "101", "Dr. Farzana Rahman", 5, today, false);
        placeOrder(43, "102", "Dr. Shahida Khatun", 3, today, false);
        Activity approval = openApprovalList();
        reload(approval);
        assertEquals(Arrays.asList("43", "42", "41"), texts(list(approval), R.id.orderId_tv));

        // Edit order 42: 5 pieces become 8.
        click(approval, row(list(approval), "42"));
        click(approval, ShadowDialog.getLatestDialog().findViewById(R.id.edit_draft_order_btn));
        click(approval, row(list(approval), "Paracetamol 500mg").findViewById(R.id.order_list_item_name_tv));
        Dialog popup = ShadowDialog.getLatestDialog();
        ((TextView) popup.findViewById(R.id.item_qty_et)).setText("8");
        click(approval, popup.findViewById(R.id.save_note_item_btn));
        click(approval, approval.findViewById(R.id.save_to_draft));
        click(approval, ShadowDialog.getLatestDialog().findViewById(R.id.yes));
        assertEquals("Save Successful", ShadowToast.getTextOfLatestToast());
        click(approval, approval.findViewById(R.id.back_tv));
        assertEquals("8", ((TextView) row(list(approval), "42").findViewById(R.id.item_total_in_draft_tv)).getText().toString());

        click(approval, row(list(approval), "42").findViewById(R.id.order_check_box));
        click(approval, row(list(approval), "43").findViewById(R.id.order_check_box));
        click(approval, approval.findViewById(R.id.submit_approve_item_in_server_btn));
        assertEquals("Submit Approved List", title(approval));
        assertEquals(Arrays.asList("Dr. Farzana Rahman", "Dr. Shahida Khatun"), texts(list(approval), R.id.doctor_name_in_draft_tv));
        assertEquals("Tk. 13 /-", ((TextView) approval.findViewById(R.id.grand_total_Tv)).getText().toString());

        click(approval, approval.findViewById(R.id.final_submit_order_btn));
        waitForBackEnd();
        assertEquals("approved done", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("41"), texts(list(approval), R.id.orderId_tv));
        assertEquals("Not Approved", title(approval));
        SalesOrderMastarModel approved = db.findByOrderId(42).get(0);
        assertEquals(1, approved.getStatus());
        assertEquals("5001", approved.getApproveBy());
        JsonObject request = new JsonObject();
        request.addProperty("strtc", "6001");
        request.addProperty("intSyn", 1);
        assertEquals(2, api.getMpoOrderList(request).execute().body().getSummary().size());
        Map<?, ?> toMpo = (Map<?, ?>) firebaseValue("users/101/notification/42");
        assertEquals("Order No. 42 Approved", toMpo.get("title"));
        assertEquals("9.6", toMpo.get("totalAmount"));
        assertEquals("Order Approved 43", ((Map<?, ?>) firebaseValue("users/6001/notification/43")).get("title"));
        assertEquals(2, ((Map<?, ?>) firebaseValue("users/6001/notification")).size());
        assertEquals(1, ((Map<?, ?>) firebaseValue("users/102/notification")).size());
    }

    @Test
    public void selectAllTakesEveryOrderAndDeleteBinsTheTappedOne() throws Exception {
        signInHead("2001", "4444");
        placeOrder(41, "101", "Dr. Anwar Hossain", 10, today, false);
        placeOrder(43, "102", "Dr. Shahida Khatun", 3, today, false);
        placeOrder(44, "102", "Dr. Rafiqul Islam", 4, today, false);
        Activity approval = openApprovalList();
        reload(approval);
        click(approval, row(list(approval), "44").findViewById(R.id.order_check_box));
        click(approval, approval.findViewById(R.id.select_All));
        click(approval, approval.findViewById(R.id.submit_approve_item_in_server_btn));
        assertEquals(3, texts(list(approval), R.id.doctor_name_in_draft_tv).size());
        assertEquals("Tk. 20 /-", ((TextView) approval.findViewById(R.id.grand_total_Tv)).getText().toString());
        click(approval, approval.findViewById(R.id.back_tv));

        // 43 is the second order of the first MPO row.
        click(approval, row(list(approval), "43"));
        click(approval, ShadowDialog.getLatestDialog().findViewById(R.id.delete_draft_order_btn));
        click(approval, ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(Arrays.asList("44", "41"), texts(list(approval), R.id.orderId_tv));
        assertEquals(43L, db.findDeleteAllOrder().get(0).getOrderId());
    }

    @Test
    public void divisionHeadSeesOnlyAreaHeadApprovedOrdersReadOnly() throws Exception {
        signInHead("3001", "6666");
        placeOrder(51, "101", "Dr. Anwar Hossain", 10, today, false);
        placeOrder(52, "103", "Dr. Tanvir Alam", 4, today, false);
        Summary summary = new Summary();
        summary.setOrderId(51);
        summary.setStatus(1);
        summary.setApproveBy("5001");
        summary.setApproveDate(today);
        api.submitApprovedList(Collections.singletonList(summary)).execute();
        Activity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("AH Approved", ((TextView) home.findViewById(R.id.not_approved_Tv)).getText().toString());
        Activity approval = openApprovalList();
        assertEquals("AH Approved Order List", title(approval));
        assertEquals(View.GONE, approval.findViewById(R.id.submit_approve_item_in_server_btn).getVisibility());

        reload(approval);
        assertEquals(Arrays.asList("51"), texts(list(approval), R.id.orderId_tv));
        assertFalse(row(list(approval), "51").findViewById(R.id.order_check_box).isShown());
        click(approval, row(list(approval), "51"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, dialog.findViewById(R.id.edit_draft_order_btn).getVisibility());
        click(approval, dialog.findViewById(R.id.view_order_btn));
        assertEquals(ReviewActivity.class.getName(), shadowOf(approval).getNextStartedActivity().getComponent().getClassName());
    }
}
