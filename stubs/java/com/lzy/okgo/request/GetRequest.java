/*
 * Replacement for OkGo's GET request (see OkGo): headers, query parameters, and an answer handed to
 * the callback on the main thread. A request that fails, or whose status is not 2xx, reaches no
 * onSuccess.
 */
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class GetRequest<T> {
    private final OkHttpClient client;
    private final HttpUrl.Builder url;
    private final Request.Builder request = new Request.Builder();

    public GetRequest(OkHttpClient client, String url) {
        this.client = client;
        this.url = HttpUrl.get(url).newBuilder();
    }

    public GetRequest<T> headers(String key, String value) {
        request.header(key, value);
        return this;
    }

    public GetRequest<T> params(Map<String, String> params) {
        for (Map.Entry<String, String> param : params.entrySet()) {
            url.addQueryParameter(param.getKey(), param.getValue());
        }
        return this;
    }

    public void execute(StringCallback callback) {
        Handler main = new Handler(Looper.getMainLooper());
        client.newCall(request.url(url.build()).build()).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, okhttp3.Response response) throws IOException {
                try (okhttp3.Response answer = response) {
                    if (answer.isSuccessful()) {
                        String body = answer.body().string();
                        main.post(() -> callback.onSuccess(new Response<>(body)));
                    }
                }
            }

            // Here a failure only prints its stack trace and the callback hears nothing. OkGo
            // instead reports failures to the callback's onError, which this StringCallback lacks.
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
            }
        });
    }
}
