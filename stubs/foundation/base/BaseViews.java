// Part of the foundation library stand-in, written for this app: the views BaseActivity and BaseFragment build in code (title bar hidden until used, with an optional back button and right image, above a body frame) and their loading overlay.
package foundation.base;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public final class BaseViews {

    /** The whole view: the title bar above the body. */
    public final LinearLayout root;
    /** Where the content and the loading overlay go. */
    public final FrameLayout body;

    private final Context context;
    private final LinearLayout titleBar;
    private final FrameLayout bar;
    private final TextView titleView;
    private TextView backView;
    private ImageView rightView;

    public BaseViews(Context context) {
        this.context = context;
        titleBar = new LinearLayout(context);
        titleBar.setOrientation(LinearLayout.VERTICAL);
        titleBar.setVisibility(View.GONE);
        bar = new FrameLayout(context);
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

        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        body = new FrameLayout(context);
        root.addView(body, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
    }

    /** Adds a back button at the bar's start, hidden until showBack. */
    public void addBackView() {
        backView = new TextView(context);
        backView.setText("‹ 返回");
        backView.setTextColor(Color.parseColor("#333333"));
        backView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        backView.setGravity(Gravity.CENTER_VERTICAL);
        backView.setPadding(dp(context, 12), 0, dp(context, 12), 0);
        backView.setVisibility(View.GONE);
        bar.addView(backView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.START));
    }

    /** Adds an image view at the bar's end that runs onClick when tapped, hidden until showRightImage. */
    public void addRightView(View.OnClickListener onClick) {
        rightView = new ImageView(context);
        rightView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        int pad = dp(context, 12);
        rightView.setPadding(pad, pad, pad, pad);
        rightView.setVisibility(View.GONE);
        rightView.setOnClickListener(onClick);
        bar.addView(rightView, new FrameLayout.LayoutParams(dp(context, 48), dp(context, 48), Gravity.END));
    }

    public void showTitle(String title) {
        titleBar.setVisibility(View.VISIBLE);
        titleView.setText(title);
    }

    public void showBack(View.OnClickListener onClick) {
        titleBar.setVisibility(View.VISIBLE);
        backView.setVisibility(View.VISIBLE);
        backView.setOnClickListener(onClick);
    }

    public void showRightImage(int resId) {
        titleBar.setVisibility(View.VISIBLE);
        rightView.setImageResource(resId);
        rightView.setVisibility(View.VISIBLE);
    }

    /** Puts content into the body, filling it unless it has layout params of its own. */
    public void setContent(View content) {
        if (content != null) {
            if (content.getLayoutParams() == null) {
                content.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
            }
            body.addView(content);
        }
    }

    /** A hidden full-size overlay with a centred spinner card; raised lifts it 8dp above its siblings. */
    public static View buildLoadingView(Context context, boolean raised) {
        FrameLayout overlay = new FrameLayout(context);
        overlay.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (raised) {
            overlay.setTranslationZ(dp(context, 8));
        }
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
