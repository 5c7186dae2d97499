package com.evrabex.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.widget.TextView;

import com.evrabex.R;
import com.evrabex.application.OFAApplication;

/**
 * Shown instead of the app when the token call answers "fail" with reason 1001 or HTTP 404, i.e.
 * the server is under maintenance. Callers pass no extras and close themselves, so back leaves the
 * app.
 */
public class AppMaintenance extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_maintenance);
        OFAApplication.getInstance().setIsAppBackground(false);
        TextView txtMessage = (TextView) findViewById(R.id.txtMessage);
        txtMessage.setText(getMessage());
    }

    /**
     * The reason the server gave, when one was kept as text in OFAApplication; a bare code such as
     * "1001" is no message, so the standard maintenance text is shown then.
     */
    private String getMessage() {
        String reason = OFAApplication.getInstance().getMaintenanceReasonCode();
        if (reason != null && !TextUtils.isEmpty(reason.trim()) && !TextUtils.isDigitsOnly(reason.trim())) {
            return reason.trim();
        }
        return getString(R.string.msg_app_maintenance);
    }
}
