/*
 * Unpacks a zip archive held in memory into a destination folder, creating the folder if needed.
 * unzip walks the entries in order and hands each file entry to extractFile, which copies the
 * current entry's bytes. Entries for macOS metadata, and entries whose path resolves outside the
 * destination, are skipped.
 */
package com.cyvolin.afpendemointernal.util;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipUtils {

    /**
     * Copies until the stream reports the end of the current entry and overwrites any existing
     * file. The parent folder must already exist; otherwise FileOutputStream throws.
     */
    private static void extractFile(ZipInputStream zipInputStream, String filePath) throws IOException {
        try (FileOutputStream fileOutputStream = new FileOutputStream(filePath)) {
            byte[] buffer = new byte[1024];
            for (int len; (len = zipInputStream.read(buffer)) > 0; ) {
                fileOutputStream.write(buffer, 0, len);
            }
        }
    }

    public static void unzip(byte[] zipData, String destFolderPath) throws IOException {
        File destFolder = new File(destFolderPath);
        if (!destFolder.exists()) {
            destFolder.mkdirs();
        }
        try (ZipInputStream zipInputStream = new ZipInputStream(new ByteArrayInputStream(zipData))) {
            ZipEntry zipEntry;
            while ((zipEntry = zipInputStream.getNextEntry()) != null) {
                String entryFilePath = destFolderPath + File.separator + zipEntry.getName();
                // Skips any name that begins with __MACOSX, and a .DS_Store only at the top level.
                // For example, sub/.DS_Store does not match and is extracted.
                if(zipEntry.getName().startsWith("__MACOSX") || zipEntry.getName().equals(".DS_Store")){
                    continue;
                }
                // Skip entries that would resolve outside the destination folder
                if (!new File(entryFilePath).getCanonicalPath().startsWith(destFolder.getCanonicalPath() + File.separator)) {
                    // For example, an entry named ../x resolves to the destination's parent and is
                    // skipped. Appending the separator also rejects a sibling folder whose name
                    // merely begins with the destination's name.
                    continue;
                }
                // ZipEntry treats a name that ends in "/" as a directory.
                if (zipEntry.isDirectory()) {
                    // Create directory if it's a folder entry
                    File folder = new File(entryFilePath);
                    folder.mkdirs();
                } else {
                    // Extract file if it's a file entry
                    extractFile(zipInputStream, entryFilePath);
                }
                zipInputStream.closeEntry();
            }
        }
    }
}
