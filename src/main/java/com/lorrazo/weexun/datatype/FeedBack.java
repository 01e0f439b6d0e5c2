/*
 * Turns server JSON responses into the app's beans, lists and maps: groups, workflow items with
 * action buttons, contacts, operators, jobs, organizations, votes, permissions and posts (Talk).
 * Most static parsers take an already parsed JSONObject. Keys read with get methods are required
 * and abort with JSONException, while keys guarded by isNull or read with opt methods are
 * optional. Each parser reports failure its own way, by an empty list, null or a false flag, keyed
 * on "result" equal to "1" or "resultCode" equal to 0. Post lists go through parseTalkList, which
 * runs parseTalk on each post and its source. loadFeedBack parses raw text, records lastResponse
 * and raises TimeOutException on unusable replies.
 */
package com.lorrazo.weexun.datatype;

import com.lorrazo.app.main.MyApp;
import com.lorrazo.ba.net.DataConverter;
import com.lorrazo.ba.net.UserApp;
import com.lorrazo.ba.util.TextUtil;
import com.lorrazo.ct.datatype.CtButton;
import com.lorrazo.ct.datatype.CtData;
import com.lorrazo.weexun.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every method except loadFeedBack is static and keeps no state of its own. loadFeedBack writes
 * lastResponse, and the inner TimeOutException can only be created through an instance of this
 * class.
 */
public final class FeedBack {
	
	/**
	 * Static, so one value is shared by every instance. loadFeedBack stores each response here as
	 * soon as the text parses, before its timeout and error checks run, so this can hold a
	 * response that loadFeedBack then rejected with TimeOutException.
	 */
	public static JSONObject lastResponse = null;
	
	/**
	 * Builds a map with up to two keys: "groupadmin", a Boolean that is true only when the integer
	 * is 1, and "qunzu", the list of Rules built from the "rules" array in order. Either key is
	 * left out of the map when its JSON key is missing or null, so callers must handle a missing
	 * key as well as an empty list. Each rule field is copied only when present and non-null, so
	 * absent fields keep whatever default Rules gives them.
	 */
	public static Map parseGroupList(JSONObject feedBack) throws JSONException 
	{
		Map dataSet = new HashMap();
		if(!feedBack.isNull("groupadmin")) {
			if(feedBack.optInt("groupadmin")==1){
				dataSet.put("groupadmin", true);
			} else{
				dataSet.put("groupadmin", false);
			}
		}
		if (!feedBack.isNull("rules")) {
			JSONArray jsonItems = feedBack.getJSONArray("rules");
			List			items = new ArrayList();
			for (int i = 0; i < jsonItems.length(); i ++)
			{
				// Each element must be a JSON object: opt returns the stored value as is, so a
				// string or number element makes this cast throw ClassCastException rather than
				// JSONException, and a null element leads to a NullPointerException on the first
				// isNull call.
				JSONObject 			jitem = (JSONObject)jsonItems.opt(i);
				Rules				item 	= new Rules();
				
				if (!jitem.isNull("id")) {
					item.setId(jitem.getInt("id"));
				}
				
				if (!jitem.isNull("name")) {
					item.setName(jitem.getString("name"));
				}
				
				if (!jitem.isNull("creator")) {
					item.setCreator(jitem.getInt("creator"));
				}
				if (!jitem.isNull("oprname")) {
					item.setOprname(jitem.getString("oprname"));
				}
				if (!jitem.isNull("createDate")) {
					item.setCreateDate(jitem.getString("createDate"));
				}
				if (!jitem.isNull("remarks")) {
					item.setRemarks(jitem.getString("remarks"));
				}
				if (!jitem.isNull("publicnotice")) {
					item.setPublicnotice(jitem.getString("publicnotice"));
				}
				if (!jitem.isNull("blogCreator")) {
					item.setBlogCreator(jitem.getString("blogCreator"));
				}
				// A latest-post summary is built only when "blogid" is present. blogContent is
				// then read with getString, so it must exist. A JSON null comes back from
				// getString as the text "null", so both that text and a Java null give the creator
				// followed by " : " and the bracketed voice label instead of text. Example:
				// creator "X" with content "hi" gives "X : hi".
				if (!jitem.isNull("blogid")) {
					String content = jitem.getString("blogContent");
					if(content==null||content.equals("null"))
						item.setNewInfo(item.getBlogCreator()+" : [语音]");	
					else
						item.setNewInfo(item.getBlogCreator()+" : "+content);
					// optLong gives 0 when blogTimestamp is missing or not numeric, so a zero
					// timestamp means "unknown", not the epoch.
					item.setTimeStamp(jitem.optLong("blogTimestamp"));
				}
				else{
					// Without a latest post the summary is a fixed no-news prefix joined to a
					// string looked up through the application context, and no timestamp is set on
					// the item.
					item.setNewInfo("没有新"+MyApp.getInstance().getApplicationContext().getString(R.string.N_Str0001));
					
				}
				// The info time is always cleared here; nothing in this parser fills it.
				item.setNewInfoTime("");
				
				//处理是不是第一个，最后一个，还是中间一个
				if (i == 0)
					item.setFirst(true);
				else if(i== jsonItems.length()-1)
					item.setLast(true);
				else
					item.setMiddle(true);
				
				// my_group_content is the default type; the flag check below may switch it to
				// my_group.
				item.setType("my_group_content");
				if(MyApp.getInstance().getApplicationContext().getString(R.string.enable_voa).equals("true")
							|| MyApp.getInstance().getApplicationContext().getString(R.string.enable_wizpi).equals("true"))
					item.setLogoId(R.drawable.voa_group_photo);
				
				// This branch decides the final logo and type for every item. When enable_friend
				// or enable_pdchina reads "true", the logo is group_photo and the type becomes
				// my_group; otherwise the logo is voa_group_photo and the type stays
				// my_group_content. The flags are read from the application context on every loop
				// pass.
				if(MyApp.getInstance().getApplicationContext().getString(R.string.enable_friend).equals("true")
						|| MyApp.getInstance().getApplicationContext().getString(R.string.enable_pdchina).equals("true"))
				{
					item.setLogoId(R.drawable.group_photo);
					item.setType("my_group");
				}
				else
					item.setLogoId(R.drawable.voa_group_photo);
				
				items.add(item);
			}
			
			// The list goes under "qunzu". parseGroupListSimple puts its list under "qun", so
			// callers must read the key that matches the parser they called.
			dataSet.put("qunzu", items);
		}
		
		return dataSet;
	}
	//得到群组详情
	public static Rules parseGroupDetail(JSONObject feedBack)  throws JSONException
	{
		// Reads the "group" object and the "operators" array into one Rules. The group keys id,
		// name, creator, oprname, createDate and datalevel are required; publicnotice and remarks
		// are optional. If "group" is missing, opt returns null and the getInt below throws
		// NullPointerException instead of JSONException.
		Rules item = new Rules();
		
		JSONObject jitem = (JSONObject)feedBack.opt("group");
		
		item.setId(jitem.getInt("id"));
		
		item.setName(jitem.getString("name"));
		
		item.setCreator(jitem.getInt("creator"));
		item.setOprname(jitem.getString("oprname"));
		item.setCreateDate(jitem.getString("createDate"));
		// datalevel is stored as the group's state.
		item.setState(jitem.getInt("datalevel"));
		if (!jitem.isNull("publicnotice")) {
			item.setPublicnotice(jitem.getString("publicnotice"));
		}
		if (!jitem.isNull("remarks")) {
			item.setRemarks(jitem.getString("remarks"));
		}
		// "operators" is required. Each operator is packed into an ApiResponse by reusing its
		// fields: id goes into userId, name into message, account into token and isManager into
		// errorCount. Any code reading listOpr must apply the same mapping in reverse.
		JSONArray operators = feedBack.getJSONArray("operators");
		List 			listOpr 	= new ArrayList();
		for(int i=0;i<operators.length();i++){
			JSONObject 			ojitem = (JSONObject)operators.opt(i);
			ApiResponse 		detail = new ApiResponse();
			detail.setUserId(ojitem.getInt("id"));
			detail.setMessage(ojitem.getString("name"));
			detail.setToken(ojitem.getString("account"));
			detail.setErrorCount(ojitem.getInt("isManager"));
			listOpr.add(detail);
		}
		item.setListOpr(listOpr);
		
		return item;
	}
	/**
	 * Same rule list as parseGroupList but without summaries, flags, logos or position marks, and
	 * every field is required: "rules" and each key per rule must be present, or JSONException
	 * stops the whole parse. The list is stored under "qun".
	 */
	public static Map parseGroupListSimple(JSONObject feedBack) throws JSONException {
		Map			dataSet = new HashMap();
		
		JSONArray jsonItems = feedBack.getJSONArray("rules");
		List			items = new ArrayList();
		for (int i = 0; i < jsonItems.length(); i ++)
		{
			JSONObject 			jitem = (JSONObject)jsonItems.opt(i);
			Rules				item 	= new Rules();
			
			item.setId(jitem.getInt("id"));
			
			item.setName(jitem.getString("name"));
			
			item.setCreator(jitem.getInt("creator"));
			item.setOprname(jitem.getString("oprname"));
			item.setCreateDate(jitem.getString("createDate"));
			item.setRemarks(jitem.getString("remarks"));
			item.setPublicnotice(jitem.getString("publicnotice"));
		

			items.add(item);
		}
		
		dataSet.put("qun", items);
		return dataSet;
	}
	
	/**
	 * Returns null when "oper" is missing or null, otherwise a map of String values. id and name
	 * are required. The personal and company fields always have a key, holding "" when absent,
	 * except "marital", which appears only when the JSON has it. Values are converted with
	 * toString, so numbers keep their text form.
	 */
	public static HashMap parseOperatorInfo(JSONObject feedBack) throws JSONException {
		HashMap 				info		= new HashMap();
		if (feedBack.isNull("oper"))
		{
			info = null;
		}
		else
		{
			JSONObject 			jitem 		= (JSONObject)feedBack.opt("oper");
			
			// get throws JSONException if id or name is absent. Numbers become their decimal text,
			// so an id of 42 is stored as "42".
			info.put("id", jitem.get("id").toString());
			info.put("name", jitem.get("name").toString());
			
			// Each optional personal field falls back to "", so callers can read these keys
			// without a null check. A JSON null counts as absent because isNull is true for it.
			if (jitem.isNull("mood"))
			{
				info.put("mood", "");
			}
			else
			{
				info.put("mood", jitem.get("mood").toString());
			}
			
			if (jitem.isNull("portrait"))
			{
				info.put("portrait", "");
			}
			else
			{
				info.put("portrait", jitem.get("portrait").toString());
			}
			
			if (jitem.isNull("sex"))
			{
				info.put("sex", "");
			}
			else
			{
				info.put("sex", jitem.get("sex").toString());
			}
			
			if (jitem.isNull("birthday"))
			{
				info.put("birthday", "");
			}
			else
			{
				info.put("birthday", jitem.get("birthday").toString());
			}
			
			if (jitem.isNull("orgname"))
			{
				info.put("orgname", "");
			}
			else
			{
				info.put("orgname", jitem.get("orgname").toString());
			}
			
			if (jitem.isNull("duty"))
			{
				info.put("duty", "");
			}
			else
			{
				info.put("duty", jitem.get("duty").toString());
			}
			
			if (jitem.isNull("email"))
			{
				info.put("email", "");
			}
			else
			{
				info.put("email", jitem.get("email").toString());
			}
			
			if (jitem.isNull("headtelno"))
			{
				info.put("headtelno", "");
			}
			else
			{
				info.put("headtelno", jitem.get("headtelno").toString());
			}
			
			if (jitem.isNull("telno"))
			{
				info.put("telno", "");
			}
			else
			{
				info.put("telno", jitem.get("telno").toString());
			}
			
			// The company fields are seeded with "" first and overwritten below only when present,
			// which gives the same empty-string default as the branches above in fewer lines.
			info.put("companyName", "");//企业名称
			info.put("ename", "");//英文名称
			info.put("fax", "");//传真
			info.put("qq", "");//qq
			info.put("wnum", "");
			info.put("companyUrl", "");//公司网址
			info.put("companyWx", "");//公司微信号
			info.put("companyWb", "");//公司微博
			info.put("intro", "");//单位简介
			if(!jitem.isNull("companyName")){
				info.put("companyName", jitem.get("companyName").toString());//企业名称
			}
			if(!jitem.isNull("ename")){
				info.put("ename", jitem.get("ename").toString());
			}
			if(!jitem.isNull("fax")){
				info.put("fax", jitem.get("fax").toString());
			}
			if(!jitem.isNull("qq")){
				info.put("qq", jitem.get("qq").toString());
			}
			if(!jitem.isNull("wnum")){
				info.put("wnum", jitem.get("wnum").toString());
			}
			if(!jitem.isNull("companyUrl")){
				info.put("companyUrl", jitem.get("companyUrl").toString());
			}
			if(!jitem.isNull("intro")){
				info.put("intro", jitem.get("intro").toString());
			}
			
			if(!jitem.isNull("companyWx")){
				info.put("companyWx", jitem.get("companyWx").toString());//企业微信号
			}
			if(!jitem.isNull("companyWb")){
				info.put("companyWb", jitem.get("companyWb").toString());//企业微博
			}
			
			// marital gets no default: when it is absent or null, the key is missing from the map
			// and a lookup returns null.
			if(!jitem.isNull("marital")){
				info.put("marital", jitem.get("marital").toString());
			}
		}
		return info;
	}
	
	/**
	 * Parses the to-do list. Returns an empty list unless "result" reads as "1"; otherwise each
	 * object in LRESULT becomes a CtData with its optional fields copied as strings, its action
	 * buttons built from LBUTTONS and LURLS, and the home type my_daiban. LRESULT is required once
	 * the result check passes.
	 */
	public static List parseTodoItems(JSONObject feedBack) throws JSONException
	{
		List					items = new ArrayList();
		
		// get throws JSONException when "result" is absent, so only a present value is compared.
		// The comparison is on toString, so the number 1 and the text "1" both pass, while 1.0
		// gives "1.0" and fails.
		Object isSuc = feedBack.get("result");
		if (isSuc==null||!isSuc.toString().equals("1"))
		{
			return items;
		}
		
		JSONArray jsonItems = feedBack.getJSONArray("LRESULT");
		
		for (int i = 0; i < jsonItems.length(); i ++)
		{
			JSONObject 			jitem = jsonItems.optJSONObject(i);
			CtData				item 	= new CtData();
			
			if (!jitem.isNull("LBUTTONCOUNT"))
			{
				// The count goes through toString and Integer.valueOf, so 3 and "3" both work;
				// text such as "3.0" or "x" throws NumberFormatException, which is not a
				// JSONException.
				Object obj = jitem.get("LBUTTONCOUNT");
				item.setButtonCount(Integer.valueOf(obj.toString()));
			}
			
			if (!jitem.isNull("LCREATORID"))
			{
				item.setCreatorId(jitem.get("LCREATORID").toString());
			}
			
			if (!jitem.isNull("LEXCUTEURL"))
			{
				item.setlExcuteUrl(jitem.get("LEXCUTEURL").toString());
			}
			
			if (!jitem.isNull("LCREATOR"))
			{
				item.setCreator(jitem.get("LCREATOR").toString());
			}
			
			if (!jitem.isNull("LTITLE"))
			{
				item.setTitle(jitem.get("LTITLE").toString());
			}
			
			if (!jitem.isNull("LTYPE"))
			{
				item.setType(jitem.get("LTYPE").toString());
			}
			
			if (!jitem.isNull("LSENDER"))
			{
				item.setSender(jitem.get("LSENDER").toString());
			}
			
			if (!jitem.isNull("LSTEP"))
			{
				item.setStep(jitem.get("LSTEP").toString());
			}
			
			if (!jitem.isNull("ID"))
			{
				item.setId(jitem.get("ID").toString());
			}
			
			if (!jitem.isNull("LDATE"))
			{
				item.setDate(jitem.get("LDATE").toString());
			}
			
			if (!jitem.isNull("LCVID"))
			{
				item.setlCvId(jitem.get("LCVID").toString());
			}
			
			if (!jitem.isNull("LINSID"))
			{
				item.setlInsId(jitem.get("LINSID").toString());
			}
			
			if (!jitem.isNull("LSTEPID"))
			{
				item.setlStepId(jitem.get("LSTEPID").toString());
			}
			
			if (!jitem.isNull("LVIEWURL"))
			{
				item.setUrl(jitem.get("LVIEWURL").toString());
			}
			//定义按钮类型
			
			if (!jitem.isNull("LBUTTONS"))
			{
				// Button names and URLs arrive as two comma-separated strings that are paired by
				// index. Example: LBUTTONS "提交,流程图" and LURLS "u1,u2" with a count of 2 give two
				// buttons, the first relabelled with the deal icon and URL u1, the second with the
				// flow-chart icon and URL u2.
				CtButton button;
				List buttonList = new ArrayList();
				// split drops trailing empty strings, so "a,b," yields two names, not three; both
				// arrays must still reach the button count.
				String[] buttonNames = jitem.get("LBUTTONS").toString().split(",");
				String[] buttonUrls = jitem.get("LURLS").toString().split(",");
				// The loop runs to LBUTTONCOUNT, not to the number of names. The count must not
				// exceed the length of either split array or indexing throws
				// ArrayIndexOutOfBoundsException. A count of 0, or no LBUTTONCOUNT, gives an empty
				// button list.
				for(int j=0;j<item.getButtonCount();j++){
					button = new CtButton();
					// Only four labels are recognised. "提交" is shown as "办理" with the deal icon;
					// the other three keep their own label and get a fixed icon, with "委托" and
					// "征询" sharing one icon. A button with any other label keeps no name and no
					// icon.
					if(buttonNames[j].equals("提交")){
						button.setName("办理");
						button.setIconId(R.drawable.icon_deal);
					}else if(buttonNames[j].equals("流程图")){
						button.setName(buttonNames[j]);
						button.setIconId(R.drawable.icon_lchtu_n);
					}else if(buttonNames[j].equals("委托")){
						button.setIconId(R.drawable.icon_weituo);
						button.setName(buttonNames[j]);
					}else if(buttonNames[j].equals("征询")){
						button.setIconId(R.drawable.icon_weituo);
						button.setName(buttonNames[j]);
					}
					// Every button gets the URL at the same index, including buttons whose label
					// matched nothing.
					button.setUrl(buttonUrls[j]);
					buttonList.add(button);
				}
				item.setButtons(buttonList);
			}
			
			// Tags the item as a to-do entry for the home list; parseFirstItems gives its to-do
			// summary the same tag.
			item.setHomeDataType("my_daiban");
			
			items.add(item);
		}
		
		return items;
	}
	
	/**
	 * Parses receivers into unselected Operators. An empty list is returned when "result" is
	 * missing, null, or not "1", or when LRECEIVERSLIST is missing or null. Only LRECEIVERID and
	 * LRECEIVERNAME are read.
	 */
	public static List parseReceivers(JSONObject feedBack) 
			throws JSONException
	{
		List items 		= new ArrayList();
		if (feedBack.isNull("result"))
		{
			return items;
		}
		
		Object isSuc = feedBack.get("result");
		if (isSuc == null || !isSuc.toString().equals("1"))
		{
			return items;
		}
		
		if (feedBack.isNull("LRECEIVERSLIST"))
		{
			return items;
		}
		
		JSONArray arr = feedBack.getJSONArray("LRECEIVERSLIST");
		
		if (arr == null)
		{
			return items;
		}
		
		for (int i = 0; i < arr.length(); i ++)
		{
			JSONObject 			jitem = arr.optJSONObject(i);
			
			// Elements that are not objects are skipped, so one bad entry does not lose the rest
			// of the list.
			if (jitem == null)
			{
				continue;
			}
			
			Operators item = new Operators();
			
			if (!jitem.isNull("LRECEIVERID"))
			{
				// getInt accepts a number or numeric text; any other text throws JSONException and
				// ends the parse.
				item.setId(jitem.getInt("LRECEIVERID"));
			}
			
			if(!jitem.isNull("LRECEIVERNAME"))
			{
				item.setName(jitem.get("LRECEIVERNAME").toString());
			}
			
			// Every receiver starts unselected so a picker can toggle it.
			item.setSelect(false);
			items.add(item);
		}
		
		return items;
	}
	
	/**
	 * Returns a map whose single key "success" is true only when "result" is present, non-null and
	 * reads as "1". A missing or null result, or any other value, gives false; the key is always
	 * there.
	 */
	public static Map parseResultFlag(JSONObject feedBack) throws JSONException
	{
		Map 			info = new HashMap();
		
		if(!feedBack.isNull("result"))
		{
			// getString turns a number into text, so 1 and "1" both give success, while "01" or
			// 1.0 do not.
			String result = feedBack.getString("result");
			if ("1".equals(result))
			{
				info.put("success", true);
			}
			else
			{
				info.put("success", false);
			}
		}
		else
		{
			info.put("success", false);
		}
		
		return info;
	}
	
	/**
	 * Produces the same map as parseResultFlag by the same steps: "success" is true only for a
	 * "result" of "1".
	 */
	public static Map parseResultStatus(JSONObject feedBack) throws JSONException
	{
		Map 			info = new HashMap();
		
		if(!feedBack.isNull("result"))
		{
			String result = feedBack.getString("result");
			if ("1".equals(result))
			{
				info.put("success", true);
			}
			else
			{
				info.put("success", false);
			}
		}
		else
		{
			info.put("success", false);
		}
		
		return info;
	}
	
	/**
	 * Produces the same map as parseResultFlag by the same steps: "success" is true only for a
	 * "result" of "1".
	 */
	public static Map parseSuccessMap(JSONObject feedBack) throws JSONException
	{
		Map 			info = new HashMap();
		
		if(!feedBack.isNull("result"))
		{
			String result = feedBack.getString("result");
			if ("1".equals(result))
			{
				info.put("success", true);
			}
			else
			{
				info.put("success", false);
			}
		}
		else
		{
			info.put("success", false);
		}
		
		return info;
	}
	
	/**
	 * Parses notice items. The same "result" gate as parseTodoItems applies and LRESULT is
	 * required once it passes. Each object gives a CtData with creator id, creator, title, id,
	 * date and view URL when present, tagged my_notice.
	 */
	public static List parseNoticeItems(JSONObject feedBack) throws JSONException
	{
		List					items = new ArrayList();
		
		Object isSuc = feedBack.get("result");
		if (isSuc==null||!isSuc.toString().equals("1"))
		{
			return items;
		}
		
		JSONArray jsonItems = feedBack.getJSONArray("LRESULT");
		
		for (int i = 0; i < jsonItems.length(); i ++)
		{
			JSONObject 			jitem = jsonItems.optJSONObject(i);
			CtData				item 	= new CtData();
			
			
			if (!jitem.isNull("LCREATORID"))
			{
				item.setCreatorId(jitem.get("LCREATORID").toString());
			}
			
			if (!jitem.isNull("LCREATOR"))
			{
				item.setCreator(jitem.get("LCREATOR").toString());
			}
			
			if (!jitem.isNull("LTITLE"))
			{
				item.setTitle(jitem.get("LTITLE").toString());
			}
			
			if (!jitem.isNull("ID"))
			{
				item.setId(jitem.get("ID").toString());
			}
			
			if (!jitem.isNull("LDATE"))
			{
				item.setDate(jitem.get("LDATE").toString());
			}
			
			if (!jitem.isNull("LVIEWURL"))
			{
				Object obj = jitem.get("LVIEWURL");
				if(obj!=null)
					item.setUrl(obj.toString());
				else
					item.setUrl("null");
			}
			
			// Tags the item as a notice; parseFirstItems gives its news summary the same tag.
			item.setHomeDataType("my_notice");
			
			items.add(item);
		}
		
		return items;
	}
	
	/**
	 * Parses mail items behind the same "result" gate. LRESULT is required once the gate passes;
	 * each object gives a CtData tagged my_email.
	 */
	public static List parseEmailItems(JSONObject feedBack) throws JSONException
	{
		List					items = new ArrayList();
		
		Object isSuc = feedBack.get("result");
		if (isSuc == null || !isSuc.toString().equals("1"))
		{
			return items;
		}
		
		JSONArray jsonItems = feedBack.getJSONArray("LRESULT");
		
		for (int i = 0; i < jsonItems.length(); i ++)
		{
			JSONObject 			jitem = jsonItems.optJSONObject(i);
			CtData				item 	= new CtData();
			
			
			// The mail sender is stored as the creator and LTOPIC as the title, so list views can
			// treat mail like other CtData rows.
			if (!jitem.isNull("LSENDER"))
			{
				item.setCreator(jitem.get("LSENDER").toString());
			}
			
			if (!jitem.isNull("LTOPIC"))
			{
				item.setTitle(jitem.get("LTOPIC").toString());
			}
			
			if (!jitem.isNull("ID"))
			{
				item.setId(jitem.get("ID").toString());
			}
			
			if (!jitem.isNull("LDATE"))
			{
				item.setDate(jitem.get("LDATE").toString());
			}
			
			if (!jitem.isNull("LVIEWURL"))
			{
				Object obj = jitem.get("LVIEWURL");
				if(obj!=null)
					item.setUrl(obj.toString());
				else
					item.setUrl("null");
			}
			
			item.setHomeDataType("my_email");
			
			items.add(item);
		}
		
		return items;
	}
	/**
	 * Parses address-book entries behind the same "result" gate. Each object gives a CtData with
	 * creator, phone, department and view URL, tagged my_address_book, plus a pinyin key built
	 * from the creator for sorting and indexing.
	 */
	public static List parseContactItems(JSONObject feedBack) throws JSONException
	{
		List					items = new ArrayList();
		
		Object isSuc = feedBack.get("result");
		if (isSuc==null||!isSuc.toString().equals("1"))
		{
			return items;
		}
		
		JSONArray jsonItems = feedBack.getJSONArray("LRESULT");
		
		for (int i = 0; i < jsonItems.length(); i ++)
		{
			JSONObject 			jitem = jsonItems.optJSONObject(i);
			CtData				item 	= new CtData();
			
			if (!jitem.isNull("LEMPNO"))
			{
				item.setCreator(jitem.get("LEMPNO").toString());
			}
			
			if (!jitem.isNull("LEMPNAME"))
			{
				item.setCreator(jitem.get("LEMPNAME").toString());
			}
			
			if (!jitem.isNull("LPHONE"))
			{
				item.setPhoneNum(jitem.get("LPHONE").toString());
			}
			
			if (!jitem.isNull("LDEPTNAME"))
			{
				// Replaces one fixed long region prefix with its short form wherever it occurs in
				// the department name; other department names pass through unchanged.
				String tmpStr = jitem.get("LDEPTNAME").toString().replace("赤峰市克什克腾旗", "克旗");
				item.setDepartmentName(tmpStr);
			}
			
			if (!jitem.isNull("LVIEWURL"))
			{
				Object obj = jitem.get("LVIEWURL");
				if(obj!=null)
					item.setUrl(obj.toString());
				else
					item.setUrl("null");
			}
			
			item.setHomeDataType("my_address_book");
			
			// Pinyin is "" when the creator is null, empty or the literal "null"; otherwise
			// TextUtil.toPinyin converts the creator text.
			if(item.getCreator()==null||item.getCreator().equals("")||item.getCreator().equals("null"))
				item.setPinYin("");
			else
			item.setPinYin(TextUtil.toPinyin(item.getCreator()));
			
			items.add(item);
		}
		
		return items;
	}
	
	/**
	 * Parses finished work. Returns an empty list when FINISHWORK is missing or null; otherwise
	 * each object gives a CtData with creator id, finish time as the date, title, id, creator,
	 * view URL and buttons, tagged my_yiban.
	 */
	public static List parseFinishedWork(JSONObject feedBack) 
			throws JSONException
	{
		List items = new ArrayList();
		
		if (!feedBack.isNull("FINISHWORK"))
		{
			JSONArray workItems = feedBack.getJSONArray("FINISHWORK");
			
			for (int i = 0; i < workItems.length(); i ++)
			{
				CtData 				item = new CtData();
				JSONObject 			jitem = workItems.optJSONObject(i);
				if (!jitem.isNull("LCREATORID"))
				{
					item.setCreatorId(jitem.get("LCREATORID").toString());
				}
				
				if(!jitem.isNull("LFINISHTIME"))
				{
					item.setDate(jitem.get("LFINISHTIME").toString());
				}
				
				if(!jitem.isNull("LFINISHTITLE"))
				{
					item.setTitle(jitem.get("LFINISHTITLE").toString());
				}
				
				if(!jitem.isNull("ID"))
				{
					item.setId(jitem.get("ID").toString());
				}
				
				if(!jitem.isNull("LCREATOR"))
				{
					item.setCreator(jitem.get("LCREATOR").toString());
				}
				
				if(!jitem.isNull("LFINISHVIEWURL"))
				{
					item.setUrl(jitem.get("LFINISHVIEWURL").toString());
				}
				
				//以下为已办按钮
				if(!jitem.isNull("LFINISHBUTTONS"))
				{
					CtButton button;
					List buttonList = new ArrayList();
					// Names and URLs are paired by index, as in parseTodoItems, but here they come
					// from LFINISHBUTTONS and LFINISHURLS; LFINISHURLS is required whenever
					// LFINISHBUTTONS is present.
					String[] buttonNames = jitem.get("LFINISHBUTTONS").toString().split(",");
					String[] buttonUrls = jitem.get("LFINISHURLS").toString().split(",");
					// Here the loop runs over every name, so LFINISHURLS must hold at least as
					// many entries as there are names, or indexing throws
					// ArrayIndexOutOfBoundsException.
					for(int j=0;j<buttonNames.length;j++){
						button = new CtButton();
						// Three labels are recognised here: the submit label is relabelled with
						// the deal icon, and the flow-chart and delegate labels keep their text
						// with their icons. Any other label leaves the button without name or
						// icon.
						if(buttonNames[j].equals("提交")){
							button.setName("办理");
							button.setIconId(R.drawable.icon_deal);
						}else if(buttonNames[j].equals("流程图")){
							button.setName(buttonNames[j]);
							button.setIconId(R.drawable.icon_lchtu_n);
						}else if(buttonNames[j].equals("委托")){
							button.setIconId(R.drawable.icon_weituo);
							button.setName(buttonNames[j]);
						}
						button.setUrl(buttonUrls[j]);
						buttonList.add(button);
					}
					item.setButtons(buttonList);
				}
				
				// Finished items share the my_yiban tag with parseDubanWork and the first finished
				// item in parseFirstItems.
				item.setHomeDataType("my_yiban");
				items.add(item);
			}
			
			return items;
		}
		
		return items;
	}
	
	/**
	 * Same steps and field mapping as parseFinishedWork, but reads the DUBANWORK array. Items
	 * carry the my_yiban tag too, so the home type alone does not tell the two sources apart.
	 */
	public static List parseDubanWork(JSONObject feedBack) 
			throws JSONException
	{
		List items = new ArrayList();
		
		if (!feedBack.isNull("DUBANWORK"))
		{
			JSONArray workItems = feedBack.getJSONArray("DUBANWORK");
			
			for (int i = 0; i < workItems.length(); i ++)
			{
				CtData 				item = new CtData();
				JSONObject 			jitem = (JSONObject)workItems.optJSONObject(i);
				
				if (!jitem.isNull("LCREATORID"))
				{
					item.setCreatorId(jitem.get("LCREATORID").toString());
				}
				
				if(!jitem.isNull("LFINISHTIME"))
				{
					item.setDate(jitem.get("LFINISHTIME").toString());
				}
				
				if(!jitem.isNull("LFINISHTITLE"))
				{
					item.setTitle(jitem.get("LFINISHTITLE").toString());
				}
				
				if(!jitem.isNull("ID"))
				{
					item.setId(jitem.get("ID").toString());
				}
				
				if(!jitem.isNull("LCREATOR"))
				{
					item.setCreator(jitem.get("LCREATOR").toString());
				}
				
				if(!jitem.isNull("LFINISHVIEWURL"))
				{
					item.setUrl(jitem.get("LFINISHVIEWURL").toString());
				}
				
				if(!jitem.isNull("LFINISHBUTTONS"))
				{
					CtButton button;
					List buttonList = new ArrayList();
					String[] buttonNames = jitem.get("LFINISHBUTTONS").toString().split(",");
					String[] buttonUrls = jitem.get("LFINISHURLS").toString().split(",");
					for(int j=0;j<buttonNames.length;j++){
						button = new CtButton();
						if(buttonNames[j].equals("提交")){
							button.setName("办理");
							button.setIconId(R.drawable.icon_deal);
						}else if(buttonNames[j].equals("流程图")){
							button.setName(buttonNames[j]);
							button.setIconId(R.drawable.icon_lchtu_n);
						}else if(buttonNames[j].equals("委托")){
							button.setIconId(R.drawable.icon_weituo);
							button.setName(buttonNames[j]);
						}
						button.setUrl(buttonUrls[j]);
						buttonList.add(button);
					}
					item.setButtons(buttonList);
				}
				
				
				
				// Uses the same tag as finished work, so these items render with the same layout.
				item.setHomeDataType("my_yiban");
				items.add(item);
			}
			
			return items;
		}
		
		return items;
	}
	
	/**
	 * Builds the home summary list: at most one item from each of LFIRSTFINISHWORK,
	 * LFIRSTTODOWORK, LFIRSTEMAIL, LFIRSTNEWS and LFIRSTADDRESS, always in that order, each with
	 * its own home type and logo. A section is skipped when its key is missing or null or its
	 * first element is not an object. Only element 0 of each array is read, so the list holds zero
	 * to five items.
	 */
	public static List parseFirstItems(JSONObject feedBack) 
			throws JSONException
	{
		List items = new ArrayList();
		
		
		if (!feedBack.isNull("LFIRSTFINISHWORK"))
		{
			JSONArray workItems = feedBack.getJSONArray("LFIRSTFINISHWORK");

			// optJSONObject returns null for an empty array or a non-object first element, which
			// the check below turns into a skipped section.
			JSONObject jitem = workItems.optJSONObject(0);
			
			if(jitem!=null)
			{
				CtData 				item = new CtData();
				
				if (!jitem.isNull("LCREATORID"))
				{
					item.setCreatorId(jitem.get("LCREATORID").toString());
				}
				
				if(!jitem.isNull("LFINISHTIME"))
				{
					item.setDate(jitem.get("LFINISHTIME").toString());
				}
				
				if(!jitem.isNull("LFINISHTITLE"))
				{
					item.setTitle(jitem.get("LFINISHTITLE").toString());
				}
				
				if(!jitem.isNull("ID"))
				{
					item.setId(jitem.get("ID").toString());
				}
				
				if(!jitem.isNull("LCREATOR"))
				{
					item.setCreator(jitem.get("LCREATOR").toString());
				}
				
				if(!jitem.isNull("LFINISHVIEWURL"))
				{
					item.setUrl(jitem.get("LFINISHVIEWURL").toString());
				}
				
				if(!jitem.isNull("LFINISHBUTTONS"))
				{
					CtButton button;
					List buttonList = new ArrayList();
					String[] buttonNames = jitem.get("LFINISHBUTTONS").toString().split(",");
					String[] buttonUrls = jitem.get("LFINISHURLS").toString().split(",");
					for(int j=0;j<buttonNames.length;j++){
						button = new CtButton();
						if(buttonNames[j].equals("提交")){
							button.setName("办理");
							button.setIconId(R.drawable.icon_deal);
						}else if(buttonNames[j].equals("流程图")){
							button.setName(buttonNames[j]);
							button.setIconId(R.drawable.icon_lchtu_n);
						}else if(buttonNames[j].equals("委托")){
							button.setIconId(R.drawable.icon_weituo);
							button.setName(buttonNames[j]);
						}
						button.setUrl(buttonUrls[j]);
						buttonList.add(button);
					}
					item.setButtons(buttonList);
				}
				
				
				
				item.setHomeDataType("my_yiban");
				// The logo is set only in this summary; parseFinishedWork leaves it unset.
				item.setLogoId(R.drawable.icon_yiban);
				items.add(item);
			}
		}
		
		
		if (!feedBack.isNull("LFIRSTTODOWORK"))
		{
			// The to-do summary follows parseTodoItems field by field, including the button count
			// bound on the loop below.
			JSONArray jsonItems = feedBack.getJSONArray("LFIRSTTODOWORK");
			
			JSONObject jitem = jsonItems.optJSONObject(0);
			
			if(jitem!=null)
			{
				CtData				item 	= new CtData();
				
				if (!jitem.isNull("LBUTTONCOUNT"))
				{
					Object obj = jitem.get("LBUTTONCOUNT");
					item.setButtonCount(Integer.valueOf(obj.toString()));
				}
				
				if (!jitem.isNull("LCREATORID"))
				{
					item.setCreatorId(jitem.get("LCREATORID").toString());
				}
				
				if (!jitem.isNull("LEXCUTEURL"))
				{
					item.setlExcuteUrl(jitem.get("LEXCUTEURL").toString());
				}
				
				if (!jitem.isNull("LCREATOR"))
				{
					item.setCreator(jitem.get("LCREATOR").toString());
				}
				
				if (!jitem.isNull("LTITLE"))
				{
					item.setTitle(jitem.get("LTITLE").toString());
				}
				
				if (!jitem.isNull("LTYPE"))
				{
					item.setType(jitem.get("LTYPE").toString());
				}
				
				if (!jitem.isNull("LSENDER"))
				{
					item.setSender(jitem.get("LSENDER").toString());
				}
				
				if (!jitem.isNull("LSTEP"))
				{
					item.setStep(jitem.get("LSTEP").toString());
				}
				
				if (!jitem.isNull("ID"))
				{
					item.setId(jitem.get("ID").toString());
				}
				
				if (!jitem.isNull("LDATE"))
				{
					item.setDate(jitem.get("LDATE").toString());
				}
				
				if (!jitem.isNull("LCVID"))
				{
					item.setlCvId(jitem.get("LCVID").toString());
				}
				
				if (!jitem.isNull("LINSID"))
				{
					item.setlInsId(jitem.get("LINSID").toString());
				}
				
				if (!jitem.isNull("LSTEPID"))
				{
					item.setlStepId(jitem.get("LSTEPID").toString());
				}
				
				if (!jitem.isNull("LVIEWURL"))
				{
					item.setUrl(jitem.get("LVIEWURL").toString());
				}
				//定义按钮类型
				
				if (!jitem.isNull("LBUTTONS"))
				{
					CtButton button;
					List buttonList = new ArrayList();
					String[] buttonNames = jitem.get("LBUTTONS").toString().split(",");
					String[] buttonUrls = jitem.get("LURLS").toString().split(",");
					// As in parseTodoItems, LBUTTONCOUNT bounds the loop and must not exceed the
					// split lengths of LBUTTONS or LURLS.
					for(int j=0;j<item.getButtonCount();j++){
						button = new CtButton();
						if(buttonNames[j].equals("提交")){
							button.setName("办理");
							button.setIconId(R.drawable.icon_deal);
						}else if(buttonNames[j].equals("流程图")){
							button.setName(buttonNames[j]);
							button.setIconId(R.drawable.icon_lchtu_n);
						}else if(buttonNames[j].equals("委托")){
							button.setIconId(R.drawable.icon_weituo);
							button.setName(buttonNames[j]);
						}else if(buttonNames[j].equals("征询")){
							button.setIconId(R.drawable.icon_weituo);
							button.setName(buttonNames[j]);
						}
						button.setUrl(buttonUrls[j]);
						buttonList.add(button);
					}
					item.setButtons(buttonList);
				}
				
				item.setHomeDataType("my_daiban");
				item.setLogoId(R.drawable.icon_daiban);
				items.add(item);
			}
		}
		// The mail summary mirrors parseEmailItems: sender as creator and topic as title.
		if (!feedBack.isNull("LFIRSTEMAIL"))
		{
			JSONArray mailItems = feedBack.getJSONArray("LFIRSTEMAIL");
			JSONObject jmailitem = mailItems.optJSONObject(0);
			
			if(jmailitem!=null)
			{
				CtData				mailItem = new CtData();
				
				if (!jmailitem.isNull("LSENDER"))
				{
					mailItem.setCreator(jmailitem.get("LSENDER").toString());
				}
				
				if (!jmailitem.isNull("LTOPIC"))
				{
					mailItem.setTitle(jmailitem.get("LTOPIC").toString());
				}
				
				if (!jmailitem.isNull("ID"))
				{
					mailItem.setId(jmailitem.get("ID").toString());
				}
				
				if (!jmailitem.isNull("LDATE"))
				{
					mailItem.setDate(jmailitem.get("LDATE").toString());
				}
				
				if (!jmailitem.isNull("LVIEWURL"))
				{
					mailItem.setUrl(jmailitem.get("LVIEWURL").toString());
				}
				
				mailItem.setHomeDataType("my_email");
				mailItem.setLogoId(R.drawable.icon_email);
				items.add(mailItem);
			}
		}
		
		//"LFIRSTNEWS"
		
		if (!feedBack.isNull("LFIRSTNEWS"))
		{
			// The news summary reads LSENDER as the creator and LTITLE as the title, and is tagged
			// like a notice.
			JSONArray newsItems = feedBack.getJSONArray("LFIRSTNEWS");
			JSONObject jnewsitem = newsItems.optJSONObject(0);
			
			if(jnewsitem!=null)
			{
				CtData				newsItem = new CtData();
				
				if (!jnewsitem.isNull("LSENDER"))
				{
					newsItem.setCreator(jnewsitem.get("LSENDER").toString());
				}
				
				if (!jnewsitem.isNull("LTITLE"))
				{
					newsItem.setTitle(jnewsitem.get("LTITLE").toString());
				}
				
				if (!jnewsitem.isNull("ID"))
				{
					newsItem.setId(jnewsitem.get("ID").toString());
				}
				
				if (!jnewsitem.isNull("LDATE"))
				{
					newsItem.setDate(jnewsitem.get("LDATE").toString());
				}
				
				if (!jnewsitem.isNull("LVIEWURL"))
				{
					newsItem.setUrl(jnewsitem.get("LVIEWURL").toString());
				}
				
				newsItem.setHomeDataType("my_notice");
				newsItem.setLogoId(R.drawable.icon_notice);
				items.add(newsItem);
			}
		}
		
		if(!feedBack.isNull("LFIRSTADDRESS")){
			JSONArray newsItems = feedBack.getJSONArray("LFIRSTADDRESS");
			JSONObject jnewsitem = newsItems.optJSONObject(0);
			
			CtData				newsItem = new CtData();
			if(jnewsitem!=null)
			{
				// In the address summary the employee number is the creator and the department
				// name is the title, with the phone and view URL copied when present.
				if (!jnewsitem.isNull("LEMPNO"))
				{
					newsItem.setCreator(jnewsitem.get("LEMPNO").toString());
				}
				
				if (!jnewsitem.isNull("LDEPTNAME"))
				{
					newsItem.setTitle(jnewsitem.get("LDEPTNAME").toString());
				}
				
				if (!jnewsitem.isNull("LPHONE"))
				{
					newsItem.setPhoneNum(jnewsitem.get("LPHONE").toString());
				}
				
				if (!jnewsitem.isNull("LVIEWURL"))
				{
					newsItem.setUrl(jnewsitem.get("LVIEWURL").toString());
				}
				
				newsItem.setHomeDataType("my_address_book");
				newsItem.setLogoId(R.drawable.icon_addressbook);
				
				items.add(newsItem);
			}
		}
		
		// Items appear in section order: finished, to-do, mail, news, address, whichever are
		// present.
		return items;
	}

	
	/**
	 * Parses tasks into Talk items. Returns an empty list unless resultCode is 0 or when taskList
	 * or its itemList is missing. Each row is a positional array whose Job is wrapped in a Talk
	 * with blog type 5. The three summary counts are read once and copied onto every Job.
	 */
	public static List parseJobTalks(JSONObject feedBack)
			throws JSONException
	{
		
		List items = new ArrayList();
		
		// -1 stands for "no resultCode", so a missing or null code fails the check below the same
		// way as a server error.
		int resultCode = -1;
		if (!feedBack.isNull("resultCode"))
		{
			resultCode = feedBack.getInt("resultCode");
		}
		
		if (resultCode != 0)
		{
			return items;
		}
		
		// Each count defaults to 0 when missing or null.
		int excuteNum = 0;
		int preinstallNum = 0;
		int closedNum = 0;
		
		if(!feedBack.isNull("excuteNum"))
		{
			excuteNum = feedBack.getInt("excuteNum");
		}
		
		if(!feedBack.isNull("preinstallNum"))
		{
			preinstallNum = feedBack.getInt("preinstallNum");
		}
		
		if(!feedBack.isNull("closedNum"))
		{
			closedNum = feedBack.getInt("closedNum");
		}

		if (!feedBack.isNull("taskList"))
		{

			JSONObject taskList = feedBack.getJSONObject("taskList");
			JSONArray items2 = null;
			
			if (!taskList.isNull("itemList"))
			{
				items2 = taskList.getJSONArray("itemList");
			}
			else 
			{
				return items;
			}

			// Each row must itself be an array; getJSONArray throws JSONException on any other
			// element.
			for (int i = 0; i < items2.length(); i++)
			{
				JSONArray job = items2.getJSONArray(i);

				// Columns 0 to 14 are required and must have the right type: getInt fails on
				// non-numeric text, and getString on a missing index throws.
				int id = job.getInt(0);//1
				String endTime = job.getString(1);//2
				String remark = job.getString(2);//3
				int status = job.getInt(3);//4
				String executeTime = job.getString(4);//5
				String realTime = job.getString(5);//6
				int workAmount = job.getInt(6);//7
				String deliveryStandard = job.getString(7);//8
				int parent = job.getInt(8);//9
				int resPeople = job.getInt(9);//10
				int isSecret = job.getInt(10);//11
				int appointPeople = job.getInt(11);//12
				String appointName = job.getString(12);//13
				String resName = job.getString(13);//14
				int blogId = job.getInt(14);//15
				// Column 15 is optional: it stays 0 when absent or null, so a short row of 15
				// columns still parses.
				Long overTime = 0L;
				if(!job.isNull(15)){
					overTime=job.getLong(15);
				}

				Job job1  = new Job();
				
				job1.setOverTime(overTime);
				job1.setId(id);
				job1.setEndTime(endTime);
				job1.setRemark(remark);
				job1.setStatus(status);
				job1.setExecuteTime(executeTime);
				job1.setRealTime(realTime);
				job1.setWorkAmount(workAmount);
				job1.setDeliveryStandard(deliveryStandard);
				job1.setParent(parent);
				job1.setResPeople(resPeople);
				job1.setIsSecret(isSecret);
				job1.setAppointPeople(appointPeople);
				job1.setAppointName(appointName);
				job1.setResName(resName);
				job1.setBlogId(blogId);
				
				// Every Job carries the same three totals, so any one row is enough for a view to
				// show them.
				job1.setPreinstallNum(preinstallNum);
				job1.setExcuteNum(excuteNum);
				job1.setCloseNum(closedNum);
				
				// The Talk takes its nick and owner from the appointing person and its id from the
				// row's blog id, linking the task to its post.
				Talk item = new Talk();
				item.setJobObject(job1);
				item.setBlogtype(5);
				item.setNick(appointName);
				item.setOwnerId(appointPeople);
				item.setId(blogId);

				items.add(item);
			}

		}

		return items;
	}
	
	/**
	 * Parses application tabs. Returns an empty list unless resultCode is 0; a missing or null
	 * applicationTabList also gives an empty list. Each tab's id and name are required.
	 */
	public static List parseAppTabs(JSONObject feedBack) throws JSONException {

		List items = new ArrayList();

		int resultCode = -1;
		if (!feedBack.isNull("resultCode"))
		{
			resultCode = feedBack.getInt("resultCode");
		}
		
		if (resultCode != 0)
		{
			return items;
		}
		
		if(!feedBack.isNull("applicationTabList")){
			
			JSONArray tabList = feedBack.getJSONArray("applicationTabList");
			
			for (int i = 0; i < tabList.length(); i++)
			{
				JSONObject tabObject = tabList.getJSONObject(i);
				OaUseItem item = new OaUseItem();
				item.setId(tabObject.getInt("id"));
				// alias and hasRight are optional: optString gives "" and optInt gives 0 when they
				// are missing.
				item.setAlias(tabObject.optString("alias"));
				item.setName(tabObject.getString("name"));
				item.setHasRight(tabObject.optInt("hasRight"));
				items.add(item);
			}
		}
		
		return items;
	}
	
	/**
	 * Parses operator rows from two sources into one list: rows from "otherList" come first, then
	 * rows from "list". Returns an empty list unless resultCode is 0. Each row is a positional
	 * array read with opt methods, so missing columns give "" or 0 instead of failing.
	 */
	public static List parseOperatorLists(JSONObject feedBack)
			throws JSONException
	{

		List items = new ArrayList();
		
		int resultCode =-1;
		if (!feedBack.isNull("resultCode"))
		{
			resultCode = feedBack.getInt("resultCode");
		} 
		
		if (resultCode != 0)
		{
			return items;
		}
		
		
		// Rows from otherList are added first, so they always precede the rows from list.
		if(!feedBack.isNull("otherList"))
		{
			JSONObject taskList = feedBack.getJSONObject("otherList");
			
			if (!taskList.isNull("itemList"))
			{
				JSONArray itemList = taskList.getJSONArray("itemList");
				for (int i = 0; i < itemList.length(); i++)
				{
					Operators item = new Operators();
					JSONArray object = itemList.getJSONArray(i);
					
					// Column layout: 0 pinyin, 1 id, 2 openId, 3 nickname, 4 name, 5 picture, 6
					// subscribe flag, 7 owner id.
					String pinYin = object.optString(0);
					int id = object.optInt(1);
					String openId = object.optString(2);
					String nickName = object.optString(3);
					String name = object.optString(4);
					String pic = object.optString(5);
					String subScribe = object.optString(6);
					int ownerId = object.optInt(7);
					item.setPinYin(pinYin);
					item.setId(id);
					item.setOpenId(openId);
					item.setNickName(nickName);
					item.setName(name);
					item.setPic(pic);
					item.setSubScribe(subScribe);
					item.setOwnerId(ownerId);
					// The owner id doubles as the blog id.
					item.setBlogId(ownerId);
					items.add(item);
				}
			}

		}
		
		// When "list" is present but lacks itemList, the method returns early with only the
		// otherList rows collected so far.
		if(!feedBack.isNull("list"))
		{
			JSONObject taskList = feedBack.getJSONObject("list");
			JSONArray itemList = null;
			
			if (!taskList.isNull("itemList"))
			{
				itemList = taskList.getJSONArray("itemList");
			}
			else
			{
				return items;
			}
			for (int i = 0; i < itemList.length(); i++)
			{
				Operators item = new Operators();
				JSONArray object = itemList.getJSONArray(i);
				
				String pinYin = object.optString(0);
				int id = object.optInt(1);
				String openId = object.optString(2);
				String nickName = object.optString(3);
				String name = object.optString(4);
				String pic = object.optString(5);
				String subScribe = object.optString(6);
				int ownerId = object.optInt(7);
				item.setPinYin(pinYin);
				item.setId(id);
				item.setOpenId(openId);
				item.setNickName(nickName);
				item.setName(name);
				item.setPic(pic);
				item.setSubScribe(subScribe);
				item.setOwnerId(ownerId);
				item.setBlogId(ownerId);
				items.add(item);
			}

		}
		
		return  items;
	}
	
	/**
	 * Parses chat members from list.itemList. Returns an empty list when resultCode is not 0 or
	 * either level is missing. Each row is a positional array read with opt methods, so short rows
	 * give "" or 0 for the missing columns.
	 */
	public static List parseWechatOperators(JSONObject feedBack)
			throws JSONException
	{	

		List items = new ArrayList();
		
		int resultCode =-1;
		if (!feedBack.isNull("resultCode"))
		{
			resultCode = feedBack.getInt("resultCode");
		}
		
		if (resultCode != 0)
		{
			return items;
		}
		
		JSONArray itemList = null;
		if (!feedBack.isNull("list"))
		{
			JSONObject taskList = feedBack.getJSONObject("list");
			if(!taskList.isNull("itemList"))
			{
				itemList = taskList.getJSONArray("itemList");
			}
			else
			{
				return items;
			}
		}else{
			
			return items;
			
		}
		
		for (int i = 0; i < itemList.length(); i++)
		{
			Operators item = new Operators();
			JSONArray object = itemList.getJSONArray(i);
			
			// Column layout: 0 pinyin, 1 id, 2 openId, 3 nickname, 4 name, 5 picture, 6 subscribe
			// flag, 7 message, 8 time text, 9 owner id, 11 image, 12 voice, 13 unread count.
			// Column 10 is not read.
			String pinYin = object.optString(0);
			int id = object.optInt(1);
			String openId = object.optString(2);
			String nickName = object.optString(3);
			String name = object.optString(4);
			String pic = object.optString(5);
			String subScribe = object.optString(6);
			String msg = object.optString(7);
			String timeStr = object.optString(8);
			int ownerId = object.optInt(9);
			String image = object.optString(11);
			String voice = object.optString(12);
			int newWechatCount = object.optInt(13);
			
			item.setPinYin(pinYin);
			item.setId(id);
			item.setOpenId(openId);
			item.setNickName(nickName);
			item.setName(name);
			item.setPic(pic);
			item.setSubScribe(subScribe);
			item.setMsg(msg);
			item.setTimeStr(timeStr);
			item.setOwnerId(ownerId);
			item.setBlogId(ownerId);
			item.setImage(image);
			item.setVoice(voice);
			item.setNewWechatCount(newWechatCount);
			
			items.add(item);
		}
		

		return  items;
	}
	
	
	/**
	 * Returns -1 when resultCode is missing or null. optInt coerces numeric text, so "0" gives 0,
	 * but text that is not a number also gives 0, the success value. getResultCodeOrDefault
	 * behaves differently on these inputs.
	 */
	public static int getResultCodeOrMinus(JSONObject json) 
	{
		int resultCode = -1;
		if (!json.isNull("resultCode")){
			resultCode = json.optInt("resultCode");
			}
		return resultCode;
	}
	
	
	/**
	 * Parses post rows from blogs.itemList into Talk items. Returns an empty list when resultCode
	 * is not 0 or either level is missing. Only six columns are used, and all of them are
	 * required.
	 */
	public static List parseBlogTalks(JSONObject feedBack)
			throws JSONException
	{
		List items  = new ArrayList();
		
		int resultCode =-1;
		if (!feedBack.isNull("resultCode"))
		{
			resultCode = feedBack.getInt("resultCode");
		}
		
		if (resultCode != 0)
		{
			return items;
		}
		JSONArray itemList = null;
		if (!feedBack.isNull("blogs"))
		{
			JSONObject taskList = feedBack.getJSONObject("blogs");
			if(!taskList.isNull("itemList"))
			{
				itemList = taskList.getJSONArray("itemList");
			}
			else
			{
				return items;
			}
		}else{
			return items;
		}
		
		for (int i = 0; i < itemList.length(); i++)
		{
			Talk item = new Talk();
			JSONArray object = itemList.getJSONArray(i);
			// Column layout: 14 content, 15 owner id, 16 nick, 17 timestamp, 18 favourite flag, 24
			// time text. Each row must therefore have at least 25 columns, or getString throws
			// JSONException.
			String content = object.getString(14);
			int ownerId = object.getInt(15);
			String nick = object.getString(16);
			long timeStamp = object.getLong(17);
			boolean bFav = object.getBoolean(18);
			String time = object.getString(24);
			
			item.setContent(content);
			item.setOwnerId(ownerId);
			item.setName(nick);
			item.setTimeStamp(timeStamp);
			item.setFav(bFav);
			item.setTime(time);
			
			items.add(item);
		}

		return items;
	}
	
	/**
	 * Parses customer contacts from customerList.itemList. Returns an empty list when resultCode
	 * is not 0 or either level is missing. Columns 2, 3 and 4 (duty, sex, mobile phone) are
	 * required; the rest default to "" or 0.
	 */
	public static List parseCustomerOperators(JSONObject feedBack)
			throws JSONException
	{
		List items  = new ArrayList();
		
		int resultCode = -1;
		if (!feedBack.isNull("resultCode"))
		{
			resultCode = feedBack.getInt("resultCode");
		}
		
		if (resultCode != 0)
		{
			return items;
		}
		
		JSONArray itemList = null;
		if (!feedBack.isNull("customerList")){
			JSONObject taskList = feedBack.getJSONObject("customerList");
			if(!taskList.isNull("itemList"))
				itemList = taskList.getJSONArray("itemList");
			else
				return items;
		}else 
			return items;
		
		for (int i = 0; i < itemList.length(); i++)
		{
			JSONArray object = itemList.getJSONArray(i);
			
			Operators item = new Operators();
			
			// Column layout: 0 id, 1 name, 2 duty, 3 sex, 4 mobile phone, 5 blog id, 6 customer
			// count, 7 blog count, 8 pinyin.
			int id = object.optInt(0);
			String name = object.optString(1);
			String duty = object.getString(2);
			String sex = object.getString(3);
			String mobilePhone = object.getString(4);
			int blogId = object.optInt(5);
			int customerCount = object.optInt(6);
			int blogCount = object.optInt(7);
			
			item.setId(id);
			item.setName(name);
			item.setDuty(duty);
			item.setSex(sex);
			item.setMobilePhone(mobilePhone);
			item.setBlogId(blogId);
			item.setCustomerCount(customerCount);
			item.setBlogCount(blogCount);
			// The list is sorted and indexed by pinyin (OperatorAdapter), so it must be set.
			item.setPinYin(object.optString(8));
			
			items.add(item);
		}
		
		
		return items;
	}
	
	 /**
	  * Parses detailed customer contacts from the same customerList.itemList layout level but with
	  * different columns. Returns an empty list on a non-zero resultCode or a missing level. Every
	  * column is read with opt methods, so short rows never throw.
	  */
	 public static List parseCustomerDetails(JSONObject feedBack)
				throws JSONException
	{
		List items  = new ArrayList();
		
		int resultCode = -1;
		if (!feedBack.isNull("resultCode"))
		{
			resultCode = feedBack.getInt("resultCode");
		}
		
		if (resultCode != 0)
		{
			return items;
		}
		
		JSONArray itemList = null;
		if (!feedBack.isNull("customerList")){
			JSONObject taskList = feedBack.getJSONObject("customerList");
			if(!taskList.isNull("itemList"))
				itemList = taskList.getJSONArray("itemList");
			else
				return items;
		}else 
			return items;
		
		for (int i = 0; i < itemList.length(); i++)
		{
			JSONArray object = itemList.getJSONArray(i);
			
			Operators item = new Operators();
			
			// Column layout: 0 id, 1 mobile phone, 2 name, 3 sex, 4 duty, 5 subscribe flag, 6 info
			// id, 7 nickname, 9 customer id, 10 second mobile phone, 11 pinyin. Column 8 is not
			// read.
			int id = object.optInt(0);
			String mobilePhone = object.optString(1);
			String name = object.optString(2);
			String sex = object.optString(3);
			String duty = object.optString(4);
			String subScribe = object.optString(5);
			int infoId = object.optInt(6);
			String nickName = object.optString(7);
			int customerId = object.optInt(9);
			String mobilePhone2 = object.optString(10);
			String pinYin = object.optString(11);
			item.setId(id);
			item.setMobilePhone(mobilePhone);
			item.setMobilePhone2(mobilePhone2);
			item.setName(name);
			item.setSex(sex);
			item.setDuty(duty);
			item.setSubScribe(subScribe);
			item.setInfoId(infoId);
			// optString gives the text "null" for a JSON null, so the nickname is turned back into
			// a Java null before it is stored.
			item.setNickName(nullIfLiteralNull(nickName));
			item.setCustomerId(customerId);
			item.setPinYin(pinYin);
			
			items.add(item);
		}
		
		
		return items;
	}
	 
	 /**
	  * Builds one flat list of Job objects from three required sections in order: tasks from
	  * taskList, customers from customerList, contacts from contects. The first Job of each
	  * section is flagged first, and every Job carries its own section's size. Example: 2 tasks, 3
	  * customers and 1 contact give 6 Jobs flagged first at positions 0, 2 and 5. Any missing
	  * section or short row throws JSONException.
	  */
	 public static List parseJobBundle(JSONObject feedBack)
				throws JSONException
	{
		JSONObject attendance = feedBack.getJSONObject("taskList");
		JSONArray items = attendance.getJSONArray("itemList");
		List clOperators = new ArrayList();
		for (int i = 0; i < items.length(); i++)
		{
			JSONArray object = items.getJSONArray(i);

			Job job = new Job();

			if (i == 0) {
				job.setFirst(true);
			}
			int id = object.getInt(0);// 1
			String endTime = object.getString(1);// 2
			String remark = object.getString(2);// 3
			int status = object.getInt(3);// 4
			String executeTime = object.getString(4);// 5
			String realTime = object.getString(5);// 6
			int workAmount = object.getInt(6);// 7
			String deliveryStandard = object.getString(7);// 8
			int parent = object.getInt(8);// 9
			int resPeople = object.getInt(9);// 10
			int isSecret = object.getInt(10);// 11
			int appointPeople = object.getInt(11);// 12
			String appointName = object.getString(12);// 13
			String resName = object.getString(13);// 14

			job.setId(id);
			job.setEndTime(endTime);
			job.setRemark(remark);
			job.setStatus(status);
			job.setExecuteTime(executeTime);
			job.setRealTime(realTime);
			job.setWorkAmount(workAmount);
			job.setDeliveryStandard(deliveryStandard);
			job.setParent(parent);
			job.setResPeople(resPeople);
			job.setIsSecret(isSecret);
			job.setAppointPeople(appointPeople);
			job.setAppointName(appointName);
			job.setResName(resName);
			// The task count is stored through setRenwu_size; customers and contacts use their own
			// size setters, so a view can tell which section a Job came from.
			job.setRenwu_size(items.length());
			
			clOperators.add(job);
		}
		
		// Customer rows have 12 required columns: id, name, type, parent id, data level, five
		// counts, blog id and state text.
		JSONObject databaseObj = feedBack.getJSONObject("customerList");
		JSONArray item = databaseObj.getJSONArray("itemList");
		for (int i = 0; i < item.length(); i++)
		{
			JSONArray object = item.getJSONArray(i);

			Job job = new Job();
			if (i == 0) {
				job.setFirst(true);
			}
			int id = object.getInt(0);
			String name = object.getString(1);
			int type = object.getInt(2);
			int parentId = object.getInt(3);
			int datalevel = object.getInt(4);
			int counts = object.getInt(5);
			int count1 = object.getInt(6);
			int count2 = object.getInt(7);
			int count = object.getInt(8);
			int count3 = object.getInt(9);
			int blogId = object.getInt(10);
			String stated = object.getString(11);

			job.setId(id);
			job.setName(name);
			job.setType(type);
			job.setParentId(parentId);
			job.setDatalevel(datalevel);
			job.setCounts(counts);
			job.setCount1(count1);
			job.setCount2(count2);
			job.setCount(count);
			job.setCount3(count3);
			job.setBlogId(blogId);
			job.setState(stated);
			
			job.setCustomer_size(item.length());
			
			clOperators.add(job);
		}
		
		// Contact rows need only id, name and sex.
		JSONObject workObj = feedBack.getJSONObject("contects");
		JSONArray contectItems = workObj.getJSONArray("itemList");
		for (int i = 0; i < contectItems.length(); i++)
		{
			JSONArray object = contectItems.getJSONArray(i);

			Job job = new Job();
			if (i == 0) {
				job.setFirst(true);
			}
			int id = object.getInt(0);
			String name = object.getString(1);
			String sex = object.getString(2);

			job.setId(id);
			job.setName(name);
			job.setSex(sex);
			job.setContects_size(contectItems.length());
			clOperators.add(job);
		}
		return clOperators;
	 }
	 
	 
	 /**
	  * Returns null unless resultCode is 0. On success it returns a map, possibly empty, holding
	  * the Integer counts spNumAll, taskExeAll and taskAppointAll for those that are present under
	  * "info".
	  */
	 public static Map parseInfoCounts(JSONObject feedBack) throws JSONException
	 {
		 	Map map = null;
		 
			int resultCode = -1;
			if (!feedBack.isNull("resultCode"))
			{
				resultCode = feedBack.getInt("resultCode");
			}
			
			if (resultCode==0)
			{
				map = new HashMap();
				if(!feedBack.isNull("info")){
					JSONObject jsonObject = feedBack.getJSONObject("info");
					if(!jsonObject.isNull("spNumAll")){
						map.put("spNumAll", jsonObject.getInt("spNumAll"));
					}
					if(!jsonObject.isNull("taskExeAll")){
						map.put("taskExeAll", jsonObject.getInt("taskExeAll"));
					}
					if(!jsonObject.isNull("taskAppointAll")){
						map.put("taskAppointAll", jsonObject.getInt("taskAppointAll"));
					}
				}
			}
			
		return map;
	 }
	 
	
	/**
	 * Returns null unless resultCode is 0 and blog.weChatMember is present; otherwise builds an
	 * Operators from the member. The blog's content and nick are required and become the intro and
	 * creator; the member id is required, and the other member fields are optional.
	 */
	public static Operators parseBlogOperator(JSONObject feedBack) throws JSONException
	{
		Operators operators = null;
		
		int resultCode = -1;
		if (!feedBack.isNull("resultCode"))
		{
			resultCode = feedBack.getInt("resultCode");
		}
		
		if (resultCode == 0 && !feedBack.isNull("blog") && !feedBack.getJSONObject("blog").isNull("weChatMember"))
		{
			operators = new Operators();
			JSONObject blogObject = feedBack.getJSONObject("blog");
			String content = blogObject.getString("content");
			String creator = blogObject.getString("nick");
			JSONObject object = blogObject.getJSONObject("weChatMember");
			// optString returns the text "null" for a JSON null, which is why several fields below
			// pass through nullIfLiteralNull; name, sex, duty and the first mobile phone are
			// stored as read.
			String name = object.optString("name");
			String nickName = object.optString("nickName");
			int id = object.getInt("id");
			String sex = object.optString("sex");
			String duty = object.optString("duty");
			String mobilePhone = object.optString("mobilePhone");
			String mobilePhone2 = object.optString("mobilePhone2");
			String email = object.optString("email");
			String company = object.optString("company");
			int customerId = object.optInt("customerId");
			operators.setIntro(content);
			operators.setCreator(creator);
			operators.setName(name);
			operators.setNickName(nullIfLiteralNull(nickName));
			operators.setId(id);
			operators.setSex(sex);
			operators.setDuty(duty);
			operators.setMobilePhone(mobilePhone);
			operators.setMobilePhone2(nullIfLiteralNull(mobilePhone2));
			operators.setEmail(nullIfLiteralNull(email));
			operators.setCompany(nullIfLiteralNull(company));
			operators.setCustomerId(customerId);
			
			
		}

		return operators;
	}
	
	/**
	 * Same as parseTopics, except that the array key is passed in. The array and the id, parentId
	 * and name of every entry are required.
	 */
	public static List parseTopicsByKey(JSONObject feedBack, String key) throws JSONException
	{
		JSONArray topicJson 	= feedBack.getJSONArray(key);
		List 		  items = new ArrayList();
		
		for (int i = 0; i < topicJson.length(); i++)
		{
			Topics item 	= new Topics();
			JSONObject 	  jitem = (JSONObject) topicJson.opt(i);
			
			item.setId(jitem.getInt("id"));
			item.setParentId(jitem.getInt("parentId"));
			item.setName(jitem.getString("name"));
			items.add(item);
		}
		
		return items;
	}
	
	/**
	 * resultCode is required; the map holds it as an Integer under "resultCode".
	 */
	public static Map parseResultCodeMap(JSONObject json) throws JSONException
	{
		Map				dataSet = new HashMap();
		
		dataSet.put("resultCode", json.getInt("resultCode"));
		
		return dataSet;
	}
	
	/**
	 * Builds the reply to a post request. For types 8, 9, 10, 11, 17 and 18 only resultCode
	 * matters: 0 becomes "0", any other code "1", and a missing code the Integer 1. Every other
	 * type stores the raw "result" text, or "" when missing, together with the parsed post list
	 * under "talk".
	 */
	public static Map parsePostResult(JSONObject feedBack, int type) throws JSONException
	{
		Map				dataSet = new HashMap();
		String			result = "";
		
		if (type != 8 && type != 9 && type != 10 && type != 11 && type != 17 && type != 18)
		{
			if (!feedBack.has("result"))
			{
				UserApp.logInfo("post failed:" + feedBack.toString());
			}
			else
			{
				result = feedBack.getString("result");
			}
			
			// parseTalkList requires an "info" object, so a reply without it ends in JSONException
			// even after the failure has been logged.
			List talks = parseTalkList(feedBack);
			dataSet.put("result", result);
			dataSet.put("talk", talks);
		}
		else if (feedBack.has("resultCode"))
		{
			if (feedBack.getInt("resultCode") == 0)
				dataSet.put("result", "0");
			else
				dataSet.put("result", "1");
		}
		else
		{
			dataSet.put("result", 1);
		}
		
		// type 11 also returns the id of the created customer
		if (type == 11)
		{
			// The id is added only on success, so its absence also tells the caller that nothing
			// was created.
			if (feedBack.has("resultCode") && feedBack.getInt("resultCode") == 0 && feedBack.has("customerId"))
			{
				dataSet.put("id", feedBack.getInt("customerId"));
			}
		}
		
		return dataSet;
	}
	
	/**
	 * Never returns null: on failure, or when blog.weChatMember is missing, an empty Operators
	 * comes back. The content, name, sex, duty and mobile phone are required once the check
	 * passes.
	 */
	public static Operators parseBlogMember(JSONObject feedBack) throws JSONException
	{
		Operators operators = new Operators();
		
		int resultCode = -1;
		if (!feedBack.isNull("resultCode"))
		{
			resultCode = feedBack.getInt("resultCode");
		}
		
		if (resultCode == 0 && !feedBack.isNull("blog") && !feedBack.getJSONObject("blog").isNull("weChatMember"))
		{
			JSONObject blogObject = feedBack.getJSONObject("blog");
			operators.setIntro(blogObject.getString("content"));
			JSONObject object = blogObject.getJSONObject("weChatMember");
			operators.setName(object.getString("name"));
			operators.setSex(object.getString("sex"));
			operators.setDuty(object.getString("duty"));
			operators.setMobilePhone(object.getString("mobilePhone"));
			// The editor shows and sends these two as well, so an edit keeps them.
			operators.setMobilePhone2(nullIfLiteralNull(object.optString("mobilePhone2")));
			operators.setCompany(nullIfLiteralNull(object.optString("company")));
		}
		
		return operators;
	}
	
	/**
	 * Returns -1 only when the key is absent. Unlike getResultCodeOrMinus it checks with has, so a
	 * JSON null resultCode reaches getInt and throws JSONException, and non-numeric text throws as
	 * well.
	 */
	public static int getResultCodeOrDefault(JSONObject json) throws JSONException 
	{
		int resultCode = -1;
		if (json.has("resultCode")){
			resultCode = json.getInt("resultCode");
		}
		return resultCode;
	}
	
	/**
	 * Never returns null: on a non-zero resultCode, or when blog.customer is missing, an empty
	 * Talk comes back. Otherwise it fills the Talk with the post's content, media, location and
	 * the customer's fields, most of them required.
	 */
	public static Talk parseCustomerBlog(JSONObject feedBack) throws JSONException
	{
		Talk item = new Talk();
		
		int resultCode = -1;
		if (!feedBack.isNull("resultCode"))
		{
			resultCode = feedBack.getInt("resultCode");
		}
		
		if (resultCode == 0 && !feedBack.isNull("blog") && !feedBack.getJSONObject("blog").isNull("customer"))
		{
			JSONObject blogObject = feedBack.getJSONObject("blog");
			String content = blogObject.getString("content");
			int ownerId = blogObject.getInt("ownerId");
			long timeStamp = blogObject.getLong("timestamp");
			String nick = blogObject.getString("nick");
			String longitude = String.valueOf(blogObject.optInt("longitude"));
			String latitude = String.valueOf(blogObject.optInt("latitude"));
			
			String[] imagesStr = null;
			// Here "images" holds objects, and each url field becomes one entry of the image
			// array.
			if (!blogObject.isNull("images"))
			{
				JSONArray images = blogObject.getJSONArray("images");
				imagesStr = new String[images.length()];
				for (int j = 0; j < images.length(); j++)
				{
					imagesStr[j] = images.getJSONObject(j).getString("url");
				}
			}
			
			List voiceItems = new ArrayList();
			// Voices and attachments are checked with has, not isNull, so a JSON null value makes
			// getJSONArray throw JSONException.
			if (blogObject.has("voices"))
			{
				JSONArray voices = blogObject.getJSONArray("voices");
				for (int j = 0; j < voices.length(); j++)
				{
					Voice voice = new Voice();
					JSONObject jvoice = voices.getJSONObject(j);
					voice.setId(jvoice.optInt("id"));
					// The same "name" fills both the old and the new voice name, because this
					// reply carries no separate file name.
					voice.setOldName(jvoice.optString("name"));
					voice.setNewName(jvoice.optString("name"));
					voice.setUrl(jvoice.optString("url"));
					voice.setSize(jvoice.optInt("size"));
					voice.setTime(jvoice.optInt("length"));
					voiceItems.add(voice);
				}
			}
			
			List attachItems = new ArrayList();
			if (blogObject.has("attaches"))
			{
				JSONArray attaches = blogObject.getJSONArray("attaches");
				for (int j = 0; j < attaches.length(); j++)
				{
					Attach attach = new Attach();
					JSONObject jattach = attaches.getJSONObject(j);
					attach.setId(jattach.optInt("id"));
					attach.setFile(jattach.optString("name"));
					attach.setName(jattach.optString("name"));
					attach.setUrl(jattach.optString("url"));
					attach.setSize(jattach.optInt("size"));
					// The attachment type is the text after the last dot. Example:
					// "report.final.pdf" gives "pdf", while a name without a dot gives the whole
					// name.
					String[] nameParts = attach.getName().split("[.]");
					attach.setType(nameParts[nameParts.length - 1]);
					attachItems.add(attach);
				}
			}
			
			String address = blogObject.optString("address");
			// The customer object supplies the Talk's name, id, state, type, data level, blog id
			// and counts; all but customerRelation are required.
			JSONObject customer = blogObject.getJSONObject("customer");
			String name = customer.getString("name");
			int customerId = customer.getInt("id");
			String state = customer.getString("state");
			int type = customer.getInt("type");
			int datalevel = customer.getInt("datalevel");
			int blogId = customer.getInt("blogId");
			String customerRelation = customer.optString("customerRelation");
			int count3 = customer.getInt("count3");
			int count2 = customer.getInt("count2");
			
			item.setCustomerId(customerId);
			item.setContent(content);
			item.setOwnerId(ownerId);
			item.setTimeStamp(timeStamp);
			item.setImage(imagesStr);
			item.setVoices(voiceItems);
			item.setAttaches(attachItems);
			item.setName(name);
			item.setNick(nick);
			item.setBlogId(blogId);
			item.setState(state);
			item.setType(type);
			item.setCount2(count2);
			item.setCount3(count3);
			item.setDatalevel(datalevel);
			item.setCustomerRelation(customerRelation);
			item.setAddress(address);
			item.setLontitude(longitude);
			item.setLatitude(latitude);
		}
		
		return item;
	}
	
	
	/**
	 * Returns null, not an empty list, when resultCode is missing or not 0, or when lists.itemList
	 * is missing. Otherwise each row yields an Operators with column 0 as id, 1 as customer id and
	 * 2 as name, read with opt methods.
	 */
	public static List parseOperatorListItems(JSONObject feedBack) throws JSONException
	{
		
		boolean hasItemList = true;
		
		if (feedBack.has("resultCode") && (feedBack.getInt("resultCode")==0))
		{
			if(!feedBack.has("lists")||!feedBack.getJSONObject("lists").has("itemList"))
			{
				hasItemList  = false;	
			}
			
		}
		else
		{
			hasItemList = false;
		}
		
		if (hasItemList)
		{
			JSONArray jsonItems = feedBack.getJSONObject("lists").getJSONArray("itemList");
			List items = new ArrayList();
			int length = jsonItems.length();
			for (int i = 0; i < length; i ++)
			{
				JSONArray 			jsonItem = jsonItems.getJSONArray(i);
				Operators 				item 		= new Operators();
				
				int id = jsonItem.optInt(0);
				int customerId = jsonItem.optInt(1);
				String name = jsonItem.optString(2);
				
				item.setId(id);
				item.setCustomerId(customerId);
				item.setName(name);
				
				items.add(item);
			}
			return items;
		}
		
		return null;
	}
	
	/**
	 * Returns an empty list unless resultCode is 0 and taskList.itemList exists. Each positional
	 * row becomes an Org, with every column read through opt methods, so short rows get "" or 0.
	 */
	public static List parseOrgTasks(JSONObject feedBack) throws JSONException
	{
		boolean hasItemList = feedBack.has("resultCode") && feedBack.getInt("resultCode") == 0
				&& feedBack.has("taskList") && feedBack.getJSONObject("taskList").has("itemList");
		
		List List = new ArrayList();
		
		if(!hasItemList)
		{
			return List;
		}
		else
		{
			JSONArray itemList = feedBack.getJSONObject("taskList").getJSONArray("itemList");
			for (int i = 0; i < itemList.length(); i++) 
			{
				JSONArray object = itemList.getJSONArray(i);
				
				// Column layout: 0 id, 1 end time, 2 remark, 3 status, 4 execute time, 5 read
				// time, 6 work amount, 7 delivery standard, 8 parent id, 9 responsible person, 10
				// secret flag, 11 appointing person, 12 appointer name, 13 responsible name, 14
				// blog id, 15 overtime, 16 pinyin, 17 child count.
				int id = object.optInt(0);
				String endTime = object.optString(1);
				String remark = object.optString(2);
				int status = object.optInt(3);
				String executeTime = object.optString(4);
				String readTime = object.optString(5);
				int workAmount = object.optInt(6);
				String deliveryStandard = object.optString(7);
				int parentId = object.optInt(8);
				int resPeople = object.optInt(9);
				int isSecret = object.optInt(10);
				int appointPeople = object.optInt(11);
				String appointName = object.optString(12);
				String resName = object.optString(13);
				int blogId = object.optInt(14);
				Long overTime = object.optLong(15);
				String pinyin = object.optString(16);
				int childCount = object.optInt(17);
				
				Org org = new Org();
				
				org.setId(id);
				org.setEndTime(endTime);
				// The task remark is stored as the Org's name, so lists built from Org show it as
				// the title.
				org.setName(remark);
				org.setStatus(status);
				org.setExecuteTime(executeTime);
				org.setReadTime(readTime);
				org.setWorkAmount(workAmount);
				org.setDeliveryStandard(deliveryStandard);
				org.setParentId(parentId);
				org.setResPeople(resPeople);
				org.setIsSecret(isSecret);
				org.setAppointPeople(appointPeople);
				org.setAppointName(appointName);
				org.setResName(resName);
				org.setBlogId(blogId);
				org.setOverTime(overTime);
				org.setPinyin(pinyin);
				org.setChildCount(childCount);
				
				List.add(org);
			}
		}
		
		return List;
	}
	
	/**
	 * Writes notice counts into the app-wide store and returns null when "info" is absent, or an
	 * empty map when it is present: the counts are read back from the store under the NOTICE_NUM
	 * keys, not from the returned map.
	 */
	public static Map parseNoticeCounts(JSONObject feedBack)
			throws JSONException
	{
		
		// 设置旧数据为０
		for (int i = 0; i < 16; i++) {
			// Before new counts are written, any of NOTICE_NUM0 to NOTICE_NUM15 that already exist
			// are reset to 0; slots that were never stored stay absent.
			String key = "NOTICE_NUM" + i;
			if(MyApp.getInstance().getCityObject(key) !=null)
			{
				MyApp.getInstance().putCityInfo(key,0);
			}
		}
		
		Map vMap =null;
		if(!feedBack.isNull("info"))
		{
			vMap=new HashMap();
			JSONArray items2 = feedBack.getJSONArray("info");
			for (int i = 0; i < items2.length(); i++) {
				JSONObject item = items2.getJSONObject(i);
				// Types are mapped to slots: 0 to NOTICE_NUM0; -1, -2 and -3 to NOTICE_NUM1; 5 to
				// NOTICE_NUM3; -5 to NOTICE_NUM6; -6 to NOTICE_NUM7; -7 to NOTICE_NUM8; -11 to
				// NOTICE_NUM15. Other types are ignored.
				int type = item.getInt("type");
				int value = item.getInt("value");
				if (type == 0) {
					MyApp.getInstance().putCityInfo("NOTICE_NUM0",value);
				} else if (type == -1 || type == -2 || type == -3) {
					MyApp.getInstance().putCityInfo("NOTICE_NUM1",value);
				} else if (type == 5) {
					MyApp.getInstance().putCityInfo("NOTICE_NUM3",value);
				} else if (type == -6) {
					MyApp.getInstance().putCityInfo("NOTICE_NUM7",value);
				} else if (type == -5) {
					MyApp.getInstance().putCityInfo("NOTICE_NUM6",value);
				} else if (type == -7) {
					MyApp.getInstance().putCityInfo("NOTICE_NUM8",value);
				}else if (type == -11) {
					MyApp.getInstance().putCityInfo("NOTICE_NUM15",value);
				}

			}
		}
		// Each group's count is stored under notice_group_count followed by its id; groups that do
		// not appear keep their previous count.
		if(!feedBack.isNull("groupDetail"))
		{
			
			JSONArray groupDetail = feedBack.getJSONArray("groupDetail");
			for(int i=0;i<groupDetail.length();i++)
			{
				JSONObject item = groupDetail.getJSONObject(i);
				int id = item.getInt("id");
				int value = item.getInt("value");
				MyApp.getInstance().putCityInfo("notice_group_count"+id,value);
			}
		
		}
		
		return vMap;
	}
	
	
	/**
	 * Returns a two-element array of the resultCode text and errorMsg, each "" when absent.
	 * optString gives "null" for a JSON null.
	 */
	public static String[] parseResultAndError(JSONObject feedBack)
	{
		String[] reStr = {"",""};
		
		if (feedBack.has("resultCode"))
		{
			reStr[0] = feedBack.optString("resultCode");
		}
		if(feedBack.has("errorMsg"))
		{
			reStr[1] = feedBack.optString("errorMsg"); 
			
		}
		return reStr;
	}
	
	/**
	 * Returns null unless resultCode is present and 0. On success the result may be empty, when
	 * "permissions" is missing, or holds one UserPermission per entry, each field copied only when
	 * present.
	 */
	public static List parsePermissions(JSONObject feedback) throws JSONException {
		if (!feedback.isNull("resultCode") && feedback.optInt("resultCode")==0) {
			List permissions = new ArrayList();
			if (!feedback.isNull("permissions")) {
				JSONObject permissonMap = feedback.getJSONObject("permissions");
				// permissions is an object keyed by arbitrary names; only the values are used, in
				// the order the JSONObject's key iterator gives them.
				Iterator<String> keys = permissonMap.keys();
				while(keys.hasNext()){
					String key = keys.next();
					JSONObject permission = permissonMap.optJSONObject(key);
					UserPermission userPermission = new UserPermission();
					if (!permission.isNull("name")) {
						userPermission.setName(permission.optString("name"));
					}
					if (!permission.isNull("value")) {
						userPermission.setValue(permission.optString("value"));
					}
					if (!permission.isNull("parent")) {
						userPermission.setParent(permission.optInt("parent"));
					}
					if (!permission.isNull("id")) {
						userPermission.setId(permission.optInt("id"));
					}
					if (!permission.isNull("type")) {
						userPermission.setType(permission.optInt("type"));
					}
					if (!permission.isNull("enabled")) {
						userPermission.setEnabled(permission.optInt("enabled"));
					}
					if (!permission.isNull("remark")) {
						userPermission.setRemark(permission.optString("remark"));
					}
					permissions.add(userPermission);
				}
			}
			return permissions;
		}
		return null;
	}
	
	/**
	 * Returns null unless resultCode is 0. Each vote option is flattened into display rows: one
	 * row per voter, with only the first row carrying the first flag and the title "option ( n )".
	 * "objectList" and every option's "voteList" are required.
	 */
	public static List parseVotes(JSONObject feedback) throws JSONException {
		if (!feedback.isNull("resultCode") && feedback.optInt("resultCode")==0) {
			List votes = new ArrayList();
			JSONArray objectList = feedback.getJSONArray("objectList");
			if (objectList !=null) {
				for (int i = 0; i < objectList.length(); i++) {
					String title = objectList.optJSONObject(i).optString("option");
					JSONArray peopleArray = objectList.optJSONObject(i).getJSONArray("voteList");
					if (peopleArray !=null) {
						// An option with no voters still gets one header row, titled "option ( 0
						// )", flagged first and marked as having no people, so every option shows
						// up in the list.
						if (peopleArray.length()==0) {
							Vote vote = new Vote();
							vote.setTitle(title + " ( " +peopleArray.length() + " )");
							votes.add(vote);
							vote.setHasPeople(false);
							vote.setFirst(true);
						}
						// Example: option "A" with two voters gives a row titled "A ( 2 )" flagged
						// first, then an untitled row; both carry the voter id, time and name.
						for (int j = 0; j < peopleArray.length(); j++) {
							JSONObject people = peopleArray.optJSONObject(j);
							Vote vote = new Vote();
							if (j==0) {
								vote.setFirst(true);
								vote.setTitle(title + " ( " +peopleArray.length() + " )");
							}
							vote.setHasPeople(true);
							vote.setId(people.optInt("operId"));
							vote.setVoteTime(people.optString("voteTime"));
							vote.setOperName(people.optString("operName"));
							votes.add(vote);
						}
					}
				}
			}
			return votes;
		}
		return null;
	}
	
	/**
	 * "isSuccess" is true only when resultCode is present and equals 0; optInt gives 0 for text
	 * that is not a number, which also counts as success here. This differs from parseResultFlag,
	 * which checks "result" for "1".
	 */
	public static Map parseIsSuccess(JSONObject feedback) {
		Map map = new HashMap();
		if (!feedback.isNull("resultCode")) {
			if (feedback.optInt("resultCode")==0) {
				map.put("isSuccess", true);
			} else{
				map.put("isSuccess", false);
			}
		} else{
			map.put("isSuccess", false);
		}
		return map;
	}
	
	/**
	 * Turns one post object into a Talk, including its attachments, voices, images, replies with
	 * nested sub-replies, relays, form values, approval data, task, votes and operator list. Many
	 * keys are required and abort the parse. parseTalkList calls this for each post and again for
	 * its forwarded source.
	 */
	private static Talk parseTalk(JSONObject jitem) throws JSONException
	{
		Talk item = new Talk();
		
		item.setContent(jitem.getString("content"));
		
		if (!jitem.isNull("title") && jitem.getString("title").length() > 0)
			item.setTitle(jitem.getString("title"));
		
		if (!jitem.isNull("subType"))
			item.setSubType(jitem.getInt("subType"));
		
		if (!jitem.isNull("showVotePeople"))
			item.setShowVotePeople(jitem.getInt("showVotePeople"));
		
		item.setCount(jitem.getInt("count"));
		
		// readerId selects the template; without it the talk uses template 1
		if (!jitem.isNull("readerId"))
		{
			int templatId = jitem.getInt("readerId");
			item.setTemplatId(templatId);
			// Template 2 always gets a source id, 0 when citeid is absent; templates 1, 3 and 4
			// get one only when citeid is present; any other template gets none. Example: readerId
			// 2 without citeid gives source id 0.
			if (templatId == 2)
				item.setSourceId(!jitem.isNull("citeid") ? jitem.getInt("citeid") : 0);
			else if ((templatId == 1 || templatId == 3 || templatId == 4) && !jitem.isNull("citeid"))
				item.setSourceId(jitem.getInt("citeid"));
		}
		else
		{
			item.setTemplatId(1);
			if (!jitem.isNull("citeid"))
				item.setSourceId(jitem.getInt("citeid"));
		}
		
		if (!jitem.isNull("blogType"))
			item.setBlogtype(jitem.getInt("blogType"));
		
		if (!jitem.isNull("pcontent"))
			item.setPcontent(jitem.getString("pcontent"));
		
		if (!jitem.isNull("pid"))
			item.setPid(jitem.getInt("pid"));
		
		if (!jitem.isNull("pids"))
			item.setPids(jitem.getInt("pids"));
		
		if (!jitem.isNull("voteTime"))
			item.setVoteTime(jitem.getLong("voteTime"));
		
		if (!jitem.isNull("votePeopleCount"))
			item.setVotePeopleCount(jitem.getInt("votePeopleCount"));
		
		// fav, from, icon and id are required, as are ownerId, nick, pic, reltime, the four
		// counts, time, timestamp and type further down.
		item.setFav(jitem.getBoolean("fav"));
		item.setFrom(jitem.getString("from"));
		item.setIcon(jitem.getString("icon"));
		item.setId(jitem.getInt("id"));
		
		// Each attachment needs name, id and size; file and url are optional.
		if (!jitem.isNull("attaches"))
		{
			JSONArray attaches = jitem.getJSONArray("attaches");
			List attachItems = new ArrayList();
			
			for (int j = 0; j < attaches.length(); j ++)
			{
				Attach attach = new Attach();
				JSONObject jattach = (JSONObject)attaches.opt(j);
				
				if (!jattach.isNull("file"))
					attach.setFile(jattach.getString("file"));
				attach.setName(jattach.getString("name"));
				if (!jattach.isNull("url"))
					attach.setUrl(jattach.getString("url"));
				attach.setId(jattach.getInt("id"));
				attach.setSize(jattach.getInt("size"));
				// The type is the text after the last dot of the name, so "a.tar.gz" gives "gz".
				String[] nameParts = attach.getName().split("[.]");
				attach.setType(nameParts[nameParts.length - 1]);
				
				attachItems.add(attach);
			}
			
			item.setAttaches(attachItems);
		}
		
		// For voices "file" becomes the new name and "name" the old name; name, id, size and
		// length are required.
		if (!jitem.isNull("voices"))
		{
			JSONArray voices = jitem.getJSONArray("voices");
			List voiceItems = new ArrayList();
			
			for (int j = 0; j < voices.length(); j ++)
			{
				Voice voice = new Voice();
				JSONObject jvoice = (JSONObject)voices.opt(j);
				
				if (!jvoice.isNull("file"))
					voice.setNewName(jvoice.getString("file"));
				voice.setOldName(jvoice.getString("name"));
				if (!jvoice.isNull("url"))
					voice.setUrl(jvoice.getString("url"));
				voice.setId(jvoice.getInt("id"));
				voice.setSize(jvoice.getInt("size"));
				voice.setTime(jvoice.getInt("length"));
				
				voiceItems.add(voice);
			}
			
			item.setVoices(voiceItems);
		}
		
		if (!jitem.isNull("replyId"))
			item.setReplyId(jitem.getInt("replyId"));
		
		// relayId and citeid default to 0 and the location fields to null, so a reused Talk never
		// keeps stale values for them.
		if (!jitem.isNull("relayId"))
			item.setRelayId(jitem.getInt("relayId"));
		else
			item.setRelayId(0);
		
		if (!jitem.isNull("address"))
			item.setAddress(jitem.getString("address"));
		else
			item.setAddress(null);
		
		// "parallels" is stored as the latitude and "warp" as the longitude.
		if (!jitem.isNull("parallels"))
			item.setLatitude(jitem.getString("parallels"));
		else
			item.setLatitude(null);
		
		if (!jitem.isNull("warp"))
			item.setLontitude(jitem.getString("warp"));
		else
			item.setLontitude(null);
		
		item.setOwnerId(jitem.getInt("ownerId"));
		
		// "image" holds plain strings and "images" holds objects with a url; when both are
		// present, "images" is processed second and its array replaces the first.
		if (!jitem.isNull("image"))
		{
			JSONArray images = jitem.getJSONArray("image");
			String[] imagesStr = new String[images.length()];
			for (int j = 0; j < images.length(); j++)
			{
				imagesStr[j] = images.getString(j);
			}
			item.setImage(imagesStr);
		}
		
		if (!jitem.isNull("images"))
		{
			JSONArray images = jitem.getJSONArray("images");
			String[] imagesStr = new String[images.length()];
			for (int j = 0; j < images.length(); j++)
			{
				imagesStr[j] = images.getJSONObject(j).getString("url");
			}
			item.setImage(imagesStr);
		}
		
		if (!jitem.isNull("name"))
			item.setName(jitem.getString("name"));
		
		item.setNick(jitem.getString("nick"));
		item.setOwnerId(jitem.getInt("ownerId"));
		item.setPic(jitem.getString("pic"));
		item.setReltime(jitem.getString("reltime"));
		item.setPraissemax(jitem.getInt("praissemax"));
		item.setRelayCount(jitem.getInt("relayCount"));
		item.setReplyCount(jitem.getInt("replyCount"));
		item.setShouCangCount(jitem.getInt("favoriteCount"));
		
		if (!jitem.isNull("citeid"))
			item.setCiteid(jitem.getInt("citeid"));
		else
			item.setCiteid(0);
		
		if (!jitem.isNull("selfStatus"))
			item.setSelfStatus(jitem.optInt("selfStatus"));
		
		if (!jitem.isNull("spstatus"))
			item.setSpStatus(jitem.optInt("spstatus"));
		
		// The reply count is required whenever ReplyList is present. The reply items are built
		// only when "items" holds at least one element; otherwise the Reply carries the count with
		// no items.
		if (!jitem.isNull("ReplyList"))
		{
			JSONObject jreplyList = jitem.getJSONObject("ReplyList");
			Reply reply = new Reply();
			reply.setCount(jreplyList.getInt("count"));
			
			if (!jreplyList.isNull("items"))
			{
				JSONArray replies = jreplyList.getJSONArray("items");
				int replyCount = replies.length();
				if (replyCount > 0)
				{
					List replyItems = new ArrayList();
					for (int j = 0; j < replyCount; j ++)
					{
						ReplyInf replyInf = new ReplyInf();
						JSONObject jreply = (JSONObject)replies.opt(j);
						
						// A reply's cite id is its replyId, so both fields hold the same value.
						replyInf.setCiteid(jreply.getInt("replyId"));
						replyInf.setReplyId(jreply.getInt("replyId"));
						replyInf.setPic(jreply.getString("pic"));
						replyInf.setId(jreply.getInt("id"));
						replyInf.setNick(jreply.getString("nick"));
						replyInf.setOwnerId(jreply.getInt("ownerId"));
						replyInf.setContent(jreply.getString("content"));
						replyInf.setReltime(jreply.getString("reltime"));
						replyInf.setFrom(jreply.getString("from"));
						replyInf.setTemplatId(1);
						
						// A sub-reply list is attached only when ReplyRepList is present and its
						// "items" exist with a count of 0 or more; in that case a null reply is
						// set otherwise, and with no ReplyRepList at all the reply is left unset.
						Reply subReply = new Reply();
						if (!jreply.isNull("ReplyRepList"))
						{
							JSONObject jsubList = jreply.getJSONObject("ReplyRepList");
							subReply.setCount(jreply.getInt("count"));
							if (subReply.getCount() >= 0 && !jsubList.isNull("items"))
							{
								JSONArray subReplies = jsubList.getJSONArray("items");
								List subItems = new ArrayList();
								int subCount = subReplies.length();
								for (int k = 0; k < subCount; k ++)
								{
									JSONObject jsub = (JSONObject)subReplies.opt(k);
									ReplyInf subInf = new ReplyInf();
									subInf.setPic(jsub.getString("pic"));
									subInf.setContent(jsub.getString("content"));
									subInf.setNick(jsub.getString("nick"));
									subInf.setReltime(jsub.getString("reltime"));
									subInf.setOwnerId(jsub.getInt("ownerId"));
									subInf.setReplyId(jsub.getInt("replyId"));
									subInf.setId(jsub.getInt("id"));
									subInf.setFrom(jsub.getString("from"));
									// In this parser top-level replies use template 1, sub-replies
									// template 3 and relays template 2; parseBlogDetail assigns
									// other numbers to sub-replies and relays.
									subInf.setTemplatId(3);
									subItems.add(subInf);
								}
								subReply.setItems(subItems);
								replyInf.setReply(subReply);
							}
							else
							{
								replyInf.setReply(null);
							}
						}
						replyItems.add(replyInf);
					}
					reply.setItems(replyItems);
				}
			}
			item.setReply(reply);
		}
		else
		{
			item.setReply(null);
		}
		
		if (!jitem.isNull("RelayList"))
		{
			JSONObject jrelayList = jitem.getJSONObject("RelayList");
			Relay relay = new Relay();
			relay.setCount(jrelayList.getInt("count"));
			// Relay items are read only when the count is positive, and then "items" is required.
			if (relay.getCount() > 0)
			{
				JSONArray relays = jrelayList.getJSONArray("items");
				List relayItems = new ArrayList();
				int relayCount = relays.length();
				for (int j = 0; j < relayCount; j ++)
				{
					RelayInf relayInf = new RelayInf();
					JSONObject jrelay = (JSONObject)relays.opt(j);
					relayInf.setCiteid(jrelay.getInt("citeid"));
					relayInf.setPic(jrelay.getString("pic"));
					relayInf.setId(jrelay.getInt("id"));
					relayInf.setNick(jrelay.getString("nick"));
					relayInf.setContent(jrelay.getString("content"));
					relayInf.setReltime(jrelay.getString("reltime"));
					relayInf.setFrom(jrelay.getString("from"));
					relayInf.setRelayId(jrelay.getInt("relayId"));
					relayInf.setTemplatId(2);
					relayItems.add(relayInf);
				}
				relay.setItems(relayItems);
			}
			item.setRelay(relay);
		}
		else
		{
			item.setRelay(null);
		}
		
		if (!jitem.isNull("ruleName"))
			item.setRuleName(jitem.getString("ruleName"));
		
		item.setTime(jitem.getString("time"));
		item.setTimeStamp(jitem.getLong("timestamp"));
		item.setType(jitem.getInt("type"));
		
		// "values" and "value2" share one shape: each entry needs blogId, id, idx, searchValue,
		// strValue and type. A missing array stores null rather than an empty list.
		if(!jitem.isNull("values"))
		{
			JSONArray values = jitem.getJSONArray("values");
			List valueItems = new ArrayList();
			int valueCount = values.length();
			for (int j = 0; j < valueCount; j ++)
			{
				JSONObject jvalue = (JSONObject)values.opt(j);
				Values value2 = new Values();
				value2.setBlogId(jvalue.getInt("blogId"));
				value2.setId(jvalue.getInt("id"));
				value2.setIdx(jvalue.getInt("idx"));
				value2.setSearchValue(jvalue.getString("searchValue"));
				value2.setStrValue(jvalue.getString("strValue"));
				value2.setType(jvalue.getInt("type"));
				valueItems.add(value2);
			}
			item.setValues(valueItems);
		}
		else
		{
			item.setValues(null);
		}
		
		if(!jitem.isNull("value2"))
		{
			JSONArray values = jitem.getJSONArray("value2");
			List valueItems = new ArrayList();
			int valueCount = values.length();
			for (int j = 0; j < valueCount; j ++)
			{
				JSONObject jvalue = (JSONObject)values.opt(j);
				Values value2 = new Values();
				value2.setBlogId(jvalue.getInt("blogId"));
				value2.setId(jvalue.getInt("id"));
				value2.setIdx(jvalue.getInt("idx"));
				value2.setSearchValue(jvalue.getString("searchValue"));
				value2.setStrValue(jvalue.getString("strValue"));
				value2.setType(jvalue.getInt("type"));
				valueItems.add(value2);
			}
			item.setValues2(valueItems);
		}
		else
		{
			item.setValues2(null);
		}
		
		// needShowSp and spstatus are required whenever spObject is present; attendance and
		// spLists are optional.
		if (!jitem.isNull("spObject"))
		{
			SpObject spObject = new SpObject();
			JSONObject jspObject = jitem.getJSONObject("spObject");
			spObject.setNeedShowSp(jspObject.getInt("needShowSp"));
			spObject.setSpStatus(jspObject.getInt("spstatus"));
			
			if (!jspObject.isNull("attendance"))
			{
				JSONObject jattendance = jspObject.getJSONObject("attendance");
				Attendance attendance = new Attendance();
				attendance.setBeginDate(jattendance.getString("beginDate"));
				attendance.setEndDate(jattendance.getString("endDate"));
				attendance.setAttendanceType(jattendance.getInt("attendanceType"));
				attendance.setBlogId(jattendance.getInt("blogId"));
				attendance.setOwnerId(jattendance.getInt("ownerId"));
				attendance.setLeaveType(jattendance.getInt("leaveType"));
				// leaveDay is taken with get and toString, so a number such as 1.5 and the text
				// "1.5" both give "1.5".
				attendance.setLeaveDay(jattendance.get("leaveDay").toString());
				spObject.setAttendance(attendance);
			}
			
			// spLists is an array of arrays, flattened in order into one list: [[a, b], [c]] gives
			// a, b, c. Each person needs blogId, needSp, ownerName and spstatus; ownerId is
			// optional here.
			if (!jspObject.isNull("spLists"))
			{
				List spPeople = new ArrayList();
				JSONArray spLists = jspObject.getJSONArray("spLists");
				if (spLists != null)
				{
					for (int j = 0; j < spLists.length(); j++)
					{
						JSONArray spList = spLists.getJSONArray(j);
						for (int k = 0; k < spList.length(); k++)
						{
							JSONObject jpeople = spList.optJSONObject(k);
							SpPeople people = new SpPeople();
							people.setBlogId(jpeople.getString("blogId"));
							people.setNeedSp(jpeople.getString("needSp"));
							if (!jpeople.isNull("ownerId"))
								people.setOwnerId(jpeople.getString("ownerId"));
							people.setOwnerName(jpeople.getString("ownerName"));
							people.setSpstatus(jpeople.getString("spstatus"));
							spPeople.add(people);
						}
					}
				}
				spObject.setSpLists(spPeople);
			}
			item.setSpObject(spObject);
		}
		
		// The task's id, endTime, status, execute and real times, work amount, parent, responsible
		// person, secret flag, appointer and names are required; remark and deliveryStandard
		// become null when absent.
		if (!jitem.isNull("task"))
		{
			JSONObject jtask = jitem.getJSONObject("task");
			int id = jtask.getInt("id");
			String endTime = jtask.getString("endTime");
			String remark = !jtask.isNull("remark") ? jtask.getString("remark") : null;
			int status = jtask.getInt("status");
			String executeTime = jtask.getString("executeTime");
			String realTime = jtask.getString("realTime");
			int workAmount = jtask.getInt("workAmount");
			String deliveryStandard = !jtask.isNull("deliveryStandard") ? jtask.getString("deliveryStandard") : null;
			int parent = jtask.getInt("parent");
			int resPeople = jtask.getInt("resPeople");
			int isSecret = jtask.getInt("isSecret");
			int appointPeople = jtask.getInt("appointPeople");
			String appointName = jtask.getString("appointName");
			String resName = jtask.getString("resName");
			// The blog id arrives as text and is converted with DataConverter.toInt; it is 0 when
			// absent or null.
			int blogId = !jtask.isNull("blogId") && jtask.getString("blogId") != null
					? DataConverter.toInt(jtask.getString("blogId")) : 0;
			
			Job job = new Job();
			job.setId(id);
			job.setEndTime(endTime);
			job.setRemark(remark);
			job.setStatus(status);
			job.setExecuteTime(executeTime);
			job.setRealTime(realTime);
			job.setWorkAmount(workAmount);
			job.setDeliveryStandard(deliveryStandard);
			job.setParent(parent);
			job.setResPeople(resPeople);
			job.setIsSecret(isSecret);
			job.setAppointPeople(appointPeople);
			job.setAppointName(appointName);
			job.setResName(resName);
			job.setBlogId(blogId);
			job.setRelatedCount(jtask.optInt("relatedCount"));
			item.setJobObject(job);
		}
		
		if (!jitem.isNull("voteType"))
			item.setVoteType(jitem.getInt("voteType"));
		
		if (!jitem.isNull("votePeopleCount"))
			item.setVotePeopleCount(jitem.getInt("votePeopleCount"));
		
		if (!jitem.isNull("isVote"))
			item.setVote(jitem.getBoolean("isVote"));
		
		// Votes and operator lists are stored only when their arrays are non-empty, so a Talk
		// without them keeps its previous value for these fields.
		if (!jitem.isNull("vote"))
		{
			JSONArray votes = jitem.getJSONArray("vote");
			if (votes != null && votes.length() > 0)
			{
				List voteItems = new ArrayList();
				for (int j = 0; j < votes.length(); j++)
				{
					JSONObject jvote = votes.getJSONObject(j);
					Vote vote = new Vote();
					if (!jvote.isNull("id"))
						vote.setId(jvote.getInt("id"));
					if (!jvote.isNull("content"))
						vote.setContent(jvote.getString("content"));
					if (!jvote.isNull("optionResult"))
						vote.setOptionResult(jvote.getInt("optionResult"));
					if (!jvote.isNull("count"))
						vote.setCount(jvote.getInt("count"));
					voteItems.add(vote);
				}
				item.setVotes(voteItems);
			}
		}
		
		if (!jitem.isNull("operlist"))
		{
			JSONArray opers = jitem.getJSONArray("operlist");
			if (opers != null && opers.length() > 0)
			{
				List operItems = new ArrayList();
				for (int j = 0; j < opers.length(); j++)
				{
					Operators oper = new Operators();
					JSONObject joper = opers.optJSONObject(j);
					if (!joper.isNull("id"))
						oper.setId(joper.optInt("id"));
					if (!joper.isNull("name"))
						oper.setName(joper.optString("name"));
					operItems.add(oper);
				}
				item.setOperlist(operItems);
			}
		}
		
		return item;
	}
	
	/**
	 * Parses the required "blog" object of a detail reply into a Talk, much like parseTalk but
	 * inline, with its own forwarded-source handling and differences in which keys are required.
	 * There is no readerId template step here.
	 */
	public static Talk parseBlogDetail(JSONObject feedBack) throws JSONException
	{
		Talk item = new Talk();
		JSONObject jitem = feedBack.getJSONObject("blog");
		
		item.setContent(jitem.getString("content"));
		
		if (!jitem.isNull("title") && jitem.getString("title").length() > 0)
			item.setTitle(jitem.getString("title"));
		
		item.setCount(jitem.getInt("count"));
		
		if (!jitem.isNull("pcontent"))
			item.setPcontent(jitem.getString("pcontent"));
		
		if (!jitem.isNull("pid"))
			item.setPid(jitem.getInt("pid"));
		
		if (!jitem.isNull("pids"))
			item.setPids(jitem.getInt("pids"));
		
		if (!jitem.isNull("blogType"))
			item.setBlogtype(jitem.getInt("blogType"));
		
		if (!jitem.isNull("subType"))
			item.setSubType(jitem.getInt("subType"));
		
		item.setFav(jitem.getBoolean("fav"));
		item.setFrom(jitem.getString("from"));
		item.setIcon(jitem.getString("icon"));
		item.setId(jitem.getInt("id"));
		
		if (!jitem.isNull("selfStatus"))
			item.setSelfStatus(jitem.optInt("selfStatus"));
		
		if (!jitem.isNull("spstatus"))
			item.setSpStatus(jitem.optInt("spstatus"));
		
		if (!jitem.isNull("showVotePeople"))
			item.setShowVotePeople(jitem.getInt("showVotePeople"));
		
		if (!jitem.isNull("attaches"))
		{
			JSONArray attaches = jitem.getJSONArray("attaches");
			List attachItems = new ArrayList();
			
			for (int j = 0; j < attaches.length(); j ++)
			{
				Attach attach = new Attach();
				JSONObject jattach = (JSONObject)attaches.opt(j);
				
				// Unlike parseTalk, attachment "file" and voice "file" are required here.
				attach.setFile(jattach.getString("file"));
				attach.setName(jattach.getString("name"));
				if (!jattach.isNull("url"))
					attach.setUrl(jattach.getString("url"));
				attach.setId(jattach.getInt("id"));
				attach.setSize(jattach.getInt("size"));
				String[] nameParts = attach.getName().split("[.]");
				attach.setType(nameParts[nameParts.length - 1]);
				
				attachItems.add(attach);
			}
			
			item.setAttaches(attachItems);
		}
		
		if (!jitem.isNull("voices"))
		{
			JSONArray voices = jitem.getJSONArray("voices");
			List voiceItems = new ArrayList();
			
			for (int j = 0; j < voices.length(); j ++)
			{
				Voice voice = new Voice();
				JSONObject jvoice = (JSONObject)voices.opt(j);
				
				voice.setNewName(jvoice.getString("file"));
				voice.setOldName(jvoice.getString("name"));
				if (!jvoice.isNull("url"))
					voice.setUrl(jvoice.getString("url"));
				voice.setId(jvoice.getInt("id"));
				voice.setSize(jvoice.getInt("size"));
				voice.setTime(jvoice.getInt("length"));
				
				voiceItems.add(voice);
			}
			
			item.setVoices(voiceItems);
		}
		
		if (!jitem.isNull("replyId"))
			item.setReplyId(jitem.getInt("replyId"));
		
		if (!jitem.isNull("relayId"))
			item.setRelayId(jitem.getInt("relayId"));
		else
			item.setRelayId(0);
		
		if (!jitem.isNull("address"))
			item.setAddress(jitem.getString("address"));
		else
			item.setAddress(null);
		
		if (!jitem.isNull("parallels"))
			item.setLatitude(jitem.getString("parallels"));
		else
			item.setLatitude(null);
		
		if (!jitem.isNull("warp"))
			item.setLontitude(jitem.getString("warp"));
		else
			item.setLontitude(null);
		
		item.setOwnerId(jitem.getInt("ownerId"));
		
		if (!jitem.isNull("image"))
		{
			JSONArray images = jitem.getJSONArray("image");
			String[] imagesStr = new String[images.length()];
			for (int j = 0; j < images.length(); j++)
			{
				imagesStr[j] = images.getString(j);
			}
			item.setImage(imagesStr);
		}
		
		if (!jitem.isNull("images"))
		{
			JSONArray images = jitem.getJSONArray("images");
			String[] imagesStr = new String[images.length()];
			for (int j = 0; j < images.length(); j++)
			{
				imagesStr[j] = images.getJSONObject(j).getString("url");
			}
			item.setImage(imagesStr);
		}
		
		if (!jitem.isNull("name"))
			item.setName(jitem.getString("name"));
		
		item.setNick(jitem.getString("nick"));
		item.setOwnerId(jitem.getInt("ownerId"));
		
		// pic is optional here, while parseTalk requires it.
		if (!jitem.isNull("pic"))
			item.setPic(jitem.getString("pic"));
		
		item.setReltime(jitem.getString("reltime"));
		item.setPraissemax(jitem.getInt("praissemax"));
		item.setRelayCount(jitem.getInt("relayCount"));
		item.setReplyCount(jitem.getInt("replyCount"));
		item.setShouCangCount(jitem.getInt("favoriteCount"));
		
		if (!jitem.isNull("citeid"))
			item.setCiteid(jitem.getInt("citeid"));
		else
			item.setCiteid(0);
		
		if (!jitem.isNull("ReplyList"))
		{
			JSONObject jreplyList = jitem.getJSONObject("ReplyList");
			Reply reply = new Reply();
			reply.setCount(jreplyList.getInt("count"));
			
			if (!jreplyList.isNull("items"))
			{
				JSONArray replies = jreplyList.getJSONArray("items");
				int replyCount = replies.length();
				if (replyCount > 0)
				{
					List replyItems = new ArrayList();
					for (int j = 0; j < replyCount; j ++)
					{
						ReplyInf replyInf = new ReplyInf();
						JSONObject jreply = (JSONObject)replies.opt(j);
						
						replyInf.setCiteid(jreply.getInt("replyId"));
						replyInf.setReplyId(jreply.getInt("replyId"));
						replyInf.setPic(jreply.getString("pic"));
						replyInf.setId(jreply.getInt("id"));
						replyInf.setNick(jreply.getString("nick"));
						replyInf.setOwnerId(jreply.getInt("ownerId"));
						replyInf.setContent(jreply.getString("content"));
						replyInf.setReltime(jreply.getString("reltime"));
						replyInf.setFrom(jreply.getString("from"));
						// Here top-level replies use template 1, sub-replies template 2 and relays
						// template 3.
						replyInf.setTemplatId(1);
						
						Reply subReply = new Reply();
						if (!jreply.isNull("ReplyRepList"))
						{
							JSONObject jsubList = jreply.getJSONObject("ReplyRepList");
							subReply.setCount(jreply.getInt("count"));
							if (subReply.getCount() >= 0 && !jsubList.isNull("items"))
							{
								JSONArray subReplies = jsubList.getJSONArray("items");
								List subItems = new ArrayList();
								int subCount = subReplies.length();
								for (int k = 0; k < subCount; k ++)
								{
									JSONObject jsub = (JSONObject)subReplies.opt(k);
									ReplyInf subInf = new ReplyInf();
									subInf.setPic(jsub.getString("pic"));
									subInf.setContent(jsub.getString("content"));
									subInf.setNick(jsub.getString("nick"));
									subInf.setReltime(jsub.getString("reltime"));
									subInf.setOwnerId(jsub.getInt("ownerId"));
									subInf.setReplyId(jsub.getInt("replyId"));
									subInf.setId(jsub.getInt("id"));
									subInf.setFrom(jsub.getString("from"));
									subInf.setTemplatId(2);
									subItems.add(subInf);
								}
								subReply.setItems(subItems);
								replyInf.setReply(subReply);
							}
							else
							{
								replyInf.setReply(null);
							}
						}
						replyItems.add(replyInf);
					}
					reply.setItems(replyItems);
				}
			}
			item.setReply(reply);
		}
		else
		{
			item.setReply(null);
		}
		
		if (!jitem.isNull("RelayList"))
		{
			JSONObject jrelayList = jitem.getJSONObject("RelayList");
			Relay relay = new Relay();
			relay.setCount(jrelayList.getInt("count"));
			if (relay.getCount() > 0)
			{
				JSONArray relays = jrelayList.getJSONArray("items");
				List relayItems = new ArrayList();
				int relayCount = relays.length();
				for (int j = 0; j < relayCount; j ++)
				{
					RelayInf relayInf = new RelayInf();
					JSONObject jrelay = (JSONObject)relays.opt(j);
					relayInf.setCiteid(jrelay.getInt("citeid"));
					relayInf.setPic(jrelay.getString("pic"));
					relayInf.setId(jrelay.getInt("id"));
					relayInf.setNick(jrelay.getString("nick"));
					relayInf.setContent(jrelay.getString("content"));
					relayInf.setReltime(jrelay.getString("reltime"));
					relayInf.setFrom(jrelay.getString("from"));
					relayInf.setRelayId(jrelay.getInt("relayId"));
					relayInf.setTemplatId(3);
					relayItems.add(relayInf);
				}
				relay.setItems(relayItems);
			}
			item.setRelay(relay);
		}
		else
		{
			item.setRelay(null);
		}
		
		// the blog this one forwards
		if (!jitem.isNull("source"))
		{
			// The source keeps only content, nick, the four counts, location, attachments, voices,
			// images and values; it gets no id, owner or time, so views must not rely on them for
			// a forwarded post.
			JSONObject jsource = jitem.getJSONObject("source");
			Talk source = new Talk();
			source.setContent(jsource.getString("content"));
			source.setNick(jsource.getString("nick"));
			source.setPraissemax(jsource.getInt("praissemax"));
			source.setRelayCount(jsource.getInt("relayCount"));
			source.setReplyCount(jsource.getInt("replyCount"));
			source.setShouCangCount(jsource.getInt("favoriteCount"));
			
			if (!jsource.isNull("address"))
				source.setAddress(jsource.getString("address"));
			else
				source.setAddress(null);
			
			if (!jsource.isNull("parallels"))
				source.setLatitude(jsource.getString("parallels"));
			else
				source.setLatitude(null);
			
			if (!jsource.isNull("warp"))
				source.setLontitude(jsource.getString("warp"));
			else
				source.setLontitude(null);
			
			if (!jsource.isNull("attaches"))
			{
				JSONArray attaches = jsource.getJSONArray("attaches");
				List attachItems = new ArrayList();
				for (int j = 0; j < attaches.length(); j ++)
				{
					Attach attach = new Attach();
					JSONObject jattach = (JSONObject)attaches.opt(j);
					attach.setFile(jattach.getString("file"));
					attach.setName(jattach.getString("name"));
					if (!jattach.isNull("url"))
						attach.setUrl(jattach.getString("url"));
					attach.setId(jattach.getInt("id"));
					attach.setSize(jattach.getInt("size"));
					String[] nameParts = attach.getName().split("[.]");
					attach.setType(nameParts[nameParts.length - 1]);
					attachItems.add(attach);
				}
				source.setAttaches(attachItems);
			}
			
			if (!jsource.isNull("voices"))
			{
				JSONArray voices = jsource.getJSONArray("voices");
				List voiceItems = new ArrayList();
				for (int j = 0; j < voices.length(); j ++)
				{
					Voice voice = new Voice();
					JSONObject jvoice = (JSONObject)voices.opt(j);
					voice.setNewName(jvoice.getString("file"));
					voice.setOldName(jvoice.getString("name"));
					if (!jvoice.isNull("url"))
						voice.setUrl(jvoice.getString("url"));
					voice.setId(jvoice.getInt("id"));
					voice.setSize(jvoice.getInt("size"));
					voice.setTime(jvoice.getInt("length"));
					voiceItems.add(voice);
				}
				source.setVoices(voiceItems);
			}
			
			if (!jsource.isNull("image"))
			{
				JSONArray images = jsource.getJSONArray("image");
				String[] imagesStr = new String[images.length()];
				for (int j = 0; j < images.length(); j++)
				{
					imagesStr[j] = images.getString(j);
				}
				source.setImage(imagesStr);
			}
			
			if (!jsource.isNull("images"))
			{
				JSONArray images = jsource.getJSONArray("images");
				String[] imagesStr = new String[images.length()];
				for (int j = 0; j < images.length(); j++)
				{
					imagesStr[j] = images.getJSONObject(j).getString("url");
				}
				source.setImage(imagesStr);
			}
			
			if(!jsource.isNull("values"))
			{
				JSONArray values = jsource.getJSONArray("values");
				List valueItems = new ArrayList();
				int valueCount = values.length();
				for (int j = 0; j < valueCount; j ++)
				{
					JSONObject jvalue = (JSONObject)values.opt(j);
					Values value2 = new Values();
					value2.setBlogId(jvalue.getInt("blogId"));
					value2.setId(jvalue.getInt("id"));
					value2.setIdx(jvalue.getInt("idx"));
					value2.setSearchValue(jvalue.getString("searchValue"));
					value2.setStrValue(jvalue.getString("strValue"));
					value2.setType(jvalue.getInt("type"));
					valueItems.add(value2);
				}
				source.setValues(valueItems);
			}
			else
			{
				source.setValues(null);
			}
			
			item.setSource(source);
		}
		
		if (!jitem.isNull("ruleName"))
			item.setRuleName(jitem.getString("ruleName"));
		
		item.setTime(jitem.getString("time"));
		item.setTimeStamp(jitem.getLong("timestamp"));
		item.setType(jitem.getInt("type"));
		
		if(!jitem.isNull("values"))
		{
			JSONArray values = jitem.getJSONArray("values");
			List valueItems = new ArrayList();
			int valueCount = values.length();
			for (int j = 0; j < valueCount; j ++)
			{
				JSONObject jvalue = (JSONObject)values.opt(j);
				Values value2 = new Values();
				value2.setBlogId(jvalue.getInt("blogId"));
				value2.setId(jvalue.getInt("id"));
				value2.setIdx(jvalue.getInt("idx"));
				value2.setSearchValue(jvalue.getString("searchValue"));
				value2.setStrValue(jvalue.getString("strValue"));
				value2.setType(jvalue.getInt("type"));
				valueItems.add(value2);
			}
			item.setValues(valueItems);
		}
		else
		{
			item.setValues(null);
		}
		
		if(!jitem.isNull("value2"))
		{
			JSONArray values = jitem.getJSONArray("value2");
			List valueItems = new ArrayList();
			int valueCount = values.length();
			for (int j = 0; j < valueCount; j ++)
			{
				JSONObject jvalue = (JSONObject)values.opt(j);
				Values value2 = new Values();
				value2.setBlogId(jvalue.getInt("blogId"));
				value2.setId(jvalue.getInt("id"));
				value2.setIdx(jvalue.getInt("idx"));
				value2.setSearchValue(jvalue.getString("searchValue"));
				value2.setStrValue(jvalue.getString("strValue"));
				value2.setType(jvalue.getInt("type"));
				valueItems.add(value2);
			}
			item.setValues2(valueItems);
		}
		else
		{
			item.setValues2(null);
		}
		
		if (!jitem.isNull("spObject"))
		{
			SpObject spObject = new SpObject();
			JSONObject jspObject = jitem.getJSONObject("spObject");
			spObject.setNeedShowSp(jspObject.getInt("needShowSp"));
			spObject.setSpStatus(jspObject.getInt("spstatus"));
			
			if (!jspObject.isNull("attendance"))
			{
				JSONObject jattendance = jspObject.getJSONObject("attendance");
				Attendance attendance = new Attendance();
				attendance.setBeginDate(jattendance.getString("beginDate"));
				attendance.setEndDate(jattendance.getString("endDate"));
				attendance.setAttendanceType(jattendance.getInt("attendanceType"));
				attendance.setBlogId(jattendance.getInt("blogId"));
				attendance.setOwnerId(jattendance.getInt("ownerId"));
				attendance.setLeaveType(jattendance.getInt("leaveType"));
				attendance.setLeaveDay(jattendance.get("leaveDay").toString());
				spObject.setAttendance(attendance);
			}
			
			if (!jspObject.isNull("spLists"))
			{
				List spPeople = new ArrayList();
				JSONArray spLists = jspObject.getJSONArray("spLists");
				if (spLists != null)
				{
					for (int j = 0; j < spLists.length(); j++)
					{
						// Each element of spLists must be an array and each person an object, or
						// the casts throw ClassCastException.
						JSONArray spList = (JSONArray)spLists.opt(j);
						for (int k = 0; k < spList.length(); k++)
						{
							JSONObject jpeople = (JSONObject)spList.opt(k);
							SpPeople people = new SpPeople();
							people.setBlogId(jpeople.getString("blogId"));
							people.setNeedSp(jpeople.getString("needSp"));
							// In detail replies ownerId is required, and each person also carries
							// its content and publish time, which default to "" and 0.
							people.setOwnerId(jpeople.getString("ownerId"));
							people.setOwnerName(jpeople.getString("ownerName"));
							people.setSpstatus(jpeople.getString("spstatus"));
							people.setContent(jpeople.optString("content"));
							people.setPubTime(jpeople.optLong("pubTime"));
							spPeople.add(people);
						}
					}
				}
				spObject.setSpLists(spPeople);
			}
			item.setSpObject(spObject);
		}
		
		if (!jitem.isNull("task"))
		{
			JSONObject jtask = jitem.getJSONObject("task");
			// Task fields are read with opt methods here, so a sparse task object yields 0 or ""
			// instead of failing; only deliveryStandard becomes null when absent.
			int id = jtask.optInt("id");
			String endTime = jtask.optString("endTime");
			String remark = jtask.optString("remark");
			int status = jtask.optInt("status");
			String executeTime = jtask.optString("executeTime");
			String realTime = jtask.optString("realTime");
			int workAmount = jtask.optInt("workAmount");
			String deliveryStandard = !jtask.isNull("deliveryStandard") ? jtask.optString("deliveryStandard") : null;
			int parent = jtask.optInt("parent");
			int resPeople = jtask.optInt("resPeople");
			int isSecret = jtask.optInt("isSecret");
			int appointPeople = jtask.optInt("appointPeople");
			String appointName = jtask.optString("appointName");
			String resName = jtask.optString("resName");
			Long overTime = jtask.optLong("overTime");
			int blogId = jtask.optInt("blogId");
			int relatedCount = jtask.optInt("relatedCount");
			
			Job job = new Job();
			job.setId(id);
			job.setOverTime(overTime);
			job.setEndTime(endTime);
			job.setRemark(remark);
			job.setStatus(status);
			job.setExecuteTime(executeTime);
			job.setRealTime(realTime);
			job.setWorkAmount(workAmount);
			job.setDeliveryStandard(deliveryStandard);
			job.setParent(parent);
			job.setResPeople(resPeople);
			job.setIsSecret(isSecret);
			job.setAppointPeople(appointPeople);
			job.setAppointName(appointName);
			job.setResName(resName);
			job.setBlogId(blogId);
			job.setRelatedCount(relatedCount);
			item.setJobObject(job);
		}
		
		if (!jitem.isNull("votePeopleCount"))
			item.setVotePeopleCount(jitem.getInt("votePeopleCount"));
		
		if (!jitem.isNull("voteType"))
			item.setVoteType(jitem.getInt("voteType"));
		
		if (!jitem.isNull("isVote"))
			item.setVote(jitem.getBoolean("isVote"));
		
		if (!jitem.isNull("voteTime"))
			item.setVoteTime(jitem.getLong("voteTime"));
		
		if (!jitem.isNull("vote"))
		{
			JSONArray votes = jitem.getJSONArray("vote");
			if (votes != null && votes.length() > 0)
			{
				List voteItems = new ArrayList();
				for (int j = 0; j < votes.length(); j++)
				{
					JSONObject jvote = votes.getJSONObject(j);
					Vote vote = new Vote();
					if (!jvote.isNull("id"))
						vote.setId(jvote.getInt("id"));
					if (!jvote.isNull("content"))
						vote.setContent(jvote.getString("content"));
					if (!jvote.isNull("optionResult"))
						vote.setOptionResult(jvote.getInt("optionResult"));
					if (!jvote.isNull("count"))
						vote.setCount(jvote.getInt("count"));
					voteItems.add(vote);
				}
				item.setVotes(voteItems);
			}
		}
		
		return item;
	}
	
	//解析新名称
	public static List parseNewNames(String feedBack) throws JSONException {
		// Returns the server's new file names from raw text. A top-level "newname" wins and gives
		// a one-element list; otherwise every entry of "info" must carry "newname". Neither key
		// gives an empty list, and unparsable text throws JSONException.
		JSONObject json = new JSONObject(feedBack);
		List names = new ArrayList();

		if (json.has("newname")) {
			names.add(json.getString("newname"));
		} else if (json.has("info")) {
			JSONArray info = json.getJSONArray("info");
			for (int i = 0; i < info.length(); i++) {
				names.add(((JSONObject) info.opt(i)).getString("newname"));
			}
		}
		return names;
	}

	public static List parseJobsByType(JSONObject feedBack,int type)
			throws JSONException {
		// Selects a row layout by type and returns a list of Job. Type 1 reads taskList.itemList,
		// type 2 reads lists.itemList as customers, and any other type reads lists.itemList as
		// contacts. All columns are required.
		List clOperators = new ArrayList();

		// Task rows are id, remark and parent; each Job also gets the row count.
		if (type==1) {
			JSONArray items = feedBack.getJSONObject("taskList").getJSONArray(
			"itemList");
			for (int i = 0; i < items.length(); i++) {
				JSONArray object = items.getJSONArray(i);
				Job job = new Job();

				int id = object.getInt(0);// 1
				String remark = object.getString(1);// 2
				int parent = object.getInt(2);

				job.setId(id);
				job.setRemark(remark);
				job.setParent(parent);

				job.setRenwu_size(items.length());
				clOperators.add(job);
			}
		} else if (type==2) {
			// Customer rows have 13 columns: the 12 of parseJobBundle plus pinyin at column 12;
			// only the first Job is flagged first.
			JSONArray item = feedBack.getJSONObject("lists").getJSONArray(
				"itemList");
				for (int i = 0; i < item.length(); i++) {
					JSONArray object = item.getJSONArray(i);
		
					Job job = new Job();
					if (i == 0) {
						job.setFirst(true);
					}
					int id = object.getInt(0);
					String name = object.getString(1);
					int type1 = object.getInt(2);
					int parentId = object.getInt(3);
					int datalevel = object.getInt(4);
					int counts = object.getInt(5);
					int count1 = object.getInt(6);
					int count2 = object.getInt(7);
					int count = object.getInt(8);
					int count3 = object.getInt(9);
					int blogId = object.getInt(10);
					String stated = object.getString(11);
					String pinyin = object.getString(12);
		
					job.setId(id);
					job.setName(name);
					job.setType(type1);
					job.setParentId(parentId);
					job.setDatalevel(datalevel);
					job.setCounts(counts);
					job.setCount1(count1);
					job.setCount2(count2);
					job.setCount(count);
					job.setCount3(count3);
					job.setBlogId(blogId);
					job.setState(stated);
					job.setCustomer_size(item.length());
					job.setPinYin(pinyin);
		
					clOperators.add(job);
				}
		}else{
		JSONArray workObj = feedBack.getJSONObject("lists").getJSONArray(
				"itemList");
		for (int i = 0; i < workObj.length(); i++) {
			JSONArray object = workObj.getJSONArray(i);

			Job job = new Job();
			int id = object.getInt(0);// 1
			// Contact rows are id at 0, name at 1, sex at 2 and pinyin at 3.
			String sex = object.getString(2);
			String name = object.getString(1);
			String pinYin = object.getString(3);

			job.setId(id);
			job.setName(name);
			job.setSex(sex);
			job.setContects_size(workObj.length());
			job.setPinYin(pinYin);
			clOperators.add(job);
		}
		}
		return clOperators;
	}
	public static HashMap parseTalkCounts(JSONObject json) throws JSONException
	{
		// Returns a map with the Integer counts replyCount, relayCount and praiseCount when
		// present, plus "talks", a list of Talk parsed from "talk" when that array is present. The
		// talks use a lighter inline parse than parseTalk, with no replies, relays or attachments.
		HashMap map = new HashMap();
		
		if (!json.isNull("replyCount"))
			map.put("replyCount", json.getInt("replyCount"));
		
		if (!json.isNull("relayCount"))
			map.put("relayCount", json.getInt("relayCount"));
		
		if (!json.isNull("praiseCount"))
			map.put("praiseCount", json.getInt("praiseCount"));
		
		if(!json.isNull("talk"))
		{
			JSONArray talks = json.getJSONArray("talk");
			List items = new ArrayList();
			
			int talkCount = talks.length();
			
			for (int i = 0; i < talkCount; i ++)
			{
				Talk item = new Talk();

				JSONObject jitem = (JSONObject)talks.opt(i);
				
				item.setContent(jitem.getString("content"));

				item.setCount(jitem.getInt("count"));
				
				
				if (!jitem.isNull("pcontent"))
					item.setPcontent(jitem.getString("pcontent"));
				
				if (!jitem.isNull("blogType"))
					item.setBlogtype(jitem.getInt("blogType"));
				
				if (!jitem.isNull("subType"))
					item.setSubType(jitem.getInt("subType"));
				
				if (!jitem.isNull("title"))
					item.setTitle(jitem.getString("title"));
				
				if (!jitem.isNull("pid"))
					item.setPid(jitem.getInt("pid"));
				
				if (!jitem.isNull("pids"))
					item.setPids(jitem.getInt("pids"));
				
				// The template is read directly from "templatId" here, not derived from readerId
				// as in parseTalk.
				if (!jitem.isNull("templatId")) {
					int templatId = jitem.getInt("templatId");
					item.setTemplatId(templatId);
				}
				
				if (!jitem.isNull("spstatus"))
					item.setSpStatus(jitem.getInt("spstatus"));
				
				if (!jitem.isNull("voices"))
				{
					JSONArray voices = jitem.getJSONArray("voices");
					List voiceItems = new ArrayList();
					
					for (int j = 0; j < voices.length(); j ++)
					{
						Voice voice = new Voice();
						JSONObject jvoice = (JSONObject)voices.opt(j);
						
						voice.setNewName(jvoice.getString("file"));
						voice.setOldName(jvoice.getString("name"));
						
						if (!jvoice.isNull("url"))
							voice.setUrl(jvoice.getString("url"));
						
						
						voice.setId(jvoice.getInt("id"));
						voice.setSize(jvoice.getInt("size"));
						voice.setTime(jvoice.getInt("length"));
						
						voiceItems.add(voice);
					}
					
					item.setVoices(voiceItems);
					
				}
				
				item.setFav(jitem.getBoolean("fav"));

				item.setFrom(jitem.getString("from"));

				item.setIcon(jitem.getString("icon"));

				item.setId(jitem.getInt("id"));
		
				if (!jitem.isNull("replyId"))
					item.setReplyId(jitem.getInt("replyId"));
				
				if (!jitem.isNull("relayId"))
					item.setRelayId(jitem.getInt("relayId"));
				else
					item.setRelayId(0);
				
				if (!jitem.isNull("address"))
					item.setAddress(jitem.getString("address"));
				else
					item.setAddress(null);
				
				if (!jitem.isNull("parallels"))
					item.setLatitude(jitem.getString("parallels"));
				else
					item.setLatitude(null);
				
				if (!jitem.isNull("warp"))
					item.setLontitude(jitem.getString("warp"));
				else
					item.setLontitude(null);
				
				item.setOwnerId(jitem.getInt("ownerId"));

				if (!jitem.isNull("image"))
				{
					JSONArray images = jitem.getJSONArray("image");

					{
						String[] imagesStr = new String[images.length()];

						for (int j = 0; j < images.length(); j++)
						{
							imagesStr[j] = images.getString(j);
						}

						item.setImage(imagesStr);
					}
				}
				
				if (!jitem.isNull("images"))
				{
					JSONArray images = jitem.getJSONArray("images");

					{
						String[] imagesStr = new String[images.length()];

						for (int j = 0; j < images.length(); j++)
						{
							JSONObject image = images.getJSONObject(j);
							
							imagesStr[j] = image.getString("url");
						}

						item.setImage(imagesStr);
					}
				}
				
				if (!jitem.isNull("name"))
					item.setName(jitem.getString("name"));
				
				item.setNick(jitem.getString("nick"));
				item.setOwnerId(jitem.getInt("ownerId"));

				item.setPic(jitem.getString("pic"));

				item.setReltime(jitem.getString("reltime"));

				item.setPraissemax(jitem.getInt("praissemax"));

				item.setRelayCount(jitem.getInt("relayCount"));

				item.setReplyCount(jitem.getInt("replyCount"));

				item.setShouCangCount(jitem.getInt("favoriteCount"));

				if (!jitem.isNull("citeid"))
					item.setCiteid(jitem.getInt("citeid"));
				else
					item.setCiteid(0);
				
				if (!jitem.isNull("ruleName"))
					item.setRuleName(jitem.getString("ruleName"));
				
				// replyName is stored through setRuleName and, being set second, replaces ruleName
				// when both are present.
				if (!jitem.isNull("replyName"))
					item.setRuleName(jitem.getString("replyName"));
				
				
				item.setTime(jitem.getString("time"));
				item.setTimeStamp(jitem.getLong("timestamp"));
				if(!jitem.isNull("reltime"))
					item.setReltime(jitem.getString("reltime"));
				item.setType(jitem.getInt("type"));
				
				if(!jitem.isNull("values"))
				{
					JSONArray values = jitem.getJSONArray("values");
					List valueItems = new ArrayList();
					
					
					int valueCount = values.length();
					
					for (int j = 0; j < valueCount; j ++)
					{
						JSONObject jvalue = (JSONObject)values.opt(j);
						Values value2 = new Values();
						value2.setBlogId(jvalue.getInt("blogId"));
						value2.setId(jvalue.getInt("id"));
						value2.setIdx(jvalue.getInt("idx"));
						value2.setSearchValue(jvalue.getString("searchValue"));
						value2.setStrValue(jvalue.getString("strValue"));
						value2.setType(jvalue.getInt("type"));
						
						valueItems.add(value2);
					}
					
					item.setValues(valueItems);
				}
				else
				{
					item.setValues(null);
				}
				
				if(!jitem.isNull("value2"))
				{
					JSONArray values = jitem.getJSONArray("value2");
					List valueItems = new ArrayList();
					
					
					int valueCount = values.length();
					
					for (int j = 0; j < valueCount; j ++)
					{
						JSONObject jvalue = (JSONObject)values.opt(j);
						Values value2 = new Values();
						value2.setBlogId(jvalue.getInt("blogId"));
						value2.setId(jvalue.getInt("id"));
						value2.setIdx(jvalue.getInt("idx"));
						value2.setSearchValue(jvalue.getString("searchValue"));
						value2.setStrValue(jvalue.getString("strValue"));
						value2.setType(jvalue.getInt("type"));
						
						valueItems.add(value2);
					}
					
					item.setValues2(valueItems);
				}
				else
				{
					item.setValues2(null);
				}
				
				items.add(item);
			}	

			map.put("talks", items);
		}
		return map;
	}
	
	
	//解析新名称
	public static List parseNewNameInfo(String feedBack) throws JSONException {
		// Same steps and results as parseNewNames: a top-level "newname" first, else every entry
		// of "info".
		JSONObject json = new JSONObject(feedBack);
		List names = new ArrayList();

		if (json.has("newname")) {
			names.add(json.getString("newname"));
		} else if (json.has("info")) {
			JSONArray info = json.getJSONArray("info");
			for (int i = 0; i < info.length(); i++) {
				names.add(((JSONObject) info.opt(i)).getString("newname"));
			}
		}
		return names;
	}
	
	//解析配置菜单
	public static CtData parseItemButtons(JSONObject json) throws JSONException
	{
		// Returns a CtData whose buttons come from "items": each object gives a CtButton with its
		// optional title as name and url. When "items" is missing or null, the CtData comes back
		// with no button list set.
		CtData			item = new CtData();
		
		if(json.isNull("items"))
			return item;
		
		JSONArray jsonItems = json.getJSONArray("items");
		List lisItems = new ArrayList();
		
		for(int i=0; i<jsonItems.length(); i++)
		{
			JSONObject jsonItem = jsonItems.optJSONObject(i);
			if(null != jsonItem)
			{
				CtButton button = new CtButton();
				if(!jsonItem.isNull("title"))
					button.setName(jsonItem.getString("title"));
				
				if(!jsonItem.isNull("url"))
					button.setUrl(jsonItem.getString("url"));
				
				lisItems.add(button);
			}
		}
		
		item.setButtons(lisItems);
		
		return item;
	}
	
	//解析新名称
	public static List parseNewNameList(String feedBack) throws JSONException {
		// Same steps and results as parseNewNames.
		JSONObject json = new JSONObject(feedBack);
		List names = new ArrayList();

		if (json.has("newname")) {
			names.add(json.getString("newname"));
		} else if (json.has("info")) {
			JSONArray info = json.getJSONArray("info");
			for (int i = 0; i < info.length(); i++) {
				names.add(((JSONObject) info.opt(i)).getString("newname"));
			}
		}
		return names;
	}
	
	
	/**
	 * Converts the text "null", which opt and get methods return for a JSON null, into a Java
	 * null. Example: "null" gives null, while "" and "Null" pass through unchanged.
	 */
	private static String nullIfLiteralNull(String str) {
		return str!=null && !str.equals("null") ?  str : null;
	}
	
	/**
	 * Returns one ServiceInfo per object in "items", with title, url, code and alias copied when
	 * present. Elements that are not objects are skipped, and a missing "items" gives an empty
	 * list.
	 */
	public static List parseItemEntries(JSONObject json) throws JSONException
	{
		List					items = new ArrayList();

		if(json.isNull("items"))
			return items;
		
		JSONArray jsonItems = json.getJSONArray("items");

		for(int i=0; i<jsonItems.length(); i++)
		{
			ServiceInfo item = new ServiceInfo();
			JSONObject jsonItem = jsonItems.optJSONObject(i);
			if(jsonItem!=null)
			{
				if(!jsonItem.isNull("title"))
				{
					item.title = jsonItem.getString("title");
				}
				
				if(!jsonItem.isNull("url"))
				{
					item.url = jsonItem.getString("url");
				}
				
				if(!jsonItem.isNull("code"))
				{
					item.code = jsonItem.getString("code");
				}
				
				if(!jsonItem.isNull("alias"))
				{
					item.alias = jsonItem.getString("alias");
				}
				
				items.add(item);
			}
		}
		
		
		return items;
	}
	
	/**
	 * Parses the post list. When "blogs" is present the lookup moves into it; "info.talk" is then
	 * required. Each post goes through parseTalk, and a "source" object is parsed the same way and
	 * attached as the forwarded post.
	 */
	public static List parseTalkList(JSONObject feedBack) throws JSONException {
		if (!feedBack.isNull("blogs")){
			feedBack = feedBack.getJSONObject("blogs");
		}
		JSONObject info = feedBack.getJSONObject("info");
		JSONArray talks = info.getJSONArray("talk");
		List 			items  		= new ArrayList();
		int talkCount = talks.length();
		
		for (int i = 0; i < talkCount; i ++)
		{
			JSONObject jitem = (JSONObject)talks.opt(i);

			Talk parent = parseTalk(jitem);

			if (!jitem.isNull("source"))
			{
				JSONObject jsource = jitem.getJSONObject("source");
				
				// Only one level is attached: a source's own source is not linked.
				Talk child = parseTalk(jsource);
				parent.setSource(child);
			}
			items.add(parent);
		}
		return items;
	}
	
	/**
	 * Kept as a second entry point; it returns exactly what parseTalkList returns.
	 */
	public static List parseTalks(JSONObject feedBack) throws JSONException
	{
		return parseTalkList(feedBack);
	}
	
	/**
	 * Parses the required "operators" array. blogCount, id, replyCount and parentId are required
	 * for each operator; name, pinyin and sex are optional.
	 */
	public static List parseOperatorArray(JSONObject feedBack) throws JSONException
	{
		JSONArray opers = feedBack.getJSONArray("operators");
		List 			items  		= new ArrayList();
		
		for (int i = 0; i < opers.length(); i ++)
		{
			Operators 			item = new Operators();
			JSONObject 			oper = (JSONObject)opers.opt(i);
			
			item.setBlogCount(oper.getInt("blogCount"));
			item.setId(oper.getInt("id"));
			item.setReplyCount(oper.getInt("replyCount"));
			item.setParentId(oper.getInt("parentId"));
			
			if(!oper.isNull("name"))
			{
				item.setName(oper.getString("name"));
			}
			
			if(!oper.isNull("pinyin"))
			{
				item.setPinYin(oper.getString("pinyin"));
			}
			
			if(!oper.isNull("sex"))
			{
				item.setSex(oper.getString("sex"));
			}
			
			items.add(item);
		}
		return items;
	}
	
	public static List parseOrganizations(JSONObject feedBack)
			throws JSONException
	{

		// Parses the required "organizations" array; each entry needs blogCount, id, name,
		// parentId and replyCount.
		JSONArray orgjson 	= feedBack.getJSONArray("organizations");
		List 		  items = new ArrayList();

		for (int i = 0; i < orgjson.length(); i++)
		{
			Organizations item 	= new Organizations();
			JSONObject 	  jitem = (JSONObject) orgjson.opt(i);

			item.setBlogCount(jitem.getInt("blogCount"));
			item.setId(jitem.getInt("id"));
			item.setName(jitem.getString("name"));
			item.setParentId(jitem.getInt("parentId"));
			item.setReplyCount(jitem.getInt("replyCount"));
			items.add(item);
		}

		return items;
	}
	
	public static List parseOrgItems(JSONObject feedBack) throws JSONException
	{
		// Parses "itemList" objects with upper-case keys ID, NAME, PID and CHILDCOUNT, all
		// required.
		JSONArray itemsJson 	= feedBack.getJSONArray("itemList");
		List 		  items = new ArrayList();

		for (int i = 0; i < itemsJson.length(); i++)
		{
			Org item 	= new Org();
			JSONObject 	  jitem = (JSONObject) itemsJson.opt(i);

			item.setId(jitem.getInt("ID"));
			item.setName(jitem.getString("NAME"));
			item.setParentId(jitem.getInt("PID"));
			
			item.setChildCount(jitem.getInt("CHILDCOUNT"));
			items.add(item);
		}

		return items;
	}
	
	/**
	 * Returns a map with "orgsList" and "operatorList", each present only when its object and
	 * itemList exist. Rows are positional arrays read with opt methods. Operators are stored as
	 * Org too, marked with type 1.
	 */
	public static Map parseOrgsAndOperators(JSONObject feedBack) throws JSONException {
		Map map = new HashMap();
		if (!feedBack.isNull("orgsList")) {
			JSONObject orgsListJson = feedBack.getJSONObject("orgsList");
			if (!orgsListJson.isNull("itemList")) {
				JSONArray orgItemsJson = orgsListJson.getJSONArray("itemList");
				List orgItems = new ArrayList();
				for (int i = 0; i < orgItemsJson.length(); i++) {
					Org org = new Org();
					JSONArray orgItemJson = orgItemsJson.optJSONArray(i);
					org.setId(orgItemJson.optInt(0));
					org.setName(orgItemJson.optString(1));
					org.setParentId(orgItemJson.optInt(2));
					
					int selfAndSub = orgItemJson.optInt(3);
					int subCount = orgItemJson.optInt(4);
					
					// The child count is the sum of columns 3 and 4: 5 and 2 give 7.
					org.setChildCount(selfAndSub + subCount);
					orgItems.add(org);
				}
				map.put("orgsList", orgItems);
			}
		}
		if (!feedBack.isNull("operatorList")) {
			JSONObject operatorsListJson = feedBack.getJSONObject("operatorList");
			if (!operatorsListJson.isNull("itemList")) {
				List operatorItems = new ArrayList();
				JSONArray operatorsItemJson = operatorsListJson.getJSONArray("itemList");
				for (int j = 0; j < operatorsItemJson.length(); j++) {
					Org org = new Org();
					JSONArray operatorItemJson = operatorsItemJson.optJSONArray(j);
					// Operator rows start with the parent id, then id, name and child count; sex
					// comes from column 8.
					org.setParentId(operatorItemJson.optInt(0));
					org.setId(operatorItemJson.optInt(1));
					org.setName(operatorItemJson.optString(2));
					org.setChildCount(operatorItemJson.optInt(3));
					org.setSex(operatorItemJson.optString(8));
					org.setType(1);
					operatorItems.add(org);
				}
				map.put("operatorList", operatorItems);
			}
		}
		return map;
	}
	
 	/**
 	 * resultCode is required. On any code other than 0 the list is empty; otherwise rows from
 	 * lists.itemList become Org with opt reads.
 	 */
 	public static List parseOrgListByResult(JSONObject json) throws JSONException
	{
		int resultCode = json.getInt("resultCode");
		List	datas =	new ArrayList();
		if(resultCode==0){
			
			JSONArray itemList = json.getJSONObject("lists").getJSONArray("itemList");
		
			for (int i = 0; i < itemList.length(); i++)
			{
				JSONArray object = itemList.getJSONArray(i);
				
				int id = object.optInt(0);
				String name = object.optString(1);
				int type = object.optInt(2);
				int parentId = object.optInt(3);
				int datalevel = object.optInt(4);
				int count = object.optInt(5);
				int count1 = object.optInt(6);
				int count2 = object.optInt(7);
				int count3 = object.optInt(8);
				int count4 = object.optInt(9);
				int blogId = object.optInt(10);
				String state = object.optString(11);
				
				Org org = new Org();
				
				org.setId(id);
				org.setName(name);
				org.setType(type);
				org.setParentId(parentId);
				org.setDatalevel(datalevel);
				// Columns 5 to 9 go to childCount, count1, count2, count and count3 in that order.
				org.setChildCount(count);
				org.setCount1(count1);
				org.setCount2(count2);
				org.setCount(count3);
				org.setCount3(count4);
				org.setBlogId(blogId);
				org.setState(state);
				datas.add(org);
			}
		}
		return datas;
	}
	/**
	 * Returns null, not an empty list, when resultCode is not 0; otherwise each "itemList" object
	 * becomes an Org. ID, NAME, PID, CHILDCOUNT and TYPE are required.
	 */
	public static List parseOrgListWithSex(JSONObject feedBack) throws JSONException
	{
		int resCode = feedBack.getInt("resultCode");
		List 		  items = null;

		if(resCode == 0){
			JSONArray  itemArray = feedBack.getJSONArray("itemList");
			items = new ArrayList();
	
			for (int i = 0; i < itemArray.length(); i++)
			{
				Org item 	= new Org();
				JSONObject 	  jitem = (JSONObject) itemArray.opt(i);
	
				item.setId(jitem.getInt("ID"));
				item.setName(jitem.getString("NAME"));
				item.setParentId(jitem.getInt("PID"));
				
				item.setChildCount(jitem.getInt("CHILDCOUNT"));
				if(!jitem.isNull("SEX")){
					// A SEX of 2 gives the female label and any other number the male label;
					// without SEX none is set.
					if(jitem.getInt("SEX")==2)
						item.setSex("女");
					else
						item.setSex("男");
				}
				item.setType(jitem.getInt("TYPE"));
				items.add(item);
			}
		}
		return items;
	}
	
	/**
	 * Parses "itemList" objects with upper-case keys ID, PID, NAME, CVTID, CVID and CHILDCOUNT,
	 * all required.
	 */
	public static List parseOrganizationItems(JSONObject feedBack)
			throws JSONException
	{

		JSONArray orgjson 	= feedBack.getJSONArray("itemList");
		List 		  items = new ArrayList();

		for (int i = 0; i < orgjson.length(); i++)
		{
			Organizations item 	= new Organizations();
			JSONObject 	  jitem = (JSONObject) orgjson.opt(i);
			item.setId(jitem.getInt("ID"));
			item.setParentId(jitem.getInt("PID"));
			item.setName(jitem.getString("NAME"));
			item.setCvtid(jitem.getInt("CVTID"));
			item.setCvid(jitem.getInt("CVID"));
			item.setChildcount(jitem.getInt("CHILDCOUNT"));
			items.add(item);
		}

		return items;
	}
	
	/**
	 * Parses the required "topics" array; id, parentId and name are required for each topic.
	 */
	public static List parseTopics(JSONObject feedBack) throws JSONException
	{
		JSONArray topicJson 	= feedBack.getJSONArray("topics");
		List 		  items = new ArrayList();
		
		for (int i = 0; i < topicJson.length(); i++)
		{
			Topics item 	= new Topics();
			JSONObject 	  jitem = (JSONObject) topicJson.opt(i);
			
			item.setId(jitem.getInt("id"));
			item.setParentId(jitem.getInt("parentId"));
			item.setName(jitem.getString("name"));
			items.add(item);
		}
		
		return items;
	}
	
	/**
	 * The whole conversion is delegated to DataConverter.toMap; the HashMap created first is
	 * replaced by its result.
	 */
	public static Map parseResultMap(JSONObject json)
	{
		Map				dataSet = new HashMap();
		
		dataSet = DataConverter.toMap(json);
		
		return dataSet;
	}
	
	
	/**
	 * Parses the required "rule" array: each entry's id, value and type are required, and value
	 * becomes the rule name.
	 */
	public static List parseRules(JSONObject feedBack) throws JSONException
	{
		JSONArray rulesJson = feedBack.getJSONArray("rule");
	
		List 				items  		= new ArrayList();

		for (int i = 0; i < rulesJson.length(); i ++)
		{
			Rules 				item = new Rules();
			JSONObject 			ruleJson = (JSONObject)rulesJson.opt(i);
			
			item.setId(ruleJson.getInt("id"));
			item.setName(ruleJson.getString("value"));
			item.setType(ruleJson.getString("type"));
			
			items.add(item);
		}
	
		return items;
	}
	
	/**
	 * Each "info" entry becomes a Talk with title as name and content, always marked as not a
	 * favourite.
	 */
	public static List parseTalkInfos(JSONObject feedBack) throws JSONException
	{
		JSONArray infos = feedBack.getJSONArray("info");
		List 				items  		= new ArrayList();

		for (int i = 0; i < infos.length(); i ++)
		{
			Talk 			item = new Talk();
			JSONObject 		info = (JSONObject)infos.opt(i);
			
			item.setName(info.getString("title"));
			item.setContent(info.getString("content"));
			item.setFav(false);
			items.add(item);
		}
	
		return items;
	}
	
	/**
	 * Returns up to two strings, FILENAME then url, only when "result" is "1". Positions are not
	 * fixed: when FILENAME is missing, url is at index 0.
	 */
	public static List parseFileNames(JSONObject feedBack) throws JSONException
	{
		List fileNames = new ArrayList();
		
		if(!feedBack.isNull("result"))
		{
			if(feedBack.getString("result").equals("1"))
			{
				if( !feedBack.isNull("FILENAME"))
				{
					fileNames.add(feedBack.getString("FILENAME"));
				}
				if(!feedBack.isNull("url"))
				{
					fileNames.add(feedBack.getString("url"));
				}
			}
		}
		
		
		return fileNames;
	}
	
/**
 * resultCode is required; getString turns a number 0 into "0".
 */
public static String getResultCodeText(JSONObject json) throws JSONException
	{
	    String resultCode = json.getString("resultCode").toString();	
		return resultCode;
	}
	
	/**
	 * result and msg are both required: result is stored as an Integer under "result", msg under
	 * "msg".
	 */
	public static Map parseResultMessage(JSONObject json) throws JSONException
	{
		Map				dataSet = new HashMap();
		
		int resultCode = json.getInt("result");
		String msg = json.getString("msg");
		
		dataSet.put("result", resultCode);
		dataSet.put("msg", msg);
		
		return dataSet;
	}
	
	/**
	 * Same steps and result as parseResultMessage.
	 */
	public static Map parseMsgResult(JSONObject feedBack) throws JSONException
	{
		Map vMap = new HashMap();
		
		int resultCode = feedBack.getInt("result");
		String msg = feedBack.getString("msg");
		
		vMap.put("result", resultCode);
		vMap.put("msg", msg);
		
		return vMap;
	}
	
	/**
	 * Each present key is copied; a JSONException is caught and printed, so the map holds whatever
	 * was copied before the failure. Example: a msg followed by a praiseCount of "x" gives a map
	 * with only msg.
	 */
	public static Map parseMsgPraise(JSONObject feedBack)
	{
		Map				dataSet 	= new HashMap();
		
		try {
			if(!feedBack.isNull("msg")){
				dataSet.put("msg", feedBack.get("msg"));
			}
			if(!feedBack.isNull("praiseCount")){
				dataSet.put("praiseCount", feedBack.getInt("praiseCount"));
			}
			if(!feedBack.isNull("resultCode")){
				dataSet.put("resultCode", feedBack.getInt("resultCode"));
			}
		} catch (JSONException e) 
		{
			e.printStackTrace();
		}
		
		return dataSet;
	}
	
	/**
	 * Any exception is caught and printed, so the list holds the praises parsed before the
	 * failure; a missing "Praise" array gives an empty list.
	 */
	public static List parsePraises(JSONObject feedBack)
	{
		List				dataSet 	= new ArrayList();
	
		try 
		{
			JSONArray praisesJson = feedBack.getJSONArray("Praise");
		

			
			for (int i = 0; i < praisesJson.length(); i ++)
			{
				JSONObject 		praiseJson = (JSONObject)praisesJson.opt(i);
				
				PraiseInf 		praiseInf = new PraiseInf();
				
				praiseInf.setPraiseid(praiseJson.getInt("praiseid"));
				praiseInf.setBlogid(praiseJson.getInt("blogid"));
				praiseInf.setAccount(praiseJson.getString("account"));
				praiseInf.setName(praiseJson.getString("name"));
				praiseInf.setTime(praiseJson.getString("time"));
				if(praiseJson.has("portrait")){
					praiseInf.setPic(praiseJson.getString("portrait"));
				}
				// The timestamp is read as an int, so the value must fit in 32 bits or getInt
				// throws.
				praiseInf.setTimestamp(praiseJson.getInt("timestamp"));
				
				dataSet.add(praiseInf);
			}
			
		} catch (Exception e) 
		{
			e.printStackTrace();
		}
		
		return dataSet;
	}
	
	/**
	 * Flattens approval steps into SpPeople rows. Each step in "spResult" gets a 1-based label,
	 * and each person in its spList becomes one row carrying that label, with the first person of
	 * each step flagged first.
	 */
	public static List parseApprovers(JSONObject feedBack) throws JSONException
	{
		List					dataSet 	= new ArrayList();
		
		if (!feedBack.isNull("resultCode"))
		{
			feedBack.getInt("resultCode");
		}
		
		JSONArray spResult = feedBack.getJSONArray("spResult");
		
		for (int j = 0; j < spResult.length(); j++)
		{
			JSONObject  thisSP = (JSONObject)spResult.opt(j);
			int 		needSP = thisSP.getInt("needSp");
			int 		needSPNum = thisSP.getInt("needSp");
			// The label ends with the step number: the third step is labelled 3; a needSp of 2
			// appends the joint-approval marker.
			String 		topContent = "审批人" + (j+1);
			if(needSP == 2)
			{
				topContent += "  [联合审批]";
			}
			if(!thisSP.isNull("spList"))
			{
				JSONArray spLists = thisSP.getJSONArray("spList");
				for (int i = 0; i < spLists.length(); i++) {
					JSONObject object = (JSONObject)spLists.opt(i);
					
					SpPeople item = new SpPeople();
					if(i == 0)
					{
						item.setFirst(true);
					}
					item.setTopContent(topContent);
					item.setNeedSpNum(needSPNum);
					item.setBlogId(object.getString("blogId"));
					item.setNeedSp(String.valueOf(needSP));
					item.setOwnerId(object.getString("ownerId"));
					item.setOwnerName(object.getString("ownerName"));
					item.setSpstatus(object.getString("spstatus"));
					
					// When a person has an attached "blog", its content and timestamp are required
					// and copied onto the row.
					if (!object.isNull("blog")) {
						String blog = object.getString("blog");
						if (blog != null) {
							JSONObject blogJson = object.getJSONObject("blog");
							item.setContent(blogJson.getString("content"));
							item.setTimestamp(blogJson.getLong("timestamp"));
						}
					}
					dataSet.add(item);
				}
			}
			
		}
		
		return dataSet;
	}
	
	/**
	 * Both "operators" and "organizations" are required. Returns a map with "oplist" of Operators
	 * and "orglist" of Organizations.
	 */
	public static Map parseOperatorsAndOrgs(JSONObject feedBack)
			throws JSONException {

		JSONArray opers = feedBack.getJSONArray("operators");
		JSONArray orgs = feedBack.getJSONArray("organizations");

		List orgList = new ArrayList();
		// 解析公司列表
		for (int i = 0; i < orgs.length(); i++) {
			Organizations item = new Organizations();
			JSONObject jitem = (JSONObject) orgs.opt(i);

			item.setBlogCount(jitem.getInt("blogCount"));
			item.setId(jitem.getInt("id"));
			item.setName(jitem.getString("name"));
			item.setParentId(jitem.getInt("parentId"));
			item.setReplyCount(jitem.getInt("replyCount"));
			orgList.add(item);
		}

		List oplist = new ArrayList();
		for (int i = 0; i < opers.length(); i++) {
			Operators item = new Operators();
			JSONObject oper = (JSONObject) opers.opt(i);

			item.setBlogCount(oper.getInt("blogCount"));
			item.setId(oper.getInt("id"));
			item.setReplyCount(oper.getInt("replyCount"));
			item.setParentId(oper.getInt("parentId"));
			item.setName(oper.getString("name"));
			if (!oper.isNull("sex"))
				item.setSex(oper.getString("sex"));

			oplist.add(item);
		}

		Map map = new HashMap();
		map.put("oplist", oplist);
		map.put("orglist", orgList);
		return map;
	}
	
	
	/**
	 * Parses raw response text and returns it. Text that does not parse is logged, reported and
	 * turned into TimeOutException. A present "timeout" key, or an errorMsg containing a
	 * configured text, also raises TimeOutException. Success prints the text and returns the
	 * object.
	 */
	public final JSONObject loadFeedBack(String feedBack)
		throws TimeOutException, JSONException
	{
		JSONObject response;
		try
		{
			// Any exception from parsing, not only JSONException, lands in the catch block below.
			response = new JSONObject(feedBack);
			lastResponse = response;
		}
		catch (Exception ex)
		{
			MyApp.logInfo("getFeedBack error: " + feedBack);
			UserApp.getApp().reportError("getFeedBack error: " + feedBack);
			throw new TimeOutException(MyApp.getInstance().getApplicationContext().getString(R.string.error_msg14));
		}
		
		if (!response.isNull("timeout"))
		{
			System.out.println("getFeedBack error: " + feedBack);
			throw new TimeOutException(MyApp.getInstance().getApplicationContext().getString(R.string.error_msg14));
		}
		
		if (!response.isNull("errorMsg"))
		{
			String message = response.getString("errorMsg");
			if (message != null)
			{
				// Only an errorMsg containing the configured text is treated as a timeout; other
				// error messages return normally for the caller to handle.
				if (message.indexOf(MyApp.getInstance().getApplicationContext().getString(R.string.error_msg15)) >= 0)
				{
					System.out.println("getFeedBack error: " + feedBack);
					throw new TimeOutException(MyApp.getInstance().getApplicationContext().getString(R.string.error_msg14));
				}
			}
		}
		
		
		System.out.println("feedback:" + feedBack);
		return response;
	}
	
	/**
	 * Inner, not static: it can only be created through a FeedBack instance, as loadFeedBack does.
	 */
	public class TimeOutException extends Exception {

		private static final long serialVersionUID = 1L;
		final private FeedBack feedBack;

		public TimeOutException(String detailMessage) {
			super(detailMessage);
			// Keeps the FeedBack instance that raised the exception.
			this.feedBack = FeedBack.this;

		}

	}

}
