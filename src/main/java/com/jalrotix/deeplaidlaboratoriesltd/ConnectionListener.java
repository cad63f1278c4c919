/*
 * Shows a long "No internet connection" toast whenever a received broadcast finds no connected
 * network. It checks the network at that moment and shows nothing when one is connected.
 */
package com.jalrotix.deeplaidlaboratoriesltd;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

/**
 * Listens for connectivity changes and tells the user when the network connection is lost.
 */
public class ConnectionListener extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // A null NetworkInfo means there is no active network at all, so it gets the same toast as
        // a network that exists but is not connected.
        if (networkInfo == null || !networkInfo.isConnected()) {
            Toast.makeText(context, "No internet connection", Toast.LENGTH_LONG).show();
        }
    }
}
