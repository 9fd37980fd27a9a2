/*
 * Declares the second backend's endpoints for Retrofit. searchHot and getAdInterstitialTime are
 * GET requests with query parameters. The rest are POSTs whose @Body object the Gson converter
 * serialises to JSON, and each reply is parsed into the declared bean. Paths beginning with "api/"
 * have no leading slash, so they resolve relative to the base URL's path, while "/e/Api/..."
 * resolves from the host root.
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

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface FanwenApiService {
    /**
     * Unlike the api/ paths, this one has a leading slash, so any path part of the base URL is
     * dropped.
     */
    @GET("/e/Api/App/hotsearch.php")
    Observable<FanwenBooksByCats> searchHot(@Query("a") int actionId, @Query("type") String type,
                                   @Query("page") int page);

    @GET("api/getadinterstitialtime")
    Observable<AdInterstitialTime> getAdInterstitialTime(@Query("appkey") String key);

    @POST("api/bookdetail")
    Observable<FanwenBookDetail> getBookDetail(@Body GsonBean.GsonBeanCommon bookbean);

    @POST("api/bookdetailrecommend")
    Observable<FanwenBookDetail> getBookDetailRecommend(@Body GsonBean.GsonBeanCommon bookbean);

    /**
     * api/homepage is also declared by getHomePageSummary; which method the client calls decides
     * whether the reply is read as HomePageBean or HomePageSummary.
     */
    @POST("api/homepage")
    Observable<HomePageBean> getHomePage(@Body GsonBean.GsonBeanCommon book);

    @POST("api/customranklist")
    Observable<RankPageBean> getRankPage(@Body GsonBean.GsonBeanCommon bookbean);

    /**
     * The reply type is Void, so callers get only success or failure, not any reply content.
     */
    @POST("api/uploadfeedback")
    Observable<Void> uploadFeedback(@Body GsonBean.Feedback feedback);

    @POST("api/getcustomecategorylist")
    Observable<FanwenCategoryList> getCustomCategoryList(@Body GsonBean.GsonBeanCommon bookbean);

    @POST("api/gettipsandwarning")
    Observable<TipsAndWarning> getTipsAndWarning(@Body GsonBean.GsonBeanCommon bookbean);

    @POST("api/httpparserules")
    Observable<HttpParseBean> getHttpParseRules(@Body GsonBean.GsonBeanCommon bookbean);

    @POST("api/homepage")
    Observable<HomePageSummary> getHomePageSummary(@Body GsonBean.GsonBeanCommon bookbean);

    /**
     * Four methods share api/bookcategory; the server can tell them apart only by the request body
     * fields the client sets.
     */
    @POST("api/bookcategory")
    Observable<HomePageSummary> getCategoryBooks(@Body GsonBean.GsonBeanCommon bookbean);

    @POST("api/bookcategory")
    Observable<HomePageSummary> getBooksByStatus(@Body GsonBean.GsonBeanCommon bookbean);

    @POST("api/bookcategory")
    Observable<HomePageSummary> getBooksByAction(@Body GsonBean.GsonBeanCommon bookbean);

    @POST("api/bookcategory")
    Observable<HomePageSummary> getRankBooks(@Body GsonBean.GsonBeanCommon bookbean);
}
