/*
 * Receives the book specification list and the group names from a parsed JSON response and answers
 * lookups over them. buildAfterGsonInit must run after parsing to fill each book's transient
 * bookDimen. Each lookup walks books in order and uses the first match.
 */
package com.cyvolin.afpendemointernal.def.json;

import android.annotation.SuppressLint;

import com.cyvolin.afpendemointernal.recogutil.RecogResHelper;

import java.util.List;

/// 取得筆記本規格
public class ConnGetBooksRM {

    public List<List<String>> groupname;
    public List<BookInfo> books;

    @SuppressLint("DefaultLocale")
    public void buildAfterGsonInit() {
        //讀取 json內容 單位mm
        for (int i = 0; i < books.size(); i++) {

            // The size is treated as 600 units per inch and converted with 25.4 mm per inch, with
            // truncation: a width of 4960 gives 209.97, shown as "209mm".
            books.get(i).bookDimen = String.format("%dmm x %dmm", (int) (books.get(i).pagewidth / 600f * 25.4),
                    (int) (books.get(i).pageheight / 600f * 25.4));
        }
    }

    /**
     * Computes the same text as bookDimen, but does not depend on buildAfterGsonInit having run;
     * returns an empty string when no book has the specid.
     */
    public String dimenNameBySpecid(int int_specid) {
        for (int i = 0; i < books.size(); i++) {
            if (books.get(i).specid == int_specid) {
                //取得筆記本規格
                return String.format("%dmm x %dmm", (int) (books.get(i).pagewidth / 600f * 25.4),
                        (int) (books.get(i).pageheight / 600f * 25.4));
            }
        }
        return "";
    }


    public BookInfo getBookInfoByPage(int page) {
        // Negative pages never match. Otherwise the first book whose inclusive pagefrom..pageto
        // range contains the page is returned, or null.
        if (page < 0) return null;
        for (int i = 0; i < books.size(); i++) {
            BookInfo book = books.get(i);
            if (book.pagefrom <= page && page <= book.pageto) {
                return book;
            }
        }
        return null;
    }

    public BookInfo getBookInfoBySpecid(int int_specid) {
        for (int i = 0; i < books.size(); i++) {
            BookInfo book = books.get(i);
            if (book.specid == int_specid) {
                return book;
            }
        }
        return null;
    }

    /**
     * The argument is compared with specid. The group name comes from the groupname row at the
     * book's groupid, at the column of the current supported-language index. When that row is too
     * short, the first entry is used: an index of 2 on a two-entry row returns entry 0.
     */
    public String groupNameBySpecid(int int_idx) {
        int idxSup = RecogResHelper.getInstance().idxForSettingSupLang();
        for (int i = 0; i < books.size(); i++) {
            if (books.get(i).specid == int_idx) {
                BookInfo book = books.get(i);

                // When groupname is missing or too short for this groupid, the loop moves on to
                // later books, and null is returned if none matches.
                if (groupname != null && groupname.size() > book.groupid) {
                    if (groupname.get(book.groupid).size() > idxSup) {
                        return groupname.get(book.groupid).get(idxSup);
                    } else {
                        return groupname.get(book.groupid).get(0);
                    }

                }
            }
        }
        return null;
    }
}
