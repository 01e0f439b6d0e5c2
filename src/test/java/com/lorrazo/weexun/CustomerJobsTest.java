package com.lorrazo.weexun;

import static com.lorrazo.weexun.OrgJobsTest.row;
import static com.lorrazo.weexun.OrgJobsTest.tap;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;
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

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Opens a customer of the tree as a tap does, the hub paused behind the detail as the system pauses it. */
    private UnitCustomerDetailActivity open(UnitCustomerActivity tree, String name) {
        tap(tree.listView, row(tree.listView, name));
        hub.pause();
        return follow(tree, UnitCustomerDetailActivity.class);
    }

    @Test
    public void unitCustomerDetail() {
        UnitCustomerActivity tree = (UnitCustomerActivity) hub().getLocalActivityManager().getCurrentActivity();
        waitFor("customers", () -> tree.listView.getAdapter() != null && row(tree.listView, "华东经销商") >= 0);
        UnitCustomerDetailActivity d = open(tree, "华东经销商");
        waitFor("representatives", () -> text(d, R.id.tv_representativ_customer_unit_detail).length() > 0);
        assertEquals("李四", text(d, R.id.tv_representativ_customer_unit_detail));
        assertEquals("合作伙伴", text(d, R.id.tv_relationship_customer_unit_detail));
        assertEquals("联系人(1)", text(d, R.id.btn_contact_customer_unit_detail));
        click(d, R.id.btn_contact_customer_unit_detail);
        OaContactActivity contacts = follow(d, OaContactActivity.class);
        ListView list = contacts.findViewById(R.id.slowlv_contact);
        waitFor("its contacts", () -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
    }

    @Test
    public void unitCustomerDelete() {
        UnitCustomerActivity tree = (UnitCustomerActivity) hub().getLocalActivityManager().getCurrentActivity();
        ListView list = tree.listView;
        waitFor("customers", () -> list.getAdapter() != null && row(list, "华东经销商") >= 0);
        list.getAdapter().getView(row(list, "华东经销商"), null, list).findViewById(R.id.ivExEc).performClick();
        waitFor("the branch", () -> row(list, "上海分销点") >= 0);
        for (String name : new String[] {"华东经销商", "上海分销点"}) {
            UnitCustomerDetailActivity d = open(tree, name);
            Intent asked = shadowOf(tree).getNextStartedActivityForResult().intent;
            waitFor("the detail", () -> text(d, R.id.tv_name_customer_unit_detail).length() > 0);
            click(d, R.id.btn_delete_customer_unit_detail);
            hub.resume();
            shadowOf(tree).receiveResult(asked, shadowOf(d).getResultCode(), shadowOf(d).getResultIntent());
            String expected = name.equals("上海分销点") ? "删除成功" : "删除失败"; // a customer with branches stays
            waitFor(expected, () -> expected.equals(ShadowToast.getTextOfLatestToast()));
        }
        waitFor("the tree reloaded", () -> row(list, "上海分销点") < 0);
    }

    @Test
    public void contactsTabDetailDelete() {
        OaUnitCustomerIndexActivity h = hub();
        click(h, R.id.btn_colleague);
        OaContactActivity c = (OaContactActivity) h.getLocalActivityManager().getCurrentActivity();
        ListView list = c.findViewById(R.id.slowlv_contact);
        waitFor("contacts", () -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        list.getAdapter().getView(1, null, list).findViewById(R.id.ll_msg_customer_individual).performClick();
        Intent asked = shadowOf(c).peekNextStartedActivity();
        ContactDetailActivity d = follow(c, ContactDetailActivity.class);
        waitFor("the contact", () -> text(d, R.id.tv_name_contact_detail).length() > 0);
        assertEquals("华东经销商", text(d, R.id.tv_company_contact_detail));
        click(d, R.id.tv_phone1_contact_detail);
        assertEquals("tel:13900000001", shadowOf(d).getNextStartedActivity().getData().toString());
        click(d, R.id.btn_delete_contact_detail);
        waitFor("deleted", () -> d.isFinishing());
        shadowOf(c).receiveResult(asked, shadowOf(d).getResultCode(), null);
        waitFor("the list reloaded", () -> list.getAdapter().getCount() == 1);
    }

    @Test
    public void individualCustomerEdit() {
        login("zhangsan", "123456");
        CustomersIndividualActivity l = show(Robolectric.buildActivity(CustomersIndividualActivity.class, new Intent(app(), CustomersIndividualActivity.class)));
        ListView list = l.findViewById(R.id.lv_customer_individual);
        waitFor("customers", () -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        type(l, R.id.et_search, "139");
        list.getAdapter().getView(1, null, list).findViewById(R.id.ll_msg_customer_individual).performClick();
        CustomerIndividualDetailActivity d = follow(l, CustomerIndividualDetailActivity.class);
        waitFor("the customer", () -> text(d, R.id.tv_name_customer_detail).length() > 0);
        assertEquals("13900000002", text(d, R.id.tv_phone1_customer_detail));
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
    public void newContactPicksCompany() {
        OaUnitCustomerIndexActivity h = hub();
        click(h, R.id.btn_colleague);
        OaContactActivity c = (OaContactActivity) h.getLocalActivityManager().getCurrentActivity();
        click(c, R.id.btn_refresh);
        com.lorrazo.weexun.ui.WriteNewActivity w = follow(c, com.lorrazo.weexun.ui.WriteNewActivity.class);
        click(w, R.id.et_company_newcontact);
        Intent asked = shadowOf(w).peekNextStartedActivity();
        UnitCustomerActivity pick = follow(w, UnitCustomerActivity.class);
        waitFor("customers", () -> pick.listView.getAdapter() != null && row(pick.listView, "华东经销商") >= 0);
        click(pick, R.id.btn_refresh);
        assertEquals("请选择公司", ShadowToast.getTextOfLatestToast());
        ListView list = pick.listView;
        list.getAdapter().getView(row(list, "华东经销商"), null, list).findViewById(R.id.chbSelect).performClick();
        click(pick, R.id.btn_refresh);
        shadowOf(w).receiveResult(asked, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        assertEquals("华东经销商", text(w, R.id.et_company_newcontact));
    }
}
