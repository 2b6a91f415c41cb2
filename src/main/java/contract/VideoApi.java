package contract;

import cn.com.jalnenor.azdome.model.bean.cam.gssetting.GsCamBean;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The Gs camera's video files over cgi-bin/Config.cgi: one page of the front ("dir") or rear
 * ("reardir") list as XML; action "del" removes the file at the "$"-separated path.
 */
public interface VideoApi {
    @GET("Config.cgi")
    Observable<GsCamBean> listFiles(@Query("action") String action, @Query("property") String folder,
                                    @Query("format") String format, @Query("count") int count, @Query("from") int from);

    @GET("Config.cgi")
    Observable<String> deleteFile(@Query("action") String action, @Query("property") String path);
}
