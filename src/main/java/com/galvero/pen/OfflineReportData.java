package com.galvero.pen;

import com.galvero.structure.AFDot;

import org.json.JSONObject;

import java.util.List;

/**
 * One batch of offline dots with its counts (readCnt, readedCnt, totalCnt).
 */
class OfflineReportData {
    List<AFDot> dots;
    JSONObject info;
}
