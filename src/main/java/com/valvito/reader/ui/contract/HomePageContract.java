/*
 * Declares the home page's four list loads, each filtered by source type and paged by a start
 * value plus a limit or size. The view has one callback, showSummary, which takes a
 * HomePageSummary and an isRefresh flag.
 */
package com.valvito.reader.ui.contract;

import com.valvito.reader.base.contract.BasePresenterContract;
import com.valvito.reader.base.contract.BaseViewContract;
import com.valvito.reader.bean.HomePageSummary;

public interface HomePageContract {
    interface HomeSummaryPresenterContract<V> extends BasePresenterContract<V> {
        void loadSummaryMore(String sourceType, String catId, String tagId, int start, int limit);

        void loadDoneStatus(String sourceType, int start, int size);

        void loadShuangwenList(String sourceType, String catId, int start, int size);

        void loadRankCategoryList(String sourceType, String gender, String rankType, int start, int limit);
    }
    interface HomeSummaryView extends BaseViewContract {


        void showSummary(HomePageSummary homePage, boolean isRefresh);

    }
}
