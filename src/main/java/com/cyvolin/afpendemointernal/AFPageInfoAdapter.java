/*
 * Supplies AFPageInfo items to a ViewPager2, where each page is an AFPageView with five stacked
 * SampleView layers. onBindViewHolder picks the page's book and sets the view's aspect ratio,
 * deferring to a one-shot layout listener when the view must be measured first. binddata then
 * allocates the layer bitmaps and canvases, wires zoom gestures, and calls rebuildPathTaskStart.
 * That method loads stored strokes on a single-thread executor and then, on the view model's main
 * handler, merges strokes the view model queued. Only the latest load's Future is kept, and each
 * new start cancels the previous one. CustomGestureDetector turns edge flings on a zoomed page
 * into page changes.
 */
package com.cyvolin.afpendemointernal;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.galvero.structure.AFDot;
import com.alexvasilkov.gestures.GestureController;
import com.alexvasilkov.gestures.State;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.common.util.concurrent.ThreadFactoryBuilder;
import com.cyvolin.afpendemointernal.dao.EntityWritePath;
import com.cyvolin.afpendemointernal.dao.PageInfo.PageDetail;
import com.cyvolin.afpendemointernal.dao.PageInfo.PageInfoRepository;
import com.cyvolin.afpendemointernal.def.json.BookInfo;
import com.cyvolin.ofblepen.aipen.R;
import com.cyvolin.ofblepen.aipen.databinding.ListImageItemBinding;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * a big pager , hold the imageview .4 layers.
 * <p>
 * hw layer for background.
 * write layer for current write
 * anim layer for animation
 * <p>
 * 2 sw layers for show strokes
 * only one overlied need current.
 * another for preview.
 */


public class AFPageInfoAdapter extends BaseQuickAdapter<AFPageInfo, AFPageInfoAdapter.VH> {

    int layoutResId;
    Fragment fragment;
    /**
     * Holds the most recent path-load task, which rebuildPathTaskStart cancels before submitting
     * the next.
     */
    public Future<?> future;
    public ListeningExecutorService taskAfterScaling;
    /**
     * Runs path loads one at a time in submit order, so a load queued behind another starts only
     * after that one finishes.
     */
    ExecutorService singleThreadExecutor;
    Executor executor;
    ThreadFactory threadFactory;
    ThreadPoolExecutor threadPool;
    /**
     * Set through setOnGestureListener and handed to each page's zoom layer in binddata.
     */
    GestureController.OnGestureListener gestureListener;
    /**
     * Item from the latest onBindViewHolder call, which need not be the page on screen.
     */
    AFPageInfo currentInfo;

    ViewPager2 viewPager;
    public IInnerPageFragment iIInnerPageFragment;
    /**
     * -1 means no dots are pending; otherwise this is the page the dots in pendingDots belong to.
     */
    public int cachePage = -1;
    /**
     * Dots buffered for cachePage by addWaitPagePopulateData.
     */
    List<AFDot> pendingDots = new ArrayList<>();

    /**
     * Collects dots that arrive before a page is populated. The first call fixes cachePage; a dot
     * for a different page drops the earlier dots and makes that page the cachePage.
     */
    public void addWaitPagePopulateData(int page, AFDot firstDotAfterClearWriteView) {

        // For example, calls for pages 5, 5 and 7 leave cachePage at 7 with only the third dot
        // kept.
        if (cachePage == -1) {
            //no pending
            cachePage = page;
        } else {
            //to handle new page
            if (cachePage != page) {
                pendingDots.clear();
                cachePage = page;
            }
        }
        pendingDots.add(firstDotAfterClearWriteView);
    }

    public List<AFPageInfo> getData() {
        // Returns the adapter's live item list, not a copy, so changes to it affect what getItems
        // reports.
        return getItems();
    }


    public boolean bbb = true;

    @Override
    @NonNull
    protected VH onCreateViewHolder(@NonNull Context context, @NonNull ViewGroup parent, int viewType) {
        // Every page inflates list_image_item whatever the viewType.
        return new VH(parent);
    }

    static class VH extends RecyclerView.ViewHolder {
        private final ListImageItemBinding binding;

        VH(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_image_item, parent, false));
            binding = ListImageItemBinding.bind(itemView);
        }
    }

    boolean locked;
    PageControlViewModel viewModel;

    /**
     * Runs after the page view has its final size. It resets the view, hooks the zoom layer's
     * gestures, recreates the layer bitmaps at the image size, registers one shared state callback
     * on all five layers, empties the stroke lists and starts the stroke load.
     */
    public void binddata(final AFPageView homePageView2Layer, final AFPageInfo item) {
        homePageView2Layer.setTag("" + item.pageNum);
        final SampleView software_layer = homePageView2Layer.softwareLayer;
        final SampleView writingLayer = homePageView2Layer.writingLayer;
        final SampleView zoomLayer = homePageView2Layer.zoomLayer;
        final SampleView hardwareLayer = homePageView2Layer.hardwareLayer;
        final SampleView animationLayer = homePageView2Layer.animationLayer;
        // Views are reused across pages, so earlier state is reset before anything is wired.
        homePageView2Layer.reset();

        // Zoom-layer touches go through CustomGestureDetector, so an edge fling while zoomed can
        // change pages.
        GestureDetector mGd = new GestureDetector(fragment.getContext(),
                new CustomGestureDetector(zoomLayer));

        zoomLayer.getController().setOnGesturesListener(gestureListener);
        zoomLayer.setDetector(mGd);
        // Resets the zoom state so a reused view does not keep the previous page's zoom and pan.
        zoomLayer.getController().resetState();

        // The size comes from the software layer's settings, set just before by resetSet. Every
        // bitmap below uses it so the layers line up pixel for pixel.
        int realW = homePageView2Layer.softwareLayer.getController().getSettings().getImageW();
        int realH = homePageView2Layer.softwareLayer.getController().getSettings().getImageH();
        homePageView2Layer.softwareLayer.getController().getSettings().setImage(realW, realH);
        Util.getPreviewFilePath(2, item);
        homePageView2Layer.pageBitmap = Bitmap.createBitmap(realW, realH, Bitmap.Config.ARGB_8888);
        // Bitmaps of the previous page are recycled before replacement, because the view is
        // reused.
        if (homePageView2Layer.progressBitmap != null)
            homePageView2Layer.progressBitmap.recycle();
        homePageView2Layer.progressBitmap = Bitmap.createBitmap(realW, realH, Bitmap.Config.ARGB_8888);
        if (homePageView2Layer.writingbitmap != null)
            homePageView2Layer.writingbitmap.recycle();
        if (homePageView2Layer.animbitmap != null) {
            homePageView2Layer.animbitmap.recycle();
        }
        homePageView2Layer.animbitmap = Bitmap.createBitmap(realW, realH, Bitmap.Config.ARGB_8888);
        // The canvases pair up as progressCanvas with animbitmap, drawingCanvas with
        // writingbitmap, displayCanvas with progressBitmap and pageCanvas with pageBitmap. Drawing
        // code using these names depends on this pairing.
        homePageView2Layer.progressCanvas = new Canvas(homePageView2Layer.animbitmap);
        homePageView2Layer.writingbitmap = Bitmap.createBitmap(realW, realH, Bitmap.Config.ARGB_8888);
        homePageView2Layer.drawingCanvas = new Canvas(homePageView2Layer.writingbitmap);
        homePageView2Layer.displayCanvas = new Canvas(homePageView2Layer.progressBitmap);
        homePageView2Layer.pageCanvas = new Canvas(homePageView2Layer.pageBitmap);

        // One callback shared by all five layers; only the zoom layer's changes drive the others.
        ICustomGestureView mICustomGestureView = new ICustomGestureView() {
            long startTime = System.currentTimeMillis();

            @Override
            public void stateChanged(SampleView view, State state) {
                // While zooming, every other SampleView copies the zoom layer's state so the stack
                // moves together. The hardware layer stands in for the hidden software and writing
                // layers.
                if (view == zoomLayer) {
                    writingLayer.setVisibility(View.INVISIBLE);
                    int cnt = homePageView2Layer.getChildCount();
                    for (int i = 0; i < cnt; i++) {
                        if (homePageView2Layer.getChildAt(i) instanceof SampleView) {
                            if (homePageView2Layer.getChildAt(i) != view) {
                                ((SampleView) (homePageView2Layer.getChildAt(i))).applyState(state);
                            }
                        }
                    }

                    //hide sw layers.
                    software_layer.setVisibility(View.INVISIBLE);
                    hardwareLayer.setVisibility(View.VISIBLE);
                    //use hw
                    hardwareLayer.invalidate();
                    software_layer.invalidate();
                    animationLayer.invalidate();
                }
            }

            @Override
            public void end(SampleView view, State state) {
                //play show,hide dots and refresh.
                software_layer.applyState(state);
                animationLayer.applyState(state);
                //soft layers needanim too.
                if (!iIInnerPageFragment.isInPlayMode()) {
                    software_layer.setVisibility(View.VISIBLE);
                    hardwareLayer.setVisibility(View.INVISIBLE);
                    writingLayer.setVisibility(View.VISIBLE);
                }
            }
        };
        // setmode gives each layer its role and the shared callback.
        software_layer.setmode(SampleView.ViewZLayerType.SOFTWARE, mICustomGestureView);
        hardwareLayer.setmode(SampleView.ViewZLayerType.HARDWARE, mICustomGestureView);
        writingLayer.setmode(SampleView.ViewZLayerType.SOFTWARE_WRITING, mICustomGestureView);
        animationLayer.setmode(SampleView.ViewZLayerType.ANIMATION, mICustomGestureView);
        zoomLayer.setmode(SampleView.ViewZLayerType.CONTROL, mICustomGestureView);
        //clear Paths.
        homePageView2Layer.writePaths.clear();
        homePageView2Layer.realtimeAddPaths.clear();


        // The load runs on the executor, so binddata returns before any strokes are ready.
        rebuildPathTaskStart(homePageView2Layer, item);

        // Starting state: the hardware layer is shown and the software layer hidden until a
        // gesture's end callback swaps them.
        software_layer.setVisibility(View.INVISIBLE);
        hardwareLayer.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onBindViewHolder(@NonNull VH holder, int position, @Nullable AFPageInfo item) {
        //image set
        //just reset all widget .clear previous action , such state and animitems.
        Log.e("convert,", item.pageNum + "");
        // The fragment callback is optional here, although the view-mode check further down calls
        // iIInnerPageFragment without a null check.
        if (iIInnerPageFragment != null) {
            iIInnerPageFragment.onConvertCall(item);
        }

        AFPageView homePageView2Layer = holder.itemView.findViewById(R.id.list_image);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xFFFFFFFF);
        background.setStroke(1, 0x80808000);
        homePageView2Layer.setBackground(background);

        Configuration mConfiguration = fragment.getResources().getConfiguration(); //获取设置的配置信息
        int ori = mConfiguration.orientation; //获取屏幕方向
        if (ori == Configuration.ORIENTATION_PORTRAIT) {
            ((ConstraintLayout.LayoutParams) homePageView2Layer.getLayoutParams()).setMargins(0, 0, 0, 0);
        } else {
            ((ConstraintLayout.LayoutParams) homePageView2Layer.getLayoutParams()).setMargins(0, 0, 0, 0);
        }
        homePageView2Layer.setiIInnerPageFragment(iIInnerPageFragment);
        int pageNum = item.pageNum;
        // The Integer tag set here is what createCurrentItemThumbnail finds with findViewWithTag.
        holder.itemView.setTag(pageNum);
        currentInfo = item;
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) homePageView2Layer.getLayoutParams();
        BookInfo currentBookInfo = null;
        // specid 0 means the page uses the current book; otherwise the book is looked up by raw
        // page, falling back to the current book when none is found.
        if (item.specid == 0) {
            currentBookInfo = GlobalObj.getInstance().getCurBookInfo();
        } else {
            currentBookInfo = GlobalObj.getInstance().mConnGetBooksRM.getBookInfoByPage(item.rawpage);
            if (currentBookInfo == null) {
                currentBookInfo = GlobalObj.getInstance().getCurBookInfo();
            }
        }
        // Set on every bind, so the active book is that of the last page bound.
        GlobalObj.getInstance().setG_activedBookInfo(currentBookInfo);
        BookInfo finalCurrentBookInfo = currentBookInfo;

        //check pagesize
        String ratio = "" + (currentBookInfo.getPageWidth() / currentBookInfo.getPageHeight());
        // In play mode the animation and hardware layers are made visible before binding.
        if (iIInnerPageFragment.getViewMode() == InnerPageFragment.InnerPageModePlay) {
            homePageView2Layer.animationLayer.setVisibility(View.VISIBLE);
            homePageView2Layer.hardwareLayer.setVisibility(View.VISIBLE);
        }
        // A width of 0 means the view has not been laid out, and a new ratio will change its size.
        // In both cases the bitmaps must wait for the new size, so binding happens in a layout
        // listener.
        if (homePageView2Layer.getWidth() == 0 || !layoutParams.dimensionRatio.equals(ratio)) {
            layoutParams.dimensionRatio = ratio;
            homePageView2Layer.setLayoutParams(layoutParams);
            homePageView2Layer.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                           int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    // This path finds the book by specid, while the outer lookup uses the raw
                    // page; both fall back to the current book.
                    BookInfo finalCurrentBookInfo = null;
                    if (item.specid == 0) {
                        finalCurrentBookInfo = GlobalObj.getInstance().getCurBookInfo();
                    } else {
                        finalCurrentBookInfo = GlobalObj.getInstance().mConnGetBooksRM.getBookInfoBySpecid(item.specid);
                        if (finalCurrentBookInfo == null) {
                            finalCurrentBookInfo = GlobalObj.getInstance().getCurBookInfo();
                        }
                    }
                    homePageView2Layer.resetSet(finalCurrentBookInfo);
                    // The listener removes itself so later layout passes do not rebind the page
                    // and restart the load.
                    homePageView2Layer.removeOnLayoutChangeListener(this);
                    binddata(homePageView2Layer, item);
                }
            });
        } else {
            // The view is already sized with the right ratio, so binding happens at once.
            homePageView2Layer.resetSet(finalCurrentBookInfo);
            binddata(homePageView2Layer, item);
        }
    }

    ArrayList<Runnable> pendingTasks2 = new ArrayList<>();

    /**
     * The view model supplies the main handler and the queued writePaths used after each load. The
     * executors share one thread factory.
     */
    public AFPageInfoAdapter(ViewPager2 viewPager, Fragment mActivity, int layoutResId, List<AFPageInfo> data, PageControlViewModel viewModel) {
        this.viewModel = viewModel;
        threadFactory = new ThreadFactoryBuilder().setNameFormat("1").build();
        threadPool = new ThreadPoolExecutor(10, 20, 0L, TimeUnit.MINUTES,
                new LinkedBlockingQueue<Runnable>(3000), threadFactory);
        singleThreadExecutor = Executors.newSingleThreadExecutor(threadFactory);

        this.viewPager = viewPager;
        this.fragment = mActivity;
        this.layoutResId = layoutResId;
    }

    /**
     * Cancels any earlier load, then submits a CallbackCallable. Its runnable rebuilds the page's
     * stored strokes off the main thread, and its listener then merges the view model's queued
     * strokes on the main thread. Called from binddata for each bound page.
     */
    public void rebuildPathTaskStart(final AFPageView homePageView2Layer, final AFPageInfo input) {
        // Clears the picture shown before this page's strokes are rebuilt.
        homePageView2Layer.showingPicture = null;
        Log.e("adapter", "rebuildPathTaskStart " + input.rawpage);
        String tag = "" + input.pageNum;

        //any old task  clear first -> make sure ,just current.
        if (future != null) {
            // cancel(true) interrupts a running load, so strokes for a page no longer being bound
            // are not loaded to completion; the result is only logged.
            Log.e("adapter", "futureb  " + future.cancel(true) + " " + future.isCancelled() + " " + future.isDone());
        }

        // Each load gets its own callable so its page and listener cannot be mixed with an earlier
        // request.
        pathCallable = new CallbackCallable();
        // Runs on singleThreadExecutor, off the main thread. Stroke coordinates are scaled from
        // the item's own book page size (the current book when it has none) to the zoom layer's
        // image size.
        Runnable runnable = () -> {
            Log.e("adapter", "service " + input.rawpage);
            int realW = homePageView2Layer.zoomLayer.getController().getSettings().getImageW();
            int realH = homePageView2Layer.zoomLayer.getController().getSettings().getImageH();
            // specid 0 skips the lookup and uses the current book, matching the choice in
            // onBindViewHolder.
            BookInfo bookinfo = input.specid == 0 ? null : GlobalObj.getInstance().mConnGetBooksRM.getBookInfoByPage(input.rawpage);
            if (bookinfo == null) {
                bookinfo = GlobalObj.getInstance().getCurBookInfo();
            }
            PageInfoRepository pageInfoRepository3 = new PageInfoRepository(AppController.getInstance());
            // Stored strokes are read by the page's database row id.
            PageDetail detail = pageInfoRepository3.findPageDetailByPageRawId(input.pageRawId);
            homePageView2Layer.redrawBackground();// 這裡要重新畫web的背景
            List<EntityWritePath> paths = detail.paths;
            //顯示當前範圍內存檔筆劃，;冇書本資料刷新需要根據book information 自己定義頁面大小
            for (int i = 0; i < paths.size(); i++) {
                EntityWritePath entityWritePath = paths.get(i);
                entityWritePath.buildBezierPath((int)bookinfo.getPageWidth(), (int)bookinfo.getPageHeight(), realW, realH);
            }
            // Replaces the list binddata emptied with the loaded strokes, from which recreateAnims
            // then builds.
            homePageView2Layer.writePaths = paths;
            homePageView2Layer.recreateAnims();
            homePageView2Layer.redrawBackground();// 這裡要重新畫web的背景
            homePageView2Layer.invalidateHardwareLayer();
        };
        pathCallable.pageInfo = input;
        pathCallable.runnable = runnable;
        pathCallable.setListener(new Listener<AFPageInfo>() {
            @Override
            public void notify(AFPageInfo result) {
                Log.e("notify", "" + result.rawpage);
                // Handed over on the main thread, where EvtWritePath queues the strokes and addPath
                // may touch the layers' visibility.
                viewModel.mainHandler.post(() -> {
                    //data at viewmodel.writepaths
                    for (int i = 0; i < viewModel.writePaths.size(); i++) {
                        EntityWritePath queued = viewModel.writePaths.get(i);
                        // For example, with rawpage 12 loaded, a queued stroke on page 12 with Id
                        // 40 that the load already read is only recorded in realtimeAddPaths. A
                        // queued stroke with no loaded match is drawn through addPath.
                        if (queued.page == result.rawpage) {
                            // A stroke stored before the load read the page is drawn already: it only
                            // becomes this session's stroke, for undo.
                            EntityWritePath loaded = homePageView2Layer.writePaths.stream().filter(p -> p.Id == queued.Id).findFirst().orElse(null);
                            if (loaded == null) {
                                homePageView2Layer.addPath(queued, false);
                            } else {
                                homePageView2Layer.realtimeAddPaths.add(loaded);
                            }
                        }
                    }

                    // Only layers that are currently visible are redrawn.
                    if (homePageView2Layer.hardwareLayer.getVisibility() == View.VISIBLE) {
                        homePageView2Layer.hardwareLayer.postInvalidate();
                    }
                    if (homePageView2Layer.softwareLayer.getVisibility() == View.VISIBLE) {
                        homePageView2Layer.softwareLayer.postInvalidate();
                    }
                    // The whole queue is emptied after each load, whatever page its entries were
                    // for.
                    viewModel.writePaths.clear();
                    // Tells EventBus subscribers that this page's stroke data is in place.
                    EventBus.getDefault().post(InnerPageFragment.EVBUS_PATHDATA_LOADDONE);
                });
            }
        });
        future = singleThreadExecutor.submit(pathCallable);
    }

    CallbackCallable pathCallable = new CallbackCallable();

    /**
     * call runs the runnable and then the listener on the executor thread. An exception in the
     * runnable ends call before the listener, and the Future holds that exception.
     */
    public class CallbackCallable implements Callable<String> {
        private Listener<AFPageInfo> listener;
        public AFPageInfo pageInfo;
        public Runnable runnable;

        @Override
        public String call() throws Exception {
            if (runnable != null) {
                runnable.run();
            }
            if (listener != null) {
                listener.notify(pageInfo);
            }
            return "result string";
        }

        public void setListener(Listener<AFPageInfo> listener) {
            this.listener = listener;
        }
    }

    public void setOnGestureListener(GestureController.OnGestureListener mOnGestureListener) {
        this.gestureListener = mOnGestureListener;
    }

    // 获取当前相应的item，截图，保存这个bitmap的值
    public void createCurrentItemThumbnail() {
        if (getItems().size() > 0) {
            // Uses the pager's current position to pick the item, then finds its view through the
            // Integer page-number tag.
            AFPageInfo pageInfo = getItems().get(viewPager.getCurrentItem());
            View view = viewPager.findViewWithTag(pageInfo.pageNum);
            // The view is null when that page has not been created yet, and then no thumbnail is
            // made.
            if (view != null) {
                ViewUtil.PageViewBuildThumbnail(view, ((AFPageView) view.findViewById(R.id.list_image)).pageBitmap, pageInfo);
            }
        }
    }

    /**
     * On touch-down, records whether the zoomed image sits at its left or right edge. onFling then
     * uses these flags to move the pager.
     */
    class CustomGestureDetector implements GestureDetector.OnGestureListener {
        SampleView controlView;

        public CustomGestureDetector(SampleView controlView) {
            this.controlView = controlView;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            // At zoom 1 both flags stay false, so onFling changes no page.
            if (controlView.getController().getState().getZoom() != 1) {
                // The left edge counts only when the pan offset is exactly 0.
                if (controlView.getController().getState().getX() == 0) {
                    atLeftEdge = true;
                } else {
                    atLeftEdge = false;
                }

                // The right edge of the zoomed image is imageW × zoom + x. For example, imageW
                // 1000, zoom 2 and x −998 give 1002, which is within 5 of 1000, so the image is at
                // its right edge.
                int width = (int) (controlView.getController().getSettings().getImageW() * controlView.getController().getState().getZoom() + controlView.getController().getState().getX());
                if (Math.abs(controlView.getController().getSettings().getImageW() - width) < 5) {
                    atRightEdge = true;
                } else {
                    atRightEdge = false;
                }
            } else {
                atLeftEdge = false;
                atRightEdge = false;
            }
            return false;
        }

        boolean atLeftEdge;
        boolean atRightEdge;

        @Override
        public void onShowPress(MotionEvent e) {
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Play mode consumes the fling, so no page change happens.
            if (iIInnerPageFragment.isInPlayMode()) {
                return true;
            }
            if (e2.getAction() == MotionEvent.ACTION_UP && controlView.getController().getState().getZoom() != 1) {
                int currentPosition = viewPager.getCurrentItem();
                if (atLeftEdge) {
                    // The finger moved right by more than 200 raw pixels, so the pager goes to the
                    // previous page; the check keeps position 0 from becoming −1.
                    if (e1.getRawX() - e2.getRawX() < -200) {
                        currentPosition = currentPosition - 1;
                        if (currentPosition > -1) {
                            viewPager.setCurrentItem(currentPosition);
                        }
                    }
                } else if (atRightEdge) {
                    // The finger moved left by more than 200 raw pixels, so the pager goes to the
                    // next page. ViewPager2 clamps a position past the last item.
                    if (e1.getRawX() - e2.getRawX() > 200) {
                        currentPosition = currentPosition + 1;
                        viewPager.setCurrentItem(currentPosition);
                    }
                }
            }
            return false;
        }
    }


    /**
     * Used by CallbackCallable to hand back the page whose strokes were loaded.
     */
    @FunctionalInterface
    public interface Listener<T> {
        /**
         * Invoked with the result.
         *
         * @param result The result.
         */
        void notify(T result);
    }

}
