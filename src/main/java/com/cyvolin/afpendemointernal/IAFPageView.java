/*
 * Describes a page view that draws pen writing. It reacts to size changes and touches, hands out
 * the pictures and bitmaps used for live writing and path animation, and supports replaying
 * recorded writing paths over a separately rendered notebook or board background.
 */
package com.cyvolin.afpendemointernal;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.Picture;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;

import com.cyvolin.afpendemointernal.dao.EntityWritePath;

import java.util.List;

public interface IAFPageView {
    // screen rotated, need redraw
    void onSizeChanged(SampleView sampleView, int w, int h, int oldw, int oldh);

    // touched
    boolean onTouchEvent(@NonNull MotionEvent event);

    Picture getPicture();
    Bitmap get_writing_bitmap();
    void endOnDraw(View targetView, Bitmap resultingImage);
    boolean needRedrawBackground();
    Picture get_cur_picture();
    Bitmap get_anim_b();
    Picture[] get_anim_Picture();

    Path getAnimationPath();

    boolean isInPlayRecordingMode();

    /**
     * Returns the writing paths to draw, taking a start timestamp.
     */
    List<EntityWritePath> get_writePaths(int startTs);

    /**
     * For extracting and rendering notebook/board background without writing paths
     */
    Picture[] backgroundForPlayRecord();

    /**
     * One overload draws the recording background onto the given canvas; the other returns it as a
     * Bitmap.
     */
    void renderRecordBkOn(Canvas canvas);

    Bitmap renderRecordBkOn();

    Bitmap backgroundForPlayPath(Matrix touchmatr);

    /**
     * Op after drawing written expressions
     * */
    void afterDrawWriting(Canvas canvas);
}
