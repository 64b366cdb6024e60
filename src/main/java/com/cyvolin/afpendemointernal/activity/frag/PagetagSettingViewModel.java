/*
 * Holds the page-tag screen's data and does its writes. The full tag list comes from
 * PageTagRepository and the selected page's records from PageInfoRepository. Page–tag link rows go
 * through MapPageTagRepository. load must run before pageInfoRecords is read, since only load
 * assigns that field. setCheckedTag runs on a background single-thread executor and signals its
 * start and end through busyEvent.
 */
package com.cyvolin.afpendemointernal.activity.frag;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.common.util.concurrent.MoreExecutors;
import com.cyvolin.afpendemointernal.AFPageInfo;
import com.cyvolin.afpendemointernal.dao.EntityPageTag;
import com.cyvolin.afpendemointernal.dao.PageInfo.PageInfoRepository;
import com.cyvolin.afpendemointernal.dao.PageInfo.PageInfoWithRecord;
import com.cyvolin.afpendemointernal.dao.PageTagRepository;
import com.cyvolin.afpendemointernal.dao.mappagetag.EntityMapPageTag;
import com.cyvolin.afpendemointernal.dao.mappagetag.MapPageTagRepository;
import com.cyvolin.afpendemointernal.service.SingleLiveEvent;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

public class PagetagSettingViewModel extends AndroidViewModel {
    /**
     * Assigned once in the constructor; its value stays null until the underlying query first
     * delivers.
     */
    LiveData<List<EntityPageTag>> allTags;
    PageTagRepository pageTagRepository;
    MapPageTagRepository mapPageTagRepository;
    /**
     * Always updated with postValue because setCheckedTag's completion callback runs off the main
     * thread.
     */
    SingleLiveEvent<Boolean> busyEvent = new SingleLiveEvent<>();
    /**
     * Null until load runs; each load replaces it with the query for the given page.
     */
    LiveData<List<PageInfoWithRecord>> pageInfoRecords;

    public PagetagSettingViewModel(@NonNull Application application) {
        super(application);
        pageTagRepository = new PageTagRepository(application);
        mapPageTagRepository = new MapPageTagRepository(application);
        allTags = pageTagRepository.getAllWords();
    }

    public void deleteEntity(EntityPageTag entityPageTag) {
        pageTagRepository.deleteAsync(entityPageTag);
    }


    /**
     * Stores the trimmed text with the current epoch-millisecond timestamp; for example, "  work "
     * is saved as "work".
     */
    public void insertTag(String newtag) {
        EntityPageTag entityPageTag = new EntityPageTag();
        entityPageTag.timestamp = System.currentTimeMillis();
        entityPageTag.tag = newtag.trim();
        pageTagRepository.insertAsync(entityPageTag);
    }


    /**
     * Exact, case-sensitive comparison against the tag list's current value, so it only sees tags
     * the query has already delivered.
     */
    public boolean isDuplicateTag(String newtag) {
        List<EntityPageTag> tmp = allTags.getValue();
        for (EntityPageTag t : tmp) {
            if (t.tag.equals(newtag)) {
                return true;//already exist
            }
        }
        return false;//not exists
    }

    /**
     * Looks the page up by its raw page and subpage numbers; selectedPage is dereferenced, so it
     * must not be null.
     */
    public LiveData<List<PageInfoWithRecord>> load(AFPageInfo selectedPage) {
        PageInfoRepository pageInfoRepository = new PageInfoRepository(getApplication());
        pageInfoRecords = pageInfoRepository.findByPageSubpageL(selectedPage.rawpage, selectedPage.rawsubpage);
        return pageInfoRecords;
    }

    public void setCheckedTag(final boolean checked, final AFPageInfo selectedAFPageInfo, final EntityPageTag entityPageTag) {

        // Posted before the work is submitted so the header hides for the whole write.
        busyEvent.postValue(true);
        // A new single-thread executor is built on each call, and the completion callback below
        // runs on it too.
        ListeningExecutorService executorService = MoreExecutors.listeningDecorator(Executors.newSingleThreadExecutor());
        ListenableFuture<List<Integer>> future = executorService.submit(new Callable<List<Integer>>() {
            @Override
            public List<Integer> call() throws Exception {
                PageInfoRepository pageInfoRepository = new PageInfoRepository(getApplication());
                // This synchronous lookup runs inside the background task, apart from the LiveData
                // query that load returns.
                List<PageInfoWithRecord> records = pageInfoRepository.findByPageSubpage(selectedAFPageInfo.rawpage, selectedAFPageInfo.rawsubpage);
                // When the page has no stored record, nothing is written and the task still
                // completes normally.
                if (records.size() > 0) {
                    PageInfoWithRecord aRecord = records.get(0);
                    long pid = aRecord.info.Id;
                    EntityMapPageTag entityMapPageTag = new EntityMapPageTag();
                    // The link row pairs the first matching page record's Id with the tag's Id.
                    entityMapPageTag.pageRawId = pid;
                    entityMapPageTag.tagRawId = entityPageTag.Id;
                    if (checked) {
                        mapPageTagRepository.insert(entityMapPageTag);
                    } else {
                        //依pageRawId與tagRawId找出對應記錄後刪除
                        List<EntityMapPageTag> mrecs = mapPageTagRepository.find(pid, entityMapPageTag.tagRawId);
                        // Only the first matching link is deleted; when none exists, unchecking
                        // writes nothing.
                        if (mrecs.size() > 0) {
                            mapPageTagRepository.delete(mrecs.get(0));
                        }
                    }
                }
                // The result is not read; the callback only needs to know that the task ended.
                return null;
            }
        });
        // Both outcomes post false, so a failed write still brings the header back.
        Futures.addCallback(future, new FutureCallback<List<Integer>>() {
            @Override
            public void onSuccess(List<Integer> result) {
                busyEvent.postValue(false);
            }

            @Override
            public void onFailure(Throwable t) {
                busyEvent.postValue(false);
            }
        }, executorService);
    }

    public void updateEntity(EntityPageTag entityPageTag) {
        pageTagRepository.updateAsync(entityPageTag);
    }
}
