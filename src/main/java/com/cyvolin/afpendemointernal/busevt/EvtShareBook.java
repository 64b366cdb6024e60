/*
 * Describes a share job through public fields and no constructor. The shareType and status ints
 * are meant to take the ShareType and EvtShareBookStatus constants. Alongside them it holds a
 * progress value, an info text, either one path or a list of paths, and a target ComponentName.
 */
package com.cyvolin.afpendemointernal.busevt;

import android.content.ComponentName;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public class EvtShareBook {
    public int shareType;
    public String fullPath;
    public int status;
    public int progress;
    public String infotxt;
    public List<String> fullPaths;
    public ComponentName mComponentName;


    /**
     * With source retention, Android lint checks ints marked with this annotation against
     * REPORT_PROGRESS, COMPLETED and ERROR; the annotation is dropped at compile time.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({EvtShareBookStatus.REPORT_PROGRESS, EvtShareBookStatus.COMPLETED, EvtShareBookStatus.ERROR})
    public @interface EvtShareBookStatus{
        int REPORT_PROGRESS=1;
        int COMPLETED=2;
        int ERROR=3;
    }
    /**
     * This gives the same lint-only check for share kinds; the status and shareType fields are
     * plain ints, so the check applies only where the annotation is placed.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({ShareType.IMAGE, ShareType.PDF, ShareType.ZIP_IMAGES, ShareType.VIDEO_MP4, ShareType.VIDEO_GIF,
        ShareType.VIDEO_MP4_WITH_RECORD, ShareType.AUDIO_RECORD, ShareType.MS_WORD, ShareType.IMAGES})
    public @interface ShareType{
        int IMAGE=1;
        int PDF=2;
        int ZIP_IMAGES=3;
        int VIDEO_MP4=4;
        int VIDEO_GIF=5;
        int VIDEO_MP4_WITH_RECORD=6;
        int AUDIO_RECORD=7;
        int MS_WORD=8;
        int IMAGES=9;

    }

}
