/*
 * Keeps a local book catalog and its cover images in step with an HTTP server that uses basic
 * auth, and also posts raw bytes to a recognition endpoint. handleBackgroundJsonSetting is the
 * entry point. When a temporary zip already exists, a HEAD request compares the server's
 * Last-Modified time with the zip's modification time; otherwise a GET runs at once. The GET
 * callback saves the zip, extracts the book-info JSON, rebuilds the catalog held by GlobalObj,
 * then calls downloadMissingCovers. A cover that fails to download deletes the temporary zip, so
 * the next call does a full GET instead of a HEAD.
 */
package com.cyvolin.http;

import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;

import com.cyvolin.afpendemointernal.AppController;
import com.cyvolin.afpendemointernal.GlobalObj;
import com.cyvolin.afpendemointernal.busevt.EvtNetworkException;
import com.cyvolin.afpendemointernal.def.json.BookInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import okhttp3.Authenticator;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Credentials;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class ConnectUtil {
    public static String TAG="ConnectUtil";
    public static String REMOTE_JSON_NAME = "bookjson20220118lefaya";
    public static String REMOTE_JSON_URL_ROOT = "http://server.example:8081/webdav/bookjson/";
    /**
     * Evaluated once at class initialisation, so reassigning REMOTE_JSON_URL_ROOT or
     * REMOTE_JSON_NAME later leaves this value and REMOTE_JSONRES_URL_ROOT unchanged.
     */
    public static String REMOTE_JSON_URL = REMOTE_JSON_URL_ROOT + REMOTE_JSON_NAME+".zip";
    public static  String REMOTE_JSONRES_URL_ROOT = REMOTE_JSON_URL_ROOT + "resources/";
    /**
     * Runs on the caller's thread and blocks on network I/O. It is reached from OkHttp callback
     * threads. For each book, cover_background and thumbnail_cover are handled the same way: a
     * name is skipped when it is null, empty or "blankbk", or when it matches a bundled mipmap.
     * Otherwise it is fetched only if no matching .png is already in the resources folder.
     */
    static void downloadMissingCovers() {
        Resources resources = AppController.getInstance().getResources();
        File f = new File(AppController.getInstance().getFilesDir(), GlobalObj.SETTING_FOLDER_NAME);
        File folder=new File(f, GlobalObj.SETTING_RESOURCES_FOLDER_NAME);
        String pathFolder = folder.getAbsolutePath();

        for(BookInfo bk:GlobalObj.getInstance().getConnGetBooksRM().books){
            //blank or null, not needed to download
            if(bk.cover_background!=null&&!bk.cover_background.equals("blankbk")&&!bk.cover_background.equals("")
                    &&resources.getIdentifier(bk.cover_background, "mipmap", AppController.getInstance().getPackageName())==0){
                // getIdentifier returned 0, meaning no mipmap with this name ships with the app,
                // so the image must come from disk or the server.
                String cover = bk.cover_background + ".png";
                File coverFile=new File(pathFolder, cover);//local file
                if(!coverFile.exists()){//local resource not exists, download it from server
                    // Each missing file can block for up to 64 seconds: three attempts of up to 20
                    // seconds each, plus two 2-second pauses.
                    DownloadStatus ds = downloadFileWithRetry(bk.cover_background+".png");//remote file
                    if(!ds.isSuccess()){
                        //need redownload all catalog json
                        f = new File(AppController.getInstance().getFilesDir(), GlobalObj.SETTING_FOLDER_NAME);
                        // With the temporary zip gone, handleBackgroundJsonSetting takes the GET
                        // path next time, so the catalog and every cover are checked again.
                        File fileTmp = new File(f, GlobalObj.SETTING_FILE_BOOKINFOJSON_TMP_NAME);
                        if(fileTmp.exists()){ //force the next download work
                            fileTmp.delete();
                        }
                    }
                }
            }
            // This is the last check in the loop body, so continue simply moves on to the next
            // book.
            if(bk.thumbnail_cover==null||bk.thumbnail_cover.equals("blankbk")||bk.thumbnail_cover.equals(""))
                continue;//blank or null, not needed to download
            if(resources.getIdentifier(bk.thumbnail_cover, "mipmap", AppController.getInstance().getPackageName())==0){
                String cover = bk.thumbnail_cover + ".png";
                File coverFile=new File(pathFolder, cover);//local file
                if(!coverFile.exists()){//local resource not exists, download it from server
                    DownloadStatus ds = downloadFileWithRetry(bk.thumbnail_cover+".png");//remote file
                    if(!ds.isSuccess()){
                        //need redownload all catalog json
                        f = new File(AppController.getInstance().getFilesDir(), GlobalObj.SETTING_FOLDER_NAME);
                        File fileTmp = new File(f, GlobalObj.SETTING_FILE_BOOKINFOJSON_TMP_NAME);
                        if(fileTmp.exists()){ //force the next download work
                            fileTmp.delete();
                        }
                    }
                }
            }
        }
    }

    /**
     * Looks up the name relative to both the remote resources root and the local resources folder.
     * It returns a failed status at once if the name would resolve outside that folder. Otherwise
     * it makes up to three attempts and returns the absolute saved path on the first success.
     */
    private static DownloadStatus downloadFileWithRetry(String filename) {
        String fileUrl = REMOTE_JSONRES_URL_ROOT + filename;
        final int MAX_RETRY = 3;
        final long TIMEOUT_SECONDS = 20; // 设置调用超时时间

        File f = new File(AppController.getInstance().getFilesDir(), GlobalObj.SETTING_FOLDER_NAME);
        File folder=new File(f, GlobalObj.SETTING_RESOURCES_FOLDER_NAME);
        String pathFolder = folder.getAbsolutePath();
        // For example, "../x.png" canonicalises to the parent folder and is rejected before any
        // request is made.
        if (!isInsideFolder(folder, new File(pathFolder, filename))) {
            Log.w(TAG, "invalid resource name: " + filename);
            return new DownloadStatus(fileUrl, null, false);
        }

        // OkHttp calls this only when the server answers 401. It then resends the same request
        // with a Basic Authorization header.
        Authenticator auth = (route, response) -> {
            String credential = Credentials.basic("USERNAME", "PASSWORD");
            return response.request().newBuilder()
                    .header("Authorization", credential)
                    .build();
        };
        // 创建支持 Auth 的 OkHttpClient
        OkHttpClient client = new OkHttpClient.Builder()
                .authenticator(auth)
                .callTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .build();
        Request request = new Request.Builder()
                .url(fileUrl)
                .get()
                .build();
        int attempt = 1;
        while (attempt <= MAX_RETRY) {
            try (Response response = client.newCall(request).execute()) {
                // A non-2xx status is turned into an IOException, so it follows the same retry
                // path as a network error.
                if (!response.isSuccessful()) {
                    throw new IOException("Unexpected code " + response);
                }

                // 保存文件
                File outputFile = new File(pathFolder, filename);
                // FileOutputStream truncates any existing file, so a retry overwrites bytes left
                // by an earlier failed attempt.
                try (InputStream in = response.body().byteStream();
                     OutputStream out = new FileOutputStream(outputFile)) {

                    byte[] buffer = new byte[4096];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                }

                Log.d(TAG, "downloaded "+outputFile.getAbsolutePath());
                return new DownloadStatus(fileUrl, outputFile.getAbsolutePath(), true);

            } catch (IOException e) {
                System.err.println("⚠️ 下載失敗 (" + attempt + "/" + MAX_RETRY + "): " + fileUrl);
            }
            // 重試前等待 2 秒，最後一次不等待
            if (attempt < MAX_RETRY) {
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException ignored) {
                }
            }
            attempt++;
        }

        // 全部失敗
        return new DownloadStatus(fileUrl, null, false);
    }

    /**
     * Appending the separator stops a sibling with the same prefix from passing. For example, with
     * folder ".../resources", the path ".../resources2/a.png" does not start with
     * ".../resources/". The folder itself also fails. Canonical paths resolve ".." and symlinks,
     * and an IOException is treated as outside.
     */
    private static boolean isInsideFolder(File folder, File file) {
        try {
            String base = folder.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Returns immediately, because the work runs on OkHttp threads. The settings folder is created
     * before the resources folder because mkdir makes only one level. callback.onComplete("") is
     * posted to the main thread on failure, after a download attempt, and on a date parse error.
     */
    public static void handleBackgroundJsonSetting(String url, final RequestCallback callback)  {
        File f = new File(AppController.getInstance().getFilesDir(), GlobalObj.SETTING_FOLDER_NAME);
        if (!f.exists()) {
            f.mkdir();
        }
        File folder = new File(AppController.getInstance().getFilesDir(), GlobalObj.SETTING_FOLDER_NAME);
        folder = new File(folder, GlobalObj.SETTING_RESOURCES_FOLDER_NAME);
        if (!folder.exists()) {
            folder.mkdir();
        }
        Authenticator auth = (route, response) -> {
            String credential = Credentials.basic("USERNAME", "PASSWORD");
            return response.request().newBuilder()
                    .header("Authorization", credential)
                    .build();
        };
        // 创建支持 Auth 的 OkHttpClient
        OkHttpClient client = new OkHttpClient.Builder()
                .authenticator(auth)
                .callTimeout(5, TimeUnit.SECONDS)
                .build();
        // HEAD 请求用于检查服务器文件的修改时间
        Request headRequest = new Request.Builder()
                .url(url)
                .head()
                .build();
        // Both requests use the client with a 5-second call timeout. The HEAD callback reuses
        // getRequest when the server copy is newer.
        Request getRequest = new Request.Builder()
                .url(url)
                .get()
                .build();
        // Runs entirely on an OkHttp worker thread: it saves the zip, extracts the book-info JSON,
        // rebuilds the catalog, then downloads covers before notifying the caller.
        Callback callbackDownload = new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                // Posting through the main Looper means callers always receive onComplete on the
                // UI thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onComplete("");
                    }
                });
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                // Closes the response when the block exits. The outer finally posts onComplete
                // even after the early return for a non-2xx response or an exception.
                try (response) {
                    if (!response.isSuccessful()) return;
                    File f = new File(AppController.getInstance().getFilesDir(), GlobalObj.SETTING_FOLDER_NAME);
                    if (!f.exists()) {
                        f.mkdir();
                    }
                    // The modification time of this zip later serves as the local timestamp in the
                    // HEAD comparison.
                    File localFile = new File(f, GlobalObj.SETTING_FILE_BOOKINFOJSON_TMP_NAME);
                    FileOutputStream fos = null;
                    InputStream inputStream = null;
                    try {
                        fos = new FileOutputStream(localFile);
                        inputStream = response.body().byteStream();
                        byte[] buffer = new byte[8192];
                        int bytesRead;
                        long downloadedSize = 0;
                        // contentLength is -1 when unknown, hence the totalSize > 0 guard. For
                        // example, 2048 bytes of 8192 gives 2048 * 100 / 8192 = 25.
                        long totalSize = response.body().contentLength();

                        while ((bytesRead = inputStream.read(buffer)) != -1) {
                            // Thread.interrupted also clears the flag. The IOException lands in
                            // the catch below, which deletes the partial zip.
                            if (Thread.interrupted()) throw new IOException("Download canceled");

                            downloadedSize += bytesRead;
                            fos.write(buffer, 0, bytesRead);

                            if (totalSize > 0) {
                                // progress percentage, currently not reported
                                long progress = downloadedSize * 100 / totalSize;
                            }
                        }

                        // The stream is closed before the zip is reopened for reading, so all
                        // bytes are on disk. The second close in finally is harmless.
                        fos.flush();
                        try{
                            fos.close();
                        }catch (IOException e){
                        }
                        File bookInfoFile = new File(f, GlobalObj.SETTING_FILE_BOOKINFOJSON_NAME);

                        Log.d(TAG,"local zip="+localFile.getAbsolutePath());
                        ZipInputStream zipIn = null;
                            try {
                                    zipIn = new ZipInputStream(new FileInputStream(localFile));
                                    ZipEntry entry = null;
                                    while ((entry = zipIn.getNextEntry()) != null) {
                                        // Only these two entry names are extracted, and both go to
                                        // the same bookInfoFile. If both are present, the later
                                        // entry wins.
                                        if (entry.getName().equals("bookjson20220118lefaya_dev.json")||
                                                entry.getName().equals("bookjson20220118lefaya.json")) {//only handle the book info json
                                            FileOutputStream out = new FileOutputStream(bookInfoFile);
                                            byte[] buffer1 = new byte[1024];
                                            int read = 0;
                                            while ((read = zipIn.read(buffer1)) > 0) {
                                                out.write(buffer1, 0, read);
                                            }
                                            out.close();
                                            zipIn.closeEntry();
                                        }
                                    }
                            } catch (Exception e) {
                                // Extraction errors are printed and swallowed, so the catalog is
                                // still rebuilt from whatever bookInfoFile holds.
                                e.printStackTrace();
                            }
                            finally {
                                try {
                                    if (zipIn != null) {
                                        zipIn.close();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        // Rebuilt before downloadMissingCovers, because that method iterates the
                        // books returned by getConnGetBooksRM.
                        GlobalObj.getInstance().buildConnGetBooksRM();
                        downloadMissingCovers();
                    } catch (IOException e) { // download failed, drop the partial zip
                        // Deleting the partial zip forces the next call to take the GET path.
                        if (localFile.exists()) {
                            localFile.delete();
                        }
                    } finally {
                        try {
                            if (inputStream != null) {
                                inputStream.close();
                            }
                        } catch (IOException e) {
                        }
                        try {
                            if (fos != null) {
                                fos.close();
                            }
                        } catch (IOException e) {
                        }
                    }
                } finally {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onComplete("");
                        }
                    });
                }
            }
        };
        // Decides whether to download, by comparing the server's Last-Modified time with the local
        // zip's modification time.
        Callback callbackHead = new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onComplete("");
                    }
                });
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response)  throws IOException {
                try {
                    String lastModified = response.header("Last-Modified");
                    if(lastModified!=null){
                        if(lastModified.length()>3){
                            // Strips the trailing "GMT" of an RFC 1123 date, so the remainder ends
                            // in the space that the pattern below expects.
                            lastModified=lastModified.substring(0,lastModified.length()-3);
                        }else{
                            return;
                        }
                    }else{
                        return;
                    }
                    // A new SimpleDateFormat is built per response because the class is not
                    // thread-safe. The zone is set to GMT because the zone text was stripped.
                    DateFormat sdf= new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss ", Locale.US);
                    sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
                    File localFile = new File(f, GlobalObj.SETTING_FILE_BOOKINFOJSON_TMP_NAME);
                    Date webLastModified = sdf.parse(lastModified);
                    // File.lastModified returns 0 for a missing file, so any server time counts as
                    // newer.
                    Date localLastModified = new Date(localFile.lastModified());
                    // Uses a strict comparison, so equal timestamps skip the download.
                    if (webLastModified.after(localLastModified)) {
                        // Chains the GET on the same client. callbackDownload then posts
                        // onComplete.
                        client.newCall(getRequest).enqueue(callbackDownload);
                    } else {
                        //skip download
                        downloadMissingCovers();
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onComplete("");
                        }
                    });
                }

                finally {
                    // Closes the response on every path, including the early returns above.
                    response.close();
                }
            }
        };
        // The presence of the temporary zip selects HEAD (compare, then maybe download) over an
        // unconditional GET.
        File fileTmp = new File(f, GlobalObj.SETTING_FILE_BOOKINFOJSON_TMP_NAME);
        if (fileTmp.exists()) {
            Log.d(TAG,"head request");
            client.newCall(headRequest).enqueue(callbackHead);
        } else {
            Log.d(TAG,"get request");
            client.newCall(getRequest).enqueue(callbackDownload);
        }
    }
    /**
     * Blocks until the server replies, with read and write timeouts of up to 180 seconds each, so
     * it must not run on the main thread. It returns the response body for a 2xx status and null
     * otherwise. Exceptions are also broadcast as EvtNetworkException on the default EventBus.
     */
    public static byte[] sendPostRequest(byte[] gzbytes)  {
        try{
            OkHttpClient client = new OkHttpClient.Builder()
                    .readTimeout(Duration.ofSeconds(180))
                    .writeTimeout(Duration.ofSeconds(180))
                    .build();
            RequestBody requestBody = RequestBody.create(gzbytes,
                    MediaType.parse("application/octet-stream")
            );
            Request request = new Request.Builder()
                    .url("http://server.example:5000/api/requestrecog")
                    .post(requestBody)
                    .addHeader("Content-Type", "application/octet-stream")
                    .build();
            Response response = client.newCall(request).execute();
            if (response.isSuccessful()) {
                return response.body().bytes();
            }
        }
        catch (Exception e){
            EventBus.getDefault().post(new EvtNetworkException(e));
        }
        return null;
    }
    /**
     * Every call site in this class passes an empty string and posts the call to the main thread.
     */
    public interface RequestCallback {
        void onComplete(String response);
    }
}
