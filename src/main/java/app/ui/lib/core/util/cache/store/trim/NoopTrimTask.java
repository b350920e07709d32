/*
 * Trim task whose run does nothing; AppConfig uses it by default.
 */
package app.ui.lib.core.util.cache.store.trim;

public class NoopTrimTask extends TrimTask {

  @Override public void run() {
  }
}
