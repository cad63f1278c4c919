package com.jalrotix.deeplaidlaboratoriesltd.ui.doctor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.jalrotix.deeplaidlaboratoriesltd.MainActivity;
import com.jalrotix.deeplaidlaboratoriesltd.R;
import com.jalrotix.deeplaidlaboratoriesltd.TestSupport;
import com.jalrotix.deeplaidlaboratoriesltd.ui.settings.SettingsActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DoctorActivityTest {

    @Rule
    public final TestRule backEnd = TestSupport.backEnd();

    @Test
    public void mpoDoctorCardListsTheDoctorsSyncedForItsTerritory() throws Exception {
        TestSupport.signIn("1001", "1111");
        Activity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.syncCardBtn).performClick();
        Activity settings = Robolectric.buildActivity(SettingsActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        settings.findViewById(R.id.doctor_sync_button1).performClick();
        TestSupport.waitUntil(settings.findViewById(R.id.doctor_sync_button1)::isClickable);
        settings.onBackPressed();

        home.findViewById(R.id.doctor_card_v).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        ListView list = Robolectric.buildActivity(DoctorActivity.class, next).setup().get().findViewById(R.id.doctor_list_view);
        List<Object> shown = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            shown.add(list.getAdapter().getItem(i));
        }
        assertEquals(List.of("New Doctor", "Dr. Anwar Hossain", "Dr. Farzana Rahman", "Dr. Mizanur Rahman"), shown);
    }
}
