// Stand-in for the app maker's SDK (not served by any registry): a web page screen showing an HTML
// file from the app's assets or a URL.
package android.app.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.nil.sdk.ui.BaseAppCompatActivity;

public class WebHtmlActivity extends BaseAppCompatActivity {

    public static void start(Activity activity, String title, String assetFileName) {
        start(activity, false, title, assetFileName);
    }

    /**
     * isUrl true loads page as a URL; false loads the assets file of that name.
     */
    public static void start(Activity activity, boolean isUrl, String title, String page) {
        Intent intent = new Intent(activity, WebHtmlActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", isUrl ? page : "file:///android_asset/" + page);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDisplayHomeAsUpEnabled(true);
        setTitle(getIntent().getStringExtra("title"));
        WebView webView = new WebView(this);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
