/*
 * Reads incoming SMS broadcasts together with the ICCID of the SIM that received them. When a
 * message comes from one fixed sender name, it puts the text after ": " into the static code field
 * and the ICCID into the static serial field, and saves the ICCID as "mobileSl" in default shared
 * preferences. setEditText must run before such a message arrives, since onReceive writes to those
 * static fields.
 */
package com.jalrotix.deeplaidlaboratoriesltd;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Telephony;
import android.telephony.SmsMessage;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.util.Log;
import android.widget.EditText;

import androidx.core.app.ActivityCompat;

import java.util.List;

public class MySMSBroadCastReceiver extends BroadcastReceiver {
    /**
     * Static, so fields set through one receiver instance are also seen by the instance the system
     * creates for the broadcast.
     */
    private static EditText editText;
    private static EditText mNumber_sl;
    /**
     * Holds the receiving SIM's ICCID; below API 23 it stays empty, so an empty serial is written.
     */
    private String pk = "";

    public void setEditText(EditText editText,EditText mNumber_sl) {
        MySMSBroadCastReceiver.editText = editText;
        MySMSBroadCastReceiver.mNumber_sl = mNumber_sl;
    }
    private final String[] permissions = new String[]{Manifest.permission.READ_PHONE_STATE};
    private static String sl;



    @Override
    public void onReceive(Context context, Intent intent) {
        // A multipart message yields several SmsMessage parts, and each one is handled in turn.
        for (SmsMessage message:Telephony.Sms.Intents.getMessagesFromIntent(intent) ){
            Bundle extras = intent.getExtras();
            int   slotId  = extras.getInt   ("slot", -1);     // slotId here is index
            // The subscription id of the receiving SIM, or -1 when the broadcast carries none.
            int subId = extras.getInt("subscription", -1);

            SubscriptionManager localSubscriptionManager = null;
            if (Build.VERSION.SDK_INT >= 22) {
                localSubscriptionManager = SubscriptionManager.from(context);
            }
            if (Build.VERSION.SDK_INT >= 23) {
                // Without the permission the whole broadcast is dropped, including any remaining
                // parts.
                if (ActivityCompat.checkSelfPermission( context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                    return;

                }
                SubscriptionInfo simInfo = localSubscriptionManager.getActiveSubscriptionInfo(subId);
                String s = "";
                List<SubscriptionInfo> sis = localSubscriptionManager.getActiveSubscriptionInfoList();
                for(int i=0; i < sis.size(); i++) s += "" + ((SubscriptionInfo)sis.get(i)).getIccId() + ", " + ((SubscriptionInfo)sis.get(i)).getNumber();
                pk = simInfo.getIccId();
                Log.e("OtpDebug","pk read");
            }
            if (String.valueOf(message.getOriginatingAddress()).equals("JalrotixMIS")) {
                String hey = message.getMessageBody();
                // The body must contain ": "; the part after the first one is used, so "Your code:
                // 123456" gives "123456".
                String value = hey.split(": ")[1];
                editText.setText(value);
                mNumber_sl.setText(pk);


                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
                // apply() writes to disk in the background; the value is already visible in memory
                // when it is read back just below.
                editor.putString("mobileSl", pk);
                editor.apply();
                SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
                String sm = pref.getString("mobileSl", "");


            }
        }
    }

}
