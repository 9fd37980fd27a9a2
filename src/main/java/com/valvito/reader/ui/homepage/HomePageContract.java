/*
 * Defines the home-page presenter and view pair: the presenter hands the view either summary data
 * or home-page data, each with a flag saying whether it replaces what is already shown.
 */
package com.valvito.reader.ui.homepage;

import com.valvito.reader.base.BaseContract;
import com.valvito.reader.bean.HomePageBean;
import com.valvito.reader.bean.HomePageSummary;

public interface HomePageContract {
    interface Presenter<V> extends BaseContract.BasePresenterContract{
    }
    interface View extends BaseContract.BaseViewContract {
        void showSummary(HomePageSummary bean,boolean isRefresh);
        void showHomePage(HomePageBean bean,boolean isRefresh);
    }
}
