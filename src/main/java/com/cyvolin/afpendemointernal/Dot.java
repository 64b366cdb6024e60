/*
 * A single pen dot made of X/Y coordinates, page number, dot type and timestamp, written to and
 * read from an Android Parcel so it can be sent in Intents and Bundles. Gson serializes page, type
 * and timestamp under the short names p, tp and t, while X and Y keep their field names.
 */
package com.cyvolin.afpendemointernal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Dot implements Parcelable {
    public int X = 0;
    public int Y = 0;

    @SerializedName("p")
    public int page;

    @SerializedName("tp")
    public int type;

    @SerializedName("t")
    public long timestamp;

    /**
     * The timestamp is not set here, so it stays 0 until assigned.
     */
    public Dot(int _X, int _Y, int _page, int _type) {
        X = _X;
        Y = _Y;
        page = _page;
        type = _type;
    }

    public Dot(Dot i) {

    }

    public Dot() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The write order X, Y, page, type, timestamp must match the read order in CREATOR
        // exactly, or fields are read into the wrong slots.
        parcel.writeInt(X);
        parcel.writeInt(Y);
        parcel.writeInt(page);
        parcel.writeInt(type);
        parcel.writeLong(timestamp);
    }

    public static final Creator<Dot> CREATOR = new Creator<Dot>() {

        @Override
        public Dot createFromParcel(Parcel in) {

            // The empty constructor is used, and then each field is filled in the same order
            // writeToParcel wrote it.
            Dot dot = new Dot();
            dot.X = in.readInt();
            dot.Y = in.readInt();
            dot.page = in.readInt();
            dot.type = in.readInt();
            dot.timestamp = in.readLong();

            return dot;
        }

        @Override
        public Dot[] newArray(int size) {
            return new Dot[size];
        }

    };
}
