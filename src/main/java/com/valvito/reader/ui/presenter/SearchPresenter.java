/*
 * Runs the search screen's two requests against the book API: the hot-word list shown as hints,
 * and a keyword search. Each call builds an observable on the io scheduler, observes it on the
 * main thread and registers the subscription with the base presenter through addSubscription.
 * Every view call is guarded, because a response can arrive after the view detaches. The two calls
 * share no state besides the repository, so they may run in any order or at the same time.
 */
package com.valvito.reader.ui.presenter;

import com.valvito.reader.api.BookApiClient;
import com.valvito.reader.base.BasePresenter;
import com.valvito.reader.bean.HotWord;
import com.valvito.reader.bean.SearchDetail;
import com.valvito.reader.ui.contract.SearchContract;
import com.valvito.reader.utils.LogUtils;

import javax.inject.Inject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Search screen: the hot words as hints, and the books found for a keyword.
 */
public class SearchPresenter extends BasePresenter<SearchContract.View> implements SearchContract.Presenter {

    /**
     * Set once by the injected constructor; it is the presenter's only data source.
     */
    private BookApiClient bookRepository;

    @Inject
    public SearchPresenter(BookApiClient bookRepository) {
        this.bookRepository = bookRepository;
    }

    @Override
    public void getHotWords() {
        addSubscription(bookRepository.getHotWords()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HotWord>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Hot-word failures are only logged, so the hint area stays empty.
                        LogUtils.error("getHotWords: " + e);
                    }

                    @Override
                    public void onNext(HotWord hotWord) {
                        // Both the response and its hotWords list are checked, so a reply without
                        // a word list shows nothing instead of passing null to the view.
                        if (hotWord != null && hotWord.hotWords != null && view != null) {
                            view.showSearchHints(hotWord.hotWords);
                        }
                    }
                }));
    }

    @Override
    public void searchBooks(String keyword) {
        // Each call starts an independent request. Calling again before the first one finishes
        // leaves both running, and their results reach the view in the order they arrive.
        addSubscription(bookRepository.searchBooks(keyword)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<SearchDetail>() {
                    @Override
                    public void onCompleted() {
                        // Sent only after a stream ends normally. On failure onError runs instead
                        // and complete() is not called.
                        if (view != null) {
                            view.complete();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.error("searchBooks: " + e);
                        // On failure the view receives showError() in place of complete(), so this
                        // is the only ending signal it gets.
                        if (view != null) {
                            view.showError();
                        }
                    }

                    @Override
                    public void onNext(SearchDetail searchDetail) {
                        if (searchDetail != null && view != null) {
                            view.showSearchDetail(searchDetail);
                        }
                    }
                }));
    }
}
