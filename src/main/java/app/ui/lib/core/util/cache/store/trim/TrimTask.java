package app.ui.lib.core.util.cache.store.trim;

import android.annotation.SuppressLint;

import java.io.File;
import java.util.List;

@SuppressLint("CI_StaticFieldLeak")
public abstract class TrimTask {

  /** Task that does nothing. */
  public static final TrimTask NOOP = new NoopTrimTask();

  /** Task that trims the oldest entries of each named directory. */
  public static final TrimTask DIRECTORY_TRIMMER = new DirectoryTrimmer();

  /**
   * setup stores its arguments here for run to read; the shared instances keep whatever the last
   * setup gave.
   */
  public File        dir;
  public TrimContext context;
  public List<String> names;

  public void setup(TrimContext context, File directory, List<String> names) {
    this.context = context;
    this.dir = directory;
    this.names = names;
  }

  public abstract void run();
}
