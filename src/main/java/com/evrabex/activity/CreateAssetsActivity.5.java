package com.evrabex.activity;
import android.content.Context;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.evrabex.R;
import com.evrabex.application.OFAApplication;
import com.evrabex.customview.CustomEdittext;
import com.evrabex.customview.CustomTextInputLayout;
import com.evrabex.model.request.AssetRequest;
import com.evrabex.model.response.NomineeResponse;
import com.evrabex.util.Utils;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Set;

public class CreateAssetsActivity extends BaseActivity {
    String strAssetTYpeId, strInvestmentDate, strInvestmentAmount, strCurrentValue, strCagr, strDescription;
    private LinearLayout lnrlout2, lnrlout3, lnrlout4, lnrlout7;
    private CustomEdittext investmentAmoutEdtxt, edttxt1, edttxt2, edtxtt3, edtxtt4, edtxtt5, edtxtt6, edtxtt7,
            issueNameEdttxt1, receiptNumberEdttxt, investmentDateEdtxt, tenureEdtxt,
            interestRateEdtxtt, matureValueEdtxt, currentValueEdtxtt,
            investmentMonthAmoutEdtxt, endDateEdtxt, edttxtproInvestvalue, investmentAmoutEdtxt2, currentEditText;
    private CustomTextInputLayout txtview2, txtview3, txtview4, txtview5, txtview6, txtview7;
    private Spinner spinneroptions, spinnerassettype, spinnercompanyname, spinnerholders, spinnerpayOut, spinnerfreqInetest, spinnerCategory;
    private LinearLayout investmentMonthAmoutLayout;
    Integer[] intArrayContactId;
    Context context;
    private NomineeResponse networthTypeValue;
    private String strFdReceiptNumber, strNav, strIssuername, strEndDate, strPayOutOption, strMontylyInvestment, strInvestmentamount, strExchange, strUnits, strPriceOfInvestment,
            strAnnualContribution, strMarketPrice, strMaturityValue, strFrequecyOption, strIntwerestRate, strTenure, strFolio, strTransactionType,
            strAccountNumber, strRateOfCoupan;
    private ArrayList<String> fixedSubAssetCode, shareProductCode, shareNAV, frequencyTypeCode, payOutTypeCode, assetTypeCode;
    private String strMainType;
    /**
     * Property type ids, picked by spinner position. Their order must match the property spinner's
     * entries.
     */
    String[] strArryPropertyId = {"48093", "48094", "48095", "48096"};
    /**
     * Cash type ids, picked by spinner position.
     */
    String[] strCashTypeId = {"48052", "48064", "48065"};
    /**
     * Postal sub-asset codes that are sent with the separate investment amount.
     */
    String[] postalScheme = {"48073", "48008", "48012", "48062"};
    /**
     * Commodity type ids, picked by category spinner position.
     */
    String[] strComodityTypeId = {"48080", "48081", "48082", "48083", "48084"};
    /**
     * Stays "0" when no companies are loaded.
     */
    private String strSchemeId = "0";
    private boolean isPass = true;
    private String partyAssetId = "0";
    String schemeID;

    // Handles delete, home and save; save builds the asset request for the selected asset type.
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_save:
                AssetRequest assetRequest = null;
                // Reset on every save so a failure left by an earlier attempt cannot block this
                // one. The zero checks below can only clear it.
                isPass = true;
                if (strMainType.equalsIgnoreCase("Property")) {
                    validateEditText();
                    strInvestmentAmount = edttxtproInvestvalue.getText().toString();
                    // Property sends the entered investment value as its current value as well.
                    strCurrentValue = strInvestmentAmount;
                    strDescription = edttxt1.getText().toString();
                    strCagr = edtxtt4.getText().toString();
                    strInvestmentDate = edttxt2.getText().toString();
                    // The sub-asset code comes from the spinner's item id, but the property type
                    // id comes from its position. With four property ids, the spinner must show no
                    // more than four options here.
                    assetRequest = new AssetRequest(OFAApplication.getInstance().getPartyId() + "", OFAApplication.getInstance().getContactId() + "", "" + fixedSubAssetCode.get(Integer.parseInt(spinneroptions.getSelectedItemId() + "")),
                            strInvestmentAmount, "" + networthTypeValue.getPartyId(spinnerholders.getSelectedItem() + ""),
                            strInvestmentDate, strCurrentValue, OFAApplication.getInstance().getUserId_2() + "", strDescription, strCagr, strArryPropertyId[spinneroptions.getSelectedItemPosition()]);
                } else if (strMainType.equalsIgnoreCase("comodities")) {
                    validateEditText();
                    // The zero check applies only while the current value row is shown and holds
                    // text.
                    if (lnrlout3.getVisibility() == View.VISIBLE) {
                        if (edtxtt3.getText().toString().length() > 0) {
                            double aDouble = Double.parseDouble(edtxtt3.getText().toString());
                            if (aDouble == 0.0) {
                                txtview3.setError("Current value can not be zero");
                                isPass = false;
                                edtxtt3.requestFocus();
                            }
                        }
                    }
                    strInvestmentAmount = edttxtproInvestvalue.getText().toString();
                    strCurrentValue = edtxtt3.getText().toString();
                    strInvestmentDate = edttxt2.getText().toString();
                    strDescription = edttxt1.getText().toString();
                    strCagr = edtxtt4.getText().toString();
                    assetRequest = new AssetRequest();
                    assetRequest.setPartyId(OFAApplication.getInstance().getPartyId() + "");
                    assetRequest.setContactId(OFAApplication.getInstance().getContactId() + "");
                    // Indexed by category position, so the category spinner must list at most
                    // these five entries, in this order.
                    assetRequest.setAssetTypeId("" + strComodityTypeId[spinnerCategory.getSelectedItemPosition()]);
                    assetRequest.setInvestmentAmount(strInvestmentAmount);
                    assetRequest.setAssetOwnerId("" + networthTypeValue.getPartyId("" + spinnerholders.getSelectedItem()));
                    assetRequest.setCurrentValue(strCurrentValue);
                    assetRequest.setUserId(OFAApplication.getInstance().getUserId_2() + "");
                    assetRequest.setDescription(strDescription);
                    assetRequest.setInvestmentDate(strInvestmentDate);
                } else if (strMainType.equalsIgnoreCase("Fixed Asset")) {
                    validateEditText();
                    // The selected item id is cast and used as a list index, so the adapter's ids
                    // must equal positions. The same holds for the payout and frequency lookups
                    // below.
                    strAssetTYpeId = fixedSubAssetCode.get((int) spinneroptions.getSelectedItemId());
                    strInvestmentAmount = investmentAmoutEdtxt.getText().toString();
                    strInvestmentDate = investmentDateEdtxt.getText().toString();
                    strTenure = tenureEdtxt.getText().toString();
                    strIntwerestRate = interestRateEdtxtt.getText().toString();
                    strMaturityValue = matureValueEdtxt.getText().toString();
                    strFdReceiptNumber = receiptNumberEdttxt.getText().toString();
                    strIssuername = issueNameEdttxt1.getText().toString();
                    strEndDate = endDateEdtxt.getText().toString();
                    strPayOutOption = payOutTypeCode.get((int) spinnerpayOut.getSelectedItemId());
                    strFrequecyOption = frequencyTypeCode.get((int) spinnerfreqInetest.getSelectedItemId());
                    // The monthly amount is read only while its layout is shown. It is used only
                    // in that case too.
                    if (investmentMonthAmoutLayout.getVisibility() == View.VISIBLE) {
                        strMontylyInvestment = investmentMonthAmoutEdtxt.getText().toString();
                    }
                    strCurrentValue = currentEditText.getText().toString();
                    // Without the monthly-investment layout the request carries payout and
                    // frequency codes. With it, the monthly amount takes their place.
                    if (investmentMonthAmoutLayout.getVisibility() != View.VISIBLE) {
                        // Only this branch takes the owner from intArrayContactId by spinner
                        // position. The other types look the owner up by the holder's display
                        // text.
                        assetRequest = new AssetRequest("", OFAApplication.getInstance().getPartyId() + "", OFAApplication.getInstance().getContactId() + "", strAssetTYpeId, "" + intArrayContactId[spinnerholders.getSelectedItemPosition()],
                                strInvestmentAmount, strInvestmentDate, strTenure, strIntwerestRate, strMaturityValue, strFdReceiptNumber, strIssuername, strEndDate,
                                strPayOutOption, strFrequecyOption, strCurrentValue, OFAApplication.getInstance().getUserId_2() + "");
                    } else {

                        assetRequest = new AssetRequest("", OFAApplication.getInstance().getPartyId() + "", OFAApplication.getInstance().getContactId() + "", strAssetTYpeId, "" + intArrayContactId[spinnerholders.getSelectedItemPosition()],
                                strInvestmentAmount, strInvestmentDate, strTenure, strIntwerestRate, strMaturityValue, strFdReceiptNumber, strIssuername, strEndDate,
                                strMontylyInvestment, strCurrentValue, OFAApplication.getInstance().getUserId_2() + "");
                    }

                } else if (strMainType.equalsIgnoreCase("Bonds")) {
                    validateEditText();
                    strAssetTYpeId = fixedSubAssetCode.get((int) spinneroptions.getSelectedItemId());
                    strInvestmentAmount = investmentAmoutEdtxt.getText().toString();
                    strInvestmentDate = investmentDateEdtxt.getText().toString();
                    strTenure = tenureEdtxt.getText().toString();
                    strIntwerestRate = interestRateEdtxtt.getText().toString();
                    strMaturityValue = matureValueEdtxt.getText().toString();
                    strFdReceiptNumber = receiptNumberEdttxt.getText().toString();
                    strIssuername = issueNameEdttxt1.getText().toString();
                    strEndDate = endDateEdtxt.getText().toString();
                    strPayOutOption = payOutTypeCode.get((int) spinnerpayOut.getSelectedItemId());
                    strFrequecyOption = frequencyTypeCode.get((int) spinnerfreqInetest.getSelectedItemId());
                    strCurrentValue = currentEditText.getText().toString();
                    assetRequest = new AssetRequest("", OFAApplication.getInstance().getPartyId() + "", OFAApplication.getInstance().getContactId() + "", strAssetTYpeId, "" + networthTypeValue.getPartyId("" + spinnerholders.getSelectedItem()),
                            strInvestmentAmount, strInvestmentDate, strTenure, strIntwerestRate, strMaturityValue, strFdReceiptNumber, strIssuername, strEndDate, strPayOutOption, strFrequecyOption,
                            strCurrentValue, OFAApplication.getInstance().getUserId_2() + "");
                } else if (strMainType.equalsIgnoreCase("Shares")) {
                    validateEditText();
                    // The three zero checks run in the order current value, investment amount,
                    // number of shares. Each failure calls requestFocus, so focus ends on the last
                    // failing field in that order. Empty text skips a check, and any other text
                    // must parse as a double.
                    if (lnrlout7.getVisibility() == View.VISIBLE) {
                        if (edtxtt7.getText().toString().length() > 0) {
                            double aDouble = Double.parseDouble(edtxtt7.getText().toString());
                            if (aDouble == 0.0) {
                                txtview7.setError("Current value can not be zero");
                                isPass = false;
                                edtxtt7.requestFocus();
                            }
                        }
                    }
                    if (lnrlout3.getVisibility() == View.VISIBLE) {
                        if (edtxtt3.getText().toString().length() > 0) {
                            double aDouble = Double.parseDouble(edtxtt3.getText().toString());
                            if (aDouble == 0.0) {
                                txtview3.setError("Investment amount can not be zero");
                                isPass = false;
                                edtxtt3.requestFocus();
                            }
                        }
                    }
                    if (lnrlout4.getVisibility() == View.VISIBLE) {
                        if (edtxtt4.getText().toString().length() > 0) {
                            double aDouble = Double.parseDouble(edtxtt4.getText().toString());
                            if (aDouble == 0.0) {
                                txtview4.setError("No.of Shares can not be zero");
                                isPass = false;
                                edtxtt4.requestFocus();
                            }
                        }
                    }
                    // Guards the key lookup. An empty map would leave no key for any spinner
                    // position.
                    if (OFAApplication.getInstance().getCompanymap().size() > 0) {
                        Set<String> strings = OFAApplication.getInstance().getCompanymap().keySet();
                        String[] schemeKeys = strings.toArray(new String[OFAApplication.getInstance().getCompanymap().size()]);
                        // Keys come from the company map's key set and are indexed by the spinner
                        // position, so this depends on the map iterating in the same order the
                        // company spinner lists its entries. An empty map leaves the scheme id at
                        // "0".
                        strSchemeId = schemeKeys[spinnercompanyname.getSelectedItemPosition()];
                    } else {
                        strSchemeId = "0";
                    }
                    strInvestmentDate = edttxt2.getText().toString();
                    strInvestmentAmount = edtxtt3.getText().toString();
                    strPriceOfInvestment = edtxtt5.getText().toString();
                    strUnits = edtxtt4.getText().toString();
                    strMarketPrice = edtxtt6.getText().toString();
                    strCurrentValue = edtxtt7.getText().toString();
                    // Hints and the date behaviour of the transaction date field are reapplied on
                    // every share save, after the values have been read.
                    txtview2.setHint("Transaction Date");
                    makeItDate(edttxt2, true);
                    txtview3.setHint("Investment Amount");
                    txtview4.setHint("No. of Shares");
                    txtview5.setHint("Price per Share");
                    txtview6.setHint("Current Market Price (CMP)");
                    txtview7.setHint("Current Value");
                    // In this branch the request is built only when every check passed. The isPass
                    // test below keeps the still-null request from being used.
                    if (isPass) {
                        assetRequest = new AssetRequest(OFAApplication.getInstance().getPartyId().intValue(), OFAApplication.getInstance().getContactId().intValue(), assetTypeCode.get(Integer.parseInt("" + spinnerassettype.getSelectedItemId())),
                                "" + networthTypeValue.getPartyId("" + spinnerholders.getSelectedItem()), "" + OFAApplication.getInstance().getUserId_2(), strInvestmentAmount, strInvestmentDate, strTransactionType,
                                strCurrentValue, strExchange, strUnits, shareProductCode.get(Integer.parseInt("" + spinnercompanyname.getSelectedItemId())),
                                strPriceOfInvestment, strMarketPrice, shareNAV.get(Integer.parseInt("" + spinnercompanyname.getSelectedItemId())));
                    }
                } else if (strMainType.equalsIgnoreCase("Mutual Fund")) {
                    validateEditText();
                    strCurrentValue = edtxtt7.getText().toString();
                    strInvestmentDate = edtxtt5.getText().toString();
                    strFolio = edttxt1.getText().toString();
                    strUnits = edtxtt3.getText().toString();
                    strNav = edtxtt6.getText().toString();
                    strInvestmentamount = edttxt2.getText().toString();
                    // The mutual fund asset type id is fixed. Investment date and amount come from
                    // edtxtt5 and edttxt2, a different field layout from shares.
                    assetRequest = new AssetRequest(OFAApplication.getInstance().getPartyId() + "", OFAApplication.getInstance().getContactId() + "", "48090",
                            strInvestmentamount, "" + networthTypeValue.getPartyId(spinnerholders.getSelectedItem() + ""),
                            strCurrentValue, OFAApplication.getInstance().getUserId_2() + "", strInvestmentDate, strNav, schemeID, strFolio, strUnits);
                } else if (strMainType.equalsIgnoreCase("Cash")) {
                    validateEditText();
                    // Here the zero check reads edttxt2, while the values below come from other
                    // fields.
                    if (lnrlout2.getVisibility() == View.VISIBLE) {
                        if (edttxt2.getText().toString().length() > 0) {
                            double aDouble = Double.parseDouble(edttxt2.getText().toString());
                            if (aDouble == 0.0) {
                                txtview2.setError("Current value can not be zero");
                                isPass = false;
                                edttxt2.requestFocus();
                            }
                        }
                    }
                    strDescription = receiptNumberEdttxt.getText().toString();
                    strCurrentValue = investmentAmoutEdtxt.getText().toString();
                    // The single entered amount is sent both as investment amount and as current
                    // value. The cash type id is chosen by position from three entries.
                    assetRequest = new AssetRequest(OFAApplication.getInstance().getPartyId() + "", OFAApplication.getInstance().getContactId() + "", strCashTypeId[spinneroptions.getSelectedItemPosition()],
                            strCurrentValue, "" + networthTypeValue.getPartyId(spinnerholders.getSelectedItem() + ""),
                            strCurrentValue, OFAApplication.getInstance().getUserId_2() + "", strDescription);

                } else if (strMainType.equalsIgnoreCase("Postal")) {
                    validateEditText();
                    strIssuername = issueNameEdttxt1.getText().toString();
                    strAccountNumber = receiptNumberEdttxt.getText().toString();
                    strInvestmentDate = investmentDateEdtxt.getText().toString();
                    strTenure = tenureEdtxt.getText().toString();
                    strEndDate = endDateEdtxt.getText().toString();
                    strAnnualContribution = investmentAmoutEdtxt.getText().toString();
                    // Coupon rate and interest rate are both read from the same field, so both
                    // carry identical text.
                    strRateOfCoupan = interestRateEdtxtt.getText().toString();
                    strCurrentValue = currentValueEdtxtt.getText().toString();
                    strMaturityValue = matureValueEdtxt.getText().toString();
                    strIntwerestRate = interestRateEdtxtt.getText().toString();
                    strInvestmentamount = investmentAmoutEdtxt2.getText().toString();

                    // Codes listed in postalScheme get the constructor that includes the separate
                    // investment amount.
                    if (Arrays.asList(postalScheme).contains(fixedSubAssetCode.get((int) spinneroptions.getSelectedItemId()))) {
                        validateEditText();
                        assetRequest = new AssetRequest(true, OFAApplication.getInstance().getPartyId() + "", OFAApplication.getInstance().getContactId() + "", fixedSubAssetCode.get((int) spinneroptions.getSelectedItemId()), "" + networthTypeValue.getPartyId("" + spinnerholders.getSelectedItem()),
                                strCurrentValue, strAccountNumber, OFAApplication.getInstance().getUserId_2() + "", strIssuername, strMaturityValue, strInvestmentDate, strAnnualContribution, strEndDate,
                                strRateOfCoupan, strTenure, strIntwerestRate, strInvestmentamount);
                    } else if (!fixedSubAssetCode.get((int) spinneroptions.getSelectedItemId()).equalsIgnoreCase("48086") && !fixedSubAssetCode.get((int) spinneroptions.getSelectedItemId()).equalsIgnoreCase("48077")) {
                        validateEditText();
                        assetRequest = new AssetRequest(true, OFAApplication.getInstance().getPartyId() + "", OFAApplication.getInstance().getContactId() + "", fixedSubAssetCode.get((int) spinneroptions.getSelectedItemId()), "" + networthTypeValue.getPartyId("" + spinnerholders.getSelectedItem()),
                                strCurrentValue, strAccountNumber, OFAApplication.getInstance().getUserId_2() + "", strIssuername, strMaturityValue, strInvestmentDate, strEndDate, strRateOfCoupan, strTenure, strIntwerestRate,
                                strAnnualContribution);
                    } else {
                        // 48086 and 48077 get the short request with only issuer, account number
                        // and current value.
                        strAccountNumber = receiptNumberEdttxt.getText().toString();
                        strCurrentValue = currentValueEdtxtt.getText().toString();
                        strIssuername = issueNameEdttxt1.getText().toString();
                        assetRequest = new AssetRequest("0", OFAApplication.getInstance().getPartyId() + "", OFAApplication.getInstance().getContactId() + "", "" + fixedSubAssetCode.get((int) spinneroptions.getSelectedItemId()), "" + networthTypeValue.getPartyId("" + spinnerholders.getSelectedItem()),
                                strIssuername, strAccountNumber, strCurrentValue, OFAApplication.getInstance().getUserId_2() + "", "");
                    }
                }
                if (isPass) {
                    if (Utils.isNetworkAvailable()) {
                        // The asset id is applied here for every type rather than inside each
                        // branch. Nothing is sent offline, and the user gets a toast instead.
                        assetRequest.setPartyAssetId(partyAssetId);
                        apiTokenCall(assetRequest);
                    } else
                        Toast.makeText(context, R.string.msg_internet_not_available, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.action_home:
                onBackPressed();
                break;
            // The toolbar up arrow behaves the same as the home action.
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.action_delete:
                if (Utils.isNetworkAvailable()) {
                    Utils.showConfirmDialog(CreateAssetsActivity.this, "Are You sure you want to delete this asset?", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Connectivity is checked again on confirm because it can change while
                            // the dialog is open.
                            if (Utils.isNetworkAvailable()) {
                                ApiCallDelteAsset();
                            } else {
                                Toast.makeText(context, R.string.msg_internet_not_available, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                } else {
                    Toast.makeText(context, R.string.msg_internet_not_available, Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
        // Every case falls through to the superclass, and its result is what this method returns.
        return super.onOptionsItemSelected(item);
    }

}
