package ads.model;

import android.graphics.drawable.Drawable;

public class AdInfo {
    public long expiry;
    public String title, description, url;
    public boolean clickable;
    public Drawable icon;
    public int type;
    /**
     * Arguments come in a different order from the fields: title first, expiry fourth, clickable
     * last.
     */
    public AdInfo(String title, String description, Drawable icon, long expiry, int type, String url, boolean clickable) {
        this.expiry = expiry;
        this.title = title;
        this.description = description;
        this.icon = icon;
        this.type = type;
        this.clickable = clickable;
        this.url = url;
    }
}
