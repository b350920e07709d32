/*
 * Builds a store with five dated entries under one named folder, an unnamed sibling folder and a
 * name that has no folder on disk. It runs the directory trimmer with keep set to two, then checks
 * what was deleted, what survived and what the listener heard.
 */
package app.ui.lib.core.util.cache.store.trim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The cache trimmer: keeps the newest entries of each named folder. */
public class DirectoryTrimmerTest {

    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void keepsTheNewestTwoOfFiveEntriesAndReportsTheOthers() throws Exception {
        File root = tmp.newFolder("store");
        File named = new File(root, "thumbs");
        long now = System.currentTimeMillis();
        // created out of age order, so the listing order is not the age order
        for (int i : new int[]{3, 1, 5, 2, 4}) {
            File entry = new File(named, "e" + i);
            assertTrue(entry.mkdirs());
            Files.write(new File(entry, "data").toPath(), new byte[16]);
            // Entry i is dated 10 - i minutes ago, so e1 is 9 minutes old and e5 is 5, which makes
            // e4 and e5 the newest two.
            assertTrue(entry.setLastModified(now - (10 - i) * 60_000L));
        }
        File other = new File(root, "other/e0");
        assertTrue(other.mkdirs());

        // Synchronized and sorted before the check, so neither the calling thread nor the order of
        // reports matters.
        List<String> reported = Collections.synchronizedList(new ArrayList<>());
        TrimContext.AppConfig config = new TrimContext.AppConfig();
        config.keep = 2;
        config.task = TrimTask.DIRECTORY_TRIMMER;
        config.listener = (name, trimmed) -> reported.add(name + "=" + trimmed);
        TrimContext context = new TrimContext(config);
        // The name missing has no folder on disk and must pass with no report.
        context.task.setup(context, root, Arrays.asList("thumbs", "missing"));
        context.task.run();

        assertFalse(new File(named, "e1").exists());
        assertFalse(new File(named, "e2").exists());
        assertFalse(new File(named, "e3").exists());
        assertTrue(new File(named, "e4/data").exists());
        assertTrue(new File(named, "e5/data").exists());
        assertTrue("folders not named are left alone", other.exists());
        Collections.sort(reported);
        assertEquals(Arrays.asList("e1=true", "e2=true", "e3=true"), reported);
    }
}
