/*
 * Keeps the pen-notebook app's process-wide state in one lazily built singleton and exposes it
 * with helpers for files, settings, backup and paper layouts. The first getInstance call loads
 * saved pen colour, width, eraser and page settings, rebuilds the per-page sub-page maps, measures
 * the screen, renders the notebook background and creates the working folders under the app's
 * files directory. Its setters update the in-memory value first and then write through
 * GlobalPrefObj, so the same keys are read back on the next start. The book catalogue is parsed
 * from JSON, turned into lists of A4 and board start pages, and pushed to the pen controller as
 * paper sizes. Backup zips the app data folders and copies the zip to a chosen Uri, and restore
 * reverses this before handing over to RoomBackup.
 */
package com.cyvolin.afpendemointernal;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.galvero.pen.PaperSize;
import com.google.common.io.Files;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.common.util.concurrent.MoreExecutors;
import com.google.gson.Gson;
import com.cyvolin.afpendemointernal.dao.Book.BookRepository;
import com.cyvolin.afpendemointernal.dao.Book.EntityBook;
import com.cyvolin.afpendemointernal.dao.Book.NoteBook;
import com.cyvolin.afpendemointernal.dao.EntityRecordFile;
import com.cyvolin.afpendemointernal.dao.EntityWritePath;
import com.cyvolin.afpendemointernal.dao.ExpenseDatabase;
import com.cyvolin.afpendemointernal.dao.ExpenseDatabase1;
import com.cyvolin.afpendemointernal.dao.PageInfo.EntityPageInfo;
import com.cyvolin.afpendemointernal.dao.PageInfo.PageDetail;
import com.cyvolin.afpendemointernal.dao.PageInfo.PageInfoRepository;
import com.cyvolin.afpendemointernal.dao.PageInfo.PageInfoWithRecord;
import com.cyvolin.afpendemointernal.dao.RecordFileRepository;
import com.cyvolin.afpendemointernal.dao.WritePathRepository;
import com.cyvolin.afpendemointernal.dao.recordgroup.EntityRecordGroup;
import com.cyvolin.afpendemointernal.dao.recordgroup.EntityRecordGroupRepository;
import com.cyvolin.afpendemointernal.dao.recordgroup.RecordGroupAndAllRecords;
import com.cyvolin.afpendemointernal.def.json.BookInfo;
import com.cyvolin.afpendemointernal.def.json.ConnGetBooksRM;
import com.cyvolin.ofblepen.aipen.R;
import com.cyvolin.util.FStringUtil;

import de.raphaelebner.roomdatabasebackup.core.RoomBackup;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.model.ExcludeFileFilter;
import net.lingala.zip4j.model.FileHeader;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.progress.ProgressMonitor;

import org.threeten.bp.ZoneId;
import org.threeten.bp.ZonedDateTime;
import org.threeten.bp.chrono.Chronology;
import org.threeten.bp.chrono.IsoChronology;
import org.threeten.bp.format.DateTimeFormatter;
import org.threeten.bp.format.DateTimeFormatterBuilder;
import org.threeten.bp.format.FormatStyle;

/**
 * The private constructor means getInstance is the only way to get an object, so instance methods
 * here always run on the shared singleton.
 */
public class GlobalObj {
    public static String PREVIEWIMG_FOLDER_NAME = "previewpage1";
    public static String RECORD_FOLDER_NAME = "recorded";
    public static String RECORD_SCREEN_SAVE_FOLDER_NAME = "recorded_screen";
    public static String SHARED_MEDIA_SAVE_FOLDER_NAME = "shared";
    public static String TMP_FOLDER_NAME = "tmp";
    public static String SETTING_FOLDER_NAME = "utilsetting";
    public static String SETTING_RESOURCES_FOLDER_NAME = "settingresources";
    public static String SETTING_FILE_BOOKINFOJSON_NAME = "bookjson.json";
    public static String SETTING_FILE_BOOKINFOJSON_TMP_NAME = "bookjson_tmp.zip";

    private static GlobalObj instance = null;

    public static String PkgNameCyvolin = "com.cyvolin.SplashActivityCyvolin";
    public static String PkgNameInitial = "com.cyvolin.SplashActivityInitialAlias";
    public static String PkgNameNeutral = "com.cyvolin.SplashActivityNoteboard";

    private GlobalObj() {}

    /**
     * Built as soon as the object is constructed, so AppController.getInstance() must already
     * return the running application when getInstance is first called. The preferences file is
     * named after the package.
     */
    public SharedPreferences g_pref = AppController.getInstance().getSharedPreferences(AppController.getInstance().getPackageName(), Context.MODE_PRIVATE);

    public String path_SETTING_RESOURCES_FOLDER_NAME;
    public String lastbackgroundPath;

    /**
     * Taken from the system display metrics once, in getInstance. The stroke-width helpers scale
     * from widthPixels, so widths follow the device screen and not the paper.
     */
    public int widthPixels, heightPixels;
    public Bitmap background = null, background1420 = null;
    public VectorDrawableCompat backgroundsvg = null;

    /**
     * Both maps go from a page number to its active sub-page. They are filled from the
     * "kBoard<page>" and "kPaper<page>" preference keys in getInstance and stay null until then.
     */
    HashMap<Integer, Integer> boardSubPages;
    HashMap<Integer, Integer> a4SubPages;

    public boolean bAutoConnect;
    int lineWidthEraserUsing;
    int offlineLineWidth;

    int lineWidthUsing;

    public String lastConnect;
    int offlineLineColor;
    int lineColorUsing;

    public NoteBook entity_boardbook;

    /**
     * lineWidthByLevel returns its fixed pixel widths only while this flag is true,
     * AFPageView.PERFECTHAND_METHOD is set and the level is a whole number.
     */
    public boolean flagWhenGetPressureWidth = true;
    public boolean determineChangeIcon() { return false; }

    boolean eraseMode = false;

    int boardPageNum = 0, a4PageNum = 0;
    /**
     * Starting page numbers of the A4 and board books, rebuilt in catalogue order by
     * afterSetConnGetBooksRM.
     */
    public List<Integer> A4Pages, BoardPages;

    BookInfo activedBookInfo;

    boolean recording;

    boolean paperFunctionEnabled = true;
    public ConnGetBooksRM mConnGetBooksRM;//all book info

    public void setPaperFunctionEnable(boolean enabled) {
        paperFunctionEnabled = enabled;
    }
    public boolean isPaperFunctionEnable() { return paperFunctionEnabled; }
    public boolean isEraseMode() { return eraseMode; }
    public void setEraseMode(boolean bMode) { eraseMode = bMode; }

    public int lastDotsCount;
    public String lastThemeKey;

    public int getLineWidthEraserUsing() { return lineWidthEraserUsing; }
    /**
     * The eraser width is always kept in memory, but it is written under
     * "prefKeyLastLineWidthEraserUsing" only once persistSettings is true.
     */
    public void setLineWidthEraserUsing(int lineWidthUsing1) {
        this.lineWidthEraserUsing = lineWidthUsing1;
        if (persistSettings) {
            GlobalPrefObj.getInstance().setInt("prefKeyLastLineWidthEraserUsing", lineWidthUsing1);
        }
    }

    public int getLineColorUsing() { return lineColorUsing; }
    public int getLineWidthUsing() { return lineWidthUsing; }

    /**
     * The live colour and the offline colour are kept equal, so after this call both preference
     * keys hold the same value.
     */
    public void setLineColorUsing(int lineColor) {
        this.lineColorUsing = lineColor;
        this.offlineLineColor = lineColorUsing;
        if (persistSettings) {
            GlobalPrefObj.getInstance().setInt("prefKeyLastColorUsing", lineColor);
            GlobalPrefObj.getInstance().setInt("prefKeyOfflineColorUsing", lineColorUsing);
        }
    }

    /**
     * Does exactly what setLineColorUsing does: the live and offline colours are both set to
     * lineColor, and both keys are stored when persistSettings is on.
     */
    public void setOfflineLineColorUsing(int lineColor) {
        this.lineColorUsing = lineColor;
        this.offlineLineColor = lineColorUsing;
        if (persistSettings) {
            GlobalPrefObj.getInstance().setInt("prefKeyLastColorUsing", lineColor);
            GlobalPrefObj.getInstance().setInt("prefKeyOfflineColorUsing", lineColorUsing);
        }
    }

    /**
     * The live and offline widths are kept in step. The value is the width level, not pixels;
     * lineWidthByLevel turns a level into pixels.
     */
    public void setLineWidthUsing(int lineWidthUsing1) {
        this.lineWidthUsing = lineWidthUsing1;
        this.offlineLineWidth = lineWidthUsing1;
        if (persistSettings) {
            GlobalPrefObj.getInstance().setInt("prefKeyLastLineWidthUsing", lineWidthUsing1);
            GlobalPrefObj.getInstance().setInt("prefKeyOfflineLineWidthUsing", lineWidthUsing1);
        }
    }

    /**
     * Same effect as setLineWidthUsing. Both width fields and both preference keys get the same
     * level.
     */
    public void setOfflineLineWidthUsing(int lineWidthUsing1) {
        this.lineWidthUsing = lineWidthUsing1;
        this.offlineLineWidth = lineWidthUsing1;
        if (persistSettings) {
            GlobalPrefObj.getInstance().setInt("prefKeyLastLineWidthUsing", lineWidthUsing1);
            GlobalPrefObj.getInstance().setInt("prefKeyOfflineLineWidthUsing", lineWidthUsing1);
        }
    }

    /**
     * commit() writes the preference on the calling thread, so the "kBoard<page>" key is on disk
     * before the method returns. getInstance reads these keys back at the next start. For example,
     * page 12 with sub-page 3 stores "kBoard12" = 3.
     */
    public void setG_activedSubPageForBoard(int page, int sub) {
        boardSubPages.put(page, sub);

        GlobalPrefObj.getInstance().prefs.edit().putInt("kBoard" + page, sub).commit();
    }
    /**
     * A page with no stored entry gives sub-page 0. Because of that, 0 cannot be told apart from
     * "never set".
     */
    public int getG_activedSubPageForBoard(int page) {
        if (boardSubPages.containsKey(page)) {
            return boardSubPages.get(page);
        } else {
            return 0;
        }
    }

    /**
     * Same as the board setter but with the "kPaper<page>" key prefix. commit() writes
     * synchronously.
     */
    public void setG_activedSubPageForA4(int page, int sub) {
        a4SubPages.put(page, sub);

        GlobalPrefObj.getInstance().prefs.edit().putInt("kPaper" + page, sub).commit();
    }
    /**
     * Gives 0 for any A4 page that has no entry in a4SubPages.
     */
    public int getG_activedSubPageForA4(int page) {
        if (a4SubPages.containsKey(page)) {
            return a4SubPages.get(page);
        } else {
            return 0;
        }
    }

    /**
     * False on a new object, and set to true near the end of getInstance. Line width and colour
     * setters write preferences only while it is true. Values loaded during getInstance are
     * assigned to fields directly, so loading never writes them back.
     */
    boolean persistSettings;

    /**
     * Turns a pen width level into pixels based on 0.3% of the screen width. Whole levels 0–4 map
     * to factors 0.75, 1, 1.5, 2 and 2.5. Fractional levels are interpolated between the
     * neighbouring whole levels. For example, with widthPixels 1080 the standard width is 3.24,
     * and level 1.5 gives min 1, max 1.5, percent 0.5, factor 1.25, so 4.05 px. A whole level
     * outside 0–4 returns the standard width.
     */
    public float lineWidthByLevel(float level) {
        float standardWidth = 0.003f * widthPixels;
        // In this mode the whole levels give fixed pixel widths that do not depend on the screen
        // size. Fractional levels, and whole levels above 4, go on to the scaled calculation
        // below.
        if (AFPageView.PERFECTHAND_METHOD && flagWhenGetPressureWidth && level%1 == 0) {
            if (level == 0) {
                return 6.8f;
            } else if (level == 1) {
                return 10.200001f;
            } else if (level == 2) {
                return 14.450001f;
            } else if (level == 3) {
                return 18.7f;
            } else if (level == 4) {
                return 22.95f;
            }
        }
        float minValue = 0.75f;
        float maxValue = 0.75f;
        float minRange = 0;
        float maxRange = 0;

        // Java's float remainder is zero for whole numbers, negative ones included, so -1 goes
        // here and falls out to the plain standard width.
        if (level % 1f == 0) {
            if (level == 0) {
                return standardWidth * 0.75f;
            } else if (level == 1) {
                return standardWidth * 1.0f;
            } else if (level == 2) {
                return standardWidth * 1.5f;
            } else if (level == 3) {
                return standardWidth * 2.0f;
            } else if (level == 4) {
                return standardWidth * 2.5f;
            }
        } else {
            if (level == 0) {
                minValue = 0.75f;
                maxValue = 0.75f;
            } else if (level > 0 && level <= 1) {
                minRange = 0;
                maxRange = 1;
                minValue = 0.75f;
                maxValue = 1f;
            } else if (level > 1 && level <= 2) {
                minRange = 1;
                maxRange = 2;
                minValue = 1f;
                maxValue = 1.5f;
            } else if (level > 2 && level <= 3) {
                minRange = 2;
                maxRange = 3;
                minValue = 1.5f;
                maxValue = 2f;
            } else {
                // Every fraction that does not fall in (0, 4] ends up here. For example, 5.5 gives
                // ii 2.5 and percent 2.5, so the factor is 2 + 1.25 = 3.25. The same branch takes
                // -0.5, which gives a factor of 1.125.
                minRange = 3;
                maxRange = 4;
                minValue = 2f;
                maxValue = 2.5f;
            }
            // linear interpolation between the neighbouring integer levels
            float distance = maxValue - minValue;
            // Where level lies inside its unit range, as a fraction. Since maxRange − minRange is
            // always 1 here, the division never divides by zero.
            float ii = level - minRange;
            float percentFromStart = ii / (maxRange - minRange);
            float distanceDestValue = distance * percentFromStart;
            return standardWidth * (minValue + distanceDestValue);
        }

        // Reached only for whole levels outside 0–4, which fall through the first chain.
        return standardWidth;
    }

    /**
     * Like the whole-level part of lineWidthByLevel, except that level 4 uses factor 3 instead of
     * 2.5. Fractions, and anything outside 0–4, give the standard width.
     */
    public float lineWidthByLevel2(float level) {
        float standardWidth = 0.003f * widthPixels;
        if (level == 0) {
            return standardWidth * 0.75f;
        } else if (level == 1) {
            return standardWidth * 1;
        } else if (level == 2) {
            return standardWidth * 1.5f;
        } else if (level == 3) {
            return standardWidth * 2f;
        } else if (level == 4) {
            return standardWidth * 3f;
        }
        return standardWidth;
    }

    /**
     * Eraser width is scaled from the paper width passed in, not from the screen. With paperWidth
     * 1000, level 0 gives 20, level 2 about 76.9, and any other level about 128. The float
     * literals make each division floating point.
     */
    public float eraseLineWidthByLevel(float level, int paperWidth) {
        float standardWidth = paperWidth / 7.81f;
        if (level == 0) {
            return paperWidth / 50f;
        } else if (level == 1) {
            return paperWidth / 20f;
        } else if (level == 2) {
            return paperWidth / 13f;
        } else if (level == 3) {
            return paperWidth / 6.35f;
        } else if (level == 4) {
            return paperWidth / 4.23f;
        }
        return standardWidth;
    }

    /**
     * Depth first: children are deleted before their directory, because File.delete fails on a
     * non-empty directory. A null listFiles result is skipped, and any failed delete is ignored.
     */
    public static void deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory()) {
            File[] children = fileOrDirectory.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteRecursive(child);
                }
            }
        }

        fileOrDirectory.delete();
    }

    /**
     * Only the call that finds instance null does the setup below. Every later call returns the
     * same object. The first call does disk I/O and bitmap decoding, so its cost falls on
     * whichever thread calls first.
     */
    public static GlobalObj getInstance() {
        if (instance == null) {
            instance = new GlobalObj();
            // Defaults when nothing is stored: eraser level 0, black for both colours, width level
            // 2, auto-connect off, and empty strings for the last connection and the theme.
            instance.lineWidthEraserUsing = GlobalPrefObj.getInstance().getInt("prefKeyLastLineWidthEraserUsing", 0);
            instance.lineColorUsing = GlobalPrefObj.getInstance().getInt("prefKeyLastColorUsing", Color.BLACK);
            instance.offlineLineColor = GlobalPrefObj.getInstance().getInt("prefKeyOfflineColorUsing", Color.BLACK);
            instance.lastConnect = GlobalPrefObj.getInstance().getString("prefKeyLastConnect", "");
            instance.bAutoConnect = GlobalPrefObj.getInstance().getBoolean("prefKeybAutoConnect", false);
            instance.boardPageNum = GlobalPrefObj.getInstance().getInt("prefKeyBoardPageNum", 0);
            instance.a4PageNum = GlobalPrefObj.getInstance().getInt("prefKeyA4PageNum", 0);
            instance.lineWidthUsing = GlobalPrefObj.getInstance().getInt("prefKeyLastLineWidthUsing", 2);
            instance.offlineLineWidth = GlobalPrefObj.getInstance().getInt("prefKeyOfflineLineWidthUsing", 2);
            instance.hintedOcrDownload = GlobalPrefObj.getInstance().getBoolean("prefKeyAlreadyHintOCRDownload", false);

            instance.lastThemeKey = GlobalPrefObj.getInstance().getString("prefKeyStringThemeString", "");

            instance.boardSubPages = new HashMap<>();
            instance.a4SubPages = new HashMap<>();
            // Scans every stored preference to rebuild the sub-page maps that the
            // setG_activedSubPage setters saved.
            Map<String, ?> keys = GlobalPrefObj.getInstance().prefs.getAll();

            for (Map.Entry<String, ?> entry : keys.entrySet()) {
                if (entry.getKey().startsWith("kBoard")) {
                    // A bare "kBoard" or "kPaper" key has no page number after it, so it is
                    // skipped.
                    if (entry.getKey().length() <= 6) continue;
                    String tKey = entry.getKey().substring("kBoard".length());
                    // The cast throws if a matching key holds something other than an int, and
                    // Integer.valueOf throws on a non-numeric suffix such as "kBoardX". Either way
                    // the whole getInstance call fails.
                    Integer tValue = (Integer) entry.getValue();
                    instance.boardSubPages.put(Integer.valueOf(tKey), tValue);
                } else if (entry.getKey().startsWith("kPaper")) {
                    if (entry.getKey().length() <= 6) continue;
                    String tKey = entry.getKey().substring("kPaper".length());
                    Integer tValue = (Integer) entry.getValue();
                    instance.a4SubPages.put(Integer.valueOf(tKey), tValue);
                }
            }
            // recordingId stays -1 until setRecordingId is called.
            instance.recordingId = -1;
            // Set only after every stored value has been loaded, so the setters start persisting
            // from here on.
            instance.persistSettings = true;

            instance.path_SETTING_RESOURCES_FOLDER_NAME = new File(new File(AppController.getInstance().getFilesDir(), SETTING_FOLDER_NAME), SETTING_RESOURCES_FOLDER_NAME).getAbsolutePath();


            instance.widthPixels = Resources.getSystem().getDisplayMetrics().widthPixels;
            instance.heightPixels = Resources.getSystem().getDisplayMetrics().heightPixels;

            //clean shared folder
            File file = new File(AppController.getInstance().getFilesDir().getAbsolutePath() + "/" + SHARED_MEDIA_SAVE_FOLDER_NAME);
            // Empties the top level of the shared folder, where get_temp_share_path puts share
            // files, once per process. Only direct children are deleted, and a sub-directory that
            // still has content survives.
            if (file.isDirectory()) {
                String[] children = file.list();
                for (int i = 0; i < children.length; i++) {
                    new File(file, children[i]).delete();
                }
            }
            //prepare background Bitmap
            instance.background = BitmapFactory.decodeResource(AppController.getInstance().getResources(), R.mipmap.notebk1420);
            //prepare background VectorDrawableCompat 
            instance.backgroundsvg = VectorDrawableCompat.create(AppController.getInstance().getResources(), R.drawable.ic_notebk1420, null);
            // Dithering is turned off before the vector is drawn into background1420 below.
            instance.backgroundsvg.setDither(false);
            //prepare background Bitmap 2
            {
                // Rasterises the vector background at its intrinsic size into an ARGB_8888 bitmap
                // and keeps it as background1420, next to the mipmap bitmap decoded above.
                VectorDrawableCompat vectorDrawableCompat = instance.backgroundsvg;
                Bitmap tmpb = Bitmap.createBitmap(vectorDrawableCompat.getIntrinsicWidth(), vectorDrawableCompat.getIntrinsicHeight(),
                        Bitmap.Config.ARGB_8888);
                Canvas tmpcanvas = new Canvas(tmpb);
                vectorDrawableCompat.setBounds(0, 0, tmpcanvas.getWidth(), tmpcanvas.getHeight());
                vectorDrawableCompat.draw(tmpcanvas);

                instance.background1420 = tmpb;
            }

            // mkdir just returns false when the folder already exists, so these two calls are
            // harmless on later starts. The parent files directory is used as is.
            new File(AppController.getInstance().getFilesDir().getAbsolutePath() + "/" + RECORD_SCREEN_SAVE_FOLDER_NAME).mkdir();

            new File(AppController.getInstance().getFilesDir().getAbsolutePath() + "/" + TMP_FOLDER_NAME).mkdir();

            file = new File(AppController.getInstance().getFilesDir(), PREVIEWIMG_FOLDER_NAME);
            if (!file.exists()) {
                file.mkdir();
            }

            file = new File(AppController.getInstance().getFilesDir(), RECORD_FOLDER_NAME);
            if (!file.exists()) {
                file.mkdir();
            }
        }
        return instance;
    }

    /**
     * SOURCE retention means the compiler drops this marker. It documents that get_temp_file_path
     * expects one of the three TmpFileType string constants, but nothing checks this at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface TmpFileType {}
    public static final String TmpFileTypeShareImg = "TmpFileTypeShareImg";
    public static final String TmpFileTypeRecordScreen = "TmpFileTypeRecordScreen";
    public static final String TmpFileTypeRecordAudio = "TmpFileTypeRecordAudio";

    /**
     * Builds "<filesDir>/tmp/<type>", for example ".../files/tmp/TmpFileTypeRecordAudio". The file
     * is not created or checked here; only the tmp folder is made in getInstance.
     */
    public String get_temp_file_path(@TmpFileType String strTmpFileType) {
        String path = AppController.getInstance().getFilesDir().getAbsolutePath();
        String output_path = path + "/" + TMP_FOLDER_NAME + "/" + strTmpFileType;
        return output_path;
    }

    /**
     * Returns a timestamped file path under "<filesDir>/shared", creating that folder if needed.
     * The extension depends on sharetype: 1 and 9 give png, 2 pdf, 3 zip, 4 mp4, 5 gif, 7 wav and
     * 8 doc. For example, filename "page" with type 2 gives ".../shared/page-<stamp>.pdf".
     */
    public String get_temp_share_path(int sharetype, String filename) {
        String path = AppController.getInstance().getFilesDir().getAbsolutePath();
        String strsharedf = path + "/shared";
        // The stamp has one-second resolution, so two calls with the same name and type in the
        // same second return the same path.
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyyMMDDhhmmss", Locale.getDefault());
        String strDt = sdf1.format(new Date());

        if (!new File(strsharedf).exists()) {
            new File(strsharedf).mkdir();
        }

        String strSP = "";
        if (sharetype == 2) {
            strSP = String.format("%s-%s.pdf", filename, strDt);
        } else if (sharetype == 1) {
            strSP = String.format("%s-%s.png", filename, strDt);
        } else if (sharetype == 3) {
            strSP = String.format("%s-%s.zip", filename, strDt);
        } else if (sharetype == 4) {
            strSP = String.format("%s-%s.mp4", filename, strDt);
        } else if (sharetype == 5) {
            strSP = String.format("%s-%s.gif", filename, strDt);
        } else if (sharetype == 7) {
            strSP = String.format("%s-%s.wav", filename, strDt);
        } else if (sharetype == 8) {
            strSP = String.format("%s-%s.doc", filename, strDt);
        } else if (sharetype == 9) {
            strSP = String.format("%s-%s.png", filename, strDt);
        } else {
            // Any other type, 6 for example, gives the fixed name "shared", and filename is not
            // used.
            strSP = String.format("shared");
        }

        return strsharedf + "/" + strSP;
    }

    /**
     * The recording id and flag are plain fields with no persistence, so they are lost when the
     * process ends.
     */
    public long getRecordingId() { return recordingId; }
    public void setRecordingId(long g_recordingId1) { this.recordingId = g_recordingId1; }

    public void setG_recoding_recording(boolean recoding) { recording = recoding; }
    public boolean getIsRecording() { return recording; }

    long recordingId;

    /**
     * Pause bookkeeping is held only in memory and only through the accessors below. Nothing in
     * this class works out these times itself.
     */
    long lastPenActionTimestampWhenPause;
    long lastPausedTimestamp;
    long totalPauseTime;
    public long getG_lastPenActionTimestampWhenPause() { return lastPenActionTimestampWhenPause; }
    public void setG_lastPenActionTimestampWhenPause(long lastPenActionTS) { this.lastPenActionTimestampWhenPause = lastPenActionTS; }

    public long getG_lastPausedTimestamp() {return lastPausedTimestamp; }
    public void setG_lastPausedTimestamp(long lastPausedTS) { this.lastPausedTimestamp = lastPausedTS; }
    public long getG_totalPauseTime() {return totalPauseTime; }
    public void setG_totalPauseTime(long totalPauseTS) { this.totalPauseTime = totalPauseTS; }

    /**
     * getCurBookInfo and getG_activedBookInfo return the same field.
     */
    public BookInfo getCurBookInfo() { return activedBookInfo; }
    public BookInfo getG_activedBookInfo() { return activedBookInfo; }
    public void setG_activedBookInfo(BookInfo info) { this.activedBookInfo = info; }

    public void setGloVar(Context c) {}

    /**
     * GET_ACTIVITIES is what fills the activities array. It can still be null when the manifest
     * declares none. A package that cannot be found raises NameNotFoundException.
     */
    public ActivityInfo[] getActivityList() throws PackageManager.NameNotFoundException {
        PackageManager mPackageManager = AppController.getInstance().getPackageManager();

        // 获取所有的activities
        PackageInfo dd = mPackageManager.getPackageInfo(AppController.getInstance().getApplicationContext().getPackageName(), PackageManager.GET_ACTIVITIES);
        ActivityInfo[] activityInfos = null;
        if (dd != null) {
            activityInfos = dd.activities;
        }
        return activityInfos;
    }
    /**
     * Formats the current zoned time with the locale's short date-time pattern after the year has
     * been removed from it.
     */
    public String strCurrentLocaleDatetime() {
        ZonedDateTime iso = ZonedDateTime.now(ZoneId.systemDefault());

        // The pattern comes from the chronology of the default locale, unlike the two pattern
        // helpers below, which use the ISO chronology.
        String patternNoYear = DateTimeFormatterBuilder.getLocalizedDateTimePattern(FormatStyle.SHORT, FormatStyle.SHORT, Chronology.ofLocale(Locale.getDefault()), Locale.getDefault());
        // Removes each run of 'y' along with one leading separator (space, comma, dot or slash,
        // plus any spaces after it) and one trailing dot or slash. For example, "M/d/yy, h:mm a"
        // becomes "M/d, h:mm a".
        String ptn = patternNoYear.replaceAll("([\\s,.\\/]\\s*)?y+[.\\/]?", "").trim();

        DateTimeFormatter formatter = DateTimeFormatter.ofPattern(ptn, Locale.getDefault());
        return iso.format(formatter);
    }

    /**
     * Returns the localized short date pattern itself, not the current date formatted with it.
     */
    public String formatStrCurrentLocaleDate() {
        String useddate = DateTimeFormatterBuilder.getLocalizedDateTimePattern(FormatStyle.SHORT, null, IsoChronology.INSTANCE, Locale.getDefault());
        return useddate;
    }

    /**
     * Returns the short date-and-time pattern string for the default locale. No time value is
     * formatted here.
     */
    public String formatStrCurrentLocaleDateTime() {
        String usedDatetime = DateTimeFormatterBuilder.getLocalizedDateTimePattern(FormatStyle.SHORT, FormatStyle.SHORT, IsoChronology.INSTANCE, Locale.getDefault());
        return usedDatetime;
    }

    /**
     * True as soon as any non-empty theme key is stored. Only the empty default counts as not
     * neutral.
     */
    public boolean themeIsNeutral() {
        return !"".equals(GlobalPrefObj.getInstance().getString("prefKeyStringThemeString", ""));
    }

    /**
     * Copies note books from the database opened through ExpenseDatabase1 into the repositories
     * built on the application. Preview images are moved from a "files" tree under
     * "<cacheDir>/dbrecov". Every copied book gets a new id, and pages and paths are re-pointed at
     * the page rows found under that id.
     */
    void migrateRecoveredData() throws IOException {
        BookRepository entityBookRepository1 = new BookRepository(ExpenseDatabase1.getDatabase(AppController.getInstance().getApplicationContext()));
        BookRepository entityBookRepository2 = new BookRepository(AppController.getInstance());
        PageInfoRepository pageInfoRepository2 = new PageInfoRepository(AppController.getInstance());
        PageInfoRepository pageInfoRepository1 = new PageInfoRepository(ExpenseDatabase1.getDatabase(AppController.getInstance().getApplicationContext()));
        WritePathRepository writePathRepository2 =  new WritePathRepository(AppController.getInstance());
        EntityRecordGroupRepository entityRecordGroupRepository1 =  new EntityRecordGroupRepository(ExpenseDatabase1.getDatabase(AppController.getInstance().getApplicationContext()));
        RecordFileRepository recordFileRepository1 =  new RecordFileRepository(ExpenseDatabase1.getDatabase(AppController.getInstance().getApplicationContext()));

        // The recovery paths below expect this folder to contain "files/previewpage1/…" and
        // "files/recorded/…".
        File dbrecoveryFolder = new File(AppController.getInstance().getCacheDir().getAbsolutePath() + "/dbrecov");
        List<NoteBook> allNotes = entityBookRepository1.all();
        for (NoteBook note: allNotes) {//all books
            BookInfo bkinfo = note.getBookInfo();
            // Books whose BookInfo is not a note are not migrated at all.
            if (!bkinfo.isNote()) continue;//ignore non-note type

            // The inserted book gets a new row id, which is then used to find its pages in the
            // target database.
            EntityBook newBook = EntityBook.createByBookInfo(bkinfo);
            long newBookId = entityBookRepository2.insert(newBook);

            for (PageDetail pDetail: entityBookRepository1.getBookWithPagesDetails(note.info.Id).pages) {//all pages in this book
                // Pages with no write paths are skipped, so their metadata and previews are not
                // copied.
                if (pDetail.paths.size() > 0) {
                    EntityPageInfo ppi = pDetail.info;
                    List<PageInfoWithRecord> pageinfos = pageInfoRepository2.findByPageSubpageBookId(ppi.page, ppi.subpage, newBookId);
                    // A page is migrated only if the target database already has a page row for
                    // this book, page and sub-page. Otherwise it is silently skipped.
                    if (pageinfos.size() > 0) {//can move paths now
                        PageInfoWithRecord pageInfoWithRecord = pageinfos.get(0);
                        EntityPageInfo epi = pageInfoWithRecord.info;

                        // Preview file names hold the page row id, then page and sub-page. The old
                        // id is swapped for the target row's id, so "prn5_3_0" could become
                        // "prn41_3_0". Guava's Files.move throws IOException on failure, which
                        // aborts the whole migration.
                        File fPreviewPage = new File(String.format("%s/files/%s/prn%d_%d_%d", dbrecoveryFolder.getAbsolutePath(), PREVIEWIMG_FOLDER_NAME, pDetail.info.Id, pDetail.info.page, pDetail.info.subpage));
                        if (fPreviewPage.exists()) {
                            Files.move(fPreviewPage, new File(String.format("%s/%s/prn%d_%d_%d",
                                    AppController.getInstance().getFilesDir().getAbsoluteFile().getAbsolutePath(), PREVIEWIMG_FOLDER_NAME, epi.Id, pDetail.info.page, pDetail.info.subpage)));
                        }

                        ArrayList<EntityWritePath> newPaths = new ArrayList<>();
                        for (EntityWritePath path: pDetail.paths) {
                            // Each path is rebuilt from its dots. Color.parseColor throws
                            // IllegalArgumentException if the stored colour string cannot be
                            // parsed.
                            EntityWritePath newPath = EntityWritePath.createByDots(path.dots, bkinfo, Color.parseColor(path.lineColor),
                                    path.lineWidth, path.page, path.subpage);
                            newPath.pageId = epi.Id;
                            newPath.index = path.index;

                            newPaths.add(newPath);
                        }

                        for (RecordGroupAndAllRecords recordGroup: pDetail.recordgroups) {
                            EntityRecordGroup newGroup = new EntityRecordGroup();
                            newGroup.startTimestamp = recordGroup.group.startTimestamp;
                            newGroup.endTimestamp = recordGroup.group.endTimestamp;
                            newGroup.name = recordGroup.group.name;
                            newGroup.pageRawId = epi.Id;

                            for (EntityRecordFile entityRecordFile: recordGroup.records) {
                                entityRecordFile.path.lastIndexOf("/");
                                String strPathName = FStringUtil.getFileNameFromPath(entityRecordFile.path);
                                File fileRecord = new File(String.format("%s/files/%s/%s", dbrecoveryFolder.getAbsolutePath(), RECORD_FOLDER_NAME, strPathName));
                                if (fileRecord.exists()) {
                                    File fNew = new File(String.format("%s/%s/%s",
                                            AppController.getInstance().getFilesDir().getAbsoluteFile().getAbsolutePath(), RECORD_FOLDER_NAME, strPathName));
                                }
                            }
                        }

                        // The source page's metadata overwrites the fields of the target page row,
                        // which is then saved with update.
                        pageinfos.get(0).info.recogkeyword = pDetail.info.recogkeyword;
                        pageinfos.get(0).info.cacheCntWritePath = pDetail.info.cacheCntWritePath;
                        pageinfos.get(0).info.title = pDetail.info.title;
                        pageinfos.get(0).info.tagtitle = pDetail.info.tagtitle;
                        pageinfos.get(0).info.lastupdate_timestamp = pDetail.info.lastupdate_timestamp;
                        pageinfos.get(0).info.startupdate_timestamp = pDetail.info.startupdate_timestamp;
                        pageinfos.get(0).info.lspecid = pDetail.info.lspecid;
                        pageinfos.get(0).info.create_timestamp = pDetail.info.create_timestamp;
                        pageInfoRepository2.update(pageinfos.get(0).info);

                        // The new paths are inserted in one call only after the page row has been
                        // updated. Each path keeps its original index and points at the target
                        // page id.
                        writePathRepository2.insertAll(newPaths);
                    }
                }
            }
        }

        // Reached only when the loop finishes without throwing.
        ExpenseDatabase1.close1();
    }

    /**
     * One callback is used for both backup and restore. A null message means success, and
     * otherwise it carries the error text.
     */
    public interface IBackup {
        void complete(String msg);
    }

    /**
     * Backs up the live database with RoomBackup into "<filesDir>/databasebackup/dbbk". When the
     * backup completes, the listener zips the data directory's files, shared_prefs and databases
     * folders into "<cacheDir>/dbbk.zip" and copies it to uri. Because dbbk is inside files, it
     * goes into the zip, which is what RecoverDeal later restores from.
     */
    public void BackupDeal(AppCompatActivity context, RoomBackup backup, @NonNull Uri uri, Context applicationContext, IBackup backupCallback) {
        backup.database(ExpenseDatabase.getDatabase(AppController.getInstance()));
        backup.enableLogDebug(true);
        backup.backupIsEncrypted(false);
        backup.setContext(applicationContext.getApplicationContext());
        // The same location code and custom file are set in RecoverDeal, which restores from this
        // file.
        backup.backupLocation(4);
        backup.backupLocationCustomFile(new File(context.getFilesDir() + "/databasebackup/dbbk"));
        // The success flag is not checked, so the zip and copy run after every completion. An
        // IOException is rethrown as a RuntimeException from inside the listener.
        backup.onCompleteListener(new Function3<Boolean, String, Integer, Unit>() {
            @Override
            public Unit invoke(Boolean success, String s, Integer integer) {
                String srcpath = applicationContext.getApplicationInfo().dataDir;
                String zipPathFile = AppController.getInstance().getCacheDir() + "/dbbk.zip";
                try {
                    String[] wDirNames = new String[] { "files", "shared_prefs", "databases" };
                    // The old zip is deleted first, so zip4j builds a new archive instead of
                    // adding to the previous one.
                    new File(zipPathFile).delete();
                    ZipFile zipFile = new ZipFile(zipPathFile);
                    ListeningExecutorService executorService = MoreExecutors.listeningDecorator(Executors.newSingleThreadExecutor());
                    ProgressMonitor progressMonitor = zipFile.getProgressMonitor();
                    // wait until the zip progress monitor is back to READY
                    ListenableFuture<Void> future = executorService.submit(() -> {
                        while (!progressMonitor.getState().equals(ProgressMonitor.State.READY)) {
                            Thread.sleep(100);
                        }
                        return null;
                    });
                    Futures.addCallback(future,
                            new FutureCallback<Void>() {
                                @Override
                                public void onSuccess(Void result) {
                                }

                                @Override
                                public void onFailure(Throwable throwable) {
                                }
                            }, executorService);

                    for (int i = 0; i < wDirNames.length; i++) {
                        if (new File(srcpath + "/" + wDirNames[i]).exists()) {
                            // Each folder is added only if it exists. Each has its own exclusion:
                            // in shared_prefs, names containing "de."; in databases, names
                            // containing "word_"; in files, only directories named
                            // mlkit_digital_ink_recognition.
                            if (wDirNames[i].equals("shared_prefs")) {
                                ZipParameters zipParameters = new ZipParameters();
                                zipParameters.setExcludeFileFilter(new ExcludeFileFilter() {
                                    @Override
                                    public boolean isExcluded(File fileToValidate) {
                                        String fiName = fileToValidate.getName();
                                        if (fiName.contains("de.")) {
                                            return true;
                                        } else {
                                            return false;
                                        }
                                    }
                                });
                                zipFile.addFolder(new File(srcpath + "/" + wDirNames[i] + "/"), zipParameters);

                            } else if (wDirNames[i].equals("databases")) {
                                ZipParameters zipParameters = new ZipParameters();
                                zipParameters.setExcludeFileFilter(new ExcludeFileFilter() {
                                    @Override
                                    public boolean isExcluded(File fileToValidate) {
                                        String fiName = fileToValidate.getName();
                                        if (fiName.contains("word_")) {
                                            return true;
                                        } else {
                                            return false;
                                        }
                                    }
                                });
                                zipFile.addFolder(new File(srcpath + "/" + wDirNames[i] + "/"), zipParameters);

                            } else if (wDirNames[i].equals("files")) {
                                ZipParameters zipParameters = new ZipParameters();
                                zipParameters.setExcludeFileFilter(new ExcludeFileFilter() {
                                    @Override
                                    public boolean isExcluded(File fileToValidate) {
                                        // Plain files are never excluded here; only directories
                                        // are compared by name.
                                        if (!fileToValidate.isDirectory()) return false;

                                        String fiName = fileToValidate.getName();
                                        if (fiName.equals("mlkit_digital_ink_recognition")) {
                                            return true;
                                        } else {
                                            return false;
                                        }
                                    }
                                });
                                zipFile.addFolder(new File(srcpath + "/" + wDirNames[i] + "/"), zipParameters);

                            } else {
                                // Never reached with the three fixed names above, since each has
                                // its own branch.
                                zipFile.addFolder(new File(srcpath + "/" + wDirNames[i] + "/"));
                            }
                        }
                    }
                    // The zip must be closed before it is read back through the FileProvider Uri
                    // below.
                    zipFile.close();

                    // The zip in the cache directory is read through the app's FileProvider
                    // authority, "<package>.fileprovider", and copied in 1 KB chunks to the stream
                    // opened for uri.
                    Uri cUri = FileProvider.getUriForFile(applicationContext, AppController.getInstance().getApplicationContext().getPackageName() + ".fileprovider", new File(zipPathFile));

                    // If either stream cannot be opened the listener returns early, and the zip
                    // stays in the cache directory.
                    OutputStream fo = AppController.getInstance().getContentResolver().openOutputStream(uri);
                    if (fo == null) return null;
                    InputStream fi = AppController.getInstance().getContentResolver().openInputStream(cUri);

                    if (fi == null) return null;
                    byte[] buf = new byte[1024];
                    int len;
                    while ((len = fi.read(buf)) != -1) {
                        //Write data to file
                        fo.write(buf, 0, len);
                    }
                    fi.close();
                    fo.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    throw new RuntimeException(e);
                }

                return null;
            }
        });

        // The backup runs on its own single-thread executor. The callbacks below also run on that
        // thread, so callers must switch threads themselves before touching the UI.
        ListeningExecutorService backupService1 = MoreExecutors.listeningDecorator(Executors.newSingleThreadExecutor());
        ListenableFuture<ConnGetBooksRM> backupFuture = backupService1.submit(new Callable<ConnGetBooksRM>() {
            @Override
            public ConnGetBooksRM call() throws Exception {
                // The finally block closes the database whether backup succeeds or throws.
                try {
                    backup.backup();
                } finally {
                    ExpenseDatabase.close1();
                }
                return null;
            }
        });
        // Success reports null once the backup task returns. Failure passes throwable.toString().
        Futures.addCallback(backupFuture, new FutureCallback<ConnGetBooksRM>() {
            @Override
            public void onSuccess(ConnGetBooksRM connGetBooksRM) {
                backupCallback.complete(null);
            }

            @Override
            public void onFailure(Throwable throwable) {
                backupCallback.complete(throwable.toString());
            }
        }, backupService1);
    }

    /**
     * Restores from a backup zip at uri. The zip is copied into the cache directory, every entry
     * is checked to land inside the app's data directory, and the archive is extracted there.
     * RoomBackup then restores the database from the extracted "<filesDir>/databasebackup/dbbk".
     * The completion listener reports success whatever flag RoomBackup passes.
     */
    public void RecoverDeal(AppCompatActivity activity, RoomBackup backup, Context applicationContext, Uri uri, IBackup backupCallback) {
        try {
            // This configuration has to match BackupDeal: location code 4, no encryption, and the
            // same dbbk file path.
            backup.backupLocationCustomFile( new File(AppController.getInstance().getFilesDir().getAbsolutePath()
                            + "/databasebackup" +
                            "/"
                            + "dbbk")).database(ExpenseDatabase.getDatabase(applicationContext)).enableLogDebug(true).backupIsEncrypted(false).backupLocation(4);
            // Closes the database and reports null for every completion, whether or not the
            // success flag is set.
            backup.onCompleteListener(new Function3<Boolean, String, Integer, Unit>() {
                @Override
                public Unit invoke(Boolean success, String s, Integer integer) {
                    ExpenseDatabase.close1();
                    backupCallback.complete(null);
                    success.booleanValue();
                    return null;
                }
            });

            ListeningExecutorService backupService1 = MoreExecutors.listeningDecorator(Executors.newSingleThreadExecutor());
            // Any exception in this task fails the future, and onFailure then passes the
            // error text to backupCallback.
            ListenableFuture<ConnGetBooksRM> backupFuture = backupService1.submit(new Callable<ConnGetBooksRM>() {
                @Override
                public ConnGetBooksRM call() throws Exception {
                    // If the Uri cannot be opened, the task throws, and onFailure reports that
                    // error.
                    ParcelFileDescriptor inputPFD = applicationContext.getContentResolver().openFileDescriptor(uri, "r");
                    long size = inputPFD.getStatSize();
                    FileDescriptor fd = inputPFD.getFileDescriptor();
                    //将输入字节流，转换为文件输入字节流
                    FileInputStream fis = new FileInputStream(fd);
                    String zipPathFile = AppController.getInstance().getCacheDir() + "/dbbk.zip";
                    // Any earlier zip is deleted before the copy, so only the bytes from uri end
                    // up in the file.
                    new File(zipPathFile).delete();
                    FileOutputStream f = new FileOutputStream(zipPathFile);

                    byte[] buf = new byte[8192];
                    int len;
                    while ((len = fis.read(buf)) != -1) {
                        f.write(buf, 0, len);
                    }
                    f.flush();
                    f.close();
                    fis.close();

                    // Each entry name is resolved against the canonical data directory. An entry
                    // whose canonical path leaves that folder, such as "../x", throws before any
                    // file is deleted or extracted, so a rejected archive changes nothing on disk.
                    ZipFile zipFile = new ZipFile(zipPathFile);
                    String wdir = applicationContext.getApplicationInfo().dataDir;
                    File wdirCanonical = new File(wdir).getCanonicalFile();
                    String wdirPrefix = wdirCanonical.getPath() + File.separator;
                    for (FileHeader header : zipFile.getFileHeaders()) {
                        File target = new File(wdirCanonical, header.getFileName()).getCanonicalFile();
                        if (!target.equals(wdirCanonical) && !target.getPath().startsWith(wdirPrefix)) {
                            throw new IOException("Zip entry outside of target directory: " + header.getFileName());
                        }
                    }
                    // shared_prefs goes to Util.deleteRecursive only after every entry has passed
                    // the check. extractAll then writes the archive over the data directory.
                    File wdirF = new File(applicationContext.getApplicationInfo().dataDir + "/shared_prefs");
                    Util.deleteRecursive(wdirF);
                    zipFile.extractAll(wdir);

                    // restore runs last, after the dbbk file that came from the zip's files folder
                    // is back in place.
                    backup.restore();
                    return null;
                }
            });
            // Success reports nothing here, since the completion listener above already calls
            // backupCallback.
            Futures.addCallback(backupFuture, new FutureCallback<ConnGetBooksRM>() {
                @Override
                public void onSuccess(ConnGetBooksRM connGetBooksRM) {
                }

                @Override
                public void onFailure(Throwable throwable) {
                    backupCallback.complete(throwable.toString());
                }
            }, backupService1);
        }
        catch (Exception e) {}
    }

    /**
     * Unlike the line settings, this write does not depend on persistSettings.
     */
    public void setLastConnect(String cnt) {
        lastConnect = cnt;
        GlobalPrefObj.getInstance().setString("prefKeyLastConnect", cnt);
    }

    /**
     * The catalogue is built on first request, and every later call returns that same object.
     */
    public ConnGetBooksRM getConnGetBooksRM() {
        if (mConnGetBooksRM == null) {
            buildConnGetBooksRM();
        }
        return mConnGetBooksRM;
    }
    /**
     * Both the field and "prefKeybAutoConnect" are updated at once.
     */
    public void setAutoConnect(boolean bconn) {
        bAutoConnect = bconn;
        GlobalPrefObj.getInstance().setBoolean("prefKeybAutoConnect", bconn);
    }
    public Boolean getAccess() { return GlobalPrefObj.getInstance().getBoolean("prefKeyPrivacyAccess", false); }
    /**
     * The same flag is written to both the privacy-access key and the first-connected key.
     */
    public void setAccess(Boolean access) { 
        GlobalPrefObj.getInstance().setBoolean("prefKeyPrivacyAccess", access);
        GlobalPrefObj.getInstance().setBoolean("prefKeyBooleanFirstConnected", access);
    }

    /**
     * The catalogue is read from "<filesDir>/utilsetting/bookjson.json" when that file exists and
     * parses. Otherwise the JSON bundled as a raw resource is used. Either way buildAfterGsonInit
     * runs before the result is shared with afterSetConnGetBooksRM.
     */
    public void buildConnGetBooksRM() {
        File wdir = new File(AppController.context.getFilesDir(), SETTING_FOLDER_NAME);
        if (wdir.isDirectory() && wdir.exists()) {
            File fjson = new File(wdir, SETTING_FILE_BOOKINFOJSON_NAME);
            if (fjson.exists()) {
                // Any exception while reading or parsing the file is printed, and the code falls
                // through to the bundled resource.
                try {
                    InputStream in = new FileInputStream(fjson);
                    Reader reader = new InputStreamReader(in);
                    ConnGetBooksRM connGetBooks = new Gson().fromJson(reader, ConnGetBooksRM.class);
                    connGetBooks.buildAfterGsonInit();
                    mConnGetBooksRM = connGetBooks;
                    GlobalObj.getInstance().afterSetConnGetBooksRM(connGetBooks);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // The bundled JSON is parsed without a try, so a failure here comes out of
        // buildConnGetBooksRM.
        InputStream in = AppController.context.getResources().openRawResource(R.raw.bookjson20220118lefaya);
        Reader reader = new InputStreamReader(in);
        ConnGetBooksRM connGetBooks = new Gson().fromJson(reader, ConnGetBooksRM.class);
        connGetBooks.buildAfterGsonInit();
        mConnGetBooksRM = connGetBooks;
        GlobalObj.getInstance().afterSetConnGetBooksRM(connGetBooks);
    }

    public void afterSetConnGetBooksRM(ConnGetBooksRM connGetBooksRM) {
        mConnGetBooksRM = connGetBooksRM;

        // New lists replace the old ones, so a catalogue reload does not leave stale pages behind.
        A4Pages = new ArrayList<>();
        BoardPages = new ArrayList<>();

        // Books that are neither A4 nor board are left out of both lists, but they still get a
        // PaperSize below.
        for (int i = 0; i < connGetBooksRM.books.size(); i++) {
            {
                BookInfo bi = connGetBooksRM.books.get(i);
                if (bi.isA4()) {
                    A4Pages.add(bi.pagefrom);
                } else if (bi.isBoard()) {
                    BoardPages.add(bi.pagefrom);
                }
            }
        }

        // The order of PaperSize entries follows the catalogue.
        ArrayList<PaperSize> paperSizeArray = new ArrayList<>();

        for (int bookNum = 0; bookNum < getInstance().mConnGetBooksRM.books.size(); bookNum++) {
            BookInfo curBookInfo = getInstance().mConnGetBooksRM.books.get(bookNum);
            PaperSize ps = new PaperSize();
            ps.width = (int) curBookInfo.getPageWidth();
            ps.height = (int) curBookInfo.getPageHeight();
            ps.pageFrom = curBookInfo.pagefrom;
            ps.pageTo = curBookInfo.pageto;
            // bookNum is 1-based, so the book at index 0 is sent as book 1.
            ps.bookNum = bookNum + 1;
            ps.flipmode = curBookInfo.flipmode;

            // Books that fall wholly in this page range get a larger width and height and a
            // negative offset.
            if (curBookInfo.pagefrom >= 1651 && ps.pageTo <= 2450) {
                ps.width = ps.width + 142;
                ps.height = ps.height + 142;
                ps.offsetX = -101;
                ps.offsetY = -83;
            }

            paperSizeArray.add(ps);
        }

        // The full list replaces the pen controller's paper sizes in one call.
        PenClientCtrl.getInstance().getIPenCtrl().SetPaperSize(paperSizeArray);
    }

    /**
     * Loaded from "prefKeyAlreadyHintOCRDownload" in getInstance. The setter writes it to
     * preferences right away.
     */
    boolean hintedOcrDownload = false;
    public void setAlreadyHintOCRDownload(boolean bhinted) {
        hintedOcrDownload = bhinted;
        GlobalPrefObj.getInstance().setBoolean("prefKeyAlreadyHintOCRDownload", bhinted);
    }

    /**
     * Null, or a key equal to the current one, writes nothing. A new key updates lastThemeKey and
     * is stored, and from then on themeIsNeutral returns true.
     */
    public void setThemeKey(String key) {
        if (key != null && !key.equals(lastThemeKey)) {
            lastThemeKey = key;
            GlobalPrefObj.getInstance().setString("prefKeyStringThemeString", key);
        }
    }

}
