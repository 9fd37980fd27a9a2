/*
 * Runs the two API clients from the app's component against a local stub server under Robolectric,
 * blocking on each Observable to check the parsed result. One test follows a search through a
 * book's table of contents to a chapter body. The other checks paging, the source of listed books
 * and a detail lookup.
 */
package com.valvito.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.valvito.reader.api.BookApiClient;
import com.valvito.reader.api.FanwenApiClient;
import com.valvito.reader.bean.BookMixAToc;
import com.valvito.reader.bean.FanwenBookDetail;
import com.valvito.reader.bean.HomePageSummary;
import com.valvito.reader.bean.SearchDetail;
import com.valvito.reader.component.AppComponent;
import com.valvito.reader.stub.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ApiClientsTest {
    private AppComponent app;

    @Before
    public void setUp() {
        StubServer.startShared();
        app = ReaderApplication.getInstance().getAppComponent();
    }

    @Test
    public void bookApiAnswersFromTheRequest() {
        BookApiClient api = app.getReaderApi();
        // toBlocking().single() waits for exactly one value and fails the test on an error or any
        // other count.
        SearchDetail found = api.searchBooks("长安").toBlocking().single();
        assertEquals(1, found.books.size());
        assertEquals("剑来长安", found.books.get(0).title);

        // The id found by the search feeds the next request, so the chapters come back for that
        // book.
        BookMixAToc toc = api.getBookMixAToc(found.books.get(0)._id, "chapters").toBlocking().single();
        assertEquals(3, toc.mixToc.chapters.size());
        assertEquals("第二章 长安夜雨", toc.mixToc.chapters.get(1).title);
        assertTrue(api.getChapter(toc.mixToc.chapters.get(1).link).toBlocking().single().chapter.body.contains("朱雀大街"));
    }

    /** The stub server refuses a body whose key is not the app's signature. */
    @Test
    public void fanwenApiPagesFiltersAndSignsItsRequests() {
        FanwenApiClient api = app.getFanwenBookApi();
        HomePageSummary first = api.getCategoryBooks("79xs.com", null, null, 0, 1).toBlocking().single();
        HomePageSummary second = api.getCategoryBooks("79xs.com", null, null, 1, 1).toBlocking().single();
        assertEquals(1, first.listData.size());
        assertEquals("79xs.com", first.listData.get(0).sourceType);
        // The two calls differ only in their fourth argument, yet must return different books.
        assertTrue(!first.listData.get(0).bookId.equals(second.listData.get(0).bookId));

        FanwenBookDetail detail = api.getBookDetail("2001", "bixiange.org").toBlocking().single();
        assertEquals("青城旧梦", detail.title);
    }
}
