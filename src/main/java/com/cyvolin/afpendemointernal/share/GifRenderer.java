/*
 * Replays one page's handwriting as an animated GIF on a background thread, drawing the strokes
 * one after another. start() builds and launches a single Renderer thread. Its run() loads the
 * page's stroke paths, fits their combined bounding box into an output size derived from maxWidth,
 * and draws the strokes into a bitmap, encoding a frame after each drawn stroke before closing the
 * file. Results are reported only as EvtShareBook events on the default EventBus: status 1 for
 * progress, 2 for success and 3 for failure. After encoding, the thread calls stopAndWait()
 * itself, which clears the renderer field so start() can be called again.
 */
package com.cyvolin.afpendemointernal.share;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.text.TextPaint;
import android.util.Log;
import android.view.Surface;

import androidx.databinding.ObservableField;

import com.galvero.structure.DotType;
import com.cyvolin.afpendemointernal.AFPageInfo;
import com.cyvolin.afpendemointernal.AFPageView;
import com.cyvolin.afpendemointernal.AFStroke;
import com.cyvolin.afpendemointernal.AppController;
import com.cyvolin.afpendemointernal.GlobalObj;
import com.cyvolin.afpendemointernal.Util;
import com.cyvolin.afpendemointernal.busevt.EvtShareBook;
import com.cyvolin.afpendemointernal.dao.EntityDot;
import com.cyvolin.afpendemointernal.dao.EntityWritePath;
import com.cyvolin.afpendemointernal.dao.PageInfo.PageInfoRepository;
import com.cyvolin.afpendemointernal.dao.WritePathRepository;
import com.cyvolin.afpendemointernal.def.json.BookInfo;
import com.waynejo.androidndkgif.GifEncoder;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class GifRenderer {
    /**
     * Callback for each simulated frame step; the time starts at System.nanoTime() and grows by
     * 16666 per step. The listener that start() passes does nothing with it.
     */
    public interface OnRendererEvt{
        void onDoneFrame(long presentationTimeUs);
    }
    
    TextPaint textPaint;
    Surface surface;
    Handler handler;
    Renderer renderer;
    long startTime;
    OnRendererEvt listener;

    public ObservableField<Boolean> taskdone = new ObservableField<>(false);

    BookInfo bookInfo;
    int shareType;

    /**
     * Only stores its arguments; no loading or drawing happens until start().
     */
    public GifRenderer(BookInfo bookInfo, AFPageInfo pageInfo, int shareType, int maxWidth) {
        this.bookInfo = bookInfo;
        this.pageInfo = pageInfo;
        this.shareType = shareType;
        this.maxWidth = maxWidth;
    }

    /**
     * Minutes, seconds and milliseconds since start(); for example 75250 ms gives seconds 75, then
     * minutes 1, seconds 15 and remainder 250, formatted as "01:15:250".
     */
    String formatElapsed() {
        int elapsed = (int)(System.currentTimeMillis() - startTime);

        int seconds = elapsed / 1000;
        int minutes = seconds / 60;
        seconds = seconds % 60;
        elapsed = elapsed % 1000;

        return String.format("%02d:%02d:%03d", minutes, seconds, elapsed);
    }

    int maxWidth;
    AFPageInfo pageInfo;

    public void start() {
        // A second call while a renderer exists does nothing, so only one GIF is encoded at a time
        // per instance.
        if (null == renderer) {

            renderer = new Renderer(bookInfo, pageInfo, shareType, maxWidth,  new OnRendererEvt() {
                @Override
                public void onDoneFrame(long presentationTimeUs) {
                }
            });

            // running must be true before the thread starts; otherwise run() skips its while loop,
            // encodes nothing and goes straight to stopAndWait().
            renderer.setRunning(true);
            renderer.start();
            // Set after launch; formatElapsed() measures from this moment.
            startTime = System.currentTimeMillis();
        }
    }

    /**
     * Called from another thread, this signals the renderer and blocks until run() returns. An
     * InterruptedException ends the wait silently, and the field is cleared either way.
     */
    public void stopAndWait() {
        if (null != renderer) {
            renderer.setRunning(false);
            // the renderer thread itself calls this when done; joining itself would never return
            if (Thread.currentThread() != renderer) {
                try {
                    renderer.join();
                } catch (InterruptedException e) {}
            }

            // A finished Thread cannot be restarted, so clearing the field lets the next start()
            // create a new one.
            renderer = null;
        }
    }

    class Renderer extends Thread {

        BookInfo bookInfo;
        AFPageInfo pageInfo;
        int shareType;
        int maxWidth;
        OnRendererEvt listener;

        public Renderer(BookInfo bookInfo, AFPageInfo pageInfo, int shareType, int maxWidth, OnRendererEvt listener) {
            this.bookInfo = bookInfo;
            this.pageInfo = pageInfo;
            this.shareType = shareType;
            this.maxWidth = maxWidth;
            this.listener = listener;
        }

        /**
         * Maps the stroke from page coordinates into rect, mutating stroke_path in place. It first
         * shifts it so the point (rcStroke.left-50, rcStroke.top-50) lands at the origin, then
         * scales it uniformly. For example, a rect 500 wide and a stroke box 1000 wide give scaleX
         * = (500-50)/1000 = 0.45.
         */
        void drawPathFitted(Canvas canvas, Path stroke_path, Rect rect, Paint paint, Rect rcStroke) {
            Matrix matrix = new Matrix();
            RectF rcPath = new RectF();

            stroke_path.computeBounds(rcPath, true);

            int delta = 50;    // 笔画呈现矩形的边上保留该距离没有笔画（防止顶满屏幕）
            matrix.postTranslate(-(rcStroke.left-delta), -(rcStroke.top-delta));

            float scaleY = (float)(rect.height()-delta) / rcStroke.height();
            float scaleX = (float)(rect.width()-delta) / rcStroke.width();

            // The larger of the two factors is used for both axes, which keeps the strokes'
            // proportions.
            float scale = Math.max(scaleX, scaleY);
            stroke_path.transform(matrix);

            matrix.setScale(scale, scale);
            stroke_path.transform(matrix);

            canvas.drawPath(stroke_path, paint);
        }

        @Override
        public void run() {
            AppController appCtrl = AppController.getInstance();
            WritePathRepository writepathRepository = new WritePathRepository(appCtrl);
            // Title, page label and page size all come from the book GlobalObj currently holds.
            BookInfo curBookInfo = GlobalObj.getInstance().getCurBookInfo();

            String title = curBookInfo.queryBookTitleAtBackground();
            String pageNo = "p" + curBookInfo.toShowPage(pageInfo.pageNum);

            AppController cont = AppController.getInstance();
            PageInfoRepository repository = new PageInfoRepository(cont);
            // The paths are replayed in exactly the order this list returns them.
            List<EntityWritePath> paths = repository.findPageDetailByPageRawId(pageInfo.pageRawId).paths;

            int corresponQuiltPath = 0;

            // The union of all path extents becomes rcStroke. The max values start at 0, so an
            // empty page leaves them at 0.
            int xMin = Integer.MAX_VALUE;
            int yMin = Integer.MAX_VALUE;
            int xMax = 0;
            int yMax = 0;

            for (corresponQuiltPath=0; corresponQuiltPath<paths.size(); corresponQuiltPath++) {
                EntityWritePath path = paths.get(corresponQuiltPath);

                if (xMin > path.xStart) xMin = path.xStart;
                if (yMin > path.yStart) yMin = path.yStart;

                if (xMax < path.xEnd) xMax = path.xEnd;
                if (yMax < path.yEnd) yMax = path.yEnd;
            }

            // With no paths there is nothing to animate, so a failure event with an empty path is
            // posted before any file is opened.
            if (xMax == 0 || yMax == 0) {
                // 抱歉，无法生成GIF动画文件
                final EvtShareBook evt = new EvtShareBook();
                evt.shareType = shareType;
                evt.fullPath = "";
                evt.status = 3; // 已失败
                EventBus.getDefault().post(evt);
                return;
            }

            Rect rcStroke = new Rect(xMin, yMin, xMax, yMax);

            // These ratios give the share of the page the writing covers, so the output is cropped
            // to the written area rather than the whole page.
            float scaleX = ((float)rcStroke.width()) / curBookInfo.getPageWidth();
            float scaleY = ((float)rcStroke.height()) / curBookInfo.getPageHeight();

            float aspectRatio = curBookInfo.getPageWidth() / curBookInfo.getPageHeight();

            int delta = 25; // 导出的图片的上下左右四个方向都有一些留白，以免绘制时顶到上下左右的四个边上

            int wid = maxWidth;
            // Example: maxWidth 600, a page of 1000x1400 (aspect about 0.714) and a stroke box of
            // 500x700 give scaleY 0.5 and height 600/0.714*0.5+50 = 470.
            int hei = (int)((wid / aspectRatio) * scaleY) + delta*2;

            // Continuing the example, the width is 600*0.5+50 = 350, so the bitmap and GIF are
            // 350x470 with a 25-pixel margin on each side.
            Rect rect = new Rect( 0,0, (int)((float)maxWidth * scaleX)+ delta*2, hei);

            GlobalObj glob = GlobalObj.getInstance();
            // The file is named from the book title and page label, so the same page maps to the
            // same temporary name.
            String fullPath = glob.get_temp_share_path(5, String.format(Locale.getDefault(),"%s %s", title, pageNo));
            GifEncoder gifEncoder = new GifEncoder();

            int totalElapsed = 0;
            for (int no=0; no<paths.size(); no++) {
                EntityWritePath path = paths.get(no);
                int length = path.dots.size();
                float probablePathTime = 16.666f * (float)length;
                totalElapsed += probablePathTime;
            }

            Bitmap result = null;
            Bitmap bmpBak = null;
            Canvas canvas = null;
            Canvas bakCanvas = null;

            // The break at the end means the body runs at most once; the loop only lets a cleared
            // running flag skip the work.
            while (this.running) {
                EvtShareBook evt = new EvtShareBook();

                final Paint pen = new Paint();
                // Pen widths are scaled by the drawable output width relative to the device screen
                // width, so strokes keep roughly the thickness they had on screen.
                float fZoom = (float)(maxWidth-delta*2) / Resources.getSystem().getDisplayMetrics().widthPixels;

                pen.setStyle(Paint.Style.STROKE);
                pen.setAntiAlias(true);
                pen.setDither(true);
                pen.setStrokeCap(Paint.Cap.ROUND);

                try { 
                    // If opening the output file throws FileNotFoundException, the catch below
                    // only prints it, and no status event is posted.
                    gifEncoder.init(rect.width(), rect.height(), fullPath, GifEncoder.EncodingType.ENCODING_TYPE_SIMPLE_FAST); 

                    // The simulated timeline advances by 16666 per step, which is one 60 fps frame
                    // in microseconds.
                    long presentationTimeUs = System.nanoTime();  // nanosecond

                    boolean bQuiltInitBitmap = false;

                    for (int no=0; no<paths.size(); no++) {
                        Log.e("onDoneFrame", "path=" + no);
                        EntityWritePath path = paths.get(no);

                        float strokewidth = GlobalObj.getInstance().lineWidthByLevel(path.lineWidth);
                        pen.setStrokeWidth(strokewidth*fZoom);
                        pen.setColor(Color.parseColor(path.lineColor));

                        // The bitmaps are created once, on the first path, at the size of rect.
                        // result is opaque white, and bmpBak starts fully transparent so it can
                        // collect strokes for the pressure-path branch.
                        if (!bQuiltInitBitmap) {
                            result = Bitmap.createBitmap(rect.width(), rect.height(), Bitmap.Config.ARGB_8888);
                            bmpBak = Bitmap.createBitmap(rect.width(), rect.height(), Bitmap.Config.ARGB_8888);
                            canvas = new Canvas(result);
                            canvas.drawColor(Color.WHITE);
                            bakCanvas = new Canvas(bmpBak);
                            bakCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
                            listener.onDoneFrame(presentationTimeUs);

                            bQuiltInitBitmap = true;
                        }
                        
                            // A sliding window of points for curve smoothing; only slots 0 to 3
                            // are ever written.
                            ArrayList<AFStroke.CGPoint> ptArr = new ArrayList<AFStroke.CGPoint>();
                            for (int j = 0; j < 5; j++) {
                                AFStroke.CGPoint pt = new AFStroke.CGPoint(0.0f, 0.0f);
                                ptArr.add(pt);
                            }
                            // The page size is passed as both source and target size, so the
                            // points stay in page units; drawPathFitted() later maps them into
                            // rect.
                            int pageWid = (int)curBookInfo.getPageWidth();
                            int pageHei = (int)curBookInfo.getPageHeight();

                            Path stroke_path = new Path();
                            if(!AFPageView.PERFECTHAND_METHOD) {
                                // A short stroke of fewer than four dots that ends with pen-up is
                                // drawn as straight segments and encoded as a single frame.
                                if (path.dots.size() < 4 && (path.dots.get(path.dots.size() - 1).type == DotType.PEN_ACTION_UP.getValue())) {
                                    EntityDot curDot = path.dots.get(0);
                                    AFStroke.CGPoint converted_pt = AFStroke.BLEPoint2Point(pageWid, pageHei, curDot.X, curDot.Y, pageWid, pageHei);
                                    stroke_path.moveTo(converted_pt.x, converted_pt.y);

                                    for (int i = 1; i < path.dots.size(); i++) {
                                        EntityDot xy = path.dots.get(i);
                                        converted_pt = AFStroke.BLEPoint2Point(pageWid, pageHei, xy.X, xy.Y, pageWid, pageHei);
                                        stroke_path.lineTo(converted_pt.x, converted_pt.y);

                                        presentationTimeUs += 16666L;
                                        listener.onDoneFrame(presentationTimeUs);
                                    }

                                    drawPathFitted(canvas, stroke_path, rect, pen, rcStroke);
                                    gifEncoder.encodeFrame(result, 16);
                                } else {
                                    // Smoothing: slot 0 holds the segment start, and later dots
                                    // fill slots 1 to 3. When slot 3 is filled, slot 2 is
                                    // overwritten with the midpoint of slots 1 and 3, and a
                                    // quadratic curve runs from slot 0, controlled by slot 1, to
                                    // that midpoint.
                                    int idxPt = 0;
                                    for (int idxXY = 0; idxXY < path.dots.size(); idxXY++) {
                                        EntityDot xy = path.dots.get(idxXY);
                                        AFStroke.CGPoint converted_pt = AFStroke.BLEPoint2Point(pageWid, pageHei, xy.X, xy.Y, pageWid, pageHei);
                                        if (idxXY == 0) {
                                            ptArr.set(0, converted_pt);
                                            continue;
                                        }

                                        ptArr.set(++idxPt, converted_pt);

                                        // Trace with dots A,B,C,D: A goes to 0, B to 1, C to 2, D
                                        // to 3; then mid(B,D) replaces C, and the curve runs A to
                                        // mid(B,D) with B as control.
                                        if (idxPt == 3) {
                                            float x = (float) ((ptArr.get(1).x + ptArr.get(3).x) / 2.0f);
                                            float y = (float) ((ptArr.get(1).y + ptArr.get(3).y) / 2.0f);

                                            AFStroke.CGPoint middlePt = new AFStroke.CGPoint(x, y);
                                            ptArr.set(2, middlePt);
                                            stroke_path.moveTo(ptArr.get(0).x, ptArr.get(0).y);
                                            stroke_path.quadTo(ptArr.get(1).x, ptArr.get(1).y, ptArr.get(2).x, ptArr.get(2).y);

                                            // The window shifts so the next curve starts at the
                                            // midpoint with the old slot 3 as control, keeping
                                            // consecutive curves joined.
                                            ptArr.set(0, ptArr.get(2));
                                            ptArr.set(1, ptArr.get(3));
                                            idxPt = 1;

                                            presentationTimeUs += 16666L;
                                            listener.onDoneFrame(presentationTimeUs);
                                        }

                                        // The last dot of a pen-up stroke closes the leftover
                                        // tail. One pending point gets a straight line; two get a
                                        // cubic curve whose control points both sit on the middle
                                        // point. A stroke that does not end with pen-up is never
                                        // drawn or encoded.
                                        if (((idxXY == (path.dots.size() - 1)) && (path.dots.get(idxXY).type == DotType.PEN_ACTION_UP.getValue())) && idxPt > 0 && idxPt < 3) {
                                            if (idxPt == 1) {
                                                stroke_path.lineTo(ptArr.get(idxPt).x, ptArr.get(idxPt).y);
                                            } else {
                                                float x = ptArr.get(idxPt - 1).x;
                                                float y = ptArr.get(idxPt - 1).y;
                                                stroke_path.cubicTo(x, y, x, y, ptArr.get(idxPt).x, ptArr.get(idxPt).y);
                                            }

                                            // The whole stroke is drawn at once onto result, which
                                            // is never cleared in this branch, so each frame shows
                                            // every stroke so far.
                                            drawPathFitted(canvas, stroke_path, rect, pen, rcStroke);

                                            gifEncoder.encodeFrame(result, 16);

                                            presentationTimeUs += 16666L;
                                            listener.onDoneFrame(presentationTimeUs);

                                            evt = new EvtShareBook();
                                            evt.shareType = shareType;
                                            evt.fullPath = fullPath;
                                            // Progress counts completed paths before this one, for
                                            // example path index 3 of 10 reports 30.
                                            evt.progress = (int)(((float)no / (float)paths.size()) * 100.0f);
                                            evt.status = 1;
                                            EventBus.getDefault().post(evt);
                                        }
                                    }
                                }

                            }else{
                                // The pressure-path branch builds the whole stroke at once with a
                                // pen style taken from the path.
                                Util.setStrokeStyle(path, pen, 0.0f);
                                pen.setColor(Color.parseColor(path.lineColor));

                                stroke_path = path.buildPressureStrokePath(pageWid, pageHei, pageWid, pageHei, path.dots.size());

                                presentationTimeUs += 16666L;
                                listener.onDoneFrame(presentationTimeUs);

                                // Strokes build up on the transparent bmpBak, not directly on
                                // result.
                                drawPathFitted(bakCanvas, stroke_path, rect, pen, rcStroke);
                                
                                // result is repainted white and the accumulated strokes are copied
                                // over it, so each frame shows all strokes so far on a white
                                // background.
                                canvas.drawColor(Color.WHITE);
                                Rect rcSrc = new Rect(0, 0, bmpBak.getWidth(), bmpBak.getHeight());
                                canvas.drawBitmap(bmpBak, rcSrc, new Rect(0, 0, bmpBak.getWidth(), bmpBak.getHeight()), null);

                                // The frame delay comes from the stroke's own PathTime(), so
                                // playback follows the recorded writing duration.
                                int timeClk = (int)path.PathTime();
                                gifEncoder.encodeFrame(result, timeClk);

                                evt = new EvtShareBook();
                                evt.shareType = shareType;
                                evt.fullPath = fullPath;
                                evt.progress = (int)(((float)no / (float)paths.size()) * 100.0f);
                                evt.status = 1;
                                EventBus.getDefault().post(evt);
                            }
                        
                    }

                    gifEncoder.encodeFrame(result, 2000);   // 最后一帧帧延迟多久，非常慢

                    // Closing before the status 2 event means the file is finished by the time
                    // success is posted.
                    gifEncoder.close();

                    evt = new EvtShareBook();
                    evt.shareType = shareType;
                    evt.fullPath = fullPath;
                    evt.status = 2; // 已成功
                    EventBus.getDefault().post(evt);

                } catch (FileNotFoundException e) { e.printStackTrace(); }
                // Leaves the loop after the single pass, whether or not encoding succeeded.
                break;
            }

            // On this thread, stopAndWait() skips the join and only clears the flag and the outer
            // renderer field.
            stopAndWait(); // 将thread kill掉
        }

        public void setRunning(boolean run) {
            running = run;
        }

        /**
         * volatile because it is written from the calling thread through setRunning() and read by
         * run() on the renderer thread.
         */
        volatile boolean running;
    }
}
