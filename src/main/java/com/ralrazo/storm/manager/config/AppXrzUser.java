/*
 * Holds the current user's profile and uses reflection to mirror it to the SharedPreferences file
 * named by Constant.COMMON_PREFS_NAME, storing each declared String, int, float, long or boolean
 * field under its own field name. The constructor loads those values and getInstance keeps one
 * shared copy. saveInstance writes the values back and pushes userId into ZCBaseHttp and
 * ConfigManager. Renaming a field therefore changes its preference key and drops the stored value.
 * Fields of other types, such as the static instance, are skipped.
 */
package com.ralrazo.storm.manager.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.ralrazo.storm.manager.http.ZCBaseHttp;
import com.ralrazo.storm.manager.util.IOUtils;
import com.obvirex.xrzgp.R;
import com.lidroid.xutils.util.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;

public class AppXrzUser {

    private static AppXrzUser instance = null;

    public String PGLastModified;
    public String PNLastModified;
    public String TIDTxtSize;
    public String userId;
    public String name;
    public String avatarImageUrl;
    public String versionCode;          // APP当前版本
    public int loginType;
    public String loginFlag;
    public String openId;
    public String userPhone;            // 交易通验证过的手机号
    public String userInfo;
    public int userType;                // 1 用户，3 达人(投资顾问)

    public AppXrzUser(Context ctx) {
        readLocalProperties(ctx);
    }

    /**
     * The Context is used only on the first call; later calls return the same object without
     * re-reading preferences.
     */
    public static final AppXrzUser getInstance(Context ctx) {
        if(instance == null) {
            instance = new AppXrzUser(ctx);
        }
        return instance;
    }

    /**
     * 保存配置属性
     *
     * @param context
     */
    public void saveInstance(Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences(Constant.COMMON_PREFS_NAME,
                Context.MODE_PRIVATE).edit();
        try {
            // int, float, long and boolean values go through toString and are parsed back, e.g.
            // userType 3 becomes "3" and then 3.
            for (Field field : AppXrzUser.class.getDeclaredFields()) {
                if (field.getType() == String.class) {
                    // A null field removes its key, so it reads back as the missing-key default.
                    editor.putString(field.getName(), (String) field.get(this));
                } else if (field.getType() == int.class) {
                    editor.putInt(field.getName(), Integer.valueOf(field.get(this).toString()));
                } else if (field.getType() == float.class) {
                    editor.putFloat(field.getName(), Float.valueOf(field.get(this).toString()));
                } else if (field.getType() == long.class) {
                    editor.putLong(field.getName(), Long.valueOf(field.get(this).toString()));
                } else if (field.getType() == boolean.class) {
                    editor.putBoolean(field.getName(), Boolean.valueOf(field.get(this).toString()));
                }
            }

            // 修改userid后，同步修改网络请求的动态参数
            if (userId != null) {
                // After readLocalProperties a missing userId reads as an empty string, not null,
                // so this also runs and propagates that empty value.
                ZCBaseHttp.userId = userId;
                ConfigManager config = new ConfigManager(context);
                config.setStringValue(ConfigManager.KEY_CONFIG_USERID, userId);
            }
        } catch (Exception e) {
            LogUtils.e(e.getMessage(), e);
        }
        // Runs after the try, so values put before an exception are still committed.
        editor.commit();
    }

    /**
     * 读取配置属性
     *
     * @param context
     */
    public void readLocalProperties(Context context) {
        // Missing keys give "" for strings, -1 for int, float and long, and false for boolean, so
        // an unsaved userType reads as -1 and isFnuser is false.
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences(Constant.COMMON_PREFS_NAME, Context.MODE_PRIVATE);
            try {
                for (Field field : AppXrzUser.class.getDeclaredFields()) {
                    if (field.getType() == String.class) {
                        field.set(this, sp.getString(field.getName(), ""));
                    } else if (field.getType() == int.class) {
                        field.set(this, sp.getInt(field.getName(), -1));
                    } else if (field.getType() == float.class) {
                        field.set(this, sp.getFloat(field.getName(), -1f));
                    } else if (field.getType() == long.class) {
                        field.set(this, sp.getLong(field.getName(), -1));
                    } else if (field.getType() == boolean.class) {
                        field.set(this, sp.getBoolean(field.getName(), false));
                    }
                }
            } catch (Exception e) {
                LogUtils.e(e.getMessage(), e);
            }
        }
    }

    /**
     * Logged in with an account, not only the device's anonymous user.
     */
    public boolean isLogin() {
        // Case-sensitive, and a null loginFlag gives false.
        return "yes".equals(loginFlag);
    }

    /**
     * The account is an investment adviser (达人).
     */
    public boolean isFnuser() {
        return userType == 3;
    }

    /**
     * The phone has been verified for trading, so the broker login can open directly.
     */
    public boolean isCanTradingLogin() {
        return userPhone != null && userPhone.length() > 0;
    }

    /**
     * Uses the saved JPEG in the app's files dir when it exists, is readable and is non-empty;
     * otherwise uses the bundled default avatar.
     */
    public Bitmap getCurrentUserIcon(Context ctx) {
        File iconFile = ctx.getFileStreamPath("user_icon.jpg");
        if (iconFile.exists() && iconFile.canRead() && iconFile.length() > 0) {
            return BitmapFactory.decodeFile(iconFile.getPath());
        } else {
            return BitmapFactory.decodeResource(ctx.getResources(), R.drawable.useravatar_default);
        }
    }

    /**
     * Compresses to JPEG at quality 90 in memory, then writes the bytes to the file
     * getCurrentUserIcon reads. Returns the write result, or false if anything throws, such as
     * with a null bitmap.
     */
    public boolean saveUserIcon(Context ctx, Bitmap userIconBitmap) {
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            userIconBitmap.compress(Bitmap.CompressFormat.JPEG, 90, baos);
            File iconFile = ctx.getFileStreamPath("user_icon.jpg");
            return IOUtils.writeFile(iconFile, baos.toByteArray());
        } catch (Exception e) {
            LogUtils.e(e.getMessage(), e);
        }
        return false;
    }

    public static final class Constant {
        /**
         * Shared by saveInstance and readLocalProperties, so both use the same preferences file.
         */
        public static final String COMMON_PREFS_NAME = "adidas";
    }

}
