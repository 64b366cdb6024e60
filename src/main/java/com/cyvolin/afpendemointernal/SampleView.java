/*
 * A zoomable page view that draws one chosen layer of a page under the pan and zoom transform kept
 * by a GestureControllerForPager. setmode picks the layer type, and until it is called drawContent
 * draws nothing. The page host set through setIAFPageView supplies the bitmaps for each layer and
 * gets the first chance at touches. Gesture state flows from the controller's listeners into
 * applyState, which caches the transform in stateMatrix and, for the control layer, passes it on
 * to the custom gesture listener. The notebook background bitmap is cached in GlobalObj and shared
 * across views.
 */
package com.cyvolin.afpendemointernal;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.alexvasilkov.gestures.GestureController;
import com.alexvasilkov.gestures.GestureControllerForPager;
import com.alexvasilkov.gestures.State;
import com.alexvasilkov.gestures.views.interfaces.GestureView;
import com.mattkula.animatedpathview.library.AnimatedPathView;
import com.cyvolin.ofblepen.aipen.R;

@SuppressLint("ClickableViewAccessibility")
public class SampleView extends AnimatedPathView implements GestureView  {
    /**
     * Selects what drawContent paints: backgrounds with the writing backdrop (SOFTWARE, HARDWARE,
     * ANIMATION), the live writing bitmap (SOFTWARE_WRITING), or nothing but gesture forwarding
     * (CONTROL).
     */
    public enum ViewZLayerType
    {
        SOFTWARE,
        HARDWARE,
        SOFTWARE_WRITING,
        CONTROL,
        ANIMATION
    }
    public enum ZoomFitType
    {
        FIT_SCREEN,
        FIT_WIDTH,
        FIT_HEIGHT;

    }
    private ZoomFitType mZoomFitType=ZoomFitType.FIT_SCREEN;


    static final String VIEW_TAG = "sampleview";
    Boolean initialized;
    private GestureControllerForPager controller;
    Matrix stateMatrix = new Matrix();

    private int screenWidth = 0;
    TextView infoText;
    private SurfaceHolder surfaceHolder = null;
    private Thread thread = null;
    private int screenHeight = 0;
    private boolean threadRunning = false;
    public  boolean bNeedRedrawBackground;
    public  Bitmap background=null;
    private Drawable backgroundDrawable = null;
    ViewZLayerType layerType;
    Paint strokePaint = new Paint();
    boolean drawEnabled = true;
    GestureDetector gestureDetector;
    public IAFPageView iAFPageView;
    boolean userGesturing;
    ICustomGestureView customGestureView;
    float currentZoom = 1.0f;
    Bitmap cachedBitmap;
    boolean stateApplied;
    SampleView sampleView;
    public void setBackgroundImage(Bitmap bitmap) {

    }

    public void setIAFPageView(final IAFPageView iAFPageView) {
        this.iAFPageView = iAFPageView;
    }

    @Override
    public GestureControllerForPager getController() {
        return controller;
    }

    public SampleView(Context context) {
        super(context);
        initView(context);
        return;
    }

    public SampleView(Context context, AttributeSet attr) {
        super(context, attr);
        initView(context);
        return;
    }

    /**
     * Redraws the view onto a SurfaceHolder in a loop until setRunning(false) is called.
     */
    public class SampleThread extends Thread {
        private SurfaceHolder surfaceholder;
        private SampleView mSampleView;
        private boolean running = false;

        public SampleThread(SurfaceHolder surfaceholder, SampleView mView) {
            this.surfaceholder = surfaceholder;
            mSampleView = mView;
        }

        public void setRunning(boolean run) {
            running = run;
        }

        @Override
        public void run() {
            this.setName("SampleThread");
            while (running) {
                Canvas c = null;

                // The canvas is posted in finally so the surface is unlocked even if drawing
                // throws. Drawing happens while holding the holder's lock.
                try {
                    c = surfaceholder.lockCanvas();

                    synchronized (surfaceholder) {
                        if (c != null) mSampleView.draw(c);
                    }
                } finally {
                    if (c != null) {
                        surfaceholder.unlockCanvasAndPost(c);
                    }
                }
            }
        }
    }

    /**
     * Draws in image coordinates. After the padding shift, the controller's state matrix is
     * concatenated, so every bitmap drawn into the renderW x renderH rectangle follows the current
     * zoom and pan. The save here is paired with the restore at the end.
     */
    void drawContent(Canvas canvas) {
        if(layerType==null)
        {
            return;
        }
        if (drawEnabled) {
            canvas.save();
            canvas.translate(getPaddingLeft(), getPaddingTop());
            controller.getState().get(stateMatrix);
            canvas.concat(stateMatrix);

            float renderW = getController().getSettings().getImageW();
            float renderH = getController().getSettings().getImageH();

            System.currentTimeMillis();
            if (layerType.equals(ViewZLayerType.SOFTWARE) || layerType.equals(ViewZLayerType.HARDWARE) || layerType.equals(ViewZLayerType.ANIMATION)) {
                String cover_background = GlobalObj.getInstance().getCurBookInfo().cover_background;
                // For notebooks the background bitmap is cached in GlobalObj. It is rebuilt only
                // when the book's cover_background differs from lastbackgroundPath, so switching
                // between pages of the same book reuses it.
                if (GlobalObj.getInstance().getCurBookInfo().booktype == Const.VAR.BOOK_TYPE_NOTEBOOK) {
                    if (!GlobalObj.getInstance().getCurBookInfo().cover_background.equals(GlobalObj.getInstance().lastbackgroundPath)) {
                        GlobalObj.getInstance().lastbackgroundPath = GlobalObj.getInstance().getCurBookInfo().cover_background;
                        if (!"notebk14202".equals(cover_background)) {
                            GlobalObj.getInstance().background = GlobalObj.getInstance().getCurBookInfo().decodePageBitmap();
                        } else {
                            VectorDrawableCompat vectorDrawable = VectorDrawableCompat.create(AppController.getInstance().getResources(),R.drawable.ic_notebk1420,null);
                            // The vector drawable is rasterized with width renderW and height
                            // equal to its width-to-height ratio times renderH. For example, an
                            // intrinsic size of 100x141 with renderH of 1414 gives about 1003
                            // pixels.
                            float widthToHeight = (float) vectorDrawable.getIntrinsicWidth() / vectorDrawable.getIntrinsicHeight(); // Calculate aspect ratio
                            int bitmapW = (int) (renderW);
                            int bitmapH = (int) (widthToHeight * renderH); // Calculate height based on aspect ratio
                            Bitmap bitmap = Bitmap.createBitmap(bitmapW, bitmapH, Bitmap.Config.ARGB_8888); // Transparent background
                            Canvas canvas1 = new Canvas(bitmap);
                            vectorDrawable.setBounds(0, 0, bitmapW, bitmapH);
                            vectorDrawable.draw(canvas1);
                            GlobalObj.getInstance().background = bitmap;
                        }
                    }
                    background = GlobalObj.getInstance().background;
                    // The cached background is stretched to fill the full render rectangle,
                    // whatever its own size is.
                    Rect bitrect = new Rect(0, 0, background.getWidth(), background.getHeight());
                    RectF descrectf = new RectF(0, 0, renderW, renderH);
                    canvas.drawBitmap(background, bitrect, descrectf, null);
                } else {
                    // Books that are not notebooks get a white bitmap the size of the view stored
                    // in background instead.
                    background = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.RGB_565);
                    background.eraseColor(Color.WHITE);
                }
                bNeedRedrawBackground = false;
                if (iAFPageView != null) {
                    // The writing backdrop is skipped during recording playback. The SOFTWARE
                    // layer draws it only when the host has a picture, while the HARDWARE and
                    // ANIMATION layers always draw it.
                    if(!iAFPageView.isInPlayRecordingMode())
                    {
                        Rect sourceRect = new Rect(0, 0, (int) renderW, (int) renderH);
                        RectF destRect = new RectF(0, 0, renderW, renderH);
                    if (layerType.equals(ViewZLayerType.SOFTWARE)) {
                        if(iAFPageView.getPicture()!=null)
                        {
                            Bitmap writingBk = iAFPageView.backgroundForPlayPath(stateMatrix);
                            canvas.drawBitmap(writingBk, sourceRect, destRect, null);
                        }
                    } else {
                        Bitmap writingBk = iAFPageView.backgroundForPlayPath(stateMatrix);
                        canvas.drawBitmap(writingBk, sourceRect, destRect, null);
                    }
                   }
                }
            } else {
                canvas.drawColor(Color.TRANSPARENT);
            }
            // The writing layer draws the host's writing bitmap and then lets the host draw more
            // on the same transformed canvas.
            if(layerType.equals(ViewZLayerType.SOFTWARE_WRITING))
            {
                Rect sourceRect = new Rect(0, 0, (int) renderW, (int) renderH);
                RectF destRect = new RectF(0, 0, renderW, renderH);
                canvas.drawBitmap(iAFPageView.get_writing_bitmap(), sourceRect, destRect, null);

                iAFPageView.afterDrawWriting(canvas);
            }
           // The host is used here for every layer type, so it must be set before the view draws.
           boolean inPlayRecordMode= iAFPageView.isInPlayRecordingMode();
            // In playback mode the animation layer draws the recording backdrop instead of the
            // animation bitmap, but only when the animation bitmap is not null.
            if(layerType==ViewZLayerType.ANIMATION)
            {
                Bitmap writingBk = null;
                if(inPlayRecordMode)
                    writingBk =iAFPageView.renderRecordBkOn();
                Bitmap bitmap = iAFPageView.get_anim_b();
                if (bitmap != null) {
                    Rect sourceRect = new Rect(0, 0, (int) renderW, (int) renderH);
                    RectF destRect = new RectF(0, 0, renderW, renderH);
                    if(inPlayRecordMode)
                        canvas.drawBitmap(writingBk,sourceRect,destRect,null);
                    else
                    canvas.drawBitmap(bitmap, sourceRect, destRect, null);
                }
            }
            canvas.restore();
        }
    }
    /**
     * Copies the state into the controller, refreshes stateMatrix for the next draw, and records
     * the zoom. Only the CONTROL layer forwards the state to the custom gesture listener, so
     * setmode must have supplied that listener.
     */
    public void applyState(State state) {
        controller.getState().set(state);
        controller.getState().get(stateMatrix);
        controller.getSettings().setGravity(Gravity.CENTER);
        stateApplied = true;
        if(state.getZoom()!=currentZoom)
        {
            currentZoom=state.getZoom();
        }
        if (layerType != null) {
            if (layerType.equals(ViewZLayerType.CONTROL)) {
                customGestureView.stateChanged(sampleView, state);
            }
        }
    }

    /**
     * Sets up the gesture controller: pan on, double tap off, overzoom factor 1, and zoom limited
     * to between 1x and 5x. It also wires the state listeners that keep stateSource, userGesturing
     * and the custom gesture listener in step with the user's gestures.
     */
    void initView(Context context) {
        initialized = false;
        sampleView = this;
        controller = new GestureControllerForPager(this);
        controller
                .getSettings()
                .setOverzoomFactor(1.0f)
                .setPanEnabled(true)
                .setDoubleTapEnabled(false);

        controller.addOnStateChangeListener(new GestureController.OnStateChangeListener() {
            @Override
            public void onStateChanged(State state) {
                // only user gestures are applied here
                if (stateSource.equals(GestureController.StateSource.USER) ) {
                    applyState(state);
                }
              }

            @Override
            public void onStateReset(State oldState, State newState) {
                applyState(newState);
            }
        });
        controller.setOnStateSourceChangeListener(new GestureController.OnStateSourceChangeListener() {
            @Override
            public void onStateSourceChanged(GestureController.StateSource source) {
                // A USER source marks the start of a gesture and a NONE source marks its end, and
                // each is reported to the custom gesture listener. An ANIMATION source leaves
                // stateSource unchanged.
                if (source.equals(GestureController.StateSource.USER)) {
                    stateSource = GestureController.StateSource.USER;
                    Log.e("GestureController", "USER");
                    customGestureView.stateChanged(sampleView, getController().getState());
                    userGesturing = true;
                } else if (source.equals(GestureController.StateSource.NONE)) {
                    stateSource = GestureController.StateSource.NONE;
                    Log.e("GestureController", "NONE");
                    userGesturing = false;
                    customGestureView.end(sampleView, getController().getState());
                } else if (source.equals(GestureController.StateSource.ANIMATION)) {
                    Log.e("GestureController", "ANIMATION");
                }
            }
        });
        getController().setOnGesturesListener(new GestureController.OnGestureListener() {
            @Override
            public void onDown(@NonNull MotionEvent event) {
                event.getAction();
            }

            @Override
            public void onUpOrCancel(@NonNull MotionEvent event) {
                event.getAction();
            }

            public void onMove(@NonNull MotionEvent event) {

            }

            // These tap callbacks return false, so they never mark the event as handled.
            @Override
            public boolean onSingleTapUp(@NonNull MotionEvent event) {
                event.getAction();
                return false;
            }

            @Override
            public boolean onSingleTapConfirmed(@NonNull MotionEvent event) {
                event.getAction();
                return false;
            }

            @Override
            public boolean onDoubleTap(@NonNull MotionEvent event) {
                event.getAction();
                return false;
            }

            @Override
            public void onLongPress(@NonNull MotionEvent event) {
                event.getAction();
            }
        });
        controller.getSettings().setPanEnabled(true);
        controller.getSettings().setMaxZoom(5.0f).setMinZoom(1.0f);
        strokePaint.setColor(Color.RED);
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setStrokeWidth(1);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        drawContent(canvas);
    }

    /**
     * The host is told about the new size before the controller recalculates its state, so the
     * host must be set before layout.
     */
    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        iAFPageView.onSizeChanged(this, width, height, oldWidth, oldHeight);
        controller.updateState();
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        boolean retValue = false;
        if (event == null) {
            return false;
        }
            // The page host gets the event first. If it handles the event, the gesture controller
            // and detector never see it.
            if (iAFPageView.onTouchEvent(event)) {
                return true;
            }

        // The result comes from the gesture controller. The optional detector only observes the
        // event, and its return value is ignored.
        retValue = controller.onTouch(this, event);
        if (gestureDetector != null) {
            gestureDetector.onTouchEvent(event);
        }
        return retValue;
    }

    /**
     * The last gesture source reported by the controller. It starts as NONE and changes only on
     * USER or NONE events.
     */
    GestureController.StateSource stateSource = GestureController.StateSource.NONE;

    public void setDetector(GestureDetector mGestureDetector) {
        gestureDetector = mGestureDetector;
    }
    public void testdraw() {
        Paint paint = new Paint();
        paint.setColor(Color.RED);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(10);
        Path pathsq = new Path();
        pathsq.lineTo(200, 400);
        pathsq.lineTo(400, 600);
        pathsq.rLineTo(400, 600);

    }

    /**
     * Must be called before drawing or gestures take effect, since it sets both the layer type and
     * the listener those paths use. Only SOFTWARE_WRITING forces drawing on, and other modes keep
     * the current drawEnabled value.
     */
    public void setmode(ViewZLayerType mode, ICustomGestureView mICustomGestureView) {
        layerType = mode;
        customGestureView = mICustomGestureView;
        if (layerType.equals(ViewZLayerType.SOFTWARE_WRITING)) {
            drawEnabled = true;
        }
    }

}
