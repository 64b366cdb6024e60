/*
 * Draws a horizontal row of small circles across the view's vertical middle, inset 20 px from each
 * side. init builds one paint whose PathDashPathEffect stamps a 14 px circle every 30 px (14 + 16)
 * in a resource colour. onDraw rebuilds the line path at the current size on every draw.
 */
package com.cyvolin.afpendemointernal.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathDashPathEffect;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.cyvolin.ofblepen.aipen.R;

public class DottedLineView extends View {
    private Paint paint;
    Path linePath;
    int dashSpacing = 16; // 点线之间的间距

    public DottedLineView(Context context) {
        super(context);
        init();
    }

    public DottedLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        int dashWidth = 14; // 单个点横线宽度

        // 创建自定义点线路径
        Path path = new Path();
        // The circle's centre is at (7, 0) with radius 7, so each stamp starts at its anchor point
        // rather than being centred on it.
        path.addCircle(dashWidth / 2, 0, dashWidth / 2, Path.Direction.CW);

        paint = new Paint();
        paint.setColor(ContextCompat.getColor(getContext(),R.color.color_groupname));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(5);
        // An advance of dashWidth + dashSpacing leaves a 16 px gap between circles, and phase 0
        // puts the first circle at the line's start.
        paint.setPathEffect(new PathDashPathEffect(path, dashWidth + dashSpacing, 0, PathDashPathEffect.Style.ROTATE));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        linePath = new Path();
        linePath.moveTo(20, getHeight() / 2);
        linePath.lineTo(getWidth() - 20, getHeight() / 2);
        canvas.drawPath(linePath, paint);

    }
}
