/*
 * Collects app-wide constants in nested classes: fragment tags, broadcast action and extra names,
 * reserved page and book numbers, event-bus strings, recognition language codes and message type
 * codes. RUNTIME is a lazily created singleton whose checks look for handwriting recognition
 * resource files under the app's files directory. BUILD holds compile-time feature switches.
 */
package com.cyvolin.afpendemointernal;

import java.io.File;

public class Const {

    public static final boolean TAG_FUNC_ENABLED = false;

    //Fragment TAG
    public static final String TAG_FRAGMENT_INNER =               "TAG_FRAGMENT_MAIN";
    public static final String TAG_FRAGMENT_BOOK =                "TAG_FRAGMENT_BOOK";
    public static final String TAG_FRAGMENT_SUBBOOK =             "TAG_FRAGMENT_SUBBOOK";
    public static final String TAG_FRAGMENT_SETTING =             "TAG_FRAGMENT_SETTING";
    /**
     * The string value differs from the constant name; fragment tag comparisons such as the one in
     * IPageFragment.onResume match on the value, so changing it also changes which fragments
     * match.
     */
    public static final String TAG_FRAGMENT_NOTEBOOKPAGEPREVIEW = "TAG_FRAGMENT_NOTEBOOKPREVIEW";
    public static final String TAG_FRAGMENT_BOARDPREVIEW =        "TAG_FRAGMENT_BOARDPREVIEW";
    public static final String TAG_FRAGMENT_A4PREVIEW =           "TAG_FRAGMENT_A4PREVIEW";

    //Broadcast
    public class Broadcast{
        /**
         * Sender and receiver must use the same string values; the trailing comments only echo the
         * constant names.
         */
        public static final String PEN_BROADCAST = "PEN_BROADCAST";         // PEN_BROADCAST
        public static final String MESSAGE_TYPE  = "message_type";          // MESSAGE_TYPE
        public static final String PEN_NAME      = "pen_NAME";              // PEN_NAME
        public static final String PEN_ADDRESS   = "pen_address";           // PEN_ADDRESS
        public static final String CONTENT       = "content";               // CONTENT
        public static final String BROKEY_FIRST_ASKOFFLINE = "BROKEY_FIRST_ASKOFFLINE";

        public static final String ACTION_PEN_MESSAGE = "action_pen_message";   // ACTION_PEN_MESSAGE
        public static final String ACTION_PEN_DOT     = "action_pen_dot";             // ACTION_PEN_DOT
        public static final String EXTRA_DOT          = "dot";                        // dot

        public static final String ACTION_DEBUG_LOG = "debuglog";

        public static final String ACTION_FIND_DEVICE = "ACTION_FIND_DEVICE";

        public static final String ACTION_DEBUG_MESSAGE = "action_debug_message";

        public static final String ACTION_IF_CHARGE = "ACTION_IF_CHARGE";

    }

    public class VAR{
        /**
         * Reserved page numbers at the top of the 16-bit unsigned range (65535 is 0xFFFF), kept
         * apart from ordinary page numbers.
         */
        public static final int BOARDPAGE = 65535;
        public static final int BOARDPAGE2 = 65511;
        public static final int BOARDPAGE3 = 65523;
        public static final int A4PAGE = 65534;

        public static final int BOOK_TYPE_NOTEBOOK = 3;
        public static final int BOOK_TYPE_WRITEBOARD = 100;

        public static final int RESERVED_BOOKID_PAPER = 65296;
        public static final int RESERVED_BOOKID_WRITEBOARD = 65439;

        /**
         * IPageFragment.IdxForPageNum stores this as rawsubpage on every notebook page entry it
         * creates.
         */
        public static final int NOTE_SUBPAGE_DEFAULT = -1;
    }

    public class EVBUS_PAGEVC_STR_EVT {
        public static final String EVBUS_PAGEVC_STR_EVT_APPNEWVER = "EVBUS_PAGEVC_STR_EVT_APPNEWVER";
        public static final String IMAGE_SHARED = "IMAGE_SHARED";
        public static final String PDF_SHARED = "PDF_SHARED";
        public static final String NOTEBOOK_OR_BOARD_CHANGED = "NOTEBOOK_OR_BOARD_CHANGED";
    }

    public class RESOURCE{
        public static final String DEFAULT_BOOK_THUMBCOVER = "cover1";
    }

    public class RECOG_LANG {
        public static final String ENGLISH = "en_US";
        public static final String SIMP_CHINESE = "zh_CN";
        public static final String TRAD_CHINESE = "zh_TW";
    }

    public class MessageType{
        /**
         * The codes are consecutive (0x1100 is 4352, 0x1101 is 4353); each is paired with the
         * content key of the same name below.
         */
        public static final int MessageTypeCalibResult = 0x1100;
        public static final int MessageTypeGetWorkingMode = 0x1101;

        public static final String MessageContentCalibResult = "MessageContentCalibResult";
        public static final String MessageContentGetWorkingMode = "MessageContentGetWorkingMode";
    }

    public static class RUNTIME{
        /**
         * Created on the first getInstance call and kept afterwards; the class has no instance
         * fields, so every instance behaves the same.
         */
        private static RUNTIME instance;

        public static RUNTIME getInstance(){
            if (instance == null){
                instance = new RUNTIME();
            }
            return instance;
        }

        /**
         * Builds three paths under filesDir/recognition-assets: conf/<lang>.conf,
         * resources/<lang>/<lang>-ak-cur.res and resources/<lang>/<lang>-lk-text.res. For zh_CN
         * these are conf/zh_CN.conf, resources/zh_CN/zh_CN-ak-cur.res and
         * resources/zh_CN/zh_CN-lk-text.res. It returns true only if every required file exists,
         * and AppController's instance must already be available.
         */
        public boolean checkRecogResLang(String lang){
            String confFilePath = AppController.getInstance().getFilesDir()+ File.separator+"recognition-assets"+File.separator+"conf"+ File.separator+lang+".conf";
            String akL3ResFilePath = AppController.getInstance().getFilesDir()+ File.separator+"recognition-assets"+File.separator+"resources"+File.separator+lang+ File.separator+lang+"-ak-cur.res";
            String lkL3ResFilePath = AppController.getInstance().getFilesDir()+ File.separator+"recognition-assets"+File.separator+"resources"+File.separator+lang+ File.separator+lang+"-lk-text.res";
            boolean ret = true;
            // Any language other than en_US also needs the shared secondary English resource under
            // resources/mul; for en_US, ret stays true at this point.
            if (! lang.equals(RECOG_LANG.ENGLISH)) {
                String secondEngFilePath = AppController.getInstance().getFilesDir()+ File.separator+"recognition-assets"+File.separator+"resources"+File.separator+"mul"+File.separator+"mul-lk-english_secondary_2.res";
                ret = new File(secondEngFilePath).exists();
            }
            // The && chain short-circuits, so checking stops at the first missing file, and a
            // missing secondary English file already makes the result false.
            ret = ret && new File(confFilePath).exists() && new File(akL3ResFilePath).exists() && new File(lkL3ResFilePath).exists();
            return ret;

        }

        // whether already downloaded recog resources (for en_US)
        public boolean checkRecogResEngExists(){
            return checkRecogResLang(RECOG_LANG.ENGLISH);
        }

        // whether already downloaded recog resources (for zh_CN)
        public boolean checkRecogResSimpChineseExists(){
            return checkRecogResLang(RECOG_LANG.SIMP_CHINESE);
        }

        // whether already downloaded recog resources (for zh_TW)
        public boolean checkRecogResTradChineseExists(){
            return checkRecogResLang(RECOG_LANG.TRAD_CHINESE);
        }
    }

    public static class BUILD{
        /**
         * Compile-time switch; because it is a constant, code guarded by it is fixed at build
         * time.
         */
        public static final boolean SUPPORT_VIEW_CLEAR = true;
    }


}
