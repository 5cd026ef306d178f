package com.bratemex.zalrevex.common.http.retrofit;

import android.content.SharedPreferences;

import com.bratemex.zalrevex.AppApplication;
import com.bratemex.zalrevex.common.Constants;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * The one Retrofit of the app: OkHttp with the RequestInterceptor's headers, a String answer as it
 * came and any other through Gson, RxJava 2, on the server's address. The session headers that
 * sign-in answers (access-token, token-type, client, expiry, uid) are kept in the "config"
 * preferences, where the interceptor reads them; the token is also the main version's session.
 */
public class RetrofitUtils {
    private static final String[] SESSION = {"access-token", "token-type", "client", "expiry", "uid"};
    private static RetrofitUtils instance;
    private final Retrofit retrofit;

    private RetrofitUtils() {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new RequestInterceptor())
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Response response = chain.proceed(chain.request());
                        keepSession(response);
                        return response;
                    }
                })
                .build();
        retrofit = new Retrofit.Builder()
                .baseUrl(Constants.HOST + "/")
                .client(client)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public static synchronized RetrofitUtils get() {
        if (instance == null) {
            instance = new RetrofitUtils();
        }
        return instance;
    }

    public Retrofit retrofit() {
        return retrofit;
    }

    private static void keepSession(Response response) {
        if (response.header("access-token") == null) {
            return;
        }
        SharedPreferences.Editor editor = AppApplication.Instance().getSharedPreferences("config", AppApplication.MODE_PRIVATE).edit();
        for (String name : SESSION) {
            editor.putString(name, response.header(name, ""));
        }
        editor.commit();
        AppApplication.Instance().setToken(response.header("access-token"));
    }
}
