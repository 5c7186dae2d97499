/*
 * Displays an investor's holder names and PANs, tax status, mode of holding and nominees, read
 * from data held on the application object. onCreateView inflates the layout, binds the text views
 * in init, fills them in setData and wires the back button, so init must run before the other two.
 * setData prefers the global scheme investor data and falls back to the investment scheme investor
 * data; when both are null the views keep their layout text. The back button switches the host
 * activity's tab layout to its first tab and hides the container.
 */
package com.evrabex.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evrabex.R;
import com.evrabex.activity.AssetDetailActivity;
import com.evrabex.application.OFAApplication;

public class InvestorDetailFragment extends Fragment {

    View investorView;
    ViewGroup investorContainer;
    TextView investor_1st_holder_name, investor_1st_holder_pan, investor_2st_holder_name, investor_2nd_holder_pan,
            investor_3rd_holder_name, investor_3rd_holder_pan, investor_tax_status, investor_mode_of_holding,
            investor_1st_nominee, investor_2nd_nominee, investor_3rd_nominee, investor_back_btn;

    public InvestorDetailFragment() {
        Log.d("", "");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        investorView = inflater.inflate(R.layout.fragment_investor_detail, container, false);
        init(investorView);
        setData();
        // The handler casts the host to AssetDetailActivity and the container to ViewPager, so the
        // fragment only works when placed in a ViewPager of that activity. It selects tab 0, which
        // must exist, before hiding the pager.
        investor_back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TabLayout tabLayout = ((AssetDetailActivity) getActivity()).findViewById(R.id.tab_layout);
                tabLayout.getTabAt(0).select();
                ((ViewPager) container).setVisibility(View.GONE);
            }
        });
        return investorView;
    }

    /**
     * Binds every text view that setData and the back button use; each id matches its field name.
     */
    private void init(View vi) {
        investor_1st_holder_name = vi.findViewById(R.id.investor_1st_holder_name);
        investor_1st_holder_pan = vi.findViewById(R.id.investor_1st_holder_pan);
        investor_2st_holder_name = vi.findViewById(R.id.investor_2st_holder_name);
        investor_2nd_holder_pan = vi.findViewById(R.id.investor_2nd_holder_pan);
        investor_3rd_holder_name = vi.findViewById(R.id.investor_3rd_holder_name);
        investor_3rd_holder_pan = vi.findViewById(R.id.investor_3rd_holder_pan);
        investor_tax_status = vi.findViewById(R.id.investor_tax_status);
        investor_mode_of_holding = vi.findViewById(R.id.investor_mode_of_holding);
        investor_1st_nominee = vi.findViewById(R.id.investor_1st_nominee);
        investor_2nd_nominee = vi.findViewById(R.id.investor_2nd_nominee);
        investor_3rd_nominee = vi.findViewById(R.id.investor_3rd_nominee);
        investor_back_btn = vi.findViewById(R.id.investor_back_btn);

    }

    /**
     * Both branches fill the same eleven views in the same order, each from a different source
     * object.
     */
    private void setData() {
        // An exception from any getter stops the filling at that line and is only printed, so the
        // views after it keep their layout text.
        try {
        // The global data wins whenever it is non-null, even when the investment data is also set.
        if (OFAApplication.getInstance().getGlobalSchemeInvestorData() != null) {
            investor_1st_holder_name.setText(OFAApplication.getInstance().getGlobalSchemeInvestorData().getInvestorDetailsData().getFirstHolderName());
            investor_1st_holder_pan.setText(OFAApplication.getInstance().getGlobalSchemeInvestorData().getInvestorDetailsData().getFirstHolderPanNo());
            investor_2st_holder_name.setText(OFAApplication.getInstance().getGlobalSchemeInvestorData().getInvestorDetailsData().getSecondHolderName());
            investor_2nd_holder_pan.setText(OFAApplication.getInstance().getGlobalSchemeInvestorData().getInvestorDetailsData().getSecondHolderPanNo());
            investor_3rd_holder_name.setText(OFAApplication.getInstance().getGlobalSchemeInvestorData().getInvestorDetailsData().getThirdHolderName());
            investor_3rd_holder_pan.setText(OFAApplication.getInstance().getGlobalSchemeInvestorData().getInvestorDetailsData().getThirdHolderPanNo());
            // Only the first holder's tax status is shown.
            investor_tax_status.setText(OFAApplication.getInstance().getGlobalSchemeInvestorData().getInvestorDetailsData().getFirstHolderTaxStatus());
            investor_mode_of_holding.setText(OFAApplication.getInstance().getGlobalSchemeInvestorData().getInvestorDetailsData().getModeOfHolding());
            investor_1st_nominee.setText(OFAApplication.getInstance().getGlobalSchemeInvestorData().getInvestorDetailsData().getFirstNominee());
            investor_2nd_nominee.setText(OFAApplication.getInstance().getGlobalSchemeInvestorData().getInvestorDetailsData().getSecondNominee());
            investor_3rd_nominee.setText(OFAApplication.getInstance().getGlobalSchemeInvestorData().getInvestorDetailsData().getThirdNominee());
        } else if (OFAApplication.getInstance().getInvestmentSchemeInvestorData() != null) {
            investor_1st_holder_name.setText(OFAApplication.getInstance().getInvestmentSchemeInvestorData().getResponseObject().getFirstHolderName());
            investor_1st_holder_pan.setText(OFAApplication.getInstance().getInvestmentSchemeInvestorData().getResponseObject().getFirstHolderPanNo());
            investor_2st_holder_name.setText(OFAApplication.getInstance().getInvestmentSchemeInvestorData().getResponseObject().getSecondHolderName());
            investor_2nd_holder_pan.setText(OFAApplication.getInstance().getInvestmentSchemeInvestorData().getResponseObject().getSecondHolderPanNo());
            investor_3rd_holder_name.setText(OFAApplication.getInstance().getInvestmentSchemeInvestorData().getResponseObject().getThirdHolderName());
            investor_3rd_holder_pan.setText(OFAApplication.getInstance().getInvestmentSchemeInvestorData().getResponseObject().getThirdHolderPanNo());
            investor_tax_status.setText(OFAApplication.getInstance().getInvestmentSchemeInvestorData().getResponseObject().getFirstHolderTaxStatus());
            investor_mode_of_holding.setText(OFAApplication.getInstance().getInvestmentSchemeInvestorData().getResponseObject().getModeOfHolding());
            investor_1st_nominee.setText(OFAApplication.getInstance().getInvestmentSchemeInvestorData().getResponseObject().getFirstNominee());
            investor_2nd_nominee.setText(OFAApplication.getInstance().getInvestmentSchemeInvestorData().getResponseObject().getSecondNominee());
            investor_3rd_nominee.setText(OFAApplication.getInstance().getInvestmentSchemeInvestorData().getResponseObject().getThirdNominee());
        }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
