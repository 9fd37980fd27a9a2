/*
 * Hosts the reading screen for one book. The book comes from the launching intent or from a file
 * opened with ACTION_VIEW; a PageManager is built through the PageView, and BookReadPresenter
 * loads the table of contents and chapter text, which return through the BookReadView callbacks.
 * The page manager reports chapter, page count and progress changes to a listener that drives the
 * catalog drawer, seek bar and page tip, and its chapter fetch requests are routed to presenter
 * calls by book source. Resources are paired over the lifecycle: the brightness observer across
 * onStart/onStop, the wake lock and ad pausing across onResume/onPause, and the timer, receiver,
 * presenter, page manager and EventBus subscription are released in onDestroy.
 */
package com.valvito.reader.ui.activity;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.provider.Settings;
import android.support.annotation.Keep;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.AppCompatTextView;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.valvito.reader.R;
import com.valvito.reader.base.BaseActivity;
import com.valvito.reader.bean.BookMixAToc.mixToc.Chapters;
import com.valvito.reader.bean.BookSource;
import com.valvito.reader.bean.ChapterRead;
import com.valvito.reader.bean.Recommend;
import com.valvito.reader.bean.support.DownloadMessage;
import com.valvito.reader.bean.support.DownloadQueue;
import com.valvito.reader.bean.support.RefreshCollectionIconEvent;
import com.valvito.reader.manager.BookshelfManager;
import com.valvito.reader.manager.ReadSession;
import com.valvito.reader.manager.SettingsManager;
import com.valvito.reader.component.AppComponent;
import com.valvito.reader.component.DaggerBookComponent;
import com.valvito.reader.db.ReadHistoryDatabaseHelper;
import com.valvito.reader.service.DownloadBookService;
import com.valvito.reader.ui.contract.ChapterListContract.BookReadView;
import com.valvito.reader.ui.adapter.CategoryAdapter;
import com.valvito.reader.ui.presenter.BookReadPresenter;
import com.valvito.reader.utils.BarUtils;
import com.valvito.reader.utils.BrightnessUtils;
import com.valvito.reader.utils.CacheKeys;
import com.valvito.reader.utils.CacheStore;
import com.valvito.reader.utils.DateUtils;
import com.valvito.reader.utils.FileUtils;
import com.valvito.reader.utils.LogUtils;
import com.valvito.reader.utils.PermissionUtils;
import com.valvito.reader.utils.ScreenUtils;
import com.valvito.reader.utils.ToastUtils;
import com.valvito.reader.utils.AppUtils;
import com.valvito.reader.widget.page.PageManager;
import com.valvito.reader.widget.page.PageView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

public class ReadActivity extends BaseActivity implements BookReadView {
    private static final String TAG = "ReadActivity";
    /**
     * Keys for the intent extras that start() writes and initViews/initData read back.
     */
    private static final String RECOMMEND_BEAN = "recommendBooksBean";
    private static final String EXTRA_IS_FROM_SD = "isFromSD";
    private static final String BOOK_SOURCE = "book_source";
    /**
     * Values of bookSource that choose the loading path: ZHUISHU and SWITCH_SOURCE each get their
     * own presenter calls, and any other value goes through the recommend/fanwen calls.
     */
    private static final String ZHUISHU = "zhuishu";
    private static final String SWITCH_SOURCE = "switchsource";
    /**
     * Request codes that onActivityResult tells apart; the source change comes back from
     * BookSourceActivity.
     */
    static final int REQUEST_MORE_SETTING = 1;
    private static final int REQUEST_CHANGE_SOURCE = 2;

    /**
     * Created in initAds and handed to the page manager in initListeners.
     */
    public InterstitialAd interstitialAd;
    /**
     * Filled by the Dagger component in injectDependencies. attachView is called before any load
     * request, so results always have a view to reach.
     */
    @Inject
    BookReadPresenter presenter;
    private String bookId;
    /**
     * Runs its work on the thread that built the activity. Message 1 scrolls the catalog list to
     * the current chapter, and message 2 redraws the page. Both are removed in onDestroy so a
     * queued message cannot touch the released page manager.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    mLvCategory.setSelection(pageManager.getCurrentChapterIndex());
                    break;
                case 2:
                    pageManager.refreshPage();
                    break;
            }
        }
    };
    /**
     * Built lazily by createErrorDialog and reused for later errors.
     */
    private AlertDialog chapterErrorDialog;

    private Recommend.RecommendBooks recommendBooks;
    private Recommend.RecommendBooks previousBook;
    /**
     * Built in initListeners from the page view and set to null in onDestroy after release.
     */
    private PageManager pageManager;
    private ReadSettingDialog settingDialog;
    private CategoryAdapter categoryAdapter;
    private AlertDialog downloadDialog;

    /**
     * Acquired in onResume and released in onPause. It is not reference counted, so one release
     * undoes any number of acquires.
     */
    private PowerManager.WakeLock wakeLock;
    private Animation showTopAnim;
    private Animation hideTopAnim;
    private Animation showBottomAnim;
    private Animation hideBottomAnim;
    /**
     * The three system settings the brightness observer listens to. The third is looked up by its
     * raw key name.
     */
    private final Uri brightnessModeUri = Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS_MODE);
    private final Uri brightnessUri = Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS);
    private final Uri brightnessAdjUri = Settings.System.getUriFor("screen_auto_brightness_adj");
    /**
     * Set at the start of initData; onPause saves page state only once it is true.
     */
    private boolean initialized = false;
    private boolean nightMode = false;
    /**
     * Full screen also covers the navigation bar: showBars and hideBars touch it only when this is
     * true. onActivityResult refreshes it after the settings screen.
     */
    private boolean fullScreen = false;
    /**
     * Copied from the intent and refreshed after a source change, because initListeners checks it,
     * not the book's own field.
     */
    private String bookSource;
    /**
     * Ticks once a second and saves the ReadSession on each tick until onDestroy unsubscribes it.
     */
    private Subscription readTimer;

    /**
     * Keeps registerBrightnessObserver and unregisterBrightnessObserver from pairing twice across
     * repeated onStart/onStop.
     */
    private boolean observerRegistered = false;
    /**
     * Chapter index read when a download option is picked; it is the base of the download range.
     */
    private int currentChapter = 0;
    /**
     * Own copy of the table of contents, replaced on each showBookToc, which the download dialog
     * slices.
     */
    private List<Chapters> chapters = new ArrayList<>();

    /**
     * Built once on the first back press from a book that is not on the shelf.
     */
    private AlertDialog addShelfDialog;

    @BindView(R.id.read_parent_view)
    ViewGroup mRead_parent_view;
    @BindView(R.id.read_abl_top_menu)
    AppBarLayout mAblTopMenu;
    @BindView(R.id.read_tv_category)
    TextView mTvCategory;
    @BindView(R.id.read_tv_night_mode)
    TextView mTvNightMode;
    @BindView(R.id.read_tv_setting)
    TextView mTvSetting;
    @BindView(R.id.read_pv_page)
    PageView mPvPage;
    @BindView(R.id.read_tv_page_tip)
    TextView mTvPageTip;
    @BindView(R.id.read_sb_chapter_progress)
    SeekBar mSbChapterProgress;
    @BindView(R.id.read_tv_pre_chapter)
    TextView mTvPreChapter;
    @BindView(R.id.read_dl_slide)
    DrawerLayout mDlSlide;
    @BindView(R.id.read_iv_category)
    ListView mLvCategory;
    @BindView(R.id.read_tv_next_chapter)
    TextView mTvNextChapter;
    @BindView(R.id.read_ll_bottom_menu)
    LinearLayout mLlBottomMenu;
    @BindView(R.id.adView)
    AdView mAdView;
    @BindView(R.id.cbFontSwitch)
    AppCompatTextView cbFontSwitch;

    /**
     * ACTION_BATTERY_CHANGED is a sticky broadcast, so the current level arrives as soon as the
     * receiver is registered. TIME_TICK comes once a minute and is delivered only to receivers
     * registered at runtime, as this one is in initListeners. A missing level extra is read as 0.
     */
    private BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Intent.ACTION_BATTERY_CHANGED)) {
                pageManager.onBatteryChanged(intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0));
            } else if (intent.getAction().equals(Intent.ACTION_TIME_TICK)) {
                pageManager.onTimeTick();
            }
        }
    };

    /**
     * Keeps the window brightness in step with system setting changes, but only while the settings
     * dialog reports auto brightness as enabled.
     */
    private ContentObserver brightnessObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            // The one-argument form carries no URI, so none of the URI branches below match it.
            this.onChange(selfChange, null);
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            super.onChange(selfChange);
            // Changes this process made itself are ignored.
            if (selfChange) return;
            if (settingDialog.isAutoBrightnessEnabled()) {
                // A mode switch alone needs no action. Further brightness changes arrive on the
                // other two URIs.
                if (brightnessModeUri.equals(uri)) {
                    return;
                } else if (brightnessUri.equals(uri) && !BrightnessUtils.isAutoBrightness(ReadActivity.this)) {
                    BrightnessUtils.setBrightness(ReadActivity.this, BrightnessUtils.getScreenBrightness(ReadActivity.this));
                } else if (brightnessAdjUri.equals(uri) && BrightnessUtils.isAutoBrightness(ReadActivity.this)) {
                    BrightnessUtils.setDefaultBrightness(ReadActivity.this);
                } else {
                    Log.d(TAG, "亮度调整 其他");
                }
            }
        }
    };

    /**
     * Opens the book as a non-local book.
     */
    public static void start(Context context, Recommend.RecommendBooks books) {
        start(context, books, false);
    }

    /**
     * A null book does nothing. The extras carry the book, whether it is a local file, and its
     * source string.
     */
    public static void start(final Context context, final Recommend.RecommendBooks book, final boolean isFromSD) {
        if (book != null) {
            Intent intent = new Intent(context, ReadActivity.class)
                    .putExtra(RECOMMEND_BEAN, book)
                    .putExtra(EXTRA_IS_FROM_SD, isFromSD);
            if (ZHUISHU.equals(book.bookSource)) {
                intent.putExtra(BOOK_SOURCE, ZHUISHU);
            } else {
                intent.putExtra(BOOK_SOURCE, book.bookSource);
            }
            // Before Android M, writing system settings needs no runtime grant. From M on, the
            // user must allow it, and PermissionUtils takes the intent when that is missing.
            boolean canWriteSettings = Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.System.canWrite(context);
            if (!canWriteSettings) {
                PermissionUtils.startWithPermission(context, intent);
            } else {
                context.startActivity(intent);
                // The history row is saved on a background thread, stamped with the current time,
                // so the database write stays off the caller's thread. This happens only on the
                // path where the activity is started directly.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        ReadHistoryDatabaseHelper dbHelper = new ReadHistoryDatabaseHelper(context);
                        book.readTime = System.currentTimeMillis();
                        dbHelper.saveReadHistory(book);
                        dbHelper.close();
                    }
                }).start();
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_read;
    }

    @Override
    protected void injectDependencies(AppComponent appComponent) {
        // Builds the book component on top of the app component; this fills the @Inject presenter.
        DaggerBookComponent.builder()
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

    @Override
    public void initViews() {
        // The book is read here and again in initData, and initData may replace it with a book
        // built from a file.
        recommendBooks = (Recommend.RecommendBooks) getIntent().getSerializableExtra(RECOMMEND_BEAN);
        if (toolbar != null && recommendBooks != null)
            toolbar.setTitle(CacheKeys.localize(recommendBooks.title, this));
        BarUtils.initStatusBar(this);
    }

    @Override
    public void initData() {
        // For a normal launch the book comes from the extra. For ACTION_VIEW a new book is built
        // from the file instead.
        recommendBooks = (Recommend.RecommendBooks) getIntent().getSerializableExtra(RECOMMEND_BEAN);
        initialized = true;
        nightMode = SettingsManager.getInstance().isNightMode();
        fullScreen = SettingsManager.getInstance().isFullScreen();
        bookSource = getIntent().getStringExtra(BOOK_SOURCE);
        if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {
            String path = Uri.decode(getIntent().getDataString().replace("file://", ""));
            File source = new File(path);
            // A file that resolves into this app's own data directory is not opened, and the
            // activity closes.
            if (isInAppDataDir(source)) {
                finish();
                return;
            }
            String bookName;
            // The book name is the file name without its extension. For "/sdcard/books/Tale.txt"
            // it is "Tale". For "/sdcard/my.dir/book" the last dot comes before the last slash, so
            // the name is the whole "book".
            if (path.lastIndexOf(".") > path.lastIndexOf("/")) {
                bookName = path.substring(path.lastIndexOf("/") + 1, path.lastIndexOf("."));
            } else {
                bookName = path.substring(path.lastIndexOf("/") + 1);
            }
            // The file is copied into app storage under the book name, and a local book with that
            // name as both id and title is put on the shelf.
            FileUtils.copyFile(source, FileUtils.getWifiTransFile(bookName));
            recommendBooks = new Recommend.RecommendBooks();
            recommendBooks.isFromSD = true;
            recommendBooks._id = bookName;
            recommendBooks.title = bookName;
            BookshelfManager.getInstance().addLocalBook(bookName, recommendBooks.bookSource);
        }
        // Without a book there is nothing to read. initListeners repeats this check and also
        // finishes.
        if (recommendBooks == null) {
            finish();
            return;
        }
        bookId = recommendBooks._id;
        // Registration comes after the null check, so only a screen with a book receives download
        // messages.
        EventBus.getDefault().register(this);
        showDialog();
        BookshelfManager.getInstance().openBook(bookId, recommendBooks.bookSource);
        readTimer = Observable.interval(1000L, TimeUnit.MILLISECONDS).subscribe(new Action1<Object>() {
            @Override
            public void call(Object aLong) {
                onTick((Long) aLong);
            }

            public void onTick(Long time) {
                ReadSession.save();
            }
        });
        initAds();
    }

    /**
     * Both sides are canonicalised first, so symlinks and ".." segments cannot hide a path that is
     * really inside the data directory. The separator is appended so that a sibling such as
     * "/data/app/x2" does not match "/data/app/x". If canonicalisation fails, the file counts as
     * inside.
     */
    private boolean isInAppDataDir(File file) {
        try {
            String dataDir = new File(getApplicationInfo().dataDir).getCanonicalPath();
            String filePath = file.getCanonicalPath();
            return filePath.equals(dataDir) || filePath.startsWith(dataDir + File.separator);
        } catch (IOException e) {
            return true;
        }
    }

    /**
     * Three ad kinds are set up, and each one loads its next ad again when the current one is
     * closed, so one is ready for the next showing.
     */
    private void initAds() {
        if (mAdView != null) {
            mAdView.setVisibility(View.VISIBLE);
            mAdView.loadAd(new AdRequest.Builder().build());
            mAdView.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    mAdView.loadAd(new AdRequest.Builder().build());
                }
            });
        }

        interstitialAd = new InterstitialAd(this.getApplicationContext());
        interstitialAd.setAdUnitId(getString(R.string.interstitial_admob_id));
        interstitialAd.loadAd(new AdRequest.Builder().build());
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                interstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });

        rewardAd = MobileAds.getRewardedVideoAdInstance(this);
        rewardAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoAdLoaded() {

            }

            @Override
            public void onRewardedVideoAdOpened() {

            }

            @Override
            public void onRewardedVideoStarted() {

            }

            @Override
            public void onRewardedVideoAdClosed() {
                loadRewardAd();
            }

            // The reward amount is cached as a string under a fixed name and key with a third
            // argument of 31 * 60 = 1860, then confirmed with a toast. Any exception is logged, so
            // the callback never throws.
            @Override
            public void onRewarded(RewardItem rewardItem) {
                try {
                    LogUtils.log("robin onRewarded! currency: " + rewardItem.getType() + "  amount: " + rewardItem.getAmount());
                    String rewardAmount = rewardItem.getAmount() + "";
                    CacheStore.get(ReadActivity.this, "reward_cache_name").put("reward_cache_key", rewardAmount, 31 * 60);
                    ToastUtils.makeText(R.string.reward_success_toast_text, Toast.LENGTH_LONG).show();
                } catch (Exception ex) {
                    LogUtils.error(ex);
                }
            }

            @Override
            public void onRewardedVideoAdLeftApplication() {

            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int errorCode) {

            }

            @Override
            public void onRewardedVideoCompleted() {

            }
        });
        loadRewardAd();
    }

    /**
     * Requests the next rewarded ad with the unit id from resources; it does nothing before
     * initAds has created the ad.
     */
    private void loadRewardAd() {
        if (rewardAd != null) {
            rewardAd.loadAd(getString(R.string.reward_ad), new AdRequest.Builder().build());
        }
    }

    /**
     * Stays null until initAds runs. initData can finish before that, which is why every use
     * checks for null.
     */
    private RewardedVideoAd rewardAd;

    @Override
    public void initListeners() {
        if (recommendBooks == null) {
            finish();
            return;
        }
        // API levels 11 up to 17 draw the page view in software.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            mPvPage.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        }
        // The page manager gets the interstitial and rewarded ads, so initAds must have run before
        // this point.
        pageManager = mPvPage.openBook(recommendBooks, interstitialAd, rewardAd);
        // The catalog drawer can only be opened by the catalog button, never by a swipe.
        mDlSlide.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED); //禁止手动拉出
        mDlSlide.setFocusableInTouchMode(false);
        settingDialog = new ReadSettingDialog(this, pageManager);
        initCategory();
        updateNightMode();
        // The battery level and the minute tick both feed the page manager's status display.
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        filter.addAction(Intent.ACTION_TIME_TICK);
        registerReceiver(batteryReceiver, filter);
        // The stored brightness choice is applied before the observer starts reacting to system
        // changes.
        if (SettingsManager.getInstance().isAutoBrightness()) {
            BrightnessUtils.setDefaultBrightness(this);
        } else {
            BrightnessUtils.setBrightness(this,
                    SettingsManager.getInstance().getBrightness());
        }
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // The dim wake lock keeps the screen from turning off while reading; it is held only
        // between onResume and onPause.
        wakeLock = powerManager.newWakeLock(
                PowerManager.SCREEN_DIM_WAKE_LOCK, "keep bright");
        // Posted so that the bars are hidden after the page view is attached and laid out.
        mPvPage.post(new Runnable() {
            @Override
            public void run() {
                hideBars();
            }
        });
        adjustTopMenuPadding();
        adjustBottomMenuMargin();
        setupListeners();
        presenter.attachView(this);

        // Which table of contents to load depends on the book: a local file loads none, ZHUISHU
        // loads by id, SWITCH_SOURCE uses the rule loader, and any other source uses the recommend
        // loader.
        presenter.loadAdConfig();
        //初始化书籍Toc
        if (recommendBooks.isFromSD) {
            // A local file is its own single chapter, which the page manager reads from disk.
        } else if (ZHUISHU.equals(bookSource)) {
            presenter.loadBookToc(bookId, "chapters", false);
        } else if (recommendBooks != null) {
            if (SWITCH_SOURCE.equals(recommendBooks.bookSource)) {
                presenter.loadRuleToc(recommendBooks, "chapters");
            } else {
                presenter.loadRecommendToc(recommendBooks, "chapters", null);
            }
        } else {
            LogUtils.error("getFanwenBookMixATocError recommendBooks is null!");
        }
        // The button shows the option that a tap switches to, not the current one.
        if (AppUtils.isSimpleFont()) {
            cbFontSwitch.setText(R.string.book_text_font_fanti);
        } else {
            cbFontSwitch.setText(R.string.book_text_font_simple);
        }
    }

    @Override
    public void showBookToc(List<Chapters> chapters, boolean inSync) {
        this.chapters.clear();
        this.chapters.addAll(chapters);
        pageManager.setChapters(chapters);
    }

    @Override
    public synchronized void showChapterRead(ChapterRead.Chapter chapter, final int index) {
        refreshPage();
        dismissLoading();
    }

    @Override
    public void showError(int index) {
        dismissLoading();
        // The error dialog is created on first need and reused. It is shown only when the failed
        // chapter is within one of the current chapter and the current chapter is not cached.
        int current = pageManager.getCurrentChapterIndex();
        // For example, with current chapter 4, a failure on 3, 4 or 5 can show the dialog, and a
        // failure on 7 cannot.
        if (Math.abs(index - current) <= 1 && !FileUtils.isChapterCached(bookId, current, recommendBooks.bookSource)) {
            if (chapterErrorDialog == null)
                chapterErrorDialog = createErrorDialog();
            if (!chapterErrorDialog.isShowing()) {
                chapterErrorDialog.show();
            }
        }
        // In page mode 1 the current chapter is reloaded after a failure.
        autoPage();
    }

    /**
     * Retry closes the dialog and restarts this screen with its original intent; leave finishes
     * the screen; cancelling only closes the dialog.
     */
    private AlertDialog createErrorDialog() {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.read_chaptor_error_layout, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(view);
        builder.setTitle(R.string.book_read_chaptor_error).setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
            }
        });
        view.findViewById(R.id.read_book_again_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chapterErrorDialog.isShowing()) {
                    chapterErrorDialog.dismiss();
                }
                reloadActivity();
            }
        });
        view.findViewById(R.id.read_book_leave_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        return builder.create();
    }

    /**
     * The same intent is reused, so the restart reopens the same book. Transitions are turned off
     * on both the finish and the start, so the restart does not animate.
     */
    private void reloadActivity() {
        Intent intent = getIntent();
        overridePendingTransition(0, 0);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        finish();
        overridePendingTransition(0, 0);
        startActivity(intent);
    }

    /**
     * From KitKat on, the top menu is padded by the status bar height so its content is not
     * covered.
     */
    private void adjustTopMenuPadding() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mAblTopMenu.setPadding(0, ScreenUtils.getStatusBarHeight(), 0, 0);
        }
    }

    /**
     * In full screen the bottom menu is lifted by the navigation bar height; otherwise its margin
     * returns to zero. It runs at setup and again when the setting changes.
     */
    private void adjustBottomMenuMargin() {
        if (SettingsManager.getInstance().isFullScreen()) {
            ViewGroup.MarginLayoutParams menuParams = (ViewGroup.MarginLayoutParams) mLlBottomMenu.getLayoutParams();
            menuParams.bottomMargin = ScreenUtils.getNavBarHeight();
            mLlBottomMenu.setLayoutParams(menuParams);
        } else {
            ViewGroup.MarginLayoutParams menuParams = (ViewGroup.MarginLayoutParams) mLlBottomMenu.getLayoutParams();
            menuParams.bottomMargin = 0;
            mLlBottomMenu.setLayoutParams(menuParams);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        Log.d(TAG, "onWindowFocusChanged: " + mAblTopMenu.getMeasuredHeight());
    }

    /**
     * The label and icon offer the opposite mode. The AppCompat default night mode is also set for
     * the whole process, not just this screen.
     */
    private void updateNightMode() {
        if (nightMode) {
            mTvNightMode.setText(CacheKeys.localize(R.string.book_read_mode_day_manual_setting));
            mTvNightMode.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(this, R.drawable.ic_menu_mode_day_manual), null, null);
        } else {
            mTvNightMode.setText(CacheKeys.localize(R.string.book_read_mode_night_manual_setting));
            mTvNightMode.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(this, R.drawable.ic_menu_mode_night_normal), null, null);
        }
        AppCompatDelegate.setDefaultNightMode(
                nightMode ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
    }

    private void initCategory() {
        categoryAdapter = new CategoryAdapter();
        mLvCategory.setAdapter(categoryAdapter);
        mLvCategory.setFastScrollEnabled(true);
    }

    /**
     * Any earlier registration is removed first, so the observer is never registered twice.
     * Descendant URIs are not observed. Errors are logged and leave the flag unchanged.
     */
    private void registerBrightnessObserver() {
        try {
            if (brightnessObserver != null && !observerRegistered) {
                final ContentResolver resolver = getContentResolver();
                resolver.unregisterContentObserver(brightnessObserver);
                resolver.registerContentObserver(brightnessModeUri,
                        false, brightnessObserver);
                resolver.registerContentObserver(brightnessUri,
                        false, brightnessObserver);
                resolver.registerContentObserver(brightnessAdjUri,
                        false, brightnessObserver);
                observerRegistered = true;
            }
        } catch (Throwable throwable) {
            LogUtils.error(TAG, "register mBrightObserver error! " + throwable);
        }
    }

    /**
     * Only unregisters when the flag says a registration is active.
     */
    private void unregisterBrightnessObserver() {
        try {
            if (brightnessObserver != null && observerRegistered) {
                getContentResolver().unregisterContentObserver(brightnessObserver);
                observerRegistered = false;
            }
        } catch (Throwable throwable) {
            LogUtils.error(TAG, "unregister BrightnessObserver error! " + throwable);
        }
    }

    private void setupListeners() {
        // The page manager calls back here for chapter, page and loading events, and this activity
        // turns them into view updates and presenter loads.
        pageManager.setListener(new PageManager.PageListener() {
            @Override
            public void onChapterChanged(int pos) {
                categoryAdapter.setSelected(pos);
            }

            @Override
            public void onFetchChapters(List<Chapters> list) {
                // Each requested chapter goes to the presenter method for the book's source. For
                // sources other than the two named ones, the chapter is stamped with the book id
                // and source type before loading.
                for (Chapters chapter : list) {
                    if (ZHUISHU.equals(recommendBooks.bookSource)) {
                        presenter.loadChapter(chapter.link, chapter.sequenceId, recommendBooks._id, recommendBooks.bookSource);
                    } else if (SWITCH_SOURCE.equals(recommendBooks.bookSource)) {
                        presenter.loadRuleChapter(chapter, chapter.sequenceId);
                    } else {
                        chapter.bookId = recommendBooks._id;
                        chapter.sourceType = recommendBooks.bookSource;
                        presenter.loadFanwenContent(chapter, chapter.sequenceId);
                    }
                }
                // Message 1 then scrolls the catalog to the current chapter.
                handler.sendEmptyMessage(1);
                mTvPageTip.setVisibility(View.GONE);
                dismissLoading();
            }

            @Override
            public void onLoadEnded() {
                dismissLoading();
            }

            @Override
            public void onChaptersReady(List<Chapters> chapters) {
                for (Chapters chapter : chapters) {
                    // Titles are localised in place before the adapter gets the list.
                    chapter.title = CacheKeys.localize(chapter.title, mPvPage.getContext());
                }
                categoryAdapter.setChapters(chapters);
            }

            @Override
            public void onPageCountChanged(int count) {
                // The seek bar runs from 0 to count - 1, so 10 pages give a maximum of 9. A count
                // of 0 still gives a maximum of 0, not -1. Seeking is turned off in page modes 1
                // and 3.
                mSbChapterProgress.setMax(Math.max(0, count - 1));
                mSbChapterProgress.setProgress(0);
                if (pageManager.getPageMode() == 1
                        || pageManager.getPageMode() == 3) {
                    mSbChapterProgress.setEnabled(false);
                } else {
                    mSbChapterProgress.setEnabled(true);
                }
            }

            @Override
            public void onProgressChanged(final int progress) {
                if (mSbChapterProgress != null) {
                    // Posting puts the update on the view's message queue, so the callback may
                    // come from any thread.
                    mSbChapterProgress.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mSbChapterProgress != null) {
                                mSbChapterProgress.setProgress(progress);
                            }
                        }
                    });
                }
            }
        });

        mSbChapterProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (mLlBottomMenu.getVisibility() == View.VISIBLE) {
                    // The tip is one-based: progress 4 with a maximum of 9 shows "5/10". It is
                    // shown only while the bottom menu is open.
                    mTvPageTip.setText((progress + 1) + "/" + (mSbChapterProgress.getMax() + 1));
                    mTvPageTip.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The page manager seeks only when the released position differs from its own.
                int progress = mSbChapterProgress.getProgress();
                if (progress != pageManager.getProgress()) {
                    pageManager.seekToProgress(progress);
                }
                mTvPageTip.setVisibility(View.GONE);
            }
        });

        mPvPage.setTouchListener(new PageView.TouchListener() {
            @Override
            public boolean canTurnPage() {
                // A tap that closed the menu or the settings dialog is used up by that, so the
                // page does not turn.
                return !handleBack();
            }

            @Override
            public void onCenterClick() {
                toggleMenu(true);
            }

            @Override
            public void onLeftClick() {
            }

            @Override
            public void onRightClick() {
            }

            @Override
            public void onScrollStart() {
            }
        });

        // List positions are chapter indexes.
        mLvCategory.setOnItemClickListener((parent, view, position, id) -> {
            mDlSlide.closeDrawer(Gravity.START);
            pageManager.jumpToChapter(position);
        });

        mTvCategory.setOnClickListener(view -> {
            // The catalog scrolls to the current chapter only when it has entries. toggleMenu is
            // called before the drawer opens, so an open menu closes first.
            if (categoryAdapter.getCount() > 0) {
                mLvCategory.setSelection(pageManager.getCurrentChapterIndex());
            }
            toggleMenu(true);
            mDlSlide.openDrawer(Gravity.START);
        });

        mTvSetting.setOnClickListener(view -> {
            // The system bars stay visible while the dialog is open; the dismiss listener below
            // hides them.
            toggleMenu(false);
            settingDialog.show();
        });

        mTvPreChapter.setOnClickListener(view -> {
            if (pageManager.hasPreviousChapter()) {
                // These buttons move one chapter, then resync the catalog selection with it.
                pageManager.jumpToChapter(pageManager.getCurrentChapterIndex() - 1);
                categoryAdapter.setSelected(pageManager.getCurrentChapterIndex());
            }
        });

        mTvNextChapter.setOnClickListener(view -> {
            // The next button checks for a following chapter, so the index never passes the end.
            if (pageManager.hasNextChapter()) {
                pageManager.jumpToChapter(pageManager.getCurrentChapterIndex() + 1);
                categoryAdapter.setSelected(pageManager.getCurrentChapterIndex());
            }
        });

        // Flips the night flag, then updates the page rendering and the menu label to match.
        mTvNightMode.setOnClickListener(view -> {
            if (nightMode) {
                nightMode = false;
            } else {
                nightMode = true;
            }
            pageManager.setNightMode(nightMode);
            updateNightMode();
        });

        settingDialog.setOnDismissListener(dialog -> hideBars());
    }

    /**
     * The bars are always hidden. It returns true when it closed the top menu or the settings
     * dialog, which are checked in that order.
     */
    private boolean handleBack() {
        hideBars();
        boolean handled = true;
        if (mAblTopMenu.getVisibility() == View.VISIBLE) {
            toggleMenu(true);
        } else if (settingDialog.isShowing()) {
            settingDialog.dismiss();
        } else {
            handled = false;
        }
        return handled;
    }

    private void showBars() {
        BarUtils.showStatusBar(this);
        if (fullScreen) {
            BarUtils.showNavigationBar(this);
        }
    }

    private void hideBars() {
        BarUtils.hideStatusBar(this);
        if (fullScreen) {
            BarUtils.hideNavigationBar(this);
        }
    }

    /**
     * Toggles both menus together. The flag only matters when closing; opening always shows the
     * system bars.
     */
    private void toggleMenu(boolean hideSystemBars) {
        initAnimations();
        if (mAblTopMenu.getVisibility() == View.VISIBLE) {
            mAblTopMenu.startAnimation(hideTopAnim);
            mLlBottomMenu.startAnimation(hideBottomAnim);
            mAblTopMenu.setVisibility(View.GONE);
            mLlBottomMenu.setVisibility(View.GONE);
            mTvPageTip.setVisibility(View.GONE);
            if (hideSystemBars) {
                hideBars();
            }
        } else {
            mAblTopMenu.setVisibility(View.VISIBLE);
            mLlBottomMenu.setVisibility(View.VISIBLE);
            mAblTopMenu.startAnimation(showTopAnim);
            mLlBottomMenu.startAnimation(showBottomAnim);
            showBars();
        }
    }

    /**
     * The animations are loaded once, on first use, and the two hide animations are shortened to
     * 200 ms.
     */
    private void initAnimations() {
        if (showTopAnim == null) {
            showTopAnim = AnimationUtils.loadAnimation(this, R.anim.slide_top_in);
            hideTopAnim = AnimationUtils.loadAnimation(this, R.anim.slide_top_out);
            showBottomAnim = AnimationUtils.loadAnimation(this, R.anim.slide_bottom_in);
            hideBottomAnim = AnimationUtils.loadAnimation(this, R.anim.slide_bottom_out);
            hideTopAnim.setDuration(200);
            hideBottomAnim.setDuration(200);
        }
    }

    @Override
    public void showError() {

    }

    @Override
    public void complete() {

    }

    /**
     * In page mode 1 the page redraw goes through handler message 2. The catalog always redraws.
     */
    public void refreshPage() {
        if (pageManager.getPageMode() == 1) {
            handler.sendEmptyMessage(2);
        }
        categoryAdapter.notifyDataSetChanged();
    }

    /**
     * Only page mode 1 reloads the current chapter.
     */
    public void autoPage() {
        if (pageManager.getPageMode() == 1) {
            pageManager.reloadCurrentChapter();
        }
    }

    @Override
    public void onBackPressed() {
        if (mAblTopMenu.getVisibility() == View.VISIBLE) {
            if (!SettingsManager.getInstance().isFullScreen()) {
                toggleMenu(true);
                return;
            }
        } else if (settingDialog.isShowing()) {
            settingDialog.dismiss();
            return;
        } else if (mDlSlide.isDrawerOpen(Gravity.START)) {
            mDlSlide.closeDrawer(Gravity.START);
            return;
        }
        // The shelf is keyed by book id and source. A book that is not on the shelf gets the add
        // dialog instead of leaving.
        if (!BookshelfManager.getInstance().isOnShelf(recommendBooks._id, recommendBooks.bookSource)) {
            showAddShelfDialog(recommendBooks);
        } else {
            superOnBackPressed();
        }
    }

    /**
     * The dialog is built once and keeps the book it was first built with. Either button closes
     * the screen; adding also stamps the reading time and posts an event so listeners refresh
     * their collection icon.
     */
    private void showAddShelfDialog(Recommend.RecommendBooks book) {
        if (addShelfDialog == null) {
            addShelfDialog = new AlertDialog.Builder(context)
                    .setTitle(getString(R.string.book_read_add_book))
                    .setMessage(getString(R.string.book_read_would_you_like_to_add_this_to_the_book_shelf))
                    .setPositiveButton(getString(R.string.book_read_join_the_book_shelf), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            book.recentReadingTime = DateUtils.getCurrentTime("yyyy-MM-dd HH:mm:ss.SSS");
                            BookshelfManager.getInstance().addBook(book);
                            EventBus.getDefault().post(new RefreshCollectionIconEvent());
                            finish();
                        }
                    })
                    .setNegativeButton(getString(R.string.book_read_not), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            finish();
                        }
                    })
                    .create();
        }
        if (!addShelfDialog.isShowing()) {
            addShelfDialog.show();
        }
    }


    /**
     * Goes to the default back handling, skipping this class's checks.
     */
    private void superOnBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The brightness observer is active only while the screen is visible.
        registerBrightnessObserver();
    }

    @Override
    protected void onResume() {
        super.onResume();
        wakeLock.setReferenceCounted(false);
        wakeLock.acquire();
        if (mAdView != null) {
            mAdView.resume();
        }
        if (rewardAd != null) {
            rewardAd.resume(this);
        }
    }

    @Override
    protected void onPause() {
        // Ads are paused before super.onPause, and the wake lock is released after it.
        if (mAdView != null) {
            mAdView.pause();
        }
        if (rewardAd != null) {
            rewardAd.pause(this);
        }
        super.onPause();
        wakeLock.release();
        if (initialized) {
            pageManager.saveState();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The reward time is reset on each stop and again on destroy.
        unregisterBrightnessObserver();
        AppUtils.resetRewardTime();
    }

    @Override
    protected void onDestroy() {
        // Ads are destroyed before super.onDestroy, and the other resources after it.
        if (mAdView != null) {
            mAdView.destroy();
        }
        if (rewardAd != null) {
            rewardAd.destroy(this);
        }
        super.onDestroy();
        AppUtils.resetRewardTime();
        if (readTimer != null) {
            readTimer.unsubscribe();
        }
        // The session is stopped, then saved one last time after the timer has stopped.
        ReadSession.stop();
        ReadSession.save();
        // Unregistering throws if the receiver was never registered, which happens when
        // initListeners finished early; that exception is swallowed.
        try {
            unregisterReceiver(batteryReceiver);
        } catch (Exception ignored) {
        }
        handler.removeMessages(1);
        handler.removeMessages(2);
        if (presenter != null) {
            presenter.detachView();
        }
        if (pageManager != null) {
            pageManager.release();
        }
        pageManager = null;
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With volume-key paging on, the volume keys turn pages and the page manager's result is
        // returned as the handled flag. With it off, they keep their normal volume behaviour.
        boolean volumeEnabled = SettingsManager.getInstance().isVolumeKeyPaging();
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                if (volumeEnabled) {
                    return pageManager.pageUp();
                }
                break;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                if (volumeEnabled) {
                    return pageManager.pageDown();
                }
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The status bar is hidden again for any returning result.
        BarUtils.hideStatusBar(this);
        if (requestCode == REQUEST_MORE_SETTING) {
            // The margin is adjusted only when full screen actually changed, but the navigation
            // bar state is always reapplied.
            boolean isFullScreen = SettingsManager.getInstance().isFullScreen();
            if (fullScreen != isFullScreen) {
                fullScreen = isFullScreen;
                adjustBottomMenuMargin();
            }
            if (fullScreen) {
                BarUtils.hideNavigationBar(this);
            } else {
                BarUtils.showNavigationBar(this);
            }
        } else if (requestCode == REQUEST_CHANGE_SOURCE) {
            // A null result means no source was picked, and nothing changes.
            if (data != null) {
                BookSource sourceBook = (BookSource) data.getSerializableExtra("source");
                // The book is updated in place with the new id and cover. A ZHUISHU source loads
                // its table of contents by id; any other source stores its link and source id and
                // uses the rule loader.
                bookId = sourceBook._id;
                previousBook = recommendBooks;
                recommendBooks._id = bookId;
                recommendBooks.cover = sourceBook.cover;
                if (ZHUISHU.equals(sourceBook.source)) {
                    recommendBooks.bookSource = ZHUISHU;
                    recommendBooks.lastChapter = sourceBook.lastChapter;
                    presenter.loadBookToc(bookId, "chapters", true);
                } else {
                    recommendBooks.bookSource = sourceBook.source;
                    recommendBooks.path = sourceBook.link;
                    recommendBooks.latelyFollower = sourceBook.sourceId;
                    presenter.loadRuleToc(recommendBooks, "chapters");
                }
                // Kept in step with the book, because other code reads this field.
                bookSource = recommendBooks.bookSource;
            }
        }
    }

    @OnClick(R.id.cbFontSwitch)
    public void fontSwitch(View view) {
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            final boolean switchSimpleFont = !AppUtils.isSimpleFont();
            applyFont(switchSimpleFont);
            if (!switchSimpleFont) {
                textView.setText(R.string.book_text_font_simple);
            } else {
                textView.setText(R.string.book_text_font_fanti);
            }

        }
    }

    /**
     * The choice is stored, and the page state is saved before the redraw so the reading position
     * carries over.
     */
    private void applyFont(final boolean isSwitchSimpleFont) {
        AppUtils.setSimpleFont(isSwitchSimpleFont);
        pageManager.saveState();
        pageManager.refreshPage();
    }


    @OnClick(R.id.read_tv_source)
    public void onClickSource() {
        // The chosen source comes back in onActivityResult under REQUEST_CHANGE_SOURCE.
        BookSourceActivity.start(this, recommendBooks, REQUEST_CHANGE_SOURCE);
    }

    @OnClick(R.id.read_tv_fresh)
    public void onFreshSource() {
        // Restarts the screen with the same intent, which reloads the book.
        reloadActivity();
    }

    @OnClick(R.id.read_tv_download)
    public void downloadBook() {
        // The dialog is built once; the current chapter is read when an option is tapped, not when
        // the dialog is built.
        if (downloadDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.book_read_download_text)
                    .setItems(new String[]{
                            getString(R.string.book_read_download_10_chapters),
                            getString(R.string.book_read_download_15_chapters),
                            getString(R.string.book_read_download_20_chapters),
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            currentChapter = pageManager.getCurrentChapterIndex();
                            int end;
                            switch (which) {
                                case 0:
                                    // Downloads start at the chapter after the current one; the
                                    // end is exclusive and capped at the chapter count. With
                                    // current 5 and 30 chapters: option 0 gives 6 to 15, option
                                    // 1 gives 6 to 20, and option 2 gives 6 to 25.
                                    end = currentChapter + 11;
                                    // On the last chapter the range is empty: with current 29 of
                                    // 30, the start is 30 and the end is min(40, 30) = 30.
                                    end = end > chapters.size() ? chapters.size() : end;
                                    DownloadBookService.enqueue(new DownloadQueue(bookId, chapters, currentChapter + 1, end, recommendBooks.bookSource));
                                    break;
                                case 1:
                                    end = currentChapter + 16;
                                    end = end > chapters.size() ? chapters.size() : end;
                                    DownloadBookService.enqueue(new DownloadQueue(bookId, chapters, currentChapter + 1, end, recommendBooks.bookSource));
                                    break;
                                case 2:
                                    end = currentChapter + 21;
                                    end = end > chapters.size() ? chapters.size() : end;
                                    DownloadBookService.enqueue(new DownloadQueue(bookId, chapters, currentChapter + 1, end, recommendBooks.bookSource));
                                    break;
                            }
                        }
                    });
            downloadDialog = builder.create();
        }
        // Opening the dialog also closes the menus and hides the system bars.
        if (!downloadDialog.isShowing()) {
            downloadDialog.show();
            toggleMenu(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Keep
    public void downloadMessage(DownloadMessage downloadMessage) {
        // Only messages for this book are shown. A finished download redraws the catalog.
        if (bookId.equals(downloadMessage.bookId)) {
            ToastUtils.showToast(downloadMessage.message);
            if (downloadMessage.isComplete) {
                categoryAdapter.notifyDataSetChanged();
            }
        }
    }
}
