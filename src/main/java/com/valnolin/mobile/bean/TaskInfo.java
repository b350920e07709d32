package com.valnolin.mobile.bean;

import android.graphics.drawable.Drawable;

/**
 * One app in the boost and ignore lists: its label, package, icon and whether its box is checked.
 */
public class TaskInfo {
    public String title;
    public String packageName;
    public Drawable icon;
    public boolean chceked;

    public TaskInfo(String title, String packageName, Drawable icon) {
        this.title = title;
        this.packageName = packageName;
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public String getPackageName() {
        return packageName;
    }

    public Drawable getIcon() {
        return icon;
    }

    public boolean isChceked() {
        return chceked;
    }

    public void setChceked(boolean chceked) {
        this.chceked = chceked;
    }
}
