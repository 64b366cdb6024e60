/*
 * Application subclass that, at process start, initializes date-time support and loads the AFBLE
 * native library. It then publishes itself and the application context in static fields before
 * creating the PenClientCtrl singleton.
 */
package com.cyvolin.afpendemointernal;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;

import com.getkeepsafe.relinker.ReLinker;
import com.jakewharton.threetenabp.AndroidThreeTen;

public class AppController extends Application {
    public static Context context;
    private static AppController instance;
    public static float BLE_PAPER_WIDTH = 4959.0f;
    public static float BLE_PAPER_HEIGHT = 7014.0f;
    /**
     * Bound to the main looper at class load, so anything posted to it runs on the UI thread.
     */
    public static Handler uiHandler = new Handler(Looper.getMainLooper());
    boolean offlineDebug;
    public static AppController getInstance() { return instance; }
    public boolean IsOfflineDebug() {
        offlineDebug = true;
        return true;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            AndroidThreeTen.init(this);
        } catch (Exception ex) {
        }
        // enable loading for some libraries
        ReLinker.loadLibrary(getApplicationContext() , "AFBLE" , new ReLinker.LoadListener() {
            @Override
            public void success() {}

            @Override
            public void failure(Throwable t) {}
        });
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        // Both are assigned before PenClientCtrl.getInstance, so code reached from that call sees
        // them set.
        AppController.context = getApplicationContext();
        instance = this;
        PenClientCtrl.getInstance(instance);
    }
    @Override
    public void onTerminate() {
        super.onTerminate();
    }
}
