/*
 * Connects GetJifenActivity's fields to views found in a view tree and routes their clicks to its
 * onViewClicked, using ButterKnife's Unbinder contract and helpers. The constructor looks up each
 * id and stores the view into the activity's package-private field. For the six clickable views it
 * also keeps the view in a field of its own and installs a DebouncingOnClickListener. unbind later
 * uses those kept references to remove the listeners and clears every field. When a view is added
 * or removed, the constructor and unbind must change together.
 */
package com.torrato.youhuiba.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrato.youhuiba.R;

public class GetJifenActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; null means the bindings are already gone.
     */
    private GetJifenActivity target;

    /**
     * Kept only so unbind can detach the listeners after the activity's own fields have been
     * nulled.
     */
    private View getjifenLingquView;
    private View getjifenDuihuanView;
    private View getjifenJianView;
    private View getjifenJiaView;
    private View getjifenSureView;
    private View getjifenSubmitView;

    /**
     * Uses the window's decor view as the search root, so the activity's content must already be
     * in place when this runs.
     */
    @UiThread
    public GetJifenActivity_ViewBinding(GetJifenActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GetJifenActivity_ViewBinding(final GetJifenActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws IllegalStateException with this description when the id is
        // missing, so every bound id must exist in the layout; castView checks the view's type the
        // same way.
        view = Utils.findRequiredView(source, R.id.getjifen_lingqu, "field 'getjifenLingqu' and method 'onViewClicked'");
        target.getjifenLingqu = Utils.castView(view, R.id.getjifen_lingqu, "field 'getjifenLingqu'", TextView.class);
        getjifenLingquView = view;
        // The debouncing listener ignores repeat clicks on any bound view until the main looper
        // runs the re-enable step posted by the first click. It then forwards to the shared
        // handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.getjifen_duihuan, "field 'getjifenDuihuan' and method 'onViewClicked'");
        target.getjifenDuihuan = Utils.castView(view, R.id.getjifen_duihuan, "field 'getjifenDuihuan'", TextView.class);
        getjifenDuihuanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.getjifen_jian, "field 'getjifenJian' and method 'onViewClicked'");
        target.getjifenJian = Utils.castView(view, R.id.getjifen_jian, "field 'getjifenJian'", ImageView.class);
        getjifenJianView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views with no click handler are looked up and type-checked in a single call.
        target.getjifenNumber = Utils.findRequiredViewAsType(source, R.id.getjifen_number, "field 'getjifenNumber'", EditText.class);
        view = Utils.findRequiredView(source, R.id.getjifen_jia, "field 'getjifenJia' and method 'onViewClicked'");
        target.getjifenJia = Utils.castView(view, R.id.getjifen_jia, "field 'getjifenJia'", ImageView.class);
        getjifenJiaView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.getjifen_sure, "field 'getjifenSure' and method 'onViewClicked'");
        target.getjifenSure = Utils.castView(view, R.id.getjifen_sure, "field 'getjifenSure'", TextView.class);
        getjifenSureView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.getjifenDuihuanLayout = Utils.findRequiredViewAsType(source, R.id.getjifen_duihuan_layout, "field 'getjifenDuihuanLayout'", LinearLayout.class);
        target.getjifenEterror = Utils.findRequiredViewAsType(source, R.id.getjifen_eterror, "field 'getjifenEterror'", TextView.class);
        target.getjifenEtdingdanhao = Utils.findRequiredViewAsType(source, R.id.getjifen_etdingdanhao, "field 'getjifenEtdingdanhao'", EditText.class);
        view = Utils.findRequiredView(source, R.id.getjifen_submit, "field 'getjifenSubmit' and method 'onViewClicked'");
        target.getjifenSubmit = Utils.castView(view, R.id.getjifen_submit, "field 'getjifenSubmit'", TextView.class);
        getjifenSubmitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.getjifenLingquLayout = Utils.findRequiredViewAsType(source, R.id.getjifen_lingqu_layout, "field 'getjifenLingquLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GetJifenActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.getjifenLingqu = null;
        target.getjifenDuihuan = null;
        target.getjifenJian = null;
        target.getjifenNumber = null;
        target.getjifenJia = null;
        target.getjifenSure = null;
        target.getjifenDuihuanLayout = null;
        target.getjifenEterror = null;
        target.getjifenEtdingdanhao = null;
        target.getjifenSubmit = null;
        target.getjifenLingquLayout = null;
        // Listeners are removed through the kept view references, because the activity's own
        // fields are already null at this point.
        getjifenLingquView.setOnClickListener(null);
        getjifenLingquView = null;
        getjifenDuihuanView.setOnClickListener(null);
        getjifenDuihuanView = null;
        getjifenJianView.setOnClickListener(null);
        getjifenJianView = null;
        getjifenJiaView.setOnClickListener(null);
        getjifenJiaView = null;
        getjifenSureView.setOnClickListener(null);
        getjifenSureView = null;
        getjifenSubmitView.setOnClickListener(null);
        getjifenSubmitView = null;
    }
}
