/*
 * Holds and refreshes the page lists shown by the notebook, board and A4 preview screens, and the
 * grouped book lists shown by the book screen. Data comes from repository LiveData that is
 * observed with observeForever. The observers rebuild the lists and then signal the UI through
 * notifyDatasource or notifyBookDatasource, sending false before a change and true after it. State
 * is shared with the GlobalObj singleton (book catalog, active book, BoardPages and A4Pages) and
 * with the bound DAFPenDemoService, which many methods dereference without a null check. A preview
 * load needs willLoadPreviewList to be set first, and loadSubbookAsync must then run on the main
 * thread.
 */
package com.cyvolin.afpendemointernal;

import android.app.Application;
import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.OnLifecycleEvent;

import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.common.util.concurrent.MoreExecutors;
import com.cyvolin.afpendemointernal.busevt.EvtActionDot;
import com.cyvolin.afpendemointernal.busevt.EvtRecogPageEnd;
import com.cyvolin.afpendemointernal.dao.Book.BookRepository;
import com.cyvolin.afpendemointernal.dao.Book.EntityBook;
import com.cyvolin.afpendemointernal.dao.Book.NoteBook;
import com.cyvolin.afpendemointernal.dao.Book.ObjectPagePreview;
import com.cyvolin.afpendemointernal.dao.EntityWritePath;
import com.cyvolin.afpendemointernal.dao.PageInfo.EntityPageInfo;
import com.cyvolin.afpendemointernal.dao.PageInfo.PageInfoRepository;
import com.cyvolin.afpendemointernal.dao.PageInfo.PageInfoWithRecord;
import com.cyvolin.afpendemointernal.dao.RecordFileRepository;
import com.cyvolin.afpendemointernal.dao.WritePathRepository;
import com.cyvolin.afpendemointernal.dao.activatebook.ActivateBookRepository;
import com.cyvolin.afpendemointernal.dao.activatebook.EntityActivateBook;
import com.cyvolin.afpendemointernal.def.json.BookInfo;
import com.cyvolin.afpendemointernal.def.json.BookInfoAction;
import com.cyvolin.afpendemointernal.service.SingleLiveEvent;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;


public class PageControlViewModel extends AndroidViewModel implements LifecycleObserver {
    /**
     * Filled by build_notebook_datasource from its worker thread, so the list is synchronized.
     * pagesForBoard and pagesForA4 are rebuilt in place by the board and A4 observers.
     */
    public List<AFPageInfo> pages = Collections.synchronizedList(new ArrayList<>());
    public List<AFPageInfo> pagesForBoard = Collections.synchronizedList(new ArrayList<>());
    public List<AFPageInfo> pagesForA4 = Collections.synchronizedList(new ArrayList<>());
	public ArrayList<NoteBook> notebooks = new ArrayList<>();
	/**
	 * Replaced as a whole by updateNotebookGroups, with one inner list for each distinct catalog
	 * groupid among the observed notebooks.
	 */
	public ArrayList<ArrayList<BookInfo>> infoByGroup = new ArrayList<>();
	/**
	 * Observers receive false before a list is changed and true after it. postValue is used from
	 * worker threads and setValue on the main thread.
	 */
	public SingleLiveEvent<Boolean> notifyDatasource = new SingleLiveEvent();
	public SingleLiveEvent<Boolean> notifyBookDatasource = new SingleLiveEvent();

	/**
	 * onMessageEvent reloads the preview only while this holds "TAG_FRAGMENT_NOTEBOOKPREVIEW".
	 */
	public SingleLiveEvent<String> activedFragmentTag = new SingleLiveEvent();

	public ArrayList<BookInfo> books;
	BookInfo bookInfo;
	public DAFPenDemoService services;
	/**
	 * The book that loadSubbookAsync queries and that previewObserver reads. It must be set, for
	 * example by setShowSubbook or toTypePaper, before a load starts.
	 */
	public NoteBook willLoadPreviewList;
	public int willLoadSubBookSpecId;
	public ObservableField<AFPageInfo> selectedAFPageInfo = new ObservableField<>();
	/**
	 * Stays -1 until ui_onPageDataItemClicked picks an index into mObjectPagePreview.
	 */
	public int idxWillLoad = -1;
	Object lock = new Object();
	public BookRepository mBookRepository;
	public ActivateBookRepository mActivateBookRepository;
	public PageInfoRepository mPageInfoRepository;
	ArrayList<EntityWritePath> writePaths = new ArrayList<>();
	/**
	 * On binding, stores the service and resets its first-activity state. Methods that call
	 * services.resetTmpPage or read services.penDownState fail with a NullPointerException if they
	 * run before this callback.
	 */
	public ServiceConnection connection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			DAFPenDemoService.MyBinder binder = (DAFPenDemoService.MyBinder) service;
			services = binder.getServiceSystem();
			services.activity_first_resest();
		}
		@Override
		public void onServiceDisconnected(ComponentName name) {
		}
	};
	/**
	 * Registered with observeForever, so it runs without a lifecycle owner. It must be removed
	 * explicitly in afterCloseDb_UIThread and onCleared.
	 */
	Observer notebookObserver = new Observer<List<NoteBook>>() {
		@Override
		public void onChanged(List<NoteBook> l) {
			updateNotebookGroups(l);
		}
	};
	/**
	 * Keeps pagesForBoard in step with the query result. If the result holds the same pages, only
	 * the record flags are refreshed. Otherwise the whole list is rebuilt.
	 */
	Observer boardPagesObserver = new Observer<List<PageInfoWithRecord>>() {
		@Override
		public void onChanged(List<PageInfoWithRecord> l) {

			// An empty result is ignored, so the previous pages stay in the list.
			if( l.size() == 0 ){
				return;
			}

			boolean sameex = false;
			// The result counts as the same only if the sizes are equal and every incoming row has
			// an entry with the same pageRawId and specid. For example, current (5,A),(7,A)
			// against incoming (7,A),(5,A) counts as the same.
			if( l.size() > 0 && l.size() == pagesForBoard.size() ){
				for( int i = 0;i < l.size(); i++ ){
					boolean match = false;
					for( int i1 = 0; i1 < pagesForBoard.size(); i1++ ){
						if( pagesForBoard.get(i1).pageRawId == l.get(i).info.Id &&
								pagesForBoard.get(i1).specid == l.get(i).info.lspecid ){
							match = true;
							break;
						}
					}

					if( !match ){
						break;
					}

					// The flag is set only after the last incoming row has matched. Any row
					// without a match breaks out early and leaves it false.
					if( i == (l.size() - 1)){
						sameex = true;
						break;
					}

				}

			}

			if( sameex ){

				for(int i = 0; i < l.size(); i++){
					AFPageInfo tmpinfo = pagesForBoard.get(i);
					// Record flags are copied by position i, from the incoming row to the entry at
					// the same index.
					tmpinfo.bHasRecord = l.get(i).recordgroups.size() > 0;
				}

				return;
			}

			// The false signal goes out before clear, so observers are told before the list is
			// emptied and refilled.
			notifyDatasourceSet(false);
			pagesForBoard.clear();
			for(PageInfoWithRecord each : l){
				pagesForBoard.add(AFPageInfo.fromPageInfoWithRecord(each));
			}
			notifyDatasourceSet(true);
		}
	};
	/**
	 * Same comparison and rebuild as boardPagesObserver, applied to pagesForA4.
	 */
	Observer a4PagesObserver = new Observer<List<PageInfoWithRecord>>() {
		@Override
		public void onChanged(List<PageInfoWithRecord> l) {

			if( l.size() == 0 ){
				return;
			}

			boolean sameex = false;
			if( l.size() > 0 && l.size() == pagesForA4.size() ){
				for( int i = 0;i < l.size(); i++ ){
					boolean match = false;
					for( int i1 = 0; i1 < pagesForA4.size(); i1++ ){
						if( pagesForA4.get(i1).pageRawId == l.get(i).info.Id &&
							pagesForA4.get(i1).specid == l.get(i).info.lspecid ){
							match = true;
							break;
						}
					}

					if( !match ){
						break;
					}

					if( i == (l.size() - 1)){
						sameex = true;
						break;
					}

				}

			}

			if( sameex ){

				for(int i = 0; i < l.size(); i++){
					AFPageInfo tmpinfo = pagesForA4.get(i);
					tmpinfo.bHasRecord = l.get(i).recordgroups.size() > 0;
				}

				return;
			}

			notifyDatasourceSet(false);
			pagesForA4.clear();
			for(PageInfoWithRecord each : l){
				pagesForA4.add(AFPageInfo.fromPageInfoWithRecord(each));
			}
			notifyDatasourceSet(true);




		}
	};

	/**
	 * Set to -1 by loadSubbookAsync, meaning nothing has been published for the current load yet.
	 * After a publish it holds the size of the published list.
	 */
	int lastLoadedCount = 0;
	/**
	 * Turns the preview rows of willLoadPreviewList into mObjectPagePreview and publishes the list
	 * once for each loadSubbookAsync call.
	 */
	Observer previewObserver = new Observer<List<ObjectPagePreview>>() {
		@Override
		public void onChanged(List<ObjectPagePreview> l) {
			// Sorts the incoming list in place by ascending page number before it is filtered.
			l.sort(new Comparator<ObjectPagePreview>(){
				@Override
				public int compare(ObjectPagePreview objectPagePreview, ObjectPagePreview t1) {
					if( objectPagePreview.page > t1.page){
						return 1;
					}else if( objectPagePreview.page < t1.page){
						return -1;
					}else{
						return 0;
					}
				}
			});
			NoteBook todobook = willLoadPreviewList;
			BookInfo bookInfoSpecId = GlobalObj.getInstance().mConnGetBooksRM.getBookInfoBySpecid(todobook.info.specid);
			BookInfo todoinfo = todobook.getBookInfo();
			List<AFPageInfo> realshowlist = new ArrayList<>();

			// Page allow-list: A4Pages for A4 books, BoardPages for board books, and null for any
			// other book.
			Collection<Integer> pagelistDb = null;
			if( todoinfo.isA4() ){
				pagelistDb = GlobalObj.getInstance().A4Pages;
			}else if( todoinfo.isBoard() ){
				pagelistDb = GlobalObj.getInstance().BoardPages;
			}

			// Note branch: each preview becomes an entry built with the catalog BookInfo, and the
			// list stays in ascending page order.
			if( pagelistDb == null && l.size() > 0 ){

				for( int i = 0; i < l.size(); i++) {
					int prex = l.get(i).page;

					if (bookInfoSpecId.isNote()) {
						realshowlist.add(AFPageInfo.fromPreviewObject(l.get(i), bookInfoSpecId));
					} else if (pagelistDb.stream().anyMatch(integer -> integer == prex)) {
						realshowlist.add(AFPageInfo.fromPreviewObject(l.get(i), todoinfo));
					}

				}

				if( !bookInfoSpecId.isNote() ){
					Collections.reverse(realshowlist);
				}

			}else if( pagelistDb != null ) {

				// With no preview rows, the entries fall back to the book's own page-info rows,
				// filtered by the same allow-list.
				if( l.size() == 0 ){
					for (int i = 0; i < willLoadPreviewList.pages.size(); i++) {
						int prex = willLoadPreviewList.pages.get(i).page;
						if (pagelistDb.stream().anyMatch(integer -> integer == prex)) {
							realshowlist.add(AFPageInfo.fromEntityPageInfo(willLoadPreviewList.pages.get(i)));
						}
					}
				}else {

					for( int i = 0; i < l.size(); i++) {
						int prex = l.get(i).page;
						if (pagelistDb.stream().anyMatch(integer -> integer == prex)) {
							realshowlist.add(AFPageInfo.fromPreviewObject(l.get(i), todoinfo));
						}
					}
				}

				Collections.reverse(realshowlist);
			}


			// loadSubbookAsync sets lastLoadedCount to -1, and any list size, 0 included, differs
			// from -1. So the first emission after a load always passes this check and is
			// published.
			if (mObjectPagePreview == null ||
					(lastLoadedCount != -1 && realshowlist.size() == 0) ||
					lastLoadedCount != realshowlist.size()) {
				// Records the size so that a later emission of the same size is not published
				// again.
				lastLoadedCount = realshowlist.size();
				mObjectPagePreview = realshowlist;
				if (loadCallback != null) {
					loadCallback.bookLoadDone();
				}
				// postValue delivers the signal on the main thread.
				notifyDatasource
						.postValue(true);

				// Detaching after publishing makes each load a single snapshot. Later database
				// changes show only after another loadSubbookAsync call, such as the ones in
				// onMessageEvent and editTagTitleAsync.
				if (notebookPreviewsLive != null && notebookPreviewsLive.hasObservers()) {
					notebookPreviewsLive.removeObserver(previewObserver);
				}
				if (boardPreviewsLive != null && boardPreviewsLive.hasObservers()) {
					boardPreviewsLive.removeObserver(previewObserver);
				}
			}
		}
	};

	LiveData<List<NoteBook>> notebookLive;
	LiveData<List<PageInfoWithRecord>> boardPageInfosLive;
	LiveData<List<PageInfoWithRecord>> a4PageInfosLive;
	public LiveData<List<PageInfoWithRecord>> lnotepages;
	LiveData<List<Integer>> pageIdsLive;
	LiveData<List<ObjectPagePreview>> notebookPreviewsLive;
	LiveData<List<ObjectPagePreview>> boardPreviewsLive;
	/**
	 * The list behind getCurrentDataSource. It is null until the first preview result is
	 * published.
	 */
	public List<AFPageInfo> mObjectPagePreview;
	/**
	 * May be null, as it is when onMessageEvent reloads.
	 */
	IPageControlViewModel loadCallback;


	/**
	 * setValue must be called on the main thread.
	 */
	public void notifyDatasourceSet(boolean b){
		notifyDatasource
				.setValue(b);
	}


	/**
	 * Registers with EventBus, builds the repositories and copies the catalog books into books,
	 * skipping the writeboard type and booktype -1. It then makes the first catalog entry the
	 * active book, so an empty catalog throws IndexOutOfBoundsException. Finally it starts
	 * observing books of type 3 and creates the board and A4 page queries from the GlobalObj page
	 * lists.
	 */
	public PageControlViewModel(@NonNull Application application) {
		super(application);
		EventBus.getDefault().register(this);
		mBookRepository = new BookRepository(application);
		mActivateBookRepository = new ActivateBookRepository(application);
		mPageInfoRepository = new PageInfoRepository(getApplication());
		books = new ArrayList<>();
		// Creates the shared catalog lazily before it is read.
		if( GlobalObj.getInstance().mConnGetBooksRM == null  ){
			GlobalObj.getInstance().getConnGetBooksRM();
		}
		List<BookInfo> l = GlobalObj.getInstance().mConnGetBooksRM.books;
		for( int i = 0; i < l.size(); i++ ){
			if( l.get(i).booktype == Const.VAR.BOOK_TYPE_WRITEBOARD ||
					l.get(i).booktype == -1 ){
				continue;
			}
			books.add(l.get(i));
		}

		GlobalObj.getInstance().setG_activedBookInfo(l.get(0));
		notebookLive =
				mBookRepository.findByTypeL(3);
		notebookLive.observeForever(notebookObserver);
		boardPageInfosLive = mPageInfoRepository.findBoardsByPagesL(GlobalObj.getInstance().BoardPages);
		a4PageInfosLive = mPageInfoRepository.findBoardsByPagesL(GlobalObj.getInstance().A4Pages);
	}


	// need call after DataBase close
	public void afterCloseDb(){
		// Only the repository instances are replaced. LiveData that is already observed keeps its
		// old source until afterCloseDb_UIThread runs.
		mBookRepository = new BookRepository(getApplication());
		mActivateBookRepository = new ActivateBookRepository(getApplication());
		mPageInfoRepository = new PageInfoRepository(getApplication());
	}

	// need call after DataBase close in UI Thread
	public void afterCloseDb_UIThread(){
		// Detaches from the old source first, so the old query no longer drives
		// updateNotebookGroups.
		if (notebookLive != null && notebookLive.hasObservers()) {
			notebookLive.removeObserver(notebookObserver);
		}
		notebookLive =
				mBookRepository.findByTypeL(3);
		notebookLive.observeForever(notebookObserver);
	}

	/**
	 * Looks up the activation row for the book's specid and, if one exists, points it at this book
	 * and resets the temporary page. If no row exists, nothing is changed.
	 */
	public void activateBook(NoteBook b){

		ExecutorService executor = Executors.newSingleThreadExecutor();
		Future<Boolean> future = executor.submit(() -> {
			EntityActivateBook findDB = mActivateBookRepository.findBySpecId(b.info.specid);
			if( findDB != null ){
				findDB.bookId = b.info.Id;
				mActivateBookRepository.update(findDB);
				services.resetTmpPage();
				return true;
			}
			return false;
		});

		try {
			// future.get blocks the caller until the worker finishes, so the whole method is
			// synchronous. Failures are swallowed, and reset_datasource runs only when a row was
			// updated.
			Boolean c = future.get();
			if( c ){
				reset_datasource();
			}
		}catch(InterruptedException | ExecutionException e){

		}finally{
			executor.shutdown();
		}
	}

	public void activity_first_resest(){
		services.activity_first_resest();
	}

	/**
	 * Takes a snapshot of the current book on the calling thread. The worker then builds one entry
	 * for each distinct written page between pagefrom and pageto, using the default subpage.
	 */
	public void build_notebook_datasource(){
		BookInfo curBookInfo = GlobalObj.getInstance().getCurBookInfo();
		ListeningExecutorService executor = MoreExecutors.listeningDecorator(Executors.newSingleThreadExecutor());
		Callable<List<AFPageInfo>> callable = new Callable<List<AFPageInfo>>() {
			@Override
			public List<AFPageInfo> call() throws Exception {
				WritePathRepository writePathRepository =
						new WritePathRepository(AppController.getInstance());
				List<Integer> pagelist =
						writePathRepository.findPathsDistinctBetweenPage(curBookInfo.pagefrom, curBookInfo.pageto);
				RecordFileRepository recordFileRepository =
						new RecordFileRepository(AppController.getInstance());
				PageInfoRepository pageInfoRepository =
						new PageInfoRepository(AppController.getInstance());
				ArrayList<AFPageInfo> ret = new ArrayList<>();
				for( Integer eachpage : pagelist ){
					List<PageInfoWithRecord> find = pageInfoRepository.findByPageSubpage(eachpage, Const.VAR.NOTE_SUBPAGE_DEFAULT);
					String showPage = curBookInfo.toShowPage(eachpage);
					AFPageInfo item = new AFPageInfo(eachpage, showPage, curBookInfo.booktype, curBookInfo.specid);
					item.rawpage = eachpage;
					item.rawsubpage = Const.VAR.NOTE_SUBPAGE_DEFAULT;
					if( find.size() > 0 ){
						// pageRawId comes from the first matching page-info row. Without one, it
						// keeps whatever value the AFPageInfo constructor gives it.
						item.pageRawId = find.get(0).info.Id;
					}
					if( recordFileRepository.findPathsByPage(eachpage).size() > 0 ){
						item.bHasRecord = true;
					}else{
						item.bHasRecord = false;
					}
					ret.add(item);
				}

				// no written page yet: fall back to the page of the latest pen dot
				if( pagelist.size() == 0 && qEvtActionDot().size() > 0 ){
					// poll removes the head of the service queue, so that dot is consumed here.
					int page = qEvtActionDot().poll().dot.page;
					String showPage = curBookInfo.toShowPage(page);
					AFPageInfo item = new AFPageInfo(page, showPage, curBookInfo.booktype, curBookInfo.specid);
					item.rawpage = page;
					item.rawsubpage = Const.VAR.NOTE_SUBPAGE_DEFAULT;
					item.bHasRecord = false;
					ret.add(item);
				}
				return ret;
			}
		};

		// The callback runs on the worker executor rather than the main thread. That is why it
		// uses postValue and why pages is a synchronized list.
		Futures.addCallback(executor.submit(callable), new FutureCallback<List<AFPageInfo>>() {
			@Override
			public void onSuccess(List<AFPageInfo> result) {
				pages.clear();
				pages.addAll(result);
				notifyDatasource.postValue(true);
			}

			@Override
			public void onFailure(final Throwable t) {

			}
		}, executor);
	}

	/**
	 * Always signals false. Board books then get false followed by true, which makes observers
	 * reload. Other books are left at false.
	 */
	public void reset_datasource(){
		Log.e("vmm","reset_datasource");
		notifyDatasourceSet(false);

		BookInfo curBook = getCurBookInfo();
		if( curBook.isBoard() ) {
			notifyDatasourceSet(false);
			notifyDatasource.setValue(true);
		}

	}


	/**
	 * Only the notebook preview tag has any effect. The other tags do nothing.
	 */
	public void ui_onPageDataItemClicked(String fragmenttag, int triggerIdx){


		if( "TAG_FRAGMENT_BOOK".equals(fragmenttag) ){

		}else if( "TAG_FRAGMENT_BOARDPREVIEW".equals(fragmenttag) ) {

		}else if( "TAG_FRAGMENT_NOTEBOOKPREVIEW".equals(fragmenttag) ) {



			AFPageInfo info = mObjectPagePreview.get(triggerIdx);

			// Takes the first entry with the same pageNum, which can come before triggerIdx when
			// page numbers repeat. triggerIdx must be a valid index into mObjectPagePreview.
			for( int i = 0; i < mObjectPagePreview.size(); i++ ){
				if( info.pageNum == mObjectPagePreview.get(i).pageNum ){
					idxWillLoad = i;
					return;
				}
			}

			// mvidx stays 0 when no entry has a larger pageNum, so info would go to the front.
			int mvidx = 0;
			for( int i = 0; i < mObjectPagePreview.size(); i++ ){
				if( mObjectPagePreview.get(i).pageNum > info.pageNum ){
					mvidx = i;
					break;
				}
			}

			mObjectPagePreview.add(mvidx, info);
			idxWillLoad = mvidx;

		}
	}



	/**
	 * Runs on the main thread from notebookObserver. It keeps the notebooks whose specid is in the
	 * catalog and builds one list of catalog note books for each groupid seen for the first time.
	 */
	void updateNotebookGroups( List<NoteBook> l){
		notifyBookDatasource.setValue(false);
		notebooks.clear();
		ArrayList<ArrayList<BookInfo>> mergeBooks = new ArrayList<>();
		HashSet<Integer> groupHas = new HashSet<>();
			for(NoteBook cp : l){
				BookInfo comparedBook = GlobalObj.getInstance().mConnGetBooksRM.getBookInfoBySpecid(cp.info.specid);
				if( comparedBook != null ) {
					notebooks.add(cp);
					if (!groupHas.contains(comparedBook.groupid)) {
						groupHas.add(comparedBook.groupid);

						ArrayList<BookInfo> thisgroupInfo = new ArrayList<>();
						for (BookInfo bk : GlobalObj.getInstance().mConnGetBooksRM.books) {
							// A groupid of 0 does not merge books. Such a catalog book is added
							// only if some observed notebook has its specid. For example, observed
							// specids 10 and 11 in group 2 collect every catalog note in group 2,
							// while observed specid 20 in group 0 collects only book 20.
							if (bk.groupid == 0) {

								boolean condiAdd = false;
								// Stops at the first observed notebook with this specid, whether
								// or not the add conditions hold.
								for (int i = 0; i < l.size(); i++) {
									if (l.get(i).info.specid == bk.specid) {
										if (bk.isNote() &&
												bk.groupid == comparedBook.groupid) {
											condiAdd = true;
										}
										break;
									}
								}
								if (condiAdd) {
									thisgroupInfo.add(bk);
								}
							} else {
								if (bk.isNote() &&
										bk.groupid == comparedBook.groupid) {
									thisgroupInfo.add(bk);
								}
							}
						}

						mergeBooks.add(thisgroupInfo);
					}
				}
			}


			Map<Integer, NoteBook> nMap = new HashMap<>();
			for( NoteBook eachnote : notebooks ){
				int eachSpecId = eachnote.info.specid;
				if( !nMap.containsKey(eachSpecId) ){
					nMap.put(eachSpecId, eachnote);
				}
			}

			// Replaced only after the false signal, so observers read the new groups once true
			// arrives.
			infoByGroup = mergeBooks;
			notifyBookDatasource.setValue(true);
	}

	/**
	 * Does nothing until the service is bound. Once bound, each resume requests the offline data
	 * info and enables notifications.
	 */
	@OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
	public void connectListener() {

		if (services != null) {

			PenClientCtrl.getInstance().requestOfflineDataInfo();
			services.setNotiEnable(true);

		}

	}

	public void toSpecificPageSubpage(int page, int subpage) {
	}

	/**
	 * Fetches the reserved paper book on a worker but blocks until it is ready, creating the book
	 * and re-reading it if it is missing. It then starts a preview load and makes the first A4
	 * catalog book active.
	 */
	public void toTypePaper(){


		ExecutorService executor = Executors.newSingleThreadExecutor();
		Future<NoteBook> future = executor.submit(() -> {
			NoteBook analog =
					mBookRepository.findById(Const.VAR.RESERVED_BOOKID_PAPER);
			if( analog == null ){
				mBookRepository.insertPaperBook();
				analog =
						mBookRepository.findById(Const.VAR.RESERVED_BOOKID_PAPER);
			}
			return analog;

		});
		try {
			NoteBook na = future.get();
			willLoadPreviewList = na;
			loadSubbookAsync(new IPageControlViewModel() {
				@Override
				public void bookLoadDone() {

				}
			});
		}catch(InterruptedException | ExecutionException e){

		}finally{
			executor.shutdown();
		}


		for( BookInfo eachbi: GlobalObj.getInstance().mConnGetBooksRM.books ){
			if(eachbi.isA4()){
				GlobalObj.getInstance().setG_activedBookInfo(eachbi);
				services.resetTmpPage();
				break;
			}
		}
	}

	/**
	 * Same flow as toTypePaper for the reserved writeboard book, without creating it. The active
	 * book becomes the first board that is not A4.
	 */
	public void toTypeBoard(){


		ExecutorService executor = Executors.newSingleThreadExecutor();
		Future<NoteBook> future = executor.submit(() -> {
			NoteBook analog =
					mBookRepository.findById(Const.VAR.RESERVED_BOOKID_WRITEBOARD);
			return analog;

		});
		try {
			NoteBook na = future.get();
			willLoadPreviewList = na;
			loadSubbookAsync(new IPageControlViewModel() {
				@Override
				public void bookLoadDone() {

				}
			});
		}catch(InterruptedException | ExecutionException e){

		}finally{
			executor.shutdown();
		}




		for( BookInfo eachbi: GlobalObj.getInstance().mConnGetBooksRM.books ){
			if(eachbi.isBoard() && !eachbi.isA4()){
				GlobalObj.getInstance().setG_activedBookInfo(eachbi);
				services.resetTmpPage();
				break;
			}
		}


	}

	/**
	 * Makes the first catalog book that is not a board the active book.
	 */
	public void toTypeNote(){

		for( BookInfo eachbi: GlobalObj.getInstance().mConnGetBooksRM.books ){
			if(!eachbi.isBoard()){
				GlobalObj.getInstance().setG_activedBookInfo(eachbi);
				services.resetTmpPage();
				break;
			}
		}
	}


	/**
	 * The catalog book that covers rawpage becomes active, and the pen-down page is reset to that
	 * book's first page.
	 */
	public void toBoard(AFPageInfo mAFPageInfo){
		BookInfo getBookInfo = GlobalObj.getInstance().mConnGetBooksRM.
				getBookInfoByPage(mAFPageInfo.rawpage);
		GlobalObj.getInstance().setG_activedBookInfo(getBookInfo);
		services.penDownState.page = getBookInfo.pagefrom;
	}

	/**
	 * Returns null while the service is unbound, so callers must check for null.
	 */
	public LinkedBlockingQueue<EvtActionDot> qEvtActionDot(){
		if (services != null) {
			return services.qEvtActionDot;
		}
		return null;
	}

	public LinkedBlockingQueue<BookInfoAction> qBookInfoAction(){
		if (services != null) {
			return services.qBookInfoAction;
		}
		return null;
	}



	/**
	 * Returns the notebooks with this specid in their observed order. The result is empty when
	 * none match.
	 */
	public ArrayList<NoteBook> getSubBookFragmentDataSource(int spid){
		ArrayList<NoteBook> ret = new ArrayList<>();
		for( int i = 0; i < notebooks.size(); i++ ){
			if( notebooks.get(i).info.specid == spid ){
				ret.add(notebooks.get(i));
			}
		}
		return ret;
	}

	public NoteBook getSelectedNoteBook(){

		return willLoadPreviewList;
	}



	/**
	 * Sets both the book to preview and its specid. setShowbookSpecId changes only the specid.
	 */
	public void setShowSubbook(NoteBook templ){
		willLoadPreviewList = templ;
		willLoadSubBookSpecId = templ.info.specid;
	}
	public void setShowbookSpecId(int i){
		willLoadSubBookSpecId = i;
	}
	/**
	 * Removes the first entry equal to sourcepi from mObjectPagePreview. Nothing happens when no
	 * entry matches.
	 */
	public void removePageitemFromDatasource(AFPageInfo sourcepi){

		int idx = getCurrentDataSource().indexOf(sourcepi);
		if( idx >= 0 ){
			List<AFPageInfo> dsource = getCurrentDataSource();
			dsource.remove(idx);
		}
	}

	/**
	 * The worker sets tagtitle on each page-info row found by rawpage, rawsubpage and bookId. If
	 * any lookup or update throws, the future fails, onFailure does nothing and no reload follows.
	 */
	public void editTagTitleAsync( final List<AFPageInfo> mIdSelectDeleted
									, final String title ){


		ListeningExecutorService executor = MoreExecutors.listeningDecorator(Executors.newSingleThreadExecutor());
		Callable<Integer> callable = new Callable<Integer>() {
			@Override
			public Integer call() throws Exception {

				for(AFPageInfo eachInfo : mIdSelectDeleted){

					EntityPageInfo findinfo =
							mPageInfoRepository.findIdByPageSubpageBookId(eachInfo.rawpage
									, eachInfo.rawsubpage, eachInfo.bookId);
					findinfo.tagtitle = title;

					mPageInfoRepository.update(findinfo);

				}
				return 0;
			}
		};

		Futures.addCallback(executor.submit(callable), new FutureCallback<Integer>() {
			@Override
			public void onSuccess(Integer result) {
				// loadSubbookAsync calls observeForever, which LiveData allows only on the main
				// thread, so the reload is posted to mainHandler.
				mainHandler.post(new Runnable() {
					@Override
					public void run() {

						loadSubbookAsync(
								new IPageControlViewModel() {
									@Override
									public void bookLoadDone() {

									}
								});
					}
				});
			}

			@Override
			public void onFailure(final Throwable t) {

			}


		}       , executor);


	}

	/**
	 * Runs on the calling thread. For each page it deletes the two preview image files and the
	 * page-info rows, then removes the pages from the current data source.
	 */
	public void deletePagesAsync( final List<AFPageInfo> mIdSelectDeleted ){
		WritePathRepository mWritePathRepository =
				new WritePathRepository(AppController.getInstance());
		PageInfoRepository mPageInfoRepository =
				new PageInfoRepository(AppController.getInstance());
		RecordFileRepository mRecordFileRepository =
				new RecordFileRepository(AppController.getInstance());
		List<AFPageInfo> shouldDeleteInFs = new ArrayList<>();
		long lastBookId = 0;
		GlobalObj mmanager = GlobalObj.getInstance();
		for( AFPageInfo each : mIdSelectDeleted ){
			// After the loop this holds the bookId of the last page, and every blank note row
			// inserted below goes into that book.
			lastBookId = each.bookId;
			String image1 = Util.getPreviewFilePath(1,each);
			String image2 = Util.getPreviewFilePath(2,each);
			try {
				File f1 = new File(image1);
				File f2 = new File(image2);
				if (f1.exists() && !f1.isDirectory()) {
					f1.delete();
				}
				if (f2.exists() && !f2.isDirectory()) {
					f2.delete();
				}
			} catch (Exception ex) {

			}
			ArrayList<Integer> getTmpPages = new ArrayList<>();
			ArrayList<Integer> getTmpSubPages = new ArrayList<>();
			BookInfo getBookInfo = mmanager.mConnGetBooksRM.getBookInfoByPage(each.rawpage);
			// Board and A4 rows are deleted by rawpage and pageNum as the subpage. If the deleted
			// subpage is the active one, the active subpage for that page is reset to 0.
			if( getBookInfo.isBoard() ){

				int activedsubpage;
				if( getBookInfo.isA4() ){
					activedsubpage = mmanager.getG_activedSubPageForA4(each.rawpage);
				}else{
					activedsubpage = mmanager.getG_activedSubPageForBoard(each.rawpage);
				}
				getTmpPages.add(each.rawpage);
				if( each.pageNum == activedsubpage ){
					if( getBookInfo.isA4() ){
						mmanager.setG_activedSubPageForA4(each.rawpage, 0);
					}else{
						mmanager.setG_activedSubPageForBoard(each.rawpage, 0);
					}
				}
				getTmpSubPages.add(each.pageNum);
			}else{
				getTmpPages.add(each.rawpage);
				// Note rows are deleted with subpage -1. These pages are then queued so they get a
				// blank row again below.
				getTmpSubPages.add(-1);
			}

			mPageInfoRepository.deleteByPagesAndSubpagesAndBookid(getTmpPages, getTmpSubPages, lastBookId);

			if( !getBookInfo.isBoard() ){
				shouldDeleteInFs.add(each);
			}
		}

		if( willLoadPreviewList != null ) {
			// Re-reads the previewed book so that its page list no longer holds the deleted rows.
			willLoadPreviewList = mBookRepository.findById(willLoadPreviewList.info.Id);
		}
		List<AFPageInfo> deleted = getCurrentDataSource();
		deleted.removeAll(mIdSelectDeleted);

		for( AFPageInfo eachaf : shouldDeleteInFs ){
			BookInfo getBookInfo = mmanager.mConnGetBooksRM.getBookInfoByPage(eachaf.rawpage);

			mPageInfoRepository.findByPageSubpage(eachaf.rawpage, Const.VAR.NOTE_SUBPAGE_DEFAULT);
			NoteBook b = mBookRepository.findById(lastBookId);
			if( b != null ){
				// The note page stays present but empty: a new row with an empty title and the
				// default subpage is inserted for it.
				EntityPageInfo newitem = new EntityPageInfo();
				newitem.bookId = b.info.Id;
				newitem.page = eachaf.rawpage;
				newitem.subpage = Const.VAR.NOTE_SUBPAGE_DEFAULT;
				newitem.title = "";
				newitem.create_timestamp = System.currentTimeMillis();
				mPageInfoRepository.insert(newitem);


			}

		}
		services.resetTmpPage();


	}


	/**
	 * Blocks until the worker deletes the book. The activation for its specid then moves to the
	 * first remaining book with that specid, or is removed when none is left.
	 */
	public void deleteBook(NoteBook tobe) {

		BookRepository bookRepository = new BookRepository(getApplication());
		mActivateBookRepository = new ActivateBookRepository(getApplication());
		ExecutorService executor = Executors.newSingleThreadExecutor();
		Future<Boolean> future = executor.submit(() -> {
			bookRepository.deleteById(tobe.info.Id);

			List<NoteBook> all = bookRepository.findBySpecid(tobe.info.specid);
			if( all.size() > 0 ){
				NoteBook last = all.stream().findFirst().get();
				mActivateBookRepository.upsert(last.info.specid, last.info.Id);
			}else{
				mActivateBookRepository.deleteBySpecid(tobe.info.specid);
			}
			return true;
		});

		try {
			Boolean c = future.get();
			if( c ){
				reset_datasource();
			}
			// Any exception, including one from an unbound service, is swallowed.
			services.resetTmpPage();
		}catch(Exception e){

		}finally{
			executor.shutdown();
		}



	}

	public void updateBookTitle( NoteBook b, String newtitle ){
		EntityBook info = b.info;
		// The entity is changed in place before the asynchronous write, so the in-memory NoteBook
		// shows the new title at once.
		info.title = newtitle;


		mBookRepository.updateAsync(info, new BookRepository.UpdateCallback() {
			@Override
			public void done() {
				notifyBookDatasource.setValue(true);
			}
		});
	}

	public void updateBookCover(NoteBook b, Integer src) {
		// The resource entry name is stored, not the id. getResourceEntryName throws
		// Resources.NotFoundException for an unknown id.
		String s = getApplication().getResources().getResourceEntryName(src);
		EntityBook info = b.info;
		info.thumbResName = s;

		mBookRepository.updateAsync(info, new BookRepository.UpdateCallback() {
			@Override
			public void done() {
				notifyBookDatasource.setValue(true);
			}
		});
	}

	/**
	 * Delivered on the main thread, which loadSubbookAsync needs for observeForever.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(EvtRecogPageEnd event) {
		if( "TAG_FRAGMENT_NOTEBOOKPREVIEW".equals(activedFragmentTag.getValue()) ) {
			loadSubbookAsync(null);
		}

	}

	@OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
	public void disconnectListener() {
	}

	@Override
	protected void onCleared() {
		super.onCleared();
		// Removing the forever observers is required here. Otherwise the LiveData sources would
		// keep this ViewModel reachable after it is cleared.
		EventBus.getDefault().unregister(this);
		if (notebookLive != null) {
			notebookLive.removeObserver(notebookObserver);
		}
		if (notebookPreviewsLive != null) {
			notebookPreviewsLive.removeObserver(previewObserver);
		}
		if (boardPreviewsLive != null) {
			boardPreviewsLive.removeObserver(previewObserver);
		}
	}

	/**
	 * Appends each path to writePaths, which only grows.
	 */
	public void evtEntityWritePath(EntityWritePath evt) {
		Log.d("EntityWritePath", "" + evt.Id);
		writePaths.add(evt);
	}

	Handler mainHandler = new Handler(Looper.getMainLooper());
	/**
	 * Recreates the repositories and resets lastLoadedCount to -1 so that the next emission is
	 * published. It detaches previewObserver from both earlier sources and then observes the note
	 * query or the board query, depending on the book type.
	 */
	public void loadSubbookAsync(final IPageControlViewModel callback){
		mBookRepository = new BookRepository(getApplication());
		mActivateBookRepository = new ActivateBookRepository(getApplication());
		mPageInfoRepository = new PageInfoRepository(getApplication());
		lastLoadedCount = -1;

		loadCallback = callback;
		NoteBook todobook = willLoadPreviewList;
		if( todobook == null ){
			// something wrong
			Log.e("","");
		}

		// Removing the observer from both sources first means only the new query can feed
		// previewObserver.
		if (notebookPreviewsLive != null && notebookPreviewsLive.hasObservers()) {
			notebookPreviewsLive.removeObserver(previewObserver);
		}
		if (boardPreviewsLive != null && boardPreviewsLive.hasObservers()) {
			boardPreviewsLive.removeObserver(previewObserver);
		}
		if( todobook.getBookInfo().isNote() ) {
			notebookPreviewsLive =
					mBookRepository.getBookWithPagesAndPathsL((int) todobook.info.Id);
			notebookPreviewsLive.observeForever(previewObserver);
		}else{
			boardPreviewsLive =
					mBookRepository.getBoardWithPagesAndPathsL((int) todobook.info.Id);
			boardPreviewsLive.observeForever(previewObserver);
		}
	}

	public interface Callback<T>{
		void onFailure(String msg);
		void onSuccess(T result);
	}

	/**
	 * previewObserver calls bookLoadDone once for each published preview list.
	 */
	public interface IPageControlViewModel {
		void bookLoadDone();
	}

	public BookInfo getCurBookInfo(){
		return GlobalObj.getInstance().getCurBookInfo();
	}

	public List<AFPageInfo> getCurrentDataSource(){
		return getDataSource(  GlobalObj.getInstance().getCurBookInfo() );
	}

	/**
	 * Returns mObjectPagePreview whatever the argument is, so the result is null before the first
	 * preview load.
	 */
	public List<AFPageInfo> getDataSource(final BookInfo mBookInfo ){
		return mObjectPagePreview;
	}

}
