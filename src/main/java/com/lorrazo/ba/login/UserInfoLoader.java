/*
 * Logs in with a user name and password set by the caller. getDataUrl puts the credentials,
 * version, device data and cache update id into a timestamped query. parseJsonData checks the
 * returned user info, merges it into the stored info and keeps or blanks the password and token
 * according to rememberPassword. It then saves everything, applies cache updates and records the
 * last user name. applyCacheUpdates is static and is also called by LoginLoader.
 */
package com.lorrazo.ba.login;

import com.lorrazo.ba.net.DataConverter;
import com.lorrazo.ba.net.NetworkChecker;
import com.lorrazo.ba.net.UserApp;
import com.lorrazo.ba.ctact.CvDataLoader;
import com.lorrazo.ba.ctact.CvtDataLoader;
import com.lorrazo.ba.util.CtRuntimeException;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

//用户名密码登录，并按需保存用户信息
public class UserInfoLoader extends CvDataLoader
{
	public static Class loaderClass = UserInfoLoader.class; 
	//账户名
	public String userName;
	//密码
	protected String password;
	//是否需要记忆密码
	public boolean rememberPassword = true;
	//仓库版本
	protected int lastUpId = 0;
	//登录帐号使用的 登录Token
	private String loginToken;
	/**
	 * Clears caches named by server update records. CV and CVT records drop cached data for that
	 * id. TABLE records clear the sqldb table named by UPTABLE, or by PARAM1 when UPTABLE is
	 * empty, dropping the table when PARAM2 is "droptable=YES". The highest ID is stored as
	 * lastCacheUpId only if it exceeds the stored value: with 40 stored, IDs 38, 45 and 42 store
	 * "45", while IDs all at or below 40 store nothing. A null or empty list changes nothing.
	 */
	public static void applyCacheUpdates(List<Map<String, Object>> cacheUpRecs) 
	{
		if (cacheUpRecs == null || cacheUpRecs.size() == 0)
			return;
		//下一次刷新仓库版本
		int lastUpId = 0;
		//上一次刷新仓库版本
		int prevUpId = DataConverter.toInt(UserApp.getApp().getAppParam("lastCacheUpId", "0"));
		for (Map<String, Object> cacheUpRec : cacheUpRecs)
		{
			//刷新仓库记录ID
			int upId = DataConverter.toInt(cacheUpRec.get("ID"));
			//刷新类型：CV 或  CVT 或 TABLE
			String upType = DataConverter.toStr(cacheUpRec.get("UPTYPE"));
			//刷新对象ID，CV=CVID,CVT=CVTID
			int upItemId = DataConverter.toInt(cacheUpRec.get("UPITEMID"));
			//刷新对象的表名
			String upTable = DataConverter.toStr(cacheUpRec.get("UPTABLE"));
			//刷新参数PARAM1
			String param1 = DataConverter.toStr(cacheUpRec.get("PARAM1"));
			//刷新参数PARAM2
			String param2 = DataConverter.toStr(cacheUpRec.get("PARAM2"));
			// Every record, even one of an unknown type, counts toward the highest ID.
			if (upId > lastUpId)
				lastUpId = upId;
			if ("CV".equals(upType))
			{
				UserInfoLoader.removeCacheOfCvId(upItemId);
			} else if ("CVT".equals(upType)) {
				//删除cvt记录
				CvtDataLoader.removeCacheOfCvtId(upItemId);
			} else if ("TABLE".equals(upType))
			{
				//删除表记录缓存
				//根据param1或upTable决定表名
				String tableName = null;
				if (upTable != null && upTable.length()>0)
					tableName = upTable;
				else if (param1 != null && param1.length()>0)
					tableName = param1;
				if (tableName != null && tableName.length() > 0) {
					//假如是完全清空，则添加droptable=yes
					if ("droptable=YES".equals(param2)) {
						UserApp.getApp().invokeServiceObject("sqldb://"+tableName+"/clear?droptable=YES");
					} else 
						UserApp.getApp().invokeServiceObject("sqldb://"+tableName+"/clear");
				}
			}
		}
		if (lastUpId > prevUpId)
			UserApp.getApp().setAppParam("lastCacheUpId", Integer.toString(lastUpId));
	}
	@Override
	public void doCtResultProcess(Object result)
	{
		super.doCtResultProcess(result);
		// Unlike LoginLoader, notifyDestroy runs on every result.
		UserApp.getApp().notifyDestroy();
	}
	@Override
	public String getDataUrl()
	{
		String fnUrl = UserApp.getBaseUrl2() + UserApp.loginPath;
		// Here the user name and password go into the query string, URL-encoded.
		String s = fnUrl + "&cvId="+Integer.toString(cvId)+"&itemId=1"
			+ "&rememberMe=1"
			+ "&addparam=P_CURVER:" + UserApp.getCompareVersion()
			+ "&username=" + NetworkChecker.encode(userName)
			+ "&password=" + NetworkChecker.encode(password)
			+ "&encrypt=2"
			//仓库版本，更新储值用
			+ "&addparam=P_LASTUPID:" + Integer.toString(lastUpId)
			//添加设备ID
			+ "&addparam=P_DEVID:" + UserApp.getApp().getDeviceId2()
			//添加设备信息
			+ "&addparam=P_DEVINFO:" +NetworkChecker.encode(UserApp.getApp().getDeviceModelInfo())
			//APPTYPE
			+ "&addparam=P_APPTYPE:" + UserApp.getAppType()
			//添加渠道名
			+ "&addparam=P_MARKET:" +UserApp.getFlavor()
			//添加APPID
			+ "&addparam=P_APPID:" +UserApp.getAppPackage()
			//登录token
			+ "&token=" + NetworkChecker.encode(loginToken)
		;
		//生成完整的URL
		s += "&tk=" + Long.toString(System.currentTimeMillis());
		return s;
	}
	/**
	 * load data
	 */
	@Override
	public void parseJsonData(JSONObject dataObj) throws JSONException
	{
		super.parseJsonData(dataObj);
		//返回的cvdata的DataMap
		Map<String,Object> dataMap = (Map)this.dataMap;
		//提取用户信息
		Map<String, Object> userInfo = (Map<String, Object>)dataMap.get("USERINFO");
		if (userInfo == null) {
			throw new CtRuntimeException("获取用户信息失败");
		}	
		userName = (String)userInfo.get("USERNAME");
		if (userName == null || userName.length()==0)
		{
			throw new CtRuntimeException("获取用户信息失败.");
		}
		//获取原用户信息
		Map<String, Object> oldUserInfo = UserApp.getApp().getUserInfoMap();
		//保存用户信息。
		//根据是否记忆密码保存密码
		oldUserInfo.putAll(userInfo);
		// When remembered, the password is stored with SAVEPWD "1". Otherwise the password and
		// token are blanked and SAVEPWD "0" stops LoginLoader from saving the user info it
		// receives.
		if (rememberPassword) {
			oldUserInfo.put("PASSWORD", password);
			oldUserInfo.put("SAVEPWD","1");

			//加入用户名时， 登录Token
			if (loginToken != null && loginToken.length() > 0)
				oldUserInfo.put("LOGIN_TOKEN", loginToken);
		} else {
			oldUserInfo.put("PASSWORD", "");
			oldUserInfo.put("SAVEPWD","0");
			//不保存token
			oldUserInfo.put("LOGIN_TOKEN", "");
		}
		// Marked logged in only after both missing-info checks above have passed, since either
		// throws before anything is saved.
		UserApp.getApp().setLoggedIn(true);
		
		//保存用户信息到本地
		UserApp.getApp().saveUserInfo();
		
		//处理缓存刷新
		List<Map<String, Object>> cacheUpRecs = (List<Map<String, Object>>)dataMap.get("CACHEUPREC");
		//应用缓存变更
		UserInfoLoader.applyCacheUpdates(cacheUpRecs);

		//保存上次用户
		UserApp.getApp().setAppParam("lastUserName", userName);
	}
}
