/*
 * Checks internet reachability by requesting a public site picked by locale language, with a
 * 3-second connect timeout. checkNetwork resets the reported flag, enqueues the request and posts
 * a 3000 ms fallback. Whichever of the response, the failure or the fallback first wins
 * claimReport is the only one that calls onResult.
 */
package app.download;

import android.os.Handler;
import android.util.Log;

import java.io.IOException;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class NetworkChecker {
    private volatile boolean reported;

    Call call;
    public  NetworkChecker(){
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(3, TimeUnit.SECONDS)
                .build();
        String testUrl=Locale.getDefault().getLanguage().contains("zh")?
                "https://www.baidu.com":"https://www.google.com";
        // The Call is built once, and an OkHttp Call can be enqueued only once, so each instance
        // serves a single checkNetwork.
        call = client.newCall(new Request.Builder().url(testUrl).build());
    }

    private void reportOffline(NetworkCallback callback) {
        if(claimReport()){
            call.cancel();
            callback.onResult(false);
            Log.d("InternetCheckWWW", "isNetworkOnline false" + " | DEVICES_UNSUPPORT_JUDDGE_NET:"+true);
        }
    }

    /**
     * A synchronized test-and-set, so at most one of the three reporters gets true per check.
     */
    private synchronized boolean claimReport() {
        if (reported) {
            return false;
        }
        reported = true;
        return true;
    }

    public void checkNetwork(NetworkCallback callback){
        reported = false;
        probeNetwork(callback);
        // new Handler() binds to the calling thread's Looper, so checkNetwork must be called on a
        // thread that has one, and the fallback runs there.
        final Handler handler = new Handler();
        // report offline if no answer arrived within the timeout
        handler.postDelayed(()->{
            reportOffline(callback);
        }, 3000);
    }
    private void probeNetwork(NetworkCallback callback){
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if(claimReport()){
                    callback.onResult(false);
                    Log.d("onFailure", "isNetworkOnline false" + " | DEVICES_UNSUPPORT_JUDDGE_NET:"+true);
                    call.cancel();
                }
            }

            @Override
            public void onResponse(Call call, Response response){
                if (claimReport()){
                    // A non-2xx status is reported as offline.
                    callback.onResult(response.isSuccessful());
                    Log.d("requestNetConnect", "isNetworkOnline true" + " | DEVICES_UNSUPPORT_JUDDGE_NET:"+true);
                    call.cancel();
                }
                response.close();
            }
        });
    }
    public interface NetworkCallback{
        void onResult(boolean success);
    }
}
