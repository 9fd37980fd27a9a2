/*
 * Fetches one subject book list by id from the book API and hands the whole response to the detail
 * view. The request runs on the io scheduler, its result is observed on the main thread, and the
 * subscription is registered with the base presenter through addSubscription. The view is then
 * told either complete() or showError().
 */
package com.valvito.reader.ui.presenter;

import com.valvito.reader.api.BookApiClient;
import com.valvito.reader.base.BasePresenter;
import com.valvito.reader.bean.BookListDetail;
import com.valvito.reader.ui.contract.BookListDetailContract;
import com.valvito.reader.utils.LogUtils;

import javax.inject.Inject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Loads a subject book list: its title, description and books.
 */
public class SubjectBookListDetailPresenter extends BasePresenter<BookListDetailContract.View>
        implements BookListDetailContract.Presenter {

    /**
     * Set once in the constructor.
     */
    private BookApiClient bookApi;

    @Inject
    public SubjectBookListDetailPresenter(BookApiClient bookApi) {
        this.bookApi = bookApi;
    }

    public void getBookListDetail(String bookListId) {
        // Each call starts its own request, and nothing stops overlapping requests. Results are
        // shown in the order they arrive.
        addSubscription(bookApi.getBookListDetail(bookListId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BookListDetail>() {
                    @Override
                    public void onCompleted() {
                        // Follows showBookListDetail on success; it is not called when the request
                        // fails.
                        view.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.error("SubjectBookListDetailPresenter", "getBookListDetail", e);
                        // The failure is logged with its stack trace and the view switches to its
                        // error state.
                        view.showError();
                    }

                    @Override
                    public void onNext(BookListDetail detail) {
                        // The response object is passed on as received, without checks.
                        view.showBookListDetail(detail);
                    }
                }));
    }
}
