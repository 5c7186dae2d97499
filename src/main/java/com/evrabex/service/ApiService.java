package com.evrabex.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.evrabex.application.OFAApplication;
import com.evrabex.util.Utils;

/**
 * The IntentService started instead of APIJobSchedular on API 25 and below. It takes the same
 * request name under "myRequest" (matched ignoring case) and enqueues the same calls, by running
 * APIJobSchedular's own methods, so both stay one code path; only the job knows
 * API_SETUPPIN_PARTNER_INFO_PROFILE. Like the job, it does nothing without a network or a known name.
 */
public class ApiService extends IntentService {

    public ApiService() {
        super("ApiService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String data = intent == null ? null : intent.getStringExtra(APIJobSchedular.REQUEST_STRING);
        if (data == null || !Utils.isNetworkAvailable()) {
            return;
        }
        Job job = new Job(getApplicationContext());

        if (data.equalsIgnoreCase(APIJobSchedular.API_NOTIFICATION)) {
            job.apiCallNotificationsList();
        } else if (data.equalsIgnoreCase(APIJobSchedular.API_PORTFOLIO)) {
            job.apiCallPortFolio();
        } else if (data.equalsIgnoreCase(APIJobSchedular.API_INBOX)) {
            job.apiCallInboxList();
        } else if (data.equalsIgnoreCase(APIJobSchedular.API_CHAT)) {
            job.apiGetChatDetails();
        } else if (data.equalsIgnoreCase(APIJobSchedular.API_ACT_NOW)) {
            job.apiCallActNowList();
        } else if (data.equalsIgnoreCase(APIJobSchedular.API_PROFILE)) {
            job.apiCallGetProfile();
        } else if (data.equalsIgnoreCase(APIJobSchedular.API_GOAL)) {
            job.apiCallGetGoal();
        } else if (data.equalsIgnoreCase(APIJobSchedular.API_MFCORNER)) {
            job.apiCallMFcornerList();
        } else if (data.equalsIgnoreCase(APIJobSchedular.API_ARN)) {
            job.apiCallGetARNList();
        } else if (data.equalsIgnoreCase(APIJobSchedular.API_PARTNER_TRANSACTION_LIST)) {
            job.apiCallGetPartnerTransactionList();
        } else if (data.equalsIgnoreCase(APIJobSchedular.API_PARTNER_INFO_PROFILE)) {
            job.apiPartnerInfo();
            job.apiCallGetProfile();
        } else if (data.equalsIgnoreCase(APIJobSchedular.API_SETUPPIN)) {
            job.apiCallSetUpPin(OFAApplication.getInstance().getPartyId(), OFAApplication.getInstance().getPIN(), OFAApplication.getInstance().getPIN());
            job.apiPartnerInfo();
        }
        // API_SAVEPRIORITY syncs nothing, as in the job.
    }

    /**
     * An APIJobSchedular used as a plain helper object, given this service's application context
     * so its asset read works.
     */
    private static class Job extends APIJobSchedular {

        Job(Context base) {
            attachBaseContext(base);
        }
    }
}
