/*
 * Event subclass with no fields; receivers can tell it apart only by its class.
 */
package app.wifi.scan.model;

public class ResetEvent extends Event {

    public ResetEvent() {

    }
}
