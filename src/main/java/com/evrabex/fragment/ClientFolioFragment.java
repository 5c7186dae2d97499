/*
 * Shows one client's folio details. When the view is created it requests a token and stores it in
 * OFAApplication, then requests the folio details for the current contact id. The response is
 * saved through DatabaseManager, and its folio numbers fill a spinner. Choosing a spinner entry,
 * or the automatic first bind after loading, reads the saved response back from the database and
 * copies that entry's fields into the text views. The token call must succeed before the details
 * call starts, because the details request reads the token back from OFAApplication.
 */
package com.evrabex.fragment;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.evrabex.R;
import com.evrabex.activity.AppMaintenance;
import com.evrabex.activity.ProfileFolioActivity;
import com.evrabex.application.OFAApplication;
import com.evrabex.callback.ApiManager;
import com.evrabex.customview.CustomTextView;
import com.evrabex.manager.DatabaseManager;
import com.evrabex.model.response.GetTokenResponse;
import com.evrabex.model.response.PortfolioResponseFragment;
import com.evrabex.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ClientFolioFragment extends Fragment {


    /**
     * Detail views that bindData fills. Each one shows a single getter of the response list entry
     * at the selected spinner position.
     */
    CustomTextView pan_number_textView2, date_of_birth_textView5, address_text, city_textView6, state_textView8, country_textView10, pin_code_textView12,
            bank_name_textView13, contact_text, account_number_text, nominee1_text, nominee2_text, nominee3, holder_1_name, holder_2_name,
            holder_2_name_pan, holder_3_name_pan_name_text, modeHoldingText, gardianPanText, gardianNameText;
    Spinner select_folio_spinner;
    /**
     * Holds the dialog built by showProgressDialog. dismissProgressDialog sets it back to null
     * after closing it, so a second dismiss does nothing.
     */
    public ProgressDialog progressDialog;
    /**
     * The text view and view pair here are made visible in place of the spinner and its view when
     * the loaded folio list is empty.
     */
    TextView textSpinner;
    View viewTextSpinner, viewSpinner;

    public static ClientFolioFragment newInstance() {
        ClientFolioFragment fragment = new ClientFolioFragment();
        return fragment;
    }

    /**
     * Folio numbers kept in the same order as the response list, so a spinner position is also an
     * index into that list in bindData.
     */
    List<String> folioListNumber = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_profile_folio, container, false);
        // Marks the app as being in the foreground every time this view is built.
        OFAApplication.getInstance().setIsAppBackground(false);

        initView(root);
        // Loading starts on each onCreateView, so a recreated view requests the token and the
        // details again.
        apiTokenCall();
        return root;
    }


    /**
     * Hides the soft keyboard whenever the fragment becomes visible. Any exception here, such as
     * from a null view or no focused view, is ignored so the visibility change still completes.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            try {
                InputMethodManager mImm;
                mImm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                mImm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
                // The focused view's window token can differ from the fragment root's token, so
                // both are used.
                mImm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Must run before any data arrives: bindData and the response callbacks write into the views
     * looked up here.
     */
    public void initView(View view) {
        select_folio_spinner = (Spinner) view.findViewById(R.id.select_folio_spinner);
        contact_text = (CustomTextView) view.findViewById(R.id.contact_text);
        pan_number_textView2 = (CustomTextView) view.findViewById(R.id.textView2);
        date_of_birth_textView5 = (CustomTextView) view.findViewById(R.id.textView5);
        address_text = (CustomTextView) view.findViewById(R.id.address_text);
        city_textView6 = (CustomTextView) view.findViewById(R.id.textView6);
        state_textView8 = (CustomTextView) view.findViewById(R.id.textView8);
        country_textView10 = (CustomTextView) view.findViewById(R.id.textView10);
        pin_code_textView12 = (CustomTextView) view.findViewById(R.id.textView12);
        bank_name_textView13 = (CustomTextView) view.findViewById(R.id.textView13);
        account_number_text = (CustomTextView) view.findViewById(R.id.account_number_text);
        nominee1_text = (CustomTextView) view.findViewById(R.id.nominee1_text);
        nominee2_text = (CustomTextView) view.findViewById(R.id.nominee2_text);
        nominee3 = (CustomTextView) view.findViewById(R.id.nominee3);
        holder_1_name = (CustomTextView) view.findViewById(R.id.holder_1_name);
        holder_2_name = (CustomTextView) view.findViewById(R.id.holder_2_name);
        holder_2_name_pan = (CustomTextView) view.findViewById(R.id.holder_2_name_pan);
        holder_3_name_pan_name_text = (CustomTextView) view.findViewById(R.id.holder_3_name_pan_name_text);
        modeHoldingText = (CustomTextView) view.findViewById(R.id.modeHoldingText);
        gardianPanText = (CustomTextView) view.findViewById(R.id.gardianPanText);
        gardianNameText = (CustomTextView) view.findViewById(R.id.gardianNameText);
        textSpinner = (TextView) view.findViewById(R.id.textSpinner);
        viewTextSpinner = (View) view.findViewById(R.id.viewTextSpinner);
        viewSpinner = (View) view.findViewById(R.id.viewSpinner);

        /**
         * Item Select Listener
         */
        select_folio_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the response list stored in the database, which matches the
                // order of folioListNumber.
                bindData(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


    }


    Call<GetTokenResponse> getTokenCallback;
    GetTokenResponse getTokenResponse;

    /**
     * A successful token needs all of these: HTTP 200, a non-null body, and a status equal to
     * "Success" ignoring case. The string form of the response object becomes the token. A body
     * with reason code 1001 and status "fail", or a 404, sends the user to AppMaintenance. Any
     * other outcome does nothing further, and no progress dialog has been shown yet.
     */
    public void apiTokenCall() {
        getTokenCallback = ApiManager.getApiInstance().getUser("31010");
        getTokenCallback.enqueue(new Callback<GetTokenResponse>() {
            @Override
            public void onResponse(Call<GetTokenResponse> call, Response<GetTokenResponse> response) {

                int statusCode = response.code();
                getTokenResponse = response.body();
                if (statusCode == 200 && getTokenResponse != null && getTokenResponse.getStatus() != null && getTokenResponse.getStatus().equalsIgnoreCase("Success")) {
                    OFAApplication.getInstance().setStrToken(getTokenResponse.getResponseObject().toString());

                    try {
                        // Without a network, the user only sees a toast and the details request is
                        // never sent.
                        if (Utils.isNetworkAvailable()) {
                            Utils.hideSoftKeyboard(getActivity());
                            // The dialog opened here is closed in the callbacks of
                            // apiFolioDetails.
                            showProgressDialog(OFAApplication.getContext(), "Loading...", "");
                            apiFolioDetails();


                        } else {
                            Toast.makeText(getActivity(), R.string.msg_internet_not_available, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Resources.NotFoundException e) {
                        Utils.addExceptionLog("FragmentRaiseQuery", e, null);

                        e.printStackTrace();
                    }

                } else if (getTokenResponse != null && "1001".equalsIgnoreCase(getTokenResponse.getReasonCode()) && "fail".equalsIgnoreCase(getTokenResponse.getStatus())) {
                    // Reason code 1001 with status "fail" opens AppMaintenance and finishes the
                    // host activity. The 404 branch below does the same.
                    try {
                        Intent i = new Intent(getContext(), AppMaintenance.class);
                        startActivity(i);
                        getActivity().finish();
                    } catch (Exception e) {
                        Utils.addExceptionLog("FragmentRaiseQuery", e, null);
                        e.printStackTrace();
                    }
                } else if (statusCode == 404) {
                    // Checked after the body cases, so a 404 leads here only when the body does
                    // not carry reason code 1001 with status "fail".
                    try {
                        Intent i = new Intent(getContext(), AppMaintenance.class);
                        startActivity(i);
                        getActivity().finish();
                    } catch (Exception e) {
                        Utils.addExceptionLog("FragmentRaiseQuery", e, null);
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<GetTokenResponse> call, Throwable t) {
                // The request URL is logged with the failure so the logged entry identifies which
                // endpoint failed.
                Utils.addExceptionLog("FragmentRaiseQuery", t, call.request().url().toString());

                try {
                    // Calls the dialog dismissal of the host activity, cast to
                    // ProfileFolioActivity, rather than this fragment's own. A failed cast is
                    // caught and logged below.
                    if (!call.isCanceled()) {
                        ((ProfileFolioActivity) getContext()).dismissProgressDialog();
                    }
                } catch (Exception e) {
                    Utils.addExceptionLog("FragmentRaiseQuery", e, null);
                    e.printStackTrace();
                }

            }
        });
    }


    /**
     * Builds a new dialog on getActivity() for every call. setCancelable(false) keeps the user
     * from closing it, so it stays until dismissProgressDialog runs.
     */
    public void showProgressDialog(Context context, String message, String title) {
        try {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage(message);
            if (!progressDialog.isShowing()) {
                progressDialog.setCancelable(false);
                progressDialog.show();
            }
        } catch (Exception e) {
            Utils.addExceptionLog("FragmentRaiseQuery", e, null);

            e.printStackTrace();
        }
    }

    /**
     * The null check lets both response branches and the failure path call this without harm, even
     * more than once.
     */
    public void dismissProgressDialog() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        } catch (Exception e) {
            Utils.addExceptionLog("FragmentRaiseQuery", e, null);

            e.printStackTrace();
        }
    }

    Call<PortfolioResponseFragment> portfolioResponseFragmentCall;

    /**
     * Sends the current contact id as partyId, the token saved by apiTokenCall, and fixed header
     * strings, then handles the result asynchronously.
     */
    private void apiFolioDetails() {
        HashMap<String, String> params = new HashMap<>();
        // Appending "" turns the contact id into the String the map needs.
        params.put("partyId", OFAApplication.getInstance().getContactId() + "");
        portfolioResponseFragmentCall = ApiManager.getApiInstance().portfolioClientDetails("application/json", OFAApplication.getInstance().getStrToken(), "31010",
                "00:0a:95:9d:68:16", "27827", params);
        portfolioResponseFragmentCall.enqueue(new Callback<PortfolioResponseFragment>() {
            @SuppressLint("StaticFieldLeak")
            @Override
            public void onResponse(Call<PortfolioResponseFragment> call, Response<PortfolioResponseFragment> response) {
                // The dialog closes before the body is checked, so it goes away for every HTTP
                // response, including error codes.
                dismissProgressDialog();
                final PortfolioResponseFragment portfolioResponseFragment = response.body();
                if (portfolioResponseFragment != null && portfolioResponseFragment.getStatus() != null && response.body().getStatus().equalsIgnoreCase("success")) {
                    try {
                        // Saved first because bindData reads the database, not this in-memory
                        // object.
                        DatabaseManager.getInstance(getActivity()).insertClientPortfolioResponse(portfolioResponseFragment);
                        // Cleared so a repeated load replaces the earlier folio numbers instead of
                        // adding to them.
                        folioListNumber.clear();
                        if (portfolioResponseFragment != null && portfolioResponseFragment.getResponseListObject().size() > 0) {
                            // For example, three entries with folio numbers A, B and C give
                            // spinner positions 0, 1 and 2, which map back to entries 0, 1 and 2.
                            for (int i = 0; i < portfolioResponseFragment.getResponseListObject().size(); i++) {
                                folioListNumber.add(portfolioResponseFragment.getResponseListObject().get(i).getFolioNo());
                            }
                            Utils.spinnerDropDown(getActivity(), select_folio_spinner, folioListNumber.toArray(new String[folioListNumber.size()]));
                            // Binds the first entry directly. The spinner's selection listener may
                            // also fire for position 0 once the adapter is set, which binds the
                            // same data again.
                            bindData(0);

                        }
                        // With no folios, a plain text view and its view replace the spinner.
                        if (folioListNumber.isEmpty()) {
                            textSpinner.setVisibility(View.VISIBLE);
                            select_folio_spinner.setVisibility(View.GONE);
                            viewTextSpinner.setVisibility(View.VISIBLE);
                            viewSpinner.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Utils.addExceptionLog("ClientFolioFragment", e, null);
                    }
                } else {
                    // Repeats the dismissal already done at the top of the callback; the null
                    // check makes it harmless.
                    dismissProgressDialog();
                }
            }

            @Override
            public void onFailure(Call<PortfolioResponseFragment> call, Throwable t) {
                if (!call.isCanceled()) {
                    dismissProgressDialog();
                }
            }
        });
    }

    /**
     * Rereads the last saved response from DatabaseManager on every selection. The position must
     * be below the stored list size. Street parts are joined with " ,", so streets A, B and C give
     * "A ,B ,C", and a null part shows as "null" through string concatenation.
     */
    private void bindData(int position) {
        PortfolioResponseFragment portfolioResponseFragment = DatabaseManager.getInstance(getActivity()).getPortfolioFragmentResponse();
        if (portfolioResponseFragment != null && portfolioResponseFragment.getResponseListObject().size() > 0) {
            contact_text.setText(portfolioResponseFragment.getResponseListObject().get(position).getContactNumber());
            pan_number_textView2.setText(portfolioResponseFragment.getResponseListObject().get(position).getPanNo());
            date_of_birth_textView5.setText(Utils.dateFormatRemoveTimeStamp(portfolioResponseFragment.getResponseListObject().get(position).getDob()));
            address_text.setText(portfolioResponseFragment.getResponseListObject().get(position).getStreet1() + " ," + portfolioResponseFragment.getResponseListObject().get(position).getStreet2() + " ," + portfolioResponseFragment.getResponseListObject().get(position).getStreet3());
            city_textView6.setText(portfolioResponseFragment.getResponseListObject().get(position).getCity());
            state_textView8.setText(portfolioResponseFragment.getResponseListObject().get(position).getState());
            country_textView10.setText(portfolioResponseFragment.getResponseListObject().get(position).getCountry());
            pin_code_textView12.setText(portfolioResponseFragment.getResponseListObject().get(position).getPostalCode());
            bank_name_textView13.setText(portfolioResponseFragment.getResponseListObject().get(position).getBankName());
            account_number_text.setText(portfolioResponseFragment.getResponseListObject().get(position).getBank_acc_number());
            nominee1_text.setText(portfolioResponseFragment.getResponseListObject().get(position).getNominee1());
            nominee2_text.setText(portfolioResponseFragment.getResponseListObject().get(position).getNominee2());
            nominee3.setText(portfolioResponseFragment.getResponseListObject().get(position).getNominee3());
            holder_1_name.setText(portfolioResponseFragment.getResponseListObject().get(position).getHolder1Name());
            holder_2_name.setText(portfolioResponseFragment.getResponseListObject().get(position).getHolder2Name());
            holder_2_name_pan.setText(portfolioResponseFragment.getResponseListObject().get(position).getHolder2Pan());
            holder_3_name_pan_name_text.setText(portfolioResponseFragment.getResponseListObject().get(position).getHolder3Pan());
            modeHoldingText.setText(portfolioResponseFragment.getResponseListObject().get(position).getModeOfHolding());
            gardianPanText.setText(portfolioResponseFragment.getResponseListObject().get(position).getGuardianPan());
            gardianNameText.setText(portfolioResponseFragment.getResponseListObject().get(position).getGuardianName());
        }
    }
}
