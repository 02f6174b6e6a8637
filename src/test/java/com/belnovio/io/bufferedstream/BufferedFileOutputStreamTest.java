/*
 * Writes fifty lines through a BufferedFileOutputStream into a temporary folder, then polls the
 * file until all fifty lines are there or five seconds pass, and checks the count and the first
 * line's text.
 */
package com.belnovio.io.bufferedstream;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class BufferedFileOutputStreamTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void writesEveryLineFlushedRightAfterStartAndWhileWriting() throws Exception {
        File file = new File(folder.getRoot(), "buffered.log");
        BufferedFileOutputStream stream = new BufferedFileOutputStream(file.getPath(), 1, 3600);
        for (int i = 0; i < 50; i++) {
            stream.write("line " + i + "\n");
        }
        long end = System.currentTimeMillis() + 5000;
        // The loop accepts a file that does not exist yet or is short, and stops at the deadline
        // so that a lost write fails the assertions below instead of hanging.
        while ((!file.exists() || Files.readAllLines(file.toPath()).size() < 50) && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        assertEquals(50, Files.readAllLines(file.toPath()).size());
        assertEquals("line 0", Files.readAllLines(file.toPath()).get(0));
    }
}
