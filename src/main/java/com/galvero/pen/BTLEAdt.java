/*
 * Runs one Bluetooth LE pen link on Android. connectToDevice opens a GATT connection and arms a
 * timeout watchdog. The GATT callback then finds the configured write and notify characteristics,
 * starts a ConnectedThread and enables notifications, after which the protocol requests pen info,
 * negotiates the MTU and authorizes. Incoming notifications are queued to the ConnectedThread's
 * reader, which passes them to AFRawDevice. Outgoing buffers go through a
 * WriteCharacteristicThread that splits them into MTU-sized chunks and waits for each write
 * callback before sending the next. Requests become PKTCMD objects dispatched one at a time on a
 * command HandlerThread, results reach listeners through a main-looper Handler, penStatus gates
 * most requests, and offline downloads are tracked as offset sections kept in the per-pen
 * "sections" and "_ono" files.
 */
package com.galvero.pen;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.galvero.pen.penmsg.IAFPenBLEDataListener;
import com.galvero.pen.penmsg.IAFPenDotListener;
import com.galvero.pen.penmsg.IAFPenMsgListener;
import com.galvero.pen.penmsg.IAFPenOfflineDataListener;
import com.galvero.pen.penmsg.PenGripStyle;
import com.galvero.pen.penmsg.PenMsg;
import com.galvero.structure.AFAGetDots;
import com.galvero.structure.AFAPktThrough;
import com.galvero.structure.AFARealtimeNotify;
import com.galvero.structure.AFASetStandbytime;
import com.galvero.structure.AFAUpdateFW;
import com.galvero.structure.AFDot;
import com.galvero.util.LogUtil;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;
import java.util.concurrent.ArrayBlockingQueue;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("MissingPermission")
class BTLEAdt implements IPenAdt
{
	private static final boolean USE_QUEUE = true;
	/**
	 * Client Characteristic Configuration descriptor (0x2902 in the Bluetooth base UUID);
	 * setCharacteristicIndication writes it to switch on notifications for the read
	 * characteristic.
	 */
	private static final UUID CONFIG_DESCRIPTOR = UUID.fromString("00002902-0000-1000-8000-00805F9B34FB");
	/**
	 * MTU sizes to request; onAfterEnNotifyEnd only ever uses index 0 (247) or index 2 (23).
	 */
	private static final int[] mtuLIst = {247, 151, 23};

	/**
	 * Runs on the main looper (see initialize) and forwards MSGWHAT_REPORT_e messages to
	 * reportListener.onStatus with arg1 as the status and arg2 as the extra value; any other what
	 * value is dropped, and the same handler also hosts the delayed disconnectRunnable.
	 * setiIAFReport must have been called before a report arrives, because handleMessage uses
	 * reportListener without a null check.
	 */
	static class ConnectWatchDogThreadHandler extends Handler {
		public static final int MSGWHAT_REPORT_e = 0x1010;
		public static final int MSGWHAT_REPORT_DISCONNECT = 0x1011;

		IAFPenReport reportListener;
		public ConnectWatchDogThreadHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == MSGWHAT_REPORT_e) {
				reportListener.onStatus(msg.arg1, msg.arg2);
			}
		}
		public void setiIAFReport(IAFPenReport listener) {
			this.reportListener = listener;
		}
	}

	/**
	 * Sends queued byte arrays one at a time, cutting each into chunks of mtu - 3 bytes (the ATT
	 * write header takes 3). After each accepted chunk it blocks in wait() until
	 * onCharacteristicWrite calls release() through releaseWriteThread, so at most one
	 * characteristic write is outstanding. For example, a 45-byte buffer at mtu 23 goes out as 20,
	 * 20 and 5 bytes.
	 */
	public class WriteCharacteristicThread extends Thread {

		/**
		 * Offset of the next unsent byte in writeDataBuffer.
		 */
		private int writeIndex = 0;
		private byte[] writeDataBuffer;

		/**
		 * True while the current buffer still has bytes to send or a rejected chunk must be sent
		 * again; while it is true the queue is not read.
		 */
		private boolean writeContinues = false;
		/**
		 * Capacity 128: write() and manuallyWrite block in put() once 128 buffers are waiting.
		 */
		private ArrayBlockingQueue<byte[]> writeQueue = null;

		private boolean isRunning;
		private int writeRetryCount;

		public WriteCharacteristicThread()
		{
			this.writeQueue = new ArrayBlockingQueue<byte[]>(128);
			this.isRunning = true;
			this.writeRetryCount = 0;
		}


		/**
		 * 進行 write 動作
		 */
		private void continuousWrite() {
			// Without a GATT link or write characteristic this returns at once, and run()
			// immediately calls it again.
			if (mBluetoothGatt == null || mWriteGattCharacteristic == null) {
				return;
			} else {
				// 沒有繼續要寫的pkt
				if (writeContinues == false) {
					try {
						this.writeDataBuffer = writeQueue.take();
					} catch (InterruptedException e) {
						e.printStackTrace();
						this.writeDataBuffer = null;
					}
					// 沒有下一個對象
					if (this.writeDataBuffer == null || this.writeDataBuffer.length == 0)
						return;
					// 有「1」個要寫的對象
					this.writeIndex = 0;
					// A fresh buffer always starts at offset 0; the zero-length array that
					// stopRunning queues returns just above, so the loop can notice isRunning is
					// false.
					writeContinues = true;
				}

				// 開始寫現在指定的byte[]
				int l = writeDataBuffer.length;
				// The chunk is the smaller of mtu - 3 and what remains; for a 40-byte buffer at
				// mtu 23, offset 20 gives 20 + 20 = 40, which is not below 40, so the last chunk
				// is 20 bytes and writeContinues is cleared.
				int writeSizeMax = mtu - 3;
				int writeSize;

				if ((this.writeIndex+writeSizeMax) < l) {
					writeSize = writeSizeMax;
				}
				else {
					writeSize = l - this.writeIndex;
					writeContinues = false;
				}

				byte[] sendString = new byte[writeSize];
				System.arraycopy(this.writeDataBuffer, this.writeIndex, sendString,  0, writeSize);

				LogUtil.d("write " + _Util.bytesToHex(sendString));
				mWriteGattCharacteristic.setValue(sendString);
				// With flagC each chunk is also recorded in the bcmd log as a type 2 (outgoing)
				// record.
				if (GalveRoConstant.flagC)
				{
					long t = System.currentTimeMillis();
					logBcmdPacket(sendString, 2, t);
				}

				// wait() and release()'s notify() both lock this thread object, so they must keep
				// using the same monitor.
				synchronized (this)
				{
					if (mBluetoothGatt == null) {
						LogUtil.e("write mBluetoothGatt null");
						mIsWriteSuccessed = false;
						if (BTLEAdt.this.connectedThread != null) {
							BTLEAdt.this.connectedThread.unbind(true);
						}
					} else {
						boolean isWriteSuccessed = mBluetoothGatt.writeCharacteristic(mWriteGattCharacteristic);
						// receivedByteCount counts notification bytes since the latest write;
						// onCharacteristicChanged adds to it.
						receivedByteCount = 0;
						if (isWriteSuccessed) {
							// The offset only moves after the stack accepts the write; a rejected
							// write leaves it unchanged so the same chunk is rebuilt on the next
							// pass.
							this.writeIndex += writeSize;
							writeRetryCount = 0;
							try {
								// released from onCharacteristicWrite
								this.wait();
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							// pageWrited fires only once the whole buffer has gone out, while
							// afterWriteUint fires after every accepted chunk.
							if (mBLEDataSession != null && this.writeIndex == writeDataBuffer.length) {
								mBLEDataSession.pageWrited();
							}
							if (mBLEDataSession != null)
								mBLEDataSession.afterWriteUint();
						} else {
							// The count is tested before it is incremented, so failures 1 to 3
							// just wait 10 ms and retry, and the fourth rejection in a row marks
							// the write as failed and unbinds; a success resets the count to 0.
							if (writeRetryCount >= 3) {
								mIsWriteSuccessed = false;
								if (BTLEAdt.this.connectedThread != null) {
									BTLEAdt.this.connectedThread.unbind(true);
								}
							}
							delay(10);
							writeRetryCount++;
							writeContinues = true;
						}
					}
				}
			}
		}

		/**
		 * Sleeps the writer thread; an interrupt only ends the sleep early.
		 */
		private void delay (long time)
		{
			try {
				Thread.sleep(time);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		/**
		 * Wakes the writer blocked in continuousWrite's wait(); called from releaseWriteThread on
		 * each onCharacteristicWrite.
		 */
		public void release ()
		{
			synchronized (this) {
				this.notify();
			}
		}

		/**
		 * Keeps writing until stopRunning clears isRunning; each pass sends at most one chunk.
		 */
		@Override
		public void run() {
			while (isRunning) {
				continuousWrite();
			}
		}

		public void stopRunning() {
			try {
				// The empty array unblocks a take() in continuousWrite, which then returns and
				// lets run() see isRunning false.
				this.writeQueue.put(new byte[0]);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			isRunning = false;
		}

		/**
		 * Returns false when there is no GATT link or write characteristic; otherwise it queues a
		 * copy of the buffer, so the caller may reuse data.buffer, and returns true.
		 */
		public boolean write(AFWriterPackage data) {
			if (mBluetoothGatt == null || mWriteGattCharacteristic == null) {
				// With flagB and no GATT link, the copy goes to the BLE data listener's DataToPen
				// instead of the air; setBLEDataListener builds a ConnectedThread for this path.
				if (GalveRoConstant.flagB) {
					if (getBLEDataListener() != null) {
						byte[] sendString = new byte[data.buffer.length];
						System.arraycopy(data.buffer, 0, sendString, 0, data.buffer.length);
						getBLEDataListener().DataToPen(sendString);
					}
				}
				return false;
			}

			byte[] sendString = new byte[data.buffer.length];
			System.arraycopy(data.buffer, 0, sendString, 0, data.buffer.length);
			try {
				this.writeQueue.put(sendString);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			return true;
		}
	}

	private Context context;
	private IAFPenMsgListener listener = null;
    private IAFPenDotListener dotListener = null;
    public IAFPenBLEDataListener iAFPenBLEDataListener = null;
    private IAFPenOfflineDataListener offlineDataListener = null;
    private String penAddress = null;
    private String penSppAddress = null;
    public String penBtName = null;
    /**
     * Set by unbind and reset to false by onLostConnection.
     */
    private boolean mIsRegularDisconnect = false;
    /**
     * Cleared when the writer gives up on a chunk or finds no GATT; onLostConnection sets it back
     * to true.
     */
    private boolean mIsWriteSuccessed = true;
    /**
     * Set by the watchdog TimerTask; while true, onConnectionStateChange ignores every state
     * change, disconnects included, until the next connectToDevice resets it.
     */
    private boolean watchDogAlreadyCalled = false;
    /**
     * When true, STATE_CONNECTED closes the link unless the device name equals targetPen.name.
     */
    public boolean bConnectNeedVerify = false;

    private BluetoothAdapter mBluetoothAdapter = null;
    private BluetoothGatt mBluetoothGatt = null;
    private BluetoothGattCharacteristic mWriteGattCharacteristic = null;
    protected ConnectedThread connectedThread; // 執行緒對象，連線為建立時為 no-null
    /**
     * Lazily created by getInstance; ConnectedThread.getBTLEAdt returns this static field rather
     * than the enclosing adapter.
     */
    private static BTLEAdt instance;
    private boolean allowOffline = true;

    private int mtuIndex = 2;
	/**
	 * Starts at the BLE default of 23 and is overwritten in onMtuChanged; the writer reads it for
	 * every chunk.
	 */
	private int mtu = 23;
	/**
	 * Set to 2 once matching characteristics are found and reset to 0 by unbind.
	 */
	private int mProtocolVer = 0;

    /**
     * Set to 5 by connectToDevice, 3 on GATT connect, 4 on a successful MTU change, 6 by
     * onConnectionAuthorized and 1 on any disconnect path; getIsEstablished and isConnected test
     * for 4.
     */
    private int penStatus = 1;	// 1: idle, 2: binded, 3: GATT connected, 4: connected, 5: connecting, 6: authorizing
    /**
     * Armed by connectToDevice and cancelled by authorization, onAfterEnNotifyEnd or any failure
     * message sent through responseMsg.
     */
    private Timer watchDog;
	private TimerTask watchDogTask;
    /**
     * fwString and penBLEString are joined by getFWVer and requestFWVer; a "V" prefix on
     * penBLEString also decides the MTU request.
     */
    public String fwString = "";
    public String penBLEString = "";
    int receivedByteCount = 0;
    /**
     * A copy of targetPen made when the connected device's address matches it;
     * onServicesDiscovered reads its keyForSetting and sets its writeType.
     */
    PenInfo connectedPen;
    PenInfo targetPen;
    /**
     * In the WiFi-setup flavor, notification text is appended here until the collected text ends
     * with "}".
     */
    public StringBuilder wifiPktBuilder = new StringBuilder();
    boolean bAuthValid = false;
    ArrayList<OfflineSection> sectionList = new ArrayList<OfflineSection>();
    int sectionCount = 0;

	/**
	 * Returns the capacity from onGetTotalSpace; while that is still 0, it is replaced by
	 * GalveRoConstant.sdkBuildCode.
	 */
	@Override
	public long GetFlashCapacity() {
		LogUtil.d("GetFlashCapacity()");
		
		if (this.totalFlashCapacity == 0) {
			this.totalFlashCapacity = GalveRoConstant.sdkBuildCode;
		}
		
		return this.totalFlashCapacity;
	}

	/**
	 * The answer comes later: the flag makes onGetOfflineDotsCnt post a PenMsg 10 once the offline
	 * info request finishes.
	 */
	@Override
	public void GetFlashUsedAmount() {
		LogUtil.d("GetFlashUsedAmount()");
		
		this.usedAmountRequested = true;
		this.requestOfflineDataInfo();
	}

	// pkt log - protocol
	BufferedOutputStream bcmdFileStream;

	/**
	 * Appends one line per notification, "sdkVersion time hex", to _Util.logOrigPktFileWriter,
	 * which STATE_CONNECTED opens when flagE is set; each line is flushed right away, and nothing
	 * is written without a connectedThread or for a null or empty buffer.
	 */
	void logOrigPacket (byte[] buffer, long t)
	{
		if (this.connectedThread == null) return;
		if (buffer == null) return;
		if (buffer.length == 0) return;

		String text = _Util.bytesToHex(buffer);

		String content;

		synchronized (this) {
			String time = GalveRoConstant.timeFormat.format(new Date());

			content = String.format("%s %s %s\n", GalveRoConstant.sdkVersion, time, text);

			try {
				_Util.logOrigPktFileWriter.write(content);
				_Util.logOrigPktFileWriter.flush();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	void resetOfflineState() {
	}

	/**
	 * Each record is a 4-byte header from buildBcmdHeader, the raw bytes and an 8-byte big-endian
	 * timestamp; a 20-byte notification is stored as AB BA FB 14, then 20 data bytes, then 8 time
	 * bytes, 32 bytes in total. Callers use type 1 for incoming notifications, 2 for outgoing
	 * chunks and 4 for connection-priority requests.
	 */
	void logBcmdPacket (byte[] buffer, int type, long t)
	{
		if (this.connectedThread == null) return;
		if (buffer == null) return;
		if (buffer.length == 0) return;

		synchronized (this) {
			// The first record creates the file, named after connectedPen's address without
			// colons, so connectedPen must already be set.
			if (bcmdFileStream == null) {
				DateFormat dateFormat = new SimpleDateFormat("yyyyMMDDhhmmss", Locale.getDefault());

				String fileName = "bcmd_" + this.connectedPen.address.replace(":", "") + "_" + dateFormat.format(new Date()) + ".bin";

				try
				{
					bcmdFileStream = _Util.createFileToExternal(context, fileName);

					// The header holds the length as one byte, so only the low 8 bits survive: a
					// 300-byte buffer is recorded as 0x2C.
					byte[] pkpheader = buildBcmdHeader(type, buffer.length);

					bcmdFileStream.write(pkpheader);
					bcmdFileStream.write(buffer);
					bcmdFileStream.write(longToBytes(t));
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			else {

				byte[] pkpheader = buildBcmdHeader(type, buffer.length);

				try
				{
					bcmdFileStream.write(pkpheader);
					bcmdFileStream.write(buffer);
					bcmdFileStream.write(longToBytes(t));
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Types 3 and 4 store a fixed 0x01 instead of the length, and any other type yields AB BA 00
	 * 00.
	 */
	byte[] buildBcmdHeader(int type, int len) {
		byte[] pkpheader = new byte[] { (byte)0xAB, (byte)0xBA, 0, 0};
		if (type == 1) { pkpheader = new byte[] { (byte)0xAB, (byte)0xBA, (byte)0xFB, (byte)len}; }
		else if (type == 2) { pkpheader = new byte[] { (byte)0xAB, (byte)0xBA, (byte)0xFC, (byte)len}; }
		else if (type == 3) { pkpheader = new byte[] { (byte)0xAB, (byte)0xBA, (byte)0xFD, (byte)0x01}; }
		else if (type == 4) { pkpheader = new byte[] { (byte)0xAB, (byte)0xBA, (byte)0xFE, (byte)0x01}; }

		return pkpheader;
	}

	/**
	 * Big-endian encoding: 0x0102 becomes 00 00 00 00 00 00 01 02.
	 */
	static byte[] longToBytes(long x) {
		byte[] result = new byte[8];
		for (int i = 8 - 1; i >= 0; i--) {
			result[i] = (byte)(x & 0xFF);
			x >>= 8;
		}
		return result;
	}

	/**
	 * Inverse of longToBytes over a[offset] to a[offset+7]; the array must hold at least offset +
	 * 8 bytes.
	 */
	static long bytesToLong(byte[] a, int offset) {
		long result = 0;
		for (int i=offset; i<offset+8; i++) {
			result <<= 8;
			result |= (a[i] & 0xFF);
		}
		return result;
	}

	private final BluetoothGattCallback mBluetoothGattCallback = new BluetoothGattCallback()
	{
		// Recent gaps between notifications in ms; STATE_CONNECTED creates the list, so
		// notifications must not arrive before it.
		ArrayList<Long> packetTimestamps;
		long lastPacketTime = -1L;
		long lastRefreshTime = 0L;
		int refreshIntervalMs = 1000;

		@Override
		public void onCharacteristicChanged(BluetoothGatt gatt,
				BluetoothGattCharacteristic characteristic)
		{
			super.onCharacteristicChanged(gatt, characteristic);

			byte[] data = characteristic.getValue();

			// Hex logging only happens before penStatus reaches 4, so the stream of packets after
			// connection is not logged here.
			if (penStatus != 4) {
				LogUtil.d("onCharacteristicChanged=" + _Util.bytesToHex(data));
			}

			// In the WiFi-setup flavor every notification is ASCII JSON text; fragments pile up
			// until the trimmed total ends with "}". Then "wifi_connect" is reported as PenMsg 24
			// with INT_WIFISET_RESULT, "recover_report" as PenMsg 29 with INT_WIFICLEAR_RESULT,
			// and anything else as PenMsg 24 carrying the raw JSON text.
			if (FlavorVar.bWifisetOnly == true)
			{
				try {
					String responseMsg = new String(data, StandardCharsets.US_ASCII).trim();
					wifiPktBuilder.append(responseMsg);
					String wifiPktStr = wifiPktBuilder.toString();
					if (!wifiPktStr.endsWith("}"))
						return;

					JSONObject wifiPkt = new JSONObject(wifiPktBuilder.toString());
					JSONObject info = new JSONObject();
					if (wifiPkt.has("wifi_connect")) {
						info.put("INT_WIFISET_RESULT", wifiPkt.getInt("wifi_connect"));
						responseMsg(new PenMsg(24, info));
					} else if (wifiPkt.has("recover_report")) {
						info.put("INT_WIFICLEAR_RESULT", wifiPkt.getInt("recover_report"));
						responseMsg(new PenMsg(29, info));
					} else {
						info.put("JSONSTR_WIFISET_PROGRESS", wifiPktBuilder.toString());
						responseMsg(new PenMsg(24, info));
					}


					// The builder is only reset after a successful parse; after a JSONException
					// its text stays and the next fragment is appended to it.
					wifiPktBuilder = new StringBuilder();
				} catch (JSONException err) {
					err.printStackTrace();
				} catch (NumberFormatException nerr) {
					nerr.printStackTrace();
				}
				return;
			}

			// an all-zero 20-byte packet is ignored
			if (data.length == 20)
			{
				// Stops at the first non-zero byte; only when the loop reaches the last index with
				// every byte zero does the packet get dropped.
				for (int i=0; i<data.length; i++) {
					if (data[i] != 0) {
						break;
					}
					if (i == data.length-1) {
						return;
					}
				}
			}

			long t = System.currentTimeMillis();

			if (GalveRoConstant.flagE)
				logOrigPacket(data, t);
			if (GalveRoConstant.flagC)
				logBcmdPacket(data, 1, t);

			// check packet rate
			long interval = t - lastPacketTime;
			lastPacketTime = t;
			// The first packet after connect sees lastPacketTime -1, so its gap is huge and the
			// samples are cleared. Otherwise, once the refresh window has passed, gaps are
			// collected until three are held and then averaged: gaps of 30, 40 and 50 ms average
			// 40, and if that is above _Util.curConnectionInterval a high-priority request is
			// made. lastRefreshTime is then set one window ahead of now, so the next check waits
			// about two windows.
			if (interval > 1000) {
				packetTimestamps.clear();
			}
			else if (t - lastRefreshTime > refreshIntervalMs) {
				if (packetTimestamps.size() >= 3) {
					Long avgInteval = 0L;
					for (Long f : packetTimestamps) {
						avgInteval += f;
					}
					float avgF = avgInteval / (float)packetTimestamps.size();
					if (avgF > _Util.curConnectionInterval) {
						requestHighPriority();
						lastRefreshTime = t + refreshIntervalMs;
					}
					packetTimestamps.clear();
				}
				else {
					packetTimestamps.add(Long.valueOf(interval));
				}
			}

			receivedByteCount += data.length;

			// put() blocks the GATT callback thread when the 128-slot read queue is full.
			connectedThread.enqueueRead(data);
		}

		@Override
		public void onDescriptorWrite(BluetoothGatt gatt,
				BluetoothGattDescriptor descriptor, int status)
		{
			super.onDescriptorWrite(gatt, descriptor, status);
			LogUtil.d("call onDescriptorWrite status : " + status);
			LogUtil.d("found service v2");
			// The descriptor write is the last step of enabling notifications. Its callback starts
			// the protocol whatever its status is, and it dereferences connectedThread, which
			// onServicesDiscovered assigns before issuing the write.
			StartConnection();
		}

		@Override
		public void onDescriptorRead(BluetoothGatt gatt,
				BluetoothGattDescriptor descriptor, int status)
		{
			super.onDescriptorRead(gatt, descriptor, status);
			LogUtil.d("call onDescriptorRead");
		}

		// The negotiated size is stored even when status is not success, but only success moves
		// penStatus to 4 and runs onConnectionAfterEnNotifyEnd; any other status leaves the
		// connection unfinished until the watchdog fires.
		@TargetApi(Build.VERSION_CODES.LOLLIPOP)
		@Override
		public void onMtuChanged(BluetoothGatt gatt, int mtu, int status)
		{
			super.onMtuChanged(gatt, BTLEAdt.this.mtu, status);
			BTLEAdt.this.mtu = mtu;
			LogUtil.d("onMtuChanged " + BTLEAdt.this.mtu + " " + mtu + " " + status);

			if (status == BluetoothGatt.GATT_SUCCESS)
			{
				penStatus = 4;
				onConnectionAfterEnNotifyEnd();
			}
		}

		@Override
		public void onCharacteristicWrite (BluetoothGatt gatt,
				BluetoothGattCharacteristic characteristic, int status)
		{
			super.onCharacteristicWrite(gatt, characteristic, status);

			// Each write callback lets the writer send its next chunk and may trigger a pending
			// disconnect; connectedThread must not be null here.
			BTLEAdt.this.connectedThread.releaseWriteThread();
		}

		@Override
		public void onCharacteristicRead(BluetoothGatt gatt,
				BluetoothGattCharacteristic characteristic, int status)
		{
			super.onCharacteristicRead(gatt, characteristic, status);
		}

		// Answers requestRssi with PenMsg 18 carrying INT_RSSI; it goes through onCreateMsg, so it
		// is dropped while the last dispatched command has bNotifyUser false.
		@Override
		public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
			super.onReadRemoteRssi(gatt, rssi, status);
			if (BTLEAdt.this.connectedThread != null) {
				JSONObject data = new JSONObject();
				try {
					data.put("INT_RSSI", rssi);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				PenMsg m = new PenMsg(18, data);
				BTLEAdt.this.connectedThread.onCreateMsg(m);
			}
			LogUtil.d("call onReadRemoteRssi");
		}

		@Override
		public void onReliableWriteCompleted(BluetoothGatt gatt, int status) {
			super.onReliableWriteCompleted(gatt, status);
			LogUtil.d("call onREliableWriteCompleted");
		}

		@Override
		public void onConnectionStateChange(BluetoothGatt gatt, int status,
				int newState)
		{
			LogUtil.d("onConnectionStatusChange status " + status + ", newStatue " + newState);
			super.onConnectionStateChange(gatt, status, newState);

			// After the watchdog has fired, late connect or disconnect events from that attempt
			// are ignored.
			if (watchDogAlreadyCalled) {
				return;
			}

			switch (newState)
			{
			case BluetoothProfile.STATE_CONNECTED:
			{
				if (bConnectNeedVerify)
				{
					String name = gatt.getDevice().getName();
					// A mismatched name closes the GATT and reports failure CONNECTED_MISMATCH
					// instead of continuing.
					if (!name.equals(targetPen.name))
					{
						BTLEAdt.this.close();

						responseMsg(new PenMsg(3, "INT_CONNECT_FAILURE_REASON", Const.PenConnectionFailureInfo.CONNECTED_MISMATCH));
						return;
					}
				}

				// With flagE a new text packet log is opened for each connection and used by
				// logOrigPacket.
				if (GalveRoConstant.flagE) {
					DateFormat dateFormat = GalveRoConstant.dateTimeFormat;

					String fileName = "pkt__" + dateFormat.format(new Date()) + ".txt";

					try {
						FileWriter fwriter = new FileWriter(new File(
								context.getExternalFilesDir("").getAbsolutePath(),
								fileName)
								.getAbsolutePath());
						_Util.logOrigPktFileWriter = fwriter;
					} catch (IOException e) {
						e.printStackTrace();
					}
				}

				// connectedPen is only replaced when the address matches targetPen; otherwise the
				// previous value stays and onServicesDiscovered uses it.
				if ( gatt.getDevice().getAddress().equals(targetPen.address) ) {
					connectedPen = new PenInfo(targetPen.address, targetPen.name, targetPen.namePrefix,
							targetPen.keyForSetting, targetPen.advData, targetPen.customName);
					_Util.createPenVarFolder(connectedPen.customName);
				}

				// Packet-rate tracking starts fresh for every connection.
				lastPacketTime = -1L;
				lastRefreshTime = 0;
				BTLEAdt.this.mBluetoothGatt = gatt;
				packetTimestamps = new ArrayList<Long>();
				LogUtil.d("STATE_CONNECTED");

				// Service discovery continues in onServicesDiscovered; the state is then set to 3
				// and PenMsg 13 is posted.
				gatt.discoverServices();
				AFRawDevice.AFDoState(_Util.MACZERO, 1, null);
				penStatus = 3;
				responseMsg(new PenMsg(13));
			}
			break;
			case BluetoothProfile.STATE_DISCONNECTED:
			{
				AFRawDevice.AFDoState(_Util.MACZERO, 2, null);
				if (mBLEDataSession != null)
				{
					mBLEDataSession.reset();
				}

				LogUtil.d("STATE_DISCONNECTED");
				// penStatus is saved before close() and onDisconnected reset it, so the failure
				// reason can carry the state the link was in when it dropped.
				int s = penStatus;

				// close() stops and joins the ConnectedThread, whose run() ends in
				// onLostConnection; penStatus is still unchanged at that point, so a link that was
				// at 4 posts PenMsg 4 before onDisconnected sets 1.
				BTLEAdt.this.close();

				// 如果不在連線狀態不要丟訊息
				BTLEAdt.this.onDisconnected();

                // 正常情況下的
                if (status == 0 || status == 1 || status == 22)
                {
                    // For status 0, 1 or 22, a drop from any state other than 4 is a failure whose
                    // reason is DISCONNECTED_BUT_NOT_IN_IDLE plus the saved state; for example a
                    // drop at state 3 gives that base + 3.
                    if (s != 4)
                    {
                        responseMsg(new PenMsg(3, "INT_CONNECT_FAILURE_REASON", Const.PenConnectionFailureInfo.DISCONNECTED_BUT_NOT_IN_IDLE + s));
                    }
                }
                else {
                    // Other statuses retry the same target while reconnectRetries is positive; it
                    // starts at 2 and is only ever decremented here, so at most two automatic
                    // retries happen per adapter instance. Once they are used up, the reason is
                    // the status plus GATT_ERROR_CODE_START_OFFSET, so status 8 gives that offset
                    // + 8. The retry passes connectToDevice's idle check because onDisconnected
                    // has already set penStatus to 1.
                    if (reconnectRetries > 0) {
                        connectToDevice(targetPen);
                        reconnectRetries--;
                    }
                    else {
                        responseMsg(new PenMsg(3, "INT_CONNECT_FAILURE_REASON", status + Const.PenConnectionFailureInfo.GATT_ERROR_CODE_START_OFFSET));
                    }
                }

            }
			break;
			}
		}

		@Override
		public void onServicesDiscovered(BluetoothGatt gatt, int status)
		{
			super.onServicesDiscovered(gatt, status);
			LogUtil.d("onServicesDiscovered");

			if (status != BluetoothGatt.GATT_SUCCESS) {
				return;
			}

			wifiPktBuilder = new StringBuilder();

			// For each service, the device setting picked by connectedPen.keyForSetting supplies
			// parallel lists of read and write UUIDs; entry i pairs readCharacteristic[i] with
			// writeCharacteristic[i].
			for (BluetoothGattService ser : gatt.getServices())
			{
				if (ser != null)
				{
					AFPeripheralSetting eachDeviceSetting = DPenCtrl.getInstance().supportedDevices.get(connectedPen.keyForSetting);
					// The configured lists must be the same length and use lowercase UUIDs, since
					// UUID.toString produces lowercase text and the comparison is a plain equals.
					for (int i=0; i<eachDeviceSetting.readCharacteristic.size(); i++)
					{
						int chIndexNotify = -1;
						int chIndexWrite = -1;

						String WriteUUIDStr = eachDeviceSetting.writeCharacteristic.get(i);
						String ReadUUIDStr = eachDeviceSetting.readCharacteristic.get(i);

						for (int ch = 0; ch < ser.getCharacteristics().size(); ch++)
						{
							BluetoothGattCharacteristic characteristic = ser
									.getCharacteristics().get(ch);
							String uuIdStr = characteristic.getUuid().toString();

							if (_Util.isCharacteristicNotifiable(characteristic) == true && uuIdStr.equals(ReadUUIDStr))
							{
								chIndexNotify = ch;
								break;
							}
						}

						for (int ch = 0; ch < ser.getCharacteristics().size(); ch++)
						{
							BluetoothGattCharacteristic characteristic = ser
									.getCharacteristics().get(ch);
							String uuIdStr = characteristic.getUuid().toString();

							// A write characteristic qualifies with either write property; when it
							// has both, WRITE_TYPE_DEFAULT (with response) is chosen.
							if ((_Util.isCharacteristicWriteWithResponse(characteristic) || _Util.isCharacteristicWriteWithoutResponse(characteristic)) && uuIdStr.equals(WriteUUIDStr))
							{
								chIndexWrite = ch;

								if (_Util.isCharacteristicWriteWithResponse(characteristic) == true) {
									connectedPen.writeType = BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT;
								}
								else {
									connectedPen.writeType = BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE;
								}
								break;
							}
						}

						// Only a pair found inside the same service is used; the break ends the
						// search over setting entries for this service.
						if (chIndexNotify != -1 && chIndexWrite != -1) {
							BluetoothGattCharacteristic gattWriteChar = ser.getCharacteristics().get(chIndexWrite);
							mWriteGattCharacteristic = gattWriteChar;
							BluetoothGattCharacteristic characteristic = ser.getCharacteristics().get(chIndexNotify);
							// onCharacteristicChanged and onDescriptorWrite both use
							// connectedThread, so it is assigned before notifications are
							// requested.
							mProtocolVer = 2;
							BTLEAdt.this.connectedThread = BTLEAdt.this.new ConnectedThread(mProtocolVer);

							// 執行緒開始運行
							BTLEAdt.this.connectedThread.start();
							setCharacteristicIndication(characteristic, true);
							break;
						}
					}
				} else {
					// Reached for a null service entry: the link is torn down through
					// disconnect().
					LogUtil.d("cannot find service");
					BTLEAdt.this.disconnect();
				}
			}
		}
	};

    /**
     * Begins the protocol by asking the CommProcessor for pen info; it needs a ConnectedThread
     * built with protocol version 2, since other versions leave the processor null.
     */
    private void StartConnection()
	{
		CommProcessor oProc = (CommProcessor)connectedThread.getPacketProcessor();
		oProc.firstReqPenInfo();
	}

	/**
	 * Shared by close() and disconnect() so teardown and disconnect requests cannot interleave.
	 */
	private final Object lockDisc = new Object();

	/**
	 * Called from GATT callbacks and from the watchdog's Timer thread. With flagB it does nothing
	 * at all. Otherwise it flushes the logs, stops and joins the ConnectedThread before closing
	 * the GATT, so the reader has finished and onLostConnection has run before mBluetoothGatt
	 * becomes null. When there is no GATT it returns before the dot log writers are closed.
	 */
	private void close()
	{
		synchronized (lockDisc) {
			if (GalveRoConstant.flagB) return;

			if (textLogWriter != null) {
				try {
					textLogWriter.flush();
					textLogWriter.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			if (bcmdFileStream != null) {
				try {
					bcmdFileStream.flush();
					bcmdFileStream.close();
					bcmdFileStream = null;
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			resetOfflineState();

			if (connectedThread != null) {
				connectedThread.stopRunning();
				try {
					connectedThread.join();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				connectedThread = null;
			}

			if (mBluetoothGatt == null) {
				return;
			}
			mBluetoothGatt.close();
			mBluetoothGatt = null;

			pendingOffsets = null;

			if (GalveRoConstant.flagF) {
				try {
					if (_Util.logDotPktFileWriter != null) _Util.logDotPktFileWriter.close();
					_Util.logDotPktFileWriter = null;
				} catch(IOException e) {}
			}

			if (GalveRoConstant.flagD) {
				try {
					if (dotLogWriter != null) dotLogWriter.close();
				} catch(IOException e) {}

				try {
					if (_Util.logOrigDotFileWriter != null) _Util.logOrigDotFileWriter.close();
				} catch(IOException e) {}
			}
		}
	}

	FileWriter dotLogWriter;
	BufferedWriter textLogWriter;

	public ConnectWatchDogThreadHandler mConnectWatchDogThreadHandler;
	HandlerThread asyncQueryThread;

	/**
	 * Double-checked creation under the class lock; the public constructor still allows other
	 * instances.
	 */
	public static BTLEAdt getInstance()
	{
		if (instance == null)
		{
			synchronized (BTLEAdt.class)
			{
				if (instance == null)
				{
					instance = new BTLEAdt();
				}
			}
		}

		return instance;
	}

	public BTLEAdt() {
    	initialize();
    }

	/**
	 * Starts the AsyncQueryWorker thread and the BLE data session, and puts the watchdog handler
	 * on the main looper. The false result when there is no adapter is ignored by the constructor,
	 * so later methods check mBluetoothAdapter themselves.
	 */
	private boolean initialize()
	{
		connectPending = false;
		mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		asyncQueryThread = new HandlerThread("AsyncQueryWorker");
		asyncQueryThread.start();

		BLEDataSessionInit();

		Looper thisLooper = asyncQueryThread.getLooper();
		this.mConnectWatchDogThreadHandler = new ConnectWatchDogThreadHandler(
				Looper.getMainLooper());

		if (mBluetoothAdapter == null) 
		{
			return false;
		}
		
		return true;
	}
	
    private void onBinded()
    {	
    	penStatus = 2;
    }

    /**
     * Runs after a successful MTU change. With flagD it opens the parsed-dot and raw-dot log
     * files, then asks for high connection priority 2 s later on the main looper and posts PenMsg
     * 2.
     */
    private void onConnectionAfterEnNotifyEnd()
    {
		DateFormat dateFormat = new SimpleDateFormat("yyyyMMDDhhmmss", Locale.getDefault());

		String fileName = "dot__" + dateFormat.format(new Date()) + ".txt";
		String originFileName = "origdot__" + dateFormat.format(new Date()) + ".txt";

		if (GalveRoConstant.flagD)
		try {
			FileWriter fwriter = new FileWriter(new File(
					context.getExternalFilesDir("").getAbsolutePath(),
					fileName)
					.getAbsolutePath());
			dotLogWriter = fwriter;

			fwriter = new FileWriter(new File(context.getExternalFilesDir("").getAbsolutePath(), originFileName)
					.getAbsolutePath());
			_Util.logOrigDotFileWriter = fwriter;

		} catch (IOException e) {
			e.printStackTrace();
		}

		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				requestHighPriority();
			}
		}, 2000);

		responseMsg(new PenMsg(2));
	}

	/**
	 * penAddress takes the target's customName here, and the watchdog is cancelled. When the link
	 * is not yet at 4, the key is built from the device name: after the keyForSetting prefix is
	 * removed, the first half is lowercased and its ASCII bytes go to AFRawDevice.AFDo1. For
	 * example, name "ABC1234567" with key "ABC" leaves "1234567", and 7 / 2 = 3 characters give
	 * "123".
	 */
	private void onConnectionAuthorized()
	{
		if (targetPen != null) penAddress = targetPen.customName;
		if (watchDog != null) watchDog.cancel();

		if (penStatus != 4)
		{
			prepareAuthorization();

			String securityLockKey = "";
			String verify = "";

			if (connectedPen != null) {
				// the part of the device name after the setting key
				String fullPenVal = connectedPen.name.substring(connectedPen.keyForSetting.length());
				securityLockKey = fullPenVal.substring(0, fullPenVal.length() / 2).toLowerCase();
				verify = fullPenVal.substring(fullPenVal.length() / 2 - 1, fullPenVal.length()).toLowerCase();
			}

			byte[] keyBytes = securityLockKey.getBytes(StandardCharsets.US_ASCII);
			verify.getBytes(StandardCharsets.US_ASCII);
			AFRawDevice.AFDo1(_Util.MACZERO, keyBytes, 1);
		}

		// Set even when the state was 4, so getIsEstablished reports false after a repeated
		// authorization.
		penStatus = 6;
	}

	void prepareAuthorization() {
	}
	
	private void onConnectionTry()
	{
		penStatus = 5;
	}
	
	private void onDisconnected()
	{
		penStatus = 1;
	}
	
	/**
	 * Runs on the ConnectedThread as its read loop ends. PenMsg 4 and the disconnect timestamp are
	 * only produced when the state was still 4, then the state drops to 1 and the write and
	 * disconnect flags are reset.
	 */
	private void onLostConnection()
	{
		connectPending = false;

		JSONObject info = new JSONObject();
		if (penStatus == 4)
		{
			responseMsg(new PenMsg(4, info));
			_Util.lstDisTimestamp = System.currentTimeMillis();
		}
		
		onDisconnected();
		
		mIsRegularDisconnect = false;
		mIsWriteSuccessed = true;
	}

	IPenCtrl penCtrl;

	/**
	 * Delivers results on the main thread; the what codes match the QUEUE_* constants below.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper())
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
			case 1:
			{
                AFDot dot = (AFDot)msg.obj;

                if (dotListener != null)
                {
                    dotListener.onReceiveDot(dot);
                }
            }
			break;
			case 2:
			{
				PenMsg newPenMsg = (PenMsg) msg.obj;
				// A PenMsg without an address gets penAddress, which onConnectionAuthorized sets
				// to the pen's customName.
				if (newPenMsg.pen_mac_address == null || newPenMsg.pen_mac_address.length() == 0) {
					// MAC會註明在上一層，如果有註明就不要動它
					newPenMsg.pen_mac_address = penAddress;
				}

				int type = newPenMsg.penMsgType;

				if (type == 4 || type == 3) {
					LogUtil.d("[BTAdt/mHandler] PenMsgType.PEN_DISCONNECTED or PenMsgType.PEN_CONNECTION_FAILURE");
                    if (listener != null) {
                        listener.onReceiveMessage(newPenMsg);
                    }
				}
				else
				{
                    if (listener != null)
                    {
                        if (newPenMsg.content != null) {
                            Log.d("handleMessage1", newPenMsg.content);
                        }
                        listener.onReceiveMessage(newPenMsg);
                    }
				}
			}
			break;
			case 3:
			{
				OfflineReportData reportData = (OfflineReportData) msg.obj;
				offlineDataListener.offlineDataDidReceivePenData( reportData.dots, reportData.info);
			}
			break;
			case 4:
			{
				ArrayList<AFDot> dots = (ArrayList<AFDot>) msg.obj;
			}
			break;
			case 5:
			{
				if (dotListener != null)
				{
					float v = (float)msg.obj;

					PenGripStyle penGripStyle = PenGripStyle.PenGripStyleNA;

					// The float posted by onCreateAngle is mapped to a grip style: 1.0 gives NA,
					// 2.0 and 3.0 give Reverse, and any other value gives Normal.
					if (v == 1.0) {
						penGripStyle = PenGripStyle.PenGripStyleNA;
					}
					else if (v == 2.0) {
						penGripStyle = PenGripStyle.PenGripStyleReverse;
					}
					else if (v == 3.0) {
						penGripStyle = PenGripStyle.PenGripStyleReverse;
					}
					else {
						penGripStyle = PenGripStyle.PenGripStyleNormal;
					}

					dotListener.onReceiveGripStyle(penGripStyle);
				}
			}
			break;
			}
		}
	};

	static public final int QUEUE_DOT			= 0x0001;
	static public final int QUEUE_MSG			= 0x0002;
	static public final int QUEUE_OFFLINE		= 0x0003;
	static public final int QUEUE_DOTS 			= 0x0004;
	static public final int QUEUE_ANGLEINFO 	= 0x0005;

	/**
	 * Dots are posted to mHandler so dotListener is called on the main thread.
	 */
	private void responseDot (AFDot newDot)
	{
		if (this.responseEnabled)
			mHandler.obtainMessage(QUEUE_DOT, newDot).sendToTarget();
	}

	/**
	 * Unlike dots, offline reports go straight to the listener on the calling thread rather than
	 * through QUEUE_OFFLINE.
	 */
	private void responseOfflineReportData (OfflineReportData _data)
	{
		if (this.responseEnabled && this.offlineDataListener != null) {
			this.offlineDataListener.offlineDataDidReceivePenData(_data.dots, _data.info);
		}
	}

	/**
	 * Turns on local notification delivery, then writes the CCCD; the write's callback,
	 * onDescriptorWrite, starts the protocol.
	 */
	private void setCharacteristicIndication(BluetoothGattCharacteristic characteristic, boolean enable)
	{
		if (mBluetoothAdapter == null || mBluetoothGatt == null) {
			LogUtil.d("BluetoothAdapter not initialized");
			return;
		}

		mBluetoothGatt.setCharacteristicNotification(characteristic, enable);
		BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CONFIG_DESCRIPTOR);
		// PROPERTY_NOTIFY
		if ((characteristic.getProperties() & 0x10) == 0x10) {
			// The value is only set for characteristics with the notify property (0x10); for
			// others the descriptor is written with whatever value it already holds.
			descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
		}
		mBluetoothGatt.writeDescriptor(descriptor);
	}

	public void responseMsg (PenMsg penMsg)
	{
		// A failure message (type 3) cancels the watchdog, so a later timeout cannot report a
		// second failure for the same attempt.
		if (penMsg.penMsgType == 3) {
			mHandler.removeMessages(QUEUE_MSG, penMsg);

			if (watchDog != null)
				watchDog.cancel();
		}

		mHandler.obtainMessage(QUEUE_MSG, penMsg).sendToTarget();
	}

    boolean responseEnabled = true;

    /**
     * Lets BLEDataSession reach this adapter. reportStatus calls handleMessage directly on the
     * caller's thread, while onUpdateFWProgress queues its report to the main looper.
     */
    public BLEDataSession.IBLEDataSession ibleDataSession = new BLEDataSession.IBLEDataSession() {
        @Override
        public Context getContext() {

            return BTLEAdt.this.getContext();
        }

        @Override
        public void reportStatus(int newStatus, int exp) {
            Message msg = Message.obtain(mConnectWatchDogThreadHandler);
            msg.what = ConnectWatchDogThreadHandler.MSGWHAT_REPORT_e;
            msg.arg1 = newStatus;
            msg.arg2 = exp;
            mConnectWatchDogThreadHandler.handleMessage(msg);
        }

        // Called by the session when a write got no answer in time; it sends the current packet
        // again through the connected thread.
        @Override
        public void timeoutAfterWrited() {
            mBLEDataSession.writePkt(connectedThread);
        }
    };
    public BLEDataSession mBLEDataSession;
    /**
     * Run once from initialize so mBLEDataSession is never null afterwards.
     */
    public void BLEDataSessionInit() {
        mBLEDataSession = new BLEDataSession();
        mBLEDataSession.iBLEDataSession = ibleDataSession;
    }

    /**
     * Works without a connection. It reads the stored offset from "_ono" and the section list from
     * "sections" in the pen's folder, falling back to 0 and an empty list when a file is missing,
     * and posts both as PenMsg 19 along with a timestamp, the address and its MD5 as deviceid.
     */
    @Override
    public void requestOfflineSectionInfoAsync(String _address) {
		LogUtil.d("requestOfflineSectionInfoAsync() " + _address);

    	if (_address == null) {
    		return;
    	}

		String safeMac = _Util.md5Hex(_address);

		String folderName = _Util.findPenVarFolder(_address);
		File ooo = new File (folderName, "_ono");
		int ono = 0;

		if (ooo.exists()) {
			try
			{
				// create FileReader object
				FileReader file = new FileReader(ooo);

				// read file line by line
				BufferedReader buffer = new BufferedReader(file);
				String line = buffer.readLine();
				ono = Integer.parseInt(line);

			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		JSONObject sectiondata = null;
		JSONArray sections = new JSONArray();

		sectiondata = new JSONObject();

		try {
			sectiondata.put("sections", sections);

			File sectionFile = new File (folderName, "sections");

			try {
				if (sectionFile.exists() == true) {
					FileInputStream inputStream = new FileInputStream(sectionFile);

					byte data[] = new byte[inputStream.available()];

					inputStream.read(data);

					String json = new String(data);

					sectiondata = new JSONObject(json);
					sections = sectiondata.getJSONArray("sections");


				}
			}catch (FileNotFoundException e)
			{
				e.printStackTrace();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		try {
			JSONObject data = new JSONObject();

			data.put("sectiondata", sectiondata);
			data.put("onodata", ono);
			data.put("ts", System.currentTimeMillis());
			data.put("devicename", _address);
			data.put("deviceid", safeMac);

			responseMsg(new PenMsg(19, data));

		} catch (JSONException e) {
			e.printStackTrace();
		}

    }

    /**
     * Passes section data supplied by the caller to _SetPenCount, which then uses its "onodata"
     * and "sectiondata" instead of the files, and posts PenMsg 20.
     */
    @Override
    public void setOfflineSectionInfoAsync(String _address, JSONObject _sectiondata) {
		LogUtil.d("setOfflineSectionInfoAsync");

		if (connectedThread == null || !connectedThread.getIsEstablished()) return;

    	connectedThread._SetPenCount( (int)penOfflineCount, _sectiondata);
    	responseMsg(new PenMsg(20));
    }

    boolean usedAmountRequested;

    long penOfflineCount;
	/**
	 * Running total of dots received across sections in mode 2; onCreateOfflineData reports it as
	 * readedCnt.
	 */
	int readOfflineCount = 0;
	int offlineMode;     // 1: single range request, 2: all sections in sequence
	/**
	 * Ordered section list rebuilt by _SetPenCount; onCreateOfflineData walks it by index.
	 */
	ArrayList<OfflineSection> offlineSections = new ArrayList<OfflineSection>();
	OfflineSection currentOfflineSection;
    ArrayList<Integer> pendingOffsets;

    public long totalFlashCapacity;
	/**
	 * Sum of section lengths computed by _SetPenCount, used as totalCnt in mode 2 reports.
	 */
	int offlineDotsCount = 0;
	int reconnectRetries = 2;

	@Override
	public int requestAllOfflineData() {
		LogUtil.d("adt requestAllOfflineData()");

		if (connectedThread == null || !connectedThread.getIsEstablished())
			return 0;

		// When the processor's modepenoffline is 1, the offline info is refreshed first with a
		// silent PKTCMD 7/106, and the section download starts in its callback; -1 tells the
		// caller the result will arrive later.
		if (connectedThread.processor.modepenoffline == 1) {
			CommProcessor.PKTCMD pCmd = new CommProcessor.PKTCMD (7, 106, false);
			pCmd.bNotifyUser = false;
			pCmd.iPKTCMD = new CommProcessor.PKTCMD.IPKTCMD() {
				@Override
				public void afterTypeEq(CommProcessor.PKTCMD pktcmd, ByteBuffer data) {
					readOfflineCount = 0;

					for (int i=0; i<offlineSections.size(); i++) {
						// Only the first section the processor accepts is requested;
						// onCreateOfflineData requests each following section as the previous one
						// completes.
						boolean isSuccessed = requestOfflineSection(offlineSections.get(i));
						if (isSuccessed) {
							offlineMode = 2;
							break;
						}
						else {
							LogUtil.d("listOfflineSection["+i+"] " + offlineSections.get(i).startOffset + " " +
									offlineSections.get(i).endOffset + " bad parameter");
						}
					}
				}
			};

			connectedThread.addCmd(pCmd);
			connectedThread.sendNextCmd();

			return -1;
		}

		// Otherwise the download starts at once from the sections already computed, and 0 is
		// returned even when no section was accepted.
		this.readOfflineCount = 0;

		for (int i=0; i<offlineSections.size(); i++) {
			boolean isSuccessed = this.requestOfflineSection(offlineSections.get(i));
			if (isSuccessed) {
				offlineMode = 2;
				break;
			}
			else {
				LogUtil.d("listOfflineSection["+i+"] " + offlineSections.get(i).startOffset + " " +
					offlineSections.get(i).endOffset + " bad parameter");
			}
		}

		return 0;
	}

	@Override
	public int getOfflineAvailableCnt() {
		LogUtil.d("adt getOfflineAvailableCnt()");

		if (connectedThread == null || !connectedThread.getIsEstablished()) {
			return 0;
		}

		// In offline-only mode the count is refreshed first and delivered as PenMsg 9 with
		// INT_DOTS_MEMORY_OFFSET, and -1 is returned; otherwise the cached count is returned
		// directly.
		if (connectedThread.processor.modepenoffline == Const.PenOfflineModeOfflineOnly) {
			CommProcessor.PKTCMD pCmd = new CommProcessor.PKTCMD (7, 106, false);
			pCmd.bNotifyUser = false;
			pCmd.iPKTCMD = new CommProcessor.PKTCMD.IPKTCMD() {
				@Override
				public void afterTypeEq(CommProcessor.PKTCMD pktcmd, ByteBuffer data) {
					try {
						JSONObject dotsCntData = new JSONObject();
						dotsCntData.put("INT_DOTS_MEMORY_OFFSET", offlineDotsCount);
						responseMsg(new PenMsg(9, dotsCntData));
					} catch (JSONException err) {
						err.printStackTrace();
					} catch (NumberFormatException nerr) {
						nerr.printStackTrace();
					}
				}
			};

			connectedThread.addCmd(pCmd);
			connectedThread.sendNextCmd();

			return -1;
		}

		return offlineDotsCount;
	}

	/**
	 * Mode 1 makes onCreateOfflineData pass each report through unchanged, with no section
	 * chaining.
	 */
	@Override
	public boolean requestOfflineDataWithRange(int from, long length) {
		LogUtil.d("requestOfflineDataWithRange()" + from + " " + length);
		offlineMode = 1;
		return requestOfflineRange(from, length);
	}

	@Override
	public void requestPktThrough(short cmd, byte[] data) {
		LogUtil.d("requestPktThrough() ");

		if (connectedThread == null || !connectedThread.getIsEstablished()) return;

		CommProcessor.PKTCMD pCmd = new CommProcessor.PKTCMD (22, 141, true);
		// The command word is always 0xCC01; the caller's cmd goes into the page id field, and
		// data must not be null since its length is read.
		pCmd.pktthrought_cmd = (short) 0xCC01;
		pCmd.pktthrought_data = data;
		pCmd.pktthrought_len = data.length;
		pCmd.pktthrought_pktid = cmd;
		connectedThread.addCmd(pCmd);
		connectedThread.sendNextCmd();
	}

	@Override
	public void requestGetPenGripNotifySetting() {
		LogUtil.d("requestGetPenGripNotifySetting() ");

		if (connectedThread == null || !connectedThread.getIsEstablished())
			return;

		connectedThread.addCmd(new CommProcessor.PKTCMD (20, 139, true));
		connectedThread.sendNextCmd();
	}

	/**
	 * AFASetPenGripSetting is recognised by its class in cmdHandler and sent with its own
	 * action_type.
	 */
	@Override
	public void requestEnablePenGripNotify(boolean enable) {
		if (connectedThread == null || !connectedThread.getIsEstablished())
			return;

		AFASetPenGripSetting pCmd = new AFASetPenGripSetting(21,140,true);
		pCmd.penGripEnable = (short) (enable ? 1 : 0);
		connectedThread.addCmd(pCmd);
		connectedThread.sendNextCmd();
	}

	@Override
	public void requestGetStandbyTime() {
		LogUtil.d("requestGetStandbyTime() ");

		if (connectedThread == null || !connectedThread.getIsEstablished())
			return;

		CommProcessor.PKTCMD pCmd = new CommProcessor.PKTCMD (16, 137, true);
		connectedThread.addCmd(pCmd);
		connectedThread.sendNextCmd();

	}

	@Override
	public void requestSetPowerdownTime(final int powerdownTime) {
		LogUtil.d("requestSetPowerdownTime() " + powerdownTime);

		if (connectedThread == null || !connectedThread.getIsEstablished())
			return;

		// read the current standby time first, then write it back with the new power-down time
		CommProcessor.PKTCMD pCmd = new CommProcessor.PKTCMD (16, 137, true);
		// The read is silent, so only the following write reaches the user; the callback reuses
		// lastFetchStandbytime, which must have been filled in when the read finished.
		pCmd.bNotifyUser = false;
		pCmd.iPKTCMD = new CommProcessor.PKTCMD.IPKTCMD() {
			@Override
			public void afterTypeEq(CommProcessor.PKTCMD pktcmd, ByteBuffer data) {
				CommProcessor.PKTCMD pCmd2 = new CommProcessor.PKTCMD (17, 138, true);
				pCmd2.standbytime = connectedThread.lastFetchStandbytime;
				pCmd2.powerdowntime = powerdownTime;

				connectedThread.addCmd(pCmd2);

				connectedThread.sendNextCmd();
			}
		};

		connectedThread.addCmd(pCmd);
		connectedThread.sendNextCmd();
	}

	@Override
    public void requestSetStandbyTime(final int standbyTime) {
    	LogUtil.d("requestSetStandbyTime() " + standbyTime);

        if (connectedThread == null || !connectedThread.getIsEstablished())
            return;

        // read the current power-down time first, then write it back with the new standby time
        CommProcessor.PKTCMD pCmd = new CommProcessor.PKTCMD (16, 137, true);
		// The read is silent, and the callback keeps the pen's current power-down time from
		// lastFetchPowerdowntime.
		pCmd.bNotifyUser = false;
		pCmd.iPKTCMD = new CommProcessor.PKTCMD.IPKTCMD() {
			@Override
			public void afterTypeEq(CommProcessor.PKTCMD pktcmd, ByteBuffer data) {
				CommProcessor.PKTCMD pCmd2 = new CommProcessor.PKTCMD (17, 138, true);
				pCmd2.standbytime = standbyTime;
				pCmd2.powerdowntime = connectedThread.lastFetchPowerdowntime;

				connectedThread.addCmd(pCmd2);

				connectedThread.sendNextCmd();
			}
		};

        connectedThread.addCmd(pCmd);
        connectedThread.sendNextCmd();
    }

	/**
	 * Writes both values in one command with no read first.
	 */
	@Override
	public void requestSetPowerDown_StandbyTime(final int powerdownTime, final int standbyTime) {
		LogUtil.d("requestSetPowerDown_StandbyTime() " + powerdownTime + " " + standbyTime);

		if (connectedThread == null || !connectedThread.getIsEstablished())
			return;

		CommProcessor.PKTCMD pCmd = new CommProcessor.PKTCMD (17, 138, true);
		pCmd.standbytime = standbyTime;
		pCmd.powerdowntime = powerdownTime;

		connectedThread.addCmd(pCmd);
		connectedThread.sendNextCmd();
    }

    @Override
    public void requestUpdateFW() {
    	if (mBLEDataSession == null) return;

    	LogUtil.d("requestUpdateFW()");

    	// Firmware update only starts when the BLE data session is in status 5; otherwise status
    	// 32 is reported through reportStatus.
    	if (mBLEDataSession.status != 5) {
    		if (ibleDataSession != null) ibleDataSession.reportStatus(32, 0);
    		return;
    	}

		CommProcessor.PKTCMD pCmd = new CommProcessor.PKTCMD (12, 131, true);
		// cmdHandler turns action 12 into an AFAUpdateFW that carries this size.
		pCmd.otaupdatesize = mBLEDataSession.fileSize;

		if (connectedThread != null) {
			connectedThread.addCmd(pCmd);
			connectedThread.sendNextCmd();
		}
    }

    public void requestSetJson(String json) {
		LogUtil.d("requestSetJson() " + json);

		if (connectedThread == null || !connectedThread.getIsEstablished())
			return;

		// The JSON text goes out as raw UTF-8 through the write thread, bypassing the command
		// queue and CommProcessor.
		AFWriterPackage data = new AFWriterPackage(json.getBytes(StandardCharsets.UTF_8), 0);
		Log.e("requestSetJson", _Util.bytesToHexSpace(json.getBytes(StandardCharsets.UTF_8)));
		connectedThread.write(data);
	}

    /**
     * Asynchronous; the value arrives in onReadRemoteRssi as PenMsg 18.
     */
    @Override
    public void requestRssi()
	{
		LogUtil.d("requestRssi()");

		if (mBluetoothGatt != null) mBluetoothGatt.readRemoteRssi();
	}

	/**
	 * This request and the two below only need a ConnectedThread, not an established link.
	 */
	@Override
	public void requestOTASize() {
		if (connectedThread != null) {
			LogUtil.d("requestOTASize()");

			connectedThread.addCmd(new CommProcessor.PKTCMD(11, 129, true));
			connectedThread.sendNextCmd();
		}
	}

	public void requestDebugReadPhysicalAddress() {
		if (connectedThread != null) {
			CommProcessor.PKTCMD newNfc = new CommProcessor.PKTCMD(34, 144, true);

			connectedThread.addCmd(newNfc);
			connectedThread.sendNextCmd();
		}
	}

    @Override
    public void requestBLEVer()
    {
    	if (connectedThread != null) {
			LogUtil.d("requestBLEVer()");

    		connectedThread.addCmd(new CommProcessor.PKTCMD(10, 124, true));
    		connectedThread.sendNextCmd();
    	}
    }

	boolean requestOfflineRange(int from, long length) {
		boolean isSuccess = false;

		LogUtil.d("_requestOfflineDataWithRange" + from + " " + length);

		// flagB allows ranges without an established link. On success curConnectionInterval
		// becomes the offline threshold, which the packet-rate check in onCharacteristicChanged
		// then compares against, and high priority is requested.
		if (connectedThread != null && (connectedThread.getIsEstablished() || GalveRoConstant.flagB)) {
			isSuccess = connectedThread.getPacketProcessor().requestOfflineDataWithRange(from, length);

			if (isSuccess) {
				_Util.curConnectionInterval = _Util.CONNECTION_INTERVAL_THRESHOLD_OFFLINE;
				requestHighPriority();
			}
		}
		return isSuccess;
	}

	/**
	 * Records the section so onCreateOfflineData can find the next one by index; section 100 to
	 * 250 asks for 150 dots from offset 100.
	 */
	boolean requestOfflineSection (OfflineSection section) {
		currentOfflineSection = section;
		return requestOfflineRange(section.startOffset, section.endOffset-section.startOffset);
	}

	/**
	 * With flagC the request is logged as a type 4 bcmd record holding curConnectionInterval as
	 * one byte; it always returns 0.
	 */
	int requestHighPriority() {
		byte[] userInput = new byte[] {(byte)_Util.curConnectionInterval};

		if (GalveRoConstant.flagC)
		{
			logBcmdPacket(userInput, 4, System.currentTimeMillis());
		}

		if (mBluetoothGatt != null) {
			mBluetoothGatt.requestConnectionPriority(BluetoothGatt.CONNECTION_PRIORITY_HIGH);
		}

		return 0;
	}

	int penDotsCounter;

	/**
	 * Builds 2550 bytes counting 1 to 255, ten times over, and sends them through the write
	 * thread; at mtu 247 that is ten 244-byte chunks plus one of 110 bytes.
	 */
	protected void writeTestPattern() {
		byte[] p = new byte[255*10];

		for (int j=0; j<10; j++) {
			for (int i = 1; i <= 255; i++) {
				p[j*255+i-1] = (byte) i;
			}
		}

		connectedThread.write(new AFWriterPackage(p, 0));
	}

	/**
	 * Owns the receive queue and its reader loop (run), the WriteCharacteristicThread, the command
	 * HandlerThread and the CommProcessor. onServicesDiscovered creates it, or setBLEDataListener
	 * does in flagB mode, and close() stops and joins it; when run() returns it calls
	 * onLostConnection.
	 */
	public class ConnectedThread extends Thread implements IConnectedThread
	{
		public short lastFetchPowerdowntime;
		public short lastFetchStandbytime;
		/**
		 * The command dispatched most recently; onCreateMsg drops messages while its bNotifyUser
		 * is false.
		 */
		public CommProcessor.PKTCMD prevCmd;

		private boolean isRunning = false;

		protected HandlerThread cmdThread = new HandlerThread("cmdHandlerThread");
		/**
		 * Queue of pending commands; each sendNextCmd dispatches at most one from the head.
		 */
		public List<CommProcessor.PKTCMD> pktcmdList = new ArrayList<>();
		int sectionCount = 0;
		int retryCount = 0;

		/**
		 * Set by BTLEAdt.disconnect after queueing the resume-storage command, so the next write
		 * completion drops the link; disconnectRunnable, posted with a 1 s delay, drops it if no
		 * completion arrives.
		 */
		public boolean bWillDisconnectAfterWrite = false;
		public Runnable disconnectRunnable = new Runnable() {
			@Override
			public void run() {
				try {
					disconnect();
				} catch (Exception e) {}
			}
		};

		private ArrayBlockingQueue<byte[]> readQueue = null;

		private WriteCharacteristicThread mWriteCharacteristicThread;

		protected Handler cmdHandler;
		private String macAddress;
		private String sppMacAddress;
		private CommProcessor processor;

		/**
		 * Inserts at position time in the list, so 0 puts the command ahead of everything already
		 * waiting.
		 */
		public void addCmd (int time, CommProcessor.PKTCMD pktcmd) {
		    this.pktcmdList.add(time, pktcmd);
		}

		public void addCmd (CommProcessor.PKTCMD pktcmd) {
		    this.pktcmdList.add(pktcmd);
		}

		@Override
		public void unbind() {
			unbind(false);
		}

		/**
		 * Clears the protocol version, disconnects the GATT and stops this thread's workers.
		 */
		@Override
		public void unbind(boolean bRegularDisconnect) {
			mIsRegularDisconnect = bRegularDisconnect;
			mProtocolVer = 0;
			disconnect();
			stopRunning();
		}

		/**
		 * count is the pen's current offline dot total, and ono is the total already covered, read
		 * from "_ono". It rebuilds the list of unread [startOffset, endOffset) ranges, saves it to
		 * "sections", sets offlineSections and offlineDotsCount from it, and writes count back to
		 * "_ono". Example: ono 500, count 800 and no stored sections give one section 500 to 800,
		 * offlineDotsCount 300, and "_ono" becomes 800.
		 */
		public void _SetPenCount(int count, JSONObject newSectionData) {
			LogUtil.d("_SetPenCount=" + count);

			penOfflineCount = count;
			readOfflineCount = 0;
			String folderName = _Util.penVarFolder;

			File ooo = new File (folderName, "_ono");
			int ono = 0;

			if (ooo.exists()) {
				try
				{
					// create FileReader object
					FileReader file = new FileReader(ooo);

					// read file line by line
					BufferedReader buffer = new BufferedReader(file);
					String line = buffer.readLine();
					if (line != null) {
						ono = Integer.parseInt(line);
					}
					else {
						ono = 0;
					}
				} catch (NumberFormatException|IOException e) {
					e.printStackTrace();
				}
			}

			ArrayList<OfflineSection> newOfflineSections = new ArrayList<OfflineSection>();
			ArrayList<OfflineSection> unfinishedOfflineSections = new ArrayList<OfflineSection>();
			JSONArray unfinishedSections;

			try {
				File sectionFile = new File (folderName, "sections");

				if (sectionFile.exists() == false)
				{
					// A new file gets {"sections":[]}, so the size check below passes on a first
					// run.
					sectionFile.createNewFile();

					unfinishedSections = new JSONArray();
					JSONObject createData = new JSONObject();

					createData.put("sections", unfinishedSections);

					BufferedOutputStream bufferedOutput = new BufferedOutputStream( new FileOutputStream(sectionFile) );
					bufferedOutput.write(createData.toString().getBytes());
					bufferedOutput.close();
				}

				FileInputStream inputStream = new FileInputStream(sectionFile);

				// Nothing is recomputed or saved when the sections file is empty.
				if (inputStream.available() > 0) {
					JSONObject sectiondata = new JSONObject();
					// In offline-only mode the saved progress is ignored: ono becomes 0, so the
					// whole range 0 to count is treated as unread.
					if (processor.modepenoffline == 1) {
						unfinishedSections = new JSONArray();
						ono = 0;
					}
					else {
						if (newSectionData == null) {

							byte data[] = new byte[inputStream.available()];

							inputStream.read(data);

							String json = new String(data);

							sectiondata = new JSONObject(json);
							unfinishedSections = sectiondata.getJSONArray("sections");
						} else {
							ono = newSectionData.getInt("onodata");
							sectiondata = newSectionData.getJSONObject("sectiondata");
							unfinishedSections = sectiondata.getJSONArray("sections");
						}
					}

					JSONArray newSections = new JSONArray();
					int count2 = 0;

					if (count > ono)
					{
						// The new range ono to count ends exactly at count, so it is never removed
						// below and the array always keeps at least one entry for the merge.
						JSONObject newSection = new JSONObject();
						newSection.put("startOffset", ono);
						newSection.put("endOffset", count);
						unfinishedSections.put(newSection);

						for (int j = 0; j < unfinishedSections.length(); j++) {
							JSONObject section = (JSONObject) unfinishedSections.get(j);

							int start = section.getInt("startOffset");
							int end = section.getInt("endOffset");

							OfflineSection newOfflineSection = new OfflineSection();
							newOfflineSection.startOffset = start;
							newOfflineSection.endOffset = end;

							if (end > count) {
								unfinishedOfflineSections.add(newOfflineSection);
							}
						}

						// drop sections that end beyond the current count
						for (int j = 0; j < unfinishedOfflineSections.size(); j++) {
							// Sections are matched to the JSON entries by equal start and end, and
							// only the first match is removed.
							OfflineSection section = unfinishedOfflineSections.get(j);
							for (int k = 0; k < unfinishedSections.length(); k++) {
								JSONObject jsonSection = (JSONObject) unfinishedSections.get(k);

								int jsonStart = jsonSection.getInt("startOffset");
								int jsonEnd = jsonSection.getInt("endOffset");

								if (section.startOffset == jsonStart &&
										section.endOffset == jsonEnd) {
									unfinishedSections.remove(k);

									break;
								}
							}
						}

						// merge overlapping sections
						int start = ((JSONObject) unfinishedSections.get(0)).getInt("startOffset");
						int end = ((JSONObject) unfinishedSections.get(0)).getInt("endOffset");

						// Sections are merged in array order, with the newest range last. For
						// [0,100], [50,150], [200,300]: [50,150] overlaps, giving 0 to 150;
						// [200,300] does not, so [0,150] is emitted and 200 to 300 is kept and
						// written after the loop.
						for (int j = 1; j < unfinishedSections.length(); j++) {
							JSONObject section = (JSONObject) unfinishedSections.get(j);

							int tmpStart = section.getInt("startOffset");
							int tmpEnd = section.getInt("endOffset");

							if ((tmpStart >= start && tmpStart <= end) ||
									(tmpEnd <= end && tmpEnd >= start)) {
								start = Math.min(tmpStart, start);
								end = Math.max(tmpEnd, end);
							} else {
								JSONObject createSection = new JSONObject();
								createSection.put("startOffset", start);
								createSection.put("endOffset", end);
								newSections.put(createSection);

								start = tmpStart;
								end = tmpEnd;
							}
						}

						// 存到 newSections裡
						JSONObject createSection = new JSONObject();
						createSection.put("startOffset", start);
						createSection.put("endOffset", end);
						newSections.put(createSection);



					}
					else {

						// When count is not above ono: a count of 0 clears every section, a
						// smaller count starts over with one section 0 to count, and an equal
						// count keeps the loaded list unchanged.
						if (count == 0)
						{
							unfinishedSections = new JSONArray();
						}
						else if (count != ono)
						{
							unfinishedSections = new JSONArray();
							JSONObject createSection = new JSONObject();
							createSection.put("startOffset", 0);
							createSection.put("endOffset", count);
							unfinishedSections.put(createSection);
						}

						newSections = unfinishedSections;
					}


					sectiondata.put("sections", newSections);
					BufferedOutputStream bufferedOutput = new BufferedOutputStream( new FileOutputStream(sectionFile) );
					bufferedOutput.write(sectiondata.toString().getBytes());
					bufferedOutput.close();

					// count2 adds up the lengths; [0,150] and [200,300] give 250, which becomes
					// offlineDotsCount.
					for (int j = 0; j < newSections.length(); j++) {
						JSONObject section = (JSONObject) newSections.get(j);
						int start = section.getInt("startOffset");
						int end = section.getInt("endOffset");

						OfflineSection createSection = new OfflineSection();
						createSection.startOffset = start;
						createSection.endOffset = end;

						newOfflineSections.add(createSection);

						count2 += createSection.endOffset-createSection.startOffset;
					}

					// create FileWriter object
					OutputStreamWriter output=new OutputStreamWriter(new FileOutputStream(ooo));

					// writing the text to file
					output.write(String.valueOf(count));
					// count itself is saved as the new covered offset, so the next call only adds
					// dots written after this point.
					output.close();

					offlineSections = newOfflineSections;
					offlineDotsCount = count2;
				}
			} catch (IOException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		/**
		 * The writer and command threads start here, and the command thread must be running before
		 * its looper is handed to cmdHandler. macAddress keeps the penAddress value at
		 * construction time, and only protocol version 2 gets a CommProcessor.
		 */
		public ConnectedThread(int protocolVer) 
		{
			this.readQueue = new ArrayBlockingQueue<byte[]>(128);

			mWriteCharacteristicThread = BTLEAdt.this.new WriteCharacteristicThread();
			mWriteCharacteristicThread.start();
			cmdThread.start();


			cmdHandler = new Handler (cmdThread.getLooper()) {
				@Override
				public void handleMessage(Message message) {
					// Message 1 removes the head command, records it as prevCmd and turns it into
					// an AFRawDevice action, building the matching AFA structure for actions 8,
					// 12, 17/18, 22 and 33 and the grip-setting class; message 2 drops every
					// waiting command.
					switch (message.what) {
						case 1: {
							if (pktcmdList.size() > 0) {
								CommProcessor.PKTCMD pktcmd = pktcmdList.get(0);
								prevCmd = pktcmd;
								pktcmdList.remove(0);

								if (pktcmd.getClass().equals(AFASetPenGripSetting.class)) {
									AFASetPenGripSetting newCmd = (AFASetPenGripSetting)pktcmd;
									AFRawDevice.AFDoAction(_Util.MAC_ZERO, newCmd.action_type, newCmd);
								}
								else {
									if (pktcmd.action_type == 8) {
										AFAGetDots newCmd = new AFAGetDots();
										newCmd.count = pktcmd.reqOfflineLen;
										newCmd.offset = pktcmd.reqOfflineOffset;
										AFRawDevice.AFDoAction(_Util.MAC_ZERO, 8, newCmd);
									} else if (pktcmd.action_type == 12) {
										AFAUpdateFW newCmd = new AFAUpdateFW();
										newCmd.updatesize = pktcmd.otaupdatesize;
										AFRawDevice.AFDoAction(_Util.MAC_ZERO, 12, newCmd);
									} else if (pktcmd.action_type == 17 || pktcmd.action_type == 18) {
										AFASetStandbytime newCmd = new AFASetStandbytime();
										newCmd.secStandby = (short)pktcmd.standbytime;
										newCmd.minPowerdown = (short)pktcmd.powerdowntime;
										AFRawDevice.AFDoAction(_Util.MAC_ZERO, pktcmd.action_type, newCmd);
									} else if (pktcmd.action_type == 22) {
										AFAPktThrough newCmd = new AFAPktThrough();
										newCmd.cmd = pktcmd.pktthrought_cmd;
										newCmd.data = pktcmd.pktthrought_data;
										newCmd.len = (short) newCmd.data.length;
										newCmd.pageid = pktcmd.pktthrought_pktid;
										AFRawDevice.AFDoAction(_Util.MAC_ZERO, pktcmd.action_type, newCmd);
									} else if (pktcmd.action_type == 33) {
										AFARealtimeNotify newNotify = new AFARealtimeNotify ();
										newNotify.para1 = pktcmd.exintdata1;
										AFRawDevice.AFDoAction(_Util.MAC_ZERO, pktcmd.action_type, newNotify);
									} else {
										AFRawDevice.AFDoAction(_Util.MAC_ZERO, pktcmd.action_type, null);
									}
								}
							}
						}
						break;
						case 2: {
							pktcmdList.clear();
						}

					}
				}
			};


			
			readQueue.clear();

			macAddress = penAddress;
			sppMacAddress = penSppAddress;

			String versionName = "";
			if (context != null) {
				try {
					versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
				} catch (Exception e) {
				}
			}

			// For any other version processor stays null, and getPacketProcessor returns null.
			if(protocolVer == 2)
			{
				processor = new CommProcessor(this);
			}

			allowOffline = true;

			isRunning = true;
		}

		/**
		 * Hands every queued notification to AFRawDevice on this thread. The empty array that
		 * stopRunning queues is also passed on once before the loop sees isRunning false.
		 */
		private void read()
        {
            while (isRunning)
            {
        		synchronized(this.readQueue) {
					try {
						byte[] buffer = this.readQueue.take();

						AFRawDevice.AFReceivedData(_Util.MAC_ZERO, buffer.length, buffer);

					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
            }
        }

		/**
		 * Null and empty arrays are dropped, so stopRunning's empty marker can only come from
		 * stopRunning itself.
		 */
		public void enqueueRead(byte[] data)
		{
			if (data == null || data.length == 0) {
				return;
			}

			try {
				this.readQueue.put(data);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

        /**
         * Deletes the first entry in "sections" whose start and end equal os and rewrites the
         * file; returns false when the file is missing or empty or nothing matches.
         */
        boolean removeOfflineSection (OfflineSection os) throws IOException, JSONException {
			File sectionFile = new File (_Util.penVarFolder, "sections");
			if (sectionFile.exists() == false) {
				return false;
			}

			FileInputStream inputStream = new FileInputStream(sectionFile);

			if (inputStream.available() > 0) {
				byte data[] = new byte[inputStream.available()];

				inputStream.read(data);

				String json = new String(data);

				JSONObject sectiondata = new JSONObject(json);
				JSONArray sections = sectiondata.getJSONArray("sections");

				for (int j = 0; j < sections.length(); j++) {
					JSONObject section = (JSONObject) sections.get(j);
					int start = section.getInt("startOffset");
					int end = section.getInt("endOffset");

					if (start == os.startOffset &&
						end == os.endOffset) {

						sections.remove(j);

						sectiondata.put("sections", sections);

						BufferedOutputStream bufferedOutput = new BufferedOutputStream( new FileOutputStream(sectionFile,false) );
						bufferedOutput.write(sectiondata.toString().getBytes());
						bufferedOutput.close();

						return true;
					}
				}
			}

        	return false;
		}

		/**
		 * Both message type 14 and type 3 produce a PenMsg 14, which onCreateMsg may still
		 * suppress.
		 */
		public void cplus_timeout(PenMsg msg) {

			if (msg.penMsgType == 14 ||
			    msg.penMsgType == 3) {
				this.onCreateMsg(new PenMsg(14));
			}
		}

		/**
		 * Clears the queue and stops the command thread of the adapter's current connectedThread,
		 * then asks the stack to disconnect; the STATE_DISCONNECTED callback does the rest of the
		 * teardown. mBluetoothGatt must be non-null: callers check it, except disconnectRunnable,
		 * which swallows any exception.
		 */
		public void disconnect() {
			try {
				if (connectedThread != null) {
					connectedThread.sendClearCmd();

					if (connectedThread.cmdThread != null) {
						connectedThread.cmdThread.quit();
					}
				}
			}catch(Exception e) {

			}
			mBluetoothGatt.disconnect();
		}

		@Override
		public boolean getAllowOffline() {
			return allowOffline;
		}

		public BTLEAdt getBTLEAdt() {
			return BTLEAdt.instance;
		}

		public Handler getCmdHandler() {
			return cmdHandler;
		}

		@Override
		public PenInfo getConnected() {
			return connectedPen;
		}

		@Override
		public boolean getIsEstablished() {
			return penStatus == 4;
		}

		@Override
		public String getMacAddress()
		{
			return macAddress;
		}

		public CommandManager getPacketProcessor()
		{
			return processor;
		}

		@Override
		public int getPenStatus()
		{
			return penStatus;
		}

		public String getSPPMacAddress() {
			return sppMacAddress;
		}

		@Override
		public boolean isReqUsedAmount() {
			return usedAmountRequested;
		}

		public void manuallyInput(byte[] data) {
			enqueueRead(data);
		}

		/**
		 * Puts the array straight on the write queue, with no copy and no GATT check, unlike
		 * write().
		 */
		public void manuallyWrite (byte[] data) {
			try {
				mWriteCharacteristicThread.writeQueue.put(data);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		/**
		 * Asks for the large MTU unless penBLEString starts with "V" and its version number is
		 * missing, not numeric, four digits or longer, or below 18. "V20_x" gives "20" and
		 * requests 247, while "V17_x" or "V1234_x" request 23. The answer arrives in onMtuChanged.
		 */
		@Override
		public void onAfterEnNotifyEnd() {
			if (watchDog != null) {
				watchDog.cancel();
			}
			if (penBLEString.startsWith("V")) {
				String ver = penBLEString.substring(1);
				int separatePoint = ver.indexOf("_", 1);
				if (separatePoint != -1) {
					String verNum = ver.substring(0, separatePoint);
					if (verNum.length() < 4) {
						boolean bIsNumber = false;
						try {
							int verIntValue = Integer.parseInt(verNum);
							bIsNumber = true;
							if (verIntValue < 18) {
								bIsNumber = false;
							}
						} catch (Exception e) {}
						if (bIsNumber == true) {
							mBluetoothGatt.requestMtu(mtuLIst[0]);
							return;
						}
					}
				}
				// older or unrecognised BLE versions keep the smallest MTU
				mBluetoothGatt.requestMtu(mtuLIst[2]);
			}
			else {
				mBluetoothGatt.requestMtu(mtuLIst[0]);
			}
		}

		@Override
		public void onAuthorized() {
			onConnectionAuthorized();
		}

        /**
         * Posts the angle only at state 4; mHandler maps it to a grip style.
         */
        public void onCreateAngle(float angle) {
        	if (penStatus == 4) {
        		Message msg = new Message();
        		msg.what = QUEUE_ANGLEINFO;
        		msg.obj = angle;
        		mHandler.sendMessage(msg);
			}
		}

		@Override
		public void onCreateDot(AFDot _dot)
		{
			if (penStatus != 4) return;

            // A dot of type 2 carries the pen's memory offset, and saving it to "_ono" is the
            // progress marker that _SetPenCount reads next time.
            if (_dot.type == 2) {
                File ooo = new File (_Util.penVarFolder, "_ono");
                try {
                    OutputStreamWriter output = new OutputStreamWriter(new FileOutputStream(ooo));
                    output.write(String.valueOf(_dot.mOffset));
                    output.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

			// The log line is "sdkVersion time X Y book page type reserved1", with every value
			// cast to int.
			if (GalveRoConstant.flagD) {
				String time = GalveRoConstant.timeFormat.format(new Date());
				String content = String.format("%s %s %d %d %d %d %d %d\n",
						GalveRoConstant.sdkVersion, time,
						(int) _dot.X, (int) _dot.Y,
						(int) _dot.book_no, (int) _dot.page,
						(int) _dot.type, (int) _dot.reserved1);

				try {
					dotLogWriter.write(content);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			responseDot(_dot);
		}

		public void onCreateDots(List<AFDot> dots) {

			if (penStatus != 4) return;

			// The list must not be empty, since the last dot decides whether "_ono" is updated.
			AFDot lastDot = dots.get(dots.size()-1);

            if (lastDot.type == 2) {
                File ooo = new File (_Util.penVarFolder, "_ono");
                try {
                    OutputStreamWriter output = new OutputStreamWriter(new FileOutputStream(ooo));
                    output.write(String.valueOf(lastDot.mOffset));
                    output.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

			if (GalveRoConstant.flagD) {
				StringBuilder sb = new StringBuilder();
				Iterator<AFDot> iter = dots.iterator();

				while (iter.hasNext()) {
					AFDot _dot = iter.next();

					String time = GalveRoConstant.timeFormat.format(new Date());
					String content = String.format("%s %s %d %d %d %d %d %d\n",
							GalveRoConstant.sdkVersion, time,
							(int) _dot.X, (int) _dot.Y,
							(int) _dot.book_no, (int) _dot.page,
							(int) _dot.type, (int) _dot.reserved1);

					sb.append(content);
				}
				
				try {
					dotLogWriter.write(sb.toString());
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			mHandler.obtainMessage(QUEUE_DOTS, dots).sendToTarget();
		}

		@Override
		public void onCreateMsg(PenMsg penMsg)
		{
			// Messages pass while no command has been dispatched yet, or when the last one wants
			// the user notified.
			if (prevCmd == null || prevCmd.bNotifyUser == true) {
				responseMsg(penMsg);
			}
		}

		/**
		 * The report goes to the listener only in mode 1 or 2; while offlineMode is still 0 it is
		 * logged (with flagD) and nothing more.
		 */
		@Override
		public void onCreateOfflineData(OfflineReportData reportData)
		{
			if (GalveRoConstant.flagD)
			{
				List<AFDot> dots = reportData.dots;

				StringBuilder sb = new StringBuilder();

				for (int i=0; i<dots.size(); i++) {
					AFDot _dot = dots.get(i);

					String time = GalveRoConstant.timeFormat.format(new Date());
					String content = String.format("%s %s %d %d %d %d %d %d\n",
							GalveRoConstant.sdkVersion, time,
							(int) _dot.X, (int) _dot.Y,
							(int) _dot.book_no, (int) _dot.page,
							(int) _dot.type, (int) _dot.reserved1);

					sb.append(content);
				}

				try {
					dotLogWriter.write(sb.toString());
					dotLogWriter.flush();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			if (offlineMode == 1) {
				responseOfflineReportData(reportData);
			}
			else if (offlineMode == 2) {

				// The processor's per-section readedCnt and totalCnt are replaced with totals over
				// all sections. With sections [0,100] and [200,300], offlineDotsCount is 200, so a
				// 50-dot report in the second section after 100 dots gives readedCnt 150 and
				// totalCnt 200.
				try {
					int nowCnt = reportData.info.getInt("readCnt");
					int totalCnt = reportData.info.getInt("totalCnt");
					int readedCnt = reportData.info.getInt("readedCnt");

					reportData.info.remove("totalCnt");
					reportData.info.remove("readedCnt");

					readOfflineCount += nowCnt;

					reportData.info.put("readedCnt", readOfflineCount);
					reportData.info.put("totalCnt", offlineDotsCount);

					// current section finished, continue with the next one
					if (readedCnt == totalCnt) {
						// A section counts as done when the processor's original readedCnt equals
						// its totalCnt; the next section by index is then requested, and the last
						// one ends the chain.
						if (currentOfflineSection != null) {
							int index = offlineSections.indexOf(currentOfflineSection);
							int indexNext = index+1;

							if (indexNext < offlineSections.size()) {
								requestOfflineSection(offlineSections.get(indexNext));
							}
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

				responseOfflineReportData(reportData);
			}
		}

		@Override
		public void onGetFWVer() {
		}

		@Override
		public void onGetOfflineDotsCnt() {
			if (penStatus != 4) return;

			// Answers one GetFlashUsedAmount request, and only while the reported capacity is at
			// least the available count; the used amount is availableDotsCnt times 8, so 1000 dots
			// give 8000.
			if (usedAmountRequested && totalFlashCapacity >= getPacketProcessor().availableDotsCnt) {
				usedAmountRequested = false;
				JSONObject data = new JSONObject();
				try {
					data.put("LONG_FLASH_USED", getPacketProcessor().availableDotsCnt * 8);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				this.onCreateMsg(new PenMsg(10, data));
			}
		}

		@Override
		public void onGetTotalSpace(int totalSpace) {
            BTLEAdt.this.totalFlashCapacity = totalSpace;
        }

		@Override
		public void onOTASizeReceived(int mSize)
		{
			if (mBLEDataSession != null) {
				mBLEDataSession.dealOTASizeReceived(mSize);
			}
		}

		@Override
		public void onOTAWriteUpdate(short usLastCmdID, boolean bSuccess, int errCode ) {
			// With a session, each result goes to the session and a success sends the next packet;
			// without one, the result is reported as a pass-through result, PenMsg 27.
			if (mBLEDataSession != null) {
				mBLEDataSession.dealOTAProcessReceived(usLastCmdID, bSuccess, errCode);

				if (bSuccess == true)
					mBLEDataSession.writePkt(connectedThread);
			}
			else {
				JSONObject data = new JSONObject();
				try {
					data.put("INT_PKT_THROUGH_PAGEID", usLastCmdID);
					data.put("BOOL_PKT_THROUGH_RESULT", bSuccess);
					data.put("INT_PKT_THROUGH_ERRCODE", errCode);
				}catch (JSONException e) {}
				responseMsg(new PenMsg(27, data));
			}
		}

		@Override
		public void onPktThrough(short usLastCmdID, boolean bSuccess, int errCode) {
			JSONObject data = new JSONObject();
			try {
				data.put("INT_PKT_THROUGH_PAGEID", usLastCmdID);
				data.put("BOOL_PKT_THROUGH_RESULT", bSuccess);
				data.put("INT_PKT_THROUGH_ERRCODE", errCode);
			}catch (JSONException e) {}
			responseMsg(new PenMsg(27, data));
		}

		@Override
		public void onStartUpdateFW(boolean bSuccess) {

		}

		/**
		 * Progress is queued to the main looper with status 7, unlike reportStatus, which runs the
		 * handler inline.
		 */
		@Override
		public void onUpdateFWProgress(byte progressbyte) {
			Message msg = Message.obtain(mConnectWatchDogThreadHandler);
			msg.what = ConnectWatchDogThreadHandler.MSGWHAT_REPORT_e;
			msg.arg1 = 7;
			msg.arg2 = progressbyte;
			mConnectWatchDogThreadHandler.sendMessage(msg);
		}

		public void releaseWriteThread ()
		{
			mWriteCharacteristicThread.release();

			// The first write completion after the flag is set cancels the 1 s fallback and
			// disconnects at once.
			if (bWillDisconnectAfterWrite == true) {
				mConnectWatchDogThreadHandler.removeCallbacks(connectedThread.disconnectRunnable);
				if (mBluetoothGatt != null)
					this.disconnect();
			}
		}

		/**
		 * The read loop runs only if the constructor set isRunning; once it ends, onLostConnection
		 * runs on this thread, which close() waits for by joining.
		 */
		@Override
		public void run ()
		{
			LogUtil.d("[BTAdt/ConnectedThread] STARTED");

			this.setName("ConnectionThread");

            if (isRunning)
            {
				this.read();
			}
            
            onLostConnection();
		}

		public void sendClearCmd() {
            cmdHandler.sendEmptyMessage(2);
        }

		public void sendNextCmd() {
		    cmdHandler.sendEmptyMessage(1);
        }

		/**
		 * The writer stops first so nothing more is sent, then the processor finishes. The empty
		 * array wakes a reader blocked in take() so it can see isRunning false.
		 */
		public void stopRunning()
        {
			LogUtil.d("[BTAdt/ConnectedThread] stopRunning()");

			if (mWriteCharacteristicThread != null) {
				mWriteCharacteristicThread.stopRunning();
				mWriteCharacteristicThread = null;
			}

			if (processor != null) {
				processor.finish();
			}

			// 連線實體取消
			isRunning = false;
			
			try {
				readQueue.put(new byte[]{});
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
        }

		/**
		 * Does nothing once stopRunning has cleared the writer.
		 */
		@Override
		public void write (AFWriterPackage data) {
			if (mWriteCharacteristicThread != null) mWriteCharacteristicThread.write(data);
		}

	}

    @Override
    public Context getContext() {
        return this.context;
    }

    /**
     * The application context is kept; with flagD the "output" raw-dot log is opened first, using
     * the context as passed in.
     */
    @Override
    public void setContext(Context context) {
    	if (GalveRoConstant.flagD) {
			try {
				FileWriter fwriter = new FileWriter(new File(
						context.getExternalFilesDir("").getAbsolutePath(),
						"output").getAbsolutePath());
				_Util.logOrigDotFileWriter = fwriter;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

    	this.context = context.getApplicationContext();
    }

    @Override
    public IAFPenBLEDataListener getBLEDataListener() {
        return this.iAFPenBLEDataListener;
    }

    /**
     * In flagB mode, setting a listener with no connection builds a protocol-2 ConnectedThread
     * without GATT and authorizes it right away, so outgoing data reaches DataToPen through
     * WriteCharacteristicThread.write.
     */
    @Override
    public void setBLEDataListener(IAFPenBLEDataListener iAFPenBLEDataListener) {
        this.iAFPenBLEDataListener = iAFPenBLEDataListener;
        if (getBLEDataListener() != null) {
            if (this.connectedThread == null) {
                if (GalveRoConstant.flagB) {
                    this.connectedThread = this.new ConnectedThread(2);
                    this.connectedThread.start();

                    this.connectedThread.onAuthorized();
                }
            }
        }
    }

    @Override
    public IAFPenMsgListener getListener() {
        return this.listener;
    }

    @Override
    public void setListener(IAFPenMsgListener listener) {
        this.listener = listener;
    }

    @Override
    public IAFPenDotListener getDotListener() {
        return this.dotListener;
    }

    @Override
    public void setDotListener(IAFPenDotListener dotListener) {
        this.dotListener = dotListener;
    }

	public void setSppMacAddress(String sppMac) {
		this.penSppAddress = sppMac;
	}
    
    /**
     * Uses a 10 s connection timeout.
     */
    @Override
    public synchronized int connectToDevice(PenInfo targetPen)
	{
		return this.connectToDevice(targetPen, 10000);
    }

    /**
     * Returns 0 when an attempt starts. The negative codes are -1 (no adapter, no address or
     * Bluetooth off), -2 (already connected, PenMsg 6), -3 (GATT connected in a state other than 1
     * or 4, no message), -4 (no device), -5 (not an LE or unknown-type device) and -6 (not idle,
     * reason penStatus + NOT_IN_IDLE). On success the state is 5 and PenMsg 1 is posted.
     */
    @Override
	public synchronized int connectToDevice(PenInfo targetPen, int timeoutMS)
	{
    	String address = targetPen.address;

		LogUtil.d("connectToDevice id:" + Thread.currentThread().getId());
		if (mBluetoothAdapter == null || address == null || !mBluetoothAdapter.isEnabled())
		{
			PenMsg msg = new PenMsg(3, "INT_CONNECT_FAILURE_REASON", Const.PenConnectionFailureInfo.BLE_ADAPTER_NOT_ENABLE);
			msg.pen_mac_address = address;
			
			responseMsg(msg);
			LogUtil.e("mBluetoothAdapter null");
			return -1;
		}
		
		if (getstate() == BluetoothProfile.STATE_CONNECTED)
		{
			if (penStatus == 4)
			{
				PenMsg msg = new PenMsg(6);
				msg.pen_mac_address = address;
				
				responseMsg(msg);
				return -2;
			}
			else if (penStatus != 1)
			{
				return -3;
			}
		}
		
		BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(address);

		if( device == null )
		{
			LogUtil.w("Device not found.  Unable to connect.");
			PenMsg msg = new PenMsg(3, "INT_CONNECT_FAILURE_REASON", Const.PenConnectionFailureInfo.BLE_ADAPTER_NOT_FOUND);
			msg.pen_mac_address = address;
			
			responseMsg(msg);
			return -4;
		}
		
		int deviceType = device.getType();
		
		if (deviceType != BluetoothDevice.DEVICE_TYPE_LE && deviceType != BluetoothDevice.DEVICE_TYPE_UNKNOWN)
		{
			LogUtil.w("MacAddress is not Bluetooth LE Type");
			PenMsg msg = new PenMsg(3, "INT_CONNECT_FAILURE_REASON", Const.PenConnectionFailureInfo.BLE_ADAPTER_TYPE_UNKNOWN);
			msg.pen_mac_address = address;
			
			responseMsg(msg);
			return -5;
		}
		
		if (penStatus != 1)
		{
			PenMsg msg = new PenMsg(3, "INT_CONNECT_FAILURE_REASON", penStatus + Const.PenConnectionFailureInfo.NOT_IN_IDLE);
			msg.pen_mac_address = address;
			
			responseMsg(msg);
			return -6;
		}

		this.targetPen = targetPen;
		
		onConnectionTry();
		responseMsg(new PenMsg(1));
		
		penBtName = device.getName();

		if (watchDog != null)
			watchDog.cancel();

		watchDog = new Timer();

		// Runs on the Timer thread if nothing cancels it within timeoutMS. The flag is set first
		// so later GATT callbacks are ignored, and the state drops to 1 before close(), so the
		// joined reader's onLostConnection posts no PenMsg 4 and only the TIMEOUT failure is
		// reported.
		watchDogTask = new TimerTask() {
			@Override
			public void run() {
				watchDogAlreadyCalled = true;

				LogUtil.d("Run WatchDot : connect failed");

				onDisconnected();
				close();

				responseMsg(new PenMsg(3, "INT_CONNECT_FAILURE_REASON", Const.PenConnectionFailureInfo.TIMEOUT));
			}
		};
		// Must be reset before connectGatt, or the new attempt's callbacks would be ignored.
		watchDogAlreadyCalled = false;
		LogUtil.d("call connectGatt");
		// autoConnect false makes a direct connection attempt over the LE transport; the result
		// arrives in onConnectionStateChange.
		mBluetoothGatt = device.connectGatt(context, false, mBluetoothGattCallback, BluetoothDevice.TRANSPORT_LE);
		try {
			watchDog.schedule(watchDogTask, timeoutMS);
		} catch (Exception e) {
			e.printStackTrace();
		}

		LogUtil.d("Trying to create a new connection.");
		return 0;
	}
    
    /**
     * True only when connectToDevice returned 0, meaning an attempt started, not that the pen is
     * connected.
     */
    @Override
    public boolean connect(PenInfo targetPen)
	{
		synchronized (this) {
			LogUtil.d("adt connect() " + targetPen.name);
			return connectToDevice(targetPen) == 0;
		}
	}

	/**
	 * Reports a scanned pen as PenMsg 5, using an empty list when there is no advertising data.
	 */
	@Override
	public synchronized void findPen(PenInfo info) {
		JSONObject data = new JSONObject();
		try {
			data.put("STRING_PEN_MAC_ADDRESS", info.customName);
			data.put("STRING_DEVICE_NAME", info.name);
			data.put("STRING_DEVICE_RSSI", info.rssi);
			List<Byte> advData = info.advData;
			data.put("STRING_DEVICE_ADVDATA", advData == null ? new ArrayList<Byte>() : advData);
		} catch (JSONException | NumberFormatException e) {
			e.printStackTrace();
		}
		responseMsg(new PenMsg(5, data));
	}
  
	/**
	 * Asks BluetoothManager for the GATT state of the current device; with no context or GATT it
	 * also resets penStatus to 1 as a side effect.
	 */
	public synchronized int getstate() {
		  if(getContext() == null || mBluetoothGatt == null){
              onDisconnected();
	    	  return BluetoothProfile.STATE_DISCONNECTED ;
	      }
	       BluetoothDevice device = mBluetoothGatt.getDevice();
           BluetoothManager bluetoothManager =(BluetoothManager)getContext().getSystemService(Context.BLUETOOTH_SERVICE);
		   return bluetoothManager.getConnectionState(device,BluetoothProfile.GATT);
		  
	 }
    
    /**
     * Returns -1 when there is no GATT. If the processor supports disabling storage, the
     * resume-storage command is written first and the link drops on its write completion or after
     * 1 s; otherwise it drops immediately. PenMsg 15 is posted either way.
     */
    @Override
	public int disconnect()
	{
		synchronized (lockDisc)
		{
			LogUtil.d("adt disconnect() ");
			if (mBluetoothAdapter == null || mBluetoothGatt == null) {
				return -1;
			}

			if (connectedThread != null)
			{
				if (connectedThread.processor.bSupportDisableStorage) {
					connectedThread.bWillDisconnectAfterWrite = true;
					connectedThread.manuallyWrite(_Util.hexStringToByteArray(_Util.HexStringCmdResumeStorage));
					mConnectWatchDogThreadHandler.postDelayed(connectedThread.disconnectRunnable, 1000);
				} else {
					connectedThread.disconnect();
				}
			}

			LogUtil.d("mBluetoothGatt.disconnect");

			responseMsg(new PenMsg(15));
		}
		return 0;
	}

	public void reconnect() {
		this.connect(targetPen);
	}

	/**
	 * Calls BluetoothDevice.removeBond through reflection; true means the call did not throw, not
	 * the value removeBond returned.
	 */
	public boolean unpairDevice(String macAddress) {
		boolean result = false;


		BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(macAddress);

		try {
			Method m = device.getClass().getMethod("removeBond", (Class[]) null);
			m.invoke(device, (Object[]) null);
			result = true;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

    @Override
    public boolean isConnected() {
        return penStatus == 4;
    }
    
    @Override
	public String getConnectedDevice() {
		LogUtil.d("adt getConnectedDevice() ");

		String strDeviceName = null;
		// The name is returned only when both the system and penStatus report connected; if
		// penStatus says 4 but the system does not, penStatus is reset to 1 and null is returned.
		if (getstate() == BluetoothProfile.STATE_CONNECTED && penStatus == 4)
		{
			BluetoothDevice device = mBluetoothGatt.getDevice();
			strDeviceName = device.getName();
		}
		else if (penStatus == 4)
		{
			penStatus = 1;
    	}
    	
		return strDeviceName;
	}

    /**
     * Returns null unless the state is 4; the name comes from the CommProcessor.
     */
    @Override
    public String getConnectDeviceName() throws ProtocolNotSupportedException {
		if(!isConnected())
		{
			return null;
		}

		CommProcessor processer = (CommProcessor) (connectedThread.getPacketProcessor());
		String DeviceName = processer.getConnectDeviceName();
    	return DeviceName;

    }

	@Override
	public String getPenAddress() {
		return this.penAddress;
	}

    @Override
    public String getPenBtName() {
        return this.penBtName;
    }

	public String getPenSppAddress() {
		return this.penSppAddress;
	}

    boolean connectPending;
    
    @Override
	public int getPenStatus() {
		return penStatus;
	}
    
    /**
     * penAddress is only assigned in onConnectionAuthorized, so while connecting it holds the last
     * authorized pen's customName.
     */
    @Override
	public String getConnectingDevice() {
		LogUtil.d("getConnectingDevice status=" + penStatus);
		if (penStatus == 5 || penStatus == 2)
		{
			return penAddress;
		}
		
		return null;
	}

    /**
     * 0 whenever no ConnectedThread exists, whatever mProtocolVer holds.
     */
    @Override
    public int getProtocolVersion() {
        if( connectedThread == null ){
            return 0;
        }
        return mProtocolVer;
    }

    /**
     * Joins the two strings with "_": fwString "1.2" and penBLEString "V20_x" give "1.2_V20_x",
     * and an empty fwString with "B" gives "_B".
     */
    @Override
    public String getFWVer() {
		LogUtil.d("getFWVer");
    	String fwBleVer = "";
    	if (fwString == null || penBLEString == null) {
    		return fwBleVer;
		}

    	if (!"".equals(fwString)) {
			fwBleVer += fwString;
		}
    	if (!"".equals(penBLEString))
		{
			fwBleVer += ("_" + penBLEString);
		}

		return fwBleVer;
	}

	@Override
	public IAFPenOfflineDataListener getOffLineDataListener() {
		return this.offlineDataListener;
	}

	@Override
	public void setOffLineDataListener(IAFPenOfflineDataListener offLineDataListener) {
		this.offlineDataListener = offLineDataListener;
	}

	@Override
	public void requestDeleteOfflineData() {
		LogUtil.d("requestDeleteOfflineData()");

		if (connectedThread == null || !connectedThread.getIsEstablished())
			return;

		CommProcessor.PKTCMD pCmd = new CommProcessor.PKTCMD (6, 105, false);
		connectedThread.addCmd(pCmd);
		connectedThread.sendNextCmd();
	}

	/**
	 * Posts the cached version strings as PenMsg 8 without asking the pen.
	 */
	@Override
	public void requestFWVer() {
		LogUtil.d("requestFWVer");
		JSONObject data = new JSONObject();
		try {
			if (!"".equals(penBLEString)) {
				data.put("STRING_FWVER", fwString + "_" + penBLEString);
			} else {
				data.put("STRING_FWVER", fwString);
			}
			responseMsg(new PenMsg(8, data));
		} catch (JSONException err) {
			err.printStackTrace();
		}
	}

    /**
	 * 錶讀剩餘資料筆數
	 */
	@Override
	public void requestMemoryInfo() {
		// Queues PKTCMD 5/104 and only runs with an established link.
		LogUtil.d("adt requestMemoryInfo()");

		if (connectedThread == null || !connectedThread.getIsEstablished())
			return;

		CommProcessor.PKTCMD pCmd = new CommProcessor.PKTCMD (5, 104, false);

		connectedThread.addCmd(pCmd);
		connectedThread.sendNextCmd();
	}

	/**
	 * 取得電池及flash狀態
	 */
	@Override
	public void requestBatInfo() {
		// Queues PKTCMD 4/103 and only runs with an established link.
		LogUtil.d("adt requestBatInfo()");

		if (connectedThread == null || !connectedThread.getIsEstablished())
			return;

		CommProcessor.PKTCMD pCmd = new CommProcessor.PKTCMD (4, 103, false);
		connectedThread.addCmd(pCmd);
		connectedThread.sendNextCmd();
	}

	/**
	 * 設定pen運作模式
	 */
	public void requestWorkingMode(int workingMode) {
		// Modes 1 to 5 send no queued command: they replace prevCmd directly, so onCreateMsg's
		// filtering follows that command, and they pass states 4, 3, 5, 6 and 7 to
		// AFRawDevice.AFDoState. Mode 6 queues PKTCMD 14/133, and any other value does nothing.
		LogUtil.d("adt requestWorkingMode() " + workingMode);

		if (connectedThread == null)
			return;

		if (workingMode == 1) {
		    connectedThread.prevCmd = new CommProcessor.PKTCMD(13, 128, false);
			AFRawDevice.AFDoState(_Util.MACZERO, 4, null);
		}
		else if (workingMode == 2) {
            connectedThread.prevCmd = new CommProcessor.PKTCMD(13, 128, false);
			AFRawDevice.AFDoState(_Util.MACZERO, 3, null);
		}
		else if (workingMode == 3) {
            connectedThread.prevCmd = new CommProcessor.PKTCMD(13, 125, false);
			AFRawDevice.AFDoState(_Util.MACZERO, 5, null);
		}
		else if (workingMode == 4) {
            connectedThread.prevCmd = new CommProcessor.PKTCMD(13, 126, false);
			AFRawDevice.AFDoState(_Util.MACZERO, 6, null);
		}
		else if (workingMode == 5) {
            connectedThread.prevCmd = new CommProcessor.PKTCMD(13, 128, false);
			AFRawDevice.AFDoState(_Util.MACZERO, 7, null);
		}
        else if (workingMode == 6) {
            connectedThread.addCmd(new CommProcessor.PKTCMD(14, 133, false));
            connectedThread.sendNextCmd();
        }
	}

	@Override
	public void setIPenCtrl(IPenCtrl penCtrl) {
		this.penCtrl = penCtrl;
	}

	@Override
	public void requestOfflineDataInfo() {
		LogUtil.d("adt requestOfflineDataInfo() ");

		// Skipped while the BLE data session status is 2 or 3, as well as when no link is
		// established.
		if (connectedThread == null || !connectedThread.getIsEstablished() || mBLEDataSession.status == 3 || mBLEDataSession.status == 2) {
			return;
		}

		CommProcessor.PKTCMD pCmd = new CommProcessor.PKTCMD (7, 106, false);

		connectedThread.addCmd(pCmd);
		connectedThread.sendNextCmd();
	}
}
