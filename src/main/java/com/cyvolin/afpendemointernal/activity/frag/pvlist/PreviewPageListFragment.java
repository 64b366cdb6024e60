/*
 * Shows the pages of one book as a two-column grid of preview thumbnails, with a browse mode and a
 * multi-select edit mode driven by bEditMode, plus an optional search panel that filters by text
 * and date range. Page lists come from vm.getCurrentDataSource(), either straight or through
 * filterPages, and reach the grid through the adapter's setNewData, which also clears
 * selectedPositions. selectedPositions is shared by the fragment and the adapter; it holds
 * positions in the adapter's current list, so the label, share and delete actions map them back to
 * pages through adapter.getData(). Deletion runs on a background executor and then posts a
 * BoardListFragmentEvt on EventBus, which this fragment handles on the main thread while resumed:
 * it reloads the book and leaves edit mode. onViewCreated has to build the adapter and grid before
 * it calls ready(), because ready() attaches listeners to that adapter.
 */
package com.cyvolin.afpendemointernal.activity.frag.pvlist;

import android.annotation.SuppressLint;
import android.app.SearchManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;
import androidx.core.widget.TextViewCompat;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.layoutmanager.QuickGridLayoutManager;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.datepicker.CalendarConstraints;
import com.google.android.material.datepicker.MaterialDatePicker;
import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener;
import com.google.android.material.textfield.TextInputLayout;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.common.util.concurrent.MoreExecutors;
import com.lxj.xpopup.XPopup;
import com.cyvolin.afpendemointernal.AFPageInfo;
import com.cyvolin.afpendemointernal.GlobalObj;
import com.cyvolin.afpendemointernal.IPageFragment;
import com.cyvolin.afpendemointernal.PageControlViewModel;
import com.cyvolin.afpendemointernal.Util;
import com.cyvolin.afpendemointernal.ViewUtil;
import com.cyvolin.afpendemointernal.activity.PageViewControlActivity;
import com.cyvolin.afpendemointernal.activity.vm.PreviewPageVM;
import com.cyvolin.afpendemointernal.def.json.BookInfo;
import com.cyvolin.afpendemointernal.recogutil.RecogResHelper;
import com.cyvolin.ofblepen.aipen.R;
import com.cyvolin.ofblepen.aipen.databinding.FragmentBoardlistBinding;
import com.cyvolin.ofblepen.aipen.databinding.ListBoardpreviewItemBinding;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 单个书本显示
 */

public class PreviewPageListFragment extends IPageFragment
{

    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    /**
     * Bundle keys: the first carries the fragment tag string and this one the book id int;
     * onCreate reads both back.
     */
    private static final String ARG_PARAM2 = "param2";
    /**
     * Compared in the item tap handler with "TAG_FRAGMENT_BOARDPREVIEW" and
     * "TAG_FRAGMENT_A4PREVIEW" to choose which GlobalObj active-sub-page setter runs; any other
     * tag sets neither.
     */
    String fragmentTag;
    String logTag = "PreviewPage";
    BoardPreviewItemAdapter adapter;
    /**
     * View binding created in onCreateView, so code that touches it needs the view to exist;
     * reload guards on adapter, which is only set in onViewCreated.
     */
    public FragmentBoardlistBinding root_layout;
    /**
     * Taken from the activity's ViewModelProvider, so bookId, idxWillLoad and lastSearchContent
     * outlive this fragment's view.
     */
    public PreviewPageVM vmThisFrag;
    BookInfo bookInfo;
    /**
     * true means multi-select edit mode. Its observer in ready() clears the selection and redraws
     * the grid, and onBindViewHolder reads it to show or hide the checkmarks.
     */
    public final MutableLiveData<Boolean> bEditMode = new MutableLiveData<>(false);
    Handler mainHandler = new Handler(Looper.getMainLooper());
    QuickGridLayoutManager layoutManager;
    /**
     * Positions in the adapter's current (possibly filtered) list, not in the full data source.
     * Reloading or refiltering the list clears them.
     */
    protected ArrayList<Integer> selectedPositions = new ArrayList<>();
    BottomSheetDialog bottomSheetDialog;

    /**
     * param1 becomes fragmentTag; param2 is written to vmThisFrag.bookId in onCreate, and the
     * bookId observer then loads the book unless the value is -1.
     */
    public static PreviewPageListFragment newInstance(String param1, int param2) {
        PreviewPageListFragment fragment = new PreviewPageListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putInt(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }


    public PreviewPageListFragment() {
        // Required empty public constructor

    }

    /**
     * onHiddenChanged hides the grid when shown outside portrait, so this makes it visible again
     * before reapplying the date range and the saved search text.
     */
    public void afterRotate() {
        // 旋转后, 可能需要显示 info 列表
        root_layout.recyclerList.setVisibility(View.VISIBLE);

        reload();
    }

    /**
     * Shows a yes/no confirmation; only the positive button deletes anything.
     */
    public void deleteButtonClicked() {
        new AlertDialog.Builder(getActivity())
                .setTitle("")
                .setMessage(getActivity().getString(R.string.dialog_confirm_delete_msg))
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Turns selected positions into page objects before the async work starts,
                        // so the background task holds pages rather than positions that the next
                        // setNewData or mode change would clear.
                        ArrayList<AFPageInfo> pageInfo2delete = new ArrayList<>();
                        List<AFPageInfo> currentData = adapter.getData();
                        for (Integer idx : selectedPositions) {
                            pageInfo2delete.add(currentData.get(idx));
                        }

                        // A new single-thread executor per deletion; the callback is also given
                        // this executor, so onSuccess runs off the main thread and the event's
                        // MAIN thread mode moves its handling back to the main thread.
                        ListeningExecutorService service = MoreExecutors.listeningDecorator(Executors.newSingleThreadExecutor());
                        ListenableFuture<Integer> future = service.submit(new Callable<Integer>() {
                            @Override
                            public Integer call() throws Exception {
                                // do async work
                                vm.deletePagesAsync(pageInfo2delete);
                                // The Integer result only satisfies Callable<Integer>; onSuccess
                                // does not read it.
                                return 0;
                            }
                        });
                        Futures.addCallback(future, new FutureCallback<Integer>() {
                            @Override
                            public void onSuccess(Integer result) {
                                // Delivered to onEventMainThread only while this fragment is
                                // registered, which is between onResume and onPause.
                                EventBus.getDefault().post(new BoardListFragmentEvt(BoardListFragmentEvt.BoardListFragmentEvtExitEdit));
                            }

                            // On failure no event is posted, so edit mode stays on and the list is
                            // not reloaded.
                            @Override
                            public void onFailure(Throwable t) {
                            }
                        }, service);
                    }
                })
                .setNegativeButton(android.R.string.no, null).show();
    }

    /**
     * Opens a text input dialog for a new label, then applies it to every selected page.
     */
    public void editLabelButtonClicked() {
        if (selectedPositions.size() == 0) {
            // 没有选中, 直接退出
            return;
        }

        ViewUtil.showInputDialog(getContext(),
                R.string.dialog_normal_confirm,
                R.string.dialog_normal_cancel,
                R.string.DIALOG_TITLE_EDIT_LABEL, 8,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // 获取输入的文本
                        TextInputLayout t = ((AlertDialog) dialogInterface).findViewById(R.id.textInputLayout);
                        // The entered text goes to the view model as is, an empty string included.
                        String label = t.getEditText().getText().toString();
                        List<AFPageInfo> currentData = adapter.getData();

                        // 重命名
                        ArrayList<AFPageInfo> list = new ArrayList<>();
                        for (Integer idx : selectedPositions) {
                            // Positions outside the current list are skipped; with 3 items on
                            // screen a stored position 5 adds nothing.
                            if (idx >= 0 && idx < currentData.size())
                                list.add(currentData.get(idx));
                        }
                        // The view model is called only when at least one position mapped to a
                        // page.
                        if (!list.isEmpty())
                            vm.editTagTitleAsync(list, label);
                    }
                });
    }

    /**
     * Rebuilds the grid's list from the full data source using the date fields and the query text
     * when the search panel is visible, or shows the whole data source when it is hidden; it then
     * sets the empty view and the notebook header.
     */
    void filterPages(String query) {
        // Uses the same locale date pattern that setDateRangeText writes with, so the text in the
        // two fields parses back to the day it shows.
        SimpleDateFormat sdf = new SimpleDateFormat(GlobalObj.getInstance().formatStrCurrentLocaleDate());

        long startTs = 0, endTs = 0;

        // If the start date fails to parse both timestamps stay 0, and if only the end fails endTs
        // stays 0; either way the date test below needs both to be non-zero and is skipped.
        try {
            startTs = sdf.parse(root_layout.searchStartDate.getText().toString()).getTime();
            // Adding 86,400,000 ms makes the end day inclusive: the end text parses to the first
            // moment of that day, and the sum is the first moment of the next day.
            endTs = sdf.parse(root_layout.searchEndDate.getText().toString()).getTime() + 24 * 3600 * 1000;
        } catch (Exception e) {
        }

        String queryEn = query;

        // Outside en_US the query is also tried with spaces removed, so "ab c" matches a title
        // that contains either "ab c" or "abc".
        if (!RecogResHelper.getInstance().getSystemLangCode().equals("en_US")) {
            // 非英文时, 将空格都去掉
            queryEn = queryEn.replace(" ", "");
        }


        // 合适的条件
        if (root_layout.searchBody.getVisibility() == View.VISIBLE) {
            List<AFPageInfo> currentDataSource = vm.getCurrentDataSource();

            // For notebooks the title compared is always pp.title; for other books the tag title
            // wins when it is set.
            BookInfo bi = vm.willLoadPreviewList.getBookInfo();

            List<AFPageInfo> newData = new ArrayList<>();

            for (AFPageInfo pp : currentDataSource) {
                // Keeps a page whose span from startupdate to lastupdate overlaps the chosen
                // range. With startTs 100 and endTs 200, a page spanning 150–300 is kept, while
                // one spanning 210–300 is dropped because endTs is below 210.
                if ((startTs != 0 && endTs != 0) && (endTs < pp.startupdate_timestamp || startTs > pp.lastupdate_timestamp)) {
                    // 日期不符合
                    continue;
                }

                // An empty query keeps every page that passed the date test.
                if (query.length() != 0) {
                    String title = "";

                    if (bi.isNote()) {
                        title = pp.title;
                    } else {
                        if (pp.tagtitle != null)
                            title = pp.tagtitle;
                        else
                            title = pp.title;
                    }

                    // Tries the tag title, then the title, each case-sensitive against the raw and
                    // the space-stripped query, and stops at the first hit.
                    if (pp.tagtitle != null && (pp.tagtitle.contains(query) || pp.tagtitle.contains(queryEn))) {
                        newData.add(pp);
                        continue;
                    } else if (title != null && (title.contains(query) || title.contains(queryEn))) {
                        newData.add(pp);
                        continue;
                    } else {
                        // Recognised keywords are joined with no separator and compared
                        // case-insensitively with the raw query only, so "ab" and "cd" joined as
                        // "abcd" also match the query "bc".
                        StringBuilder words = new StringBuilder();
                        if (pp.recogkeyword != null) {
                            for (String word : pp.recogkeyword) {
                                words.append(word);
                            }
                        }
                        if (words.toString().toLowerCase().contains(query.toLowerCase())) {
                            newData.add(pp);
                            continue;
                        }
                    }
                } else {
                    newData.add(pp);
                }
            }

            // setNewData also clears selectedPositions, since positions in the old list no longer
            // match the new one.
            adapter.setNewData(newData);
        } else {
            List<AFPageInfo> currentDataSource = vm.getCurrentDataSource();
            adapter.setNewData(currentDataSource);
        }

        // Without willLoadPreviewList neither the empty view nor the header is updated.
        if (vm.willLoadPreviewList != null) {
            // An empty result shows a message chosen by book type; a book that is none of note, A4
            // or board keeps the layout's own text.
            if (adapter.getItems().size() == 0) {
                BookInfo bookInfo = GlobalObj.getInstance().mConnGetBooksRM.getBookInfoBySpecid(vm.willLoadPreviewList.info.specid);

                adapter.setEmptyViewEnable(true);

                @SuppressLint("InflateParams") View inflater = getLayoutInflater().inflate(R.layout.emptyview, null);
                AppCompatTextView tv = inflater.findViewById(R.id.emptytitle);
                if (bookInfo.isNote()) {
                    tv.setText(getString(R.string.PAGEPV_NOTEBOOK_NODATA));
                } else if (bookInfo.isA4()) {
                    tv.setText(getString(R.string.PAGEPV_B5_NODATA));
                } else if (bookInfo.isBoard()) {
                    tv.setText(getString(R.string.PAGEPV_BOARD_NODATA));
                }

                adapter.setEmptyView(inflater);
            } else {
                Log.e("PreviewPage", "mBoardPreviewItemAdapter" + adapter.getItems().size());
            }

            // 显示正确的逻辑
            if (GlobalObj.getInstance().mConnGetBooksRM.getBookInfoBySpecid(vm.willLoadPreviewList.info.specid).isNote()) {
                root_layout.groupname.setVisibility(View.VISIBLE);

                String s = GlobalObj.getInstance().mConnGetBooksRM.groupNameBySpecid(vm.willLoadPreviewList.info.specid);

                root_layout.groupname.setVisibility(View.VISIBLE);
                root_layout.booktitle.setVisibility(View.VISIBLE);

                root_layout.groupname.setText(s);
                root_layout.booktitle.setText(vm.willLoadPreviewList.info.title);
            } else {
                root_layout.groupname.setVisibility(View.INVISIBLE);
                root_layout.booktitle.setVisibility(View.INVISIBLE);
            }
        }
    }


    /**
     * The picker allows days from the book's oldest timestamp, when it is non-zero, up to now, and
     * preselects that whole span; confirming writes both dates into the fields and refilters with
     * the current query, so the choice reaches filterPages through the text fields.
     */
    void showDatePicker() {
        long oldest = vm.getSelectedNoteBook().findOldestTimestamp();
        long newest = vm.getSelectedNoteBook().findNewestTimestamp();

        CalendarConstraints.Builder calendarConstraints = new CalendarConstraints.Builder();

        Calendar calendar = Calendar.getInstance();

        if (oldest != 0)
            calendarConstraints.setStart(oldest);

        // The end is the current time, so days after today cannot be picked.
        calendarConstraints.setEnd(calendar.getTimeInMillis());

        final MaterialDatePicker.Builder<Pair<Long, Long>> builder = MaterialDatePicker.Builder.dateRangePicker();

        // When the oldest timestamp is 0 the picker opens with no preselected range.
        if (oldest != 0) {
            builder.setSelection(new Pair<Long, Long>(oldest, calendar.getTimeInMillis()));
        }
        builder.setTitleText("Select a date range");
        builder.setCalendarConstraints(calendarConstraints.build());
        final MaterialDatePicker picker = builder.build();
        picker.addOnPositiveButtonClickListener(new MaterialPickerOnPositiveButtonClickListener<Pair<Long, Long>>() {
            @Override
            public void onPositiveButtonClick(Pair<Long, Long> selection) {
                Long startDate = selection.first;
                Long endDate = selection.second;
                setDateRangeText(startDate, endDate);
                filterPages(root_layout.searchView.getQuery().toString());
            }
        });
        picker.show(getParentFragmentManager(), picker.toString());
    }


    /**
     * A timestamp of 0 becomes the current time, so a book with no timestamps shows today in both
     * fields and filterPages then covers today only.
     */
    void setDateRangeText(long oldestTs, long newestTs) {
        Calendar calendar = Calendar.getInstance();
        if (oldestTs == 0) {
            oldestTs = (calendar.getTimeInMillis());
        }

        if (newestTs == 0) {
            newestTs = (calendar.getTimeInMillis());
        }


        SimpleDateFormat sdf = new SimpleDateFormat(GlobalObj.getInstance().formatStrCurrentLocaleDate());
        root_layout.searchStartDate.setText(sdf.format(new Date(oldestTs)));
        root_layout.searchEndDate.setText(sdf.format(new Date(newestTs)));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shared with anything else that asks the same activity for PreviewPageVM.
        vmThisFrag = new ViewModelProvider(requireActivity()).get(PreviewPageVM.class);

        if (getArguments() != null) {
            fragmentTag = getArguments().getString(ARG_PARAM1);
            // The bookId observer is attached in onViewCreated and receives this latest value
            // then, which starts the book load.
            vmThisFrag.bookId.setValue(getArguments().getInt(ARG_PARAM2));
        }

        final IntentFilter intentFilter = new IntentFilter("action_pen_message");
        intentFilter.addAction("action_pen_dot");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //Inflate the layout for this fragment
        root_layout = FragmentBoardlistBinding.inflate(inflater, container, false);
        return root_layout.getRoot();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * EventBus message whose code says what happened; only BoardListFragmentEvtExitEdit (1) is
     * handled.
     */
    static class BoardListFragmentEvt {
        public static final int BoardListFragmentEvtExitEdit = 1;

        public BoardListFragmentEvt(int eventcode) {
            this.eventcode = eventcode;
        }

        public int eventcode;
    }

    /**
     * Runs on the main thread whatever thread posted the event, and only while this fragment is
     * registered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BoardListFragmentEvt evt) {
        if (evt.eventcode == BoardListFragmentEvt.BoardListFragmentEvtExitEdit) {
            // 书本改变了
            vm.loadSubbookAsync(new PageControlViewModel.IPageControlViewModel() {
                @Override
                public void bookLoadDone() {
                    // Shows the whole data source once the load finishes, without reapplying an
                    // active search.
                    adapter.setNewData(vm.getCurrentDataSource());
                }
            });
            // The bEditMode observer then clears the selection and updates the back button.
            bEditMode.setValue(false);
        }
    }

    /**
     * When shown again the grid is reset to the whole data source and the shared index is copied
     * so the grid scrolls to it; outside portrait the grid stays hidden until afterRotate.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // parentActivity is inherited; nothing is refreshed when it is null.
            if (parentActivity != null) {
                int orientation = getActivity().getResources().getConfiguration().orientation;
                if (orientation != Configuration.ORIENTATION_PORTRAIT) {
                    root_layout.recyclerList.setVisibility(View.INVISIBLE);
                }

                root_layout.groupname.setVisibility(View.INVISIBLE);
                root_layout.booktitle.setVisibility(View.INVISIBLE);
                adapter.setNewData(vm.getCurrentDataSource());
                // The page index the activity keeps (PageControlViewModel.idxWillLoad) is the one the
                // grid scrolls to through its own idxWillLoad.
                vmThisFrag.idxWillLoad.setValue(vm.idxWillLoad);
            }
        }
        // Runs for hiding and for showing, so switching away always leaves edit mode.
        bEditMode.setValue(false);
    }


    @Override
    public void onPause() {
        super.onPause();

        // Paired with the register in onResume; events posted while paused are not delivered here.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        EventBus.getDefault().register(this);
    }


    /**
     * Attaches the observers, wires the search UI, builds the grid and adapter, fills them, and
     * only then calls ready(), which uses the adapter and the view lifecycle owner.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        // 注册数据源变化事件
        List<AFPageInfo> currentDataSource = vm.getCurrentDataSource();
        // LiveData hands the current value to a new observer once the view is started, so an id
        // set in onCreate loads the book here; -1 means no book, and the empty callback leaves the
        // grid to be filled elsewhere.
        vmThisFrag.bookId.observe(getViewLifecycleOwner(), bookId -> {
            if (bookId != -1) {
                vm.loadSubbookAsync(new PageControlViewModel.IPageControlViewModel() {
                    @Override
                    public void bookLoadDone() {
                    }
                });
            }
        });

        // A new index, including the one onHiddenChanged copies from the activity view model,
        // scrolls the grid; -1 means none.
        vmThisFrag.idxWillLoad.observe(getViewLifecycleOwner(), idx -> {
            if (idx != -1) {
                scrollToPosition(idx);
            }
        });

        root_layout.searchView.setIconifiedByDefault(false);

        // 点击开始/结束时间, 选择日期范围
        root_layout.searchStartDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDatePicker();
            }
        });

        root_layout.searchEndDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDatePicker();
            }
        });

        // Each change in the text is saved to lastSearchContent, which reload reapplies, and
        // filters at once; returning false leaves submit to SearchView's default handling.
        root_layout.searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                vmThisFrag.lastSearchContent.setValue(newText);
                filterPages(newText);
                return false;
            }
        });

        // Clearing with submit true fires onQueryTextChange(""), which also empties the saved
        // search text so a later reload does not bring the query back.
        root_layout.searchCancel.setOnClickListener(view1 -> {
            if (root_layout.searchBody.getVisibility() == View.VISIBLE) {
                root_layout.searchView.setQuery("", true);
            }
            root_layout.searchBody.setVisibility(View.GONE);
        });


        adapter = new BoardPreviewItemAdapter();

        // 尝试支持多列
        layoutManager = new QuickGridLayoutManager(getActivity(), 2, RecyclerView.VERTICAL, false);

        int screenWidth = Util.getDisplayMetrics().widthPixels;

        root_layout.recyclerList.addItemDecoration(new VerticalSpaceItemDecoration(ViewUtil.dpToPx(10.0f), 0.08f, 0.08f));
        root_layout.recyclerList.setLayoutManager(layoutManager);

        // With no view cache and no prefetch, each item that scrolls into view is bound again, so
        // it shows the current edit mode and selection.
        root_layout.recyclerList.setItemViewCacheSize(0);
        layoutManager.setItemPrefetchEnabled(false);

        root_layout.recyclerList.setAdapter(adapter);
        // The base class's list, which getCurIdx (used by scrollToPosition) reads.
        recyclerView = root_layout.recyclerList;

        // With a null data source the grid stays empty until a later load fills it.
        if (currentDataSource != null) {
            adapter.setNewData(currentDataSource);
        }

        ready();
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Opens a menu attached to the activity's second right button; it returns early outside
     * PageViewControlActivity because it uses that activity's binding.
     */
    public void rBtn2Pressed() {
        if (getActivity() == null || !(getActivity() instanceof PageViewControlActivity)) {
            return;
        }
        /**
         * 显示一个菜单
         * 1. 如果编辑模式 上面显示4个图标, 可以给标签, 可以全选
         * 2. 如果浏览模式 显示 2个图标, 可以进入编辑 + 可以进入搜索
         */

        ImageButton rButton2 = ((PageViewControlActivity) getActivity()).mActivityPagevcBinding.rBtn2;

        // In edit mode the menu items forward to the activity's label, select-all, share and
        // delete buttons; label, share and delete need at least one selected page, select-all does
        // not.
        if (Boolean.TRUE.equals(bEditMode.getValue())) {
            String[] menus = new String[]{
                    getString(R.string.PAGEPREVIEW_TOPMENU_LABEL),
                    getString(R.string.PAGEPREVIEW_TOPMENU_SELECTALL),
                    getString(R.string.PAGEPREVIEW_TOPMENU_SHARE),
                    getString(R.string.PAGEPREVIEW_TOPMENU_DELETE)
            };
            int[] menuesIcons = new int[]{
                    R.mipmap.outline_label_black_48,
                    R.mipmap.outline_select_all_black_48,
                    R.mipmap.ios_share_24dp,
                    R.mipmap.delete_24dp
            };

            new XPopup.Builder(getContext())
                    .atView(rButton2)
                    .asAttachList(menus, menuesIcons,
                            (position, text) -> {
                                if (position == 0) {
                                    if (selectedPositions.size() > 0)
                                        ((PageViewControlActivity) getActivity()).mActivityPagevcBinding.btnEditLabel.performClick();
                                } else if (position == 1) {
                                    ((PageViewControlActivity) getActivity()).mActivityPagevcBinding.btnSelectDeselectAll.performClick();
                                } else if (position == 2) {
                                    if (selectedPositions.size() > 0)
                                        ((PageViewControlActivity) getActivity()).mActivityPagevcBinding.btnShare.performClick();
                                } else if (position == 3) {
                                    if (selectedPositions.size() > 0)
                                        ((PageViewControlActivity) getActivity()).mActivityPagevcBinding.btnDelete.performClick();
                                }
                            })
                    .show();
        } else {
            String[] menus = new String[]{
                    getString(R.string.PVLIST_OPTION_SELECT),
                    getString(R.string.PVLIST_OPTION_SEARCH),
            };
            int[] menuesIcons = new int[]{
                    R.mipmap.ic_check_circle_48dp,
                    R.mipmap.ic_search_48dp
            };

            new XPopup.Builder(getContext())
                    .atView(rButton2)
                    .asAttachList(menus, menuesIcons,
                            (position, text) -> {
                                List<AFPageInfo> datasource = vm.getCurrentDataSource();
                                if (position == 0) {
                                    // From the browse menu this enters edit mode; the bEditMode
                                    // observer already redraws every item.
                                    if (Boolean.FALSE.equals(bEditMode.getValue())) {
                                        bEditMode.setValue(true);
                                    } else
                                        bEditMode.setValue(false);

                                    adapter.notifyItemChanged(position);
                                } else if (position == 1) {
                                    // Toggles the search panel; hiding first clears the query,
                                    // which refilters with empty text.
                                    int newMode = root_layout.searchBody.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE;
                                    if (newMode == View.GONE) {
                                        root_layout.searchView.setQuery("", true);
                                    }

                                    root_layout.searchBody.setVisibility(newMode);

                                    if (newMode == View.VISIBLE) {
                                        // When the search field gains focus, waits 200 ms and then
                                        // attaches the activity's searchable info and expands and
                                        // focuses the field; the getActivity check covers a detach
                                        // during the delay.
                                        root_layout.searchView.setOnQueryTextFocusChangeListener((view, hasFocus) -> {
                                            if (hasFocus) {
                                                view.postDelayed(() -> {
                                                    if (getActivity() != null) {
                                                        SearchManager searchManager =
                                                                (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);
                                                        root_layout.searchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));
                                                        root_layout.searchView.setIconifiedByDefault(false);
                                                        root_layout.searchView.setFocusable(true);
                                                        root_layout.searchView.setIconified(false);
                                                        root_layout.searchView.requestFocusFromTouch();
                                                    }
                                                }, 200);
                                            }
                                        });
                                        root_layout.searchView.requestFocus();
                                    }
                                }
                            })
                    .show();
        }
    }

    /**
     * Adds the edit-mode observer and the tap and long-press listeners, then scrolls to a pending
     * index; it needs the adapter and the view lifecycle owner, so it runs from onViewCreated.
     */
    @Override
    public void ready() {
        super.ready();

        // Also runs once with the current value when attached, which clears any selection.
        bEditMode.observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // 改变模式 ( 多选/浏览 )
                selectedPositions.clear();
                if (aBoolean) {
                    ((PageViewControlActivity) getActivity()).mActivityPagevcBinding.btnBack.setVisibility(View.VISIBLE);
                } else {
                    // Leaving edit mode hides the activity's back button only when the active
                    // fragment is the board or A4 preview.
                    if (vm.activedFragmentTag.getValue() != null && (vm.activedFragmentTag.getValue().equals("TAG_FRAGMENT_BOARDPREVIEW") || vm.activedFragmentTag.getValue().equals("TAG_FRAGMENT_A4PREVIEW"))) {
                        ((PageViewControlActivity) getActivity()).mActivityPagevcBinding.btnBack.setVisibility(View.INVISIBLE);
                    }
                }

                // Clearing the recycled pool before notifyDataSetChanged makes every item bind
                // again with or without its checkmark.
                if (root_layout.recyclerList != null) {
                    if (root_layout.recyclerList.getRecycledViewPool() != null) {
                        root_layout.recyclerList.getRecycledViewPool().clear();
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });

        // Covers an index set before the view existed.
        if (vmThisFrag.idxWillLoad.getValue() != null) {
            int idx = vmThisFrag.idxWillLoad.getValue();
            if (idx != -1) {
                scrollToPosition(idx);
            }
        }

        // A long press in browse mode enters edit mode and selects the pressed item; in edit mode
        // it leaves edit mode.
        adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {

            @Override
            public boolean onLongClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // 进入编辑模式
                if (bEditMode.getValue() == false) {
                    // setValue on the main thread runs the active observer at once, which clears
                    // the selection, so the add below leaves just the pressed item selected.
                    bEditMode.setValue(true);
                    selectedPositions.add(position);
                } else {
                    bEditMode.setValue(false);
                }
                adapter.notifyDataSetChanged();
                return true;
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // In edit mode a tap toggles the position; removeIf compares unboxed ints, so the
                // stored Integer is matched by value.
                if (bEditMode.getValue()) {
                    if (selectedPositions.contains(position)) {
                        selectedPositions.removeIf(integer -> integer == position);
                    } else {
                        selectedPositions.add(position);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    // In browse mode a tap sets the global active sub page for the board or A4
                    // preview, then reports the page to the activity's controller.
                    if ("TAG_FRAGMENT_BOARDPREVIEW".equals(fragmentTag)) {
                        GlobalObj.getInstance().setG_activedSubPageForBoard(((AFPageInfo) PreviewPageListFragment.this.adapter.getData().get(position)).rawpage, ((AFPageInfo) PreviewPageListFragment.this.adapter.getData().get(position)).pageNum);
                    } else if ("TAG_FRAGMENT_A4PREVIEW".equals(fragmentTag)) {
                        GlobalObj.getInstance().setG_activedSubPageForA4(((AFPageInfo) PreviewPageListFragment.this.adapter.getData().get(position)).rawpage, ((AFPageInfo) PreviewPageListFragment.this.adapter.getData().get(position)).pageNum);
                    }

                    if (parentActivity != null) {
                        final AFPageInfo pageInfo = ((AFPageInfo) PreviewPageListFragment.this.adapter.getData().get(position));
                        // Maps a position in the possibly filtered list to the page's index in the
                        // full data source; if a search shows pages at full indices 4 and 7,
                        // tapping the second item reports 7, and a page not found there is not
                        // reported.
                        int index = vm.getCurrentDataSource().indexOf(pageInfo);
                        if (index >= 0) {
                            parentActivity.iPageViewController.PagePreviewFragmentItemTapped(PreviewPageListFragment.this, index, pageInfo);
                        }
                    }
                }
            }
        });
    }

    /**
     * Runs only once onViewCreated has made the adapter; resets the date fields to the book's full
     * span and reapplies the saved search text.
     */
    @Override
    public void reload(){
        if (adapter != null) {
            setDateRangeText(vm.getSelectedNoteBook().findOldestTimestamp(), vm.getSelectedNoteBook().findNewestTimestamp());
            filterPages(vmThisFrag.lastSearchContent.getValue());
        }
    }

    /**
     * Negative indexes do nothing; when the index is already the current one, that item is also
     * bound again before scrolling.
     */
    public void scrollToPosition(int idx) {
        if (idx >= 0) {
            if (getCurIdx() == idx) {
                adapter.notifyItemChanged(idx);

                root_layout.recyclerList.scrollToPosition(idx);
            } else {
                // 让它滚到此位置就可
                root_layout.recyclerList.scrollToPosition(idx);
            }
        }
    }


    /**
     * Toggles: when every position is selected it clears them, otherwise it adds the missing ones.
     * With 5 items and 2 selected the first call selects all 5 and the next selects none.
     */
    public void selectAllButtonClicked() {
        if (selectedPositions.size() == adapter.getData().size()) {
            // 清空
            selectedPositions.clear();
        } else {
            // 选中全部
            for (int i = 0; i < adapter.getData().size(); i++) {
                if (!selectedPositions.contains(i)) {
                    selectedPositions.add(i);
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    public void shareButtonClicked() {
        // Pages are collected before the menu opens, so a later change to the selection does not
        // change what is shared.
        ArrayList<AFPageInfo> pages =new ArrayList<>();

        List<AFPageInfo> currentData = adapter.getData();
        for (int idx : selectedPositions) {
            // Positions outside the current list are skipped.
            if (idx > -1 && idx < currentData.size())
                pages.add(currentData.get(idx));
        }


        // Offers PDF or PNG; each choice passes its own numeric code to Util.sharebook.
        new XPopup.Builder(getContext())
                .asBottomList("", new String[]{
                                getString(R.string.dialog_book_operation_sharepdf),
                                getString(R.string.dialog_book_operation_sharepng)},
                        (position, text) -> {
                            if (position == 0) {
                                Util.sharebook(vm.getSelectedNoteBook(), pages, 2, null);
                            } else if (position == 1) {
                                Util.sharebook(vm.getSelectedNoteBook(), pages, 9, null);
                            }
                        })
                .show();
    }


    /**
     * An inner class, so it reads the fragment's bEditMode and selectedPositions while binding.
     */
    class BoardPreviewItemAdapter extends BaseQuickAdapter<AFPageInfo, BoardPreviewItemAdapter.VH> {


        /**
         * Inflates one grid item and keeps its binding for reuse.
         */
        static class VH extends RecyclerView.ViewHolder {
            private final ListBoardpreviewItemBinding binding;

            VH(ViewGroup parent) {
                super(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_boardpreview_item, parent, false));
                binding = ListBoardpreviewItemBinding.bind(itemView);
            }

            static ListBoardpreviewItemBinding getBinding(VH vh) {
                return vh.binding;
            }
        }

        /**
         * Set in setNewData from the first page's specid; an empty list keeps the previous value.
         */
        BookInfo bookInfo;

        @Override
        protected void onBindViewHolder(@NonNull VH vh, int itemIndex, @Nullable AFPageInfo curItem) {
            if (curItem == null) {
                return;
            }

            StringBuilder pageText = new StringBuilder();

            // Pages with bookType 3 show their tag title, if any, followed by the page label from
            // the current book's toShowPage; other pages show the tag title or else the title.
            if (curItem.bookType == 3) {
                if (curItem.tagtitle != null)
                    pageText.append(curItem.tagtitle + " ");

                if (bookInfo == null) {
                    pageText.append(GlobalObj.getInstance().getCurBookInfo().toShowPage(curItem.pageNum));
                } else {
                    pageText.append(GlobalObj.getInstance().getCurBookInfo().toShowPage(curItem.pageNum));
                }
            } else {
                if (curItem.tagtitle != null)
                    pageText.append(curItem.tagtitle);
                else
                    pageText.append(curItem.title);
            }
            VH.getBinding(vh).title.setText(pageText.toString());

            // The thumbnail file is decoded on the main thread at each bind.
            String object = Util.getPreviewFilePath(2, curItem);
            Bitmap bitmap = null;
            File file = new File(object);
            if (file.exists()) {
                bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                VH.getBinding(vh).listImage.setImageBitmap(bitmap);
            } else {
                // 没有预览图时显示红色占位图
                bitmap = Bitmap.createBitmap(1080, 1525, Bitmap.Config.ARGB_8888);
                Canvas c = new Canvas(bitmap);
                ColorDrawable cd = new ColorDrawable(Color.RED);
                cd.draw(c);
                VH.getBinding(vh).listImage.setImageBitmap(bitmap);
            }

            if (Boolean.TRUE.equals(bEditMode.getValue())) {

                VH.getBinding(vh).checkmarknum.setVisibility(View.VISIBLE);

                // Selection is checked against the page's index in the list last given to
                // setNewData rather than the bound position, so a page that appears twice is
                // marked by its first occurrence.
                if (selectedPositions.contains(currentData.indexOf(curItem))) {
                    VH.getBinding(vh).checkmarknum.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.baseline_check_circle_outline_black_24, 0, 0, 0);
                    TextViewCompat.setCompoundDrawableTintList(VH.getBinding(vh).checkmarknum, ColorStateList.valueOf(ContextCompat.getColor(getActivity(), R.color.chaseblue)));
                } else {
                    VH.getBinding(vh).checkmarknum.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.radio_button_unchecked_24dp, 0, 0, 0);
                    TextViewCompat.setCompoundDrawableTintList(VH.getBinding(vh).checkmarknum, ColorStateList.valueOf(ContextCompat.getColor(getActivity(), R.color.gray)));
                }
            } else {
                VH.getBinding(vh).checkmarknum.setVisibility(View.INVISIBLE);
            }

            // Marks pages whose bHasRecord flag is set.
            if (curItem.bHasRecord) {
                VH.getBinding(vh).hasRecord.setVisibility(View.VISIBLE);
            } else {
                VH.getBinding(vh).hasRecord.setVisibility(View.INVISIBLE);
            }
        }

        @NonNull
        @Override
        protected VH onCreateViewHolder(@NonNull Context context, @NonNull ViewGroup viewGroup, int i) {
            return new VH(viewGroup);
        }

        List<AFPageInfo> currentData;

        /**
         * A null list is ignored and keeps the old list and selection.
         */
        @SuppressLint("NotifyDataSetChanged")
        public void setNewData(@Nullable List<AFPageInfo> new_data) {
            if (new_data == null) {
                return;
            }

            if (new_data.size() > 0)
                bookInfo = GlobalObj.getInstance().mConnGetBooksRM.getBookInfoBySpecid(new_data.get(0).specid);

            // Sets the adapter on the grid again before submitting the new list.
            root_layout.recyclerList.setAdapter(adapter);
            // Positions stored for the old list would point at other pages in the new one, so they
            // are dropped.
            selectedPositions.clear();
            // Kept for the indexOf lookup in onBindViewHolder.
            currentData = new_data;
            super.submitList(new_data);
        }

        /**
         * Exposes the adapter's current items, the list that selected positions index into.
         */
        @NonNull
        public List<AFPageInfo> getData() {
            return this.getItems();
        }
    }
}
