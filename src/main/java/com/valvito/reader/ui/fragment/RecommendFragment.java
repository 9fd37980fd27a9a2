/*
 * Shows the books on the shelf and a tips banner. initViews sets up the adapter and asks the
 * presenter for tips once. onResume re-reads the shelf through loadFirstPage, which replaces the
 * list at once from getShelfBooks instead of making a paged request. showTips fills tvTips and
 * makes it visible, and errors and completion are ignored.
 */
package com.valvito.reader.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.valvito.reader.R;
import com.valvito.reader.base.BaseRVFragment;
import com.valvito.reader.bean.Recommend;
import com.valvito.reader.bean.TipsAndWarning;
import com.valvito.reader.component.AppComponent;
import com.valvito.reader.component.DaggerMainComponent;
import com.valvito.reader.ui.activity.ReadActivity;
import com.valvito.reader.ui.contract.TipsContract;
import com.valvito.reader.ui.easyadapter.RecommendAdapter;
import com.valvito.reader.ui.presenter.RecommendPresenter;

/**
 * The shelf: the books on it, reloaded each time the fragment is shown, above them the server's
 * tips; a tap opens the book in the reader.
 */
public class RecommendFragment extends BaseRVFragment<RecommendPresenter, Recommend.RecommendBooks> implements TipsContract.View {

    @BindView(R.id.tvTips)
    TextView tvTips;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_recommend;
    }

    @Override
    protected void injectDependencies(AppComponent appComponent) {
        DaggerMainComponent.builder()
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initViews() {
        // loadMore is not overridden, because the whole shelf comes in one call.
        initAdapter(RecommendAdapter.class, true, false);
        mPresenter.loadTips();
    }

    /**
     * Nothing announces a change of the shelf, so it is read again whenever the fragment shows.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadFirstPage();
    }

    @Override
    public void loadFirstPage() {
        // The list is cleared and refilled from the shelf in one step, so it never builds on its
        // earlier contents. The refresh indicator is stopped here because no later completion call
        // follows.
        mAdapter.clear();
        mAdapter.addAll(mPresenter.getShelfBooks());
        mRecyclerView.setRefreshing(false);
    }

    @Override
    public void onRowClick(int position) {
        ReadActivity.start(activity, mAdapter.getItem(position));
    }

    @Override
    public void showTips(TipsAndWarning tips) {
        // With a warning the text is the tips, a newline, then the warning; without one it is the
        // tips alone.
        tvTips.setText(tips.warning == null ? tips.tips : tips.tips + "\n" + tips.warning);
        tvTips.setVisibility(View.VISIBLE);
    }

    @Override
    public void showError() {
    }

    @Override
    public void complete() {
    }
}
