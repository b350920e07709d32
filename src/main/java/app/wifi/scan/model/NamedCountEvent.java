/*
 * Plain holder that pairs a name with a count; it does not extend Event.
 */
package app.wifi.scan.model;

public class NamedCountEvent {
    public String name;
    public int count;

    public NamedCountEvent(String name, int count) {
        this.name = name;
        this.count = count;
    }
}
