/*
 * Supplies the build timestamp string, in the yyyy-MM-dd_HH:mm:ss form that authWork parses.
 */
package com.galvero.pen;

public class ConstRuntime {
    public static String BUILD_TIME()
    {
        // BUILD_TIME_HERE
        return "2025-04-18_10:40:37";
    }
}
