/*
 * Acts as the singleton front end of the pen SDK. It runs the Bluetooth LE scan, recognises pens
 * by matching advertised names against regex keys from the supported-device table or a fixed
 * prefix list, stores each match as a PenInfo in penInfos, and announces new ones through findPen.
 * Connection, mode, offline-data, OTA and setting requests are forwarded to currentAdt, which the
 * constructor sets to the BTLEAdt singleton, and the many casts to BTLEAdt rely on that.
 * setContext has to run before connect, because connect fails while the adapter has no context.
 * lastErrorCode gathers name-matching diagnostics during a scan and is passed to the BLE data
 * listener.
 */
package com.galvero.pen;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import com.galvero.pen.penmsg.IAFPenBLEDataListener;
import com.galvero.pen.penmsg.IAFPenDotListener;
import com.galvero.pen.penmsg.IAFPenMsgListener;
import com.galvero.pen.penmsg.IAFPenOfflineDataListener;
import com.galvero.pen.penmsg.PenMsg;
import com.galvero.structure.AFPaperOffset;
import com.galvero.util.LogUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class DPenCtrl implements IPenCtrl
{
    /**
     * The modern scan callback is passed to both startScan and stopScan; a stop only takes effect
     * for the same callback instance that started the scan.
     */
    private ScanCallback mScanCallback;
    private ScanSettings mScanSetting;
    /**
     * The filter list stays empty, so the scan reports every nearby device, and pens are picked
     * out by name in handleScanResult.
     */
    private List<ScanFilter> mScanFilters;

    /**
     * Holds the pens seen by a scan or built by connect(address, model), keyed by
     * PenInfo.customName; a later sighting under the same key replaces the entry and so refreshes
     * its rssi.
     */
    HashMap<String, PenInfo> penInfos;
    /**
     * The constructor sets this once to the BTLEAdt singleton; every cast to BTLEAdt in this class
     * depends on that.
     */
    IPenAdt currentAdt = null;
    /**
     * Records name-matching diagnostics: 1 when the device table is null, 2 when a matching key
     * has no capture group, and 3 when a name matched only the built-in prefix list. Code 3 is
     * written only over 0, and btStartForPeripheralsList resets the value to 0.
     */
    int lastErrorCode = 0;
    private static DPenCtrl myInstance;

    /**
     * Maps regex patterns to device settings; only the keys are used here, and capture group 1 of
     * a matching pattern is taken as the name prefix.
     */
    protected HashMap<String, AFPeripheralSetting> supportedDevices;
    /**
     * Lists the names already announced through findPen since the last scan start, so each pen is
     * reported only once per scan.
     */
    ArrayList<String> customNames;
    AFPenConnSetting connSetting;

    private BluetoothAdapter mBtAdapter;
    private BluetoothLeScanner mLeScanner;
    public static IAFPenDotDListener iIAFPenDotDListener;
    /**
     * Runs the delayed scan start on the main thread.
     */
    Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * This legacy-API callback is used only by the stopLeScan fallback. It passes no scan record
     * on, so pens found this way carry no manufacturer data.
     */
    BluetoothAdapter.LeScanCallback leScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override public void onLeScan(BluetoothDevice bluetoothDevice, int i, byte[] bytes)
        {
            if(bluetoothDevice != null) {
                handleScanResult(bluetoothDevice, i, null);
            }
        }
    };

    @Override public boolean connect(String address)
    {
        // Fails until setContext has given the adapter a context.
        if (currentAdt.getContext() == null){
            LogUtil.e("afsdk context null con false");
            return false;
        }
        // The address is looked up as a penInfos key, so the pen must already have been stored
        // under that same key by a scan or by the two-argument connect.
        if (!penInfos.containsKey(address)){
            LogUtil.e("currPeripherals " + address + " not found");
            return false;
        }

        // Scanning is stopped before connecting; the adapter-state check keeps stopScan from being
        // called while Bluetooth is off.
        if(null != mLeScanner && null != mBtAdapter && mBtAdapter.getState() == BluetoothAdapter.STATE_ON) {
            mLeScanner.stopScan(mScanCallback);
        }

        boolean res = currentAdt.connect(penInfos.get(address));
        LogUtil.d("connect res=" + res);
        return res;
    }

    // connect of SN && connModel
    @Override public boolean connect(String address, String _connModel)
    {
        // Builds a PenInfo without a scan: _connModel is classified the way an advertised name
        // would be, and the serial is whatever follows the prefix in address.
        if (address == null || _connModel == null) {
            LogUtil.e("adress or name null");
            return false;
        }
        String prefix = null;
        String patternMatch = GalveRoConstant.patternWPS;
        // The first key whose regex matches the whole model wins. A key with no capture group
        // throws on group(1); the exception is ignored and the loop moves on. When several keys
        // match, HashMap iteration order decides which one wins.
        for (String key : supportedDevices.keySet() )
        {
            Matcher m = Pattern.compile(key).matcher(_connModel);
            if(m.matches()) {
                try {
                    prefix = m.group(1);
                    patternMatch = key;
                    break;
                } catch (Exception e) { }
            }
        }
        // As a fallback, the upper-cased model is compared with the fixed prefixes in the order
        // written, so the first prefix that fits is taken.
        if (prefix == null) {
            LogUtil.e("prefix0 null");
            String upperVal = _connModel.toUpperCase();
            if (upperVal.startsWith(GalveRoConstant.prefixHW)) {
                prefix = GalveRoConstant.prefixHW;
                patternMatch = GalveRoConstant.patternHW;
            } else if (upperVal.startsWith(GalveRoConstant.prefixWS)) {
                prefix = GalveRoConstant.prefixWS;
                patternMatch = GalveRoConstant.patternWS;
            } else if (upperVal.startsWith(GalveRoConstant.prefixWPS)) {
                prefix = GalveRoConstant.prefixWPS;
                patternMatch = GalveRoConstant.patternWPS;
            } else if (upperVal.startsWith(GalveRoConstant.prefix61WPS)) {
                prefix = GalveRoConstant.prefix61WPS;
                patternMatch = GalveRoConstant.pattern6xWPS;
            } else if (upperVal.startsWith(GalveRoConstant.prefixTY)) {
                prefix = GalveRoConstant.prefixTY;
                patternMatch = GalveRoConstant.patternTY;
            } else if (upperVal.startsWith(GalveRoConstant.prefixBP)) {
                prefix = GalveRoConstant.prefixBP;
                patternMatch = GalveRoConstant.patternBP;
            } else if (upperVal.startsWith(GalveRoConstant.prefixRY)) {
                prefix = GalveRoConstant.prefixRY;
                patternMatch = GalveRoConstant.patternRY;
            }

            if (prefix == null){
                LogUtil.e("prefix1 null");
            }

            // Records that the fallback was needed, but does not overwrite an error code set
            // earlier.
            if(prefix != null && lastErrorCode == 0){
                lastErrorCode = 3;
            }
        }
        if (prefix == null) {
            // Found an unsupported Adaptor type
            LogUtil.e("prefix2 null");
            return false;
        }

        // address must be at least as long as the prefix, or substring throws; for example, a
        // two-character prefix and address XY0042 give sn 0042.
        String sn = address.substring(prefix.length());

        // The serial is passed both as the address and as the last argument, and the entry is
        // stored under the customName that results.
        PenInfo pinfo = new PenInfo(sn, _connModel, prefix, patternMatch, null, sn);
        String customName = pinfo.customName;
        penInfos.put(customName, pinfo);
        // Marks the next connection on the adapter singleton as needing verification.
        BTLEAdt.getInstance().bConnectNeedVerify = true;

        if (!"".equals(customName) && !customNames.contains(customName)) {
            customNames.add(customName);
        }

        // connect(address) looks the pen up under address rather than under customName, so it
        // returns false unless penInfos already has an entry under that key.
        return connect(address);
    }

    @Override public int disconnect() { return currentAdt.disconnect(); }
    /**
     * Returns 0 once scanning has started or been scheduled. Otherwise it returns 3 for a null
     * context, 4 for denied fine location below API level S, 5 for missing scan or connect
     * permission from API level S on, and 2 when there is no adapter or scanner or Bluetooth is
     * off.
     */
    @Override public int btStartForPeripheralsList(Context _context)
    {
        // Clears the diagnostics so that lastErrorCode reflects only this scan.
        lastErrorCode = 0;
        int error = 0;
        int sdkVersion = Build.VERSION.SDK_INT;
        if (_context == null){
            return Const.PenConnectionFailureInfo.BLE_ADAPTER_NOT_ENABLE;
        }

        if(sdkVersion < Build.VERSION_CODES.S) {
            error = checkFineLocationPermission(_context);
            if(error == PackageManager.PERMISSION_DENIED) {
                return Const.PenConnectionFailureInfo.BLE_ADAPTER_NOT_FOUND;
            }
        }else {
            boolean bPerm = _Util.checkScanConnectPermission(_context);
            if(!bPerm) {
                return Const.PenConnectionFailureInfo.BLE_ADAPTER_TYPE_UNKNOWN;
            }
        }

        // The adapter is cached; if the constructor's default adapter was null, the first call
        // resolves one through BluetoothManager.
        if(mBtAdapter == null) {
            BluetoothManager mgr = (BluetoothManager)_context.getSystemService(Context.BLUETOOTH_SERVICE);
            mBtAdapter = mgr.getAdapter();
        }
        if(null == mBtAdapter) {
            return 2;
        }

        // The scanner is fetched again on every call, because getBluetoothLeScanner returns null
        // while Bluetooth is off.
        mLeScanner = mBtAdapter.getBluetoothLeScanner();
        if(null == mLeScanner || !mBtAdapter.isEnabled()) {
            return 2;
        }

        // Forgets the names already reported, so every pen in range is announced again through
        // findPen.
        customNames.clear();
        // If the last disconnect was less than 1500 ms ago, the scan is scheduled to start 1500 ms
        // from now instead. For example, a disconnect 400 ms earlier still waits the full 1500 ms,
        // not the remaining 1100.
        if ((System.currentTimeMillis() - _Util.lstDisTimestamp) < 1500){
            Runnable task = new Runnable() {
                @Override public void run() {
                    // Checked again because Bluetooth may have been turned off during the delay.
                    if(mBtAdapter.isEnabled()) {
                        mLeScanner.startScan(mScanFilters,mScanSetting,mScanCallback);
                    }
                }
            };
            mainHandler.postDelayed(task, 1500);
        }else{
            if(mBtAdapter.isEnabled()) {
                mLeScanner.startScan(mScanFilters,mScanSetting,mScanCallback);
            }
        }
        return 0;
    }

    /**
     * Stops the scan with whichever API is available; it does nothing if Bluetooth is not on or
     * the adapter was never resolved.
     */
    @Override public void btStopSearchPeripheralsList()
    {
        if(null == mBtAdapter) {
            return;
        }
        if(mBtAdapter.getState() == BluetoothAdapter.STATE_ON) {
            if(null != mLeScanner) {
                mLeScanner.stopScan(mScanCallback);
            } else {
                mBtAdapter.stopLeScan(leScanCallback);
            }
        }
    }

    @Override public String getFWVer() { return  currentAdt.getFWVer();}

    /**
     * The listener setters go straight to the BTLEAdt singleton, while the getters go through
     * currentAdt; both refer to the same object.
     */
    @Override public void setDotListener(IAFPenDotListener _listener)
    {
        BTLEAdt.getInstance().setDotListener(_listener);
    }
    public IAFPenDotListener getDotListener() {
        return currentAdt.getDotListener();
    }

    @Override public void setListener(IAFPenMsgListener _listener) {
        BTLEAdt.getInstance().setListener(_listener);
    }
    @Override public IAFPenMsgListener getListener() {
        return currentAdt.getListener();
    }
    @Override public void setBLEDataListener(IAFPenBLEDataListener _listener){
        BTLEAdt.getInstance().setBLEDataListener(_listener);
    }
    @Override public void setUpdaterListener(IAFPenReport _list){
        BTLEAdt.getInstance().mConnectWatchDogThreadHandler.setiIAFReport(_list);
    }
    /**
     * Must run before connect. It also reloads the supported-device table, replacing the one the
     * constructor loaded.
     */
    @Override public void setContext(Context _context) {
        _Util.createSDKDataFolder(_context);
        supportedDevices = _Util.getSupportDeviceSetting();
        BTLEAdt.getInstance().setContext(_context);
    }
    @Override public String getConnectedDevice()
    {
        return currentAdt.getConnectedDevice();
    }
    @Override public String getVersion(){
        return  GalveRoConstant.sdkVersion;
    }

    /**
     * Passes _mode to requestWorkingMode without checking its range.
     */
    @Override public void changeMode(int _mode) {
        ((BTLEAdt)currentAdt).requestWorkingMode(_mode);
    }
    @Override public void requestSetWorkingModeNormal(){
        ((BTLEAdt)currentAdt).requestWorkingMode(1);
    }
    @Override public void requestSetWorkingModeCalib(){
        ((BTLEAdt)currentAdt).requestWorkingMode(2);
    }

    @Override public void requestSetWorkingModeOTA(){
        ((BTLEAdt)currentAdt).requestWorkingMode(5);
    }

    @Override public void requestRssi()
    {
        BTLEAdt.getInstance().requestRssi();
    }
    @Override public void requestBatInfo(){
        currentAdt.requestBatInfo();
    }
    @Override public void requestFWVer(){
        currentAdt.requestFWVer();
    }

    @Override public void requestEnablePenGripNotify(boolean _enable) {
        BTLEAdt.getInstance().requestEnablePenGripNotify(_enable);
    }
    @Override public void requestGetPenGripNotify() {
        BTLEAdt.getInstance().requestGetPenGripNotifySetting();
    }

    @Override public void requestSetStandbyTime(int _val) {
        BTLEAdt.getInstance().requestSetStandbyTime(_val);
    }
    @Override public void requestGetPowerDownSetting() {
        BTLEAdt.getInstance().requestGetStandbyTime();
    }
    @Override public void requestSetPowerDownTime(int _val) {
        BTLEAdt.getInstance().requestSetPowerdownTime(_val);
    }
    @Override public void requestSetPowerDown_StandbyTime(int _poweroff, int _standby) {
        BTLEAdt.getInstance().requestSetPowerDown_StandbyTime(_poweroff, _standby);
    }

    @Override public int requestAllOfflineData(){
        return ((BTLEAdt)currentAdt).requestAllOfflineData();
    }
    @Override public boolean requestOfflineDataWithRange(int _sectionIndex, long _owner){
        return currentAdt.requestOfflineDataWithRange(_sectionIndex, _owner);
    }
    @Override public void requestOfflineDataInfo(){
        currentAdt.requestOfflineDataInfo();
    }

    @Override public void requestDeleteOfflineData(){
        currentAdt.requestDeleteOfflineData();
    }
    @Override public void setOffLineDataListener(IAFPenOfflineDataListener _list)
    {
        BTLEAdt.getInstance().setOffLineDataListener(_list);
    }

    @Override public IAFPenOfflineDataListener getOffLineDataListener() { return currentAdt.getOffLineDataListener(); }
    @Override public void setOfflineSectionInfoAsync(String _sectionName, JSONObject _info) { BTLEAdt.getInstance().setOfflineSectionInfoAsync(_sectionName,_info); }
    @Override public void requestOfflineSectionInfoAsync(String _sectionName) { BTLEAdt.getInstance().requestOfflineSectionInfoAsync(_sectionName); }
    @Override public int getOfflineAvailableCnt() { return ((BTLEAdt)currentAdt).getOfflineAvailableCnt(); }

    /**
     * Converts millimetres to 1/600-inch units (mm / 25.4 * 600) and truncates the result; for
     * example, 210 x 297 mm becomes 4960 x 7015. The page and book fields are copied unchanged.
     */
    @Override public void SetPaperSizeMillimeter(List<PaperSize> _paperSizes){
        List<PaperSize> paperSizeDot = new ArrayList<PaperSize>();
        for (PaperSize size:_paperSizes) {
            PaperSize one = new PaperSize();
            one.pageFrom = size.pageFrom;
            one.pageTo = size.pageTo;
            one.width = (int)(size.width / 25.4F * 600f);
            one.height = (int)(size.height / 25.4F * 600f);
            one.bookNum = size.bookNum;
            paperSizeDot.add(one);
        }
        _Util.setPaperSizes(paperSizeDot);

    }
    /**
     * Stores the sizes as given, so they must already be in the converted units.
     */
    @Override public void SetPaperSize(List<PaperSize> _paperSizes) {
        _Util.setPaperSizes(_paperSizes);
    }

    public void sendThroughPkt(short cmdBit, byte[] data) {
        BTLEAdt.getInstance().requestPktThrough(cmdBit, data);
    }

    /**
     * Resets the data session, sets its status to 2, loads the image and then asks the pen for the
     * OTA size.
     */
    public void sendOTAFile(byte[] fwData){
        ((BTLEAdt)currentAdt).mBLEDataSession.reset();
        ((BTLEAdt)currentAdt).mBLEDataSession.status = 2;
        // When defaultEnabled is false, the first 32 bytes are dropped; fwData shorter than 32
        // bytes makes copyOfRange throw, and exactly 32 bytes leaves an empty image.
        if (GalveRoConstant.defaultEnabled){
            ((BTLEAdt)currentAdt).mBLEDataSession.filedata = Arrays.copyOf(fwData, fwData.length);
        }else{
            ((BTLEAdt)currentAdt).mBLEDataSession.filedata = Arrays.copyOfRange(fwData, 32, fwData.length);
        }
        ((BTLEAdt)currentAdt).requestOTASize();
    }

    public void setOTAType(int _i){
        GalveRoVariant.otaType = _i;
    }

    public void requestOTAWriteStart(){
        // Packets are written only once the session's blocks exist, and nothing in this class sets
        // them; otherwise status 31 is reported with value 0.
        if (((BTLEAdt)currentAdt).mBLEDataSession.blocks != null){
            ((BTLEAdt)currentAdt).mBLEDataSession.status = 3;
            ((BTLEAdt)currentAdt).mBLEDataSession.writePkt(((BTLEAdt)currentAdt).connectedThread);
        }else{
            ((BTLEAdt)currentAdt).ibleDataSession.reportStatus(31, 0);
        }
    }

    public void requestOTAUpgradeStart(){
        ((BTLEAdt)currentAdt).requestUpdateFW();
    }

    public int getstatus(){
        return BTLEAdt.getInstance().getstate();
    }

    public int getWritedOTASize(){
        return ((BTLEAdt)currentAdt).mBLEDataSession.fileSize;
    }

    /**
     * Both scan callbacks feed into this method. It classifies the advertised name, records the
     * pen, and announces a new name once per scan; devices without a name are ignored.
     */
    void handleScanResult(BluetoothDevice bluetoothDevice, int rssi, ScanRecord _scanRecord) {
        String deviceName = bluetoothDevice.getName();
        if (deviceName != null) {
            String prefix = null;
            String patternMatch = GalveRoConstant.patternWPS;    // default pattern

            // A null table sets code 1. An empty table leaves the code unchanged. In both cases
            // the prefix fallback below is used.
            if (supportedDevices == null) {
                lastErrorCode = 1;
            } else if (supportedDevices.size() > 0) {
                for (final String key : supportedDevices.keySet()) {
                    Matcher m = Pattern.compile(key).matcher(deviceName);
                    if (m.matches()){
                        try{
                            prefix = m.group(1);
                            patternMatch = key;
                            break;
                        }catch (Exception e){
                            lastErrorCode = 2;
                            patternMatch = GalveRoConstant.patternWPS;
                        }
                    }
                }
            }

            // Unlike connect(address, model), only three fixed prefixes are tried here.
            if (prefix == null) {
                String upperVal = deviceName.toUpperCase();
                if (upperVal.startsWith(GalveRoConstant.prefixHW)) {
                    prefix = GalveRoConstant.prefixHW;
                    patternMatch = GalveRoConstant.patternHW;
                } else if (upperVal.startsWith(GalveRoConstant.prefixWS)) {
                    prefix = GalveRoConstant.prefixWS;
                    patternMatch = GalveRoConstant.patternWS;
                } else if (upperVal.startsWith(GalveRoConstant.prefixWPS)) {
                    prefix = GalveRoConstant.prefixWPS;
                    patternMatch = GalveRoConstant.patternWPS;
                }

                if(prefix != null && lastErrorCode == 0){
                    lastErrorCode = 3;
                }
            }

            // The diagnostic code is reported for every named device, whether or not it matched.
            if(BTLEAdt.getInstance().iAFPenBLEDataListener != null){
                BTLEAdt.getInstance().iAFPenBLEDataListener.DebugInfoNotify(1, "", lastErrorCode);
            }

            if (prefix == null) {
                // Found an unsupported Adaptor type
                return;
            }

            // manufacturer data
            List<Byte> mfData = new ArrayList<Byte>();
            // Walks the BLE advertising structures. Each one is a length byte, then a type byte,
            // then length minus 1 data bytes; every structure of type 0xFF (manufacturer-specific
            // data) is appended to mfData.
            byte[] rawData = _scanRecord != null ? _scanRecord.getBytes() : null;
            if (rawData != null && rawData.length > 1){
                int idx = 0;
                byte len = rawData[idx];
                int da;
                // The loop stops at a zero length, at a negative length (a signed byte of 0x80 or
                // more), or when a structure would run past the array. For example, bytes 03 FF AA
                // BB 00 give len 3 and type FF, copy AA BB, then idx 4 reads len 0 and the loop
                // ends.
                while(len > 0 && idx + len < rawData.length){
                    da = rawData[idx + 1];
                    if ((da & 0xff) == 0xff){
                        byte[] myData = Arrays.copyOfRange(rawData,idx+2, idx+len+1);
                        for (byte one:myData) {
                            mfData.add(one);
                        }
                    }

                    idx = idx +len + 1;
                    // Reading past the end of the array yields 0, which ends the loop.
                    len = idx < rawData.length ? rawData[idx] : 0;
                }
            }

            String address = bluetoothDevice.getAddress();
            // The MAC address is passed twice, and rssi is set after the PenInfo is built.
            PenInfo pinfo = new PenInfo(bluetoothDevice.getAddress(), deviceName, prefix, patternMatch, mfData, address);
            pinfo.rssi = rssi;
            String customName = pinfo.customName;
            penInfos.put(customName, pinfo);

            // A name already in customNames only refreshes penInfos, so findPen runs once per name
            // per scan; an empty name is stored but never announced.
            if (!"".equals(customName) && !customNames.contains(customName)) {
                customNames.add(customName);
                currentAdt.findPen(pinfo);
            }
        }
    }

    /**
     * Only getInstance calls this constructor. It links the adapter back to this controller before
     * any scan can use it.
     */
    private DPenCtrl() {
        connSetting = new AFPenConnSetting();
        // The default setting is routed through setAFPenConnSetting, so the stored object is the
        // one ParcelHelper.copy returns.
        setAFPenConnSetting(connSetting);
        currentAdt = BTLEAdt.getInstance();
        currentAdt.setIPenCtrl(this);
        penInfos = new HashMap();
        supportedDevices = _Util.getSupportDeviceSetting();
        customNames = new ArrayList<String>();

        mScanCallback = new ScanCallback() {
            @Override
            public void onBatchScanResults(List<ScanResult> results) {
                super.onBatchScanResults(results);
                for (ScanResult result : results) {

                }
            }

            @Override
            public void onScanFailed(int errorCode) {
                super.onScanFailed(errorCode);
            }

            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                super.onScanResult(callbackType, result);
                // Results without a device are dropped.
                BluetoothDevice bluetoothDevice = result.getDevice();
                if(null != bluetoothDevice) {
                    int rssi = result.getRssi();
                    ScanRecord record = result.getScanRecord();
                    handleScanResult(bluetoothDevice, rssi, record);
                }
            }
        };

        // This is the initial adapter; btStartForPeripheralsList resolves one through
        // BluetoothManager if it is null.
        mBtAdapter = BluetoothAdapter.getDefaultAdapter();
        // Low-latency mode uses more power in exchange for faster discovery.
        mScanSetting = new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build();
        mScanFilters = new ArrayList<>();
    }

    /**
     * Synchronized so that concurrent first calls still create only one instance.
     */
    public static synchronized DPenCtrl getInstance() {
        if (myInstance == null) {
            myInstance = new DPenCtrl();
        }
        return myInstance;
    }

    public int getPenStatus() {
        return currentAdt.getPenStatus();
    }

    public static void setDotDListener(IAFPenDotDListener iIAFPenDotDListener_) {
        iIAFPenDotDListener = iIAFPenDotDListener_;
    }

    @Override
    public void enableJitter(boolean _enabled) {
        if (_enabled) {
            AFRawDevice.settmp1(1);
        } else {
            AFRawDevice.settmp1(2);
        }
    }

    @Override public long GetFlashCapacity()
    {
        return currentAdt.GetFlashCapacity();
    }

    @Override public void GetFlashUsedAmount()
    {
        currentAdt.GetFlashUsedAmount();
    }

    @Override public byte[] AFP(double ratioX, double ratioY, int codeX, int codeY, int fw)
    {
        return AFRawDevice.AFP(ratioX, ratioY, codeX, codeY, fw);
    }

    public String getBuildTime() {
        return ConstRuntime.BUILD_TIME();
    }

    /**
     * Returns true only to show that a connected thread existed and manuallyWrite was called on
     * it.
     */
    @Override public boolean CustomWrite(byte[] _data)
    {
        if(((BTLEAdt)currentAdt).connectedThread == null){
            return false;
        }else{
            ((BTLEAdt)currentAdt).connectedThread.manuallyWrite(_data);
            return true;
        }
    }

    /**
     * As with CustomWrite, true only means a connected thread existed and manuallyInput was called
     * on it.
     */
    @Override public boolean DataFromPen(byte[] _data)
    {
        if(((BTLEAdt)currentAdt).connectedThread == null){
            return false;
        }else{
            ((BTLEAdt)currentAdt).connectedThread.manuallyInput(_data);
            return true;
        }
    }

    /**
     * Packs the three values into one AFPaperOffset and passes it as state 6 with the MACZERO
     * address.
     */
    public void setP65600Offset(int offx, int offy, int origh){
        AFPaperOffset offset = new AFPaperOffset();
        offset.offX = offx;
        offset.offY = offy;
        offset.origH = origh;
        AFRawDevice.AFDoState(_Util.MACZERO, 6, offset);
    }

    /**
     * Passes state 8 to ignore the page offset and state 9 to stop ignoring it; neither carries a
     * payload.
     */
    public void setIgnorePageOffset(boolean _ignore){
        if (_ignore){
            AFRawDevice.AFDoState(_Util.MACZERO, 8, null);
        }else{
            AFRawDevice.AFDoState(_Util.MACZERO, 9, null);
        }
    }

    public void writeJson(String _json){
        BTLEAdt.getInstance().requestSetJson(_json);
    }

    /**
     * Reports the authorization result as message 30 under the key STR_AUTH_INFOMATION. Within six
     * months of the build timestamp it answers valid locally; after that it asks AuthManager, and
     * the answer is sent later from its callback.
     */
    void authWork(){
        String buildTimeString = ConstRuntime.BUILD_TIME();
        //yyyy-MM-dd_HH:mm:ss
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss", java.util.Locale.TAIWAN);
        try {
            Date buildTime = sdf.parse(buildTimeString);
            Calendar c = Calendar.getInstance();
            c.setTime(buildTime);
            // Calendar.add clamps the day of the month when the target month is shorter.
            c.add(Calendar.MONTH, 6);
            Date newTime = c.getTime();
            Date systemTime = new Date();
            // The check is strictly after, so at the exact moment of expiry the server check is
            // used.
            if (newTime.after(systemTime)){
                JSONObject responseJson = new JSONObject();
                responseJson.put("STR_AUTH_INFOMATION", "valid");
                BTLEAdt.getInstance().responseMsg(new PenMsg(30,responseJson));
                return;
            }else{
                AuthManager mgr = new AuthManager(BTLEAdt.getInstance().getContext());
                mgr.verifyAppStatus(rsp -> {
                    try{
                        String status;
                        // If rsp is not JSON or has no status field, the exception is swallowed
                        // and no message is sent.
                        JSONObject object = new JSONObject(rsp);
                        status = object.getString("status");
                        // A status of unavailable also clears bAuthValid, and error gets the
                        // failure count appended (for example error3); any other status is passed
                        // on unchanged.
                        if(status.equals("unavailable")){
                            BTLEAdt.getInstance().bAuthValid = false;
                        }else if(status.equals("error")){
                            status = status + mgr.getFailCount();
                        }
                        JSONObject responseJson = new JSONObject();
                        responseJson.put("STR_AUTH_INFOMATION",status);
                        BTLEAdt.getInstance().responseMsg(new PenMsg(30,responseJson));
                    }catch (Exception e){
                    }
                });
                return;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (Exception e){
        }
    }

    /**
     * Returns PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED; it is consulted only below
     * API level S.
     */
    int checkFineLocationPermission(Context _context) {
        return ContextCompat.checkSelfPermission(_context, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    protected AFPenConnSetting getConnSetting() {
        return this.connSetting;
    }

    /**
     * Stores whatever ParcelHelper.copy returns, cast back to AFPenConnSetting.
     */
    public void setAFPenConnSetting(AFPenConnSetting _setting) {

        connSetting = (AFPenConnSetting)ParcelHelper.copy(_setting);
    }

    String getConnectingDevice() {
        return currentAdt.getConnectingDevice();
    }

    @Override
    public void requestStartCalib() {
        ((BTLEAdt)currentAdt).requestWorkingMode(3);
    }

    // debug
    public void requestDebugReadPhysicalAddress(){
        ((BTLEAdt)currentAdt).requestDebugReadPhysicalAddress();
    }
}
