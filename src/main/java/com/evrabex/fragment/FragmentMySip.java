/*
 * Shows the signed-in client's and family members' SIP schemes grouped by member, with a header
 * for total amount and scheme count, plus bottom sheets that filter by status, filter by member
 * and sort. A load fetches a token (apiTokenCall), then the report (apiCallNewSipStpRpt), whose
 * reply is saved to DatabaseManager and built by setListData into FamilyMamberModel rows holding
 * SchemeDataModel rows tagged Active, Ceased or Expired. Offline, the saved reply is built the
 * same way. mainFamilyMamberList keeps the full set; familyMamberList is the working list that the
 * filters rebuild from it, filterList narrows, the adapter shows and the sorts reorder.
 */
package com.evrabex.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evrabex.R;
import com.evrabex.activity.AppMaintenance;
import com.evrabex.activity.MainActivity;
import com.evrabex.adapter.MySipMemberListAdapter;
import com.evrabex.adapter.SIPClientFilterAdapter;
import com.evrabex.application.OFAApplication;
import com.evrabex.application.OfaSharedPreferences;
import com.evrabex.callback.ApiManager;
import com.evrabex.callback.ClickListener;
import com.evrabex.customview.CustomTextView;
import com.evrabex.manager.DatabaseManager;
import com.evrabex.model.FamilyMamberModel;
import com.evrabex.model.SIPClientFilterModel;
import com.evrabex.model.response.APINotForSIP.SipStpResponse;
import com.evrabex.model.response.GetTokenResponse;
import com.evrabex.model.response.ProfileResponse;
import com.evrabex.model.response.SchemeDataModel;
import com.evrabex.model.response.SipStpRptResponse;
import com.evrabex.util.RecyclerTouchListener;
import com.evrabex.util.Utils;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * All state lives in fields shared by the Retrofit callbacks, the three bottom sheets and the list
 * builders. Retrofit delivers enqueue callbacks on the Android main thread, as are click handlers,
 * so these fields are read and replaced without locking.
 */
public class FragmentMySip extends Fragment {
    /**
     * memberRecyclerView shows familyMamberList through MySipMemberListAdapter; member_name_list
     * sits inside the client filter sheet and is looked up again each time that sheet is rebuilt
     * after a load.
     */
    RecyclerView memberRecyclerView, member_name_list;
    /**
     * Working list of members that the adapter shows. Filters refill it from mainFamilyMamberList
     * and usually replace it with the new list filterList returns, so it is never the same
     * ArrayList instance as mainFamilyMamberList, and clearing it leaves the full set intact.
     */
    ArrayList<FamilyMamberModel> familyMamberList;
    /**
     * Full, unfiltered member set from the last load, in build order: the account holder first,
     * then family members. Its indexes match the rows of the client filter sheet, which is what
     * global_selected_client_pos relies on.
     */
    ArrayList<FamilyMamberModel> mainFamilyMamberList;
    /**
     * Scratch list: the builders create one per member, and filterList overwrites this field with
     * each member's scheme list while it scans, so its value between calls has no fixed meaning.
     */
    ArrayList<SchemeDataModel> schemeDataList;
    MySipMemberListAdapter mySipMemberListAdapter;
    List<ProfileResponse.ResponseListObjectBean> profileList;
    /**
     * Report rows read by the no-argument setListData, matched to profiles by comparing each row's
     * party id with a profile's contact id.
     */
    List<SipStpResponse.ResponseObjectBean.FamilyDataBean.SipDataBeanX> sipStpRptList;

    /**
     * The account holder's own SIP rows from the reply; setListData(resp) gives it a new list
     * before appending, so rows never carry over between loads.
     */
    List<SipStpResponse.ResponseObjectBean.ClientBean.SipDataBean> sipStpAllResponseObj;
    /**
     * Saved dashboard reply read back from DatabaseManager on the offline paths; it is only
     * assigned there and keeps its value between those reads.
     */
    Response<SipStpResponse> mainResponse;


    TextView sip_count_text, sip_amount_text, active_sip_btn, all_client_btn, below_text;
    ImageView sorting_button;
    /**
     * Today's date as yyyy-MM-dd, set once in findViewById when the view is built. Every status
     * check compares against this string, so all later loads on the same view use that same day.
     */
    String formattedCurrentDate;
    /**
     * Pattern yyyy-MM-dd. When it parses the reply's "yyyy-MM-dd HH:mm:ss.S" strings it reads only
     * the date prefix, because DateFormat.parse(String) does not require the whole text to be
     * consumed, so status checks work at whole-day precision.
     */
    SimpleDateFormat simpleDateFormat;
    /**
     * Countdown of outstanding per-member report calls started by apiCallGetProfile;
     * apiCallGetSipStpRpt builds the list when a Success reply brings it to 0.
     */
    int member_list_size = 0;

    SwipeRefreshLayout swipeRefreshLayout;


    /**
     * Current member filter: "All Client" or the tapped member's name as stored, suffix included.
     * The status sheet compares it with "All Client" ignoring case to decide whether to show
     * everyone.
     */
    String selected_client = "All Client";
    /**
     * Current status filter: "Active", "Expired", "Ceased" or "All sip". The client sheet compares
     * it with equals against "All sip" to skip filtering, so the exact case of that value matters.
     */
    String selected_status = "Active";
    /**
     * Index into mainFamilyMamberList of the member last tapped in the client sheet. It is read
     * only while selected_client is not "All Client", and refresh and becoming visible reset
     * selected_client, so an index from an earlier load is not used after those reloads.
     */
    int global_selected_client_pos;


    //apiCall var
    Call<GetTokenResponse> getTokenCallback;
    /**
     * Last token reply and its HTTP code, written by the apiTokenCall callback before its branches
     * read them.
     */
    GetTokenResponse getTokenResponse;
    int statusCode;
    Long lastSyncDateTimeString;


    /**
     * Creates the fragment with no arguments; all data is fetched once its view exists.
     */
    public static FragmentMySip newInstance() {
        FragmentMySip fragmentLogin = new FragmentMySip();
        return fragmentLogin;
    }

    //All ClientBottom sheet
    BottomSheetDialog filterListDialog;
    /**
     * Views of the client filter sheet, reassigned each time sipFilterClientBottomSheet rebuilds
     * the sheet after a load.
     */
    LinearLayout all_clientLinear;
    CustomTextView all_clientText;
    ImageView all_clientTicImage;
    CoordinatorLayout coordinatorLayout;


    //******    for sorting ****************
    CoordinatorLayout bottom_lyt;
    /**
     * Sort sheet, built once in onCreateView by init_modal_bottomsheet; its text and tick views
     * are also greyed out by the status and client handlers.
     */
    BottomSheetDialog dialog;
    CustomTextView sipAmountText, clientNameText, sipCountText;
    ImageView sipAmountTicImage, clientNameTicImage, SipCountTicImage;
    LinearLayout sipAmountLinear, clientNameLinear, sipCountLinear;
    /**
     * Direction toggles for the three sort rows. Each starts false, so the first tap sorts
     * descending and sets it true, and the next tap sorts ascending. Filter changes do not reset
     * them, so the direction continues alternating from the last tap.
     */
    boolean sipAmountTextBoolean = false, schemeNameTextBoolean = false, dateWiseBoolean = false;


    //SIP scheme status sheet
    BottomSheetDialog sipTypeDialog;
    /**
     * Views of the status sheet, built once by sipSchemeStatusBottomSheet. Refresh and
     * setUserVisibleHint set them to show Active as chosen, so they must exist before either runs.
     */
    ImageView all_sip_TicImage, active_sipTicImage, expired_sipTicImage, ceased_sipTicImage;
    CustomTextView all_sipText, active_sipText, expired_sipText, ceased_sipText;
    LinearLayout all_sipLinear, active_sipLinear, expired_sipLinear, ceased_sipLinear;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to container; the fragment manager attaches the returned
        // view.
        View view = inflater.inflate(R.layout.fragment_my_sip, container, false);

        // Views are looked up before any load starts. In the offline branch the list is built
        // synchronously inside this call, and that needs the header texts and the recycler view
        // already found.
        findViewById(view);
        // Pull-to-refresh runs the same load as the first one. Before that it sets the status
        // sheet to Active and the member filter to All Client, so the shown choices match what
        // setListData produces, since it always ends filtered to Active.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (Utils.isNetworkAvailable()) {
                    // Fresh lists before each load. setListData also starts each reply from fresh
                    // lists, so a reply never adds to the rows of an earlier one.
                    profileList = new ArrayList<>();
                    sipStpRptList = new ArrayList<>();
                    familyMamberList = new ArrayList<>();
                    mainFamilyMamberList = new ArrayList<>();
                    sipStpAllResponseObj = new ArrayList<>();
                    schemeDataList = new ArrayList<>();

                    active_sipTicImage.setVisibility(View.VISIBLE);
                    all_sip_TicImage.setVisibility(View.GONE);
                    expired_sipTicImage.setVisibility(View.GONE);
                    ceased_sipTicImage.setVisibility(View.GONE);

                    active_sipText.setTextColor(ContextCompat.getColor(getActivity(), R.color.Black));
                    all_sipText.setTextColor(ContextCompat.getColor(getActivity(), R.color.bottom_sheet_text_color));
                    expired_sipText.setTextColor(ContextCompat.getColor(getActivity(), R.color.bottom_sheet_text_color));
                    ceased_sipText.setTextColor(ContextCompat.getColor(getActivity(), R.color.bottom_sheet_text_color));
                    active_sip_btn.setText("Active SIP");
                    selected_status = "Active";

                    all_client_btn.setText("All Client");
                    selected_client = "All Client";


                    // The network test is repeated here; if it now fails, the saved profile and
                    // dashboard reply are shown instead, the same way findViewById does offline.
                    if (Utils.isNetworkAvailable()) {
                        apiTokenCall();
                    } else {
                        profileList = DatabaseManager.getInstance(getActivity()).getProfileData().getResponseListObject();
                        mainResponse = DatabaseManager.getInstance(getActivity()).getSIPDashboardData();
                        Toast.makeText(getActivity(), getString(R.string.msg_internet_not_available), Toast.LENGTH_SHORT).show();
                        // A saved reply is built only when it exists and has a response object;
                        // otherwise nothing is rebuilt.
                        if (mainResponse != null && mainResponse.body().getResponseObject() != null) {
                            setListData(mainResponse);
                        }
                    }


                } else {
                    Utils.showAToast(getActivity(), getActivity().getResources().getString(R.string.msg_internet_not_available));
                }
            }
        });

        //SIP Scheme Status bottom sheet
        sipSchemeStatusBottomSheet();
        // The status and sort sheets are built once here. The client sheet is built later, at the
        // end of each load, because its rows come from the loaded members.
        active_sip_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sipTypeDialog.show();
            }
        });

        // sort BottomSheet
        init_modal_bottomsheet();
        sorting_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.show();
            }
        });


        // All Client filter bottom sheet
        all_client_btn.setOnClickListener(new View.OnClickListener() {
            // filterListDialog stays null until the first setListData builds the client sheet; the
            // try catches the exception from a tap before that.
            @Override
            public void onClick(View view) {
                try {
                    filterListDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        return view;
    }

    /**
     * Each time the fragment becomes visible and the network is up, the filters are reset and a
     * full reload starts, as with pull-to-refresh. If this fires after onCreateView has already
     * started a load, two token and report calls run; each reply rebuilds the lists from scratch,
     * so whichever arrives last is shown.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // The try also catches the exception thrown when this runs before onCreateView has
            // built the status sheet views it touches.
            try {
                if (Utils.isNetworkAvailable()) {
                    profileList = new ArrayList<>();
                    sipStpRptList = new ArrayList<>();
                    familyMamberList = new ArrayList<>();
                    mainFamilyMamberList = new ArrayList<>();
                    schemeDataList = new ArrayList<>();
                    sipStpAllResponseObj = new ArrayList<>();

                    active_sipTicImage.setVisibility(View.VISIBLE);
                    all_sip_TicImage.setVisibility(View.GONE);
                    expired_sipTicImage.setVisibility(View.GONE);
                    ceased_sipTicImage.setVisibility(View.GONE);

                    active_sipText.setTextColor(ContextCompat.getColor(getActivity(), R.color.Black));
                    all_sipText.setTextColor(ContextCompat.getColor(getActivity(), R.color.bottom_sheet_text_color));
                    expired_sipText.setTextColor(ContextCompat.getColor(getActivity(), R.color.bottom_sheet_text_color));
                    ceased_sipText.setTextColor(ContextCompat.getColor(getActivity(), R.color.bottom_sheet_text_color));
                    active_sip_btn.setText("Active SIP");
                    selected_status = "Active";

                    all_client_btn.setText("All Client");
                    selected_client = "All Client";

                    if (Utils.isNetworkAvailable()) {
                        apiTokenCall();
                    } else {
                        profileList = DatabaseManager.getInstance(getActivity()).getProfileData().getResponseListObject();
                        mainResponse = DatabaseManager.getInstance(getActivity()).getSIPDashboardData();
                        Toast.makeText(getActivity(), getString(R.string.msg_internet_not_available), Toast.LENGTH_SHORT).show();
                        if (mainResponse != null && mainResponse.body().getResponseObject() != null) {
                            setListData(mainResponse);
                        }
                    }

                } else {
                    Utils.showAToast(getActivity(), getActivity().getResources().getString(R.string.msg_internet_not_available));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Looks up the header views and starts the first load: online through apiTokenCall, offline
     * from the saved profile and dashboard reply. The lists are created in both branches, so the
     * handlers find empty lists rather than null when nothing gets built.
     */
    private void findViewById(View view) {
        simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        formattedCurrentDate = (simpleDateFormat.format(Calendar.getInstance().getTime())).toString();
        bottom_lyt = (CoordinatorLayout) view.findViewById(R.id.bottom_lyt);
        memberRecyclerView = (RecyclerView) view.findViewById(R.id.rvMemberList);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipRefreshIdSipDash);

        sip_count_text = (TextView) view.findViewById(R.id.sip_count_text);
        sip_amount_text = (TextView) view.findViewById(R.id.sip_amount_text);
        active_sip_btn = (TextView) view.findViewById(R.id.active_sip_btn);
        all_client_btn = (TextView) view.findViewById(R.id.all_client_btn);
        sorting_button = (ImageView) view.findViewById(R.id.sorting_button);

        below_text = (TextView) view.findViewById(R.id.below_text);

        if (Utils.isNetworkAvailable()) {
            profileList = new ArrayList<>();
            sipStpRptList = new ArrayList<>();
            familyMamberList = new ArrayList<>();
            mainFamilyMamberList = new ArrayList<>();
            sipStpAllResponseObj = new ArrayList<>();
            schemeDataList = new ArrayList<>();
            apiTokenCall();
        } else {
            profileList = new ArrayList<>();
            sipStpRptList = new ArrayList<>();
            familyMamberList = new ArrayList<>();
            mainFamilyMamberList = new ArrayList<>();
            sipStpAllResponseObj = new ArrayList<>();
            schemeDataList = new ArrayList<>();
            // If the profile read throws, the dashboard read is skipped and mainResponse keeps any
            // earlier value, which the check below then uses.
            try {
                profileList = DatabaseManager.getInstance(getActivity()).getProfileData().getResponseListObject();
                mainResponse = DatabaseManager.getInstance(getActivity()).getSIPDashboardData();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (mainResponse != null && mainResponse.body().getResponseObject() != null) {
                setListData(mainResponse);
            }
        }
    }

    //api call for getting profile list
    private void apiCallGetProfile() {
        // Fetches the profile list, saves it, copies the first profile's details into the
        // application object and shared preferences, then starts one report call per profile.
        // apiCallGetSipStpRpt counts those replies down and builds the list once all have
        // succeeded.
        if (Utils.isNetworkAvailable()) {
            HashMap<String, String> map = new HashMap<>();
            map.put("partyId", "" + OFAApplication.getInstance().getPartyId());
            map.put("contactId", "" + OFAApplication.getInstance().getContactId());
            map.put("lastSyncDateTime", "");

            // Same header arguments as the other calls; the token comes from OFAApplication, where
            // apiTokenCall stores it.
            Call<ProfileResponse> profileResponseCall = ApiManager.getApiInstance().profile("application/json",
                    OFAApplication.getInstance().getStrToken(), "31010", "00:0a:95:9d:68:16", "27827", map);
            profileResponseCall.enqueue(new Callback<ProfileResponse>() {
                @Override
                public void onResponse(Call<ProfileResponse> call, Response<ProfileResponse> response) {
                    int statusCode = response.code();
                    ProfileResponse profileRes = response.body();
                    // Only a 200 reply whose status reads Success, in any case, is used; any other
                    // reply and onFailure leave the screen as it is.
                    if (statusCode == 200 && profileRes != null && profileRes.getStatus() != null &&
                            profileRes.getStatus().equalsIgnoreCase("Success")) {
                        if (profileRes != null) {
                            DatabaseManager.getInstance(OFAApplication.getContext()).insertProfileData(profileRes);

                            // This block reads profileList as it stood before this reply;
                            // profileList takes the reply's list only further down.
                            if (profileList != null && profileList.size() > 0) {
                                OFAApplication.getInstance().setPartyId(profileList.get(0).getPartyId());
                                OFAApplication.getInstance().setStrEmailId(profileList.get(0).getEmail());
                                OFAApplication.getInstance().setContactHasIin(profileList.get(0).isIin());
                                OFAApplication.getInstance().setContactHasUcc(profileList.get(0).isUcc());
                                OFAApplication.getInstance().setClientAllowedTxnAccess(Utils.splietString(profileList.get(0).getAllowedTxnAccess(), ","));
                                OFAApplication.getInstance().setClientAllowedPlatformEngin(Utils.splietString(profileList.get(0).getAllowedPlatform(), ","));

                                OFAApplication.getInstance().setClientDefaultEngin(profileList.get(0).getDefaultTxnEngine());

                                String strUserName;

                                // Builds "Salutation. First Last", or "Salutation. Last" when
                                // there is no first name. Without a salutation, that part is left
                                // out, as it is when null.
                                if (profileList.get(0).getSalutation() != null && profileList.get(0).getSalutation().trim().length() > 0) {
                                    if (profileList.get(0).getFirstName() != null && !profileList.get(0).getFirstName().equalsIgnoreCase("")) {
                                        strUserName = profileList.get(0).getSalutation() + ". " + profileList.get(0).getFirstName() + " " + profileList.get(0).getLastName();
                                    } else {
                                        strUserName = profileList.get(0).getSalutation() + ". " + profileList.get(0).getLastName();
                                    }
                                } else {
                                    if (profileList.get(0).getFirstName() != null && !profileList.get(0).getFirstName().equalsIgnoreCase("")) {
                                        strUserName = profileList.get(0).getFirstName() + " " + profileList.get(0).getLastName();
                                    } else {
                                        strUserName = profileList.get(0).getLastName();
                                    }
                                }
                                OFAApplication.getInstance().setStrUserName(strUserName);


                                // Builds a display name per profile and stores it in the
                                // application's member name map keyed by contact id. With a
                                // salutation the first name is left out ("Salutation. Last").
                                // setNameWithSalutation is overwritten on each pass, so it ends
                                // holding the last profile's name.
                                String strUserNameTest;
                                for (ProfileResponse.ResponseListObjectBean responseListObject : profileList) {
                                    if (responseListObject.getSalutation() != null && responseListObject.getSalutation().trim().length() > 0) {
                                        strUserNameTest = responseListObject.getSalutation() + ". " + responseListObject.getLastName();
                                        OFAApplication.getInstance().setNameWithSalutation(strUserNameTest);
                                    } else {
                                        if (responseListObject.getFirstName() != null && !responseListObject.getFirstName().equalsIgnoreCase("")) {
                                            strUserNameTest = responseListObject.getFirstName() + " " + responseListObject.getLastName();
                                            OFAApplication.getInstance().setNameWithSalutation(strUserNameTest);
                                        } else {
                                            strUserNameTest = responseListObject.getLastName();
                                            OFAApplication.getInstance().setNameWithSalutation(strUserNameTest);
                                        }
                                    }
                                    OFAApplication.getInstance().getMemberNameHashMap().put(responseListObject.getContactId(), strUserNameTest);
                                }

                                // Saved to shared preferences; a failure here is caught, so the
                                // report calls below still start.
                                try {
                                    OfaSharedPreferences.putObject("emailId", profileList.get(0).getEmail());
                                    OfaSharedPreferences.putObject("username", OFAApplication.getInstance().getStrUserName());
                                    OfaSharedPreferences.putObject("userimage", profileList.get(0).getClientPhoto());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        // From here profileList is the reply's list. member_list_size is set to
                        // its size before any report call starts, so the countdown begins at the
                        // full number. For 3 profiles, 3 calls are made and the list is built when
                        // the third Success reply arrives.
                        profileList = profileRes.getResponseListObject();
                        sipStpRptList.clear();
                        member_list_size = profileList.size();
                        if (profileList != null && profileList.size() > 0) {
                            for (int i = 0; i < profileList.size(); i++) {
                                apiCallGetSipStpRpt(profileList.get(i).getContactId() + "", i);
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<ProfileResponse> call, Throwable t) {

                }
            });
        }
    }

    //api call for  All sip and stp  getting response
    private void apiCallGetSipStpRpt(String contact_id, int profileListPos) {
        // Requests the report for one contact with fixed dates and filter values in the body,
        // using the stored token and party id.
        if (Utils.isNetworkAvailable()) {
            HashMap<String, String> map = new HashMap<>();
            map.put("amcId", "11111");
            map.put("asonDate", "2019-11-24");
            map.put("clientPartyId", contact_id);
            map.put("endDate", "2019-11-24");
            map.put("ifclient", "0");
            map.put("partyid", "" + OFAApplication.getInstance().getPartyId());
            map.put("rptType", "13");
            map.put("schemeId", "1");
            map.put("sipStpRadio", "0");
            map.put("startDate", "2000-11-24");


            Call<SipStpRptResponse> profileResponseCall = ApiManager.getApiInstance().getSipStpRpt("application/json",
                    OFAApplication.getInstance().getStrToken(), "31010", "00:0a:95:9d:68:16", "27827", map);
            profileResponseCall.enqueue(new Callback<SipStpRptResponse>() {
                @Override
                public void onResponse(Call<SipStpRptResponse> call, Response<SipStpRptResponse> response) {
                    int statusCode = response.code();
                    SipStpRptResponse profileRes = response.body();
                    // Each Success reply lowers the countdown; at 0 the spinner stops and the
                    // no-argument setListData builds from profileList and sipStpRptList. A reply
                    // that is not Success does not count down, so in that round the list is not
                    // built.
                    if (statusCode == 200 && profileRes != null && profileRes.getStatus() != null &&
                            profileRes.getStatus().equalsIgnoreCase("Success")) {
                        if (profileRes != null) {
                            member_list_size--;
                            if (member_list_size == 0) {
                                swipeRefreshLayout.setRefreshing(false);
                                setListData();
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<SipStpRptResponse> call, Throwable t) {
                    // A failed call stops the spinner but does not count down.
                    swipeRefreshLayout.setRefreshing(false);
                    Log.d("act", "act");

                }
            });
        }
    }


    /**
     * Builds one member per profile, attaching the rows of sipStpRptList whose party id equals the
     * profile's contact id. Names join first and last name with no space. After each member is
     * added the list is refiltered to Active and the adapter replaced; the client sheet is rebuilt
     * once at the end.
     */
    public void setListData() {
        for (int i = 0; i < profileList.size(); i++) {
            FamilyMamberModel familyMamberModel = new FamilyMamberModel();
            familyMamberModel.setMemberId(profileList.get(i).getPartyId() + "");

            // The first profile is labelled "(Family Head)" only when there are others; the client
            // sheet strips that suffix from its button label.
            if (i == 0) {
                if (profileList.size() > 1) {
                    familyMamberModel.setMemberName(profileList.get(i).getFirstName() + profileList.get(i).getLastName() + "(Family Head)");

                } else {
                    familyMamberModel.setMemberName(profileList.get(i).getFirstName() + profileList.get(i).getLastName());
                }
            } else {
                familyMamberModel.setMemberName(profileList.get(i).getFirstName() + profileList.get(i).getLastName());
            }

            // With a single profile there is nothing to choose, so the member filter button is
            // hidden but keeps its layout space (INVISIBLE rather than GONE).
            if (profileList.size() == 1) {
                all_client_btn.setVisibility(View.INVISIBLE);
            } else {
                all_client_btn.setVisibility(View.VISIBLE);
            }


            // A fresh list per member keeps each member's schemes apart.
            schemeDataList = new ArrayList<>();


            // The running total is cast to int after each addition, dropping fractions step by
            // step: amounts 1000.9 then 500.5 give 1000, then 1500 (from 1500.5).
            int single_member_total_sip_amount = 0;
            if (sipStpRptList != null) {
                try {
                    for (int j = 0; j < sipStpRptList.size(); j++) {
                        // A party id that is not a number throws NumberFormatException, caught
                        // after the loop, so this member's scheme list ends at that row while the
                        // member is still added.
                        if (profileList.get(i).getContactId() == Integer.parseInt(sipStpRptList.get(j).getPartyid().toString())) {

                            SchemeDataModel schemeDataModel = new SchemeDataModel();
                            schemeDataModel.setSchemeName(sipStpRptList.get(j).getSchemeName());


                            single_member_total_sip_amount = (int) (single_member_total_sip_amount + (Double.valueOf(sipStpRptList.get(j).getSipamount())));
                            // Daily plans have no single debit day, so "-" is shown. Otherwise the
                            // debit day is used, or, when absent, the two-digit day of month of
                            // the start date; a start date that fails to parse leaves the
                            // deduction day unset.
                            if (sipStpRptList.get(j).getClientFreq().equalsIgnoreCase("Daily")) {
                                schemeDataModel.setSipdeductionDate("-");
                            } else {

                                if (sipStpRptList.get(j).getDebitDay() == null) {
                                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S");
                                    Date date = null;
                                    try {
                                        date = simpleDateFormat.parse(sipStpRptList.get(j).getStartDate());
                                        //   2019-10-15 00:00:00.0
                                        String day = (String) DateFormat.format("dd", date);
                                        schemeDataModel.setSipdeductionDate(day);
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }

                                } else {
                                    schemeDataModel.setSipdeductionDate(sipStpRptList.get(j).getDebitDay());
                                }
                            }


                            schemeDataModel.setAverageSIPAmount(sipStpRptList.get(j).getAverageSIPAmount());
                            schemeDataModel.setFoliono(sipStpRptList.get(j).getFoliono());
                            // Blank dates stay blank; others are rewritten into "dd MMM yyyy", the
                            // form sortingBySipEndDate parses. A conversion failure is caught and
                            // leaves that date unset.
                            if (!sipStpRptList.get(j).getStartDate().isEmpty()) {
                                try {
                                    schemeDataModel.setStartDate(Utils.convertDateFormat("yyyy-MM-dd HH:mm:ss.S", "dd MMM yyyy", sipStpRptList.get(j).getStartDate()));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                schemeDataModel.setStartDate("");
                            }

                            if (!sipStpRptList.get(j).getEndDate().isEmpty()) {
                                try {
                                    schemeDataModel.setEndDate(Utils.convertDateFormat("yyyy-MM-dd HH:mm:ss.S", "dd MMM yyyy", sipStpRptList.get(j).getEndDate()));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            } else {
                                schemeDataModel.setEndDate("");
                            }
                            schemeDataModel.setClientFreq(sipStpRptList.get(j).getClientFreq());
                            schemeDataModel.setManufactureriD(sipStpRptList.get(j).getManufactureriD());
                            schemeDataModel.setDebitDay(sipStpRptList.get(j).getDebitDay());
                            schemeDataModel.setDebitDate(sipStpRptList.get(j).getDebitDate());
                            schemeDataModel.setSipamount(sipStpRptList.get(j).getSipamount());
                            schemeDataModel.setSelected(false);
                            schemeDataModel.setMember_name(profileList.get(i).getFirstName() + profileList.get(i).getLastName());
                            schemeDataModel.setFormattedCurrentDate(formattedCurrentDate);


                            // The ceased date is reformatted the same way; an empty one is stored
                            // as "".
                            if (!sipStpRptList.get(j).getCeasedDate().toString().isEmpty()) {
                                try {
                                    schemeDataModel.setCeasedDate(Utils.convertDateFormat("yyyy-MM-dd HH:mm:ss.S", "dd MMM yyyy", sipStpRptList.get(j).getCeasedDate() + ""));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                schemeDataModel.setCeasedDate("");
                            }


                            //check scheme status
                            try {
                                // Status: with a ceased date, the row is Active while today is on
                                // or before it, else Ceased; without one, Active only while today
                                // is before the end date, else Expired. So today equal to the end
                                // date gives Expired, while today equal to the ceased date gives
                                // Active. An unparsable end date throws first, so no status is
                                // set.
                                Date formattedCurrentDateDate = simpleDateFormat.parse(formattedCurrentDate);
                                Date strEndDate = simpleDateFormat.parse(sipStpRptList.get(j).getEndDate());
                                if (sipStpRptList.get(j).getCeasedDate() != null && !sipStpRptList.get(j).getCeasedDate().equals("")) {
                                    Date ceasedFormattedDate = simpleDateFormat.parse(sipStpRptList.get(j).getCeasedDate());
                                    if (formattedCurrentDateDate.compareTo(ceasedFormattedDate) <= 0) {
                                        schemeDataModel.setScheme_status("Active");
                                    } else {
                                        schemeDataModel.setScheme_status("Ceased");
                                    }

                                } else {
                                    if (formattedCurrentDateDate.compareTo(strEndDate) < 0) {
                                        schemeDataModel.setScheme_status("Active");
                                    } else {
                                        schemeDataModel.setScheme_status("Expired");
                                    }
                                }
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }


                            // The row is added even when a date step failed, so it can reach the
                            // list with blank dates or no status.
                            schemeDataList.add(schemeDataModel);
                        }
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }

            // Stored as text; header sums parse it back with Double.valueOf.
            familyMamberModel.setSingleMemberTotalSipAmount(single_member_total_sip_amount + "");
            familyMamberModel.setMySipSchemeList(schemeDataList);
            familyMamberList.add(familyMamberModel);
            mainFamilyMamberList.add(familyMamberModel);


            // Runs inside the member loop: each pass filters the list built so far and replaces
            // familyMamberList with that filtered copy, while mainFamilyMamberList keeps the
            // originals. filterList also rewrites the header totals on each pass.
            familyMamberList = filterList("Active");

            try {
                if (familyMamberList.size() > 0) {
                    memberRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                    mySipMemberListAdapter = new MySipMemberListAdapter(getActivity(), familyMamberList);
                    memberRecyclerView.setAdapter(mySipMemberListAdapter);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Rebuilt after the lists, so its rows follow mainFamilyMamberList order.
        sipFilterClientBottomSheet();
    }


    /**
     * Builds the account holder first, then each family member, into new familyMamberList and
     * mainFamilyMamberList. It finishes by filtering to Active and rebuilding the client filter.
     * The client part and the family part each sit in their own try, so a failure in the client
     * part still lets the family members load.
     */
    public void setListData(Response<SipStpResponse> resp) {
        familyMamberList = new ArrayList<>();
        mainFamilyMamberList = new ArrayList<>();
        sipStpAllResponseObj = new ArrayList<>();
        schemeDataList = new ArrayList<>();
        // Two separate running totals: one for the account holder, and one reset per family member
        // inside the family loop.
        double single_member_total_sip_amount = 0;
        double single_family_member_total_sip_amount = 0;
        try {
            // The account holder is built only when the client's party id is present; otherwise
            // the list starts with family members.
            if (resp.body().getResponseObject().getClient().getPartyid() != null) {
                FamilyMamberModel familyMamberModelClient = new FamilyMamberModel();
                familyMamberModelClient.setMemberId(resp.body().getResponseObject().getClient().getPartyid() + "");

                familyMamberModelClient.setMemberName(resp.body().getResponseObject().getClient().getInvestorName() + "");
                // The family head suffix and the member filter button depend on whether any family
                // entries exist. If the family list is null this call throws, and the outer catch
                // skips the account holder entirely.
                if (resp.body().getResponseObject().getFamilyData().size() == 0) {
                    familyMamberModelClient.setMemberName(resp.body().getResponseObject().getClient().getInvestorName());

                } else {
                    familyMamberModelClient.setMemberName(resp.body().getResponseObject().getClient().getInvestorName() + "(Family Head)");
                }


                if (resp.body().getResponseObject().getFamilyData().size() == 0) {
                    all_client_btn.setVisibility(View.INVISIBLE);
                } else {
                    all_client_btn.setVisibility(View.VISIBLE);
                }


                // The client's SIP rows accumulate into sipStpAllResponseObj, which this method
                // replaces at its start.
                if (resp.body().getResponseObject().getClient().getSipData() != null) {
                    sipStpAllResponseObj.addAll(resp.body().getResponseObject().getClient().getSipData());
                }


                try {
                    if (sipStpAllResponseObj != null) {

                        // Same row conversion as the no-argument setListData: deduction day,
                        // reformatted dates, copied fields and a status worked out from today's
                        // date.
                        for (int j = 0; j < sipStpAllResponseObj.size(); j++) {
                            SchemeDataModel schemeDataModel = new SchemeDataModel();
                            schemeDataModel.setSchemeName(sipStpAllResponseObj.get(j).getSchemeName());
                            // Summed as double, so fractions are kept. Here an exception from any
                            // row is caught outside the loop and ends the client's scheme list at
                            // that row.
                            single_member_total_sip_amount = single_member_total_sip_amount + (Double.valueOf(sipStpAllResponseObj.get(j).getSipamount()));
                            if (sipStpAllResponseObj.get(j).getClientFreq().equalsIgnoreCase("Daily")) {
                                schemeDataModel.setSipdeductionDate("-");
                            } else {
                                if (sipStpAllResponseObj.get(j).getDebitDay() == null) {
                                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S");
                                    Date date = null;
                                    try {
                                        date = simpleDateFormat.parse(sipStpAllResponseObj.get(j).getStartDate());
                                        //   2019-10-15 00:00:00.0
                                        String day = (String) DateFormat.format("dd", date);
                                        schemeDataModel.setSipdeductionDate(day);
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }

                                } else {
                                    schemeDataModel.setSipdeductionDate(sipStpAllResponseObj.get(j).getDebitDay());
                                }
                            }

                            schemeDataModel.setAverageSIPAmount(sipStpAllResponseObj.get(j).getAverageSIPAmount());
                            schemeDataModel.setFoliono(sipStpAllResponseObj.get(j).getFoliono());
                            if (!sipStpAllResponseObj.get(j).getStartDate().isEmpty()) {
                                try {
                                    schemeDataModel.setStartDate(Utils.convertDateFormat("yyyy-MM-dd HH:mm:ss.S", "dd MMM yyyy", sipStpAllResponseObj.get(j).getStartDate()));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                schemeDataModel.setStartDate("");
                            }

                            if (!sipStpAllResponseObj.get(j).getEndDate().isEmpty()) {
                                try {
                                    schemeDataModel.setEndDate(Utils.convertDateFormat("yyyy-MM-dd HH:mm:ss.S", "dd MMM yyyy", sipStpAllResponseObj.get(j).getEndDate()));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                schemeDataModel.setEndDate("");
                            }
                            schemeDataModel.setClientFreq(sipStpAllResponseObj.get(j).getClientFreq());
                            schemeDataModel.setManufactureriD(sipStpAllResponseObj.get(j).getManufactureriD());
                            schemeDataModel.setDebitDay(sipStpAllResponseObj.get(j).getDebitDay());
                            schemeDataModel.setDebitDate(sipStpAllResponseObj.get(j).getDebitDate());
                            schemeDataModel.setSipamount(sipStpAllResponseObj.get(j).getSipamount());
                            schemeDataModel.setSelected(false);
                            schemeDataModel.setMember_name(resp.body().getResponseObject().getClient().getInvestorName());
                            schemeDataModel.setFormattedCurrentDate(formattedCurrentDate);

                            // Here the ceased date is tested for null before formatting; null or
                            // empty is stored as "".
                            if (sipStpAllResponseObj.get(j).getCeasedDate() != null && !sipStpAllResponseObj.get(j).getCeasedDate().toString().isEmpty()) {
                                try {
                                    schemeDataModel.setCeasedDate(Utils.convertDateFormat("yyyy-MM-dd HH:mm:ss.S", "dd MMM yyyy", sipStpAllResponseObj.get(j).getCeasedDate() + ""));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                schemeDataModel.setCeasedDate("");
                            }


                            //check scheme status
                            try {
                                // Same rule as the other builder: a ceased date keeps the row
                                // Active through that day and Ceased after it; without one, the
                                // end date decides between Active and Expired.
                                Date formattedCurrentDateDate = simpleDateFormat.parse(formattedCurrentDate);
                                Date strEndDate = simpleDateFormat.parse(sipStpAllResponseObj.get(j).getEndDate());
                                if (sipStpAllResponseObj.get(j).getCeasedDate() != null && !sipStpAllResponseObj.get(j).getCeasedDate().equals("")) {
                                    Date ceasedFormattedDate = simpleDateFormat.parse(sipStpAllResponseObj.get(j).getCeasedDate());
                                    if (formattedCurrentDateDate.compareTo(ceasedFormattedDate) <= 0) {
                                        schemeDataModel.setScheme_status("Active");
                                    } else {
                                        schemeDataModel.setScheme_status("Ceased");
                                    }

                                } else {
                                    if (formattedCurrentDateDate.compareTo(strEndDate) < 0) {
                                        schemeDataModel.setScheme_status("Active");
                                    } else {
                                        schemeDataModel.setScheme_status("Expired");
                                    }
                                }
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            schemeDataList.add(schemeDataModel);


                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // BigDecimal drops trailing zeros and toPlainString avoids exponent form: a total
                // of 1500.0 becomes "1500" rather than "1.5E+3", and 2500.5 stays "2500.5".
                familyMamberModelClient.setSingleMemberTotalSipAmount(BigDecimal.valueOf(single_member_total_sip_amount).stripTrailingZeros().toPlainString());
                familyMamberModelClient.setMySipSchemeList(schemeDataList);
                familyMamberList.add(familyMamberModelClient);
                mainFamilyMamberList.add(familyMamberModelClient);


            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // The family part runs only when the first entry has a party id. It has its own try,
            // so a failure here leaves the account holder already added.
            if (resp.body().getResponseObject().getFamilyData() != null &&
                    resp.body().getResponseObject().getFamilyData().size() > 0
                    && resp.body().getResponseObject().getFamilyData().get(0).getPartyid() != null) {

                for (int i = 0; i < resp.body().getResponseObject().getFamilyData().size(); i++) {
                    // The field is reset per member, but the rows go into the local list declared
                    // below, which hides this field.
                    this.schemeDataList = new ArrayList<>();
                    single_family_member_total_sip_amount = 0;

                    FamilyMamberModel familyMamberModel = new FamilyMamberModel();
                    familyMamberModel.setMemberId(resp.body().getResponseObject().getFamilyData().get(i).getPartyid() + "");

                    if (i == 0) {
                        if (resp.body().getResponseObject().getFamilyData().size() > 1) {
                            familyMamberModel.setMemberName(resp.body().getResponseObject().getFamilyData().get(i).getInvestorName());
                        } else {
                            familyMamberModel.setMemberName(resp.body().getResponseObject().getFamilyData().get(i).getInvestorName());
                        }

                    } else {
                        familyMamberModel.setMemberName(resp.body().getResponseObject().getFamilyData().get(i).getInvestorName());
                    }


                    List<SipStpResponse.ResponseObjectBean.FamilyDataBean.SipDataBeanX> sipStpRptList = new ArrayList<>();
                    ArrayList<SchemeDataModel> schemeDataList = new ArrayList<>();


                    // If an entry's SIP list is null, addAll throws and the outer catch ends the
                    // family part, so later members are not added.
                    sipStpRptList.addAll(resp.body().getResponseObject().getFamilyData().get(i).getSipData());

                    if (sipStpRptList != null) {
                        try {

                            // An exception on any row is caught after the loop, ending this
                            // member's list at that row; the member is still added with the rows
                            // and total gathered so far.
                            for (int j = 0; j < sipStpRptList.size(); j++) {

                                SchemeDataModel schemeDataModel = new SchemeDataModel();
                                schemeDataModel.setSchemeName(sipStpRptList.get(j).getSchemeName());


                                // The family total is reset to 0 for each member above, so each
                                // member's sum holds only that member's own schemes.
                                single_family_member_total_sip_amount = single_family_member_total_sip_amount + (Double.valueOf(sipStpRptList.get(j).getSipamount()));
                                if (sipStpRptList.get(j).getClientFreq().equalsIgnoreCase("Daily")) {
                                    schemeDataModel.setSipdeductionDate("-");
                                } else {
                                    if (sipStpRptList.get(j).getDebitDay() == null) {
                                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S");
                                        Date date = null;
                                        try {
                                            date = simpleDateFormat.parse(sipStpRptList.get(j).getStartDate());
                                            //   2019-10-15 00:00:00.0
                                            String day = (String) DateFormat.format("dd", date);
                                            schemeDataModel.setSipdeductionDate(day);
                                        } catch (ParseException e) {
                                            e.printStackTrace();
                                        }

                                    } else {
                                        schemeDataModel.setSipdeductionDate(sipStpRptList.get(j).getDebitDay());
                                    }
                                }


                                schemeDataModel.setAverageSIPAmount(sipStpRptList.get(j).getAverageSIPAmount());
                                schemeDataModel.setFoliono(sipStpRptList.get(j).getFoliono());


                                if (!sipStpRptList.get(j).getStartDate().isEmpty()) {
                                    try {
                                        schemeDataModel.setStartDate(Utils.convertDateFormat("yyyy-MM-dd HH:mm:ss.S", "dd MMM yyyy", sipStpRptList.get(j).getStartDate()));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    schemeDataModel.setStartDate("");
                                }


                                if (!sipStpRptList.get(j).getEndDate().isEmpty()) {
                                    try {
                                        schemeDataModel.setEndDate(Utils.convertDateFormat("yyyy-MM-dd HH:mm:ss.S", "dd MMM yyyy", sipStpRptList.get(j).getEndDate()));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    schemeDataModel.setEndDate("");
                                }

                                schemeDataModel.setClientFreq(sipStpRptList.get(j).getClientFreq());

                                schemeDataModel.setManufactureriD(sipStpRptList.get(j).getManufactureriD());
                                schemeDataModel.setDebitDay(sipStpRptList.get(j).getDebitDay());
                                schemeDataModel.setDebitDate(sipStpRptList.get(j).getDebitDate());
                                schemeDataModel.setSipamount(sipStpRptList.get(j).getSipamount());
                                schemeDataModel.setSelected(false);
                                schemeDataModel.setMember_name(resp.body().getResponseObject().getFamilyData().get(i).getInvestorName());
                                schemeDataModel.setFormattedCurrentDate(formattedCurrentDate);


                                //ceased date
                                if (sipStpRptList.get(j).getCeasedDate() != null && !sipStpRptList.get(j).getCeasedDate().toString().isEmpty()) {
                                    try {
                                        schemeDataModel.setCeasedDate(Utils.convertDateFormat("yyyy-MM-dd HH:mm:ss.S", "dd MMM yyyy", sipStpRptList.get(j).getCeasedDate() + ""));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    schemeDataModel.setCeasedDate("");
                                }


                                //check scheme status
                                try {
                                    Date formattedCurrentDateDate = simpleDateFormat.parse(formattedCurrentDate);
                                    Date strEndDate = simpleDateFormat.parse(sipStpRptList.get(j).getEndDate());

                                    // Unlike the account holder's rows, any non-empty ceased date
                                    // here marks the row Ceased without comparing it with today;
                                    // only rows without one are tested against the end date.
                                    if (sipStpRptList.get(j).getCeasedDate() != null && !sipStpRptList.get(j).getCeasedDate().equals("")) {
                                        schemeDataModel.setScheme_status("Ceased");

                                    } else {
                                        if (formattedCurrentDateDate.compareTo(strEndDate) < 0) {
                                            schemeDataModel.setScheme_status("Active");
                                        } else {
                                            schemeDataModel.setScheme_status("Expired");
                                        }
                                    }
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }


                                schemeDataList.add(schemeDataModel);

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    // Same BigDecimal text form as the account holder's total, here covering only
                    // this member's rows.
                    familyMamberModel.setSingleMemberTotalSipAmount(BigDecimal.valueOf(single_family_member_total_sip_amount).stripTrailingZeros().toPlainString());
                    familyMamberModel.setMySipSchemeList(schemeDataList);
                    familyMamberList.add(familyMamberModel);
                    mainFamilyMamberList.add(familyMamberModel);


                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Every load ends on the Active view, matching the Active choice that refresh and
        // setUserVisibleHint put in the status sheet. filterList keeps every member, even one with
        // no matching rows, so the list is non-empty whenever any member was built.
        familyMamberList = filterList("Active");
        try {
            if (familyMamberList.size() > 0) {
                memberRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                mySipMemberListAdapter = new MySipMemberListAdapter(getActivity(), familyMamberList);
                memberRecyclerView.setAdapter(mySipMemberListAdapter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        sipFilterClientBottomSheet();
    }


    //Token Call
    public void apiTokenCall() {
        // Gets a fresh token first; only a Success reply stores it and goes on to the report call,
        // so the report uses the token from the same round.
        getTokenCallback = ApiManager.getApiInstance().getUser("31010");
        getTokenCallback.enqueue(new Callback<GetTokenResponse>() {
            @Override
            public void onResponse(Call<GetTokenResponse> call, Response<GetTokenResponse> response) {
                try {
                    statusCode = response.code();
                    getTokenResponse = response.body();

                    // Success stores the token and loads the report; reason code "1001" with
                    // status fail, or HTTP 404, opens AppMaintenance; anything else only dismisses
                    // MainActivity's progress dialog.
                    if (statusCode == 200 && getTokenResponse != null && getTokenResponse.getStatus() != null &&
                            getTokenResponse.getStatus().equalsIgnoreCase("Success")) {
                        OFAApplication.getInstance().setStrToken(getTokenResponse.getResponseObject().toString());
                        apiCallNewSipStpRpt();

                    } else if (getTokenResponse != null && "1001".equalsIgnoreCase(getTokenResponse.getReasonCode()) &&
                            "fail".equalsIgnoreCase(getTokenResponse.getStatus())) {
                        try {
                            Intent intent = new Intent(getActivity(), AppMaintenance.class);
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (statusCode == 404) {
                        try {
                            Intent intent = new Intent(getActivity(), AppMaintenance.class);
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // The cast needs MainActivity as host; a ClassCastException from any other
                        // host, or a null activity, is caught here.
                        try {
                            ((MainActivity) getActivity()).dismissProgressDialog();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<GetTokenResponse> call, Throwable t) {
                try {
                    ((MainActivity) getActivity()).dismissProgressDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A cancelled call is told apart from other failures: the field is cleared and the
                // no-internet message shown, while any other failure asks the user to reload the
                // dashboard. Both stop the spinner.
                if (getTokenCallback != null && getTokenCallback.isCanceled()) {
                    getTokenCallback = null;

                    swipeRefreshLayout.setRefreshing(false);
                    Utils.showAToast(getActivity(), getActivity().getResources().getString(R.string.msg_internet_not_available));
                } else {
                    swipeRefreshLayout.setRefreshing(false);
                    Utils.showAToast(getActivity(), getString(R.string.msg_reaload_dashboard));
                }
            }
        });
    }


    /**
     * Greys two text rows and hides their ticks; each sort row calls it to unselect the other two.
     */
    private void setGrayUnselect(CustomTextView t1, CustomTextView t2, ImageView i1, ImageView i2) {
        t1.setTextColor(ContextCompat.getColor(getActivity(), R.color.bottom_sheet_text_color));
        t2.setTextColor(ContextCompat.getColor(getActivity(), R.color.bottom_sheet_text_color));
        i1.setVisibility(View.GONE);
        i2.setVisibility(View.GONE);
    }

    /**
     * Builds the sort sheet once. Each row sorts, in place, the scheme list of every member now in
     * familyMamberList, then redraws. Under All SIP those members are the objects held by
     * mainFamilyMamberList, so the order carries over when switching filters. After filterList
     * they are copies, and the next rebuild drops the order.
     */
    public void init_modal_bottomsheet() {
        try {
            View modalbottomsheet = getActivity().getLayoutInflater().inflate(R.layout.sip_report_bottomsheet, null);

            dialog = new BottomSheetDialog(getActivity());
            dialog.setContentView(modalbottomsheet);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);
            sipAmountText = (CustomTextView) modalbottomsheet.findViewById(R.id.sipAmountText);
            clientNameText = (CustomTextView) modalbottomsheet.findViewById(R.id.clientNameText);
            sipCountText = (CustomTextView) modalbottomsheet.findViewById(R.id.sipCountText);


            sipAmountTicImage = (ImageView) modalbottomsheet.findViewById(R.id.sipAmountTicImage);
            clientNameTicImage = (ImageView) modalbottomsheet.findViewById(R.id.clientNameTicImage);
            SipCountTicImage = (ImageView) modalbottomsheet.findViewById(R.id.SipCountTicImage);


            sipAmountLinear = (LinearLayout) modalbottomsheet.findViewById(R.id.sipAmountLinear);
            clientNameLinear = (LinearLayout) modalbottomsheet.findViewById(R.id.clientNameLinear);
            sipCountLinear = (LinearLayout) modalbottomsheet.findViewById(R.id.sipCountLinear);


            sipAmountLinear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sipAmountText.setTextColor(ContextCompat.getColor(getActivity(), R.color.Black));
                    sipAmountTicImage.setVisibility(View.VISIBLE);
                    setGrayUnselect(clientNameText, sipCountText, clientNameTicImage, SipCountTicImage);

                    // The first tap sorts by amount descending, the next ascending, and so on;
                    // amounts are parsed as doubles on each comparison.
                    if (sipAmountTextBoolean) {
                        sipAmountTextBoolean = false;
                        // Passes each index to the helper, which reads the member from the same
                        // familyMamberList.
                        for (int i = 0; i < familyMamberList.size(); i++) {
                            sortingBySipAmount(i);
                        }
                    } else {
                        sipAmountTextBoolean = true;
                        for (int i = 0; i < familyMamberList.size(); i++) {
                            sortingBySipAmountDescending(i);
                        }
                    }
                    try {
                        // mySipMemberListAdapter is null until a list has been shown; the try
                        // catches a tap before that.
                        mySipMemberListAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    dialog.dismiss();
                }
            });

            clientNameLinear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clientNameText.setTextColor(ContextCompat.getColor(getActivity(), R.color.Black));
                    clientNameTicImage.setVisibility(View.VISIBLE);
                    setGrayUnselect(sipAmountText, sipCountText, sipAmountTicImage, SipCountTicImage);


                    // Name order alternates the same way, starting with Z to A.
                    if (schemeNameTextBoolean) {
                        schemeNameTextBoolean = false;
                        for (int i = 0; i < familyMamberList.size(); i++) {
                            sortingBySipName(i);
                        }
                    } else {
                        schemeNameTextBoolean = true;
                        for (int i = 0; i < familyMamberList.size(); i++) {
                            sortingBySipNameDescending(i);
                        }
                    }
                    try {
                        mySipMemberListAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        try {
                            e.printStackTrace();
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }
                    dialog.dismiss();
                }
            });


            sipCountLinear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sipCountText.setTextColor(ContextCompat.getColor(getActivity(), R.color.Black));
                    SipCountTicImage.setVisibility(View.VISIBLE);
                    setGrayUnselect(sipAmountText, clientNameText, sipAmountTicImage, clientNameTicImage);

                    // This row sorts by end date, alternating the same way and starting with the
                    // latest date first.
                    if (dateWiseBoolean) {
                        dateWiseBoolean = false;
                        for (int i = 0; i < familyMamberList.size(); i++) {
                            sortingBySipEndDate(i);
                        }
                    } else {
                        dateWiseBoolean = true;
                        for (int i = 0; i < familyMamberList.size(); i++) {
                            sortingBySipEndDateDescending(i);
                        }
                    }
                    try {
                        mySipMemberListAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        try {
                            e.printStackTrace();
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }
                    dialog.dismiss();
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Three-row version. The status and client handlers call it on the sort sheet rows, because
     * the rebuilt list need not be in the marked order.
     */
    private void setGrayUnselect(CustomTextView t1, CustomTextView t2, CustomTextView t3, ImageView i1, ImageView i2,
                                 ImageView i3) {
        t1.setTextColor(ContextCompat.getColor(getActivity(), R.color.bottom_sheet_text_color));
        t2.setTextColor(ContextCompat.getColor(getActivity(), R.color.bottom_sheet_text_color));
        t3.setTextColor(ContextCompat.getColor(getActivity(), R.color.bottom_sheet_text_color));
        i1.setVisibility(View.GONE);
        i2.setVisibility(View.GONE);
        i3.setVisibility(View.GONE);
    }


    /**
     * Builds the status sheet once. Each row records its status and marks itself. It then refills
     * familyMamberList from mainFamilyMamberList, either every member or only the one at
     * global_selected_client_pos. Except under All SIP, filterList narrows the list and writes the
     * header.
     */
    public void sipSchemeStatusBottomSheet() {
        try {
            View modalbottomsheet = getActivity().getLayoutInflater().inflate(R.layout.sip_scheem_status_bottomsheet, null);

            sipTypeDialog = new BottomSheetDialog(getActivity());
            sipTypeDialog.setContentView(modalbottomsheet);
            sipTypeDialog.setCanceledOnTouchOutside(true);
            sipTypeDialog.setCancelable(true);
            all_sipText = (CustomTextView) modalbottomsheet.findViewById(R.id.all_sipText);
            active_sipText = (CustomTextView) modalbottomsheet.findViewById(R.id.active_sipText);
            expired_sipText = (CustomTextView) modalbottomsheet.findViewById(R.id.expired_sipText);
            ceased_sipText = (CustomTextView) modalbottomsheet.findViewById(R.id.ceased_sipText);

            all_sip_TicImage = (ImageView) modalbottomsheet.findViewById(R.id.all_sip_TicImage);
            active_sipTicImage = (ImageView) modalbottomsheet.findViewById(R.id.active_sipTicImage);
            expired_sipTicImage = (ImageView) modalbottomsheet.findViewById(R.id.expired_sipTicImage);
            ceased_sipTicImage = (ImageView) modalbottomsheet.findViewById(R.id.ceased_sipTicImage);

            all_sipLinear = (LinearLayout) modalbottomsheet.findViewById(R.id.all_sipLinear);
            active_sipLinear = (LinearLayout) modalbottomsheet.findViewById(R.id.active_sipLinear);
            expired_sipLinear = (LinearLayout) modalbottomsheet.findViewById(R.id.expired_sipLinear);
            ceased_sipLinear = (LinearLayout) modalbottomsheet.findViewById(R.id.ceased_sipLinear);


            all_sipLinear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setGrayUnselect(clientNameText, sipCountText, sipAmountText, clientNameTicImage, SipCountTicImage, sipAmountTicImage);
                    active_sip_btn.setText("All SIP");
                    // The lower-case "All sip" value is what the client sheet tests with equals to
                    // skip filtering.
                    selected_status = "All sip";


                    all_sipText.setTextColor(ContextCompat.getColor(getActivity(), R.color.Black));
                    all_sip_TicImage.setVisibility(View.VISIBLE);
                    setGrayUnselect(active_sipText, expired_sipText, ceased_sipText, active_sipTicImage, expired_sipTicImage, ceased_sipTicImage);

                    // Reapplies the member filter: all members, or just the one chosen in the
                    // client sheet.
                    if (selected_client.equalsIgnoreCase("All Client")) {
                        familyMamberList.clear();
                        for (int i = 0; i < mainFamilyMamberList.size(); i++) {
                            familyMamberList.add(mainFamilyMamberList.get(i));
                        }
                    } else {
                        familyMamberList.clear();
                        familyMamberList.add(mainFamilyMamberList.get(global_selected_client_pos));
                    }

                    // An empty list keeps the previous adapter, so the old rows stay on screen.
                    try {
                        if (familyMamberList.size() > 0) {
                            memberRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                            mySipMemberListAdapter = new MySipMemberListAdapter(getActivity(), familyMamberList);
                            memberRecyclerView.setAdapter(mySipMemberListAdapter);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    sipTypeDialog.dismiss();


                    // Without a filterList call the header is summed here from each member's
                    // stored total and scheme count. For example, members holding "1500" and "0",
                    // with 3 and 0 schemes, give 1500 and 3.
                    double all_client_total_amount = 0;
                    int all_client_total_count = 0;
                    for (int i = 0; i < familyMamberList.size(); i++) {
                        // Member totals are stored as plain number strings ("0" when empty) and
                        // parsed back here for the sum.
                        all_client_total_amount += Double.valueOf(familyMamberList.get(i).getSingleMemberTotalSipAmount());
                        all_client_total_count += familyMamberList.get(i).getMySipSchemeList().size();
                    }
                    sip_amount_text.setText(getActivity().getResources().getString(R.string.rupee) + Utils.convertValueToDecimal(all_client_total_amount + ""));
                    sip_count_text.setText(all_client_total_count + "");
                }
            });

            active_sipLinear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setGrayUnselect(clientNameText, sipCountText, sipAmountText, clientNameTicImage, SipCountTicImage, sipAmountTicImage);
                    active_sip_btn.setText("Active SIP");
                    selected_status = "Active";


                    active_sipText.setTextColor(ContextCompat.getColor(getActivity(), R.color.Black));
                    active_sipTicImage.setVisibility(View.VISIBLE);
                    setGrayUnselect(all_sipText, expired_sipText, ceased_sipText, all_sip_TicImage, expired_sipTicImage, ceased_sipTicImage);

                    // Same refill, then filterList("Active") keeps only Active rows per member and
                    // sets the header.
                    if (selected_client.equalsIgnoreCase("All Client")) {
                        familyMamberList.clear();
                        for (int i = 0; i < mainFamilyMamberList.size(); i++) {
                            familyMamberList.add(mainFamilyMamberList.get(i));
                        }
                    } else {
                        familyMamberList.clear();
                        familyMamberList.add(mainFamilyMamberList.get(global_selected_client_pos));
                    }

                    familyMamberList = filterList("Active");
                    try {
                        if (familyMamberList.size() > 0) {
                            memberRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                            mySipMemberListAdapter = new MySipMemberListAdapter(getActivity(), familyMamberList);
                            memberRecyclerView.setAdapter(mySipMemberListAdapter);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    sipTypeDialog.dismiss();

                }
            });

            expired_sipLinear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setGrayUnselect(clientNameText, sipCountText, sipAmountText, clientNameTicImage, SipCountTicImage, sipAmountTicImage);
                    active_sip_btn.setText("Expired SIP");
                    selected_status = "Expired";


                    expired_sipText.setTextColor(ContextCompat.getColor(getActivity(), R.color.Black));
                    expired_sipTicImage.setVisibility(View.VISIBLE);
                    setGrayUnselect(all_sipText, active_sipText, ceased_sipText, all_sip_TicImage, active_sipTicImage, ceased_sipTicImage);

                    if (selected_client.equalsIgnoreCase("All Client")) {
                        familyMamberList.clear();
                        for (int i = 0; i < mainFamilyMamberList.size(); i++) {
                            familyMamberList.add(mainFamilyMamberList.get(i));
                        }
                    } else {
                        familyMamberList.clear();
                        familyMamberList.add(mainFamilyMamberList.get(global_selected_client_pos));
                    }
                    // Only Expired rows remain; members without any are still listed, with an
                    // empty list and a zero total.
                    familyMamberList = filterList("Expired");
                    try {
                        if (familyMamberList.size() > 0) {
                            memberRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                            mySipMemberListAdapter = new MySipMemberListAdapter(getActivity(), familyMamberList);
                            memberRecyclerView.setAdapter(mySipMemberListAdapter);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    sipTypeDialog.dismiss();
                }
            });

            ceased_sipLinear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setGrayUnselect(clientNameText, sipCountText, sipAmountText, clientNameTicImage, SipCountTicImage, sipAmountTicImage);
                    active_sip_btn.setText("Ceased SIP");
                    selected_status = "Ceased";


                    ceased_sipText.setTextColor(ContextCompat.getColor(getActivity(), R.color.Black));
                    ceased_sipTicImage.setVisibility(View.VISIBLE);
                    setGrayUnselect(all_sipText, active_sipText, expired_sipText, all_sip_TicImage, active_sipTicImage, expired_sipTicImage);

                    if (selected_client.equalsIgnoreCase("All Client")) {
                        familyMamberList.clear();
                        for (int i = 0; i < mainFamilyMamberList.size(); i++) {
                            familyMamberList.add(mainFamilyMamberList.get(i));
                        }
                    } else {
                        familyMamberList.clear();
                        familyMamberList.add(mainFamilyMamberList.get(global_selected_client_pos));
                    }
                    // Ceased rows only. For family members these are all rows with a ceased date;
                    // for the account holder, only those whose ceased date is before today.
                    familyMamberList = filterList("Ceased");
                    try {
                        if (familyMamberList.size() > 0) {
                            memberRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                            mySipMemberListAdapter = new MySipMemberListAdapter(getActivity(), familyMamberList);
                            memberRecyclerView.setAdapter(mySipMemberListAdapter);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    sipTypeDialog.dismiss();

                }
            });
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Rebuilt at the end of each load; a new dialog replaces the old one. Row i of the sheet is
     * member i of mainFamilyMamberList, which is how a tapped position maps back to a member.
     */
    public void sipFilterClientBottomSheet() {
        try {
            View modalbottomsheet = getActivity().getLayoutInflater().inflate(R.layout.sip_client_filter_bottomsheet, null);
            filterListDialog = new BottomSheetDialog(getActivity());
            filterListDialog.setContentView(modalbottomsheet);
            filterListDialog.setCanceledOnTouchOutside(true);
            filterListDialog.setCancelable(true);
            all_clientText = (CustomTextView) modalbottomsheet.findViewById(R.id.all_clientText);
            all_clientTicImage = (ImageView) modalbottomsheet.findViewById(R.id.all_clientTicImage);
            all_clientLinear = (LinearLayout) modalbottomsheet.findViewById(R.id.all_clientLinear);
            member_name_list = (RecyclerView) modalbottomsheet.findViewById(R.id.member_name_list);


            // Names keep the "(Family Head)" suffix where the builder added it; no row starts
            // selected.
            ArrayList<SIPClientFilterModel> familyMemberNameList = new ArrayList<>();
            for (int i = 0; i < mainFamilyMamberList.size(); i++) {
                SIPClientFilterModel filterModel = new SIPClientFilterModel();
                filterModel.setFilterClientName(mainFamilyMamberList.get(i).getMemberName());
                filterModel.setSelected(false);
                familyMemberNameList.add(filterModel);
            }


            member_name_list.setLayoutManager(new LinearLayoutManager(getActivity()));
            SIPClientFilterAdapter adapter = new SIPClientFilterAdapter(getActivity(), familyMemberNameList);
            member_name_list.setAdapter(adapter);


            all_clientLinear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clears the sort marks and every member row's selection before marking All
                    // Client.
                    setGrayUnselect(clientNameText, sipCountText, sipAmountText, clientNameTicImage, SipCountTicImage, sipAmountTicImage);
                    for (int i = 0; i < familyMemberNameList.size(); i++) {
                        familyMemberNameList.get(i).setSelected(false);
                    }
                    adapter.notifyDataSetChanged();
                    all_clientTicImage.setVisibility(View.VISIBLE);
                    all_clientText.setTextColor(getActivity().getResources().getColor(R.color.Black));

                    all_client_btn.setText("All Client");
                    familyMamberList.clear();
                    for (int i = 0; i < mainFamilyMamberList.size(); i++) {
                        familyMamberList.add(mainFamilyMamberList.get(i));
                    }

                    selected_client = "All Client";
                    // Reapplies the current status filter unless it is All SIP. filterList then
                    // sets the header, and the sum below writes the same totals again; under All
                    // SIP only the sum sets them.
                    if (!selected_status.equals("All sip")) {
                        familyMamberList = filterList(selected_status);
                    }

                    try {
                        if (familyMamberList.size() > 0) {
                            memberRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                            mySipMemberListAdapter = new MySipMemberListAdapter(getActivity(), familyMamberList);
                            memberRecyclerView.setAdapter(mySipMemberListAdapter);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    filterListDialog.dismiss();


                    double all_client_total_amount = 0;
                    int all_client_total_count = 0;
                    for (int i = 0; i < familyMamberList.size(); i++) {
                        all_client_total_amount += Double.valueOf(familyMamberList.get(i).getSingleMemberTotalSipAmount());
                        all_client_total_count += familyMamberList.get(i).getMySipSchemeList().size();
                    }
                    sip_amount_text.setText(getActivity().getResources().getString(R.string.rupee) + Utils.convertValueToDecimal(all_client_total_amount + ""));
                    sip_count_text.setText(all_client_total_count + "");

                }
            });


            // Tapping a member selects only that row, stores its position and shows its name
            // without the suffix: a stored "Name(Family Head)" is shown as "Name".
            member_name_list.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), member_name_list, new ClickListener() {
                @Override
                public void onClick(View view, final int position) {
                    for (int i = 0; i < familyMemberNameList.size(); i++) {
                        familyMemberNameList.get(i).setSelected(false);
                    }

                    all_clientTicImage.setVisibility(View.GONE);
                    all_clientText.setTextColor(getActivity().getResources().getColor(R.color.bottom_sheet_text_color));
                    setGrayUnselect(clientNameText, sipCountText, sipAmountText, clientNameTicImage, SipCountTicImage, sipAmountTicImage);


                    familyMemberNameList.get(position).setSelected(true);

                    adapter.notifyDataSetChanged();
                    global_selected_client_pos = position;
                    String itemValue = familyMemberNameList.get(position).getFilterClientName();

                    selected_client = itemValue;
                    all_client_btn.setText(selected_client.replace("(Family Head)", ""));


                    // The working list is reduced to that one member; the try catches a position
                    // outside mainFamilyMamberList.
                    familyMamberList.clear();
                    try {
                        familyMamberList.add(mainFamilyMamberList.get(position));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Reapplies the status filter unless it is All SIP; filterList keeps the
                    // member even with no matching rows.
                    if (!selected_status.equals("All sip")) {
                        familyMamberList = filterList(selected_status);
                    }

                    // The header is taken from the single member left at index 0.
                    sip_amount_text.setText(getActivity().getResources().getString(R.string.rupee) + Utils.convertValueToDecimal(familyMamberList.get(0).getSingleMemberTotalSipAmount()));
                    sip_count_text.setText(familyMamberList.get(0).getMySipSchemeList().size() + "");


                    try {
                        if (familyMamberList.size() > 0) {
                            memberRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                            mySipMemberListAdapter = new MySipMemberListAdapter(getActivity(), familyMamberList);
                            memberRecyclerView.setAdapter(mySipMemberListAdapter);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    filterListDialog.dismiss();
                }
            }));

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns a new list with a copy of each member of familyMamberList, each holding copies of
     * only the rows whose status equals the given status ignoring case. Members with no match
     * stay, with an empty list. Callers first refill familyMamberList from mainFamilyMamberList
     * and assign the result back. The header amount and count are written as a side effect.
     */
    public ArrayList<FamilyMamberModel> filterList(String status) {

        ArrayList<FamilyMamberModel> arrayList1 = new ArrayList<>();
        double filtered_total_sip_amount = 0;
        int filtered_total_sip_count = 0;
        for (int i = 0; i < familyMamberList.size(); i++) {
            FamilyMamberModel familyMamberModel = new FamilyMamberModel();
            familyMamberModel.setMemberId(familyMamberList.get(i).getMemberId());
            familyMamberModel.setMemberName(familyMamberList.get(i).getMemberName());

            double filter_scheme_total_sip_amount = 0;
            ArrayList<SchemeDataModel> arrayList2 = new ArrayList<>();
            // Reuses the schemeDataList field to hold this member's rows while scanning.
            schemeDataList = familyMamberList.get(i).getMySipSchemeList();
            for (int j = 0; j < schemeDataList.size(); j++) {
                // A row with no status never matches, since equalsIgnoreCase returns false for
                // null.
                if (status.equalsIgnoreCase(schemeDataList.get(j).getScheme_status())) {
                    SchemeDataModel schemeDataModel = new SchemeDataModel();
                    try {
                        schemeDataModel.setSchemeName(schemeDataList.get(j).getSchemeName());
                        schemeDataModel.setClientFreq(schemeDataList.get(j).getClientFreq());
                        schemeDataModel.setManufactureriD(schemeDataList.get(j).getManufactureriD());


                        // Per-member and overall totals use the same double sum. For example,
                        // amounts 1000.9 and 500.5 give a member total of 1501.4 and add 1501.4
                        // to the header.
                        filter_scheme_total_sip_amount = (Double.valueOf(schemeDataList.get(j).getSipamount())) + filter_scheme_total_sip_amount;
                        filtered_total_sip_amount = (Double.valueOf(schemeDataList.get(j).getSipamount())) + filtered_total_sip_amount;


                        filtered_total_sip_count = filtered_total_sip_count + 1;
                        schemeDataModel.setSipdeductionDate(schemeDataList.get(j).getSipdeductionDate());
                        schemeDataModel.setAverageSIPAmount(schemeDataList.get(j).getAverageSIPAmount());
                        schemeDataModel.setFoliono(schemeDataList.get(j).getFoliono());
                        schemeDataModel.setStartDate(schemeDataList.get(j).getStartDate());
                        schemeDataModel.setEndDate(schemeDataList.get(j).getEndDate());
                        schemeDataModel.setDebitDay(schemeDataList.get(j).getDebitDay());
                        schemeDataModel.setSipamount(schemeDataList.get(j).getSipamount());
                        schemeDataModel.setSelected(false);
                        schemeDataModel.setMember_name(familyMamberList.get(i).getMemberName());
                        schemeDataModel.setFormattedCurrentDate(formattedCurrentDate);

                        schemeDataModel.setScheme_status(status);
                        schemeDataModel.setCeasedDate(schemeDataList.get(j).getCeasedDate() + "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    arrayList2.add(schemeDataModel);
                }
            }
            // Each copy's total covers only its matching rows, in the same BigDecimal text form
            // the builders use.
            familyMamberModel.setSingleMemberTotalSipAmount(BigDecimal.valueOf(filter_scheme_total_sip_amount).stripTrailingZeros().toPlainString());
            familyMamberModel.setMySipSchemeList(arrayList2);
            arrayList1.add(familyMamberModel);

        }
        // The header shows the rupee sign and the sum over all members as formatted by
        // Utils.convertValueToDecimal, plus the count of matching rows.
        try {
            sip_amount_text.setText(getActivity().getResources().getString(R.string.rupee) + Utils.convertValueToDecimal(filtered_total_sip_amount + ""));

            sip_count_text.setText(filtered_total_sip_count + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return arrayList1;
    }


    /**
     * Sorts one member's rows by trimmed scheme name ignoring case, so "alpha Fund" comes before
     * "Beta Fund", which plain compareTo would reverse because upper-case letters sort first.
     */
    public void sortingBySipName(int pos) {
        try {
            Collections.sort(familyMamberList.get(pos).getMySipSchemeList(), new Comparator<SchemeDataModel>() {
                @Override
                public int compare(SchemeDataModel o1, SchemeDataModel o2) {
                    String fullName1 = o1.getSchemeName().toString().trim();
                    String fullName2 = o2.getSchemeName().toString().trim();
                    return fullName1.compareToIgnoreCase(fullName2);
                }
            });
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same comparison with the operands swapped, giving Z to A.
     */
    public void sortingBySipNameDescending(int pos) {
        try {
            Collections.sort(familyMamberList.get(pos).getMySipSchemeList(), new Comparator<SchemeDataModel>() {
                @Override
                public int compare(SchemeDataModel o1, SchemeDataModel o2) {
                    String fullName1 = o2.getSchemeName().toString().trim();
                    String fullName2 = o1.getSchemeName().toString().trim();
                    return fullName1.compareToIgnoreCase(fullName2);
                }
            });
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }


    /**
     * Ascending by amount parsed as double on each comparison, so "900" sorts before "1500",
     * unlike text order.
     */
    public void sortingBySipAmount(int pos) {
        try {
            Collections.sort(familyMamberList.get(pos).getMySipSchemeList(), new Comparator<SchemeDataModel>() {
                public int compare(SchemeDataModel o1, SchemeDataModel o2) {

                    // A non-numeric amount throws NumberFormatException out of Collections.sort,
                    // and the catch below ends this member's sort.
                    Double sipCount1 = Double.valueOf(o1.getSipamount());
                    Double sipCount2 = Double.valueOf(o2.getSipamount());

                    return sipCount1.compareTo(sipCount2);
                }
            });
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Operands swapped, so the largest amount comes first.
     */
    public void sortingBySipAmountDescending(int pos) {
        try {
            Collections.sort(familyMamberList.get(pos).getMySipSchemeList(), new Comparator<SchemeDataModel>() {
                public int compare(SchemeDataModel o1, SchemeDataModel o2) {

                    Double sipCount1 = Double.valueOf(o2.getSipamount());
                    Double sipCount2 = Double.valueOf(o1.getSipamount());

                    return sipCount1.compareTo(sipCount2);
                }
            });
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sorts by end date parsed as "dd MMM yyyy", the form setListData stores. When either value
     * fails to parse (an empty end date), the two end date strings are compared as plain text
     * instead.
     */
    public void sortingBySipEndDate(int pos) {
        try {
            Collections.sort(familyMamberList.get(pos).getMySipSchemeList(), new Comparator<SchemeDataModel>() {
                public int compare(SchemeDataModel o1, SchemeDataModel o2) {
                    int compareResult = 0;
                    SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);
                    try {
                        Date d1 = sdf.parse(o1.getEndDate());
                        Date d2 = sdf.parse(o2.getEndDate());
                        compareResult = d1.compareTo(d2);
                    } catch (ParseException e) {
                        e.printStackTrace();

                        compareResult = o1.getEndDate().compareTo(o2.getEndDate());
                    }
                    return compareResult;
                }
            });
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Mirror of sortingBySipEndDate with the operands swapped, so the latest date comes first. In
     * the text fallback an empty end date compares lowest and so is placed after the other row.
     */
    public void sortingBySipEndDateDescending(int pos) {
        try {
            Collections.sort(familyMamberList.get(pos).getMySipSchemeList(), new Comparator<SchemeDataModel>() {
                public int compare(SchemeDataModel o1, SchemeDataModel o2) {
                    int compareResult = 0;
                    SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);
                    try {
                        Date d1 = sdf.parse(o1.getEndDate());
                        Date d2 = sdf.parse(o2.getEndDate());
                        compareResult = d2.compareTo(d1);
                    } catch (ParseException e) {
                        e.printStackTrace();
                        compareResult = o2.getEndDate().compareTo(o1.getEndDate());
                    }
                    return compareResult;
                }
            });
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }


    /**
     * Requests the combined SIP/STP dashboard for the signed-in party and contact. A Success reply
     * is saved through DatabaseManager, which is what the offline paths read back, and is then
     * built by setListData(response).
     */
    private void apiCallNewSipStpRpt() {
        if (Utils.isNetworkAvailable()) {
            HashMap<String, String> map = new HashMap<>();
            map.put("partyid", "" + OFAApplication.getInstance().getPartyId());
            map.put("clientPartyId", OFAApplication.getInstance().getContactId() + "");
            map.put("rptType", "13");

            Call<SipStpResponse> sipStpResponseCall = ApiManager.getApiInstance()
                    .getSipStpResponse("application/json", OFAApplication.getInstance().getStrToken(), "31010", "00:0a:95:9d:68:16", "27827", map);
            sipStpResponseCall.enqueue(new Callback<SipStpResponse>() {
                @Override
                public void onResponse(Call<SipStpResponse> call, Response<SipStpResponse> response) {

                    // Both the HTTP code and the body's status are checked; a 200 with any other
                    // status takes the else branch.
                    if (response.code() == 200 && response != null && response.body().getStatus() != null &&
                            response.body().getStatus().equalsIgnoreCase("Success")) {
                        DatabaseManager.getInstance(getContext()).insertSIPDashboardData(response);
                        try {
                            // The stamp shows the reply's last sync time in milliseconds,
                            // formatted on a 12-hour clock with AM/PM. If the time is missing or
                            // formatting fails, the exception is caught and the old text stays.
                            below_text.setText("Data Loaded as on " + Utils.getStringFromMilli("dd/MM/yyyy hh:mm a",
                                    response.body().getResponseObject().getClient().getLastSyncDateTime().longValue()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Stops the spinner only when it is showing; the other paths stop it
                        // without checking.
                        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                            swipeRefreshLayout.setRefreshing(false);
                        }

                        setListData(response);
                    } else {
                        // A reply that is not Success leaves the lists as they were and stamps the
                        // current time.
                        swipeRefreshLayout.setRefreshing(false);
                        below_text.setText("Data Loaded as on " + new SimpleDateFormat("dd/MM/yyyy hh:mm a", Locale.getDefault()).format(new Date()));
                        Toast.makeText(getActivity(), "No Record found.", Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onFailure(Call<SipStpResponse> call, Throwable t) {
                    // A network failure stops the spinner and only logs; the lists and header stay
                    // unchanged.
                    swipeRefreshLayout.setRefreshing(false);
                    Log.d("act", "act");
                }
            });
        }
    }


}
