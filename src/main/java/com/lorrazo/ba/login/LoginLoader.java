/*
 * Signs in again with the credentials saved on the device. load() reads the saved user name, the
 * encoded password (or the login token when no password is saved), the version, the cache update
 * id and the channel, marks auto-login as running and starts loadData. doGetCtNetJsonData posts
 * the login to the current server, then to the other entries of the server list. parseJsonData
 * checks the returned user info and stores it. The static instance field holds the one running
 * loader.
 */
package com.lorrazo.ba.login;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.lorrazo.ba.net.DataConverter;
import com.lorrazo.ba.net.NetworkChecker;
import com.lorrazo.ba.net.UserApp;
import com.lorrazo.ba.ctact.CtDataLoader.OnCtDataEvent;
import com.lorrazo.ba.ctact.CvDataLoader;
import com.lorrazo.ba.util.CryptoUtil;
import com.lorrazo.ba.util.CtRuntimeException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

//使用已保存的用户信息自动登录，依次尝试当前服务地址和备用服务地址
public class LoginLoader extends CvDataLoader
{
	/**
	 * start() builds the loader reflectively from this class, so the class stored here must be a
	 * LoginLoader with a public no-argument constructor.
	 */
	public static Class loaderClass = LoginLoader.class; 
	public static LoginLoader instance = null;
	public static void cancelLoading() {
		if (instance != null)
			instance.cancelDataLoading();
	}
	/**
	 * Cancels any loader still running before replacing instance, so only the newest auto-login
	 * stays current; reflection failures are rethrown as CtRuntimeException.
	 */
	public static void start(OnCtDataEvent evt) {
		cancelLoading();
		try {
			instance = (LoginLoader)loaderClass.newInstance();
		} catch(Exception e) {
			throw new CtRuntimeException(e);
		}
		instance.load(evt);
	}
	//账户名
	public String userName;
	//加密密码
	protected String encodedPassword;
	protected String loginToken;
	protected String clientVersion;
	//频道
	protected String channel;
	//仓库版本
	protected int lastUpId = 0;
	/**
	 * When true, the finished result skips notifyDestroy.
	 */
	public boolean quiet = false;
	//上次错误
	protected Throwable lastError = null;
	public final void load(OnCtDataEvent evt)
	{
		//调用基类
		super.init(UserApp.getApp(), UserApp.compatVersion);
		//设置参数
		userName = UserApp.getApp().getUserName();
		encodedPassword = CryptoUtil.encodeString(UserApp.getApp().getUserInfo("PASSWORD"));

		// Reset first so a token from an earlier load is never sent together with a saved
		// password.
		loginToken = null;
		//没有保存密码时使用Token自动登录
		if (encodedPassword == null || encodedPassword.length()==0) {
			loginToken = UserApp.getApp().getUserInfo("LOGIN_TOKEN");
		}

		clientVersion = UserApp.getCompareVersion();
		lastUpId = DataConverter.toInt(UserApp.getApp().getAppParam("lastCacheUpId", "0")); 
		itemId = 1;
		//下载模式为不展示进度条，不缓存
		cacheExpireTm = 0;
		showProgress = false;
		//获取渠道信息
		try {
			// Any failure reading the manifest meta-data, including a missing metaData bundle, is
			// only logged and leaves channel null.
			ApplicationInfo appInfo =
					theCtx.getPackageManager().getApplicationInfo(
							theCtx.getPackageName(), PackageManager.GET_META_DATA);
			channel = appInfo.metaData.getString("UMENG_CHANNEL");
		} catch (PackageManager.NameNotFoundException e) {
			UserApp.logInfo("Failed to load meta-data, NameNotFound: " + e.getMessage());
		} catch (NullPointerException e) {
			UserApp.logInfo("Failed to load meta-data, NullPointer: " + e.getMessage());
		}
		setCtDataEvt(evt);
		//标注正在自动登录
		UserApp.getApp().getUserInfoMap().put("LOGGEDIN", "2");
		//开始获取数据
		loadData(itemId);
	}
	/**
	 * Clears the static instance only if it still points at this loader, so a newer loader started
	 * meanwhile stays cancellable.
	 */
	@Override
	public void doCtResultProcess(Object result)
	{
		super.doCtResultProcess(result);
		if (!quiet)
			UserApp.getApp().notifyDestroy();
		if (instance == this)
			instance = null;
	}
	@Override
	public JSONObject doGetCtNetJsonData() {
		// idx -1 is the current server and 0 to 10 index the newline-separated serverConfig, so
		// there are at most twelve attempts. An empty or absent entry ends the search, and an
		// entry equal to the current server is skipped. A thrown error moves on to the next entry
		// unless the network is down.
		for (int idx=-1;idx <= 10 ; idx++) {
			try {
				String serverAddr = null;
				if (idx == -1) {
					serverAddr = UserApp.getServerAddr();
				} else {
					String[] serverList = UserApp.serverConfig.split("\n");
					if (idx < serverList.length)
						serverAddr  = serverList[idx];
				}
				if (serverAddr != null && serverAddr.length()==0)
					serverAddr = null;
				if (serverAddr != null)
				{
					if (idx > -1) {
						// Backup servers are not tried once the app is terminating.
						if (UserApp.isTerminated()) break;
						if (serverAddr.equals(UserApp.getServerAddr()))
							continue;
						else
							UserApp.logInfo("原服务连接出错，尝试备用服务" + serverAddr);
					}
					String fnUrl = "http://" + serverAddr + "/" + UserApp.loginPath;

					//生成请求URL
					//1. 用户登录
					String tempUrl = fnUrl + "&cvId="+Integer.toString(cvId)+"&itemId=1"
							+ "&rememberMe=1"
							+ "&addparam=P_CURVER:" + this.clientVersion
							+ "&encrypt=2"
							//仓库版本，更新储值用
							+ "&addparam=P_LASTUPID:" + Integer.toString(lastUpId)
							//APPTYPE
							+ "&addparam=P_APPTYPE:" + UserApp.getAppType()
							//添加设备ID
							+ "&addparam=P_DEVID:" +  UserApp.getApp().getDeviceId2()
							//添加设备信息
							+ "&addparam=P_DEVINFO:" +NetworkChecker.encode(UserApp.getApp().getDeviceModelInfo())
							//添加渠道名
							+ "&addparam=P_MARKET:" +UserApp.getFlavor()
							//添加APPID
							+ "&addparam=P_APPID:" +UserApp.getAppPackage()
							;
					//用户名、密码和登录Token放在POST内容中，不进URL
					postParams = new HashMap();
					// Credentials travel in the POST body; the token is added only when one was
					// loaded, which happens only when no password is saved.
					postParams.put("username", userName);
					postParams.put("password", encodedPassword);
					if (loginToken != null && loginToken.length() > 0) {
						postParams.put("token", loginToken);
					}
					//在这里生成请求url后缀，url唯一
					tempUrl += "&tk=" + Long.toString(System.currentTimeMillis());
					queryingUrl = tempUrl;
					//开始获取网络数据,获取数据后，不通知进度框UI
					JSONObject dObj = NetworkChecker.loadJson("ctsys_cv", getCvCacheType(cvId), tempUrl, postParams, UserApp.getApp(), 0, 4);
					if (dObj != null) {
						//自动更换new server url
						if (dObj.has("CT_NEW_SERVER_URL")) {
							serverAddr = dObj.getString("CT_NEW_SERVER_URL");
							UserApp.setServerAddr(serverAddr);
							// Keeps everything after the old base, so only the host and login path
							// change; for example a suffix "&cvId=5&itemId=1..." carries over
							// unchanged.
							tempUrl = "http://" + serverAddr + "/" + UserApp.loginPath + tempUrl.substring(fnUrl.length());
							queryingUrl = tempUrl;
							//更换服务器地址后，需要重新读取网络
							dObj = NetworkChecker.reloadJson("ctsys_cv", getCvCacheType(cvId), tempUrl, postParams, UserApp.getApp(), 0, 4);
							UserApp.logInfo("已切换到新服务地址" + serverAddr);
						} else if (idx > -1 && !serverAddr.equals(UserApp.getServerAddr())) {
							UserApp.setServerAddr(serverAddr);
							UserApp.logInfo("原服务连接出错，已切换到备用服务" + serverAddr);
						}
					}
					// Any answer that did not throw, even null, ends the loop without trying
					// further servers.
					return dObj;
				} //end if serverAddr != null
				//没有可用的服务地址时停止尝试
				break;
			} catch(Throwable e) {
				// Only the first error is kept, so the reported error comes from the earliest
				// failing attempt.
				if (lastError == null)
					lastError = e;
				if (!NetworkChecker.isNetworkAvailable(theCtx)) break;
			} //end try
		}  //next serverIdx
		// Reached without an error when no address was usable, for example when the current
		// address is empty.
		if (lastError == null)
			throw new RuntimeException("自动登录出错：未知错误");
		// If the user was logged in and the error text contains the login-failure message, the
		// logged-in flag is cleared and that state is saved.
		if (UserApp.getApp().isLoggedIn()) {
			String errMsg = lastError.getMessage();
			//如果为原帐号密码错误，则清空原密码
			if (errMsg != null && errMsg.contains("登录失败")) {
				UserApp.getApp().setLoggedIn(false);
				UserApp.getApp().saveUserInfo();
			}
		}
		// Runtime errors are rethrown as they are; checked ones are wrapped.
		if (lastError instanceof RuntimeException)
			throw (RuntimeException)lastError;
		throw new RuntimeException(lastError);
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
		// A missing USERINFO or an empty USERNAME fails the load with CtRuntimeException.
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
		// Returned user info is merged and saved only when SAVEPWD is "1", which UserInfoLoader
		// sets when the password is remembered, and never for the guest or wae accounts.
		if (	"1".equals(oldUserInfo.get("SAVEPWD")) &&
				!"guest".equals(userName) &&
				!"wae".equals(userName)
			)
		{
			//保存用户信息
			oldUserInfo.putAll(userInfo);
			UserApp.getApp().setLoggedIn(true);
			//保存用户信息到本地
			UserApp.getApp().saveUserInfo();
		}
		
		//处理缓存刷新部分
		List<Map<String, Object>> cacheUpRecs = (List<Map<String, Object>>)dataMap.get("CACHEUPREC");
		// Cache update records are applied even when the user info is not saved.
		UserInfoLoader.applyCacheUpdates(cacheUpRecs);
	}
}
