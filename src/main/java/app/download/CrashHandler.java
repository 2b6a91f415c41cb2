/*
 * Handles uncaught exceptions by showing a toast from a short-lived Looper thread and then ending
 * the process. The default handler captured at construction runs only when no notice is shown.
 */
package app.download;

import android.os.Looper;
import android.util.Log;

import cn.com.jalnenor.azdome.global.DashCamApplication;

import utils.ToastUtils;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private Thread.UncaughtExceptionHandler defaultHandler;

    DashCamApplication app;


    public CrashHandler(DashCamApplication app) {
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        this.app = app;
    }


    private boolean showCrashNotice(Throwable ex){

        if(ex==null){

            return false;

        }

        new Thread(){


            @Override
            public void run() {
                // Toasts need a Looper on the calling thread, so this worker prepares one and then
                // loops to process the toast.
                Looper.prepare();
                ToastUtils.show("很抱歉,程序出现异常,即将退出.");
                Looper.loop();

            }
        }.start();
        return true;
    }

    @Override
    public void uncaughtException(Thread t, Throwable ex) {
        Log.d("auauau","uncaughtException;ex--->"+ex.getMessage());

        // showCrashNotice returns true for any non-null exception, so System.exit(0) follows it.
        if(!showCrashNotice(ex)&&defaultHandler!=null){

            defaultHandler.uncaughtException(t,ex);

        }else{

            System.exit(0);

        }

   }


}
