package com.valvito.reader.ui.contract;

import com.valvito.reader.base.contract.BasePresenterContract;
import com.valvito.reader.base.contract.BaseViewContract;
import com.valvito.reader.bean.FanwenBookDetail;

/**
 * Pairs the presenter and view for the detail of a single book.
 */
public interface FanwenBookDetailContract {
    interface BookDetailPresenterContract extends BasePresenterContract {
    }
    interface BookDetailView extends BaseViewContract {



        void showDetail(FanwenBookDetail detail);

        /**
         * The summary arrives in the same FanwenBookDetail type as the detail.
         */
        void showSummary(FanwenBookDetail summary);
    }
}
