/*
 * Provides 2D vector math on ArrayList<Double> pairs, with index 0 as x and index 1 as y, plus
 * overloads that take a Point1 as the second operand. Each method reads only the first two
 * entries. Every list-returning method builds a fresh list, while neg negates its argument in
 * place, so callers sharing that list see the change.
 */
package com.cyvolin.handstroke;

import java.util.ArrayList;

public class Vec {
    /**
     * Linear interpolation A + (B − A)·t; A=(0,0), B=(4,2), t=0.5 gives (2,1), and t outside 0..1
     * extrapolates.
     */
    static public ArrayList<Double> lrp(ArrayList<Double> A, ArrayList<Double> B, double t) {
        return Vec.add(A, Vec.mul(Vec.vec(A, B), t));
    }

    static public ArrayList<Double> vec(ArrayList<Double> A, ArrayList<Double> B) {

        ArrayList<Double> temp = new ArrayList<>();
        temp.add(B.get(0) - A.get(0));
        temp.add(B.get(1) - A.get(1));

        return temp;
    }

    /**
     * Same interpolation, with B read from the Point1 x and y fields.
     */
    static public ArrayList<Double> lrp(ArrayList<Double> A, final Point1 B, double t) {
        return Vec.add(A, Vec.mul(Vec.vec(A, B), t));
    }

    static public ArrayList<Double> vec(ArrayList<Double> A, final Point1 B) {

        ArrayList<Double> temp = new ArrayList<>();
        temp.add(B.x - A.get(0));
        temp.add(B.y - A.get(1));

        return temp;
    }

    static public ArrayList<Double> add(ArrayList<Double> A, ArrayList<Double> B) {

        ArrayList<Double> temp = new ArrayList<>();
        temp.add(A.get(0) + B.get(0));
        temp.add(A.get(1) + B.get(1));

        return temp;
    }

    /**
     * True when isLeft is positive; for p1=(0,0), pc=(1,0), p2=(0,1), isLeft is 1, so this returns
     * true.
     */
    static public boolean clockwise(ArrayList<Double> p1, ArrayList<Double> pc, ArrayList<Double> p2) {
        return isLeft(p1, pc, p2) > 0;
    }

    static public double dist(ArrayList<Double> A, ArrayList<Double> B) {
        return Math.hypot(A.get(1) - B.get(1), A.get(0) - B.get(0));
    }

    /**
     * Squared distance, which skips the square root when distances are only being compared.
     */
    static public Double dist2(ArrayList<Double> A, ArrayList<Double> B) {
        return Vec.len2(Vec.sub(A, B));
    }

    static public ArrayList<Double> div(ArrayList<Double> A, double n) {
        ArrayList<Double> temp = new ArrayList<>();
        temp.add(A.get(0) / n);
        temp.add(A.get(1) / n);
        return temp;
    }

    static public Double dpr(ArrayList<Double> A, ArrayList<Double> B) {
        return (A.get(0) * B.get(0) + A.get(1) * B.get(1));
    }

    /**
     * Compares with Double.equals, so values must match exactly, and 0.0 and -0.0 count as
     * different.
     */
    static public boolean isEqual(ArrayList<Double> a, ArrayList<Double> b) {
        return a.get(0).equals(b.get(0)) && a.get(1).equals(b.get(1));
    }

    /**
     * Cross product of (pc − p1) and (p2 − p1); its sign tells which side of the line through p1
     * and p2 pc lies on, and zero means collinear.
     */
    static public Double isLeft(ArrayList<Double> p1, ArrayList<Double> pc, ArrayList<Double> p2) {
        return ((pc.get(0) - p1.get(0)) * (p2.get(1) - p1.get(1)) - (p2.get(0) - p1.get(0)) * (pc.get(1) - p1.get(1)));
    }

    static public Double len(ArrayList<Double> A) {
        return Math.hypot(A.get(0), A.get(1));
    }

    static public Double len2(ArrayList<Double> A) {
        return (A.get(0) * A.get(0) + A.get(1) * A.get(1));
    }

    static public ArrayList<Double> med(ArrayList<Double> A, ArrayList<Double> B) {
        return Vec.mul(Vec.add(A, B), 0.5);
    }

    static public ArrayList<Double> mul(ArrayList<Double> A, double n) {

        ArrayList<Double> temp = new ArrayList<>();
        temp.add(A.get(0) * n);
        temp.add(A.get(1) * n);

        return temp;
    }

    static public void neg(ArrayList<Double> A) {
        A.set(0, -A.get(0));
        A.set(1, -A.get(1));
    }

    /**
     * Turns (x, y) into (y, −x), a quarter turn; (1,0) becomes (0,−1).
     */
    static public ArrayList<Double> per(ArrayList<Double> A) {
        ArrayList<Double> temp = new ArrayList<>();
        double a = A.get(0);
        temp.add(A.get(1));
        temp.add(-a);
        return temp;

    }

    /**
     * Rotates A about C by r radians, counterclockwise in a y-up frame; A=(1,0), C=(0,0), r=π/2
     * gives about (0,1).
     */
    static public ArrayList<Double> rotAround(ArrayList<Double> A, ArrayList<Double> C, double r) {
        double s = Math.sin(r);
        double c = Math.cos(r);
        double px = A.get(0) - C.get(0);
        double py = A.get(1) - C.get(1);
        double nx = px * c - py * s;
        double ny = px * s + py * c;

        ArrayList<Double> ret = new ArrayList<>();
        ret.add(nx + C.get(0));
        ret.add(ny + C.get(1));
        return ret;
    }


    static public ArrayList<Double> sub(ArrayList<Double> A, ArrayList<Double> B) {
        ArrayList<Double> temp = new ArrayList<>();
        temp.add(A.get(0) - B.get(0));
        temp.add(A.get(1) - B.get(1));
        return temp;
    }

    /**
     * Divides by the length, so a zero vector yields NaN components.
     */
    static public ArrayList<Double> uni(ArrayList<Double> A) {
        return Vec.div(A, Vec.len(A));
    }
}
