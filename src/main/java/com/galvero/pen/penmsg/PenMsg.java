package com.galvero.pen.penmsg;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One message from the SDK to the app: a type from PenMsgType and an optional JSON content, kept
 * as its text. pen_mac_address is filled in by the SDK when the message is dispatched.
 */
public class PenMsg {
    public int penMsgType;
    public String pen_mac_address;
    public String content;

    public PenMsg(int penMsgType) {
        this.penMsgType = penMsgType;
    }

    public PenMsg(int penMsgType, JSONObject content) {
        this.penMsgType = penMsgType;
        this.content = content == null ? null : content.toString();
    }

    /**
     * Content with one int value, e.g. INT_CONNECT_FAILURE_REASON.
     */
    public PenMsg(int penMsgType, String key, int value) {
        this.penMsgType = penMsgType;
        JSONObject obj = new JSONObject();
        try {
            obj.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        this.content = obj.toString();
    }

    public int getPenMsgType() {
        return penMsgType;
    }

    public String getContent() {
        return content;
    }

    /**
     * The content parsed again; an empty object when there is none or it is not JSON.
     */
    public JSONObject getContentByJSONObject() {
        if (content == null) {
            return new JSONObject();
        }
        try {
            return new JSONObject(content);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }
}
