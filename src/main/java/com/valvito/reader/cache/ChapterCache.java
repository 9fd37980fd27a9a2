/*
 * Singleton that stores chapter bodies as files and reads them back. saveChapter writes only the
 * body, so the title is not kept, and getChapter reads the whole file into a string. Both get the
 * path from FileUtils, so a load finds a saved chapter only when bookId, index and sourceType all
 * match.
 */
package com.valvito.reader.cache;

import com.valvito.reader.bean.ChapterRead;
import com.valvito.reader.utils.FileUtils;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Chapter text on disk, one file per book, chapter index and source (FileUtils.getChapterPath).
 */
public class ChapterCache {
    private static final ChapterCache instance = new ChapterCache();

    public static ChapterCache getInstance() {
        return instance;
    }

    public void saveChapter(String bookId, int index, String sourceType, ChapterRead.Chapter chapter) {
        FileUtils.writeText(FileUtils.getChapterFile(bookId, index, sourceType).getPath(), chapter.body, false);
    }

    /**
     * The saved text of the chapter, or null when it is not cached.
     */
    public String getChapter(String bookId, int index, String sourceType) {
        // A missing file gives null without opening anything, and a read error also gives null, so
        // callers treat both as a cache miss.
        if (!FileUtils.isChapterCached(bookId, index, sourceType)) {
            return null;
        }
        // Decoded as FileUtils.writeText encoded it, with the platform charset.
        try (InputStream in = new FileInputStream(FileUtils.getChapterPath(bookId, index, sourceType))) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // Reads in 8 KB blocks until read returns -1 at end of file, so a file of any length
            // is collected whole before decoding.
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray());
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
