package com.galvero.pen.mod;

/**
 * Shape of a pressure stroke outline built by AFStrokeBuilder.
 * <ul>
 * <li>size: the stroke's base width, in the dots' units;</li>
 * <li>thinning: how much pressure changes the width (0 = constant width, 1 = from nothing at no
 * pressure to twice the size at full pressure);</li>
 * <li>smoothing: how far apart outline points must be, as a share of the size (0 keeps every
 * point);</li>
 * <li>streamline: how strongly each dot is pulled toward the previous point (0 follows the dots,
 * near 1 is very smooth);</li>
 * <li>taperend: length of the narrowing at the end of a finished stroke, in multiples of the size
 * (0 = a round end).</li>
 * </ul>
 */
public class AFStrokeOptions {
    public double size = 16;
    public double thinning = 0.5;
    public double smoothing = 0.5;
    public double streamline = 0.5;
    public double taperend = 0;

    public AFStrokeOptions() {
    }
}
