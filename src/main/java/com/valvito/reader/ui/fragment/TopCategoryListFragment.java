/*
 * Shows book categories in two three-column grids, one male and one female, and opens the
 * subcategory list when a tile is tapped. initViews gives each RecyclerView an adapter built on a
 * list owned by this fragment, then attaches the CategoryPresenter and asks it to load.
 * showCategories refills those lists in place and notifies both adapters; onDestroy detaches the
 * presenter.
 */
package com.valvito.reader.ui.fragment;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.valvito.reader.R;
import com.valvito.reader.base.BaseFragment;
import com.valvito.reader.bean.CategoryList;
import com.valvito.reader.bean.support.FindBean;
import com.valvito.reader.component.AppComponent;
import com.valvito.reader.component.DaggerFindComponent;
import com.valvito.reader.listener.ItemClickListener;
import com.valvito.reader.ui.contract.CategoryContract;
import com.valvito.reader.ui.activity.SubCategoryListActivity;
import com.valvito.reader.ui.adapter.TopCategoryListAdapter;
import com.valvito.reader.ui.presenter.CategoryPresenter;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class TopCategoryListFragment extends BaseFragment implements ItemClickListener<FindBean>,
        CategoryContract.CategoryListView {

    @BindView(R.id.rvMaleCategory)
    RecyclerView mRvMaleCategory;
    @BindView(R.id.rvFemaleCategory)
    RecyclerView mRvFeMaleCategory;

    @Inject
    CategoryPresenter presenter;


    @Override
    public int getLayoutId() {
        return R.layout.activity_top_category_list;
    }

    private TopCategoryListAdapter maleAdapter;
    private TopCategoryListAdapter femaleAdapter;

    /**
     * These lists are passed to the adapters in initViews and later refilled in place by
     * showCategories, which then only calls notifyDataSetChanged.
     */
    private List<CategoryList.MaleBean> maleList = new ArrayList<>();
    private List<CategoryList.MaleBean> femaleList = new ArrayList<>();

    @Override
    protected void injectDependencies(AppComponent appComponent) {
        DaggerFindComponent.builder()
                .appComponent(appComponent)
                .build().inject(this);
    }

    @Override
    public void attachView() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initViews() {
        mRvMaleCategory.setHasFixedSize(true);
        mRvMaleCategory.setLayoutManager(new GridLayoutManager(context, 3));
        mRvFeMaleCategory.setHasFixedSize(true);
        mRvFeMaleCategory.setLayoutManager(new GridLayoutManager(context, 3));

        // Each adapter gets its own listener carrying the string "male" or "female", which
        // SubCategoryListActivity.start receives as the category type.
        maleAdapter = new TopCategoryListAdapter(context, maleList, new CategoryClickListener("male"));
        femaleAdapter = new TopCategoryListAdapter(context, femaleList, new CategoryClickListener("female"));

        mRvMaleCategory.setAdapter(maleAdapter);
        mRvFeMaleCategory.setAdapter(femaleAdapter);

        // The view is attached before loadCategories so that it is already set when the load
        // starts.
        presenter.attachView(this);
        presenter.loadCategories();
    }


    @Override
    public void showCategories(CategoryList categories) {
        maleList.clear();
        femaleList.clear();
        // Both lists hold CategoryList.MaleBean items; if categories.male or categories.female is
        // null, addAll throws a NullPointerException.
        maleList.addAll(categories.male);
        femaleList.addAll(categories.female);

        maleAdapter.notifyDataSetChanged();
        femaleAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(View view, int pos, FindBean data) {
    }


    /**
     * Declared as an inner class so that it can use the fragment's context when it starts the
     * activity.
     */
    class CategoryClickListener implements ItemClickListener<CategoryList.MaleBean> {

        private String categoryType;

        public CategoryClickListener(String categoryType) {
            this.categoryType = categoryType;
        }

        @Override
        public void onItemClick(View view, int pos, CategoryList.MaleBean data) {
            SubCategoryListActivity.start(context, data.name, categoryType);
        }
    }

    @Override
    public void showError() {

    }

    @Override
    public void complete() {
        dismissLoading();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This null check covers a fragment that is destroyed before injection has set the
        // presenter.
        if (presenter != null) {
            presenter.detachView();
        }
    }

}
