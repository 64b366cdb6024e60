/*
 * Lets the activity query the inner page fragment's page info, view mode and play state, drive its
 * slider, receive finished drawings and player prepare events, and send it log text.
 */
package com.cyvolin.afpendemointernal;

import android.graphics.Bitmap;
import android.view.View;

import com.cyvolin.afpendemointernal.audioplayback.RecordGroupPlaybackViewModel;
import com.cyvolin.afpendemointernal.def.json.BookInfo;

/**
 * Interface for handling InnerPageFragment tasks in the activity
 */
public interface IInnerPageFragment {

    AFPageInfo getAFPageInfo();

    int getViewMode();

    boolean isInPlayMode();

    boolean isInPlayRecordingMode();

    void onConvertCall(AFPageInfo info);

    int sliderProgress();

    /**
     * Takes the page view together with the real content offset and the thumb offset so the slider
     * can follow the view's position.
     */
    void updateSlider(AFPageView afPageView, float realOffset, float thumbOffset);

    void endOnDraw(View view, Bitmap bitmap);

    RecordGroupPlaybackViewModel getRecordGroupPlaybackViewModel();

    BookInfo itemBookInfo(View view);

    void onPlayerPrepared();

    void onPlayerPreparing();

    void logString(String log);
}
