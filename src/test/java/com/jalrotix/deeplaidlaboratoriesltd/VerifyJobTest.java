/*
 * Robolectric tests of VerifyActivity against a local SalesServer. sendCodeTo types a mobile, taps
 * send and waits until the server records one outgoing SMS to it. Each test then feeds that SMS
 * back as the platform would: as an SMS Retriever broadcast, with or without a subscription id, or
 * as a raw SMS_RECEIVED PDU built by deliverPdu. The tests check that the six-digit code and the
 * SIM's ICCID get filled in, that verifying stores an OTP row and moves to RegisterActivity, and
 * that an empty mobile or a wrong code is refused with a toast and nothing stored.
 */
package com.jalrotix.deeplaidlaboratoriesltd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Telephony;
import android.telephony.SubscriptionManager;
import android.widget.EditText;
import android.widget.TextView;

import com.android.internal.telephony.GsmAlphabet;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.jalrotix.deeplaidlaboratoriesltd.model.VerifyModel;
import com.jalrotix.deeplaidlaboratoriesltd.sqlitedatabase.SqliteDbHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.util.List;

import salesbackend.SalesServer;

/** First start verifies the mobile number by the code the back-end texts. */
@RunWith(RobolectricTestRunner.class)
public class VerifyJobTest {

    /**
     * The ICCID that simIn puts in the phone, so the SIM serial field is expected to show it.
     */
    private static final String ICCID = TestSupport.SIM;

    private final Application app = RuntimeEnvironment.getApplication();
    private SalesServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startBackEnd();
        // The SIM gets subscription id 1; the broadcasts below refer to that id.
        TestSupport.simIn(ICCID);
        shadowOf(app).grantPermissions(Manifest.permission.RECEIVE_SMS);
        // the test sends the SMS broadcasts as the platform does, holding what the receivers ask of a sender
        shadowOf(app).grantPermissions(SmsRetriever.SEND_PERMISSION, Manifest.permission.BROADCAST_SMS);
    }

    @After
    public void tearDown() {
        TestSupport.stopBackEnd(server);
    }

    private Activity sendCodeTo(String mobile) throws Exception {
        Activity verify = Robolectric.buildActivity(VerifyActivity.class).setup().get();
        ((EditText) verify.findViewById(R.id.verify_mobile_et)).setText(mobile);
        verify.findViewById(R.id.send_code_btn).performClick();
        // waitUntil keeps running the main looper while the network call is in flight, so the send
        // callback can run; it fails after 10 s.
        TestSupport.waitUntil(() -> server.sentSms().size() == 1);
        assertEquals(mobile, server.sentSms().get(0).recipient());
        return verify;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void retrievedSmsFillsCodeAndSimAndVerifyStoresTheMobile() throws Exception {
        Activity verify = sendCodeTo("01700000001");
        String sms = server.sentSms().get(0).text();
        // A successful SMS Retriever broadcast carrying the whole SMS text and subscription id 1,
        // the id of the SIM that setUp put in.
        verify.sendBroadcast(new Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
                .putExtra(SmsRetriever.EXTRA_STATUS, new Status(CommonStatusCodes.SUCCESS))
                .putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, sms)
                .putExtra(SmsRetriever.EXTRA_SIM_SUBSCRIPTION_ID, 1));
        // The receiver runs on the main looper, so nothing is filled in until the looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        // The expected code is the last six characters of the SMS the server sent.
        assertEquals(sms.substring(sms.length() - 6), text(verify, R.id.verify_code_et));
        assertEquals(ICCID, text(verify, R.id.verify_sim_serial_et));

        // The stored row is read right after the click without running the looper, so the OTP row
        // must be written during the click itself.
        verify.findViewById(R.id.verify_btn).performClick();
        List<VerifyModel> stored = new SqliteDbHelper(app).getOtp();
        assertEquals("01700000001", stored.get(0).getOtpMobile());
        assertEquals(ICCID, stored.get(0).getToken());
        Intent next = shadowOf(verify).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), next.getComponent().getClassName());
        Activity register = Robolectric.buildActivity(RegisterActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", text(register, R.id.sign_in_t_code));

        // A second start finds the stored OTP row, so it goes straight to RegisterActivity and
        // finishes itself.
        Activity later = Robolectric.buildActivity(VerifyActivity.class).setup().get();
        assertEquals(RegisterActivity.class.getName(), shadowOf(later).getNextStartedActivity().getComponent().getClassName());
        assertTrue(later.isFinishing());
    }

    @Test
    public void retrievedSmsWithoutSimIdTakesTheSmsSim() throws Exception {
        // With no subscription extra in the broadcast below, the ICCID can only come through the
        // default SMS subscription, set here to the SIM's id 1.
        ShadowSmsManager.setDefaultSmsSubscriptionId(1);
        Activity verify = sendCodeTo("01700000001");
        String sms = server.sentSms().get(0).text();
        verify.sendBroadcast(new Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
                .putExtra(SmsRetriever.EXTRA_STATUS, new Status(CommonStatusCodes.SUCCESS))
                .putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, sms));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(sms.substring(sms.length() - 6), text(verify, R.id.verify_code_et));
        assertEquals(ICCID, text(verify, R.id.verify_sim_serial_et));
    }

    @Test
    public void plainSmsFromJalrotixMisFillsCodeAndSim() throws Exception {
        Activity verify = sendCodeTo("01700000002");
        String sms = server.sentSms().get(0).text();
        // A plain SMS_RECEIVED broadcast with one raw 3GPP PDU from the back-end's sender name,
        // tagged with subscription 1 under both extra keys.
        verify.sendBroadcast(new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION)
                .putExtra("pdus", new Object[]{deliverPdu(SalesServer.SMS_SENDER, sms)})
                .putExtra("format", "3gpp")
                .putExtra("subscription", 1)
                .putExtra(SubscriptionManager.EXTRA_SUBSCRIPTION_INDEX, 1));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(sms.substring(sms.length() - 6), text(verify, R.id.verify_code_et));
        assertEquals(ICCID, text(verify, R.id.verify_sim_serial_et));
    }

    @Test
    public void wrongCodeAndEmptyMobileAreRefused() throws Exception {
        Activity verify = Robolectric.buildActivity(VerifyActivity.class).setup().get();
        // The mobile field is left empty, so sending must be refused with a toast.
        verify.findViewById(R.id.send_code_btn).performClick();
        assertEquals("Enter your mobile number", ShadowToast.getTextOfLatestToast());

        verify = sendCodeTo("01700000001");
        String code = server.sentSms().get(0).text();
        code = code.substring(code.length() - 6);
        ((EditText) verify.findViewById(R.id.verify_code_et)).setText(code.equals("999999") ? "999998" : "999999");
        verify.findViewById(R.id.verify_btn).performClick();
        assertEquals("Verification code not match", ShadowToast.getTextOfLatestToast());
        // A refused code leaves the OTP table empty, so the next start would still show
        // verification.
        assertEquals(0, new SqliteDbHelper(app).getOtp().size());
    }

    /** An SMS-DELIVER PDU (3GPP) from an alphanumeric sender, as the radio hands it on. */
    private static byte[] deliverPdu(String sender, String body) throws Exception {
        // The first byte of the packed result is the septet count; it is skipped when the address
        // is written, because the address length goes in its own byte as semi-octets.
        byte[] address = GsmAlphabet.stringToGsm7BitPacked(sender);
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        pdu.write(0x00); // no SMSC address
        pdu.write(0x04); // SMS-DELIVER
        // Number of semi-octets the 7-bit packed address fills, rounded up: an 8-character sender
        // is 56 bits, 14 semi-octets; a 9-character one is 63 bits, 15 remainder 3, so 16.
        pdu.write(sender.length() * 7 / 4 + (sender.length() * 7 % 4 == 0 ? 0 : 1));
        pdu.write(0xD0); // alphanumeric address
        pdu.write(address, 1, address.length - 1);
        pdu.write(0x00); // protocol
        pdu.write(0x00); // GSM 7-bit alphabet
        pdu.write(new byte[]{0x42, 0x10, 0x10, 0x21, 0x43, 0x65, 0x00}, 0, 7); // timestamp
        byte[] userData = GsmAlphabet.stringToGsm7BitPacked(body);
        // Written whole: the packed body's leading septet count is the user data length field,
        // followed by the packed text.
        pdu.write(userData, 0, userData.length);
        return pdu.toByteArray();
    }
}
