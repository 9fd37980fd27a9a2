/*
 * Shows one fanwen-source book, taken from the RecommendDetail passed in the intent, with a list
 * of other books from its category and an ad. The presenter loads both and calls back
 * showBookDetail and showRecommendBooks. showBookDetail builds the Recommend.RecommendBooks that
 * the read, shelf and share actions use, so those actions do nothing until it runs. Setup must run
 * in order: initViews reads the detail and initData makes the adapter before initListeners hands
 * both to the list and the presenter. The shelf button and inShelf always change together through
 * updateCollectionButton.
 */
package com.valvito.reader.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdView;
import com.oneway.easyadapter.glide.GlideRoundTransform;
import com.valvito.reader.R;
import com.valvito.reader.base.BaseActivity;
import com.valvito.reader.bean.FanwenBookDetail;
import com.valvito.reader.bean.HomePageBean;
import com.valvito.reader.bean.Recommend;
import com.valvito.reader.component.AppComponent;
import com.valvito.reader.component.DaggerBookComponent;
import com.valvito.reader.listener.ItemClickListener;
import com.valvito.reader.manager.BookshelfManager;
import com.valvito.reader.ui.adapter.FanwenRecommendBookListAdapter;
import com.valvito.reader.ui.contract.FanwenBookDetailContract;
import com.valvito.reader.ui.fragment.FanwenCategoryListFragment;
import com.valvito.reader.ui.presenter.FanwenBookDetailPresenter;
import com.valvito.reader.utils.CacheKeys;
import com.valvito.reader.utils.DateUtils;
import com.valvito.reader.utils.ToastUtils;
import com.valvito.reader.view.DrawableCenterButton;

import java.util.ArrayList;

import javax.inject.Inject;

import butterknife.BindView;

/**
 * Detail of a fanwen-source book: the detail, the books of its category, read, and the shelf.
 */
public class FanwenBookDetailActivity extends BaseActivity
        implements ItemClickListener<Object>, FanwenBookDetailContract.BookDetailView {

    /**
     * Intent key for the serialized RecommendDetail; start is the only place shown that writes it.
     */
    public static final String EXTRA_DETAIL = "recommendDetail";

    @BindView(R.id.tvlongIntro)
    TextView mTvlongIntro;
    @BindView(R.id.tvLatelyUpdate)
    TextView mTvLatelyUpdate;
    @BindView(R.id.ivBookCover)
    ImageView mIvBookCover;
    @BindView(R.id.tvBookListTitle)
    TextView mTvBookTitle;
    @BindView(R.id.tvBookListAuthor)
    TextView mTvAuthor;
    @BindView(R.id.tvCatgory)
    TextView mTvCatgory;
    @BindView(R.id.btnRead)
    DrawableCenterButton mBtnRead;
    @BindView(R.id.btnJoinCollection)
    DrawableCenterButton mBtnJoinCollection;
    @BindView(R.id.tvRecommendBookList)
    TextView mTvRecommendBookList;
    @BindView(R.id.rvRecommendBoookList)
    RecyclerView mRvRecommendBoookList;
    @BindView(R.id.adView)
    AdView mAdView;

    @Inject
    FanwenBookDetailPresenter presenter;

    /**
     * The detail from the intent; its fields are used in place of any the loaded book leaves null.
     */
    private HomePageBean.RecommendDetail detail;
    /**
     * Stays null until showBookDetail runs, and each action checks it before using it.
     */
    private Recommend.RecommendBooks recommendBook;
    private FanwenRecommendBookListAdapter adapter;
    /**
     * Mirrors the shelf button; only updateCollectionButton sets it.
     */
    private boolean inShelf;

    public static void start(Context context, HomePageBean.RecommendDetail detail) {
        context.startActivity(new Intent(context, FanwenBookDetailActivity.class).putExtra(EXTRA_DETAIL, detail));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_book_detail;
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
        detail = (HomePageBean.RecommendDetail) getIntent().getSerializableExtra(EXTRA_DETAIL);
        if (toolbar != null) {
            toolbar.setTitle(R.string.book_detail);
        }
    }

    @Override
    public void initData() {
        // Starts empty; showRecommendBooks fills it once the presenter answers.
        adapter = new FanwenRecommendBookListAdapter(context, new ArrayList<FanwenBookDetail>(), this);
    }

    @Override
    public void initListeners() {
        mRvRecommendBoookList.setLayoutManager(new LinearLayoutManager(this));
        mRvRecommendBoookList.setAdapter(adapter);
        presenter.attachView(this);
        presenter.loadBookDetail(detail);
        presenter.loadCategoryBooks(detail);
        loadAd(mAdView);
    }

    @Override
    public void showBookDetail(FanwenBookDetail book) {
        Glide.with(context).load(book.cover).placeholder(R.drawable.cover_default)
                .transform(new GlideRoundTransform(context)).into(mIvBookCover);
        // Displayed text goes through CacheKeys.localize, while recommendBook below keeps the raw
        // values, so the shelf and the reader get the unlocalized title and author.
        mTvBookTitle.setText(CacheKeys.localize(book.title, context));
        mTvAuthor.setText(getString(R.string.book_detail_author, CacheKeys.localize(book.author, context)));
        mTvCatgory.setText(getString(R.string.book_detail_category, CacheKeys.localize(book.cateName, context)));
        mTvLatelyUpdate.setText(DateUtils.formatUpdateTime(book.lastUpdate));
        mTvlongIntro.setText(CacheKeys.localize(book.shortIntro, context));

        // The reader fetches the table of contents from path with the rules of bookSource.
        recommendBook = new Recommend.RecommendBooks();
        // The id, source and path each fall back on the intent's detail when the loaded book
        // leaves them null; for example, a book with no bookId is keyed by detail.bookId.
        recommendBook._id = book.bookId != null ? book.bookId : detail.bookId;
        recommendBook.title = book.title;
        recommendBook.author = book.author;
        recommendBook.cover = book.cover;
        recommendBook.shortIntro = book.shortIntro;
        recommendBook.bookSource = book.sourceType != null ? book.sourceType : detail.sourceType;
        recommendBook.path = book.chapterUrl != null ? book.chapterUrl : detail.chapterUrl;
        // Shelf state is checked with the same id and source pair that adding and removing use, so
        // the button shows the right action the first time it appears.
        updateCollectionButton(BookshelfManager.getInstance().isOnShelf(recommendBook._id, recommendBook.bookSource));
    }

    @Override
    public void showRecommendBooks(FanwenBookDetail books) {
        // A null or empty list leaves both the header and the adapter as they were; the header is
        // only ever shown here and never hidden.
        if (books.listData != null && !books.listData.isEmpty()) {
            mTvRecommendBookList.setVisibility(View.VISIBLE);
            // Cleared first, so a repeated callback replaces the list instead of adding to it.
            adapter.clear();
            adapter.addAll(books.listData);
        }
    }

    @Override
    public void onItemClick(View view, int position, Object o) {
        // The passed data is ignored; the item is read from the adapter by position and turned
        // into a RecommendDetail, which opens a new detail page of the same kind.
        start(context, FanwenCategoryListFragment.toDetail(adapter.getItem(position)));
    }

    public void onClickRead() {
        // Nothing happens until the book detail has loaded.
        if (recommendBook != null) {
            ReadActivity.start(this, recommendBook);
        }
    }

    public void onClickJoinCollection() {
        if (recommendBook == null) {
            return;
        }
        if (inShelf) {
            BookshelfManager.getInstance().removeCollection(recommendBook._id, recommendBook.bookSource);
            ToastUtils.showToast(getString(R.string.book_detail_has_remove_the_book_shelf, recommendBook.title));
        } else {
            // Stamped with millisecond precision when the book is added.
            recommendBook.recentReadingTime = DateUtils.getCurrentTime("yyyy-MM-dd HH:mm:ss.SSS");
            BookshelfManager.getInstance().addBook(recommendBook);
            ToastUtils.showToast(getString(R.string.book_detail_has_joined_the_book_shelf, recommendBook.title));
        }
        // Flips the button to the opposite of what it showed before this click, matching the add
        // or remove just done.
        updateCollectionButton(!inShelf);
    }

    private void updateCollectionButton(boolean onShelf) {
        inShelf = onShelf;
        mBtnJoinCollection.setText(onShelf ? R.string.book_detail_remove_collection : R.string.book_detail_join_collection);
        Drawable drawable = ContextCompat.getDrawable(this,
                onShelf ? R.drawable.book_detail_info_del_img : R.drawable.book_detail_info_add_img);
        // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
        // minimum size; without them, the icon would have no size and would not show.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mBtnJoinCollection.setBackgroundDrawable(ContextCompat.getDrawable(this,
                onShelf ? R.drawable.btn_join_collection_pressed : R.drawable.shape_common_btn_solid_normal));
        mBtnJoinCollection.setCompoundDrawables(drawable, null, null, null);
    }

    @Override
    public void showError() {
    }

    @Override
    public void complete() {
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_book_detail, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Share works only once the book is loaded; the item is still passed on to the super
        // handler.
        if (item.getItemId() == R.id.action_share && recommendBook != null) {
            share(recommendBook.title);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mAdView.resume();
    }

    @Override
    protected void onPause() {
        // The ad is paused before super.onPause, and resumed after super.onResume, so it runs only
        // while the activity is fully in front.
        mAdView.pause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mAdView.destroy();
        super.onDestroy();
        presenter.detachView();
    }
}
