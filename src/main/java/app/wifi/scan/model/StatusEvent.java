/*
 * Empty class with no fields; it does not extend Event.
 */
package app.wifi.scan.model;

public class StatusEvent {

    public StatusEvent() {

    }
}
