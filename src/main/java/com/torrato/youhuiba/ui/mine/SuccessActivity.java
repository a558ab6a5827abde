/*
 * Static screen that inflates activity_success, enables back navigation and sets its title; start
 * opens it from any Context.
 */
package com.torrato.youhuiba.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.torrato.youhuiba.R;

import foundation.base.activity.BaseActivity;

public class SuccessActivity extends BaseActivity {


    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.activity_success);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerBack();
        setTitle("领取乐淘币");
    }

    public static void start(Context context) {
        Intent starter = new Intent(context, SuccessActivity.class);
        context.startActivity(starter);
    }
}
