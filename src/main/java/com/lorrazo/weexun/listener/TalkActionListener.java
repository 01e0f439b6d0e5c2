/*
 * Receives one callback for each talk action: forward, praise, favorite, comment, copy and share,
 * each given the Talk acted on.
 */
package com.lorrazo.weexun.listener;

import com.lorrazo.weexun.datatype.Talk;

public interface TalkActionListener {
    public void onTalkForward(Talk talk);

    public void onTalkPraise(Talk talk);

    public void onTalkFavorite(Talk talk);

    public void onTalkComment(Talk talk);

    public void onTalkCopy(Talk talk);

    public void onTalkShare(Talk talk);

}
