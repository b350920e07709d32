/*
 * Pairs an int title and an int icon with a long junkSize; the only constructor sets all three, so
 * there is no no-argument form.
 */
package com.valnolin.mobile.bean;

import java.io.Serializable;

public class WXJunkTypeBean implements Serializable {
    public int title;
    public long junkSize;
    public int icon;

    public WXJunkTypeBean(int title, long junkSize, int icon) {
        this.title = title;
        this.junkSize = junkSize;
        this.icon = icon;
    }

    @Override
    public String toString() {
        return "WXJunkTypeBean{" +
                "title='" + title + '\'' +
                ", junkSize=" + junkSize +
                ", icon=" + icon +
                '}';
    }
}
