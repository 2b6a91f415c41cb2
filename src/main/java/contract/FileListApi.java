package contract;

import cn.com.jalnenor.azdome.model.bean.cam.MStarSetting.MStarCamBean;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The Mstar camera's video files over cgi-bin/Config.cgi: one page of the front ("dir") or rear
 * ("reardir") list as XML; action "del" removes the file at the "$"- or "B"-separated path.
 */
public interface FileListApi {
    @GET("Config.cgi")
    Observable<MStarCamBean> getFileList(@Query("action") String action, @Query("property") String folder,
                                         @Query("format") String format, @Query("count") int count,
                                         @Query("from") int from, @Query("backward") int backward);

    @GET("Config.cgi")
    Observable<String> deleteFile(@Query("action") String action, @Query("property") String path);

    @GET("Config.cgi")
    Observable<String> deleteRecordFile(@Query("action") String action, @Query("property") String path);
}
