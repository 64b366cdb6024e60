package com.galvero.pen.penmsg;

/**
 * 펜과 앱간 BLE 명령어 데이터 교환 인터페이스
 */
public interface IAFPenBLEDataListener {

    /**
     * Receives the raw command bytes that are to be sent to the pen.
     */
    public void DataToPen(byte[] message);
    public void DebugInfoNotify(int msgtype, String str, int value); // 디버그 정보 알림용
}
