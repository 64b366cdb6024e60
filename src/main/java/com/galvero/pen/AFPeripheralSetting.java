package com.galvero.pen;

import java.util.ArrayList;
import java.util.List;

/**
 * GATT characteristics of one supported device, as lowercase UUID strings. readCharacteristic[i]
 * (notify) and writeCharacteristic[i] (write) form a pair.
 */
public class AFPeripheralSetting {
    public List<String> readCharacteristic = new ArrayList<>();
    public List<String> writeCharacteristic = new ArrayList<>();

    void addPair(String readUUID, String writeUUID) {
        readCharacteristic.add(readUUID.toLowerCase());
        writeCharacteristic.add(writeUUID.toLowerCase());
    }
}
