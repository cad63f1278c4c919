/*
 * Drives screens by building them straight from intents or fragment arguments, after an MPO has
 * signed in and synced master data. The first test fills a cart under a comma-decimal locale. It
 * then deletes rows with quick double taps, saves the draft from the review and check-item
 * screens, and reads the stored doctor and lines back from SQLite. The second test seeds drafts,
 * opens the final-order screen with a selected order, and hosts OrderPreviewFragment with order
 * arguments. That includes a subtotal sitting on a discount slab boundary. The shared db field
 * reads the same database the screens write, and the saved default locale is put back after each
 * test.
 */
package com.jalrotix.deeplaidlaboratoriesltd.ui.activity;

import static com.jalrotix.deeplaidlaboratoriesltd.TestSupport.inRowOf;
import static com.jalrotix.deeplaidlaboratoriesltd.TestSupport.settle;
import static com.jalrotix.deeplaidlaboratoriesltd.TestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.jalrotix.deeplaidlaboratoriesltd.MainActivity;
import com.jalrotix.deeplaidlaboratoriesltd.R;
import com.jalrotix.deeplaidlaboratoriesltd.TestSupport;
import com.jalrotix.deeplaidlaboratoriesltd.model.DraftItemInfoModel;
import com.jalrotix.deeplaidlaboratoriesltd.model.SalesOrderMastarModel;
import com.jalrotix.deeplaidlaboratoriesltd.sqlitedatabase.SqliteDbHelper;
import com.jalrotix.deeplaidlaboratoriesltd.ui.activity.checking.CheckItemActivity;
import com.jalrotix.deeplaidlaboratoriesltd.ui.activity.finalreview.FinelReviewActivity;
import com.jalrotix.deeplaidlaboratoriesltd.ui.finalOrder.FinalOrderActivity;
import com.jalrotix.deeplaidlaboratoriesltd.ui.orderPreview.OrderPreviewFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Locale;

/** The screens nothing in the app starts, started with the extras or arguments their code reads. */
@Config(qualifiers = "h2000dp")
@RunWith(RobolectricTestRunner.class)
public class LegacyScreensJobTest {

    /**
     * Supplies the back end the sign-in and sync in setUp talk to.
     */
    @Rule
    public final TestRule backEnd = TestSupport.backEnd();

    private final SqliteDbHelper db = new SqliteDbHelper(RuntimeEnvironment.getApplication());
    /**
     * Read when the test instance is created, before a test changes it, so the After method can
     * restore the real default and a German locale cannot leak into later tests.
     */
    private final Locale locale = Locale.getDefault();

    @Before
    public void mpoWithMasterData() throws Exception {
        // Sign-in as MPO 1001 followed by a master-data sync gives the screens the doctors, groups
        // and items they list.
        TestSupport.syncMasterData(TestSupport.signIn("1001", "1111"));
    }

    @After
    public void restoreLocale() {
        Locale.setDefault(locale);
    }

    /** Types the digits one at a time at the cursor, as the keyboard does. */
    private static void type(View field, String digits) {
        for (char digit : digits.toCharArray()) {
            EditText text = (EditText) field;
            // Each digit goes in as its own edit at the cursor, so text watchers fire per
            // keystroke; the cursor moves past each inserted digit, so "10" reads as ten, not
            // "01".
            text.getText().insert(text.getSelectionStart(), String.valueOf(digit));
        }
    }

    private static Activity start(Intent intent) {
        // Builds whatever activity class the intent names, so an intent captured from
        // getNextStartedActivity can be started the same way as a hand-made one.
        Activity activity = Robolectric.buildActivity(shadowOf(intent).getIntentClass().asSubclass(Activity.class), intent).setup().get();
        // Lets pending work on the main looper finish, so the returned screen shows its loaded
        // lists.
        settle();
        return activity;
    }

    private static void tap(View view) {
        view.performClick();
        settle();
    }

    /** A plain activity holding the fragment in a frame with this id, as a host would. */
    private static Activity host(Fragment fragment, int frame, Bundle arguments) {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FrameLayout layout = new FrameLayout(host);
        layout.setId(frame);
        host.setContentView(layout);
        fragment.setArguments(arguments);
        // commitNow makes the fragment's view exist before the host is returned, so callers can
        // search it at once.
        host.getSupportFragmentManager().beginTransaction().replace(frame, fragment).commitNow();
        settle();
        return host;
    }

    @Test
    public void itemAddToFinelReviewAndCheckItemStoreDraftDoctorAndItems() {
        // a device with comma decimals; quantities typed a digit at a time
        Locale.setDefault(Locale.GERMANY);
        Activity itemAdd = start(new Intent(RuntimeEnvironment.getApplication(), ItemAddActivity.class)
                .putExtra("doctorName", "Dr. Anwar Hossain").putExtra("getGroupName", "Tablet"));
        View screen = itemAdd.getWindow().getDecorView();
        // Paracetamol at 1.2 times 10 is 12.00; with 2 Metformin the cart shows 21.00, so the
        // Metformin lines add 9.00, and the total keeps a point decimal even under the German
        // locale.
        type(inRowOf(screen, "Paracetamol 500mg", R.id.item_quentity_ET), "10");
        type(inRowOf(screen, "Metformin 500mg", R.id.item_quentity_ET), "2");
        assertEquals("21.00", ((TextView) itemAdd.findViewById(R.id.cartTotal)).getText().toString());
        tap(itemAdd.findViewById(R.id.item_add_to_derft_btn));
        // The toast after adding to the draft reads "2", one for each line given a quantity.
        assertEquals("2", ShadowToast.getTextOfLatestToast());

        Activity review = start(shadowOf(itemAdd).getNextStartedActivity());
        assertEquals(FinelReviewActivity.class, review.getClass());
        assertEquals("Dr. Anwar Hossain", ((TextView) review.findViewById(R.id.doctor_name_tv)).getText().toString());
        // a quick second tap on a row's delete while the row still shows
        View delete = inRowOf(review.getWindow().getDecorView(), "Metformin 500mg", R.id.delete_item);
        // The second tap reaches the same delete view after the first tap has already run; only
        // Metformin goes, and Paracetamol's 12.0 is still shown.
        tap(delete);
        tap(delete);
        assertNotNull(withText(review.getWindow().getDecorView(), "12.0"));
        // Saving the draft leads back to MainActivity and writes the doctor and the remaining line
        // to SQLite.
        tap(review.findViewById(R.id.item_submit_in_draft));
        assertEquals(MainActivity.class.getName(), shadowOf(review).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Dr. Anwar Hossain", db.getDraftDoctorList().get(0).getStrCustomerName());
        DraftItemInfoModel stored = db.getDraftAllItemForSubmit().get(0);
        assertEquals("Paracetamol 500mg", stored.getItemName());
        assertEquals(10, stored.getItemQuentity());
        assertEquals(12.0, stored.getItemTotalPrice(), 0.001);

        // Lines built only from setters, with no order id, as CheckItemActivity receives them in
        // its parcelable extra.
        DraftItemInfoModel line = new DraftItemInfoModel();
        line.setItemName("Zinc Syrup 100ml");
        line.setGroupName("Syrup");
        line.setItemQuentity(3);
        line.setItemPrice(55.0);
        ArrayList<DraftItemInfoModel> lines = new ArrayList<>();
        lines.add(line);
        DraftItemInfoModel dropped = new DraftItemInfoModel();
        dropped.setItemName("Cough Syrup 100ml");
        dropped.setGroupName("Syrup");
        dropped.setItemQuentity(1);
        dropped.setItemPrice(65.0);
        lines.add(dropped);
        Activity check = start(new Intent(RuntimeEnvironment.getApplication(), CheckItemActivity.class)
                .putParcelableArrayListExtra("draftItemModelList", lines).putExtra("doctorName", "Dr. Farzana Rahman"));
        // 165.0 is the Zinc line, 3 at 55.0.
        assertNotNull(withText(check.getWindow().getDecorView(), "165.0"));
        delete = inRowOf(check.getWindow().getDecorView(), "Cough Syrup 100ml", R.id.delete_item);
        tap(delete);
        tap(delete);
        // After the double-tapped delete, only Zinc is saved, so the database ends with two
        // doctors and two lines: Paracetamol from before and Zinc at 165.0.
        tap(check.findViewById(R.id.final_item_submit_in_draft));
        assertEquals(MainActivity.class.getName(), shadowOf(check).getNextStartedActivity().getComponent().getClassName());
        assertEquals(2, db.getDraftDoctorList().size());
        assertEquals(165.0, db.getDraftAllItemForSubmit().get(1).getItemTotalPrice(), 0.001);
        assertEquals(2, db.getDraftAllItemForSubmit().size());
    }

    @Test
    public void finalOrderActivityAndOrderPreviewShowTheOrders() {
        // The arguments are MPO, order id, doctor, group, item, quantity and amount; the draft is
        // there before the final-order screen reads it.
        TestSupport.addDraft("101", 1111111L, "Dr. Anwar Hossain", "Injection", "Ceftriaxone 1g", 1, 186);
        SalesOrderMastarModel order = new SalesOrderMastarModel();
        // Only the id and the selected flag are set, which is enough for the screen to load the
        // draft's doctor and total from the database.
        order.setOrderId(1111111L);
        order.setSelected(true);
        ArrayList<SalesOrderMastarModel> orders = new ArrayList<>();
        orders.add(order);
        Activity submit = start(new Intent(RuntimeEnvironment.getApplication(), FinalOrderActivity.class)
                .putParcelableArrayListExtra("orderListforApprove", orders));
        assertEquals("Order Submit", ((TextView) submit.findViewById(R.id.title_tv)).getText().toString());
        // The grand total is the seeded amount of 186.
        assertEquals("Tk. 186 /-", ((TextView) submit.findViewById(R.id.grand_total_Tv)).getText().toString());
        assertNotNull(withText(submit.getWindow().getDecorView(), "Dr. Anwar Hossain"));

        Bundle arguments = new Bundle();
        arguments.putString("pmo", "101");
        arguments.putLong("orderId", 1111111L);
        // The fragment reads the MPO under "pmo" and the order id under "orderId" from its
        // arguments.
        Activity preview = host(new OrderPreviewFragment(), R.id.records_view, arguments);
        assertNotNull(withText(preview.getWindow().getDecorView(), "Ceftriaxone 1g"));

        // a General subtotal of exactly 5000 is on the lower bound of the 5000-19999 slab at 5 %
        TestSupport.addDraft("101", 1111112L, "Dr. Farzana Rahman", "Capsule", "Omeprazole 20mg", 1000, 4750);
        // The same bundle is reused with only the order id replaced, and a fresh fragment is
        // hosted because each fragment takes its arguments once.
        arguments.putLong("orderId", 1111112L);
        preview = host(new OrderPreviewFragment(), R.id.records_view, arguments);
        // 1000 Omeprazole come to a subtotal of 5000, which falls in the 5 % slab; 5 % of 5000 is
        // 250.0, and 5000 minus 250 leaves the Tk. 4750 shown next.
        assertNotNull(withText(preview.getWindow().getDecorView(), "5 % (250.0)"));
        assertNotNull(withText(preview.getWindow().getDecorView(), "Tk. 4750"));
    }
}
