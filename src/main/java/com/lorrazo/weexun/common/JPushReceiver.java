package com.lorrazo.weexun.common;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.lorrazo.app.main.MyApp;
import com.lorrazo.ba.net.UserApp;
import com.lorrazo.weexun.R;
import com.lorrazo.weexun.datatype.IndexedMap;
import com.lorrazo.weexun.ui.MainActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JPushReceiver extends BroadcastReceiver {
    private static NotificationManager notificationManager = null;
    boolean notifyEnabled;
    public static NotificationManager getNotificationManager(){
    	return JPushReceiver.notificationManager;
    }

    private static String bundleToString(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        for(String key : bundle.keySet()) {
            if(key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            }else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }
    private String lastMessage = "";
    public static int noticeCount = 1;
    public int pushType = 0;

    private void showNotification(Context context,String msg,int type){
    	if (notifyEnabled)
    	{
			Notification messageNotification = new Notification(R.drawable.push_ico, msg,
					System.currentTimeMillis());
			if (!context.getString(R.string.enable_qcent2).equals("true")){
				messageNotification.flags |= Notification.FLAG_SHOW_LIGHTS;
				messageNotification.flags |= Notification.FLAG_AUTO_CANCEL;
			}else
				messageNotification.flags |= Notification.FLAG_AUTO_CANCEL;
			
			messageNotification.defaults = Notification.DEFAULT_LIGHTS;
			messageNotification.ledARGB = Color.BLACK;
			messageNotification.ledOnMS = 5000; // 闪光时间，毫秒
			if (noticeCount>1)
				messageNotification.number = noticeCount;
			noticeCount++;
			Intent messageIntent = new Intent();
			messageIntent.setClassName(context.getPackageName(),MainActivity.class.getName());
			messageIntent.putExtra("notice", type);
			messageIntent.setAction(Intent.ACTION_MAIN);
			messageIntent.addCategory(Intent.CATEGORY_LAUNCHER);
			PendingIntent messagePendingIntent = PendingIntent.getActivity(context, 0,
					messageIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			messageNotification.setLatestEventInfo(context, context.getResources()
					.getString(R.string.N_Str0001), msg, messagePendingIntent);
			messageNotification.sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
			notificationManager.notify(this.pushType, messageNotification);			
    	}
	}

	private static void increaseGroupCount(String groupId){
		Map<String,Object> map = MyApp.getApp().getCityInfoMap();
		if(map==null)return;
		Object oldCount = map.get("notice_group_count" + groupId);
		if(oldCount==null){
			map.put("notice_group_count" + groupId, 1);
		}else{
			int value = (Integer)oldCount;
			value++;
			MyApp.getApp().putCityInfo("notice_group_count" + groupId, value);
		}
	}
	
	private static void reportNoticeCounts(){
		//post the tasks
		Map<String, Object> params = new HashMap<String, Object>();

		params.put("type", 2);
		
		params.put("1", (Integer)MyApp.getApp().getCityObject("NOTICE_NUM0"));
		params.put("2", (Integer)MyApp.getApp().getCityObject("NOTICE_NUM1"));
		params.put("all", (Integer)MyApp.getApp().getCityObject("NOTICE_NUM0")+(Integer)MyApp.getApp().getCityObject("NOTICE_NUM1"));
		params.put("home_all", (Integer)MyApp.getApp().getCityObject("NOTICE_NUM3")+(Integer)MyApp.getApp().getCityObject("NOTICE_NUM4"));
		params.put("3", (Integer)MyApp.getApp().getCityObject("NOTICE_NUM3"));
		params.put("4", (Integer)MyApp.getApp().getCityObject("NOTICE_NUM4"));
		params.put("5", (Integer)MyApp.getApp().getCityObject("NOTICE_NUM5"));
		params.put("6", (Integer)MyApp.getApp().getCityObject("NOTICE_NUM6"));
		params.put("15", (Integer)MyApp.getApp().getCityObject("NOTICE_NUM15"));
		MainServices.postTask(params);
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		Log.d("JPushReceiver", "onReceive - " + intent.getAction() + ", extras: " + bundleToString(bundle));
		
		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
			Log.d("JPushReceiver", "JPushReceiver Registration Id : " + bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID));
			
			String jpushId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
    		Map<String,Object> map = new HashMap<String,Object>();
    		map.put("userid", MyApp.getUserHash());
    		map.put("jpushid", jpushId);
    		MainServices.addTask(new IndexedMap(50, map));
    		
    	} else 
    	if (JPushInterface.ACTION_UNREGISTER.equals(intent.getAction()))
    	{
    		Log.d("JPushReceiver", "JPushReceiver UnRegistration Id : " + bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID));

			String jpushId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
    		Map<String,Object> map = new HashMap<String,Object>();
    		map.put("userid", MyApp.getUserHash());
    		map.put("jpushid", jpushId);
    		MainServices.addTask(new IndexedMap(58, map));
    		
    	} else 
        if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            Log.d("JPushReceiver", "JPushReceiver msg : " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
		try {
			String msg = bundle.getString(JPushInterface.EXTRA_MESSAGE);
			notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE); 
			notifyEnabled = true;
			this.lastMessage = msg;

			if (!this.lastMessage.equals("")) {

				UserApp.getApp().setAppParam("JPushReceiverTime", String.valueOf(System.currentTimeMillis()));
				
				String[] temp = msg.split(",");
				int type = Integer.parseInt(temp[0]);
				pushType = type;

				System.out.println("jpush_type:" + pushType);

				if (type == 7) {
					int newCount = ContentUtils.getNoticeNum0()+1;
					MyApp.getApp().putCityInfo("NOTICE_NUM0", newCount);
				} else
				if (type == 1 || type == 5 || type == 6 || type == 8 || type == 0
						|| (type>=17 && type<=20)){
					int newCount = ContentUtils.getNoticeNum1()+1;
					MyApp.getApp().putCityInfo("NOTICE_NUM1", newCount);
				} else
				if (type == 10){
					int newCount = ContentUtils.getNoticeNum3()+1;
					MyApp.getApp().putCityInfo("NOTICE_NUM3", newCount);
					if(context.getString(R.string.enable_wizpi).equals("true")){
						if(temp[1].contains("示例企业管理员"))
							increaseGroupCount("-3");
					}
				} else
				if (type == 12 || type == 16) {
					int newCount = ContentUtils.getNoticeNum7()+1;
					MyApp.getApp().putCityInfo("NOTICE_NUM7", newCount);
				} else
				if (type == 13) {
					int newCount = ContentUtils.getNoticeNum6()+1;
					MyApp.getApp().putCityInfo("NOTICE_NUM6", newCount);
				} else
				if (type == 14) {
					int newCount = ContentUtils.getNoticeNum8()+1;
					MyApp.getApp().putCityInfo("NOTICE_NUM8", newCount);
				} else
				if (type == 101){
					int newCount = ContentUtils.getNoticeNum4()+1;
					MyApp.getApp().putCityInfo("NOTICE_NUM4", newCount);
				} else
				if (type == 11){ //group message
					increaseGroupCount(temp[3]);
				}else
				if (type == 15){
					int newCount = ContentUtils.getNoticeNum15()+1;
					ContentUtils.setNoticeNum15(newCount);
				} else
				if (type == 21 
					|| type == 22
					|| type == 23
					|| type == 24
					|| type == 25
				){ // 审批、任务、签到提醒

				} else
					return;
				if (!context.getString(R.string.enable_qcent2).equals("true")){
					pushType=0;
				}else{
					if ((type == 1 || type == 5 || type == 6 || type == 8 || type == 0
					|| (type>=17 && type<=20)))
						pushType = 20;
					else
					if (type == 12 || type == 16)
						pushType = 12;
				}

				String content = null;
				int notice_all = 0;
				if(MyApp.getApp().getString(R.string.enable_home_notification_bar).equals("true")){
					notice_all = ContentUtils.getNoticeNum0()+ContentUtils.getNoticeNum1() +
						ContentUtils.getNoticeNum3()+ContentUtils.getNoticeNum4()+ContentUtils.getTotalGroupNoticeCount();
				}else
					notice_all = ContentUtils.getNoticeNum0()+ContentUtils.getNoticeNum1();
				if (MyApp.getApp().getString(R.string.enable_qcent2).equals("true"))
					notice_all = ContentUtils.getNoticeNum0()+ ContentUtils.getNoticeNum1() +
					ContentUtils.getNoticeNum3() + ContentUtils.getTotalGroupNoticeCount()+
					ContentUtils.getNoticeNum6() + ContentUtils.getNoticeNum8() + ContentUtils.getNoticeNum7();
				int voiceNoticeEnabled = 0;
				if (temp.length>2)
					voiceNoticeEnabled  = Integer.parseInt(temp[2]);

				if (voiceNoticeEnabled==1){
					if (type == 1) {
						if (context.getString(R.string.enable_qcent2).equals("true"))
							content = "您有" + ContentUtils.getNoticeNum1()+ "条相关新消息";
						else
							content = temp[1] + "转发了您的"+ context.getResources().getString(R.string.N_Str0001);
					} else if (type == 7) {
						if (context.getString(R.string.enable_qcent2).equals("true"))
							content = "您有" + ContentUtils.getNoticeNum0() + "条发给你的新" + context.getResources().getString(R.string.N_Str0001) ;
						else
							content = temp[1]
								+ "发了一条" + context.getResources().getString(R.string.N_Str0001)
								+ "消息给您";
					} else if (type == 8) {
						if (context.getString(R.string.enable_qcent2).equals("true"))
							content = "您有" + ContentUtils.getNoticeNum1()+ "条相关新消息";
						else
							content = temp[1] + "评论提及了您";
					} else if (type == 0) {
						if (context.getString(R.string.enable_qcent2).equals("true"))
							content = "您有" + ContentUtils.getNoticeNum1()+ "条相关新消息";
						else
							content = temp[1] + "赞了您的"
							+ context.getResources().getString(R.string.N_Str0001);

					} else if (type == 5) {
						if (context.getString(R.string.enable_qcent2).equals("true"))
							content = "您有" + ContentUtils.getNoticeNum1()+ "条相关新消息";
						else
							content = temp[1] + "评论了您的"
							+ context.getResources().getString(R.string.N_Str0001);

					} else if (type == 6) {
						if (context.getString(R.string.enable_qcent2).equals("true"))
							content = "您有" + ContentUtils.getNoticeNum1()+ "条相关新消息";
						else
							content = temp[1] + "回复了您的评论";
					} else if (type == 10) {
						if (context.getString(R.string.enable_qcent2).equals("true")){
							notifyEnabled = false;
							content = "您有" + ContentUtils.getNoticeNum3() + "条新" + context.getResources().getString(R.string.N_Str0001);
						}
						else
							content = temp[1] + "发了一条新" + context.getResources().getString(R.string.N_Str0001);
					} else if (type == 11) {
						if (context.getString(R.string.enable_qcent2).equals("true"))
							content = "您有" + ContentUtils.getTotalGroupNoticeCount() + "条群组" +context.getResources().getString(R.string.N_Str0001);
						else
							content = temp[1] + "在群组发了一条 "+context.getResources().getString(R.string.N_Str0001);
					} else if (type == 101){
						content = "您有新的待办: " + temp[1];
						MyApp.getApp().putCityInfo("NOTICE_NUM4_STRING", temp[1]);
					}else if (type==13){
						content = "您有"+ ContentUtils.getNoticeNum6()+"条新审批，点击查看";
					}else if (type == 12 || type==16 ){
						content = "您有"+ ContentUtils.getNoticeNum7()+"条新任务，点击查看";
					}else if ( type==14){
						content = "您有"+ ContentUtils.getNoticeNum8()+"条新公告，点击查看";
					}else if (type == 15){
						int newCount = ContentUtils.getNoticeNum15();
						content = "您有"+newCount+"未读粉丝对话";
						notifyEnabled = false;
					}else if ( type==17||type==18||type==19||type==20){
						int newCount = ContentUtils.getNoticeNum1();
						content = "您有"+newCount+"条相关新消息";
					}else if ( type==21){
						content = "您有"+temp[1]+"条未处理的审批，点击查看";
					}else if ( type==22){
						content = "您执行的"+temp[1]+"条任务将于今天内过期，点击查看";
					}else if ( type==23){
						content = "您指派的"+temp[1]+"条任务将于今天内过期，点击查看";
					}else if ( type==24){
						content = "您今天还未签到";
					}else if ( type==25){
						content = "您今天还未签退";
					}else{
						return;
					}
						
				}else
				if (voiceNoticeEnabled==0){
					if (context.getString(R.string.enable_qcent2).equals("true")){
						content = temp[1];
						if (type == 15)
							notifyEnabled = false;
						if (type == 10)
							notifyEnabled = false;
					}
					else
					content = "您有"+notice_all+"条未读消息，请查看";
				}

				if (!context.getString(R.string.enable_qcent2).equals("true")){
					if (notice_all > 1)
						content = "您有" + notice_all + "条未读消息，请查看";
					if (notice_all == 0)
						content = "您有新的未读消息，请查看";
				}

				ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
				List<ActivityManager.RunningTaskInfo> taskList = am.getRunningTasks(1);
				boolean isTop = false;
				String debugString = taskList.get(0).topActivity.getClassName();
				if (debugString.indexOf("com.lorrazo.weexun")>=0) {
					isTop = true;
				}else
					isTop = false;
				if (isTop && !((KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE)).inKeyguardRestrictedInputMode()) {
					// 应用在前台且屏幕未锁定时只更新计数
					reportNoticeCounts();
				}else{
					if (type==10 || type==11){
						if(MyApp.getApp().getString(R.string.enable_home_notification_bar).equals("true")){
							showNotification(context,content,type);
						}
						else if (context.getString(R.string.enable_qcent2).equals("true"))
							showNotification(context,content,type);
						reportNoticeCounts();
					}else{
						showNotification(context,content,type);
				        //report notice changed
						reportNoticeCounts();
					}
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

        }else if ( JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction()) ) {
    	   Log.d("JPushReceiver", "接收到推送下来的通知");

          int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);

          Log.d("JPushReceiver", "接收到推送下来的通知的ID: " + notifactionId);

        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
    	   Log.d("JPushReceiver", "用户点击打开了通知");

        } else {
        	Log.d("JPushReceiver", "Unhandled intent - " + intent.getAction());
        }
	}

}
