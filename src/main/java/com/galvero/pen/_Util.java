package com.galvero.pen;

import android.Manifest;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.galvero.util.LogUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Static helpers and shared state of the SDK: the zero device address handed to the native
 * library, the SDK's data folders, log writers, hex conversion and the supported-device table.
 */
class _Util {
    /**
     * The native library serves a single pen, so the address it is given is always zero.
     */
    static final long MACZERO = 0L;
    static final byte[] MAC_ZERO = new byte[6];

    /**
     * Packet-interval thresholds in milliseconds: while the average interval between notifications
     * is above the current one, a high connection priority is requested again.
     */
    static final int CONNECTION_INTERVAL_THRESHOLD_ONLINE = 30;
    static final int CONNECTION_INTERVAL_THRESHOLD_OFFLINE = 15;
    static int curConnectionInterval = CONNECTION_INTERVAL_THRESHOLD_ONLINE;

    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    /**
     * Resume-storage command written raw before disconnecting, as hex. The real command bytes are
     * defined by the pen's firmware and are not known here; this named placeholder is the text
     * "RESUME_STORAGE".
     */
    static final String HexStringCmdResumeStorage = bytesToHex("RESUME_STORAGE".getBytes(StandardCharsets.US_ASCII));

    /**
     * Time of the last disconnect of a connected pen.
     */
    static long lstDisTimestamp = 0;

    static String sdkDataFolder;
    /**
     * Folder of the pen connected last, holding its "sections" and "_ono" files.
     */
    static String penVarFolder;

    static FileWriter logOrigPktFileWriter;
    static FileWriter logOrigDotFileWriter;
    static BufferedOutputStream logDotPktFileWriter;

    static List<PaperSize> paperSizes = new ArrayList<>();

    static String bytesToHex(byte[] bytes) {
        if (bytes == null) return "";
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            out[i * 2] = HEX[(bytes[i] >> 4) & 0x0f];
            out[i * 2 + 1] = HEX[bytes[i] & 0x0f];
        }
        return new String(out);
    }

    /**
     * Hex bytes separated by spaces, e.g. "0A FF".
     */
    static String bytesToHexSpace(byte[] bytes) {
        if (bytes == null) return "";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            if (i > 0) sb.append(' ');
            sb.append(HEX[(bytes[i] >> 4) & 0x0f]).append(HEX[bytes[i] & 0x0f]);
        }
        return sb.toString();
    }

    /**
     * Inverse of bytesToHex; spaces are ignored.
     */
    static byte[] hex2Byte(String hex) {
        return hexStringToByteArray(hex);
    }

    static byte[] hexStringToByteArray(String s) {
        if (s == null) return new byte[0];
        String hex = s.replace(" ", "");
        int len = hex.length() / 2;
        byte[] data = new byte[len];
        for (int i = 0; i < len; i++) {
            data[i] = (byte) ((Character.digit(hex.charAt(i * 2), 16) << 4)
                    + Character.digit(hex.charAt(i * 2 + 1), 16));
        }
        return data;
    }

    static String md5Hex(String text) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest(String.valueOf(text).getBytes(StandardCharsets.UTF_8));
            return bytesToHex(digest).toLowerCase();
        } catch (NoSuchAlgorithmException e) {
            return String.valueOf(text).replaceAll("[^A-Za-z0-9]", "_");
        }
    }

    /**
     * The SDK's folder in the app's external files (internal files when there is no external
     * storage).
     */
    static void createSDKDataFolder(Context context) {
        if (context == null) return;
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        File folder = new File(base, "afsdk");
        if (!folder.exists() && !folder.mkdirs()) {
            LogUtil.e("cannot create " + folder.getAbsolutePath());
        }
        sdkDataFolder = folder.getAbsolutePath();
    }

    /**
     * The folder of the pen reported under this name (one per pen, named by the md5 of the name).
     */
    static String findPenVarFolder(String name) {
        String base = sdkDataFolder;
        if (base == null) {
            Context ctx = BTLEAdt.getInstance().getContext();
            createSDKDataFolder(ctx);
            base = sdkDataFolder;
        }
        return new File(base == null ? "." : base, md5Hex(name)).getAbsolutePath();
    }

    static void createPenVarFolder(String name) {
        File folder = new File(findPenVarFolder(name));
        if (!folder.exists() && !folder.mkdirs()) {
            LogUtil.e("cannot create " + folder.getAbsolutePath());
        }
        penVarFolder = folder.getAbsolutePath();
    }

    /**
     * A new file in the app's external files folder for logs; null when it cannot be opened.
     */
    static BufferedOutputStream createFileToExternal(Context context, String fileName) {
        if (context == null) return null;
        File base = context.getExternalFilesDir("");
        if (base == null) {
            base = context.getFilesDir();
        }
        try {
            return new BufferedOutputStream(new FileOutputStream(new File(base, fileName)));
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The supported devices: a name pattern (group 1 is the name prefix) with the read and write
     * characteristics to use.
     */
    static HashMap<String, AFPeripheralSetting> getSupportDeviceSetting() {
        HashMap<String, AFPeripheralSetting> devices = new HashMap<>();
        String[] patterns = {GalveRoConstant.patternHW, GalveRoConstant.patternWS, GalveRoConstant.patternWPS};
        for (String pattern : patterns) {
            AFPeripheralSetting setting = new AFPeripheralSetting();
            setting.addPair(GalveRoConstant.readCharacteristicUUID.toString(),
                    GalveRoConstant.writeCharacteristicUUID.toString());
            devices.put(pattern, setting);
        }
        return devices;
    }

    /**
     * From Android 12 on, scanning and connecting each need their own permission.
     */
    static boolean checkScanConnectPermission(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            return true;
        }
        return ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED;
    }

    static boolean isCharacteristicNotifiable(BluetoothGattCharacteristic characteristic) {
        return (characteristic.getProperties()
                & (BluetoothGattCharacteristic.PROPERTY_NOTIFY | BluetoothGattCharacteristic.PROPERTY_INDICATE)) != 0;
    }

    static boolean isCharacteristicWriteWithResponse(BluetoothGattCharacteristic characteristic) {
        return (characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_WRITE) != 0;
    }

    static boolean isCharacteristicWriteWithoutResponse(BluetoothGattCharacteristic characteristic) {
        return (characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE) != 0;
    }

    /**
     * The page sizes of the books in use, in dots.
     */
    static void setPaperSizes(List<PaperSize> sizes) {
        paperSizes = sizes == null ? new ArrayList<PaperSize>() : new ArrayList<>(sizes);
    }
}
