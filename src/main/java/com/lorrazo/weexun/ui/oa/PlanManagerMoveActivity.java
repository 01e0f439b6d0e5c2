/*
 * Lets the user pick a new parent for a plan node passed in the intent as moveNode. The tree comes
 * from a cached Node if one exists, otherwise from a code-165 request whose reply builds it in
 * handleResults. Confirming sends code 205 with the moved node's value and the first selected
 * node's value as pId. A successful 205 reply sets result 100, closes the screen and shows a
 * toast.
 */
package com.lorrazo.weexun.ui.oa;

import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lorrazo.app.main.MyApp;
import com.lorrazo.ewb.component.PullToRefreshListView;
import com.lorrazo.ewb.tree.Node;
import com.lorrazo.ewb.tree.OrgTreeAdapter;
import com.lorrazo.weexun.R;
import com.lorrazo.weexun.common.BaseActivity;
import com.lorrazo.weexun.common.ContentUtils;
import com.lorrazo.weexun.common.MainServices;
import com.lorrazo.weexun.common.WeiXunHelper;
import com.lorrazo.weexun.datatype.IndexedMap;
import com.lorrazo.weexun.datatype.Org;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlanManagerMoveActivity extends BaseActivity implements
        View.OnClickListener {
    private Button backButton;// 返回键
    private Button confirmButton;// 完成键
    private PullToRefreshListView moveListView;
    private List<Org> orgs;
    public boolean checkable = true;
    /**
     * Visible until a tree is available; hidden when the cached node is used or a top-level 165
     * list arrives.
     */
    private View progressView;// 进度条
    Node rootNode;
    OrgTreeAdapter treeAdapter;

    /**
     * From the intent's type extra, default 0; zero hides tree checkboxes and any other value
     * shows them.
     */
    int moveType;
    /**
     * Node being moved, read from the intent; its value is sent as id on confirm.
     */
    Node moveNode;

    /**
     * Returns the cached plan list for "planManager" plus both ids, or null once the cache time
     * has expired.
     */
    static List loadCachedPlans(String boardId, String spaceId) {
        Long t = WeiXunHelper.getCachedInfoTime(MyApp.getInstance().getUserId(), "planManager" + boardId + spaceId);
        if (!ContentUtils.isCacheExpired(t)) {
            return (List) WeiXunHelper.loadCachedInfo(MyApp.getInstance().getUserId(), "planManager" + boardId + spaceId);
        }
        return null;
    }

    /**
     * Queues the status-1 plan list request under code 165, the case that handleResults turns into
     * the tree.
     */
    static void startPlan(int taskId) {
        Map params = new HashMap();
        params.put("lt", 2);
        params.put("taskid", taskId);
        params.put("status", 1);
        MainServices.addTask(new IndexedMap(165, params));
    }

    @Override
    public final void refreshData() {
    }

    @Override
    public final void handleResult(final Object result) {
    }

    @Override
    public final void handleResults(final Object... params) {
        // A null payload is ignored; params[1] holds the code, parsed from its string form.
        if (params[0] == null)
            return;
        switch (Integer.valueOf(params[1].toString())) {
            case 165: {
                List list = (List) params[0];
                // A list whose first org has a non-zero parent id is a sub-level and is merged
                // through rootNode, which needs treeAdapter and rootNode from an earlier top-level
                // list.
                if (list != null && !list.isEmpty() && ((Org) list.get(0)).getParentId() != 0) {
                    treeAdapter.reload(rootNode, list);
                } else {
                    orgs = list;
                    if (orgs != null && orgs.size() > 0) {
                        // The root is named after the first org, with the list size as its child
                        // count, and every org, the first included, becomes one child.
                        Node parentNode = new Node(orgs.get(0).getName(), orgs.get(0).getId(), 0, orgs.get(0).getType(), orgs.size());
                        List<Node> children = new ArrayList<Node>();

                        for (int i = 0; i < orgs.size(); i++) {
                            Node node = new Node(orgs.get(i).getName(), orgs.get(i).getId(), 0, orgs.get(i).getType(), orgs.get(i).getChildCount());
                            node.setBlogId(orgs.get(i).getBlogId());
                            node.setStatus(orgs.get(i).getStatus());
                            node.setResPeople(orgs.get(i).getResPeople());
                            node.setAppointPeople(orgs.get(i).getAppointPeople());
                            // Icons follow statuses 0 to 3 only; other statuses leave the icon
                            // unset, and overdue plans get no separate icon here.
                            if (node.getStatus() == 0)
                                node.setIcon(R.drawable.icon_003);
                            else if (node.getStatus() == 1)
                                node.setIcon(R.drawable.icon_004_2);
                            else if (node.getStatus() == 2)
                                node.setIcon(R.drawable.icon_002);
                            else if (node.getStatus() == 3)
                                node.setIcon(R.drawable.icon_006);
                            node.setBg(R.drawable.list_bg01);

                            node.setExpanded(false);
                            node.setCheckBox(false);
                            children.add(node);
                        }

                        parentNode.setChildren(children);
                        parentNode.setBg(R.drawable.list_bg01);
                        parentNode.setCheckBox(false);
                        this.rootNode = parentNode;

                        // A new adapter for each top-level list replaces any tree built from the
                        // cache.
                        treeAdapter = new OrgTreeAdapter(this, parentNode, 3, 0, checkable);
                        treeAdapter.setListener(new PlanManagerMoveNodeListener(this));
                        if (moveType == 0)
                            treeAdapter.setShowCheckBox(false);
                        else
                            treeAdapter.setShowCheckBox(true);

                        treeAdapter.setExpandIcons(R.drawable.arrow_a_bottom, R.drawable.arrow_a_right);
                        moveListView.setAdapter(treeAdapter);
                    }
                    moveListView.finishRefresh(true);
                    progressView.setVisibility(View.GONE);
                }
                break;
            }

            case 205: {
                Map map = (Map) params[0];
                // Needs a non-null Boolean isSuccess; a false or missing value keeps the screen
                // open with no message.
                if (map != null && map.get("isSuccess") != null)
                    if ((Boolean) map.get("isSuccess")) {
                        // Result code 100 is what PlanManagerMainActivity checks to reload its
                        // first tab; it is set before finish so the caller receives it.
                        setResult(100, this.getIntent());
                        this.finish();
                        MyApp.showAppShortToast("移动成功");
                    }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public final void releaseResources() {
    }

    /* 以下是生命周期以及事件 */
    /*************************************************************/
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == backButton.getId()) {
            finish();
        } else if (id == confirmButton.getId()) {
            // treeAdapter is built from the cached node or from a 165 reply; until then nothing is
            // selected. Only the first selected node is used as the new parent.
            List nodes = treeAdapter == null ? null : treeAdapter.getSelectedNodes();
            if (nodes != null && nodes.size() > 0) {
                Map params = new HashMap();
                params.put("lt", 10);
                // The moved node's value goes as id and the target's value as pId under code 205,
                // whose success reply closes this screen.
                params.put("id", moveNode.getValue());
                params.put("pId", ((Node) nodes.get(0)).getValue());
                MainServices.addTask(new IndexedMap(205, params));
            } else
                MyApp.showAppShortToast("请选择目标节点");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_plan_manager_move);
        backButton = (Button) findViewById(R.id.btn_fanhui);
        confirmButton = (Button) findViewById(R.id.btn_refresh);
        progressView = findViewById(R.id.search_progress);
        moveListView = (PullToRefreshListView) findViewById(R.id.plan_manager_move_lv);

        // Read before the cache check below, since moveType also decides checkbox display for the
        // cached tree.
        moveType = this.getIntent().getIntExtra("type", 0);
        moveNode = (Node) this.getIntent().getSerializableExtra("moveNode");

        TextView tv_newwhy = (TextView) findViewById(R.id.optional_release_text);
        tv_newwhy.setText("移动计划");
        confirmButton.setBackgroundResource(R.drawable.menu_bg);
        confirmButton.setText("完成");
        confirmButton.setTextColor(Color.WHITE);
        backButton.setVisibility(View.VISIBLE);
        confirmButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        moveListView.setOnRefreshListener(new PlanManagerMoveRefreshListener(this));
        moveListView.setOnItemClickListener(new PlanManagerMoveItemClickListener(this));

        // When a cached tree exists it is shown at once and the progress view is hidden. Otherwise
        // the tree is requested and the progress view stays until it arrives.
        Node node = (Node) WeiXunHelper.loadCachedInfo(MyApp.getInstance().getUserId(), "org_planmanagermain_node");
        if (node != null) {
            progressView.setVisibility(View.GONE);
            treeAdapter = new OrgTreeAdapter(this, node, 3, checkable);

            if (moveType == 0)
                treeAdapter.setShowCheckBox(false);
            else
                treeAdapter.setShowCheckBox(true);

            treeAdapter.setExpandIcons(R.drawable.arrow_a_bottom, R.drawable.arrow_a_right);
            treeAdapter.setListener(new PlanManagerMoveNodeListener(this));
            moveListView.setAdapter(treeAdapter);
        } else {
            startPlan(0);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Menu is consumed without action, back finishes without setting a result, and other keys
        // get the default handling.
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
