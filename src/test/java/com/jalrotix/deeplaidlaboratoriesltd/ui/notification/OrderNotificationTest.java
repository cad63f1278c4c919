/*
 * Checks how Firebase order notifications reach the app. notify writes a record under a user's
 * notification node and idles the main looper so listeners run. The MPO test expects a badge count
 * and its local order marked approved; tapping the bell clears the node, and the notification is
 * then listed and deletable. The area-head test expects a placed-order notification to be stored
 * without changing the order's local status.
 */
package com.jalrotix.deeplaidlaboratoriesltd.ui.notification;

import static com.jalrotix.deeplaidlaboratoriesltd.TestSupport.click;
import static com.jalrotix.deeplaidlaboratoriesltd.TestSupport.confirm;
import static com.jalrotix.deeplaidlaboratoriesltd.TestSupport.firebaseValue;
import static com.jalrotix.deeplaidlaboratoriesltd.TestSupport.placeOrder;
import static com.jalrotix.deeplaidlaboratoriesltd.TestSupport.follow;
import static com.jalrotix.deeplaidlaboratoriesltd.TestSupport.texts;
import static com.jalrotix.deeplaidlaboratoriesltd.TestSupport.today;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.firebase.database.FirebaseDatabase;
import com.jalrotix.deeplaidlaboratoriesltd.MainActivity;
import com.jalrotix.deeplaidlaboratoriesltd.R;
import com.jalrotix.deeplaidlaboratoriesltd.TestSupport;
import com.jalrotix.deeplaidlaboratoriesltd.model.FirebaseNotification;
import com.jalrotix.deeplaidlaboratoriesltd.sqlitedatabase.SqliteDbHelper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class OrderNotificationTest {

    /**
     * Reads the app's SQLite database to check what the listeners stored.
     */
    private final SqliteDbHelper db = new SqliteDbHelper(RuntimeEnvironment.getApplication());
    @Rule
    public final TestRule backEnd = TestSupport.backEnd();

    /** A notification as FinalOrderFragment (placed) or FinalApprovedFragment (approved) writes it. */
    private static void notify(String user, long orderId, String title) {
        // Both tests write status 1 and approver 5001; only the user node, order id and title
        // differ.
        FirebaseNotification notification = new FirebaseNotification();
        notification.setTitle(title);
        notification.setNotifydetails(title + " Date- " + today());
        notification.setOrderId(String.valueOf(orderId));
        notification.setApprovedBy("5001");
        notification.setApprodedDate(today());
        notification.setTotalAmount("12.0");
        notification.setStatus("1");
        FirebaseDatabase.getInstance().getReference().child("users/" + user + "/notification/" + orderId).setValue(notification);
        // Idling lets the listeners run before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View bell(Activity home) {
        // The bell is the custom action view of the notification menu item and holds the count
        // text and the red circle.
        return ((Toolbar) home.findViewById(R.id.toolbar_main)).getMenu().findItem(R.id.action_notification).getActionView();
    }

    @Test
    public void mpoGetsApprovalBadgeOrderMarkedApprovedAndListsItAfterTheBell() throws Exception {
        TestSupport.signIn("1001", "1111");
        // Order 81 exists locally for MPO 101 before the approval arrives, so there is a row for
        // the approval to update.
        placeOrder(81, "101", "Dr. Anwar Hossain", 10, today(), true);
        Activity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // With no notification yet, the red circle is hidden.
        assertEquals(View.GONE, bell(home).findViewById(R.id.view_alert_red_circle).getVisibility());

        notify("101", 81, "Order No. 81 Approved");
        assertEquals("1", ((TextView) bell(home).findViewById(R.id.view_alert_count_textview)).getText().toString());
        assertEquals(View.VISIBLE, bell(home).findViewById(R.id.view_alert_red_circle).getVisibility());
        // The approval copies status 1 and approver 5001 onto local order 81.
        assertEquals(1, db.findByOrderId(81).get(0).getStatus());
        assertEquals("5001", db.findByOrderId(81).get(0).getApproveBy());

        click(bell(home));
        // Tapping the bell deletes the user's whole notification node in Firebase and hides the
        // badge, then opens the list.
        assertNull(firebaseValue("users/101/notification"));
        assertEquals(View.GONE, bell(home).findViewById(R.id.view_alert_red_circle).getVisibility());
        Activity notifications = follow(home);
        View list = notifications.findViewById(R.id.notification_recycler_view);
        assertEquals(Collections.singletonList("Order No. 81 Approved"), texts(list, R.id.title_tv));

        click(list.findViewById(R.id.mesage_delete_tv));
        confirm();
        assertEquals(Collections.emptyList(), texts(list, R.id.title_tv));
        // Deleting from the list also empties the local notification table.
        assertEquals(0, db.getOrderNotification().size());
    }

    @Test
    public void areaHeadIsNotifiedOfPlacedOrderWithoutItBeingMarkedApproved() throws Exception {
        // Signs in as area head 2001, whose notifications arrive under 5001.
        TestSupport.signIn("2001", "4444");
        placeOrder(82, "101", "Dr. Anwar Hossain", 10, today(), true);
        Robolectric.buildActivity(MainActivity.class).setup();
        notify("5001", 82, "Order No. 82 Placed");
        assertEquals("Order No. 82 Placed", db.getOrderNotification().get(0).getTitle());
        // The placed notification is stored, but order 82 keeps status 0 even though the record
        // carries status 1.
        assertEquals(0, db.findByOrderId(82).get(0).getStatus());
    }
}
