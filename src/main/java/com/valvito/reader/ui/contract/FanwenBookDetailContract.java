/*
 * Declares a detail screen driven by a RecommendDetail: the presenter loads the book and the books
 * of its category, and the view receives both as FanwenBookDetail objects, one for the detail and
 * one for the recommendations.
 */
package com.valvito.reader.ui.contract;

import com.valvito.reader.base.contract.BasePresenterContract;
import com.valvito.reader.base.contract.BaseViewContract;
import com.valvito.reader.bean.FanwenBookDetail;
import com.valvito.reader.bean.HomePageBean;

public interface FanwenBookDetailContract {
    interface BookDetailPresenterContract<V> extends BasePresenterContract<V> {
        void loadBookDetail(HomePageBean.RecommendDetail d);

        void loadCategoryBooks(HomePageBean.RecommendDetail d);
    }
    interface BookDetailView extends BaseViewContract {



        void showBookDetail(FanwenBookDetail detail);

        void showRecommendBooks(FanwenBookDetail summary);
    }
}
