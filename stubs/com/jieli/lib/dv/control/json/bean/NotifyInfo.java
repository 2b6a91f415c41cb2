package com.jieli.lib.dv.control.json.bean;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

/**
 * Stand-in for the Jieli DV SDK's NotifyInfo: one line the camera sends on its JSON session,
 * {"topic":..,"op":"NOTIFY","param":{..},"errorType":0}. An error type of 0 means success.
 */
public class NotifyInfo {
    @SerializedName("topic")
    private String topic;
    @SerializedName("op")
    private String operation;
    @SerializedName("param")
    private Map<String, String> params;
    @SerializedName("errorType")
    private int errorType;

    public String getTopic() {
        return topic;
    }

    public int getErrorType() {
        return errorType;
    }

    public Map<String, String> getParams() {
        return params;
    }

    @Override
    public String toString() {
        return "NotifyInfo{topic=" + topic + ", op=" + operation + ", errorType=" + errorType + ", param=" + params + "}";
    }
}
