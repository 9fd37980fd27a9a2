/*
 * Declares the reading view's callbacks: the table of contents as a chapter list, one chapter's
 * text with its position, and an error tied to an index. The presenter side declares nothing
 * beyond its base contract.
 */
package com.valvito.reader.ui.contract;

import com.valvito.reader.base.contract.BasePresenterContract;
import com.valvito.reader.base.contract.BaseViewContract;
import com.valvito.reader.bean.BookMixAToc;
import com.valvito.reader.bean.ChapterRead;

import java.util.List;

public interface ChapterListContract {
    interface BookReadContract<T> extends BasePresenterContract<T> {
    }

    interface BookReadView extends BaseViewContract {
        /**
         * isLoadBook is passed along with the chapter list for the view to use.
         */
        void showBookToc(List<BookMixAToc.mixToc.Chapters> chapters,boolean isLoadBook);

        void showChapterRead(ChapterRead.Chapter chapter,int position);

        void showError(int index);
    }
}
