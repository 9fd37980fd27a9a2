/*
 * Serves the shelf screen in two ways: it reads the shelf's book list synchronously from the
 * BookshelfManager singleton, and it starts a one-shot tips request that runs on the io scheduler
 * and is delivered on the main thread. The request's subscription goes through addSubscription, so
 * the base presenter holds it. A tip reaches the view only while a view is attached.
 */
package com.valvito.reader.ui.presenter;

import android.content.Context;

import com.valvito.reader.api.FanwenApiClient;
import com.valvito.reader.base.BasePresenter;
import com.valvito.reader.bean.Recommend;
import com.valvito.reader.bean.TipsAndWarning;
import com.valvito.reader.manager.BookshelfManager;
import com.valvito.reader.ui.contract.TipsContract;
import com.valvito.reader.utils.LogUtils;

import java.util.List;

import javax.inject.Inject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The shelf screen's presenter: the books on the shelf, and the server's tips and warnings.
 */
public class RecommendPresenter extends BasePresenter<TipsContract.View> implements TipsContract.Presenter {
    /**
     * Source of the tips observable; set once by the constructor.
     */
    private FanwenApiClient repository;

    @Inject
    public RecommendPresenter(Context context, FanwenApiClient repository) {
        this.repository = repository;
    }

    /**
     * Returns whatever list the manager holds at call time; this presenter keeps no copy.
     */
    public List<Recommend.RecommendBooks> getShelfBooks() {
        return BookshelfManager.getInstance().getBooks();
    }

    public void loadTips() {
        addSubscription(repository.getTipsAndWarning()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<TipsAndWarning>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are only logged and the view gets no error callback, so its
                        // tips area stays as it was.
                        LogUtils.error("RecommendPresenter", "onError: ", e);
                    }

                    @Override
                    public void onNext(TipsAndWarning tips) {
                        // The view may have detached before the response arrives on the main
                        // thread, and a null item is skipped.
                        if (view != null && tips != null) {
                            view.showTips(tips);
                        }
                    }
                }));
    }
}
