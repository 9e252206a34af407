import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.TreeMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// succeeded is static and never reset, so tests that follow a failure check files, not the last line.
class ZipCreatorTest {

    @TempDir
    Path tmp;

    static Map<String, byte[]> entries(Path zip) throws IOException {
        Map<String, byte[]> entries = new TreeMap<>();
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zip.toFile()))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; )
                entries.put(e.getName(), in.readAllBytes());
        }
        return entries;
    }

    /* A tree with nested folders, a file spanning several 1024-byte reads and an empty folder. */
    static Path tree(Path dir) throws IOException {
        byte[] big = new byte[2500];
        for (int i = 0; i < big.length; i++)
            big[i] = (byte) i;
        Files.createDirectories(dir.resolve("sub/deeper"));
        Files.createDirectories(dir.resolve("empty"));
        Files.write(dir.resolve("big.bin"), big);
        Files.writeString(dir.resolve("sub/deeper/small.txt"), "small");
        return dir.toRealPath();
    }

    @Test
    void zipsEveryFileAndTheEmptyFolder() throws IOException {
        Path src = tree(tmp.resolve("src"));
        Path zip = tmp.resolve("out.zip");

        ZipCreator.main(new String[] {zip.toString(), "linux", src.toString()});

        Map<String, byte[]> entries = entries(zip);
        assertEquals(3, entries.size(), entries.keySet().toString());
        assertArrayEquals(Files.readAllBytes(src.resolve("big.bin")), entries.get(src + "/big.bin"));
        assertArrayEquals("small".getBytes(), entries.get(src + "/sub/deeper/small.txt"));
        assertArrayEquals(new byte[0], entries.get(src + "/empty/"));
    }

    @Test
    void windowsLeavesOutTextUpToFirstColon() throws IOException {
        Path src = tmp.resolve("c:");
        Files.createDirectories(src.resolve("vss/empty"));
        Files.writeString(src.resolve("vss/a.txt"), "a");
        Path zip = tmp.resolve("out.zip");

        ZipCreator.main(new String[] {zip.toString(), "Windows", src.toString()});

        assertEquals("[/vss/a.txt, /vss/empty/]", entries(zip).keySet().toString());
    }

    @Test
    void sourceThatIsNotADirectoryFails() throws IOException {
        Path file = Files.writeString(tmp.resolve("plain.txt"), "x");

        String out = Output.of(() -> ZipCreator.main(new String[] {tmp.resolve("out.zip").toString(), "linux", file.toString()}));

        assertTrue(out.endsWith("Zip File Creation Failed\n"), out);
    }

    @Test
    void tooFewArgumentsPrintUsage() {
        Path zip = tmp.resolve("out.zip");

        String out = Output.of(() -> ZipCreator.main(new String[] {zip.toString(), "linux"}));

        assertTrue(out.startsWith("Usage : java ZipCreator"), out);
        assertFalse(Files.exists(zip));
    }
}
