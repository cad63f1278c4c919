/*
 * Calls the Retrofit APIService directly against the back end the rule provides, with no screens
 * involved. One test checks the login reply for a right and a wrong password. The other submits a
 * one-line order as a Gson JSON tree and then reads the pending orders back for two different
 * keys: the area head's unique number, which sees the order, and another number, which sees none.
 * Order of calls within the second test matters, since the read depends on the submit just made.
 */
package com.jalrotix.deeplaidlaboratoriesltd.service;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.jalrotix.deeplaidlaboratoriesltd.TestSupport;
import com.jalrotix.deeplaidlaboratoriesltd.model.Details;
import com.jalrotix.deeplaidlaboratoriesltd.model.LoginModel;
import com.jalrotix.deeplaidlaboratoriesltd.model.Mpo;
import com.jalrotix.deeplaidlaboratoriesltd.model.SubmitOrderModel;
import com.jalrotix.deeplaidlaboratoriesltd.model.Summary;
import com.jalrotix.deeplaidlaboratoriesltd.network.ApiClient;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class APIServiceTest {

    /**
     * Each test's calls go to the back end this rule sets up around it.
     */
    @Rule
    public final TestRule backEnd = TestSupport.backEnd();

    private APIService api;

    @Before
    public void createService() {
        // A fresh service proxy per test, built from the app's own Retrofit instance, so the tests
        // use the same base URL and converters as the app.
        api = ApiClient.getRetrofit().create(APIService.class);
    }

    @Test
    public void loginAnswersUserForRightPasswordAndReasonForWrongOne() throws Exception {
        // User 2001 is an area head: MPO type 1 and unique number 5001, the key used for the
        // pending-order lookup further down.
        LoginModel user = api.login("2001", "4444").execute().body();
        assertEquals("Yes", user.getStrResponse());
        assertEquals(1, user.getIntMpoType());
        assertEquals(5001, user.getLngUniqueNo());
        assertEquals("01700000002", user.getStrMobileNo());

        // A wrong password still yields a parsed body, not an error; the refusal shows only as a
        // response other than "Yes" and no user ID.
        LoginModel refused = api.login("2001", "wrong").execute().body();
        assertEquals(false, "Yes".equals(refused.getStrResponse()));
        assertEquals(null, refused.getStrUserID());
    }

    @Test
    public void submittedOrderIsPendingForItsAreaHeadOnly() throws Exception {
        Summary summary = new Summary();
        summary.setOrderId(4242424L);
        summary.setMpo("101");
        summary.setDoctor("Dr. Test");
        summary.setDate("17-12-2026");
        summary.setTotlaQty(3);
        summary.setTotalAmount(150.0);
        Details line = new Details();
        line.setOrderid(4242424L);
        line.setMpo("101");
        line.setItemName("Napa 500mg");
        line.setItemQuentity(3);
        SubmitOrderModel order = new SubmitOrderModel();
        ArrayList<Summary> summaries = new ArrayList<>();
        summaries.add(summary);
        ArrayList<Details> details = new ArrayList<>();
        details.add(line);
        order.setSummary(summaries);
        order.setDetails(details);
        // The server answers a successful submit with the plain string "1".
        assertEquals("1", api.submitOrderList(new Gson().toJsonTree(order).getAsJsonObject()).execute().body());

        // "5001" is the unique number login returned for area head 2001, and intSyn 0 is the sync
        // marker sent; the order just submitted comes back with status 0, still pending.
        SubmitOrderModel pending = api.getMpoOrderList(request("5001", 0)).execute().body();
        assertEquals(1, pending.getSummary().size());
        assertEquals(4242424L, pending.getSummary().get(0).getOrderId());
        assertEquals(0, pending.getSummary().get(0).getStatus());
        assertEquals("Napa 500mg", pending.getDetails().get(0).getItemName());

        // A different unique number sees no pending orders, so the order is visible only to its
        // own area head.
        assertEquals(0, api.getMpoOrderList(request("5002", 0)).execute().body().getSummary().size());
    }

    /**
     * Builds the lookup body from an Mpo model through Gson, so the JSON keys are whatever names
     * Gson gives that model's fields.
     */
    private static JsonObject request(String strtc, int intSyn) {
        Mpo mpo = new Mpo();
        mpo.setStrtc(strtc);
        mpo.setIntSyn(intSyn);
        return new Gson().toJsonTree(mpo).getAsJsonObject();
    }
}
