/*
 * Runs the app's main screen as one activity that keeps several fragments in a single frame layout
 * and switches between them by showing one and hiding the rest. These fragments are the book list,
 * the sub-book list, the notebook, board and A4 page previews, the page editor and settings. Pen
 * input and app events (dots, write paths, pen actions, offline-sync progress, share requests)
 * arrive over EventBus. Pen status arrives through a broadcast receiver, and handlers often open
 * the editor before passing data to it. Shared state lives in PageControlViewModel and GlobalObj,
 * and the activedFragmentTag LiveData keeps the header buttons and bottom navigation in step.
 * EventBus registration follows onResume and onPause, so sticky events posted while paused are
 * delivered on the next resume.
 */
package com.cyvolin.afpendemointernal.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.media.AudioManager;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.databinding.DataBindingUtil;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.mikepenz.materialdrawer.Drawer;
import com.cyvolin.afpendemointernal.AFPageInfo;
import com.cyvolin.afpendemointernal.AppController;
import com.cyvolin.afpendemointernal.BookFragment;
import com.cyvolin.afpendemointernal.Const;
import com.cyvolin.afpendemointernal.DAFPenDemoService;
import com.cyvolin.afpendemointernal.GlobalObj;
import com.cyvolin.afpendemointernal.IPageFragment;
import com.cyvolin.afpendemointernal.IPageViewController;
import com.cyvolin.afpendemointernal.InnerPageFragment;
import com.cyvolin.afpendemointernal.PageControlViewModel;
import com.cyvolin.afpendemointernal.PenClientCtrl;
import com.cyvolin.afpendemointernal.Util;
import com.cyvolin.afpendemointernal.ViewUtil;
import com.cyvolin.afpendemointernal.activity.frag.PagetagFragment;
import com.cyvolin.afpendemointernal.activity.frag.PagetagSettingFragment;
import com.cyvolin.afpendemointernal.activity.frag.SettingFragment;
import com.cyvolin.afpendemointernal.activity.frag.pvlist.PreviewPageListFragment;
import com.cyvolin.afpendemointernal.activity.frag.subbook.SubBookFragment;
import com.cyvolin.afpendemointernal.audioplayback.PlaybackViewModel;
import com.cyvolin.afpendemointernal.busevt.EvtActionDot;
import com.cyvolin.afpendemointernal.busevt.EvtNetworkException;
import com.cyvolin.afpendemointernal.busevt.EvtReportOffline;
import com.cyvolin.afpendemointernal.busevt.EvtSettingFragDownload;
import com.cyvolin.afpendemointernal.busevt.EvtShareBook;
import com.cyvolin.afpendemointernal.busevt.EvtShowPage;
import com.cyvolin.afpendemointernal.busevt.EvtWritePath;
import com.cyvolin.afpendemointernal.dao.Book.NoteBook;
import com.cyvolin.afpendemointernal.dao.PageInfo.EntityPageInfo;
import com.cyvolin.afpendemointernal.dao.PageInfo.PageInfoRepository;
import com.cyvolin.afpendemointernal.dao.PageInfo.PageInfoWithRecord;
import com.cyvolin.afpendemointernal.dao.RecordFileRepository;
import com.cyvolin.afpendemointernal.def.json.BookInfo;
import com.cyvolin.afpendemointernal.def.json.BookInfoAction;
import com.cyvolin.afpendemointernal.service.RecordViewModel;
import com.cyvolin.afpendemointernal.util.BackupDialogFragment;
import com.cyvolin.afpendemointernal.util.DownloadResDialogFragment;
import com.cyvolin.ofblepen.aipen.R;
import com.cyvolin.ofblepen.aipen.databinding.ActivityPagevcBinding;

import de.raphaelebner.roomdatabasebackup.core.RoomBackup;

import es.dmoral.toasty.Toasty;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

public class PageViewControlActivity extends AppCompatActivity {

    /**
     * Data-binding object for activity_pagevc, created in onCreate; the header buttons, drawer,
     * bottom navigation and version label are all read from it.
     */
    public ActivityPagevcBinding mActivityPagevcBinding;

    /**
     * Obtained through ViewModelProvider and added as a lifecycle observer in onCreate. Holds the
     * current data source, the index the editor should open, the active fragment tag and the
     * service connection.
     */
    PageControlViewModel viewModel;
    private  RecordViewModel recordViewModel;
    private PlaybackViewModel playbackViewModel;

    private final int MY_PERMISSIONS_RECORD_AUDIO=1;


    /**
     * Stays true until the first onResume, which is the only resume that starts the Bluetooth
     * peripheral scan.
     */
    boolean firstResume=true;

    static String logTag="PageViewControlActivity";



    /**
     * The activity itself, stored in onCreate so anonymous listeners and dialog builders can use
     * it as a Context.
     */
    AppCompatActivity thisActivity;
    TextView versionText;

    Observer<List<EntityPageInfo>> entityPageInfoObserver;

    /**
     * Observes notifyBookDatasource. On true it reloads whichever list is visible, the book list
     * or the sub-book list. On false it does nothing.
     */
    Observer<Boolean> recordingObserver=new Observer<Boolean>() {
        @Override
        public void onChanged(Boolean aBoolean) {
            if(aBoolean){
                if(bookFragment!=null&&currentFragment==bookFragment){
                    bookFragment.reload();
                }
            }
            if(aBoolean){
                if(currentFragment==subBookFragment){
                    subBookFragment.reload();
                }
            }
        }
    };

    /**
     * Marks each page of the current data source as having recordings or not. pageinfos is indexed
     * by offset from the book's first page: with pagefrom 10, a page whose rawpage is 13 reads
     * entry 3. Pages before pagefrom get false, and pages past the end of the list keep their
     * previous flag.
     */
    Observer<List<PageInfoWithRecord>> pageInfoObserver=new Observer<List<PageInfoWithRecord>>() {
        @Override
        public void onChanged(List<PageInfoWithRecord> pageinfos) {
            // An empty list leaves every flag as it is, and the get(0) calls below need at least
            // one entry.
            if(pageinfos.size()==0){
                return;
            }
            // Continues only when the first entry's first book record has type 3; any other type
            // leaves the flags untouched.
            if(pageinfos.get(0).bs.get(0).type!=3){
                return;
            }
            // When no book info matches the spec id, the marking loop is skipped entirely.
            BookInfo bookInfo=GlobalObj.getInstance().mConnGetBooksRM.getBookInfoBySpecid(pageinfos.get(0).bs.get(0).specid);
            if(bookInfo!=null){
                for(int i=0;i<viewModel.getCurrentDataSource().size();i++){
                    AFPageInfo info=(AFPageInfo)viewModel.getCurrentDataSource().get(i);
                    int pageOffset=info.rawpage-bookInfo.pagefrom;
                    if(pageOffset<0){
                        info.bHasRecord=false;
                    }else if(pageinfos.size()>pageOffset){
                        info.bHasRecord=pageinfos.get(pageOffset).recordgroups.size()>0;
                    }
                }
            }
        }
    };

    /**
     * Observes notifyDatasource. On true, if the visible fragment is an IPageFragment, that
     * fragment is reloaded so it reflects the rebuilt data source.
     */
    Observer<Boolean> datasourceObserver=new Observer<Boolean>() {
        @Override
        public void onChanged(Boolean aBoolean) {
            if(aBoolean){
                if(currentFragment instanceof IPageFragment){
                    ((IPageFragment)currentFragment).reload();
                    // Board books skip the page-range and observer steps below.
                    if(!GlobalObj.getInstance().getCurBookInfo().isBoard()){
                        ArrayList<Integer> pages=new ArrayList<>();
                        // Both ends of the range are inclusive, so pagefrom 1 and pageto 4 give
                        // [1, 2, 3, 4].
                        for(int page=GlobalObj.getInstance().getCurBookInfo().pagefrom;page<=GlobalObj.getInstance().getCurBookInfo().pageto;page++){
                            pages.add(page);
                        }
                        new PageInfoRepository(AppController.getInstance());
                        LiveData<List<PageInfoWithRecord>> lnotepages=viewModel.lnotepages;
                        // Detaches pageInfoObserver only when lnotepages exists and has at least
                        // one observer; a null lnotepages skips the call.
                        if(lnotepages!=null&&lnotepages.hasObservers()){
                            viewModel.lnotepages.removeObserver(pageInfoObserver);
                        }
                    }
                }
            }
        }
    };



    /**
     * Fragment instances created on first use by their show method, so each stays null until then.
     * The only exception is bookFragment, which onCreate creates.
     */
    PreviewPageListFragment notebookPreviewFragment;
    IPageFragment a4PreviewFragment;
    IPageFragment boardPreviewFragment;
    IPageFragment bookFragment;
    SubBookFragment subBookFragment;
    IPageFragment innerPageFragment;
    SettingFragment settingFragment;



    ImageButton backButton;
    ImageButton rightTopButton;

     FloatingActionButton secondaryFab;

    FloatingActionButton mainFab;
    ImageButton penButton;

    /**
     * fragmentTrans holds only the latest transaction. Each show or add method begins and commits
     * a new one instead of reusing a committed one.
     */
    public FragmentManager fragmentMgr;
    public FragmentTransaction fragmentTrans;
    /**
     * The fragment currently visible in frameLayout. Show methods compare against it to skip a
     * switch to the same screen, hide it in the same transaction that shows the target, and then
     * update it. onCreate sets it to bookFragment before any switch can happen.
     */
    Fragment currentFragment;

    PagetagSettingFragment pagetagSettingFragment;




    private Fragment pendingFragment=null;

    /**
     * Callbacks for the hosted fragments. Each one tells its caller apart by comparing the
     * fragment reference with the stored instances, then maps the event to a screen switch or a
     * view-model update.
     */
    public IPageViewController iPageViewController=new IPageViewController() {
        // Looks up the tapped book by spec id and makes it the globally active book. It then
        // clears the temporary page and the data source and records the spec id, all before the
        // sub-book list opens for that spec id.
        @Override
        public void BookFragmentItemTapped(Fragment f, int groupIdx, int itemIdx, int specId) {
            BookInfo bookInfo=GlobalObj.getInstance().mConnGetBooksRM.getBookInfoBySpecid(specId);
            GlobalObj.getInstance().setG_activedBookInfo(bookInfo);
            viewModel.services.resetTmpPage();
            viewModel.reset_datasource();
            viewModel.setShowbookSpecId(specId);
            showSubBook(specId);
        }

        // Tells the view model about the tap. Taps from the notebook, board or A4 preview then
        // open the editor and store idx as the index to load; taps from any other fragment stop
        // after the notification.
        @Override
        public void PagePreviewFragmentItemTapped(PreviewPageListFragment f, int idx, AFPageInfo afPageInfo) {
            viewModel.ui_onPageDataItemClicked(f.getTag(),idx);
            if(f==notebookPreviewFragment){
                showMainPage();
                viewModel.idxWillLoad=idx;
            }else if(f==boardPreviewFragment||f==a4PreviewFragment){
                showMainPage();
                viewModel.idxWillLoad=idx;
            }
        }

        @Override
        public void worker_resetsource() {
            viewModel.build_notebook_datasource();

        }

        // Returns the header title by fragment identity. The editor, settings and any other
        // fragment get an empty string.
        @Override
        public String getFragmentCenterTitle(Fragment f) {
            if(f==bookFragment){
                return getString(R.string.fragment_title_notebook);
            }else
            if(f==subBookFragment){
                return getString(R.string.fragment_title_subbook);
            }else
            if(f==a4PreviewFragment){
                return getString(R.string.fragment_title_a4);
            }else
            if(f==notebookPreviewFragment){
                return getString(R.string.fragment_title_notepreview);
            }else
            if(f==boardPreviewFragment){
                return getString(R.string.fragment_title_board);
            }else
            return "";
        }

        @Override
        public void onTapPlay(InnerPageFragment.TapPlayObj recordFile) {
            PageViewControlActivity.this.runOnUiThread(new Runnable(){

                @Override
                public void run() {
                }
            });
        }

        // Result code 1 asks the system for screen-capture consent. The reply comes back to
        // onActivityResult under screenCaptureRequestCode, where recording starts. Other codes do
        // nothing.
        @Override
        public void onFuncBtnClicked(int resultcode) {
            if(resultcode==1) {
                projectionManager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
                Intent intent = projectionManager.createScreenCaptureIntent();
                startActivityForResult(intent, screenCaptureRequestCode);
            }
        }

        // Writes a quarter-size PNG thumbnail of the drawn page to the preview path for pageInfo.
        // A 1080x1920 view gives a 270x480 image. The target is filled white first because RGB_565
        // has no alpha, so transparent parts of b land on white.
        @Override
        public void endDraw(View view, Bitmap b, AFPageInfo pageInfo) {
            String targetpath= Util.getPreviewFilePath(1,pageInfo);
            int cx=view.getWidth();
            int cy=view.getHeight();
            int shrinksize=4;

            // Uses integer division, so a view under 4 px on either side gives a zero dimension,
            // and Bitmap.createBitmap throws for that.
            Bitmap btmp=Bitmap.createBitmap(cx/shrinksize,cy/shrinksize, Bitmap.Config.RGB_565);
            Paint pt=new Paint();
            pt.setColor(Color.WHITE);
            Canvas mc=new Canvas(btmp);
            mc.drawRect(0,0,btmp.getWidth(),btmp.getHeight(),pt);
            // Stretches the whole source bitmap into the full target rectangle. Proportions change
            // only if b's shape differs from the view's.
            mc.drawBitmap(b,new Rect(0,0,b.getWidth(),b.getHeight()),new Rect(0,0,btmp.getWidth(),btmp.getHeight()),pt);


            FileOutputStream out = null;
            String filepath=targetpath;

            File newfileObj=new File(filepath);
            // Any existing thumbnail at the path is deleted before the new file is written.
            if(newfileObj.exists()){
                newfileObj.delete();
            }
            // Open or write failures are only printed; the method returns normally and the caller
            // gets no signal.
            try
            {
                out=new FileOutputStream(filepath);
                // PNG is lossless, so the quality value 30 does not change the output.
                btmp.compress(Bitmap.CompressFormat.PNG,30,out);
                out.close();
            }
            catch(FileNotFoundException e)
            {
                e.printStackTrace();
            }
            catch(IOException e)
            {
                e.printStackTrace();
            }
        }
        // Tells the view model about the tap, then routes by caller. A sub-book tap opens that
        // notebook's preview by its id and makes it the shown sub-book. A notebook-preview tap
        // opens the editor. A board or A4 preview tap first switches the view model to board or
        // paper type, then opens the editor. A book-list tap does nothing further here.
        @Override
        public void pageItemTapped(Fragment f,int idx, AFPageInfo afPageInfo){
            viewModel.ui_onPageDataItemClicked(f.getTag(),idx);

            if(f==bookFragment){
            }else if(f==subBookFragment){
                // The notebook id is a wider numeric type and is narrowed to int for the preview
                // fragment's book id.
                NoteBook adData=subBookFragment.getAdData(idx);
                showNotebookPreview((int)adData.info.Id);
                viewModel.setShowSubbook(subBookFragment.getAdData(idx));
            }else if(f==notebookPreviewFragment){
                showMainPage();
                viewModel.idxWillLoad=idx;
            }else if(f==boardPreviewFragment||f==a4PreviewFragment){
                if(f==a4PreviewFragment){
                    viewModel.toTypePaper();
                }else{
                    viewModel.toBoard(afPageInfo);
                }
                showMainPage();
                viewModel.idxWillLoad=idx;
            }
        }
        // Every fragment gets the same list, the view model's current data source, whatever that
        // source holds at the moment.
        @Override
        public List<AFPageInfo> datasource(Fragment f){
            return viewModel.getCurrentDataSource();
        }
        // Returns 1 for every action. Only InnerFragTapPlayList has an effect, which is to call
        // showPlayList.
        @Override
        public int fragementAction(Fragment f, FragmentAction action){
            if(action==FragmentAction.InnerFragActionTapShow){
                return 1;
            }else
            if(action==FragmentAction.InnerFragTapPlayList){
                showPlayList();
            }else
            if(action==FragmentAction.InnerFragActionTapHidden){
                return 1;
            }
            return 1;
        }


    };
    private NavigationView navigation_view;
    private DrawerLayout mDrawerLayout;


    private HandlerThread mHandlerThread;

    /**
     * Zero-based pen width index from 0 to 4, set by the five width actions. It is compared with
     * GlobalObj's stored width so the toast appears only when the width really changes.
     */
    int lineWidthLevel =0;
    /**
     * Room database backup helper bound to this activity; created in onCreate.
     */
    public RoomBackup roomBackup;
    Drawer drawer;
    AudioManager audioManager;
    void onLineWidthLevelChanged(int lv){

    }
    /**
     * Dialog shown by showDownloading; dismissed when the MLKit download-complete event arrives.
     */
    AlertDialog loadingDialog;
    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult: one for
     * screen-capture consent, one for the share chooser.
     */
    static int screenCaptureRequestCode= 257;
    static int shareRequestCode= 258;
    public void showDownloading(){
        loadingDialog=ViewUtil.showLoadingDialog(this, R.string.dialog_confirm_download_msg);

    }


    /**
     * Handles only MLKit download completion: closes the loading dialog if one was shown, then
     * posts EvtSettingFragDownload. Other event types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public  void onEventMainThread(DownloadResDialogFragment.DownloadResDialogEvt evt){
        if(evt.type == DownloadResDialogFragment.DownloadResDialogEvt.DownloadResDialogEvtType.MLKitDownloadCOMPLETE){
            if(loadingDialog!=null){
                loadingDialog.dismiss();
            }
            EventBus.getDefault().post(new EvtSettingFragDownload());
        }
    }


    /**
     * Shows a download-error toast whose text is a fixed resource string, whichever exception
     * arrives. It first cancels any earlier toast so a burst of errors replaces one toast instead
     * of queuing several. When both e and mThrowable are set, e is the one read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EvtNetworkException evt) {
        String s="";
        if(evt.e!=null){
            s=evt.e.getMessage();
        }else if(evt.mThrowable!=null){
            s=evt.mThrowable.getMessage();
        }
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        if(evt.e!=null){
            evt.e.printStackTrace(pw);
        }else if(evt.mThrowable!=null){
            evt.mThrowable.printStackTrace(pw);
        }

        if (toast != null) {
            toast.cancel();
        }
        toast = Toasty.info(thisActivity,getString(R.string.dialog_download_error_msg), Toast.LENGTH_LONG,false);
        toast.show();
    }

    /**
     * Listens for action_pen_message broadcasts; registered at the end of onCreate and
     * unregistered in onDestroy. A missing message_type defaults to 0, which matches no case and
     * is ignored.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("action_pen_message".equals(action)) {
                int messageType = intent.getIntExtra("message_type", 0);
                switch (messageType) {
                    // Types 0x0002 and 0x0004 both refresh the pen icon from the connection flag;
                    // 0x0002 also asks GlobalObj to decide whether to change the icon.
                    case 0x0002:
                        updatePenIcon();
                        GlobalObj.getInstance().determineChangeIcon();
                        break;
                    case 0x0004:
                        updatePenIcon();
                        break;
                    // Calibration result: 1 shows the success title. Any other value, including 0
                    // from a missing extra, shows the failure title.
                    case 0x1100:
                        int calibResult = intent.getIntExtra("MessageContentCalibResult", 0);
                        AlertDialog calibResultDialog = new AlertDialog.Builder(PageViewControlActivity.this)
                                .setTitle(calibResult == 1 ? "calib success" : "calib fail").create();
                        calibResultDialog.show();
                        break;
                    // Working-mode reply: each of the values 1 to 4 selects its own title string,
                    // any other value keeps the default title, and the result is shown in a
                    // dialog.
                    case 0x1101:
                        int res = intent.getIntExtra("MessageContentGetWorkingMode", 0);
                        final int RUNNING_MODE_BOOK_WRITE = 0x01;
                        final int RUNNING_MODE_BOOK_CALIB = 0x02;
                        final int RUNNING_MODE_CALIB = 0x03;
                        final int RUNNING_MODE_BOOK_OTA = 0x04;
                        String title = "未知";
                        if (res == RUNNING_MODE_BOOK_WRITE) {
                            title = "书写模式";
                        } else if (res == RUNNING_MODE_BOOK_CALIB) {
                            title = "校准模式";
                        } else if (res == RUNNING_MODE_CALIB) {
                            title = "校准中";
                        } else if (res == RUNNING_MODE_BOOK_OTA) {
                            title = "OTA模式";
                        }
                        AlertDialog dialog = new AlertDialog.Builder(PageViewControlActivity.this)
                                .setTitle(title).create();
                        dialog.show();
                        break;
                }
            }
        }
    };

    /**
     * Assigned when screen capture is requested in onFuncBtnClicked and read in onActivityResult.
     * The capture-result branch depends on that request having run first.
     */
    private MediaProjectionManager projectionManager;
    RecordFileRepository recordFileRepository = new RecordFileRepository(AppController.getInstance());
    /**
     * Request code for the enable-Bluetooth prompt started from the pen button; a RESULT_OK reply
     * opens the device list.
     */
    public static int REQUEST_ENABLE_BT = 0x0100;
    public static int REQUEST_SELECT_RECOVERDB = 0x0103;
    public static int REQ_PER_RECOVER = 0x1005;
    public static int REQ_PER_BACKUP = 0x1004;
    /**
     * The most recent toast. Handlers cancel it before showing a new one so messages replace each
     * other instead of stacking.
     */
    Toast toast;
    /**
     * Opens DeviceListActivity2 with no transition animation. It is reached from the pen button
     * when Bluetooth is already on, or from onActivityResult after the user agrees to turn it on.
     */
    boolean startDeviceList(){
        boolean ret=false;
        {
            boolean gps_enabled = false;
            boolean network_enabled = false;

            LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            // Any exception from the location service is swallowed, leaving the flag false.
            try {
                gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
            } catch (Exception ex) {
            }

            try {
                network_enabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            } catch (Exception ex) {
            }

        }
        Intent i = new Intent(this, DeviceListActivity2.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(i);

        return ret;
    }
    /**
     * Shows the A4 preview list, creating it with book id -1 on first use. In one transaction it
     * shows the list and hides the current fragment. Calling this while the list is already
     * current does nothing.
     */
    void showA4Preview(){
        if(currentFragment!=a4PreviewFragment) {
            fragmentTrans = fragmentMgr.beginTransaction();

            if (a4PreviewFragment == null) {
                a4PreviewFragment = PreviewPageListFragment.newInstance(TAG_FRAGMENT_A4PREVIEW, -1);
            }
            // Checked against the fragment manager rather than the field, so an instance the
            // manager already holds is never added twice.
            if(fragmentMgr.findFragmentByTag(TAG_FRAGMENT_A4PREVIEW)==null)
            {
                fragmentTrans.add(R.id.frameLayout, a4PreviewFragment, TAG_FRAGMENT_A4PREVIEW);
            }
            fragmentTrans.show(a4PreviewFragment).hide(currentFragment).commit();
            // Setting the tag triggers the observer registered in onCreate, which updates the
            // bottom navigation and header buttons for this screen.
            viewModel.activedFragmentTag.setValue(TAG_FRAGMENT_A4PREVIEW);
            currentFragment = a4PreviewFragment;

        }
    }

    /**
     * Same pattern as showA4Preview, for the board preview list under its own tag.
     */
    void showBoardPreview(){
        if(currentFragment!=boardPreviewFragment) {
            fragmentTrans = fragmentMgr.beginTransaction();

            if (boardPreviewFragment == null) {
                boardPreviewFragment = PreviewPageListFragment.newInstance(TAG_FRAGMENT_BOARDPREVIEW, -1);
            }
            if(fragmentMgr.findFragmentByTag(TAG_FRAGMENT_BOARDPREVIEW)==null)
            {
                fragmentTrans.add(R.id.frameLayout, boardPreviewFragment, TAG_FRAGMENT_BOARDPREVIEW);
            }
            fragmentTrans.show(boardPreviewFragment).hide(currentFragment).commit();
            viewModel.activedFragmentTag.setValue(TAG_FRAGMENT_BOARDPREVIEW);
            currentFragment = boardPreviewFragment;

        }
    }

    /**
     * bookFragment was put into the container in onCreate, so this only shows it and hides the
     * current fragment, with no add step.
     */
    void showBook(){
        if(currentFragment!=bookFragment) {
            fragmentTrans = fragmentMgr.beginTransaction();
            fragmentTrans.show(bookFragment).hide(currentFragment).commit();
            viewModel.activedFragmentTag.setValue(TAG_FRAGMENT_BOOK);
            currentFragment = bookFragment;
        }
    }

    /**
     * Opens the page editor. It is created only when the manager has no fragment tagged
     * TAG_FRAGMENT_MAIN, and in that case it starts at viewModel.idxWillLoad. Once attached, later
     * calls only show it, so that start index comes from the value at first creation.
     */
    void showMainPage(){

        if(currentFragment!=innerPageFragment) {
            fragmentTrans = fragmentMgr.beginTransaction();
            if(fragmentMgr.findFragmentByTag(TAG_FRAGMENT_MAIN)==null)
            {
                innerPageFragment = InnerPageFragment.newInstance(TAG_FRAGMENT_MAIN, viewModel.idxWillLoad);
                fragmentTrans.add(R.id.frameLayout, innerPageFragment, TAG_FRAGMENT_MAIN);
            }
            fragmentTrans.show(innerPageFragment).hide(currentFragment).commit();
            viewModel.activedFragmentTag.setValue(TAG_FRAGMENT_MAIN);
            currentFragment = innerPageFragment;

        }
    }
    /**
     * The first call creates the preview for bookid. Later calls keep the attached fragment and
     * post the new id to its view model, which applies it on a later main-thread pass. If the
     * preview is already current, nothing happens, and the id is not posted either.
     */
    void showNotebookPreview(int bookid){

        if(currentFragment!=notebookPreviewFragment) {
            fragmentTrans = fragmentMgr.beginTransaction();
            if(fragmentMgr.findFragmentByTag(TAG_FRAGMENT_NOTEBOOKPREVIEW)==null)
            {
                notebookPreviewFragment = PreviewPageListFragment.newInstance(TAG_FRAGMENT_NOTEBOOKPREVIEW, bookid);
                fragmentTrans.add(R.id.frameLayout, notebookPreviewFragment, TAG_FRAGMENT_NOTEBOOKPREVIEW);
            }else{
                notebookPreviewFragment.vmThisFrag.bookId.postValue(bookid);
            }

            fragmentTrans.show(notebookPreviewFragment).hide(currentFragment).commit();
            viewModel.activedFragmentTag.setValue(TAG_FRAGMENT_NOTEBOOKPREVIEW);
            currentFragment = notebookPreviewFragment;

        }
    }
    /**
     * Fragment-manager tags, also used as the values of activedFragmentTag; onBackPressed and the
     * tag observer in onCreate branch on them.
     */
    static final String TAG_FRAGMENT_NOTEBOOKPREVIEW ="TAG_FRAGMENT_NOTEBOOKPREVIEW";
    static final String TAG_FRAGMENT_MAIN="TAG_FRAGMENT_MAIN";

    static final String TAG_FRAGMENT_BOARDPREVIEW="TAG_FRAGMENT_BOARDPREVIEW";
    static final String TAG_FRAGMENT_A4PREVIEW="TAG_FRAGMENT_A4PREVIEW";
    static final String TAG_FRAGMENT_BOOK="TAG_FRAGMENT_BOOK";
    static final String TAG_FRAGMENT_SETTING ="TAG_FRAGMENT_SETTING";
    static final String TAG_FRAGMENT_SUBBOOK ="TAG_FRAGMENT_SUBBOOK";
    /**
     * Unlike the other show methods, this one checks activedFragmentTag instead of
     * currentFragment. That value must be non-null here, which onCreate guarantees by setting
     * TAG_FRAGMENT_BOOK.
     */
    void showSettings(){
        if(!viewModel.activedFragmentTag.getValue().equals(TAG_FRAGMENT_SETTING)) {
            fragmentTrans = fragmentMgr.beginTransaction();
            if (settingFragment == null) {
                settingFragment = new SettingFragment();
            }
            if(fragmentMgr.findFragmentByTag(TAG_FRAGMENT_SETTING)==null)
            {
                fragmentTrans.add(R.id.frameLayout, settingFragment, TAG_FRAGMENT_SETTING);
            }
            fragmentTrans.show(settingFragment).hide(currentFragment).commit();
            viewModel.activedFragmentTag.setValue(TAG_FRAGMENT_SETTING);
            currentFragment = settingFragment;

        }
    }
    /**
     * The first call creates the sub-book list for specid. Later calls post the new spec id to the
     * fragment's view model and call preShow before showing it. If the list is already current,
     * the spec id is not updated.
     */
    void showSubBook(int specid){
        if(currentFragment!=subBookFragment) {
            fragmentTrans = fragmentMgr.beginTransaction();
            if(fragmentMgr.findFragmentByTag(TAG_FRAGMENT_SUBBOOK)==null)
            {
                subBookFragment = SubBookFragment.newInstance(TAG_FRAGMENT_SUBBOOK, specid);
                fragmentTrans.add(R.id.frameLayout, subBookFragment, TAG_FRAGMENT_SUBBOOK);
            }else{
                subBookFragment.vmThisFrag.specId.postValue(specid);
                subBookFragment.preShow();
            }
            fragmentTrans.show(subBookFragment).hide(currentFragment).commit();
            viewModel.activedFragmentTag.setValue(TAG_FRAGMENT_SUBBOOK);
            currentFragment = subBookFragment;
        }
    }
    void showPlayList(){
    }

    static class BroadcastReceiver1 extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

        }
    }

    /**
     * Picks the pen button image from PenClientCtrl's connection flag. penButton is assigned in
     * onCreate before the first call.
     */
    void updatePenIcon(){
        if(PenClientCtrl.getInstance().isConnected){
            penButton.setImageResource(R.mipmap.ic_pen_connect);
        }else{
            penButton.setImageResource(R.mipmap.ic_pen_disconnect);
        }
    }

    /**
     * Adds the label manager on top of the current fragment under tag L and puts it on the back
     * stack, so Back pops it in onBackPressed. A call while it already exists is ignored.
     * currentFragment is left unchanged, and the back-stack listener looks for tag L to swap the
     * back button and bottom navigation while settings is current.
     */
    public void addLabelManageFragment(){
        if(fragmentMgr.findFragmentByTag("L")==null)
        {
            fragmentTrans = fragmentMgr.beginTransaction();
            fragmentTrans.add(R.id.frameLayout, new PagetagFragment(), "L").hide(currentFragment).addToBackStack("L").commit();
        }
    }
    /**
     * Same as addLabelManageFragment but under tag L2. The back-stack listener checks only tag L,
     * not L2.
     */
    public void addPagetagSettingFragment(){
        if(fragmentMgr.findFragmentByTag("L2")==null)
        {
            fragmentTrans = fragmentMgr.beginTransaction();
            fragmentTrans.add(R.id.frameLayout, new PagetagSettingFragment(), "L2").hide(currentFragment).addToBackStack("L2").commit();
        }
    }
    public static final int REQ_RECORD_PERMISSION =4102;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A refusal of the Bluetooth prompt leaves the current screen as it is; only RESULT_OK
        // continues to the device list.
        if (requestCode == REQUEST_ENABLE_BT) {
            // Make sure the request was successful
            if (resultCode == RESULT_OK) {
                startDeviceList();
            }
        } else if (requestCode == screenCaptureRequestCode && resultCode == RESULT_OK) {
            // Consent granted: the projection is passed to the record view model. If an
            // IPageFragment is current, recording starts for the page at that fragment's current
            // index, with 2 as the mode argument.
            MediaProjection mediaProjection = projectionManager.getMediaProjection(resultCode, data);
            recordViewModel.setMediaProject(mediaProjection);
            if(currentFragment instanceof IPageFragment) {
                recordViewModel.startStopRecording((AFPageInfo)viewModel.getCurrentDataSource().get(((IPageFragment)currentFragment).getCurIdx()),2);
            }
        } else if (requestCode == shareRequestCode) {
            // Runs for any result code from the share chooser and turns paper functions back on,
            // since they were turned off just before the chooser opened.
            GlobalObj.getInstance().setPaperFunctionEnable(true);
        }
    }

    /**
     * Selecting nav4 also fires the bottom-navigation listener, which opens settings.
     */
    public void navigateToOptions() {
        mActivityPagevcBinding.bottomNavigationView.setSelectedItemId(R.id.nav4);
    }

    /**
     * Because this handler is sticky, it also receives a page event posted while the activity was
     * paused. It resets the data source, opens the editor and queues the carried dot. It then
     * removes the sticky event so the next resume does not replay it, and reposts the dot as a
     * plain event for the EvtActionDot handler.
     */
    @Subscribe(sticky = true,threadMode = ThreadMode.MAIN)
    public  void onEventMainThread(EvtShowPage evt){

        viewModel.reset_datasource();
        if(currentFragment !=innerPageFragment)
            showMainPage();
        viewModel.qEvtActionDot().add(evt.mEvtActionDot);
        EventBus.getDefault().removeStickyEvent(evt);
        EventBus.getDefault().post(evt.mEvtActionDot);
    }

    
    /**
     * Drives the offline-sync UI in three stages. PROGRESS shows a percentage popup, ASK asks for
     * confirmation before sync starts, and COMPLETE closes the popup and shows a done dialog and
     * toast. Any earlier toast is cancelled first, and the sticky event is removed at the end.
     */
    @Subscribe(sticky = true,threadMode = ThreadMode.MAIN)
    public  void onEventMainThread(EvtReportOffline evt){
        if(toast!=null){
            toast.cancel();
        }
        int cntTotalDots=evt.cntTotalDots;
        int cntDoneDots=evt.cntDoneDots;
        EvtReportOffline.EvtReportOfflineType t=evt.type;
        if(t== EvtReportOffline.EvtReportOfflineType.PROGRESS){
            String text;
            if(cntDoneDots==cntTotalDots){
                text=getString(R.string.toast_title_syncdone);
            }else{
                text=getString(R.string.toast_title_syncprogress, cntDoneDots, cntTotalDots);
            }
            // The percentage uses double division and then truncation, so 3 of 8 gives 37.5, shown
            // as 37%. With 0 of 0 the division gives NaN, which casts to 0, so 0%.
            String total=((int)((double)cntDoneDots/(double)cntTotalDots *100))+"%";
            // The popup is built once and reused. This field is shared with the share-progress
            // handler, and each event only updates its title.
            if(loadingPopup==null){
                loadingPopup =       new XPopup.Builder(PageViewControlActivity.this)
                        .asLoading(total, LoadingPopupView.Style.ProgressBar);
            }
            loadingPopup.setTitle(total);
            loadingPopup.show();
        }else if(t== EvtReportOffline.EvtReportOfflineType.ASK){
            // An earlier confirmation dialog is dismissed so only one stays on screen.
            if(syncAskDialog!=null){
                syncAskDialog.dismiss();
            }
            syncAskDialog=new AlertDialog.Builder(thisActivity)
                    .setTitle(getString(R.string.dialog_title_syncoffline))
                    .setMessage(getString(R.string.dialog_text_warnging_cant_undone))
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener()
                    {

                        public void onClick(DialogInterface dialog, int whichButton)
                        {
                            // Only the positive button starts the sync; the negative button just
                            // closes the dialog.
                            viewModel.services.startSync1();


                        }
                    })



                    .setNegativeButton(android.R.string.no, null).show();
        }else if(t== EvtReportOffline.EvtReportOfflineType.COMPLETE) {
            // The done dialog has a single button that only closes it, and a short toast repeats
            // the same message.
            if(loadingPopup!=null){
                loadingPopup.dismiss();
            }

            if(syncDoneDialog!=null){
                syncDoneDialog.dismiss();
            }
            syncDoneDialog=new AlertDialog.Builder(PageViewControlActivity.this)
                    .setTitle(getString(R.string.dialog_title_syncoffline))
                    .setMessage(getString(R.string.toast_title_syncdone))
                    .setIcon(R.mipmap.baseline_check_circle_outline_black_24)
                    .setNeutralButton(android.R.string.yes, new DialogInterface.OnClickListener()
                    {

                        public void onClick(DialogInterface dialog, int whichButton)
                        {


                        }
                    })

                    .show();
            toast = Toasty.info(PageViewControlActivity.this, getString(R.string.toast_title_syncdone), Toast.LENGTH_SHORT, false);
            toast.show();
        }
        EventBus.getDefault().removeStickyEvent(evt);
    }
    LoadingPopupView loadingPopup;
    AlertDialog syncAskDialog;
    AlertDialog syncDoneDialog;


    /**
     * Handles share status 1 by showing progress in the shared loading popup, status 2 by building
     * and launching a share intent, and status 3 by showing an error dialog. Other status values
     * are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EvtShareBook evt) throws FileNotFoundException {
        if(evt.status ==1){
           String total=evt.progress+"%";
           if(loadingPopup==null){
               loadingPopup =       new XPopup.Builder(PageViewControlActivity.this)
                       .asLoading(total, LoadingPopupView.Style.ProgressBar);
           }
           loadingPopup.setTitle(total);
           loadingPopup.show();

        }else
        if(evt.status == 2){
            Intent intent = new Intent();
            // MIME type by shareType: 1 and 9 are PNG, 2 is PDF, 3 is zip, 5 is GIF, 4 and 6 are
            // MP4, 7 is any audio, and any other value falls back to zip.
            if(evt.shareType==1||evt.shareType==9) {
                intent.setType("image/png");
            }else if(evt.shareType==2) {
                intent.setType("application/pdf");
                intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"application/pdf"});
            } else if(evt.shareType==3) {
                intent.setType("application/zip");
            } else if(evt.shareType==5) {
                intent.setType("image/gif");
            } else if(evt.shareType==4||evt.shareType==6) {
                intent.setType("video/mp4");
            } else if(evt.shareType==7) {
                intent.setType("audio/*");
            } else {
                intent.setType("application/zip");
            }
            // A path list takes priority over a single path. A list becomes ACTION_SEND_MULTIPLE
            // with one content URI per file; a single path becomes ACTION_SEND. With neither set,
            // the optional info text is toasted and nothing is shared.
            if(evt.fullPaths!=null){
                ArrayList<Uri> list=new ArrayList();
                for(int i=0;i<evt.fullPaths.size();i++){
                    ContentValues values = new ContentValues();
                    // Each URI comes from this app's FileProvider under the authority packageName
                    // plus ".fileprovider". Its display name is the text after the last slash, so
                    // /a/b/page1.png gives page1.png.
                    list.add(FileProvider.getUriForFile(this,
                            AppController.getInstance().getApplicationContext().getPackageName() + ".fileprovider",
                            new File(evt.fullPaths.get(i)),evt.fullPaths.get(i).substring(evt.fullPaths.get(i).lastIndexOf("/")+1)));
                }
                // A target component, when given, is applied only in the multi-file case; the
                // single-file case never sets one.
                if(evt.mComponentName!=null){
                    intent.setComponent(evt.mComponentName);
                }
                intent.setAction(Intent.ACTION_SEND_MULTIPLE);
                // Read and write grants let the receiving app open the content URIs it is handed.
                intent.addFlags( Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION );
                intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, list);
            }else if(evt.fullPath!=null){
                Uri fileUri = FileProvider.getUriForFile(this,
                        AppController.getInstance().getApplicationContext().getPackageName() + ".fileprovider",
                        new File(evt.fullPath));
                intent.setAction(Intent.ACTION_SEND);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                intent.putExtra(Intent.EXTRA_STREAM,  fileUri);
            }else{
                if(evt.infotxt!=null ){
                    Toasty.info(this,evt.infotxt).show();
                }
                return;
            }
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            Bundle bundle = new Bundle();
            bundle.putString("path", evt.fullPath);

            // chooser to share anything
            Intent chooser = Intent.createChooser(intent, null);

            // ignore screen orientation event
            GlobalObj.getInstance().setPaperFunctionEnable(false);


            // The bundle is passed as launch options rather than as intent extras. The chooser's
            // return reaches onActivityResult under shareRequestCode.
            startActivityForResult(chooser,shareRequestCode, bundle);

            // The progress popup closes once the chooser has been launched.
            if(loadingPopup!=null) {
                loadingPopup.dismiss();
            }
        }else if(evt.status==3){
            // Error dialog with only a title and an OK button. It is not cancelable, so Back and
            // outside taps do not close it; only the button does.
            new android.app.AlertDialog.Builder(this)
                    .setTitle(getString(R.string.dialog_title_error))
                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                        }
                    })
                    .setCancelable(false)
                    .setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                        }
                    })
                    .create().show();
        }
    }


    /**
     * Routes a pen dot to the editor by one of three paths. First, while a preview list is set and
     * the action is none, the dot goes straight to the editor. Second, if the editor already shows
     * the dot's page, the dot is handled in place. Otherwise the dot's notebook becomes the shown
     * sub-book, the current page thumbnail is saved, and the book loads asynchronously before the
     * editor opens and handles the dot.
     */
    @Subscribe(sticky = true,threadMode = ThreadMode.MAIN)
    public  void onEventMainThread(EvtActionDot evt){
          // Removed before anything else so the sticky dot is not replayed on the next
          // registration, even when a branch returns early.
          EventBus.getDefault().removeStickyEvent(evt);
          int t=evt.action.getaction_type();
          // The int action type is compared with the enum's ordinal, so the enum order must match
          // the numbers carried by the action.
          if(viewModel.willLoadPreviewList!=null&&t== BookInfoAction.BookInfoActionType.BookInfoActionNone.ordinal()){
              if(currentFragment!=innerPageFragment){
                  showMainPage();
              }
              // getActivity is null until the fragment is attached, for example right after
              // showMainPage committed it, because commit runs later. In that case the dot is not
              // passed on here.
              if(currentFragment.getActivity()!=null){
                  ((InnerPageFragment)innerPageFragment).handleDot(evt);
              }
              return;
          }
          // The queue is reset to hold only this dot before any editor handling.
          viewModel.qEvtActionDot().clear();
          viewModel.qEvtActionDot().add(evt);
          if(innerPageFragment!= null&&((InnerPageFragment)innerPageFragment).mAFPageInfoAdapter !=null){
              int curidx=((InnerPageFragment)innerPageFragment).getCurIdx();
              // curidx -1 means no page is selected. Otherwise the shown page's raw id is compared
              // with the dot's target page.
              if(curidx>-1&&((AFPageInfo)viewModel.getCurrentDataSource().get(curidx)).pageRawId==evt.tarPageRawId){
                  // the dot belongs to the page being shown
                  ((InnerPageFragment)innerPageFragment).handleDot(evt);
                  return;
              }
          }

          viewModel.setShowbookSpecId(evt.tarNoteBook.info.specid);
          viewModel.setShowSubbook(evt.tarNoteBook);
          // The thumbnail of the page being left is saved before the shown book changes.
          if(innerPageFragment!= null&&((InnerPageFragment)innerPageFragment).mAFPageInfoAdapter !=null) {
              ((InnerPageFragment) innerPageFragment).saveCurrentPageViewThumbBeforeChange(evt);
          }
          viewModel.loadSubbookAsync(new PageControlViewModel.IPageControlViewModel(){

              @Override
              public void bookLoadDone() {
                  // Posted to the UI thread because the fragment transaction and view work must
                  // run there, whatever thread calls bookLoadDone.
                  PageViewControlActivity.this.runOnUiThread(() -> {
                      showMainPage();
                      ((InnerPageFragment)innerPageFragment).handleDot(evt);
                  });
              }
          });
    }

    /**
     * Attaches the shown sub-book and opens the editor, then adds a write path. If the editor's
     * adapter exists and its background load future is done, the path is drawn straight onto the
     * current page view. Otherwise, including when the adapter or future is still null, the path
     * is handed to the view model.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public  void onEventMainThread(EvtWritePath evt){
        viewModel.setShowSubbook(evt.tarNoteBook);

        int shouldloadidx=viewModel.idxWillLoad;

        if(currentFragment !=innerPageFragment){
            showMainPage();
        }
        if(currentFragment instanceof IPageFragment){
            // The cast is valid here because showMainPage has just made the editor the current
            // fragment.
            if(((InnerPageFragment)innerPageFragment).mAFPageInfoAdapter!=null) {
                if(((InnerPageFragment)innerPageFragment).mAFPageInfoAdapter.future !=null){
                    if(((InnerPageFragment)innerPageFragment).mAFPageInfoAdapter.future.isDone()) {
                        Log.d("EvtWritePath","" + evt.path.Id);
                        ((IPageFragment) currentFragment).addWritePathToCurrentPageView(evt.path);
                        return;
                    }
                }
            }
            viewModel.evtEntityWritePath(evt.path);
        }
    }

    /**
     * Applies a pen-side action. Width and colour changes update GlobalObj and show a toast unless
     * syncing. Page and record actions switch to the editor or go to the record view model, and
     * volume actions adjust the music stream. actionType indexes BookInfoActionType.values(), so a
     * value out of range throws.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public  void onEventMainThread(BookInfoAction action){
        int actionType=action.getaction_type();
        int color;
        String strLineWidth="";
        String strLineColor="";
        {
            switch(BookInfoAction.BookInfoActionType.values()[actionType]){
                case BookInfoActionPenWidthLevel1:
                case BookInfoActionPenWidthLevel2:
                case BookInfoActionPenWidthLevel3:
                case BookInfoActionPenWidthLevel4:
                case BookInfoActionPenWidthLevel5:
                    if (this.toast != null) {
                        toast.cancel();
                    }
                    // The five width actions map in order to lineWidthLevel 0 through 4; Level3,
                    // for example, stores 2.
                    if (actionType == BookInfoAction.BookInfoActionType.BookInfoActionPenWidthLevel1.ordinal()) {
                        lineWidthLevel = 0;
                        strLineWidth = getString(R.string.toast_title_line_width_lv1);
                    } else if (actionType == BookInfoAction.BookInfoActionType.BookInfoActionPenWidthLevel2.ordinal()) {
                        lineWidthLevel = 1;
                        strLineWidth = getString(R.string.toast_title_line_width_lv2);
                    } else if (actionType == BookInfoAction.BookInfoActionType.BookInfoActionPenWidthLevel3.ordinal()) {
                        lineWidthLevel = 2;
                        strLineWidth = getString(R.string.toast_title_line_width_lv3);
                    } else if (actionType == BookInfoAction.BookInfoActionType.BookInfoActionPenWidthLevel4.ordinal()) {
                        lineWidthLevel = 3;
                        strLineWidth = getString(R.string.toast_title_line_width_lv4);
                    } else if (actionType == BookInfoAction.BookInfoActionType.BookInfoActionPenWidthLevel5.ordinal()) {
                        lineWidthLevel = 4;
                        strLineWidth = getString(R.string.toast_title_line_width_lv5);
                    }
                    // Only a real change updates GlobalObj. The toast is skipped when services is
                    // null or syncStatus is 1, but the width is still stored in those cases.
                    if (GlobalObj.getInstance().getLineWidthUsing() != lineWidthLevel) {
                        if (viewModel.services!=null&&viewModel.services.syncStatus!=1) {
                            toast = Toasty.info(this, strLineWidth, Toast.LENGTH_SHORT,false);
                            toast.show();
                        }
                        GlobalObj.getInstance().setLineWidthUsing(lineWidthLevel);
                    }
                    break;
                case BookInfoActionPenColorRed:
                    if (this.toast != null) {
                        toast.cancel();
                    }
                    // Each colour case stores the colour in GlobalObj, shows a toast unless
                    // syncing, and applies the stroke colour at once only if the editor is the
                    // visible fragment.
                    color = ContextCompat.getColor(this, R.color.colorsel8);
                    GlobalObj.getInstance().setLineColorUsing(color);
                    strLineColor = getString(R.string.toast_title_line_color_red);

                    if (viewModel.services!=null&&viewModel.services.syncStatus!=1) {
                        toast = Toasty.info(this, strLineColor, Toast.LENGTH_SHORT,false);
                        toast.show();
                    }
                    if (currentFragment instanceof InnerPageFragment) {
                        ((InnerPageFragment) currentFragment).setStrokeColor(color);
                    }

                    break;
                case BookInfoActionPenColorGreen:
                    if (this.toast != null) {
                        toast.cancel();
                    }
                    color = ContextCompat.getColor(this, R.color.colorsel9);
                    GlobalObj.getInstance().setLineColorUsing(color);
                    strLineColor = getString(R.string.toast_title_line_color_green);
                    if (viewModel.services!=null&&viewModel.services.syncStatus!=1) {
                        toast = Toasty.info(this, strLineColor, Toast.LENGTH_SHORT,false);
                        toast.show();
                    }
                    if (currentFragment instanceof InnerPageFragment) {
                        ((InnerPageFragment) currentFragment).setStrokeColor(color);
                    }
                    break;
                case BookInfoActionPenColorBlue:
                    if (this.toast != null) {
                        toast.cancel();
                    }
                    color = ContextCompat.getColor(this, R.color.colorsel3);
                    GlobalObj.getInstance().setLineColorUsing(color);
                    strLineColor = getString(R.string.toast_title_line_color_blue);
                    if (viewModel.services!=null&&viewModel.services.syncStatus!=1) {
                        toast = Toasty.info(this, strLineColor, Toast.LENGTH_SHORT,false);
                        toast.show();
                    }
                    if (currentFragment instanceof InnerPageFragment) {
                        ((InnerPageFragment) currentFragment).setStrokeColor(color);
                    }

                    break;
                case BookInfoActionPenColorBlack:
                    if (this.toast != null) {
                        toast.cancel();
                    }
                    color = ContextCompat.getColor(this, R.color.colorsel2);
                    GlobalObj.getInstance().setLineColorUsing(color);
                    strLineColor = getString(R.string.toast_title_line_color_black);
                    if (viewModel.services!=null&&viewModel.services.syncStatus!=1) {
                        toast = Toasty.info(this, strLineColor, Toast.LENGTH_SHORT,false);
                        toast.show();
                    }
                    if (currentFragment instanceof InnerPageFragment) {
                        ((InnerPageFragment) currentFragment).setStrokeColor(color);
                    }

                    break;
                case BookInfoActionPenColorYellow:
                    if (this.toast != null) {
                        toast.cancel();
                    }
                    color = ContextCompat.getColor(this, R.color.colorsel4);
                    GlobalObj.getInstance().setLineColorUsing(color);
                    strLineColor = getString(R.string.toast_title_line_color_yellow);
                    if (viewModel.services!=null&&viewModel.services.syncStatus!=1) {
                        toast = Toasty.info(this, strLineColor, Toast.LENGTH_SHORT,false);
                        toast.show();
                    }
                    if (currentFragment instanceof InnerPageFragment) {
                        ((InnerPageFragment) currentFragment).setStrokeColor(color);
                    }

                    break;
                case BookInfoActionPenColorPurple:
                    if (this.toast != null) {
                        toast.cancel();
                    }
                    color = ContextCompat.getColor(this, R.color.colorsel6);
                    GlobalObj.getInstance().setLineColorUsing(color);
                    strLineColor = getString(R.string.toast_title_line_color_purple);
                    if (viewModel.services!=null&&viewModel.services.syncStatus!=1) {
                        toast = Toasty.info(this, strLineColor, Toast.LENGTH_SHORT,false);
                        toast.show();
                    }
                    if (currentFragment instanceof InnerPageFragment) {
                        ((InnerPageFragment) currentFragment).setStrokeColor(color);
                    }

                    break;
                case BookInfoActionAddNewPage:
                    Log.e(logTag ,"addaction "+ action.getaction_type());
                    // Adding a page only brings the editor forward; no page is created here.
                    if(currentFragment!=innerPageFragment){
                        showMainPage();
                    }
                    break;
                case BookInfoActionRecord:
                    // The permission check runs after the switch to the editor. A
                    // REQ_RECORD_PERMISSION result reaches the editor later through
                    // onRequestPermissionsResult.
                    if(currentFragment!=innerPageFragment){
                        showMainPage();
                    }
                    ((InnerPageFragment)innerPageFragment).checkPermissionsAndRecord();
                    break;
                case BookInfoActionRecordPause:
                    recordViewModel.pauseRecording();
                    break;
                case BookInfoActionRecordStop:
                    recordViewModel.stopRecording();
                    break;
                case PLAY_PAGE_LASTEST_RECORD:
                    showMainPage();
                    ((InnerPageFragment)innerPageFragment).viewMode.postValue(InnerPageFragment.InnerPageModePlay);
                    ((InnerPageFragment)innerPageFragment).playerMode.postValue(InnerPageFragment.InnerPagePlayerModeRecord);
                    // showMainPage commits asynchronously, so this lookup still fails for an
                    // editor created by that very call. That editor gets a flag to play the last
                    // record when it first opens. An editor already attached gets a flag to play
                    // the last record when play mode starts.
                    if(fragmentMgr.findFragmentByTag(TAG_FRAGMENT_MAIN)==null){
                        // the main page fragment is not attached yet
                        ((InnerPageFragment)innerPageFragment).setbDefaultOpenPlayLastRecord(true);
                        break;
                    }
                    ((InnerPageFragment)innerPageFragment).setbWhenPlayRecordModePlayLastRecord(true);
                    break;
                case BookInfoActionVoulmeUp:
                case BookInfoActionVoulmeDown:
                case BookInfoActionVoulmeMute:{

                    // Raise and lower step the music stream by one unit, showing the system volume
                    // UI; mute sets the volume to 0. Each inner break leaves the whole switch.
                    if(actionType== BookInfoAction.BookInfoActionType.BookInfoActionVoulmeUp.ordinal()) {
                        audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
                        break;
                    }else if(actionType== BookInfoAction.BookInfoActionType.BookInfoActionVoulmeDown.ordinal()) {
                        audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
                        break ;
                    }else if(actionType== BookInfoAction.BookInfoActionType.BookInfoActionVoulmeMute.ordinal()) {
                        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, AudioManager.FLAG_SHOW_UI);
                        break ;
                    }
                    break;
                }
                default:
                    break;
            }

        }

    }

    /**
     * Handles only the new-version string. It removes the sticky event so the dialog appears once,
     * then shows a non-cancelable dialog offering the store page. Any other string is ignored and
     * left sticky.
     */
    @Subscribe(sticky = true,threadMode = ThreadMode.MAIN)
    public  void onEventMainThread(String str){
        if("EVBUS_PAGEVC_STR_EVT_APPNEWVER".equals(str)){
            EventBus.getDefault().removeStickyEvent(str);
            android.app.AlertDialog alertDialog = new android.app.AlertDialog.Builder(PageViewControlActivity.this)
                    .setTitle(getString(R.string.new_version_available))
                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                            String appPackageName = getPackageName();
                            // The market: scheme is tried first. If no app handles it, the Play
                            // Store web page for the same package opens instead.
                            try {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                            } catch (ActivityNotFoundException anfe) {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                            }
                        }
                    })
                    .setCancelable(false)
                    .setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {

                        }
                    })
                    .create();
            alertDialog.show();
        }

    }

    /**
     * Actions that fragments report through fragementAction. That method returns 1 for all of them
     * and acts only on InnerFragTapPlayList.
     */
    public static enum FragmentAction{
        InnerFragActionTapShow,
        InnerFragActionTapHidden,
        InnerFragTapPauseRecording,
        InnerFragTapStopRecording,
        InnerFragTapPlayList,

        InnerFragTapLineWidthLv1,
        InnerFragTapLineWidthLv2,
        InnerFragTapLineWidthLv3,
    }


    /**
     * Codes 4098 and 4099 click the pen button again once running permission is held, which
     * resumes the connect flow. REQ_PER_BACKUP opens the backup dialog in the current fragment's
     * child manager whatever the grant result. REQ_RECORD_PERMISSION goes to the editor only when
     * RECORD_AUDIO is granted and the editor is visible.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode,permissions,grantResults);
        if ((requestCode ==4099) || (requestCode ==4098)){
            if (Util.hasRunningPermission(PageViewControlActivity.this)) {
                penButton.performClick();
            }
        }else if(requestCode== REQ_PER_BACKUP){
            new BackupDialogFragment(1,new BackupDialogFragment.RecogDialogListener() {
                @Override
                public void onDialogPositiveClick(DialogFragment dialog) {
                }

                @Override
                public void onDialogNegativeClick(DialogFragment dialog) {
                }
            }).show(currentFragment.getChildFragmentManager(), null);

        } else if (requestCode ==REQ_RECORD_PERMISSION) {

            if (Util.checkPermissions(this,Manifest.permission.RECORD_AUDIO).length==0) {
                if (currentFragment == innerPageFragment) {
                    ((InnerPageFragment)innerPageFragment).onRecordPermissionGranted();
                }
            }
        }
    }
    /**
     * Releases what onCreate registered, the pen-message receiver and the service binding, and
     * unregisters from EventBus.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        unregisterReceiver(mBroadcastReceiver);
        unbindService(viewModel.connection);

    }


    /**
     * Stops the Bluetooth peripheral scan and unregisters from EventBus, so plain events posted
     * while paused never reach this activity; sticky ones arrive on resume.
     */
    @Override
    protected void onPause() {
        super.onPause();

        PenClientCtrl.getInstance().btStopSearchPeripheralsList();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Registering here runs the sticky handlers at once with any pending events. The peripheral
     * scan starts only on the first resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
        if(firstResume){
            firstResume=false;
            PenClientCtrl.getInstance().btStartForPeripheralsList();
        }
        if(!PenClientCtrl.getInstance().isConnected){
            firstResume=false;
        }


    }

    @Override
    protected void onStart() {
        super.onStart();
    }
    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
    }

    /**
     * Sets things up in a fixed order. The view models and their observers come first, including
     * the tag observer, so the first setValue already drives the header. Next the service is bound
     * and the views wired. Last, the book list is placed in the container and currentFragment is
     * set, before any show method can run.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState ) {
        super.onCreate(savedInstanceState);
        roomBackup = new RoomBackup(this);
        View decorView = getWindow().getDecorView();

        viewModel = new ViewModelProvider(this).get(PageControlViewModel.class);
        // As a lifecycle observer, the view model receives this activity's lifecycle events.
        getLifecycle().addObserver(viewModel);
        mActivityPagevcBinding = DataBindingUtil.setContentView(this, R.layout.activity_pagevc);
        mActivityPagevcBinding.setViewModel(viewModel);
        playbackViewModel = new ViewModelProvider(this).get(PlaybackViewModel.class);
        recordViewModel = new ViewModelProvider(this).get(RecordViewModel.class);
        viewModel.notifyDatasource.observe(this, datasourceObserver);
        viewModel.notifyBookDatasource.observe(this, recordingObserver);
        // Top-level tabs (book, board, A4, settings) check their bottom item, hide the back button
        // and show bottom navigation. Of these, only the two previews show the right button, and
        // settings hides the divider. Other screens show back and hide bottom navigation. The
        // right button gets an add-book icon on the sub-book list and a more icon on the notebook
        // preview, while the editor gets a black-tinted icon but hides the button.
        viewModel.activedFragmentTag.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                if(s.equals(TAG_FRAGMENT_BOOK)||s.equals(TAG_FRAGMENT_BOARDPREVIEW)||s.equals(TAG_FRAGMENT_SETTING)||s.equals(TAG_FRAGMENT_A4PREVIEW)){

                    if(s.equals(TAG_FRAGMENT_A4PREVIEW)) {
                        mActivityPagevcBinding.bottomNavigationView.getMenu().findItem(R.id.nav3).setChecked(true);
                    }else if(s.equals(TAG_FRAGMENT_BOOK)) {
                        mActivityPagevcBinding.bottomNavigationView.getMenu().findItem(R.id.nav1).setChecked(true);
                    }else if(s.equals(TAG_FRAGMENT_BOARDPREVIEW)) {
                        mActivityPagevcBinding.bottomNavigationView.getMenu().findItem(R.id.nav2).setChecked(true);
                    }else if(s.equals(TAG_FRAGMENT_SETTING)) {
                        mActivityPagevcBinding.bottomNavigationView.getMenu().findItem(R.id.nav4).setChecked(true);
                    }
                    mActivityPagevcBinding.btnBack.setVisibility(View.INVISIBLE);
                    mActivityPagevcBinding.bottomNavigationView.setVisibility(View.VISIBLE);
                    if(s.equals(TAG_FRAGMENT_SETTING)){
                        mActivityPagevcBinding.headDivider.setVisibility(View.INVISIBLE);
                    }else{
                        mActivityPagevcBinding.headDivider.setVisibility(View.VISIBLE);
                    }
                    if(s.equals(TAG_FRAGMENT_BOARDPREVIEW)||s.equals(TAG_FRAGMENT_A4PREVIEW)) {
                        rightTopButton.setImageResource(R.mipmap.ic_morefunc_gray);
                        mActivityPagevcBinding.rBtn2.setVisibility(View.VISIBLE);
                    }else{
                        mActivityPagevcBinding.rBtn2.setVisibility(View.GONE);
                    }
                    mActivityPagevcBinding.lbtn2.setVisibility(View.GONE);

                }else{
                    mActivityPagevcBinding.btnBack.setVisibility(View.VISIBLE);
                    mActivityPagevcBinding.bottomNavigationView.setVisibility(View.GONE);
                    mActivityPagevcBinding.lbtn2.setVisibility(View.GONE);
                    if(s.equals(TAG_FRAGMENT_NOTEBOOKPREVIEW)||s.equals(TAG_FRAGMENT_SUBBOOK)){
                        if(s.equals(TAG_FRAGMENT_SUBBOOK)){
                            rightTopButton.setImageResource(R.mipmap.img_add_book);
                        }else{
                            rightTopButton.setImageResource(R.mipmap.ic_morefunc_gray);
                        }
                        mActivityPagevcBinding.rBtn2.setVisibility(View.VISIBLE);
                    }else if(s.equals(TAG_FRAGMENT_MAIN)){
                        Drawable drawable = ContextCompat.getDrawable(PageViewControlActivity.this,R.mipmap.ic_morefunc);
                        drawable.setColorFilter(new PorterDuffColorFilter(Color.BLACK, PorterDuff.Mode.SRC_IN));

                        rightTopButton.setImageDrawable(drawable);
                        mActivityPagevcBinding.rBtn2.setVisibility(View.GONE);
                    }else{
                        mActivityPagevcBinding.rBtn2.setVisibility(View.GONE);
                    }
                }
            }
        });
        mHandlerThread = new HandlerThread("HandlerThread");
        mHandlerThread.start();
        // Keeps the screen on for as long as this window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        thisActivity=this;
        audioManager = (AudioManager)getSystemService(AUDIO_SERVICE);
        versionText = mActivityPagevcBinding.verinfo;

        // Shows versionName and versionCode joined by a dot, so 2.1 and 45 give "2.1.45". A
        // missing package only prints the stack trace and leaves the label unchanged.
        PackageInfo pInfo = null;
        try {
            pInfo = AppController.getInstance().getPackageManager().getPackageInfo(getPackageName(), 0);
            String versionpkg = pInfo.versionName;
            int verpkinfo = pInfo.versionCode;
            versionText.setText(versionpkg+"."+verpkinfo);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        mDrawerLayout = mActivityPagevcBinding.drawerLayout;
        // Locked closed, so the user cannot swipe the drawer open; only code can open it.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        navigation_view=mActivityPagevcBinding.navView;
        navigation_view.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {
                menuItem.setChecked(false);
                mDrawerLayout.closeDrawers();
                if (menuItem.getItemId() == R.id.nav_camera) {
                    showBook();
                } else if (menuItem.getItemId() == R.id.nav_gallery) {
                    viewModel.toTypeBoard();
                    showBoardPreview();
                }
                return true;
            }
        });
        // BIND_AUTO_CREATE creates the service if it is not running. The same connection object is
        // used for unbinding in onDestroy.
        bindService(new Intent(this, DAFPenDemoService.class), viewModel.connection ,BIND_AUTO_CREATE);
        mainFab=mActivityPagevcBinding.floatingActionButton;
        // The floating button starts hidden; when clicked it opens the editor unless the editor is
        // already current.
        mainFab.hide();
        mainFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(currentFragment!=innerPageFragment){
                    showMainPage();
                }
            }
        });
        backButton=mActivityPagevcBinding.btnBack;
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        rightTopButton=mActivityPagevcBinding.rBtn2;
        penButton = mActivityPagevcBinding.btnPen;
        updatePenIcon();
        // Passes the click to rBtn2Pressed of the current sub-book or preview fragment; on any
        // other screen the click does nothing.
        rightTopButton.setOnClickListener((view)->{
            if(currentFragment==subBookFragment)
                ((SubBookFragment)currentFragment).rBtn2Pressed();
            else if(currentFragment==notebookPreviewFragment||currentFragment==a4PreviewFragment||currentFragment==boardPreviewFragment){
                ((PreviewPageListFragment)currentFragment).rBtn2Pressed();
            }
        } );
        mActivityPagevcBinding.btnDelete.setOnClickListener((view)->{

            if(currentFragment==notebookPreviewFragment||currentFragment==a4PreviewFragment||currentFragment==boardPreviewFragment){
                ((PreviewPageListFragment)currentFragment).deleteButtonClicked();
            }
        } );
        mActivityPagevcBinding.lbtn2.setOnClickListener((view)->{
            if(currentFragment==innerPageFragment){
                ((InnerPageFragment)currentFragment).btnUndoClick();
            }
        } );
        mActivityPagevcBinding.btnShare.setOnClickListener((view)->{

            if(currentFragment==notebookPreviewFragment||currentFragment==a4PreviewFragment||currentFragment==boardPreviewFragment){
                ((PreviewPageListFragment)currentFragment).shareButtonClicked();
            }
        } );
        this.mActivityPagevcBinding.btnSelectDeselectAll.setOnClickListener((view)->{
            if(this.currentFragment==this.notebookPreviewFragment||this.currentFragment==this.a4PreviewFragment||this.currentFragment==this.boardPreviewFragment){
                ((PreviewPageListFragment)this.currentFragment).selectAllButtonClicked();
            }
        } );
        this.mActivityPagevcBinding.btnEditLabel.setOnClickListener((view)->{
            if(this.currentFragment==this.notebookPreviewFragment||this.currentFragment==this.a4PreviewFragment||this.currentFragment==this.boardPreviewFragment){
                ((PreviewPageListFragment)this.currentFragment).editLabelButtonClicked();
            }
        } );
        // Without running permission, the click requests it, and the permission result clicks
        // again. With a connected device it opens device info. Otherwise it reports a missing
        // Bluetooth adapter, asks to turn Bluetooth on (answered under REQUEST_ENABLE_BT), or
        // opens the device list.
        penButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("MissingPermission")
            @Override
            public void onClick(View v) {
                if(Util.hasRunningPermission(thisActivity)==false)
                {
                    Util.requestRunningPermission(thisActivity);
                }else {
                    if(PenClientCtrl.getInstance().getConnectedDevice()!=null) {
                        Intent i = new Intent(PageViewControlActivity.this, DeviceInfoActivity.class);
                        i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        startActivity(i);
                    }else {
                        BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter();
                        if (btAdapter == null) {
                            AlertDialog dia36 = new AlertDialog.Builder(PageViewControlActivity.this)
                                    .setTitle("bluetooth not supported").create();
                            dia36.show();
                        } else {
                            if (!btAdapter.isEnabled()) {
                                // Bluetooth is off: ask the user to enable it
                                Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                                startActivityForResult(intent, REQUEST_ENABLE_BT);
                            } else {
                                startDeviceList();
                            }
                        }
                    }
                }
            }

        });

        fragmentMgr = getSupportFragmentManager();
        // Acts only while settings is current. While an L entry is on the stack, back shows and
        // bottom navigation hides; once it pops, both switch back.
        fragmentMgr.addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                if(currentFragment==settingFragment) {
                    if (fragmentMgr.getBackStackEntryCount() > 0 && fragmentMgr.findFragmentByTag("L") != null) {
                        mActivityPagevcBinding.btnBack.setVisibility(View.VISIBLE);
                        mActivityPagevcBinding.bottomNavigationView.setVisibility(View.GONE);
                    } else {
                        mActivityPagevcBinding.btnBack.setVisibility(View.INVISIBLE);
                        mActivityPagevcBinding.bottomNavigationView.setVisibility(View.VISIBLE);
                    }
                }
            }
        });



        // replace removes any fragment already in the container, such as ones the manager
        // restored, before the book list is added.
        fragmentTrans = fragmentMgr.beginTransaction();
        {
            bookFragment = new BookFragment();
            fragmentTrans.replace(R.id.frameLayout, bookFragment, TAG_FRAGMENT_BOOK).commit();
            viewModel.activedFragmentTag.setValue(TAG_FRAGMENT_BOOK);
        }

        // Set right away even though the commit runs later, because the show methods compare
        // against this reference.
        currentFragment = bookFragment;

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

        mActivityPagevcBinding.bottomNavigationView.setItemIconTintList(null);
        // The board and A4 tabs switch the view model's data type before showing their preview, so
        // the list reads the matching source.
        mActivityPagevcBinding.bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {

            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.nav1:
                        showBook();
                        break;
                    case R.id.nav2:
                        viewModel.toTypeBoard();
                        showBoardPreview();
                        break;
                    case R.id.nav3:
                        viewModel.toTypePaper();
                        showA4Preview();
                        break;
                    case R.id.nav4:
                        showSettings();
                        break;
                    default:
                        break;
                }
                return true;
            }

        });

        IntentFilter iFilter = new IntentFilter();
        iFilter.addAction("action_pen_message");
        // From API 33 the receiver is registered with the exported flag, so broadcasts from other
        // apps can reach it; older versions use the plain call.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ){
            registerReceiver(mBroadcastReceiver,iFilter,Context.RECEIVER_EXPORTED);
        }else{
            registerReceiver(mBroadcastReceiver,iFilter);
        }
    }

    /**
     * True for two seconds after Back is first pressed on a top-level tab; a second Back in that
     * window leaves the activity.
     */
    boolean exitPending=false;

    /**
     * Back-stack entries such as the label or tag-setting screens are popped first. A notebook
     * preview then leaves edit mode or returns to the sub-book list. The editor leaves play mode
     * or returns to its book's preview. The book list exits at once, and the sub-book list returns
     * to the book list. Board and A4 previews leave edit mode and settings pops its child stack;
     * otherwise the double-press exit rule applies.
     */
    @Override
    public void onBackPressed() {
        String s=viewModel.activedFragmentTag.getValue();
        if(fragmentMgr.getBackStackEntryCount() > 0){
            fragmentMgr.popBackStack();
            return;
        }
        if(TAG_FRAGMENT_NOTEBOOKPREVIEW.equals(s)){
            // The first Back in edit mode only leaves edit mode; the next one goes back to the
            // sub-book list for willLoadSubBookSpecId.
            if(notebookPreviewFragment!=null&&notebookPreviewFragment.bEditMode.getValue()){
                notebookPreviewFragment.bEditMode.setValue(false);
            }else{
                showSubBook(viewModel.willLoadSubBookSpecId);
            }
        }else if(TAG_FRAGMENT_MAIN.equals(s)){
            // In play mode the first Back closes the record drawer if it was showing; otherwise it
            // switches the editor to view mode.
            if(((InnerPageFragment)innerPageFragment).viewMode.getValue()==InnerPageFragment.InnerPageModePlay) {
                if(!((InnerPageFragment)innerPageFragment).closeRecordDrawerIfShowing()){
                    ((InnerPageFragment) innerPageFragment).viewMode.setValue(InnerPageFragment.InnerPageModeView);
                }
            }else if(GlobalObj.getInstance().getCurBookInfo().booktype == Const.VAR.BOOK_TYPE_NOTEBOOK){
                // willLoadPreviewList must be set whenever a notebook page is open, because its id
                // selects the preview to return to.
                showNotebookPreview((int)viewModel.willLoadPreviewList.info.Id);
            }else if(GlobalObj.getInstance().getCurBookInfo().booktype == Const.VAR.BOOK_TYPE_WRITEBOARD){
                // Write-board books return to the A4 or board preview depending on their kind. A
                // book type that is neither notebook nor write-board leaves the editor open.
                if(GlobalObj.getInstance().getCurBookInfo().isA4()){
                    viewModel.toTypePaper();
                    showA4Preview();
                }else if(GlobalObj.getInstance().getCurBookInfo().isBoard()){
                    viewModel.toTypeBoard();
                    showBoardPreview();
                }
            }
        }else if(TAG_FRAGMENT_BOOK.equals(s)){
            super.onBackPressed();
        }else if(TAG_FRAGMENT_SUBBOOK.equals(s)){
            showBook();
        }else{
            if(TAG_FRAGMENT_BOARDPREVIEW.equals(s)) {
                if(boardPreviewFragment instanceof PreviewPageListFragment && ((PreviewPageListFragment)boardPreviewFragment).bEditMode.getValue() == true){
                    ((PreviewPageListFragment)boardPreviewFragment).bEditMode.setValue(false);
                    return;
                }
            }else if(TAG_FRAGMENT_A4PREVIEW.equals(s)) {
                if(a4PreviewFragment instanceof PreviewPageListFragment && ((PreviewPageListFragment)a4PreviewFragment).bEditMode.getValue() == true){
                    ((PreviewPageListFragment)a4PreviewFragment).bEditMode.setValue(false);
                    return;
                }
            }else if(TAG_FRAGMENT_SETTING.equals(s)){
                // Settings keeps its first child entry. Only entries beyond one are popped here,
                // so a count of 2 drops to 1, while a count of 1 falls through to the exit rule.
                if(settingFragment.isAdded() && settingFragment.getChildFragmentManager().getBackStackEntryCount() > 1){
                    settingFragment.getChildFragmentManager().popBackStack();
                    return;
                }
            }

            // a second back press within two seconds leaves the activity
            if(exitPending){
                super.onBackPressed();
                return;
            }
            this.exitPending=true;
            Toast.makeText(this, getString(R.string.hint_pressagain_back_exit), Toast.LENGTH_SHORT).show();
            // new Handler() binds to the calling thread's looper, the main thread here, so the
            // flag is reset on the UI thread.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    PageViewControlActivity.this.exitPending=false;
                }
            }, 2000 );
        }
    }

    /**
     * Waits 500 ms for the new layout. If the editor is visible, it hides the header divider in
     * landscape and passes the orientation to the editor; 100 ms later it reloads the editor and
     * refreshes its adapter. A visible board preview gets afterRotate instead, and other screens
     * are left alone.
     */
    @Override
    public void onConfigurationChanged(@NonNull @NotNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Handler h = new Handler(Looper.getMainLooper());
        h.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(currentFragment==innerPageFragment) {

                    if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        mActivityPagevcBinding.headDivider.setVisibility(View.GONE);
                    } else {
                        mActivityPagevcBinding.headDivider.setVisibility(View.VISIBLE);
                    }
                    ((InnerPageFragment)innerPageFragment).changeOrientation(getResources().getConfiguration().orientation);
                    h.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Checked again because the user may have switched screens during the
                            // delay.
                            if(currentFragment==innerPageFragment) {
                                ((InnerPageFragment)innerPageFragment).reload();
                                ((InnerPageFragment)innerPageFragment).mAFPageInfoAdapter.notifyDataSetChanged();
                            }
                        }
                    },100);
                }else if(currentFragment==boardPreviewFragment){
                    ((PreviewPageListFragment)currentFragment).afterRotate();

                }
            }
        },500);
    }

}
