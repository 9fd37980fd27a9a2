/*
 * Pairs the presenter and view for the book detail screen: the presenter loads one book by id and
 * a recommendation list from a RecommendDetail, and the view receives the results through
 * showBookDetail and showRecommendBooks.
 */
package com.valvito.reader.ui.contract;

import com.valvito.reader.base.contract.BasePresenterContract;
import com.valvito.reader.base.contract.BaseViewContract;
import com.valvito.reader.bean.BookDetail;
import com.valvito.reader.bean.FanwenBookDetail;
import com.valvito.reader.bean.HomePageBean;

public interface BookDetailContract {
    interface BookDetailPresenterContract<V> extends BasePresenterContract<V> {
        void loadBookDetail(String bookId);

        void loadRecommendDetail(HomePageBean.RecommendDetail item);
    }

    interface BookDetailView extends BaseViewContract {

        void showBookDetail(BookDetail bookDetail);


        void showRecommendBooks(FanwenBookDetail fanwenBookDetail);

    }
}
