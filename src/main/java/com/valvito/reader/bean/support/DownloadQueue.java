/*
 * Serializable request holder: chapters holds the whole catalog, and start and end select a range
 * within it. For example, start 0 and end 10 covers chapters 0 to 9.
 */
package com.valvito.reader.bean.support;

import com.valvito.reader.bean.BookMixAToc;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A download request for chapters start (inclusive) to end (exclusive) of a book.
 */
public class DownloadQueue implements Serializable {
    public String bookId;
    public List<BookMixAToc.mixToc.Chapters> chapters;
    public int start;
    public int end;
    public String bookSource;

    /**
     * chapters must not be null, because the ArrayList copy constructor throws on null.
     */
    public DownloadQueue(String bookId, List<BookMixAToc.mixToc.Chapters> chapters, int start, int end, String bookSource) {
        this.bookId = bookId;
        // A copy, because the reader refills its own list when the catalog reloads.
        this.chapters = new ArrayList<>(chapters);
        this.start = start;
        this.end = end;
        this.bookSource = bookSource;
    }
}
