/*
 * Receives the Talk that a clicked row stands for in TalkAdapter's nested reply lists.
 */
package com.lorrazo.weexun.adapter;

import com.lorrazo.weexun.datatype.Talk;

public interface TalkClickListener
{
	public abstract void onTalkClick(Talk talk);
}
