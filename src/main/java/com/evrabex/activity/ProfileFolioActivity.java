package com.evrabex.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.evrabex.R;
import com.evrabex.adapter.ProfileFolioAdapter;
import com.evrabex.application.OFAApplication;
import com.evrabex.callback.CallProfileUpdateAPIInterface;
import com.evrabex.callback.ClientProfileMenuInterface;
import com.evrabex.fragment.ClientProfileFragment;
import com.evrabex.util.Utils;

/**
 * The client's profile and folio details in two tabs. The profile tab tells this screen when one
 * of its fields is being edited, which shows the save action; save hands the update back to the
 * profile tab through the callback it registered with updateApi.
 */
public class ProfileFolioActivity extends BaseActivity implements ClientProfileMenuInterface {
    private static final int TAB_PROFILE = 0;

    public MenuItem menuSave;
    private ViewPager viewPager;
    private CallProfileUpdateAPIInterface callProfileUpdateAPIInterface;
    /**
     * The last state the profile tab reported; save shows only while it is true and the profile tab
     * is the current one.
     */
    private boolean isEditable = false;
    /**
     * Set on back navigation so onPause does not mark the app as backgrounded when this screen
     * closes that way.
     */
    private boolean isbackPress;
    private String start_time = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OFAApplication.getInstance().setIsAppBackground(false);
        setContentView(R.layout.activity_profile_folio);
        setUpToolBar();

        viewPager = (ViewPager) findViewById(R.id.view_pager);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        viewPager.setAdapter(new ProfileFolioAdapter(getSupportFragmentManager(), this));
        tabLayout.setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                Utils.hideSoftKeyboard(ProfileFolioActivity.this);
                updateSaveVisibility();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The visit is timed from here to onPause.
        start_time = String.valueOf(System.currentTimeMillis());
    }

    @Override
    protected void onStop() {
        super.onStop();
        Utils.currentTimeForEnterPin(this);
    }

    /**
     * Called by the profile tab each time its view is created, with the call that saves the
     * expanded profile row.
     */
    public void updateApi(CallProfileUpdateAPIInterface callProfileUpdateAPIInterface) {
        this.callProfileUpdateAPIInterface = callProfileUpdateAPIInterface;
    }

    @Override
    public void getMenuItem(boolean isEditable) {
        this.isEditable = isEditable;
        updateSaveVisibility();
    }

    private void updateSaveVisibility() {
        // The options menu may not be built yet when the profile tab first reports.
        if (menuSave != null) {
            menuSave.setVisible(isEditable && viewPager.getCurrentItem() == TAB_PROFILE);
        }
    }

    private void setUpToolBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setNavigationIcon(R.drawable.back_button);
            toolbar.setTitle(R.string.profile);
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
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_profile, menu);
        menuSave = menu.findItem(R.id.action_save);
        // Save stays hidden until a profile field enters edit mode.
        updateSaveVisibility();
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_save) {
            // An empty email passes; a non-empty one must be valid before anything is sent.
            EditText editEmail = findExpandedEmail();
            if (editEmail != null && !TextUtils.isEmpty(editEmail.getText().toString())
                    && !Utils.isValidEmail(editEmail.getText().toString())) {
                Toast.makeText(this, getString(R.string.msg_invalidEmail), Toast.LENGTH_SHORT).show();
                return true;
            }
            if (!Utils.isNetworkAvailable()) {
                Toast.makeText(this, getString(R.string.msg_internet_not_available), Toast.LENGTH_SHORT).show();
            } else if (callProfileUpdateAPIInterface != null) {
                callProfileUpdateAPIInterface.callProfileUpdateApi();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The email field of the profile row the profile tab has expanded, or null when there is none.
     */
    private EditText findExpandedEmail() {
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ClientProfileFragment && ((ClientProfileFragment) fragment).currentDetailLayout != null) {
                return (EditText) ((ClientProfileFragment) fragment).currentDetailLayout.findViewById(R.id.editProfileEmail);
            }
        }
        return null;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Utils.hideSoftKeyboard(this);
        isbackPress = true;
        finish();
        overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The analytics event covers the time since start_time. Leaving through back does not mark
        // the app as backgrounded.
        Utils.logAnalyticsEvent(this, getResources().getString(R.string.screen_id_client_profile), start_time);
        if (!isbackPress) {
            OFAApplication.getInstance().setIsAppBackground(true);
        }
    }
}
