/*
 * Receives one flattened row from BookDao's page preview queries. Room matches each field to a
 * result column by its ColumnInfo name, which is the alias the queries give that column.
 */
package com.cyvolin.afpendemointernal.dao.Book;

import androidx.room.ColumnInfo;
import androidx.room.TypeConverters;

import com.cyvolin.afpendemointernal.dao.PageInfo.EntityPageInfo;

import java.util.List;

public class ObjectPagePreview {
    // 이 태그는 중복된 컬럼명이 있을때 이를 구분하는데 쓰인다
    @ColumnInfo(name = "title")
    public String title;

    @ColumnInfo(name = "startupdate_timestamp")
    public long startupdate_timestamp;

    @ColumnInfo(name = "lastupdate_timestamp")
    public long lastupdate_timestamp;

    @ColumnInfo(name = "tagtitle")
    public String tagtitle;

    /**
     * The keyword column is turned back into a list by the page entity's converter.
     */
    @TypeConverters(EntityPageInfo.ListStringConverter.class)
    @ColumnInfo(name = "recogkeyword")
    public List<String> recogkeyword;

    /**
     * The alias differs from the field name: pagerawid holds the page row Id, while pageid below
     * holds the page number.
     */
    @ColumnInfo(name = "pagerawid")
    public long pageId;
    @ColumnInfo(name = "bookid")
    public long bookId;

    @ColumnInfo(name = "pageid")
    public int page;
    @ColumnInfo(name = "subpage")
    public int subpage;

    @ColumnInfo(name = "create_timestamp")
    public String create_timestamp;

    // 쿼리에 의해 구해진 recordgroup테이블에서 해당 PageInfo 레코드가 존재하는가를 확인한다
    @ColumnInfo(name = "bExistRecord")
    public boolean bExistRecord;

    // 쿼리에 의해 구해지는 기록장 타입
    @ColumnInfo(name = "booktype")
    public int booktype;

}
