/*
 * Builds Retrofit service proxies for callers that pass a base URL and an interface class,
 * choosing a JSON, plain-string or XML converter and one of two OkHttp clients. Both clients are
 * built once in the static initializer with the same TLS settings from ApiConfig, 30-second
 * timeouts, no connection retry, a header interceptor and a body-level logcat logger. Every create
 * method builds a fresh Retrofit and adds the RxJava 2 call adapter, so interface methods can
 * return RxJava types.
 */
package app.network;

import android.util.Log;

import api.ApiConfig;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import org.apache.http.conn.ssl.SSLSocketFactory;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;
import retrofit2.converter.simplexml.SimpleXmlConverterFactory;

public class RetrofitHelper {
    private static String TAG = "RetrofitCreateHelper_TAG";
    /**
     * Shared by createScalarsService, createGsonServiceWithClient and createXmlServiceWithClient;
     * built once and reused by every proxy those methods return.
     */
    private static OkHttpClient client;
    /**
     * Configured the same as client, but as a separate instance it gets its own connection pool
     * and dispatcher; used only by the SecondClient methods.
     */
    private static OkHttpClient clientSecond;

    private RetrofitHelper() {

    }
    static {
        // The header interceptor is added before the logger, so the logged request already carries
        // the added headers. With retryOnConnectionFailure(false), a dropped connection reaches
        // the caller as an error instead of being retried silently.
        client = new OkHttpClient.Builder()
                .sslSocketFactory(ApiConfig.getSslSocketFactory(), ApiConfig.getTrustManager())
                .hostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER)
                .addInterceptor(createHeaderInterceptor())
                .addInterceptor(createLoggingInterceptor())
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .retryOnConnectionFailure(false)
                .build();
        clientSecond = new OkHttpClient.Builder()
                .sslSocketFactory(ApiConfig.getSslSocketFactory(), ApiConfig.getTrustManager())
                .hostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER)
                .addInterceptor(createHeaderInterceptor())
                .addInterceptor(createLoggingInterceptor())
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .retryOnConnectionFailure(false)
                .build();
    }


    /**
     * The holder class is initialized only on the first getInstance call, and JVM class
     * initialization makes that creation thread-safe.
     */
    private static class SingletonHolder {
        private static final RetrofitHelper INSTANCE = new RetrofitHelper();
    }


    public static RetrofitHelper getInstance() {
        return SingletonHolder.INSTANCE;
    }

    //==================创建Retrofit.Builder对象      开始======================
    /**
     * 用GSON Converter 创建服务实例
     *
     * @param baseUrl  地址
     * @param service  接口类
     * @param <S>      泛型
     * @return S
     */
    public static <S> S createGsonService(String baseUrl, final Class<S> service) {
        // No client() call here, so Retrofit creates its own default OkHttpClient; none of the TLS
        // settings, timeouts or interceptors above apply to services from this method.
        final Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        return retrofit.create(service);
    }

    /**
     * The scalars converter maps bodies to and from String and primitive types.
     */
    public static <S> S createScalarsService(String baseUrl, final Class<S> service) {
        final Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        return retrofit.create(service);
    }
    public static <S> S createGsonServiceWithClient(String baseUrl, final Class<S> service) {
        final Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        return retrofit.create(service);
    }

    /**
     * Same as createScalarsService except that calls go through clientSecond.
     */
    public static <S> S createScalarsServiceWithSecondClient(String baseUrl, final Class<S> service) {
        final Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(clientSecond)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        return retrofit.create(service);
    }
    /**
     * The SimpleXml converter reads and writes XML bodies.
     */
    public static <S> S createXmlServiceWithClient(String baseUrl, final Class<S> service) {
        final Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(SimpleXmlConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        return retrofit.create(service);
    }
    public static <S> S createXmlServiceWithSecondClient(String baseUrl, final Class<S> service) {
        final Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(clientSecond)
                .addConverterFactory(SimpleXmlConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        return retrofit.create(service);
    }
    /**
     * 设置请求头
     *
     * @return interceptor
     */
    private static Interceptor createHeaderInterceptor() {
        return new Interceptor() {
            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {
                return proceedWithHeaders(chain);
            }
        };
    }

    /**
     * 设置请求头
     *
     * @param chain 拦截器链
     * @return 响应内容
     * @throws IOException IOException
     */
    private static Response proceedWithHeaders(Interceptor.Chain chain) throws IOException {
        // "Connection: close" asks the server to close the socket after each response, so
        // connections are not reused. Because Accept-Encoding is already set to identity, OkHttp
        // does not add its own gzip header, and bodies arrive and are logged uncompressed.
        Request.Builder builder = chain.request().newBuilder()
                .addHeader("Connection", "close")
                .addHeader("Accept-Encoding", "identity");

        Request request = builder.build();

        // The rest of the chain includes the logging interceptor added after this one.
        return chain.proceed(request);
    }

    /**
     * 日志拦截器
     */
    private static HttpLoggingInterceptor createLoggingInterceptor() {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                logMessage(message);
            }
        });
        // At BODY level, request and response lines, headers and full bodies are all sent to
        // logMessage.
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        return logging;
    }


    private static void logMessage(String message) {
        Log.d(TAG, "log: " + message);

    }
}
