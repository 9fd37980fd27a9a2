package com.valvito.reader.ui.contract;

import com.valvito.reader.base.contract.BasePresenterContract;
import com.valvito.reader.base.contract.BaseViewContract;
import com.valvito.reader.bean.HomePageSummary;

/**
 * Pairs the home page presenter and view.
 */
public interface HomePageContract {
    interface HomeSummaryPresenterContract extends BasePresenterContract {
    }
    interface HomeSummaryView extends BaseViewContract {


        /**
         * isRefresh is passed with the summary for the view to use.
         */
        void showHomePage(HomePageSummary homePage, boolean isRefresh);

    }
}
