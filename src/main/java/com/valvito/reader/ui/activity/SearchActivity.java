/*
 * Search screen built on BaseRVActivity for book rows, with a plain ListView of hint words over
 * it. initData sets up both adapters. initListeners wires hint taps and the keyboard action to
 * search, attaches to SearchPresenter, asks it for hot words, and runs a search at once if the
 * intent carried a keyword. The presenter answers through showSearchHints and showSearchDetail.
 * Tapping a result opens BookDetailActivity with the book's _id.
 */
package com.valvito.reader.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.valvito.reader.R;
import com.valvito.reader.base.BaseRVActivity;
import com.valvito.reader.bean.SearchDetail;
import com.valvito.reader.component.AppComponent;
import com.valvito.reader.component.DaggerBookComponent;
import com.valvito.reader.ui.contract.SearchContract;
import com.valvito.reader.ui.easyadapter.SearchAdapter;
import com.valvito.reader.ui.presenter.SearchPresenter;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import butterknife.BindView;

/**
 * Search: the hot words as hints until a search runs, then the books found; a book opens its detail.
 */
public class SearchActivity extends BaseRVActivity<SearchDetail.SearchBooks> implements SearchContract.View {

    /**
     * Optional extra: start sets it and initListeners reads it. A missing or empty value just
     * leaves the hints on screen.
     */
    public static final String EXTRA_KEYWORD = "keyword";

    @BindView(R.id.etSearchKey)
    EditText mEtSearchKey;
    @BindView(R.id.lvSearchHints)
    ListView mLvHints;

    @Inject
    SearchPresenter presenter;

    private ArrayAdapter<String> hintAdapter;

    public static void start(Context context, String keyword) {
        context.startActivity(new Intent(context, SearchActivity.class).putExtra(EXTRA_KEYWORD, keyword));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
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
        if (toolbar != null) {
            toolbar.setTitle(R.string.search);
        }
    }

    @Override
    public void initData() {
        initAdapter(SearchAdapter.class, false, false);
        // A mutable ArrayList is required because showSearchHints calls clear and addAll. Those
        // calls fail on a fixed-size backing list.
        hintAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        mLvHints.setAdapter(hintAdapter);
    }

    @Override
    public void initListeners() {
        mLvHints.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                search(hintAdapter.getItem(position));
            }
        });
        mEtSearchKey.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Every editor action, whatever its actionId, runs a search and is consumed.
                onClickSearch();
                return true;
            }
        });
        // Attached before the first requests, so their answers can reach this screen.
        presenter.attachView(this);
        presenter.getHotWords();
        search(getIntent().getStringExtra(EXTRA_KEYWORD));
    }

    public void onClickSearch() {
        search(mEtSearchKey.getText().toString().trim());
    }

    private void search(String keyword) {
        // TextUtils.isEmpty also covers null, so a missing intent extra stops here.
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        // Writing the keyword keeps the box in step when the search came from a hint or the
        // intent. The hints are not shown again by this class once hidden.
        mEtSearchKey.setText(keyword);
        mLvHints.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
        presenter.searchBooks(keyword);
    }

    @Override
    public void showSearchHints(List<String> hints) {
        // Replaces the hint words rather than appending to them.
        hintAdapter.clear();
        hintAdapter.addAll(hints);
    }

    @Override
    public void showSearchDetail(SearchDetail searchDetail) {
        // Each search's books replace the previous results.
        mAdapter.clear();
        mAdapter.addAll(searchDetail.books);
    }

    @Override
    public void onItemClick(int position) {
        // position indexes the current results, so a new search changes which book a position
        // opens.
        BookDetailActivity.start(this, mAdapter.getItem(position)._id);
    }

    @Override
    public void showError() {
    }

    @Override
    public void complete() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unlike MainActivity, this releases the view after the base teardown has run.
        presenter.detachView();
    }
}
