/*
 * Fills a swipeable RecyclerView with deferred transaction rows, picking a redeem or a purchase
 * row layout from each item's type and filling it from the item's ActionableResponseListObject
 * model. Tapping a closed row opens the item's payment link in a browser. The decline button asks
 * for confirmation and then either deletes a local-only row at once or, when online, sends a
 * delete request and removes the row only after a "Success" status comes back. The three configure
 * methods and the delete callback share the static actLaterList and the inherited swipe item
 * manager, and every removal follows the same order: close the swipe, drop it from the shown
 * layouts, remove the list entry, notify the removal and the shifted range, then close all items.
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
import com.evrabex.activity.MainActivity;
import com.evrabex.application.OFAApplication;
import com.evrabex.callback.ApiManager;
import com.evrabex.customview.CustomTextView;
import com.evrabex.manager.DatabaseManager;
import com.evrabex.model.request.ActLater;
import com.evrabex.model.request.ActNowDelete;
import com.evrabex.model.response.ActNowDeleteResponse;
import com.evrabex.model.response.ActionableResponseListObject;
import com.evrabex.util.AppLog;
import com.evrabex.util.Utils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Extends RecyclerSwipeAdapter, which supplies the mItemManger used below to track open swipe
 * layouts per position; getSwipeLayoutResourceId tells it which child view of a row is the swipe
 * layout.
 */
public class AdapterFragmentActLater extends RecyclerSwipeAdapter<RecyclerView.ViewHolder> {
    /**
     * Static, so all instances share one list; the constructor replaces it with the caller's list
     * object, so removals made here change the very list the caller handed in.
     */
    public static List<ActLater> actLaterList = new ArrayList<>();

    // Different View Types
    public static final int REDEEM = 0;
    /**
     * View type constants returned by getItemViewType: model type 0 maps to REDEEM, 1 to SWITCH
     * and every other value to PURCHASE.
     */
    public static final int SWITCH = 1;
    /**
     * PURCHASE only has to differ from the other two constants, because getItemViewType never
     * passes a raw model type through; a model type of 2 still yields 3.
     */
    public static final int PURCHASE = 3;

    /**
     * Used for starting the browser, database access and toasts. It is also cast to Activity for
     * the confirm dialog and to MainActivity for the progress dialog, so the delete path needs the
     * adapter to be built with a MainActivity.
     */
    public Context mContext;

    /**
     * Stores the context and points the shared static list at the given objects; a null list is
     * tolerated by getItemCount, which reports zero.
     */
    public AdapterFragmentActLater(Context context, List<ActLater> objects) {
        System.out.println(">>>>>>>>>>>>>>ADP.FrgmntLater<<<<<<<<<<<<<<<<<<<");
        mContext = context;
        actLaterList = objects;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view;
        switch (viewType) {
            case REDEEM:
                view = inflater.inflate(R.layout.row_fragment_act_now_reedem, parent, false);
                viewHolder = new SimpleViewHolderRedeem(view);
                break;
            case SWITCH:
                view = inflater.inflate(R.layout.row_fragment_act_now_purchase, parent, false);
                viewHolder = new SimpleViewHolderPurchase(view);
                break;
            case PURCHASE:
                view = inflater.inflate(R.layout.row_fragment_act_now_purchase, parent, false);
                viewHolder = new SimpleViewHolderPurchase(view);
                break;
        }

        return viewHolder;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        switch (viewHolder.getItemViewType()) {
            case REDEEM:
                SimpleViewHolderRedeem viewHolderRedeem = (SimpleViewHolderRedeem) viewHolder;
                configureViewHolderRedeem(viewHolderRedeem, position);
                break;
            case SWITCH:
                SimpleViewHolderPurchase viewHolderPurchase = (SimpleViewHolderPurchase) viewHolder;
                configureViewHolderSwitch(viewHolderPurchase, position);
                break;
            case PURCHASE:
                SimpleViewHolderPurchase viewHolderDefault = (SimpleViewHolderPurchase) viewHolder;
                configureViewHolderPurchase(viewHolderDefault, position);
                break;
        }
    }

    /**
     * Binds a redeem row: reads the entry at position, casts its model and, when the model exists,
     * sets texts, swipe behaviour, click handling and decline handling. The final position is
     * captured by every listener created here and is used later to index actLaterList.
     */
    private void configureViewHolderRedeem(final SimpleViewHolderRedeem viewHolderRedeem, final int position) {
        final ActLater data = actLaterList.get(position);
        final ActionableResponseListObject item = (ActionableResponseListObject) data.getModel();
        if (item != null) {
            viewHolderRedeem.redeemSchemeNameTxtvw.setText(item.getProductName());
            // The folio number is prefixed with the literal "Folio " so the view reads as a label
            // and value pair.
            viewHolderRedeem.redeemFolioNoTxtvw.setText("Folio " + item.getFolioNo());
            viewHolderRedeem.personType.setText(item.getTrxnType());
            // Concatenating with an empty string shows the number's own toString text with no
            // extra formatting; the units field below works the same way.
            viewHolderRedeem.redeemAmtTxtvw.setText("" + item.getAmount());
            // The ask-later layout and the ask-me text are hidden on every row this adapter binds,
            // both here and in the purchase and switch paths.
            viewHolderRedeem.askLaterRedeemLayout.setVisibility(View.GONE);
            viewHolderRedeem.askmeRedeemTxtvw.setVisibility(View.GONE);
            viewHolderRedeem.redeemUnitTxtvw.setText("" + item.getNoOfUnitsOrAmount());

            // PullOut mode makes the bottom wrapper slide in beside the surface instead of being
            // revealed underneath it.
            viewHolderRedeem.swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
            // swipe will initiate only in even positions and for odd positions swipe will not initiate.
            viewHolderRedeem.swipeLayout.setLeftSwipeEnabled(position % 2 == 0);
            // Registers the bottom_wrapper child as the view revealed when dragging from the right
            // edge; it holds the decline control used below.
            viewHolderRedeem.swipeLayout.addDrag(SwipeLayout.DragEdge.Right, viewHolderRedeem.swipeLayout.findViewById(R.id.bottom_wrapper));

            // Every callback is empty, so the listener adds no behaviour beyond the library's own
            // open and close animation.
            viewHolderRedeem.swipeLayout.addSwipeListener(new SwipeLayout.SwipeListener() {
                @Override
                public void onClose(SwipeLayout layout) {
                    //when the SurfaceView totally cover the BottomView.

                }


                @Override
                public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {
                    //you are swiping.
                }

                @Override
                public void onStartOpen(SwipeLayout layout) {

                }

                @Override
                public void onOpen(SwipeLayout layout) {
                    //when the BottomView totally show.
                }

                @Override
                public void onStartClose(SwipeLayout layout) {

                }

                @Override
                public void onHandRelease(SwipeLayout layout, float xvel, float yvel) {
                    //when user's hand released.
                }
            });

            // A row tap opens the payment link only when the swipe is fully closed. A tap on an
            // open row therefore does not launch the browser, and a null or empty link does
            // nothing.
            viewHolderRedeem.swipeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (((SwipeLayout) v).getOpenStatus() == SwipeLayout.Status.Close) {
                        if (item.getPaymentLink() != null && !item.getPaymentLink().equalsIgnoreCase("")) {
                            // Directly go to browser with the url
                            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(item.getPaymentLink()));
                            mContext.startActivity(browserIntent);
                        }
                    }
                }
            });

            // The decline control opens a confirm dialog. Its first listener performs the delete
            // and its second just closes the swipe, leaving the row and data as they were.
            viewHolderRedeem.declineRedeemTxtvw.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Utils.showConfirmDialog((Activity) mContext, "Are you sure you want to delete this message?", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // If message id is not zero then make an api call or else delete it from local db.
                            if (item.getOnlineChildTrxnRegisterId() != 0) {
                                // If internet is present then go for delete or else show popup message.
                                if (Utils.isNetworkAvailable()) {
                                    // The swipe is closed before the request, but the list entry
                                    // stays until the server reports success in
                                    // actnowDeleteMsgCall; with no network only a toast is shown
                                    // and nothing is removed.
                                    viewHolderRedeem.swipeLayout.close();
                                    // Passing null for the purchase holder and this redeem holder
                                    // last sends the response handler into its redeem branch.
                                    actnowDeleteMsgCall(item.getOnlineChildTrxnRegisterId(), position, null, viewHolderRedeem);
                                } else {
                                    Toast.makeText(mContext, mContext.getResources().getString(R.string.msg_internet_not_available), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                // A register id of zero means the row exists only in the local
                                // act-later table, so it is deleted by the ActLater entry's own id
                                // with no network call.
                                DatabaseManager.getInstance(mContext).deleteTrxnListDataActLater(data.getId());
                                viewHolderRedeem.swipeLayout.close();
                                // Removing the layout from the item manager's shown set before the
                                // list change keeps the manager from later acting on a row that no
                                // longer exists.
                                mItemManger.removeShownLayouts(viewHolderRedeem.swipeLayout);
                                actLaterList.remove(position);
                                notifyItemRemoved(position);
                                // Rebinding from position onward refreshes the captured positions
                                // and the even-or-odd swipe setting of the rows that shifted up.
                                // For example, removing index 1 from four items leaves three, and
                                // rebinding starts at 1 with a count of 3.
                                notifyItemRangeChanged(position, actLaterList.size());
                                // Closing every item keeps no swipe layout left open at a position
                                // whose content has just changed.
                                mItemManger.closeAllItems();
                            }
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            viewHolderRedeem.swipeLayout.close();
                        }
                    });
                }
            });
        /*
        synchronize the swipe layout(not necessary)
        we can use bindView function to bind each positions view to the position (that is also necessary)
        for further implementation, remove the views at this position and add the views for other position.
        */
            mItemManger.bindView(viewHolderRedeem.itemView, position);
        } else {
            // With a null model the row's views keep whatever they showed before, and only this
            // log line marks the case.
            Log.i("no records", "=================");
        }
    }

    /**
     * Binds a switch row into the purchase layout. It follows the same swipe, tap and decline flow
     * as the redeem row but does not set the amount text.
     */
    private void configureViewHolderSwitch(final SimpleViewHolderPurchase viewHolderPurchase, final int position) {
        final ActLater data = actLaterList.get(position);
        final ActionableResponseListObject switchList = (ActionableResponseListObject) data.getModel();
        if (switchList != null) {
            viewHolderPurchase.SchemeNameTxtvw.setText(switchList.getProductName());
            viewHolderPurchase.transactionTypeTxtvw.setText(switchList.getFolioNo());
            // The NAV is read through doubleValue and passed to Utils.getThreeDecimalValue before
            // being shown as text.
            viewHolderPurchase.navValueTxtvw.setText("" + Utils.getThreeDecimalValue(switchList.getNav().doubleValue()));

            // The NAV date is converted from the "dd/MM/yyyy HH:mm:ss" input pattern to the "MMM
            // dd, yyyy" display pattern; when it is null the date view keeps its earlier text.
            if (switchList.getNavDate() != null) {
                String strDate = Utils.convertDateFormat("dd/MM/yyyy HH:mm:ss", "MMM dd, yyyy", switchList.getNavDate());
                viewHolderPurchase.navDateTextvw.setText(strDate);
            }
            viewHolderPurchase.personType.setText(switchList.getTrxnInitiatedBy());
            viewHolderPurchase.askLaterPurchaseLayout.setVisibility(View.GONE);
            viewHolderPurchase.askmePurchaseTxtvw.setVisibility(View.GONE);
            // Math.abs drops the sign before rounding to two places, so a three-year return of
            // -4.5 and one of 4.5 give the same text, followed by a percent sign.
            viewHolderPurchase.returnsPercentValueTxt.setText(Utils.round(Math.abs(switchList.getThreeYearsReturns().doubleValue()), 2) + "%");
            viewHolderPurchase.transactionTypeTxtvw.setText(switchList.getTrxnType());

            viewHolderPurchase.swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
            // swipe will initiate only in even positions and for odd positions swipe will not initiate.
            viewHolderPurchase.swipeLayout.setLeftSwipeEnabled(position % 2 == 0);
            viewHolderPurchase.swipeLayout.addDrag(SwipeLayout.DragEdge.Right, viewHolderPurchase.swipeLayout.findViewById(R.id.bottom_wrapper));

            // Same rule as the redeem row: the browser opens only from a closed swipe with a
            // non-empty payment link.
            viewHolderPurchase.swipeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (((SwipeLayout) v).getOpenStatus() == SwipeLayout.Status.Close) {
                        if (switchList.getPaymentLink() != null && !switchList.getPaymentLink().equalsIgnoreCase("")) {
                            // Directly go to browser with the url
                            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(switchList.getPaymentLink()));
                            mContext.startActivity(browserIntent);
                        }
                    }
                }
            });

            // Confirm-then-delete flow identical to the redeem row, working on this holder's swipe
            // layout.
            viewHolderPurchase.declinePurchaseTxtvw.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Utils.showConfirmDialog((Activity) mContext, "Are you sure you want to delete this message?", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // If message id is not zero then make an api call or else delete it from local db.
                            if (switchList.getOnlineChildTrxnRegisterId() != 0) {
                                // If internet is present then go for delete or else show popup message.
                                if (Utils.isNetworkAvailable()) {
                                    viewHolderPurchase.swipeLayout.close();
                                    // Here the purchase holder goes first and the redeem holder is
                                    // null, so the success handler takes its purchase branch.
                                    actnowDeleteMsgCall(switchList.getOnlineChildTrxnRegisterId(), position, viewHolderPurchase, null);
                                } else {
                                    Toast.makeText(mContext, mContext.getResources().getString(R.string.msg_internet_not_available), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                // A local-only row is deleted from the act-later table by its
                                // entry id, then removed from the list with the same notify
                                // sequence as the other paths.
                                DatabaseManager.getInstance(mContext).deleteTrxnListDataActLater(data.getId());
                                viewHolderPurchase.swipeLayout.close();
                                mItemManger.removeShownLayouts(viewHolderPurchase.swipeLayout);
                                actLaterList.remove(position);
                                notifyItemRemoved(position);
                                notifyItemRangeChanged(position, actLaterList.size());
                                mItemManger.closeAllItems();
                            }
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            viewHolderPurchase.swipeLayout.close();
                        }
                    });
                }
            });
        /*
        synchronize the swipe layout(not necessary)
        we can use bindView function to bind each positions view to the position (that is also necessary)
        for further implementation, remove the views at this position and add the views for other position.
        */
            mItemManger.bindView(viewHolderPurchase.itemView, position);
        }
    }

    /**
     * Binds a purchase row, the fallback for any model type other than 0 or 1. It differs from the
     * switch row by allowing a null NAV and by showing an amount.
     */
    private void configureViewHolderPurchase(final SimpleViewHolderPurchase viewHolderPurchase, final int position) {
        final ActLater data = actLaterList.get(position);
        final ActionableResponseListObject purchase = (ActionableResponseListObject) data.getModel();
        if (purchase != null) {
            viewHolderPurchase.SchemeNameTxtvw.setText(purchase.getProductName());
            viewHolderPurchase.transactionTypeTxtvw.setText(purchase.getFolioNo());
            // A null NAV gives an empty NAV text instead of a formatted number.
            viewHolderPurchase.navValueTxtvw.setText(purchase.getNav() != null ? "" + Utils.getThreeDecimalValue(purchase.getNav().doubleValue()) : "");

            if (purchase.getNavDate() != null) {
                String strDate = Utils.convertDateFormat("dd/MM/yyyy HH:mm:ss", "MMM dd, yyyy", purchase.getNavDate());
                viewHolderPurchase.navDateTextvw.setText(strDate);
            }
            viewHolderPurchase.personType.setText(purchase.getTrxnInitiatedBy());
            viewHolderPurchase.askLaterPurchaseLayout.setVisibility(View.GONE);
            viewHolderPurchase.askmePurchaseTxtvw.setVisibility(View.GONE);
            // When the amount is zero the SIP amount is shown instead. For example, an amount of 0
            // with a SIP amount of 1000 formats the SIP figure, while an amount of 250 formats 250
            // and ignores the SIP amount.
            viewHolderPurchase.amountValueTxt.setText("" + Utils.convertValueToDecimalPortfolio(purchase.getAmount().floatValue() == 0.0F ? "" + purchase.getSipAmount() : "" + purchase.getAmount()));
            viewHolderPurchase.returnsPercentValueTxt.setText(Utils.round(Math.abs(purchase.getThreeYearsReturns().doubleValue()), 2) + "%");
            viewHolderPurchase.transactionTypeTxtvw.setText(purchase.getTrxnType());

            viewHolderPurchase.swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
            // swipe will initiate only in even positions and for odd positions swipe will not initiate.
            viewHolderPurchase.swipeLayout.setLeftSwipeEnabled(position % 2 == 0);

            viewHolderPurchase.swipeLayout.addDrag(SwipeLayout.DragEdge.Right, viewHolderPurchase.swipeLayout.findViewById(R.id.bottom_wrapper));


            // Tapping a closed row with a non-empty payment link opens it in the browser; open
            // rows and rows without a link ignore the tap.
            viewHolderPurchase.swipeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (((SwipeLayout) v).getOpenStatus() == SwipeLayout.Status.Close) {
                        if (purchase.getPaymentLink() != null && !purchase.getPaymentLink().equalsIgnoreCase("")) {
                            // Directly go to browser with the url
                            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(purchase.getPaymentLink()));
                            mContext.startActivity(browserIntent);
                        }
                    }
                }
            });


            // The decline control asks for confirmation; cancelling only closes the swipe.
            viewHolderPurchase.declinePurchaseTxtvw.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Utils.showConfirmDialog((Activity) mContext, "Are you sure you want to delete this message?", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // If message id is not zero then make an api call or else delete it from local db.
                            if (purchase.getOnlineChildTrxnRegisterId() != 0) {
                                // If internet is present then go for delete or else show popup message.
                                if (Utils.isNetworkAvailable()) {
                                    viewHolderPurchase.swipeLayout.close();
                                    // Sends the server delete with the purchase holder so the row
                                    // is removed only after a successful response.
                                    actnowDeleteMsgCall(purchase.getOnlineChildTrxnRegisterId(), position, viewHolderPurchase, null);
                                } else {
                                    Toast.makeText(mContext, mContext.getResources().getString(R.string.msg_internet_not_available), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                // A zero register id skips the server, deleting the local
                                // act-later entry and the row right away.
                                DatabaseManager.getInstance(mContext).deleteTrxnListDataActLater(data.getId());
                                viewHolderPurchase.swipeLayout.close();
                                mItemManger.removeShownLayouts(viewHolderPurchase.swipeLayout);
                                actLaterList.remove(position);
                                notifyItemRemoved(position);
                                notifyItemRangeChanged(position, actLaterList.size());
                                mItemManger.closeAllItems();
                            }
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            viewHolderPurchase.swipeLayout.close();
                        }
                    });
                }
            });
            /*
            synchronize the swipe layout(not necessary)
            we can use bindView function to bind each positions view to the position (that is also necessary)
            for further implementation, remove the views at this position and add the views for other position.
            */
            mItemManger.bindView(viewHolderPurchase.itemView, position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Reads the model type and maps it to a view type. For example, 0 gives REDEEM, 1 gives
        // SWITCH, and 2 or 5 give PURCHASE.
        return actLaterList.get(position).getType() == 0 ? REDEEM : actLaterList.get(position).getType() == 1 ? SWITCH : PURCHASE;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items, so the RecyclerView binds nothing.
        return actLaterList == null ? 0 : actLaterList.size();
    }

    // the SwipeLayout for each views in list , this for get the layout's id
    @Override
    public int getSwipeLayoutResourceId(int position) {
        // Every row uses the same swipe id, and both holder classes look up their SwipeLayout with
        // R.id.swipe, so both row layouts have to contain a view with that id.
        return R.id.swipe;
    }

    /**
     * API call to delete msg.
     *
     * @param onlineChildTrxnRegisterId
     */
    private void actnowDeleteMsgCall(final long onlineChildTrxnRegisterId, final int position, final SimpleViewHolderPurchase viewHolderPurchase, final SimpleViewHolderRedeem viewHolderRedeem) {
        ((MainActivity) mContext).showProgressDialog(mContext, "Decline the record..", "");
        // The request carries the register id as a string; the action status id and the header
        // values in the call below are fixed constants sent unchanged with every request.
        ActNowDelete actNowDeleteRequest = new ActNowDelete();
        actNowDeleteRequest.setOnlineTrxnRegisterId("" + onlineChildTrxnRegisterId);
        actNowDeleteRequest.setActionStatusId("230243");
        // The auth token comes from the application object at call time, so it reflects whatever
        // token is stored when the user confirms.
        Call<ActNowDeleteResponse> actNowDeleteResponseCall = ApiManager.getApiInstance().deleteActNowTrxn("application/json", OFAApplication.getInstance().getStrToken(), "31010", "00:0a:95:9d:68:16", "27827", actNowDeleteRequest);
        // The request runs asynchronously; the callbacks run later, and the progress dialog shown
        // above stays up until one of them dismisses it.
        actNowDeleteResponseCall.enqueue(new Callback<ActNowDeleteResponse>() {
            @Override
            public void onResponse(Call<ActNowDeleteResponse> call, Response<ActNowDeleteResponse> response) {
                ((MainActivity) mContext).dismissProgressDialog();
                // A row is removed only when the body is present, the HTTP code is 200 and the
                // status equals "Success" ignoring case. For example, a 200 reply with status
                // "Failed" just closes the dialog and leaves the row in place.
                int statusCode = response.code();
                ActNowDeleteResponse actNowDeleteResponse = response.body();
                if (actNowDeleteResponse != null) {
                    if (statusCode == 200 && actNowDeleteResponse.getStatus() != null) {
                        if (actNowDeleteResponse.getStatus().equalsIgnoreCase("Success")) {
                            // Delete local copy of online data row.
                            DatabaseManager.getInstance(mContext).deleteTrxnListDataActNow(onlineChildTrxnRegisterId);

                            // The act-later entry's id must be read at position before that entry
                            // is removed from the list below, so this lookup has to come before
                            // the removal.
                            DatabaseManager.getInstance(mContext).deleteTrxnListDataActLater(actLaterList.get(position).getId());
                            // Exactly one holder is non-null, chosen by the caller, and it decides
                            // which swipe layout is closed and dropped from the item manager.
                            if (viewHolderPurchase != null)
                            {
                                viewHolderPurchase.swipeLayout.close();
                                mItemManger.removeShownLayouts(viewHolderPurchase.swipeLayout);
                                actLaterList.remove(position);
                                notifyItemRemoved(position);
                                notifyItemRangeChanged(position, actLaterList.size());
                                mItemManger.closeAllItems();
                                // Both branches log the deleted id and confirm with a toast only
                                // after the list and both local tables have been updated.
                                AppLog.i("Deleted Id : " + onlineChildTrxnRegisterId);
                                Toast.makeText(mContext, "Record has been successfully deleted.", Toast.LENGTH_SHORT).show();
                            } else if (viewHolderRedeem != null)
                            {
                                viewHolderRedeem.swipeLayout.close();
                                mItemManger.removeShownLayouts(viewHolderRedeem.swipeLayout);
                                actLaterList.remove(position);
                                notifyItemRemoved(position);
                                notifyItemRangeChanged(position, actLaterList.size());
                                mItemManger.closeAllItems();
                                AppLog.i("Deleted Id : " + onlineChildTrxnRegisterId);
                                Toast.makeText(mContext, "Record has been successfully deleted.", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ActNowDeleteResponse> call, Throwable t) {
                ((MainActivity) mContext).dismissProgressDialog();
                // On a transport failure the dialog closes and the reload message is shown; the
                // list entry and both local tables are left unchanged.
                Toast.makeText(mContext, mContext.getResources().getString(R.string.msg_reaload_dashboard), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Holds the redeem row's views, looked up once per inflated row so that binding can set them
     * without repeated findViewById calls.
     */
    public static class SimpleViewHolderRedeem extends RecyclerView.ViewHolder {

        SwipeLayout swipeLayout;
        CustomTextView redeemSchemeNameTxtvw;
        CustomTextView redeemFolioNoTxtvw;
        CustomTextView redeemAmtTxtvw;
        CustomTextView redeemUnitTxtvw;
        CustomTextView personType, declineRedeemTxtvw, askmeRedeemTxtvw, actLaterRedeemTxtvw;
        LinearLayout askLaterRedeemLayout;


        public SimpleViewHolderRedeem(View itemView) {
            super(itemView);
            swipeLayout = itemView.findViewById(R.id.swipe);
            redeemSchemeNameTxtvw = itemView.findViewById(R.id.redeemSchemeNameTxtvw);
            redeemFolioNoTxtvw = itemView.findViewById(R.id.redeemFolioNoTxtvw);
            redeemAmtTxtvw = itemView.findViewById(R.id.redeemAmtTxtvw);
            redeemUnitTxtvw = itemView.findViewById(R.id.redeemUnitTxtvw);
            personType = itemView.findViewById(R.id.personType);
            declineRedeemTxtvw = itemView.findViewById(R.id.declineRedeemTxtvw);
            askmeRedeemTxtvw = itemView.findViewById(R.id.askmeRedeemTxtvw);
            actLaterRedeemTxtvw = itemView.findViewById(R.id.actLaterRedeemTxtvw);
            askLaterRedeemLayout = itemView.findViewById(R.id.askLaterRedeemLayout);
        }
    }


    /**
     * Holds the purchase layout's views for both switch and purchase rows. Switch rows leave
     * amountValueTxt untouched, and the fields are looked up once when the row is inflated.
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
        CustomTextView declinePurchaseTxtvw, askmePurchaseTxtvw, actLaterPurchaseTxtvw;
        LinearLayout askLaterPurchaseLayout;

        public SimpleViewHolderPurchase(View itemView) {
            super(itemView);
            swipeLayout = itemView.findViewById(R.id.swipe);
            SchemeNameTxtvw = itemView.findViewById(R.id.SchemeNameTxtvw);
            navValueTxtvw = itemView.findViewById(R.id.navValueTxtvw);
            navDateTextvw = itemView.findViewById(R.id.navDateTextvw);
            returnsPercentValueTxt = itemView.findViewById(R.id.returnsPercentValueTxt);
            personType = itemView.findViewById(R.id.personType);
            gainLossArrow = itemView.findViewById(R.id.gainLossArrow);
            amountValueTxt = itemView.findViewById(R.id.amountValueTxt);
            transactionTypeTxtvw = itemView.findViewById(R.id.transactionTypeTxtvw);
            declinePurchaseTxtvw = itemView.findViewById(R.id.declinePurchaseTxtvw);
            askmePurchaseTxtvw = itemView.findViewById(R.id.askmePurchaseTxtvw);
            actLaterPurchaseTxtvw = itemView.findViewById(R.id.actLaterPurchaseTxtvw);
            askLaterPurchaseLayout = itemView.findViewById(R.id.askLaterPurchaseLayout);
        }
    }

    View view;




}
