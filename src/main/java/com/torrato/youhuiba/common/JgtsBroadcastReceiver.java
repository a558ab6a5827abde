/*
 * Handles JPush "notification opened" broadcasts by pulling a link out of the alert text. It saves
 * the link to the "jgts" preferences and also starts MainActivity with the link as an extra. Any
 * other action, or an alert with no text after a "{", is only logged.
 */
package com.torrato.youhuiba.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.torrato.youhuiba.ui.MainActivity;
import com.xiao.nicevideoplayer.LogUtil;

public class JgtsBroadcastReceiver extends BroadcastReceiver {
    @Override // android.content.BroadcastReceiver
    public void onReceive(Context context, Intent intent) {
        String[] parts;
        Bundle extras = intent.getExtras();
        if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            LogUtil.d("用户点击打开了通知");
            String alertMessage = extras.getString("cn.jpush.android.ALERT");
            LogUtil.d("广播的内容" + alertMessage);
            // The coupon link follows the first "{" in the alert text
            if (alertMessage.contains("{") && (parts = alertMessage.split("\\{")).length > 1) {
                Intent i = new Intent(context, MainActivity.class);
                // Needed when starting an activity from a receiver's context.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Because split takes a regex, the brace is escaped. For "Sale {abc{x" the parts
                // are "Sale ", "abc" and "x", and only "abc" is kept.
                String quan_link = parts[1];
                SharedPreferences.Editor edit = context.getSharedPreferences("jgts", Context.MODE_PRIVATE).edit();
                edit.putString("quan_link", quan_link);
                // commit writes synchronously, so the link is saved before MainActivity starts.
                edit.commit();
                i.putExtra("quan_link", quan_link);
                context.startActivity(i);
                return;
            }
            LogUtil.d("参数错误");
        } else {
            LogUtil.d("Unhandled intent - " + intent.getAction());
        }
    }
}
