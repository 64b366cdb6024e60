/*
 * Wraps the pen SDK's controller as a lazily created singleton. It starts and stops device
 * scanning, connects by MAC address, and turns the SDK's pen messages into app broadcasts.
 * Commands go down through iPenCtrl, and replies come back through onReceiveMessage, which mostly
 * broadcasts an "action_pen_message" intent tagged with "message_type" so one receiver can
 * dispatch on it. The last tried name, address and theme key are saved on connect and reused
 * later: the watchdog handler retries with them, and the success case copies them into GlobalObj
 * for auto-reconnect. Disconnects and failures restart the scan, and scan results can then trigger
 * that auto-reconnect.
 */
package com.cyvolin.afpendemointernal;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.galvero.pen.DPenCtrl;
import com.galvero.pen.penmsg.IAFPenBLEDataListener;
import com.galvero.pen.penmsg.IAFPenMsgListener;
import com.galvero.pen.penmsg.PenMsg;
import com.galvero.pen.penmsg.PenMsgType;
import com.galvero.structure.AFDot;
import com.galvero.util.LogUtil;
import com.cyvolin.afpendemointernal.busevt.EvtGetPowerDownTimeResult;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The constructor registers this instance with the SDK as both the message listener and the BLE
 * data listener, so pen callbacks arrive here.
 */
public class PenClientCtrl implements IAFPenMsgListener , IAFPenBLEDataListener{


    private DPenCtrl iPenCtrl;
    private SharedPreferences mPref;
    /**
     * Set by connect1 and the connect overloads before the outcome is known; the address is what
     * watchdog retries use and what PEN_CONNECTION_SUCCESS stores as the last connection.
     */
    public String lastTryConnectName;
    public String lastTryConnectAddr;

    /**
     * Theme key from the latest connect call; saved to GlobalObj on success and reused by watchdog
     * reconnects.
     */
    public String lastTryConnectThemeKey;

    /**
     * Starts true and is cleared by the first PEN_CUR_MEMOFFSET message; nothing in this class
     * sets it back to true.
     */
    boolean firstDotsCountPending=true;

    private Context context;
    /**
     * Set true only on PEN_CONNECTION_SUCCESS and false only on PEN_DISCONNECTED; timeouts and
     * failures leave it unchanged.
     */
    public boolean isConnected;
    /**
     * True after a scan start the SDK accepts with 0, and false after btStopSearchPeripheralsList;
     * the scan stop in the success case goes to DPenCtrl directly and leaves this flag as it was.
     */
    public boolean isSearching;

    private Handler handler = new Handler( Looper.getMainLooper());

    static String TAG="PenClientCtrl";


    ArrayList<AFDot> dots;

    /**
     * Private, so instances come only from getInstance. The SDK listener is registered first, then
     * the worker thread starts and the watchdog is built from context.getMainLooper(), so the
     * context must be non-null here.
     */
    private PenClientCtrl(Context context) {
        this.context=context;
        dots = new ArrayList<>();
        iPenCtrl = DPenCtrl.getInstance();
        iPenCtrl.setListener(this);
        setContext(context);

        // start() must run before getLooper(), which blocks until the thread's Looper exists.
        queryThread = new HandlerThread(
                "AsyncQueryWorker");
        // start the thread so the Looper is running
        queryThread.start();
        queryThread.getLooper();
        // The watchdog is bound to the main looper, so the reconnects and rescans it handles run
        // on the main thread.
        watchDogHandler=new ConnectWatchDogThreadHandler(context.getMainLooper());

        iPenCtrl.setBLEDataListener(this);

    }


    BufferedWriter logWriter;


    HandlerThread queryThread;

    @Override
    public void DataToPen(byte[] pByte) {
    }

    /**
     * Forwards the SDK's debug text and third integer as an "action_debug_message" broadcast; the
     * first integer is not passed on.
     */
    @Override
    public void DebugInfoNotify(int pIntMsg1, String pStrMsg2, int pIntMsg3) {
        Intent broadcastIntent = new Intent("action_debug_message");
        broadcastIntent.putExtra("name",   pStrMsg2);
        broadcastIntent.putExtra("state", pIntMsg3);
        context.sendBroadcast(broadcastIntent);
    }

    public long GetFlashCapacity()
    {
        return iPenCtrl.GetFlashCapacity();

    }

    /**
     * Codes 1 and 2 both retry with the last tried address and theme key, and 176 restarts the
     * scan; any other code is ignored. connect rewrites those fields with the same values, so
     * retries can repeat without drifting.
     */
    class ConnectWatchDogThreadHandler extends Handler {
        public ConnectWatchDogThreadHandler(Looper looper) {
            super(looper);

        }

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 1:
                    connect(lastTryConnectAddr,lastTryConnectThemeKey);
                    break;
                case 2:
                    connect(lastTryConnectAddr,lastTryConnectThemeKey);
                    break;
                case 176:
                    btStartForPeripheralsList();
                    break;
                default:
                    break;
            }
        }
    }

    ConnectWatchDogThreadHandler watchDogHandler;

    public static PenClientCtrl myInstance =null;

    /**
     * Lazy singleton: the context counts only on the call that creates the instance, and later
     * calls return the existing one whatever they pass. synchronized keeps two first callers from
     * building two controllers.
     */
    public static synchronized PenClientCtrl getInstance(Context context) {

        if (myInstance  ==null) {
            myInstance = new PenClientCtrl(context);
        }
        return myInstance;
    }

    /**
     * Returns the existing instance, or builds one with a null context if none exists yet.
     */
    public static synchronized PenClientCtrl getInstance() {

        if (myInstance  ==null) {
            myInstance = new PenClientCtrl(null);
        }
        return myInstance;
    }

    /**
     * Returns the SDK's result code; only 0 sets isSearching, and any other code leaves the flag
     * unchanged.
     */
    public int btStartForPeripheralsList(){
        int i=  iPenCtrl.btStartForPeripheralsList(context);
        if (i==0)isSearching=true;
        return i;
    }

    public void btStopSearchPeripheralsList(){
        iPenCtrl.btStopSearchPeripheralsList();
        isSearching=false;
    }

    /**
     * Uses the SDK's connect that takes address and name, and returns its result. Unlike connect,
     * it leaves lastTryConnectThemeKey untouched, so a later success stores whatever theme key was
     * set before.
     */
    public boolean connect1(String pStrDeviceName, String pStrMacAddr){
        lastTryConnectName = pStrDeviceName;
        lastTryConnectAddr = pStrMacAddr;
        return iPenCtrl.connect(pStrMacAddr, pStrDeviceName);
    }

    public void disconnect(){
        iPenCtrl.disconnect();
    }

    public String getConnectedDevice(){
        return iPenCtrl.getConnectedDevice();
    }

    public DPenCtrl getIPenCtrl(){
        return iPenCtrl;
    }

    static String logTag=PenClientCtrl.class.getSimpleName();

    public boolean bFirstConnectNotifyOffline ;


    /**
     * Starts the SDK connect, then records the address and theme key that the watchdog retries and
     * that PEN_CONNECTION_SUCCESS saves to GlobalObj.
     */
    public void connect(String pStrMacAddr,String themeKey) {
        iPenCtrl.connect(pStrMacAddr);
        lastTryConnectAddr = pStrMacAddr;
        lastTryConnectThemeKey=themeKey;
    }

    /**
     * Records the device name too, then delegates, so all three last-try fields describe the same
     * attempt.
     */
    public void connect(String pStrDeviceName,String pStrMacAddr,String themeKey) {
        lastTryConnectName = pStrDeviceName;
        lastTryConnectAddr = pStrMacAddr;
        connect(pStrMacAddr,themeKey);
    }



    /**
     * Handles pen status messages and broadcasts them to the app.
     */
    @Override
    public void onReceiveMessage(final PenMsg pPenMsg) {

        LogUtil.d("PenClientCtrl onReceiveMessage penMsg="+pPenMsg.getPenMsgType()+",getContent:"+pPenMsg.getContent());

        // Most cases broadcast "action_pen_message" with a "message_type" extra; the cases that
        // only log change no state.
        switch(pPenMsg.penMsgType)

        {
            case PenMsgType.PEN_CONNECTION_TRY:
                Log.e(logTag,"PEN_CONNECTION_TRY") ;
                break;
            case PenMsgType.PEN_CONNECTING:
                Log.e(logTag,"PEN_CONNECTING") ;
                break;
            case PenMsgType.PEN_TRANSFER_TIMEOUT:
                Log.e(logTag,"PEN_TRANSFER_TIMEOUT") ;
                break;
            case PenMsgType.PEN_DISCONNECTING:
                Log.e(logTag,"PEN_DISCONNECTING") ;
                break;
            case PenMsgType.PEN_CONNECTION_TIMEOUT:
                Log.e(logTag,"PEN_CONNECTION_TIMEOUT") ;


                // A timeout is reported to receivers, but unlike failure and disconnect it does
                // not restart the scan.
                Intent broadcastIntent = new Intent("action_pen_message");
                broadcastIntent.putExtra("message_type", pPenMsg.penMsgType);
                context.sendBroadcast(broadcastIntent);

                break;
            case PenMsgType.PEN_CONNECTION_FAILURE:
                // If the content JSON lacks the reason key, the exception is printed and the
                // broadcast still goes out without INT_CONNECT_FAILURE_REASON.
                JSONObject obj  = pPenMsg.getContentByJSONObject();

                Intent broadcastIntentFail = new Intent("action_pen_message");
                broadcastIntentFail.putExtra("message_type", pPenMsg.penMsgType);

                try {
                    broadcastIntentFail.putExtra("INT_CONNECT_FAILURE_REASON", obj.getInt("INT_CONNECT_FAILURE_REASON"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                context.sendBroadcast(broadcastIntentFail);

                Log.e(logTag,"PEN_CONNECTION_FAILURE") ;

                // Scanning resumes so that FIND_DEVICE can auto-reconnect when the pen is seen
                // again.
                btStartForPeripheralsList();

                break;
            case PenMsgType.PEN_CONNECTION_SUCCESS:

                // Once connected, scanning stops, and the ignore-page-offset flag is set again on
                // every successful connect.
                DPenCtrl.getInstance().setIgnorePageOffset(true);
                DPenCtrl.getInstance().btStopSearchPeripheralsList();
                Log.e(logTag,"PEN_CONNECTION_SUCCESS") ;
                isConnected=true;

                // Makes this pen the auto-connect target; FIND_DEVICE later compares scanned
                // addresses with lastConnect.
                GlobalObj.getInstance().setAutoConnect(true);
                GlobalObj.getInstance().setLastConnect(lastTryConnectAddr);
                GlobalObj.getInstance().setThemeKey(lastTryConnectThemeKey);

                // Re-armed so the next memory-offset report is flagged as the first one after this
                // connection.
                bFirstConnectNotifyOffline=true;


                Intent connectionSuccessIntent = new Intent("action_pen_message");
                connectionSuccessIntent.putExtra("message_type", pPenMsg.penMsgType);
                context.sendBroadcast(connectionSuccessIntent);
                break;
            case PenMsgType.PEN_DISCONNECTED:
                Log.e(logTag,"PEN_DISCONNECTED") ;
                isConnected=false;

                Intent connectionDisconnectedIntent = new Intent("action_pen_message");
                connectionDisconnectedIntent.putExtra("message_type", pPenMsg.penMsgType);
                context.sendBroadcast(connectionDisconnectedIntent);

                // The scan restarts after every disconnect, so auto-connect can find the same pen
                // again.
                btStartForPeripheralsList();

                break;

            case PenMsgType.FIND_DEVICE:
                JSONObject contentObj = pPenMsg.getContentByJSONObject();
                try {
                    // A missing address throws and skips this device entirely, including its
                    // ACTION_FIND_DEVICE broadcast; a missing name becomes "NO NAME" and a missing
                    // RSSI becomes 0.
                    String macAddr = contentObj.getString(("STRING_PEN_MAC_ADDRESS"));


                    String deviceName = "NO NAME";
                    if (contentObj.has(("STRING_DEVICE_NAME"))) {
                        deviceName = contentObj.getString(("STRING_DEVICE_NAME"));
                    }

                    int rssi = 0;
                    if (contentObj.has(("STRING_DEVICE_RSSI"))) {
                        rssi = contentObj.getInt(("STRING_DEVICE_RSSI"));
                    }

                    String advdata = "";
                    if (contentObj.has(("STRING_DEVICE_ADVDATA"))) {
                        String rawAdvdata = contentObj.getString(("STRING_DEVICE_ADVDATA"));
                        if(!"".equals(rawAdvdata)) {
                            try {

                                // The advertising data arrives as the text of a byte list such as
                                // "[86, 49, 64, 97, 98]". The brackets are cut, each item is
                                // parsed as a signed byte, and the bytes are read as ASCII, here
                                // "V1@ab". A non-number or a value outside -128..127 throws
                                // NumberFormatException, which is caught below and leaves advdata
                                // empty.
                                String[] byteStrings = rawAdvdata.substring(1, rawAdvdata.length() - 1).split(", "); // Remove square brackets
                                byte[] hexBytes = new byte[byteStrings.length];
                                for (int i = 0; i < byteStrings.length; i++) {
                                    hexBytes[i] = Byte.parseByte(byteStrings[i].trim());
                                }

                                String asciiString = new String(hexBytes, StandardCharsets.US_ASCII);
                                // 정규 표현식 패턴
                                String pattern = "^V(\\d+)@(.*?)$";
                                Pattern r = Pattern.compile(pattern);

                                // 문자열과 패턴 매칭
                                Matcher m = r.matcher(asciiString);
                                if (m.find()) {
                                    String versionKey = m.group(1);  // 버전 번호
                                    String themeKey = m.group(2);      // 문자열 끝부분
                                    advdata =   themeKey;
                                }
                            } catch (NumberFormatException ex) {
                            }
                        }
                    }

                    // Auto-connect needs four things: nothing already connected, auto-connect on,
                    // the address matching the last connected pen, and the advertised theme key
                    // passing Util.isValidThemeKey.
                    if(this.getConnectedDevice()==null)
                    {
                        if (GlobalObj.getInstance().bAutoConnect) {
                            if (macAddr.equals(GlobalObj.getInstance().lastConnect)) {

                                    if(Util.isValidThemeKey(advdata))
                                    {
                                        connect(deviceName,macAddr,advdata);
                                    }
                            }
                        }
                    }

                    // Every device whose content parses is broadcast, whether or not it triggered
                    // a connect.
                    Intent deviceIntent = new Intent("ACTION_FIND_DEVICE");
                    deviceIntent.putExtra("pen_address", macAddr);
                    deviceIntent.putExtra("pen_NAME", deviceName);
                    deviceIntent.putExtra("PEN_BROADCAST",   advdata);
                    context.sendBroadcast(deviceIntent);

                } catch (JSONException e) {
                    e.printStackTrace();

                }
                break;
            case PenMsgType.PEN_CUR_BATT:
                JSONObject battContentObj = pPenMsg.getContentByJSONObject();
                try {
                    Log.d("debug_1", battContentObj.toString());



                    Intent battIntent = new Intent("action_pen_message");
                    battIntent.putExtra("message_type", pPenMsg.penMsgType);

                    // The high byte picks the charge state and the low byte holds the level.
                    // 0x1050 gives charState 1 and level 0x50 (80), and 0x1150 gives charState 2
                    // and 80. Any other high byte sets charState 0 and keeps the raw value, except
                    // exactly 0x7fff, which keeps charState 1 and stays 0x7fff.
                    int battVal = battContentObj.getInt("INT_BATT_VAL");
                    int charState=1; //충전중
                    switch(battVal&0xff00)
                    {
                        case      0x1000:
                            battVal=  battVal&0xff;
                            break;
                        case    0x1100    :
                            charState=2; //충전완료
                            battVal=  battVal&0xff;
                            break;
                        default:
                            if(battVal!=0x7fff)
                                charState=0;

                    }


                    battIntent.putExtra("INT_BATT_VAL", battVal);
                    battIntent.putExtra("ACTION_IF_CHARGE", charState);
                    context.sendBroadcast(battIntent);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;
            case PenMsgType.PEN_FW_VER:
                JSONObject fwObj = pPenMsg.getContentByJSONObject();
                try {
                    Intent fwIntent = new Intent("action_pen_message");
                    fwIntent.putExtra("message_type", pPenMsg.penMsgType);
                    fwIntent.putExtra("STRING_FWVER", fwObj.getString("STRING_FWVER"));
                    fwIntent.putExtra("content", pPenMsg.content);
                    context.sendBroadcast(fwIntent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;
            case PenMsgType.PEN_CUR_MEMOFFSET:
                JSONObject dotCountObj = pPenMsg.getContentByJSONObject();
                try {

                    Intent connectEvtIntent = new Intent("action_pen_message");
                    connectEvtIntent.putExtra("message_type", pPenMsg.penMsgType);
                    // The flag is sent and then cleared, so only the first offset report after a
                    // connect carries true.
                    connectEvtIntent.putExtra("BROKEY_FIRST_ASKOFFLINE", bFirstConnectNotifyOffline);
                    bFirstConnectNotifyOffline=false;
                    connectEvtIntent.putExtra("INT_DOTS_MEMORY_OFFSET", dotCountObj.getInt("INT_DOTS_MEMORY_OFFSET"));

                    context.sendBroadcast(connectEvtIntent);
                    // The same offset is also stored in GlobalObj as lastDotsCount.
                    GlobalObj.getInstance().lastDotsCount = dotCountObj.getInt("INT_DOTS_MEMORY_OFFSET");
                    if(firstDotsCountPending )
                    {
                        firstDotsCountPending=false;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;

            case PenMsgType.PEN_FLASH_USED_AMOUNT:
                JSONObject usedMemSizeObj = pPenMsg.getContentByJSONObject();

                try {
                    Intent descriptionIntent = new Intent("action_pen_message");
                    descriptionIntent.putExtra("message_type", pPenMsg.penMsgType);
                    descriptionIntent.putExtra("LONG_FLASH_USED", usedMemSizeObj.getInt("LONG_FLASH_USED"));
                    context.sendBroadcast(descriptionIntent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }


                break;

            case PenMsgType.PEN_DELETE_OFFLINEDATA_FINISHED:
                Intent memoryfullIntent = new Intent("action_pen_message");
                memoryfullIntent.putExtra("message_type", pPenMsg.penMsgType);
                context.sendBroadcast(memoryfullIntent);
                break;
            // Reads the error package text but sends nothing; a missing key only prints the
            // exception.
            case PenMsgType.PEN_ERR_CODE12:
                JSONObject errPkgObj = pPenMsg.getContentByJSONObject();
                try {
                    Intent errPkgIntent = new Intent("action_pen_message");
                    errPkgObj.getString("STRING_ERR_PACKAGE");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

            case PenMsgType.PEN_REQ_GET_WORKINGMODE:

                JSONObject workModeObj = pPenMsg.getContentByJSONObject();

                try {
                    Intent modeIntent = new Intent("action_pen_message");
                    // Working-mode replies go out with the fixed message_type 4353 instead of the
                    // SDK's type, and calibration results with 4352, so receivers must match those
                    // numbers.
                    modeIntent.putExtra("message_type", 4353);
                    modeIntent.putExtra("MessageContentGetWorkingMode", workModeObj.getInt("AFE_GetWorkingModeResult"));
                    context.sendBroadcast(modeIntent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }


                break;
            case 4352:
                JSONObject CalibrationObj = pPenMsg.getContentByJSONObject();

                try {
                    Intent CalibIntent = new Intent("action_pen_message");
                    CalibIntent.putExtra("message_type", 4352);
                    CalibIntent.putExtra("MessageContentCalibResult", CalibrationObj.getInt("AFE_CalibResult_RETCODE"));
                    context.sendBroadcast(CalibIntent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

            case PenMsgType.PEN_REQ_GET_POWER_SETTING:
                try {
                    JSONObject obj4 = pPenMsg.getContentByJSONObject();
                    int sec = obj4.getInt("INT_STNDBY_SECOND");
                    int min = obj4.getInt("INT_POWERDOWN_MINUTE");
                    Log.d("standbyValue get", String.format("%d %d", sec, min));

                    // Power settings go to EventBus subscribers of EvtGetPowerDownTimeResult, not
                    // to broadcast receivers.
                    var evt=new EvtGetPowerDownTimeResult();
                    evt.sec_standby=sec;
                    evt.min_powerdown=min;

                    EventBus.getDefault().post(evt);

                }catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            // Both set commands share this branch and only log the boolean result.
            case PenMsgType.PEN_REQ_SET_POWERDOWN_SETTING:
            case PenMsgType.PEN_REQ_SET_STANDBY_SETTING:
                try {
                    JSONObject obj5 = pPenMsg.getContentByJSONObject();
                    Log.d("standbyValue set", ""+obj5.getBoolean("result"));
                }catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

        }


    }



    public void requestDataCnt() {
        iPenCtrl.GetFlashUsedAmount();
    }

    public void requestFWVer() {
        iPenCtrl.requestFWVer();
    }

    public void requestBatInfo() {
        iPenCtrl.requestBatInfo();
    }

    /**
     * Passes the context to the SDK only; the field used for broadcasts keeps the constructor's
     * context.
     */
    public void setContext(Context pContext) {
        iPenCtrl.setContext(pContext);
    }

    public void test12()
    {
        InputStreamReader is = new InputStreamReader(null);
        BufferedReader reader = new BufferedReader(is);
        try {
            while(reader.ready())
            {
                String[] atoms=reader.readLine().split(" ");
                byte[] bytes = Util.hexStringToByteArray(atoms[2]);
                DPenCtrl aipen = DPenCtrl.getInstance();
                aipen.DataFromPen(bytes);

            }
        }
        catch (Exception e)
        {

        }
    }

    public boolean requestOfflineDataWithRange(int strokeStart , long strokeNum){
        return DPenCtrl.getInstance().requestOfflineDataWithRange(strokeStart,strokeNum);
    }


    public void requestDeleteOfflineData(){
        iPenCtrl.requestDeleteOfflineData();
    }


    /**
     * Broadcasts the SDK's available offline count, only when it is positive, with message_type 9
     * and the same extras as the memory-offset case. Unlike that case, it does not clear
     * bFirstConnectNotifyOffline.
     */
    public void requestOfflineDataInfo(){
        int offlineAvailableCount =iPenCtrl.getOfflineAvailableCnt();
        if(offlineAvailableCount >0)
        {
            Intent deviceIntent = new Intent("action_pen_message");
            deviceIntent.putExtra("message_type", 9);
            deviceIntent.putExtra("BROKEY_FIRST_ASKOFFLINE", bFirstConnectNotifyOffline);
            deviceIntent.putExtra("INT_DOTS_MEMORY_OFFSET", offlineAvailableCount);
            context.sendBroadcast(deviceIntent);
        }
    }
}
