/*
 * Backs a chat screen with an ArrayAdapter over a list of DBGetChatDetail messages. getView builds
 * an outgoing bubble (owner "1") or an incoming bubble from each message, showing the trimmed
 * text, a relative time and a round avatar. It takes the avatar from the base URL and photo path
 * read from shared preferences. New messages are appended and the whole list is re-sorted by
 * ascending time. A SparseBooleanArray keyed by list position tracks which rows are selected, and
 * the outgoing rows it marks are drawn highlighted.
 */
package com.evrabex.adapter;

import android.app.Activity;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.evrabex.R;
import com.evrabex.activity.AskMeActivity;
import com.evrabex.application.OfaSharedPreferences;
import com.evrabex.customview.CustomTextView;
import com.evrabex.model.response.DBGetChatDetail;
import com.evrabex.util.CircleTransform;
import com.evrabex.util.Sorting;
import com.evrabex.util.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

public class AskMeAdapter extends ArrayAdapter<DBGetChatDetail> {
    Activity activity;
    /**
     * Read once in the constructor. If reading fails, the fields stay null and the avatar URLs
     * built in getView include the text "null".
     */
    String userPhoto, adviserPhoto, baseUrl;
    private ArrayList<DBGetChatDetail> list;
    private SparseBooleanArray mSelectedItemsIds;

    public AskMeAdapter(AskMeActivity askMeActivity, ArrayList<DBGetChatDetail> list) {
        // The same list is handed to ArrayAdapter and kept here. The methods below read and change
        // this field, so they see any change made through the activity's reference.
        super(askMeActivity, 0, list);
        activity = askMeActivity;
        this.list = list;
        mSelectedItemsIds = new SparseBooleanArray();
        try {
            baseUrl = (String) OfaSharedPreferences.getObject("baseurl");
            userPhoto = (String) OfaSharedPreferences.getObject("userimage");
            adviserPhoto = (String) OfaSharedPreferences.getObject("adviserimage");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public ArrayList<DBGetChatDetail> getList() {
        return list;
    }
    /**
     * Swaps the backing list without calling notifyDataSetChanged, so the caller must refresh the
     * view.
     */
    public void setList(ArrayList<DBGetChatDetail> list) {
        this.list = list;
    }
    @Override
    public int getCount() {
        return list.size();
    }
    /**
     * Returns the index of the first message whose ID matches. When none matches it returns 0.
     */
    public int getItemAtPosition(int idLocal) {
        int i = 0;
        for (i = 0; i < list.size(); i++) {
            if (list.get(i).getID() == idLocal) {
                return i;
            }
        }

        return 0;

    }

    /**
     * Replaces every message with a matching ID and calls notifyDataSetChanged after each
     * replacement.
     */
    public void updateAdpaterDate(int id, DBGetChatDetail dbGetChatDetail) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getID() == id) {
                list.set(i, dbGetChatDetail);
                notifyDataSetChanged();
            }
        }
    }
    /**
     * Matches on the notification comment ID, not on the local ID used by the two methods above.
     */
    public boolean isExists(int id) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getNotificationCommentID() == id) {

                return true;
            }
        }

        return false;
    }

    /**
     * Sorting after each add keeps the list in time order whatever order messages arrive in.
     * Positions of existing rows can shift as a result.
     */
    public void addData(DBGetChatDetail dbGetChatDetail) {
        list.add(dbGetChatDetail);
        Collections.sort(list, Sorting.COMPARE_BY_TIME_ASC);
        notifyDataSetChanged();
    }
    class ViewHolder {
        CustomTextView txtMsgSend;
        CustomTextView txtTimeSend;
        ImageView imgSend;
        ImageView imgStatus;
        CustomTextView txtMsgReceive;
        CustomTextView txtTimeReceive;
        ImageView imgRecieve;
    }
    @Override
    public DBGetChatDetail getItem(int position) {
        return list.get(position);
    }
    @Override
    public long getItemId(int position) {
        return 0;
    }
    /**
     * convertView is never reused: each call inflates the layout that matches the message's owner.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh = new ViewHolder();
        try {
            if (list.get(position).getOwner().equalsIgnoreCase("1")) {
                convertView = View.inflate(activity, R.layout.raw_send_askme, null);
                vh.txtMsgSend = (CustomTextView) convertView.findViewById(R.id.txtMsgSend);
                vh.txtTimeSend = (CustomTextView) convertView.findViewById(R.id.txtTimeSend);
                vh.imgSend = (ImageView) convertView.findViewById(R.id.imgSend);

                vh.imgStatus = (ImageView) convertView.findViewById(R.id.imgStatus);
                // A non-zero notification comment ID shows the read-status icon on sent messages.
                // Otherwise the layout's default status image remains.
                if (list.get(position).getNotificationCommentID() != 0) {
                    vh.imgStatus.setBackground(activity.getResources().getDrawable(R.drawable.sent_read));
                }
                try {
                    vh.txtMsgSend.setText(list.get(position).getMessage().trim());

                    // Times must look like 2020-01-31 13:45:00.123. A time that fails to parse
                    // throws, and everything after it in this try block is skipped, including the
                    // avatar load.
                    SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
                    Date d = f.parse(list.get(position).getTime());
                    vh.txtTimeSend.setText(Utils.getRelativeDateTime(activity,d));

                    Glide.with(activity).load(baseUrl + userPhoto).transform(new BitmapTransformation[]{new CircleTransform(activity)}).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(vh.imgSend);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Only sent rows show the selection highlight; received rows are never coloured.
                if (getSelectedIds().get(position))
                    convertView.setBackgroundColor(activity.getResources().getColor(R.color.white));
            } else {
                convertView = View.inflate(activity, R.layout.raw_recieve_askme, null);
                vh.txtMsgReceive = (CustomTextView) convertView.findViewById(R.id.txtMsgReceive);
                vh.txtTimeReceive = (CustomTextView) convertView.findViewById(R.id.txtTimeReceive);
                vh.imgRecieve = (ImageView) convertView.findViewById(R.id.imgRecieve);
                try {
                    vh.txtMsgReceive.setText(list.get(position).getMessage().trim());
                    SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
                    Date d = f.parse(list.get(position).getTime());
                    vh.txtTimeReceive.setText(Utils.getRelativeDateTime(activity,d));
                    Glide.with(activity).load(baseUrl + adviserPhoto).transform(new BitmapTransformation[]{new CircleTransform(activity)}).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(vh.imgRecieve);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return convertView;
    }
    /**
     * Toggle the selection state of an item.
     *
     * @param position Position of the item to toggle the selection state
     */
    public void toggleSelection(int position) {
        selectView(position, !mSelectedItemsIds.get(position));
    }

    /**
     * Remove selected selections
     */
    public void removeSelection() {
        // Replacing the array rather than clearing it means any reference taken earlier from
        // getSelectedIds keeps the old selections.
        mSelectedItemsIds = new SparseBooleanArray();
        notifyDataSetChanged();
    }

    /**
     * Put or delete selected position into SparseBooleanArray
     */
    public void selectView(int position, boolean value) {
        // Unselected positions are deleted rather than stored as false, so size() counts only
        // selected rows.
        if (value)
            mSelectedItemsIds.put(position, value);
        else
            mSelectedItemsIds.delete(position);
        notifyDataSetChanged();
    }

    /**
     * Get total selected count
     */
    public int getSelectedCount() {
        return mSelectedItemsIds.size();
    }

    /**
     * Return all selected ids
     */
    public SparseBooleanArray getSelectedIds() {
        // The live array is returned, not a copy, so changes made through it affect the adapter's
        // selection state.
        return mSelectedItemsIds;
    }
}
