/*
 * Uses the stored context to ask `PackageManager` whether a package is installed, and
 * `ActivityManager` whether given activities or services are running. It checks at most 100
 * running tasks or services. It also starts another app through an intent built on a custom-scheme
 * URI.
 */
package com.ralrazo.storm.manager.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public class TaskManager {

	
	/**
	 * The context is used by every instance method to reach system services.
	 */
	Context context;
	
	public TaskManager(Context context) {
		super();
		this.context = context;
	}

	/**
	 * 判断是否有某个程序
	 * @param uri	包名
	 * @return true 有 false 没有
	 */
	public  boolean hasApplication(String uri){
			try {
				// `getPackageInfo` throws `NameNotFoundException` for an absent package; that
				// exception is logged and the method returns false.
				PackageInfo  packageInfo = context.getPackageManager().getPackageInfo(uri, 0); 
				if(packageInfo !=null){
					return true;
				}
			} catch (Exception e) {
				LogUtil.e(e.getMessage(), e);
			}
			return false;
		}
	/**
	 * 统计本应用在运行任务中的Activity数量
	 * @return 是否多于一个  true 有    false 没有
	 */
	public boolean isRunning(){
		    ActivityManager mActivityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
	        List<ActivityManager.RunningTaskInfo> rti = mActivityManager.getRunningTasks(100);
	        int count=0;
	        for(int i=0;i<rti.size();i++){
	            // Each task adds one when its base activity belongs to this package. A task whose
	            // top activity is in this package adds one more when its class differs from the
	            // base's.
	            if("com.ralrazo.storm".equals(rti.get(i).baseActivity.getPackageName())) {
	                count=count+1;
	            }
	            	 if ("com.ralrazo.storm".equals(rti.get(i).topActivity.getPackageName())) {
						if(!rti.get(i).topActivity.getClassName().equals(rti.get(i).baseActivity.getClassName()))
						    count=count+1;
					}
	            String baseName = rti.get(i).baseActivity.getClassName();
	            String topName = rti.get(i).topActivity.getClassName();
	            LogUtil.d("runningBaseActivity = "+baseName+","+topName); 
	        }
	        // More than one counted activity returns true. For example, a single task whose base
	        // and top are the same class counts 1 and returns false. A task with base A and top B,
	        // both in this package, counts 2 and returns true.
	        if(count<=1) return false;
	        else {
	        	
			return true;
	        }
	}
	/**
	 * 判断 对应的类是否在后台运行中
	 * 
	 * @param className
	 *            类名
	 * @return true 正在运行 false 没有运行
	 */
	public boolean isRunningApplication(String className) {
		ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> rti = mActivityManager.getRunningTasks(100);
		for (int i = 0; i < rti.size(); i++) {
			String baseName = rti.get(i).baseActivity.getClassName();
			String topName = rti.get(i).topActivity.getClassName();
			LogUtil.v("wifirunningBaseActivity = " + baseName);
			// Only the base and top activity of each task are compared, so an activity in the
			// middle of a stack is not found.
			if (className.equals(baseName) || className.equals(topName))
				return true;
		}
		return false;
	}
	/**
	 * 判断 对应的服务是否在后台运行中
	 * 
	 * @param serviceName
	 *            服务类名
	 * @return true 正在运行 false 没有运行
	 */
	public boolean isRunningService(String serviceName) {
		ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		ArrayList<ActivityManager.RunningServiceInfo> rti = (ArrayList<ActivityManager.RunningServiceInfo>) mActivityManager.getRunningServices(100);
		for (int i = 0; i < rti.size(); i++) {
			LogUtil.v("wifirunService = "
					+ rti.get(i).service.getClassName().toString());
			// The full class name must match exactly.
			if (rti.get(i).service.getClassName().toString()
					.equals(serviceName))
				return true;
		}
		return false;
	}
	
	/**
	 * Builds an intent from a custom-scheme URI with four string extras and starts it. When no app
	 * handles the URI, `startActivity` throws `ActivityNotFoundException`.
	 */
	public static void startRunGuoJinApk(Context context){
		  Intent intent = new Intent();
		  Uri uri = Uri.parse("com.gjsc20140611://");
		  intent.setData(uri);
		  intent.putExtra("PreFix", "RAA");
		  intent.putExtra("SkinType", "0");
		  intent.putExtra("CallBackScheme","");
		  intent.putExtra("CallPlatForm","android");
		  context.startActivity(intent);
		}
}
