/*
 * Gives the app one shared entry point for the book catalogue web API. The private constructor
 * builds a Retrofit instance over the caller's OkHttpClient, with an RxJava call adapter and Gson
 * JSON conversion, and creates a BookApiService proxy from it. Each public method passes its
 * arguments straight to the matching proxy method and returns that Observable unchanged, so no
 * request is sent until the caller subscribes. getInstance must be called first to create the
 * instance that these methods run on.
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

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Query;

import rx.Observable;

//用RxJava retrofit2  来联网获取数据.
public class BookApiClient {
    /**
     * Public and mutable; getInstance sets it once, and it then keeps the first caller's
     * OkHttpClient for the rest of the process.
     */
    public static BookApiClient instance;
    private BookApiService bookService;

    private BookApiClient(OkHttpClient httpClient) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("http://api.zhuishushenqi.com")
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(httpClient)
                .build();

        bookService = retrofit.create(BookApiService.class);
    }

    /** 获取实例 */
    public static BookApiClient getInstance(OkHttpClient httpClient){
        // Only the first call builds the client; later calls ignore their httpClient argument and
        // return the stored instance.
        if(instance == null){
            instance = new BookApiClient(httpClient);
        }

        return instance;
    }

    public Observable<HotWord> getHotWords() {
        return bookService.getHotWords();
    }

    public Observable<SearchDetail> searchBooks(String keyword) {
        return bookService.searchBooks(keyword);
    }

    public Observable<BookDetail> getBookDetail(String bookId) {
        return bookService.getBookDetail(bookId);
    }

    public Observable<BookMixAToc> getBookMixAToc(String bookId, String viewChapters) {
        return bookService.getBookMixAToc(bookId, viewChapters);
    }

    /**
     * The lock covers only building the Observable; the HTTP call itself runs later, on
     * subscription, outside the lock.
     */
    public synchronized Observable<ChapterRead>  getChapter(String link) {
        return bookService.getChapter(link);
    }

    public Observable<Rankings> getRanking(String rankingId) {
        return bookService.getRanking(rankingId);
    }

    public Observable<BookListDetail> getBookListDetail(String bookListId) {
        return bookService.getBookListDetail(bookListId);
    }

    public synchronized Observable<CategoryList> getCategoryList() {
        return bookService.getCategoryList();
    }

    public Observable<CategoryListLv2> getCategoryListLv2() {
        return bookService.getCategoryListLv2();
    }

    public Observable<BooksByCats> getBooksByCats(String gender, String type, String major, String minor,
                                              int start, @Query("limit") int limit) {
        return bookService.getBooksByCats(gender, type, major, minor, start, limit);
    }
}
