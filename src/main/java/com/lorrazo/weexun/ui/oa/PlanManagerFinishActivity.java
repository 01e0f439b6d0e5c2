/*
 * Screen with no layout of its own: on creation it only shows a short "Finish" toast. Back closes
 * it, menu is swallowed, and all BaseActivity callbacks are empty.
 */
package com.lorrazo.weexun.ui.oa;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Toast;

import com.lorrazo.weexun.common.BaseActivity;

public class PlanManagerFinishActivity extends BaseActivity {

    @Override
    public final void refreshData() {

    }

    @Override
    public final void handleResult(Object result) {

    }

    @Override
    public final void handleResults(Object... datas) {

    }

    @Override
    public final void releaseResources() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No setContentView is called, so the toast is the only visible output.
        Toast.makeText(this, "Finish", Toast.LENGTH_SHORT).show();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the screen; menu returns true so no options menu opens.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                return true;
            case KeyEvent.KEYCODE_MENU:
                return true;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    };
}
