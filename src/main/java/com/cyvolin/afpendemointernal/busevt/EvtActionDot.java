/*
 * Holds an AFDot and the BookInfoAction tied to it; the constructor sets only those two, so the
 * other notebook, page-id and book-info fields stay null or zero until assigned directly.
 */
package com.cyvolin.afpendemointernal.busevt;

import com.galvero.structure.AFDot;
import com.cyvolin.afpendemointernal.dao.Book.NoteBook;
import com.cyvolin.afpendemointernal.def.json.BookInfo;
import com.cyvolin.afpendemointernal.def.json.BookInfoAction;

public class EvtActionDot {
    public BookInfoAction action;
    public BookInfoAction action2;
    public AFDot dot;
    public NoteBook tarNoteBook;
    public long tarPageRawId;
    public BookInfo curBookInfo;
    public BookInfo prevBookInfo;

    public EvtActionDot(BookInfoAction action, AFDot dot) {
        this.action = action;
        this.dot = dot;
    }
}
