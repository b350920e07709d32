package ads.model;

import android.graphics.drawable.Drawable;

public class AdInfo {
    public long size;
    public String title, description, url;
    public boolean checked;
    public Drawable icon;
    public int type;
    /**
     * Arguments come in a different order from the fields: title first, size fourth, checked
     * last.
     */
    public AdInfo(String title, String description, Drawable icon, long size, int type, String url, boolean checked) {
        this.size = size;
        this.title = title;
        this.description = description;
        this.icon = icon;
        this.type = type;
        this.checked = checked;
        this.url = url;
    }
}
