package app.ui.lib.core.util.cache.lock;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;

/**
 * The lock readers take on "entry/select.lock"; held like LockFile.
 */
public class SelectLockFile extends LockFile {

    public SelectLockFile(File file, RandomAccessFile raf, FileChannel channel, FileLock lock) {
        super(file, raf, channel, lock);
    }

    /** Returns null when the lock file cannot be created or is held by another. */
    public static SelectLockFile acquire(String path) {
        LockFile lockFile = LockFile.acquire(path);
        if (lockFile == null) return null;
        return new SelectLockFile(lockFile.file, lockFile.raf, lockFile.channel, lockFile.lock);
    }
}
