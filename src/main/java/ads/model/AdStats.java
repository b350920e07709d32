/*
 * A mutable holder for one ad's show, click, close and request counts and times.
 */
package ads.model;

public class AdStats {
    public long firstShowTime;
    public long lastShowTime;
    public int showCount;

    public int clickCount;
    public long clickTime;

    public long closeTime;
    public long requestTime;
}
