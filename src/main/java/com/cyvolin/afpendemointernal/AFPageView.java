/*
 * Draws handwritten pen strokes and replays them on a RelativeLayout made of five stacked
 * SampleView layers, which all share the pageInterface callback object. Live dots go through
 * addDot into currentPicture and drawingCanvas on the writing layer. addPath commits finished
 * EntityWritePath strokes into showingPicture and pageCanvas and shows them on the software layer.
 * Playback steps through writePaths with a repeating ValueAnimator: onChangedToPlayerMode first
 * fills the view model's preDrawCacheNextArray with per-stroke sub-paths on background threads,
 * then animtest draws one sub-path per repeat, and picture_timestamp supplies cumulative durations
 * for the slider. Nothing here assigns drawingCanvas, pageCanvas, displayCanvas or progressCanvas,
 * so they must already hold canvases before the drawing methods run.
 */
package com.cyvolin.afpendemointernal;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Picture;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.galvero.structure.AFDot;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.common.util.concurrent.MoreExecutors;
import com.cyvolin.afpendemointernal.audioplayback.PathAnim;
import com.cyvolin.afpendemointernal.busevt.EvtWritePath;
import com.cyvolin.afpendemointernal.dao.Book.BookRepository;
import com.cyvolin.afpendemointernal.dao.Book.NoteBook;
import com.cyvolin.afpendemointernal.dao.EntityDot;
import com.cyvolin.afpendemointernal.dao.EntityRecordFile;
import com.cyvolin.afpendemointernal.dao.EntityWritePath;
import com.cyvolin.afpendemointernal.dao.WritePathRepository;
import com.cyvolin.afpendemointernal.def.json.BookInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.greenrobot.eventbus.EventBus;

public class AFPageView extends RelativeLayout {
    /**
     * Static, so it applies to every instance. When true, strokes are drawn as filled outlines
     * (fullPath2 or getFullPath) with width 1, and playback advances one sub-path per animator
     * repeat. When false, fullPath is stroked with a width from lineWidthByLevel, and sub-paths
     * are picked by frameCount.
     */
    public static boolean PERFECTHAND_METHOD=true;
    /**
     * Only read where PERFECTHAND_METHOD is true: it switches the outline paint from FILL to
     * STROKE, so the shape's border is drawn instead of its filled area.
     */
    public static boolean BOOLEAN_DRAW_OUTLINE=false;
    String label;

    public AFPageView(Context context) {
        super(context);
        init_subviews(context);
    }

    public AFPageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init_subviews(context);
    }

    public AFPageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_subviews(context);
    }

    public AFPageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init_subviews(context);
    }

    /**
     * Added to this layout in init_subviews in the order hardware, software, writing, animation,
     * zoom, so zoomLayer sits on top. zoomLayer's controller settings supply the image width and
     * height used as pixel space for all stroke drawing.
     */
    SampleView softwareLayer;
    SampleView writingLayer;
    SampleView hardwareLayer;
    SampleView zoomLayer;
    SampleView animationLayer;
    /**
     * These bitmaps are handed to the layers through pageInterface. pageBitmap is also copied
     * under each live stroke, and progressBitmap is returned instead of pageBitmap while in play
     * mode.
     */
    public Bitmap pageBitmap;
    public Bitmap writingbitmap;
    public Bitmap progressBitmap;
    public Bitmap animbitmap;
    Canvas drawingCanvas;
    Canvas displayCanvas;
    Canvas pageCanvas;
    Canvas recordingCanvas;
    Canvas progressCanvas;
    /**
     * Read and cleared through pageInterface.needRedrawBackground. redrawBackground sets the
     * layers' own flags, not this field.
     */
    boolean bNeedRedrawBackground;
    /**
     * Milliseconds per animation step. It is both the animator's duration and the multiplier in
     * picture_timestamp. changespeed sets it to 32/speed, so speed 2 gives 16.
     */
    public float contourDur = 32f;


    Paint strokePaint = new Paint();
    Paint secondaryPaint = new Paint();
    /**
     * Re-recorded on every animation frame and holds only the latest sub-path. The accumulated
     * frames live on displayCanvas.
     */
    public Picture animPicture = new Picture();
    /**
     * Holds the last frame of the live stroke. It is replaced with an empty picture at pen-up and
     * on reset.
     */
    Picture currentPicture = new Picture();
    /**
     * Each update builds a new Picture and swaps it in rather than changing the old one, so a
     * layer holding the previous reference keeps a complete image.
     */
    public Picture showingPicture;
    AFStroke currentStroke;
    int recordingOffset;
    boolean paused;
    boolean isReady = false;
    /**
     * Cumulative duration at the end of each write path; the last entry is the total. addPath adds
     * timestamps.size()*contourDur per stroke. For strokes with 10 and 6 timestamps at contourDur
     * 32, that gives 320 then 512.
     */
    public ArrayList<Float> picture_timestamp = new ArrayList<>();

    /**
     * Keyed by recordId. prepareRecordAnim fills it with one picture per recording, containing
     * that recording's strokes.
     */
    public HashMap<Long, Picture> recordingPictures = new HashMap<>();
    public ArrayList<EntityWritePath> recordingPaths = new ArrayList<>();
    /**
     * setRecordingData fills this with each recorded stroke's end time relative to the recording
     * start. showRecordingOffset reads it alongside recordingPaths by index.
     */
    ArrayList<Integer> recordingOffsets = new ArrayList<>();

    Path currentSubPath = new Path();
    /**
     * Playback state: animPaths are the sub-paths of the write path at pathIndex, and animSubIndex
     * is the sub-path last drawn from it.
     */
    Path animPath;
    int animSubIndex = 0;
    List<Path> animPaths = new ArrayList<Path>();
    int pathIndex;
    boolean recordingDirty;
    int playIndex;
    int subPathIndex;
    /**
     * Set by getPictureByPathIdxDotIdx after a seek when PERFECTHAND_METHOD is false.
     * drawAnimFrame uses it once to resume and then resets it to 0.
     */
    int pendingSubPathIndex;
    public boolean bEraseMode = false;
    float playbackSpeed = 1f;
    /**
     * For every write path
     * A path represents the stroke which is from pen-down to pen-up
     */
    List<EntityWritePath> writePaths = Collections.synchronizedList(new ArrayList<EntityWritePath>());
    /**
     * Every path passed to addPath is appended here as well as to writePaths. undo uses the last
     * entry to pick how far to redraw.
     */
    public List<EntityWritePath> realtimeAddPaths = Collections.synchronizedList(new ArrayList<EntityWritePath>());
    /**
     * Returned by get_writePaths for any type other than 1.
     */
    ArrayList<EntityWritePath> pendingWritePaths = new ArrayList<>();


    int frameCount = 0;
    Picture recordingPicture;
    Picture recordingOverlay;
    Picture offsetPicture;
    Picture viewportPicture;
    ConstraintLayout constraintLayout;
    File pageFile;
    Path animationPath;
    EntityRecordFile currentRecording;
    private ValueAnimator mLoadingAnimator;
    private float mProgress;
    /**
     * One executor per call of onChangedToPlayerMode. A new call shuts down the previous one,
     * which stops new tasks but lets a running preparation finish.
     */
    ListeningExecutorService playerExecutor;

    public Path getAnimationPath() {
        return animationPath;
    }

    public void setAnimationPath(Path animationPath) {
        this.animationPath = animationPath;
    }


    IInnerPageFragment pageFragment;
    /**
     * Self reference passed to pageFragment.updateSlider from inside the animator callbacks, where
     * this names the listener.
     */
    AFPageView pageView;

    /**
     * Callback object given to every SampleView layer. Through it the layers pull the pictures,
     * bitmaps, paths and mode flags they draw. It also forwards touch input, which is turned into
     * eraser strokes while erase mode is on.
     */
    IAFPageView pageInterface = new IAFPageView() {
        boolean touched = false;
        // Collects finger dots of the current erase gesture. On ACTION_UP or CANCEL it is turned
        // into a write path and replaced with an empty list, so the next gesture starts fresh.
        ArrayList<EntityDot> dots = new ArrayList<>();

        @Override
        public void renderRecordBkOn(Canvas canvas) {
            // Draws only in recording playback mode. The no-argument overload below asks the view
            // model without checking the mode.
            if (pageFragment.isInPlayRecordingMode()) {
                pageFragment.getRecordGroupPlaybackViewModel().renderBk(canvas);
            }
        }

        @Override
        public Bitmap renderRecordBkOn() {
            return pageFragment.getRecordGroupPlaybackViewModel().renderBk();
        }

        @Override
        public Bitmap backgroundForPlayPath(Matrix matrix) {
            get_writePaths(1);
            // Returns progressBitmap while in play mode and pageBitmap otherwise.
            if (pageFragment.isInPlayMode()) {
                return progressBitmap;
            } else {
                return pageBitmap;
            }
        }

        @Override
        public Picture[] backgroundForPlayRecord() {
            // Returns null when the active source has no picture: the view model's picture in
            // recording playback, showingPicture otherwise.
            if (pageFragment.isInPlayRecordingMode()) {
                if (pageFragment.getRecordGroupPlaybackViewModel().getPic()!=null){
                    return new Picture[]{pageFragment.getRecordGroupPlaybackViewModel().getPic()};
                }
            } else {
                if (showingPicture != null) {
                    return new Picture[]{showingPicture};
                }
            }
            return null;
        }

        @Override
        public void afterDrawWriting(Canvas canvas) {
            // The eraser ring is drawn only in erase mode and only once the live stroke has more
            // than 3 dots. The bezier path is rebuilt first so it matches the current image size.
            if (currentStroke != null && currentStroke.dots.size() > 3) {
                if (GlobalObj.getInstance().eraseMode) {
                    int imageW = zoomLayer.getController().getSettings().getImageW();
                    int imageH = zoomLayer.getController().getSettings().getImageH();
                    BookInfo bookinfo = GlobalObj.getInstance().getCurBookInfo();
                    currentStroke.buildBezierPath(imageW, imageH, (int) bookinfo.pagewidth, (int) bookinfo.pageheight);
                    float ax = currentStroke.dots.get(currentStroke.dots.size() - 1).X;
                    float ay = currentStroke.dots.get(currentStroke.dots.size() - 1).Y;
                    // The radius is derived from the image width and the eraser width level. For
                    // imageW 800: level 4 gives about 90.9, level 3 gives 64, level 2 about 30.2,
                    // level 1 about 19.8, and any other level 10.
                    float r = imageW / (float) 80;
                    if (GlobalObj.getInstance().getLineWidthEraserUsing() == 4) {
                        r = imageW / (float) 8.8;
                    } else if (GlobalObj.getInstance().getLineWidthEraserUsing() == 3) {
                        r = imageW / (float) 12.5;
                    } else if (GlobalObj.getInstance().getLineWidthEraserUsing() == 2) {
                        r = imageW / (float) 26.5;
                    } else if (GlobalObj.getInstance().getLineWidthEraserUsing() == 1) {
                        r = imageW / (float) 40.5;
                    }
                    // Converts the last dot's coordinates using the image size to get the centre
                    // of the ring, which is drawn as a grey 5 px outline.
                    AFStroke.CGPoint p1 = AFStroke.BLEPoint2Point((int) ax, (int) ay, imageW, imageH);
                    Path pizhi = new Path();
                    pizhi.addCircle(p1.x, p1.y, r, Path.Direction.CW);
                    Paint pizhiPaint = new Paint();
                    pizhiPaint.setColor(Color.GRAY);
                    pizhiPaint.setAntiAlias(true);
                    pizhiPaint.setStyle(Paint.Style.STROKE);
                    pizhiPaint.setStrokeWidth(5f);
                    canvas.drawPath(pizhi, pizhiPaint);
                }
            }
        }

        @Override
        public void endOnDraw(View view, Bitmap bm) {
            if (pageFragment != null) {
                pageFragment.endOnDraw(view, bm);
            }
        }

        @Override
        public Picture getPicture() {
            return showingPicture;
        }

        @Override
        public Path getAnimationPath() {
            return AFPageView.this.getAnimationPath();
        }

        @Override
        public Picture[] get_anim_Picture() {
            if (pageFragment.isInPlayRecordingMode()) {
                return null;
            } else {
                return new Picture[]{animPicture};
            }
        }

        @Override
        public Picture get_cur_picture() {
            return currentPicture;
        }

        @Override
        public boolean isInPlayRecordingMode() {
            return pageFragment.isInPlayRecordingMode();
        }

        @Override
        public Bitmap get_anim_b() {
            if (pageFragment.isInPlayRecordingMode()) {
                return pageFragment.getRecordGroupPlaybackViewModel().getDrawing();
            } else {
                return animbitmap;
            }
        }

        @Override
        public Bitmap get_writing_bitmap() {
            return writingbitmap;
        }

        @Override
        public void onSizeChanged(SampleView view, int w, int h, int oldw, int oldh) {
            BookInfo bi = GlobalObj.getInstance().getCurBookInfo();
            int baseW = (int) bi.getPageWidth();
            int baseH = (int) bi.getPageHeight();
            // Image and viewport are both set to the new layer size, and viewportPicture is
            // replaced with an empty picture.
            view.getController().getSettings().setImage(w, h).setViewport(w, h);
            viewportPicture = new Picture();
        }


        @Override
        public List<EntityWritePath> get_writePaths(int type) {
            // Type 1 means the committed writePaths; any other value returns pendingWritePaths.
            if (type == 1)
                return writePaths;
            return pendingWritePaths;
        }

        @Override
        public boolean needRedrawBackground() {
            // Read and clear: a raised flag is reported as true only once.
            boolean r = bNeedRedrawBackground;
            bNeedRedrawBackground = false;
            return r;
        }

        @Override
        public boolean onTouchEvent(@NonNull MotionEvent motionEvent) {
            // Touches are consumed only in erase mode. Returning false outside erase mode leaves
            // the event to the caller.
            if (GlobalObj.getInstance().eraseMode) {
                int actionMasked = motionEvent.getAction();
                // Uses getAction rather than the masked action, so every other action value,
                // including multi-pointer ones, is consumed without drawing.
                if (actionMasked == MotionEvent.ACTION_DOWN
                        || actionMasked == MotionEvent.ACTION_MOVE
                        || actionMasked == MotionEvent.ACTION_UP
                        || actionMasked == MotionEvent.ACTION_CANCEL) {

                } else {
                    return true;
                }

                AFPageInfo afpi = pageFragment.getAFPageInfo();
                touched = true;
                // On-screen size of the page image: the image size times the current zoom.
                // Dividing the touch offset by it gives a 0..1 fraction of the page.
                float zoom = zoomLayer.getController().getSettings().getImageW()
                        * zoomLayer.getController().getState().getZoom();
                float zoomH = zoomLayer.getController().getSettings().getImageH()
                        * zoomLayer.getController().getState().getZoom();

                float sx = zoomLayer.getController().getState().getX();
                float sy = zoomLayer.getController().getState().getY();
                float dx = motionEvent.getX();
                float dy = motionEvent.getY();
                float pw = GlobalObj.getInstance().getCurBookInfo().getPageWidth(); // width
                float ph = GlobalObj.getInstance().getCurBookInfo().getPageHeight();
                int PaintX;
                int PaintY;
                // Maps the screen point to page units. Example: touch x 250, pan x 0, image width
                // 1000 at zoom 1, page width 5000, gives PaintX = 0.25 * 5000 = 1250.
                PaintX = (int) (((dx - sx) / zoom) * pw); //page width
                PaintY = (int) (((dy - sy) / zoomH) * ph); //page height


                // 1 = pen down or moving, 2 = pen up
                int eventtype;
                // UP and CANCEL both become type 2 (pen up), which ends the stroke both here and
                // in addDot.
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN
                        || motionEvent.getAction() == MotionEvent.ACTION_MOVE)
                    eventtype = 1;
                else
                    eventtype = 2;

                EntityDot de = new EntityDot();
                de.X = PaintX;
                de.Y = PaintY;
                de.type = eventtype;
                de.page = afpi.rawpage;
                // Every touch dot gets a fixed pressure of 1024, and the same value is copied into
                // the AFDot's reserved1.
                de.pr = 1024;
                de.timestamp = System.currentTimeMillis();

                dots.add(de);
                AFDot afdot = new AFDot(de.X, de.Y, afpi.rawpage, de.type, -1);
                afdot.reserved1 = de.pr;
                addDot(afdot);
                if ((motionEvent.getAction() == MotionEvent.ACTION_DOWN
                        || motionEvent.getAction() == MotionEvent.ACTION_MOVE)) {


                } else {
                    // At pen up the collected dots become a stroke of type StrokeTypeErase. It
                    // uses the current eraser width level and the page, book and recording ids of
                    // the page info.
                    EntityWritePath mWritePath = EntityWritePath.createByDots(dots, GlobalObj.getInstance().mConnGetBooksRM.getBookInfoBySpecid(afpi.specid), GlobalObj.getInstance().getLineColorUsing(), GlobalObj.getInstance().getLineWidthEraserUsing(), afpi.rawpage, afpi.rawsubpage);
                    dots = new ArrayList<>();
                    mWritePath.pageId = afpi.pageRawId;
                    mWritePath.pathType = EntityWritePath.WritePathStrokeType.StrokeTypeErase;
                    mWritePath.recordId = GlobalObj.getInstance().getRecordingId();

                    // A new single-thread executor is used for each erase stroke. The database
                    // insert runs on it, and the callback is given the same executor, so the
                    // EventBus post also happens on that background thread.
                    ListeningExecutorService executor = MoreExecutors.listeningDecorator(Executors.newSingleThreadExecutor());
                    ListenableFuture<EntityWritePath> future = executor.submit(() -> {
                                mWritePath.Id = new WritePathRepository(AppController.getInstance()).insert(mWritePath);
                                return mWritePath;
                            });
                    Futures.addCallback(future, new FutureCallback<EntityWritePath>() {
                        @Override
                        public void onSuccess(final EntityWritePath mWritePath2) {
                            if (mWritePath2 != null) {
                                BookRepository br = new BookRepository(AppController.getInstance());
                                NoteBook nb = br.findById(afpi.bookId);
                                // Posts the captured mWritePath, whose Id was filled in by the
                                // insert task before this callback ran.
                                EventBus.getDefault().post(new EvtWritePath(mWritePath, nb));
                            }
                        }

                        @Override
                        public void onFailure(Throwable error) {
                        }
                    }, executor);
                }
                // Every handled event returns true, so the whole gesture stays with this view
                // while erasing.
                return true;
            }
            return false;
        }
    };

    /**
     * Static helper used by the animator listener to set mProgress.
     */
    static void setProgress(AFPageView v, float progress) {
        v.mProgress = progress;
    }

    /**
     * Draws the live stroke dot by dot. The first dot of a stroke switches to the writing layer
     * and seeds drawingCanvas. Each later dot that is not a pen-up rebuilds the whole bezier path
     * and records it over the matching patch of pageBitmap into currentPicture. That picture is
     * painted onto drawingCanvas, and only the path's bounds are invalidated. A pen-up (type 2)
     * invalidates the bounds and drops the stroke, so the next dot starts a new AFStroke.
     */
    public void addDot(AFDot dot) {
        if (currentStroke == null) {
            currentStroke = new AFStroke();
            // Erase mode is sampled only when the stroke is created. Toggling it mid-stroke does
            // not change pathType.
            if (GlobalObj.getInstance().eraseMode) {
                currentStroke.pathType = EntityWritePath.WritePathStrokeType.StrokeTypeErase;
            }
        }
        if (currentStroke.getDots().size() == 0) {
            hardwareLayer.setVisibility(View.INVISIBLE);
            softwareLayer.setVisibility(View.INVISIBLE);
            writingLayer.setVisibility(View.VISIBLE);
            // Clears drawingCanvas first. For notebook books it then draws the shared background
            // scaled to pageBitmap's size, and pageBitmap is drawn on top so existing ink stays
            // visible.
            drawingCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            if (GlobalObj.getInstance().getCurBookInfo().booktype == Const.VAR.BOOK_TYPE_NOTEBOOK) {
                Bitmap b = GlobalObj.getInstance().background;
                drawingCanvas.drawBitmap(b, new Rect(0, 0, b.getWidth(), b.getHeight()), new Rect(0, 0, pageBitmap.getWidth(), pageBitmap.getHeight()), null);
            }
            drawingCanvas.drawBitmap(pageBitmap, new Rect(0, 0, pageBitmap.getWidth(), pageBitmap.getHeight()), new Rect(0, 0, pageBitmap.getWidth(), pageBitmap.getHeight()), null);
        }
        currentStroke.add(dot);
        Canvas canvas2 = null;
        int imageW = zoomLayer.getController().getSettings().getImageW();
        int imageH = zoomLayer.getController().getSettings().getImageH();

        BookInfo bookinfo = GlobalObj.getInstance().getCurBookInfo();
        // The path is rebuilt from every dot of the stroke on each call, so the work grows with
        // stroke length.
        currentStroke.buildBezierPath(imageW, imageH, (int) bookinfo.pagewidth, (int) bookinfo.pageheight);
        // type 2 is pen up
        if (dot.type == 2) {
            Paint paint = new Paint();
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            RectF bounds = new RectF();
            Rect rect = new Rect();
            if (currentStroke.fullPath != null) {
                currentStroke.fullPath.computeBounds(bounds, true);
                bounds.round(rect);
                writingLayer.invalidate(rect);
            }
            // A fresh picture ensures the finished stroke is not replayed as the start of the next
            // one.
            currentPicture = new Picture();
            currentStroke = null;
        } else {
            if (currentStroke.fullPath != null) {
                softwareLayer.setVisibility(View.INVISIBLE);
                canvas2 = currentPicture.beginRecording(imageW, imageH);
                strokePaint.setColor(GlobalObj.getInstance().lineColorUsing);
                // In this mode the path is an outline shape, so it is filled with width 1 instead
                // of stroked with the pen width.
                if (PERFECTHAND_METHOD) {
                    strokePaint.setStrokeWidth(1f);

                    if (BOOLEAN_DRAW_OUTLINE) {
                        strokePaint.setStyle(Paint.Style.STROKE);
                    } else {
                        strokePaint.setStyle(Paint.Style.FILL);
                    }
                } else {
                    strokePaint.setStrokeWidth(GlobalObj.getInstance().lineWidthByLevel(GlobalObj.getInstance().getLineWidthUsing()));
                }
                // strokePaint is shared by every drawing method here. The CLEAR or SRC_OVER mode
                // set now stays on it for the next caller that does not set its own.
                if (GlobalObj.getInstance().isEraseMode()) {
                    strokePaint.setColor(Color.TRANSPARENT);
                    strokePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                } else {
                    strokePaint.setColor(GlobalObj.getInstance().lineColorUsing);
                    strokePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
                }

                RectF bounds = new RectF();
                Rect rect = new Rect();
                currentStroke.fullPath.computeBounds(bounds, true);
                bounds.round(rect);
                // Copies pageBitmap's pixels under the path bounds into the picture first, so the
                // ink already committed beneath the stroke is redrawn with it.
                canvas2.drawBitmap(pageBitmap, rect, rect, null);
                canvas2.drawPath(currentStroke.fullPath, strokePaint);

                currentPicture.endRecording();

                currentPicture.draw(drawingCanvas);
                writingLayer.invalidate(rect);
            }
        }
    }

    /**
     * Commits a finished stroke. It builds the path in image pixel space and appends it to
     * writePaths and realtimeAddPaths. It then records a new showingPicture holding the old
     * picture plus this stroke, draws the stroke onto pageCanvas, and appends its cumulative
     * duration. Visible layers are redrawn only when bInvalidate is true, but invalidateLayers at
     * the end always runs.
     */
    public void addPath(EntityWritePath mWritePath, boolean bInvalidate) {
        mWritePath.buildBezierPath(
                (int) GlobalObj.getInstance().getCurBookInfo().getPageWidth(),
                (int) GlobalObj.getInstance().getCurBookInfo().getPageHeight(),
                zoomLayer.getController().getSettings().getImageW(),
                zoomLayer.getController().getSettings().getImageH());

        writePaths.add(mWritePath);
        realtimeAddPaths.add(mWritePath);
        int mDisplayWidth = zoomLayer.getController().getSettings().getImageW();
        int mDisplayHeight = zoomLayer.getController().getSettings().getImageH();

        Picture pendingPicture = new Picture();
        recordingCanvas = pendingPicture.beginRecording(mDisplayWidth, mDisplayHeight);
        // The new picture replays the previous one, so showingPicture accumulates every committed
        // stroke, and each call costs more as strokes pile up.
        if (showingPicture != null) {
            showingPicture.draw(recordingCanvas);
        }
        if (bEraseMode) {
            strokePaint.setColor(Color.TRANSPARENT);
            strokePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        } else {
            strokePaint.setColor(Color.parseColor(mWritePath.lineColor));
        }
        if (PERFECTHAND_METHOD) {
            // drawMethod 1 strokes fullPath with the lineWidthByLevel2 width. Other strokes fill
            // the fullPath2 outline, then the style is set back to STROKE for later users of
            // strokePaint.
            if (mWritePath.drawMethod == 1) {
                strokePaint.setStyle(Paint.Style.STROKE);
                strokePaint.setStrokeWidth(GlobalObj.getInstance().lineWidthByLevel2(mWritePath.lineWidth));
                recordingCanvas.drawPath(mWritePath.fullPath, strokePaint);

                pageCanvas.drawPath(mWritePath.fullPath, strokePaint);
            } else {
                if (BOOLEAN_DRAW_OUTLINE) {
                    strokePaint.setStyle(Paint.Style.STROKE);
                } else {
                    strokePaint.setStyle(Paint.Style.FILL);
                }

                strokePaint.setStrokeWidth(1f);
                recordingCanvas.drawPath(mWritePath.fullPath2, strokePaint);

                pageCanvas.drawPath(mWritePath.fullPath2, strokePaint);
                strokePaint.setStyle(Paint.Style.STROKE);
            }
        } else {
            strokePaint.setStrokeWidth(GlobalObj.getInstance().lineWidthByLevel(mWritePath.lineWidth));
            recordingCanvas.drawPath(mWritePath.fullPath, strokePaint);
            pageCanvas.drawPath(mWritePath.fullPath, strokePaint);
        }
        pendingPicture.endRecording();
        if (picture_timestamp.size() == 0) {
            picture_timestamp.add(mWritePath.timestamps.size() * contourDur);
        } else {
            picture_timestamp.add(picture_timestamp.get(picture_timestamp.size() - 1) + mWritePath.timestamps.size() * contourDur);
        }

        // Swapped in only after endRecording, so layers never see a picture that is still
        // recording.
        showingPicture = pendingPicture;
        RectF bounds = new RectF();
        Rect rect = new Rect();
        mWritePath.fullPath.computeBounds(bounds, true);
        bounds.round(rect);
        rect.set(rect.left, rect.top, rect.right + 1, rect.bottom + 1);
        if (bInvalidate) {
            if (hardwareLayer.getVisibility() == View.VISIBLE) {
                hardwareLayer.invalidate(rect);
            }
            if (softwareLayer.getVisibility() == View.VISIBLE) {
                softwareLayer.invalidate(rect);
            }
        }
        if (mWritePath.recordId != 0) {

        } else {
            if (recordingPicture != null) {
                Picture tempPicture = new Picture();
                Canvas canvas = tempPicture.beginRecording(
                        zoomLayer.getController().getSettings().getImageW(),
                        zoomLayer.getController().getSettings().getImageH());
                recordingPicture.draw(canvas);
                strokePaint.setColor(Color.parseColor(mWritePath.lineColor));
                strokePaint.setStrokeWidth(GlobalObj.getInstance().lineWidthByLevel(mWritePath.lineWidth));
                canvas.drawPath(mWritePath.fullPath, strokePaint);
                tempPicture.endRecording();
            }
        }
        // invalidateLayers shows the software layer and hides the writing layer, so the committed
        // picture replaces the live-stroke display.
        invalidateLayers();
    }

    /**
     * Pausing keeps the animator's position. paused makes isAnimating report false even though the
     * animator still exists.
     */
    public void anim_pause() {
        if (mLoadingAnimator != null) {
            if (mLoadingAnimator.isRunning()) {
                mLoadingAnimator.pause();
                paused = true;
            }
        }
    }

    /**
     * Works as a toggle. A running animator is always cancelled, which also resets frameCount
     * through its cancel listener. When paused, playback jumps to startprogress (a percentage) and
     * restarts; otherwise the view is just marked paused.
     */
    public void anim_play_pause(int startprogress) {
        if (mLoadingAnimator != null) {
            if (mLoadingAnimator.isRunning()) {
                mLoadingAnimator.cancel();
            }
        }

        if (paused) {
            showprogress(startprogress);
            animtest();
            paused = false;
        } else {
            paused = true;
        }
    }

    /**
     * True only while the animator runs and the view is not marked paused.
     */
    public boolean isAnimating() {
        if (mLoadingAnimator != null) {
            if (mLoadingAnimator.isRunning() && paused == false) {
                return true;
            }
        }
        return false;
    }

    // 开始动画
    public void animtest() {
        // Starts playback from pathIndex and animSubIndex. The animator runs from 0 to 1 over
        // contourDur ms and repeats forever; all the work happens in onAnimationRepeat. Each
        // repeat either draws the next sub-path of the current stroke or, when the stroke's
        // sub-paths run out, commits that stroke to showingPicture and moves to the next one.
        animPath = new Path();
        pageInterface.get_writePaths(1);
        if (mLoadingAnimator != null)
            mLoadingAnimator.cancel();
        // viewportPicture is re-recorded as a cleared rectangle of the software viewport size, but
        // only once recordingCanvas has been set by an earlier recording.
        if (recordingCanvas != null) {
            recordingCanvas = viewportPicture.beginRecording(
                    softwareLayer.getController().getSettings().getViewportW(),
                    softwareLayer.getController().getSettings().getViewportH());
            Paint paint = new Paint();
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            recordingCanvas.drawRect(0, 0, softwareLayer.getController().getSettings().getViewportW(),
                    softwareLayer.getController().getSettings().getViewportH(), paint);
            viewportPicture.endRecording();
        }

        mLoadingAnimator = ValueAnimator.ofFloat(0, 1);
        // The duration is read here, so a changespeed call only takes effect the next time
        // animtest runs.
        mLoadingAnimator.setDuration((long) contourDur);
        mLoadingAnimator.setRepeatMode(ValueAnimator.RESTART);
        mLoadingAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mLoadingAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
            }
        });


        mLoadingAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                frameCount = 0;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                frameCount = 0;
            }

            @Override
            public void onAnimationStart(Animator animation) {
                frameCount = 0;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                // The current stroke has no sub-paths left, or has none at all: finish it and
                // either load the next stroke or end playback.
                if (animSubIndex >= animPaths.size() - 1) {
                    int j = 0;
                    animSubIndex = 0;
                    // Not the last stroke. showingPicture becomes every stroke up to and including
                    // pathIndex, and the slider is set to that stroke's cumulative end time.
                    if (pathIndex < writePaths.size() - 1) {
                        showingPicture = getPictureByPathIdx(pathIndex, subPathIndex);
                        invalidateLayers();
                        ++pathIndex;
                        float totalDur = picture_timestamp.get(picture_timestamp.size() - 1);
                        float playedDur = picture_timestamp.get(pathIndex - 1);
                        pageFragment.updateSlider(pageView, playedDur, totalDur);
                        frameCount = 0;
                        animPaths = new ArrayList<Path>();
                        if (PERFECTHAND_METHOD) {
                            BookInfo bookinfo = GlobalObj.getInstance().getCurBookInfo();
                            int pathIdx = pathIndex;
                            // The next stroke's sub-paths are used only if the cache has a
                            // non-empty entry for it. Otherwise animPaths stays empty, and the
                            // next repeat advances again right away.
                            if (pageFragment.getRecordGroupPlaybackViewModel().preDrawCacheNextArray.size() > pathIndex && pageFragment.getRecordGroupPlaybackViewModel().preDrawCacheNextArray.get(pathIndex).paths.size() > 0) {
                                for (; j < pageFragment.getRecordGroupPlaybackViewModel().preDrawCacheNextArray.get(pathIndex).paths.size(); j++) {
                                    animPaths.add(pageFragment.getRecordGroupPlaybackViewModel().preDrawCacheNextArray.get(pathIndex).paths.get(j));
                                }
                                if (j != pageFragment.getRecordGroupPlaybackViewModel().preDrawCacheNextArray.get(pathIndex).paths.size() - 1) {
                                    animPaths.add(pageFragment.getRecordGroupPlaybackViewModel().preDrawCacheNextArray.get(pathIndex).paths.get(pageFragment.getRecordGroupPlaybackViewModel().preDrawCacheNextArray.get(pathIndex).paths.size() - 1));
                                }
                            }
                        }
                    } else {
                        // Last stroke finished: show the complete page, clear animPicture, reset
                        // pathIndex to 0, move the slider to the end, and stop the animator as
                        // paused.
                        showingPicture = getPictureByPathIdx(pathIndex, subPathIndex);
                        invalidateLayers();
                        Log.e("pageview", "end anim");
                        animPicture = new Picture();
                        animationLayer.invalidate();
                        pathIndex = 0;
                        animationLayer.invalidate();
                        float totalDur = picture_timestamp.get(picture_timestamp.size() - 1);
                        pageFragment.updateSlider(pageView, totalDur, totalDur);
                        animation.cancel();
                        paused = true;
                    }
                } else {
                    // Draws one more sub-path and moves the slider by an estimate. Example:
                    // pathIndex 2, picture_timestamp[1] = 512, animSubIndex 5, speed 1, contourDur
                    // 32 gives 512 + 160 = 672.
                    setProgress(AFPageView.this, 1f);
                    drawAnimFrame();
                    ++frameCount;
                    float totalDur = picture_timestamp.get(picture_timestamp.size() - 1);
                    if (pathIndex - 1 >= 0) {
                        int adds = (int) (animSubIndex * (playbackSpeed * 1f) * contourDur);
                        float addedDur = picture_timestamp.get(pathIndex - 1) + adds;
                        pageFragment.updateSlider(pageView, addedDur, totalDur);
                    } else if (pathIndex == 0) {
                        int adds = (int) (animSubIndex * (playbackSpeed * 1f) * contourDur);
                        float addedDur = adds;
                        pageFragment.updateSlider(pageView, addedDur, totalDur);
                    }
                }
            }
        });
        // Starts only when pathIndex points at an existing stroke that has a cache entry.
        // Otherwise the animator is built but never started, and paused is left as it was.
        if (pathIndex > -1 && writePaths.size() > pathIndex && pageFragment.getRecordGroupPlaybackViewModel().preDrawCacheNextArray.size() > pathIndex) {
            softwareLayer.setVisibility(View.VISIBLE);
            hardwareLayer.setVisibility(View.INVISIBLE);
            // Takes the cached sub-path list even if that entry is not yet marked bReady.
            animPaths = pageFragment.getRecordGroupPlaybackViewModel().preDrawCacheNextArray.get(pathIndex).paths;
            mLoadingAnimator.start();
            paused = false;
        }
    }

    /**
     * Cancels playback and clears viewportPicture the same way animtest does, without starting a
     * new animation.
     */
    public void animtest1() {
        if (mLoadingAnimator != null)
            mLoadingAnimator.cancel();
        if (recordingCanvas != null) {
            recordingCanvas = viewportPicture.beginRecording(
                    softwareLayer.getController().getSettings().getViewportW(),
                    softwareLayer.getController().getSettings().getViewportH());
            Paint paint = new Paint();
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            recordingCanvas.drawRect(0, 0, softwareLayer.getController().getSettings().getViewportW(),
                    softwareLayer.getController().getSettings().getViewportH(), paint);
            viewportPicture.endRecording();
        }

    }


    /**
     * Draws the whole write path, or the given part of it, with the paint
     * set up for the path type (0 = writing, 257 = eraser).
     */
    public void canvasDrawPath(Canvas svCanvas, EntityWritePath mEntityWritePath, Path fullPath, Paint pthPaint) {
        // The paint is changed in place, so its color and blend mode stay set for the caller. A
        // path type that is neither normal nor erase leaves both as they were.
        if (mEntityWritePath.pathType == EntityWritePath.WritePathStrokeType.StrokeTypeNormal) {
            pthPaint.setColor(Color.parseColor(mEntityWritePath.lineColor));
            pthPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
        } else if (mEntityWritePath.pathType == EntityWritePath.WritePathStrokeType.StrokeTypeErase) {
            pthPaint.setColor(Color.TRANSPARENT);
            pthPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }

        // A null fullPath draws the whole stroke from getFullPath. A non-null one draws only that
        // part, such as one animation sub-path or a partial stroke.
        if (fullPath == null) {
            svCanvas.drawPath(mEntityWritePath.getFullPath(), pthPaint);
        } else {
            if (pthPaint != null) {
                svCanvas.drawPath(fullPath, pthPaint);
            }
        }

    }

    /**
     * 32 ms per step at speed 1. Speed 2 gives 16 and 0.5 gives 64. The division is done in float,
     * so speed 0 yields Infinity.
     */
    public void changespeed(float speed) {
        contourDur = 32 / speed;
    }

    /**
     * Only backward seeks, below the offset last shown, trigger a redraw. Forward moves do nothing
     * here.
     */
    public void continueToOffset(int streamTimeOffset) {
        if (streamTimeOffset < recordingOffset) {
            showRecordingOffset(streamTimeOffset);
        }

    }

    /**
     * Records only the next sub-path of writePaths[pathIndex] into animPicture, then paints it
     * onto displayCanvas, where frames add up. postInvalidate on the sub-path bounds makes the
     * software layer redraw just that area.
     */
    void drawAnimFrame() {
        recordingCanvas = animPicture.beginRecording(
                softwareLayer.getController().getSettings().getViewportW(),
                softwareLayer.getController().getSettings().getViewportH());

        // In this mode animSubIndex is incremented before use. Once it reaches the last sub-path,
        // currentSubPath keeps its previous value and is drawn again.
        if (PERFECTHAND_METHOD) {
            if (animSubIndex < animPaths.size() - 1) {
                currentSubPath = animPaths.get(++animSubIndex);
            }
        } else {
            // After a seek, pendingSubPathIndex is used once to place both the sub-path and
            // frameCount. Later frames follow frameCount, which the repeat listener increments.
            if (pendingSubPathIndex > 0) {
                if (pendingSubPathIndex < animPaths.size()) {
                    currentSubPath = animPaths.get(pendingSubPathIndex);
                }
                frameCount = pendingSubPathIndex;
                pendingSubPathIndex = 0;
            } else {
                if (frameCount < animPaths.size()) {
                    currentSubPath = animPaths.get(frameCount);
                }
            }
        }

        // canvasDrawPath chooses the color and blend mode from the path type, so either branch
        // draws strokes and erasures correctly.
        if (writePaths.get(pathIndex).pathType == EntityWritePath.WritePathStrokeType.StrokeTypeNormal) {
            canvasDrawPath(recordingCanvas, writePaths.get(pathIndex), currentSubPath, strokePaint);
        } else {
            canvasDrawPath(recordingCanvas, writePaths.get(pathIndex), currentSubPath, strokePaint);
        }

        RectF boundsF = new RectF();
        Rect bounds = new Rect();
        currentSubPath.computeBounds(boundsF, true);
        boundsF.round(bounds);
        animPicture.endRecording();
        animPicture.draw(displayCanvas);
        softwareLayer.postInvalidate(bounds.left, bounds.top, bounds.right, bounds.bottom);
    }

    /**
     * Total length scaled back to speed 1. Example: a total of 640 recorded at contourDur 16 gives
     * 640 / (16/32) = 1280. An empty list gives 0.
     */
    public int getPlayerPathDur() {
        if (picture_timestamp != null && picture_timestamp.size() > 0)
            return (int) (picture_timestamp.get(picture_timestamp.size() - 1).intValue() / (contourDur / 32f));
        else return 0;
    }

    public Picture getPictureByPathIdx(int pathidx, int subpathidx) {
        return getPictureByPathIdxDotIdx(pathidx, subpathidx, -1);
    }

    /**
     * Builds a picture of every stroke before pathidx in full, plus stroke pathidx either in full
     * (dotidx -1) or only up to dotidx. It also sets pathIndex, clears displayCanvas and paints
     * the result onto it. pathidx must be a valid index into writePaths.
     */
    public Picture getPictureByPathIdxDotIdx(int pathidx, int subpathidx, int dotidx) {
        List<EntityWritePath> writePaths = pageInterface.get_writePaths(1);
        int mDisplayWidth = softwareLayer.getController().getSettings().getViewportW();
        int mDisplayHeight = softwareLayer.getController().getSettings().getViewportH();
        Picture temp = new Picture();
        Canvas canvas = temp.beginRecording(mDisplayWidth, mDisplayHeight);
        for (int pi = 0; pi < pathidx; pi++) {
            EntityWritePath writePath = writePaths.get(pi);
            strokePaint.setColor(Color.parseColor(writePath.lineColor));

            if (PERFECTHAND_METHOD) {
                if (writePath.drawMethod == 1) {
                    strokePaint.setStrokeWidth(GlobalObj.getInstance().lineWidthByLevel2(writePath.lineWidth));
                    strokePaint.setStyle(Paint.Style.STROKE);

                } else {
                    strokePaint.setStrokeWidth(0);
                    if (BOOLEAN_DRAW_OUTLINE) {
                        strokePaint.setStyle(Paint.Style.STROKE);
                    } else {
                        strokePaint.setStyle(Paint.Style.FILL);
                    }
                }

                canvasDrawPath(canvas, writePath, null, strokePaint);
            } else {
                strokePaint.setStrokeWidth(GlobalObj.getInstance().lineWidthByLevel(writePath.lineWidth));
                canvasDrawPath(canvas, writePath, null, strokePaint);
            }


        }
        EntityWritePath writePath = writePaths.get(pathidx);

        PathMeasure pm = new PathMeasure();
        if (PERFECTHAND_METHOD) {
            pm.setPath(writePath.getFullPath(), false);
            strokePaint.setStrokeWidth(1f);
        } else {
            pm.setPath(writePath.fullPath, false);
            strokePaint.setStrokeWidth(GlobalObj.getInstance().lineWidthByLevel(writePath.lineWidth));
        }
        strokePaint.setColor(Color.parseColor(writePath.lineColor));
        // dotidx -1 means the whole stroke, with the same per-drawMethod paint set-up as the
        // earlier strokes.
        if (dotidx == -1) {
            if (PERFECTHAND_METHOD) {
                if (writePath.drawMethod == 1) {
                    strokePaint.setStrokeWidth(GlobalObj.getInstance().lineWidthByLevel2(writePath.lineWidth));
                    strokePaint.setStyle(Paint.Style.STROKE);

                } else {
                    strokePaint.setStrokeWidth(0);
                    if (BOOLEAN_DRAW_OUTLINE) {
                        strokePaint.setStyle(Paint.Style.STROKE);
                    } else {
                        strokePaint.setStyle(Paint.Style.FILL);
                    }
                }

            }
            canvasDrawPath(canvas, writePath, null, strokePaint);
        } else {
            if (PERFECTHAND_METHOD) {

                BookInfo bookinfo = GlobalObj.getInstance().getCurBookInfo();
                // With PERFECTHAND_METHOD, the partial stroke is a pressure outline built from the
                // dots up to dotidx.
                Path pa = writePath.buildPressureStrokePath((int) bookinfo.getPageWidth(), (int) bookinfo.getPageHeight(), zoomLayer.getController().getSettings().getImageW(), zoomLayer.getController().getSettings().getImageH(), dotidx);
                canvasDrawPath(canvas, writePath, pa, strokePaint);
            } else {
                // Takes the first dotidx/2 + 1 contours and records how many in
                // pendingSubPathIndex and frameCount, so drawAnimFrame resumes there. Example:
                // dotidx 6 on a stroke with at least 5 contours adds 4 contours and sets both to
                // 4.
                int dotidxhalf = dotidx / 2;
                Path pa = new Path();
                pendingSubPathIndex = 0;
                int j = 0;
                for (; j <= dotidxhalf; j++) {
                    Path path = new Path();
                    pm.getSegment(0, pm.getLength(), path, true);
                    pa.addPath(path);
                    if (pm.nextContour() == false) {
                        break;
                    }
                    pendingSubPathIndex++;
                }
                canvasDrawPath(canvas, writePath, pa, strokePaint);
                frameCount = pendingSubPathIndex;
            }
        }

        this.pathIndex = pathidx;
        temp.endRecording();
        // Clearing first means displayCanvas holds exactly the returned picture, which
        // drawAnimFrame then extends frame by frame.
        displayCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        temp.draw(displayCanvas);
        return temp;
    }

    public IInnerPageFragment getiIInnerPageFragment() {
        return pageFragment;
    }

    /**
     * Called from every constructor. It creates the five layers at full size, gives each the
     * shared pageInterface, and stacks them with zoomLayer last so it receives touches first. It
     * also sets strokePaint's defaults: black, anti-aliased, round caps, width 1.
     */
    public void init_subviews(Context context) {
        pageView = this;
        appContext = context;
        softwareLayer = new SampleView(context);
        softwareLayer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        writingLayer = new SampleView(context);
        writingLayer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        hardwareLayer = new SampleView(context);
        hardwareLayer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        zoomLayer = new SampleView(context);
        zoomLayer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        animationLayer = new SampleView(context);
        animationLayer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        animationLayer.setVisibility(INVISIBLE);
        softwareLayer.setIAFPageView(pageInterface);
        writingLayer.setIAFPageView(pageInterface);
        hardwareLayer.setIAFPageView(pageInterface);
        animationLayer.setIAFPageView(pageInterface);
        zoomLayer.setIAFPageView(pageInterface);
        addView(hardwareLayer);
        addView(softwareLayer);
        addView(writingLayer);
        addView(animationLayer);
        addView(zoomLayer);

        markerPaint = new Paint();
        markerPaint.setColor(Color.BLUE);
        markerPaint.setStrokeWidth(2f);
        if (PERFECTHAND_METHOD) {
            markerPaint.setStyle(Paint.Style.FILL);
        } else {
            markerPaint.setStyle(Paint.Style.STROKE);
        }
        strokePaint.setColor(Color.BLACK);
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setStrokeWidth(1f);
        strokePaint.setDither(true);
    }

    public void invalidateAnimationLayer() {
        animationLayer.invalidate();
    }

    public void invalidateAnimationLayerRect(Rect rect) {
        animationLayer.invalidate(rect);
    }

    public void invalidateHardwareLayer() {
        hardwareLayer.postInvalidate();
    }

    public void invalidateSoftwareLayer() {
        softwareLayer.postInvalidate();
    }

    public void invalidateWritingLayer() {
        writingLayer.invalidate();
    }

    Paint markerPaint;

    Context appContext;

    /**
     * Makes the software layer visible and the writing layer invisible, so committed content
     * replaces the live-stroke layer. Each layer that is visible is then redrawn.
     */
    void invalidateLayers() {
        softwareLayer.setVisibility(VISIBLE);
        if (softwareLayer.getVisibility() == View.VISIBLE)
            softwareLayer.invalidate();
        if (hardwareLayer.getVisibility() == View.VISIBLE)
            hardwareLayer.invalidate();
        if (animationLayer.getVisibility() == View.VISIBLE)
            animationLayer.invalidate();
        writingLayer.setVisibility(INVISIBLE);
    }

    /**
     * Prepares playback. The fragment is told playback is preparing, and the cache is padded to
     * one PathAnim per stroke. A background task builds sub-paths for every stroke from
     * startpathidx whose entry is not bReady. When that task finishes or fails, onPlayerPrepared
     * runs on the executor thread.
     */
    public void onChangedToPlayerMode(int startpathidx) {
        pageFragment.onPlayerPreparing();
        int mDisplayWidth = zoomLayer.getController().getSettings().getImageW();
        int mDisplayHeight = zoomLayer.getController().getSettings().getImageH();
        BookInfo bookinfo = GlobalObj.getInstance().getCurBookInfo();

        if (playerExecutor != null) {
            if (playerExecutor.isShutdown() == false) {
                playerExecutor.shutdown();
                Log.d("", "");
            }
        }
        playerExecutor = MoreExecutors.listeningDecorator(Executors.newSingleThreadExecutor());
        ListenableFuture<EntityWritePath> future = playerExecutor.submit(() -> {
                    // Padding first keeps every index below writePaths.size() valid for the get
                    // calls below.
                    if (writePaths.size()>pageFragment.getRecordGroupPlaybackViewModel().preDrawCacheNextArray.size()){
                        for (int i=pageFragment.getRecordGroupPlaybackViewModel().preDrawCacheNextArray.size();i<writePaths.size();i++){
                            pageFragment.getRecordGroupPlaybackViewModel().preDrawCacheNextArray.add(new PathAnim());
                        }
                    }


                    // Build the animation sub-paths of the not yet prepared write paths in parallel
                    ExecutorService pool = Executors.newFixedThreadPool(16);
                    List<Future> futures = new ArrayList<>();
                    for (int pi = startpathidx; pi < writePaths.size(); pi++) {
                        if (pageFragment.getRecordGroupPlaybackViewModel().preDrawCacheNextArray.get(pi).bReady == false) {
                            EntityWritePath writePath = writePaths.get(pi);
                            writePath.anims = new ArrayList<>();
                            final int i2 = pi;
                            Future<Integer> future2 = (Future<Integer>) pool.submit(() -> {
                                pageFragment.getRecordGroupPlaybackViewModel().preDrawCacheNextArray.get(i2).paths = writePaths.get(i2).animsPaths(
                                        (int) bookinfo.getPageWidth(), (int) bookinfo.getPageHeight(),
                                        mDisplayWidth, mDisplayHeight, 0, writePaths.get(i2).dots.size());

                                return i2;
                            });
                            futures.add(future2);
                        }
                    }
                    for (int i = 0; i < futures.size(); i++) {
                        try {
                            // A task that throws is only logged, and its entry stays not ready, so
                            // the next call of this method rebuilds it.
                            Integer j = (Integer) futures.get(i).get();
                            pageFragment.getRecordGroupPlaybackViewModel().preDrawCacheNextArray.get(j).bReady = true;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    pool.shutdown();
                    return null;
                });

        Futures.addCallback(future, new FutureCallback<EntityWritePath>() {
            @Override
            public void onSuccess(final EntityWritePath mWritePath2) {
                pageFragment.onPlayerPrepared();
                playerExecutor.shutdown();
            }

            @Override
            public void onFailure(Throwable error) {
                pageFragment.onPlayerPrepared();
                playerExecutor.shutdown();
            }
        }, playerExecutor);
        // The current stroke's sub-paths are built right away on the calling thread, so playback
        // can begin without waiting for the background cache.
        if (writePaths.size() > pathIndex) {
            animPaths = writePaths.get(pathIndex).animsPaths(
                    (int) bookinfo.getPageWidth(), (int) bookinfo.getPageHeight(),
                    mDisplayWidth, mDisplayHeight, 0, writePaths.get(pathIndex).dots.size());
        } else {
            animPaths = new ArrayList<>();
        }
    }

    /**
     * Rebuilds the recording views. Strokes without a recording (recordId 0) go into
     * recordingPicture at alpha 64. Recorded strokes are grouped into one picture per recordId,
     * with each recording kept open through cachedCanvas until all strokes are placed. All
     * recordings are ended together, alpha is reset and the overlay is rebuilt.
     */
    public void prepareRecordAnim() {
        Picture pendingPicture = new Picture();
        recordingPictures = new HashMap<>();
        recordingPaths = new ArrayList<>();
        HashMap<Long, Canvas> cachedCanvas = new HashMap<>();
        int maxWidth = zoomLayer.getController().getSettings().getImageW();
        int maxHeight = zoomLayer.getController().getSettings().getImageH();
        Canvas canvas = pendingPicture.beginRecording(maxWidth, maxHeight);
        for (int i = 0; i < writePaths.size(); i++) {
            EntityWritePath writePath = writePaths.get(i);
            if (writePath.recordId == 0) {
                strokePaint.setColor(Color.parseColor(writePath.lineColor));
                strokePaint.setStrokeWidth(GlobalObj.getInstance().lineWidthByLevel(writePath.lineWidth));
                // setColor also resets alpha, so alpha 64 is applied after each unrecorded
                // stroke's color, while recorded strokes keep their color's own alpha.
                strokePaint.setAlpha(64);
                canvas.drawPath(writePath.fullPath, strokePaint);
            } else {
                Canvas c;
                Picture p;
                if (recordingPictures.containsKey(writePath.recordId)) {
                    c = cachedCanvas.get(writePath.recordId);
                    p = recordingPictures.get(writePath.recordId);
                    strokePaint.setColor(Color.parseColor(writePath.lineColor));
                    strokePaint.setStrokeWidth(GlobalObj.getInstance().lineWidthByLevel(writePath.lineWidth));
                    c.drawPath(writePath.fullPath, strokePaint);
                } else {
                    p = new Picture();
                    c = p.beginRecording(maxWidth, maxHeight);
                    strokePaint.setColor(Color.parseColor(writePath.lineColor));
                    strokePaint.setStrokeWidth(GlobalObj.getInstance().lineWidthByLevel(writePath.lineWidth));
                    c.drawPath(writePath.fullPath, strokePaint);
                    cachedCanvas.put(writePath.recordId, c);
                    recordingPictures.put(writePath.recordId, p);
                }
                recordingPaths.add(writePath);
            }
        }
        for (Picture pic : recordingPictures.values()) {
            pic.endRecording();
        }
        pendingPicture.endRecording();
        recordingPicture = pendingPicture;
        strokePaint.setAlpha(255);
        resetRecordingNotFocusAndInvalidate();
    }

    public void recordingModeAddPath(Canvas canvas, EntityWritePath writePath) {
    }

    /**
     * Redraws the whole page from writePaths into a new showingPicture. It recomputes
     * picture_timestamp as (dots/2)*contourDur per stroke and replaces the playback cache with one
     * empty PathAnim per stroke, so onChangedToPlayerMode must rebuild all of it. The picture is
     * then painted onto a cleared pageCanvas through the software layer's matrix.
     */
    public void recreateAnims() {
        long t0 = System.currentTimeMillis();
        long t11;
        List<EntityWritePath> writePaths = pageInterface.get_writePaths(1);
        List<Picture> pictures = new ArrayList<>();
        List<Float> pictures2 = new ArrayList<>();

        pictures.clear();
        pictures2.clear();
        int mDisplayWidth = softwareLayer.getController().getSettings().getViewportW();
        int mDisplayHeight = softwareLayer.getController().getSettings().getViewportH();
        Picture temp = new Picture();
        Canvas canvas = temp.beginRecording(mDisplayWidth, mDisplayHeight);

        Paint paint = new Paint();
        pageFragment.getRecordGroupPlaybackViewModel().preDrawCacheNextArray = new ArrayList<>();
        float start2 = 0;
        for (int pi = 0; pi < writePaths.size(); pi++) {
            EntityWritePath writePath = writePaths.get(pi);
            if (PERFECTHAND_METHOD) {
                if (writePath.drawMethod == 1) {
                    paint.setStrokeWidth(GlobalObj.getInstance().lineWidthByLevel2(writePath.lineWidth));
                    paint.setStyle(Paint.Style.STROKE);

                } else {
                    if (BOOLEAN_DRAW_OUTLINE) {
                        paint.setStyle(Paint.Style.STROKE);

                    } else {
                        paint.setStyle(Paint.Style.FILL);
                    }
                }

            } else {
                paint.setStrokeWidth(GlobalObj.getInstance().lineWidthByLevel(writePath.lineWidth));
            }

            canvasDrawPath(canvas, writePath, null, paint);
            int dotidx = writePath.dots.size();
            // Integer halving: strokes of 10 and 7 dots at contourDur 32 give 160, then 160 + 96 =
            // 256.
            start2 += (dotidx / 2) * contourDur;
            pictures2.add(start2);
            PathAnim pa = new PathAnim();
            pageFragment.getRecordGroupPlaybackViewModel().preDrawCacheNextArray.add(pa);
        }
        temp.endRecording();
        pictures.add(temp);
        if (pictures.size() > 0) {
            showingPicture = pictures.get(pictures.size() - 1);
            picture_timestamp = (ArrayList) pictures2;
        }

        Matrix mat = new Matrix();
        softwareLayer.getController().getState().get(mat);
        pageCanvas.save();
        pageCanvas.translate(getPaddingLeft(), getPaddingRight());
        pageCanvas.concat(mat);
        pageCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        showingPicture.draw(pageCanvas);
        pageCanvas.restore();
        t11 = System.currentTimeMillis();
        Log.e("sampleview", "t12-t11" + (System.currentTimeMillis() - t11));
        softwareLayer.postInvalidate();
        Log.e("sampleview", "recreateAnims" + (System.currentTimeMillis() - t0));
    }

    /**
     * Raises the redraw flag on the software, writing and hardware layers. The animation and zoom
     * layers are left alone.
     */
    public void redrawBackground() {
        softwareLayer.bNeedRedrawBackground = true;
        writingLayer.bNeedRedrawBackground = true;
        hardwareLayer.bNeedRedrawBackground = true;
    }

    /**
     * Returns playback to the first stroke as paused and cancels a running animator.
     */
    public void reset() {
        paused = true;
        currentPicture = new Picture();
        pathIndex = 0;
        if (mLoadingAnimator != null)
            mLoadingAnimator.cancel();
    }

    /**
     * Combines every recording's picture into recordingOverlay and empties offsetPicture. Setting
     * recordingDirty makes the next setRecordingData rebuild the overlay without the chosen
     * recording.
     */
    public void resetRecordingNotFocusAndInvalidate() {
        int maxWidth = zoomLayer.getController().getSettings().getImageW();
        int maxHeight = zoomLayer.getController().getSettings().getImageH();
        recordingOverlay = new Picture();
        Canvas canvas = recordingOverlay.beginRecording(maxWidth, maxHeight);
        for (Picture pic : recordingPictures.values()) {
            pic.draw(canvas);
        }
        recordingOverlay.endRecording();
        recordingDirty = true;
        offsetPicture = new Picture();
        invalidateLayers();
        invalidateAnimationLayer();
    }

    /**
     * Sets image and viewport of all five layers to this view's current size. It must run after
     * layout, since getWidth and getHeight are 0 before.
     */
    public void resetSet(BookInfo bookInfo) {
        float baseW = bookInfo.getPageWidth();
        float baseH = bookInfo.getPageHeight();
        float viewportH = getHeight();
        float viewportW = getWidth();
        softwareLayer.setIAFPageView(pageInterface);
        writingLayer.setIAFPageView(pageInterface);
        hardwareLayer.setIAFPageView(pageInterface);
        animationLayer.setIAFPageView(pageInterface);
        zoomLayer.setIAFPageView(pageInterface);
        softwareLayer.getController().getSettings().setImage((int) viewportW, (int) viewportH).setViewport((int) viewportW, (int) viewportH);
        writingLayer.getController().getSettings().setImage((int) viewportW, (int) viewportH).setViewport((int) viewportW, (int) viewportH);
        hardwareLayer.getController().getSettings().setImage((int) viewportW, (int) viewportH).setViewport((int) viewportW, (int) viewportH);
        animationLayer.getController().getSettings().setImage((int) viewportW, (int) viewportH).setViewport((int) viewportW, (int) viewportH);
        zoomLayer.getController().getSettings().setImage((int) viewportW, (int) viewportH).setViewport((int) viewportW, (int) viewportH);
    }

    /**
     * Selects a recording. When the overlay is dirty it is rebuilt from every other recording's
     * picture. The recording's strokes are then collected in writePaths order, with each stroke's
     * end time relative to the recording start; a stroke ending at start + 4200 gets offset 4200.
     */
    public void setRecordingData(EntityRecordFile recording) {
        Log.e("v", "setRecordingData");
        currentRecording = recording;
        int maxWidth = zoomLayer.getController().getSettings().getImageW();
        int maxHeight = zoomLayer.getController().getSettings().getImageH();
        if (recordingDirty) {
            recordingOverlay = new Picture();
            Canvas canvas = recordingOverlay.beginRecording(maxWidth, maxHeight);
            for (Long id : recordingPictures.keySet()) {
                if (id != recording.Id)
                    recordingPictures.get(id).draw(canvas);
            }
            recordingOverlay.endRecording();
            invalidateLayers();
        }

        recordingPaths = new ArrayList<>();
        recordingOffsets = new ArrayList<>();
        for (int i = 0; i < writePaths.size(); i++) {
            if (writePaths.get(i).recordId == recording.Id) {
                recordingPaths.add(writePaths.get(i));
            }
        }
        for (int i = 0; i < recordingPaths.size(); i++) {
            EntityWritePath writePath = recordingPaths.get(i);
            // Strokes without timestamps get no offset, so recordingOffsets lines up with
            // recordingPaths by index only when every stroke has timestamps.
            if (writePath.recordId == recording.Id && writePath.timestamps.size() > 0) {
                Integer offset = (int) (writePath.timestamps.get(writePath.timestamps.size() - 1) - recording.starttimestamp);
                recordingOffsets.add(offset);
            }
        }

    }

    @Override
    public void setTag(Object tag) {
        super.setTag(tag);
    }

    public void setiIInnerPageFragment(IInnerPageFragment iIInnerPageFragment) {
        this.pageFragment = iIInnerPageFragment;
    }

    /**
     * Shows every stroke in full. getPictureByPathIdx sets pathIndex to the last stroke, so it is
     * reset to 0 afterwards for the next playback.
     */
    public void showLast() {
        if (mLoadingAnimator != null)
            mLoadingAnimator.cancel();
        List<EntityWritePath> writePaths = pageInterface.get_writePaths(1);
        if (writePaths.size() > 0) {
            showingPicture = getPictureByPathIdx(writePaths.size() - 1, writePaths.get(writePaths.size() - 1).buildedPaths.size() - 1);
            invalidateLayers();
        }
        pathIndex = 0;
    }

    /**
     * Draws the selected recording's ink up to an audio time offset in ms. Strokes whose end
     * offset is at or below it are drawn whole, stopping at the first stroke still in progress. Of
     * that stroke, only the contours reached by the offset are drawn. An offset of 0, or a
     * recording with no strokes, returns without changing anything.
     */
    public void showRecordingOffset(int streamTimeOffset) {
        if (streamTimeOffset == 0)
            return;
        long t1 = System.currentTimeMillis();
        Rect bounds = new Rect();

        Log.e("showRecordingOffset", "in=" + t1 + " offsetMillsec=" + streamTimeOffset);
        if (recordingPaths.size() == 0)
            return;
        offsetPicture = new Picture();
        int maxWidth = zoomLayer.getController().getSettings().getImageW();
        int maxHeight = zoomLayer.getController().getSettings().getImageH();
        Canvas canvas = offsetPicture.beginRecording(maxWidth, maxHeight);
        long firstTimestamp = recordingPaths.get(0).timestamps.get(0);
        long startTimestamp = currentRecording.starttimestamp;
        int i = 0;
        for (; i < recordingOffsets.size(); i++) {
            EntityWritePath writePath = recordingPaths.get(i);
            if (writePath.recordId == currentRecording.Id && writePath.dots.size() > 0) {
                if (streamTimeOffset < recordingOffsets.get(i)) {//资源的时间偏移量在当前笔画范围内
                    break;
                }
                strokePaint.setColor(Color.parseColor(writePath.lineColor));
                strokePaint.setStrokeWidth(GlobalObj.getInstance().lineWidthByLevel(writePath.lineWidth));
                canvas.drawPath(writePath.fullPath, strokePaint);
                RectF rF = new RectF();
                writePath.fullPath.computeBounds(rF, true);
                rF.round(bounds);
            }
        }
        // Example: the stroke starts 3000 ms into the recording and the offset is 3500, so
        // offsetInPath is 500. With relative timestamps 0, 200, 400, 600, the first one at or
        // above 500 is index 3, so the first 3 contours are drawn.
        if (i < recordingPaths.size()) {
            EntityWritePath writePath = recordingPaths.get(i);
            long thisBegintimeDur = writePath.dots.get(0).timestamp - currentRecording.starttimestamp;
            if (streamTimeOffset > thisBegintimeDur) {
                int offsetInPath = (int) (streamTimeOffset - thisBegintimeDur);
                int j = writePath.timestamps.size();
                for (int i2 = 0; i2 < writePath.timestamps.size(); i2++) {
                    if (offsetInPath <= (writePath.timestamps.get(i2) - writePath.timestamps.get(0))) {
                        j = i2;
                        break;
                    }
                }
                PathMeasure pathMeasure = new PathMeasure();
                pathMeasure.setPath(writePath.fullPath, false);
                Path path3 = new Path();
                int k = 0;
                for (; k < j; k++) {
                    Path path = new Path();
                    pathMeasure.getSegment(0, pathMeasure.getLength(), path, true);
                    path3.addPath(path);
                    if (pathMeasure.nextContour() == false) {
                        break;
                    }
                }
                RectF rF = new RectF();
                path3.computeBounds(rF, true);
                rF.round(bounds);
                strokePaint.setColor(Color.parseColor(writePath.lineColor));
                strokePaint.setStrokeWidth(GlobalObj.getInstance().lineWidthByLevel(writePath.lineWidth));

                canvas.drawPath(path3, strokePaint);
            }
        }
        this.recordingOffset = streamTimeOffset;
        offsetPicture.endRecording();
        // bounds holds only the last drawn path's box, so only that area of the animation layer is
        // redrawn.
        animationLayer.invalidate(bounds);
    }

    /**
     * Seeks playback to a percentage of all dots. Example: strokes of 10, 20 and 30 dots give
     * running totals 10, 30 and 60. At 50% the target is 30, the first total at or above it is
     * index 1, and the offset within that stroke is 30 - 10 = 20. With no strokes, pathidx stays
     * -1 and nothing is drawn.
     */
    public void showprogress(int progress) {
        writingLayer.setVisibility(INVISIBLE);

        animPicture = new Picture();

        List<EntityWritePath> writePaths = pageInterface.get_writePaths(1);
        float percent = progress / 100f;
        List<Integer> dots = new ArrayList<>();
        int rowofs = 0;
        for (int i = 0; i < writePaths.size(); i++) {
            rowofs += writePaths.get(i).dots.size();
            dots.add(rowofs);
        }
        int colofspathidx = (int) (rowofs * percent);
        int realOfsInPath = -1;
        int pathidx = -1;
        int sp = 0;
        for (int i = 0; i < dots.size(); i++) {
            if (dots.get(i) >= colofspathidx) {
                pathidx = i;
                break;
            }
        }
        if (pathidx > 0) {
            realOfsInPath = colofspathidx - dots.get(pathidx - 1);
        } else {
            realOfsInPath = colofspathidx;
        }
        if (pathidx > -1) {
            showingPicture = getPictureByPathIdxDotIdx(pathidx, sp, realOfsInPath);
            pathIndex = pathidx;
            // The dot offset becomes animSubIndex, which drawAnimFrame treats as a sub-path index
            // in PERFECTHAND mode.
            animSubIndex = realOfsInPath;

            animPicture = new Picture();
            progressCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            animationLayer.invalidate();
            invalidateLayers();
            // Restarts only if an animation is running and not paused. anim_play_pause cancels
            // before calling here, and it calls animtest itself.
            if (writePaths.size() > 0 && isAnimating()) {
                animtest();
            }
        }
    }

    /**
     * Redraws pageCanvas and showingPicture from writePaths. It stops at the last path added
     * through addPath, or at the last stroke if none were added, or shows an empty picture when
     * there are no strokes. No path is removed from either list here. If the last added path is no
     * longer in writePaths, pageCanvas stays cleared and showingPicture is unchanged.
     */
    public void undo() {
        Matrix mat = new Matrix();
        pageCanvas.save();
        pageCanvas.translate(getPaddingLeft(), getPaddingRight());
        pageCanvas.concat(mat);
        pageCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        if (realtimeAddPaths.size() > 0) {
            int index = writePaths.indexOf(realtimeAddPaths.get(realtimeAddPaths.size() - 1));
            if (index < 0) {
            } else {
                showingPicture = getPictureByPathIdx(index, realtimeAddPaths.get(realtimeAddPaths.size() - 1).buildedPaths.size() - 1);
                showingPicture.draw(pageCanvas);
            }

        }else if (writePaths.size() > 0) {
            showingPicture = getPictureByPathIdx(writePaths.size()-1, writePaths.get(writePaths.size()-1).buildedPaths.size() - 1);
            showingPicture.draw(pageCanvas);
        } else {
            int mDisplayWidth = softwareLayer.getController().getSettings().getViewportW();
            int mDisplayHeight = softwareLayer.getController().getSettings().getViewportH();
            Picture temp = new Picture();
            Canvas canvas = temp.beginRecording(mDisplayWidth, mDisplayHeight);
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            temp.endRecording();
            showingPicture = temp;
        }
        pageCanvas.restore();
        invalidateLayers();
    }

    /**
     * Plain holder pairing a sub-path with its line level and color int.
     */
    public static class DrawSubPath {
        int lineLevel;
        int lineColor;
        Path subPath;

        public DrawSubPath(int linelv, int linecolor, Path subpath) {
            this.lineLevel = linelv;
            this.lineColor = linecolor;
            this.subPath = subpath;
        }
    }
}
