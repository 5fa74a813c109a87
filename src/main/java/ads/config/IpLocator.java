/*
 * Looks up the device's public IPv4 address, then its two-letter country code, and stores the code
 * through PrefsStore.setCountryCode. fetchPublicIp starts the chain and on success calls
 * fetchCountryCode. That second response is read on OkHttp's callback thread and parsed on the
 * main thread. PrefsStore.init must have run before the country response arrives, since the write
 * goes through its preferences. A failure at either step stores nothing and is not retried.
 */
package ads.config;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class IpLocator {
    public static String ipLookupUrl = "https://ipv4.icanhazip.com/";
    public static String countryLookupUrl = "https://api.iplocation.net/";

    public static void fetchCountryCode(Context context, String ip) {
        // HttpUrl.parse returns null for a malformed URL, so countryLookupUrl must stay a valid
        // http or https URL; addQueryParameter percent-encodes the address into an ip parameter.
        HttpUrl parsedUrl = HttpUrl.parse(countryLookupUrl);
        HttpUrl builtUrl = parsedUrl.newBuilder().addQueryParameter("ip", ip).build();
        String urlString = builtUrl.toString();

        Request request = new Request.Builder().url(urlString).get().build();
        OkHttpClient client = new OkHttpClient();
        client.newCall(request).enqueue(new Callback() {
            // Bound to the main looper, so the posted parse and preference write run on the UI
            // thread.
            Handler handler = new Handler(context.getApplicationContext().getMainLooper());

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response != null && response.isSuccessful() && response.body() != null) {
                    // string() reads the whole body and closes it on the callback thread, so only
                    // the finished text is posted.
                    String responseBody = response.body().string();
                    final String finalBody = responseBody;

                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                JSONObject jsonObject = new JSONObject(finalBody);
                                // A missing country_code2 field throws JSONException, which is
                                // caught and leaves the stored code unchanged.
                                String countryCode = jsonObject.getString("country_code2");
                                PrefsStore.setCountryCode(countryCode);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } else if (response != null && response.body() != null) {
                    // Closing the body of an unsuccessful response releases its connection.
                    response.body().close();
                }
            }

            @Override
            public void onFailure(Call call, IOException exception) {
                new StringBuilder().append("onFailure:1 ").append(exception.getMessage());
            }
        });
    }

    public static void fetchPublicIp(Context context) {
        Request request = new Request.Builder().url(ipLookupUrl).get().build();
        OkHttpClient client = new OkHttpClient();
        client.newCall(request).enqueue(new Callback() {
            Handler handler = new Handler(context.getApplicationContext().getMainLooper());

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response != null && response.isSuccessful() && response.body() != null) {
                    String body = response.body().string();
                    // Trimming drops surrounding whitespace, such as a trailing newline, from the
                    // address text.
                    String ip = body.trim();
                    if (!TextUtils.isEmpty(ip)) {
                        try {
                            fetchCountryCode(context, ip);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    String msg = ipLookupUrl;
                    if (response != null && response.body() != null) {
                        response.body().close();
                    }
                }
            }

            @Override
            public void onFailure(Call call, IOException exception) {
                new StringBuilder().append("onFailure:1 ").append(exception.getMessage());
            }
        });
    }
}
