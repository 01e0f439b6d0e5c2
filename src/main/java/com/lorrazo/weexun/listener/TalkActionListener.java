package com.lorrazo.weexun.listener;

import com.lorrazo.weexun.datatype.Talk;

/**
 * One callback per talk menu action; each receives the affected talk.
 */
public interface TalkActionListener {
    public void onTalkView(Talk talk);

    public void onTalkReply(Talk talk);

    public void onTalkForward(Talk talk);

    public void onTalkDelete(Talk talk);

    public void onTalkShare(Talk talk);

    public void onTalkCopy(Talk talk);

}
