/*
 * Runs a background Android service whose worker threads drain a shared static queue of numbered
 * tasks. For each task it makes the server call through the shared WeiXunHelper, updates the
 * in-memory and saved caches, and hands the outcome to a Handler. Screens queue work through
 * addTask, postTask or sendRequest, and register weak references so sendToActivity can reach a
 * screen by class name. Each result message carries the task index as what and the result as obj.
 * A failure becomes a separate message with what 10000 carrying msg and taskId, plus reLogin 1 for
 * timeouts and login failures. Tasks run only after startMainService leads to onStart, and the
 * loops end once onDestroy clears isRunning.
 */
package com.lorrazo.weexun.common;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.lorrazo.app.main.MyApp;
import com.lorrazo.app.main.WelcomeActivity;
import com.lorrazo.ba.net.UserApp;
import com.lorrazo.ba.util.ArrayMap;
import com.lorrazo.ct.datatype.CtData;
import com.lorrazo.weexun.R;
import com.lorrazo.weexun.datatype.AppConstants;
import com.lorrazo.weexun.datatype.FeedBack;
import com.lorrazo.weexun.datatype.IndexedMap;
import com.lorrazo.weexun.datatype.Reply;
import com.lorrazo.weexun.datatype.ReplyInf;
import com.lorrazo.weexun.datatype.Talk;
import com.lorrazo.weexun.ui.MainActivity;
import com.lorrazo.weexun.ui.ShowDraftActivity;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONException;

public class MainServices extends Service implements Runnable{

	/**
	 * Pending tasks, each an IndexedMap whose index picks a case in handleTask. The concurrent
	 * queue lets callers add while both worker threads poll, and poll hands each entry to only one
	 * of them.
	 */
	private static ConcurrentLinkedQueue taskQueue = new ConcurrentLinkedQueue();
	/**
	 * Registry of screens held through WeakReference, so a screen that is never unregistered can
	 * still be collected; every lookup skips references that have been cleared.
	 */
	private static ArrayList activityRefs = new ArrayList();
	/**
	 * Loop flag for every worker thread: onStart sets it, onDestroy clears it, and
	 * startMainService reads it to decide whether to start the service.
	 */
	public static boolean isRunning = false;
	public static boolean isStarted = false;
	/**
	 * Free-form status text; within this class only setServiceState writes it.
	 */
	public static String extraInfo = "";

    /**
     * Renders an exception's stack trace into one string framed by CRLF pairs, used in the error
     * reports sent from run; if printing fails, the fixed fallback text is returned instead.
     */
    public static String getErrorInfo(Exception arg1)
    {
    	String r = "bad getErrorInfoFromException";
        try{
            Writer writer = new StringWriter();
            PrintWriter printWriter = new PrintWriter(writer);
            arg1.printStackTrace(printWriter);
            r = "\r\n" + writer.toString() + "\r\n";
        }catch(Exception re){
        }
        return r;
    }

    /**
     * Throwable overload picked by the last catch in run, where the caught value is not an
     * Exception; it formats exactly like the public version.
     */
    private static String getErrorInfo(Throwable arg1)
    {
    	String r = "bad getErrorInfoFromException";
        try{
            Writer writer = new StringWriter();
            PrintWriter printWriter = new PrintWriter(writer);
            arg1.printStackTrace(printWriter);
            r = "\r\n" + writer.toString() + "\r\n";
        }catch(Exception re){
        }
        return r;
    }
	
	// Closes every registered screen (WriteNewActivity's back key in voa/wizpi mode).
	public static void finishAll()
	{
		// Walks from the newest registration to the oldest and finishes each screen that is still
		// alive. Entries stay in the list; unregisterActivity or clearActivities remove them.
		for (int i = activityRefs.size() - 1; i >= 0; i--)
		{
			Activity a = (Activity) ((WeakReference) activityRefs.get(i)).get();
			if (a != null)
				a.finish();
		}
	}

	public static void clearActivities()
	{
		// Drops every reference without finishing any screen, so finishAll has to run first if the
		// screens should also close.
		activityRefs.clear();
	}
	/**
	 * Static strong reference to the welcome screen; run calls finishWelcome on it when a login
	 * failure escapes a task.
	 */
	static WelcomeActivity welcomeActivity;
	public static void setWelcomeActivity(WelcomeActivity welcomeActivity) {
		MainServices.welcomeActivity = welcomeActivity;
	}

	/**
	 * Registers a screen for findActivity and sendToActivity. A screen registered twice is listed
	 * twice, and unregisterActivity removes both entries.
	 */
	public static void registerActivity(BaseActivity activity)
	{
		activityRefs.add(new WeakReference(activity));
	}
	/**
	 * No duplicate check: the same IndexedMap queued twice is handled twice.
	 */
	public static void addTask(IndexedMap taskInfo)
	{
		taskQueue.add(taskInfo);
	}
	static MainActivity mainActivity;
	/**
	 * Static holder shared through getLabels and setLabels; nothing else in this class reads it.
	 */
	private static String[] labels;
	public static void setMainActivity(MainActivity mainActivity) {
		MainServices.mainActivity = mainActivity;
	}

	public static void removeActivity(String className)
	{
		// Removes only the newest live registration whose class name contains className after its
		// first character; cleared references are skipped, not removed.
		if (activityRefs != null && activityRefs.size() > 0)
		{
			for (int i = activityRefs.size() - 1; i >=0 ; i--)
			{
				Activity a = (Activity)(((WeakReference)activityRefs.get(i)).get());
				if (a != null)
				{
					if (a.getClass().getName().indexOf(className) > 0)
					{
						activityRefs.remove(i);
						break;
					}
				}
			}
		}
		activityRefs.remove(className);
	}
	/**
	 * Calls the screen directly on the caller's thread, bypassing the Handler. Nothing happens
	 * when no live screen's class name ends with "." plus className.
	 */
	public final static void sendToActivity(String className, Message message)
	{
		BaseActivity a = (BaseActivity)findActivity(className);
		if (a != null)
		{
			// With a null obj the screen gets handleResult(null) and what is dropped; otherwise it
			// gets handleResults with both obj and what.
			if (message.obj==null){
				a.handleResult(message.obj);
			}else{
				a.handleResults(message.obj,message.what);
			}
			
		}
	}
	
	  /**
	   * Posts in the fixed notification slot 100, so each call replaces the previous one. Tapping
	   * it opens ShowDraftActivity through a PendingIntent with request code 0 and
	   * FLAG_UPDATE_CURRENT. When cancelNow is true the notification is cancelled right after
	   * notify.
	   */
	  private static void showNotification(String text,boolean cancelNow){
		  	Notification notification = new Notification(R.drawable.push_ico, text, System.currentTimeMillis());
		    NotificationManager manager = (NotificationManager) MyApp.getApp().getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
		    notification.flags |= Notification.FLAG_AUTO_CANCEL;
		    notification.flags |= Notification.FLAG_SHOW_LIGHTS;
		    notification.defaults = Notification.DEFAULT_LIGHTS;
		    notification.ledARGB = 0xFF000000;
		    notification.ledOnMS = 5000;
		    //点击推送消息跳转的Activity
		    Intent intent = new Intent();
			intent.setClassName(MyApp.getApp().getApplicationContext().getPackageName(),ShowDraftActivity.class.getName());
		    intent.setAction(Intent.ACTION_MAIN);
		    intent.addCategory(Intent.CATEGORY_LAUNCHER);
		    PendingIntent trunthis = PendingIntent.getActivity(MyApp.getApp().getApplicationContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		    String appName = MyApp.getApp().getApplicationContext().getResources().getString(R.string.N_Str0001);
		    // 这里主意显示的不是一个资源ID，而是一个文字字符串
		    notification.setLatestEventInfo(MyApp.getApp().getApplicationContext(), appName, text, trunthis);
		    //选择声音
		    notification.sound= RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
		    manager.notify(100, notification);
		    if(cancelNow)
		    	manager.cancel(100);
	    }

	/**
	 * Shows a notification that stays in place, unlike the cancelNow path.
	 */
	static void notifyMessage(String text)
	{
		showNotification(text, false);
	}

	/**
	 * Wraps the text in a type-1 map and queues it as task 42, which sends the same map back
	 * through the Handler. Example: postMessage("hi") queues IndexedMap(42, {type=1, msg=hi}), and
	 * the Handler later receives what 42 with that map as obj.
	 */
	static void postMessage(String msg)
	{
		Map values = new HashMap();
		values.put("type", 1);
		values.put("msg", msg);
		postTask(values);
	}

	/**
	 * Any map queued here runs through case 42. If the map holds a positive Integer "delay", the
	 * worker sleeps that many milliseconds before posting it, so a delayed post occupies one
	 * worker thread for that time.
	 */
	public static void postTask(final Map values)
	{
		addTask(new IndexedMap(42, values));
	}

	/**
	 * Same as addTask; the task's index selects the handleTask case.
	 */
	public static void sendRequest(IndexedMap taskInfo)
	{
		addTask(taskInfo);
	}

	public static void setServiceState(String state)
	{
		extraInfo = state;
	}

	/**
	 * True when the top activity of the most recent task belongs to this app, judged by the app's
	 * package prefix appearing in its class name. getRunningTasks(1) returns at most one entry,
	 * and get(0) needs it to be non-empty.
	 */
	public static boolean isAppOnTop(Context context)
	{
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		return manager.getRunningTasks(1).get(0).topActivity.getClassName().indexOf("com.lorrazo.weexun") >= 0;
	}

    /**
     * True while the keyguard restricts input, i.e. while the lock screen is up.
     */
    public static final boolean isKeyguardLocked(Context context){
        KeyguardManager keyguardManager;
        keyguardManager=(KeyguardManager)context.getSystemService(Context.KEYGUARD_SERVICE);
        return keyguardManager.inKeyguardRestrictedInputMode();
    }

	/**
	 * Returns the most recently registered live screen whose class name ends with "." plus
	 * className. For example, "MainActivity" matches a.b.MainActivity but not a.b.OldMainActivity.
	 * Returns null when nothing matches.
	 */
	public static Activity findActivity(String className)
	{
		if (!activityRefs.isEmpty())
		{
			for (int i = activityRefs.size() - 1; i >=0 ; i--)
			{
				Activity a = (Activity)(((WeakReference)activityRefs.get(i)).get());
				if (a != null)
				{
					if (a.getClass().getName().endsWith("." + className))
					{
						return a;
					}
				}
			}
		}
		return null;
	}
	/**
	 * Same newest-first search, but by substring: any class name containing ShowButtonsActivity
	 * after its first character matches.
	 */
	public static Activity findButtonsActivity()
	{
		if (!activityRefs.isEmpty())
		{
			for (int i = activityRefs.size() - 1; i >=0 ; i--)
			{
				Activity a = (Activity)(((WeakReference)activityRefs.get(i)).get());
				if (a != null)
				{
					if (a.getClass().getName().indexOf("ShowButtonsActivity") > 0)
					{
						return a;
					}
				}
			}
		}
		return null;
	}
	/**
	 * Drops only tasks not yet polled; a task a worker has already taken still runs and still
	 * posts its message.
	 */
	public static void clearTasks() {
		taskQueue.clear();
	}

	/**
	 * Compares by identity and removes every entry for this screen; walking backwards keeps the
	 * remaining indices valid as entries are removed.
	 */
	public static void unregisterActivity(BaseActivity activity) {
		for (int i = activityRefs.size() - 1; i >= 0; i--)
			if (((WeakReference) activityRefs.get(i)).get() == activity)
				activityRefs.remove(i);
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Started-only service: binding is refused by returning null.
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	public static String[] getLabels() {
		return labels;
	}

	public static void setLabels(String[] labels) {
		MainServices.labels = labels;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Once the flag is cleared, each worker leaves its loop after its current task or its 300
		// ms sleep; a task already running still finishes and posts its message.
		isRunning = false;
	}

	/**
	 * Starts two worker threads on this same Runnable, so two tasks can run at once and their
	 * replies can arrive out of order. isRunning is set before the threads start, so their loops
	 * don't exit at once. Each further onStart call adds two more threads.
	 */
	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		isRunning = true;
		Thread loop = new Thread(this);
		loop.start();
		Thread loop2 = new Thread(this);
		loop2.start();
	}

    /**
     * Uses the application context from UserApp. It does nothing while isRunning is true, which
     * holds from onStart until onDestroy.
     */
    public static void startMainService()
    {

        if (!isRunning)
        {
            Context context = UserApp.getApp();
            UserApp.logInfo("start MainService...");
            Intent intent = new Intent(context, MainServices.class);
            context.startService(intent);
        }
    }
	public static MainActivity getMainActivity() {
		return mainActivity;
	}
	/**
	 * Compares the simple class name of the top activity with cmdString, ignoring case. For
	 * com.x.ui.MainActivity the text after the last dot, MainActivity, matches "mainactivity".
	 * With no top activity the name stays empty and matches only an empty cmdString.
	 */
	final boolean isTopActivity(String cmdString)
	{
		String cmdName="";
		ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		List <ActivityManager.RunningTaskInfo> runningTaskInfos = manager.getRunningTasks(1);

		ComponentName topActivity = runningTaskInfos.get(0).topActivity;
		if(topActivity!=null){
			cmdName=topActivity.getClassName();
			if(cmdName.indexOf(".")>=0){
				cmdName=cmdName.substring(cmdName.lastIndexOf(".") + 1, cmdName.length());
			}
		}
		return (cmdName.equalsIgnoreCase(cmdString));
	}
	
	/**
	 * One helper shared by both worker threads; every server call and cache update in handleTask
	 * goes through it.
	 */
	public static WeiXunHelper wxhelper = new WeiXunHelper();
	/**
	 * Page index from the latest task 7; that case also declares a local with the same name.
	 */
	static int pageIndex=0;
	/**
	 * Built in a field initializer, so the Handler binds to the looper of the thread that creates
	 * the service, which for an Android service is the main thread. Messages sent from the workers
	 * are therefore handled there.
	 */
	Handler handler = new ServiceMessageHandler(this);

	int postType;

	/**
	 * Runs one task on a worker thread. The switch fills message.obj, and in a few cases the
	 * Bundle or what; the message is sent at the end. An exception a case doesn't catch skips that
	 * send and is turned into a what-10000 message by run. An index with no case still sends a
	 * message with null obj.
	 */
	@SuppressWarnings("unchecked")
	private void handleTask(IndexedMap task) throws WeiXunHelper.LoginFailedException, FeedBack.TimeOutException,IOException, JSONException{
		Message message = handler.obtainMessage();
		// Default routing key for the reply; case 100 replaces it with 150.
		message.what = task.getIndex();
		switch (task.getIndex())
		{
			// Login. results holds "r", the server reply, and "userInfo", the submitted params,
			// and a null reply leaves obj null. When the reply's result is Boolean true, the
			// credentials and profile are saved in the user_info preferences and in UserApp's user
			// map, then the account is switched. Every field read there must be present, or a cast
			// or toString throws into run.
			case 1: {
				Map loginParams = task.getValues();
				Map results = new HashMap();
				results.put("r", wxhelper.login(loginParams));
				results.put("userInfo", loginParams);
				if (results.get("r")==null){
					message.obj = null;
					break;
				}
				message.obj = results;
				Map resultMap = (Map)results.get("r");
				// A missing or false result still sends the results map, so the screen can show
				// the failure.
				if (resultMap.get("result") != null && ((Boolean)resultMap.get("result")).booleanValue()){
					UserApp.getApp().setAppParam("lastsuccessurl", wxhelper.getBaseUrl());
					SharedPreferences.Editor editor = getSharedPreferences("user_info", Context.MODE_PRIVATE).edit();
					editor.putString("username", loginParams.get("username").toString());
					editor.putString("password", loginParams.get("password").toString());
					editor.putInt("id", (Integer)resultMap.get("id"));
					editor.putString("nick", resultMap.get("username").toString());
					editor.putBoolean("memouser", true);
					editor.putString("organization", resultMap.get("organization").toString());
					editor.putString("photo", resultMap.get("photo").toString());
					editor.putString("url", wxhelper.getBaseUrl());
					editor.putString("blogCount", resultMap.get("blogCount").toString());
					editor.putBoolean("isAdmin", (Boolean)resultMap.get("isAdmin"));
					editor.putString("account_" + loginParams.get("username").toString() + "_password", loginParams.get("password").toString());
					editor.putString("orgid", (String)resultMap.get("orgid"));
					// commit writes synchronously on this worker thread before the in-memory user
					// map is filled.
					editor.commit();
					UserApp.getApp().getUserInfoMap().put("USERNAME", loginParams.get("username").toString());
					UserApp.getApp().getUserInfoMap().put("PASSWORD", loginParams.get("password").toString());
					UserApp.getApp().getUserInfoMap().put("USERID", (Integer)resultMap.get("id"));
					ContentUtils.saveOrgId(((Integer)resultMap.get("id")).intValue(), (String)resultMap.get("orgid"));
					UserApp.getApp().getUserInfoMap().put("ISADMIN", (Boolean)resultMap.get("isAdmin"));
					UserApp.getApp().getUserInfoMap().put("REALNAME", resultMap.get("username").toString());
					UserApp.getApp().getUserInfoMap().put("USERPHOTO", resultMap.get("photo").toString());
					UserApp.getApp().getUserInfoMap().put("USERSERVICE", wxhelper.getBaseUrl());
					UserApp.getApp().getUserInfoMap().put("USERORGID", resultMap.get("orgid").toString());
					UserApp.getApp().saveUserInfo();
					// Switches the account only after both the preferences and the UserApp user
					// info are saved.
					AccountManager.switchAccount();
				}
			} ;break;
			// Full data refresh. Timeout and login failures are reported here, with reLogin 1 and
			// taskId 3, instead of reaching run, and the error_msg6 and error_msg17 texts are
			// shown as error_msg1. A null result without an exception gets an error_msg9 notice
			// without reLogin. In every failing path the main message still goes out, carrying the
			// cached all_data list.
			case 3: {
				boolean isHandledError = false;
				try{
					message.obj = wxhelper.fetchAllData();
				}
				catch (FeedBack.TimeOutException ape){
					ape.printStackTrace();
					message.obj = null;
					isHandledError = true;// 已在该处理过了
					Message timeoutMsg = handler.obtainMessage();
					timeoutMsg.what = 10000;
					Map timeoutValues = new HashMap();
					timeoutValues.put("msg", MyApp.getApp().getApplicationContext().getString(R.string.error_msg1));
					timeoutValues.put("reLogin", 1);
					timeoutValues.put("taskId", 3);
					timeoutMsg.obj = timeoutValues;
					handler.sendMessage(timeoutMsg);
				}catch (WeiXunHelper.LoginFailedException ple){
					ple.printStackTrace();
					message.obj = null;
					isHandledError = true;// 已在该处理过了
					Message timeoutMsg = handler.obtainMessage();
					timeoutMsg.what = 10000;
					Map timeoutValues = new HashMap();
					if (ple.getMessage().equals(MyApp.getApp().getString(R.string.error_msg6)) ||ple.getMessage().equals(MyApp.getApp().getString(R.string.error_msg17))){
						timeoutValues.put("msg", MyApp.getApp().getApplicationContext().getString(R.string.error_msg1));
					}else{
						timeoutValues.put("msg", ple.getMessage());						
					}
					timeoutValues.put("reLogin", 1);
					timeoutValues.put("taskId", 3);
					timeoutMsg.obj = timeoutValues;
					handler.sendMessage(timeoutMsg);
				}
				if (message.obj == null){
					if (!isHandledError){
						Message timeoutMsg = handler.obtainMessage();
						timeoutMsg.what = 10000;
						Map timeoutValues = new HashMap();
						timeoutValues.put("msg", MyApp.getApp().getApplicationContext().getString(R.string.error_msg9));
						timeoutValues.put("taskId", 3);
						timeoutMsg.obj = timeoutValues;
						handler.sendMessage(timeoutMsg);
					}
					message.obj = MyApp.getCacheList("all_data");		
				}
			}	
			
			;break;
			// Falls back to cached my_data when the fetch returns null, and sends no error notice.
			case 4: {
				message.obj = wxhelper.fetchMyData();
				if (message.obj == null){
					message.obj = MyApp.getCacheList("my_data");
				}
			};break;
			// Falls back to cached sc_data when the fetch returns null, with no error notice.
			case 5: {
				message.obj = wxhelper.fetchScData();
				if (message.obj == null){
					message.obj = MyApp.getCacheList("sc_data");
				}
			};break;
			// List by type lt, with the same error handling as case 3 under taskId 6. On failure,
			// more_p picks the cache: 0 gives all_data, 10 plintelligent_data, 1 my_data and 2
			// sc_data, and any other value leaves obj null. more_p is parsed from its text, so
			// "10" and 10 both work, while lt must already be an Integer.
			case 6: {
				boolean isHandledError = false;
				Map params = task.getValues();
				String lastTime = params.get("time").toString();
				int tp=Integer.valueOf(params.get("more_p").toString());
				int lt = (Integer)params.get("lt");
				try{
					message.obj = wxhelper.fetchListByType(lt);
				}
				catch (FeedBack.TimeOutException ape){
					ape.printStackTrace();
					message.obj = null;
					isHandledError = true;
					Message timeoutMsg = handler.obtainMessage();
					timeoutMsg.what = 10000;
					Map timeoutValues = new HashMap();
					timeoutValues.put("msg", MyApp.getApp().getApplicationContext().getString(R.string.error_msg1));
					timeoutValues.put("reLogin", 1);
					timeoutValues.put("taskId", 6);
					timeoutMsg.obj = timeoutValues;
					handler.sendMessage(timeoutMsg);
				}catch (WeiXunHelper.LoginFailedException ple){
					ple.printStackTrace();
					message.obj = null;
					isHandledError = true;// 已在该处理过了
					Message timeoutMsg = handler.obtainMessage();
					timeoutMsg.what = 10000;
					Map timeoutValues = new HashMap();
					if (ple.getMessage().equals(MyApp.getApp().getString(R.string.error_msg6)) ||ple.getMessage().equals(MyApp.getApp().getString(R.string.error_msg17))){
						timeoutValues.put("msg", MyApp.getApp().getApplicationContext().getString(R.string.error_msg1));
					}else{
						timeoutValues.put("msg", ple.getMessage());		
					}
					timeoutValues.put("reLogin", 1);
					timeoutValues.put("taskId", 6);
					timeoutMsg.obj = timeoutValues;
					handler.sendMessage(timeoutMsg);
				}
				if (message.obj == null){
					if (!isHandledError){
						Message timeoutMsg = handler.obtainMessage();
						timeoutMsg.what = 10000;
						Map timeoutValues = new HashMap();
						timeoutValues.put("msg", MyApp.getApp().getApplicationContext().getString(R.string.error_msg9));
						timeoutValues.put("taskId", 6);
						timeoutMsg.obj = timeoutValues;
						handler.sendMessage(timeoutMsg);
					}
					if(tp == 0){
						message.obj = MyApp.getCacheList("all_data");	
					}else if(tp == 10){
						message.obj = MyApp.getCacheList("plintelligent_data");	
					}else if(tp == 1){
						message.obj = MyApp.getCacheList("my_data");	
					}else if(tp == 2){
						message.obj = MyApp.getCacheList("sc_data");	
					}
				}

			};break;
			
			// Next page of a list. "p" is removed from params so it is not sent with the request.
			// Non-empty results are appended to the cached list chosen by the same codes as case
			// 6; for example, p=1 appends to my_data. A cache list that is null stays absent and
			// is not created.
			case 7: {
				Map params = task.getValues();				
				int pageIndex = (Integer)params.get("p");
				MainServices.pageIndex = pageIndex;
				params.remove("p");
				message.obj = wxhelper.listTalks(params);
				if (message.obj!=null){
					List dataList = (List)message.obj;
					if (dataList !=null && dataList.size()>0){
						if (pageIndex==0){
							List cacheList = MyApp.getCacheList("all_data");
							if (cacheList !=null){
								cacheList.addAll(dataList);
								MyApp.putCacheList("all_data",cacheList);
							}
						}else if (pageIndex==10){
							List cacheList = MyApp.getCacheList("plintelligent_data");
							if (cacheList !=null){
								cacheList.addAll(dataList);
								MyApp.putCacheList("plintelligent_data",cacheList);
							}
						}else if (pageIndex==1){
							List cacheList = MyApp.getCacheList("my_data");
							if (cacheList !=null){
								cacheList.addAll(dataList);
								MyApp.putCacheList("my_data",cacheList);
							}
						}else if (pageIndex==2){
							List cacheList = MyApp.getCacheList("sc_data");
							if (cacheList !=null){
								cacheList.addAll(dataList);
								MyApp.putCacheList("sc_data",cacheList);
							}
						}
					}
				}	
			};break;
			
			// On a null result, posts an error_msg9 notice for task 8 and falls back to cached
			// tj_data.
			case 8: {
				message.obj = wxhelper.fetchTjData();
				if (message.obj == null){
					Message timeoutMsg = handler.obtainMessage();
					timeoutMsg.what = 10000;
					Map timeoutValues = new HashMap();
					timeoutValues.put("msg", MyApp.getApp().getApplicationContext().getString(R.string.error_msg9));
					timeoutValues.put("taskId", 8);
					timeoutMsg.obj = timeoutValues;
					handler.sendMessage(timeoutMsg);	
					message.obj = MyApp.getCacheList("tj_data");
					}
			};break;
			case 9: {
				message.obj = wxhelper.fetchPlData();
			};break;
			case 11: {
				message.obj = wxhelper.getAllDataFiltered("topic");
			};break;
			// Caches the list as my_qcent for the user in operators, which must be numeric text
			// because Integer.valueOf parses it.
			case 12: {
				Map params = task.getValues();
				message.obj = wxhelper.queryTalkList(params);
				String operators = (String) params.get("operators");
				if(message.obj!=null){
					List dataList = (List)message.obj;
					wxhelper.saveCachedInfo(Integer.valueOf(operators), "my_qcent", dataList);	
				}
			};break;
			case 13: {
				Map params = task.getValues();
				message.obj = wxhelper.searchTalkList(params);
			};break;	   
		    // Only a list for the one topic string checked below, with a non-empty operators id,
		    // is cached, under my_intro.
		    case 14: {
				Map params = task.getValues();
				String operators="";
				if(params.get("operators")!=null) operators=params.get("operators").toString();
				message.obj = wxhelper.loadTalkList(params);
				if(params.containsKey("topic")){
					String topic = params.get("topic").toString();
					if(message.obj!=null && topic.equals("#简介#") && !operators.equals("")){
						List dataList = (List)message.obj;
						wxhelper.saveCachedInfo(Integer.valueOf(operators), "my_intro", dataList);	
					}
				}
			};break;			
		    // Posting. sourceContent is removed from params before postTalk, so it is not sent,
		    // and is kept to fill the source of a case 4 or 5 reply. results carries post_param
		    // and the server map under "return". On result "0", the cache updates depend on
		    // postType. For types 1, 2, 4 and 5 the server's "talk" list holds the new entry at
		    // index 0 and its source at index 1.
		    case 15: {
				Map params = task.getValues();
				String sourceContent="";
				if(params.get("sourceContent")!=null){
					sourceContent=params.get("sourceContent").toString();
					params.remove("sourceContent");
				}
				int postType=(Integer)params.get("post_param");
				Map results = new HashMap();
				results.put("post_param",postType);
				results.put("return",wxhelper.postTalk(params));
				if (results.get("return")==null){
					message.obj = null;
				}else{
					message.obj = results;
				}
				if(message.obj!=null){
					Map resultMap = (Map)results.get("return");
					Talk	talk;
					// pId names the talk being replied to or relayed; without it talkId stays 0
					// and findTalkById(0) is used.
					int talkId=0;
					if(params.get("pId")!=null)
						 talkId = (Integer)params.get("pId");
					String resultCode=resultMap.get("result").toString();
					if (resultCode=="0"||resultCode.equals("0")){
						// New talk: added to the three lists it can appear in.
						if (postType==0){
							List newTalks = (List)resultMap.get("talk");
							talk = (Talk)newTalks.get(0);
							wxhelper.addToCacheList("all_data",talk);
							wxhelper.addToCacheList("my_data",talk);
							wxhelper.addToCacheList("plintelligent_data",talk);	
							
						}else if(postType==1){
							List newTalks = (List)resultMap.get("talk");
							talk = (Talk)newTalks.get(0);
							ReplyInf replyInf = wxhelper.toReplyInf(talk);
							replyInf.setTemplatId(1);
							replyInf.setSourceId(((Talk)newTalks.get(1)).getId());
							Talk sourceMTalk=new Talk();
							sourceMTalk.setContent(((Talk)newTalks.get(1)).getContent());
							sourceMTalk.setId(((Talk)newTalks.get(1)).getId());
							sourceMTalk.setVoices(((Talk)newTalks.get(1)).getVoices());
							replyInf.setSourceTalk(sourceMTalk);
							Talk sourceTalk = wxhelper.findTalkById(talkId);
							if (sourceTalk != null && replyInf != null) {
								sourceTalk = wxhelper.addReply(sourceTalk, replyInf);
								sourceTalk.setReplyCount(sourceTalk.getReplyCount()+1);
							}
							if (sourceTalk != null){
								wxhelper.updateInCacheList("all_data", sourceTalk);
								wxhelper.updateInCacheList("my_data",sourceTalk);
								wxhelper.updateInCacheList("plintelligent_data",sourceTalk);
								wxhelper.updateInCacheList("sc_data",sourceTalk);
								wxhelper.updateInCacheList("tj_data",sourceTalk);
								wxhelper.updateInCacheList("pl_new",sourceTalk);
							}	
							if(replyInf!=null){
								wxhelper.addToCacheList("pl_new",wxhelper.toTalk(replyInf));
							}
						}else if(postType==2){
							List newTalks = (List)resultMap.get("talk");
							talk = (Talk)newTalks.get(0);
							if(talk!=null){
								wxhelper.addToCacheList("my_data", talk);
								wxhelper.addToCacheList("all_data", talk); 
							}
							Talk sourceTalk = wxhelper.findTalkById(talkId);
							ReplyInf replyInf=null;
							if (talk != null) {
								replyInf = wxhelper.toReplyInf(talk);
							}
							if(replyInf!=null){
								replyInf.setTemplatId(3);
								replyInf.setSourceId(((Talk)newTalks.get(1)).getId());
								Talk sourceMTalk=new Talk();
								sourceMTalk.setContent(((Talk)newTalks.get(1)).getContent());
								sourceMTalk.setId(((Talk)newTalks.get(1)).getId());
								replyInf.setSourceTalk(sourceMTalk);
							}
							if (sourceTalk != null && replyInf != null) {
								sourceTalk = wxhelper.addReply(sourceTalk, replyInf);
								sourceTalk.setRelayCount(sourceTalk.getRelayCount()+ 1);
							}
							if (sourceTalk != null){
								wxhelper.updateInCacheList("all_data", sourceTalk);
								wxhelper.updateInCacheList("my_data",sourceTalk);
								wxhelper.updateInCacheList("plintelligent_data",sourceTalk);
								wxhelper.updateInCacheList("sc_data",sourceTalk);
								wxhelper.updateInCacheList("tj_data",sourceTalk);
								wxhelper.updateInCacheList("pl_new",sourceTalk);
							}
							if(replyInf!=null){
								wxhelper.addToCacheList("pl_new",wxhelper.toTalk(replyInf));
							}
						}else if(postType==4||postType==5){
							int talkId1 = (Integer)params.get("talkId");
							List newTalks = (List)resultMap.get("talk");
							ReplyInf replyInf = wxhelper.toReplyInf((Talk)newTalks.get(0));
							replyInf.setTemplatId(2);
							replyInf.setSourceId(((Talk)newTalks.get(1)).getCiteid());
							replyInf.setRuleName(((Talk)newTalks.get(1)).getNick());
							Talk sourceMTalk=new Talk();
							sourceMTalk.setContent(sourceContent);
							sourceMTalk.setNick(((Talk)newTalks.get(1)).getNick());
							sourceMTalk.setId(((Talk)newTalks.get(1)).getCiteid());
							replyInf.setSourceTalk(sourceMTalk);
							Talk sourceTalk = wxhelper.findTalkById(talkId1);
							if (sourceTalk != null && replyInf != null) {
								sourceTalk = wxhelper.addReply(sourceTalk, replyInf);
								sourceTalk.setReplyCount(sourceTalk.getReplyCount()+ 1);
							}
							if (sourceTalk != null){
								wxhelper.updateInCacheList("all_data", sourceTalk);
								wxhelper.updateInCacheList("my_data",sourceTalk);
								wxhelper.updateInCacheList("plintelligent_data",sourceTalk);
								wxhelper.updateInCacheList("sc_data",sourceTalk);
								wxhelper.updateInCacheList("tj_data",sourceTalk);
								wxhelper.updateInCacheList("pl_new",sourceTalk);
							}								
							if(replyInf!=null){
								wxhelper.addToCacheList("pl_new",wxhelper.toTalk(replyInf));
							}
						}
					}
				}
			};break;			

			case 16: {
				Map params = task.getValues();
				Map Parameters= (Map)params.get("p");
				Map Method= (Map)params.get("m");
				message.obj = wxhelper.postImage(params.get("actionUrl").toString(),Parameters,Method);
			} ;break;
			// Favourite toggle. isFav is flipped whatever op is; op 1 adds one to the count and
			// any other op subtracts one. The result map echoes id and op and adds the updated
			// talk, and sc_data is refetched from the server. A null reply posts a warning for
			// task 17 and sends obj null.
			case 17: {// 收藏
				Map params = task.getValues();
				Map resultMap = wxhelper.getMainMapSimple(params);
				if (resultMap != null) {
					int op = (Integer)params.get("op");
					resultMap.put("id",params.get("id"));
					if(((Integer)resultMap.get("result")).intValue()==0){
						resultMap.put("op",op);
						Talk talk = wxhelper.findTalkById(((Integer)resultMap.get("id")).intValue());
						if (talk != null) {
							talk.setFav(!talk.isFav());
							if (op==1){
								talk.setShouCangCount(talk.getShouCangCount() + 1);
							}else{
								talk.setShouCangCount(talk.getShouCangCount() - 1);									
							}
						}
						if (talk != null){
							wxhelper.updateInCacheList("all_data", talk);
							wxhelper.updateInCacheList("my_data", talk);
							wxhelper.updateInCacheList("plintelligent_data", talk);
							resultMap.put("talk",talk);
						}
						List scList=wxhelper.fetchScData();
						MyApp.putCacheList("sc_data", scList);
						wxhelper.refreshCache("sc_data");
					}
					message.obj=resultMap;
				} else {					
					Message warningMsg = handler.obtainMessage();
					warningMsg.what = 10000;
					Map warningValues = new HashMap();
					warningValues.put("msg", "数据操作失败，尝试重新操作");
					warningValues.put("taskId", 17);
					warningMsg.obj = warningValues;
					handler.sendMessage(warningMsg);
					message.obj = resultMap;					
				}
			} ;break;
			// Praise. On resultCode 0 the cached talk takes the server's praiseCount, and only
			// all_data is updated. blogid must be an Integer.
			case 18: {
				Map params = task.getValues();
				message.obj = wxhelper.getActionResultMap(params);
				int blogid=(Integer)params.get("blogid");
				if(message.obj!=null){
					Map map = (Map)message.obj;
					if(((Integer)map.get("resultCode")).intValue()==0){
						int praiseCount = (Integer)map.get("praiseCount");
						Talk talk = wxhelper.findTalkById(blogid);
						if (talk != null){
							talk.setPraissemax(praiseCount);
							map.put("talk",talk);
							wxhelper.updateInCacheList("all_data", talk);
						}
					}
				}
			} ;break;
			// Delete. On result 0 the id is removed from five lists; pl_new is left as it is.
			case 19: {
				Map params = task.getValues();
				message.obj = wxhelper.getSubmitResultMap(params);
				int id = (Integer)params.get("id");
				if (message.obj != null){
					Map map = (Map)message.obj;
					if(((Integer)map.get("result")).intValue()==0){
						wxhelper.removeFromCacheList("all_data", id);
						wxhelper.removeFromCacheList("my_data", id);
						wxhelper.removeFromCacheList("sc_data", id);
						wxhelper.removeFromCacheList("plintelligent_data", id);
						wxhelper.removeFromCacheList("tj_data", id);
					}
				}
			} ;break;
			// Replaces the praise list of the cached talk in all_data. obj becomes a map with the
			// updated talk, the blogid and the raw list under "zan".
			case 20: {
				Map params = task.getValues();
				message.obj = wxhelper.getMessageList(params);
				int blogid = (Integer)params.get("blogid");
				if (message.obj != null){	
					Map map = new HashMap();
					List praiseList = (List)message.obj;
					map.put("talk",wxhelper.updatePraise("all_data",blogid, praiseList));
					map.put("blogid",blogid);
					map.put("zan",praiseList);
					message.obj = map;	
				}
			} ;break;
			case 21: {
				Map params = task.getValues();
				String lastTime = params.get("time").toString();
				int lt = (Integer)params.get("lt");
				message.obj = wxhelper.fetchStatListByType(lt);
			} ;break;
			// Echoes the params unchanged, or sends {toTheFirst=false} when there are none.
			case 22: {
				Map params = task.getValues();
				if (params != null) {
					message.obj = params;
				}else {
					Map results = new HashMap();
					results.put("toTheFirst",false);
					message.obj = results;
				}
			};break;
			// Deletes comment id from talk talkId in all_data only. Top-level replies are searched
			// first, and a match there is removed and lowers the reply count by one. Otherwise
			// each reply's nested replies are searched, and a match is removed without changing
			// the count; temp stops the outer loop after the first removal. Example: deleting
			// nested reply 7 under top reply 3 removes it from reply 3's items and keeps the
			// count.
			case 23: {//删除评论
				Map params = task.getValues();
				message.obj = wxhelper.getSubmitResultMap(params);
				int id = (Integer)params.get("id");
				int talkId=(Integer)params.get("talkId");
				if (message.obj != null){
					Map map = (Map)message.obj;
					if(((Integer)map.get("result")).intValue()==0){
						Talk talk = null;
						List<Talk> listTalk =MyApp.getCacheList("all_data");
					    if(listTalk!=null){
					        for(int i=0;i<listTalk.size();i++){
						            if(listTalk.get(i).getId()==talkId){
						                    talk = (Talk)listTalk.get(i);
						                    break;
					            }
					        }
					      }
						if(talk!=null){
							if(talk.getReply()!=null&&talk.getReply().getItems()!=null){
									int temp=0;
									int count=talk.getReply().getItems().size();
									for(int i=0;i<count;i++){
										if(((ReplyInf)talk.getReply().getItems().get(i)).getId()==id){
											// Removing inside the loop skips no index because the
											// loop breaks right after.
											talk.getReply().getItems().remove(i);
											talk.setReplyCount(talk.getReplyCount()-1);
											temp=1;
											break;
										}else{
											 if(((ReplyInf)talk.getReply().getItems().get(i)).getReply()!=null){
												   int count1=((ReplyInf)talk.getReply().getItems().get(i)).getReply().getItems().size();
												   for(int j=0;j<count1;j++){
													   int id1=((ReplyInf)((ReplyInf)talk.getReply().getItems().get(i)).getReply().getItems().get(j)).getId();
														if(id1==id){
															((ReplyInf)talk.getReply().getItems().get(i)).getReply().getItems().remove(j);
															temp=1;
														    break;
														}
												        
											        }
												}  
		                                       if(temp==1)break;
									    }
								    }
								
							}
							// The talk came from this same list, so set(i, talk) stores the same
							// object; the list is then handed back to the cache and refreshed.
							if(listTalk!=null&&talk!=null){
						        for(int i=0;i<listTalk.size();i++){
							            if(listTalk.get(i).getId()==talkId){
								               listTalk.set(i, talk);
								               MyApp.putCacheList("all_data",listTalk);
								               wxhelper.refreshCache("all_data");
								            break;
							            }
								    }
							}
							
						}
						
					}
				}
			} ;break;
			case 26: {
				message.obj = wxhelper.fetchTjPinglun();
			};break;	
			case 29: {
				Map params = task.getValues();
				message.obj = wxhelper.fetchTalkList(params);
			};break;				
			case 30: {
				Map params = task.getValues();
				
				message.obj = wxhelper.loadMainList(params);
			};break;
			// Cases 33 and 34 make the same call; the screen tells the replies apart by what.
			case 33: {
				Map params = task.getValues();
				message.obj = wxhelper.getFlowList(params);
			} ;break;		
				
			case 34: {
				Map params = task.getValues();
				message.obj = wxhelper.getFlowList(params);
			} ;break;
			// orglist comes from getAllDataOrFetch and oplist from the cached list, and either can
			// be null. Case 38 does the same, and case 41 first forces fetchAllData and saves both
			// lists when they are non-empty.
			case 35: {
				List rList = wxhelper.getAllDataOrFetch();
				List opList = wxhelper.getCachedAllData();
				Map reslts = new HashMap();
				reslts.put("orglist", rList);
				reslts.put("oplist", opList);
				message.obj = reslts;
			};break;
			case 36: {
				Map params = task.getValues();
				message.obj = wxhelper.getMainMapSimple2(params);
			} ;break;				
			// When the reply carries a non-empty qunzu list, that list is cached for the current
			// user under user_home_data_group_qcent.
			case 37: {
				Map params = task.getValues();
				Map result = wxhelper.getRuleSettingsMap(params);
				if (result == null) {
					message.obj = null;
				}else{
					message.obj = result;
				}
				if(message.obj!=null){
					Map map=(Map)message.obj;
					if(map!=null) {
						List item = (List) map.get("qunzu");
						if(item!=null&&item.size()>0){
							wxhelper.saveCachedInfo(MyApp.getApp().getUserId(),"user_home_data_group_qcent", item);
						}
					}
					
				}
			};break;	
			case 38: {
				List rList = wxhelper.getAllDataOrFetch();
				List opList = wxhelper.getCachedAllData();
				Map reslts = new HashMap();
				reslts.put("orglist", rList);
				reslts.put("oplist", opList);
				message.obj = reslts;
			};break;
			case 39: {
				Map secondParam = new HashMap();
				secondParam.put("t", 6);
				message.obj = wxhelper.getRuleSettingsRaw(secondParam);
			};break;	
			// Like case 8, but for pl_new under taskId 40.
			case 40: {
				message.obj = wxhelper.fetchPlNew();
				if (message.obj == null){
					Message timeoutMsg = handler.obtainMessage();
					timeoutMsg.what = 10000;
					Map timeoutValues = new HashMap();
					timeoutValues.put("msg", MyApp.getApp().getApplicationContext().getString(R.string.error_msg9));
					timeoutValues.put("taskId", 40);
					timeoutMsg.obj = timeoutValues;
					handler.sendMessage(timeoutMsg);	
					message.obj = MyApp.getCacheList("pl_new");
				}
			} ;break;	
			// Forces fetchAllData before reading both lists so they reflect fresh data; the
			// fetch's own return value is not used.
			case 41: {
				wxhelper.fetchAllData();
				List rList = wxhelper.getAllDataOrFetch();
				List opList = wxhelper.getCachedAllData();
				Map reslts = new HashMap();
				reslts.put("orglist", rList);
				reslts.put("oplist", opList);
				message.obj = reslts;
				if(rList!=null && rList.size()>0){
					wxhelper.saveCachedInfo(MyApp.getApp().getUserId(), "org_department", rList);
				}
				if(opList!=null && opList.size()>0){
					wxhelper.saveCachedInfo(MyApp.getApp().getUserId(), "org_colleagues", opList);
				}
			};break;
			// Echo with an optional delay (see postTask). An interruption during the sleep is
			// swallowed, and the map is still sent.
			case 42: {
				final Map params = task.getValues();
				message.obj = params;
				if (params.get("delay") != null){
					int delay = (Integer)params.get("delay");
					if (delay>0){
						try {
						    Thread.sleep(delay);
		 				} catch (Exception e) {
						}
					}
				}
				}
			;break;
			// Writes t=45 and lt=12 into the caller's own map before the request, so the caller
			// sees those values in it afterwards.
			case 43: {
				Map params = task.getValues();
				params.put("t", 45);
				params.put("lt",12);
				message.obj = wxhelper.getGroupContent(params);
			};break;	
			case 44: {
				wxhelper.fetchAllData();
				List opList = wxhelper.getCachedAllData();
				Map reslts = new HashMap();
				reslts.put("oplist", opList);
				message.obj = reslts;
				if(opList!=null && opList.size()>0){
					wxhelper.saveCachedInfo(MyApp.getApp().getUserId(), "org_colleagues", opList);
				}
			};break;
			case 45: {
				message.obj = wxhelper.fetchPlIntelligentData();
				if (message.obj == null){
					message.obj = MyApp.getCacheList("plintelligent_data");
				}
			};break;
			// When the lookup fails and userids is exactly the current user's id as text, the
			// saved user_info copy is sent instead. userids must be present.
			case 46: {
				Map params = task.getValues();
				message.obj = wxhelper.getUserInfo(params);
				if (message.obj == null && params.get("userids").equals(String.valueOf(MyApp.getApp().getUserId()))){
					message.obj = wxhelper.loadCachedInfo(MyApp.getApp().getUserId(), "user_info");
				}
			};break;
			case 47: {
				Map params = task.getValues();
				message.obj = wxhelper.getGroupMap(params);
			};break;
			case 48: {
				Map params = task.getValues();
				message.obj = wxhelper.getGroupMap(params);
			};break;
			case 49: 
				message.obj = wxhelper.getAccessToken();
				break;
			case 50: 
				message.obj = wxhelper.requestAccessToken(task.getValues().get("userid").toString());
				break;
			// A non-null result also switches the account, like a successful case 1.
			case 51: 
				message.obj = wxhelper.loginAndCheck();
				if(message.obj!=null)
					AccountManager.switchAccount();
				break;
			case 52: {
				message.obj = wxhelper.checkVersion();
			};break;
			case 53: {
				Map secondParam = task.getValues();
				secondParam.put("t", 9);
				message.obj = wxhelper.getRules(secondParam);
			};break;
			case 54: 
				message.obj = wxhelper.getMainListByType46(task.getValues());
				break;
		    case 55: {
				Map params = task.getValues();
				Map results = new HashMap();
				results.put("result",wxhelper.listTalks(params));
				if (results.get("result")==null){
					message.obj = null;
				}else{
					message.obj = results;
				}
			};break;			
			case 57: {
				message.obj = wxhelper.fetchHelpGuide();
			} ;break;

			case 58:
				message.obj = wxhelper.logoutToken(task.getValues().get("userid").toString());
				break;
			// These indexes share one fetch of a single talk. Its relay, reply and praise counts
			// are copied onto the cached instance, which is then refreshed in all six lists. The
			// fetched talk itself, not the cached one, is what the screen receives.
			case 59:
			case 126:
			case 127:
			case 128:
			case 129:
			case 130:
			case 134:
			case 168:{
				Map params = task.getValues();
				message.obj = wxhelper.getSingleTalk(params);
				if(message.obj!=null){
					Talk talk=(Talk)message.obj; 
					if(talk!=null){
						 Talk sourceTalk = wxhelper.findTalkById(talk.getId());
						 if(sourceTalk!=null){
							 sourceTalk.setRelayCount(talk.getRelayCount());
							 sourceTalk.setReplyCount(talk.getReplyCount());
							 sourceTalk.setPraissemax(talk.getPraissemax());
								wxhelper.updateInCacheList("all_data", sourceTalk);
								wxhelper.updateInCacheList("my_data", sourceTalk);
								wxhelper.updateInCacheList("plintelligent_data", sourceTalk);
								wxhelper.updateInCacheList("sc_data", sourceTalk);
								wxhelper.updateInCacheList("tj_data", sourceTalk);
								wxhelper.updateInCacheList("pl_new", sourceTalk);
						 }
					 }
				}
			} ;break;
			// Portrait upload. The first returned name is stored as portrait in the saved
			// user_info map, when there is one, and passed to savePortrait. Without actionUrl
			// nothing is sent and obj stays null.
			case 60: {
				Map params = task.getValues();
				Map parameters= (Map)params.get("p");
				Map method = (Map)params.get("m");
				if (params.get("actionUrl")!=null){
					message.obj = wxhelper.postImage(params.get("actionUrl").toString(),parameters,method);
				}
				if(message.obj!=null&&((List)message.obj).size()>0){
					String portraits=(String)((List)message.obj).get(0);
					HashMap user_info=(HashMap)wxhelper.loadCachedInfo(MyApp.getApp().getUserId(),"user_info");
					if(user_info!=null){
						user_info.put("portrait",portraits);
						wxhelper.saveCachedInfo(MyApp.getApp().getUserId(), "user_info", user_info);
					}
					wxhelper.savePortrait(portraits);
				}					
			} ;break;
			// operators must be present, and its text is parsed as the cache owner. When the
			// request fails for the current user, the in-memory my_qcent_data list is sent
			// instead.
			case 61: {
				Map params = task.getValues();
				String operators="";
				operators=params.get("operators").toString();
				message.obj = wxhelper.getUserTalks(params);
				if(message.obj!=null){
					List dataList = (List)message.obj;
					wxhelper.saveCachedInfo(Integer.valueOf(operators), "my_qcent", dataList);	
				}
				if(message.obj==null && operators.equals(String.valueOf(MyApp.getApp().getUserId())))	{
					message.obj = MyApp.getCacheList("my_qcent_data");
				}
			} ;break;
			case 154:
			{
				final Map params = task.getValues();
				message.obj = wxhelper.getCustomerResultCode(params);
			} ;break;
			case 63: {
				Map params = task.getValues();
				String lastTime = params.get("time").toString();
				int lt = (Integer)params.get("lt");
				message.obj = wxhelper.fetchListByType(lt);
			} ;break;
			// Blog details. Reply, relay and praise counts default to 0 when absent. pageIndex
			// must be an Integer.
			case 64: {
				Map params = task.getValues();
				message.obj = wxhelper.getBlogMap(params);
				int pageIndex = (Integer)params.get("pageIndex");
				if(message.obj!=null){
					HashMap blogMap = (HashMap)message.obj;
					int blogId = (Integer)blogMap.get("blogId");
					int replyCount=0;
					if(blogMap.get("replyCount")!=null)
						replyCount = (Integer)blogMap.get("replyCount");
					int relayCount=0;
					if(blogMap.get("relayCount")!=null)
						relayCount = (Integer)blogMap.get("relayCount");
					int praiseCount=0;
					if(blogMap.get("praiseCount")!=null)
						praiseCount = (Integer)blogMap.get("praiseCount");
					// Only page 1 rebuilds the cached talk's reply list. It keeps items whose
					// template is 1, 2 or 3 and drops the rest; other pages leave the cache
					// unchanged.
					if(pageIndex==1){
						List blogInfo = (List)blogMap.get("talks");
						Talk talk = wxhelper.findTalkById(blogId);
						if (talk != null) {
							talk.setReplyCount(replyCount);
							talk.setRelayCount(relayCount);
							talk.setPraissemax(praiseCount);
							Reply reply = new Reply();
							for(int i = 0;i<blogInfo.size();i++){
								Talk replyItem = (Talk)blogInfo.get(i);
								//根据评论实体获得评论信息实体
								ReplyInf replyInf;
								if(replyItem.getTemplatId()==1||replyItem.getTemplatId()==3||replyItem.getTemplatId()==2){
									replyInf = wxhelper.toReplyInf(replyItem);
									reply.getItems().add(replyInf);
								}
							}
							talk.setReply(reply);
						}
						if (talk != null){
							wxhelper.updateInCacheList("all_data", talk);
							wxhelper.updateInCacheList("my_data",talk);
							wxhelper.updateInCacheList("plintelligent_data",talk);
							wxhelper.updateInCacheList("sc_data",talk);
							wxhelper.updateInCacheList("tj_data",talk);
							wxhelper.updateInCacheList("pl_new",talk);
						}								
					}
				}
			}
			;break;			
			case 65: {
				message.obj = wxhelper.loginAndCheck();
			};break;			
			case 66: {
				Map params = task.getValues();
				message.obj = wxhelper.getGroupMap(params);
			};break;
			// Falls back to the user_topics list saved for the current user when the request
			// returns null.
			case 68: 
			{
				message.obj = wxhelper.getTopics();
				if (message.obj == null){
					message.obj = (List)wxhelper.loadCachedInfo(MyApp.getApp().getUserId(),"user_topics");
				}
			};break;
			case 69: {
				message.obj = wxhelper.fetchAllData();
			} ;break;
			case 70: {
				Map params = task.getValues();
				String queryUrl=params.get("url").toString();
				message.obj = wxhelper.getUrlMap(queryUrl);
			} ;break;
		    case 71: {
				Map params = task.getValues();
				message.obj = wxhelper.commitFlow(params);
			};break;
		    case 72: {
				Map params = task.getValues();
				Map parameters= (Map)params.get("p");
				Map method = (Map)params.get("m");
				message.obj = wxhelper.postRecord(params.get("actionUrl").toString(),parameters,method);
			};break;    
			case 73: {
				Map params = task.getValues();
				Map result = wxhelper.getRuleSettingsMap(params);
				if (result == null) {
					message.obj = null;
				}else{
					message.obj = result;
				}
			};break;	
			// Sends a saved draft identified by GUID in the background. It marks the draft as
			// sending and uploads its voice, image and attachment files first, merging the
			// returned names into the post parameters. It then posts, and each outcome updates the
			// draft's flag and shows a notification. Timeout and login failures are caught within
			// this case, so they never reach run.
			case 74: {
				// sentFlag：2 发送中，3 发表成功，4 发表失败
				boolean flag = false;
				Talk sentTalk = null;
				try{
					Notification notification = new Notification(R.drawable.push_ico, "发送中", System.currentTimeMillis());
				    NotificationManager manager = (NotificationManager) MyApp.getApp().getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
				    notification.flags |= Notification.FLAG_AUTO_CANCEL;
				    notification.ledARGB = 0xFF000000;
				    notification.ledOnMS = 5000;
				    //点击推送消息跳转的Activity
				    Intent intent = new Intent();
					intent.setClassName(MyApp.getApp().getApplicationContext().getPackageName(),MainActivity.class.getName());
				    intent.setAction(Intent.ACTION_MAIN);
				    intent.addCategory(Intent.CATEGORY_LAUNCHER);
				    PendingIntent trunthis = PendingIntent.getActivity(MyApp.getApp().getApplicationContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
				    String appName = MyApp.getApp().getApplicationContext().getResources().getString(R.string.N_Str0001);
				    // 这里主意显示的不是一个资源ID，而是一个文字字符串
				    notification.setLatestEventInfo(MyApp.getApp().getApplicationContext(), appName, "发送中", trunthis);
				    // Posted in slot 124 and cancelled at once.
				    manager.notify(124, notification);
				    manager.cancel(124);
					final Map parameters= task.getValues();
					// A missing GUID becomes an empty key for the draft lookup; when no draft is
					// found, nothing is uploaded or posted and obj stays null.
					final String guid = (parameters!=null&&parameters.get("GUID")!=null) ? parameters.get("GUID").toString() : "";
					String voiceFileNames = "";
					List<String> voiceFiles = new ArrayList<String>();
					List<String> imageFiles = new ArrayList<String>();
					List<String> attachFiles = new ArrayList<String>();
					
					sentTalk = TalkDraftManager.getDraftByGuid(guid);
					if(sentTalk!=null){
						//发布开始，将发布标记修改为2，即发布中
						int postType = sentTalk.getPostType();
						sentTalk.setSentFlag(2);
						TalkDraftManager.updateSentFlag(sentTalk, 2);
						// Parameters saved with the draft; the upload results are merged into this
						// map before postTalk sends it.
						Map sentParams = sentTalk.getPostParamsMap();
						// 如果语音文件存在，先上传
						ArrayMap voiceFile = sentTalk.getVoiceFile();
						// Voice files go to /wx_upload.nx with type voice. Only the first returned
						// name and the first recorded duration enter the voice JSON; for example,
						// a name v1 and a time 12 give [{"name":"v1","time":12}].
						if(voiceFile!=null && voiceFile.size()>0){								
							HashMap vParams = new HashMap();
							vParams.put("ajax", "1");
							vParams.put("type", "voice");
							String voiceUrl = wxhelper.getBaseUrl() + "/wx_upload.nx";
							voiceFiles = wxhelper.postRecord(voiceUrl, vParams, voiceFile);
							
							if(voiceFiles!=null && voiceFiles.size()>0){
								for (String voice:voiceFiles){
									voiceFileNames += voice + ",";
								}									
								voiceFileNames = voiceFileNames.substring(0,voiceFileNames.length());
								// Of all the uploaded names, only the first is kept for the JSON;
								// the full list is still stored on the draft.
								voiceFileNames = voiceFiles.get(0);
								sentTalk.setVoiceFileNames(voiceFiles);
								//在map参数中加入voice参数
								if(sentParams!=null){
									sentParams.put("voice","[{\"name\":\"" + voiceFileNames + "\",\"time\":" + sentTalk.getVoiceFileTimes().get(0) + "}]");											
								}
							}
						}
						// 如果有图片，先上传
						ArrayMap pictureFile = sentTalk.getImageFile();
						// Images go to /wx_uploadImage.nx. The returned names are joined with
						// semicolons, and the trailing one is cut off, so [a, b] becomes "a;b".
						// That text is stored under both pic and images.
						if(pictureFile!=null && pictureFile.size()>0){
							HashMap pParams = new HashMap();
							pParams.put("ajax", "1");
							String pictureUrl = wxhelper.getBaseUrl() + "/wx_uploadImage.nx";
							imageFiles = wxhelper.postImage(pictureUrl, pParams, pictureFile);
							if(imageFiles!=null && imageFiles.size()>0){
								String pictureFileNames ="";
								for (String picture:imageFiles){
									pictureFileNames += picture + ";";
								}
								pictureFileNames = pictureFileNames.substring(0,pictureFileNames.length() - 1);
								//在map参数中加入pic参数
								sentTalk.setImageFilenames(imageFiles);
								if(sentParams!=null){
									sentParams.put("pic",pictureFileNames);
									sentParams.put("images",pictureFileNames);
								}
							}
						}
						//如果有附件，先上传
						ArrayMap attachedFile = sentTalk.getAttachFile();
						// Attachment names are joined with newlines, and the last newline is
						// removed, so [x, y] becomes "x", newline, "y", stored under attaches.
						if(attachedFile!=null && attachedFile.size()>0){
							HashMap aParams = new HashMap();
							aParams.put("ajax", "1");
							aParams.put("type", "attach");
							String attachUrl = wxhelper.getBaseUrl() + "/wx_uploadAttach.nx?dataType=json";
							List<String> uploadedAttachmented = wxhelper.postAttach(attachUrl, aParams, attachedFile);
							if(uploadedAttachmented!=null && uploadedAttachmented.size()>0){
								String attachmentedFileNames ="";
								for (String attaches:uploadedAttachmented){
									attachmentedFileNames += attaches + "\n";
								}
								attachmentedFileNames = attachmentedFileNames.substring(0,attachmentedFileNames.length() - 1);
								//在map参数中加入attaches参数
								attachFiles = uploadedAttachmented;
								sentTalk.setAttachFileNames(uploadedAttachmented);
								if(sentParams!=null)
									sentParams.put("attaches", attachmentedFileNames);
							}
						}							
						String result;
						Map postMap = wxhelper.postTalk(sentParams);
						// For post_param 11, when the reply has an id, a second request sends that
						// id as customerId together with swdbId; its return value is not used.
						if (postMap!=null && Integer.valueOf(sentParams.get("post_param").toString()).intValue()==11 && postMap.get("id")!=null){
							Map modMap=new HashMap();
							modMap.put("t", 5);
							modMap.put("customerId", postMap.get("id"));
							modMap.put("swdbId", sentParams.get("swdbId"));
							wxhelper.getCustomerCode(modMap);
						}
						
						// resultMap gathers result, talk, the draft and write_param for the
						// screen; it becomes obj only on success.
						Map resultMap = new HashMap();
						if(postMap!=null){
							resultMap.put("result", postMap.get("result"));
							if (postMap.containsKey("talk"))
								resultMap.put("talk", postMap.get("talk"));
							resultMap.put("sentTalk", sentTalk);
							if (sentParams.get("write_param")!=null)
								resultMap.put("write_param", sentParams.get("write_param"));
						}
						// Until success is confirmed, obj is the raw postMap; a null here triggers
						// the failure branch.
						message.obj = postMap;
						// Null reply: the draft is marked failed. For post types 8, 9, 10, 11 and
						// 17 the draft is deleted, and the notification is posted and cancelled at
						// once. Other types stay in the drafts with a notification that remains.
						if (message.obj == null){//未成功返回的
							sentTalk.setSentFlag(4);
							TalkDraftManager.updateSentFlag(sentTalk, 4);
							if(postType==8||postType==9||postType==10||postType==11||postType==17){
								TalkDraftManager.removeDraft(guid);
								showNotification("有消息发送失败",true);
							}else{
								showNotification("有"+MyApp.getApp().getApplicationContext().getString(R.string.N_Str0001)+"发送失败,已存入草稿箱",false);
							}
						}else{
							result = postMap!=null && postMap.get("result")!=null?postMap.get("result").toString():"";
					        // Result "0": a success notification is posted and cancelled in slot
					        // 123, and the draft flag becomes 3. The first returned talk takes the
					        // draft's GUID and replaces the draft record.
					        if(result.equals("0")){
								Notification n = new Notification(R.drawable.push_ico, "发送成功", System.currentTimeMillis());
							    NotificationManager nm = (NotificationManager) MyApp.getApp().getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
							    n.flags |= Notification.FLAG_AUTO_CANCEL;
							    n.ledARGB = 0xFF000000;
							    n.ledOnMS = 5000;
							    //点击推送消息跳转的Activity
							    Intent it = new Intent();
								it.setClassName(MyApp.getApp().getApplicationContext().getPackageName(),MainActivity.class.getName());
							    it.setAction(Intent.ACTION_MAIN);
							    it.addCategory(Intent.CATEGORY_LAUNCHER);
							    PendingIntent td = PendingIntent.getActivity(MyApp.getApp().getApplicationContext(), 0, it, PendingIntent.FLAG_UPDATE_CURRENT);
							    String name = MyApp.getApp().getApplicationContext().getResources().getString(R.string.N_Str0001);
							    // 这里主意显示的不是一个资源ID，而是一个文字字符串
							    n.setLatestEventInfo(MyApp.getApp().getApplicationContext(), name, "发送成功", td);
							    //选择声音
							    n.sound=RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
							    nm.notify(123, n);
							    nm.cancel(123);
								message.obj = resultMap;
					    		sentTalk.setSentFlag(3);
					    		TalkDraftManager.updateSentFlag(sentTalk, 3);
					    		List<Talk> newTalks = (List)postMap.get("talk");
					    		if(newTalks != null && newTalks.size()>0){
					        		Talk t = newTalks.get(0);
					        		t.setGUID(sentTalk.getGUID());
					        		TalkDraftManager.updateDraft(t);				        		
					    		}
					           	// Local photos are copied into the .cache folder under their
					           	// uploaded name plus -460, pairing files by position. This runs
					           	// only when every image got a name back, and files that are
					           	// missing or not writable are skipped.
					           	if(pictureFile!=null && pictureFile.size()>0 && imageFiles!=null && pictureFile.size()==imageFiles.size()){
					           		UserApp.logInfo("WriteNew act rename photo files");
					           		Object[] pictures = pictureFile.keySet().toArray();
					        		for(int i=0;i<pictures.length;i++){
					        			File oldPicture=new File((String) pictures[i]);
					        			if(oldPicture.exists()){
					        				if (!oldPicture.canWrite()) continue;
					        				File newPicture = new File(AppConstants.externalStoragePath+MyApp.getSavePath()+ ".cache/" + imageFiles.get(i) + "-460");
					        				ContentUtils.copyFile(oldPicture,newPicture);
					        				UserApp.logInfo("WriteNew act copy file name " + (String) pictures[i] + " to " + imageFiles.get(i) + "-460");
					        			}
					        		}
					           	}
					           	// 语音文件
					        	if(voiceFile!=null && voiceFile.size()>0 && voiceFiles!=null && voiceFile.size()==voiceFiles.size()){
					        		// Recordings are read from .record by key name and copied
					        		// there under the uploaded name, again pairing by position,
					        		// and only when the counts match.
					        		UserApp.logInfo("WriteNew act rename voice files");
					           		Object[] voice = voiceFile.keySet().toArray();
					        		for(int i=0;i<voice.length;i++){
					        			File oldVoice=new File(AppConstants.externalStoragePath+MyApp.getSavePath()+ ".record/" + voice[i]);
					        			if(oldVoice.exists()){
					        				if (!oldVoice.canWrite()) continue;
					        				File newVoice = new File(AppConstants.externalStoragePath+MyApp.getSavePath()+ ".record/" +voiceFiles.get(i));
					        				ContentUtils.copyFile(oldVoice,newVoice);
					        				UserApp.logInfo("WriteNew act rename " + voice[i] + " to " + voiceFiles.get(i) + "语音" );
					        			}
					        		}
					        	}
					        	// The draft's rule id, name, type and publish rule, when
					        	// non-empty, are saved as the user's defaults under
					        	// user_default_rules.
					        	if(sentTalk!=null){
		    		   				String type=sentTalk.getRuleId();
		    		    			String name1=sentTalk.getRuleName();
		    		    			String fileLabel=sentTalk.getRuleType();
		    		    			String rs=sentTalk.getPublishRule();
		    		    			HashMap userDefaultRulesMap= new HashMap();
		    		    			if(name1!=null && !name1.equals("")){
		    		    				userDefaultRulesMap.put("ruleName", name1);
		    		    			}
		    		    			if(type!=null && !type.equals("")){
		    		    				userDefaultRulesMap.put("ruleID", type);
		    		    			}
		    		    			if(fileLabel!=null && !fileLabel.equals("")){
		    		    				userDefaultRulesMap.put("ruleType", fileLabel);
		    		    			}
		    		    			if(rs!=null && !rs.equals("")){
		    		    				userDefaultRulesMap.put("publishRules", rs);
		    		    			}
		    		    			wxhelper.saveCachedInfo(MyApp.getApp().getUserId(), "user_default_rules", userDefaultRulesMap);
					        	}
					        }else{
					    		// Any result other than "0" gets the same failure handling as a
					    		// null reply.
					    		sentTalk.setSentFlag(4);
					    		TalkDraftManager.updateSentFlag(sentTalk, 4);	        		
					    		if(postType==8||postType==9||postType==10||postType==11||postType==17){
									TalkDraftManager.removeDraft(guid);
									showNotification("有消息发送失败",true);
								}else{
									showNotification("有"+MyApp.getApp().getApplicationContext().getString(R.string.N_Str0001)+"发送失败,已存入草稿箱",false);
								}
					        }
						}
					}
				}  catch (FeedBack.TimeOutException ape) {
					// Timeout: the draft is marked failed, and a what-10000 message carries it
					// with reLogin 1. obj stays null, and flag keeps the generic block below from
					// sending a second error.
					ape.printStackTrace();
					message.obj = null;
					flag = true;
					Message timeoutMsg = handler.obtainMessage();
					timeoutMsg.what = 10000;
					Map timeoutValues = new HashMap();
					timeoutValues.put("msg", "发布失败");
					timeoutValues.put("reLogin", 1);
					sentTalk.setSentFlag(4);
					TalkDraftManager.updateSentFlag(sentTalk, 4);
					timeoutValues.put("sentTalk", sentTalk);
					timeoutValues.put("taskId", 74);
					timeoutMsg.obj = timeoutValues;
					handler.sendMessage(timeoutMsg);
				} catch (WeiXunHelper.LoginFailedException ple) {
					ple.printStackTrace();
					message.obj = null;
					flag = true;
					Message timeoutMsg = handler.obtainMessage();
					timeoutMsg.what = 10000;
					Map timeoutValues = new HashMap();
					// Here the error_msg6 and error_msg17 texts are shown as error_msg12, not the
					// error_msg1 the other cases use.
					if (ple.getMessage().equals(MyApp.getApp().getString(R.string.error_msg6)) ||ple.getMessage().equals(MyApp.getApp().getString(R.string.error_msg17))) {
						timeoutValues.put("msg",MyApp.getApp().getString(R.string.error_msg12));
					} else {
						timeoutValues.put("msg", ple.getMessage());
					}
					sentTalk.setSentFlag(4);
					TalkDraftManager.updateSentFlag(sentTalk, 4);
					timeoutValues.put("sentTalk", sentTalk);
					timeoutValues.put("reLogin", 1);
					timeoutValues.put("taskId", 74);
					timeoutMsg.obj = timeoutValues;
					handler.sendMessage(timeoutMsg);
				}
				// Reached when no exception occurred but obj is still null, such as when postTalk
				// returned null.
				if (message.obj == null && !flag){
					Message timeoutMsg = handler.obtainMessage();
					timeoutMsg.what = 10000;
					Map timeoutValues = new HashMap();
					timeoutValues.put("msg", "发布失败");
					timeoutValues.put("taskId", 74);
					sentTalk.setSentFlag(4);
					TalkDraftManager.updateSentFlag(sentTalk, 4);
					timeoutValues.put("sentTalk", sentTalk);
					timeoutMsg.obj = timeoutValues;
					handler.sendMessage(timeoutMsg);	
					}
			} ;break;
			// Sends the request map back as obj, with the raw reply text in the message Bundle
			// under "reply"; case 76 does the same.
			case 75: {
				String reply = wxhelper.getUserInfoResponse(task.getValues());
				message.obj = task.getValues();
				Bundle bundle=new Bundle();
				bundle.putString("reply", reply);
				message.setData(bundle);			
			} ;break;
			case 76: {
				String reply = wxhelper.getUserInfoResponse(task.getValues());
				message.obj = task.getValues();
				Bundle bundle=new Bundle();
				bundle.putString("reply", reply);
				message.setData(bundle);	
			} ;break;
			// Each of cases 77, 78, 79, 89, 90, 91 and 206 caches a non-null list for the current
			// user under its own user_home_data key.
			case 77:{
				message.obj = wxhelper.getPendingMessagesType2();
				if (message.obj!=null){
					List dataList = (List)message.obj;
					if(dataList!=null){
						wxhelper.saveCachedInfo(MyApp.getApp().getUserId(), "user_home_data_my_daiban", dataList);
					}
				}	
			}
			;break;
			
			case 78:{
				message.obj = wxhelper.getPendingMessagesType6();
				if (message.obj!=null){
					List dataList = (List)message.obj;
					if(dataList!=null){
						wxhelper.saveCachedInfo(MyApp.getApp().getUserId(), "user_home_data_my_yiban", dataList);
					}
				}	
			}
			;break;
			case 79:{
				message.obj = wxhelper.getPendingMessagesType1();
				if (message.obj!=null){
					List dataList = (List)message.obj;
					if(dataList!=null){
						wxhelper.saveCachedInfo(MyApp.getApp().getUserId(), "user_home_data_first", dataList);
					}
				}	
			}
			;break;
			case 80: {
				message.obj = wxhelper.postLogin(task.getValues());
			} ;break;			
			// Same login call and results map as case 1, but nothing is saved and the account is
			// not switched.
			case 81: {
				final Map loginParams = task.getValues();
				Map results = new HashMap();
				results.put("r", wxhelper.login(loginParams));
				results.put("userInfo", loginParams);
				if (results.get("r")==null){
					message.obj = null;
				}else{
					message.obj = results;
				}
			} ;break;
			case 82: {
				message.obj = wxhelper.postUserInfo(task.getValues());
			} ;break;
			case 83: {
				message.obj = wxhelper.fetchTjData();
				if (message.obj == null){
					Message timeoutMsg = handler.obtainMessage();
					timeoutMsg.what = 10000;
					Map timeoutValues = new HashMap();
					timeoutValues.put("msg", MyApp.getApp().getApplicationContext().getString(R.string.error_msg9));
					timeoutValues.put("taskId", 83);
					timeoutMsg.obj = timeoutValues;
					handler.sendMessage(timeoutMsg);	
					message.obj = MyApp.getCacheList("tj_data");
				}							
			} ;break;
			
			case 84: {
				message.obj = wxhelper.fetchPlNew();
				if (message.obj == null){
					Message timeoutMsg = handler.obtainMessage();
					timeoutMsg.what = 10000;
					Map timeoutValues = new HashMap();
					timeoutValues.put("msg", MyApp.getApp().getApplicationContext().getString(R.string.error_msg9));
					timeoutValues.put("taskId", 84);
					timeoutMsg.obj = timeoutValues;
					handler.sendMessage(timeoutMsg);	
					message.obj = MyApp.getCacheList("pl_new");
					}					
			} ;break;
			case 85: {
				Map params = task.getValues();
				message.obj = wxhelper.fetchTalkList(params);
			};break;				
			case 86: {
				Map params = task.getValues();
				message.obj = wxhelper.fetchTalkList(params);
			};break;					
			case 87: {
				message.obj = wxhelper.getActionMenu();
				if(message.obj!=null){
					wxhelper.saveCachedInfo(MyApp.getApp().getUserId(),"get_weekan_work",(CtData)message.obj);
				}					
			} ;break;
			
			// On a null result, posts a what-10000 message that holds only taskId, with no msg.
			case 88: {
				Map params = task.getValues();
				message.obj = wxhelper.getServerAddresses(params);
				if (message.obj == null){
					Message timeoutMsg = handler.obtainMessage();
					timeoutMsg.what = 10000;
					Map timeoutValues = new HashMap();
					timeoutValues.put("taskId", 88);
					timeoutMsg.obj = timeoutValues;
					handler.sendMessage(timeoutMsg);	
					}					
			} ;break;

			case 89: {
				message.obj = wxhelper.getOtherMessagesType1();
				if (message.obj!=null){
					List dataList = (List)message.obj;
					if(dataList!=null){
						wxhelper.saveCachedInfo(MyApp.getApp().getUserId(), "user_home_data_my_notice", dataList);
					}
				}	
			}
			;break;
			
			case 90: {
				message.obj = wxhelper.getOtherMessagesType3();
				if (message.obj!=null){
					List dataList = (List)message.obj;
					if(dataList!=null){
						wxhelper.saveCachedInfo(MyApp.getApp().getUserId(), "user_home_data_my_email", dataList);
					}
				}	
			}
			;break;
			
			case 91: {
				message.obj = wxhelper.getOtherMessagesType2();
				if (message.obj!=null){
					List dataList = (List)message.obj;
					if(dataList!=null){
						wxhelper.saveCachedInfo(MyApp.getApp().getUserId(), "user_home_data_my_address_book", dataList);
					}
				}	
			}
			;break;
			case 92: {
				Map params = task.getValues();
				message.obj = wxhelper.getOtherMessagesMap(params);
			};break;			
			case 93: {
				Map params = task.getValues();
				message.obj = wxhelper.getOtherMessagesMap2(params);
			};break;	
			case 94: {
				Map params = task.getValues();
				message.obj = wxhelper.getOtherMessagesMap3(params);
			};break;
			case 95: {
				Map params = task.getValues();
				message.obj = wxhelper.getPendingMessagesType7(params);
			};break;			
			case 96: {
				Map params = task.getValues();
				params.get("p");
				params.get("m");
				message.obj = wxhelper.getRecordList(params.get("actionUrl").toString());
			} ;break;								
			case 97: {
				message.obj = wxhelper.getFlowDetails(task.getValues());
				if (message.obj != null){
					List dataList = (List)message.obj;
					if(dataList!=null && dataList.size()>0){
						wxhelper.saveCachedInfo(MyApp.getApp().getUserId(), "org_department", dataList);
					}
				}
			} ;break;	
			// orgId is removed before the request and used in the cache key; for example, orgId 5
			// saves under org_department_operators5.
			case 98: {
				Map params = task.getValues();
				int orgId=(Integer)params.get("orgId");
				params.remove("orgId");
				message.obj = wxhelper.getFlowRecords(params);
				if (message.obj != null){
					List dataList = (List)message.obj;
					if(dataList!=null && dataList.size()>0){
						wxhelper.saveCachedInfo(MyApp.getApp().getUserId(), "org_department_operators"+orgId, dataList);
					}
				}
			} ;break;
			case 99: {
				Map params = task.getValues();
				Map parameters= (Map)params.get("p");
				Map method = (Map)params.get("m");
				message.obj = wxhelper.uploadFile(params.get("actionUrl").toString(),parameters,method);
			};break;		
			// Builds its own params, t=20 and intfver=2, and sends the reply with what 150, the
			// same index as task 150, so the Handler treats it as that task's reply.
			case 100: {
				Map params = new HashMap();
				params.put("t", 20);
				params.put("intfver", 2);
				message.obj = wxhelper.getStatistics(params);
				message.what = 150;
			} ;break;
			case 101: {
				Map params = task.getValues();
				message.obj = wxhelper.fetchNotApprovals(params);
			} ;break;		

			case 102: {
				Map params = task.getValues();
				message.obj = wxhelper.fetchApprovals(params);
			} ;break;			
			// userId and type must be Integers. Type 2 caches under executejob_complete, type 1
			// under startjob_complete, and other types are not cached. Cases 105/109 and 156/158
			// follow the same scheme with their _NOT and _close keys.
			case 103:
			case 107: {
				Map params = task.getValues();
				int user_id = (Integer)params.get("userId");
				message.obj = wxhelper.getTaskList(task.getValues());
				if (message.obj != null){
					List dataList = (List)message.obj;
					if (dataList!=null){
						int type=  (Integer)params.get("type");
						if (type==2){
							wxhelper.saveCachedInfo(user_id, "executejob_complete", dataList);
						}else if(type==1){
							wxhelper.saveCachedInfo(user_id, "startjob_complete", dataList);
						}
					}
				}	
			}
			;break;			
			case 104:
			case 108: {
				message.obj = wxhelper.getTaskList(task.getValues());
			} ;break;
			case 105:
			case 109: {
				Map params = task.getValues();
				int user_id = (Integer)params.get("userId");
				message.obj = wxhelper.getTaskList(task.getValues());
				if (message.obj != null){
					List dataList = (List)message.obj;
					if (dataList!=null){
						int type=  (Integer)params.get("type");
						if (type==2){
							wxhelper.saveCachedInfo(user_id, "executejob_complete_NOT", dataList);
						}else if(type==1){
							wxhelper.saveCachedInfo(user_id, "startjob_complete_NOT", dataList);
						}
					}
				}		
			}
			;break;				
			case 106:
			case 110: {
				message.obj = wxhelper.getTaskList(task.getValues());
			} ;break;				
			case 111: {
				Map params = task.getValues();
				message.obj = wxhelper.fetchAnnouncements(params);
			} ;break;
			// blogType defaults to 100, so without one the list is cached for the operators user
			// under sponsor100; operators must be an Integer.
			case 112: {
				Map params = task.getValues();
				int operators = (Integer)params.get("operators");
				message.obj = wxhelper.requestTalkList(params);
				if(params!=null&&message.obj!=null){
					int blogType=100;
					if(params.get("blogType")!=null){
						blogType = (Integer)params.get("blogType");
					}
					List dataList = (List)message.obj;
					if(dataList!=null&&dataList.size()>0){
						wxhelper.saveCachedInfo(operators,"sponsor"+blogType,dataList);
					}
				}
			} ;break;
			case 113: {
				Map params = task.getValues();
				message.obj = wxhelper.fetchAnnouncements(params);
			} ;break;				
			case 114: {
				Map params = task.getValues();
				message.obj = wxhelper.requestTalkList(params);
			} ;break;						
			case 115: {
				Map params = task.getValues();
				message.obj = wxhelper.fetchNotApprovals(params);
			} ;break;	
			case 116: {
				Map params = task.getValues();
				message.obj = wxhelper.fetchApprovals(params);
			} ;break;			
			case 117:
			case 118: {
				Map params = task.getValues();
				message.obj = wxhelper.fetchDynamics(params);
			} ;break;	
			case 119:
			case 120: {
				Map params = task.getValues();
				message.obj = wxhelper.fetchNewReviews(params);
			} ;break;	
		    case 121: {
				Map params = task.getValues();
				message.obj = wxhelper.loadGreetings(params);
			};break;
		    case 122: {
				Map params = task.getValues();
				message.obj = wxhelper.fetchIndividualCustomers(params);
				message.what=122;
			};break;	
		    case 137: {
		    	Map params = task.getValues();
				message.obj = wxhelper.getMemberResultCode(params);
				message.what=137;
			};break;
			case 138: {
				Map params = task.getValues();
				message.obj = wxhelper.fetchChatHistory(params);
				message.what=138;
			};break;			
		    case 123: {
				Map params = task.getValues();
				message.obj = wxhelper.fetchRecentDialogues(params);
			};break;
		    case 124: {
				Map params = task.getValues();
				message.obj = wxhelper.fetchFans(params);
			};break;		    
			
			case 125: {
				Map params = task.getValues();
				message.obj = wxhelper.postMainAction(params);
			} ;break;
			
			case 131: {
				Map params = task.getValues();
				message.obj = wxhelper.getServerTimestamp(params);
			} ;break;
			
		    case 132: {
				Map params = task.getValues();
				message.obj = wxhelper.getCustomerList(params);
				if (message.obj != null){
					List dataList = (List)message.obj;
					if(dataList!=null && dataList.size()>0){
						wxhelper.saveCachedInfo(MyApp.getApp().getUserId(), "org_unitcustomer", dataList);
					}
				}
			};break;
			// Same orgId handling as case 98, keyed as org_unitcustomer_operators plus the id.
			case 133: {
				Map params = task.getValues();
				int orgId=(Integer)params.get("orgId");
				params.remove("orgId");
				message.obj = wxhelper.getCustomerList(params);
				if (message.obj != null){
					List dataList = (List)message.obj;
					if(dataList!=null && dataList.size()>0){
						wxhelper.saveCachedInfo(MyApp.getApp().getUserId(),  "org_unitcustomer_operators"+orgId, dataList);
					}
				}
			} ;break;
			// The cache key joins mbType and mbId as text; for example, mbType 2 and mbId 15 give
			// relate_qcent215, and null values become "null".
			case 135: {
		    	Map params = task.getValues();
				message.obj = wxhelper.getTalkList(params);
				Object mbId=params.get("mbId");
				Object mbType=params.get("mbType");
				if (message.obj != null){
					List dataList = (List)message.obj;
					if(dataList!=null){
						wxhelper.saveCachedInfo(MyApp.getApp().getUserId(), "relate_qcent" +mbType+mbId, (List)message.obj);
					}
				}
			};break;
			case 136: {
		    	Map params = task.getValues();
				message.obj = wxhelper.getTalkList(params);
			};break;
			case 139: {
				Map params = task.getValues();
				message.obj = wxhelper.getMainItems(params);
			} ;break;
			case 140: {
		    	Map params = task.getValues();
				message.obj = wxhelper.getMainResultCode(params);
		   };break;
			case 141: {
		    	Map params = task.getValues();
				message.obj = wxhelper.getOperators(params);
			};break;
			case 142: {
				Map params = task.getValues();
				message.obj = wxhelper.getTalk(params);
			}
			;break;
			case 145: {
				Map params = task.getValues();
				message.obj = wxhelper.getStringArray(params);
			}
			;break;
			case 146: {
				Map params = task.getValues();
				message.obj = wxhelper.getCustomerResultCode(params);
			}
			;break;
			case 147: {
				Map params = task.getValues();
				message.obj = wxhelper.getResultItems(params);
			}
			;break;
			case 148: {
				Map params = task.getValues();
				message.obj = wxhelper.getJobs(params);
			}
			;break;
			case 150: {
				Map params = task.getValues();
				message.obj = wxhelper.getStatistics(params);
			}
			;break;			
			case 152: {
				Map params = task.getValues();
				message.obj = wxhelper.fetchForTask152(params);
			}
			;break;
			case 153:
			case 200:
			{
				// Representatives: [id, customerId, name] rows; the contact rows (phones, infoId) are task 143's.
				final Map params = task.getValues();
				message.obj = wxhelper.getCustomers(params);
			} ;break;
			case 201:
			{
				final Map params = task.getValues();
				message.obj = wxhelper.getTalk(params);
			} ;break;			
			case 143: {
				// Contacts: full rows, which OperatorAdapter and the contact detail (infoId) read.
				Map params = task.getValues();
				message.obj = wxhelper.getCustomerDetails(params);
			}
			;break;
			case 144: {
				Map params = task.getValues();
				message.obj = wxhelper.postOperators(params);
			}
			;break;
			case 156:
			case 158: {
				Map params = task.getValues();
				int user_id = (Integer)params.get("userId");
				message.obj = wxhelper.getTaskList(task.getValues());
				if (message.obj != null){
					List dataList = (List)message.obj;
					if (dataList!=null){
						int type=  (Integer)params.get("type");
						if (type==2){
							wxhelper.saveCachedInfo(user_id, "executejob_close", dataList);
						}else if(type==1){
							wxhelper.saveCachedInfo(user_id, "startjob_close", dataList);
						}
					}
				}	
			}
			;break;			
			case 155: {
				final Map params = task.getValues();
				message.obj = wxhelper.isCustomerActionOk(params);
			} ;break;
			case 160: {
				final Map params = task.getValues();
				message.obj = wxhelper.getPushCounts(params);
			} ;break;				
			case 162: {
				Map params = task.getValues();
				message.obj = wxhelper.isCustomerRequestOk(params);
			} ;break;

			case 163: {
				Map params = task.getValues();
				message.obj = wxhelper.getUnreadCount(params);
			} ;break;			
			case 157:
			case 159: {
				message.obj = wxhelper.getTaskList(task.getValues());
			} ;break;				
		    case 164: {
				Map params = task.getValues();
				Map parameters= (Map)params.get("p");
				Map method = (Map)params.get("m");
				message.obj = wxhelper.postAttach(params.get("actionUrl").toString(),parameters,method);
			};break;
			case 166:
			case 165: {
				Map params = task.getValues();
				message.obj = wxhelper.fetchPlans(params);
			} ;break;
			case 167:
			{
				Map params = task.getValues();
				message.obj = wxhelper.updateStatus(params);
			} ;break;
			case 169: {
				Map params = task.getValues();
				message.obj = wxhelper.isTaskRequestOk(params);
			};break;
			case 203:
				{
				final Map params = task.getValues();
				message.obj = wxhelper.getMainRecords(params);
			} ;break;
			case 202:
				{
				final Map params = task.getValues();
				message.obj = wxhelper.fetchPermissions(params);
			} ;break;
			case 204:
			{
				Map params = task.getValues();
				message.obj = wxhelper.getMainMap(params);
			};break;
			case 205:
			{
				Map params = task.getValues();
				message.obj = wxhelper.getTaskMap(params);
			};break;
			case 206: {
				message.obj = wxhelper.getPendingMessagesType8();
				if (message.obj!=null){
					List dataList = (List)message.obj;
					if(dataList!=null){
						wxhelper.saveCachedInfo(MyApp.getApp().getUserId(), "user_home_data_my_duban", dataList);
					}
				}	
			}
			;break;
			
			default:break;
		}
		taskQueue.remove(task);
		// Sent even when obj is null, so the Handler gets a reply for every task that finishes
		// without throwing; with a delay in case 42, the send comes after the sleep.
		handler.sendMessage(message);
	}

	/**
	 * 线程：轮询任务中的项目，找到后执行，并移出
	 */
	public void run() {	
		
		// Polls until isRunning is false. It sleeps 300 ms when the queue is empty and loops
		// straight back after each task to look for more.
		while(isRunning){
			IndexedMap task = null;
			try{
				// poll can still return null when the other worker takes the last task in between;
				// the null check covers that, and the loop then checks again.
				if (taskQueue.size() > 0){
					task = (IndexedMap)taskQueue.poll();
					if (task != null){
						handleTask(task);
					}
					continue;
				}
				try {
					Thread.sleep(300);
				} catch (Exception e) {
				}
			}catch (WeiXunHelper.LoginFailedException ple) {
				// A login failure from a case that doesn't catch it marks the app logged out and
				// finishes the welcome screen if one is set. It then posts a what-10000 message
				// with reLogin 1 and the task index, and the task's own reply message is never
				// sent.
				MyApp.getApp().setLoggedIn(false);
				Message message = handler.obtainMessage();
				message.what = 10000;
				Map values = new HashMap();
				if (ple.getMessage().equals(MyApp.getApp().getString(R.string.error_msg6)) || ple.getMessage().equals(MyApp.getApp().getString(R.string.error_msg17))){
					values.put("msg", MyApp.getApp().getApplicationContext().getString(R.string.error_msg1));						
				}else{
					values.put("msg", ple.getMessage());						
				}
				if(welcomeActivity != null){
					welcomeActivity.finishWelcome();
				}
				values.put("reLogin", 1);
				message.obj = values;
				
				if (task != null){
					values.put("taskId", task.getIndex());
					taskQueue.remove(task);
				}
				handler.sendMessage(message);				
				ple.printStackTrace();
			} catch (FeedBack.TimeOutException ape) {
				// A timeout also marks the app logged out, and always shows error_msg1 with
				// reLogin 1.
				MyApp.getApp().setLoggedIn(false);
				Message message = handler.obtainMessage();
				message.what = 10000;
				Map values = new HashMap();
				values.put("msg", MyApp.getApp().getApplicationContext().getString(R.string.error_msg1));
				values.put("reLogin", 1);
				message.obj = values;	
				if (task != null){
					values.put("taskId", task.getIndex());
					taskQueue.remove(task);
				}
				handler.sendMessage(message);				
				ape.printStackTrace();
			} catch (Exception e) {
				// Any other exception is reported with the task index, its message and the stack
				// text, and the screen gets error_msg3 without reLogin.
				if (task != null){
					MyApp.logInfo("doTask error, taskId = " + task.getIndex());
					UserApp.getApp().reportError("doTask error, taskId = " + task.getIndex() + "\n" + e.getMessage() + "\n" + getErrorInfo(e));
				}else{
					UserApp.getApp().reportError("doTask error, " + "\n" + e.getMessage() + "\n" + getErrorInfo(e));
				}
				Message message = handler.obtainMessage();
				message.what = 10000;
				Map values = new HashMap();
				values.put("msg", MyApp.getApp().getApplicationContext().getString(R.string.error_msg3));
				message.obj = values;	
				if (task != null){
					values.put("taskId", task.getIndex());
					taskQueue.remove(task);
				}
				handler.sendMessage(message);
				e.printStackTrace();
			} catch (Throwable e) {
				// Errors that are not Exceptions land here, so the worker loop keeps running; the
				// text shown is a fixed string, not a resource.
				if (task != null){
					MyApp.logInfo("doTask error, taskId = " + task.getIndex());
					UserApp.getApp().reportError("doTask error, taskId = " + task.getIndex() + "\n" + e.getMessage() + "\n" + getErrorInfo(e));
				}else{
					UserApp.getApp().reportError("doTask error, " + "\n" + e.getMessage() + "\n" + getErrorInfo(e));
				}
				Message message = handler.obtainMessage();
				message.what = 10000;
				Map values = new HashMap();
					values.put("msg", "系统错误，请重新尝试");
				message.obj = values;	
				if (task != null){
					values.put("taskId", task.getIndex());
					taskQueue.remove(task);
				}
				handler.sendMessage(message);
				e.printStackTrace();
			}
		}
	}

}
