/*
 * Asks the user to confirm, then deletes the page currently shown in an InnerPageFragment. On
 * "yes", a single-thread executor looks up the page at the fragment's current index in its view
 * model and asks the view model to delete it. The callback then returns to the UI thread to call
 * the view model's reset method and refresh the fragment's page adapter.
 */
package com.cyvolin.afpendemointernal;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.common.util.concurrent.MoreExecutors;
import com.cyvolin.afpendemointernal.dao.PageInfo.PageInfoRepository;
import com.cyvolin.afpendemointernal.dao.RecordFileRepository;
import com.cyvolin.afpendemointernal.dao.WritePathRepository;
import com.cyvolin.ofblepen.aipen.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

class DeletePageClickListener implements View.OnClickListener {
    final InnerPageFragment fragment;

    /**
     * Holds the fragment whose view model, adapter and current index every deletion reads.
     */
    DeletePageClickListener(InnerPageFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(View view) {
        new AlertDialog.Builder(fragment.getActivity())
                .setTitle("")
                .setMessage(fragment.getActivity().getString(R.string.dialog_confirm_delete_msg))
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // The index is captured once, before the background task starts, so the
                        // page that is deleted and the adapter slot that is notified are the same
                        // even if the fragment's index moves meanwhile.
                        final int curIdx = fragment.getCurIdx();
                        ListeningExecutorService service = MoreExecutors.listeningDecorator(Executors.newSingleThreadExecutor());
                        Futures.addCallback(service.submit(new Callable<Integer>() {public Integer call() throws Exception {
                                            WritePathRepository writePathRepository = new WritePathRepository(AppController.getInstance());
                                            RecordFileRepository recordFileRepository = new RecordFileRepository(AppController.getInstance());

                                            PageInfoRepository pageInfoRepository = new PageInfoRepository(AppController.getInstance());

                                            List<Integer> docIds = new ArrayList<>();

                                            // Looks up the page by the captured index in the view
                                            // model's current data source; deletePagesAsync takes
                                            // a list, so the single page is wrapped in a
                                            // one-element list.
                                            AFPageInfo deletePage = fragment.vm.getCurrentDataSource().get(curIdx);
                                            ArrayList<AFPageInfo> rmPage = new ArrayList<>();
                                            rmPage.add(deletePage);
                                            fragment.vm.deletePagesAsync(rmPage);

                                            return null;}
                                    }),new FutureCallback<Integer>() {
                                    public void onSuccess(final Integer pageNum) {
                                        // The callback runs on the executor thread, so it checks
                                        // that the fragment still has an activity before posting
                                        // UI work; if the fragment has been detached, the refresh
                                        // is dropped.
                                        if (fragment.getActivity() != null) {
                                            fragment.getActivity().runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    fragment.vm.activity_first_resest();
                                                    // Only indexes above 1 get a targeted removal: for
                                                    // curIdx 3, 3-1 = 2 > 0, so item 3 is removed; for
                                                    // curIdx 1 or 0 the whole list is redrawn.
                                                    if (curIdx - 1 > 0)
                                                        fragment.mAFPageInfoAdapter.notifyItemRemoved(curIdx);
                                                    else
                                                        fragment.mAFPageInfoAdapter.notifyDataSetChanged();
                                                }
                                            });
                                        }
                                    }public void onFailure(Throwable thrown) {}}, service);
                    }})
                .setNegativeButton(android.R.string.no, null).show();
    }
}
