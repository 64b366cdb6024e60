/*
 * Holds one page's display data for a book page, built by one of three static factories from a
 * database page row, a page row with its record groups, or a preview object. Each factory looks up
 * the page's book through GlobalObj's mConnGetBooksRM to read its book type, then copies the raw
 * page, subpage, row id, book id, keywords and timestamps. Each factory also gives tags its own
 * empty MutableLiveData. equals treats two instances as the same page when their four numbering
 * and id fields match.
 */
package com.cyvolin.afpendemointernal;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.common.util.concurrent.ListeningExecutorService;
import com.cyvolin.afpendemointernal.dao.Book.ObjectPagePreview;
import com.cyvolin.afpendemointernal.dao.EntityWritePath;
import com.cyvolin.afpendemointernal.dao.PageInfo.EntityPageInfo;
import com.cyvolin.afpendemointernal.dao.PageInfo.PageInfoWithRecord;
import com.cyvolin.afpendemointernal.def.json.BookInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于表示页面信息的类。
 */
public class AFPageInfo {
    /**
     * constructor.
     */
    public AFPageInfo(int pageNum, String title, int bookType, int specid) {
        this.pageNum = pageNum;
        this.title = title;
        this.bookType = bookType;
        this.specid = specid;
    }

    /**
     * fromPreviewObject overwrites the empty title passed to the constructor, using the shown page
     * text for note books.
     */
    public String title;
    public int bookType;
    public int specid;
    public ListeningExecutorService service;
    public int cacheCntWritePath;

    /**
     * 页码.
     */
    public int pageNum;
    /**
     * <br>rawpage.</br>.
     */
    public int rawpage;
    /**
     * subpage.
     */
    public int rawsubpage;
    /**
     * database ID.
     */
    public long pageRawId;

    /**
     * Whether the page has recorded writing.
     */
    public boolean bHasRecord;
    /**
     * Every factory starts this as a MutableLiveData holding a fresh empty list, so observers
     * receive an empty list rather than null.
     */
    public LiveData<List<String>> tags;
    public long bookId;
    public List<String> recogkeyword;
    public long lastupdate_timestamp;
    public long startupdate_timestamp;

    /**
     * Set only by fromPreviewObject; the other two factories leave it null.
     */
    public String tagtitle;
    public LiveData<List<EntityWritePath>> paths;


    /**
     * Builds from the page row alone, so bHasRecord is always false here. specid comes from the
     * row's lspecid, and the book type comes from the book found by raw page, which the code needs
     * to be non-null.
     */
    public static AFPageInfo fromEntityPageInfo(EntityPageInfo entityPageInfo) {

        BookInfo bookinfo = GlobalObj.getInstance().mConnGetBooksRM.getBookInfoByPage(entityPageInfo.page);
        AFPageInfo mAFPageInfo = new AFPageInfo(entityPageInfo.getTypePage(), entityPageInfo.title, bookinfo.booktype, entityPageInfo.lspecid);

        mAFPageInfo.rawpage = entityPageInfo.page;
        mAFPageInfo.rawsubpage = entityPageInfo.subpage;
        mAFPageInfo.pageRawId = entityPageInfo.Id;
        ArrayList<String> empty = new ArrayList<>();
        mAFPageInfo.tags = new MutableLiveData<>(empty);

        mAFPageInfo.bHasRecord = false;
        mAFPageInfo.bookId = entityPageInfo.bookId;
        mAFPageInfo.recogkeyword = entityPageInfo.recogkeyword;
        mAFPageInfo.lastupdate_timestamp = entityPageInfo.lastupdate_timestamp;
        mAFPageInfo.startupdate_timestamp = entityPageInfo.startupdate_timestamp;
        return mAFPageInfo;
    }

    /**
     * Same mapping as fromEntityPageInfo, except that bHasRecord reflects the record groups
     * attached to the row.
     */
    public static AFPageInfo fromPageInfoWithRecord(PageInfoWithRecord pageInfoWithRecord) {
        BookInfo bookInfo = GlobalObj.getInstance().mConnGetBooksRM.getBookInfoByPage(pageInfoWithRecord.info.page);
        EntityPageInfo entityPageInfo = pageInfoWithRecord.info;
        AFPageInfo pageInfo = new AFPageInfo(entityPageInfo.getTypePage(), entityPageInfo.title, bookInfo.booktype, entityPageInfo.lspecid);

        pageInfo.rawpage = entityPageInfo.page;
        pageInfo.rawsubpage = entityPageInfo.subpage;
        pageInfo.pageRawId = entityPageInfo.Id;
        ArrayList<String> empty = new ArrayList<>();
        pageInfo.tags = new MutableLiveData<>(empty);
        // For example, two record groups give true and an empty list gives false.
        pageInfo.bHasRecord = pageInfoWithRecord.recordgroups.size() > 0;
        pageInfo.bookId = entityPageInfo.bookId;
        pageInfo.recogkeyword = entityPageInfo.recogkeyword;
        pageInfo.lastupdate_timestamp = entityPageInfo.lastupdate_timestamp;
        pageInfo.startupdate_timestamp = entityPageInfo.startupdate_timestamp;
        return pageInfo;
    }

    /**
     * Takes specid from the book looked up by raw page, not from the preview, and uses
     * currentBookInfo only to choose the title.
     */
    public static AFPageInfo fromPreviewObject(ObjectPagePreview o, BookInfo currentBookInfo) {
        BookInfo bookInfo = GlobalObj.getInstance().mConnGetBooksRM.getBookInfoByPage(o.page);
        int page;

        // The reserved writeboard and paper books number their pages by subpage. For example, a
        // preview with page 9 and subpage 3 in the paper book gets pageNum 3, while any other book
        // gets 9.
        if (o.bookId == Const.VAR.RESERVED_BOOKID_WRITEBOARD || o.bookId == Const.VAR.RESERVED_BOOKID_PAPER) {
            page = o.subpage;
        } else {
            page = o.page;
        }

        AFPageInfo pageInfo = new AFPageInfo(page, "", bookInfo.booktype, bookInfo.specid);
        pageInfo.rawpage = o.page;
        pageInfo.rawsubpage = o.subpage;
        pageInfo.pageRawId = o.pageId;
        pageInfo.bookId = o.bookId;
        pageInfo.recogkeyword = o.recogkeyword;
        // pagenumber
        pageInfo.title = currentBookInfo.isNote() ? currentBookInfo.toShowPage(pageInfo.rawpage) : o.title;
        ArrayList<String> empty = new ArrayList<>();
        pageInfo.tags = new MutableLiveData<>(empty);
        pageInfo.bHasRecord = o.bExistRecord;

        // tagtitle
        pageInfo.tagtitle = o.tagtitle;

        pageInfo.lastupdate_timestamp = o.lastupdate_timestamp;
        pageInfo.startupdate_timestamp = o.startupdate_timestamp;
        return pageInfo;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof AFPageInfo))
            return false;
        AFPageInfo thatP = (AFPageInfo) obj;
        // Identity uses only pageNum, pageRawId, rawpage and rawsubpage. Title, book, tags and
        // bHasRecord are ignored, so a page rebuilt with new record state still compares equal.
        return thatP.pageNum == this.pageNum && thatP.pageRawId == this.pageRawId && thatP.rawpage == this.rawpage && thatP.rawsubpage == this.rawsubpage;
    }
}
