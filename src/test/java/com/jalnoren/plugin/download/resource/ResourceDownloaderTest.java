/*
 * Covers ResourceDownloader's pack flow as the game calls it, reading the results from SpUtil
 * keys. "progress" reaches "100" when a download ends, and "unzip_Status" is "1" or "-1" after an
 * unzip. One test builds a zip in memory, downloads it and unzips it into a resource folder, and
 * another unzips with no pack and expects failure. A third pauses and restarts at once and checks
 * that the saved resource.zip matches the served bytes.
 */
package com.jalnoren.plugin.download.resource;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.jalnoren.app.App;
import com.jalnoren.stubserver.LocalServer;
import com.jalnoren.stubserver.VideoRoutes;
import com.jalnoren.utils.SpUtil;
import com.ralbetec.jalnoren.SplashActTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Random;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ResourceDownloaderTest {

    @Rule
    public LocalServer local = new LocalServer();

    @Test
    public void aResourcePackDownloadsFromTheServerAndUnzips() throws Exception {
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        // The zip has one entry, songs/readme.txt. Closing the stream writes the zip's end records
        // before toByteArray is called.
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("songs/readme.txt"));
            out.write("a song pack".getBytes(StandardCharsets.UTF_8));
            out.closeEntry();
        }
        // Returns the URL under which the pack is served.
        String url = VideoRoutes.serve(local.server).publishPack("songs", zip.toByteArray());
        File dir = new File(App.get().getFilesDir(), "packs");

        // as the game calls it: the pack's address, the folder, the kind of file
        ResourceDownloader.startDownload(url, dir.getPath(), ".zip");
        // Up to 300 rounds of 100 ms looper time plus 10 ms real sleep, until progress reads
        // "100".
        for (int i = 0; i < 300 && !"100".equals(SpUtil.getString("progress", "")); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        assertEquals("100", SpUtil.getString("progress", ""));

        // After the unzip, the entry must sit under resource/ in the folder and resource.zip must
        // be deleted.
        ResourceDownloader.unzipResource(dir.getPath());
        assertEquals("a song pack", new String(Files.readAllBytes(new File(dir, "resource/songs/readme.txt").toPath()), StandardCharsets.UTF_8));
        assertFalse(new File(dir, "resource.zip").exists());
        assertEquals("1", SpUtil.getString("unzip_Status", ""));
    }

    @Test
    public void aPackThatIsNotThereEndsTheUnzipAsFailed() throws Exception {
        File dir = new File(App.get().getFilesDir(), "packs");

        // the game asks to unzip a pack whose download did not finish
        ResourceDownloader.unzipResource(dir.getPath());
        // "-1" marks the failed unzip.
        assertEquals("-1", SpUtil.getString("unzip_Status", ""));
    }

    @Test
    public void aPackStartedRightAfterItsPauseDownloads() throws Exception {
        // Unlike the other two tests, this one starts the home page first.
        SplashActTest.startHome();
        byte[] pack = new byte[1 << 20];
        // Seeded random bytes mean the comparison below checks every byte and its order, not just
        // the length.
        new Random(40).nextBytes(pack);
        String url = VideoRoutes.serve(local.server).publishPack("songs", pack);
        File dir = new File(App.get().getFilesDir(), "packs");

        // the game pauses the pack and starts it again at once
        ResourceDownloader.startDownload(url, dir.getPath(), ".zip");
        // A pause and then a new start with no wait between them; the restarted download must
        // still reach 100.
        ResourceDownloader.pauseDownload();
        ResourceDownloader.startDownload(url, dir.getPath(), ".zip");
        for (int i = 0; i < 300 && !"100".equals(SpUtil.getString("progress", "")); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        assertEquals("100", SpUtil.getString("progress", ""));
        // The saved file must equal the served pack byte for byte.
        assertArrayEquals(pack, Files.readAllBytes(new File(dir, "resource.zip").toPath()));
    }
}
