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
import android.os.Looper;
import android.view.View;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;
import salesbackend.SalesServer;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    private SalesServer server;
    private Activity settings;

    @Before
    public void startBackEnd() throws Exception {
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
        Intent next = shadowOf(home).getNextStartedActivity();
        settings = Robolectric.buildActivity(SettingsActivity.class, next).setup().get();
    }

    /** Taps the button and waits until the sync gives it back; returns whether the loading dialog still shows. */
    private boolean press(int buttonId) throws Exception {
        View button = settings.findViewById(buttonId);
        button.performClick();
        TestSupport.waitUntil(button::isClickable);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.getClass() == Dialog.class && dialog.isShowing()) {
                return true;
            }
        }
        return false;
    }

    private static String latestTitle() {
        return ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getTitleText();
    }

    private List<String> doctors(String territory) {
        List<String> names = new ArrayList<>();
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
        assertEquals("4", db.getSlabCommissionList().get(4).getDblPercentage());
    }

    @Test
    public void areaHeadSyncsItsMposThenTheirDoctorsAndLinksThemInFirebase() throws Exception {
        openSettings("2001", "4444");
        assertEquals(View.VISIBLE, settings.findViewById(R.id.cardView5).getVisibility());
        assertFalse(press(R.id.doctor_sync_button1));
        assertEquals("Please Sync First ", ShadowToast.getTextOfLatestToast());

        assertFalse(press(R.id.mpo_sync_button1));
        assertEquals("Mpo Sync Successful!", latestTitle());
        assertEquals(List.of("101", "102"), mpos());

        assertFalse(press(R.id.doctor_sync_button1));
        TestSupport.waitUntil(() -> doctors("101").size() == 4 && doctors("102").size() == 3);
        assertEquals("Dr. Rafiqul Islam", doctors("102").get(2));
        assertEquals("5001", TestSupport.firebaseValue("users/101/areaHead"));
        assertEquals("5001", TestSupport.firebaseValue("users/102/areaHead"));
        assertEquals("Karim Hossain", ((Map<?, ?>) TestSupport.firebaseValue("users/5001/mpoList/102")).get("strMpoName"));
    }

    @Test
    public void divisionHeadSyncsItsMposThenTheirDoctorsAndLinksThemInFirebase() throws Exception {
        openSettings("3001", "6666");
        new SqliteDbHelper(settings).addMpo(new MpoModel(9, "999", "Left MPO", "Old"));
        assertFalse(press(R.id.mpo_sync_button1));
        assertEquals(List.of("101", "102", "103"), mpos());

        assertFalse(press(R.id.doctor_sync_button1));
        TestSupport.waitUntil(() -> doctors("101").size() == 4 && doctors("102").size() == 3 && doctors("103").size() == 3);
        assertEquals("6001", TestSupport.firebaseValue("users/103/division"));
        assertEquals("Uttara", ((Map<?, ?>) TestSupport.firebaseValue("users/6001/mpoList/103")).get("strTName"));
    }

    @Test
    public void withBackEndStoppedEachButtonReportsFailureAndIsUsableAgain() throws Exception {
        openSettings("2001", "4444");
        press(R.id.mpo_sync_button1);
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
        Robolectric.buildActivity(SettingsActivity.class).setup();
        assertSame(last, ShadowDialog.getLatestDialog());
    }

    @Test
    public void newerVersionOnTheBackEndOffersTheStorePage() throws Exception {
        server.setLatestVersion("1.3.0");
        openSettings("1001", "1111");
        Dialog update = ShadowDialog.getLatestDialog();
        assertTrue(update.isShowing());
        update.findViewById(R.id.buttonUpdate).performClick();
        Intent store = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.jalrotix.deeplaidlaboratoriesltd", store.getDataString());
    }
}
