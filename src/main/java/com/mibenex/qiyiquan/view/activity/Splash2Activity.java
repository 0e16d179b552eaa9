/*
 * Shows a splash-screen ad before the main screen. The start runs in order: the user agreement
 * through PactUtils, then on Android 6.0 and later a runtime check for READ_PHONE_STATE (and
 * WRITE_EXTERNAL_STORAGE below API 33), then fetching and showing the SplashAD in the container
 * with skipView as its countdown. Ad events are logged to TCAgent. When the ad is dismissed,
 * next() opens MainDlanActivity only while canJump allows it, onNoAD sends the user to
 * SplashActivity instead, and a refused permission sends the user to the app's system settings.
 */
package com.mibenex.qiyiquan.view.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.tendcloud.tenddata.TCAgent;
import com.mibenex.qiyiquan.R;
import com.mibenex.qiyiquan.dialog.PactUtils;

import java.util.ArrayList;
import java.util.List;

public class Splash2Activity extends AppCompatActivity implements SplashADListener{
    private SplashAD splashAD;
    private ViewGroup container;
    private TextView skipView;
    private static final String SKIP_TEXT = "点击跳过 %d";

    /**
     * Set true by onResume and false by onPause; next() uses it to hold the jump while the
     * activity is in the background.
     */
    public boolean canJump = false;
    private int minSplashTimeWhenNoAD = 2000;
    private int fetchSplashADTime = 3500;
    private Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_splash);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        container = (ViewGroup) this.findViewById(R.id.splash_container);
        skipView = (TextView) findViewById(R.id.skip_view);
        // The skip view is shown but disabled until onADLoaded, so it cannot be tapped before an
        // ad exists.
        skipView.setVisibility(View.VISIBLE);
        skipView.setEnabled(false);
        // The user agreement comes first; once it is accepted the start goes on from here.
        if (new PactUtils(this, this::afterPact).check()) {
            afterPact();
        }
    }

    /**
     * Runs once the agreement is settled, and leads either straight to the ad fetch or through the
     * permission check first.
     */
    private void afterPact() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkAndRequestPermission();
        } else {
            // 如果是Android6.0以下的机器，默认在安装时获得了所有权限，可以直接调用SDK
            fetchSplashAD(this, container, skipView, "YOUR_SPLASH_POS_ID", this, 0);
        }
    }

    /**
     * 权限申请
     */
    private void checkAndRequestPermission() {
        List<String> lackedPermission = new ArrayList<String>();
        if (!(checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.READ_PHONE_STATE);
        }
        // From API 33 the system refuses WRITE_EXTERNAL_STORAGE without a dialog, so it is asked
        // for only below that.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU && !(checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        // 权限都已经有了，那么直接调用SDK
        if (lackedPermission.size() == 0) {
            fetchSplashAD(this, container, skipView, "YOUR_SPLASH_POS_ID", this, 0);
        } else {
            // 请求所缺少的权限，在onRequestPermissionsResult中再看是否获得权限，如果获得权限就可以调用fetchSplashAD，否则不要调用SDK。
            String[] requestPermissions = new String[lackedPermission.size()];
            lackedPermission.toArray(requestPermissions);
            // The request code 1024 must match the one checked in onRequestPermissionsResult, or
            // the result is treated as a refusal.
            requestPermissions(requestPermissions, 1024);
        }
    }

    /**
     * Returns false at the first denied entry; an empty array contains no denial and so returns
     * true.
     */
    private boolean hasAllPermissionsGranted(@NonNull int[] grantResults) {
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Any other request code or any denied permission opens the app's settings page and
        // finishes this activity without fetching an ad.
        if (requestCode == 1024 && hasAllPermissionsGranted(grantResults)) {
            // 如果所需权限都授予了, 则拉取开屏广告
            fetchSplashAD(this, container, skipView, "YOUR_SPLASH_POS_ID", this, 0);
        } else {
            Toast.makeText(this, "应用缺少必要的权限！请点击\"权限\"，打开所需要的权限。", Toast.LENGTH_LONG).show();
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.parse("package:" + getPackageName()));
            startActivity(intent);
            finish();
        }
    }

    /**
     * 拉取并展示开屏广告
     *
     * @param activity activity
     * @param adParent 父容器
     * @param skipView 用来显示倒计时、点击跳过的View
     * @param posID 广告位ID
     * @param listener 一个用来监听开屏拉取广告事件的回调
     * @param fetchDelay 未使用，超时时间取 fetchSplashADTime
     */
    private void fetchSplashAD(Activity activity, ViewGroup adParent, View skipView,
                               String posID, SplashADListener listener, int fetchDelay) {

            // This activity is the listener, so all ad results come back through the
            // SplashADListener methods below.
            this.splashAD = new SplashAD(activity, skipView,posID, listener, fetchSplashADTime);
            this.splashAD.fetchAndShowIn(adParent);
    }

    @Override
    public void onADPresent() {
        TCAgent.onEvent(this,"gdtkaipingpresent");
    }
    /**
     * 开屏广告点击回调
     */
    @Override
    public void onADClicked() {
        TCAgent.onEvent(this,"gdtkaipingclick");
    }
    /**
     * 倒计时回调，返回广告还将被关闭的剩余时间。
     */
    @Override
    public void onADTick(long millisUntilFinished) {
        // millisUntilFinished is the remaining time in milliseconds, rounded to whole seconds. For
        // example 2600 shows "点击跳过 3" and 2400 shows "点击跳过 2".
        skipView.setText(String.format(SKIP_TEXT, Math.round(millisUntilFinished / 1000f)));
    }

    @Override
    public void onADExposure() {

    }

    @Override
    public void onADLoaded(long expireTimestamp) {
        // Makes the skip view clickable now that an ad has loaded.
        skipView.setEnabled(true);
    }
    // 开屏广告消失时的回调，此时应该跳转到主页面
    @Override
    public void onADDismissed() {
        TCAgent.onEvent(this,"gdtkaipingdismissed");
        next();
    }
    // 广告展示失败的时候回调这个函数，
    @Override
    public void onNoAD(AdError adError) {
        TCAgent.onEvent(this,"gdtkaipingnoad");
        // Leaves directly for SplashActivity without consulting canJump, unlike a dismissed ad.
        startActivity(new Intent(Splash2Activity.this, SplashActivity.class));
        finish();
    }
    /**
     * If the activity is in front (canJump true), the jump happens at once. If the ad was
     * dismissed while the activity was paused, for example after a click on the ad, canJump is
     * false, so it is only set to true. The next onResume then sees true, calls next() again and
     * jumps.
     */
    private void next() {
        if (canJump) {
            startActivity(new Intent(Splash2Activity.this, MainDlanActivity.class));
            finish();
        } else {
            canJump = true;
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        canJump = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (canJump) {
            next();
        }
        // After any resume, a dismissal that arrives later jumps at once.
        canJump = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes anything still queued on the handler so none of it runs after the activity is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back and home key events so they do not leave the splash screen.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
