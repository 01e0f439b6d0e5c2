/*
 * Carries one feed item as a serializable bean: display fields for the author, the text, counters,
 * linked ids, and optional images and flags. Every accessor returns or stores its field unchanged,
 * with no parsing or validation, so all consistency between fields is left to the code that fills
 * the object.
 */
package com.lorrazo.weexun.datatype;

import java.io.Serializable;

public class RelayInf implements Serializable {
	private static final long serialVersionUID = 1L;
	private int id;//Talk ID
	private String icon;// 为参与者帐号头像小标，如果是自己发的通知则为自己的头像（48*48规格）。
	private String name;//显示给用户的名字。
	private String nick;//"备注名",
	private String time;//12:00
	/**
	 * Kept as a String, unlike PraiseInf, whose timestamp is a long. Callers must parse it before
	 * doing arithmetic, and a non-numeric value is stored without complaint.
	 */
	private String timestamp;//时间毫秒数
	private String content;//Talk文本内容。
	private String pcontent;
	/**
	 * The three array fields are stored and returned by reference, so changing an element of an
	 * array obtained from a getter changes this object too.
	 */
	private int[] contents;//喜欢的ID
	private int sourceId;//父节点发表本人或转发者ID
	private int relayId;//父节点发表本人ID
	/**
	 * count and replyCount are separate fields; setting one does not update the other, so code
	 * that reads both must set both.
	 */
	private int count;//与replyCount一致*
	private int replyCount;//回复数量(评论)*
	private int relayCount;//转发总量 *
    /**
     * Elements are typed Object; serializing this object fails with NotSerializableException if
     * any element is not serializable.
     */
    private Object[] flag;
	private boolean fav;//当前用户是否已“赞”
	private int type;//消息类型 306 402
    private String[] image;
	/**
	 * Stored as given; the class does not compare it with any counter or enforce it as a limit.
	 */
	private int praissemax;//喜欢上限
	/**
	 * Null when unset, and the note says an empty value means no image, so readers need to handle
	 * both null and empty.
	 */
	private String pic;//相关图片地址,无图则为空。
    private int templatId;//推送模板ID
    private String from;//"系统发送"
    private String ruleName;//"新进员工填写的信息采集"
	private int citeid;//父节点
	private String reltime;//最后转发时间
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
	public int getReplyCount() {
		return replyCount;
	}
	public String getRuleName() {
		return ruleName;
	}
	public int getSourceId() {
		return sourceId;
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
	public void setReplyCount(int replyCount) {
		this.replyCount = replyCount;
	}
	public void setRuleName(String ruleName) {
		this.ruleName = ruleName;
	}
	public void setSourceId(int sourceId) {
		this.sourceId = sourceId;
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


}
