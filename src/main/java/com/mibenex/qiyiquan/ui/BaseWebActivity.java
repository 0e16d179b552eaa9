/*
 * Base activity for web screens. It applies a fixed theme and status bar colour, wraps the base
 * context through LocalManageUtil.setLocal, and then runs three subclass hooks in a fixed order:
 * initVariables, initViews with the saved state, then loadData. TAG is replaced with the concrete
 * class's simple name, so a subclass named PlayerActivity logs as "PlayerActivity".
 */
package com.mibenex.qiyiquan.ui;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.mibenex.qiyiquan.R;
import com.mibenex.qiyiquan.utils.LocalManageUtil;
import com.mibenex.qiyiquan.utils.StatusBarUtils;

public abstract class BaseWebActivity extends AppCompatActivity {
    public String TAG = "BaseActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme and status bar colour are set before any hook runs, so views that initViews
        // creates use this theme.
        setTheme(R.style.AppThemeDaln);
        StatusBarUtils.setWindowStatusBarColor(this, R.color.colorBottomNavigationItem);
        TAG = this.getClass().getSimpleName();

        initVariables();
        initViews(savedInstanceState);
        loadData();
    }

    public abstract void initVariables();
    public abstract void initViews(Bundle savedInstanceState);
    public abstract void loadData();

    @Override
    public void attachBaseContext(Context newBase) {
        // This runs before onCreate, so resource lookups in subclasses go through the context that
        // LocalManageUtil returns.
        super.attachBaseContext(LocalManageUtil.setLocal(newBase));
    }

    public String getApplicationName() {
        PackageManager packageManager = null;
        ApplicationInfo applicationInfo = null;
        try {
            PackageManager manager = getApplicationContext().getPackageManager();
            try {
                // If the lookup throws NameNotFoundException, applicationInfo stays null and is
                // then passed to getApplicationLabel.
                applicationInfo = manager.getApplicationInfo(getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                applicationInfo = null;
            }
            packageManager = manager;
        } catch (Exception e) {
        }
        return (String) packageManager.getApplicationLabel(applicationInfo);
    }
}
