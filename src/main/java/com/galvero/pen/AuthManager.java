/*
 * Checks whether the app may run by asking a remote verification service, and remembers a positive
 * answer until the server's expiry time. verifyAppStatus is the entry point. On a cache miss it
 * runs on a single background thread: generateAuthPacket encrypts a small JSON with AES-CBC and a
 * random IV, and tryConnectServer posts it to the primary URL and then the backup URL.
 * handleServerResponse or updateFailCount then updates SharedPreferences. Results are delivered to
 * the caller on the main thread through postResult, and failures are counted at most once per
 * calendar day.
 */
package com.galvero.pen;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.util.Log;

import com.galvero.util.LogUtil;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

public class AuthManager {
    /**
     * Receives raw JSON text, either the server's body or a status object built locally.
     */
    public interface Callback {
        void onResult(String jsonResponse);
    }

    /**
     * The key bytes are this string's UTF-8 encoding, and AES accepts only 16, 24 or 32 bytes; any
     * other length makes cipher.init throw, so generateAuthPacket returns null.
     */
    private static final String AES_KEY = "<AES_KEY_PLACEHOLDER>"; // 與伺服器一致的 key
    private static final String ALGORITHM = "AES/CBC/PKCS5Padding";
    /**
     * Ceiling for the stored failure count; updateFailCount stops incrementing once it is reached.
     */
    private static final int MAX_FAIL_COUNT = 3;
    private static final String PREF_NAME = "AuthPrefs";
    private static final String KEY_FAIL_COUNT = "failCount";
    private static final String KEY_LAST_FAIL_DATE = "lastFailDate";
    private static final String KEY_EXPIRED_DATE = "expiredDate";
    private static final String SERVER_URL = "https://auth.example/verify";
    private static final String BACKUP_SERVER_URL = "https://auth-backup.example:8327/verify";
    private final SharedPreferences prefs;
    /**
     * One worker thread, so verification tasks run one after another and their read-then-write
     * updates of the failure count do not interleave.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public AuthManager(Context context) {
        prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    // 生成認證封包 (Base64格式)
    private String[] generateAuthPacket() {
        // Returns an array of ciphertext and IV, both Base64, or null if any step throws.
        // Base64.DEFAULT inserts line breaks, which tryConnectServer strips before sending.
        try {
            long timestamp = System.currentTimeMillis();

            // 準備要加密的 JSON 資料
            JSONObject jsonData = new JSONObject();
            jsonData.put("xbtime", ConstRuntime.BUILD_TIME());
            jsonData.put("platform", "android");
            jsonData.put("search", GalveRoVariant.i);
            jsonData.put("timestamp", timestamp);
            jsonData.put("i", 1);

            String jsonString = jsonData.toString();

            // 生成隨機 IV
            byte[] iv = new byte[16];
            // A fresh 16-byte IV, matching the AES block size that CBC requires, is drawn for
            // every packet and sent alongside the ciphertext.
            new SecureRandom().nextBytes(iv);
            IvParameterSpec ivSpec = new IvParameterSpec(iv);

            // 加密
            SecretKeySpec keySpec = new SecretKeySpec(AES_KEY.getBytes(StandardCharsets.UTF_8), "AES");
            Cipher cipher = Cipher.getInstance(ALGORITHM);
            cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);

            byte[] encryptedData = cipher.doFinal(jsonString.getBytes(StandardCharsets.UTF_8));

            // 返回 Base64 編碼的加密資料和 IV
            String[] result = new String[2];
            result[0] = Base64.encodeToString(encryptedData, Base64.DEFAULT);
            result[1] = Base64.encodeToString(iv, Base64.DEFAULT);
            return result;

        } catch (Exception e) {
            LogUtil.e("AuthManager" + "Packet generation failed" + e.getMessage());
            return null;
        }
    }

    private void handleServerResponse(String response, Callback callback) {
        // Plain substring test, so a body with spaces around the colon is not treated as valid. A
        // valid reply stores the expiry and resets the failure count, and any other reply counts
        // as a failure. The callback gets the raw body in both cases.
        if (response.contains("\"status\":\"valid\"")) {
            // 解析伺服器返回的expiredDate
            long expiredDate = parseExpiredDate(response);

            // 存儲到 SharedPreferences
            prefs.edit()
                    .putLong(KEY_EXPIRED_DATE, expiredDate)
                    .putInt(KEY_FAIL_COUNT, 0) // 重置失敗次數
                    .apply();
        } else {
            // 更新失敗次數
            updateFailCount();
        }
        postResult(callback, response);
    }

    // 檢查快取有效性
    private boolean isCacheValid() {
        // Zero when nothing is stored, so the comparison is false and the cache counts as missing.
        long expiredDate = prefs.getLong(KEY_EXPIRED_DATE, 0);
        long currentTime = System.currentTimeMillis();

        // 如果當前時間還沒超過過期日期，則認為快取有效
        return currentTime < expiredDate;
    }

    /**
     * A cache hit answers on the main thread without any network work. Otherwise the background
     * task tries the primary server and falls back to the backup only when the primary call threw.
     */
    public void verifyAppStatus(Callback callback) {
        // 首先檢查快取是否有效
        if (isCacheValid()) {
            postResult(callback, "{\"status\":\"valid\"}");
            return;
        }

        executor.execute(() -> {
            // 生成認證封包
            String[] packet = generateAuthPacket();
            if (packet == null) {
                updateFailCount();
                postResult(callback, "{\"status\":\"error\",\"message\":\"Packet generation failed\"}");
                return;
            }
            String response = tryConnectServer(SERVER_URL, packet);
            LogUtil.d("auth0result=" + response);
            // A null response means the request itself failed. An HTTP error status comes back as
            // an error JSON string, which handleServerResponse counts as a failure, and the backup
            // server is not tried.
            if (response != null) {
                handleServerResponse(response, callback);
                return;
            }

            response = tryConnectServer(BACKUP_SERVER_URL, packet);
            LogUtil.d("auth1result=" + response);
            if (response != null) {
                handleServerResponse(response, callback);
                // 如果失敗次數已經超過上限，返回 unavailable
                if (prefs.getInt(KEY_FAIL_COUNT, 0) >= MAX_FAIL_COUNT) {
                    postResult(callback, "{\"status\":\"unavailable\"}");
                }
                return;
            }

            // 所有伺服器都無法連接
            updateFailCount();

            postResult(callback, "{\"status\":\"error\",\"message\":\"Both servers unreachable\"}");
        });
    }

    // 解析expiredDate
    private long parseExpiredDate(String response) {
        try {
            // 解析JSON回應中的expiredDate
            String expiredDateStr = response.split("\"expiredDate\":\"")[1].split("\"")[0];

            // 將ISO日期字符串轉換為時間戳
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));

            return sdf.parse(expiredDateStr).getTime();
        } catch (Exception e) {
            LogUtil.e("AuthManager" + "Failed to parse expiredDate" + e.getMessage());
            // 如果解析失敗，設置一個預設的過期時間（例如現在時間+24小時）
            return System.currentTimeMillis() + 24 * 60 * 60 * 1000;
        }
    }

    // 在UI線程執行回調
    private void postResult(Callback callback, String result) {
        // The callback is invoked later on the main looper, so a null callback throws there rather
        // than in the caller.
        mainHandler.post(() -> callback.onResult(result));
    }

    // 嘗試連接伺服器
    private String tryConnectServer(String serverUrl, String[] packet) {
        try {
            URL url = new URL(serverUrl);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            conn.setDoOutput(true);
            conn.setDoInput(true);

            // 設置超時
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);

            // 發送數據
            String jsonInputString = String.format(
                    "{\"data\":\"%s\",\"iv\":\"%s\"}",
                    packet[0].replace("\n", ""),
                    packet[1].replace("\n", "")
            );

            try (OutputStream os = conn.getOutputStream()) {
                byte[] input = jsonInputString.getBytes(StandardCharsets.UTF_8);
                os.write(input, 0, input.length);
            }

            // 讀取響應
            int responseCode = conn.getResponseCode();
            // Any status other than 200 becomes a synthetic reply; for example 503 yields a body
            // whose message reads Server error: 503, which callers treat as an answer rather than
            // an unreachable server.
            if (responseCode == HttpURLConnection.HTTP_OK) {
                BufferedReader br = new BufferedReader(
                        new InputStreamReader(conn.getInputStream()));
                StringBuilder response = new StringBuilder();
                String responseLine;
                while ((responseLine = br.readLine()) != null) {
                    response.append(responseLine);
                }
                br.close();
                conn.disconnect();
                return response.toString();
            } else {
                conn.disconnect();
                return "{\"status\":\"error\",\"message\":\"Server error: " + responseCode + "\"}";
            }
        } catch (Exception e) {
            Log.e("AuthManager", "Connect to " + serverUrl + " failed", e);
            return null;
        }
    }

    /**
     * Adds one failure only if the last recorded failure fell on a different calendar day in the
     * device's time zone and the count is below the ceiling. For example, the first failure ever
     * compares against time 0, a different day, so the count goes 0→1; further failures that day
     * change nothing; the next day it goes 1→2. Once the count is at 3, the date is no longer
     * updated either.
     */
    private void updateFailCount() {
        int failCount = prefs.getInt(KEY_FAIL_COUNT, 0);
        long lastFailDate = prefs.getLong(KEY_LAST_FAIL_DATE, 0);

        // 獲取當前日期
        long currentTimeMillis = System.currentTimeMillis();
        Calendar lastFailCal = Calendar.getInstance();
        lastFailCal.setTimeInMillis(lastFailDate);
        Calendar currentCal = Calendar.getInstance();
        currentCal.setTimeInMillis(currentTimeMillis);

        // 檢查是否為同一天
        boolean isSameDay = lastFailCal.get(Calendar.YEAR) == currentCal.get(Calendar.YEAR) &&
                lastFailCal.get(Calendar.DAY_OF_YEAR) == currentCal.get(Calendar.DAY_OF_YEAR);

        if (!isSameDay && failCount < MAX_FAIL_COUNT) {
            // 新的一天且未超過限制才增加次數
            prefs.edit()
                    .putInt(KEY_FAIL_COUNT, failCount + 1)
                    .putLong(KEY_LAST_FAIL_DATE, currentTimeMillis)
                    .apply();
        }
    }

    // 獲取當前失敗次數
    public int getFailCount() {
        // Reads the persisted count, which is 0 before any failure is recorded.
        return prefs.getInt(KEY_FAIL_COUNT, 0);
    }

    // 使用範例
    public static void useExample(Context context) {
        AuthManager authManager = new AuthManager(context);

        // 獲取驗證結果
        authManager.verifyAppStatus(response -> {
            LogUtil.d("AuthManager", "Response: " + response);
        });
    }
}
