/*
 * Tests the post detail screen, ContentActivity, and the screens it opens, against the stub server
 * in the base class. open logs a user in through the login screen, then starts the detail screen
 * directly with the Talk whose text begins with a given prefix. top returns the detail block at
 * list position 0, and rows gathers the reply rows, so assertions read what the adapter shows.
 * publish creates posts as the user who logged in last, which is why tests call open with the
 * author before publishing and open again with the reader. Tests that stop the server start it
 * again on the same port in a finally block, so later steps and tests still reach it.
 */
package com.lorrazo.weexun;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import com.lorrazo.weexun.common.WeiXunHelper;
import com.lorrazo.weexun.datatype.Talk;
import com.lorrazo.weexun.ui.CommentActivity;
import com.lorrazo.weexun.ui.ContentActivity;
import com.lorrazo.weexun.ui.LoginActivity;
import com.lorrazo.weexun.ui.ShowZanActivity;
import com.lorrazo.weexun.ui.WriteNewActivity;
import java.util.HashMap;
import java.util.Map;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The static block swaps the JVM-wide security policy for one that grants every permission. It
 * takes effect once this class loads and stays for the rest of the JVM run.
 */
public class TalkJobsTest extends AppTestCase {
    static {
        // Android's SecurityManager checks nothing; the JVM's (ContentUtils.deleteFile) would
        java.security.Policy.setPolicy(new java.security.Policy() {
            @Override
            public boolean implies(java.security.ProtectionDomain domain, java.security.Permission permission) {
                return true;
            }
        });
    }

    /** Logs in as the login screen does, then opens the talk as the home list's row click does. */
    static ContentActivity open(String user, String content) throws Exception {
        // Logs in through the real login screen so that the app holds the session and the base url
        // before the post is read.
        LoginActivity login = show(Robolectric.buildActivity(LoginActivity.class,
                new Intent(app(), LoginActivity.class).putExtra("serviceurl", server.baseUrl())));
        type(login, R.id.login_username, user);
        type(login, R.id.login_password, "123456");
        click(login, R.id.login_btn);
        // Waiting on getNextStartedActivity also removes the main-screen intent. The main screen
        // is never shown; only the login's stored session matters here.
        waitFor("login", () -> shadowOf(login).getNextStartedActivity() != null);
        // find returns null when no post matches, and that null is then passed to the detail
        // screen as the talk.
        Talk t = find(content);
        ContentActivity c = show(Robolectric.buildActivity(ContentActivity.class,
                new Intent(app(), ContentActivity.class).putExtra("talk", t).putExtra("intentFrom", 0)));
        // The loading row text must be gone before the screen is handed back, so callers see
        // loaded replies.
        waitFor("replies", () -> !rows(c).contains("数据刷新中"));
        return c;
    }

    /** The talk starting with the content, from the list the home screen shows. */
    static Talk find(String content) throws Exception {
        // Returns the first match in the order of the fetched list. A prefix match means an empty
        // prefix returns the first talk of the list.
        for (Object o : WeiXunHelper.fetchAllData())
            if (((Talk) o).getContent().startsWith(content)) return (Talk) o;
        return null;
    }

    /** The texts of the reply rows as the list shows them. */
    static String rows(ContentActivity c) {
        ListView list = c.findViewById(R.id.inf_commentlistview);
        ListAdapter a = list.getAdapter();
        StringBuilder s = new StringBuilder();
        // Skips the header rows and the last adapter item, which is the footer row clicked for
        // more replies. With one header and 22 items, positions 1 to 20 are read, giving 20 reply
        // lines.
        for (int i = list.getHeaderViewsCount(); i < a.getCount() - 1; i++) {
            // A null convertView makes the adapter inflate a new row each time. Rows are read from
            // the adapter's data even when they are not laid out on screen.
            android.view.View row = a.getView(i, null, list);
            s.append(text(row, R.id.inf_commentlist)).append(text(row, R.id.showTishi_tv)).append('\n');
        }
        return s.toString();
    }

    static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void waitToast(String text) {
        // The message also carries the last toast seen, so a timeout shows what appeared instead.
        waitFor("toast " + text + " (last: " + ShadowToast.getTextOfLatestToast() + ")", () -> ShadowToast.showedToast(text));
    }

    /** Publishes a talk as the compose screen sends it, as the user logged in last. */
    static void publish(Object... kv) throws Exception {
        // "t" and "s" are always sent. The arguments come in key, value pairs that are added after
        // them, so a pair can override them; an odd count throws ArrayIndexOutOfBoundsException on
        // the last key.
        Map m = new HashMap();
        m.put("t", 1);
        m.put("s", "1:4");
        for (int i = 0; i < kv.length; i += 2) m.put(kv[i], kv[i + 1]);
        // The answer is ignored. Tests find the new post afterwards by its text.
        com.lorrazo.weexun.fetch.HttpHelper.getWithParams(server.baseUrl() + "/wx_main.nx", m, "UTF-8");
    }

    static void touch(android.view.View v) {
        // A lone ACTION_DOWN at (1, 1) with time 0. It reaches only handlers that act on the down
        // event.
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
    }

    static boolean shown(android.app.Activity a, int id) {
        return shown(a.getWindow().getDecorView(), id);
    }

    static boolean shown(android.view.View v, int id) {
        // Checks only this view's own visibility, so a VISIBLE view inside a hidden parent still
        // counts as shown. An id missing from the view throws NullPointerException.
        return v.findViewById(id).getVisibility() == android.view.View.VISIBLE;
    }

    @Test
    public void detailShowsTalkAndReplies() throws Exception {
        ContentActivity c = open("zhangsan", "本周");
        assertEquals("李四", text(c, R.id.name_inf));
        assertTrue(text(top(c), R.id.inf_itemContent).contains("本周拜访了华东经销商"));
        waitFor("the reply row", () -> rows(c).contains("辛苦了，继续跟进"));
        ListView list = c.findViewById(R.id.inf_commentlistview);
        // The last item is the footer row. With every reply already loaded, clicking it gives the
        // no-more-messages toast.
        list.performItemClick(null, list.getAdapter().getCount() - 1, -1);
        assertEquals(c.getString(R.string.no_more_message), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void checkInTextExpandsAndCollapses() throws Exception {
        open("lisi", "欢迎");
        // The prefix of 6 characters plus 240 filler characters makes 246, more than the 220 the
        // collapsed text is checked against, so the screen must fold it.
        String text = "到达客户现场" + new String(new char[240]).replace('\0', '好');
        publish("post_param", 0, "type", 0, "blogType", 4, "content", text);
        // The post is published as the user opened last, then opened as a different user to read
        // it.
        android.view.View top = top(open("zhangsan", "到达客户现场"));
        assertEquals("签到详情:", text(top, R.id.inf_itemContentTitle));
        assertTrue(shown(top, R.id.more_ly));
        assertTrue(text(top, R.id.inf_itemContent).length() < 220);
        top.findViewById(R.id.more_down_tv).performClick();
        // Expanded, the content holds the whole text with a single trailing space.
        assertEquals(text + " ", text(top, R.id.inf_itemContent));
        top.findViewById(R.id.more_up_tv).performClick();
        assertTrue(shown(top, R.id.more_down_tv));
        assertTrue(text(top, R.id.inf_itemContent).length() < 220);
    }

    /** The detail block above the replies. */
    static android.view.View top(ContentActivity c) {
        ListView list = c.findViewById(R.id.inf_commentlistview);
        // Each call inflates the header anew from the adapter's current data. Waits that call top
        // again therefore see reloaded state, while a view kept in a variable keeps the state of
        // its own clicks.
        return list.getAdapter().getView(0, null, list);
    }

    static String text(android.view.View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void praise() throws Exception {
        ContentActivity c = open("zhangsan", "测试环境");
        click(c, R.id.rd_zang);
        waitToast("成功赞一个");
    }

    @Test
    public void favouriteAndUnfavourite() throws Exception {
        ContentActivity c = open("lisi", "欢迎");
        click(c, R.id.rd_collect);
        // Before the first toast the latest toast text is null, so the null check keeps startsWith
        // from throwing while polling.
        waitFor("fav", () -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith(c.getString(R.string.N_Str0013)));
        click(c, R.id.rd_collect);
        // The second click removes the favourite, and its toast begins with "取消".
        waitFor("unfav", () -> ShadowToast.getTextOfLatestToast().startsWith("取消"));
    }

    @Test
    public void deleteTalk() throws Exception {
        ContentActivity c = open("zhangsan", "研发组");
        click(c, R.id.rd_delete);
        // The delete confirmation is a custom dialog, not an AlertDialog, so its button is found
        // by id.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
        waitToast("删除成功");
        assertTrue(c.isFinishing());
    }

    @Test
    public void replyToRow() throws Exception {
        ContentActivity c = open("lisi", "本周");
        ListView list = c.findViewById(R.id.inf_commentlistview);
        // Position 1 is the first reply after the header. Clicking it opens the reply screen for
        // that row.
        list.performItemClick(null, 1, list.getAdapter().getItemId(1));
        CommentActivity w = follow(c, CommentActivity.class);
        type(w, R.id.et, "收到");
        click(w, R.id.sent_btn);
        waitToast("回复成功");
        // Reopening as a third user shows that the server stored the reply, not only the screen
        // that sent it.
        assertTrue(rows(open("wangwu", "本周")).contains("收到"));
    }

    @Test
    public void copyShareForwardAuthor() throws Exception {
        ContentActivity c = open("zhangsan", "本周");
        click(c, R.id.rd_copy);
        ClipboardManager cm = (ClipboardManager) c.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(cm.getText().toString().startsWith("本周拜访"));
        click(c, R.id.rd_share);
        Intent share = shadowOf(c).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        click(c, R.id.rd_redirect);
        follow(c, WriteNewActivity.class);
        click(c, R.id.personInfo1);
        assertEquals("他的任务", text(follow(c, com.lorrazo.weexun.ui.oa.KaoPingActivity.class), R.id.tv_job)); // 李四's page
    }

    @Test
    public void approveRejectAndShowApprovers() throws Exception {
        ContentActivity c = open("zhangsan", "事假一天");
        assertTrue(shown(c, R.id.detail_shenpi3_ly));
        click(c, R.id.rd_agree);
        assertEquals(2, shadowOf(c).getNextStartedActivity().getIntExtra("spResult", 0));
        click(c, R.id.rd_bohui);
        assertEquals(1, shadowOf(c).getNextStartedActivity().getIntExtra("spResult", 0));
        click(c, R.id.rd_goutong1);
        CommentActivity w = follow(c, CommentActivity.class);
        type(w, R.id.et, "请补充说明");
        click(w, R.id.sent_btn);
        waitToast("沟通成功");
        // Polls fresh header views until the approver block appears after the message is sent.
        waitFor("approvers", () -> shown(top(c), R.id.show_shenpi_ly));
        touch(top(c).findViewById(R.id.show_shenpi_gv));
        follow(c, com.lorrazo.weexun.ui.oa.ShowShenPiActivity.class);
    }

    @Test
    public void jobCompleteAndClose() throws Exception {
        ContentActivity c = open("zhangsan", "提交季度总结");
        click(c, R.id.rd_complete);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After the server accepts the job action, the block with the action is hidden on reload.
        waitFor("completed", () -> !shown(c, R.id.complete_ly));
        ContentActivity d = open("zhangsan", "整理客户拜访记录");
        click(d, R.id.rd_close);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("closed", () -> !shown(d, R.id.close_ly));
        click(d, R.id.rd_xiangguan);
        assertEquals(9, shadowOf(d).getNextStartedActivity().getIntExtra("mbType", 0));
        click(d, R.id.btn_refresh); // 另存, with permission 002003
        assertEquals(4, follow(d, WriteNewActivity.class).getIntent().getIntExtra("write_param", 0));
    }

    @Test
    public void approveThroughTheApprovalScreen() throws Exception {
        open("lisi", "欢迎");
        publish("post_param", 8, "type", 0, "content", "申请购买投影仪", "needsp", 1);
        ContentActivity c = open("zhangsan", "申请购买投影仪");
        click(c, R.id.rd_agree);
        WriteNewActivity w = follow(c, WriteNewActivity.class);
        type(w, R.id.etBlog, "同意购买");
        click(w, R.id.btn_postweixun);
        // Sending the approval closes the compose screen. Its finishing is the sign that the
        // request returned.
        waitFor("sent", w::isFinishing);
        ContentActivity d = open("zhangsan", "申请购买投影仪");
        // Once approved, the approval buttons are gone and the status text holds "同意".
        assertFalse(shown(d, R.id.detail_shenpi3_ly));
        assertTrue(text(top(d), R.id.inf_itemSpStatus).contains("同意"));
    }

    @Test
    public void jobStart() throws Exception {
        open("zhangsan", "欢迎");
        publish("post_param", 9, "type", 7, "content", "准备周会材料", "status", 0);
        ContentActivity c = open("zhangsan", "准备周会材料");
        // A job published with status 0 shows the start block first. After starting, the complete
        // block takes its place.
        assertTrue(shown(c, R.id.qidong_ly));
        click(c, R.id.rd_qidong);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("started", () -> !shown(c, R.id.qidong_ly));
        assertTrue(shown(c, R.id.complete_ly));
    }

    @Test
    public void jobActionWithServerDown() throws Exception {
        ContentActivity c = open("zhangsan", "整理会议纪要");
        click(c, R.id.rd_complete);
        int port = server.port();
        server.stop();
        // The finally block restarts the server on the same port even when the wait fails. The
        // app's stored base url and later tests then reach a live server.
        try {
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            waitToast("请重试操作");
        } finally {
            server = com.lorrazo.stubserver.StubServer.start(port);
        }
        // A failed complete leaves the complete block in place, so the user can try again.
        assertTrue(shown(c, R.id.complete_ly));
    }

    @Test
    public void praiseThenShowAllPraisers() throws Exception {
        ContentActivity c = open("lisi", "我是行政部");
        click(c, R.id.rd_zang);
        waitToast("成功赞一个");
        waitFor("praisers", () -> shown(top(c), R.id.zan_ly));
        touch(top(c).findViewById(R.id.zan_gv));
        follow(c, ShowZanActivity.class);
    }

    @Test
    public void voteThenShowVoters() throws Exception {
        open("lisi", "欢迎");
        // vote is a JSON list of two options. showVotePeople lets the detail screen list who
        // voted.
        publish("post_param", 18, "content", "午饭吃什么", "vote", "[\"面\",\"饭\"]", "showVotePeople", 1, "voteEndDate", "2099-01-01 00:00");
        ContentActivity c = open("zhangsan", "午饭吃什么");
        vote(c);
        waitToast("投票成功");
        waitFor("voters", () -> shown(top(c), R.id.show_vote_ly));
        touch(top(c).findViewById(R.id.showVote_gv));
        follow(c, com.lorrazo.weexun.ui.oa.ShowVotePeopleActivity.class);
    }

    /** Ticks the first option and submits, as the user votes. */
    static void vote(ContentActivity c) {
        ListView options = top(c).findViewById(R.id.vote_lv);
        // Ticks the first option on a freshly inflated row from the vote list's adapter, then
        // commits.
        options.getAdapter().getView(0, null, options).findViewById(R.id.select_iv).performClick();
        click(c, R.id.vote_commit_btn);
    }

    @Test
    public void voteRefused() throws Exception {
        open("lisi", "欢迎");
        publish("post_param", 18, "content", "团建去哪里", "vote", "[\"山\",\"海\"]", "voteEndDate", "2099-01-01 00:00");
        ContentActivity stale = open("zhangsan", "团建去哪里");
        // Committing with no option ticked is refused locally with a toast, so it is asserted at
        // once.
        click(stale, R.id.vote_commit_btn);
        assertEquals("请选择投票项在提交", ShadowToast.getTextOfLatestToast());
        vote(open("zhangsan", "团建去哪里"));
        waitToast("投票成功");
        vote(stale); // a screen opened before the vote
        waitToast("您已经投过票了");
    }

    @Test
    public void commentOnTalk() throws Exception {
        ContentActivity c = open("lisi", "测试环境");
        click(c, R.id.rd_comment);
        CommentActivity w = follow(c, CommentActivity.class);
        type(w, R.id.et, "已确认");
        click(w, R.id.sent_btn);
        waitToast("评论成功");
        assertTrue(w.isFinishing());
    }

    @Test
    public void repliesPageByPage() throws Exception {
        open("lisi", "欢迎");
        publish("post_param", 18, "content", "周五聚餐吗", "vote", "[\"去\",\"不去\"]", "voteEndDate", "2099-01-01 00:00");
        // The 21 replies are one more than a page. The waits that follow show that the first page
        // holds 20 rows without "第1楼" and the next page adds it.
        int id = find("周五聚餐吗").getId();
        for (int i = 1; i <= 21; i++)
            publish("post_param", 1, "type", 5, "pId", id, "citeid", id, "talkId", id, "content", "第" + i + "楼");
        ContentActivity c = open("zhangsan", "周五聚餐吗");
        waitFor("page 1", () -> rows(c).split("\n").length == 20);
        nextPage(c);
        // Refresh reloads only the first page, so "第1楼" drops out and 20 rows remain.
        click(c, R.id.btn_refresh);
        waitFor("page 1 again", () -> !rows(c).contains("第1楼"));
        assertEquals(20, rows(c).split("\n").length);
        nextPage(c);
        vote(c); // the vote rereads the talk and its first page
        waitFor("page 1 after the vote", () -> !rows(c).contains("第1楼"));
        assertEquals(20, rows(c).split("\n").length);
    }

    static void nextPage(ContentActivity c) {
        ListView list = c.findViewById(R.id.inf_commentlistview);
        // Scrolls the footer into place and lets layout run before clicking it, as a user reaches
        // the end of the list first.
        list.setSelection(list.getAdapter().getCount() - 1);
        runHost();
        list.performItemClick(null, list.getAdapter().getCount() - 1, -1);
        waitFor("page 2", () -> rows(c).contains("第1楼"));
    }

    @Test
    public void deleteOwnReply() throws Exception {
        open("zhaoliu", "欢迎");
        int id = find("本周").getId();
        publish("post_param", 1, "type", 5, "pId", id, "citeid", id, "talkId", id, "content", "我来说两句");
        ContentActivity c = open("zhaoliu", "本周");
        // The new reply is the first row read, which is what the startsWith wait checks.
        waitFor("own reply", () -> rows(c).startsWith("我来说两句"));
        ListView list = c.findViewById(R.id.inf_commentlistview);
        // Clicking one's own reply offers to delete it. The positive button confirms.
        list.performItemClick(null, 1, 1);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitToast("删除成功");
        waitFor("reply gone", () -> !rows(c).contains("我来说两句"));
    }

    @Test
    public void openForwardedSource() throws Exception {
        open("wangwu", "欢迎");
        int id = find("我是行政部").getId();
        publish("post_param", 2, "type", 1, "pId", id, "citeid", id, "content", "转给大家看看");
        ContentActivity c = open("lisi", "转给大家看看");
        // Clicking the quoted block opens the source post as another detail screen, whose author
        // name is then checked.
        top(c).findViewById(R.id.inf_subLayout).performClick();
        waitFor("the source", () -> shadowOf(c).peekNextStartedActivity() != null);
        ContentActivity s = follow(c, ContentActivity.class);
        assertEquals("赵六", text(s, R.id.name_inf));
    }

    @Test
    public void showLocationAndRelatedInfo() throws Exception {
        open("lisi", "欢迎");
        publish("post_param", 0, "type", 0, "content", "在客户现场", "address", "上海市浦东新区", "parallels", "31.2", "warp", "121.5",
                "values", "[{\"type\":11,\"searchValue\":\"1\",\"strValue\":\"华东经销商\"}]");
        ContentActivity c = open("zhangsan", "在客户现场");
        top(c).findViewById(R.id.inf_address).performClick();
        com.lorrazo.weexun.ui.ShowLocationActivity l = follow(c, com.lorrazo.weexun.ui.ShowLocationActivity.class);
        // The location screen shows its map by loading an html page from the app's assets into the
        // WebView.
        assertEquals("file:///android_asset/map.html", shadowOf((android.webkit.WebView) l.findViewById(R.id.map_view)).getLastLoadedUrl());
        top(c).findViewById(R.id.layout_guanlian).performClick();
        follow(c, com.lorrazo.weexun.ui.oa.RelevanceInfoActivity.class);
    }

    /** Opens the comment screen from the talk's comment button. */
    static CommentActivity comment(ContentActivity c) {
        click(c, R.id.rd_comment);
        return follow(c, CommentActivity.class);
    }

    @Test
    public void commentWithEmoticonAndMention() throws Exception {
        CommentActivity w = comment(open("lisi", "测试环境"));
        click(w, R.id.biaoqing_btn);
        android.widget.GridView faces = w.findViewById(R.id.weexun_face_show);
        // Clicks the first emoticon of the face grid to insert it into the text.
        faces.performItemClick(faces.getAdapter().getView(0, null, faces), 0, 0);
        click(w, R.id.atpeople_btn);
        Intent pick = shadowOf(w).getNextStartedActivity();
        // Feeds the mention picker's result straight back: namestr is the text inserted, pkgstj
        // the JSON record of the mention, and idx its position.
        shadowOf(w).receiveResult(pick, 3, new Intent().putExtra("namestr", "@王五 ")
                .putExtra("pkgstj", "{\"type\":7,\"searchValue\":\"3\",\"strValue\":\"@王五\",\"idx\":0}").putExtra("idx", 1));
        click(w, R.id.sent_btn);
        waitToast("评论成功");
        ContentActivity c = open("wangwu", "测试环境");
        waitFor("the comment", () -> rows(c).contains("@王五"));
    }

    @Test
    public void commentWithPhoto() throws Exception {
        CommentActivity w = comment(open("lisi", "测试环境"));
        type(w, R.id.et, "现场照片");
        click(w, R.id.picture_btn);
        ShadowDialog.getLatestDialog().findViewById(R.id.select_photo_btn).performClick();
        // An 8 x 8 PNG in a temp file stands for the picked photo. It is returned as the picker's
        // RESULT_OK data URI.
        java.io.File png = java.io.File.createTempFile("photo", ".png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(png)) {
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(w).receiveResult(shadowOf(w).getNextStartedActivity(), android.app.Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(png)));
        // The confirm button of the photo dialog sends the comment with the picture.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        waitToast("评论成功");
    }

    @Test
    public void commentWithCameraShot() throws Exception {
        CommentActivity w = comment(open("lisi", "测试环境"));
        type(w, R.id.et, "刚拍的");
        click(w, R.id.picture_btn);
        ShadowDialog.getLatestDialog().findViewById(R.id.take_photo_btn).performClick();
        Intent camera = shadowOf(w).getNextStartedActivity();
        // The camera intent carries the output URI. The test writes an image at that path, as a
        // camera app would.
        android.net.Uri out = camera.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        try (java.io.FileOutputStream shot = new java.io.FileOutputStream(out.getPath())) { // what the camera writes
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, shot);
        }
        // A null data intent, as a camera returns when the picture is saved to EXTRA_OUTPUT.
        shadowOf(w).receiveResult(camera, android.app.Activity.RESULT_OK, null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        waitToast("评论成功");
    }

    /** Holds the press-to-talk area for two seconds, as the user records a voice note. */
    static void record(CommentActivity w) throws Exception {
        android.view.View talk = w.findViewById(R.id.press_to_talk_ly);
        long pressed = System.currentTimeMillis();
        talk.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
        String record = com.lorrazo.weexun.datatype.AppConstants.externalStoragePath + com.lorrazo.app.main.MyApp.getSavePath() + ".record/2";
        // The recorder names its file after a millisecond time, so the test writes a short AMR
        // header file for every millisecond from the press to now. If 3 ms pass, 4 files are
        // written, one of which matches.
        for (long t = pressed; t <= System.currentTimeMillis(); t++) // what the microphone writes
            java.nio.file.Files.write(new java.io.File(record + t + ".amr").toPath(), new byte[] {'#', '!', 'A', 'M', 'R', '\n'});
        // Holds the press past 2100 ms so the note is longer than two seconds.
        waitFor("two seconds of talk", () -> System.currentTimeMillis() - pressed > 2100);
        talk.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 1, 1, 0));
        assertTrue(shown(w, R.id.talk_done_ly));
    }

    @Test
    public void commentWithVoice() throws Exception {
        // Every media source reports a length of 2000 ms to the MediaPlayer shadow, so playback
        // can start without real audio.
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(ds -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(2000, 0));
        CommentActivity w = comment(open("lisi", "测试环境"));
        click(w, R.id.voice_btn);
        record(w);
        click(w, R.id.voice_play_ly);
        // While the note plays, its play icon is hidden.
        assertFalse(shown(w, R.id.voice_play_ib));
        click(w, R.id.voice_cancel_btn);
        // Cancelling the recorded note brings the press-to-talk area back for a second recording.
        assertTrue(shown(w, R.id.press_to_talk_ly));
        record(w);
        click(w, R.id.voice_sent_btn);
        waitToast("评论成功");
    }

    @Test
    public void contentLinksAndLongPressCopy() throws Exception {
        open("zhangsan", "欢迎");
        publish("post_param", 0, "type", 0, "content", "看 #周报# 问 @李四 读 {http://example.com/a}",
                "pkgs", "[{\"type\":7,\"searchValue\":\"2\",\"strValue\":\"@李四\",\"idx\":0}]");
        ContentActivity c = open("lisi", "看 #周报#");
        TextView content = top(c).findViewById(R.id.inf_itemContent);
        android.text.Spanned text = (android.text.Spanned) content.getText();
        String[] opened = new String[3];
        android.text.style.ClickableSpan[] spans = text.getSpans(0, text.length(), android.text.style.ClickableSpan.class);
        // The topic, the mention and the link each become one clickable span.
        assertEquals(3, spans.length);
        for (int i = 0; i < 3; i++) {
            spans[i].onClick(content);
            // Each span click starts one screen. It is recorded as "span text>short class
            // name:topic id url", with null for each missing extra.
            Intent next = shadowOf(c).getNextStartedActivity();
            opened[i] = text.subSequence(text.getSpanStart(spans[i]), text.getSpanEnd(spans[i])) + ">" + next.getComponent().getShortClassName()
                    + ":" + next.getStringExtra("topic") + next.getStringExtra("id") + next.getStringExtra("url");
        }
        // The first link intent was removed by getNextStartedActivity, so the link is clicked
        // again for follow to find.
        spans[2].onClick(content);
        follow(c, com.lorrazo.weexun.ui.ShowWebViewActivity.class);
        // Sorting means the assertion does not depend on the order getSpans returns.
        java.util.Arrays.sort(opened);
        assertEquals("[#周报#>.ui.SearchListActivity:#周报#nullnull, @李四>.ui.SearchListActivity:null2null, "
                + "{http://example.com/a}>.ui.ShowWebViewActivity:nullnullhttp://example.com/a]", java.util.Arrays.toString(opened));
        top(c).performLongClick();
        // A long click on the detail block opens a popup whose copy item puts the post text on the
        // clipboard.
        shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.item_copy_ly).performClick();
        ClipboardManager cm = (ClipboardManager) c.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(cm.getText().toString().startsWith("看 #周报#"));
    }

    /** Uploads a file as the app's upload screens do and returns the server's name for it. */
    static String upload(String path, String name, byte[] data) throws Exception {
        // A new temp directory lets the file keep exactly the name given, which the upload sends.
        java.io.File f = new java.io.File(java.nio.file.Files.createTempDirectory("up").toFile(), name);
        java.nio.file.Files.write(f.toPath(), data);
        Map files = new HashMap();
        files.put(name, f);
        String answer = com.lorrazo.weexun.fetch.HttpHelper.postFile(server.baseUrl() + path, new HashMap(), files);
        // The server's JSON answer names the stored file in "newname", which posts then refer to.
        return new org.json.JSONObject(answer).getString("newname");
    }

    @Test
    public void titledTalkKeepsTheBracketsOfItsText() throws Exception {
        open("lisi", "欢迎");
        publish("post_param", 0, "type", 0, "content", "【周报】完成【甲】项");
        // The bracketed title at the start is taken out of the shown text, while brackets later in
        // the text stay.
        assertEquals("完成【甲】项", text(top(open("zhangsan", "完成")), R.id.inf_itemContent).trim());
    }

    /** Answers other than 200 give their connection back, so the app's next request still answers. */
    @Test
    public void requestsAnswerAfterMissingFiles() throws Exception {
        String[] answer = new String[1];
        // The requests run on their own daemon thread and join waits at most 20 seconds. A hung
        // request then fails the assertion instead of blocking the run or keeping the JVM alive.
        Thread t = new Thread(() -> {
            try {
                // Two requests for a file the server does not have, each answered with an error
                // status.
                for (int i = 0; i < 2; i++) com.lorrazo.weexun.fetch.HttpHelper.getWithParams(server.baseUrl() + "/weexun/res/none.png", null, "UTF-8");
                Map m = new HashMap();
                m.put("t", 2);
                answer[0] = com.lorrazo.weexun.fetch.HttpHelper.getWithParams(server.baseUrl() + "/wx_main.nx", m, "UTF-8");
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        t.setDaemon(true);
        t.start();
        // If the thread times out or throws, answer[0] stays null. The assertion then reports "no
        // answer: null".
        t.join(20000);
        assertTrue("no answer: " + answer[0], answer[0] != null && answer[0].startsWith("{"));
    }

    @Test
    public void attachmentDownloadAndOpen() throws Exception {
        open("lisi", "欢迎");
        publish("post_param", 0, "type", 0, "content", "周报附件", "attaches", upload("/wx_uploadAttach.nx", "周报.txt", "本周完成".getBytes("UTF-8")));
        ContentActivity c = open("zhangsan", "周报附件");
        ListView attaches = top(c).findViewById(R.id.inf_attacheslist);
        attaches.performItemClick(attaches.getAdapter().getView(0, null, attaches), 0, 0);
        // With no app for the file type, downloading and opening it ends in the no-app toast.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitToast("没有相应的应用打开该文件");
        android.content.ComponentName viewer = new android.content.ComponentName("com.example.viewer", "Viewer");
        shadowOf(c.getPackageManager()).addActivityIfNotPresent(viewer);
        android.content.IntentFilter text = new android.content.IntentFilter(Intent.ACTION_VIEW);
        text.addCategory(Intent.CATEGORY_DEFAULT);
        text.addDataType("text/plain");
        // Registers a text/plain ACTION_VIEW activity, so the next open finds an app.
        shadowOf(c.getPackageManager()).addIntentFilterForActivity(viewer, text); // a text viewer is installed
        // The neutral button opens the file already downloaded and the positive button downloads
        // it again. Both paths must start the viewer on a file holding the uploaded text.
        for (int button : new int[] {DialogInterface.BUTTON_NEUTRAL, DialogInterface.BUTTON_POSITIVE}) { // open, download again
            attaches.performItemClick(attaches.getAdapter().getView(0, null, attaches), 0, 0);
            ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
            waitFor("the viewer", () -> shadowOf(app()).peekNextStartedActivity() != null);
            Intent opened = shadowOf(app()).getNextStartedActivity();
            assertEquals("本周完成", new String(java.nio.file.Files.readAllBytes(new java.io.File(opened.getData().getPath()).toPath()), "UTF-8"));
        }
    }

    @Test
    public void voiceDownloadAndPlay() throws Exception {
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(ds -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(2000, 0));
        open("lisi", "欢迎");
        String voice = upload("/wx_upload.nx", "v.amr", new byte[] {'#', '!', 'A', 'M', 'R', '\n'});
        // The post has empty content, and open with an empty prefix takes the first talk of the
        // list. That first talk must be this post for its voice list to hold the upload.
        publish("post_param", 0, "type", 0, "content", "", "voice", "[{\"name\":\"" + voice + "\",\"time\":2}]");
        ContentActivity c = open("zhangsan", "");
        ListView voices = top(c).findViewById(R.id.inf_voiceslist);
        android.view.View row = voices.getAdapter().getView(0, null, voices);
        voices.performItemClick(row, 0, 0);
        waitFor("playing", () -> !shown(row, R.id.voice_play_ib));
        assertTrue(((com.lorrazo.weexun.datatype.Voice) voices.getAdapter().getItem(0)).isPlay());
    }

    @Test
    public void photoViewerSwipeZoomAndSave() throws Exception {
        open("lisi", "欢迎");
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        // The PNG bytes are made with desktop ImageIO, with no Android bitmap involved.
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", png);
        String second = upload("/wx_uploadImage.nx", "b.png", png.toByteArray());
        // Pictures are joined with ";". The second upload is listed second, so page 1 of the
        // viewer shows it.
        publish("post_param", 0, "type", 0, "content", "两张现场照片", "pic", upload("/wx_uploadImage.nx", "a.png", png.toByteArray()) + ";" + second);
        ContentActivity c = open("zhangsan", "两张现场照片");
        android.widget.GridView grid = top(c).findViewById(R.id.inf_contentPicGV);
        grid.performItemClick(null, 0, 0);
        android.app.Activity p = follow(c, com.lorrazo.weexun.ui.PhotoViewPagerActivity.class);
        // The pager is the first child of the content view.
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) ((android.view.ViewGroup) p.findViewById(android.R.id.content)).getChildAt(0);
        pager.setCurrentItem(1);
        runHost();
        assertEquals(1, pager.getCurrentItem());
        // Takes the pager's last child as the view of page 1.
        android.view.View page = pager.getChildAt(pager.getChildCount() - 1);
        waitFor("the picture", () -> !shown(page, R.id.layout_progress));
        com.lorrazo.common.image.viewpager.PhotoView image = page.findViewById(R.id.msg_images);
        long t = android.os.SystemClock.uptimeMillis();
        // The loop runs twice, at t and t + 100, giving two taps 100 ms apart at (4, 4). That is a
        // double tap, which must zoom the photo to a scale of 1.75.
        for (long down = t; down <= t + 100; down += 100) { // a double tap zooms in
            image.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, 4, 4, 0));
            image.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down + 10, android.view.MotionEvent.ACTION_UP, 4, 4, 0));
        }
        assertEquals(1.75f, image.getScale(), 0.01f);
        image.performLongClick();
        String card = com.lorrazo.weexun.datatype.AppConstants.externalStoragePath;
        // Registers free space on the storage path so the save is not refused for lack of room.
        org.robolectric.shadows.ShadowStatFs.registerStats(card, 10000, 10000, 10000);
        org.robolectric.fakes.RoboCursor gallery = new org.robolectric.fakes.RoboCursor(); // the media store's row
        gallery.setColumnNames(java.util.Arrays.asList("_data"));
        gallery.setResults(new Object[][] {{card + "/DCIM/1.jpg"}});
        // The fake cursor and the registered output stream stand in for the media store. The JPEG
        // that the save inserts into the gallery is written into saved.
        shadowOf(p.getContentResolver()).setCursor(gallery);
        shadowOf(p.getContentResolver()).setNextDatabaseIdForInserts(0);
        java.io.ByteArrayOutputStream saved = new java.io.ByteArrayOutputStream();
        shadowOf(p.getContentResolver()).registerOutputStream(android.net.Uri.parse(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1"), saved);
        ShadowDialog.getLatestDialog().findViewById(R.id.save_photo_btn).performClick();
        waitToast("图片保存成功");
        assertTrue(saved.size() > 0); // the JPEG the gallery got
        // The app's own copy is saved under its save folder, named after the last path segment of
        // the uploaded name.
        assertTrue(new java.io.File(card + com.lorrazo.app.main.MyApp.getSavePath() + "save/" + second.substring(second.lastIndexOf('/') + 1)).length() > 0);
    }

    @Test
    public void postWhoseUploadsFailedIsNotReportedFailed() throws Exception {
        WriteNewActivity w = ComposeJobsTest.sponsor(R.id.ll_sponsormenu_outer_share);
        type(w, R.id.etBlog, "语音图片没传上");
        ComposeJobsTest.pickRule(w, 0);
        ComposeJobsTest.addPhoto(w, false);
        // photoFiles is private, so reflection reads it. Its keys are the local picture paths, and
        // deleting them makes the picture upload fail.
        java.lang.reflect.Field photos = WriteNewActivity.class.getDeclaredField("photoFiles");
        photos.setAccessible(true);
        for (Object path : ((Map) photos.get(w)).keySet()) new java.io.File((String) path).delete(); // the picture upload fails
        android.view.View talk = w.findViewById(R.id.press_talk_ly);
        ComposeJobsTest.touch(talk, android.view.MotionEvent.ACTION_DOWN);
        long pressed = System.currentTimeMillis();
        waitFor("a two-second note", () -> System.currentTimeMillis() - pressed > 2100);
        ComposeJobsTest.touch(talk, android.view.MotionEvent.ACTION_UP); // no sound written: the voice upload fails
        click(w, R.id.btn_postweixun);
        waitFor("the post", () -> ComposeJobsTest.posted("语音图片没传上") != null);
        ContentActivity c = show(Robolectric.buildActivity(ContentActivity.class, new Intent(app(), ContentActivity.class)
                .putExtra("talk", ComposeJobsTest.posted("语音图片没传上")).putExtra("intentFrom", 0)));
        waitFor("replies", () -> !rows(c).contains("数据刷新中")); // the post's outcome came before them
        // The post itself succeeded, so the failed-post message error_msg3 must never have been
        // toasted.
        assertFalse(ShadowToast.showedToast(c.getString(R.string.error_msg3)));
    }

    static void offline(Context c) {
        // Same as removing the active network elsewhere, but reached through the given screen's
        // context.
        shadowOf((android.net.ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    @Test
    public void talkActionsRefused() throws Exception {
        ContentActivity own = open("lisi", "本周");
        click(own, R.id.rd_zang);
        // Praising one's own post is refused locally, so the toast is checked at once.
        assertEquals("您不能对自己进行赞", ShadowToast.getTextOfLatestToast());
        ContentActivity c = open("wangwu", "我是行政部");
        click(c, R.id.rd_zang);
        waitToast("成功赞一个");
        click(c, R.id.rd_zang);
        // A second praise is refused by the server, so the toast is waited for.
        waitToast("您已经赞过了");
        offline(c);
        click(c, R.id.rd_collect);
        // Offline, favouriting ends at once in the no-connection toast.
        assertEquals(c.getString(R.string.error_msg4), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void commentRefused() throws Exception {
        CommentActivity w = comment(open("lisi", "测试环境"));
        // An empty comment is refused locally with a toast.
        click(w, R.id.sent_btn);
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        type(w, R.id.et, "服务器停了时写的");
        int port = server.port();
        server.stop();
        try {
            click(w, R.id.sent_btn);
            waitToast(w.getString(R.string.error_msg8));
        } finally {
            server = com.lorrazo.stubserver.StubServer.start(port);
        }
        // After the server failure the typed text is kept and the send button is enabled again, so
        // the user can resend.
        assertEquals("服务器停了时写的", w.<TextView>findViewById(R.id.et).getText().toString());
        assertTrue(w.findViewById(R.id.sent_btn).isEnabled());
        type(w, R.id.et, "离线时写的");
        offline(w);
        click(w, R.id.sent_btn);
        assertEquals(w.getString(R.string.error_msg4), ShadowToast.getTextOfLatestToast());
        // Offline, the send is refused before any dialog stays open, and the comment screen stays.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(w.isFinishing());
    }
}
