/*
 * Shows one insurance policy from the launching intent's "insuranceList" extra as a read-only form
 * on the shared asset layout. onCreate either stops on a rooted device or reads the extra and
 * passes it to initUI. initUI hides the layout's spinners and parent row, labels ten text fields,
 * disables them and fills them from the policy. CheckForType maps the numeric insurance type id to
 * one of the two main type labels, and that label also decides whether the policy type field gets
 * a value. Nothing is sent back or saved from this screen.
 */
package com.evrabex.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.evrabex.R;
import com.evrabex.application.OFAApplication;
import com.evrabex.customview.CustomEdittext;
import com.evrabex.customview.CustomTextInputLayout;
import com.evrabex.customview.CustomTextView;
import com.evrabex.model.response.InsuranceListResponse;
import com.evrabex.util.Utils;

public class IssuranceDetailActivity extends BaseActivity {


    private LinearLayout cumulativell;
    CustomTextInputLayout textInputLayout;
    Toolbar toolbar;
    /**
     * Type ids, held as strings, that CheckForType counts as life insurance; ids are compared as
     * decimal text, so only an exact match such as "73001" counts.
     */
    String[] strType = {"73001", "73003", "73002", "73004", "73011", "73012"};
    String[] strGenType = {"73005", "73008", "73006", "73007", "73013", "730014"};
    /**
     * Index 0 is the life label and index 1 the general label; CheckForType and the policy type
     * check in initUI both depend on this order.
     */
    String[] strMainType ={"Life Insurance","General Insurance"};
    /**
     * initUI indexes this array with 0 or 1, so its order decides which label a policy type id
     * shows.
     */
    String[] strPolicyType = {"Family Floater", "Indiviual"};
    private String start_time = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_netwroth_asset);

        // On a rooted device the dialog takes the place of the form and initUI is never called, so
        // the views stay unlabelled and empty.
        if (Utils.isDeviceRooted()) {
            Utils.showAlertDialogAndExitApp(IssuranceDetailActivity.this);
        } else {
            OFAApplication.getInstance().setIsAppBackground(false);
            Bundle b = getIntent().getExtras();
            InsuranceListResponse.ResponseListObject responseListObject = null;
            if (b != null) {
                // The extra may be absent, and a null policy still reaches initUI, which sets up
                // the empty locked form and then returns before filling it.
                responseListObject = (InsuranceListResponse.ResponseListObject) b.getSerializable("insuranceList");
            }
            initUI(responseListObject);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Runs each time the screen stops being visible, passing this activity to
        // Utils.currentTimeForEnterPin.
        Utils.currentTimeForEnterPin(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Stamps the resume moment in epoch milliseconds as a decimal string, replacing any
        // earlier stamp.
        start_time = String.valueOf(System.currentTimeMillis());
    }

    /**
     * Builds the whole form in one pass: it looks up the views, hides the selection widgets, sets
     * hints, locks the fields, and only then fills them from the given policy, which may be null.
     */
    private void initUI(InsuranceListResponse.ResponseListObject insurance) {

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Insurance Detail");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        final CustomTextView spinnertypetxt1 = (CustomTextView) findViewById(R.id.spinnertypetxt1);
        CustomTextView spinnertypetxt2 = (CustomTextView) findViewById(R.id.spinnertypetxt2);
        CustomTextView spinnertypetxt3 = (CustomTextView) findViewById(R.id.spinnertypetxt3);
        CustomTextView spinnertypetxt4 = (CustomTextView) findViewById(R.id.spinnertypetxt4);


        LinearLayout lnrloutParent = (LinearLayout) findViewById(R.id.lnrloutParent);
        // Hiding the parent row, the four spinner captions and the spinners leaves the shared
        // layout as a plain column of ten labelled text fields.
        lnrloutParent.setVisibility(View.GONE);

        Spinner spinnerassettype = (Spinner) findViewById(R.id.spinnerassettype);
        Spinner spinnerpolicytype = (Spinner) findViewById(R.id.spinnerpolicytype);
        final Spinner spinneroptions = (Spinner) findViewById(R.id.spinneroptions);
        Spinner spinnerholders = (Spinner) findViewById(R.id.spinnerholders);
        Spinner spinnercumulative = (Spinner) findViewById(R.id.spinnercumulative);

        spinnertypetxt3.setVisibility(View.GONE);
        spinnertypetxt4.setVisibility(View.GONE);
        spinnertypetxt1.setVisibility(View.GONE);
        spinnertypetxt2.setVisibility(View.GONE);
        spinnerholders.setVisibility(View.GONE);
        spinneroptions.setVisibility(View.GONE);
        spinnerassettype.setVisibility(View.GONE);
        spinnerpolicytype.setVisibility(View.GONE);

        LinearLayout lnrlout1 = (LinearLayout) findViewById(R.id.lnrlout1);
        textInputLayout = (CustomTextInputLayout) findViewById(R.id.txview1);
        CustomEdittext edttxt1 = (CustomEdittext) findViewById(R.id.edttxt1);

        LinearLayout lnrlout2 = (LinearLayout) findViewById(R.id.lnrlout2);
        CustomTextInputLayout txtview2 = (CustomTextInputLayout) findViewById(R.id.txtview2);
        CustomEdittext edttxt2 = (CustomEdittext) findViewById(R.id.edttxt2);

        LinearLayout lnrlout3 = (LinearLayout) findViewById(R.id.lnrlout3);
        CustomTextInputLayout txtview3 = (CustomTextInputLayout) findViewById(R.id.txtview3);
        CustomEdittext edtxtt3 = (CustomEdittext) findViewById(R.id.edtxtt3);


        LinearLayout lnrlout4 = (LinearLayout) findViewById(R.id.lnrlout4);
        CustomTextInputLayout txtview4 = (CustomTextInputLayout) findViewById(R.id.txtview4);
        CustomEdittext edtxtt4 = (CustomEdittext) findViewById(R.id.edtxtt4);


        LinearLayout lnrlout5 = (LinearLayout) findViewById(R.id.lnrlout5);
        CustomTextInputLayout txtview5 = (CustomTextInputLayout) findViewById(R.id.txtview5);
        CustomEdittext edtxtt5 = (CustomEdittext) findViewById(R.id.edtxtt5);


        LinearLayout lnrlout6 = (LinearLayout) findViewById(R.id.lnrlout6);
        CustomTextInputLayout txtview6 = (CustomTextInputLayout) findViewById(R.id.txtview6);
        CustomEdittext edtxtt6 = (CustomEdittext) findViewById(R.id.edtxtt6);


        LinearLayout lnrlout7 = (LinearLayout) findViewById(R.id.lnrlout7);
        CustomTextInputLayout txtview7 = (CustomTextInputLayout) findViewById(R.id.txtview7);
        CustomEdittext edtxtt7 = (CustomEdittext) findViewById(R.id.edtxtt7);

        LinearLayout lnrlout8 = (LinearLayout) findViewById(R.id.lnrlout8);

        LinearLayout lnrlout9 = (LinearLayout) findViewById(R.id.lnrlout9);

        LinearLayout lnrlout10 = (LinearLayout) findViewById(R.id.lnrlout10);
        CustomEdittext edtxtt8 = (CustomEdittext) findViewById(R.id.edtxtt8);
        CustomEdittext edtxtt9 = (CustomEdittext) findViewById(R.id.edtxtt9);
        CustomEdittext edtxtt10 = (CustomEdittext) findViewById(R.id.edtxtt10);

        CustomTextInputLayout txtview8 = (CustomTextInputLayout) findViewById(R.id.txtview8);
        CustomTextInputLayout txtview9 = (CustomTextInputLayout) findViewById(R.id.txtview9);
        CustomTextInputLayout txtview10 = (CustomTextInputLayout) findViewById(R.id.txtview10);

        // Hints follow the field order top to bottom, and the fill step below writes each value
        // into the field with the matching hint.
        textInputLayout.setHint("Insurance Type");
        txtview2.setHint("Policy Type");
        txtview3.setHint("Insurance Company Name");
        txtview4.setHint("Policy Name");
        txtview5.setHint("Policy Holder Name");
        txtview6.setHint("Policy Number");
        txtview7.setHint("Sum Assured");
        txtview8.setHint("Premium");
        txtview9.setHint("Frequency");
        txtview10.setHint("Start Date");

        // Fields 1 to 10 are locked against editing.
        edttxt1.setEnabled(false);
        edttxt2.setEnabled(false);
        edtxtt3.setEnabled(false);
        edtxtt4.setEnabled(false);
        edtxtt5.setEnabled(false);
        edtxtt6.setEnabled(false);
        edtxtt7.setEnabled(false);
        edtxtt8.setEnabled(false);
        edtxtt9.setEnabled(false);
        edtxtt10.setEnabled(false);

        // Everything above runs even without a policy, so a missing extra leaves a form that is
        // labelled and locked but empty.
        if (insurance == null) return;
        edttxt1.setText(CheckForType(insurance.getInsuranceTypeId()));
        // Only a general policy has a policy type, named as the form names it (1 is Family Floater).
        if (CheckForType(insurance.getInsuranceTypeId()).equals(strMainType[1])) {
            // Any id other than 1 shows "Indiviual": for example, an id of 2 makes the condition
            // false, picks index 1 and shows that label, and an id of 0 does the same.
            edttxt2.setText(strPolicyType[insurance.getPolicyTypeId() == 1 ? 0 : 1]);
        }
        edtxtt3.setText(insurance.getInsuranceCompanyname());
        edtxtt4.setText(insurance.getProductName());
        edtxtt5.setText(insurance.getFamilyName());
        edtxtt6.setText(insurance.getInsurancePolicyNumber());
        edtxtt7.setText(insurance.getIndividualSumAssured());
        // The premium is turned into text by concatenation before Utils formats it, so any value
        // getPremium returns is passed as its string form.
        edtxtt8.setText(Utils.convertValueToDecimal("" + insurance.getPremium()));
        // The premium period id is boxed to an Integer and looked up in the application-wide
        // values from getSipValues, so the frequency text shown depends on what that table holds
        // for the id.
        edtxtt9.setText(OFAApplication.getInstance().getSipValues().get(Integer.valueOf(insurance.getInsurancePremiumPeriodTypeID())));
        edtxtt10.setText(insurance.getStartDate());
    }

    /** The main insurance type of a policy type id: life for the ids in strType, else general. */
    private String CheckForType(int insuranceTypeId) {
        // Example: 73003 becomes "73003", which strType contains, giving index 0 and "Life
        // Insurance"; 73005 is not in strType, giving index 1 and "General Insurance", as does any
        // unknown id, including 0.
        return strMainType[java.util.Arrays.asList(strType).contains("" + insuranceTypeId) ? 0 : 1];
    }
}
