/*
 * A Parcelable type with no fields: writeToParcel writes nothing and CREATOR builds a new instance
 * without reading the Parcel, so a round trip gives back a fresh empty object.
 */
package com.selvibex.ggvoice.trtc.ui.room;

import android.os.Parcel;
import android.os.Parcelable;

public class RinUsers implements Parcelable {

    public static final Creator<RinUsers> CREATOR = new Creator<RinUsers>() {
        @Override
        public RinUsers createFromParcel(Parcel in) {
            return new RinUsers();
        }

        @Override
        public RinUsers[] newArray(int size) {
            // Returns an array of nulls of the requested size, as the Parcelable contract expects.
            return new RinUsers[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means no file descriptors are among the contents.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
