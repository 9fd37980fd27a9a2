/*
 * Lets the user pick a source for a book and returns it to the caller. start launches this screen
 * for a result, with the book's id, title, source and author as extras; initData reads them and
 * sets up the list adapter, and initListeners attaches the presenter and runs the searches. Found
 * sources are appended to the list, and tapping one finishes with RESULT_OK and the chosen
 * BookSource under "source".
 */
package com.valvito.reader.ui.activity;

import android.app.Activity;
import android.content.Intent;

import com.valvito.reader.R;
import com.valvito.reader.base.BaseRVActivity;
import com.valvito.reader.bean.BookSource;
import com.valvito.reader.bean.Recommend;
import com.valvito.reader.component.AppComponent;
import com.valvito.reader.component.DaggerBookComponent;
import com.valvito.reader.ui.contract.BookSourceContract;
import com.valvito.reader.ui.easyadapter.BookSourceAdapter;
import com.valvito.reader.ui.presenter.BookSearchPresenter;

import java.util.List;

import javax.inject.Inject;

public class BookSourceActivity extends BaseRVActivity<BookSource>
        implements BookSourceContract.SearchView {
    @Inject
    BookSearchPresenter presenter;

    /**
     * These start empty, but getStringExtra returns null for a missing extra, so they can still be
     * null after initData.
     */
    private String bookId ="";
    private String bookName = "";
    private String bookSource ="";
    private String bookAuthor = "";

    /**
     * The requestCode comes back to the caller's onActivityResult along with the chosen source.
     */
    public static void start(Activity activity, Recommend.RecommendBooks bean, int requestCode) {
        activity.startActivityForResult(new Intent(activity, BookSourceActivity.class)
                .putExtra("bookId", bean._id)
                .putExtra("bookName", bean.title)
                .putExtra("bookSource", bean.bookSource)
                .putExtra("bookAuthor", bean.author)
                , requestCode);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_common_recyclerview;
    }

    @Override
    protected void injectDependencies(AppComponent appComponent) {
        DaggerBookComponent.builder()
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

    @Override
    public void initViews() {
        toolbar.setTitle("选择可用来源");
    }

    @Override
    public void initData() {
        // The adapter is created before initListeners starts any search that fills it.
        initAdapter(BookSourceAdapter.class, false, false);
        bookId = getIntent().getStringExtra("bookId");
        bookName = getIntent().getStringExtra("bookName");
        bookSource =getIntent().getStringExtra("bookSource");
        bookAuthor =getIntent().getStringExtra("bookAuthor");
    }

    @Override
    public void initListeners() {
        presenter.attachView(this);
        presenter.searchBooks(bookName,bookAuthor);
        // The general search always runs; the switch-source search is added only when the book is
        // not from Recommend.BOOK_SOURCE_ZHUISHU, and a null bookSource counts as not from it.
        if (!Recommend.BOOK_SOURCE_ZHUISHU.equals(bookSource)){
            presenter.searchSwitchSources(bookName,bookAuthor);
        }
    }

    @Override
    public void onItemClick(int position) {
        BookSource source = mAdapter.getItem(position);
        Intent result = new Intent();
        result.putExtra("source",source);

        setResult(RESULT_OK, result);
        finish();
    }

    @Override
    public void showBookSources(List<BookSource> books) {
        mAdapter.addAll(books);
    }

    @Override
    public void showError()
    {
        showDialog();
    }

    /**
     * Stops the refresh indicator and dismisses the loading dialog once a search ends.
     */
    @Override
    public void complete()
    {
        mRecyclerView.setRefreshing(false);
        dismissLoading();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the view that was attached in initListeners.
        if (presenter!=null){
            presenter.detachView();
        }
    }
}
