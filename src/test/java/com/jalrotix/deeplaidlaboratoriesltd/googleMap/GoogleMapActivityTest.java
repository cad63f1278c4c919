/*
 * Checks the whole location path on a signed-in device. A short-lived back end is used only to
 * sign in, and a simulated GPS fix is placed in the application's location manager. The test then
 * taps the home screen's location button and starts the map screen from the intent that tap
 * produced. The map screen must ask for fine location first. The test grants the permission, hands
 * the result back by hand, and expects the simulated coordinates in the screen's text view.
 */
package com.jalrotix.deeplaidlaboratoriesltd.googleMap;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.widget.TextView;

import com.jalrotix.deeplaidlaboratoriesltd.MainActivity;
import com.jalrotix.deeplaidlaboratoriesltd.R;
import com.jalrotix.deeplaidlaboratoriesltd.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import salesbackend.SalesServer;

@RunWith(RobolectricTestRunner.class)
public class GoogleMapActivityTest {

    @Test
    public void locationFromBottomNavigationAsksPermissionThenShowsLastKnownLocation() throws Exception {
        // The server is needed only for the sign-in; stopping it in finally means a failed sign-in
        // still shuts it down, and everything below runs with no back end up.
        SalesServer server = TestSupport.startBackEnd();
        try {
            TestSupport.signIn("1001", "1111");
        } finally {
            TestSupport.stopBackEnd(server);
        }
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(23.75);
        fix.setLongitude(90.375);
        fix.setTime(System.currentTimeMillis());
        LocationManager locationManager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // The fix goes into the shadow location manager before the map activity exists, so it is
        // already there when the activity asks for a location.
        shadowOf(locationManager).simulateLocation(fix);

        Activity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.location).performClick();
        // Robolectric records the click's intent rather than starting anything, so the map
        // activity is built from that captured intent.
        Intent next = shadowOf(home).getNextStartedActivity();
        Activity map = Robolectric.buildActivity(GoogleMapActivity.class, next).setup().get();
        TextView location = map.findViewById(R.id.location_tv);

        ShadowActivity.PermissionsRequest request = shadowOf(map).getLastRequestedPermission();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, request.requestedPermissions[0]);
        // Granting in the shadow application before calling the callback means any permission
        // check the activity makes in its callback sees the grant.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The callback is invoked by hand with the request's own code and permissions, because
        // nothing answers the request in Robolectric.
        map.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("Latitude: 23.75\nLongitude: 90.375", location.getText().toString());
    }
}
