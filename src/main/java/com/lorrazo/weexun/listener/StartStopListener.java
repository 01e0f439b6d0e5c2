package com.lorrazo.weexun.listener;

/**
 * Clicks on the own profile header: the portrait and the signature icon.
 */
public interface StartStopListener {
    void onPortraitClick();

    void onSignatureClick();
}
