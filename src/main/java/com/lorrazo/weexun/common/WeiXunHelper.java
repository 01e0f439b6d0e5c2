/*
 * Connects the app's screens to the server and to its local caches, as one static helper. Most
 * request methods first call loginAndCheck when MyApp reports no login. They then send a parameter
 * map through HttpHelper to an endpoint under baseUrl, treat a reply equal to errorText as a
 * failed request, and otherwise pass the reply through feedBackParser to a FeedBack parse method.
 * Fetched data goes to two caches. One holds MyApp's in-memory lists and raw JSON strings under
 * names such as "all_data"; refreshCache and loadCache copy these to and from WeexunDataStore
 * under the current user name. The other holds per-owner info records keyed by an MD5 of baseUrl
 * plus a label. Draft posts, commit fields and account photos live in SharedPreferences, and
 * setBaseUrl must run before requests or cache keys, because both are built from baseUrl.
 */
package com.lorrazo.weexun.common;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import cn.jpush.android.api.JPushInterface;

import com.lorrazo.app.main.MyApp;
import com.lorrazo.ba.net.DataConverter;
import com.lorrazo.ba.net.UserApp;
import com.lorrazo.ba.util.ArrayMap;
import com.lorrazo.ba.util.CryptoUtil;
import com.lorrazo.ct.datatype.CtData;
import com.lorrazo.weexun.R;
import com.lorrazo.weexun.datatype.ApiResponse;
import com.lorrazo.weexun.datatype.Attach;
import com.lorrazo.weexun.datatype.FeedBack;
import com.lorrazo.weexun.datatype.IndexedMap;
import com.lorrazo.weexun.datatype.Job;
import com.lorrazo.weexun.datatype.ListItemData;
import com.lorrazo.weexun.datatype.Operators;
import com.lorrazo.weexun.datatype.Praise;
import com.lorrazo.weexun.datatype.Reply;
import com.lorrazo.weexun.datatype.ReplyInf;
import com.lorrazo.weexun.datatype.Rules;
import com.lorrazo.weexun.datatype.Talk;
import com.lorrazo.weexun.datatype.Topics;
import com.lorrazo.weexun.datatype.UserPermission;
import com.lorrazo.weexun.datatype.ValueHolder;
import com.lorrazo.weexun.datatype.Values;
import com.lorrazo.weexun.datatype.Voice;
import com.lorrazo.weexun.fetch.CookieSyncTask;
import com.lorrazo.weexun.fetch.HttpHelper;
import com.lorrazo.weexun.ui.MainActivity;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class WeiXunHelper {
	/**
	 * Root of every server URL built here and part of every info-cache key. It stays empty until
	 * setBaseUrl is called.
	 */
	private static String baseUrl = "";

	/**
	 * Created on first use by getCacheStore from the application context, so MyApp must already be
	 * initialised when the first cache call happens.
	 */
	private static WeexunDataStore cacheStore = null;
	/**
	 * Only read and written through getCommitSign and setCommitSign.
	 */
	private static String commitSign = "";

	private static ApiResponse loginParser = new ApiResponse();

	/**
	 * One parser instance shared by every request method. Each reply goes through its loadFeedBack
	 * to become a JSONObject before a static FeedBack method extracts the result.
	 */
	private static FeedBack feedBackParser = new FeedBack();

	/**
	 * Resolved once when the class loads. Request methods compare HttpHelper's reply with this
	 * text and skip parsing when they match.
	 */
	private static String errorText = MyApp.getInstance().getString(R.string.error_msg17);
	/**
	 * Reused by getAccessToken: the raw reply is set into it and the token is read back out.
	 */
	private static ValueHolder tokenParser = new ValueHolder();

	public static synchronized Object loadCachedInfo(int param, String url) {
		String key = CryptoUtil.md5((baseUrl + url).getBytes());
		Object data;
		if (!getCacheStore().isInfoMissing(param, key)) {
			data = getCacheStore().loadInfo(param, key);
		} else {
			data = null;
		}
		return data == null ? null : data;
	}

	/**
	 * Inserts when the store has no record for (param, key) and updates otherwise, so repeated
	 * saves overwrite one record instead of adding rows. Because the method is synchronized, a
	 * concurrent save through this class cannot slip in between the check and the write.
	 */
	public static synchronized void saveCachedInfo(int param, String url, Object data) {
		String key = CryptoUtil.md5((baseUrl + url).getBytes());

		if (getCacheStore().isInfoMissing(param, key)) {
			getCacheStore().insertInfo(param, key, data);
		} else {
			getCacheStore().updateInfo(param, key, data);
		}
	}

	/**
	 * Falls back to the current time when no record exists, so a missing record reads as just
	 * cached. A stored time that is not a decimal number makes Long.parseLong throw.
	 */
	public static synchronized Long getCachedInfoTime(int param, String url) {
		Long time = System.currentTimeMillis();
		String data = null;
		String key = CryptoUtil.md5((baseUrl + url).getBytes());
		if (!getCacheStore().isInfoMissing(param, key)) {
			data = getCacheStore().getInfoTime(param, key);
		}
		return data != null ? Long.valueOf(Long.parseLong(data)) : time;
	}

	/**
	 * Scans from the end and returns the last non-null element. The lists are padded with trailing
	 * nulls by padList and fillEmptyItems, so the last real item is not simply the last element.
	 * Example: [a, b, null, null] gives b. A null list, an empty list or an all-null list gives
	 * null, and elements must be Talk objects or the cast throws.
	 */
	public static Talk getLastTalk(List all) {
		Talk talk = null;
		if (all != null) {
			for (int i = all.size() - 1; i >= 0; i--) {
				talk = (Talk) all.get(i);
				if (talk != null) {
					return talk;
				}
			}
			return talk;
		}
		return talk;
	}

	/**
	 * Walks backward to the last Talk that carries a job object, skipping null entries and talks
	 * without a job. Unlike getLastTalk, a null list is not checked here.
	 */
	public static Job getLastJob(List all) {
		Job job;
		for (int i = all.size() - 1; i >= 0; i--) {
			Talk talk = (Talk) all.get(i);
			if (talk != null && talk.getJobObject() != null) {
				job = talk.getJobObject();
				return job;
			}
		}
		job = null;
		return job;
	}

	/**
	 * Reverse scan like getLastTalk. If every entry is null, item ends holding the last null read,
	 * so the method returns null. It also returns null for an empty list.
	 */
	public static Rules getLastRules(List all) {
		int i = all.size() - 1;
		Rules item = null;
		for (; i >= 0; i--) {
			item = (Rules) all.get(i);
			if (item != null) {
				break;
			}
		}
		return item;
	}

	/**
	 * Saves a draft post so that isSameAsSavedPost can later compare against it. Each known key is
	 * stored as its toString value, or as null, which with SharedPreferences.Editor removes that
	 * key. Any exception is printed and skipped, and since commit is the last step, nothing is
	 * written in that case.
	 */
	public static void savePostCache(Map map) {
		Object info;
		SharedPreferences sp = MyApp.getInstance().getApplicationContext()
				.getSharedPreferences("post_info", Context.MODE_PRIVATE);
		try {

			SharedPreferences.Editor editor = sp.edit();
			if (map.get("t") != null) {
				info = map.get("t");
				editor.putString("t", info.toString());

			} else {

				editor.putString("t", null);
			}

			if (map.get("r") != null) {
				info = map.get("r");
				editor.putString("r", info.toString());

			} else {
				editor.putString("r", null);
			}

			if (map.get("s") != null) {
				info = map.get("s");
				editor.putString("s", info.toString());

			} else {
				editor.putString("s", null);
			}

			// The three location keys are saved as a group keyed on "address". When "address" is
			// present, "parallels" and "warp" must be present too, or toString throws and the
			// whole draft is skipped.
			if (map.get("address") != null) {
				editor.putString("address", map.get("address").toString());
				editor.putString("parallels", map.get("parallels").toString());
				editor.putString("warp", map.get("warp").toString());
			} else {
				editor.putString("address", null);
				editor.putString("parallels", null);
				editor.putString("warp", null);
			}

			if (map.get("f") != null) {
				editor.putString("f", map.get("f").toString());
			} else {
				editor.putString("f", null);
			}
			if (map.get("pic") != null) {
				editor.putString("pic", map.get("pic").toString());
			} else {
				editor.putString("pic", null);
			}
			if (map.get("pkgs") != null) {
				editor.putString("pkgs", map.get("pkgs").toString());
			} else {
				editor.putString("pkgs", null);
			}
			if (map.get("type") != null) {
				editor.putString("type", map.get("type").toString());
			} else {
				editor.putString("type", null);
			}
			if (map.get("pId") != null) {
				editor.putString("pId", map.get("pId").toString());
			} else {
				editor.putString("pId", null);
			}
			if (map.get("post_param") != null) {
				editor.putString("post_param", map.get("post_param").toString());
			} else {
				editor.putString("post_param", null);
			}
			if (map.get("content") != null) {
				editor.putString("content", map.get("content").toString());
			} else {
				editor.putString("content", null);
			}
			// commit writes synchronously, so the draft is on disk before the method returns.
			editor.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public static String getCommitSign() {
		return commitSign;
	}

	public static void setCommitSign(String commitSign) {
		WeiXunHelper.commitSign = commitSign;
	}

	/** Pads the list with null entries up to 20 items. */
	public static void fillEmptyItems(List list) {
		int nCount = list.size();
		// The bound uses the size captured before the loop, so the growing list does not change
		// it. A list of 13 gets 7 nulls; a list of 20 or more gets none, because the bound is zero
		// or negative.
		for (int i = 0; i < (20 - nCount); i++) {
			list.add(null);
		}
	}

	/**
	 * Puts the new item first so it appears at the top, writes the list back and persists it
	 * through refreshCache. Nothing happens when no in-memory list exists for url or item is null.
	 */
	public static void addToCacheList(String url, Talk item) {
		List list = MyApp.getCacheList(url);
		if (list != null && item != null) {
			list.add(0, item);
			MyApp.putCacheList(url, list);
			refreshCache(url);
		}
	}

	/**
	 * Replaces the first cached talk with the same id, skipping null padding, then persists. When
	 * no id matches, the cache is left untouched and not rewritten.
	 */
	public static void updateInCacheList(String url, Talk item) {
		List list = MyApp.getCacheList(url);
		if (list != null && item != null) {
			for (int i = 0; i < list.size(); i++) {
				if (list.get(i) != null) {
					if (((Talk) list.get(i)).getId() == item.getId()) {
						list.set(i, item);
						MyApp.putCacheList(url, list);
						refreshCache(url);
						break;

					}

				} else {
					continue;
				}

			}

		}
	}

	/**
	 * Finds the cached talk whose id equals collectId and replaces its praise items with list,
	 * creating a Praise when the talk has none. The talk is changed in place, written back and
	 * persisted. It is returned, or null when no list is cached or no id matches.
	 */
	public static Talk updatePraise(String url, int collectId, List list) {
		Talk result = null;
		List cachedTalks = MyApp.getCacheList(url);
		if (cachedTalks != null) {
			for (int i = 0; i < cachedTalks.size(); i++) {
				if (cachedTalks.get(i) != null) {
					if (((Talk) cachedTalks.get(i)).getId() == collectId) {

						Talk tk = (Talk) cachedTalks.get(i);

						Praise p = tk.getPraise();

						if (p != null) {
							p.setItems(list);

						} else {
							p = new Praise();
							p.setItems(list);
							tk.setPraise(p);

						}

						cachedTalks.set(i, tk);
						MyApp.putCacheList(url, cachedTalks);
						refreshCache(url);
						result = tk;
						break;
					}

				} else {
					continue;
				}

			}

		}

		return result;

	}

	public static void padList(List all, int default_pagesize) {
		int nCount = all.size();
		// Same padding as fillEmptyItems but up to the caller's page size: 7 items with a page
		// size of 10 gain 3 nulls.
		for (int i = 0; i < default_pagesize - nCount; i++)
			all.add(null);
	}

	/**
	 * Turns the map sent when posting into a Talk for local display. Nick, timestamp, source and
	 * photo come from the current user and clock rather than from the map. The full map is kept
	 * through setPostParamsMap. A null map returns null, although setFromParent has already run on
	 * the discarded object.
	 */
	public static Talk buildTalk(Map map, int arg)
	{
		Talk item = new Talk();
		item.setFromParent(arg);
		if (map == null)
		{
			item = null;

		}
		else
		{
			Object info;
			if (map.get("post_param") != null) {
				info = map.get("post_param");
				item.setPostType(DataConverter.toInt(info));
			}

			item.setNick(MyApp.getInstance().getRealName());

			if (map.get("content") != null)
				item.setContent(map.get("content").toString());


			if (map.get("ruleName") != null)
				item.setRuleName(map.get("ruleName").toString());


			if (map.get("ruleType") != null)
				item.setRuleType(map.get("ruleType").toString());


			if (map.get("s") != null)
				item.setPublishRule(map.get("s").toString());


			if (map.get("ruleId") != null)
				item.setRuleId(map.get("ruleId").toString());


			String hiddenValues = "";
			String hiddenSearch = "";
			// "atValue" holds comma-separated names, and each becomes a Values entry of type 7
			// sharing the single "uid" string as its search value. "uid" must be present whenever
			// "atValue" is. Example: "a,b" gives two entries. An empty "atValue" still gives one
			// entry with an empty name, because split returns [""].
			if (map.get("atValue") != null) {
				hiddenValues = map.get("atValue").toString();
				hiddenSearch = map.get("uid").toString();
				String[] array = hiddenValues.split(",");
				if (array != null && array.length > 0) {
					List valueList = new ArrayList();
					for (int i = 0; i < array.length; i++) {
						Values v = new Values();
						v.setStrValue(array[i]);
						v.setType(7);
						v.setSearchValue(hiddenSearch);
						valueList.add(v);
					}
					item.setValues(valueList);
				}

			}

			if (map.get("address") != null)
				item.setAddress(map.get("address").toString());


			if (map.get("parallels") != null)
				item.setLatitude(map.get("parallels").toString());


			if (map.get("warp") != null)
				item.setLontitude(map.get("warp").toString());


			if (map.get("post_imagefile") != null) {
				info = map.get("post_imagefile");
				item.setImageFile((ArrayMap) info);
			}
			if (map.get("post_imagefile_names") != null) {
				info = map.get("post_imagefile_names");
				item.setImageFilenames((List) info);
			}

			// Copies the filename list into the String array used by setImage, so every element
			// must be a String.
			if ((item.getImageFilenames() != null) &&
					(item.getImageFilenames().size() > 0)) {
				String[] array = new String[item.getImageFilenames().size()];
				for (int i = 0; i < item.getImageFilenames().size(); i++) {
					array[i] = ((String) item.getImageFilenames().get(i)).toString();
				}
				item.setImage(array);
			}

			if (map.get("post_voicefile") != null) {
				info = map.get("post_voicefile");

				item.setVoiceFile((ArrayMap) info);
			}

			if (map.get("post_voicefile_names") != null) {
				info = map.get("post_voicefile_names");
				item.setVoiceFileNames((List) info);
			}

			if (map.get("post_voicefile_times") != null) {
				info = map.get("post_voicefile_times");
				item.setVoiceFileTimes((List) info);
			}

			// When image files are attached, two threads are started on the same file map and name
			// list. buildTalk returns without waiting for either.
			if ((item.getImageFile() != null) &&
					(item.getImageFile().size() > 0)) {
				List filenames = item.getImageFilenames();
				ArrayMap file = item.getImageFile();
				Thread thread = new Thread(new ImageCopyTask(file, filenames));
				thread.start();

				Thread thread2 = new Thread(new CacheCopyTask(file, filenames));
				thread2.start();
			}

			// Builds one Voice per voice-file entry and reads names and durations by the same
			// index, so both lists must be at least as long as the voice-file map. The new and old
			// names are set to the same value.
			if ((item.getVoiceFile() != null) &&
					(item.getVoiceFile().size() > 0)) {
				List voices = new ArrayList();

				for (int i = 0; i < item.getVoiceFile().size(); i++) {
					Voice voice = new Voice();
					voice.setNewName((String) item.getVoiceFileNames().get(i));
					voice.setOldName((String) item.getVoiceFileNames().get(i));
					voice.setTime(DataConverter.toInt(item.getVoiceFileTimes().get(i)));
					voices.add(voice);
				}

				item.setVoices(voices);
			}

			if (map.get("post_attachfile") != null) {
				info = map.get("post_attachfile");
				item.setAttachFile((ArrayMap) info);
			}
			if (map.get("post_attachfile_names") != null) {
				info = map.get("post_attachfile_names");
				item.setAttachFileNames((List) info);
			}

			// One Attach per attach-file entry, named by index from the names list, which must
			// therefore be at least as long as the map.
			if ((item.getAttachFile() != null) &&
					(item.getAttachFile().size() > 0)) {
				List attaches = new ArrayList();

				for (int i = 0; i < item.getAttachFile().size(); i++) {
					Attach attach = new Attach();
					attach.setName((String) item.getAttachFileNames().get(i));
					attaches.add(attach);
				}

				item.setAttaches(attaches);
			}

			// Stored in seconds, not milliseconds.
			item.setTimeStamp(System.currentTimeMillis() / 1000L);
			item.setFrom("Android");

			item.setPic(MyApp.getInstance().getUserInfo("USERPHOTO"));

			item.setPostParamsMap(map);
		}
		return item;
	}

	/**
	 * Copies a Talk field by field into a ReplyInf. The relay id becomes the cite id, and the
	 * source talk is carried over. toTalk copies the same fields back, so a field added to one
	 * must be added to the other.
	 */
	public static ReplyInf toReplyInf(Talk talk)
	{
		ReplyInf item = new ReplyInf();
		item.setId(talk.getId());
		item.setCiteid(talk.getRelayId());
		item.setPic(talk.getPic());
		item.setId(talk.getId());
		item.setNick(talk.getNick());
		item.setOwnerId(talk.getOwnerId());
		item.setContent(talk.getContent());
		item.setReltime(talk.getReltime());
		item.setTimestamp(talk.getTimestamp());
		item.setTime(talk.getTime());
		item.setFrom(talk.getFrom());
		item.setTemplatId(talk.getTemplatId());
		item.setRuleName(talk.getRuleName());
		item.setPcontent(talk.getPcontent());
		item.setSourceId(talk.getSourceId());
		item.setVoices(talk.getVoices());
		item.setSourceTalk(talk.getSource());
		return item;
	}

	/**
	 * Inverse of toReplyInf: the ReplyInf's relay id becomes the new Talk's cite id, and its
	 * source talk becomes the Talk's source.
	 */
	public static Talk toTalk(ReplyInf citeTalk)
	{
		Talk item = new Talk();
		item.setId(citeTalk.getId());
		item.setCiteid(citeTalk.getRelayId());
		item.setPic(citeTalk.getPic());
		item.setId(citeTalk.getId());
		item.setNick(citeTalk.getNick());
		item.setOwnerId(citeTalk.getOwnerId());
		item.setContent(citeTalk.getContent());
		item.setReltime(citeTalk.getReltime());
		item.setTimestamp(citeTalk.getTimestamp());
		item.setTime(citeTalk.getTime());
		item.setFrom(citeTalk.getFrom());
		item.setTemplatId(citeTalk.getTemplatId());
		item.setRuleName(citeTalk.getRuleName());
		item.setPcontent(citeTalk.getPcontent());
		item.setSourceId(citeTalk.getSourceId());
		item.setVoices(citeTalk.getVoices());
		item.setSource(citeTalk.getSourceTalk());
		return item;
	}

	/**
	 * Appends the reply to the talk's existing reply list, or creates a Reply holding just this
	 * item. A Reply whose item list is null gets nothing added. A null talk is returned unchanged.
	 */
	public static Talk addReply(Talk tk, ReplyInf inftoreply)
	{

		if (tk != null) {
			Reply rp = tk.getReply();

			if (rp != null) {
				List list = rp.getItems();
				if (list != null)
					list.add(inftoreply);
			} else {
				rp = new Reply();
				List list = new ArrayList();
				list.add(inftoreply);
				rp.setItems(list);
				tk.setReply(rp);

			}

		}
		return tk;
	}

	public static void removeNullItems(List all) {
		// Walks backward so removing index i never shifts an element that has not yet been
		// visited. For [a, null, null, b], indexes 2 and 1 are removed, leaving [a, b].
		for (int i = all.size() - 1; i >= 0; i--) {
			if (all.get(i) == null) {
				all.remove(i);

			} else {
				continue;
			}

		}
	}

	/**
	 * Same backward removal of nulls as removeNullItems.
	 */
	public static void removeNullEntries(List all) {
		for (int i = all.size() - 1; i >= 0; i--) {
			if (all.get(i) == null) {
				all.remove(i);

			} else {
				continue;
			}

		}
	}

	/**
	 * Logs in with the stored user name and password. The result is "1" on success, otherwise the
	 * server's errorMsg, "0", or errorText when the request itself failed. On success it records
	 * any update version, URL and description in the user info map, saves the org id, stores
	 * baseUrl as the last good server and marks the app logged in. On failure with offline mode
	 * off it always throws LoginFailedException. With offline mode on it marks the app logged out
	 * and returns errorText instead, so in that mode every failure reaches callers as errorText.
	 */
	public static String loginAndCheck() throws WeiXunHelper.LoginFailedException,
			JSONException {
		Map map = new HashMap();
		map.put("username", MyApp.getInstance().getUserName());
		map.put("password", MyApp.getInstance().getUserInfo("PASSWORD"));
		map.put("domain", "corp.example");
		map.put("isPost", 1);
		map.put("encrypt", 2);
		// Set before the request goes out, so other code can see that a login is in progress.
		MyApp.getInstance().getUserInfoMap().put("DO_LOGIN", "1");
		String result = sendLogin(map);
		String url = "";
		if (!result.equals(MyApp.getInstance().getString(R.string.error_msg17))) {
			JSONObject json = new JSONObject(result);
			if (!json.isNull("result")) {
				Boolean flag = json.getBoolean("result");
				if (flag) {
					if (!json.isNull("android_version")) {
						String version = json.getString("android_version");
						MyApp.getInstance().getUserInfoMap().put("ANDROID_VERSION", version);
					}

					if (!json.isNull("android_updateUrl")) {
						String updateUrl = json.getString("android_updateUrl");
						MyApp.getInstance().getUserInfoMap().put("ANDROID_UPDATEURL", updateUrl);

					}

					if (!json.isNull("android_description")) {
						String description = json
								.getString("android_description");
						MyApp.getInstance().getUserInfoMap().put("ANDROID_UPDATEDESC", description);

					}

					// Saved together with the top-level "id", which optInt reads as 0 when absent.
					if (!json.isNull("orgid")) {
						ContentUtils.saveOrgId(json.optInt("id"), json.getString("orgid"));

					}
					url = "1";

				} else {
					if (json.has("errorMsg")) {
						url = json.getString("errorMsg");

					} else {
						url = "0";

					}

				}

			} else {
				url = "0";

			}

		} else {
			url = MyApp.getInstance().getString(R.string.error_msg17);

		}
		if (url != null && url.equals("1")) {
			// Remembers which server root last accepted a login.
			UserApp.getApp().setAppParam("lastsuccessurl", baseUrl);
			MyApp.getInstance().setLoggedIn(true);


		}

		if (url == null || !url.equals("1")) {
			if (!MyApp.getInstance().getString(R.string.enable_offline)
					.equals("true")) {
				// A bare "0" has no server text, so the resource message is used instead. Any
				// other value is the server's own error text.
				if (url.equals("0")) {
					throw new WeiXunHelper.LoginFailedException(
							MyApp.getInstance().getString(R.string.error_msg6));

				} else {
					throw new WeiXunHelper.LoginFailedException(url);

				}

			} else {
				MyApp.getInstance().setLoggedIn(false);
				url = MyApp.getInstance().getString(R.string.error_msg17);
			}

		}

		return url;
	}

	/**
	 * Unlike loginAndCheck, this takes the caller's map, which sendLogin fills with device fields,
	 * and does not change the logged-in state. A reply containing "resultCode" is parsed and
	 * returned as-is, even when it reports an error. Other replies, except errorText, are parsed
	 * and throw LoginFailedException when they carry an errorMsg. Returns null for errorText.
	 */
	public static Map login(Map map) throws WeiXunHelper.LoginFailedException,
			JSONException {
		Map returnMap = null;
		MyApp.getInstance().getUserInfoMap().put("DO_LOGIN", "1");
		String result = sendLogin(map);
		UserApp.logInfo(result);
		if (result.contains("resultCode")) {
			returnMap = ApiResponse.parseResponse(result);
		} else {

			if (!result.equals(errorText)) {
				returnMap = ApiResponse.parseResponse(result);
				if (returnMap != null)
				{
					if (returnMap.containsKey("errorMsg"))
						throw new WeiXunHelper.LoginFailedException(returnMap.get("errorMsg").toString());
				}

			}

		}

		return returnMap;
	}

	/**
	 * Requests type 5 from the topic endpoint. A non-empty result is saved under the current user
	 * as "user_topics" and published through Topics.allTopics. An empty or null result leaves both
	 * untouched.
	 */
	public static List getTopics() throws WeiXunHelper.LoginFailedException,
			FeedBack.TimeOutException, JSONException, UnsupportedEncodingException {
		List items = null;
		Map params = new HashMap();
		params.put("type", 5);
		if (!MyApp.getInstance().isLoggedIn()) {
			loginAndCheck();
		}

		String httpMessage = HttpHelper.getWithParams(baseUrl + "/wx_topic.nx", params, "UTF-8");
		if (!httpMessage.equals(errorText)) {
			items = FeedBack.parseTopics(feedBackParser
					.loadFeedBack(httpMessage));

			if (items != null && items.size() > 0) {
				saveCachedInfo(MyApp.getInstance().getUserId(),
						"user_topics", items);
				Topics.allTopics = items;
			}

		}

		return items;
	}

	/**
	 * "lt" carries the list type, and "t" is 45 for type 10 and 2 otherwise. Types 0, 1, 2 and 10
	 * store both the parsed list and the raw JSON under all_data, my_data, sc_data and
	 * plintelligent_data and persist them. Other types are returned but not cached. The raw JSON
	 * is kept so that getAllDataOrFetch and getAllDataFiltered can parse it again later.
	 */
	public static List fetchListByType(int type) throws WeiXunHelper.LoginFailedException,
			FeedBack.TimeOutException, JSONException, UnsupportedEncodingException {
		List items = null;
		if (!MyApp.getInstance().isLoggedIn()) {
			loginAndCheck();
		}

		Map params = new HashMap();
		if (type == 10) {
			params.put("t", 45);

		} else {
			params.put("t", 2);

		}
		params.put("lt", type);
		String httpMessage = HttpHelper.getWithParams(baseUrl + "/wx_main.nx", params, "UTF-8");
		if (!httpMessage.equals(errorText)) {
			JSONObject json = feedBackParser.loadFeedBack(httpMessage);
			items = FeedBack.parseTalks(json);
			if (type == 0) {
				MyApp.putCacheList("all_data", items);
				MyApp.putCacheString("all_data_json", httpMessage);
				refreshCache("all_data");

			} else if (type == 1) {
				MyApp.putCacheList("my_data", items);
				MyApp.putCacheString("my_data_json", httpMessage);
				refreshCache("my_data");

			} else if (type == 2) {
				MyApp.putCacheList("sc_data", items);
				MyApp.putCacheString("sc_data_json", httpMessage);
				refreshCache("sc_data");

			} else {
				if (type == 10) {
					MyApp.putCacheList("plintelligent_data", items);
					MyApp.putCacheString("plintelligent_data_json",
							httpMessage);
					refreshCache("plintelligent_data");
				}

			}

		}

		return items;
	}

	/**
	 * Always sends t=2. Types 4, 5 and 6 update only the in-memory lists tj_data, pl_data and
	 * sx_data: no raw JSON is stored and refreshCache is not called.
	 */
	public static List fetchStatListByType(int type) throws WeiXunHelper.LoginFailedException,
			FeedBack.TimeOutException, JSONException, UnsupportedEncodingException {
		List items = null;
		if (!MyApp.getInstance().isLoggedIn()) {
			loginAndCheck();
		}

		Map params = new HashMap();
		params.put("t", 2);
		params.put("lt", type);
		String httpMessage = HttpHelper.getWithParams(baseUrl + "/wx_main.nx", params, "UTF-8");
		if (!httpMessage.equals(errorText)) {
			items = FeedBack.parseTalks(feedBackParser.loadFeedBack(httpMessage));
			if (type == 4) {
				MyApp.putCacheList("tj_data", items);
			} else if (type == 5) {
				MyApp.putCacheList("pl_data", items);
			} else if (type == 6) {
				MyApp.putCacheList("sx_data", items);
			}
		}

		return items;
	}

	/**
	 * The pending-message methods all query wfMsg.nx and differ only in the PAR_TYPE value and the
	 * FeedBack parser. This one sends 1 and parses with parseFirstItems. The login result is not
	 * checked, so a failed login only stops the call when loginAndCheck throws.
	 */
	public static List getPendingMessagesType1()
			throws WeiXunHelper.LoginFailedException, FeedBack.TimeOutException,
			JSONException, UnsupportedEncodingException {
		List items = null;
		Map params = new HashMap();
		params.put("PAR_TYPE", 1);
		if (!MyApp.getInstance().isLoggedIn()) {
			loginAndCheck();
		}

		String httpMessage = HttpHelper.getWithParams(baseUrl + "/wfMsg.nx", params, "UTF-8");
		if (!httpMessage.equals(errorText)) {
			JSONObject json = feedBackParser.loadFeedBack(httpMessage);
			items = FeedBack.parseFirstItems(json);

		}

		return items;
	}

	/**
	 * PAR_TYPE 6, parsed with parseFinishedWork.
	 */
	public static List getPendingMessagesType6()
			throws WeiXunHelper.LoginFailedException, FeedBack.TimeOutException,
			JSONException, UnsupportedEncodingException {
		List items = null;
		Map params = new HashMap();
		params.put("PAR_TYPE", 6);
		if (!MyApp.getInstance().isLoggedIn()) {
			loginAndCheck();
		}

		String httpMessage = HttpHelper.getWithParams(baseUrl + "/wfMsg.nx", params, "UTF-8");
		if (!httpMessage.equals(errorText)) {
			JSONObject json = feedBackParser.loadFeedBack(httpMessage);
			items = FeedBack.parseFinishedWork(json);

		}

		return items;
	}

	/**
	 * Uses the caller's map and adds PAR_TYPE 7 to it, so the caller's map is changed. Parsed with
	 * parseReceivers.
	 */
	public static List getPendingMessagesType7(Map params)
			throws WeiXunHelper.LoginFailedException, FeedBack.TimeOutException,
			JSONException, UnsupportedEncodingException {
		List items = null;
		params.put("PAR_TYPE", 7);
		if (!MyApp.getInstance().isLoggedIn()) {
			loginAndCheck();
		}

		String httpMessage = HttpHelper.getWithParams(baseUrl + "/wfMsg.nx", params, "UTF-8");
		if (!httpMessage.equals(errorText)) {
			JSONObject json = feedBackParser.loadFeedBack(httpMessage);
			items = FeedBack.parseReceivers(json);

		}

		return items;
	}

	/**
	 * PAR_TYPE 8, parsed with parseDubanWork.
	 */
	public static List getPendingMessagesType8()
			throws WeiXunHelper.LoginFailedException, FeedBack.TimeOutException,
			JSONException, UnsupportedEncodingException {
		List items = null;
		Map params = new HashMap();
		params.put("PAR_TYPE", 8);
		if (!MyApp.getInstance().isLoggedIn()) {
			loginAndCheck();
		}

		String httpMessage = HttpHelper.getWithParams(baseUrl + "/wfMsg.nx", params, "UTF-8");
		if (!httpMessage.equals(errorText)) {
			JSONObject json = feedBackParser.loadFeedBack(httpMessage);
			items = FeedBack.parseDubanWork(json);

		}

		return items;
	}

	/**
	 * The other-message methods query otherMsg.nx. PAR_TYPE 3 here is parsed as email items.
	 */
	public static List getOtherMessagesType3() throws WeiXunHelper.LoginFailedException,
			FeedBack.TimeOutException, JSONException, UnsupportedEncodingException {
		List items = null;
		Map map = new HashMap();
		map.put("PAR_TYPE", 3);
		if (!MyApp.getInstance().isLoggedIn()) {
			loginAndCheck();
		}

		String httpMessage = HttpHelper.getWithParams(baseUrl + "/otherMsg.nx", map, "UTF-8");
		if (!httpMessage.equals(errorText)) {
			JSONObject json = feedBackParser.loadFeedBack(httpMessage);
			items = FeedBack.parseEmailItems(json);
		}

		return items;
	}

	/**
	 * PAR_TYPE 1 on otherMsg.nx, parsed as notice items.
	 */
	public static List getOtherMessagesType1() throws WeiXunHelper.LoginFailedException,
			FeedBack.TimeOutException, JSONException, UnsupportedEncodingException {
		List items = null;
		Map map = new HashMap();
		map.put("PAR_TYPE", 1);
		if (!MyApp.getInstance().isLoggedIn()) {
			loginAndCheck();
		}

		String httpMessage = HttpHelper.getWithParams(baseUrl + "/otherMsg.nx", map, "UTF-8");
		if (!httpMessage.equals(errorText)) {
			JSONObject json = feedBackParser.loadFeedBack(httpMessage);
			items = FeedBack.parseNoticeItems(json);
		}
		return items;
	}

	/**
	 * POSTs the caller's form to wfMsg.nx and parses the result flag. The other two map variants
	 * send the same request and differ only in the parser.
	 */
	public static Map getOtherMessagesMap(Map map)
			throws WeiXunHelper.LoginFailedException, FeedBack.TimeOutException,
			JSONException {
		Map returnMap = null;

		if (!MyApp.getInstance().isLoggedIn()) {
			loginAndCheck();
		}

		String httpMessage = HttpHelper.postForm(baseUrl + "/wfMsg.nx",
				map, "UTF-8");
		if (!httpMessage.equals(errorText)) {
			JSONObject json = feedBackParser.loadFeedBack(httpMessage);
			returnMap = FeedBack.parseResultFlag(json);

		}

		return returnMap;
	}

	/**
	 * Same request as getOtherMessagesMap, parsed with parseResultStatus.
	 */
	public static Map getOtherMessagesMap2(Map map)
			throws WeiXunHelper.LoginFailedException, FeedBack.TimeOutException,
			JSONException {
		Map returnMap = null;

		if (!MyApp.getInstance().isLoggedIn()) {
			loginAndCheck();
		}

		String httpMessage = HttpHelper.postForm(baseUrl + "/wfMsg.nx",
				map, "UTF-8");
		if (!httpMessage.equals(errorText)) {
			JSONObject json = feedBackParser.loadFeedBack(httpMessage);
			returnMap = FeedBack.parseResultStatus(json);

		}

		return returnMap;
	}

	/**
	 * Same request, parsed with parseSuccessMap.
	 */
	public static Map getOtherMessagesMap3(Map map)
			throws WeiXunHelper.LoginFailedException, FeedBack.TimeOutException,
			JSONException {
		Map returnMap = null;

		if (!MyApp.getInstance().isLoggedIn()) {
			loginAndCheck();
		}

		String httpMessage = HttpHelper.postForm(baseUrl + "/wfMsg.nx",
				map, "UTF-8");
		if (!httpMessage.equals(errorText)) {
			JSONObject json = feedBackParser.loadFeedBack(httpMessage);
			returnMap = FeedBack.parseSuccessMap(json);

		}

		return returnMap;
	}

	/**
	 * PAR_TYPE 2 on wfMsg.nx, parsed as to-do items.
	 */
	public static List getPendingMessagesType2() throws WeiXunHelper.LoginFailedException,
			FeedBack.TimeOutException, JSONException, UnsupportedEncodingException {
		List items = null;
		Map map = new HashMap();
		map.put("PAR_TYPE", 2);
		if (!MyApp.getInstance().isLoggedIn()) {
			loginAndCheck();
		}

		String httpMessage = HttpHelper.getWithParams(baseUrl + "/wfMsg.nx", map, "UTF-8");
		if (!httpMessage.equals(errorText)) {
			JSONObject json = feedBackParser.loadFeedBack(httpMessage);
			items = FeedBack.parseTodoItems(json);
		}

		return items;
	}

	/**
	 * PAR_TYPE 2 on otherMsg.nx, parsed as contacts.
	 */
	public static List getOtherMessagesType2() throws WeiXunHelper.LoginFailedException,
			FeedBack.TimeOutException, JSONException, UnsupportedEncodingException {
		List items = null;
		Map map = new HashMap();
		map.put("PAR_TYPE", 2);
		if (!MyApp.getInstance().isLoggedIn()) {
			loginAndCheck();
		}

		String httpMessage = HttpHelper.getWithParams(baseUrl + "/otherMsg.nx", map, "UTF-8");
		if (!httpMessage.equals(errorText)) {
			JSONObject json = feedBackParser.loadFeedBack(httpMessage);
			items = FeedBack.parseContactItems(json);
		}
		return items;
	}

	/**
	 * Unlike the methods above, this guard checks the login result. When the login returns "0" or
	 * errorText, the method returns null without sending the request, and a thrown
	 * LoginFailedException still propagates. Many methods below repeat this guard. Here the form
	 * is POSTed and parsed for operators and orgs.
	 */
	public static Map getMainMapSimple2(Map map)
			throws WeiXunHelper.LoginFailedException, FeedBack.TimeOutException,
			JSONException {
		Map returnMap = null;

		if (!MyApp.getInstance().isLoggedIn()) {
			String result = loginAndCheck();
			if (result.equals("0")) {
				return returnMap;
			} else if (result.equals(errorText))
				return returnMap;
		}

		String httpMessage = HttpHelper.postForm(baseUrl + "/wx_main.nx", map, "UTF-8");

		if (!httpMessage.equals(errorText)) {
			JSONObject json = feedBackParser.loadFeedBack(httpMessage);
			returnMap = FeedBack.parseOperatorsAndOrgs(json);
		}
		return returnMap;
	}

	/**
	 * Same guard and POST as getMainMapSimple2, parsed with parseMsgResult.
	 */
	public static Map getMainMapSimple(Map map)
			throws WeiXunHelper.LoginFailedException, FeedBack.TimeOutException,
			JSONException {
		Map returnMap = null;

		if (!MyApp.getInstance().isLoggedIn()) {
			String result = loginAndCheck();
			if (result.equals("0")) {
				return returnMap;
			} else if (result.equals(errorText))
				return returnMap;
		}

		String httpMessage = HttpHelper.postForm(baseUrl + "/wx_main.nx", map, "UTF-8");

		if (!httpMessage.equals(errorText)) {
			JSONObject json = feedBackParser.loadFeedBack(httpMessage);
			returnMap = FeedBack.parseMsgResult(json);
		}
		return returnMap;
	}

	/**
	 * Same guard, then a GET on wx_main.nx parsed as a talk list.
	 */
	public static List listTalks(Map map)
			throws WeiXunHelper.LoginFailedException, FeedBack.TimeOutException,
			JSONException, UnsupportedEncodingException {
		List returnList = null;
		if (!MyApp.getInstance().isLoggedIn()) {
			String result = loginAndCheck();
			if (result.equals("0")) {
				return returnList;
			} else if (result.equals(errorText))
				return returnList;
		}
		String httpMessage = HttpHelper.getWithParams(baseUrl + "/wx_main.nx", map, "UTF-8");
		if (!httpMessage.equals(errorText)) {
			returnList = FeedBack.parseTalkList(feedBackParser
					.loadFeedBack(httpMessage));
		}
		return returnList;
	}

	/**
	 * Same guard, then a POST parsed with parseMsgPraise.
	 */
	public static Map getActionResultMap(Map map)
			throws WeiXunHelper.LoginFailedException, FeedBack.TimeOutException,
			JSONException {
		Map returnMap = null;
		if (!MyApp.getInstance().isLoggedIn()) {
			String result = loginAndCheck();
			if (result.equals("0")) {
				return returnMap;
			} else if (result.equals(errorText))
				return returnMap;
		}
		String httpMessage = HttpHelper.postForm(baseUrl + "/wx_main.nx", map, "UTF-8");
		if (!httpMessage.equals(errorText)) {
			returnMap = FeedBack.parseMsgPraise(feedBackParser
					.loadFeedBack(httpMessage));
		}
		return returnMap;
	}

	/**
	 * Same guard, then a POST parsed with parseResultMessage.
	 */
	public static Map getSubmitResultMap(Map map)
			throws WeiXunHelper.LoginFailedException, FeedBack.TimeOutException,
			JSONException {
		Map returnMap = null;
		if (!MyApp.getInstance().isLoggedIn()) {
			String result = loginAndCheck();
			if (result.equals("0")) {
				return returnMap;
			} else if (result.equals(errorText))
				return returnMap;
		}
		String httpMessage = HttpHelper.postForm(baseUrl + "/wx_main.nx", map, "UTF-8");
		if (!httpMessage.equals(errorText)) {
			returnMap = FeedBack.parseResultMessage(feedBackParser
					.loadFeedBack(httpMessage));
		}
		return returnMap;
	}

	/**
	 * Login result not checked; GETs wx_task.nx and parses job talks.
	 */
	public static List getTaskList(Map map)
			throws WeiXunHelper.LoginFailedException, FeedBack.TimeOutException,
			JSONException, UnsupportedEncodingException {
		List returnList = null;
		if (!MyApp.getInstance().isLoggedIn()) {
			loginAndCheck();
		}
		String httpMessage = HttpHelper.getWithParams(baseUrl + "/wx_task.nx", map, "UTF-8");
		if (!httpMessage.equals(errorText)) {
			JSONObject json = feedBackParser.loadFeedBack(httpMessage);
			returnList = FeedBack.parseJobTalks(json);
		}
		return returnList;
	}

	/**
	 * Makes no login check before querying wx_customer.nx.
	 */
	public static List getCustomers(Map map)
			throws FeedBack.TimeOutException, JSONException, UnsupportedEncodingException {
		List returnList;
		String httpMessage = HttpHelper.getWithParams(baseUrl + "/wx_customer.nx", map, "UTF-8");
		if (httpMessage.equals(MyApp.getInstance().getString(R.string.error_msg17))) {
			returnList = null;
		} else {
			returnList = FeedBack.parseOperatorListItems(feedBackParser
					.loadFeedBack(httpMessage));
		}
		return returnList;
	}

	public static Object fetchDynamics(Map map)
			throws FeedBack.TimeOutException, JSONException, UnsupportedEncodingException {
		String httpMessage = HttpHelper.getWithParams(baseUrl + "/wx_main.nx", map, "UTF-8");
		// "id" must be an Integer when present, or the cast throws. It is -1 when the map or key
		// is absent, which is the case where the cache is simply replaced.
		int id = map != null && map.get("id") != null ? ((Integer) map.get("id")).intValue() : -1;
		List returnList;
		if (!httpMessage.equals(errorText)) {
			returnList = FeedBack.parseTalkList(feedBackParser.loadFeedBack(httpMessage));
			// The returned list is only the new page, while the saved list may be longer. Example:
			// cached [a, b] plus a new page [c] with an id saves [a, b, c] and returns [c]. An
			// empty or null page leaves the "dongtai" record untouched.
			if (returnList != null && returnList.size() > 0) {
				List merged = new ArrayList();
				merged.addAll(returnList);
				// A request with an id prepends the previously cached items
				if (id != -1 && loadCachedInfo(MyApp.getInstance().getUserId(), "dongtai") != null) {
					merged.addAll(0, (List) loadCachedInfo(MyApp.getInstance().getUserId(), "dongtai"));
				}
				saveCachedInfo(MyApp.getInstance().getUserId(), "dongtai", merged);
			}
		} else {
			returnList = null;
		}
		return returnList;
	}

	public static Object fetchNewReviews(Map map)
			throws FeedBack.TimeOutException, JSONException, UnsupportedEncodingException {
		String httpMessage = HttpHelper.getWithParams(baseUrl + "/wx_main.nx", map, "UTF-8");
		// Same merge as fetchDynamics, keyed on "endtime" (an Integer when present) and stored
		// under "new_review".
		int endTime = map != null && map.get("endtime") != null ? ((Integer) map.get("endtime")).intValue() : -1;
		List returnList;
		if (!httpMessage.equals(errorText)) {
			returnList = FeedBack.parseTalkList(feedBackParser.loadFeedBack(httpMessage));
			if (returnList != null && returnList.size() > 0) {
				List merged = new ArrayList();
				merged.addAll(returnList);
				if (endTime != -1 && loadCachedInfo(MyApp.getInstance().getUserId(), "new_review") != null) {
					merged.addAll(0, (List) loadCachedInfo(MyApp.getInstance().getUserId(), "new_review"));
				}
				saveCachedInfo(MyApp.getInstance().getUserId(), "new_review", merged);
			}
		} else {
			returnList = null;
		}
		return returnList;
	}

	/**
	 * Returns the reply's timestamp only when resultCode is 0 and "" otherwise, so callers must
	 * check the type of the returned object.
	 */
	public static Object getServerTimestamp(Map map)
			throws FeedBack.TimeOutException, JSONException, UnsupportedEncodingException {
		String httpMessage = HttpHelper.getWithParams(baseUrl + "/wx_serverInfo.nx", map, "UTF-8");
		if (!httpMessage.equals(errorText)) {
			JSONObject json = feedBackParser.loadFeedBack(httpMessage);
			if (!json.isNull("resultCode")) {
				if (json.getInt("resultCode") == 0) {
					return json.get("timestamp");
				}
			}
		}
		return "";
	}

	/**
	 * Sends the map as a GET despite the name. Returns the request map itself when resultCode is
	 * 0, so callers get their own parameters back as the success signal, and "" otherwise.
	 */
	public static Object postMainAction(Map map)
			throws FeedBack.TimeOutException, JSONException, UnsupportedEncodingException {
		Object result = map;
		String httpMessage = HttpHelper.getWithParams(baseUrl + "/wx_main.nx", map, "UTF-8");
		if (!httpMessage.equals(errorText)) {
			JSONObject json = feedBackParser.loadFeedBack(httpMessage);
			if (!json.isNull("resultCode")) {
				if (json.getInt("resultCode") == 0) {
					return result;
				}
			}
		}
		return "";
	}

	/**
	 * Parses job bundles only when resultCode is 0; otherwise returns null.
	 */
	public static Object getResultItems(Map map)
			throws FeedBack.TimeOutException, JSONException, UnsupportedEncodingException {
		List returnList = null;

		String httpMessage = HttpHelper.getWithParams(baseUrl + "/wx_main.nx", map, "UTF-8");
		if (!httpMessage.equals(errorText)) {
			JSONObject json = feedBackParser.loadFeedBack(httpMessage);
			if (!json.isNull("resultCode")) {
				if (json.getInt("resultCode") == 0) {
					returnList = FeedBack.parseJobBundle(json);
				}
			}
		}

		return returnList;
	}

	public static Object getJobs(Map map)
			throws FeedBack.TimeOutException, JSONException, UnsupportedEncodingException {
		String httpMessage;
		Map mapTmp = new HashMap();
		List al = null;
		// "param" must be an Integer. 1 selects the task endpoint, and 2 and 3 select the customer
		// endpoint.
		switch ((Integer) map.get("param")) {
		case 1:
			httpMessage = HttpHelper.getWithParams(baseUrl + "/wx_task.nx", map, "UTF-8");
			break;
		case 2:
			httpMessage = HttpHelper.getWithParams(baseUrl + "/wx_customer.nx", map, "UTF-8");
			break;
		case 3:
			httpMessage = HttpHelper.getWithParams(baseUrl + "/wx_customer.nx", map, "UTF-8");
			break;
		default:
			httpMessage = null;
			break;
		}

		if (!httpMessage.equals(errorText)) {
			JSONObject json = feedBackParser.loadFeedBack(httpMessage);
			if (!json.isNull("resultCode")) {
				if (json.getInt("resultCode") == 0) {
					al = FeedBack.parseJobsByType(json, ((Integer) map.get("param")).intValue());
				}
			}
		}
		// The returned map always carries the request's "param", so a caller can tell which list
		// type came back. "job_List" is null when parsing did not happen.
		mapTmp.put("param", map.get("param"));
		mapTmp.put("job_List", al);
		return mapTmp;
	}

	/**
	 * No login check; GETs wx_main.nx and parses info counts.
	 */
	public static Map getStatistics(Map map)
			throws FeedBack.TimeOutException, JSONException, UnsupportedEncodingException {
		Map mapTmp = null;
		String httpMessage = HttpHelper.getWithParams(baseUrl
				+ "/wx_main.nx", map, "UTF-8");
		if (!httpMessage.equals(errorText)) {
			JSONObject json = feedBackParser.loadFeedBack(httpMessage);
			mapTmp = FeedBack.parseInfoCounts(json);
		}
		return mapTmp;
	}

	/**
	 * No login check; parses approvers. loadGreetings does the same with a login guard.
	 */
	public static List getGreetings(Map map)
			throws FeedBack.TimeOutException, JSONException, UnsupportedEncodingException {
		List al = null;
		String httpMessage = HttpHelper
				.getWithParams(baseUrl + "/wx_main.nx", map, "UTF-8");
		if (!httpMessage.equals(errorText)) {
			JSONObject json = feedBackParser.loadFeedBack(httpMessage);
			al = FeedBack.parseApprovers(json);
		}
		return al;
	}

	/**
	 * Parses notice counts only when resultCode is 0, and returns null otherwise.
	 */
	public static Map getPushCounts(Map map)
			throws FeedBack.TimeOutException, JSONException, UnsupportedEncodingException {
		Map mapTmp = null;
		String httpMessage = HttpHelper
				.getWithParams(baseUrl + "/wx_main.nx", map, "UTF-8");
		System.out.println("JpushNum:" + httpMessage);
		if (!httpMessage.equals(errorText)) {
			JSONObject json = feedBackParser.loadFeedBack(httpMessage);
			if (!json.isNull("resultCode")) {
				if (json.getInt("resultCode") == 0) {
					mapTmp = FeedBack.parseNoticeCounts(json);
				}
			}
		}
		return mapTmp;
	}

	/**
	 * Returns a map holding only "count" when resultCode is 0, and null otherwise.
	 */
	public static Map getUnreadCount(Map map)
			throws FeedBack.TimeOutException, JSONException, UnsupportedEncodingException {
		Map mapTmp = null;
		String httpMessage = HttpHelper
				.getWithParams(baseUrl + "/wx_main.nx", map, "UTF-8");
		if (!httpMessage.equals(errorText)) {
			JSONObject json = feedBackParser.loadFeedBack(httpMessage);
			if (!json.isNull("resultCode")) {
				if (json.getInt("resultCode") == 0) {
					mapTmp = new HashMap();
					mapTmp.put("count", json.getInt("count"));
				}
			}
		}
		return mapTmp;
	}

	public static Map updateStatus(Map map)
			throws FeedBack.TimeOutException, JSONException, UnsupportedEncodingException {
		String httpMessage = HttpHelper
				.getWithParams(baseUrl + "/wx_main.nx", map, "UTF-8");
		// The requested status is echoed back so the caller knows which change it is handling.
		// "success" is false on errorText or a non-zero code. It is absent when the reply has no
		// resultCode.
		Map mapTmp = new HashMap();
		mapTmp.put("status", map.get("status"));
		if (!httpMessage.equals(errorText)) {
			JSONObject json = feedBackParser.loadFeedBack(httpMessage);
			if (!json.isNull("resultCode")) {
				if (json.getInt("resultCode") == 0) {
					mapTmp.put("success", true);
				} else {
					mapTmp.put("success", false);
				}

			}
		} else {
			mapTmp.put("success", false);
		}
		return mapTmp;
	}

	public static List getGroupContent(Map map)
			throws WeiXunHelper.LoginFailedException, FeedBack.TimeOutException,
			JSONException, UnsupportedEncodingException {
		List returnList = null;
		if (!MyApp.getInstance().isLoggedIn()) {
			String result = loginAndCheck();
			if (result.equals("0")) {
				return returnList;
			} else if (result.equals(errorText))
				return returnList;
		}

		String httpMessage = HttpHelper.getWithParams(baseUrl + "/wx_main.nx", map, "UTF-8");
		if (!httpMessage.equals(errorText)) {
			JSONObject json = feedBackParser.loadFeedBack(httpMessage);
			returnList = FeedBack.parseTalkList(json);
			// The in-memory list is replaced even when parsing returned null. Only a non-null list
			// is persisted, under the group id from "gid", which must be an Integer.
			MyApp.putCacheList("group_content", returnList);
			if (returnList != null) {
				saveCachedInfo(((Integer) map.get("gid")).intValue(),
						"user_group_qcent", returnList);
			}
		}
		return returnList;
	}

	/**
	 * Same guard as getMainMapSimple2, then a POST to wx_group.nx parsed into a result-code map.
	 */
	public static Map getGroupMap(Map map)
			throws WeiXunHelper.LoginFailedException, FeedBack.TimeOutException,
			JSONException {
		Map returnMap = null;
		if (!MyApp.getInstance().isLoggedIn()) {
			String result = loginAndCheck();
			if (result.equals("0")) {
				return returnMap;
			} else if (result.equals(errorText))
				return returnMap;
		}
		String httpMessage = HttpHelper.postForm(baseUrl + "/wx_group.nx",
				map, "UTF-8");
		if (!httpMessage.equals(errorText)) {
			JSONObject json = feedBackParser.loadFeedBack(httpMessage);
			returnMap = FeedBack.parseResultCodeMap(json);

		}
		return returnMap;
	}

	public static HashMap getBlogMap(Map map)
			throws WeiXunHelper.LoginFailedException, FeedBack.TimeOutException,
			JSONException, UnsupportedEncodingException {
		HashMap returnMap = null;
		new HashMap();
		if (!MyApp.getInstance().isLoggedIn()) {
			String result = loginAndCheck();
			if (result.equals("0")) {
				return returnMap;
			} else if (result.equals(errorText))
				return returnMap;
		}
		String httpMessage = HttpHelper.getWithParams(baseUrl + "/wx_main.nx", map, "UTF-8");
		if (!httpMessage.equals(errorText)) {
			JSONObject json = feedBackParser.loadFeedBack(httpMessage);
			returnMap = FeedBack.parseTalkCounts(json);
			// The request's blogId is copied into the counts so the caller can match them to the
			// right post.
			returnMap.put("blogId", map.get("blogId"));
		}
		return returnMap;
	}

	/**
	 * Same guard, then a POST parsed into app tabs.
	 */
	public static List getMainItems(Map map)
			throws WeiXunHelper.LoginFailedException, FeedBack.TimeOutException,
			JSONException {
		List returnList = null;
		if (!MyApp.getInstance().isLoggedIn()) {
			String result = loginAndCheck();
			if (result.equals("0")) {
				return returnList;
			} else if (result.equals(errorText))
				return returnList;
		}
		String httpMessage = HttpHelper.postForm(baseUrl + "/wx_main.nx", map, "UTF-8");
		if (!httpMessage.equals(errorText)) {
			JSONObject json = feedBackParser.loadFeedBack(httpMessage);
			returnList = FeedBack.parseAppTabs(json);
		}
		return returnList;
	}

	public static List getMainListByType46(Map params)
			throws WeiXunHelper.LoginFailedException, FeedBack.TimeOutException,
			JSONException, UnsupportedEncodingException {
		List returnList = null;
		if (!MyApp.getInstance().isLoggedIn()) {
			String result = loginAndCheck();
			if (result.equals("0")) {
				return returnList;
			} else if (result.equals(errorText))
				return returnList;
		}

		// Overwrites any "t" already in the caller's map.
		params.put("t", 46);
		String httpMessage = HttpHelper.getWithParams(baseUrl + "/wx_main.nx", params, "UTF-8");

		if (!httpMessage.equals(errorText)) {
			JSONObject json = feedBackParser.loadFeedBack(httpMessage);

			returnList = FeedBack.parseRules(json);

		}
		return returnList;
	}

	/**
	 * Same guard, then a GET on wx_rulesettings.nx parsed as group detail.
	 */
	public static Rules getRules(Map map)
			throws WeiXunHelper.LoginFailedException, FeedBack.TimeOutException,
			JSONException, UnsupportedEncodingException {
		Rules rules = null;
		if (!MyApp.getInstance().isLoggedIn()) {
			String result = loginAndCheck();
			if (result.equals("0")) {
				return rules;
			} else if (result.equals(errorText))
				return rules;
		}

		String httpMessage = HttpHelper.getWithParams(baseUrl + "/wx_rulesettings.nx", map, "UTF-8");

		if (!httpMessage.equals(errorText)) {
			JSONObject json = feedBackParser.loadFeedBack(httpMessage);

			rules = FeedBack.parseGroupDetail(json);
		}
		return rules;
	}

	/**
	 * Replies of three characters or fewer are treated as no token and give "", as does any
	 * exception. Longer replies go through tokenParser to extract the token value.
	 */
	public static String getAccessToken()
	{
		String token;
		Map params = new HashMap();
		params.put("t", 0);
		params.put("client_type", 0);
		try {
			String serverApi = baseUrl + "/wx_access_token.nx";
			String postResponse = HttpHelper.getWithParams(serverApi, params, "utf-8");
			if (postResponse.length() > 3) {
				tokenParser.setValue(postResponse);

				token = tokenParser.getValue();
			} else {
				token = "";
			}
		} catch (Exception e) {
			e.printStackTrace();
			token = "";
		}

		return token;
	}

	/**
	 * Unlike getAccessToken, returns the raw reply without parsing it. Any exception gives "".
	 */
	public static String requestAccessToken(String userId)
	{
		String token;
		String serverApi = baseUrl + "/wx_access_token.nx";

		Map params = new HashMap();
		params.put("t", 1);
		params.put("user_id", userId);
		params.put("client_type", 0);
		try {

			token = HttpHelper.getWithParams(serverApi, params, "utf-8");
		} catch (Exception e) {
			e.printStackTrace();
			token = "";
		}

		return token;
	}

	/**
	 * Login result not checked; requests the action menu with an empty parameter map.
	 */
	public static CtData getActionMenu()
			throws WeiXunHelper.LoginFailedException, FeedBack.TimeOutException,
			JSONException, UnsupportedEncodingException {
		CtData item = null;
		if (!MyApp.getInstance().isLoggedIn()) {
			loginAndCheck();
		}

		String httpMessage = HttpHelper.getWithParams(baseUrl + "/weexun/actionMenu.jsp", new HashMap(), "UTF-8");
		if (!httpMessage.equals(errorText)) {
			JSONObject json = feedBackParser.loadFeedBack(httpMessage);
			item = FeedBack.parseItemButtons(json);

		}

		return item;
	}

	public static List getServerAddresses(Map map)
			throws FeedBack.TimeOutException, JSONException, UnsupportedEncodingException {
		List items = null;

		// Uses a fixed server root instead of baseUrl, so it works before setBaseUrl has been
		// called.
		String httpMessage = HttpHelper.getWithParams("http://203.0.113.10:8081/f5ky" + "/weexun/serverAddr.jsp", map, "UTF-8");
		if (!httpMessage.equals(errorText)) {
			JSONObject json = feedBackParser.loadFeedBack(httpMessage);
			items = FeedBack.parseItemEntries(json);

		}

		return items;
	}

	/**
	 * The three flow methods share this endpoint and guard and differ only in the parser; this one
	 * parses organization items.
	 */
	public static List getFlowList(Map map)
			throws WeiXunHelper.LoginFailedException, FeedBack.TimeOutException,
			JSONException, UnsupportedEncodingException {
		List returnList = null;
		if (!MyApp.getInstance().isLoggedIn()) {
			String result = loginAndCheck();
			if (result.equals("0")) {
				return returnList;
			} else if (result.equals(errorText))
				return returnList;
		}
		String httpMessage = HttpHelper.getWithParams(baseUrl + "/ct/viewCvtlist.nx",
				map, "UTF-8");
		if (!httpMessage.equals(errorText)) {
			returnList = FeedBack.parseOrganizationItems(feedBackParser
					.loadFeedBack(httpMessage));

		}
		return returnList;
	}

	/**
	 * Same guard, then a GET parsed into orgs and operators.
	 */
	public static Map getMainMap(Map params)
			throws WeiXunHelper.LoginFailedException, FeedBack.TimeOutException,
			JSONException, UnsupportedEncodingException {
		Map returnMap = null;
		if (!MyApp.getInstance().isLoggedIn()) {
			String result = loginAndCheck();
			if (result.equals("0")) {
				return returnMap;
			} else if (result.equals(errorText))
				return returnMap;
		}

		String httpMessage = HttpHelper.getWithParams(baseUrl + "/wx_main.nx", params, "UTF-8");

		if (!httpMessage.equals(errorText)) {
			JSONObject json = feedBackParser.loadFeedBack(httpMessage);

			returnMap = FeedBack.parseOrgsAndOperators(json);

		}
		return returnMap;
	}

	/**
	 * Same endpoint as getFlowList, parsed with parseOrgItems.
	 */
	public static List getFlowDetails(Map map)
			throws WeiXunHelper.LoginFailedException, FeedBack.TimeOutException,
			JSONException, UnsupportedEncodingException {
		List returnList = null;
		if (!MyApp.getInstance().isLoggedIn()) {
			String result = loginAndCheck();
			if (result.equals("0")) {
				return returnList;
			} else if (result.equals(errorText))
				return returnList;
		}
		String httpMessage = HttpHelper.getWithParams(baseUrl + "/ct/viewCvtlist.nx",
				map, "UTF-8");
		if (!httpMessage.equals(errorText)) {
			returnList = FeedBack.parseOrgItems(feedBackParser
					.loadFeedBack(httpMessage));

		}
		return returnList;
	}

	/**
	 * Same endpoint as getFlowList, parsed with parseOrgListWithSex.
	 */
	public static List getFlowRecords(Map map)
			throws WeiXunHelper.LoginFailedException, FeedBack.TimeOutException,
			JSONException, UnsupportedEncodingException {
		List returnList = null;
		if (!MyApp.getInstance().isLoggedIn()) {
			String result = loginAndCheck();
			if (result.equals("0")) {
				return returnList;
			} else if (result.equals(errorText))
				return returnList;
		}
		String httpMessage = HttpHelper.getWithParams(baseUrl + "/ct/viewCvtlist.nx",
				map, "UTF-8");
		if (!httpMessage.equals(errorText)) {
			returnList = FeedBack.parseOrgListWithSex(feedBackParser
					.loadFeedBack(httpMessage));

		}
		return returnList;
	}

	public static List getAllDataOrFetch()
			throws WeiXunHelper.LoginFailedException, FeedBack.TimeOutException,
			JSONException, UnsupportedEncodingException {
		List list = null;
		// Checks three sources in turn: the in-memory JSON, then the persisted copy loaded by
		// loadCache, then the network through fetchAllData. Whichever fills "all_data_json" first
		// is parsed again with parseOrganizations.
		if (MyApp.getCacheString("all_data_json") == null) {
			loadCache("all_data");
			if (MyApp.getCacheString("all_data_json") == null) {
				fetchAllData();
			}
		}

		JSONObject json2 = feedBackParser.loadFeedBack(MyApp
				.getCacheString("all_data_json"));
		list = FeedBack.parseOrganizations(json2);

		return list;
	}

	/**
	 * Reads only the in-memory JSON and never touches the store or network. Returns null when
	 * nothing is cached.
	 */
	public static List getCachedAllData() throws FeedBack.TimeOutException,
			JSONException {
		List list = null;
		if (MyApp.getCacheString("all_data_json") != null) {
			list = FeedBack.parseOperatorArray(feedBackParser.loadFeedBack(MyApp
					.getCacheString("all_data_json")));
		}

		return list;
	}

	/**
	 * Same request as fetchListByType(0), but parsed with parseTalkList. It stores the raw JSON,
	 * the list and the persisted copy under "all_data".
	 */
	public static List fetchAllData()
			throws WeiXunHelper.LoginFailedException, FeedBack.TimeOutException,
			JSONException, UnsupportedEncodingException {
		List items = null;
		Map params = new HashMap();
		params.put("t", 2);
		params.put("lt", 0);

		if (!MyApp.getInstance().isLoggedIn()) {
			loginAndCheck();
		}

		String httpMessage = HttpHelper.getWithParams(baseUrl + "/wx_main.nx", params, "UTF-8");

		if (!httpMessage.equals(errorText)) {
			JSONObject json = feedBackParser.loadFeedBack(httpMessage);
			MyApp.putCacheString("all_data_json", httpMessage);
			items = FeedBack.parseTalkList(json);
			MyApp.putCacheList("all_data", items);
			refreshCache("all_data");
		}
		return items;
	}

	/**
	 * t=2, lt=1, cached and persisted as "my_data".
	 */
	public static List fetchMyData()
			throws WeiXunHelper.LoginFailedException, FeedBack.TimeOutException,
			JSONException, UnsupportedEncodingException {
		List items = null;
		if (!MyApp.getInstance().isLoggedIn()) {
			loginAndCheck();
		}

		Map params = new HashMap();
		params.put("t", 2);
		params.put("lt", 1);

		String httpMessage = HttpHelper.getWithParams(baseUrl + "/wx_main.nx", params, "UTF-8");
		if (!httpMessage.equals(errorText)) {
			JSONObject json = feedBackParser.loadFeedBack(httpMessage);
			MyApp.putCacheString("my_data_json", httpMessage);
			items = FeedBack.parseTalkList(json);
			MyApp.putCacheList("my_data", items);
			refreshCache("my_data");
		}
		return items;
	}

	/**
	 * t=2, lt=2, cached and persisted as "sc_data".
	 */
	public static List fetchScData()
			throws WeiXunHelper.LoginFailedException, FeedBack.TimeOutException,
			JSONException, UnsupportedEncodingException {
		List items = null;
		if (!MyApp.getInstance().isLoggedIn()) {
			loginAndCheck();
		}

		Map params = new HashMap();
		params.put("t", 2);
		params.put("lt", 2);

		String httpMessage = HttpHelper.getWithParams(baseUrl + "/wx_main.nx", params, "UTF-8");
		if (!httpMessage.equals(errorText)) {
			MyApp.putCacheString("sc_data_json", httpMessage);
			JSONObject json = feedBackParser.loadFeedBack(httpMessage);
			items = FeedBack.parseTalkList(json);
			MyApp.putCacheList("sc_data", items);
			refreshCache("sc_data");
		}

		return items;
	}

	/**
	 * t=45, lt=4, cached and persisted as "tj_data". This replaces what fetchStatListByType(4)
	 * stores there.
	 */
	public static List fetchTjData()
			throws WeiXunHelper.LoginFailedException, FeedBack.TimeOutException,
			JSONException, UnsupportedEncodingException {
		List items = null;
		if (!MyApp.getInstance().isLoggedIn()) {
			loginAndCheck();
		}

		Map params = new HashMap();
		params.put("t", 45);
		params.put("lt", 4);

		String httpMessage = HttpHelper.getWithParams(baseUrl + "/wx_main.nx", params, "UTF-8");
		if (!httpMessage.equals(errorText)) {
			JSONObject json = feedBackParser.loadFeedBack(httpMessage);
			items = FeedBack.parseTalkList(json);
			MyApp.putCacheString("tj_data_json", httpMessage);
			MyApp.putCacheList("tj_data", items);
			refreshCache("tj_data");
		}
		return items;
	}

	/**
	 * t=37, lt=3. It is kept in memory as "pl_data" but not persisted, because refreshCache is not
	 * called.
	 */
	public static List fetchPlData()
			throws WeiXunHelper.LoginFailedException, FeedBack.TimeOutException,
			JSONException, UnsupportedEncodingException {
		List items = null;
		if (!MyApp.getInstance().isLoggedIn()) {
			loginAndCheck();
		}

		Map params = new HashMap();
		params.put("t", 37);
		params.put("lt", 3);

		String httpMessage = HttpHelper.getWithParams(baseUrl + "/wx_main.nx", params, "UTF-8");
		if (!httpMessage.equals(errorText)) {
			MyApp.putCacheString("pl_data_json", httpMessage);
			JSONObject json = feedBackParser.loadFeedBack(httpMessage);
			items = FeedBack.parseTalkList(json);
			MyApp.putCacheList("pl_data", items);
		}

		return items;
	}

	/**
	 * t=37, lt=4, cached and persisted as "pl_new", the last list findTalkById searches.
	 */
	public static List fetchPlNew()
			throws WeiXunHelper.LoginFailedException, FeedBack.TimeOutException,
			JSONException, UnsupportedEncodingException {
		List items = null;
		if (!MyApp.getInstance().isLoggedIn()) {
			loginAndCheck();
		}

		Map params = new HashMap();
		params.put("t", 37);
		params.put("lt", 4);

		String httpMessage = HttpHelper.getWithParams(baseUrl + "/wx_main.nx", params, "UTF-8");
		if (!httpMessage.equals(errorText)) {
			JSONObject json = feedBackParser.loadFeedBack(httpMessage);
			items = FeedBack.parseTalkList(json);
			MyApp.putCacheString("pl_new_json", httpMessage);
			MyApp.putCacheList("pl_new", items);
			refreshCache("pl_new");
		}

		return items;
	}

	/**
	 * t=2, lt=4 plus isboolean=true. It is kept in memory as "tj_pinglun" only.
	 */
	public static List fetchTjPinglun()
			throws WeiXunHelper.LoginFailedException, FeedBack.TimeOutException,
			JSONException, UnsupportedEncodingException {
		List items = null;
		if (!MyApp.getInstance().isLoggedIn()) {
			loginAndCheck();
		}

		Map params = new HashMap();
		params.put("t", 2);
		params.put("lt", 4);
		params.put("isboolean", true);

		String httpMessage = HttpHelper.getWithParams(baseUrl + "/wx_main.nx", params, "UTF-8");
		if (!httpMessage.equals(errorText)) {
			JSONObject json = feedBackParser.loadFeedBack(httpMessage);
			items = FeedBack.parseTalkList(json);
			MyApp.putCacheList("tj_pinglun", items);
			MyApp.putCacheString("tj_pinglun_json", httpMessage);
		}

		return items;
	}

	/**
	 * Same guard, then a POST to wx_rulesettings.nx parsed with parseGroupList.
	 */
	public static Map getRuleSettingsMap(Map params)
			throws WeiXunHelper.LoginFailedException, FeedBack.TimeOutException,
			JSONException {
		Map returnMap = null;
		if (!MyApp.getInstance().isLoggedIn()) {
			String result = loginAndCheck();
			if (result.equals("0")) {
				return returnMap;
			} else if (result.equals(errorText))
				return returnMap;
		}

		String httpMessage = HttpHelper.postForm(baseUrl + "/wx_rulesettings.nx",
				params, "UTF-8");

		if (!httpMessage.equals(errorText)) {
			JSONObject json = feedBackParser.loadFeedBack(httpMessage);

			returnMap = FeedBack.parseGroupList(json);
		}
		return returnMap;

	}

	/**
	 * Same request as getRuleSettingsMap, parsed with parseGroupListSimple.
	 */
	public static Map getRuleSettingsRaw(Map params)
			throws WeiXunHelper.LoginFailedException, FeedBack.TimeOutException,
			JSONException {
		Map returnMap = null;
		if (!MyApp.getInstance().isLoggedIn()) {
			String result = loginAndCheck();
			if (result.equals("0")) {
				return returnMap;
			} else if (result.equals(errorText))
				return returnMap;
		}

		String httpMessage = HttpHelper.postForm(baseUrl + "/wx_rulesettings.nx",
				params, "UTF-8");

		if (!httpMessage.equals(errorText)) {
			JSONObject json = feedBackParser.loadFeedBack(httpMessage);
			returnMap = FeedBack.parseGroupListSimple(json);
		}
		return returnMap;

	}

	public static List fetchHelpGuide()
			throws WeiXunHelper.LoginFailedException, FeedBack.TimeOutException,
			JSONException, UnsupportedEncodingException {
		List items = null;
		if (!MyApp.getInstance().isLoggedIn()) {
			loginAndCheck();
		}

		// The app type is part of the URL's query string, so no parameter map is passed.
		String httpMessage = HttpHelper.getWithParams(baseUrl + "/weexun/help.jsp?appType=" + MyApp.getInstance().getResources().getString(R.string.app_type), null, "UTF-8");
		if (!httpMessage.equals(errorText)) {
			JSONObject json = feedBackParser.loadFeedBack(httpMessage);
			items = FeedBack.parseTalkInfos(json);
			MyApp.putCacheList("help_guide_content", items);
			MyApp.putCacheString("help_guide_content_json", httpMessage);
			refreshCache("help_guide_content");
		}

		return items;
	}

	/**
	 * Uploads through multipart postFile. That path reports failure as "neterror" instead of
	 * errorText, so the raw reply is parsed directly with parseNewNames.
	 */
	public static List postImage(String urlString, Map params, Map files) throws WeiXunHelper.LoginFailedException, MalformedURLException, JSONException {
		List itemList = null;

		if (!MyApp.getInstance().isLoggedIn()) {
			String result = loginAndCheck();
			if (result.equals("0")) {
				return itemList;
			} else if (result.equals(errorText)) {
				return itemList;
			}
		}
		String httpMessage = HttpHelper.postFile(urlString, params, files);
		System.out.println("postImage: " + httpMessage);
		if (!httpMessage.equals("neterror")) {
			itemList = FeedBack.parseNewNames(httpMessage);
		}
		return itemList;
	}

	/**
	 * Same upload as postImage, parsed with parseNewNameInfo.
	 */
	public static List postRecord(String urlString, Map params, Map files) throws WeiXunHelper.LoginFailedException, MalformedURLException, JSONException {

		List itemList = null;

		if (!MyApp.getInstance().isLoggedIn()) {
			String result = loginAndCheck();
			if (result.equals("0")) {
				return itemList;
			} else if (result.equals(errorText)) {
				return itemList;
			}
		}
		String httpMessage = HttpHelper.postFile(urlString, params, files);
		System.out.println("postRecord: " + httpMessage);
		if (!httpMessage.equals("neterror")) {
			itemList = FeedBack.parseNewNameInfo(httpMessage);
		}
		return itemList;
	}

	/**
	 * Same upload as postImage, parsed with parseNewNameList.
	 */
	public static List postAttach(String urlString, Map params, Map files) throws WeiXunHelper.LoginFailedException, MalformedURLException, JSONException {

		List itemList = null;

		if (!MyApp.getInstance().isLoggedIn()) {
			String result = loginAndCheck();
			if (result.equals("0")) {
				return itemList;
			} else if (result.equals(errorText)) {
				return itemList;
			}
		}
		String httpMessage = HttpHelper.postFile(urlString, params, files);
		System.out.println("postRecord: " + httpMessage);
		if (!httpMessage.equals("neterror")) {
			itemList = FeedBack.parseNewNameList(httpMessage);
		}
		return itemList;
	}

	public static boolean uploadFile(String urlString, Map params, Map files) throws WeiXunHelper.LoginFailedException, MalformedURLException, JSONException {

		boolean success = false;

		if (!MyApp.getInstance().isLoggedIn()) {
			String result = loginAndCheck();
			if (result.equals("0")) {
				return success;
			} else if (result.equals(errorText)) {
				return success;
			}
		}
		String httpMessage = HttpHelper.postFile(urlString, params, files);
		System.out.println("postRecord: " + httpMessage);
		// Success needs all three conditions: the reply is not errorText, it contains "status",
		// and it contains the fixed success text.
		if (!httpMessage.equals(errorText) && httpMessage.contains("status") && httpMessage.contains("上传成功")) {
			success = true;
		}

		return success;
	}

	/**
	 * POSTs to a full URL supplied by the caller, with no parameters, and parses file names.
	 */
	public static List getRecordList(String urlString) throws WeiXunHelper.LoginFailedException, FeedBack.TimeOutException, JSONException {
		List itemList = null;
		if (!MyApp.getInstance().isLoggedIn()) {
			String result = loginAndCheck();
			if (result.equals("0")) {
				return itemList;
			} else if (result.equals(errorText)) {
				return itemList;
			}
		}
		String httpMessage = HttpHelper.postForm(urlString, null, "UTF-8");
		System.out.println("postRecord: " + httpMessage);
		if (!httpMessage.equals(errorText)) {
			itemList = FeedBack.parseFileNames(feedBackParser.loadFeedBack(httpMessage));
		}
		return itemList;
	}

	/**
	 * Same request as fetchListByType(10), parsed with parseTalkList, and cached and persisted as
	 * "plintelligent_data".
	 */
	public static List fetchPlIntelligentData() throws WeiXunHelper.LoginFailedException, FeedBack.TimeOutException, JSONException, UnsupportedEncodingException {
		List items = null;
		if (!MyApp.getInstance().isLoggedIn()) {
			loginAndCheck();
		}

		Map params = new HashMap();
		params.put("t", 45);
		params.put("lt", 10);

		String httpMessage = HttpHelper.getWithParams(baseUrl + "/wx_main.nx", params, "UTF-8");
		if (!httpMessage.equals(errorText)) {
			JSONObject json = feedBackParser.loadFeedBack(httpMessage);
			items = FeedBack.parseTalkList(json);
			MyApp.putCacheList("plintelligent_data", items);
			MyApp.putCacheString("plintelligent_data_json", httpMessage);
			refreshCache("plintelligent_data");
		}

		return items;
	}

	/**
	 * Builds one ListItemData for the name. Its items are MyApp's list, its extras are the map
	 * cached under the user name, its title is the current time in milliseconds (read back by
	 * getCacheTime), its subtitle is the user name, and its description is the raw JSON under name
	 * + "_json". It writes only when a list or map exists, so the JSON alone triggers nothing. It
	 * inserts when (user, name) has no record and updates otherwise.
	 */
	public static synchronized void refreshCache(String name) { ListItemData data = new ListItemData(name); boolean changed = false;  if (MyApp.getCacheList(name) != null) { data.setItems(MyApp.getCacheList(name)); changed = true; }  if (MyApp.getCacheMap(MyApp.getInstance().getUserName()) != null) { data.setExtras(MyApp.getCacheMap(MyApp.getInstance().getUserName())); changed = true; }  data.setTitle(String.valueOf(System.currentTimeMillis())); data.setSubtitle(MyApp.getInstance().getUserName());  if (MyApp.getCacheString(name + "_json") != null) { data.setDescription(MyApp.getCacheString(name + "_json")); }  boolean missing = getCacheStore().isDataMissing(MyApp.getInstance().getUserName(), data.getName()); if (changed) { if (missing) { getCacheStore().insertData(data); } else { getCacheStore().updateData(data); } }  }

	/**
	 * Reverses refreshCache by restoring the list and raw JSON into MyApp. An empty stored list
	 * comes back as null so callers treat it as absent. With no stored record, MyApp's caches are
	 * left as they were.
	 */
	public static synchronized void loadCache(String name) { ListItemData data = null; if (!getCacheStore().isDataMissing(MyApp.getInstance().getUserName(), name)) { data = getCacheStore().loadData(MyApp.getInstance().getUserName(), name); }  if (data != null) { List tmpList = data.getItems();  if (tmpList != null && tmpList.size() <= 0) { tmpList = null; }  String tmpString = data.getDescription(); MyApp.putCacheList(name, tmpList); MyApp.putCacheString(name + "_json", tmpString); }  }

	/**
	 * Restores only the extras map, under the user name, which is the same key refreshCache reads
	 * it from.
	 */
	public static synchronized void loadCacheMap(String name) { ListItemData data = null; if (!getCacheStore().isDataMissing(MyApp.getInstance().getUserName(), name)) { data = getCacheStore().loadData(MyApp.getInstance().getUserName(), name); }  if (data != null) { MyApp.putCacheMap(MyApp.getInstance().getUserName(), data.getExtras()); }  }

	private static WeexunDataStore getCacheStore() { if (cacheStore == null) cacheStore = new WeexunDataStore(MyApp.getInstance().getApplicationContext());  return cacheStore; }

	/**
	 * Returns the time of the last refreshCache for this name, or the current time when no record
	 * or title exists.
	 */
	public static synchronized Long getCacheTime(String name) { Long time = Long.valueOf(System.currentTimeMillis()); ListItemData data = null; if (!getCacheStore().isDataMissing(MyApp.getInstance().getUserName(), name)) { data = getCacheStore().loadData(MyApp.getInstance().getUserName(), name); }  if (data != null) { String timeString = data.getTitle(); if (timeString != null) time = Long.valueOf(Long.parseLong(timeString)); }  return time; }

	public static void clearCacheKey(String key) { getCacheStore().deleteData(key); }

	/**
	 * Only a non-empty list is saved under "user_approval", so an empty reply keeps the previous
	 * record.
	 */
	public static Object fetchApprovals(Map map) throws FeedBack.TimeOutException, JSONException, UnsupportedEncodingException {
		List list = null;
		String httpMessage = HttpHelper.getWithParams(baseUrl + "/wx_main.nx", map, "UTF-8");
		if (!httpMessage.equals(errorText)) {
			list = FeedBack.parseTalkList(feedBackParser.loadFeedBack(httpMessage));
			if (list != null && list.size() > 0) {
				saveCachedInfo(MyApp.getInstance().getUserId(), "user_approval", list);
			}
		}
		return list;
	}

	/**
	 * Unlike fetchApprovals, the list is saved under "user_not_approval" whenever the request
	 * succeeds, even when it is empty or null.
	 */
	public static Object fetchNotApprovals(Map map) throws FeedBack.TimeOutException, JSONException, UnsupportedEncodingException {
		List list = null;
		String httpMessage = HttpHelper.getWithParams(baseUrl + "/wx_main.nx", map, "UTF-8");
		if (!httpMessage.equals(errorText)) {
			list = FeedBack.parseTalkList(feedBackParser.loadFeedBack(httpMessage));
			saveCachedInfo(MyApp.getInstance().getUserId(), "user_not_approval", list);
		}
		return list;
	}

	/**
	 * Only a non-empty list is saved under "user_announcement".
	 */
	public static Object fetchAnnouncements(Map map) throws FeedBack.TimeOutException, JSONException, UnsupportedEncodingException {
		List list = null;
		String httpMessage = HttpHelper.getWithParams(baseUrl + "/wx_main.nx", map, "UTF-8");
		if (!httpMessage.equals(errorText)) {
			list = FeedBack.parseTalkList(feedBackParser.loadFeedBack(httpMessage));
			if (list != null && list.size() > 0) {
				saveCachedInfo(MyApp.getInstance().getUserId(), "user_announcement", list);
			}
		}
		return list;
	}

	/**
	 * Logs out on the server. The reply is ignored, and any exception is printed and swallowed.
	 */
	public static void logoutRequest() {
		try {
			HttpHelper.postForm(baseUrl + "/wx_logout.nx",
					null, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sends t=2 for the given user. A reply of exactly "1" is logged as success and anything else
	 * as failure. A null or empty user id skips the request and returns "", as does any exception.
	 */
	public static String logoutToken(String userId) {
		String response;
		if (userId != null && !userId.equals("")) {
			String api = baseUrl + "/wx_access_token.nx";

			Map params = new HashMap();
			params.put("t", 2);
			params.put("user_id", userId);
			params.put("client_type", 0);
			try {

				response = HttpHelper.getWithParams(api, params, "utf-8");

				System.out.println("logout: " + response);
				if (response.equals("1"))
					MyApp.logInfo("注销成功:" + response + api);
				else {
					MyApp.logInfo("注销失败:" + response + api);
				}
			} catch (Exception e) {
				e.printStackTrace();
				response = "";
			}
		} else {
			response = "";
		}

		return response;
	}

	public static void setBaseUrl(String url) {
		MyApp.logInfo("setBaseUrl: " + url);

		baseUrl = url;
	}

	public static String getBaseUrl() {
		return baseUrl;
	}

	public static String getBaseHost() {
		String test = baseUrl.replaceAll("http://", "").replaceAll("https://", "");

		if (test.indexOf("/") >= 0) {
			test = test.substring(0, test.indexOf("/"));

		}

		return test.indexOf(":") >= 0 ? test.substring(0, test.indexOf(":")) : test;
	}

	/**
	 * Parses only the in-memory "all_data_json", so it depends on a previous fetch or loadCache
	 * having filled it.
	 */
	public static List getAllDataFiltered(String filter)
			throws FeedBack.TimeOutException, JSONException {
		List list = null;
		JSONObject json = feedBackParser.loadFeedBack(MyApp
				.getCacheString("all_data_json"));
		list = FeedBack.parseTopicsByKey(json, filter);

		return list;
	}

	public static String getUserInfoResponse(Map map) throws WeiXunHelper.LoginFailedException, JSONException {
		String response = null;
		if (!MyApp.getInstance().isLoggedIn()) {
			String result = loginAndCheck();
			if (result.equals("0") || result.equals(errorText)) {
				return response;
			}
		}
		String url = baseUrl + "/wx_userInfo.nx";
		// Avoids a double slash when baseUrl already ends with "/". Returns the raw reply, or null
		// when the login guard stops the request.
		response = HttpHelper.postForm(baseUrl.endsWith("/") ? baseUrl + "wx_userInfo.nx" : url, map, "UTF-8");
		return response;
	}

	/** Compares the post with the one saved by savePostCache. */
	public static boolean isSameAsSavedPost(Map map) {
		boolean same = true;
		SharedPreferences sp = MyApp.getInstance().getApplicationContext().getSharedPreferences("post_info", Context.MODE_PRIVATE);
		try {
			// "t", "s", "post_param" and "content" must be present, or toString throws and the
			// result is false.
			map.get("t").toString();
			String receivers = map.get("r") != null ? map.get("r").toString() : null;
			String rule = map.get("s").toString();
			if (map.get("address") != null) {
				map.get("address").toString();
				map.get("parallels").toString();
				map.get("warp").toString();
			}
			if (map.get("f") != null) {
				map.get("f").toString();
			}
			if (map.get("pic") != null) {
				map.get("pic").toString();
			}
			if (map.get("pkgs") != null) {
				map.get("pkgs").toString();
			}
			if (map.get("type") != null) {
				map.get("type").toString();
			}
			if (map.get("pId") != null) {
				map.get("pId").toString();
			}
			String postParam = map.get("post_param").toString();
			String content = map.get("content").toString();
			sp.getString("t", null);
			String savedReceivers = sp.getString("r", null);
			String savedRule = sp.getString("s", null);
			sp.getString("address", null);
			sp.getString("parallels", null);
			sp.getString("warp", null);
			sp.getString("f", null);
			sp.getString("pic", null);
			sp.getString("pkgs", null);
			sp.getString("type", null);
			sp.getString("pId", null);
			String savedPostParam = sp.getString("post_param", null);
			String savedContent = sp.getString("content", null);
			// The result depends only on content, post_param, "s" and "r". A null on either side
			// of any of these counts as different, so after clearPostCache no post matches.
			if (content == null || savedContent == null || !content.equals(savedContent)
					|| postParam == null || savedPostParam == null || !postParam.equals(savedPostParam)
					|| rule == null || savedRule == null || !rule.equals(savedRule)
					|| receivers == null || savedReceivers == null || !receivers.equals(savedReceivers)) {
				same = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			same = false;
		}
		return same;
	}

	/**
	 * Adds the same device and version fields as sendLogin to the caller's map and returns the raw
	 * reply, without the state changes made by login or loginAndCheck.
	 */
	public static String postLogin(Map map) {
		map.put("appType", MyApp.getAppType());
		map.put("devId", MyApp.getInstance().getDeviceId2());
		map.put("curVer", MyApp.getInstance().getUserInfo("LOCALVERSION"));
		map.put("rememberMe", 1);
		return HttpHelper.postForm(baseUrl + "/wx_login.nx", map, "UTF-8");
	}

	public static String postUserInfo(Map map) {
		String url = baseUrl + "/wx_userInfo.nx";
		// Same URL handling as getUserInfoResponse, but with no login step.
		return HttpHelper.postForm(baseUrl.endsWith("/") ? baseUrl + "wx_userInfo.nx" : url, map, "UTF-8");
	}

	/**
	 * Login result not checked; GETs wx_main.nx and parses a talk list.
	 */
	public static List loadMainList(Map map) throws WeiXunHelper.LoginFailedException, FeedBack.TimeOutException, JSONException, UnsupportedEncodingException {
		if (!MyApp.getInstance().isLoggedIn()) {
			loginAndCheck();
		}
		String httpMessage = HttpHelper.getWithParams(baseUrl + "/wx_main.nx", map, "UTF-8");
		List list;
		if (!httpMessage.equals(errorText)) {
			JSONObject json = feedBackParser.loadFeedBack(httpMessage);
			list = FeedBack.parseTalkList(json);
		} else {
			list = null;
		}
		return list;
	}

	/**
	 * No login check; parses the reply as praises.
	 */
	public static List getMessageList(Map map) throws FeedBack.TimeOutException, JSONException, UnsupportedEncodingException {
		String httpMessage = HttpHelper.getWithParams(baseUrl + "/wx_main.nx", map, "UTF-8");
		List list;
		if (httpMessage.equals(MyApp.getInstance().getString(R.string.error_msg17))) {
			list = null;
		} else {
			list = FeedBack.parsePraises(feedBackParser.loadFeedBack(httpMessage));
		}
		return list;
	}

	/**
	 * Saves the parsed list under "fans" whenever the request did not fail, even when the list is
	 * empty or null.
	 */
	public static List fetchFans(Map map) throws FeedBack.TimeOutException, JSONException, UnsupportedEncodingException {
		String httpMessage = HttpHelper.getWithParams(baseUrl + "/wx_weChatMember.nx", map, "UTF-8");
		List list;
		if (httpMessage.equals(MyApp.getInstance().getString(R.string.error_msg17))) {
			list = null;
		} else {
			list = FeedBack.parseOperatorLists(feedBackParser.loadFeedBack(httpMessage));
			saveCachedInfo(MyApp.getInstance().getUserId(), "fans", list);
		}
		return list;
	}

	/**
	 * Returns -1 when the request failed; otherwise the code comes from getResultCodeOrMinus.
	 */
	public static int getMemberResultCode(Map map) throws FeedBack.TimeOutException, JSONException, UnsupportedEncodingException {
		String httpMessage = HttpHelper.getWithParams(baseUrl + "/wx_weChatMember.nx", map, "UTF-8");
		int resultCode;
		if (httpMessage.equals(MyApp.getInstance().getString(R.string.error_msg17))) {
			resultCode = -1;
		} else {
			resultCode = FeedBack.getResultCodeOrMinus(feedBackParser.loadFeedBack(httpMessage));
			System.out.println("resultCode : " + resultCode);
		}
		return resultCode;
	}

	/**
	 * After a login, shows the success toast, starts cookie syncing and registers the user hash as
	 * the push alias. It then queues task type 50 with the user hash and opens MainActivity.
	 */
	public static void onLoginSuccess(Activity activity) {
		UserApp.showAppShortToast(MyApp.getInstance().getString(R.string.success_msg2));
		new CookieSyncTask().execute(new Void[0]);
		JPushInterface.init(activity);
		JPushInterface.setAliasAndTags(activity.getApplicationContext(), MyApp.getUserHash(), null);
		Map map = new HashMap();
		map.put("userid", MyApp.getUserHash());
		MainServices.addTask(new IndexedMap(50, map));
		Intent intent = new Intent();
		intent.setClass(activity, MainActivity.class);
		activity.startActivity(intent);
	}

	/**
	 * Removes only the first talk with the id, then writes the list back and persists it. Nothing
	 * is written when no id matches.
	 */
	public static void removeFromCacheList(String url, int id) {
		List list = MyApp.getCacheList(url);
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				if (list.get(i) != null && ((Talk) list.get(i)).getId() == id) {
					list.remove(i);
					MyApp.putCacheList(url, list);
					refreshCache(url);
					return;
				}
			}
		}
	}

	/**
	 * Shows the dialog, if any, before queuing the task.
	 */
	public static void startTask(Map map, int type, ProgressDialog dialog) {
		if (dialog != null) {
			dialog.show();
		}
		MainServices.addTask(new IndexedMap(type, map));
	}

	public static void handleResult(Map map, ActionListener callback) {
		if (map != null) {
			if (map.get("resultCode") != null) {
				// resultCode is read through toString, so an Integer or a numeric String both
				// work. 0, 2, 3 and 4 go to the callback, and any other value falls to showError.
				switch (Integer.parseInt(map.get("resultCode").toString())) {
				case 0:
					callback.onSuccess();
					break;
				case 2:
					callback.onWrongCode();
					break;
				case 3:
					callback.onTimeout();
					break;
				case 4:
					callback.onVerifyRequired();
					break;
				default:
					showError(map);
					break;
				}
			} else if (map.get("result") != null) {
				// When there is no resultCode, a Boolean "result" decides between success and
				// showError.
				if ((Boolean) map.get("result")) {
					callback.onSuccess();
				} else {
					showError(map);
				}
			} else {
				showError(map);
			}
		} else {
			// A null map means no reply was parsed, so a generic resource message is shown.
			UserApp.showAppShortToast(MyApp.getInstance().getString(R.string.error_msg13));
		}
	}

	/**
	 * No login check; GETs wx_task.nx and parses the success flag.
	 */
	public static Map getTaskMap(Map map) throws FeedBack.TimeOutException, JSONException, UnsupportedEncodingException {
		String httpMessage = HttpHelper.getWithParams(baseUrl + "/wx_task.nx", map, "UTF-8");
		Map returnMap;
		if (!httpMessage.equals(errorText)) {
			JSONObject json = feedBackParser.loadFeedBack(httpMessage);
			returnMap = FeedBack.parseIsSuccess(json);
		} else {
			returnMap = null;
		}
		return returnMap;
	}

	/**
	 * Adds app type, device id, local version and rememberMe to the caller's map, so the map holds
	 * these fields after the call.
	 */
	private static String sendLogin(Map map) {
		map.put("appType", MyApp.getAppType());
		map.put("devId", MyApp.getInstance().getDeviceId2());
		map.put("curVer", MyApp.getInstance().getUserInfo("LOCALVERSION"));
		map.put("rememberMe", 1);
		return HttpHelper.postForm(baseUrl + "/wx_login.nx", map, "UTF-8");
	}

	/**
	 * Shows nothing when the map has no errorMsg.
	 */
	private static void showError(Map map) {
		if (map.containsKey("errorMsg"))
			UserApp.showAppShortToast(String.valueOf(map.get("errorMsg")));
	}

	/**
	 * Parses chat history as blog talks and does not cache it.
	 */
	public static List fetchChatHistory(Map map) throws FeedBack.TimeOutException, JSONException, UnsupportedEncodingException {
		String httpMessage = HttpHelper.getWithParams(baseUrl + "/wx_weChatMember.nx", map, "UTF-8");
		List list;
		if (httpMessage.equals(MyApp.getInstance().getString(R.string.error_msg17))) {
			list = null;
		} else {
			list = FeedBack.parseBlogTalks(feedBackParser.loadFeedBack(httpMessage));
			System.out.println("history: \n" + httpMessage);
		}
		return list;
	}

	/**
	 * Saves the parsed list under "recent_dialogue" whenever the request did not fail.
	 */
	public static List fetchRecentDialogues(Map map) throws FeedBack.TimeOutException, JSONException, UnsupportedEncodingException {
		String httpMessage = HttpHelper.getWithParams(baseUrl + "/wx_weChatMember.nx", map, "UTF-8");
		List list;
		if (httpMessage.equals(MyApp.getInstance().getString(R.string.error_msg17))) {
			list = null;
		} else {
			list = FeedBack.parseWechatOperators(feedBackParser.loadFeedBack(httpMessage));
			saveCachedInfo(MyApp.getInstance().getUserId(), "recent_dialogue", list);
		}
		return list;
	}

	/**
	 * Saves the parsed list under "customer_individual" whenever the request did not fail.
	 */
	public static List fetchIndividualCustomers(Map map) throws FeedBack.TimeOutException, JSONException, UnsupportedEncodingException {
		String httpMessage = HttpHelper.getWithParams(baseUrl + "/wx_individualCustomer.nx", map, "UTF-8");
		List list;
		if (httpMessage.equals(MyApp.getInstance().getString(R.string.error_msg17))) {
			list = null;
		} else {
			list = FeedBack.parseCustomerOperators(feedBackParser.loadFeedBack(httpMessage));
			saveCachedInfo(MyApp.getInstance().getUserId(), "customer_individual", list);
		}
		return list;
	}

	/**
	 * True only when getResultCodeOrMinus reads 0. isCustomerActionOk sends the same request.
	 */
	public static boolean isCustomerRequestOk(Map map) throws FeedBack.TimeOutException, JSONException, UnsupportedEncodingException {
		String httpMessage = HttpHelper.getWithParams(baseUrl + "/wx_customer.nx", map, "UTF-8");
		return FeedBack.getResultCodeOrMinus(feedBackParser.loadFeedBack(httpMessage)) == 0;
	}

	/**
	 * Same request and check as isCustomerRequestOk.
	 */
	public static boolean isCustomerActionOk(Map map) throws FeedBack.TimeOutException, JSONException, UnsupportedEncodingException {
		String httpMessage = HttpHelper.getWithParams(baseUrl + "/wx_customer.nx", map, "UTF-8");
		return FeedBack.getResultCodeOrMinus(feedBackParser.loadFeedBack(httpMessage)) == 0;
	}

	/**
	 * GET variant; parsed as a blog member.
	 */
	public static Operators getOperators(Map map) throws FeedBack.TimeOutException, JSONException, UnsupportedEncodingException {
		String httpMessage = HttpHelper.getWithParams(baseUrl + "/wx_main.nx", map, "UTF-8");
		return FeedBack.parseBlogMember(feedBackParser.loadFeedBack(httpMessage));
	}

	/**
	 * POST variant; parsed as a blog operator.
	 */
	public static Operators postOperators(Map map) throws FeedBack.TimeOutException, JSONException {
		String httpMessage = HttpHelper.postForm(baseUrl + "/wx_main.nx", map, "UTF-8");
		return FeedBack.parseBlogOperator(feedBackParser.loadFeedBack(httpMessage));
	}

	/**
	 * Returns -1 when the request failed; otherwise the code comes from getResultCodeOrMinus.
	 */
	public static int getMainResultCode(Map map) throws FeedBack.TimeOutException, JSONException, UnsupportedEncodingException {
		String httpMessage = HttpHelper.getWithParams(baseUrl + "/wx_main.nx", map, "UTF-8");
		int code;
		if (httpMessage.equals(MyApp.getInstance().getString(R.string.error_msg17))) {
			code = -1;
		} else {
			code = FeedBack.getResultCodeOrMinus(feedBackParser.loadFeedBack(httpMessage));
		}
		return code;
	}

	/**
	 * Parses a single talk with parseBlogDetail.
	 */
	public static Talk getSingleTalk(Map map) throws FeedBack.TimeOutException, JSONException, UnsupportedEncodingException {
		String httpMessage = HttpHelper.getWithParams(baseUrl + "/wx_main.nx", map, "UTF-8");
		return FeedBack.parseBlogDetail(feedBackParser.loadFeedBack(httpMessage));
	}

	/**
	 * Parses customer details from wx_customer.nx.
	 */
	public static List getCustomerDetails(Map map) throws FeedBack.TimeOutException, JSONException, UnsupportedEncodingException {
		String httpMessage = HttpHelper.getWithParams(baseUrl + "/wx_customer.nx", map, "UTF-8");
		return FeedBack.parseCustomerDetails(feedBackParser.loadFeedBack(httpMessage));
	}

	/**
	 * Returns the code from getResultCodeOrMinus on wx_customer.nx.
	 */
	public static int getCustomerResultCode(Map map) throws FeedBack.TimeOutException, JSONException, UnsupportedEncodingException {
		String httpMessage = HttpHelper.getWithParams(baseUrl + "/wx_customer.nx", map, "UTF-8");
		return FeedBack.getResultCodeOrMinus(feedBackParser.loadFeedBack(httpMessage));
	}

	public static List fetchPlans(Map map) throws FeedBack.TimeOutException, JSONException, UnsupportedEncodingException {
		String httpMessage = HttpHelper.getWithParams(baseUrl + "/wx_task.nx", map, "UTF-8");
		List list = FeedBack.parseOrgTasks(feedBackParser.loadFeedBack(httpMessage));
		// The cache label is built from the string values of taskid and status, so taskid 12 with
		// status 3 gives "planManager123", and a missing key becomes "null".
		String taskId = String.valueOf(map.get("taskid"));
		String status = String.valueOf(map.get("status"));
		if (list != null) {
			saveCachedInfo(MyApp.getInstance().getUserId(), "planManager" + taskId + status, list);
		}
		return list;
	}

	/**
	 * True only when the task endpoint's code reads 0.
	 */
	public static boolean isTaskRequestOk(Map map) throws FeedBack.TimeOutException, JSONException, UnsupportedEncodingException {
		String httpMessage = HttpHelper.getWithParams(baseUrl + "/wx_task.nx", map, "UTF-8");
		return FeedBack.getResultCodeOrMinus(feedBackParser.loadFeedBack(httpMessage)) == 0;
	}

	/**
	 * No login check; parses the result and error into a String array, or returns null when the
	 * request failed.
	 */
	public static String[] getStringArray(Map map) throws FeedBack.TimeOutException, JSONException, UnsupportedEncodingException {
		String httpMessage = HttpHelper.getWithParams(baseUrl + "/wx_main.nx", map, "UTF-8");
		String[] array;
		if (!httpMessage.equals(errorText)) {
			array = FeedBack.parseResultAndError(feedBackParser.loadFeedBack(httpMessage));
		} else {
			array = null;
		}
		return array;
	}

	public static List fetchPermissions(Map map) throws FeedBack.TimeOutException, JSONException, UnsupportedEncodingException {
		String httpMessage = HttpHelper.getWithParams(baseUrl + "/wx_main.nx", map, "UTF-8");
		List list;
		if (!httpMessage.equals(errorText)) {
			JSONObject json = feedBackParser.loadFeedBack(httpMessage);
			list = FeedBack.parsePermissions(json);
		} else {
			list = null;
		}
		// Saved under "userpermission", which is the record hasPermission reads.
		if (list != null) {
			saveCachedInfo(MyApp.getInstance().getUserId(), "userpermission", list);
		}
		return list;
	}

	/**
	 * Parses the reply as votes; returns null when the request failed.
	 */
	public static List getMainRecords(Map map) throws FeedBack.TimeOutException, JSONException, UnsupportedEncodingException {
		String httpMessage = HttpHelper.getWithParams(baseUrl + "/wx_main.nx", map, "UTF-8");
		List list;
		if (!httpMessage.equals(errorText)) {
			JSONObject json = feedBackParser.loadFeedBack(httpMessage);
			list = FeedBack.parseVotes(json);
		} else {
			list = null;
		}
		return list;
	}

	public static HashMap getUserInfo(Map map) throws WeiXunHelper.LoginFailedException, FeedBack.TimeOutException, JSONException {
		if (!MyApp.getInstance().isLoggedIn()) {
			loginAndCheck();
		}
		String httpMessage = HttpHelper.postForm(baseUrl + "/wx_main.nx", map, "UTF-8");
		HashMap returnMap;
		if (!httpMessage.equals(errorText)) {
			returnMap = FeedBack.parseOperatorInfo(feedBackParser.loadFeedBack(httpMessage));
			// The parsed info is saved under the numeric user id from "userids", which must parse
			// as an int.
			if (returnMap != null && map.get("userids") != null && !map.get("userids").toString().equals("")) {
				saveCachedInfo(Integer.valueOf(map.get("userids").toString()).intValue(), "user_info", returnMap);
			}
			// "userids" is compared with the current user id as a String. When it matches and a
			// portrait came back, the portrait is stored as the account photo.
			if (returnMap != null && map.get("userids") != null && returnMap.get("portrait") != null
					&& map.get("userids").equals(String.valueOf(MyApp.getInstance().getUserId()))) {
				savePortrait(returnMap.get("portrait").toString());
			}
		} else {
			returnMap = null;
		}
		return returnMap;
	}

	public static Map getUrlMap(String path) throws WeiXunHelper.LoginFailedException, FeedBack.TimeOutException, JSONException, UnsupportedEncodingException {
		Map map = new HashMap();
		if (!MyApp.getInstance().isLoggedIn()) {
			loginAndCheck();
		}
		// The path is appended to baseUrl as given. An empty map, not null, is returned when the
		// request fails.
		String httpMessage = HttpHelper.getWithParams(baseUrl + path, null, "UTF-8");
		if (!httpMessage.equals(errorText)) {
			map = FeedBack.parseResultMap(feedBackParser.loadFeedBack(httpMessage));
		}
		return map;
	}

	/** Looks the talk up in the cached lists, in order. */
	public static Talk findTalkById(int id) {
		// Searches all_data, my_data, plintelligent_data, sc_data, tj_data and pl_new in that
		// order. The first matching id wins, and null padding is skipped. Returns null when no
		// list holds the id.
		List allTalks = MyApp.getCacheList("all_data");
		Talk talk = null;
		if (allTalks != null) {
			for (int i = 0; i < allTalks.size(); i++) {
				if (allTalks.get(i) != null && ((Talk) allTalks.get(i)).getId() == id) {
					talk = (Talk) allTalks.get(i);
					break;
				}
			}
		}
		if (talk == null) {
			List cachedTalks = MyApp.getCacheList("my_data");
			if (cachedTalks != null) {
				for (int i = 0; i < cachedTalks.size(); i++) {
					if (cachedTalks.get(i) != null && ((Talk) cachedTalks.get(i)).getId() == id) {
						talk = (Talk) cachedTalks.get(i);
						break;
					}
				}
			}
		}
		if (talk == null) {
			List cachedTalks = MyApp.getCacheList("plintelligent_data");
			if (cachedTalks != null) {
				for (int i = 0; i < cachedTalks.size(); i++) {
					if (cachedTalks.get(i) != null && ((Talk) cachedTalks.get(i)).getId() == id) {
						talk = (Talk) cachedTalks.get(i);
						break;
					}
				}
			}
		}
		if (talk == null) {
			List cachedTalks = MyApp.getCacheList("sc_data");
			if (cachedTalks != null) {
				for (int i = 0; i < cachedTalks.size(); i++) {
					if (cachedTalks.get(i) != null && ((Talk) cachedTalks.get(i)).getId() == id) {
						talk = (Talk) cachedTalks.get(i);
						break;
					}
				}
			}
		}
		if (talk == null) {
			List cachedTalks = MyApp.getCacheList("tj_data");
			if (cachedTalks != null) {
				for (int i = 0; i < cachedTalks.size(); i++) {
					if (cachedTalks.get(i) != null && ((Talk) cachedTalks.get(i)).getId() == id) {
						talk = (Talk) cachedTalks.get(i);
						break;
					}
				}
			}
		}
		if (talk == null) {
			List cachedTalks = MyApp.getCacheList("pl_new");
			if (cachedTalks != null) {
				for (int i = 0; i < cachedTalks.size(); i++) {
					if (cachedTalks.get(i) != null && ((Talk) cachedTalks.get(i)).getId() == id) {
						return (Talk) cachedTalks.get(i);
					}
				}
				return talk;
			}
		}
		return talk;
	}

	public static List getUserTalks(Map map) throws WeiXunHelper.LoginFailedException, FeedBack.TimeOutException, JSONException {
		if (!MyApp.getInstance().isLoggedIn()) {
			loginAndCheck();
		}
		String httpMessage = HttpHelper.postForm(baseUrl + "/wx_main.nx", map, "UTF-8");
		List list;
		if (!httpMessage.equals(errorText)) {
			list = FeedBack.parseTalkList(feedBackParser.loadFeedBack(httpMessage));
			// "operators" must be present. When it equals the current user id as a String, the
			// reply is also cached and persisted as "my_qcent_data".
			if (map.get("operators").equals(String.valueOf(MyApp.getInstance().getUserId()))) {
				MyApp.putCacheString("my_qcent_data_json", httpMessage);
				MyApp.putCacheList("my_qcent_data", FeedBack.parseTalkList(feedBackParser.loadFeedBack(httpMessage)));
				refreshCache("my_qcent_data");
			}
		} else {
			list = null;
		}
		return list;
	}

	/**
	 * Login result not checked; GETs wx_main.nx and parses a talk list.
	 */
	public static List queryTalkList(Map map) throws WeiXunHelper.LoginFailedException, FeedBack.TimeOutException, JSONException, UnsupportedEncodingException {
		List list = null;
		if (!MyApp.getInstance().isLoggedIn()) {
			loginAndCheck();
		}
		String httpMessage = HttpHelper.getWithParams(baseUrl + "/wx_main.nx", map, "UTF-8");
		if (!httpMessage.equals(errorText)) {
			list = FeedBack.parseTalkList(feedBackParser.loadFeedBack(httpMessage));
		}
		return list;
	}

	/**
	 * Same login guard as getMainMapSimple2, then a GET on wx_customer.nx parsed as an org list.
	 */
	public static List getCustomerList(Map map) throws WeiXunHelper.LoginFailedException, FeedBack.TimeOutException, JSONException, UnsupportedEncodingException {
		List list = null;
		if (!MyApp.getInstance().isLoggedIn()) {
			String result = loginAndCheck();
			if (result.equals("0") || result.equals(errorText)) {
				return list;
			}
		}
		String httpMessage = HttpHelper.getWithParams(baseUrl + "/wx_customer.nx", map, "UTF-8");
		if (!httpMessage.equals(errorText)) {
			list = FeedBack.parseOrgListByResult(feedBackParser.loadFeedBack(httpMessage));
		}
		return list;
	}

	/**
	 * Same guard, then the talk-list GET on wx_main.nx.
	 */
	public static List loadTalkList(Map map) throws WeiXunHelper.LoginFailedException, FeedBack.TimeOutException, JSONException, UnsupportedEncodingException {
		List list = null;
		if (!MyApp.getInstance().isLoggedIn()) {
			String result = loginAndCheck();
			if (result.equals("0") || result.equals(errorText)) {
				return list;
			}
		}
		String httpMessage = HttpHelper.getWithParams(baseUrl + "/wx_main.nx", map, "UTF-8");
		if (!httpMessage.equals(errorText)) {
			list = FeedBack.parseTalkList(feedBackParser.loadFeedBack(httpMessage));
		}
		return list;
	}

	/**
	 * Same guard and request as loadTalkList.
	 */
	public static List searchTalkList(Map map) throws WeiXunHelper.LoginFailedException, FeedBack.TimeOutException, JSONException, UnsupportedEncodingException {
		List list = null;
		if (!MyApp.getInstance().isLoggedIn()) {
			String result = loginAndCheck();
			if (result.equals("0") || result.equals(errorText)) {
				return list;
			}
		}
		String httpMessage = HttpHelper.getWithParams(baseUrl + "/wx_main.nx", map, "UTF-8");
		if (!httpMessage.equals(errorText)) {
			list = FeedBack.parseTalkList(feedBackParser.loadFeedBack(httpMessage));
		}
		return list;
	}

	/**
	 * Same guard and request as loadTalkList.
	 */
	public static List fetchTalkList(Map map) throws WeiXunHelper.LoginFailedException, FeedBack.TimeOutException, JSONException, UnsupportedEncodingException {
		List list = null;
		if (!MyApp.getInstance().isLoggedIn()) {
			String result = loginAndCheck();
			if (result.equals("0") || result.equals(errorText)) {
				return list;
			}
		}
		String httpMessage = HttpHelper.getWithParams(baseUrl + "/wx_main.nx", map, "UTF-8");
		if (!httpMessage.equals(errorText)) {
			list = FeedBack.parseTalkList(feedBackParser.loadFeedBack(httpMessage));
		}
		return list;
	}

	/** Stores the photo for the current account in the saved account list. */
	public static void savePortrait(String photo) {
		int index = 0;
		int accountIndex = -1;
		SharedPreferences sp = MyApp.getInstance().getSharedPreferences("user_info", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		// "accounts" and "accountphotos" are parallel comma-separated lists. The user's position
		// in accounts, matched ignoring case, picks the photo slot to replace.
		String accounts = sp.getString("accounts", "");
		String accountPhotos = sp.getString("accountphotos", "");
		String userName = MyApp.getInstance().getUserName();
		if (accounts != null && !accounts.equals("")) {
			String[] array = accounts.split(",");
			for (int i = 0; i < array.length; i++) {
				if (array[i].equalsIgnoreCase(userName)) {
					accountIndex = i;
					break;
				}
			}
		}
		String photos;
		if (accountPhotos != null && !accountPhotos.equals("")) {
			String[] array = accountPhotos.split(",");
			// Example: accounts "a,b,c" with photos "p1,p2". User c has index 2, not below 2
			// photos, so the photo is appended to give "p1,p2,x". User b gives "p1,x". A user
			// missing from accounts has index -1, and the photos are rebuilt unchanged.
			if (accountIndex >= array.length) {
				photos = accountPhotos + "," + photo;
			} else {
				photos = "";
				for (; index < array.length; index++) {
					if (index == accountIndex) {
						if (photos.equals("")) {
							photos = photo;
						} else {
							photos = photos + "," + photo;
						}
					} else if (photos.equals("")) {
						photos = array[index];
					} else {
						photos = photos + "," + array[index];
					}
				}
			}
		} else {
			photos = photo;
		}
		editor.putString("accountphotos", photos);
		// The single "photo" key and the in-memory USERPHOTO are updated whatever happens to the
		// list.
		editor.putString("photo", photo);
		editor.commit();
		MyApp.getInstance().getUserInfoMap().put("USERPHOTO", photo);
		MyApp.getInstance().saveUserInfo();
	}

	/**
	 * Sends the post as a GET on wx_main.nx, behind the same login guard. "post_param" must be
	 * present and numeric, because it is passed to parsePostResult as an int.
	 */
	public static Map postTalk(Map map) throws WeiXunHelper.LoginFailedException, FeedBack.TimeOutException, JSONException, UnsupportedEncodingException {
		Map returnMap = null;
		System.out.println("postweixun pkgs:" + map.get("pkgs"));
		System.out.println("postweixun content:" + map.get("content"));
		if (!MyApp.getInstance().isLoggedIn()) {
			String result = loginAndCheck();
			if (result.equals("0") || result.equals(errorText)) {
				return returnMap;
			}
		}
		String httpMessage = HttpHelper.getWithParams(baseUrl + "/wx_main.nx", map, "UTF-8");
		if (!httpMessage.equals(errorText)) {
			returnMap = FeedBack.parsePostResult(feedBackParser.loadFeedBack(httpMessage), Integer.parseInt(map.get("post_param").toString()));
		}
		return returnMap;
	}

	/**
	 * Returns the code from getResultCodeOrMinus on wx_customer.nx.
	 */
	public static int getCustomerCode(Map map) throws FeedBack.TimeOutException, JSONException, UnsupportedEncodingException {
		String httpMessage = HttpHelper.getWithParams(baseUrl + "/wx_customer.nx", map, "UTF-8");
		return FeedBack.getResultCodeOrMinus(feedBackParser.loadFeedBack(httpMessage));
	}

	/**
	 * Uses the list saved by fetchPermissions. The first entry whose remark matches decides, and
	 * access is granted only when its value is "1". A null remark, no cached list or no matching
	 * remark all give false.
	 */
	public static boolean hasPermission(String remark) {
		boolean allowed = false;
		if (remark != null) {
			Object cached = loadCachedInfo(MyApp.getInstance().getUserId(), "userpermission");
			if (cached != null) {
				List list = (List) cached;
				for (int i = 0; i < list.size(); i++) {
					UserPermission permission = (UserPermission) list.get(i);
					if (permission.getRemark().equals(remark)) {
						String value = permission.getValue();
						if (value.equals("1")) {
							allowed = true;
						}
						if ("002003".equals(remark) && !value.equals("0") && !value.equals("1")) {
							value.equals("2");
						}
						return allowed;
					}
				}
				return allowed;
			}
		}
		return allowed;
	}

	public static String commitFlow(Map map) throws WeiXunHelper.LoginFailedException, FeedBack.TimeOutException, JSONException {
		String response = null;
		if (!MyApp.getInstance().isLoggedIn()) {
			String result = loginAndCheck();
			if (result.equals("0") || result.equals(errorText)) {
				return response;
			}
		}
		// content, commitPeopleID, commitPeopleName, commitTypeName, modifySession_Data and url
		// must all be present, or toString throws.
		String content = map.get("content").toString();
		String peopleIds = map.get("commitPeopleID").toString();
		String peopleNames = map.get("commitPeopleName").toString();
		String typeName = map.get("commitTypeName").toString();
		String sessionData = map.get("modifySession_Data").toString();
		String url = map.get("url").toString();
		Map params = new HashMap();
		params.put("main.CURSIGNTYPE", typeName);
		params.put("main.WF_RECEIVERS", peopleNames);
		params.put("main.RESIDS_WF_RECEIVERS", peopleIds);
		params.put("main.CURSIGN", content);
		// The target is baseUrl, then the map's url, then the session data appended as-is. The
		// form fields carry the same main.* names that clearCommitInfo blanks.
		String httpMessage = HttpHelper.postForm(baseUrl + url + sessionData, params, "UTF-8");
		if (!httpMessage.equals(errorText)) {
			response = FeedBack.getResultCodeText(feedBackParser.loadFeedBack(httpMessage));
		}
		return response;
	}

	/**
	 * Same guard and talk-list GET as loadTalkList.
	 */
	public static List requestTalkList(Map map) throws WeiXunHelper.LoginFailedException, FeedBack.TimeOutException, JSONException, UnsupportedEncodingException {
		List list = null;
		if (!MyApp.getInstance().isLoggedIn()) {
			String result = loginAndCheck();
			if (result.equals("0") || result.equals(errorText)) {
				return list;
			}
		}
		String httpMessage = HttpHelper.getWithParams(baseUrl + "/wx_main.nx", map, "UTF-8");
		if (!httpMessage.equals(errorText)) {
			JSONObject json = feedBackParser.loadFeedBack(httpMessage);
			list = FeedBack.parseTalkList(json);
		}
		return list;
	}

	/**
	 * Sends the local version and returns the raw reply. Any exception returns the same text as
	 * errorText, so callers can use the usual failure check.
	 */
	public static String checkVersion() {
		Map map = new HashMap();
		map.put("t", 0);
		map.put("P_CURVER", MyApp.getInstance().getUserInfo("LOCALVERSION"));
		String url = baseUrl + "/checkversion.nx";
		String response;
		try {
			response = HttpHelper.getWithParams(url, map, "utf-8");
		} catch (Exception e) {
			e.printStackTrace();
			response = MyApp.getInstance().getString(R.string.error_msg17);
		}
		return response;
	}

	/**
	 * Removes every key savePostCache writes by putting null into each.
	 */
	public static void clearPostCache() {
		SharedPreferences.Editor editor = MyApp.getInstance().getApplicationContext().getSharedPreferences("post_info", Context.MODE_PRIVATE).edit();
		editor.putString("t", null);
		editor.putString("r", null);
		editor.putString("s", null);
		editor.putString("address", null);
		editor.putString("parallels", null);
		editor.putString("warp", null);
		editor.putString("f", null);
		editor.putString("pic", null);
		editor.putString("pkgs", null);
		editor.putString("type", null);
		editor.putString("pId", null);
		editor.putString("post_param", null);
		editor.putString("content", null);
		editor.commit();
	}

	/**
	 * Same parser as getGreetings, but behind the login guard that returns null on a failed login.
	 */
	public static List loadGreetings(Map map) throws WeiXunHelper.LoginFailedException, FeedBack.TimeOutException, JSONException, UnsupportedEncodingException {
		List list = null;
		if (!MyApp.getInstance().isLoggedIn()) {
			String result = loginAndCheck();
			if (result.equals("0") || result.equals(errorText)) {
				return list;
			}
		}
		String httpMessage = HttpHelper.getWithParams(baseUrl + "/wx_main.nx", map, "UTF-8");
		if (!httpMessage.equals(errorText)) {
			list = FeedBack.parseApprovers(feedBackParser.loadFeedBack(httpMessage));
		}
		return list;
	}

	/**
	 * Blanks the four main.* fields with empty strings, not null, so the keys remain present.
	 */
	public static void clearCommitInfo() {
		SharedPreferences.Editor editor = MyApp.getInstance().getApplicationContext().getSharedPreferences("commit_info", Context.MODE_PRIVATE)
				.edit();
		editor.putString("main.CURSIGNTYPE", "");
		editor.putString("main.WF_RECEIVERS", "");
		editor.putString("main.RESIDS_WF_RECEIVERS", "");
		editor.putString("main.CURSIGN", "");
		editor.commit();
	}

	/**
	 * Same guard and talk-list GET as loadTalkList.
	 */
	public static List getTalkList(Map map) throws WeiXunHelper.LoginFailedException, FeedBack.TimeOutException, JSONException, UnsupportedEncodingException {
		List list = null;
		if (!MyApp.getInstance().isLoggedIn()) {
			String result = loginAndCheck();
			if (result.equals("0") || result.equals(errorText)) {
				return list;
			}
		}
		String httpMessage = HttpHelper.getWithParams(baseUrl + "/wx_main.nx", map, "UTF-8");
		if (!httpMessage.equals(errorText)) {
			list = FeedBack.parseTalkList(feedBackParser.loadFeedBack(httpMessage));
		}
		return list;
	}

	/**
	 * Same guard, then a single talk parsed with parseCustomerBlog.
	 */
	public static Talk getTalk(Map map) throws WeiXunHelper.LoginFailedException, FeedBack.TimeOutException, JSONException, UnsupportedEncodingException {
		Talk talk = null;
		if (!MyApp.getInstance().isLoggedIn()) {
			String result = loginAndCheck();
			if (result.equals("0") || result.equals(errorText)) {
				return talk;
			}
		}
		String httpMessage = HttpHelper.getWithParams(baseUrl + "/wx_main.nx", map, "UTF-8");
		if (!httpMessage.equals(errorText)) {
			talk = FeedBack.parseCustomerBlog(feedBackParser.loadFeedBack(httpMessage));
		}
		return talk;
	}


	/**
	 * Returns the loaded JSONObject itself for the caller to read, or null when the request
	 * failed.
	 */
	public static Object fetchForTask152(Map map)
			throws FeedBack.TimeOutException, JSONException, UnsupportedEncodingException {
		JSONObject json = null;
		String httpMessage = HttpHelper.getWithParams(baseUrl + "/wx_main.nx", map, "UTF-8");
		if (!httpMessage.equals(errorText)) {
			json = feedBackParser.loadFeedBack(httpMessage);
		}
		return json;
	}

	/**
	 * Carries the text shown to the user: either the server's errorMsg or a resource message.
	 */
	public static class LoginFailedException extends Exception {

		private static final long serialVersionUID = 1L;

		public LoginFailedException(String message) {
			super(message);
		}

	}
}
