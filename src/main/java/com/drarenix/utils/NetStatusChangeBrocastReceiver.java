/*
 * On each connectivity-change broadcast, checks whether a network is connected through
 * SystemParamsUtils and shows a toast telling the user that the network is disconnected or
 * connected.
 */
package com.drarenix.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.drarenix.base.BaseApplication;

/**
 * 监听网络状态变化提示
 */
public class NetStatusChangeBrocastReceiver  extends BroadcastReceiver {
    private final String ACTION = "android.net.conn.CONNECTIVITY_CHANGE";
    private static final String TAG = NetStatusChangeBrocastReceiver.class.getSimpleName();

        @Override
        public void onReceive(Context context, Intent intent) {
            // Other actions delivered to this receiver are ignored.
            if (intent.getAction().equals(ACTION)) {
                if (!SystemParamsUtils.isNetworkConnected(context)) {
                	BaseApplication.showToast("网络已断开");
                } else {
                	BaseApplication.showToast("网络连接成功");
                }
            }
        }
      
 }
