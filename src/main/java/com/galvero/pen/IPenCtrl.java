/*
 * Declares the calls the app makes on the pen SDK. Most requests return void, so their results can
 * only come back through the listeners set on this interface. Calls returning int or boolean, such
 * as connect, btStartForPeripheralsList, requestAllOfflineData and CustomWrite, give a direct
 * result as well. The offline-section calls take the pen address as a String.
 */
package com.galvero.pen;

import android.content.Context;

import com.galvero.pen.penmsg.IAFPenBLEDataListener;
import com.galvero.pen.penmsg.IAFPenDotListener;
import com.galvero.pen.penmsg.IAFPenMsgListener;
import com.galvero.pen.penmsg.IAFPenOfflineDataListener;

import org.json.JSONObject;

import java.util.List;

/**
 * What the app can ask of the pen SDK. Results come back as PenMsg through IAFPenMsgListener,
 * dots through IAFPenDotListener and offline data through IAFPenOfflineDataListener.
 */
public interface IPenCtrl {
    // connection and scan
    boolean connect(String address);
    /**
     * Adds a connModel string to the address-only form; both return a boolean.
     */
    boolean connect(String address, String connModel);
    int disconnect();
    /**
     * Takes a Context and returns an int; btStopSearchPeripheralsList is its counterpart.
     */
    int btStartForPeripheralsList(Context context);
    void btStopSearchPeripheralsList();
    String getConnectedDevice();

    // listeners and context
    void setDotListener(IAFPenDotListener listener);
    void setListener(IAFPenMsgListener listener);
    IAFPenMsgListener getListener();
    void setBLEDataListener(IAFPenBLEDataListener listener);
    void setUpdaterListener(IAFPenReport listener);
    void setContext(Context context);
    void setOffLineDataListener(IAFPenOfflineDataListener listener);
    IAFPenOfflineDataListener getOffLineDataListener();

    // version and working mode
    String getFWVer();
    String getVersion();
    void changeMode(int mode);
    void requestSetWorkingModeNormal();
    void requestSetWorkingModeCalib();
    void requestSetWorkingModeOTA();
    void requestStartCalib();

    // pen requests
    void requestRssi();
    void requestBatInfo();
    void requestFWVer();
    void requestEnablePenGripNotify(boolean enable);
    void requestGetPenGripNotify();
    void requestSetStandbyTime(int standbySecond);
    void requestGetPowerDownSetting();
    void requestSetPowerDownTime(int powerdownMinute);
    /**
     * Sets both values in one call; the single-value forms above set them one at a time.
     */
    void requestSetPowerDown_StandbyTime(int powerdownMinute, int standbySecond);

    // offline data
    int requestAllOfflineData();
    /**
     * Takes the same int start and long count as IPenAdt's method of the same name.
     */
    boolean requestOfflineDataWithRange(int from, long count);
    void requestOfflineDataInfo();
    void requestDeleteOfflineData();
    void setOfflineSectionInfoAsync(String address, JSONObject info);
    void requestOfflineSectionInfoAsync(String address);
    int getOfflineAvailableCnt();

    // paper, flash and raw I/O
    void SetPaperSizeMillimeter(List<PaperSize> paperSizes);
    /**
     * Takes the same List<PaperSize> as SetPaperSizeMillimeter; only the method chosen tells the
     * two apart.
     */
    void SetPaperSize(List<PaperSize> paperSizes);
    void enableJitter(boolean enabled);
    long GetFlashCapacity();
    void GetFlashUsedAmount();
    /**
     * Takes two double ratios, two int codes and an int fw, and returns a byte array.
     */
    byte[] AFP(double ratioX, double ratioY, int codeX, int codeY, int fw);
    boolean CustomWrite(byte[] data);
    /**
     * Has the same shape as CustomWrite: a byte array in, a boolean out.
     */
    boolean DataFromPen(byte[] data);
}
