/*
 * Holds one pen dot and lets Android components pass it to each other as a Parcelable. The dot has
 * float coordinates, a page, an event type, a count or offset value, and an optional book code and
 * size. The parcel constructor and writeToParcel must read and write the same nine fields in the
 * same order, because a Parcel stores only positions and no field names.
 */
package com.galvero.structure;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * TIP 좌표 구조체
 */
@SuppressWarnings("unused")
public class AFDot implements Parcelable {
    public int type;    //필기 시작/중간/끝 등의 이벤트 타입값.
    public float X;     //실제 좌표계의 X/Y값
    public float Y;     //실제 좌표계의 X/Y값
    public int page;

    public int reserved1;
    public int book_no;
    public int book_width;
    public int book_height;
    /**
     * Filled from the dataSize argument of the five-argument constructor, or from the dotcount
     * argument of the eight-argument one.
     */
    public int mOffset;

    public AFDot(float fPosX, float fPosY, int page, int type, int dataSize) {
        this.X = fPosX;
        this.Y = fPosY;
        this.page = page;
        this.type = type;
        this.mOffset = dataSize;
    }

    /**
     * The last three arguments go into book_no, book_width and book_height. The five-argument
     * constructor leaves those three fields at zero.
     */
    public AFDot(float fPosX, float fPosY, int page, int type, int dotcount, int bookcode, int bookw, int booky) {
        this.X = fPosX;
        this.Y = fPosY;
        this.page = page;
        this.type = type;
        this.mOffset = dotcount;
        this.book_no = bookcode;
        this.book_width = bookw;
        this.book_height = booky;
    }

    public AFDot() {    }

    /**
     * No constructor sets reserved1, so this returns zero unless the field was assigned directly
     * or read from a parcel.
     */
    public int getFieldRv1() {
        return this.reserved1;
    }

    /***************************************
     * parcelable
     ****************************************/
    protected AFDot(Parcel in) {
        type        = in.readInt();
        X           = in.readFloat();
        Y           = in.readFloat();
        page        = in.readInt();
        book_no     = in.readInt();
        book_width  = in.readInt();
        book_height = in.readInt();
        this.mOffset = in.readInt();
        this.reserved1 = in.readInt();
    }
    @Override
    public int describeContents() {     return 0;    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeFloat(X);
        dest.writeFloat(Y);
        dest.writeInt(page);
        dest.writeInt(book_no);
        dest.writeInt(book_width);
        dest.writeInt(book_height);
        dest.writeInt(this.mOffset);
        dest.writeInt(this.reserved1);
    }
    public static final Creator<AFDot> CREATOR = new Creator<AFDot>() {
        @Override
        public AFDot createFromParcel(Parcel in) {
            return new AFDot(in);
        }
        @Override
        public AFDot[] newArray(int size) {
            return new AFDot[size];
        }
    };
}
