/*
 * Has the same shape as EvtWriteDot but carries an EntityWritePath instead of an AFDot; the
 * constructor sets the path and its target NoteBook.
 */
package com.cyvolin.afpendemointernal.busevt;

import com.cyvolin.afpendemointernal.dao.Book.NoteBook;
import com.cyvolin.afpendemointernal.dao.EntityWritePath;

public class EvtWritePath {
    public EntityWritePath path;
    public NoteBook tarNoteBook;

    public EvtWritePath(EntityWritePath path, NoteBook tarNoteBook) {
        this.path = path;
        this.tarNoteBook = tarNoteBook;
    }
}
