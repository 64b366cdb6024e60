package com.cyvolin.afpendemointernal;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.pdf.PdfDocument;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.digitalink.DigitalInkRecognizer;
import com.google.mlkit.vision.digitalink.Ink;
import com.google.mlkit.vision.digitalink.RecognitionResult;
import com.cyvolin.afpendemointernal.busevt.EvtShareBook;
import com.cyvolin.afpendemointernal.dao.Book.BookRepository;
import com.cyvolin.afpendemointernal.dao.Book.NoteBook;
import com.cyvolin.afpendemointernal.dao.Book.ObjectPagePreview;
import com.cyvolin.afpendemointernal.dao.EntityDot;
import com.cyvolin.afpendemointernal.dao.EntityWritePath;
import com.cyvolin.afpendemointernal.dao.PageInfo.PageDetail;
import com.cyvolin.afpendemointernal.dao.PageInfo.PageInfoRepository;
import com.cyvolin.afpendemointernal.def.json.BookInfo;
import com.cyvolin.afpendemointernal.recogutil.RecogResHelper;
import com.cyvolin.afpendemointernal.share.GifRenderer;
import com.cyvolin.afpendemointernal.share.MediaMuxerWrapper;
import com.cyvolin.afpendemointernal.share.MediaScreenEncoder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.greenrobot.eventbus.EventBus;

/**
 * Static helpers: runtime permissions, preview file names, resources by name, stroke paint style,
 * page keyword recognition and the share pipelines, which report through EvtShareBook.
 */
public class Util {
    static final String TAG = "Util";

    // Request codes answered in onRequestPermissionsResult (SplashActivity, DeviceListActivity2,
    // PageViewControlActivity).
    static final int REQ_GPS_EXTERNAL_PERMISSION = 0x1002;
    static final int REQ_ANDROID12_BLUETOOTH = 0x1003;

    // Width of shared GIFs, the width RendererUtil draws page images at.
    static final int SHARE_GIF_WIDTH = 720;

    private static final ExecutorService shareExecutor = Executors.newSingleThreadExecutor();
    private static final ExecutorService recogExecutor = Executors.newSingleThreadExecutor();

    /**
     * Permissions the pen scan and connection need: from Android 12 the Bluetooth scan and connect
     * permissions, and location on every version, since BLE scan results are tied to it.
     */
    static String[] runningPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return new String[]{Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                    Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        }
        return new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    }

    public static boolean hasRunningPermission(Activity activity) {
        return checkPermissions(activity, runningPermissions()).length == 0;
    }

    /**
     * Asks for the missing pen permissions; the answer comes to the activity's
     * onRequestPermissionsResult with 0x1003 (Android 12 and later) or 0x1002.
     */
    public static void requestRunningPermission(Activity activity) {
        String[] missing = checkPermissions(activity, runningPermissions());
        if (missing.length == 0)
            return;
        int requestCode = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? REQ_ANDROID12_BLUETOOTH : REQ_GPS_EXTERNAL_PERMISSION;
        ActivityCompat.requestPermissions(activity, missing, requestCode);
    }

    /**
     * Returns those of the given permissions that are not granted; empty when all are.
     */
    public static String[] checkPermissions(Activity activity, String... permissions) {
        ArrayList<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        return missing.toArray(new String[0]);
    }

    /**
     * The theme key a pen advertises after "V<version>@". A pen without one is not of the app's
     * brand, and "VERSC" marks a pen of another brand (DeviceListActivity2 answers it with
     * ERR_UNMATCH_PENSC).
     */
    public static boolean isValidThemeKey(String themeKey) {
        if (themeKey == null || themeKey.isEmpty())
            return false;
        return !"VERSC".equals(themeKey);
    }

    /**
     * "0A1b" gives {0x0A, 0x1B}. The string must have an even length.
     */
    public static byte[] hexStringToByteArray(String s) {
        int len = s.length();
        byte[] data = new byte[len / 2];
        for (int i = 0; i + 1 < len; i += 2) {
            data[i / 2] = (byte) ((Character.digit(s.charAt(i), 16) << 4) + Character.digit(s.charAt(i + 1), 16));
        }
        return data;
    }

    public static String getPreviewFilePath(int type, AFPageInfo pageInfo) {
        return getPreviewFilePath(type, pageInfo.pageRawId, pageInfo.bookType, pageInfo.rawpage, pageInfo.rawsubpage);
    }

    /**
     * Preview images in files/previewpage1, named by page row id, page and sub-page. Type 2 is the
     * page thumbnail shown in the preview lists ("prn7_12_0"); type 1 the small snapshot the page
     * view saves when it ends drawing ("prs7_12_0"). The book type does not enter the name.
     */
    public static String getPreviewFilePath(int type, long pageId, int booktype, int page, int subpage) {
        File folder = new File(AppController.getInstance().getFilesDir(), GlobalObj.PREVIEWIMG_FOLDER_NAME);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        String prefix = type == 1 ? "prs" : "prn";
        return new File(folder, String.format("%s%d_%d_%d", prefix, pageId, page, subpage)).getAbsolutePath();
    }

    /**
     * The id of the field called name in an R class such as R.mipmap, or -1 when there is none.
     */
    public static int getResId(String name, Class<?> rClass) {
        if (name == null)
            return -1;
        try {
            Field field = rClass.getField(name);
            return field.getInt(null);
        } catch (Exception e) {
            return -1;
        }
    }

    public static DisplayMetrics getDisplayMetrics() {
        return AppController.getInstance().getResources().getDisplayMetrics();
    }

    /**
     * Sets the paint up for a stroke's outline path (buildPressureStrokePath): filled, or stroked
     * when AFPageView draws outlines only, with the given stroke width.
     */
    public static void setStrokeStyle(EntityWritePath path, Paint paint, float strokeWidth) {
        if (AFPageView.BOOLEAN_DRAW_OUTLINE) {
            paint.setStyle(Paint.Style.STROKE);
        } else {
            paint.setStyle(Paint.Style.FILL);
        }
        paint.setStrokeWidth(strokeWidth);
    }

    public static void deleteRecursive(File fileOrDirectory) {
        GlobalObj.deleteRecursive(fileOrDirectory);
    }

    public interface IRecogPageKeyword {
        void pageRecogDone(long pageRawId);
    }

    /**
     * Recognises the page's handwriting with the on-device recognizer on a background thread and
     * stores its words as the page's recogkeyword, which the page search reads. The callback runs
     * on that thread once the keywords are stored; it is not called when the page is gone, no
     * recognizer is available or recognition fails.
     */
    public static void recogPageKeyword(long pageRawId, IRecogPageKeyword callback) {
        recogExecutor.execute(() -> {
            try {
                PageInfoRepository repository = new PageInfoRepository(AppController.getInstance());
                PageDetail detail = repository.findPageDetailByPageRawId(pageRawId);
                if (detail == null || detail.info == null)
                    return;

                List<String> keywords = new ArrayList<>();
                if (detail.paths != null && detail.paths.size() > 0) {
                    DigitalInkRecognizer recognizer = RecogResHelper.getInstance().getMainDigitalInkRecognizer();
                    if (recognizer == null)
                        return;
                    Ink.Builder inkBuilder = Ink.builder();
                    for (EntityWritePath path : detail.paths) {
                        if (path.dots == null || path.dots.isEmpty())
                            continue;
                        Ink.Stroke.Builder strokeBuilder = Ink.Stroke.builder();
                        for (EntityDot dot : path.dots) {
                            strokeBuilder.addPoint(Ink.Point.create(dot.X, dot.Y, dot.timestamp));
                        }
                        inkBuilder.addStroke(strokeBuilder.build());
                    }
                    RecognitionResult result = Tasks.await(recognizer.recognize(inkBuilder.build()));
                    if (result != null && result.getCandidates() != null && result.getCandidates().size() > 0) {
                        String text = RecogResHelper.getInstance().removeSymbolAndOtherLanguage(result.getCandidates().get(0).getText());
                        LinkedHashSet<String> words = new LinkedHashSet<>();
                        for (String word : text.split("[ ,]+")) {
                            if (!word.isEmpty())
                                words.add(word);
                        }
                        keywords.addAll(words);
                    }
                }

                detail.info.recogkeyword = keywords;
                repository.update(detail.info);
                if (callback != null)
                    callback.pageRecogDone(pageRawId);
            } catch (Exception e) {
                Log.e(TAG, "recogPageKeyword " + pageRawId + ": " + e);
            }
        });
    }

    /**
     * Shares pages of a book as PDF (2), PNG (1), a ZIP of PNGs (3) or several PNGs (9). With
     * pages null, every written page of the book is shared. The files are made on a background
     * thread from the stored strokes; progress, the result (fullPath or fullPaths) or an error
     * are posted as EvtShareBook. A given component is passed on for the share intent.
     */
    public static void sharebook(NoteBook book, List<AFPageInfo> pages, int shareType, ComponentName componentName) {
        final List<AFPageInfo> chosen = pages == null ? null : new ArrayList<>(pages);
        shareExecutor.execute(() -> {
            try {
                shareBookPages(book, chosen, shareType, componentName);
            } catch (Exception e) {
                Log.e(TAG, "sharebook: " + e);
                postShareResult(shareType, EvtShareBook.EvtShareBookStatus.ERROR, null, null, componentName);
            }
        });
    }

    static void shareBookPages(NoteBook book, List<AFPageInfo> pages, int shareType, ComponentName componentName) throws IOException {
        BookInfo bookInfo = book.getBookInfo();
        if (pages == null) {
            pages = new ArrayList<>();
            List<ObjectPagePreview> written = new BookRepository(AppController.getInstance()).getBookWithPagesAndPaths((int) book.info.Id);
            for (ObjectPagePreview o : written) {
                pages.add(AFPageInfo.fromPreviewObject(o, bookInfo));
            }
            pages.sort(Comparator.<AFPageInfo>comparingInt(p -> p.rawpage).thenComparingInt(p -> p.rawsubpage));
        }
        if (pages.isEmpty()) {
            postShareResult(shareType, EvtShareBook.EvtShareBookStatus.ERROR, null, null, componentName);
            return;
        }

        String title = shareTitle(book.info.title, bookInfo);
        GlobalObj glob = GlobalObj.getInstance();
        int total = pages.size();

        if (shareType == EvtShareBook.ShareType.PDF) {
            String fullPath = glob.get_temp_share_path(shareType, title);
            PdfDocument document = new PdfDocument();
            try {
                for (int i = 0; i < total; i++) {
                    Bitmap bitmap = renderSharePage(pages.get(i));
                    PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(bitmap.getWidth(), bitmap.getHeight(), i + 1).create();
                    PdfDocument.Page page = document.startPage(pageInfo);
                    page.getCanvas().drawBitmap(bitmap, 0, 0, null);
                    document.finishPage(page);
                    bitmap.recycle();
                    postShareProgress(shareType, fullPath, i + 1, total);
                }
                try (OutputStream out = new FileOutputStream(fullPath)) {
                    document.writeTo(out);
                }
            } finally {
                document.close();
            }
            postShareResult(shareType, EvtShareBook.EvtShareBookStatus.COMPLETED, fullPath, null, componentName);
        } else if (shareType == EvtShareBook.ShareType.ZIP_IMAGES) {
            String fullPath = glob.get_temp_share_path(shareType, title);
            LinkedHashSet<String> names = new LinkedHashSet<>();
            try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(fullPath))) {
                for (int i = 0; i < total; i++) {
                    AFPageInfo pageInfo = pages.get(i);
                    String name = title + " p" + pageLabel(bookInfo, pageInfo);
                    String entryName = name + ".png";
                    for (int n = 2; !names.add(entryName); n++) {
                        entryName = name + " (" + n + ").png";
                    }
                    zip.putNextEntry(new ZipEntry(entryName));
                    Bitmap bitmap = renderSharePage(pageInfo);
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, zip);
                    bitmap.recycle();
                    zip.closeEntry();
                    postShareProgress(shareType, fullPath, i + 1, total);
                }
            }
            postShareResult(shareType, EvtShareBook.EvtShareBookStatus.COMPLETED, fullPath, null, componentName);
        } else if (shareType == EvtShareBook.ShareType.IMAGE || shareType == EvtShareBook.ShareType.IMAGES) {
            ArrayList<String> fullPaths = new ArrayList<>();
            for (int i = 0; i < total; i++) {
                AFPageInfo pageInfo = pages.get(i);
                String fullPath = glob.get_temp_share_path(shareType, title + " p" + pageLabel(bookInfo, pageInfo));
                Bitmap bitmap = renderSharePage(pageInfo);
                try (OutputStream out = new FileOutputStream(fullPath)) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                bitmap.recycle();
                fullPaths.add(fullPath);
                postShareProgress(shareType, fullPath, i + 1, total);
            }
            if (shareType == EvtShareBook.ShareType.IMAGE && fullPaths.size() == 1) {
                postShareResult(shareType, EvtShareBook.EvtShareBookStatus.COMPLETED, fullPaths.get(0), null, componentName);
            } else {
                postShareResult(shareType, EvtShareBook.EvtShareBookStatus.COMPLETED, null, fullPaths, componentName);
            }
        } else {
            postShareResult(shareType, EvtShareBook.EvtShareBookStatus.ERROR, null, null, componentName);
        }
    }

    /**
     * Shares one page as a GIF (5) of its strokes, or as an MP4 (4) or an MP4 with the page's
     * recordings (6) replaying them. The renderers post the progress and the result as
     * EvtShareBook.
     */
    public static void shareHistoryPageVideo(BookInfo bookInfo, AFPageInfo pageInfo, int shareType) {
        if (bookInfo == null || pageInfo == null) {
            postShareResult(shareType, EvtShareBook.EvtShareBookStatus.ERROR, null, null, null);
            return;
        }
        if (shareType == EvtShareBook.ShareType.VIDEO_GIF) {
            new GifRenderer(bookInfo, pageInfo, shareType, SHARE_GIF_WIDTH).start();
        } else if (shareType == EvtShareBook.ShareType.VIDEO_MP4 || shareType == EvtShareBook.ShareType.VIDEO_MP4_WITH_RECORD) {
            shareExecutor.execute(() -> {
                try {
                    // both kinds are written as .mp4; the one with recordings gets its sound added
                    // into a second file
                    String title = shareTitle(bookInfo.queryBookTitleAtBackground(), bookInfo);
                    String sharePath = GlobalObj.getInstance().get_temp_share_path(EvtShareBook.ShareType.VIDEO_MP4,
                            title + " p" + pageLabel(bookInfo, pageInfo));
                    // Mp4FrameRenderer draws 1080x1920, or 1920x1080 for a landscape page
                    boolean landscape = bookInfo.getPageWidth() > bookInfo.getPageHeight();
                    int width = landscape ? 1920 : 1080;
                    int height = landscape ? 1080 : 1920;
                    MediaMuxerWrapper muxer = new MediaMuxerWrapper(sharePath);
                    new MediaScreenEncoder(muxer, sharePath, null, width, height, 0, 60, bookInfo, pageInfo,
                            shareType == EvtShareBook.ShareType.VIDEO_MP4_WITH_RECORD);
                    muxer.prepare();
                    muxer.startRecording();
                } catch (Exception e) {
                    Log.e(TAG, "shareHistoryPageVideo: " + e);
                    postShareResult(shareType, EvtShareBook.EvtShareBookStatus.ERROR, null, null, null);
                }
            });
        } else {
            postShareResult(shareType, EvtShareBook.EvtShareBookStatus.ERROR, null, null, null);
        }
    }

    /**
     * The page drawn from its stored strokes (RendererUtil) on white.
     */
    static Bitmap renderSharePage(AFPageInfo pageInfo) throws IOException {
        Bitmap strokes = RendererUtil.renderByRawPageAndSubPage(pageInfo.pageRawId);
        if (strokes == null) {
            throw new IOException("no page " + pageInfo.pageRawId);
        }
        Bitmap page = Bitmap.createBitmap(strokes.getWidth(), strokes.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(page);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(strokes, 0, 0, null);
        strokes.recycle();
        return page;
    }

    /**
     * The page number as shown: "3" or "T1" for a notebook page, the sub-page number for boards.
     */
    static String pageLabel(BookInfo bookInfo, AFPageInfo pageInfo) {
        if (bookInfo != null && bookInfo.isNote()) {
            return bookInfo.toShowPage(pageInfo.rawpage);
        }
        return String.valueOf(pageInfo.pageNum);
    }

    /**
     * The book title, or the book kind when it has none, made safe for a file name.
     */
    static String shareTitle(String title, BookInfo bookInfo) {
        if (title == null || title.trim().isEmpty()) {
            title = bookInfo != null && bookInfo.isA4() ? "paper" : (bookInfo != null && bookInfo.isBoard() ? "board" : "book");
        }
        return title.trim().replaceAll("[\\\\/:*?\"<>|]", "_");
    }

    static void postShareProgress(int shareType, String fullPath, int done, int total) {
        EvtShareBook evt = new EvtShareBook();
        evt.shareType = shareType;
        evt.fullPath = fullPath;
        evt.status = EvtShareBook.EvtShareBookStatus.REPORT_PROGRESS;
        evt.progress = (int) (done * 100.0f / total);
        EventBus.getDefault().post(evt);
    }

    static void postShareResult(int shareType, int status, String fullPath, List<String> fullPaths, ComponentName componentName) {
        EvtShareBook evt = new EvtShareBook();
        evt.shareType = shareType;
        evt.status = status;
        evt.fullPath = fullPath;
        evt.fullPaths = fullPaths;
        evt.mComponentName = componentName;
        EventBus.getDefault().post(evt);
    }
}
