package com.evrabex.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.evrabex.R;
import com.evrabex.adapter.NotificationAdapter;
import com.evrabex.application.OFAApplication;
import com.evrabex.model.response.InboxResponseListObject;
import com.evrabex.service.APIJobSchedular;
import com.evrabex.util.Utils;

import java.util.List;

/**
 * Lists the unread notifications that the background sync last stored in OFAApplication, and asks
 * for them again when online. The list is rebuilt when the sync broadcasts "UpdateView" and when a
 * notification opened from here returns.
 */
public class NotificationsActivity extends BaseActivity {
    private RecyclerView mRecyclerView;
    private TextView tvEmptyView;
    private boolean isbackPress = false;
    private final BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            displayNotificationList();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OFAApplication.getInstance().setIsAppBackground(false);
        setContentView(R.layout.activity_notifications);
        setUpToolBar();
        tvEmptyView = (TextView) findViewById(R.id.empty_view);
        mRecyclerView = (RecyclerView) findViewById(R.id.my_recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        displayNotificationList();
        // Online, the unread notices are fetched again; their "UpdateView" broadcast redraws the list.
        if (Utils.isNetworkAvailable()) {
            new APIJobSchedular().apiCallNotificationsList();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        OFAApplication.getInstance().getBroadcastManager().registerReceiver(updateReceiver, new IntentFilter("UpdateView"));
    }

    private void setUpToolBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setNavigationIcon(R.drawable.back_button);
            toolbar.setTitle("Notifications");
            setSupportActionBar(toolbar);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
    }

    /**
     * Shows the stored notifications, or the empty view when there are none.
     */
    public void displayNotificationList() {
        List<InboxResponseListObject> notificationList = OFAApplication.getInstance().getNotificationData();
        if (notificationList != null && notificationList.size() > 0) {
            mRecyclerView.setVisibility(View.VISIBLE);
            tvEmptyView.setVisibility(View.GONE);
            mRecyclerView.setAdapter(new NotificationAdapter(this, notificationList));
        } else {
            mRecyclerView.setVisibility(View.GONE);
            tvEmptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The adapter opens a notification for result (request code 1); the list is shown again on
     * return in case the background sync changed it meanwhile.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            displayNotificationList();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        Utils.currentTimeForEnterPin(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Leaving by back must not mark the app as backgrounded in onPause.
        isbackPress = true;
        finish();
        overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out);
    }

    @Override
    protected void onPause() {
        super.onPause();
        OFAApplication.getInstance().getBroadcastManager().unregisterReceiver(updateReceiver);
        if (!isbackPress) {
            OFAApplication.getInstance().setIsAppBackground(true);
        }
    }
}
