/*
 * Holds five values with a getter and setter each and no checks, so each string stays null and
 * hasPassword stays false until set; the same class serves both the form input and the reply.
 */
package com.zalderix.wl.owner.android.business.login.entity;

/**
 * Register form input (phone, passwd, passwd2) and the register/login reply (token, hasPassword).
 */
public class ResLogin {
    private String phone;
    private String passwd;
    private String passwd2;
    private String token;
    private boolean hasPassword;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPasswd() {
        return passwd;
    }

    public void setPasswd(String passwd) {
        this.passwd = passwd;
    }

    public String getPasswd2() {
        return passwd2;
    }

    public void setPasswd2(String passwd2) {
        this.passwd2 = passwd2;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public boolean getHasPassword() {
        return hasPassword;
    }

    public void setHasPassword(boolean hasPassword) {
        this.hasPassword = hasPassword;
    }
}
