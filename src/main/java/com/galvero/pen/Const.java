/*
 * Holds shared integer constants for choosing the pen's offline mode and for connection-failure
 * codes.
 */
package com.galvero.pen;

public class Const {
    // 表示筆不管處於在線還是離線模式都可以使用
    public static int PenOfflineModeAll = 0;
    // 表示筆只有在離線模式才可以使用
    public static int PenOfflineModeOfflineOnly = 1;

    /**
     * These fields are public static but not final, so any code can reassign them;
     * btStartForPeripheralsList returns three of them as error codes.
     */
    public static class PenConnectionFailureInfo{
        public static int TIMEOUT = 1;
        public static int BLE_ADAPTER_NOT_ENABLE = 3;
        public static int BLE_ADAPTER_NOT_FOUND = 4;
        public static int BLE_ADAPTER_TYPE_UNKNOWN = 5;
        public static int CONNECTED_MISMATCH = 7;
        public static int DISCONNECTED_BUT_NOT_IN_IDLE = 96;
        public static int NOT_IN_IDLE = 80;
        public static int GATT_ERROR_CODE_START_OFFSET = 256;
    }
}
