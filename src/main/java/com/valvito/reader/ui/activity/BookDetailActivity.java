/*
 * Shows one book's details, fetched through an injected BookDetailPresenter, and lets the user
 * read it, add it to or remove it from the bookshelf, search by its author, share it and open
 * recommended books. The intent carries the book id. initData reads the id and registers for
 * EventBus events. initListeners then builds the recommendation list, attaches this view to the
 * presenter and starts both loads; the adapter must exist first because showRecommendBooks fills
 * it. showBookDetail builds recommendBook, the shelf entry that the read, shelf, author and share
 * actions all use; it stays null until the detail arrives.
 */
package com.valvito.reader.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.annotation.Keep;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdView;
import com.valvito.reader.R;
import com.valvito.reader.base.BaseActivity;
import com.valvito.reader.bean.BookDetail;
import com.valvito.reader.bean.FanwenBookDetail;
import com.valvito.reader.bean.HomePageBean;
import com.valvito.reader.bean.HotReview;
import com.valvito.reader.bean.Recommend;
import com.valvito.reader.bean.support.RefreshCollectionIconEvent;
import com.valvito.reader.manager.BookshelfManager;
import com.valvito.reader.component.AppComponent;
import com.valvito.reader.component.DaggerBookComponent;
import com.valvito.reader.listener.ItemClickListener;
import com.valvito.reader.ui.contract.BookDetailContract;
import com.valvito.reader.ui.adapter.FanwenRecommendBookListAdapter;
import com.valvito.reader.ui.presenter.BookDetailPresenter;
import com.valvito.reader.utils.AppUtils;
import com.valvito.reader.utils.DateUtils;
import com.valvito.reader.utils.StringConverter;
import com.valvito.reader.utils.ToastUtils;
import com.valvito.reader.view.DrawableCenterButton;
import com.oneway.easyadapter.glide.GlideRoundTransform;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 书籍详情
 */
public class BookDetailActivity extends BaseActivity
        implements ItemClickListener<Object>, BookDetailContract.BookDetailView {

    /**
     * Intent extra key for the book id; start writes it and initData reads it back.
     */
    public static String EXTRA_BOOK_ID = "bookId";

    @BindView(R.id.tvlongIntro)
    TextView mTvlongIntro;
    @BindView(R.id.tvWordCount)
    TextView mTvWordCount;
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
    BookDetailPresenter presenter;

    /**
     * Id of the book shown, read from the intent in initData and passed to the presenter's
     * loadBookDetail.
     */
    private String bookId;
    /**
     * Shelf-entry copy of the loaded detail, null until showBookDetail runs, which is why the
     * click handlers, the menu and the event subscriber check it first.
     */
    private Recommend.RecommendBooks recommendBook;
    /**
     * Tags of the loaded book, cleared and refilled on each showBookDetail.
     */
    private List<String> tags = new ArrayList<>();
    private int tagIndex = 0;
    private List<HotReview.Reviews> reviews = new ArrayList<>();
    /**
     * List handed to the recommendation adapter when it is built; later updates go through the
     * adapter's clear and addAll.
     */
    private List<FanwenBookDetail> recommendBooks = new ArrayList<>();
    private FanwenRecommendBookListAdapter adapter;
    /**
     * Whether the intro is in its short state; it starts true, so the first tap on the intro
     * expands it to 20 lines.
     */
    private boolean longIntroCollapsed = true;
    /**
     * Whether the button currently shows the on-shelf state; only updateCollectionButton sets it,
     * and onClickJoinCollection reads it to choose between removing and adding.
     */
    private boolean inShelf = false;

    /**
     * FLAG_ACTIVITY_CLEAR_TOP brings an instance already in the task to the top and finishes the
     * activities above it, instead of stacking a second detail screen.
     */
    public static void start(Context context, String bookId) {
        final Intent intent = new Intent(context, BookDetailActivity.class)
                .putExtra(EXTRA_BOOK_ID, bookId);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);//如果已有在栈里，移除
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_book_detail;
    }

    /**
     * Builds the book component on top of the app component and fills the injected presenter,
     * which initListeners uses.
     */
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
            toolbar.setTitle(R.string.book_detail);
        }

    }

    /**
     * The EventBus registration made here is released in onDestroy, so RefreshCollectionIcon can
     * fire only while this screen exists.
     */
    @Override
    public void initData() {
        bookId = getIntent().getStringExtra(EXTRA_BOOK_ID);
        EventBus.getDefault().register(this);
    }

    @Override
    public void initListeners() {
        // A fixed size lets the list skip re-measuring itself when the adapter's contents change.
        mRvRecommendBoookList.setHasFixedSize(true);
        mRvRecommendBoookList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new FanwenRecommendBookListAdapter(
                context, recommendBooks, this);
        mRvRecommendBoookList.setAdapter(adapter);

        presenter.attachView(this);
        presenter.loadBookDetail(bookId);//详情
        // The recommendation request carries the literal "NoSet" for both sourceType and catId
        // instead of any field of this book, so it is sent at once alongside the detail load.
        HomePageBean.RecommendDetail recommendDetail = new HomePageBean.RecommendDetail();
        recommendDetail.sourceType = "NoSet";
        recommendDetail.catId = "NoSet";
        presenter.loadRecommendDetail(recommendDetail);
        //ads
        loadAd(mAdView);
    }

    /**
     * Called by the presenter with the loaded detail. The cover path is appended to a fixed host
     * and drawn with rounded corners, showing cover_default until it loads.
     */
    @Override
    public void showBookDetail(BookDetail bookDetail) {

        Glide.with(context)
                .load("http://statics.zhuishushenqi.com" + bookDetail.cover)
                .placeholder(R.drawable.cover_default)
                .transform(new GlideRoundTransform(context))
                .into(mIvBookCover);
        String title = bookDetail.title;
        String author = bookDetail.author;
        String category = bookDetail.cat;
        // The update time is formatted before the conversion step below, so the converter works on
        // the display text rather than the raw value.
        String updated = DateUtils.formatUpdateTime(bookDetail.updated);
        if (!TextUtils.isEmpty(bookDetail.retentionRatio)) {
            String.format(getString(R.string.book_detail_retention_ratio), bookDetail.retentionRatio);
        }
        String longIntro = bookDetail.longIntro;
        // When AppUtils.isSimpleFont() is false, the title, author, category, update time and
        // intro are each run through StringConverter if non-null; the word count is formatted but
        // never converted.
        if (!AppUtils.isSimpleFont()) {
            if (title != null) {
                title = StringConverter.convert(title);
            }
            if (author != null) {
                author = StringConverter.convert(author);
            }
            if (category != null) {
                category = StringConverter.convert(category);
            }
            if (updated != null) {
                updated = StringConverter.convert(updated);
            }
            if (longIntro != null) {
                longIntro = StringConverter.convert(longIntro);
            }
        }

        mTvBookTitle.setText(title);
        mTvAuthor.setText(String.format(getString(R.string.book_detail_author), author));
        mTvCatgory.setText(String.format(getString(R.string.book_detail_category), category));
        mTvWordCount.setText(DateUtils.formatWordCount(bookDetail.wordCount));
        mTvLatelyUpdate.setText(updated);
        tags.clear();
        tags.addAll(bookDetail.tags);
        tagIndex = 0;
        mTvlongIntro.setText(longIntro);

        // The shelf entry is built from the untouched detail fields, so the shelf stores the
        // unconverted title and author even when the screen shows converted ones, and it is always
        // tagged Recommend.BOOK_SOURCE_ZHUISHU.
        recommendBook = new Recommend.RecommendBooks();
        recommendBook.title = bookDetail.title;
        recommendBook._id = bookDetail._id;
        recommendBook.cover = bookDetail.cover;
        recommendBook.lastChapter = bookDetail.lastChapter;
        recommendBook.updated = bookDetail.updated;
        recommendBook.author = bookDetail.author;
        recommendBook.bookSource = Recommend.BOOK_SOURCE_ZHUISHU;

        // The shelf state can only be checked now, because the lookup is keyed by this entry's id
        // and source.
        refreshCollectionState();
    }

    /**
     * Syncs the button and inShelf with BookshelfManager: a book on the shelf gets the remove
     * state (canJoin false), any other the join state. recommendBook must be non-null; both
     * callers ensure it.
     */
    private void refreshCollectionState() {
        // Looks a book up by id and bookSource, the keys that adding and removal use.
        if (BookshelfManager.getInstance().isOnShelf(recommendBook._id, recommendBook.bookSource)) {
            updateCollectionButton(false);
        } else {
            updateCollectionButton(true);
        }
    }

    /**
     * Runs on the main thread, as the button update needs, whenever a RefreshCollectionIconEvent
     * is posted between initData and onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Keep//为了防止`ProGuard`把没有引用到(因为是通过`EventBus`用反射调用的)的方法给混淆`obfuscated`掉
    public void RefreshCollectionIcon(RefreshCollectionIconEvent event) {
        // Before the detail has loaded there is no book, and the button keeps its state.
        if (recommendBook != null) {
            refreshCollectionState();
        }
    }

    /**
     * Replaces the items and reveals the list header only when listData is non-empty; a null or
     * empty result leaves the header and the previous items as they were.
     */
    @Override
    public void showRecommendBooks(FanwenBookDetail fanwenBookDetail) {
        if (fanwenBookDetail.listData != null && !fanwenBookDetail.listData.isEmpty()) {
            mTvRecommendBookList.setVisibility(View.VISIBLE);
            adapter.clear();
            adapter.addAll(fanwenBookDetail.listData);
        }
    }

    /**
     * The clicked view and item argument are ignored: the entry is looked up by position, its
     * fields are copied into a RecommendDetail, and FanwenBookDetailActivity is opened with it.
     */
    @Override
    public void onItemClick(View view, int position, Object o) {
        FanwenBookDetail recommend = adapter.getItem(position);
        HomePageBean.RecommendDetail recommendDetail = new HomePageBean.RecommendDetail();
        recommendDetail.bookId = recommend.bookId;
        recommendDetail.sourceType = recommend.sourceType;
        recommendDetail.title = recommend.title;
        recommendDetail.author = recommend.author;
        recommendDetail.shortIntro = recommend.shortIntro;
        recommendDetail.chapterUrl = recommend.chapterUrl;
        recommendDetail.catId = recommend.catId;
        recommendDetail.cateName = recommend.cateName;
        recommendDetail.cover = recommend.cover;
        FanwenBookDetailActivity.start(context, recommendDetail);
    }


    /**
     * Toggles shelf membership according to inShelf. Both branches show a toast with the book
     * title, then set the button directly without re-reading the shelf. inShelf becomes true only
     * after recommendBook is set, so the remove branch needs no null check.
     */
    @OnClick(R.id.btnJoinCollection)
    public void onClickJoinCollection() {
        if (inShelf) {
            BookshelfManager.getInstance().removeCollection(recommendBook._id,recommendBook.bookSource);//从书架删除
            ToastUtils.showToast(String.format(getString(R.string.book_detail_has_remove_the_book_shelf),
                    recommendBook.title));
            updateCollectionButton(true);
        }else{
            // Before the detail loads, inShelf is still false, so taps arrive here and do nothing.
            if (recommendBook==null){
                return;
            }
            //添加到书架
            recommendBook.bookSource = Recommend.BOOK_SOURCE_ZHUISHU;
            // Stamps the entry with the time of adding, as text such as 2 seconds and 5
            // milliseconds past a minute giving ":02.005", overwriting the detail's update time on
            // this object, which onClickRead later passes on too.
            recommendBook.updated = DateUtils.getCurrentTime("yyyy-MM-dd HH:mm:ss.SSS");
            BookshelfManager.getInstance().addBook(recommendBook);
            ToastUtils.showToast(String.format(getString(R.string.book_detail_has_joined_the_book_shelf),
                    recommendBook.title));
            updateCollectionButton(false);
        }
    }

    /**
     * Sets the text, icon and background for one of two states and records the state in inShelf:
     * canJoin true means the book is not shelved and offers joining; false means it is shelved and
     * offers removal. setCompoundDrawables draws a drawable at its own bounds, so the bounds are
     * set from its minimum size first, and postInvalidate requests a redraw.
     */
    private void updateCollectionButton(boolean canJoin) {
        if (canJoin) {
            //未收藏
            mBtnJoinCollection.setText(R.string.book_detail_join_collection);
            Drawable drawable = ContextCompat.getDrawable(getApplicationContext(), R.drawable.book_detail_info_add_img);
            //这一步必须要做,否则不会显示.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mBtnJoinCollection.setBackgroundDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.shape_common_btn_solid_normal));
            mBtnJoinCollection.setCompoundDrawables(drawable, null, null, null);
            mBtnJoinCollection.postInvalidate();
            inShelf = false;
        } else {
            //已收藏
            mBtnJoinCollection.setText(R.string.book_detail_remove_collection);
            Drawable drawable = ContextCompat.getDrawable(getApplicationContext(), R.drawable.book_detail_info_del_img);
            //这一步必须要做,否则不会显示.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mBtnJoinCollection.setBackgroundDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.btn_join_collection_pressed));
            mBtnJoinCollection.setCompoundDrawables(drawable, null, null, null);
            mBtnJoinCollection.postInvalidate();
            inShelf = true;
        }
    }

    /**
     * Opens the reader with the shelf entry; taps before the detail loads do nothing.
     */
    @OnClick(R.id.btnRead)
    public void onClickRead() {
        if (recommendBook != null) {
            recommendBook.bookSource = Recommend.BOOK_SOURCE_ZHUISHU;
            ReadActivity.start(BookDetailActivity.this, recommendBook);
        }
    }

    @OnClick(R.id.tvBookListAuthor)
    public void searchByAuthor() {
        // The author as loaded, without the label that the view shows around it.
        if (recommendBook == null || recommendBook.author == null) {
            return;
        }
        // Every space is stripped, so an author "A B" is searched as "AB".
        SearchActivity.start(context, recommendBook.author.replaceAll(" ", ""));
    }

    /**
     * Each tap alternates the intro between 20 lines and 4 lines and flips longIntroCollapsed to
     * match.
     */
    @OnClick(R.id.tvlongIntro)
    public void collapseLongIntro() {
        if (longIntroCollapsed) {
            mTvlongIntro.setMaxLines(20);
            longIntroCollapsed = false;
        } else {
            mTvlongIntro.setMaxLines(4);
            longIntroCollapsed = true;
        }
    }

    /**
     * Presenter failures and completion leave this screen unchanged.
     */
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

    /**
     * Sharing uses the title of recommendBook, so it does nothing before the detail loads; every
     * item, handled or not, still goes on to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_share:
                if (recommendBook != null) {
                    share(recommendBook.title);
                }
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The ad view follows the activity lifecycle: it resumes after super.onResume and pauses
     * before super.onPause.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    @Override
    protected void onPause() {
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }

    /**
     * The ad is destroyed before the superclass teardown; the EventBus registration and the
     * presenter's view are released after it.
     */
    @Override
    protected void onDestroy() {
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Detaches the view that was attached in initListeners.
        if (presenter != null) {
            presenter.detachView();
        }
    }
}
