/*
 * Follows a division head from the order status screen to the approved order list. Three orders
 * from three MPOs are placed and two are approved on the server. The status screen's notification
 * action pulls approved orders, and its back button leads home, where the approved list card opens
 * the list. The list must group approved orders by MPO, leave out the unapproved one, open
 * ReviewActivity with the tapped order's id and doctor, and go back to MainActivity on back.
 */
package com.jalrotix.deeplaidlaboratoriesltd.ui.approved;

import static com.jalrotix.deeplaidlaboratoriesltd.TestSupport.approveOnServer;
import static com.jalrotix.deeplaidlaboratoriesltd.TestSupport.click;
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
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.jalrotix.deeplaidlaboratoriesltd.MainActivity;
import com.jalrotix.deeplaidlaboratoriesltd.R;
import com.jalrotix.deeplaidlaboratoriesltd.TestSupport;
import com.jalrotix.deeplaidlaboratoriesltd.ui.orderPreview.ReviewActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class ApprovedOrderListTest {

    @Rule
    public final TestRule backEnd = TestSupport.backEnd();

    @Test
    public void divisionHeadPullsApprovedOrdersAndBrowsesThemByMpo() throws Exception {
        // User 3001 is the division head; syncing its MPOs lets the app ask about orders of MPOs
        // 101 to 103.
        TestSupport.syncMpos(TestSupport.signIn("3001", "6666"));
        // Arguments are order id, MPO, doctor, quantity, date and a flag left false for all three.
        placeOrder(61, "101", "Dr. Anwar Hossain", 10, today(), false);
        placeOrder(62, "102", "Dr. Shahida Khatun", 3, today(), false);
        placeOrder(63, "103", "Dr. Tanvir Alam", 4, today(), false);
        // Only 61 and 62 are approved, so order 63 from MPO 103 must stay out of the approved
        // list.
        approveOnServer(61, 62);
        // The order status bell pulls the approved orders of the DH's MPOs.
        Activity status = openFromHome(R.id.order_list_Cv);
        tapAction(status, R.id.action_notification);
        // The pull runs asynchronously, so the test waits for the back end before leaving the
        // screen.
        waitForBackEnd();
        click(status.findViewById(R.id.back_tv));
        // follow starts the activity that the back tap launched.
        Activity home = follow(status);
        assertEquals(View.VISIBLE, home.findViewById(R.id.orderPanel).getVisibility());
        click(home.findViewById(R.id.approved_order_list_Cv));
        // Opening the approved list finishes the home screen rather than keeping it under the
        // list.
        assertTrue(home.isFinishing());
        Activity approved = follow(home);

        ExpandableListView list = approved.findViewById(R.id.approved_order_list_v);
        // One group per MPO that has an approved order, in MPO order; each child shows its order
        // id and the status "AH Approved".
        assertEquals(Arrays.asList("MPO : 101", "MPO : 102"), texts(list, android.R.id.text1));
        assertEquals(Arrays.asList("61", "62"), texts(list, R.id.order_id_tv));
        assertEquals(Arrays.asList("AH Approved", "AH Approved"), texts(list, R.id.order_status));

        View order = row(list, "62");
        // Passing 62 as the row id matches the order id the review intent must carry as a long.
        list.performItemClick(order, list.getPositionForView(order), 62);
        Intent review = shadowOf(approved).getNextStartedActivity();
        assertEquals(ReviewActivity.class.getName(), review.getComponent().getClassName());
        assertEquals(62L, review.getLongExtra("orderId", 0));
        assertEquals("Dr. Shahida Khatun", review.getStringExtra("doctorName"));

        click(approved.findViewById(R.id.back_tv));
        // Back starts MainActivity again and finishes the list instead of simply returning.
        assertEquals(MainActivity.class.getName(), shadowOf(approved).getNextStartedActivity().getComponent().getClassName());
        assertTrue(approved.isFinishing());
    }
}
