package app.ui.lib.core.util.cache.lock;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;

/**
 * An exclusive lock held on a lock file, e.g. "entry/update.lock", while an entry is changed.
 */
public class LockFile {
    public final File file;
    public final RandomAccessFile raf;
    public final FileChannel channel;
    public final FileLock lock;

    public LockFile(File file, RandomAccessFile raf, FileChannel channel, FileLock lock) {
        this.file = file;
        this.raf = raf;
        this.channel = channel;
        this.lock = lock;
    }

    /**
     * Creates the lock file if needed and locks it. Returns null when the file cannot be created
     * or another holder has the lock.
     */
    public static LockFile acquire(String path) {
        File file = new File(path);
        RandomAccessFile raf = null;
        try {
            raf = new RandomAccessFile(file, "rw");
            FileChannel channel = raf.getChannel();
            FileLock lock = channel.tryLock();
            if (lock == null) {
                raf.close();
                return null;
            }
            return new LockFile(file, raf, channel, lock);
        } catch (Exception e) {
            if (raf != null) {
                try {
                    raf.close();
                } catch (IOException ignored) {
                }
            }
            return null;
        }
    }

    public void release() {
        try {
            if (lock.isValid()) lock.release();
        } catch (IOException ignored) {
        }
        try {
            raf.close();
        } catch (IOException ignored) {
        }
    }
}
