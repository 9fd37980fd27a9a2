/*
 * Shows one subject book list: its title, its description and a refreshable list of its books.
 * initViews reads the list id from the extra set by start, and initData sets up the adapter.
 * initListeners attaches the presenter and triggers onRefresh, which turns on the spinner and
 * requests the detail. The presenter answers through showBookListDetail, and then complete or
 * showError turns the spinner off. A tap opens BookDetailActivity for that book's _id.
 */
package com.valvito.reader.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import butterknife.BindView;

import com.valvito.reader.R;
import com.valvito.reader.base.BaseRVActivity;
import com.valvito.reader.bean.BookListDetail;
import com.valvito.reader.bean.BooksByCats;
import com.valvito.reader.component.AppComponent;
import com.valvito.reader.component.DaggerFindComponent;
import com.valvito.reader.ui.contract.BookListDetailContract;
import com.valvito.reader.ui.easyadapter.SubCategoryAdapter;
import com.valvito.reader.ui.presenter.SubjectBookListDetailPresenter;
import com.valvito.reader.utils.CacheKeys;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * A subject book list: its title, description and books. A tap opens the book's detail.
 */
public class SubjectBookListDetailActivity extends BaseRVActivity<BooksByCats.BooksBean>
        implements BookListDetailContract.View {

    @Inject
    SubjectBookListDetailPresenter presenter;

    @BindView(R.id.tvBookListTitle)
    TextView mTvTitle;
    @BindView(R.id.tvBookListDesc)
    TextView mTvDesc;

    private String bookListId;

    public static void start(Context context, String bookListId) {
        Intent intent = new Intent(context, SubjectBookListDetailActivity.class);
        intent.putExtra("bookListId", bookListId);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_subject_book_list_detail;
    }

    @Override
    protected void injectDependencies(AppComponent appComponent) {
        DaggerFindComponent.builder()
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

    @Override
    public void initViews() {
        bookListId = getIntent().getStringExtra("bookListId");
    }

    @Override
    public void initData() {
        initAdapter(SubCategoryAdapter.class, true, false);
    }

    @Override
    public void initListeners() {
        presenter.attachView(this);
        // The presenter must be attached before onRefresh calls it, so that its results reach this
        // view.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        mRecyclerView.setRefreshing(true);
        // The request uses the id read in initViews. Every pull-to-refresh loads the whole list
        // again.
        presenter.getBookListDetail(bookListId);
    }

    @Override
    public void showBookListDetail(BookListDetail detail) {
        mTvTitle.setText(CacheKeys.localize(detail.bookList.title, null));
        mTvDesc.setText(CacheKeys.localize(detail.bookList.desc, null));
        // Each entry is unwrapped to its inner book, keeping the order, so three entries give
        // three books for the adapter.
        List<BooksByCats.BooksBean> books = new ArrayList<>();
        for (BookListDetail.BooksBean item : detail.bookList.books) {
            books.add(item.book);
        }
        // Clearing first makes a refresh replace the shown books rather than add to them.
        mAdapter.clear();
        mAdapter.addAll(books);
    }

    @Override
    public void onItemClick(int position) {
        // The item is looked up by the tapped position in the adapter's current contents.
        BookDetailActivity.start(this, mAdapter.getItem(position)._id);
    }

    @Override
    public void showError() {
        // An error only stops the spinner. Books already shown stay in place.
        complete();
    }

    @Override
    public void complete() {
        mRecyclerView.setRefreshing(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }
}
