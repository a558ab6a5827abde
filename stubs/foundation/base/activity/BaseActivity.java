// Stand-in for the foundation library's BaseActivity, written for this app: title bar (back, title; hidden until used) above onCreateContentView(), loading spinner, ButterKnife bind, then onPostInject(). The views come from foundation.base.BaseViews.
package foundation.base.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import butterknife.ButterKnife;
import foundation.base.BaseViews;

public abstract class BaseActivity extends AppCompatActivity {

    private BaseViews views;
    private View loadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        views = new BaseViews(this);
        views.addBackView();
        setContentView(views.root);
        views.setContent(onCreateContentView());
        loadingView = BaseViews.buildLoadingView(this, false);
        views.body.addView(loadingView);
        ButterKnife.bind(this);
        onPostInject();
    }

    protected abstract View onCreateContentView();

    protected View inflateContentView(int layoutId) {
        return getLayoutInflater().inflate(layoutId, views.body, false);
    }

    protected void onPostInject() {
    }

    protected void registerBack() {
        views.showBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    public void setTitle(String title) {
        super.setTitle(title);
        views.showTitle(title);
    }

    protected void goNext() {
    }

    protected void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
    }

    protected void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }
}
