/*
 * Walks the customer screens reached from the apps tab against the stub server, as a user whose
 * rights open them: the unit-customers hub with its tree, contacts and talks tabs, and the
 * individual-customers list. Helpers open an app by its name, follow the activity each click
 * starts, and hand results back with answer. The hub controller field is paused when a detail
 * opens and resumed before answering, as the system does around such screens. Helpers not defined
 * here come from AppTestCase or the static import of OrgJobsTest. Tests share the server's data,
 * so some checks allow for changes other tests make; lastUnitCustomerDeleted starts a server of
 * its own.
 */
package com.lorrazo.weexun;

import static com.lorrazo.weexun.OrgJobsTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;
import com.lorrazo.ewb.component.SlowListView;
import com.lorrazo.weexun.common.TalkDraftManager;
import com.lorrazo.weexun.datatype.Talk;
import com.lorrazo.weexun.ui.ColleaguesActivity;
import com.lorrazo.weexun.ui.MainActivity;
import com.lorrazo.weexun.ui.WriteNewActivity;
import com.lorrazo.weexun.ui.oa.*;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class CustomerJobsTest extends AppTestCase {
    /**
     * Controller of the last hub that hub() opened; open(tree, name) and the delete tests pause
     * and resume it, so each test that uses them must call hub() first.
     */
    private ActivityController<OaUnitCustomerIndexActivity> hub;

    /** Opens the app of the apps tab (UseActivity) that shows the name, as zhangsan, who has its rights. */
    private static Intent app(String name) {
        // Logs in afresh on every call, taps the app's row and returns the intent the tap started,
        // without launching it; the caller builds the activity from that intent.
        MainActivity main = login("zhangsan", "123456");
        ListView apps = OaJobsTest.apps(main);
        tap(apps, OaJobsTest.pos(apps, name));
        return shadowOf(main).getNextStartedActivity();
    }

    /** The customers hub (item 26, behind the right 003003001001). */
    private OaUnitCustomerIndexActivity hub() {
        // Kept in the field so the hub can later be paused and resumed as the system would.
        hub = Robolectric.buildActivity(OaUnitCustomerIndexActivity.class, app("单位客户"));
        return show(hub);
    }

    /** The individual customers' list (item 27) once loaded. */
    private static CustomersIndividualActivity individuals() {
        CustomersIndividualActivity l = show(Robolectric.buildActivity(CustomersIndividualActivity.class, app("个人客户")));
        // The adapter is only set once the data has loaded, so a non-null adapter marks the list
        // as ready.
        waitFor("the list", () -> ((ListView) l.findViewById(R.id.lv_customer_individual)).getAdapter() != null);
        return l;
    }

    /** Opens a customer of the tree as a tap does, the hub paused behind the detail as the system pauses it. */
    private UnitCustomerDetailActivity open(UnitCustomerActivity tree, String name) {
        // Pauses the hub between the tap and follow, the same order in which the system pauses the
        // screen behind a newly started one.
        tap(tree.listView, row(tree.listView, name));
        hub.pause();
        return follow(tree, UnitCustomerDetailActivity.class);
    }

    /**
     * Waits for an exact count, header row included; the one-argument rows used elsewhere returns
     * the rows' text instead.
     */
    private static void rows(ListView list, int count) {
        waitFor(count + " rows", () -> list.getAdapter() != null && list.getAdapter().getCount() == count);
    }

    /** Pulls the list to refresh and waits until the reload is in. */
    private static void refresh(ListView list) {
        ((SlowListView) list).startRefresh();
        TextView tips = list.getAdapter().getView(0, null, list).findViewById(R.id.head_tipsTextView);
        String refreshing = list.getContext().getString(R.string.pull_to_refresh_refreshing_label);
        waitFor("the reload", () -> !refreshing.equals(tips.getText().toString()));
    }

    /** The hub's contacts tab, its list showing the seed contact 周经理 under the pull header. */
    private OaContactActivity contacts() {
        OaUnitCustomerIndexActivity h = hub();
        // btn_colleague switches the hub to its contacts tab; current returns that tab's activity.
        click(h, R.id.btn_colleague);
        OaContactActivity c = current(h);
        // Two rows: the pull header plus the one seeded contact.
        rows(c.findViewById(R.id.slowlv_contact), 2);
        return c;
    }

    /** Opens the row's detail as a tap on it does (OperatorAdapter rows; the list's header is row 0). */
    private static <T extends Activity> T open(Activity from, ListView list, int row, Class<T> detail) {
        // The click goes to the row's inner layout, because the detail opens from that view's
        // click, not from a list item click.
        list.getAdapter().getView(row, null, list).findViewById(R.id.ll_msg_customer_individual).performClick();
        return follow(from, detail);
    }

    /** Touches the A-Z bar (#, A..Z top down) at the letter with the given index and lets go. */
    private static void letter(View bar, int index) {
        // The bar is laid out 270 px tall for 27 letters (# plus A..Z), 10 px each. y = index*10+5
        // hits the middle of a slot: index 26 gives y 265, Z; index 24 gives 245, X.
        bar.layout(0, 0, 20, 270);
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP})
            bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 5, index * 10 + 5, 0));
    }

    @Test
    public void unitCustomerDetail() {
        UnitCustomerActivity tree = current(hub());
        shows(tree.listView, "华东经销商");
        // press clicks the given view inside the named row; for item3_ibn that starts the related
        // talks, with mbId 1 for this customer.
        press(tree.listView, "华东经销商", R.id.item3_ibn); // the row's related talks
        waitFor("its related talks", () -> shadowOf(tree).peekNextStartedActivity() != null);
        assertEquals(1, follow(tree, RelateQcentActivity.class).getIntent().getIntExtra("mbId", 0));
        UnitCustomerDetailActivity d = open(tree, "华东经销商");
        waitFor("representatives", () -> text(d, R.id.tv_representativ_customer_unit_detail).equals("李四"));
        assertEquals("合作伙伴", text(d, R.id.tv_relationship_customer_unit_detail));
        click(d, R.id.btn_qingxun_customer_unit_detail);
        RelateQcentActivity talks = follow(d, RelateQcentActivity.class);
        waitFor("its talks", () -> rows(talks.findViewById(R.id.list_tjweixun)).contains("本周拜访了华东经销商"));
        // The button reads like "联系人(n)"; the digits between the parentheses, for example 1 in
        // "联系人(1)", give the contact count.
        String count = text(d, R.id.btn_contact_customer_unit_detail); // "联系人(n)"
        int n = Integer.parseInt(count.substring(count.indexOf('(') + 1, count.indexOf(')')));
        click(d, R.id.btn_contact_customer_unit_detail);
        // The list must hold n contacts plus its header row.
        rows(follow(d, OaContactActivity.class).findViewById(R.id.slowlv_contact), n + 1);
    }

    @Test
    public void unitCustomerEdit() {
        UnitCustomerActivity tree = current(hub());
        shows(tree.listView, "华东经销商");
        // The count before the edit is kept to show that the edit renames the customer instead of
        // adding one.
        int count = tree.listView.getAdapter().getCount();
        UnitCustomerDetailActivity d = open(tree, "华东经销商");
        waitFor("representatives", () -> text(d, R.id.tv_representativ_customer_unit_detail).equals("李四"));
        // In the detail, btn_refresh opens the editor, prefilled with the customer's name.
        click(d, R.id.btn_refresh);
        WriteNewActivity w = follow(d, WriteNewActivity.class);
        assertEquals("华东经销商", text(w, R.id.renwu_title_edittext));
        type(w, R.id.renwu_title_edittext, "华东经销商（总）");
        click(w, R.id.btn_postweixun);
        waitFor("the tree reloaded", () -> row(tree.listView, "（总）") >= 0); // it reloads itself once the post is through
        assertEquals(count, tree.listView.getAdapter().getCount()); // the same customer, renamed
    }

    @Test
    public void unitCustomerDelete() {
        UnitCustomerActivity tree = current(hub());
        shows(tree.listView, "华东经销商");
        // Pressing ivExEc on the parent row makes its branch show in the tree.
        press(tree.listView, "华东经销商", R.id.ivExEc);
        shows(tree.listView, "上海分销点");
        for (String name : new String[] {"华东经销商", "上海分销点"}) {
            UnitCustomerDetailActivity d = open(tree, name);
            // The tap started the detail for a result; its intent is kept so answer can return the
            // detail's result against that request.
            Intent asked = shadowOf(tree).getNextStartedActivityForResult().intent;
            waitFor("the detail", () -> text(d, R.id.tv_name_customer_unit_detail).length() > 0);
            click(d, R.id.btn_delete_customer_unit_detail);
            // The hub resumes before the result is handed back, as it would once the detail
            // closes.
            hub.resume();
            answer(tree, asked, d);
            String expected = name.equals("上海分销点") ? "删除成功" : "删除失败"; // a customer with branches stays
            waitFor(expected, () -> expected.equals(ShadowToast.getTextOfLatestToast()));
        }
        // After the branch's successful delete, the tree reloads without it.
        waitFor("the tree reloaded", () -> row(tree.listView, "上海分销点") < 0);
    }

    /** Deletes both customers of a fresh seed, on a server of its own (the other cases keep theirs): the tree empties. */
    @Test
    public void lastUnitCustomerDeleted() throws Exception {
        // The shared server is kept and put back in finally, so the other tests keep their data
        // while this one deletes on a fresh seed.
        com.lorrazo.stubserver.StubServer shared = server;
        server = com.lorrazo.stubserver.StubServer.start(0);
        try {
            UnitCustomerActivity tree = current(hub());
            shows(tree.listView, "华东经销商");
            press(tree.listView, "华东经销商", R.id.ivExEc);
            shows(tree.listView, "上海分销点");
            // The branch is deleted first, so the parent has no branch left and both deletes
            // succeed, unlike unitCustomerDelete, where the parent goes first and is refused.
            for (String name : new String[] {"上海分销点", "华东经销商"}) {
                UnitCustomerDetailActivity d = open(tree, name);
                Intent asked = shadowOf(tree).getNextStartedActivityForResult().intent;
                waitFor("the detail", () -> text(d, R.id.tv_name_customer_unit_detail).length() > 0);
                // Clears the toasts so the second pass cannot match the first pass's 删除成功.
                ShadowToast.reset();
                click(d, R.id.btn_delete_customer_unit_detail);
                hub.resume();
                answer(tree, asked, d);
                waitFor("删除成功", () -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
            }
            waitFor("the emptied tree", () -> row(tree.listView, "华东经销商") < 0);
        } finally {
            server.stop();
            server = shared;
        }
    }

    @Test
    public void contactsTabSearchDetailDial() {
        OaContactActivity c = contacts();
        ListView list = c.findViewById(R.id.slowlv_contact);
        type(c, R.id.et_search, "138");
        // A filter matching no contact leaves just the header: 1 row. The full number matches the
        // seeded contact: header plus 1 = 2.
        assertEquals(1, list.getAdapter().getCount());
        type(c, R.id.et_search, "13900000001");
        assertEquals(2, list.getAdapter().getCount());
        ContactDetailActivity d = open(c, list, 1, ContactDetailActivity.class);
        waitFor("the contact", () -> text(d, R.id.tv_company_contact_detail).equals("华东经销商"));
        click(d, R.id.tv_phone1_contact_detail);
        // Tapping the phone field starts an activity whose data is a tel: URI for that number.
        assertEquals("tel:13900000001", shadowOf(d).getNextStartedActivity().getData().toString());
    }

    @Test
    public void newContactLetterBarDelete() {
        OaContactActivity c = contacts();
        ListView list = c.findViewById(R.id.slowlv_contact);
        click(c, R.id.btn_refresh);
        WriteNewActivity w = follow(c, WriteNewActivity.class);
        type(w, R.id.etBlog, "展会认识");
        click(w, R.id.btn_postweixun);
        // The composer checks the name first, then the phone, each with its own toast.
        assertEquals("请输入联系人名称", ShadowToast.getTextOfLatestToast());
        type(w, R.id.et_name_newcontact, "安经理");
        click(w, R.id.btn_postweixun);
        assertEquals("请输入电话号码1", ShadowToast.getTextOfLatestToast());
        type(w, R.id.et_phone1_newcontact, "13600000000");
        // The company field opens the unit-customer tree as a picker; confirming with nothing
        // checked only shows 请选择公司.
        click(w, R.id.et_company_newcontact);
        UnitCustomerActivity pick = follow(w, UnitCustomerActivity.class);
        shows(pick.listView, "华东经销商");
        click(pick, R.id.btn_refresh);
        assertEquals("请选择公司", ShadowToast.getTextOfLatestToast());
        press(pick.listView, "华东经销商", R.id.chbSelect);
        click(pick, R.id.btn_refresh);
        // Hands the picker's result back to the composer against the picker's own intent.
        answer(w, pick.getIntent(), pick);
        assertTrue(text(w, R.id.et_company_newcontact).startsWith("华东经销商")); // unitCustomerEdit may have renamed it
        click(w, R.id.btn_postweixun);
        rows(list, 3); // the list reloads itself once the post is through
        letter(c.findViewById(R.id.letterlv_contact), 26); // Z: 周经理, after 安经理
        // Row 0 is the header, the new contact sorts to row 1, so the seeded contact under Z is
        // row 2.
        assertEquals(2, list.getSelectedItemPosition());
        ContactDetailActivity d = open(c, list, 1, ContactDetailActivity.class);
        waitFor("the contact", () -> text(d, R.id.tv_name_contact_detail).equals("安经理"));
        click(d, R.id.btn_delete_contact_detail);
        waitFor("deleted", () -> d.isFinishing());
        // The detail finishes after the delete; answering the list with its intent makes the list
        // reload down to header plus one contact.
        answer(c, d.getIntent(), d);
        rows(list, 2);
    }

    @Test
    public void contactLinksFan() {
        OaContactActivity c = contacts();
        ContactDetailActivity d = open(c, c.findViewById(R.id.slowlv_contact), 1, ContactDetailActivity.class);
        waitFor("the contact", () -> text(d, R.id.tv_nickname_contact_detail).equals("(老周)"));
        click(d, R.id.btn_fans_contact_detail);
        FansListActivity none = follow(d, FansListActivity.class);
        click(none, R.id.btn_refresh); // no fan chosen
        // Confirming with no fan checked still returns to the detail, which reports the failure.
        answer(d, none.getIntent(), none);
        waitFor("refused", () -> "关联失败".equals(ShadowToast.getTextOfLatestToast()));
        click(d, R.id.btn_fans_contact_detail);
        FansListActivity f = follow(d, FansListActivity.class);
        ListView fans = f.findViewById(R.id.lv_fans_list);
        rows(fans, 3); // 老周 (laozhou), 小吴 (xiaowu)
        letter(f.findViewById(R.id.MyLetterListView), 24); // X
        // Under X, the second fan is at row 2 after the header and the first fan.
        assertEquals(2, fans.getSelectedItemPosition());
        ((CompoundButton) fans.getAdapter().getView(2, null, fans).findViewById(R.id.s_peopleSelect)).setChecked(true);
        click(f, R.id.btn_refresh);
        answer(d, f.getIntent(), f);
        waitFor("linked", () -> text(d, R.id.tv_nickname_contact_detail).equals("(小吴)"));
        assertEquals("关联成功", ShadowToast.getTextOfLatestToast());
        click(d, R.id.btn_fans_contact_detail);
        ListView after = follow(d, FansListActivity.class).findViewById(R.id.lv_fans_list);
        // A one-element array lets the anonymous observer set a flag that the wait's lambda reads.
        // It is registered before startRefresh, so the reload's change notice cannot come first.
        boolean[] reloaded = {false};
        after.getAdapter().registerDataSetObserver(new android.database.DataSetObserver() {
            @Override public void onChanged() { reloaded[0] = true; }
        });
        ((com.lorrazo.ewb.component.PullToRefreshListView) after).startRefresh(); // past the cached list
        waitFor("the reload", () -> reloaded[0]);
        assertTrue(AppTestCase.rows(after).contains("老周")); // the fan the contact gave up is still listed
    }

    @Test
    public void hubTalksTab() {
        OaUnitCustomerIndexActivity h = hub();
        click(h, R.id.btn_groups);
        RelateQcentActivity talks = current(h);
        waitFor("the talks about customers", () -> rows(talks.findViewById(R.id.list_tjweixun)).contains("本周拜访了华东经销商"));
        // On the talks tab the hub hides its create button.
        assertEquals(View.GONE, h.findViewById(R.id.btn_create).getVisibility());
    }

    /** Picks the row of the list that the composer's field opens (AddCustomerInfoActivity) and confirms. */
    private static void choose(WriteNewActivity w, int field, int row) {
        click(w, field);
        AddCustomerInfoActivity a = follow(w, AddCustomerInfoActivity.class);
        ListView list = a.findViewById(R.id.listview);
        // Clicks the row's inner container, where the selection is taken, then confirms with
        // btn_queding and returns the result to the composer.
        list.getAdapter().getView(row, null, list).findViewById(R.id.ll_container_customer_info_item).performClick();
        click(a, R.id.btn_queding);
        answer(w, a.getIntent(), a);
    }

    @Test
    public void newCustomer() {
        OaUnitCustomerIndexActivity h = hub();
        UnitCustomerActivity tree = current(h);
        shows(tree.listView, "华东经销商");
        click(h, R.id.btn_create);
        WriteNewActivity w = follow(h, WriteNewActivity.class);
        // The composer checks its fields in order: name, status, representatives, content; each
        // post below stops at the first one missing.
        click(w, R.id.btn_postweixun);
        assertEquals("请输入客户名称", ShadowToast.getTextOfLatestToast());
        type(w, R.id.renwu_title_edittext, "华南代理");
        click(w, R.id.btn_postweixun);
        assertEquals("请选择客户状态", ShadowToast.getTextOfLatestToast());
        // The status list comes from people_tv and takes row 2; the second field's list takes row
        // 1; the ids are used as they stand.
        choose(w, R.id.people_tv, 2);
        choose(w, R.id.layout_begin_date, 1);
        click(w, R.id.btn_postweixun);
        assertEquals("请选择客户代表", ShadowToast.getTextOfLatestToast());
        click(w, R.id.layout_end_date);
        // peek leaves the started intent in place for follow, while keeping it so answer can match
        // the request.
        Intent asked = shadowOf(w).peekNextStartedActivity();
        ColleaguesActivity pick = follow(w, ColleaguesActivity.class);
        shows(pick.listView, "王五");
        tap(pick.listView, row(pick.listView, "李四"));
        tap(pick.listView, row(pick.listView, "王五"));
        click(pick, R.id.btn_queding);
        answer(w, asked, pick);
        // Each picked colleague is followed by ';', in the order they were tapped.
        assertEquals("李四;王五;", text(w, R.id.end_date_tv));
        click(w, R.id.btn_postweixun);
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        type(w, R.id.etBlog, "新开发的代理");
        click(w, R.id.btn_postweixun);
        waitFor("the tree reloaded", () -> row(tree.listView, "华南代理") >= 0);
    }

    @Test
    public void individualCustomerDialEdit() {
        CustomersIndividualActivity l = individuals();
        ListView list = l.findViewById(R.id.lv_customer_individual);
        int count = list.getAdapter().getCount();
        CustomerIndividualDetailActivity d = open(l, list, 1, CustomerIndividualDetailActivity.class); // 吴女士 sorts first
        waitFor("the customer", () -> text(d, R.id.tv_phone1_customer_detail).equals("13900000002"));
        click(d, R.id.tv_phone1_customer_detail);
        assertEquals("tel:13900000002", shadowOf(d).getNextStartedActivity().getData().toString());
        click(d, R.id.btn_refresh);
        NewCustomerIndividualActivity e = follow(d, NewCustomerIndividualActivity.class);
        assertEquals("吴女士", text(e, R.id.et_name));
        // An empty name is refused with 信息不完整 before anything is sent.
        type(e, R.id.et_name, "");
        click(e, R.id.btn_refresh);
        assertEquals("信息不完整", ShadowToast.getTextOfLatestToast());
        type(e, R.id.et_name, "吴女士");
        type(e, R.id.et_post, "店长");
        type(e, R.id.et_company, "吴记茶行");
        type(e, R.id.et_phone2, "13900000009");
        click(e, R.id.btn_refresh);
        waitFor("saved", () -> e.isFinishing());
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        refresh(list); // the same customer, edited: no second one
        assertEquals(count, list.getAdapter().getCount());
        CustomerIndividualDetailActivity again = open(l, list, 1, CustomerIndividualDetailActivity.class);
        waitFor("the new duty", () -> text(again, R.id.tv_duty_customer_detail).equals("店长"));
        click(again, R.id.btn_refresh);
        NewCustomerIndividualActivity e2 = follow(again, NewCustomerIndividualActivity.class);
        assertEquals("吴记茶行|13900000009", text(e2, R.id.et_company) + "|" + text(e2, R.id.et_phone2));
    }

    @Test
    public void newIndividualCustomer() {
        CustomersIndividualActivity l = individuals();
        ListView list = l.findViewById(R.id.lv_customer_individual);
        int before = list.getAdapter().getCount();
        click(l, R.id.btn_refresh);
        WriteNewActivity w = follow(l, WriteNewActivity.class);
        type(w, R.id.et_name_newcontact, "郑先生");
        type(w, R.id.et_phone1_newcontact, "13700000000");
        type(w, R.id.et_company_newcontact, "郑氏商行");
        click(w, R.id.tv_gender_newcontact);
        // Picks the first gender in the dialog's list.
        org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
        click(w, R.id.btn_postweixun);
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast()); // the note is required
        type(w, R.id.etBlog, "老客户介绍");
        click(w, R.id.btn_postweixun);
        // Waits until every draft has sentFlag 3. allMatch is true on an empty list, so an empty
        // draft list also ends the wait, but a null one does not.
        waitFor("sent", () -> TalkDraftManager.getDrafts() != null && TalkDraftManager.getDrafts().stream().allMatch(t -> ((Talk) t).getSentFlag() == 3));
        refresh(list);
        assertEquals(before + 1, list.getAdapter().getCount());
        // The filter takes the new customer's phone prefix, which keeps it and drops the seeded
        // customer.
        type(l, R.id.et_search, "1370");
        assertTrue(rows(list).contains("郑先生") && !rows(list).contains("吴女士"));
        // Row 1 is the first customer after the header, which the filter leaves as the new one.
        CustomerIndividualDetailActivity d = open(l, list, 1, CustomerIndividualDetailActivity.class);
        waitFor("the customer", () -> text(d, R.id.tv_name_customer_detail).equals("郑先生"));
        click(d, R.id.btn_refresh);
        assertEquals("郑氏商行", text(follow(d, NewCustomerIndividualActivity.class), R.id.et_company));
    }
}
