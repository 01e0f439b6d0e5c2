/*
 * Holds one feed item: text, media, location, counters, vote settings, approval data and local
 * upload files, mostly as plain fields behind get and set pairs, several of them overriding
 * ReplyInf. A few accessors compute instead of returning the field: getContent hides the first 【…】
 * span, and getTitle and getDefaultTitle return null unless the app string resource enable_qcent2
 * is "true". blogtype and subType act as shared indexes into the talk_title, titles and
 * title_drawId tables, and a non-empty votes list takes precedence in getDefaultTitle's fallback
 * and in getTitleDrawId. Lookups that fall outside those tables are caught and turned into
 * defaults.
 */
package com.lorrazo.weexun.datatype;

import com.lorrazo.ba.net.UserApp;
import com.lorrazo.ba.util.ArrayMap;
import com.lorrazo.weexun.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Talk extends ReplyInf implements Serializable {

	private static final long serialVersionUID = 1L;
	private int id;
	private String name;
	private String content;
	private String[] image;
	private String icon;
	private int type;
	private int count;
	private int sourceId;
	private int ownerId;
	private boolean zan;

	private String pcontent;
	@Override
	public String getPcontent() {
		return pcontent;
	}

	@Override
	public void setPcontent(String pcontent) {
		this.pcontent = pcontent;
	}

	private int replyCount, relayCount, praissemax;
	private String reltime;
	private int templatId;
	private int blogId;
	private int booleanFirst;

	/**
	 * values and values2 are raw Lists, and nothing here checks their element types, so readers
	 * must cast to whatever the filler stored.
	 */
	private List values;
	private List values2;
	private Praise praise;
	private Reply reply;
	private boolean fav;
	private String nick, publishRule;

	public List getValues() {
		return values;
	}

	public void setValues(List values) {
		this.values = values;
	}

	public List getValues2() {
		return values2;
	}

	public void setValues2(List values2) {
		this.values2 = values2;
	}

	public String getPublishRule() {
		return publishRule;
	}

	public void setPublishRule(String publishRule) {
		this.publishRule = publishRule;
	}

	@Override
	public String getNick() {
		return nick;
	}

	@Override
	public void setNick(String nick) {
		this.nick = nick;
	}

	/**
	 * ruleId starts as an empty string while ruleName starts as null, because the initializer
	 * applies only to ruleId.
	 */
	private String ruleName, ruleId = "";

	public String getRuleId() {
		return ruleId;
	}

	public void setRuleId(String ruleId) {
		this.ruleId = ruleId;
	}

	@Override
	public String getRuleName() {
		return ruleName;
	}

	@Override
	public void setRuleName(String ruleName) {
		this.ruleName = ruleName;
	}

	private Relay relay;
	private int citeid;
	private String from, time, pic;
	/**
	 * source is another Talk, so items can nest; Java serialization writes the referenced Talk
	 * along with this one.
	 */
	private Talk source;
	private Object[] flag;
	private Job jobObjectJob;
	private String customerRelation;
	private String locationPic;
	private String latitude;
	private String lontitude;
	private String address;
	private String title;
	/**
	 * Backs isTitle and setTitle(boolean) and is independent of the title text field.
	 */
	private boolean isTitle=false;

	public boolean isTitle() {
		return isTitle;
	}

	/**
	 * Overloads setTitle(String): a boolean argument changes only the isTitle flag and leaves
	 * title untouched, so check the argument type when calling.
	 */
	public void setTitle(boolean isTitle) {
		this.isTitle = isTitle;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLontitude() {
		return lontitude;
	}

	public void setLontitude(String lontitude) {
		this.lontitude = lontitude;
	}

	public String getLocationPic() {
		return locationPic;
	}

	public void setLocationPic(String locationPic) {
		this.locationPic = locationPic;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getTitle() {
		// The stored title is returned only when the enable_qcent2 string resource equals "true";
		// otherwise null comes back even after setTitle(String), which always stores the value.
		if(UserApp.getApp().getString(R.string.enable_qcent2).equals("true")){
		return title;
		}
		return null;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getCustomerRelation() {
		return customerRelation;
	}

	public void setCustomerRelation(String customerRelation) {
		this.customerRelation = customerRelation;
	}

	public Job getJobObject() {
		return jobObjectJob;
	}

	public void setJobObject(Job jobObject) {
		this.jobObjectJob = jobObject;
	}

	private String state;

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	private int customerId;

	public int getCustomerId() {
		return customerId;
	}

	public void setCustomerId(int customerId) {
		this.customerId = customerId;
	}

	private int subType = 0;// talk_title 中当前 blogtype 下的索引
	/**
	 * Rows are chosen by blogtype (0 to 4) and columns by subType; for example blogtype 2 with
	 * subType 3 selects "出差申请". Pairs outside a row, such as blogtype 0 with subType 1, throw and
	 * are handled by getDefaultTitle's catch.
	 */
	private String[][] talk_title = { { "日志" }, { "公告" },
			{ "通用审批", "请假申请", "加班申请", "出差申请" }, { "" }, { "签到", "签退", "其他" } };
	/**
	 * Detail-page headings indexed by blogtype from 0 to 6, two more types than talk_title covers.
	 */
	String[] titles = { "正文", "公告", "审批", "公众号", "考勤", "任务", "客户" };

	/**
	 * Any blogtype outside 0 to 6 throws ArrayIndexOutOfBoundsException, which is swallowed so the
	 * default heading "轻讯" is returned; blogtype 4, for example, gives "考勤".
	 */
	public String getContentDetailTitle() {
		String detailTitle = "轻讯";
		try {
			detailTitle = titles[getBlogtype()];
		} catch (Exception e) {
		}
		return detailTitle;
	}

	public int getSubType() {
		return subType;
	}

	public void setSubType(int subType) {
		this.subType = subType;
	}

	/**
	 * Returns null whenever enable_qcent2 is not "true". Otherwise a non-null title wins, and
	 * failing that the talk_title cell for blogtype and subType is used: blogtype 2 with subType 1
	 * gives "请假申请". With blogtype 5, or blogtype 0 with subType 1, the lookup throws and the
	 * result becomes "投票" if votes holds at least one entry, else null.
	 */
	public String getDefaultTitle() {
		String defaultTitle = null;

		if (UserApp.getApp().getString(R.string.enable_qcent2)
				.equals("true"))
			try {
				// getTitle repeats the flag check, so here it simply returns the stored field; it
				// is called twice, once to test for null and once for the value.
				defaultTitle = getTitle() != null ? getTitle()
						: talk_title[blogtype][subType];
			} catch (Exception e) {
				defaultTitle = getVotes() != null && getVotes().size() > 0 ? "投票"
						: null;
			}
		return defaultTitle;
	}

	/**
	 * Icon per blogtype, filled once in the static block for slots 0, 1 and 4 only; slots 2 and 3
	 * keep the int default 0. The array is public static and mutable, so a change here affects
	 * every Talk.
	 */
	public static int[] title_drawId = new int[5];

	static {
		title_drawId[0] = R.drawable.icon_rizhi;
		title_drawId[1] = R.drawable.icon_gonggao;
		title_drawId[4] = R.drawable.icon_qiandao;
	}

	public int getTitleDrawId() {
		int draw = 0;
		try {
			// Checks run in order: a non-empty votes list gives icon_vote, blogtype 0 with subType
			// 1 gives icon_kongbai, otherwise title_drawId[blogtype]. blogtype 2 or 3 returns 0,
			// and a blogtype outside 0 to 4 throws inside the try, so draw also stays 0.
			draw = getVotes() != null && getVotes().size() > 0 ? R.drawable.icon_vote
					: blogtype == 0 && subType == 1 ? R.drawable.icon_kongbai
							: title_drawId[blogtype];
		} catch (Exception e) {
		}

		return draw;
	}

	public boolean isZan() {
		return zan;
	}

	public void setZan(boolean zan) {
		this.zan = zan;
	}

	private boolean showHistoryToast = false;

	public boolean isShowHistoryToast() {
		return showHistoryToast;
	}

	public void setShowHistoryToast(boolean showHistoryToast) {
		this.showHistoryToast = showHistoryToast;
	}

	@Override
	public int getTemplatId() {
		return templatId;
	}

	@Override
	public void setTemplatId(int tmbId) {
		this.templatId = tmbId;
	}

	public int getBlogId() {
		return blogId;
	}

	public void setBlogId(int blogId) {
		this.blogId = blogId;
	}

	@Override
	public int getId() {
		return id;
	}

	@Override
	public void setId(int id) {
		this.id = id;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public void setName(String name) {
		this.name = name;
	}

	@Override
	public String getContent() {
		// Returns null if content is null. This strips the first 【...】 span from the returned
		// text without changing the field, so every call gives the same result. For example
		// "【a】x【b】y" gives "x【b】y". replace() removes every copy of that exact span,
		// not just the first.
		String text = this.content;
		if (text != null && text.length() > 0) {
			int start = text.indexOf("【");
			int end = text.indexOf("】");
			// start >= 0 together with end > start already implies end > 0. A 】 before the first 【
			// blocks stripping: in "】a【b】" start is 2 and end is 0, so the text comes back
			// unchanged even though a later pair exists.
			if (end > start && start >= 0 && end > 0) {
				text = text.replace(text.substring(
						start, end + 1), "");
			}
		}
		return text;
	}

	@Override
	public void setContent(String content) {
		this.content = content;
	}

	@Override
	public String[] getImage() {
		return image;
	}

	@Override
	public void setImage(String[] image) {
		this.image = image;
	}

	@Override
	public String getIcon() {
		return icon;
	}

	@Override
	public void setIcon(String icon) {
		this.icon = icon;
	}

	@Override
	public int getType() {
		return type;
	}

	@Override
	public void setType(int type) {
		this.type = type;
	}

	@Override
	public int getCount() {
		return count;
	}

	@Override
	public void setCount(int count) {
		this.count = count;
	}

	@Override
	public int getSourceId() {
		return sourceId;
	}

	@Override
	public void setSourceId(int sourceId) {
		this.sourceId = sourceId;
	}

	@Override
	public int getOwnerId() {
		return ownerId;
	}

	@Override
	public void setOwnerId(int ownerId) {
		this.ownerId = ownerId;
	}

	@Override
	public int getReplyCount() {
		return replyCount;
	}

	@Override
	public void setReplyCount(int replyCount) {
		this.replyCount = replyCount;
	}

	@Override
	public int getRelayCount() {
		return relayCount;
	}

	@Override
	public void setRelayCount(int relayCount) {
		this.relayCount = relayCount;
	}

	@Override
	public int getPraissemax() {
		return praissemax;
	}

	@Override
	public void setPraissemax(int praissemax) {
		this.praissemax = praissemax;
	}

	@Override
	public String getReltime() {
		return reltime;
	}

	@Override
	public void setReltime(String reltime) {
		this.reltime = reltime;
	}

	private List voices;

	@Override
	public List getVoices() {
		return voices;
	}

	@Override
	public void setVoices(List voices) {
		this.voices = voices;
	}

	@Override
	public String getFrom() {
		return from;
	}

	@Override
	public void setFrom(String from) {
		this.from = from;
	}

	@Override
	public String getTime() {
		return time;
	}

	@Override
	public void setTime(String time) {
		this.time = time;
	}

	@Override
	public String getPic() {
		return pic;
	}

	@Override
	public void setPic(String pic) {
		this.pic = pic;
	}

	public Praise getPraise() {
		return praise;
	}

	public void setPraise(Praise praise) {
		this.praise = praise;
	}

	@Override
	public Reply getReply() {
		return reply;
	}

	@Override
	public void setReply(Reply reply) {
		this.reply = reply;
	}

	@Override
	public boolean isFav() {
		return fav;
	}

	@Override
	public void setFav(boolean fav) {
		this.fav = fav;
	}

	public Relay getRelay() {
		return relay;
	}

	public void setRelay(Relay relay) {
		this.relay = relay;
	}

	@Override
	public int getCiteid() {
		return citeid;
	}

	@Override
	public void setCiteid(int citeid) {
		this.citeid = citeid;
	}

	public Talk getSource() {
		return source;
	}

	public void setSource(Talk source) {
		this.source = source;
	}

	@Override
	public Object[] getFlag() {
		return flag;
	}

	@Override
	public void setFlag(Object[] flag) {
		this.flag = flag;
	}

	private int count2, count3;

	public int getCount2() {
		return count2;
	}

	public void setCount2(int count2) {
		this.count2 = count2;
	}

	public int getCount3() {
		return count3;
	}

	public void setCount3(int count3) {
		this.count3 = count3;
	}

	List operlist;

	public List getOperlist() {
		return operlist;
	}

	public void setOperlist(List operlist) {
		this.operlist = operlist;
	}

	private SpObject spObject;

	public SpObject getSpObject() {
		return spObject;
	}

	public void setSpObject(SpObject sObject) {
		this.spObject = sObject;
	}

	int selfStatus;

	public int getSelfStatus() {
		return selfStatus;
	}

	public void setSelfStatus(int selfStatus) {
		this.selfStatus = selfStatus;
	}

	/**
	 * Starts as an empty ArrayList, so getMsgTalks is non-null until setMsgTalks replaces it,
	 * which may pass null.
	 */
	List msgTalks = new ArrayList();

	public List getMsgTalks() {
		return msgTalks;
	}

	public void setMsgTalks(List msgTalks) {
		this.msgTalks = msgTalks;
	}

	/**
	 * spStatus starts at 0 and is kept apart from selfStatus and from the object held in spObject;
	 * setting one does not touch the others.
	 */
	int spStatus = 0;

	public int getSpStatus() {
		return spStatus;
	}

	public void setSpStatus(int spStatus) {
		this.spStatus = spStatus;
	}

	/**
	 * Defaults to 2 until setFromParent is called; no other method in this class reads it.
	 */
	private int fromParent = 2;

	public int getFromParent() {
		return fromParent;
	}

	public void setFromParent(int fromParent) {
		this.fromParent = fromParent;
	}

	/**
	 * blogtype indexes titles, talk_title and title_drawId, while subType matters only inside
	 * talk_title and in the blogtype 0 icon check.
	 */
	private int blogtype, datalevel;

	public int getBlogtype() {
		return blogtype;
	}

	public void setBlogtype(int blogtype) {
		this.blogtype = blogtype;
	}

	public int getDatalevel() {
		return datalevel;
	}

	public void setDatalevel(int datalevel) {
		this.datalevel = datalevel;
	}

	public int getShouCangCount() {
		return shouCangCount;
	}

	public void setShouCangCount(int shouCangCount) {
		this.shouCangCount = shouCangCount;
	}

	public String getDataType() {
		return dataType;
	}

	public void setDataType(String dataType) {
		this.dataType = dataType;
	}

	private int shouCangCount;
	private String dataType;

	public int getPid() {
		return pid;
	}

	public void setPid(int pid) {
		this.pid = pid;
	}

	private int pid;

	public int getPids() {
		return pids;
	}

	public void setPids(int pids) {
		this.pids = pids;
	}

	private int pids;

	public List getAttaches() {
		return attaches;
	}

	public void setAttaches(List attaches) {
		this.attaches = attaches;
	}

	private List attaches;

	public int getBooleanFirst() {
		return booleanFirst;
	}

	public void setBooleanFirst(int booleanFirst) {
		this.booleanFirst = booleanFirst;
	}

	private ArrayMap imageFile;
	private List imageFileNames;
	private ArrayMap attachFile;
	private List attachFileNames;
	private ArrayMap voiceFile;
	private List voiceFileNames;
	private List voiceFileTimes;

	public ArrayMap getImageFile() {
		return imageFile;
	}

	public void setImageFile(ArrayMap imageFile) {
		this.imageFile = imageFile;
	}

	/**
	 * These accessors spell "Filenames" with a lower-case n while the field is imageFileNames; the
	 * attach and voice pairs use "FileNames".
	 */
	public List getImageFilenames() {
		return imageFileNames;
	}

	public void setImageFilenames(List imageFilenames) {
		this.imageFileNames = imageFilenames;
	}

	public ArrayMap getAttachFile() {
		return attachFile;
	}

	public void setAttachFile(ArrayMap attachFile) {
		this.attachFile = attachFile;
	}

	public List getAttachFileNames() {
		return attachFileNames;
	}

	public void setAttachFileNames(List attachFileNames) {
		this.attachFileNames = attachFileNames;
	}

	public ArrayMap getVoiceFile() {
		return voiceFile;
	}

	public void setVoiceFile(ArrayMap voiceFile) {
		this.voiceFile = voiceFile;
	}

	public List getVoiceFileNames() {
		return voiceFileNames;
	}

	public void setVoiceFileNames(List voiceFileNames) {
		this.voiceFileNames = voiceFileNames;
	}

	public List getVoiceFileTimes() {
		return voiceFileTimes;
	}

	public void setVoiceFileTimes(List voiceFileTimes) {
		this.voiceFileTimes = voiceFileTimes;
	}

	private boolean expansion = false;

	public boolean isExpansion() {
		return expansion;
	}

	public void setExpansion(boolean expansion) {
		this.expansion = expansion;
	}

	/**
	 * Starts at 3 until setSentFlag is called; no other method in this class reads it.
	 */
	private int sentFlag = 3;

	public int getSentFlag() {
		return sentFlag;
	}

	public void setSentFlag(int sentFlag) {
		this.sentFlag = sentFlag;
	}

	// 动态的编辑状态
	private boolean edit = false;

	public boolean isEdit() {
		return edit;
	}

	public void setEdit(boolean edit) {
		this.edit = edit;
	}

	// 是否是投票
	private boolean isVote;

	/**
	 * isVote is a separate flag: getDefaultTitle and getTitleDrawId look at the votes list
	 * instead, so setting isVote alone changes neither the title nor the icon.
	 */
	public boolean isVote() {
		return isVote;
	}

	public void setVote(boolean isVote) {
		this.isVote = isVote;
	}

	public long getVoteTime() {
		return voteTime;
	}

	public void setVoteTime(long voteTime) {
		this.voteTime = voteTime;
	}

	// 投票截止时间
	private long voteTime;
	// 单选或多选
	private int voteType;

	public int getVotePeopleCount() {
		return votePeopleCount;
	}

	public void setVotePeopleCount(int votePeopleCount) {
		this.votePeopleCount = votePeopleCount;
	}

	public int getShowVotePeople() {
		return showVotePeople;
	}

	public void setShowVotePeople(int showVotePeople) {
		this.showVotePeople = showVotePeople;
	}

	int votePeopleCount;

	int showVotePeople;

	public int getVoteType() {
		return voteType;
	}

	public void setVoteType(int voteType) {
		this.voteType = voteType;
	}

	private String ruleType;

	public String getRuleType() {
		return ruleType;
	}

	public void setRuleType(String ruleType) {
		this.ruleType = ruleType;
	}

	private int postType = 0;

	public int getPostType() {
		return postType;
	}

	public void setPostType(int postType) {
		this.postType = postType;
	}

	/**
	 * Raw Map with no key or value types, so callers cast entries themselves.
	 */
	private Map postParamsMap;

	public Map getPostParamsMap() {
		return postParamsMap;
	}

	public void setPostParamsMap(Map postParamsMap) {
		this.postParamsMap = postParamsMap;
	}

	/**
	 * A non-empty votes list makes getTitleDrawId return icon_vote and lets getDefaultTitle fall
	 * back to "投票"; a null list and an empty list are treated alike.
	 */
	private List votes;

	public List getVotes() {
		return votes;
	}

	public void setVotes(List votes) {
		this.votes = votes;
	}

	public String getGUID() {
		return sGUID;
	}

	public void setGUID(String guid) {
		this.sGUID = guid;
	}

	/**
	 * GUID starts as an empty string rather than null, so getGUID returns non-null until setGUID
	 * is passed null.
	 */
	private String sGUID = "";
	
	/**
	 * Primitive long defaulting to 0, unrelated to the other time fields reltime, time and
	 * voteTime.
	 */
	private long timeStamp;

	public long getTimeStamp() {
		return timeStamp;
	}

	public void setTimeStamp(long timeStamp) {
		this.timeStamp = timeStamp;
	}

}
