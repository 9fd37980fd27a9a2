/*
 * Groups a Presenter that adds nothing to BasePresenterContract with a View that receives one
 * category's books and whether they came from a refresh.
 */
package com.valvito.reader.ui.contract;

import com.valvito.reader.base.contract.BasePresenterContract;
import com.valvito.reader.base.contract.BaseViewContract;
import com.valvito.reader.bean.BooksByCats;

/**
 * Pairs the presenter and view for the books in one category.
 */
public interface SubCategoryContract {
    interface Presenter extends BasePresenterContract {
    }
    interface View extends BaseViewContract {
        void showCategoryBooks(BooksByCats booksByCats, boolean isRefresh);
    }
}
