/*
 * Binds GoodsDetailsActivity's view fields and click handling to a layout. The constructor looks
 * up each view by id under the given root and assigns it to the activity's field. For six of those
 * views it also installs a debouncing click listener that forwards to target.onViewClicked, and it
 * keeps each of those six views in a private field here so their listeners can be removed later.
 * unbind clears the activity's fields and those listeners, and a second call throws
 * IllegalStateException because target is already null by then.
 */
package com.torrato.youhuiba.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrato.youhuiba.R;

public class GoodsDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind runs; a null here is how the class marks its bindings as cleared.
     */
    private GoodsDetailsActivity target;

    @UiThread
    public GoodsDetailsActivity_ViewBinding(GoodsDetailsActivity target) {
        // Uses the activity window's decor view as the search root, so a view with a matching id
        // anywhere in the window can be bound.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GoodsDetailsActivity_ViewBinding(final GoodsDetailsActivity target, View source) {
        this.target = target;

        // Reused for each clickable lookup, so each view is copied into its own field before the
        // next lookup overwrites it.
        View view;
        view = Utils.findRequiredView(source, R.id.details_back, "field 'detailsBack' and method 'onViewClicked'");
        target.detailsBack = Utils.castView(view, R.id.details_back, "field 'detailsBack'", ImageView.class);
        detailsBackView = view;
        // DebouncingOnClickListener ignores a click that follows another before the main thread
        // has re-enabled clicks, so a quick double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // p0 is the tapped view, so the single handler shared by all six views can branch
                // on its id.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.details_share, "field 'detailsShare' and method 'onViewClicked'");
        target.detailsShare = Utils.castView(view, R.id.details_share, "field 'detailsShare'", ImageView.class);
        detailsShareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // detailsLinquan is stored as a plain View with no cast, so any widget type under this id
        // binds.
        view = Utils.findRequiredView(source, R.id.details_linquan, "field 'detailsLinquan' and method 'onViewClicked'");
        target.detailsLinquan = view;
        detailsLinquanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // pic gets no click handler, so it is found and cast in one step and no view reference is
        // kept for unbind.
        target.pic = Utils.findRequiredViewAsType(source, R.id.details_img, "field 'pic'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.img_shoucan, "field 'imgShoucan' and method 'onViewClicked'");
        target.imgShoucan = Utils.castView(view, R.id.img_shoucan, "field 'imgShoucan'", ImageView.class);
        imgShoucanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The text views below are display only: none gets a listener, and unbind only nulls them.
        target.tvGoodName = Utils.findRequiredViewAsType(source, R.id.tv_good_name, "field 'tvGoodName'", TextView.class);
        target.tvGoodOrgPrice = Utils.findRequiredViewAsType(source, R.id.tv_good_org_price, "field 'tvGoodOrgPrice'", TextView.class);
        target.tvGoodPrice = Utils.findRequiredViewAsType(source, R.id.tv_good_price, "field 'tvGoodPrice'", TextView.class);
        target.tvGoodNum = Utils.findRequiredViewAsType(source, R.id.tv_good_num, "field 'tvGoodNum'", TextView.class);
        target.tvQuanPrice = Utils.findRequiredViewAsType(source, R.id.tv_quan_price, "field 'tvQuanPrice'", TextView.class);
        target.tvQuanEndTime = Utils.findRequiredViewAsType(source, R.id.tv_quan_endtime, "field 'tvQuanEndTime'", TextView.class);
        target.tvNoQuanPrice = Utils.findRequiredViewAsType(source, R.id.tv_noquan_price, "field 'tvNoQuanPrice'", TextView.class);
        target.tvYesQuanPrice = Utils.findRequiredViewAsType(source, R.id.tv_yes_quan_price, "field 'tvYesQuanPrice'", TextView.class);
        // view_linquan and view_no_linquan are bound for clicks only; the activity gets no field
        // for them, so this class alone keeps a reference.
        view = Utils.findRequiredView(source, R.id.view_linquan, "method 'onViewClicked'");
        viewLinquanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.view_no_linquan, "method 'onViewClicked'");
        viewNoLinquanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        GoodsDetailsActivity target = this.target;
        // target is nulled just below, so a repeat call to unbind stops here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.detailsBack = null;
        target.detailsShare = null;
        target.detailsLinquan = null;
        target.pic = null;
        target.imgShoucan = null;
        target.tvGoodName = null;
        target.tvGoodOrgPrice = null;
        target.tvGoodPrice = null;
        target.tvGoodNum = null;
        target.tvQuanPrice = null;
        target.tvQuanEndTime = null;
        target.tvNoQuanPrice = null;
        target.tvYesQuanPrice = null;

        // Clearing each listener drops the anonymous listener that captured target, so these views
        // no longer reach the activity.
        detailsBackView.setOnClickListener(null);
        detailsBackView = null;
        detailsShareView.setOnClickListener(null);
        detailsShareView = null;
        detailsLinquanView.setOnClickListener(null);
        detailsLinquanView = null;
        imgShoucanView.setOnClickListener(null);
        imgShoucanView = null;
        viewLinquanView.setOnClickListener(null);
        viewLinquanView = null;
        viewNoLinquanView.setOnClickListener(null);
        viewNoLinquanView = null;
    }

    /**
     * Kept only so unbind can clear their listeners. They are declared after the methods but set
     * in the constructor.
     */
    private View detailsBackView;
    private View detailsShareView;
    private View detailsLinquanView;
    private View imgShoucanView;
    private View viewLinquanView;
    private View viewNoLinquanView;
}
