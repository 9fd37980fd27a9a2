/*
 * Declares category loading: the presenter's loadCategories takes no arguments, and the view
 * receives the whole result as a single CategoryList through showCategories.
 */
package com.valvito.reader.ui.contract;

import com.valvito.reader.base.contract.BasePresenterContract;
import com.valvito.reader.base.contract.BaseViewContract;
import com.valvito.reader.bean.CategoryList;

public interface CategoryContract {


    interface CategoryPresenterContract<V> extends BasePresenterContract<V> {
        void loadCategories();
    }

    interface CategoryListView extends BaseViewContract {
        void showCategories(CategoryList categoryLists);

    }
}
