/*
 * Loads one ranking by id and shows its books through the by-category view contract. The ranking
 * response is mapped into a new BooksByCats that carries the ranking's books, so the same view
 * code can display both rankings and category lists. The request and the map run on the io
 * scheduler, and results are observed on the main thread. The subscription is registered with the
 * base presenter through addSubscription.
 */
package com.valvito.reader.ui.presenter;

import com.valvito.reader.api.BookApiClient;
import com.valvito.reader.base.BasePresenter;
import com.valvito.reader.bean.BooksByCats;
import com.valvito.reader.bean.Rankings;
import com.valvito.reader.ui.contract.BooksByCatsContract;
import com.valvito.reader.utils.LogUtils;

import javax.inject.Inject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Loads the books of one zhuishu ranking and hands them on as a category's book list.
 */
public class SubRankPresenter extends BasePresenter<BooksByCatsContract.BooksByCatsView>
        implements BooksByCatsContract.Presenter {

    /**
     * Set once by the injected constructor.
     */
    private BookApiClient bookApi;

    @Inject
    public SubRankPresenter(BookApiClient bookApi) {
        this.bookApi = bookApi;
    }

    public void getRankList(String id) {
        // One request per call. A second call leaves the first one running, and both deliver to
        // the same view.
        addSubscription(bookApi.getRanking(id)
                .map(new Func1<Rankings, BooksByCats>() {
                    @Override
                    public BooksByCats call(Rankings rankings) {
                        // Only books is filled in; the other fields of BooksByCats keep their
                        // defaults. The list is handed over by reference, not copied.
                        BooksByCats books = new BooksByCats();
                        // If the response has no ranking, this line throws. Rx routes that
                        // exception to onError, so the view gets showError().
                        books.books = rankings.ranking.books;
                        return books;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BooksByCats>() {
                    @Override
                    public void onCompleted() {
                        // Sent after a successful stream; an error path calls showError() instead.
                        view.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.error("SubRankPresenter", "getRanking", e);
                        view.showError();
                    }

                    @Override
                    public void onNext(BooksByCats books) {
                        // Receives the single mapped result of the request.
                        view.showBooksByCat(books);
                    }
                }));
    }
}
