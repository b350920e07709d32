/*
 * Event that wraps one WXFilePathEntity reference, which is stored as given and not copied.
 */
package app.wifi.scan.model;

import com.valnolin.mobile.bean.WXFilePathEntity;

public class FilePathEvent extends Event {

    public FilePathEvent(WXFilePathEntity entity) {
        this.entity = entity;
    }

    public WXFilePathEntity entity;

}
