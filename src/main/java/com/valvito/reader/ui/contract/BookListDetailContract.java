/*
 * Declares the view side for a book list's detail, which receives a loaded BookListDetail; the
 * presenter adds no methods of its own.
 */
package com.valvito.reader.ui.contract;

import com.valvito.reader.base.contract.BasePresenterContract;
import com.valvito.reader.base.contract.BaseViewContract;
import com.valvito.reader.bean.BookListDetail;

public interface BookListDetailContract {
    interface Presenter extends BasePresenterContract {
    }
    interface View extends BaseViewContract {
        void showBookListDetail(BookListDetail bookListDetail);
    }
}
