package api;

import com.google.gson.Gson;

import org.simpleframework.xml.Root;
import org.simpleframework.xml.core.Persister;

import java.lang.reflect.Type;

import app.network.RetrofitHelper;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

/**
 * One client for the HTTP calls of the Hi, Nova, Mstar and Gs cameras (and the Jl camera's menu
 * file). Each call runs on the IO scheduler and reports to its callback on the main thread; the
 * reply is handed over as text or parsed into the callback's bean (Simple-XML for beans marked
 * {@code @Root}, Gson otherwise). {@link #release()} drops the calls still running.
 */
public class ApiClient {

    private static final String HI_URL = "http://192.168.0.1/cgi-bin/hisnet/";
    private static final String NOVA_URL = "http://192.168.1.254";
    private static final String MSTAR_URL = "http://192.72.1.1/cgi-bin/";
    private static final String GS_URL = "http://192.168.1.1/cgi-bin/";

    private final CompositeDisposable disposables = new CompositeDisposable();

    private static CamApi api(String baseUrl) {
        return RetrofitHelper.createScalarsService(baseUrl, CamApi.class);
    }

    private static CamApi hi() {
        return api(HI_URL);
    }

    private <T> void call(Observable<String> request, ResponseCallback<T> callback) {
        Type type = callback.replyType();
        DisposableObserver<T> observer = new DisposableObserver<T>() {
            @Override
            public void onNext(T reply) {
                try {
                    callback.onSuccess(reply);
                } catch (Throwable e) {
                    dispose();
                    onError(e);
                }
            }

            @Override
            public void onError(Throwable e) {
                disposables.delete(this);
                callback.onError(e);
            }

            @Override
            public void onComplete() {
                disposables.delete(this);
            }
        };
        disposables.add(observer);
        request
                .map(body -> ApiClient.<T>parse(body, type))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    @SuppressWarnings("unchecked")
    private static <T> T parse(String body, Type type) throws Exception {
        if (type == String.class) {
            return (T) body;
        }
        if (type instanceof Class && ((Class<?>) type).isAnnotationPresent(Root.class)) {
            return new Persister().read((Class<T>) type, body, false);
        }
        return new Gson().fromJson(body, type);
    }

    /** Drops the requests still running; the client stays usable. */
    public void release() {
        disposables.clear();
    }

    // ---- Hi: key=value replies ----

    /** operation "register" or "unregister": tells the camera where to push its events. */
    public void registerClient(String operation, String ip, ResponseCallback<String> callback) {
        call(hi().registerClient(operation, ip), callback);
    }

    /** cmd "start", "stop" (recording) or "trigger" (emergency clip). */
    public void controlRecord(String cmd, ResponseCallback<String> callback) {
        call(hi().controlRecord(cmd), callback);
    }

    /** mode "NORM_REC" (live view) or "PLAYBACK" (file browsing). */
    public void setWorkMode(String mode, ResponseCallback<String> callback) {
        call(hi().setWorkMode(mode), callback);
    }

    public void setParameter(String type, String value, ResponseCallback<String> callback) {
        call(hi().setParameter(type, value), callback);
    }

    public void getParameter(String type, ResponseCallback<String> callback) {
        call(hi().getParameter(type), callback);
    }

    public void getParameter(String workMode, String type, ResponseCallback<String> callback) {
        call(hi().getParameter(workMode, type), callback);
    }

    public void setSectionParam(String workMode, String type, String value, ResponseCallback<String> callback) {
        call(hi().setSectionParam(workMode, type, value), callback);
    }

    public void getParameterCapability(String workMode, String type, ResponseCallback<String> callback) {
        call(hi().getParameterCapability(workMode, type), callback);
    }

    public void getCapability(ResponseCallback<String> callback) {
        call(hi().getCapability(), callback);
    }

    public void getSdStatus(ResponseCallback<String> callback) {
        call(hi().getSdStatus(), callback);
    }

    /** Switches the previewed lens; the reply names the new one ("camera"). */
    public void switchCamera(ResponseCallback<String> callback) {
        call(hi().switchCamera(), callback);
    }

    public void getPreviewCamera(ResponseCallback<String> callback) {
        call(hi().getPreviewCamera(), callback);
    }

    public void setPreviewCamera(int camId, ResponseCallback<String> callback) {
        call(hi().setPreviewCamera(camId), callback);
    }

    public void queryRecording(ResponseCallback<String> callback) {
        call(hi().queryRecording(), callback);
    }

    public void queryRecordTime(ResponseCallback<String> callback) {
        call(hi().queryRecordTime(), callback);
    }

    public <T> void getAllSettings(ResponseCallback<T> callback) {
        call(hi().getAllSettings(), callback);
    }

    public <T> void querySettingList(ResponseCallback<T> callback) {
        call(hi().querySettingList(), callback);
    }

    public void getCamChannel(ResponseCallback<String> callback) {
        call(hi().getCamChannel(), callback);
    }

    public void requestDeviceInfo(ResponseCallback<String> callback) {
        call(hi().requestDeviceInfo(), callback);
    }

    public void formatSdCard(ResponseCallback<String> callback) {
        call(hi().formatSdCard(), callback);
    }

    public void syncTime(String time, String timeZone, ResponseCallback<String> callback) {
        call(hi().syncTime(time, timeZone), callback);
    }

    public void setRemoteAp(String ssid, String key, ResponseCallback<String> callback) {
        call(hi().setRemoteAp(ssid, key), callback);
    }

    public void sendCredentials(String user, String password, ResponseCallback<String> callback) {
        call(hi().sendCredentials(user, password), callback);
    }

    // ---- Nova: XML replies, parsed into the callback's bean ----

    public <T> void sendCommand(int custom, int cmd, ResponseCallback<T> callback) {
        call(api(NOVA_URL).novaCommand(cmd, null, null), callback);
    }

    public <T> void sendCommand(int custom, int cmd, int par, ResponseCallback<T> callback) {
        call(api(NOVA_URL).novaCommand(cmd, par, null), callback);
    }

    public <T> void sendCommand(int custom, int cmd, String str, ResponseCallback<T> callback) {
        call(api(NOVA_URL).novaCommand(cmd, null, str), callback);
    }

    /** Fire and forget: the reply is not read. */
    public void sendCommand(int custom, int cmd) {
        sendCommand(custom, cmd, new ResponseCallback<String>() {
            @Override
            protected void onSuccess(String s) {
            }
        });
    }

    /** Fire and forget: the reply is not read. */
    public void sendCommand(int custom, int cmd, int par) {
        sendCommand(custom, cmd, par, new ResponseCallback<String>() {
            @Override
            protected void onSuccess(String s) {
            }
        });
    }

    // ---- Mstar: Config.cgi text replies ----

    public <T> void query(String action, String property, ResponseCallback<T> callback) {
        call(api(MSTAR_URL).fileAction(action, property), callback);
    }

    public void send(String action, String property, String value, ResponseCallback<String> callback) {
        call(api(MSTAR_URL).fileAction(action, property, value), callback);
    }

    /** Two property/value pairs in one request, such as setting the AP type and resetting the network. */
    public void send(String action, String property, String value, String property2, String value2,
                     ResponseCallback<String> callback) {
        call(api(MSTAR_URL).fileAction(action, property, value, property2, value2), callback);
    }

    /** The camera's menu with its live stream paths, as JSON. */
    public <T> void fetchMenu(ResponseCallback<T> callback) {
        call(api(MSTAR_URL).fileAction("menu", null), callback);
    }

    // ---- Gs: Config.cgi text replies, JSON for the settings ----

    public <T> void get(String action, String property, ResponseCallback<T> callback) {
        call(api(GS_URL).fileAction(action, property), callback);
    }

    public void sendValue(String action, String property, ResponseCallback<String> callback) {
        call(api(GS_URL).fileAction(action, property), callback);
    }

    public void sendValue(String action, String property, String value, ResponseCallback<String> callback) {
        call(api(GS_URL).fileAction(action, property, value), callback);
    }

    // ---- a file on a camera's web server (Jl menu description) ----

    public <T> void get(String url, ResponseCallback<T> callback) {
        call(api(NOVA_URL).get(url), callback);
    }
}
