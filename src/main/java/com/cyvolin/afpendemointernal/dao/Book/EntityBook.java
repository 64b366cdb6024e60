package com.cyvolin.afpendemointernal.dao.Book;

import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import com.cyvolin.afpendemointernal.def.json.BookInfo;

/**
 * One stored book. type holds the BookInfo booktype (3 notebook, 100 board) and specid the paper
 * spec it was made for; deleting a book removes its pages through pageinfo's cascade.
 */
@Entity(tableName = EntityBook.TABLE_BOOK, indices = {@Index(value = {"Id"})})
public class EntityBook {
    public static final String TABLE_BOOK = "book";

    @PrimaryKey(autoGenerate = true)
    public long Id;
    public int type;
    public String title;
    public String coverResName;
    public String thumbResName;
    public int specid;

    /**
     * A new row (Id 0, so insert assigns the key) for the given spec, with its type, cover and
     * thumbnail taken from the book info and an empty title.
     */
    public static EntityBook createByBookInfo(BookInfo bookInfo) {
        EntityBook book = new EntityBook();
        book.type = bookInfo.booktype;
        book.specid = bookInfo.specid;
        book.thumbResName = bookInfo.thumbnail_cover;
        book.coverResName = bookInfo.cover_background;
        book.title = "";
        return book;
    }
}
