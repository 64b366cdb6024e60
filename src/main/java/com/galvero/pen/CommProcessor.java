/*
 * Connects a Bluetooth connection thread to the AFRawDevice layer in both directions. Commands go
 * out through the connection's queue, and outgoing device data is written through
 * notifyDataCallback. Device events come back through afeCallback. Its evt method decodes each
 * little-endian payload into messages, dots or connection state, then drives the queue: an event
 * whose code equals the outstanding command's ret_type consumes it and sends the next, while other
 * events cause a resend. firstReqPenInfo starts the info requests, event 106 records the offline
 * dot count that requestOfflineDataWithRange checks against, and the requested offline dots arrive
 * in AFEGetDots.
 */
package com.galvero.pen;

import com.galvero.pen.penmsg.PenMsg;
import com.galvero.structure.AFAGetDots;
import com.galvero.structure.AFDot;
import com.galvero.util.LogUtil;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

class CommProcessor extends CommandManager{
    private BTLEAdt.ConnectedThread btConnection;
    short minIntervalMs = 5;
    short maxIntervalMs = 30;
    short stepSize = 1;
    /**
     * Pairs each constant with a fixed int code, which getValue returns.
     */
    public static enum RawPktRealtimeNotifyActionType
    {
        RawPktRealtimeNotifyActionOn(0x454E),
        RawPktRealtimeNotifyActionOff(0x4453),
        RawPktRealtimeNotifyActionGet(0x4754);
        private final int value;
        private RawPktRealtimeNotifyActionType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
    /**
     * Returns false for every firmware version; the argument is never read.
     */
    boolean isOfflineSupported(int fwUintVerInt) {
        return false;
    }
    /**
     * Does nothing, so calling it releases nothing and leaves both registered callbacks in place.
     */
    public void finish() {
    }
    /**
     * Resets the per-connection dot list, first-request flag and pending id list before any
     * answers arrive, so state from an earlier session cannot leak into this one.
     */
    public void firstReqPenInfo(){
        dotList = new ArrayList<AFDot>();
        bFirstReqDone = false;
        pendingIdList.clear();
        if(!FlavorVar.bWifisetOnly) {

            // Each pair is an action type and the event code expected back: 102, 106, 104 and 124
            // match the firmware, offline count, total space and BLE version branches in evt. Only
            // the first command is sent here; evt sends each later one when the previous answer
            // matches.
            btConnection.addCmd(new PKTCMD(3, 102, true));
            btConnection.addCmd(new PKTCMD(7, 106, true));
            btConnection.addCmd(new PKTCMD(5, 104, true));
            btConnection.addCmd(new PKTCMD(10, 124, true));
            btConnection.sendNextCmd();
        }
        else {
            // In the wifi-only flavor no info queries are queued, and the end-of-notify step runs
            // at once.
            btConnection.onAfterEnNotifyEnd();
        }
    }
    @Override
    public IConnectedThread getConn() {
        return btConnection;
    }
    /**
     * Returns the same fixed name whichever pen is connected.
     */
    public String getConnectDeviceName() {
        String SERIALNUMBER = "pen1";
        return SERIALNUMBER;
    }
    /**
     * One queued request: the action to send, the event code that answers it, and per-command
     * flags and a hook that evt consults when events arrive.
     */
    public static class PKTCMD {
        public int action_type;
        /**
         * Compared with the event code in evt; a match marks this command answered and moves the
         * queue on.
         */
        public int ret_type;
        public int otaupdatesize;
        public int exintdata1;
        public int powerdowntime;
        public int standbytime;
        /**
         * When true, a 109 event while this command is outstanding moves on to the next command
         * instead of reporting a timeout.
         */
        public boolean bAllowIgnore;
        public int pktthrought_len;
        public byte[] pktthrought_data;
        public short pktthrought_cmd;
        public short pktthrought_pktid;
        public int reqOfflineLen;
        public int reqOfflineOffset;
        interface IPKTCMD{
             void afterTypeEq(PKTCMD that, ByteBuffer byteBuffer);
        }
        /**
         * Called by evt with the command and the event buffer, after the event branch has read its
         * fields, for every event except 101, 109, 127 and 135.
         */
        public IPKTCMD iPKTCMD;
        public PKTCMD(int action_type, int ret_type, boolean bAllowIgnore)
        {
            this.action_type = action_type;
            this.ret_type = ret_type;
            this.bAllowIgnore = bAllowIgnore;
            // The default hook does nothing, so evt can call it on any command without a null
            // check.
            iPKTCMD = new  IPKTCMD(){
                @Override
                public void afterTypeEq(PKTCMD that, ByteBuffer byteBuffer) {

                }
            };
        }
        /**
         * Set once the matching answer arrives. An unconsumed command that receives some other
         * event is queued again; a consumed one is not.
         */
        boolean consumedFlag = false;
        public void consumed() {
            consumedFlag = true;
        }

        public boolean isConsumed() {
            return consumedFlag;
        }
        public boolean bNotifyUser = true;
    }

    /**
     * Replaced with a new empty list at each firstReqPenInfo; the realtime branch of evt uses its
     * own local list instead.
     */
    ArrayList<AFDot> dotList = new ArrayList<AFDot>();
    boolean bOfflineActive = false;
    int dotCount;
    Boolean bFirstReqDone;
    ArrayList<Short> pendingIdList = new ArrayList<Short>();
    /**
     * Starts true and is set again from the interval field of event 106 when that event arrives
     * before the connection is established.
     */
    public boolean bSupportDisableStorage = true;
    /**
     * Receives raw data from the device layer and forwards it to the connection as a write
     * package.
     */
    AFRawDevice.IAFNotifyDataCallback notifyDataCallback = new AFRawDevice.IAFNotifyDataCallback() {

        @Override
        public void NotifyPenData(long tick, byte[] data, int num) {
            // Only the byte array is forwarded; tick and num are ignored, and the package is
            // always built with 0.
            btConnection.write(new AFWriterPackage(data, 0));
        }
    };
    /**
     * Keeps the connection, then registers both callbacks with the device layer.
     */
    public CommProcessor (BTLEAdt.ConnectedThread btConnection) {
        this.btConnection = btConnection;
        // Instance field initializers run before the constructor body, so afeCallback and
        // notifyDataCallback are already built here, even though afeCallback is declared further
        // down.
        AFRawDevice.AFSetAFECallback(afeCallback);
        AFRawDevice.AFSetNotifyDataDelegate(notifyDataCallback);
    }

    @Override
    public void reqPenStatus() {

    }

    @Override
    public boolean requestOfflineDataWithRange(int ofst, long cnt) {
        LogUtil.e("requestOfflineDataWithRange o"+ofst+" c"+cnt);
        // With 100 dots available, offset 80 and count 20 pass, but offset 90 and count 20 fail
        // because the sum is 110. The sum ofst + cnt is computed as a long, so a large count
        // cannot wrap around.
        if( cnt<=0 || availableDotsCnt<=0 || cnt > availableDotsCnt || ofst < 0 || ofst > availableDotsCnt || ofst + cnt > availableDotsCnt) {
            return false;
        }
        AFAGetDots cmd = new AFAGetDots();
        cmd.count = (int)cnt;
        cmd.offset = ofst;
        // Returning true only means the request was issued; the dots themselves arrive later
        // through AFEGetDots.
        AFRawDevice.AFDoAction(_Util.MAC_ZERO, 8, cmd);
        return true;
    }

    /**
     * Every event from the device layer enters here. Payloads are read little-endian, and each
     * event code selects one decoding branch.
     */
    AFRawDevice.IAFECallback afeCallback = new AFRawDevice.IAFECallback() {

        @Override
        public void AFEGetDots(int readCnt, int readedCnt, int totalCnt, int extra, byte[] content) {
            ByteBuffer byteBuffer = ByteBuffer.wrap(content);
            byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
            // each dot record is 21 bytes
            int count = content.length / 21;
            // A length that is not a multiple of 21 leaves its remaining bytes unread; a 47-byte
            // payload yields 2 dots and ignores 5 bytes.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("readCnt", readCnt);
                jsonObject.put("readedCnt", readedCnt);
                jsonObject.put("totalCnt", totalCnt);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // When the batch brings the read count up to the total, the connection interval
            // returns to the online threshold.
            if (readedCnt == totalCnt) {
                // last batch read
                _Util.curConnectionInterval = _Util.CONNECTION_INTERVAL_THRESHOLD_ONLINE;
            }
            ArrayList<AFDot> offlineDots = new ArrayList<>();
            OfflineReportData reportData = new OfflineReportData();
            reportData.dots = offlineDots;
            reportData.info = jsonObject;
            // Field order per record: x, y, timestamp, tiltX, tiltY, pressure, serial, type,
            // reserved1. This totals 2+2+4+2+2+2+4+1+2 bytes, and the same layout is used for
            // realtime dots.
            for (int i = 0; i < count; i++) {
                short x = byteBuffer.getShort();
                short y = byteBuffer.getShort();
                int timestamp = byteBuffer.getInt();
                short tiltX = byteBuffer.getShort();
                short tiltY = byteBuffer.getShort();
                short pressure = byteBuffer.getShort();
                int serial = byteBuffer.getInt();
                byte type = byteBuffer.get();
                short reserved1 = byteBuffer.getShort();
                AFDot dot = new AFDot(x, y, timestamp, type, serial, tiltX, tiltY, pressure);
                dot.reserved1 = reserved1;
                offlineDots.add(dot);
            }
            // The whole batch is handed over at once, even when count is 0.
            btConnection.onCreateOfflineData(reportData);
        }

        @Override
        public void evt(int ev, byte[] content) {
            JSONObject jsonObject = new JSONObject();
            ByteBuffer byteBuffer = ByteBuffer.wrap(content);
            byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
            // Realtime dots bypass the hook and the queue entirely.
            if( ev == 101 ) {
                // each dot record is 21 bytes
                int count = content.length / 21;
                // This local list shadows the field of the same name and is never filled; each dot
                // goes to the connection as soon as it is parsed.
                ArrayList<AFDot> dotList = new ArrayList<>(count);
                for (int i = 0; i < count; i++) {
                    short x = byteBuffer.getShort();
                    short y = byteBuffer.getShort();
                    int timestamp = byteBuffer.getInt();
                    short tiltX = byteBuffer.getShort();
                    short tiltY = byteBuffer.getShort();
                    short pressure = byteBuffer.getShort();
                    int serial = byteBuffer.getInt();
                    byte type = byteBuffer.get();
                    short reserved1 = byteBuffer.getShort();
                    AFDot dot = new AFDot(x, y, timestamp, type, serial, tiltX, tiltY, pressure);
                    dot.reserved1 = reserved1;
                    btConnection.onCreateDot(dot);
                }
            } else if (ev != 127) {
                // Event 135 carries raw packet bytes that are only written to a file, and only
                // when logging is enabled.
                if ( ev == 135) {
                    if(GalveRoConstant.logDotPktEnabled) {
                        // The file is created on the first logged packet, with the current time in
                        // its name, and reused for later packets.
                        if ( _Util.logDotPktFileWriter == null ) {
                            String fileName = "pkt__"+GalveRoConstant.dateTimeFormat.format(new Date())+".bin";
                            _Util.logDotPktFileWriter = _Util.createFileToExternal(btConnection.getBTLEAdt().getContext(), fileName);
                        }
                        try {
                            _Util.logDotPktFileWriter.write(content);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    // Returning here keeps the raw-log event away from the command hook and the
                    // queue matching.
                    return;
                }
                // The payload is an ASCII firmware string followed by a single flag byte, so it
                // must hold at least that flag byte.
                if(ev == 102) {
                    byte[] bytes = byteBuffer.array();
                    // For the bytes of "1.2" followed by 1, fwBytes is "1.2" and isOnBoot is true.
                    byte[] fwBytes = Arrays.copyOfRange(bytes, 0, bytes.length-1);
                    String fwVersion = new String(fwBytes, StandardCharsets.US_ASCII);
                    boolean isOnBoot = bytes[bytes.length-1] == 1;
                    if(isOnBoot) {
                        // On the boot flag a follow-up command is queued; its answer, event 145,
                        // only logs four bytes.
                        btConnection.addCmd(new PKTCMD(35, 145, true));
                    }
                    btConnection.getBTLEAdt().fwString = fwVersion;
                    try {
                        jsonObject.put("STRING_FWVER", fwVersion);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    btConnection.onCreateMsg(new PenMsg(8, jsonObject));
                }
                else if(ev == 124) {

                    // Event 124: the whole payload is the BLE version as ASCII, and an empty
                    // payload gives an empty string.
                    byte[] bytes = byteBuffer.array();
                    String bleVer = "";
                    if(bytes.length > 0) {
                        bleVer =  new String(bytes, StandardCharsets.US_ASCII);
                    }

                    btConnection.getBTLEAdt().penBLEString = bleVer;

                    try {
                        jsonObject.put("STRING_PEN_BLEVERSION", bleVer);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    btConnection.onCreateMsg(new PenMsg(16, jsonObject));

                }
                else if(ev == 103) {
                    try {
                        // The battery value is a little-endian short at the start of the payload.
                        jsonObject.put("INT_BATT_VAL", byteBuffer.getShort());
                    } catch (JSONException | NumberFormatException e) {
                        e.printStackTrace();
                    }
                    btConnection.onCreateMsg(new PenMsg(7, jsonObject));

                }
                else if(ev == 104) {

                    try {
                        // The first four bytes are the total space, passed straight to the
                        // connection.
                        int space = byteBuffer.getInt();
                        btConnection.onGetTotalSpace(space);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
                else if(ev == 105) {
                    // Event 105 clears the local section state and files before the result is
                    // read, so they are cleared even when the result byte is not 1.
                    btConnection.getBTLEAdt().sectionList.clear();
                    btConnection.getBTLEAdt().sectionCount = 0;
                    new File(_Util.penVarFolder, "sections").delete();
                    File f = new File(_Util.penVarFolder, "_ono");
                    if (f.exists()) {
                        f.delete();
                    }
                    // Only a first byte of 1 counts as success.
                    boolean formatResult = byteBuffer.get() == 1;
                    try {
                        jsonObject.put("result", formatResult);
                    } catch (NumberFormatException | JSONException e) {
                        e.printStackTrace();
                    }
                    btConnection.onCreateMsg(new PenMsg(11, jsonObject));
                }
                else if (ev == 106) {
                    // Layout: an int offline dot count, a one-byte working mode, then a short,
                    // seven bytes in all.
                    int offlineSize = byteBuffer.getInt();
                    byte workingMode = byteBuffer.get();
                    short interval = byteBuffer.getShort();
                    modepenoffline = workingMode;
                    try {
                        jsonObject.put("INT_DOTS_MEMORY_OFFSET", offlineSize);
                        // This count is the upper bound that requestOfflineDataWithRange checks
                        // every requested window against.
                        availableDotsCnt = offlineSize;
                    } catch (JSONException | NumberFormatException e) {
                        e.printStackTrace();
                    }

                    btConnection._SetPenCount(offlineSize, null);
                    // Once the connection is established, the count goes to whichever consumer is
                    // waiting for it. Before that point, this event only decides storage-disable
                    // support.
                    if (btConnection.getIsEstablished()) {
                        if (btConnection.isReqUsedAmount()) {
                            btConnection.onGetOfflineDotsCnt();
                        } else {
                            btConnection.onCreateMsg(new PenMsg(9, jsonObject));
                        }
                    }
                    else {
                        // An interval of exactly 1 marks support; any other value clears the flag.
                        if(interval == 1) {
                            bSupportDisableStorage = true;
                            // Every variant except the first also queues a follow-up command that
                            // is answered by event 142.
                            if(GalveRoVariant.current != GalveRoVariant.first) {
                                btConnection.addCmd(new CommProcessor.PKTCMD(23, 142, true));
                            }
                        }
                        else {
                            bSupportDisableStorage = false;
                        }
                    }

                }
                else if (ev == 128) {
                    // Only a first byte of 84 counts as a successful set.
                    boolean setResult = byteBuffer.get() == 84;
                    try {
                        jsonObject.put("AFE_SetWorkingModeResult", setResult);
                        btConnection.onCreateMsg(new PenMsg(4354, jsonObject));
                    } catch (JSONException | NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
                else if (ev == 126) {
                    try {
                        // The working mode is read as a four-byte int, logged, and reported with
                        // message 4353.
                        jsonObject.put("AFE_GetWorkingModeResult", byteBuffer.getInt());
                        LogUtil.d("AFE_GetWorkingMode" + jsonObject.getInt("AFE_GetWorkingModeResult"));
                    } catch (JSONException | NumberFormatException e) {
                        e.printStackTrace();
                    }
                    btConnection.onCreateMsg(new PenMsg(4353, jsonObject));
                }
                else if (ev == 125) {
                    String failMsg = "";
                    try {
                        // Three single bytes follow: working mode, return code and fail code. All
                        // three go into the JSON before the message text is chosen.
                        byte workingMode = byteBuffer.get();
                        byte retCode = byteBuffer.get();
                        byte failCode = byteBuffer.get();
                        jsonObject.put("AFE_WORKINGMODE", workingMode);
                        jsonObject.put("AFE_CalibResult_RETCODE", retCode);
                        jsonObject.put("AFE_CalibResult_FAILCODE", failCode);
                        // The return code alone selects the message text; codes without a case
                        // leave it as an empty string.
                        switch (retCode) {
                            case 65:
                            case 66:
                                failMsg = "sensor fail";
                                break;
                            case 72:
                                failMsg = "\u7d44\u88dd\u7570\u5e38";
                                break;
                            case 49:
                                failMsg = "T01\u5524\u9192\u5931\u8d25";
                                break;
                            case 50:
                                failMsg = "T01\u6821\u6b63cmd\u65e0\u56de\u5e94\u6216\u56de\u5e94\u9519\u8bef";
                                break;
                            case 51:
                                failMsg = "\u56de\u62a5\u6821\u6b63\u7ed3\u679c\u8d85\u65f6";
                                break;
                            case 52:
                                failMsg = "\u6821\u6b63\u503c3\u8d85\u51fa\u8303\u56f4 param3L<0x1E";
                                break;
                            case 53:
                                failMsg = "\u6821\u6b63\u503c3\u8d85\u51fa\u8303\u56f4 param3L>0x82";
                                break;
                            case 54:
                                failMsg = "\u6821\u6b63\u503c3\u8d85\u51fa\u8303\u56f4 param3H<0x00";
                                break;
                            case 55:
                                failMsg = "\u6821\u6b63\u503c3\u8d85\u51fa\u8303\u56f4 param3H>0x45";
                                break;
                            case 68:
                            case 69:
                            case 70:
                                failMsg = "IRED fail";
                                break;
                            default:
                                break;
                        }
                        jsonObject.put("AFE_CalibResult_FAILMSG", failMsg);
                    } catch (JSONException | NumberFormatException e) {
                        e.printStackTrace();
                    }
                    btConnection.onCreateMsg(new PenMsg(4352, jsonObject));
                }
                else if (ev == 109) {
                    // Event 109 reports a timeout here when the outstanding command may not be
                    // ignored. The code below also sends message 14 in that case and returns
                    // before touching the queue.
                    if (!btConnection.prevCmd.bAllowIgnore) {
                        btConnection.cplus_timeout(new PenMsg(14));
                    }
                }
                else if (ev == 122) {
                    // The connected name minus its keyForSetting prefix is split in two. Only the
                    // second part, as ASCII bytes, is passed on.
                    PenInfo connected = getConn().getConnected();
                    String nameSuffix = connected.name.substring(connected.keyForSetting.length());
                    // For the suffix "ABCDEF", firstHalf is "abc" and secondHalf starts one
                    // character before the midpoint, giving "cdef".
                    String firstHalf = nameSuffix.substring(0, nameSuffix.length() / 2).toLowerCase();
                    String secondHalf = nameSuffix.substring(nameSuffix.length() / 2 - 1, nameSuffix.length()).toLowerCase();
                    Charset charset = StandardCharsets.US_ASCII;
                    firstHalf.getBytes(charset);
                    byte[] secondHalfBytes = secondHalf.getBytes(charset);
                    // the second half of the name suffix is handed to the native layer
                    AFRawDevice.AFDo1(_Util.MACZERO, secondHalfBytes, 2);
                }
                else if (ev == 123) {
                    btConnection.onAfterEnNotifyEnd();
                }
                else if ( ev == 129) {
                    // Event 129 carries the OTA size as a four-byte int.
                    getConn().onOTASizeReceived(byteBuffer.getInt());
                }
                else if ( ev == 130) {
                    // Java evaluates arguments from left to right, so the three fields are read in
                    // payload order: a short, a flag byte, then a short.
                    getConn().onOTAWriteUpdate(byteBuffer.getShort(), byteBuffer.get() == 1, byteBuffer.getShort());
                }
                else if ( ev == 141) {
                    // Event 141 has the same short, flag, short layout as event 130.
                    getConn().onPktThrough(byteBuffer.getShort(), byteBuffer.get() == 1, byteBuffer.getShort());
                }
                else if ( ev == 131) {
                    // The single byte selects a status code for the session report; byte 84
                    // instead starts the firmware update and sends no report.
                    byte errCode = byteBuffer.get();
                    // This default of 28 is kept only by byte 68, which is reported as (28, 0). An
                    // unlisted byte such as 99 is reported as (30, 99), keeping the raw code.
                    int status = 28;
                    if(errCode == 84) {
                        getConn().onStartUpdateFW(true);
                        errCode = 0;
                        status = 0;
                    }
                    else if(errCode == 70) {
                        status = 24;
                        errCode = 0;
                    }
                    else if(errCode == 65) {
                        status = 25;
                        errCode = 0;
                    }
                    else if(errCode == 66) {
                        status = 26;
                        errCode = 0;
                    }
                    else if(errCode == 67) {
                        status = 27;
                        errCode = 0;
                    }
                    else if(errCode == 68) {
                        errCode = 0;
                    }
                    else if(errCode == 71) {
                        status = 29;
                        errCode = 0;
                    }
                    else {
                        status = 30;
                    }
                    // Status 0 occurs only on the start path, which is why no report is sent for
                    // it.
                    if (status != 0) {
                        btConnection.getBTLEAdt().ibleDataSession.reportStatus(status, errCode);
                    }
                }
                else if ( ev == 132) {
                    // Progress is a single signed byte passed as it is.
                    getConn().onUpdateFWProgress(byteBuffer.get());
                }
                else if (ev == 133) {
                    // The whole payload is turned into hex and sent as the calibration parameter
                    // string.
                    String para = _Util.bytesToHex(content);
                    try {
                        jsonObject.put("STRING_CALIBPARA", para);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    btConnection.onCreateMsg(new PenMsg(17, jsonObject));
                }
                else if (ev == 136) {
                    // The angle is a four-byte little-endian float.
                    float angle = byteBuffer.getFloat();
                    btConnection.onCreateAngle(angle);
                }
                else if (ev == 137) {
                    short standbytime = byteBuffer.getShort();
                    // The power-down value packs hours and minutes, so 0x0205 becomes 2*60+5,
                    // which is 125 minutes.
                    short powertime_int = byteBuffer.getShort();
                    // high byte hours, low byte minutes
                    short powerdowntime = (short) ((powertime_int >> 8) * 60 + (powertime_int & 0xff));
                    try {
                        jsonObject.put("INT_STNDBY_SECOND", (short) standbytime);
                        jsonObject.put("INT_POWERDOWN_MINUTE", (short) powerdowntime);
                        // Both values are also cached on the connection so they can be read later
                        // without another fetch.
                        btConnection.lastFetchStandbytime = standbytime;
                        btConnection.lastFetchPowerdowntime = powerdowntime;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    btConnection.onCreateMsg(new PenMsg(21, jsonObject));
                }
                else if( ev == 138){
                    // The same result byte leads to message 22 or 23 depending on whether the
                    // outstanding action was 18 or 17; for any other action no message is sent.
                    boolean result = byteBuffer.get() == 1;
                    try {
                        jsonObject.put("result", result);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if(btConnection.prevCmd.action_type == 18) {
                        btConnection.onCreateMsg(new PenMsg(22, jsonObject));
                    }
                    else if( btConnection.prevCmd.action_type == 17) {
                        btConnection.onCreateMsg(new PenMsg(23, jsonObject));
                    }
                }
                else if( ev == 139){
                    // Unlike the neighbouring branches, this result is a two-byte short compared
                    // with 1.
                    boolean result = byteBuffer.getShort() == 1;
                    try {
                        jsonObject.put("result", result);
                    } catch (JSONException | NumberFormatException e) {
                        e.printStackTrace();
                    }
                    btConnection.onCreateMsg(new PenMsg(26, jsonObject));
                }
                else if( ev == 140){
                    // Event 140 reads a single-byte result, where only 1 counts as true.
                    boolean result = byteBuffer.get() == 1;
                    try {
                        jsonObject.put("result", result);
                    } catch (JSONException | NumberFormatException e) {
                        e.printStackTrace();
                    }
                    btConnection.onCreateMsg(new PenMsg(25, jsonObject));
                }
                else if( ev == 144){
                    // Three ints follow in order: flash size, then the start and end addresses of
                    // the offline data.
                    int flash_size = byteBuffer.getInt();
                    int offlineData_Address_start = byteBuffer.getInt();
                    int offlineData_Address_end = byteBuffer.getInt();
                    try {
                        jsonObject.put("flash_size", flash_size);
                        jsonObject.put("offAddressStart", offlineData_Address_start);
                        jsonObject.put("offAddressEnd", offlineData_Address_end);
                    } catch (JSONException | NumberFormatException e) {
                        e.printStackTrace();
                    }
                    btConnection.onCreateMsg(new PenMsg(28, jsonObject));
                }
                else if( ev == 145){

                    // String concatenation evaluates from left to right, so the four bytes are
                    // logged in payload order.
                    LogUtil.d((int)byteBuffer.get()+" "+(int)byteBuffer.get()+" "+(int)byteBuffer.get()+" "+(int)byteBuffer.get());
                }

                // The per-command hook runs for every event that reaches this point except 109,
                // and before the queue advances. It sees the command that was outstanding when the
                // event arrived, with the buffer positioned after whatever the branch above has
                // read. Events 101, 127 and 135 never reach it.
                // A hook that queues and sends a follow-up command replaces prevCmd on the command
                // thread, so the queue matching below keeps to the command the event answers.
                PKTCMD answered = btConnection.prevCmd;
                // The hook sees the buffer positioned after the branch's reads, so a hook that
                // reads further continues from that point.
                if(ev != 109) {
                    if(btConnection != null && btConnection.prevCmd != null) {
                        btConnection.prevCmd.iPKTCMD.afterTypeEq(btConnection.prevCmd, byteBuffer);
                    }
                }

                // Event 109 handling: when the outstanding command may be ignored, the queue moves
                // on without the command being marked consumed.
                if(ev == 109) {
                    if(btConnection.prevCmd == null || !btConnection.prevCmd.bAllowIgnore) {
                        btConnection.onCreateMsg(new PenMsg(14));
                        return;
                    }
                    // With commands left, the next one is sent; otherwise statuses 3 and 6 both
                    // run the end-of-notify step, and any other status does nothing.
                    if( btConnection.pktcmdList.size() > 0 ) {
                        btConnection.sendNextCmd();
                    }
                    else {
                        if( btConnection.getPenStatus() == 3 ) {
                            btConnection.onAfterEnNotifyEnd();
                        }
                        else if(btConnection.getPenStatus() == 6){
                            btConnection.onAfterEnNotifyEnd();
                            return;
                        }
                    }

                } else if (ev != 123 && ev != 122) {

                    // Matching and resending happen only while the pen status is 3 or 4; in other
                    // statuses events never move the queue.
                    if( btConnection.getPenStatus() == 3 || btConnection.getPenStatus() == 4) {

                        // Uses the command captured before the hook ran, so the comparison is
                        // against the command this event arrived for.
                        if( answered != null && answered.ret_type == ev ) {

                            answered.consumed();
                            // A matched answer resets the retry budget, so each command gets its
                            // own three retries.
                            btConnection.retryCount = 0;
                            if( btConnection.pktcmdList.size() > 0 ) {
                                btConnection.sendNextCmd();
                            }
                            else {
                                // An empty queue ends with the end-of-notify step only in status
                                // 3; in status 4 nothing further happens.
                                if( btConnection.getPenStatus() == 3 ) {
                                    btConnection.onAfterEnNotifyEnd();
                                }

                            }
                        }
                        else if(answered != null && answered.isConsumed() == false) {


                            // Any other event that arrives while the command is unconsumed puts a
                            // new command with the same action, return type and ignore flag at the
                            // head of the queue. The new command has the default no-op hook.
                            btConnection.pktcmdList.add(0,new PKTCMD(answered.action_type, answered.ret_type,answered.bAllowIgnore));
                            // Starting from 0, three misses resend with retryCount 1, 2 and 3. A
                            // fourth miss reports a timeout, leaving the requeued command at the
                            // head.
                            if( btConnection.retryCount >= 3 )
                            {
                                btConnection.cplus_timeout(new PenMsg(14));
                                return;
                            }
                            else
                            {
                                btConnection.retryCount++;
                                btConnection.sendNextCmd();
                            }
                        }
                    }
                } else if (ev == 122) {
                    // After event 122 the outstanding command becomes one expecting event 123.
                    // When 123 arrives it runs the end-of-notify step, and the queue is not
                    // matched.
                    btConnection.prevCmd = new PKTCMD(15, 123, true);
                }
            }
        }

        // Does nothing; offline dots are delivered through AFEGetDots instead.
        @Override
        public void offlineDataDidReceivePenData(AFDot[] dots) {
        }
    };
}
