package com.lorrazo.weexun;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import com.lorrazo.weexun.ui.oa.*;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class CustomerJobsTest extends AppTestCase {
    private OaUnitCustomerIndexActivity hub() {
        login("zhangsan", "123456");
        return show(Robolectric.buildActivity(OaUnitCustomerIndexActivity.class, new Intent(app(), OaUnitCustomerIndexActivity.class)));
    }

    @Test
    public void unitCustomerDetail() {
        OaUnitCustomerIndexActivity hub = hub();
        UnitCustomerActivity tree = (UnitCustomerActivity) hub.getLocalActivityManager().getCurrentActivity();
        ListView list = tree.listView;
        waitFor("customers", () -> list.getAdapter() != null && OrgJobsTest.row(list, "华东经销商") >= 0);
        for (int i = 0; i < list.getAdapter().getCount(); i++) System.out.println("ROW " + list.getAdapter().getItem(i));
        OrgJobsTest.tap(list, OrgJobsTest.row(list, "华东经销商"));
        UnitCustomerDetailActivity d = follow(tree, UnitCustomerDetailActivity.class);
        waitFor("detail", () -> ((android.widget.TextView) d.findViewById(R.id.tv_representativ_customer_unit_detail)).length() > 0);
        for (int id : new int[] {R.id.tv_name_customer_unit_detail, R.id.tv_type_customer_unit_detail, R.id.tv_relationship_customer_unit_detail, R.id.tv_representativ_customer_unit_detail, R.id.btn_contact_customer_unit_detail, R.id.btn_qingxun_customer_unit_detail, R.id.tv_creater_customer_unit_detail})
            System.out.println("F " + ((android.widget.TextView) d.findViewById(id)).getText());
    }

    @Test
    public void contacts() {
        OaUnitCustomerIndexActivity hub = hub();
        click(hub, R.id.btn_colleague);
        OaContactActivity c = (OaContactActivity) hub.getLocalActivityManager().getCurrentActivity();
        android.widget.ListView list = c.findViewById(R.id.slowlv_contact);
        waitFor("contacts", () -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
        System.out.println("COUNT " + list.getAdapter().getCount());
        android.view.View rowView = list.getAdapter().getView(1, null, list);
        rowView.findViewById(R.id.ll_msg_customer_individual).performClick();
        ContactDetailActivity d = follow(c, ContactDetailActivity.class);
        waitFor("detail", () -> ((android.widget.TextView) d.findViewById(R.id.tv_name_contact_detail)).length() > 0);
        for (int id : new int[] {R.id.tv_name_contact_detail, R.id.tv_phone1_contact_detail, R.id.tv_company_contact_detail, R.id.tv_duty_contact_detail, R.id.tv_creator_contact_detail})
            System.out.println("F " + ((android.widget.TextView) d.findViewById(id)).getText());
    }

    @Test
    public void individualCustomerEdit() {
        login("zhangsan", "123456");
        CustomersIndividualActivity l = show(Robolectric.buildActivity(CustomersIndividualActivity.class, new Intent(app(), CustomersIndividualActivity.class)));
        android.widget.ListView list = l.findViewById(R.id.lv_customer_individual);
        waitFor("customers", () -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
        System.out.println("COUNT " + list.getAdapter().getCount());
        type(l, R.id.et_search, "139");
        System.out.println("COUNT2 " + list.getAdapter().getCount());
        list.getAdapter().getView(1, null, list).findViewById(R.id.ll_msg_customer_individual).performClick();
        CustomerIndividualDetailActivity d = follow(l, CustomerIndividualDetailActivity.class);
        waitFor("detail", () -> ((android.widget.TextView) d.findViewById(R.id.tv_name_customer_detail)).length() > 0);
        for (int id : new int[] {R.id.tv_name_customer_detail, R.id.tv_gender_customer_detail, R.id.tv_phone1_customer_detail, R.id.tv_duty_customer_detail})
            System.out.println("F " + ((android.widget.TextView) d.findViewById(id)).getText());
        click(d, R.id.btn_refresh);
        NewCustomerIndividualActivity e = follow(d, NewCustomerIndividualActivity.class);
        type(e, R.id.et_post, "店长");
        click(e, R.id.btn_refresh);
        waitFor("saved", () -> e.isFinishing());
        System.out.println("TOAST " + ShadowToast.getTextOfLatestToast());
    }
}
