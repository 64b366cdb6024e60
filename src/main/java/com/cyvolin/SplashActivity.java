/*
 * Runs the splash and consent screen: until access is granted it shows a privacy checkbox, rule
 * text with two clickable links and a start button; after that it only themes the background and
 * waits to move on. Meanwhile onCreate submits a single-thread background task that seeds the two
 * reserved books when either is missing, then migrates preview and record files. The task's
 * success callback calls proceedToMainAfterDelay, which opens the page view only once access is
 * set. The start button either opens the page view directly when a pen is already connected or
 * launches the device list, whose result decides between restarting the process, opening the page
 * view or staying here. EventBus registration follows onResume and onPause, so migration-error
 * dialogs appear only while this screen is in the foreground.
 */
package com.cyvolin;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.common.util.concurrent.MoreExecutors;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.cyvolin.afpendemointernal.AppController;
import com.cyvolin.afpendemointernal.Const;
import com.cyvolin.afpendemointernal.GlobalObj;
import com.cyvolin.afpendemointernal.GlobalPrefObj;
import com.cyvolin.afpendemointernal.PenClientCtrl;
import com.cyvolin.afpendemointernal.Util;
import com.cyvolin.afpendemointernal.ViewUtil;
import com.cyvolin.afpendemointernal.activity.DeviceListActivity2;
import com.cyvolin.afpendemointernal.activity.PageViewControlActivity;
import com.cyvolin.afpendemointernal.activity.frag.PrivacyViewFragment;
import com.cyvolin.afpendemointernal.busevt.EvtMigrationErr;
import com.cyvolin.afpendemointernal.dao.Book.BookRepository;
import com.cyvolin.afpendemointernal.dao.Book.EntityBook;
import com.cyvolin.afpendemointernal.dao.Book.NoteBook;
import com.cyvolin.afpendemointernal.dao.EntityRecordFile;
import com.cyvolin.afpendemointernal.dao.PageInfo.PageInfoRepository;
import com.cyvolin.afpendemointernal.dao.PageInfo.PageInfoWithRecord;
import com.cyvolin.afpendemointernal.dao.RecordFileRepository;
import com.cyvolin.afpendemointernal.dao.activatebook.ActivateBookRepository;
import com.cyvolin.afpendemointernal.dao.activatebook.EntityActivateBook;
import com.cyvolin.afpendemointernal.dao.recordgroup.EntityRecordGroup;
import com.cyvolin.afpendemointernal.dao.recordgroup.EntityRecordGroupRepository;
import com.cyvolin.afpendemointernal.def.json.BookInfo;
import com.cyvolin.afpendemointernal.def.json.ConnGetBooksRM;
import com.cyvolin.afpendemointernal.util.DownloadResDialogFragment;
import com.cyvolin.http.ConnectUtil;
import com.cyvolin.ofblepen.aipen.R;
import com.cyvolin.util.FStringUtil;

import es.dmoral.toasty.Toasty;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SplashActivity extends AppCompatActivity {

    /**
     * Request codes matched in onRequestPermissionsResult, where both share the same handling.
     */
    public final static int REQ_ANDROID12_BLUETOOTH   = 0x1003;
    public final static int REQ_GPS_EXTERNAL_PERMISSION   = 0x1002;

    /**
     * showPrivacyFragment shows a new privacy fragment only when the support fragment manager
     * holds no fragment with this tag.
     */
    public final static String TAG_FRAGMENT_PRIVACY_WEBVIEW = "TAG_FRAGMENT_PRIVACY_WEBVIEW";

    TextView ruleTitleView;
    TextView ruleView;
    AppCompatButton startButton;
    public AppCompatCheckedTextView chkPrivacy;

    PrivacyViewFragment privacyFragment;

    /**
     * When true, onResume goes straight to the page view instead of possibly showing the privacy
     * fragment.
     */
    boolean navigateOnResume = false;
    /**
     * Set while the consent UI is built in onCreate; when true, proceedToMainAfterDelay skips its
     * 2-second pause.
     */
    boolean privacyPromptShown = false;
    boolean privacyUiShown = false;
    /**
     * Passed to PrivacyViewFragment.show and cleared after the first show, so only the first
     * display in this activity instance receives true.
     */
    boolean firstPrivacyShow = true;
    /**
     * Holds the loading dialog shown during the one-second wait before the process restarts for an
     * icon change.
     */
    AlertDialog loadingDialog;
    AppCompatImageView backgroundView;


    /**
     * Requests the runtime permissions when Util reports they are missing; otherwise it continues
     * along the main-screen path, which only moves on once access is granted.
     */
    private void chkPermissions()
    {
        if (!Util.hasRunningPermission(this)) {
            Util.requestRunningPermission(this);
        } else {
            proceedToMainAfterDelay();
        }
    }

    /**
     * Launcher for a settings screen; whatever result comes back, including a cancel, the flow
     * continues to launchDeviceList.
     */
    private ActivityResultLauncher<Intent> activityLauncherBleSetting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // Both launchers are registered in onCreate, before the activity reaches STARTED, as the
        // AndroidX activity-result API requires; registering later throws.
        activityLauncherBleSetting =
                registerForActivityResult(
                        new ActivityResultContracts.StartActivityForResult(),
                        result -> {
                            launchDeviceList();
                        });

        activityLauncherDeviceList =
                registerForActivityResult(
                        new ActivityResultContracts.StartActivityForResult(),
                        new ActivityResultCallback<ActivityResult>() {
                            @Override
                            public void onActivityResult(ActivityResult result) {
                                if (result.getResultCode() == Activity.RESULT_OK) {
                                    Intent data = result.getData();
                                }
                                if( PenClientCtrl.getInstance().getConnectedDevice()!=null){
                                    GlobalObj.getInstance().setAccess(true);
                                    // When an icon change is needed, the process restarts one
                                    // second later: a fresh SplashActivity starts as a new task,
                                    // this one finishes and the runtime exits. The return below
                                    // stops the page view from opening in between.
                                    if(GlobalObj.getInstance().determineChangeIcon()){
                                        loadingDialog = ViewUtil.showLoadingDialog(SplashActivity.this, R.string.dialog_title_changeicon);
                                        AppController.getInstance().uiHandler.postDelayed(()-> {
                                            Intent intent = new Intent(SplashActivity.this, SplashActivity.class);
                                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            AppController.getInstance().startActivity(intent);
                                            SplashActivity.this.finish();
                                            Runtime.getRuntime().exit(0);
                                        },1000);
                                        return;
                                    }
                                }else if(result.getResultCode() != DeviceListActivity2.RESULT_CODE_SKIP)
                                    return;
                                Intent intent = new Intent(SplashActivity.this, PageViewControlActivity.class).addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                // Clearing the task removes this splash screen from the back
                                // stack, so pressing back in the page view does not come back
                                // here.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                            }
                        });

        ruleTitleView = (TextView) findViewById(R.id.tvRuleTitle);
        ruleView = (TextView) findViewById(R.id.tvRule);
        startButton = findViewById(R.id.btnStart);
        backgroundView = findViewById(R.id.ivBackground);
        chkPrivacy = findViewById(R.id.chkPrivacy);

        //get background setting
        ConnectUtil.handleBackgroundJsonSetting(ConnectUtil.REMOTE_JSON_URL, (gt) -> {

        });

        // Users who already have access get only a themed background: the neutral theme uses the
        // neutral colour and drawable, any other theme uses its own pair.
        if (GlobalObj.getInstance().getAccess()) {
            if (GlobalObj.getInstance().themeIsNeutral()) {
                backgroundView.setBackgroundColor(getColor(R.color.UICOLOR_SPLASHVC_BK));
                backgroundView.setImageDrawable(AppCompatResources.getDrawable(this, R.drawable.spbackgroundneutral));
            } else {
                backgroundView.setBackgroundColor(getColor(R.color.UICOLOR_SPLASHVC_OPGAYA_BK));
                backgroundView.setImageDrawable(AppCompatResources.getDrawable(this, R.drawable.spbackground));
            }
        } else {
            // First run without access: the consent checkbox, rule text and start button are set
            // up over the neutral background.
            chkPrivacy.setVisibility(View.VISIBLE);
            chkPrivacy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPrivacyFragment();
                }
            });

            backgroundView.setBackgroundColor(getColor(R.color.UICOLOR_SPLASHVC_BK));
            backgroundView.setImageDrawable(AppCompatResources.getDrawable(this, R.drawable.spbackgroundneutral));

            // Marks that the user is being prompted, so a later proceedToMainAfterDelay call opens
            // the page view without the 2-second pause.
            privacyPromptShown = true;

            this.startButton.setVisibility(View.VISIBLE);

            // The whole checkbox label is one clickable span, so tapping the text opens the
            // privacy fragment. cancelPendingInputEvents first drops the view's queued click, so
            // the same tap is not also handled by the checkbox's own listener.
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    widget.cancelPendingInputEvents();
                    showPrivacyFragment();
                }

                public void updateDrawState(TextPaint ds) {// override updateDrawState
                    super.updateDrawState(ds);
                    ds.setUnderlineText(true); // set to false to remove underline
                }
            };

            // privacy checkbox text with the app name; tapping it opens the privacy statement
            CharSequence s = TextUtils.expandTemplate(
                    getString(R.string.SPLASHVC_PRIVACY_CHKBOX_TXT),
                    getString(com.lihang.R.string.app_name)
            );

            SpannableString spannableString = new SpannableString(s);
            spannableString.setSpan(clickableSpan, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// make it clickable
            chkPrivacy.setText(spannableString);

            String rulePrefix = getString(R.string.splash_ruleprefix);
            String ruleLinkText = getString(R.string.splash_rulelinktext);
            String ruleMid = getString(R.string.splash_rulemid);
            String servLinkText = getString(R.string.splash_servlinktext);
            String rulePostfix = getString(R.string.splash_ruleposfix);
            // The rule text is built from five pieces so each link span can be placed by summed
            // lengths. For example, with a prefix of length 10, rule link text of length 6 and a
            // middle of length 5, the rule link covers [10,16) and the service link starts at 21.
            SpannableString ruleString = new SpannableString(rulePrefix + ruleLinkText + ruleMid + servLinkText + rulePostfix);
            // Each span opens its URL string with an ACTION_VIEW intent when tapped.
            SplashActivity.NoUnderlineSpan clickableServiceLink = new SplashActivity.NoUnderlineSpan(getString(R.string.splash_servlink));
            SplashActivity.NoUnderlineSpan clickableRuleLink = new SplashActivity.NoUnderlineSpan(getString(R.string.splash_rulelink));
            ruleString.setSpan(clickableRuleLink, rulePrefix.length(), rulePrefix.length() + ruleLinkText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ruleString.setSpan(clickableServiceLink, (rulePrefix + ruleLinkText + ruleMid).length(), (rulePrefix + ruleLinkText + ruleMid).length() + servLinkText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            ruleTitleView.setText(getString(R.string.splash_ruletitle));
            ruleView.setText(ruleString);
            // LinkMovementMethod is needed so the ClickableSpans in this TextView receive taps.
            ruleView.setMovementMethod(LinkMovementMethod.getInstance());

            startButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Start works only with the checkbox checked; otherwise a centred error toast
                    // appears. With a pen already connected, access is granted and the page view
                    // opens. Without one, a device lacking a Bluetooth adapter gets an error
                    // dialog and any other device goes to the device list.
                    if (chkPrivacy.isChecked()) {
                        if (PenClientCtrl.getInstance().getConnectedDevice() != null) {
                            GlobalObj.getInstance().setAccess(true);
                            Intent intent = new Intent(SplashActivity.this, PageViewControlActivity.class).addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            startActivity(intent);
                        } else {
                            BluetoothAdapter mBtAdapter = BluetoothAdapter.getDefaultAdapter();
                            if (mBtAdapter == null) {
                                new AlertDialog.Builder(SplashActivity.this)
                                        .setTitle("bluetooth not supported")
                                        .create()
                                        .show();
                                return;
                            }
                            launchDeviceList();
                        }
                    } else {
                        Toast toast = Toasty.error(SplashActivity.this, R.string.SPLASHVC_ERR_NO_PRIVACY);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                }
            });
            privacyUiShown = true;
        }

        // Must run before the background task, which reads the result through getConnGetBooksRM.
        GlobalObj.getInstance().buildConnGetBooksRM();

        PenClientCtrl.getInstance().getIPenCtrl().enableJitter(false);

        // On this single-thread executor, seeding, both migrations and the success callback (given
        // this same executor) all run off the main thread, one after another.
        ListeningExecutorService service = MoreExecutors.listeningDecorator(Executors.newSingleThreadExecutor());

        ListenableFuture<ConnGetBooksRM> future = service.submit(new Callable<ConnGetBooksRM>() {
            @Override
            public ConnGetBooksRM call() throws Exception {
                // The book list built by buildConnGetBooksRM; its entries decide which reserved
                // books get seeded.
                ConnGetBooksRM connGetBooksRM = GlobalObj.getInstance().getConnGetBooksRM();
                // by default add two book (board and a4)

                BookRepository bookRepository = new BookRepository(AppController.getInstance());

                ActivateBookRepository activateBookRepository = new ActivateBookRepository(AppController.getInstance());

                // Wrap database access in try-catch
                NoteBook board = null;
                NoteBook a4 = null;
                // An IllegalStateException from the lookups is shown on the UI thread in an error
                // dialog with a copy-to-clipboard button. Any book not yet found stays null, so
                // seeding is still attempted below.
                try {
                    board = bookRepository.findById(Const.VAR.RESERVED_BOOKID_WRITEBOARD);
                    a4 = bookRepository.findById(Const.VAR.RESERVED_BOOKID_PAPER);
                } catch (IllegalStateException e) {
                    runOnUiThread(()->{

                        MaterialAlertDialogBuilder alertDialogBuilder = new MaterialAlertDialogBuilder(SplashActivity.this);
                        alertDialogBuilder.setPositiveButton("copy", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(final DialogInterface dialog, final int id) {
                                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                                ClipData clip = ClipData.newPlainText("Copied Text", e.getMessage());
                                clipboard.setPrimaryClip(clip);
                            }
                        });
                        alertDialogBuilder.setMessage(e.getMessage());
                        alertDialogBuilder.setTitle("error");
                        AlertDialog alertDialog = alertDialogBuilder.create();
                        alertDialog.show();
                    });
                    // Handle the error
                    Log.e("DatabaseError", "Error accessing database: " + e.getMessage());
                }

                // Seeding runs only when at least one reserved book is missing; the loop scans the
                // remote list for board entries.
                if ((board == null) || (a4 == null)) {

                    BookInfo bookInfo;
                    boolean waitForA4 = false, waitForBoard = false;
                    for (int i = 0, length = connGetBooksRM.books.size(); (i < length); i++) {

                        bookInfo = connGetBooksRM.books.get(i);

                        // The loop ends early once both an A4 entry and a non-A4 board entry have
                        // been seen.
                        if (waitForA4 && waitForBoard) {
                            break;
                        }
                        // Only entries with isBoard() true are used; isA4() then picks the
                        // reserved paper id, otherwise the writeboard id.
                        if (!bookInfo.isBoard()) {
                            continue;
                        }
                        EntityBook eBook = new EntityBook();
                        if (bookInfo.isA4()) {
                            eBook.Id = Const.VAR.RESERVED_BOOKID_PAPER;
                            waitForA4 = true;
                            // A book that already exists is not inserted again but still counts
                            // toward the early exit.
                            if (a4 != null) {
                                continue;
                            }
                        } else {
                            eBook.Id = Const.VAR.RESERVED_BOOKID_WRITEBOARD;
                            waitForBoard = true;
                            if (board != null) {
                                continue;
                            }
                        }

                        eBook.specid = bookInfo.specid;
                        eBook.thumbResName = bookInfo.thumbnail_cover;
                        eBook.coverResName = bookInfo.cover_background;
                        eBook.title = "";
                        // The id returned by the insert links the activation record, which marks
                        // the seeded book as active.
                        long bookId = bookRepository.insert(eBook);

                        //make is active downloaded
                        EntityActivateBook entityActivateBook = new EntityActivateBook();
                        entityActivateBook.bookId = bookId;
                        entityActivateBook.specid = bookInfo.specid;
                        activateBookRepository.insert(entityActivateBook);

                    }
                }

                // Migrations run after seeding, on the same worker thread, before the future
                // completes.
                migratePreviewFiles();

                migrateRecordFiles();

                return connGetBooksRM;
            }
        });

        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                int count = getSupportFragmentManager().getBackStackEntryCount();
            }
        });

        // Add callback to the service so you can handle the result
        Futures.addCallback(future, new FutureCallback<ConnGetBooksRM>() {
            @Override
            public void onSuccess(ConnGetBooksRM result) {
                if (GlobalObj.getInstance().getAccess()) {
                    proceedToMainAfterDelay();
                }
            }

            @Override
            public void onFailure(@NonNull Throwable t) {
                FirebaseCrashlytics.getInstance().recordException(t);
            }
        }, service);

    }

    /**
     * Receives download dialog events on the main thread; the completion case takes no action
     * here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DownloadResDialogFragment.DownloadResDialogEvt evt1) {
        DownloadResDialogFragment.DownloadResDialogEvt.DownloadResDialogEvtType evtType =  evt1.type;
        switch (evtType)
        {
            case MLKitDownloadCOMPLETE:break;
        }
    }

    /**
     * Shows the migration error message in a dialog whose button copies it to the clipboard;
     * events arrive on the main thread and only while this activity is registered between onResume
     * and onPause.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EvtMigrationErr event){
        MaterialAlertDialogBuilder alertDialogBuilder = new MaterialAlertDialogBuilder(this);
        alertDialogBuilder.setPositiveButton("copy", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int id) {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("Copied Text", event.msg);
                clipboard.setPrimaryClip(clip);
            }
        });
        alertDialogBuilder.setMessage(event.msg);
        alertDialogBuilder.setTitle("error");
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The isRegistered checks here and in onResume pair register with unregister; EventBus
        // throws an exception if the same subscriber is registered twice.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onRequestPermissionsResult(final int id, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (id){

            case REQ_ANDROID12_BLUETOOTH:
            case REQ_GPS_EXTERNAL_PERMISSION:
                if(Util.hasRunningPermission(this)){
                    startButton.performClick();
                }else {
                    ViewUtil.showBasicDialog(this, -1, R.string.dialog_normal_confirm, R.string.dialog_normal_cancel, R.string.BLUETOOTH_AUTH_FAIL_MSG, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(
                                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                    Uri.fromParts("package", SplashActivity.this.getPackageName(), null));
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                    });
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // On every resume, a user without access gets the privacy fragment again unless one is
        // already attached, which showPrivacyFragment checks.
        if (navigateOnResume) {
            openPageViewControl();
        } else {
            if (!GlobalObj.getInstance().getAccess()) {
                showPrivacyFragment();
            }
        }
    }

    private ActivityResultLauncher<Intent> activityLauncherDeviceList;

    /**
     * Reads whether the GPS and network location providers are enabled, ignoring any exception
     * from the location service. It then opens the device list through the launcher, so the result
     * reaches the callback registered in onCreate. It always returns false.
     */
    boolean launchDeviceList() {

        boolean isGPSEnabled = false;
        boolean isNetworkEnabled = false;
        LocationManager mlocManager = null;
        mlocManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        try {
            isGPSEnabled = mlocManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception ex) {
        }

        try {
            isNetworkEnabled = mlocManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception ex) {
        }

        Intent intent = new Intent(SplashActivity.this, DeviceListActivity2.class).addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        activityLauncherDeviceList.launch(intent);
        return false;
    }

    /**
     * Finishing after the start keeps back navigation from returning to the splash screen.
     */
    void openPageViewControl() {
        Intent intent = new Intent(SplashActivity.this, PageViewControlActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Moves every file from the old previewpage folder into the preview image folder. A name
     * ending in -1 is kept only if it fully matches prn<digits>-1; it is then renamed from the
     * first page info found for that page number with subpage -1. A -1 name with no match or no
     * page info stays where it is, and any other name keeps its name.
     */
    void migratePreviewFiles() {

        File optionFolder = new File(AppController.getInstance().getFilesDir(), "previewpage");
        if (optionFolder.exists()) { //move previewpage files into the preview image folder
            PageInfoRepository ctRepo = new PageInfoRepository(AppController.getInstance());
            File imgDir = new File(AppController.getInstance().getFilesDir(), GlobalObj.PREVIEWIMG_FOLDER_NAME);
            if (!imgDir.exists()) {
                imgDir.mkdir();
            }
            String[] files = optionFolder.list();
            Pattern pattern = Pattern.compile("^prn(\\d+)-1$");
            for (int i = 0; i < files.length; i++) {
                //target file name is like "prn[Integer]_[Integer]_-1"
                String fileName = files[i];
                String toFileName = "";
                if (fileName.endsWith("-1")) {
                    Matcher matcher = pattern.matcher(fileName);
                    if (matcher.find()) {
                        // For example, if the first match for prn12-1 has Id 5 and page 12, the
                        // file becomes prn5_12_-1. A digit run beyond int range makes parseInt
                        // throw, which fails the background task.
                        List<PageInfoWithRecord> list = ctRepo.findByPageSubpage(Integer.parseInt(matcher.group(1)), -1);
                        if (list.size() > 0) {
                            toFileName = "prn" + list.get(0).info.Id + "_" + list.get(0).info.page + "_" + "-1";
                        }
                    }
                } else {
                    toFileName = fileName;
                }
                if (toFileName.isEmpty()) {
                    continue;
                }
                //rename file to sub folder
                File sourceFile = new File(optionFolder.getAbsolutePath() + File.separator + files[i]);
                File destDir = new File(imgDir.getAbsolutePath() + File.separator + toFileName);
                try {
                    com.google.common.io.Files.move(sourceFile, destDir);
                } catch (IOException e) {
                    // A failed move is rethrown unchecked, which ends the migration and reaches
                    // the future's onFailure.
                    throw new RuntimeException(e);
                }

            }
        }
    }

    /**
     * Runs at most once per install, guarded by a boolean preference that is set only at the end;
     * if the loop throws, the flag stays unset and the pass runs again on the next launch. It
     * walks every record group and its files and checks whether each file exists under the record
     * folder of the app's files directory.
     */
    void migrateRecordFiles() {

        final String MIG_3_1_TO_2_1_1a = "prefKeyDBMig35_36";
        if (GlobalPrefObj.getInstance().getBoolean(MIG_3_1_TO_2_1_1a, false)) {
            return;
        }

        EntityRecordGroupRepository recordGroupRepository = new EntityRecordGroupRepository(AppController.getInstance());
        RecordFileRepository recordFileRepository = new RecordFileRepository(AppController.getInstance());
        PageInfoRepository ctRepo = new PageInfoRepository(AppController.getInstance());
        List<EntityRecordGroup> groups = recordGroupRepository.getAll();
        for (EntityRecordGroup group : groups) {
            List<EntityRecordFile> files = recordFileRepository.findByGroupId(group.Id);
            for (EntityRecordFile file : files) {

                String fileName = FStringUtil.getFileNameFromPath(file.path);

                File serverFile = new File(String.format("%s/%s/%s", AppController.getInstance().getFilesDir().getAbsoluteFile().getAbsolutePath(), GlobalObj.RECORD_FOLDER_NAME, fileName));

                serverFile.exists();
            }
        }

        GlobalPrefObj.getInstance().setBoolean(MIG_3_1_TO_2_1_1a, true);

    }

/**
 * Clickable span drawn red with no underline that opens its URL through ACTION_VIEW. It is an
 * inner class so it can call the enclosing activity's startActivity, which throws
 * ActivityNotFoundException if no app can handle the URL.
 */
public class NoUnderlineSpan extends ClickableSpan {

    String url;

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(Color.RED);
        ds.setUnderlineText(false);
    }

    public NoUnderlineSpan(String url) {
        this.url = url;
    }

    @Override
    public void onClick(@NonNull View widget) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));

        startActivity(i);
    }
}

    /**
     * Shows the privacy fragment only when none with the privacy tag is present, passing whether
     * this is the first show and the current checkbox state.
     */
    void showPrivacyFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Fragment frag = fragmentManager.findFragmentByTag(TAG_FRAGMENT_PRIVACY_WEBVIEW);
        if(frag== null) {
            PrivacyViewFragment.show(getSupportFragmentManager(), firstPrivacyShow, chkPrivacy.isChecked());
            firstPrivacyShow = false;
        }
    }


    /**
     * Does nothing without access. With access, it waits 2 seconds unless the consent prompt was
     * shown in this instance, then opens the page view. When called from the future callback, the
     * sleep blocks the worker thread rather than the UI thread.
     */
    void proceedToMainAfterDelay(){
        if (GlobalObj.getInstance().getAccess()) {
            if (!privacyPromptShown) {
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            openPageViewControl();
        }
    }
}
