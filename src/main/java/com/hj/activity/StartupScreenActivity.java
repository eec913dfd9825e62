/*
 * Runs the launch screen. If the top task's base activity is already the routed main screen, it
 * finishes at once. Otherwise it goes fullscreen and asks for storage and phone-state permissions
 * through picture dialogs, then loads the local user and opens the main screen after a delay.
 * Control runs from reqeustPermission to a dialog, to the system request, to
 * onRequestPermissionsResult, and on to nextAction, which either calls init or offers the app
 * settings screen. mOpenedSettings ties the settings trip to onResume, and START_TIME is static
 * state that grows on each granted result.
 */
package com.hj.activity;

import android.Manifest;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.hj.AppFactory;
import com.hj.AppUser;
import com.hj.R;
import com.hj.arouter.ARouterUtil;
import com.hj.base.activity.BaseActivity;
import com.hj.utils.LogUtil;
import com.hj.utils.StringUtil;
import com.hj.widget.dialog.ImageDialog;
import com.hj.widget.dialog.ImageDialog.DialogClickListener;

import java.util.List;

/**
 * 类描叙：启动Activity
 *
 */
public class StartupScreenActivity extends BaseActivity {
    /**
     * Created on the thread that builds the activity, so the delayed navigation posted by init
     * runs on that thread's looper.
     */
    protected final Handler mHandler = new Handler();
    /**
     * 启动页停留时间（毫秒）
     */
    private static long START_TIME = 1000;

    private static final long REQUEST_START_TIME = 5000;

    /**
     * Posted by init with the START_TIME delay; it is the only path that leaves the splash screen
     * for the main screen.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            goNextActivity();
        }
    };

    private AppUser mxrzUser;

    /**
     * Set just before the app settings screen opens, so the next onResume knows to check
     * permissions again.
     */
    private boolean mOpenedSettings;

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before the check, so later resumes, such as after a dialog closes,
        // do not start another round.
        if (mOpenedSettings) {
            mOpenedSettings = false;
            reqeustPermission();
        }
    }

    @Override
    public int getAppRootLayoutRes() {
        return -1;
    }

    @Override
    public int getContentLayoutRes() {
        return R.layout.startup_activity_screen;
    }

    @Override
    public void initParams() {

    }

    @Override
    public void initActionBarLayout() {

    }

    @Override
    public void initLoadingLayout() {

    }

    @Override
    public void initView() {

    }

    @Override
    public void getData(int loadingStyle) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (isActivityHome()) {// 防止被强行杀死后，再次重启app
            // super.onCreate must still run before finish, because an Activity that skips it
            // throws when created.
            super.onCreate(savedInstanceState);
            finish();
        } else {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Both window changes are made before super.onCreate, so they are in place before any
            // content is attached.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            super.onCreate(savedInstanceState);
            reqeustPermission();
        }
    }

    /**
     * 动态申请权限
     */
    private void reqeustPermission() {
        // 判断sdk版本
        if (Build.VERSION.SDK_INT < 23) {
            // Below API 23 permissions are granted at install time, so there is nothing to ask
            // for.
            init();
        } else {
            // True means at least one of the two storage permissions is missing; phonePermission
            // likewise means phone state is missing.
            boolean sdPermission = ContextCompat.checkSelfPermission(this,
                    Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED;

            boolean phonePermission = ContextCompat.checkSelfPermission(this,
                    Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED;
            if (sdPermission || phonePermission) {

                // Storage is asked for first. The phone dialog is shown here only when storage is
                // already granted; otherwise onRequestPermissionsResult shows it after the storage
                // answer.
                if (sdPermission) {
                    this.dialogPermissionSD();
                } else {
                    this.dialogPermissionPhone();
                }
            } else {
                init();
            }
        }
    }

    /**
     * 存储权限申请
     */
    private void dialogPermissionSD() {
        ImageDialog permissionDialog = new ImageDialog(this, R.drawable.permission_bg_dialog_sdcard, new DialogClickListener() {
            @Override
            public void confirm(Dialog dialog) {
                String[] mPermissionList = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE};
                // Both dialogs use request code 200, so the result handler tells them apart by the
                // first permission name, not by the code.
                ActivityCompat.requestPermissions(StartupScreenActivity.this, mPermissionList, 200);
            }

            @Override
            public void cancel(Dialog dialog) {
                // Cancel leads to the same system request as confirm, so the dialog has no way to
                // skip the request.
                confirm(dialog);
            }
        });
        permissionDialog.show();
    }

    /**
     * 手机识别权限申请
     */
    private void dialogPermissionPhone() {
        ImageDialog permissionDialog = new ImageDialog(this, R.drawable.permission_bg_dialog_phone, new DialogClickListener() {
            @Override
            public void confirm(Dialog dialog) {
                String[] mPermissionList = new String[]{Manifest.permission.READ_PHONE_STATE};
                ActivityCompat.requestPermissions(StartupScreenActivity.this, mPermissionList, 200);
            }

            @Override
            public void cancel(Dialog dialog) {
                confirm(dialog);
            }
        });
        permissionDialog.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // flag is true only when every entry is granted, and it stays true for an empty
        // grantResults. For example, [GRANTED, DENIED] gives false.
        boolean flag = true;
        for (int i : grantResults) {
            flag = flag && (i == PackageManager.PERMISSION_GRANTED);
        }
        // An empty permissions array comes back when the request was interrupted, so the whole
        // check starts again.
        if (permissions.length == 0) {
            reqeustPermission();
        } else if (!permissions[0].equals(Manifest.permission.READ_PHONE_STATE)) {
            // After a storage answer, phone state is checked next: if it is missing its dialog
            // follows, otherwise the storage outcome decides what comes next.
            boolean phonePermission = ContextCompat.checkSelfPermission(this,
                    Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED;
            if (phonePermission) {
                this.dialogPermissionPhone();
            } else {
                nextAction(flag);
            }
        } else {
            nextAction(flag);
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void nextAction(boolean flag) {
        if (flag) {
            // Each granted round adds two seconds to the static splash delay before init posts it.
            START_TIME = START_TIME + 2000L;
            init();
        } else {
            dialogPermissionSetting();
        }
    }

    /**
     * 提示用户同意权限
     */
    private void dialogPermissionSetting() {
        ImageDialog permissionDialog = new ImageDialog(this, R.drawable.permission_bg_dialog_setting, false, new DialogClickListener() {
            @Override
            public void confirm(Dialog dialog) {
                // The "package:" URI makes the settings intent open this app's own details page.
                Uri packageURI = Uri.parse("package:" + getPackageName());
                Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                // After returning from settings, onResume re-checks permissions.
                dialog.dismiss();
                mOpenedSettings = true;
                startActivity(intent);
            }

            @Override
            public void cancel(Dialog dialog) {
                dialog.dismiss();
                // Declining the settings route closes the launch screen without going on to the
                // main screen.
                finish();
            }
        });
        permissionDialog.show();
    }

    /**
     * 初始化化
     */
    private void init() {
        // 首先读取用户信息
        mxrzUser = AppFactory.getAppUser(this);
        // User properties are read before the delayed navigation is posted, so they are loaded
        // when the main screen starts.
        mxrzUser.readLocalProperties(this);
        mHandler.postDelayed(runnable, START_TIME);
    }

    /**
     * 防止Android 再次启动 app，由于存在Launcher，MainAppActivity 栈，则会再次开启MainAppActivity 解决办法：
     * 在onCreate 方法中加入以下代码可以解决
     */
    private boolean isActivityHome() {
        // Starts as true and is set false when there is no task, when either class name is empty,
        // or when the names differ. It stays true only on an exact class-name match with the
        // routed main activity.
        boolean isActivityShowHome = true;
        ActivityManager mActivityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<RunningTaskInfo> tasksInfo = mActivityManager.getRunningTasks(1);
        if (tasksInfo != null && tasksInfo.size() > 0) {
            LogUtil.i("StartupScreenActivity isActivityShowHome tasksInfo.size():" + tasksInfo.size());
            // 应用程序位于堆栈的顶层
            RunningTaskInfo info = tasksInfo.get(0);
            // An empty string here, which ARouterUtil returns on failure, makes the method report
            // false.
            String mainActivityClassName = ARouterUtil.getMainActivityClassName();
            if (StringUtil.isNullOrEmpty(info.baseActivity.getClassName()) ||
                    StringUtil.isNullOrEmpty(mainActivityClassName)
                    || !info.baseActivity.getClassName().equals(mainActivityClassName)) {
                isActivityShowHome = false;
            }
        } else {
            isActivityShowHome = false;
        }
        return isActivityShowHome;
    }

    private void goNextActivity() {
        ARouterUtil.startMain(this);
        // Called right after starting the main screen, so the launch screen is left at once.
        onBackPressed();
    }
}
