/*
 * Stores one pen stroke as a Room row: the page and subpage, a bounding box, a colour and a width,
 * with every dot packed into one blob by DataTypeConverter. It also turns those dots into Android
 * Paths in page pixels. buildBezierPath adds smoothed segments to fullPath, and when
 * AFPageView.PERFECTHAND_METHOD is set it also builds a pressure outline into fullPath2;
 * getFullPath picks between the two using drawMethod. animsPaths calls buildPressureStrokePath to
 * build a growing series of outline snapshots for playback. The @Ignore fields carry build
 * progress from call to call, so incremental builds must reuse the same instance and pass indices
 * that only move forward.
 */
package com.cyvolin.afpendemointernal.dao;

import android.graphics.Matrix;
import android.graphics.Path;

import com.galvero.pen.mod.AFStrokeBuilder;
import com.galvero.pen.mod.AFStrokeOptions;
import com.galvero.structure.AFDot;
import com.galvero.structure.DotType;
import com.cyvolin.afpendemointernal.AFPageView;
import com.cyvolin.afpendemointernal.AFStroke;
import com.cyvolin.afpendemointernal.GlobalObj;
import com.cyvolin.afpendemointernal.dao.PageInfo.EntityPageInfo;
import com.cyvolin.afpendemointernal.def.json.BookInfo;
import com.cyvolin.handstroke.StrokeOptions;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Deleting the parent page row cascades to its strokes, and pageId must name an existing page row
 * when a stroke is inserted.
 */
@androidx.room.Entity(tableName = EntityWritePath.TABLE_WRITEPATH,
        foreignKeys = @androidx.room.ForeignKey(entity = EntityPageInfo.class,
                parentColumns = "Id",
                childColumns = "pageId",
                onDelete = androidx.room.ForeignKey.CASCADE,
                onUpdate = androidx.room.ForeignKey.NO_ACTION),
        indices = {@androidx.room.Index(value = {"Id", "page", "subpage"})})
public class EntityWritePath {
    public static final String TABLE_WRITEPATH = "writepath";
    @androidx.room.PrimaryKey(autoGenerate = true)
    public long Id;
    public long pageId;
    public int page;
    public int subpage;
    // The whole dot list goes into a single BLOB column, 26 bytes per dot, through
    // DataTypeConverter.
    @androidx.room.ColumnInfo(typeAffinity = androidx.room.ColumnInfo.BLOB)
    @androidx.room.TypeConverters(DataTypeConverter.class)
    public List<EntityDot> dots;

    public long recordId;

    public long index;

    // Holds a WritePathStrokeType value; StrokeTypeErase switches both outline builders to a flat,
    // untapered eraser width.
    public int pathType;
    // xStart/yStart hold the minimum and xEnd/yEnd the maximum of the raw dot coordinates, as set
    // by createByDots.
    public int xStart;
    public int yStart;
    public int xEnd;
    public int yEnd;
    // Written by createByDots as "#AARRGGBB" text, for example "#FF000000" for opaque black.
    public String lineColor;
    public int lineWidth;
    // createByDots sets this to 1 when the global erase mode is on and to 0 otherwise.
    public byte pv;
    //临时变量
    @androidx.room.Ignore
    public List<BuildedPath> buildedPaths;
    // Index of the last filled slot in ctrlPoints; the Bezier loop keeps it between 0 and 3.
    @androidx.room.Ignore
    int pointIdx;
    @androidx.room.Ignore
    ArrayList<AFStroke.CGPoint> tmpPoints;
    @androidx.room.Ignore
    ArrayList<AFStroke.CGPoint> ctrlPoints;
    // Stays null until the first build, and that null is how both builders detect a first call and
    // set up their working lists.
    @androidx.room.Ignore
    public Path fullPath;
    @androidx.room.Ignore
    public Path fullPath2;
    @androidx.room.Ignore
    public ArrayList<Path> anims;
    @androidx.room.Ignore
    public ArrayList<Long> timestamps;
    // The index of the next dot to draw; the four-argument buildBezierPath overload resumes from
    // here.
    @androidx.room.Ignore
    public int lastDrawIdx;
    // Set by buildPressureStrokePath in page pixels, padded by one unit.
    @androidx.room.Ignore
    public double minX;
    @androidx.room.Ignore
    public double minY;
    @androidx.room.Ignore
    public double maxX;
    @androidx.room.Ignore
    public double maxY;
    @androidx.room.Ignore
    public List<AFDot> tmpAFDots;
    @androidx.room.Ignore
    public ArrayList<ArrayList<Double>> outlinedots;
    @androidx.room.Ignore
    //1.StrokeFull 2._buildPerfecthandPath
    //如果使用那种方法绘制，，应该使用对应的fullpath
    public int drawMethod;

    // Draws from the last built dot to the end of the list. On a fresh object lastDrawIdx is 0, so
    // the whole stroke is built.
    public void buildBezierPath(int tabwidth, int tabheight, int pgwidth, int pgheight) {
        buildBezierPath(tabwidth, tabheight, pgwidth, pgheight, lastDrawIdx, dots.size());
    }

    // If pgwidth or pgheight is 0, the Bezier stage is skipped but the perfect-hand stage below
    // still runs. Exceptions are printed and swallowed, which can leave a path half built.
    public void buildBezierPath(int tabwidth, int tabheight, int pgwidth, int pgheight, int fromIdx, int toIdx) {
        if (pgwidth != 0 && pgheight != 0) {

            try {
                if (dots != null && dots.size() > 0) {
                    // anims is replaced on every call, so earlier animation paths are dropped.
                    anims = new ArrayList<Path>();

                    if (fullPath == null) { //first time build

                        buildedPaths = new ArrayList<>();
                        fullPath = new Path();
                        timestamps = new ArrayList<>();
                        ctrlPoints = new ArrayList<>();

                        for (int idx = 0; idx < 5; idx++) {
                            ctrlPoints.add(new AFStroke.CGPoint(0f, 0f));
                        }

                        pointIdx = 0;
                    }

                    // A finished stroke with fewer than 4 dots becomes a plain polyline through
                    // every dot, from dot 0, whatever fromIdx and toIdx say.
                    if(dots.size() < 4 && dots.get(dots.size() - 1).type == DotType.PEN_ACTION_UP.getValue()){ //short finished stroke: straight segments

                        EntityDot dot = dots.get(0);
                        AFStroke.CGPoint pt = AFStroke.BLEPoint2Point(tabwidth, tabheight, dot.X, dot.Y, pgwidth, pgheight);
                        fullPath.moveTo(pt.x, pt.y);

                        for(int idx = 1; idx < dots.size() ; idx++){

                            EntityDot dot1 = dots.get(idx);
                            pt = AFStroke.BLEPoint2Point(tabwidth, tabheight, dot1.X, dot1.Y, pgwidth, pgheight);
                            fullPath.lineTo(pt.x, pt.y);
                            timestamps.add(dot1.timestamp);
                        }

                    }
                    else for (int idx = fromIdx; idx < toIdx; idx++) {

                        EntityDot dot = dots.get(idx);
                        AFStroke.CGPoint pt = AFStroke.BLEPoint2Point(tabwidth, tabheight, dot.X, dot.Y, pgwidth, pgheight);

                        //control point mode
                        if (idx == 0) {

                            // The first dot only seeds the anchor slot; no drawing happens yet.
                            ctrlPoints.set(0, pt);

                        } else {

                            double d = Math.sqrt(Math.pow(pt.x - ctrlPoints.get(pointIdx).x, 2) + Math.pow(pt.y - ctrlPoints.get(pointIdx).y, 2));

                            // Each later dot goes into the next free slot, so the first dot after
                            // the anchor lands in slot 1.
                            ctrlPoints.set(++pointIdx, pt);

                            // With anchor A in slot 0 and dots B, C, D in slots 1 to 3, slot 2
                            // becomes mid(B,D) and a quadratic from A through B to that midpoint
                            // is drawn; C is never used. Example: A(0,0), B(2,0), D(4,2) draws a
                            // curve to (3,1). The midpoint then becomes the anchor and D the next
                            // control, so the next segment starts exactly where this one ended.
                            if (pointIdx == 3) {
                                // build path: the midpoint of 1 and 3 ends a quadratic segment, then 2,3 become the new 0,1
                                ctrlPoints.set(2, new AFStroke.CGPoint((float)((ctrlPoints.get(1).x + ctrlPoints.get(3).x) / 2.0), (float)((ctrlPoints.get(1).y + ctrlPoints.get(3).y) / 2.0)));
                                fullPath.moveTo(ctrlPoints.get(0).x, ctrlPoints.get(0).y);
                                fullPath.quadTo(ctrlPoints.get(1).x, ctrlPoints.get(1).y, ctrlPoints.get(2).x, ctrlPoints.get(2).y);
                                timestamps.add(dot.timestamp);
                                ctrlPoints.set(0, ctrlPoints.get(2));
                                ctrlPoints.set(1, ctrlPoints.get(3));
                                pointIdx = 1;
                            }

                            // On the pen-up dot at the end of the range, leftover points are
                            // flushed onto the current contour without a moveTo. With one leftover
                            // point the code draws a line to it; with two, it draws a cubic whose
                            // two control points are both slot 1 and which ends at slot 2.
                            if (idx == (toIdx - 1) && dots.get(idx).type == DotType.PEN_ACTION_UP.getValue()) {
                                if (pointIdx > 0 && pointIdx < 3) {
                                    if (pointIdx == 1) {
                                        fullPath.lineTo(ctrlPoints.get(pointIdx).x, ctrlPoints.get(pointIdx).y);
                                        timestamps.add(dot.timestamp);

                                    } else {
                                        fullPath.cubicTo(ctrlPoints.get(pointIdx - 1).x, ctrlPoints.get(pointIdx - 1).y, ctrlPoints.get(pointIdx - 1).x, ctrlPoints.get(pointIdx - 1).y, ctrlPoints.get(pointIdx).x, ctrlPoints.get(pointIdx).y);
                                        timestamps.add(dot.timestamp);
                                    }
                                }
                            }

                        }
                    }
                    // Records progress so the next no-argument call continues after this range.
                    lastDrawIdx = toIdx;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // This stage rebuilds from every dot on every call and does not depend on lastDrawIdx.
        try {
            //以下为完美书写的baielr路径生成
            if(AFPageView.PERFECTHAND_METHOD) {
                drawMethod = 2;
                fullPath2 = new Path();

                // This local list is separate from the tmpAFDots field. Pressure travels in
                // reserved1, the last dot is typed 2 and all others are typed 1.
                ArrayList<AFDot> tmpAFDots = new ArrayList<>();
                for (int i = 0; i < dots.size(); i++) {

                    AFDot dot1 = new AFDot();
                    dot1.reserved1 = dots.get(i).pr;
                    dot1.X = (int) dots.get(i).X;
                    dot1.Y = (int) dots.get(i).Y;
                    if (i == dots.size() - 1) {
                        dot1.type = 2;
                    } else {
                        dot1.type = 1;
                    }
                    tmpAFDots.add(dot1);
                }

                //2.build options
                AFStrokeOptions op = new AFStrokeOptions();

                GlobalObj.getInstance().flagWhenGetPressureWidth = true;
                // The eraser width comes from the level and the smaller tablet dimension, and
                // taper, streamline, thinning and smoothing are zeroed so the width stays even.
                if(pathType == WritePathStrokeType.StrokeTypeErase){

                    int pgw = Math.min(tabwidth, tabheight);

                    op.size = GlobalObj.getInstance().eraseLineWidthByLevel(lineWidth, pgw);
                    op.taperend = 0;
                    op.streamline = 0;
                    op.thinning = 0;
                    op.smoothing = 0;
                }
                else {
                    op.size = GlobalObj.getInstance().lineWidthByLevel(lineWidth);
                }

                AFStrokeBuilder builder = new AFStrokeBuilder();
                builder.setOptions(op);

                //3.stroke outline points
                ArrayList<ArrayList<Double>> pts = builder.getStrokePoints(tmpAFDots);

                // If no outline is produced, the method returns with drawMethod already 2 and
                // fullPath2 an empty Path.
                if(pts == null) {
                    return;
                }

                double minx = 9999;
                double miny = 9999;
                double maxx = 0;
                double maxy = 0;
                for (int i = 0; i < pts.size(); i++) {
                    if (pts.get(i).get(0) > maxx) {
                        maxx = pts.get(i).get(0);
                    }

                    if (pts.get(i).get(1) > maxy) {
                        maxy = pts.get(i).get(1);
                    }
                    if (pts.get(i).get(0) < minx) {
                        minx = pts.get(i).get(0);
                    }
                    if (pts.get(i).get(1) < miny) {
                        miny = pts.get(i).get(1);
                    }
                }
                //fourth. build path

                Path p = builder.buildPath(pts, 1);

                // scaley holds the x factor pgwidth/tabwidth and scalex holds the y factor.
                // Example: a 1000x1400 tablet drawn on a 500x700 page scales both axes by 0.5.
                Matrix m = new Matrix();
                float scalex = ((float) pgheight) / tabheight;
                float scaley = ((float) pgwidth) / tabwidth;
                float s = Math.max(scalex, scaley);
                m.setScale(scaley, scalex);
                p.transform(m);
                fullPath2 = p;
                drawMethod = 2;
            }else{
                drawMethod = 1;
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }


    // Holds a path with its pressure and colour; the constructor leaves pLv at 0.
    public static class BuildedPath {
        public Path path;
        public int pr;
        public int color;
        public float pLv;
        public BuildedPath(Path path, int pr, int color) {
            this.path = path;
            this.pr = pr;
            this.color = color;
        }
    }

    // dots must not be empty, because dot 0 seeds the minimums. The maximums start at 0, so a
    // stroke whose coordinates are all negative records 0 as its maximum. Id stays 0, so Room
    // assigns a key on insert; pageId is left for the caller to set, and pathType is always normal
    // here even in erase mode.
    public static EntityWritePath createByDots(List<EntityDot> dots, BookInfo bookInfo, int color, int width, int page, int subpage) {
        EntityWritePath writePath = new EntityWritePath();

        //findout startpoint
        int minX = dots.get(0).X;
        int minY = dots.get(0).Y;
        //find out endpoint
        int maxX = 0;
        int maxY = 0;
        for (EntityDot dot: dots) {
            if (dot.X < minX) { minX = dot.X; }
            if (dot.Y < minY) { minY = dot.Y; }
            if (dot.X > maxX) { maxX = dot.X; }
            if (dot.Y > maxY) { maxY = dot.Y; }
        }

        writePath.recordId = 0;
        writePath.dots = dots;
        writePath.xStart = minX;
        writePath.yStart = minY;
        writePath.xEnd = maxX;
        writePath.yEnd = maxY;
        writePath.page = page;
        writePath.subpage = subpage;
        writePath.pathType = WritePathStrokeType.StrokeTypeNormal;
        writePath.lineColor = String.format("#%08X", color);
        writePath.lineWidth = width;

        if (GlobalObj.getInstance().isEraseMode()) {
            writePath.pv = 1;
        } else {
            writePath.pv = 0;
        }

        return writePath;
    }

    // Each dot is written as big-endian X int, Y int, type short, page int, timestamp long and pr
    // int: 4+4+2+4+8+4 = 26 bytes.
    public static class DataTypeConverter { //数据库转换, 26 bytes per dot
        @androidx.room.TypeConverter
        public static byte[] ToByteBuffer(List<EntityDot> someObjects) {
            // The buffer is sized exactly, so array() returns the packed bytes with no padding.
            ByteBuffer lBuf = ByteBuffer.allocate(someObjects.size() * 26);
            for (EntityDot dot : someObjects) {
                lBuf.putInt(dot.X);
                lBuf.putInt(dot.Y);
                lBuf.putShort((short)dot.type);
                lBuf.putInt(dot.page);
                lBuf.putLong(dot.timestamp);
                lBuf.putInt(dot.pr);
            }

            return lBuf.array();
        }

        @androidx.room.TypeConverter
        public static List<EntityDot> ToList(byte[] someObjects) {
            // A null column reads back as an immutable empty list.
            if (someObjects == null) return Collections.emptyList();
            List<EntityDot> lDots = new ArrayList<>();

            ByteBuffer lBuf = ByteBuffer.wrap(someObjects);
            // Integer division drops any trailing bytes that do not make a full 26-byte record.
            for (int i = 0; i < someObjects.length / 26; i++) {
                EntityDot lDot = new EntityDot();
                lDot.X = lBuf.getInt();
                lDot.Y = lBuf.getInt();
                lDot.type = lBuf.getShort();
                lDot.page = lBuf.getInt();
                lDot.timestamp = lBuf.getLong();
                lDot.pr = lBuf.getInt();
                lDots.add(lDot);
            }

            return lDots;
        }

    }

    /**
     * wirite path stroke type
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface WritePathStrokeType {
        /**
         * normal writing stroke
         */
        public static final int StrokeTypeNormal = 0;
        /**
         * eraser stroke
         */
        public static final int StrokeTypeErase = 0x0101;
    }
    // Maps a raw pressure to 0..1 in three linear pieces, and a reading of 0 returns 0.5. Example:
    // 957.5 gives 0.5 + 5.5/11 * 0.25 = 0.625. Values below 750 clamp to 0, and values above 970
    // clamp to 1.
    public static float getPressurePercent(double value) {
        double rs = 0;
        if (value == 0) {
            return (float)0.5;
        }
        if (value < 952) {
            //(750... 952) -> (0... 0.5)
            rs = (value - 750) / (952 - 750) * (float)0.5;
        } else if (value < 963) {
            //(952... 963) -> (0.5... 0.75)
            rs = (float)0.5 + (value - 952) / (963 - 952) * (float)0.25;
        } else {
            //(963... 970) -> (0.75... 1)
            rs = (float)0.75 + (value - 963) / (970 - 963) * (float)0.25;
        }
        float f = (float)rs;
        if (f < 0) {
            return (float)0;
        }
        if (f > 1) {
            return (float)1;
        }
        return f;
    }

    // Width levels 0 to 4 pick increasing sizes, and any other level gets 16.5. taperend grows by
    // 0.1 per unit of d above 70, so d = 90 gives 2.0.
    public static StrokeOptions getStrokeOptions(int strokewidth, double d) {
        StrokeOptions sko = new StrokeOptions();
        float scaleSize = 16.5f;
        if (strokewidth == 0)	{
            scaleSize = 9.900001f;
        } else if	(strokewidth == 1) {
            scaleSize = 13.2f;
        } else if	(strokewidth == 2) {
            scaleSize = 16.5f;
        } else if	(strokewidth == 3) {
            scaleSize = 21.449999f;
        } else if	(strokewidth == 4) {
            scaleSize = 24.75f;
        } else	{
            scaleSize = 16.5f;
        }

        sko.size = scaleSize;
        sko.streamline = 0.5;
        sko.thinning = 0.5;
        sko.smoothing = 0.5;

        if(d > 70){
            sko.taperend = (d - 70) / 10;
        } else {
            sko.taperend = 0;
        }
        sko.taperstart = 0;
        sko.simulatePressure = false;
        sko.last = true;
        return sko;
    }

    // Returns the stroke duration in milliseconds. A first timestamp of 0 falls back to about
    // 16.66 ms per dot, so 60 dots give 999. The same estimate replaces any real span more than
    // 100 times larger, and an empty list gives 0.
    public long PathTime(){
        if(dots.size() > 0) {
            if (dots.get(0).timestamp == 0) return (long) ((double) (dots.size() * 16.66));
            long d = dots.get(dots.size() - 1).timestamp - dots.get(0).timestamp;
            if (d > dots.size() * 16.66 * 100) return (long) ((double) (dots.size() * 16.66));
            return d;
        }
        return 0;
    }

    // y is the cross product and x the negated dot product of the vectors from point 1 to points 2
    // and 3. The arctangent is converted to degrees and negative results are shifted up by 180, so
    // the result lies in [0, 180); x = 0 yields 90.
    double threePointAngle(double x1, double y1, double x2, double y2, double x3, double y3) {
        double y = (x3 - x2) * y1 + (x1 - x3) * y2 + (x2 - x1) * y3;
        double x = (y2 - y1) * (y1 -y3) + (x1 - x3) *(x2 -x1);
        double angle = Math.atan(y / x);
        angle = angle*180/Math.PI;
        if(angle<0){
            angle +=180;
        }
        return angle;
    }

    // Builds one outline snapshot every 4 dots from fromIdx, plus a final one ending at toIdx.
    // Example: 0..10 builds prefixes of 0, 4, 8 and 10 dots. toIdx must not exceed the dot count,
    // or subList throws; that exception is caught here, so the list comes back partial. With a
    // zero page size it returns the previous anims, which may be null.
    public List<Path> animsPaths(int tabwidth, int tabheight, int pgwidth, int pgheight, int fromIdx, int toIdx)
    {
        if (pgwidth != 0 && pgheight != 0)
        {
            try
            {
                if (dots != null && dots.size() > 0)
                {
                    anims = new ArrayList<Path>();
                    if(fullPath == null){
                        buildedPaths = new ArrayList<>();
                        fullPath = new Path();
                        timestamps = new ArrayList<>();
                        ctrlPoints = new ArrayList<>();
                        for(int idx = 0 ; idx < 5 ; idx++){
                            ctrlPoints.add(new AFStroke.CGPoint(0, 0));
                        }
                        pointIdx = 0;
                    }

                    if(pathType == WritePathStrokeType.StrokeTypeNormal) {
                        for (int idx = fromIdx; idx < toIdx; idx +=4) {
                            Path path = null;
                            path = buildPressureStrokePath(tabwidth, tabheight, pgwidth, pgheight, idx);
                            if (path != null) {
                                anims.add(path);
                            }
                        }

                        if (fromIdx < toIdx) {
                            Path path = null;
                            path = buildPressureStrokePath(tabwidth, tabheight, pgwidth, pgheight, toIdx);
                            if (path != null) {
                                anims.add(path);
                            }
                        }
                    } else {
                        for (int idx = fromIdx; idx < toIdx; idx +=4) {
                            Path path = null;
                            path = buildPressureStrokePath(tabwidth, tabheight, pgwidth, pgheight, idx);
                            if (path != null) {
                                anims.add(path);
                            }
                        }

                        if (fromIdx < toIdx) {
                            Path path = null;
                            path = buildPressureStrokePath(tabwidth, tabheight, pgwidth, pgheight, toIdx);
                            if (path != null) {
                                anims.add(path);
                            }
                        }
                    }
                    lastDrawIdx = toIdx;
                }
            } catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        return anims;
    }

    //可变画笔的方法
    public Path buildPressureStrokePath(int tabwidth, int tabheight, int pgwidth, int pgheight, int toidx) {

        float weight = 1;
        //first call: convert the stored dots to AFDot once
        if(tmpAFDots == null) {
            tmpAFDots = new ArrayList<>();
            for (int i = 0; i < dots.size(); i++) {

                AFDot dot1 = new AFDot();
                dot1.reserved1 = dots.get(i).pr;
                dot1.X = (int)dots.get(i).X;
                dot1.Y = (int)dots.get(i).Y;
                if(i == dots.size() - 1){
                    dot1.type = 2;
                }else{
                    dot1.type = 1;
                }
                tmpAFDots.add(dot1);
            }
        }


        AFStrokeOptions op = new AFStrokeOptions();

        GlobalObj.getInstance().flagWhenGetPressureWidth = true;
        if(pathType == WritePathStrokeType.StrokeTypeErase){

            int pgw = Math.min(tabwidth, tabheight);

            op.size = GlobalObj.getInstance().eraseLineWidthByLevel(lineWidth, pgw);
            op.taperend = 0;
            op.streamline = 0;
            op.thinning = 0;
            op.smoothing = 0;
        }
        else {
            op.size = GlobalObj.getInstance().lineWidthByLevel(lineWidth);
        }

        // Copies the prefix so the builder works on its own list.
        ArrayList<AFDot> subpts = new ArrayList<>(tmpAFDots.subList(0, toidx));

        AFStrokeBuilder builder = new AFStrokeBuilder();
        builder.setOptions(op);

        //3.stroke outline points
        ArrayList<ArrayList<Double>> pts = builder.getStrokePoints(subpts);

        // A null outline returns an empty Path and leaves the minX..maxY bounds unchanged.
        if(pts == null) return new Path();

        //fourth. build path
        Path p = builder.buildPath(pts, weight);

        Matrix m = new Matrix();
        float scalex = ((float) pgheight) / tabheight;
        float scaley = ((float) pgwidth) / tabwidth;
        m.setScale(scaley, scalex);
        p.transform(m);

        // The bounds start at the full tablet area, so they can only widen beyond it, never shrink
        // to the stroke.
        minX = 0;
        minY = 0;
        maxX = (tabwidth - 1);
        maxY = (tabheight - 1);

        for(ArrayList<Double> pt : pts) {
            double x = pt.get(0);
            double y = pt.get(1);

            minX = Math.min(minX, x);
            minY = Math.min(minY, y);
            maxX = Math.max(maxX, x);
            maxY = Math.max(maxY, y);
        }

        // Bounds are scaled with the same per-axis factors as the path, then padded by one unit
        // unless already at 0 or near tabwidth and tabheight.
        minX = (minX * scaley);
        minY = (minY * scalex);
        maxX = (maxX * scaley);
        maxY = (maxY * scalex);

        if(minX > 0){
            minX -= 1;
        }
        if(minY > 0){
            minY -= 1;
        }
        if(maxX < tabwidth - 2){
            maxX += 1;
        }
        if(maxY < tabheight - 2){
            maxY += 1;
        }
        return p;
    }




    // With perfect-hand off, this always returns fullPath. With it on, drawMethod 1 returns
    // fullPath and any other value returns fullPath2, which is null before the first build.
    public Path getFullPath(){

        if(AFPageView.PERFECTHAND_METHOD) {

            if (drawMethod == 1) {

                return fullPath;
            } else {
                return fullPath2;
            }
        }
        else{

            return fullPath;
        }
    }
}
