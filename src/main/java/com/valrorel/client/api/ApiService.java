/*
 * Builds Retrofit implementations of API interfaces against the base host. A static initializer
 * creates the Retrofit builder with the RxJava call adapter and Gson converter; createBaseApi
 * attaches one shared OkHttpClient and builds a new Retrofit for each call. The shared client is
 * created on first use with 60-second connect and read timeouts and a header interceptor. That
 * interceptor adds platform, app version and, when present, the stored login token to each
 * request.
 */
package com.valrorel.client.api;

import android.content.Context;

import com.valrorel.client.FlowApplication;
import com.valrorel.client.prefs.UserInfoPrefs;
import com.valrorel.client.utils.CommonUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public final class ApiService {

  static {
    // Runs when the class loads, so sBaseRetrofit already holds a builder before createBaseApi is
    // first called.
    setBaseHost(ApiConst.Host.BASE);
  }

  private static Retrofit.Builder sBaseRetrofit;

  public static void setBaseHost(String baseHost) {
    sBaseRetrofit = new Retrofit.Builder().baseUrl(baseHost)
        .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
        .addConverterFactory(GsonConverterFactory.create());
  }

  public static <T> T createBaseApi(Class<T> api) {
    // Each call builds from the current sBaseRetrofit, so a later setBaseHost affects only APIs
    // created after it; instances made earlier keep the old host.
    Retrofit retrofit = sBaseRetrofit.client(getClient()).build();
    return retrofit.create(api);
  }

  private static OkHttpClient sClient;
  /**
   * The logger discards every message, so the BODY level set in getClient produces no output.
   */
  private static HttpLoggingInterceptor logging = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
    @Override
    public void log(String message) {
    }
  });

  private static OkHttpClient getClient() {
    // Created once and reused for every API instance, so all of them share its connection pool and
    // timeouts.
    if (sClient == null) {
      logging.setLevel(HttpLoggingInterceptor.Level.BODY);
      // The header interceptor is added as a network interceptor, so it runs on each network
      // request, including redirect follow-ups.
      sClient = new OkHttpClient().newBuilder().addNetworkInterceptor(new HeaderInterceptor())
          .addInterceptor(logging).connectTimeout(60L, TimeUnit.SECONDS)
          .readTimeout(60L, TimeUnit.SECONDS).build();
    }

    return sClient;
  }

  private static class HeaderInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {

      Context ctx = FlowApplication.getInstance().getApplicationContext();
      Request request = chain.request();
      Headers.Builder builder = request.headers()
          .newBuilder()
          .add(ApiConst.ParamName.HEADER_PLATFORM_TYPE,
              ApiConst.ParamValue.ANDROID)
          .add(ApiConst.ParamName.HEADER_CLIENT_VERSION,
              CommonUtils.getSoftwareVersionName(ctx));

      // Needs getUserInfo to return an object; the token header is added only when its token is
      // non-null, so requests before login go out without it.
      String token = UserInfoPrefs.getInstance().getUserInfo().getToken();
      if (token != null) {
        builder.add(ApiConst.ParamName.HEADER_TOKEN, token);
      }

      // The builder started from the request's own headers, so existing headers are kept and the
      // new ones are added to them.
      request = request.newBuilder().headers(builder.build()).build();

      return chain.proceed(request);
    }
  }
}
