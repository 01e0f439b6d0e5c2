/*
 * Caches serialized Java objects in two SQLite tables created by WeexunDatabaseHelper. Rows in
 * weexundata hold a ListItemData, keyed by username (its subtitle) and data_type (its name), with
 * its items and extras stored as object-stream blobs. Rows in weexundata_infos hold one object per
 * userid and type, plus the save time in milliseconds. Inserts add a row without checking for an
 * existing one, and loads read only the first match, so the missing checks decide between insert
 * and update. Each method opens the database itself and closes it in finally, and only the reading
 * methods are synchronized.
 */
package com.lorrazo.weexun.common;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lorrazo.weexun.datatype.ListItemData;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.List;

public final class WeexunDataStore {
	/**
	 * Created once per store and asked for a fresh database handle in every method.
	 */
	private WeexunDatabaseHelper helper;

	public WeexunDataStore(Context context) {
		helper = new WeexunDatabaseHelper(context);
	}

	// 存储数据
	public void insertData(ListItemData data) {
		SQLiteDatabase db = helper.getWritableDatabase();
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			ObjectOutputStream oos = new ObjectOutputStream(out);
			oos.writeObject(data.getItems());
			out.writeTo(oos);

			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			ObjectOutputStream oos2 = new ObjectOutputStream(bos);
			oos2.writeObject(data.getExtras());
			bos.writeTo(oos2);

			// Column mapping: talk gets the items blob, all_json the description, userinfo the
			// extras blob, data_type the name, username the subtitle and time the title.
			db.execSQL(
					"insert into weexundata (talk, all_json, userinfo, data_type, username, time) values(?,?,?,?,?,?)",
					new Object[] { out.toByteArray(), // talk
							data.getDescription(), // all_json
							bos.toByteArray(), // userinfo
							data.getName(), // data_type
							data.getSubtitle(),
							data.getTitle() });

		} catch (IOException e) {
			// IO failures are only printed, and no row is written.
			System.out.println(e);
			e.printStackTrace();
		} finally {
			db.close();
		}
	}

	// 删除数据
	public void deleteData(String user) {
		// Removes every cached row for that user, across all data types.
		SQLiteDatabase db = helper.getWritableDatabase();
		try {
			db.execSQL("delete from weexundata where username=?",
					new String[] { user });
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.close();
		}
	}

	// 更新数据
	public void updateData(ListItemData data) {
		SQLiteDatabase db = helper.getWritableDatabase();
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			ObjectOutputStream oos = new ObjectOutputStream(out);
			oos.writeObject(data.getItems());
			out.writeTo(oos);

			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			ObjectOutputStream oos2 = new ObjectOutputStream(bos);
			oos2.writeObject(data.getExtras());
			bos.writeTo(oos2);

			// With a null description the all_json column keeps its old value instead of being
			// cleared.
			if (data.getDescription() != null) {
				// Rows are matched by subtitle as username and by name as data_type, the same key
				// that insertData wrote.
				db.execSQL(
						"update weexundata set talk=?, all_json=?, userinfo=?, time=? where username=?and data_type=?",
						new Object[] { out.toByteArray(), // talk
								data.getDescription(), // all_json
								bos.toByteArray(), // userinfo
								data.getTitle(), // time
								data.getSubtitle(), data.getName() });
			} else {
				db.execSQL(
						"update weexundata set talk=?,time=? ,userinfo=? where username=?and data_type=?",
						new Object[] { out.toByteArray(), // talk
								data.getTitle(), // time
								bos.toByteArray(), data.getSubtitle(),
								data.getName() });
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.close();
		}
	}

	// 要查询的数据是否不存在
	public synchronized boolean isDataMissing(String user, String type) {
		// Counts the matching rows. True means no row exists, so the caller should insert rather
		// than update. A null cursor counts as zero.
		boolean result = false;
		SQLiteDatabase db = helper.getReadableDatabase();
		try {
			Cursor cursor = db.rawQuery(
					"select count(*) as a from weexundata where username=? and data_type=?",
					new String[] { user, type });
			int a = 0;
			if (cursor != null) {
				try {
					if (cursor.moveToFirst()) {
						a = cursor.getInt(cursor.getColumnIndex("a"));
					}
				} catch (Throwable t) {
					cursor.close();
					throw t;
				}
			}
			cursor.close();
			if (a > 0) {
				result = false;
			} else {
				result = true;
			}
		} finally {
			db.close();
		}
		return result;
	}

	// 获取存储的数据 存在返回listItemData 不存在返回null
	public synchronized ListItemData loadData(String user, String type) {
		// Stays null when no row matches, so null means either the data is missing or a read or
		// deserialization failed.
		ListItemData data = null;
		SQLiteDatabase db = helper.getReadableDatabase();
		try {
			Cursor cursor = db
					.rawQuery(
							"select * from weexundata where username=? and data_type=?",
							new String[] {user, type });
			if (cursor != null) {
				try {
					if (cursor.moveToFirst()) {
						// Fields are restored with the same mapping insertData used: time goes
						// back to title and username back to subtitle.
						data = new ListItemData(type);
						ByteArrayInputStream bb = new ByteArrayInputStream(
								cursor.getBlob(cursor.getColumnIndex("talk")));
						ByteArrayInputStream bb2 = new ByteArrayInputStream(
								cursor.getBlob(cursor.getColumnIndex("userinfo")));
						String allJson = cursor.getString(cursor
								.getColumnIndex("all_json"));
						String username = cursor.getString(cursor
								.getColumnIndex("username"));
						String time = cursor.getString(cursor
								.getColumnIndex("time"));

						ObjectInputStream is = new ObjectInputStream(bb);
						ObjectInputStream is2 = new ObjectInputStream(bb2);
						// The blobs must deserialize to a List and a HashMap. Any other type
						// throws ClassCastException, which is caught below, and the method returns
						// null.
						List items = (List) is.readObject();
						HashMap o2 = (HashMap) is2.readObject();
						data.setItems(items);
						data.setDescription(allJson);
						data.setExtras(o2);
						data.setTitle(time);
						data.setSubtitle(username);
					}
				} catch (Throwable t) {
					cursor.close();
					throw t;
				}
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			db.close();
		}
		return data;
	}

	/**
	 * Same count check as isDataMissing, run against weexundata_infos with the userid passed as
	 * text.
	 */
	public synchronized boolean isInfoMissing(int userid, String type) {
		boolean result = false;
		SQLiteDatabase db = helper.getReadableDatabase();
		try{
			Cursor cursor = db.rawQuery("select count(*) as a from weexundata_infos where userid=? and type=? ",
							new String[] { String.valueOf(userid), type });
			int a = 0;
			if (cursor != null) {
				try {
					if (cursor.moveToFirst()) {
						a = cursor.getInt(cursor.getColumnIndex("a"));
					}
				} catch (Throwable t) {
					cursor.close();
					throw t;
				}
			}
			cursor.close();
			if (a > 0) {
				result = false;
			} else {
				result = true;
			}
		}finally{
			db.close();
		}
		return result;
	}

	// 获取存储的infos  出错返回null
	public synchronized Object loadInfo(int userid,String type) {
		// Defaults to a plain Object, so a missing row returns that placeholder rather than null.
		// Null comes only from an exception.
		Object obj = new Object();
		SQLiteDatabase db = helper.getReadableDatabase();
		try {
			Cursor cursor = db.rawQuery(
					"select * from weexundata_infos where userid=?  and type=?",
					new String[] { String.valueOf(userid), type });
			if (cursor != null) {
				try {
					if (cursor.moveToFirst()) {
						ByteArrayInputStream bb = new ByteArrayInputStream(
								cursor.getBlob(cursor.getColumnIndex("infos")));
						ObjectInputStream is = new ObjectInputStream(bb);
						obj = is.readObject();
					}
				} catch (Throwable t) {
					cursor.close();
					throw t;
				}
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			db.close();
		}
		return obj;
	}

	// 存储infos
	public void insertInfo(int userid, String type, Object obj) {
		SQLiteDatabase db = helper.getWritableDatabase();
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			ObjectOutputStream oos = new ObjectOutputStream(out);
			oos.writeObject(obj);
			out.writeTo(oos);

			// The userid is stored as text, and the time as the current epoch milliseconds in
			// text. The lookups compare against String.valueOf(userid) so the values match.
			db.execSQL(
					"insert into weexundata_infos (userid, type, infos, time) values(?,?,?,?)",
					new Object[] { String.valueOf(userid), type, out.toByteArray(),
							String.valueOf(System.currentTimeMillis()) });

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.close();
		}
	}
	
	// 更新infos
	public void updateInfo(int userid, String type, Object obj) {
		SQLiteDatabase db = helper.getWritableDatabase();
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			ObjectOutputStream oos = new ObjectOutputStream(out);
			oos.writeObject(obj);
			out.writeTo(oos);

			// Replaces the object and refreshes the time for every row with this userid and type.
			db.execSQL(
					"update weexundata_infos set infos=?,time=?where userid=?and type=?",
					new Object[] { out.toByteArray(),
							String.valueOf(System.currentTimeMillis()),String.valueOf(userid), type});

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.close();
		}
	}
		
	// 获取存储的时间  出错返回null
	public synchronized String getInfoTime(int userid,String type) {
		// Empty when no row matches and null on an error. Otherwise it holds the millisecond
		// timestamp written by insertInfo or updateInfo.
		String time = new String();
		SQLiteDatabase db = helper.getReadableDatabase();
		try {
			Cursor cursor = db.rawQuery(
					"select * from weexundata_infos where userid=?  and type=?",
					new String[] { String.valueOf(userid), type });
			if (cursor != null) {
				try {
					if (cursor.moveToFirst()) {
						time = cursor.getString(cursor.getColumnIndex("time"));
					}
				} catch (Throwable t) {
					cursor.close();
					throw t;
				}
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			db.close();
		}
		return time;
	}

}
