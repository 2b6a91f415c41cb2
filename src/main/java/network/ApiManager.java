package network;

import java.lang.reflect.Proxy;

import app.network.RxSchedulers;
import contract.PhotoApi;
import io.reactivex.Observable;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;
import retrofit2.converter.simplexml.SimpleXmlConverterFactory;

/**
 * Makes the camera file apis: text replies as String, file lists as XML beans, each request run
 * on the io scheduler with its result on the main thread.
 */
public class ApiManager {
    static final String GS_URL = "http://192.168.1.1/cgi-bin/";
    static final String MSTAR_URL = "http://192.72.1.1/cgi-bin/";
    private static PhotoApi photoApi;

    /** The Mstar camera's photo api. */
    public static synchronized PhotoApi getPhotoApi() {
        if (photoApi == null) {
            photoApi = create(MSTAR_URL, PhotoApi.class);
        }
        return photoApi;
    }

    public static <S> S create(String baseUrl, Class<S> service) {
        S api = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(SimpleXmlConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(service);
        return service.cast(Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service},
                (proxy, method, args) -> {
                    Object result = method.invoke(api, args);
                    return result instanceof Observable
                            ? ((Observable<?>) result).compose(RxSchedulers.applySchedulers()) : result;
                }));
    }
}
