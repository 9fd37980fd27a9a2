/*
 * Exercises the shelf and the reading history through their manager and database helpers: shelf
 * entries are keyed by id and source together, can be put on top, marked as opened and removed,
 * and the history drops a save that repeats its newest entry. The book helper here is also used by
 * the screen tests to shelve books before launch.
 */
package com.valvito.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.valvito.reader.bean.Recommend;
import com.valvito.reader.db.BookshelfDatabaseHelper;
import com.valvito.reader.db.ReadHistoryDatabaseHelper;
import com.valvito.reader.manager.BookshelfManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShelfAndHistoryTest {

    /**
     * A minimal book: id, source and a title built from the id, which is what the shelf rows show.
     */
    static Recommend.RecommendBooks book(String id, String source) {
        Recommend.RecommendBooks book = new Recommend.RecommendBooks();
        book._id = id;
        book.title = "Title " + id;
        book.bookSource = source;
        return book;
    }

    @Test
    public void shelfAddsListsTopsAndRemovesBySource() {
        BookshelfManager shelf = BookshelfManager.getInstance();
        shelf.addBook(book("b1", "zhuishu"));
        shelf.addBook(book("b2", "79xs.com"));
        assertTrue(shelf.isOnShelf("b1", "zhuishu"));
        // The same id under another source is not on the shelf.
        assertFalse(shelf.isOnShelf("b1", "79xs.com"));

        BookshelfDatabaseHelper db = new BookshelfDatabaseHelper(RuntimeEnvironment.getApplication());
        // The helper reads the store the manager writes; only b2 is put on top, and only b2 comes
        // back with isTop set.
        db.setTop("b2", true);
        List<Recommend.RecommendBooks> books = db.getBooks();
        assertEquals(2, books.size());
        for (Recommend.RecommendBooks b : books) {
            assertEquals(b._id.equals("b2"), b.isTop);
        }

        // Opening b1 stamps its recentReadingTime and leaves b2's empty.
        shelf.openBook("b1", "zhuishu");
        for (Recommend.RecommendBooks b : db.getBooks()) {
            assertEquals(b._id.equals("b1"), !b.recentReadingTime.isEmpty());
        }

        // Removal matches both id and source, so b2 stays.
        shelf.removeCollection("b1", "zhuishu");
        assertFalse(shelf.isOnShelf("b1", "zhuishu"));
        assertTrue(shelf.isOnShelf("b2", "79xs.com"));
    }

    @Test
    public void historySavesOncePerBookInARowNewestFirst() {
        ReadHistoryDatabaseHelper history = new ReadHistoryDatabaseHelper(RuntimeEnvironment.getApplication());
        // Saves a, a, b, a: the second a repeats the newest entry and is dropped, the last a
        // follows b and is kept, and the list comes back newest first as a, b, a.
        history.saveReadHistory(book("a", "zhuishu"));
        history.saveReadHistory(book("a", "zhuishu"));
        history.saveReadHistory(book("b", "zhuishu"));
        history.saveReadHistory(book("a", "zhuishu"));
        List<Recommend.RecommendBooks> list = history.getHistory();
        assertEquals(3, list.size());
        assertEquals("a", list.get(0)._id);
        assertEquals("b", list.get(1)._id);
        assertEquals("a", list.get(2)._id);
    }
}
