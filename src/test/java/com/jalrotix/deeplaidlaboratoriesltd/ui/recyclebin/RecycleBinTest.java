/*
 * Walks an MPO's deleted orders through the recycle bin. Two of three orders are deleted from the
 * order status screen, and the bin, reached from home's setting card, lists them; one is brought
 * back and the rest are cleared for good. Clearing removes the order and its draft items from
 * SQLite, and the restored order shows again on the status screen.
 */
package com.jalrotix.deeplaidlaboratoriesltd.ui.recyclebin;

import static com.jalrotix.deeplaidlaboratoriesltd.TestSupport.click;
import static com.jalrotix.deeplaidlaboratoriesltd.TestSupport.confirm;
import static com.jalrotix.deeplaidlaboratoriesltd.TestSupport.openFromHome;
import static com.jalrotix.deeplaidlaboratoriesltd.TestSupport.placeOrder;
import static com.jalrotix.deeplaidlaboratoriesltd.TestSupport.row;
import static com.jalrotix.deeplaidlaboratoriesltd.TestSupport.follow;
import static com.jalrotix.deeplaidlaboratoriesltd.TestSupport.texts;
import static com.jalrotix.deeplaidlaboratoriesltd.TestSupport.today;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.jalrotix.deeplaidlaboratoriesltd.R;
import com.jalrotix.deeplaidlaboratoriesltd.TestSupport;
import com.jalrotix.deeplaidlaboratoriesltd.sqlitedatabase.SqliteDbHelper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class RecycleBinTest {

    @Rule
    public final TestRule backEnd = TestSupport.backEnd();

    @Test
    public void deletedOrdersCanBeRestoredOrClearedForGood() throws Exception {
        TestSupport.signIn("1001", "1111");
        placeOrder(71, "101", "Dr. Anwar Hossain", 10, today(), true);
        placeOrder(72, "101", "Dr. Farzana Rahman", 5, today(), true);
        placeOrder(73, "101", "Dr. Mizanur Rahman", 2, today(), true);
        Activity status = openFromHome(R.id.order_list_Cv);
        View orders = status.findViewById(R.id.show_ordered_Item_samary_rV);
        // Each deletion goes through the row's dialog and a confirmation, moving 71 and 72 to the
        // bin.
        for (String id : new String[]{"71", "72"}) {
            click(row(orders, id));
            click(ShadowDialog.getLatestDialog().findViewById(R.id.delete_draft_order_btn));
            confirm();
        }
        click(status.findViewById(R.id.back_tv));
        // Back on the status screen starts home, and follow builds that home activity.
        Activity home = follow(status);

        click(home.findViewById(R.id.setting));
        Activity bin = follow(home);
        View list = bin.findViewById(R.id.recycle_bin_view);
        assertEquals(Arrays.asList("71", "72"), texts(list, R.id.order_id_tv));
        // The row button on 71 brings it back: it leaves the bin and shows again on the status
        // list at the end.
        click(row(list, "71").findViewById(R.id.delete_order_btn));
        confirm();
        assertEquals(Collections.singletonList("72"), texts(list, R.id.order_id_tv));
        // Clear all removes 72 for good, from the orders table and from its draft items.
        click(bin.findViewById(R.id.clear_all_tv));
        confirm();
        assertEquals(Collections.emptyList(), texts(list, R.id.order_id_tv));
        SqliteDbHelper db = new SqliteDbHelper(RuntimeEnvironment.getApplication());
        assertEquals(0, db.findByOrderId(72).size());
        assertEquals(0, db.getDraftItemFindByOrderId(72).size());

        click(bin.findViewById(R.id.actionbar_logo));
        assertTrue(bin.isFinishing());
        click(home.findViewById(R.id.order_list_Cv));
        status = follow(home);
        // 73 and 71 are listed newest first, and 72 is gone.
        assertEquals(Arrays.asList("73", "71"), texts(status.findViewById(R.id.show_ordered_Item_samary_rV), R.id.order_id_tv));
    }
}
