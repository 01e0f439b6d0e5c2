/*
 * On create, shows a short toast and queues a code-165 plan request with status -1 and task id 0.
 * Any non-null first argument later passed to handleResults is kept as the plan list, whatever
 * code comes with it.
 */
package com.lorrazo.weexun.ui.oa;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Toast;

import com.lorrazo.weexun.common.BaseActivity;
import com.lorrazo.weexun.common.MainServices;
import com.lorrazo.weexun.datatype.IndexedMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlanManagerUnFinishedActivity extends BaseActivity {
    /**
     * Starts empty and is replaced, not merged, by each non-null result.
     */
    private List plans = new ArrayList();

    @Override
    public final void refreshData() {
    }

    @Override
    public final void handleResult(final Object result) {
    }

    @Override
    public final void handleResults(final Object... params) {
        if (params[0] == null)
            return;
        plans = (List) params[0];
    }

    @Override
    public final void releaseResources() {
    }

    /* 以下是生命周期以及事件 */
    /*************************************************************/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Toast.makeText(this, "UnFinished", Toast.LENGTH_SHORT).show();

        Map params = new HashMap();
        params.put("lt", 2);
        params.put("taskid", 0);
        // Status -1 here, where the main screen uses 1 for its unfinished tab and 2 for its
        // finished tab.
        params.put("status", -1);
        MainServices.addTask(new IndexedMap(165, params));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean b = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_MENU:
                break;
            case KeyEvent.KEYCODE_BACK:
                finish();
                b = true;
                break;
            default:
                b = super.onKeyDown(keyCode, event);
                break;
        }
        return b;
    }
}
