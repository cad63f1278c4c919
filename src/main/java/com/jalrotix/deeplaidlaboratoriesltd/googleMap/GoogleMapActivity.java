/*
 * Shows the last known position only after two separate events have happened: the map arriving
 * through getMapAsync, and a location being read once the fine-location permission is present.
 * Each event stores its result in a field, map or location, and then calls showOnMap. showOnMap
 * draws only when both fields are set, so the marker appears whichever event finishes last. The
 * location comes from the GPS provider first and the network provider second.
 */
package com.jalrotix.deeplaidlaboratoriesltd.googleMap;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.jalrotix.deeplaidlaboratoriesltd.R;

/**
 * Shows the device's last known location as text and, where a map can load, as a marker on the
 * map.
 */
public class GoogleMapActivity extends AppCompatActivity implements OnMapReadyCallback {

    /**
     * Matched in onRequestPermissionsResult to recognise the answer to this permission request.
     */
    private static final int LOCATION_REQUEST = 41;

    private TextView locationTv;
    private GoogleMap map;
    private Location location;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_google_map);
        locationTv = findViewById(R.id.location_tv);
        findViewById(R.id.back_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        // The map loads asynchronously, so onMapReady can run before or after the location is
        // known.
        mapFragment.getMapAsync(this);

        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, LOCATION_REQUEST);
        } else {
            showLastLocation();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults (an interrupted request) or a different request code is handled as
        // a denial.
        if (requestCode == LOCATION_REQUEST && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            showLastLocation();
        } else {
            locationTv.setText("Location permission denied");
        }
    }

    private void showLastLocation() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        try {
            // getLastKnownLocation returns a cached fix and can be null when the provider has
            // none; the network provider is asked only when GPS gives null.
            location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (location == null) {
                location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
        } catch (SecurityException e) {
            location = null;
        }
        if (location == null) {
            locationTv.setText("Location not available");
        } else {
            locationTv.setText("Latitude: " + location.getLatitude() + "\nLongitude: " + location.getLongitude());
            // When the map is not ready yet this does nothing, and onMapReady draws the marker
            // later.
            showOnMap();
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        showOnMap();
    }

    private void showOnMap() {
        // Adds one "You are here" marker and centres the camera on it at zoom 15, and only when
        // both the map and a location are present.
        if (map != null && location != null) {
            LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
            map.addMarker(new MarkerOptions().position(latLng).title("You are here"));
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15));
        }
    }
}
