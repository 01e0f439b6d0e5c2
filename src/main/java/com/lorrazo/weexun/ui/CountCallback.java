package com.lorrazo.weexun.ui;

/**
 * Receives the positions of a topic's 【 and 】 in the content, or onNoTopic when there is none.
 */
public interface CountCallback {
    public abstract void onNoTopic();
    public abstract void onTopic(int openIndex, int closeIndex);
}
