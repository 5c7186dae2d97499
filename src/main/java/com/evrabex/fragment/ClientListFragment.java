/*
 * Shows the family portfolio list stored in the local database, along with when that data was last
 * synced. onCreateView finds the views, fills the last-sync and current-date labels, and sets a
 * tooltip on the folio image. It then reads the saved portfolio from DatabaseManager and attaches
 * an AdapterFamilyList when the first entry has family members. No network request is made here,
 * so the screen reflects whatever was last saved.
 */
package com.evrabex.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.evrabex.R;
import com.evrabex.adapter.AdapterFamilyList;
import com.evrabex.application.OFAApplication;
import com.evrabex.customview.CustomTextView;
import com.evrabex.manager.DatabaseManager;
import com.evrabex.model.response.PortFolioResponse;
import com.evrabex.model.response.PortfolioResponseListObject;
import com.evrabex.util.Utils;

import it.sephiroth.android.library.tooltip.Tooltip;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ClientListFragment extends Fragment {

    private TextView below_text;
    private ImageView folio_image;
    private ViewFlipper viewFlipper;
    TextView textViewdate;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.list_fragment, container, false);
        init(view);
        bindData();
        return view;
    }

    private RecyclerView familyRecyclerView;
    private CustomTextView txtMessage;

    private void init(View view) {
        familyRecyclerView = (RecyclerView) view.findViewById(R.id.familyRecyclerView);
        // A vertical, non-reversed linear layout, so family members appear in the order of the
        // adapter's list.
        familyRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        txtMessage = (CustomTextView) view.findViewById(R.id.txtMessage);
        below_text = (TextView) view.findViewById(R.id.below_text);
        folio_image = (ImageView) view.findViewById(R.id.folio_image);


        try {
            // If reading or formatting the last-sync time throws, the exception is printed and the
            // label keeps its layout text.
            below_text.setText("Data Loaded as on " + Utils.getStringFromMilli("dd/MM/yyyy hh:mm a", OFAApplication.getInstance().getLastSyncDateTime_date().longValue()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        textViewdate = (TextView) view.findViewById(R.id.txtdateID);
        String pattern = "dd/MM/yy";
        // The device's current date, in its default time zone, with a two-digit year.
        String dateInString = new SimpleDateFormat(pattern).format(new Date());
        String strDate = "As On " + dateInString;
        textViewdate.setText(strDate);

        textViewdate.setVisibility(View.VISIBLE);
        folio_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tooltip id 101, anchored above the image. Touching inside or outside closes it,
                // and so does a 2000 ms timeout. It appears after a 600 ms delay, and its text
                // shows only the hour and minute of the last sync.
                final Tooltip.TooltipView tooltip = Tooltip.make(getActivity(),
                        new Tooltip.Builder(101)
                                .anchor(folio_image, Tooltip.Gravity.TOP)
                                .closePolicy(new Tooltip.ClosePolicy()
                                        .insidePolicy(true, false)
                                        .outsidePolicy(true, false), 2000L)
                                .activateDelay(1000L)
                                .showDelay(600L)
                                .text("Data on this page is shown as on " + Utils.getStringFromMilli("hh:mm a", OFAApplication.getInstance().getLastSyncDateTime_date().longValue()))
                                .maxWidth(800)
                                .withArrow(true)
                                .withOverlay(true)
                                .build()
                );
                tooltip.show();

            }
        });
    }

    AdapterFamilyList adapterFamilyList;

    /**
     * The adapter is attached only when the first list entry has at least one family member.
     * Otherwise the RecyclerView keeps no adapter and stays empty.
     */
    private void initFamilyDataChart(PortFolioResponse portFolioResponse) {
        if (portFolioResponse != null && portFolioResponse.getResponseListObject() != null && portFolioResponse.getResponseListObject().get(0).getFamilyMemberPortfolioData().size() > 0) {
            adapterFamilyList = new AdapterFamilyList(getContext(), portFolioResponse);
            familyRecyclerView.setAdapter(adapterFamilyList);
        }
    }

    /**
     * Set by bindData: true when the database holds at least one portfolio list entry.
     */
    boolean isDataAvailableInDabase = false;

    private void bindData() {
        // Skipped when the fragment has no activity, since DatabaseManager needs one.
        if (getActivity() != null) {
            PortFolioResponse portFolioResponse = DatabaseManager.getInstance(getActivity()).getPortfolioData();
            if (portFolioResponse != null && portFolioResponse.getResponseListObject() != null && portFolioResponse.getResponseListObject().size() > 0) {
                isDataAvailableInDabase = true;
                initFamilyDataChart(portFolioResponse);
            } else {
                isDataAvailableInDabase = false;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }
}
