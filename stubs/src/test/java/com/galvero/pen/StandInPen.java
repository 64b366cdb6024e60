package com.galvero.pen;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowBluetoothManager;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.regex.Pattern;

/**
 * Stand-in for the smart pen itself, the BLE peripheral (host tests only; the real pen is a device
 * and cannot be had here). It lives in Robolectric's Bluetooth shadows: it advertises to every
 * running LE scan under a name the SDK's supported-device table accepts, with manufacturer data
 * "V&lt;digits&gt;@&lt;theme key&gt;"; it accepts the GATT connection, offers a service with the notify
 * characteristic (with its 0x2902 descriptor) and the write characteristic of that table, and
 * reports connection, service discovery, descriptor and characteristic writes and the MTU back to
 * the app's BluetoothGattCallback asynchronously, on its own thread, as the Bluetooth stack does.
 * It keeps the pen's state (firmware and BLE versions, battery, flash, stored dots, standby and
 * power-down time, grip setting, running mode), which {@link ShadowAFRawDevice}, the stand-in for
 * the native library, reads to answer the SDK's commands.
 *
 * <p>The pen writes what a plain text file gives it: live, as notifications once connected
 * ({@link #writeLive}), or into its memory as offline data that the SDK downloads later
 * ({@link #storeOffline}). Live dots are stored as well, as the pen stores everything it writes.
 *
 * <h3>Dot file format</h3>
 * UTF-8 text, one dot a line, fields separated by blanks:
 * <pre>
 *   page x y pressure down|up
 * </pre>
 * page is the paper's page code (notebook A5 pages 1-96, board 65511, A4 65523 in the bundled
 * catalog); x and y are in the paper's dot units (600 per inch) from the top left corner, 0-32767;
 * pressure is 0-32767 (the app draws with about 0-1024). "down" is a point written with the tip
 * on the paper; "up" ends the stroke where the tip leaves the paper. Blank lines and everything
 * after '#' are ignored. Example:
 * <pre>
 *   # a short line on page 1
 *   1 600 700 480 down
 *   1 620 700 510 down
 *   1 640 700 0 up
 * </pre>
 *
 * <h3>Dot notification (stand-in's own wire format)</h3>
 * The real pen's packets are decoded inside the native library and are not known, so this pen
 * sends one dot per notification in a format of its own, which {@link ShadowAFRawDevice} decodes:
 * 16 bytes, little-endian: 'D' (0x44), type (1 = tip down, 2 = tip up), page (u32), x (u16), y
 * (u16), pressure (u16), serial (u32: the number of dots stored in the pen up to this one).
 *
 * <h3>Firmware update (OTA)</h3>
 * Action 11 begins a transfer: the pen drops any image it had received and answers event 129 with
 * the room it has for one ({@link #OTA_ROOM}). The SDK then writes the image raw to the write
 * characteristic in blocks {@code FF FE | 8-byte header | page (<= 256 bytes, padded to even) |
 * CRC-16/XMODEM big-endian over header + page | FF FD}, split by the MTU; the pen puts each block
 * together, checks its CRC and acknowledges it with event 130 (i16 block number counted from 0, u8
 * 1 = ok, i16 error 0). A block with a bad CRC is dropped unanswered: the SDK sends it again after
 * its timeout. The header carries nothing the pen can use (the SDK leaves it zero), so blocks are
 * numbered in the order they arrive. The end block {@code 00 17 00 04 84 21 00 00 | CRC | 00 00 00 00}
 * closes the transfer: the received pages are the image followed by its length (u32 big-endian) and
 * perhaps one pad byte; the pen keeps the image ({@link #receivedImage()}) and acknowledges with
 * block number 0x8421, ok only when the length matches. Action 12 (AFAUpdateFW) installs the kept
 * image when its size is the one given: event 131 with 84 (started), then event 132 with the
 * percentage every {@link #UPDATE_STEP_MS} ms in steps of 10; at 100 the image is the pen's
 * firmware ({@link #installedFirmware()}). Without such an image the pen does not answer.
 *
 * <p>Use: {@code StandInPen pen = StandInPen.install();} before the app scans (the adapter is
 * turned on; the test grants the Bluetooth permissions itself). Advertisements go out every
 * {@link #ADVERTISING_INTERVAL_MS} ms of the main looper's clock, so idle it with time (e.g.
 * {@code ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS)}).
 */
public final class StandInPen {

    public static final String NAME = "60HW-5A17E0";
    /** A locally administered address: no vendor's device. */
    public static final String ADDRESS = "02:60:48:57:5A:17";
    public static final String THEME_KEY = "STANDIN";
    /** Manufacturer data: "V" + advertising data version + "@" + theme key. */
    public static final String MANUFACTURER_DATA = "V1@" + THEME_KEY;
    public static final long ADVERTISING_INTERVAL_MS = 100;

    static final int RSSI = -52;
    /** Largest ATT MTU the pen accepts. */
    static final int MAX_MTU = 247;
    static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    static final int DOT_PACKET_SIZE = 16;
    static final byte DOT_PACKET_MARK = 'D';
    /** Bytes of flash one stored dot takes (the SDK reports used flash as stored dots x 8). */
    static final int BYTES_PER_STORED_DOT = 8;

    /** Running modes as the app names them (PageViewControlActivity): write, book-calib, calibrating, OTA. */
    static final int RUNNING_MODE_WRITE = 1;
    static final int RUNNING_MODE_CALIB = 2;
    static final int RUNNING_MODE_CALIBRATING = 3;
    static final int RUNNING_MODE_OTA = 4;

    /** Bytes the pen has for a firmware image (answered to action 11). */
    static final int OTA_ROOM = 512 * 1024;
    /** Largest OTA block: marks, header, a 256-byte page, CRC. */
    static final int OTA_BLOCK_MAX = 2 + 8 + 256 + 2 + 2;
    static final int OTA_END_BLOCK_SIZE = 14;
    static final int OTA_END_MARK = 0x8421;
    /** Time between two progress reports while the pen installs an image. */
    static final long UPDATE_STEP_MS = 50;

    private static volatile StandInPen current;

    /** One dot as the pen writes it. */
    public static final class Dot {
        public final int page;
        public final int x;
        public final int y;
        public final int pressure;
        /** true: tip on the paper (type 1); false: tip lifted, end of stroke (type 2). */
        public final boolean down;

        public Dot(int page, int x, int y, int pressure, boolean down) {
            this.page = page;
            this.x = x;
            this.y = y;
            this.pressure = pressure;
            this.down = down;
        }

        int type() {
            return down ? 1 : 2;
        }
    }

    // ---- the pen's state (guarded by this) ----
    final String fwVersion = "1.0.0";
    final boolean onBoot = false;
    /** "V&lt;n&gt;_..." with n >= 18 lets the SDK ask for the large MTU. */
    final String bleVersion = "V20_STANDIN";
    /** Battery level 0-10, as the app reads it (DeviceInfoActivity shows level x 10 %). */
    final int batteryLevel = 8;
    final boolean charging = false;
    final int flashBytes = 8 * 1024 * 1024;
    /** Offline mode reported with the stored-dot count: 0 = usable online and offline. */
    final int offlineMode = 0;
    int standbySeconds = 300;
    int powerDownMinutes = 30;
    boolean gripNotify = false;
    int runningMode = RUNNING_MODE_WRITE;
    /** Calibration parameters of the sensor, as read out in calibration mode. */
    final byte[] calibParameters = {0x1E, 0x00, 0x40, 0x00, 0x22, 0x01, 0x7F, 0x00};
    boolean storing = true;
    private final List<Dot> stored = new ArrayList<>();
    /** OTA: a transfer is open (after action 11, until its end block). */
    private boolean otaReceiving;
    private final ByteArrayOutputStream otaPages = new ByteArrayOutputStream();
    private final ByteArrayOutputStream otaBlock = new ByteArrayOutputStream();
    private int otaBlocks;
    /** The image of the last complete transfer, and the image installed from it (null: none). */
    private byte[] otaImage;
    private byte[] firmware;

    // ---- the radio ----
    private final BluetoothAdapter adapter;
    private final BluetoothDevice device;
    private final ScanResult advertisement;
    private final String serviceReadUuid;
    private final String serviceWriteUuid;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService stack = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "StandInPen-stack");
        t.setDaemon(true);
        return t;
    });
    private volatile BluetoothGatt gatt;
    private volatile BluetoothGattCallback appCallback;
    private volatile BluetoothGattCharacteristic notifyCharacteristic;
    private volatile boolean linkUp;
    private volatile boolean notifying;
    private volatile int mtu = 23;
    private volatile boolean advertising;

    private final Runnable advertise = new Runnable() {
        @Override
        public void run() {
            if (!advertising) return;
            if (!linkUp && adapter.isEnabled()) {
                BluetoothLeScanner scanner = adapter.getBluetoothLeScanner();
                if (scanner != null) {
                    for (ScanCallback cb : shadowOf(scanner).getScanCallbacks()) {
                        cb.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, advertisement);
                    }
                }
            }
            mainHandler.postDelayed(this, ADVERTISING_INTERVAL_MS);
        }
    };

    /**
     * Turns the Bluetooth adapter on and puts a stand-in pen in range, replacing any earlier one.
     * It advertises until a central connects and again after it disconnects.
     */
    public static synchronized StandInPen install() {
        return install(THEME_KEY);
    }

    /** Puts in range a pen whose manufacturer data carries the given theme key. */
    public static synchronized StandInPen install(String themeKey) {
        if (current != null) {
            current.remove();
        }
        current = new StandInPen(themeKey);
        current.startAdvertising();
        return current;
    }

    /** Takes the pen out of range between tests (called by ShadowAFRawDevice's resetter). */
    static synchronized void reset() {
        if (current != null) {
            current.advertising = false;
            current.linkUp = false;
            current.stack.shutdownNow();
            current = null;
        }
    }

    /** The pen in range, or null. */
    static StandInPen current() {
        return current;
    }

    private StandInPen(String themeKey) {
        Map.Entry<String, AFPeripheralSetting> setting = null;
        for (Map.Entry<String, AFPeripheralSetting> e : _Util.getSupportDeviceSetting().entrySet()) {
            if (Pattern.compile(e.getKey()).matcher(NAME).matches()) {
                setting = e;
                break;
            }
        }
        if (setting == null || setting.getValue().readCharacteristic.isEmpty()) {
            throw new IllegalStateException("no supported-device entry matches " + NAME);
        }
        serviceReadUuid = setting.getValue().readCharacteristic.get(0);
        serviceWriteUuid = setting.getValue().writeCharacteristic.get(0);

        adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setState(BluetoothAdapter.STATE_ON);
        shadowOf(adapter).setEnabled(true);
        device = adapter.getRemoteDevice(ADDRESS);
        ShadowBluetoothDevice shadowDevice = shadowOf(device);
        shadowDevice.setName(NAME);
        shadowDevice.setType(BluetoothDevice.DEVICE_TYPE_LE);
        shadowDevice.setGattConnectionInterceptor(this::onNewGattConnection);
        advertisement = new ScanResult(device, ScanRecord.parseFromBytes(advertisingData("V1@" + themeKey)), RSSI,
                SystemClock.elapsedRealtimeNanos());
    }

    /** Flags, complete local name, manufacturer specific data (AD type 0xFF). */
    private static byte[] advertisingData(String manufacturerData) {
        byte[] name = NAME.getBytes(StandardCharsets.US_ASCII);
        byte[] manufacturer = manufacturerData.getBytes(StandardCharsets.US_ASCII);
        ByteBuffer b = ByteBuffer.allocate(3 + 2 + name.length + 2 + manufacturer.length);
        b.put((byte) 2).put((byte) 0x01).put((byte) 0x06);
        b.put((byte) (name.length + 1)).put((byte) 0x09).put(name);
        b.put((byte) (manufacturer.length + 1)).put((byte) 0xFF).put(manufacturer);
        return b.array();
    }

    private static BluetoothManager bluetoothManager() {
        return (BluetoothManager) RuntimeEnvironment.getApplication().getSystemService(Context.BLUETOOTH_SERVICE);
    }

    private void startAdvertising() {
        advertising = true;
        mainHandler.post(advertise);
    }

    private void remove() {
        advertising = false;
        mainHandler.removeCallbacks(advertise);
        shadowOf(device).setGattConnectionInterceptor(null);
        linkUp = false;
        stack.shutdownNow();
    }

    /** Called by Robolectric when the app calls connectGatt on this pen. */
    private void onNewGattConnection(BluetoothGatt newGatt) {
        ShadowBluetoothGatt shadowGatt = shadowOf(newGatt);
        BluetoothGattCallback app = shadowGatt.getGattCallback();
        BluetoothGattService service = buildService();
        gatt = newGatt;
        appCallback = app;
        notifying = false;
        mtu = 23;
        shadowGatt.setGattCallback(new Relay(app));
        shadowGatt.addDiscoverableService(service);
        shadowGatt.allowCharacteristicNotification(notifyCharacteristic);
        // The link comes up a moment later, reported like any stack event.
        stack.execute(() -> shadowGatt.notifyConnection(ADDRESS));
    }

    private BluetoothGattService buildService() {
        BluetoothGattService service = new BluetoothGattService(GalveRoConstant.serviceUUID,
                BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(UUID.fromString(serviceReadUuid),
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        notify.addDescriptor(new BluetoothGattDescriptor(CCCD,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        BluetoothGattCharacteristic write = new BluetoothGattCharacteristic(UUID.fromString(serviceWriteUuid),
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
                BluetoothGattCharacteristic.PERMISSION_WRITE);
        service.addCharacteristic(notify);
        service.addCharacteristic(write);
        notifyCharacteristic = notify;
        return service;
    }

    /** True while a central is connected (the GATT link is up and not closed). */
    public boolean isConnected() {
        BluetoothGatt g = gatt;
        return linkUp && g != null && !shadowOf(g).isClosed();
    }

    /** The MTU agreed with the central. */
    public int mtu() {
        return mtu;
    }

    /** Number of dots in the pen's memory. */
    public synchronized int storedDotCount() {
        return stored.size();
    }

    // ---- writing ----

    /** Writes the dots of the file live: each one is notified to the connected central. */
    public void writeLive(File dotFile) throws IOException {
        try (InputStream in = new FileInputStream(dotFile)) {
            writeLive(in);
        }
    }

    /**
     * Writes the dots read from the stream live. Returns once every dot has been handed to the
     * central; throws IllegalStateException when no central is connected with notifications on.
     */
    public void writeLive(InputStream dotFile) throws IOException {
        final List<Dot> dots = readDots(dotFile);
        if (!isConnected() || !notifying) {
            throw new IllegalStateException("the stand-in pen has no connected central listening to it");
        }
        Future<?> done = stack.submit(() -> {
            for (Dot dot : dots) {
                int serial = store(dot);
                if (!notifyPacket(dotPacket(dot, serial))) {
                    throw new IllegalStateException("the central went away while the pen was writing");
                }
            }
        });
        try {
            done.get(60, TimeUnit.SECONDS);
        } catch (InterruptedException | TimeoutException e) {
            throw new IOException("live writing did not finish", e);
        } catch (ExecutionException e) {
            if (e.getCause() instanceof RuntimeException) throw (RuntimeException) e.getCause();
            throw new IOException(e.getCause());
        }
    }

    /** Writes the dots of the file into the pen's memory, as written away from the phone. */
    public void storeOffline(File dotFile) throws IOException {
        try (InputStream in = new FileInputStream(dotFile)) {
            storeOffline(in);
        }
    }

    public void storeOffline(InputStream dotFile) throws IOException {
        List<Dot> dots = readDots(dotFile);
        synchronized (this) {
            boolean was = storing;
            storing = true;
            for (Dot dot : dots) {
                store(dot);
            }
            storing = was;
        }
    }

    /**
     * Stores a written dot while storing is on and the flash has room. Returns the number of dots
     * stored up to and including this one (the dot's serial).
     */
    private synchronized int store(Dot dot) {
        if (storing && (long) (stored.size() + 1) * BYTES_PER_STORED_DOT <= flashBytes) {
            stored.add(dot);
        }
        return stored.size();
    }

    /** Stored dots from offset, at most count of them, each with its serial (index + 1). */
    synchronized List<Dot> readStored(int offset, int count) {
        if (offset < 0 || offset >= stored.size() || count <= 0) {
            return Collections.emptyList();
        }
        int end = (int) Math.min((long) offset + count, stored.size());
        return new ArrayList<>(stored.subList(offset, end));
    }

    synchronized void clearStored() {
        stored.clear();
    }

    // ---- firmware update (format at the top of this class) ----

    /** The image of the last complete OTA transfer, or null. */
    public synchronized byte[] receivedImage() {
        return otaImage == null ? null : otaImage.clone();
    }

    /** The firmware image installed by an update, or null while the pen runs its own. */
    public synchronized byte[] installedFirmware() {
        return firmware == null ? null : firmware.clone();
    }

    /** Action 11: a new transfer begins. Returns the room for an image. */
    synchronized int otaBegin() {
        otaReceiving = true;
        otaPages.reset();
        otaBlock.reset();
        otaBlocks = 0;
        otaImage = null;
        return OTA_ROOM;
    }

    /** The received image if it has the given size, else null. */
    synchronized byte[] imageToInstall(int size) {
        return otaImage != null && otaImage.length == size ? otaImage : null;
    }

    synchronized void install(byte[] image) {
        firmware = image.clone();
    }

    /** Raw bytes the central wrote (stack thread): OTA blocks are acknowledged, anything else is left. */
    private void onWritten(byte[] value) {
        byte[] ack;
        synchronized (this) {
            ack = otaReceive(value);
        }
        if (ack != null) ShadowAFRawDevice.reply(130, ack);
    }

    private byte[] otaReceive(byte[] value) {
        if (!otaReceiving || value == null || value.length == 0) return null;
        if (otaBlock.size() == 0 && !(value.length >= 2 && value[0] == (byte) 0xFF && value[1] == (byte) 0xFE)) {
            return value.length == OTA_END_BLOCK_SIZE && crcAt(value, 0, 8) && u16(value, 4) == OTA_END_MARK
                    ? otaEnd() : null;
        }
        otaBlock.write(value, 0, value.length);
        byte[] b = otaBlock.toByteArray();
        int n = b.length;
        boolean framed = n >= 14 && b[n - 2] == (byte) 0xFF && b[n - 1] == (byte) 0xFD;
        if (framed && crcAt(b, 2, n - 6)) {
            otaPages.write(b, 10, n - 14);
            otaBlock.reset();
            return otaAck(otaBlocks++, true);
        }
        if (n >= OTA_BLOCK_MAX) otaBlock.reset(); // damaged: dropped, the central sends it again
        return null;
    }

    /** The end block: the pages hold the image, its length (u32 big-endian) and perhaps a pad byte. */
    private byte[] otaEnd() {
        byte[] s = otaPages.toByteArray();
        otaReceiving = false;
        otaBlock.reset();
        for (int len = s.length - 4; len >= Math.max(0, s.length - 5); len--) {
            if (len >= 0 && ByteBuffer.wrap(s, len, 4).getInt() == len) {
                otaImage = Arrays.copyOf(s, len);
                return otaAck(OTA_END_MARK, true);
            }
        }
        return otaAck(OTA_END_MARK, false);
    }

    private static byte[] otaAck(int block, boolean ok) {
        return ByteBuffer.allocate(5).order(ByteOrder.LITTLE_ENDIAN).putShort((short) block)
                .put((byte) (ok ? 1 : 0)).putShort((short) 0).array();
    }

    private static int u16(byte[] b, int at) {
        return ((b[at] & 0xff) << 8) | (b[at + 1] & 0xff);
    }

    /** True when the big-endian CRC-16/XMODEM of b[from, from + len) follows it. */
    private static boolean crcAt(byte[] b, int from, int len) {
        int crc = 0;
        for (int i = from; i < from + len; i++) {
            crc ^= (b[i] & 0xff) << 8;
            for (int k = 0; k < 8; k++) {
                crc = (crc & 0x8000) != 0 ? ((crc << 1) ^ 0x1021) & 0xffff : (crc << 1) & 0xffff;
            }
        }
        return u16(b, from + len) == crc;
    }

    static byte[] dotPacket(Dot dot, int serial) {
        ByteBuffer b = ByteBuffer.allocate(DOT_PACKET_SIZE).order(ByteOrder.LITTLE_ENDIAN);
        b.put(DOT_PACKET_MARK).put((byte) dot.type()).putInt(dot.page)
                .putShort((short) dot.x).putShort((short) dot.y).putShort((short) dot.pressure)
                .putInt(serial);
        return b.array();
    }

    /** Sends one notification; on the stack thread. False when nobody is listening. */
    private boolean notifyPacket(byte[] packet) {
        BluetoothGattCharacteristic ch = notifyCharacteristic;
        BluetoothGattCallback app = appCallback;
        if (!isConnected() || !notifying || ch == null || app == null) {
            return false;
        }
        byte[] value = packet.clone();
        ch.setValue(value);
        app.onCharacteristicChanged(gatt, ch, value);
        return true;
    }

    // ---- the dot file ----

    /** Reads a dot file (format at the top of this class). */
    public static List<Dot> readDots(InputStream in) throws IOException {
        List<Dot> dots = new ArrayList<>();
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        String line;
        int lineNo = 0;
        while ((line = reader.readLine()) != null) {
            lineNo++;
            int hash = line.indexOf('#');
            if (hash >= 0) line = line.substring(0, hash);
            line = line.trim();
            if (line.isEmpty()) continue;
            String[] f = line.split("\\s+");
            if (f.length != 5) {
                throw new IOException("line " + lineNo + ": expected 'page x y pressure down|up', got '" + line + "'");
            }
            try {
                int page = Integer.parseInt(f[0]);
                int x = Integer.parseInt(f[1]);
                int y = Integer.parseInt(f[2]);
                int pressure = Integer.parseInt(f[3]);
                boolean down;
                if ("down".equalsIgnoreCase(f[4])) down = true;
                else if ("up".equalsIgnoreCase(f[4])) down = false;
                else throw new IOException("line " + lineNo + ": last field must be down or up, got '" + f[4] + "'");
                if (page < 0 || x < 0 || x > Short.MAX_VALUE || y < 0 || y > Short.MAX_VALUE
                        || pressure < 0 || pressure > Short.MAX_VALUE) {
                    throw new IOException("line " + lineNo + ": value out of range in '" + line + "'");
                }
                dots.add(new Dot(page, x, y, pressure, down));
            } catch (NumberFormatException e) {
                throw new IOException("line " + lineNo + ": not a number in '" + line + "'", e);
            }
        }
        return dots;
    }

    // ---- the stack: events from the peripheral side reach the app on the stack thread ----

    private void onLinkUp() {
        linkUp = true;
        // BluetoothManager.getConnectionState(device, GATT) reads Robolectric's device list.
        shadowOf(bluetoothManager()).addDevice(BluetoothProfile.GATT, BluetoothProfile.STATE_CONNECTED, device);
        advertising = false;
        mainHandler.removeCallbacks(advertise);
    }

    private void onLinkDown() {
        linkUp = false;
        notifying = false;
        // The list cannot lose one entry; the stand-in pen is the only device in it.
        ShadowBluetoothManager.reset();
        synchronized (this) {
            // A dropped link ends any storage pause the central asked for.
            storing = true;
        }
        if (!stack.isShutdown()) {
            mainHandler.post(() -> {
                if (current == this) startAdvertising();
            });
        }
    }

    /**
     * Stands between Robolectric's BluetoothGatt shadow, which calls back at once on the caller's
     * thread, and the app's callback: every event is delivered later on the stack thread, in
     * order, as the real stack delivers them on its binder thread. The pen sees the events that
     * concern it on the way (link, notification switch, MTU, written bytes).
     */
    private final class Relay extends BluetoothGattCallback {
        private final BluetoothGattCallback app;

        Relay(BluetoothGattCallback app) {
            this.app = app;
        }

        private void deliver(Runnable r) {
            if (stack.isShutdown()) return;
            stack.execute(() -> {
                try {
                    r.run();
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            });
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            deliver(() -> {
                if (newState == BluetoothProfile.STATE_CONNECTED) onLinkUp();
                else if (newState == BluetoothProfile.STATE_DISCONNECTED) onLinkDown();
                app.onConnectionStateChange(g, status, newState);
            });
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            deliver(() -> app.onServicesDiscovered(g, status));
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
            final byte[] value = d.getValue() == null ? null : d.getValue().clone();
            deliver(() -> {
                if (CCCD.equals(d.getUuid()) && d.getCharacteristic() == notifyCharacteristic) {
                    notifying = Arrays.equals(value, BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                }
                app.onDescriptorWrite(g, d, status);
            });
        }

        @Override
        public void onDescriptorRead(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
            deliver(() -> app.onDescriptorRead(g, d, status));
        }

        @Override
        public void onDescriptorRead(BluetoothGatt g, BluetoothGattDescriptor d, int status, byte[] value) {
            deliver(() -> app.onDescriptorRead(g, d, status, value));
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            // The pen acknowledges every write. Its commands reach it through the native
            // stand-in; of the raw bytes written here it takes OTA blocks (resume storage and
            // JSON change nothing in it).
            final byte[] value = c.getValue() == null ? null : c.getValue().clone();
            deliver(() -> {
                onWritten(value);
                app.onCharacteristicWrite(g, c, status);
            });
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            deliver(() -> app.onCharacteristicRead(g, c, status));
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, byte[] value, int status) {
            deliver(() -> app.onCharacteristicRead(g, c, value, status));
        }

        @Override
        public void onMtuChanged(BluetoothGatt g, int requested, int status) {
            final int agreed = Math.max(23, Math.min(requested, MAX_MTU));
            deliver(() -> {
                mtu = agreed;
                app.onMtuChanged(g, agreed, status);
            });
        }

        @Override
        public void onReadRemoteRssi(BluetoothGatt g, int rssi, int status) {
            deliver(() -> app.onReadRemoteRssi(g, RSSI, status));
        }

        @Override
        public void onReliableWriteCompleted(BluetoothGatt g, int status) {
            deliver(() -> app.onReliableWriteCompleted(g, status));
        }

        @Override
        public void onConnectionUpdated(BluetoothGatt g, int interval, int latency, int timeout, int status) {
            deliver(() -> app.onConnectionUpdated(g, interval, latency, timeout, status));
        }

        @Override
        public void onPhyUpdate(BluetoothGatt g, int txPhy, int rxPhy, int status) {
            deliver(() -> app.onPhyUpdate(g, txPhy, rxPhy, status));
        }

        @Override
        public void onPhyRead(BluetoothGatt g, int txPhy, int rxPhy, int status) {
            deliver(() -> app.onPhyRead(g, txPhy, rxPhy, status));
        }
    }
}
