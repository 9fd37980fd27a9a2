/*
 * Fetches pages of category books from the book API for the sub-category list fragment. A page
 * request runs on the io scheduler, is observed on the main thread and is registered with the base
 * presenter through addSubscription. The response goes to the view with a flag that says whether
 * to replace its list or extend it. The callbacks call the view directly, so they rely on it being
 * attached when a result arrives.
 */
package com.valvito.reader.ui.presenter;

import com.valvito.reader.api.BookApiClient;
import com.valvito.reader.base.BasePresenter;
import com.valvito.reader.bean.BooksByCats;
import com.valvito.reader.ui.contract.SubCategoryContract;
import com.valvito.reader.utils.LogUtils;

import javax.inject.Inject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Loads one page of a category's books of one type (hot, new, reputation, over).
 */
public class SubCategoryFragmentPresenter extends BasePresenter<SubCategoryContract.View>
        implements SubCategoryContract.Presenter {

    /**
     * Set once in the constructor.
     */
    private BookApiClient bookApi;

    @Inject
    public SubCategoryFragmentPresenter(BookApiClient bookApi) {
        this.bookApi = bookApi;
    }

    /**
     * A page starting at 0 replaces the list; any other start is appended.
     */
    public void getCategoryList(String gender, String major, String minor, String type, final int start, int limit) {
        // start is final so that the anonymous subscriber can read it in onNext. For example,
        // start 0 with limit 20 asks for the first twenty books, and start 20 asks for the next
        // twenty.
        addSubscription(bookApi.getBooksByCats(gender, type, major, minor, start, limit)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BooksByCats>() {
                    @Override
                    public void onCompleted() {
                        // Reached only after a successful stream. On failure the view gets
                        // showError() instead.
                        view.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.error("SubCategoryFragmentPresenter", "getBooksByCats", e);
                        // Only the error is shown; the list already on screen is left as it was.
                        view.showError();
                    }

                    @Override
                    public void onNext(BooksByCats booksByCats) {
                        // start 0 gives true, so the view replaces its list; start 20 gives false,
                        // so the page is appended.
                        view.showCategoryBooks(booksByCats, start == 0);
                    }
                }));
    }
}
