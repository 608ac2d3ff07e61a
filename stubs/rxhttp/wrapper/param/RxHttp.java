package rxhttp.wrapper.param;

import com.google.gson.Gson;

import java.io.IOException;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Stand-in for RxHttp (not served by Maven Central): a form POST to defaultDomain + path through
 * OkHttp on RxJava's io scheduler, its JSON answer read by Gson.
 */
public class RxHttp {
    /** the server that relative paths go to; the app sets it at start */
    public static String defaultDomain = "";
    private static final OkHttpClient client = new OkHttpClient();
    private final String url;
    private final FormBody.Builder form = new FormBody.Builder();

    private RxHttp(String url) {
        this.url = url;
    }

    public static RxHttp postForm(String url) {
        return new RxHttp(url);
    }

    public RxHttp add(String key, Object value) {
        form.add(key, String.valueOf(value));
        return this;
    }

    public <T> Observable<T> asClass(Class<T> type) {
        return Observable.fromCallable(() -> {
            Request request = new Request.Builder().url(defaultDomain + url).post(form.build()).build();
            try (Response response = client.newCall(request).execute()) {
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + response.code());
                }
                return new Gson().fromJson(response.body().string(), type);
            }
        }).subscribeOn(Schedulers.io());
    }
}
