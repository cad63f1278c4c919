package com.jalrotix.deeplaidlaboratoriesltd.ui.orderStatus;

import static com.jalrotix.deeplaidlaboratoriesltd.TestSupport.placeOrder;
import static com.jalrotix.deeplaidlaboratoriesltd.TestSupport.row;
import static com.jalrotix.deeplaidlaboratoriesltd.TestSupport.startedActivity;
import static com.jalrotix.deeplaidlaboratoriesltd.TestSupport.texts;
import static com.jalrotix.deeplaidlaboratoriesltd.TestSupport.waitForBackEnd;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.jalrotix.deeplaidlaboratoriesltd.MainActivity;
import com.jalrotix.deeplaidlaboratoriesltd.R;
import com.jalrotix.deeplaidlaboratoriesltd.TestSupport;
import com.jalrotix.deeplaidlaboratoriesltd.model.MpoModel;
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

import salesbackend.SalesServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class OrderStatusTest {

    private final String today = new SimpleDateFormat("dd-MM-yyyy").format(new Date());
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

    private Activity openOrderStatus() {
        Activity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.order_list_Cv).performClick();
        assertTrue(home.isFinishing());
        return startedActivity(home);
    }

    private static void tapBell(Activity activity) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar_main);
        toolbar.getMenu().findItem(R.id.action_notification).getActionView().performClick();
    }

    private void approveOnServer(long orderId) throws Exception {
        Summary summary = new Summary();
        summary.setOrderId(orderId);
        summary.setStatus(1);
        summary.setApproveBy("5001");
        summary.setApproveDate(today);
        api.submitApprovedList(Collections.singletonList(summary)).execute();
    }

    private static void clickDialogButton(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void mpoSeesTodaysOrdersFiltersViewsDeletesAndRefreshesStatuses() throws Exception {
        TestSupport.signIn("1001", "1111");
        placeOrder(11, "101", "Dr. Anwar Hossain", 10, today, true);
        placeOrder(12, "101", "Dr. Farzana Rahman", 5, today, true);
        placeOrder(13, "101", "Dr. Mizanur Rahman", 2, "01-01-2020", true);
        Activity status = openOrderStatus();
        View list = status.findViewById(R.id.show_ordered_Item_samary_rV);
        assertEquals(Arrays.asList("12", "11"), texts(list, R.id.order_id_tv));
        assertEquals(Arrays.asList("Pending ", "Pending "), texts(list, R.id.order_status));

        status.findViewById(R.id.show_all_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("12", "11", "13"), texts(list, R.id.order_id_tv));

        // Only the "to" end picked: the "from" end is today.
        status.findViewById(R.id.toDateTv).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("12", "11"), texts(list, R.id.order_id_tv));

        row(list, "11").performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.view_order_btn).performClick();
        Activity review = startedActivity(status);
        assertEquals(ReviewActivity.class, review.getClass());
        assertEquals("11", ((TextView) review.findViewById(R.id.order_ID_tv)).getText().toString());
        assertEquals("Dr. Anwar Hossain", ((TextView) review.findViewById(R.id.doctor_name_Tv)).getText().toString());

        row(list, "11").performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.delete_draft_order_btn).performClick();
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Arrays.asList("12", "13"), texts(list, R.id.order_id_tv));

        approveOnServer(12);
        tapBell(status);
        waitForBackEnd();
        assertEquals("12, 13, number is update", ShadowToast.getTextOfLatestToast());
        list = status.findViewById(R.id.show_ordered_Item_samary_rV);
        assertEquals(Arrays.asList("12"), texts(list, R.id.order_id_tv));
        assertEquals(Arrays.asList("AH Approved"), texts(list, R.id.order_status));
        assertEquals(0xFF6650FF, ((ColorDrawable) status.findViewById(R.id.orderstatus_layout_v).getBackground()).getColor());
        // The deleted order stays in the recycle bin.
        status.findViewById(R.id.show_all_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("12", "13"), texts(list, R.id.order_id_tv));

        status.findViewById(R.id.back_tv).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(status).getNextStartedActivity().getComponent().getClassName());
        assertTrue(status.isFinishing());
    }

    @Test
    public void areaHeadPullsEachMpoUnderItsOwnRowAndDeletesTheTappedOrder() throws Exception {
        TestSupport.signIn("2001", "4444");
        SqliteDbHelper db = new SqliteDbHelper(RuntimeEnvironment.getApplication());
        for (MpoModel mpo : api.getMpo(5001).execute().body()) {
            db.addMpo(mpo);
        }
        placeOrder(21, "101", "Dr. Anwar Hossain", 10, today, false);
        placeOrder(22, "101", "Dr. Farzana Rahman", 5, today, false);
        placeOrder(23, "102", "Dr. Shahida Khatun", 3, today, false);
        placeOrder(31, "103", "Dr. Tanvir Alam", 3, today, false);
        Activity status = openOrderStatus();
        // The first tap pulls the orders, the second shows them.
        tapBell(status);
        waitForBackEnd();
        tapBell(status);
        waitForBackEnd();
        View list = status.findViewById(R.id.show_ordered_Item_samary_rV);
        assertEquals(Arrays.asList("22", "21", "23"), texts(list, R.id.order_id_tv));

        row(list, "21").performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.delete_draft_order_btn).performClick();
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Arrays.asList("22", "23"), texts(list, R.id.order_id_tv));
        assertEquals(21L, db.findDeleteAllOrder().get(0).getOrderId());
    }
}
