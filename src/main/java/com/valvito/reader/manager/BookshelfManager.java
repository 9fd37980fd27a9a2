/*
 * Keeps the user's book shelf through one lazily made BookshelfDatabaseHelper, shared by every
 * caller of the single instance. Every method goes through db(), which builds a new helper when
 * the current app context is not the one the helper was made with. Two books count as the same
 * only when both id and bookSource match, so one title from two sources can be on the shelf twice.
 */
package com.valvito.reader.manager;

import android.content.Context;
import android.text.TextUtils;

import com.valvito.reader.bean.Recommend;
import com.valvito.reader.db.BookshelfDatabaseHelper;
import com.valvito.reader.utils.AppUtils;

import java.util.List;

/**
 * The shelf of the app, over BookshelfDatabaseHelper; books are keyed by id and bookSource.
 */
public class BookshelfManager {
    private static final BookshelfManager instance = new BookshelfManager();
    private BookshelfDatabaseHelper helper;
    private Context context;

    public static BookshelfManager getInstance() {
        return instance;
    }

    /**
     * Synchronized so two threads can't both see a null helper and each build one; the context
     * check compares references.
     */
    private synchronized BookshelfDatabaseHelper db() {
        Context app = AppUtils.getAppContext();
        if (helper == null || context != app) {
            helper = new BookshelfDatabaseHelper(app);
            context = app;
        }
        return helper;
    }

    /**
     * Scans the whole list returned by the helper; TextUtils.equals treats two nulls as equal, so
     * a null id matches a stored null id.
     */
    public boolean isOnShelf(String id, String bookSource) {
        for (Recommend.RecommendBooks book : db().getBooks()) {
            if (TextUtils.equals(book._id, id) && TextUtils.equals(book.bookSource, bookSource)) {
                return true;
            }
        }
        return false;
    }

    public List<Recommend.RecommendBooks> getBooks() {
        return db().getBooks();
    }

    public void addBook(Recommend.RecommendBooks book) {
        db().addBook(book);
    }

    /**
     * Puts a book read from a local file on the shelf, named and keyed by the file name.
     */
    public void addLocalBook(String name, String bookSource) {
        // addBook makes no such check, so this guard is what stops the same file being added
        // twice.
        if (!isOnShelf(name, bookSource)) {
            Recommend.RecommendBooks book = new Recommend.RecommendBooks();
            book._id = name;
            book.title = name;
            book.bookSource = bookSource;
            book.isFromSD = true;
            addBook(book);
        }
    }

    public void openBook(String bookId, String bookSource) {
        db().updateReadingTime(bookId, bookSource);
    }

    public void removeCollection(String id, String bookSource) {
        db().removeBook(id, bookSource);
    }
}
