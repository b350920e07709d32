/*
 * Event subclass with no fields; receivers can tell it apart only by its class.
 */
package app.wifi.scan.model;

public class ErrorEvent extends Event {

    public ErrorEvent() {

    }
}
