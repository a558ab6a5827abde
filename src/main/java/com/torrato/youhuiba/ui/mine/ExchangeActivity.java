/*
 * Shows a screen built from the activity_exchange layout, registering the back action and setting
 * a fixed title once the base activity has been created.
 */
package com.torrato.youhuiba.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.torrato.youhuiba.R;

import foundation.base.activity.BaseActivity;

public class ExchangeActivity extends BaseActivity {
    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.activity_exchange);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerBack();
        setTitle("兑换商品");
    }

    /**
     * Launches the screen with an explicit intent that carries no extras, so onCreate reads
     * nothing back.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, ExchangeActivity.class);
        context.startActivity(starter);
    }
}
