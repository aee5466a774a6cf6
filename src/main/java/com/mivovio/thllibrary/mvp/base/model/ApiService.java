/*
 * Declares the HTTP endpoints as a Retrofit interface; each helper builds its own instance of it
 * against its own base URL. Each method returns an RxJava Observable, mostly of BaseModel around a
 * typed payload, which callers usually consume with BaseObserver. Under Retrofit's URL rules, a
 * path with a leading slash replaces any path in the base URL, while one without a slash is
 * appended to it, so the two styles here resolve differently on the same host. Query values are
 * sent in the URL even on POST, and Retrofit leaves out a query parameter whose value is null.
 */
package com.mivovio.thllibrary.mvp.base.model;

import com.mivovio.thllibrary.bean.AdvertControlModel;
import com.mivovio.thllibrary.bean.BannerModel;
import com.mivovio.thllibrary.bean.ConfigModel;
import com.mivovio.thllibrary.bean.HomeData;
import com.mivovio.thllibrary.bean.OrderDetailModel;
import com.mivovio.thllibrary.bean.OrderModel;
import com.mivovio.thllibrary.bean.OrderResultModel;
import com.mivovio.thllibrary.bean.ShareModel;
import com.mivovio.thllibrary.bean.SignModel;
import com.mivovio.thllibrary.bean.ToPayModel;
import com.mivovio.thllibrary.bean.UserInfoModel;
import com.mivovio.thllibrary.bean.UserModel;
import com.mivovio.thllibrary.bean.VersionModel;
import com.mivovio.thllibrary.bean.base.BaseModel;
import com.mivovio.thllibrary.bean.sign.SignDetailModel;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * 功能描述: 网络请求方法
 */
public interface ApiService {

    /**
     * 升级
     * @param appName   应用名称
     * @param channel   渠道
     * @return 升级实体
     */
    @GET("/Browser/AppData/GetAppUpdate")
    Observable<BaseModel<VersionModel>> GetAppUpdate
    (@Query("appname") String appName,
     @Query("channel") String channel);

    /**
     * 获取广告控制信息
     * @param strEntity strEntity为空校验Key
     * @return 广告控制信息
     */
    @GET("LR_WaterMark/AppData/GetAppAD")
    Observable<BaseModel<AdvertControlModel>> GetAppAD
    (@Query("strEntity") String strEntity);

    /**
     * 图片上传
     * @param part Part实体
     * @return 返回数据
     */
    @Multipart
    @POST("LR_WaterMark/AppData/UploadUserFilePost")
    Observable<BaseModel<Object>> uploadFile(@Part MultipartBody.Part part);

    /**
     * 其他信息接口
     * @param strEntity   行为参数
     * @return 返回数据
     */
    @POST("LR_WaterMark/AppData/InfoView")
    Observable<BaseModel<Object>> infoView
    (@Query("strEntity") String strEntity);



    /**
     * Both strings go as named multipart form parts rather than query parameters, and the payload
     * comes back as a String.
     */
    @Multipart
    @POST("Browser/AppData/PhoneInfoCode")
    Observable<BaseModel<String>> PhoneInfoCode
            (@Part("stringBaseEntity") String stringBaseEntity,
             @Part("stringInfoEntity") String stringInfoEntity);

    /**
     * 启动信息接口
     * @param code 编码
     * @param infoJson 手机传递信息
     * @return 安检信息
     */
    @POST("/Browser/AppApi/RunLog_Code")
    Observable<BaseModel<Object>> RunLog_Code
            (@Query("code") String code,
             @Query("stringEntity") String infoJson);



    /**
     * 下载文件
     * @param url 文件地址
     */
    @Streaming
    @GET
    Observable<ResponseBody> download(@Url String url);


    /**
     * Takes no parameters; the "v2" path segment is part of the endpoint, not of the base URL.
     */
    @POST("/api/v2/home")
    Observable<BaseModel<HomeData>> home();

    /**
     * 用户资料
     */
    @POST("/api/baseInfo")
    Observable<BaseModel<UserInfoModel>> baseInfo();

    /**
     * Sends the avatar as a file part next to named string parts, and avatar_url travels as its
     * own part.
     */
    @Multipart
    @POST("/api/editBaseInfo")
    Observable<BaseModel<UserInfoModel>> editBaseInfo(@Part MultipartBody.Part avatar,
                                          @Part("mobile") String mobile,
                                          @Part("qq") String qq,
                                          @Part("wx") String wx,
                                          @Part("nickname") String nickname,
                                          @Part("avatar_url") String avatarUrl);

    /**
     * 获取轮播图数据
     *
     * @param position -  位置【home_top 首页顶部Banner;home_banner 首页幻灯;series_banner系列页幻灯;】
     */

    @POST("/api/getBanner")
    Observable<BaseModel<List<BannerModel>>> getBanner(@Query("position") String position);


    /**
     * 获取顶部菜单
     */

    @POST("/api/getConfig?type=icon")
    Observable<BaseModel<List<ConfigModel>>> getConfig();

    /**
     * 获取字体
     */

    @POST("/api/getConfig?type=font")
    Observable<BaseModel<List<ConfigModel>>> getFontConfig();

    /**
     * 获取问题配置
     */

    @POST("/api/getConfig?type=ques")
    Observable<BaseModel<ConfigModel>> getQuestionConfig();

    /**
     * 获取联系方式
     */

    @POST("/api/getConfig?type=contact")
    Observable<BaseModel<Object>> getContact();


    /**
     * 获取字体
     *
     * @param signType -  篆书:seal,隶书:pip,瘦金体:slim_gold
     */

    @POST("/api/getFont")
    Observable<BaseModel<List<SignModel>>> getFont(@Query("sign_type") String signType);

    /**
     * 获取分享配置
     */
    @POST("/api/shareConfig")
    Observable<BaseModel<ShareModel>> shareConfig();


    /**
     * 获取首页标签
     */
    @POST("/api/v2/bannerList")
    Observable<BaseModel<List<HomeData.Banner>>> getTabsList();


    /**
     * 登录
     *
     * @param code -  登录方式【mobile、wx、qq】
     * @param account -  账号
     * @param avatar -  头像
     * @param nickname -  昵称
     * @param mobile - 手机号
     * @param deviceType - 类型【android、ios】
     * @param deviceId - 设备id
     */

    @POST("/api/login")
    Observable<BaseModel<UserModel>> userRegister(@Query("code") String code,
                                                  @Query("account") String account,
                                                  @Query("avatar") String avatar,
                                                  @Query("nickname") String nickname,
                                                  @Query("mobile") String mobile,
                                                  @Query("device_type") String deviceType,
                                                  @Query("device_id") String deviceId);
    /**
     * 用户注销
     */

    @POST("/api/cancel")
    Observable<BaseModel<Object>> userCancel();
    /**
     * 品牌信息
     * @param  signType - 篆书:seal,隶书:pip,瘦金体:slim_gold
     * @param  seriesId - 系列 id
     * @param  fontId - 品牌 id
     */

    @POST("/api/v2/signInfo")
    Observable<BaseModel<SignDetailModel>> signInfo(@Query("sign_type") String signType,
                                                    @Query("series_id") String seriesId,
                                                    @Query("font_id") String fontId);

    @Multipart
    @POST("/api/suggestion")
    Observable<BaseModel<Object>> advice(@Part("message") String message,
                                    @Part List<MultipartBody.Part> parts
    );


    /**
     * 订单列表
     * @param order_status -  订单状态【1,待支付;2,已提交;3,已处理;5已完成;】
     */
    @POST("/api/getOrderList")
    Observable<BaseModel<List<OrderModel>>> getOrderList(@Query("order_status") int order_status);



    /**
     * 订单详情
     * @param order_id -  订单id
     */
    @POST("/api/getOrderInfo")
    Observable<BaseModel<OrderResultModel>> getOrderInfo(@Query("order_id") String order_id);



    /**
     * All nine values are query parameters on a POST, and font_ids and option_ids are each single
     * strings; any argument passed as null is dropped from the URL.
     */
    @POST("/api/payOrder")
    Observable<BaseModel<ToPayModel>>payOrder(
                                              @Query("sign_type") String sign_type,
                                              @Query("series_id") String series_id,
                                              @Query("font_ids") String font_ids,
                                              @Query("option_ids") String option_ids,
                                              @Query("sign_name") String sign_name,
                                              @Query("order_note") String order_note,
                                              @Query("require_option_id") String require_option_id,
                                              @Query("contact") String contact,
                                              @Query("pay_type") String pay_type
    );

    /**
     * 重新支付
     * @param order_id -   订单id
     * @param pay_type -   wxpay:微信支付,alipay:支付宝支付
     */
    @POST("/api/repayOrder")
    Observable<BaseModel<ToPayModel>>repayOrder(@Query("order_id") String order_id,
                                                  @Query("pay_type") String pay_type);

    /**
     * 重新生成订单信息
     * @param order_id -   订单id
     */
    @POST("/api/v2/repayOrderInfo")
    Observable<BaseModel<OrderDetailModel>>repayOrderInfo(@Query("order_id") String order_id);


    /**
     * 退出登录
     */
    @POST("/api/logout")
    Observable<BaseModel<Object>>logout();


    /**
     * 删除订单
     * @param order_id -   订单id
     */
    @POST("/api/orderDel")
    Observable<BaseModel<Object>>orderDel(@Query("order_id") String order_id);


}
