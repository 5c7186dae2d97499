/*
 * Shows the client's details with the advisor entries passed in the launching intent under
 * "ARNList", and lets the user pick one advisor from a dialog list when there is more than one. On
 * submit it stores the chosen entry's party id, contact id, email and user name in the application
 * singleton and shared preferences, starts a partner-profile request and moves on to the PIN setup
 * screen. onCreate runs initUI and then SetData, which fills the form from the first entry. Dialog
 * row clicks update intSelectedpos, the form and isEmailAvailable, which NavigateActivity and the
 * submit check then read. start_time is set in onResume and sent with the analytics event in
 * onPause.
 */
package com.evrabex.activity;

import android.app.Dialog;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.evrabex.R;
import com.evrabex.application.OFAApplication;
import com.evrabex.application.OfaSharedPreferences;
import com.evrabex.customview.CustomEdittext;
import com.evrabex.customview.CustomTextView;
import com.evrabex.model.response.ARNListResponse;
import com.evrabex.model.response.AuthorizeResponse;
import com.evrabex.model.response.TermsAndConditionResponse;
import com.evrabex.service.APIJobSchedular;
import com.evrabex.service.ApiService;
import com.evrabex.util.Utils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * Activity for selecting the advisor (ARN).
 */
public class SelectArnActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Holds the advisor entries. SetData replaces it with the list from the intent, the dialog
     * adapter reads it for count and items, and NavigateActivity indexes it with intSelectedpos.
     */
    List<AuthorizeResponse.ResponseListObject> listResponse = new ArrayList<>();
    private LinearLayout linearLayoutSelectArn;
    ListView listviewSelectArn;
    Dialog dialogShowArn;
    private CustomTextView textViewSelectedRm, textViewSelect;
    private CustomEdittext edttextName, edttextEmail, edttextPhone;
    private ImageButton btnSubmit;
    ImageView imageViewSelectedRmImage;
    /**
     * Index into listResponse of the chosen advisor. It defaults to 0, so the first entry is used
     * until the user taps a dialog row.
     */
    int intSelectedpos;
    /**
     * Milliseconds-since-epoch string written in onResume and sent in onPause. It is empty until
     * the first resume.
     */
    private String start_time = "";
    private ImageView imageviewDrawer;
    AuthorizeResponse ArnResponse;
    /**
     * Decides whether submit first shows the email-not-available dialog. It is false by default
     * and is set only by SetData and by dialog row clicks.
     */
    private boolean isEmailAvailable;
    private Call<ARNListResponse> activateResponseCall;
    private RelativeLayout relativelayoutRm;

    /**
     * OnCreate.
     * @param savedInstanceState
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(R.drawable.dashboard_bg);
        setContentView(R.layout.activity_select_arn);
        //check for detect rooting
        if (Utils.isDeviceRooted()) {
            // On a rooted device only the alert is shown. initUI and SetData are skipped, so the
            // views stay unbound and no listeners are attached.
            Utils.showAlertDialogAndExitApp(this);
        } else {
            // initialize UI elements
            initUI();
            //set data
            SetData();
        }
    }

    /**
     * Set Data to arn view.
     */
    private void SetData() {

        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            // The extra is expected to hold a serialized AuthorizeResponse whose list supplies
            // every advisor shown on this screen.
            ArnResponse = (AuthorizeResponse) bundle.getSerializable("ARNList");
            listResponse = ArnResponse.getResponseListObject();

            if (listResponse != null) {

                // With exactly one advisor the selector is turned off: the label changes, the
                // drawer arrow is hidden and the layout is made non-clickable, so showArnDialog
                // cannot be reached. With two or more advisors the selector stays enabled.
                if (listResponse.size() == 1) {
                    textViewSelectedRm.setText(listResponse.get(0).getPartnerName());
                    textViewSelect.setText("Your trusted Advisor");
                    relativelayoutRm.setVisibility(View.VISIBLE);
                    linearLayoutSelectArn.setClickable(false);
                    linearLayoutSelectArn.setEnabled(false);
                    imageviewDrawer.setVisibility(View.GONE);
                }
            }
        }

        edttextPhone.setText(listResponse.get(0).getMobileNo());
        // The name is built as salutation + ". " + client name. For example, salutation "Mr" and
        // name "A B" gives "Mr. A B". A salutation that is blank after trim gives the client name
        // alone.
        if (listResponse.get(intSelectedpos).getSalutation().trim().length() > 0) {
            edttextName.setText(listResponse.get(0).getSalutation() + ". " + listResponse.get(0).getClientName());
        } else {
            edttextName.setText(listResponse.get(0).getClientName());
        }
        textViewSelectedRm.setText(listResponse.get(0).getPartnerName());
        // The photo URL is the value of the first terms-and-conditions entry with the advisor's
        // photo path appended. When that response is not loaded, the load is skipped and the image
        // view keeps its layout image.
        if(OFAApplication.getInstance().getTermsAndConditionResponse()!=null) {
            Glide.with(getApplicationContext()).load(((TermsAndConditionResponse.ResponseListObject) OFAApplication.getInstance().getTermsAndConditionResponse().getResponseListObject().get(0)).getValue() + listResponse.get(0).getPhoto()).asBitmap().into(new BitmapImageViewTarget(imageViewSelectedRmImage) {
                @Override
                protected void setResource(Bitmap resource) {
                    // Glide hands over the decoded bitmap, which is wrapped in a circular drawable
                    // before it is shown.
                    RoundedBitmapDrawable circularBitmapDrawable =
                            RoundedBitmapDrawableFactory.create(getApplicationContext().getResources(), resource);
                    circularBitmapDrawable.setCircular(true);
                    imageViewSelectedRmImage.setImageDrawable(circularBitmapDrawable);
                }
            });
        }

        // This is the only place SetData touches isEmailAvailable. A blank email leaves the flag
        // at its default false and the email field empty.
        if (listResponse.get(0).getEmailId().trim().length() > 0) {
            edttextEmail.setText(listResponse.get(0).getEmailId());
            isEmailAvailable = true;
        }

    }

    /**
     * Initialize UI elements.
     */
    private void initUI() {

        linearLayoutSelectArn = (LinearLayout) findViewById(R.id.linearlayoutSelectarn);
        linearLayoutSelectArn.setOnClickListener(this);
        textViewSelectedRm = (CustomTextView) findViewById(R.id.textviewSelectedRm);
        textViewSelect = (CustomTextView) findViewById(R.id.textViewSelect);
        edttextName = (CustomEdittext) findViewById(R.id.edttextName);
        edttextEmail = (CustomEdittext) findViewById(R.id.edttextEmail);
        edttextPhone = (CustomEdittext) findViewById(R.id.edttextPhone);
        imageviewDrawer = (ImageView) findViewById(R.id.imageviewDrawer);
        imageViewSelectedRmImage = (ImageView) findViewById(R.id.imageviewRm);
        btnSubmit = (ImageButton) findViewById(R.id.btnSubmit);
        relativelayoutRm = (RelativeLayout) findViewById(R.id.relativelayoutRm);
        // All three fields are disabled, so they only display the selected entry's data and cannot
        // be edited.
        edttextName.setEnabled(false);
        edttextPhone.setEnabled(false);
        edttextEmail.setEnabled(false);
        edttextEmail.setVisibility(View.VISIBLE);
        btnSubmit.setOnClickListener(this);
    }

    //on stopping, record the time used for the enter-PIN check
    @Override
    protected void onStop() {
        super.onStop();
        Utils.currentTimeForEnterPin(this);
    }


    /**
     * Onclick listener for the advisor selector and the submit button.
     * @param v
     */
    @Override
    public void onClick(View v) {
        // The clicked view is compared by reference with the two views that initUI registered with
        // this listener.
        if (v == linearLayoutSelectArn) {
            showArnDialog();

        } else if (v == btnSubmit) {

            // Without an email, navigation runs only from the dialog's button listener, so the
            // user must acknowledge the message before continuing.
            if(!isEmailAvailable){
                Utils.showValidDialog(this, getString(R.string.email_not_available),new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NavigateActivity();
                    }
                });
            }else{
                NavigateActivity();
            }
        }
    }

    private void NavigateActivity() {
        try {
            // Values are copied from the entry at intSelectedpos into the singleton. The
            // preferences below are then read back from the singleton, so both hold the same data.
            // Any exception is printed and swallowed, so scheduling and navigation still run.
            OFAApplication.getInstance().setPartyId(listResponse.get(intSelectedpos).getPartyId());
            OFAApplication.getInstance().setContactId(listResponse.get(intSelectedpos).getContactId());
            OFAApplication.getInstance().setStrEmailId(listResponse.get(intSelectedpos).getEmailId());
            if (listResponse.get(intSelectedpos).getSalutation().trim().length() > 0) {
                OFAApplication.getInstance().setStrUserName(listResponse.get(intSelectedpos).getSalutation() + ". " + listResponse.get(intSelectedpos).getClientName());
            } else {
                OFAApplication.getInstance().setStrUserName(listResponse.get(intSelectedpos).getClientName());
            }
            OfaSharedPreferences.putObject("emailId", OFAApplication.getInstance().getStrEmailId());
            OfaSharedPreferences.putObject("partyId", OFAApplication.getInstance().getPartyId());
            OfaSharedPreferences.putObject("contactId", OFAApplication.getInstance().getContactId());
            // the stored user name already carries the salutation
            OfaSharedPreferences.putObject("username", OFAApplication.getInstance().getStrUserName());

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // API level 26 and above use JobScheduler. Older levels start ApiService once with the
            // request name in the intent extra.
            if (Build.VERSION.SDK_INT > 25) {
                JobScheduler jobScheduler = (JobScheduler) getApplicationContext().getSystemService(Context.JOB_SCHEDULER_SERVICE);
                ComponentName componentName = new ComponentName(this, APIJobSchedular.class);
                PersistableBundle bundle = new PersistableBundle();
                bundle.putString("myRequest", "Partner_Info_Profile");
                // Job id 1 repeats every 86400000 ms (24 hours) on any network and is not kept
                // across reboots. Scheduling again with the same id replaces the earlier pending
                // job rather than adding another one.
                JobInfo jobInfo = new JobInfo.Builder(1, componentName).setPeriodic(86400000L).setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY).setExtras(bundle).setPersisted(false).build();
                jobScheduler.schedule(jobInfo);
            } else {
                Intent msgIntent = new Intent(this, ApiService.class);
                msgIntent.putExtra("myRequest", "Partner_Info_profile");
                startService(msgIntent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // finish removes this screen from the back stack, so pressing back from PIN setup does not
        // return here.
        Intent intent = new Intent(this, SetUpPinActivity.class);
        startActivity(intent);
        finish();
        // The custom transition is applied after finish so that it replaces the default animation
        // for this switch.
        overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
    }

    //for analytics
    @Override
    protected void onPause() {
        super.onPause();
        // Paired with start_time from onResume, the event covers the period the screen was in the
        // foreground.
        Utils.logAnalyticsEvent(this, getResources().getString(R.string.screen_id_advisorselection), start_time);
    }

    /**
     * Adapter for list view of arn.
     */
    private class AdapterSelectArn extends BaseAdapter {
        Context context;
        /**
         * getView reads rows from this stored list, while getCount and getItem read the activity's
         * listResponse. showArnDialog passes listResponse itself, so both refer to the same list.
         */
        List listResponseObject;

        AdapterSelectArn(Context context, List<AuthorizeResponse.ResponseListObject> listResponseObject) {

            this.context = context;
            this.listResponseObject = listResponseObject;
        }

        @Override
        public int getCount() {
            return listResponse.size();
        }

        @Override
        public Object getItem(int position) {
            return listResponse.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, so the ListView has no distinct item ids.
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final AuthorizeResponse.ResponseListObject listobj = (AuthorizeResponse.ResponseListObject) listResponseObject.get(position);
            final ViewHolder vh;
            // A row view is inflated only when none is recycled. Its child views are cached in a
            // ViewHolder stored as the view's tag, so later binds skip findViewById.
            if (convertView == null) {
                convertView = View.inflate(SelectArnActivity.this, R.layout.row_activity_select_arn, null);
                vh = new ViewHolder();
                vh.textviewRmName = (CustomTextView) convertView.findViewById(R.id.textviewRm);
                vh.imageViewRmImage = (ImageView) convertView.findViewById(R.id.row_imageviewRm);
                vh.relativelayoutSelectarn = (RelativeLayout) convertView.findViewById(R.id.relativelayoutSelectarn);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }
            vh.textviewRmName.setText(listobj.getPartnerName());
            // The same URL rule applies as in SetData: terms-and-conditions value plus the photo
            // path, skipped when that response is absent.
            if(OFAApplication.getInstance().getTermsAndConditionResponse()!=null) {
                Glide.with(getApplicationContext()).load(((TermsAndConditionResponse.ResponseListObject) OFAApplication.getInstance().getTermsAndConditionResponse().getResponseListObject().get(0)).getValue() + listobj.getPhoto()).asBitmap().into(new BitmapImageViewTarget(vh.imageViewRmImage) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(getApplicationContext().getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        vh.imageViewRmImage.setImageDrawable(circularBitmapDrawable);
                    }
                });
            }
            // A new listener is attached on every bind, capturing this row's position and entry,
            // so a recycled view always acts for the row it currently shows.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed first. showArnDialog builds a fresh dialog on the
                    // next tap.
                    dialogShowArn.dismiss();

                    textViewSelectedRm.setText(listobj.getPartnerName());
                    relativelayoutRm.setVisibility(View.VISIBLE);

                    // ListView Clicked item index
                    intSelectedpos = position;
                    // intSelectedpos was just set to position, so this checks the tapped entry's
                    // salutation and uses the same "Salutation. Name" format as SetData.
                    if (listResponse.get(intSelectedpos).getSalutation().trim().length() > 0) {
                        edttextName.setText(listobj.getSalutation() + ". " + listobj.getClientName());
                    } else {
                        edttextName.setText(listobj.getClientName());
                    }
                    edttextPhone.setText(listobj.getMobileNo());

                    // Unlike SetData, a blank email here clears the field and resets the flag.
                    // Picking an advisor without an email after one that has an email therefore
                    // brings the warning back on submit.
                    if (listobj.getEmailId().trim().length() > 0) {
                        edttextEmail.setText(listobj.getEmailId());
                        isEmailAvailable = true;
                    } else {
                        edttextEmail.setText("");
                        isEmailAvailable = false;
                    }
                    if(OFAApplication.getInstance().getTermsAndConditionResponse()!=null) {
                        Glide.with(getApplicationContext()).load(((TermsAndConditionResponse.ResponseListObject) OFAApplication.getInstance().getTermsAndConditionResponse().getResponseListObject().get(0)).getValue() + listobj.getPhoto()).asBitmap().into(new BitmapImageViewTarget(imageViewSelectedRmImage) {
                            @Override
                            protected void setResource(Bitmap resource) {
                                RoundedBitmapDrawable circularBitmapDrawable =
                                        RoundedBitmapDrawableFactory.create(getApplicationContext().getResources(), resource);
                                circularBitmapDrawable.setCircular(true);
                                imageViewSelectedRmImage.setImageDrawable(circularBitmapDrawable);
                            }
                        });
                    }

                }
            });

            // The colour is set on every bind because a recycled view keeps the colour from its
            // previous row. Only the row matching intSelectedpos gets the selected colour.
            if (position == intSelectedpos) {
                vh.textviewRmName.setTextColor(getResources().getColor(R.color.selectedRmcolor));
            } else {
                vh.textviewRmName.setTextColor(getResources().getColor(R.color.sideMenuText));

            }

            return convertView;
        }

    }

    /**
     * Caches one row's child views. It is stored as the row view's tag by
     * AdapterSelectArn.getView.
     */
    class ViewHolder {

        RelativeLayout relativelayoutSelectarn;
        ImageView imageViewRmImage;
        CustomTextView textviewRmName;

    }

    /**
     * On Resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
        start_time = String.valueOf(System.currentTimeMillis());
    }

    /**
     * Show arn dialog.
     */
    private void showArnDialog() {
        // A new dialog and adapter are created on each open, replacing the previous dialog
        // reference that row clicks dismiss.
        dialogShowArn = new Dialog(this);
        AdapterSelectArn mAdapter = new AdapterSelectArn(this, listResponse);

        View view = View.inflate(this, R.layout.dialog_list_select_arn, null);
        // The title is removed before setContentView, because Android requires window features to
        // be requested before content is added.
        dialogShowArn.requestWindowFeature(Window.FEATURE_NO_TITLE);

        listviewSelectArn = (ListView) view.findViewById(R.id.listviewArn);
        // Single-choice mode is set on the list, while the visible highlight comes from the
        // adapter's text colour for intSelectedpos.
        listviewSelectArn.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listviewSelectArn.setAdapter(mAdapter);
        dialogShowArn.setContentView(view);
        dialogShowArn.show();
    }
}
