/*
 * Shows one SIP scheme's details and its instalment history. The SchemeDataModel in the intent
 * extra "myObj" fills the header and toolbar. When the network is up, a token call tagged
 * "sip_calender" is made, and taskComplete answers it by requesting the SIP/STP report. The report
 * rows are sorted newest first and shown in the RecyclerView, with the newest row dropped for
 * ceased or expired schemes. The first row's lastSyncDateTime is shared with the folio tooltip and
 * the footer text.
 */
package com.evrabex.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.github.mikephil.charting.animation.App;
import com.evrabex.R;
import com.evrabex.adapter.MyRecyclerViewAdapter;
import com.evrabex.application.OFAApplication;
import com.evrabex.callback.ApiManager;
import com.evrabex.callback.OnTaskCompletionListener;
import com.evrabex.model.response.SchemeDataModel;
import com.evrabex.model.response.SipStpRptResponse;
import com.evrabex.util.Utils;

import it.sephiroth.android.library.tooltip.Tooltip;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Response;

public class Idfc_Money extends BaseActivity implements OnTaskCompletionListener {

    /**
     * Root layout; the screenshot menu action captures this view.
     */
    RelativeLayout sip_calendar_main_lyt;

    TextView txt1_value;
    TextView txt2_value;
    TextView txt5_value;
    TextView txt7_value;
    TextView txt9_value;
    TextView txt11_value;
    TextView txt13_value;
    TextView txt14_value;
    TextView third_holder;

    TextView ceased_date;
    LinearLayout ceased_date_lyt;


    private ImageView folio_image;

    private TextView below_text;

    RecyclerView recyclerView;

    ArrayList list = new ArrayList<String>(Arrays.asList("List 1", "List 2", "List 3", "List 4",
            "List 5", "List 6", "List 7", "List 8", "List 9", "List 10"));


    /**
     * Set only in onBackPressed, so that onPause does not mark the app as backgrounded when the
     * user leaves by the back button.
     */
    private boolean isbackPress = false;

    /**
     * Milliseconds taken from the first report row. It stays 0 until a successful response
     * arrives, and the tooltip formats whatever value it holds at click time.
     */
    long  lastSyncDateTime;

    String amc_id = "";

    SchemeDataModel schemeDataModel;

    /**
     * Filled from the report response, then sorted in place and possibly trimmed before it is
     * handed to the adapter.
     */
    List<SipStpRptResponse.ResponseListObject> sipStpRptList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.idfc_money);
        // getIds must run before setHeaderData, which writes into the bound views. setUpToolBar
        // comes after it because it reads schemeDataModel, which setHeaderData assigns.
        getIds();
        setHeaderData();
        setUpToolBar();
        // Registers this activity in the inherited listener field; taskComplete is where the
        // "sip_calender" action leads to the report request.
        taskCompletionListener = this;
    }

    public void getIds() {

        sip_calendar_main_lyt = findViewById(R.id.sip_calendar_main_lyt);

        txt1_value = findViewById(R.id.txt1_value);
        txt2_value = findViewById(R.id.txt2_value);
        txt5_value = findViewById(R.id.txt5_value);
        txt7_value = findViewById(R.id.txt7_value);
        txt9_value = findViewById(R.id.txt9_value);
        txt11_value = findViewById(R.id.txt11_value);
        txt13_value = findViewById(R.id.txt13_value);
        txt14_value = findViewById(R.id.txt14_value);
        third_holder = findViewById(R.id.third_holder);
        ceased_date = findViewById(R.id.ceased_date);
        ceased_date_lyt = findViewById(R.id.ceased_date_lyt);
        below_text = findViewById(R.id.below_text);

        folio_image = findViewById(R.id.folio_image);

        recyclerView = findViewById(R.id.recyclerview);

        // The tooltip text is built on each click, so it shows the sync time from the latest
        // response rather than the time at creation.
        folio_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Tooltip.make(Idfc_Money.this, new Tooltip.Builder(101)
                        .anchor(folio_image, Tooltip.Gravity.TOP)
                        .closePolicy(new Tooltip.ClosePolicy()
                                .insidePolicy(true, false)
                                .outsidePolicy(true, false), 2000)
                        .activateDelay(1000)
                        .showDelay(600)
                        .text("Data on this page is shown as on " + Utils.getStringFromMilli("hh:mm a", lastSyncDateTime))
                        .maxWidth(800)
                        .withArrow(true)
                        .withOverlay(true)
                        .build()
                ).show();
            }
        });

    }


    public void setHeaderData() {
        // There is no null check, so the activity must be started with a SchemeDataModel under
        // "myObj"; the lines below dereference it straight away.
        schemeDataModel = (SchemeDataModel) getIntent()
                .getSerializableExtra("myObj");

        amc_id = schemeDataModel.getManufactureriD() + "";

        txt1_value.setText(schemeDataModel.getMember_name());
        txt2_value.setText(schemeDataModel.getFoliono());
        third_holder.setText(schemeDataModel.getSchemeName());
        txt5_value.setText(schemeDataModel.getScheme_status());
        // Stored in the field so that the response callback can later decide whether to drop the
        // newest row.
        scheme_status = schemeDataModel.getScheme_status();

        // The status picks the badge: "Expired" gets red, "Ceased" gets gray and shows the
        // ceased-date row, and any other value gets green. Matching ignores case, so "CEASED"
        // takes the gray branch.
        if (schemeDataModel.getScheme_status().equalsIgnoreCase("Expired")) {
            txt5_value.setBackgroundResource(R.drawable.sip_status_red_bg);
            ceased_date_lyt.setVisibility(View.GONE);
        } else if (schemeDataModel.getScheme_status().equalsIgnoreCase("Ceased")) {
            txt5_value.setBackgroundResource(R.drawable.sip_status_gray_bg);
            ceased_date_lyt.setVisibility(View.VISIBLE);
            // Concatenating with "" turns the value into text, so a null ceased date would display
            // as "null".
            ceased_date.setText("" + schemeDataModel.getCeasedDate());
        } else {
            txt5_value.setBackgroundResource(R.drawable.sip_status_green_bg);
            ceased_date_lyt.setVisibility(View.GONE);
        }
        txt7_value.setText(schemeDataModel.getStartDate());
        txt9_value.setText(schemeDataModel.getEndDate());
        txt11_value.setText(schemeDataModel.getClientFreq());
        txt13_value.setText("" + schemeDataModel.getSipdeductionDate());
        // The amount is shown with the rupee symbol prefixed to the value returned by
        // Utils.convertValueToDecimal.
        txt14_value.setText(getResources().getString(R.string.rupee) + Utils.convertValueToDecimal(
                schemeDataModel.getSipamount()));

        String scheme_status = schemeDataModel.getCeasedDate() + "";

        // Without a network no request is made, and the list stays empty apart from the toast.
        if (Utils.isNetworkAvailable()) {
            apiTokenCall("sip_calender");


        } else {
            Toast.makeText(this, getResources().getString(R.string.msg_internet_not_available), Toast.LENGTH_LONG).show();
        }

    }

    private void setUpToolBar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.back_button);
        toolbar.setTitle(schemeDataModel.getSchemeName());
        setSupportActionBar(toolbar);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Besides the base handling, this sets the flag that onPause reads and plays the reverse
        // transition animation.
        super.onBackPressed();
        isbackPress = true;

        finish();
        overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.sip_dash_menu, menu);

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Leaving by any route other than onBackPressed, including the home menu item, marks the
     * application as backgrounded.
     */
    protected void onPause() {
        super.onPause();
        if (!isbackPress) {
            OFAApplication.getInstance().setIsAppBackground(true);
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        if (item.getItemId() == R.id.searchScreenShotID) {
            Utils.takeScreenShot(App.getContext(), sip_calendar_main_lyt);
        }

        // Finishes with the same animation as back, but without setting isbackPress, so onPause
        // will still flag the app as backgrounded.
        if (item.getItemId() == R.id.action_home) {
            finish();
            overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out);
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Read in the response callback; setHeaderData copies the scheme status into this field.
     */
    String scheme_status = "";
    private void apiCallGetSipStpRpt() {

        // Stays empty when the end date can't be parsed, so the request then goes out with an
        // empty endDate.
        String dateInStringEnd = "";

        try{
            String dateInputInString = schemeDataModel.getEndDate();
            // This turns the display date into the API form, e.g. "05 Mar 2024" becomes
            // "2024-03-05". Month names are parsed as English, whatever the device locale. On a
            // ParseException, endDate is sent as an empty string.
            DateFormat format = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);
            DateFormat checkFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
            Date date = format.parse(dateInputInString);
            dateInStringEnd= checkFormat.format(date);
        }catch (ParseException e) {
            e.printStackTrace();
        }
        // Of these parameters, endDate and amcId come from the scheme, the party ids come from the
        // application, and the rest are fixed values sent unchanged.
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("partyid", "" + OFAApplication.getInstance().getPartyId());
        param.put("clientPartyId", "" + OFAApplication.getInstance().getContactId());
        param.put("startDate", "");
        param.put("endDate", dateInStringEnd);
        param.put("asonDate","");
        param.put("rptType", "11");
        param.put("sipStpRadio", "0");
        param.put("amcId", "" + schemeDataModel.getManufactureriD());
        param.put("schemeId", "0");
        param.put("ifclient", "0");

        Call<SipStpRptResponse> call =
                ApiManager.getApiInstance().getSipStpRpt("application/json",
                        OFAApplication.getInstance().getStrToken(), "31010",
                        "00:0a:95:9d:68:16", "27827", param);


        // enqueue runs the request asynchronously; Retrofit on Android delivers the callbacks on
        // the main thread, which lets them touch views directly.
        call.enqueue(new retrofit2.Callback<SipStpRptResponse>() {
            @Override
            public void onResponse(Call<SipStpRptResponse> call, Response<SipStpRptResponse> response) {
                int statusCode = response.code();
                SipStpRptResponse profileRes = response.body();
                // The list is populated only for HTTP 200 with a body whose status equals
                // "Success", ignoring case. Any other outcome leaves the screen as it was.
                if ((statusCode == 200)) {
                    if (profileRes != null && profileRes.getStatus() != null
                            && profileRes.getStatus().equalsIgnoreCase("Success")) {
                        if (profileRes != null) {
                            SipStpRptResponse profileResponse = (SipStpRptResponse) profileRes;
                            sipStpRptList = profileRes.getResponseListObject();

                            try{
                                // This reads the first row before sorting. An empty list throws
                                // here, the catch absorbs it, and below_text keeps its layout
                                // text.
                                lastSyncDateTime = profileResponse.getResponseListObject().get(0).getLastSyncDateTime();

                                below_text.setText("Data Loaded as on "
                                        +Utils.getStringFromMilli("dd/MM/yyyy hh:mm a", lastSyncDateTime));
                            }catch (Exception ex){
                                ex.printStackTrace();
                            }


                            // After the descending sort, index 0 is the latest debit date. For
                            // example, with three instalments the most recent one is first, and
                            // for a ceased or expired scheme it is removed, leaving the two older
                            // rows.
                            sortingByDateDecending();

                            if(scheme_status.equalsIgnoreCase("Ceased") ||
                                    scheme_status.equalsIgnoreCase("Expired")){
                                try{
                                    // An empty list makes remove(0) throw, and the catch lets the
                                    // adapter still be set with the empty list.
                                    sipStpRptList.remove(0);
                                }catch (Exception ex){
                                    ex.printStackTrace();
                                }
                            }


                            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
                            recyclerView.setLayoutManager(linearLayoutManager);
                            // A null list from the response leaves the RecyclerView without an
                            // adapter.
                            if (sipStpRptList != null) {
                                MyRecyclerViewAdapter myRecyclerViewAdapter = new MyRecyclerViewAdapter(Idfc_Money.this, sipStpRptList);
                                recyclerView.setAdapter(myRecyclerViewAdapter);
                            }


                        }

                    }
                }
            }

            @Override
            public void onFailure(Call<SipStpRptResponse> call, Throwable t) {
                Log.d("act", "act");
            }
        });
    }


    @Override
    public void taskComplete(boolean isSucces, String action, Object object) {
        // Any action other than "sip_calender" is ignored. The isSucces argument is not consulted
        // before the report call.
        if (action.equalsIgnoreCase("sip_calender")) {
            apiCallGetSipStpRpt();
        }
    }

    /**
     * Sorts sipStpRptList in place with the latest debit date first. The outer catch absorbs
     * exceptions from the sort, such as a null list.
     */
    public void sortingByDateDecending(){
        try{
            Collections.sort(sipStpRptList, new Comparator<SipStpRptResponse.ResponseListObject>() {
                public int compare(SipStpRptResponse.ResponseListObject o1,SipStpRptResponse.ResponseListObject o2) {
                    // A new formatter is built for each comparison. It uses the default locale and
                    // expects values like "yyyy-MM-dd HH:mm:ss.S".
                    DateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S");
                    try {
                        // Comparing o2 to o1, rather than o1 to o2, is what puts later dates
                        // first.
                        return f.parse(o2.getDebitDate().toString()).compareTo(f.parse(o1.getDebitDate().toString()));
                    } catch (Exception e) {

                        e.printStackTrace();
                        // When either value fails to parse, the comparator falls back to reversed
                        // string comparison. This gives the same order for strings in the
                        // fixed-width pattern.
                        return o2.getDebitDate().toString().compareTo(o1.getDebitDate().toString());
                    }
                }
            });
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

}
