/*
 * Wraps a second backend behind a lazily created shared instance, built over a fixed base URL with
 * the same RxJava and Gson setup. Most methods fill a fresh GsonBean request object with their
 * arguments, put AppUtils.getSignature() in its key field, and return the service's Observable,
 * which posts that object as a JSON body on subscription. getBooksByCats and getAdInterstitialTime
 * send plain query parameters instead. fetchUrl bypasses Retrofit: it runs a blocking GET on the
 * stored OkHttpClient after replacing that client's TLS settings by reflection.
 */
package com.valvito.reader.api;

import com.valvito.reader.bean.AdInterstitialTime;
import com.valvito.reader.bean.FanwenBookDetail;
import com.valvito.reader.bean.FanwenBooksByCats;
import com.valvito.reader.bean.FanwenCategoryList;
import com.valvito.reader.bean.GsonBean;
import com.valvito.reader.bean.HomePageBean;
import com.valvito.reader.bean.HomePageSummary;
import com.valvito.reader.bean.HttpParseBean;
import com.valvito.reader.bean.RankPageBean;
import com.valvito.reader.bean.TipsAndWarning;
import com.valvito.reader.utils.AppUtils;
import com.valvito.reader.utils.LogUtils;

import java.io.IOException;
import java.lang.reflect.Field;
import java.security.SecureRandom;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.tls.OkHostnameVerifier;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;

//用RxJava retrofit2  来联网获取数据.
public class FanwenApiClient {
    /**
     * Set once by getInstance; later callers get this object whatever client they pass.
     */
    public static FanwenApiClient instance;
    private FanwenApiService fanwenService;
    /**
     * Set only in the constructor and read only by getBooksByCats; methods with their own
     * sourceType parameter use that parameter, which shadows this field.
     */
    private String sourceType;
    /**
     * This is the same OkHttpClient object that Retrofit uses, so the fields fetchUrl changes by
     * reflection also apply to every later Retrofit call.
     */
    private OkHttpClient httpClient;

    private FanwenApiClient(OkHttpClient httpClient) {
        sourceType = "23us";
        this.httpClient = httpClient;
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("http://203.0.113.10")
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(httpClient)
                .build();

        fanwenService = retrofit.create(FanwenApiService.class);
    }

    /** 获取实例 */
    public static FanwenApiClient getInstance(OkHttpClient httpClient){
        // Only the first call builds the client; later calls ignore their httpClient argument.
        if(instance == null){
            instance = new FanwenApiClient(httpClient);
        }

        return instance;
    }

    /**
     * Runs synchronously on the calling thread and returns the raw OkHttp Response, which the
     * caller must close to release the connection; an IOException from execute reaches the caller.
     */
    public Response fetchUrl(String url, String type) throws IOException {
        Request.Builder request = new Request.Builder().url(url).get();
        SSLContext sslContext = null;
        try {
            sslContext = SSLContext.getInstance("SSL");
            // Passing null key and trust managers makes the context use the platform's default
            // ones; if getInstance throws, sslContext stays null.
            sslContext.init(null, null, new SecureRandom());

        } catch (Exception e) {
            LogUtils.log("SSLContext error:" + e);
        }
        // Delegates every check to OkHttp's standard hostname verifier, so host matching works as
        // it does by default.
        HostnameVerifier hostnameVerifier = new HostnameVerifier() {
            @Override
            public boolean verify(String s, SSLSession sslSession) {
                return OkHostnameVerifier.INSTANCE.verify(s, sslSession);
            }
        };
        // 通过反射替换客户端的主机名校验器和 SSL 工厂
        try {
            // This depends on OkHttpClient having fields named hostnameVerifier and
            // sslSocketFactory. If the lookup fails, or sslContext is null when getSocketFactory
            // runs, the exception is only logged and the request still goes out; a field set
            // before the failure keeps its new value.
            Class clazz = Class.forName("okhttp3.OkHttpClient");
            Field hostnameVerifierField = clazz.getDeclaredField("hostnameVerifier");
            hostnameVerifierField.setAccessible(true);
            hostnameVerifierField.set(httpClient, hostnameVerifier);
            Field sslSocketFactoryField = clazz.getDeclaredField("sslSocketFactory");
            sslSocketFactoryField.setAccessible(true);
            sslSocketFactoryField.set(httpClient, sslContext.getSocketFactory());
        } catch (Exception e) {
            LogUtils.log("sslSocketFactory error:" + e);
        }

        // execute blocks until the response headers arrive, so this must not run on a thread that
        // has to stay responsive.
        return httpClient.newCall(request.build()).execute();
    }

    public Observable<FanwenBookDetail> getBookDetail(String bookId, String sourceType) {
        // Fields of the request object that are left unset and are null are omitted from the JSON
        // by the default Gson used in the converter.
        GsonBean.GsonBeanCommon bookDetail = new GsonBean.GsonBeanCommon();
        bookDetail.bookId = bookId;
        bookDetail.sourceType = sourceType;
        bookDetail.key = AppUtils.getSignature();
        return fanwenService.getBookDetail(bookDetail);
    }
    public Observable<FanwenBookDetail> getBookDetailRecommend(String sourceType, String category) {
        GsonBean.GsonBeanCommon common = new GsonBean.GsonBeanCommon();
        common.sourceType = sourceType;
        common.catId = category;
        common.key = AppUtils.getSignature();
        return fanwenService.getBookDetailRecommend(common);
    }

    /**
     * Sends action id 1 and the stored sourceType on every call; only the page number changes,
     * e.g. page 2 becomes query a=1, type=<field value>, page=2.
     */
    public Observable<FanwenBooksByCats> getBooksByCats(int page) {
        return fanwenService.searchHot(1, sourceType, page);
    }

    public Observable<HomePageBean> getHomePage() {
        GsonBean.GsonBeanCommon homepage = new GsonBean.GsonBeanCommon();
        homepage.key = AppUtils.getSignature();
        return fanwenService.getHomePage(homepage);
    }

    public Observable<RankPageBean> getRankPage() {
        GsonBean.GsonBeanCommon rankpage = new GsonBean.GsonBeanCommon();
        rankpage.key = AppUtils.getSignature();
        return fanwenService.getRankPage(rankpage);
    }

    public Observable<HttpParseBean> getHttpParseRules() {
        GsonBean.GsonBeanCommon httpparserules = new GsonBean.GsonBeanCommon();
        httpparserules.key = AppUtils.getSignature();
        return fanwenService.getHttpParseRules(httpparserules);
    }

    /**
     * Posts to the same path as getHomePage but adds action, start and limit, and reads the reply
     * as HomePageSummary.
     */
    public Observable<HomePageSummary> getHomePageSummary(String action, int start, int limit) {
        GsonBean.GsonBeanCommon homepagesummary = new GsonBean.GsonBeanCommon();
        homepagesummary.action = action;
        homepagesummary.start = start;
        homepagesummary.limit = limit;
        homepagesummary.key = AppUtils.getSignature();
        return fanwenService.getHomePageSummary(homepagesummary);
    }

    /**
     * getCategoryBooks, getBooksByStatus, getBooksByAction and getRankBooks all post to one
     * endpoint; they differ only in which request fields they fill.
     */
    public Observable<HomePageSummary> getCategoryBooks(String sourceType, String catId, String cateName, int start, int limit) {
        GsonBean.GsonBeanCommon getbookcategory = new GsonBean.GsonBeanCommon();
        getbookcategory.sourceType = sourceType;
        getbookcategory.catId = catId;
        getbookcategory.cateName = cateName;
        getbookcategory.start = start;
        getbookcategory.limit = limit;
        getbookcategory.key = AppUtils.getSignature();
        return fanwenService.getCategoryBooks(getbookcategory);
    }
    public Observable<HomePageSummary> getBooksByStatus(String doneStatus, int start, int limit) {
        GsonBean.GsonBeanCommon getbookcategory = new GsonBean.GsonBeanCommon();
        getbookcategory.doneStatus = doneStatus;
        getbookcategory.start = start;
        getbookcategory.limit = limit;
        getbookcategory.key = AppUtils.getSignature();
        return fanwenService.getBooksByStatus(getbookcategory);
    }
    public Observable<HomePageSummary> getBooksByAction(String sourceType, String action, int start, int limit) {
        GsonBean.GsonBeanCommon getbookcategory = new GsonBean.GsonBeanCommon();
        getbookcategory.sourceType = sourceType;
        getbookcategory.action = action;
        getbookcategory.start = start;
        getbookcategory.limit = limit;
        getbookcategory.key = AppUtils.getSignature();
        return fanwenService.getBooksByAction(getbookcategory);
    }
    public Observable<HomePageSummary> getRankBooks(String sourceType, String action, String rankId, int start, int limit) {
        GsonBean.GsonBeanCommon getbookcategory = new GsonBean.GsonBeanCommon();
        getbookcategory.sourceType = sourceType;
        getbookcategory.action = action;
        getbookcategory.rankId = rankId;
        getbookcategory.start = start;
        getbookcategory.limit = limit;
        getbookcategory.key = AppUtils.getSignature();
        return fanwenService.getRankBooks(getbookcategory);
    }

    /**
     * Uses the separate Feedback request type rather than GsonBeanCommon, but signs it the same
     * way through its key field.
     */
    public Observable<Void> uploadFeedback(String appId, String content) {
        GsonBean.Feedback feedback = new GsonBean.Feedback();
        feedback.appId = appId;
        feedback.content = content;
        feedback.key = AppUtils.getSignature();
        return fanwenService.uploadFeedback(feedback);
    }


    public Observable<FanwenCategoryList> getCustomCategoryList(String sourceType) {
        GsonBean.GsonBeanCommon categorylist = new GsonBean.GsonBeanCommon();
        categorylist.sourceType = sourceType;
        categorylist.key = AppUtils.getSignature();
        return fanwenService.getCustomCategoryList(categorylist);
    }

    public Observable<TipsAndWarning> getTipsAndWarning() {
        GsonBean.GsonBeanCommon tipsandwarning = new GsonBean.GsonBeanCommon();
        tipsandwarning.key = AppUtils.getSignature();
        return fanwenService.getTipsAndWarning(tipsandwarning);
    }

    /**
     * This endpoint is a GET, so the signature travels as the appkey query parameter and not in a
     * request body.
     */
    public Observable<AdInterstitialTime> getAdInterstitialTime() {
        return fanwenService.getAdInterstitialTime(AppUtils.getSignature());
    }

}
