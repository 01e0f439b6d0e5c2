/*
 * Drives the compose screen (WriteNewActivity) through each kind of post it offers, reached from
 * the main screen's write menu, the drafts list, detail screens and the OA screens, against the
 * server replacement. A picker is opened with follow after the started intent has been peeked, and
 * its result is handed back through back, so the compose screen receives it as it would from the
 * system. Sending is asynchronous, so each test polls the server with posted or detail until the
 * new talk appears. Toasts and field texts check the order in which the screen validates its
 * fields.
 */
package com.lorrazo.weexun;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import com.lorrazo.app.main.MyApp;
import com.lorrazo.stubserver.StubServer;
import com.lorrazo.weexun.common.ContentUtils;
import com.lorrazo.weexun.common.TalkDraftManager;
import com.lorrazo.weexun.common.WeiXunHelper;
import com.lorrazo.weexun.datatype.AppConstants;
import com.lorrazo.weexun.datatype.Operators;
import com.lorrazo.weexun.datatype.Talk;
import com.lorrazo.weexun.ui.AcceptRulesActivity;
import com.lorrazo.weexun.ui.ColleaguesActivity;
import com.lorrazo.weexun.ui.ContentActivity;
import com.lorrazo.weexun.ui.GroupContentActivity;
import com.lorrazo.weexun.ui.HomeActivity;
import com.lorrazo.weexun.ui.LoginActivity;
import com.lorrazo.weexun.ui.MainActivity;
import com.lorrazo.weexun.ui.SelectPeopleActivity;
import com.lorrazo.weexun.ui.SelectTopicActivity;
import com.lorrazo.weexun.ui.ShowDraftActivity;
import com.lorrazo.weexun.ui.ShowDraftNoticeActivity;
import com.lorrazo.weexun.ui.WriteNewActivity;
import com.lorrazo.weexun.ui.oa.AddCustomerInfoActivity;
import com.lorrazo.weexun.ui.oa.AddRelevanceInfoActivity;
import com.lorrazo.weexun.ui.oa.FileManageActivity;
import com.lorrazo.weexun.ui.oa.JobActivity;
import com.lorrazo.weexun.ui.oa.AnnouncementActvity;
import com.lorrazo.weexun.ui.oa.OaHomeActivity;
import com.lorrazo.weexun.ui.oa.RelateQcentActivity;
import com.lorrazo.weexun.ui.PersonalCenterIndexActivity;
import com.lorrazo.ewb.component.PullToRefreshListView;
import com.lorrazo.weexun.ui.oa.PlanManagerMainActivity;
import com.lorrazo.weexun.ui.oa.OaContactActivity;
import com.lorrazo.weexun.ui.oa.SponsorMenuActivity;
import com.lorrazo.weexun.ui.oa.UnitCustomerActivity;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ComposeJobsTest extends AppTestCase {
    /**
     * Logs in at the server replacement's address but leaves the started main screen unopened;
     * tests that build their own screens need only the session.
     */
    static void signIn() {
        LoginActivity login = show(Robolectric.buildActivity(LoginActivity.class,
                new Intent(app(), LoginActivity.class).putExtra("serviceurl", server.baseUrl())));
        type(login, R.id.login_username, "zhangsan");
        type(login, R.id.login_password, "123456");
        click(login, R.id.login_btn);
        waitFor("login", () -> shadowOf(login).peekNextStartedActivity() != null);
    }

    /** Logs in, opens the write menu with the main screen's write radio and picks an item. */
    static WriteNewActivity sponsor(int... items) {
        MainActivity main = login("zhangsan", "123456");
        click(main, R.id.rd_write);
        SponsorMenuActivity menu = follow(main, SponsorMenuActivity.class);
        for (int item : items) click(menu, item);
        return follow(menu, WriteNewActivity.class);
    }

    /** The newest talk on the server whose text contains the given one, read as the app's lists read it (filtered by the given name-value pairs). */
    static Talk posted(String text, Object... filter) {
        // Type 2 requests the talk list.
        Map m = new HashMap();
        m.put("t", 2);
        // The filter is read as a name and then its value, so it must hold an even count; each
        // pair narrows the list.
        for (int i = 0; i < filter.length; i += 2) m.put(filter[i], filter[i + 1]);
        try {
            for (Object o : WeiXunHelper.listTalks(m)) {
                Talk t = (Talk) o;
                // The first matching talk, in the order the server lists them, is returned.
                if (t.getContent() != null && t.getContent().contains(text)) return t;
            }
        } catch (Exception e) {
            // not reachable yet (the server replacement restarting): ask again
        }
        // Returning null on no match or on a failed request lets waitFor ask again.
        return null;
    }

    /** The talk as its detail screen reads it from the server. */
    static Talk detail(int id) throws Exception {
        Map m = new HashMap();
        // Type 31 reads a single talk by its blogId.
        m.put("t", 31);
        m.put("blogId", id);
        return WeiXunHelper.getSingleTalk(m);
    }

    /** Opens the talk's detail screen, as a list row does. */
    static ContentActivity openTalk(int id) throws Exception {
        // The talk is read from the server first, so the screen shows its current state.
        return show(Robolectric.buildActivity(ContentActivity.class,
                new Intent(app(), ContentActivity.class).putExtra("talk", detail(id)).putExtra("intentFrom", 0)));
    }

    /** Hands the result of the picker back to the screen that started it. */
    static void back(Activity from, Intent started, Activity picker) {
        // The result code and data are those the picker set when it finished. The started intent
        // must be the one the compose screen sent, so callers peek it before follow consumes it.
        shadowOf(from).receiveResult(started, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        runHost();
    }

    /** Opens the receivers picker from the compose screen, taps a row and hands the result back. */
    static void pickRule(WriteNewActivity w, int row) {
        click(w, R.id.layout_rules);
        // Peeked, not taken: follow takes it next, and back needs it afterwards.
        Intent started = shadowOf(w).peekNextStartedActivity();
        AcceptRulesActivity rules = follow(w, AcceptRulesActivity.class);
        ListView list = rules.findViewById(R.id.accepts_listview);
        // The rules list loads in the background; waiting for more than row rows keeps the item
        // click in range.
        waitFor("the rules", () -> list.getAdapter() != null && list.getAdapter().getCount() > row);
        shadowOf(list).performItemClick(row);
        back(w, started, rules);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void pressBack(Activity a) {
        // The key goes straight to the screen's onKeyDown, which asks whether to keep the text as
        // a draft.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        runHost();
    }

    static void dialogButton(int which) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
        runHost();
    }

    /** Opens the drafts list from the More tab's drafts row. */
    static ShowDraftActivity drafts() {
        // The main screen is the one MainServices registered at the last login; its More tab holds
        // the drafts row.
        MainActivity main = com.lorrazo.weexun.common.MainServices.getMainActivity();
        click(main, R.id.rd_set);
        Activity more = main.getLocalActivityManager().getCurrentActivity();
        click(more, R.id.todraft);
        return follow(more, ShowDraftActivity.class);
    }

    static View draftRow(ShowDraftActivity d, int row) {
        ListView list = d.findViewById(R.id.show_draft_lv);
        // The row is built fresh by the adapter, so its buttons act through the listeners the
        // adapter attaches.
        return list.getAdapter().getView(row, null, list);
    }

    @Test
    public void journalPostsInBackground() {
        WriteNewActivity w = sponsor(R.id.ll_sponsormenu_outer_journal);
        click(w, R.id.bt_insert_title);
        // Inserting a title puts a placeholder into the body text.
        assertEquals("【请输入标题】", text(w, R.id.etBlog));
        assertEquals("还可以输入2000字", text(w, R.id.tvLabel));
        type(w, R.id.etBlog, "今天的日志");
        // The label counts down from 2000: the five characters typed leave 1995.
        assertEquals("还可以输入1995字", text(w, R.id.tvLabel));
        type(w, R.id.et_title_edittext, "周报");
        pickRule(w, 0);
        w.findViewById(R.id.btn_postweixun).performClick();
        // The second tap must not queue the post again: exactly one pending draft holds this text.
        w.findViewById(R.id.btn_postweixun).performClick();
        // The screen closes at once, and the post is sent from the draft queue in the background.
        assertTrue(w.isFinishing());
        int queued = 0;
        for (Object d : TalkDraftManager.getDrafts())
            if ("今天的日志".equals(((Talk) d).getContent())) queued++;
        assertEquals(1, queued);
        waitFor("the post on the server", () -> posted("今天的日志") != null);
        assertEquals("周报", posted("今天的日志").getTitle());
    }

    @Test
    public void leaveSavesDraftThenDraftsListSendsIt() {
        WriteNewActivity w = sponsor(R.id.ll_sponsormenu_outer_share);
        type(w, R.id.etBlog, "草稿再发");
        pickRule(w, 0);
        pressBack(w);
        // The positive button saves the draft and closes the screen.
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals("保存草稿成功", ShadowToast.getTextOfLatestToast());
        assertTrue(w.isFinishing());
        ShowDraftActivity d = drafts();
        View row = draftRow(d, 0);
        assertEquals("草稿再发", ((TextView) row.findViewById(R.id.draft_content)).getText().toString());
        // In the drafts list the row's icon sends the draft.
        row.findViewById(R.id.draft_icon_ib).performClick();
        waitFor("the draft on the server", () -> posted("草稿再发") != null);
    }

    @Test
    public void draftEditAndDeleteAndDiscard() {
        WriteNewActivity w = sponsor(R.id.ll_sponsormenu_outer_share);
        type(w, R.id.etBlog, "改一改");
        pressBack(w);
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        ShowDraftActivity d = drafts();
        shadowOf((ListView) d.findViewById(R.id.show_draft_lv)).performItemClick(0);
        WriteNewActivity e = follow(d, WriteNewActivity.class);
        assertEquals("改一改", text(e, R.id.etBlog));
        pressBack(e);
        // The negative button closes the reopened draft's editor; the draft row is still there to
        // delete afterwards.
        dialogButton(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(e.isFinishing());
        // Edit mode turns the same row icon into a delete button.
        click(d, R.id.btn_edit);
        draftRow(d, 0).findViewById(R.id.draft_icon_ib).performClick();
        assertEquals(0, ((ListView) d.findViewById(R.id.show_draft_lv)).getAdapter().getCount());
        assertEquals(0, TalkDraftManager.countUnsent());
    }

    @Test
    public void sendFailedBannerAndResend() {
        WriteNewActivity w = sponsor(R.id.ll_sponsormenu_outer_share);
        type(w, R.id.etBlog, "断网时发的");
        pickRule(w, 0);
        // The port is kept so that the restarted server answers at the address the app saved.
        int port = server.port();
        server.stop();
        try {
            click(w, R.id.btn_postweixun);
            waitFor("the send-failed banner", () -> shadowOf(w).peekNextStartedActivity() != null);
        } finally {
            // The restart is in finally, so later tests of the class find a server even when the
            // wait fails.
            server = StubServer.start(port);
        }
        ShowDraftNoticeActivity n = follow(w, ShowDraftNoticeActivity.class);
        // The failed send is kept in the drafts, and a banner screen opens to say so.
        assertTrue(text(n, R.id.draft_notice_tv).contains("发送失败,已存入草稿箱"));
        click(n, R.id.show_notice_ly);
        ShowDraftActivity d = follow(n, ShowDraftActivity.class);
        // Logs in again on the restarted server before the draft is resent.
        signIn();
        View row = draftRow(d, 0);
        // The failed draft's row shows its send-failed marker.
        assertEquals(View.VISIBLE, row.findViewById(R.id.draft_sent_type).getVisibility());
        row.findViewById(R.id.draft_icon_ib).performClick();
        waitFor("the resent post on the server", () -> posted("断网时发的") != null);
    }

    /** Adds a photo with the grid's add cell and the camera or the gallery, as the user does. */
    static void addPhoto(WriteNewActivity w, boolean camera) throws Exception {
        long before = System.currentTimeMillis();
        // Waiting for the clock to pass the start time keeps the next photo's file name apart from
        // the last one's.
        waitFor("a new file name", () -> System.currentTimeMillis() > before);
        GridView grid = w.findViewById(R.id.weexun_image_gridview);
        // The grid's last cell is the add cell.
        shadowOf(grid).performItemClick(grid.getAdapter().getCount() - 1);
        ShadowDialog.getLatestDialog().findViewById(camera ? R.id.take_photo_btn : R.id.select_photo_btn).performClick();
        Intent started = shadowOf(w).getNextStartedActivity();
        // The camera result is the output URI the app passed; the gallery result points at a fixed
        // file on external storage.
        File shot = camera ? new File(((Uri) started.getParcelableExtra("output")).getPath()) : new File(Environment.getExternalStorageDirectory(), "相册.png");
        // A small 40 by 30 PNG is written there, so the app has an image to read.
        try (FileOutputStream out = new FileOutputStream(shot)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(w).receiveResult(started, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(shot)));
        // After the result, a dialog asks to confirm the photo; its OK button adds it to the grid.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
    }

    @Test
    public void photosFromCameraAndGalleryAreAddedDeletedAndUploaded() throws Exception {
        WriteNewActivity w = sponsor(R.id.ll_sponsormenu_outer_share);
        type(w, R.id.etBlog, "带图片的分享");
        pickRule(w, 0);
        addPhoto(w, true);
        addPhoto(w, false);
        // Nine photos are allowed, so two added leave seven.
        assertEquals("还可以上传7张图片", text(w, R.id.image_Label));
        GridView grid = w.findViewById(R.id.weexun_image_gridview);
        shadowOf(grid).performItemClick(0);
        // Tapping a photo asks whether to delete it; confirming frees a place again.
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals("还可以上传8张图片", text(w, R.id.image_Label));
        click(w, R.id.btn_postweixun);
        // Only the photo that remains is uploaded with the post.
        waitFor("the post with its picture", () -> posted("带图片的分享") != null
                && posted("带图片的分享").getImage() != null && posted("带图片的分享").getImage().length == 1);
    }

    @Test
    public void topicIsInsertedIntoTheText() {
        WriteNewActivity w = sponsor(R.id.ll_sponsormenu_outer_share);
        // The topics come with the home data the app caches after login, so the picker would be
        // empty before that data is stored.
        waitFor("the home data the topics come with", () -> MyApp.getCacheString("all_data_json") != null);
        click(w, R.id.bt_topie);
        Intent started = shadowOf(w).peekNextStartedActivity();
        SelectTopicActivity topics = follow(w, SelectTopicActivity.class);
        ListView list = topics.findViewById(R.id.topics_list);
        list.getAdapter().getView(0, null, list).findViewById(R.id.chbSelect).performClick();
        click(topics, R.id.btn_sure);
        back(w, started, topics);
        // The chosen topic is put at the start of the text, wrapped in '#'.
        assertTrue(text(w, R.id.etBlog), text(w, R.id.etBlog).startsWith("#"));
        pickRule(w, 0);
        click(w, R.id.btn_postweixun);
        waitFor("the post with its topic", () -> posted("#公告#") != null);
    }

    @Test
    public void attachmentIsUploadedWithThePost() throws Exception {
        File doc = new File(Environment.getExternalStorageDirectory(), "周报.txt");
        Files.write(doc.toPath(), "附件内容".getBytes("UTF-8"));
        WriteNewActivity w = sponsor(R.id.ll_sponsormenu_outer_share);
        type(w, R.id.etBlog, "带附件的分享");
        pickRule(w, 0);
        click(w, R.id.rd_attm);
        // The attachment picker opens from the attachments tab.
        click(w, R.id.add_attach_iv);
        Intent started = shadowOf(w).peekNextStartedActivity();
        FileManageActivity files = follow(w, FileManageActivity.class);
        ListView roots = files.findViewById(R.id.dir_list_lv);
        shadowOf(roots).performItemClick(0);
        ListView in = files.findViewById(R.id.listShow);
        // The file's path is walked from the root one directory at a time: for "/a/b/周报.txt", the
        // rows named a, b and then the file are tapped, each found by name in the current listing.
        for (String name : (doc.getParent() + "/周报.txt").substring(1).split("/")) {
            int i = 0;
            while (!((File) in.getAdapter().getItem(i)).getName().equals(name)) i++;
            shadowOf(in).performItemClick(i);
        }
        click(files, R.id.btn_complete);
        back(w, started, files);
        // The chosen file shows as one row in the attachment list.
        assertEquals(1, ((ListView) w.findViewById(R.id.add_attach_lv)).getAdapter().getCount());
        click(w, R.id.btn_postweixun);
        waitFor("the post with its attachment", () -> posted("带附件的分享") != null
                && posted("带附件的分享").getAttaches() != null && posted("带附件的分享").getAttaches().size() == 1);
    }

    /** Logs in and opens the group's talks as the groups list does, then its write button. */
    static WriteNewActivity groupWrite() {
        signIn();
        // The group's id and name are passed as the groups list passes them, so the compose screen
        // is bound to that group.
        GroupContentActivity g = show(Robolectric.buildActivity(GroupContentActivity.class,
                new Intent(app(), GroupContentActivity.class).putExtra("groupids", "1").putExtra("gname", "研发讨论组")));
        click(g, R.id.btn_create);
        return follow(g, WriteNewActivity.class);
    }

    @Test
    public void groupTalkWithPeopleAndEmoticon() {
        WriteNewActivity w = groupWrite();
        // A group post takes the group as its range, so no range is picked.
        assertEquals("研发讨论组", text(w, R.id.rulesId));
        type(w, R.id.etBlog, "请看");
        click(w, R.id.bt_tiji);
        Intent started = shadowOf(w).peekNextStartedActivity();
        SelectPeopleActivity people = follow(w, SelectPeopleActivity.class);
        ListView org = people.findViewById(R.id.org_list);
        waitFor("the people", () -> org.getAdapter() != null && org.getAdapter().getCount() > 0);
        org.getAdapter().getView(0, null, org).findViewById(R.id.chbSelect).performClick();
        click(people, R.id.btn_org_finished);
        back(w, started, people);
        // The picked person is put into the text as a mention.
        assertTrue(text(w, R.id.etBlog), text(w, R.id.etBlog).contains("@李四"));
        click(w, R.id.bt_biaoqing);
        GridView faces = w.findViewById(R.id.weexun_face_show);
        assertEquals(View.VISIBLE, faces.getVisibility());
        // The first emoticon is added to the text as its markup, which the server keeps in the
        // content.
        shadowOf(faces).performItemClick(0);
        click(w, R.id.btn_postweixun);
        waitFor("the group talk", () -> posted("请看") != null);
        Talk t = posted("请看");
        assertTrue(t.getContent(), t.getContent().contains("@李四") && t.getContent().contains(",呵呵]"));
    }

    @Test
    public void oneEmoticonIsSentAsOneItem() {
        WriteNewActivity w = sponsor(R.id.ll_sponsormenu_outer_share);
        type(w, R.id.etBlog, "笑一个");
        pickRule(w, 0);
        click(w, R.id.bt_biaoqing);
        shadowOf((GridView) w.findViewById(R.id.weexun_face_show)).performItemClick(0);
        click(w, R.id.btn_postweixun);
        waitFor("the post", () -> posted("笑一个") != null);
        // Values of type 6 are counted: one emoticon tap must yield exactly one.
        long faces = posted("笑一个").getValues().stream().filter(v -> ((com.lorrazo.weexun.datatype.Values) v).getType() == 6).count();
        assertEquals(1, faces);
    }

    static void pickDate(int id, Activity a, int daysFromNow) {
        Calendar c = Calendar.getInstance();
        // The day is counted from today; a negative count reaches into the past.
        c.add(Calendar.DAY_OF_MONTH, daysFromNow);
        click(a, id);
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar months count from zero, as the dialog's months do.
        d.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        runHost();
    }

    static void pickTime(int id, Activity a, int hour) {
        click(a, id);
        TimePickerDialog d = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // The minute is always zero.
        d.updateTime(hour, 0);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        runHost();
    }

    @Test
    public void voteIsPublishedWithItsOptions() {
        WriteNewActivity w = sponsor(R.id.ll_sponsormenu_outer_vote);
        type(w, R.id.etBlog, "周五聚餐去哪");
        pickRule(w, 0);
        ListView options = w.findViewById(R.id.vote_lv);
        ((TextView) options.getAdapter().getView(0, null, options).findViewById(R.id.title_edt)).setText("火锅");
        click(w, R.id.btn_postweixun);
        // The end date is checked before the number of options, so the first refusal is about the
        // date.
        assertEquals("请选择结束日期", ShadowToast.getTextOfLatestToast());
        pickDate(R.id.vote_enddate_tv, w, 1);
        click(w, R.id.btn_postweixun);
        assertEquals("投票项至少有两项", ShadowToast.getTextOfLatestToast());
        ((TextView) options.getAdapter().getView(1, null, options).findViewById(R.id.title_edt)).setText("烤肉");
        pickTime(R.id.vote_endtime_tv, w, 18);
        click(w, R.id.btn_postweixun);
        waitFor("the vote", () -> posted("周五聚餐去哪") != null);
        assertEquals(2, posted("周五聚餐去哪").getVotes().size());
    }

    @Test
    public void signInTakesTheServerTime() {
        WriteNewActivity w = sponsor(R.id.ll_sponsormenu_outer_registration, R.id.ll_sponsormenu_registration_registration);
        assertEquals("签到", text(w, R.id.write_text));
        // The end field is filled from the server's time once the background request returns, as
        // year-month-day hour:minute.
        waitFor("the server time", () -> text(w, R.id.end_date_tv).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
        type(w, R.id.etBlog, "到公司了");
        click(w, R.id.btn_postweixun);
        waitFor("the sign-in", () -> posted("到公司了") != null);
    }

    @Test
    public void forwardFromATalk() throws Exception {
        signIn();
        ContentActivity c = openTalk(2);
        // The forward button opens the compose screen with the talk as its source.
        click(c, R.id.rd_redirect);
        WriteNewActivity w = follow(c, WriteNewActivity.class);
        assertEquals("发送", ((TextView) w.findViewById(R.id.btn_postweixun)).getText().toString());
        GridView grid = w.findViewById(R.id.weexun_image_gridview);
        // A forward takes no photos: tapping the add cell is refused with a toast.
        shadowOf(grid).performItemClick(grid.getAdapter().getCount() - 1);
        assertEquals("不支持该功能", ShadowToast.getTextOfLatestToast());
        type(w, R.id.etBlog, "转给大家看看");
        pickRule(w, 0);
        click(w, R.id.btn_postweixun);
        waitFor("the forward", () -> posted("转给大家看看") != null);
        // The forward keeps the id of the talk it was made from.
        assertEquals(2, posted("转给大家看看").getSource().getId());
    }

    /** Picks the colleague on the given row in the colleagues picker the row opens. */
    static void pickColleague(WriteNewActivity w, int rowId, int row) {
        click(w, rowId);
        Intent started = shadowOf(w).peekNextStartedActivity();
        ColleaguesActivity c = follow(w, ColleaguesActivity.class);
        ListView list = c.findViewById(R.id.list_view);
        waitFor("the colleagues", () -> list.getAdapter() != null && list.getAdapter().getCount() > row);
        // The select control is tapped on a row view the adapter builds; the confirm button then
        // returns the choice.
        list.getAdapter().getView(row, null, list).findViewById(R.id.s_peopleSelect).performClick();
        click(c, R.id.btn_queding);
        back(w, started, c);
    }

    @Test
    public void leaveApplicationAsksForEachFieldThenGoesToTheApprover() {
        WriteNewActivity w = sponsor(R.id.ll_sponsormenu_outer_approval, R.id.ll_sponsormenu_approval_leave);
        type(w, R.id.etBlog, "家里有事请假");
        pickRule(w, 0);
        // Each missing field is refused in turn: first the leave type, later the approver.
        click(w, R.id.btn_postweixun);
        assertEquals("请假类型不能为空", ShadowToast.getTextOfLatestToast());
        click(w, R.id.layout_leavetype);
        // The leave type comes from a list dialog, and item 0 is its first entry.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        runHost();
        assertEquals("事假", text(w, R.id.leavetype_tv));
        pickDate(R.id.begin_date2_tv, w, 1);
        type(w, R.id.leavedays_et, "1");
        type(w, R.id.leavehours_et, "0");
        click(w, R.id.btn_postweixun);
        assertEquals("审批人不能为空", ShadowToast.getTextOfLatestToast());
        pickColleague(w, R.id.layout_approval2, 1);
        assertFalse(text(w, R.id.approval_tv2).isEmpty());
        // The start time completes the fields the leave needs.
        pickTime(R.id.begin_time_tv, w, 9);
        click(w, R.id.btn_postweixun);
        waitFor("the leave application", () -> posted("家里有事请假") != null);
    }

    @Test
    public void newTaskNeedsNameOwnerAndDeadline() {
        signIn();
        JobActivity jobs = show(Robolectric.buildActivity(JobActivity.class));
        click(jobs, R.id.btn_new_job);
        WriteNewActivity w = follow(jobs, WriteNewActivity.class);
        type(w, R.id.etBlog, "整理客户资料");
        click(w, R.id.btn_postweixun);
        assertEquals("任务名称不能为空", ShadowToast.getTextOfLatestToast());
        type(w, R.id.renwu_title_edittext, "客户资料");
        pickColleague(w, R.id.people_tv, 1);
        assertFalse(text(w, R.id.people_tv).isEmpty());
        // A deadline of yesterday at 18:00 lies in the past and is refused; moving the date two
        // days ahead keeps 18:00 and is accepted.
        pickDate(R.id.end_date_tv, w, -1);
        pickTime(R.id.end_time_tv, w, 18);
        click(w, R.id.btn_postweixun);
        assertEquals("截至时间不能低于当前时间", ShadowToast.getTextOfLatestToast());
        pickDate(R.id.end_date_tv, w, 2);
        click(w, R.id.btn_postweixun);
        waitFor("the task", () -> posted("整理客户资料") != null);
    }

    @Test
    public void newContactOfACustomer() throws Exception {
        signIn();
        OaContactActivity contacts = show(Robolectric.buildActivity(OaContactActivity.class,
                new Intent(app(), OaContactActivity.class).putExtra("customerId", 1)));
        // On the contacts screen this button opens the new-contact form.
        click(contacts, R.id.btn_refresh);
        WriteNewActivity w = follow(contacts, WriteNewActivity.class);
        assertEquals("新建联系人", text(w, R.id.write_text));
        click(w, R.id.btn_postweixun);
        assertEquals("请输入联系人名称", ShadowToast.getTextOfLatestToast());
        type(w, R.id.et_name_newcontact, "孙采购");
        click(w, R.id.tv_gender_newcontact);
        // Item 1 of the gender list is its second entry.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        runHost();
        assertEquals("女", text(w, R.id.tv_gender_newcontact));
        click(w, R.id.btn_postweixun);
        assertEquals("请输入电话号码1", ShadowToast.getTextOfLatestToast());
        type(w, R.id.et_phone1_newcontact, "13900000009");
        click(w, R.id.btn_postweixun);
        Map m = new HashMap();
        // Type 7 lists the contacts of customer 1.
        m.put("t", 7);
        m.put("customerId", 1);
        waitFor("the contact", () -> {
            try {
                for (Object o : WeiXunHelper.getCustomerDetails(m))
                    if ("孙采购".equals(((Operators) o).getName())) return true;
                return false;
            } catch (Exception e) {
                // A failed request ends the wait at once, where posted would let it ask again.
                throw new AssertionError(e);
            }
        });
    }

    /** Picks the row of the customer info list that the clicked row opens. */
    static void pickInfo(WriteNewActivity w, int rowId, int row) {
        click(w, rowId);
        Intent started = shadowOf(w).peekNextStartedActivity();
        AddCustomerInfoActivity info = follow(w, AddCustomerInfoActivity.class);
        ListView list = info.findViewById(R.id.listview);
        // The info row is tapped through its container on a row view the adapter builds.
        list.getAdapter().getView(row, null, list).findViewById(R.id.ll_container_customer_info_item).performClick();
        click(info, R.id.btn_queding);
        back(w, started, info);
    }

    @Test
    public void newDealerWithStageRelationAndRepresentative() {
        signIn();
        UnitCustomerActivity customers = show(Robolectric.buildActivity(UnitCustomerActivity.class));
        click(customers, R.id.btn_refresh);
        WriteNewActivity w = follow(customers, WriteNewActivity.class);
        type(w, R.id.etBlog, "新的经销商");
        type(w, R.id.renwu_title_edittext, "华南经销商");
        click(w, R.id.btn_postweixun);
        // The status is refused first; then row 1 of the first list sets it, row 0 of the next
        // list sets the level, and a colleague is chosen for the third field.
        assertEquals("请选择客户状态", ShadowToast.getTextOfLatestToast());
        pickInfo(w, R.id.people_tv, 1);
        assertEquals("见面拜访", text(w, R.id.people_tv));
        pickInfo(w, R.id.layout_begin_date, 0);
        assertEquals("高级客户", text(w, R.id.begin_date_tv));
        pickColleague(w, R.id.layout_end_date, 1);
        assertFalse(text(w, R.id.end_date_tv).isEmpty());
        click(w, R.id.btn_postweixun);
        waitFor("the customer", () -> posted("新的经销商") != null);
    }

    @Test
    public void submitRefusesEmptyTooLongNoRangeAndNoNetwork() {
        WriteNewActivity w = sponsor(R.id.ll_sponsormenu_outer_journal);
        click(w, R.id.btn_postweixun);
        // The range is checked before the text.
        assertEquals("请选择接收范围", ShadowToast.getTextOfLatestToast());
        pickRule(w, 0);
        // Text made only of spaces counts as empty.
        type(w, R.id.etBlog, "   ");
        click(w, R.id.btn_postweixun);
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        // 2001 copies of one character are one over the 2000 limit, so the label reports one too
        // many and sending is refused.
        type(w, R.id.etBlog, new String(new char[2001]).replace('\0', '字'));
        assertEquals("超出了1字", text(w, R.id.tvLabel));
        click(w, R.id.btn_postweixun);
        assertEquals("输入超出了范围", ShadowToast.getTextOfLatestToast());
        type(w, R.id.etBlog, "没网时写的");
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the screen stays open and queues nothing.
        shadowOf(cm).setActiveNetworkInfo(null);
        click(w, R.id.btn_postweixun);
        assertEquals("网络不可用,进入离线模式", ShadowToast.getTextOfLatestToast());
        assertFalse(w.isFinishing());
        assertEquals(0, TalkDraftManager.countPending());
    }

    static void touch(View v, int action) {
        // The event carries zero times and coordinates; only its action is varied.
        MotionEvent e = MotionEvent.obtain(0, 0, action, 0, 0, 0);
        v.dispatchTouchEvent(e);
        runHost();
    }

    /** Holds the press-to-talk row for two seconds; the recorder stand-in writes no sound, so the note's file is written here. */
    static void record(WriteNewActivity w) throws Exception {
        View talk = w.findViewById(R.id.press_talk_ly);
        touch(talk, MotionEvent.ACTION_DOWN);
        long pressed = System.currentTimeMillis();
        // More than 2100 ms must pass while the row is held, so the note is longer than two
        // seconds.
        waitFor("a two-second note", () -> System.currentTimeMillis() - pressed > 2100);
        touch(talk, MotionEvent.ACTION_UP);
        assertEquals(View.VISIBLE, w.findViewById(R.id.talk_done_ly).getVisibility());
        // The note's file name is a private field of the screen, read by reflection so the file
        // can be written where the app looks for it.
        java.lang.reflect.Field name = WriteNewActivity.class.getDeclaredField("voiceName");
        name.setAccessible(true);
        // Only the AMR header is written, enough for the file to exist and be uploaded.
        Files.write(new File(AppConstants.externalStoragePath + MyApp.getSavePath() + ".record/" + name.get(w)).toPath(),
                "#!AMR\n".getBytes("UTF-8"));
    }

    @Test
    public void voiceNoteIsRecordedDeletedAndSent() throws Exception {
        WriteNewActivity w = sponsor(R.id.ll_sponsormenu_outer_share);
        type(w, R.id.etBlog, "听我说");
        pickRule(w, 0);
        View talk = w.findViewById(R.id.press_talk_ly);
        touch(talk, MotionEvent.ACTION_DOWN);
        // Releasing at once records nothing, so the press row stays.
        touch(talk, MotionEvent.ACTION_UP);
        assertEquals(View.VISIBLE, talk.getVisibility());
        record(w);
        // Deleting the note brings the press row back.
        click(w, R.id.voice_delete_btn);
        assertEquals(View.VISIBLE, talk.getVisibility());
        record(w);
        assertEquals(View.GONE, talk.getVisibility());
        // The media player is told the note lasts 2000 ms, so playback can start.
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(ds -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(2000, 0));
        // The first tap plays and hides the play icon; the second tap stops and shows it again.
        click(w, R.id.voice_play_ly);
        assertEquals(View.GONE, w.findViewById(R.id.voice_play_ib).getVisibility());
        click(w, R.id.voice_play_ly);
        assertEquals(View.VISIBLE, w.findViewById(R.id.voice_play_ib).getVisibility());
        click(w, R.id.btn_postweixun);
        waitFor("the post with its voice", () -> posted("听我说") != null && posted("听我说").getVoices() != null
                && posted("听我说").getVoices().size() == 1);
    }

    @Test
    public void locationIsSentWithThePost() {
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(31.23);
        here.setLongitude(121.47);
        // The location is set before the compose screen opens, so it is known when the place row
        // is tapped.
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        WriteNewActivity w = groupWrite();
        click(w, R.id.layout_lbs);
        // The place shows as latitude and longitude with six decimals each.
        assertEquals("31.230000,121.470000", text(w, R.id.localsite));
        click(w, R.id.layout_lbs);
        // A second tap asks about the place, and the negative button leaves it as it is.
        dialogButton(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("31.230000,121.470000", text(w, R.id.localsite));
        type(w, R.id.etBlog, "我在这里");
        click(w, R.id.btn_postweixun);
        waitFor("the post with its place", () -> posted("我在这里") != null);
        // The server keeps the place text exactly as shown.
        assertEquals("31.230000,121.470000", posted("我在这里").getAddress());
    }

    @Test
    public void journalLinksATask() {
        WriteNewActivity w = sponsor(R.id.ll_sponsormenu_outer_journal);
        type(w, R.id.etBlog, "关联任务的日志");
        pickRule(w, 0);
        click(w, R.id.rd_link);
        Intent started = shadowOf(w).peekNextStartedActivity();
        AddRelevanceInfoActivity link = follow(w, AddRelevanceInfoActivity.class);
        ListView list = link.findViewById(R.id.listview);
        // The task list loads in the background.
        waitFor("the tasks", () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        list.getAdapter().getView(0, null, list).findViewById(R.id.iv_checkbox).performClick();
        click(link, R.id.btn_queding);
        back(w, started, link);
        // The link tab counts the linked tasks.
        assertEquals("任务(1)", text(w, R.id.link_tv2));
        click(w, R.id.btn_postweixun);
        waitFor("the journal", () -> posted("关联任务的日志") != null);
        // The linked task travels in the post's values.
        assertFalse(posted("关联任务的日志").getValues().isEmpty());
    }

    @Test
    public void approverAgreesFromTheApplication() throws Exception {
        signIn();
        int id = posted("事假一天", "mbType", 8, "spStatus", 1).getId(); // among the approvals waiting for me: the feed's first page fills up
        ContentActivity c = openTalk(id);
        // The agree button acts only after the screen's background approval check, so it is tapped
        // again on each pass until the compose screen is started.
        waitFor("the approval check", () -> { click(c, R.id.rd_agree); return shadowOf(c).peekNextStartedActivity() != null; });
        WriteNewActivity w = follow(c, WriteNewActivity.class);
        // A reply to an approval goes to the application itself, so no range is offered.
        assertEquals(View.GONE, w.findViewById(R.id.layout_rules).getVisibility());
        type(w, R.id.etBlog, "同意，注意安全");
        click(w, R.id.btn_postweixun);
        waitFor("the decision on the server", () -> {
            try {
                // The wait ends when the talk's approval status reads 2.
                return detail(id).getSpStatus() == 2;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    @Test
    public void planIsSavedAsANewOneFromItsDetail() throws Exception {
        signIn();
        ContentActivity c = openTalk(posted("整理客户拜访记录").getId());
        // On a plan's detail screen this button opens the plan in a form that is saved as a new
        // one.
        click(c, R.id.btn_refresh);
        WriteNewActivity w = follow(c, WriteNewActivity.class);
        assertEquals("整理客户拜访记录", text(w, R.id.renwu_title_edittext));
        type(w, R.id.renwu_title_edittext, "整理拜访记录第二轮");
        type(w, R.id.etBlog, "第二轮拜访");
        pickDate(R.id.end_date_tv, w, 3);
        pickTime(R.id.end_time_tv, w, 17);
        click(w, R.id.btn_postweixun);
        waitFor("the new plan", () -> posted("第二轮拜访") != null);
        // The original plan stays on the server beside the new one.
        assertNotNull(posted("整理客户拜访记录"));
    }

    @Test
    public void planIsEditedFromThePlanList() {
        PlanManagerMainActivity plans = OaJobsTest.plans();
        int id = posted("提交季度总结", "blogType", 5).getId();
        // The row's button opens the plan after a background read, hence the wait.
        OaJobsTest.row(plans.findViewById(R.id.lv_tag1_plan_manager), "提交季度总结").findViewById(R.id.item8_ibn).performClick();
        waitFor("the plan", () -> shadowOf(plans).peekNextStartedActivity() != null);
        WriteNewActivity w = follow(plans, WriteNewActivity.class);
        assertEquals("提交季度总结", text(w, R.id.renwu_title_edittext));
        assertEquals("提交季度总结", text(w, R.id.etBlog));
        type(w, R.id.etBlog, "季度总结下周交");
        pickDate(R.id.end_date_tv, w, 7);
        pickTime(R.id.end_time_tv, w, 17);
        click(w, R.id.btn_postweixun);
        waitFor("the edited plan", () -> posted("季度总结下周交", "blogType", 5) != null);
        // The unchanged id shows that the plan was edited, not posted anew.
        assertEquals(id, posted("季度总结下周交", "blogType", 5).getId());
    }

    @Test
    public void photosAreLimitedToNine() throws Exception {
        WriteNewActivity w = sponsor(R.id.ll_sponsormenu_outer_share);
        for (int i = 0; i < 9; i++) addPhoto(w, true);
        assertEquals("最多只能上传9张图片", text(w, R.id.image_Label));
        GridView grid = w.findViewById(R.id.weexun_image_gridview);
        Object dialog = ShadowDialog.getLatestDialog();
        // With nine photos the add cell only shows a toast: the latest dialog is still the one
        // from the last photo.
        shadowOf(grid).performItemClick(grid.getAdapter().getCount() - 1);
        assertEquals("最多只能上传9张图片", ShadowToast.getTextOfLatestToast());
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void shareFromAPersonsPageReachesOnlyThem() {
        PersonalCenterIndexActivity page = PersonalJobsTest.zhangsansPage();
        waitFor("the profile", () -> "张三".equals(((TextView) PersonalJobsTest.profileRow(page).findViewById(R.id.person_name)).getText().toString()));
        PersonalJobsTest.profileRow(page).findViewById(R.id.btn_write_qcent).performClick();
        WriteNewActivity w = follow(page, WriteNewActivity.class);
        // A post from a person's page goes to a range made of that person only.
        assertEquals("自选(张三)", text(w, R.id.rulesId));
        type(w, R.id.etBlog, "只给张三看");
        click(w, R.id.btn_postweixun);
        waitFor("the share", () -> posted("只给张三看") != null);
        // Another user must not see the post, while its author sees it after logging back in.
        login("wangwu", "123456");
        assertNull(posted("只给张三看"));
        signIn();
        assertNotNull(posted("只给张三看"));
    }

    @Test
    public void announcementShowsInTheAnnouncements() {
        MainActivity main = login("zhangsan", "123456"); // the OA and apps tabs not opened yet
        // Waits until WeiXunHelper reports this permission, which arrives from the server after
        // login.
        waitFor("the permissions", () -> WeiXunHelper.hasPermission("002001"));
        click(main, R.id.rd_write);
        SponsorMenuActivity menu = follow(main, SponsorMenuActivity.class);
        click(menu, R.id.ll_sponsormenu_outer_announcement);
        WriteNewActivity w = follow(menu, WriteNewActivity.class);
        type(w, R.id.etBlog, "周六加班通知");
        pickRule(w, 0);
        click(w, R.id.btn_postweixun);
        waitFor("the post", () -> posted("周六加班通知") != null);
        // The OA tab reaches the announcements through its home screen.
        click(main, R.id.rd_more);
        OaHomeActivity home = (OaHomeActivity) main.getLocalActivityManager().getCurrentActivity();
        ListView list = OaJobsTest.open(home, 2, AnnouncementActvity.class).findViewById(R.id.list_announcement);
        waitFor("the announcement in the list", () -> rows(list).contains("周六加班通知"));
    }

    @Test
    public void relatedTalkIsLinkedToTheTask() throws Exception {
        HomeActivity home = HomeJobsTest.home();
        HomeJobsTest.menu(home, R.id.spinner_i);
        HomeJobsTest.shows(home, "整理会议纪要");
        HomeJobsTest.tap(HomeJobsTest.list(home), "整理会议纪要");
        ContentActivity c = follow(home, ContentActivity.class);
        // The task starts with no related talks; two are posted from its related list, and the
        // count then reads 2.
        assertEquals("相关轻讯(0)", text(c, R.id.tv_xiangguan_num));
        click(c, R.id.rd_xiangguan);
        RelateQcentActivity r = follow(c, RelateQcentActivity.class);
        for (String talk : new String[] {"纪要已发群里", "纪要已存档"}) {
            click(r, R.id.btn_menu);
            WriteNewActivity w = follow(r, WriteNewActivity.class);
            type(w, R.id.etBlog, talk);
            pickRule(w, 0);
            click(w, R.id.btn_postweixun);
            waitFor("the post", () -> posted(talk) != null);
        }
        PullToRefreshListView list = r.findViewById(R.id.list_tjweixun);
        // The related list is refreshed by hand so it loads the new talks.
        list.startRefresh();
        waitFor("the related talks", () -> rows(list).contains("纪要已发群里") && rows(list).contains("纪要已存档"));
        ((PullToRefreshListView) HomeJobsTest.list(home)).startRefresh();
        HomeJobsTest.shows(home, "纪要已存档");
        HomeJobsTest.tap(HomeJobsTest.list(home), "整理会议纪要");
        assertEquals("相关轻讯(2)", text(follow(home, ContentActivity.class), R.id.tv_xiangguan_num));
    }

    @Test
    public void generalApprovalReachesTheChosenApprover() {
        WriteNewActivity w = sponsor(R.id.ll_sponsormenu_outer_approval, R.id.ll_sponsormenu_approval_common);
        type(w, R.id.etBlog, "申请采购投影仪");
        pickRule(w, 0);
        click(w, R.id.btn_postweixun);
        assertEquals("审批人不能为空", ShadowToast.getTextOfLatestToast());
        pickColleague(w, R.id.layout_approval2, 1);
        // Row 1 of the colleagues list is this person; the field separates names with ';'.
        assertEquals("王五", text(w, R.id.approval_tv2).replace(";", "").trim());
        click(w, R.id.btn_postweixun);
        waitFor("the application", () -> posted("申请采购投影仪") != null);
        login("wangwu", "123456");
        // The talk is read again under the approver's session.
        assertEquals(1, posted("申请采购投影仪").getSpObject().getNeedShowSp()); // the approver's buttons show
    }

    @Test
    public void theRangeOfTheLastPostIsOfferedNextTime() {
        WriteNewActivity w = sponsor(R.id.ll_sponsormenu_outer_share);
        // With no earlier post, the range field asks for one.
        assertEquals("请选择接收范围", text(w, R.id.rulesId));
        type(w, R.id.etBlog, "记住范围");
        pickRule(w, 1);
        String rule = text(w, R.id.rulesId);
        click(w, R.id.btn_postweixun);
        // The range is cached per user once the post is sent; the wait ends when it is stored.
        waitFor("the range saved with the post", () -> WeiXunHelper.loadCachedInfo(MyApp.getApp().getUserId(), "user_default_rules") != null);
        MainActivity main = com.lorrazo.weexun.common.MainServices.getMainActivity();
        click(main, R.id.rd_write);
        SponsorMenuActivity menu = follow(main, SponsorMenuActivity.class);
        click(menu, R.id.ll_sponsormenu_outer_journal);
        // A new post of another kind starts with the range used last.
        assertEquals(rule, text(follow(menu, WriteNewActivity.class), R.id.rulesId));
    }

    @Test
    public void draftWithoutARangeReopensToChooseOne() {
        WriteNewActivity w = sponsor(R.id.ll_sponsormenu_outer_share);
        type(w, R.id.etBlog, "还没选范围");
        pressBack(w);
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        ShowDraftActivity d = drafts();
        // Sending a draft that has no range is refused, and the draft reopens in the editor.
        draftRow(d, 0).findViewById(R.id.draft_icon_ib).performClick();
        assertEquals("请选择接收范围", ShadowToast.getTextOfLatestToast());
        WriteNewActivity e = follow(d, WriteNewActivity.class);
        assertEquals("还没选范围", text(e, R.id.etBlog));
        pickRule(e, 0);
        click(e, R.id.btn_postweixun);
        waitFor("the post", () -> posted("还没选范围") != null);
    }

    @Test
    public void subPlanIsAddedUnderItsPlan() {
        PlanManagerMainActivity plans = OaJobsTest.plans();
        ListView tree = plans.findViewById(R.id.lv_tag1_plan_manager);
        // The row's add button opens a plan form tied to that plan.
        OaJobsTest.row(tree, "整理会议纪要").findViewById(R.id.item5_ibn).performClick();
        WriteNewActivity w = follow(plans, WriteNewActivity.class);
        type(w, R.id.renwu_title_edittext, "纪要归档");
        type(w, R.id.etBlog, "把纪要归档");
        click(w, R.id.btn_postweixun);
        // The responsible person is checked before the dates.
        assertEquals("责任人不能为空", ShadowToast.getTextOfLatestToast());
        pickColleague(w, R.id.people_tv, 1);
        pickDate(R.id.end_date_tv, w, 2);
        pickTime(R.id.end_time_tv, w, 12);
        click(w, R.id.btn_postweixun);
        waitFor("the sub-plan", () -> posted("把纪要归档") != null);
        ListView again = OaJobsTest.plans().findViewById(R.id.lv_tag1_plan_manager);
        // The row's expand control shows the plans under it, which load in the background.
        OaJobsTest.row(again, "整理会议纪要").findViewById(R.id.ivExEc).performClick();
        waitFor("the sub-plan under its plan", () -> rows(again).contains("纪要归档"));
    }
}
