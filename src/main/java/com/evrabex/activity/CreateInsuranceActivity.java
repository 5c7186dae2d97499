/*
 * Declares an empty screen that takes all its behavior from BaseActivity.
 */
package com.evrabex.activity;

public class CreateInsuranceActivity extends BaseActivity {
}
