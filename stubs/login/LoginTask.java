package login;

import android.content.Context;
import android.os.AsyncTask;

import account.LoginRequest;
import ads.config.PrefsStore;

/**
 * Stand-in for the AI server's login: no server is called; an account with a name and a password
 * gets a local token, stored as TOKEN_API with the time it was issued. The callback is told on the
 * main thread.
 */
public class LoginTask extends AsyncTask<LoginRequest, Void, String> {
    public final Context context;
    public final LoginCallback callback;

    public LoginTask(Context context, LoginCallback callback) {
        this.context = context.getApplicationContext();
        this.callback = callback;
    }

    @Override
    public String doInBackground(LoginRequest... requests) {
        LoginRequest request = requests[0];
        if (request.user == null || request.user.isEmpty() || request.password == null || request.password.isEmpty()) {
            return null;
        }
        return "local-" + Integer.toHexString((request.user + ':' + request.password).hashCode());
    }

    @Override
    public void onPostExecute(String token) {
        if (token == null) {
            callback.loginFail();
            return;
        }
        context.getSharedPreferences("hdphoto_editor_prf", Context.MODE_PRIVATE).edit().putString("TOKEN_API", token).apply();
        PrefsStore.setTokenUpdateTime(System.currentTimeMillis());
        callback.loginFinish();
    }

    public interface LoginCallback {
        void loginFail();

        void loginFinish();
    }
}
