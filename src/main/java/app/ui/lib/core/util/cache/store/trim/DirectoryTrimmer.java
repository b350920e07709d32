/*
 * Deletes the entries that sort first under FileAgeComparator in each named subdirectory of dir,
 * so that at most context.keep remain, and reports each attempt to the context's listener. run
 * reads the fields that setup stores, so setup must come first. An entry is deleted only while
 * both its update lock and its select lock are held.
 */
package app.ui.lib.core.util.cache.store.trim;

import app.base.util.io.FileDeleter;
import app.ui.lib.core.util.cache.lock.LockFile;
import app.ui.lib.core.util.cache.lock.SelectLockFile;
import app.ui.lib.core.util.cache.sort.FileAgeComparator;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class DirectoryTrimmer extends TrimTask {

  @Override public void setup(TrimContext context, File directory, List<String> names) {
    this.context = context;
    this.dir = directory;
    this.names = names;
  }

  @Override public void run() {
    for (String name : names) {
      List<File> files = null;
      File file = new File(dir, name);
      if (file.exists() && file.isDirectory()) {
        files = Arrays.asList(file.listFiles());
        Collections.sort(files, new FileAgeComparator());
      }
      // Names that are missing, aren't directories, or hold no more than keep entries are skipped;
      // with 5 entries and keep 2, the first 3 are deleted.
      if (files != null && files.size() > context.keep) {
        for (File entry : files.subList(0, files.size() - context.keep)) {
          String path = entry.getAbsolutePath();
          boolean result;
          try {
            LockFile updateLock = LockFile.acquire(path + File.separator + "update.lock");
            // A null update lock skips deletion but still reports true.
            result = true;
            if (updateLock != null) {
              try {
                SelectLockFile selectLock = SelectLockFile.acquire(path + File.separator + "select.lock");
                try {
                  // Delete failures are swallowed, so the select lock is still released and true
                  // is reported.
                  FileDeleter.delete(new File(path));
                } catch (Throwable ignored) {
                }
                selectLock.release();
              } finally {
                updateLock.release();
              }
            }
          } catch (Throwable ignored) {
            result = false;
          }
          TrimListener listener = context.listener;
          if (listener != null) {
            listener.onTrimmed(entry.getName(), result);
          }
        }
      }
    }
  }
}
