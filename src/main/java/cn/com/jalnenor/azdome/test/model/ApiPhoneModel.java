package cn.com.jalnenor.azdome.test.model;

/** The sign-in server's reply to register and resetPassword, JSON {@code {"code":0,"message":"…","data":"<phone>"}}. */
public class ApiPhoneModel {
    private int code;
    private String message;
    private String data;

    public String getData() {
        return data;
    }
}
