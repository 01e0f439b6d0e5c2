/*
 * Shows plans in two tabs, unfinished and finished, each as a one-level tree in a pull-to-refresh
 * list. On create, each tab is filled from a per-user cache if that cache has not expired;
 * otherwise a request is queued through MainServices. Cached lists and replies both go through
 * handleResults, where the second argument is a numeric code that picks the branch. Codes 165 and
 * 166 build or extend the trees of tab one and tab two, 167 and 169 report status changes and
 * deletes and then re-request a list, and 168 opens one plan according to actionType. The current
 * tab tag decides which list a refresh or re-request targets.
 */
package com.lorrazo.weexun.ui.oa;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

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
import com.lorrazo.weexun.datatype.Talk;
import com.lorrazo.weexun.ui.ContentActivity;
import com.lorrazo.weexun.ui.WriteNewActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlanManagerMainActivity extends BaseActivity implements
        View.OnClickListener, TabHost.OnTabChangeListener {
    private Button backButton;// 返回键
    private Button newButton;// 新建键
    private TabHost tabHost;
    private PullToRefreshListView listTag1;
    private PullToRefreshListView listTag2;
    private List<Org> orgsTag1;
    private List<Org> orgsTag2;
    /**
     * Read only when an adapter is built, so a change takes effect on the next tree built, not the
     * one already shown.
     */
    public boolean checkable = true;

    /**
     * expandTag1 and expandTag2 control checkbox display for tab one and tab two: zero hides the
     * checkboxes, any other value shows them. Each is checked only when that tab's tree is
     * rebuilt.
     */
    int expandTag1;
    int expandTag2;
    /**
     * Roots of the two trees, kept so that later sub-level replies can be merged into the same
     * tree through the adapter's reload.
     */
    Node rootNode1;
    Node rootNode2;
    OrgTreeAdapter treeAdapter1;
    OrgTreeAdapter treeAdapter2;

    /**
     * Passed as the detailType extra when a plan is opened for viewing in case 168.
     */
    int detailType;
    /**
     * Read when a 168 reply arrives, so it has to hold the wanted action before loadPlanItem is
     * queued.
     */
    int actionType = 0;// 操作类型，0：查看，1：另存，2：编辑
    /**
     * Task id used to re-request the showing tab after a successful delete (code 169).
     */
    int selectedTaskId = 0;

    /**
     * Returns the cached plan list stored for this user under "planManager" plus both ids, or null
     * once the cache time has expired, which sends the caller to a fresh request. For example,
     * ("0", "2") gives the key "planManager02".
     */
    private static List loadCachedPlans(String boardId, String spaceId) {
        Long t = WeiXunHelper.getCachedInfoTime(MyApp.getInstance().getUserId(), "planManager" + boardId + spaceId);
        if (!ContentUtils.isCacheExpired(t)) {
            return (List) WeiXunHelper.loadCachedInfo(MyApp.getInstance().getUserId(), "planManager" + boardId + spaceId);
        }
        return null;
    }

    /**
     * Queues request 168 with t 31 for one plan's content by blogId; the matching reply is handled
     * by case 168, where actionType decides what opens.
     */
    static void loadPlanItem(int blogId) {
        Map params = new HashMap();
        params.put("t", 31);
        params.put("blogId", blogId);
        MainServices.addTask(new IndexedMap(168, params));
    }

    /**
     * Picks the node icon from its status: -1, 0, 1, 2 and 3 each have an icon, and a status-1
     * plan with negative overTime gets the same icon as -1. Any other status leaves the icon
     * unchanged.
     */
    private static void applyStatusIcon(Node node, Org org) {
        if (node.getStatus() == -1)
            node.setIcon(R.drawable.icon_005_2);
        else if (node.getStatus() == 0)
            node.setIcon(R.drawable.icon_003);
        else if (node.getStatus() == 1) {
            node.setIcon(R.drawable.icon_004_2);
            // Overrides the running icon just set, e.g. status 1 with overTime -2 ends with
            // icon_005_2 while the node status stays 1.
            if (org.getOverTime() < 0)
                node.setIcon(R.drawable.icon_005_2);
        } else if (node.getStatus() == 2)
            node.setIcon(R.drawable.icon_002);
        else if (node.getStatus() == 3)
            node.setIcon(R.drawable.icon_006);
    }

    @Override
    public final void refreshData() {
    }

    @Override
    public final void handleResult(final Object result) {
    }

    @Override
    public final void handleResults(final Object... params) {
        // A null payload is dropped before params[1] is read. The code in params[1] may be any
        // object whose string form parses as an integer, such as the boxed 165 passed from
        // onCreate.
        if (params[0] == null)
            return;
        switch (Integer.valueOf(params[1].toString())) {
            case 74: {
                Map map = (Map) params[0];
                // Only a result whose string form is "0" counts as success; a missing map or key
                // compares against "" and does nothing. Success reloads whichever tab is showing.
                if ("0".equals(map != null && map.get("result") != null ? map.get("result").toString() : "")) {
                    if (tabHost.getCurrentTabTag().equals("tag1"))
                        listTag1.startRefresh();
                    else
                        listTag2.startRefresh();
                }
                break;
            }

            case 165: {
                List list = (List) params[0];
                // A non-empty list whose first org has a non-zero parent id is treated as a
                // sub-level and merged into the existing tree through rootNode1, which needs
                // treeAdapter1 from an earlier top-level list. Otherwise the list replaces tab
                // one's tree.
                if (list != null && !list.isEmpty() && ((Org) list.get(0)).getParentId() != 0) {
                    treeAdapter1.reload(rootNode1, list);
                } else {
                    orgsTag1 = list;
                    if (orgsTag1 != null && orgsTag1.size() > 0) {
                        // The root takes the first org's name, id and type, with the list size as
                        // its child count. Every org, the first included, then becomes a child
                        // below it, e.g. three orgs give a root named after org 0 with three
                        // children.
                        Node parentNode = new Node(orgsTag1.get(0).getName(), orgsTag1.get(0).getId(), 0, orgsTag1.get(0).getType(), orgsTag1.size());
                        List<Node> children = new ArrayList<Node>();

                        for (int i = 0; i < orgsTag1.size(); i++) {
                            Node node = new Node(orgsTag1.get(i).getName(), orgsTag1.get(i).getId(), 0, orgsTag1.get(i).getType(), orgsTag1.get(i).getChildCount());
                            node.setSex(orgsTag1.get(i).getSex());
                            node.setBlogId(orgsTag1.get(i).getBlogId());
                            node.setStatus(orgsTag1.get(i).getStatus());
                            node.setResPeople(orgsTag1.get(i).getResPeople());
                            node.setAppointPeople(orgsTag1.get(i).getAppointPeople());
                            applyStatusIcon(node, orgsTag1.get(i));
                            node.setBg(R.drawable.list_bg01);

                            // Children start collapsed and without their own checkbox; whether
                            // checkboxes show at all is set on the adapter below.
                            node.setExpanded(false);
                            node.setCheckBox(false);
                            children.add(node);
                        }

                        parentNode.setChildren(children);
                        parentNode.setBg(R.drawable.list_bg01);
                        parentNode.setCheckBox(false);
                        this.rootNode1 = parentNode;

                        // A new adapter is created for every top-level list, so earlier expansion
                        // and selection in tab one are dropped.
                        treeAdapter1 = new OrgTreeAdapter(this, parentNode, 2, 0, checkable);
                        treeAdapter1.setListener(new PlanManagerNodeActionListener(this));
                        if (expandTag1 == 0)
                            treeAdapter1.setShowCheckBox(false);
                        else
                            treeAdapter1.setShowCheckBox(true);

                        treeAdapter1.setExpandIcons(R.drawable.arrow_a_bottom, R.drawable.arrow_a_right);
                        listTag1.setAdapter(treeAdapter1);
                    }
                    // Ends the refresh indicator even when the list was null or empty; the
                    // sub-level branch above does not call it.
                    listTag1.finishRefresh(true);
                }
                break;
            }

            case 166: {
                List list = (List) params[0];
                // Same sub-level rule as case 165, applied to tab two's tree and rootNode2.
                if (list != null && !list.isEmpty() && ((Org) list.get(0)).getParentId() != 0) {
                    treeAdapter2.reload(rootNode2, list);
                } else {
                    orgsTag2 = list;
                    buildTree2();
                    listTag2.finishRefresh(true);
                }
                break;
            }

            case 167: {
                Map map = (Map) params[0];
                // Both keys are unboxed directly, so the reply map has to carry a Boolean success
                // and an Integer status.
                boolean isSuccess = (Boolean) map.get("success");
                int status = (Integer) map.get("status");

                if (isSuccess) {
                    String msg = "";
                    // Statuses 1, 2 and 3 map to started, finished and closed; any other status
                    // shows a toast with empty text.
                    switch (status) {
                        case 1:
                            msg = "已启动";
                            break;
                        case 2:
                            msg = "已完成";
                            break;
                        case 3:
                            msg = "已关闭";
                            break;
                    }

                    Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
                    // Reloads tab one whichever tab is showing.
                    listTag1.startRefresh();
                } else
                    Toast.makeText(this, "操作失败", Toast.LENGTH_SHORT).show();
                break;
            }

            case 169: {
                // The payload here is the Boolean outcome itself, not a map.
                boolean success = (Boolean) params[0];

                if (success) {
                    Toast.makeText(this, "删除成功", Toast.LENGTH_SHORT).show();
                    // After a delete, the showing tab is re-requested with selectedTaskId: tab one
                    // through startPlan (code 165), tab two through finishPlan (code 166).
                    if (tabHost.getCurrentTabTag().equals("tag1"))
                        startPlan(selectedTaskId);
                    else
                        finishPlan(selectedTaskId);
                } else
                    Toast.makeText(this, "删除失败", Toast.LENGTH_SHORT).show();
                break;
            }

            case 168: {
                // actionType 0 opens the plan in ContentActivity with the Talk, its id, detailType
                // and a fixed title. Values 1 and 2 open the editor titled save-as or edit, and
                // any other value does nothing.
                if (actionType == 0) {
                    Talk talk = (Talk) params[0];
                    Intent intent = new Intent(this, ContentActivity.class);
                    intent.putExtra("talk", talk);
                    intent.putExtra("detailType", detailType);// 传类型过去
                    intent.putExtra("talkId", talk.getId());
                    intent.putExtra("title", "计划");
                    startActivity(intent);
                } else if (actionType == 1)
                    openWriteActivity((Talk) params[0], "另存计划");
                else if (actionType == 2)
                    openWriteActivity((Talk) params[0], "编辑计划");
                break;
            }

            default:
                break;
        }
    }

    /**
     * Opens WriteNewActivity with write_param 4, the Talk and its id as pid; save-as and edit
     * share this path and differ only in the title.
     */
    private void openWriteActivity(Talk params, String title) {
        Intent intent = new Intent(this, WriteNewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("write_param", 4);
        intent.putExtra("pid", params.getId());
        intent.putExtra("talk", params);
        startActivity(intent);
    }

    /**
     * Builds tab two's tree from orgsTag2 in the same shape as case 165; a null or empty list
     * leaves the current adapter in place.
     */
    private void buildTree2() {
        if (orgsTag2 != null && orgsTag2.size() > 0) {
            List<Node> children = new ArrayList<Node>();

            for (int i = 0; i < orgsTag2.size(); i++) {
                Node node = new Node(orgsTag2.get(i).getName(), orgsTag2.get(i).getId(), 0, orgsTag2.get(i).getType(), orgsTag2.get(i).getChildCount());
                node.setSex(orgsTag2.get(i).getSex());
                node.setBlogId(orgsTag2.get(i).getBlogId());
                node.setStatus(orgsTag2.get(i).getStatus());
                // Unlike tab one, an overdue running plan has its node status rewritten, not just
                // its icon: status 1 with overTime -5 is stored as -1.
                if (node.getStatus() == 1 && orgsTag2.get(i).getOverTime() < 0)
                    node.setStatus(-1);
                node.setResPeople(orgsTag2.get(i).getResPeople());
                node.setAppointPeople(orgsTag2.get(i).getAppointPeople());
                applyStatusIcon(node, orgsTag2.get(i));
                node.setBg(R.drawable.list_bg01);

                node.setExpanded(false);
                node.setCheckBox(false);
                children.add(node);
            }

            // The root is built after the children here, but from the same values as tab one: the
            // first org's name, id and type and the list size.
            Node parentNode = new Node(orgsTag2.get(0).getName(), orgsTag2.get(0).getId(), 0, orgsTag2.get(0).getType(), orgsTag2.size());
            parentNode.setChildren(children);
            parentNode.setBg(R.drawable.list_bg01);
            parentNode.setCheckBox(false);
            this.rootNode2 = parentNode;

            treeAdapter2 = new OrgTreeAdapter(this, parentNode, 2, 1, checkable);
            treeAdapter2.setListener(new PlanManagerExpandListener(this));
            if (expandTag2 == 0)
                treeAdapter2.setShowCheckBox(false);
            else
                treeAdapter2.setShowCheckBox(true);

            treeAdapter2.setExpandIcons(R.drawable.arrow_a_bottom, R.drawable.arrow_a_right);
            listTag2.setAdapter(treeAdapter2);
        }
    }

    /**
     * Requests tab one's plans with status 1 under code 165, the case that fills tab one. taskId
     * is 0 on create and selectedTaskId after a delete.
     */
    static void startPlan(int taskId) {
        Map params = new HashMap();
        params.put("lt", 2);
        params.put("taskid", taskId);
        params.put("status", 1);
        MainServices.addTask(new IndexedMap(165, params));
    }

    /**
     * Same request as startPlan but with status 2 under code 166, the case that fills tab two.
     */
    static void finishPlan(int taskId) {
        Map params = new HashMap();
        params.put("lt", 2);
        params.put("taskid", taskId);
        params.put("status", 2);
        MainServices.addTask(new IndexedMap(166, params));
    }

    @Override
    public final void releaseResources() {
    }

    /* 以下是生命周期以及事件 */
    /*************************************************************/

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request and result code 100 reload tab one; PlanManagerMoveActivity sets result 100
        // after a successful move.
        if (requestCode == 100) {
            if (resultCode == 100)
                listTag1.startRefresh();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == backButton.getId()) {
            finish();
        } else if (id == newButton.getId()) {
            // Not started for a result, so returning from the editor reloads neither tab.
            Intent intent = new Intent(this, WriteNewActivity.class);
            intent.putExtra("write_param", 5);
            intent.putExtra("ptId", 0);
            intent.putExtra("status", 0);
            intent.putExtra("title", "新建计划");
            startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_plan_manager_main);
        backButton = (Button) findViewById(R.id.btn_fanhui);
        newButton = (Button) findViewById(R.id.btn_refresh);
        listTag1 = (PullToRefreshListView) findViewById(R.id.lv_tag1_plan_manager);
        listTag2 = (PullToRefreshListView) findViewById(R.id.lv_tag2_plan_manager);
        tabHost = (TabHost) findViewById(R.id.tabhost_plan_manager);

        // TabHost needs setup before addTab can be called below.
        tabHost.setup(this.getLocalActivityManager());

        View tabFirst = LayoutInflater.from(this).inflate(R.layout.part_tag_fans, null);
        View tabSecond = LayoutInflater.from(this).inflate(R.layout.part_tag_fans, null);
        TextView tabFirstTextView = (TextView) tabFirst.findViewById(R.id.tv_tag_fans);
        // Tab one is current when first shown and onTabChanged is registered only later, so its
        // selected style is applied here by hand.
        tabFirstTextView.setText("未完成");
        tabFirstTextView.setBackgroundResource(R.drawable.mes_tab);
        tabFirstTextView.setTextColor(getResources().getColor(R.color.white));

        TextView tabSecondTextView = (TextView) tabSecond.findViewById(R.id.tv_tag_fans);
        tabSecondTextView.setText("已完成");

        tabHost.addTab(tabHost.newTabSpec("tag1").setIndicator(tabFirst).setContent(R.id.lv_tag1_plan_manager));
        tabHost.addTab(tabHost.newTabSpec("tag2").setIndicator(tabSecond).setContent(R.id.lv_tag2_plan_manager));
        TextView tv_newwhy = (TextView) findViewById(R.id.optional_release_text);
        tv_newwhy.setText("计划管理");
        // The new button is shown only with this permission code; without it the button is removed
        // from the layout.
        if (WeiXunHelper.hasPermission("003001001001")) {
            newButton.setBackgroundResource(R.drawable.menu_bg);
            newButton.setText("新建");
            newButton.setTextColor(Color.WHITE);
            newButton.setVisibility(View.VISIBLE);
        } else {
            newButton.setVisibility(View.GONE);
        }
        backButton.setVisibility(View.VISIBLE);

        tabHost.setOnTabChangedListener(this);

        newButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        listTag1.setOnRefreshListener(new PlanManagerRefreshListener(this));
        listTag2.setOnRefreshListener(new PlanManagerReloadListener(this));

        listTag1.setOnItemClickListener(new PlanManagerNodeClickListener(this, 0));
        listTag2.setOnItemClickListener(new PlanManagerNodeClickListener(this, 1));

        // Keys planManager01 and planManager02 hold tab one and tab two, so each tab independently
        // either uses its cache or requests fresh data.
        orgsTag1 = loadCachedPlans("0", "1");
        orgsTag2 = loadCachedPlans("0", "2");

        // A cached list goes straight to handleResults with the same code a reply would carry, so
        // the views and listeners above have to be bound first.
        if (orgsTag1 == null)
            startPlan(0);
        else
            handleResults(orgsTag1, 165);

        if (orgsTag2 == null)
            finishPlan(0);
        else
            handleResults(orgsTag2, 166);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Menu is consumed with no action, back finishes the activity, and other keys get the
        // default handling.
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

    @Override
    public void onTabChanged(String tabId) {
        // Resets every tab label to the gray unselected style, then gives the current tab the
        // selected background and white text.
        int normalNameColor = getResources().getColor(R.color.gray_text);
        // 将每一个tab文字颜色设为默认颜色
        for (int i = 0; i < tabHost.getTabWidget().getChildCount(); i++) {
            TextView tv_name = (TextView) tabHost.getTabWidget().getChildTabViewAt(i).findViewById(R.id.tv_tag_fans);
            tv_name.setBackgroundResource(0);
            tv_name.setTextColor(normalNameColor);
            int width = tabHost.getTabWidget().getChildTabViewAt(i).getWidth();
            System.out.println("width : " + width);
        }

        TextView tv_name = (TextView) tabHost.getCurrentTabView().findViewById(R.id.tv_tag_fans);
        tv_name.setBackgroundResource(R.drawable.mes_tab);
        tv_name.setTextColor(getResources().getColor(R.color.white));
        if (tabId.equals("tag1")) {//未完成
        } else if (tabId.equals("tag2")) {//已完成
        }
    }
}
