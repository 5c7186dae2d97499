package com.evrabex.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageButton;
import android.widget.TextView;

import com.evrabex.R;
import com.evrabex.application.OFAApplication;
import com.evrabex.application.OfaSharedPreferences;
import com.evrabex.customview.CustomEdittext;
import com.evrabex.customview.CustomTextInputLayout;
import com.evrabex.util.Utils;

import java.util.concurrent.TimeUnit;

/**
 * Lock screen that asks for the 4-digit PIN set in SetUpPinActivity, used when fingerprint unlock
 * is off or skipped. The right PIN opens the app the way FingerPrintActivity does; a wrong one is
 * refused. Opened with extras ("comeFrom" = "Background") it closes at once while the app has been
 * away for at most 30 minutes.
 */
public class EnterPinActivity extends Activity implements View.OnClickListener {

    private CustomTextInputLayout inputLayoutPin;
    private CustomEdittext edtPin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(R.drawable.dashboard_bg);
        if (getIntent().getExtras() != null && isWithinGracePeriod()) {
            OFAApplication.getInstance().setIsAppBackground(false);
            finish();
            return;
        }
        setContentView(R.layout.activity_enter_pin);
        inputLayoutPin = (CustomTextInputLayout) findViewById(R.id.input_layout_pin);
        edtPin = (CustomEdittext) findViewById(R.id.edtPin);
        ImageButton btnSubmit = (ImageButton) findViewById(R.id.btnSubmit);
        btnSubmit.setOnClickListener(this);

        edtPin.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                // a full PIN is checked straight away
                if (s.length() == 4) {
                    validate();
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                inputLayoutPin.setErrorEnabled(false);
            }
        });
        edtPin.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_ACTION_DONE) {
                    validate();
                }
                return false;
            }
        });
    }

    /**
     * Same check as FingerPrintActivity: the last stop time, in whole minutes since the epoch, is
     * kept as text under "CurrentLoggedinTime" in the "OverLay" preferences. None stored (or not a
     * number) counts as expired.
     */
    private boolean isWithinGracePeriod() {
        SharedPreferences pref = getApplication().getSharedPreferences("OverLay", Context.MODE_PRIVATE);
        long currentSystemTime = TimeUnit.MILLISECONDS.toMinutes(System.currentTimeMillis());
        try {
            long lastStopTime = Long.parseLong(pref.getString("CurrentLoggedinTime", "0"));
            return (currentSystemTime - lastStopTime) <= 30;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btnSubmit) {
            validate();
        }
    }

    private void validate() {
        String strPin = edtPin.getText().toString().trim();
        if (strPin.length() == 0) {
            inputLayoutPin.setError("Please enter PIN number.");
        } else if (strPin.length() < 4) {
            inputLayoutPin.setError("Please enter Valid PIN number.");
        } else if (!strPin.equals(getStoredPin())) {
            // cleared first: typing clears the error
            edtPin.setText("");
            inputLayoutPin.setError("Incorrect PIN. Please try again.");
        } else {
            inputLayoutPin.setError(null);
            // The background PIN job reads the PIN from here.
            OFAApplication.getInstance().setPIN(strPin);
            Utils.hideSoftKeyboard(this);
            navigateView();
        }
    }

    /**
     * The PIN SetUpPinActivity stored under "pin", or, if none is stored, the one still held in
     * memory from setting it up.
     */
    private String getStoredPin() {
        String pin = null;
        try {
            pin = (String) OfaSharedPreferences.getObject("pin");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pin != null ? pin : OFAApplication.getInstance().getPIN();
    }

    /**
     * As FingerPrintActivity after a recognised fingerprint: back from the background, RMActivity
     * with Background = 1, which closes itself again; otherwise RMActivity, which goes on to
     * MainActivity.
     */
    private void navigateView() {
        Intent intent = new Intent(EnterPinActivity.this, RMActivity.class);
        if (getIntent().getExtras() != null) {
            OFAApplication.getInstance().setIsAppBackground(false);
            intent.putExtra("Background", 1);
        }
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
    }

    /**
     * back goes to the home screen, so the lock cannot be passed by going back
     */
    @Override
    public void onBackPressed() {
        try {
            Intent startMain = new Intent(Intent.ACTION_MAIN);
            startMain.addCategory(Intent.CATEGORY_HOME);
            startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(startMain);
        } catch (Exception e) {
            e.printStackTrace();
        }
        finish();
    }
}
