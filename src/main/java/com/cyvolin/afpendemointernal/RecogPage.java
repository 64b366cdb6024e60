/*
 * Runs handwriting recognition for one stored page and shows the result in a dialog. uihandle
 * wires a button so that a click calls recog with the page's raw id. recog shows a message dialog,
 * then, on a single-thread executor, loads the page, posts its gzip data to the server, unzips and
 * parses the JSON line results, and builds styled text with RecogResHelper. The callback then
 * closes the message dialog and either shows a RecogDialogFragment with the result or posts
 * EvtNetworkException.
 */
package com.cyvolin.afpendemointernal;

import android.graphics.RectF;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.common.util.concurrent.MoreExecutors;
import com.google.mlkit.vision.digitalink.DigitalInkRecognition;
import com.google.mlkit.vision.digitalink.DigitalInkRecognitionModel;
import com.google.mlkit.vision.digitalink.DigitalInkRecognitionModelIdentifier;
import com.google.mlkit.vision.digitalink.DigitalInkRecognizer;
import com.google.mlkit.vision.digitalink.DigitalInkRecognizerOptions;
import com.cyvolin.afpendemointernal.busevt.EvtNetworkException;
import com.cyvolin.afpendemointernal.dao.PageInfo.PageDetail;
import com.cyvolin.afpendemointernal.dao.PageInfo.PageInfoRepository;
import com.cyvolin.afpendemointernal.def.json.BookInfo;
import com.cyvolin.afpendemointernal.recogutil.MLDINKLineResult;
import com.cyvolin.afpendemointernal.recogutil.RecogDialogFragment;
import com.cyvolin.afpendemointernal.recogutil.RecogResHelper;
import com.cyvolin.afpendemointernal.util.MessageDialogFragment;
import com.cyvolin.afpendemointernal.util.GZipUtil;
import com.cyvolin.http.ConnectUtil;
import com.cyvolin.ofblepen.aipen.R;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecogPage {

    public static final String TAG = "RecogPage";



    //page에 대해 처리함.
    public static void recog(final FragmentManager fragmentManager, String targetLang, long pageRawId)
    {
        // The dialog is shown before the work starts, and each callback dismisses it if it is
        // still added.
        MessageDialogFragment dialog=MessageDialogFragment.newInstance( AppController.getInstance().getString(R.string.dialog_confirm_download_msg),2);
        dialog.show(fragmentManager,null);

        // Each call creates a new single-thread executor, which also runs the callbacks, so
        // onSuccess and onFailure run on that worker thread rather than the main thread.
        ListeningExecutorService backgroundExecutor = MoreExecutors.listeningDecorator(Executors.newSingleThreadExecutor());
        ListenableFuture<RecogPageResult> future =
            backgroundExecutor.submit(
                new Callable<RecogPageResult>() {
                    @Override
                    public RecogPageResult call()  throws Exception {

                        // Specify the recognition model for a language
                        DigitalInkRecognitionModel model =
                                DigitalInkRecognitionModel.builder(
                                        DigitalInkRecognitionModelIdentifier.fromLanguageTag("en-US")).build();

                        // Get a recognizer for the language
                        DigitalInkRecognizer recognizer =
                                DigitalInkRecognition.getClient(
                                        DigitalInkRecognizerOptions.builder(model).build());

                        // The result text starts empty; only the spannable builder is filled
                        // below.
                        RecogPageResult r=new RecogPageResult();
                        ArrayList<MLDINKLineResult> list =new ArrayList<>();
                        r.text="";

                        PageDetail pd=new PageInfoRepository(AppController.getInstance()).findPageDetailByPageRawId(pageRawId);

                        // The book found for the page's number is passed to RecogResHelper.docWork
                        // with the parsed lines.
                        BookInfo targetBook=GlobalObj.getInstance().mConnGetBooksRM.getBookInfoByPage(pd.info.page);

                        // Any exception from the request, the decompression or the top-level
                        // JSONArray parse escapes call and reaches onFailure.
                        byte[] responseData= ConnectUtil.sendPostRequest(pd.toGZipData());
                        byte[] decompressedData =GZipUtil.decompressGzip(responseData);
                        String responseString = new String(decompressedData, StandardCharsets.UTF_8);
                        JSONArray jsonArray = new JSONArray(responseString);
                        // A bad element ends the loop: lines parsed before it are kept, the rest
                        // are dropped, and the future still succeeds.
                        try {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject ob = jsonArray.getJSONObject(i);
                                MLDINKLineResult r0=new MLDINKLineResult();
                                // Width and height are turned into right and bottom edges: areaX
                                // 10, areaY 20, areaW 100 and areaH 30 give RectF(10, 20, 110,
                                // 50).
                                r0.rawArea=new RectF((float) ob.getDouble("areaX"),(float) ob.getDouble("areaY"), (float) (ob.getDouble("areaX")+ob.getDouble("areaW")), (float) (ob.getDouble("areaY")+ob.getDouble("areaH")));
                                r0.recogResultString=ob.getString("recogResultString");
                                r0.lang=ob.getInt("lang");
                                r0.lineNum=ob.getInt("lineNum");
                                r0.bProcessed=false;
                                list.add(r0);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                        r.mSpannableStringBuilder= RecogResHelper.docWork(list,targetBook);
                        return   r ;

                    }

                    private static void logRecogError(Exception e) {

                        Log.e(TAG, "Error during recognition: " + e);

                    }
                });

        Futures.addCallback(
            future,
            new FutureCallback<RecogPageResult>() {
                @Override
                public void onSuccess(RecogPageResult result) {

                    // Exceptions from dismissing or showing dialogs are caught and ignored here.
                    try
                    {
                        if(dialog!=null)
                        {
                            if(dialog.isAdded())
                                dialog.dismiss();
                        }

                        RecogDialogFragment dd=RecogDialogFragment.newInstance(result);
                        dd.setListener(new RecogDialogFragment.RecogDialogListener() {
                            @Override
                            public void onDialogPositiveClick(DialogFragment dialog) {
                            }
                            @Override
                            public void onDialogNegativeClick(DialogFragment dialog) {

                            }
                        });

                        dd.show(fragmentManager,null);
                    }
                    catch (Exception e)
                    {}
                }

                @Override
                public void onFailure (Throwable throwable){
                    try
                    {
                        if(dialog!=null)
                        {
                            if(dialog.isAdded())
                                dialog.dismiss();
                        }

                        // Failures are reported through EventBus rather than shown in a dialog.
                        EventBus.getDefault().post(new EvtNetworkException(throwable));
                    }
                    catch (Exception e)
                    {

                    }

                }
            },
            backgroundExecutor);



    }

    public static void uihandle(ImageButton btn_recog_page, final FragmentManager fragmentManager, final IRecogTarget target)
    {

        btn_recog_page.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The locale's language and country form a tag such as "en_US", which is passed to
                // recog as targetLang.
                String country = AppController.getInstance().getResources().getConfiguration().locale.getCountry();
                String lang = AppController.getInstance().getResources().getConfiguration().locale.getLanguage();
                String fullLang =  lang+"_"+country;
                recog(fragmentManager,fullLang,target.pageRawId());

            }
        });
    }



    /**
     * Supplies the page to recognise; uihandle reads only pageRawId.
     */
    public interface IRecogTarget {
        long pageRawId();
        int subpage();
        int page();
    }
}
