/*
 * Declares the rank page's view callback, showRankPage, beside an empty presenter contract built
 * on the base types.
 */
package com.valvito.reader.ui.rank;

import com.valvito.reader.base.BaseContract;
import com.valvito.reader.bean.RankPageBean;

public interface RankPageContract {

    interface Presenter<T> extends BaseContract.BasePresenterContract<T> {

    }

    interface RankPageView extends BaseContract.BaseViewContract {

        void showRankPage(RankPageBean rankPage, boolean isRefresh);
    }
}
