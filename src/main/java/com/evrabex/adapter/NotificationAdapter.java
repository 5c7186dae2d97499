/*
 * Lists inbox notifications in swipeable rows showing the subject, an HTML-rendered body and a
 * time that is relative for the current year and absolute otherwise. Binding also records each
 * row's notify queue id. Tapping a "Ping" row opens InboxDetailActivity with that message's body,
 * date and ids. Any other type opens AskMeActivity with every id recorded so far as one
 * comma-separated string. Both start for result with request code 1 and play the same slide
 * animation.
 */
package com.evrabex.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.daimajia.swipe.SwipeLayout;
import com.evrabex.R;
import com.evrabex.activity.AskMeActivity;
import com.evrabex.activity.InboxDetailActivity;
import com.evrabex.customview.CustomTextView;
import com.evrabex.model.response.InboxResponseListObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * This class responsible for inbox notification list .
 */
public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.SimpleViewHolder> {
    /**
     * Shared by all binds: set by the parse below and read right after by getRelativeDateTime.
     */
    Date msgDate;
    public Activity mContext;
    public List<InboxResponseListObject> inboxList = new ArrayList<InboxResponseListObject>();
    /**
     * Filled only as rows are bound, so it holds ids of rows that have been on screen, not
     * necessarily every item; the contains check keeps each id once.
     */
    public ArrayList<Long> notifyQueueIdArrayList = new ArrayList<Long>();

    public NotificationAdapter(Activity context, List<InboxResponseListObject> objects) {
        System.out.println(">>>>>>>>>>>>>>ADP.Notification<<<<<<<<<<<<<<<<<<<");
        this.mContext = context;
        inboxList.clear();
        // Keeps the caller's list by reference, so later changes to it show through after a notify
        // call.
        inboxList = objects;
    }

    public static class SimpleViewHolder extends RecyclerView.ViewHolder {
        CustomTextView notificationTitleTxtvw, notificationTimeTxtvw, notificationDescTxtvw;
        SwipeLayout swipeLayout;

        public SimpleViewHolder(View itemView) {
            super(itemView);
            swipeLayout = (SwipeLayout) itemView.findViewById(R.id.swipe);
            notificationTitleTxtvw = (CustomTextView) itemView.findViewById(R.id.inboxTitleTxtvw);
            notificationTimeTxtvw = (CustomTextView) itemView.findViewById(R.id.inboxTimeTxtvw);
            notificationDescTxtvw = (CustomTextView) itemView.findViewById(R.id.inboxDescTxtvw);

        }
    }

    @Override
    public SimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_inbox_item, parent, false);

        return new SimpleViewHolder(view);
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(final SimpleViewHolder viewholder, final int position) {
        // Final so the click listener below reads this row's item, not whatever the holder is
        // rebound to later.
        final InboxResponseListObject inboxResponseListObject = inboxList.get(position);
        viewholder.notificationTitleTxtvw.setText(inboxResponseListObject.getEmailSubjectText());
        viewholder.notificationDescTxtvw.setText(Html.fromHtml(inboxResponseListObject.getEmailSMSBodyText()));
        if (!notifyQueueIdArrayList.contains(inboxResponseListObject.getNotifyQueueID()))
            notifyQueueIdArrayList.add(inboxResponseListObject.getNotifyQueueID());
        // The notices are the inbox's, with timestamps such as "2018-03-05 14:30:00.000".
        final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        try {
            msgDate = dateFormat.parse(inboxResponseListObject.getNotifydatetime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        viewholder.notificationTimeTxtvw.setText(getRelativeDateTime(msgDate));
        // The listener sits on the SwipeLayout's surface view, so only the front face reacts to
        // taps, not the view revealed by swiping.
        viewholder.swipeLayout.getSurfaceView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (inboxResponseListObject.getNotifyType().equalsIgnoreCase("Ping")) {
                    Intent intent = new Intent(mContext, InboxDetailActivity.class);
                    intent.putExtra("BodyText", inboxResponseListObject.getEmailSMSBodyText().trim());
                    Date msgDate1 = null;
                    try {
                        // Parses the timestamp again, trimmed this time, so the detail screen gets
                        // its own date value rather than the shared field.
                        msgDate1 = dateFormat.parse(inboxResponseListObject.getNotifydatetime().trim());
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    intent.putExtra("BodyDate", getRelativeDateTime(msgDate1));
                    intent.putExtra("notifyQueueId", inboxResponseListObject.getNotifyQueueID());
                    intent.putExtra("notifyPartyId", inboxResponseListObject.getNotifyPartyID());
                    mContext.startActivityForResult(intent, 1);
                    mContext.overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                } else {
                    Intent intent = new Intent(mContext, AskMeActivity.class);
                    // List.toString gives "[12, 34]" and stripping the brackets leaves "12, 34",
                    // so the ids are separated by a comma and a space.
                    String s = notifyQueueIdArrayList.toString().replace("[", "").replace("]", "");
                    intent.putExtra("notifyQueueId", s);
                    mContext.startActivityForResult(intent, 1);
                    mContext.overridePendingTransition(R.anim.activity_in, R.anim.activity_out);

                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return inboxList.size();
    }

    @SuppressLint("SimpleDateFormat")
    private String getRelativeDateTime(Date date) {
        String dateString = null;
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Dates from another calendar year use an absolute format such as "05/03/2018 2:30 PM";
        // dates in the current year get a DateUtils span such as "3 hours ago", so a message from
        // 31 December shows the absolute form on 1 January.
        if (calendar.get(Calendar.YEAR) != Calendar.getInstance().get(Calendar.YEAR)) {
            SimpleDateFormat formatter = new SimpleDateFormat(
                    "dd/MM/yyyy h:mm a");
            dateString = formatter.format(calendar.getTime());
        } else {
            dateString = (String) DateUtils.getRelativeTimeSpanString(calendar
                    .getTimeInMillis());

        }

        return dateString;
    }

}
