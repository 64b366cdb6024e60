/*
 * Produces drop-shadowed versions of a bitmap in two ways: as a drawable whose draw pass paints a
 * shadowed rectangle behind the source bitmap, and as a static helper that returns a new bitmap
 * with a blurred black silhouette under the original. The constructors hand the superclass an
 * enlarged, scaled copy of the bitmap but keep the unscaled one in source, which is what draw
 * actually paints. shadowRadius and shadowOffset are static, so changing them affects every
 * instance created afterwards and every later draw.
 */
package com.cyvolin.afpendemointernal.activity.frag.pvlist;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;

public class ShadowImage extends BitmapDrawable {
    static float shadowRadius = 4;
    static PointF shadowOffset = new PointF(15f,15f);
    Bitmap source=null;
    /**
     * Zero, the default, makes draw skip the fill rectangle.
     */
    int fillColor=0;
    public ShadowImage(Resources res, Bitmap bitmap) {
        // The size given to the superclass grows by shadowRadius times the offset on each axis:
        // with radius 4 and offset 15, a 100x100 bitmap becomes a 160x160 scaled copy.
        super(res, Bitmap.createScaledBitmap(bitmap,(int) (bitmap.getWidth() + shadowRadius * shadowOffset.x),(int) (bitmap.getHeight() + shadowRadius * shadowOffset.y), false));
        source = bitmap;
    }
    public ShadowImage(Resources res, Bitmap bitmap,int fillColor) {
        super(res,Bitmap.createScaledBitmap(bitmap,(int) (bitmap.getWidth() + shadowRadius * shadowOffset.x),(int) (bitmap.getHeight() + shadowRadius * shadowOffset.y), false));
        source = bitmap;
        this.fillColor = fillColor;
    }
    public static Bitmap doHighlightImage(Bitmap originalBitmap) {
//        Bitmap.Config.ARGB_8888 : 32位图，位图每个像素有8bits，rgb 8bit 的alpha
//        Bitmap.Config.RGB_565 : 16位图，每个像素占用2bytes: 5 6 5分别用于rgb
        Bitmap bitmap = Bitmap.createBitmap(originalBitmap.getWidth() + 10, originalBitmap.getHeight() + 10, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        //这句是清楚画布 防止画布产生任何不需要的状态
        canvas.drawColor(0, PorterDuff.Mode.CLEAR);
        Paint paint = new Paint();
        paint.setMaskFilter(new BlurMaskFilter(15f, BlurMaskFilter.Blur.NORMAL));
        int[] offset = new int[2];
        // extractAlpha returns the blurred alpha mask and writes into offset where its top-left
        // corner lies relative to the original; the shadow draw below uses that as its position.
        Bitmap alphaBitmap = originalBitmap.extractAlpha(paint, offset);

        Paint p = new Paint();
        p.setColor(Color.BLACK);
        //给图片画上阴影
        canvas.drawBitmap(alphaBitmap, offset[0], offset[1], p);
        alphaBitmap.recycle();
        //画上原图
        canvas.drawBitmap(originalBitmap, 0f, 0f, null);

        return bitmap;
    }
    @Override
    public void draw(Canvas canvas) {
        // Bounds are reset to the unscaled source size on every draw, so the rectangle, fill and
        // bitmap all cover exactly the source area rather than the enlarged size given to the
        // superclass.
        Rect bound = new Rect(0,0,source.getWidth(), source.getHeight());
        setBounds(bound);

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // The paint keeps its default black colour, so the rectangle is opaque black with a black
        // shadow 15 pixels right and down; the fill and the source are drawn over it.
        paint.setShadowLayer(shadowRadius, shadowOffset.x, shadowOffset.y, Color.BLACK);
        canvas.drawRect(bound,paint);
        if(fillColor!=0)
        {
            Paint fillcpaint = new Paint();
            fillcpaint.setColor(fillColor);
            canvas.drawRect(bound,fillcpaint);
        }
        canvas.drawBitmap(source,0,0,null);
    }
}
