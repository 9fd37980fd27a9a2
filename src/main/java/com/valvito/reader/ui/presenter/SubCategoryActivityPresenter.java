/*
 * Presenter for the tab-list screen. It holds no state and issues no requests; it gives the screen
 * a BasePresenter to attach its view to.
 */
package com.valvito.reader.ui.presenter;

import com.valvito.reader.api.BookApiClient;
import com.valvito.reader.base.BasePresenter;
import com.valvito.reader.ui.contract.TabListContract;

import javax.inject.Inject;

/**
 * Presenter of the tab screens (sub-categories, one source's lists). The pages load their own
 * data, so start() keeps the base's empty first load.
 */
public class SubCategoryActivityPresenter extends BasePresenter<TabListContract.TabListView>
        implements TabListContract.Presenter {

    @Inject
    public SubCategoryActivityPresenter(BookApiClient bookApi) {
    }
}
