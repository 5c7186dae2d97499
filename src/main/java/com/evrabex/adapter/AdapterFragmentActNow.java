/*
 * Shows pending transactions that wait for the user's action in a swipeable RecyclerView. It has
 * two row kinds: redemption rows, and purchase rows that are used for every other transaction
 * type. The rows come from a static list that all instances share. The constructor replaces that
 * list, and the row actions shrink it in place. Binding fills each row's text, sets up its swipe
 * panel and attaches its handlers. Tapping a closed row opens its payment link, act later stores
 * it locally and drops the row, ask me opens AskMeActivity, and decline asks for confirmation and
 * sends a delete request whose success callback removes the row and the local record.
 */
package com.evrabex.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;
import com.evrabex.R;
import com.evrabex.activity.AskMeActivity;
import com.evrabex.activity.MainActivity;
import com.evrabex.application.OFAApplication;
import com.evrabex.callback.ApiManager;
import com.evrabex.customview.CustomTextView;
import com.evrabex.fragment.FragmentActNow;
import com.evrabex.manager.DatabaseManager;
import com.evrabex.model.request.ActLater;
import com.evrabex.model.request.ActNowDelete;
import com.evrabex.model.response.ActNowDeleteResponse;
import com.evrabex.model.response.DBActNowDetail;
import com.evrabex.util.AppLog;
import com.evrabex.util.Utils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AdapterFragmentActNow extends RecyclerSwipeAdapter<RecyclerView.ViewHolder> {

    /**
     * Because this field is static, every adapter instance and any code reading
     * AdapterFragmentActNow.actNowList see the same list. Row removals below edit it in place, so
     * the list passed to the constructor is the one that shrinks.
     */
    public static List<DBActNowDetail> actNowList = new ArrayList<>();

    /**
     * Used to start activities, reach DatabaseManager and read resources. It is also cast to
     * Activity for the confirm dialog and to MainActivity for the progress dialog, so the decline
     * path needs a MainActivity here.
     */
    public Context mContext;
    View view;

    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder. A redemption maps to 0 and every other type maps to 1.
     */
    final private int REDEEM = 0;
    final private int PURCHASE = 1;

    public AdapterFragmentActNow(Context context, List<DBActNowDetail> objects) {
        System.out.println(">>>>>>>>>>>>>>ADP.FrgmntActNow<<<<<<<<<<<<<<<<<<<");
        mContext = context;
        /*clear previous list before adding new elements*/
        actNowList.clear();
        actNowList = objects;
    }


    /**
     * Holds the views of a purchase row. Switch rows and rows of any other non-redemption type use
     * it too, since getItemViewType maps them all to PURCHASE.
     */
    public static class SimpleViewHolderPurchase extends RecyclerView.ViewHolder {

        SwipeLayout swipeLayout;
        CustomTextView SchemeNameTxtvw;
        CustomTextView navValueTxtvw;
        CustomTextView navDateTextvw;
        CustomTextView returnsPercentValueTxt;
        CustomTextView personType;
        ImageView gainLossArrow;
        CustomTextView amountValueTxt;
        CustomTextView transactionTypeTxtvw;

        CustomTextView declinePurchaseTxtvw;
        CustomTextView askmePurchaseTxtvw;
        CustomTextView actLaterPurchaseTxtvw;

        LinearLayout askLaterPurchaseLayout;

        public SimpleViewHolderPurchase(View itemView) {
            super(itemView);
            // R.id.swipe is also the id that getSwipeLayoutResourceId reports, so the swipe
            // library and this holder reach the same SwipeLayout.
            swipeLayout = (SwipeLayout) itemView.findViewById(R.id.swipe);
            SchemeNameTxtvw = (CustomTextView) itemView.findViewById(R.id.SchemeNameTxtvw);
            navValueTxtvw = (CustomTextView) itemView.findViewById(R.id.navValueTxtvw);
            navDateTextvw = (CustomTextView) itemView.findViewById(R.id.navDateTextvw);
            returnsPercentValueTxt = (CustomTextView) itemView.findViewById(R.id.returnsPercentValueTxt);
            personType = (CustomTextView) itemView.findViewById(R.id.personType);
            gainLossArrow = (ImageView) itemView.findViewById(R.id.gainLossArrow);
            amountValueTxt = (CustomTextView) itemView.findViewById(R.id.amountValueTxt);
            transactionTypeTxtvw = (CustomTextView) itemView.findViewById(R.id.transactionTypeTxtvw);
            declinePurchaseTxtvw = (CustomTextView) itemView.findViewById(R.id.declinePurchaseTxtvw);
            askmePurchaseTxtvw = (CustomTextView) itemView.findViewById(R.id.askmePurchaseTxtvw);
            actLaterPurchaseTxtvw = (CustomTextView) itemView.findViewById(R.id.actLaterPurchaseTxtvw);

            // This layout is shown or hidden by the Self check during binding.
            askLaterPurchaseLayout = (LinearLayout) itemView.findViewById(R.id.askLaterPurchaseLayout);

        }
    }

    /**
     * Holds the views of a redemption row. Both the amount view and the unit view exist, and
     * binding puts text in only one of them, blanking the other.
     */
    public static class SimpleViewHolderRedeem extends RecyclerView.ViewHolder {

        SwipeLayout swipeLayout;
        CustomTextView redeemSchemeNameTxtvw;
        CustomTextView redeemFolioNoTxtvw;
        CustomTextView redeemAmtTxtvw;
        CustomTextView redeemUnitTxtvw;
        CustomTextView personType;
        CustomTextView declineRedeemTxtvw;
        CustomTextView askmeRedeemTxtvw;
        CustomTextView actLaterRedeemTxtvw;

        LinearLayout askLaterRedeemLayout;


        public SimpleViewHolderRedeem(View itemView) {
            super(itemView);
            swipeLayout = (SwipeLayout) itemView.findViewById(R.id.swipe);
            redeemSchemeNameTxtvw = (CustomTextView) itemView.findViewById(R.id.redeemSchemeNameTxtvw);
            redeemFolioNoTxtvw = (CustomTextView) itemView.findViewById(R.id.redeemFolioNoTxtvw);
            redeemAmtTxtvw = (CustomTextView) itemView.findViewById(R.id.redeemAmtTxtvw);
            redeemUnitTxtvw = (CustomTextView) itemView.findViewById(R.id.redeemUnitTxtvw);
            personType = (CustomTextView) itemView.findViewById(R.id.personType);
            declineRedeemTxtvw = (CustomTextView) itemView.findViewById(R.id.declineRedeemTxtvw);
            askmeRedeemTxtvw = (CustomTextView) itemView.findViewById(R.id.askmeRedeemTxtvw);
            actLaterRedeemTxtvw = (CustomTextView) itemView.findViewById(R.id.actLaterRedeemTxtvw);

            askLaterRedeemLayout = (LinearLayout)itemView.findViewById(R.id.askLaterRedeemLayout);

        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case REDEEM:
                View viewRedeem = inflater.inflate(R.layout.row_fragment_act_now_reedem, parent, false);
                viewHolder = new SimpleViewHolderRedeem(viewRedeem);
                break;
            case PURCHASE:
                View viewPurchase = inflater.inflate(R.layout.row_fragment_act_now_purchase, parent, false);
                viewHolder = new SimpleViewHolderPurchase(viewPurchase);
                break;
            default:
                View defaultView = inflater.inflate(R.layout.row_fragment_act_now_purchase, parent, false);
                viewHolder = new SimpleViewHolderPurchase(defaultView);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Casts by the holder's own view type, which matches the class created in
        // onCreateViewHolder. The casts hold only while both switches stay in step.
        switch (holder.getItemViewType()) {
            case REDEEM:
                SimpleViewHolderRedeem viewHolderRedeem = (SimpleViewHolderRedeem) holder;
                configureViewHolderRedeem(viewHolderRedeem, position);
                break;
            case PURCHASE:
                SimpleViewHolderPurchase viewHolderPurchase = (SimpleViewHolderPurchase) holder;
                configureViewHolderPurchase(viewHolderPurchase, position);
                break;
            default:
                SimpleViewHolderPurchase viewHolderDefault = (SimpleViewHolderPurchase) holder;
                configureViewHolderPurchase(viewHolderDefault, position);
                break;
        }
    }

    /**
     * this method initializes redeem list UI
     *
     * @param viewHolderRedeem
     * @param position
     */
    private void configureViewHolderRedeem(final SimpleViewHolderRedeem viewHolderRedeem, final int position) {
        // The item is read by position from the static list. A null entry skips all binding and
        // makes the fragment's empty-state view visible instead.
        final DBActNowDetail item = actNowList.get(position);
        if (item != null) {
            viewHolderRedeem.redeemSchemeNameTxtvw.setText(item.getGetActNowResponseListObject().getProductName());
            viewHolderRedeem.redeemFolioNoTxtvw.setText("Folio " + item.getGetActNowResponseListObject().getFolioNo());
            viewHolderRedeem.personType.setText(item.getGetActNowResponseListObject().getTrxnInitiatedBy());
            // A redemption by amount shows the amount, one by units the units.
            Float redeemAmount = item.getGetActNowResponseListObject().getAmount();
            // For example, an amount of 500.0 shows the formatted 500 and a blank unit field. An
            // amount of 0 or null blanks the amount and shows getNoOfUnitsOrAmount, so a recycled
            // row never keeps the other field's old text.
            boolean byAmount = redeemAmount != null && redeemAmount > 0;
            viewHolderRedeem.redeemAmtTxtvw.setText(byAmount ? Utils.convertValueToDecimalPortfolio("" + redeemAmount) : "");
            viewHolderRedeem.redeemUnitTxtvw.setText(byAmount ? "" : "" + item.getGetActNowResponseListObject().getNoOfUnitsOrAmount());

            // Both branches set the visibility because holders are recycled. Without the else, a
            // row bound after a self-initiated one would keep the layout hidden.
            if (item.getGetActNowResponseListObject().getTrxnInitiatedBy().equalsIgnoreCase("Self")) {
                viewHolderRedeem.askLaterRedeemLayout.setVisibility(View.GONE);
            } else {
                viewHolderRedeem.askLaterRedeemLayout.setVisibility(View.VISIBLE);
            }

            viewHolderRedeem.swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
            // Left swipe is enabled on even positions only: positions 0 and 2 can swipe left,
            // while 1 and 3 cannot. The action panel in bottom_wrapper is attached to the right
            // edge for every row.
            viewHolderRedeem.swipeLayout.setLeftSwipeEnabled(position % 2 == 0 ? true : false);
            viewHolderRedeem.swipeLayout.addDrag(SwipeLayout.DragEdge.Right, viewHolderRedeem.swipeLayout.findViewById(R.id.bottom_wrapper));

            // The payment link opens only when the row is closed, so tapping a pulled-out row does
            // not launch the browser. A null or empty link does nothing.
            viewHolderRedeem.swipeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SwipeLayout swipeLayout = (SwipeLayout) view;
                    if (swipeLayout.getOpenStatus() == SwipeLayout.Status.Close) {
                        if (item.getGetActNowResponseListObject().getPaymentLink() != null && !item.getGetActNowResponseListObject().getPaymentLink().equalsIgnoreCase("")) {
                            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(item.getGetActNowResponseListObject().getPaymentLink()));
                            mContext.startActivity(browserIntent);
                        }
                    }

                }
            });

            viewHolderRedeem.actLaterRedeemTxtvw.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ActLater actLater = new ActLater();
                    actLater.setModel(item.getGetActNowResponseListObject());
                    // Maps the transaction type, ignoring case, to the act-later type: Purchase
                    // gives 3, Redemption gives 0 and Switch gives 1. Any other type leaves
                    // setType uncalled.
                    if(item.getGetActNowResponseListObject().getTrxnType().equalsIgnoreCase("Purchase")) {
                        actLater.setType(3);
                    } else if(item.getGetActNowResponseListObject().getTrxnType().equalsIgnoreCase("Redemption")) {
                        actLater.setType(0);
                    } else if(item.getGetActNowResponseListObject().getTrxnType().equalsIgnoreCase("Switch")) {
                        actLater.setType(1);
                    }

                    // The record is saved to the local act-later store before the row is removed
                    // from this list, so it is persisted even though it disappears from this
                    // screen.
                    DatabaseManager.getInstance(mContext).insertActLater(actLater);
                    viewHolderRedeem.swipeLayout.close();
                    /*clear layout from shown items*/
                    mItemManger.removeShownLayouts(viewHolderRedeem.swipeLayout);
                    // The row is removed from the shared list before notifying.
                    // notifyItemRangeChanged then rebinds the rows after it, so their listeners
                    // capture the new positions. For example, with five rows, removing position 1
                    // leaves four and rebinds from position 1 with count 4.
                    actNowList.remove(position);
                    notifyItemRemoved(position);
                    notifyItemRangeChanged(position, actNowList.size());
                    // Resets the open state the item manager tracks, so no shifted row stays
                    // pulled out.
                    mItemManger.closeAllItems();

                    /**update transaction table for the respective act now record*/
                    DatabaseManager.getInstance(mContext).updateTrxnListData(item.getGetActNowResponseListObject().getOnlineChildTrxnRegisterId(), true);
                }
            });

            // Opens AskMeActivity with no extras; the row and the list stay unchanged.
            viewHolderRedeem.askmeRedeemTxtvw.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i = new Intent(mContext, AskMeActivity.class);
                    mContext.startActivity(i);
                }
            });

            viewHolderRedeem.declineRedeemTxtvw.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The first listener runs on confirm and the second only closes the swipe
                    // panel on cancel. The cast requires mContext to be an Activity.
                    Utils.showConfirmDialog((Activity) mContext, "Are you sure you want to delete this record?", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (Utils.isNetworkAvailable()) {
                                viewHolderRedeem.swipeLayout.close();
                                // Passes the redeem holder with a null purchase holder, which
                                // tells actnowDeleteMsgCall which branch to run after a successful
                                // delete.
                                actnowDeleteMsgCall(item.getGetActNowResponseListObject().getOnlineChildTrxnRegisterId(), position, null, viewHolderRedeem);
                            }
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            viewHolderRedeem.swipeLayout.close();
                        }
                    });
                }
            });
            // Registers the row with the library's item manager so its open or closed state
            // follows the position across recycling. This happens after all listeners are
            // attached.
            mItemManger.bindView(viewHolderRedeem.itemView, position);
        } else {
            Log.i("no records", "=================");
            // tvEmptyView is a static view on FragmentActNow, so the fragment must have assigned
            // it before a null item is bound.
            FragmentActNow.tvEmptyView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * this method initializes purchase list UI
     *
     * @param viewHolderPurchase
     * @param position
     */
    private void configureViewHolderPurchase(final SimpleViewHolderPurchase viewHolderPurchase, final int position) {
        final DBActNowDetail item = actNowList.get(position);
        if (item != null) {
            viewHolderPurchase.SchemeNameTxtvw.setText(item.getGetActNowResponseListObject().getProductName());

            viewHolderPurchase.transactionTypeTxtvw.setText(item.getGetActNowResponseListObject().getTrxnType());
            viewHolderPurchase.navValueTxtvw.setText(item.getGetActNowResponseListObject().getNav() + "");
            // Reformats the NAV date from "dd/MM/yyyy HH:mm:ss" to "dd MMM yyyy". A null date
            // shows blank text.
            viewHolderPurchase.navDateTextvw.setText(item.getGetActNowResponseListObject().getNavDate() != null ? Utils.convertDateFormat("dd/MM/yyyy HH:mm:ss", "dd MMM yyyy", item.getGetActNowResponseListObject().getNavDate()) : "");
            viewHolderPurchase.personType.setText(item.getGetActNowResponseListObject().getTrxnInitiatedBy());
            // As in the act-later rows: the amount, or the SIP amount when the amount is zero.
            Float amount = item.getGetActNowResponseListObject().getAmount();
            // For example, an amount of 0 with a SIP amount of 1000 shows the formatted 1000. An
            // amount of 250 shows 250 and ignores the SIP amount.
            viewHolderPurchase.amountValueTxt.setText(Utils.convertValueToDecimalPortfolio("" + (amount == null || amount == 0 ? item.getGetActNowResponseListObject().getSipAmount() : amount)));
            viewHolderPurchase.returnsPercentValueTxt.setText(item.getGetActNowResponseListObject().getInceptionReturns() + "%");
            // Only strictly positive inception returns show the up icon; zero and negative returns
            // show the down icon.
            if (item.getGetActNowResponseListObject().getInceptionReturns() > 0) {
                viewHolderPurchase.gainLossArrow.setBackgroundResource(R.drawable.up_icon);
            } else {
                viewHolderPurchase.gainLossArrow.setBackgroundResource(R.drawable.down_icon);
            }

            // Both branches set the visibility, for the same recycling reason as in the redemption
            // rows.
            if (item.getGetActNowResponseListObject().getTrxnInitiatedBy().equalsIgnoreCase("Self")) {
                viewHolderPurchase.askLaterPurchaseLayout.setVisibility(View.GONE);
            } else {
                viewHolderPurchase.askLaterPurchaseLayout.setVisibility(View.VISIBLE);
            }

            viewHolderPurchase.swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
            // Same even-position rule for left swipe as in the redemption rows: position 4 can
            // swipe left and position 5 cannot.
            viewHolderPurchase.swipeLayout.setLeftSwipeEnabled(position % 2 == 0 ? true : false);
            viewHolderPurchase.swipeLayout.addDrag(SwipeLayout.DragEdge.Right, viewHolderPurchase.swipeLayout.findViewById(R.id.bottom_wrapper));

            viewHolderPurchase.swipeLayout.addSwipeListener(new SwipeLayout.SwipeListener() {
                @Override
                public void onStartOpen(SwipeLayout layout) {
                }

                @Override
                public void onOpen(SwipeLayout layout) {
                }

                @Override
                public void onStartClose(SwipeLayout layout) {

                }

                @Override
                public void onClose(SwipeLayout layout) {

                }

                @Override
                public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {

                }

                @Override
                public void onHandRelease(SwipeLayout layout, float xvel, float yvel) {

                }
            });
            viewHolderPurchase.swipeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SwipeLayout swipeLayout = (SwipeLayout) view;
                    if (swipeLayout.getOpenStatus() == SwipeLayout.Status.Close) {
                        if (item.getGetActNowResponseListObject().getPaymentLink() != null && !item.getGetActNowResponseListObject().getPaymentLink().equalsIgnoreCase("")) {
                            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(item.getGetActNowResponseListObject().getPaymentLink()));
                            mContext.startActivity(browserIntent);
                        }
                    }

                }
            });

            viewHolderPurchase.actLaterPurchaseTxtvw.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ActLater actLater = new ActLater();
                    actLater.setModel(item.getGetActNowResponseListObject());
                    if(item.getGetActNowResponseListObject().getTrxnType().equalsIgnoreCase("Purchase")) {
                        actLater.setType(3);
                    } else if(item.getGetActNowResponseListObject().getTrxnType().equalsIgnoreCase("Redemption")) {
                        actLater.setType(0);
                    } else if(item.getGetActNowResponseListObject().getTrxnType().equalsIgnoreCase("Switch")) {
                        actLater.setType(1);
                    }

                    // Follows the same sequence as the redemption row: save the act-later record,
                    // close the panel, drop the row, renumber the rows after it, close all rows,
                    // then mark the transaction record.
                    DatabaseManager.getInstance(mContext).insertActLater(actLater);

                    viewHolderPurchase.swipeLayout.close();
                    /*clear layout from shown items*/
                    mItemManger.removeShownLayouts(viewHolderPurchase.swipeLayout);
                    actNowList.remove(position);
                    notifyItemRemoved(position);
                    notifyItemRangeChanged(position, actNowList.size());
                    mItemManger.closeAllItems();

                    /**update transaction table for the respective act now record*/
                    DatabaseManager.getInstance(mContext).updateTrxnListData(item.getGetActNowResponseListObject().getOnlineChildTrxnRegisterId(), true);
                }
            });


            viewHolderPurchase.askmePurchaseTxtvw.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i = new Intent(mContext, AskMeActivity.class);
                    mContext.startActivity(i);
                }
            });

            viewHolderPurchase.declinePurchaseTxtvw.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Utils.showConfirmDialog((Activity) mContext, "Are you sure you want to delete this record?", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Without a network, the row closes and a toast reports that internet
                            // is unavailable instead of calling the service.
                            if (Utils.isNetworkAvailable()) {
                                viewHolderPurchase.swipeLayout.close();
                                // Passes the purchase holder with a null redeem holder, which
                                // selects the purchase branch in the success callback.
                                actnowDeleteMsgCall(item.getGetActNowResponseListObject().getOnlineChildTrxnRegisterId(), position, viewHolderPurchase, null);
                            } else {
                                viewHolderPurchase.swipeLayout.close();
                                Toast.makeText(mContext, mContext.getResources().getString(R.string.msg_internet_not_available), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            viewHolderPurchase.swipeLayout.close();
                        }
                    });
                }
            });
            // Ties this row's swipe state to its position in the item manager, as for the
            // redemption rows.
            mItemManger.bindView(viewHolderPurchase.itemView, position);
        } else {
            // A null item shows the fragment's static empty-state view and binds nothing.
            FragmentActNow.tvEmptyView.setVisibility(View.VISIBLE);
        }

    }


    @Override
    public int getItemViewType(int position) {
        int type;
        // Only "Redemption", ignoring case, gives REDEEM. "Switch" and any other type give
        // PURCHASE, so "switch" yields 1.
        if (actNowList.get(position).getGetActNowResponseListObject().getTrxnType().equalsIgnoreCase("Redemption")) {
            type = REDEEM;
        } else if (actNowList.get(position).getGetActNowResponseListObject().getTrxnType().equalsIgnoreCase("Switch")) {
            type = PURCHASE;
        } else type = PURCHASE;

        return type;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return actNowList == null ? 0 : actNowList.size();
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        // Returns the same id for every position, since both row layouts hold their SwipeLayout
        // under R.id.swipe.
        return R.id.swipe;
    }


    /**
     * call web service to delete particular instant
     *
     * @param onlineChildTrxnRegisterId
     */
    private void actnowDeleteMsgCall(final long onlineChildTrxnRegisterId, final int position, final SimpleViewHolderPurchase viewHolderPurchase, final SimpleViewHolderRedeem viewHolderRedeem) {
        ((MainActivity) mContext).showProgressDialog(mContext, "Decline the record..", "");
        // The request carries the child register id as a decimal string, together with a fixed
        // action status id.
        ActNowDelete actNowDeleteRequest = new ActNowDelete();
        actNowDeleteRequest.setOnlineTrxnRegisterId("" + onlineChildTrxnRegisterId);
        actNowDeleteRequest.setActionStatusId("230243");
        // The token comes from OFAApplication, and the remaining header values are fixed literals
        // passed as they stand.
        Call<ActNowDeleteResponse> actNowDeleteResponseCall = ApiManager.getApiInstance().deleteActNowTrxn("application/json",
                OFAApplication.getInstance().getStrToken(),
                "31010",
                "00:0a:95:9d:68:16",
                "27827",
                actNowDeleteRequest);
        // The call runs asynchronously. Retrofit on Android delivers these callbacks on the main
        // thread, so they can touch the adapter and show toasts.
        actNowDeleteResponseCall.enqueue(new Callback<ActNowDeleteResponse>() {
            @Override
            public void onResponse(Call<ActNowDeleteResponse> call, Response<ActNowDeleteResponse> response) {
                ((MainActivity) mContext).dismissProgressDialog();
                int statusCode = response.code();
                ActNowDeleteResponse actNowDeleteResponse = response.body();
                // The row is removed only on HTTP 200 with a body whose status is "Success",
                // ignoring case. Any other response just closes the progress dialog, with no
                // message.
                if (actNowDeleteResponse != null && statusCode == 200) {
                    if (actNowDeleteResponse.getStatus() != null && actNowDeleteResponse.getStatus().equalsIgnoreCase("Success")) {
                        // The caller passes exactly one non-null holder. Both branches make the
                        // same list changes, using the position captured at binding time.
                        if (viewHolderPurchase != null) {
                            mItemManger.removeShownLayouts(viewHolderPurchase.swipeLayout);
                            actNowList.remove(position);
                            notifyItemRemoved(position);
                            notifyItemRangeChanged(position, actNowList.size());
                            mItemManger.closeAllItems();
                            AppLog.i("Deleted Id : " + onlineChildTrxnRegisterId);
                            Toast.makeText(mContext, "Record has been successfully deleted.", Toast.LENGTH_SHORT).show();
                        } else if (viewHolderRedeem != null) {
                            mItemManger.removeShownLayouts(viewHolderRedeem.swipeLayout);
                            actNowList.remove(position);
                            notifyItemRemoved(position);
                            notifyItemRangeChanged(position, actNowList.size());
                            mItemManger.closeAllItems();
                            AppLog.i("Deleted Id : " + onlineChildTrxnRegisterId);
                            Toast.makeText(mContext, "Record has been successfully deleted.", Toast.LENGTH_SHORT).show();
                        }
                        /*delete an instant from local db*/
                        DatabaseManager.getInstance(mContext).deleteTrxnListDataActNow(onlineChildTrxnRegisterId);
                    }
                }
            }

            @Override
            public void onFailure(Call<ActNowDeleteResponse> call, Throwable t) {
                ((MainActivity) mContext).dismissProgressDialog();
                // On a network or parsing failure, the progress dialog closes and the
                // reload-dashboard message is shown; the list and the local record stay unchanged.
                Toast.makeText(mContext, mContext.getResources().getString(R.string.msg_reaload_dashboard), Toast.LENGTH_SHORT).show();
            }
        });
    }


}
