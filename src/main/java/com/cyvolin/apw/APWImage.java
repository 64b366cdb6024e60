package com.cyvolin.apw;

/**
 * An image of an APW page: its width in pixels and its resolution in dots per inch.
 */
public class APWImage {
    public int imgWPx;
    public int imgDPI;
}
