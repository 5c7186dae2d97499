/*
 * Shows a menu of financial calculators and planners and opens the one the user taps as a new
 * screen. onCreate inflates the layout and calls initView to look up each clickable row and the
 * toolbar. It then configures the toolbar and registers this activity as the click listener for
 * every row. onClick maps the tapped row's view id to one target activity and starts it. The back
 * arrow in the toolbar closes this screen.
 */
package com.evrabex.activity.Calculators_and_Tools;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;

import com.evrabex.R;
import com.evrabex.activity.Calculators_and_Tools.carplanner.CarPlannerActivity;
import com.evrabex.activity.Calculators_and_Tools.childeducationplanner.ChildEducationPlannerActivity;
import com.evrabex.activity.Calculators_and_Tools.childmarriageplanner.ChildMarriagePlannerActivity;
import com.evrabex.activity.Calculators_and_Tools.emicalculator.EmiCalculatorActivity;
import com.evrabex.activity.Calculators_and_Tools.houseplanner.HousePlannerActivity;
import com.evrabex.activity.Calculators_and_Tools.insuranceplanner.InsurancePlannerActivity;
import com.evrabex.activity.Calculators_and_Tools.lumpsumcalculator.LumpsumCalculatorActivity;
import com.evrabex.activity.Calculators_and_Tools.retirementplanner.RetirementPlannerActivity;
import com.evrabex.activity.Calculators_and_Tools.sipcalculator.SIPCalculatorActivity;
import com.evrabex.activity.Calculators_and_Tools.targetcorpus.TargetCorpusPlanner;
import com.evrabex.activity.Calculators_and_Tools.travelplanner.TravelPlannerActivity;

public class CalculatorAndToolsIndexActivity extends AppCompatActivity implements View.OnClickListener
{
    /**
     * Row containers from the layout, each mapped in onClick to one calculator screen; they stay
     * null until initView runs.
     */
    RelativeLayout sipActivity,lumpsumactivity,childMarriageCalculator,childEducationCalculator,carplannerCalculator,emiCalculator,houseplannerCalculator,travelplannerCalculator,retirementPlannerCAlculator,targetCorpusCalculator,insuranceCalculator;
    Toolbar toolbar;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calculator_and_tools_index);
        // initView must run before setUpToolBar and the listener calls below, because every field
        // is null until findViewById fills it; registering a listener first would throw
        // NullPointerException.
        initView();
        setUpToolBar();
        // The activity itself is the single listener for all eleven rows, so onClick tells them
        // apart only by view id.
        sipActivity.setOnClickListener(this);
        lumpsumactivity.setOnClickListener(this);
        childMarriageCalculator.setOnClickListener(this);
        childEducationCalculator.setOnClickListener(this);
        carplannerCalculator.setOnClickListener(this);
        emiCalculator.setOnClickListener(this);
        houseplannerCalculator.setOnClickListener(this);
        travelplannerCalculator.setOnClickListener(this);
        retirementPlannerCAlculator.setOnClickListener(this);
        targetCorpusCalculator.setOnClickListener(this);
        insuranceCalculator.setOnClickListener(this);
    }

    private void setUpToolBar()
    {
        // findViewById returns null when the layout has no view with that id, so in that case the
        // toolbar setup is skipped rather than crashing.
        if(toolbar != null)
        {
            toolbar.setNavigationIcon(R.drawable.back_button);
            toolbar.setTitle(" Calculators & Tools");
            toolbar.setLogo(R.drawable.calculator_icon);
            // Installing the toolbar as the support action bar makes the activity's action bar
            // calls act on this view.
            setSupportActionBar(toolbar);
            toolbar.setNavigationOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // The navigation icon behaves like the system back key, which by default
                    // finishes this activity and returns to the previous screen.
                    onBackPressed();
                }
            });
        }
    }

    /**
     * Binds every field to its view in the layout given to setContentView, so it works only after
     * that call. The casts assume each id names a RelativeLayout, or a Toolbar for the toolbar;
     * any other view type would throw ClassCastException.
     */
    public void  initView()
    {
        sipActivity = (RelativeLayout)findViewById(R.id.sipCalculationLay);
        lumpsumactivity = (RelativeLayout)findViewById(R.id.lumpsumCalculator);
        toolbar = (android.support.v7.widget.Toolbar)findViewById(R.id.toolbar);
        childMarriageCalculator = (RelativeLayout)findViewById(R.id.childmarriageLay);
        childEducationCalculator = (RelativeLayout)findViewById(R.id.childeducationLay);
        carplannerCalculator = (RelativeLayout)findViewById(R.id.carplannerLay);
        emiCalculator = (RelativeLayout)findViewById(R.id.emiCalculatorLay);
        houseplannerCalculator = (RelativeLayout)findViewById(R.id.houseplannerlay);
        travelplannerCalculator = (RelativeLayout)findViewById(R.id.travelplannerlay);
        retirementPlannerCAlculator = (RelativeLayout)findViewById(R.id.retirementplanner);
        targetCorpusCalculator = (RelativeLayout)findViewById(R.id.targetCorpusLay);
        // The id cocorepatiLay is the row that onClick sends to the insurance planner.
        insuranceCalculator = (RelativeLayout)findViewById(R.id.cocorepatiLay);
    }

    @Override
    public void onClick(View v)
    {
        // Each case builds an explicit intent naming one calculator class and starts it. The
        // application context only supplies the package for the component, while startActivity is
        // this activity's own method, so no new-task flag is needed. A view id with no matching
        // case does nothing.
        switch (v.getId())
        {
            case R.id.sipCalculationLay:
                Intent intent = new Intent(getApplicationContext(), SIPCalculatorActivity.class);
                startActivity(intent);
            break;
            case R.id.lumpsumCalculator:
                Intent intentLumpmsum = new Intent(getApplicationContext(), LumpsumCalculatorActivity.class);
                startActivity(intentLumpmsum);
                break;
            case R.id.childmarriageLay:
                Intent intentChildMarriage = new Intent(getApplicationContext(), ChildMarriagePlannerActivity.class);
                startActivity(intentChildMarriage);
                break;
            case R.id.childeducationLay:
                Intent intentChildEducation = new Intent(getApplicationContext(), ChildEducationPlannerActivity.class);
                startActivity(intentChildEducation);
                break;
            case R.id.carplannerLay:
                Intent intentCarPlanner = new Intent(getApplicationContext(), CarPlannerActivity.class);
                startActivity(intentCarPlanner);
                break;
            case R.id.emiCalculatorLay:
                Intent intentEMICalculator = new Intent(getApplicationContext(), EmiCalculatorActivity.class);
                startActivity(intentEMICalculator);
                break;
            case R.id.houseplannerlay:
                Intent intentHouseplannerCalculator = new Intent(getApplicationContext(), HousePlannerActivity.class);
                startActivity(intentHouseplannerCalculator);
                break;
            case R.id.travelplannerlay:
                Intent intentTravelplannerCalculator = new Intent(getApplicationContext(), TravelPlannerActivity.class);
                startActivity(intentTravelplannerCalculator);
                break;
            case R.id.retirementplanner:
                Intent retirementplannerCalculator = new Intent(getApplicationContext(), RetirementPlannerActivity.class);
                startActivity(retirementplannerCalculator);
                break;
            case R.id.targetCorpusLay:
                Intent targetCorpusIntent = new Intent(getApplicationContext(), TargetCorpusPlanner.class);
                startActivity(targetCorpusIntent);
                break;
            case R.id.cocorepatiLay:
                Intent targetInsuranceCalculator = new Intent(getApplicationContext(), InsurancePlannerActivity.class);
                startActivity(targetInsuranceCalculator);
                break;
        }
    }
}
