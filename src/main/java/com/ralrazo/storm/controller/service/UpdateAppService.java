/*
 * Downloads an update APK in a background AsyncTask while one notification shows its percent
 * progress, then opens the package installer on the finished file. onStartCommand reads the offer,
 * builds the notification and starts DownloadTask with the package URL and the target path.
 * doInBackground streams the response into that path, onProgressUpdate renews the notification on
 * the main thread, and onPostExecute reports success or failure, clears task and stops the
 * service. The nm and builder fields are set by initNotification and used by every task callback,
 * so the notification must be built before the task runs.
 */
package com.ralrazo.storm.controller.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;

import com.ralrazo.storm.entity.UpdateJs;
import com.ralrazo.storm.manager.util.DownloadManager;
import com.ralrazo.storm.manager.util.LogUtil;
import com.ralrazo.storm.manager.util.StringUtil;
import com.obvirex.xrzgp.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 后台更新: downloads the offered APK ("VersionInfo", an UpdateJs, from its pkgUrl) while a
 * notification shows the progress, then opens the installer. The APK goes where DownloadManager
 * puts it (images/temp.apk in the app's files).
 */
public class UpdateAppService extends Service {

    /**
     * Every notify uses this id, so each update replaces the same notification instead of adding a
     * new one.
     */
    private static final int NOTICE_ID = 0x2001;
    private static final String CHANNEL_ID = "update_app";

    private NotificationManager nm;
    private Notification.Builder builder;
    /** A download already running; a second start while it runs is ignored. */
    private DownloadTask task;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A start without an intent is handled like one without an offer.
        UpdateJs ujs = intent == null ? null : (UpdateJs) intent.getParcelableExtra("VersionInfo");
        // With no URL the service stops only when nothing is downloading, so a bad second start
        // cannot end a running download.
        if (ujs == null || StringUtil.isNullOrEmpty(ujs.pkgUrl)) {
            if (task == null) {
                stopSelf();
            }
            return START_NOT_STICKY;
        }
        // While a task exists a second offer is dropped, and the notification keeps the first
        // offer's version.
        if (task == null) {
            initNotification(ujs);
            task = new DownloadTask();
            // Argument order matters: doInBackground reads params[0] as the URL and params[1] as
            // the file path.
            task.execute(ujs.pkgUrl, getApkPath());
        }
        // The system will not restart the service if its process dies, so an interrupted download
        // is not resumed.
        return START_NOT_STICKY;
    }

    private void initNotification(UpdateJs ujs) {
        nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // From API 26 a notification needs a channel; IMPORTANCE_LOW keeps the frequent progress
        // updates silent.
        if (Build.VERSION.SDK_INT >= 26) {
            nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "版本升级",
                    NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(this, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(this);
        }
        builder.setSmallIcon(R.drawable.xrz_ic_launcher)
                .setContentTitle("版本升级" + ujs.version)
                .setContentText("正在下载，请稍候...")
                .setOngoing(true)
                .setProgress(100, 0, false);
        nm.notify(NOTICE_ID, builder.build());
    }

    /**
     * Builds the path files/images/temp.apk, making the single images folder if absent; every
     * download writes the same file name.
     */
    private String getApkPath() {
        String path = getFilesDir().getAbsolutePath();
        path = path + File.separator + "images" + File.separator;
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdir();
        }
        // ownerOnly false grants search permission on the folder to every user, not just this app.
        dir.setExecutable(true, false);
        return path + "temp.apk";
    }

    private class DownloadTask extends AsyncTask<String, Integer, File> {

        @Override
        protected File doInBackground(String... params) {
            InputStream is = null;
            FileOutputStream fos = null;
            try {
                // Connect and each read time out after 10 seconds; a timeout throws and ends in
                // the catch, returning null.
                HttpURLConnection conn = (HttpURLConnection) new URL(params[0]).openConnection();
                conn.setConnectTimeout(10000);
                conn.setReadTimeout(10000);
                conn.connect();
                // Any status other than 200 returns null before the old file is touched; finally
                // still runs with both streams null.
                if (conn.getResponseCode() != 200) {
                    return null;
                }
                // The length is -1 when the server sends none, and then no progress is ever
                // published.
                int length = conn.getContentLength();
                File apk = new File(params[1]);
                if (apk.exists()) {
                    apk.delete();
                }
                is = conn.getInputStream();
                fos = new FileOutputStream(apk);
                byte[] buffer = new byte[1024 * 8];
                int count = 0;
                int lastPercent = 0;
                int len;
                while ((len = is.read(buffer)) != -1) {
                    fos.write(buffer, 0, len);
                    count += len;
                    if (length > 0) {
                        // The product is taken as long so it cannot overflow: a 30,000,000-byte
                        // count times 100 exceeds the int range; for 2,600,000 of 5,000,000 bytes
                        // the percent is 52.
                        int percent = (int) (count * 100L / length);
                        // The notification is renewed once per percent, not per read.
                        if (percent != lastPercent) {
                            lastPercent = percent;
                            publishProgress(percent);
                        }
                    }
                }
                // Makes the finished file readable by all users.
                apk.setReadable(true, false);
                return apk;
            } catch (Exception e) {
                LogUtil.e(e.getMessage(), e);
                return null;
            } finally {
                // Close errors are only logged and do not change the returned file.
                try {
                    if (is != null)
                        is.close();
                    if (fos != null)
                        fos.close();
                } catch (Exception e) {
                    LogUtil.e(e.getMessage(), e);
                }
            }
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            builder.setProgress(100, values[0], false);
            nm.notify(NOTICE_ID, builder.build());
        }

        @Override
        protected void onPostExecute(File apk) {
            // Clearing ongoing lets the user dismiss the notification, and a zero maximum removes
            // the progress bar.
            builder.setOngoing(false).setAutoCancel(true).setProgress(0, 0, false);
            if (apk != null) {
                builder.setContentText("下载完成");
                nm.notify(NOTICE_ID, builder.build());
                openFile(apk);
            } else {
                builder.setContentText("网络异常，下载失败！");
                nm.notify(NOTICE_ID, builder.build());
            }
            // Clearing task before stopping lets a later start begin a new download.
            task = null;
            stopSelf();
        }
    }

    /**
     * 打开下载好的安装包
     */
    private void openFile(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK is required because a service, not an activity, starts the installer; the grant
        // lets the installer read the content URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(DownloadManager.apkUri(this, file), "application/vnd.android.package-archive");
        try {
            // With no activity able to install, the failure is only logged.
            startActivity(intent);
        } catch (Exception e) {
            LogUtil.e(e.getMessage(), e);
        }
    }
}
