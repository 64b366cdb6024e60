/*
 * Turns ML Kit digital ink results into display text and manages the recognition language
 * resources around them. The static docWork lays out recognized lines as one styled text, with
 * font sizes and blank lines taken from each line's rectangle. The rest of the work goes through
 * one lazily created instance from getInstance. Locale codes in language_COUNTRY form come from
 * getSystemLangCode or from callers, and Myscript2MLKitLang maps them to ML Kit language tags
 * before models are downloaded, checked or used to build the cached recognizer. Download and check
 * calls always pair the requested model with the en-US model.
 */
package com.cyvolin.afpendemointernal.recogutil;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.mlkit.common.MlKitException;
import com.google.mlkit.common.model.DownloadConditions;
import com.google.mlkit.common.model.RemoteModelManager;
import com.google.mlkit.vision.digitalink.DigitalInkRecognition;
import com.google.mlkit.vision.digitalink.DigitalInkRecognitionModel;
import com.google.mlkit.vision.digitalink.DigitalInkRecognitionModelIdentifier;
import com.google.mlkit.vision.digitalink.DigitalInkRecognizer;
import com.google.mlkit.vision.digitalink.DigitalInkRecognizerOptions;
import com.cyvolin.afpendemointernal.AppController;
import com.cyvolin.afpendemointernal.busevt.EvtNetworkException;
import com.cyvolin.afpendemointernal.def.json.BookInfo;
import com.cyvolin.afpendemointernal.util.DownloadResDialogFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.EventBus;

//L: 統整與辨識SDK互動的工具

public class RecogResHelper {

    static String TAG = RecogResHelper.class.getSimpleName();

    /**
     * Single shared instance, created on the first getInstance call and kept for the life of the
     * process.
     */
    private static RecogResHelper instance;


    /**
     * Private so that instances come only from getInstance.
     */
    private RecogResHelper() {

    }

    /**
     * Walks the lines in list order and appends each to one builder, first adding blank lines for
     * the vertical gap above it and then adding its text sized by how many standard line heights
     * its rectangle covers. The list and mBookInfo must be non-null, and an empty list gives empty
     * text.
     */
    public static SpannableStringBuilder docWork(List<MLDINKLineResult> paragraphMlResults, BookInfo mBookInfo) {

        SpannableStringBuilder sb = new SpannableStringBuilder();

        int nowOffset = 0;
        for (int i = 0; i < paragraphMlResults.size(); i++) {
            MLDINKLineResult mLineResult = paragraphMlResults.get(i);

            //[l] 開始配置該文章的辨識文字以及縮放文字。

            Log.d("Rect", mLineResult.rawArea.toString());

            // (1)依該行高度佔標準行高的行數，決定文字放大倍數。
            int nbLines = 1;
            // A zero line height would divide by zero, so in that case nbLines stays 1. Example: a
            // rectangle height of 90 with a line height of 40 truncates to 2.
            if (mBookInfo.contentAreaLineHeight != 0)
                nbLines = (int) (mLineResult.rawArea.height() / mBookInfo.contentAreaLineHeight);
            // A line shorter than one standard line truncates to 0, so it is raised to 1 to keep
            // its text from getting a zero size.
            if (nbLines == 0)
                nbLines = 1;

            // (2)上下間距處理 +++
            SpannableStringBuilder sbMLKitRecogString;
            // Without a trailing newline on the last line, the returned text ends with that line's
            // text.
            if(i==paragraphMlResults.size()-1){  //最後一行不需換行，免一般出現多個空行。
                sbMLKitRecogString=new SpannableStringBuilder(mLineResult.recogResultString);
            }else{
                sbMLKitRecogString=new SpannableStringBuilder(mLineResult.recogResultString + '\n');
            }


            // Gap is measured from the previous line's bottom, or from 0 for the first line.
            // Example: previous bottom 100, this top 190, line height 40 gives 90 / 40, which
            // rounds to 2 blank lines.
            int addBlankLineCt = 0;
            if (mBookInfo.contentAreaLineHeight != 0)
                addBlankLineCt = Math.round((mLineResult.rawArea.top - nowOffset) / mBookInfo.contentAreaLineHeight / 1.0f);
            // Overlapping lines, whose top lies above the previous bottom, give a negative count
            // and get no blank lines.
            if (addBlankLineCt < 0)
                addBlankLineCt = 0;
            // 插入空行處理，所有空行均為單一。
            float scaledDensity = AppController.getInstance().getResources().getDisplayMetrics().scaledDensity;
            // Each blank line is a space plus a newline sized at 18sp converted to pixels, rounded
            // by adding 0.5 before the int cast.
            for (int j = 0; j < addBlankLineCt; j++) {
                SpannableStringBuilder bs = new SpannableStringBuilder(" \n");
                bs.setSpan(new AbsoluteSizeSpan((int) (18 * scaledDensity + 0.5f)), 0, bs.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                sb.append(bs);
            }
            // Taking the bottom here means the next line's gap excludes this line's own height.
            nowOffset = (int) mLineResult.rawArea.bottom;

            // The base pixel size is cast before multiplying. Example: scaledDensity 2.0 gives 36
            // px, and nbLines 2 gives 72 px.
            int thatRawLineWidth = (int) (18 * scaledDensity + 0.5f) * nbLines;
            sbMLKitRecogString.setSpan(new AbsoluteSizeSpan(thatRawLineWidth), 0, sbMLKitRecogString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            sb.append(sbMLKitRecogString);
        }
        return sb;
    }





    /**
     * Synchronized, so concurrent first calls cannot create two instances.
     */
    public static synchronized RecogResHelper getInstance() {
        if (instance == null)
            instance = new RecogResHelper();
        return instance;
    }










    //輸入我們預期的myscript代碼，返回mlkit那將對應於什麼格式
    public String Myscript2MLKitLang(String myscriptCode) {
        // Index 0 of supLangs is en_US. Codes not listed fall through to en-US. A null code throws
        // NullPointerException from equals.
        if (myscriptCode.equals(supLangs()[0])) {
            return "en-US";
        } else if (myscriptCode.equals("zh_TW")) {
            return "zh-Hani-TW";
        } else if (myscriptCode.equals("zh_CN")) {
            return "zh-Hani-CN";
        } else if (myscriptCode.equals("ja_JP")) {
            return "ja";
        } else if (myscriptCode.equals("ko_KR")) {
            return "ko";
        } else if (myscriptCode.equals("nl_NL")) {
            return "nl-NL";
        } else if (myscriptCode.equals("ru_RU")) {
            return "ru";
        } else if (myscriptCode.equals("es_ES")) {
            return "es";
        } else if (myscriptCode.equals("pt_PT")) {
            return "pt";
        } else if (myscriptCode.equals("th_TH")) {
            return "th";
        } else if (myscriptCode.equals("vi_VN")) {
            return "vi";
        } else if (myscriptCode.equals("de_DE")) {
            return "de";
        } else if (myscriptCode.equals("fr_FR")) {
            return "fr";
        } else if (myscriptCode.equals("it_IT")) {
            return "it";
        }
        return "en-US";
    }

    /**
     * Starts two independent ML Kit downloads, the en-US model and the model for langcode. The
     * completion event is posted only after both succeed, and each failure posts its own
     * EvtNetworkException.
     */
    public void downloadLang(String langcode) {

        //L:實現英文與指定語言的mlkit download
        String mlkitLangCode = Myscript2MLKitLang(langcode);
        try {
            DigitalInkRecognitionModel englishModel =
                    DigitalInkRecognitionModel.builder(
                                    DigitalInkRecognitionModelIdentifier.fromLanguageTag("en-US"))
                            .build();

            DigitalInkRecognitionModel myModel =
                    DigitalInkRecognitionModel.builder(
                                    DigitalInkRecognitionModelIdentifier.fromLanguageTag(mlkitLangCode))
                            .build();




            RemoteModelManager remoteModelManager = RemoteModelManager.getInstance();
            // Built with no options, so the download sets no Wi-Fi or charging requirement.
            DownloadConditions downloadConditions = new DownloadConditions.Builder()
                    .build();

            //L:  一個雙重監聽的設計實現。
            AtomicInteger ct=new AtomicInteger();
            remoteModelManager
                    .download(englishModel, downloadConditions)
                    .addOnSuccessListener(
                            aVoid -> {
                                ct.getAndIncrement();
                                if(ct.get()==2){
                                    EventBus.getDefault().post(new DownloadResDialogFragment.DownloadResDialogEvt(DownloadResDialogFragment.DownloadResDialogEvt.DownloadResDialogEvtType.MLKitDownloadCOMPLETE));
                                }
                            })// Successfully downloaded the model
                    .addOnFailureListener(e -> {
                        // After a failure the counter cannot reach 2, so no completion event
                        // follows.
                        EventBus.getDefault().post(new EvtNetworkException(e));
                    }); // Model download failed.

            remoteModelManager
                    .download(myModel, downloadConditions)
                    .addOnSuccessListener(
                            aVoid -> {
                                ct.getAndIncrement();
                                if(ct.get()==2){
                                    EventBus.getDefault().post(new DownloadResDialogFragment.DownloadResDialogEvt(DownloadResDialogFragment.DownloadResDialogEvt.DownloadResDialogEvtType.MLKitDownloadCOMPLETE));
                                }
                            })
                    .addOnFailureListener(e -> {
                        EventBus.getDefault().post(new EvtNetworkException(e));
                    });


        } catch (MlKitException e) {
            // MlKitException from fromLanguageTag is rethrown unchecked, so callers get no event
            // for it.
            throw new RuntimeException(e);
        }

    }

    //辨識器只建立一次，之後沿用。
    DigitalInkRecognizer recognizer;
    /**
     * Builds the recognizer once for the system locale's mapped ML Kit tag and reuses it
     * afterward. If the identifier is null or an MlKitException is thrown, the field stays null,
     * null is returned, and the next call tries again.
     */
    public DigitalInkRecognizer getMainDigitalInkRecognizer(){
        if (recognizer == null) {
            //L:由系統語言代碼取得支援的mlkit語言代碼
            String nowSuppLang;
            try {
                nowSuppLang=Myscript2MLKitLang(getSystemLangCode());
                DigitalInkRecognitionModelIdentifier modelIdentifier;
                modelIdentifier = DigitalInkRecognitionModelIdentifier.fromLanguageTag(nowSuppLang);
                if (modelIdentifier != null) {
                    DigitalInkRecognitionModel model;
                    model = DigitalInkRecognitionModel.builder(modelIdentifier).build();
                    // Create a recognizer.
                    recognizer = DigitalInkRecognition.getClient(
                            DigitalInkRecognizerOptions.builder(model).build());
                }
            } catch (MlKitException e) {
            }
        }

        return recognizer;
    }






    //獲取系統語言代碼，而且該语言代码为myscript代码体系。
    public String getSystemLangCode(){
        //獲取當前系統語言

        String nowSystemCountry = AppController.getInstance().getResources().getConfiguration().locale.getCountry();
        // Joins language and country from the app's configured locale. Example: zh and TW give
        // zh_TW, while a locale without a country gives en_, which maps to the en-US fallback.
        String nowSystemLang = AppController.getInstance().getResources().getConfiguration().locale.getLanguage();

        String nowSuppLang=nowSystemLang+"_"+nowSystemCountry;

        return nowSuppLang;
    }


    /**
     * Returns the index in supLangs of the first entry that the system code starts with, or 0
     * (en_US) when none match. Example: zh_CN gives 2.
     */
    public int idxForSettingSupLang(){
        int idx = 0;
        boolean valueverygood=false;
        String nowSystemLangCode=getSystemLangCode();
        //L:依序以startsWith比對支援語言，取第一個符合者，無則為0。
        String[] supLangsArr = supLangs();
        for (int i = 0; i < supLangsArr.length; i++) {
            if (nowSystemLangCode.startsWith(supLangsArr[i])) {
                idx = i;
                valueverygood = true;
                break;
            }
        }
        if (!valueverygood) {
            idx = 0;
        }
        return idx;
    }


    //檢查指定lang的MyScript辨識模型是否已下載
    public boolean isExistMyscriptModel(String langcode) {
        // Myscript 模型
        String destinationDirectoryPath = AppController.getInstance().getFilesDir().getPath() + "/myscriptrecognition-assets";
        File destinationDirectory = new File(destinationDirectoryPath);
        // A missing directory is created and reported as having no model, so later checks find the
        // directory.
        if (!destinationDirectory.exists() || !destinationDirectory.isDirectory()){
            destinationDirectory.mkdirs();
            return false;
        }
        // A language counts as present only if both its conf file and its res file exist under the
        // assets directory.
        String confPath=destinationDirectoryPath+"/conf/"+langcode+".conf";
        String resPath=destinationDirectoryPath+"/resources/"+langcode+"/"+langcode+"-ak-cur.res";
        boolean recognitionConf = new File(confPath).exists();
        boolean recognitionRes = new File(resPath).exists();
        return recognitionConf&&recognitionRes;
    }

    //回傳英文與指定語言的MLKit模型是否已下載的Task。
    public ArrayList<Task<Boolean>> isExistMLKitModel(String langcode) {
        // Returns two Tasks, index 0 for en-US and index 1 for langcode, and the caller has to
        // wait on both before reading results.
        String mlkitLangCode=Myscript2MLKitLang(langcode);
        try {
            DigitalInkRecognitionModel englishModel =
                    DigitalInkRecognitionModel.builder(
                                    DigitalInkRecognitionModelIdentifier.fromLanguageTag("en-US"))
                            .build();

            DigitalInkRecognitionModel myModel =
                    DigitalInkRecognitionModel.builder(
                                    DigitalInkRecognitionModelIdentifier.fromLanguageTag(mlkitLangCode))
                            .build();

            RemoteModelManager remoteModelManager = RemoteModelManager.getInstance();

            ArrayList<Task<Boolean>> arr=new ArrayList<>();
            // The Tasks complete asynchronously, so the list comes back before any result is
            // known.
            arr.add(remoteModelManager
                            .isModelDownloaded(englishModel));
            arr.add(remoteModelManager
                    .isModelDownloaded(myModel));

            return arr;
        } catch (
        MlKitException e) {
            throw new RuntimeException(e);
        }
    }

    //目前支援語言代碼
    public String[] supLangs() {
        // A new array is built on each call. Index 0 must stay en_US, because Myscript2MLKitLang
        // and idxForSettingSupLang both treat it as English.
        String[] suppLangs = {
                "en_US",
                "zh_TW",
                "zh_CN",
                "ja_JP",
                "ko_KR",
                "nl_NL",
                "ru_RU",
                "es_ES",
                "pt_PT",
                "th_TH",
                "vi_VN",
                "de_DE",
                "fr_FR",
                "it_IT",};
        return suppLangs;
    }

    // 給於語言代碼，希望翻譯成語言用字串
    public String langCode2ShowString(String langcode) {
        // Unknown codes show English. A null code throws NullPointerException, as switch on a
        // String does.
        switch (langcode) {
            case "en_US": {
                return "English";
            }
            case "zh_TW": {
                return "繁體中文";
            }
            case "zh_CN": {
                return "简体中文";
            }
            case "ja_JP": {
                return "日本語";
            }
            case "ko_KR": {
                return "한국어";
            }
            case "nl_NL": {
                return "Nederlands";
            }
            case "ru_RU": {
                return "Русский";
            }
            case "es_ES": {
                return "Español";
            }
            case "pt_PT": {
                return "Português";
            }
            case "th_TH": {
                return "ไทย";
            }
            case "vi_VN": {
                return "Tiếng Việt";
            }
            case "de_DE": {
                return "Deutsch";
            }
            case "fr_FR": {
                return "Français";
            }
            case "it_IT": {
                return "Italiano";
            }
            default: {
                return "English";
            }
        }
    }

    //去除多於的正體、簡體、日文，而且僅留下空格符、逗號符、數字範圍、大小寫字母。（保守：數字空格逗號大小英文聯集日文聯集中文）
    public String removeSymbolAndOtherLanguage(String originalText){

        // Filters by the device locale, not by the text's language.
        String lngCode = getSystemLangCode();
        Set<Character> whiteCharSets=new HashSet<>();
        {
            // Every locale keeps ASCII digits, ASCII letters, space and comma.
            char[] engNumberArr = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();
            for(char ch : engNumberArr){
                whiteCharSets.add(ch);
            }
            Set<Character> special=new HashSet<>();
            special.add(' ');
            special.add(',');
            whiteCharSets.addAll(special);
        }
        // Chinese locales add the CJK Unified Ideographs block and Extension A.
        if(lngCode.startsWith("zh_TW")||lngCode.startsWith("zh_CN")){
            for(char ch = (char) 0x4e00; ch <= (char) 0x9fff; ch++){   // [l]中文字範圍00004E00–00009FFF
                whiteCharSets.add(ch);
            }

            for(char ch = (char) 0x3400; ch <= (char) 0x4dbf; ch++) //[l] 中文字多加3400–4DBF

                whiteCharSets.add(ch);

        } else if (lngCode.startsWith("ja")) {
            // Any locale whose code starts with ja adds the hiragana and katakana blocks plus the
            // unified ideographs, but not Extension A.
            for(char ch = (char)0x3040; ch <= (char)0x30ff; ch++){   // 日文字設置平假名、片假名
                whiteCharSets.add(ch);
            }
            for(char ch = (char) 0x4e00; ch <= (char) 0x9fff; ch++){   // 再加入漢字範圍

                whiteCharSets.add(ch);
            }
        }

        StringBuilder removedSymbArr=new StringBuilder();
        // Keeps characters in the whitelist and drops all others, including both halves of
        // surrogate pairs. Example: "Hi, 你好!" gives "Hi, 你好" under zh_TW and "Hi, " under en_US.
        for(char ch:originalText.toCharArray()){
            if(whiteCharSets.contains(ch)) {
                removedSymbArr.append(ch);
            }
        }
        return removedSymbArr.toString();
    }





}
