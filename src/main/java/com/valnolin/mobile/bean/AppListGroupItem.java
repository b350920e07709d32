/*
 * Holds a named group of AdInfo entries with a total size, a checked flag and a count, and carries
 * the group's summary across a Parcel through CREATOR and the Parcel constructor.
 */
package com.valnolin.mobile.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import ads.model.AdInfo;

/**
 * Only groupName, totalSize, checked and count cross a Parcel, so a read-back item starts with an
 * empty items list.
 */
public class AppListGroupItem implements Parcelable {
    public String groupName;
    public long totalSize;
    public boolean checked;
    public int count;
    public List<AdInfo> items = new ArrayList<AdInfo>();

    public AppListGroupItem() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(groupName);
        dest.writeLong(totalSize);
        // A boolean travels as one byte, 1 or 0, and is read back as true for any nonzero byte.
        dest.writeByte((byte) (checked ? 1 : 0));
        dest.writeInt(count);
    }

    public static final Creator<AppListGroupItem> CREATOR = new Creator() {
        @Override
        public AppListGroupItem createFromParcel(Parcel p) {
            return new AppListGroupItem(p);
        }

        @Override
        public AppListGroupItem[] newArray(int size) {
            return new AppListGroupItem[size];
        }
    };

    /**
     * Reads must follow writeToParcel's order of string, long, byte, int; swapping any two shifts
     * every later field.
     */
    public AppListGroupItem(Parcel p) {
        groupName = p.readString();
        totalSize = p.readLong();
        checked = p.readByte() != 0;
        count = p.readInt();
    }

}
