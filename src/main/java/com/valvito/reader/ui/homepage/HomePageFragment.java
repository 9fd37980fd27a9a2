/*
 * Shows the home page as a refreshable list of recommendation rows rendered by HomePageAdapter,
 * with data arriving from the presenter through the HomePageContract.View callbacks. loadFirstPage
 * requests a page at the current offset. showHomePage clears the list on refresh and then appends
 * the rows, and complete stops the refresh spinner. The ad view is bound but kept hidden.
 */
package com.valvito.reader.ui.homepage;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.google.android.gms.ads.AdView;
import com.valvito.reader.R;
import com.valvito.reader.base.BaseRVFragment;
import com.valvito.reader.bean.HomePageBean;
import com.valvito.reader.bean.HomePageSummary;
import com.valvito.reader.component.AppComponent;
import com.valvito.reader.component.DaggerFindComponent;

public class HomePageFragment extends BaseRVFragment<HomePagePresenter, HomePageBean.RecommendItem>
        implements HomePageContract.View {
	
	@BindView(R.id.adView)
	AdView mAdView;

	/**
	 * Sets an empty argument bundle; this class reads no arguments.
	 */
	public static HomePageFragment newInstance() {
		HomePageFragment fragment = new HomePageFragment();
		Bundle bundle = new Bundle();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public int getLayoutId() {
		return R.layout.common_easy_recyclerview;
	}

	@Override
	public void onRowClick(int position) {

	}

	@Override
	public void initViews() {
		initAdapter(HomePageAdapter.class, true, false);
		// Footers are removed and the row click listener is cleared because each row type handles
		// its own taps.
		mAdapter.removeAllFooter();
		mAdapter.setOnItemClickListener(null);
		// Keeps up to 20 off-screen rows with their holders before they go to the shared pool, so
		// scrolling back to a heavy row such as the banner can reuse it without rebinding.
		mRecyclerView.getRecyclerView().setItemViewCacheSize(20);
		mRecyclerView.getRecyclerView().setDrawingCacheEnabled(true);
		mRecyclerView.getRecyclerView().setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
		// The first page loads as soon as the views are set up, not in initData, which is empty.
		loadFirstPage();
		if (null != mAdView) {
			mAdView.setVisibility(View.GONE);
		}
	}

	@Override
	public void initData() {
	}

	@Override
	public void loadMore() {
	}

	@Override
	protected void injectDependencies(AppComponent appComponent) {
		DaggerFindComponent.builder()
				.appComponent(appComponent)
				.build()
				.inject(this);
	}

	@Override
	public void showHomePage(HomePageBean homeList, boolean toRefresh) {
		// A refresh resets the offset and drops old rows before adding; otherwise, new rows are
		// appended after the existing ones.
		if (toRefresh == true) {
			loadedCount = 0;
			mAdapter.clear();
		}
		mAdapter.addAll(homeList.listData);
	}

	@Override
	public void showSummary(HomePageSummary homePageSummary, boolean toRefresh) {
	}

	@Override
	public void showError() {
		loadError();
	}

	@Override
	public void complete() {
		mRecyclerView.setRefreshing(false);
	}



	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
	
	@Override
	public void loadFirstPage() {
		// Calls super first, then asks the presenter for the page at the current loadedCount and limit.
		super.loadFirstPage();
		mPresenter.loadHomePage(loadedCount, limit);
	}
}
