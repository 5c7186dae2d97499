package com.evrabex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import com.evrabex.R;
import com.evrabex.adapter.NetWorthAdapter;
import com.evrabex.application.OFAApplication;
import com.evrabex.callback.OnTaskCompletionListener;
import com.evrabex.customview.CustomTextView;
import com.evrabex.manager.DatabaseManager;
import com.evrabex.model.response.InsuranceListResponse;
import com.evrabex.model.response.LiabilityRes;
import com.evrabex.util.Utils;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

/**
 * The client's net worth, opened from the drawer: the total that apiCallForNetworth computes and
 * the assets, liabilities and insurance it stores, each list through its own NetWorthAdapter. A
 * row tap opens its edit form (request codes 30, 10, 20), a long press on a liability or policy
 * its detail screen, an add button a new form; coming back from any of them reloads.
 */
public class NetworthActivity extends BaseActivity implements OnTaskCompletionListener, View.OnClickListener {
    private boolean isbackPress = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OFAApplication.getInstance().setIsAppBackground(false);
        setContentView(R.layout.activity_networth);
        setUpToolBar();
        taskCompletionListener = this;
        onClickToSelf(Arrays.asList(findViewById(R.id.btnAddAsset), findViewById(R.id.btnAddLiability),
                findViewById(R.id.btnAddInsurance)), this);
        load();
    }

    private void setUpToolBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.back_button);
        toolbar.setTitle(R.string.net_worth);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /** The chain's last answer closes the dialog; a full chain reports its total to taskComplete. */
    private void load() {
        showProgressDialog(this, "Loading...", "");
        apiCallForNetworth();
    }

    @Override
    public void taskComplete(boolean isSucces, String action, Object object) {
        ((CustomTextView) findViewById(R.id.txtNetworthTotal)).setText(getString(R.string.net_worth_total, Utils.convertValueToDecimal("" + object)));
        DatabaseManager lists = DatabaseManager.getInstance(this);
        show(R.id.listAssets, new NetWorthAdapter(this, lists.getAssetNetworth(), null, null), null, null, null, 0);
        LiabilityRes liabilities = lists.getLiabilityNetworth();
        show(R.id.listLiabilities, new NetWorthAdapter(this, null, liabilities, null), liabilities.getResponseListObject(), LoanDetailActivity.class, "liabilityList", 10);
        InsuranceListResponse insurance = lists.getInsuranceNetworth();
        show(R.id.listInsurance, new NetWorthAdapter(this, null, null, insurance), insurance.getResponseListObject(), IssuranceDetailActivity.class, "insuranceList", 20);
    }

    /** Lists the adapter's rows; with details, a long press on a row opens that item's detail screen. */
    private void show(int id, NetWorthAdapter adapter, final List<?> details, final Class<?> detail, final String extra, final int requestCode) {
        LinearLayout list = (LinearLayout) findViewById(id);
        list.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            list.addView(adapter.getView(i, null, list));
            if (details != null) {
                final Serializable item = (Serializable) details.get(i);
                list.getChildAt(i).setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        startActivityForResult(new Intent(NetworthActivity.this, detail).putExtra(extra, item), requestCode);
                        return true;
                    }
                });
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnAddAsset:
                startActivityForResult(new Intent(this, CreateAssetsActivity.class), 30);
                break;
            case R.id.btnAddLiability:
                startActivityForResult(new Intent(this, CreateLiabilitiesActivity.class), 10);
                break;
            case R.id.btnAddInsurance:
                startActivityForResult(new Intent(this, NetworthCreateInsurance.class), 20);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every screen opened from here answers 30, 10 or 20; saved, deleted or not, the lists reload.
        load();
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
