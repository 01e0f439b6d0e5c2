/*
 * Binds a list of draft Talk objects to rows that show save time, content, voice clips, pictures
 * and address. Each row has an icon button, and its action depends on the draft's edit state.
 * DraftDeleteListener and DraftSendListener keep a reference to this adapter. They remove entries
 * from its talks list and call notifyDataSetChanged, so the list passed to the constructor is
 * shared with them and changed in place. A notice about a failed send appears only when the
 * draft's sent flag is 4.
 */
package com.lorrazo.weexun.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorrazo.app.main.MyApp;
import com.lorrazo.weexun.R;
import com.lorrazo.weexun.common.ContentUtils;
import com.lorrazo.weexun.common.TimeFormatter;
import com.lorrazo.weexun.datatype.ItemViewHolder;
import com.lorrazo.weexun.datatype.Talk;

import java.util.List;

public final class DraftAdapter extends BaseAdapter {
    /**
     * These fields are package-visible because the delete and send listeners read context and
     * remove items from talks.
     */
    Context context;
    List talks = null;
    LayoutInflater inflater = null;

    public DraftAdapter(Context context, List talks) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        this.talks = talks;
    }

    public final int getCount() {
        return talks.size();
    }

    public final Object getItem(int position) {
        return talks.get(position);
    }

    public final long getItemId(int position) {
        return position;
    }

    /**
     * A recycled row is reused, but each child view is looked up again on every bind. A new
     * ItemViewHolder is created each time, and it carries only the two picture views that
     * showPictures fills.
     */
    public final View getView(int position, View v, ViewGroup parent) {

        if (v == null)
            v = inflater.inflate(R.layout.act_show_draft_item, null);
        Talk talk = (Talk) talks.get(position);
        ItemViewHolder itemViewHolder = new ItemViewHolder();
        TextView saveTimeView = ((TextView) v.findViewById(R.id.draft_save_time));
        TextView contentView = ((TextView) v.findViewById(R.id.draft_content));
        ListView voicesList = ((ListView) v.findViewById(R.id.draft_voiceslist));
        ImageButton iconButton = ((ImageButton) v.findViewById(R.id.draft_icon_ib));
        itemViewHolder.mainImage = ((ImageView) v.findViewById(R.id.draft_contentPic));
        itemViewHolder.photoGrid = ((GridView) v.findViewById(R.id.draft_contentPicGV));

        RelativeLayout addressLayout = ((RelativeLayout) v.findViewById(R.id.draft_address_ly));
        TextView addressView = ((TextView) v.findViewById(R.id.draft_address));

        TextView sentTypeView = (TextView) v.findViewById(R.id.draft_sent_type);

        if (talk.getPostType() != 0) {
            talk.getPostType();
        }

        saveTimeView.setText(TimeFormatter.formatTime(talk.getTimeStamp()));
        ContentUtils.setTalkContentText(context, contentView, talk, talk.getContent());
        ContentUtils.showVoices(context, talk, voicesList);
        // The float 210 goes through dipToPx, and the result is passed to showPictures as the
        // picture width.
        int imgWidth = ContentUtils.dipToPx(context, 210.0f);
        ContentUtils.showPictures(context, talk, itemViewHolder, MyApp.getHelper(), itemViewHolder.mainImage,
                itemViewHolder.photoGrid, imgWidth, 120);
        ContentUtils.showAddress(context, talk, addressLayout, addressView, 25, false);

        // Edit drafts get the red icon and a delete action. Other drafts get the blue icon and a
        // send action. The listener is replaced on every bind, so a recycled row always acts on
        // the talk it currently shows.
        if (talk != null) {
            if (talk.isEdit()) {
                iconButton.setBackgroundResource(R.drawable.draft_icon_red);
                iconButton.setOnClickListener(new DraftDeleteListener(this, talk));
            } else {
                iconButton.setBackgroundResource(R.drawable.draft_icon_blue);
                iconButton.setOnClickListener(new DraftSendListener(this, talk));
            }
        }
        // Only sent flag 4 shows the unsent notice. Any other value, including 0, hides it, so a
        // recycled row never keeps a notice from its previous talk.
        if (talk.getSentFlag() != 0 && talk.getSentFlag() == 4) {
            sentTypeView.setText("网络连接失败," + this.context.getString(R.string.N_Str0001) + "尚未发送");
            sentTypeView.setVisibility(View.VISIBLE);
        } else {
            sentTypeView.setVisibility(View.GONE);
        }
        return v;
    }
}
