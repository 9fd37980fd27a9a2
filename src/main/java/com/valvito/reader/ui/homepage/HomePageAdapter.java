/*
 * Feeds the home page RecyclerView with one row per HomePageBean.RecommendItem and picks each
 * row's layout from its recommendType. Type 2 is a paged grid with three entries per page and dot
 * indicators, 3 a category grid, 4 a vertical summary list with a more link, 5 a rank grid, 6 an
 * image banner, and any other value a plain default row. Each holder type binds its title, nested
 * adapter and click handlers in its own bindItem. Clicks route on a detail's sourceType and action
 * to the book list, rank or detail screens. Rank rows from the zhuishu source with no entries fall
 * back to a fixed list built once in the constructor.
 */
package com.valvito.reader.ui.homepage;

import android.content.Context;
import android.support.annotation.Keep;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valvito.reader.R;
import com.valvito.reader.bean.HomePageBean;
import com.valvito.reader.bean.HomePageBean.RecommendDetail;
import com.valvito.reader.bean.Recommend;
import com.valvito.reader.ui.ShuangWen.ShuangWenListActivity;
import com.valvito.reader.ui.activity.FanwenBookDetailActivity;
import com.valvito.reader.ui.activity.FanwenCategoryBookListActivity;
import com.valvito.reader.ui.activity.SubRankActivity;
import com.valvito.reader.ui.activity.ZhuishuCustomBookListActivity;
import com.valvito.reader.utils.AppUtils;
import com.valvito.reader.utils.StringConverter;
import com.valvito.reader.view.recyclerview.adapter.BaseViewHolder;
import com.valvito.reader.view.recyclerview.adapter.RecyclerArrayAdapter;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class HomePageAdapter extends RecyclerArrayAdapter<HomePageBean.RecommendItem> {

    /**
     * Fallback entries for rank rows. They are built once per adapter and shared by every rank
     * holder it creates, so the same RecommendDetail objects back all of them.
     */
    private List<RecommendDetail> defaultItems = new ArrayList<>();

    @Keep
    public HomePageAdapter(Context context) {
        super(context);
        // Filled in the constructor so the list is ready before any rank row binds.
        defaultItems = createDefaultItems();
    }

    @Override
    public int getViewType(int position) {
        // A null item, or one whose recommendType has no case in OnCreateViewHolder, gets the
        // default layout.
        HomePageBean.RecommendItem item = getItem(position);
        if (null != item) {
            return item.recommendType;
        }
        return 0;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = null;
        // Type values come straight from getViewType. For example, an item with recommendType 5
        // gets the rank holder, while 0 or 1 falls through to the default.
        switch (viewType) {
            case 2:
                holder = this.createSwitchHolder(parent);
                break;
            case 3:
                holder = this.createCategoryHolder(parent);
                break;
            case 4:
                holder = this.createSummaryHolder(parent);
                break;
            case 5:
                holder = this.createRankHolder(parent);
                break;
            case 6:
                holder = this.createBannerHolder(parent);
                break;
            default:
                // The default holder overrides nothing, so this adapter does no per-item binding
                // for the row.
                holder = new BaseViewHolder(parent, R.layout.item_homepage_recommend_default) {

                };
        }
        return holder;
    }



    private BaseViewHolder createSwitchHolder(ViewGroup parent){
        return new BaseViewHolder(parent, R.layout.item_homepage_recommend_switch) {
            @Override
            public void setData(Object data) {
                bindItem((HomePageBean.RecommendItem) data);
            }

            public void bindItem(final HomePageBean.RecommendItem item) {
                String title = item.title;
                // The title goes through StringConverter only when the app is not in simple-font
                // mode; a null title stays null.
                if (!AppUtils.isSimpleFont()) {
                    if (title != null) {
                        title = StringConverter.convert(title);
                    }
                }
                this.holder.setText(R.id.homepage_recommend_title, title);
                // The click handler below captures this list, so it reads the entries the item
                // held at bind time.
                final List<HomePageBean.RecommendDetail> items = item.listRes;
                TextView switchText = this.holder.getView(R.id.homepage_recommend_switch);
                switchText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The link opens the category list for the row's first entry; a row with
                        // no entries does nothing on tap.
                        if(!items.isEmpty()) {
                            HomePageBean.RecommendDetail detail = items.get(0);
                            // The raw, unconverted row title is written into the shared detail
                            // object, so the change stays on that entry after the screen opens.
                            detail.cateName = item.title;
                            FanwenCategoryBookListActivity.start(mContext, detail);
                        }
                    }
                });

                ViewPager viewPager = this.holder.getView(R.id.viewpager);
                // Reuses the pager's adapter when this holder was bound before, so a recycled row
                // swaps its pages instead of building a new adapter.
                SwitchPagerAdapter pagerAdapter = (SwitchPagerAdapter) viewPager.getAdapter();
                if(pagerAdapter == null) {
                    pagerAdapter = new SwitchPagerAdapter();
                }
                List<View> views = new ArrayList<>();
                int itemCount = items.size();
                int step = 3;
                // Splits the entries into pages of three, rounding up. For example, 7 entries give
                // ceil(7 / 3.0) = 3 pages covering [0,3), [3,6) and [6,7); 0 entries give no pages
                // and no dots.
                int nPage = (int)Math.ceil(itemCount / (step * 1.0f));
                for(int i = 0; i < nPage; i++) {
                    int start = i * step;
                    int end = start + step;
                    // Clamps the last page so subList never runs past the end of the list.
                    if (end > itemCount) {
                        end = itemCount;
                    }
                    RecyclerView recomendView = new RecyclerView(mContext);
                    // Each page is a new three-column grid over a subList view of the same entries
                    // list.
                    SubRecyclerViewAdapter adapter = new SubRecyclerViewAdapter(mContext,
                              R.layout.item_homepage_recommend_switch_item, items.subList(start, end), 2);
                    recomendView.setLayoutManager(new GridLayoutManager(mContext,3));
                    recomendView.setAdapter(adapter);
                    views.add(recomendView);
                }

                LinearLayout indicatorLayout = this.holder.getView(R.id.viewpager_indicator);
                // The dots are rebuilt to match the new page count before the listener that
                // recolors them is attached.
                ImageView[] indicatorViews = createIndicators(nPage, indicatorLayout);
                // Pages are handed over before setAdapter, so the pager reads the new count when
                // it lays out.
                pagerAdapter.setPages(views);
                // A recycled holder's pager still has the listener of its last bind.
                viewPager.clearOnPageChangeListeners();
                // The listener starts at page 0, which matches the first dot that createIndicators
                // drew as selected.
                viewPager.addOnPageChangeListener(new PageIndicatorListener(new AtomicInteger(0), indicatorViews));
                viewPager.setOffscreenPageLimit(0);
                viewPager.setAdapter(pagerAdapter);
            }
        };
    }

    private ImageView[] createIndicators(int num, LinearLayout layout) {
        // Returns the dots in page order so PageIndicatorListener can index them by page position.
        ImageView[] indicators = new ImageView[num];
        // Clears the dots from an earlier bind; without this, a recycled row would keep appending
        // dots.
        layout.removeAllViews();
        for(int i = 0; i < num; i++) {
            ImageView imgView = new ImageView(getContext());
            // Sizes are raw pixels: a 20 by 20 dot with 10 pixels of space on each side.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(20,20);
            params.setMargins(10,0,10,0);
            imgView.setLayoutParams(params);
            // Only the first dot starts gray, because the pager opens on page 0.
            if (i == 0) {
                imgView.setImageResource(R.drawable.gray_radius);
            } else {
                imgView.setImageResource(R.drawable.white_radius);
            }
            indicators[i] = imgView;
            layout.addView(imgView);
        }
        return indicators;
    }

    private BaseViewHolder createCategoryHolder(ViewGroup parent) {
        return new BaseViewHolder(parent, R.layout.item_homepage_recommend_category) {
            @Override
            public void setData(Object data) {
                bindItem((HomePageBean.RecommendItem) data);
            }

            public void bindItem(final HomePageBean.RecommendItem item) {
                String title = item.title;
                if (!AppUtils.isSimpleFont()) {
                    if (title != null) {
                        title = StringConverter.convert(title);
                    }
                }
                this.holder.setText(R.id.homepage_recommend_title, title);
                GridView gridView = this.holder.getView(R.id.homepage_recommend_list_layout);
                final RecommendArrayAdapter adapter = new RecommendArrayAdapter(mContext,
                        R.layout.item_homepage_recommend_category_item, item.listRes, 3);
                // The column count follows the entry count. Two, three and four entries fill one
                // row; five or six use three columns (6 gives two full rows, 5 gives 3 + 2); 0, 1
                // or more than 6 use two columns.
                int size = item.listRes.size();
                if (size == 2) {
                    gridView.setNumColumns(2);
                } else if (size == 3) {
                    gridView.setNumColumns(3);
                } else if (size == 4) {
                    gridView.setNumColumns(4);
                } else if (size > 4 && size <= 6) {
                    gridView.setNumColumns(3);
                } else {
                    gridView.setNumColumns(2);
                }
                gridView.setAdapter(adapter);
                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Taps route on sourceType, then on action. Zhuishu entries open the
                        // custom book list for "category", or the rank screen with the month and
                        // total rank ids for "full". Other sources open the category book list or
                        // ShuangWenListActivity. Any other action does nothing.
                        RecommendDetail detail = adapter.getItem(position);
                        if(Recommend.BOOK_SOURCE_ZHUISHU.equals(detail.sourceType)) {
                            if ("category".equals(detail.action)) {
                                ZhuishuCustomBookListActivity.start(mContext, detail);
                            } else if("full".equals(detail.action)){
                                SubRankActivity.start(mContext, detail.zhuishuId, detail.monthRank, detail.totalRank, detail.title);
                            }
                        } else {
                            if ("category".equals(detail.action)) {
                                FanwenCategoryBookListActivity.start(mContext, detail);
                            } else if("full".equals(detail.action)){
                                ShuangWenListActivity.start(mContext, detail);
                            }
                        }
                    }
                });
            }
        };
    }

    private BaseViewHolder createSummaryHolder(ViewGroup parent) {

        return new BaseViewHolder(parent, R.layout.item_homepage_recommend_summary) {
            @Override
            public void setData(Object data) {
                bindItem((HomePageBean.RecommendItem) data);
            }

            public void bindItem(final HomePageBean.RecommendItem item) {
                String title = item.title;
                if (!AppUtils.isSimpleFont()) {
                    if (title != null) {
                        title = StringConverter.convert(title);
                    }
                }
                this.holder.setText(R.id.homepage_recommend_title, title);
                RecyclerView recyclerView = this.holder.getView(R.id.recyclerview_list);
                // Unlike the switch row, all entries go into one vertical list, with no paging.
                SubRecyclerViewAdapter adapter = new SubRecyclerViewAdapter(mContext,
                        R.layout.item_homepage_recommend_summary_item, item.listRes, 2);
                recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                recyclerView.setAdapter(adapter);
                // The more link passes the whole item to the summary list screen, not just its
                // entries.
                TextView moreText = this.holder.getView(R.id.homepage_recommend_more);
                moreText.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        HomePageSummaryListActivity.start(mContext, item);
                    }
                });

            }
        };
    }

    private BaseViewHolder createRankHolder(ViewGroup parent) {
        return new BaseViewHolder(parent, R.layout.item_homepage_recommend_rank) {
            @Override
            public void setData(Object data) {
                bindItem((HomePageBean.RecommendItem) data);
            }

            public void bindItem(HomePageBean.RecommendItem item) {
                String title = item.title;
                if (!AppUtils.isSimpleFont()) {
                    if (title != null) {
                        title = StringConverter.convert(title);
                    }
                }
                this.holder.setText(R.id.homepage_recommend_title, title);
                GridView gridView = this.holder.getView(R.id.homepage_recommend_list_layout);
                List<RecommendDetail> items = item.listRes;

                // Only zhuishu rows get the fallback: a null or empty list is replaced by the
                // shared default entries, so the grid shows those five tiles instead of nothing.
                // Rows from other sources keep their list as given.
                if(Recommend.BOOK_SOURCE_ZHUISHU.equals(item.sourceType)) {
                    if (null == items || items.isEmpty()) {
                        items = defaultItems;
                    }
                }
                final RecommendArrayAdapter adapter = new RecommendArrayAdapter(mContext,
                        R.layout.item_homepage_recommend_rank_item, items, 5);
                gridView.setAdapter(adapter);
                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Uses the same routing as the category row. The default entries are all
                        // zhuishu, so "full" tiles open SubRankActivity and the "category" tile
                        // opens the custom book list.
                        RecommendDetail detail = adapter.getItem(position);
                        if(Recommend.BOOK_SOURCE_ZHUISHU.equals(detail.sourceType)) {
                            if ("category".equals(detail.action)) {
                                ZhuishuCustomBookListActivity.start(mContext, detail);
                            } else if("full".equals(detail.action)){
                                SubRankActivity.start(mContext, detail.zhuishuId, detail.monthRank, detail.totalRank, detail.title);
                            }
                        } else {
                            if ("category".equals(detail.action)) {
                                FanwenCategoryBookListActivity.start(mContext, detail);
                            } else if("full".equals(detail.action)){
                                ShuangWenListActivity.start(mContext, detail);
                            }
                        }
                    }
                });
            }
        };
    }

    private BaseViewHolder createBannerHolder(ViewGroup parent) {
        return new BaseViewHolder(parent, R.layout.homepage_header) {
            @Override
            public void setData(Object data) {
                bindItem((HomePageBean.RecommendItem) data);
            }

            public void bindItem(HomePageBean.RecommendItem item) {
                // The banner layout's root view must itself be a Banner; otherwise this bind does
                // nothing.
                if (itemView instanceof Banner) {
                    Banner banner = (Banner) itemView;
                    final List<HomePageBean.RecommendDetail> items = item.listRes;
                    // With no entries, the whole row is hidden and the banner is not started. The
                    // VISIBLE below undoes this when a recycled row later gets entries.
                    if(items == null || items.size() == 0) {
                        itemView.setVisibility(View.GONE);
                        return;
                    }
                    itemView.setVisibility(View.VISIBLE);
                    List<String> images = new ArrayList<>();
                    // Covers are added in list order, so banner position i maps to items.get(i) in
                    // the click handler.
                    for (HomePageBean.RecommendDetail listItem : items) {
                        images.add(listItem.cover);
                    }
                    // Images, loader and click handler are all set on the banner before start() is
                    // called last in the chain.
                    banner.setImages(images).
                            setImageLoader(new BannerImageLoader()).setOnBannerListener(new OnBannerListener() {
                        @Override
                        public void OnBannerClick(int position) {
                            HomePageBean.RecommendDetail detail = items.get(position);
                            // Unlike the grids, the banner ignores sourceType. Anything other than
                            // "category" or "full", including a null action, opens the book detail
                            // screen.
                            if ("category".equals(detail.action)) {
                                FanwenCategoryBookListActivity.start(mContext, detail);
                            } else if ("full".equals(detail.action)) {
                                ShuangWenListActivity.start(mContext, detail);
                            } else {
                                FanwenBookDetailActivity.start(mContext, detail);
                            }
                        }
                    }).start();
                }
            }
        };
    }

    // 默认的追书榜单：推荐，收藏，好评，完结，热搜
    private List<RecommendDetail> createDefaultItems() {
        // Builds the five fallback tiles, each with a local drawable in place of a cover URL. Four
        // use action "full" with month and total rank ids for SubRankActivity; the second uses
        // "category" and carries only its zhuishuId.
        List<RecommendDetail> items = new ArrayList<>();
        RecommendDetail detail = new RecommendDetail();
        detail.title = "推荐";
        detail.sourceType = Recommend.BOOK_SOURCE_ZHUISHU;
        detail.coverResId = R.drawable.sc_icon_tj;
        detail.zhuishuId = "54d42d92321052167dfb75e3";
        detail.monthRank = "564d820bc319238a644fb408";
        detail.totalRank = "564d8494fe996c25652644d2";
        detail.action = "full";
        RecommendDetail detail2 = new RecommendDetail();
        detail2.title = "收藏";
        detail2.sourceType = Recommend.BOOK_SOURCE_ZHUISHU;
        detail2.coverResId = R.drawable.sc_icon_sc;
        detail2.zhuishuId = "5a683b8ffc84c2b8efa69fe6";
        detail2.action = "category";
        RecommendDetail detail3 = new RecommendDetail();
        detail3.title = "好评";
        detail3.sourceType = Recommend.BOOK_SOURCE_ZHUISHU;
        detail3.coverResId = R.drawable.sc_icon_pf;
        detail3.zhuishuId = "5a6844aafc84c2b8efaa6b6e";
        detail3.monthRank = "5a684551fc84c2b8efaab179";
        detail3.totalRank = "5a322ef4fc84c2b8efaa8335";
        detail3.action = "full";
        RecommendDetail detail4 = new RecommendDetail();
        detail4.title = "完结";
        detail4.sourceType = Recommend.BOOK_SOURCE_ZHUISHU;
        detail4.coverResId = R.drawable.sc_icon_wj;
        detail4.zhuishuId = "564eb878efe5b8e745508fde";
        detail4.monthRank = "564eb12c3edb8b45511139ff";
        detail4.totalRank = "564eea0b731ade4d6c509493";
        detail4.action = "full";

        RecommendDetail detail5 = new RecommendDetail();
        detail5.title = "热搜";
        detail5.sourceType = Recommend.BOOK_SOURCE_ZHUISHU;
        detail5.coverResId = R.drawable.sc_icon_rg;
        detail5.zhuishuId = "5a6844f8fc84c2b8efaa8bc5";
        detail5.monthRank = "54d42e72d9de23382e6877fb";
        detail5.totalRank = "5a684515fc84c2b8efaa9875";
        detail5.action = "full";

        // Insertion order is the grid order, so position 0 is the first tile.
        items.add(detail);
        items.add(detail2);
        items.add(detail3);
        items.add(detail4);
        items.add(detail5);
        return items;
    }

    /**
     * Loads banner images with Glide bound to the application context, so requests are not tied to
     * the hosting activity's lifecycle. The path is the cover string the banner holder collected.
     */
    public class BannerImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            //Glide 加载图片简单用法
            Glide.with(context.getApplicationContext()).load(path).into(imageView);
        }
    }


    /**
     * Marks the dot of the selected page gray and all the other dots white. It also stores the
     * selected position in selectedPage.
     */
    private final class PageIndicatorListener implements ViewPager.OnPageChangeListener {

        /**
         * Receives the selected page index; the switch holder passes a fresh counter starting at 0
         * on each bind.
         */
        AtomicInteger selectedPage;
        /**
         * Dots in page order, as returned by createIndicators.
         */
        ImageView[] indicatorViews;

        public PageIndicatorListener(AtomicInteger selectedPage,ImageView[] indicatorViews){
            this.selectedPage = selectedPage;
            this.indicatorViews = indicatorViews;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Positions past the last dot are ignored. For example, with 3 dots, selecting page 2
            // turns dot 2 gray and dots 0 and 1 white.
            if(position < indicatorViews.length && indicatorViews.length >= 0) {
                selectedPage.getAndSet(position);
                for(int i = 0; i < indicatorViews.length; i++) {
                    indicatorViews[position].setImageResource(R.drawable.gray_radius);
                    if(position != i) {
                        indicatorViews[i].setImageResource(R.drawable.white_radius);
                    }
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }


    /**
     * Pager over a list of ready-made page views, one per page, where each view also serves as its
     * own page key.
     */
    private final class SwitchPagerAdapter extends PagerAdapter {

        /**
         * The adapter's own list; setPages replaces its contents rather than keeping the caller's
         * list.
         */
        private List<View> pageViews = new ArrayList<>();

        SwitchPagerAdapter() {

        }

        void setPages(List<View> pages) {
            // Replaces all pages, then notifies the pager so it reloads the count.
            if(pageViews.size() > 0) {
                pageViews.clear();
            }
            this.pageViews.addAll(pages);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return pageViews.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE tells the pager that every existing page is gone. After
            // notifyDataSetChanged it destroys and re-creates all pages rather than keeping views
            // from the previous bind.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // An identity check is enough because instantiateItem returns the page view as its
            // key.
            return view == object;
        }


        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Adds the prebuilt view directly. A view can have only one parent, so destroyItem
            // must remove it before it can be added again.
            container.addView(pageViews.get(position));
            return pageViews.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View)object);
        }
    }

}
