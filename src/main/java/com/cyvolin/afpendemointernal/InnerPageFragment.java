/*
 * Drives a single-page notebook viewer on a ViewPager2. It shows pen-written pages, draws live pen
 * dots on the visible page or scrolls to the page a dot belongs to, and offers pen color, pen
 * width and eraser panels. The viewMode LiveData switches between browsing pages and a locked
 * player, and inside the player playerMode chooses between replaying stroke paths and replaying a
 * stored record group. Recording state comes from an activity-scoped RecordViewModel and playback
 * state from an activity-scoped RecordGroupPlaybackViewModel; their observable fields feed
 * callbacks added in onViewCreated and removed in onDestroyView. handleDot, reload and most
 * listeners use the AFPageInfoAdapter that ready() creates, so onCreateView, then onViewCreated,
 * then ready() must have run first; stroke and record lookups run on single-thread executors and
 * hand results back to the main thread.
 */
package com.cyvolin.afpendemointernal;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Picture;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.databinding.BindingAdapter;
import androidx.databinding.Observable;
import androidx.databinding.ObservableInt;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import co.mobiwise.materialintro.animation.MaterialIntroListener;
import co.mobiwise.materialintro.shape.Focus;
import co.mobiwise.materialintro.shape.FocusGravity;
import co.mobiwise.materialintro.view.MaterialIntroView;

import com.galvero.structure.AFDot;
import com.alexvasilkov.gestures.GestureController;
import com.android.colorpicker.ColorPickerDialog;
import com.android.colorpicker.ColorPickerSwatch;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.google.common.primitives.Ints;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.common.util.concurrent.MoreExecutors;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.impl.AttachListPopupView;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.mikepenz.materialdrawer.Drawer;
import com.cyvolin.afpendemointernal.activity.PageViewControlActivity;
import com.cyvolin.afpendemointernal.audioplayback.RecordGroupPlaybackViewModel;
import com.cyvolin.afpendemointernal.busevt.EvtActionDot;
import com.cyvolin.afpendemointernal.busevt.EvtActionPage;
import com.cyvolin.afpendemointernal.dao.Book.NoteBook;
import com.cyvolin.afpendemointernal.dao.EntityDot;
import com.cyvolin.afpendemointernal.dao.EntityRecordFile;
import com.cyvolin.afpendemointernal.dao.EntityWritePath;
import com.cyvolin.afpendemointernal.dao.PageInfo.PageInfoRepository;
import com.cyvolin.afpendemointernal.dao.PageInfo.PageInfoWithRecord;
import com.cyvolin.afpendemointernal.dao.RecordFileRepository;
import com.cyvolin.afpendemointernal.dao.WritePathRepository;
import com.cyvolin.afpendemointernal.dao.recordgroup.EntityRecordGroup;
import com.cyvolin.afpendemointernal.dao.recordgroup.EntityRecordGroupRepository;
import com.cyvolin.afpendemointernal.dao.recordgroup.RecordGroupAndAllRecords;
import com.cyvolin.afpendemointernal.def.json.BookInfo;
import com.cyvolin.afpendemointernal.def.json.BookInfoAction;
import com.cyvolin.afpendemointernal.dialogfrag.BottomSheetSharePageDialogFragment;
import com.cyvolin.afpendemointernal.service.RecordViewModel;
import com.cyvolin.ofblepen.aipen.R;
import com.cyvolin.ofblepen.aipen.databinding.FragmentInnerPageBinding;
import com.skydoves.colorpickerview.ColorEnvelope;
import com.skydoves.colorpickerview.ColorPickerView;
import com.skydoves.colorpickerview.flag.BubbleFlag;
import com.skydoves.colorpickerview.flag.FlagMode;
import com.skydoves.colorpickerview.flag.FlagView;
import com.skydoves.colorpickerview.listeners.ColorEnvelopeListener;

import es.dmoral.toasty.Toasty;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.TimeZone;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InnerPageFragment extends IPageFragment {
    public static final boolean FUNC_SUPPORT_RECORD_SCREEN = false;



    /**
     * Cached from the binding in onCreateView. Their click handlers are set in onViewCreated, and
     * rBtn2Pressed also triggers them with performClick from its overflow menu, so both paths run
     * the same code.
     */
    ImageButton recStartButton;
    ImageButton recPauseButton;
    ImageButton recStopButton;
    ImageButton playerPlayButton;

    /**
     * Written by the recordViewModel.secondsElapsed observer in onViewCreated as minutes and
     * seconds, both zero-padded to two digits.
     */
    TextView secondsElapsedText;
    ConstraintLayout playerLayout;
    /**
     * Written only by updateProgress: curTimeText gets the elapsed time and remainTimeText the
     * remaining time with a leading minus sign, both as mm:ss.
     */
    TextView remainTimeText;
    TextView curTimeText;


    ImageButton shareButton;
    ImageButton widthLevel1Button;
    ImageButton widthLevel2Button;
    ImageButton widthLevel3Button;

    /**
     * Assigned from binding.widthsel in onViewCreated. A click opens the pen width panel, leaves
     * erase mode and re-enables page swiping.
     */
    ImageButton widthSelectButton;
    /**
     * Found by id in onViewCreated and disabled there at first. Its click switches viewMode to
     * InnerPageModePlay, and rBtn2Pressed triggers it from the overflow menu.
     */
    ImageButton playerListButton;
    /**
     * A click asks for confirmation and then deletes every stored path of the current page;
     * rBtn2Pressed also triggers it.
     */
    ImageButton deletePageButton;

    /**
     * Found in onViewCreated. Its progress is treated as a percentage of the active player's
     * length: updateProgress writes it, and the play, skip and seek handlers read it back to turn
     * it into a time.
     */
    AppCompatSeekBar replaySeekBar;
    /**
     * Posted as a plain String on the event bus. onEventMainThread(String) reacts only to a string
     * equal to this value and then re-prepares the active player or refreshes lbtn2.
     */
    public static String EVBUS_PATHDATA_LOADDONE = "EVBUS_PATHDATA_LOADDONE";//loadpathinviewmodel
    public static int InnerPageModeView = 1;//can select new page
    public static int InnerPageModePlay = 2;//disallow select new page

    /**
     * The two values of playerMode: path mode replays the page's stroke animation, record mode
     * replays a record group through playbackViewModel.
     */
    public static int InnerPagePlayerModePath = 1;
    public static int InnerPagePlayerModeRecord = 2;

    /**
     * newInstance stores its string under ARG_PARAM1 and the spec id under ARG_PARAM2; onCreate
     * reads only the spec id back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    BookInfo curBookInfo;
    /**
     * closeRecordDrawerIfShowing closes it when it is open and then selects tab 0.
     */
    public Drawer fg_drawerRecordList;
    /**
     * Created in ready() on an empty list. It is resubmitted with the view model's current data
     * source whenever the book, the visibility or the orientation changes. Many methods
     * dereference it with no null check, so they need ready() to have run.
     */
    public AFPageInfoAdapter mAFPageInfoAdapter;

    private static final int REQUEST_DANGEROUS_PERMISSIONS = 0;
    /**
     * Set to true, so checkPermissionsAndRecord always takes the runtime permission branch and the
     * early branch that records without a check is not reached.
     */
    private final boolean marshmallow = true;
    /**
     * Read from the arguments in onCreate when arguments exist; otherwise it keeps the field
     * default 0.
     */
    int specId;


    /**
     * Both view models come from the activity's ViewModelProvider, so they outlive this view and
     * are shared with anything else in the same activity.
     */
    private RecordViewModel recordViewModel;
    private RecordGroupPlaybackViewModel playbackViewModel;
    /**
     * The three observable-field callbacks are kept as fields so onDestroyView can remove exactly
     * the instances added in onViewCreated. Left attached, the activity-scoped view models would
     * keep calling into a view that no longer exists.
     */
    private Observable.OnPropertyChangedCallback secondsElapsedCallback;
    private Observable.OnPropertyChangedCallback playerStateCallback;
    private Observable.OnPropertyChangedCallback serviceRecordingCallback;

    /**
     * Observed by viewModeObserver, which runs onViewModeChanged. MutableLiveData.setValue
     * notifies active observers even when the new value equals the old one, so setting the same
     * mode again still reapplies the layout.
     */
    public final MutableLiveData<Integer> viewMode = new MutableLiveData<>(InnerPageModeView);//1 changepage 2 seekrecordgroup
    /**
     * Each change runs playerModeObserver, which swaps the player, pauses the page animation,
     * resets progress to 0 and shows the play icon.
     */
    public final MutableLiveData<Integer> playerMode = new MutableLiveData<>(InnerPagePlayerModePath);// 1 path player mode  2 record player mode

    /**
     * When true, onViewModeChanged chooses record mode and playerModeObserver then starts the
     * latest group of the page; playLastRecord sets it back to false, so it acts once.
     */
    boolean playLastRecordWhenRecordMode;
    /**
     * Consumed once by the pager layout listener in ready(): the next layout with a valid page
     * clears it and plays the page's latest record.
     */
    boolean playLastRecordOnLoad;
    /**
     * Set to true when tab 1 is selected and written by setbDefaultOpenDrawer; playLastRecord and
     * loadRecordGroupAsync clear it through setbDefaultOpenDrawer before playing.
     */
    boolean openRecordDrawerByDefault;
    FragmentInnerPageBinding binding;
    ViewPager2 pageViewPager;
    AlertDialog colorPickerAlertDialog;
    ColorPickerView colorPickerView;
    /**
     * The record group loaded in the record player, or null. playRecord sets it, the play button's
     * lookup may set it from a background task, and onViewModeChanged clears it on entering view
     * mode, so each new play session looks the group up again. Most record-mode code does nothing
     * while it is null.
     */
    RecordGroupAndAllRecords recordGroup;
    BottomSheetDialog bottomSheetDialog;
    BottomSheetSharePageDialogFragment sharePageDialog;
    /**
     * Result of a tap-to-play lookup: the group that holds the tapped stroke's record, and the
     * offset from that group's start timestamp to the tapped dot's timestamp, cast to int.
     */
    public static class TapPlayObj {
        public RecordGroupAndAllRecords mRecordGroupAndAllRecords;
        public int timeOffset;

        public TapPlayObj(RecordGroupAndAllRecords mRecordGroupAndAllRecords, int timeOffset) {
            this.mRecordGroupAndAllRecords = mRecordGroupAndAllRecords;
            this.timeOffset = timeOffset;
        }
    }
    /**
     * The body is empty: values bound to app:tabMinWidth reach this method and are dropped without
     * touching the TabLayout.
     */
    @BindingAdapter("app:tabMinWidth")
    public static void setLayoutHeight(TabLayout view, float height) {
    }



    /**
     * Lets layouts bind android:tint to a color int. ColorStateList.valueOf gives the same tint
     * for every state. NewApi is suppressed because setImageTintList needs API 21.
     */
    @SuppressLint("NewApi")
    @BindingAdapter("android:tint")
    public static void setTintCompat(ImageView view, @ColorInt int color) {
        view.setImageTintList(ColorStateList.valueOf(color));
    }

    /**
     * Starts at 300 and is set once, to half the tab bar width, by the one-shot layout listener in
     * onViewCreated.
     */
    public final ObservableInt tabMinWidth = new ObservableInt(300);

    /**
     * Decides whether a pen dot belongs to a page entry. For board books the entry matches only if
     * its rawpage equals the dot's page and its pageNum equals the sub page GlobalObj has active
     * for that raw page, read from the A4 or the board table. Other books compare pageNum with the
     * dot's page alone. Example: a board dot on raw page 7 while sub page 2 is active matches the
     * entry with rawpage 7 and pageNum 2 only.
     */
    boolean isDotOnPage(AFPageInfo pageInfo, AFDot dot) {
        BookInfo bookInfo = GlobalObj.getInstance().mConnGetBooksRM.getBookInfoBySpecid(pageInfo.specid);
        if (bookInfo.isBoard()) {
            int p = -1;
            if (bookInfo.isA4()) {
                p = GlobalObj.getInstance().getG_activedSubPageForA4(dot.page);
            } else {
                p = GlobalObj.getInstance().getG_activedSubPageForBoard(dot.page);
            }
            return (pageInfo.pageNum == p && pageInfo.rawpage == dot.page);
        } else {
            return (pageInfo.pageNum == dot.page);
        }
    }

    // Writes a PNG preview of the given page bitmap into the app's files directory.
    void savePreviewBitmap(final Bitmap bitmap, int position) {
        String dirPath = getActivity().getFilesDir().getAbsolutePath();
        // The pager position is in the name, so each position has one file: position 4 gives
        // 1_preview_page_4.png, and a later save for position 4 replaces it.
        String fileName = String.format("%s_preview_page_%d.png", "1", position);
        File file = new File(dirPath + "/" + fileName);
        if (file.exists()) {
            file.delete();
        }
        try {
            FileOutputStream out = new FileOutputStream(dirPath + "/" + fileName);
            // PNG is lossless, so Bitmap.compress ignores the quality value 70 here.
            bitmap.compress(Bitmap.CompressFormat.PNG, 70, out);
            out.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles one pen dot event. If the event targets a sub-notebook other than the one being
     * previewed, it switches the book, reloads it asynchronously and, once loading ends, rebinds
     * the pager and scrolls to the page with the event's pageRawId; the dot itself is not drawn on
     * that path. Otherwise it works out whether the dot lands on the visible page, draws it there
     * or scrolls to the dot's page, and when not paused reposts any attached book action on the
     * event bus.
     */
    public void handleDot(EvtActionDot mEvtActionDot) {
        // vm comes from the base fragment and holds the data source and the pending index; without
        // it the dot is dropped.
        if (vm == null) {
            return;
        }
        NoteBook tarNoteBook = mEvtActionDot.tarNoteBook;
        // The notebooks are compared by info.Id, not by instance, and only when both a target
        // notebook and a preview list exist.
        if (tarNoteBook != null && vm.willLoadPreviewList != null) {
            if (tarNoteBook.info.Id != vm.willLoadPreviewList.info.Id) {
                vm.setShowSubbook(tarNoteBook);
                final long targetRawId = mEvtActionDot.tarPageRawId;
                // Runs when the sub-book has loaded. The loop stops at the first page whose
                // pageRawId equals the event's, and if none matches no scroll is made.
                vm.loadSubbookAsync(new PageControlViewModel.IPageControlViewModel() {

                    @Override
                    public void bookLoadDone() {

                        mAFPageInfoAdapter.submitList(vm.getCurrentDataSource());
                        pageViewPager.setAdapter(mAFPageInfoAdapter);
                        for (int i = 0; i < vm.getCurrentDataSource().size(); i++) {
                            if (vm.getCurrentDataSource().get(i).pageRawId == targetRawId) {
                                scrollToPosition(i);
                                break;
                            }

                        }
                    }
                });
                return;
            }
        }
        // Events for the same notebook, or with no preview list, still select the target sub-book
        // before the dot is placed.
        if (tarNoteBook != null) {
            vm.setShowSubbook(tarNoteBook);
        }
        AFDot dot = mEvtActionDot.dot;
        // A false notifyDatasource stops dot handling while the adapter exists.
        // Boolean.FALSE.equals is false for a null value, so an unset value lets handling go on.
        if (Boolean.FALSE.equals(vm.notifyDatasource.getValue()) && mAFPageInfoAdapter != null) {
            return;
        }
        List<AFPageInfo> lastDatasource = vm.getCurrentDataSource();
        // This is a reference check: the list is resubmitted only when the adapter holds another
        // list object, not when the same list's contents have changed.
        if (mAFPageInfoAdapter.getData()!=lastDatasource) {
            mAFPageInfoAdapter.submitList(lastDatasource);
        }

        // bitempReset turns true when the pending index can't be used for this dot: no pending
        // index (-1), an empty source, an index at or past the end, or a visible page the dot does
        // not belong to. Example: idxWillLoad 3 with 3 pages is reset; idxWillLoad 1 with the
        // pager on a page of another raw page is reset as well.
        boolean bitempReset = false;
        if (vm.idxWillLoad != -1 && lastDatasource.size()!=0) {
            if (vm.idxWillLoad > lastDatasource.size()) {

            } else {
                if (lastDatasource.size() > pageViewPager.getCurrentItem()) {
                    AFPageInfo willLoad = lastDatasource.get(pageViewPager.getCurrentItem());
                    if (!isDotOnPage(willLoad, dot)) {
                        bitempReset = true;
                    }
                }
            }
            if (vm.idxWillLoad >= lastDatasource.size()) {
                bitempReset = true;
            }
        } else {
            bitempReset = true;
        }
        if (bitempReset==true) {
            // IdxForPageNum is the base-class lookup from the event to a page index; the layout
            // listener in ready() treats -1 from it as not found.
            vm.idxWillLoad = IdxForPageNum(mEvtActionDot);
        }

        // paused comes from the base fragment. While it is true the pending index is still updated
        // above, but nothing is drawn, scrolled or reposted.
        if (paused == true) {

        } else {
            // A dot that arrives in player mode switches back to view mode first; viewModeObserver
            // then hides the player and turns page swiping back on.
            if (viewMode.getValue() == InnerPageModePlay) {
                viewMode.setValue(InnerPageModeView);
            }

            if (lastDatasource == null || lastDatasource.size() == 0) {

            } else {
                // Page views are found by a view tag equal to the page's pageNum, as elsewhere in
                // this class; the result is null while that page is not laid out.
                View view = pageViewPager.findViewWithTag(lastDatasource.get(vm.idxWillLoad).pageNum);
                // The dot is drawn straight onto the page only when all is settled: the adapter
                // has no cached page pending (cachePage -1), there is a pending index, the page
                // view exists, the adapter's load future has finished, and no reset was needed.
                // Otherwise a reset scrolls to the dot's page and stops any recording, so the
                // recording ends with the page change; without a reset the dot is not drawn here.
                if (mAFPageInfoAdapter != null && mAFPageInfoAdapter.cachePage == -1 && vm.idxWillLoad != -1 && view != null && mAFPageInfoAdapter.future != null && mAFPageInfoAdapter.future.isDone() && bitempReset == false) {
                    // The current page view is preferred; the view found by tag is the fallback.
                    AFPageView mAFPageView= getCurrentPageView();
                    if (mAFPageView == null) {
                        mAFPageView = (AFPageView) view.findViewById(R.id.list_image);
                    }
                    mAFPageView.addDot(dot);

                } else {
                    if (bitempReset) {
                        scrollToPosition(vm.idxWillLoad);
                        recordViewModel.stopRecording();
                    }
                }
                // Compared with the ordinal of BookInfoActionNone; any other action type is
                // reposted on the event bus for its subscribers.
                if(mEvtActionDot.action.getaction_type()!= BookInfoAction.BookInfoActionType.BookInfoActionNone.ordinal()) {
                    EventBus.getDefault().post(mEvtActionDot.action);
                }
            }
        }

    }



    /**
     * Static accessors that the inner callbacks use to reach the handler and the two view models
     * of a given fragment instance.
     */
    static Handler getMyHandler(InnerPageFragment ipf) {
        return ipf.myHandler;
    }

    static RecordViewModel getRecordViewModel(InnerPageFragment ipf) {
        return ipf.recordViewModel;
    }

    static RecordGroupPlaybackViewModel getPlaybackViewModel(InnerPageFragment ipf) {
        return ipf.playbackViewModel;
    }

    /**
     * Converts a slider offset from the playback view model into a percentage of the loaded
     * group's span, offset / (endTimestamp - startTimestamp) * 100. Example: offset 15000 in a
     * group spanning 60000 gives progress 25. It does nothing while no group is loaded.
     */
    Observer<Long> sliderOffsetObserver = new Observer<Long>() {
        @Override
        public void onChanged(Long aLong) {
            if (recordGroup!=null) {
                EntityRecordGroup group = recordGroup.group;
                long duration = group.endTimestamp - group.startTimestamp;

                int progress =(int) ((double) aLong/ duration * 100);

                updateProgress(progress);
            }

        }
    };

    /**
     * Each frame update repaints only the animation layer of the visible page; the Rect passed in
     * is not read.
     */
    Observer<Rect> frameUpdateObserver = new Observer<Rect>() {
        @Override
        public void onChanged(Rect aLong) {
            AFPageView mAFPageView = getCurrentPageView();
            if (mAFPageView!=null) {
                mAFPageView.invalidateAnimationLayer();
            }
        }
    };

    Observer<Integer> viewModeObserver = new Observer<Integer>() {
        @Override
        public void onChanged(Integer integer) {
            onViewModeChanged(integer);
        }
    };

    /**
     * Applies a new player mode. Path mode restores the stroke layers; record mode sets up the
     * record player and, if playLastRecordWhenRecordMode is set, starts the page's latest group.
     * In both modes any running path animation is paused, progress goes to 0 and the play button
     * shows the play icon.
     */
    Observer<Integer> playerModeObserver = new Observer<Integer>() {
        @Override
        public void onChanged(Integer integer) {
            if (integer == InnerPagePlayerModePath) {
                showPathPlayer();
            } else if (integer == InnerPagePlayerModeRecord) {
                showRecordPlayer();
                if (playLastRecordWhenRecordMode==true) {
                    playLastRecord();
                }
            }
            AFPageView mAFPageView = getCurrentPageView();
            if (mAFPageView!=null) {
                mAFPageView.anim_pause();
            }
            updateProgress(0);
            playerPlayButton.setImageResource(R.mipmap.play24);
        }
    };

    /**
     * Builds a two-layer drawable of solid rectangles in one color: one with bounds (0,0)-(100,20)
     * and one with bounds (0,60)-(100,70).
     */
    public static Drawable createPenDrawable(int color) {

        int dst = 0;
        int dst2 = dst;
        int dst3 = 60;

        ShapeDrawable up = new ShapeDrawable(new RectShape());
        Paint paint = up.getPaint();
        paint.setColor(color);
        up.setBounds(dst,dst,100,20);

        ShapeDrawable down = new ShapeDrawable(new RectShape());
        down.getPaint().setColor(color);
        down.setBounds(dst2,dst3,100,dst3+10);


        LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{
                up,
                down
        });

        return layerDrawable;
    }

    /**
     * Shared by the five pen width buttons. It maps the clicked button to the matching
     * PenWidthLevel action, highlights that button, resets the others' borders, and posts the
     * action on the event bus for subscribers to apply.
     */
    View.OnClickListener widthClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            BookInfoAction action = null;
            if (v == widthLevel1Button) {
                action = BookInfoAction.fromAction(BookInfoAction.BookInfoActionType.BookInfoActionPenWidthLevel1);
            } else if (v == widthLevel2Button) {
                action = BookInfoAction.fromAction(BookInfoAction.BookInfoActionType.BookInfoActionPenWidthLevel2);
            } else if (v == widthLevel3Button) {
                action = BookInfoAction.fromAction(BookInfoAction.BookInfoActionType.BookInfoActionPenWidthLevel3);
            }
            else if (v == binding.widthlv4) {
                action = BookInfoAction.fromAction(BookInfoAction.BookInfoActionType.BookInfoActionPenWidthLevel4);
            }
            else if (v == binding.widthlv5) {
                action = BookInfoAction.fromAction(BookInfoAction.BookInfoActionType.BookInfoActionPenWidthLevel5);
            }
            v.setBackgroundResource(R.drawable.subbar_btn_bordershighlight);
            for(ImageButton btn : widthButtons) {
                if (btn != v) {
                    btn.setBackgroundResource(R.drawable.borders);
                }
            }
            // A view that is none of the five buttons still gets highlighted, but no action is
            // posted for it.
            if (action!=null) {
                EventBus.getDefault().post(action);
            }
        }
    };

    /**
     * Maps the five eraser buttons to levels 0 to 4, highlights the clicked one and writes the
     * level straight into GlobalObj, unlike the pen widths, which go through the event bus.
     */
    View.OnClickListener eraserClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            int level = 0;
            if (v == binding.eraserwidthlv1) {
                level = 0;
            } else if (v == binding.eraserwidthlv2) {
                level = 1;
            } else if (v == binding.eraserwidthlv3) {
                level = 2;
            }
            else if (v == binding.eraserwidthlv4) {
                level = 3;
            }
            else if (v == binding.eraserwidthlv5) {
                level = 4;
            }

            v.setBackgroundResource(R.drawable.subbar_btn_bordershighlight);
            for(ImageButton btn : eraserWidthButtons) {
                if (btn != v) {
                    btn.setBackgroundResource(R.drawable.borders);
                }
            }
            GlobalObj.getInstance().setLineWidthEraserUsing(level);

        }
    };

    /**
     * Filled in onViewCreated in level order, so a list index equals the level stored in
     * GlobalObj; switchPanel relies on this to re-click the button for the level in use.
     */
    List<ImageButton> eraserWidthButtons = new ArrayList<>();
    List<ImageButton> widthButtons = new ArrayList<>();


    /**
     * Ten palette colors read from resources when the fragment is constructed, through the
     * application context, because field initializers run before the fragment has a context of its
     * own. Index i pairs with colorButtons[i] in onViewCreated, and the button for the last entry
     * opens a free color picker instead of applying its color.
     */
    final int[] strokeColors = {
      ContextCompat.getColor(AppController.getInstance().getApplicationContext(),R.color.colorsel1),
      ContextCompat.getColor(AppController.getInstance().getApplicationContext(),R.color.colorsel2),
      ContextCompat.getColor(AppController.getInstance().getApplicationContext(),R.color.colorsel3),
      ContextCompat.getColor(AppController.getInstance().getApplicationContext(),R.color.colorsel4),
      ContextCompat.getColor(AppController.getInstance().getApplicationContext(),R.color.colorsel5),
      ContextCompat.getColor(AppController.getInstance().getApplicationContext(),R.color.colorsel6),
      ContextCompat.getColor(AppController.getInstance().getApplicationContext(),R.color.colorsel7),
      ContextCompat.getColor(AppController.getInstance().getApplicationContext(),R.color.colorsel8),
      ContextCompat.getColor(AppController.getInstance().getApplicationContext(),R.color.colorsel9),
      ContextCompat.getColor(AppController.getInstance().getApplicationContext(),R.color.colorsel10),

    };

    /**
     * A palette dialog built in onViewCreated; a color chosen in it is stored in GlobalObj and the
     * pen icon is redrawn.
     */
    ColorPickerDialog colorPickerDialog;

    public InnerPageFragment() {
        // Required empty public constructor
    }

    public static InnerPageFragment newInstance(String param1, int specId) {
        InnerPageFragment fragment = new InnerPageFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putInt(ARG_PARAM2, specId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Only the spec id is read back from the arguments; the string argument stays in the Bundle.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            specId = getArguments().getInt(ARG_PARAM2);
        }
    }

    /**
     * Inflates the layout through a clone of the inflater with a ContextThemeWrapper, so theme
     * attributes resolve from InnerFragmentTheme whatever the activity theme is. It caches buttons
     * and the pager and wires the landscape tap toggle, the recognition target and the erase
     * toggle; the remaining listeners are set in onViewCreated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context contextWithTheme = new ContextThemeWrapper(getActivity(), R.style.InnerFragmentTheme);
        LayoutInflater localInflater = inflater.cloneInContext(contextWithTheme);
        // Inflate the layout for this fragment

        binding =  FragmentInnerPageBinding.inflate(localInflater, container, false);
        View rview = binding.getRoot();

        // switchPanel on the recorder row hides every panel and then shows the recorder row again
        // only while serviceRecording is not 101.
        binding.recMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchPanel(binding.recoderLayout);
            }
        });
        recStartButton = binding.recStart;
        recPauseButton = binding.recPause;
        recStopButton = binding.recStop;
        pageViewPager = binding.viewpager2;
        // ViewPager2's first child is its internal RecyclerView, and an item touch listener there
        // sees each touch before the pages handle it.
        RecyclerView childRV = ((RecyclerView)pageViewPager.getChildAt(0));
        childRV.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                // In landscape each finger lift toggles the page chrome. If the title is gone it
                // comes back, as the player row in play mode or as the title and viewer bar
                // otherwise; if it is shown, the title, the bars and all side panels are hidden.
                // Returning false leaves every gesture to the pages.
                if (e.getAction() == MotionEvent.ACTION_UP) {
                    if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        if (binding.curPageTitle.getVisibility()==View.GONE) {
                            if (viewMode.getValue() == InnerPageModePlay) {
                                binding.playerLayout.setVisibility(View.VISIBLE);
                            } else {
                                binding.curPageTitle.setVisibility(View.VISIBLE);
                                binding.viewerLayout.setVisibility(View.VISIBLE);
                            }

                        } else {
                            binding.curPageTitle.setVisibility(View.GONE);
                            binding.viewerLayout.setVisibility(View.GONE);
                            binding.playerLayout.setVisibility(View.GONE);
                            binding.colorpanel.setVisibility(View.INVISIBLE);
                            binding.widthLayout.setVisibility(View.INVISIBLE);
                            binding.recoderLayout.setVisibility(View.INVISIBLE);

                        }
                    }
                }

                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        });
        secondsElapsedText =  binding.timeSecondsElapsed;
        playerLayout = binding.playerLayout;

        widthLevel1Button = binding.widthlv1;
        widthLevel2Button = binding.widthlv2;
        widthLevel3Button = binding.widthlv3;

        playerPlayButton = binding.playerPlay;

        // Text recognition asks for the current page through these three getters; each returns -1
        // when the adapter holds no items.
        RecogPage.uihandle(binding.textRecog, getActivity().getSupportFragmentManager(), new RecogPage.IRecogTarget() {
            @Override
            public int page() {
                if (mAFPageInfoAdapter.getItems().size()>0) {
                    return mAFPageInfoAdapter.getItems().get(getCurIdx()).rawpage;
                }
                return -1;
            }

            @Override
            public long pageRawId() {
                if (mAFPageInfoAdapter.getItems().size()>0) {
                    return mAFPageInfoAdapter.getItems().get(getCurIdx()).pageRawId;
                }
                return -1;
            }

            @Override
            public int subpage() {
                if (mAFPageInfoAdapter.getItems().size()>0) {
                    return mAFPageInfoAdapter.getItems().get(getCurIdx()).rawsubpage;
                }
                return -1;
            }
        });

        // toggles erase mode; replaced by the player list listener in onViewCreated
        binding.playerList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the global erase flag, copies it onto the visible page view and redraws
                // the pen and eraser icons.
                boolean bNewEraseMode = GlobalObj.getInstance().isEraseMode() == false;
                GlobalObj.getInstance().setEraseMode(bNewEraseMode);
                AFPageView mAFPageView = getCurrentPageView();
                mAFPageView .bEraseMode = bNewEraseMode;
                updateWidthSelectIcon();
            }
        });

        remainTimeText = binding.tvRemainTime;
        curTimeText = binding.tvCurTime;
        return rview;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Removes the observable-field callbacks added in onViewCreated. The LiveData observers need
     * no removal because they were bound to the view lifecycle owner.
     */
    @Override
    public void onDestroyView() {
        if (playbackViewModel != null) {
            playbackViewModel.secondsElapsed.removeOnPropertyChangedCallback(secondsElapsedCallback);
            playbackViewModel.playerState.removeOnPropertyChangedCallback(playerStateCallback);
        }
        if (recordViewModel != null) {
            recordViewModel.serviceRecording.removeOnPropertyChangedCallback(serviceRecordingCallback);
        }

        super.onDestroyView();

    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * When hidden, snapshots the current page's thumbnail, tells the controlling activity, stops
     * any recording and forces portrait. When shown again, leaves erase mode, rebinds the adapter
     * to the data source the activity gives for this fragment, scrolls to the pending index if
     * there is one, and reapplies the layout for the current view mode.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            mAFPageInfoAdapter.createCurrentItemThumbnail();
            parentActivity.iPageViewController.fragementAction(selfFragment, PageViewControlActivity.FragmentAction.InnerFragActionTapHidden);
            recordViewModel.stopRecording();
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        } else {
            GlobalObj.getInstance().setEraseMode(false);
            AFPageView mAFPageView = getCurrentPageView();
            if (mAFPageView!=null) {
                mAFPageView.bEraseMode = false;
            }
            List<AFPageInfo> alist = parentActivity.iPageViewController.datasource(selfFragment);
            mAFPageInfoAdapter.submitList(alist);
            pageViewPager.setAdapter(mAFPageInfoAdapter);
            if (vm.idxWillLoad != -1) {
                scrollToPosition(vm.idxWillLoad);
            }
            onViewModeChanged(viewMode.getValue());

        }
    }

    /**
     * Returns the page view of the first attached child of the pager's RecyclerView. During a
     * swipe that need not be the page being shown; getCurrentPageView looks the page up by tag
     * instead.
     */
    AFPageView getFirstPageView() {
        RecyclerView.LayoutManager lm = ((RecyclerView)pageViewPager.getChildAt(0)).getLayoutManager();
        if (lm!=null) {
            if (lm.getChildCount()>0) {
                View  itemv = lm.getChildAt(0);
                if (itemv != null) {
                    AFPageView mAFPageView = (AFPageView) itemv.findViewById(R.id.list_image);
                    return mAFPageView;
                }
            }

        }
        return null;
    }

    /**
     * Action 1 inserts a new page at the front. The page being shown first has its thumbnail
     * rebuilt from its layer and bitmap, then the new page info goes to index 0 of the view
     * model's list and the pager jumps to 0. Other action values are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EvtActionPage event) {
        if (event.action == 1) {
            int idx = getCurIdx();
            if (idx > -1) {
                if (vm.getCurrentDataSource().size() > idx) {
                    AFPageInfo mAFPageInfo = vm.getCurrentDataSource().get(idx);
                    View prevIV = pageViewPager.findViewWithTag(mAFPageInfo.pageNum);
                    if (prevIV != null) {
                        AFPageView mAFPageView = (AFPageView) prevIV.findViewById(R.id.list_image);
                        ViewUtil.PageViewBuildThumbnail(mAFPageView.softwareLayer, mAFPageView.pageBitmap, mAFPageInfo);
                    }
                }
            }
            vm.getCurrentDataSource().add(0, event.mAFPageInfo);
            scrollToPosition(0);

        }
    }

    /**
     * Leaves record playback: releases the playback group, makes both stroke layers visible, shows
     * the page's last drawn state and refreshes lbtn2.
     */
    void showPathPlayer() {
        playbackViewModel.group_release();
        AFPageView mAFPageView = getCurrentPageView();
        if (mAFPageView!=null) {
            mAFPageView.softwareLayer.setVisibility(View.VISIBLE);
            mAFPageView.hardwareLayer.setVisibility(View.VISIBLE);
            mAFPageView.showLast();
        }
        updateLbtn2Visibility();
    }

    /**
     * Acts only in play mode with a page view. It releases any group, hands the page size, the
     * page's stroke paths and the zoom layer's image size to the playback view model so frames are
     * drawn on the page's scale, resets offsetGroup to 0 and hides both stroke layers so that only
     * the animation layer shows the replay.
     */
    void showRecordPlayer() {

        AFPageView mAFPageView=getCurrentPageView();
        if (viewMode.getValue() == InnerPageModePlay && mAFPageView != null) {

            playbackViewModel.group_release();
            playbackViewModel.setFrameData(vm.getCurBookInfo().getPageWidth(), vm.getCurBookInfo().getPageHeight(),
                    mAFPageView.writePaths,
                    mAFPageView.zoomLayer.getController().getSettings().getImageW(),
                    mAFPageView.zoomLayer.getController().getSettings().getImageH());
            playbackViewModel.offsetGroup = 0;

            mAFPageView.softwareLayer.setVisibility(View.INVISIBLE);
            mAFPageView.hardwareLayer.setVisibility(View.INVISIBLE);
            mAFPageView.invalidateLayers();
            mAFPageView.animtest1();
        }

    }

    /**
     * Sets the seek bar and both time labels from a percentage. Times are formatted as mm:ss in
     * UTC so a millisecond span is not shifted by the device time zone. Example in record mode:
     * progress 25 of a 120000 ms group gives 00:30 elapsed and -01:30 remaining. The pattern has
     * no hour field, so a span of 61 minutes 40 seconds shows as 01:40.
     */
    void updateProgress(float progress) {
        replaySeekBar.setProgress((int)progress);
        AFPageView mAFPageView=getCurrentPageView();

        if (mAFPageView !=null) {
            SimpleDateFormat sdf = new SimpleDateFormat("mm:ss", Locale.getDefault());
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
            long curms, remainms;
            if (playerMode.getValue()==InnerPagePlayerModePath) {
                curms = (long)((progress / 100) * mAFPageView.getPlayerPathDur());
                remainms = mAFPageView.getPlayerPathDur() - curms;
                String curtimestring = sdf.format(new Date(curms));
                String remaintimestring = sdf.format(new Date(remainms));
                curTimeText.setText(curtimestring);
                remainTimeText.setText("-" + remaintimestring);

            } else if (playerMode.getValue()==InnerPagePlayerModeRecord) {
                if (recordGroup!=null) {
                    curms = (long)(progress / 100 * recordGroup.getDurationMS());
                    remainms = recordGroup.getDurationMS() - curms;
                    String curtimestring = sdf.format(new Date(curms));
                    String remaintimestring = sdf.format(new Date(remainms));
                    curTimeText.setText(curtimestring);
                    remainTimeText.setText("-" + remaintimestring);
                }
            }
        }

    }

    /**
     * Returns true only when the drawer was open and is now closed. Selecting tab 0 then sets
     * playerMode to path mode through the tab listener, whether tab 0 was selected or reselected.
     */
    public boolean closeRecordDrawerIfShowing() {
        if (fg_drawerRecordList !=null && fg_drawerRecordList.isDrawerOpen()) {

            fg_drawerRecordList.closeDrawer();
            binding.tab.getTabAt(0).select();
            return true;
        }
        return false;
    }

    /**
     * Shows one panel at a time. The recorder row is hidden outright; the color, width and eraser
     * panels toggle and hide their siblings. Opening the width or eraser panel re-clicks the
     * button for the level in use, so its highlight matches GlobalObj and, for pen widths, the
     * width action is posted again.
     */
    void switchPanel(View v) {
        if (v==binding.recoderLayout) {
            v.setVisibility(View.INVISIBLE);
            binding.colorpanel.setVisibility(View.INVISIBLE);
            binding.widthLayout.setVisibility(View.INVISIBLE);
            binding.eraserwidthLayout.setVisibility(View.INVISIBLE);

        } else if (v==binding.colorpanel) {
            v.setVisibility(v.getVisibility() == View.INVISIBLE ? View.VISIBLE:View.INVISIBLE);
            binding.widthLayout.setVisibility(View.INVISIBLE);
            binding.eraserwidthLayout.setVisibility(View.INVISIBLE);
        } else if (v == binding.widthLayout) {

            v.setVisibility(v.getVisibility() == View.INVISIBLE ? View.VISIBLE:View.INVISIBLE);
            if (v.getVisibility() ==View.VISIBLE) {
                for (int i=0;i<widthButtons.size();i++) {
                    if (GlobalObj.getInstance().lineWidthUsing==i) {
                        widthButtons.get(i).performClick();
                    }
                }
            }
            binding.colorpanel.setVisibility(View.INVISIBLE);
            binding.eraserwidthLayout.setVisibility(View.INVISIBLE);
        } else if (v == binding.eraserwidthLayout) {
            v.setVisibility(v.getVisibility() == View.INVISIBLE ? View.VISIBLE:View.INVISIBLE);
            if (v.getVisibility() ==View.VISIBLE) {
                for (int i=0;i<eraserWidthButtons.size();i++) {
                    if (GlobalObj.getInstance().lineWidthEraserUsing==i) {
                        eraserWidthButtons.get(i).performClick();
                    }
                }
            }
            binding.colorpanel.setVisibility(View.INVISIBLE);
            binding.widthLayout.setVisibility(View.INVISIBLE);
        }


        // While serviceRecording is not 101 the recorder row takes the place of a panel that ended
        // hidden, and is hidden when one is open; at 101 it stays hidden.
        if (recordViewModel.serviceRecording.get() != 101) {
            if (v.getVisibility() == View.INVISIBLE)
                binding.recoderLayout.setVisibility(View.VISIBLE);
            else {
                binding.recoderLayout.setVisibility(View.INVISIBLE);
            }
        } else {
            binding.recoderLayout.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Builds the page title. For note books it is the notebook title, then the tag title if any,
     * then "p." and the page title, e.g. "Math Notes p.3" or "Math Notes Ch2 p.3"; it is empty
     * when no notebook is selected. For boards the tag title replaces the page title when present.
     * An empty list or an index past the end leaves the title empty.
     */
    void updateTitle2() {
        int idx = getCurIdx();
        String pagenum = "";
        if (vm.getCurrentDataSource().size() > 0) {
            if (vm.getCurrentDataSource().size() > idx) {
                AFPageInfo mAFPageInfo = vm.getCurrentDataSource().get(idx);
                pagenum = mAFPageInfo.title;
                if (vm.getCurBookInfo().isBoard() == false) {
                    if (vm.getSelectedNoteBook() != null && vm.getSelectedNoteBook().info != null) {
                        pagenum = String.format(Locale.getDefault(), "%s%s p.%s", vm.getSelectedNoteBook().info.title, mAFPageInfo.tagtitle != null ? (" " + mAFPageInfo.tagtitle) : "", pagenum);
                    } else {
                        pagenum = "";
                    }
                } else {
                    pagenum = mAFPageInfo.tagtitle != null ? mAFPageInfo.tagtitle : pagenum;
                }
            }
        }

        binding.curPageTitle.setText(pagenum);
        updateLbtn2Visibility();

    }

    /**
     * Hides lbtn2 in play mode. Otherwise it is fully opaque when the visible page has strokes in
     * realtimeAddPaths, which btnUndoClick can remove, and dimmed to alpha 0.3 when there are
     * none.
     */
    void updateLbtn2Visibility() {
        if (pageFragmentCallback.isInPlayMode()) {
            parentActivity.mActivityPagevcBinding.lbtn2.setVisibility(View.GONE);
        } else {
            parentActivity.mActivityPagevcBinding.lbtn2.setVisibility(View.VISIBLE);
            AFPageView pageView = getCurrentPageView();
            if (pageView != null && pageView.realtimeAddPaths.size() > 0) {
                parentActivity.mActivityPagevcBinding.lbtn2.setAlpha(1.0f);
            } else {
                parentActivity.mActivityPagevcBinding.lbtn2.setAlpha(0.3f);
            }
        }
    }

    /**
     * Redraws both selector icons for the current mode: in erase mode the pen icon uses the
     * ic_pen_short image and the eraser button ic_eraser, otherwise ic_pen and ic_eraser_short.
     * The pen image is tinted with the color in use.
     */
    void updateWidthSelectIcon() {
        boolean erase = GlobalObj.getInstance().eraseMode;
        int color = GlobalObj.getInstance().getLineColorUsing();
        Bitmap penDrawable = null;
        if (erase == true) {
            penDrawable = ViewUtil.tintablePenImageWithOriginalImageRes(getActivity(), "ic_pen_short", color);
            binding.eraserwidthsel.setImageResource(R.mipmap.ic_eraser);
        } else {
            penDrawable = ViewUtil.tintablePenImageWithOriginalImageRes(getActivity(), "ic_pen", color);
            binding.eraserwidthsel.setImageResource(R.mipmap.ic_eraser_short);
        }
        binding.widthsel.setImageBitmap(penDrawable);
    }

    /**
     * Applies a view mode to the layout. Landscape removes the pager margins; portrait gives it 64
     * dp top and bottom margins (unit 1 in applyDimension is dp, e.g. 192 px at density 3). View
     * mode shows the stroke layers and the page chrome and allows swiping; play mode shows the
     * animation layer, hides every panel, locks swiping, selects tab 0 and shows the intro hints.
     * Both modes then choose the player mode and reset playback and progress.
     */
    void onViewModeChanged(Integer integer) {
        if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (binding.viewpager2.getLayoutParams() instanceof  ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams)binding.viewpager2.getLayoutParams()).setMargins(0, 0, 0, 0);
                binding.viewpager2.requestLayout();
            }
        } else {
            if (binding.viewpager2.getLayoutParams() instanceof  ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams)binding.viewpager2.getLayoutParams()).setMargins(0, (int)TypedValue.applyDimension(1, 64.0F, requireActivity().getResources().getDisplayMetrics()), 0, (int)TypedValue.applyDimension(1, 64.0F, requireActivity().getResources().getDisplayMetrics()));
                binding.viewpager2.requestLayout();
            }
        }
        if (integer == InnerPageModeView) {//view mode
            if (getCurrentPageView() != null) {
                getCurrentPageView().animationLayer.setVisibility(View.INVISIBLE);
                getCurrentPageView().hardwareLayer.setVisibility(View.VISIBLE);
            }

            showPathPlayer();
            if (this.isChangeOrientationEnabled()) {
                binding.curPageTitle.setVisibility(View.VISIBLE);
                binding.viewerLayout.setVisibility(View.VISIBLE);
            }
            binding.tab.setVisibility(View.INVISIBLE);
            playerLayout.setVisibility(View.INVISIBLE);
            pageViewPager.setUserInputEnabled(true);
            // Entering view mode forgets the loaded group, so the next play session looks the
            // page's groups up again.
            recordGroup = null;
        } else if (integer == InnerPageModePlay) {// player mode

            // The activity's rBtn2 is hidden for play mode; this method does not show it again for
            // view mode.
            if (getActivity()!=null && ((PageViewControlActivity)getActivity()).mActivityPagevcBinding.rBtn2!=null) {
                ((PageViewControlActivity) getActivity()).mActivityPagevcBinding.rBtn2.setVisibility(View.GONE);
            }

            if (getCurrentPageView() != null) {
                getCurrentPageView().animationLayer.setVisibility(View.VISIBLE);
                getCurrentPageView().hardwareLayer.setVisibility(View.INVISIBLE);
                getCurrentPageView().onChangedToPlayerMode(0);
            }
            binding.curPageTitle.setVisibility(View.INVISIBLE);
            binding.widthLayout.setVisibility(View.INVISIBLE);
            binding.colorpanel.setVisibility(View.INVISIBLE);
            binding.recoderLayout.setVisibility(View.INVISIBLE);
            binding.viewerLayout.setVisibility(View.GONE);
            binding.eraserwidthLayout.setVisibility(View.INVISIBLE);
            binding.tab.setVisibility(View.VISIBLE);

            pageViewPager.setUserInputEnabled(false);
            binding.tab.getTabAt(0).select();
            if (this.isChangeOrientationEnabled()) {
                playerLayout.setVisibility(View.VISIBLE);
            }

            // Two chained hints: one on tab 0 and, once the user clicks it, one on tab 1. The
            // usage ids let the library show each hint once; exceptions while building or showing
            // them are caught and dropped.
            try {
                new MaterialIntroView.Builder(getActivity())
                        .enableDotAnimation(false)
                        .enableIcon(false)
                        .setFocusGravity(FocusGravity.CENTER)
                        .setFocusType(Focus.MINIMUM)
                        .setDelayMillis(1)
                        .enableFadeAnimation(false)
                        .performClick(true)
                        .setInfoText(getString(R.string.spotlight_hinttext_playertab0))
                        .setTarget(binding.tab.getTabAt(0).view)
                        .setUsageId("playertab0") //THIS SHOULD BE UNIQUE ID
                        .dismissOnTouch(true)
                        .setListener(new MaterialIntroListener() {
                            @Override
                            public void onUserClicked(String materialIntroViewId) {
                                new MaterialIntroView.Builder(getActivity())
                                        .enableDotAnimation(false)
                                        .enableIcon(false)
                                        .setFocusGravity(FocusGravity.CENTER)
                                        .setFocusType(Focus.MINIMUM)
                                        .setDelayMillis(1)
                                        .enableFadeAnimation(false)
                                        .performClick(true)
                                        .setInfoText(getString(R.string.spotlight_hinttext_playertab1))
                                        .setTarget(binding.tab.getTabAt(1).view)
                                        .setUsageId("playertab1") //THIS SHOULD BE UNIQUE ID
                                        .dismissOnTouch(true)
                                        .setListener(new MaterialIntroListener() {
                                            @Override
                                            public void onUserClicked(String materialIntroViewId) {
                                            }
                                        }).show();
                            }
                        }).show();
            } catch (Exception e) {
                // the intro hint is optional; failures are ignored
            }

        }

        // This runs after both branches, so view mode also resets playerMode, which in turn runs
        // playerModeObserver and resets the player.
        if (playLastRecordWhenRecordMode) {
            playerMode.setValue(InnerPagePlayerModeRecord);
        } else {
            playerMode.setValue(InnerPagePlayerModePath);
        }
        playbackViewModel.group_release();
        updateProgress(0);
    }

    AlertDialog confirmDownloadDialog;

    /**
     * Starts or stops recording for the current page, asking for RECORD_AUDIO first.
     * Util.checkPermissions returns the permissions still missing; if any, a Snackbar near the top
     * gives the reason and the activity requests them with request code 4102.
     * onRecordPermissionGranted makes the same start call once access is given.
     */
    public void checkPermissionsAndRecord() {
        // With no activity, or no page in the adapter, there is no page to record against.
        if (getActivity() == null || mAFPageInfoAdapter.getData().size() == 0)
            return;
        if (!marshmallow) {
            recordViewModel.startStopRecording((AFPageInfo) mAFPageInfoAdapter.getData().get(getCurIdx()),1);
            return;
        }
        String[] permissions = Util.checkPermissions(getActivity(), Manifest.permission.RECORD_AUDIO);
        if (permissions.length > 0) {
            Snackbar mSnackbar = Snackbar.make(this.binding.getRoot(),
                    R.string.PERMISSION_REASON_RECORD, Snackbar.LENGTH_LONG);
            View mView = mSnackbar.getView();
            FrameLayout.LayoutParams params =
                    (FrameLayout.LayoutParams)mView.getLayoutParams();
            // The Snackbar is moved to the top with a 300 px margin; the cast takes its layout
            // params to be FrameLayout params.
            params.gravity = Gravity.TOP;
            params.topMargin = 300;
            mView.setLayoutParams(params);
            mSnackbar.show();
            getActivity().requestPermissions(permissions, 4102);
        } else {
            // Recording runs from view mode, so play mode is left first.
            if (viewMode.getValue() != InnerPageModeView) {
                viewMode.setValue(InnerPageModeView);
            }
            recordViewModel.startStopRecording((AFPageInfo) mAFPageInfoAdapter.getData().get(getCurIdx()),1);
        }
    }

    /**
     * Makes the same start/stop call for the current page as checkPermissionsAndRecord, but
     * without leaving play mode first.
     */
    public void onRecordPermissionGranted() {
        if (recordViewModel !=null) {

            recordViewModel.startStopRecording((AFPageInfo) mAFPageInfoAdapter.getData().get(getCurIdx()),1);
        }
    }

    /**
     * Built during construction with the no-argument Handler, so it uses the looper of the
     * constructing thread. Message 0 carries an elapsed playback offset from
     * secondsElapsedCallback; it turns the record start plus that offset into a percentage of the
     * group, updates progress while playerState is 0 or 1, and repaints the animation layer for a
     * non-zero offset.
     */
    private final Handler myHandler = new Handler() {
        @Override

        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                if(recordGroup !=null) {
                    long offset = msg.arg1;

                    // Example: a record starting 10000 after the group start, offset 5000, group
                    // 60000 long gives (10000 + 5000) / 60000 * 100 = 25.
                    long curmills = getPlaybackViewModel(InnerPageFragment.this).getRecordingData().starttimestamp + offset;
                    int progress = (int) ((double)(curmills - recordGroup.group.startTimestamp) / recordGroup.getDurationMS() * 100);
                    if (getPlaybackViewModel(InnerPageFragment.this).playerState.get() == 0
                            || getPlaybackViewModel(InnerPageFragment.this).playerState.get() == 1) {
                        if (getActivity() != null) {
                            // On the main thread runOnUiThread runs the update at once instead of
                            // posting it.
                            getActivity().runOnUiThread(()->{
                                updateProgress(progress);
                            });

                        }
                    }

                    AFPageView mAFPageView = getCurrentPageView();
                    if(mAFPageView !=null) {
                        if (offset!=0) {
                            mAFPageView.invalidateAnimationLayer();
                        }
                    }
                }

            }
        }
    };
    /**
     * Any Integer posted on the event bus reaches this method and is shown as a recording offset
     * on the visible page; 0 is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Integer ms) {
        AFPageView mAFPageView = getCurrentPageView();
        if (mAFPageView!=null) {
            if (ms!=0) {
                mAFPageView.showRecordingOffset(ms);
            }
        }
    }
    /**
     * Acts only on EVBUS_PATHDATA_LOADDONE and only with a page view. In play mode it re-prepares
     * whichever player is active, since the paths it uses have just loaded; otherwise it refreshes
     * lbtn2.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(String path) {
        AFPageView mAFPageView = getCurrentPageView();
        if (mAFPageView!=null) {
            if (InnerPageFragment.EVBUS_PATHDATA_LOADDONE.equals(path)) {
                if (pageFragmentCallback.isInPlayMode()) {
                    if (pageFragmentCallback.isInPlayRecordingMode()) {
                        showRecordPlayer();
                    } else {
                        showPathPlayer();
                    }
                } else {
                    updateLbtn2Visibility();
                }
            }


        }
    }

    /**
     * Finds the page view by the tag getCurPageNum() returns, then its list_image child. Returns
     * null while that page is not attached, which most callers check.
     */
    @Override
    AFPageView getCurrentPageView() {
        View mView = pageViewPager.findViewWithTag(getCurPageNum());
        if (mView!=null) {
            AFPageView mAFPageView = (AFPageView)mView.findViewById(R.id.list_image);
            return mAFPageView;
        }
        return null;
    }

    /**
     * Callback handed to the adapter in ready(). Page views ask it for the modes, book info, page
     * info and playback view model, and report slider progress, player preparation and finished
     * drawing through it.
     */
    IInnerPageFragment pageFragmentCallback = new IInnerPageFragment() {
        // At most one loading popup is held; onPlayerPreparing dismisses a showing one before
        // creating the next.
        LoadingPopupView loadingPopup;

        // Decides whether the orientation button applies to a page. The book comes from the page's
        // spec id, or the current book when the spec id is 0 or has no match. Note books get the
        // button only when wider than tall; any other book gets it. The return value says whether
        // landscape is allowed for the page.
        boolean applyOrientationVisibility(AFPageInfo newPageInfo) {
            BookInfo tBookInfo = null;
            if (newPageInfo.specid != 0) {
                tBookInfo = GlobalObj.getInstance().mConnGetBooksRM.getBookInfoBySpecid(newPageInfo.specid);
                if (tBookInfo == null) {
                    tBookInfo = GlobalObj.getInstance().getCurBookInfo();
                }
            } else {
                tBookInfo = GlobalObj.getInstance().getCurBookInfo();
            }
            if (tBookInfo.isNote() && tBookInfo.getPageWidth() > tBookInfo.getPageHeight()) {
                binding.btnChangeOrientation.setVisibility(View.VISIBLE);
                return true;
            } else if (tBookInfo.isNote()) {
                binding.btnChangeOrientation.setVisibility(View.INVISIBLE);
                return false;
            }
            binding.btnChangeOrientation.setVisibility(View.VISIBLE);
            return true;
        }

        @Override
        public void onConvertCall(AFPageInfo newPageInfo) {
            // Landscape is used only when it is allowed for the page and the stored preference
            // prefKeyBooleanBigBoardIsLandscape is true; every other case forces portrait.
            // Example: a note book taller than wide stays portrait even with the preference on.
            if (applyOrientationVisibility(newPageInfo)
                    && GlobalPrefObj.getInstance().getBoolean("prefKeyBooleanBigBoardIsLandscape",false)) {
                changeOrientation(Configuration.ORIENTATION_LANDSCAPE);
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else {
                changeOrientation(Configuration.ORIENTATION_PORTRAIT);
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }

        @Override
        public void onPlayerPreparing() {
            if (loadingPopup!=null && loadingPopup.isShown()) {
                loadingPopup.dismiss();
                loadingPopup = null;
            }
            // Play stays disabled until onPlayerPrepared turns it back on; the popup can't be
            // dismissed by a touch outside it.
            playerPlayButton.setEnabled(false);
            loadingPopup = (LoadingPopupView) new XPopup.Builder(getContext())
                    .dismissOnTouchOutside(false)
                    .asLoading()
                    .show();
            loadingPopup.show();

        }

        @Override
        public void onPlayerPrepared() {
            // The UI work is posted with runOnUiThread, so it happens on the UI thread whichever
            // thread reports the preparation.
            getActivity().runOnUiThread(() -> {

                if (loadingPopup!=null) {
                    loadingPopup.dismiss();
                    loadingPopup = null;
                }
                playerPlayButton.setEnabled(true);
            });

        }

        @Override
        public RecordGroupPlaybackViewModel getRecordGroupPlaybackViewModel() {
            return getPlaybackViewModel(InnerPageFragment.this);
        }

        @Override
        public boolean isInPlayMode() {
            return viewMode.getValue() == InnerPageModePlay;
        }

        @Override
        public int getViewMode() {
            return viewMode.getValue().intValue();
        }
        @Override
        public void logString(String str) {
        }
        @Override
        public boolean isInPlayRecordingMode() {
            return viewMode.getValue() == InnerPageModePlay && (playerMode.getValue()== InnerPagePlayerModeRecord);
        }

        @Override
        public BookInfo itemBookInfo(View view) {
            // The view argument is not read; the book is resolved from the current page's spec id.
            AFPageInfo mAFPageInfo = vm.getCurrentDataSource().get(getCurIdx());
            BookInfo tBookInfo = GlobalObj.getInstance().mConnGetBooksRM.getBookInfoBySpecid(mAFPageInfo.specid);
            return tBookInfo;
        }
        @Override
        public AFPageInfo getAFPageInfo() {
            return vm.getCurrentDataSource().get(getCurIdx());
        }


        // Reads the hotspot configuration through the hidden getWifiApConfiguration method by
        // reflection. Any failure, such as a missing method or a refused call, is printed and null
        // is returned.
        public String getHotspotSSID() {
            String ssid = null;
                try {
                    WifiManager manager = (WifiManager) getActivity().getSystemService(Context.WIFI_SERVICE);
                    Method getWifiApConfiguration = manager.getClass().getMethod("getWifiApConfiguration");
                    WifiConfiguration configuration = (WifiConfiguration) getWifiApConfiguration.invoke(manager);
                    if (configuration != null) {
                        ssid = configuration.SSID;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            return ssid;
        }

        @Override
        public int sliderProgress() {
            return replaySeekBar.getProgress();
        }

        @Override
        public void updateSlider(AFPageView mAFPageView, float curms, float length) {
             // Turns a path position into a percentage, e.g. 3000 of 12000 ms gives 25. The bar
             // only moves forward, unless it sits at its max, so an update behind the bar's
             // position is not shown. When the position equals the length the bar goes back to 0
             // and the button shows play.
             int a = (int)(curms/length * 100);
            if (replaySeekBar.getProgress() < a || replaySeekBar.getProgress() == replaySeekBar.getMax()) {
                updateProgress(a);
            }
            if (curms == length) {
                updateProgress(0);
                playerPlayButton.setImageResource(R.mipmap.play24);
            }
        }

        @Override
        public void endOnDraw(View view, Bitmap bitmap) {
            // Finished drawings are forwarded to the activity only when lastPosition is 0 and the
            // pager is idle, so drawings finished during a swipe are not forwarded.
            if (lastPosition == 0 && pageViewPager.getScrollState() == ViewPager2.SCROLL_STATE_IDLE) {
                List<AFPageInfo> source = vm.getCurrentDataSource();
                if (source.size() > getCurIdx()) {
                    parentActivity.iPageViewController.endDraw(view, bitmap, source.get(getCurIdx()));
                }
            }
        }
    };

    @Override
    public void onStart() {
        super.onStart();
        // Event bus registration follows start and stop, so dots, page events and strings posted
        // while the fragment is stopped are not delivered here.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Wires everything that needs both the binding and the activity-scoped view models: the width
     * button lists, both view models, LiveData observers on the view lifecycle, observable-field
     * callbacks that onDestroyView removes, every click and seek listener and the color palette.
     * It ends by calling ready() and then the base class's onViewCreated.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The order of these adds sets each button's level: list index equals the level kept in
        // GlobalObj.
        eraserWidthButtons.add(binding.eraserwidthlv1);
        eraserWidthButtons.add(binding.eraserwidthlv2);
        eraserWidthButtons.add(binding.eraserwidthlv3);
        eraserWidthButtons.add(binding.eraserwidthlv4);
        eraserWidthButtons.add(binding.eraserwidthlv5);
        widthButtons.add(binding.widthlv1);
        widthButtons.add(binding.widthlv2);
        widthButtons.add(binding.widthlv3);
        widthButtons.add(binding.widthlv4);
        widthButtons.add(binding.widthlv5);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Built with a cancel button and an empty message only; this method does not show it.
        confirmDownloadDialog = builder.setCancelable(false).setTitle(R.string.dialog_confirm_download_msg).setMessage("")
                .setNegativeButton(R.string.dialog_normal_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).create();
        playbackViewModel = new ViewModelProvider(requireActivity()).get(RecordGroupPlaybackViewModel.class);
        // These observers use the view lifecycle, so they stop when the view is destroyed without
        // being removed by hand.
        playbackViewModel.getSliderOffsetLive().observe(getViewLifecycleOwner(), sliderOffsetObserver);
        playbackViewModel.getFrameUpdateLive().observe(getViewLifecycleOwner(), frameUpdateObserver);
        recordViewModel = new ViewModelProvider(requireActivity()).get(RecordViewModel.class);
        // Exposes the record view model and this fragment to the layout's data binding.
        binding.setViewModel(recordViewModel);
        binding.setViewModel1(this);
        // Each elapsed tick goes to myHandler as message 0 with the value in arg1, so the progress
        // math runs on the handler's looper. Ticks are dropped while no group is loaded.
        playbackViewModel.secondsElapsed.addOnPropertyChangedCallback(secondsElapsedCallback = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                ObservableInt elapsed = (ObservableInt) sender;
                if (recordGroup != null) {
                    Message message = Message.obtain();
                    message.what = 0;
                    message.arg1 = elapsed.get();
                    getMyHandler(InnerPageFragment.this).sendMessage(message);
                }
            }
        });
        // Mirrors playback state. With a page view, state 0 disables paper functions and shows
        // pause, and any other state shows play; state 3 seeks to the end of the record being
        // played, and -1 resets progress. Paper functions are turned back on for any non-zero
        // state, with or without a page view.
        playbackViewModel.playerState.addOnPropertyChangedCallback(playerStateCallback = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                ObservableInt state = (ObservableInt) sender;
                if (getCurrentPageView() != null) {
                    if (state.get() == 0) {
                        GlobalObj.getInstance().setPaperFunctionEnable(false);
                        playerPlayButton.setImageResource(R.mipmap.pause24);
                    } else {
                        playerPlayButton.setImageResource(R.mipmap.play24);
                    }
                    if (state.get() == 3) {
                        RecordGroupPlaybackViewModel playback = getPlaybackViewModel(InnerPageFragment.this);
                        int found = -1;
                        // The loop has no break, so if ids repeat the last match is used.
                        for (int i = 0; i < playback.group.records.size(); i++) {
                            if (playback.group.records.get(i).Id == playback.getRecordingData().Id) {
                                found = i;
                            }
                        }
                        if (found != -1) {
                            EntityRecordFile record = playback.group.records.get(found);
                            // The seek target is that record's end relative to the group start: a
                            // record starting at 20000 after the group start with duration 5000
                            // seeks to 25000.
                            playback.recordingSeekTo(record.starttimestamp + (long) record.duration
                                    - playback.group.group.startTimestamp);
                        }
                    }
                    if (state.get() == -1 && getActivity() != null) {
                        requireActivity().runOnUiThread(() -> updateProgress(0));
                    }
                }
                if (state.get() != 0) {
                    GlobalObj.getInstance().setPaperFunctionEnable(true);
                }
            }
        });
        // Reflects recording status on the UI thread. Statuses 102 and 103 set their own record
        // menu icon and disable player, share, delete and recognition; every other status restores
        // the initial icon, hides the recorder row and enables them again. switchPanel then runs
        // on the recorder row and reads serviceRecording again, showing the row for any status but
        // 101.
        recordViewModel.serviceRecording.addOnPropertyChangedCallback(serviceRecordingCallback = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (sender instanceof ObservableInt) {
                    final int status = ((ObservableInt) sender).get();
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (status != 103 && status != 102) {
                                    binding.recMenu.setImageResource(R.mipmap.ic_recording_init);
                                    binding.recoderLayout.setVisibility(View.INVISIBLE);
                                    binding.playerList.setEnabled(true);
                                    binding.share.setEnabled(true);
                                    binding.deletepage.setEnabled(true);
                                    binding.textRecog.setEnabled(true);
                                } else {
                                    if (status == 103) {
                                        binding.recMenu.setImageResource(R.mipmap.ic_rec_status_pause);
                                    } else if (status == 102) {
                                        binding.recMenu.setImageResource(R.mipmap.ic_rec_status_recording);
                                    }
                                    binding.playerList.setEnabled(false);
                                    binding.share.setEnabled(false);
                                    binding.deletepage.setEnabled(false);
                                    binding.textRecog.setEnabled(false);
                                }
                                switchPanel(binding.recoderLayout);
                            }
                        });
                    }
                }
            }
        });
        // Example: 125 seconds shows as 02:05.
        recordViewModel.secondsElapsed.observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer seconds) {
                int total = seconds;
                secondsElapsedText.setText(String.format("%02d:%02d", total / 60, total % 60));
            }
        });
        // One-shot: after the first layout the tab bar's width is known, half of it goes into
        // tabMinWidth, and the listener removes itself so later layouts leave the value alone.
        binding.tab.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                tabMinWidth.set(binding.tab.getWidth() / 2);
                binding.tab.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        // Tab 1 is the record player and tab 0 the path player. On tab 1 in record mode already,
        // the page's groups are loaded and the latest is played; otherwise playerMode switches and
        // its observer shows the chosen player.
        binding.tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                if (tab.getPosition() == 1) {
                    if (playerMode.getValue() == InnerPagePlayerModeRecord) {
                        loadRecordGroupAsync();
                    } else {
                        playerMode.setValue(InnerPagePlayerModeRecord);
                    }
                } else if (tab.getPosition() == 0) {
                    playerMode.setValue(InnerPagePlayerModePath);
                }
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getPosition() == 1) {
                    // Only a real selection of tab 1 sets openRecordDrawerByDefault; reselecting
                    // it does not.
                    openRecordDrawerByDefault = true;
                    if (playerMode.getValue() == InnerPagePlayerModeRecord) {
                        loadRecordGroupAsync();
                    } else {
                        playerMode.setValue(InnerPagePlayerModeRecord);
                    }
                } else if (tab.getPosition() == 0) {
                    playerMode.setValue(InnerPagePlayerModePath);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }
        });
        viewMode.observe(getViewLifecycleOwner(), viewModeObserver);
        playerMode.observe(getViewLifecycleOwner(), playerModeObserver);
        widthLevel1Button.setOnClickListener(widthClickListener);
        widthLevel2Button.setOnClickListener(widthClickListener);
        widthLevel3Button.setOnClickListener(widthClickListener);
        binding.widthlv4.setOnClickListener(widthClickListener);
        binding.widthlv5.setOnClickListener(widthClickListener);
        binding.eraserwidthlv1.setOnClickListener(eraserClickListener);
        binding.eraserwidthlv2.setOnClickListener(eraserClickListener);
        binding.eraserwidthlv3.setOnClickListener(eraserClickListener);
        binding.eraserwidthlv4.setOnClickListener(eraserClickListener);
        binding.eraserwidthlv5.setOnClickListener(eraserClickListener);
        binding.btnFuncMore.setOnClickListener(v -> rBtn2Pressed());
        widthSelectButton = binding.widthsel;
        // skips 10 seconds backward or forward in the active player
        View.OnClickListener skipClickListener = v -> {
            int skipMs;
            if (v == binding.playerBackward10) {
                skipMs = -10000;
            } else if (v == binding.playerForward10) {
                skipMs = 10000;
            } else {
                skipMs = 0;
            }
            if (getCurrentPageView() != null && playerMode.getValue() != null) {
                if (playerMode.getValue() == InnerPagePlayerModePath) {
                    int pathDur = getCurrentPageView().getPlayerPathDur();
                    float ratio = replaySeekBar.getProgress() / 100.0F;
                    float pathDurF = pathDur;
                    // Path example: progress 50 of a 30000 ms path plus 10000 gives min(25000,
                    // 30000) = 25000, i.e. progress 83. Targets below 0 are taken as 0 and targets
                    // past the end as the full length.
                    int target = Math.min((int) (ratio * pathDurF) + skipMs, pathDur);
                    int progress = (int) ((target >= 0 ? target : 0) / pathDurF * 100.0F);
                    getCurrentPageView().showprogress(progress);
                    updateProgress(progress);
                } else if (playerMode.getValue() == InnerPagePlayerModeRecord) {
                    if (recordGroup != null) {
                        // Same arithmetic on the group's length. The seek is skipped for a group
                        // of zero length, but progress is still updated.
                        int groupDur = (int) recordGroup.getDurationMS();
                        float ratio = replaySeekBar.getProgress() / 100.0F;
                        float groupDurF = groupDur;
                        int target = Math.min((int) (ratio * groupDurF) + skipMs, groupDur);
                        float newRatio = (target >= 0 ? target : 0) / groupDurF;
                        long durationMS = recordGroup.getDurationMS();
                        if (durationMS != 0L) {
                            playbackViewModel.recordingSeekTo((long) (durationMS * newRatio));
                            getCurrentPageView().invalidateAnimationLayer();
                        }
                        updateProgress(newRatio * 100.0F);
                    }
                }
            }
        };
        binding.playerBackward10.setOnClickListener(skipClickListener);
        binding.playerForward10.setOnClickListener(skipClickListener);
        // A view holds one click listener, so the speed popup listener set below takes the place
        // of this one.
        binding.playerChangespeed.setOnClickListener(v -> getCurrentPageView().changespeed(2.0F));
        // Acts only in play mode with a page view. Path mode toggles the stroke animation from the
        // bar's position and sets the icon from the result. In record mode with a group,
        // playRecordStatus 0 toggles group play and pause at the bar's time; any other status
        // starts playRecord at that time, releasing the group first when the status is 2. With no
        // group, the page's groups are looked up off the main thread and the last one is played.
        playerPlayButton.setOnClickListener(v -> {
            AFPageView mAFPageView = getCurrentPageView();
            if (mAFPageView != null && viewMode.getValue() != InnerPageModeView
                    && viewMode.getValue() == InnerPageModePlay) {
                if (playerMode.getValue() == InnerPagePlayerModePath) {
                    mAFPageView.anim_play_pause(replaySeekBar.getProgress());
                    if (mAFPageView.isAnimating()) {
                        playerPlayButton.setImageResource(R.mipmap.pause24);
                    } else {
                        playerPlayButton.setImageResource(R.mipmap.play24);
                    }
                } else if (playerMode.getValue() == InnerPagePlayerModeRecord) {
                    if (recordGroup != null) {
                        int playRecordStatus = playbackViewModel.playRecordStatus;
                        if (playRecordStatus == 0) {
                            playbackViewModel.group_play_pause((long) (recordGroup.getDurationMS() * (replaySeekBar.getProgress() / 100.0F)));
                        } else {
                            if (playRecordStatus == 2) {
                                playbackViewModel.group_release();
                            }
                            playRecord(recordGroup, (long) (recordGroup.getDurationMS() * (replaySeekBar.getProgress() / 100.0F)));
                        }
                    } else {
                        AFPageInfo pageInfo = vm.getCurrentDataSource().get(getCurIdx());
                        // A new single-thread executor is made per click; the lookup stores the
                        // last group found in recordGroup, and the result is handled on the main
                        // executor.
                        ListeningExecutorService boss = MoreExecutors.listeningDecorator(Executors.newSingleThreadExecutor());
                        Futures.addCallback(boss.submit(new Callable<RecordGroupAndAllRecords>() {
                            @Override
                            public RecordGroupAndAllRecords call() throws Exception {
                                List<RecordGroupAndAllRecords> groups = findRecordGroups(pageInfo.rawpage, pageInfo.rawsubpage);
                                if (groups != null) {
                                    recordGroup = groups.get(groups.size() - 1);
                                    return recordGroup;
                                }
                                return null;
                            }
                        }), new FutureCallback<RecordGroupAndAllRecords>() {
                            @Override
                            public void onSuccess(final RecordGroupAndAllRecords result) {
                                RecordGroupAndAllRecords group = recordGroup;
                                if (group != null) {
                                    playRecord(group, (long) (group.getDurationMS() * (replaySeekBar.getProgress() / 100.0F)));
                                }
                            }

                            @Override
                            public void onFailure(Throwable thrown) {
                            }
                        }, ContextCompat.getMainExecutor(AppController.getInstance()));
                    }
                }
            }
        });
        binding.playerChangespeed.setOnClickListener(v -> {
            AFPageView mAFPageView = getCurrentPageView();
            if (mAFPageView == null) {
                return;
            }
            // Six speeds with labels built by float concatenation, so they read 0.5X, 1.0X up to
            // 8.0X; the chosen position picks the factor passed to the page view's changespeed.
            float[] speeds = {0.5F, 1.0F, 1.5F, 2.0F, 4.0F, 8.0F};
            String[] speedItems = new String[6];
            for (int i = 0; i < 6; i++) {
                speedItems[i] = speeds[i] + "X";
            }
            AttachListPopupView speedPopup = new XPopup.Builder(getContext()).atView(binding.playerChangespeed)
                    .asAttachList(speedItems, null, new OnSelectListener() {
                        @Override
                        public void onSelect(int position, String text) {
                            mAFPageView.changespeed(speeds[position]);
                        }
                    });
            speedPopup.setAlpha(0.8F);
            speedPopup.show();
        });
        // Each tap goes through the permission check, which also toggles recording off when it is
        // running.
        recStartButton.setOnClickListener(v -> checkPermissionsAndRecord());
        recPauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getRecordViewModel(InnerPageFragment.this).pauseRecording();
            }
        });
        recStopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getRecordViewModel(InnerPageFragment.this).stopRecording();
            }
        });
        binding.colorsel.setOnClickListener(v -> {
            // The color can't change while erasing; a toast says so instead of the palette
            // opening.
            if (GlobalObj.getInstance().eraseMode) {
                Toasty.info(getActivity(), getString(R.string.HINT_CANTSELCOLOR_WHEN_ERASER), Toast.LENGTH_SHORT).show();
            } else {
                switchPanel(binding.colorpanel);
            }
        });
        // Opening the pen width panel leaves erase mode and allows page swiping again; the eraser
        // button below does the opposite and locks swiping while erasing.
        widthSelectButton.setOnClickListener(v -> {
            switchPanel(binding.widthLayout);
            pageViewPager.setUserInputEnabled(true);
            GlobalObj.getInstance().setEraseMode(false);
            if (getCurrentPageView() != null) {
                getCurrentPageView().bEraseMode = false;
            }
            updateWidthSelectIcon();
        });
        binding.eraserwidthsel.setOnClickListener(v -> {
            switchPanel(binding.eraserwidthLayout);
            pageViewPager.setUserInputEnabled(false);
            GlobalObj.getInstance().setEraseMode(true);
            if (getCurrentPageView() != null) {
                getCurrentPageView().bEraseMode = true;
            }
            updateWidthSelectIcon();
        });
        // User drags take effect at once: path mode shows the animation at that percentage, record
        // mode sets the group offset (40 of a 50000 ms group gives 20000) and repaints. Only user
        // changes in play mode act; updateProgress sets the bar with fromUser false, so its
        // changes are ignored here.
        replaySeekBar = (AppCompatSeekBar) view.findViewById(R.id.replay_seekbar);
        replaySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // playback state captured when the user starts dragging
            int stateBeforeTracking;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    AFPageView mAFPageView = getCurrentPageView();
                    if (mAFPageView != null && viewMode.getValue() == InnerPageModePlay) {
                        if (playerMode.getValue() == InnerPagePlayerModePath) {
                            mAFPageView.showprogress(progress);
                        } else if (playerMode.getValue() == InnerPagePlayerModeRecord) {
                            if (recordGroup != null) {
                                float ratio = progress / 100.0F;
                                long durationMS = recordGroup.getDurationMS();
                                if (durationMS != 0L) {
                                    getPlaybackViewModel(InnerPageFragment.this)._setRecordingOffset(recordGroup, (long) (durationMS * ratio));
                                    mAFPageView.invalidateAnimationLayer();
                                }
                            }
                        }
                    }
                }
            }

            // Playback is paused for the drag and its prior state saved, so onStopTrackingTouch
            // resumes only what was playing. For records the saved value is playRecordStatus and a
            // resume happens when it was 0; for paths 1 records that the animation was running.
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (playerMode.getValue() == InnerPagePlayerModeRecord && recordGroup != null) {
                    stateBeforeTracking = getPlaybackViewModel(InnerPageFragment.this).playRecordStatus;
                    getPlaybackViewModel(InnerPageFragment.this).group_pause();
                    return;
                }
                if (playerMode.getValue() == InnerPagePlayerModePath) {
                    AFPageView mAFPageView = getCurrentPageView();
                    if (mAFPageView != null) {
                        stateBeforeTracking = mAFPageView.isAnimating() ? 1 : 0;
                        if (mAFPageView.isAnimating()) {
                            mAFPageView.anim_play_pause(replaySeekBar.getProgress());
                        }
                    }
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (playerMode.getValue() == InnerPagePlayerModeRecord && recordGroup != null) {
                    if (stateBeforeTracking == 0) {
                        float ratio = seekBar.getProgress() / 100.0F;
                        long durationMS = recordGroup.getDurationMS();
                        getPlaybackViewModel(InnerPageFragment.this).group_play_pause((long) (durationMS * ratio));
                    }
                } else if (playerMode.getValue() == InnerPagePlayerModePath) {
                    AFPageView mAFPageView = getCurrentPageView();
                    if (stateBeforeTracking == 1) {
                        mAFPageView.anim_play_pause(replaySeekBar.getProgress());
                    }
                }
            }
        });
        shareButton = (ImageButton) view.findViewById(R.id.share);
        // Bottom-sheet items 0 to 4 map to sharebook in modes 2 and 1 and shareHistoryPageVideo in
        // modes 5, 6 and 4, for the current page only through a one-item subList; the share menu
        // in rBtn2Pressed uses the same mapping.
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharePageDialog = new BottomSheetSharePageDialogFragment(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onClick(@NonNull BaseQuickAdapter adapter, @NonNull View itemView, int position) {
                        List<AFPageInfo> lastDatasource = vm.getCurrentDataSource();
                        if (position == 0) {
                            Util.sharebook(vm.getSelectedNoteBook(), lastDatasource.subList(getCurIdx(),getCurIdx() + 1),2,null);
                        } else if (position == 1) {
                            Util.sharebook(vm.getSelectedNoteBook(), lastDatasource.subList(getCurIdx(),getCurIdx() + 1),1,null);
                        } else if (position == 2) {
                            Util.shareHistoryPageVideo(vm.getCurBookInfo(), lastDatasource.get(getCurIdx()), 5);
                        } else if (position == 3) {
                            Util.shareHistoryPageVideo(vm.getCurBookInfo(), lastDatasource.get(getCurIdx()), 6);
                        } else if (position == 4) {
                            Util.shareHistoryPageVideo(vm.getCurBookInfo(), lastDatasource.get(getCurIdx()), 4);
                        }
                        sharePageDialog.dismiss();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sharePageDialog.dismiss();
                    }
                });
                sharePageDialog.showNow(getActivity().getSupportFragmentManager(), null);
            }
        });
        view.findViewById(R.id.pagetag).setOnClickListener(v -> {
            // Showing again scrolls to idxWillLoad, so back returns to the page tagged.
            vm.idxWillLoad = getCurIdx();
            vm.selectedAFPageInfo.set((AFPageInfo) vm.getCurrentDataSource().get(getCurIdx()));
            ((PageViewControlActivity) getActivity()).addPagetagSettingFragment();
        });
        deletePageButton = (ImageButton) view.findViewById(R.id.deletepage);
        // After confirmation, deletes every stored path of the current page on a background
        // thread: note books find paths by pageNum, boards by the book's pagefrom and the sub
        // page. The index is taken at click time, so the item rebound afterwards is the page that
        // was current then.
        deletePageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<AFPageInfo> source = vm.getCurrentDataSource();
                int idx = getCurIdx();
                if (source == null || idx < 0 || source.size() <= idx) {
                    return;
                }
                AFPageInfo pageInfo = source.get(idx);
                new AlertDialog.Builder(getActivity())
                        .setTitle(R.string.PAGEVC_TOPMENU_DELETE)
                        .setNegativeButton(R.string.dialog_normal_cancel, null)
                        .setPositiveButton(R.string.dialog_normal_confirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ListeningExecutorService boss = MoreExecutors.listeningDecorator(Executors.newSingleThreadExecutor());
                                boss.submit(new Runnable() {
                                    @Override
                                    public void run() {
                                        WritePathRepository mWritePathRepository = new WritePathRepository(AppController.getInstance());
                                        List<EntityWritePath> paths;
                                        if (vm.getCurBookInfo().isBoard() == false) {
                                            paths = mWritePathRepository.findPathsByPage((int) pageInfo.pageNum);
                                        } else {
                                            paths = mWritePathRepository.findBoardPathsBySubPage((int) vm.getCurBookInfo().pagefrom, (int) pageInfo.pageNum);
                                        }
                                        for (EntityWritePath path : paths) {
                                            mWritePathRepository.deleteById(path.Id);
                                        }
                                        if (getActivity() != null) {
                                            getActivity().runOnUiThread(() -> mAFPageInfoAdapter.notifyItemChanged(idx));
                                        }
                                    }
                                });
                            }
                        }).show();
            }
        });
        playerListButton = (ImageButton) view.findViewById(R.id.player_list);
        playerListButton.setEnabled(false);
        playerListButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewMode.setValue(InnerPageModePlay);
            }
        });
        // The order matches strokeColors: the first row of buttons, then the second, so button52
        // is the last slot, the one that opens the free picker.
        ImageButton[] colorButtons = new ImageButton[]{
                binding.button11, binding.button21, binding.button31, binding.button41, binding.button51,
                binding.button12, binding.button22, binding.button32, binding.button42, binding.button52
        };
        View.OnClickListener colorClickListener = v -> {
            for (int i = 0; i < colorButtons.length; i++) {
                if (v == colorButtons[i]) {
                    setStrokeColor(strokeColors[i]);
                }
            }
        };
        // Both arrays have ten entries, so each slot is set up; the i < 10 check keeps a longer
        // palette from indexing past the buttons.
        for (int i = 0; i < strokeColors.length; i++) {
            if (i < 10) {
                if (i == strokeColors.length - 1) {
                    // the last slot opens a free color picker
                    colorButtons[i].setImageResource(R.mipmap.baseline_color_lens_black_48);
                    colorButtons[i].setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            com.skydoves.colorpickerview.ColorPickerDialog.Builder pickerBuilder = new com.skydoves.colorpickerview.ColorPickerDialog.Builder(getActivity())
                                    .setTitle("ColorPicker Dialog")
                                    .setPreferenceName("MyColorPickerDialog")
                                    .setNegativeButton(getString(R.string.dialog_normal_confirm),
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialogInterface, int which) {
                                                    dialogInterface.dismiss();
                                                }
                                            })
                                    .attachAlphaSlideBar(true)
                                    .attachBrightnessSlideBar(true)
                                    .setBottomSpace(12);
                            // The picker view is kept in a field. Colors the user picks become the
                            // stroke color at once, and the fromUser check ignores changes made by
                            // code, such as setInitialColor after the dialog is shown.
                            colorPickerView = pickerBuilder.getColorPickerView();
                            FlagView flagView = new BubbleFlag(getActivity());
                            flagView.setFlagMode(FlagMode.FADE);
                            colorPickerView.setFlagView(flagView);
                            colorPickerView.setColorListener(new ColorEnvelopeListener() {
                                @Override
                                public void onColorSelected(ColorEnvelope envelope, boolean fromUser) {
                                    if (fromUser) {
                                        setStrokeColor(envelope.getColor());
                                    }
                                }
                            });
                            colorPickerAlertDialog = pickerBuilder.show();
                            colorPickerView.setInitialColor(GlobalObj.getInstance().getLineColorUsing());
                        }
                    });
                } else {
                    colorButtons[i].setBackgroundColor(strokeColors[i]);
                    colorButtons[i].setOnClickListener(colorClickListener);
                }
            }
        }
        // Applies the stored color at start-up, which also tints button52 and redraws the pen
        // icon.
        setStrokeColor(GlobalObj.getInstance().getLineColorUsing());
        // Ints.indexOf returns -1 when the stored color is not a palette entry, e.g. one chosen in
        // the free picker; the palette dialog then preselects black. The dialog is built with 4
        // columns and swatch size 2.
        int colorIndex = Ints.indexOf(strokeColors, GlobalObj.getInstance().getLineColorUsing());
        colorPickerDialog = ColorPickerDialog.newInstance(R.string.color_picker_default_title, strokeColors,
                colorIndex == -1 ? Color.BLACK : strokeColors[colorIndex], 4, 2);
        colorPickerDialog.setOnColorSelectedListener(new ColorPickerSwatch.OnColorSelectedListener() {
            @Override
            public void onColorSelected(int color) {
                GlobalObj.getInstance().setLineColorUsing(color);
                updateWidthSelectIcon();
            }
        });
        // Flips the stored landscape preference and rebinds all pages; the orientation itself
        // changes when onConvertCall next reads the preference.
        binding.btnChangeOrientation.setOnClickListener(v -> {
            boolean landscape = GlobalPrefObj.getInstance().getBoolean("prefKeyBooleanBigBoardIsLandscape", false);
            GlobalPrefObj.getInstance().setBoolean("prefKeyBooleanBigBoardIsLandscape", !landscape);
            mAFPageInfoAdapter.notifyDataSetChanged();
        });
        // ready() needs the binding and the record view model set up above.
        ready();
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Creates the adapter on an empty list and attaches it, turns off RecyclerView view caching
     * and prefetching so off-screen pages are neither kept nor built ahead, installs a one-shot
     * layout listener for a queued dot and listeners that refresh title and button states on
     * layout and page changes, then scrolls to any pending index and tells the activity this
     * fragment is shown.
     */
    @Override
    public void ready() {
        super.ready();
        mAFPageInfoAdapter = new AFPageInfoAdapter(pageViewPager,this, R.layout.list_image_item,new ArrayList<AFPageInfo>(),vm);
        pageViewPager.setAdapter(mAFPageInfoAdapter);
        RecyclerView recyclerView = ((RecyclerView) pageViewPager.getChildAt(0));
        recyclerView.setItemViewCacheSize(0);
        recyclerView.getLayoutManager().setItemPrefetchEnabled(false);
        pageLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Runs once, after the first layout: a queued dot moves the pager to its page. The
                // dot leaves the queue only if its page was found, its index becoming the pending
                // one at once, and the jump waits 1000 ms.
                if (vm != null && vm.qEvtActionDot().size() > 0) {
                    EvtActionDot mEvtActionDot = vm.qEvtActionDot().peek();
                    int idx = IdxForPageNum(mEvtActionDot);
                    if (idx != -1) {
                        vm.qEvtActionDot().poll();
                        vm.idxWillLoad = idx;
                    }
                    Log.e("onGlobalLayout", "setCurrentItem " + idx);
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (idx >= 0) {
                                pageViewPager.setCurrentItem(idx, false);
                            }

                        }
                    }, 1000);
                }

                pageViewPager.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        };
        pageViewPager.getViewTreeObserver().addOnGlobalLayoutListener(pageLayoutListener);

        // Runs on every layout of the pager. With a page at the current index it refreshes the
        // title, enables the page actions when serviceRecording is 101, and plays the latest
        // record once if playLastRecordOnLoad is set; with no page there it disables all page
        // actions.
        pageViewPager.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                int idx = getCurIdx();
                if (mAFPageInfoAdapter.getItems().size() > idx) {
                    updateTitle2();
                    if (getRecordViewModel(InnerPageFragment.this).serviceRecording.get() == 101) {
                        binding.deletepage.setEnabled(true);
                        binding.share.setEnabled(true);
                        binding.playerList.setEnabled(true);
                        binding.recMenu.setEnabled(true);
                        binding.textRecog.setEnabled(true);
                    }
                    if (playLastRecordOnLoad) {
                        playLastRecordOnLoad = false;
                        playLastRecord();
                    }
                } else {
                    binding.textRecog.setEnabled(false);
                    binding.deletepage.setEnabled(false);
                    binding.share.setEnabled(false);
                    binding.playerList.setEnabled(false);
                    binding.recMenu.setEnabled(false);
                }

            }
        });

        // When a swipe settles, the page becomes the active sub page in GlobalObj, kept separately
        // for A4 and board books, the pending index follows it, and recording stops, so a
        // recording ends with its page. When a drag starts, the outgoing page's thumbnail is
        // rebuilt from its bitmap.
        pageViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                int idx = getCurIdx();
                if (idx < 0 || vm.getCurrentDataSource() == null) {
                    return;
                }

                if (state == ViewPager2.SCROLL_STATE_IDLE) {
                    AFPageView mAFPageView=getCurrentPageView();
                    List<AFPageInfo> source = vm.getCurrentDataSource();
                    if (source.size() > idx) {
                        AFPageInfo item = source.get(idx);
                        if (vm.getCurBookInfo().isA4()) {
                            GlobalObj.getInstance().setG_activedSubPageForA4(item.rawpage, (int)item.pageNum);
                        } else if (vm.getCurBookInfo().isBoard()) {
                            GlobalObj.getInstance().setG_activedSubPageForBoard(item.rawpage, (int)item.pageNum);
                        }
                        vm.idxWillLoad = idx;
                        getRecordViewModel(InnerPageFragment.this).stopRecording();
                        if (mAFPageView!=null) {
                            mAFPageView.post(new Runnable() {
                                @Override
                                public void run() {
                                    Picture p = mAFPageView.showingPicture;
                                }
                            });
                        }
                    }
                } else if (state == ViewPager2.SCROLL_STATE_DRAGGING) {
                    AFPageView mAFPageView=getCurrentPageView();

                    List<AFPageInfo> source = vm.getCurrentDataSource();
                    if (source != null) {
                        AFPageInfo item = null;
                        if (source.size() > idx) {
                            item = source.get(idx);
                        }
                        if (mAFPageView != null && mAFPageView.pageBitmap != null) {
                            ViewUtil.PageViewBuildThumbnail(mAFPageView.hardwareLayer, mAFPageView.pageBitmap, item);
                        }
                    }
                }
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                updateTitle2();
                vm.getCurrentDataSource().size();
            }
        });
        // A pending index left from before the view was rebuilt is restored here with the view
        // model's list.
        if (vm.idxWillLoad != -1) {
            mAFPageInfoAdapter.submitList(vm.getCurrentDataSource());
            scrollToPosition(vm.idxWillLoad);
        }
        mAFPageInfoAdapter.iIInnerPageFragment = pageFragmentCallback;
        mAFPageInfoAdapter.setOnGestureListener(gestureListener);
        parentActivity.iPageViewController.fragementAction(selfFragment, PageViewControlActivity.FragmentAction.InnerFragActionTapShow);
    }

    ViewTreeObserver.OnGlobalLayoutListener pageLayoutListener;

    /**
     * Rebuilds the thumbnail of the entry at the current index in the previous book's list, using
     * the first laid-out page view. Nothing happens without a previous book, with an index past
     * that list, or without a bitmap.
     */
    public void saveCurrentPageViewThumbBeforeChange(EvtActionDot dot) {
        int idx = getCurIdx();
        AFPageView mAFPageView1 = getFirstPageView();
        if (dot.prevBookInfo != null) {
            if (vm.getDataSource(dot.prevBookInfo).size() > idx) {
                AFPageInfo mAFPageInfo = vm.getDataSource(dot.prevBookInfo).get(idx);
                if (mAFPageView1!=null && mAFPageView1.pageBitmap!=null) {
                    ViewUtil.PageViewBuildThumbnail(mAFPageView1.hardwareLayer, mAFPageView1.pageBitmap, mAFPageInfo);
                }
            }
        }
    }
    /**
     * Makes idx the pending index and moves the pager there without animation; ViewPager2 clamps
     * an index past the end to the last page. Before leaving a page whose rawpage or rawsubpage
     * differs from the target, the leaving page's thumbnail is rebuilt. When idx is already
     * current the item is rebound with notifyItemChanged, so the same call also refreshes the
     * page. Negative indexes are ignored.
     */
    public void scrollToPosition(int idx) {
        Log.e("inn","scrollToPosition " + idx);
        if (idx >= 0) {
            int originIdx = getCurIdx();
            vm.idxWillLoad = idx;
            AFPageView mAFPageView = getCurrentPageView();

            if (vm.getCurrentDataSource().size() > idx) {
                AFPageInfo mAFPageInfo = vm.getCurrentDataSource().get(idx);
                AFPageInfo mAFPageInfoorigin = null;
                if (vm.getCurrentDataSource().size() > originIdx) {
                    mAFPageInfoorigin = vm.getCurrentDataSource().get(originIdx);
                }
                if (mAFPageView!=null && mAFPageView.pageBitmap!=null) {
                    if (mAFPageInfoorigin != null && (mAFPageInfoorigin.rawpage != mAFPageInfo.rawpage || mAFPageInfoorigin.rawsubpage != mAFPageInfo.rawsubpage)) {
                        ViewUtil.PageViewBuildThumbnail(mAFPageView.softwareLayer, mAFPageView.pageBitmap, mAFPageInfoorigin);
                    }
                }
            }

            if (originIdx==idx) {
                if (pageViewPager.getCurrentItem()!=idx) {
                    pageViewPager.setCurrentItem(idx, false);
                } else {
                    mAFPageInfoAdapter.notifyItemChanged(idx);
                }
            } else {
                pageViewPager.setCurrentItem(idx, false);
            }

        }
    }

    /**
     * Undoes the latest stroke drawn in this session on the visible page: takes it off
     * realtimeAddPaths and writePaths, deletes it from the database by id, redraws and refreshes
     * lbtn2. Strokes loaded from storage are not in realtimeAddPaths, so they are not undone here.
     */
    public void btnUndoClick() {

        AFPageView mAFPageView = getCurrentPageView();
        if (mAFPageView ==null) {
            return;
        }
        if (mAFPageView.realtimeAddPaths.size() > 0) {

            WritePathRepository mWritePathRepository = new WritePathRepository(AppController.getInstance());
            EntityWritePath path = mAFPageView.realtimeAddPaths.remove(mAFPageView.realtimeAddPaths.size() - 1);
            int found = mAFPageView.writePaths.indexOf(path);
            if (found >= 0) {
                mAFPageView.writePaths.remove(found);
            }
            mWritePathRepository.deleteById(path.Id);
            mAFPageView.undo();
            updateLbtn2Visibility();
        }


    }

    /**
     * The pager's current item, or -1 before the pager exists.
     */
    @Override
    public int getCurIdx() {
        int i = -1;
        i = pageViewPager!=null? (int)pageViewPager.getCurrentItem() : -1;
        return i;
    }

    /**
     * Pauses group playback and saves a thumbnail of the first laid-out page view as the current
     * index's page.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (playbackViewModel!=null) {
            playbackViewModel.group_pause();
        }
        AFPageView mAFPageView = getFirstPageView();
        int idx = getCurIdx();
        if (idx != -1 && mAFPageView !=null && vm.getCurrentDataSource().size() > idx) {

            AFPageInfo item = vm.getCurrentDataSource().get(idx);
            if (mAFPageView.pageBitmap!=null) {
                ViewUtil.PageViewBuildThumbnail(mAFPageView.hardwareLayer, mAFPageView.pageBitmap, item);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    Random random = new Random();
    public void addSimulateData() {
    }

    /**
     * Looks up the current page's record groups on a new single-thread executor: the page-info
     * rows for its rawpage and rawsubpage, then the groups of the first row. On the main executor
     * the last group in the list is played from offset 0 with the drawer default turned off.
     * playLastRecordWhenRecordMode is cleared at once, before the lookup finishes.
     */
    public void playLastRecord() {
        ListeningExecutorService boss = MoreExecutors.listeningDecorator(Executors.newSingleThreadExecutor());
        ListenableFuture<List<RecordGroupAndAllRecords>> future = boss.submit(new Callable<List<RecordGroupAndAllRecords>>() {
            @Override
            public List<RecordGroupAndAllRecords> call() throws Exception {
                AFPageInfo pageinfo = vm.getCurrentDataSource().get(getCurIdx());
                PageInfoRepository mPageInfoRepository = new PageInfoRepository(AppController.getInstance());
                List<PageInfoWithRecord> record = mPageInfoRepository.findByPageSubpage(pageinfo.rawpage, pageinfo.rawsubpage);
                if (record.size() > 0) {
                    EntityRecordGroupRepository mEntityRecordGroupRepository = new EntityRecordGroupRepository(AppController.getInstance());
                    List<RecordGroupAndAllRecords> results = mEntityRecordGroupRepository.find(record.get(0).info.Id);
                    return results;
                }
                return null;

            }
        });
        Futures.addCallback(
                future,
                new FutureCallback<List<RecordGroupAndAllRecords>>() {
                    @Override
                    public void onSuccess(final List<RecordGroupAndAllRecords> mmRecordGroupAndAllRecords) {
                        if (mmRecordGroupAndAllRecords!=null) {
                            if (mmRecordGroupAndAllRecords.size()>0) {
                                setbDefaultOpenDrawer(false);
                                playRecord(mmRecordGroupAndAllRecords.get(mmRecordGroupAndAllRecords.size()-1), 0);
                            }
                        }
                    }

                    // A failed lookup is ignored and nothing is played.
                    public void onFailure(Throwable thrown) {

                    }
                },
                ContextCompat.getMainExecutor(AppController.getInstance())
        );
        playLastRecordWhenRecordMode = false;
    }

    /**
     * Pauses the path animation and runs the same lookup as playLastRecord, but reads the page
     * from the adapter's items. LoadRecordGroupsCallback runs on the executor thread; the second
     * callback runs on the main executor and plays the last group from offset 0.
     */
    void loadRecordGroupAsync() {
        AFPageView mAFPageView = getCurrentPageView();
        if (mAFPageView!=null) {
            mAFPageView.anim_pause();
        }
        ListeningExecutorService boss = MoreExecutors.listeningDecorator(Executors.newSingleThreadExecutor());
        ListenableFuture<List<RecordGroupAndAllRecords>> future = boss.submit(new Callable<List<RecordGroupAndAllRecords>>() {
            @Override
            public List<RecordGroupAndAllRecords> call() throws Exception {
                AFPageInfo pageinfo = mAFPageInfoAdapter.getItems().get(getCurIdx());
                PageInfoRepository mPageInfoRepository = new PageInfoRepository(AppController.getInstance());
                List<PageInfoWithRecord> record = mPageInfoRepository.findByPageSubpage(pageinfo.rawpage, pageinfo.rawsubpage);
                if (record.size() > 0) {
                    EntityRecordGroupRepository mEntityRecordGroupRepository = new EntityRecordGroupRepository(AppController.getInstance());
                    List<RecordGroupAndAllRecords> results = mEntityRecordGroupRepository.find(record.get(0).info.Id);
                    return results;
                }
                return null;

            }
        });
        // The same groups fill the record drawer (fg_drawerRecordList).
        Futures.addCallback(future, new LoadRecordGroupsCallback(this), boss);
        Futures.addCallback(
                future,
                new FutureCallback<List<RecordGroupAndAllRecords>>() {
                    @Override
                    public void onSuccess(final List<RecordGroupAndAllRecords> mmRecordGroupAndAllRecords) {
                        if (mmRecordGroupAndAllRecords!=null) {
                            if (mmRecordGroupAndAllRecords.size()>0) {
                                setbDefaultOpenDrawer(false);
                                playRecord(mmRecordGroupAndAllRecords.get(mmRecordGroupAndAllRecords.size()-1), 0);
                            }
                        }
                    }

                    public void onFailure(Throwable thrown) {

                    }
                },
                ContextCompat.getMainExecutor(AppController.getInstance())
        );
    }

    /**
     * Loads a group into the record player. If a group is loaded and playerState is 0, that
     * playback is released and the layer repainted first. The group then goes into recordGroup and
     * the playback view model, frame data is set from the page's paths and the zoom image size,
     * the player seeks to offset and the group play status is set to 0.
     */
    public void playRecord(RecordGroupAndAllRecords mRecordGroupAndAllRecords1, long offset) {
        AFPageView mAFPageView =getCurrentPageView();
        if (mAFPageView == null) {
            return;
        }
        if (recordGroup!=null) {
            if (playbackViewModel.playerState.get()==0) {
                playbackViewModel.group_release();
                mAFPageView.invalidateAnimationLayer();
            }
        }
        // Clears every queued offset message, so progress computed against the previous group
        // can't arrive after the switch.
        myHandler.removeCallbacksAndMessages(null);
        recordGroup = mRecordGroupAndAllRecords1;
        playbackViewModel.group = mRecordGroupAndAllRecords1;
        playbackViewModel.setFrameData(vm.getCurBookInfo().getPageWidth(), vm.getCurBookInfo().getPageHeight(),
                mAFPageView.writePaths,
                mAFPageView.zoomLayer.getController().getSettings().getImageW(),
                mAFPageView.zoomLayer.getController().getSettings().getImageH());
        playbackViewModel.recordingSeekTo(offset);
        playbackViewModel.setGroupPlayStatus(0);
    }

    /**
     * Set on the adapter in ready(); only a confirmed single tap acts. In record play mode the tap
     * looks for the stroke under the finger and plays its recording from the tapped dot; in every
     * mode the tap is then reported to the activity.
     */
    GestureController.OnGestureListener gestureListener = new GestureController.OnGestureListener() {
        AFPageView mAFPageView;
        @Override
        public void onDown(@NonNull MotionEvent event) {
        }

        @Override
        public void onUpOrCancel(@NonNull MotionEvent event) {

        }

        @Override
        public boolean onSingleTapUp(@NonNull MotionEvent event) {
            return false;
        }

        @Override
        public boolean onSingleTapConfirmed(@NonNull MotionEvent event) {
            event.getAction();

            AFPageView mAFPageView = getCurrentPageView();
            if (mAFPageView == null) {
                return false;
            }
            if (viewMode.getValue() == InnerPageModePlay && playerMode.getValue() == InnerPagePlayerModeRecord) {
                float vieww = mAFPageView.zoomLayer.getController().getSettings().getImageW();
                float viewh = mAFPageView.zoomLayer.getController().getSettings().getImageH();
                // Example: an image 1000 wide at zoom 2 gives revw 2000; with pan x -500, a tap at
                // x 500 lands at (500 + 500) / 2000 = 0.5 of the page width.
                float revw = vieww * mAFPageView.zoomLayer.getController().getState().getZoom();
                float revh = viewh * mAFPageView.zoomLayer.getController().getState().getZoom();
                float rx = mAFPageView.zoomLayer.getController().getState().getX();
                float ry = mAFPageView.zoomLayer.getController().getState().getY();
                float fx = event.getX();
                float fy = event.getY();

                float w = GlobalObj.getInstance().getCurBookInfo().getPageWidth();
                float h = GlobalObj.getInstance().getCurBookInfo().getPageHeight();
                // tap position converted to page coordinates
                final int tapX = (int) ((fx - rx) / revw * w);
                final int tapY = (int) ((fy - ry) / revh * h);
                ListeningExecutorService boss = MoreExecutors.listeningDecorator(Executors.newSingleThreadExecutor());
                ListenableFuture<TapPlayObj> futureiofetchnewdata = boss.submit(new Callable<TapPlayObj>() {
                    @Override
                    public TapPlayObj call() throws Exception {
                        // Hit tolerance in page units: path bounds grow by 100 on each side, and a
                        // dot counts as tapped when both axis distances are under 100. Example: a
                        // tap at (500,300) hits a dot at (560,250) but not one at (610,300).
                        final int touchthr = 100;
                        WritePathRepository mWritePathRepository = new WritePathRepository(AppController.getInstance());
                        RecordFileRepository mRecordFileRepository = new RecordFileRepository(AppController.getInstance());
                        AFPageInfo item = vm.getCurrentDataSource().get(getCurIdx());

                        List<EntityWritePath> paths = null;
                        if (vm.getCurBookInfo().isBoard() == false) {
                            paths = mWritePathRepository.findPathsByPage((int) item.pageNum);
                        } else {
                            paths = mWritePathRepository.findBoardPathsBySubPage((int) vm.getCurBookInfo().pagefrom, (int) item.pageNum);
                        }

                        for (EntityWritePath path : paths) {
                            // lastDrawIdx is reset and the bezier path rebuilt at page scale so
                            // its bounds are in the same coordinates as the tap.
                            path.lastDrawIdx = 0;
                            RectF r = new RectF();
                            path.buildBezierPath((int) vm.getCurBookInfo().getPageWidth(), (int) vm.getCurBookInfo().getPageHeight(),
                                    (int) w, (int) h
                            );
                            path.fullPath.computeBounds(r, true);
                            r.inset(-touchthr, -touchthr);
                            if (r.contains(tapX, tapY)) {
                                EntityRecordFile record = mRecordFileRepository.findById(path.recordId);
                                if (record != null) {
                                    for (int k = 0; k < path.dots.size(); k++) {
                                        EntityDot point = path.dots.get(k);
                                        if (Math.abs(point.X - tapX) < touchthr && Math.abs(point.Y - tapY) < touchthr) {

                                            // The first group holding a record with the path's
                                            // record id is used; the offset is the dot's timestamp
                                            // minus that group's start.
                                            List<RecordGroupAndAllRecords> mRecordGroupAndAllRecordsList = findRecordGroups((int) item.rawpage, (int) item.rawsubpage);
                                            if (mRecordGroupAndAllRecordsList != null) {
                                                for (int iii = 0; iii < mRecordGroupAndAllRecordsList.size(); iii++) {
                                                    for (int jjj = 0; jjj < mRecordGroupAndAllRecordsList.get(iii).records.size(); jjj++) {
                                                        if (mRecordGroupAndAllRecordsList.get(iii).records.get(jjj).Id == record.Id) {
                                                            return new TapPlayObj(mRecordGroupAndAllRecordsList.get(iii),(int)(point.timestamp - mRecordGroupAndAllRecordsList.get(iii).group.startTimestamp));
                                                        }
                                                    }
                                                }
                                            }

                                        }
                                    }
                                }
                            }
                        }
                        return null;

                    }
                });
                // The callback runs on the executor thread, so playback is started through
                // runOnUiThread.
                Futures.addCallback(
                        futureiofetchnewdata,
                        new FutureCallback<TapPlayObj>() {
                            @Override
                            public void onSuccess(final TapPlayObj mTapPlayObj) {
                                if (mTapPlayObj != null) {
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {

                                            playRecord(mTapPlayObj.mRecordGroupAndAllRecords, mTapPlayObj.timeOffset);

                                        }
                                    });
                                }
                            }

                            public void onFailure(Throwable thrown) {

                            }
                        },
                        boss
                );


            }
            // Runs for every confirmed tap, even while the record lookup above is still running;
            // returning false leaves the tap unconsumed.
            if (parentActivity.iPageViewController != null) {
                List<AFPageInfo> lastDatasource = vm.getCurrentDataSource();
                int idx = getCurIdx();
                parentActivity.iPageViewController.pageItemTapped(selfFragment, idx, lastDatasource.get(idx));
            }
            return false;
        }

        public void onMove(@NonNull MotionEvent event) {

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
    };

    /**
     * Lays out for an orientation before the activity rotates: margins as in onViewModeChanged
     * and, in portrait, the title and bars by view mode. A one-shot layout listener waits for the
     * pager's right edge to change, then reloads and rebinds all pages at the new size and removes
     * itself. Nothing happens while the fragment is not added.
     */
    public void changeOrientation(int screenOrientation) {
        if (!isAdded()) {
            return;
        }
        if (screenOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (binding.viewpager2.getLayoutParams() instanceof  ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams)binding.viewpager2.getLayoutParams()).setMargins(0, 0, 0, 0);
                binding.viewpager2.requestLayout();
            }
        } else {
            if (binding.viewpager2.getLayoutParams() instanceof  ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams)binding.viewpager2.getLayoutParams()).setMargins(0, (int)TypedValue.applyDimension(1, 64.0F, requireActivity().getResources().getDisplayMetrics()), 0, (int)TypedValue.applyDimension(1, 64.0F, requireActivity().getResources().getDisplayMetrics()));
                binding.viewpager2.requestLayout();
            }

            if (viewMode.getValue() == InnerPageModeView) {
                binding.curPageTitle.setVisibility(View.VISIBLE);
                binding.viewerLayout.setVisibility(View.VISIBLE);
            } else {
                binding.curPageTitle.setVisibility(View.GONE);
                binding.viewerLayout.setVisibility(View.GONE);
                binding.colorpanel.setVisibility(View.GONE);
                binding.recoderLayout.setVisibility(View.GONE);
                binding.widthLayout.setVisibility(View.GONE);
            }

        }
        binding.viewpager2.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (right != oldRight) {
                    reload();
                    mAFPageInfoAdapter.notifyDataSetChanged();
                    binding.viewpager2.removeOnLayoutChangeListener(this);
                }
            }
        });
    }
    /**
     * Rebinds the pager to the view model's list and lands on the right page, except in play mode.
     * With no adapter or no list it only clears queued book actions. Otherwise a queued dot picks
     * the page and its action is reposted, else the pending index does. Then a queued AddNewPage
     * action stops recording, rebuilds the thumbnail of the page after the current one and scrolls
     * to 0, and an action of any other type is removed unused; with no action, another queued dot
     * moves there and forces view mode.
     */
    @Override
    public void reload() {
        if (viewMode.getValue() == InnerPageModePlay) {
            return;
        }
        Log.e("newp", "reload");
        if (mAFPageInfoAdapter ==null || vm.getCurrentDataSource() == null) {
            Log.e("newp", "2");
            if (vm!=null && vm.qBookInfoAction()!=null) {
                vm.qBookInfoAction().clear();
            }
            return;
        }

        List<AFPageInfo> lastDatasource = vm.getCurrentDataSource();

        if (lastDatasource.size() > 0) {

            mAFPageInfoAdapter.submitList(lastDatasource);
            pageViewPager.setAdapter(mAFPageInfoAdapter);
            Log.e("newp", "" + vm.idxWillLoad);
            if (vm.qEvtActionDot().size() > 0) {
                EvtActionDot dot = vm.qEvtActionDot().poll();
                scrollToPosition(IdxForPageNum(dot));
                if (dot.action.getaction_type()!= BookInfoAction.BookInfoActionType.BookInfoActionNone.ordinal()) {
                    EventBus.getDefault().post(dot.action);
                }
                
            } else {
                scrollToPosition(vm.idxWillLoad);
            }
            getCurIdx();
            if (lastDatasource.size() > 0) {

                if (vm.qBookInfoAction().size() > 0) {// handle new page in page, change by show page
                    BookInfoAction action = (BookInfoAction) vm.qBookInfoAction().poll();
                    int actiontype = action.getaction_type();
                    if (actiontype == BookInfoAction.BookInfoActionType.BookInfoActionAddNewPage.ordinal()) {
                        recordViewModel.stopRecording();
                        if (lastDatasource.size() > getCurIdx()+1) {
                            AFPageInfo pageInfo2 = lastDatasource.get(getCurIdx()+1);
                            View prevIV = pageViewPager.findViewWithTag(pageInfo2.pageNum);
                            if (prevIV != null) {
                                AFPageView prevPageView = (AFPageView) prevIV.findViewById(R.id.list_image);
                                if (prevPageView!=null) {
                                    Log.e("newp",String.format("%d %d",pageInfo2.rawpage,pageInfo2.rawsubpage));
                                    ViewUtil.PageViewBuildThumbnail(prevPageView.softwareLayer, prevPageView.pageBitmap, pageInfo2);
                                } else {
                                    Log.e("newp2",String.format("%d %d",pageInfo2.rawpage,pageInfo2.rawsubpage));
                                }

                            } else {
                                Log.e("newp3",String.format("%d %d",pageInfo2.rawpage,pageInfo2.rawsubpage));
                            }

                        }
                        scrollToPosition(0);
                    }
                } else if (vm.qEvtActionDot().size() > 0) {
                    EvtActionDot dot = (EvtActionDot) vm.qEvtActionDot().poll();
                    vm.qBookInfoAction().clear();
                    vm.idxWillLoad = IdxForPageNum(dot);
                    scrollToPosition(vm.idxWillLoad);
                    if (viewMode.getValue() != InnerPageModeView) {
                        viewMode.setValue(InnerPageModeView);
                    }

                } else {
                    Log.e("newp", "44");
                }
            } else {
                Log.e("newp", "55");
            }
        } else {
            Log.e("newp", "3");

        }
    }

    public void setbDefaultOpenDrawer(boolean bOpen) {
        openRecordDrawerByDefault = bOpen;
    }

    /**
     * Consumed once by the pager layout listener in ready(), which plays the latest record on the
     * next layout with a valid page.
     */
    public void setbDefaultOpenPlayLastRecord(boolean bPlay) {
        playLastRecordOnLoad = bPlay;
    }

    /**
     * When true, the next switch to the record player plays the page's latest group;
     * playLastRecord clears it, so it applies once.
     */
    public void setbWhenPlayRecordModePlayLastRecord(boolean bQuickPlay) {
        playLastRecordWhenRecordMode = bQuickPlay;
    }

    /**
     * Stores the color globally and tints button52, the free-picker slot, with it so that slot
     * shows the color in use; then redraws the pen icon.
     */
    public void setStrokeColor(int color) {
        ColorStateList t = ColorStateList.valueOf(color);
        binding.button52.setImageTintList(t);
        GlobalObj.getInstance().setLineColorUsing(color);
        updateWidthSelectIcon();
    }

    /**
     * True when the button has no tag or its tag equals "1"; with any other tag the title, viewer
     * bar and player row are not shown by the code that checks this.
     */
    boolean isChangeOrientationEnabled() {
        return binding.btnChangeOrientation.getTag() == null || binding.btnChangeOrientation.getTag().equals("1");
    }

    /**
     * Synchronous lookup for background tasks: the page-info rows for the raw page and sub page,
     * then all record groups of the first row, in repository order. Returns null when the page has
     * no row.
     */
    List<RecordGroupAndAllRecords> findRecordGroups(int rawpage, int rawsubpage) {
        PageInfoRepository mPageInfoRepository = new PageInfoRepository(AppController.getInstance());
        List<PageInfoWithRecord> record = mPageInfoRepository.findByPageSubpage(rawpage, rawsubpage);
        if (record.size() > 0) {
            EntityRecordGroupRepository mEntityRecordGroupRepository = new EntityRecordGroupRepository(AppController.getInstance());
            List<RecordGroupAndAllRecords> results = mEntityRecordGroupRepository.find(record.get(0).info.Id);
            return results;
        }
        return null;
    }


    /**
     * Overflow menu whose items depend on serviceRecording. At 101 it offers recognition, share
     * (which opens a second share menu), recording, player and delete, each by clicking the
     * matching button; at 103 resume and stop; at 102 pause and stop. Any other value shows no
     * menu.
     */
    public void rBtn2Pressed() {
        ImageButton rBtn2 = binding.btnFuncMore;
        if (recordViewModel.serviceRecording.get() == 101) {
            String[] items = new String[]{ getString(R.string.PAGEVC_TOPMENU_RECOG), getString(R.string.PAGEVC_TOPMENU_SHARE),getString(R.string.PAGEVC_TOPMENU_RECORDING),
                    getString(R.string.PAGEVC_TOPMENU_PLAYER), getString(R.string.PAGEVC_TOPMENU_DELETE)};
            int [] res = new int[]{R.mipmap.ic_recog,
                    R.mipmap.ios_share_24dp,
                    R.mipmap.ic_recording_init,
                    R.mipmap.play_arrow_24dp,
                    R.mipmap.delete_24dp
                    };
            String[] shareItems = new String[]{ getString(R.string.bottom_sheet_sharepage_pdf), getString(R.string.bottom_sheet_sharepage_png),
                    getString(R.string.bottom_sheet_sharepage_gif),
                    getString(R.string.bottom_sheet_sharepage_mp4withrecord),
                    getString(R.string.bottom_sheet_sharepage_mp4)
                    };
            BasePopupView sharePopup = new XPopup.Builder(getContext())
                    .atView(rBtn2)  // 依附于所点击的View，内部会自动判断在上方或者下方显示
                    .asAttachList(shareItems, null,
                            new OnSelectListener() {
                                @Override
                                public void onSelect(int position, String text) {
                                    List<AFPageInfo> lastDatasource = vm.getCurrentDataSource();
                                    // With no pages nothing is shared.
                                    if (lastDatasource.isEmpty()) {
                                    } else {
                                        if (position == 0) {
                                            Util.sharebook(vm.getSelectedNoteBook(), lastDatasource.subList(getCurIdx(),getCurIdx() + 1),2,null);
                                        } else if (position == 1) {
                                            Util.sharebook(vm.getSelectedNoteBook(), lastDatasource.subList(getCurIdx(),getCurIdx() + 1),1,null);
                                        } else if (position == 2) {
                                            Util.shareHistoryPageVideo(vm.getCurBookInfo(), lastDatasource.get(getCurIdx()), 5);
                                        } else if (position == 3) {
                                            Util.shareHistoryPageVideo(vm.getCurBookInfo(), lastDatasource.get(getCurIdx()), 6);
                                        } else if (position == 4) {
                                            Util.shareHistoryPageVideo(vm.getCurBookInfo(), lastDatasource.get(getCurIdx()), 4);
                                        }
                                    }

                                }
                            });

            BasePopupView popupView = new XPopup.Builder(getContext())
                    .atView(rBtn2)  // 依附于所点击的View，内部会自动判断在上方或者下方显示
                    .asAttachList(items, res,
                            new OnSelectListener() {
                                @Override
                                public void onSelect(int position, String text) {
                                    if (position==0) {
                                        binding.textRecog.performClick();
                                    } else if (position==1) {
                                        sharePopup.show();

                                    }  else if (position==2) {
                                        recStartButton.performClick();

                                    } else if (position==3) {
                                        playerListButton.performClick();
                                    } else if (position==4) {
                                        deletePageButton.performClick();
                                    }
                                }
                            });
            popupView.show();
        } else if (recordViewModel.serviceRecording.get() == 103) {
            String[] items = new String[]{
                    getString(R.string.PAGEVC_TOPMENU_RECORDING_RESUME), getString(R.string.PAGEVC_TOPMENU_RECORDING_STOP)};
            int [] res = new int[]{
                    R.mipmap.ic_recording_init,
                    R.mipmap.ic_recstop
            };
            BasePopupView popupView = new XPopup.Builder(getContext())
                    .atView(rBtn2)  // 依附于所点击的View，内部会自动判断在上方或者下方显示
                    .asAttachList(items, res,
                            new OnSelectListener() {
                                @Override
                                public void onSelect(int position, String text) {
                                    if (position==0) {
                                        recStartButton.performClick();

                                    } else if (position==1) {
                                        recStopButton.performClick();
                                    }
                                }
                            });
            popupView.show();
        } else if (recordViewModel.serviceRecording.get() == 102) {
            String[] items = new String[]{
                    getString(R.string.PAGEVC_TOPMENU_RECORDING_PAUSE) , getString(R.string.PAGEVC_TOPMENU_RECORDING_STOP)};
            int [] res = new int[]{
                    R.mipmap.ic_recpause,
                    R.mipmap.ic_recstop
            };
            BasePopupView popupView = new XPopup.Builder(getContext())
                    .atView(rBtn2)  // 依附于所点击的View，内部会自动判断在上方或者下方显示
                    .asAttachList(items, res,
                            new OnSelectListener() {
                                @Override
                                public void onSelect(int position, String text) {
                                    if (position==0) {
                                        recPauseButton.performClick();
                                    } else if (position==1) {
                                        recStopButton.performClick();
                                    }
                                }
                            });
            popupView.show();
        }

    }

}
