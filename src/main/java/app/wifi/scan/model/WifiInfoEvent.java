/*
 * Event that wraps one WifiInfo object in its public info field.
 */
package app.wifi.scan.model;

import android.net.wifi.WifiInfo;

public class WifiInfoEvent extends Event {

    public WifiInfoEvent(WifiInfo connectionInfo) {
        this.info = connectionInfo;
    }

    public WifiInfo info;
}
