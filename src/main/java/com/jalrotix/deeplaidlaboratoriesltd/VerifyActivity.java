/*
 * Runs a one-time phone check before RegisterActivity. When the OTP table already has a row,
 * onCreate opens RegisterActivity at once. Otherwise the send button calls sendCode, which makes
 * the code, keeps it and the number in sentCode and sentMobile, registers the SMS receivers once
 * through listenForSms and asks the back-end to text the code. The verify button compares the
 * typed code with sentCode and, on a match, stores a VerifyModel and opens RegisterActivity.
 * onDestroy unregisters the receivers only when they were registered.
 */
package com.jalrotix.deeplaidlaboratoriesltd;

import android.Manifest;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Telephony;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.jalrotix.deeplaidlaboratoriesltd.model.VerifyModel;
import com.jalrotix.deeplaidlaboratoriesltd.network.ApiClient;
import com.jalrotix.deeplaidlaboratoriesltd.service.APIService;
import com.jalrotix.deeplaidlaboratoriesltd.sqlitedatabase.SqliteDbHelper;

import java.security.SecureRandom;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * First screen: verifies the user's mobile number once per device. The back-end texts a 6-digit
 * code to the number; the SMS receivers fill the code and the SIM serial in, or the user types
 * the code. A verified number is kept in the OTP table and the sign-in screen opens.
 */
public class VerifyActivity extends AppCompatActivity {

    private EditText mobileEt, codeEt, simSerialEt;
    private Button sendBtn, verifyBtn;
    private ProgressBar progressBar;
    private SqliteDbHelper dbHelper;
    /**
     * listenForSms creates both receivers together, so a non-null otpReceiver means both are
     * registered; onDestroy relies on this.
     */
    private OtpBroadCastReciver otpReceiver;
    private MySMSBroadCastReceiver smsReceiver;
    /**
     * Set by the last sendCode call. It stays null until the first send, and while it is null
     * every verify attempt fails.
     */
    private String sentCode;
    /**
     * The number the last code was sent to; verification stores this value, not whatever mobileEt
     * holds at that moment.
     */
    private String sentMobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dbHelper = new SqliteDbHelper(this);
        // A stored OTP row means the device was already verified, so the layout is never inflated
        // and the view fields stay null.
        if (dbHelper.getOtp().size() > 0) {
            openRegister();
            // Without this return the rest of onCreate would look up views that were never
            // inflated.
            return;
        }
        setContentView(R.layout.activity_verify);
        mobileEt = findViewById(R.id.verify_mobile_et);
        codeEt = findViewById(R.id.verify_code_et);
        simSerialEt = findViewById(R.id.verify_sim_serial_et);
        sendBtn = findViewById(R.id.send_code_btn);
        verifyBtn = findViewById(R.id.verify_btn);
        progressBar = findViewById(R.id.verify_progressbar);

        // This class does not handle the result of request code 121; the code carries on whether
        // or not the permissions are granted.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.RECEIVE_SMS}, 121);

        sendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mobile = mobileEt.getText().toString().trim();
                // Only blank input is rejected after trimming; no format check is made, so any
                // other text goes to the back-end.
                if (mobile.equals("")) {
                    Toast.makeText(VerifyActivity.this, "Enter your mobile number", Toast.LENGTH_SHORT).show();
                    return;
                }
                sendCode(mobile);
            }
        });
        verifyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = codeEt.getText().toString().trim();
                // The length check stops substring from throwing. Only the first six characters
                // are compared, so "123456 abc" still matches a sent code "123456", while "12345"
                // fails.
                if (sentCode == null || code.length() < 6 || !code.substring(0, 6).equals(sentCode)) {
                    Toast.makeText(VerifyActivity.this, "Verification code not match", Toast.LENGTH_SHORT).show();
                    return;
                }
                String simSerial = simSerialEt.getText().toString();
                // An empty serial field falls back to the "mobileSl" preference, which may itself
                // be empty; the row is stored either way.
                if (simSerial.equals("")) {
                    SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(VerifyActivity.this);
                    simSerial = pref.getString("mobileSl", "");
                }
                VerifyModel verifyModel = new VerifyModel();
                verifyModel.setOtpMobile(sentMobile);
                verifyModel.setToken(simSerial);
                // Storing this row is what makes onCreate skip this screen on later launches.
                dbHelper.addOtp(verifyModel);
                openRegister();
            }
        });
    }

    /**
     * Makes a new random code, starts listening for the SMS and asks the back-end to send it.
     */
    private void sendCode(final String mobile) {
        // nextInt(900000) returns 0 to 899999, so the code always has six digits, from 100000 to
        // 999999; a draw of 42 gives "100042". Each send replaces the previous code, so an SMS
        // carrying an older code no longer matches.
        sentCode = String.valueOf(100000 + new SecureRandom().nextInt(900000));
        sentMobile = mobile;
        // The receivers are registered before the request is queued, so an SMS that arrives while
        // the call is still running reaches them.
        listenForSms();
        progressBar.setVisibility(View.VISIBLE);
        // Stops a second send while one is in flight; both callbacks turn the button back on.
        sendBtn.setEnabled(false);
        Call<String> call = ApiClient.getRetrofit().create(APIService.class).sendVerificationCode(mobile, sentCode);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                progressBar.setVisibility(View.INVISIBLE);
                sendBtn.setEnabled(true);
                // Success needs an HTTP success status and the plain-text body "1". Any other
                // body, null included, shows the failure toast, yet sentCode stays set and can
                // still be verified.
                if (response.isSuccessful() && "1".equals(response.body())) {
                    Toast.makeText(VerifyActivity.this, "Verification code sent to " + mobile, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(VerifyActivity.this, "Code could not be sent", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                progressBar.setVisibility(View.INVISIBLE);
                sendBtn.setEnabled(true);
                // The empty-string prefix turns a null message into the text "null" instead of
                // passing null to makeText.
                Toast.makeText(VerifyActivity.this, "" + t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void listenForSms() {
        // Keeps a second send from registering the same receivers again.
        if (otpReceiver != null) {
            return;
        }
        otpReceiver = new OtpBroadCastReciver();
        otpReceiver.setEditText(codeEt, simSerialEt);
        smsReceiver = new MySMSBroadCastReceiver();
        smsReceiver.setEditText(codeEt, simSerialEt);
        IntentFilter smsFilter = new IntentFilter(Telephony.Sms.Intents.SMS_RECEIVED_ACTION);
        IntentFilter retrieverFilter = new IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION);
        // From API 33 the export flag is passed explicitly. The permission arguments accept
        // broadcasts only from senders that hold SmsRetriever.SEND_PERMISSION or BROADCAST_SMS.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(otpReceiver, retrieverFilter, SmsRetriever.SEND_PERMISSION, null, RECEIVER_EXPORTED);
            registerReceiver(smsReceiver, smsFilter, Manifest.permission.BROADCAST_SMS, null, RECEIVER_EXPORTED);
        } else {
            registerReceiver(otpReceiver, retrieverFilter, SmsRetriever.SEND_PERMISSION, null);
            registerReceiver(smsReceiver, smsFilter, Manifest.permission.BROADCAST_SMS, null);
        }
        // Starts the SMS Retriever, which delivers a matching message to otpReceiver as
        // SMS_RETRIEVED_ACTION.
        SmsRetriever.getClient(this).startSmsRetriever();
    }

    private void openRegister() {
        Intent intent = new Intent(this, RegisterActivity.class);
        intent.putExtra("userId", "");
        startActivity(intent);
        // finish takes this screen off the back stack, so Back from RegisterActivity does not
        // return here.
        finish();
    }

    @Override
    protected void onDestroy() {
        // Null when no code was sent or when onCreate returned early; unregistering a receiver
        // that was never registered would throw IllegalArgumentException.
        if (otpReceiver != null) {
            unregisterReceiver(otpReceiver);
            unregisterReceiver(smsReceiver);
        }
        super.onDestroy();
    }
}
