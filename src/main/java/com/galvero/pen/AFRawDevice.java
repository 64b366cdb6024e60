/*
 * Java bridge to the native AFBLE library: the library is loaded once when the class is
 * initialized, and static native methods are then called to process received pen data and to issue
 * commands. AFA_ACTION_TYPE codes select the command passed to AFDoAction. AFE_EVENT_TYPE codes
 * tag what native code reports back through IAFECallback.evt, and the two callback interfaces are
 * the objects handed to AFSetAFECallback and AFSetNotifyDataDelegate.
 */
package com.galvero.pen;

import android.util.Log;

import com.galvero.structure.AFDot;
import com.getkeepsafe.relinker.ReLinker;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

class AFRawDevice {
    private static boolean isLibraryLoaded = false;

    /**
     * Synchronized and guarded by isLibraryLoaded so later calls return at once after a success.
     * If System.loadLibrary throws UnsatisfiedLinkError, loading is retried through ReLinker using
     * the context held by the BTLEAdt singleton. In that path the flag becomes true only when
     * ReLinker reports success.
     */
    private static synchronized void loadLibrary() {
		if (isLibraryLoaded) return;

		try {
			// 1. 首先嘗試標準的加載方式
			System.loadLibrary("AFBLE");
			isLibraryLoaded = true;
		} catch (UnsatisfiedLinkError e) {
			Log.e("NativeLib", "標準載入失敗: " + e.getMessage());

			// 2. 嘗試使用完整路徑加載
			try {
				// When no context is available, no second attempt is made and isLibraryLoaded
				// stays false.
				if (BTLEAdt.getInstance().getContext() != null) {
					ReLinker.loadLibrary(BTLEAdt.getInstance().getContext(), "AFBLE", new ReLinker.LoadListener() {
						@Override
						public void success() {
							isLibraryLoaded = true;
						}

						@Override
						public void failure(Throwable t) {
						}
					});
				}
			} catch (Exception ex) {
				Log.e("NativeLib", "完整路徑載入也失敗: " + ex.getMessage());
				// Wrapped as unchecked because this runs from the static initializer; an exception
				// escaping there surfaces as ExceptionInInitializerError, and the class cannot be
				// used afterwards.
				throw new RuntimeException(ex);
			}
		}
	}

	static {
		// Runs once at class initialization, before any native method of this class can be called.
		loadLibrary();
	}

    /**
     * SOURCE retention means these annotations exist only for compile-time checks; at runtime the
     * codes are plain ints and nothing verifies them. Event codes use their own numbering, so the
     * action GetID is 0x01 while the matching event GetID is 0x6e.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface AFE_EVENT_TYPE {
        int AFE_Dot = 0x65;
        int AFE_GetVersion = 0x66;
        int AFE_GetBattery = 0x67;
        int AFE_GetStorageSize = 0x68;
        int AFE_ClearStorage = 0x69;
        int AFE_GetDotsCount = 0x6a;
        int AFE_GetDots = 0x6b;
        int AFE_GetDeviceName = 0x6c;
        int AFE_NotifyTimeout = 0x6d;
        int AFE_GetID = 0x6e;
        int AFE_Connected = 0x78;
        int AFE_DisConnected = 0x79;
        int AFE_AU1 = 0x7a;
        int AFE_AU2 = 0x7b;
        int AFE_GetBLEVersion = 0x7c;
        int AFE_CalibResult = 0x7d;
        int AFE_GetWorkingMode = 0x7e;
        int AFE_DEvtBefDot = 0x7f;
        int AFE_SetWorkingModeResult = 0x80;
        int AFE_ReadOTASize = 0x81;
        int AFE_UpdatingOTA = 0x82;
        int AFE_UpdateFW = 0x83;
        int AFE_UpdateFWProgress = 0x84;
        int AFE_GetCalibPara = 0x85;
        int AFE_ReadADCValue = 0x86;
        int AFE_DEvtBefDotPkt = 0x87;
        int AFE_ABCDNotify = 0x88;
        int AFE_GetStandbyTime = 0x89;
        int AFE_SetStandbyTime = 0x8a;
        int AFE_ReadPenGripSetting = 0x8b;
        int AFE_WritePenGripSetting = 0x8C;
        int AFE_ThroughPKT = 0x8D;
        int AFE_DisableStorage = 0x8E;
        int AFE_RealtimeNotify = 0x8F;
        int AFE_DebugReadPhysicalAddress = 0x90;
        int AFE_ReadUtilSetting = 0x91;

    }


    /**
     * Declaration order does not follow value order: codes 0x0d to 0x15 are declared after 0x16 to
     * 0x23, and only the assigned values matter.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface AFA_ACTION_TYPE {
        int AFA_GetID = 0x01;           // 取ID
        int AFA_SetID = 0x02;           // 設置ID
        int AFA_GetVersion = 0x03;      // 取韌體版
        int AFA_GetBattery = 0x04;      // 取電池
        int AFA_GetStorageSize = 0x05;  // 取存儲空間大小
        int AFA_ClearStorage = 0x06;    // 清空存儲空間
        int AFA_GetDotsCount = 0x07;    // 取離線編數
        int AFA_GetDots = 0x08;         // 取離線編
        int AFA_SetPaperSize = 0x09;
        int AFA_GetBLEVersion = 0x0a;
        int AFA_GetOTASize = 0x0b;
        int AFA_StartUpdateFW = 0x0c;


        int AFA_ThroughPKT = 0x16;
        int AFA_DisableStorage = 0x17;
        int AFA_ReadWifiSSID = 0x18;
        int AFA_GetMac = 0x19;
        int AFA_ModeToCalib = 0x1a;
        int AFA_ModeToWrite = 0x1b;
        int AFA_ModeToOTA = 0x1c;
        int AFA_GetCurrentMode = 0x1E;
        int AFA_StartCalib = 0x1d;
        int AFA_WIFIPLAYER = 0x1f;
        int AFA_WIFIRecorder = 0x20;
        int AFA_RealtimeNotify = 0x21;
        int AFA_DebugReadPhysicalAddress = 0x22;
        int AFA_ReadUtilSetting = 0x23;


        int AFA_Do = 0x0d;
        int AFA_GetCalibPara = 0x0e;
        int AFA_ReadADCValue = 0x0f;
        int AFA_GetStandbyTime = 0x10;
        int AFA_SetStandbyTime = 0x11;
        int AFA_SetPowndownTime = 0x12;
        int AFA_SetWorkingMode = 0x13;
        int AFA_ReadPenGripSetting = 0x14;
        int AFA_WritePenGripSetting = 0x15;

    }

    public static native byte[] AFP(double dPressure, double dW, int width, int height, int ADCOrigin);

    public static native void settmp1(int a);

    public static native int AFReceivedData(byte[] source, int length, byte[] returnData);

    public static native boolean AFSetAFECallback(IAFECallback cb);

    public static native boolean AFSetNotifyDataDelegate(IAFNotifyDataCallback cb);

    public static native int AFDo1(long addr, byte[] data, int DataSize);

    /**
     * The annotation on type marks that AFA_ACTION_TYPE constants are the expected values, which
     * lint-style checks can use.
     */
    public static native int AFDoAction(byte[] data, @AFA_ACTION_TYPE int type, Object object);


    public static native int AFDoState(long addr, int type, Object object);


    /**
     * Implemented in Java and registered through AFSetAFECallback; evt carries an AFE_EVENT_TYPE
     * code with its raw payload.
     */
    public interface IAFECallback {
        void evt(@AFE_EVENT_TYPE int type, byte[] data);

        void AFEGetDots(int penColor, int leadColor, int paperSize, int DWORD_TS, byte[] pair);

        void offlineDataDidReceivePenData(AFDot[] penSignal);
    }

    // 定義一個介面來接收資料
    public interface IAFNotifyDataCallback {
        /**
         * Registered through AFSetNotifyDataDelegate.
         */
        void NotifyPenData(long addr, byte[] uuid, int rule);
    }


}
