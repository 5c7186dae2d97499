package com.evrabex.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.evrabex.R;
import com.evrabex.application.OFAApplication;
import com.evrabex.fragment.FragmentOnlineTxnClient;
import com.evrabex.util.Utils;

/**
 * The client's online transactions on their own screen, opened from the drawer and after a
 * transaction is placed. It hosts the same FragmentOnlineTxnClient as the dashboard's tab, with
 * its BSE and NSE lists.
 */
public class OnlineTransactionStatusActivity extends BaseActivity {
    private boolean isbackPress = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OFAApplication.getInstance().setIsAppBackground(false);
        setContentView(R.layout.activity_online_trxn_status);
        setUpToolBar();
        if (savedInstanceState == null) {
            FragmentOnlineTxnClient fragment = FragmentOnlineTxnClient.newInstance();
            // The fragment sets the dashboard's toolbar title in onResume while it is the visible
            // page, which needs MainActivity as host. Marked not visible, it skips that; this
            // screen has its own toolbar.
            fragment.setUserVisibleHint(false);
            getSupportFragmentManager().beginTransaction().replace(R.id.content, fragment).commit();
        }
    }

    private void setUpToolBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setNavigationIcon(R.drawable.back_button);
            toolbar.setTitle("Online Transactions");
            setSupportActionBar(toolbar);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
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
        if (!isbackPress) {
            OFAApplication.getInstance().setIsAppBackground(true);
        }
    }
}
