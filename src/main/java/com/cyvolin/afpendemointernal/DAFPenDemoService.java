/*
 * Turns smart-pen dots into saved strokes and app events for clients that bind through MyBinder.
 * Live dots from the DPenCtrl listener go into a ConcurrentLinkedQueue. A daemon consumer thread
 * drains that queue and calls broadcastDot under stateLock. broadcastDot works out the book, page
 * and subpage for each page change, spots taps on action areas, saves each finished stroke as a
 * write path and posts EventBus events. Offline chunks reach offlineDataDidReceivePenData, and
 * handleOfflineDots then runs them one at a time on singleExecutor; when the pen reports every dot
 * read, it applies the board subpages, asks the pen to delete its data, renders previews and posts
 * completion. startSync or startSync1 reset the per-sync caches and should run before offline
 * chunks arrive.
 */
package com.cyvolin.afpendemointernal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleService;
import androidx.lifecycle.OnLifecycleEvent;

import com.galvero.pen.DPenCtrl;
import com.galvero.pen.penmsg.IAFPenDotListener;
import com.galvero.pen.penmsg.IAFPenOfflineDataListener;
import com.galvero.pen.penmsg.PenGripStyle;
import com.galvero.structure.AFDot;
import com.galvero.util.LogUtil;
import com.google.common.util.concurrent.ThreadFactoryBuilder;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.cyvolin.afpendemointernal.busevt.EvtActionDot;
import com.cyvolin.afpendemointernal.busevt.EvtActionPage;
import com.cyvolin.afpendemointernal.busevt.EvtReportOffline;
import com.cyvolin.afpendemointernal.busevt.EvtShowPage;
import com.cyvolin.afpendemointernal.busevt.EvtWritePath;
import com.cyvolin.afpendemointernal.dao.Book.BookRepository;
import com.cyvolin.afpendemointernal.dao.Book.EntityBook;
import com.cyvolin.afpendemointernal.dao.Book.NoteBook;
import com.cyvolin.afpendemointernal.dao.EntityDot;
import com.cyvolin.afpendemointernal.dao.EntityWritePath;
import com.cyvolin.afpendemointernal.dao.PageInfo.EntityPageInfo;
import com.cyvolin.afpendemointernal.dao.PageInfo.PageInfoRepository;
import com.cyvolin.afpendemointernal.dao.PageInfo.PageInfoWithRecord;
import com.cyvolin.afpendemointernal.dao.WritePathRepository;
import com.cyvolin.afpendemointernal.dao.activatebook.ActivateBookRepository;
import com.cyvolin.afpendemointernal.dao.activatebook.EntityActivateBook;
import com.cyvolin.afpendemointernal.dao.offlinesection.EntityOfflineSection;
import com.cyvolin.afpendemointernal.dao.offlinesection.OfflineSectionRepository;
import com.cyvolin.afpendemointernal.def.json.BookInfo;
import com.cyvolin.afpendemointernal.def.json.BookInfoAction;
import com.cyvolin.ofblepen.aipen.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Queue;
import java.util.Random;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class DAFPenDemoService extends LifecycleService implements IAFPenOfflineDataListener, LifecycleObserver {

    static String logTag = "DAFPenService";
    static final boolean debugEnabled = true;
    static final boolean debugDisabled = false;
    public static Boolean SAVE_QUE_DATA_PLAN_B = false;

    ThreadFactory threadFactory;

    ThreadPoolExecutor workerPool;

    /**
     * Runs every offline chunk. Having one worker means chunks are handled one after another, in
     * the order they are submitted, so the offline state (currentPage, offlineDots, subpageCache,
     * updatedPages) is only touched by that thread.
     */
    ExecutorService singleExecutor ;
    public Future<?> future;

    /**
     * Sections that startSync and isNeedSyncData loop over without a null check, so this must be
     * assigned before either is called.
     */
    public List<EntityOfflineSection> offlineJobs ;
    /**
     * The section most recently requested through syncNextJob(EntityOfflineSection).
     */
    EntityOfflineSection currentOfflineSection;

    DBThreadHandler dbHandler;

    private DPenCtrl mPenCtrl;

    /**
     * Where live dots are resolved to: book, notebook, page row id and subpage for the page of the
     * last live dot. broadcastDot only resolves again when a dot's page differs from page. The
     * reset methods replace it under stateLock, and resetTmpPage sets page to -1 so the next dot
     * resolves again.
     */
    PenDownVar penDownState = new PenDownVar();

    MyBinder binder = new MyBinder();

    private Queue<AFDot> mDotQueueForDB = null;
    /**
     * Filled by the dot listener and drained by DotConsumerForBroadcastThread. Both queues stay
     * null until onCreate builds them.
     */
    private Queue<AFDot> mDotQueueForBroadcast = null;
    private DotConsumerForBroadcastThread mBroadcastThread = null;

    ActivateBookRepository activateBookRepo = new ActivateBookRepository(AppController.getInstance());
    WritePathRepository writePathRepo = new WritePathRepository(AppController.getInstance());
    PageInfoRepository pageInfoRepo = new PageInfoRepository(AppController.getInstance());
    OfflineSectionRepository offlineSectionRepo = new OfflineSectionRepository(AppController.getInstance());

    BookRepository bookRepo = new BookRepository(AppController.getInstance());

    EntityWritePath pendingWritePath = new EntityWritePath();

    /**
     * Last subpage written for each board page during an offline sync. It is copied into GlobalObj
     * only when the sync completes.
     */
    HashMap<Integer, Integer> subpageByPage = new HashMap<Integer, Integer>();

    /**
     * Live stroke in progress. Its first element's page counts as the stroke's page. It is
     * replaced with an empty list after every type 2 dot, and also when the page row can't be
     * found.
     */
    ArrayList<EntityDot> pendingDots = new ArrayList<EntityDot>();

    /**
     * Set when a live stroke starts inside an action rectangle. The next type 2 dot clears it and
     * runs the action found at the lift point.
     */
    boolean actionPending = false;

    EntityWritePath tempWritePath = new EntityWritePath();
    /**
     * Offline stroke in progress, the offline counterpart of pendingDots. It is kept across
     * chunks, so a stroke split between two chunks stays whole.
     */
    ArrayList<EntityDot> offlineDots = new ArrayList<EntityDot>();

    boolean offlineActionPending = false;

    /**
     * Its looper backs dbHandler, and so mBroadcastReceiver's callbacks run on this thread and not
     * on the main thread.
     */
    HandlerThread dbThread = new HandlerThread("ht");

    LifecycleService selfService = this;

    public static class PenDownVar {
        public int page = -1;
        public BookInfo tarBookInfo;
        public long tarPageId;
        public NoteBook tarNoteBook;
        public int subpage;
    }

    /**
     * Page last resolved during offline handling. At -1 the next offline dot is always resolved.
     * startSync, startSync1, the reset methods and sync completion all set it back to -1.
     */
    int currentPage = -1;
    boolean syncFlag = true;
    /**
     * Board page to subpage map for one offline sync. It lets the first resolution decide the
     * subpage and saves repeat GlobalObj and database lookups for later strokes on that page.
     */
    HashMap<Integer, Integer> subpageCache = new HashMap<Integer, Integer>();
    /**
     * Page rows written during the current offline sync. OfflineUpdatedPage compares by value, so
     * each row appears once, and completion renders one preview per row.
     */
    HashSet<OfflineUpdatedPage> updatedPages = new HashSet<OfflineUpdatedPage>();
    /**
     * Holds the last offline write path and the event built from it when the sync completes.
     */
    EvtShowPage showPageEvent = new EvtShowPage(-1, -1);

    /**
     * When false, live dots are dropped at the listener rather than queued.
     */
    boolean notifyEnabled = true;

    /**
     * broadcastDot adds the AddNewPage actions that actually created a new board page.
     */
    public LinkedBlockingQueue<BookInfoAction> qBookInfoAction = new LinkedBlockingQueue<BookInfoAction>();
    /**
     * broadcastDot adds each NOTEBOOK_OR_BOARD_CHANGED event here as well as posting it.
     */
    public LinkedBlockingQueue<EvtActionDot> qEvtActionDot = new LinkedBlockingQueue<EvtActionDot>();
    /**
     * Set to 1 by startSync1 and to 2 when the last offline chunk has been handled.
     */
    public int syncStatus = 0;
    /**
     * Held while each live dot is handled and while the reset methods run, so a reset cannot swap
     * penDownState or the repositories in the middle of a dot.
     */
    final Object stateLock = new Object();

    /**
     * Starts a range request after clearing the progress counter and the updated-page set. Unlike
     * the section overload, this one does not record a current section.
     */
    public void syncNextJob(int startAt, long dotCount) {
        doneDotCount = 0;
        updatedPages = new HashSet<OfflineUpdatedPage>();
        PenClientCtrl.getInstance().requestOfflineDataWithRange(startAt, dotCount);
    }

    /**
     * Requests a section's dots as a start plus a length. For example, startOffset 100 and
     * endOffset 350 ask for 250 dots from offset 100. It returns whether the request went out, and
     * doneDotCount is left unchanged.
     */
    public boolean syncNextJob(EntityOfflineSection section) {
        currentOfflineSection = section;
        updatedPages = new HashSet<OfflineUpdatedPage>();
        boolean result =
                PenClientCtrl.getInstance().requestOfflineDataWithRange(section.startOffset, section.endOffset - section.startOffset);
        return result;
    }

    public DAFPenDemoService() {
        getLifecycle().addObserver(this);
    }

    /**
     * Running total of the readCnt values from all offline chunks, reported in each
     * EvtReportOffline.
     */
    int doneDotCount = 0;
    /**
     * Latest memory offset taken from a pen message broadcast.
     */
    int memoryOffset = 0;

    int offlineReadCount = 0;

    /**
     * Pen message broadcasts are delivered on dbThread, because onCreate registers this receiver
     * with dbHandler.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            if ("action_pen_message".equals(intent.getAction())) {
                int result = intent.getIntExtra("message_type", 0);
                switch (result) {
                    case 9:
                        // Records the memory offset from this message type. A sticky ASK report is
                        // posted only when the offset is positive and the message is flagged as
                        // the first ask.
                        memoryOffset = intent.getIntExtra("INT_DOTS_MEMORY_OFFSET", 0);
                        boolean first = intent.getBooleanExtra("BROKEY_FIRST_ASKOFFLINE", false);
                        if (memoryOffset > 0 && first == true) {
                            EventBus.getDefault().postSticky(new EvtReportOffline(EvtReportOffline.EvtReportOfflineType.ASK, doneDotCount, memoryOffset));
                        }
                        break;
                    case 11:
                        // This message type clears the offline progress counters.
                        doneDotCount = 0;
                        memoryOffset = 0;
                        offlineReadCount = 0;
                }
            }
        }

    };
    Random random = new Random();

    private IAFPenDotListener mPenReceiveDotListener = new IAFPenDotListener() {
        @Override
        public void onReceiveDot(AFDot dot) {
            // Only queues the dot. All handling happens on the consumer thread, which keeps the
            // pen callback short.
            if (notifyEnabled)
                enqueueDotForBroadcast(dot);
        }



        @Override
        public void onReceiveGripStyle(PenGripStyle mPenGripStyle) {
            Log.d(logTag, mPenGripStyle.toString());
        }
    };

    /**
     * Type 1 dots of the current stroke on one page. It is cleared when a dot lands on another
     * page or a type 2 dot arrives.
     */
    ArrayList<AFDot> strokeDots = new ArrayList<AFDot>();

    /**
     * Handles one live dot under stateLock. Type 1 dots build the stroke in pendingDots and a type
     * 2 dot ends it. On a page change it resolves the book and page, creating book or board-page
     * rows if needed. Taps on action areas are turned into actions instead of ink. A finished
     * stroke is saved and posted as EvtWritePath, and every handled dot is posted as EvtActionDot.
     */
    private void broadcastDot(final AFDot dot) {
        final AFDot finalDot;

        // close the pending stroke when the page changes or the stroke grows too long
        if (pendingDots != null && pendingDots.size() > 0) {
            // The stroke is closed early on a page change, or when a type 1 dot would push a
            // same-page stroke past 1000 dots. For example, with 1001 pending dots on page 5, the
            // next page 5 dot first closes them as one stroke.
            boolean outOfPage = pendingDots.get(0).page != dot.page;
            boolean shouldBreak = false;
            if ((dot.type == 1) && (pendingDots.get(0).page == dot.page) && (pendingDots.size() > 1000))
                shouldBreak = true;
            if (outOfPage || shouldBreak) {
                EntityDot lastEntityDot = pendingDots.get(pendingDots.size() - 1);
                finalDot = new AFDot();
                finalDot.X = lastEntityDot.X;
                finalDot.Y = lastEntityDot.Y;
                finalDot.type = 2;
                finalDot.page = lastEntityDot.page;
                finalDot.reserved1 = lastEntityDot.pr;
                finalDot.mOffset = dot.mOffset;
                // The synthetic type 2 dot, built from the last pending dot, is handled first.
                // This saves the old stroke on its own page before the new dot starts a fresh one.
                // The recursion does not repeat, because handling a type 2 dot leaves pendingDots
                // empty.
                broadcastDot(finalDot);

            }
        }

        ArrayList<AFDot> actionDots = new ArrayList<AFDot>();

        if (dot.type == 1) {
            // Runs at most once in effect: it clears strokeDots only when its last dot is on
            // another page.
            while (true) {
                if (strokeDots.size() > 0) {
                    if (strokeDots.get(strokeDots.size() - 1).page != dot.page)
                        strokeDots.clear();
                    else
                        break;
                } else
                    break;
            }
            actionDots.add(dot);
            strokeDots.add(dot);

        } else if (dot.type == 2) {
            actionDots.add(dot);
            strokeDots.clear();
        }
        // Dots of any other type are ignored.
        if (actionDots.size() == 0)
            return;

        // actionDots holds at most one dot, so this loop handles the current dot only.
        for (AFDot tdot : actionDots) {
            EntityDot tEntityDot = new EntityDot();
            tEntityDot.X = (int) tdot.X;
            tEntityDot.Y = (int) tdot.Y;
            tEntityDot.type = tdot.type;
            tEntityDot.page = tdot.page;
            tEntityDot.pr = tdot.reserved1;
            if (penDownState.page != tdot.page) {
                GlobalObj inst = GlobalObj.getInstance();

                penDownState.tarBookInfo = GlobalObj.getInstance().mConnGetBooksRM.getBookInfoByPage(tdot.page);
                BookInfo prevBookInfo = GlobalObj.getInstance().mConnGetBooksRM.getBookInfoByPage(penDownState.page);
                // A page that no book defines drops the dot. penDownState.page stays the same, so
                // the next dot tries again.
                if (penDownState.tarBookInfo == null) {
                    Log.e(logTag, tdot.page + " not defined");
                    return;
                }


                long bookId = 0;
                // Moving to a book with a different specid posts RecordStop before the new book
                // becomes the active one.
                if (inst.getCurBookInfo().specid != penDownState.tarBookInfo.specid)
                    EventBus.getDefault().post(BookInfoAction.fromAction(BookInfoAction.BookInfoActionType.BookInfoActionRecordStop));
                GlobalObj.getInstance().setG_activedBookInfo(penDownState.tarBookInfo);

                // Board pages use a reserved book id, one for A4 paper and one for the write
                // board. GlobalObj keeps the active subpage for each page.
                if (penDownState.tarBookInfo.isBoard()) {
                    long boardBookId = Const.VAR.RESERVED_BOOKID_WRITEBOARD;
                    if (penDownState.tarBookInfo.isA4()) {
                        boardBookId = Const.VAR.RESERVED_BOOKID_PAPER;
                        penDownState.subpage = GlobalObj.getInstance().getG_activedSubPageForA4(tdot.page);

                    } else {
                        boardBookId = Const.VAR.RESERVED_BOOKID_WRITEBOARD;
                        penDownState.subpage = GlobalObj.getInstance().getG_activedSubPageForBoard(tdot.page);

                    }
                    List<PageInfoWithRecord> penPages = null;
                    // The lookup only runs for a nonzero subpage, thanks to short-circuiting. A
                    // zero subpage, or one with no page row, gets a new board page that becomes
                    // active, and EvtActionPage announces it.
                    if (penDownState.subpage == 0 || (penPages = pageInfoRepo.findByPageSubpageBookId(tdot.page, penDownState.subpage, boardBookId)).size() == 0) {
                        penDownState.subpage = pageInfoRepo.addBoardPage(tEntityDot, boardBookId);
                        if (penDownState.tarBookInfo.isA4()) {
                            GlobalObj.getInstance().setG_activedSubPageForA4(tdot.page, penDownState.subpage);

                        } else {
                            GlobalObj.getInstance().setG_activedSubPageForBoard(tdot.page, penDownState.subpage);

                        }
                        penPages = pageInfoRepo.findByPageSubpageBookId(tdot.page, penDownState.subpage, boardBookId );

                        if (penPages.size() > 0) {
                            EvtActionPage evt = new EvtActionPage(AFPageInfo.fromPageInfoWithRecord(penPages.get(0)), 1);
                            EventBus.getDefault().post(evt);
                        }
                    }
                } else {
                    // Notebooks always use the default subpage. A book row is created the first
                    // time a specid is seen, and its returned id is kept in bookId.
                    penDownState.subpage = Const.VAR.NOTE_SUBPAGE_DEFAULT;
                    if (bookRepo.findBySpecid(penDownState.tarBookInfo.specid).size() == 0) {
                        bookId = bookRepo.insert(EntityBook.createByBookInfo(penDownState.tarBookInfo));
                    }

                }
                // changeToNotebook is true when a board is reached from a book with a different
                // specid, or when an existing notebook differs by id from the one held before. It
                // is false for a book row that was just created.
                boolean changeToNotebook = false;
                if (penDownState.tarBookInfo.isBoard()) {
                    NoteBook noteBook = penDownState.tarBookInfo.isA4() ? bookRepo.findById(Const.VAR.RESERVED_BOOKID_PAPER) : bookRepo.findById(Const.VAR.RESERVED_BOOKID_WRITEBOARD);
                    if (prevBookInfo != null && prevBookInfo.specid != penDownState.tarBookInfo.specid) {
                        changeToNotebook = true;
                    }
                    penDownState.tarNoteBook = noteBook;
                } else if (bookId != 0) {
                    NoteBook noteBook = bookRepo.findById(bookId);
                    changeToNotebook = false;
                    penDownState.tarNoteBook = noteBook;
                } else {
                    EntityActivateBook entityActivateBook = activateBookRepo.findBySpecId(penDownState.tarBookInfo.specid);
                    // Uses the activation record for this specid if there is one, and otherwise
                    // the first stored book with that specid.
                    NoteBook noteBook = entityActivateBook != null ?
                            bookRepo.findById(entityActivateBook.bookId) :
                            bookRepo.findBySpecid(penDownState.tarBookInfo.specid).get(0);

                    changeToNotebook = penDownState.tarNoteBook != null && penDownState.tarNoteBook.info.Id != noteBook.info.Id;
                    penDownState.tarNoteBook = noteBook;

                }
                // Writes an activation record tying the resolved notebook to its specid on every
                // page change.
                EntityActivateBook entityActivateBook = new EntityActivateBook();
                entityActivateBook.bookId = penDownState.tarNoteBook.info.Id;
                entityActivateBook.specid = penDownState.tarNoteBook.info.specid;


                activateBookRepo.insert(entityActivateBook);

                EntityPageInfo entityPageInfo = pageInfoRepo.findIdByPageSubpageBookId(tdot.page, penDownState.subpage, entityActivateBook.bookId);
                penDownState.tarPageId = entityPageInfo.Id;
                // The page is recorded only after resolution has succeeded, so an early return
                // leaves the old state to be resolved again.
                penDownState.page = tdot.page;

                if (changeToNotebook) {
                    // The event gets a Parcel copy of the dot, so it holds its own instance apart
                    // from tdot, which is posted again in the EvtActionDot below.
                    EvtActionDot evt = new EvtActionDot(BookInfoAction.fromAction(BookInfoAction.BookInfoActionType.NOTEBOOK_OR_BOARD_CHANGED), ParcelHelper.copy(tdot));
                    evt.prevBookInfo = prevBookInfo;
                    evt.curBookInfo = penDownState.tarBookInfo;
                    evt.tarNoteBook = penDownState.tarNoteBook;
                    evt.tarPageRawId = penDownState.tarPageId;
                    qEvtActionDot.add(evt);
                    EventBus.getDefault().post(evt);

                }
            }

            // Checked on every board dot, not only on page changes. When GlobalObj reports subpage
            // 0 for this page, a fresh board page is created and made active.
            if (penDownState.tarBookInfo.isBoard()) {
                if (penDownState.tarBookInfo.isA4()) {
                    if (GlobalObj.getInstance().getG_activedSubPageForA4(tdot.page) == 0) {
                        penDownState.subpage = pageInfoRepo.addBoardPage(tEntityDot, Const.VAR.RESERVED_BOOKID_PAPER);
                        GlobalObj.getInstance().setG_activedSubPageForA4(tdot.page, (int) penDownState.subpage);
                    }
                } else {
                    if (GlobalObj.getInstance().getG_activedSubPageForBoard(tdot.page) == 0) {
                        penDownState.subpage = pageInfoRepo.addBoardPage(tEntityDot, Const.VAR.RESERVED_BOOKID_WRITEBOARD);

                        GlobalObj.getInstance().setG_activedSubPageForBoard(tdot.page, (int) penDownState.subpage);
                    }
                }
            }

            tEntityDot.timestamp = System.currentTimeMillis();
            BookInfoAction action1 = null;

            // a stroke that started on an action area triggers the action when the pen is lifted
            if (actionPending && tEntityDot.type == 2) {
                actionPending = false;
                // The action is looked up at the lift point. The down point armed actionPending,
                // and the rectangle that holds the lift point decides the action.
                action1 = findActionAt(tEntityDot, penDownState.tarBookInfo);
                final BookInfoAction action = action1;
                if (action != null) {

                    // Actions run only while paper functions are enabled, except
                    // PLAY_PAGE_LASTEST_RECORD, which always passes.
                    if (action != null && (GlobalObj.getInstance().isPaperFunctionEnable() || action.getaction_type() == BookInfoAction.BookInfoActionType.PLAY_PAGE_LASTEST_RECORD.ordinal())) {

                        // A new subpage is added only when the highest subpage already has
                        // strokes. For example, if subpage 3 holds paths, a new page is created
                        // and made active; if 3 is empty, 3 is made active again, so empty board
                        // pages don't pile up.
                        if (action.getaction_type() == BookInfoAction.BookInfoActionType.BookInfoActionAddNewPage.ordinal()) {
                            int maxSubpage = pageInfoRepo.findBoardMaxPageNum(penDownState.tarBookInfo, tEntityDot.page);

                            List<EntityWritePath> entityWritePaths = writePathRepo.findBoardPathsBySubPage(penDownState.tarBookInfo.pagefrom, maxSubpage);
                            if (entityWritePaths.size() > 0) {


                                qBookInfoAction.add(action);

                                long boardBookId = Const.VAR.RESERVED_BOOKID_WRITEBOARD;
                                if (penDownState.tarBookInfo.isA4())
                                    boardBookId = Const.VAR.RESERVED_BOOKID_PAPER;
                                penDownState.subpage = pageInfoRepo.addBoardPage(tEntityDot, boardBookId);
                                List<PageInfoWithRecord> penPages = pageInfoRepo.findByPageSubpageBookId(penDownState.tarBookInfo.pagefrom, penDownState.subpage, boardBookId);
                                if (penPages.size() > 0) {
                                    EntityPageInfo entityPageInfo = penPages.get(0).info;
                                    penDownState.tarPageId = entityPageInfo.Id;
                                    // extra1 carries the new subpage to subscribers of the posted
                                    // action.
                                    action.extra1 = penDownState.subpage;
                                    if (penDownState.tarBookInfo.isA4())
                                        GlobalObj.getInstance().setG_activedSubPageForA4(tEntityDot.page, penDownState.subpage);
                                    else
                                        GlobalObj.getInstance().setG_activedSubPageForBoard(tEntityDot.page, penDownState.subpage);

                                    EventBus.getDefault().post(action);
                                    EvtActionPage evt = new EvtActionPage(AFPageInfo.fromPageInfoWithRecord(penPages.get(0)), 1);
                                    EventBus.getDefault().post(evt);
                                }

                            } else {

                                if (penDownState.tarBookInfo.isA4()) {
                                    GlobalObj.getInstance().setG_activedSubPageForA4(tEntityDot.page, maxSubpage);
                                } else {
                                    GlobalObj.getInstance().setG_activedSubPageForBoard(tEntityDot.page, maxSubpage);

                                }
                                EventBus.getDefault().post(action);

                            }

                        } else if (GlobalObj.getInstance().getRecordingId()>0&&action.getaction_type() == BookInfoAction.BookInfoActionType.PLAY_PAGE_LASTEST_RECORD.ordinal()) {

                            // While a recording is running, the play-latest-record action stops
                            // it.
                            EventBus.getDefault().post(BookInfoAction.fromAction(BookInfoAction.BookInfoActionType.BookInfoActionRecordStop));

                        }


                    }
                }
            }

            // handle dots
            if (pendingDots.size() == 0 && tEntityDot.type == 1 && findActionAt(tEntityDot, penDownState.tarBookInfo) != null) {
                // The first dot of a stroke that lands on an action area is not stored and only
                // arms actionPending. Later type 1 dots that stay in an area are also skipped
                // while pendingDots is empty.
                actionPending = true;
                return;
            }


            pendingDots.add(tEntityDot);
            EntityWritePath writePath = null;
            // Only a type 2 dot that ran no action closes pendingDots into a write path. The width
            // comes from the eraser setting in erase mode.
            if (tEntityDot.type == 2 && action1 == null) {
                int localDotCount = pendingDots.size();
                writePath = EntityWritePath.createByDots(pendingDots, penDownState.tarBookInfo, GlobalObj.getInstance().getLineColorUsing(), GlobalObj.getInstance().eraseMode ? GlobalObj.getInstance().getLineWidthEraserUsing() : GlobalObj.getInstance().getLineWidthUsing(), pendingDots.get(0).page, penDownState.subpage);


                EntityPageInfo entityPageInfo = pageInfoRepo.findIdByPageSubpageBookId(writePath.page, writePath.subpage, penDownState.tarNoteBook.info.Id);

                // With no page row the stroke can't be stored. Crash-report keys record the lookup
                // inputs and the candidate book ids, and then the stroke is dropped.
                if (entityPageInfo == null) {
                    FirebaseCrashlytics.getInstance().setCustomKey("mEntityWritePath.page", writePath.page);
                    FirebaseCrashlytics.getInstance().setCustomKey("mEntityWritePath.subpage", writePath.subpage);
                    FirebaseCrashlytics.getInstance().setCustomKey("tmpNoteBook.get().info.Id", penDownState.tarNoteBook.info.Id);
                    FirebaseCrashlytics.getInstance().setCustomKey("mBookInfo.specid", penDownState.tarBookInfo.specid);
                    List<NoteBook> tmpBooks = bookRepo.findBySpecid(penDownState.tarBookInfo.specid);
                    for (int t = 0; t < tmpBooks.size(); t++) {
                        NoteBook book = tmpBooks.get(t);
                        FirebaseCrashlytics.getInstance().setCustomKey("availBookId" + t, book.info.Id);
                    }
                    EntityActivateBook tmpEntityActivateBook = activateBookRepo.findBySpecId(penDownState.tarBookInfo.specid);
                    FirebaseCrashlytics.getInstance().setCustomKey("mEntityActivateBook.bookId", tmpEntityActivateBook.bookId);
                    FirebaseCrashlytics.getInstance().log("message");
                    pendingDots = new ArrayList<>();
                    return;
                }
                long pageDbId = entityPageInfo.Id;
                long t = System.currentTimeMillis();
                // The start timestamp is set once, on the page's first stroke. The last-update
                // timestamp moves with every stroke.
                if (entityPageInfo.startupdate_timestamp == 0)
                    entityPageInfo.startupdate_timestamp = t;
                entityPageInfo.lastupdate_timestamp = t;

                pageInfoRepo.update(entityPageInfo);

                writePath.pageId = pageDbId;
                if (GlobalObj.getInstance().getRecordingId() > 0)
                    writePath.recordId = GlobalObj.getInstance().getRecordingId();
                if(GlobalObj.getInstance().isEraseMode())
                {
                    writePath.pathType = EntityWritePath.WritePathStrokeType.StrokeTypeErase;
                }
                // The insert returns the new row id, which EvtWritePath subscribers receive.
                writePath.Id = writePathRepo.insert(writePath);
            }

            // pendingDots is emptied after every lift, including lifts that ran an action. The
            // in-memory notebook page gets the same update time as the database row.
            if (tEntityDot.type == 2) {
                pendingDots = new ArrayList<>();
                if (writePath != null) {
                    for (int t = 0; t < penDownState.tarNoteBook.pages.size(); t++) {
                        if (writePath.pageId == penDownState.tarNoteBook.pages.get(t).Id) {
                            penDownState.tarNoteBook.pages.get(t).lastupdate_timestamp = System.currentTimeMillis();
                        }
                    }
                }
            }
            if (action1 == null) {
                // Every EvtActionDot carries an action, None when no action ran.
                action1 = BookInfoAction.fromAction(BookInfoAction.BookInfoActionType.BookInfoActionNone);
            }
            EvtActionDot evt = new EvtActionDot(action1, tdot);

            evt.tarNoteBook = penDownState.tarNoteBook;
            evt.tarPageRawId = penDownState.tarPageId;

            EventBus.getDefault().post(evt);

            if (writePath != null) {
                EventBus.getDefault().post(new EvtWritePath(writePath, penDownState.tarNoteBook));
            }
        }

    }

    /**
     * Entry point the consumer thread calls for each dequeued dot.
     */
    void dispatchBroadcastDot(AFDot tdot) {
        broadcastDot(tdot);
    }

    /**
     * Offers the dot, then wakes any thread waiting on the queue's monitor.
     */
    private void enqueueDot(AFDot afDot) {
        mDotQueueForDB.offer(afDot);
        synchronized (mDotQueueForDB) {
            mDotQueueForDB.notifyAll();
        }
    }

    /**
     * Offers the dot, then calls notifyAll on the queue's monitor so a
     * DotConsumerForBroadcastThread waiting on an empty queue starts draining it.
     */
    private void enqueueDotForBroadcast(AFDot afDot) {
        mDotQueueForBroadcast.offer(afDot);
        synchronized (mDotQueueForBroadcast) {
            mDotQueueForBroadcast.notifyAll();
        }
    }

    /**
     * Handler bound to dbThread's looper. onCreate passes it as the receiver's scheduler.
     */
    class DBThreadHandler extends Handler {
        public DBThreadHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            int targetPage = msg.what;
        }
    }

    /**
     * Under stateLock, clears the live resolution state and the offline page, so both paths
     * resolve their next dot afresh.
     */
    public void activity_first_resest() {
        synchronized (stateLock) {
            penDownState = new PenDownVar();
            currentPage = -1;
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    void Lifecycle_ON_PAUSE() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    void Lifecycle_ON_RESUME() {
    }

    /**
     * Key for the set of page rows changed during an offline sync. Equality covers pageId, page
     * and subpage, so two strokes on the same row count once.
     */
    class OfflineUpdatedPage {
        public int page;
        public int subpage;
        public long pageId;

        public OfflineUpdatedPage(long pageId, int page, int subpage) {
            this.page = page;
            this.subpage = subpage;
            this.pageId = pageId;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            OfflineUpdatedPage that = (OfflineUpdatedPage) o;
            return pageId == that.pageId && page == that.page && subpage == that.subpage;
        }

        @Override
        public int hashCode() {
            return Objects.hash(pageId, page, subpage);
        }
    }

    /**
     * Returns the first action whose rectangle holds the dot, or null for a null book or no hit.
     * Rect.contains counts the left and top edges but not the right and bottom ones. For example,
     * an action at (10,20) of size 30x40 spans x 10–39 and y 20–59, so a dot at x 40 misses.
     */
    BookInfoAction findActionAt(EntityDot mEntityDot, BookInfo mBookInfo) {

        if (mBookInfo == null)
            return null;
        ArrayList<BookInfoAction> actions = mBookInfo.getActionsL();
        for (int t = 0; t < actions.size(); t++) {
            BookInfoAction action = actions.get(t);
            Rect rect = new Rect(
                    action.gettrX(),
                    action.gettrY(),
                    action.gettrX() + action.gettrW(),
                    action.gettrY() + action.gettrH());

            if (rect.contains(mEntityDot.X, mEntityDot.Y)
            ) {
                return action;
            }
        }
        return null;
    }

    /**
     * Handles one offline chunk. It resolves pages as broadcastDot does, turns each stroke into a
     * write path and saves them all with one insert at the end. When the pen reports that every
     * dot has been read, it finishes the sync.
     */
    void handleOfflineDots(List<AFDot> dots, JSONObject jsonObj) {

        int readCnt = 0;
        int totalcntDoneDots = 0;
        int readedCnt = 0;

        // All three counts must be present as integers; otherwise the whole chunk is ignored.
        try {
            readedCnt = jsonObj.getInt("readedCnt");
            totalcntDoneDots = jsonObj.getInt("totalCnt");
            readCnt = jsonObj.getInt("readCnt");
        } catch (JSONException e) {
            return;
        }
        ArrayList<EntityWritePath> tWritePaths = new ArrayList<EntityWritePath>();
        BookInfo tarBookInfo = null;
        BookInfo preBookInfo = null;

        for (int t = 0; t < dots.size(); t++) {
            AFDot dot = dots.get(t);

            // Dots on page 0 are skipped.
            if (dot.page == 0)
                continue;

            EntityDot tEntityDot = new EntityDot();
            tEntityDot.X = (int) dot.X;
            tEntityDot.Y = (int) dot.Y;
            tEntityDot.type = dot.type;
            tEntityDot.page = dot.page;
            tEntityDot.pr = dot.reserved1;

            // currentPage lasts across chunks, while tarBookInfo is local. So only a real page
            // change comes here, and the first dot of a chunk on an unchanged page takes the else
            // branch.
            if (currentPage != tEntityDot.page) {
                tarBookInfo = null;
                preBookInfo = null;

                preBookInfo = GlobalObj.getInstance().mConnGetBooksRM.getBookInfoByPage(currentPage);
                tarBookInfo = GlobalObj.getInstance().mConnGetBooksRM.getBookInfoByPage(dot.page);

                // A dot on an undefined page is skipped, and currentPage stays as it was.
                if (tarBookInfo == null)
                {
                    continue;
                }

                int subPageLocal = -1;
                long bookId = 0;
                if (tarBookInfo.isBoard()) {

                    // The first stroke on a board page during this sync fixes its subpage. Later
                    // strokes reuse the cached value.
                    if (subpageCache.containsKey(tEntityDot.page)) {
                        subPageLocal = subpageCache.get(tEntityDot.page);
                    } else {
                        long boardBookId = Const.VAR.RESERVED_BOOKID_WRITEBOARD;

                        if (tarBookInfo.isA4()) {
                            boardBookId = Const.VAR.RESERVED_BOOKID_PAPER;
                            subPageLocal = GlobalObj.getInstance().getG_activedSubPageForA4(dot.page);

                        } else {
                            boardBookId = Const.VAR.RESERVED_BOOKID_WRITEBOARD;
                            subPageLocal = GlobalObj.getInstance().getG_activedSubPageForBoard(dot.page);
                        }


                        List<PageInfoWithRecord> penPages = null;
                        // As in broadcastDot, a zero subpage or one with no page row gets a new
                        // board page, which becomes active and is announced with EvtActionPage.
                        if (subPageLocal == 0 || (penPages = pageInfoRepo.findByPageSubpageBookId(dot.page, subPageLocal, boardBookId)).size() == 0) {
                            subPageLocal = pageInfoRepo.addBoardPage(tEntityDot, boardBookId);
                            if (tarBookInfo.isA4()) {
                                GlobalObj.getInstance().setG_activedSubPageForA4(dot.page, subPageLocal);

                            } else {
                                GlobalObj.getInstance().setG_activedSubPageForBoard(dot.page, subPageLocal);

                            }
                            penPages = pageInfoRepo.findByPageSubpageBookId(dot.page, subPageLocal, boardBookId);

                            if (penPages.size() > 0) {
                                EvtActionPage evt = new EvtActionPage(AFPageInfo.fromPageInfoWithRecord(penPages.get(0)), 1);
                                EventBus.getDefault().post(evt);
                            }
                        }
                        subpageCache.put(tEntityDot.page, subPageLocal);

                    }
                } else {
                    // Notebook pages are stored under subpage -1 on this path. A book row is
                    // inserted only when the specid differs from the previous page's book and none
                    // exists yet.
                    subPageLocal = -1;
                    if (preBookInfo == null || preBookInfo.specid != tarBookInfo.specid) {
                        BookInfo newBookInfo = GlobalObj.getInstance().mConnGetBooksRM.getBookInfoByPage(dot.page);
                        if (bookRepo.findBySpecid(tarBookInfo.specid).size() == 0) {
                            bookId = bookRepo.insert(EntityBook.createByBookInfo(tarBookInfo));
                        }
                    }
                }

                currentPage = dot.page;

                NoteBook book = null;
                if (tarBookInfo.isBoard()) {
                    book = tarBookInfo.isA4() ? bookRepo.findById(Const.VAR.RESERVED_BOOKID_PAPER) : bookRepo.findById(Const.VAR.RESERVED_BOOKID_WRITEBOARD);
                } else if (bookId != 0) {
                    book = bookRepo.findById(bookId);
                } else {
                    EntityActivateBook entityActivateBook = activateBookRepo.findBySpecId(tarBookInfo.specid);
                    book = entityActivateBook != null ?
                            bookRepo.findById(entityActivateBook.bookId) :
                            bookRepo.findBySpecid(tarBookInfo.specid).get(0);
                }
                // Records the notebook as the active book for its specid on each page change.
                EntityActivateBook entityActivateBook = new EntityActivateBook();
                entityActivateBook.bookId = book.info.Id;
                entityActivateBook.specid = book.info.specid;


                activateBookRepo.insert(entityActivateBook);

                EntityPageInfo entityPageInfo = pageInfoRepo.findIdByPageSubpageBookId(tEntityDot.page, subPageLocal, entityActivateBook.bookId);

                long now = System.currentTimeMillis();
                if (entityPageInfo.startupdate_timestamp == 0)
                    entityPageInfo.startupdate_timestamp = now;
                // Page timestamps are updated once per page change here, and again for each stroke
                // below.
                entityPageInfo.lastupdate_timestamp = now;

                pageInfoRepo.update(entityPageInfo);
            } else {
                // On an unchanged page at the start of a chunk, the local tarBookInfo is still
                // null, so it is looked up again.
                if (tarBookInfo == null) {
                    if (tarBookInfo == null) {
                        tarBookInfo = GlobalObj.getInstance().mConnGetBooksRM.getBookInfoByPage(dot.page);

                    }
                }
            }

            // a stroke that started on an action area triggers the action when the pen is lifted
            if (offlineActionPending && tEntityDot.type == 2) {
                offlineActionPending = false;
                // As for live dots, the action comes from the lift point. Strokes that arm it are
                // neither stored nor counted.
                BookInfoAction action = findActionAt(tEntityDot, tarBookInfo);

                if (action != null) {

                    if (action.getaction_type() == BookInfoAction.BookInfoActionType.BookInfoActionAddNewPage.ordinal()) {
                        int maxSubpage = pageInfoRepo.findBoardMaxPageNum(tarBookInfo, dot.page);

                        // Paths from this chunk are only inserted after the loop. They are checked
                        // as well, so a subpage written earlier in the same chunk counts as used.
                        List<EntityWritePath> entityWritePaths = writePathRepo.findBoardPathsBySubPage(tarBookInfo.pagefrom, maxSubpage);
                        boolean found = false;
                        for (EntityWritePath w : tWritePaths) {
                            if (w.subpage == maxSubpage) {
                                found = true;
                                break;
                            }
                        }
                        if (entityWritePaths.size() > 0 || found) {
                            long boardBookId = Const.VAR.RESERVED_BOOKID_WRITEBOARD;
                            int tarSubPage = -1;

                            if (tarBookInfo.isA4()) {
                                boardBookId = Const.VAR.RESERVED_BOOKID_PAPER;
                                tarSubPage = pageInfoRepo.addBoardPage(tEntityDot, boardBookId);
                            } else {
                                boardBookId = Const.VAR.RESERVED_BOOKID_WRITEBOARD;
                                tarSubPage = pageInfoRepo.addBoardPage(tEntityDot, boardBookId);
                            }
                            action.extra1 = tarSubPage;

                            // Later strokes on this page go to the new subpage. replace only
                            // changes a key that exists, and board pages gain one when they are
                            // resolved.
                            subpageCache.replace(tEntityDot.page, tarSubPage);

                            if (tarBookInfo.isA4()) {
                                GlobalObj.getInstance().setG_activedSubPageForA4(tEntityDot.page, tarSubPage);

                            } else {
                                GlobalObj.getInstance().setG_activedSubPageForBoard(tEntityDot.page, tarSubPage);
                            }

                        }

                    } else if (action.getaction_type() == BookInfoAction.BookInfoActionType.BookInfoActionPenColorBlack.ordinal() ||
                            action.getaction_type() == BookInfoAction.BookInfoActionType.BookInfoActionPenColorBlue.ordinal() ||
                            action.getaction_type() == BookInfoAction.BookInfoActionType.BookInfoActionPenColorRed.ordinal() ||
                            action.getaction_type() == BookInfoAction.BookInfoActionType.BookInfoActionPenColorGreen.ordinal()
                    ) {
                        // Offline color choices go into their own setting, separate from the live
                        // line color, and the action is still posted.
                        int lineColorId = R.color.colorsel2;
                        if (action.getaction_type() == BookInfoAction.BookInfoActionType.BookInfoActionPenColorBlack.ordinal())
                            lineColorId = R.color.colorsel2;
                        else if (action.getaction_type() == BookInfoAction.BookInfoActionType.BookInfoActionPenColorRed.ordinal())
                            lineColorId = R.color.colorsel8;
                        else if (action.getaction_type() == BookInfoAction.BookInfoActionType.BookInfoActionPenColorGreen.ordinal())
                            lineColorId = R.color.colorsel9;
                        else if (action.getaction_type() == BookInfoAction.BookInfoActionType.BookInfoActionPenColorBlue.ordinal())
                            lineColorId = R.color.colorsel3;
                        GlobalObj.getInstance().setOfflineLineColorUsing(ContextCompat.getColor(this, lineColorId));
                        EventBus.getDefault().post(action);

                    } else if (action.getaction_type() == BookInfoAction.BookInfoActionType.BookInfoActionPenWidthLevel1.ordinal() ||
                            action.getaction_type() == BookInfoAction.BookInfoActionType.BookInfoActionPenWidthLevel2.ordinal() ||
                            action.getaction_type() == BookInfoAction.BookInfoActionType.BookInfoActionPenWidthLevel3.ordinal() ||
                            action.getaction_type() == BookInfoAction.BookInfoActionType.BookInfoActionPenWidthLevel4.ordinal() ||
                            action.getaction_type() == BookInfoAction.BookInfoActionType.BookInfoActionPenWidthLevel5.ordinal()
                    ) {
                        // Width levels 1 to 5 become values 0 to 4, which setOfflineLineWidthUsing
                        // receives.
                        int lineColorId = 0;
                        if (action.getaction_type() == BookInfoAction.BookInfoActionType.BookInfoActionPenWidthLevel1.ordinal())
                            lineColorId = 0;
                        else if (action.getaction_type() == BookInfoAction.BookInfoActionType.BookInfoActionPenWidthLevel2.ordinal())
                            lineColorId = 1;
                        else if (action.getaction_type() == BookInfoAction.BookInfoActionType.BookInfoActionPenWidthLevel3.ordinal())
                            lineColorId = 2;
                        else if (action.getaction_type() == BookInfoAction.BookInfoActionType.BookInfoActionPenWidthLevel4.ordinal())
                            lineColorId = 3;
                        else if (action.getaction_type() == BookInfoAction.BookInfoActionType.BookInfoActionPenWidthLevel5.ordinal())
                            lineColorId = 4;

                        GlobalObj.getInstance().setOfflineLineWidthUsing(lineColorId);

                        EventBus.getDefault().post(action);

                    }
                }

                // The lift that ran an action ends the offline stroke without storing it.
                offlineDots = new ArrayList<EntityDot>();
                continue;

            } else if (offlineDots.size() == 0 && tEntityDot.type == 1 && findActionAt(tEntityDot, tarBookInfo) != null) {
                // A stroke that starts on an action area is skipped and arms offlineActionPending,
                // as actionPending does for live dots.
                offlineActionPending = true;
                continue;
            }
            offlineDots.add(tEntityDot);


            // A lift closes offlineDots into a write path. On boards, the cached subpage is also
            // recorded as the last one written for that page.
            if (tEntityDot.type == 2 && offlineDots.size() > 0) {
                int pageLocal = offlineDots.get(0).page;

                int subPageLocal = -1;
                if (tarBookInfo.isBoard()) {

                    Integer val = subpageCache.get(offlineDots.get(0).page);
                    subPageLocal = val;

                    if (!subpageByPage.containsKey(pageLocal))
                        subpageByPage.put(pageLocal, val);
                    else
                        subpageByPage.replace(pageLocal, val);

                }
                EntityWritePath writePath = EntityWritePath.createByDots(offlineDots, tarBookInfo, GlobalObj.getInstance().offlineLineColor, GlobalObj.getInstance().offlineLineWidth, offlineDots.get(0).page, subPageLocal);

                // The book id comes from the activation record: by specid for notebooks, and from
                // the reserved paper or write-board ids otherwise.
                EntityActivateBook entityActivateBook = tarBookInfo.isNote() ? activateBookRepo.findBySpecId(tarBookInfo.specid) :
                        tarBookInfo.isA4() ? activateBookRepo.findByBookId(Const.VAR.RESERVED_BOOKID_PAPER) :
                                tarBookInfo.isBoard() ? activateBookRepo.findByBookId(Const.VAR.RESERVED_BOOKID_WRITEBOARD) : null;


                EntityPageInfo entityPageInfo = pageInfoRepo.findIdByPageSubpageBookId(pageLocal, subPageLocal, entityActivateBook.bookId);
                // A stroke with no page row is dropped, and processing moves on to the next dot.
                if (entityPageInfo == null) {
                    Log.e("", "");
                    offlineDots = new ArrayList<EntityDot>();
                    continue;
                }
                writePath.pageId = entityPageInfo.Id;
                pageInfoRepo.updateTimestampById(writePath.pageId, System.currentTimeMillis());
                // Records the changed page for preview rendering, and keeps this path as the
                // latest one for the completion event.
                updatedPages.add(new OfflineUpdatedPage(writePath.pageId, writePath.page, writePath.subpage));
                showPageEvent.mLastEntityWritePath = writePath;
                if (GlobalObj.getInstance().getRecordingId() > 0)
                    writePath.recordId = GlobalObj.getInstance().getRecordingId();

                // Saving is deferred, so each chunk needs only one database insert.
                tWritePaths.add(writePath);
            }

            if (tEntityDot.type == 2) {
                offlineDots = new ArrayList<EntityDot>();
            }

        }
        long begin = System.currentTimeMillis();
        // Inserts every stroke closed in this chunk at once.
        writePathRepo.insertAll(tWritePaths);
        doneDotCount += readCnt;

        LogUtil.e("cntDoneDots/totalCnt " + doneDotCount + " " + totalcntDoneDots);

        // Completion happens only when readedCnt equals totalCnt. For example, chunks reporting
        // 200, 400 and then 500 out of 500 finish only on the third, and the first two post
        // PROGRESS.
        if (readedCnt == totalcntDoneDots) {
            // Applies the last subpage written on each board page as that page's active subpage.
            for (Map.Entry<Integer, Integer> entry : subpageByPage.entrySet()) {
                BookInfo bookInfo = GlobalObj.getInstance().mConnGetBooksRM.getBookInfoByPage(entry.getKey());
                if (bookInfo.isA4())
                    GlobalObj.getInstance().setG_activedSubPageForA4(entry.getKey(), entry.getValue());
                else
                    GlobalObj.getInstance().setG_activedSubPageForBoard(entry.getKey(), entry.getValue());
            }
            syncStatus = 2;
            currentPage = -1;
            // Once the sync is marked done and currentPage cleared, the pen is asked to delete the
            // offline data it sent.
            PenClientCtrl.getInstance().requestDeleteOfflineData();
            Iterator<OfflineUpdatedPage> iterator = updatedPages.iterator();


            // For each changed page row it starts keyword recognition, renders the page and writes
            // the bitmap as a PNG to the preview path. A failed write is only logged.
            while (iterator.hasNext()) {

                OfflineUpdatedPage entityPageInfo = iterator.next();
                Log.e("service", "page=" + entityPageInfo.page);
                BookInfo bookInfo = GlobalObj.getInstance().mConnGetBooksRM.getBookInfoByPage(entityPageInfo.page);
                if (bookInfo != null) {
                    String previewPath = Util.getPreviewFilePath(2, entityPageInfo.pageId, bookInfo.booktype, entityPageInfo.page, entityPageInfo.subpage);
                    Util.recogPageKeyword(entityPageInfo.pageId, new Util.IRecogPageKeyword() {
                        @Override
                        public void pageRecogDone(long pageRawId) {
                        }
                    });

                    Bitmap bitmap = RendererUtil.renderByRawPageAndSubPage(entityPageInfo.pageId);
                    if (bitmap != null) {
                        File f = new File(previewPath);
                        try (FileOutputStream out = new FileOutputStream(f)) {
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

            }
            EventBus.getDefault().post(new EvtReportOffline(EvtReportOffline.EvtReportOfflineType.COMPLETE, doneDotCount, memoryOffset));
            // Makes the book of the last written stroke active and posts a sticky
            // NOTEBOOK_OR_BOARD_CHANGED event built from that stroke's last dot, so subscribers
            // that register later still receive it.
            if (showPageEvent.mLastEntityWritePath != null) {
                BookInfo lastBookInfo = GlobalObj.getInstance().mConnGetBooksRM.getBookInfoByPage(showPageEvent.mLastEntityWritePath.page);

                GlobalObj.getInstance().setG_activedBookInfo(lastBookInfo);
                NoteBook tarNoteBook = lastBookInfo.isA4() ? bookRepo.findById(Const.VAR.RESERVED_BOOKID_PAPER) : lastBookInfo.isBoard() ? bookRepo.findById(Const.VAR.RESERVED_BOOKID_WRITEBOARD) : bookRepo.findById(pageInfoRepo.findPageDetailByPageRawId(showPageEvent.mLastEntityWritePath.pageId).info.bookId);
                if (tarNoteBook != null) {

                    AFDot tmpDot = new AFDot();
                    EntityDot entityDot = showPageEvent.mLastEntityWritePath.dots.get(showPageEvent.mLastEntityWritePath.dots.size() - 1);

                    tmpDot.X = entityDot.X;
                    tmpDot.Y = entityDot.Y;
                    tmpDot.type = 2;
                    tmpDot.page = entityDot.page;

                    EvtActionDot evt = new EvtActionDot(BookInfoAction.fromAction(BookInfoAction.BookInfoActionType.NOTEBOOK_OR_BOARD_CHANGED), tmpDot);
                    evt.tarNoteBook = tarNoteBook;

                    showPageEvent.mEvtActionDot = evt;
                    EventBus.getDefault().postSticky(evt);
                }
            }

        } else {
            // Chunks that don't finish the sync only report progress.
            EventBus.getDefault().post(new EvtReportOffline(EvtReportOffline.EvtReportOfflineType.PROGRESS, doneDotCount, memoryOffset));
        }

    }


    /**
     * Only submits the chunk to singleExecutor, so chunks are processed one at a time, in the
     * order they arrive.
     */
    @Override
    public void offlineDataDidReceivePenData(final List<AFDot> dots, final JSONObject jsonObject) {

        LogUtil.e("offlineDataDidReceivePenData " + jsonObject.toString() + " " + System.currentTimeMillis());
        Runnable run = () -> {
            handleOfflineDots(dots, jsonObject);
            LogUtil.e("offlineDataDidReceivePenData done " + jsonObject.toString());
        };
        singleExecutor.submit(run);
    }




    /**
     * Lets the consumer thread read the service's broadcast queue.
     */
    static Queue getBroadcastQueue(DAFPenDemoService serviceSystem) {
        return serviceSystem.mDotQueueForBroadcast;
    }

    /**
     * Loops for the life of the process. On an empty queue it waits on the queue's monitor until
     * enqueueDotForBroadcast calls notifyAll. An interrupt while waiting is logged and the loop
     * carries on.
     */
    private final class DotConsumerForBroadcastThread extends Thread {
        @Override
        public void run() {
            AFDot dot = null;
            setName(DotConsumerForBroadcastThread.class.getSimpleName());
            while (true) {
                if (getBroadcastQueue(DAFPenDemoService.this).isEmpty()) {
                    try {
                        synchronized (getBroadcastQueue(DAFPenDemoService.this)) {
                            getBroadcastQueue(DAFPenDemoService.this).wait();
                        }
                    } catch (InterruptedException e) {
                        LogUtil.d("DotConsumerThread Interrupted!!" + e);
                    }
                } else {
                    dot = (AFDot) getBroadcastQueue(DAFPenDemoService.this).poll();
                    // Holding stateLock keeps each dot's handling from overlapping the reset
                    // methods.
                    synchronized (stateLock) {

                        if (dot != null) {
                            dispatchBroadcastDot(dot);
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns true at the first section that brings the running total of lengths above zero. For
     * example, sections of length 0, 0 and 120 return true at the third. An empty list returns
     * false.
     */
    public boolean isNeedSyncData() {
        List<EntityOfflineSection> jobs = offlineJobs;
        int count = 0;
        for (int t = 0; t < jobs.size(); t++) {
            int findAll = (jobs.get(t).endOffset - jobs.get(t).startOffset);
            count += findAll;
            if (count > 0)
                return true;
        }

        return (count > 0);
    }

    /**
     * Gives bound clients direct access to the service instance.
     */
    public class MyBinder extends Binder {
        public DAFPenDemoService getServiceSystem() {
            return DAFPenDemoService.this;
        }
    }


    @Override
    public IBinder onBind(Intent intent) {
        // The call to super keeps LifecycleService's bind event dispatch before the binder is
        // returned.
        super.onBind(intent);
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        getLifecycle().addObserver(this);
        // The thread must be started first; getLooper then waits until the looper is ready.
        dbThread.start();
        Looper dbThreadLooper = dbThread.getLooper();
        dbHandler = new DBThreadHandler(dbThreadLooper);

        // Every thread from this factory is named "1".
        threadFactory = new ThreadFactoryBuilder().setNameFormat("1").build();

        workerPool = new ThreadPoolExecutor(10, 20,
                0L, TimeUnit.MINUTES,
                new LinkedBlockingQueue<>(3000), threadFactory);

        // A single worker, so offline chunks never overlap.
        singleExecutor = Executors.newSingleThreadExecutor(threadFactory);
        mPenCtrl = DPenCtrl.getInstance();
        mPenCtrl.setDotListener(mPenReceiveDotListener);
        mPenCtrl.setOffLineDataListener(this);

        mDotQueueForDB = new ConcurrentLinkedQueue<AFDot>();
        mDotQueueForBroadcast = new ConcurrentLinkedQueue<AFDot>();

        // The consumer starts after both queues exist, because it reads the broadcast queue
        // straight away. Being a daemon, it does not keep the process alive.
        mBroadcastThread = new DotConsumerForBroadcastThread();
        mBroadcastThread.setDaemon(true);
        mBroadcastThread.start();
        LogUtil.d("Service Initialize complete");

        IntentFilter localIntentFilter = new IntentFilter("action_pen_message");

        // API 33+ requires an explicit export flag
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // No broadcast permission is required, and dbHandler runs onReceive on dbThread. Only
            // broadcasts from inside the app can reach the receiver.
            registerReceiver(mBroadcastReceiver, localIntentFilter, null, dbHandler, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mBroadcastReceiver, localIntentFilter, null, dbHandler);

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.d("onDestroy");
        if (mBroadcastThread != null) {
            // Interrupts the consumer in case it is waiting on the empty queue.
            mBroadcastThread.interrupt();
        }
        try {
            // unregisterReceiver throws IllegalArgumentException for a receiver that isn't
            // registered, and that exception is ignored here.
            unregisterReceiver(mBroadcastReceiver);
        } catch (IllegalArgumentException localIllegalArgumentException) {
        }
    }

    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
        LogUtil.d("onRebind");
    }

    @Override
    public boolean onUnbind(Intent intent) {
        LogUtil.d("onUnbind");
        return super.onUnbind(intent);
    }

    /**
     * Under stateLock, builds new repositories and clears the resolution state, so no live dot
     * sees a half-replaced set.
     */
    public void resetDBObj() {
        synchronized (stateLock) {
            activateBookRepo = new ActivateBookRepository(AppController.getInstance());
            writePathRepo = new WritePathRepository(AppController.getInstance());
            pageInfoRepo = new PageInfoRepository(AppController.getInstance());
            offlineSectionRepo = new OfflineSectionRepository(AppController.getInstance());

            bookRepo = new BookRepository(AppController.getInstance());
            penDownState = new PenDownVar();
            currentPage = -1;
        }
    }

    public void resetTmpPage() {
        // Only clears the live page, which makes the next live dot go through book and page
        // resolution again.
        penDownState.page = -1;
    }

    /**
     * Switches live dot queueing on or off. While it is off, dots are dropped.
     */
    public void setNotiEnable(boolean enable) {
        notifyEnabled = enable;
    }

    /**
     * Clears the per-sync caches, then requests the jobs in order until one request succeeds. For
     * example, if the first request fails and the second succeeds, only the second job is
     * requested. The result is false when every request fails or there are no jobs.
     */
    public boolean startSync() {
        offlineDots = new ArrayList<EntityDot>();
        doneDotCount = 0;
        syncFlag = true;
        subpageCache = new HashMap<Integer, Integer>();
        subpageByPage = new HashMap<Integer, Integer>();
        currentPage = -1;
        boolean reqResult = false;
        for (int t = 0; t < offlineJobs.size(); t++) {
            long readCnt = offlineJobs.get(t).endOffset - offlineJobs.get(t).startOffset;
            int startOffset = offlineJobs.get(t).startOffset;
            reqResult = syncNextJob(offlineJobs.get(t));
            if (reqResult == true)
                break;
        }

        return reqResult;
    }

    /**
     * Clears the per-sync caches, requests all offline data from the pen and marks the sync as
     * running. It always returns true.
     */
    public boolean startSync1() {
        subpageCache = new HashMap<Integer, Integer>();
        doneDotCount = 0;
        currentPage = -1;
        subpageByPage = new HashMap<Integer, Integer>();

        DPenCtrl.getInstance().requestAllOfflineData();
        syncStatus = 1;
        return true;
    }

    static class ParcelHelper {
        /**
         * Makes a separate copy by writing the object to a Parcel and reading it back with the
         * class's own loader. The finally block recycles the parcel even when reading fails.
         */
        public static <T> T copy(Parcelable input) {
            Parcel parcel = null;
            try {
                parcel = Parcel.obtain();
                parcel.writeParcelable(input, 0);
                parcel.setDataPosition(0);
                return parcel.readParcelable(input.getClass().getClassLoader());
            } finally {
                parcel.recycle();
            }
        }
    }

    public static class DAFPenDemoServiceEvt {
        public EvtCmd cmd = EvtCmd.B;
    }

    public enum EvtCmd {
        A,
        B
    }

}
