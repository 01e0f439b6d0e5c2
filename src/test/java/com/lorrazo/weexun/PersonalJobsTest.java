package com.lorrazo.weexun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;
import com.lorrazo.weexun.ui.MainActivity;
import com.lorrazo.weexun.ui.PersonalCenterActivity;
import com.lorrazo.weexun.ui.PersonalCenterMainActivity;
import com.lorrazo.weexun.ui.PersonalInfoUpdateActivity;
import com.lorrazo.weexun.ui.WriteNewActivity;
import com.lorrazo.weexun.datatype.Talk;
import android.widget.ListView;
import com.lorrazo.weexun.ui.PersonalCenterIndexActivity;
import com.lorrazo.weexun.ui.oa.KaoPingActivity;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Reflector;

@Config(shadows = PersonalJobsTest.RealParent.class)
public class PersonalJobsTest extends AppTestCase {

    /** A tab's activity (the app's screens are activity groups) sees its host, as on a device. */
    @Implements(android.app.ActivityGroup.class)
    public static class RealParent extends HostShadows.RealActivityGroup {
        @RealObject
        private android.app.Activity real;

        @Implementation
        @Override
        protected android.app.Activity getParent() {
            return Reflector.reflector(Parent.class, real).getParent();
        }
    }

    @ForType(android.app.Activity.class)
    interface Parent {
        @Direct
        android.app.Activity getParent();
    }

    static PersonalCenterMainActivity meTab(String user) {
        MainActivity main = login(user, "123456");
        click(main, R.id.rd_me);
        return (PersonalCenterMainActivity) main.getLocalActivityManager().getCurrentActivity();
    }

    @Test
    public void meTabShowsOwnProfile() {
        PersonalCenterMainActivity me = meTab("zhangsan");
        PersonalCenterActivity profile = (PersonalCenterActivity) me.getLocalActivityManager().getCurrentActivity();
        waitFor("the mood", () -> profile.findViewById(R.id.signature_tv) != null
                && "今天也要加油".equals(((TextView) profile.findViewById(R.id.signature_tv)).getText().toString()));
    }

    static String text(android.app.Activity activity, int id) {
        TextView view = (TextView) activity.findViewById(id);
        return view == null ? null : view.getText().toString();
    }

    @Test
    public void editMoodSavesAndShowsIt() {
        PersonalCenterMainActivity me = meTab("lisi");
        PersonalCenterActivity profile = (PersonalCenterActivity) me.getLocalActivityManager().getCurrentActivity();
        waitFor("the profile", () -> "男".equals(text(profile, R.id.sex_tv)));
        click(profile, R.id.signature_iv);
        PersonalInfoUpdateActivity edit = follow(profile, PersonalInfoUpdateActivity.class);
        type(edit, R.id.info_edittext, "出差中");
        click(edit, R.id.btn_update);
        waitFor("the editor to close", edit::isFinishing);
        waitFor("the new mood", () -> "出差中".equals(text(profile, R.id.signature_tv)));
    }

    /** Opens the title's drop-down and picks a row of it. */
    static android.app.Activity pick(PersonalCenterMainActivity me, int rowId) {
        click(me, R.id.spinner_ly);
        org.robolectric.Shadows.shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(rowId).performClick();
        runHost();
        return me.getLocalActivityManager().getCurrentActivity();
    }

    @Test
    public void postsAndIntroTabsListThePersonsPosts() {
        PersonalCenterMainActivity me = meTab("zhaoliu");
        android.app.Activity posts = pick(me, R.id.spinner_myqcent_ly);
        waitFor("my posts", () -> MsgJobsTest.rowAt(MsgJobsTest.list(posts, R.id.myqclistview), 1) instanceof Talk);
        android.app.Activity intro = pick(me, R.id.spinner_myintro_ly);
        waitFor("my intro", () -> MsgJobsTest.rowAt(MsgJobsTest.list(intro, R.id.searchlistview), 1) instanceof Talk);
    }

    /** lisi opens 张三's page from the organisation's department tree. */
    static PersonalCenterIndexActivity zhangsansPage() {
        MainActivity main = login("lisi", "123456");
        click(main, R.id.rd_org);
        android.app.ActivityGroup org = (android.app.ActivityGroup) main.getLocalActivityManager().getCurrentActivity();
        click(org, R.id.btn_department);
        android.app.Activity dep = org.getLocalActivityManager().getCurrentActivity();
        ListView list = (ListView) dep.findViewById(R.id.departview_list);
        waitFor("departments", () -> list.getAdapter() != null && OrgJobsTest.row(list, "研发部") > 0);
        OrgJobsTest.tap(list, OrgJobsTest.row(list, "研发部"));
        waitFor("members", () -> list.getAdapter() != null && OrgJobsTest.row(list, "张三") > 0);
        OrgJobsTest.tap(list, OrgJobsTest.row(list, "张三"));
        KaoPingActivity person = follow(dep, KaoPingActivity.class);
        click(person, R.id.tv_info);
        return (PersonalCenterIndexActivity) person.getLocalActivityManager().getCurrentActivity();
    }

    static android.view.View profileRow(PersonalCenterIndexActivity page) {
        ListView info = (ListView) page.findViewById(R.id.my_info_listview);
        return info.getAdapter().getView(1, null, info);
    }

    @Test
    public void personPageFromTheOrganisationShowsTheirProfile() {
        PersonalCenterIndexActivity page = zhangsansPage();
        waitFor("the mood", () -> "今天也要加油".equals(((TextView) profileRow(page).findViewById(R.id.signature_tv)).getText().toString()));
    }

    @Test
    public void personPagePublishesATaskAndSharesAPostToThem() {
        PersonalCenterIndexActivity page = zhangsansPage();
        waitFor("the profile", () -> "张三".equals(((TextView) profileRow(page).findViewById(R.id.person_name)).getText().toString()));
        profileRow(page).findViewById(R.id.btn_write_job).performClick();
        assertEquals(5, follow(page, WriteNewActivity.class).getIntent().getIntExtra("write_param", 0));
        profileRow(page).findViewById(R.id.btn_write_qcent).performClick();
        assertEquals("1:0", follow(page, WriteNewActivity.class).getIntent().getStringExtra("publishRules"));
    }

    @Test
    public void badEmailIsRefused() {
        PersonalCenterMainActivity me = meTab("wangwu");
        PersonalCenterActivity profile = (PersonalCenterActivity) me.getLocalActivityManager().getCurrentActivity();
        waitFor("the profile", () -> "女".equals(text(profile, R.id.sex_tv)));
        click(profile, R.id.email_ly);
        PersonalInfoUpdateActivity edit = follow(profile, PersonalInfoUpdateActivity.class);
        type(edit, R.id.info_edittext, "wangwu.example");
        click(edit, R.id.btn_update);
        assertEquals("邮箱格式不对", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertTrue(!edit.isFinishing());
    }

    @Test
    public void setSexSavesAndShowsIt() {
        PersonalCenterMainActivity me = meTab("lisi");
        PersonalCenterActivity profile = (PersonalCenterActivity) me.getLocalActivityManager().getCurrentActivity();
        waitFor("the profile", () -> "男".equals(text(profile, R.id.sex_tv)));
        click(profile, R.id.sex_ly);
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.select_photo_btn).performClick();
        waitFor("the new sex", () -> "女".equals(text(profile, R.id.sex_tv)));
    }

    @Test
    public void callsTheNumberAndSharesTheProfile() {
        PersonalCenterMainActivity me = meTab("zhangsan");
        PersonalCenterActivity profile = (PersonalCenterActivity) me.getLocalActivityManager().getCurrentActivity();
        waitFor("the phone", () -> "13800000001".equals(text(profile, R.id.phone_num_tv)));
        click(profile, R.id.phone_num_iv);
        android.content.Intent call = org.robolectric.Shadows.shadowOf(app()).getNextStartedActivity();
        assertEquals("tel:13800000001", call.getDataString());
        click(profile, R.id.share_btn);
        android.content.Intent share = org.robolectric.Shadows.shadowOf(app()).getNextStartedActivity();
        String text = ((android.content.Intent) share.getParcelableExtra(android.content.Intent.EXTRA_INTENT))
                .getStringExtra(android.content.Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("张三") && text.contains("13800000001"));
    }

    @Test
    public void newPortraitFromTheGalleryIsCroppedAndUploaded() {
        PersonalCenterMainActivity me = meTab("zhaoliu");
        PersonalCenterActivity profile = (PersonalCenterActivity) me.getLocalActivityManager().getCurrentActivity();
        waitFor("the profile", () -> "女".equals(text(profile, R.id.sex_tv)));
        click(profile, R.id.person_image);
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.select_photo_btn).performClick();
        org.robolectric.shadows.ShadowActivity host = org.robolectric.Shadows.shadowOf(me);
        android.content.Intent pick = host.getNextStartedActivity();
        host.receiveResult(pick, android.app.Activity.RESULT_OK, new android.content.Intent().setData(android.net.Uri.parse("content://media/1")));
        android.content.Intent crop = host.getNextStartedActivity();
        android.graphics.Bitmap photo = android.graphics.Bitmap.createBitmap(180, 180, android.graphics.Bitmap.Config.ARGB_8888);
        host.receiveResult(crop, android.app.Activity.RESULT_OK, new android.content.Intent().putExtra("data", photo));
        waitFor("the uploaded portrait", () -> me.userInfoMap.get("portrait").toString().endsWith(".jpg"));
    }
}
