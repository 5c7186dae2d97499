/*
 * Registers a bank mandate for the client's selected UCC through a chain of dialogs and network
 * calls. On start a dialog that cannot be cancelled shows the ARN and UCC. Its Continue button
 * requests a token tagged "ucc_data", and taskComplete then fetches the UCC list, finds the
 * selected UCC and loads up to five of its bank accounts into the bank spinner. Choosing a bank
 * fills the account fields and resolves the account type code into accountTypeId, which the Next
 * button needs before it sends the save request. Shared fields carry values between these steps,
 * so the order is: token, UCC list, bank choice, Next.
 */
package com.evrabex.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.evrabex.R;
import com.evrabex.application.OFAApplication;
import com.evrabex.callback.ApiManager;
import com.evrabex.callback.OnTaskCompletionListener;
import com.evrabex.model.MandateBankDetailsModel;
import com.evrabex.model.response.ClientUCCResponse;
import com.evrabex.model.response.Creation_BSEcodeValuesResponse;
import com.evrabex.model.response.GetCodeValuesResponse;
import com.evrabex.model.response.SaveOnlineTransactionResponse;
import com.evrabex.util.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements OnTaskCompletionListener so that the token request started from the opening dialog
 * reports back through taskComplete.
 */
public class MandateRegistration extends BaseActivity implements OnTaskCompletionListener {

    Spinner mandateTypeSpinner;
    EditText clientCodeET, clientName, iinNumET, startDateET, endDateET, amountET , ifseCodeET,accNoET,accTypeET,micrNoET;
    Button nextBtn;
    Toolbar toolbar;

    Context context;
    Dialog dialog, mandateRegDialog, verify_dialog, enterCredentialDialog, credentialVerifyDialog, arnDialog;
    final Calendar myCalendar = Calendar.getInstance();
    /**
     * Values taken from the form when Next is pressed and read by apiCallSaveBSEDEtails.
     * accountTypeId is filled only by a matching code-value lookup, and selectedUCCId only by the
     * UCC list response.
     */
    String dateOf = "", selectedClientCode = "", selectedIINNumber = "", selectedClientName = "", selectedAmount = "" , selectedBankName ="", selectedUCCId ="",bankNameFromId = "" ,accountTypeId="",
            selectedIFSCCode = "" ,selectedAccNum = "" ,selectedAccType = "",selectedMICR = "" ,selectedMandateType = "";

    LinearLayout iinNumLay, clientCodelay;
    Spinner bankNameSpinner;

    Calendar calender;
    ClientUCCResponse clientUCCResponseCall;
    Call<Creation_BSEcodeValuesResponse> bsecodeValuesResponseCall;
    Call<ArrayList<GetCodeValuesResponse>> getCodeValuesResponseCall;
    Call<SaveOnlineTransactionResponse> saveOnlineTransactionResponse;
    Call<SaveOnlineTransactionResponse> saveOnlineTransactionResponseCall;


    /**
     * Kept index-aligned with bankNameList: each bank slot appends to both lists in the same step,
     * so spinner position i is the model at index i.
     */
    ArrayList<MandateBankDetailsModel> mandateBankDetailsModels = new ArrayList<>();
    boolean flag = true;
    int iinPosition;
    /**
     * Index into the UCC response list; it is -1 when no entry matches the selected UCC.
     */
    int uccPosition;

    ArrayAdapter<String> spinnerBankNames;
    List<String> bankNameList = new ArrayList<>();

    String selectedArn, selectedArnPartyId;
    Boolean arnFlag = false, enterValues = false;

    /**
     * Set by the Next button in dd/MMM/yyyy form, then parsed back in apiCallSaveBSEDEtails to
     * build the start date.
     */
    String currentDate = "";
    /**
     * Sent as mandateType in the save request: X for an XSIP mandate, N for an E-Mandate.
     */
    String sendMandateType = "" ;
    String checkIIN_UCC = "";
    String[] mandateTypeList = {"XSIP Mandate,E-Mandate"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mandate_registration);
        // initView must run before mandateRegDialog, because it registers this activity as the
        // task listener that the dialog's token call reports to.
        initView();
        setUpToolBar();
        mandateRegDialog();
    }

    public void initView() {
        // Routes completion of the inherited token call to taskComplete below. Without it, the UCC
        // fetch would never start.
        taskCompletionListener = this;
        context = this;

        toolbar = findViewById(R.id.toolbar);

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        mandateTypeSpinner = (Spinner) findViewById(R.id.mandateType);
        clientCodeET = (EditText) findViewById(R.id.client_code);
        iinNumET = (EditText) findViewById(R.id.iin_num);

        clientName = (EditText) findViewById(R.id.clientname);

        nextBtn = (Button) findViewById(R.id.next);

        iinNumLay = (LinearLayout) findViewById(R.id.iinnum_lay);
        clientCodelay = (LinearLayout) findViewById(R.id.client_codeLay);

        bankNameSpinner = findViewById(R.id.bankSpinner);
        ifseCodeET = findViewById(R.id.ifsc_code);

        amountET = findViewById(R.id.amount);

        accNoET = findViewById(R.id.account_no);
        accTypeET = findViewById(R.id.account_type);
        micrNoET = findViewById(R.id.micr_no);

        // Next registers the mandate with what the form shows: the UCC, the chosen bank's
        // account, the amount and the mandate type (X for XSIP, N for E-Mandate).
        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blocks the save until the code-value lookup for the chosen bank has matched. The
                // lookup clears this value at its start, so a quick tap before its response
                // arrives also lands here.
                if (accountTypeId == null || accountTypeId.isEmpty()) {
                    Utils.showAToast(MandateRegistration.this, "Account type is not available for the selected bank");
                    return;
                }
                selectedClientCode = clientCodeET.getText().toString();
                selectedAmount = amountET.getText().toString();
                // Uses string concatenation rather than toString, so an empty spinner gives the
                // text "null" instead of throwing.
                selectedBankName = "" + bankNameSpinner.getSelectedItem();
                selectedIFSCCode = ifseCodeET.getText().toString();
                selectedAccNum = accNoET.getText().toString();
                selectedMICR = micrNoET.getText().toString();
                // The check is case-sensitive, and any label not starting with "XSIP" gives N,
                // including "null" when nothing is selected.
                sendMandateType = ("" + mandateTypeSpinner.getSelectedItem()).startsWith("XSIP") ? "X" : "N";
                // Stored as text with the month as a name. apiCallSaveBSEDEtails parses it back
                // with the same pattern and default locale before reformatting it.
                currentDate = new SimpleDateFormat("dd/MMM/yyyy").format(new Date());
                // The progress dialog shown here is dismissed in both callbacks of the save
                // request.
                showProgressDialog(MandateRegistration.this, "Please wait...", "");
                apiCallSaveBSEDEtails();
            }
        });

        amountET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    // Parses the whole field on each edit. An empty or non-numeric text, or a
                    // number beyond int range, throws NumberFormatException, which is caught, so
                    // the spinner keeps its current list.
                    int intentValue = Integer.parseInt(amountET.getText().toString());
                    // The limit is inclusive: 100000 keeps the default mandate type list, while
                    // 100001 switches to the XSIP list. Rebuilding the dropdown also resets the
                    // user's earlier selection in it.
                    if (intentValue <= 100000) {
                        Utils.makeItDropDown(context, mandateTypeSpinner,
                                OFAApplication.getInstance().getMandateType().values()
                                        .toArray(new String[OFAApplication.getInstance().getMandateType().size()]));
                    } else {
                        Utils.makeItDropDown(context, mandateTypeSpinner,
                                OFAApplication.getInstance().getMandateTypeXSIP().values()
                                        .toArray(new String[OFAApplication.getInstance().getMandateTypeXSIP().size()]));
                    }

                } catch (NumberFormatException ex) {
                    ex.printStackTrace();
                }
            }
        });

        // Fills the mandate type spinner with the default list before any amount is typed. This is
        // the same list the watcher uses for amounts up to 100000.
        Utils.makeItDropDown(context, mandateTypeSpinner,
                OFAApplication.getInstance().getMandateType().values()
                        .toArray(new String[OFAApplication.getInstance().getMandateType().size()]));


        bankNameSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                try {
                    // Position i indexes the model list because both lists are built in the same
                    // order. An index out of range is caught below and leaves the fields
                    // unchanged.
                    if (mandateBankDetailsModels != null) {
                        MandateBankDetailsModel model = mandateBankDetailsModels.get(i);
                        ifseCodeET.setText(model.getIfscOrNeftCode());
                        accNoET.setText(model.getAccNumber());
                        accTypeET.setText(model.getAccountType());
                        micrNoET.setText(model.getMicrCode());
                        // Passes the bank account's raw type as the id to match, with code type
                        // "23038". The response replaces the raw type on screen with a description
                        // and sets accountTypeId.
                        apiCallGetCodeValuesBSE(model.getAccountType(), "23038");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }

    private void setUpToolBar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            // Navigation taps call onBackPressed, so leaving by the toolbar behaves like the
            // system back button.
            toolbar.setNavigationIcon(R.drawable.back_button);
            toolbar.setTitle("Mandate Registration");
            toolbar.setLogo(R.drawable.car_header);
            setSupportActionBar(toolbar);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();

                }
            });
        }
    }

    public void mandateRegDialog() {
        mandateRegDialog = new Dialog(MandateRegistration.this);
        mandateRegDialog.setContentView(R.layout.mandate_registration);
        // Not cancelable and with its close icon hidden, so the user can go on only through
        // Continue, which starts the data load.
        mandateRegDialog.setCancelable(false);

        RelativeLayout topLayout = (RelativeLayout) mandateRegDialog.findViewById(R.id.topbar);
        RelativeLayout nextBtnLay = (RelativeLayout) mandateRegDialog.findViewById(R.id.finish);
        ImageView closeIcon = (ImageView) mandateRegDialog.findViewById(R.id.icon);
        TextView messageTxt = (TextView) mandateRegDialog.findViewById(R.id.msg);
        TextView title = (TextView) mandateRegDialog.findViewById(R.id.schemeTitle);
        TextView processTxt = (TextView) mandateRegDialog.findViewById(R.id.processtxt);

        closeIcon.setVisibility(View.GONE);
        topLayout.setBackgroundResource(R.color.colorPrimary);
        nextBtnLay.setBackgroundResource(R.color.colorPrimary);
        // Both values are read from the application singleton, so they must already be set before
        // this activity opens.
        messageTxt.setText("Mandate is being registered with ARN - " + OFAApplication.getInstance().getStrArn() + " with UCC - " + OFAApplication.getInstance().getSelectedUccNo());
        title.setText(OFAApplication.getInstance().getStrUserName());
        processTxt.setText("Continue");


        nextBtnLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mandateRegDialog.dismiss();
                showProgressDialog(MandateRegistration.this, "Please wait...", "");
                // The "ucc_data" tag is the action string that taskComplete checks to start the
                // UCC list request once the token call finishes.
                apiTokenCall("ucc_data");
            }
        });
        mandateRegDialog.show();
    }

    /**
     * Looks up code type "23038" and matches the bank account's type id against each codeValueId
     * as text. On a match, the field shows the description and accountTypeId takes the code.
     * accountTypeId, not the text field, is what the save request sends. Each lookup cancels the
     * previous one and clears accountTypeId. If nothing matches, the raw type stays on screen and
     * accountTypeId stays empty. Network failure leaves it empty.
     */
    public void apiCallGetCodeValuesBSE(String id, String codevalue) {
        // resolves the account type description and code of the selected bank account
        HashMap<String, String> clientCodeReq = new HashMap<>();
        clientCodeReq.put("parentCodeValueId", "0");
        clientCodeReq.put("codeTypeIds", codevalue);
        if (bsecodeValuesResponseCall != null) {
            bsecodeValuesResponseCall.cancel();
        }
        // Cleared before the request goes out, so that a result left from an earlier bank choice
        // cannot be sent with the newly selected account.
        accountTypeId = "";
        bsecodeValuesResponseCall = ApiManager.getApiInstance().getBSECodeValues(clientCodeReq); // calling api
        bsecodeValuesResponseCall.enqueue(new Callback<Creation_BSEcodeValuesResponse>() {
            @Override
            @SuppressLint("SetTextI18n")
            public void onResponse(Call<Creation_BSEcodeValuesResponse> call, Response<Creation_BSEcodeValuesResponse> response) {
                int statusCode = response.code();
                if (statusCode == 200 && response.body() != null) {
                    if (codevalue.equalsIgnoreCase("23038")) {
                        // The loop does not stop at a match, so if several code values match the
                        // id, the last one's description and code win.
                        for (int i = 0; i < response.body().getResponseListObject().size(); i++) {
                            if (id.equalsIgnoreCase("" + response.body().getResponseListObject().get(i).getCodeValueId())) {
                                accTypeET.setText("" +response.body().getResponseListObject().get(i).getCodeValueDescription());
                                accountTypeId = response.body().getResponseListObject().get(i).getCodeValue() ;
                            }
                        }
                    }
                } else {
                    // A non-200 status or an empty body only shows a message, and accountTypeId
                    // stays empty, so Next keeps refusing to save.
                    Utils.showAToast(MandateRegistration.this, getResources().getString(R.string.msg_reaload_dashboard));
                }

            }

          @Override
            public void onFailure(Call<Creation_BSEcodeValuesResponse> call, Throwable t) {
            }
        });
    }

    public void apiCallSaveBSEDEtails(){

        // df writes the date that is sent, with a two-digit month, and df1 reads back the
        // month-name form stored in currentDate. For example, the day stored with the month "Mar"
        // goes out with the month "03".
        SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
        SimpleDateFormat df1 = new SimpleDateFormat("dd/MMM/yyyy");

        Date date = null;
        try {
            date = df1.parse(currentDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        String currentDateStartDate = df.format(date);

        // The server receives every value as a string. The account type is the resolved code in
        // accountTypeId, not the description shown in the account type field.
        HashMap<String, String> uccRequest = new HashMap<>();

        uccRequest.put("ownerPartyId", "" + OFAApplication.getInstance().getPartyId());
        uccRequest.put("partyId", "" + OFAApplication.getInstance().getContactId());
        // Fixed values: the registration is always for a UCC, the branch name is the literal
        // "Branch", and untillCancelled is "false".
        uccRequest.put("registerMandateFor", "ucc");
        uccRequest.put("partyUCCId", selectedUCCId);
        uccRequest.put("clientCode", selectedClientCode);
        uccRequest.put("amount", selectedAmount);
        uccRequest.put("bankName", selectedBankName);
        uccRequest.put("branchName", "Branch");
        uccRequest.put("ifscCode", selectedIFSCCode);
        uccRequest.put("accountNo", selectedAccNum);
        uccRequest.put("accountType", accountTypeId);
        uccRequest.put("micrNo", selectedMICR);
        uccRequest.put("startDate", currentDateStartDate);
        // The end date is a constant in the same dd/MM/yyyy format as the start date, whatever the
        // form's date fields contain.
        uccRequest.put("endDate", "31/12/2100");
        uccRequest.put("mandateType", sendMandateType);
        uccRequest.put("untillCancelled", "false");
        uccRequest.put("userId", "" + OFAApplication.getInstance().getUserId_2());

        saveOnlineTransactionResponseCall = ApiManager.getApiInstance().saveBseMandate(uccRequest);

        saveOnlineTransactionResponseCall.enqueue(new Callback<SaveOnlineTransactionResponse>() {
            @Override
            public void onResponse(Call<SaveOnlineTransactionResponse> call, Response<SaveOnlineTransactionResponse> response) {
                // Closes the progress dialog opened by Next before any outcome is shown.
                dismissProgressDialog();
                int statusCode = response.code();
                // Success needs HTTP 200, a body and a status equal to "success" in any case. Either
                // way the server's reason code is shown.
                if (statusCode == 200 && response.body() != null && response.body().getStatus() != null && response.body().getStatus().equalsIgnoreCase("success")) {
                    Utils.showAToast(MandateRegistration.this, "" + response.body().getReasonCode());
                } else {
                    // On a non-success result, the server's reason code is shown if a body came
                    // back, and the reload message is shown otherwise.
                    Utils.showAToast(MandateRegistration.this, "" + (response.body() != null
                            ? response.body().getReasonCode()
                            : getResources().getString(R.string.msg_reaload_dashboard)));
                }
            }
            @Override
            public void onFailure(Call<SaveOnlineTransactionResponse> call, Throwable t) {
                dismissProgressDialog();
                // Network or conversion failures show only a generic message. The form keeps its
                // values, so Next can be pressed again.
                Utils.showAToast(MandateRegistration.this, "Something went wrong!");
            }
        });
    }

    @Override
    public void taskComplete(boolean isSucces, String action, Object object) {
        // The UCC fetch runs for whatever value isSucces has. Other action strings are ignored.
        if (action.equalsIgnoreCase("ucc_data")) {
            apiCallClientUcc();
        }
    }

    public void apiCallClientUcc() {
            // Requests the party's full UCC list: lastSyncDateTime is sent empty, and partyId and
            // contactId come from the application singleton.
            HashMap<String, String> uccRequest = new HashMap<>();
            uccRequest.put("partyId", OFAApplication.getInstance().getPartyId().toString());
            uccRequest.put("lastSyncDateTime", "");
            uccRequest.put("contactId", "" + OFAApplication.getInstance().getContactId());

            // Besides the content type and the stored token, three fixed strings are passed as
            // further request arguments. The response is matched to the selected UCC below.
            cliUCCResponse = ApiManager.getApiInstance().getClientUCCList("application/json", OFAApplication.getInstance().getStrToken(),
                    "31010", "00:0a:95:9d:68:16", "27827", uccRequest);

            cliUCCResponse.enqueue(new Callback<ClientUCCResponse>() {
                @Override
                public void onResponse(Call<ClientUCCResponse> call, Response<ClientUCCResponse> response) {
                    // Closes the progress dialog opened by Continue, whatever the status.
                    dismissProgressDialog();
                    int statusCode = response.code();
                    ClientUCCResponse uccRes = response.body();
                    // The status is compared without regard to case, so "SUCCESS" or "success" are
                    // accepted as well.
                    if (statusCode == 200 && uccRes != null && uccRes.getStatus() != null && uccRes.getStatus().equalsIgnoreCase("Success")) {
                        clientUCCResponseCall = uccRes;

                        //this is to find the position from uccNo of selected ucc
                        try {
                            // Picks the entry whose UCC number equals the selected UCC number. If
                            // none match, uccPosition stays -1 and no entry is used.
                            uccPosition = -1;
                            // The loop does not break, so if the same UCC number appears more than
                            // once, the last index is used.
                            for (int i = 0; i < clientUCCResponseCall.getResponseListObject().size(); i++) {
                                if (OFAApplication.getInstance().getSelectedUccNo().equals(clientUCCResponseCall.getResponseListObject().get(i).getUccNo())) {
                                    uccPosition = i;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Stops before any bank data is loaded. The spinner stays empty and
                        // accountTypeId stays empty, so Next cannot save.
                        if (uccPosition < 0) {
                            Utils.showAToast(MandateRegistration.this, "Selected UCC was not found");
                            return;
                        }

                        try {
                            // The client code field shows the UCC number, while selectedUCCId
                            // holds the UCC id that the save request sends as partyUCCId.
                            clientCodeET.setText("" + clientUCCResponseCall.getResponseListObject().get(uccPosition).getUccNo());
                            selectedUCCId = "" + clientUCCResponseCall.getResponseListObject().get(uccPosition).getUccId();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            // A slot is used only when it exists and its bank name is not empty.
                            // Each slot has its own try block, so an exception in one slot, such
                            // as a null bank name, skips only that slot.
                            if (clientUCCResponseCall.getResponseListObject().get(uccPosition).getBankDetail1() != null && !clientUCCResponseCall.getResponseListObject().get(uccPosition).getBankDetail1().getBankName().equalsIgnoreCase("")) {
                                MandateBankDetailsModel mandateBankDetailsModel = new MandateBankDetailsModel();
                                mandateBankDetailsModel.setBankName(clientUCCResponseCall.getResponseListObject().get(uccPosition).getBankDetail1().getBankName());
                                mandateBankDetailsModel.setAccNumber(clientUCCResponseCall.getResponseListObject().get(uccPosition).getBankDetail1().getAccNumber());
                                mandateBankDetailsModel.setAccountType(clientUCCResponseCall.getResponseListObject().get(uccPosition).getBankDetail1().getAccountType());
                                mandateBankDetailsModel.setIfscOrNeftCode(clientUCCResponseCall.getResponseListObject().get(uccPosition).getBankDetail1().getIfscOrNeftCode());
                                mandateBankDetailsModel.setMicrCode(clientUCCResponseCall.getResponseListObject().get(uccPosition).getBankDetail1().getMicrCode());
                                // The model and the spinner label are appended together, which
                                // keeps the two lists aligned. For example, if only slots 1 and 3
                                // are filled, position 1 in the spinner is slot 3.
                                mandateBankDetailsModels.add(mandateBankDetailsModel);
                                bankNameList.add("" + clientUCCResponseCall.getResponseListObject().get(uccPosition).getBankDetail1().getBankName());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            // Same rule for the second slot: it is appended after slot 1, so list
                            // order follows slot order.
                            if (clientUCCResponseCall.getResponseListObject().get(uccPosition).getBankDetail2() != null && !clientUCCResponseCall.getResponseListObject().get(uccPosition).getBankDetail2().getBankName().equalsIgnoreCase("")) {
                                MandateBankDetailsModel mandateBankDetailsModel = new MandateBankDetailsModel();
                                mandateBankDetailsModel.setBankName(clientUCCResponseCall.getResponseListObject().get(uccPosition).getBankDetail2().getBankName());
                                mandateBankDetailsModel.setAccNumber(clientUCCResponseCall.getResponseListObject().get(uccPosition).getBankDetail2().getAccNumber());
                                mandateBankDetailsModel.setAccountType(clientUCCResponseCall.getResponseListObject().get(uccPosition).getBankDetail2().getAccountType());
                                mandateBankDetailsModel.setIfscOrNeftCode(clientUCCResponseCall.getResponseListObject().get(uccPosition).getBankDetail2().getIfscOrNeftCode());
                                mandateBankDetailsModel.setMicrCode(clientUCCResponseCall.getResponseListObject().get(uccPosition).getBankDetail2().getMicrCode());
                                mandateBankDetailsModels.add(mandateBankDetailsModel);
                                bankNameList.add("" + clientUCCResponseCall.getResponseListObject().get(uccPosition).getBankDetail2().getBankName());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            // Third slot, handled like the others. Empty or missing slots leave no
                            // gap in the lists.
                            if (clientUCCResponseCall.getResponseListObject().get(uccPosition).getBankDetail3() != null && !clientUCCResponseCall.getResponseListObject().get(uccPosition).getBankDetail3().getBankName().equalsIgnoreCase("")) {
                                MandateBankDetailsModel mandateBankDetailsModel = new MandateBankDetailsModel();
                                mandateBankDetailsModel.setBankName(clientUCCResponseCall.getResponseListObject().get(uccPosition).getBankDetail3().getBankName());
                                mandateBankDetailsModel.setAccNumber(clientUCCResponseCall.getResponseListObject().get(uccPosition).getBankDetail3().getAccNumber());
                                mandateBankDetailsModel.setAccountType(clientUCCResponseCall.getResponseListObject().get(uccPosition).getBankDetail3().getAccountType());
                                mandateBankDetailsModel.setIfscOrNeftCode(clientUCCResponseCall.getResponseListObject().get(uccPosition).getBankDetail3().getIfscOrNeftCode());
                                mandateBankDetailsModel.setMicrCode(clientUCCResponseCall.getResponseListObject().get(uccPosition).getBankDetail3().getMicrCode());
                                mandateBankDetailsModels.add(mandateBankDetailsModel);
                                bankNameList.add("" + clientUCCResponseCall.getResponseListObject().get(uccPosition).getBankDetail3().getBankName());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            // Fourth slot, appended after any earlier non-empty slots.
                            if (clientUCCResponseCall.getResponseListObject().get(uccPosition).getBankDetail4() != null && !clientUCCResponseCall.getResponseListObject().get(uccPosition).getBankDetail4().getBankName().equalsIgnoreCase("")) {
                                MandateBankDetailsModel mandateBankDetailsModel = new MandateBankDetailsModel();
                                mandateBankDetailsModel.setBankName(clientUCCResponseCall.getResponseListObject().get(uccPosition).getBankDetail4().getBankName());
                                mandateBankDetailsModel.setAccNumber(clientUCCResponseCall.getResponseListObject().get(uccPosition).getBankDetail4().getAccNumber());
                                mandateBankDetailsModel.setAccountType(clientUCCResponseCall.getResponseListObject().get(uccPosition).getBankDetail4().getAccountType());
                                mandateBankDetailsModel.setIfscOrNeftCode(clientUCCResponseCall.getResponseListObject().get(uccPosition).getBankDetail4().getIfscOrNeftCode());
                                mandateBankDetailsModel.setMicrCode(clientUCCResponseCall.getResponseListObject().get(uccPosition).getBankDetail4().getMicrCode());
                                mandateBankDetailsModels.add(mandateBankDetailsModel);
                                bankNameList.add("" + clientUCCResponseCall.getResponseListObject().get(uccPosition).getBankDetail4().getBankName());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            // Fifth and last slot, so the spinner holds at most five banks from
                            // one response.
                            if (clientUCCResponseCall.getResponseListObject().get(uccPosition).getBankDetail5() != null && !clientUCCResponseCall.getResponseListObject().get(uccPosition).getBankDetail5().getBankName().equalsIgnoreCase("")) {
                                MandateBankDetailsModel mandateBankDetailsModel = new MandateBankDetailsModel();
                                mandateBankDetailsModel.setBankName(clientUCCResponseCall.getResponseListObject().get(uccPosition).getBankDetail5().getBankName());
                                mandateBankDetailsModel.setAccNumber(clientUCCResponseCall.getResponseListObject().get(uccPosition).getBankDetail5().getAccNumber());
                                mandateBankDetailsModel.setAccountType(clientUCCResponseCall.getResponseListObject().get(uccPosition).getBankDetail5().getAccountType());
                                mandateBankDetailsModel.setIfscOrNeftCode(clientUCCResponseCall.getResponseListObject().get(uccPosition).getBankDetail5().getIfscOrNeftCode());
                                mandateBankDetailsModel.setMicrCode(clientUCCResponseCall.getResponseListObject().get(uccPosition).getBankDetail5().getMicrCode());
                                mandateBankDetailsModels.add(mandateBankDetailsModel);
                                bankNameList.add("" + clientUCCResponseCall.getResponseListObject().get(uccPosition).getBankDetail5().getBankName());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            // Setting the adapter lets the spinner select position 0 on its own,
                            // which fires onItemSelected and fills the account fields for the
                            // first bank without user action.
                            if (bankNameList != null) {
                                spinnerBankNames =
                                        new ArrayAdapter<String>(getApplicationContext(), R.layout.spinner_layout, bankNameList);
                                bankNameSpinner.setAdapter(spinnerBankNames);
                                // Offsets the dropdown by 80 pixels below the spinner.
                                bankNameSpinner.setDropDownVerticalOffset(80);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            // Covers a non-200 status, an empty body and a status other than
                            // success. The spinner is left empty.
                            Toast.makeText(getApplicationContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Call<ClientUCCResponse> call, Throwable t) {
                    dismissProgressDialog();
                    // Uses the application context for the toast and the reload message, the same
                    // one the other requests show on error.
                    Toast.makeText(OFAApplication.getContext(), getApplicationContext().getResources().getString(R.string.msg_reaload_dashboard), Toast.LENGTH_LONG).show();
                }
            });
    }
}
