/*
 * Finds sources for one book whose title and author match exactly. searchBooks asks BookApiClient
 * and reports at most one match. searchSwitchSources walks every enabled site in CrawlerRegistry
 * on an IO thread instead. For each site it fills the search URL template with the keyword and
 * fetches the page through FanwenApiClient. It reads the page with that site's XPath rules, either
 * as a result list or as a single book page, and keeps at most one BookSource per site. Both paths
 * reach the view on the main thread through showBookSources. resolveLink makes a page's relative
 * links absolute.
 */
package com.valvito.reader.ui.presenter;

import android.text.TextUtils;
import android.util.SparseBooleanArray;

import com.valvito.reader.api.BookApiClient;
import com.valvito.reader.api.FanwenApiClient;
import com.valvito.reader.base.BasePresenter;
import com.valvito.reader.bean.BookSource;
import com.valvito.reader.bean.Recommend;
import com.valvito.reader.bean.SearchDetail;
import com.valvito.reader.crawler.Chapter;
import com.valvito.reader.crawler.CrawlResult;
import com.valvito.reader.crawler.CrawlerRegistry;
import com.valvito.reader.ui.contract.BookSourceContract.SearchPresenterContract;
import com.valvito.reader.ui.contract.BookSourceContract.SearchView;
import com.valvito.reader.utils.LogUtils;

import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;

import org.jsoup.Jsoup;
import org.seimicrawler.xpath.JXDocument;
import org.seimicrawler.xpath.JXNode;

import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class BookSearchPresenter extends BasePresenter<SearchView> implements SearchPresenterContract {

    private BookApiClient bookRepository;
    private FanwenApiClient sourceRepository;

    @Inject
    public BookSearchPresenter(BookApiClient bookRepository, FanwenApiClient sourceRepository) {
        this.bookRepository = bookRepository;
        this.sourceRepository = sourceRepository;
    }

    /**
     * The request runs on an IO thread and its result is handled on the main thread. Errors are
     * only logged, and onCompleted does nothing, so this search never calls showError or complete
     * on the view.
     */
    @Override
    public void searchBooks(final String keyword,final String author) {
        // Taken before subscribing, so duringTime covers the whole request and response.
        final long startTime = System.currentTimeMillis();
        addSubscription(bookRepository.searchBooks(keyword)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<SearchDetail>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.error(e.toString());
                    }

                    @Override
                    public void onNext(SearchDetail searchDetail) {
                        showSearchDetail(searchDetail);
                    }

                    private void showSearchDetail(SearchDetail searchDetail) {
                        // A missing or empty result list, or a detached view, returns without
                        // calling the view. A non-empty list with no match still reaches the view,
                        // as an empty list.
                        if (searchDetail == null || searchDetail.books == null || searchDetail.books.isEmpty()
                                || view == null || searchDetail.books == null) {
                            return;
                        }
                        List<BookSource> list = new ArrayList<BookSource>();
                        for (SearchDetail.SearchBooks searchBooks : searchDetail.books) {
                            // Both title and author must match exactly, and the break keeps only
                            // the first match.
                            if(keyword.equals(searchBooks.title) && searchBooks.author.equals(author)){
                                BookSource source = new BookSource();
                                source._id = searchBooks._id;
                                source.source = Recommend.BOOK_SOURCE_ZHUISHU;
                                source.cover = searchBooks.cover;
                                source.host= "极品书城";
                                source.name= "极品书城";
                                source.lastChapter = searchBooks.lastChapter;
                                // Milliseconds since the request began, turned into seconds: 1500
                                // ms gives 1.5.
                                source.duringTime = (System.currentTimeMillis() -startTime)/1000F;
                                list.add(source);
                                break;
                            }
                        }
                        view.showBookSources(list);
                    }
                }));
    }

    @Override
    public void searchSwitchSources(final String keyword, final String author) {
        // The empty string only starts the chain. The map ignores it and does all fetching and
        // parsing on the IO scheduler.
        addSubscription(Observable.just("")
                .subscribeOn(Schedulers.io())
                .map(new Func1<String, List<BookSource>> () {
                    @Override
                    public List<BookSource> call(String requestKey) {
                        List<BookSource> sources = new ArrayList<>();
                        SparseBooleanArray enabled = CrawlerRegistry.getEnabledSites();
                        // Walks rules by index. Each key is a site id, which also looks up the
                        // site's Chapter in sites and its flag in the enabled set.
                        for(int index = 0; index < CrawlerRegistry.rules.size(); index ++){
                            int siteId = CrawlerRegistry.rules.keyAt(index);
                            CrawlResult crawlResult = CrawlerRegistry.rules.valueAt(index);
                            Chapter chapter = CrawlerRegistry.sites.get(siteId);
                            // A disabled site is skipped before any URL is built or fetched.
                            if(!enabled.get(siteId))
                                continue;
                            String searchUrl ;
                            // When a charset is given, the keyword is URL-encoded in that charset
                            // before it fills the site's template; otherwise it goes in raw. An
                            // unknown charset or a bad template skips only this site.
                            try {
                                if (!TextUtils.isEmpty(crawlResult.chapter.charset)) {
                                    searchUrl = String.format(chapter.url, URLEncoder.encode(keyword, crawlResult.chapter.charset));
                                } else {
                                    searchUrl = String.format(chapter.url, keyword);
                                }
                            } catch (Exception e) {
                                continue;
                            }
                            try {
                                // Timed per site, so each source's duringTime covers only its own
                                // fetch and parse.
                                long startTime = System.currentTimeMillis();
                                JXDocument searchHtml = JXDocument.create(Jsoup.parse(
                                        sourceRepository.fetchUrl(searchUrl, null).body().string()));
                                // Captures the last path segment, with or without a trailing
                                // slash: /book/12345/ gives 12345, which becomes the source _id.
                                Pattern linkPattern = Pattern.compile("/(\\w+)[/]?$");

                                // If the list rule matches nothing, the page is read in the else
                                // branch as a single book's detail page instead.
                                List<JXNode> elements = searchHtml.selN(crawlResult.chapter.list);
                                if(!elements.isEmpty()){
                                    // search result
                                    for(JXNode searchResult : elements){
                                        BookSource bookSource = new BookSource();
                                        bookSource.source = Recommend.BOOK_SOURCE_SWITCH;
                                        bookSource.host = chapter.title;
                                        bookSource.name = chapter.title;
                                        bookSource.sourceId = crawlResult.total;
                                        bookSource.lastChapter = "暂无最新章节信息！";
                                        // Takes the first author node. If the rule matches
                                        // nothing, get(0) throws and the outer catch drops the
                                        // rest of this site.
                                        bookSource.author = searchResult.sel(crawlResult.chapter.author).get(0).asString();
                                        if(!author.equals(bookSource.author)){
                                            continue;
                                        }
                                        List<JXNode> covers = searchResult.sel(crawlResult.chapter.cover);
                                        if(covers!=null && !covers.isEmpty()){
                                            bookSource.cover = covers.get(0).asString();
                                        }
                                        List<JXNode> links = searchResult.sel(crawlResult.chapter.link);
                                        String link = "";
                                        if(links!=null && !links.isEmpty()){
                                            link = links.get(0).asString();
                                        }
                                        // A result with no link is passed over and the next result
                                        // is tried.
                                        if(TextUtils.isEmpty(link))
                                            continue;
                                        Matcher matcher = linkPattern.matcher(link);
                                        if(matcher.find()){
                                            bookSource._id = matcher.group(1) ;
                                        }
                                        // A relative link is made absolute against searchUrl; an
                                        // absolute one stays as it is.
                                        bookSource.link = resolveLink(link, searchUrl);
                                        bookSource.duringTime = (System.currentTimeMillis() -startTime)/1000F;
                                        sources.add(bookSource);
                                        // Stops at the first result that has both a matching
                                        // author and a link, so the list branch adds at most one
                                        // source per site.
                                        break;
                                    }
                                }else{
                                    // detail result
                                    elements = searchHtml.selN(crawlResult.detail.title);
                                    // If the page shows neither a result list nor a detail title,
                                    // this site gives no source.
                                    if(elements.isEmpty())
                                        continue;
                                    BookSource bookSource = new BookSource();
                                    bookSource.source = Recommend.BOOK_SOURCE_SWITCH;
                                    bookSource.host = chapter.title;
                                    bookSource.name = chapter.title;
                                    bookSource.sourceId = crawlResult.total;
                                    bookSource.lastChapter = "暂无最新章节信息！";
                                    // The author label prefix is removed before the exact
                                    // comparison. If the author rule matches nothing, author stays
                                    // unset and the check below drops the site.
                                    List<JXNode> ele = searchHtml.selN(crawlResult.detail.author);
                                    if(ele!=null && !ele.isEmpty())
                                        bookSource.author = ele.get(0).asString().replace("作者：","");
                                    if(!author.equals(bookSource.author)){
                                        continue;
                                    }
                                    // _id comes from the keyword's hash, so every detail-page
                                    // source for the same keyword gets the same id.
                                    bookSource._id = keyword.hashCode() +"";//not related to data
                                    // The search URL is kept as the link because fetching it
                                    // returned this detail page.
                                    bookSource.link = searchUrl;
                                    bookSource.duringTime = (System.currentTimeMillis() -startTime)/1000F;
                                    sources.add(bookSource);
                                }
                            } catch (Exception e) {
                               // A failure while fetching or parsing one site is logged, and the
                               // loop goes on with the next site.
                               LogUtils.w("getFanBookSource error:"+e);
                            }
                        }
                        return sources;
                    }

                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<BookSource>>() {
                    // map emits exactly once, so complete follows the single showBookSources call.
                    @Override
                    public void onCompleted() {
                        view.complete();
                    }

                    // Failures inside one site's fetch and parse are caught in the map and do not
                    // arrive here. This path ends the whole search with showError.
                    @Override
                    public void onError(Throwable e) {
                        LogUtils.error("onError: " + e);
                        view.showError();
                    }

                    @Override
                    public void onNext(List<BookSource> list) {
                        showSources(list);
                    }

                    private void showSources(List<BookSource> list) {
                        if (list != null) {
                            view.showBookSources(list);
                        }
                    }
                }));
    }

    private static String resolveLink(String relative, String fullUrl) throws URISyntaxException {
        String newLink = relative;
        if (!TextUtils.isEmpty(relative)) {
            // 绝对路径
            if (relative.startsWith("/")) {
                URI newUri = new URI(fullUrl);
                // Only the scheme and authority of fullUrl are kept. Its path and query are
                // replaced by the link as written.
                newLink = newUri.getScheme() + "://" + newUri.getRawAuthority() + relative;
            } else if (!newLink.startsWith("http://") && !newLink.startsWith("https://")) {
                // A URL with a query, or ending in html or htm, is treated as a file and cut back
                // to the last "/" before its query. Any other URL is treated as a directory and
                // gets a trailing "/" if it lacks one.
                int query = fullUrl.indexOf('?');
                if (query < 0 && !fullUrl.endsWith("html") && !fullUrl.endsWith("htm")) {
                    if (!fullUrl.endsWith("/")) {
                        fullUrl += "/";
                    }
                } else {
                    fullUrl = fullUrl.substring(0, fullUrl.lastIndexOf("/", query < 0 ? fullUrl.length() : query) + 1);
                }
                newLink = fullUrl + relative;
            }
        }
        return newLink;
    }    
}
