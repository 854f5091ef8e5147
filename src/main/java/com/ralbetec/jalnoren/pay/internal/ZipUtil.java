/*
 * Packs a single file into a new zip archive whose only entry carries the source's bare file name.
 */
package com.ralbetec.jalnoren.pay.internal;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class ZipUtil {
    private ZipUtil() {
    }

    /** Writes zip with the one entry source. */
    public static void zipFile(File source, File zip) throws IOException {
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry(source.getName()));
            // The whole source is read into memory in one call; closing the stream at the end of
            // the try block finishes the archive.
            out.write(Files.readAllBytes(source.toPath()));
            out.closeEntry();
        }
    }
}
