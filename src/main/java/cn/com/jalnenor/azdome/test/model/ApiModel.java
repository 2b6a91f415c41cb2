package cn.com.jalnenor.azdome.test.model;

/** The sign-in server's reply to login and sendCode, JSON {@code {"code":0,"message":"…","data":…}}. */
public class ApiModel {
    private int code;
    private String message;
    private Object data;

    public String getMessage() {
        return message;
    }

    public Object getData() {
        return data;
    }
}
