/*
 * Renders a stored page's pen strokes into an off-screen bitmap that is 720 pixels wide.
 * renderByRawPageAndSubPage loads the page's detail and stroke list from the repository and looks
 * up the book's page size. It then paints a notebook background unless the book is a board, builds
 * each stroke's Bezier path in page units, and hands it to drawPathFitted, which maps page
 * coordinates onto the bitmap.
 */
package com.cyvolin.afpendemointernal;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

import com.cyvolin.afpendemointernal.dao.EntityWritePath;
import com.cyvolin.afpendemointernal.dao.PageInfo.PageDetail;
import com.cyvolin.afpendemointernal.dao.PageInfo.PageInfoRepository;
import com.cyvolin.afpendemointernal.def.json.BookInfo;
import com.cyvolin.ofblepen.aipen.R;

import java.util.List;

public class RendererUtil {
    /**
     * Maps a path from maxRect space onto bitmapRect. It first shifts the path so maxRect's
     * top-left becomes the origin, then scales both axes by the larger of the width and height
     * ratios, which keeps the shape's proportions. The Path is changed in place, so the caller's
     * object holds bitmap coordinates afterwards. Example: a 1000x1414 page drawn onto a 720x1018
     * bitmap gives ratios of 0.72 and about 0.72, so the point (500, 707) lands near (360, 509).
     */
    static void drawPathFitted(Canvas canvas, Path pathsq, Rect bitmapRect, Paint paint, Rect maxRect) {
        Matrix matrix = new Matrix();
        RectF rectF = new RectF();
        pathsq.computeBounds(rectF, true);
        matrix.postTranslate(-maxRect.left, -maxRect.top);
        float scaleX = (float) bitmapRect.width() / (float) maxRect.width();
        float scaleY = (float) bitmapRect.height() / (float) maxRect.height();
        float scaleFactor = Math.max(scaleX, scaleY);
        pathsq.transform(matrix);
        matrix.setScale(scaleFactor, scaleFactor);
        pathsq.transform(matrix);
        canvas.drawPath(pathsq, paint);
    }

    public static Bitmap renderByRawPageAndSubPage(long rawpageId) {
        PageInfoRepository sb = new PageInfoRepository(AppController.getInstance());
        Bitmap retbitmap = null;
        PageDetail pageDetail = sb.findPageDetailByPageRawId(rawpageId);
        // Returns null when the repository has no detail for the raw page id.
        if (pageDetail != null) {
            int page = pageDetail.info.page;
            BookInfo bookInfo = GlobalObj.getInstance().mConnGetBooksRM.getBookInfoByPage(page);
            List<EntityWritePath> writePathList = pageDetail.paths;
            int retBitmapWidth = 720;
            // The height keeps the page's aspect ratio by dividing 720 by width/height. For
            // example, a 1000x1414 page gives 720 / 0.7072, which is about 1018 pixels.
            int retBitmapHeight = (int) (((float) retBitmapWidth) / (((int) bookInfo.getPageWidth()) / ((float) bookInfo.getPageHeight())));
            Rect maxRect = new Rect(0, 0, (int) bookInfo.getPageWidth(), (int) bookInfo.getPageHeight());
            Bitmap bitmap = null;
            // Stroke widths are scaled by the 720-pixel output width over the device screen width,
            // giving about 0.667 on a 1080-pixel-wide screen.
            float scaleFactor = (float) retBitmapWidth / (float) Resources.getSystem().getDisplayMetrics().widthPixels;

            Paint paint = new Paint();
            paint.setStyle(Paint.Style.STROKE);
            paint.setAntiAlias(true);  // Anti-aliasing for smoother edges
            paint.setDither(true);
            paint.setStrokeCap(Paint.Cap.ROUND);
            bitmap = Bitmap.createBitmap(retBitmapWidth, retBitmapHeight, Bitmap.Config.ARGB_8888); // Transparent background
            Canvas canvas = new Canvas(bitmap);
            // Board books get no background, so the ARGB bitmap stays transparent behind the
            // strokes. Other books get the notebook image stretched over the whole bitmap.
            if(!bookInfo.isBoard())
            {
                Bitmap defaultBackground = BitmapFactory.decodeResource(AppController.getInstance().getResources(), R.mipmap.notebk1420small);
                canvas.drawBitmap(defaultBackground,new Rect(0,0,defaultBackground.getWidth(),defaultBackground.getHeight()),new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), null);
            }
            Rect bitmapRect = new Rect(0, 0, retBitmapWidth, retBitmapHeight);

            for (int j = 0; j < writePathList.size(); j++) {
                EntityWritePath elesub = writePathList.get(j);
                // Each stroke sets its own width, taken from its stored level through GlobalObj,
                // and its own parsed color on the shared Paint before it is drawn.
                paint.setStrokeWidth(GlobalObj.getInstance().lineWidthByLevel(elesub.lineWidth) * scaleFactor);
                paint.setColor(Color.parseColor(elesub.lineColor));
                // Page width and height are passed as both the source and target sizes, so the
                // path stays in page units and drawPathFitted does all the scaling.
                elesub.buildBezierPath((int) bookInfo.getPageWidth(), (int) bookInfo.getPageHeight(), (int) bookInfo.getPageWidth(), (int) bookInfo.getPageHeight());

                drawPathFitted(canvas,elesub.fullPath,bitmapRect,paint,maxRect);
            }
            retbitmap = bitmap;
        }
        return retbitmap;
    }
}
