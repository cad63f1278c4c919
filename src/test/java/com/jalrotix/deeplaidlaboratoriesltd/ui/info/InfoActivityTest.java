/*
 * Checks the two info screens. InfoActivity, opened from the home screen's bottom navigation,
 * shows the app version, shows no ad and closes on back; Info2Activity also shows no ad and closes
 * on back. The second test closes each screen first and then writes ad settings to Firebase,
 * expecting the ad container to stay empty, so a destroyed screen reacts to no later change.
 */
package com.jalrotix.deeplaidlaboratoriesltd.ui.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.database.FirebaseDatabase;
import com.jalrotix.deeplaidlaboratoriesltd.MainActivity;
import com.jalrotix.deeplaidlaboratoriesltd.R;
import com.jalrotix.deeplaidlaboratoriesltd.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.Map;

import salesbackend.SalesServer;

@RunWith(RobolectricTestRunner.class)
public class InfoActivityTest {

    @Test
    public void infoFromBottomNavigationShowsVersionNoAdAndBackLeaves() throws Exception {
        // The back end runs only for the sign-in and is stopped in finally even if sign-in throws,
        // so the screens below are opened with no back end running.
        SalesServer server = TestSupport.startBackEnd();
        try {
            TestSupport.signIn("1001", "1111");
        } finally {
            TestSupport.stopBackEnd(server);
        }
        Activity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.info).performClick();
        // The info tap only starts an activity; that Intent is passed to buildActivity so
        // InfoActivity gets what the home screen sent.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(InfoActivity.class.getName(), next.getComponent().getClassName());

        Activity info = Robolectric.buildActivity(InfoActivity.class, next).setup().get();
        // Idling the main looper runs work the screen posted during setup before its views are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1.2.45", ((TextView) info.findViewById(R.id.version_code)).getText().toString());
        // No child in the test container means no ad view was added.
        assertEquals(0, ((ViewGroup) info.findViewById(R.id.test)).getChildCount());
        info.findViewById(R.id.back_btn).performClick();
        assertTrue(info.isFinishing());

        Activity info2 = Robolectric.buildActivity(Info2Activity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ((ViewGroup) info2.findViewById(R.id.test)).getChildCount());
        info2.onBackPressed();
        assertTrue(info2.isFinishing());
    }

    @Test
    public void closedInfoScreensTakeNoMoreAdSettings() {
        for (Class<? extends Activity> screen : List.of(InfoActivity.class, Info2Activity.class)) {
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen).setup();
            // The screen is destroyed before any ad settings exist.
            controller.pause().stop().destroy();
            try {
                // Type 1 with a banner id is written after destruction; idling lets any listener
                // still registered run.
                FirebaseDatabase.getInstance().getReference().child("adds/addshow").setValue(Map.of("type", "1", "banarAdd", "ca-app-pub-1"));
                shadowOf(Looper.getMainLooper()).idle();
                assertEquals(0, ((ViewGroup) controller.get().findViewById(R.id.test)).getChildCount());
            } finally {
                // The node is removed in finally, so the next screen and later tests start without
                // ad settings.
                FirebaseDatabase.getInstance().getReference().child("adds/addshow").removeValue();
            }
        }
    }
}
