package com.evrabex.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evrabex.R;
import com.evrabex.application.OFAApplication;
import com.evrabex.callback.ApiManager;
import com.evrabex.customview.CustomTextView;
import com.evrabex.manager.DatabaseManager;
import com.evrabex.model.response.InboxResponse;
import com.evrabex.util.Utils;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InboxDetailActivity extends BaseActivity {

    WebView txtvwInboxDesc;
    CustomTextView txtvwInboxDescTime;

    private boolean isbackPress = false;
    private String start_time="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.inbox_detail_activity);
        // On a rooted device only the alert is shown; no toolbar, extras, database update or
        // server call happen.
        if (Utils.isDeviceRooted()) {
            Utils.showAlertDialogAndExitApp(this);
        } else {
            setUpToolBar();
            OFAApplication.getInstance().setIsAppBackground(false);
            init();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        start_time = String.valueOf(System.currentTimeMillis());
    }

    private void init() {
        txtvwInboxDesc = (WebView) findViewById(R.id.inboxDesc);
        txtvwInboxDescTime = (CustomTextView) findViewById(R.id.inboxDetailTimeTxtvw);

        Intent i = getIntent();
        String bodyText = i.getStringExtra("BodyText");

        // Missing id extras default to 0, and that value is used as-is in both the database update
        // and the server call.
        long notifyQueueId = i.getLongExtra("notifyQueueId", 0);

        long notifyPartyId = i.getLongExtra("notifyPartyId",0);

        // With a null base URL the page gets about:blank as its base, so relative links in the
        // body do not resolve against any site.
        txtvwInboxDesc.loadDataWithBaseURL(null, bodyText, "text/html", "UTF-8", null);
        // Concatenating with "" turns a missing BodyDate into the text "null".
        txtvwInboxDescTime.setText(""+i.getStringExtra("BodyDate"));

        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("notifyQueueIds", "" + notifyQueueId);
        // Opening a message ends any search state the inbox list had set.
        InboxActivity.searchFlag = false;

        // The local row is updated before the server request, so the change holds whether or not
        // that request succeeds.
        DatabaseManager.getInstance(this).updateInboxListData(notifyQueueId,notifyPartyId,"true","false");
        Call<InboxResponse> inboxResponseCall = ApiManager.getApiInstance().getReadNotifications("application/json", OFAApplication.getInstance().getStrToken(), "31010", "00:0a:95:9d:68:16", "27827", mHashMap);
        // A successful reply is ignored; a failure only closes a progress dialog.
        inboxResponseCall.enqueue(new Callback<InboxResponse>() {
            @Override
            public void onResponse(Call<InboxResponse> call, Response<InboxResponse> response) {
            }

            @Override
            public void onFailure(Call<InboxResponse> call, Throwable t) {
                dismissProgressDialog();
            }
        });

        // Plain http links open in an external app instead of the WebView
        txtvwInboxDesc.setWebViewClient(new WebViewClient() {
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    if (url != null && url.startsWith("http://")) {
                        view.getContext().startActivity(
                                new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        return true;
                    }

                return false;
            }
        });
    }

    private void setUpToolBar() {
        // Add Toolbar to Activity
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        if (toolbar != null) {

            toolbar.setNavigationIcon(R.drawable.back_button);

            toolbar.setTitle("Inbox");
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
        // Set before super.onBackPressed so that the following onPause does not mark the app as
        // backgrounded; the caller receives RESULT_OK with an empty intent.
        isbackPress = true;
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out);

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Logs the detail screen event with the start time from onResume, mirroring the inbox
        // list.
        Utils.logAnalyticsEvent(this,getResources().getString(R.string.screen_id_inbox_detail),start_time);
        if (!isbackPress) {
            OFAApplication.getInstance().setIsAppBackground(true);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_inbox_detail, menu);
        menu.findItem(R.id.action_home);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_home:
                // CLEAR_TOP closes activities above an existing MainActivity instead of stacking
                // another one, and this screen finishes either way.
                startActivity(new Intent(this, MainActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                finish();
                break;
            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }
}
