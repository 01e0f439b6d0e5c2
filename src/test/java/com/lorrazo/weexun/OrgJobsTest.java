package com.lorrazo.weexun;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;
import com.lorrazo.ewb.tree.Node;
import com.lorrazo.weexun.datatype.Operators;
import com.lorrazo.weexun.datatype.Rules;
import com.lorrazo.weexun.ui.*;
import com.lorrazo.weexun.ui.oa.KaoPingActivity;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class OrgJobsTest extends AppTestCase {
    private OrganizationActivity org() {
        MainActivity main = login("zhangsan", "123456");
        click(main, R.id.rd_org);
        return (OrganizationActivity) main.getLocalActivityManager().getCurrentActivity();
    }

    static int row(ListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object o = list.getAdapter().getItem(i);
            String t = o instanceof Node ? ((Node) o).getText() : o instanceof Rules ? ((Rules) o).getName()
                    : o instanceof Operators ? ((Operators) o).getName() : String.valueOf(o);
            if (t != null && t.contains(text)) return i;
        }
        return -1;
    }

    static void tap(ListView list, int pos) {
        list.performItemClick(list.getAdapter().getView(pos, null, list), pos, list.getAdapter().getItemId(pos));
        runHost();
    }

    @Test
    public void departmentTree() {
        OrganizationActivity org = org();
        click(org, R.id.btn_department);
        DepartmentActivity dep = (DepartmentActivity) org.getLocalActivityManager().getCurrentActivity();
        ListView list = dep.listView;
        waitFor("departments", () -> list.getAdapter() != null && row(list, "研发部") > 0);
        tap(list, row(list, "研发部"));
        waitFor("members", () -> row(list, "张三") > 0);
        tap(list, row(list, "张三"));
        KaoPingActivity person = follow(dep, KaoPingActivity.class);
        assertEquals("张三", person.getIntent().getStringExtra("name"));
    }

    @Test
    public void groupCreate() {
        OrganizationActivity org = org();
        click(org, R.id.btn_groups);
        GroupsActivity groups = (GroupsActivity) org.getLocalActivityManager().getCurrentActivity();
        waitFor("groups", () -> groups.groupListView.getAdapter() != null && row(groups.groupListView, "销售群") >= 0);
        click(groups, R.id.ly_group);
        GroupCreateActivity create = follow(groups, GroupCreateActivity.class);
        type(create, R.id.group_name_tv, "新群");
        click(create, R.id.add_people_btn);
        OptionalPublishActivity pick = follow(create, OptionalPublishActivity.class);
        ColleaguesActivity col = (ColleaguesActivity) pick.getLocalActivityManager().getCurrentActivity();
        waitFor("colleagues", () -> col.listView.getAdapter() != null && col.listView.getAdapter().getCount() == 4);
        tap(col.listView, 0);
        tap(col.listView, 1);
        click(pick, R.id.btn_fabu);
        assertTrue(pick.isFinishing());
        shadowOf(create).receiveResult(shadowOf(create).getNextStartedActivityForResult().intent, 127, shadowOf(pick).getResultIntent());
        click(create, R.id.back_to_group_btn);
        waitFor("created", () -> create.isFinishing());
        assertEquals("创建群组成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void colleaguesSearchAndOpen() {
        OrganizationActivity org = org();
        click(org, R.id.btn_colleague);
        ColleaguesActivity col = (ColleaguesActivity) org.getLocalActivityManager().getCurrentActivity();
        waitFor("colleagues", () -> col.listView.getAdapter() != null && col.listView.getAdapter().getCount() == 4);
        type(col, R.id.et_search, "W");
        assertEquals(1, col.listView.getAdapter().getCount());
        tap(col.listView, 0);
        KaoPingActivity person = follow(col, KaoPingActivity.class);
        assertEquals("她的任务", ((android.widget.TextView) person.findViewById(R.id.tv_job)).getText().toString());
    }

    @Test
    public void responsiblePicker() {
        login("zhangsan", "123456");
        android.content.Intent in = new android.content.Intent(app(), WriteNewActivity.class).putExtra("write_param", 5).putExtra("title", "新建任务");
        WriteNewActivity w = show(org.robolectric.Robolectric.buildActivity(WriteNewActivity.class, in));
        click(w, R.id.people_tv);
        android.content.Intent started = shadowOf(w).peekNextStartedActivity();
        ColleaguesActivity col = follow(w, ColleaguesActivity.class);
        waitFor("colleagues", () -> col.listView.getAdapter() != null && row(col.listView, "李四") >= 0);
        tap(col.listView, row(col.listView, "李四"));
        click(col, R.id.btn_queding);
        shadowOf(w).receiveResult(started, shadowOf(col).getResultCode(), shadowOf(col).getResultIntent());
        assertEquals("李四", ((android.widget.TextView) w.findViewById(R.id.people_tv)).getText().toString());
    }

    @Test
    public void personTabs() {
        OrganizationActivity org = org();
        click(org, R.id.btn_colleague);
        ColleaguesActivity col = (ColleaguesActivity) org.getLocalActivityManager().getCurrentActivity();
        waitFor("colleagues", () -> col.listView.getAdapter() != null && row(col.listView, "李四") >= 0);
        tap(col.listView, row(col.listView, "李四"));
        KaoPingActivity p = follow(col, KaoPingActivity.class);
        click(p, R.id.tv_faqi);
        System.out.println("TAB1 " + p.getLocalActivityManager().getCurrentActivity());
        click(p, R.id.btn_groups);
        System.out.println("POP " + shadowOf(app()).getLatestPopupWindow());
        click(p, R.id.tv_job);
        System.out.println("TAB2 " + p.getLocalActivityManager().getCurrentActivity());
        click(p, R.id.btn_job);
        click(p, R.id.tv_info);
        System.out.println("TAB3 " + p.getLocalActivityManager().getCurrentActivity());
    }

    @Test
    public void groupEdit() {
        OrganizationActivity org = org();
        click(org, R.id.btn_groups);
        GroupsActivity groups = (GroupsActivity) org.getLocalActivityManager().getCurrentActivity();
        waitFor("groups", () -> groups.groupListView.getAdapter() != null && row(groups.groupListView, "研发讨论组") >= 0);
        tap(groups.groupListView, row(groups.groupListView, "研发讨论组"));
        GroupContentActivity content = follow(groups, GroupContentActivity.class);
        click(content, R.id.btn_refresh);
        GroupEditActivity edit = follow(content, GroupEditActivity.class);
        waitFor("the group", () -> ((android.widget.TextView) edit.findViewById(R.id.group_members_tv)).length() > 0);
        System.out.println("M " + ((android.widget.TextView) edit.findViewById(R.id.group_members_tv)).getText());
        click(edit, R.id.edit_ibn);
        waitFor("closed", () -> "该群成功关闭".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        type(edit, R.id.group_notice_tv, "下周一开会");
        click(edit, R.id.back_to_group_btn);
        waitFor("saved", () -> edit.isFinishing());
        assertEquals("研发讨论组", shadowOf(edit).getResultIntent().getStringExtra("gname"));
    }
}
