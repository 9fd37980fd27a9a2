/*
 * Loads the book category list for the category screen and passes each non-null list to the view.
 * Data comes first from the cache and then from the network. The network stream is wrapped by
 * CacheTransformers.saveCache under the same key that loadCache reads, so both sources use one
 * entry. Success and failure both end with view.complete.
 */
package com.valvito.reader.ui.presenter;

import com.valvito.reader.api.BookApiClient;
import com.valvito.reader.base.BasePresenter;
import com.valvito.reader.bean.CategoryList;
import com.valvito.reader.ui.contract.CategoryContract;
import com.valvito.reader.utils.CacheKeys;
import com.valvito.reader.utils.CacheTransformers;
import com.valvito.reader.utils.LogUtils;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class CategoryPresenter extends BasePresenter<CategoryContract.CategoryListView>
        implements CategoryContract.CategoryPresenterContract<CategoryContract.CategoryListView> {

    private BookApiClient bookRepository;

    @Inject
    public CategoryPresenter(BookApiClient bookRepository) {
        this.bookRepository = bookRepository;
    }

    @Override
    public void loadCategories() {
        // The key takes no parameters, so every call reads and writes one shared entry.
        String key = CacheKeys.getKey("book-category-list");
        Observable<CategoryList> network = bookRepository.getCategoryList().compose(CacheTransformers.saveCache(key));
        // concat subscribes to network only after memory completes. If memory errors, network is
        // never subscribed and onError runs instead. When the cache and the network both emit,
        // onNext runs twice and the view is redrawn each time.
        Observable<CategoryList> memory = CacheTransformers.loadCache(key, CategoryList.class);
        // Cached list is emitted first, then the network result.
        addSubscription(Observable
                .concat(memory, network)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CategoryList>() {
                    @Override
                    public void onCompleted() {
                        // Runs after both sources finish, so complete follows the last
                        // showCategories call.
                        LogUtils.log("complete");
                        view.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error from either source ends the whole stream. The view still gets
                        // complete, so it is told the load ended either way.
                        LogUtils.error(e.toString());
                        view.complete();
                    }

                    @Override
                    public void onNext(CategoryList categoryList) {
                        showCategories(categoryList);
                    }

                    // Drops a null list and skips the call when view is null.
                    public void showCategories(CategoryList categoryList) {
                        if (categoryList == null || view == null) {
                            return;
                        }
                        view.showCategories(categoryList);
                    }
                }));
    }
}
