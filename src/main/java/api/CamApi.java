/*
 * Retrofit declarations for every HTTP call the app makes; the base URL comes from the Retrofit
 * instance, so the paths here are relative to it. Camera calls mostly return the raw reply as a
 * String, which ApiClient parses; the sendCommand forms and the sign-in calls instead need a
 * Retrofit with converters for their bean types.
 */
package api;

import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamListCmdBean;
import cn.com.jalnenor.azdome.test.model.ApiModel;
import cn.com.jalnenor.azdome.test.model.ApiPhoneModel;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * The cameras' HTTP calls, by family, and the sign-in server's.
 * <ul>
 * <li>Hi: CGI under http://192.168.0.1/cgi-bin/hisnet/, parameters "-name=value", replies in
 * key=value lines (set calls answer "Success").</li>
 * <li>Nova: http://192.168.1.254/?custom=1&amp;cmd=C[&amp;par=P | &amp;str=S], XML replies
 * &lt;Function&gt;&lt;Cmd&gt;C&lt;/Cmd&gt;&lt;Status&gt;N&lt;/Status&gt;...&lt;/Function&gt;.</li>
 * <li>Mstar (192.72.1.1) and Gs (192.168.1.1): cgi-bin/Config.cgi?action=A&amp;property=P[&amp;value=V],
 * text replies ("0\nOK\n", then property=value lines for get).</li>
 * <li>Sign-in server: http://test.camera-service.example:8181/api/, form posts, JSON replies.</li>
 * </ul>
 */
public interface CamApi {

    // ---- Hi ----

    @GET("client.cgi")
    Observable<String> registerClient(@Query("-operation") String operation, @Query("-ip") String ip);

    /**
     * The leading dash is part of each Hi parameter name, so the URL reads, for example,
     * workmodecmd.cgi?-cmd=start.
     */
    @GET("workmodecmd.cgi")
    Observable<String> controlRecord(@Query("-cmd") String cmd);

    @GET("setworkmode.cgi")
    Observable<String> setWorkMode(@Query("-workmode") String workMode);

    @GET("setcommparam.cgi")
    Observable<String> setParameter(@Query("-type") String type, @Query("-value") String value);

    @GET("getcommparam.cgi")
    Observable<String> getParameter(@Query("-type") String type);

    /**
     * Same Java name as the one-argument form but another CGI: this reads a parameter of one work
     * mode rather than a common one.
     */
    @GET("getworkmodeparam.cgi")
    Observable<String> getParameter(@Query("-workmode") String workMode, @Query("-type") String type);

    @GET("setworkmodeparam.cgi")
    Observable<String> setSectionParam(@Query("-workmode") String workMode, @Query("-type") String type, @Query("-value") String value);

    @GET("getworkmodeparamcapability.cgi")
    Observable<String> getParameterCapability(@Query("-workmode") String workMode, @Query("-type") String type);

    @GET("getcapability.cgi")
    Observable<String> getCapability();

    @GET("getsdstatus.cgi")
    Observable<String> getSdStatus();

    @GET("switchcam.cgi")
    Observable<String> switchCamera();

    @GET("getpreviewcamid.cgi")
    Observable<String> getPreviewCamera();

    @GET("setpreviewcamid.cgi")
    Observable<String> setPreviewCamera(@Query("-camid") int camId);

    @GET("getrecordstatus.cgi")
    Observable<String> queryRecording();

    @GET("getrecordtime.cgi")
    Observable<String> queryRecordTime();

    /**
     * Declared as String here; ApiClient turns it into whichever bean its callback names.
     */
    @GET("getcurrentsettings.cgi")
    Observable<String> getAllSettings();

    @GET("getsettinglist.cgi")
    Observable<String> querySettingList();

    @GET("getcamchnl.cgi")
    Observable<String> getCamChannel();

    @GET("getdeviceattr.cgi")
    Observable<String> requestDeviceInfo();

    @GET("getwifi.cgi")
    Observable<String> getInfoStream();

    /**
     * The -format flag is fixed in the path and carries no value.
     */
    @GET("sdcommand.cgi?-format")
    Observable<String> formatSdCard();

    @GET("setsystime.cgi")
    Observable<String> syncTime(@Query("-time") String time, @Query("-timezone") String timeZone);

    @GET("setremoteap.cgi")
    Observable<String> setRemoteAp(@Query("-ssid") String ssid, @Query("-key") String key);

    /**
     * User name and password travel as query parameters of a GET.
     */
    @GET("login.cgi")
    Observable<String> sendCredentials(@Query("-username") String user, @Query("-password") String password);

    @GET("deletefile.cgi")
    Observable<String> deleteFile(@Query("-name") String path);

    // ---- Nova ----

    /** Raw reply text, for ApiClient, which parses it into the bean its caller asks for. */
    @GET("/?custom=1")
    Observable<String> novaCommand(@Query("cmd") int cmd, @Query("par") Integer par, @Query("str") String str);

    /**
     * Unlike novaCommand, custom must be passed here, and the primitive par is always sent,
     * whereas a null Integer there is left out of the URL.
     */
    @GET("/")
    Observable<CamListCmdBean> sendCommand(@Query("custom") int custom, @Query("cmd") int cmd, @Query("par") int par);

    /**
     * The str form sends text in place of par; both rely on the Retrofit instance having a
     * converter for CamListCmdBean.
     */
    @GET("/")
    Observable<CamListCmdBean> sendCommand(@Query("custom") int custom, @Query("cmd") int cmd, @Query("str") String str);

    // ---- Mstar and Gs ----

    @GET("Config.cgi")
    Observable<String> fileAction(@Query("action") String action, @Query("property") String property);

    @GET("Config.cgi")
    Observable<String> fileAction(@Query("action") String action, @Query("property") String property, @Query("value") String value);

    /**
     * Retrofit keeps repeated names in order, so this yields
     * ?action=A&property=P&value=V&property=P2&value=V2.
     */
    @GET("Config.cgi")
    Observable<String> fileAction(@Query("action") String action, @Query("property") String property, @Query("value") String value,
                                  @Query("property") String property2, @Query("value") String value2);

    // ---- any file on a camera's web server (Jl menu) ----

    @GET
    Observable<String> get(@Url String url);

    // ---- sign-in server ----

    @FormUrlEncoded
    @POST("login")
    Observable<ApiModel> login(@Field("phone") String phone, @Field("password") String password);

    /**
     * Form fields go in the POST body, not the URL.
     */
    @FormUrlEncoded
    @POST("sendCode")
    Observable<ApiModel> sendCode(@Field("phone") String phone);

    @FormUrlEncoded
    @POST("register")
    Observable<ApiPhoneModel> register(@Field("phone") String phone, @Field("password") String password, @Field("code") String code);

    /**
     * Parameter order differs from register: code comes before password, so positional callers
     * must match it.
     */
    @FormUrlEncoded
    @POST("resetPassword")
    Observable<ApiPhoneModel> resetPassword(@Field("phone") String phone, @Field("code") String code,
                                            @Field("password") String password, @Field("password2") String password2);
}
