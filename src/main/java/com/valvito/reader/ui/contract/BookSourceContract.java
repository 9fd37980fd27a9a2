/*
 * Declares the source search: the presenter searches by title keyword and author, either generally
 * or for switch sources, and the view receives each result as a list of BookSource.
 */
package com.valvito.reader.ui.contract;

import com.valvito.reader.base.contract.BasePresenterContract;
import com.valvito.reader.base.contract.BaseViewContract;
import com.valvito.reader.bean.BookSource;

import java.util.List;

public interface BookSourceContract {
    interface SearchPresenterContract extends BasePresenterContract {
        void searchBooks(String keyword, String author);

        void searchSwitchSources(String keyword, String author);
    }
    interface SearchView extends BaseViewContract {


        void showBookSources(List<BookSource> books);
    }
}
