/*
 * Declares the Room queries over the book table and its joins with the pageinfo, writepath and
 * recordgroup tables. Plain lists and single rows are returned on the calling thread. The LiveData
 * variants let Room rerun the query and publish new results when the tables involved change. The
 * preview queries flatten each page, together with its book's type, into ObjectPagePreview rows,
 * and BookRepository passes its calls through to these methods.
 */
package com.cyvolin.afpendemointernal.dao.Book;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;
import androidx.room.Update;

import com.cyvolin.afpendemointernal.dao.PageInfo.BookPageDetail;

import java.util.List;

@Dao
public interface BookDao {

    @Query("SELECT * FROM book")
    List<NoteBook> all();

    /**
     * Returns every page of the book, including pages with no write paths. The LEFT JOIN sets
     * bExistRecord to 1 when at least one recordgroup row points at the page, and GROUP BY page.Id
     * folds the extra rows from several record groups into one row per page.
     */
    @Transaction
    @Query("SELECT page.title AS title, page.startupdate_timestamp AS startupdate_timestamp, page.lastupdate_timestamp AS lastupdate_timestamp, page.tagtitle AS tagtitle, page.recogkeyword AS recogkeyword, page.Id AS pagerawid, page.bookId AS bookid, page.page AS pageid, page.subpage AS subpage, page.create_timestamp AS create_timestamp, CASE WHEN recordgroup.Id IS NOT NULL THEN 1 ELSE 0 END AS bExistRecord, book.type as booktype,book.specid as specid FROM pageinfo AS page INNER JOIN book AS book ON page.bookId = book.Id LEFT JOIN recordgroup ON page.Id = recordgroup.pageRawId WHERE page.bookId = :bookId GROUP BY page.Id ")
    LiveData<List<ObjectPagePreview>> getBoardWithPagesAndPathsL(final int bookId);

    /**
     * Unlike the board query, the inner join on writepath plus HAVING COUNT > 0 keeps only pages
     * with at least one write path. A book of 40 pages where 3 were written yields 3 rows.
     */
    @Transaction
    @Query("SELECT page.title AS title, page.startupdate_timestamp AS startupdate_timestamp, page.lastupdate_timestamp AS lastupdate_timestamp, page.tagtitle AS tagtitle, page.recogkeyword AS recogkeyword, page.Id AS pagerawid, page.bookId AS bookid, page.page AS pageid, page.subpage AS subpage, page.create_timestamp AS create_timestamp, CASE WHEN recordgroup.Id IS NOT NULL THEN 1 ELSE 0 END AS bExistRecord, book.type as booktype,book.specid as specid FROM pageinfo AS page INNER JOIN book AS book ON page.bookId = book.Id INNER JOIN writepath AS writepath ON page.Id = writepath.pageId LEFT JOIN recordgroup ON page.Id = recordgroup.pageRawId WHERE page.bookId = :bookId GROUP BY page.Id HAVING COUNT(writepath.Id) > 0")
    List<ObjectPagePreview> getBookWithPagesAndPaths(final int bookId);

    @Transaction
    @Query("SELECT page.title AS title, page.startupdate_timestamp AS startupdate_timestamp, page.lastupdate_timestamp AS lastupdate_timestamp, page.tagtitle AS tagtitle, page.recogkeyword AS recogkeyword, page.Id AS pagerawid, page.bookId AS bookid, page.page AS pageid, page.subpage AS subpage, page.create_timestamp AS create_timestamp, CASE WHEN recordgroup.Id IS NOT NULL THEN 1 ELSE 0 END AS bExistRecord, book.type as booktype,book.specid as specid FROM pageinfo AS page INNER JOIN book AS book ON page.bookId = book.Id INNER JOIN writepath AS writepath ON page.Id = writepath.pageId LEFT JOIN recordgroup ON page.Id = recordgroup.pageRawId WHERE page.bookId = :bookId GROUP BY page.Id HAVING COUNT(writepath.Id) > 0")
    LiveData<List<ObjectPagePreview>> getBookWithPagesAndPathsL(final int bookId);

    @Transaction
    @Query("SELECT * FROM book WHERE type=:type")
    List<NoteBook> findByType(final int type);

    @Transaction
    @Query("SELECT * FROM book WHERE type=:type")
    LiveData<List<NoteBook>> findByTypeL(final int type);

    @Query("SELECT * FROM book WHERE specid=:specid")
    @Transaction
    List<NoteBook> findBySpecid(int specid);

    @Query("SELECT * FROM book WHERE Id=:Id")
    NoteBook findById(long Id);

    @Query("DELETE FROM book WHERE Id=:Id")
    void deleteById(long Id);

    @Query("SELECT COUNT(*) from book")
    int getNumberOfRows();

    @Query("DELETE FROM book")
    void deleteAll();

    /**
     * Returns null when no book has that Id.
     */
    @Query("SELECT * FROM book WHERE Id=:bookId LIMIT 1")
    BookPageDetail getBookWithPagesDetails(final long bookId);

    @Insert
    List<Long> insertAll(List<EntityBook> entityBooks);

    @Insert
    long insert(EntityBook entityBook);

    /**
     * REPLACE only governs constraint conflicts during the update; the row to change is matched by
     * the entity's primary key.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    void update(EntityBook word);
}
