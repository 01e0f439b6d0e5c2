package com.lorrazo.weexun.common;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;

import com.lorrazo.app.main.MyApp;
import com.lorrazo.weexun.R;
import com.lorrazo.weexun.ui.MainActivity;

public abstract class BaseActivity extends ActivityGroup
{
	LayoutInflater inflater;
	static boolean exitRequested = false;
	
	public abstract void handleResults(Object... result);

	public abstract void handleResult(Object result);

	public abstract void refreshData();

	public abstract void releaseResources();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		inflater = LayoutInflater.from(this);
		MainServices.registerActivity(this);
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		menu.add(0, Menu.FIRST, 1, "退出");
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		MainServices.unregisterActivity(this);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			// 将最顶层的Activity移到后台，而不是finish
			Activity parent = this;
			while (parent.getParent() != null) {
				parent = parent.getParent();
			}

			parent.moveTaskToBack(true);
			return true;
		}
		else
		{
			return super.onKeyDown(keyCode, event);
		}
	}
	
	@Override
	protected void onStart()
	{
		super.onStart();
		this.refreshData();
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		super.onOptionsItemSelected(item);
		switch (item.getItemId())
		{
		case 0:
			NotificationManager notificationManager = (NotificationManager) this
					.getSystemService(NOTIFICATION_SERVICE);
			Notification notification = new Notification(R.drawable.icon, this
					.getResources().getString(R.string.app_name), System
					.currentTimeMillis());
			notification.flags |= Notification.FLAG_ONGOING_EVENT;
			notification.flags |= Notification.FLAG_SHOW_LIGHTS;
			notification.flags |= Notification.FLAG_AUTO_CANCEL;
			
			notification.defaults = Notification.DEFAULT_LIGHTS;
			notification.ledARGB = Color.BLUE;
			notification.ledOnMS = 5000; // 闪光时间，毫秒

			
			// .setLatestEventInfo状态栏中的详细信息
			String content = this.getResources().getString(R.string.app_name);
			Intent notificationIntent = new Intent(this, MainActivity.class);
			notificationIntent.setAction(Intent.ACTION_MAIN);
			notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER);
			PendingIntent contentItent = PendingIntent.getActivity(this,
					0, notificationIntent,
					PendingIntent.FLAG_UPDATE_CURRENT);
			notification.setLatestEventInfo(this, content, "正在运行……", contentItent);
			notificationManager.notify(0, notification);
			finish();
			break;
		case Menu.FIRST:
			MyApp.requireInstance();
			new Thread(new ActivityInitTask(BaseActivity.this)).start();
			try {
				Thread.sleep(500);
			} catch (Exception ex) {
			}
			MainServices.clearActivities();
			MainServices.clearTasks();
			BaseActivity.this.finish();
			break;
		default:
			break;
		}

		return true;
	}
}
