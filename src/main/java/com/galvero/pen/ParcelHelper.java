package com.galvero.pen;

import android.os.Parcel;
import android.os.Parcelable;

class ParcelHelper {
    /**
     * A separate instance made by a Parcel round trip. The Parcel is recycled even when reading
     * throws.
     */
    static <T> T copy(Parcelable input) {
        Parcel parcel = Parcel.obtain();
        try {
            parcel.writeParcelable(input, 0);
            parcel.setDataPosition(0);
            return parcel.readParcelable(input.getClass().getClassLoader());
        } finally {
            parcel.recycle();
        }
    }
}
