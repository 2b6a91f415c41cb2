package contract;

import cn.com.jalnenor.azdome.model.bean.cam.MStarSetting.MStarCamBean;
import cn.com.jalnenor.azdome.model.bean.cam.gssetting.GsCamBean;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The camera's photo files over cgi-bin/Config.cgi: one page of the front (action "dir") or rear
 * ("reardir") list as XML, Gs (listFiles) or Mstar (getFileList); action "del" removes the file
 * at the "$"-separated path.
 */
public interface PhotoApi {
    @GET("Config.cgi")
    Observable<GsCamBean> listFiles(@Query("action") String action, @Query("property") String folder,
                                    @Query("format") String format, @Query("count") int count, @Query("from") int from);

    @GET("Config.cgi")
    Observable<MStarCamBean> getFileList(@Query("action") String action, @Query("property") String folder,
                                         @Query("format") String format, @Query("count") int count,
                                         @Query("from") int from, @Query("backward") int backward);

    @GET("Config.cgi")
    Observable<String> deleteFile(@Query("action") String action, @Query("property") String path);

    @GET("Config.cgi")
    Observable<String> deleteFileNew(@Query("action") String action, @Query("property") String path);
}
