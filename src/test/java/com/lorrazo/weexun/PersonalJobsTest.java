/*
 * Robolectric tests of the personal centre: the own profile under the me tab, editing its fields,
 * and setting a new portrait. They also cover another person's page reached from the department
 * tree, and paging and refreshing of the posts and intro lists. RealParent shadows ActivityGroup
 * so that getParent runs the framework's own Activity.getParent on the real object. meTab, pick,
 * popupRow and zhangsansPage navigate to a screen. post and zhangsanHasSecondPages write to the
 * server; the latter seeds each server instance once, tracked by the static seeded field. Row
 * lookup and paging come from helpers in OrgJobsTest, MsgJobsTest, FansJobsTest and MsgCountsTest.
 */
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

/**
 * The shadow is registered for every test in this class.
 */
@Config(shadows = PersonalJobsTest.RealParent.class)
public class PersonalJobsTest extends AppTestCase {

    /** A tab's activity (the app's screens are activity groups) sees its host, as on a device. */
    @Implements(android.app.ActivityGroup.class)
    public static class RealParent extends HostShadows.RealActivityGroup {
        /**
         * Robolectric injects the ActivityGroup instance being shadowed into this field.
         */
        @RealObject
        private android.app.Activity real;

        @Implementation
        @Override
        protected android.app.Activity getParent() {
            return Reflector.reflector(Parent.class, real).getParent();
        }
    }

    /**
     * Reflector interface over Activity; only getParent is declared, and it is marked to run
     * directly.
     */
    @ForType(android.app.Activity.class)
    interface Parent {
        @Direct
        android.app.Activity getParent();
    }

    /**
     * Every user here logs in with the same password. The me tab's activity is cast straight to
     * PersonalCenterMainActivity.
     */
    static PersonalCenterMainActivity meTab(String user) {
        MainActivity main = login(user, "123456");
        click(main, R.id.rd_me);
        return (PersonalCenterMainActivity) main.getLocalActivityManager().getCurrentActivity();
    }

    @Test
    public void meTabShowsOwnProfile() {
        PersonalCenterMainActivity me = meTab("zhangsan");
        PersonalCenterActivity profile = (PersonalCenterActivity) me.getLocalActivityManager().getCurrentActivity();
        // The null check runs first because the signature view may not exist before the profile
        // layout is in place.
        waitFor("the mood", () -> profile.findViewById(R.id.signature_tv) != null
                && "今天也要加油".equals(((TextView) profile.findViewById(R.id.signature_tv)).getText().toString()));
    }

    /**
     * Returns null instead of throwing when the view is absent, so the equals checks in the waits
     * simply stay false until it exists.
     */
    static String text(android.app.Activity activity, int id) {
        TextView view = (TextView) activity.findViewById(id);
        return view == null ? null : view.getText().toString();
    }

    @Test
    public void editMoodSavesAndShowsIt() {
        PersonalCenterMainActivity me = meTab("lisi");
        PersonalCenterActivity profile = (PersonalCenterActivity) me.getLocalActivityManager().getCurrentActivity();
        // The sex field is waited on as a sign that the profile has loaded before anything is
        // edited.
        waitFor("the profile", () -> "男".equals(text(profile, R.id.sex_tv)));
        click(profile, R.id.signature_iv);
        PersonalInfoUpdateActivity edit = follow(profile, PersonalInfoUpdateActivity.class);
        type(edit, R.id.info_edittext, "出差中");
        click(edit, R.id.btn_update);
        // The editor finishes only once the save has gone through. The profile is then expected to
        // show the new value.
        waitFor("the editor to close", edit::isFinishing);
        waitFor("the new mood", () -> "出差中".equals(text(profile, R.id.signature_tv)));
    }

    /** Opens the title's drop-down and picks a row of it. */
    static android.app.Activity pick(PersonalCenterMainActivity me, int rowId) {
        popupRow(me, rowId);
        return me.getLocalActivityManager().getCurrentActivity();
    }

    static void popupRow(android.app.Activity a, int rowId) {
        click(a, R.id.spinner_ly);
        // This relies on the spinner click having just opened the popup, because it takes the
        // latest popup window the application recorded.
        org.robolectric.Shadows.shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(rowId).performClick();
        runHost();
    }

    @Test
    public void postsAndIntroTabsListThePersonsPosts() {
        PersonalCenterMainActivity me = meTab("zhaoliu");
        android.app.Activity posts = pick(me, R.id.spinner_myqcent_ly);
        // Both tabs list posts. The intro tab reads a different list view id from the same
        // activity type.
        waitFor("my posts", () -> FansJobsTest.anyRowShows(MsgJobsTest.list(posts, R.id.myqclistview), "日常行政事务"));
        android.app.Activity intro = pick(me, R.id.spinner_myintro_ly);
        waitFor("my intro", () -> FansJobsTest.anyRowShows(MsgJobsTest.list(intro, R.id.searchlistview), "日常行政事务"));
    }

    /** lisi opens 张三's page from the organisation's department tree. */
    static PersonalCenterIndexActivity zhangsansPage() {
        MainActivity main = login("lisi", "123456");
        click(main, R.id.rd_org);
        // Same path as OrgJobsTest.departmentTree, but logged in as lisi, so the page opened is
        // someone else's.
        android.app.ActivityGroup org = (android.app.ActivityGroup) main.getLocalActivityManager().getCurrentActivity();
        click(org, R.id.btn_department);
        android.app.Activity dep = org.getLocalActivityManager().getCurrentActivity();
        ListView list = (ListView) dep.findViewById(R.id.departview_list);
        // The row must appear at a position past 0, not just exist.
        waitFor("departments", () -> list.getAdapter() != null && OrgJobsTest.row(list, "研发部") > 0);
        OrgJobsTest.tap(list, OrgJobsTest.row(list, "研发部"));
        waitFor("members", () -> list.getAdapter() != null && OrgJobsTest.row(list, "张三") > 0);
        OrgJobsTest.tap(list, OrgJobsTest.row(list, "张三"));
        KaoPingActivity person = follow(dep, KaoPingActivity.class);
        click(person, R.id.tv_info);
        // The info tab is a child of the person page, reached through its local activity manager.
        return (PersonalCenterIndexActivity) person.getLocalActivityManager().getCurrentActivity();
    }

    /**
     * Builds row 1 of the info list afresh on every call, so each call sees the current data and
     * each click reaches the listeners set on that view.
     */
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
        // The task button starts the composer with write_param 5, the same value responsiblePicker
        // uses for a new task.
        assertEquals(5, follow(page, WriteNewActivity.class).getIntent().getIntExtra("write_param", 0));
        profileRow(page).findViewById(R.id.btn_write_qcent).performClick();
        // The post button presets the composer's publish rules extra to 1:0.
        assertEquals("1:0", follow(page, WriteNewActivity.class).getIntent().getStringExtra("publishRules"));
    }

    @Test
    public void editorRefusesEmptyLongAndBadValues() {
        PersonalCenterMainActivity me = meTab("wangwu");
        PersonalCenterActivity profile = (PersonalCenterActivity) me.getLocalActivityManager().getCurrentActivity();
        waitFor("the profile", () -> "女".equals(text(profile, R.id.sex_tv)));
        click(profile, R.id.email_ly);
        PersonalInfoUpdateActivity edit = follow(profile, PersonalInfoUpdateActivity.class);
        // The value has no @, and the editor rejects it with a format toast.
        type(edit, R.id.info_edittext, "wangwu.example");
        click(edit, R.id.btn_update);
        assertEquals("邮箱格式不对", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // A rejected value keeps the editor open. The profile is then used to open another field's
        // editor.
        assertTrue(!edit.isFinishing());
        click(profile, R.id.name_ly);
        PersonalInfoUpdateActivity name = follow(profile, PersonalInfoUpdateActivity.class);
        // Whitespace only counts as empty input.
        type(name, R.id.info_edittext, "  ");
        click(name, R.id.btn_update);
        assertEquals("输入不能为空", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // Seven characters, one over the 6 allowed for a name.
        type(name, R.id.info_edittext, "王五王五王五王");
        click(name, R.id.btn_update);
        assertEquals("不能超过6个字符", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertTrue(!name.isFinishing());
    }

    @Test
    public void pullToRefreshShowsTheServersProfile() {
        PersonalCenterMainActivity me = meTab("wangwu");
        PersonalCenterActivity profile = (PersonalCenterActivity) me.getLocalActivityManager().getCurrentActivity();
        waitFor("the profile", () -> "女".equals(text(profile, R.id.sex_tv)));
        java.util.Map<String, Object> mood = new java.util.HashMap<>();
        mood.put("mood", "在开会");
        // The mood is changed on the server directly, not in the app, so only a refresh can bring
        // it onto the screen.
        com.lorrazo.weexun.fetch.HttpHelper.postForm(server.baseUrl() + "/wx_userInfo.nx", mood, "UTF-8");
        ((com.lorrazo.ewb.component.PullToRefreshListView) profile.findViewById(R.id.myqclistview)).startRefresh();
        waitFor("the new mood", () -> "在开会".equals(text(profile, R.id.signature_tv)));
    }

    @Test
    public void offlineLoadMoreIsRefused() {
        PersonalCenterMainActivity me = meTab("zhaoliu");
        android.app.Activity posts = pick(me, R.id.spinner_myqcent_ly);
        ListView list = MsgJobsTest.list(posts, R.id.myqclistview);
        waitFor("my posts", () -> FansJobsTest.anyRowShows(list, "日常行政事务"));
        // Going offline after the posts have loaded means only the load-more step below meets the
        // missing network.
        org.robolectric.Shadows.shadowOf((android.net.ConnectivityManager) app().getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // The last row of the list is the load-more footer. With 5 rows in the list, footer is 4.
        int footer = list.getCount() - 1;
        // A null view is passed; only the position and id drive the list's click handling.
        list.performItemClick(null, footer, list.getAdapter().getItemId(footer));
        assertEquals(posts.getString(R.string.error_msg4), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void setSexSavesAndShowsIt() {
        PersonalCenterMainActivity me = meTab("zhangsan");
        PersonalCenterActivity profile = (PersonalCenterActivity) me.getLocalActivityManager().getCurrentActivity();
        waitFor("the profile", () -> "男".equals(text(profile, R.id.sex_tv)));
        click(profile, R.id.sex_ly);
        // In the sex dialog, the select_photo_btn row is the choice that turns 男 into 女.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.select_photo_btn).performClick();
        waitFor("the new sex", () -> "女".equals(text(profile, R.id.sex_tv)));
    }

    @Test
    public void callsTheNumberAndSharesTheProfile() {
        PersonalCenterMainActivity me = meTab("zhangsan");
        PersonalCenterActivity profile = (PersonalCenterActivity) me.getLocalActivityManager().getCurrentActivity();
        waitFor("the phone", () -> "13800000001".equals(text(profile, R.id.phone_num_tv)));
        click(profile, R.id.phone_num_iv);
        // Dialing starts a tel: intent that carries the profile's number.
        android.content.Intent call = org.robolectric.Shadows.shadowOf(app()).getNextStartedActivity();
        assertEquals("tel:13800000001", call.getDataString());
        click(profile, R.id.share_btn);
        android.content.Intent share = org.robolectric.Shadows.shadowOf(app()).getNextStartedActivity();
        // The share goes through a chooser, so the real intent and its text sit inside
        // EXTRA_INTENT.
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
        // select_photo_btn in the portrait dialog opens the gallery. take_photo_btn opens the
        // camera instead.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.select_photo_btn).performClick();
        // The pick and crop intents are read from, and answered on, the me tab's host activity.
        org.robolectric.shadows.ShadowActivity host = org.robolectric.Shadows.shadowOf(me);
        android.content.Intent pick = host.getNextStartedActivity();
        // A content URI stands for the picked image. Returning it is what starts the crop step.
        host.receiveResult(pick, android.app.Activity.RESULT_OK, new android.content.Intent().setData(android.net.Uri.parse("content://media/1")));
        android.content.Intent crop = host.getNextStartedActivity();
        // A 180 by 180 bitmap is returned as the crop's data extra.
        android.graphics.Bitmap photo = android.graphics.Bitmap.createBitmap(180, 180, android.graphics.Bitmap.Config.ARGB_8888);
        host.receiveResult(crop, android.app.Activity.RESULT_OK, new android.content.Intent().putExtra("data", photo));
        // The portrait entry in userInfoMap ends in .jpg once the upload has replaced it.
        waitFor("the uploaded portrait", () -> me.userInfoMap.get("portrait").toString().endsWith(".jpg"));
    }

    @Test
    public void setBirthdaySavesAndShowsIt() {
        PersonalCenterMainActivity me = meTab("wangwu");
        PersonalCenterActivity profile = (PersonalCenterActivity) me.getLocalActivityManager().getCurrentActivity();
        waitFor("the birthday", () -> "11-20".equals(text(profile, R.id.birthday_tv)));
        click(profile, R.id.birthday_ly);
        android.app.DatePickerDialog dialog = (android.app.DatePickerDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so month 10 is November, matching the shown 11-20.
        assertEquals(10, dialog.getDatePicker().getMonth());
        // Month 11 is December, so picking 25 makes the field read 12-25.
        dialog.updateDate(1992, 11, 25);
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the new birthday", () -> "12-25".equals(text(profile, R.id.birthday_tv)));
    }

    /**
     * Holds the server instance that was last seeded, so the seeding is redone only when a new
     * server is in use.
     */
    static com.lorrazo.stubserver.StubServer seeded;

    /** Sends a request to the server as the user logged in last. */
    static void post(Object... kv) {
        java.util.Map<String, Object> m = new java.util.HashMap<>();
        // Arguments come in name, value pairs. An odd count throws ArrayIndexOutOfBoundsException,
        // and a name that is not a String throws ClassCastException.
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        com.lorrazo.weexun.fetch.HttpHelper.postForm(server.baseUrl() + "/wx_main.nx", m, "UTF-8");
    }

    /** zhangsan posts a page (20) and one more of intro posts, once per server. */
    static void zhangsanHasSecondPages() {
        // Compared by identity: each new server instance gets seeded again.
        if (seeded != server) {
            login("zhangsan", "123456");
            // Loops i from 0 to 20, giving 21 posts, each tagged #简介# so that it lands in both the
            // posts and intro lists.
            for (int i = 0; i < 21; i++) post("t", 1, "content", "第" + i + "条 #简介#", "s", "1:4");
            seeded = server;
        }
    }

    @Test
    public void myPostsAndIntroLoadOlderPages() {
        zhangsanHasSecondPages();
        PersonalCenterMainActivity me = meTab("zhangsan");
        // MsgCountsTest.loadMore pages through the list with the given id in the activity pick
        // returns.
        MsgCountsTest.loadMore(pick(me, R.id.spinner_myqcent_ly), R.id.myqclistview);
        MsgCountsTest.loadMore(pick(me, R.id.spinner_myintro_ly), R.id.searchlistview);
    }

    @Test
    public void personPagePostsAndIntroLoadOlderPages() {
        zhangsanHasSecondPages();
        PersonalCenterIndexActivity page = zhangsansPage();
        // The person page has its own drop-down, so popupRow is used here; pick only works on the
        // me tab.
        popupRow(page, R.id.spinner_myqcent_ly);
        MsgCountsTest.loadMore(page, R.id.my_qcent_listview);
        popupRow(page, R.id.spinner_myintro_ly);
        MsgCountsTest.loadMore(page, R.id.my_intro_listview);
    }

    @Test
    public void cameraShotIsCroppedFromTheFileItWrote() throws Exception {
        PersonalCenterMainActivity me = meTab("zhaoliu");
        PersonalCenterActivity profile = (PersonalCenterActivity) me.getLocalActivityManager().getCurrentActivity();
        waitFor("the profile", () -> "女".equals(text(profile, R.id.sex_tv)));
        click(profile, R.id.person_image);
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.take_photo_btn).performClick();
        org.robolectric.shadows.ShadowActivity host = org.robolectric.Shadows.shadowOf(me);
        android.content.Intent shot = host.getNextStartedActivity();
        // The camera intent names where the shot is to be saved. The crop step later reads that
        // same file.
        android.net.Uri picture = shot.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        java.nio.file.Files.write(java.nio.file.Paths.get(picture.getPath()), new byte[] {1}); // the camera saves there
        host.receiveResult(shot, android.app.Activity.RESULT_OK, null);
        // The crop intent's data is the same URI the camera was told to write to.
        assertEquals(picture, host.getNextStartedActivity().getData());
    }

    @Test
    public void pullToRefreshShowsNewPostsAndIntro() {
        PersonalCenterMainActivity me = meTab("zhaoliu");
        android.app.Activity posts = pick(me, R.id.spinner_myqcent_ly);
        ListView list = MsgJobsTest.list(posts, R.id.myqclistview);
        waitFor("my posts", () -> FansJobsTest.anyRowShows(list, "日常行政事务"));
        // The new post is sent straight to the server, so the list shows it only after the refresh
        // below.
        post("t", 1, "content", "新的一周 #简介#", "s", "4:0");
        ((com.lorrazo.ewb.component.PullToRefreshListView) list).startRefresh();
        waitFor("the new post", () -> FansJobsTest.anyRowShows(list, "新的一周"));
        android.app.Activity intro = pick(me, R.id.spinner_myintro_ly);
        ListView intros = MsgJobsTest.list(intro, R.id.searchlistview);
        waitFor("my intro", () -> FansJobsTest.anyRowShows(intros, "日常行政事务"));
        // A second post is sent, with its own content, to check the intro list's refresh
        // separately.
        post("t", 1, "content", "新的简介 #简介#", "s", "4:0");
        ((com.lorrazo.ewb.component.PullToRefreshListView) intros).startRefresh();
        waitFor("the new intro", () -> FansJobsTest.anyRowShows(intros, "新的简介"));
    }
}
