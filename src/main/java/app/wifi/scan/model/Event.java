/*
 * Empty base class that many event types here extend, so they can be passed around as one type.
 */
package app.wifi.scan.model;

public class Event {
}
