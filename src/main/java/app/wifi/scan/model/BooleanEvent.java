/*
 * Event that carries a message text and a boolean flag, both stored as given.
 */
package app.wifi.scan.model;

public class BooleanEvent extends Event {

    public BooleanEvent(String message, boolean flag) {
        this.text = message;
        this.flag = flag;
    }

    public String text;
    public boolean flag;
}
