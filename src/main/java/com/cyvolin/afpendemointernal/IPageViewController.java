/*
 * The hosting activity implements this for page fragments. It supplies each fragment's page list
 * and center title, receives taps on book, page and preview items, function button presses and
 * tap-to-play requests, returns results for fragment actions, takes finished page drawings, and
 * resets the data source on request.
 */
package com.cyvolin.afpendemointernal;

import android.graphics.Bitmap;
import android.view.View;

import androidx.annotation.IntDef;
import androidx.fragment.app.Fragment;

import com.cyvolin.afpendemointernal.activity.PageViewControlActivity;
import com.cyvolin.afpendemointernal.activity.frag.pvlist.PreviewPageListFragment;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

/**
 * Interface used by fragments to query their data source and report taps and actions
 */
public interface IPageViewController {

    /**
     * With SOURCE retention, the IntDef restricts onFuncBtnClicked's argument to the three
     * constants only at lint time; at runtime any int can be passed.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({FuncBtnRecordStart, FuncBtnRecordStop, FuncBtnRecordPause})
    public @interface FuncBtnEnum {
    }

    /**
     * The values 1, 102 and 103 are distinct, so each button can be told apart by value alone.
     */
    int FuncBtnRecordStart = 1;
    int FuncBtnRecordPause = 102;
    int FuncBtnRecordStop = 103;

    List<AFPageInfo> datasource(Fragment caller);

    String getFragmentCenterTitle(Fragment caller);

    void onFuncBtnClicked(@FuncBtnEnum int which);

    void BookFragmentItemTapped(Fragment caller, int pageNum, int rawPage, int rawSubpage);

    void pageItemTapped(Fragment caller, int pos, AFPageInfo page);

    int fragementAction(Fragment caller, PageViewControlActivity.FragmentAction action);

    void onTapPlay(InnerPageFragment.TapPlayObj tapPlayObj);

    /**
     * IPageFragment.onResume calls this after a pause for the inner and notebook preview
     * fragments.
     */
    void worker_resetsource();


    void endDraw(View view, Bitmap bitmap, AFPageInfo afPageInfo);

    void PagePreviewFragmentItemTapped(PreviewPageListFragment previewPageListFragment, int pos, AFPageInfo page);
}
