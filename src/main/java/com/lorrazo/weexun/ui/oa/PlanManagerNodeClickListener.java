/*
 * Row tap handler for a plan list in PlanManagerMainActivity: it sets actionType to 0, loads the
 * tapped node's plan item by blog id, records this listener's index in detailType and shows a
 * loading toast.
 */
package com.lorrazo.weexun.ui.oa;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.lorrazo.ewb.tree.Node;

final class PlanManagerNodeClickListener implements AdapterView.OnItemClickListener {
    final PlanManagerMainActivity activity;

    /**
     * Index fixed at construction and written to the activity's detailType on every tap.
     */
    int position = 0;

    public PlanManagerNodeClickListener(PlanManagerMainActivity activity, int index) {

        this.activity = activity;
        position = index;

    }

    /**
     * 点击事件 通过blogid获得详情
     */
    public final void onItemClick(AdapterView<?> parent, View view, int posi, long id) {

        Node node = (Node) parent.getItemAtPosition(posi);
        activity.actionType = 0;
        PlanManagerMainActivity.loadPlanItem(node.getBlogId());
        activity.detailType = position;
        Toast.makeText(activity, "正在获取详情",
                Toast.LENGTH_SHORT).show();
    }
}
