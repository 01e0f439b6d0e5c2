/*
 * Holds a reference to WriteNewActivity as a DialogCallback and adds no behaviour of its own.
 */
package com.lorrazo.weexun.ui;

import com.lorrazo.weexun.fetch.DialogCallback;

final class WriteNewCallback implements DialogCallback{
	final WriteNewActivity activity;

    WriteNewCallback(WriteNewActivity activity) {
        super();
        this.activity = activity;
    }

    
}
