/*
 * Holder pairing a list of Android Path objects with a readiness flag.
 */
package com.cyvolin.afpendemointernal.audioplayback;

import android.graphics.Path;

import java.util.ArrayList;
import java.util.List;

public class PathAnim {
    public boolean bReady=false;
    public List<Path> paths=new ArrayList<>();
}
