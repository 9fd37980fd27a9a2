/*
 * Declares the book API's endpoints for Retrofit, each as one GET request. @Path values are placed
 * into the URL, @Query values are appended as query parameters, and the JSON reply is parsed into
 * the named bean by the Gson converter. Paths that start with a slash resolve against the base URL
 * set in BookApiClient, while getChapter uses a full URL on a separate host.
 */
package com.valvito.reader.api;

import com.valvito.reader.bean.BookDetail;
import com.valvito.reader.bean.BookListDetail;
import com.valvito.reader.bean.BookMixAToc;
import com.valvito.reader.bean.BooksByCats;
import com.valvito.reader.bean.CategoryList;
import com.valvito.reader.bean.CategoryListLv2;
import com.valvito.reader.bean.ChapterRead;
import com.valvito.reader.bean.HotWord;
import com.valvito.reader.bean.Rankings;
import com.valvito.reader.bean.SearchDetail;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface BookApiService {
    @GET("/book/hot-word")
    Observable<HotWord> getHotWords();

    @GET("/book/fuzzy-search")
    Observable<SearchDetail> searchBooks(@Query("query") String query);

    @GET("/book/{bookId}")
    Observable<BookDetail> getBookDetail(@Path("bookId") String bookId);

    @GET("/mix-atoc/{bookId}")
    Observable<BookMixAToc> getBookMixAToc(@Path("bookId") String bookId, @Query("view") String viewChapters);

    /**
     * An absolute URL overrides the base URL, so chapter text is fetched from a different host;
     * the link replaces {url} and is URL-encoded by default.
     */
    @GET("http://chapter2.zhuishushenqi.com/chapter/{url}")
    Observable<ChapterRead> getChapter(@Path("url") String url);

    @GET("/ranking/{rankingId}")
    Observable<Rankings> getRanking(@Path("rankingId") String rankingId);

    @GET("/book-list/{bookListId}")
    Observable<BookListDetail> getBookListDetail(@Path("bookListId") String bookListId);

    @GET("/cats/lv2/statistics")
    Observable<CategoryList> getCategoryList();

    @GET("/cats/lv2")
    Observable<CategoryListLv2> getCategoryListLv2();

    /**
     * start and limit are primitive ints, so they are always sent, even as 0; a String query value
     * that is null is left out of the URL.
     */
    @GET("/book/by-categories")
    Observable<BooksByCats> getBooksByCats(@Query("gender") String gender, @Query("type") String type,
                                       @Query("major") String major, @Query("minor") String minor,
                                       @Query("start") int start, @Query("limit") int limit);

}
