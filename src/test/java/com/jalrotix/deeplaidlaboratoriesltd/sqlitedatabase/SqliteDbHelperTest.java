/*
 * Runs SqliteDbHelper against the Robolectric application's database. The first test follows the
 * sign-in bookkeeping: an OTP row and a login row are stored, the login status flips from "A" to
 * "B", and a full wipe removes the login while the verified mobile and token survive. The second
 * test stores a stock item and a draft line and reads them back through each lookup. This shows
 * every query maps its own columns to the right fields. It also stores a sales order master and
 * round-trips it through a Parcel so the fields later screens receive are checked.
 */
package com.jalrotix.deeplaidlaboratoriesltd.sqlitedatabase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import com.jalrotix.deeplaidlaboratoriesltd.model.DraftItemInfoModel;
import com.jalrotix.deeplaidlaboratoriesltd.model.LoginModel;
import com.jalrotix.deeplaidlaboratoriesltd.model.SalesOrderMastarModel;
import com.jalrotix.deeplaidlaboratoriesltd.model.StockItem;
import com.jalrotix.deeplaidlaboratoriesltd.model.StockItemWithPriceModel;
import com.jalrotix.deeplaidlaboratoriesltd.model.VerifyModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SqliteDbHelperTest {

    @Test
    public void keepsVerifiedMobileAndSignInRowThroughSignOutAndAccountWipe() {
        // The helper is opened on the test application, which is where the app's screens keep the
        // same database.
        SqliteDbHelper db = new SqliteDbHelper(RuntimeEnvironment.getApplication());
        VerifyModel verified = new VerifyModel();
        verified.setOtpMobile("01700000001");
        verified.setToken("8988000000000000001");
        // The verified mobile is stored first so the later wipe can be shown to leave it alone.
        db.addOtp(verified);

        LoginModel login = new LoginModel();
        login.setStrUserID("1001");
        login.setStrUserPassword("1111");
        login.setStrLedgerName("Rahim Uddin");
        login.setIntMpoType(0);
        login.setStrTeritorryCode("101");
        login.setLngUniqueNo(5101);
        db.addLogInfo(login);

        // addLogInfo sets the status itself: the model never set one, yet the stored row reads
        // "A".
        List<LoginModel> rows = db.getloginfo();
        assertEquals("A", rows.get(0).getStatus());
        assertEquals("101", rows.get(0).getStrTeritorryCode());
        assertEquals(5101, rows.get(0).getLngUniqueNo());

        // signInfo rewrites the status of the stored login row and reports success with true.
        assertTrue(db.signInfo("B"));
        assertEquals("B", db.getloginfo().get(0).getStatus());

        // deleteAllTable clears the login table but not the OTP table, so the device stays
        // verified after the account is wiped.
        assertTrue(db.deleteAllTable());
        assertTrue(db.getloginfo().isEmpty());
        assertEquals("01700000001", db.getOtp().get(0).getOtpMobile());
        assertEquals("8988000000000000001", db.getOtp().get(0).getToken());
    }

    @Test
    public void lookupsReadTheirOwnColumnsAndAnOrderKeepsItsFieldsThroughAParcel() {
        SqliteDbHelper db = new SqliteDbHelper(RuntimeEnvironment.getApplication());
        // Constructor order here is slab group, price text, group, item name; the lookup by name
        // must return "Tablet" as the group, not the slab group "General".
        db.saveStockItem(Collections.singletonList(new StockItemWithPriceModel("General", "1.2", "Tablet", "Paracetamol 500mg")));
        StockItem stock = db.findbyItemName("Paracetamol 500mg");
        assertEquals("Paracetamol 500mg", stock.getStrItemName());
        assertEquals("Tablet", stock.getStockGroupName());

        // Arguments are doctor, group, slab group, item, price, total and quantity; a swapped
        // column in any query would show up as a wrong group, slab group or quantity below.
        DraftItemInfoModel line = new DraftItemInfoModel("Dr. Anwar Hossain", "Tablet", "General", "Paracetamol 500mg", 1.2, 12.0, 10);
        line.setOrderid(7001);
        line.setItemSubtotal(12.0);
        db.addDraftItems(line);
        // Three finders keyed differently: by slab group alone, by slab group with doctor and
        // group, and by group with doctor; each must build the same line.
        for (List<DraftItemInfoModel> found : Arrays.asList(db.findBySgroupFromDraftT("General"),
                db.findBySgroupAndGroup("General", "Dr. Anwar Hossain", "Tablet"), db.findbyDraftGrouplist("Tablet", "Dr. Anwar Hossain"))) {
            assertEquals("Tablet", found.get(0).getGroupName());
            assertEquals("General", found.get(0).getSlabgroupName());
            assertEquals(10, found.get(0).getItemQuentity());
            assertEquals("Paracetamol 500mg", found.get(0).getItemName());
            assertEquals(1.2, found.get(0).getItemPrice(), 0);
        }

        // The 1 after the total 12.0 is the order status, and the last two strings are the new
        // customer and the receive address checked after the parcel trip.
        SalesOrderMastarModel order = new SalesOrderMastarModel(0, 7001, "101", "New Doctor", "01-12-2026", 10, 12.0, 1, false, "02-12-2026", "5001", 1, "Dr. Rina Akter", "House 7");
        db.addSalesOrderMaster(order);
        // The master row is found again by territory, order id and doctor, and keeps status 1.
        assertEquals(1, db.findBtMpo("101", 7001, "New Doctor").getStatus());
        Parcel parcel = Parcel.obtain();
        order.writeToParcel(parcel, 0);
        // Rewinds the parcel to its start; otherwise CREATOR would begin reading at the end of the
        // data just written.
        parcel.setDataPosition(0);
        SalesOrderMastarModel handedOn = SalesOrderMastarModel.CREATOR.createFromParcel(parcel);
        assertEquals(1, handedOn.getOrderStatus());
        assertEquals("Dr. Rina Akter", handedOn.getNewCustomer());
        assertEquals("House 7", handedOn.getReciveAddress());
    }
}
