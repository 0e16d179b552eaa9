package com.mibenex.qiyiquan;

import android.app.Application;
import android.content.Context;

import com.mibenex.qiyiquan.ad.csj.TTAdManagerHolder;
import com.mibenex.qiyiquan.manager.ClingManager;
import com.mibenex.qiyiquan.utils.ClingDataUtils;
import com.mibenex.qiyiquan.utils.Config;
import com.tendcloud.tenddata.TCAgent;

/**
 * Sets the app up: screen size, the browser lists, the ad SDK, analytics and the UPnP stack.
 */
public class DlanApplication extends Application {

    private static Context context;

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        Config.init(this);
        ClingDataUtils.getInstance().InitializeHistory(this);
        TTAdManagerHolder.init(this);
        TCAgent.init(this, "YOUR_TALKINGDATA_APP_ID", "default");
        ClingManager.getInstance().init(this);
    }
}
