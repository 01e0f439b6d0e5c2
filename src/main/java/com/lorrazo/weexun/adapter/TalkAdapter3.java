/*
 * A list adapter that turns Talk items into feed rows, with one extra footer row after the last
 * item. The items list and the holders list are kept the same length: every load or append refills
 * holders with one null per item, and getView fills a slot as it builds a row. When listType is 1,
 * a synthetic title Talk sits at index 0 and is drawn as a profile header instead of a post.
 * getView inflates a fresh row on each call and can free the images of rows built far from the
 * current position. The static methods build the per-post action popup and open the approval
 * screen, and both share static state with every adapter instance.
 */
package com.lorrazo.weexun.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorrazo.app.main.MyApp;
import com.lorrazo.ba.net.DataConverter;
import com.lorrazo.ba.net.UserApp;
import com.lorrazo.ewb.component.ContentTextView;
import com.lorrazo.ewb.component.SpanClickMovement;
import com.lorrazo.weexun.R;
import com.lorrazo.weexun.common.ContentUtils;
import com.lorrazo.weexun.common.ImageUtil;
import com.lorrazo.weexun.common.MainServices;
import com.lorrazo.weexun.common.TimeFormatter;
import com.lorrazo.weexun.common.WeiXunHelper;
import com.lorrazo.weexun.datatype.ItemViewHolder;
import com.lorrazo.weexun.datatype.Operators;
import com.lorrazo.weexun.datatype.Rules;
import com.lorrazo.weexun.datatype.IndexedMap;
import com.lorrazo.weexun.datatype.SpPeople;
import com.lorrazo.weexun.datatype.Talk;
import com.lorrazo.weexun.listener.IndexCallback;
import com.lorrazo.weexun.listener.StartStopListener;
import com.lorrazo.weexun.listener.TalkActionListener;
import com.lorrazo.weexun.ui.WriteNewActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class TalkAdapter3 extends BaseAdapter {
    /**
     * Starts at 2, and setFooterNoMore changes it to 1; within this class it is only read back by
     * getFooterState, and getView does not consult it.
     */
    int footerState = 2;
    private List<Talk> items = new ArrayList<Talk>();
    /**
     * One slot per entry in items, null until getView builds a post row there. getView writes to
     * holders.set(position), so the list must be resized whenever items changes size.
     */
    private List<ItemViewHolder> holders = new ArrayList<ItemViewHolder>();
    // 0-指内容列表，1-个人信息展示
    int listType = 0;
    int selectedIndex = 0;
    PopupWindow shareWindow = null;
    PopupWindow menuWindow = null;
    /**
     * Static, so all adapter instances share it: createPopupWindow assigns it, and replaceItems
     * dismisses it if it is showing.
     */
    static PopupWindow popupWindow = null;

    public Context context;
    Rules rules;
    Resources resources;

    private IndexCallback talkListener;
    TalkActionListener contentListener;
    StartStopListener actionListener;

    /**
     * Set only by the four-argument constructor; getView and PortraitClickListener convert it with
     * DataConverter.toInt and compare it with the logged-in user's id to decide whether the header
     * shows the user's own profile.
     */
    String accountKey;
    /**
     * While true, replaceItems ignores new data, although it still dismisses the shared popup
     * first.
     */
    private boolean refreshLocked = false;
    /**
     * Only when true does each post's message-count view get a TalkMenuClickListener.
     */
    boolean clickable;
    public boolean flagged = false;

    /**
     * Copies the given list, adds the title Talk at index 0 when listType is 1, and only then
     * sizes holders. For example, 3 talks in listType 1 give 4 items and 4 null holders. This path
     * also fetches resources, which the boolean constructors do not.
     */
    private TalkAdapter3(List t, Context context, int t_listType) {
        super();
        // displayScale is static, so creating any adapter resets the scale that createPopupWindow
        // reads for all instances.
        displayScale = 0;

        this.listType = t_listType;
        items.clear();
        items.addAll(t);
        if (listType == 1) {
            Talk talk = new Talk();
            talk.setTitle(true);
            items.add(0, talk);
        }
        clickable = false;
        this.context = context;

        holders.clear();
        for (int i = 0; i < items.size(); i++)
            holders.add(null);

        resources = this.context.getResources();
    }

    public TalkAdapter3(List t, Context context, int t_listType, String t_accountKey) {
        this(t, context, t_listType);
        accountKey = t_accountKey;
    }

    /**
     * listType stays 0 here, so no title row is ever inserted, and accountKey and resources stay
     * unset.
     */
    public TalkAdapter3(List t, Context context, boolean clickable) {
        super();
        displayScale = 0;
        items.clear();
        items.addAll(t);
        this.clickable = clickable;
        this.context = context;

        holders.clear();
        for (int i = 0; i < items.size(); i++)
            holders.add(null);
    }

    /**
     * Shared by all instances. getView passes it to bindTalkDetailView, and createPopupWindow
     * checks it for the values 1, 2 and 4 when choosing the popup layout for an approval post.
     */
    static float displayScale = 0;

    public TalkAdapter3(List t, Context context, boolean clickable, float scale) {
        this(t, context, clickable);
        // Assigned after the delegated constructor has reset it to 0, so the scale of the most
        // recently created adapter applies everywhere.
        displayScale = scale;
    }

    // 打开审批页面，需两级审批时先通知服务端
    static void startApproval(TalkAdapter3 adapter, Talk talk, int spResult) {
        // Requires talk.getSpObject() to be non-null, since getSpLists is called on it directly.
        List spLists = talk.getSpObject().getSpLists();
        boolean isLastSpPeople;
        if (spLists != null && spLists.size() > 0) {
            // Only the first approver entry decides. When it needs two approvals, a request with
            // t=22, intfver=2 and the post id is queued under key 163 before the screen opens, and
            // the caller is not treated as the last approver. A null or empty list, or any other
            // count, marks the caller as the last approver.
            if (((SpPeople) spLists.get(0)).getNeedSpNum() == 2) {
                HashMap<String, Object> params = new HashMap<String, Object>();
                params.put("t", 22);
                params.put("intfver", 2);
                params.put("blogid", talk.getId());
                MainServices.addTask(new IndexedMap(163, params));
                isLastSpPeople = false;
            } else {
                isLastSpPeople = true;
            }
        } else {
            isLastSpPeople = true;
        }
        // spResult 1 gives the reject title and 2 gives the agree title; any other value keeps the
        // generic title, and spResult itself is passed on unchanged.
        String title = "审批操作";
        Intent intent = new Intent();
        intent.setClass(adapter.context, WriteNewActivity.class);
        if (spResult == 1) {
            title = "审批驳回";
        } else if (spResult == 2) {
            title = "审批同意";
        }
        intent.putExtra("title", title);
        intent.putExtra("write_param", 3);
        intent.putExtra("pid", talk.getId());
        intent.putExtra("spResult", spResult);
        // The extra key is spelled "isLastSppeople", and the receiving activity must read that
        // exact key.
        intent.putExtra("isLastSppeople", isLastSpPeople);
        adapter.context.startActivity(intent);
    }

    public final Rules getRules() {
        return rules;
    }

    /**
     * A null argument is ignored and the current listener stays. setActionListener below accepts
     * null, which turns off the portrait-click callback.
     */
    public final void setTalkListener(IndexCallback talkListener) {
        if (talkListener != null)
            this.talkListener = talkListener;
    }

    public final void setContentListener(TalkActionListener contentListener) {
        if (contentListener != null)
            this.contentListener = contentListener;
    }

    public final void setActionListener(StartStopListener actionListener) {
        this.actionListener = actionListener;
    }

    public final void setRules(Rules rules) {
        this.rules = rules;
    }

    /**
     * No title row is added here. Every holder is dropped and replaced with null, so rows built
     * earlier are out of reach of the recycling loops until getView builds them again.
     */
    public final void appendItems(List t) {
        items.addAll(t);
        holders.clear();
        for (int i = 0; i < items.size(); i++)
            holders.add(null);
        this.notifyDataSetChanged();
    }

    public final void setRefreshLocked(boolean refreshLocked) {
        this.refreshLocked = refreshLocked;
    }

    public final void setFooterNoMore() {
        footerState = 1;
    }

    /**
     * The shared popup is dismissed before the lock and null checks, so it closes even when the
     * new data is refused.
     */
    public final void replaceItems(List t) {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        if (this.refreshLocked || t == null)
            return;

        items.clear();
        items.addAll(t);
        if (listType == 1) {
            Talk talk = new Talk();
            talk.setTitle(true);
            items.add(0, talk);
        }
        holders.clear();
        for (int i = 0; i < items.size(); i++)
            holders.add(null);
        this.notifyDataSetChanged();
    }

    public final int getFooterState() {
        return footerState;
    }

    public final List getItems() {
        return items;
    }

    @Override
    public final int getCount() {
        // One extra row for the footer. For example, an empty items list gives a count of 1, which
        // is just the footer.
        return items.size() + 1;
    }

    @Override
    public final Object getItem(int position) {
        // Only positions below items.size() have a backing item; the footer position has none.
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // With 3 items the count is 4: position 0 gives 0, positions 1 and 2 give themselves, and
        // position 3 (the footer) gives -1. When only the footer exists, position 0 is the footer
        // and also gives -1.
        if (position == 0)
            return (getCount() - 1 > 0 ? 0 : -1);
        else if (position == getCount() - 1)
            return -1;
        else
            return position;
    }

    /**
     * Subtracts trailing null placeholders, stopping at the last non-null entry and never looking
     * at index 0, then adds 1. For example, [A, B, null, null] gives 4 - 2 + 1 = 3, and [null]
     * gives 1 + 1 = 2.
     */
    private int countLoaded() {
        int totalRealCount = items.size();
        for (int i = items.size() - 1; i > 0; i--) {
            if (items.get(i) == null)
                totalRealCount--;
            else
                break;
        }
        return totalRealCount + 1;
    }

    /**
     * Rows more than this many positions away from the one being built have their images recycled.
     */
    private static int recycleRange = 20;

    @Override
    public final View getView(int position, View convertView, ViewGroup viewgroup) {
        // Recycling is controlled by a string resource and only starts once position is past 5.
        if (context.getString(R.string.enable_recycleBitmaps).equals("true") && position > 5) {
            // The bound is position - 21, so building position 30 recycles holders 0 to 8. Null
            // slots belong to title rows, placeholders or rows not yet built, and are skipped.
            for (int i = 0; i < position - recycleRange - 1; i++) {
                ItemViewHolder itemHolder = holders.get(i);
                if (itemHolder == null)
                    continue;
                if (itemHolder.recycleImages() == true)
                    UserApp.logInfo("recycleBitmap position: " + Integer.toString(i));
            }
            // Mirrors the loop above on the far side: building position 30 recycles holders from
            // index 51 to the end.
            for (int i = position + recycleRange + 1; i < holders.size(); i++) {
                ItemViewHolder itemHolder = holders.get(i);
                if (itemHolder == null)
                    continue;
                if (itemHolder.recycleImages() == true)
                    UserApp.logInfo("recycleBitmap position: " + Integer.toString(i));
            }
        }

        // convertView is never reused, so every call inflates a new layout.
        View v = null;

        if (position == getCount() - 1) {
            if (getCount() > 1) {
                v = LayoutInflater.from(context).inflate(R.layout.common_listfooter_more, null);
                // The "load more" footer is only visible once countLoaded reaches 20. For example,
                // 15 talks with no nulls give 16, so the footer is hidden.
                if (countLoaded() < 20)
                    v.setVisibility(View.INVISIBLE);
                else
                    v.setVisibility(View.VISIBLE);
            } else {
                // With no items, the "no more" footer is inflated but kept invisible.
                v = LayoutInflater.from(context).inflate(R.layout.common_listfooter_nomore, null);
                v.setVisibility(View.INVISIBLE);
            }
        } else {

            // Null items become transparent placeholder rows and return early, so their holder
            // slot stays null.
            if (items.get(position) == null) {
                v = LayoutInflater.from(context).inflate(R.layout.listview_item_transparent, null);
                // The "no data" text appears only on the first row, and only when the last item is
                // also null. A list of just [null] shows it.
                if (position == 0 && items.get(items.size() - 1) == null) {
                    TextView textView = (TextView) v.findViewById(R.id.notice_tv);
                    textView.setText("没有数据");
                }
                return v;
            } else {
                Talk talk = items.get(position);
                if (talk != null) {

                    // The synthetic title entry from listType 1 is drawn as a profile header and
                    // gets no holder.
                    if (talk.isTitle()) {
                        v = LayoutInflater.from(context).inflate(R.layout.act_personal_item, null);

                        ImageView portrait = (ImageView) v.findViewById(R.id.person_image);
                        TextView personName = (TextView) v.findViewById(R.id.person_name);
                        TextView personSig = (TextView) v.findViewById(R.id.signature_tv);
                        LinearLayout person_sign_ly = (LinearLayout) v.findViewById(R.id.signature_ly);
                        ImageView signature_ico = (ImageView) v.findViewById(R.id.signature_iv);
                        // For the user's own profile, the name and photo come from the app's user
                        // info; only the signature comes from the cached "user_info" map.
                        if (DataConverter.toInt(accountKey) == MyApp.getInstance().getUserId()) {
                            String userName = MyApp.getInstance().getUserInfo("REALNAME");
                            personName.setText(userName);
                            String userPhoto = MyApp.getInstance().getUserInfo("USERPHOTO");
                            ImageUtil.showPortrait(portrait, userPhoto, R.drawable.portrait);

                            HashMap userInfo = (HashMap) WeiXunHelper.loadCachedInfo(
                                    DataConverter.toInt(accountKey), "user_info");
                            if (userInfo != null) {
                                // Assumes the cached map holds a "mood" entry, because equals is
                                // called on it directly.
                                if (!userInfo.get("mood").equals("")) {
                                    String sig = userInfo.get("mood").toString();
                                    // A mood longer than 30 characters is cut to its first 31. For
                                    // example, a 40-character mood keeps characters 0 to 30, while
                                    // a 30-character mood is kept whole. insertLineBreak is
                                    // applied after the cut.
                                    personSig.setText(ContentUtils.insertLineBreak(sig.length() > 30 ? sig.substring(
                                            0, 31) : sig));
                                    person_sign_ly.setVisibility(View.VISIBLE);
                                    signature_ico.setVisibility(View.VISIBLE);
                                } else {
                                    personSig.setVisibility(View.INVISIBLE);
                                    signature_ico.setVisibility(View.INVISIBLE);
                                    person_sign_ly.setVisibility(View.INVISIBLE);
                                }
                            }
                            // The signature icon is made visible again after the mood check, so on
                            // the user's own profile it shows even when the mood is empty or the
                            // cache is missing.
                            signature_ico.setVisibility(View.VISIBLE);
                        } else {
                            // For another user, the name and portrait come only from the cache. If
                            // nothing is cached, both keep their layout defaults.
                            HashMap userInfo = (HashMap) WeiXunHelper.loadCachedInfo(
                                    DataConverter.toInt(accountKey), "user_info");
                            if (userInfo != null) {
                                String personName_str = (String) userInfo.get("name");
                                personName.setText(personName_str);
                                String portrait_fileName = (String) userInfo.get("portrait");
                                ImageUtil.showPortrait(portrait, portrait_fileName, R.drawable.portrait);
                                if (!userInfo.get("mood").equals("")) {
                                    String sig = userInfo.get("mood").toString();
                                    personSig.setText(ContentUtils.insertLineBreak(sig.length() > 30 ? sig.substring(
                                            0, 31) : sig));
                                    person_sign_ly.setVisibility(View.VISIBLE);
                                    signature_ico.setVisibility(View.VISIBLE);
                                } else {
                                    personSig.setVisibility(View.INVISIBLE);
                                    signature_ico.setVisibility(View.INVISIBLE);
                                    person_sign_ly.setVisibility(View.INVISIBLE);
                                }
                            }
                        }
                        // Both header listeners are attached whoever the profile belongs to; the
                        // portrait listener does something only for the user's own profile.
                        portrait.setOnClickListener(new PortraitClickListener(this, portrait));
                        signature_ico.setOnClickListener(new OwnerActionListener(this));
                        return v;
                    }

                    ItemViewHolder holder = new ItemViewHolder();
                    // Storing the holder at the row's position lets the recycling loops find this
                    // row's images later.
                    holders.set(position, holder);

                    v = LayoutInflater.from(context).inflate(R.layout.inc_msg_item, null);

                    ContentUtils.bindTalkDetailView(context, v, talk, holder, displayScale);

                    holder.historyView = (TextView) v.findViewById(R.id.show_history_tv);
                    if (talk.isShowHistoryToast())
                        holder.historyView.setVisibility(View.VISIBLE);
                    else
                        holder.historyView.setVisibility(View.GONE);

                    TextView moreUpTextView = (TextView) v.findViewById(R.id.more_up_tv);
                    TextView moreDownTextView = (TextView) v.findViewById(R.id.more_down_tv);
                    RelativeLayout moreLayout = (RelativeLayout) v.findViewById(R.id.more_ly);
                    TextView moreUpTextView2 = (TextView) v.findViewById(R.id.zhuanfa_more_up_tv);
                    TextView moreDownTextView2 = (TextView) v.findViewById(R.id.zhuanfa_more_down_tv);
                    RelativeLayout moreLayout2 = (RelativeLayout) v.findViewById(R.id.zhuanfa_more_ly);

                    holder.deleteView = (TextView) v.findViewById(R.id.i_itemDelete);
                    // When the enable_qcent2 flag is on, delete is hidden for every post;
                    // otherwise only the post's owner sees it.
                    if (context.getString(R.string.enable_qcent2).equals("true")) {
                        holder.deleteView.setVisibility(View.GONE);
                    } else {
                        if (talk.getOwnerId() == MyApp.getInstance().getUserId()) {
                            holder.deleteView.setVisibility(View.VISIBLE);
                        } else {
                            holder.deleteView.setVisibility(View.GONE);
                        }
                    }
                    holder.messageCountView = (TextView) v.findViewById(R.id.i_item_message);
                    // Shows the sum of the relay, reply and praise counts. For example, 2 + 3 + 5
                    // displays 10.
                    holder.messageCountView.setText(String.valueOf(talk.getRelayCount() + talk.getReplyCount()
                            + talk.getPraissemax()));
                    if (clickable)
                        holder.messageCountView.setOnClickListener(new TalkMenuClickListener(this, talk, holder, position));
                    holder.voiceList = (ListView) v.findViewById(R.id.i_voiceslist);

                    ContentUtils.showVoices(context, talk, holder.voiceList);

                    holder.portraitImage = (ImageView) v.findViewById(R.id.i_itemPortrait);
                    holder.portraitImage.setTag(talk);
                    // The talk's own picture is used when present; a null or empty value falls
                    // back to an avatar looked up by owner id.
                    if (talk.getPic() != null && !talk.getPic().equals("")) {
                        ImageUtil.showPortrait(holder.portraitImage, talk.getPic(), R.drawable.portrait);
                    } else {
                        ImageUtil.showUserAvatar(holder.portraitImage, String.valueOf(talk.getOwnerId()), R.drawable.portrait);
                    }
                    holder.portraitImage.setOnClickListener(new TalkDetailClickListener(this, talk));

                    holder.nickView = (TextView) v.findViewById(R.id.i_itemName);
                    holder.nickView.getPaint().setFakeBoldText(true);
                    holder.dateView = (TextView) v.findViewById(R.id.i_itemDate);

                    holder.bodyText = (ContentTextView) v.findViewById(R.id.i_itemContent);
                    holder.bodyText.setMovementMethod(SpanClickMovement.getInstance());

                    holder.nickView.setText(talk.getNick());
                    holder.dateView.setText(TimeFormatter.formatTime(talk.getTimeStamp()));

                    // A null content becomes an empty string, and non-empty content gets one
                    // trailing space before dealContent runs.
                    String content = "";
                    if (talk.getContent() != null)
                        content = talk.getContent().toString();

                    if (content.length() > 0)
                        content = content + " ";

                    // dealContent gets the row position and the expand and collapse controls;
                    // talkListener is null unless setTalkListener was called with a non-null
                    // value.
                    ContentUtils.dealContent(context, talkListener, position, holder.bodyText, talk, moreUpTextView,
                            moreDownTextView, moreLayout, content);

                    holder.attachList = (ListView) v.findViewById(R.id.attacheslist);
                    ContentUtils.showAttachments(context, talk, holder.attachList);

                    holder.mainImage = (ImageView) v.findViewById(R.id.i_contentPic);
                    holder.photoGrid = (GridView) v.findViewById(R.id.i_contentPicGV);

                    int maxWidth = ContentUtils.dipToPx(context, 210);// 最大宽度为210dp

                    // The main pictures are limited to maxWidth and passed 120, while the
                    // forwarded source below passes 107.
                    ContentUtils.showPictures(context, talk, holder, MyApp.getHelper(), holder.mainImage, holder.photoGrid,
                            maxWidth, 120);

                    // A type-1 post with a nonzero relay id shows the sub-layout with a fixed
                    // string resource and hides the forwarded expand controls and the forwarded
                    // counter.
                    if (talk.getType() == 1 && talk.getRelayId() != 0) {
                        holder.subLayout = (LinearLayout) v.findViewById(R.id.i_subLayout);
                        holder.subLayout.setVisibility(View.VISIBLE);
                        holder.subContentText = (ContentTextView) v.findViewById(R.id.i_itemSubContent);
                        holder.subContentText.setText(R.string.N_Str0002);
                        moreLayout2.setVisibility(View.GONE);
                        ((TextView) v.findViewById(R.id.i_item_message2)).setVisibility(View.GONE);
                    } else if (talk.getType() == 2) {
                        // For type 2 the sub-layout is made visible before the source check, so a
                        // null source leaves it shown but unfilled.
                        holder.subLayout = (LinearLayout) v.findViewById(R.id.i_subLayout);
                        holder.subLayout.setVisibility(View.VISIBLE);
                        holder.subContentText = (ContentTextView) v.findViewById(R.id.i_itemSubContent);
                        holder.subContentText.setMovementMethod(SpanClickMovement.getInstance());

                        if (talk.getSource() != null) {
                            Talk source = talk.getSource();
                            // The forwarded text is the "转发" label, the source author's nick, a
                            // colon and the source content, which dealContent then formats like
                            // the main body.
                            String fwTxt = "转发" + source.getNick() + ":" + source.getContent();

                            ContentUtils.dealContent(context, talkListener, position, holder.subContentText, source,
                                    moreUpTextView2, moreDownTextView2, moreLayout2, fwTxt);

                            ((TextView) v.findViewById(R.id.i_item_message2)).setText(String.valueOf(talk.getSource()
                                    .getRelayCount() + talk.getSource().getReplyCount() + talk.getSource().getPraissemax()));

                            // The forwarded voice list is looked up and stored, but showVoices is
                            // called only for the main post.
                            holder.subVoiceList = (ListView) v.findViewById(R.id.i_subvoiceslist);

                            holder.subImage = (ImageView) v.findViewById(R.id.i_subContentPic);
                            holder.thumbGrid = (GridView) v.findViewById(R.id.i_subContentPicGv);

                            ContentUtils.showPictures(context, talk.getSource(), holder, MyApp.getHelper(), holder.subImage,
                                    holder.thumbGrid, maxWidth, 107);

                            holder.subAttachList = (ListView) v.findViewById(R.id.reattacheslist);
                            ContentUtils.showAttachments(context, talk.getSource(), holder.subAttachList);
                        }
                    }

                    RelativeLayout addressLayout = (RelativeLayout) v.findViewById(R.id.address_ly);
                    holder.addressView = (TextView) v.findViewById(R.id.address);
                    // The address section is filled by showAddress with the fixed arguments 25 and
                    // false.
                    ContentUtils.showAddress(context, talk, addressLayout, holder.addressView, 25, false);

                    holder.fromView = (TextView) v.findViewById(R.id.i_itemFrom);
                    // With the enable_wizpi flag on and the rule name "自选", the "from" line lists
                    // the operators' names instead of the rule name, provided the operator list is
                    // non-empty.
                    if (context.getString(R.string.enable_wizpi).equals("true")) {
                        if (talk.getRuleName() != null && talk.getRuleName().equals("自选")) {
                            if (talk.getOperlist() != null && talk.getOperlist().size() > 0) {
                                String strs = "";
                                String names = "";
                                for (int i = 0; i < talk.getOperlist().size(); i++) {
                                    Operators op = (Operators) talk.getOperlist().get(i);
                                    strs = strs + op.getName() + ",";
                                }
                                // Drops the trailing comma. For example, operators A and B build
                                // "A,B,", which becomes "A,B" and is shown as from[A,B].
                                names = strs.substring(0, strs.length() - 1);
                                holder.fromView.setText(talk.getFrom() + "[" + names + "]");
                            } else {
                                // 显示接口信息
                                holder.fromView.setText(talk.getFrom() + "[" + talk.getRuleName() + "]");
                            }
                        } else {
                            // 显示接口信息
                            holder.fromView.setText(talk.getFrom() + "[" + talk.getRuleName() + "]");
                        }
                    } else {
                        // 显示接口信息
                        holder.fromView.setText(talk.getFrom() + "[" + talk.getRuleName() + "]");
                    }
                }
            }
        }

        return v;
    }

    /**
     * Applies flag-driven icons and visibility to the action popup, then measures each visible
     * section unconstrained and returns {width, height}. Width is the sum of the sections plus
     * 100dp, and height is the favorite section's height plus 20dp. For example, four 60px
     * sections at a density of 2 give 240 + 200 = 440px.
     */
    private static int[] measurePopupSize(Context context, View v) {
        if (context.getString(R.string.enable_qcent2).equals("true")) {
            ImageView imageView = (ImageView) v.findViewById(R.id.msg_pinglun_iv);
            imageView.setBackgroundResource(R.drawable.tc_icon08);
            TextView textView = (TextView) v.findViewById(R.id.msg_pinglun_tv);
            textView.setText("评论");
            ImageView imageView2 = (ImageView) v.findViewById(R.id.msg_zhuanfa_iv);
            imageView2.setBackgroundResource(R.drawable.icon_02_zhuanfa_2);
            ImageView imageView3 = (ImageView) v.findViewById(R.id.msg_zang_iv);
            imageView3.setBackgroundResource(R.drawable.icon_04_zang_2);
            ImageButton imageButton = (ImageButton) v.findViewById(R.id.msg_collect_ib);
            imageButton.setBackgroundResource(R.drawable.icon_bg_collect_no2);
        }

        // The copy and share sections become visible only when their flags are on. The measuring
        // steps below check the same flags, so hidden sections add no width.
        if (context.getResources().getString(R.string.enable_copy_content).equals("true")) {
            LinearLayout copylayout = (LinearLayout) v.findViewById(R.id.item_copy_ly);
            copylayout.setVisibility(View.VISIBLE);
        }
        if (context.getResources().getString(R.string.enable_share_content).equals("true")) {
            LinearLayout sharelayout = (LinearLayout) v.findViewById(R.id.item_share_ly);
            sharelayout.setVisibility(View.VISIBLE);
        }

        int totalWidth = 0;
        int totalHeight = 0;

        final int[] wh = new int[2];

        // measure must run before getMeasuredWidth, or the measured size read back would not
        // reflect this layout.
        v.findViewById(R.id.item_pinglun_ly).measure(0, 0);
        totalWidth += v.findViewById(R.id.item_pinglun_ly).getMeasuredWidth();

        v.findViewById(R.id.item_zhuanfa_ly).measure(0, 0);
        totalWidth += v.findViewById(R.id.item_zhuanfa_ly).getMeasuredWidth();

        v.findViewById(R.id.item_zang_ly).measure(0, 0);
        totalWidth += v.findViewById(R.id.item_zang_ly).getMeasuredWidth();

        v.findViewById(R.id.item_shoucang_ly).measure(0, 0);
        totalWidth += v.findViewById(R.id.item_shoucang_ly).getMeasuredWidth();

        if (context.getString(R.string.enable_copy_content).equals("true")) {
            v.findViewById(R.id.item_copy_ly).measure(0, 0);
            totalWidth += v.findViewById(R.id.item_copy_ly).getMeasuredWidth();
        }

        if (context.getString(R.string.enable_share_content).equals("true")) {
            v.findViewById(R.id.item_share_ly).measure(0, 0);
            totalWidth += v.findViewById(R.id.item_share_ly).getMeasuredWidth();
        }

        totalWidth = totalWidth + ContentUtils.dipToPx(context, 100); // +100

        // Height is taken from the favorite section alone; the other sections are assumed to be no
        // taller.
        totalHeight = v.findViewById(R.id.item_shoucang_ly).getMeasuredHeight() + ContentUtils.dipToPx(context, 20);

        wh[0] = totalWidth;
        wh[1] = totalHeight;
        return wh;

    }

    /**
     * Chooses between the normal action bar and the approval bar, sizes the window to fit, wires
     * the holder to the popup's sections, and stores the result in the shared static field.
     */
    public static PopupWindow createPopupWindow(Context context, Talk talk, ItemViewHolder holder) {
        final PopupWindow popupWindow2;
        final int[] wh;
        final View v = LayoutInflater.from(context).inflate(R.layout.message_popupwindow_item, null);

        if (talk.getSpObject() != null) {
            // An approval post gets the normal action bar only when it has a title drawable id,
            // its approval status is 2, and the static displayScale is 1, 2 or 4. Every other
            // approval post gets the approval bar.
            if (talk.getTitleDrawId() != 0 && talk.getSpObject().getStatus() == 2
                    && (displayScale == 1 || displayScale == 2 || displayScale == 4)) {
                v.findViewById(R.id.approval_message_item_ly).setVisibility(View.GONE);
                v.findViewById(R.id.message_popupwindow_ly).setVisibility(View.VISIBLE);

                wh = measurePopupSize(context, v);
            } else {
                v.findViewById(R.id.approval_message_item_ly).setVisibility(View.VISIBLE);
                v.findViewById(R.id.message_popupwindow_ly).setVisibility(View.GONE);

                wh = new int[2];

                // Agree and reject appear only while the status is 0 and the viewer is neither the
                // owner nor at selfStatus 1. Otherwise they are hidden and add no width.
                if (talk.getSpObject() != null && talk.getSpObject().getStatus() == 0) {
                    if (!(talk.getOwnerId() == MyApp.getInstance().getUserId() || talk.getSelfStatus() == 1)) {
                        v.findViewById(R.id.item_tongyi_ly).measure(0, 0);
                        v.findViewById(R.id.item_bohui_ly).measure(0, 0);

                        wh[0] += v.findViewById(R.id.item_tongyi_ly).getMeasuredWidth();

                        wh[0] += v.findViewById(R.id.item_bohui_ly).getMeasuredWidth();
                    } else {
                        v.findViewById(R.id.item_bohui_ly).setVisibility(View.GONE);
                        v.findViewById(R.id.item_tongyi_ly).setVisibility(View.GONE);
                    }
                } else {
                    v.findViewById(R.id.item_bohui_ly).setVisibility(View.GONE);
                    v.findViewById(R.id.item_tongyi_ly).setVisibility(View.GONE);
                }

                // The communicate section is always measured. For example, agree, reject and
                // communicate at 80px each plus 75dp at a density of 2 give 240 + 150 = 390px.
                v.findViewById(R.id.item_goutong_ly).measure(0, 0);
                wh[0] += v.findViewById(R.id.item_goutong_ly).getMeasuredWidth();

                wh[0] = wh[0] + ContentUtils.dipToPx(context, 75);

                wh[1] = v.findViewById(R.id.item_goutong_ly).getMeasuredHeight() + ContentUtils.dipToPx(context, 20);
            }
            // Focusable window. The background drawable is set together with outside-touchable so
            // that touches outside the popup can dismiss it.
            popupWindow2 = new PopupWindow(v, wh[0], wh[1], true);
            popupWindow2.setBackgroundDrawable(new BitmapDrawable());
            popupWindow2.setOutsideTouchable(true);
            popupWindow2.setAnimationStyle(R.style.AnimationFade);
        } else {
            v.findViewById(R.id.message_popupwindow_ly).setVisibility(View.VISIBLE);
            v.findViewById(R.id.approval_message_item_ly).setVisibility(View.GONE);
            wh = measurePopupSize(context, v);

            popupWindow2 = new PopupWindow(v, wh[0], wh[1], true);
            popupWindow2.setBackgroundDrawable(new BitmapDrawable());
            popupWindow2.setOutsideTouchable(true);
            popupWindow2.setAnimationStyle(R.style.AnimationFade);
        }

        // The holder gets references to every section in the popup, including ones hidden above,
        // so callers can attach handlers whichever bar is showing.
        holder.commentLayout = (LinearLayout) v.findViewById(R.id.item_pinglun_ly);
        holder.forwardLayout = (LinearLayout) v.findViewById(R.id.item_zhuanfa_ly);
        holder.praiseLayout = (LinearLayout) v.findViewById(R.id.item_zang_ly);
        holder.favoriteLayout = (LinearLayout) v.findViewById(R.id.item_shoucang_ly);
        holder.favoriteButton = (ImageButton) v.findViewById(R.id.msg_collect_ib);
        holder.copyLayout = (LinearLayout) v.findViewById(R.id.item_copy_ly);
        holder.shareLayout = (LinearLayout) v.findViewById(R.id.item_share_ly);
        holder.agreeLayout = v.findViewById(R.id.item_tongyi_ly);
        holder.rejectLayout = v.findViewById(R.id.item_bohui_ly);
        holder.communicateLayout = v.findViewById(R.id.item_goutong_ly);

        // Replaces the shared reference without dismissing any earlier popup; replaceItems only
        // dismisses the one stored last.
        popupWindow = popupWindow2;
        return popupWindow;
    }

}
