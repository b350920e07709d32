/*
 * Copies a mutable AppConfig's settings into final fields, so later edits to that config don't
 * change a context already built.
 */
package app.ui.lib.core.util.cache.store.trim;

public class TrimContext {
  public final int         keep;
  public final TrimTask    task;
  public final TrimListener listener;

  public TrimContext(final AppConfig applicationConfig) {
    this.keep = applicationConfig.keep;
    this.task = applicationConfig.task;
    this.listener = applicationConfig.listener;
  }

  public static final class AppConfig {
    public int          keep;
    public TrimListener listener;
    /**
     * Left unset, a config yields a context that trims nothing.
     */
    public TrimTask     task = TrimTask.NOOP;
  }
}
