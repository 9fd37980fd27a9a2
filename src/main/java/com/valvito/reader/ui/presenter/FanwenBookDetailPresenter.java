/*
 * Fetches a book's detail, and the books recommended from its category, through the API client.
 * Each request runs on an io thread and delivers its result on the main thread. Each is composed
 * with CacheTransformers.saveCache under a key from CacheKeys.getKey and registered with
 * addSubscription. A result reaches the view only when both the result and the view are non-null.
 */
package com.valvito.reader.ui.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.valvito.reader.api.FanwenApiClient;
import com.valvito.reader.base.BasePresenter;
import com.valvito.reader.bean.FanwenBookDetail;
import com.valvito.reader.bean.HomePageBean;
import com.valvito.reader.ui.contract.FanwenBookDetailContract.BookDetailPresenterContract;
import com.valvito.reader.ui.contract.FanwenBookDetailContract.BookDetailView;
import com.valvito.reader.utils.CacheKeys;
import com.valvito.reader.utils.CacheTransformers;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * Loads a book's detail and its category recommendations. Both requests are cached, and their
 * errors are only logged, so the view receives nothing on failure.
 */
public class FanwenBookDetailPresenter extends BasePresenter<BookDetailView> implements BookDetailPresenterContract<BookDetailView> {

    /**
     * Set once by the injected constructor and used by both load methods.
     */
    private FanwenApiClient repository;
    @Inject
    public FanwenBookDetailPresenter(FanwenApiClient repository) {
        this.repository=repository;
    }

    @Override
    public void loadBookDetail(HomePageBean.RecommendDetail d) {
        // d must not be null. The key is made from "fanwen-detail", sourceType, bookId and "chapters".
        String cacheKey = CacheKeys.getKey("fanwen-detail",d.sourceType,d.bookId,"chapters");
        // saveCache is composed before subscribeOn, so the cache step runs on the io thread with
        // the request. The returned subscription is handed to addSubscription of BasePresenter.
        addSubscription(repository.getBookDetail(d.bookId, d.sourceType).compose(CacheTransformers.saveCache(cacheKey))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<FanwenBookDetail>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure is only logged, and onCompleted is empty too, so the view gets
                        // no signal that loading has ended.
                        Log.e("BookDetailPresenter", "onError: " + e);
                    }

                    @Override
                    public void onNext(FanwenBookDetail bookDetail) {
                        // This runs on the main thread because of observeOn, so the view is
                        // touched only on the UI thread.
                        showBookDetail(bookDetail);
                    }

                    private void showBookDetail(FanwenBookDetail bookDetail) {
                        // Nothing is shown when the detail is null or view is null.
                        if (bookDetail != null && view != null) {
                            view.showBookDetail(bookDetail);
                        }
                    }
                }));
    }
    @Override
    public void loadCategoryBooks(HomePageBean.RecommendDetail d) {
        // With no category id there is nothing to recommend, so no request is made and the view is
        // not called.
        if (d == null || TextUtils.isEmpty(d.catId))
            return;
        // The "bookdetailrecommend" prefix keeps these entries apart from the detail entries built
        // in loadBookDetail.
        String cacheKey = CacheKeys.getKey("bookdetailrecommend",d.sourceType,d.catId);
        // Both cache keys include sourceType, so the same catId under two source types gives two
        // separate entries.
        addSubscription(repository.getBookDetailRecommend(d.sourceType,d.catId).compose(CacheTransformers.saveCache(cacheKey))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<FanwenBookDetail>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("BookDetailPresenter", "onError: " + e);
                    }

                    @Override
                    public void onNext(FanwenBookDetail bookDetail) {
                        showCategoryBooks(bookDetail);
                    }

                    private void showCategoryBooks(FanwenBookDetail bookDetail) {
                        // view is checked when the result arrives, not when the request starts.
                        if (bookDetail != null && view != null) {
                            view.showRecommendBooks(bookDetail);
                        }
                    }
                }));
    }
}
