package com.evrabex.adapter;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;
import com.evrabex.R;
import com.evrabex.activity.InboxActivity;
import com.evrabex.activity.InboxDetailActivity;
import com.evrabex.callback.InboxMessageCount;
import com.evrabex.customview.CustomTextView;
import com.evrabex.manager.DatabaseManager;
import com.evrabex.model.response.DBInboxDetail;
import com.evrabex.model.response.InboxDeleteResponse;
import com.evrabex.util.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import retrofit2.Call;

/**
 * This adapter class manages the swipe functionality for every item,
 * opens the Inbox detail screen on item click
 * and keeps static ArrayLists of Inbox items for filtering.
 */
public class InboxAdapter extends RecyclerSwipeAdapter<InboxAdapter.SimpleViewHolder> {

    /**
     * The Context of activity class.
     */
    public Activity mContext;
    /**
     * The Body date.
     */
    Date msgDate;

    /**
     * The Inbox list.
     */
    public static List<DBInboxDetail> inboxList = new ArrayList<>();

    /**
     * The Reason code.
     */
    String reasonCode;

    /**
     * The Interface class object to notify parent activity
     * toolbar to show inbox message count.
     */
    public InboxMessageCount inboxMessageCount;

    /**
     * The Call.
     */
    private Call<InboxDeleteResponse> inboxDeleteResponseCall;
    /**
     * The constant inboxListAll.
     */
    public static ArrayList<DBInboxDetail> inboxListAll;

    /**
     * Instantiates a new Inbox adapter.
     *
     * @param context      the context of activity class
     * @param list         the arraylist of Inbox
     * @param objInterface the interface class object to notify parent activity toolbar to show inbox message count.
     */
    public InboxAdapter(Activity context, List<DBInboxDetail> list, InboxMessageCount objInterface) {
        mContext = context;
        // Empties the list the previous adapter was given, because the static field still points
        // to that same object.
        InboxAdapter.inboxList.clear();
        // The static list becomes the caller's own list object, so filter and delete change it in
        // place for the caller too.
        InboxAdapter.inboxList = list;
        // A separate copy holding every item. Filter rebuilds inboxList from it, so it must stay
        // unfiltered.
        InboxAdapter.inboxListAll = new ArrayList<>();
        InboxAdapter.inboxListAll.clear();
        InboxAdapter.inboxListAll.addAll(list);
        inboxMessageCount = objInterface;
    }

    @Override
    public SimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_inbox_item, parent, false);
        return new SimpleViewHolder(view);
    }

    @SuppressLint("RecyclerView")
    @TargetApi(23)
    @Override
    public void onBindViewHolder(final SimpleViewHolder viewHolder, final int position) {
        DBInboxDetail item = InboxAdapter.inboxList.get(position);
        if (InboxAdapter.inboxList.size() > 0) {
            ((InboxActivity) mContext).tvEmptyView.setVisibility(View.GONE);
            //Check for read flag, if it is false then bind it into UnRead color
            if (item.getReadFlag().equalsIgnoreCase("false")) {
                viewHolder.inboxTitleTxtvw.setText(item.getGetInboxDetailResponseListObject().getEmailSubjectText().trim());
                viewHolder.inboxDescTxtvw.setText(Html.fromHtml(item.getGetInboxDetailResponseListObject().getEmailSMSBodyText().trim()));
                // Notify time must match this pattern exactly. On ParseException, msgDate keeps
                // whatever an earlier parse stored.
                SimpleDateFormat std = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
                try {
                    msgDate = std.parse(item.getGetInboxDetailResponseListObject().getNotifydatetime().trim());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                viewHolder.inboxTimeTxtvw.setText(getRelativeDateTime(msgDate));
                viewHolder.unreadTxtvw.setText(mContext.getResources().getString(R.string.inbox_read));
                viewHolder.inboxDescTxtvw.setTextColor(mContext.getResources().getColor(R.color.unread_desc_color));
                viewHolder.inboxTitleTxtvw.setTypeface(Typeface.createFromAsset(mContext.getAssets(), mContext.getResources().getString(R.string.FONT_PROXIMANOVASEMIBOLD)));
            }

            //Other wise bind it into Read color
            else {
                viewHolder.inboxTitleTxtvw.setText(item.getGetInboxDetailResponseListObject().getEmailSubjectText().trim());
                viewHolder.inboxDescTxtvw.setText(Html.fromHtml(item.getGetInboxDetailResponseListObject().getEmailSMSBodyText().trim()));
                SimpleDateFormat std = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
                try {
                    msgDate = std.parse(item.getGetInboxDetailResponseListObject().getNotifydatetime().trim());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                viewHolder.inboxTimeTxtvw.setText(getRelativeDateTime(msgDate));
                viewHolder.unreadTxtvw.setText(mContext.getResources().getString(R.string.inbox_unread));
                viewHolder.inboxDescTxtvw.setTextColor(mContext.getResources().getColor(R.color.read_desc_color));
                viewHolder.inboxTitleTxtvw.setTypeface(Typeface.createFromAsset(mContext.getAssets(), mContext.getResources().getString(R.string.FONT_PROXIMANOVAREGULAR)));
            }

            viewHolder.swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
            // Drag From Left
            viewHolder.swipeLayout.setLeftSwipeEnabled(position % 2 == 0);
            viewHolder.swipeLayout.addDrag(SwipeLayout.DragEdge.Right, viewHolder.swipeLayout.findViewById(R.id.bottom_wrapper));
            viewHolder.swipeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (((SwipeLayout) v).getOpenStatus() == SwipeLayout.Status.Close) {
                    }
                }
            });

            viewHolder.swipeLayout.getSurfaceView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Marks the item read in memory and redraws the row before opening the detail
                    // screen. The result returns to mContext with request code 1.
                    item.setReadFlag("true");
                    notifyItemChanged(position);
                    Intent intent = new Intent(mContext, InboxDetailActivity.class);
                    intent.putExtra("BodyText", item.getGetInboxDetailResponseListObject().getEmailSMSBodyText().trim());
                    SimpleDateFormat std = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
                    try {
                        msgDate = std.parse(item.getGetInboxDetailResponseListObject().getNotifydatetime().trim());
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    intent.putExtra("BodyDate", getRelativeDateTime(msgDate));
                    intent.putExtra("notifyQueueId", item.getGetInboxDetailResponseListObject().getNotifyQueueID());
                    intent.putExtra("notifyPartyId", item.getGetInboxDetailResponseListObject().getNotifyPartyID());
                    mContext.startActivityForResult(intent, 1);
                    mContext.overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                }
            });

            viewHolder.unreadTxtvw.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The toggle compares the label with the literals READ and UNREAD, so
                    // inbox_read and inbox_unread must resolve to exactly these strings or neither
                    // branch runs.
                    if (viewHolder.unreadTxtvw.getText().equals("READ")) {
                        viewHolder.unreadTxtvw.setText(mContext.getResources().getString(R.string.inbox_unread));
                        viewHolder.inboxDescTxtvw.setTextColor(mContext.getResources().getColor(R.color.read_desc_color));
                        viewHolder.inboxTitleTxtvw.setTypeface(Typeface.createFromAsset(mContext.getAssets(), mContext.getResources().getString(R.string.FONT_PROXIMANOVAREGULAR)));
                        // Marking read updates the local row and also reports the queue id to the
                        // server through InboxActivity. Marking unread only updates the local row.
                        DatabaseManager.getInstance(mContext).updateInboxListData(item.getGetInboxDetailResponseListObject().getNotifyQueueID(), item.getGetInboxDetailResponseListObject().getNotifyPartyID(), "true", "false");
                        ArrayList<Long> listInboxItems = new ArrayList<>();
                        listInboxItems.add(item.getGetInboxDetailResponseListObject().getNotifyQueueID());
                        ((InboxActivity) mContext).inboxReadMsgCall(listInboxItems, false);
                        DatabaseManager.getInstance(InboxAdapter.this.mContext).updateInboxListData(item.getGetInboxDetailResponseListObject().getNotifyQueueID(), item.getGetInboxDetailResponseListObject().getNotifyPartyID(), "true", "false");
                        inboxMessageCount.notifyToolbar();
                    } else if (viewHolder.unreadTxtvw.getText().equals("UNREAD")) {
                        viewHolder.unreadTxtvw.setText(mContext.getResources().getString(R.string.inbox_read));
                        viewHolder.inboxDescTxtvw.setTextColor(mContext.getResources().getColor(R.color.unread_desc_color));
                        viewHolder.inboxTitleTxtvw.setTypeface(Typeface.createFromAsset(mContext.getAssets(), mContext.getResources().getString(R.string.FONT_PROXIMANOVASEMIBOLD)));
                        DatabaseManager.getInstance(mContext).updateInboxListData(item.getGetInboxDetailResponseListObject().getNotifyQueueID(), item.getGetInboxDetailResponseListObject().getNotifyPartyID(), "false", "false");
                        DatabaseManager.getInstance(mContext).updateInboxListData(item.getGetInboxDetailResponseListObject().getNotifyQueueID(), item.getGetInboxDetailResponseListObject().getNotifyPartyID(), "false", "false");
                        inboxMessageCount.notifyToolbar();
                    }
                    viewHolder.swipeLayout.close();
                }
            });

            //Delete sub menu on swipe menu, online and offline case
            viewHolder.deleteTxtvw.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // Nothing is removed until the user confirms. Cancelling only closes the swipe
                    // menu.
                    Utils.showConfirmDialog(mContext, "Are you sure you want to delete this message?", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Online deletion removes the row and asks the server to delete it.
                            // Offline deletion skips the server call and stores the last two flags
                            // as "false", "true" instead.
                            if (Utils.isNetworkAvailable()) {
                                viewHolder.swipeLayout.close();
                                // Tells the swipe item manager to forget this layout as open
                                // before its row disappears.
                                InboxAdapter.this.mItemManger.removeShownLayouts(viewHolder.swipeLayout);
                                // Both lists are removed at the same index. That index matches the
                                // same message only while inboxList holds all of inboxListAll in
                                // order, that is, with no search applied.
                                InboxAdapter.inboxList.remove(position);
                                InboxAdapter.inboxListAll.remove(position);
                                InboxAdapter.this.notifyItemRemoved(position);
                                // Rebinding the rows after the removed one refreshes the position
                                // each of their click listeners captured at bind time.
                                InboxAdapter.this.notifyItemRangeChanged(position, InboxAdapter.inboxList.size());
                                InboxAdapter.this.notifyItemRangeChanged(position, InboxAdapter.inboxListAll.size());
                                // Closes any row left open so no swipe menu stays shown on a
                                // shifted row.
                                InboxAdapter.this.mItemManger.closeAllItems();

                                ArrayList<Long> listInboxItems = new ArrayList<>();
                                listInboxItems.add(item.getGetInboxDetailResponseListObject().getNotifyQueueID());
                                ((InboxActivity) InboxAdapter.this.mContext).inboxDeleteMsgCall(listInboxItems, false);
                                DatabaseManager.getInstance(InboxAdapter.this.mContext).updateInboxListData(item.getGetInboxDetailResponseListObject().getNotifyQueueID(), item.getGetInboxDetailResponseListObject().getNotifyPartyID(), "true", "false");
                                inboxMessageCount.notifyToolbar();
                            } else {
                                viewHolder.swipeLayout.close();
                                InboxAdapter.this.mItemManger.removeShownLayouts(viewHolder.swipeLayout);
                                InboxAdapter.inboxList.remove(position);
                                InboxAdapter.inboxListAll.remove(position);
                                InboxAdapter.this.notifyItemRemoved(position);
                                InboxAdapter.this.notifyItemRangeChanged(position, InboxAdapter.inboxList.size());
                                InboxAdapter.this.notifyItemRangeChanged(position, InboxAdapter.inboxListAll.size());
                                DatabaseManager.getInstance(InboxAdapter.this.mContext).updateInboxListData(item.getGetInboxDetailResponseListObject().getNotifyQueueID(), item.getGetInboxDetailResponseListObject().getNotifyPartyID(), "false", "true");
                                InboxAdapter.this.mItemManger.closeAllItems();
                                Toast.makeText(InboxAdapter.this.mContext, "Ping deleted successfully", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            viewHolder.swipeLayout.close();
                        }
                    });
                }
            });
            // Lets the swipe item manager restore this row's open or closed state when the view is
            // recycled.
            mItemManger.bindView(viewHolder.itemView, position);
        } else {
            ((InboxActivity) mContext).tvEmptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return inboxList.size();
    }


    /**
     * This method is used to get the inbox subject states
     * and search the subject content by searchq text
     * and add it to ArrayList(inboxList)
     *
     * @param searchq the text to search inbox subject
     */
    public void filter(String searchq) {
        // An empty query restores the full list and clears the activity's search flag. It does not
        // touch the empty view.
        if (searchq.isEmpty()) {
            inboxList.clear();
            inboxList.addAll(inboxListAll);
            InboxActivity.searchFlag = false;
        } else {
            ArrayList<DBInboxDetail> filteredList = new ArrayList<>();
            Log.i("text filter", "========" + searchq);
            // Matching is case-insensitive, using the default locale, against either subject or
            // body.
            searchq = searchq.toLowerCase();
            for (DBInboxDetail inboxDetail : inboxListAll) {
                // The body is searched as stored, markup included. Html.fromHtml is applied only
                // for display.
                if (inboxDetail.getGetInboxDetailResponseListObject().getEmailSubjectText().toLowerCase().contains(searchq) || inboxDetail.getGetInboxDetailResponseListObject().getEmailSMSBodyText().toLowerCase().contains(searchq)) {
                    filteredList.add(inboxDetail);
                }
            }
            // searchFlag is set for any non-empty query, even one that matches nothing.
            InboxActivity.searchFlag = true;
            inboxList.clear();
            inboxList.addAll(filteredList);

            if (inboxList.size() > 0) {
                ((InboxActivity) mContext).tvEmptyView.setVisibility(View.GONE);


            } else {
                ((InboxActivity) mContext).tvEmptyView.setVisibility(View.VISIBLE);

            }
        }
        notifyDataSetChanged();
    }


    @Override
    public int getSwipeLayoutResourceId(int i) {
        // Must match the SwipeLayout id in row_inbox_item, the same id the view holder looks up.
        return R.id.swipe;
    }


    /**
     * The ViewHolder class manage all the view of list item view (Inbox)
     */
    public static class SimpleViewHolder extends RecyclerView.ViewHolder {

        /**
         * The Swipe layout.
         */
        SwipeLayout swipeLayout;
        /**
         * The Inbox title.
         */
        CustomTextView inboxTitleTxtvw;
        /**
         * The Inbox time.
         */
        CustomTextView inboxTimeTxtvw;
        /**
         * The Inbox short description.
         */
        CustomTextView inboxDescTxtvw;
        /**
         * The Delete.
         */
        CustomTextView deleteTxtvw, unreadTxtvw;

        public SimpleViewHolder(View itemView) {
            super(itemView);
            // Each of these ids must exist in row_inbox_item, and the casts fail if the view types
            // differ.
            swipeLayout = (SwipeLayout) itemView.findViewById(R.id.swipe);
            inboxTitleTxtvw = (CustomTextView) itemView.findViewById(R.id.inboxTitleTxtvw);
            inboxTimeTxtvw = (CustomTextView) itemView.findViewById(R.id.inboxTimeTxtvw);
            inboxDescTxtvw = (CustomTextView) itemView.findViewById(R.id.inboxDescTxtvw);
            deleteTxtvw = (CustomTextView) itemView.findViewById(R.id.deleteTxtvw);
            unreadTxtvw = (CustomTextView) itemView.findViewById(R.id.unreadTxtvw);
        }
    }


    /**
     * This method helps to get the date of particular day
     *
     * @param date the date
     * @return the relative date time
     */
    @SuppressLint("SimpleDateFormat")
    private String getRelativeDateTime(Date date) {
        String strDate;
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // A message from another calendar year gets an absolute date. Within the year, DateUtils
        // gives a relative phrase at minute resolution, switching to a date once it is more than a
        // week old.
        if (cal.get(Calendar.YEAR) != Calendar.getInstance().get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy h:ss a");
            strDate = sdf.format(cal.getTime());
        } else
            strDate = (String) DateUtils.getRelativeDateTimeString(mContext, cal.getTimeInMillis(),
                    DateUtils.MINUTE_IN_MILLIS, DateUtils.WEEK_IN_MILLIS, DateUtils.FORMAT_ABBREV_MONTH);
        return strDate;
    }

    /**
     * Gets relative date time.
     *
     * @param millis the millis
     * @return the relative date time
     */
    private String getRelativeDateTime(long millis) {
        // Wraps the millisecond value in a Date and applies the same formatting as the Date
        // overload.
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(millis);
        Date d = new Date();
        d.setTime(millis);
        return getRelativeDateTime(d);
    }
}
