package com.mibenex.qiyiquan.utils;

import android.content.Context;
import android.widget.Toast;

import com.mibenex.qiyiquan.DlanApplication;

/**
 * Short toasts; the one-argument form uses the application context.
 */
public class ToastUtil {

    public static void showMessage(String msg) {
        showMessage(DlanApplication.getContext(), msg);
    }

    public static void showMessage(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
