/*
 * Declares search: the presenter fetches hot words or searches by keyword, and the view receives
 * full results as a SearchDetail and hints as a list of strings.
 */
package com.valvito.reader.ui.contract;

import com.valvito.reader.base.contract.BasePresenterContract;
import com.valvito.reader.base.contract.BaseViewContract;
import com.valvito.reader.bean.SearchDetail;

import java.util.List;

public interface SearchContract {
    interface Presenter extends BasePresenterContract {
        void getHotWords();

        void searchBooks(String keyword);
    }
    interface View extends BaseViewContract {
        void showSearchDetail(SearchDetail searchDetail);
        void showSearchHints(List<String> hints);
    }
}
