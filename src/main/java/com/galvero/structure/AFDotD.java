/*
 * Holds one pen dot in integer form and passes it through an Android Parcel. Besides X, Y and
 * page, it carries an error value, a type, a bad count, a flag, a pr value, high X/Y parts and a
 * single byte. writeToParcel and the CREATOR must keep the same field order, ten ints followed by
 * one byte, because reading is purely positional.
 */
package com.galvero.structure;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * TIP 좌표 구조체
 */
@SuppressWarnings("unused")
public class AFDotD implements Parcelable {

    public int timeframe;
    public int X;
    public int Y;
    public int page;
    public int err;
    public int type;
    public int badcount;
    public int istrue;

    public int pr;

    public int highX;
    public int highY;

    public byte lstbit;

    public AFDotD(int x, int y, int pageID, int err, int type, int badcount,
                int istrue, int pr, int ux, int uy, byte lstbit) {
        this.X = x;
        this.Y = y;
        this.page = pageID;
        this.err = err;
        this.type = type;
        this.badcount = badcount;
        this.istrue = istrue;
        this.pr = pr;
        // The ux and uy arguments are stored under the names highX and highY.
        this.highX = ux;
        this.highY = uy;
        this.lstbit = lstbit;
    }
    public AFDotD() {}

    /**
     * These accessors read and write the pr field, the same value the constructor receives as its
     * pr argument.
     */
    public int getFieldRv1() {
        return this.pr;
    }
    public void setFieldRv1(int rv1) {
        this.pr = rv1;
    }


    /***************************************
     * parcelable
     ****************************************/
    @Override
    public int describeContents() {     return 0;    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.X);
        dest.writeInt(this.Y);
        dest.writeInt(this.page);
        dest.writeInt(this.err);
        dest.writeInt(this.type);
        dest.writeInt(this.badcount);
        dest.writeInt(this.istrue);
        dest.writeInt(this.pr);
        dest.writeInt(this.highX);
        dest.writeInt(this.highY);
        // The byte is written last so that it lines up with readByte, the final read in
        // createFromParcel.
        dest.writeByte(this.lstbit);
    }
    public static final Creator<AFDotD> CREATOR = new Creator<AFDotD>() {
        @Override
        public AFDotD createFromParcel(Parcel dest) {
            // Builds the object through the empty constructor, then assigns each field in write
            // order. The timeframe field gets no value here and stays zero.
            AFDotD afdot = new AFDotD();
            afdot.X = dest.readInt();
            afdot.Y = dest.readInt();
            afdot.page = dest.readInt();
            afdot.err = dest.readInt();
            afdot.type = dest.readInt();
            afdot.badcount = dest.readInt();
            afdot.istrue = dest.readInt();
            afdot.pr = dest.readInt();
            afdot.highX = dest.readInt();
            afdot.highY = dest.readInt();
            afdot.lstbit = dest.readByte();
            return afdot;
        }
        @Override
        public AFDotD[] newArray(int size) {
            return new AFDotD[size];
        }
    };
}
