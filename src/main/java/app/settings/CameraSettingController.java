/*
 * Turns one changed camera setting into a command for the connected device and reports the outcome
 * as a toast. init stores the connector, switch state and list adapter, registers notifyListener,
 * then hands the row to applySetting. applySetting switches on the setting key: some keys call a
 * DeviceManager singleton method, the rest build a PUT SettingCmd through sendSetting. Option rows
 * send their index string, switch rows send "1" or "0". Later VIDEO_ACC notifications reuse the
 * stored enabled flag and adapter.
 */
package app.settings;

import adapter.SettingsAdapter;

import android.content.Context;
import android.util.Log;

import androidx.collection.ArrayMap;

import api.ApiClient;

import callback.CommandCallback;

import cn.com.jalnenor.azdome.global.DashCamApplication;
import cn.com.jalnenor.azdome.model.bean.jl.JlSettingListBean;

import com.jieli.lib.dv.control.json.bean.NotifyInfo;
import com.jieli.lib.dv.control.json.bean.SettingCmd;

import connection.DeviceConnector;

import device.DeviceManager;

import java.util.List;

import listener.DeviceNotifyListener;

import utils.ToastUtils;

import video.ResolutionUtil;

public class CameraSettingController {
    /**
     * Switch state passed to the most recent init. applySetting gets it as a parameter, while the
     * VIDEO_ACC listener reads this field when a notification arrives later.
     */
    private boolean enabled;

    /**
     * Set by init and dereferenced by sendSetting, so init must run before any sendSetting call.
     */
    private DeviceConnector connector;

    /**
     * Holds "1" or "0" derived from a switch state; every path that sends it sets it first, so
     * nothing depends on a value left from an earlier call.
     */
    private String settingValue;

    /**
     * Only replaced when init receives a non-null adapter, so a null argument keeps the previous
     * one. While it is null, the listener ignores VIDEO_ACC entirely and the rear-mirror branch
     * skips the refresh.
     */
    private SettingsAdapter adapter;

    /**
     * Refreshed from the shared device setting info each time VIDEO_REAR_MIRROR is applied, not
     * cached across calls.
     */
    private boolean rearViewExists;

    private ApiClient settingsHelper = new ApiClient();

    /**
     * Only notifications with error type 0 and topic VIDEO_ACC do anything; other topics fall
     * through the switch.
     */
    private DeviceNotifyListener notifyListener = new DeviceNotifyListener() {
        @Override
        public void onNotify(final NotifyInfo info) {
            String key = info.getTopic();
            if (info.getErrorType() == 0)
                switch (key) {
                    case "VIDEO_ACC":
                        // Without an adapter there is no list to refresh, so the notification is
                        // dropped before any state changes.
                        if (CameraSettingController.this.adapter == null)
                            return;
                        // Only the exact string "0" takes the revert path. Any other value,
                        // including a missing "acc" entry, since the constant's equals returns
                        // false for null, goes on to send the stored switch state with
                        // setVideoAcc.
                        if ("0".equals(info.getParams().get("acc"))) {
                            if (CameraSettingController.this.enabled) {
                                CameraSettingController.this.settingValue = "1";
                            } else {
                                CameraSettingController.this.settingValue = "0";
                            }
                            // Reverts the switch state shown in the list
                            DashCamApplication.getDeviceSettingInfo().setVideoParCar(!CameraSettingController.this.enabled);
                            // Makes the list redraw from the device setting info that was just
                            // changed.
                            CameraSettingController.this.adapter.notifyDataSetChanged();
                        } else {
                            if (CameraSettingController.this.enabled) {
                                CameraSettingController.this.settingValue = "1";
                            } else {
                                CameraSettingController.this.settingValue = "0";
                            }
                            // settingValue is always "1" or "0" here, so parseInt yields 1 or 0;
                            // for example, enabled true sends 1.
                            DeviceManager.getInstance().setVideoAcc(Integer.parseInt(CameraSettingController.this.settingValue), new CommandCallback() {
                                @Override
                                public void onResult(Integer integer) {
                                    // A result of exactly 1 shows one toast string and any other
                                    // value shows the other; every result callback in this class
                                    // uses the same pair.
                                    if (integer.intValue() != 1) {
                                        ToastUtils.show(2131820713);
                                    } else {
                                        ToastUtils.show(2131820717);
                                    }
                                }
                            });
                        }
                }
        }
    };

    public void init(List<JlSettingListBean.MenuListBean.ItemBean.OptionsListBean> optionsListBeans, String value, int position, String txt, boolean isCheck, DeviceConnector deviceManager, Context context, SettingsAdapter alertTypeAdapter) {
        this.connector = deviceManager;
        this.enabled = isCheck;
        if (alertTypeAdapter != null)
            this.adapter = alertTypeAdapter;
        // The listener is registered before applySetting runs, so a VIDEO_ACC notification that
        // follows the command already sees the new enabled flag and adapter.
        deviceManager.registerNotifyListener((DeviceNotifyListener)this.notifyListener);
        // value is the setting key that applySetting switches on, and position indexes
        // optionsListBeans; isCheck goes both to the field and straight through.
        applySetting(optionsListBeans, value, position, txt, isCheck);
    }

    private void applySetting(final List<JlSettingListBean.MenuListBean.ItemBean.OptionsListBean> optionsList, final String settingKey, int selectedPosition, String newSettingValue, boolean enabled) {
        // Switching on a String throws NullPointerException for a null key; a key with no matching
        // case sends nothing and shows no toast.
        switch (settingKey) {
            case "VIDEO_PAR_CAR":
                // Option rows like this send the selected option's index string as the parameter
                // value. For example, selectedPosition 2 whose option has index "1" becomes topic
                // VIDEO_PAR_CAR with params {par: "1"}. selectedPosition must be a valid index
                // into optionsList, or get throws.
                sendSetting(new CommandCallback() {
                    @Override
                    public void onResult(Integer integer) {
                        if (integer.intValue() != 1) {
                            ToastUtils.show(2131820713);
                        } else {
                            ToastUtils.show(2131820717);
                        }
                    }
                }, settingKey, "par", (optionsList.get(selectedPosition)).getIndex());
                break;
            case "VIDEO_DATE":
                // The date and mic toggles pass the boolean straight to DeviceManager instead of
                // mapping it to "1"/"0".
                DeviceManager.getInstance().setVideoDate(enabled, new CommandCallback() {
                    @Override
                    public void onResult(Integer integer) {
                        if (integer.intValue() != 1) {
                            ToastUtils.show(2131820713);
                        } else {
                            ToastUtils.show(2131820717);
                        }
                    }
                });
                break;
            case "VIDEO_TIMEZONE":
                sendSetting(new CommandCallback() {
                    @Override
                    public void onResult(Integer integer) {
                        if (integer.intValue() != 1) {
                            ToastUtils.show(2131820713);
                        } else {
                            ToastUtils.show(2131820717);
                        }
                    }
                }, settingKey, "timezone", (optionsList.get(selectedPosition)).getIndex());
                break;
            case "GRA_SEN":
                // Gravity sensor and language parse the option index as an int, so a non-numeric
                // index throws NumberFormatException before anything is sent.
                DeviceManager.getInstance().setGravitySensor(Integer.parseInt((optionsList.get(selectedPosition)).getIndex()), new CommandCallback() {
                    @Override
                    public void onResult(Integer integer) {
                        if (integer.intValue() != 1) {
                            ToastUtils.show(2131820713);
                        } else {
                            ToastUtils.show(2131820717);
                        }
                    }
                });
                break;
            case "LIGHT_FRE":
                sendSetting(new CommandCallback() {
                    @Override
                    public void onResult(Integer integer) {
                        if (integer.intValue() != 1) {
                            ToastUtils.show(2131820713);
                        } else {
                            ToastUtils.show(2131820717);
                        }
                    }
                }, settingKey, "fre", (optionsList.get(selectedPosition)).getIndex());
                break;
            case "VIDEO_MIC":
                // The lambda forwards to showMicResult, which applies the same 1-versus-other
                // toast choice as the inline callbacks.
                DeviceManager.getInstance().setVideoMic(enabled, integer -> showMicResult(integer));
                break;
            case "PHOTO_RESO":
                sendSetting(new CommandCallback() {
                    @Override
                    public void onResult(Integer integer) {
                        if (integer.intValue() != 1) {
                            ToastUtils.show(2131820713);
                        } else {
                            ToastUtils.show(2131820717);
                        }
                    }
                }, settingKey, "res", (optionsList.get(selectedPosition)).getIndex());
                break;
            case "VIDEO_SYNC":
                // Switch rows map enabled to "1"/"0" through settingValue; for example, enabled
                // false sends params {statesync: "0"} under topic VIDEO_SYNC.
                if (enabled) {
                    this.settingValue = "1";
                } else {
                    this.settingValue = "0";
                }
                sendSetting(new CommandCallback() {
                    @Override
                    public void onResult(Integer integer) {
                        if (integer.intValue() != 1) {
                            ToastUtils.show(2131820713);
                        } else {
                            ToastUtils.show(2131820717);
                        }
                    }
                }, settingKey, "statesync", this.settingValue);
                break;
            case "VIDEO_REAR_MIRROR":
                // Read from the device setting info at the moment of the change, so the check
                // reflects the latest stored rear-view state.
                this.rearViewExists = DashCamApplication.getDeviceSettingInfo().isExistRearView();
                if (!this.rearViewExists) {
                    // No rear camera: undo the switch instead of sending the command
                    ToastUtils.show(2131820909);
                    // Stores the negation of enabled back, so the list redraws with the switch in
                    // its prior position; no command is sent and the method returns.
                    DashCamApplication.getDeviceSettingInfo().setRear(!enabled);
                    if (this.adapter != null)
                        this.adapter.notifyDataSetChanged();
                    return;
                }
                if (enabled) {
                    this.settingValue = "1";
                } else {
                    this.settingValue = "0";
                }
                sendSetting(new CommandCallback() {
                    @Override
                    public void onResult(Integer integer) {
                        if (integer.intValue() != 1) {
                            ToastUtils.show(2131820713);
                        } else {
                            ToastUtils.show(2131820717);
                        }
                    }
                }, settingKey, "rear", this.settingValue);
                break;
            case "KEY_VOICE":
                if (enabled) {
                    this.settingValue = "1";
                } else {
                    this.settingValue = "0";
                }
                sendSetting(new CommandCallback() {
                    @Override
                    public void onResult(Integer integer) {
                        if (integer.intValue() != 1) {
                            ToastUtils.show(2131820713);
                        } else {
                            ToastUtils.show(2131820717);
                        }
                    }
                }, settingKey, "kvo", this.settingValue);
                break;
            case "VIDEO_EDOG":
                if (enabled) {
                    this.settingValue = "1";
                } else {
                    this.settingValue = "0";
                }
                sendSetting(new CommandCallback() {
                    @Override
                    public void onResult(Integer integer) {
                        if (integer.intValue() != 1) {
                            ToastUtils.show(2131820713);
                        } else {
                            ToastUtils.show(2131820717);
                        }
                    }
                }, settingKey, "edog", this.settingValue);
                break;
            case "LANGUAGE":
                DeviceManager.getInstance().setLanguage(Integer.parseInt((optionsList.get(selectedPosition)).getIndex()), new CommandCallback() {
                    @Override
                    public void onResult(Integer integer) {
                        if (integer.intValue() != 1) {
                            ToastUtils.show(2131820713);
                        } else {
                            ToastUtils.show(2131820717);
                        }
                    }
                });
                break;
            case "VIDEO_LOOP":
                sendSetting(new CommandCallback() {
                    @Override
                    public void onResult(Integer integer) {
                        if (integer.intValue() != 1) {
                            ToastUtils.show(2131820713);
                        } else {
                            ToastUtils.show(2131820717);
                        }
                    }
                }, settingKey, "cyc", (optionsList.get(selectedPosition)).getIndex());
                break;
            case "SCREEN_PRO":
                sendSetting(new CommandCallback() {
                    @Override
                    public void onResult(Integer integer) {
                        if (integer.intValue() != 1) {
                            ToastUtils.show(2131820713);
                        } else {
                            ToastUtils.show(2131820717);
                        }
                    }
                }, settingKey, "pro", (optionsList.get(selectedPosition)).getIndex());
                break;
            case "VIDEO_EXP":
                sendSetting(new CommandCallback() {
                    @Override
                    public void onResult(Integer integer) {
                        if (integer.intValue() != 1) {
                            ToastUtils.show(2131820713);
                        } else {
                            ToastUtils.show(2131820717);
                        }
                    }
                }, settingKey, "exp", (optionsList.get(selectedPosition)).getIndex());
                break;
            case "VIDEO_RDER":
                sendSetting(new CommandCallback() {
                    @Override
                    public void onResult(Integer integer) {
                        if (integer.intValue() != 1) {
                            ToastUtils.show(2131820713);
                        } else {
                            ToastUtils.show(2131820717);
                        }
                    }
                }, settingKey, "rder", (optionsList.get(selectedPosition)).getIndex());
                break;
            case "VIDEO_PARAM":
                // dv_R_Value is derived from the list position and feeds the debug log; the
                // command itself takes width and height from the selected option's W and H
                // strings.
                int[] dv_R_Value = ResolutionUtil.getResolution(selectedPosition);
                // Format and frame rate are not chosen here: they come from the front-camera
                // values already stored in the device setting info, so only the resolution
                // changes.
                int type = DashCamApplication.getDeviceSettingInfo().getFrontFormat();
                int fps = DashCamApplication.getDeviceSettingInfo().getFrontRate();
                Log.d("ltnq", "分辨率" + dv_R_Value[0] + " ; " + dv_R_Value[1] + " ; " + type + " ; " + fps);
                // getW and getH are parsed with parseInt, so non-numeric strings throw before the
                // command goes out.
                DeviceManager.getInstance().setVideoParam(Integer.parseInt((optionsList.get(selectedPosition)).getW()), Integer.parseInt((optionsList.get(selectedPosition)).getH()), type, fps, integer -> showResolutionResult(integer));
                break;
        }
    }

    private static void showMicResult(Integer integer) {
        if (integer.intValue() != 1) {
            ToastUtils.show(2131820713);
        } else {
            ToastUtils.show(2131820717);
        }
    }

    /**
     * Same toast choice as showMicResult, used by the VIDEO_PARAM lambda.
     */
    private static void showResolutionResult(Integer integer) {
        if (integer.intValue() != 1) {
            ToastUtils.show(2131820713);
        } else {
            ToastUtils.show(2131820717);
        }
    }

    // Sends a PUT setting command carrying a single key/value parameter
    public void sendSetting(CommandCallback commandCallback, String value1, String key, String value) {
        // value1 becomes the topic, which applySetting always fills with the setting key such as
        // VIDEO_LOOP; key and value make up the only parameter.
        SettingCmd cmd = new SettingCmd();
        cmd.setTopic(value1);
        cmd.setOperation("PUT");
        ArrayMap<String, String> params = new ArrayMap<>();
        // A fresh map per call keeps commands from sharing parameters; for example, key "rear" and
        // value "1" give params {rear: "1"}.
        params.put(key, value);
        cmd.setParams(params);
        // Uses the connector stored by init; the callback receives the device's result and picks
        // the toast.
        this.connector.sendCommand(cmd, commandCallback);
    }
}
