/*
 * Drives the draft screen as area head 2001 over drafts seeded for MPOs 101 and 102. Drafts are
 * listed under their MPO. Deleting a ticked draft removes its master and item rows and leaves
 * nothing selected to submit. The view action opens ReviewActivity for one order. Editing a draft
 * rewrites its quantity and amount after an item dialog and a save dialog. Every step acts on one
 * screen and checks the database through the shared helper, so the checks depend on the order of
 * the taps.
 */
package com.jalrotix.deeplaidlaboratoriesltd.ui.draft;

import static com.jalrotix.deeplaidlaboratoriesltd.TestSupport.confirm;
import static com.jalrotix.deeplaidlaboratoriesltd.TestSupport.inRowOf;
import static com.jalrotix.deeplaidlaboratoriesltd.TestSupport.settle;
import static com.jalrotix.deeplaidlaboratoriesltd.TestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.jalrotix.deeplaidlaboratoriesltd.R;
import com.jalrotix.deeplaidlaboratoriesltd.TestSupport;
import com.jalrotix.deeplaidlaboratoriesltd.model.SalesOrderMastarModel;
import com.jalrotix.deeplaidlaboratoriesltd.sqlitedatabase.SqliteDbHelper;
import com.jalrotix.deeplaidlaboratoriesltd.ui.orderPreview.ReviewActivity;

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

@Config(qualifiers = "h2000dp")
@RunWith(RobolectricTestRunner.class)
public class DraftJobTest {

    @Rule
    public final TestRule backEnd = TestSupport.backEnd();

    /**
     * Opened on the same application database the draft screen reads and writes.
     */
    private final SqliteDbHelper db = new SqliteDbHelper(RuntimeEnvironment.getApplication());

    private static void tap(View view) {
        view.performClick();
        settle();
    }

    @Test
    public void areaHeadDeletesEditsAndViewsDraftsOfEachMpo() throws Exception {
        // User 2001 is the area head, who sees drafts of more than one MPO; the sync gives the
        // item data the edit dialog needs.
        TestSupport.syncMasterData(TestSupport.signIn("2001", "4444"));
        // Arguments are MPO, order id, doctor, group, item, quantity and amount.
        TestSupport.addDraft("101", 1111111L, "Dr. Anwar Hossain", "Tablet", "Paracetamol 500mg", 100, 116);
        TestSupport.addDraft("101", 1111112L, "Dr. Farzana Rahman", "Tablet", "Cetirizine 10mg", 10, 29);
        TestSupport.addDraft("102", 2222222L, "Dr. Shahida Khatun", "Syrup", "Zinc Syrup 100ml", 2, 107);
        Activity drafts = Robolectric.buildActivity(DraftActivity.class).setup().get();
        settle();
        View screen = drafts.getWindow().getDecorView();
        // The row for MPO 101 holds its own nested order list, so the checks below look only
        // inside it.
        View mpo101 = inRowOf(screen, "101", R.id.sales_order_item_list_view);
        assertNotNull(withText(mpo101, "Dr. Anwar Hossain"));
        assertNotNull(withText(mpo101, "Dr. Farzana Rahman"));
        assertNull(withText(mpo101, "Dr. Shahida Khatun"));

        // Ticked, then deleted: the rows come back unticked and nothing is left to submit.
        tap(inRowOf(screen, "Dr. Farzana Rahman", R.id.order_check_box));
        tap(inRowOf(screen, "Dr. Farzana Rahman", R.id.delete_draft_order_btn));
        // Answers the delete confirmation; both the master row and its item rows must be gone
        // afterwards.
        confirm();
        assertTrue(db.findByOrderId(1111112L).isEmpty());
        assertTrue(db.getDraftItemFindByOrderId(1111112L).isEmpty());
        assertNull(withText(screen, "Dr. Farzana Rahman"));
        assertNotNull(withText(screen, "Dr. Shahida Khatun"));
        tap(drafts.findViewById(R.id.submit_order_in_server_btn));
        // With the only ticked draft deleted, submitting finds nothing selected and the final
        // submit button never appears.
        assertEquals("Please Select Order First ", ShadowToast.getTextOfLatestToast());
        assertNull(drafts.findViewById(R.id.final_submit_order_btn));

        tap(inRowOf(screen, "Dr. Anwar Hossain", R.id.view_draft_order_btn));
        // The view action only records an intent, so ReviewActivity is built from it by hand.
        Intent view = shadowOf(drafts).getNextStartedActivity();
        Activity review = Robolectric.buildActivity(ReviewActivity.class, view).setup().get();
        settle();
        assertEquals("1111111", ((TextView) review.findViewById(R.id.order_ID_tv)).getText().toString());
        assertEquals("Dr. Anwar Hossain", ((TextView) review.findViewById(R.id.doctor_name_Tv)).getText().toString());
        // Seeded drafts carry the receive address "House " followed by their order id.
        assertEquals("House 1111111", ((TextView) review.findViewById(R.id.receive_Address)).getText().toString());
        assertNotNull(withText(review.getWindow().getDecorView(), "Paracetamol 500mg"));
        assertEquals("Tk. 116 /-", ((TextView) review.findViewById(R.id.grand_total_Tv)).getText().toString());

        tap(inRowOf(screen, "Dr. Shahida Khatun", R.id.edit_draft_order_btn));
        // Editing switches the screen to an "Update" state for that draft.
        assertNotNull(withText(screen, "Update"));
        tap(withText(screen, "Zinc Syrup 100ml"));
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.item_qty_et)).setText("4");
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.save_note_item_btn));
        tap(drafts.findViewById(R.id.save_to_draft));
        // Saving the draft opens a confirmation dialog already holding the draft's address.
        assertEquals("House 2222222", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.recive_address)).getText().toString());
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.yes));
        SalesOrderMastarModel edited = db.findByOrderId(2222222L).get(0);
        assertEquals(4, edited.getTotlaQty());
        // Master quantity, master amount and the item line all carry the new values, so the edit
        // rewrites both tables.
        assertEquals(213.0, edited.getTotalAmount(), 0);
        assertEquals(4, db.getDraftItemFindByOrderId(2222222L).get(0).getItemQuentity());
        // after the save, a new order for another MPO may take any of its doctors
        ((Spinner) drafts.findViewById(R.id.mpo_id_tv)).setSelection(0);
        settle();
        TextView doctor = drafts.findViewById(R.id.doctor_names_At);
        assertEquals("", doctor.getText().toString());
        assertTrue(doctor.isEnabled());
        // Back leaves the edit and shows the draft list again, where Dr. Shahida Khatun's row now
        // shows the new total 213.
        drafts.onBackPressed();
        settle();
        assertNotNull(withText(inRowOf(screen, "Dr. Shahida Khatun", R.id.item_total_price_in_draft_tv), "213"));
    }
}
