package com.cyvolin.handstroke;

/**
 * Options of a pressure stroke outline: base size, how much the points are streamlined, thinned
 * by pressure and smoothed, the taper at each end, whether pressure is simulated, and whether the
 * stroke is complete.
 */
public class StrokeOptions {
    public double size;
    public double thinning;
    public double smoothing;
    public double streamline;
    public double taperstart;
    public double taperend;
    public boolean simulatePressure;
    public boolean last;
}
