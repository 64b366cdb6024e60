package com.galvero.structure;

/**
 * 펜의 실시간 알림 구조체
 */
public class AFARealtimeNotify {
    /**
     * This is the only field, and no constructor sets it.
     */
    public int para1;
}
