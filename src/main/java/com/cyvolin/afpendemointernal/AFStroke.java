/*
 * Holds the pen dots of one stroke and turns them into an Android Path scaled from page units to a
 * view frame. Dots are appended with add, then buildBezierPath draws the dots from lastDrawIdx up
 * to the current count, so repeated calls while writing extend fullPath instead of rebuilding it.
 * Depending on AFPageView.PERFECTHAND_METHOD, the path is either smoothed here through midpoints
 * of a four-point window held in points and pointIndex, or rebuilt whole by AFStrokeBuilder and
 * rescaled with a Matrix. In both cases the page size comes from the current BookInfo in
 * GlobalObj.
 */
package com.cyvolin.afpendemointernal;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;

import com.galvero.pen.mod.AFStrokeBuilder;
import com.galvero.pen.mod.AFStrokeOptions;
import com.galvero.structure.AFDot;
import com.galvero.structure.DotType;
import com.cyvolin.afpendemointernal.dao.EntityWritePath;
import com.cyvolin.afpendemointernal.def.json.BookInfo;

import java.util.ArrayList;
import java.util.List;

public class AFStroke {
    public ArrayList<AFDot> dots = null;
    /**
     * Mutable pair of float view coordinates, returned by BLEPoint2Point and held in the smoothing
     * window.
     */
    public static class CGPoint {
        public float x;
        public float y;
        public CGPoint(float x, float y) { this.x = x; this.y = y; }
    }
    /**
     * Path built so far. It is null until the first incremental build, and that null is the signal
     * to reset the smoothing window. In PERFECTHAND mode it is replaced by a newly scaled path on
     * each build.
     */
    public Path fullPath;
    /**
     * Index of the first dot not yet drawn; buildBezierPath starts from it, and the incremental
     * branch sets it to the end of the range it drew.
     */
    public int lastDrawIdx;
    public List<EntityWritePath.BuildedPath> buildedPaths;
    /**
     * Compared with EntityWritePath.WritePathStrokeType.StrokeTypeErase to choose the eraser width
     * and flat stroke options.
     */
    public int pathType = 0;
    /**
     * 後端資料位移到前端的轉換。
     * @param paperWidth 此筆畫對應的紙張寬度。
     * @param paperHeight 此筆畫對應的紙張高度。
     * @param pX 後端的 x 位移值（韌體中定義過的位移值）
     * @param pY 後端的 y 位移值（韌體中定義過的位移值）
     * @param refW 此筆畫在前端的對應寬度。
     * @param refH 此筆畫在前端的對應高度。
     * @return 有了手的位移值和螢幕尺寸後，前端對應點的 CGPoint。
     */
    static public CGPoint BLEPoint2Point(int paperWidth, int paperHeight, int pX, int pY, int refW, int refH) {
        // Each axis is scaled by ref/paper, and values at or past the paper edge are clamped to
        // the full reference size; negative values are not clamped. Example: paperWidth 5000 and
        // refW 1000 map pX 2500 to 500 and pX 6000 to 1000. Because the division is done in float,
        // a zero paper size gives non-finite coordinates rather than an exception.
        float actW, actH;
        if (pX >= paperWidth)
            actW = paperWidth*(1.0f * refW / paperWidth);
        else
            actW = pX*(1.0f*refW/paperWidth);
        if (pY >= paperHeight)
            actH = paperHeight*(1.0f * refH / paperHeight);
        else
            actH = pY*(1.0f*refH/paperHeight);
        return new CGPoint(actW, actH);
    }

    /**
     * 後端資料位移到前端的轉換。
     * @param pX 後端的 x 位移值（韌體中定義過的位移值）
     * @param pY 後端的 y 位移值（韌體中定義過的位移值）
     * @param refW 此筆畫在前端的對應寬度。
     * @param refH 此筆畫在前端的對應高度。
     * @return 有了手的位移值和螢幕尺寸後，前端對應點的 CGPoint。
     */
    static public CGPoint BLEPoint2Point(int pX, int pY, int refW, int refH) {
        // The page size is read from the book currently selected in GlobalObj and truncated to int
        // before scaling.
        BookInfo book =  GlobalObj.getInstance().getCurBookInfo();
        return BLEPoint2Point((int)book.getPageWidth(), (int)book.getPageHeight(), pX, pY, refW, refH);

    }

    /**
     * 在某個 Rect 裡有沒有包含在這個筆畫裡的點。
     * @param region 裡外界框
     * @return 有包含任何點就回 True，否則回 False
     */
    public boolean contains(RectF region) {
        // Returns on the first dot inside region. Dot coordinates are compared as stored, with no
        // conversion, and an empty stroke gives false.
        for (AFDot dot : dots) {
            if (region.contains(dot.X, dot.Y))
                return true;
        }
        return false;
    }

    /**
     * 這個筆畫加上一個點。
     * @param dot 新點
     * @return 一律回 True
     */
    public boolean add(AFDot dot) {
        // No duplicate or order check is made; a new dot is drawn only when a later build reaches
        // its index.
        dots.add(dot);
        return true;
    }
    public AFDot get(int index) {
        return dots.get(index);
    }
    public ArrayList<AFDot> getDots() {
        return dots;
    }
    public int size() {
        return dots.size();
    }
    public AFStroke() {
        // Starts with four zero points so the smoothing window can be written at indexes 0 to 3
        // without growing the list.
        dots = new ArrayList<>();
        points = new ArrayList<>();
        for (int i=0;i<4;i++)
            points.add(new CGPoint(0,0));
    }
    /**
     * Four-slot window for the smoothing branch: slot 0 is the start of the next curve, slot 1 is
     * its control point, and slots 2 and 3 receive the following dots.
     */
    ArrayList<CGPoint> points;
    /**
     * Last filled slot of points; it runs from 1 to 3 and is reset to 1 after each curve is
     * emitted.
     */
    int pointIndex;
    /**
     * Paper size stored by buildBezierPath and read only by the eraser width calculation. Calling
     * buildBezierPath_ directly leaves the previous values, or zero on a fresh stroke.
     */
    int paperWidth, paperHeight;
    public void buildBezierPath(int frameW,
                                int frameH, int paperWidth, int paperHeight) {
        this.paperWidth = paperWidth;
        this.paperHeight = paperHeight;
        // Draws only the dots added since the last build, from lastDrawIdx up to the current
        // count.
        buildBezierPath_(frameW, frameH, lastDrawIdx, dots.size());
    }

    public void buildBezierPath_(int frameW,
                                int frameH, int from, int to) {
            try {
                // With a zero frame size nothing is drawn and lastDrawIdx stays where it was.
                if ((frameW != 0) && (frameH != 0)) {
                    if ((getDots() != null) && (getDots().size() > 0)) {
                        if (!AFPageView.PERFECTHAND_METHOD) {
                        // First build of this stroke: create the path and reset the window. Later
                        // calls keep appending to the same path.
                        if (fullPath == null) {
                            buildedPaths = new ArrayList<>();
                            fullPath = new Path();

                            points = new ArrayList<CGPoint>();
                            for (int i = 0; i < 4; i++)
                                points.add(new CGPoint(0, 0));
                            pointIndex = 0;
                        }
                        // A finished stroke of one to three dots is drawn as straight lines from
                        // its first dot, because the curve branch needs four points before it
                        // emits a curve. This branch returns before lastDrawIdx is updated.
                        boolean handSmooth = ((dots.size() < 4) && (dots.get(dots.size() - 1).type == DotType.PEN_ACTION_UP.getValue()));
                        if (handSmooth) {
                            //---第4點之前一律用直線連接
                            AFDot dot0 = getDots().get(0);
                            CGPoint p = AFStroke.BLEPoint2Point((int) dot0.X, (int) dot0.Y, frameW, frameH);
                            fullPath.moveTo(p.x, p.y);
                            for (int i = 1; i < getDots().size(); i++) {
                                AFDot dot = getDots().get(i);
                                p = AFStroke.BLEPoint2Point((int) dot.X, (int) dot.Y, frameW, frameH);
                                fullPath.lineTo(p.x, p.y);
                            }
                            return;
                        } else {

                            // Walks only the new dots. Each converted dot fills the next window
                            // slot, and dot 0 only sets the start point.
                            for (int pos = from; pos < to; pos++) {
                                AFDot dot = getDots().get(pos);
                                CGPoint p = AFStroke.BLEPoint2Point((int) dot.X, (int) dot.Y, frameW, frameH);
                                if (pos == 0) {
                                    points.set(0, p);
                                } else {
                                    pointIndex++;
                                    points.set(pointIndex, p);
                                    if (pointIndex == 3) { //4 個點之後就開始畫成圓滑曲線
                                        //產生中點
                                        points.set(2, new CGPoint((float) ((points.get(1).x + points.get(3).x) / 2.0), (float) ((points.get(1).y + points.get(3).y) / 2.0)));
                                        // Slot 2 has just been overwritten by the midpoint of
                                        // slots 1 and 3, so the dot that was in slot 2 does not
                                        // shape the curve. The quadratic runs from slot 0, with
                                        // slot 1 as control, to that midpoint. Example: slot 1 at
                                        // (10,0) and slot 3 at (20,10) give (15,5). Each curve
                                        // starts with its own moveTo.
                                        fullPath.moveTo(points.get(0).x, points.get(0).y);
                                        fullPath.quadTo(points.get(1).x, points.get(1).y, points.get(2).x, points.get(2).y);
                                        // Shift the window so the midpoint becomes the next start
                                        // and the last dot the next control point; successive
                                        // curves therefore meet at midpoints.
                                        points.set(0, points.get(2));
                                        points.set(1, points.get(3));
                                        pointIndex = 1;
                                    }
                                    // On the last dot of the range, a pen-up finishes the one or
                                    // two points left after the last curve. Without a pen-up they
                                    // stay in the window for the next call.
                                    if (pos == to - 1) {
                                        AFDot lastDot = getDots().get(pos);
                                        //在最後一筆有手的抬起都畫貝茲點
                                        if ((lastDot.type == DotType.PEN_ACTION_UP.getValue()) && ((pointIndex > 0) && (pointIndex < 3))) {
                                            if (pointIndex == 1) { //只有一點時,就畫一線
                                                fullPath.lineTo(points.get(pointIndex).x, points.get(pointIndex).y);
                                            } else {
                                                // Two leftover points: a cubic whose two control
                                                // points both sit at slot 1, ending at slot 2.
                                                fullPath.cubicTo(points.get(pointIndex - 1).x, points.get(pointIndex - 1).y, points.get(pointIndex - 1).x, points.get(pointIndex - 1).y, points.get(pointIndex).x, points.get(pointIndex).y);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // The next build resumes after the dots drawn here.
                        lastDrawIdx = to;
                        }

                    // This mode ignores from, to and lastDrawIdx, and rebuilds the whole stroke
                    // from every dot on each call.
                    if (AFPageView.PERFECTHAND_METHOD) {
                        AFStrokeOptions options = new AFStrokeOptions();
                        GlobalObj.getInstance().flagWhenGetPressureWidth = true;
                        // 橡皮擦筆畫
                        if (pathType == EntityWritePath.WritePathStrokeType.StrokeTypeErase) {
                            // Eraser width is scaled against the shorter paper side, and tapering,
                            // streamlining, thinning and smoothing are all turned off, giving a
                            // uniform band.
                            int paperW = Math.min(paperWidth, paperHeight);
                            options.size = GlobalObj.getInstance().eraseLineWidthByLevel(GlobalObj.getInstance().getLineWidthEraserUsing(), paperW);
                            options.taperend = 0.0;
                            options.streamline = 0.0;
                            options.thinning = 0.0;
                            options.smoothing = 0.0;
                        }
                        else {
                            options.size = GlobalObj.getInstance().lineWidthByLevel(GlobalObj.getInstance().lineWidthUsing);
                        }
                        AFStrokeBuilder builder = new AFStrokeBuilder();
                        builder.setOptions(options);
                        // A null result leaves fullPath as it was.
                        ArrayList<ArrayList<Double>> pointsX = builder.getStrokePoints(getDots());
                        if (pointsX != null) {
                            Path path = builder.buildPath(pointsX);
                            Matrix matrix = new Matrix();
                            BookInfo bookInfo  = GlobalObj.getInstance().getCurBookInfo();
                            // The builder works in page units, so the path is scaled by frame/page
                            // on each axis. For example, a 5000-unit page in a 1000 px frame
                            // scales by 0.2. Unlike BLEPoint2Point, nothing is clamped here.
                            matrix.setScale(1.0f * frameW / (int)bookInfo.getPageWidth(), 1.0f * frameH / (int)bookInfo.getPageHeight());
                            path.transform(matrix);
                            fullPath = path;
                        }
                    }
                    }
                }
            } catch (Exception e) {
                // Any exception is only printed, and fullPath keeps whatever was appended before
                // the failure.
                e.printStackTrace();
            }
    }
}
