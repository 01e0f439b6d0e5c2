/*
 * Opens the weexun.db SQLite file at schema version 13 and creates the two cache tables that
 * WeexunDataStore reads and writes. Any version change, up or down, drops both tables and
 * recreates them empty, so all cached rows are lost. A downgrade also logs a message asking the
 * user to reinstall.
 */
package com.lorrazo.weexun.common;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lorrazo.app.main.MyApp;

public final class WeexunDatabaseHelper extends SQLiteOpenHelper{
	
	// id 自增主键. 
	String createDataSql = "create table if not exists weexundata(id integer primary key autoincrement, talk blob, all_json blob, userinfo blob, data_type Text, username Text, time Text)";
	String dropDataSql = "drop table if exists weexundata";
	
	/**
	 * The username column here is never written by WeexunDataStore, which keys these rows by
	 * userid and type.
	 */
	String createInfosSql = "create table if not exists weexundata_infos(id integer primary key autoincrement, userid text,type text,infos blob, username Text, time Text)";
	String dropInfosSql = "drop table if exists weexundata_infos";
		
	public WeexunDatabaseHelper(Context context) {
		super(context, "weexun.db", null, 13);
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		// 向数据库中增加两个表 
		db.execSQL(createDataSql);
		db.execSQL(createInfosSql);
	}
	
	@Override
	public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL(dropDataSql);
		db.execSQL(dropInfosSql);
		onCreate(db);
		MyApp.logInfo("数据错误,请卸载之后重新安装");
	}
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL(dropDataSql);
		db.execSQL(dropInfosSql);
		onCreate(db);
	}
}
