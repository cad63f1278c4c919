package com.jalrotix.deeplaidlaboratoriesltd.sqlitedatabase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jalrotix.deeplaidlaboratoriesltd.model.LoginModel;
import com.jalrotix.deeplaidlaboratoriesltd.model.VerifyModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SqliteDbHelperTest {

    @Test
    public void keepsVerifiedMobileAndSignInRowThroughSignOutAndAccountWipe() {
        SqliteDbHelper db = new SqliteDbHelper(RuntimeEnvironment.getApplication());
        VerifyModel verified = new VerifyModel();
        verified.setOtpMobile("01700000001");
        verified.setToken("8988000000000000001");
        db.addOtp(verified);

        LoginModel login = new LoginModel();
        login.setStrUserID("1001");
        login.setStrUserPassword("1111");
        login.setStrLedgerName("Rahim Uddin");
        login.setIntMpoType(0);
        login.setStrTeritorryCode("101");
        login.setLngUniqueNo(5101);
        db.addLogInfo(login);

        List<LoginModel> rows = db.getloginfo();
        assertEquals("A", rows.get(0).getStatus());
        assertEquals("101", rows.get(0).getStrTeritorryCode());
        assertEquals(5101, rows.get(0).getLngUniqueNo());

        assertTrue(db.signInfo("B"));
        assertEquals("B", db.getloginfo().get(0).getStatus());

        assertTrue(db.deleteAllTable());
        assertTrue(db.getloginfo().isEmpty());
        assertEquals("01700000001", db.getOtp().get(0).getOtpMobile());
        assertEquals("8988000000000000001", db.getOtp().get(0).getToken());
    }
}
