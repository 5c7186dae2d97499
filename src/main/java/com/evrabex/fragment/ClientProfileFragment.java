/*
 * Shows the client's profiles returned by the server as an accordion list and lets the user edit
 * email, three address lines, date of birth, marital status and anniversary date. Loading starts
 * from the profile cached by DatabaseManager. When the network is up, apiTokenCallLocal first gets
 * a token and then chains to apiCallGetProfile, or to apiCallUpdateProfile when the host activity
 * asks for a save. Both calls write their result to the database and to shared application state
 * before displayProfileList rebuilds the rows. The fields profileList, currentItem and
 * currentDetailLayout tie the views to the data: a row tap sets the last two, and a save reads
 * that row's views and updates the matching list entry. Edit toggles report whether any field of a
 * row is open through the static menuInterface.
 */
package com.evrabex.fragment;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.evrabex.R;
import com.evrabex.activity.AppMaintenance;
import com.evrabex.activity.ProfileFolioActivity;
import com.evrabex.application.OFAApplication;
import com.evrabex.application.OfaSharedPreferences;
import com.evrabex.callback.ApiManager;
import com.evrabex.callback.CallProfileUpdateAPIInterface;
import com.evrabex.callback.ClientProfileMenuInterface;
import com.evrabex.customview.CustomEdittext;
import com.evrabex.customview.CustomTextView;
import com.evrabex.manager.DatabaseManager;
import com.evrabex.model.request.UpdateProfile;
import com.evrabex.model.response.GetTokenResponse;
import com.evrabex.model.response.ProfileResponse;
import com.evrabex.model.response.TermsAndConditionResponse;
import com.evrabex.model.response.UpdateProfileResponse;
import com.evrabex.util.AppLog;
import com.evrabex.util.ColorGenerator;
import com.evrabex.util.Constant;
import com.evrabex.util.TextDrawable;
import com.evrabex.util.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Must be hosted by ProfileFolioActivity, because onCreateView casts its activity to that type to
 * register the save callback; any other host makes that cast throw.
 */
public class ClientProfileFragment extends Fragment {

    /**
     * The callback is kept in a static field rather than in the fragment's arguments. Every
     * instance therefore shares it, and the most recent newInstance call decides where all menu
     * updates go.
     */
    public static ClientProfileFragment newInstance(ClientProfileMenuInterface clientProfileMenuInterface) {
        ClientProfileFragment fragment = new ClientProfileFragment();
        menuInterface = clientProfileMenuInterface;
        return fragment;
    }
    /**
     * Replaced by each showProgressDialog call and cleared by dismissProgressDialog, so only the
     * most recently created dialog can be dismissed through this field.
     */
    public ProgressDialog progressDialog;
    /**
     * Receives getMenuItem with the current isEditable value from every edit toggle, row tap and
     * spinner change, and receives getMenuItem(false) after a successful save.
     */
    static com.evrabex.callback.ClientProfileMenuInterface menuInterface;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.activity_profile, container, false);
        // Marks the application as in the foreground each time this view is built.
        OFAApplication.getInstance().setIsAppBackground(false);
        // On a rooted device no data is loaded and no save callback is registered; the inflated
        // view is still returned while Utils.showAlertDialogAndExitApp handles the exit.
        if (Utils.isDeviceRooted()) {
            Utils.showAlertDialogAndExitApp(getActivity());
        } else {
            init(root);
            ((ProfileFolioActivity) getActivity()).updateApi(new CallProfileUpdateAPIInterface() {
                @Override
                public void callProfileUpdateApi() {
                    apiTokenCallLocal(true, "Loading...");
                }
            });
        }

        return root;
    }

    /**
     * Profiles in the order the server returns them. Each index matches the row built for it, and
     * entry 0 supplies the app-wide party id, email, user name and access settings.
     */
    private List<ProfileResponse.ResponseListObjectBean> profileList = new ArrayList<>();
    /**
     * Latest response read from the database or the server. A save puts the edited profileList
     * back into it before storing the whole response again.
     */
    private ProfileResponse profileResponse;
    private LinearLayout linearProfileList;
    /**
     * Index of the expanded row. Starting at 0 expands the first row on the first draw, and
     * apiCallUpdateProfile uses it to pick which profile entry to send and update.
     */
    private int currentItem = 0;
    /**
     * Holds the latest token response; its response object, turned into a string, becomes the
     * token that later profile requests send.
     */
    GetTokenResponse getTokenResponse;
    /**
     * True while at least one of the six editable fields of the last-toggled or last-tapped row is
     * open, or after the user changes a spinner.
     */
    private boolean isEditable = false;
    /**
     * Holds the code from the latest spinner selection in any row. Each row also keeps its own code
     * as the tag of its detail layout, which apiCallUpdateProfile sends with the expanded row.
     */
    private String maritalStatus = "";
    private boolean isbackPress;
    /**
     * Stays false until the first visible report, so that report does no loading and leaves the
     * first load to init.
     */
    private boolean isOnResumeCallFirstTime;
    public MenuItem menuSave;

    /**
     * The first time the fragment is reported visible only the flag is set. Every later visible
     * report repeats the same cache-then-network load as init, so returning to this page refreshes
     * the list from the server when online.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.d("as", "isVisibleToUser == " + isVisibleToUser);
        if (isVisibleToUser) {
            if (isOnResumeCallFirstTime) {
                // A cached profile is drawn directly only when offline; online, the rows appear
                // after the server response. With neither a cache nor a network the only result is
                // a toast.
                profileResponse = DatabaseManager.getInstance(getActivity()).getProfileData();
                if (profileResponse != null) {
                    profileList = profileResponse.getResponseListObject();
                    if (Utils.isNetworkAvailable()) {
                        apiTokenCallLocal(false, "Loading...");
                    } else {
                        displayProfileList();
                    }
                } else if (Utils.isNetworkAvailable()) {
                    apiTokenCallLocal(false, "Loading...");
                } else {
                    Toast.makeText(getActivity(), getString(R.string.msg_internet_not_available), Toast.LENGTH_SHORT).show();
                }
            } else {
                isOnResumeCallFirstTime = true;
            }

        }
    }

    /**
     * Adds nothing; loading is driven by onCreateView and setUserVisibleHint.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Keeps a reference to the row container and loads the profile cached by DatabaseManager so
     * the list can be drawn without a network.
     */
    private void init(View root) {

        linearProfileList = (LinearLayout) root.findViewById(R.id.linearProfileList);
        profileResponse = DatabaseManager.getInstance(getActivity()).getProfileData();
        if (profileResponse != null) {
            profileList = profileResponse.getResponseListObject();
            // When online the cached copy is not drawn first; the rows appear only after
            // apiCallGetProfile returns, and that call refreshes the cache.
            if (Utils.isNetworkAvailable()) {
                apiTokenCallLocal(false, "Loading...");
            } else {
                displayProfileList();
            }
        } else if (Utils.isNetworkAvailable()) {
            apiTokenCallLocal(false, "Loading...");
        } else {
            // Without a cache and without a network nothing is drawn and the container stays
            // empty.
            Toast.makeText(getActivity(), getString(R.string.msg_internet_not_available), Toast.LENGTH_SHORT).show();
        }

    }


    /**
     * Shows a blocking progress dialog, then requests a token. On success the token is stored
     * app-wide and the chain continues into the update or the fetch, whose callbacks dismiss the
     * dialog. isUpdate picks the branch and str is the dialog message.
     */
    public void apiTokenCallLocal(final boolean isUpdate, String str) {
        showProgressDialog(getActivity(), str, "");
        Call<GetTokenResponse> getTokenCallback = ApiManager.getApiInstance().getUser("31010");
        getTokenCallback.enqueue(new Callback<GetTokenResponse>() {
            @Override
            public void onResponse(Call<GetTokenResponse> call, Response<GetTokenResponse> response) {
                int statusCode = response.code();
                getTokenResponse = response.body();
                // Success needs HTTP 200, a body and a status equal to "Success" ignoring case.
                // Only then is the token stored, and the next call reads it back from
                // OFAApplication.
                if (statusCode == 200 && getTokenResponse != null && getTokenResponse.getStatus() != null && getTokenResponse.getStatus().equalsIgnoreCase("Success")) {
                    OFAApplication.getInstance().setStrToken(getTokenResponse.getResponseObject().toString());
                    if (isUpdate) {
                        apiCallUpdateProfile();
                    } else {
                        apiCallGetProfile();
                    }

                } else if (getTokenResponse != null && "1001".equalsIgnoreCase(getTokenResponse.getReasonCode()) && "fail".equalsIgnoreCase(getTokenResponse.getStatus())) {
                    try {
                        Intent intent = new Intent(getActivity(), AppMaintenance.class);
                        startActivity(intent);
                        getActivity().finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (statusCode == 404) {
                    try {
                        Intent intent = new Intent(getActivity(), AppMaintenance.class);
                        startActivity(intent);
                        getActivity().finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    // Any other response only hides the dialog; no message is shown and no profile
                    // call is made.
                    dismissProgressDialog();
                }
            }

            @Override
            public void onFailure(Call<GetTokenResponse> call, Throwable t) {
                // A transport failure only hides the dialog, without a message.
                dismissProgressDialog();
            }
        });
    }


    /**
     * Builds a new non-cancelable dialog on every call, using getActivity() as its context. An
     * exception while building or showing it is logged through Utils.addExceptionLog under the tag
     * FragmentRaiseQuery.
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
     * Only a dialog that is showing is dismissed and released. A dialog that is not showing keeps
     * its reference until the next showProgressDialog replaces it.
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

    /**
     * Fetches all profiles for the current party and contact, then caches the response, refreshes
     * app-wide user state from it and redraws the list. It runs only from the token callback, so
     * the stored token is current when it starts.
     */
    private void apiCallGetProfile() {
        if (Utils.isNetworkAvailable()) {

            HashMap<String, String> map = new HashMap<>();
            // The "" + prefix turns the ids into strings for the map; if either getter returns a
            // null object, the text "null" is sent.
            map.put("partyId", "" + OFAApplication.getInstance().getPartyId());
            map.put("contactId", "" + OFAApplication.getInstance().getContactId());
            map.put("lastSyncDateTime", "");

            // The token stored by apiTokenCallLocal is read from OFAApplication here and passed
            // along with the fixed values and the body map.
            Call<ProfileResponse> userCall = ApiManager.getApiInstance().profile("application/json", OFAApplication.getInstance().getStrToken(), "31010", "00:0a:95:9d:68:16", "27827", map);

            userCall.enqueue(new Callback<ProfileResponse>() {
                @Override
                public void onResponse(Call<ProfileResponse> call, Response<ProfileResponse> response) {

                    int statusCode = response.code();
                    ProfileResponse processProfileResponse = response.body();
                    if (statusCode == 200 && processProfileResponse != null && processProfileResponse.getStatus() != null && processProfileResponse.getStatus().equalsIgnoreCase("Success")) {
                        if (processProfileResponse != null) {
                            // The whole response is cached before any field is read, so the
                            // database copy matches the server even if a later step throws.
                            DatabaseManager.getInstance(getActivity()).insertProfileData(processProfileResponse);
                            profileResponse = processProfileResponse;
                            profileList = processProfileResponse.getResponseListObject();

                            // An empty or null list skips every app-wide update;
                            // displayProfileList then clears the container and draws no rows, or
                            // leaves it untouched when the list is null.
                            if (profileList != null && profileList.size() > 0) {
                                // Entry 0 is treated as the signed-in member: its party id, email,
                                // flags and transaction settings become app-wide values read
                                // elsewhere.
                                OFAApplication.getInstance().setPartyId(profileList.get(0).getPartyId());
                                OFAApplication.getInstance().setStrEmailId(profileList.get(0).getEmail());
                                OFAApplication.getInstance().setContactHasIin(profileList.get(0).isIin());
                                OFAApplication.getInstance().setContactHasUcc(profileList.get(0).isUcc());
                                // The allowed transaction access and allowed platform values are
                                // passed through Utils.splietString with a comma separator before
                                // being stored.
                                OFAApplication.getInstance().setClientAllowedTxnAccess(Utils.splietString(profileList.get(0).getAllowedTxnAccess(),","));
                                OFAApplication.getInstance().setClientAllowedPlatformEngin(Utils.splietString(profileList.get(0).getAllowedPlatform(),","));

                                OFAApplication.getInstance().setClientDefaultEngin(profileList.get(0).getDefaultTxnEngine());

                                String strUserName;
                                // A null or blank salutation falls to the name-only form. For
                                // example, salutation "Dr", first "X" and last "Y" give "Dr. X Y". With no first name the result is "Dr. Y".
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

                                // Every profile gets a display name stored in the member name map
                                // under its contact id. Unlike strUserName, a salutation drops the
                                // first name: salutation "Mrs" and last name "Z" give "Mrs. Z".
                                // setNameWithSalutation is overwritten on each pass, so it ends
                                // holding the last profile's name.
                                for (ProfileResponse.ResponseListObjectBean profile : profileList) {
                                    String strUserNameTest;

                                    if (profile.getSalutation() != null && profile.getSalutation().trim().length() > 0) {
                                        strUserNameTest = profile.getSalutation() + ". " + profile.getLastName();
                                        OFAApplication.getInstance().setNameWithSalutation(strUserNameTest);
                                    } else {
                                        if (profile.getFirstName() != null && !profile.getFirstName().equalsIgnoreCase("")) {
                                            strUserNameTest = profile.getFirstName() + " " + profile.getLastName();
                                            OFAApplication.getInstance().setNameWithSalutation(strUserNameTest);
                                        } else {
                                            strUserNameTest = profile.getLastName();
                                            OFAApplication.getInstance().setNameWithSalutation(strUserNameTest);
                                        }
                                    }
                                    OFAApplication.getInstance().getMemberNameHashMap().put(profile.getContactId(), strUserNameTest);
                                }

                                // Shared preferences receive the first profile's email, the built
                                // user name and the photo path. A failure here is printed and does
                                // not stop the redraw.
                                try {
                                    OfaSharedPreferences.putObject("emailId", profileList.get(0).getEmail());
                                    OfaSharedPreferences.putObject("username", OFAApplication.getInstance().getStrUserName());
                                    OfaSharedPreferences.putObject("userimage", profileList.get(0).getClientPhoto());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                        }

                        // The redraw happens only on success; any other response leaves the rows
                        // already shown in place.
                        displayProfileList();

                    } else {
                        // On a non-success body the server's reason code is shown. Without a body
                        // a generic reload message is shown.
                        Toast.makeText(getActivity(), processProfileResponse != null ? processProfileResponse.getReasonCode() : getResources().getString(R.string.msg_reaload_dashboard), Toast.LENGTH_SHORT).show();

                    }
                    // The dialog is hidden on both the success and the failure branch, after the
                    // redraw when there is one.
                    dismissProgressDialog();


                }

                @Override
                public void onFailure(Call<ProfileResponse> call, Throwable t) {
                    // On a transport failure the existing rows stay as they are and a generic
                    // reload message is shown for longer.
                    dismissProgressDialog();
                    Toast.makeText(getActivity(), getResources().getString(R.string.msg_reaload_dashboard), Toast.LENGTH_LONG).show();


                }
            });
        } else {
            Toast.makeText(getActivity(), getString(R.string.msg_internet_not_available), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The detail layout, title text and title layout of the row currently expanded; a tap on
     * another row uses them to collapse this one.
     */
    View prevView, prevTitle, prevTitleLayout;


    /**
     * The expanded row's detail layout. apiCallUpdateProfile reads the values to send from its
     * views and the chosen marital status code from its tag.
     */
    public View currentDetailLayout;
    private String start_time = "";
    private String taxStatus = "";
    private String annuiversaryDate87 = "";

    /**
     * Rebuilds the whole list. Each call clears the container and inflates one row per profile, so
     * unsaved text and open edit states are lost and all fields start disabled. Each row holds a
     * collapsed title and a detail layout, and only the row at currentItem starts expanded. The
     * listeners capture the row's views and its index, and read the stored values back from
     * profileList when an edit is cancelled.
     */
    private void displayProfileList() {
        if (profileList != null) {
            linearProfileList.removeAllViews();
            for (int i = 0; i < profileList.size(); i++) {
                AppLog.i("Get View");
                final int position = i;
                LayoutInflater inflater = LayoutInflater.from(getActivity());
                final View convertView = inflater.inflate(R.layout.row_profile, null);
                final CustomTextView txtvwUserName = (CustomTextView) convertView.findViewById(R.id.title);
                final ImageView profileImg = (ImageView) convertView.findViewById(R.id.profileImage);
                final LinearLayout titleLayout = (LinearLayout) convertView.findViewById(R.id.titleLayout);
                final LinearLayout profileDetailLayout = (LinearLayout) convertView.findViewById(R.id.profileDetailLayout);
                CustomTextView txtvwProfileName = (CustomTextView) convertView.findViewById(R.id.txtvwProfileName);
                CustomTextView txtvwProfilePhone = (CustomTextView) convertView.findViewById(R.id.txtvwProfilePhone);
                final CustomEdittext editProfileEmail = (CustomEdittext) convertView.findViewById(R.id.editProfileEmail);
                final CustomTextView txtvwProfileDOB = (CustomTextView) convertView.findViewById(R.id.txtvwProfileDOB);
                CustomTextView txtvwProfilePanNumber = (CustomTextView) convertView.findViewById(R.id.txtvwProfilePAN);
                final CustomEdittext editProfilePermanentAdd = (CustomEdittext) convertView.findViewById(R.id.editProfilePermanentAdd);
                final CustomTextView txtvwAnniversaryDate = (CustomTextView) convertView.findViewById(R.id.anniversaryDate);
                final CustomEdittext editProfileCorrespondenceAdd = (CustomEdittext) convertView.findViewById(R.id.editProfileCorrespondenceAdd);
                final CustomEdittext editAddress3 = (CustomEdittext) convertView.findViewById(R.id.editAddress3);
                final ImageView imgEditCorrAdd = (ImageView) convertView.findViewById(R.id.imgEditCorrespondenceAdd);
                final ImageView imgEditDob = (ImageView) convertView.findViewById(R.id.imgEditDOB);
                final ImageView imgEditAnniversaryDate = (ImageView) convertView.findViewById(R.id.imgEditAnniversaryDate);
                final ImageView imgEditPerAdd = (ImageView) convertView.findViewById(R.id.imgEditPermanentAdd);
                final ImageView imgEditEmail = (ImageView) convertView.findViewById(R.id.imgEditEmail);
                final ImageView imgEditAddress3 = (ImageView) convertView.findViewById(R.id.imgEditAddress3);
                final Spinner marital_status_spinner = (Spinner) convertView.findViewById(R.id.marital_status_spinner);
                final LinearLayout lin_anniversary = (LinearLayout) convertView.findViewById(R.id.anniversaryLay);
                final RelativeLayout static_marital_status_lyt = (RelativeLayout) convertView.findViewById(R.id.static_marital_status_lyt);
                final CustomTextView maritalStatustxt = (CustomTextView) convertView.findViewById(R.id.marital_status);


                // Spinner items are the values of the app's marital status map in its iteration
                // order. The positions set below rely on items 1 to 4 lining up with codes 13001
                // to 13004.
                Utils.makeItDropDown(getActivity(), marital_status_spinner, OFAApplication.getInstance().getMaritalStatus().values().toArray(new String[OFAApplication.getInstance().getMaritalStatus().size()]));

                // Firstname and lastname union and setText
                String firstName = profileList.get(position).getFirstName();
                String lastName = profileList.get(position).getLastName();
                txtvwUserName.setText(firstName + " " + lastName);


                txtvwProfileName.setText(firstName + " " + lastName);
                txtvwProfilePhone.setText(profileList.get(position).getMobileNo());
                editProfileEmail.setText(profileList.get(position).getEmail());
                // dob arrives as dd/MM/yyyy HH:mm:ss and is shown as dd/MM/yyyy. showDatePicker
                // parses that shorter form, and apiCallUpdateProfile converts it back.
                txtvwProfileDOB.setText(Utils.convertDateFormat("dd/MM/yyyy HH:mm:ss", "dd/MM/yyyy", profileList.get(position).getDob()));

                // Marital status is only editable for tax status 64001
                if (profileList.get(position).getTaxStatus().equalsIgnoreCase("64001"))
                {
                    maritalStatustxt.setEnabled(true);
                    maritalStatustxt.setVisibility(View.GONE);
                    marital_status_spinner.setVisibility(View.VISIBLE);
                    static_marital_status_lyt.setVisibility(View.VISIBLE);
                    // Stored codes map to spinner positions: "13002", for example, selects
                    // position 2. Any other code selects position 0, and the spinner listener then
                    // derives the code from that item's label.
                    switch (profileList.get(position).getMaritalStatus()) {
                        case "13001":
                            maritalStatustxt.setVisibility(View.GONE);
                            marital_status_spinner.setVisibility(View.VISIBLE);
                            marital_status_spinner.setSelection(1);
                            break;

                        case "13002":
                            maritalStatustxt.setVisibility(View.GONE);
                            marital_status_spinner.setVisibility(View.VISIBLE);
                            marital_status_spinner.setSelection(2);
                            break;
                        case "13003":
                            maritalStatustxt.setVisibility(View.GONE);
                            marital_status_spinner.setVisibility(View.VISIBLE);
                            marital_status_spinner.setSelection(3);
                            break;
                        case "13004":
                            maritalStatustxt.setVisibility(View.GONE);
                            marital_status_spinner.setVisibility(View.VISIBLE);
                            marital_status_spinner.setSelection(4);
                            break;
                        default:
                            marital_status_spinner.setSelection(0);
                            break;

                    }

                } else {
                    // For every other tax status the spinner, its surrounding layout and the
                    // anniversary row are hidden, leaving only the read-only marital status text.
                    maritalStatustxt.setEnabled(false);
                    maritalStatustxt.setVisibility(View.VISIBLE);
                    marital_status_spinner.setVisibility(View.GONE);
                    lin_anniversary.setVisibility(View.GONE);
                    static_marital_status_lyt.setVisibility(View.GONE);
                }


                // The anniversary date is shown exactly as stored, without the conversion used for
                // dob, and a save sends the shown text back unchanged.
                txtvwAnniversaryDate.setText(profileList.get(position).getAnniversaryDate());

                txtvwProfilePanNumber.setText(profileList.get(position).getPanNo());
                editProfilePermanentAdd.setText(profileList.get(position).getAddress1());
                editProfileCorrespondenceAdd.setText(profileList.get(position).getAddress2());
                editAddress3.setText(profileList.get(position).getAddress3());

                imgEditDob.setImageResource(R.drawable.profile_edit);
                imgEditAnniversaryDate.setImageResource(R.drawable.profile_edit);
                imgEditCorrAdd.setImageResource(R.drawable.profile_edit);
                imgEditPerAdd.setImageResource(R.drawable.profile_edit);
                imgEditEmail.setImageResource(R.drawable.profile_edit);
                imgEditAddress3.setImageResource(R.drawable.profile_edit);

                // When Constant.IS_DUMMY_APP is set, all six edit icons are hidden, so none of
                // these fields can be opened, although the marital status spinner stays usable.
                if (Constant.IS_DUMMY_APP) {
                    imgEditDob.setVisibility(View.GONE);
                    imgEditAnniversaryDate.setVisibility(View.GONE);
                    imgEditCorrAdd.setVisibility(View.GONE);
                    imgEditPerAdd.setVisibility(View.GONE);
                    imgEditEmail.setVisibility(View.GONE);
                    imgEditAddress3.setVisibility(View.GONE);
                } else {
                    imgEditDob.setVisibility(View.VISIBLE);
                    imgEditAnniversaryDate.setVisibility(View.VISIBLE);
                    imgEditCorrAdd.setVisibility(View.VISIBLE);
                    imgEditPerAdd.setVisibility(View.VISIBLE);
                    imgEditEmail.setVisibility(View.VISIBLE);
                    imgEditAddress3.setVisibility(View.VISIBLE);
                }

                // Every field starts disabled. For the anniversary, the enabled state of
                // lin_anniversary is the edit flag, because its click opens the date picker and a
                // disabled view ignores clicks.
                txtvwProfileDOB.setEnabled(false);
                lin_anniversary.setEnabled(false);
                editProfilePermanentAdd.setEnabled(false);
                editProfileCorrespondenceAdd.setEnabled(false);
                editProfileEmail.setEnabled(false);
                editAddress3.setEnabled(false);

                // Only the row at currentItem is expanded and recorded as the previous row and as
                // currentDetailLayout. After a save redraws the list, the same row stays open.
                if (currentItem == position) {
                    profileDetailLayout.setVisibility(View.VISIBLE);
                    titleLayout.setVisibility(View.GONE);

                    prevView = profileDetailLayout;
                    prevTitle = txtvwUserName;
                    prevTitleLayout = titleLayout;

                    currentDetailLayout = profileDetailLayout;
                } else {
                    profileDetailLayout.setVisibility(View.GONE);
                    titleLayout.setVisibility(View.VISIBLE);
                }

                // Initials take the first letter of each non-empty name: first name "Ann" and last
                // name "Lee" give "AL". With both names empty, the drawable is built from an empty
                // string.
                String initials = "";
                if (!TextUtils.isEmpty(firstName)) {
                    initials += firstName.charAt(0);
                }

                if (!TextUtils.isEmpty(lastName)) {
                    initials += lastName.charAt(0);
                }

                // Built before the photo check so it serves both as the image when there is no
                // photo and as Glide's placeholder while a photo loads.
                TextDrawable textDrawable = TextDrawable.builder().beginConfig().fontSize(30).bold().endConfig().buildRound(initials, ColorGenerator.MATERIAL.getRandomColor());

                if (TextUtils.isEmpty(profileList.get(position).getClientPhoto())) {
                    profileImg.setImageDrawable(textDrawable);
                } else {

                    try {
                        // The photo URL joins the value of the first terms-and-conditions entry
                        // with the photo path. setResource is overridden so the loaded bitmap is
                        // shown as a circle. An exception while building the request is printed,
                        // and the row is still added.
                        Glide.with(getActivity()).load(((TermsAndConditionResponse.ResponseListObject) OFAApplication.getInstance().getTermsAndConditionResponse().getResponseListObject().get(0)).getValue() + profileList.get(position).getClientPhoto())
                                .asBitmap().centerCrop().placeholder(textDrawable).into(new BitmapImageViewTarget(profileImg) {
                            @Override
                            protected void setResource(Bitmap resource) {
                                RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(getResources(), resource);
                                circularBitmapDrawable.setCircular(true);
                                profileImg.setImageDrawable(circularBitmapDrawable);
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                // Opens the picker only while the field is enabled by its edit icon, because a
                // disabled view does not fire click listeners.
                txtvwProfileDOB.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDatePicker(txtvwProfileDOB);
                    }
                });

                // Each edit icon toggles its field. Opening swaps in the cross icon; closing
                // restores the stored value from profileList, which discards typed changes, and
                // disables the field. Each toggle then recomputes isEditable over all six fields
                // of this row and passes it to menuInterface.
                imgEditDob.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (txtvwProfileDOB.isEnabled()) {
                            imgEditDob.setImageResource(R.drawable.profile_edit);
                            // Cancelling re-applies the same dob conversion as the first draw,
                            // undoing any date picked meanwhile.
                            txtvwProfileDOB.setText(Utils.convertDateFormat("dd/MM/yyyy HH:mm:ss", "dd/MM/yyyy", profileList.get(position).getDob()));
                            txtvwProfileDOB.setEnabled(false);
                        } else {
                            imgEditDob.setImageResource(R.drawable.profile_cross);
                            txtvwProfileDOB.setEnabled(true);
                        }

                        isEditable = editProfileEmail.isEnabled() || txtvwProfileDOB.isEnabled() || lin_anniversary.isEnabled() || editProfileCorrespondenceAdd.isEnabled() || editProfilePermanentAdd.isEnabled() || editAddress3.isEnabled();
                        menuInterface.getMenuItem(isEditable);
                    }
                });

                // The anniversary toggle flips lin_anniversary rather than the date text itself,
                // since that layout's click is what opens the picker.
                imgEditAnniversaryDate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (lin_anniversary.isEnabled()) {
                            imgEditAnniversaryDate.setImageResource(R.drawable.profile_edit);
                            txtvwAnniversaryDate.setText(profileList.get(position).getAnniversaryDate());
                            lin_anniversary.setEnabled(false);
                        } else {
                            imgEditAnniversaryDate.setImageResource(R.drawable.profile_cross);
                            lin_anniversary.setEnabled(true);
                        }
                        isEditable = editProfileEmail.isEnabled() || txtvwProfileDOB.isEnabled() || lin_anniversary.isEnabled() || editProfileCorrespondenceAdd.isEnabled() || editProfilePermanentAdd.isEnabled() || editAddress3.isEnabled();
                        menuInterface.getMenuItem(isEditable);
                    }
                });

                // Opening the email field also focuses it, moves the cursor to the end and forces
                // the keyboard up, as the three address toggles do.
                imgEditEmail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (editProfileEmail.isEnabled()) {
                            imgEditEmail.setImageResource(R.drawable.profile_edit);
                            editProfileEmail.setText(profileList.get(position).getEmail());
                            editProfileEmail.setEnabled(false);
                        } else {
                            imgEditEmail.setImageResource(R.drawable.profile_cross);
                            editProfileEmail.setEnabled(true);
                            editProfileEmail.requestFocus();
                            editProfileEmail.setSelection(editProfileEmail.getText().length());
                            Utils.showKeyboardForcefully(getActivity());
                        }

                        isEditable = editProfileEmail.isEnabled() || txtvwProfileDOB.isEnabled() || lin_anniversary.isEnabled() || editProfileCorrespondenceAdd.isEnabled() || editProfilePermanentAdd.isEnabled() || editAddress3.isEnabled();
                        menuInterface.getMenuItem(isEditable);
                    }
                });

                // Closing puts back address2 from profileList, so text typed since opening is
                // dropped.
                imgEditCorrAdd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (editProfileCorrespondenceAdd.isEnabled()) {
                            imgEditCorrAdd.setImageResource(R.drawable.profile_edit);
                            editProfileCorrespondenceAdd.setText(profileList.get(position).getAddress2());
                            editProfileCorrespondenceAdd.setEnabled(false);
                        } else {
                            imgEditCorrAdd.setImageResource(R.drawable.profile_cross);
                            editProfileCorrespondenceAdd.setEnabled(true);
                            editProfileCorrespondenceAdd.requestFocus();
                            editProfileCorrespondenceAdd.setSelection(editProfileCorrespondenceAdd.getText().length());
                            Utils.showKeyboardForcefully(getActivity());
                        }

                        isEditable = editProfileEmail.isEnabled() || txtvwProfileDOB.isEnabled() || lin_anniversary.isEnabled() || editProfileCorrespondenceAdd.isEnabled() || editProfilePermanentAdd.isEnabled() || editAddress3.isEnabled();
                        menuInterface.getMenuItem(isEditable);
                    }
                });

                // Closing puts back address1 from profileList, so text typed since opening is
                // dropped.
                imgEditPerAdd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (editProfilePermanentAdd.isEnabled()) {
                            imgEditPerAdd.setImageResource(R.drawable.profile_edit);
                            editProfilePermanentAdd.setText(profileList.get(position).getAddress1());
                            editProfilePermanentAdd.setEnabled(false);

                        } else {
                            imgEditPerAdd.setImageResource(R.drawable.profile_cross);
                            editProfilePermanentAdd.setEnabled(true);
                            editProfilePermanentAdd.requestFocus();
                            editProfilePermanentAdd.setSelection(editProfilePermanentAdd.getText().length());
                            Utils.showKeyboardForcefully(getActivity());
                        }
                        isEditable = editProfileEmail.isEnabled() || txtvwProfileDOB.isEnabled() || lin_anniversary.isEnabled() || editProfileCorrespondenceAdd.isEnabled() || editProfilePermanentAdd.isEnabled() || editAddress3.isEnabled();
                        menuInterface.getMenuItem(isEditable);
                    }
                });
                // Closing puts back address3 from profileList, so text typed since opening is
                // dropped.
                imgEditAddress3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (editAddress3.isEnabled()) {
                            imgEditAddress3.setImageResource(R.drawable.profile_edit);
                            editAddress3.setText(profileList.get(position).getAddress3());
                            editAddress3.setEnabled(false);

                        } else {
                            imgEditAddress3.setImageResource(R.drawable.profile_cross);
                            editAddress3.setEnabled(true);
                            editAddress3.requestFocus();
                            editAddress3.setSelection(editAddress3.getText().length());
                            Utils.showKeyboardForcefully(getActivity());
                        }
                        isEditable = editProfileEmail.isEnabled() || txtvwProfileDOB.isEnabled() || lin_anniversary.isEnabled() || editProfileCorrespondenceAdd.isEnabled() || editProfilePermanentAdd.isEnabled() || editAddress3.isEnabled() || editAddress3.isEnabled();
                        menuInterface.getMenuItem(isEditable);
                    }
                });

                // Tapping the read-only label swaps it for the spinner; that label is visible only
                // for profiles whose tax status is not 64001.
                maritalStatustxt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        maritalStatustxt.setVisibility(View.GONE);
                        marital_status_spinner.setVisibility(View.VISIBLE);

                    }
                });
                // Opens the picker for the anniversary only while lin_anniversary is enabled by
                // its edit icon.
                lin_anniversary.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showDatePicker(txtvwAnniversaryDate);
                    }
                });

                // Expanding a row: isEditable and the menu reflect the fields of the row being
                // opened, and currentItem and currentDetailLayout switch to it so a later save
                // sends this row. The previous row is collapsed, but its open fields stay enabled
                // until the next redraw.
                titleLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        isEditable = editProfileEmail.isEnabled() || txtvwProfileDOB.isEnabled() || lin_anniversary.isEnabled() || editProfileCorrespondenceAdd.isEnabled() || editProfilePermanentAdd.isEnabled() || editAddress3.isEnabled();
                        menuInterface.getMenuItem(isEditable);
                        currentItem = position;
                        currentDetailLayout = profileDetailLayout;

                        titleLayout.setVisibility(View.GONE);
                        profileDetailLayout.setVisibility(View.VISIBLE);

                        if (prevTitleLayout != null && prevView != null) {
                            prevTitleLayout.setVisibility(View.VISIBLE);
                            prevView.setVisibility(View.GONE);
                        }

                        prevView = profileDetailLayout;
                        prevTitle = txtvwUserName;
                        prevTitleLayout = titleLayout;
                    }
                });
                // A one-element array gives the anonymous listener a per-row flag that it can
                // change.
                final boolean[] rowSpinnerSelect = {false};
                marital_status_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // The first callback comes from the initial selection, not from the user
                        if (rowSpinnerSelect[0]) {
                            isEditable = true;
                            menuInterface.getMenuItem(isEditable);
                        } else
                            rowSpinnerSelect[0] = true;
                        // Maps the selected label back to a code: "Married" gives "13002" and
                        // shows the anniversary row. Every other label hides that row, and an
                        // unknown label gives "0".
                        switch (marital_status_spinner.getSelectedItem().toString()) {
                            case "Single":
                                maritalStatus = "13001";
                                lin_anniversary.setVisibility(View.GONE);
                                break;
                            case "Married":
                                maritalStatus = "13002";
                                lin_anniversary.setVisibility(View.VISIBLE);
                                break;
                            case "Divorced":
                                maritalStatus = "13003";
                                lin_anniversary.setVisibility(View.GONE);
                                break;
                            case "Widowed":
                                maritalStatus = "13004";
                                lin_anniversary.setVisibility(View.GONE);
                                break;
                            default:
                                maritalStatus = "0";
                                lin_anniversary.setVisibility(View.GONE);
                                break;
                        }
                        // Tagging this row's detail layout lets the save send the code chosen in
                        // the row being saved, rather than the shared field last written by any
                        // row.
                        profileDetailLayout.setTag(maritalStatus);

                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });

                linearProfileList.addView(convertView);

            }
        }


    }

    /**
     * Sends the fields of the expanded row for the profile at currentItem.
     */
    private void apiCallUpdateProfile() {
        // Needs currentDetailLayout to have been set by a draw or a row tap. Without a network
        // only a toast is shown and nothing is sent.
        if (Utils.isNetworkAvailable()) {

            // Values are read from the row's views whether or not each field was opened, so
            // untouched fields are sent with the text they display.
            View currentRow = currentDetailLayout;

            final CustomTextView txtDOB = (CustomTextView) currentRow.findViewById(R.id.txtvwProfileDOB);
            final CustomEdittext editPermanentAdd = (CustomEdittext) currentRow.findViewById(R.id.editProfilePermanentAdd);
            final CustomEdittext editCorrAdd = (CustomEdittext) currentRow.findViewById(R.id.editProfileCorrespondenceAdd);
            final CustomEdittext editAddress3 = (CustomEdittext) currentRow.findViewById(R.id.editAddress3);
            final CustomEdittext editEmail = (CustomEdittext) currentRow.findViewById(R.id.editProfileEmail);
            final CustomTextView editAnniversaryDate = (CustomTextView) currentRow.findViewById(R.id.anniversaryDate);

            final UpdateProfile updateProfile = new UpdateProfile();
            // dob is sent in the dd/MM/yyyy form the row displays; only the copy kept in
            // profileList is converted back on success.
            updateProfile.setDob(txtDOB.getText().toString());
            updateProfile.setContactId(profileList.get(currentItem).getContactId() + "");
            updateProfile.setAddress1(editPermanentAdd.getText().toString());
            updateProfile.setAddress2(editCorrAdd.getText().toString());
            updateProfile.setAddress3(editAddress3.getText().toString());
            updateProfile.setEmail(editEmail.getText().toString());
            updateProfile.setAnniversaryDate(editAnniversaryDate.getText().toString());
            // The tag holds the code chosen in this row's spinner. A row without a tag sends the
            // status already stored for the profile.
            updateProfile.setMaritalStatus(currentRow.getTag() != null ? currentRow.getTag().toString() : profileList.get(currentItem).getMaritalStatus());

            Call<UpdateProfileResponse> userCall = ApiManager.getApiInstance().updateProfile("application/json", OFAApplication.getInstance().getStrToken(), "31010", "00:0a:95:9d:68:16", "27827", updateProfile);

            userCall.enqueue(new Callback<UpdateProfileResponse>() {
                @Override
                public void onResponse(@NonNull Call<UpdateProfileResponse> call, @NonNull Response<UpdateProfileResponse> response) {

                    int statusCode = response.code();
                    UpdateProfileResponse updateProfileResponse = response.body();

                    // The same success test as the other calls: HTTP 200, a body, and a status of
                    // "Success" ignoring case.
                    if (statusCode == 200 && updateProfileResponse != null && updateProfileResponse.getStatus() != null && updateProfileResponse.getStatus().equalsIgnoreCase("Success")) {
                        Utils.hideSoftKeyboard(getActivity());

                        // The sent values are copied into the list entry so the redraw shows them
                        // without another fetch.
                        profileList.get(currentItem).setAddress1(updateProfile.getAddress1());
                        profileList.get(currentItem).setAddress2(updateProfile.getAddress2());
                        profileList.get(currentItem).setAddress3(updateProfile.getAddress3());
                        // Converted from the dd/MM/yyyy text back to the dd/MM/yyyy HH:mm:ss
                        // pattern that the stored dob uses, matching the conversion
                        // displayProfileList applies when drawing it.
                        profileList.get(currentItem).setDob(Utils.convertDateFormat("dd/MM/yyyy", "dd/MM/yyyy HH:mm:ss", updateProfile.getDob()));
                        profileList.get(currentItem).setEmail(updateProfile.getEmail());
                        profileList.get(currentItem).setAnniversaryDate(updateProfile.getAnniversaryDate());
                        profileList.get(currentItem).setMaritalStatus(updateProfile.getMaritalStatus());
                        // Only the first profile's email is the app-wide email, so only a save of
                        // that profile updates OFAApplication and shared preferences.
                        if (currentItem == 0) {
                            OFAApplication.getInstance().setStrEmailId(updateProfile.getEmail());
                            try {
                                OfaSharedPreferences.putObject("emailId", updateProfile.getEmail());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        // Closes the save action, persists the whole response with the edited
                        // list, then redraws; the redraw disables every field, which matches the
                        // closed menu.
                        menuInterface.getMenuItem(false);
                        profileResponse.setResponseListObject(profileList);
                        DatabaseManager.getInstance(getActivity()).insertProfileData(profileResponse);
                        Toast.makeText(getActivity(), updateProfileResponse.getResponseObject().getMessage(), Toast.LENGTH_SHORT).show();
                        displayProfileList();
                    } else {
                        // On failure the rows keep the typed values and their open edit states, so
                        // the user can retry.
                        Toast.makeText(getActivity(), updateProfileResponse != null ? updateProfileResponse.getReasonCode() : getResources().getString(R.string.msg_reaload_dashboard), Toast.LENGTH_SHORT).show();
                    }
                    dismissProgressDialog();
                }

                @Override
                public void onFailure(@NonNull Call<UpdateProfileResponse> call, @NonNull Throwable t) {
                    dismissProgressDialog();
                    Toast.makeText(getActivity(), getResources().getString(R.string.msg_reaload_dashboard), Toast.LENGTH_LONG).show();

                }
            });
        } else {
            Toast.makeText(getActivity(), getResources().getString(R.string.msg_internet_not_available), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Opens a date picker for the given field, seeded from its current dd/MM/yyyy text, or from
     * today when that text does not parse, with today as the latest selectable day.
     */
    private void showDatePicker(final TextView textView) {
        final Calendar currentCal = Calendar.getInstance();
        int year = currentCal.get(Calendar.YEAR);
        int month = currentCal.get(Calendar.MONTH);
        int day = currentCal.get(Calendar.DAY_OF_MONTH);

        Date d = Utils.getDateFromString("dd/MM/yyyy", textView.getText().toString());

        if (d != null) {
            Calendar c = Calendar.getInstance();
            c.setTime(d);

            year = c.get(Calendar.YEAR);
            month = c.get(Calendar.MONTH);
            day = c.get(Calendar.DAY_OF_MONTH);
        }

        // Left empty because the chosen date is read only by the OK handler attached in onShow.
        final DatePickerDialog dpd = new DatePickerDialog(getActivity(), R.style.DialogTheme, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int selectedYear, int monthOfYear, int dayOfMonth) {

            }
        }, year, month, day);
        // Caps the picker at the current moment, so days after today cannot be selected in the
        // calendar.
        dpd.getDatePicker().setMaxDate(System.currentTimeMillis());

        // The positive button's real handler is attached in onShow so the dialog can stay open on a future date
        dpd.setButton(DatePickerDialog.BUTTON_POSITIVE, getString(android.R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
            }
        });

        dpd.setButton(DatePickerDialog.BUTTON_NEGATIVE, getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                // Cancel closes the dialog without touching the field, which keeps its previous
                // text.
                dpd.cancel();
            }
        });

        // getButton returns the positive button only after the dialog is shown, so its view click
        // handler is attached here. That handler replaces the dialog's own, so the dialog closes
        // only through the explicit dismiss.
        dpd.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                Button btnOk = dpd.getButton(DatePickerDialog.BUTTON_POSITIVE);
                btnOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DatePicker datePicker = dpd.getDatePicker();
                        Calendar newDate = Calendar.getInstance();
                        newDate.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());

                        Date selectedDate = newDate.getTime();
                        // A date later than now resets the picker to the day captured in
                        // currentCal when the picker was opened, and the dialog stays open;
                        // otherwise the field is set and the dialog closes.
                        if (selectedDate.after(new Date())) {
                            datePicker.updateDate(currentCal.get(Calendar.YEAR), currentCal.get(Calendar.MONTH), currentCal.get(Calendar.DAY_OF_MONTH));
                        } else {
                            // Written in the dd/MM/yyyy form the field starts with and the save sends.
                            textView.setText(Utils.getStringFromMilli("dd/MM/yyyy", newDate.getTimeInMillis()));
                            dpd.dismiss();
                        }
                    }
                });
            }
        });
        dpd.show();
    }

}
