package com.lorrazo.weexun;

import static com.lorrazo.weexun.OrgJobsTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import com.lorrazo.weexun.ui.ColleaguesActivity;
import com.lorrazo.weexun.ui.WriteNewActivity;
import com.lorrazo.weexun.ui.oa.*;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class CustomerJobsTest extends AppTestCase {
    private ActivityController<OaUnitCustomerIndexActivity> hub;

    /** The customers hub, opened with the intent that UseActivity builds for its item 26. */
    private OaUnitCustomerIndexActivity hub() {
        login("zhangsan", "123456");
        hub = Robolectric.buildActivity(OaUnitCustomerIndexActivity.class, new Intent(app(), OaUnitCustomerIndexActivity.class));
        return show(hub);
    }

    /** Opens a customer of the tree as a tap does, the hub paused behind the detail as the system pauses it. */
    private UnitCustomerDetailActivity open(UnitCustomerActivity tree, String name) {
        tap(tree.listView, row(tree.listView, name));
        hub.pause();
        return follow(tree, UnitCustomerDetailActivity.class);
    }

    private static void rows(ListView list, int count) {
        waitFor(count + " rows", () -> list.getAdapter() != null && list.getAdapter().getCount() == count);
    }

    @Test
    public void unitCustomerDetail() {
        UnitCustomerActivity tree = current(hub());
        shows(tree.listView, "华东经销商");
        press(tree.listView, "华东经销商", R.id.item3_ibn); // the row's related talks
        waitFor("its related talks", () -> shadowOf(tree).peekNextStartedActivity() != null);
        assertEquals(1, follow(tree, RelateQcentActivity.class).getIntent().getIntExtra("mbId", 0));
        UnitCustomerDetailActivity d = open(tree, "华东经销商");
        waitFor("representatives", () -> text(d, R.id.tv_representativ_customer_unit_detail).equals("李四"));
        assertEquals("合作伙伴", text(d, R.id.tv_relationship_customer_unit_detail));
        String count = text(d, R.id.btn_contact_customer_unit_detail); // "联系人(n)"; another test of this class may delete one
        int n = Integer.parseInt(count.substring(count.indexOf('(') + 1, count.indexOf(')')));
        click(d, R.id.btn_contact_customer_unit_detail);
        rows(follow(d, OaContactActivity.class).findViewById(R.id.slowlv_contact), n + 1);
    }

    @Test
    public void unitCustomerDelete() {
        UnitCustomerActivity tree = current(hub());
        shows(tree.listView, "华东经销商");
        press(tree.listView, "华东经销商", R.id.ivExEc);
        shows(tree.listView, "上海分销点");
        for (String name : new String[] {"华东经销商", "上海分销点"}) {
            UnitCustomerDetailActivity d = open(tree, name);
            Intent asked = shadowOf(tree).getNextStartedActivityForResult().intent;
            waitFor("the detail", () -> text(d, R.id.tv_name_customer_unit_detail).length() > 0);
            click(d, R.id.btn_delete_customer_unit_detail);
            hub.resume();
            answer(tree, asked, d);
            String expected = name.equals("上海分销点") ? "删除成功" : "删除失败"; // a customer with branches stays
            waitFor(expected, () -> expected.equals(ShadowToast.getTextOfLatestToast()));
        }
        waitFor("the tree reloaded", () -> row(tree.listView, "上海分销点") < 0);
    }

    @Test
    public void contactsTabDetailDelete() {
        OaUnitCustomerIndexActivity h = hub();
        click(h, R.id.btn_colleague);
        OaContactActivity c = current(h);
        ListView list = c.findViewById(R.id.slowlv_contact);
        rows(list, 2);
        type(c, R.id.et_search, "138");
        assertEquals(1, list.getAdapter().getCount());
        type(c, R.id.et_search, "13900000001");
        assertEquals(2, list.getAdapter().getCount());
        list.getAdapter().getView(1, null, list).findViewById(R.id.ll_msg_customer_individual).performClick();
        Intent asked = shadowOf(c).peekNextStartedActivity();
        ContactDetailActivity d = follow(c, ContactDetailActivity.class);
        waitFor("the contact", () -> text(d, R.id.tv_company_contact_detail).equals("华东经销商"));
        click(d, R.id.tv_phone1_contact_detail);
        assertEquals("tel:13900000001", shadowOf(d).getNextStartedActivity().getData().toString());
        click(d, R.id.btn_delete_contact_detail);
        waitFor("deleted", () -> d.isFinishing());
        answer(c, asked, d);
        rows(list, 1);
    }

    @Test
    public void newContactPicksCompany() {
        OaUnitCustomerIndexActivity h = hub();
        click(h, R.id.btn_colleague);
        OaContactActivity c = current(h);
        click(c, R.id.btn_refresh);
        WriteNewActivity w = follow(c, WriteNewActivity.class);
        click(w, R.id.et_company_newcontact);
        Intent asked = shadowOf(w).peekNextStartedActivity();
        UnitCustomerActivity pick = follow(w, UnitCustomerActivity.class);
        shows(pick.listView, "华东经销商");
        click(pick, R.id.btn_refresh);
        assertEquals("请选择公司", ShadowToast.getTextOfLatestToast());
        press(pick.listView, "华东经销商", R.id.chbSelect);
        click(pick, R.id.btn_refresh);
        answer(w, asked, pick);
        assertEquals("华东经销商", text(w, R.id.et_company_newcontact));
    }

    @Test
    public void newCustomerRepresentatives() {
        OaUnitCustomerIndexActivity h = hub();
        click(h, R.id.btn_create);
        WriteNewActivity w = follow(h, WriteNewActivity.class);
        click(w, R.id.layout_end_date);
        Intent asked = shadowOf(w).peekNextStartedActivity();
        ColleaguesActivity pick = follow(w, ColleaguesActivity.class);
        shows(pick.listView, "王五");
        tap(pick.listView, row(pick.listView, "李四"));
        tap(pick.listView, row(pick.listView, "王五"));
        click(pick, R.id.btn_queding);
        answer(w, asked, pick);
        assertEquals("李四;王五;", text(w, R.id.end_date_tv));
    }

    @Test
    public void individualCustomerEdit() {
        login("zhangsan", "123456"); // UseActivity's item 27 opens the list with a plain intent
        CustomersIndividualActivity l = show(Robolectric.buildActivity(CustomersIndividualActivity.class, new Intent(app(), CustomersIndividualActivity.class)));
        ListView list = l.findViewById(R.id.lv_customer_individual);
        rows(list, 2);
        type(l, R.id.et_search, "139");
        list.getAdapter().getView(1, null, list).findViewById(R.id.ll_msg_customer_individual).performClick();
        CustomerIndividualDetailActivity d = follow(l, CustomerIndividualDetailActivity.class);
        waitFor("the customer", () -> text(d, R.id.tv_phone1_customer_detail).equals("13900000002"));
        click(d, R.id.btn_refresh);
        NewCustomerIndividualActivity e = follow(d, NewCustomerIndividualActivity.class);
        assertEquals("吴女士", text(e, R.id.et_name));
        type(e, R.id.et_name, "");
        click(e, R.id.btn_refresh);
        assertEquals("信息不完整", ShadowToast.getTextOfLatestToast());
        type(e, R.id.et_name, "吴女士");
        type(e, R.id.et_post, "店长");
        click(e, R.id.btn_refresh);
        waitFor("saved", () -> e.isFinishing());
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void newIndividualCustomer() {
        login("zhangsan", "123456");
        CustomersIndividualActivity l = show(Robolectric.buildActivity(CustomersIndividualActivity.class, new Intent(app(), CustomersIndividualActivity.class)));
        ListView list = l.findViewById(R.id.lv_customer_individual);
        waitFor("the list", () -> list.getAdapter() != null);
        int before = list.getAdapter().getCount();
        click(l, R.id.btn_refresh);
        WriteNewActivity w = follow(l, WriteNewActivity.class);
        type(w, R.id.et_name_newcontact, "郑先生");
        type(w, R.id.et_phone1_newcontact, "13700000000");
        click(w, R.id.tv_gender_newcontact);
        org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
        click(w, R.id.btn_postweixun);
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast()); // the note is required
        type(w, R.id.etBlog, "老客户介绍");
        click(w, R.id.btn_postweixun);
        waitFor("posted", () -> w.isFinishing());
        ((com.lorrazo.ewb.component.SlowListView) list).startRefresh();
        rows(list, before + 1);
    }
}
