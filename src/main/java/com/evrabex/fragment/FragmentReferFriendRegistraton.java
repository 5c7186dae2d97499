/*
 * Shows a refer-a-friend form with a name, a contact number, an optional PAN and a list of
 * interest items loaded from a master-data request, then posts the referral to the server.
 * onCreateView inflates the layout, sets up the toolbar, starts the master-data request behind a
 * progress dialog and binds the views in init. The response fills responseListObjects and binds it
 * to the RecyclerView. On submit, the click handler turns each loaded item's checked flag into a
 * PartyAttributeData, validation checks the inputs in order, and apiCallSaveReferClientData fills
 * the single request object and sends it. The submit button stays unclickable from a passing
 * validation until the server answers.
 */
package com.evrabex.fragment;

import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.evrabex.R;
import com.evrabex.adapter.AdapterReferFriend;
import com.evrabex.application.OFAApplication;
import com.evrabex.callback.ApiManager;
import com.evrabex.customview.CustomProgressDialog;
import com.evrabex.model.request.SaveReferClientContactRequest;
import com.evrabex.model.response.MasterDataResponse;
import com.evrabex.model.response.SaveReferClientContactResponse;
import com.evrabex.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragmentReferFriendRegistraton extends Fragment {
    private Button btnSubmitt;
    View view;
    CheckBox checkboxInterest;
    EditText etxtName,etxtContactNumber,etxtPan;
    String name,number,pan;
    Context context;
    AdapterReferFriend adapterReferFriend;
    int i;
    /**
     * Rebuilt from scratch on every submit tap, with one entry per loaded interest item, and
     * attached to the request as its attribute list.
     */
    public ArrayList<SaveReferClientContactRequest.PartyAttributeData> arrayListRequestClientContacts;
    SaveReferClientContactRequest.PartyAttributeData partyAttributeData;
    public CustomProgressDialog progressDialog;
    RecyclerView recyclerView;
    Call<MasterDataResponse> masterDataResponseCall;
    /**
     * Reset to false at the start of each submit and set true once any entry carries "1";
     * validation rejects the form while it stays false.
     */
    boolean isAtLeastOneCheck = false;
    /**
     * Starts empty, so a submit before master data arrives builds no attributes and fails the
     * interest check. A successful load replaces it with the server list, and that same list
     * instance is given to the adapter.
     */
    List<MasterDataResponse.ResponseListObject> responseListObjects = new ArrayList<>();
    public SaveReferClientContactRequest saveReferClientContactRequest;
    /**
     * One request object lives as long as the fragment; each send overwrites its fields instead of
     * building a new one.
     */
    public FragmentReferFriendRegistraton() {
        saveReferClientContactRequest = new SaveReferClientContactRequest();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_refer_friend_registration, container, false);
        System.out.println("fdf");
        setUpToolBar();
        // The dialog is shown before the request is enqueued because both callbacks dismiss
        // progressDialog. Without network no request starts and no dialog is shown.
        if (Utils.isNetworkAvailable()) {
            showProgressDialog(getActivity(), "Loading...", "");
            apiCallMasterData("","134");
        } else {
            Toast.makeText(getActivity(), getResources().getString(R.string.msg_internet_not_available), Toast.LENGTH_SHORT).show();
        }
        // init assigns recyclerView after the request is enqueued; the response callback that uses
        // it is delivered later on the main thread, after this method returns.
        init();
        return view;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void setUpToolBar() {
        Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        // The cast below requires the host activity to be an AppCompatActivity, and the back arrow
        // forwards to the activity's own back handling.
        if (toolbar != null) {
            toolbar.setNavigationIcon(R.drawable.back_button);
            toolbar.setTitle(" Refer a Friend");
            ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().onBackPressed();
                }
            });
        }
    }

    public void init(){
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        btnSubmitt = (Button)view.findViewById(R.id.btnSubmitt);
        etxtName = (EditText)view.findViewById(R.id.etxtName);
        etxtContactNumber =(EditText)view.findViewById(R.id.etxtContactNumber);
        etxtPan =(EditText)view.findViewById(R.id.etxtPan);
        checkboxInterest = (CheckBox)view.findViewById(R.id.checkboxInterest);
        // Prefill applies only when arguments exist and NAME is non-empty. Both strings are
        // trimmed, and spaces are removed from the number before the country-code check.
        if (getArguments() !=null) {
            if (!getArguments().getString("NAME").equalsIgnoreCase("")) {
                String Contact_Name = getArguments().getString("NAME");
                Contact_Name = Contact_Name.trim();
                String Contact_Number = getArguments().getString("NUMBER");
                Contact_Number = Contact_Number.trim();
                Contact_Number = Contact_Number.replaceAll(" ", "");
                // strip a country code such as "+91" from a 13-character number
                if (Contact_Number.startsWith("+") && Contact_Number.length() == 13) {
                    // Example: "+91 12345 67890" becomes "+911234567890" once spaces are removed,
                    // which is 13 characters, so substring(3) keeps "1234567890". A 10-digit
                    // number without "+" passes through unchanged.
                    Contact_Number = Contact_Number.substring(3);
                }
                etxtContactNumber.setText(Contact_Number);
                etxtName.setText(Contact_Name);
            }
        }


        btnSubmitt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                arrayListRequestClientContacts = new ArrayList<>();
                isAtLeastOneCheck = false;
                pan = etxtPan.getText().toString();
                // Example: three items with isChecked 1, null and 0 give values "1", "0", "0",
                // each coded with that item's getMappedValue1, so isAtLeastOneCheck becomes true.
                // A null flag counts as unchecked.
                for (int i=0 ;i<responseListObjects.size();i++){
                    partyAttributeData = new SaveReferClientContactRequest.PartyAttributeData();
                        if (responseListObjects.get(i).getIsChecked()!=null && responseListObjects.get(i).getIsChecked() == 1) {
                            partyAttributeData.setAttributeValue("1");
                        } else {
                           partyAttributeData.setAttributeValue("0");
                        }
                    partyAttributeData.setAttributeCodeId(responseListObjects.get(i).getMappedValue1());
                    arrayListRequestClientContacts.add(partyAttributeData);
                }
                // Stops at the first "1", so the flag records only whether any item was chosen,
                // not how many.
                for (int i=0;i<arrayListRequestClientContacts.size();i++) {
                    if (arrayListRequestClientContacts.get(i).getAttributeValue().equalsIgnoreCase("1")) {
                        isAtLeastOneCheck = true;
                        break;
                    }
                }
                // validation reads pan and isAtLeastOneCheck, both set above, so it must run after
                // them.
                validation();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
       }

    /**
     * Checks run in order and only the first failing one shows a toast; an empty name is reported
     * even when the number is also too short.
     */
    public void validation(){
         if (etxtName.length() == 0 || etxtName.getText().toString().trim().isEmpty()) {
            Utils.showAToast(getActivity(), getResources().getString(R.string.referfrd_name_validation_message));
        }else if(etxtContactNumber.length()==0 || etxtContactNumber.length()<10){
             Utils.showAToast(getActivity(), getResources().getString(R.string.referfrd_number_validation_message));
         }else if(!pan.isEmpty() && (pan.length()<10 || !Utils.isValidPanNumber(pan))){
             Utils.showAToast(getActivity(), getResources().getString(R.string.referfrd_pan_validation_message));
         }else if (!isAtLeastOneCheck){
             Utils.showAToast(getActivity(),getResources().getString(R.string.referfrd_interest_validation_message));
         }else{
             // The button is made unclickable while sending so a second tap cannot send the same
             // referral twice; a failed send makes it clickable again.
             btnSubmitt.setClickable(false);
             apiCallSaveReferClientData();
         }
    }
    /**
     * Sends codeTypeIds as a string parameter with an empty parentCodeValueId, authenticated with
     * the token stored on the application object.
     */
    public void apiCallMasterData(String parentCodeValue,String codeTypeIds) {
        try {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("parentCodeValueId", "");
            params.put("codeTypeIds", ""+codeTypeIds);
            Call<MasterDataResponse> masterDataResponseCall = ApiManager.getApiInstance().getMasterData("application/json", OFAApplication.getInstance().getStrToken(), "31010",
                    "00:0a:95:9d:68:16", "27827", params);
            masterDataResponseCall.enqueue(new Callback<MasterDataResponse>() {
                @Override
                public void onResponse(Call<MasterDataResponse> call, Response<MasterDataResponse> response) {
                    MasterDataResponse activateResponse = response.body();
                    // A response counts as successful only when the body and its status exist and
                    // the status equals "success" ignoring case. Every other outcome dismisses the
                    // dialog and shows the reload message.
                    if (activateResponse != null && activateResponse.getStatus() != null
                            && response.body().getStatus().equalsIgnoreCase("success")) {
                        progressDialog.dismiss();
                        responseListObjects = response.body().getResponseListObject();
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
                        recyclerView.setLayoutManager(linearLayoutManager);
                        adapterReferFriend = new AdapterReferFriend(getActivity(), responseListObjects);
                        recyclerView.setAdapter(adapterReferFriend);
                    } else {
                        progressDialog.dismiss();
                        Toast.makeText(getActivity(), R.string.msg_reaload_dashboard, Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onFailure(Call<MasterDataResponse> call, Throwable t) {
                    progressDialog.dismiss();
                    Toast.makeText(getActivity(), R.string.msg_reaload_dashboard, Toast.LENGTH_LONG).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Runs only after validation has made the button unclickable, so each path that does not end
     * in success makes it clickable again. The network check happens here, after validation has
     * passed.
     */
    public void apiCallSaveReferClientData() {
        if (Utils.isNetworkAvailable()) {
            // Name and number are sent as typed, without trimming, and the name goes into the
            // last-name field.
            name = etxtName.getText().toString();
            number =etxtContactNumber.getText().toString();
            try {
                    saveReferClientContactRequest.setLastName(name);
                    saveReferClientContactRequest.setContactMobile(number);

                    saveReferClientContactRequest.setOwnerPartyID(String.valueOf(OFAApplication.getInstance().getPartyId()));
                    saveReferClientContactRequest.setPartyId(String.valueOf(OFAApplication.getInstance().getContactId()));
                    saveReferClientContactRequest.setContactSourceTypeID("4008");
                    saveReferClientContactRequest.setCreatedBy(String.valueOf(OFAApplication.getInstance().getUserId_2()));
                    saveReferClientContactRequest.setPanNo(pan);
                    // Attaches the attribute list built by the latest submit tap, replacing any
                    // list from an earlier attempt.
                    saveReferClientContactRequest.setPartyAttributeDatas(arrayListRequestClientContacts);
                    saveReferClientContactRequest.setContactReferalName(OFAApplication.getInstance().getStrUserName().trim());
                    Call<SaveReferClientContactResponse> saveReferClientContactResponseCall = ApiManager.getApiInstance().saveReferClientData("application/json", OFAApplication.getInstance().getStrToken(), "31010",
                            "00:0a:95:9d:68:16", "27827", saveReferClientContactRequest);

                saveReferClientContactResponseCall.enqueue(new Callback<SaveReferClientContactResponse>() {
                    @Override
                    public void onResponse(Call<SaveReferClientContactResponse> call, Response<SaveReferClientContactResponse> response) {
                        SaveReferClientContactResponse activateResponse = response.body();
                        if (activateResponse != null && activateResponse.getStatus() != null
                                && response.body().getStatus().equalsIgnoreCase("success")) {
                            try {
                                // On success the button stays unclickable. The dialog ignores
                                // touches outside it, and its click closes the host activity.
                                Utils.showValidDialogTouchOutsideFalse(getActivity(), response.body().getReasonCode(), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        getActivity().finish();
                                    }
                                });
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        } else {
                            btnSubmitt.setClickable(true);
                            Toast.makeText(getActivity(), R.string.msg_reaload_dashboard, Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<SaveReferClientContactResponse> call, Throwable t) {
                        btnSubmitt.setClickable(true);
                        Toast.makeText(getActivity(), R.string.msg_reaload_dashboard, Toast.LENGTH_LONG).show();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            btnSubmitt.setClickable(true);
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.msg_internet_not_available), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Creates a new non-cancelable dialog on each call and stores it in progressDialog, where the
     * master-data callbacks can dismiss it.
     */
    public void showProgressDialog(final Context context, String message, String title) {
        try {
            progressDialog = new CustomProgressDialog(context);
            progressDialog.CreateDialog(context, message);
            if (!progressDialog.isShowing()) {
                progressDialog.setCancelable(false);
                progressDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
