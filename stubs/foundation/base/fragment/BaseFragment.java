// Stand-in for the foundation library's BaseFragment, written for this app: title bar (title, right image; hidden until used) above onCreateContentView(), loading spinner (also over a subclass's own view); subclasses bind ButterKnife. The views come from foundation.base.BaseViews.
package foundation.base.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import foundation.base.BaseViews;

public class BaseFragment extends Fragment {

    protected Activity mActivity;

    private LayoutInflater inflater;
    private BaseViews views;
    private View loadingView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        Context context = inflater.getContext();
        views = new BaseViews(context);
        views.addRightView(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goNext();
            }
        });
        views.setContent(onCreateContentView());
        loadingView = BaseViews.buildLoadingView(context, true);
        views.body.addView(loadingView);
        return views.root;
    }

    protected View onCreateContentView() {
        return null;
    }

    protected View inflateContentView(int layoutId) {
        return inflater.inflate(layoutId, views.body, false);
    }

    protected void setTitle(String title) {
        views.showTitle(title);
    }

    protected void setRightImage(int resId) {
        views.showRightImage(resId);
    }

    protected void goNext() {
    }

    protected void showLoading() {
        if (loadingView == null) {
            View root = getView();
            loadingView = BaseViews.buildLoadingView(root.getContext(), true);
            if (canHoldOverlay(root)) {
                ((ViewGroup) root).addView(loadingView);
            } else {
                ((ViewGroup) getActivity().findViewById(android.R.id.content)).addView(loadingView);
            }
        }
        loadingView.setVisibility(View.VISIBLE);
    }

    protected void hideLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (loadingView != null && loadingView.getParent() != null
                && (views == null || loadingView.getParent() != views.body)) {
            ((ViewGroup) loadingView.getParent()).removeView(loadingView);
        }
        loadingView = null;
        views = null;
    }

    private static boolean canHoldOverlay(View root) {
        if (root instanceof ScrollView || root instanceof NestedScrollView || root instanceof HorizontalScrollView) {
            return false;
        }
        return root instanceof FrameLayout || root instanceof RelativeLayout || root instanceof CoordinatorLayout;
    }
}
