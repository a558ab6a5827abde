// Stand-in for the foundation library's CompanyWebViewActivity, written for this app: a WebView screen with a back button and the given title.
package foundation.base.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class CompanyWebViewActivity extends BaseActivity {

    private WebView webView;

    public static void loadUrl(Context context, String url, String title) {
        Intent intent = new Intent(context, CompanyWebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected View onCreateContentView() {
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        return webView;
    }

    @Override
    protected void onPostInject() {
        registerBack();
        setTitle(getIntent().getStringExtra("title"));
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
