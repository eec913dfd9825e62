/*
 * Installs itself as the process-wide handler for uncaught exceptions. For each crash it writes
 * the crash time, the app version, the device build fields and the stack trace to one text file,
 * then shows a toast and kills the process. init must run first: it stores the Context used for
 * the device info and the toast, keeps the previous default handler, and echoes the file left by
 * the last crash to the log. Reading and writing both take the directory from saveFilePath, so
 * each crash overwrites the previous report.
 */
package com.obvirex.xrzgp;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Looper;
import android.os.Process;
import android.util.Log;
import android.widget.Toast;

import com.ralrazo.storm.BaseApplication;
import com.ralrazo.storm.manager.util.FileManager;
import com.ralrazo.storm.manager.util.LogUtil;
import com.ralrazo.storm.manager.util.StringUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 捕获未处理异常，写入崩溃日志文件并提示即将退出。
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static CrashHandler INSTANCE;
    private Context mContext;
    /**
     * Handler that was the default before init; it is called only if handleException returns
     * false.
     */
    private Thread.UncaughtExceptionHandler mDefaultHandler;
    private final static String FILE_NAME = "xrz_crash_file.txt";

    private CrashHandler() {
    }

    /**
     * Creates the instance on the first call and returns that same instance on every later call.
     */
    public static CrashHandler getInstance() {
        if (INSTANCE == null)
            INSTANCE = new CrashHandler();
        return INSTANCE;
    }

    public void init(Context context) {
        mContext = context;
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);

        // 显示上次崩溃日志
        String dirstr = saveFilePath();
        // handleException writes to this same path, so this reads the report left by the previous
        // crash and logs each line; read errors are ignored.
        File file = new File(dirstr + FILE_NAME);
        boolean fileIsExist = file.exists();
        if (fileIsExist) {
            try {
                FileInputStream fis = new FileInputStream(file);
                InputStreamReader isr = new InputStreamReader(fis);
                BufferedReader br = new BufferedReader(isr);
                String line = "";
                while ((line = br.readLine()) != null) {
                    Log.e("last crash info", line);
                }
                br.close();
            } catch (IOException e) {
            } // Ignored.
        }

    }

    /**
     * Uses the app's root file directory, or the cache directory when that is null or empty, and
     * adds a trailing separator if missing, so a path like "/a/cache" becomes "/a/cache/" and
     * FILE_NAME can be appended directly.
     */
    private String saveFilePath() {
        String dirstr = FileManager.getRootFilePath();
        if (StringUtil.isNullOrEmpty(dirstr)) {
            File dir = BaseApplication.getInstance().getCacheDir();
            dirstr = dir.getAbsolutePath();
        }
        if (!dirstr.endsWith(File.separator)) {
            dirstr += File.separator;
        }
        return dirstr;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        LogUtil.i("CrashHandler uncaughtException ---0");
        // handleException returns true on every path, so the else branch runs and the process is
        // killed.
        if (!handleException(throwable) && mDefaultHandler != null) {
            LogUtil.i("CrashHandler uncaughtException ---1");
            mDefaultHandler.uncaughtException(thread, throwable);
        } else {
            LogUtil.i("CrashHandler uncaughtException ---2");
            Process.killProcess(Process.myPid());
            System.exit(0);
        }
    }

    private boolean handleException(Throwable throwable) {
        if (throwable == null) {
            return true;
        }

        String dirstr = saveFilePath();
        LogUtil.i("CrashHandler handleException dirstr:" + dirstr);
        File file = new File(dirstr + FILE_NAME);
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
            // printWriter 所有异常都输出
            FileOutputStream fos = new FileOutputStream(file);
            PrintWriter pw = new PrintWriter(fos);
            pw.println("Crash Time: "
                    + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                    .format(new Date(System.currentTimeMillis())));
            // Reads mContext, so init must have been called before a crash reaches this point.
            pw.println(saveCrashDeviceInfo(mContext));
            throwable.printStackTrace(pw);// 输出整个异常信息
            pw.flush();
            pw.close();
        } catch (IOException e) {
        }

        final String msg = throwable.getLocalizedMessage();
        // A toast needs a thread with a Looper, so a new thread prepares one and loops to show it;
        // the text falls back to a generic message when the exception has no message.
        new Thread() {
            @Override
            public void run() {
                Looper.prepare();
                if (msg == null) {
                    Toast.makeText(mContext, "程序运行出错，即将退出。",
                            Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(mContext, "程序运行出错：" + msg + "，即将退出。",
                            Toast.LENGTH_LONG).show();
                }
                Looper.loop();
            }
        }.start();
        return true;
    }

    /**
     * Builds lines of the form "CrashReport-<name> <value>": first the app version name and code,
     * then each Build field that can be read by reflection and is non-null; lookup failures are
     * skipped, so a partial report is still returned.
     */
    private String saveCrashDeviceInfo(Context context) {
        StringBuffer sb = new StringBuffer();
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(),
                    PackageManager.GET_ACTIVITIES);

            if (pi != null) {
                // A missing versionName is written as "not set" instead of being dropped.
                String versionName = pi.versionName == null ? "not set"
                        : pi.versionName;
                String versionCode = pi.versionCode + "";
                sb.append("CrashReport-" + "VersionName" + " " + versionName
                        + "\n");
                sb.append("CrashReport-" + "VersionCode" + " " + versionCode
                        + "\n");

            } else {
                sb.append("CrashReport-" + "VersionInfo"
                        + ": Failed to get version info\n");
            }

        } catch (Exception e) {
        }

        Field[] fields = Build.class.getDeclaredFields();

        for (Field field : fields) {
            String fieldName = null;
            String fieldValue = null;
            try {

                field.setAccessible(true);
                fieldName = field.getName();
                // Fields are read with a null receiver; a field that throws or holds null is left
                // out by the check below.
                Object objectValue = field.get(null);
                if (objectValue != null) {
                    fieldValue = objectValue.toString();
                }

            } catch (Exception e) {
            }

            if (fieldName != null && fieldValue != null) {
                sb.append("CrashReport-" + fieldName + " " + fieldValue + "\n");
            }
        }

        return sb.toString();

    }
}
