package com.galvero.pen;

import com.galvero.structure.AFAGetDots;
import com.galvero.structure.AFASetStandbytime;
import com.galvero.structure.AFAUpdateFW;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for the pen maker's native library "AFBLE", that is for the native methods of
 * {@code AFRawDevice} (host tests only: the library is not served anywhere). Registered for every
 * run in src/test/resources/robolectric.properties. It skips the class's library loading, keeps
 * the callbacks the SDK registers, answers each command (AFDoAction / AFDoState) with the event
 * CommProcessor waits for, built from the state of the {@link StandInPen} in range, and turns the
 * stand-in pen's dot notifications (AFReceivedData) into dot events (101) in the 21-byte record
 * layout CommProcessor reads. Stored dots are read out through AFEGetDots in the same records.
 *
 * <p>Record (little-endian, 21 bytes): x i16, y i16, page i32, tiltX i16, tiltY i16, pressure
 * i16, serial i32, type i8 (1 tip down, 2 tip up), reserved1 i16 (the app reads it as pressure, so
 * it carries the pressure too).
 *
 * <p>Answers come on a thread of their own, as the library calls back from its own side after the
 * pen's reply; dot events come on the caller's thread (the SDK's read thread). A command the
 * stand-in pen does not know, or one sent with no pen connected, gets the library's "no answer"
 * event 109 after {@link #NO_ANSWER_MS} ms. The stand-in pen never starts the pen-level AU1/AU2
 * handshake (events 122/123); the SDK reaches the connected state without it. Firmware update
 * (actions 11 and 12, blocks written raw, events 129-132): see {@link StandInPen}.
 */
@Implements(className = "com.galvero.pen.AFRawDevice", isInAndroidSdk = false)
public class ShadowAFRawDevice {

    static final int RECORD_SIZE = 21;
    /** Stored dots handed over per AFEGetDots call. */
    static final int OFFLINE_BATCH = 64;
    static final long NO_ANSWER_MS = 2000;
    /**
     * Time the pen takes to answer a read of its stored dots (a BLE round trip and a flash read),
     * and between its batches. The SDK takes its read mode after sending the request; an answer at
     * once would beat that, as no pen can.
     */
    static final long OFFLINE_BATCH_MS = 50;

    private static volatile AFRawDevice.IAFECallback events;
    private static volatile AFRawDevice.IAFNotifyDataCallback writer;
    /** Link state as the SDK reports it (AFDoState 1 / 2). */
    private static volatile boolean linked;
    /** settmp1: 1 = jitter filter on, 2 = off. The stand-in's dots come from a file and need none. */
    private static volatile int jitterFilter;
    private static ScheduledExecutorService libraryThread;

    @Resetter
    public static void reset() {
        events = null;
        writer = null;
        linked = false;
        jitterFilter = 0;
        StandInPen.reset();
    }

    /** No library to load. */
    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected static boolean AFSetAFECallback(AFRawDevice.IAFECallback cb) {
        events = cb;
        return true;
    }

    /**
     * The library writes its commands to the pen through this callback. The stand-in pen takes
     * its commands straight from AFDoAction, so nothing is written through it.
     */
    @Implementation
    protected static boolean AFSetNotifyDataDelegate(AFRawDevice.IAFNotifyDataCallback cb) {
        writer = cb;
        return true;
    }

    @Implementation
    protected static void settmp1(int a) {
        jitterFilter = a;
    }

    /** Pressure curve of the real library; nothing in the app calls it and the stand-in has none. */
    @Implementation
    protected static byte[] AFP(double dPressure, double dW, int width, int height, int ADCOrigin) {
        throw new UnsupportedOperationException("the stand-in library has no pressure curve");
    }

    /** Pen-level handshake step; the stand-in pen never asks for it (no event 122). */
    @Implementation
    protected static int AFDo1(long addr, byte[] data, int DataSize) {
        return 0;
    }

    /**
     * One notification from the pen: a run of 16-byte dot packets (format in {@link StandInPen}).
     * They become one dot event with a record for each. Anything else is not a dot and is left.
     * Returns the number of bytes used.
     */
    @Implementation
    protected static int AFReceivedData(byte[] source, int length, byte[] returnData) {
        AFRawDevice.IAFECallback cb = events;
        int n = returnData == null ? 0 : Math.min(length, returnData.length);
        if (cb == null || n == 0 || n % StandInPen.DOT_PACKET_SIZE != 0) {
            return 0;
        }
        ByteBuffer in = ByteBuffer.wrap(returnData, 0, n).order(ByteOrder.LITTLE_ENDIAN);
        int count = n / StandInPen.DOT_PACKET_SIZE;
        ByteBuffer out = ByteBuffer.allocate(count * RECORD_SIZE).order(ByteOrder.LITTLE_ENDIAN);
        for (int i = 0; i < count; i++) {
            if (in.get() != StandInPen.DOT_PACKET_MARK) {
                return 0;
            }
            int type = in.get();
            int page = in.getInt();
            int x = in.getShort() & 0xffff;
            int y = in.getShort() & 0xffff;
            int pressure = in.getShort() & 0xffff;
            int serial = in.getInt();
            putRecord(out, x, y, page, pressure, serial, type);
        }
        cb.evt(101, out.array());
        return n;
    }

    @Implementation
    protected static int AFDoState(long addr, int type, Object object) {
        switch (type) {
            case 1:
                linked = true;
                return 0;
            case 2:
                linked = false;
                return 0;
            case 8:
            case 9:
                // Page offsets (on, off) concern page 65600 in the real library's mapping; the
                // stand-in writes coordinates as its file gives them.
                return 0;
            case 6:
                if (object != null) {
                    // AFPaperOffset for that same mapping: not applied, see above.
                    return 0;
                }
                break;
            case 3:
            case 4:
            case 5:
            case 7:
                break;
            default:
                return -1;
        }
        final StandInPen pen = connectedPen();
        if (pen == null) {
            noAnswer();
            return 0;
        }
        synchronized (pen) {
            switch (type) {
                case 4: // to writing mode
                    pen.runningMode = StandInPen.RUNNING_MODE_WRITE;
                    answer(128, new byte[]{84});
                    break;
                case 3: // to calibration mode
                    pen.runningMode = StandInPen.RUNNING_MODE_CALIB;
                    answer(128, new byte[]{84});
                    break;
                case 7: // to OTA mode
                    pen.runningMode = StandInPen.RUNNING_MODE_OTA;
                    answer(128, new byte[]{84});
                    break;
                case 5: // start calibrating: only in calibration mode, back to it when done
                    if (pen.runningMode != StandInPen.RUNNING_MODE_CALIB) {
                        noAnswer();
                    } else {
                        answer(125, new byte[]{(byte) StandInPen.RUNNING_MODE_CALIB, 1, 0});
                    }
                    break;
                case 6: // read the running mode
                    answer(126, le(4).putInt(pen.runningMode).array());
                    break;
            }
        }
        return 0;
    }

    @Implementation
    protected static int AFDoAction(byte[] data, int type, Object object) {
        if (events == null) {
            return -1;
        }
        final StandInPen pen = connectedPen();
        if (pen == null) {
            noAnswer();
            return 0;
        }
        synchronized (pen) {
            switch (type) {
                case 3: { // firmware version, then the boot flag
                    byte[] fw = pen.fwVersion.getBytes(StandardCharsets.US_ASCII);
                    byte[] payload = new byte[fw.length + 1];
                    System.arraycopy(fw, 0, payload, 0, fw.length);
                    payload[fw.length] = (byte) (pen.onBoot ? 1 : 0);
                    answer(102, payload);
                    break;
                }
                case 4: { // battery: high byte 0x10 charging, 0x11 full, low byte the level
                    int value = pen.batteryLevel;
                    if (pen.charging) value |= pen.batteryLevel >= 10 ? 0x1100 : 0x1000;
                    answer(103, le(2).putShort((short) value).array());
                    break;
                }
                case 5: // flash size in bytes
                    answer(104, le(4).putInt(pen.flashBytes).array());
                    break;
                case 6: // clear the stored dots
                    pen.clearStored();
                    answer(105, new byte[]{1});
                    break;
                case 7: // stored-dot count, offline mode, 1 = can pause storing
                    answer(106, le(7).putInt(pen.storedDotCount()).put((byte) pen.offlineMode)
                            .putShort((short) 1).array());
                    break;
                case 8:
                    if (object instanceof AFAGetDots) {
                        sendStoredDots(pen, (AFAGetDots) object);
                    } else {
                        noAnswer();
                    }
                    break;
                case 10: // BLE version
                    answer(124, pen.bleVersion.getBytes(StandardCharsets.US_ASCII));
                    break;
                case 11: // a firmware image follows: the room the pen has for it
                    answer(129, le(4).putInt(pen.otaBegin()).array());
                    break;
                case 12: { // install the received image of the given size, reporting progress
                    final byte[] image = object instanceof AFAUpdateFW
                            ? pen.imageToInstall(((AFAUpdateFW) object).updatesize) : null;
                    if (image == null) {
                        noAnswer();
                        break;
                    }
                    answer(131, new byte[]{84});
                    for (int p = 10; p <= 100; p += 10) {
                        final int percent = p;
                        post(() -> {
                            if (percent == 100) pen.install(image);
                            events.evt(132, new byte[]{(byte) percent});
                        }, p / 10 * StandInPen.UPDATE_STEP_MS);
                    }
                    break;
                }
                case 14: // calibration parameters, readable in calibration mode
                    if (pen.runningMode == StandInPen.RUNNING_MODE_CALIB) {
                        answer(133, pen.calibParameters.clone());
                    } else {
                        noAnswer();
                    }
                    break;
                case 16: // standby seconds, power-down as hours (high byte) and minutes (low byte)
                    answer(137, le(4).putShort((short) pen.standbySeconds)
                            .putShort((short) (((pen.powerDownMinutes / 60) << 8) | (pen.powerDownMinutes % 60)))
                            .array());
                    break;
                case 17: // standby and power-down time
                case 18: // power-down time
                    if (object instanceof AFASetStandbytime) {
                        AFASetStandbytime set = (AFASetStandbytime) object;
                        boolean ok = set.minPowerdown >= 0 && set.minPowerdown < 256 * 60
                                && (type == 18 || set.secStandby >= 0);
                        if (ok) {
                            pen.powerDownMinutes = set.minPowerdown;
                            if (type == 17) pen.standbySeconds = set.secStandby;
                        }
                        answer(138, new byte[]{(byte) (ok ? 1 : 0)});
                    } else {
                        noAnswer();
                    }
                    break;
                case 20: // grip-style notifications on?
                    answer(139, le(2).putShort((short) (pen.gripNotify ? 1 : 0)).array());
                    break;
                case 21:
                    if (object instanceof AFASetPenGripSetting) {
                        pen.gripNotify = ((AFASetPenGripSetting) object).penGripEnable == 1;
                        answer(140, new byte[]{1});
                    } else {
                        noAnswer();
                    }
                    break;
                case 23: // pause storing while connected (resumes when the link drops)
                    pen.storing = false;
                    answer(142, new byte[]{1});
                    break;
                default:
                    noAnswer();
                    break;
            }
        }
        return 0;
    }

    /** Stored dots from offset, in batches; readedCnt == totalCnt marks the last one. */
    private static void sendStoredDots(StandInPen pen, AFAGetDots request) {
        final List<StandInPen.Dot> dots = pen.readStored(request.offset, request.count);
        final int total = dots.size();
        if (total == 0) {
            noAnswer();
            return;
        }
        int read = 0;
        long delay = 0;
        while (read < total) {
            int n = Math.min(OFFLINE_BATCH, total - read);
            ByteBuffer out = le(n * RECORD_SIZE);
            for (int i = 0; i < n; i++) {
                StandInPen.Dot d = dots.get(read + i);
                int serial = request.offset + read + i + 1;
                putRecord(out, d.x, d.y, d.page, d.pressure, serial, d.type());
            }
            read += n;
            final int batch = n;
            final int readed = read;
            final byte[] content = out.array();
            post(() -> events.AFEGetDots(batch, readed, total, 0, content), delay += OFFLINE_BATCH_MS);
        }
    }

    private static StandInPen connectedPen() {
        StandInPen pen = StandInPen.current();
        return pen != null && linked && pen.isConnected() ? pen : null;
    }

    static void putRecord(ByteBuffer b, int x, int y, int page, int pressure, int serial, int type) {
        b.putShort((short) x).putShort((short) y).putInt(page)
                .putShort((short) 0).putShort((short) 0).putShort((short) pressure)
                .putInt(serial).put((byte) type).putShort((short) pressure);
    }

    private static ByteBuffer le(int size) {
        return ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
    }

    /** An answer of the pen to what it was written raw (OTA blocks), decoded by the library. */
    static void reply(int event, byte[] payload) {
        answer(event, payload);
    }

    private static void answer(int event, byte[] payload) {
        post(() -> events.evt(event, payload), 0);
    }

    private static void noAnswer() {
        post(() -> events.evt(109, new byte[0]), NO_ANSWER_MS);
    }

    private static synchronized void post(Runnable r, long delayMs) {
        if (libraryThread == null) {
            libraryThread = Executors.newSingleThreadScheduledExecutor(t -> {
                Thread th = new Thread(t, "AFBLE-standin");
                th.setDaemon(true);
                return th;
            });
        }
        libraryThread.schedule(() -> {
            if (events == null) return;
            try {
                r.run();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }, delayMs, TimeUnit.MILLISECONDS);
    }
}
