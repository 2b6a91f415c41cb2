package com.jieli.lib.dv.control.json.bean;

import java.util.Map;

/**
 * Stand-in for the Jieli DV SDK's SettingCmd: a RequestCmd that carries the setting's
 * parameters (string keys and values) in "param".
 */
public class SettingCmd extends RequestCmd {
    public void setParams(Map<String, String> params) {
        this.params = params;
    }
}
