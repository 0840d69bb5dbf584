/*
 * Parcelable carrier of one place name, so lists of places can travel as intent extras.
 * writeToParcel and the Parcel constructor must write and read the same fields in the same order;
 * any new field must be added to both.
 */
package com.alnovex.emvenue.holder;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A place the device was seen at, passed to the transport screens.
 */
public class EmvenueSightedPlaces implements Parcelable {
    private String place_name;

    public EmvenueSightedPlaces() {
    }

    protected EmvenueSightedPlaces(Parcel in) {
        place_name = in.readString();
    }

    public String getPlace_name() { return place_name; }
    public void setPlace_name(String place_name) { this.place_name = place_name; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(place_name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this static CREATOR to rebuild instances, for example in
     * getParcelableArrayListExtra on the transport screen.
     */
    public static final Creator<EmvenueSightedPlaces> CREATOR = new Creator<EmvenueSightedPlaces>() {
        @Override
        public EmvenueSightedPlaces createFromParcel(Parcel in) {
            return new EmvenueSightedPlaces(in);
        }

        @Override
        public EmvenueSightedPlaces[] newArray(int size) {
            return new EmvenueSightedPlaces[size];
        }
    };
}
