/*
 * Shows the category page as two three-column grids, one for male and one for female categories.
 * Each grid's adapter is built over its own list field. showCategories refills both lists in place
 * and notifies the adapters. initListeners attaches the presenter and asks it to load the
 * categories, and onDestroy detaches it. A tap on a cell opens SubCategoryListActivity with that
 * category's name and the gender of its grid.
 */
package com.valvito.reader.ui.activity;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.valvito.reader.R;
import com.valvito.reader.base.BaseActivity;
import com.valvito.reader.bean.CategoryList;
import com.valvito.reader.component.AppComponent;
import com.valvito.reader.component.DaggerFindComponent;
import com.valvito.reader.listener.ItemClickListener;
import com.valvito.reader.ui.adapter.TopCategoryListAdapter;
import com.valvito.reader.ui.contract.CategoryContract;
import com.valvito.reader.ui.presenter.CategoryPresenter;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * The category page as an activity: male and female category grids; a tap lists that category's
 * books.
 */
public class TopCategoryListActivity extends BaseActivity implements CategoryContract.CategoryListView {

    @Inject
    CategoryPresenter presenter;

    @BindView(R.id.rvMaleCategory)
    RecyclerView mRvMaleCategory;
    @BindView(R.id.rvFemaleCategory)
    RecyclerView mRvFeMaleCategory;

    /**
     * The adapters hold these exact list objects. They must be changed in place and never
     * reassigned, or the grids stop seeing updates.
     */
    private final List<CategoryList.MaleBean> maleList = new ArrayList<>();
    private final List<CategoryList.MaleBean> femaleList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_top_category_list;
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
    }

    @Override
    public void initData() {
        // Three columns per row, so seven categories fill rows of 3, 3 and 1.
        mRvMaleCategory.setLayoutManager(new GridLayoutManager(this, 3));
        mRvFeMaleCategory.setLayoutManager(new GridLayoutManager(this, 3));
        mRvMaleCategory.setAdapter(new TopCategoryListAdapter(this, maleList, new CategoryClickListener("male")));
        mRvFeMaleCategory.setAdapter(new TopCategoryListAdapter(this, femaleList, new CategoryClickListener("female")));
    }

    @Override
    public void initListeners() {
        presenter.attachView(this);
        presenter.loadCategories();
    }

    @Override
    public void showCategories(CategoryList categories) {
        // Clearing before adding makes a repeated load replace the categories instead of
        // duplicating them.
        maleList.clear();
        femaleList.clear();
        maleList.addAll(categories.male);
        femaleList.addAll(categories.female);
        // getAdapter returns the adapters set in initData. That setup must have happened before
        // results arrive, or these calls fail on null.
        mRvMaleCategory.getAdapter().notifyDataSetChanged();
        mRvFeMaleCategory.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void showError() {
    }

    @Override
    public void complete() {
        // complete only hides the loading indicator. showError leaves the screen unchanged.
        dismissLoading();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    /**
     * One listener class serves both grids. Each instance differs only in the gender string it
     * passes on.
     */
    private class CategoryClickListener implements ItemClickListener<CategoryList.MaleBean> {
        private final String gender;

        CategoryClickListener(String gender) {
            this.gender = gender;
        }

        @Override
        public void onItemClick(View view, int pos, CategoryList.MaleBean data) {
            SubCategoryListActivity.start(TopCategoryListActivity.this, data.name, gender);
        }
    }
}
