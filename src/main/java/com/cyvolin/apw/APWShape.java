package com.cyvolin.apw;

import android.graphics.Point;

import java.util.List;

/**
 * A shape on an APW page: its type (APWPageInfo.APWShapeType) and its points in image pixels.
 */
public class APWShape {
    public int shapeType;
    public List<Point> points;
}
