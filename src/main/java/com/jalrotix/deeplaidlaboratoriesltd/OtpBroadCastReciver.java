/*
 * Handles SMS Retriever broadcasts. On success it takes a six-character code from the text after
 * ": ", writes it to the static code field and, on API 23 and above with READ_PHONE_STATE, writes
 * the receiving SIM's ICCID to the serial field and passes both to the listener. Error,
 * API-not-connected and network-error statuses become error callbacks, and a timeout calls
 * onOTPTimeOut; any other status does nothing. setEditText must be called before a broadcast
 * arrives.
 */
package com.jalrotix.deeplaidlaboratoriesltd;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.util.Log;
import android.widget.EditText;

import androidx.core.app.ActivityCompat;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import java.util.List;

public class OtpBroadCastReciver extends BroadcastReceiver {

    /**
     * Every callback is null-checked, so with no listener the broadcast only fills the text
     * fields.
     */
    private OTPReceiveListener otpListener;
    private static EditText editText;
    private static EditText mNumber_sl;
    private String pk = "";


    public void setEditText(EditText editText,EditText mNumber_sl)
    {
        OtpBroadCastReciver.editText = editText;
        OtpBroadCastReciver.mNumber_sl = mNumber_sl;
    }
    @SuppressLint("LongLogTag")
    @Override
    public void onReceive(Context context, Intent intent) {
        if (SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction())) {

            Bundle extras = intent.getExtras();
            // The status code in EXTRA_STATUS picks which switch branch runs.
            Status status = (Status) extras.get(SmsRetriever.EXTRA_STATUS);



            int   slotId  = extras.getInt   ("slot", -1);     // slotId here is index
            int subId = extras.getInt("subscription", -1);
            switch (status.getStatusCode()) {
                case CommonStatusCodes.ERROR:
                    if (otpListener != null) {
                        otpListener.onOTPReceivedError("SOME THING WENT WRONG");
                    }
                    break;
                case CommonStatusCodes.SUCCESS:
                    // The full SMS text as delivered by the retriever.
                    String message = (String) extras.get(SmsRetriever.EXTRA_SMS_MESSAGE);
                    // without the SIM's id, the SIM that takes SMS is the one the code came to
                    int subscriptionId = extras.getInt(SmsRetriever.EXTRA_SIM_SUBSCRIPTION_ID,
                            Build.VERSION.SDK_INT >= 22 ? SmsManager.getDefaultSmsSubscriptionId() : -1);

                    String otp ="";
                    // Example: "Code: 482913 for login" gives value "482913 for login" and otp
                    // "482913"; the text after ": " must be at least six characters long.
                    String value = message.split(": ")[1];

                    otp = value.substring(0, 6).trim();



                    // The code is shown before the permission check, so it appears even when the
                    // ICCID lookup stops early.
                    editText.setText(otp);


                    SubscriptionManager localSubscriptionManager = null;
                    if (Build.VERSION.SDK_INT >= 22) {
                        localSubscriptionManager = SubscriptionManager.from(context);
                    }
                    if (Build.VERSION.SDK_INT >= 23) {
                        if (ActivityCompat.checkSelfPermission( context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                            // The cast needs the receiver to be given an Activity context; after
                            // asking for the permission it returns, so the listener is not told
                            // about this code.
                            ActivityCompat.requestPermissions((Activity) context,new String[]{Manifest.permission.READ_PHONE_STATE},121);
                            return;

                        }
                        // Uses the subscription id chosen above, either from the broadcast or the
                        // default SMS SIM.
                        SubscriptionInfo simInfo = localSubscriptionManager.getActiveSubscriptionInfo(subscriptionId);
                        String s = "";
                        List<SubscriptionInfo> sis = localSubscriptionManager.getActiveSubscriptionInfoList();
                        for(int i=0; i < sis.size(); i++) s += "" + ((SubscriptionInfo)sis.get(i)).getIccId() + ", " + ((SubscriptionInfo)sis.get(i)).getNumber();
                        pk = simInfo.getIccId();
                        mNumber_sl.setText(pk);
                        Log.e("OtpDebug","pk read");
                    }
                    if (otpListener != null) {
                        // Below API 23, pk is still its earlier value, empty at first, when sent
                        // as the SIM serial.
                        otpListener.onOTPReceived(otp,pk);
                    }
                    break;
                case CommonStatusCodes.API_NOT_CONNECTED:
                    if (otpListener != null) {
                        otpListener.onOTPReceivedError("API NOT CONNECTED");
                    }
                    break;

            case CommonStatusCodes.NETWORK_ERROR:
                if (otpListener != null) {
                    otpListener.onOTPReceivedError("NETWORK ERROR");
                }
                break;

            case CommonStatusCodes.TIMEOUT:
                if (otpListener != null) {
                    otpListener.onOTPTimeOut();
                }
                break;
            }
        }
    }




    /**
     * Callbacks for the retriever outcome; onOTPReceived gets the code and the receiving SIM's
     * ICCID.
     */
    public interface  OTPReceiveListener {

        void onOTPReceived(String otp,String sl);

        void onOTPTimeOut();

        void onOTPReceivedError(String error);
    }

}
