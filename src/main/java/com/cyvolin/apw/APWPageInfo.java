/*
 * Holds one page's parsed data: frames, shapes, images and actions, with their int offsets and
 * addresses. It also offers a hit test that rescales rectangle shapes by the first image's DPI
 * against baseDpi and checks them against a given rectangle.
 */
package com.cyvolin.apw;

import android.graphics.Point;
import android.graphics.Rect;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public class APWPageInfo {

    /**
     * Source-retention annotations that serve only as holders of int constants; they are not kept
     * at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface APWShapeType {
        int PenActionTypeNone = 0;
        int APWShapeTypeRect = 1;
        int APWShapeTypeMulti = 2;
        int APWShapeTypeOval = 3;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface APWActionTextProperty {
        int APWActionTextPropertyNone = 0;
        int APWActionTextPropertyNumber = 1;
        int APWActionTextPropertyEnglish = 2;
        int APWActionTextPropertyBlank = 3;
        int APWActionTextPropertyPath = 4;
        int APWActionTextPropertyMultitype = 5;
        int APWActionTextPropertyReserved1 = 6;
    }

    /**
     * Target resolution in intersectsShapes: shape corners are scaled by this value over the first
     * image's DPI.
     */
    static int baseDpi = 600;

    public int pageOffset;

/////////////////////////////////////////////////////////////////////////////////////////
////////////////////// Frame info ///////////////////////////////////////////////////////
    public int frameCnt; ///< the count of the frame.
    public int addrFrameInfo;
    public List<APWFrameInfo>  infoFrames;

    /////////////////////////////////////////////////////////////////////////////////////////
    ////////////////////// shape info ///////////////////////////////////////////////////////
    public List<APWShape> shapes; ///< shapes in page
    /////////////////////////////////////////////////////////////////////////////////////////
    ////////////////////// APWImage info ///////////////////////////////////////////////////////
    public List<APWImage> images; ///< Images in page.
    public int addrImgAction;
    public List<APWAction> actions;

    /**
     * Needs a non-null shapes list and at least one image, since images.get(0) alone sets the
     * scale.
     */
    boolean intersectsShapes(Rect BLERect){
        APWImage im = images.get(0);

        // Ratio of the image width to that width at baseDpi, truncated to int. For 1200 px at 300
        // dpi this is 1200 / 2400 = 0.5, so dividing the corners by it doubles them.
        float scale = (float) im.imgWPx / (int) ((float) im.imgWPx / im.imgDPI * baseDpi);
        for (int j = 0; j < shapes.size(); j++) {
            APWShape s = shapes.get(j);
            int shapeType = s.shapeType;
            // Only rectangle shapes are tested; their first two points are taken as the top-left
            // and bottom-right corners.
            if (shapeType == APWShapeType.APWShapeTypeRect) {
                Point a = s.points.get(0);
                Point b = s.points.get(1);
                Point aa = new Point((int) (a.x / scale), (int) (a.y / scale)); //left upper
                Point bb = new Point((int) (b.x / scale), (int) (b.y / scale));
                Rect r = new Rect(aa.x, aa.y, bb.x, bb.y);
                // Rect.intersect also shrinks r to the overlap, which matters nothing here because
                // r is local; the first overlap returns true.
                boolean intersects = r.intersect(BLERect);
                if(intersects) return true;
            }
        }
        return false;
    }
}
