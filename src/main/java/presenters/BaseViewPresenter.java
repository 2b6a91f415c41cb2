package presenters;

import contract.PlayerView;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import api.ApiClient;
import api.ResponseCallback;
import utils.QueryParser;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.getbean.NovaCamGetBean;
import cn.com.jalnenor.azdome.model.bean.hi.HiViewModel;
import mvp.Presenter;

/**
 * Presenter of the IjkPlayer live screens: sends the camera's commands and reports the answers
 * to the attached PlayerView.
 */
public class BaseViewPresenter extends Presenter<PlayerView> {
    private final ApiClient client = new ApiClient();

    /** Reads the Nova status list (3014) and reports the recording state (2001) to view. */
    public void queryState(PlayerView view) {
        client.sendCommand(1, 3014, new ResponseCallback<NovaCamGetBean>() {
            @Override
            protected void onSuccess(NovaCamGetBean bean) {
                List<Integer> cmds = bean.getCmd();
                for (int i = 0; i < cmds.size(); i++) {
                    if (cmds.get(i) == 2001) {
                        view.onRecordStateChanged(bean.getStatus().get(i));
                    }
                }
            }
        });
    }

    /** Nova command without a value (2017: capture while recording); onCameraReady once answered. */
    public void sendCommand(int custom, int cmd) {
        client.sendCommand(custom, cmd, new ResponseCallback<String>() {
            @Override
            protected void onSuccess(String s) {
                if (view != null) {
                    view.onCameraReady();
                }
            }
        });
    }

    /**
     * Nova command with a value. For mode 3001, value 2 (playback) is reported as onNavigatePhotos
     * and 0/1 (video/photo stream) as onReconnect; other commands (2007 microphone) report nothing.
     */
    public void setValue(int custom, int cmd, int par) {
        client.sendCommand(custom, cmd, par, new ResponseCallback<String>() {
            @Override
            protected void onSuccess(String s) {
                if (view == null || cmd != 3001) {
                    return;
                }
                if (par == 2) {
                    view.onNavigatePhotos();
                } else {
                    view.onReconnect();
                }
            }
        });
    }

    /** Reads the Hi camera's AUDIO parameter into model's current value (true for "1"). */
    public void observeState(HiViewModel model) {
        client.getParameter("AUDIO", new ResponseCallback<String>() {
            @Override
            protected void onSuccess(String s) {
                Map<String, String> params = new TreeMap<>();
                QueryParser.parse(s, params);
                model.getCurrent().setValue("1".equals(params.get("value")));
            }
        });
    }
}
