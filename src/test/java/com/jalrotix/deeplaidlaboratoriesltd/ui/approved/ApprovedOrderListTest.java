package com.jalrotix.deeplaidlaboratoriesltd.ui.approved;

import static com.jalrotix.deeplaidlaboratoriesltd.TestSupport.placeOrder;
import static com.jalrotix.deeplaidlaboratoriesltd.TestSupport.row;
import static com.jalrotix.deeplaidlaboratoriesltd.TestSupport.startedActivity;
import static com.jalrotix.deeplaidlaboratoriesltd.TestSupport.texts;
import static com.jalrotix.deeplaidlaboratoriesltd.TestSupport.waitForBackEnd;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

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

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import salesbackend.SalesServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class ApprovedOrderListTest {

    private SalesServer server;

    @Before
    public void startBackEnd() throws Exception {
        server = TestSupport.startBackEnd();
    }

    @After
    public void stopBackEnd() {
        TestSupport.stopBackEnd(server);
    }

    @Test
    public void divisionHeadPullsApprovedOrdersAndBrowsesThemByMpo() throws Exception {
        String today = new SimpleDateFormat("dd-MM-yyyy").format(new Date());
        APIService api = ApiClient.getRetrofit().create(APIService.class);
        TestSupport.signIn("3001", "6666");
        SqliteDbHelper db = new SqliteDbHelper(RuntimeEnvironment.getApplication());
        for (MpoModel mpo : api.getMpofromDivision(6001).execute().body()) {
            db.addMpo(mpo);
        }
        placeOrder(61, "101", "Dr. Anwar Hossain", 10, today, false);
        placeOrder(62, "102", "Dr. Shahida Khatun", 3, today, false);
        placeOrder(63, "103", "Dr. Tanvir Alam", 4, today, false);
        List<Summary> approved = Arrays.asList(new Summary(), new Summary());
        for (int i = 0; i < 2; i++) {
            approved.get(i).setOrderId(61 + i);
            approved.get(i).setStatus(1);
            approved.get(i).setApproveBy("5001");
            approved.get(i).setApproveDate(today);
        }
        api.submitApprovedList(approved).execute();

        // The order status bell pulls the approved orders of the DH's MPOs.
        Activity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.order_list_Cv).performClick();
        Activity status = startedActivity(home);
        ((Toolbar) status.findViewById(R.id.toolbar_main)).getMenu().findItem(R.id.action_notification).getActionView().performClick();
        waitForBackEnd();
        status.findViewById(R.id.back_tv).performClick();
        home = startedActivity(status);
        assertEquals(View.VISIBLE, home.findViewById(R.id.orderPanel).getVisibility());
        home.findViewById(R.id.approved_order_list_Cv).performClick();
        assertTrue(home.isFinishing());
        Activity approvedList = startedActivity(home);

        ExpandableListView list = approvedList.findViewById(R.id.approved_order_list_v);
        assertEquals(Arrays.asList("MPO : 101", "MPO : 102"), texts(list, android.R.id.text1));
        assertEquals(Arrays.asList("61", "62"), texts(list, R.id.order_id_tv));
        assertEquals(Arrays.asList("AH Approved", "AH Approved"), texts(list, R.id.order_status));

        View order = row(list, "62");
        list.performItemClick(order, list.getPositionForView(order), 62);
        Intent review = shadowOf(approvedList).getNextStartedActivity();
        assertEquals(ReviewActivity.class.getName(), review.getComponent().getClassName());
        assertEquals(62L, review.getLongExtra("orderId", 0));
        assertEquals("Dr. Shahida Khatun", review.getStringExtra("doctorName"));

        approvedList.findViewById(R.id.back_tv).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(approvedList).getNextStartedActivity().getComponent().getClassName());
        assertTrue(approvedList.isFinishing());
    }
}
