/*
 * Event that pairs an integer code with a long delay, both stored unchanged.
 */
package app.wifi.scan.model;

public class CodeDelayEvent extends Event {

    public CodeDelayEvent(int code, long delay) {
        this.code = code;
        this.delay = delay;
    }

    public int code;
    public long delay;
}
