/*
 * Shows the detail of one recommended fund. The recommendation bean and product id come from the
 * launching intent. Any cached detail in DatabaseManager is drawn first; when online, a token
 * request runs, and taskComplete then fetches fresh detail over Retrofit, caches it and redraws.
 * getData turns the raw response into display strings held in fields, and setToUI copies them into
 * the views, so getData must always run before setToUI. The PDF, video and blog cards and the menu
 * items depend on the URL lists in the bean: a single URL opens directly, while several open a
 * popup list. The mail item sets a flag so the next successful token step also sends an email
 * report request.
 */
package com.evrabex.activity;

import android.app.DownloadManager;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.evrabex.R;
import com.evrabex.adapter.AdapterRowInsight;
import com.evrabex.application.OFAApplication;
import com.evrabex.callback.ApiManager;
import com.evrabex.callback.OnTaskCompletionListener;
import com.evrabex.customview.CustomTextView;
import com.evrabex.manager.DatabaseManager;
import com.evrabex.model.InsightModel;
import com.evrabex.model.request.EmailAssetTrans;
import com.evrabex.model.request.MFCornerDetailRequest;
import com.evrabex.model.response.EmailAssetTransRes;
import com.evrabex.model.response.MFCornerDetail;
import com.evrabex.model.response.OFARecommendationList;
import com.evrabex.util.Utils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OfaRecommendationDetailActivity extends BaseActivity implements View.OnClickListener, OnTaskCompletionListener {


    /**
     * Epoch milliseconds as a string, set in onResume and passed to the analytics event in
     * onPause, so each logged event spans one resume-to-pause visit.
     */
    private String start_time = "";
    /**
     * Built by the mail menu item and sent by taskComplete once the token step succeeds.
     */
    private EmailAssetTrans emailAssetTrans;
    /**
     * Response object currently on screen. setToUI reads its raw numeric strings for colours and
     * the arrow, so it must be assigned before getData runs on both the cache path and the network
     * path.
     */
    MFCornerDetail.ResponseObject object;
    /**
     * Display strings produced by getData and read by setToUI. The exit-load and rationale strings
     * keep their previous value, null at first, when the response has no matching data.
     */
    String strRisk, strScheme, strSchemecode, strManager, strPlan, strOption, strNav, strDate, strCurrentvalue, strInvestValue,
            strGainloss, strPercent, strUnit, strStretegy, strRational, strMorevalue, strbetweenvalue, strMorepercent, strbetweenpercent, strfundsize;
    private CustomTextView mfcornerScheme, mfcornerSchemecode, mfcornerManager, mfcornerPlan, mfcornerOption, assetdetail_txtRisk, mfcornerNavvalue, assetdetail_txtNav, mfcornerNavdate
            , mfcornerCurntvalue, mfcornerInvestedvalue, mfcornerGainloss, gainPercentTxt, mfcornerUnit, mfcornerFundsize, mfcornerBetweenpercent, mfcornerBetweenvalue, mfcornerMorepercent, mfcornerMorevalu,
            mfcornerStretegy, mfcornerArrational, dateToday, textview1benchmark, textview2benchmark, textview3benchmark, benchmark_name;
    private CustomTextView textview1scheme, textview2scheme, textview3acheme;
    /**
     * The benchmark strings hold "-" when the server sends exactly "0.0"; the scheme strings are
     * always the raw value.
     */
    private String BenchMark1yrReturn, BenchMark3yrReturn, BenchMark5yrReturn, Scheme1yrReturn, Scheme3yrReturn, Scheme5yrReturn;
    private ImageView gainLossArrow;
    LinearLayout linearLayoutrational, linearLayoutreturn, linearLayoutstretegy, linearLayoutload;
    CardView video, pdf, blog;
    ImageView video_img, pdf_img, blog_img;
    private Uri uri;
    private DownloadManager manager;
    private long myDownlodreference;
    /**
     * Deserialized from the "reccomondationResponse" extra. Its PDF, video and blog URL lists
     * decide card visibility, click behaviour and menu items, and it is dereferenced without a
     * null check, so the extra is required.
     */
    OFARecommendationList.ResponseListObjectBean recommendatonResponseGet;
    String productId;
    String pdfUrl;
    String videoUrl;
    /**
     * Formats with exactly two decimals and at least one integer digit, e.g. 2 gives "2.00" and
     * 0.5 gives "0.50", using DecimalFormat's default half-even rounding.
     */
    public static String getTwoDecimalValue(double value) {
        DecimalFormat df = new DecimalFormat("0.00");
        return df.format(value);
    }


    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mf_corner_detail);
        // Registers this activity as the listener whose taskComplete drives the detail and email
        // requests.
        taskCompletionListener = this;
        OFAApplication.getInstance().setIsAppBackground(false);
        // Both extras are required: getExtras() is dereferenced directly, and init reads the
        // bean's lists straight away.
        recommendatonResponseGet = (OFARecommendationList.ResponseListObjectBean) getIntent().getSerializableExtra("reccomondationResponse");
        productId = getIntent().getExtras().getString("productId");
        // init must run before getDataFromDatabse, because getData writes into the views that init
        // looks up.
        init();
        getDataFromDatabse();
        if (Utils.isNetworkAvailable()) {
            // The blocking progress dialog appears only when nothing is cached, so cached content
            // stays usable while the refresh runs in the background.
            if (DatabaseManager.getInstance(OfaRecommendationDetailActivity.this).getMFCornerDetailData(productId) == null) {
                showProgressDialog(OfaRecommendationDetailActivity.this, "Loading...", "");
            }
            // Runs even when a cached row exists, so every online visit refreshes the stored
            // detail.
            apiTokenCall();
        } else {
            // Offline with a cached row, the cached detail shows silently; offline with none, only
            // a toast explains the empty screen.
            if (DatabaseManager.getInstance(OfaRecommendationDetailActivity.this).getMFCornerDetailData(productId) == null) {
                Toast.makeText(OfaRecommendationDetailActivity.this, getString(R.string.msg_internet_not_available), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Response object read from the local cache for productId; it stays null when nothing is
     * stored.
     */
    MFCornerDetail.ResponseObject mfCornerDetail;

    /**
     * Fills the screen from the row cached by an earlier successful request (see
     * apiMFcornerDetailCall). The cache is queried twice, once for the null check and once to read
     * it.
     */
    private void getDataFromDatabse() {
        if (DatabaseManager.getInstance(OfaRecommendationDetailActivity.this).getMFCornerDetailData(productId) != null) {
            mfCornerDetail = DatabaseManager.getInstance(OfaRecommendationDetailActivity.this).getMFCornerDetailData(productId).getResponseObject();
            // Assigned before getData because setToUI parses colours and the arrow from object
            // rather than from its parameter.
            object = mfCornerDetail;
            if (mfCornerDetail != null) {
                getData(mfCornerDetail);
            }
        }
    }

    private void init() {
        setUpToolBar();
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.assetdetail_linearDetail);
        mfcornerScheme = (CustomTextView) findViewById(R.id.mfcorner_scheme);
        mfcornerSchemecode = (CustomTextView) findViewById(R.id.mfcorner_schemecode);
        mfcornerManager = (CustomTextView) findViewById(R.id.mfcorner_manager);
        mfcornerPlan = (CustomTextView) findViewById(R.id.mfcorner_plan);
        mfcornerOption = (CustomTextView) findViewById(R.id.mfcorner_option);
        assetdetail_txtRisk = (CustomTextView) findViewById(R.id.assetdetail_txtRisk);
        mfcornerNavvalue = (CustomTextView) findViewById(R.id.mfcorner_navvalue);
        assetdetail_txtNav = (CustomTextView) findViewById(R.id.assetdetail_txtNav);
        mfcornerNavdate = (CustomTextView) findViewById(R.id.mfcorner_navdate);
        LinearLayout valuesLayout = (LinearLayout) findViewById(R.id.valuesLayout);
        mfcornerCurntvalue = (CustomTextView) findViewById(R.id.mfcorner_curntvalue);
        mfcornerInvestedvalue = (CustomTextView) findViewById(R.id.mfcorner_investedvalue);
        gainLossArrow = (ImageView) findViewById(R.id.gainLossArrow);
        mfcornerGainloss = (CustomTextView) findViewById(R.id.mfcorner_gainloss);
        gainPercentTxt = (CustomTextView) findViewById(R.id.gainPercentTxt);
        mfcornerUnit = (CustomTextView) findViewById(R.id.mfcorner_unit);
        mfcornerFundsize = (CustomTextView) findViewById(R.id.mfcorner_fundsize);
        mfcornerBetweenpercent = (CustomTextView) findViewById(R.id.mfcorner_betweenpercent);
        mfcornerBetweenvalue = (CustomTextView) findViewById(R.id.mfcorner_betweenvalue);
        mfcornerMorepercent = (CustomTextView) findViewById(R.id.mfcorner_morepercent);
        mfcornerMorevalu = (CustomTextView) findViewById(R.id.mfcorner_morevalu);
        mfcornerStretegy = (CustomTextView) findViewById(R.id.mfcorner_stretegy);
        mfcornerArrational = (CustomTextView) findViewById(R.id.mfcorner_arrational);
        dateToday = (CustomTextView) findViewById(R.id.todayDate);
        CustomTextView textview1year = (CustomTextView) findViewById(R.id.txtview1yr);
        // Fixed column labels; the 1yr, 3yr and 5yr rows match the Scheme/BenchMark 1yr, 3yr and
        // 5yr fields set in getData.
        textview1year.setText("1yr");
        textview1scheme = (CustomTextView) findViewById(R.id.textview1scheme);
        textview1benchmark = (CustomTextView) findViewById(R.id.textview1benchmark);
        CustomTextView textview2year = (CustomTextView) findViewById(R.id.textview2year);
        textview2scheme = (CustomTextView) findViewById(R.id.textview2scheme);
        textview2benchmark = (CustomTextView) findViewById(R.id.textview2benchmark);
        CustomTextView textview3year = (CustomTextView) findViewById(R.id.textview3yr);
        textview3acheme = (CustomTextView) findViewById(R.id.textview3acheme);
        textview3benchmark = (CustomTextView) findViewById(R.id.textview3benchmark);
        benchmark_name = (CustomTextView) findViewById(R.id.benchmark_name);
        textview2year.setText("3yr");
        textview3year.setText("5yr");
        linearLayoutreturn = (LinearLayout) findViewById(R.id.lnrlutreturn);
        linearLayoutstretegy = (LinearLayout) findViewById(R.id.lnrloutInvestmentStretegy);
        linearLayoutload = (LinearLayout) findViewById(R.id.lnrloutload);
        linearLayoutrational = (LinearLayout) findViewById(R.id.lnrloutARRational);
        video = (CardView) findViewById(R.id.recommendation_detail_video);
        pdf = (CardView) findViewById(R.id.recommendation_detail_pdf);
        blog = (CardView) findViewById(R.id.recommendation_detail_blog);
        video_img = (ImageView) findViewById(R.id.playvideoimg_video);
        pdf_img = (ImageView) findViewById(R.id.playvideoimg_video);
        blog_img = (ImageView) findViewById(R.id.playvideoimg_blog);

        // Each card is hidden when its list is null or empty; otherwise it keeps the visibility
        // set in the layout.
        if (recommendatonResponseGet.getPdfURLList()!=null) {
            if (recommendatonResponseGet.getPdfURLList().size() == 0) {
                pdf.setVisibility(View.GONE);
            }
        }else{
            pdf.setVisibility(View.GONE);
        }
        if (recommendatonResponseGet.getBlogURLList()!=null) {
            if (recommendatonResponseGet.getBlogURLList().size() == 0) {
                blog.setVisibility(View.GONE);
            }
        }else{
            blog.setVisibility(View.GONE);
        }
        if (recommendatonResponseGet.getVideoURLList()!=null) {
            if (recommendatonResponseGet.getVideoURLList().size() == 0) {
                video.setVisibility(View.GONE);
            }
        }else{
            video.setVisibility(View.GONE);
        }
        // One PDF URL is downloaded directly, with the scheme name as its title, but only when
        // online. Two or more are listed in a popup where each entry is typed "pdf" and marked not
        // viewed.
        pdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recommendatonResponseGet.getPdfURLList().size()==1) {
                    if (Utils.isNetworkAvailable()) {

                        DownloadFile(strScheme, recommendatonResponseGet.getPdfURLList().get(0).getUrl());
                    } else {
                        Toast.makeText(OfaRecommendationDetailActivity.this, getString(R.string.msg_internet_not_available), Toast.LENGTH_SHORT).show();
                    }
                }else{
                    String[] url=new String[recommendatonResponseGet.getPdfURLList().size()];
                    if (recommendatonResponseGet.getPdfURLList().size() == 1) {
                        if (Utils.isNetworkAvailable()) {

                            DownloadFile(strScheme, recommendatonResponseGet.getPdfURLList().get(0).getUrl());
                        } else {
                            Toast.makeText(OfaRecommendationDetailActivity.this, getString(R.string.msg_internet_not_available), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // Turns every URL into an InsightModel for AdapterRowInsight; the type
                        // string tells the rows what kind of link each one is.
                        List<InsightModel> arr=new ArrayList<>();
                        for (int i=0;i<recommendatonResponseGet.getPdfURLList().size();i++){
                            InsightModel  insightModel=new InsightModel();
                            insightModel.setUrl(recommendatonResponseGet.getPdfURLList().get(i).getUrl().toString());
                            insightModel.setType("pdf");
                            insightModel.setIsViewed("0");
                            arr.add(insightModel);
                        }
                        LayoutInflater layoutInflater
                                = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                        View layout = layoutInflater.inflate(R.layout.layout_insight_dialog, null);
                        // A full-screen popup; the final true makes it focusable so it can take
                        // touch and key input.
                        final PopupWindow mpopup = new PopupWindow(
                                layout,
                                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
                        // PopupWindow needs a non-null background for outside touches and the back
                        // key to dismiss it on older Android versions.
                        mpopup.setBackgroundDrawable(new BitmapDrawable());
                        mpopup.setAnimationStyle(android.R.style.Animation_Translucent);
                        mpopup.setFocusable(true);
                        mpopup.setTouchable(true);
                        mpopup.setOutsideTouchable(true);
                        RecyclerView recyclerView= (RecyclerView) layout.findViewById(R.id.insight_recycler);
                        TextView title= (TextView) layout.findViewById(R.id.insight_title);
                        ImageView close= (ImageView) layout.findViewById(R.id.close_button);
                        // The close icon dismisses the popup directly; the adapter also receives
                        // the popup reference.
                        close.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mpopup.dismiss();
                            }
                        });
                        title.setText("Pdf");
                        recyclerView.setLayoutManager(new LinearLayoutManager(OfaRecommendationDetailActivity.this));
                        // Passing mpopup lets the rows act on the popup they are shown in.
                        AdapterRowInsight adapterRowInsight=new AdapterRowInsight(arr,OfaRecommendationDetailActivity.this,mpopup);
                        recyclerView.setAdapter(adapterRowInsight);
                        mpopup.showAtLocation(layout, Gravity.CENTER, 0, 0);
                    }
                }
            }
        });
        video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A single video URL opens YoutubePlayerActivity with the URL in the "videoUrl"
                // extra when online. Several URLs open the same popup list, and that path does not
                // check the network.
                if (recommendatonResponseGet.getVideoURLList().size()==1) {

                    if (Utils.isNetworkAvailable()) {
                        Intent playintent = new Intent(OfaRecommendationDetailActivity.this, YoutubePlayerActivity.class);
                        playintent.putExtra("videoUrl", recommendatonResponseGet.getVideoURLList().get(0).getUrl());
                        startActivity(playintent);


                    } else {
                        Toast.makeText(OfaRecommendationDetailActivity.this, getString(R.string.msg_internet_not_available), Toast.LENGTH_SHORT).show();
                    }
                }else{
                    // Builds the list for the popup, with every entry typed "video" and marked as
                    // not viewed ("0").
                    List<InsightModel> arr=new ArrayList<>();
                    for (int i=0;i<recommendatonResponseGet.getVideoURLList().size();i++){
                        InsightModel  insightModel=new InsightModel();
                        insightModel.setUrl(recommendatonResponseGet.getVideoURLList().get(i).getUrl().toString());
                        insightModel.setType("video");
                        insightModel.setIsViewed("0");
                        arr.add(insightModel);
                    }
                    LayoutInflater layoutInflater
                            = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                    View layout = layoutInflater.inflate(R.layout.layout_insight_dialog, null);
                    final PopupWindow mpopup = new PopupWindow(
                            layout,
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
                    mpopup.setBackgroundDrawable(new BitmapDrawable());
                    mpopup.setAnimationStyle(android.R.style.Animation_Translucent);
                    mpopup.setFocusable(true);
                    mpopup.setTouchable(true);
                    mpopup.setOutsideTouchable(true);
                    RecyclerView recyclerView= (RecyclerView) layout.findViewById(R.id.insight_recycler);
                    TextView title= (TextView) layout.findViewById(R.id.insight_title);
                    ImageView close= (ImageView) layout.findViewById(R.id.close_button);
                    close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mpopup.dismiss();
                        }
                    });
                    title.setText("video");
                    recyclerView.setLayoutManager(new LinearLayoutManager(OfaRecommendationDetailActivity.this));
                    AdapterRowInsight adapterRowInsight=new AdapterRowInsight(arr,OfaRecommendationDetailActivity.this,mpopup);
                    recyclerView.setAdapter(adapterRowInsight);
                    mpopup.showAtLocation(layout, Gravity.CENTER, 0, 0);

                }
            }
        });
        blog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A single blog URL opens through Utils.openWebPage with the title "Ofa" when
                // online; several are listed in the popup with type "blog".
                if (recommendatonResponseGet.getBlogURLList().size()==1) {
                    if (Utils.isNetworkAvailable()) {
                        Utils.openWebPage(recommendatonResponseGet.getBlogURLList().get(0).getUrl(), OfaRecommendationDetailActivity.this, "Ofa");
                    } else {
                        Toast.makeText(OfaRecommendationDetailActivity.this, getString(R.string.msg_internet_not_available), Toast.LENGTH_SHORT).show();
                    }
                } else{
                    List<InsightModel> arr=new ArrayList<>();
                    for (int i=0;i<recommendatonResponseGet.getBlogURLList().size();i++){
                        InsightModel  insightModel=new InsightModel();
                        insightModel.setUrl(recommendatonResponseGet.getBlogURLList().get(i).getUrl().toString());
                        insightModel.setType("blog");
                        insightModel.setIsViewed("0");
                        arr.add(insightModel);
                    }
                    LayoutInflater layoutInflater
                            = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                    View layout = layoutInflater.inflate(R.layout.layout_insight_dialog, null);
                    final PopupWindow mpopup = new PopupWindow(
                            layout,
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
                    mpopup.setBackgroundDrawable(new BitmapDrawable());
                    mpopup.setAnimationStyle(android.R.style.Animation_Translucent);
                    mpopup.setFocusable(true);
                    mpopup.setTouchable(true);
                    mpopup.setOutsideTouchable(true);
                    RecyclerView recyclerView= (RecyclerView) layout.findViewById(R.id.insight_recycler);
                    TextView title= (TextView) layout.findViewById(R.id.insight_title);
                    ImageView close= (ImageView) layout.findViewById(R.id.close_button);
                    close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mpopup.dismiss();
                        }
                    });
                    title.setText("Blog");
                    recyclerView.setLayoutManager(new LinearLayoutManager(OfaRecommendationDetailActivity.this));
                    AdapterRowInsight adapterRowInsight=new AdapterRowInsight(arr,OfaRecommendationDetailActivity.this,mpopup);
                    recyclerView.setAdapter(adapterRowInsight);
                    mpopup.showAtLocation(layout, Gravity.CENTER, 0, 0);

                }
            }
        });



    }

    @Override
    protected void onStop() {
        super.onStop();
        // Calls Utils.currentTimeForEnterPin each time the screen stops.
        Utils.currentTimeForEnterPin(this);
    }

    /**
     * The navigation icon calls the same onBackPressed as the system back key, so both paths set
     * isbackPress and play the back animation.
     */
    private void setUpToolBar() {

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.back_button);
        toolbar.setTitle("OFA Recommendation");
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onBackPressed();

            }
        });


    }

    /**
     * Set only in onBackPressed, so onPause can tell a back navigation apart from the app moving
     * away.
     */
    private boolean isbackPress;

    /**
     * Fetches fresh fund detail for productId, stores it in the cache keyed by that id, and
     * redraws. It is called from taskComplete after the token step, since it sends
     * OFAApplication's token.
     */
    private void apiMFcornerDetailCall() {
        MFCornerDetailRequest iinRequest = new MFCornerDetailRequest();
        iinRequest.setproductId(productId);
        iinRequest.setContactId("" + OFAApplication.getInstance().getPartyId());
        // Content type, token and three fixed header values go with the MFCornerDetailRequest
        // body; the contact id is taken from getPartyId here.
        Call<MFCornerDetail> mfCornerListCall = ApiManager.getApiInstance().getMFCornerDetails("application/json", OFAApplication.getInstance().getStrToken(),
                "31010", "00:0a:95:9d:68:16", "27827", iinRequest);
        mfCornerListCall.enqueue(new Callback<MFCornerDetail>() {
            @Override
            public void onResponse(Call<MFCornerDetail> call, Response<MFCornerDetail> response) {

                // Accepted only for HTTP 200 with a status of "success" in any letter case. A 200
                // with another status leaves the screen and cache as they were.
                if (response.code() == 200 && response != null && response.body().getStatus() != null && response.body().getStatus().equalsIgnoreCase("success")) {
                    MFCornerDetail mfCornerDetail = response.body();
                    // The row is cached before display, so a later visit, even offline, can draw
                    // it in getDataFromDatabse.
                    DatabaseManager.getInstance(OfaRecommendationDetailActivity.this).insertMFCornerDetailData(mfCornerDetail, productId);
                    object = mfCornerDetail.getResponseObject();
                    getData(object);


                }
                // Runs for every response, so the loading dialog never outlives the request
                // whether or not the data was accepted.
                dismissProgressDialog();
            }

            @Override
            public void onFailure(Call<MFCornerDetail> call, Throwable t) {
                dismissProgressDialog();
            }
        });


    }

    private Call<EmailAssetTransRes> emailAssetTransResCall;

    /**
     * Requests the emailed client report described by emailAssetTrans. Success shows the server's
     * reason code in a dialog; any other outcome shows a toast.
     */
    private void apiCallEmailTransaction(EmailAssetTrans emailAssetTrans) {
        showProgressDialog(OfaRecommendationDetailActivity.this, "OFA", "");
        if (Utils.isNetworkAvailable()) {

            emailAssetTransResCall = ApiManager.getApiInstance().clientReport("application/json", OFAApplication.getInstance().getStrToken(),
                    "31010", "00:0a:95:9d:68:16", "27827", emailAssetTrans);
            emailAssetTransResCall.enqueue(new Callback<EmailAssetTransRes>() {
                @Override
                public void onResponse(Call<EmailAssetTransRes> call, Response<EmailAssetTransRes> response) {
                    try {
                        final int statusCode = response.code();
                        // The dialog closes before the body is inspected, so it goes away on
                        // success, on a server error and on an unexpected body.
                        dismissProgressDialog();
                        final EmailAssetTransRes emailAssetTransRes = response.body();
                        if (statusCode == 200 && emailAssetTransRes != null && emailAssetTransRes.getStatus() != null && emailAssetTransRes.getStatus().equalsIgnoreCase("Success")) {


                            Utils.showValidDialogok(OfaRecommendationDetailActivity.this, emailAssetTransRes.getReasonCode());

                        } else {
                            // The fallback text is used when the body or its reason code is null;
                            // otherwise the server's reason code is shown.
                            String errorCode = "Oops..Something went wrong please try again !";
                            if (emailAssetTransRes != null) {
                                errorCode = emailAssetTransRes.getReasonCode();
                                if (errorCode == null) {
                                    errorCode = "Oops..Something went wrong please try again !";
                                }
                            }
                            Toast.makeText(OfaRecommendationDetailActivity.this, errorCode, Toast.LENGTH_LONG).show();

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFailure(Call<EmailAssetTransRes> call, Throwable t) {
                    t.printStackTrace();
                    try {
                        // Both dismiss calls share one try, so if progressDialog.dismiss throws,
                        // dismissProgressDialog is skipped and the exception is only printed.
                        progressDialog.dismiss();
                        dismissProgressDialog();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // A cancelled call shows the no-internet message and clears the stored call.
                    // Every other failure shows the generic message.
                    if (emailAssetTransResCall != null && emailAssetTransResCall.isCanceled()) {
                        emailAssetTransResCall = null;
                        Toast.makeText(OfaRecommendationDetailActivity.this, R.string.msg_internet_not_available, Toast.LENGTH_LONG).show();

                    } else {
                        Toast.makeText(OfaRecommendationDetailActivity.this, "Oops..Something went wrong please try again !", Toast.LENGTH_LONG).show();
                    }
                }
            });
        } else {
            // Offline at call time: only a toast is shown and no request is made.
            Toast.makeText(this, R.string.msg_internet_not_available, Toast.LENGTH_LONG).show();
        }
    }

    /*method for filling the screen fields from the fund details*/
    private void getData(MFCornerDetail.ResponseObject object) {
        // Product name, code, option and manager are copied as given; getData fills every other
        // display string from parsed or reformatted fields.
        strScheme = object.getProductName();
        strSchemecode = object.getSchemeCode();
        strOption = object.getSchemeOption();
        strManager = object.getFundManager();
        // Appends "Cr" with no space, e.g. a fund size of 1250 shows as "1250Cr".
        strfundsize = object.getFundSize() + "" + "Cr";
        // The NAV string must parse as a double, or parseDouble throws; it is then formatted to
        // three decimals by Utils.getThreeDecimalValue.
        strNav = "" + Utils.getThreeDecimalValue(Double.parseDouble(object.getNav()));
        strDate = object.getNavAsOnDate();
        dateToday.setText("Fund details as on " + object.getAsOnDate());
        strPlan = object.getPlan();
        strCurrentvalue = "" + Utils.convertValueToDecimal("" + object.getCurrentValue());
        strInvestValue = Utils.convertValueToDecimal("" + object.getInvestValue());
        // The sign is dropped here because setToUI shows direction with the arrow, e.g. a loss of
        // "-1500.5" is formatted from 1500.5.
        strGainloss = Utils.convertValueToDecimal("" + Math.abs(Double.parseDouble(object.getGainLoss())));
        // The gain/loss percentage is parsed and rounded to 2 places by Utils.round; setToUI wraps
        // it as "RETURNS (x%)".
        strPercent = "" + Utils.round(Double.parseDouble(object.getGainLossPercentage()), 2);
        strUnit = "" + object.getUnit();
        // An empty strategy hides its section. strStretegy is assigned again below in any case, so
        // only the section's visibility depends on this check.
        if (object.getInvestmentStrategy().length() > 0) {
            strStretegy = object.getInvestmentStrategy();
        } else {
            linearLayoutstretegy.setVisibility(View.GONE);
        }
        // When the rationale is empty its section is hidden and strRational keeps its earlier
        // value.
        if (object.getOfaRationale().length() > 0) {
            strRational = "" + object.getOfaRationale();
        } else {
            linearLayoutrational.setVisibility(View.GONE);
        }
        // exit load comes as "range:percent" pairs separated by ';'
        String strexitLoad = object.getExitLoad();
        // Parses "range:percent" pairs. For example, "0-365 days:1%;>365 days:0%" gives between
        // value "0-365 days", between percent "1%", more value ">365 days" and more percent "0%".
        // Without ';', only the between pair is set, e.g. "0-90 days:0.5%". Only the first two
        // segments are read, and each of them must contain ':' or the split index throws.
        if (strexitLoad.trim().length() > 0 && strexitLoad.contains(":")) {
            if (strexitLoad.contains(";")) {
                strbetweenvalue = strexitLoad.split(";")[0].split(":")[0].trim();
                strbetweenpercent = strexitLoad.split(";")[0].split(":")[1].trim();
                strMorepercent = strexitLoad.split(";")[1].split(":")[1].trim();
                strMorevalue = strexitLoad.split(";")[1].split(":")[0].trim();
            } else {
                strbetweenpercent = strexitLoad.split(":")[1].trim();
                strbetweenvalue = strexitLoad.split(":")[0].trim();
            }
        } else {
            // A blank value, or one with no ':', hides the exit-load section; nothing in this
            // class shows it again on a later redraw.
            linearLayoutload.setVisibility(View.GONE);
        }
        strUnit = "" + object.getUnit();
        strStretegy = object.getInvestmentStrategy();
        // The comparison is an exact string match, so "0.0" becomes "-" while "0" or "0.00" is
        // shown as is.
        if (object.getBenchMark1yrReturn().equalsIgnoreCase("0.0")) {
            BenchMark1yrReturn = "-";
        } else {
            BenchMark1yrReturn = "" + object.getBenchMark1yrReturn();
        }
        if (object.getBenchMark3yrReturn().equalsIgnoreCase("0.0")) {
            BenchMark3yrReturn = "-";
        } else {
            BenchMark3yrReturn = "" + object.getBenchMark3yrReturn();
        }
        if (object.getBenchMark5yrReturn().equalsIgnoreCase("0.0")) {
            BenchMark5yrReturn = "-";
        } else {
            BenchMark5yrReturn = "" + object.getBenchMark5yrReturn();
        }

        benchmark_name.setText(object.getBenchMarkName());
        // Scheme returns get no dash substitution and are shown exactly as received.
        Scheme1yrReturn = "" + object.getScheme1yrReturn();
        Scheme3yrReturn = "" + object.getScheme3yrReturn();
        Scheme5yrReturn = "" + object.getScheme5yrReturn();
        setToUI();
    }


    /**
     * Copies the display strings from getData into the views, then colours returns and sets the
     * gain/loss arrow from the raw values in object.
     */
    private void setToUI() {
        mfcornerScheme.setText(strScheme);
        mfcornerSchemecode.setText(strSchemecode);
        mfcornerManager.setText(strManager);
        mfcornerPlan.setText(strPlan);
        mfcornerOption.setText(strOption);
        mfcornerNavvalue.setText(strNav);
        mfcornerNavdate.setText(strDate);
        mfcornerCurntvalue.setText(strCurrentvalue);
        mfcornerInvestedvalue.setText(strInvestValue);
        mfcornerGainloss.setText(strGainloss);
        // For example, a strPercent of "12.5" reads "RETURNS (12.5%)".
        gainPercentTxt.setText("RETURNS (" + strPercent + "%)");
        mfcornerUnit.setText(strUnit);
        mfcornerFundsize.setText(strfundsize);
        mfcornerBetweenpercent.setText(strbetweenpercent);
        mfcornerBetweenvalue.setText(strbetweenvalue);
        mfcornerMorepercent.setText(strMorepercent);
        mfcornerMorevalu.setText(strMorevalue);
        mfcornerStretegy.setText(strStretegy);
        mfcornerArrational.setText(strRational);

        textview1benchmark.setText(BenchMark1yrReturn);
        textview2benchmark.setText(BenchMark3yrReturn);
        textview3benchmark.setText(BenchMark5yrReturn);
        textview1scheme.setText(Scheme1yrReturn);
        textview2scheme.setText(Scheme3yrReturn);
        textview3acheme.setText(Scheme5yrReturn);
        // Colour follows the sign of the raw value, so a negative value is red and zero or
        // positive is green. Every return string must parse as a double, including "0.0" values
        // that are shown as "-".
        textview1benchmark.setTextColor(Double.parseDouble(object.getBenchMark1yrReturn()) < 0 ? getResources().getColor(R.color.red) : getResources().getColor(R.color.green));
        textview2benchmark.setTextColor(Double.parseDouble(object.getBenchMark3yrReturn()) < 0 ? getResources().getColor(R.color.red) : getResources().getColor(R.color.green));
        textview3benchmark.setTextColor(Double.parseDouble(object.getBenchMark5yrReturn()) < 0 ? getResources().getColor(R.color.red) : getResources().getColor(R.color.green));
        textview1scheme.setTextColor(Double.parseDouble(object.getScheme1yrReturn()) < 0 ? getResources().getColor(R.color.red) : getResources().getColor(R.color.green));
        textview2scheme.setTextColor(Double.parseDouble(object.getScheme3yrReturn()) < 0 ? getResources().getColor(R.color.red) : getResources().getColor(R.color.green));
        textview3acheme.setTextColor(Double.parseDouble(object.getScheme5yrReturn()) < 0 ? getResources().getColor(R.color.red) : getResources().getColor(R.color.green));



        /*INVEST ARROW*/
        if (Double.parseDouble(object.getGainLoss()) == 0) {
            gainLossArrow.setVisibility(View.GONE);
        } else {
            gainLossArrow.setImageResource(Double.parseDouble(object.getGainLoss()) <= 0 ? R.drawable.down_icon : R.drawable.up_icon);
        }
    }


    /**
     * Every click in this class is handled by anonymous listeners set in init and setUpToolBar, so
     * this required interface method does nothing.
     */
    @Override
    public void onClick(View v) {
    }

    @Override
    public void taskComplete(boolean isSucces, String action, Object object) {
        if (isSucces) {
            if (emailCallApi) {
                apiCallEmailTransaction(emailAssetTrans);
                emailCallApi = false;
            }
            apiMFcornerDetailCall();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_asset_detail, menu);
        // The play item is hidden when there are no videos.
        if (recommendatonResponseGet.getVideoURLList() == null || recommendatonResponseGet.getVideoURLList().size()==0){
            menu.findItem(R.id.action_play).setVisible(false);
        }
        // The mail item is hidden when either the PDF list or the blog list is missing or empty;
        // its icon is changed just before it is hidden.
        if (recommendatonResponseGet.getPdfURLList() == null || recommendatonResponseGet.getPdfURLList().size()==0){
            menu.findItem(R.id.action_mail).setIcon(R.drawable.download_pdf);
            menu.findItem(R.id.action_mail).setVisible(false);
        }
        if (recommendatonResponseGet.getBlogURLList() == null || recommendatonResponseGet.getBlogURLList().size()==0){
            menu.findItem(R.id.action_mail).setIcon(R.drawable.blog_white);
            menu.findItem(R.id.action_mail).setVisible(false);
        }
        // The home item is shown on every call.
        menu.findItem(R.id.action_home).setVisible(true);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case android.R.id.home:
                onBackPressed();

                break;
            case R.id.action_home:
                // Returns to MainActivity with CLEAR_TOP and NEW_TASK, then finishes this screen.
                startActivity(new Intent(OfaRecommendationDetailActivity.this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                finish();
                break;
            // Builds the report request with getContactId (the detail call uses getPartyId) and
            // report type "PortfolioDetail". It sets the flag and starts the token step, after
            // which taskComplete sends it.
            case R.id.action_mail:
                if (Utils.isNetworkAvailable()) {
                    emailAssetTrans = new EmailAssetTrans();
                    emailAssetTrans.setContactId("" + OFAApplication.getInstance().getContactId());
                    emailAssetTrans.setReportType("PortfolioDetail");
                    emailCallApi = true;
                    apiTokenCall();
                } else {
                    Toast.makeText(this, getString(R.string.msg_internet_not_available), Toast.LENGTH_SHORT).show();
                }
                break;

        }
        // Every item, handled or not, also goes to the superclass handler.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        isbackPress = true;
        finish();
        overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out);

    }

    @Override
    protected void onPause() {
        super.onPause();

        // Logs this screen's analytics id with the start time recorded in onResume.
        Utils.logAnalyticsEvent(this, getResources().getString(R.string.screen_id_mf_corner_detail), start_time);
        // Any pause not caused by a back press marks the application as backgrounded, including
        // opening the video player or pressing home.
        if (!isbackPress)
            OFAApplication.getInstance().setIsAppBackground(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resets the visit start time each time the screen comes to the front.
        start_time = String.valueOf(System.currentTimeMillis());
    }
}
