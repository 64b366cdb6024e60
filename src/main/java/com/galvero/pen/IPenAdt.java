/*
 * Declares the operations one pen transport offers to its controller. Many requests return void,
 * so their answers must reach callers another way, such as the message, dot, BLE-data and offline
 * listeners set here. setIPenCtrl gives the transport a reference back to the controller that
 * drives it.
 */
package com.galvero.pen;

import android.content.Context;

import com.galvero.pen.penmsg.IAFPenBLEDataListener;
import com.galvero.pen.penmsg.IAFPenDotListener;
import com.galvero.pen.penmsg.IAFPenMsgListener;
import com.galvero.pen.penmsg.IAFPenOfflineDataListener;

import org.json.JSONObject;

/**
 * One transport to the pen (BTLEAdt for Bluetooth LE), driven by DPenCtrl.
 */
interface IPenAdt {
    // flash
    long GetFlashCapacity();
    /**
     * Unlike GetFlashCapacity, which returns a long, this returns nothing, so the used amount has
     * to arrive through a listener or other callback.
     */
    void GetFlashUsedAmount();

    // offline data
    void requestOfflineSectionInfoAsync(String address);
    void setOfflineSectionInfoAsync(String address, JSONObject sectiondata);
    int requestAllOfflineData();
    int getOfflineAvailableCnt();
    /**
     * Same parameter types and boolean result as CommandManager.requestOfflineDataWithRange: an
     * int start and a long count.
     */
    boolean requestOfflineDataWithRange(int from, long length);
    void requestDeleteOfflineData();
    void requestOfflineDataInfo();
    void requestMemoryInfo();
    IAFPenOfflineDataListener getOffLineDataListener();
    void setOffLineDataListener(IAFPenOfflineDataListener listener);

    // pen requests
    void requestPktThrough(short cmd, byte[] data);
    void requestGetPenGripNotifySetting();
    void requestEnablePenGripNotify(boolean enable);
    void requestGetStandbyTime();
    void requestSetPowerdownTime(int powerdownTime);
    void requestSetStandbyTime(int standbyTime);
    /**
     * Sets both times in one request instead of two separate calls.
     */
    void requestSetPowerDown_StandbyTime(int powerdownTime, int standbyTime);
    void requestUpdateFW();
    void requestRssi();
    void requestOTASize();
    void requestBLEVer();
    void requestFWVer();
    void requestBatInfo();

    // context and listeners
    Context getContext();
    void setContext(Context context);
    IAFPenBLEDataListener getBLEDataListener();
    void setBLEDataListener(IAFPenBLEDataListener listener);
    IAFPenMsgListener getListener();
    void setListener(IAFPenMsgListener listener);
    IAFPenDotListener getDotListener();
    void setDotListener(IAFPenDotListener listener);
    void setIPenCtrl(IPenCtrl penCtrl);

    // connection
    int connectToDevice(PenInfo targetPen);
    /**
     * Overload that adds a timeout in milliseconds; the other form takes no timeout argument.
     */
    int connectToDevice(PenInfo targetPen, int timeoutMS);
    /**
     * Returns a boolean, while both connectToDevice forms return an int.
     */
    boolean connect(PenInfo targetPen);
    void findPen(PenInfo info);
    int disconnect();
    boolean isConnected();
    String getConnectedDevice();
    /**
     * Declares ProtocolNotSupportedException, so callers must be ready for that case.
     */
    String getConnectDeviceName() throws ProtocolNotSupportedException;
    String getPenAddress();
    String getPenBtName();
    int getPenStatus();
    String getConnectingDevice();
    int getProtocolVersion();
    String getFWVer();
}
