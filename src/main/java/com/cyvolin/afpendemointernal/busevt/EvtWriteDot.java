/*
 * Pairs an AFDot with the NoteBook it targets; the constructor sets both public fields.
 */
package com.cyvolin.afpendemointernal.busevt;

import com.galvero.structure.AFDot;
import com.cyvolin.afpendemointernal.dao.Book.NoteBook;

public class EvtWriteDot {
    public AFDot dot;
    public NoteBook tarNoteBook;

    public EvtWriteDot(AFDot dot, NoteBook tarNoteBook) {
        this.dot = dot;
        this.tarNoteBook = tarNoteBook;
    }
}
