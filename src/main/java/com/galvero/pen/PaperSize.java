package com.galvero.pen;

/**
 * Size of the pages pageFrom..pageTo of one book, in dots, with the book's number, flip mode and
 * origin offset.
 */
public class PaperSize {
    public int pageFrom;
    public int pageTo;
    public int width;
    public int height;
    public int bookNum;
    public int flipmode;
    public int offsetX;
    public int offsetY;
}
