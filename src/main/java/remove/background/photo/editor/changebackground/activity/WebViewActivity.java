/*
 * Shows one of two bundled legal pages in a WebView, with a title and a close control.
 * onContentReady binds the views and then loads the page named by the LOAD_WEB_SERVICE extra, so
 * callers must set that extra, as both openWebPage methods do.
 */
package remove.background.photo.editor.changebackground.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.obravia.baseapp.activity.BaseAboutActivity;

public class WebViewActivity extends BaseAboutActivity {

    public WebView webView;
    public TextView txtTitle;

    @Override
    public int getLayoutId() { return 2131558692; }

    @Override
    public void onContentReady() {
        webView = findViewById(2131364070);
        findViewWithClick(2131364068, this);
        txtTitle = findViewById(2131364069);

        // Load content from intent extras
        loadContent();
    }

    @Override
    public void onClick(View view) {
        // This id is the close control bound with findViewWithClick in onContentReady; all other
        // clicks are ignored.
        if (view.getId() == 2131364068) {
            finish();
        }
    }

    public final void loadContent() {
        // Only the two asset paths set a title and load content. Any other string leaves the title
        // and the page unchanged.
        String urlOrContent = getIntent().getStringExtra("LOAD_WEB_SERVICE");
        // Set the title based on the url
        if (urlOrContent.equals("file:///android_asset/pol.html")) {
            txtTitle.setText(2131887778);
            webView.loadUrl("file:///android_asset/tos.html");
            webView.loadUrl(urlOrContent);
        } else if (urlOrContent.equals("file:///android_asset/tos.html")) {
            txtTitle.setText(2131887865);
            webView.loadUrl("file:///android_asset/tos.html");
            webView.loadUrl(urlOrContent);
        }
    }
}
