/*
 * Shows an advertisement dialog built from the first AdviceModel of a list. That model's title and
 * detail fill the text views, and the action button opens either a search or a web page, depending
 * on the model's type. The caller builds the dialog and then calls showDialog, which styles the
 * window before showing it. Touches outside the dialog are ignored, so view_cancel is the layout's
 * close control.
 */
package com.torrato.youhuiba.common;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torrato.youhuiba.R;
import com.torrato.youhuiba.model.AdviceModel;
import com.torrato.youhuiba.ui.homepage.activity.SearchActivity;

import foundation.base.activity.CompanyWebViewActivity;
import foundation.toast.ToastUtil;

import java.util.ArrayList;

public class MyAdvertisementView extends Dialog implements View.OnClickListener {
    private Context context;
    private TextView tv_title;
    private TextView tv_detail;
    private TextView tv_input;
    private RelativeLayout view_cancel;
    private ArrayList<AdviceModel> models;

    /**
     * Reads models.get(0) right away, so the list must be non-null and non-empty when the dialog
     * is built. onClick later reads the same first entry.
     */
    public MyAdvertisementView(Context context, ArrayList<AdviceModel> models) {
        super(context);
        this.context = context;
        this.models = models;
        this.setContentView(R.layout.view_dialog_advertisement);
        // Tapping outside does not close the dialog. Only the cancel area dismisses it from the
        // layout.
        setCanceledOnTouchOutside(false);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_detail = (TextView) findViewById(R.id.tv_detail);
        tv_input = (TextView) findViewById(R.id.tv_input);
        tv_input.setOnClickListener(this);
        tv_title.setText(models.get(0).title);
        tv_detail.setText(models.get(0).detail);
        view_cancel = (RelativeLayout) findViewById(R.id.view_cancel);
        view_cancel.setOnClickListener(this);
    }

    /**
     * Sets the window animation, a transparent background and centered gravity, then shows the
     * dialog. Calling plain show() skips this styling.
     */
    public void showDialog() {
        Window window = getWindow();
        window.setWindowAnimations(R.style.style_dialog);
        window.setBackgroundDrawableResource(R.color.alibc_transparent);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.CENTER;
        window.setAttributes(wl);
        show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.view_cancel: {
                MyAdvertisementView.this.dismiss();
            }
            break;
            case R.id.tv_input: {
                // Type 1 opens a search for the model's cid. Type 2 opens its url in a web view
                // titled with its title. Any other type does nothing, and neither branch dismisses
                // the dialog.
                if (models != null && models.size() > 0) {
                    if (models.get(0).type == 1) {
                        SearchActivity.into(context, "", models.get(0).cid, 103, 7);
                    } else if (models.get(0).type == 2) {
                        CompanyWebViewActivity.loadUrl(context, models.get(0).url, models.get(0).title);
                    }
                } else {
                    // With no models, a toast reports that the administrator's configuration is
                    // wrong, and the dialog closes.
                    ToastUtil.showToast("管理员配置有误");
                    MyAdvertisementView.this.dismiss();
                }
            }
            break;
        }
    }
}
