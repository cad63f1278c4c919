/*
 * Robolectric tests of the settings screen against a local SalesServer that is started before each
 * test and stopped after it. Each test signs in, opens the screen from Home's sync card and
 * presses sync buttons. It then checks the dialog or toast each button leaves, the rows written to
 * SQLite, and the links written to Firebase. The openSettings helper fills the shared fields that
 * every later helper reads. The system property sales.api.url sets which back end the screen talks
 * to, and a test can change it partway through to turn answers into errors.
 */
package com.jalrotix.deeplaidlaboratoriesltd.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.google.firebase.database.FirebaseDatabase;
import com.jalrotix.deeplaidlaboratoriesltd.MainActivity;
import com.jalrotix.deeplaidlaboratoriesltd.R;
import com.jalrotix.deeplaidlaboratoriesltd.TestSupport;
import com.jalrotix.deeplaidlaboratoriesltd.model.DoctorModel;
import com.jalrotix.deeplaidlaboratoriesltd.model.MpoModel;
import com.jalrotix.deeplaidlaboratoriesltd.sqlitedatabase.SqliteDbHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import cn.pedant.SweetAlert.SweetAlertDialog;
import salesbackend.SalesServer;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    private SalesServer server;
    /**
     * Kept so a test can drive the screen's lifecycle, for example destroying it while a sync is
     * still running.
     */
    private ActivityController<SettingsActivity> controller;
    private Activity settings;

    @Before
    public void startBackEnd() throws Exception {
        // Anything a test sets on the server, such as setLatestVersion, runs after this and must
        // come before the screen is opened.
        server = TestSupport.startBackEnd();
    }

    @After
    public void stopBackEnd() {
        TestSupport.stopBackEnd(server);
    }

    /** Signs in, opens Home and taps its sync card. */
    private void openSettings(String userId, String password) throws Exception {
        TestSupport.signIn(userId, password);
        Activity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.syncCardBtn).performClick();
        // The screen is built from the exact Intent that Home started, so any extras Home adds
        // reach it as in the app.
        Intent next = shadowOf(home).getNextStartedActivity();
        controller = Robolectric.buildActivity(SettingsActivity.class, next).setup();
        settings = controller.get();
    }

    /** Waits until the version check the screen started has its answer and has acted on it. */
    private static void versionChecked() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        // SERIAL_EXECUTOR runs its tasks one at a time in the order they were queued. This
        // countdown therefore fires only after all work queued on it earlier has finished. The
        // wait covers only that executor.
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        done.await();
        // The task's result is posted to the main looper, so idling it lets the screen act on the
        // answer, for example by showing a dialog.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** From now on the back-end answers every call with 404. */
    private void backEndAnswersErrors() {
        // Every request path then sits under gone/. The property stays set for the rest of the
        // test, including for screens opened later.
        System.setProperty("sales.api.url", server.baseUrl() + "gone/");
    }

    /** Turns the banner on with this ad unit, in the Firebase node the screens read it from. */
    private static void adSettings(String bannerUnit) {
        FirebaseDatabase.getInstance().getReference().child("adds/addshow").setValue(Map.of("type", "1", "banarAdd", bannerUnit));
        // Idling delivers the Firebase listener callbacks that the screen registered on the main
        // looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the button and waits until the sync gives it back; returns whether the loading dialog still shows. */
    private boolean press(int buttonId) throws Exception {
        View button = settings.findViewById(buttonId);
        button.performClick();
        // This relies on the screen making the button unclickable while its sync runs and
        // clickable again when the sync ends, whether it succeeds or fails.
        TestSupport.waitUntil(button::isClickable);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // The exact class match skips subclasses such as SweetAlertDialog, so only the plain
            // loading dialog counts. Tests assert false, meaning the sync dismissed it.
            if (dialog.getClass() == Dialog.class && dialog.isShowing()) {
                return true;
            }
        }
        return false;
    }

    private static String latestTitle() {
        // The cast fails if the latest dialog is not a SweetAlertDialog, so this helper also
        // checks which kind of dialog was shown.
        return ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getTitleText();
    }

    private List<String> doctors(String territory) {
        List<String> names = new ArrayList<>();
        // A new helper reads the current rows on each call. Tests compare the names in the order
        // that getDoctorList returns them.
        for (DoctorModel doctor : new SqliteDbHelper(settings).getDoctorList(territory)) {
            names.add(doctor.getStrCustomerName());
        }
        return names;
    }

    private List<String> mpos() {
        List<String> codes = new ArrayList<>();
        for (MpoModel mpo : new SqliteDbHelper(settings).getMpo()) {
            codes.add(mpo.getStrTC());
        }
        return codes;
    }

    @Test
    public void mpoSyncsOwnDoctorsGroupsItemsAndSlabsWithNoUpdatePrompt() throws Exception {
        openSettings("1001", "1111");
        versionChecked();
        // Null after versionChecked means the version check produced no dialog at all, because the
        // server's version is not newer.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(View.GONE, settings.findViewById(R.id.cardView5).getVisibility());

        assertFalse(press(R.id.doctor_sync_button1));
        assertEquals("Doctor Synchronized Successful", latestTitle());
        assertEquals(List.of("New Doctor", "Dr. Anwar Hossain", "Dr. Farzana Rahman", "Dr. Mizanur Rahman"), doctors("101"));

        SqliteDbHelper db = new SqliteDbHelper(settings);
        assertFalse(press(R.id.group_sync_button));
        assertEquals("Group Synchronized Successful", latestTitle());
        assertEquals("Injection", db.getStocGroup().get(3).getGroupName());
        assertFalse(press(R.id.item_sync_button));
        assertEquals("Item Synchronized Successful", latestTitle());
        assertEquals(8, db.getStockItem().size());
        assertEquals("Ceftriaxone 1g", db.getStockItem().get(7).getStrItemName());
        assertFalse(press(R.id.commi_sync_button));
        assertEquals("Commission Synchronized Successful", latestTitle());
        assertEquals(5, db.getSlabCommissionList().size());
        // Percentages come back as strings, so the fifth slab is compared with "4" and not with a
        // number.
        assertEquals("4", db.getSlabCommissionList().get(4).getDblPercentage());
    }

    @Test
    public void areaHeadSyncsItsMposThenTheirDoctorsAndLinksThemInFirebase() throws Exception {
        openSettings("2001", "4444");
        assertEquals(View.VISIBLE, settings.findViewById(R.id.cardView5).getVisibility());
        assertFalse(press(R.id.doctor_sync_button1));
        // Syncing doctors before any MPO rows exist only shows this toast, whose text ends in a
        // space.
        assertEquals("Please Sync First ", ShadowToast.getTextOfLatestToast());

        assertFalse(press(R.id.mpo_sync_button1));
        assertEquals("Mpo Sync Successful!", latestTitle());
        assertEquals(List.of("101", "102"), mpos());

        assertFalse(press(R.id.doctor_sync_button1));
        // Doctor rows for each MPO keep arriving after press returns, so the test polls until
        // territory 101 has 4 rows and territory 102 has 3.
        TestSupport.waitUntil(() -> doctors("101").size() == 4 && doctors("102").size() == 3);
        assertEquals("Dr. Rafiqul Islam", doctors("102").get(2));
        // The area head is stored in Firebase under 5001, not under its sign-in id 2001. Each MPO
        // gets an areaHead link, and the head gets an mpoList entry for each MPO.
        assertEquals("5001", TestSupport.firebaseValue("users/101/areaHead"));
        assertEquals("5001", TestSupport.firebaseValue("users/102/areaHead"));
        assertEquals("Karim Hossain", ((Map<?, ?>) TestSupport.firebaseValue("users/5001/mpoList/102")).get("strMpoName"));
    }

    @Test
    public void divisionHeadSyncsItsMposThenTheirDoctorsAndLinksThemInFirebase() throws Exception {
        openSettings("3001", "6666");
        // A stale MPO is added first. The exact list asserted next shows that the sync replaces
        // the table rather than adding to it.
        new SqliteDbHelper(settings).addMpo(new MpoModel(9, "999", "Left MPO", "Old"));
        assertFalse(press(R.id.mpo_sync_button1));
        assertEquals(List.of("101", "102", "103"), mpos());

        assertFalse(press(R.id.doctor_sync_button1));
        TestSupport.waitUntil(() -> doctors("101").size() == 4 && doctors("102").size() == 3 && doctors("103").size() == 3);
        assertEquals("6001", TestSupport.firebaseValue("users/103/division"));
        assertEquals("Uttara", ((Map<?, ?>) TestSupport.firebaseValue("users/6001/mpoList/103")).get("strTName"));
    }

    @Test
    public void withBackEndFailingOrStoppedEachButtonReportsFailureAndIsUsableAgain() throws Exception {
        openSettings("2001", "4444");
        // The first press runs against the working back end and stores MPOs 101 and 102, so the
        // failures below can be shown to keep them.
        press(R.id.mpo_sync_button1);
        backEndAnswersErrors();
        assertFalse(press(R.id.mpo_sync_button1));
        assertEquals("HTTP 404 Not Found", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("101", "102"), mpos());
        assertFalse(press(R.id.doctor_sync_button1));
        // Doctor requests can still be running after the button comes back, so the test waits for
        // the back end before reading the toast.
        TestSupport.waitForBackEnd();
        // The doctor sync joins its prefix to the error message with no space between them.
        assertEquals("Something Wrong WithHTTP 404 Not Found", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
        // From here on, calls fail to connect at all instead of getting an error status.
        server.stop();

        assertFalse(press(R.id.mpo_sync_button1));
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Failed to connect"));
        assertEquals(List.of("101", "102"), mpos());
        assertFalse(press(R.id.doctor_sync_button1));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Something Wrong With"));
        for (int button : new int[]{R.id.group_sync_button, R.id.item_sync_button, R.id.commi_sync_button}) {
            assertFalse(press(button));
            assertEquals("Oops...", latestTitle());
        }
        Dialog last = ShadowDialog.getLatestDialog();
        // A second screen is opened while the back end is down. It reads the same sign-in state
        // and the same URL property.
        Robolectric.buildActivity(SettingsActivity.class).setup();
        versionChecked();
        // The latest dialog is unchanged, so a failed version check shows nothing.
        assertSame(last, ShadowDialog.getLatestDialog());
    }

    @Test
    public void errorStatusesAreReportedAsFailuresAndStoreNothing() throws Exception {
        openSettings("1001", "1111");
        backEndAnswersErrors();
        assertFalse(press(R.id.doctor_sync_button1));
        assertEquals("Something Wrong WithHTTP 404 Not Found", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of(), doctors("101"));
        for (int button : new int[]{R.id.group_sync_button, R.id.item_sync_button, R.id.commi_sync_button}) {
            assertFalse(press(button));
            assertEquals("Oops...", latestTitle());
        }
        SqliteDbHelper db = new SqliteDbHelper(settings);
        // A sum of 0 means the group, item and slab tables are all empty.
        assertEquals(0, db.getStocGroup().size() + db.getStockItem().size() + db.getSlabCommissionList().size());
    }

    @Test
    public void leftScreenShowsNoLateSyncAndKeepsOneBannerTillThen() throws Exception {
        openSettings("1001", "1111");
        ViewGroup banner = settings.findViewById(R.id.testadd);
        try {
            adSettings("ca-app-pub-1");
            adSettings("ca-app-pub-2");
            // Two ad settings in a row still leave a single banner view.
            assertEquals(1, banner.getChildCount());
            View shown = banner.getChildAt(0);

            settings.findViewById(R.id.group_sync_button).performClick();
            Dialog loading = ShadowDialog.getLatestDialog();
            // The screen is destroyed while the group sync is still running.
            controller.pause().stop().destroy();
            adSettings("ca-app-pub-3");
            TestSupport.waitForBackEnd();
            assertSame(shown, banner.getChildAt(0));
            // Neither the late ad change nor the late sync answer adds a view or a dialog to the
            // destroyed screen.
            assertSame(loading, ShadowDialog.getLatestDialog());
        } finally {
            // The ad node is removed even when an assertion fails.
            FirebaseDatabase.getInstance().getReference().child("adds/addshow").removeValue();
        }
    }

    @Test
    public void screenOpensBeforeALateVersionAnswerWhichStillOffersTheUpdate() throws Exception {
        TestSupport.signIn("1001", "1111");
        // Port 0 picks a free port, the backlog is 1, and the socket binds only to loopback. The
        // timeout makes accept fail after 10 seconds instead of hanging if the screen never calls.
        try (ServerSocket slow = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            slow.setSoTimeout(10000);
            System.setProperty("sales.api.url", "http://127.0.0.1:" + slow.getLocalPort() + "/");
            Robolectric.buildActivity(SettingsActivity.class).setup();
            // setup has returned while the version request is still waiting, so the screen opens
            // before any answer arrives.
            assertNull(ShadowDialog.getLatestDialog());
            try (Socket call = slow.accept(); OutputStream answer = call.getOutputStream()) {
                // This is a minimal HTTP response whose Content-Length of 5 matches the five ASCII
                // bytes of the body.
                answer.write("HTTP/1.1 200 OK\r\nContent-Type: text/plain\r\nContent-Length: 5\r\n\r\n1.3.0".getBytes(StandardCharsets.US_ASCII));
                answer.flush();
                // The connection stays open until the dialog appears, so the answer is fully read
                // first.
                TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() != null);
            }
        }
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.buttonUpdate).isShown());
    }

    @Test
    public void newerVersionOnTheBackEndOffersTheStorePage() throws Exception {
        // This must be set before the screen opens, because the screen starts its version check
        // when it opens.
        server.setLatestVersion("1.3.0");
        openSettings("1001", "1111");
        versionChecked();
        Dialog update = ShadowDialog.getLatestDialog();
        assertTrue(update.isShowing());
        update.findViewById(R.id.buttonUpdate).performClick();
        Intent store = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store link uses the app's package id.
        assertEquals("https://play.google.com/store/apps/details?id=com.jalrotix.deeplaidlaboratoriesltd", store.getDataString());
    }
}
