/*
 * Holds one app's package name, label, icon, APK path and version data, and flattens it into a
 * Parcel that CREATOR turns back into an App.
 */
package com.valnolin.mobile.database;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;

public class App implements Parcelable {

    public String packageName;

    public String label;

    public Drawable icon;

    public String apkPath;

    public int versionCode;

    public String versionName;

    public App(){
    }

    /**
     * Fields are written in a fixed order that the Parcel constructor must read back in exactly
     * the same order. The icon must be a BitmapDrawable, since it is cast to one and only its
     * Bitmap is written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(packageName);
        dest.writeString(label);
        dest.writeString(apkPath);
        dest.writeInt(versionCode);
        dest.writeString(versionName);
        dest.writeParcelable(((BitmapDrawable) icon).getBitmap(), flags);
    }

    public App(Parcel in) {
        packageName = in.readString();
        label = in.readString();
        apkPath = in.readString();
        versionCode = in.readInt();
        versionName = in.readString();
        // Reads the Bitmap last, matching the write order, and wraps it in a new BitmapDrawable.
        icon = new BitmapDrawable(in.<Bitmap>readParcelable(Bitmap.class.getClassLoader()));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<App> CREATOR = new Parcelable.Creator() {

                public App createFromParcel(Parcel in) {
                    return new App(in);
                }

                public App[] newArray(int size) {
                    return new App[size];
                }
            };

}
