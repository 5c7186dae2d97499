/*
 * Shows the contact chosen on the previous screen by name, lists the contacts held on the
 * application object in a RecyclerView, and opens a referral registration fragment when the send
 * image is tapped. init reads the name and number from the launching intent, requests a token,
 * fetches the list and wires the send action. onCreate then attaches the adapter to the list.
 */
package com.evrabex.activity;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrabex.R;
import com.evrabex.adapter.SingleContactAdapter;
import com.evrabex.application.OFAApplication;
import com.evrabex.callback.OnTaskCompletionListener;
import com.evrabex.fragment.FragmentReferFriendRegistraton;
import com.evrabex.model.request.MultipleContact;

import java.util.ArrayList;
import java.util.List;

public class SingleContactActivity extends BaseActivity implements OnTaskCompletionListener {
    String number;
    /**
     * Static, so the number most recently received is shared by every instance and stays set after
     * this screen closes.
     */
    public static String num;
    RecyclerView rvSingleContacts;
    ImageView imageSend;
    TextView txtviewName;
    String name = "";
    String phone_number = "";
    List<MultipleContact> multipleContacts = new ArrayList<>();
    List<String> updatedContactList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(R.drawable.dashboard_bg);
        setContentView(R.layout.single_contact_list);
        init();
        setUpToolBar();
        // The adapter is built after init so that it receives the list fetched there; if that
        // fetch threw, it gets the initial empty list.
        SingleContactAdapter singleContactAdapter = new SingleContactAdapter(multipleContacts, this);
        rvSingleContacts.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        rvSingleContacts.setAdapter(singleContactAdapter);


    }

    private void init() {
        taskCompletionListener = this;
        txtviewName = (TextView) findViewById(R.id.client_name_contact_list);
        imageSend = (ImageView) findViewById(R.id.imageSend);
        rvSingleContacts = (RecyclerView) findViewById(R.id.rvSingleContacts);
        LinearLayout layout = (LinearLayout) findViewById(R.id.linear_main_layout);

        Intent intent = getIntent();
        name = intent.getStringExtra("KEY_NAME");
        num = intent.getStringExtra("KEY_NUMBER");
        txtviewName.setText(name);
        apiTokenCall();
        try {
            multipleContacts = OFAApplication.getInstance().getMultipleContacts();
        } catch (Exception e) {
            e.printStackTrace();
        }
        imageSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Fragment fragment;
                fragment = new FragmentReferFriendRegistraton();
                loadFragment(fragment);
            }
        });
    }


    /**
     * Passes the name and number to the fragment under "NAME" and "NUMBER" and swaps it into the
     * frame container. The send image is then hidden, so it is not offered again on this screen.
     */
    private void loadFragment(Fragment fragment) {
        Bundle bundle = new Bundle();
        bundle.putString("NAME", name);
        bundle.putString("NUMBER", num);
        fragment.setArguments(bundle);
        FragmentManager fm = getFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        fragmentTransaction.replace(R.id.frame_layout_single_contact, fragment);
        fragmentTransaction.commit(); // save the changes
        imageSend.setVisibility(View.GONE);
    }



    private void setUpToolBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // When the layout has no toolbar, no action bar or Back navigation is set up.
        if (toolbar != null) {
            toolbar.setNavigationIcon(R.drawable.back_button);
            toolbar.setTitle(" Select a Contact");
            setSupportActionBar(toolbar);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
    }

    /**
     * Token and other task results are not acted on in this activity.
     */
    @Override
    public void taskComplete(boolean isSucces, String action, Object object) {
    }

}
