/*
 * Exercises OrderStatusActivity for both roles. Orders are placed through TestSupport, the screen
 * is opened from home and rows are read by order id; tapping a row opens a dialog whose buttons
 * view or delete the order, and a delete must be confirmed. The notification action asks the back
 * end for fresh statuses, and waitForBackEnd lets those answers land before the list is read
 * again. One test checks that an answer arriving while the screen is stopped still shows when it
 * returns.
 */
package com.jalrotix.deeplaidlaboratoriesltd.ui.orderStatus;

import static com.jalrotix.deeplaidlaboratoriesltd.TestSupport.approveOnServer;
import static com.jalrotix.deeplaidlaboratoriesltd.TestSupport.click;
import static com.jalrotix.deeplaidlaboratoriesltd.TestSupport.confirm;
import static com.jalrotix.deeplaidlaboratoriesltd.TestSupport.openFromHome;
import static com.jalrotix.deeplaidlaboratoriesltd.TestSupport.placeOrder;
import static com.jalrotix.deeplaidlaboratoriesltd.TestSupport.row;
import static com.jalrotix.deeplaidlaboratoriesltd.TestSupport.follow;
import static com.jalrotix.deeplaidlaboratoriesltd.TestSupport.tapAction;
import static com.jalrotix.deeplaidlaboratoriesltd.TestSupport.texts;
import static com.jalrotix.deeplaidlaboratoriesltd.TestSupport.today;
import static com.jalrotix.deeplaidlaboratoriesltd.TestSupport.waitForBackEnd;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.jalrotix.deeplaidlaboratoriesltd.MainActivity;
import com.jalrotix.deeplaidlaboratoriesltd.R;
import com.jalrotix.deeplaidlaboratoriesltd.TestSupport;
import com.jalrotix.deeplaidlaboratoriesltd.sqlitedatabase.SqliteDbHelper;
import com.jalrotix.deeplaidlaboratoriesltd.ui.orderPreview.ReviewActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class OrderStatusTest {

    @Rule
    public final TestRule backEnd = TestSupport.backEnd();

    /**
     * Deleting takes three steps: tap the row, tap delete in its dialog, then confirm.
     */
    private static void delete(View list, String orderId) {
        click(row(list, orderId));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.delete_draft_order_btn));
        confirm();
    }

    @Test
    public void mpoSeesTodaysOrdersFiltersViewsDeletesAndRefreshesStatuses() throws Exception {
        TestSupport.signIn("1001", "1111");
        placeOrder(11, "101", "Dr. Anwar Hossain", 10, today(), true);
        placeOrder(12, "101", "Dr. Farzana Rahman", 5, today(), true);
        // Order 13 is dated in the past, so the default list of today's orders leaves it out;
        // newest first gives 12 then 11.
        placeOrder(13, "101", "Dr. Mizanur Rahman", 2, "01-01-2020", true);
        Activity status = openFromHome(R.id.order_list_Cv);
        View list = status.findViewById(R.id.show_ordered_Item_samary_rV);
        assertEquals(Arrays.asList("12", "11"), texts(list, R.id.order_id_tv));
        // The status text carries a trailing space.
        assertEquals(Arrays.asList("Pending ", "Pending "), texts(list, R.id.order_status));

        click(status.findViewById(R.id.show_all_tv));
        assertEquals(Arrays.asList("12", "11", "13"), texts(list, R.id.order_id_tv));
        // Only the "to" end picked (today): the "from" end is today.
        status.findViewById(R.id.toDateTv).performClick();
        // The positive button accepts the picker's preset date.
        click(((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(Arrays.asList("12", "11"), texts(list, R.id.order_id_tv));

        click(row(list, "11"));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.view_order_btn));
        Activity review = follow(status);
        assertEquals(ReviewActivity.class, review.getClass());
        assertEquals("11", ((TextView) review.findViewById(R.id.order_ID_tv)).getText().toString());
        assertEquals("Dr. Anwar Hossain", ((TextView) review.findViewById(R.id.doctor_name_Tv)).getText().toString());

        delete(list, "11");
        // After the deletion the list holds 12 and 13.
        assertEquals(Arrays.asList("12", "13"), texts(list, R.id.order_id_tv));

        // Approving 12 on the back end and tapping the bell refreshes the local statuses; the
        // toast names both orders still present, 12 and 13.
        approveOnServer(12);
        tapAction(status, R.id.action_notification);
        waitForBackEnd();
        assertEquals("12, 13, number is update", ShadowToast.getTextOfLatestToast());
        // The list view is looked up again after the refresh before its rows are read.
        list = status.findViewById(R.id.show_ordered_Item_samary_rV);
        assertEquals(Arrays.asList("12"), texts(list, R.id.order_id_tv));
        // The approved row shows AH Approved on a colored background.
        assertEquals(Arrays.asList("AH Approved"), texts(list, R.id.order_status));
        assertEquals(0xFF6650FF, ((ColorDrawable) status.findViewById(R.id.orderstatus_layout_v).getBackground()).getColor());
        // The deleted order stays in the recycle bin.
        click(status.findViewById(R.id.show_all_tv));
        // Show all lists only 12 and 13, so deleted order 11 stays out of the list.
        assertEquals(Arrays.asList("12", "13"), texts(list, R.id.order_id_tv));

        click(status.findViewById(R.id.back_tv));
        // Back starts MainActivity and finishes this screen.
        assertEquals(MainActivity.class.getName(), shadowOf(status).getNextStartedActivity().getComponent().getClassName());
        assertTrue(status.isFinishing());
    }

    @Test
    public void statusesAnsweredAfterTheUserLeftTheScreenShowOnReturn() throws Exception {
        TestSupport.signIn("1001", "1111");
        placeOrder(14, "101", "Dr. Anwar Hossain", 10, today(), true);
        approveOnServer(14);
        ActivityController<OrderStatusActivity> screen = Robolectric.buildActivity(OrderStatusActivity.class).setup();
        // The bell is tapped and Home pressed before the main thread gets the back-end's answer.
        ((Toolbar) screen.get().findViewById(R.id.toolbar_main)).getMenu().findItem(R.id.action_notification).getActionView().performClick();
        // Pausing, saving state and stopping before the wait makes the back end's answer arrive
        // while the screen is not visible.
        screen.pause().saveInstanceState(new Bundle()).stop();
        waitForBackEnd();
        // After restart and resume, idling runs the redraw, and the list shows the status that
        // arrived while stopped.
        screen.restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
        View list = screen.get().findViewById(R.id.show_ordered_Item_samary_rV);
        assertEquals(Arrays.asList("AH Approved"), texts(list, R.id.order_status));
    }

    @Test
    public void areaHeadPullsEachMpoUnderItsOwnRowAndDeletesTheTappedOrder() throws Exception {
        // syncMpos fills the area head's MPO list. These orders are placed with false as the last
        // argument, unlike in the MPO tests, and are read only after the bell's pulls.
        TestSupport.syncMpos(TestSupport.signIn("2001", "4444"));
        placeOrder(21, "101", "Dr. Anwar Hossain", 10, today(), false);
        placeOrder(22, "101", "Dr. Farzana Rahman", 5, today(), false);
        placeOrder(23, "102", "Dr. Shahida Khatun", 3, today(), false);
        // Order 31 belongs to MPO 103 and never appears in the list below.
        placeOrder(31, "103", "Dr. Tanvir Alam", 3, today(), false);
        Activity status = openFromHome(R.id.order_list_Cv);
        // Tapped twice: the list is redrawn when the statuses answer, which may be before the
        // pulled orders are stored.
        tapAction(status, R.id.action_notification);
        waitForBackEnd();
        tapAction(status, R.id.action_notification);
        waitForBackEnd();
        View list = status.findViewById(R.id.show_ordered_Item_samary_rV);
        // Rows come grouped by MPO: 101's two orders newest first, then 102's.
        assertEquals(Arrays.asList("22", "21", "23"), texts(list, R.id.order_id_tv));

        delete(list, "21");
        assertEquals(Arrays.asList("22", "23"), texts(list, R.id.order_id_tv));
        // The deleted order is kept in the deleted-orders table.
        assertEquals(21L, new SqliteDbHelper(RuntimeEnvironment.getApplication()).findDeleteAllOrder().get(0).getOrderId());
    }
}
