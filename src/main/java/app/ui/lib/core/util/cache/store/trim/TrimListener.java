package app.ui.lib.core.util.cache.store.trim;

/**
 * Called once per deletion candidate, including entries left in place.
 */
public interface TrimListener {

  /**
   * This callback is invoked once the trimmer attempts to delete a file.
   * @param name name of the file that it tried to delete.
   * @param isTrimmed false if an error occurred while locking, otherwise true.
   */
  void onTrimmed(String name, boolean isTrimmed);
}
