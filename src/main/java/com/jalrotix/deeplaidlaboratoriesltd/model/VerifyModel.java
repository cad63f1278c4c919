package com.jalrotix.deeplaidlaboratoriesltd.model;

/**
 * The verified mobile number and the serial of the SIM that received the code (the OTP row).
 */
public class VerifyModel {

    private String otpMobile;
    private String token;

    public VerifyModel() {
    }

    public String getOtpMobile() {
        return otpMobile;
    }

    public void setOtpMobile(String otpMobile) {
        this.otpMobile = otpMobile;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
