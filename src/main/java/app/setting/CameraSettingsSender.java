/*
 * Turns a change on the camera settings screen, named by an integer message id, into a parameter
 * request to the camera and reports the outcome with a toast. applySetting stores the context and
 * calls dispatchSetting, whose switch picks a key and a value (the raw string, or a value derived
 * from the enabled flag) and hands them to one sender. Flat keys go through
 * ApiClient.setParameter, sectioned keys through setSectionParam, and some flat keys pass a
 * confirmation dialog first. sendToggle and the section senders post 10086 on the default RxBus
 * after any reply, sendSetting only after a successful one, and requestRefresh never.
 */
package app.setting;

import android.content.Context;
import android.util.Log;

import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.global.DashCamApplication;
import cn.com.jalnenor.azdome.ui.activity.cam.setting.NewHiSettinglistActivity;

import rxbus.RxBus;

import utils.ToastUtils;

import app.download.DialogHelper;

import config.AppConfig;

import api.ApiClient;
import api.ResponseCallback;

public class CameraSettingsSender
{
    /**
     * One client is shared by every request this instance sends; each call supplies its own
     * response callback.
     */
    private ApiClient client = new ApiClient();
    /**
     * Set by applySetting on each call and kept afterwards; sendSettingWithConfirm tests its type
     * and sendSetting's success callback reads a string from it, so it must be set before any
     * dispatch.
     */
    private Context context;

    // Maps a setting message id to the camera command that applies it.
    private void dispatchSetting(int action, int position, String rawValue, boolean enabled)
    {
        // Ids with no case here send nothing. Toggle cases ignore rawValue and derive the value
        // from enabled; value cases pass rawValue unchanged, so the caller must supply the exact
        // string the camera expects.
        switch (action)
        {
            case 1002:
                sendRecordSetting("NORM_REC", "MEDIAMODE", rawValue);

                break;

            case 1003:
                sendRecordSetting("NORM_REC", "ENC_PAYLOAD_TYPE", rawValue);

                break;

            // LDC and WDR take ON/OFF words, while every other toggle in this switch sends 1 or 0.
            case 1004:
                if (enabled)
                {
                    sendStringSetting("NORM_REC", "LDC", "ON");
                }
                else
                {
                    sendStringSetting("NORM_REC", "LDC", "OFF");
                }

                break;

            case 1005:
                if (enabled)
                {
                    sendStringSetting("NORM_REC", "WDR", "ON");
                }
                else
                {
                    sendStringSetting("NORM_REC", "WDR", "OFF");
                }

                break;

            case 1006:
                if (enabled)
                {
                    sendStringSetting("NORM_REC", "OSD", "1");
                }
                else
                {
                    sendStringSetting("NORM_REC", "OSD", "0");
                }


                break;

            // Routed through sendSettingWithConfirm, so on LS01 models in password mode a value
            // other than OFF waits for the dialog.
            case 1007:
                sendSettingWithConfirm("ANTI_FLICKER", rawValue);

                break;

            case 1008:
                if (enabled)
                {
                    sendToggle("PreviewPIP", "1");
                }
                else
                {
                    sendToggle("PreviewPIP", "0");
                }

                break;

            case 1009:
                if (enabled)
                {
                    sendToggle("AUDIO", "1");
                }
                else
                {
                    sendToggle("AUDIO", "0");
                }

                break;

            case 1010:
                sendSettingWithConfirm("VOLUME", rawValue);

                break;

            case 1011:
                if (enabled)
                {
                    sendToggle("KEYTONE", "1");
                }
                else
                {
                    sendToggle("KEYTONE", "0");
                }

                break;

            case 1012:
                if (enabled)
                {
                    sendToggle("BOOTSOUND", "1");
                }
                else
                {
                    sendToggle("BOOTSOUND", "0");
                }

                break;


            case 1013:
                sendSettingWithConfirm("GSR_SENSITIVITY", rawValue);

                break;

            case 1014:

                // These models treat GSR_PARKING as an on/off switch sent as 1 or 0; every other
                // model sends the chosen rawValue through the confirmation path.
                if(AppConfig.model.contains("HIS83-ZX")||AppConfig.model.contains("LS01-M6")||AppConfig.model.startsWith("LS01-BN03"))
                {
                    if (enabled)
                    {
                        sendToggle("GSR_PARKING","1");
                    }else
                    {
                        sendToggle("GSR_PARKING","0");
                    }

                }else
                {
                    sendSettingWithConfirm("GSR_PARKING", rawValue);
                }

                break;
                 
            // Sent as a NORM_REC section value, so it never passes the confirmation dialog that
            // flat keys such as REC_TYPE may get.
            case 1015:
                sendRecordSetting("NORM_REC", "MD_SENSITIVITY", rawValue);

                break;

            case 1016:
                sendSettingWithConfirm("REC_TYPE", rawValue);

                break;

            case 1017:
                sendSettingWithConfirm("LAPSE_INTERVAL", rawValue);

                break;
                
            case 1018:
                sendSettingWithConfirm("REC_SPLIT_TIME", rawValue);

                break;
                
            case 1025:
                sendSettingWithConfirm("LANGUAGE", rawValue);

                break;

            case 1019:
                sendSettingWithConfirm("USB_MODE", rawValue);

                break;

            case 1020:
                sendSettingWithConfirm("SPEED_UNITS", rawValue);

                break;

            case 1021:
                sendSettingWithConfirm("SCREEN_DORMANT", rawValue);

                break;

            case 1022:
                sendSettingWithConfirm("SYS_DORMANT", rawValue);

                break;

            // Sends rawValue as NORM_REC/MEDIAMODE, the same key as 1002, but through
            // requestRefresh, which toasts the result without posting to the RxBus.
            case 1001:

                requestRefresh(rawValue);

                break;

            case 1024:
                sendSettingWithConfirm("TIME_ZONE", rawValue);
                break;

            case 1046:
                sendSettingWithConfirm("PARKING_TIME", rawValue);
                break;

            case 1039:

                // On LS01-TRCH7 EDGSOUND is a list choice sent as rawValue and logged; elsewhere
                // it is a 1/0 toggle. On TRCH7 the values BEEP and VOICE get the m1_play_env toast
                // in sendSetting.
                if (AppConfig.model.contains("LS01-TRCH7"))
                {
                    sendSettingWithConfirm("EDGSOUND", rawValue);
                    Log.d("ltnq EDGSOUND", rawValue);
                }
                else
                {
                    if (enabled)
                    {
                        sendToggle("EDGSOUND", "1");
                    }
                    else
                    {
                        sendToggle("EDGSOUND", "0");
                    }
                }


                break;
                  
            case 1056:
                if (enabled)
                {
                    sendToggle("MIRROR", "1");
                }
                else
                {
                    sendToggle("MIRROR", "0");
                }


                break;
                  
            case 1038:

                // 1038 and 1040 send differently cased keys, SpeedOsd and SpeedOSD, under
                // NORM_REC; both go through sendRecordSetting.
                if (enabled)
                {
                    sendRecordSetting("NORM_REC", "SpeedOsd", "1");
                }
                else
                {
                    sendRecordSetting("NORM_REC", "SpeedOsd", "0");
                }

                break;

            case 1040:

                if (enabled)
                {
                    sendRecordSetting("NORM_REC", "SpeedOSD", "1");
                }
                else
                {
                    sendRecordSetting("NORM_REC", "SpeedOSD", "0");
                }

                break;

            case 1041:
                if (enabled)
                {
                    sendToggle("DST", "1");
                }
                else
                {
                    sendToggle("DST", "0");
                }

                break;

            case 1042:
                if (enabled)
                {
                    sendToggle("GPSOSD", "1");
                }
                else
                {
                    sendToggle("GPSOSD", "0");
                }

                break;

            case 1043:
                if (enabled)
                {
                    sendToggle("CARNUMOSD", "1");
                }
                else
                {
                    sendToggle("CARNUMOSD", "0");
                }

                break;

            case 1034:
                if (enabled)
                {
                    sendStringSetting("NORM_REC", "TimeOSD", "1");
                }
                else
                {
                    sendStringSetting("NORM_REC", "TimeOSD", "0");
                }

                break;

            case 1035:
                if (enabled)
                {
                    sendStringSetting("NORM_REC", "BitmapOSD", "1");
                }
                else
                {
                    sendStringSetting("NORM_REC", "BitmapOSD", "0");
                }

                break;

            case 1036:
                if (enabled)
                {
                    sendStringSetting("NORM_REC", "StringOSD", "1");
                }
                else
                {
                    sendStringSetting("NORM_REC", "StringOSD", "0");
                }

                break;
                  
            case 1073:

                if (enabled)
                {
                    sendToggle("WIFI_AUTO_OPEN", "1");
                }
                else
                {
                    sendToggle("WIFI_AUTO_OPEN", "0");
                }

                break;

            case 1037:

                if (enabled) {
                    sendRecordSetting("NORM_REC", "BACK_REC", "1");
                } else {
                    sendRecordSetting("NORM_REC", "BACK_REC", "0");
                }

                break;
                  
            case 1079:
                sendSettingWithConfirm("SCREEN_SAVER", rawValue);

                break;
  
            case 1080:
                sendSettingWithConfirm("OVERLAY_ICONS", rawValue);

                break;
                  
            // PARKING_MODE, like every key sent through sendSettingWithConfirm, may be held for
            // confirmation; sending OFF never shows the dialog.
            case 1072:
                sendSettingWithConfirm("PARKING_MODE", rawValue);
                break;
                  
            case 1078:
                sendSettingWithConfirm("DELAYED_SHUTDOWN", rawValue);

                break;
  
            case 1081:

                if (enabled)
                {
                    sendToggle("WAIT_CHARGING", "1");
                }
                else
                {
                    sendToggle("WAIT_CHARGING", "0");
                }


                break;
                  
            case 1076:
                sendSettingWithConfirm("DATE_FORMAT", rawValue);

                break;

            case 1077:
                sendSettingWithConfirm("TIME_FORMAT", rawValue);

                break;

            case 1075:
                if (enabled)
                {
                    sendToggle("LIVE_SPEED", "1");
                }
                else
                {
                    sendToggle("LIVE_SPEED", "0");
                }

                break;
        }
    }

    private void sendSettingWithConfirm(String active, String state)
    {
        // The dialog appears only when all four hold: the context is the settings list activity,
        // its passwordMode is on, the model contains LS01, and state is not OFF; any other
        // combination sends at once. Example: on an LS01 model in password mode, REC_TYPE with a
        // non-OFF value waits for confirmation, while OFF goes straight to sendSetting.
        if (context instanceof NewHiSettinglistActivity)
        {
            NewHiSettinglistActivity newHiSettinglistActivity = (NewHiSettinglistActivity)context;

            // passwordMode is read at send time, so changing it on the activity affects only later
            // sends.
            if (newHiSettinglistActivity.passwordMode)
            {
                if (AppConfig.model.contains("LS01") && !state.equals("OFF"))
                {
                    // Cancelling sends nothing; confirming sends the same key and value.
                    DialogHelper dialogHelper = DialogHelper.create(newHiSettinglistActivity);
                    dialogHelper.show(dialogHelper, false, 0, R.string.ls01_setup_operation_wizard_tips, CameraSettingsSender::noop, () ->
                    {
                        resendSetting(active, state);
                    });
                }
                else
                {
                    sendSetting(active, state);
                }
            }
            else
            {
                sendSetting(active, state);
            }
        }
        else
        {
            sendSetting(active, state);
        }
    }

    public void applySetting(Context ctx, int messageId, int actionId, String state, boolean disposition)
    {
        // Stored before dispatch because sendSettingWithConfirm checks its type and sendSetting's
        // success callback reads it when the reply arrives; actionId reaches dispatchSetting as
        // its position argument.
        this.context = ctx;
        dispatchSetting(messageId, actionId, state, disposition);
    }

    private void sendSetting(String active, String state)
    {
        // Success means the response body contains the text Success; any other body shows the
        // failure toast and posts nothing to the RxBus.
        client.setParameter(active, state, new ResponseCallback<String>() {
            @Override
            protected void onSuccess(String content) {
                if (content.contains("Success")) {
                    // Picks the success toast by value. Example: on LS01-TRCH7 with state BEEP the
                    // first test fails and state is not OFF, so m1_play_env is shown; VOICE
                    // reaches that branch on any model; OFF always gets the plain success toast.
                    if (((!AppConfig.model.contains("LS01-TRCH7")) || !state.equals("BEEP")) && !state.equals("VOICE") && !state.equals("OFF")) {
                        ToastUtils.show(DashCamApplication.getInstance().getResources().getString(R.string.ls01_set_tips_2));
                    } else if (!state.equals("OFF"))
                        ToastUtils.show(context.getString(R.string.m1_play_env));
                    else {
                        ToastUtils.show(DashCamApplication.getInstance().getResources().getString(R.string.ls01_set_tips_2));
                    }

                    // Posted only after a successful reply, unlike sendToggle and the section
                    // senders, which post after any reply.
                    RxBus.getDefault().post(10086);
                } else {
                    ToastUtils.show(DashCamApplication.getInstance().getResources().getString(R.string.ls01_set_tips_1));
                }
            }

            @Override
            protected void onError(Throwable throwable) {
                // A transport failure shows the failure toast and skips the bus post.
                ToastUtils.show(DashCamApplication.getInstance().getResources().getString(R.string.ls01_set_tips_1));
            }
        });
    }

    /**
     * Matches the no-argument action shape that DialogHelper.show takes, so declining the dialog
     * runs nothing.
     */
    private static void noop()
    {
    }

    /**
     * Delegates to sendSetting, so confirmed values get the same toast choice and the success-only
     * bus post.
     */
    private void resendSetting(String active, String state)
    {
        sendSetting(active, state);
    }

    private void sendToggle(String active, String state)
    {
        // Flat key/value request like sendSetting, but with one fixed success toast and a 10086
        // bus post after any reply, successful or not; a transport error only shows a toast.
        client.setParameter(active, state, new ResponseCallback<String>()
        {
            @Override
            protected void onSuccess(String content)
            {
                if (content.contains("Success"))
                {
                    ToastUtils.show(DashCamApplication.getInstance().getResources().getString(R.string.ls01_set_tips_2));
                }
                else
                {
                    ToastUtils.show(DashCamApplication.getInstance().getResources().getString(R.string.ls01_set_tips_1));
                }

                RxBus.getDefault().post(10086);
            }

            @Override
            protected void onError(Throwable throwable)
            {
                ToastUtils.show(DashCamApplication.getInstance().getResources().getString(R.string.ls01_set_tips_1));
            }
        });
    }

    private void sendStringSetting(String group, String active, String state)
    {
        // Sends the key under a named section through setSectionParam; reply handling matches
        // sendToggle, posting to the bus after every reply.
        client.setSectionParam(group, active, state, new ResponseCallback<String>()
        {
            @Override
            protected void onSuccess(String content)
            {
                if (content.contains("Success"))
                {
                    ToastUtils.show(DashCamApplication.getInstance().getResources().getString(R.string.ls01_set_tips_2));
                }
                else
                {
                    ToastUtils.show(DashCamApplication.getInstance().getResources().getString(R.string.ls01_set_tips_1));
                }

                RxBus.getDefault().post(10086);
            }

            @Override
            protected void onError(Throwable throwable)
            {
                ToastUtils.show(DashCamApplication.getInstance().getResources().getString(R.string.ls01_set_tips_1));
            }
        });
    }

    private void requestRefresh(String target)
    {
        // Always targets NORM_REC/MEDIAMODE with the given value; unlike the other section senders
        // it posts nothing to the RxBus after the reply, so bus subscribers hear nothing of this
        // change.
        client.setSectionParam("NORM_REC", "MEDIAMODE", target, new ResponseCallback<String>()
        {
            @Override
            protected void onSuccess(String content)
            {
                if (content.contains("Success"))
                {
                    ToastUtils.show(DashCamApplication.getInstance().getResources().getString(R.string.ls01_set_tips_2));
                }
                else
                {
                    ToastUtils.show(DashCamApplication.getInstance().getResources().getString(R.string.ls01_set_tips_1));
                }
            }

            @Override
            protected void onError(Throwable throwable)
            {
                ToastUtils.show(DashCamApplication.getInstance().getResources().getString(R.string.ls01_set_tips_1));
            }
        });
    }

    private void sendRecordSetting(String dir, String active, String state)
    {
        // Behaves like sendStringSetting: a section request, a Success substring test, a toast,
        // then a 10086 bus post after any reply.
        client.setSectionParam(dir, active, state, new ResponseCallback<String>()
        {
            @Override
            protected void onSuccess(String content)
            {
                if (content.contains("Success"))
                {
                    ToastUtils.show(DashCamApplication.getInstance().getResources().getString(R.string.ls01_set_tips_2));
                }
                else
                {
                    ToastUtils.show(DashCamApplication.getInstance().getResources().getString(R.string.ls01_set_tips_1));
                }

                RxBus.getDefault().post(10086);
            }

            @Override
            protected void onError(Throwable throwable)
            {
                ToastUtils.show(DashCamApplication.getInstance().getResources().getString(R.string.ls01_set_tips_1));
            }
        });
    }
}
