/*
 * Shows the client's profile entries as a collapsible list with one row per entry, lets the user
 * edit email, date of birth, anniversary date, three address lines and marital status on the
 * expanded row, and sends those edits to the server. onCreate calls init, which either draws the
 * locally stored list or first asks apiTokenCallLocal for a fresh token. That call then chains to
 * apiCallGetProfile to reload or to apiCallUpdateProfile to save, and both end by rebuilding the
 * rows through displayProfileList. The fields profileList, currentItem and currentDetailLayout are
 * shared by the row listeners, the save menu handler and the update call, so saving reads the row
 * that is currently expanded. The save item is created hidden in onCreateOptionsMenu and shown or
 * hidden by manageMenuItem whenever a field of a row is unlocked.
 */
package com.evrabex.activity;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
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
import com.evrabex.application.OFAApplication;
import com.evrabex.application.OfaSharedPreferences;
import com.evrabex.callback.ApiManager;
import com.evrabex.customview.CustomEdittext;
import com.evrabex.customview.CustomTextView;
import com.evrabex.manager.DatabaseManager;
import com.evrabex.model.request.UpdateProfile;
import com.evrabex.model.response.GetTokenResponse;
import com.evrabex.model.response.ProfileResponse;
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

public class ProfileActivity extends BaseActivity {
    /**
     * Container that receives one inflated row per profile entry; displayProfileList empties it
     * before each rebuild.
     */
    private LinearLayout linearProfileList;
    /**
     * Set only in onBackPressed, so that onPause can tell a back navigation apart from the app
     * leaving the foreground and skip the background flag.
     */
    private boolean isbackPress;
    /**
     * Whole profile response as loaded from the database or the server; after a successful update
     * its list is set again and the object is written back to the database.
     */
    private ProfileResponse profileResponse;
    /**
     * Entries drawn as rows, indexed by row position; the update callback writes saved values into
     * the entry at currentItem so a rebuild shows them without another fetch.
     */
    private List<ProfileResponse.ResponseListObjectBean> profileList = new ArrayList<>();
    /**
     * Assigned only in onCreateOptionsMenu and null until then, so manageMenuItem and the update
     * callback rely on the menu having been created.
     */
    public MenuItem menuSave;
    /**
     * Index of the expanded row. It starts at 0, so the first entry opens on the first draw, and
     * it is not reset by rebuilds, so the same row stays open after a save.
     */
    private int currentItem = 0;
    /**
     * Body of the last token response; written in the token callback before its status is checked.
     */
    GetTokenResponse getTokenResponse;
    /**
     * True while the save item should show: the edit listeners recompute it from the enabled state
     * of the six editable views in a row, and a user spinner pick sets it directly.
     */
    private boolean isEditable = false;
    /**
     * Wall-clock milliseconds as text, refreshed on every onResume and passed with the screen id
     * to the analytics call in onPause.
     */
    private String start_time = "";
    private String taxStatus = "";
    private String annuiversaryDate87 = "";
    /**
     * Code from the last spinner selection in any row. "0" means no recognised
     * label.
     */
    private String maritalStatus = "";

    /**
     * Detail layout of the row that was last expanded; a title tap hides it before recording the
     * new one.
     */
    View prevView;
    View prevTitle;
    /**
     * Detail layout of the expanded row; the save handler and apiCallUpdateProfile look up the
     * editable views inside it by id, so it must point at a row currently in the container.
     */
    public View currentDetailLayout;
    /**
     * Title bar of the last expanded row; shown again when another row is opened.
     */
    View prevTitleLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cleared before the layout is set so the app counts as in the foreground while this
        // screen is shown.
        OFAApplication.getInstance().setIsAppBackground(false);
        setContentView(R.layout.activity_profile);
        // When Utils.isDeviceRooted returns true the alert helper runs instead of init, so the
        // toolbar, list and network calls are never set up.
        if (Utils.isDeviceRooted()) {
            Utils.showAlertDialogAndExitApp(this);
        } else {
            init();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarted on every resume, so the analytics event logged at the next pause covers only
        // the latest visible period.
        start_time = String.valueOf(System.currentTimeMillis());
    }

    @Override
    protected void onStop() {
        super.onStop();
        Utils.currentTimeForEnterPin(this);
    }

    /**
     * Chooses among four cases: a stored profile with a network gives a refresh before anything is
     * drawn; a stored profile offline draws the stored rows at once; no stored profile but a
     * network fetches; neither leaves the list empty and shows a toast. Only the offline case with
     * stored data draws immediately.
     */
    private void init() {
        // The toolbar is set up first so the back arrow works even when no rows are drawn.
        setUpToolBar();
        linearProfileList = (LinearLayout) findViewById(R.id.linearProfileList);
        // Null when nothing has been stored yet; the stored list is kept in profileList before any
        // fetch, but it is drawn here only when offline.
        profileResponse = DatabaseManager.getInstance(this).getProfileData();
        if (profileResponse != null) {
            profileList = profileResponse.getResponseListObject();
            if (Utils.isNetworkAvailable()) {
                apiTokenCallLocal(false, "Loading...");
            } else {
                displayProfileList();
            }
        } else {
            if (Utils.isNetworkAvailable()) {
                apiTokenCallLocal(false, "Loading...");
            } else {
                Toast.makeText(this, getString(R.string.msg_internet_not_available), Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void showMaritalStatusSpinner() {

    }

    /**
     * Shows the progress dialog with msg, then requests a token asynchronously. On a 200 reply
     * whose status reads "Success" in any case, the token is stored in the application object and
     * isUpdate picks the next call: true saves the expanded row through apiCallUpdateProfile,
     * false reloads through apiCallGetProfile. The dialog stays open across that chained call,
     * whose callbacks dismiss it. A reply with reason "1001" and status "fail", or an HTTP 404,
     * opens AppMaintenance and finishes this screen; any other reply or a network failure just
     * closes the dialog.
     */
    public void apiTokenCallLocal(final boolean isUpdate, String msg) {
        showProgressDialog(this, msg, "");
        Call<GetTokenResponse> getTokenCallback = ApiManager.getApiInstance().getUser("31010");
        getTokenCallback.enqueue(new Callback<GetTokenResponse>() {
            @Override
            public void onResponse(Call<GetTokenResponse> call, Response<GetTokenResponse> response) {
                int statusCode = response.code();
                // Retrofit returns a null body for non-2xx replies, so the checks below test the
                // field for null before reading it.
                ProfileActivity.this.getTokenResponse = response.body();
                if (statusCode == 200 && getTokenResponse != null
                        && getTokenResponse.getStatus() != null && getTokenResponse.getStatus().equalsIgnoreCase("Success")) {
                    // The response object's text form becomes the token that both profile calls
                    // pass to the API.
                    OFAApplication.getInstance().setStrToken(ProfileActivity.this.getTokenResponse.getResponseObject().toString());
                    if (isUpdate) {
                        apiCallUpdateProfile();
                    } else {
                        apiCallGetProfile();
                    }
                } else if (getTokenResponse != null && "1001".equalsIgnoreCase(getTokenResponse.getReasonCode())
                        && "fail".equalsIgnoreCase(getTokenResponse.getStatus())) {
                    // Backend is under maintenance
                    try {
                        Intent intent = new Intent(getBaseContext(), AppMaintenance.class);
                        startActivity(intent);

                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (statusCode == 404) {
                    try {
                        Intent intent = new Intent(getBaseContext(), AppMaintenance.class);
                        startActivity(intent);

                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Any other reply closes the dialog without a message and leaves the current
                    // rows as they were.
                    dismissProgressDialog();
                }
            }

            @Override
            public void onFailure(Call<GetTokenResponse> call, Throwable t) {
                // A network failure closes the dialog with no message and no retry.
                dismissProgressDialog();
            }
        });
    }

    /**
     * Rechecks connectivity because it runs from the token callback some time after init's check.
     * On success it stores the reply in the database, replaces profileResponse and profileList,
     * publishes the first entry's details to the application object and preferences, and redraws
     * the rows; a non-success reply with a body shows its reason code instead.
     */
    private void apiCallGetProfile() {
        if (Utils.isNetworkAvailable()) {
            HashMap<String, String> map = new HashMap<>();
            // Concatenating with an empty string turns each id into text; lastSyncDateTime is sent
            // empty.
            map.put("partyId", ("" + OFAApplication.getInstance().getPartyId()));
            map.put("contactId", ("" + OFAApplication.getInstance().getContactId()));
            map.put("lastSyncDateTime", "");

            // Same fixed literal arguments as the update call; the token comes from
            // apiTokenCallLocal, which stores it before chaining here.
            Call<ProfileResponse> profileResponseCall = ApiManager.getApiInstance().profile("application/json", OFAApplication.getInstance().getStrToken(), "31010", "00:0a:95:9d:68:16", "27827", map);
            profileResponseCall.enqueue(new Callback<ProfileResponse>() {

                @Override
                public void onResponse(Call<ProfileResponse> call, Response<ProfileResponse> response) {
                    int statusCode = response.code();
                    final ProfileResponse profileRes = response.body();
                    if (statusCode == 200 && profileRes != null
                            && profileRes.getStatus() != null && profileRes.getStatus().equalsIgnoreCase("Success")) {
                        if (profileRes != null) {
                            // This database copy is what init draws on a later offline open.
                            DatabaseManager.getInstance(ProfileActivity.this).insertProfileData(profileRes);
                            profileResponse = profileRes;
                            profileList = profileRes.getResponseListObject();
                            // The first entry is treated as the signed-in client: its party id,
                            // email, flags and access lists go to the application object. An empty
                            // list skips all of this but the rows are still redrawn.
                            if (profileList != null && profileList.size() > 0) {
                                OFAApplication.getInstance().setPartyId(profileList.get(0).getPartyId());
                                OFAApplication.getInstance().setStrEmailId(profileList.get(0).getEmail());
                                OFAApplication.getInstance().setContactHasIin(profileList.get(0).isIin());
                                OFAApplication.getInstance().setContactHasUcc(profileList.get(0).isUcc());
                                // Comma-separated access and platform values are split by
                                // Utils.splietString before being stored.
                                OFAApplication.getInstance().setClientAllowedTxnAccess(Utils.splietString(profileList.get(0).getAllowedTxnAccess(), ","));
                                OFAApplication.getInstance().setClientAllowedPlatformEngin(Utils.splietString(profileList.get(0).getAllowedPlatform(), ","));
                                OFAApplication.getInstance().setClientDefaultEngin(profileList.get(0).getDefaultTxnEngine());
                                // Builds the display name from salutation, first and last name:
                                // salutation "Mr", first "John", last "Doe" gives "Mr. John Doe";
                                // with no first name "Mr. Doe"; with a blank salutation "John Doe"
                                // or just "Doe". A salutation of only spaces counts as absent
                                // because it is trimmed before the length test.
                                String strUserName;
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

                                // Builds a short name for every entry and maps it by contact id in
                                // the application's member name map; a repeated contact id keeps
                                // the name of its last entry.
                                for (ProfileResponse.ResponseListObjectBean responseListObject : profileList) {
                                    String strUserNameTest;
                                    // Unlike the primary name above, a salutation here drops the
                                    // first name, so "Mr", "John", "Doe" gives "Mr. Doe".
                                    if (responseListObject.getSalutation() != null && responseListObject.getSalutation().trim().length() > 0) {
                                        strUserNameTest = responseListObject.getSalutation() + ". " + responseListObject.getLastName();
                                        // setNameWithSalutation is called once per entry, so after
                                        // the loop it holds the name of the last entry.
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
                                // Preference writes are wrapped so an exception there is printed
                                // and does not stop the rows from being drawn.
                                try {
                                    OfaSharedPreferences.putObject("emailId", profileList.get(0).getEmail());
                                    OfaSharedPreferences.putObject("username", OFAApplication.getInstance().getStrUserName());
                                    OfaSharedPreferences.putObject("userimage", profileList.get(0).getClientPhoto());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        // Runs for every successful reply, so an empty list clears the container
                        // and leaves no rows.
                        displayProfileList();
                    } else if (profileRes != null) {
                        // A failed reply with a body shows its reason code as the toast text; a
                        // reply with no body shows nothing.
                        Toast.makeText(ProfileActivity.this, profileRes.getReasonCode(), Toast.LENGTH_SHORT).show();
                    }
                    // Closes the dialog that apiTokenCallLocal opened, after either branch.
                    dismissProgressDialog();
                }

                @Override
                public void onFailure(Call<ProfileResponse> call, Throwable t) {
                    dismissProgressDialog();
                    // The rows already drawn stay on screen; only the message tells the user the
                    // load failed.
                    Toast.makeText(ProfileActivity.this, getResources().getString(R.string.msg_reaload_dashboard), Toast.LENGTH_LONG).show();
                }
            });
        } else {
            Toast.makeText(this, getString(R.string.msg_internet_not_available), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows or hides the save item; menuSave must have been assigned by onCreateOptionsMenu first.
     */
    public void manageMenuItem(boolean show) {
        menuSave.setVisible(show);
    }

    /**
     * Rebuilds every row from profileList: removes old rows, inflates one row_profile layout per
     * entry, fills its fields, sets each edit toggle and listener, and expands only the row at
     * currentItem. Each listener captures its own row's views and position, so rows never read
     * each other's fields. Rebuilding resets every field to disabled with its stored text,
     * discarding unsaved edits. A null list leaves the container as it was.
     */
    private void displayProfileList() {
        if (profileList != null) {
            linearProfileList.removeAllViews();
            for (int i = 0; i < profileList.size(); i++) {

                AppLog.i("Get View");
                // Copied into a final local so the anonymous listeners below can read this row's
                // index later.
                final int position = i;
                // Inflated with no parent; the row gets its layout parameters when it is added to
                // the container at the end of the loop.
                final View convertView = LayoutInflater.from(this).inflate(R.layout.row_profile, null);

                final CustomTextView txtvwUserName = (CustomTextView) convertView.findViewById(R.id.title);
                final ImageView profileImg = (ImageView) convertView.findViewById(R.id.profileImage);
                final LinearLayout titleLayout = (LinearLayout) convertView.findViewById(R.id.titleLayout);

                final LinearLayout profileDetailLayout = (LinearLayout) convertView.findViewById(R.id.profileDetailLayout);
                final CustomTextView txtvwProfileName = (CustomTextView) convertView.findViewById(R.id.txtvwProfileName);
                final CustomTextView txtvwProfilePhone = (CustomTextView) convertView.findViewById(R.id.txtvwProfilePhone);
                final CustomEdittext editProfileEmail = (CustomEdittext) convertView.findViewById(R.id.editProfileEmail);
                final CustomTextView txtvwProfileDOB = (CustomTextView) convertView.findViewById(R.id.txtvwProfileDOB);
                final CustomTextView txtvwProfilePanNumber = (CustomTextView) convertView.findViewById(R.id.txtvwProfilePAN);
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

                // Spinner labels are the values of the application's marital status map in its
                // iteration order; the setSelection indexes below refer to positions in that
                // array.
                Utils.makeItDropDown(getBaseContext(), marital_status_spinner, OFAApplication.getInstance().getMaritalStatus().values().toArray(new String[OFAApplication.getInstance().getMaritalStatus().size()]));


                final String firstName = profileList.get(position).getFirstName();
                final String lastName = profileList.get(position).getLastName();

                txtvwUserName.setText(firstName + " " + lastName);
                txtvwProfileName.setText(firstName + " " + lastName);

                txtvwProfilePhone.setText(profileList.get(position).getMobileNo());
                editProfileEmail.setText(profileList.get(position).getEmail());
                // Stored dates use "dd/MM/yyyy HH:mm:ss" and are shown as "dd/MM/yyyy", so a
                // stored "05/03/1990 00:00:00" is shown as "05/03/1990".
                txtvwProfileDOB.setText(Utils.convertDateFormat("dd/MM/yyyy HH:mm:ss", "dd/MM/yyyy", profileList.get(position).getDob()));
                // Only entries with tax status code "64001" get the marital status spinner; all
                // others see static text, and their anniversary row and static marital layout are
                // hidden.
                if (profileList.get(position).getTaxStatus().equalsIgnoreCase("64001")) {
                    maritalStatustxt.setEnabled(true);
                    maritalStatustxt.setVisibility(View.GONE);
                    marital_status_spinner.setVisibility(View.VISIBLE);
                    static_marital_status_lyt.setVisibility(View.VISIBLE);
                    // Maps the stored code to a spinner index: "13001" to 1, "13002" to 2, "13003"
                    // to 3, "13004" to 4, anything else to 0. The spinner listener later turns the
                    // selected label back into a code and shows the anniversary row only for
                    // "Married".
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
                    maritalStatustxt.setEnabled(false);
                    maritalStatustxt.setVisibility(View.VISIBLE);
                    marital_status_spinner.setVisibility(View.GONE);
                    lin_anniversary.setVisibility(View.GONE);
                    static_marital_status_lyt.setVisibility(View.GONE);
                }
                // The anniversary text is shown as stored, without the reformatting used for the
                // birth date.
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

                // When Constant.IS_DUMMY_APP is set all six edit icons are hidden, so no field can
                // be unlocked through them.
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

                // Every editable view starts disabled; its enabled state is the only record of
                // whether it is being edited, and the save item is derived from it.
                txtvwProfileDOB.setEnabled(false);
                lin_anniversary.setEnabled(false);
                editProfilePermanentAdd.setEnabled(false);
                editProfileCorrespondenceAdd.setEnabled(false);
                editProfileEmail.setEnabled(false);
                editAddress3.setEnabled(false);
                // The expanded row is recorded both as the previous row, so the next title tap can
                // collapse it, and as the current detail layout that save reads from.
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

                // Initials are the first character of the first and last names, so "John" and
                // "Doe" give "JD"; an empty or null name adds nothing, and with both missing the
                // badge has no text.
                String initialsPic = "";

                if (!TextUtils.isEmpty(firstName)) {
                    initialsPic = initialsPic + firstName.charAt(0);
                }
                if (!TextUtils.isEmpty(lastName)) {
                    initialsPic = initialsPic + lastName.charAt(0);
                }
                // ColorGenerator picks a random colour on each call, so the badge colour can
                // change each time the rows are rebuilt.
                TextDrawable textDrawable = TextDrawable.builder().beginConfig().fontSize(30).bold().endConfig().buildRound(initialsPic, ColorGenerator.MATERIAL.getRandomColor());

                // Without a photo path the initials badge is used. Otherwise the image URL is the
                // value of the first terms-and-conditions entry followed by the photo path, the
                // badge shows while loading, and the loaded bitmap is drawn as a circle.
                if (TextUtils.isEmpty(profileList.get(position).getClientPhoto())) {
                    profileImg.setImageDrawable(textDrawable);
                } else {
                    // An exception while building the request is printed and the image view is
                    // left as inflated.
                    try {
                        Glide.with(this).load(OFAApplication.getInstance().getTermsAndConditionResponse().getResponseListObject().get(0).getValue() + profileList.get(position).getClientPhoto()).asBitmap().centerCrop().placeholder(textDrawable).into(new BitmapImageViewTarget(profileImg) {
                            @Override
                            protected void setResource(Bitmap resource) {
                                RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(ProfileActivity.this.getResources(), resource);
                                circularBitmapDrawable.setCircular(true);
                                profileImg.setImageDrawable(circularBitmapDrawable);
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }

                // The picker opens only while the birth date view is enabled, because Android does
                // not deliver clicks to a disabled view.
                txtvwProfileDOB.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDatePicker(txtvwProfileDOB);
                    }
                });
                // Toggles birth date editing: if enabled, the icon returns to the edit image, the
                // text reverts to the stored date and the view is disabled; otherwise the icon
                // becomes a cross and the view is enabled. The save item then shows if any of this
                // row's six editable views is enabled.
                imgEditDob.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (txtvwProfileDOB.isEnabled()) {
                            imgEditDob.setImageResource(R.drawable.profile_edit);
                            txtvwProfileDOB.setText(Utils.convertDateFormat("dd/MM/yyyy HH:mm:ss", "dd/MM/yyyy", profileList.get(position).getDob()));
                            txtvwProfileDOB.setEnabled(false);
                        } else {
                            imgEditDob.setImageResource(R.drawable.profile_cross);
                            txtvwProfileDOB.setEnabled(true);
                        }
                        isEditable = (editProfileEmail.isEnabled() || txtvwProfileDOB.isEnabled() || lin_anniversary.isEnabled() || editProfileCorrespondenceAdd.isEnabled() || editProfilePermanentAdd.isEnabled() || editAddress3.isEnabled());
                        manageMenuItem(isEditable);
                    }
                });

                // Same toggle for the anniversary date, keyed on the enabled state of
                // lin_anniversary, which is the view that opens the picker.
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
                        isEditable = (editProfileEmail.isEnabled() || txtvwProfileDOB.isEnabled() || lin_anniversary.isEnabled() || editProfileCorrespondenceAdd.isEnabled() || editProfilePermanentAdd.isEnabled() || editAddress3.isEnabled());
                        manageMenuItem(isEditable);
                    }
                });

                // Same toggle for email; when unlocking it also focuses the field, puts the caret
                // after the last character and forces the keyboard open.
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
                            Utils.showKeyboardForcefully(ProfileActivity.this);
                        }

                        isEditable = (editProfileEmail.isEnabled() || txtvwProfileDOB.isEnabled() || lin_anniversary.isEnabled() || editProfileCorrespondenceAdd.isEnabled() || editProfilePermanentAdd.isEnabled() || editAddress3.isEnabled());
                        manageMenuItem(isEditable);
                    }
                });

                // Same toggle for the correspondence address, which is stored as address2;
                // cancelling restores the stored address2.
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

                            Utils.showKeyboardForcefully(ProfileActivity.this);
                        }

                        isEditable = (editProfileEmail.isEnabled() || txtvwProfileDOB.isEnabled() || lin_anniversary.isEnabled() || editProfileCorrespondenceAdd.isEnabled() || editProfilePermanentAdd.isEnabled() || editAddress3.isEnabled());
                        manageMenuItem(isEditable);
                    }
                });

                // Same toggle for the permanent address, which is stored as address1.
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

                            Utils.showKeyboardForcefully(ProfileActivity.this);
                        }

                        isEditable = (editProfileEmail.isEnabled() || txtvwProfileDOB.isEnabled() || lin_anniversary.isEnabled() || editProfileCorrespondenceAdd.isEnabled() || editProfilePermanentAdd.isEnabled() || editAddress3.isEnabled());
                        manageMenuItem(isEditable);
                    }
                });

                // Same toggle for the third address line.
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

                            Utils.showKeyboardForcefully(ProfileActivity.this);
                        }

                        isEditable = (editProfileEmail.isEnabled() || txtvwProfileDOB.isEnabled() || lin_anniversary.isEnabled() || editProfileCorrespondenceAdd.isEnabled() || editProfilePermanentAdd.isEnabled() || editAddress3.isEnabled() || editAddress3.isEnabled());
                        manageMenuItem(isEditable);
                    }
                });
                maritalStatustxt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        maritalStatustxt.setVisibility(View.GONE);
                        marital_status_spinner.setVisibility(View.VISIBLE);
                    }
                });
                // Opens the picker for the anniversary date; the layout stays disabled until its
                // edit icon is tapped, so clicks do nothing before that.
                lin_anniversary.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showDatePicker(txtvwAnniversaryDate);
                    }
                });
                // Expands this row and collapses the one recorded as previous, then records this
                // row as previous and current. currentItem and currentDetailLayout move here, so a
                // later save sends this row. Save visibility is recomputed from this row's views
                // only, and fields left enabled in the collapsed row keep their edits until the
                // next rebuild.
                titleLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        isEditable = (editProfileEmail.isEnabled() || txtvwProfileDOB.isEnabled() || lin_anniversary.isEnabled() || editProfileCorrespondenceAdd.isEnabled() || editProfilePermanentAdd.isEnabled() || editAddress3.isEnabled());
                        manageMenuItem(isEditable);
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
                marital_status_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    // Each row gets its own listener, so this flag is kept separately for every
                    // row.
                    boolean isSpinnerSelect = false;

                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        // The first callback comes from the initial selection, not from the user
                        if (isSpinnerSelect) {
                            isEditable = true;
                            manageMenuItem(isEditable);
                        } else {
                            isSpinnerSelect = true;
                        }
                        // Turns the selected label into a status code and shows the anniversary
                        // row only for "Married"; for example picking "Divorced" stores "13003"
                        // and hides the anniversary row.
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
                        // The code is also kept on this spinner's tag, so apiCallUpdateProfile
                        // reads the expanded row's own selection rather than the shared field.
                        marital_status_spinner.setTag(maritalStatus);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {
                    }
                });
                linearProfileList.addView(convertView);
            }
        }
    }

    /**
     * Sets up the toolbar with the back icon and title; an alpha of 230 out of 255 leaves the bar
     * slightly transparent. The navigation icon runs the same path as the system back key.
     */
    private void setUpToolBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setNavigationIcon(R.drawable.back_button);
            toolbar.setTitle(R.string.profile);
            toolbar.getBackground().setAlpha(230);
            setSupportActionBar(toolbar);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Utils.hideSoftKeyboard(ProfileActivity.this);
        // Set before the screen finishes so the following onPause does not mark the app as being
        // in the background.
        isbackPress = true;
        finish();
        // Applies the back animation pair to this exit.
        overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_profile, menu);
        // Kept for manageMenuItem and the update callback, and hidden until a field is unlocked.
        menuSave = menu.findItem(R.id.action_save);
        menuSave.setVisible(false);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * For save, an empty email is allowed but a non-empty one must pass Utils.isValidEmail;
     * otherwise a toast is shown and true is returned without calling the superclass. A valid save
     * asks for a fresh token with isUpdate true, which then runs apiCallUpdateProfile. Every other
     * path returns the superclass result.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            case R.id.action_save:
                // Only the expanded row's email is checked, because currentDetailLayout is the row
                // apiCallUpdateProfile will send.
                CustomEdittext editEmail = (CustomEdittext) currentDetailLayout.findViewById(R.id.editProfileEmail);
                if (!TextUtils.isEmpty(editEmail.getText().toString())) {
                    if (!Utils.isValidEmail(editEmail.getText().toString())) {
                        Toast.makeText(this, getString(R.string.msg_invalidEmail), Toast.LENGTH_SHORT).show();
                        return result;
                    }
                }
                if (Utils.isNetworkAvailable()) {
                    apiTokenCallLocal(true, "Updating...");
                } else {
                    Toast.makeText(this, getString(R.string.msg_internet_not_available), Toast.LENGTH_SHORT).show();
                }

                break;
            default:
                break;
        }
        result = super.onOptionsItemSelected(item);
        return result;
    }

    /**
     * Reads every editable value from the expanded row's views, not from profileList, so the text
     * on screen is what gets sent, including fields that were never unlocked. The contact id comes
     * from the entry at currentItem. On success the same values are copied into that entry, the
     * response is saved to the database and the rows are rebuilt; a failure reply shows its reason
     * code.
     */
    private void apiCallUpdateProfile() {
        if (Utils.isNetworkAvailable()) {
            View currentRow = currentDetailLayout;
            CustomTextView txtDOB = (CustomTextView) currentRow.findViewById(R.id.txtvwProfileDOB);
            CustomEdittext editPermanentAdd = (CustomEdittext) currentRow.findViewById(R.id.editProfilePermanentAdd);
            CustomEdittext editCorrAdd = (CustomEdittext) currentRow.findViewById(R.id.editProfileCorrespondenceAdd);
            CustomEdittext editAddress3 = (CustomEdittext) currentRow.findViewById(R.id.editAddress3);
            CustomEdittext editEmail = (CustomEdittext) currentRow.findViewById(R.id.editProfileEmail);
            CustomTextView editAnniversaryDate = (CustomTextView) currentRow.findViewById(R.id.anniversaryDate);
            Spinner maritalSpinner = (Spinner) currentRow.findViewById(R.id.marital_status_spinner);

            final UpdateProfile updateProfile = new UpdateProfile();
            // Sent in the displayed "dd/MM/yyyy" form, as written by the date picker or by the
            // reformatting done when the row was drawn.
            updateProfile.setDob(txtDOB.getText().toString());
            updateProfile.setContactId(profileList.get(currentItem).getContactId() + "");
            updateProfile.setAddress1(editPermanentAdd.getText().toString());
            updateProfile.setAddress2(editCorrAdd.getText().toString());
            updateProfile.setAddress3(editAddress3.getText().toString());
            updateProfile.setEmail(editEmail.getText().toString());
            updateProfile.setAnniversaryDate(editAnniversaryDate.getText().toString());
            // The marital status comes from the expanded row's spinner, or the stored value when
            // that spinner has reported no selection.
            updateProfile.setMaritalStatus(maritalSpinner.getTag() != null ? (String) maritalSpinner.getTag() : profileList.get(currentItem).getMaritalStatus());


            // Same fixed literal arguments as apiCallGetProfile, with the token stored by
            // apiTokenCallLocal.
            Call<UpdateProfileResponse> updateProfileResponseCall = ApiManager.getApiInstance().updateProfile("application/json", OFAApplication.getInstance().getStrToken(), "31010", "00:0a:95:9d:68:16", "27827", updateProfile);
            updateProfileResponseCall.enqueue(new Callback<UpdateProfileResponse>() {

                @Override
                public void onResponse(Call<UpdateProfileResponse> call, Response<UpdateProfileResponse> response) {
                    int statusCode = response.code();
                    UpdateProfileResponse updateProfileResponse = response.body();
                    if (statusCode == 200 && updateProfileResponse != null
                            && updateProfileResponse.getStatus() != null && updateProfileResponse.getStatus().equalsIgnoreCase("Success")) {
                        Utils.hideSoftKeyboard(ProfileActivity.this);
                        profileList.get(currentItem).setAddress1(updateProfile.getAddress1());
                        profileList.get(currentItem).setAddress2(updateProfile.getAddress2());
                        profileList.get(currentItem).setAddress3(updateProfile.getAddress3());
                        // The birth date is converted back from "dd/MM/yyyy" to the stored
                        // "dd/MM/yyyy HH:mm:ss" pattern, so later draws reformat it the same way
                        // as fetched data.
                        profileList.get(currentItem).setDob(Utils.convertDateFormat("dd/MM/yyyy", "dd/MM/yyyy HH:mm:ss", updateProfile.getDob()));
                        profileList.get(currentItem).setEmail(updateProfile.getEmail());
                        profileList.get(currentItem).setAnniversaryDate(updateProfile.getAnniversaryDate());
                        profileList.get(currentItem).setMaritalStatus(updateProfile.getMaritalStatus());

                        // Only the first entry is the signed-in client, matching
                        // apiCallGetProfile, so only its email updates the application object and
                        // preferences.
                        if (currentItem == 0) {
                            OFAApplication.getInstance().setStrEmailId(updateProfile.getEmail());
                            try {
                                OfaSharedPreferences.putObject("emailId", updateProfile.getEmail());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // Save is hidden before the rebuild, which disables every field again; the
                        // same row stays expanded because currentItem is unchanged.
                        menuSave.setVisible(false);
                        // Puts the edited list back into the response so the database copy matches
                        // what is now shown.
                        profileResponse.setResponseListObject(profileList);
                        DatabaseManager.getInstance(ProfileActivity.this).insertProfileData(profileResponse);
                        Toast.makeText(ProfileActivity.this, updateProfileResponse.getResponseObject().getMessage(), Toast.LENGTH_SHORT).show();
                        displayProfileList();
                    } else if (updateProfileResponse != null) {
                        // A non-success reply with a body shows its reason code; the edits stay on
                        // screen in their enabled fields.
                        Toast.makeText(ProfileActivity.this, updateProfileResponse.getReasonCode(), Toast.LENGTH_SHORT).show();
                    }
                    // Closes the dialog opened by apiTokenCallLocal after either branch.
                    dismissProgressDialog();
                }

                @Override
                public void onFailure(Call<UpdateProfileResponse> call, Throwable t) {
                    dismissProgressDialog();
                    Toast.makeText(ProfileActivity.this, getResources().getString(R.string.msg_reaload_dashboard), Toast.LENGTH_LONG).show();
                }
            });
        } else {
            Toast.makeText(this, getResources().getString(R.string.msg_internet_not_available), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens a date dialog for textView, starting from the date in its "dd/MM/yyyy" text or from
     * today when that text cannot be parsed. Dates after now are blocked twice: the picker's
     * maximum is set to the current time, and the OK handler checks again. Only the custom OK
     * handler writes to textView; cancelling leaves it unchanged.
     */
    private void showDatePicker(final TextView textView) {
        final Calendar currentCal = Calendar.getInstance();
        int defaultYear = currentCal.get(Calendar.YEAR);
        int defaultMonth = currentCal.get(Calendar.MONTH);

        int defaultDay = currentCal.get(Calendar.DAY_OF_MONTH);
        // Text that does not parse, such as an empty view, gives no date and the picker falls back
        // to today.
        Date date = Utils.getDateFromString("dd/MM/yyyy", textView.getText().toString());

        int initialYear, initialMonth, initialDay;
        if (date != null) {
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);

            initialYear = cal.get(Calendar.YEAR);
            initialMonth = cal.get(Calendar.MONTH);
            initialDay = cal.get(Calendar.DAY_OF_MONTH);

        } else {
            initialYear = defaultYear;
            initialMonth = defaultMonth;
            initialDay = defaultDay;
        }

        // The date-set callback and the default OK listener do nothing, because the real OK
        // handling is installed in the show listener below.
        final DatePickerDialog dpd = new DatePickerDialog(this, R.style.DialogTheme, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
            }
        }, initialYear, initialMonth, initialDay);
        // Limits the picker itself so days after the moment the dialog opens cannot be scrolled
        // to.
        dpd.getDatePicker().setMaxDate(System.currentTimeMillis());
        dpd.setButton(DialogInterface.BUTTON_POSITIVE, getString(android.R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        // Cancel closes the dialog without touching the text view.
        dpd.setButton(DialogInterface.BUTTON_NEGATIVE, getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dpd.cancel();
            }
        });
        dpd.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // Replace the OK handler so a future date resets the picker instead of closing the dialog
                Button btnOk = dpd.getButton(DatePickerDialog.BUTTON_POSITIVE);
                btnOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DatePicker datePicker = dpd.getDatePicker();
                        // newDate takes the picked year, month and day with the current time of
                        // day; since new Date() is created after it, picking today is never after
                        // it and is accepted, while any later day is reset.
                        Calendar newDate = Calendar.getInstance();
                        newDate.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
                        Date selectedDate = newDate.getTime();
                        if (selectedDate.after(new Date())) {
                            // Resets the picker to the date captured when the dialog opened and
                            // keeps the dialog open.
                            datePicker.updateDate(currentCal.get(Calendar.YEAR), currentCal.get(Calendar.MONTH), currentCal.get(Calendar.DAY_OF_MONTH));
                        } else {
                            // The chosen date is written as "dd/MM/yyyy", so 5 March 1990 shows
                            // as "05/03/1990". This text is what apiCallUpdateProfile sends.
                            textView.setText(Utils.getStringFromMilli("dd/MM/yyyy", newDate.getTimeInMillis()));
                            // Dismissed only after a valid date has been written.
                            dpd.dismiss();
                        }
                    }
                });
            }
        });
        dpd.show();
    }

    /**
     * Logs the analytics event for the client profile screen with the start time from onResume.
     * Unless the pause comes from a back press, the application is flagged as being in the
     * background.
     */
    @Override
    protected void onPause() {
        super.onPause();
        Utils.logAnalyticsEvent(this, getResources().getString(R.string.screen_id_client_profile), start_time);
        if (!isbackPress) {
            OFAApplication.getInstance().setIsAppBackground(true);
        }
    }
}
