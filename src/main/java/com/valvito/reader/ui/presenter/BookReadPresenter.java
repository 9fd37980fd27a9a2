/*
 * Loads a book's table of contents and its chapter text from several kinds of source and hands
 * each result to the view on the main thread. Each table-of-contents loader concatenates a cached
 * observable ahead of a remote one that stores its own result under the same key, so whatever the
 * cache emits reaches the view before the fresh list. Remote data comes from the book API client,
 * from HTML parsed with per-source CSS selectors from HttpParseBean, or from XPath rules in
 * CrawlerRegistry. Chapter loaders fetch on an io thread and save non-empty text to ChapterCache
 * before delivery. After an IOException, the CSS-based fetchers may retry once through a proxy
 * endpoint, as configured by the ad settings that loadAdConfig publishes to ReaderApplication.
 */
package com.valvito.reader.ui.presenter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.valvito.reader.ReaderApplication;
import com.valvito.reader.api.BookApiClient;
import com.valvito.reader.api.FanwenApiClient;
import com.valvito.reader.base.BasePresenter;
import com.valvito.reader.bean.AdInterstitialTime;
import com.valvito.reader.bean.BookMixAToc;
import com.valvito.reader.bean.ChapterRead;
import com.valvito.reader.bean.FanwenChapter;
import com.valvito.reader.bean.HttpParseBean;
import com.valvito.reader.bean.Recommend;
import com.valvito.reader.cache.ChapterCache;
import com.valvito.reader.crawler.CrawlResult;
import com.valvito.reader.crawler.CrawlerRegistry;
import com.valvito.reader.ui.contract.ChapterListContract.BookReadContract;
import com.valvito.reader.ui.contract.ChapterListContract.BookReadView;
import com.valvito.reader.utils.CacheKeys;
import com.valvito.reader.utils.CacheTransformers;
import com.valvito.reader.utils.LogUtils;
import com.valvito.reader.utils.PrefsHelper;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;
import org.seimicrawler.xpath.JXDocument;
import org.seimicrawler.xpath.JXNode;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.Subscriber;

/**
 * Presenter for the reading screen. Every subscription it starts goes through addSubscription, and
 * results and errors are reported through view.showBookToc, view.showChapterRead and
 * view.showError.
 */
public class BookReadPresenter extends BasePresenter<BookReadView> implements BookReadContract<BookReadView> {
    /**
     * Client for the API-backed source: used for its tables of contents, single chapters and
     * blocking downloads.
     */
    private BookApiClient bookRepository;
    /**
     * Context passed in by injection. Its application context is what the analytics instance is
     * built from.
     */
    private Context context;
    /**
     * Receives timing and error events from the fetchers. It is created once in the constructor
     * and shared by every load.
     */
    private FirebaseAnalytics analytics;

    @Inject
    public BookReadPresenter(Context context, BookApiClient bookRepository,FanwenApiClient httpApi) {
        this.context = context;
        this.bookRepository = bookRepository;
        this.httpApi=httpApi;
        // The application context is used here so the analytics instance does not hold on to a
        // shorter-lived context.
        this.analytics = FirebaseAnalytics.getInstance(context.getApplicationContext());
    }


    /**
     * Table of contents from the API client. Every chapter is tagged as BOOK_SOURCE_ZHUISHU, and
     * the list is shown with the caller's isLoadBook flag.
     */
    public void loadBookToc(final String bookId, final String viewChapters, final boolean isLoadBook) {
        // Each bookId and viewChapters pair has its own cache entry.
        String cacheableKey=CacheKeys.getKey("book-toc",bookId, viewChapters);
        // The remote branch unwraps the response to its inner mixToc before saveCache sees it, so
        // the cache holds only the inner object, which is also the type loadCache reads back.
        Observable<BookMixAToc.mixToc> remote = bookRepository.getBookMixAToc(bookId, viewChapters)
                .map(new Func1<BookMixAToc, BookMixAToc.mixToc>() {
                    @Override
                    public BookMixAToc.mixToc call(BookMixAToc bookMixAToc) {
                        return bookMixAToc.mixToc;
                    }
                })
                .compose(CacheTransformers.saveCache(cacheableKey));
        Observable<BookMixAToc.mixToc> cache=CacheTransformers.loadCache(cacheableKey,BookMixAToc.mixToc.class);
        // concat subscribes to the remote branch only after the cache branch completes, so a
        // cached list is shown first and the network result follows it.
        Observable<BookMixAToc.mixToc> tocObservable=Observable.concat(cache,remote);
        addSubscription(tocObservable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BookMixAToc.mixToc>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.error("BookReadPresenter", "onError: ", e);
                        // Index 0 is what every table-of-contents failure reports to showError.
                        view.showError(0);
                    }

                    @Override
                    public void onNext(BookMixAToc.mixToc tocData) {
                        List<BookMixAToc.mixToc.Chapters> chapterList = tocData.chapters;
                        // A null or empty chapter list is dropped without a call to the view, so
                        // an empty remote result leaves any cached list on screen.
                        if (chapterList != null && !chapterList.isEmpty() && view != null) {
                            for (BookMixAToc.mixToc.Chapters chapter : chapterList) {
                                // The source tag is written onto each chapter before it is handed
                                // to the view.
                                chapter.sourceType = Recommend.BOOK_SOURCE_ZHUISHU;
                            }
                            view.showBookToc(chapterList, isLoadBook);
                        }
                    }
                }));
    }

    /**
     * Client for HTML pages and the ad settings. It is shared by every loader other than the
     * API-backed ones.
     */
    private FanwenApiClient httpApi;
    /**
     * Table of contents parsed from the book's own page with CSS rules. The cache key combines the
     * book's stored source, its id and the bookSource argument; queryUrl is not part of it.
     */
    public void loadRecommendToc(final Recommend.RecommendBooks recommendBooks, final String bookSource, final String queryUrl) {
        String cacheableKey=CacheKeys.getKey(recommendBooks.bookSource, recommendBooks._id,bookSource);
        // just("") acts only as a trigger, so fetchToc runs when the chain is subscribed and not
        // when this method builds it.
        Observable<BookMixAToc.mixToc> remote=Observable.just("").
                map(new Func1<String, BookMixAToc.mixToc>() {
                    @Override
                    public BookMixAToc.mixToc call(String s) {
                        return fetchToc(recommendBooks, queryUrl);
                    }
                }).compose(CacheTransformers.saveCache(cacheableKey));
        Observable<BookMixAToc.mixToc> cache=CacheTransformers.loadCache(cacheableKey,BookMixAToc.mixToc.class);
        Observable<BookMixAToc.mixToc> tocObservable=Observable.concat(cache,remote);
        addSubscription(tocObservable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BookMixAToc.mixToc>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.error("BookReadPresenter", "onError: ", e);
                        view.showError(0);
                    }

                    @Override
                    public void onNext(BookMixAToc.mixToc tocData) {
                        // A null result is a failed request, reported as an error.
                        if(tocData!=null) {
                            List<BookMixAToc.mixToc.Chapters> chapterList = tocData.chapters;
                            if (chapterList != null && !chapterList.isEmpty() && view != null) {
                                view.showBookToc(chapterList, false);
                            }
                        } else if (view != null) {
                            view.showError(0);
                        }
                    }
                }));
    }

    /**
     * Table of contents parsed with XPath rules, chosen by recommendBooks.latelyFollower from
     * CrawlerRegistry.rules. Here queryUrl only takes part in the cache key.
     */
    public void loadRuleToc(final Recommend.RecommendBooks recommendBooks, final String queryUrl) {
        String cacheableKey=CacheKeys.getKey(recommendBooks.bookSource, recommendBooks._id,queryUrl);
        Observable<BookMixAToc.mixToc> remote = Observable.just("").map(new Func1<String, BookMixAToc.mixToc>() {
            @Override
            public BookMixAToc.mixToc call(String s) {
                BookMixAToc.mixToc tocData=new BookMixAToc.mixToc();
                try {
                    // The page is requested by the book's path with no query argument and parsed
                    // once. The XPath document below wraps this same parse.
                    Document doc = Jsoup.parse(httpApi.fetchUrl(recommendBooks.path, null).body().string());
                        List<BookMixAToc.mixToc.Chapters> chapterList = new ArrayList<>();
                        JXDocument xpathDocument = JXDocument.create(doc);
                        // A book whose latelyFollower has no rule entry gives null here. The
                        // NullPointerException that follows is wrapped below and ends in onError.
                        CrawlResult crawlResult = CrawlerRegistry.rules.get(recommendBooks.latelyFollower);
                        List<JXNode> chapterNodes = xpathDocument.selN(crawlResult.detail.rule);
                        Pattern urlRegPattern=Pattern.compile(crawlResult.detail.idRegex);
                        for (JXNode chapterEle : chapterNodes) {
                            BookMixAToc.mixToc.Chapters chapterInfo = new BookMixAToc.mixToc.Chapters();
                            chapterInfo.sourceType = recommendBooks.bookSource;
                            // crawlResult.total is stored as sourceId, and fetchRuleChapter later
                            // uses that value as its key into CrawlerRegistry.rules.
                            chapterInfo.sourceId = crawlResult.total;
                            // get(0) throws when a node has no title match, and that aborts the
                            // whole list rather than skipping the chapter.
                            chapterInfo.title = chapterEle.sel(crawlResult.detail.titleRule).get(0).asString();
                            String url = chapterEle.sel(crawlResult.detail.linkRule).get(0).asString();
                            // Relative links are made absolute against the book page's path, so
                            // every stored link can be fetched directly.
                            url = resolveUrl(url,recommendBooks.path);
                            chapterInfo.link = url;
                            Matcher matcher=urlRegPattern.matcher(url);
                            // The id is group 1 of the first match of idRegex in the absolute
                            // link. With no match the chapter keeps no id, but it is still added.
                            if(matcher.find()){
                                chapterInfo.id=matcher.group(1);
                            }
                            chapterList.add(chapterInfo);
                        }
                        tocData.chapters=chapterList;
                }catch (Exception e){
                    LogUtils.error("BookReadPresenter", "onError: ", e);
                    // Rethrown unchecked so that the map step fails the stream and the
                    // subscriber's onError shows the error.
                    throw new RuntimeException(e);
                }
                return tocData;
            }
        }).compose(CacheTransformers.saveCache(cacheableKey));
        Observable<BookMixAToc.mixToc> cache=CacheTransformers.loadCache(cacheableKey,BookMixAToc.mixToc.class);
        Observable<BookMixAToc.mixToc> tocObservable=Observable.concat(cache,remote);
        addSubscription(tocObservable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BookMixAToc.mixToc>() {
                     @Override
                     public void onCompleted() {

                     }

                     @Override
                     public void onError(Throwable e) {
                         LogUtils.error("BookReadPresenter", "onError: ", e);
                         view.showError(0);
                     }

                     @Override
                     public void onNext(BookMixAToc.mixToc tocData) {
                         List<BookMixAToc.mixToc.Chapters> chapterList=tocData.chapters;
                         if(chapterList!=null&&!chapterList.isEmpty()&&view!=null){
                             view.showBookToc(chapterList,false);
                         }
                     }
                 }));
    }

    /**
     * Starts the CSS-based fetch at the book's own path. The proxy retry calls fetchTocFromUrl
     * again with a different URL.
     */
    private BookMixAToc.mixToc fetchToc(Recommend.RecommendBooks recommendBooks, String queryUrl){
        return fetchTocFromUrl(recommendBooks,queryUrl,recommendBooks.path);
    }

    /**
     * Downloads url, then builds chapters from the selectors configured for
     * recommendBooks.bookSource. With no configuration for that source, the result is a mixToc
     * whose chapters stay null. After an IOException the result is a single proxy retry or null.
     */
    private BookMixAToc.mixToc fetchTocFromUrl(Recommend.RecommendBooks recommendBooks, String queryUrl,String url) {
        ResponseBody responseBody = null;
        BookMixAToc.mixToc tocData=null;
        Bundle bundle;
        try {
            // The parse map is rebuilt from the shared HttpParseBean on every call, so rule
            // changes take effect on the next fetch.
            Map<String, HttpParseBean.HttpParseDetail> httpParseDetailMap= HttpParseBean.toMap(HttpParseBean.getHttpParseBean().listData);
            long st=System.currentTimeMillis();
            // The download time covers the request and reading the whole body into a string.
            responseBody = httpApi.fetchUrl(url, queryUrl).body();
            String body = responseBody.string();
            long et=System.currentTimeMillis();
            long getHttpTime=et-st;
            Document doc = Jsoup.parse(body);
            tocData=new BookMixAToc.mixToc();
            List<BookMixAToc.mixToc.Chapters> chapterList = new ArrayList<>();
            HttpParseBean.HttpParseDetail httpParseDetail= httpParseDetailMap.get(recommendBooks.bookSource);
            if(httpParseDetail!=null){
                // Items are found by listSelector inside the blocks matched by blockSelector, so a
                // list outside those blocks is ignored.
                Elements list= doc.select(httpParseDetail.blockSelector).select(httpParseDetail.listSelector);
                Pattern idRegPattern=Pattern.compile(httpParseDetail.linkRegexStr);
                Pattern preffixPattern=Pattern.compile(httpParseDetail.linkPrefixRegexStr);
                for(Element element:list){
                    BookMixAToc.mixToc.Chapters chapters=new BookMixAToc.mixToc.Chapters();
                    chapters.sourceType =recommendBooks.bookSource;
                    // Items without a link element are skipped entirely.
                    Element chapElement=element.select(httpParseDetail.linkSelector).first();
                    if(chapElement!=null){
                        String linkUrl=chapElement.attr("href");
                        Matcher matcher=idRegPattern.matcher(linkUrl);
                        if(matcher.find()){
                            // Which capture group holds the id is itself configured in
                            // linkRegexGroup.
                            chapters.id = matcher.group(httpParseDetail.linkRegexGroup);
                        }
                        chapters.title=chapElement.text();
                        // The prefix comes from the book's path, not from the link, so it is the
                        // same for every element. It stays empty when the prefix regex does not
                        // match, and an absolute link takes none.
                        Matcher matcherP=preffixPattern.matcher(recommendBooks.path);
                        String preffix="";
                        // An absolute link keeps an empty prefix, so the link is stored unchanged.
                        if(matcherP.find()&&!linkUrl.startsWith("http://")&&!linkUrl.startsWith("https://")){
                            preffix=matcherP.group(httpParseDetail.linkPrefixRegexGroup);
                        }
                        // Joining prefix "P" with link "12/345.html" gives "P/12/345.html". A link
                        // already starting with "/" is joined as it is.
                        if(!TextUtils.isEmpty(preffix)&&!linkUrl.startsWith("http://")&&!linkUrl.startsWith("/")){
                            linkUrl="/"+linkUrl;
                        }
                        chapters.link =preffix+linkUrl;
                        chapterList.add(chapters);
                    }
                }
                tocData.chapters=chapterList;
            }
            // Parse time is counted from the end of the download, so the two values logged below
            // do not overlap.
            long eet=System.currentTimeMillis();
            long parseTime=eet-et;
            bundle = new Bundle();
            bundle.putString("item_id", "BookRead");
            bundle.putString("item_name", "BookRead_Time");
            bundle.putString("value", "getHttpTime=" + getHttpTime+" parseTime="+parseTime);
            bundle.putString("content", "url=" + recommendBooks.path);
            analytics.logEvent("XXReader_GetToc", bundle);
        }catch (IOException e){
            // retry through the proxy server when the error matches the configured list, or when no list is configured
            boolean isNetError=false;
            // The proxy URL always contains this endpoint name, so a failure during the retry is
            // not retried again. That limits the chain to one proxy attempt.
            if(!url.contains("getfanwenchaplist")){
                AdInterstitialTime adInterstitialTime = ReaderApplication.getInstance().getAdInterstitialTime();
                if(ReaderApplication.getInstance() != null && adInterstitialTime != null) {
                    AdInterstitialTime.ChapterCustomBean chapterCustomBean = adInterstitialTime.chapterCustomBean;
                    // No retry happens unless the published settings have allData set.
                    if (chapterCustomBean != null && chapterCustomBean.allData) {
                        // With a non-empty list, only an exception whose text contains one of its
                        // entries qualifies. A null or empty list makes every IOException qualify.
                        if ((chapterCustomBean.allExceptionList != null && !chapterCustomBean.allExceptionList.isEmpty())) {
                            for (String item : chapterCustomBean.allExceptionList) {
                                if(e.toString().contains(item)){
                                    isNetError=true;
                                    break;
                                }
                            }
                        } else {
                            isNetError=true;
                        }
                        if (isNetError) {
                            // The book's path is appended as the dataurl parameter exactly as it
                            // is, without encoding.
                            String newUrl="http://203.0.113.7/common/api/getfanwenchaplist?dataurl="+recommendBooks.path;
                            // A newServer value of five characters or fewer is ignored. newUrl was
                            // just built with the default host, so the first branch is the one
                            // that replaces it.
                            if (chapterCustomBean.newServer != null && chapterCustomBean.newServer.length() > 5) {
                                if(newUrl.indexOf("203.0.113.7")!=-1) {
                                    newUrl = newUrl.replace("203.0.113.7", chapterCustomBean.newServer); // 替换为新地址
                                }else{
                                    newUrl = newUrl.replace(chapterCustomBean.oldServer, chapterCustomBean.newServer); // 替换为新地址
                                }
                            }
                            // The retry's result, including null, becomes this call's result. The
                            // finally block below still closes the first response body.
                            return fetchTocFromUrl(recommendBooks,queryUrl,newUrl);
                        }
                    }
                }
            }
            // Reached for every IOException that is not retried: the error is logged and the
            // method returns null.
            bundle = new Bundle();
            bundle.putString("item_id", "BookRead");
            bundle.putString("item_name", e.getClass().getSimpleName());
            bundle.putString("content", e.toString());
            String eventSuffix="Unkown";
            // The event suffix is the source with its dots removed, cut to six characters. For
            // example, "ab.cdefgh" becomes "abcdefgh" and then "abcdef". A null source gives
            // "Unkown".
            if(recommendBooks.bookSource!=null){
                eventSuffix=recommendBooks.bookSource.replace(".","");
                if(eventSuffix.length()>=6){
                    eventSuffix=eventSuffix.substring(0,6);
                }else{
                    eventSuffix=eventSuffix.substring(0,eventSuffix.length());
                }
            }
            analytics.logEvent("XERR"+eventSuffix, bundle);
            e.printStackTrace();
        }finally {
            // Closing in finally releases the connection on success, after a failure and around
            // the recursive retry.
            if (responseBody != null) {
                responseBody.close();
            }
        }
        return tocData;
    }



    /**
     * Fetches one CSS-parsed chapter on an io thread. Non-empty text is saved to ChapterCache
     * under bookId, index and sourceType before the view sees it.
     */
    public void loadFanwenContent(final BookMixAToc.mixToc.Chapters chapters, final int index) {
        addSubscription(Observable.just("").subscribeOn(Schedulers.io()).map(new Func1<String, FanwenChapter.Chapter>() {
            @Override
            public FanwenChapter.Chapter call(String s) {
                // A null chapter means the fetch failed with an IOException and no retry
                // succeeded. The view then gets showError for this index.
                FanwenChapter.Chapter chapter = fetchFanwenChapter(chapters);
                if( chapter != null) {
                    ChapterRead.Chapter curChapter = new ChapterRead.Chapter(chapter.name, chapter.body);
                    if (curChapter != null && curChapter.body != null && !TextUtils.isEmpty(curChapter.body)) {
                        ChapterCache.getInstance().saveChapter(chapters.bookId, index, chapters.sourceType, curChapter);
                    }
                }
                return chapter;
            }
        })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<FanwenChapter.Chapter>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.error("BookReadPresenter", "onError: ", e);
                        view.showError(index);
                    }
                    @Override
                    public void onNext(FanwenChapter.Chapter chapter) {
                        if (chapter != null) {
                            view.showChapterRead(new ChapterRead.Chapter(chapter.name, chapter.body), index);
                        } else {
                            view.showError(index);
                        }
                    }
                }));

    }

    /**
     * Chapters are first requested from their own link. The proxy retry inside fetchChapterFromUrl
     * changes only the URL.
     */
    private FanwenChapter.Chapter fetchFanwenChapter(BookMixAToc.mixToc.Chapters chapter){
        return fetchChapterFromUrl(chapter,chapter.link);
    }

    /**
     * Parse rules come from chapters.sourceType when it is set, or else from host fragments in the
     * chapter link. Without rules the result is a chapter with no body, which callers treat as
     * empty. No chapter name is set by this method.
     */
    private FanwenChapter.Chapter fetchChapterFromUrl(BookMixAToc.mixToc.Chapters chapters, String url) {
        FanwenChapter.Chapter chapter = null;
        ResponseBody responseBody = null;
        Bundle bundle;
        try {
            // The body is requested before the rules are resolved, so a source without rules still
            // costs one download.
            responseBody = httpApi.fetchUrl(url, null).body();
            Map<String, HttpParseBean.HttpParseDetail> httpParseDetailMap= HttpParseBean.toMap(HttpParseBean.getHttpParseBean().listData);
            HttpParseBean.HttpParseDetail httpParseDetail;
            // 获取内容规则
            if(!TextUtils.isEmpty(chapters.sourceType)){
                httpParseDetail= httpParseDetailMap.get(chapters.sourceType);
            } else {
                // The match is made against chapters.link and not url, so a retry through the
                // proxy picks the same rules as the first attempt.
                if(chapters.link.indexOf("79xs.com")!=-1) {
                    httpParseDetail = httpParseDetailMap.get(Recommend.BOOK_SOURCE_79XS);
                }else if(chapters.link.indexOf("bixiange.org")!=-1||chapters.link.indexOf("43.242.131.218")!=-1){
                    httpParseDetail = httpParseDetailMap.get(Recommend.BOOK_SOURCE_BIXIANGE);
                }else{
                    httpParseDetail=null;
                }
            }
            // A chapter object exists from here on, so only an IOException makes the method return
            // null.
            chapter = new FanwenChapter.Chapter();
            Document doc = Jsoup.parse(responseBody.string());
            if(httpParseDetail!=null){
                // Ideographic spaces and literal "&nbsp;" become plain spaces. None of these
                // patterns contains regex metacharacters, so replaceAll matches them literally.
                chapter.body = doc.
                        select(httpParseDetail.contentSelector)
                        .first().html().replaceAll("\u3000", " ")
                        .replaceAll("&nbsp;", " ")
                        .replaceAll("\r\n", "#RETAG#").replaceAll("#RETAG#", "\r\n")
                        .replaceAll("\n", "#RETAG#").replaceAll("#RETAG#", "\n");
                // 过滤字符 替换你想替换的字符串为""即可过滤
                if(!TextUtils.isEmpty(httpParseDetail.contentReplaceRegexStr)){
                    // Every match of the configured regex is deleted from the body, so a pattern
                    // such as an advert line removes every occurrence of that line.
                    Pattern pattern = Pattern.compile(httpParseDetail.contentReplaceRegexStr);
                    Matcher matcher = pattern.matcher(chapter.body);
                    chapter.body = matcher.replaceAll("");
                }
            }

            bundle = new Bundle();
            bundle.putString("item_id", "BookRead");
            bundle.putString("item_name", "BookRead_Content");
            bundle.putString("content", "url=" + chapters.link);
            analytics.logEvent("XXReader_FanBookContent", bundle);
        } catch (IOException e) {
            // retry through the proxy server when the error matches the configured list, or when no list is configured
            boolean isNetError=false;
            // Same one-retry guard as the table-of-contents path, keyed on the content endpoint's
            // name.
            if(!url.contains("getfanwenchapcontent")){
                AdInterstitialTime adInterstitialTime = ReaderApplication.getInstance().getAdInterstitialTime();
                if(ReaderApplication.getInstance() != null && adInterstitialTime != null) {
                    AdInterstitialTime.ChapterCustomBean chapterCustomBean = adInterstitialTime.chapterCustomBean;
                    if (chapterCustomBean != null && chapterCustomBean.allData) {
                        if ((chapterCustomBean.allExceptionList != null && !chapterCustomBean.allExceptionList.isEmpty())) {
                            for (String item : chapterCustomBean.allExceptionList) {
                                if(e.toString().contains(item)){
                                    isNetError=true;
                                    break;
                                }
                            }
                        } else {
                            isNetError=true;
                        }
                        if (isNetError) {
                            // The chapter's original link goes to the proxy as dataurl, again
                            // without encoding.
                            String newUrl="http://203.0.113.7/common/api/getfanwenchapcontent?dataurl="+chapters.link;
                            if (chapterCustomBean.newServer != null && chapterCustomBean.newServer.length() > 5) {
                                if(newUrl.indexOf("203.0.113.7")!=-1) {
                                    newUrl = newUrl.replace("203.0.113.7", chapterCustomBean.newServer); // 替换为新地址
                                }else{
                                    newUrl = newUrl.replace(chapterCustomBean.oldServer, chapterCustomBean.newServer); // 替换为新地址
                                }
                            }
                            return fetchChapterFromUrl(chapters,newUrl);
                        }
                    }
                }
            }
            e.printStackTrace();
            // Null tells loadFanwenContent and downloadChapter that no text is available.
            chapter = null;
        } finally {
            if (responseBody != null) {
                responseBody.close();
            }
        }
        return chapter;
    }

    /**
     * Fetches the ad settings on an io thread and also observes them there, because the results go
     * only to preferences and the application object. The retry logic above reads these settings,
     * so no proxy retry can happen before this has delivered.
     */
    public void loadAdConfig() { //加载广告间隔时间
        addSubscription(httpApi.getAdInterstitialTime().subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                .subscribe(new Subscriber<AdInterstitialTime>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.error("BookReadPresenter", "onError: ", e);
                    }

                    @Override
                    public void onNext(AdInterstitialTime result) {
                        if(result!=null) {
                            // A negative value leaves the stored preference as it was.
                            if(result.timeInit>=0) {
                                PrefsHelper.getInstance().put("ad_time_init", result.timeInit);
                            }
                            if(result.rewardThreshold>=0) {
                                PrefsHelper.getInstance().put("reward_threshold", result.rewardThreshold);
                            }
                            // The whole object is published, including the chapterCustomBean that
                            // controls the proxy retries.
                            ReaderApplication.getInstance().setAdInterstitialTime(result);//更新全局变量
                        }
                    }
                }));
    }

    /**
     * Same flow as loadFanwenContent, but the text is extracted with the XPath content rule of the
     * chapter's sourceId.
     */
    public void loadRuleChapter(final BookMixAToc.mixToc.Chapters chapters, final int index) {
        addSubscription(Observable.just("").subscribeOn(Schedulers.io()).map(new Func1<String, FanwenChapter.Chapter>() {
            @Override
            public FanwenChapter.Chapter call(String s) {
                FanwenChapter.Chapter chapter = fetchRuleChapter(chapters);
                // Cached on the worker thread before delivery, as loadFanwenContent does.
                if (chapter != null && !TextUtils.isEmpty(chapter.body)) {
                    ChapterCache.getInstance().saveChapter(chapters.bookId, index, chapters.sourceType, new ChapterRead.Chapter(chapter.name, chapter.body));
                }
                return chapter;
            }
        })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<FanwenChapter.Chapter>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.error("BookReadPresenter", "onError: ", e);
                        view.showError(index);
                    }

                    @Override
                    public void onNext(FanwenChapter.Chapter chapter) {
                        if (chapter != null) {
                            view.showChapterRead(new ChapterRead.Chapter(chapter.name, chapter.body), index);
                        } else {
                            view.showError(index);
                        }
                    }
                }));
    }

    /**
     * Returns null on any failure: a download error, a missing rule for sourceId or an empty XPath
     * result. No chapter name is set.
     */
    private FanwenChapter.Chapter fetchRuleChapter(BookMixAToc.mixToc.Chapters chapters) {
        FanwenChapter.Chapter chapter = new FanwenChapter.Chapter();
        try {
            Document doc = Jsoup.parse(httpApi.fetchUrl(chapters.link, null).body().string());
            // Only the first node the content rule matches becomes the body.
            chapter.body = JXDocument.create(doc).selN(CrawlerRegistry.rules.get(chapters.sourceId).content.rule).get(0)
                    .asString();
        } catch (Exception e) {
            LogUtils.error("BookReadPresenter", "onError: ", e);
            chapter = null;
        }
        return chapter;
    }

    /**
     * Fetches one chapter at once, by the path reading takes for bookSource, and caches it under
     * index. False when there is no text. Used by DownloadBookService off the main thread.
     */
    public boolean downloadChapter(BookMixAToc.mixToc.Chapters chapters, int index, String bookId, String bookSource) {
        ChapterRead.Chapter content = null;
        if (Recommend.BOOK_SOURCE_ZHUISHU.equals(bookSource)) {
            // The blocking read runs on the caller's thread, and its errors are thrown to the
            // caller rather than returned as false.
            content = bookRepository.getChapter(chapters.link).toBlocking().first().chapter;
        } else {
            // BOOK_SOURCE_SWITCH books use the XPath path. Every other source uses the CSS path.
            FanwenChapter.Chapter chapter = Recommend.BOOK_SOURCE_SWITCH.equals(bookSource) ? fetchRuleChapter(chapters) : fetchFanwenChapter(chapters);
            if (chapter != null) {
                content = new ChapterRead.Chapter(chapter.name, chapter.body);
            }
        }
        // A chapter with empty text is neither cached nor counted as downloaded.
        if (content == null || TextUtils.isEmpty(content.body)) {
            return false;
        }
        ChapterCache.getInstance().saveChapter(bookId, index, bookSource, content);
        return true;
    }

    /**
     * Chapter from the API client, cached on the io thread when its text is non-empty. An
     * analytics event is logged for every delivery, including those that end in showError.
     */
    public void loadChapter(final String link, final int index, final String bookId, final String sourceType) {
        addSubscription(bookRepository.getChapter(link)
                .subscribeOn(Schedulers.io())
                .map(new Func1<ChapterRead, ChapterRead>() {
                    @Override
                    public ChapterRead call(ChapterRead chapterRead) {
                        // A null response or empty body is passed on without caching, and onNext
                        // then decides what the view is shown.
                        if (chapterRead != null){
                            ChapterRead.Chapter curChapter = chapterRead.chapter;
                            if (curChapter != null && curChapter.body != null && !TextUtils.isEmpty(curChapter.body)){
                                ChapterCache.getInstance().saveChapter(bookId, index, sourceType, curChapter);
                            }
                        }
                        return chapterRead;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ChapterRead>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.error("BookReadPresenter", "onError: ", e);
                        view.showError(index);
                    }

                    @Override
                    public void onNext(ChapterRead chapterRead) {
                        if (chapterRead.chapter != null && view != null) {
                            view.showChapterRead(chapterRead.chapter,index);
                        } else if (view != null) {
                            view.showError(index);
                        }
                        Bundle bundle = new Bundle();
                        bundle.putString("item_id", "BookRead");
                        analytics.logEvent("XXRead_ZSBookContent", bundle);
                    }
                }));
    }

    static private String resolveUrl(String url,String basePath) throws URISyntaxException {
        if(!TextUtils.isEmpty(url)) {
            if(url.startsWith("/")){
                java.net.URI baseUri=new URI(basePath);
                // A root-relative link keeps only the scheme and authority of the base, and the
                // base's path is dropped.
                url= baseUri.getScheme() + "://" + baseUri.getRawAuthority() + url;
            }else if(!url.startsWith("http://")&&!url.startsWith("https://")){ //查询页面相对路径名
                String newUrl=basePath;
                // A page with a query is a file too: it is cut back to the last "/" before the query.
                int query=basePath.indexOf('?');
                if(query>=0||basePath.endsWith("html")||basePath.endsWith("htm")){
                    newUrl=basePath.substring(0,basePath.lastIndexOf("/",query<0?basePath.length():query)+1);
                }else if(!basePath.endsWith("/")){
                    newUrl=basePath+"/";
                }
                url= newUrl+url;
            }
        }
        return url;
    }
}
