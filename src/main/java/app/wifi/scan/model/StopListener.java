/*
 * Empty class with no fields or methods; it implements no listener interface.
 */
package app.wifi.scan.model;

public class StopListener {

    public StopListener() {

    }
}
