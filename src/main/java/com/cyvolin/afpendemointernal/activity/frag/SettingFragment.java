/*
 * Builds the app's settings screen. The outer fragment inflates a root layout, places an inner
 * preference list under the tag "B" in a child container, and gives that list two click callbacks;
 * these push a privacy web view or a details page onto the activity's fragment manager. The inner
 * list maps each preference key to an action: a pen command through DPenCtrl, a document picker
 * for OTA, APW, backup or restore files, a clipboard or browser action, or a language choice saved
 * in GlobalPrefObj. EventBus events reach the fragment only between onResume and onPause, where
 * they refresh the OCR model summary or toast power-down values. Pen updater status codes go
 * through the updater listener into Message arg1/arg2 for MyHandler, which drives a progress
 * dialog and an alert dialog on the main thread.
 */
package com.cyvolin.afpendemointernal.activity.frag;

import android.app.Activity;
import android.app.ProgressDialog;
import android.app.Service;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import co.mobiwise.materialintro.animation.MaterialIntroListener;
import co.mobiwise.materialintro.shape.Focus;
import co.mobiwise.materialintro.shape.FocusGravity;
import co.mobiwise.materialintro.shape.ShapeType;
import co.mobiwise.materialintro.view.MaterialIntroView;

import com.galvero.pen.DPenCtrl;
import com.galvero.pen.IAFPenReport;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.common.io.ByteStreams;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.cyvolin.afpendemointernal.AppController;
import com.cyvolin.afpendemointernal.GlobalObj;
import com.cyvolin.afpendemointernal.GlobalPrefObj;
import com.cyvolin.afpendemointernal.PageControlViewModel;
import com.cyvolin.afpendemointernal.PenClientCtrl;
import com.cyvolin.afpendemointernal.ViewUtil;
import com.cyvolin.afpendemointernal.activity.PageViewControlActivity;
import com.cyvolin.afpendemointernal.activity.vm.PrivacyWebviewFragment;
import com.cyvolin.afpendemointernal.busevt.EvtGetPowerDownTimeResult;
import com.cyvolin.afpendemointernal.busevt.EvtSettingFragDownload;
import com.cyvolin.afpendemointernal.recogutil.RecogResHelper;
import com.cyvolin.apw.APWUtil;
import com.cyvolin.ofblepen.aipen.R;
import com.cyvolin.ofblepen.aipen.databinding.FragmentSettingrootBinding;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SettingFragment extends Fragment {

    static final String TAG = "SettingFragment";

    public SettingFragment() {
    }

    /**
     * Activity-scoped model obtained in onCreate and passed to a newly built inner list, so the
     * activity and its settings page share one instance.
     */
    PageControlViewModel viewModel;
    /**
     * Assigned in onCreateView and read by onResume and refreshTopViews, so those must run after
     * the view exists.
     */
    FragmentSettingrootBinding binding;

    /**
     * Joins the event's sec_standby and min_powerdown fields with one space and toasts them, so
     * values 30 and 10 appear as "30 10".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EvtGetPowerDownTimeResult event) {

        String sValue = event.sec_standby + " " + event.min_powerdown;
        Toast.makeText(requireContext(), sValue, Toast.LENGTH_SHORT).show();
    }

    /**
     * Re-checks whether the recognition model for the system language is on the device and
     * rewrites the summary of the "kOcrSetting" row to match. It then toasts that the download
     * finished. The lookup expects the child list tagged "B" to exist, which holds because this
     * subscriber is only registered from onResume, after onCreateView has added the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EvtSettingFragDownload event) {

        SettingsInnerFragment frag = (SettingsInnerFragment) getChildFragmentManager().
                findFragmentByTag("B");

        Preference a = frag.getPreferenceScreen().findPreference("kOcrSetting");
        // whenAllComplete wraps the model check so the listener receives a list of finished tasks,
        // whatever their outcome.
        Tasks.whenAllComplete(RecogResHelper.getInstance()
                        .isExistMLKitModel(RecogResHelper.getInstance().getSystemLangCode())).
                addOnCompleteListener(new OnCompleteListener<List<Task<?>>>() {
                    @Override
                    public void onComplete(@NonNull Task<List<Task<?>>> tasksResult) {
                        List<Task<?>> cl = tasksResult.getResult();
                        boolean status = true;
                        // status stays true only if every task returned true; the first false
                        // result stops the scan.
                        for (int i = 0; i < cl.size(); i++) {
                            // Each task must have succeeded with a Boolean result, because
                            // getResult on a failed task throws instead of returning.
                            boolean boolResultVal = (boolean) cl.get(i).getResult();
                            if (!boolResultVal) {
                                status = false;
                                break;
                            }
                        }
                        String str = RecogResHelper.getInstance().
                                langCode2ShowString(RecogResHelper
                                        .getInstance().getSystemLangCode());
                        // The check finishes asynchronously and may do so after the fragment has
                        // detached; getString needs a context, so the update is dropped in that
                        // case.
                        if (getContext() == null) {
                            return;
                        }
                        // A present model shows just the language name. A missing one shows the
                        // name formatted into OPTIONVC_MISSINGMODEL.
                        a.setSummary(status ? str : getString(R.string.OPTIONVC_MISSINGMODEL, str));

                        if (getContext() != null) {
                            Toast.makeText(getContext(), getString(R.string.toast_fragsett_downloadcomplete)
                                    , Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Resets the header image and makes the website, privacy and support-email rows visible. Each
     * row is null-checked because findPreference returns null for a key the preference XML does
     * not define. Called from onResume, either at once or after the first layout.
     */
    void refreshTopViews() {

        SettingsInnerFragment frag = (SettingsInnerFragment) getChildFragmentManager().
                findFragmentByTag("B");

        binding.icFragmentSettingTop1.setImageDrawable(AppCompatResources.getDrawable(getActivity(),
                R.mipmap.ic_fragment_setting_top1));
        if (frag.findPreference("kWebsite") != null) {
            frag.findPreference("kWebsite").setVisible(true);
        }
        if (frag.findPreference("kPrivacy") != null) {
            frag.findPreference("kPrivacy").setVisible(true);
        }
        if (frag.findPreference("kSupportEmail") != null) {
            frag.findPreference("kSupportEmail").setVisible(true);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to the activity, not to this fragment, so the same model survives this fragment's
        // recreation.
        viewModel =
                new ViewModelProvider(getActivity()).get(PageControlViewModel.class);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {

        // attachToRoot is false because the fragment manager attaches the returned root itself.
        binding = FragmentSettingrootBinding.inflate(inflater, container, false);

        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        // After recreation the child fragment manager restores the list under tag "B". Reusing it
        // keeps a second copy from being stacked on top. Only a newly built list gets the model
        // through its constructor; a restored one fetches the model in its own onViewCreated.
        SettingsInnerFragment frag = (SettingsInnerFragment) getChildFragmentManager().
                findFragmentByTag("B");
        if (frag == null) {
            frag = new SettingsInnerFragment(viewModel);
            fragmentTransaction.add(R.id.frameLayout1, frag, "B");
            fragmentTransaction.addToBackStack("B");
            fragmentTransaction.commit();
        }
        // Both callbacks are plain fields and are not saved with the fragment. They are therefore
        // set again on every onCreateView, so a restored list gets them back too.
        frag.setPrivacyClick(new PrivacyClick() {
            @Override
            public void click() {
                FragmentManager fragManager = getActivity().getSupportFragmentManager();
                FragmentTransaction transaction = fragManager.beginTransaction();
                PrivacyWebviewFragment privacy_frag = (PrivacyWebviewFragment)
                        fragManager.findFragmentByTag("TAG_FRAGMENT_PRIVACY_WEBVIEW");

                // Any earlier privacy page is removed in the same transaction, so at most one
                // fragment with this tag is attached afterwards.
                if (privacy_frag != null) {
                    transaction.remove(privacy_frag);
                }
                transaction.add(
                        R.id.frameLayout2,
                        PrivacyWebviewFragment.newInstance(), "TAG_FRAGMENT_PRIVACY_WEBVIEW"
                );

                // Recorded on the activity's back stack as "BC", so Back reverses this transaction
                // and takes the web view off.
                transaction.addToBackStack("BC");
                transaction.commit();
            }
        });
        frag.setDetailsClick(new PrivacyClick() {
            @Override
            public void click() {
                FragmentManager fragManager = getActivity().getSupportFragmentManager();
                FragmentTransaction transaction = fragManager.beginTransaction();
                // Added to frameLayout1 without a tag, so it is never looked up; the "BCD"
                // back-stack entry lets Back take it off again.
                transaction.add(
                        R.id.frameLayout1,
                        new SettingsInnerDetailsFragment()
                );

                transaction.addToBackStack("BCD");
                transaction.commit();
            }
        });

        return binding.getRoot();
    }

    @Override
    public void onPause() {

        super.onPause();
        // Pairs with the register call in onResume, so events arrive only while the fragment is
        // resumed. EventBus throws if the same subscriber registers twice, so the two calls must
        // stay balanced.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {

        super.onResume();
        // Wait for the first layout before refreshing if the view has no size yet
        if (binding.icFragmentSettingTop1.getWidth() == 0) {
            binding.icFragmentSettingTop1.getViewTreeObserver()
                    .addOnGlobalLayoutListener(
                            new ViewTreeObserver.OnGlobalLayoutListener() {
                                @Override
                                public void onGlobalLayout() {
                                    // The listener removes itself first so that the refresh runs
                                    // only once, on the first layout pass.
                                    if (binding.icFragmentSettingTop1 != null) {
                                        binding.icFragmentSettingTop1.getViewTreeObserver()
                                                .removeOnGlobalLayoutListener(this);
                                    }

                                    refreshTopViews();
                                }
                            }
                    );
        } else {
            refreshTopViews();
        }

        // Registration comes after the header refresh and is undone in onPause.
        EventBus.getDefault().register(this);
    }

    /**
     * Rebuilt on each onViewCreated and reached from the updater listener set at the same time.
     */
    MyHandler handler;
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        // A Handler built with no Looper binds to the current thread's looper, here the main one.
        // Dialog updates therefore run on the UI thread whatever thread onStatus is called from.
        handler = new MyHandler(getActivity());

        // Replaces the updater listener on the shared pen controller, so the latest settings view
        // created receives all updater reports.
        PenClientCtrl.getInstance().getIPenCtrl().setUpdaterListener(new IAFPenReport() {

            @Override
            public void onStatus(int status, int p) {
                // Message.obtain(handler) sets the handler as target. The status code travels in
                // arg1 and the progress value in arg2, which MyHandler reads back.
                Message msg = Message.obtain(handler);
                msg.arg1 = status;
                msg.arg2 = p;
                handler.sendMessage(msg);

                Log.e("IAFPenReport", "status=" + status + " p=" + p);
            }
        });
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Static, so the toggle state outlives this fragment and is shared by every instance in the
     * process. It starts false, so the first "kOnOffPenGripStyle" tap sends true.
     */
    static boolean penGripEnabled = false;

    /**
     * Preference list that turns each row tap into an action, and also receives the picker results
     * requested through startActivityForResult or the two result launchers.
     */
    public static class SettingsInnerFragment extends PreferenceFragmentCompat {

        /**
         * Used only by SettingFragment for a new list. The system rebuilds a restored fragment
         * with the no-argument constructor, which leaves viewModel null until onViewCreated fills
         * it.
         */
        public SettingsInnerFragment(PageControlViewModel vm) {
            viewModel = vm;
        }

        public SettingsInnerFragment() {
        }

        PageControlViewModel viewModel;

        /**
         * Filled by SettingFragment.onCreateView after the list is built or restored; "kPrivacy"
         * and "kdetails" taps call them.
         */
        PrivacyClick privacyClick;
        PrivacyClick detailsClick;

        public void setPrivacyClick(PrivacyClick privacyClick) {
            this.privacyClick = privacyClick;
        }
        public void setDetailsClick(PrivacyClick detailsClick) {
            this.detailsClick = detailsClick;
        }

        /**
         * Registered as a field initializer, which runs during construction. That meets the rule
         * that registerForActivityResult must be called before the fragment is created. On
         * RESULT_OK the returned Uri is the document the user just created for the backup.
         */
        ActivityResultLauncher<Intent> backupLauncher =
                registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                                          result -> {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        Uri uri = result.getData().getData();
                        // A loading popup that ignores outside touches keeps the screen blocked
                        // until the backup callback dismisses it.
                        final LoadingPopupView a = (LoadingPopupView) new XPopup.Builder(getContext())
                                .dismissOnTouchOutside(false)
                                .asLoading(getString(R.string.OPTIONVC_BTN_TITLE_BACKUP_ING))
                                .show();
                        // The casts require the host activity to be PageViewControlActivity, whose
                        // roomBackup object performs the backup.
                        GlobalObj.getInstance().
                                BackupDeal((AppCompatActivity) getActivity(),
                                           ((PageViewControlActivity) getActivity()).roomBackup,
                                           uri
                                        , getActivity(), new GlobalObj.IBackup() {

                                    @Override
                                    public void complete(final String zipFileP) {
                                        if (getActivity() != null) {
                                            // UI work is posted to the UI thread because complete
                                            // may be called from another thread. afterCloseDb and
                                            // resetDBObj below run directly on the calling thread,
                                            // even when the activity is gone, and may run before
                                            // the posted runnable.
                                            getActivity().runOnUiThread(() -> {
                                                Toast.makeText(getActivity(),
                                                        getString(zipFileP == null ? R.string.OPTIONVC_INFO_BACKUP_COMPLETE : R.string.dialog_title_error),
                                                        Toast.LENGTH_SHORT).show();
                                                a.dismiss();
                                                viewModel.afterCloseDb_UIThread();
                                            });
                                        }
                                        viewModel.afterCloseDb();
                                        viewModel.services.resetDBObj();
                                    }
                                });
                    }
                });

        /**
         * Same flow as the backup launcher, but for restoring from a file the user opened. A null
         * g from RecoverDeal means success.
         */
        private final ActivityResultLauncher<Intent> recoverSelectFileResultLauncher =
                registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        final BasePopupView a = new XPopup.Builder(getContext())
                                .dismissOnTouchOutside(false)
                                .asLoading()
                                .setTitle(getString(R.string.OPTIONVC_BTN_TITLE_RECOVER_OPTION_FROMFILE))
                                .show();

                        // The selected file's Uri is passed straight to RecoverDeal; the host must
                        // again be PageViewControlActivity.
                        GlobalObj.getInstance().RecoverDeal((AppCompatActivity) getActivity(),
                                                            ((PageViewControlActivity) getActivity()).roomBackup
                                , getActivity(),
                                                            result.getData().getData(), new GlobalObj.IBackup() {
                                    @Override
                                    public void complete(String g) {


                                        if (getActivity() != null) {
                                            getActivity().runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    Toast.makeText(getActivity(),
                                                            getString(g == null ? R.string.OPTIONVC_INFO_RECOVER_COMPLETE : R.string.dialog_title_error),
                                                            Toast.LENGTH_SHORT).show();
                                                    a.dismiss();
                                                    viewModel.afterCloseDb_UIThread();
                                                }
                                            });
                                        }
                                        viewModel.afterCloseDb();
                                        viewModel.services.resetDBObj();
                                    }
                                });
                    }
                });

        /**
         * Handles results of pickers started with startActivityForResult, told apart by request
         * code. The REQUEST_SELECT_RECOVERDB branch copies the chosen file over the
         * "word_database" database file. The PICK_PDF_FILE branch sends the file to the pen as an
         * OTA image, and the PICK_APW_FILE branch hands the Uri to APWUtil.
         */
        @Override
        public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            if (requestCode == PageViewControlActivity.REQUEST_SELECT_RECOVERDB) {
                ContentResolver cr = getContext().getContentResolver();
                Uri inputUri = null;
                if (data != null) {
                    inputUri = data.getData();
                }

                try {
                    // The provider may refuse a persistable grant and throw SecurityException.
                    // That is ignored, so the copy still proceeds with the temporary read grant
                    // from the picker.
                    cr.takePersistableUriPermission(inputUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                } catch (SecurityException se) {
                }

                try {
                    InputStream inputStream = cr.openInputStream(inputUri);

                    // The existing database file is deleted and then rewritten from the chosen
                    // stream.
                    File db = new File(String.valueOf(getContext().getDatabasePath("word_database")));
                    db.delete();
                    FileOutputStream outputStream = new FileOutputStream(getContext().getDatabasePath("word_database"));
                    // Copies at most 32 KB per read until read returns -1. A 100 KB file therefore
                    // takes at least four reads, for example 32, 32, 32 and 4 KB.
                    byte[] buffer = new byte[32 * 1024];
                    int len;
                    while ((len = inputStream.read(buffer)) != -1) {
                        outputStream.write(buffer, 0, len);
                    }
                    inputStream.close();
                    outputStream.close();
                } catch (Exception e) {
                }
            } else if (requestCode == PICK_PDF_FILE) {
                // Reached from the "kWriteOTA" row, which launches the picker with this request
                // code.
                if (data != null) {
                    Uri uri = data.getData();
                    ContentResolver contentResolver = getActivity().getContentResolver();
                    try {
                        ParcelFileDescriptor parcelFileDescriptor =
                                contentResolver.openFileDescriptor(uri, "r");
                        // The whole file is read into memory and handed to the pen in one
                        // sendOTAFile call.
                        FileDescriptor fileDescriptor =
                                parcelFileDescriptor.getFileDescriptor();
                        FileInputStream fis = new FileInputStream(fileDescriptor);
                        // ByteStreams.toByteArray reads the descriptor to end of file, so the
                        // buffer holds the entire chosen file.
                        byte[] buf = ByteStreams.toByteArray(fis);
                        DPenCtrl.getInstance().sendOTAFile(buf);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } else if (requestCode == PICK_APW_FILE) {
                if (data != null) {
                    Uri uri = data.getData();
                    // Reached from the "kLoadAPW" row; APWUtil receives the Uri unread.
                    APWUtil.load(uri);

                }
            }
        }
        /**
         * The REQUEST_SELECT_RECOVERDB test comes first in onActivityResult, so these codes must
         * differ from it to reach their own branches.
         */
        private final static int PICK_PDF_FILE = 1;
        private final static int PICK_APW_FILE = 2;
        private final static int PICK_RECOVERY_FILE = 3;

        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {

            // Builds the rows from preference_setting; the rows set up below are each null-checked
            // in case the XML lacks their key.
            setPreferencesFromResource(R.xml.preference_setting, rootKey);
            if (getPreferenceScreen().findPreference("k3") != null) {
                String sInfo = "";
                try {
                    // The title joins version name and version code with no separator, so name
                    // "1.2.3" and code 45 give "1.2.345". If the lookup throws, sInfo stays empty
                    // and the title is formatted with "".
                    PackageInfo pinfo = AppController.getInstance().getPackageManager().getPackageInfo(AppController.getInstance().getPackageName(), 0);
                    String versionName = pinfo.versionName;
                    long versionCodeLong = pinfo.versionCode;
                    sInfo = versionName + versionCodeLong;

                } catch (Exception e1) {
                    e1.printStackTrace();

                }

                getPreferenceScreen().findPreference("k3").setTitle(getString(R.string.fragment_setting_title_version_parameter, sInfo));
            }
            Preference a = getPreferenceScreen().findPreference("kOcrSetting");
            if (a != null) {
                // Same model check as the download event handler, run once when the rows are
                // built; the getActivity guard drops the result if the fragment detached first.
                Tasks.whenAllComplete(RecogResHelper.getInstance().isExistMLKitModel(RecogResHelper.getInstance().getSystemLangCode())).
                        addOnCompleteListener(new OnCompleteListener<List<Task<?>>>() {
                            @Override
                            public void onComplete(@NonNull Task<List<Task<?>>> tasksResult) {
                                if (getActivity() != null) {
                                    List<Task<?>> cl = tasksResult.getResult();
                                    boolean status = true;
                                    for (int i = 0; i < cl.size(); i++) {
                                        boolean boolResultVal = (boolean) cl.get(i).getResult();
                                        if (!boolResultVal) {
                                            status = false;
                                            break;
                                        }
                                    }
                                    String str = RecogResHelper.getInstance().
                                            langCode2ShowString(RecogResHelper.getInstance().getSystemLangCode());
                                    a.setSummary(status ? str : getActivity().getString(R.string.OPTIONVC_MISSINGMODEL, str));

                                }
                            }
                        });
            }

            Preference preference = getPreferenceScreen().findPreference("kPageOcrLang");
            if (preference != null) {

                {
                    // Shows the saved translation language, falling back to the system language
                    // when nothing has been saved yet.
                    String savedLang = GlobalPrefObj.getInstance().getString("prefKeyPageTranslateLangCode"
                            , RecogResHelper.getInstance().
                                    getSystemLangCode());
                    preference.setSummary(RecogResHelper.getInstance().
                            langCode2ShowString(savedLang));
                }
            }
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = super.onCreateView(inflater, container, savedInstanceState);
            // The white background keeps content in the shared frame from showing through the
            // list.
            view.setBackgroundColor(getResources().getColor(android.R.color.white));
            return view;
        }

        /**
         * RequiresApi only informs lint; it does not stop this method from running on older
         * releases.
         */
        @RequiresApi(api = Build.VERSION_CODES.Q)
        @Override
        public boolean onPreferenceTreeClick(Preference preference) {

            // Dispatches on the row key. Every path reaches the final return true, so each click
            // counts as handled, including keys that have no branch or an empty one.
            String key = preference.getKey();
            if ("kLoadAPW".equals(key)) {
                Intent i = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("*/*");
                // EXTRA_INITIAL_URI only hints where the picker should start; the picker may
                // ignore it.
                i.putExtra(DocumentsContract.EXTRA_INITIAL_URI, Uri.parse(Environment.getExternalStorageDirectory().toString()));
                startActivityForResult(i, PICK_APW_FILE);
            } else if ("k1".equals(key)) {

                ((PageViewControlActivity) (this.getParentFragment().getActivity())).addLabelManageFragment();
            } else if ("kdetails".equals(key)) {
                detailsClick.click();
            } else if ("k2".equals(key)) {
                // Sends the fixed argument 10 to the pen.
                DPenCtrl.getInstance().requestSetPowerDownTime(10);
            } else if ("k3".equals(key)) {
                // The version row doubles as a trigger that asks the pen for its power-down
                // setting.
                DPenCtrl.getInstance().requestGetPowerDownSetting();
            } else if ("kPrivacy".equals(key)) {
                if (privacyClick != null) {
                    privacyClick.click();
                }
            } else if ("ksmartpenshop".equals(key)) {
            } else if ("kWriteOTA".equals(key)) {

                Intent i = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("*/*");
                i.putExtra(DocumentsContract.EXTRA_INITIAL_URI, Uri.parse(Environment.getExternalStorageDirectory().toString()));
                startActivityForResult(i, PICK_PDF_FILE);
            } else if ("kUpdateFW".equals(key)) {
                DPenCtrl.getInstance().requestOTAUpgradeStart();
            } else if ("kModeChangeCalib".equals(key)) {
                // Each mode row sends a fixed number to changeMode: "kModeChangeCalib" 2,
                // "kModeChangeNormal" 1, "kModeChangeOTA" 5, "kModeChangeStartCalib" 3,
                // "kWorkingModeGet" 4.
                DPenCtrl.getInstance().changeMode(2);
            } else if ("kModeChangeNormal".equals(key)) {
                DPenCtrl.getInstance().changeMode(1);
            } else if ("kModeChangeOTA".equals(key)) {
                DPenCtrl.getInstance().changeMode(5);
            } else if ("kModeChangeStartCalib".equals(key)) {
                DPenCtrl.getInstance().changeMode(3);
            } else if ("kWorkingModeGet".equals(key)) {
                DPenCtrl.getInstance().changeMode(4);
            } else if ("KA".equals(key)) {
            } else if ("KA2".equals(key)) {
            } else if ("kSupportEmail".equals(key)) {

                // Copies the support address as plain text with the label "text".
                ClipData clipData = ClipData.newPlainText("text", "support@pen-vendor.example");
                ClipboardManager clipboardManager = (ClipboardManager) AppController.getInstance()
                        .getSystemService(Service.CLIPBOARD_SERVICE);
                if (clipboardManager != null) {
                    clipboardManager.setPrimaryClip(clipData);
                }
                {
                    // The toast appears even when no clipboard service was found.
                    Toast.makeText(getContext(), getString(R.string.fragment_setting_toast_service_email_copied), Toast.LENGTH_SHORT).show();
                }
            } else if ("kWebsite".equals(key)) {
                // Opens the URL from the fragment_setting_website_url string resource in whatever
                // app handles ACTION_VIEW.
                String url = getString(R.string.fragment_setting_website_url);
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
            } else if ("kOnOffPenGripStyle".equals(key)) {
                // Flips the shared static flag first, then sends the new value, so successive taps
                // alternate true and false.
                penGripEnabled = !penGripEnabled;
                DPenCtrl.getInstance().requestEnablePenGripNotify(penGripEnabled);
            } else if ("kOcrSetting".equals(key)) {
                // Asks for confirmation first; only a confirm starts the system-language model
                // download and shows the host's downloading indicator.
                ViewUtil.showBasicDialog(getActivity(), 0, R.string.dialog_normal_confirm, R.string.dialog_normal_cancel,
                        R.string.OPTIONVC_ALERT_TITLE_NEEDDOWNLOAD,
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {

                                RecogResHelper.getInstance().downloadLang
                                        (RecogResHelper.getInstance().getSystemLangCode());
                                ((PageViewControlActivity) (getActivity())).showDownloading();
                            }

                        });
            } else if ("kOptionBackup".equals(key)) {

                new XPopup.Builder(getContext())
                        .asBottomList("", new String[]{
                                        getString(R.string.OPTIONVC_BTN_TITLE_BACKUP_OPTION_TOFILE)},
                                new OnSelectListener() {
                                    @Override
                                    public void onSelect(int position, String text) {
                                        // The list has one entry, so position is ignored. The
                                        // suggested name is "noteboardbk", then the current locale
                                        // datetime string, then ".bin", and the chosen document
                                        // goes to backupLauncher.
                                        Intent i = new Intent(Intent.ACTION_CREATE_DOCUMENT);
                                        i.setType("application/octet-stream");
                                        i.putExtra(Intent.EXTRA_TITLE, "noteboardbk" +
                                                GlobalObj.getInstance().strCurrentLocaleDatetime() + ".bin");
                                        backupLauncher.launch(i);
                                    }
                                }).show();
            } else if ("kOptionRecover".equals(key)) {
                new XPopup.Builder(getContext())
                        .asBottomList("", new String[]{
                                        getString(R.string.OPTIONVC_BTN_TITLE_RECOVER_OPTION_FROMFILE)},
                                new OnSelectListener() {
                                    @Override
                                    public void onSelect(int position, String text) {
                                        // Any file type may be picked for restore; the result goes
                                        // to recoverSelectFileResultLauncher.
                                        Intent i = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                                        i.addCategory(Intent.CATEGORY_OPENABLE);
                                        i.setType("*/*");
                                        i.putExtra(DocumentsContract.EXTRA_INITIAL_URI, Uri.parse(Environment.getExternalStorageDirectory().toString()));
                                        recoverSelectFileResultLauncher.launch(i);
                                    }
                                }).show();
            } else if ("kPageOcrLang".equals(key)) {

                // sl and strList are parallel arrays: row i shows the display name of code sl[i].
                // Picking the second row therefore stores sl[1] and shows strList[1].
                final String[] sl = RecogResHelper.getInstance().supLangs();
                String[] strList = new String[sl.length];

                for (int i = 0; i < sl.length; ++i) {
                    strList[i] = RecogResHelper.getInstance().langCode2ShowString(sl[i]);
                }

                new XPopup.Builder(getContext())
                        .asBottomList("", strList, (i, s1) -> {
                            GlobalPrefObj.getInstance()
                                    .setString("prefKeyPageTranslateLangCode"
                                            , sl[i]);
                            // preference is the clicked "kPageOcrLang" row, so its summary updates
                            // at once without rebuilding the screen.
                            preference.setSummary(strList[i]);
                        }).show();
            }

            return true;
        }

        @Override
        public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

            // A list restored by the system has no model from its constructor, so the
            // activity-scoped model is fetched here; any failure leaves viewModel null.
            if (viewModel == null) {
                try {
                    viewModel = new ViewModelProvider(getActivity()).get(PageControlViewModel.class);
                } catch (Exception e) {
                }
            }

            if (getListView() != null) {
                // Waits for the first layout so that the list has bound view holders. The listener
                // then removes itself, so the hints are scheduled once per view.
                getListView().getViewTreeObserver().addOnGlobalLayoutListener(
                        new ViewTreeObserver.OnGlobalLayoutListener() {
                            public void onGlobalLayout() {

                                if (getListView() == null) {
                                    return;
                                }
                                getListView().getViewTreeObserver()
                                        .removeOnGlobalLayoutListener(this);

                                // After a further 500 ms a spotlight hint is placed on the row at
                                // adapter position 3. findViewHolderForAdapterPosition returns
                                // null for a row that is not laid out; the resulting exception is
                                // caught here and no hint appears.
                                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                                    try {
                                        new MaterialIntroView
                                                .Builder(getActivity())
                                                .enableDotAnimation(false)
                                                .enableIcon(Boolean.FALSE)
                                                .setFocusGravity(FocusGravity.CENTER)
                                                .setFocusType(Focus.MINIMUM)
                                                .setDelayMillis(1)
                                                .enableFadeAnimation(false)
                                                .performClick(true)
                                                .setInfoText(getString(R.string.SPOTLIGHT_HINTTEXT_SEARCHMODEL))
                                                .setShape(ShapeType.RECTANGLE)
                                                .setTarget(getListView().findViewHolderForAdapterPosition(3).itemView)
                                                .setUsageId("MaterialIntroViewSP01")
                                                .dismissOnTouch(true)

                                                .setListener(new MaterialIntroListener() {
                                                    @Override
                                                    public void onUserClicked(String s) {
                                                        // Started from the first hint's click listener, so
                                                        // the hint on adapter position 4 shows only after
                                                        // the user taps the first one.
                                                        new MaterialIntroView
                                                                .Builder(getActivity())
                                                                .enableDotAnimation(false)
                                                                .enableIcon(false)
                                                                .setFocusGravity(FocusGravity.CENTER)
                                                                .setFocusType(Focus.MINIMUM)
                                                                .setDelayMillis(1)
                                                                .enableFadeAnimation(false)
                                                                .performClick(true)
                                                                .setInfoText(getString(R.string.SPOTLIGHT_HINTTEXT_OCRLANG))
                                                                .setShape(ShapeType.RECTANGLE)
                                                                .setTarget(getListView().findViewHolderForAdapterPosition(4).itemView)
                                                                .setUsageId("MaterialIntroViewSP02")
                                                                .dismissOnTouch(true)
                                                                .setListener(new MaterialIntroListener() {
                                                                    @Override
                                                                    public void onUserClicked(String s) {

                                                                    }

                                                                }).show();
                                                    }
                                                }).show();
                                    } catch (Exception e) {
                                    }

                                }, 500);

                            }
                        });
            }

            super.onViewCreated(view, savedInstanceState);
        }
    }

    static boolean enabledByDefault = true;

    /**
     * Turns pen updater status codes into dialog updates. It keeps a weak reference to the
     * activity, and the dialogs are built once in the constructor and reused for every message.
     */
    static class MyHandler extends Handler {

        WeakReference<Activity> activityRef;
        ProgressDialog progressDialog;
        AlertDialog alertDialog;

        MyHandler(Activity active) {
            activityRef = new WeakReference<Activity>(active);
            progressDialog = new ProgressDialog(active);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            alertDialog = new AlertDialog.Builder(active).create();
        }

        @Override
        public void handleMessage(Message msg) {
            final Activity active = activityRef.get();
            int status = msg.arg1;
            int p = msg.arg2;
            // Status 2 does no UI work and instead tells the pen to start writing the OTA data, so
            // this handler also moves the update flow forward.
            if (status == 2) {
                PenClientCtrl.getInstance().getIPenCtrl().requestOTAWriteStart();
            } else if (status == 3) {
                // The dialog is shown on the first progress message only; later ones update title
                // and bar, so p = 40 reads "writing ota 40%".
                if (!progressDialog.isShowing()) progressDialog.show();
                progressDialog.setTitle("writing ota " + p + "%");
                progressDialog.setProgress(p);
            } else if (status == 5) {
                // The alert is dismissed before show so that the new title appears on a single
                // visible dialog.
                progressDialog.dismiss();
                alertDialog.setTitle("ota write done");
                alertDialog.dismiss();
                alertDialog.show();
            } else if (status == 7)//status=writing fw  p=%
            {
                alertDialog.dismiss();
                progressDialog.setTitle("update fw");
                progressDialog.setProgress(p);
                if (!progressDialog.isShowing()) progressDialog.show();
                // At 100 the progress dialog closes and the alert asks for a restart.
                if (p == 100) {
                    progressDialog.dismiss();
                    alertDialog.setTitle("fw update done, please unplug usb restart pen");
                    alertDialog.show();
                }
            } else if (status == 8)//status=StartUpdateFWFailed
            {
                progressDialog.dismiss();
                alertDialog.setTitle("update fw StartUpdateFWFailed");
            } else if (status == 17) {
                progressDialog.dismiss();
                alertDialog.setTitle("changed workmode");
                alertDialog.show();
            } else {
                // Any other code closes progress and shows the raw value, so 9 appears as
                // "status=9".
                progressDialog.dismiss();
                alertDialog.setTitle("status=" + status);
                alertDialog.show();
            }
        }
    }

    /**
     * Details page pushed by the "kdetails" row. It defines no preferences, paints a white
     * background over the frame below, and reports every click as handled.
     */
    public static class SettingsInnerDetailsFragment extends PreferenceFragmentCompat {
        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = super.onCreateView(inflater, container, savedInstanceState);
            // requireNonNull throws at once if the superclass returns no view, rather than failing
            // later inside setBackgroundColor.
            Objects.requireNonNull(view).setBackgroundColor(ContextCompat.getColor(requireActivity(), android.R.color.white));
            return view;
        }

        @Override
        public boolean onPreferenceTreeClick(Preference preference) {
            return true;
        }
    }
}
