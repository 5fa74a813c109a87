/*
 * Sends each GET through one shared okhttp client and parses the body on okhttp's callback thread.
 * Success or error is then posted to the main looper, where the listener's b or a runs.
 */
package c0;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import e0.e_2;
import i0.f_2;
import i0.g_2;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the obfuscated networking library (not served), over okhttp: a(url) builds a GET,
 * s fetches it as a JSONObject and r as a JSONArray; the answer comes on the main looper.
 */
public class a_2 {
    private static OkHttpClient client = new OkHttpClient();

    /** Initialise. */
    public static void b(Context context) {
    }

    /** A GET request for the url. */
    public static GetRequestBuilder a(String url) {
        return new GetRequestBuilder(url);
    }

    public static class GetRequestBuilder {
        private final String url;
        private e_2 priority = e_2.MEDIUM;

        GetRequestBuilder(String url) {
            this.url = url;
        }

        /** Priority. */
        public GetRequestBuilder v(e_2 priority) {
            // The priority is kept only on the builder, and p never passes it on, so it has no
            // effect on the request.
            this.priority = priority;
            return this;
        }

        /** Build. */
        public GetRequest p() {
            return new GetRequest(url);
        }
    }

    public static class GetRequest {
        private final String url;

        GetRequest(String url) {
            this.url = url;
        }

        /** Fetch as a JSONObject. */
        public void s(g_2 listener) {
            fetch(new BodyHandler() {
                @Override
                public void onBody(String body) throws JSONException {
                    JSONObject json = new JSONObject(body);
                    post(() -> listener.b(json));
                }

                @Override
                public void onError(g0.a_2 error) {
                    post(() -> listener.a(error));
                }
            });
        }

        /** Fetch as a JSONArray. */
        public void r(f_2 listener) {
            fetch(new BodyHandler() {
                @Override
                public void onBody(String body) throws JSONException {
                    JSONArray json = new JSONArray(body);
                    post(() -> listener.b(json));
                }

                @Override
                public void onError(g0.a_2 error) {
                    post(() -> listener.a(error));
                }
            });
        }

        private void fetch(BodyHandler handler) {
            Request request;
            try {
                request = new Request.Builder().url(url).get().build();
            } catch (RuntimeException e) {
                // A url that okhttp rejects gives error code 0 with the exception's message,
                // reported at once without posting a request.
                handler.onError(new g0.a_2(0, String.valueOf(e.getMessage()), e));
                return;
            }
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    handler.onError(new g0.a_2(0, String.valueOf(e.getMessage()), e));
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String body = response.body() == null ? "" : response.body().string();
                    // A non-2xx status reports its code with the raw body as the message, and the
                    // body is never parsed.
                    if (!response.isSuccessful()) {
                        handler.onError(new g0.a_2(response.code(), body, null));
                        return;
                    }
                    try {
                        handler.onBody(body);
                    } catch (JSONException e) {
                        handler.onError(new g0.a_2(response.code(), body, e));
                    }
                }
            });
        }
    }

    private interface BodyHandler {
        void onBody(String body) throws JSONException;

        void onError(g0.a_2 error);
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
