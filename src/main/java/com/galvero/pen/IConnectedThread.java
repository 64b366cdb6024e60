/*
 * Defines what a live pen connection has to provide: the connected PenInfo and MAC address,
 * unbinding, packet writes, and status queries. It also declares the callbacks the protocol layer
 * calls when firmware, dot, offline, OTA, space and authorization events arrive.
 */
package com.galvero.pen;

import com.galvero.pen.penmsg.PenMsg;
import com.galvero.structure.AFDot;

interface IConnectedThread {
    PenInfo getConnected();
    void unbind();
    void unbind(boolean _forceUpdate);
    String getMacAddress();
    void write(AFWriterPackage _package);
    boolean getIsEstablished();
    int getPenStatus();
    void onGetFWVer();
    void onStartUpdateFW(boolean _success);
    void onUpdateFWProgress(byte _percentage);
    void onGetOfflineDotsCnt();
    void onCreateDot(AFDot _dot);
    void onCreateOfflineData(OfflineReportData _offdata);
    void onCreateMsg(PenMsg _msg);
    void onAfterEnNotifyEnd();
    void onPktThrough(short msgId, boolean isRsp, int errorCode);
    void onOTAWriteUpdate(short stage , boolean isRsp, int value);
    void onOTASizeReceived(int _val);
    void onAuthorized();
    boolean getAllowOffline();
    boolean isReqUsedAmount();
    void onGetTotalSpace(int _total);
}
