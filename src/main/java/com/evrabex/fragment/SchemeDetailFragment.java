/*
 * Shows the detail screen for one investment scheme, reading every value from the scheme data
 * object held by the application singleton. onCreateView inflates the layout, then init binds the
 * views and registers click listeners, setData copies the text fields and builds the two lists,
 * and createLineChart and createBarGraph build the charts. init must run first because the other
 * three read the fields it sets. After that, onClick runs an accordion of five collapsible
 * sections plus two table-or-graph switches, and a separate back-button listener returns the host
 * activity to its first tab.
 */
package com.evrabex.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.github.mikephilNew.chartingNew.charts.BarChart;
import com.github.mikephilNew.chartingNew.charts.LineChart;
import com.github.mikephilNew.chartingNew.components.IMarker;
import com.github.mikephilNew.chartingNew.components.Legend;
import com.github.mikephilNew.chartingNew.components.XAxis;
import com.github.mikephilNew.chartingNew.components.YAxis;
import com.github.mikephilNew.chartingNew.data.BarData;
import com.github.mikephilNew.chartingNew.data.BarDataSet;
import com.github.mikephilNew.chartingNew.data.BarEntry;
import com.github.mikephilNew.chartingNew.data.Entry;
import com.github.mikephilNew.chartingNew.data.LineData;
import com.github.mikephilNew.chartingNew.data.LineDataSet;
import com.github.mikephilNew.chartingNew.formatter.IndexAxisValueFormatter;
import com.github.mikephilNew.chartingNew.formatter.LargeValueFormatter;
import com.evrabex.R;
import com.evrabex.activity.AssetDetailActivity;
import com.evrabex.adapter.SchemeCompanyWiseListAdapter;
import com.evrabex.adapter.SchemeSectorWiseListAdapter;
import com.evrabex.application.OFAApplication;
import com.evrabex.customview.CustomMarkerView;
import com.evrabex.util.Utils;

import java.util.ArrayList;

/**
 * Implements View.OnClickListener itself so init can register this fragment on the five section
 * headers and the four table/graph buttons, and onClick tells them apart by comparing references.
 * The back button is the one clickable view that gets its own anonymous listener instead.
 */
public class SchemeDetailFragment extends Fragment implements View.OnClickListener {

    /**
     * Root view inflated in onCreateView; init finds every other view field inside it, so those
     * fields belong to this view and are replaced whenever the view is inflated again.
     */
    View schemeView;
    /**
     * Header texts for the five collapsible sections, the four table/graph switch buttons, the
     * back button and the five NAV value cells. Each header shows an up or down arrow on its right
     * edge, which onClick sets to match whether that header's section is open.
     */
    TextView scheme_basic_information_tab, fund_table_button, fund_graph_button, nav_table_button, nav_graph_button, chart_nav_6_month,
            chart_nav_1_year, chart_nav_3_year, chart_nav_5_year, chart_nav_today, scheme_back_btn,
            scheme_fund_performance_tab, scheme_nav_chart_tab, scheme_sector_wise_tab, scheme_company_wise_tab;
    /**
     * The basic-information table is itself a section body toggled by its header, while the fund
     * performance and NAV tables are swapped with a chart by the table/graph buttons.
     */
    TableLayout scheme_basic_information_TL, scheme_fund_performance_TL, scheme_nav_chart_TL;
    /**
     * Value cells for the basic scheme details and for scheme and benchmark returns over seven
     * periods, from one month through since inception; setData fills them from the scheme data.
     */
    TextView basic_info_amc, basic_info_fund_manager, basic_info_scheme_category, basic_info_benchmark,
            basic_info_fund_type, basic_info_inception_date, basic_info_investment_option, basic_info_asset_size,
            basic_info_min_investment, basic_info_exit_load, fund_scheme_returns_1_month,
            fund_benchmark_returns_1_month, fund_scheme_returns_3_month, fund_benchmark_returns_3_month,
            fund_scheme_returns_6_month, fund_benchmark_returns_6_month, fund_scheme_returns_1_year,
            fund_benchmark_returns_1_year, fund_scheme_returns_3_year, fund_benchmark_returns_3_year,
            fund_scheme_returns_5_year, fund_benchmark_returns_5_year, fund_scheme_returns_since_inception,
            fund_benchmark_returns_since_inception;
    /**
     * Section bodies that the fund performance, NAV chart and company-wise headers show and hide.
     */
    RelativeLayout scheme_nav_chart_RL, scheme_fund_performance_RL, scheme_company_wise_lyt;
    /**
     * Static, so it is shared by all instances and holds the container of whichever instance last
     * ran onCreateView; the back button in this class uses the container parameter captured by its
     * listener, not this field.
     */
    public static ViewGroup schemeContainer;
    /**
     * NAV chart built once by createLineChart; the NAV graph and table buttons swap it with
     * scheme_nav_chart_TL.
     */
    LineChart lineChart;
    /**
     * Company-wise and sector-wise lists; onClick sets each list's visibility from its own section
     * layout, so the list only shows while that section is open.
     */
    RecyclerView scheme_company_wise_RV, scheme_sector_wise_RV;
    /**
     * Scheme returns chart built once by createBarGraph; the fund graph and table buttons swap it
     * with scheme_fund_performance_TL.
     */
    BarChart barChart;
    LinearLayout scheme_sector_wise_lyt;
    /**
     * Adapters created in setData over the company-wise and sector-wise allocation lists taken
     * from the scheme data.
     */
    SchemeCompanyWiseListAdapter schemeCompanyWiseListAdapter;
    SchemeSectorWiseListAdapter schemeSectorWiseListAdapter;

    /**
     * Fragments need a public no-argument constructor so the framework can re-create them, for
     * example after the host activity is restored.
     */
    public SchemeDetailFragment() {
        Log.d("", "");
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Builds and fills the whole screen in one pass, so the application's scheme data must be
     * loaded before this fragment creates its view. The chart builders catch each value's failure
     * on its own, so a missing or bad value becomes a zero point rather than stopping the chart.
     * setData instead stops at the first failure outside its inner AUM try.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater,final ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the framework adds the returned view to the container
        // itself; passing true would attach it twice.
        schemeView = inflater.inflate(R.layout.fragment_scheme_detail, container,false);
        schemeContainer = container;
        // init has to come first: setData, createLineChart and createBarGraph all dereference the
        // view fields it assigns, and would throw NullPointerException on unset fields.
        init(schemeView);
        setData();
        createLineChart();
        createBarGraph();
        // The back button is wired here rather than in init because its listener needs the final
        // container parameter, which only onCreateView has.
        scheme_back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast ties this fragment to AssetDetailActivity as its host, and any other
                // host throws ClassCastException on click. getTabAt returns null when the index
                // has no tab, so the activity's tab layout needs at least one tab for select to
                // succeed.
                TabLayout tabLayout = (TabLayout) ((AssetDetailActivity)getActivity()).findViewById(R.id.tab_layout);
                TabLayout.Tab tab = tabLayout.getTabAt(0);
                // Selecting the first tab comes before hiding the container. The cast requires the
                // container handed to onCreateView to be a ViewPager, and GONE removes it from the
                // layout rather than only making it invisible.
                tab.select();
                ((ViewPager) container).setVisibility(View.GONE);
            }
        });
        return schemeView;
    }

    /**
     * Binds every view field from the inflated root and registers this fragment as the click
     * listener on the nine views onClick handles. Every id must exist in the inflated layout with
     * the type cast to here, or findViewById gives null (and a NullPointerException at the next
     * setOnClickListener) or the cast throws ClassCastException.
     */
    private void init(View vi) {
        lineChart = (LineChart) vi.findViewById(R.id.chart);
        barChart = (BarChart) vi.findViewById(R.id.barChart);
        fund_table_button = (TextView) vi.findViewById(R.id.fund_table_button);
        fund_table_button.setOnClickListener(this);
        fund_graph_button = (TextView) vi.findViewById(R.id.fund_graph_button);
        fund_graph_button.setOnClickListener(this);
        nav_table_button = (TextView) vi.findViewById(R.id.nav_table_button);
        nav_table_button.setOnClickListener(this);
        nav_graph_button = (TextView) vi.findViewById(R.id.nav_graph_button);
        nav_graph_button.setOnClickListener(this);
        scheme_nav_chart_RL = (RelativeLayout) vi.findViewById(R.id.scheme_nav_chart_RL);
        scheme_fund_performance_RL = (RelativeLayout) vi.findViewById(R.id.scheme_fund_performance_RL);
        scheme_back_btn = (TextView) vi.findViewById(R.id.scheme_back_btn);
        scheme_basic_information_tab = (TextView) vi.findViewById(R.id.scheme_basic_information_tab);
        scheme_basic_information_tab.setOnClickListener(this);
        scheme_fund_performance_tab = (TextView) vi.findViewById(R.id.scheme_fund_performance_tab);
        scheme_fund_performance_tab.setOnClickListener(this);
        scheme_nav_chart_tab = (TextView) vi.findViewById(R.id.scheme_nav_chart_tab);
        scheme_nav_chart_tab.setOnClickListener(this);
        scheme_company_wise_tab = (TextView) vi.findViewById(R.id.scheme_company_wise_tab);
        scheme_company_wise_tab.setOnClickListener(this);
        scheme_sector_wise_tab = (TextView) vi.findViewById(R.id.scheme_sector_wise_tab);
        scheme_sector_wise_tab.setOnClickListener(this);
        scheme_basic_information_TL = (TableLayout) vi.findViewById(R.id.scheme_basic_information_TL);
        scheme_fund_performance_TL = (TableLayout) vi.findViewById(R.id.scheme_fund_performance_TL);
        scheme_nav_chart_TL = (TableLayout) vi.findViewById(R.id.scheme_nav_chart_TL);
        basic_info_amc = (TextView) vi.findViewById(R.id.basic_info_amc);
        basic_info_fund_manager = (TextView) vi.findViewById(R.id.basic_info_fund_manager);
        basic_info_scheme_category = (TextView) vi.findViewById(R.id.basic_info_scheme_category);
        basic_info_benchmark = (TextView) vi.findViewById(R.id.basic_info_benchmark);
        basic_info_fund_type = (TextView) vi.findViewById(R.id.basic_info_fund_type);
        basic_info_inception_date = (TextView) vi.findViewById(R.id.basic_info_inception_date);
        basic_info_investment_option = (TextView) vi.findViewById(R.id.basic_info_investment_option);
        basic_info_asset_size = (TextView) vi.findViewById(R.id.basic_info_asset_size);
        basic_info_min_investment = (TextView) vi.findViewById(R.id.basic_info_min_investment);
        basic_info_exit_load = (TextView) vi.findViewById(R.id.basic_info_exit_load);
        fund_scheme_returns_1_month = (TextView) vi.findViewById(R.id.fund_scheme_returns_1_month);
        fund_benchmark_returns_1_month = (TextView) vi.findViewById(R.id.fund_benchmark_returns_1_month);
        fund_scheme_returns_3_month = (TextView) vi.findViewById(R.id.fund_scheme_returns_3_month);
        fund_benchmark_returns_3_month = (TextView) vi.findViewById(R.id.fund_benchmark_returns_3_month);
        fund_scheme_returns_6_month = (TextView) vi.findViewById(R.id.fund_scheme_returns_6_month);
        fund_benchmark_returns_6_month = (TextView) vi.findViewById(R.id.fund_benchmark_returns_6_month);
        fund_scheme_returns_1_year = (TextView) vi.findViewById(R.id.fund_scheme_returns_1_year);
        fund_benchmark_returns_1_year = (TextView) vi.findViewById(R.id.fund_benchmark_returns_1_year);
        fund_scheme_returns_3_year = (TextView) vi.findViewById(R.id.fund_scheme_returns_3_year);
        fund_benchmark_returns_3_year = (TextView) vi.findViewById(R.id.fund_benchmark_returns_3_year);
        fund_scheme_returns_5_year = (TextView) vi.findViewById(R.id.fund_scheme_returns_5_year);
        fund_benchmark_returns_5_year = (TextView) vi.findViewById(R.id.fund_benchmark_returns_5_year);
        fund_scheme_returns_since_inception = (TextView) vi.findViewById(R.id.fund_scheme_returns_since_inception);
        fund_benchmark_returns_since_inception = (TextView) vi.findViewById(R.id.fund_benchmark_returns_since_inception);
        chart_nav_today = (TextView) vi.findViewById(R.id.chart_nav_today);
        chart_nav_6_month = (TextView) vi.findViewById(R.id.chart_nav_6_month);
        chart_nav_1_year = (TextView) vi.findViewById(R.id.chart_nav_1_year);
        chart_nav_3_year = (TextView) vi.findViewById(R.id.chart_nav_3_year);
        chart_nav_5_year = (TextView) vi.findViewById(R.id.chart_nav_5_year);
        scheme_company_wise_lyt = (RelativeLayout) vi.findViewById(R.id.scheme_company_wise_lyt);
        scheme_sector_wise_lyt = (LinearLayout) vi.findViewById(R.id.scheme_sector_wise_lyt);
        scheme_company_wise_RV = (RecyclerView) vi.findViewById(R.id.scheme_company_wise_RV);
        scheme_sector_wise_RV = (RecyclerView) vi.findViewById(R.id.scheme_sector_wise_RV);
    }



    /**
     * Copies each scheme field into its TextView. The fund manager text goes through
     * Utils.removeMultipleComma first, and the asset size is parsed as a double and passed to
     * Utils.getTwoDecimalValue. Everything sits in one outer try, so an exception outside the AUM
     * block, such as a null scheme data object, skips every later setText and the adapter setup.
     * Those views then keep whatever the layout defines.
     */
    private void setData() {
        try {
            basic_info_amc.setText(OFAApplication.getInstance().getGlobalSchemeInvestorData().getAmcName());
            basic_info_fund_manager.setText(Utils.removeMultipleComma(OFAApplication.getInstance().getGlobalSchemeInvestorData().getFundManagers()));
            basic_info_scheme_category.setText(OFAApplication.getInstance().getGlobalSchemeInvestorData().getCategory());
            basic_info_fund_type.setText(OFAApplication.getInstance().getGlobalSchemeInvestorData().getFundType());
            basic_info_inception_date.setText(OFAApplication.getInstance().getGlobalSchemeInvestorData().getInceptionDate());
            basic_info_investment_option.setText(OFAApplication.getInstance().getGlobalSchemeInvestorData().getInvestmentOption());
            // A null AUM throws NullPointerException and a non-numeric one such as "NA" throws
            // NumberFormatException. It has its own try so every later setText and both adapter
            // assignments still run.
            try {
                basic_info_asset_size.setText(Utils.getTwoDecimalValue(Double.parseDouble(OFAApplication.getInstance().getGlobalSchemeInvestorData().getAum())));
            } catch (Exception e) {
                e.printStackTrace();
            }
            basic_info_min_investment.setText(OFAApplication.getInstance().getGlobalSchemeInvestorData().getMinInvestment());
            basic_info_exit_load.setText(OFAApplication.getInstance().getGlobalSchemeInvestorData().getExitLoad());
            fund_scheme_returns_1_month.setText(OFAApplication.getInstance().getGlobalSchemeInvestorData().getOneMonthOldSchemeRet());
            fund_scheme_returns_3_month.setText(OFAApplication.getInstance().getGlobalSchemeInvestorData().getThreeMonthOldSchemeRet());
            fund_scheme_returns_6_month.setText(OFAApplication.getInstance().getGlobalSchemeInvestorData().getSixMonthOldSchemeRet());
            fund_scheme_returns_1_year.setText(OFAApplication.getInstance().getGlobalSchemeInvestorData().getOneYearOldSchemeRet());
            fund_scheme_returns_3_year.setText(OFAApplication.getInstance().getGlobalSchemeInvestorData().getThreeYearOldSchemeRet());
            fund_scheme_returns_5_year.setText(OFAApplication.getInstance().getGlobalSchemeInvestorData().getFiveYearOldSchemeRet());
            fund_scheme_returns_since_inception.setText(OFAApplication.getInstance().getGlobalSchemeInvestorData().getSinceInceptionSchemeRet());
            fund_benchmark_returns_1_month.setText(OFAApplication.getInstance().getGlobalSchemeInvestorData().getOneMonthOldBenchmarkRet());
            fund_benchmark_returns_3_month.setText(OFAApplication.getInstance().getGlobalSchemeInvestorData().getThreeMonthOldBenchmarkRet());
            fund_benchmark_returns_6_month.setText(OFAApplication.getInstance().getGlobalSchemeInvestorData().getSixMonthOldBenchmarkRet());
            fund_benchmark_returns_1_year.setText(OFAApplication.getInstance().getGlobalSchemeInvestorData().getOneYearOldBenchmarkRet());
            fund_benchmark_returns_3_year.setText(OFAApplication.getInstance().getGlobalSchemeInvestorData().getThreeYearOldBenchmarkRet());
            fund_benchmark_returns_5_year.setText(OFAApplication.getInstance().getGlobalSchemeInvestorData().getFiveYearOldBenchmarkRet());
            fund_benchmark_returns_since_inception.setText(OFAApplication.getInstance().getGlobalSchemeInvestorData().getSinceInceptionBenchmarkRet());
            chart_nav_today.setText(OFAApplication.getInstance().getGlobalSchemeInvestorData().getCurrentNAV());
            chart_nav_6_month.setText(OFAApplication.getInstance().getGlobalSchemeInvestorData().getSixMonthOldNAV());
            chart_nav_1_year.setText(OFAApplication.getInstance().getGlobalSchemeInvestorData().getOneYearOldNAV());
            chart_nav_3_year.setText(OFAApplication.getInstance().getGlobalSchemeInvestorData().getThreeYearOldNAV());
            chart_nav_5_year.setText(OFAApplication.getInstance().getGlobalSchemeInvestorData().getFiveYearOldNAV());

            // Each RecyclerView needs a layout manager before it can lay out rows; a
            // LinearLayoutManager built this way stacks the rows vertically.
            scheme_company_wise_RV.setLayoutManager(new LinearLayoutManager(getActivity()));
            // getActivity() supplies the adapter's context and is non-null here because
            // onCreateView only runs while the fragment is attached.
            schemeCompanyWiseListAdapter = new SchemeCompanyWiseListAdapter(getActivity(), OFAApplication.getInstance().getGlobalSchemeInvestorData().getCompanyWiseAssetAlloc());
            scheme_company_wise_RV.setAdapter(schemeCompanyWiseListAdapter);

            scheme_sector_wise_RV.setLayoutManager(new LinearLayoutManager(getActivity()));
            schemeSectorWiseListAdapter = new SchemeSectorWiseListAdapter(getActivity(), OFAApplication.getInstance().getGlobalSchemeInvestorData().getSectorWiseAssetAlloc());
            scheme_sector_wise_RV.setAdapter(schemeSectorWiseListAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Dispatches by comparing the clicked view's reference against the fields, so any view not
     * named in this chain is ignored. The five header branches form an accordion. The clicked
     * section flips between shown and hidden, every other section is hidden and gets a down arrow,
     * and at most one section is open after any header branch that runs.
     */
    @Override
    public void onClick(View view) {

        if (view == scheme_basic_information_tab) {
            // isShown is true only when this view and every ancestor are visible. If an ancestor
            // is hidden, the section counts as closed and this click opens it.
            if (scheme_basic_information_TL.isShown()) {
                scheme_basic_information_TL.setVisibility(View.GONE);
                setRightSideDownArrow(scheme_basic_information_tab);
            } else {
                scheme_basic_information_TL.setVisibility(View.VISIBLE);
                setRightSideUpArrow(scheme_basic_information_tab);
            }
            // Collapse the other four sections whatever their previous state, so opening basic
            // information never leaves a second section open.
            scheme_fund_performance_RL.setVisibility(View.GONE);
            setRightSideDownArrow(scheme_fund_performance_tab);

            scheme_nav_chart_RL.setVisibility(View.GONE);
            setRightSideDownArrow(scheme_nav_chart_tab);

            scheme_company_wise_lyt.setVisibility(View.GONE);
            setRightSideDownArrow(scheme_company_wise_tab);
            scheme_sector_wise_lyt.setVisibility(View.GONE);
            setRightSideDownArrow(scheme_sector_wise_tab);
            // The two lists are hidden here along with their layouts, so neither is left visible
            // when its section closes through another header.
            scheme_company_wise_RV.setVisibility(View.GONE);
            scheme_sector_wise_RV.setVisibility(View.GONE);
        } else if (view == scheme_fund_performance_tab) {
            scheme_basic_information_TL.setVisibility(View.GONE);
            setRightSideDownArrow(scheme_basic_information_tab);

            // The section toggles scheme_fund_performance_RL and leaves scheme_fund_performance_TL
            // and barChart untouched, so the table-or-graph choice survives collapsing and
            // reopening.
            if (scheme_fund_performance_RL.isShown()) {
                scheme_fund_performance_RL.setVisibility(View.GONE);
                setRightSideDownArrow(scheme_fund_performance_tab);
            } else {
                scheme_fund_performance_RL.setVisibility(View.VISIBLE);
                setRightSideUpArrow(scheme_fund_performance_tab);
            }
            scheme_nav_chart_RL.setVisibility(View.GONE);
            setRightSideDownArrow(scheme_nav_chart_tab);

            scheme_company_wise_lyt.setVisibility(View.GONE);
            setRightSideDownArrow(scheme_company_wise_tab);
            scheme_sector_wise_lyt.setVisibility(View.GONE);
            setRightSideDownArrow(scheme_sector_wise_tab);
            scheme_company_wise_RV.setVisibility(View.GONE);
            scheme_sector_wise_RV.setVisibility(View.GONE);
        }else if (view == scheme_nav_chart_tab) {
            scheme_basic_information_TL.setVisibility(View.GONE);
            setRightSideDownArrow(scheme_basic_information_tab);
            scheme_fund_performance_RL.setVisibility(View.GONE);
            setRightSideDownArrow(scheme_fund_performance_tab);
            // As with fund performance, only scheme_nav_chart_RL is toggled, so the NAV
            // table-or-graph choice made with the NAV buttons persists across collapses.
            if (scheme_nav_chart_RL.isShown()) {
                scheme_nav_chart_RL.setVisibility(View.GONE);
                setRightSideDownArrow(scheme_nav_chart_tab);
            } else {
                scheme_nav_chart_RL.setVisibility(View.VISIBLE);
                setRightSideUpArrow(scheme_nav_chart_tab);
            }
            scheme_company_wise_lyt.setVisibility(View.GONE);
            setRightSideDownArrow(scheme_company_wise_tab);
            scheme_sector_wise_lyt.setVisibility(View.GONE);
            setRightSideDownArrow(scheme_sector_wise_tab);
            scheme_company_wise_RV.setVisibility(View.GONE);
            scheme_sector_wise_RV.setVisibility(View.GONE);
        }
        else if (view == scheme_company_wise_tab) {
            // The list size is checked before any visibility changes. With zero companies only a
            // short "Data not found" toast appears and every section stays as it was. A null list
            // or null scheme data throws inside this try and is only logged, which also leaves the
            // sections unchanged.
            try {
                if (OFAApplication.getInstance().getGlobalSchemeInvestorData().getCompanyWiseAssetAlloc().size()==0)
                    Toast.makeText(getActivity(),"Data not found",Toast.LENGTH_SHORT).show();
                else {
                    scheme_basic_information_TL.setVisibility(View.GONE);
                    setRightSideDownArrow(scheme_basic_information_tab);
                    scheme_fund_performance_RL.setVisibility(View.GONE);
                    setRightSideDownArrow(scheme_fund_performance_tab);
                    scheme_nav_chart_RL.setVisibility(View.GONE);
                    setRightSideDownArrow(scheme_nav_chart_tab);
                    // Same toggle rule as the other headers: a shown layout is hidden with a down
                    // arrow, otherwise it is shown with an up arrow.
                    if (scheme_company_wise_lyt.isShown()) {
                        scheme_company_wise_lyt.setVisibility(View.GONE);
                        setRightSideDownArrow(scheme_company_wise_tab);
                    } else {
                        scheme_company_wise_lyt.setVisibility(View.VISIBLE);
                        setRightSideUpArrow(scheme_company_wise_tab);
                    }
                    scheme_sector_wise_lyt.setVisibility(View.GONE);
                    setRightSideDownArrow(scheme_sector_wise_tab);

                    // The list follows the visibility just set on its layout above, so keep this
                    // check after those calls.
                    if (scheme_company_wise_lyt.getVisibility() != View.VISIBLE) {
                        scheme_company_wise_RV.setVisibility(View.GONE);
                    } else {
                        scheme_company_wise_RV.setVisibility(View.VISIBLE);
                    }

                    // Hidden unconditionally because this branch has just hidden the sector
                    // layout, and the sector list must not stay visible without it.
                    scheme_sector_wise_RV.setVisibility(View.GONE);
                }
            }catch (Exception e)
                {
                    e.printStackTrace();
                }
        } else if (view == scheme_sector_wise_tab) {
            try {
                // Mirrors the company branch: zero sectors only shows the toast, and a null list
                // is caught and logged, leaving every section unchanged.
                if (OFAApplication.getInstance().getGlobalSchemeInvestorData().getSectorWiseAssetAlloc().size()==0)
                    Toast.makeText(getActivity(),"Data not found",Toast.LENGTH_SHORT).show();
                else {
                    scheme_basic_information_TL.setVisibility(View.GONE);
                    setRightSideDownArrow(scheme_basic_information_tab);
                    scheme_fund_performance_RL.setVisibility(View.GONE);
                    setRightSideDownArrow(scheme_fund_performance_tab);
                    scheme_nav_chart_RL.setVisibility(View.GONE);
                    setRightSideDownArrow(scheme_nav_chart_tab);
                    scheme_company_wise_lyt.setVisibility(View.GONE);
                    setRightSideDownArrow(scheme_company_wise_tab);
                    if (scheme_sector_wise_lyt.isShown()) {
                        scheme_sector_wise_lyt.setVisibility(View.GONE);
                        setRightSideDownArrow(scheme_sector_wise_tab);
                    } else {
                        scheme_sector_wise_lyt.setVisibility(View.VISIBLE);
                        setRightSideUpArrow(scheme_sector_wise_tab);
                    }

                    // Hidden unconditionally since the company layout was just hidden above.
                    scheme_company_wise_RV.setVisibility(View.GONE);

                    // Follows the sector layout's state as just set, for example GONE when this
                    // click closed the section, so the list hides with it.
                    if (scheme_sector_wise_lyt.getVisibility() != View.VISIBLE) {
                        scheme_sector_wise_RV.setVisibility(View.GONE);
                    } else {
                        scheme_sector_wise_RV.setVisibility(View.VISIBLE);
                    }
                }
            }catch (Exception e)
            {
                e.printStackTrace();
            }
        } else if (view == fund_table_button) {
            // Table mode for fund performance: the active button gets white text on
            // graph_button_bg, the inactive one black text on gray, and the table replaces the bar
            // chart.
            fund_table_button.setTextColor(getActivity().getResources().getColor(R.color.white));
            fund_graph_button.setTextColor(getActivity().getResources().getColor(R.color.Black));

            fund_table_button.setBackgroundColor(getActivity().getResources().getColor(R.color.graph_button_bg));
            fund_graph_button.setBackgroundColor(getActivity().getResources().getColor(R.color.gray));

            scheme_fund_performance_TL.setVisibility(View.VISIBLE);
            barChart.setVisibility(View.GONE);
        } else if (view == fund_graph_button) {
            fund_table_button.setTextColor(getActivity().getResources().getColor(R.color.Black));
            fund_graph_button.setTextColor(getActivity().getResources().getColor(R.color.white));

            fund_table_button.setBackgroundColor(getActivity().getResources().getColor(R.color.gray));
            fund_graph_button.setBackgroundColor(getActivity().getResources().getColor(R.color.graph_button_bg));

            scheme_fund_performance_TL.setVisibility(View.GONE);
            barChart.setVisibility(View.VISIBLE);
        } else if (view == nav_table_button) {
           // NAV table mode uses the same colour pattern as the fund buttons, here swapping
           // scheme_nav_chart_TL with the line chart.
           nav_table_button.setTextColor(getActivity().getResources().getColor(R.color.white));
            nav_graph_button.setTextColor(getActivity().getResources().getColor(R.color.Black));

            nav_table_button.setBackgroundColor(getActivity().getResources().getColor(R.color.graph_button_bg));
            nav_graph_button.setBackgroundColor(getActivity().getResources().getColor(R.color.gray));

            scheme_nav_chart_TL.setVisibility(View.VISIBLE);
            lineChart.setVisibility(View.GONE);
        } else if (view == nav_graph_button) {
            nav_table_button.setTextColor(getActivity().getResources().getColor(R.color.Black));
            nav_graph_button.setTextColor(getActivity().getResources().getColor(R.color.white));

            nav_table_button.setBackgroundColor(getActivity().getResources().getColor(R.color.gray));
            nav_graph_button.setBackgroundColor(getActivity().getResources().getColor(R.color.graph_button_bg));

            scheme_nav_chart_TL.setVisibility(View.GONE);
            lineChart.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Plots NAV at five points, oldest first: x = 0 is five years ago and x = 4 is today. Each
     * point has its own try, so one bad value only zeroes its own point. A null, empty or "NA"
     * value in any letter case becomes 0 without parsing, and a value that fails to parse is
     * caught and also becomes 0. The add is the last step in each try, so every slot adds exactly
     * one entry and the list always holds five entries in x order.
     */
    public void createLineChart() {
        ArrayList<Entry> entries = new ArrayList<>();

        try {
            // For example, "10.25" gives Entry(0, 10.25) and "na" gives Entry(0, 0). "10,25"
            // throws NumberFormatException inside parseFloat before anything is added, so the
            // catch adds Entry(0, 0) instead.
            if (OFAApplication.getInstance().getGlobalSchemeInvestorData().getFiveYearOldNAV()!=null && !OFAApplication.getInstance().getGlobalSchemeInvestorData().getFiveYearOldNAV().equalsIgnoreCase("") && !OFAApplication.getInstance().getGlobalSchemeInvestorData().getFiveYearOldNAV().equalsIgnoreCase("NA"))
                entries.add(new Entry(0f, Float.parseFloat(OFAApplication.getInstance().getGlobalSchemeInvestorData().getFiveYearOldNAV())));
            else
                entries.add(new Entry(0f, 0f));
        }catch (Exception e)
        {
            e.printStackTrace();
            entries.add(new Entry(0f, 0f));
        }
        try {
            if (OFAApplication.getInstance().getGlobalSchemeInvestorData().getThreeYearOldNAV()!=null && !OFAApplication.getInstance().getGlobalSchemeInvestorData().getThreeYearOldNAV().equalsIgnoreCase("") && !OFAApplication.getInstance().getGlobalSchemeInvestorData().getThreeYearOldNAV().equalsIgnoreCase("NA"))
                entries.add(new Entry(1f, Float.parseFloat(OFAApplication.getInstance().getGlobalSchemeInvestorData().getThreeYearOldNAV())));
            else
                entries.add(new Entry(1f, 0f));
        }catch (Exception e)
        {
            e.printStackTrace();
            entries.add(new Entry(1f, 0f));
        }
        try {
            if (OFAApplication.getInstance().getGlobalSchemeInvestorData().getOneYearOldNAV()!=null && !OFAApplication.getInstance().getGlobalSchemeInvestorData().getOneYearOldNAV().equalsIgnoreCase("") && !OFAApplication.getInstance().getGlobalSchemeInvestorData().getOneYearOldNAV().equalsIgnoreCase("NA"))
                entries.add(new Entry(2f, Float.parseFloat(OFAApplication.getInstance().getGlobalSchemeInvestorData().getOneYearOldNAV())));
            else
                entries.add(new Entry(2f, 0f));
        }catch (Exception e)
        {
            e.printStackTrace();
            entries.add(new Entry(2f, 0f));
        }
        try {
            if (OFAApplication.getInstance().getGlobalSchemeInvestorData().getSixMonthOldNAV()!=null && !OFAApplication.getInstance().getGlobalSchemeInvestorData().getSixMonthOldNAV().equalsIgnoreCase("") && !OFAApplication.getInstance().getGlobalSchemeInvestorData().getSixMonthOldNAV().equalsIgnoreCase("NA"))
                entries.add(new Entry(3f, Float.parseFloat(OFAApplication.getInstance().getGlobalSchemeInvestorData().getSixMonthOldNAV())));
            else
                entries.add(new Entry(3f, 0f));
        }catch (Exception e)
        {
            e.printStackTrace();
            entries.add(new Entry(3f, 0f));
        }
        try {
            if (OFAApplication.getInstance().getGlobalSchemeInvestorData().getCurrentNAV()!=null && !OFAApplication.getInstance().getGlobalSchemeInvestorData().getCurrentNAV().equalsIgnoreCase("") && !OFAApplication.getInstance().getGlobalSchemeInvestorData().getCurrentNAV().equalsIgnoreCase("NA"))
                entries.add(new Entry(4f, Float.parseFloat(OFAApplication.getInstance().getGlobalSchemeInvestorData().getCurrentNAV())));
            else
                entries.add(new Entry(4f, 0f));
        }catch (Exception e)
        {
            entries.add(new Entry(4f, 0f));
            e.printStackTrace();
        }

        LineDataSet dataSet = new LineDataSet(entries, "NAV"); // add entries to dataset
        // Line and value text share line_graph_color, resolved through ContextCompat against the
        // attached activity.
        dataSet.setColor(ContextCompat.getColor(getActivity(), R.color.line_graph_color));
        dataSet.setValueTextColor(ContextCompat.getColor(getActivity(), R.color.line_graph_color));
        dataSet.setDrawCircleHole(true);

        // The legend is drawn inside the chart area, centred at the bottom and laid out
        // horizontally, with zero offsets, no vertical entry spacing and 8-unit text.
        Legend l = lineChart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(true);
        l.setYOffset(0f);
        l.setXOffset(0f);
        l.setYEntrySpace(0f);
        l.setTextSize(8f);

        //X-axis
        XAxis xAxis = lineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        // Labels are index-aligned with the entry x values: IndexAxisValueFormatter turns x = 0
        // into "5 Year" and x = 4 into "Today". Reordering either this list or the entries without
        // the other mislabels the points.
        ArrayList<String> xVals = new ArrayList<String>();
        xVals.add("5 Year");
        xVals.add("3 Year");
        xVals.add("1 Year");
        xVals.add("6 Month");
        xVals.add("Today");

        // Granularity 1 keeps x labels on whole steps, matching the integer x positions of the
        // entries, so no label falls between two points.
        xAxis.setGranularity(1f);
        xAxis.setValueFormatter(new IndexAxisValueFormatter(xVals));
        // Starting the axis at -0.2 leaves a small gap left of the first point at x = 0.
        xAxis.setAxisMinimum(-0.2f);
        xAxis.setDrawGridLines(false);

        // Only the left axis shows NAV values, with labels at least one NAV unit apart.
        lineChart.getAxisRight().setEnabled(false);
        lineChart.getAxisLeft().setGranularity(1f);

        LineData data = new LineData(dataSet);
        // Values are not printed next to the points; the chart shows only the line.
        data.setDrawValues(false);
        lineChart.setDrawGridBackground(false);
        lineChart.setData(data);
        // The line is drawn along x over 2500 milliseconds, the bottom edge gets 15 units of extra
        // padding, and invalidate requests the redraw with the new data.
        lineChart.animateX(2500);
        lineChart.setExtraBottomOffset(15f);
        lineChart.invalidate();

        // The marker receives the same five entries and label list the chart uses, plus the tag
        // "schemeLineChart", and is attached after the data is set.
        IMarker marker = new CustomMarkerView(lineChart, getActivity(), R.layout.custom_marker_view, entries, xVals,"schemeLineChart");
        lineChart.setMarker(marker);

    }


    /**
     * Builds the returns bar chart over seven periods, from x = 0 for one month to x = 6 for since
     * inception. For each period the scheme return goes into yVals1 and the benchmark return into
     * yVals2 at the same x. Values follow the line chart's rule: null, empty or "NA" becomes 0,
     * and a parse failure is caught and becomes 0, so each list ends with seven entries in x
     * order. The chart's data is one set labelled "Scheme Returns" built from yVals1.
     */
    public void createBarGraph() {

        // Bar width in x units, applied after setData; 0.3 leaves gaps between bars one unit
        // apart.
        float barWidth = 0.3f;

        // A null description removes the description label, and setScaleEnabled(false) disables
        // scaling on both axes.
        barChart.setDescription(null);
        barChart.setPinchZoom(true);
        barChart.setScaleEnabled(false);

        barChart.setDrawBarShadow(false);
        barChart.setDrawGridBackground(false);

        // Index-aligned with the entry x values, so x = 3 is labelled "1 Year" and x = 6 "Since
        // Inc.".
        ArrayList<String> xVals = new ArrayList<String>();
        xVals.add("1 Month");
        xVals.add("3 Month");
        xVals.add("6 Month");
        xVals.add("1 Year");
        xVals.add("3 Year");
        xVals.add("5 Year");
        xVals.add("Since Inc.");


        ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();
        ArrayList<BarEntry> yVals2 = new ArrayList<BarEntry>();


       try {
           try {
               // Negative returns parse and are kept, for example "-2.5" gives BarEntry(0, -2.5).
               // A value such as "12%" fails parseFloat and the catch adds BarEntry(0, 0).
               if (OFAApplication.getInstance().getGlobalSchemeInvestorData().getOneMonthOldSchemeRet() != null && !OFAApplication.getInstance().getGlobalSchemeInvestorData().getOneMonthOldSchemeRet().equalsIgnoreCase("") && !OFAApplication.getInstance().getGlobalSchemeInvestorData().getOneMonthOldSchemeRet().equalsIgnoreCase("NA"))
                   yVals1.add(new BarEntry(0, Float.parseFloat(OFAApplication.getInstance().getGlobalSchemeInvestorData().getOneMonthOldSchemeRet())));
               else
                   yVals1.add(new BarEntry(0,0));
           } catch (Exception e) {
               yVals1.add(new BarEntry(0, 0));
               e.printStackTrace();
           }
           try {
               // The benchmark value for the same period is read with the same rule into yVals2 at
               // the same x, so the two lists stay aligned slot for slot.
               if (OFAApplication.getInstance().getGlobalSchemeInvestorData().getOneMonthOldBenchmarkRet() != null && !OFAApplication.getInstance().getGlobalSchemeInvestorData().getOneMonthOldBenchmarkRet().equalsIgnoreCase("") && !OFAApplication.getInstance().getGlobalSchemeInvestorData().getOneMonthOldBenchmarkRet().equalsIgnoreCase("NA"))
                   yVals2.add(new BarEntry(0, Float.parseFloat(OFAApplication.getInstance().getGlobalSchemeInvestorData().getOneMonthOldBenchmarkRet())));
               else
                   yVals2.add(new BarEntry(0,0));
           } catch (Exception e) {
               yVals2.add(new BarEntry(0, 0));
               e.printStackTrace();
           }

           try {
               if (OFAApplication.getInstance().getGlobalSchemeInvestorData().getThreeMonthOldSchemeRet() != null && !OFAApplication.getInstance().getGlobalSchemeInvestorData().getThreeMonthOldSchemeRet().equalsIgnoreCase("") && !OFAApplication.getInstance().getGlobalSchemeInvestorData().getThreeMonthOldSchemeRet().equalsIgnoreCase("NA"))
                   yVals1.add(new BarEntry(1, Float.parseFloat(OFAApplication.getInstance().getGlobalSchemeInvestorData().getThreeMonthOldSchemeRet())));
               else
                   yVals1.add(new BarEntry(1,0));
           } catch (Exception e) {
               yVals1.add(new BarEntry(1, 0));
               e.printStackTrace();
           }
           try {
               if (OFAApplication.getInstance().getGlobalSchemeInvestorData().getThreeMonthOldBenchmarkRet() != null && !OFAApplication.getInstance().getGlobalSchemeInvestorData().getThreeMonthOldBenchmarkRet().equalsIgnoreCase("") && !OFAApplication.getInstance().getGlobalSchemeInvestorData().getThreeMonthOldBenchmarkRet().equalsIgnoreCase("NA"))
                   yVals2.add(new BarEntry(1, Float.parseFloat(OFAApplication.getInstance().getGlobalSchemeInvestorData().getThreeMonthOldBenchmarkRet())));
               else
                   yVals2.add(new BarEntry(1,0));
           } catch (Exception e) {
               yVals2.add(new BarEntry(1, 0));
               e.printStackTrace();
           }


           try {
               if (OFAApplication.getInstance().getGlobalSchemeInvestorData().getSixMonthOldSchemeRet() != null && !OFAApplication.getInstance().getGlobalSchemeInvestorData().getSixMonthOldSchemeRet().equalsIgnoreCase("") && !OFAApplication.getInstance().getGlobalSchemeInvestorData().getSixMonthOldSchemeRet().equalsIgnoreCase("NA"))
                   yVals1.add(new BarEntry(2, Float.parseFloat(OFAApplication.getInstance().getGlobalSchemeInvestorData().getSixMonthOldSchemeRet())));
               else
                   yVals1.add(new BarEntry(2,0));
           } catch (Exception e) {
               yVals1.add(new BarEntry(2, 0));
               e.printStackTrace();
           }
           try {
               if (OFAApplication.getInstance().getGlobalSchemeInvestorData().getSixMonthOldBenchmarkRet() != null && !OFAApplication.getInstance().getGlobalSchemeInvestorData().getSixMonthOldBenchmarkRet().equalsIgnoreCase("") && !OFAApplication.getInstance().getGlobalSchemeInvestorData().getSixMonthOldBenchmarkRet().equalsIgnoreCase("NA"))
                   yVals2.add(new BarEntry(2, Float.parseFloat(OFAApplication.getInstance().getGlobalSchemeInvestorData().getSixMonthOldBenchmarkRet())));
               else
                   yVals2.add(new BarEntry(2,0));
           } catch (Exception e) {
               yVals2.add(new BarEntry(2, 0));
               e.printStackTrace();
           }

           try {
               if (OFAApplication.getInstance().getGlobalSchemeInvestorData().getOneYearOldSchemeRet() != null && !OFAApplication.getInstance().getGlobalSchemeInvestorData().getOneYearOldSchemeRet().equalsIgnoreCase("") && !OFAApplication.getInstance().getGlobalSchemeInvestorData().getOneYearOldSchemeRet().equalsIgnoreCase("NA"))
                   yVals1.add(new BarEntry(3, Float.parseFloat(OFAApplication.getInstance().getGlobalSchemeInvestorData().getOneYearOldSchemeRet())));
               else
                   yVals1.add(new BarEntry(3,0));
           } catch (Exception e) {
               yVals1.add(new BarEntry(3, 0));
               e.printStackTrace();
           }
           try {
               if (OFAApplication.getInstance().getGlobalSchemeInvestorData().getOneYearOldBenchmarkRet() != null && !OFAApplication.getInstance().getGlobalSchemeInvestorData().getOneYearOldBenchmarkRet().equalsIgnoreCase("") && !OFAApplication.getInstance().getGlobalSchemeInvestorData().getOneYearOldBenchmarkRet().equalsIgnoreCase("NA"))
                   yVals2.add(new BarEntry(3, Float.parseFloat(OFAApplication.getInstance().getGlobalSchemeInvestorData().getOneYearOldBenchmarkRet())));
               else
                   yVals2.add(new BarEntry(3,0));
           } catch (Exception e) {
               yVals2.add(new BarEntry(3, 0));
               e.printStackTrace();
           }

           try {
               if (OFAApplication.getInstance().getGlobalSchemeInvestorData().getThreeYearOldSchemeRet() != null && !OFAApplication.getInstance().getGlobalSchemeInvestorData().getThreeYearOldSchemeRet().equalsIgnoreCase("") && !OFAApplication.getInstance().getGlobalSchemeInvestorData().getThreeYearOldSchemeRet().equalsIgnoreCase("NA"))
                   yVals1.add(new BarEntry(4, Float.parseFloat(OFAApplication.getInstance().getGlobalSchemeInvestorData().getThreeYearOldSchemeRet())));
               else
                   yVals1.add(new BarEntry(4,0));
           } catch (Exception e) {
               yVals1.add(new BarEntry(4, 0));
               e.printStackTrace();
           }
           try {
               if (OFAApplication.getInstance().getGlobalSchemeInvestorData().getThreeYearOldBenchmarkRet() != null && !OFAApplication.getInstance().getGlobalSchemeInvestorData().getThreeYearOldBenchmarkRet().equalsIgnoreCase("") && !OFAApplication.getInstance().getGlobalSchemeInvestorData().getThreeYearOldBenchmarkRet().equalsIgnoreCase("NA"))
                   yVals2.add(new BarEntry(4, Float.parseFloat(OFAApplication.getInstance().getGlobalSchemeInvestorData().getThreeYearOldBenchmarkRet())));
               else
                   yVals2.add(new BarEntry(4,0));
           } catch (Exception e) {
               yVals2.add(new BarEntry(4, 0));
               e.printStackTrace();
           }

           try {
               if (OFAApplication.getInstance().getGlobalSchemeInvestorData().getFiveYearOldSchemeRet() != null && !OFAApplication.getInstance().getGlobalSchemeInvestorData().getFiveYearOldSchemeRet().equalsIgnoreCase("") && !OFAApplication.getInstance().getGlobalSchemeInvestorData().getFiveYearOldSchemeRet().equalsIgnoreCase("NA"))
                   yVals1.add(new BarEntry(5, Float.parseFloat(OFAApplication.getInstance().getGlobalSchemeInvestorData().getFiveYearOldSchemeRet())));
               else
                   yVals1.add(new BarEntry(5,0));
           } catch (Exception e) {
               yVals1.add(new BarEntry(5, 0));
               e.printStackTrace();
           }
           try {
               if (OFAApplication.getInstance().getGlobalSchemeInvestorData().getFiveYearOldBenchmarkRet() != null && !OFAApplication.getInstance().getGlobalSchemeInvestorData().getFiveYearOldBenchmarkRet().equalsIgnoreCase("") && !OFAApplication.getInstance().getGlobalSchemeInvestorData().getFiveYearOldBenchmarkRet().equalsIgnoreCase("NA"))
                   yVals2.add(new BarEntry(5, Float.parseFloat(OFAApplication.getInstance().getGlobalSchemeInvestorData().getFiveYearOldBenchmarkRet())));
               else
                   yVals2.add(new BarEntry(5,0));
           } catch (Exception e) {
               yVals2.add(new BarEntry(5, 0));
               e.printStackTrace();
           }

           try {
               if (OFAApplication.getInstance().getGlobalSchemeInvestorData().getSinceInceptionSchemeRet() != null && !OFAApplication.getInstance().getGlobalSchemeInvestorData().getSinceInceptionSchemeRet().equalsIgnoreCase("") && !OFAApplication.getInstance().getGlobalSchemeInvestorData().getSinceInceptionSchemeRet().equalsIgnoreCase("NA"))
                   yVals1.add(new BarEntry(6, Float.parseFloat(OFAApplication.getInstance().getGlobalSchemeInvestorData().getSinceInceptionSchemeRet())));
               else
                   yVals1.add(new BarEntry(6,0));
           } catch (Exception e) {
               yVals1.add(new BarEntry(6, 0));
               e.printStackTrace();
           }
           try {
               if (OFAApplication.getInstance().getGlobalSchemeInvestorData().getSinceInceptionBenchmarkRet() != null && !OFAApplication.getInstance().getGlobalSchemeInvestorData().getSinceInceptionBenchmarkRet().equalsIgnoreCase("") && !OFAApplication.getInstance().getGlobalSchemeInvestorData().getSinceInceptionBenchmarkRet().equalsIgnoreCase("NA"))
                   yVals2.add(new BarEntry(6, Float.parseFloat(OFAApplication.getInstance().getGlobalSchemeInvestorData().getSinceInceptionBenchmarkRet())));
               else
                   yVals2.add(new BarEntry(6,0));
           } catch (Exception e) {
               yVals2.add(new BarEntry(6, 0));
               e.printStackTrace();
           }

       }catch (Exception e)
       {
           e.printStackTrace();
       }

        BarDataSet set1;

            // The single data set takes bar_graph_color2 and, like the data below, does not draw
            // its values on the bars.
            set1 = new BarDataSet(yVals1, "Scheme Returns");
            set1.setColor(ContextCompat.getColor(getActivity(), R.color.bar_graph_color2));
        set1.setDrawValues(false);

        BarData data = new BarData(set1);
        data.setDrawValues(false);
        data.setValueFormatter(new LargeValueFormatter());


        // Same legend placement as the line chart: inside the chart at bottom centre, horizontal,
        // with 8-unit text.
        Legend l = barChart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(true);
        l.setYOffset(0f);
        l.setXOffset(0f);
        l.setYEntrySpace(0f);
        l.setTextSize(8f);

        //X-axis
        XAxis xAxis = barChart.getXAxis();
        // Whole-step granularity is enforced for the x labels. setCenterAxisLabels places each
        // label in the middle of its interval instead of on the axis position, and together with
        // the minimum of 0 set below, the maximum of 7 gives seven unit-wide intervals, one per
        // period.
        xAxis.setGranularity(1f);
        xAxis.setGranularityEnabled(true);
        xAxis.setCenterAxisLabels(true);
        xAxis.setDrawGridLines(false);
        xAxis.setAxisMaximum(7f);

        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setValueFormatter(new IndexAxisValueFormatter(xVals));


        //Y-axis
        YAxis leftAxis = barChart.getAxisLeft();
        // Horizontal gridlines are drawn with y labels at least 5 return units apart, such as 0, 5
        // and 10. setStartAtZero(false) leaves the axis minimum computed from the data instead of
        // pinned at zero.
        leftAxis.setDrawGridLines(true);
        leftAxis.setGranularity(5f);
        leftAxis.setStartAtZero(false);


        // Only the left axis carries return values.
        YAxis right = barChart.getAxisRight();
        right.setEnabled(false);

        barChart.setData(data);
        // getBarData returns the data just passed to setData, so the width applies to that data.
        barChart.getBarData().setBarWidth(barWidth);
        // restrict the x-axis range
        barChart.getXAxis().setAxisMinimum(0f);

        barChart.setHighlightFullBarEnabled(true);
        // Pads the bottom by 20 units, more than the line chart's 15, before invalidate redraws
        // the chart.
        barChart.setExtraBottomOffset(20f);
        barChart.invalidate();

        // The marker receives the scheme-return entries and period labels with the tag
        // "schemeDetails", matching the single set the chart draws.
        IMarker marker = new CustomMarkerView(barChart, getActivity(), R.layout.custom_marker_view, yVals1, xVals,"schemeDetails");
        barChart.setMarker(marker);

    }



    /**
     * Passing 0 for the left, top and bottom positions means no drawable there, so this also
     * clears any drawable on those sides; intrinsic bounds size the arrow at its own dimensions.
     * onClick shows this arrow on an open section's header.
     */
    private void setRightSideUpArrow(TextView textView) {
        textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.up_arrow, 0);
    }
    /**
     * Counterpart of setRightSideUpArrow, which onClick uses on every closed section's header,
     * with the same clearing of the other three sides.
     */
    private void setRightSideDownArrow(TextView textView) {
        textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.dropdown_arrow_insight, 0);
    }
}
