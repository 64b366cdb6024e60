/*
 * Room table of page rows, each tied to a book row by bookId and placed within it by its page and
 * subpage numbers. A unique index lets each (bookId, page, subpage) triple occur at most once, and
 * deleting the book row cascades to its pages. The keyword list is stored as one JSON text column
 * through the nested Gson converter, and getTypePage picks whether page or subpage numbers the
 * row.
 */
package com.cyvolin.afpendemointernal.dao.PageInfo;

import androidx.room.Entity;
import androidx.room.ForeignKey;
import androidx.room.Index;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverter;
import androidx.room.TypeConverters;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cyvolin.afpendemointernal.Const;
import com.cyvolin.afpendemointernal.dao.Book.EntityBook;

import java.lang.reflect.Type;
import java.util.List;

@Entity(tableName = EntityPageInfo.TABLE_PAGE,
        indices = {@Index(value = {"bookId", "page", "subpage"},
                unique = true),
        },
        foreignKeys = @ForeignKey(entity = EntityBook.class,
                parentColumns = "Id",
                childColumns = "bookId",
                onUpdate = ForeignKey.NO_ACTION,
                onDelete = ForeignKey.CASCADE))
public class EntityPageInfo {
    public static final String TABLE_PAGE = "pageinfo";

    @PrimaryKey(autoGenerate = true)
    public long Id;

    public String title;
    public long bookId; //bookstable uid
    public long create_timestamp;

    public long lastupdate_timestamp;

    public int page;
    public int subpage;
    public int lspecid;
    public String tagtitle;

    public int cacheCntWritePath = 0;

    @TypeConverters({ListStringConverter.class})
    public List<String> recogkeyword;
    public long startupdate_timestamp;


    // For a writeboard or paper row with page 7 and subpage 3 the result is 3; for a row of any
    // other book it is 7.
    public int getTypePage() {
        // these two book ids are addressed by subpage instead of page
        if(bookId == Const.VAR.RESERVED_BOOKID_WRITEBOARD || bookId == Const.VAR.RESERVED_BOOKID_PAPER) {
            return this.subpage;
        }
        else {
            return this.page;
        }
    }

    public static class ListStringConverter {

        /**
         * Room calls this pair to write the list as JSON text and to read it back, building a new
         * Gson instance on each call.
         */
        @TypeConverter
        public static String fromList(List<String> list) {
            // gson to convert a Java object into its JSON representation
            Gson gson = new Gson();
            return gson.toJson(list);
        }

        @TypeConverter
        public static List<String> fromString(String jsonListString) {
            // A GSON utility class used to construct a Type instance for a particular Java type
            Type listType = new TypeToken<List<String>>(){}.getType();
            Gson gson = new Gson();
            return gson.fromJson(jsonListString, listType);
        }
    }

}
