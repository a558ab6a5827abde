// Stand-in for the foundation library's BaseFragment, written for this app: title bar (title, right image; hidden until used) above onCreateContentView(), loading spinner (also over a subclass's own view); subclasses bind ButterKnife.
package foundation.base.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

public class BaseFragment extends Fragment {

    protected Activity mActivity;

    private LayoutInflater inflater;
    private LinearLayout titleBar;
    private TextView titleView;
    private ImageView rightView;
    private FrameLayout body;
    private View loadingView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            mActivity = (Activity) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(buildTitleBar(context), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        body = new FrameLayout(context);
        root.addView(body, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        View content = onCreateContentView();
        if (content != null) {
            if (content.getLayoutParams() == null) {
                content.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
            }
            body.addView(content);
        }
        loadingView = buildLoadingView(context);
        body.addView(loadingView);
        return root;
    }

    protected View onCreateContentView() {
        return null;
    }

    protected View inflateContentView(int layoutId) {
        LayoutInflater li = inflater != null ? inflater : LayoutInflater.from(getActivity());
        return li.inflate(layoutId, body, false);
    }

    protected void setTitle(String title) {
        if (titleBar != null) {
            titleBar.setVisibility(View.VISIBLE);
            titleView.setText(title);
        }
    }

    protected void setRightImage(int resId) {
        if (titleBar != null) {
            titleBar.setVisibility(View.VISIBLE);
            rightView.setImageResource(resId);
            rightView.setVisibility(View.VISIBLE);
        }
    }

    protected void goNext() {
    }

    protected void showLoading() {
        if (loadingView == null) {
            View root = getView();
            if (root == null) {
                return;
            }
            loadingView = buildLoadingView(root.getContext());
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
        if (loadingView != null && loadingView.getParent() != null && loadingView.getParent() != body) {
            ((ViewGroup) loadingView.getParent()).removeView(loadingView);
        }
        loadingView = null;
        titleBar = null;
        body = null;
    }

    private static boolean canHoldOverlay(View root) {
        if (root instanceof ScrollView || root instanceof NestedScrollView || root instanceof HorizontalScrollView) {
            return false;
        }
        return root instanceof FrameLayout || root instanceof RelativeLayout || root instanceof CoordinatorLayout;
    }

    private View buildTitleBar(Context context) {
        titleBar = new LinearLayout(context);
        titleBar.setOrientation(LinearLayout.VERTICAL);
        titleBar.setVisibility(View.GONE);
        FrameLayout bar = new FrameLayout(context);
        bar.setBackgroundColor(Color.WHITE);
        titleBar.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(context, 48)));
        View divider = new View(context);
        divider.setBackgroundColor(Color.parseColor("#DDDDDD"));
        titleBar.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        titleView = new TextView(context);
        titleView.setTextColor(Color.parseColor("#333333"));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setGravity(Gravity.CENTER);
        titleView.setPadding(dp(context, 72), 0, dp(context, 72), 0);
        bar.addView(titleView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        rightView = new ImageView(context);
        rightView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        int pad = dp(context, 12);
        rightView.setPadding(pad, pad, pad, pad);
        rightView.setVisibility(View.GONE);
        rightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goNext();
            }
        });
        bar.addView(rightView, new FrameLayout.LayoutParams(dp(context, 48), dp(context, 48), Gravity.END));
        return titleBar;
    }

    private static View buildLoadingView(Context context) {
        FrameLayout overlay = new FrameLayout(context);
        overlay.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        overlay.setTranslationZ(dp(context, 8));
        overlay.setVisibility(View.GONE);
        LinearLayout card = new LinearLayout(context);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setGravity(Gravity.CENTER);
        card.setPadding(dp(context, 20), dp(context, 16), dp(context, 20), dp(context, 16));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.parseColor("#B3000000"));
        bg.setCornerRadius(dp(context, 8));
        card.setBackground(bg);
        card.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText("加载中…");
        text.setTextColor(Color.WHITE);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        card.addView(text);
        overlay.addView(card, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return overlay;
    }

    private static int dp(Context context, float value) {
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
