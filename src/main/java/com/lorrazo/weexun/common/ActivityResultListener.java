/*
 * Lets a listener receive an activity's request code, result code and result intent.
 */
package com.lorrazo.weexun.common;

import android.content.Intent;

public interface ActivityResultListener {

    void onActivityResult(int requestCode, int resultCode, Intent intent);
}
