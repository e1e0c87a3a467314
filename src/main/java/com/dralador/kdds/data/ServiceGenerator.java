package com.dralador.kdds.data;

import android.os.Handler;
import android.os.Looper;

import com.dralador.kdds.data.bean.AppRefreshBean;
import com.dralador.kdds.util.JsonUtils;

import java.io.IOException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Builds the Retrofit services. All share one OkHttpClient. IService passes the Authorization
 * header itself on each call; when the backend answers that token with statusCode 10001, the
 * client gets a new one through DataLoader.tokenrefresh() and sends the request once more with it.
 * The scalars converter comes first so
 * that Call<String> endpoints get the raw body; every other type goes through Gson. enqueue
 * callbacks run on the main thread, as the loaders' callers expect.
 */
public class ServiceGenerator {

    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .writeTimeout(15, TimeUnit.SECONDS)
            .addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request request = chain.request();
                    Response response = chain.proceed(request);
                    String body = response.peekBody(64 * 1024).string();
                    if (request.header("Authorization") != null && JsonUtils.IsJSONObject(body)
                            && "10001".equals(JsonUtils.fromJson(body, AppRefreshBean.class).statusCode)) {
                        String token = new DataLoader().tokenrefresh();
                        if (token != null) {
                            response.close();
                            return chain.proceed(request.newBuilder().header("Authorization", token).build());
                        }
                    }
                    return response;
                }
            })
            .build();

    private static final Executor MAIN_THREAD = new Executor() {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            handler.post(command);
        }
    };

    /**
     * baseUrl must end with "/", since the services' paths are relative to it.
     */
    public static <S> S createService(Class<S> serviceClass, String baseUrl) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(CLIENT)
                .callbackExecutor(MAIN_THREAD)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit.create(serviceClass);
    }
}
