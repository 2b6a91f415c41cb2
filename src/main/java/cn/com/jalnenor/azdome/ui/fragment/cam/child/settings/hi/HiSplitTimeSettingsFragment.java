/*
 * Builds the base settings view, then varies it by model-name prefix. One prefix reads the
 * resolution from the cached list and asks the camera for its recording split time. Another prefix
 * hides the monitor row. All other models take the resolution label from a resource array. The
 * reduction label is always filled from the stored index afterwards, and the OSD row is hidden for
 * the first prefix.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.hi;

import android.os.Bundle;
import android.view.View;

import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.global.DashCamApplication;

import com.kongzue.dialog.v3.TipDialog;

import utils.ToastUtils;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import utils.QueryParser;
import api.ApiClient;
import api.ResponseCallback;
import config.AppConfig;

public class HiSplitTimeSettingsFragment extends BaseHiSettingsFragment {
    @Override
    public void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);

        if (AppConfig.model.startsWith("GS63E-Xblitz")) {
            hi_resolution_get.setText(AppConfig.CameraSettings.resolutionList[AppConfig.CameraSettings.resolutionIndex]);

            ApiClient cgiClient = new ApiClient();
            // The reply arrives asynchronously. Its "value" field is compared with the duration
            // labels, and the first exact match sets the cached split-time index and the duration
            // text, then closes any tip dialog. If nothing matches, both are left unchanged.
            cgiClient.getParameter("REC_SPLIT_TIME", new ResponseCallback<String>() {
                @Override
                protected void onSuccess(String s) {
                    if (parseValue(s) != null) {
                        List<String> list = Arrays.asList(DashCamApplication.getAppContext().getResources().getStringArray(R.array.GS63E_video_duration));

                        for (int i = 0; list.size() > i; i++) {
                            if (list.get(i).equals(parseValue(s))) {
                                AppConfig.CameraSettings.recSplitTimeIndex = i;
                                hi_duration_get.setText(list.get(i));
                                TipDialog.dismiss();
                                break;
                            }
                        }
                    }
                }

                @Override
                protected void onError(Throwable e) {
                    // A failed request only shows a toast; the duration label keeps whatever text
                    // it had.
                    ToastUtils.show(R.string.failed);
                }
            });
        }else if (AppConfig.model.startsWith("M06P-ZX")) {
            hi_monitor_set.setVisibility(View.GONE);
        } else {
            hi_resolution_get.setText(Arrays.asList(getResources().getStringArray(R.array.hi_split_time_resolution)).get(AppConfig.CameraSettings.resolutionIndex));
        }
        hi_reduction_get.setText(Arrays.asList(getResources().getStringArray(R.array.hi_hx_reduction)).get(AppConfig.CameraSettings.reductionIndex));

        if (AppConfig.model.contains("GS63E-Xblitz")) {
            mOsd.setVisibility(View.GONE);
        }

    }

    /**
     * Parses a query-style response into a sorted map and returns its "value" entry, or null when
     * that key is absent.
     */
    private String parseValue(String response) {
        Map<String, String> value = new TreeMap<>();
        QueryParser.parse(response, value);
        return value.get("value");
    }
}
