/*
 * Declares the presenter and view pair for the category list: the view receives a category list
 * plus a flag saying whether to clear existing rows first.
 */
package com.valvito.reader.ui.ShuangWen;

import com.valvito.reader.bean.FanwenCategoryList;
import com.valvito.reader.base.contract.BasePresenterContract;
import com.valvito.reader.base.contract.BaseViewContract;

public interface FanwenCategoryContract {

    interface CategoryPresenterContract<V> extends BasePresenterContract<V> {
    }

    interface FanwenCategoryView extends BaseViewContract {
        void showCategories(FanwenCategoryList categoryList, boolean refresh);
    }
}
