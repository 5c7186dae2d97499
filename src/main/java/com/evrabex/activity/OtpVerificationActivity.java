/*
 * Drives the one-time-code screen: six single-character boxes collect the code, which is either
 * typed or filled from an SMS caught by the SMS Retriever receiver, and validate() joins the boxes
 * and starts the token request. The authorize request is sent from taskComplete once a successful
 * "getToken" completion arrives, and a successful authorize opens the terms screen with the
 * response. Two java.util.Timer countdowns run alongside: a per-minute expiry count that sends the
 * user back to registration at zero, and a 30-second cooldown that keeps the resend link disabled.
 * Both timers and the SMS receiver are released in onDestroy.
 */
package com.evrabex.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.auth.api.phone.SmsRetrieverClient;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.evrabex.R;
import com.evrabex.application.OFAApplication;
import com.evrabex.application.OfaSharedPreferences;
import com.evrabex.callback.ApiManager;
import com.evrabex.callback.OnTaskCompletionListener;
import com.evrabex.customview.CustomEdittextBox;
import com.evrabex.customview.CustomTextView;
import com.evrabex.model.request.Authorize;
import com.evrabex.model.request.Register;
import com.evrabex.model.response.ActivateResponse;
import com.evrabex.model.response.AuthorizeResponse;
import com.evrabex.model.response.TermsAndConditionResponse;
import com.evrabex.receiver.SMSReceiverNew;
import com.evrabex.util.Utils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Response;

public class OtpVerificationActivity extends BaseActivity
		implements View.OnClickListener, View.OnKeyListener, OnTaskCompletionListener, SMSReceiverNew.OTPReceiveListener {
	private CustomEdittextBox edtFirstKeyword, edtSecondKeyword, edtThirdKeyword, edtFourthdKeyword, edtFifthdKeyword,
			edtSixthKeyword;
	String strPanNumber, strEmailOrPhoneNumber;

	/**
	 * Created and registered in startSMSListener; stays null when onCreate stops at the
	 * rooted-device branch, which is why onDestroy checks it before unregistering.
	 */
	private SMSReceiverNew smsReceiverNew;

	// OnGlobalLayoutListener instance
	ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

		@Override
		public void onGlobalLayout() {
			// Scroll to the bottom once the layout is complete, then remove this listener
			scrollView.postDelayed(new Runnable() {
				@Override
				public void run() {
					scrollView.fullScroll(ScrollView.FOCUS_DOWN);
					scrollView.getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListener);
				}
			}, 100);

		}
	};
	
	/**
	 * Non-null while the expiry countdown is scheduled; several methods use it as the "countdown
	 * still running" flag and set it to null whenever they cancel timer.
	 */
	private TimerTask timerTask;
	private String strOtp = "";
	/**
	 * Units left on the expiry countdown, one unit per 60-second tick of timer.
	 */
	private int time = 15;
	/**
	 * A cancelled java.util.Timer cannot take new tasks, so any restart of the countdown must
	 * first replace this with a new Timer.
	 */
	private Timer timer = new Timer();
	private ImageButton btnSubmit;
	private CustomTextView txtResend;
	private CustomTextView txtTimeLeft, txtTimeLeftResend;

	private String start_time = "";

	private Timer seconds_timer;
	private TimerTask timeTaskResenCode;
	/**
	 * Seconds left before resend is enabled again; reset to 30 by each call to resendOtpTimer.
	 */
	private int timeResend = 30;
	private ScrollView scrollView;
	private String str1;
	private String str2;
	private String str3;
	private String str4;
	private String str5;
	private String str6;
	/**
	 * Code assembled by the last validate(); taskComplete reads it later when sending the
	 * authorize request.
	 */
	private String strFinal;
	private AuthorizeResponse authorizeResponse;

	@Override
	protected void onResume() {
		super.onResume();
		// Taken on each resume and passed to the analytics log in onPause, so that log measures
		// the time from resume to pause.
		start_time = String.valueOf(System.currentTimeMillis());
		if (timer != null) {
			if (timerTask != null) {
				// Refreshes the label only while the expiry countdown is still scheduled.
				txtTimeLeft.setText(String.valueOf(time + " " + getResources().getString(R.string.time_left)));
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		dismissProgressDialog();
		Utils.logAnalyticsEvent(this, getResources().getString(R.string.screen_id_otp), start_time);
	}

	@Override
	public void taskComplete(boolean isSucces, String action, Object object) {
		// Only the "getToken" action is handled here; this listener was registered as
		// taskCompletionListener in onCreate.
		if (action.equalsIgnoreCase("getToken")) {
			if (isSucces) {

				if (Utils.isNetworkAvailable()) {
					// The code sent is strFinal from the last validate(), together with the phone
					// number, PAN and user id held by the application object.
					apiCallAuthorize(OFAApplication.getInstance().getStrPhoneNumber(),
							OFAApplication.getInstance().getStrPanNumber(), strFinal,
							OFAApplication.getInstance().getUserId_2());
				} else {
					dismissProgressDialog();
					Toast.makeText(OtpVerificationActivity.this,
							getResources().getString(R.string.msg_internet_not_available), Toast.LENGTH_SHORT).show();
				}
			} else {
				// On a failed token request the progress dialog that validate() opened is closed
				// and nothing else happens.
				dismissProgressDialog();
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The expiry and resend countdowns end with the screen.
		timer.cancel();
		// The resend timer is null when onCreate took the rooted-device branch; timer is never
		// null because it is created with the field.
		if (seconds_timer != null) {
			seconds_timer.cancel();
		}
		if (smsReceiverNew != null) {
			try {
				unregisterReceiver(smsReceiverNew);
			} catch (Exception e) {
				// the receiver was not registered
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setBackgroundDrawableResource(R.drawable.dashboard_bg);
		setContentView(R.layout.activity_otp_verification);
		// On a rooted device the rest of setup is skipped, so no views are bound and no timers or
		// receiver are started.
		if (Utils.isDeviceRooted()) {
			Utils.showAlertDialogAndExitApp(this);
		} else {
			if (OFAApplication.getInstance().getStrPanNumber() != null) {
				strPanNumber = OFAApplication.getInstance().getStrPanNumber().toString();
			}
			if (OFAApplication.getInstance().getStrPhoneNumber() != null) {
				strEmailOrPhoneNumber = OFAApplication.getInstance().getStrPhoneNumber().toString();
			}
			taskCompletionListener = this;
			// Registers the SMS receiver first, then binds the views, then starts both countdowns;
			// the timer tasks write to views that initView must already have bound.
			startSMSListener();
			initView();
			startTimer();
			resendOtpTimer();
		}
	}

	/**
	 * Schedules a task at delay 0 with a 60-second period. Starting from 15, the first run at 0 s
	 * sets time to 14, the run at 14 min sets it to 0, and the run at 15 min cancels the timer and
	 * opens RegistrationActivity.
	 */
	private void startTimer() {
		timerTask = new TimerTask() {
			@Override
			public void run() {
				// time is tested on the timer thread but changed only inside the posted UI
				// runnable, so the decrement and the label update happen together on the UI
				// thread.
				if (time != 0) {
					runOnUiThread(new Runnable() {
						public void run() {
							try {
								time = time - 1;
								txtTimeLeft.setText(String.valueOf(time + " " + getResources().getString(R.string.time_left)));
							} catch (Resources.NotFoundException e) {
								e.printStackTrace();
							}
						}
					});

				} else {
					runOnUiThread(new Runnable() {
						public void run() {
							txtTimeLeft.setText(String.valueOf("0" + " " + getResources().getString(R.string.time_left)));
						}
					});

					// Stops later runs and clears timerTask so that onResume and a resend no
					// longer treat the countdown as running.
					timer.cancel();
					timerTask = null;

					Intent intent = new Intent(OtpVerificationActivity.this,
							RegistrationActivity.class);
					startActivity(intent);
					finish();
					overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out);
				}
			}
		};
		timer.schedule(timerTask, 0, 60000L);
	}

	/**
	 * Disables and greys the resend link, then ticks once a second: the run at 0 s shows 29, the
	 * run at 29 s shows 0, and the run at 30 s enables the link, clears the label and cancels this
	 * timer. Each call creates a new Timer and stores it in seconds_timer, which onDestroy
	 * cancels.
	 */
	private void resendOtpTimer() {
		txtResend.setTextColor(getResources().getColor(R.color.gray));
		txtResend.setEnabled(false);
		timeResend = 30;
		seconds_timer = new Timer();
		seconds_timer.scheduleAtFixedRate(new TimerTask() {
			@Override
			public void run() {
				if (timeResend > 0) {
					runOnUiThread(new Runnable() {
						public void run() {
							timeResend = timeResend - 1;
							txtTimeLeftResend.setText("" + timeResend);
						}
					});
				} else {
					runOnUiThread(new Runnable() {
						public void run() {
							txtResend.setTextColor(getResources().getColor(R.color.white));
							txtTimeLeftResend.setText("");
							txtResend.setEnabled(true);
						}
					});
					try {
						seconds_timer.cancel();
						timeTaskResenCode = null;
					} catch (Exception e) {
						e.printStackTrace();
						Utils.addExceptionLog("OtpVerificationActivity", e,null);
					}
				}
			}
		}, 0, 1000);
	}

	/**
	 * Every box gets the same GenericTextWatcher and key listener, so focus moves forward as a box
	 * is filled and back as a box is cleared.
	 */
	private void initView() {
		scrollView = findViewById(R.id.scrollView);
		edtFirstKeyword = findViewById(R.id.edtFirstKeyword);
		edtFirstKeyword.addTextChangedListener(new GenericTextWatcher(edtFirstKeyword));
		edtFirstKeyword.setOnKeyListener(this);
		edtSecondKeyword = findViewById(R.id.edtSecondKeyword);
		edtSecondKeyword.addTextChangedListener(new GenericTextWatcher(edtSecondKeyword));
		edtSecondKeyword.setOnKeyListener(this);
		edtThirdKeyword = findViewById(R.id.edtThirdKeyword);
		edtThirdKeyword.addTextChangedListener(new GenericTextWatcher(edtThirdKeyword));
		edtThirdKeyword.setOnKeyListener(this);
		edtFourthdKeyword = findViewById(R.id.edtFourthdKeyword);
		edtFourthdKeyword.addTextChangedListener(new GenericTextWatcher(edtFourthdKeyword));
		edtFourthdKeyword.setOnKeyListener(this);
		edtFifthdKeyword = findViewById(R.id.edtFifthdKeyword);
		edtFifthdKeyword.addTextChangedListener(new GenericTextWatcher(edtFifthdKeyword));
		edtFifthdKeyword.setOnKeyListener(this);
		edtSixthKeyword = findViewById(R.id.edtSixthKeyword);
		edtSixthKeyword.addTextChangedListener(new GenericTextWatcher(edtSixthKeyword));
		edtSixthKeyword.setOnKeyListener(this);

		txtTimeLeft = findViewById(R.id.txtTimeLeft);
		txtTimeLeft.setText(String.valueOf(time + " " + getResources().getString(R.string.time_left)));

		// Bound to a local variable; the field of the same name is not assigned here.
		ImageButton btnSubmit = findViewById(R.id.btnSubmit);
		btnSubmit.setOnClickListener(this);

		txtResend = findViewById(R.id.txtResend);
		txtTimeLeftResend = findViewById(R.id.txtTimeLeftResend);
		txtResend.setOnClickListener(this);

		// Pressing the keyboard's Go action on the last box submits the same way the submit button
		// does; returning false leaves the action to default handling as well.
		edtSixthKeyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_GO) {
					validate();
				}
				return false;
			}
		});
	}

	/**
	 * Takes the value whose key matches TRANSACTION_TERMS_AND_CONDITION, ignoring case, from the
	 * cached terms list, and sends an empty string when there is no list or no match. Passes the
	 * authorize response under "ARNList" and finishes this screen.
	 */
	private void navigateView() {
		String strText="";
		if(OFAApplication.getInstance().getTermsAndConditionResponse()!=null && OFAApplication.getInstance().getTermsAndConditionResponse().getResponseListObject()!=null &&
				OFAApplication.getInstance().getTermsAndConditionResponse().getResponseListObject().size()>0) {
			for (TermsAndConditionResponse.ResponseListObject responseObject:OFAApplication.getInstance().
					getTermsAndConditionResponse().getResponseListObject()) {
				if(responseObject.getKey().equalsIgnoreCase("TRANSACTION_TERMS_AND_CONDITION")) {
					strText=responseObject.getValue();
					break;
				}
			}
		}
		Intent intent = new Intent(OtpVerificationActivity.this, TermsAndConditionActivity.class);
		Bundle mBundle = new Bundle();
		mBundle.putSerializable("ARNList", authorizeResponse);
		mBundle.putString("Text", strText);
		intent.putExtras(mBundle);
		startActivity(intent);
		finish();
		overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
	}

	@Override
	protected void onStop() {
		super.onStop();
		Utils.currentTimeForEnterPin(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btnSubmit:
			validate();
			break;

		case R.id.txtResend:
			// The cooldown restarts whenever the network is available, including when
			// apiCallResendOTP returns early because the PAN or phone number is missing.
			if (Utils.isNetworkAvailable()) {
				apiCallResendOTP();
				resendOtpTimer();
			} else {
				Toast.makeText(OtpVerificationActivity.this,
						getResources().getString(R.string.msg_internet_not_available), Toast.LENGTH_SHORT).show();
			}

			break;

		default:
			break;
		}
	}

	/**
	 * Sends the resend request only if both the PAN and the phone number captured in onCreate are
	 * non-null and non-empty. The progress dialog opened here is closed by the callbacks of
	 * apiCallActivate.
	 */
	private void apiCallResendOTP() {
		try {
			if (strPanNumber == null)
				return;
			if (strPanNumber.isEmpty())
				return;
			if (strEmailOrPhoneNumber == null)
				return;
			if (strEmailOrPhoneNumber.isEmpty())
				return;
		} catch (Exception e) {
			e.printStackTrace();
		}
		Register register = new Register();
		register.setMobileNo(strEmailOrPhoneNumber);
		register.setPanNo(strPanNumber);
		showProgressDialog(OtpVerificationActivity.this, "Resend code ...", "");
		apiCallActivate(strPanNumber, strEmailOrPhoneNumber);
	}

	public void apiCallActivate(final String strPanNumber, final String strPhoneNumber) {
		String strDeviceToken = null;
		try {
			// A missing or unreadable stored token is swallowed, and the request then goes out
			// with a null deviceToken.
			strDeviceToken = (String) OfaSharedPreferences.getObject("GCM_TOKEN");
		} catch (Exception e) {
		}

		HashMap<String, String> map = new HashMap<>();
		map.put("mobileNo", strPhoneNumber);
		map.put("panNo", strPanNumber);
		map.put("deviceToken", strDeviceToken);
		Call<ActivateResponse> activateResponseCall = ApiManager.getApiInstance().activate("application/json", OFAApplication.getInstance().getStrToken(), "27827", "31010", "00:0a:95:9d:68:16", map);

		activateResponseCall.enqueue(new retrofit2.Callback<ActivateResponse>() {
			@Override
			public void onResponse(Call<ActivateResponse> call, Response<ActivateResponse> response) {
				int statusCode = response.code();
				dismissProgressDialog();
				ActivateResponse activateResponse = response.body();

				// Success needs HTTP 200, a body, and a status equal to "Success" ignoring case;
				// any other response shows the body's reason code when there is a body, or nothing
				// when there is not.
				if (statusCode == 200 && activateResponse != null && activateResponse.getStatus() != null
						&& activateResponse.getStatus().equalsIgnoreCase("Success")) {
					OFAApplication.getInstance().setStrPanNumber(strPanNumber);
					OFAApplication.getInstance().setStrPhoneNumber(strPhoneNumber);
					// The dialog clears all six boxes and refocuses the first when its button is
					// clicked, so the new code is typed from the start.
					Utils.showValidDialog(OtpVerificationActivity.this,
							"New code has been sent to registered mobile number", new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									edtFirstKeyword.setText("");
									edtSecondKeyword.setText("");
									edtThirdKeyword.setText("");
									edtFourthdKeyword.setText("");
									edtFifthdKeyword.setText("");
									edtSixthKeyword.setText("");
									edtFirstKeyword.requestFocus();

								}
							});
					OFAApplication.getInstance().setUserId(activateResponse.getResponseObject().getUserId());
					// The expiry countdown restarts from 15 only if it was still running; after it
					// has expired and sent the user away, nothing is restarted.
					if (timerTask != null) {
						timer.cancel();
						timerTask = null;
						time = 15;
						txtTimeLeft.setText(String.valueOf(time + " " + getResources().getString(R.string.time_left)));
						// A fresh Timer is needed because the old one was just cancelled.
						timer = new Timer();
						startTimer();
					}
				} else {
					if (activateResponse != null) {
						Toast.makeText(OtpVerificationActivity.this, activateResponse.getReasonCode(),
								Toast.LENGTH_SHORT).show();
					}
				}
			}

			@Override
			public void onFailure(Call<ActivateResponse> call, Throwable t) {
				dismissProgressDialog();
				Toast.makeText(OtpVerificationActivity.this,getResources().getString(R.string.msg_reaload_dashboard),Toast.LENGTH_LONG).show();

			}
		});
	}

	public void apiCallAuthorize(String strPhoneNumber, String strPanNumber, String strOtp, Integer userId) {
		HashMap<String, String> map = new HashMap<>();
		map.put("userId", userId+"");
		map.put("otp", strOtp);
		map.put("mobileNo", strPhoneNumber);
		map.put("panNo", strPanNumber);
		Call<AuthorizeResponse> authorizeResponseCall = ApiManager.getApiInstance().authorize("application/json", OFAApplication.getInstance().getStrToken(), "31010", "00:0a:95:9d:68:16", "27827", map);

		authorizeResponseCall.enqueue(new retrofit2.Callback<AuthorizeResponse>() {

			@Override
			public void onResponse(Call<AuthorizeResponse> call, Response<AuthorizeResponse> response) {
				int statusCode = response.code();
				AuthorizeResponse authorizeResponse = response.body();
				dismissProgressDialog();
				// Success needs HTTP 200, status "Success" and a non-empty response list; every
				// other response, whatever its HTTP code, is shown as a code mismatch.
				if (statusCode == 200 && authorizeResponse != null && authorizeResponse.getStatus() != null
						&& authorizeResponse.getStatus().equalsIgnoreCase("Success")
						&& authorizeResponse.getResponseListObject() != null
						&& authorizeResponse.getResponseListObject().size() > 0) {
					// Cancels the expiry countdown before leaving so it cannot later open the
					// registration screen, and stores the response on the activity so navigateView
					// can pass it on.
					timer.cancel();
					timerTask = null;
					OtpVerificationActivity.this.authorizeResponse = authorizeResponse;
					navigateView();
				} else {
					Toast.makeText(OtpVerificationActivity.this, "OTP does not match", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFailure(Call<AuthorizeResponse> call, Throwable t) {
				dismissProgressDialog();
				Toast.makeText(OtpVerificationActivity.this,getResources().getString(R.string.msg_reaload_dashboard),Toast.LENGTH_LONG).show();

			}
		});
	}

	/**
	 * Tells a box apart by the view id it was built with. When a box reaches exactly one
	 * character, focus moves to the next box. Any other length moves focus to the previous box,
	 * except on the first box. When the sixth box is filled, the keyboard is hidden instead.
	 */
	private class GenericTextWatcher implements TextWatcher {
		private View view;

		private GenericTextWatcher(View view) {
			this.view = view;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(Editable editable) {
			String text = editable.toString();
			switch (view.getId()) {

			case R.id.edtFirstKeyword:
				if (text.length() == 1) {
					edtSecondKeyword.requestFocus();
				}
				break;
			case R.id.edtSecondKeyword:
				if (text.length() == 1) {
					edtThirdKeyword.requestFocus();
				} else {
					edtFirstKeyword.requestFocus();
				}
				break;
			case R.id.edtThirdKeyword:
				if (text.length() == 1) {
					edtFourthdKeyword.requestFocus();
				} else {
					edtSecondKeyword.requestFocus();
				}
				break;
			case R.id.edtFourthdKeyword:
				if (text.length() == 1) {
					edtFifthdKeyword.requestFocus();
				} else {
					edtThirdKeyword.requestFocus();
					;
				}
				break;
			case R.id.edtFifthdKeyword:
				if (text.length() == 1) {
					edtSixthKeyword.requestFocus();
				} else {
					edtFourthdKeyword.requestFocus();
				}
				break;
			case R.id.edtSixthKeyword:
				if (text.length() == 1) {
					Utils.hideSoftKeyboard(OtpVerificationActivity.this);
				} else {
					edtFifthdKeyword.requestFocus();
				}
			default:
				break;
			}
		}
	}

	/**
	 * Joins the six boxes in order and, if the result has at least six characters and the network
	 * is up, opens the progress dialog and calls apiTokenCall. The authorize request follows from
	 * taskComplete, which reads strFinal.
	 */
	private void validate() {
		if (edtFirstKeyword.getText() != null)
			str1 = edtFirstKeyword.getText().toString();
		if (edtSecondKeyword.getText() != null)
			str2 = edtSecondKeyword.getText().toString();
		if (edtThirdKeyword.getText() != null)
			str3 = edtThirdKeyword.getText().toString();
		if (edtFourthdKeyword.getText() != null)
			str4 = edtFourthdKeyword.getText().toString();
		if (edtFifthdKeyword.getText() != null)
			str5 = edtFifthdKeyword.getText().toString();
		if (edtSixthKeyword.getText() != null)
			str6 = edtSixthKeyword.getText().toString();
		strFinal = str1 + str2 + str3 + str4 + str5 + str6;
		if (strFinal != null) {
			if (strFinal.length() < 6) {
				Toast.makeText(OtpVerificationActivity.this, "Please enter OTP", Toast.LENGTH_SHORT).show();
			} else {
				if (Utils.isNetworkAvailable()) {
					Authorize authorize = new Authorize();
					authorize.setMobileNo(OFAApplication.getInstance().getStrPhoneNumber());
					authorize.setPanNo(OFAApplication.getInstance().getStrPanNumber());
					authorize.setOtp(strFinal);
					authorize.setUserId(OFAApplication.getInstance().getUserId_2() + "");
					showProgressDialog(OtpVerificationActivity.this, "Authenticating Code", "");
					apiTokenCall();
				} else {
					Toast.makeText(OtpVerificationActivity.this,
							getResources().getString(R.string.msg_internet_not_available), Toast.LENGTH_SHORT).show();
				}
			}
		}

	}

	/**
	 * Handles delete on a box that is already empty: focus moves back one box, where the watcher
	 * would not fire because the text does not change. The cursor is placed at the end of the
	 * previous box. Returning false lets the key also reach the normal editing handling.
	 */
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_DEL) {
			try {
				switch (v.getId()) {
				case R.id.edtSecondKeyword:
					if (edtSecondKeyword.getText().toString().length() == 0) {
						edtFirstKeyword.requestFocus();
					}
					edtFirstKeyword.setSelection(edtFirstKeyword.length());
					break;
				case R.id.edtThirdKeyword:
					if (edtThirdKeyword.getText().toString().length() == 0) {
						edtSecondKeyword.requestFocus();
					}
					edtSecondKeyword.setSelection(edtSecondKeyword.length());
					break;
				case R.id.edtFourthdKeyword:
					if (edtFourthdKeyword.getText().toString().length() == 0) {
						edtThirdKeyword.requestFocus();
					}

					edtThirdKeyword.setSelection(edtThirdKeyword.length());
					break;
				case R.id.edtFifthdKeyword:
					if (edtFifthdKeyword.getText().toString().length() == 0) {
						edtFourthdKeyword.requestFocus();
					}
					edtFourthdKeyword.setSelection(edtFourthdKeyword.length());
					break;

				case R.id.edtSixthKeyword:
					if (edtSixthKeyword.getText().toString().length() == 0) {
						edtFifthdKeyword.requestFocus();
					}
					edtFifthdKeyword.setSelection(edtFifthdKeyword.length());

					break;

				default:
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		return false;
	}

	@Override
	public void onOTPReceived(String otp) {
		System.out.println("OTP Received");
		if (!otp.equalsIgnoreCase("")) {
			char[] chars = otp.toCharArray();
			edtFirstKeyword.setText(""+chars[0]);
			edtSecondKeyword.setText(""+chars[1]);
			edtThirdKeyword.setText(""+chars[2]);
			edtFourthdKeyword.setText(""+chars[3]);
			edtFifthdKeyword.setText(""+chars[4]);
			edtSixthKeyword.setText(""+chars[5]);
			validate();
		}
	}

	@Override
	public void onOTPTimeOut() {

	}

	@Override
	public void onOTPReceivedError(String error) {

	}

	/**
	 * Registers the receiver for SMS_RETRIEVED_ACTION before asking the SmsRetriever client to
	 * start, so a matching message is routed to onOTPReceived through the listener set here. A
	 * failed registration is caught so the retriever is still started; onDestroy's try around
	 * unregisterReceiver covers that case.
	 */
	private void startSMSListener() {
		try {
			smsReceiverNew = new SMSReceiverNew();
			smsReceiverNew.setOTPListener(this);

			try {
				IntentFilter intentFilter = new IntentFilter();
				intentFilter.addAction(SmsRetriever.SMS_RETRIEVED_ACTION);
				this.registerReceiver(smsReceiverNew, intentFilter);
			} catch (Exception e) {
				e.printStackTrace();
			}

			SmsRetrieverClient client = SmsRetriever.getClient(this);
			Task<Void> task = client.startSmsRetriever();
			// The retriever task's outcome is not used; neither success nor failure changes the
			// screen.
			task.addOnSuccessListener(new OnSuccessListener<Void>() {
				@Override
				public void onSuccess(Void aVoid) {
				}
			});

			task.addOnFailureListener(new OnFailureListener() {
				@Override
				public void onFailure(@NonNull Exception e) {
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void showToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
	}



}
