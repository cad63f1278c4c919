/*
 * Checks that push messages received by PushMessageService end up in the message list opened from
 * the home toolbar. Deleting one removes it from the list and from SQLite. Two messages are fed
 * straight to onMessageReceived, one as a notification payload and one as plain data, so both
 * paths are covered.
 */
package com.jalrotix.deeplaidlaboratoriesltd.ui.mesage;

import static com.jalrotix.deeplaidlaboratoriesltd.TestSupport.click;
import static com.jalrotix.deeplaidlaboratoriesltd.TestSupport.confirm;
import static com.jalrotix.deeplaidlaboratoriesltd.TestSupport.row;
import static com.jalrotix.deeplaidlaboratoriesltd.TestSupport.follow;
import static com.jalrotix.deeplaidlaboratoriesltd.TestSupport.texts;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.google.firebase.messaging.RemoteMessage;
import com.jalrotix.deeplaidlaboratoriesltd.MainActivity;
import com.jalrotix.deeplaidlaboratoriesltd.PushMessageService;
import com.jalrotix.deeplaidlaboratoriesltd.R;
import com.jalrotix.deeplaidlaboratoriesltd.TestSupport;
import com.jalrotix.deeplaidlaboratoriesltd.sqlitedatabase.SqliteDbHelper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class MessageTest {

    @Rule
    public final TestRule backEnd = TestSupport.backEnd();

    @Test
    public void pushedMessagesAreListedAndDeleted() throws Exception {
        TestSupport.signIn("1001", "1111");
        PushMessageService service = Robolectric.buildService(PushMessageService.class).create().get();
        Bundle notification = new Bundle();
        // The gcm.n. keys are how RemoteMessage carries notification fields; gcm.n.e set to 1
        // marks the bundle as a notification message.
        notification.putString("gcm.n.e", "1");
        notification.putString("gcm.n.title", "Holiday");
        notification.putString("gcm.n.body", "Office closed on Friday");
        service.onMessageReceived(new RemoteMessage(notification));
        Bundle data = new Bundle();
        // A data-only message: its title and body arrive as ordinary keys with no notification
        // part.
        data.putString("title", "Target");
        data.putString("body", "Meet the monthly target");
        service.onMessageReceived(new RemoteMessage(data));

        Activity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((Toolbar) home.findViewById(R.id.toolbar_main)).getMenu().performIdentifierAction(R.id.action_message, 0);
        // The message action starts the list screen, and follow builds the activity that was
        // started.
        Activity messages = follow(home);
        View list = messages.findViewById(R.id.mesage_recycler_view);
        // Rows appear in the order the messages were received.
        assertEquals(Arrays.asList("Holiday", "Target"), texts(list, R.id.title_tv));
        assertEquals(Arrays.asList("Office closed on Friday", "Meet the monthly target"), texts(list, R.id.sms_description_tv));

        // Deleting needs the confirmation dialog; afterwards one stored message is left.
        click(row(list, "Holiday").findViewById(R.id.mesage_delete_tv));
        confirm();
        assertEquals(Collections.singletonList("Target"), texts(list, R.id.title_tv));
        assertEquals(1, new SqliteDbHelper(RuntimeEnvironment.getApplication()).getMessage().size());
    }
}
