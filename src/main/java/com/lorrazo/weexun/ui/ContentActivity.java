/*
 * Shows the detail screen for one Talk passed in the launching Intent under the "talk" extra. The
 * screen is a header view (topView) holding the author, content, pictures, attachments and the
 * vote, praise and approval grids, with the list of replies beneath it. onCreate binds what the
 * Talk already carries, then queues background requests with MainServices.addTask, each tagged
 * with an integer code. handleResults switches on that same code, read from resultArray[1], to
 * rebind parts of the screen. Fields such as talk, talks, praiseList, spPeopleList, favState and
 * pageIndex, and the flags pendingUpdate, spPending, spFinished and openAgain, carry state from
 * each request to its result. Which bottom bar and header rows appear depends on whether the Talk
 * has an approval object, is the task blog type, or is neither.
 */
package com.lorrazo.weexun.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorrazo.app.main.MyApp;
import com.lorrazo.ba.net.NetworkChecker;
import com.lorrazo.ba.net.UserApp;
import com.lorrazo.ewb.component.ContentTextView;
import com.lorrazo.ewb.component.SpanClickMovement;
import com.lorrazo.weexun.R;
import com.lorrazo.weexun.adapter.ImageGridAdapter;
import com.lorrazo.weexun.adapter.ImageGridAdapter2;
import com.lorrazo.weexun.adapter.TalkAdapter2;
import com.lorrazo.weexun.adapter.VoteGridAdapter;
import com.lorrazo.weexun.adapter.list.VoteOptionAdapter;
import com.lorrazo.weexun.common.BaseActivity;
import com.lorrazo.weexun.common.ContentUtils;
import com.lorrazo.weexun.common.ImageUtil;
import com.lorrazo.weexun.common.MainServices;
import com.lorrazo.weexun.common.WeiXunHelper;
import com.lorrazo.weexun.datatype.AppConstants;
import com.lorrazo.weexun.datatype.IndexedMap;
import com.lorrazo.weexun.datatype.ItemViewHolder;
import com.lorrazo.weexun.datatype.Job;
import com.lorrazo.weexun.datatype.Operators;
import com.lorrazo.weexun.datatype.PraiseInf;
import com.lorrazo.weexun.datatype.ReplyInf;
import com.lorrazo.weexun.datatype.SpPeople;
import com.lorrazo.weexun.datatype.Talk;
import com.lorrazo.weexun.datatype.Values;
import com.lorrazo.weexun.datatype.Vote;
import com.lorrazo.weexun.ui.oa.ShowShenPiActivity;
import com.lorrazo.weexun.ui.oa.ShowVotePeopleActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * onClick handles the toolbar buttons that onCreate wires to this activity. It compares view ids,
 * and each branch returns after acting, so only one action runs per click. Grids, popup rows and
 * approval or job bars use separate listener objects instead.
 */
public class ContentActivity extends BaseActivity implements View.OnClickListener {
    private ListView commentList;
    private TalkAdapter2 adapter;
    /**
     * Raw list of Talk rows backing the reply list. fillReplies and case 64 of handleResults
     * replace it, and onCreate puts a placeholder row at index 0 before the first page arrives.
     */
    List talks;

    LinearLayout shenPiLy;
    GridView shenPiGrid;
    LinearLayout collectLy;
    TextView collectText;

    View popupView;
    PopupWindow popupWindow;
    LayoutInflater inflater3;

    private LinearLayout btnsLayout;

    private Button commentBtn;
    private Button redirectBtn;
    private Button collectBtn;
    private Button zanBtn;
    private Button deleteBtn;
    private Button copyBtn;
    private Button shareBtn;
    private TextView messageCountText;
    private ProgressBar loadingBar;
    private Button backBtn;
    private LinearLayout deleteLy;

    private TextView emptyText;

    private ProgressDialog refreshDialog;

    private ContentTextView contentView;
    /**
     * Passed to ContentUtils.showPictures for the main content. onCreate then stores the main
     * image and grid in it, and for a forwarded talk also the source's image and grid.
     */
    private ItemViewHolder picHolder = new ItemViewHolder();

    private LinearLayout subLayout;
    private ContentTextView subContentView;
    private TextView subMessageText;

    ImageView moreZanIcon;
    GridView zanGrid;
    ProgressDialog progressDialog;
    LinearLayout zanLy;

    private String ownerIdText;
    String contentTitle;
    /**
     * Read from the float extra "comefrom", which defaults to 0. The values 1, 2 and 4 combine
     * with approval status 2 to pick the title icon and the normal action bar instead of the
     * approval bar.
     */
    float comeFrom;
    private LinearLayout personInfoLy;

    private TextView fromText;
    private TextView nameText;
    private TextView timeText;
    private TextView ruleText;
    private ImageView photoImage;
    private ImageView contentPic;
    private GridView contentPicGrid;
    private ListView attachesList;

    private ImageView subContentPic;
    private GridView subContentPicGrid;
    private ListView subAttachesList;

    /**
     * The talk being shown. Cases 17, 18 and 126 of handleResults can replace it with a Talk
     * returned by the server, so code that keeps a reference to the old object will not see later
     * updates.
     */
    Talk talk;
    private Talk sourceTalk;
    String contentText;
    View topView;

    Button refreshBtn;

    /**
     * Adds nothing beyond the superclass; the activity is unregistered from MainServices in finish
     * instead.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Set true by case 121 when the approval list is non-empty and its first entry does not need a
     * second check, or by case 163 when the server's count is 1. Nothing in this class sets it
     * back to false.
     */
    protected boolean spFinished;
    boolean firstLoad = true;
    /**
     * 1 when the current user has collected this talk, otherwise 0. It starts from talk.isFav() in
     * onCreate and is updated by case 17. toggleCollect reads it to choose the op it sends, and
     * handleResult and bindActionButtons read it to pick the collect button drawable.
     */
    private int favState = 0;
    ProgressDialog loadDialog = null;
    List praiseList = null;
    List spPeopleList = null;
    List votePeopleList = null;
    Display display;
    /**
     * Queues task 64 for one page of replies to this talk. Case 64 of handleResults reads the
     * reply, replacing the list when pageIndex is 1 and appending otherwise. The caller passes the
     * index, so pageIndex should match it before the call.
     */
    private void loadPage(int nPageIdx) {
        Map map = new HashMap();
        map.put("pageIndex", Integer.valueOf(nPageIdx));
        map.put("blogId", this.talk.getId());
        map.put("t", Integer.valueOf(48));
        MainServices.addTask(new IndexedMap(64, map));
    }

    /**
     * Hides the view, or shows it when it is not to be hidden, so that a rebind after a status
     * change shows what an earlier bind hid.
     */
    private static void hideView(View nViewId, boolean bHide) {
        nViewId.setVisibility(bHide ? View.GONE : View.VISIBLE);
    }

    /**
     * Chooses which approval bar shows and repaints the status text and icon in the header. The
     * qcent bar is hidden first so that only one bar remains. Only the approved, comeFrom-1/2/4
     * case below switches back to the normal action bar.
     */
    private void bindSpStatus(Talk talk)
    {
        if ((talk != null && talk.getSpObject() != null)) {
            findViewById(R.id.detail_qcent_ly).setVisibility(View.GONE);
            // A pending approval (status 0) seen by someone other than its owner shows the shenpi1
            // bar when getSelfStatus is 1 and the shenpi3 bar otherwise. Every other case,
            // including the owner viewing their own request, falls through to the shenpi1 bar.
            if ((talk.getSpObject().getStatus() == 0) && (talk.getOwnerId() != MyApp.getApp().getUserId())) {
                if (talk.getSelfStatus() == 1) {
                    findViewById(R.id.detail_shenpi3_ly).setVisibility(View.GONE);
                    findViewById(R.id.detail_shenpi1_ly).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.detail_shenpi3_ly).setVisibility(View.VISIBLE);
                    findViewById(R.id.detail_shenpi1_ly).setVisibility(View.GONE);
                }
            } else {
                findViewById(R.id.detail_shenpi1_ly).setVisibility(View.VISIBLE);
                findViewById(R.id.detail_shenpi3_ly).setVisibility(View.GONE);
            }
        }
        // Repaints the status label on every call, so a rebind from case 126 shows the current
        // status. The colour and text both come from the approval object and are wrapped in an
        // HTML font tag for Html.fromHtml.
        if ((talk.getSpObject() != null)) {
            TextView textView4 = (TextView) this.topView.findViewById(R.id.inf_itemSpStatus);
            textView4.setText(Html.fromHtml("审批状态:<font color=" + talk.getSpObject().getSpStatussTextColor() + ">" + talk.getSpObject().getSpStatus() + "</font>"));
            TextView textView5 = (TextView) this.topView.findViewById(R.id.inf_itemleaveType);

            // Same icon rule as the header code in onCreate: an approval with a non-zero title
            // icon, status 2, and comeFrom 1, 2 or 4 uses the talk's title icon and gets the full
            // action bar. Any other approval keeps its own approval icon.
            if ((this.talk.getTitleDrawId() != 0) && (this.talk.getSpObject().getStatus() == 2) && ((comeFrom == 1 ) || (comeFrom == 2) || (comeFrom == 4))) {
                textView5.setCompoundDrawables(ContentUtils.getDrawableOrNull(this, this.talk.getTitleDrawId()), null, null, null);
                findViewById(R.id.detail_qcent_ly).setVisibility(View.VISIBLE);
                bindActionButtons();
                findViewById(R.id.detail_shenpi1_ly).setVisibility(View.GONE);
            } else {
                textView5.setCompoundDrawables(ContentUtils.getDrawableOrNull(this, talk.getSpObject().getSpDrawId()), null, null, null);
            }
        }
    }

    /**
     * Converts each ReplyInf of the talk into a new Talk and appends it to the given list, so
     * replies can share the adapter used for loaded pages. The list is not cleared first; callers
     * pass a fresh list. A talk with no reply object or no items adds nothing. Citeid is set to
     * the reply's own id, and booleanFirst is fixed at 1 for every row.
     */
    private static void fillReplies(Talk talk, List talks) {
        if (talk.getReply() != null) {
            int rcount = (talk.getReply().getItems() != null) ? talk.getReply().getItems().size() : 0;
            if (rcount  > 0) {
                for (int i = 0; i < rcount; ++i) {
                    Talk subTalk = new Talk();
                    ReplyInf replyInf= (ReplyInf)talk.getReply().getItems().get(i);
                    subTalk.setNick(replyInf.getNick());
                    subTalk.setId(replyInf.getId());
                    subTalk.setCiteid(replyInf.getId());
                    subTalk.setTimestamp(replyInf.getTimestamp());
                    subTalk.setFrom(replyInf.getFrom());
                    subTalk.setReltime(replyInf.getReltime());
                    subTalk.setOwnerId(replyInf.getOwnerId());
                    subTalk.setContent(replyInf.getContent());
                    subTalk.setBooleanFirst(1);
                    subTalk.setPic(replyInf.getPic());
                    subTalk.setTemplatId(replyInf.getTemplatId());
                    subTalk.setTime(replyInf.getTime());
                    subTalk.setRuleName(replyInf.getRuleName());
                    subTalk.setVoices(replyInf.getVoices());
                    talks.add(subTalk);
                }
            }
        }
    }

    /**
     * Queues task 125 to move the talk's job to a new status and shows the progress dialog. Status
     * 1, 3 or 2 adds a "content" line built from a fixed verb and contentTitle. Any other status
     * sends no content key. The reply is handled by case 125, which asks for the talk again and
     * sets pendingUpdate.
     */
    static void changeJobStatus(ContentActivity activity, int status) {
        HashMap map = new HashMap();
        map.put("pId", activity.talk.getId());
        map.put("status", Integer.valueOf(status));
        map.put("t", Integer.valueOf(1));
        if (status == 1) {
            map.put("content", "启动了该" + activity.contentTitle);
        }
        if (status == 3) {
            map.put("content", "关闭了该" + activity.contentTitle);
        }
        if (status == 2) {
            map.put("content", "完成了该" + activity.contentTitle);
        }
        map.put("intfver", Integer.valueOf(2));
        map.put("type", Integer.valueOf(5));
        map.put("values", "[]");
        map.put("receives", "[]");
        MainServices.addTask(new IndexedMap(125, map));
        // The progress dialog is created once and reused by every action that uses it.
        // handleResults cancels it at its start for every result code, so it closes on whichever
        // answer arrives first.
        if (activity.progressDialog == null)
            activity.progressDialog = new ProgressDialog(activity);
        activity.progressDialog.setMessage("操作中请稍后....");
        activity.progressDialog.show();
    }

    /**
     * Asks for confirmation before deleting one reply, but only on talks with neither an approval
     * nor a job object; on those, nothing happens. Boolean.parseBoolean gives false for null or
     * any text other than "true" ignoring case. A user who is not flagged as admin and does not
     * own the reply is therefore refused. The request map is only handed to the dialog listener,
     * so nothing is queued unless the user confirms.
     */
    static void confirmDeleteReply(ContentActivity activity, Talk talk, int talkId) {
        if ((activity.talk.getSpObject() == null) && (activity.talk.getJobObject() == null)) {
            if (!NetworkChecker.isNetworkAvailable(activity)) {
                UserApp.showAppShortToast(MyApp.getApp().getApplicationContext().getString(R.string.error_msg4));
            } else if ((!Boolean.parseBoolean(MyApp.getApp().getUserInfo("ISADMIN"))) && (MyApp.getApp().getUserId() != talk.getOwnerId())) {
                UserApp.showAppShortToast("您没有权限删除此条信息");
            } else {
                Map map = new HashMap();
                map.put("id", talk.getId());
                map.put("talkId", Integer.valueOf(talkId));
                map.put("r", Integer.valueOf(1232434));
                map.put("t", Integer.valueOf(13));
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle("删除提示");
                builder.setMessage("您真的要删除吗?");
                builder.setPositiveButton("确定", new ContentOperationDialogListener(activity, map));
                builder.setNegativeButton("取消", null);
                builder.create().show();
            }
        }
    }

    /**
     * Opens CommentActivity with request code 3 to reply to a single comment. pid comes from the
     * caller, while replyToTalk uses the talk's own id. onActivityResult here only calls the
     * superclass, so the result is not read in this class.
     */
    static void replyToComment(ContentActivity activity, Talk talk, int pid, String sourceContent) {
        Intent intent = new Intent(activity, CommentActivity.class);
        intent.putExtra("type", 5);
        intent.putExtra("pid", pid);
        intent.putExtra("write_param", 4);
        intent.putExtra("name", talk.getNick());
        intent.putExtra("talkId", activity.talkId);
        intent.putExtra("sourceContent", sourceContent);
        intent.putExtra("booleanfrist", 1);
        intent.putExtra("uid", String.valueOf(talk.getId()));
        activity.startActivityForResult(intent, 3);
    }

    /**
     * Same extras as replyToComment, except pid is the talk's id, which makes the talk itself the
     * parent of the new reply.
     */
    static void replyToTalk(ContentActivity activity, Talk talk, String sourceContent) {
        Intent intent = new Intent(activity, CommentActivity.class);
        intent.putExtra("type", 5);
        intent.putExtra("pid", talk.getId());
        intent.putExtra("write_param", 4);
        intent.putExtra("name", talk.getNick());
        intent.putExtra("talkId", activity.talkId);
        intent.putExtra("booleanfrist", 1);
        intent.putExtra("sourceContent", sourceContent);
        intent.putExtra("uid", String.valueOf(talk.getId()));
        activity.startActivityForResult(intent, 3);
    }

    /**
     * Sends the chosen options as one string of ids, each followed by a comma. For example,
     * options 12 and 15 build "12,15,". The request goes out as task 145, whose result case shows
     * a toast and, on "0", asks for the talk again.
     */
    static void submitVotes(ContentActivity activity, List votes) {
        HashMap map = new HashMap();
        String optionIds = "";
        for (int i = 0; i < votes.size(); i++) {
            optionIds = optionIds + ((Vote) votes.get(i)).getId() + ",";
        }
        optionIds.substring(0, optionIds.length() - 1);
        map.put("t", Integer.valueOf(14));
        map.put("intfver", Integer.valueOf(2));
        map.put("optionId", optionIds);
        MainServices.addTask(new IndexedMap(145, map));
        if (activity.progressDialog == null)
            activity.progressDialog = new ProgressDialog(activity);
        activity.progressDialog.setMessage("操作中请稍后....");
        activity.progressDialog.show();
    }

    /**
     * Shows up to what the caller passes in a five-column grid of praise portraits, or hides the
     * row when the list is null or empty. Cell size depends on display width: 87 from 720 up, 45
     * below 480, and 67 otherwise, so a 600-wide display gets 67. Callers trim the list to five
     * first, so the grid holds at most one row.
     */
    private void showZanGrid(List names) {
        if (names != null && names.size() > 0) {
            int size = 67;
            Display display = ContentActivity.this.getWindowManager().getDefaultDisplay();
            if (display.getWidth() >= 720) {
                size = 87;
            } else if (display.getWidth() < 480) {
                size = 45;
            }
            zanGrid.setNumColumns(5);
            ImageGridAdapter gridImageAdapter = new ImageGridAdapter(this, size, names);
            zanGrid.setAdapter(gridImageAdapter);
            zanLy.setVisibility(View.VISIBLE);
        } else {
            zanLy.setVisibility(View.GONE);
        }
    }

    /**
     * The count is the sum of relays, replies and praises. For example, 2 relays, 3 replies and 1
     * praise show "6". A null talk leaves the previous text.
     */
    private void showMessageCount(Talk talk) {
        if (talk != null)
            messageCountText.setText(String.valueOf(talk.getRelayCount() + talk.getReplyCount() + talk.getPraissemax()));
    }

    /**
     * Passes every praise, not just the five in the grid, as extras "zan0", "zan1", and so on,
     * plus "size", so ShowZanActivity can read them back by index. praiseList must already be set
     * by bindPraises or case 20.
     */
    static void showAllPraises(ContentActivity activity) {
        Intent intent = new Intent(activity, ShowZanActivity.class);
        for (int i = 0; i < activity.praiseList.size(); i++) {
            intent.putExtra("zan" + i, (Serializable) activity.praiseList.get(i));
        }
        intent.putExtra("size", activity.praiseList.size());
        activity.startActivity(intent);
    }

    /**
     * Same sizing and five-column layout as showZanGrid, but for approval people, using
     * ImageGridAdapter2.
     */
    private void showSpGrid(List spPeoples) {
        if (spPeoples != null && spPeoples.size() > 0) {
            int size = 67;
            Display display = ContentActivity.this.getWindowManager().getDefaultDisplay();
            if (display.getWidth() >= 720) {
                size = 87;
            } else if (display.getWidth() < 480) {
                size = 45;
            }
            shenPiGrid.setNumColumns(5);
            ImageGridAdapter2 adapter = new ImageGridAdapter2(this, size, spPeoples);
            shenPiGrid.setAdapter(adapter);
            shenPiLy.setVisibility(View.VISIBLE);
        } else {
            shenPiLy.setVisibility(View.GONE);
        }
    }

    /**
     * Prepares the normal action bar. The delete entry shows only to the owner. Copy and share
     * show only when their string resources read exactly "true". The order of the background
     * changes matters: enable_qcent2 swaps in the "2" drawables, then collectAsAttention overrides
     * the collect button again with the "3" drawables, so the later rule wins.
     */
    private void bindActionButtons() {
        deleteLy = (LinearLayout) findViewById(R.id.bg_inf_delete_ly);
        if (talk != null) {
            if (MyApp.getApp().getUserId() == talk.getOwnerId()) {
                deleteLy.setVisibility(View.VISIBLE);
            } else {
                deleteLy.setVisibility(View.GONE);
            }
        }
        String strCopy = getResources().getString(R.string.enable_copy_content);
        if (strCopy.equals("true")) {
            findViewById(R.id.bg_inf_copy_ly).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.bg_inf_copy_ly).setVisibility(View.GONE);
        }

        String strShare = getResources().getString(R.string.enable_share_content);
        if (strShare.equals("true")) {
            findViewById(R.id.bg_inf_share_ly).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.bg_inf_share_ly).setVisibility(View.GONE);
        }
        String str = getString(R.string.enable_qcent2);
        if (str.equals("true")) {
            ((Button)findViewById(R.id.rd_comment)).setBackgroundResource(R.drawable.bg_inf_commentk2);
            ((Button)findViewById(R.id.rd_redirect)).setBackgroundResource(R.drawable.bg_inf_redirect2);
            ((Button)findViewById(R.id.rd_collect)).setBackgroundResource(favState == 1 ? R.drawable.bg_inf_collect_yes2 : R.drawable.bg_inf_collect_no2);
            ((Button)findViewById(R.id.rd_zang)).setBackgroundResource(R.drawable.bg_inf_zang2);
        }
        if (collectAsAttention) {
            ((Button) findViewById(R.id.rd_collect)).setBackgroundResource(favState == 1 ? R.drawable.bg_inf_collect_yes3 : R.drawable.bg_inf_collect_no3);
        }
    }

    /**
     * Fills the job status label and icon, then shows or hides the start, complete and close
     * entries. The communicate and related entries always show. The intent extras "type" and
     * "detailType" are applied after the status rules, so they can only hide entries the status
     * left visible, never show them again.
     */
    private void bindJobInfo(Talk talk)
    {
        if ((talk != null) && (talk.getJobObject() != null)) {
            Job job = talk.getJobObject();
            TextView textView4 = (TextView) this.topView.findViewById(R.id.inf_itemSpStatus);
            textView4.setText(ContentUtils.buildColoredHtml(this, contentTitle + "状态:" + job.getStatusType()));
            TextView textView5 = (TextView) this.topView.findViewById(R.id.inf_itemleaveType);
            textView5.setCompoundDrawables(ContentUtils.getDrawableOrNull(this, job.getSmallTitleImageId()), null, null, null);
            LinearLayout gongtonLy = (LinearLayout) findViewById(R.id.gongton_ly);
            LinearLayout completeLy = (LinearLayout) findViewById(R.id.complete_ly);
            LinearLayout closeLy = (LinearLayout) findViewById(R.id.close_ly);
            LinearLayout qidongLy = (LinearLayout) findViewById(R.id.qidong_ly);
            LinearLayout xiangGuanLy = (LinearLayout) findViewById(R.id.xiangguan_ly);
            boolean hideClose = false;
            boolean hideComplete = false;
            boolean hideStart = false;
            // Status type 0 keeps only start. Type 1 hides start, shows complete only to the
            // responsible person and close only to the appointing person. Types 2 and 3 hide all
            // three, and any other value shows all three.
            if (job.getStatusType1() == 0) {
                hideClose = true;
                hideComplete = true;
            } else if (job.getStatusType1() == 1) {
                if ((talk.getJobObject() != null) && (talk.getJobObject().getResPeople() == UserApp.getApp().getUserId())) {
                    hideComplete = false;
                } else {
                    hideComplete = true;
                }
                if ((talk.getJobObject() != null) && (talk.getJobObject().getAppointPeople() == UserApp.getApp().getUserId())) {
                    hideClose = false;
                } else {
                    hideClose = true;
                }
                hideStart = true;
            } else if (job.getStatusType1() == 2) {
                hideComplete = hideClose = hideStart = true;
            } else if (job.getStatusType1() == 3) {
                hideComplete = hideClose = hideStart = true;
            } else {
                hideComplete = false;
                hideClose = false;
                hideStart = false;
            }
            hideView(gongtonLy, false);
            hideView(completeLy, hideComplete);
            hideView(closeLy, hideClose);
            hideView(qidongLy, hideStart);
            hideView(xiangGuanLy, false);
        }

        if ((talk.getJobObject() != null)) {
            TextView xiangGuanView = (TextView) findViewById(R.id.tv_xiangguan_num);
            xiangGuanView.setText("相关轻讯" + "(" + talk.getJobObject().getRelatedCount() + ")");
        }

        // Intent type 2 hides close. Type 1 hides complete, and also close when the job's status
        // is 2.
        int intentType = this.getIntent().getIntExtra("type", 0);
        if (intentType == 2) {
            findViewById(R.id.close_ly).setVisibility(View.GONE);
        } else if (intentType == 1) {
            findViewById(R.id.complete_ly).setVisibility(View.GONE);
            if (talk.getJobObject().getStatus() == 2) {
                findViewById(R.id.close_ly).setVisibility(View.GONE);
            }
        }

        int detailType = this.getIntent().getIntExtra("detailType", 0);
        if (detailType == 1) {
            findViewById(R.id.close_ly).setVisibility(View.GONE);
            findViewById(R.id.complete_ly).setVisibility(View.GONE);
        }
    }

    /**
     * Passes the whole approval list as "zan"-indexed extras plus "size" and the talk's id as
     * "blogId". It requires spPeopleList to be set by bindSpPeople or case 121.
     */
    static void showAllSpPeople(ContentActivity activity) {
        Intent intent = new Intent(activity, ShowShenPiActivity.class);
        for (int i = 0; i < activity.spPeopleList.size(); i++) {
            intent.putExtra("zan" + i, (Serializable) activity.spPeopleList.get(i));
        }
        intent.putExtra("size", activity.spPeopleList.size());
        intent.putExtra("blogId", activity.talk.getId());
        activity.startActivity(intent);
    }

    /**
     * Gives static callers a way to reach the private loadPage. It does not change pageIndex.
     */
    static void loadPageFor(ContentActivity activity, int nPageIdx) {
        activity.loadPage(nPageIdx);
    }

    LinearLayout voteLy;
    GridView voteGrid;
    /**
     * Same sizing rule and five columns as the other grids, but for vote options that have people.
     * It is hidden when nothing is passed.
     */
    private void showVoteGrid(List votes) {
        if ((votes != null) && (votes.size() > 0)) {
            int size = 67;
            Display display = getWindowManager().getDefaultDisplay();
            if (display.getWidth() >= 720) {
                size = 87;
            } else if (display.getWidth() < 480) {
                size = 45;
            }
            voteGrid.setNumColumns(5);
            VoteGridAdapter adapter = new VoteGridAdapter(this, size, votes);
            voteGrid.setAdapter(adapter);
            voteLy.setVisibility(View.VISIBLE);
        } else {
            voteLy.setVisibility(View.GONE);
        }
    }

    LinearLayout voteBlock;
    ListView voteListView;
    TextView voteMsgText;
    Button voteCommitBtn;
    /**
     * Shows the vote block only when the talk has options. The adapter returned by
     * ContentUtils.showVotes is kept, both for the fallback count and for the submit listener. The
     * commit button hides once the user has voted or when the vote time is negative.
     */
    private void bindVotes()
    {
        if ((this.talk != null) && (this.talk.getVotes() != null) && (this.talk.getVotes().size() > 0)) {
            voteBlock.setVisibility(View.VISIBLE);
            VoteOptionAdapter adapter = (VoteOptionAdapter)ContentUtils.showVotes(this, this.talk, voteListView);
            // If reading the talk's people count throws, the adapter's total is shown instead, so
            // the line still appears.
            try {
                voteMsgText.setText("一共有" + talk.getVotePeopleCount() + "人参与了投票");
            } catch (Exception e) {
                voteMsgText.setText("一共有" + adapter.getTotalCount() + "人参与了投票");
            }
            voteMsgText.setVisibility(View.VISIBLE);

            if ((this.talk.isVote())) {
                voteCommitBtn.setVisibility(View.GONE);
            } else if (talk.getVoteTime() < 0) {
                voteCommitBtn.setVisibility(View.GONE);
            } else {
                voteCommitBtn.setVisibility(View.VISIBLE);
                voteCommitBtn.setOnClickListener(new VoteSubmitClickListener(this, adapter));
            }
        } else {
            voteBlock.setVisibility(View.GONE);
        }
    }

    /**
     * Keeps the full praise list in praiseList for showAllPraises but gives the grid at most the
     * first five. For example, 8 praises keep 8 in the field and show indexes 0 to 4. With five or
     * fewer, the grid gets the same list object. A talk with no praise object or no items hides
     * the row.
     */
    private void bindPraises(Talk talk)
    {
        if ((talk.getPraise() != null) && (talk.getPraise().getItems() != null)) {
            praiseList = talk.getPraise().getItems();
            if ((praiseList != null) && (praiseList.size() > 0)) {
                List names = new ArrayList();
                if (praiseList.size() > 5) {
                    for (int i = 0; i < 5; i++)
                        names.add((PraiseInf) praiseList.get(i));
                }else {
                    names = praiseList;
                }
                int size = 67;
                Display display = ContentActivity.this.getWindowManager().getDefaultDisplay();
                if (display.getWidth() >= 720) {
                    size = 87;
                } else if (display.getWidth() < 480) {
                    size = 45;
                }
                zanGrid.setNumColumns(5);
                ImageGridAdapter gridImageAdapter = new ImageGridAdapter(this, size, names);
                zanGrid.setAdapter(gridImageAdapter);
                zanLy.setVisibility(View.VISIBLE);
            } else {
                zanLy.setVisibility(View.GONE);
            }
        } else {
            zanLy.setVisibility(View.GONE);
        }
    }

    /**
     * Sends the full list stored by case 203, including options with no people, as "zan"-indexed
     * extras, plus "size" and the talk's id.
     */
    static void showAllVotePeople(ContentActivity activity) {
        Intent intent = new Intent(activity, ShowVotePeopleActivity.class);
        for (int i = 0; i < activity.votePeopleList.size(); i++) {
            intent.putExtra("zan" + i, (Serializable) activity.votePeopleList.get(i));
        }
        intent.putExtra("size", activity.votePeopleList.size());
        intent.putExtra("blogId", activity.talk.getId());
        activity.startActivity(intent);
    }

    /**
     * Read once in onCreate from a string resource. Wherever the collect button is repainted, it
     * is applied last, so its "3" drawables win over the enable_qcent2 choice.
     */
    boolean collectAsAttention;
    /**
     * Shows the collect count line only for talks without an approval object and with a positive
     * count. The line is the count followed by text from two string resources. collectLy and
     * collectText must already be found, which onCreate does just before its first call.
     */
    private void showCollectCount()
    {
        if ((talk.getSpObject() == null) && (talk.getShouCangCount() > 0)) {
            collectLy.setVisibility(View.VISIBLE);
            collectText.setVisibility(View.VISIBLE);
            collectText.setText(new StringBuilder().append(talk.getShouCangCount()).append("个人").append(MyApp.getApp().getApplicationContext().getString(R.string.N_Str0013)).append("了这条").append(getResources().getString(R.string.N_Str0001)).toString());
        } else {
            collectLy.setVisibility(View.GONE);
            collectText.setVisibility(View.GONE);
        }
    }

    /**
     * Mirrors bindPraises for approval people: the full list is kept in spPeopleList, at most five
     * go to the grid, and the row hides when there is no list.
     */
    private void bindSpPeople(Talk talk)
    {
        if ((talk.getSpObject() != null) && (talk.getSpObject().getSpLists() != null)) {
            spPeopleList = talk.getSpObject().getSpLists();
            if ((spPeopleList != null) && (spPeopleList.size() > 0)) {
                List names = new ArrayList();
                if (spPeopleList.size() > 5) {
                    for (int i = 0; i < 5; i++)
                        names.add((SpPeople) spPeopleList.get(i));
                }else {
                    names = spPeopleList;
                }
                int size = 67;
                Display display = ContentActivity.this.getWindowManager().getDefaultDisplay();
                if (display.getWidth() >= 720) {
                    size = 87;
                } else if (display.getWidth() < 480) {
                    size = 45;
                }
                shenPiGrid.setNumColumns(5);
                ImageGridAdapter2 adapter = new ImageGridAdapter2(this, size, names);
                shenPiGrid.setAdapter(adapter);
                shenPiLy.setVisibility(View.VISIBLE);
            } else {
                shenPiLy.setVisibility(View.GONE);
            }
        } else {
            shenPiLy.setVisibility(View.GONE);
        }
    }

    /**
     * Page of replies that case 64 treats as the first when it is 1. The refresh click and case
     * 126 reset it to 1 before loading.
     */
    int pageIndex = 1;
    /**
     * Set just before the talk is requested again (cases 74, 125 and 145). Case 126 rebinds the
     * whole screen only while it is true, then clears it, so a detail result that arrives without
     * it only updates the job and approval bars.
     */
    private boolean pendingUpdate = false;
    /**
     * Queues task 20 for the praise list. The current time is sent as "r". Case 20 accepts the
     * answer only when its blogid equals talkId.
     */
    private void loadPraises()
    {
        Map map = new HashMap();
        map.put("blogid", talk.getId());
        map.put("t", Integer.valueOf(29));
        map.put("r", Long.valueOf(System.currentTimeMillis()));
        MainServices.addTask(new IndexedMap(20, map));
    }

    /**
     * Checks the network first, then refuses a praise on the user's own talk. Otherwise it queues
     * task 18 and shows the progress dialog, and case 18 reads the result code and message.
     */
    final void praiseTalk(Talk talk)
    {
        if (!NetworkChecker.isNetworkAvailable(this))
            UserApp.showAppShortToast(MyApp.getApp().getApplicationContext().getString(R.string.error_msg4));
        else if (MyApp.getApp().getUserId() == talk.getOwnerId()) {
            UserApp.showAppShortToast("您不能对自己进行赞");
        } else {
            Map map = new HashMap();
            map.put("blogid", talk.getId());
            map.put("r", Integer.valueOf(1334546565));
            map.put("t", Integer.valueOf(28));
            MainServices.addTask(new IndexedMap(18, map));
            if (progressDialog == null)
                progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("操作中请稍后....");
            progressDialog.show();
        }
    }

    /**
     * Case 64 hides this bar and resets the "more" text when the bar is set.
     */
    ProgressBar moreBar;
    /**
     * True while the follow-up task 163 queued by case 121 has not answered; case 163 clears it.
     */
    boolean spPending = false;
    /**
     * Queues task 121 for the approval people. Its result fills the approval grid and may queue
     * task 163.
     */
    private void loadSpList() {
        Map map = new HashMap();
        map.put("blogid", talk.getId());
        map.put("t", Integer.valueOf(16));
        map.put("intfver", Integer.valueOf(2));
        MainServices.addTask(new IndexedMap(121, map));
    }

    /**
     * Queues task 203 for the vote options and the people who chose them; case 203 fills the vote
     * grid.
     */
    private void loadVotePeople() {
        Map map = new HashMap();
        map.put("blogId", this.talk.getId());
        map.put("t", Integer.valueOf(17));
        map.put("intfver", Integer.valueOf(2));
        MainServices.addTask(new IndexedMap(203, map));
    }

    /**
     * Sends op 2 when favState is 1 and op 1 otherwise, so a single button toggles. Case 17 flips
     * the state once the server answers with result 0.
     */
    final void toggleCollect() {
        if (!NetworkChecker.isNetworkAvailable(this))
            UserApp.showAppShortToast(MyApp.getApp().getApplicationContext().getString(R.string.error_msg4));
        else {
            Map map = new HashMap();
            map.put("id", talk.getId());
            if (this.favState == 1)
                map.put("op", Integer.valueOf(2));
            else
                map.put("op", Integer.valueOf(1));
            map.put("r", Integer.valueOf(12324343));
            map.put("t", Integer.valueOf(22));
            MainServices.addTask(new IndexedMap(17, map));
            if (progressDialog == null)
                progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("操作中请稍后....");
            progressDialog.show();
        }
    }

    @Override
    public final void refreshData() {
    }

    @Override
    public final void handleResult(Object results) {
        if (progressDialog != null)
            progressDialog.cancel();
        if (loadDialog != null)
            loadDialog.cancel();
        if (this.favState == 1) {
            if (getString(R.string.enable_qcent2).equals("true"))
                collectBtn.setBackgroundResource(R.drawable.bg_inf_collect_yes2);
            else
                collectBtn.setBackgroundResource(R.drawable.bg_inf_collect_yes);
            if (collectAsAttention)
                collectBtn.setBackgroundResource(R.drawable.bg_inf_collect_yes3);
        } else {

            if (getString(R.string.enable_qcent2).equals("true"))
                collectBtn.setBackgroundResource(R.drawable.bg_inf_collect_no2);
            else
                collectBtn.setBackgroundResource(R.drawable.bg_inf_collect_no);
            if (collectAsAttention)
                collectBtn.setBackgroundResource(R.drawable.bg_inf_collect_no3);
        }

        if (loadingBar != null)
            loadingBar.setVisibility(View.GONE);
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void handleResults(Object... resultArray) {
        List waitList;

        if (progressDialog != null)
            progressDialog.cancel();

        switch ((Integer) resultArray[1]) {

            case 203: {
                // Keeps the raw list for showAllVotePeople. The grid gets only options whose
                // isHasPeople is true, with duplicate ids removed and at most five entries.
                List list = (List) resultArray[0];
                if (list != null) {
                    votePeopleList = list;
                    List<Vote> optionlist = new ArrayList<Vote>();
                    for (int i = 0; i < list.size(); i++) {
                        if (((Vote) list.get(i)).isHasPeople())
                            optionlist.add((Vote) list.get(i));
                    }

                    // Each entry is re-added only if no entry kept earlier has the same id, so the
                    // first one wins and order is kept. For example, ids 3, 5, 3, 7 become 3, 5,
                    // 7.
                    List temp = new ArrayList();
                    //去重
                    temp.addAll(optionlist);
                    optionlist.clear();
                    for (int i = 0; i < temp.size(); i++) {
                        boolean isREPEAT = false;
                        if (optionlist.size() > 0) {
                            for (int m = 0; m < optionlist.size(); m++) {
                                if ((((Vote) optionlist.get(m)).getId()) == (((Vote) temp.get(i)).getId())) {
                                    isREPEAT = true;
                                    break;
                                }
                            }
                        }
                        if (!isREPEAT) optionlist.add((Vote) temp.get(i));
                    }
                    if (optionlist.size() > 5) {
                        List votes = new ArrayList<Vote>();
                        for (int i = 0; i < 5; i++)
                            votes.add(optionlist.get(i));
                        showVoteGrid(votes);
                    } else {
                        showVoteGrid(optionlist);
                    }
                }
                break;
            }

            case 74: {
                // pendingUpdate is set before the detail request so that case 126 does the full
                // rebind when the new talk arrives.
                pendingUpdate = true;
                loadPage(this.pageIndex);
                ContentUtils.requestTalkDetail(talk);
                break;
            }

            case 121: {
                // Trims to five for the grid. When the first entry's getNeedSpNum is 2, task 163
                // is queued and spPending is set. Otherwise a non-empty list marks spFinished. A
                // null list changes nothing, and an empty list hides the grid without touching
                // either flag.
                waitList = (List) resultArray[0];
                if (waitList != null) {
                    spPeopleList = waitList;
                    List names = new ArrayList();
                    if (spPeopleList.size() > 5) {
                        for (int i = 0; i < 5; i++)
                            names.add((SpPeople) spPeopleList.get(i));
                        showSpGrid(names);
                    } else {
                        showSpGrid(spPeopleList);
                    }

                    if ((waitList.size() > 0) && (((SpPeople) waitList.get(0)).getNeedSpNum() == 2)) {
                        HashMap data2 = new HashMap();
                        data2.put("t", Integer.valueOf(22));
                        data2.put("intfver", Integer.valueOf(2));
                        data2.put("blogid", talk.getId());
                        MainServices.addTask(new IndexedMap(163, data2));
                        spPending = true;
                    } else if (waitList.size() > 0) {
                        spFinished = true;
                    }
                }
                break;
            }

            case 18: {
                // resultCode 0 means success. If a talk comes back it replaces the field before
                // the count is redrawn, and the praise list is then requested again through task
                // 20. Any other code shows the server's message.
                Map praiseData = (Map) resultArray[0];
                int resultCode = ((Integer) praiseData.get("resultCode")).intValue();
                String message = praiseData.get("msg").toString();
                if (resultCode == 0) {
                    if (praiseData.get("talk") != null)
                        talk =  (Talk)praiseData.get("talk");
                    UserApp.showAppShortToast("成功赞一个");
                    showMessageCount(talk);
                    loadPraises();
                } else {
                    UserApp.showAppShortToast(message);
                }
                break;
            }

            case 19: {
                // Only result 0 acts: it queues task 22 with no payload, shows a toast and closes
                // the screen. Other results are silently ignored.
                Map deleteData = (Map) resultArray[0];
                int resultCode = ((Integer) deleteData.get("result")).intValue();

                if (resultCode == 0) {
                    MainServices.addTask(new IndexedMap(22, null));
                    UserApp.showAppShortToast("删除成功");
                    finish();
                }
                break;
            }

            case 20: {
                // Answers whose blogid differs from talkId, or that have no list, change nothing.
                // The full list is kept for showAllPraises, and the grid gets five at most.
                HashMap praiseData = (HashMap) resultArray[0];
                int blogId = ((Integer) praiseData.get("blogid")).intValue();
                List names = (List) praiseData.get("zan");
                if ((blogId == talkId) && (names != null)) {
                    praiseList = names;
                    if (names.size() > 5) {
                        List<PraiseInf> zans = new ArrayList<PraiseInf>();
                        for (int i = 0; i < 5; i++)
                            zans.add((PraiseInf) names.get(i));
                        showZanGrid(zans);
                    } else {
                        showZanGrid(names);
                    }
                    break;
                }
                break;
            }

            case 22: {
                // Closes all three dialogs. When the viewer owns the talk, decided by comparing
                // ownerIdText with the user id as a string, and the stored portrait differs from
                // the user's USERPHOTO, the portrait is updated. A talk cached by WeiXunHelper
                // rebuilds counts, replies, praises and approval people without a request;
                // otherwise one page is loaded.
                if (progressDialog != null)
                    progressDialog.cancel();
                if (refreshDialog != null)
                    refreshDialog.cancel();
                if (loadDialog != null)
                    loadDialog.cancel();
                if ((ownerIdText != null) && ownerIdText.equals(String.valueOf(MyApp.getApp().getUserId())) && (talk.getPic() != null)
                        && !talk.getPic().equals(MyApp.getApp().getUserInfo("USERPHOTO"))) {
                    talk.setPic(MyApp.getApp().getUserInfo("USERPHOTO"));
                    ImageUtil.showPortrait(photoImage, talk.getPic(), R.drawable.portrait);
                }
                Talk cachedTalk = WeiXunHelper.findTalkById(talkId);
                if (cachedTalk != null) {
                    showMessageCount(cachedTalk);
                    this.talks = new ArrayList();
                    fillReplies(cachedTalk, this.talks);
                    adapter.setTalks(this.talks);
                    bindPraises(cachedTalk);
                    bindSpPeople(cachedTalk);
                } else {
                    loadPage(this.pageIndex);
                }
                UserApp.showAppShortToast(getResources().getString(R.string.refresh_success));
                break;
            }

            case 23: {
                // Result 0 shows a toast and reloads the current page so the deleted entry
                // disappears. Other results change nothing.
                Map data = (Map) resultArray[0];
                int result_end_10000 = ((Integer) data.get("result")).intValue();
                if (result_end_10000 == 0) {
                    UserApp.showAppShortToast("删除成功");
                    loadPage(this.pageIndex);
                }
                break;
            }

            case 64: {
                int rCount;
                int cCount;
                int rzCount;

                // Hides the "more" bar before anything else so it also closes when the answer has
                // no data.
                if (this.moreBar != null) {
                    this.moreBar.setVisibility(View.GONE);
                    ((TextView) findViewById(R.id.more_item)).setText(R.string.more);
                }

                if (refreshDialog != null)
                    refreshDialog.cancel();

                // Counts start at 0, and any key missing from the answer stays 0.
                rCount = cCount = rzCount = 0;
                Map data = (HashMap) resultArray[0];
                if (data != null) {
                    int blogId = ((Integer) data.get("blogId")).intValue();
                    if (data.get("relayCount") != null)
                        rCount = ((Integer) data.get("relayCount")).intValue();
                    if (data.get("replyCount") != null)
                        cCount = ((Integer) data.get("replyCount")).intValue();

                    if (data.get("praiseCount") != null)
                        rzCount = ((Integer) data.get("praiseCount")).intValue();
                    // talks is replaced by the answer even when the blogId check below fails.
                    this.talks = (List) data.get("talks");
                    if ((blogId == talkId) && (this.talks != null)) {
                        if (this.talks.size() > 0) {

                            // Page 1 replaces the adapter rows, which also removes the placeholder
                            // row added in onCreate. Later pages are appended.
                            if (pageIndex == 1)
                                adapter.setTalks(this.talks);
                            else
                                adapter.addTalks(this.talks);

                            // With 20 or more rows, the id of the talk chosen by
                            // WeiXunHelper.getLastTalk is kept in lastTalkId; otherwise lastTalkId
                            // becomes -1. The local variable named talk shadows the field, so the
                            // shown talk does not change here.
                            if (this.talks.size() > 19) {
                                Talk talk = WeiXunHelper.getLastTalk(talks);
                                if (talk != null)
                                    this.lastTalkId = talk.getId();
                            } else {
                                this.lastTalkId = -1;
                            }
                            if (UserApp.getAppType().equals("QCENT_ANDROID")) {
                                MyApp.showAppShortToast(getResources().getString(R.string.refresh_success));
                            }
                        } else {
                            // An empty answer clears the list only on page 1; an empty later page
                            // leaves the rows already shown.
                            if (this.pageIndex == 1) {
                                this.talks = new ArrayList();
                                adapter.setTalks(this.talks);
                            }
                            lastTalkId = -1;
                        }
                    } else {
                        // When the answer is for another blog or has no list, the adapter is
                        // emptied, unlike case 20, which ignores such answers.
                        adapter.setTalks(new ArrayList());
                    }

                    // The counter is rewritten only if some count is non-zero. For example, 2, 3
                    // and 0 show "5", while three zeros keep the earlier number.
                    if ((rCount != 0) || (cCount != 0) || (rzCount != 0))
                        messageCountText.setText(String.valueOf(rCount + cCount + rzCount));
                } else {
                    lastTalkId = -1;
                }
                break;
            }

            case 126: {
                if (this.loadDialog != null)
                    this.loadDialog.cancel();
                if (refreshDialog != null)
                    refreshDialog.cancel();

                // The payload is one Talk despite the local name. While pendingUpdate is true it
                // becomes the shown talk, and the approval list, praises, page 1, votes and vote
                // people are loaded or bound again. The job and approval bars are rebound from the
                // payload for every answer with this code.
                Talk talks = (Talk) resultArray[0];
                if (pendingUpdate) {
                    talk = talks;
                    showMessageCount(talk);
                    if (talk.getSpObject() != null)
                        loadSpList();
                    if (talk.getPraissemax() > 0)
                        loadPraises();
                    pageIndex = 1;
                    loadPage(1);
                    bindVotes();
                    if ((talk.getVotePeopleCount() > 0) && (talk.getShowVotePeople() == 1))
                        loadVotePeople();
                    else {
                        voteLy.setVisibility(View.GONE);
                    }
                    pendingUpdate = false;
                }
                bindJobInfo(talks);
                bindSpStatus(talks);
                // When openAgain is set, the returned talk is opened in a new ContentActivity with
                // intentFrom 1. The flag is cleared after every answer with this code, whether or
                // not it was used.
                if (openAgain) {
                    Intent i = new Intent(this, ContentActivity.class);
                    i.putExtra("talk", talks);
                    i.putExtra("intentFrom", 1);
                    startActivity(i);
                }
                openAgain = false;
                break;
            }

            case 125: {
                // A null or empty-string answer asks the user to retry. Otherwise the refresh
                // dialog shows while the talk is requested again, and pendingUpdate makes case 126
                // redo the full bind.
                if ((resultArray[0] == null) || (resultArray[0].equals("")) ) {
                    UserApp.showLongToast(this, "请重试操作");
                } else {
                    Map updateData = (Map) resultArray[0];
                    Integer.parseInt(updateData.get("status").toString());
                    refreshDialog.show();
                    ContentUtils.requestTalkDetail(talk);
                    pendingUpdate = true;
                }
                break;
            }

            case 145: {
                if (this.progressDialog != null) {
                    this.progressDialog.dismiss();
                }
                // The payload is a String array: element 0 equal to "0" means the vote was
                // accepted and the talk is fetched again. Otherwise element 1 holds the server's
                // message.
                if (resultArray[0] != null) {
                    String[] voteResult = (String[]) resultArray[0];
                    if (voteResult[0].equals("0")) {
                        MyApp.showAppShortToast("投票成功");
                        pendingUpdate = true;
                        refreshDialog.show();
                        ContentUtils.requestTalkDetail(talk);
                    } else {
                        MyApp.showAppShortToast(voteResult[1]);
                    }
                }
                break;
            }

            case 163: {
                // Clears spPending. A count of 1 also marks spFinished; a null answer leaves
                // spFinished as it was.
                spPending = false;

                if ((resultArray[0] != null) && (Integer.parseInt(((HashMap) resultArray[0]).get("count").toString()) == 1)) {
                    spFinished = true;
                }
                break;
            }

            case 17: {

                if (this.progressDialog != null) {
                    this.progressDialog.dismiss();
                }
                // On result 0, a talk returned by the server replaces the field. Otherwise the
                // local talk flips its fav flag and changes its count by one according to the op
                // that was sent. For example, op 1 with a count of 4 gives 5. favState then
                // follows the op, 1 for op 1 and 0 otherwise, and the count line is redrawn.
                Map favData = (Map) resultArray[0];
                int favResult = ((Integer) favData.get("result")).intValue();

                if (favResult == 0) {
                    if (favData.get("talk") != null)
                        this.talk = (Talk) favData.get("talk");
                    else {
                        talk.setFav(!talk.isFav());
                        if (((Integer) favData.get("op")).intValue() == 1)
                            talk.setShouCangCount(talk.getShouCangCount() + 1);
                        else {
                            talk.setShouCangCount(-1 + talk.getShouCangCount());
                        }
                    }

                    if (((Integer) favData.get("op")).intValue() == 1) {
                        UserApp.showAppShortToast(new StringBuilder().append(MyApp.getApp().getApplicationContext().getString(R.string.N_Str0013)).append(favData.get("msg")).toString());
                        showCollectCount();
                        this.favState = 1;
                    } else {
                        UserApp.showAppShortToast("取消" + MyApp.getApp().getApplicationContext().getString(R.string.N_Str0013) +favData.get("msg"));
                        showCollectCount();
                        this.favState = 0;
                    }

                    // The button is drawn from talk.isFav(), not from favState. The usual
                    // precedence applies: enable_qcent2 picks the "2" variant, and
                    // collectAsAttention then overrides it with the "3" variant.
                    if (talk.isFav()) {
                        if (getString(R.string.enable_qcent2).equals("true")) {
                            collectBtn.setBackgroundResource(R.drawable.bg_inf_collect_yes2);
                        } else {
                            collectBtn.setBackgroundResource(R.drawable.bg_inf_collect_yes);
                        }

                        if (collectAsAttention)
                            collectBtn.setBackgroundResource(R.drawable.bg_inf_collect_yes3);
                    } else {
                        if (getString(R.string.enable_qcent2).equals("true")) {
                            collectBtn.setBackgroundResource(R.drawable.bg_inf_collect_no2);
                        } else {
                            collectBtn.setBackgroundResource(R.drawable.bg_inf_collect_no);
                        }

                        if (collectAsAttention)
                            collectBtn.setBackgroundResource(R.drawable.bg_inf_collect_no3);
                    }
                }
                break;
            }

            default:
                break;
        }
    }

    @Override
    public final void releaseResources() {
        // Closes the progress dialog, hides the loading bar and clears the empty-state text when
        // those views are set.
        if (progressDialog != null)
            progressDialog.cancel();

        if (loadingBar != null)
            loadingBar.setVisibility(View.GONE);

        if (emptyText != null) {
            emptyText.setText("");
            emptyText.setVisibility(View.GONE);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Removes the "ContentActivity" entry from MainServices. Because onKeyDown and the back
        // button both call finish, every way of leaving through them unregisters the screen.
        MainServices.removeActivity("ContentActivity");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {

        // Copy uses the talk's content text and does nothing when the talk or its content is null.
        if ((v.getId() == R.id.rd_copy)) {
            if ((talk != null) && (talk.getContent() != null))
                ContentUtils.copyToClipboard(this, talk.getContent().toString());
            return;
        }
        if ((v.getId() == R.id.rd_share)) {
            ContentUtils.shareTalkContent(this, talk);
            return;
        }
        if ((v.getId() == R.id.personInfo1)) {
            ContentUtils.openPersonalCenter(this, talk);
            return;
        }
        if ((v.getId() == R.id.btn_fanhui)) {
            this.finish();
            return;
        }

        if ((v.getId() == R.id.rd_zang)) {
            praiseTalk(talk);
            return;
        }
        if ((v.getId() == R.id.rd_comment)) {
            ContentUtils.openCommentActivity(this, talk);
            return;
        }
        if ((v.getId() == R.id.rd_redirect)) {
            ContentUtils.openForward(this, talk);
            return;
        }

        // Refresh runs only for a talk with sent flag 3 and a non-zero id, the same test onCreate
        // uses to load replies. For other talks the click does nothing. For the task blog type,
        // onCreate replaces this button's listener, so this branch does not run for it.
        if ((v.getId() == R.id.btn_refresh)) {
            if ((this.talk != null) && (this.talk.getSentFlag() == 3) && (this.talk.getId() != 0)) {
                refreshDialog.show();
                if (talk.getSpObject() != null)
                    loadSpList();
                if (talk.getPraissemax() > 0)
                    loadPraises();
                pageIndex = 1;
                loadPage(1);
            }
            return;
        }
        if ((v.getId() == R.id.rd_collect)) {
            toggleCollect();
            return;
        }

        // Uses the same network and permission checks as confirmDeleteReply, but shows a custom
        // Dialog built from dialog_logout_layout. The cancel and confirm buttons get their own
        // listeners, and the confirm listener receives the dialog so it can close it.
        if ((v.getId() == R.id.rd_delete)) {
            if (!NetworkChecker.isNetworkAvailable(this)) {
                UserApp.showAppShortToast(MyApp.getApp().getApplicationContext().getString(R.string.error_msg4));
                return;
            }
            if ((!Boolean.parseBoolean(MyApp.getApp().getUserInfo("ISADMIN"))) && (MyApp.getApp().getUserId() != talk.getOwnerId()))
                UserApp.showAppShortToast("您没有权限删除此条信息");
            else {
                final Dialog dialog = new Dialog(this, R.style.dialog);
                View view = inflater3.inflate(R.layout.dialog_logout_layout, null);
                dialog.setContentView(view);
                ((TextView) view.findViewById(R.id.txt_title)).setText("删除提示");
                ((TextView) view.findViewById(R.id.txt_msg)).setText("是否删除该" + this.getResources().getString(R.string.N_Str0001) + "内容？");
                Button sureBtn = (Button) view.findViewById(R.id.btn_sure);
                Button cancel_btn = (Button) view.findViewById(R.id.btn_cancel);
                cancel_btn.setOnClickListener(new DismissDialogClickListener(this, dialog));
                sureBtn.setOnClickListener(new ContentDeleteClickListener(this, dialog));
                dialog.show();
            }
            return;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_content);
        // Read once; later repaints of the collect button rely on this value instead of reading
        // the resource again.
        collectAsAttention = getString(R.string.enable_change_collect_to_attention).equals("true");
        comeFrom = getIntent().getFloatExtra("comefrom", 0);

        inflater3 = LayoutInflater.from(ContentActivity.this);
        refreshBtn = (Button) findViewById(R.id.btn_refresh);
        refreshBtn.setVisibility(View.VISIBLE);
        topView = inflater3.inflate(R.layout.act_content_top, null);

        // Created once and reused by the refresh click and by cases 125 and 145, which show it
        // while the talk is requested again.
        refreshDialog = new ProgressDialog(this);
        refreshDialog.setTitle("刷新");
        refreshDialog.setMessage("刷新中请稍后....");
        talks = new ArrayList();
        // The screen depends on this extra: code after the next block uses talk without a null
        // check.
        talk = (Talk) getIntent().getSerializableExtra("talk");

        if (talk != null) {
            ownerIdText = String.valueOf(talk.getOwnerId());
            // talkId is what cases 20 and 64 match answers against and what case 22 looks up in
            // the cache.
            this.talkId = talk.getId();
            talk.setSourceId(talk.getCiteid());
            contentText = talk.getContent();
            contentTitle = talk.getContentDetailTitle();
            // A "title" extra overrides the talk's own detail title, and every label built from
            // contentTitle then uses it.
            if (getIntent().getStringExtra("title") != null) {
                contentTitle = getIntent().getStringExtra("title");
            }
            // A non-zero blog type adds a suffix to the title bar text; type 0 shows contentTitle
            // alone.
            if ((talk.getBlogtype() != 0)) {
                ((TextView) findViewById(R.id.inf_title)).setText(contentTitle + "详情");
            } else {
                ((TextView) findViewById(R.id.inf_title)).setText(contentTitle);
            }
        }

        // The same listener instance goes on each layout and on the button inside it, so tapping
        // either runs the same action.
        ContentReplyClickListener replyClickListener = new ContentReplyClickListener(this);
        ContentCommentButtonListener commentButtonListener = new ContentCommentButtonListener(this);
        ContentRejectClickListener rejectClickListener = new ContentRejectClickListener(this);
        ContentApproveClickListener approveClickListener = new ContentApproveClickListener(this);
        findViewById(R.id.detail_shenpi1_ly_sub).setOnClickListener(replyClickListener);
        findViewById(R.id.rd_goutong).setOnClickListener(replyClickListener);
        findViewById(R.id.goutong_ly).setOnClickListener(commentButtonListener);
        findViewById(R.id.rd_goutong1).setOnClickListener(commentButtonListener);
        findViewById(R.id.bohui_ly).setOnClickListener(rejectClickListener);
        findViewById(R.id.rd_bohui).setOnClickListener(rejectClickListener);
        findViewById(R.id.agree_ly).setOnClickListener(approveClickListener);
        findViewById(R.id.rd_agree).setOnClickListener(approveClickListener);

        // As with the approval bar, each job entry's layout and button share one listener.
        ContentFinishConfirmListener finishConfirmListener = new ContentFinishConfirmListener(this);
        ContentCommentClickListener commentClickListener = new ContentCommentClickListener(this);
        ContentCloseConfirmListener closeConfirmListener = new ContentCloseConfirmListener(this);
        ContentRelateQcentClickListener relateQcentClickListener = new ContentRelateQcentClickListener(this);
        ContentStartConfirmListener startConfirmListener = new ContentStartConfirmListener(this);
        findViewById(R.id.complete_ly).setOnClickListener(finishConfirmListener);
        findViewById(R.id.rd_complete).setOnClickListener(finishConfirmListener);
        findViewById(R.id.gongton_ly).setOnClickListener(commentClickListener);
        findViewById(R.id.rd_gongton).setOnClickListener(commentClickListener);
        findViewById(R.id.close_ly).setOnClickListener(closeConfirmListener);
        findViewById(R.id.rd_close).setOnClickListener(closeConfirmListener);
        findViewById(R.id.xiangguan_ly).setOnClickListener(relateQcentClickListener);
        findViewById(R.id.rd_xiangguan).setOnClickListener(relateQcentClickListener);
        findViewById(R.id.qidong_ly).setOnClickListener(startConfirmListener);
        findViewById(R.id.rd_qidong).setOnClickListener(startConfirmListener);

        btnsLayout = (LinearLayout) findViewById(R.id.rg_inf_btns);
        // The talk kind picks the bottom bar: an approval gets the approval bars, the task
        // blog type gets the job bar and a save-as button, and anything else gets the normal
        // action bar.
        if (talk.getSpObject() != null) {
            bindSpStatus(talk);
        } else if (talk.getBlogtype() == AppConstants.blogTypeTask) {
            findViewById(R.id.detail_renwu_ly).setVisibility(View.VISIBLE);
            bindJobInfo(talk);
            refreshBtn.setText("另存");
            refreshBtn.setTextColor(getResources().getColor(R.color.white));
            refreshBtn.setBackgroundResource(R.drawable.menu_bg);
        } else {
            findViewById(R.id.detail_qcent_ly).setVisibility(View.VISIBLE);
            bindActionButtons();
        }
        // The popup size follows display width: 500 by 200 from 720 up, 400 by 140 from 480, and
        // 280 by 70 from 320.
        popupView = LayoutInflater.from(this).inflate(R.layout.message_popupwindow_item, null);
        display = getWindowManager().getDefaultDisplay();
        if (display.getWidth() >= 720) {
            popupWindow = new PopupWindow(popupView, 500, 200, true);
        } else if (display.getWidth() >= 480) {
            popupWindow = new PopupWindow(popupView, 400, 140, true);
        } else if (display.getWidth() >= 320) {
            popupWindow = new PopupWindow(popupView, 280, 70, true);
        }

        // A background is set along with outside-touchable so that touches outside the popup can
        // dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.AnimationFade);
        personInfoLy = (LinearLayout) findViewById(R.id.personInfo1);
        personInfoLy.setOnClickListener(this);
        backBtn = (Button) findViewById(R.id.btn_fanhui);
        backBtn.setOnClickListener(this);
        this.zanBtn = (Button) findViewById(R.id.rd_zang);
        this.zanBtn.setOnClickListener(this);
        this.commentBtn = ((Button) findViewById(R.id.rd_comment));
        if (getString(R.string.enable_qcent2).equals("true"))
            this.commentBtn.setBackgroundResource(R.drawable.bg_oa_goutong);
        this.commentBtn.setOnClickListener(this);
        this.redirectBtn = ((Button) findViewById(R.id.rd_redirect));
        this.redirectBtn.setOnClickListener(this);
        this.deleteBtn = ((Button) findViewById(R.id.rd_delete));
        this.deleteBtn.setOnClickListener(this);
        this.collectBtn = ((Button) findViewById(R.id.rd_collect));
        this.collectBtn.setOnClickListener(this);
        this.copyBtn = ((Button) findViewById(R.id.rd_copy));
        this.copyBtn.setOnClickListener(this);
        this.shareBtn = ((Button) findViewById(R.id.rd_share));
        this.shareBtn.setOnClickListener(this);
        refreshBtn.setOnClickListener(this);
        // For the task blog type, the refresh button becomes the save-as button. It shows only
        // with permission "002003"; INVISIBLE keeps its space in the title bar. Its listener
        // replaces the one set just above.
        if (talk.getBlogtype() == AppConstants.blogTypeTask) {
            if(WeiXunHelper.hasPermission("002003")){
                refreshBtn.setVisibility(View.VISIBLE);
            }else{
                refreshBtn.setVisibility(View.INVISIBLE);
            }
            refreshBtn.setOnClickListener(new ContentSaveAsClickListener(this));
        }

        final TextView moreUpTv = (TextView) topView.findViewById(R.id.more_up_tv);
        final TextView moreDownTv = (TextView) topView.findViewById(R.id.more_down_tv);
        final RelativeLayout moreLy = (RelativeLayout) topView.findViewById(R.id.more_ly);
        final TextView zfMoreUpTv;
        final TextView zfMoreDownTv;
        final RelativeLayout zfmoreLy;
        zfMoreUpTv = (TextView) topView.findViewById(R.id.zf_more_up_tv);
        zfMoreDownTv = (TextView) topView.findViewById(R.id.zf_more_down_tv);
        zfmoreLy = (RelativeLayout) topView.findViewById(R.id.zf_more_ly);
        TextView customerView = (TextView) topView.findViewById(R.id.guanlian_customer_tv);
        topView.findViewById(R.id.guanlian_renwu_tv);
        topView.findViewById(R.id.guanlian_people_tv);
        photoImage = (ImageView) findViewById(R.id.photo_image);
        nameText = (TextView) findViewById(R.id.name_inf);
        ruleText = (TextView) topView.findViewById(R.id.inf_rule);
        timeText = (TextView) topView.findViewById(R.id.time_inf);
        // Counts come from value types 15, 14 and 16, and each defaults to "0". The label is
        // rewritten on every pass, so it ends with all three counts. For example, one type-15
        // value of "3" gives counts 3, 0 and 0 and shows the row. With no values the label is
        // never set and the row stays hidden.
        if(talk!=null && talk.getValues()!=null){
            String customerNum = "0";
            String taskNum = "0";
            String peopleNum = "0";
            for (int i = 0; i < talk.getValues().size(); i++) {
                int type = ((Values) talk.getValues().get(i)).getType();
                if (type == 15) {
                    customerNum = ((Values) talk.getValues().get(i)).getStrValue();
                }
                if (type == 14) {
                    taskNum = ((Values) talk.getValues().get(i)).getStrValue();
                }
                if (type == 16) {
                    peopleNum = ((Values) talk.getValues().get(i)).getStrValue();
                }
                customerView.setText("关联:客户(" + customerNum + ")" + ",  任务(" + taskNum + ")" + ",  联系人(" + peopleNum + ")");
            }
            if (!customerNum.equals("0") || !taskNum.equals("0") || !peopleNum.equals("0")) {
                topView.findViewById(R.id.layout_guanlian).setVisibility(View.VISIBLE);
                topView.findViewById(R.id.layout_guanlian).setOnClickListener(new ContentRelevanceInfoClickListener(this));
            }
        }
        if (talk != null) {
            ImageUtil
                    .showPortrait(photoImage, talk.getPic(), R.drawable.portrait);
            nameText.setText(talk.getNick());
            // With enable_wizpi on, a rule name equal to the fixed rule string and a non-empty
            // operator list shows the operator names joined by commas, with the last comma
            // dropped: names A and B give "[A,B]". In every other case the rule name itself is
            // shown in brackets.
            if (getString(R.string.enable_wizpi).equals("true")) {
                if (talk.getRuleName() != null && talk.getRuleName().equals("自选")) {
                    if (talk.getOperlist() != null && talk.getOperlist().size() > 0) {
                        String rulename = "";
                        for (int i = 0; i < talk.getOperlist().size(); i++) {
                            Operators operatorstal = (Operators) talk.getOperlist().get(i);
                            rulename += operatorstal.getName() + ",";
                        }
                        rulename = rulename.substring(0, rulename.length() - 1);
                        ruleText.setText("[" + rulename + "]");
                    } else {
                        ruleText.setText("[" + talk.getRuleName() + "]");
                    }
                } else {
                    ruleText.setText("[" + talk.getRuleName() + "]");
                }
            } else {
                ruleText.setText("[" + talk.getRuleName() + "]");
            }

            timeText.setText(talk.getTime());
            // collectLy and collectText are found here, before showCollectCount reads them.
            this.collectLy = ((LinearLayout) topView.findViewById(R.id.shoucang_ly));
            this.collectText = ((TextView) topView.findViewById(R.id.shoucang_tv));
            showCollectCount();
            zanLy = (LinearLayout) topView.findViewById(R.id.zan_ly);
            zanLy.setVisibility(View.GONE);
            this.zanGrid = (GridView) topView.findViewById(R.id.zan_gv);
            // The praise, approval and vote grids each get their own touch listener. The grids
            // start hidden until data arrives.
            this.zanGrid.setOnTouchListener(new ContentFirstTouchListener(this));
            this.shenPiLy = (LinearLayout) topView.findViewById(R.id.show_shenpi_ly);
            this.shenPiLy.setVisibility(View.GONE);
            this.shenPiGrid = (GridView) topView.findViewById(R.id.show_shenpi_gv);
            this.shenPiGrid.setOnTouchListener(new ContentFirstTouchListener2(this));
            this.voteLy = (LinearLayout) topView.findViewById(R.id.show_vote_ly);
            this.voteLy.setVisibility(View.GONE);
            this.voteGrid = (GridView) topView.findViewById(R.id.showVote_gv);
            this.voteGrid.setOnTouchListener(new ContentSecondTouchListener(this));
            moreZanIcon = ((ImageView) topView.findViewById(R.id.more_zan_iv));
            messageCountText = ((TextView) topView.findViewById(R.id.inf_item_message));
            showMessageCount(talk);
            popupView.findViewById(R.id.item_pinglun_ly).setOnClickListener(new ContentPopupActionOneListener(this));
            popupView.findViewById(R.id.item_zhuanfa_ly).setOnClickListener(new ContentPopupActionTwoListener(this));
            popupView.findViewById(R.id.item_zang_ly).setOnClickListener(new ContentPopupForwardListener(this));
            popupView.findViewById(R.id.item_shoucang_ly).setOnClickListener(new ContentPopupRefreshListener(this));

            final TextView addressText = (TextView) topView.findViewById(R.id.inf_address);
            if (talk.getAddress() != null && !talk.getAddress().equals("")) {
                addressText.setText(talk.getAddress());
                addressText.setVisibility(View.VISIBLE);
                addressText.setOnClickListener(new ContentShowLocationListener(this));
            }
            contentView = (ContentTextView) topView.findViewById(R.id.inf_itemContent);
            TextView textView2 = (TextView) topView.findViewById(R.id.inf_itemleaveType);
            // The header rows depend on the talk kind, the same split used for the bottom bar.
            // Approvals get a status line, a reason label and, for attendance, date rows. Task
            // talks get the job rows, and other talks get a title and, for blog type 4, a date
            // row.
            if (this.talk.getSpObject() != null) {
                if (talk.getSpObject() != null) {
                    TextView textView4 = (TextView) topView.findViewById(R.id.inf_itemSpStatus);
                    textView4.setText(Html.fromHtml("审批状态:<font color=" + talk.getSpObject().getSpStatussTextColor() + ">" + talk.getSpObject().getSpStatus() + "</font>"));

                }

                if ((talk.getSpObject() != null) && (talk.getSpObject().getContent() != null)) {
                    contentView = (ContentTextView) topView.findViewById(R.id.inf_itemContent);
                }

                TextView textView3 = (TextView) topView.findViewById(R.id.inf_itemContentTitle);
                textView3.setText("事由:");
                // Same icon rule as bindSpStatus, so the first bind and later rebinds agree.
                if ((talk.getTitleDrawId() != 0) && (talk.getSpObject().getStatus() == 2) && ((comeFrom == 1 ) || (comeFrom == 2) || (comeFrom == 4))) {
                    textView2.setCompoundDrawables(ContentUtils.getDrawableOrNull(this, talk.getTitleDrawId()), null, null, null);
                } else {
                    textView2.setCompoundDrawables(ContentUtils.getDrawableOrNull(this, talk.getSpObject().getSpDrawId()), null, null, null);
                }

                textView2.setText((talk.getDefaultTitle() != null) ? talk.getDefaultTitle() : "通用审批");
                textView2.setVisibility(View.VISIBLE);

                // The time row shows the text after the first space of the begin date, so "day
                // 09:00" shows "09:00". A value with no space is shown whole, because indexOf
                // returns -1 and substring(0) keeps everything.
                if ((talk.getSpObject() != null) && (talk.getSpObject().getAttendance() != null)) {
                    String time = talk.getSpObject().getAttendance().getBeginDate();
                    ((TextView) topView.findViewById(R.id.inf_itembeginDate)).setText(Html.fromHtml("<font color=#97a8b8>起始日期:</font>" + time));
                    ((TextView) topView.findViewById(R.id.inf_itemEndDate)).setText(Html.fromHtml("<font color=#97a8b8>起始时间:</font>" + time.substring(time.indexOf(" ") + 1)));
                    ((TextView) topView.findViewById(R.id.inf_itemleaveDay)).setText(Html.fromHtml("<font color=#97a8b8>天数:</font>" + talk.getSpObject().getAttendance().getLeaveDay() + "天"));

                    // The leave-type row shows only when the type is non-empty.
                    if (talk.getSpObject().getAttendance().getLeaveType().length() > 0) {
                        ((TextView) topView.findViewById(R.id.inf_itemAttendanceType)).setText(Html.fromHtml("<font color=#97a8b8>请假类型:</font>" + talk.getSpObject().getAttendance().getLeaveType()));
                        topView.findViewById(R.id.inf_itemAttendanceType).setVisibility(View.VISIBLE);
                    } else {
                        topView.findViewById(R.id.inf_itemAttendanceType).setVisibility(View.GONE);
                    }
                    topView.findViewById(R.id.inf_itembeginDate).setVisibility(View.VISIBLE);
                    topView.findViewById(R.id.inf_itemleaveDay).setVisibility(View.VISIBLE);
                    textView3.setText(talk.getSpObject().getAttendance().getAttendanceTypes() + "事由:");
                }

                ((TextView) topView.findViewById(R.id.inf_itemSpStatus)).setVisibility(View.VISIBLE);
                textView3.setVisibility(View.VISIBLE);
            } else if (talk.getBlogtype() == AppConstants.blogTypeTask) {
                Job job = talk.getJobObject();
                if (job != null) {
                    textView2.setText(job.getRemark());
                    textView2.setTextSize(16);
                    textView2.setCompoundDrawables(ContentUtils.getDrawableOrNull(this, job.getSmallTitleImageId()), null, null, null);
                    if ((job.getResName() != null) && (job.getResName().length() > 0)) {
                        ((TextView) topView.findViewById(R.id.inf_itemSpPeople)).setText(Html.fromHtml("<font color=#97a8b8>责任人 : </font>" + job.getResName()));
                        ((TextView) topView.findViewById(R.id.inf_itemSpPeople)).setVisibility(View.VISIBLE);
                    }

                    // The start date shows the part before the first space, and only when the
                    // value is longer than 7 characters.
                    if ((job.getExecuteTime() != null) && (job.getExecuteTime().length() > 7)) {
                        ((TextView) topView.findViewById(R.id.inf_itembeginDate)).setText(Html.fromHtml("<font color=#97a8b8>启动日期 : </font>" + job.getExecuteTime().split(" ")[0]));
                        ((TextView) topView.findViewById(R.id.inf_itembeginDate)).setVisibility(View.VISIBLE);
                    }
                    // An end time longer than 10 characters is shown without its last three
                    // characters, so "... 12:30:00" shows "... 12:30".
                    if ((job.getEndTime() != null) && (job.getEndTime().length() > 10)) {
                        String endTime = job.getEndTime();
                        Long overTime = Long.valueOf(0);
                        if (job.getOverTime() != null) {
                            overTime = job.getOverTime();
                        }
                        String endTimeHtml = "<font color=#97a8b8>截止日期 : </font>" + endTime.substring(0, endTime.length() - 3);
                        String statusHtml = "<font color=#97a8b8>" + contentTitle + "状态 : </font><font color=#36b34a>" + job.getStatusType() + "</font>";

                        int detailType = this.getIntent().getIntExtra("detailType", 0);

                        // A negative overTime counts as overdue unless the job's status is 2 or
                        // detailType is 1. Days are the whole number of 86,400,000 ms days, so
                        // -200,000,000 gives 2. Under one day, the day count is left off, but the
                        // status and icon still switch to overdue.
                        if (overTime < 0 && job.getStatus() != 2 && detailType != 1) {
                            Long overTimeDays = -overTime / 86400000L;
                            if (overTimeDays > 0) {
                                endTimeHtml = endTimeHtml + "  <font color=red>(超期:" + overTimeDays + "天)</font>";
                            }
                            statusHtml = "<font color=#97a8b8>" + contentTitle + "状态 : </font><font color=red>已超期</font>";

                            textView2.setCompoundDrawables(ContentUtils.getDrawableOrNull(this, R.drawable.icon_small_overtime), null, null, null);
                        }
                        ((TextView) topView.findViewById(R.id.inf_itemSpStatus)).setText(Html.fromHtml(statusHtml));
                        topView.findViewById(R.id.inf_itemContentTitle).setVisibility(View.VISIBLE);
                        ((TextView) topView.findViewById(R.id.inf_itemContentTitle)).setText(contentTitle + "详情:");
                        ((TextView) topView.findViewById(R.id.inf_itemEndDate)).setText(Html.fromHtml(endTimeHtml));
                        ((TextView) topView.findViewById(R.id.inf_itemEndDate)).setVisibility(View.VISIBLE);
                    }
                    ((TextView) topView.findViewById(R.id.inf_itemleaveDay)).setText(Html.fromHtml(
                            "<font color=#97a8b8>指派人 : </font>" + (job.getAppointName())));
                    ((TextView) topView.findViewById(R.id.inf_itemleaveDay)).setVisibility(View.VISIBLE);
                    ((TextView) topView.findViewById(R.id.inf_itemSpStatus)).setVisibility(View.VISIBLE);
                    ((TextView) topView.findViewById(R.id.inf_itemleaveType)).setVisibility(View.VISIBLE);
                }
            } else {
                // Blog type 4 gets a details title and a date row. The title row shows only when
                // there is content.
                if (this.talk.getBlogtype() == 4) {
                    ((TextView) topView.findViewById(R.id.inf_itemContentTitle)).setText("签到详情:");
                    ((TextView) topView.findViewById(R.id.inf_itemEndDate)).setText(Html.fromHtml("<font color=#97a8b8>日期时间:</font>" + talk.getTime()));
                    if ((talk.getContent() != null) && (talk.getContent().length() > 0)) {
                        topView.findViewById(R.id.inf_itemContentTitle).setVisibility(View.VISIBLE);
                    }
                    topView.findViewById(R.id.inf_itemEndDate).setVisibility(View.VISIBLE);
                }

                // An explicit title wins over the default title, and both use the talk's title
                // icon. With neither, the label keeps its layout state.
                String title = this.talk.getDefaultTitle();
                if ((this.talk.getTitle() != null) && (this.talk.getTitle().length() > 0)) {
                    textView2.setVisibility(View.VISIBLE);
                    textView2.setText(talk.getTitle() + "");
                    textView2.setCompoundDrawables(ContentUtils.getDrawableOrNull(this, talk.getTitleDrawId()), null, null, null);
                } else if (title != null) {
                    textView2.setVisibility(View.VISIBLE);
                    textView2.setText(title + "");
                    textView2.setCompoundDrawables(ContentUtils.getDrawableOrNull(this, talk.getTitleDrawId()), null, null, null);
                }
            }

            // The text passed for display is the content plus one trailing space, or empty when
            // there is no content.
            String linkOre = "";
            if (talk.getContent() != null) {
                linkOre = talk.getContent().toString();
            }
            if (linkOre.length() > 0) {
                linkOre += " ";
            }
            talk.setExpansion(false);

            ContentUtils.bindContentWithExpand(this, null, 1, contentView, talk, moreUpTv, moreDownTv, moreLy, linkOre);

            contentView.setMovementMethod(SpanClickMovement.getInstance());
            // Long-click on the header is attached only when the app type is not QCENT_ANDROID.
            if (!MyApp.getAppType().equals("QCENT_ANDROID")) {
                this.topView.setOnLongClickListener(new ContentLongClickListener(this));
            }
            ListView voiceListView = (ListView) topView.findViewById(R.id.inf_voiceslist);
            ContentUtils.showVoices(this, talk, voiceListView);

            this.contentPic = (ImageView) topView.findViewById(R.id.inf_contentPic);
            this.contentPicGrid = (GridView) topView.findViewById(R.id.inf_contentPicGV);
            // Pictures get a width of 320 and a height of 130, or 150 on displays from 320 to 479
            // wide. The forwarded source uses 10 less.
            int wspan = 320;
            int hpan = 130;
            if ((display.getWidth() >= 320) && (display.getWidth() < 480))
                hpan = 150;
            ContentUtils.showPictures(this, talk, this.picHolder, MyApp.getHelper(), this.contentPic, this.contentPicGrid, wspan, hpan);
            this.picHolder.mainImage = this.contentPic;
            this.picHolder.photoGrid = this.contentPicGrid;
            this.attachesList = (ListView) topView.findViewById(R.id.inf_attacheslist);
            ContentUtils.showAttachments(this, talk, this.attachesList);

            // Type 1 with a non-zero relay id shows only a fixed string in the sub-layout, with
            // its count and "more" controls hidden. Type 2 shows the full source talk and makes
            // the sub-layout clickable.
            if ((talk.getType() == 1) && (talk.getRelayId() != 0)) {
                subLayout = (LinearLayout) topView.findViewById(R.id.inf_subLayout);
                subLayout.setVisibility(View.VISIBLE);
                subContentView = (ContentTextView) topView.findViewById(R.id.inf_itemSubContent);
                subContentView.setText(R.string.N_Str0002);
                zfmoreLy.setVisibility(View.GONE);
                subMessageText = (TextView) topView.findViewById(R.id.inf_item_Submessage);
                subMessageText.setVisibility(View.GONE);
            } else if (talk.getType() == 2) {
                subLayout = (LinearLayout) topView.findViewById(R.id.inf_subLayout);
                subLayout.setVisibility(View.VISIBLE);
                subLayout.setOnClickListener(new ContentSourceClickListener(this));
                subContentView = (ContentTextView) topView.findViewById(R.id.inf_itemSubContent);

                subContentView.setMovementMethod(SpanClickMovement.getInstance());
                topView.findViewById(R.id.p_inf_itemSubContent).setVisibility(View.VISIBLE);
                sourceTalk = talk.getSource();
                if (sourceTalk != null) {
                    subMessageText = (TextView) topView.findViewById(R.id.inf_item_Submessage);
                    // The source counter uses the same sum as showMessageCount: relays plus
                    // replies plus praises.
                    int count = this.sourceTalk.getRelayCount() + this.sourceTalk.getReplyCount() + this.sourceTalk.getPraissemax();
                    subMessageText.setText(String.valueOf(count));
                    String conText2 = "转发 " + talk.getSource().getNick() + ": " + talk.getSource().getContent();

                    sourceTalk.setExpansion(false);

                    ContentUtils.bindContentWithExpand(this, null, 1, subContentView, sourceTalk, zfMoreUpTv, zfMoreDownTv, zfmoreLy, conText2);
                    final TextView addressText1 = (TextView) topView.findViewById(R.id.inf_address2);
                    if (talk.getSource().getAddress() != null && !talk.getSource().getAddress().equals("")) {
                        addressText1.setText(talk.getSource().getAddress());
                        addressText1.setVisibility(View.VISIBLE);
                    }
                    ListView voiceListViewForSource = (ListView) topView.findViewById(R.id.i_subvoiceslist);
                    ContentUtils.showVoices(this, talk.getSource(), voiceListViewForSource);

                    subContentPic = (ImageView) topView.findViewById(R.id.inf_subContentPic);
                    subContentPicGrid = (GridView) topView.findViewById(R.id.inf_subcontentPicGV);
                    // The source pictures use a fresh holder, but the main picHolder then records
                    // the source's image and grid as well.
                    ContentUtils.showPictures(this, this.sourceTalk, new ItemViewHolder(), MyApp.getHelper(), subContentPic, subContentPicGrid, wspan, hpan - 10);
                    this.picHolder.subImage = subContentPic;
                    this.picHolder.thumbGrid = subContentPicGrid;
                    subAttachesList = (ListView) topView.findViewById(R.id.inf_subattacheslist);
                    ContentUtils.showAttachments(this, sourceTalk, subAttachesList);
                }
            }

            this.fromText = (TextView) topView.findViewById(R.id.inf_itemFrom);
            this.fromText.setText(talk.getFrom());
            this.commentList = (ListView) findViewById(R.id.inf_commentlistview);
            // The header is added before setAdapter is called below; on older Android versions
            // ListView refuses a header added after an adapter is set.
            this.commentList.addHeaderView(topView);
            this.commentList.setOnItemClickListener(new ContentItemClickListener(this));
            // The starting favState and collect button follow talk.isFav(), with the same drawable
            // precedence as case 17 and handleResult.
            if (talk.isFav()) {
                favState = 1;
                if (getString(R.string.enable_qcent2).equals("true"))
                    collectBtn.setBackgroundResource(R.drawable.bg_inf_collect_yes2);
                else
                    collectBtn.setBackgroundResource(R.drawable.bg_inf_collect_yes);
                if (collectAsAttention)
                    collectBtn.setBackgroundResource(R.drawable.bg_inf_collect_yes3);
            } else {

                if (getString(R.string.enable_qcent2).equals("true"))
                    collectBtn.setBackgroundResource(R.drawable.bg_inf_collect_no2);
                else
                    collectBtn.setBackgroundResource(R.drawable.bg_inf_collect_no);
                if (collectAsAttention)
                    collectBtn.setBackgroundResource(R.drawable.bg_inf_collect_no3);
            }

            // The vote views are found here, before bindVotes reads them.
            this.voteBlock = (LinearLayout) topView.findViewById(R.id.vote_ly);
            this.voteListView = ((ListView) topView.findViewById(R.id.vote_lv));
            this.voteCommitBtn = ((Button) topView.findViewById(R.id.vote_commit_btn));
            this.voteMsgText = ((TextView) topView.findViewById(R.id.vote_msg_tv));

            bindVotes();

            bindSpPeople(talk);
            bindPraises(talk);

            // These first requests match what the refresh click sends, apart from loading the
            // reply page, which is decided below.
            if (talk.getSpObject() != null)
                loadSpList();
            if (talk.getPraissemax() > 0)
                loadPraises();

            // The adapter mode is 1 for approvals, 2 for jobs and 0 for everything else.
            if (talk.getSpObject() != null)
                adapter = new TalkAdapter2(this, 1);
            else if (talk.getJobObject() != null)
                adapter = new TalkAdapter2(this, 2);
            else {
                adapter = new TalkAdapter2(this, 0);
            }
            this.commentList.setAdapter(adapter);

            // Replies carried inside the talk fill the list only when it has no approval object.
            if ((talk.getSpObject() == null) && (talk.getSpObject() == null))
                fillReplies(this.talk, this.talks);
            // Vote people are requested only when someone voted and the talk allows showing them;
            // otherwise the vote grid stays hidden.
            if ((talk.getVotePeopleCount() > 0) && (talk.getShowVotePeople() == 1)) {
                loadVotePeople();
            } else {
                voteLy.setVisibility(View.GONE);
            }
            if (talk != null) {
                // A talk with sent flag 3 and a non-zero id gets a "refreshing" placeholder row
                // with id -1000, loads page 1 and shows the button bar. Any other talk gets a
                // "sending" placeholder, hides the bar and loads nothing. Case 64 on page 1
                // replaces the rows, which removes the placeholder.
                if ((this.talk.getSentFlag() == 3) && (this.talk.getId() != 0)) {
                    Talk dataloadTalk = new Talk();
                    dataloadTalk.setContent("数据刷新中......");
                    dataloadTalk.setId(-1000);
                    this.talks.add(0, dataloadTalk);
                    adapter.setTalks(this.talks);
                    loadPage(this.pageIndex);
                    btnsLayout.setVisibility(View.VISIBLE);
                } else {
                    Talk dataloadTalk = new Talk();
                    dataloadTalk.setContent("发送中......");
                    dataloadTalk.setId(-1000);
                    this.talks.add(0, dataloadTalk);
                    adapter.setTalks(this.talks);
                    btnsLayout.setVisibility(View.GONE);

                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // The back key finishes the screen. Other keys get the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * These three flags are cleared on every resume.
     */
    boolean needRefresh;
    boolean needReload;
    boolean needSync;
    int talkId;
    /**
     * Set by case 64: the last talk's id when a page holds 20 or more rows, otherwise -1.
     */
    int lastTalkId = -1;
    /**
     * When true, the next case-126 answer opens the returned talk in a new ContentActivity; that
     * case always resets it.
     */
    boolean openAgain = false;
    @Override
    protected void onResume() {
        // Closes any load dialog left open and clears the three flags before the superclass
        // resumes.
        if (this.loadDialog != null)
            this.loadDialog.cancel();
        this.needRefresh = false;
        this.needReload = false;
        this.needSync = false;
        super.onResume();
    }
}
