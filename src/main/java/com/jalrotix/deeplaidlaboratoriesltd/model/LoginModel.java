/*
 * Plain mutable holder with a no-argument constructor and a getter and setter for every field, so
 * a JSON converter or hand code can fill it. It holds no logic and checks no values.
 * ProfileActivity reads the ledger name, user ID, type and territory fields from it to build the
 * profile screen.
 */
package com.jalrotix.deeplaidlaboratoriesltd.model;

/**
 * The signed-in user: the back-end's login answer (strResponse "Yes" on success, else the
 * reason), the LOGIN row, and the users/<userID> node in Firebase.
 */
public class LoginModel {

    private String id;
    private String strResponse;
    private String strUserID;
    private String strUserPassword;
    private String strLedgerName;
    /**
     * ProfileActivity uses this value as an index into its ROLES table: 0 is MPO, 1 Area Head and
     * 2 Division Head. Any other value shows an empty role.
     */
    private int intMpoType;
    private String strMobileNo;
    private String strSecurityCode;
    /**
     * ProfileActivity shows the code and strTeritorryName joined by a single space.
     */
    private String strTeritorryCode;
    private String strTeritorryName;
    /**
     * Stored as int. APIService.getMpo and getMpofromDivision take a long uniqueNo, and an int
     * widens to long without loss.
     */
    private int lngUniqueNo;
    private String status;
    private String token;
    private String areaHead;
    private String division;
    private String deviceId;
    private String deviceInfo;
    private String appinfo;

    /**
     * Leaves every String null and both ints 0, so a key missing from the JSON reads back as null
     * or 0.
     */
    public LoginModel() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStrResponse() {
        return strResponse;
    }

    public void setStrResponse(String strResponse) {
        this.strResponse = strResponse;
    }

    public String getStrUserID() {
        return strUserID;
    }

    public void setStrUserID(String strUserID) {
        this.strUserID = strUserID;
    }

    public String getStrUserPassword() {
        return strUserPassword;
    }

    public void setStrUserPassword(String strUserPassword) {
        this.strUserPassword = strUserPassword;
    }

    public String getStrLedgerName() {
        return strLedgerName;
    }

    public void setStrLedgerName(String strLedgerName) {
        this.strLedgerName = strLedgerName;
    }

    public int getIntMpoType() {
        return intMpoType;
    }

    public void setIntMpoType(int intMpoType) {
        this.intMpoType = intMpoType;
    }

    public String getStrMobileNo() {
        return strMobileNo;
    }

    public void setStrMobileNo(String strMobileNo) {
        this.strMobileNo = strMobileNo;
    }

    public String getStrSecurityCode() {
        return strSecurityCode;
    }

    public void setStrSecurityCode(String strSecurityCode) {
        this.strSecurityCode = strSecurityCode;
    }

    public String getStrTeritorryCode() {
        return strTeritorryCode;
    }

    public void setStrTeritorryCode(String strTeritorryCode) {
        this.strTeritorryCode = strTeritorryCode;
    }

    public String getStrTeritorryName() {
        return strTeritorryName;
    }

    public void setStrTeritorryName(String strTeritorryName) {
        this.strTeritorryName = strTeritorryName;
    }

    public int getLngUniqueNo() {
        return lngUniqueNo;
    }

    public void setLngUniqueNo(int lngUniqueNo) {
        this.lngUniqueNo = lngUniqueNo;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getAreaHead() {
        return areaHead;
    }

    public void setAreaHead(String areaHead) {
        this.areaHead = areaHead;
    }

    public String getDivision() {
        return division;
    }

    public void setDivision(String division) {
        this.division = division;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(String deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public String getAppinfo() {
        return appinfo;
    }

    public void setAppinfo(String appinfo) {
        this.appinfo = appinfo;
    }
}
