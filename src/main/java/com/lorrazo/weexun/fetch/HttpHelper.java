/*
 * Sends the app's HTTP requests through one shared Apache client and keeps the server session
 * alive across them. getWithParams and postForm build a GET query or a form POST, run it through
 * executeGet or executePost, and pass every response to saveCookies, which copies JSESSIONID from
 * Set-Cookie headers into app storage; updateCookie, run before each request, puts that stored id
 * back into the client's cookie store when the store is empty. postFile writes a multipart body by
 * hand over HttpURLConnection and sets the Cookie header itself from the same sources. The public
 * request methods return either the body text or the error_msg17 string.
 */
package com.lorrazo.weexun.fetch;

import com.lorrazo.app.main.MyApp;
import com.lorrazo.ba.net.UserApp;
import com.lorrazo.weexun.R;
import com.lorrazo.weexun.common.WeiXunHelper;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.impl.cookie.BasicClientCookie;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

/**
 * HTTP请求处理类
 */
public final class HttpHelper {

	/**
	 * Shared by the request methods here and read by getCookieString, so its cookie store carries
	 * the session for requests made through this class.
	 */
	public static DefaultHttpClient httpClient = createClient();

	/**
	 * Static synchronized, so it shares the class lock with the other synchronized methods here
	 * and only one of their requests runs at a time; both 60000 ms timeouts are 60 seconds and are
	 * written onto the shared client's params on every call.
	 */
	public static synchronized HttpResponse executeGet(HttpGet httpGet) throws IOException {
		updateCookie(httpGet);
		// 设置连接超时时间
		httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 60000);
		// 设置读取超时时间
		httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 60000);
		return httpClient.execute(httpGet);
	}

	/**
	 * Same steps as executeGet but for POST; private, and reached only through postForm.
	 */
	private static synchronized HttpResponse executePost(HttpPost httpPost) throws IOException {
		updateCookie(httpPost);
		// 设置连接超时时间
		httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 60000);
		// 设置读取超时时间
		httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 60000);
		return httpClient.execute(httpPost);
	}

	/**
	 * Runs the request on the caller's client and sets that client's timeouts, but updateCookie
	 * still restores the session id into the shared httpClient store, not into client.
	 */
	public synchronized static HttpResponse executeGetWithClient(HttpGet httpGet, DefaultHttpClient client) throws IOException {
		updateCookie(httpGet);
		// 设置连接超时时间
		client.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 60000);
		// 设置读取超时时间
		client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 60000);
		return client.execute(httpGet);
	}

	/**
	 * A plain DefaultHttpClient is built only to borrow its params and scheme registry; the
	 * returned client wraps them in a ThreadSafeClientConnManager, a pooling manager that lets the
	 * one static client serve requests from several threads.
	 */
	public static DefaultHttpClient createClient() {
		DefaultHttpClient client = new DefaultHttpClient();
		ClientConnectionManager mgr = client.getConnectionManager();
		HttpParams params = client.getParams();
		client = new DefaultHttpClient(new ThreadSafeClientConnManager(params, mgr.getSchemeRegistry()), params);
		return client;
	}

	/**
	 * Last cookie string updateCookie saw; null until its first call, then replaced whenever
	 * getCookieString returns something different.
	 */
	public static String sessionCookie;

	/**
	 * Called with a request before it is sent and with null after a response is saved; only a
	 * non-null HttpRequestBase with an empty cookie store triggers the restore. The request itself
	 * is not changed: the restored cookie goes into the shared store, which the client attaches
	 * when it executes.
	 */
	private static void updateCookie(Object request) {
		String curCookie = getCookieString();
		if (request != null && request instanceof HttpRequestBase && (curCookie == null || curCookie.length() == 0)) {
			String sessionId = UserApp.getApp().getCookie("WEEXUN_HTTP_COOKIES");
			if (sessionId != null) {
				BasicClientCookie cookie = new BasicClientCookie("JSESSIONID", sessionId);
				cookie.setVersion(0);
				String baseUrl = WeiXunHelper.getBaseUrl();
				String sHost = baseUrl.substring(baseUrl.indexOf("//") + 2);
				int pp = sHost.indexOf(":");
				if (pp > 0)
					sHost = sHost.substring(0, pp);
				pp = sHost.indexOf("/");
				if (pp > 0)
					sHost = sHost.substring(0, pp);
				cookie.setDomain(sHost);
				cookie.setPath("/");
				httpClient.getCookieStore().addCookie(cookie);
				curCookie = "JSESSIONID=" + sessionId;
				UserApp.logInfo("Cookie lost, reload from pref: " + sHost);
			} else
				UserApp.logInfo("Cookie lost, reload not found");
		}
		// Within this class sessionCookie is read only here, so this step just records and logs
		// the current cookie string.
		if (null == sessionCookie) {
			sessionCookie = curCookie;
			UserApp.logInfo("Cookie inited");
		} else if (!sessionCookie.equals(curCookie)) {
			UserApp.logInfo("Cookie changed from previous value");
			UserApp.logInfo("Cookie changed to new value");
			sessionCookie = curCookie;
		}
	}

	private static void saveCookies(HttpResponse response) {
		String sessionId = null;
		Header[] newHds = response.getHeaders("Set-Cookie");
		if (newHds != null && newHds.length > 0) {
			String sNewCookie = "";
			// Header values are joined with ";" so several Set-Cookie headers become one
			// searchable string.
			for (Header ch : newHds)
				sNewCookie += ch.getValue() + ";";
			UserApp.logInfo("Set-Cookie received");
			// 获取jssesionId
			int i = sNewCookie.indexOf("JSESSIONID=");
			if (i >= 0) {
				// Example: "JSESSIONID=abc; Path=/" becomes "JSESSIONID=abc; Path=/;", the text
				// after the 11-character "JSESSIONID=" is "abc; Path=/;", and cutting at the first
				// ";" leaves "abc"; the "," cut covers several cookies folded into one header
				// value.
				sessionId = sNewCookie.substring(i + 11);
				i = sessionId.indexOf(";");
				if (i > 0) {
					sessionId = sessionId.substring(0, i);
				}
				i = sessionId.indexOf(",");
				if (i > 0) {
					sessionId = sessionId.substring(0, i);
				}
			}
		}
		// A missing or empty id leaves app storage untouched, so a response without JSESSIONID
		// keeps the previous session.
		if (null != sessionId && sessionId.length() > 0) {
			UserApp.getApp().setCookie("WEEXUN_HTTP_COOKIES", sessionId);
			UserApp.getApp().setCookie("sessionId", sessionId);
			UserApp.logInfo("Saved JessionId");
		}
		// A null request skips the restore branch and only refreshes sessionCookie from the store,
		// which the client has already updated from this response's Set-Cookie headers.
		updateCookie(null);
		UserApp.logInfo("url done");
	}

	/**
	 * 获取Cookies
	 */
	public static String getCookieString() {
		// Builds "name=value;" for each stored cookie, e.g. two cookies give
		// "JSESSIONID=abc;lang=zh;"; an empty store returns "", which the callers treat as having
		// no session.
		List<Cookie> cookies = httpClient.getCookieStore().getCookies();
		String cookieString = "";
		for (int i = 0; i < cookies.size(); i++) {
			cookieString += cookies.get(i).getName() + "=" + cookies.get(i).getValue() + ";";
		}
		return cookieString;
	}

	public static synchronized String getWithParams(String url, Map<String, Object> data, String urlEncoding)
			throws UnsupportedEncodingException {
		// Adds dataType=json to the caller's own map, so the map comes back changed.
		if (data != null)
			data.put("dataType", "json");
		StringBuilder sb_url = new StringBuilder(url);
		sb_url.append('?');
		if (data != null) {
			for (Map.Entry<String, Object> entry : data.entrySet()) // 遍历map集合
			{
				if (entry.getValue() == null)
					continue;
				sb_url.append(entry.getKey()).append('=')
						.append(URLEncoder.encode(entry.getValue().toString(), urlEncoding)).append('&');
			}
		}
		// Drops the last character, which is the trailing "&" after the final pair, or the "?"
		// itself when data is null or every value is null; e.g. {id=5} yields
		// "url?id=5&dataType=json", with pair order following the map's iteration.
		sb_url.deleteCharAt(sb_url.length() - 1);
		// 响应，请求状态
		try {
			String fullUrl = sb_url.toString();
			HttpGet request = new HttpGet(fullUrl);
			System.out.println("net url: " + fullUrl);
			request.setHeader("Ajax-Request", "ajax");
			HttpResponse response = executeGet(request);
			// Cookies are saved on every status so a new session id is kept even from an error
			// response; a non-200 body is consumed to release the pooled connection, and the
			// method falls through to the error string.
			if (response.getStatusLine().getStatusCode() == 200) { // 判断服务器响应状态
				saveCookies(response);
				String abc = EntityUtils.toString(response.getEntity(), "UTF-8");
				System.out.println(abc);
				return abc;
			} else {
				saveCookies(response);
				if (response.getEntity() != null)
					response.getEntity().consumeContent();
			}
		} catch (Exception e) {
			// Failures after the URL is built, network or parsing alike, give the same error
			// string as a non-200 reply, so callers can only tell them from a server body by
			// comparing text.
			UserApp.logInfo("http error: " + sb_url.toString());
			e.printStackTrace();
			return MyApp.getApp().getString(R.string.error_msg17);
		}
		return MyApp.getApp().getString(R.string.error_msg17);
	}

	/**
	 * Null values are skipped as in getWithParams; pairs are form-encoded with urlEncoding, while
	 * the reply is always read as UTF-8.
	 */
	public static synchronized String postForm(String url, Map<String, Object> params, String urlEncoding) {
		if (params != null)
			params.put("dataType", "json");
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		if (params != null && !params.isEmpty()) {
			for (Map.Entry<String, Object> entry : params.entrySet()) // 遍历map集合
			{
				if (entry.getValue() == null)
					continue;
				list.add(new BasicNameValuePair(entry.getKey(), entry.getValue().toString()));
			}
		}

		UrlEncodedFormEntity urlEntity;
		try {
			urlEntity = new UrlEncodedFormEntity(list, urlEncoding);
			HttpPost httppost = new HttpPost(url);
			httppost.setEntity(urlEntity);

			UserApp.logInfo(httppost.getURI().toString());
			// 请求头信息设定
			httppost.setHeader("Ajax-Request", "ajax-request");
			HttpResponse response = executePost(httppost);
			if (response.getStatusLine().getStatusCode() == 200) { // 判断服务器响应状态
				saveCookies(response);
				String abc = EntityUtils.toString(response.getEntity(), "UTF-8");
				return abc;
			} else {
				saveCookies(response);
				if (response.getEntity() != null)
					response.getEntity().consumeContent();
			}
		} catch (Exception e) {
			UserApp.logInfo("http error: " + url);
			e.printStackTrace();
			return MyApp.getApp().getString(R.string.error_msg17);
		}

		return MyApp.getApp().getString(R.string.error_msg17);
	}

	/**
	 * Each text field is written as "--BOUNDARY\r\n", three header lines, a blank line, the value
	 * and "\r\n"; file parts follow with their own headers and bytes, and "--BOUNDARY--\r\n"
	 * closes the body. Only MalformedURLException escapes; other failures give the error string.
	 */
	public static synchronized String postFile(String url, Map<String, Object> data, Map<String, Object> files) throws MalformedURLException {
		UserApp.logInfo("url post file: " + url);
		if (data != null)
			data.put("dataType", "json");
		// A random UUID boundary makes a clash with the payload bytes unlikely.
		final String BOUNDARY = UUID.randomUUID().toString(); // 边界标识 随机生成
		String PREFIX = "--";
		final String LINE_END = "\r\n";
		String CONTENT_TYPE = "multipart/form-data"; // 内容类型
		URL urlx = new URL(url);
		HttpURLConnection conn = null;

		String result;

		InputStream is;
		try {
			// With a null request nothing is restored into the store, so when the store is empty
			// the Cookie header below is built from app storage directly.
			updateCookie(null);
			conn = (HttpURLConnection) urlx.openConnection();
			conn.setConnectTimeout(60000);// 连接超时为60秒
			conn.setReadTimeout(60000);// 响应超时为60秒
			conn.setDoInput(true); // 允许输入
			conn.setDoOutput(true); // 允许输出
			conn.setUseCaches(false); // 不允许使用缓存
			conn.setRequestMethod("POST");
			conn.setRequestProperty("connection", "keep-alive");
			conn.setRequestProperty("Charsert", "UTF-8");
			conn.setRequestProperty("Content-Type", CONTENT_TYPE + ";boundary=" + BOUNDARY);
			String sessionId = getCookieString();
			if (null == sessionId || sessionId.length() == 0) {
				sessionId = "JSESSIONID=" + UserApp.getApp().getCookie("WEEXUN_HTTP_COOKIES");
				UserApp.logInfo("postFile get cookie from app");
			}
			UserApp.logInfo("postFile sessionId set");
			conn.setRequestProperty("Cookie", sessionId);
			UserApp.logInfo("postFile conn: " + conn.toString());

			// 首先组拼文本类型的参数
			DataOutputStream outStream = new DataOutputStream(conn.getOutputStream());
			if (data != null) {
				StringBuilder sb = new StringBuilder();
				for (Map.Entry<String, Object> entry : data.entrySet()) {
					sb.append(PREFIX);
					sb.append(BOUNDARY);
					sb.append(LINE_END);
					sb.append("Content-Disposition: form-data; name=\"" + entry.getKey() + "\"" + LINE_END);
					sb.append("Content-Type: text/plain; charset=" + "UTF-8" + LINE_END);
					sb.append("Content-Transfer-Encoding: 8bit" + LINE_END);
					sb.append(LINE_END);
					// Values are cast to String, so a non-String value throws ClassCastException,
					// which the catch below turns into the error string.
					sb.append((String) entry.getValue());
					sb.append(LINE_END);
				}
				outStream.write(sb.toString().getBytes());
			}

			// 发送文件数据
			if (files != null) {
				for (Map.Entry<String, Object> file : files.entrySet()) {
					StringBuilder sb1 = new StringBuilder();
					sb1.append(PREFIX);
					sb1.append(BOUNDARY);
					sb1.append(LINE_END);
					// Every file part uses the field name "file" and takes the map key as its
					// filename.
					sb1.append("Content-Disposition: form-data; name=\"file\"; filename=\"" + file.getKey() + "\"" + LINE_END);
					sb1.append("Content-Type: application/octet-stream; charset=" + "UTF-8" + LINE_END);
					sb1.append(LINE_END);
					outStream.write(sb1.toString().getBytes());
					UserApp.logInfo("postFile 前面: " + sb1.toString());
					InputStream isx = null;
					// A File is opened here and an InputStream is used as given; either is closed
					// after copying. Any other value type gets the part header with no body and no
					// closing line break.
					if (file.getValue() instanceof File)
						isx = new FileInputStream((File) file.getValue());
					else if (file.getValue() instanceof InputStream)
						isx = (InputStream) file.getValue();
					if (isx != null) {
						byte[] buffer = new byte[1024];
						int len = 0;
						try {
							while ((len = isx.read(buffer)) != -1) {
								outStream.write(buffer, 0, len);
							}
						} finally {
							isx.close();
						}
						outStream.write(LINE_END.getBytes());
						UserApp.logInfo("postFile 提交文件流后: " + LINE_END);
					}
				}
			}

			// 请求结束标志
			byte[] end_data = (PREFIX + BOUNDARY + PREFIX + LINE_END).getBytes();
			outStream.write(end_data);
			outStream.flush();
			UserApp.logInfo("postFile 请求结束的标识: " + new String(end_data, "UTF-8"));
			// 得到响应码
			int res = conn.getResponseCode();
			UserApp.logInfo("postFile: " + res);
			if (res == 200) {
				is = conn.getInputStream();
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				int len2 = 0;
				byte buffer2[] = new byte[8192];
				while ((len2 = is.read(buffer2)) != -1) {
					baos.write(buffer2, 0, len2);
				}

				byte[] data1 = baos.toByteArray();
				result = new String(data1, "UTF-8");
				UserApp.logInfo("postFile 返回结果: " + result);
			} else {
				result = MyApp.getApp().getString(R.string.error_msg17);
			}
			// The output stream is closed here only on the success path; the catch below
			// disconnects when the connection object was created.
			outStream.close();
			conn.disconnect();
		} catch (Exception e) {
			UserApp.logInfo("http error: " + url);
			e.printStackTrace();
			result = MyApp.getApp().getString(R.string.error_msg17);
			if (conn != null)
				conn.disconnect();
		}
		return result;
	}
}
