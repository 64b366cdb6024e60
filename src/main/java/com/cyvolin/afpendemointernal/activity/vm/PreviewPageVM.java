/*
 * Holds preview-screen state in LiveData that outlives configuration changes: a book id, an index
 * to load and the last search text, starting at -1, -1 and empty.
 */
package com.cyvolin.afpendemointernal.activity.vm;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

public class PreviewPageVM extends AndroidViewModel {
    public MutableLiveData<Integer> bookId;
    public MutableLiveData<Integer> idxWillLoad;
    public MutableLiveData<String> lastSearchContent;
    public PreviewPageVM(@NonNull Application application) {
        super(application);
        bookId=new MutableLiveData<>(-1);
        idxWillLoad=new MutableLiveData<>(-1);
        lastSearchContent=new MutableLiveData<>("");
    }
}
