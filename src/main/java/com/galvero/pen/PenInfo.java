package com.galvero.pen;

import java.util.List;

/**
 * A pen found by the scan (or named by the app): its address and name, the name prefix and the
 * supported-device key it matched, its manufacturer advertising bytes, and the name the SDK
 * reports it under.
 */
class PenInfo {
    String address;
    String name;
    String namePrefix;
    String keyForSetting;
    List<Byte> advData;
    String customName;
    int rssi;
    int writeType;

    PenInfo(String address, String name, String namePrefix, String keyForSetting, List<Byte> advData, String customName) {
        this.address = address;
        this.name = name;
        this.namePrefix = namePrefix;
        this.keyForSetting = keyForSetting;
        this.advData = advData;
        this.customName = customName == null ? "" : customName;
    }
}
