/*
 * Fetches a book's detail and the recommendation detail for a home-page recommendation item, and
 * hands each result to the view from the base class. Each load runs its request on the io
 * scheduler and delivers the result on the Android main thread. Each subscription is registered
 * through addSubscription from BasePresenter. Errors are only logged, so the view gets no call
 * when a load fails, and onCompleted does nothing in either load.
 */
package com.valvito.reader.ui.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.valvito.reader.api.BookApiClient;
import com.valvito.reader.api.FanwenApiClient;
import com.valvito.reader.base.BasePresenter;
import com.valvito.reader.bean.BookDetail;
import com.valvito.reader.bean.FanwenBookDetail;
import com.valvito.reader.bean.HomePageBean;
import com.valvito.reader.ui.contract.BookDetailContract;
import com.valvito.reader.utils.CacheKeys;
import com.valvito.reader.utils.CacheTransformers;

import javax.inject.Inject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BookDetailPresenter extends BasePresenter<BookDetailContract.BookDetailView>
        implements BookDetailContract.BookDetailPresenterContract<BookDetailContract.BookDetailView> {

    private BookApiClient bookRepository;
    private FanwenApiClient recommendRepository;

    /**
     * BookDetailPresenter_Factory.get calls this with one value from each of its two providers.
     * The first client serves loadBookDetail and the second serves loadRecommendDetail.
     */
    @Inject
    public BookDetailPresenter(BookApiClient bookRepository, FanwenApiClient recommendRepository) {
        this.bookRepository = bookRepository;
        this.recommendRepository = recommendRepository;
    }

    /**
     * bookId goes to getBookDetail unchecked. Each emitted BookDetail that passes the guard in
     * showDetail reaches view.showBookDetail.
     */
    @Override
    public void loadBookDetail(String bookId) {
        addSubscription(bookRepository.getBookDetail(bookId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BookDetail>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure is logged with the exception's toString and nothing else, so
                        // the view keeps whatever it last showed.
                        Log.e("BookDetailPresenter", "onError: " + e);
                    }

                    @Override
                    public void onNext(BookDetail bookDetail) {
                        showDetail(bookDetail);
                    }

                    // Skips a null result, and also a null view, since view may be null by the
                    // time the result reaches the main thread.
                    public void showDetail(BookDetail bookDetail) {
                        if (bookDetail == null || view == null) {
                            return;
                        }
                        view.showBookDetail(bookDetail);
                    }
                }));
    }

    @Override
    public void loadRecommendDetail(HomePageBean.RecommendDetail item) {
        // TextUtils.isEmpty is true for both null and "". An item without a category id therefore
        // starts no request, and the view gets no call.
        if (item == null || TextUtils.isEmpty(item.catId)) {
            return;
        }
        // The key is built from a fixed prefix and the same sourceType and catId that go to the
        // request. It is passed to CacheTransformers.saveCache, which wraps the response stream.
        String key = CacheKeys.getKey("bookdetailrecommend", item.sourceType, item.catId);
        addSubscription(recommendRepository.getBookDetailRecommend(item.sourceType, item.catId)
                .compose(CacheTransformers.saveCache(key))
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
                        showDetail(bookDetail);
                    }

                    // Same guard as in loadBookDetail, but a passing result goes to
                    // showRecommendBooks instead.
                    public void showDetail(FanwenBookDetail bookDetail) {
                        if (bookDetail == null || view == null) {
                            return;
                        }
                        view.showRecommendBooks(bookDetail);
                    }
                }));
    }
}
