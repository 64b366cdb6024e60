/*
 * Replays a page's handwriting as a 60 fps animation drawn onto a Surface, on a background thread
 * started by start() and joined by stopAndWait(). The thread loads the page's strokes and voice
 * recordings from the repositories and paints the page background. It then reveals each stroke
 * over successive frames: strokes tied to a recording are paced against that recording's timeline,
 * and recordings made between strokes add still frames for their length. Each frame is copied from
 * an offscreen bitmap to the Surface and reported to OnRendererEvt with a timestamp, while
 * EvtShareBook progress events go out on EventBus. When done, the thread sends the Handler either
 * message 2 carrying an MP4WithRecordInfo, or empty message 1.
 */
package com.cyvolin.afpendemointernal.share;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.view.Surface;

import androidx.databinding.ObservableField;

import com.cyvolin.afpendemointernal.AFPageInfo;
import com.cyvolin.afpendemointernal.AppController;
import com.cyvolin.afpendemointernal.GlobalObj;
import com.cyvolin.afpendemointernal.Util;
import com.cyvolin.afpendemointernal.busevt.EvtShareBook;
import com.cyvolin.afpendemointernal.dao.EntityDot;
import com.cyvolin.afpendemointernal.dao.EntityRecordFile;
import com.cyvolin.afpendemointernal.dao.EntityWritePath;
import com.cyvolin.afpendemointernal.dao.PageInfo.PageDetail;
import com.cyvolin.afpendemointernal.dao.PageInfo.PageInfoRepository;
import com.cyvolin.afpendemointernal.dao.RecordFileRepository;
import com.cyvolin.afpendemointernal.dao.WritePathRepository;
import com.cyvolin.afpendemointernal.dao.recordgroup.RecordGroupAndAllRecords;
import com.cyvolin.afpendemointernal.def.json.BookInfo;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;

import org.greenrobot.eventbus.EventBus;

public class Mp4FrameRenderer {
    public ObservableField<Boolean> taskdone = new ObservableField<Boolean>(false);
    String sharePath;
    /**
     * Result handed to the Handler. The three lists are parallel: index k gives the frame index
     * where the k-th replayed recording starts, the frame index just after its last frame, and its
     * file path. totalVideoSecond is the frame count times the frame duration.
     */
    public static class MP4WithRecordInfo {
        public float totalVideoSecond;
        public ArrayList<Long> recoredStartTimems;  //录音开始时间基准为帧数
        public ArrayList<Long> recoredEndTimems;
        public ArrayList<String> recordFilePaths;
        public MP4WithRecordInfo(float Second, ArrayList<Long> start, ArrayList<Long> end, ArrayList<String> paths){
            totalVideoSecond=Second;
            recoredStartTimems=start;
            recoredEndTimems=end;
            recordFilePaths=paths;
        }
    }
    /**
     * Copied into every EvtShareBook progress event the render thread posts.
     */
    int shareType = 4;
    Surface surface;
    int surfaceWidth = 100;
    int surfaceHeight = 100;
    Renderer renderThread;
    BookInfo bookInfo;
    AFPageInfo pageInfo;
    /**
     * Called unconditionally by drawFrame for every posted frame, so it must be set before the
     * thread starts.
     */
    OnRendererEvt evtListener;
    Handler handler;
    /**
     * Chooses which final message the Handler receives.
     */
    boolean withRecord;
    public interface OnRendererEvt{
        void errSurface();
        void onDoneFrame(long nanoTime);   //update frame
    }
    /**
     * Everything run() needs comes from here: the surface, the page size from bookinfo, the page's
     * raw id in pageInfo, the path reported in progress events, the listener and the handler.
     */
    public Mp4FrameRenderer(Surface surface, BookInfo bookinfo, AFPageInfo pageInfo, String sharePath, @Nonnull OnRendererEvt iOnRendererEvt, Handler handler, boolean bWithRecord) {
        this.evtListener = iOnRendererEvt;
        this.surface=surface;
        this.handler = handler;
        this.bookInfo = bookinfo;
        this.pageInfo = pageInfo;
        this.sharePath = sharePath;
        withRecord = bWithRecord;
    }

    public Mp4FrameRenderer(Surface surface, int width, int height) {
        this.surfaceWidth = width;
        this.surfaceHeight = height;
    }

    /**
     * Wall-clock time set by start() right after the thread is launched; formatElapsed measures
     * from it.
     */
    long startTimeMillis;

    /**
     * Formats the time since start() as minutes:seconds:milliseconds; 75,250 ms elapsed gives
     * 01:15:250. Minutes are not wrapped at 60.
     */
    String formatElapsed() {
        int elapsed = (int) (System.currentTimeMillis() - startTimeMillis);

        int seconds = elapsed / 1000;
        int minutes = seconds / 60;
        seconds = seconds % 60;
        int millis = elapsed % 1000;

        return String.format("%02d:%02d:%03d", minutes, seconds, millis);
    }

    class Renderer extends Thread {
        int frameCount = 0;
        int drawnFrames = 0;
        volatile boolean running;
        /**
         * What every frame shows. It may hold a partly drawn stroke that is erased again from the
         * snapshot.
         */
        Bitmap frameBitmap = null;  //draw the frame
        /**
         * When set, drawFrame shows pixelBitmap instead of frameBitmap for one frame; drawFrame
         * clears it after every frame.
         */
        boolean useRecordBitmap = false;
        /**
         * Receives only finished strokes. Its pixels are copied into the pixels array as the
         * snapshot used to erase partial strokes.
         */
        Bitmap pixelBitmap = null; //use record bitmap
        int fps = 60;
        /**
         * 60 fps gives about 16.667 ms per frame; every timing below converts milliseconds to
         * frame counts with this value.
         */
        float frameDurationMs = 1000f / fps;
        /**
         * System.nanoTime() taken after the first frame is posted; zero means no frame has been
         * posted yet.
         */
        long startNanos = 0;

        /**
         * Source and destination are both the clip bounds, so pixels map 1:1. The reported
         * timestamp is startNanos plus frameCount * frameDurationMs * 1000, so frame 60 adds
         * 1,000,000. Callers pass drawnFrames++, so frame numbers rise by one per call.
         */
        void drawFrame(int frameCount) {
            Canvas canvas = surface.lockCanvas(null);
            Rect clipBounds = canvas.getClipBounds();

            if (useRecordBitmap) {
                canvas.drawBitmap(pixelBitmap, clipBounds, clipBounds, null);
            } else {
                canvas.drawBitmap(frameBitmap, clipBounds, clipBounds, null);
            }

            surface.unlockCanvasAndPost(canvas);
            // Set only once, after the first post, so frame 0 reports exactly startNanos.
            if (startNanos == 0) {
                startNanos = System.nanoTime();
            }
            evtListener.onDoneFrame(startNanos + (long) (frameCount * frameDurationMs * 1000));
            useRecordBitmap = false;
        }

        @Override
        public void run() {
            // An invalid surface ends the thread before anything is loaded: only errSurface is
            // called and the Handler gets no message.
            if (!surface.isValid()) {
                evtListener.errSurface();
                return;
            }
            int videoWidth = 0;
            int videoHeight = 0;
            float pageWidth = bookInfo.getPageWidth();
            float pageHeight = bookInfo.getPageHeight();
            // A square or portrait page gets a 1080x1920 video; a wider page gets 1920x1080.
            if (pageWidth > pageHeight) {
                videoWidth = 1920;
                videoHeight = 1080;
            } else {
                videoWidth = 1080;
                videoHeight = 1920;
            }
            float ratio = bookInfo.getPageWidth() / bookInfo.getPageHeight();
            // The page fills the video width and is centred vertically; a page too tall for that
            // fills the video height instead and is centred horizontally. A 1080x1920 video with
            // page ratio 0.7 gives height 1542 and a rect from y 189 to 1731.
            int height = (int) (videoWidth / ratio);
            int pageLeft = 0;
            if (height > videoHeight) {
                height = videoHeight;
                pageLeft = (videoWidth - (int) (videoHeight * ratio)) / 2;
            }
            Rect pageRect = new Rect(pageLeft, (videoHeight - height) / 2, videoWidth - pageLeft, height + (videoHeight - height) / 2);
            // The canvas is locked here only to read its clip bounds, which size both offscreen
            // bitmaps. This post is not reported to the listener.
            Canvas canvas = surface.lockCanvas(null);
            Rect clipBounds = canvas.getClipBounds();
            surface.unlockCanvasAndPost(canvas);
            frameBitmap = Bitmap.createBitmap(clipBounds.width(), clipBounds.height(), Bitmap.Config.ARGB_8888);  //create a bitmap
            pixelBitmap = Bitmap.createBitmap(clipBounds.width(), clipBounds.height(), Bitmap.Config.ARGB_8888);  //create a bitmap

            int width = pixelBitmap.getWidth();
            int height1 = pixelBitmap.getHeight();
            // Snapshot of pixelBitmap with row stride width. It is refreshed after every finished
            // stroke and copied back into frameBitmap to erase partly drawn strokes.
            int[] pixels = new int[width * height1];
            WritePathRepository writepathrepo = new WritePathRepository(AppController.getInstance());
            PageInfoRepository pageInfoRepository = new PageInfoRepository(AppController.getInstance());
            // Recordings from all record groups are merged into one list, which the matching below
            // searches in list order.
            PageDetail pageDetail = pageInfoRepository.findPageDetailByPageRawId(pageInfo.pageRawId);
            RecordFileRepository fileRepository = new RecordFileRepository(AppController.getInstance());
            ArrayList<EntityRecordFile> records = new ArrayList<>();
            for (RecordGroupAndAllRecords detail : pageDetail.recordgroups) {
                records.addAll(detail.records);
            }
            List<EntityWritePath> lstPaths = pageDetail.paths;
            int allPathsepoints = 0;
            for (EntityWritePath path : lstPaths) {
                allPathsepoints += path.dots.size();
            }
            ArrayList<Long> recordStartTimes = new ArrayList<>();
            ArrayList<Long> recordEndTimes = new ArrayList<>();
            ArrayList<String> recordFilePaths = new ArrayList<>();
            // The body ends by setting running to false, so it runs at most once. A
            // setRunning(false) call is only seen before the body starts.
            while (running) {
                // One Paint serves every stroke; its style, colour and width are reset per stroke
                // below.
                Paint paint = new Paint();
                paint.setStyle(Paint.Style.STROKE);
                paint.setAntiAlias(true);   //是否抗锯齿 使画面效果平滑边缘无锯齿
                paint.setStrokeCap(Paint.Cap.ROUND);
                paint.setDither(true);  //设置防抖动，使色彩更加平滑

                long start1 = System.nanoTime();
                Canvas pageCanv = new Canvas(frameBitmap);
                Canvas tempCanvas = new Canvas(pixelBitmap);
                // Scales stroke widths from screen pixels to video pixels: a 1080-wide frame with
                // a 720-pixel screen gives 1.5.
                float displayDensity = (float) clipBounds.width() / GlobalObj.getInstance().widthPixels;
                int PageWidth = (int) bookInfo.getPageWidth();
                int Pageheight = (int) bookInfo.getPageHeight();
                int screenWidth = pageRect.width();
                int screenHeight = pageRect.height();
                // A board page, or a page whose decodePageBitmap returns null, gets a white
                // rectangle instead.
                Bitmap pageBitmap = bookInfo.isBoard()?null:bookInfo.decodePageBitmap();
                if (pageBitmap != null) {
                    Rect dest1 = new Rect(0, 0, pageBitmap.getWidth(), pageBitmap.getHeight());
                    RectF destPic = new RectF(0, 0, clipBounds.width(), clipBounds.height());
                    // The page image is scaled into pageRect on both bitmaps, so the first
                    // snapshot already holds the background.
                    pageCanv.drawBitmap(pageBitmap, dest1, pageRect, null);
                    tempCanvas.drawBitmap(pageBitmap, dest1, pageRect, null);
                } else {    //for white page
                    Paint whitePaint = new Paint();
                    whitePaint.setStyle(Paint.Style.FILL);
                    whitePaint.setColor(Color.WHITE);
                    pageCanv.drawRect(pageRect, whitePaint);
                    tempCanvas.drawRect(pageRect, whitePaint);
                }
                pixelBitmap.getPixels(pixels, 0, width, 0, 0, width, height1);
                // Frame 0 shows the bare page before any stroke.
                drawFrame(drawnFrames++);

                // After this translate, stroke paths built for a pageRect-sized area land on the
                // page. The pixel copies below still use untranslated bitmap coordinates.
                pageCanv.translate(pageRect.left, pageRect.top);
                tempCanvas.translate(pageRect.left, pageRect.top);
                boolean used = false;

                EntityRecordFile curRecord = null;
                EntityWritePath drawnPath = null;
                int drawnPathIdx = 0;
                // The loop runs one step past the last stroke; that extra pass at j == size only
                // looks for a recording made after the final stroke. Each pass picks at most one
                // recording. used = true means it plays over still frames; used = false with a
                // recording means strokes are paced against it; no recording means the stroke is
                // drawn on its own timing.
                for (int j = 0; j <= lstPaths.size(); j++) {   //用所有的点模拟触摸
                    curRecord = null;
                    used = false;
                    drawnPath = null;
                    if (j < lstPaths.size()) {
                        EntityWritePath writePath = lstPaths.get(j);
                        Util.setStrokeStyle(writePath, paint, 0);
                        paint.setColor(Color.parseColor(writePath.lineColor));
                        paint.setStrokeWidth(GlobalObj.getInstance().lineWidthByLevel(writePath.lineWidth) * displayDensity);
                        drawnPath = writePath;
                        // Requires the stroke to have at least one dot.
                        EntityDot dot = writePath.dots.get(0);
                        // A stroke with a recordId is matched to the recording with that Id and
                        // replayed in sync with it. If no recording has that Id, curRecord stays
                        // null and the stroke is drawn on its own timing.
                        if (writePath.recordId != 0) {
                            for (int i = 0; i < records.size(); i++) {
                                if (records.get(i).Id == writePath.recordId) {
                                    curRecord = records.get(i);
                                    used = false;
                                    break;
                                }
                            }
                        } else {
                            // For the first stroke, the first recording in list order that started
                            // before its first dot plays as still frames before the stroke is
                            // drawn.
                            if (j == 0) {   //第一条笔迹前的录音
                                for (int i = 0; i < records.size(); i++) {
                                    if (records.get(i).starttimestamp < dot.timestamp) {
                                        curRecord = records.get(i);
                                        used = true;
                                        break;
                                    }
                                }
                            } else {
                                // Between strokes, a recording counts only if it started after the
                                // previous stroke's last dot and before this stroke's first dot.
                                for (int i = 0; i < records.size(); i++) {
                                    if (records.get(i).starttimestamp < dot.timestamp && records.get(i).starttimestamp > lstPaths.get(j - 1).dots.get(lstPaths.get(j - 1).dots.size() - 1).timestamp) {
                                        curRecord = records.get(i);
                                        used = true;
                                        break;
                                    }
                                }
                            }
                        }
                    } else {    //最后一条笔迹之后的录音
                        // After the last stroke, the first recording starting after its last dot
                        // is played. Nothing is drawn on this pass, since drawnPath is null.
                        if (j > 0 && lstPaths.get(j - 1).dots.size() > 0) {
                            for (int i = 0; i < records.size(); i++) {
                                if (records.get(i).starttimestamp > lstPaths.get(j-1).dots.get(lstPaths.get(j-1).dots.size()-1).timestamp ) {
                                    curRecord = records.get(i);
                                    used = true;
                                    break;
                                }
                            }
                        }
                    }

                    // Still-frame recording: ceil(duration / frameDurationMs) copies of the
                    // current frame are posted, treating duration as milliseconds, so 1010 gives
                    // 60.6 and thus 61 frames. The start entry is the frame index before them and
                    // the end entry the index after them.
                    if (used) {
                        recordStartTimes.add(Long.valueOf(drawnFrames));
                        recordFilePaths.add(curRecord.path);
                        double voiceTimeFrames = Math.ceil((long) curRecord.duration / frameDurationMs);
                        int startDrawnFrames = 1;
                        for (double i = startDrawnFrames; i <= voiceTimeFrames; i++) {
                            drawFrame(drawnFrames++);
                        }
                        recordEndTimes.add(Long.valueOf(drawnFrames));
                    }
                    // Synchronized replay: frame i stands for i * frameDurationMs after the
                    // recording started. Strokes from j onward that share the recording's Id are
                    // drawn as far as that time reaches.
                    if (!used && curRecord != null) {
                        recordStartTimes.add(Long.valueOf(drawnFrames));
                        recordFilePaths.add(curRecord.path);
                        double voiceTimeFrames = Math.ceil((long) curRecord.duration / frameDurationMs);
                        EntityWritePath writePath = null;
                        int drawnIdx = j, drawnPathIdx1 = -1;

                        for (int i = 1; i <= voiceTimeFrames; i++) {
                            long frameTime = (long) (i * frameDurationMs);
                            Path path1 = new Path();
                            boolean endpage = false;
                            // drawnIdx keeps its value across frames, so finished strokes are not
                            // revisited. The walk stops at the first stroke with another recordId.
                            for (; drawnIdx < lstPaths.size(); drawnIdx++) {
                                EntityWritePath path = lstPaths.get(drawnIdx);
                                if (path.recordId == curRecord.Id) {
                                    // The bezier path, width and colour are set up once, when the
                                    // walk first reaches a stroke.
                                    if (drawnPathIdx1 != drawnIdx) {
                                        writePath = lstPaths.get(drawnIdx);
                                        writePath.buildBezierPath(PageWidth, Pageheight, screenWidth, screenHeight, writePath.lastDrawIdx, writePath.dots.size());
                                        float width1 = GlobalObj.getInstance().lineWidthByLevel(writePath.lineWidth) * displayDensity;
                                        paint.setStrokeWidth(width1);
                                        paint.setColor(Color.parseColor(writePath.lineColor));
                                    }
                                    long duration = writePath.PathTime();
                                    long startTime = writePath.dots.get(0).timestamp - curRecord.starttimestamp;
                                    long endTime = writePath.dots.get(writePath.dots.size() - 1).timestamp - curRecord.starttimestamp;
                                    // Time per dot uses integer division: a PathTime of 500 over
                                    // 10 dots gives 50. If the dots run from 200 to 700 ms after
                                    // the recording starts, frame 31 (time 516) shows (516 - 200)
                                    // / 50 = 6 dots, and because 516 is before 700 the stroke
                                    // stays unfinished.
                                    float part_of_durationMs = duration / (writePath.dots.size());
                                    int numOfPoints = 0;
                                    // Before the stroke's first dot nothing of it is drawn, and
                                    // the walk stops for this frame.
                                    if (frameTime < startTime) {
                                        endpage = true;
                                    } else {
                                        numOfPoints = (int) ((frameTime - startTime) / part_of_durationMs);
                                        // Past the last dot the whole stroke is drawn.
                                        if (numOfPoints >= writePath.dots.size()) {
                                            path1 = writePath.buildPressureStrokePath(PageWidth, Pageheight, screenWidth, screenHeight, writePath.dots.size());
                                            pageCanv.drawPath(path1, paint);
                                        } else {
                                            path1 = writePath.buildPressureStrokePath(PageWidth, Pageheight, screenWidth, screenHeight, numOfPoints);
                                            pageCanv.drawPath(path1, paint);
                                        }
                                        if (frameTime < endTime) {
                                            endpage = true;
                                        }
                                    }
                                    // Only a finished stroke gets past this point: it is committed
                                    // to pixelBitmap, the snapshot is refreshed, and the walk
                                    // moves on.
                                    if (endpage) {
                                        break;
                                    }
                                    tempCanvas.drawPath(path1, paint);
                                    Bitmap pixels1 = pixelBitmap;
                                    pixels1.getPixels(pixels, 0, width, 0, 0, width, height1);
                                } else {
                                    break;
                                }
                            }
                            drawFrame(drawnFrames++);
                            if (endpage) {  // 用快照恢复未画完笔迹的区域
                                // Restores the stroke's bounding box from the snapshot of
                                // committed strokes, so the part drawn for this frame is erased
                                // and the next frame redraws the stroke further along. The width
                                // and height include pageRect.left and pageRect.top because the
                                // snapshot is in bitmap space, while min/max are in translated
                                // page space.
                                frameBitmap.setPixels(pixels, (int) writePath.minY * width + (int) writePath.minX, width, (int) writePath.minX, (int) writePath.minY, (int) (writePath.maxX - writePath.minX) + pageRect.left, (int) (writePath.maxY - writePath.minY) + pageRect.top);
                            }
                            // Marks the stroke the walk ended on as already set up, so the next
                            // frame does not rebuild it.
                            drawnPathIdx1 = drawnIdx;
                        }
                        // Sets drawnPathIdx so that the outer j++ resumes at the stroke where the
                        // walk stopped, or at j + 1 if the walk never got past stroke j.
                        if (drawnIdx > j) {
                            drawnPathIdx = drawnIdx - 1;
                        } else {
                            drawnPathIdx = j;
                        }
                        recordEndTimes.add(Long.valueOf(drawnFrames));
                    } else {
                        // No synchronized recording: the stroke, if any, is revealed in even steps
                        // over ceil(PathTime / frameDurationMs) frames.
                        drawnPathIdx = j;
                        if (drawnPath != null) {
                            ArrayList<Float> evenPart = new ArrayList<>();
                            // A PathTime of 60 gives 3.6, so 4 frames with fractions 0.25, 0.5,
                            // 0.75 and 1.0; a 10-dot stroke then shows 2, 5, 7 and 10 dots.
                            int pathTimeFrames = (int) Math.ceil(drawnPath.PathTime() / frameDurationMs);
                            for (int part = 1; part <= pathTimeFrames; part++) {   //分部分画path
                                evenPart.add((1f / pathTimeFrames) * part);
                            }
                            // Ensures a final step of exactly 1, so the last frame shows every
                            // dot; a zero PathTime leaves only this single step.
                            if (evenPart.size() == 0 || evenPart.get(evenPart.size() - 1) != 1) {
                                evenPart.add(1f);
                            }
                            for (int part = 0; part < evenPart.size(); part++) {
                                Path path1 = drawnPath.buildPressureStrokePath(PageWidth, Pageheight, screenWidth, screenHeight, (int) (evenPart.get(part) * drawnPath.dots.size()));
                                pageCanv.drawPath(path1, paint);
                                drawFrame(drawnFrames++);
                                // The last step commits the full stroke to pixelBitmap and
                                // refreshes the snapshot. Earlier steps are erased from
                                // frameBitmap after their frame is posted, so each next step
                                // starts from committed strokes only.
                                if (part == evenPart.size() - 1) {
                                    tempCanvas.drawPath(path1, paint);
                                    Bitmap pixels1 = pixelBitmap;
                                    pixels1.getPixels(pixels, 0, width, 0, 0, width, height1);
                                } else {
                                    // Restores the stroke's bounding box from the snapshot,
                                    // skipped when minX or minY is negative. Width and height add
                                    // pageRect.left and pageRect.top, as in the synchronized
                                    // branch, and are clipped to the bitmap edges.
                                    if (drawnPath.minX >= 0 && drawnPath.minY >= 0) {
                                        // 获取帧的宽高
                                        int frameWidth1 = frameBitmap.getWidth();
                                        int frameHeight1 = frameBitmap.getHeight();
                                        // 修复裁剪边界
                                        int left = (int) drawnPath.minX;
                                        int top = (int) drawnPath.minY;
                                        int dirtyWidth = (int) (drawnPath.maxX - drawnPath.minX) + pageRect.left;
                                        int dirtyHeight = (int) (drawnPath.maxY - drawnPath.minY) + pageRect.top;
                                        // 限制坐标不超出边界
                                        if (left + dirtyWidth > frameWidth1) {
                                            dirtyWidth = frameWidth1 - left;
                                        }
                                        if (top + dirtyHeight > frameHeight1) {
                                            dirtyHeight = frameHeight1 - top;
                                        }

                                        // 注意 stride 参数应等于原始像素数组的宽度
                                        int stride = width;
                                        // The offset left + top * width reads the snapshot at the
                                        // same position it is written to.
                                        frameBitmap.setPixels(pixels, left + top * width, stride, left, top, dirtyWidth, dirtyHeight);
                                    }
                                }
                            }
                        }
                    }

                    EvtShareBook event = new EvtShareBook();
                    event.shareType = shareType;
                    event.fullPath = sharePath;
                    // Share of strokes handled so far: drawnPathIdx 3 of 12 gives 25, and the
                    // final pass at j == size reports 100. With no strokes, 0/0 is NaN, which
                    // casts to 0.
                    event.progress = (int) (((float) drawnPathIdx / lstPaths.size()) * 100);
                    event.status = 1;
                    EventBus.getDefault().post(event);
                    // 跳过已随录音画完的笔迹
                    j = drawnPathIdx;
                }

                // 300 frames give about 300 * 16.667 / 1000 = 5 seconds.
                float totalVideoSecond = (drawnFrames * frameDurationMs) / 1000;
                // With withRecord, the Handler gets message 2 carrying the recording timeline;
                // otherwise it gets only message 1.
                if (withRecord) {
                    MP4WithRecordInfo videoInfo = new MP4WithRecordInfo(totalVideoSecond, recordStartTimes, recordEndTimes, recordFilePaths);
                    //transmit the info
                    Message message = new Message();
                    message.what = 2;
                    message.obj = videoInfo;
                    handler.sendMessage(message);
                } else {
                    handler.sendEmptyMessage(1);
                }
                running = false;
            }
        }

        public void setRunning(boolean running) {
            this.running = running;
        }
    }

    /**
     * Creates the render thread only if none exists, so repeated calls do nothing until
     * stopAndWait clears it. startTimeMillis is set after the thread starts.
     */
    public void start() {
        if (renderThread == null) {
            renderThread = new Renderer();
            renderThread.setRunning(true);
            renderThread.start();
            startTimeMillis = System.currentTimeMillis();
        }
    }

    /**
     * Clears running and blocks until the thread ends. The loop checks running only before its
     * single pass, so a render already under way finishes first. An interrupt while waiting is
     * ignored, and the reference is cleared either way, so start() can create a new thread.
     */
    public void stopAndWait() {
        if (renderThread != null) {
            renderThread.setRunning(false);
            try {
                renderThread.join();
            } catch (InterruptedException ignore) {
            }
            renderThread = null;
        }
    }
}
