/*
 * Displays a fixed screen built from the activity_about layout; on creation it runs the base setup
 * first, then sets the title and calls registerBack.
 */
package com.torrato.youhuiba.ui.mine;

import android.os.Bundle;
import android.view.View;

import com.torrato.youhuiba.R;

import foundation.base.activity.BaseActivity;

// 关于我们
public class AboutActivity extends BaseActivity {

    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.activity_about);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("关于我们");
        registerBack();
    }
}
