/*
 * Builds, at test time, the folder that CatalogServer serves in place of the catalog server's
 * /webdav/bookjson/ tree: the catalog zip (one entry, bookjson20220118lefaya.json, as ConnectUtil
 * extracts it) and resources/<name>.png covers. No binary is kept in the repository: the zip is made
 * from a catalog JSON file (by default the app's bundled src/main/res/raw/bookjson20220118lefaya.json)
 * and each cover is a small solid PNG written with javax.imageio.
 */
package com.cyvolin.standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

public final class CatalogFolder {
    /** ConnectUtil.REMOTE_JSON_NAME: the zip's name and, with ".json", the entry it extracts. */
    public static final String CATALOG_NAME = "bookjson20220118lefaya";
    public static final String ZIP_NAME = CATALOG_NAME + ".zip";
    public static final String ENTRY_NAME = CATALOG_NAME + ".json";
    public static final String RESOURCES = "resources";

    private CatalogFolder() {
    }

    /** The app's bundled catalog, under the project folder (surefire's basedir, else the working folder). */
    public static File bundledCatalog() {
        return new File(System.getProperty("basedir", "."), "src/main/res/raw/" + ENTRY_NAME);
    }

    /** Builds the folder from the bundled catalog, with a PNG for every cover name it lists. */
    public static File fromBundled(File folder) throws IOException {
        String json = new String(Files.readAllBytes(bundledCatalog().toPath()), StandardCharsets.UTF_8);
        return build(folder, json, coverNames(json));
    }

    /**
     * Writes {@code folder/bookjson20220118lefaya.zip} holding {@code catalogJson} and
     * {@code folder/resources/<name>.png} for each cover name. Returns the folder.
     */
    public static File build(File folder, String catalogJson, List<String> coverNames) throws IOException {
        File resources = new File(folder, RESOURCES);
        if (!resources.isDirectory() && !resources.mkdirs())
            throw new IOException("cannot create " + resources);
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(folder, ZIP_NAME)))) {
            zip.putNextEntry(new ZipEntry(ENTRY_NAME));
            zip.write(catalogJson.getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        for (String name : coverNames)
            writeCover(new File(resources, name + ".png"), name);
        return folder;
    }

    /** The distinct cover_background and thumbnail_cover names of a catalog, "blankbk" and empty left out. */
    public static List<String> coverNames(String catalogJson) {
        Set<String> names = new LinkedHashSet<>();
        JsonObject root = JsonParser.parseString(catalogJson).getAsJsonObject();
        for (JsonElement e : root.getAsJsonArray("books")) {
            JsonObject book = e.getAsJsonObject();
            for (String key : new String[]{"cover_background", "thumbnail_cover"}) {
                JsonElement v = book.get(key);
                if (v != null && !v.isJsonNull() && !v.getAsString().isEmpty() && !v.getAsString().equals("blankbk"))
                    names.add(v.getAsString());
            }
        }
        return new ArrayList<>(names);
    }

    /** A 120 x 160 PNG in one colour taken from the name, so different covers differ. */
    public static void writeCover(File file, String name) throws IOException {
        BufferedImage image = new BufferedImage(120, 160, BufferedImage.TYPE_INT_RGB);
        int rgb = 0x404040 | (name.hashCode() & 0xBFBFBF);
        for (int y = 0; y < image.getHeight(); y++)
            for (int x = 0; x < image.getWidth(); x++)
                image.setRGB(x, y, rgb);
        try (OutputStream out = new FileOutputStream(file)) {
            if (!ImageIO.write(image, "png", out))
                throw new IOException("no PNG writer");
        }
    }
}
