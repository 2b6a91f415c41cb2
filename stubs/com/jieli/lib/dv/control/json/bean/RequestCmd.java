package com.jieli.lib.dv.control.json.bean;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Jieli DV SDK's RequestCmd: one command of the camera's JSON session, a topic
 * and an operation ("GET" or "PUT"), sent as one line {"topic":..,"op":..,"param":{..}}.
 */
public class RequestCmd {
    @SerializedName("topic")
    private String topic;
    @SerializedName("op")
    private String operation;
    @SerializedName("param")
    Map<String, String> params = new HashMap<>();

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }
}
