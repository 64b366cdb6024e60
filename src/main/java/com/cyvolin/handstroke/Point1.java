package com.cyvolin.handstroke;

/**
 * A point given as plain x and y, as Vec's Point1 overloads read it.
 */
public class Point1 {
    public double x;
    public double y;
}
