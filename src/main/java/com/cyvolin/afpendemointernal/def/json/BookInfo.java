/*
 * Holds one notebook or board specification parsed from JSON and derives values from it: a
 * background bitmap, the book kind, a title and the page label shown to the user. decodePageBitmap
 * looks for cover_background first as a mipmap resource, then as a PNG in the settings resources
 * folder, and finally falls back to the "blankbk" mipmap. isA4 builds on isBoard.
 * queryBookTitleAtBackground answers A4 and board books with fixed strings and queries the
 * BookRepository by specid only for other books.
 */
package com.cyvolin.afpendemointernal.def.json;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.cyvolin.afpendemointernal.AppController;
import com.cyvolin.afpendemointernal.Const;
import com.cyvolin.afpendemointernal.GlobalObj;
import com.cyvolin.afpendemointernal.dao.Book.BookRepository;
import com.cyvolin.afpendemointernal.dao.Book.NoteBook;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class BookInfo {

    public BookInfo() {
    }

    /**
     * Added to the page's position within the book when toShowPage builds a label, so labels can
     * be shifted away from pagefrom.
     */
    public int pageoffset = 0;

    public int booktype;  // 100 白板

    public int specid;      // 筆記本規格 ID

    public float pagewidth, pageheight;

    /**
     * Inclusive range of page numbers that belong to this book; ConnGetBooksRM.getBookInfoByPage
     * matches pages against it.
     */
    public int pagefrom, pageto;

    public String cover_background;
    public String page_background;
    public int flipmode;
    public String thumbnail_cover;
    public String[] linecolors;

    public int contentAreaLineHeight = 0;
    public int contentAreaOffsetY = 0;
    public int contentAreaLineNum = 0;

    public int groupid = 0;

    public ArrayList<BookInfoAction> actionsL;
    public ArrayList<BookInfoAction> actionsR;

    /**
     * Transient, so Gson neither reads nor writes it; ConnGetBooksRM.buildAfterGsonInit fills it
     * after parsing.
     */
    public transient String bookDimen = "";

    /**
     * Uses cover_background, not page_background, as the image name.
     */
    public Bitmap decodePageBitmap() {
        Bitmap bm_bg = null;
        // getIdentifier returns 0 when no mipmap has this name, which sends the lookup on to the
        // file system.
        int resIdbg = AppController.getInstance().getApplicationContext().getResources().getIdentifier(cover_background, "mipmap", AppController.getInstance().getPackageName());
        if (resIdbg != 0) {
            // load
            bm_bg = BitmapFactory.decodeResource(AppController.getInstance().getResources(), resIdbg);
        } else {
            File file = new File(GlobalObj.getInstance().path_SETTING_RESOURCES_FOLDER_NAME, cover_background+".png");
            if(file.exists()){
                // decodeFile yields null if the file cannot be decoded.
                bm_bg = BitmapFactory.decodeFile(file.getAbsolutePath());
            }else{
                resIdbg = AppController.getInstance().getApplicationContext().getResources().getIdentifier("blankbk", "mipmap", AppController.getInstance().getPackageName());
                bm_bg = BitmapFactory.decodeResource(AppController.getInstance().getResources(), resIdbg);
            }
        }
        return bm_bg;
    }

    public ArrayList<BookInfoAction> getActionsL() {
        return actionsL;
    }


    public float getPageHeight() {
        return pageheight;
    }

    public float getPageWidth() {
        return pagewidth;
    }

    /**
     * An A4 book is a board whose specid is 2, so a notebook with specid 2 is not A4.
     */
    public boolean isA4() {
        if (isBoard() && specid == 2) {
            return true;
        }
        return false;
    }

    public boolean isBoard() {
        if (booktype == Const.VAR.BOOK_TYPE_WRITEBOARD) {
            return true;
        }
        return false;
    }

    public boolean isNote() {
        if (booktype == Const.VAR.BOOK_TYPE_NOTEBOOK) {
            return true;
        }
        return false;
    }

    /**
     * Checks isA4 before isBoard because every A4 book is also a board and would otherwise get
     * "board". Other books take the title of the first repository match, or an empty string when
     * no book has this specid.
     */
    public String queryBookTitleAtBackground() {
        if (isA4()) {
            return "paper";
        } else if (isBoard()) {
            return "board";
        }

        List<NoteBook> books = new BookRepository(AppController.getInstance()).findBySpecid(specid);
        return books.size() > 0 ? books.get(0).info.title : "";
    }

    /**
     * A label is the page's 1-based position plus pageoffset, for example pagefrom 100, pageoffset
     * 2 and page 105 give "8". When that sum is negative, the pageoffset terms cancel and the
     * label becomes "T" plus the unshifted position: pagefrom 100, pageoffset -3 and page 101 give
     * "T2".
     */
    public String toShowPage(int int_page) {
        String strPage = "";
        if ((int_page - pagefrom + pageoffset) >= 0) {
            strPage = "" + (int_page - pagefrom + pageoffset + 1);
        } else {
            strPage = "T" + (int_page - pagefrom + pageoffset - pageoffset + 1);
        }
        return strPage;
    }
}
