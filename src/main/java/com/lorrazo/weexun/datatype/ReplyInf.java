/*
 * Carries one reply or feed item: author display fields, text, counters, linked ids, and two
 * nested objects, a Reply page and a source Talk, so one entry can carry further entries. All
 * accessors read or store fields unchanged with no checks, and lists and arrays are kept by
 * reference. Serializing an instance also writes reply, sourceTalk and the voices elements, so
 * each non-null one must be serializable or writeObject throws NotSerializableException.
 */
package com.lorrazo.weexun.datatype;

import java.io.Serializable;
import java.util.List;

public class ReplyInf  implements Serializable { 
	private static final long serialVersionUID = 1L;  
	private int id;//Talk ID
	private String icon;//进行此次操作的帐号头像小标（48*48规格）。
	private String name;//显示给用户的名字。
	private String nick;//"备注名",
	private String time;//12:00
	/**
	 * A String, so callers must parse the millisecond value before comparing it. Lexical order
	 * matches numeric order only when the strings have equal length; for example "900" sorts after
	 * "1000".
	 */
	private String timestamp;//时间毫秒数
	private String content;
	private String pcontent;
	private String from;//"系统发送", 来源
	private String[] image;//引用blog文章图片
	private String reltime;
	/**
	 * Arrays here are returned as the stored instance, so edits made through a getter's result
	 * affect this object.
	 */
	private int[] contents;//喜欢
	private int citeid;//评论者ID
	private int sourceId;//父节点发表本人或评论者id/创建发文用户ID
	private int relayId;//Talk原始作者id。
	/**
	 * count mirrors replyCount only if the caller sets both; neither setter touches the other
	 * field.
	 */
	private int count;//与replyCount一致*
	private int replyCount;//回复总量*
	private int relayCount;//转发总量*
	/**
	 * Raw list, null until setVoices is called; the element type is not checked when it is stored.
	 */
	private List voices;
    private Object[] flag;

	private boolean fav;//当前用户是否已“赞”
	/**
	 * Any int is accepted; the class does not restrict it to the codes listed.
	 */
	private int type;//消息类型 306 402 311 403 405(新闻)
	private int templatId;//推送模板ID
    private String ruleName;//模板名称 es "ErpChatting":跟进,"SalesEmployee": 新进员工填写的信息采集
	/**
	 * Separate from id, citeid, sourceId and relayId; the class keeps no relation among these ids.
	 */
	private int replyId;
	private int praissemax;//喜欢上限
	private String pic;//相关图片地址,无图则为空。
	/**
	 * Stored by reference; serializing this object also serializes the whole Reply, including its
	 * items list.
	 */
	private Reply reply;
	/**
	 * Null until set; the accessors store and return it unchanged.
	 */
	private Talk sourceTalk;

	private int ownerId;

	public int getCiteid() {
		return citeid;
	}

	public String getContent() {
		return content;
	}
	public int[] getContents() {
		return contents;
	}
	public int getCount() {
		return count;
	}
	public Object[] getFlag() {
		return flag;
	}
	public String getFrom() {
		return from;
	}
	public String getIcon() {
		return icon;
	}
	public int getId() {
		return id;
	}
	public String[] getImage() {
		return image;
	}
	public String getName() {
		return name;
	}
	public String getNick() {
		return nick;
	}
	public int getOwnerId() {
		return ownerId;
	}
	public String getPcontent() {
		return pcontent;
	}
	public String getPic() {
		return pic;
	}
	public int getPraissemax() {
		return praissemax;
	}
	public int getRelayCount() {
		return relayCount;
	}
	public int getRelayId() {
		return relayId;
	}

	public String getReltime() {
		return reltime;
	}

	public Reply getReply() {
		return reply;
	}
	public int getReplyCount() {
		return replyCount;
	}

	public int getReplyId() {
		return replyId;
	}

	public String getRuleName() {
		return ruleName;
	}

	public int getSourceId() {
		return sourceId;
	}
	public Talk getSourceTalk() {
		return sourceTalk;
	}
	public int getTemplatId() {
		return templatId;
	}
	public String getTime() {
		return time;
	}
	public String getTimestamp() {
		return timestamp;
	}
	public int getType() {
		return type;
	}
	public List getVoices() {
		return voices;
	}
	public boolean isFav() {
		return fav;
	}
	public void setCiteid(int citeid) {
		this.citeid = citeid;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setContents(int[] contents) {
		this.contents = contents;
	}
	public void setCount(int count) {
		this.count = count;
	}

	public void setFav(boolean fav) {
		this.fav = fav;
	}
	public void setFlag(Object[] flag) {
		this.flag = flag;
	}
	public void setFrom(String from) {
		this.from = from;
	}
	public void setIcon(String icon) {
		this.icon = icon;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setImage(String[] image) {
		this.image = image;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setNick(String nick) {
		this.nick = nick;
	}
	public void setOwnerId(int ownerId) {
		this.ownerId = ownerId;
	}
	public void setPcontent(String pcontent) {
		this.pcontent = pcontent;
	}
	public void setPic(String pic) {
		this.pic = pic;
	}
	public void setPraissemax(int praissemax) {
		this.praissemax = praissemax;
	}
	public void setRelayCount(int relayCount) {
		this.relayCount = relayCount;
	}
	public void setRelayId(int relayId) {
		this.relayId = relayId;
	}
	public void setReltime(String reltime) {
		this.reltime = reltime;
	}
	public void setReply(Reply reply) {
		this.reply = reply;
	}
	public void setReplyCount(int replyCount) {
		this.replyCount = replyCount;
	}

	public void setReplyId(int replyId) {
		this.replyId = replyId;
	}

	public void setRuleName(String ruleName) {
		this.ruleName = ruleName;
	}

	public void setSourceId(int sourceId) {
		this.sourceId = sourceId;
	}

	public void setSourceTalk(Talk sourceTalk) {
		this.sourceTalk = sourceTalk;
	}

	public void setTemplatId(int templatId) {
		this.templatId = templatId;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setVoices(List voices) {
		this.voices = voices;
	}
	
	
	
}
