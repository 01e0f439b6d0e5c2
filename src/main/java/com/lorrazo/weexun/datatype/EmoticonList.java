/*
 * Builds the emoticon table used to map each text label to a drawable resource. Each call makes a
 * new list with one map per label, pairing text1[i] with imageId[i] by position, so the two arrays
 * must stay in the same order. The method keeps no state between calls.
 */
package com.lorrazo.weexun.datatype;

import com.lorrazo.weexun.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class EmoticonList
{
	public static List buildEmoticonList()
	{
		List emoticonsList = new ArrayList();
		String[] text1 = new String[] { "呵呵", "嘻嘻", "哈哈", "爱你", "晕", "泪", "馋嘴", "抓狂", "哼", "可爱", "怒", "汗", "困", "害羞", "睡觉", "钱", "偷笑", "酷", "衰", "吃惊", "闭嘴", "鄙视", "挖鼻屎", "花心", "鼓掌", "失望", "思考", "生病", "亲亲", "怒骂", "太开心", "懒得理你", "右哼哼", "左哼哼", "嘘", "委屈", "吐", "可怜", "打哈气", "做鬼脸", "握手", "耶", "good", "弱", "不要", "ok", "赞", "来", "蛋糕", "心", "伤心", "钟", "猪头", "咖啡", "话筒", "干杯", "绿丝带", "蜡烛", "微风","月亮","照相机","白云","帅","礼物","雪人"};
		int[] imageId = new int[]{
				R.drawable.smile, R.drawable.tooth,
				R.drawable.laugh, R.drawable.love, R.drawable.dizzy, R.drawable.sad, R.drawable.cz_thumb, R.drawable.crazy,R.drawable.hate,
				R.drawable.tz_thumb, R.drawable.angry, R.drawable.sweat, R.drawable.sleepy, R.drawable.shame_thumb, R.drawable.sleep_thumb, 
				R.drawable.money_thumb, R.drawable.hei_thumb, R.drawable.cool_thumb,R.drawable.cry,R.drawable.cj_thumb,R.drawable.bz_thumb, 
				R.drawable.bs2_thumb, R.drawable.kbs_thumb, R.drawable.hs_thumb, R.drawable.gz_thumb, R.drawable.sw_thumb, R.drawable.sk_thumb, 
				R.drawable.sb_thumb, R.drawable.qq_thumb, R.drawable.nm_thumb, R.drawable.mb_thumb, R.drawable.ldln_thumb, R.drawable.yhh_thumb,
				R.drawable.zhh_thumb, R.drawable.x_thumb, R.drawable.wq_thumb, R.drawable.t_thumb, R.drawable.kl_thumb, R.drawable.k_thumb, 
				R.drawable.zgl_thumb, R.drawable.ws_thumb, R.drawable.ye_thumb, R.drawable.good_thumb, R.drawable.sad_thumb, R.drawable.no_thumb,
				R.drawable.ok_thumb, R.drawable.z2_thumb, R.drawable.come_thumb, R.drawable.cake, R.drawable.heart, R.drawable.unheart,
				R.drawable.clock_thumb, R.drawable.pig,R.drawable.cafe_thumb,R.drawable.m_thumb,R.drawable.cheer ,R.drawable.green,
				R.drawable.candle,R.drawable.wind_thumb,R.drawable.moon,R.drawable.camera_thumb,R.drawable.y3_thumb,R.drawable.s2_thumb,
				R.drawable.liwu_thumb,R.drawable.xx2_thumb};
		// The loop runs over text1.length, so imageId needs at least that many entries or an
		// ArrayIndexOutOfBoundsException is thrown. Extra drawables beyond that count are ignored,
		// and adding a label without its drawable in the same position shifts every later pairing.
		for (int i = 0; i < text1.length; i++)
		{
			Map m = new HashMap();
			m.put("name", text1[i]);
			m.put("id", imageId[i]);
			// "id" and "f_id" always hold the same resource id, so any caller reading either key
			// gets the same image.
			m.put("f_id", imageId[i]);
			emoticonsList.add(m);
		}
		return emoticonsList;
	}
	
}
