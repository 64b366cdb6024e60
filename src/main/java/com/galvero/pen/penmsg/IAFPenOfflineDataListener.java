package com.galvero.pen.penmsg;

import com.galvero.structure.AFDot;

import org.json.JSONObject;

import java.util.List;

/**
 * Receives each batch of stored (offline) dots with its counts: readCnt, readedCnt and totalCnt.
 */
public interface IAFPenOfflineDataListener {
    void offlineDataDidReceivePenData(List<AFDot> dots, JSONObject info);
}
