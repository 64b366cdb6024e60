/*
 * Holds the result of one recognized ink line: its line number, raw bounding area, language,
 * recognized text and a processed flag.
 */
package com.cyvolin.afpendemointernal.recogutil;

import android.graphics.RectF;

public class MLDINKLineResult {

    public boolean bProcessed;
    public int lineNum;
    public RectF rawArea;
    public int lang;
    public String recogResultString;

}
