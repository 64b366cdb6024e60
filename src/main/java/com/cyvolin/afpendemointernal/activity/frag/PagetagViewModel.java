package com.cyvolin.afpendemointernal.activity.frag;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.cyvolin.afpendemointernal.dao.EntityPageTag;

import java.util.List;

/**
 * The view model of PagetagFragment: the tag list and its create, rename and delete, which
 * PagetagSettingViewModel already provides; pageTags is its tag list under the name the page-tag
 * screen reads.
 */
public class PagetagViewModel extends PagetagSettingViewModel {
    LiveData<List<EntityPageTag>> pageTags;

    public PagetagViewModel(@NonNull Application application) {
        super(application);
        pageTags = allTags;
    }
}
