/*
 * Walks an MPO through the doctor card after sign-in and master-data sync. The doctor list shows a
 * "New Doctor" entry first and then the doctors. Picking one hides the list and shows a searchable
 * group view; a group opens its items. Adding and cancelling items changes a cart that each toast
 * prints, and the cart survives an item search. Two back taps step out of items and then out of
 * groups. All checks run on one activity, so each step depends on the state the previous one left.
 */
package com.jalrotix.deeplaidlaboratoriesltd.ui.doctor;

import static com.jalrotix.deeplaidlaboratoriesltd.TestSupport.click;
import static com.jalrotix.deeplaidlaboratoriesltd.TestSupport.inRowOf;
import static com.jalrotix.deeplaidlaboratoriesltd.TestSupport.settle;
import static com.jalrotix.deeplaidlaboratoriesltd.TestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import com.jalrotix.deeplaidlaboratoriesltd.R;
import com.jalrotix.deeplaidlaboratoriesltd.TestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@Config(qualifiers = "h2000dp")
@RunWith(RobolectricTestRunner.class)
public class DoctorActivityTest {

    @Rule
    public final TestRule backEnd = TestSupport.backEnd();

    @Test
    public void mpoDoctorCardListsTheDoctorsAndADoctorOpensGroupsThenItemsForTheCart() throws Exception {
        TestSupport.syncMasterData(TestSupport.signIn("1001", "1111"));
        Activity doctors = TestSupport.openFromHome(R.id.doctor_card_v);
        assertEquals(DoctorActivity.class, doctors.getClass());
        ListView list = doctors.findViewById(R.id.doctor_list_view);
        List<Object> shown = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            shown.add(list.getAdapter().getItem(i));
        }
        // The adapter's items are the names themselves, with the "New Doctor" entry always ahead
        // of the synced doctors.
        assertEquals(List.of("New Doctor", "Dr. Anwar Hossain", "Dr. Farzana Rahman", "Dr. Mizanur Rahman"), shown);

        // Position 1 is Dr. Anwar Hossain; picking a doctor hides the doctor list in place rather
        // than opening another activity.
        list.performItemClick(list.getChildAt(1), 1, 1);
        settle();
        View screen = doctors.getWindow().getDecorView();
        assertEquals(View.GONE, list.getVisibility());
        ((SearchView) doctors.findViewById(R.id.search_groupName_tv)).setQuery("syr", false);
        settle();
        assertNull(withText(screen, "Tablet"));
        // The click goes to the text's parent, the row that handles it, not to the label itself.
        click((View) withText(screen, "Syrup").getParent());
        settle();
        assertNotNull(withText(screen, "Zinc Syrup 100ml"));
        ((TextView) inRowOf(screen, "Zinc Syrup 100ml", R.id.item_quentity_ET)).setText("3");
        View add = inRowOf(screen, "Zinc Syrup 100ml", R.id.add_item_temp_btn);
        click(add);
        // Each add or cancel toasts the whole cart as "name x quantity" entries.
        assertEquals("[Zinc Syrup 100ml x 3]", ShadowToast.getTextOfLatestToast());
        // An added item hides its add button until cancel brings it back.
        assertEquals(View.GONE, add.getVisibility());
        click(inRowOf(screen, "Zinc Syrup 100ml", R.id.cancel_item_temp_btn));
        assertEquals("[]", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, add.getVisibility());

        // a blank quantity adds nothing; what is in the cart stays there through a search
        click(inRowOf(screen, "Cough Syrup 100ml", R.id.add_item_temp_btn));
        assertEquals("Item Quantity is 0", ShadowToast.getTextOfLatestToast());
        // Zinc's quantity field still holds 3, so a second add puts it back in the cart.
        click(add);
        ((SearchView) doctors.findViewById(R.id.search_tv)).setQuery("cough", false);
        settle();
        assertNull(withText(screen, "Zinc Syrup 100ml"));
        ((TextView) inRowOf(screen, "Cough Syrup 100ml", R.id.item_quentity_ET)).setText("1");
        click(inRowOf(screen, "Cough Syrup 100ml", R.id.add_item_temp_btn));
        // The cart keeps insertion order: Zinc was added before Cough.
        assertEquals("[Zinc Syrup 100ml x 3, Cough Syrup 100ml x 1]", ShadowToast.getTextOfLatestToast());

        click(doctors.findViewById(R.id.back_tv));
        settle();
        // The first back leaves the items and shows the groups again.
        assertNull(withText(screen, "Zinc Syrup 100ml"));
        assertNotNull(withText(screen, "Syrup"));
        click(doctors.findViewById(R.id.back_tv));
        settle();
        // The second back removes the group search from the view tree and shows the doctor list
        // again.
        assertNull(doctors.findViewById(R.id.search_groupName_tv));
        assertEquals(View.VISIBLE, list.getVisibility());
    }
}
