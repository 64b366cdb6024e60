package com.cyvolin.util;

public class FStringUtil {

    /**
     * The part after the last '/', e.g. "/a/b/rec1.m4a" gives "rec1.m4a". A path without '/' is
     * returned whole.
     */
    public static String getFileNameFromPath(String path) {
        if (path == null)
            return null;
        return path.substring(path.lastIndexOf('/') + 1);
    }
}
