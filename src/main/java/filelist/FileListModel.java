package filelist;

import cn.com.jalnenor.azdome.model.bean.cam.gssetting.GsCamBean;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The Gs camera's parking files over cgi-bin/Config.cgi: one page of the front ("dir") or rear
 * ("reardir") list as XML; sendCommand("del", path) removes a file.
 */
public interface FileListModel {
    @GET("Config.cgi")
    Observable<GsCamBean> getFileList(@Query("action") String action, @Query("property") String folder,
                                      @Query("format") String format, @Query("count") int count, @Query("from") int from);

    @GET("Config.cgi")
    Observable<String> sendCommand(@Query("action") String action, @Query("property") String path);
}
