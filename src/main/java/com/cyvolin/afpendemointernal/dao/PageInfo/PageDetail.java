/*
 * Room result holding one page row with its write paths and record groups, plus a serializer that
 * turns the strokes into a compressed JSON payload. toGZipData looks up the book's paper size by
 * the page number and turns every dot of every path into a small map. It then adds the language
 * code and paper size, serializes the result with Gson and compresses it. The paths relation must
 * already be loaded by a Room query before toGZipData is called.
 */
package com.cyvolin.afpendemointernal.dao.PageInfo;

import androidx.room.Embedded;
import androidx.room.Relation;

import com.google.gson.Gson;
import com.cyvolin.afpendemointernal.GlobalObj;
import com.cyvolin.afpendemointernal.GlobalPrefObj;
import com.cyvolin.afpendemointernal.dao.EntityDot;
import com.cyvolin.afpendemointernal.dao.EntityWritePath;
import com.cyvolin.afpendemointernal.dao.recordgroup.EntityRecordGroup;
import com.cyvolin.afpendemointernal.dao.recordgroup.RecordGroupAndAllRecords;
import com.cyvolin.afpendemointernal.def.json.BookInfo;
import com.cyvolin.afpendemointernal.recogutil.RecogResHelper;
import com.cyvolin.afpendemointernal.util.GZipUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PageDetail {
    @Embedded
    public EntityPageInfo info;
    @Relation(
            entity=EntityWritePath.class,
            parentColumn = "Id",
            entityColumn = "pageId"
    )
    public List<EntityWritePath> paths;

    @Relation(
            entity=EntityRecordGroup.class,
            parentColumn = "Id",
            entityColumn = "pageRawId"
    )
    public List<RecordGroupAndAllRecords> recordgroups;

    /**
     * The JSON has the keys paths, lang, paperWidth and paperHeight; paths holds one inner list
     * per path, in path order, with each dot as {sT, sX, sY}. Key order inside each object follows
     * HashMap iteration, not insertion order.
     */
    public byte[] toGZipData() throws IOException {
        BookInfo binfo = GlobalObj.getInstance().mConnGetBooksRM.getBookInfoByPage(info.page);

        ArrayList pathsMap = new ArrayList<ArrayList<Map<String, Object>>>();
        for (EntityWritePath path : paths) {
            ArrayList<Map<String, Object>> dotsmap = new ArrayList<Map<String, Object>>();
            for(EntityDot dot : path.dots) {
                Map<String, Object> dotval = new HashMap<String, Object>();
                if (path.pathType != EntityWritePath.WritePathStrokeType.StrokeTypeErase) {
                    // Paths that are not erase strokes send width 0 whatever their lineWidth is.
                    int stw = 0;
                    dotval.put("sT", stw);
                } else {
                    // map the line width setting to a stroke width
                    int stw;
                    // lineWidth 3 gives 20; any value outside 0 to 4 falls back to 5, the same as
                    // lineWidth 1.
                    switch (path.lineWidth) {
                        case 0: stw = 2; break;
                        case 1: stw = 5; break;
                        case 2: stw = 12; break;
                        case 3: stw = 20; break;
                        case 4: stw = 30; break;
                        default: stw = 5; break;
                    }
                    dotval.put("sT", stw);
                }
                dotval.put("sX", dot.X);
                dotval.put("sY", dot.Y);
                dotsmap.add(dotval);
            }
            pathsMap.add(dotsmap);
        }
        Map<String, Object> obj = new HashMap<String, Object>();
        obj.put("paths", pathsMap);

        // A saved language preference wins; without one, the system language code from
        // RecogResHelper is used.
        String lang = GlobalPrefObj.getInstance().getString("prefKeyPageTranslateLangCode", RecogResHelper.getInstance().getSystemLangCode());
        obj.put("lang", lang);

        // The cast drops any fraction, so a width of 210.9 is sent as 210.
        obj.put("paperWidth", (int)binfo.pagewidth);
        obj.put("paperHeight", (int)binfo.pageheight);

        String jsonStr = new Gson().toJson(obj);

        // getBytes encodes with the platform default charset.
        byte[] gzipData = GZipUtil.compressByteArray(jsonStr.getBytes());

        return gzipData;
    }

}
