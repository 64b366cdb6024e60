package com.galvero.pen.mod;

import android.graphics.Path;

import com.galvero.structure.AFDot;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the filled outline of a pen stroke from its dots. The centre line is streamlined, the
 * width at each point follows the dot's pressure (reserved1) through size and thinning, the
 * outline is thinned out by smoothing, and the ends are round, or pointed over taperend. A stroke
 * whose last dot is a pen-up (type 2) is complete and ends exactly on that dot.
 *
 * getStrokePoints returns the outline as a closed polygon of [x, y] points, in the dots' units;
 * buildPath turns it into a smooth closed Path.
 */
public class AFStrokeBuilder {
    private static final int PEN_UP = 2;
    /** Points per half turn of a round end. */
    private static final int CAP_STEPS = 13;

    private AFStrokeOptions options = new AFStrokeOptions();

    public AFStrokeBuilder() {
    }

    public void setOptions(AFStrokeOptions options) {
        this.options = options == null ? new AFStrokeOptions() : options;
    }

    /** A centre-line point after streamlining. */
    private static class StrokePoint {
        double[] point;
        double pressure;
        /** Unit vector from this point back to the previous one. */
        double[] vector;
        double runningLength;
    }

    /**
     * The outline polygon of the stroke, or null when there are no dots or the size is not
     * positive.
     */
    public ArrayList<ArrayList<Double>> getStrokePoints(ArrayList<AFDot> dots) {
        if (dots == null || dots.isEmpty() || !(options.size > 0)) {
            return null;
        }
        boolean complete = dots.get(dots.size() - 1).type == PEN_UP;
        List<StrokePoint> centre = streamline(dots, complete);
        List<double[]> outline = outline(centre, complete);
        if (outline.isEmpty()) {
            return null;
        }
        ArrayList<ArrayList<Double>> result = new ArrayList<>(outline.size());
        for (double[] p : outline) {
            ArrayList<Double> xy = new ArrayList<>(2);
            xy.add(p[0]);
            xy.add(p[1]);
            result.add(xy);
        }
        return result;
    }

    public Path buildPath(ArrayList<ArrayList<Double>> points) {
        return buildPath(points, 1f);
    }

    /**
     * A closed path through the outline points: quadratic curves through the midpoints of
     * neighbouring points, each bent toward the point between them. weight scales the
     * coordinates (1 keeps them).
     */
    public Path buildPath(ArrayList<ArrayList<Double>> points, float weight) {
        Path path = new Path();
        if (points == null || points.isEmpty()) {
            return path;
        }
        int n = points.size();
        if (n < 3) {
            path.moveTo(x(points, 0, weight), y(points, 0, weight));
            for (int i = 1; i < n; i++) {
                path.lineTo(x(points, i, weight), y(points, i, weight));
            }
            path.close();
            return path;
        }
        path.moveTo((x(points, 0, weight) + x(points, 1, weight)) / 2f,
                (y(points, 0, weight) + y(points, 1, weight)) / 2f);
        for (int i = 1; i <= n; i++) {
            int cur = i % n;
            int next = (i + 1) % n;
            float cx = x(points, cur, weight);
            float cy = y(points, cur, weight);
            path.quadTo(cx, cy, (cx + x(points, next, weight)) / 2f, (cy + y(points, next, weight)) / 2f);
        }
        path.close();
        return path;
    }

    private static float x(ArrayList<ArrayList<Double>> pts, int i, float weight) {
        return (float) (pts.get(i).get(0) * weight);
    }

    private static float y(ArrayList<ArrayList<Double>> pts, int i, float weight) {
        return (float) (pts.get(i).get(1) * weight);
    }

    /**
     * Pressure of a dot as 0..1. The sensor reads about 750 at the lightest touch, 952 at a normal
     * one and 970 at the hardest; 0 means no reading and counts as normal.
     */
    static double pressureOf(AFDot dot) {
        double value = dot.reserved1;
        if (value == 0) {
            return 0.5;
        }
        double rs;
        if (value < 952) {
            rs = (value - 750) / (952 - 750) * 0.5;
        } else if (value < 963) {
            rs = 0.5 + (value - 952) / (963 - 952) * 0.25;
        } else {
            rs = 0.75 + (value - 963) / (970 - 963) * 0.25;
        }
        return Math.max(0, Math.min(1, rs));
    }

    /**
     * The centre line: each dot pulled toward the previous point by streamline, repeated points
     * dropped, and the first points skipped until the line is one size long (unless they are all
     * there is).
     */
    private List<StrokePoint> streamline(ArrayList<AFDot> dots, boolean complete) {
        double streamline = clamp01(options.streamline);
        double t = 0.15 + (1 - streamline) * 0.85;
        double size = options.size;

        List<double[]> input = new ArrayList<>();
        List<Double> pressures = new ArrayList<>();
        for (AFDot dot : dots) {
            input.add(new double[]{dot.X, dot.Y});
            pressures.add(pressureOf(dot));
        }
        if (input.size() == 1) {
            // a single dot still gets a point to draw around
            double[] p = input.get(0);
            input.add(new double[]{p[0] + 1, p[1] + 1});
            pressures.add(pressures.get(0));
        }

        List<StrokePoint> out = new ArrayList<>();
        StrokePoint first = new StrokePoint();
        first.point = input.get(0).clone();
        first.pressure = pressures.get(0);
        first.vector = new double[]{1, 1};
        first.runningLength = 0;
        out.add(first);

        StrokePoint prev = first;
        double runningLength = 0;
        boolean reachedMinimumLength = false;
        int max = input.size() - 1;
        for (int i = 1; i <= max; i++) {
            double[] target = input.get(i);
            double[] point = (complete && i == max) ? target.clone() : lrp(prev.point, target, t);
            if (point[0] == prev.point[0] && point[1] == prev.point[1]) {
                continue;
            }
            double distance = dist(point, prev.point);
            runningLength += distance;
            if (i < max && !reachedMinimumLength) {
                if (runningLength < size) {
                    continue;
                }
                reachedMinimumLength = true;
            }
            StrokePoint sp = new StrokePoint();
            sp.point = point;
            sp.pressure = pressures.get(i);
            sp.vector = uni(sub(prev.point, point));
            sp.runningLength = runningLength;
            out.add(sp);
            prev = sp;
        }
        if (out.size() > 1) {
            first.vector = out.get(1).vector;
        }
        return out;
    }

    private double radius(double pressure) {
        double thinning = Math.max(-1, Math.min(1, options.thinning));
        if (thinning == 0) {
            return options.size / 2;
        }
        return options.size * (0.5 - thinning * (0.5 - pressure));
    }

    /**
     * The outline: points on the left of the centre line, the end cap, the right side back to
     * the start, and the start cap.
     */
    private List<double[]> outline(List<StrokePoint> pts, boolean complete) {
        List<double[]> result = new ArrayList<>();
        if (pts.isEmpty()) {
            return result;
        }
        double size = options.size;
        double minDistance = Math.pow(size * clamp01(options.smoothing), 2);
        double taperEnd = complete ? Math.max(0, options.taperend) * size : 0;
        double totalLength = pts.get(pts.size() - 1).runningLength;

        double[] firstPoint = pts.get(0).point;
        if (pts.size() == 1) {
            // a dot: a full circle
            double r = Math.max(0.01, radius(pts.get(0).pressure));
            double[] start = new double[]{firstPoint[0] + r, firstPoint[1]};
            for (int k = 0; k < CAP_STEPS * 2; k++) {
                result.add(rotAround(start, firstPoint, Math.PI * k / CAP_STEPS));
            }
            return result;
        }

        List<double[]> left = new ArrayList<>();
        List<double[]> right = new ArrayList<>();

        // the starting pressure is an average of the first points, so a stroke does not begin
        // with a blot
        double prevPressure = pts.get(0).pressure;
        for (int i = 0; i < Math.min(10, pts.size()); i++) {
            prevPressure = (prevPressure + pts.get(i).pressure) / 2;
        }
        double r = radius(prevPressure);
        double[] prevVector = pts.get(0).vector;
        double[] pl = firstPoint;
        double[] pr = firstPoint;
        boolean prevSharp = false;
        int max = pts.size() - 1;

        for (int i = 0; i <= max; i++) {
            StrokePoint sp = pts.get(i);
            double[] point = sp.point;
            double[] vector = sp.vector;
            // points in the last few units add only noise to the end
            if (i < max && totalLength - sp.runningLength < 3) {
                continue;
            }
            r = radius(i == 0 ? prevPressure : sp.pressure);
            double remaining = totalLength - sp.runningLength;
            double te = taperEnd > 0 && remaining < taperEnd ? easeOutCubic(remaining / taperEnd) : 1;
            r = Math.max(0.01, r * te);

            double[] nextVector = (i < max ? pts.get(i + 1) : sp).vector;
            double nextDpr = i < max ? dpr(vector, nextVector) : 1;
            double prevDpr = dpr(vector, prevVector);
            boolean sharp = prevDpr < 0 && !prevSharp;
            boolean nextSharp = nextDpr < 0;

            if (sharp || nextSharp) {
                // the line turns back: go round the point in a half circle
                double[] offset = mul(per(prevVector), r);
                for (int k = 0; k <= CAP_STEPS; k++) {
                    double a = Math.PI * k / CAP_STEPS;
                    double[] tl = rotAround(sub(point, offset), point, a);
                    double[] tr = rotAround(add(point, offset), point, -a);
                    left.add(tl);
                    right.add(tr);
                    pl = tl;
                    pr = tr;
                }
                if (nextSharp) {
                    prevSharp = true;
                }
                prevVector = vector;
                continue;
            }
            prevSharp = false;

            if (i == max) {
                double[] offset = mul(per(vector), r);
                left.add(sub(point, offset));
                right.add(add(point, offset));
                continue;
            }

            double[] offset = mul(per(lrp(nextVector, vector, nextDpr)), r);
            double[] tl = sub(point, offset);
            if (i <= 1 || dist2(pl, tl) > minDistance) {
                left.add(tl);
                pl = tl;
            }
            double[] tr = add(point, offset);
            if (i <= 1 || dist2(pr, tr) > minDistance) {
                right.add(tr);
                pr = tr;
            }
            prevVector = vector;
        }

        if (left.isEmpty() || right.isEmpty()) {
            return result;
        }
        double[] lastPoint = pts.get(max).point;
        double[] lastVector = pts.get(max).vector;

        result.addAll(left);
        // end: round, or a point when tapered
        if (taperEnd > 0) {
            result.add(lastPoint.clone());
        } else {
            double[] front = sub(lastPoint, lastVector);
            result.addAll(arc(lastPoint, left.get(left.size() - 1), front));
        }
        for (int k = right.size() - 1; k >= 0; k--) {
            result.add(right.get(k));
        }
        // start: round
        double[] back = add(firstPoint, pts.get(0).vector);
        result.addAll(arc(firstPoint, right.get(0), back));
        return result;
    }

    /**
     * Points of the half circle about centre that starts at from and passes on the side of
     * toward, ends excluded.
     */
    private static List<double[]> arc(double[] centre, double[] from, double[] toward) {
        List<double[]> out = new ArrayList<>();
        double[] plus = rotAround(from, centre, Math.PI / 2);
        double[] minus = rotAround(from, centre, -Math.PI / 2);
        double sign = dist2(plus, toward) <= dist2(minus, toward) ? 1 : -1;
        for (int k = 1; k < CAP_STEPS; k++) {
            out.add(rotAround(from, centre, sign * Math.PI * k / CAP_STEPS));
        }
        return out;
    }

    private static double easeOutCubic(double t) {
        double u = t - 1;
        return u * u * u + 1;
    }

    private static double clamp01(double v) {
        return Math.max(0, Math.min(1, v));
    }

    private static double[] add(double[] a, double[] b) {
        return new double[]{a[0] + b[0], a[1] + b[1]};
    }

    private static double[] sub(double[] a, double[] b) {
        return new double[]{a[0] - b[0], a[1] - b[1]};
    }

    private static double[] mul(double[] a, double n) {
        return new double[]{a[0] * n, a[1] * n};
    }

    /** (x, y) turned a quarter: (y, -x). */
    private static double[] per(double[] a) {
        return new double[]{a[1], -a[0]};
    }

    private static double dpr(double[] a, double[] b) {
        return a[0] * b[0] + a[1] * b[1];
    }

    private static double dist(double[] a, double[] b) {
        return Math.hypot(a[0] - b[0], a[1] - b[1]);
    }

    private static double dist2(double[] a, double[] b) {
        double dx = a[0] - b[0];
        double dy = a[1] - b[1];
        return dx * dx + dy * dy;
    }

    private static double[] uni(double[] a) {
        double len = Math.hypot(a[0], a[1]);
        return len == 0 ? new double[]{0, 0} : new double[]{a[0] / len, a[1] / len};
    }

    /** a + (b - a) * t */
    private static double[] lrp(double[] a, double[] b, double t) {
        return new double[]{a[0] + (b[0] - a[0]) * t, a[1] + (b[1] - a[1]) * t};
    }

    private static double[] rotAround(double[] a, double[] c, double r) {
        double s = Math.sin(r);
        double co = Math.cos(r);
        double px = a[0] - c[0];
        double py = a[1] - c[1];
        return new double[]{px * co - py * s + c[0], px * s + py * co + c[1]};
    }
}
