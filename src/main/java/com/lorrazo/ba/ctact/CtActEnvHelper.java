/*
 * Expands placeholder text such as ${NAME}, ${MAP[key]}, ${VIEW[name]} and $[[expr]] against app
 * info, Android resources, app parameters, on-screen view values and data-loader maps, then reads
 * and writes Android widget values in a shared string form. View tags that are Strings hold
 * newline-separated name=value lines, read by getTagItemValue and written by setTagItemValue.
 * createCtTagUIEx builds one CtEnvViewEvents with click, editor and focus listeners, then walks
 * the view tree with checkViewTextTags; that walk expands each view's text and runs its tag
 * directives, which attach those listeners. When a listener fires, the view's tag lines are
 * expanded and run as URL commands, first through an optional OnCtViewUrlExecEvent and otherwise
 * through AppUrlManager.gotoURL.
 */
package com.lorrazo.ba.ctact;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.lorrazo.ba.net.DataConverter;
import com.lorrazo.ba.net.DateParser;
import com.lorrazo.ba.net.NetworkChecker;
import com.lorrazo.ba.net.UserApp;
import com.lorrazo.ba.util.CtRuntimeCancelException;
import com.lorrazo.ba.util.CtRuntimeException;
import com.lorrazo.ba.util.TextUtil;

import java.text.DecimalFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CtActEnvHelper {
	/**
	 * Prefix of the map key that holds a field's drop-down option list; GetMapPropertyValue reads
	 * DROPDOWNSQL_ plus the field name.
	 */
	public static final String DROP_DOWN_SQL_HEADER = "DROPDOWNSQL_";
	/**
	 * Prefix for child data-band entries; most lookups fall back to DataBand_ plus the name when
	 * the plain key is absent.
	 */
	public static final String CHILD_DATABAND_NAME_PREFIX = "DataBand_"; 
	
    /**
     * An nShowType of 1 shows the matched view and any other value sets it GONE. The name is
     * looked up first under v's nearest data-tagged ancestor, then across the whole activity, and
     * the same lookup is then repeated at every parent level.
     */
    public static void ShowOrHideViewById(Activity act, View v, String cmd, int nShowType){
    	View mv = findActSubviewOfCtName(act, v, cmd);
    	if(mv!=null){
    		if(nShowType==1)
    			mv.setVisibility(View.VISIBLE);
    		else
    			mv.setVisibility(View.GONE);
    	}
    	// 同时设置各级父view及所在listview里所有子view的显示状态
    	while(v!=null){
			ViewParent mp = v.getParent();
			if(mp==null)break;
			// When the parent is a ListView, every row now on screen is searched, because the
			// named view may repeat in each row. The climb then goes on from the ListView itself.
			if(mp instanceof ListView){
				v = (View)mp;
				for(int i = 0; i < ((ListView)mp).getChildCount(); i++){
					if(((ListView)mp).getChildAt(i)!=null){
						mv = findActSubviewOfCtName(act, ((ListView)mp).getChildAt(i), cmd);
						if(mv!=null){
							if(nShowType==1)
								mv.setVisibility(View.VISIBLE);
							else
								mv.setVisibility(View.GONE);
						}
					}
				}
				continue;
			}
			else if(mp instanceof View){
				v = (View)mp;
			}
			else 
				break;
			mv = findActSubviewOfCtName(act, v, cmd);
			if(mv!=null){
				if(nShowType==1)
					mv.setVisibility(View.VISIBLE);
				else
					mv.setVisibility(View.GONE);
				continue;
			}
    	}
    }
	/**
	 * Replaces each $[[expr]] with the result of CtAcExprHelper.calExpr, e.g. "a$[[E]]b" becomes
	 * "a" + calExpr("E") + "b". Each pass searches again from position 0, so a result that itself
	 * contains $[[ is evaluated again. An opening $[[ with no ]] after it ends the loop and is
	 * left in place.
	 */
	public static String checkRepExprValue(String url, boolean bEncodeUrl) {
		if(url==null || "".equals(url)) return url;
		if(url.indexOf("$[[")<0) return url;
		String uprefix = "$[[";
		String usubfix = "]]";
		for(;;) {
			int spos = url.indexOf(uprefix);
			if(spos<0) return url;
			int epos = url.indexOf(usubfix, spos);
			if(epos<0) break;
			String prestr = url.substring(0,spos);
			String poststr = url.substring(epos+usubfix.length());
			String prmstr = url.substring(spos+uprefix.length(),epos);
			// When the whole string is URL-encoded, expression text containing % is decoded first
			// so calExpr sees the plain expression.
			if(bEncodeUrl && prmstr.indexOf('%')>=0)
				prmstr = NetworkChecker.urlDecode(prmstr);
			String rstr = CtAcExprHelper.calExpr(prmstr);
			// After evaluation the escape codes #44, #40, #41 and #13 in the result become a
			// comma, parentheses and a newline, so results can carry characters that would
			// otherwise clash with the command syntax.
			if(rstr.indexOf('#')>=0){
				rstr = rstr.replaceAll("#44", ",");
				rstr = rstr.replaceAll("#40", "(");
				rstr = rstr.replaceAll("#41", ")");
				rstr = rstr.replaceAll("#13", "\n");
			}
			if(bEncodeUrl)
				rstr = NetworkChecker.urlEncode(rstr);
			url = prestr + rstr + poststr;
		}
		return url;
	}
	/**
	 * Usually returns thisMap.get(fName). For the ${DROPDOWNVALUE[ prefix (any case), when
	 * DROPDOWNSQL_<fName> holds a List, the value is returned only if it equals some option's
	 * VALUE, or its TEXT when that option has no VALUE key. Otherwise the first option's value is
	 * returned, or null for an empty list. Example: options [{VALUE:1},{VALUE:2}] with a stored
	 * value of 5 return the first option's 1.
	 */
	private static Object GetMapPropertyValue(Map thisMap, String fName, String uprefix)
	{
		if(thisMap==null)
			return null;
		Object rObj = thisMap.get(fName);
		if("${DROPDOWNVALUE[".equalsIgnoreCase(uprefix)){
			Object selDList = thisMap.get(DROP_DOWN_SQL_HEADER+fName);
			if(selDList instanceof List<?>){
				@SuppressWarnings("unchecked")
				List<Map> dataList =(List)selDList;
				// 默认取下拉列表第一项的值
				Object defObj = null;
				if(dataList!=null && dataList.size()>0){
					Map map = dataList.get(0);
					if(map.containsKey("VALUE"))
						defObj = map.get("VALUE");
					else
						defObj = map.get("TEXT");
				}
				
				// A null or empty stored value skips the match and falls through to the first
				// option.
				if(rObj!= null && !"".equals(rObj)) {
					if(dataList!=null && dataList.size()>0){
						for(Map map : dataList) {
							String str;
							if(map.containsKey("VALUE"))
								str = DataConverter.toStr(map.get("VALUE"));
							else
								str = (String)map.get("TEXT");
							
							// Both sides are compared as strings: the option through
							// DataConverter.toStr or the TEXT cast, the stored value through
							// toString.
							if(str!=null && str.equals(rObj.toString())) {
								return rObj;
							}
						}
					}
				}
				return defObj;
			}		
		}		
		return rObj;
	}
	/**
	 * Resolves a dotted path one segment at a time. A segment picks a nested Map or List from the
	 * current map, and within a List only ITEMS[n] (1-based) picks an element. The result map
	 * holds RESULT_MAP or RESULT_LIST together with RESULT_KEY, the last segment. Any step that
	 * fails to resolve returns null.
	 */
	public static Map GetMapPropertyInfo(Map thisMap, String fName)
	{
		if(thisMap==null || fName==null || "".equals(fName))
			return null;
		fName = new String(fName);
		List thisObsList = null;
		Map rsMap=null;
		// The loop stops early when the remaining dotted text is itself a key of the current map,
		// so a key containing dots wins over splitting it.
		while(fName.indexOf('.')>0){
			if(thisMap!=null && thisMap.get(fName)!=null)
				break;
			int i = fName.indexOf('.');
			String ltName = fName.substring(0,i);
			fName = fName.substring(i+1);
			if(thisMap!=null){
				Object o = thisMap.get(ltName);
				// The DataBand_ fallback is used only when the key is missing, not when it is
				// present with a null value.
				if(o==null && !thisMap.containsKey(ltName)){
					String chNm = CHILD_DATABAND_NAME_PREFIX + ltName;
					if(thisMap.containsKey(chNm))
						o = thisMap.get(chNm);
				}
				if(o instanceof Map){
					thisMap = (Map)o;
					thisObsList = null;
				}
				else if(o instanceof List){
					thisObsList = (List)o;
					thisMap = null;
				}
				else{
					return null;
				}
			}
			else if(thisObsList!=null){
				Object o = null;
				int indx = 0;
				// Example: with "ITEMS[2]", indx first becomes the position of ']', substring(6,
				// indx) gives "2", and element index 1 is taken. An index of 0, a non-number or an
				// index past the size leaves o null, so the path fails.
				if(ltName.indexOf("ITEMS[")==0
					&& ((indx=ltName.lastIndexOf(']'))==ltName.length()-1)
					&& (indx=DataConverter.toInt(ltName.substring(6,indx)))>0
					&& indx<=thisObsList.size()){
					o = thisObsList.get(indx-1);
				}
				
				if(o instanceof Map){
					thisMap = (Map)o;
					thisObsList = null;
				}
				else if(o instanceof List){
					thisObsList = (List)o;
					thisMap = null;
				}
				else{
					return null;
				}
			}
			else{
				return null;
			}
		}
		// Example: {ORDER:{LINES:[...]}} with "ORDER.LINES.COUNT" ends on the list, so RESULT_LIST
		// is LINES and RESULT_KEY is "COUNT".
		rsMap = new HashMap();
		if(thisObsList!=null){
			rsMap.put("RESULT_LIST", thisObsList);
			rsMap.put("RESULT_KEY", fName);
		}
		else if(thisMap!=null){
			rsMap.put("RESULT_MAP", thisMap);
			if(thisMap.containsKey(fName))
				rsMap.put("RESULT_KEY", fName);
			else{
				// The final key also falls back to the DataBand_ form. If neither form exists, the
				// plain name is still returned as RESULT_KEY.
				String chNm = CHILD_DATABAND_NAME_PREFIX + fName;
				if(thisMap.containsKey(chNm))
					rsMap.put("RESULT_KEY", chNm);
				else
					rsMap.put("RESULT_KEY", fName);
			}
		}
		else return null;
		return rsMap;
	}
	/**
	 * Returns the raw object, not text, for the first srcf...]} placeholder in url; any text
	 * around it is ignored. Only "]}" is accepted as dstf; anything else, a missing placeholder or
	 * a null map gives null.
	 */
	static public Object checkRepMapObjValue(String url, Map valMap, String srcf, String dstf) {
		if(url==null || "".equals(url) || valMap==null)
			return null;
		if(url.indexOf(srcf)<0 || !"]}".equals(dstf))
			return null;
		int spos = url.indexOf(srcf);
		int epos = url.indexOf("]}",spos);
		if(epos>spos) {
			String mapKey = url.substring(spos+srcf.length(),epos);
			// ${PARAM[x]} reads PARAM_x when x itself is not a key.
			if(srcf.equals("${PARAM[") && !valMap.containsKey(mapKey) && !mapKey.startsWith("PARAM_"))
				mapKey = "PARAM_"+mapKey;
			if (mapKey.indexOf('.')==-1){
				// For an undotted key the upper-case form is tried when the exact key is missing;
				// otherwise the DataBand_ form is tried.
				if(!valMap.containsKey(mapKey) 
						&& valMap.containsKey(mapKey.toUpperCase())){
					mapKey = mapKey.toUpperCase();
				}
				else{
					String chNm = CHILD_DATABAND_NAME_PREFIX + mapKey;
					if(!valMap.containsKey(mapKey) && valMap.containsKey(chNm)){
						mapKey = chNm;
					}
				}
				return GetMapPropertyValue(valMap,mapKey, srcf);
			}
			Map fldMap = GetMapPropertyInfo(valMap,mapKey);
			if(fldMap==null) 
				return null;
			String realKey = (String)fldMap.get("RESULT_KEY");
			List dataList = (List)fldMap.get("RESULT_LIST");
			Map rMap = (Map)fldMap.get("RESULT_MAP");
			// A path ending on a list yields the List itself, or its size as text when the last
			// segment is COUNT in any case.
			if(dataList!=null){
				if("COUNT".equalsIgnoreCase(realKey)){
					return Integer.toString(dataList.size());
				}
				return dataList;
			}
			else if(rMap!=null){
				return GetMapPropertyValue(rMap,realKey, srcf);
			}
			else 
				return null;
		}
		return null;
	}
	/**
	 * With dstf "]}", each srcf key ]} is resolved like checkRepMapObjValue but converted to text.
	 * With any other dstf, every map entry is substituted literally for srcf+key+dstf, e.g. user
	 * info as ${KEY}. Placeholders that cannot be resolved become empty strings.
	 */
	public static String checkRepMapValue(String url, Map valMap, String srcf, String dstf, boolean bEncodeUrl) {
		if(url==null || "".equals(url) || valMap==null)
			return url;
		if(url.indexOf(srcf)<0 || url.indexOf(srcf)<0)
			return url;
		if(url.indexOf(srcf)>=0 && "]}".equals(dstf)){
			int pos=0;
			// The search always restarts at 0. Each pass removes the placeholder it found, so the
			// loop moves forward, and it stops once a placeholder has no "]}" after it.
			while ((pos=url.indexOf(srcf))!=-1){
				int epos = url.indexOf("]}",pos);
				if(epos<=pos)
					break;
				int spos = url.indexOf(srcf,pos);
				String ustr = null;
				if(epos>spos) {
					String mapKey = url.substring(spos+srcf.length(),epos);
					if (srcf.equals("${PARAM[") && !valMap.containsKey(mapKey) && !mapKey.startsWith("PARAM_"))
						mapKey = "PARAM_"+mapKey;
					if(mapKey.indexOf('.')==-1){
						if(!valMap.containsKey(mapKey) 
								&& valMap.containsKey(mapKey.toUpperCase())){
							mapKey = mapKey.toUpperCase();
						}
						else{
							String chNm = CHILD_DATABAND_NAME_PREFIX + mapKey;
							if(!valMap.containsKey(mapKey) && valMap.containsKey(chNm)){
								mapKey = chNm;
							}
						}
						Object vo = GetMapPropertyValue(valMap,mapKey, srcf);
						if(vo==null)
							ustr = "";
						else if(vo instanceof List<?>){
							ustr = "";
						}
						else{
							ustr = DataConverter.toStr(vo);
						}
					}
					else{
						Map fldMap = GetMapPropertyInfo(valMap,mapKey);
						if(fldMap==null)
							ustr = null;
						else{
							String realKey = (String)fldMap.get("RESULT_KEY");
							List dataList = (List)fldMap.get("RESULT_LIST");
							Map rMap = (Map)fldMap.get("RESULT_MAP");
							if(dataList!=null){
								if("COUNT".equalsIgnoreCase(realKey)){
									ustr = Integer.toString(dataList.size());
								}
								else{
									ustr = "";
									// Joins the key's value across list elements with commas,
									// skipping elements without the key. Example:
									// [{NAME:a},{NAME:b},{X:c}] with NAME gives "a,b". Each
									// element is cast to Map.
									for(Object o : dataList){
										Map lMap = (Map)o;
										if(lMap.containsKey(realKey)){
											if(ustr.length()>0)
												ustr += ",";
											ustr += DataConverter.toStr(lMap.get(realKey));
										}
									}
								}
							}
							else if(rMap!=null){
								Object vo = GetMapPropertyValue(rMap,realKey, srcf);
								if(vo==null)
									ustr = "";
								else if(vo instanceof List<?>){
									ustr = "";
								}
								else{
									ustr = DataConverter.toStr(vo);
								}
							}
						}
					}
				}
				else
					ustr = null;
				if(ustr==null)
					ustr="";
				if(bEncodeUrl)
					ustr = NetworkChecker.urlEncode(ustr);
				// epos+2 skips the two characters of "]}".
				url = url.substring(0,pos)+ustr+url.substring(epos+2);
			}
		}
		else
			for(Object key : valMap.keySet()){
				Object vo = valMap.get(key);
				String ustr;
				// Dates are rendered as yyyy-MM-dd HH:mm:ss and a null value as an empty string
				// before substitution.
				if(vo instanceof String)
					ustr = (String)vo;
				else if(vo==null)
					ustr = "";
				else if(vo instanceof Date)
					ustr = DataConverter.formatDate((Date)vo, "yyyy-MM-dd HH:mm:ss");
				else
					ustr = vo.toString();
				url = replaceStr(url, srcf+key+dstf, ustr, bEncodeUrl);
			}
		// Erases any srcf name ]} still left, where the name is letters, digits, underscore, '|'
		// or CJK ideographs, matched in any case. Pattern errors are printed and the string kept.
		if(url.indexOf(srcf)>=0 && "]}".equals(dstf)){
			try{
				Pattern p = Pattern.compile(Pattern.quote(srcf)+"([\\w|\\u4e00-\\u9fa5]+)"+Pattern.quote(dstf), Pattern.CASE_INSENSITIVE);
				Matcher m = p.matcher(url);
				url = m.replaceAll("");
			}catch(Throwable t){
				t.printStackTrace();
			}
		}
		return url;
	}
	/**
	 * Replaces ${RESSTR[name]} with the Android string resource of that name from AppUrlManager,
	 * then erases any leftover placeholders.
	 */
	public static String checkRepResStrValue(Context ctx, String url, String srcf, String dstf, boolean bEncodeUrl) {
		if(url==null || "".equals(url)) return url;
		if(url.indexOf(srcf)<0) return url;
		if(url.indexOf(srcf)>=0 && "]}".equals(dstf)){
			int pos = 0;
			while((pos=url.indexOf(srcf))!=-1){
				int epos = url.indexOf("]}",pos);
				if(epos<=pos)
					break;
				int spos = url.indexOf(srcf,pos);
				if(epos>spos) {
					String rsnm = url.substring(spos+srcf.length(),epos);
					String ustr = AppUrlManager.getAndroidResourceString(ctx, rsnm);
					// With encoding on, the resource text is encoded only when it contains %.
					if (bEncodeUrl && ustr.indexOf('%')>=0)
						ustr = NetworkChecker.urlEncode(ustr);
					url = url.substring(0,pos)+ustr+url.substring(epos+2);
				}
				else
					break;
			}
		}
		if(url.indexOf(srcf)>=0 && "]}".equals(dstf)){
			try{
				Pattern p = Pattern.compile(Pattern.quote(srcf)+"([\\w|\\u4e00-\\u9fa5]+)"+Pattern.quote(dstf), Pattern.CASE_INSENSITIVE);
				Matcher m = p.matcher(url);
				url = m.replaceAll("");
			}catch(Throwable t){
				t.printStackTrace();
			}
		}
		return url;
	}
	/**
	 * Replaces ${SHAREPREF[name]} with the app parameter of that name from UserApp, defaulting to
	 * an empty string.
	 */
	public static String checkRepSharePrefValue(Context ctx, String url, String srcf, String dstf, boolean bEncodeUrl) {
		if(url==null || "".equals(url)) return url;
		if(url.indexOf(srcf)<0) return url;
		if(url.indexOf(srcf)>=0 && "]}".equals(dstf)){
			int pos = 0;
			while((pos=url.indexOf(srcf))!=-1){
				int epos = url.indexOf("]}",pos);
				if(epos<=pos)
					break;
				int spos = url.indexOf(srcf,pos);
				if(epos>spos) {
					String rsnm = url.substring(spos+srcf.length(),epos);
					String ustr = UserApp.getApp().getAppParam(rsnm,"");
					if (bEncodeUrl && ustr.indexOf('%')>=0)
						ustr = NetworkChecker.urlEncode(ustr);
					url = url.substring(0,pos)+ustr+url.substring(epos+2);
				}
				else
					break;
			}
		}
		if(url.indexOf(srcf)>=0 && "]}".equals(dstf)){
			try{
				Pattern p = Pattern.compile(Pattern.quote(srcf)+"([\\w|\\u4e00-\\u9fa5]+)"+Pattern.quote(dstf), Pattern.CASE_INSENSITIVE);
				Matcher m = p.matcher(url);
				url = m.replaceAll("");
			}catch(Throwable t){
				t.printStackTrace();
			}
		}
		return url;
	}
	
	/**
	 * Cheap filter run before any expansion: "abc" gives false, while "a${X}" or "$[[1]]" gives
	 * true.
	 */
	static public boolean hasExprVal(String strval){
		return strval != null && strval.length() !=0 && (strval.indexOf("${")>=0 || strval.indexOf("$[[")>=0);
	}
	/**
	 * Replaces every literal occurrence of srcf, URL-encoding the replacement first when bEscStr
	 * is set. A null dstf makes String.replace throw; that is caught and the input is returned
	 * unchanged.
	 */
	public static String replaceStr(String strval, String srcf, String dstf, boolean bEscStr){

		if(strval==null)	return null;
		if(strval.indexOf(srcf)<0) return strval;
		try{
			dstf = (bEscStr)&&(dstf!=null)?NetworkChecker.urlEncode(dstf) : dstf;
			return strval.replace(srcf, dstf);
		}catch(Throwable t){
			t.printStackTrace();
		}
		return strval;
		
	}
    /**
     * Replaces ${VIEW[name]} with the current value of the activity view found by that name
     * through getCtViewValue. A missing view gives an empty string.
     */
    public static String checkRepViewValue(Activity act, String strval, String srcf, String dstf, boolean bEscStr){
    	if(strval==null ||"".equals(strval)) return strval;
		if(strval.indexOf(srcf)<0) return strval;
		if(strval.indexOf(srcf)>=0 && "]}".equals(dstf)){
			int pos = 0;
			while((pos=strval.indexOf(srcf))!=-1){
				int epos = strval.indexOf("]}",pos);
				if(epos<=pos)
					break;
				int spos = strval.indexOf(srcf,pos);
				if(epos>spos) {
					String vname = strval.substring(spos+srcf.length(),epos);
					View mv = findViewOfCtName(act, vname);
					String ustr = null;
					if (mv!=null) ustr = getCtViewValue(act, mv);
					if(ustr==null)
						ustr = "";
					if (bEscStr && ustr.indexOf('%')>=0)
						ustr = NetworkChecker.urlEncode(ustr);
					strval = strval.substring(0,pos)+ustr+strval.substring(epos+2);
				}
				else
					break;
			}
		}
		
		if(strval.indexOf(srcf)>=0 && "]}".equals(dstf)){
			try{
				Pattern p = Pattern.compile(Pattern.quote(srcf)+"([\\w|\\u4e00-\\u9fa5]+)"+Pattern.quote(dstf), Pattern.CASE_INSENSITIVE);
				Matcher m = p.matcher(strval);
				strval = m.replaceAll("");
			}catch(Throwable t){
				t.printStackTrace();
			}
		}
		return strval;
    }
	/**
	 * Returns the raw object for a placeholder rather than text. The lookups run in the order
	 * GPARAM, PARAM, MAIN, MAP, and each applicable one overwrites the previous result, so the
	 * last one wins. A string with only other tokens, e.g. "${DATE}", gives null.
	 */
	public static Object checkSpecObjValue(Context ctx, String url, CtDataLoader dataLoader, Map iDateMap){
		if(!hasExprVal(url))
				return url;
		Map selDataMap = null;
		Map paramMap = null;
		Map mainMap = iDateMap;
		if (dataLoader != null) {
			// CvDataLoader exposes its current row through getCurrentDataMap, while the other
			// loaders use dataMap directly.
			if (dataLoader instanceof CvDataLoader) {
				CvDataLoader cvLoader = (CvDataLoader) dataLoader;
				mainMap = cvLoader.getCurrentDataMap();
				paramMap = cvLoader.paraMap;
			} else if (dataLoader instanceof CvtDataLoader) {
				CvtDataLoader cvtLoader = (CvtDataLoader) dataLoader;
				paramMap = (Map) cvtLoader.paraMap;
				mainMap = cvtLoader.dataMap;
			} else {
				paramMap = dataLoader.paraMap;
				mainMap = dataLoader.dataMap;
			}
		}
		// 传入的数据表优先作为 MAP，否则使用主数据表
		selDataMap = iDateMap!=null ? iDateMap : mainMap;
		Object rObj = null;
		if (url.indexOf("${GPARAM[") >= 0){
			rObj = checkRepMapObjValue(url, UserApp.getApp().getCityInfoMap(), "${GPARAM[", "]}");
		}
		if(paramMap!=null && url.indexOf("${PARAM[")>=0){
			rObj = checkRepMapObjValue(url,paramMap,"${PARAM[","]}");
		}
		if(mainMap!=null && url.indexOf("${MAIN[")>=0){
			rObj = checkRepMapObjValue(url,mainMap,"${MAIN[","]}");
		}
		if(selDataMap!=null && url.indexOf("${MAP[")>=0)
			rObj = checkRepMapObjValue(url,selDataMap,"${MAP[","]}");
		return rObj;
	}
	/**
	 * Expands placeholders without URL encoding, then applies the view's date_format and
	 * number_format tag items when a view is given.
	 */
	public static String checkTagFormatSpecValue(Context ctx, View v, String url, CtDataLoader dataLoader, Map iDateMap){
		url = checkSpecValueEx(ctx, url, dataLoader, iDateMap, false);
		if(v!=null)
			url = formatTagValue(url, v);
		return url;
	}
	/**
	 * When both items are present, date formatting runs first and number formatting then works on
	 * its output. Example: with number_format=0.00, a value that converts to 3.5 is shown as 3.50.
	 * Formatting errors are printed and the text so far is kept.
	 */
	public static String formatTagValue(String txt, View v){
		if(v==null || txt==null || txt.length()==0)
			return txt;
		String dtFmtStr = getTagItemValue(v,"date_format");
		if(dtFmtStr!=null && dtFmtStr.length()>0) {
			Date d = DateParser.parseDate(txt);
			if(txt!=null){
				try{
					txt = DataConverter.formatDate(d, dtFmtStr);
				}catch(Throwable t){
					t.printStackTrace();
				}
			}
		}
		dtFmtStr = getTagItemValue(v,"number_format");
		if(dtFmtStr!=null && dtFmtStr.length()>0) {
			double dv = DataConverter.toDouble(txt);
			try{
				DecimalFormat df = new DecimalFormat(dtFmtStr);
				txt = df.format(dv);
			}catch(Throwable t){
				t.printStackTrace();
			}
		}
		return txt;
	}
	/**
	 * Strips a wrapper that spans the whole string, e.g. "$[[a>1]]" becomes "a>1"; other strings
	 * are returned as they are.
	 */
	public static String trimExprVal(String exprStr){
		if(exprStr.startsWith("$[[") && exprStr.endsWith("]]"))
			return exprStr.substring(3,exprStr.length()-2);
		return exprStr;
	}
	public static String checkSpecValue(Context ctx, String strval, CtDataLoader dataLoader, Map iDateMap){
		return (String)checkSpecValueEx(ctx,strval,dataLoader,iDateMap,false);
	}
	/**
	 * The expansion order matters. Fixed app tokens go first, then user-info ${KEY} entries,
	 * GPARAM, server URLs, RESSTR, SHAREPREF, VIEW (only when ctx is an Activity), loader tokens,
	 * then PARAM, MAIN, MAP, PURVIEW and HIST. $[[ ]] expressions are evaluated last, so they see
	 * the substituted values. bEscStr URL-encodes the inserted values.
	 */
	public static String checkSpecValueEx(Context ctx, String strval, CtDataLoader dataLoader, Map iDateMap, boolean bEscStr){
		if(!hasExprVal(strval))
			return strval;
		if(strval.indexOf("${APPTYPE}")>=0){
			strval = replaceStr(strval, "${APPTYPE}", UserApp.getAppType(), bEscStr);
		}
		if(strval.indexOf("${APPVER}")>=0){
			strval = replaceStr(strval, "${APPVER}", UserApp.getCompareVersion(), bEscStr);
		}
		if(strval.indexOf("${APPID}")>=0){
			strval = replaceStr(strval, "${APPID}", UserApp.getAppPackage(), bEscStr);
		}
		if(strval.indexOf("${DEVICEID}")>=0){
			strval = replaceStr(strval, "${DEVICEID}", UserApp.getApp().getDeviceId2(), bEscStr);
		}
		if(strval.indexOf("${SYSINFO}")>=0){
			strval = replaceStr(strval, "${SYSINFO}", UserApp.getApp().getDeviceModelInfo(), bEscStr);
		}
		if(strval.indexOf("${DATE}")>=0){
			strval = replaceStr(strval, "${DATE}", DateParser.getDateString(new Date()), bEscStr);
		}
		if(strval.indexOf("${TIME}")>=0){
			strval = replaceStr(strval, "${TIME}", DateParser.getTimeString(new Date()), bEscStr);
		}
		if(strval.indexOf("${NOW}")>=0){
			strval = replaceStr(strval, "${NOW}", DataConverter.nowString(), bEscStr);
		}
		if(strval.indexOf("${TICK}")>=0){
			strval = replaceStr(strval, "${TICK}", Long.toString(System.currentTimeMillis()), bEscStr);
		}
		// User-info entries are replaced literally as ${KEY}, so they take any ${...} name before
		// the later passes see it.
		strval = checkRepMapValue(strval,UserApp.getApp().getUserInfoMap(),"${","}", bEscStr);
		strval = checkRepMapValue(strval,UserApp.getApp().getCityInfoMap(),"${GPARAM[","]}", bEscStr);
		// 替换系统url地址
		if(strval.indexOf("${CONTEXTPATH}")>=0){
			// The server host is inserted unencoded even when bEscStr is set, since it forms the
			// start of a URL.
			strval = replaceStr(strval, "${CONTEXTPATH}", UserApp.getServerHost(), false);
		}
		if(strval.indexOf("${CVURL}")>=0){
			strval = replaceStr(strval, "${CVURL}", UserApp.getBaseUrl(), bEscStr);
		}
		if(strval.indexOf("${WEBCVURL}")>=0){
			strval = replaceStr(strval, "${WEBCVURL}", UserApp.getCvUrl(), bEscStr);
		}
		if(strval.indexOf("${CVTURL}")>=0){
			strval = replaceStr(strval, "${CVTURL}", UserApp.getCvtUrl(), bEscStr);
		}
		strval = checkRepResStrValue(ctx,strval, "${RESSTR[","]}", bEscStr);
		strval = checkRepSharePrefValue(ctx,strval, "${SHAREPREF[","]}", bEscStr);
		if(ctx instanceof Activity)
			strval = checkRepViewValue(((Activity)ctx), strval,"${VIEW[","]}", bEscStr);
		Map paramMap = null;
		Map mainMap = null;
		Map purviewMap = null;
		Map cvHistMap = null;
		if (dataLoader != null) {
			if (dataLoader instanceof CvDataLoader) {
				CvDataLoader cvLoader = (CvDataLoader) dataLoader;
				strval = replaceStr(strval,"${CELLVIEWID}", DataConverter.toStr(cvLoader.cvId), bEscStr);
				strval = replaceStr(strval,"${CELLVIEWNAME}", cvLoader.dataName, bEscStr);
				strval = replaceStr(strval,"${CURITEMID}", DataConverter.toStr(cvLoader.itemId), bEscStr);
				strval = replaceStr(strval,"${TITLE}", cvLoader.getCurTitle(), bEscStr);
				mainMap = cvLoader.getCurrentDataMap();
				paramMap = cvLoader.paraMap;
				purviewMap = cvLoader.purviewMap;
				// When no map is passed in, ${MAP[...]} falls back to the loader's main map.
				if(iDateMap==null){
					iDateMap = mainMap;
				}
				// ${HIST[...]} values come from the CV_HISTMAP entry of the current row; mainMap
				// has to be non-null here.
				cvHistMap = (Map) mainMap.get("CV_HISTMAP");
			} else if (dataLoader instanceof CvtDataLoader) {
				CvtDataLoader cvtLoader = (CvtDataLoader) dataLoader;
				strval = replaceStr(strval,"${CELLVIEWTREEID}", DataConverter.toStr(cvtLoader.cvtId), bEscStr);
				strval = replaceStr(strval,"${CELLVIEWID}", DataConverter.toStr(cvtLoader.cvId), bEscStr);
				strval = replaceStr(strval,"${TITLE}", cvtLoader.cvtTitle, bEscStr);
				paramMap = cvtLoader.paraMap;
				mainMap = cvtLoader.dataMap;
				if(iDateMap==null){
					iDateMap = cvtLoader.dataMap;
				}
			} else {
				paramMap = dataLoader.paraMap;
				mainMap = dataLoader.dataMap;
				if(iDateMap==null){
					iDateMap = dataLoader.dataMap;
				}
			}
		}
		else {
			// Without a loader, both ${MAIN[...]} and ${MAP[...]} read the map that was passed in.
			mainMap = iDateMap;
		}
		if(paramMap!=null) strval = checkRepMapValue(strval,paramMap,"${PARAM[","]}", bEscStr);
		if(mainMap!=null) strval = checkRepMapValue(strval,mainMap,"${MAIN[","]}", bEscStr);
		if(iDateMap!=null) strval = checkRepMapValue(strval,iDateMap,"${MAP[","]}", bEscStr);
		if(purviewMap!=null) strval = checkRepMapValue(strval,purviewMap,"${PURVIEW[","]}", bEscStr);
		if(cvHistMap!=null) strval = checkRepMapValue(strval,cvHistMap,"${HIST[","]}", bEscStr);
		if(strval.indexOf("$[[")>=0) strval = checkRepExprValue(strval, bEscStr);
		return strval;
	}
	/**
	 * Returns the Map tag of v or of its nearest ancestor, which is the data row a view belongs
	 * to, or null when there is none.
	 */
	public static Map getDataMapOfView(View v){
		while(v!=null){
			if(v.getTag()!=null && v.getTag() instanceof Map){
				return (Map)v.getTag();
			}
			ViewParent mp = v.getParent();
			if(mp instanceof View){
				v = (View)mp;
				continue;
			}
			break;
		}
		return null;
	}
	public static View findSubviewOfCtName(View v, String cmd){
    	View mv = null;
    	View v1 = v;
		while(v1!=null){
			if (v1.getTag()!=null && v1.getTag() instanceof Map) {
				v = v1;
				break;
			}
			ViewParent mp = v1.getParent();
			if(mp instanceof View){
				v1 = (View)mp;
				continue;
			}
			break;
		}
		String idName = TextUtil.toIdName(cmd);
		int rId = AppUrlManager.getAndroidResourceIdOfURL("res://id/" + idName);
		if(rId<=0){
			rId = AppUrlManager.getAndroidResourceIdOfURL("res://id/ct_field_" + idName);
		}
    	if(rId>0)
    		mv = v.findViewById(rId);
    	
    	return mv;
	}
	/**
	 * Searches upward for a view carrying this tag. Views with a Map tag search their own subtree,
	 * a ListView parent searches itself and every visible row, and any other parent searches its
	 * subtree. Returns the first match or null.
	 */
	public static View findViewByTag(View v, String tag){
		View mv = null;
		while(v!=null){
			if(v.getTag()!=null && v.getTag() instanceof Map){
				mv = v.findViewWithTag(tag);
				if(mv!=null)
					return mv;
			}
			ViewParent mp = v.getParent();
			if(mp==null)break;
			if(mp instanceof ListView){
				mv = ((ListView)mp).findViewWithTag(tag);
				if(mv!=null)
					break;
				for(int i = 0; i < ((ListView)mp).getChildCount(); i++){
					if(((ListView)mp).getChildAt(i)!=null){
						mv = ((ListView)mp).getChildAt(i).findViewWithTag(tag);
						if(mv!=null)
							break;
					}
				}
				if(mv!=null)
					return mv;
				v = (View)mp;
				continue;
			}
			else if(mp instanceof View){
				mv = ((View)mp).findViewWithTag(tag);
				if(mv!=null)
					break;
				v = (View)mp;
				continue;
			}
			break;
		}
		return mv;
	}
    /**
     * Activity-wide lookup. The ct_field_ name is tried only when the plain id does not resolve,
     * not when it resolves but no view is found.
     */
    public static View findViewOfCtName(Activity act, String cmd){
    	View mv = null;
		String idName = TextUtil.toIdName(cmd);
		int rId = AppUrlManager.getAndroidResourceIdOfURL("res://id/" + idName);
    	if(rId>0){
    		mv = act.findViewById(rId);
    		if(mv!=null)
    			return mv ;
    	}
		if(rId<=0){
			rId = AppUrlManager.getAndroidResourceIdOfURL("res://id/ct_field_" + idName);
			if(rId>0){
				mv = act.findViewById(rId);
	    		if(mv!=null)
	    			return mv ;
			}
		}
    	return null;
    }
    /**
     * Tries the local data-row subtree of v first, then the whole activity. A null name gives
     * null.
     */
    public static View findActSubviewOfCtName(Activity act, View v, String cmd){
    	View mv = null;
    	if(cmd==null)
    		return mv;
    	if(v!=null)
    		mv = findSubviewOfCtName(v, cmd);
    	if(mv==null)
    		return findViewOfCtName(act, cmd);
    	return mv;
    }
    public static String getCtViewValue(Activity act, int viewId){
    	if (act == null) return null;
		View v = act.findViewById(viewId);
		if(v!=null)
			return getCtViewValue(act, v);
		return null;
    }
    public static String getCtViewValue(Activity act, String cmd){
    	if (act == null) return null;
		View mv = findActSubviewOfCtName(act, null, cmd);
		if(mv!=null)
			return getCtViewValue(act, mv);
		return null;
    }
    /**
     * Value encoding: checkable widgets give "1" or "0", a RadioGroup the child index of its
     * checked RadioButton or "-1", a Spinner its selected position, and a CheckedTextView its text
     * when checked, else "". ToggleButton, CheckBox, RadioButton, CheckedTextView and EditText all
     * extend TextView, and the first three extend Button, so they must be tested before Button and
     * TextView.
     */
    public static String getCtViewValue(Activity act, View v){
		if (v == null) return "";
		if (v instanceof EditText) {
			return ((EditText)v).getText().toString();
		}
		else if (v instanceof ToggleButton) {
			return ((ToggleButton)v).isChecked() ? "1" : "0";
		}
		else if (v instanceof CheckBox) {
			return ((CheckBox)v).isChecked() ? "1" : "0";
		}
		else if(v instanceof RadioGroup){
			RadioGroup mv = (RadioGroup)v;
			int nChg = mv.getChildCount();
			int pRst = -1;
			// The index counts every child, so non-radio children shift it. Example: children
			// [TextView, checked RadioButton] give "1"; setUiViewVal uses the same indexing.
			for(int i = 0; i < nChg; i++)
				if(mv.getChildAt(i) instanceof RadioButton 
					&& ((RadioButton)mv.getChildAt(i)).isChecked()){	
					pRst = i;
					break;
				}
    		return Integer.toString(pRst);
		}
		else if (v instanceof RadioButton) {
			return ((RadioButton)v).isChecked() ? "1" : "0";
		}
		else if (v instanceof CheckedTextView) {
			return ((CheckedTextView)v).isChecked() ? ((CheckedTextView)v).getText().toString() : "";
		}
		else if (v instanceof Spinner) {
			return DataConverter.toStr(((Spinner)v).getSelectedItemPosition());
		}
		else if (v instanceof Button) {
			return ((Button)v).getText().toString();
		}
		else if (v instanceof TextView) {
			return ((TextView)v).getText().toString();
		}
		else {
			// For other views, the item_value line of a String tag is returned.
			Object ov = v.getTag();
			if (ov instanceof String && ov != null) {
				ov = getTagItemValue(v, "item_value");
				if (ov != null)
					return (String)ov;
			}
		}
		return "";
    }
    
	/**
	 * The tag is read as lines of name=value. The string is wrapped in newlines so the first and
	 * last lines match, and a name matches only at a line start. Example: tag "a=1\nb=2" with item
	 * "b" gives "2", and "xb=3" never matches "b". A non-String tag gives null.
	 */
	public static String getTagItemValue(View v, String itemName){
		if(v==null)
			return null;
		Object ovj = v.getTag();
		if(!(ovj instanceof String)) {
			return null;
		}
		String otag = (String)ovj;
		if(otag==null || itemName==null || itemName.length()==0)
			return null;
		otag = "\n" + otag + "\n";
		int p = otag.indexOf("\n" + itemName + "=");
		if(p==-1) return null;
		// p+2+length skips the leading newline, the name and the '='.
		String ostr = otag.substring(p+2+itemName.length());
		int ep = ostr.indexOf("\n");
		if(ep!=-1){
			ostr = ostr.substring(0, ep);
		}
		return ostr;
	}
	/**
	 * Replaces the value of an existing name=value line or appends a new line. Example: tag
	 * "a=1\nb=2", setting a to 5, gives "a=5\nb=2". A tag that is any other non-null object throws
	 * CtRuntimeException rather than being overwritten.
	 */
	public static void setTagItemValue(View v, String itemName, String oVal){
		if(itemName==null)
			return;
		if(v.getTag()!=null && !(v.getTag() instanceof String)) 
			throw new CtRuntimeException("View Tag is in use");
		String otag = (String)v.getTag();
		if(otag==null)
			otag = "";
		// A leading newline lets the first line match the "\n" + name + "=" search.
		if(otag.length()>0)
			otag = "\n" + otag;
		String prvStr = "\n" + itemName + "=";
		int pos = otag.indexOf(prvStr);
		if(pos>=0){
			// The search for the line's end starts after the name, so the rest of the tag after
			// that line is kept.
			int ep = otag.indexOf('\n', pos+prvStr.length());
			if(ep>0) otag = otag.substring(0,pos) + prvStr + oVal + otag.substring(ep);
			else otag = otag.substring(0,pos) + prvStr + oVal;
		}
		else otag += prvStr + oVal;
		// Drops the leading newline added for the search, or the one a new item brings to an empty tag.
		if(otag.startsWith("\n"))
			otag = otag.substring(1);
		v.setTag(otag);
	}
	/**
	 * The value goes through placeholder expansion and the tag's formats before display. A view
	 * whose tag already has an item_value line also gets that line updated, so the stored value
	 * follows what is shown.
	 */
	public static void setCtViewValue(Activity act, View v, String cmd, Object oObj, CtDataLoader dataLoader, Map iDateMap){
    	setUiViewVal(v, checkTagFormatSpecValue(act, v, DataConverter.toStr(oObj), dataLoader, iDateMap));
    	Object ovj = v.getTag();
		if(ovj instanceof String) {
	    	// 设置了item_value的view可保存值
			if(((String)v.getTag())!=null && getTagItemValue(v,"item_value")!=null) {
				String nval = DataConverter.toStr(oObj);
				setTagItemValue(v,"item_value", checkTagFormatSpecValue(act, v, nval, dataLoader, iDateMap));
			}
		}
	}
    /**
     * #13 in the given text becomes a newline before the value is set.
     */
    public static void setViewValue(Activity act, String cmd, String oObj){
    	if (act == null) return;
		View mv = findActSubviewOfCtName(act, null, cmd);
		if(mv!=null)
			setCtViewValue(act, mv, cmd, oObj.replaceAll("#13", "\n"), null, null);
    }

    public static void setViewValue(Activity act, int viewId, String oObj){
    	if (act == null) return;
		View mv = act.findViewById(viewId);
		if(mv!=null)
			setCtViewValue(act, mv, null, oObj.replaceAll("#13", "\n"), null, null);
    }
	/**
	 * Depth-first: each view's text is expanded, then its tag directives run, then its children
	 * are visited. The child count is read once before the loop.
	 */
	public static void checkViewTextTags(final Activity act, View v, 
			final CtEnvViewEvents e, CtDataLoader dataLoader, Map iDataMap){
		if (v==null) return;
		checkViewText(act, v, dataLoader, iDataMap);
		if(v.getTag()!=null && v.getTag() instanceof String) {
			execViewTagInitCmd(act, v, e, dataLoader, iDataMap);
		}
		if (v instanceof ViewGroup) {
			ViewGroup vg = (ViewGroup)v;
			int chCnt = vg.getChildCount();
			for (int i=0; i<chCnt; i++)  {
				checkViewTextTags(act,vg.getChildAt(i), e, dataLoader, iDataMap);
			}
		}
	}
	/**
	 * Only text that still contains placeholders is rewritten. Subclasses are tested before Button
	 * and TextView, and a ToggleButton has both its on and off texts expanded.
	 */
	public static void checkViewText(final Activity act, View v, CtDataLoader dataLoader, Map iDataMap) {
		if (v instanceof EditText) {
			String str =((EditText)v).getText().toString();
			if (hasExprVal(str)) {
				((EditText)v).setText(checkTagFormatSpecValue(act, v, str, dataLoader, iDataMap));
			}
		}
		else if (v instanceof ToggleButton) {
			String str = ((ToggleButton)v).getTextOn().toString();
			if (hasExprVal(str)) {
				((ToggleButton)v).setTextOn(checkTagFormatSpecValue(act, v, str, dataLoader, iDataMap));
			}
			str = ((ToggleButton)v).getTextOff().toString();
			if (hasExprVal(str)) {
				((ToggleButton)v).setTextOff(checkTagFormatSpecValue(act, v, str, dataLoader, iDataMap));
			}
		}
		else if (v instanceof CheckBox) {
			String str =((CheckBox)v).getText().toString();
			if (hasExprVal(str)) {
				((CheckBox)v).setText(checkTagFormatSpecValue(act, v, str, dataLoader, iDataMap));
			}
		}
		else if (v instanceof RadioButton) {
			String str =((RadioButton)v).getText().toString();
			if (hasExprVal(str)) {
				((RadioButton)v).setText(checkTagFormatSpecValue(act, v, str, dataLoader, iDataMap));
			}
		}
		else if (v instanceof CheckedTextView) {
			String str =((CheckedTextView)v).getText().toString();
			if (hasExprVal(str)) {
				((CheckedTextView)v).setText(checkTagFormatSpecValue(act, v, str, dataLoader, iDataMap));
			}
		}
		else if(v instanceof Button){
			String str =((Button)v).getText().toString();
			if (hasExprVal(str)) {
				((Button)v).setText(checkTagFormatSpecValue(act, v, str, dataLoader, iDataMap));
			}
		}
		else 	if (v instanceof TextView) {
			String str = ((TextView)v).getText().toString();
			if (hasExprVal(str)) {
				((TextView)v).setText(checkTagFormatSpecValue(act, v, str, dataLoader, iDataMap));
			}
		}
	}
	/**
	 * Processes every idvalue=name:value parameter in turn, expanding the value and storing it as
	 * an app parameter. Each parameter is removed after use so the next one can be read. Entries
	 * with no ':' or with ':' first are skipped but still removed.
	 */
	public static void execSetSharePrefCmd(Activity act, View v, String cmdStr, CtDataLoader dataLoader, Map iDataMap){
		String cmdVal;
		while((cmdVal=NetworkChecker.getUrlParam(cmdStr, "idvalue"))!=null){
			int p = cmdVal.indexOf(':');
			if(p>0){
				String cmd = cmdVal.substring(0, p);
				String value = checkSpecValue(act, cmdVal.substring(p+1), dataLoader, iDataMap);
				UserApp.getApp().setAppParam(cmd, value);
			}
			cmdStr = NetworkChecker.removeUrlParam(cmdStr, "idvalue");
		}
	}
	/**
	 * Same loop as execSetSharePrefCmd but writes into cmdMap. skipCheck stores the raw object
	 * from checkSpecObjValue instead of expanded text. A null cmdMap does nothing.
	 */
	public static void execSetMapCmd(Activity act, View v, String cmdStr, CtDataLoader dataLoader, Map iDataMap,
			 Map cmdMap, boolean skipCheck){
		String cmdVal;
		if(cmdMap!=null)
			while((cmdVal=NetworkChecker.getUrlParam(cmdStr, "idvalue"))!=null){
				int p = cmdVal.indexOf(':');
				if(p>0){
					String cmd = cmdVal.substring(0, p);
					if(!skipCheck) {
						String value = checkSpecValue(act, cmdVal.substring(p+1), dataLoader, iDataMap);
						cmdMap.put(cmd, value);
					} else {
						Object value = checkSpecObjValue(act, cmdVal.substring(p+1), dataLoader, iDataMap);
						cmdMap.put(cmd, value);
					}
				}
				cmdStr = NetworkChecker.removeUrlParam(cmdStr, "idvalue");
			}
	}
	/**
	 * idvalue entries set named views' values, with expansion done inside setCtViewValue. idtag
	 * entries replace a named view's whole tag with the raw text and rerun its tag directives.
	 * Names are looked up from v's data row first, then across the activity.
	 */
	public static void execSetViewCmd(Activity act, View v, String cmdStr, CtDataLoader dataLoader, Map iDataMap,
			final CtEnvViewEvents e){
		String cmdVal;
		while((cmdVal=NetworkChecker.getUrlParam(cmdStr, "idvalue"))!=null){
			int p = cmdVal.indexOf(':');
			if(p>0){
				String cmd = cmdVal.substring(0, p);
				String value = cmdVal.substring(p+1);
				View mv = findActSubviewOfCtName(act, v, cmd);
				if(mv!=null)
					setCtViewValue(act, mv, cmd, value.replaceAll("#13", "\n"), dataLoader, iDataMap);
			}
			cmdStr = NetworkChecker.removeUrlParam(cmdStr, "idvalue");
		}
		while((cmdVal=NetworkChecker.getUrlParam(cmdStr, "idtag"))!=null){
			int p = cmdVal.indexOf(':');
			if(p>0){
				String cmd = cmdVal.substring(0, p);
				Object value = cmdVal.substring(p+1);
				View mv = findActSubviewOfCtName(act, v, cmd);
				if(mv!=null){
					mv.setTag(value);
					execViewTagInitCmd(act, mv, e, dataLoader, iDataMap);
				}
			}
			cmdStr = NetworkChecker.removeUrlParam(cmdStr, "idtag");
		}
	}
	/**
	 * Runs a view's tag directives in a fixed order. After inittagval replaces the tag, the later
	 * directives read from the new tag. The *_when items strip a $[[ ]] wrapper, expand, and use
	 * CtAcExprHelper.evalExpr to set visibility, enabled or selected state. request_focus "1"
	 * focuses the view and "0" hides the soft keyboard. Listeners come from e, so e must be
	 * non-null when the tag asks for them.
	 */
	public static void execViewTagInitCmd(final Activity act, final View v,
			final CtEnvViewEvents e, CtDataLoader dataLoader, Map iDataMap){
    	String initv = getTagItemValue(v,"initval");
    	if(initv!=null && initv.length()>0){
    		initv = checkSpecValue(act, initv, dataLoader, iDataMap);
    		setCtViewValue(act, v, null, initv, dataLoader, iDataMap);
    	}
    	initv = getTagItemValue(v,"inittagval");
    	if(initv!=null && initv.length()>0){
    		initv = checkSpecValue(act, initv, dataLoader, iDataMap);
    		if(v!=null){
    			v.setTag(initv);
    		}
    	}
    	initv = getTagItemValue(v,"visible_when");
    	if(initv!=null && initv.length()>0){
    		initv = trimExprVal(initv);
    		initv = checkSpecValue(act, initv, dataLoader, iDataMap);
    		Boolean rslt=CtAcExprHelper.evalExpr(initv);
    		if(rslt){
    			v.setVisibility(View.VISIBLE);
    		} else {
    			v.setVisibility(View.GONE);
    		}
    	}
    	initv = getTagItemValue(v,"enable_when");
    	if(initv!=null && initv.length()>0){
    		initv = trimExprVal(initv);
    		initv = checkSpecValue(act, initv, dataLoader, iDataMap);
    		Boolean rslt=CtAcExprHelper.evalExpr(initv);
    		if(rslt){
    			v.setEnabled(true);
    		} else {
    			v.setEnabled(false);
    		}
    	}
    	initv = getTagItemValue(v,"selected_when");
    	if(initv!=null && initv.length()>0){
    		initv = trimExprVal(initv);
    		initv = checkSpecValue(act, initv, dataLoader, iDataMap);
    		Boolean rslt=CtAcExprHelper.evalExpr(initv);
    		if(rslt){
    			v.setSelected(true);
    		} else {
    			v.setSelected(false);
    		}
    	}
    	initv = getTagItemValue(v,"request_focus");
    	if(initv!=null && initv.length()>0){
    		initv = checkSpecValue(act, initv, dataLoader, iDataMap);
    		if("1".equals(initv))
    			v.requestFocus();
    		else if("0".equals(initv)){
    			((InputMethodManager) act
    			.getSystemService(Activity.INPUT_METHOD_SERVICE))
    			.hideSoftInputFromWindow(v.getWindowToken(), 0);
    		}
    	}
    	initv = getTagItemValue(v,"imgurl");
    	if(initv!=null && initv.length()>0){
    		initv = checkSpecValue(act, initv, dataLoader, iDataMap);
        	if(initv.length()>0) {
        		CtWebImageLoader.loadImageUrlToView(act, v, initv);
        	}
    	}
    	
    	initv = getTagItemValue(v,"edit_target_view");
    	// Only TextView views get the editor listener, which runs the view named by
    	// edit_target_view.
    	if(initv!=null && initv.length()>0 && v instanceof TextView){
    		((TextView)v).setOnEditorActionListener(e.editorActionListener);
    	}
    	
    	initv = getTagItemValue(v,"onenter_target_view");
    	if(initv==null || initv.length()==0)
    		initv = getTagItemValue(v,"onexit_target_view");
    	// One focus listener serves both directions; it picks onenter_ or onexit_target_view when
    	// focus changes.
    	if(initv!=null && initv.length()>0){
    		v.setOnFocusChangeListener(e.focusChangeListener);
    	}
    	
    	Object ctTag = v.getTag();
    	if(ctTag!=null && ctTag instanceof String) {
    		String ctTagS = (String)ctTag;
    		// A tag containing "://" counts as a command and becomes clickable, unless it also
    		// mentions imgurl anywhere or carries [NO_CT_CMD].
    		if(ctTagS.indexOf("://")>=0 && ctTagS.indexOf("imgurl")<0 && ctTagS.indexOf("[NO_CT_CMD]")<0){
    			v.setOnClickListener(e.clickListener);
    		}
    	}
	}
	
	/**
	 * Roughly the inverse of getCtViewValue. A null value counts as empty. ToggleButton also
	 * accepts "true" in any case, a RadioGroup clears for a negative index and ignores an
	 * out-of-range one, and an ImageView only changes its selected state. A Button is selected by
	 * "1", given new text by any other non-empty value except "0", and deselected otherwise.
	 */
	public static void setUiViewVal(View v, String value){
		if(value==null) value="";
		if(v instanceof EditText) {
			((EditText)v).setText(value);
		}
		else if(v instanceof ToggleButton){
			boolean bVal = "1".equals(value) || "true".equalsIgnoreCase(value);
			((ToggleButton)v).setChecked(bVal);
		}
		else if(v instanceof CheckBox){
			((CheckBox)v).setChecked("1".equals(value));
		}
		else if(v instanceof RadioGroup){
			RadioGroup mv = (RadioGroup)v;
			int pRst = DataConverter.toInt(value);
			if(pRst<0)
				mv.clearCheck();
			else {
				if(pRst < mv.getChildCount() && mv.getChildAt(pRst) instanceof RadioButton)
					((RadioButton)mv.getChildAt(pRst)).setChecked(true);
			}
		}
		else if(v instanceof RadioButton){
			((RadioButton)v).setChecked("1".equals(value));
		}
		else if(v instanceof CheckedTextView){
			((CheckedTextView)v).setText(value);
		}
		else if (v instanceof Spinner) {
			((Spinner)v).setSelection(DataConverter.toInt(value));
		}
		else if(v instanceof ImageView){
			if("1".equals(value)){
				v.setSelected(true);
			}
			else if(value==null || value.length()==0 || "0".equals(value)){
				v.setSelected(false);
			}
		}
		else if(v instanceof Button) {
			if("1".equals(value)){
				v.setSelected(true);
			}
			else if(value!=null && value.length()!=0 && !"0".equals(value)){
				((Button)v).setText(value);
			}
			else{
				v.setSelected(false);
			}
		}
		else if(v instanceof TextView){
			((TextView)v).setText(value);
		}
	}
	/**
	 * Returns the raw text only while it still contains placeholders, so it can be re-expanded
	 * later. A ToggleButton's two texts are joined by a "\nTextOff:" marker.
	 */
	public static String getViewValueTemplateText(Activity act, View v){
		if (v instanceof EditText) {
			String otxt = ((EditText)v).getText().toString();
			if(hasExprVal(otxt)){
				return otxt;
			}
		}
		else if (v instanceof ToggleButton) {
			String otxt = ((ToggleButton)v).getTextOn().toString();
			String otxt1 = ((ToggleButton)v).getTextOff().toString();
			if(hasExprVal(otxt) || hasExprVal(otxt1)){
				return otxt + "\nTextOff:" + otxt1;
			}
		}
		else if (v instanceof CheckBox) {
			String otxt =((CheckBox)v).getText().toString();
			if(hasExprVal(otxt)){
				return otxt;
			}
		}
		else if (v instanceof RadioButton) {
			String otxt =((RadioButton)v).getText().toString();
			if(hasExprVal(otxt)){
				return otxt;
			}
		}
		else if (v instanceof CheckedTextView) {
			String otxt =((CheckedTextView)v).getText().toString();
			if(hasExprVal(otxt)){
				return otxt;
			}
		}
		else if(v instanceof Button){
			String otxt =((Button)v).getText().toString();
			if(hasExprVal(otxt)){
				return otxt;
			}
		}
		else if (v instanceof TextView) {
			String otxt = ((TextView)v).getText().toString();
			if(hasExprVal(otxt)){
				return otxt;
			}
		}
		return null;
	}
	public static void setViewValueTemplateText(Activity act, View v, String otxt){
		if (v instanceof EditText) {
			((EditText)v).setText(otxt);
		}
		else if (v instanceof ToggleButton) {
			// A marker that is missing or appears more than once leaves both texts unchanged.
			String stxt[] = otxt.split("\nTextOff:");
			if(stxt.length==2){
				((ToggleButton)v).setTextOn(stxt[0]);
				((ToggleButton)v).setTextOff(stxt[1]);
			}
		}
		else if (v instanceof CheckBox) {
			((CheckBox)v).setText(otxt);
		}
		else if (v instanceof RadioButton) {
			((RadioButton)v).setText(otxt);
		}
		else if (v instanceof CheckedTextView) {
			((CheckedTextView)v).setText(otxt);
		}
		else if(v instanceof Button){
			((Button)v).setText(otxt);
		}
		else if (v instanceof TextView) {
			((TextView)v).setText(otxt);
		}
	}

	/**
	 * Stores the unexpanded text URL-encoded in the tag so its newlines cannot break the line
	 * format, then snapshots the whole tag as view_tag_saved, and does the same for every
	 * descendant.
	 */
	public static void saveViewValueTemplate(Activity act, View v){
		if(v==null) return;
		String otxt = getViewValueTemplateText(act, v);
		if(otxt!=null){
			setTagItemValue(v, "view_value_template", NetworkChecker.urlEncode(otxt));
		}
		if(v.getTag() instanceof String){
			// Emptying view_tag_saved first keeps an earlier snapshot from being nested inside the
			// new one.
			setTagItemValue(v, "view_tag_saved", "");
			setTagItemValue(v, "view_tag_saved", NetworkChecker.urlEncode((String)v.getTag()));
		}
		
		if(v instanceof android.view.ViewGroup){
    		ViewGroup vg = (ViewGroup)v;
    		int chCnt = vg.getChildCount();
    		for(int i = 0; i < chCnt; i++){
    			saveViewValueTemplate(act, vg.getChildAt(i));
    		}
    	}
	}
	/**
	 * Undoes saveViewValueTemplate. A Map tag is first swapped for its
	 * ListView.item.convertView.Tag entry. The saved tag must be restored before
	 * view_value_template is read, since that line lives in the restored tag.
	 */
	public static void restoreViewValueTemplate(Activity act, View v){
    	if(v==null) return;
    	
    	Object otag = v.getTag();
    	if(otag instanceof Map){
    		v.setTag(((Map)otag).get("ListView.item.convertView.Tag"));
    	}
    	
    	String otxt = getTagItemValue(v,"view_tag_saved");
    	if(otxt!=null && otxt.length()>0){
    		v.setTag(NetworkChecker.urlDecode(otxt));
    	}

    	otxt = getTagItemValue(v,"view_value_template");
    	if(otxt!=null){
    		setViewValueTemplateText(act, v, NetworkChecker.urlDecode(otxt));
    	}

		if(v instanceof android.view.ViewGroup){
    		ViewGroup vg = (ViewGroup)v;
    		int chCnt = vg.getChildCount();
    		for(int i = 0; i < chCnt; i++){
    			restoreViewValueTemplate(act, vg.getChildAt(i));
    		}
    	}
	}
	/**
	 * Records each view with a positive id as VAL_<id> (non-empty value) and TAG_<id>
	 * (item_value), e.g. id 42 showing "x" gives VAL_42="x". Views without an id are skipped but
	 * their children are still visited. The history tag and layout ids skip their whole subtree.
	 */
	public static void saveUiValueMap(Activity act, View v, Map saveMap){
		if(v==null) return;
		
		if(v.getId()>0){
	    	if(v.getId()==AppUrlManager.getHistoryTagId() 
	    			|| v.getId()==AppUrlManager.getHistoryLayoutId())
	    		return;
			String otxt = getCtViewValue(act, v);
			if(otxt!=null && otxt.length()>0){
				saveMap.put("VAL_"+Integer.toString(v.getId()), otxt);
			}
			if(v.getTag()!=null){
				String otag =getTagItemValue(v, "item_value");
				if(otag!=null){
					saveMap.put("TAG_"+Integer.toString(v.getId()), otag);
				}
			}
		}
		
		if(v instanceof android.view.ViewGroup){
    		ViewGroup vg = (ViewGroup)v;
    		int chCnt = vg.getChildCount();
    		for(int i = 0; i < chCnt; i++){
    			saveUiValueMap(act, vg.getChildAt(i), saveMap);
    		}
    	}
	}
	/**
	 * Reverses saveUiValueMap using the same keys and the same skipped subtrees. An empty saved
	 * value is not applied.
	 */
	public static void restoreUiValueMap(Activity act, View v, Map saveMap){
    	if(v==null) return;
    	
    	if(v.getId()>0){
	    	if(v.getId()==AppUrlManager.getHistoryTagId() 
	    			|| v.getId()==AppUrlManager.getHistoryLayoutId())
	    		return;
			String oval = (String)saveMap.get("VAL_"+Integer.toString(v.getId()));
			if(oval!=null && oval.length()>0){
				setUiViewVal(v, oval);
			}
			String oval2 = (String)saveMap.get("TAG_"+Integer.toString(v.getId()));
			if(oval2!=null){
				setTagItemValue(v, "item_value", oval2);
			}
    	}

		if(v instanceof android.view.ViewGroup){
    		ViewGroup vg = (ViewGroup)v;
    		int chCnt = vg.getChildCount();
    		for(int i = 0; i < chCnt; i++){
    			restoreUiValueMap(act, vg.getChildAt(i), saveMap);
    		}
    	}
	}

	public static void createCtTagUI(Activity act, Map decMap, OnCtViewUrlExecEvent usrEv) {
		createCtTagUIEx(act, null, decMap, usrEv);
	}
	/**
	 * One CtEnvViewEvents is shared by every view in this tree. Clicks on the same view id within
	 * the delay are ignored: 800 ms by default, or the click_delay=ms tag value. The listeners
	 * must exist before checkViewTextTags runs, because the tag directives attach them.
	 */
	public static void createCtTagUIEx(final Activity act, View rootView, final Map decMap,
			final OnCtViewUrlExecEvent usrEv) {
		if (act == null) return;
		
		final CtEnvViewEvents e = new CtEnvViewEvents();
		e.clickListener = new View.OnClickListener(){
			@Override
			public void onClick(View v) {
		        long cur = System.currentTimeMillis();
		        long def = 800;
		        Object oObj = v.getTag();
		        if(oObj!=null){
		        	// The added newline ends the last line. Example: "click_delay=300" gives p=0
		        	// and p2=15, so substring(12,15) is "300".
		        	oObj = oObj.toString()+"\n";
		        	int p = ((String)oObj).indexOf("click_delay=");
		        	if(p>=0){
		        		int p2 = ((String)oObj).indexOf("\n", p);
		        		if(p2>=0)
		        			def = Long.parseLong(((String)oObj).substring(p+12,p2));
		        	}
		        }
		        // 防止同一个view在间隔时间内重复点击
    	    	if(e.lastClickViewId==v.getId() && cur-e.lastClickTime<def){
					return;
				}
    	        // A click on a different view starts a new delay window.
    	        e.lastClickViewId = v.getId();
    	        e.lastClickTime = cur;
    	        doSimpleViewClicked(act, decMap, v, usrEv);
			}
		};
		e.editorActionListener = new TextView.OnEditorActionListener(){
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// The target name is expanded against the row data of the edited view. Returning
				// false lets the editor keep its default handling.
				String otag = getTagItemValue(v, "edit_target_view");
				if(otag==null || otag.length()==0)
					return false;
				Map dataMap = getDataMapOfView(v);
				otag = checkSpecValue(act, otag, null, dataMap);
				View mv = findActSubviewOfCtName(act, v, otag);
				if(mv!=null){
					doSimpleViewClicked(act, decMap, mv, usrEv);
				}
				return false;
			}
		};
		e.focusChangeListener = new View.OnFocusChangeListener(){

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				String otag;
				if(!hasFocus)
					otag = getTagItemValue(v, "onexit_target_view");
				else 
					otag = getTagItemValue(v, "onenter_target_view");
				if(otag==null || otag.length()==0)
					return;
				Map dataMap = getDataMapOfView(v);
				otag = checkSpecValue(act, otag, null, dataMap);
				View mv = findActSubviewOfCtName(act, v, otag);
				if(mv!=null){
					doSimpleViewClicked(act, decMap, mv, usrEv);
				}
			}};
		// Without a root, the activity's whole content view is processed.
		if(rootView==null)
			rootView = act.findViewById(android.R.id.content);
    	// decMap serves as the data map with no loader, so it supplies both ${MAIN[...]} and
    	// ${MAP[...]}.
    	checkViewTextTags(act, rootView,
    			e, null, decMap);
		return;
	}
	/**
	 * Each line of a multi-line tag runs as a separate command in order. A
	 * CtRuntimeCancelException stops the remaining lines, silently when its message is ABORT and
	 * otherwise with an error dialog. Other exceptions are not caught here.
	 */
	protected static void doSimpleViewClicked(final Activity act, final Map decMap, 
			final View v, OnCtViewUrlExecEvent usrEv) {
		if(v==null)
			return;
		Object oObj = v.getTag();
		if(oObj==null || !(oObj instanceof String))
			return;
		String oUrl = (String)oObj;
		if(oUrl==null)
			return;
		try{
			oUrl = oUrl.trim();
			// <!-- multi command mode -->
			if(oUrl.indexOf('\n')>0){
			    String eUrl[] = oUrl.split("\n");
			    for(String sUrl : eUrl){
			    	doSimpleUrlExec(act, decMap, usrEv, v, sUrl);
				}
			}
			// <!-- one command mode -->
			else {
				doSimpleUrlExec(act, decMap, usrEv, v, oUrl);
			}
		}catch(CtRuntimeCancelException t){
			if(!"ABORT".equals(t.getMessage())){
				t.printStackTrace();
				UserApp.showMessageDialog(act, "URL执行出错", oUrl + "\n\n" + t.getMessage());
			}
		}
	}
	/**
	 * Expands the command with URL encoding against decMap and skips it when the result is empty.
	 * A user handler returning true consumes the command; otherwise AppUrlManager.gotoURL runs it.
	 */
	private static void doSimpleUrlExec(final Activity act,
			final Map decMap, OnCtViewUrlExecEvent usrEv, final View v,
			String oUrl) {
		if(oUrl==null)
			return;
		oUrl = checkSpecValueEx(act, oUrl, null, decMap,true).trim();
		if(oUrl.length()==0)
			return;
		if(usrEv==null || !usrEv.doExecUrl(act, v, oUrl))
			AppUrlManager.gotoURL(act, v, oUrl);
	}
}
