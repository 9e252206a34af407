import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// succeeded is static and never reset, so tests that follow a failure check files, not the last line.
class ZipExtractorTest {

    @TempDir
    Path tmp;

    @Test
    void extractsWhatZipCreatorMade() throws IOException {
        Path src = ZipCreatorTest.tree(tmp.resolve("src"));
        Path zip = tmp.resolve("out.zip");
        Path target = tmp.resolve("target");
        ZipCreator.main(new String[] {zip.toString(), "linux", src.toString()});

        ZipExtractor.main(new String[] {zip.toString(), target.toString()});

        Path copy = target.resolve(tmp.getRoot().relativize(src));
        assertArrayEquals(Files.readAllBytes(src.resolve("big.bin")), Files.readAllBytes(copy.resolve("big.bin")));
        assertEquals("small", Files.readString(copy.resolve("sub/deeper/small.txt")));
        assertTrue(Files.isDirectory(copy.resolve("empty")));
    }

    @Test
    void skipsEntryOutsideTarget() throws IOException {
        Path zip = tmp.resolve("evil.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip.toFile()))) {
            for (String name : new String[] {"../outside.txt", "dir/inside.txt"}) {
                out.putNextEntry(new ZipEntry(name));
                out.write(name.getBytes());
            }
        }
        Path target = tmp.resolve("target");

        ZipExtractor.main(new String[] {zip.toString(), target.toString()});

        assertFalse(Files.exists(tmp.resolve("outside.txt")));
        assertEquals("dir/inside.txt", Files.readString(target.resolve("dir/inside.txt")));
    }

    @Test
    void reportsUsageAndFailure() {
        String usage = Output.of(() -> ZipExtractor.main(new String[] {"only-one"}));
        assertTrue(usage.startsWith("Usage : java ZipExtractor"), usage);

        Path missing = tmp.resolve("missing.zip");
        String failure = Output.of(() -> ZipExtractor.main(new String[] {missing.toString(), tmp.toString()}));
        assertTrue(failure.endsWith("File Extraction Falied!!!\n"), failure);
    }
}
