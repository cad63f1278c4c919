/*
 * Drives SalesOrderActivity through whole orders. Each test signs in, syncs master data and opens
 * the screen; helpers pick doctors, groups and items from the autocomplete adapters, add lines,
 * and save through the address dialog. The MPO test checks slab discounts per group, rejected
 * lines, editing and deleting a line, and what the saved draft holds. The area-head test picks an
 * MPO from the spinner, clears a list and adds a new doctor. It also checks that the next order
 * keeps none of that doctor's details, then leaves through the draft list, the review and the home
 * confirmation.
 */
package com.jalrotix.deeplaidlaboratoriesltd.ui.salesOrder;

import static com.jalrotix.deeplaidlaboratoriesltd.TestSupport.confirm;
import static com.jalrotix.deeplaidlaboratoriesltd.TestSupport.inRowOf;
import static com.jalrotix.deeplaidlaboratoriesltd.TestSupport.settle;
import static com.jalrotix.deeplaidlaboratoriesltd.TestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.jalrotix.deeplaidlaboratoriesltd.MainActivity;
import com.jalrotix.deeplaidlaboratoriesltd.R;
import com.jalrotix.deeplaidlaboratoriesltd.TestSupport;
import com.jalrotix.deeplaidlaboratoriesltd.model.SalesOrderMastarModel;
import com.jalrotix.deeplaidlaboratoriesltd.sqlitedatabase.SqliteDbHelper;
import com.jalrotix.deeplaidlaboratoriesltd.ui.draft.DraftActivity;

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

import java.util.List;

/** A tall screen, so that every slab row of the order list is laid out. */
@Config(qualifiers = "h2000dp")
@RunWith(RobolectricTestRunner.class)
public class SalesOrderJobTest {

    @Rule
    public final TestRule backEnd = TestSupport.backEnd();

    private Activity screen;
    private final SqliteDbHelper db = new SqliteDbHelper(RuntimeEnvironment.getApplication());

    /**
     * Signs in, syncs master data from that sign-in, then builds the screen and settles its queued
     * work.
     */
    private void open(String userId, String password) throws Exception {
        TestSupport.syncMasterData(TestSupport.signIn(userId, password));
        screen = Robolectric.buildActivity(SalesOrderActivity.class).setup().get();
        settle();
    }

    /** Taps the suggestion as the dropdown does: its text goes in, then the item-click listener runs. */
    private void pick(int field, String text) {
        AutoCompleteTextView view = screen.findViewById(field);
        ListAdapter offered = view.getAdapter();
        // Looks for an exact match among the adapter's items. setText with false skips filtering
        // so no dropdown opens, and i is passed as both position and id; the test fails if the
        // text is not offered.
        for (int i = 0; i < offered.getCount(); i++) {
            if (text.equals(offered.getItem(i))) {
                view.setText(text, false);
                view.getOnItemClickListener().onItemClick(null, null, i, i);
                return;
            }
        }
        fail(text + " not offered");
    }

    private void tap(int id) {
        screen.findViewById(id).performClick();
        settle();
    }

    /**
     * Finds the view showing this text anywhere in the window, such as a line in the order list.
     */
    private void tap(String text) {
        withText(screen.getWindow().getDecorView(), text).performClick();
        settle();
    }

    private static View dialog(int id) {
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    private void addLine(String group, String item, String quantity) {
        // A null group keeps the current group; otherwise the group field is cleared first so a
        // new one can be picked. The quantity is typed into item_price_ET.
        if (group != null) {
            tap(R.id.cancel_group_iv);
            pick(R.id.group_list_At, group);
        }
        pick(R.id.item_list_At, item);
        ((TextView) screen.findViewById(R.id.item_price_ET)).setText(quantity);
        tap(R.id.add_order_list);
    }

    private void assertShown(String... texts) {
        for (String text : texts) {
            // The text doubles as the failure message, naming the missing string.
            assertNotNull(text, withText(screen.getWindow().getDecorView(), text));
        }
    }

    private void saveToDraft(String address) {
        // Saving opens a dialog for the receiving address; yes stores the draft and shows the
        // success toast.
        tap(R.id.save_to_draft);
        ((TextView) dialog(R.id.recive_address)).setText(address);
        dialog(R.id.yes).performClick();
        settle();
        assertEquals("Save Successful", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void mpoOrderIsGroupedBySlabEditedAndSavedAsDraft() throws Exception {
        open("1001", "1111");
        pick(R.id.doctor_names_At, "Dr. Anwar Hossain");
        // Picking a doctor locks the doctor field while the order is open.
        assertFalse(screen.findViewById(R.id.doctor_names_At).isEnabled());
        addLine("Tablet", "Paracetamol 500mg", "100");
        addLine("Capsule", "Omeprazole 20mg", "10");
        addLine("Tablet", "Metformin 500mg", "20");
        // General: Tablet 120 and Capsule 50 at 3 %; Special: Tablet 90 at 2 %.
        assertShown("3 % (4.0)", "Tk. 116", "3 % (2.0)", "Tk. 48", "2 % (2.0)", "Tk. 88", "Tk. 252 /-");

        // A duplicate item, no item, an empty quantity and a quantity too large are each refused
        // with a toast, and the list is unchanged.
        addLine(null, "Paracetamol 500mg", "5");
        assertEquals("this item already added", ShadowToast.getTextOfLatestToast());
        tap(R.id.add_order_list);
        assertEquals("please select Item", ShadowToast.getTextOfLatestToast());
        addLine(null, "Cetirizine 10mg", "");
        assertEquals("Item Quantity is 0", ShadowToast.getTextOfLatestToast());
        addLine(null, "Cetirizine 10mg", "9999999999");
        assertEquals("Item quantity too large", ShadowToast.getTextOfLatestToast());

        // Tapping a line opens its edit dialog. Doubling this item to 20 makes Capsule 100, and
        // less 3 % gives 97.
        tap("Omeprazole 20mg");
        ((TextView) dialog(R.id.item_qty_et)).setText("20");
        dialog(R.id.save_note_item_btn).performClick();
        settle();
        tap("Metformin 500mg");
        // Deleting the Special-slab line drops that slab, so the total is 116 + 97 = 213.
        dialog(R.id.delete_item_btn).performClick();
        settle();
        assertNull(withText(screen.getWindow().getDecorView(), "Metformin 500mg"));
        assertShown("Tk. 97", "Tk. 213 /-");

        saveToDraft("House 7, Road 5");
        List<SalesOrderMastarModel> saved = db.finddoctorfromDraft("101");
        assertEquals(1, saved.size());
        assertEquals("Dr. Anwar Hossain", saved.get(0).getDoctor());
        // A total quantity of 120 is 100 of the first item plus the edited 20; two draft items are
        // saved.
        assertEquals(120, saved.get(0).getTotlaQty());
        assertEquals(213.0, saved.get(0).getTotalAmount(), 0);
        assertEquals("House 7, Road 5", db.findByOrderId(saved.get(0).getOrderId()).get(0).getReciveAddress());
        assertEquals(2, db.getDraftItemFindByOrderId(saved.get(0).getOrderId()).size());
        // The doctor field is emptied after saving, ready for the next order.
        assertEquals("", ((TextView) screen.findViewById(R.id.doctor_names_At)).getText().toString());
    }

    @Test
    public void areaHeadPicksMpoTakesNewDoctorAndUsesClearDraftHome() throws Exception {
        open("2001", "4444");
        // An area head sees the MPO picker, with two entries for this sign-in.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.mpo_layout_ll).getVisibility());
        Spinner mpos = screen.findViewById(R.id.mpo_id_tv);
        assertEquals(2, mpos.getCount());
        // Selecting the second entry fills the MPO name field; the orders below are saved under
        // MPO 102.
        mpos.setSelection(1);
        settle();
        assertEquals("Karim Hossain, Mohammadpur", ((TextView) screen.findViewById(R.id.mpo_name_tv)).getText().toString());

        pick(R.id.doctor_names_At, "Dr. Shahida Khatun");
        addLine("Syrup", "Zinc Syrup 100ml", "2");
        assertShown("Tk. 107 /-");
        // Clearing needs confirmation; it empties the list and unlocks the doctor field.
        tap(R.id.clear_list);
        confirm();
        assertNull(withText(screen.getWindow().getDecorView(), "Zinc Syrup 100ml"));
        assertTrue(screen.findViewById(R.id.doctor_names_At).isEnabled());

        // The New Doctor entry opens a dialog for name, pharmacy, address and mobile.
        pick(R.id.doctor_names_At, "New Doctor");
        ((TextView) dialog(R.id.add_customer_name_et)).setText("Dr. O'Neil");
        ((TextView) dialog(R.id.add_pharmacy_name_et)).setText("Care Pharmacy");
        ((TextView) dialog(R.id.add_customer_address_et)).setText("Lalmatia");
        ((TextView) dialog(R.id.add_customer_mobile_et)).setText("01800000000");
        dialog(R.id.add_customer_btn_et).performClick();
        addLine("Syrup", "Zinc Syrup 100ml", "2");
        saveToDraft("Lalmatia Block D");
        SalesOrderMastarModel saved = db.finddoctorfromDraft("102").get(0);
        assertEquals("New Doctor", saved.getDoctor());
        // The four new-doctor fields are joined with " <> " into the draft's new-customer value.
        assertEquals("Dr. O'Neil <> Care Pharmacy <> Lalmatia <> 01800000000",
                db.findByOrderId(saved.getOrderId()).get(0).getNewCustomer());

        // the next order keeps none of the new doctor's details; a group subtotal on a slab's lower
        // bound (General 5000-19999 at 5 %) gets that slab here and in the review
        pick(R.id.doctor_names_At, "Dr. Shahida Khatun");
        // A quantity of 1000 gives Capsule 5000, exactly on the slab's lower bound, so 5 % is 250
        // and the total is 4750.
        addLine("Capsule", "Omeprazole 20mg", "1000");
        assertShown("5 % (250.0)", "Tk. 4750");
        saveToDraft("Road 2");
        long next = 0;
        // Keeps the order id of the last draft for the named doctor among MPO 102's drafts.
        for (SalesOrderMastarModel order : db.finddoctorfromDraft("102")) {
            next = order.getDoctor().equals("Dr. Shahida Khatun") ? order.getOrderId() : next;
        }
        assertEquals("", db.findByOrderId(next).get(0).getNewCustomer());
        assertEquals("", db.getDraftItemFindByOrderId(next).get(0).getNewCustomer());

        // Leaving for the draft list needs confirmation, and follow builds the started
        // DraftActivity.
        tap(R.id.draft);
        confirm();
        Activity drafts = TestSupport.follow(screen);
        assertEquals(DraftActivity.class, drafts.getClass());
        inRowOf(drafts.getWindow().getDecorView(), "Dr. Shahida Khatun", R.id.view_draft_order_btn).performClick();
        Activity review = TestSupport.follow(drafts);
        // The review hides the new-doctor layout for this order and repeats the slab and the
        // total.
        assertEquals(View.GONE, review.findViewById(R.id.new_doctor_layout).getVisibility());
        assertNotNull(withText(review.getWindow().getDecorView(), "5 % (250.0)"));
        assertEquals("Tk. 4750 /-", ((TextView) review.findViewById(R.id.grand_total_Tv)).getText().toString());
        // tap acts on the sales order screen, whose home button, once confirmed, starts
        // MainActivity and finishes that screen.
        tap(R.id.home);
        confirm();
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }
}
