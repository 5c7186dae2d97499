/*
 * Opens the calculators index and clicks each of its eleven tiles in turn. Each click must start
 * the expected planner, and that planner must then be created and set up from the very intent the
 * click produced.
 */
package com.evrabex.activity.Calculators_and_Tools;

import android.app.Activity;
import android.content.Intent;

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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CalculatorAndToolsIndexActivityTest {

    @Test
    public void eachTileOpensItsPlanner() {
        CalculatorAndToolsIndexActivity index = Robolectric.setupActivity(CalculatorAndToolsIndexActivity.class);
        // tiles and planners are parallel arrays: tile i must start planners[i], so a new tile
        // needs its planner at the same index. cocorepatiLay pairs with InsurancePlannerActivity.
        int[] tiles = {R.id.sipCalculationLay, R.id.lumpsumCalculator, R.id.childmarriageLay, R.id.childeducationLay,
                R.id.carplannerLay, R.id.emiCalculatorLay, R.id.houseplannerlay, R.id.travelplannerlay,
                R.id.retirementplanner, R.id.targetCorpusLay, R.id.cocorepatiLay};
        Class<?>[] planners = {SIPCalculatorActivity.class, LumpsumCalculatorActivity.class, ChildMarriagePlannerActivity.class,
                ChildEducationPlannerActivity.class, CarPlannerActivity.class, EmiCalculatorActivity.class,
                HousePlannerActivity.class, TravelPlannerActivity.class, RetirementPlannerActivity.class,
                TargetCorpusPlanner.class, InsurancePlannerActivity.class};
        for (int i = 0; i < tiles.length; i++) {
            index.findViewById(tiles[i]).performClick();
            // getNextStartedActivity takes the intent off Robolectric's queue, so each pass reads
            // only the intent from its own click.
            Intent started = shadowOf(index).getNextStartedActivity();
            assertEquals(planners[i].getName(), started.getComponent().getClassName());
            // setup runs create, start and resume with the started intent, so a planner that
            // cannot be built from the extras the index passes fails this test.
            Robolectric.buildActivity(planners[i].asSubclass(Activity.class), started).setup();
        }
    }
}
