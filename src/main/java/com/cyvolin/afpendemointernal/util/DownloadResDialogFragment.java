/*
 * Shows a progress dialog that downloads and unpacks a language resource archive while
 * RecogResHelper fetches a second resource, with both feeding one progress bar. onStart registers
 * with EventBus, starts a DownloadTask that runs downloadResource off the main thread, and calls
 * downloadLang. Progress, completion, error and cancel all arrive as DownloadResDialogEvt posts.
 * onEventMainThread handles them on the main thread, either updating the bar or dismissing the
 * dialog and calling the listener. httpClient must be built in onCreate before onStart starts any
 * download.
 */
package com.cyvolin.afpendemointernal.util;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.cyvolin.afpendemointernal.AppController;
import com.cyvolin.afpendemointernal.recogutil.RecogResHelper;
import com.cyvolin.http.ProgressInterceptor;
import com.cyvolin.http.ProgressResponseBody;
import com.cyvolin.ofblepen.aipen.R;
import com.cyvolin.ofblepen.aipen.databinding.DialogResdownloadBinding;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Call;
import okhttp3.CipherSuite;
import okhttp3.ConnectionSpec;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DownloadResDialogFragment extends DialogFragment {

    String language;
    DownloadResDialogListener listener;

    DialogResdownloadBinding binding;

    public DownloadResDialogFragment(String lang, DownloadResDialogListener mListener){
        language = lang;
        listener = mListener;
    }

    /**
     * Cancels every queued and running call on httpClient's dispatcher, then activeCall, skipping
     * calls that are already cancelled. A cancelled call that is blocked in execute or reading the
     * body throws, so downloadResource ends up in its catch block.
     */
    public void cancelDownload(){
        for(Call call: httpClient.dispatcher().queuedCalls()){
            if(!call.isCanceled()){
                call.cancel();
            }
        }
        for(Call call: httpClient.dispatcher().runningCalls()){
            if(!call.isCanceled()){
                call.cancel();
            }
        }
        // activeCall is assigned only after execute returns, so while the request is in flight it
        // is null and the dispatcher loops are what reach the call.
        if(activeCall != null && !activeCall.isCanceled()){
            activeCall.cancel();
        }
    }

    /**
     * Blocks on the network and file system, so it is called only from DownloadTask's background
     * thread. An empty url returns at once and posts no event.
     */
    void downloadResource(String url){
        if("".equals(url)){
            return;
        }
        Request request = new Request.Builder().url(url).build();
        // The progress listener is keyed by url and removed in the finally block, so it never
        // outlives this download.
        ProgressInterceptor.addListener(url, new ProgressResponseBody.ProgressListener() {
            @Override
            public void onProgress(int progress) {
                EventBus.getDefault().post(new DownloadResDialogEvt(DownloadResDialogEvt.DownloadResDialogEvtType.MYScriptDownloadPROGRESS, progress));
            }
        });
        try {
            Call call = httpClient.newCall(request);
            Response response = call.execute();
            activeCall = call;
            // Only a successful response leads to unpacking and a COMPLETE event; other statuses
            // post no event from here.
            if (response.isSuccessful()) {
                byte[] respData;
                ResponseBody respBody = response.body();
                // Reads the whole archive into memory before unpacking.
                respData = respBody.bytes();
                File assetsDir = new File(AppController.getInstance().getFilesDir().getAbsolutePath() + "/myscriptrecognition-assets");
                // Deletes a plain file that sits at the folder's path so mkdir can create the
                // folder; when nothing exists there, the delete does nothing.
                if (!assetsDir.isDirectory()) {
                    assetsDir.delete();
                }
                if(!assetsDir.exists()){
                    assetsDir.mkdir();
                }
                // Any IOException from unzip reaches the catch and is reported as ERROR with
                // ErrorValueMyscript.
                ZipUtils.unzip(respData, assetsDir.getAbsolutePath());
                EventBus.getDefault().post(new DownloadResDialogEvt(DownloadResDialogEvt.DownloadResDialogEvtType.MYScriptDownloadCOMPLETE));
            }
        } catch (Exception e){
            e.printStackTrace();
            EventBus.getDefault().post(new DownloadResDialogEvt(DownloadResDialogEvt.DownloadResDialogEvtType.ERROR,DownloadResDialogEvt.ErrorValueMyscript));
        } finally {
            ProgressInterceptor.removeListener(url);
        }
    }

    /**
     * The language code becomes the archive's file name in place of %s. String.format never
     * returns null, so DownloadTask's null check always passes.
     */
    String buildDownloadUrl(String lang){
        String urlFormat = "https://assets-storage.example/assets/%s.zip?sv=2022-11-02&ss=f&srt=o&sp=r&se=2024-01-01T14:01:48Z&st=2023-06-07T06:01:48Z&spr=https&sig=YOUR_SAS_SIGNATURE";
        return String.format(urlFormat,lang);
    }

    /**
     * Each value runs from 0 to 100, and the bar shows their average; for example, 60 and 50
     * display as 55.
     */
    float myScriptProgress;
    float mlKitProgress;


    OkHttpClient httpClient;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Copies the MODERN_TLS cipher suites and adds TLS_ECDHE_ECDSA_WITH_AES_256_CBC_SHA if it
        // is absent. This spec is the client's only connection spec, so a server must support one
        // of these suites.
        ConnectionSpec modernTLS = ConnectionSpec.MODERN_TLS;
        List<CipherSuite> cipherSuites = new ArrayList<>(modernTLS.cipherSuites());
        if(!cipherSuites.contains(CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_256_CBC_SHA)){
            cipherSuites.add(CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_256_CBC_SHA);
        }
        ConnectionSpec spec = new ConnectionSpec.Builder(modernTLS)
                .cipherSuites(cipherSuites.toArray(new CipherSuite[0]))
                .build();

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // The ProgressInterceptor is what calls the listeners registered through
        // ProgressInterceptor.addListener in downloadResource.
        builder.addInterceptor(new ProgressInterceptor()).connectionSpecs(Collections.singletonList(spec));
        httpClient = builder.build();
    }

    /**
     * Carries an event type and an int. The int is a percentage for MYScriptDownloadPROGRESS and
     * an error code for ERROR. The one-argument constructor leaves it at 0.
     */
    static public class DownloadResDialogEvt {
        static public final int ErrorValueSeesall = 1;
        static public final int ErrorValueMyscript = 2;

        public enum DownloadResDialogEvtType {
            NONE,
            MYScriptDownloadPROGRESS,
            MLKitDownloadCOMPLETE,
            MYScriptDownloadCOMPLETE,
            ERROR,
            CANCEL


        }

        public DownloadResDialogEvtType type;
        public int value;
        public DownloadResDialogEvt(DownloadResDialogEvtType type, int value){
            this.type = type;
            this.value = value;
        }

        public DownloadResDialogEvt(DownloadResDialogEvtType type){
            this.type = type;
        }

    }

    /**
     * Each callback runs on the main thread, right after the dialog has been dismissed with
     * dismissAllowingStateLoss.
     */
    public interface DownloadResDialogListener {

        void onDialogNegativeClick(DialogFragment dialog);

        void onResDownloadError(DialogFragment dialog);

        void onResDownloadComplete(DialogFragment dialog);

    }

    Call activeCall;
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        binding = DialogResdownloadBinding.inflate(getActivity().getLayoutInflater());
        builder.setView(binding.getRoot());
        builder.setCancelable(false);
        builder.setTitle(R.string.dialog_download_title);
        builder.setNegativeButton(R.string.dialog_normal_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancels before posting CANCEL, so network work is stopped before the CANCEL
                // handler dismisses the dialog and calls onDialogNegativeClick.
                cancelDownload();
                EventBus.getDefault().post(new DownloadResDialogEvt(DownloadResDialogEvt.DownloadResDialogEvtType.CANCEL, 0));

            }
        });

        return builder.create();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DownloadResDialogEvt evt){
        if(evt.type == DownloadResDialogEvt.DownloadResDialogEvtType.MYScriptDownloadPROGRESS){
            myScriptProgress = evt.value;
            // Only this branch moves the bar; the completion branches only test the average.
            binding.progressBar1.setProgress((int) ((myScriptProgress + mlKitProgress) / 2));
        }else if(evt.type == DownloadResDialogEvt.DownloadResDialogEvtType.ERROR){
            dismissAllowingStateLoss();
            listener.onResDownloadError(DownloadResDialogFragment.this);
        }else if(evt.type == DownloadResDialogEvt.DownloadResDialogEvtType.MYScriptDownloadCOMPLETE){
            // Completion needs the average to reach 100, so mlKitProgress must also be 100. With
            // mlKitProgress at 50 the average is 75 and the dialog stays open.
            myScriptProgress = 100.0f;
            int curProgress = (int) ((myScriptProgress + mlKitProgress) / 2);
            if(curProgress >= 100){
                dismissAllowingStateLoss();
                listener.onResDownloadComplete(DownloadResDialogFragment.this);
            }
        }else if(evt.type == DownloadResDialogEvt.DownloadResDialogEvtType.MLKitDownloadCOMPLETE){
            // Each MLKitDownloadCOMPLETE adds 50, so two of them are needed. For example, with
            // myScriptProgress 100, the second event raises the average from 75 to 100 and
            // completes.
            mlKitProgress = mlKitProgress + 50.0f;
            int curProgress = (int) ((myScriptProgress + mlKitProgress) / 2);
            if(curProgress >= 100){
                dismissAllowingStateLoss();
                listener.onResDownloadComplete(DownloadResDialogFragment.this);
            }
        }else if(evt.type == DownloadResDialogEvt.DownloadResDialogEvtType.CANCEL){
            dismissAllowingStateLoss();
            listener.onDialogNegativeClick(DownloadResDialogFragment.this);
        }
    }

    @Override
    public void onStart() {
        // Registers before the downloads start so no early progress or completion event is missed.
        // Every onStart, including one after onStop, starts a fresh DownloadTask and a fresh
        // downloadLang call.
        EventBus.getDefault().register(this);
        new DownloadTask(language).execute();
        RecogResHelper.getInstance().downloadLang(language);
        super.onStart();
    }

    @Override
    public void onStop() {
        // While the dialog is stopped, events posted to EventBus are not delivered to this
        // handler.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    private class DownloadTask extends AsyncTask<Object,Void,Void> {
        String language;
        public DownloadTask(String langtype){
            language = langtype;
        }

        @Override
        protected Void doInBackground(Object... objects) {
            String url = buildDownloadUrl(DownloadResDialogFragment.this.language);
            if(url != null){
                downloadResource(url);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void values) {

        }
    }
}
