/*
 * Shows scheme rows (name, NAV, NAV date, category, three-year return) in a RecyclerView and lets
 * the list be narrowed by a name search or animated toward a new list. mDataset holds the full
 * list while rows read mFilteredList; the constructor makes both the same list object, so
 * removeItem, addItem or moveItem called before any filtering also change mDataset. The filter
 * swaps mFilteredList wholesale and refreshes every row, while animateTo edits it in place so each
 * change is notified on its own. Row clicks go to the hosting Activity.
 */
package com.evrabex.adapter;

import android.app.Activity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;

import com.github.amlcurran.showcaseview.ShowcaseView;
import com.evrabex.R;
import com.evrabex.callback.SchemeItemClickListener;
import com.evrabex.customview.CustomTextView;
import com.evrabex.model.response.TransactSchemeResponse;
import com.evrabex.util.Sorting;
import com.evrabex.util.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SchemeListAdapter extends RecyclerView.Adapter<SchemeListAdapter.ViewHolder> {
    private List<TransactSchemeResponse.ResponseListObjectBean> mFilteredList = new ArrayList<>();
    private List<TransactSchemeResponse.ResponseListObjectBean> mDataset;
    private ComplexFilter mComplexFilter;
    private Activity mContext;
    private SchemeItemClickListener schemeItemClickListener;

    private ShowcaseView showcaseView;
    private int counter = 0;

    public class ComplexFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            // An empty or null query hands back mDataset itself, so after the search is cleared
            // mFilteredList and mDataset are again one list.
            if (constraint == null || constraint.length() == 0) {
                results.count = mDataset.size();
                results.values = mDataset;
            } else {
                ArrayList<TransactSchemeResponse.ResponseListObjectBean> favorites = new ArrayList<TransactSchemeResponse.ResponseListObjectBean>();

                for (TransactSchemeResponse.ResponseListObjectBean motor : mDataset) {
                    // Case-insensitive substring match on the scheme name only: the query "eq"
                    // keeps "Equity Growth" and drops "Liquid Fund".
                    if (motor.getSchemeName().toLowerCase().contains(constraint.toString().toLowerCase())) {
                        favorites.add(motor);
                    }
                }

                results.count = favorites.size();
                results.values = favorites;
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // The list is replaced rather than diffed, so only a full refresh can show it.
            mFilteredList = (List<TransactSchemeResponse.ResponseListObjectBean>) results.values;
            notifyDataSetChanged();
        }
    }

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public class ViewHolder extends RecyclerView.ViewHolder {
        CustomTextView txtSchemeName, txtNav, txtNavDate, txtCategory, txtGainLoss;
        CardView cardView;

        public ViewHolder(View v) {
            super(v);
            cardView = (CardView) v.findViewById(R.id.cardView);
            txtSchemeName = (CustomTextView) v.findViewById(R.id.txtSchemeName);
            txtNav = (CustomTextView) v.findViewById(R.id.txtNav);
            txtNavDate = (CustomTextView) v.findViewById(R.id.txtNavDate);
            txtCategory = (CustomTextView) v.findViewById(R.id.txtCategory);
            txtGainLoss = (CustomTextView) v.findViewById(R.id.txtGainLoss);
            Log.i("MyRecyclerViewAdapter", "Adding Listener");
        }
    }

    /**
     * The Activity must implement SchemeItemClickListener, or this cast throws ClassCastException
     * while the adapter is built.
     */
    public SchemeListAdapter(Activity context, List<TransactSchemeResponse.ResponseListObjectBean> myDataset) {
        mDataset = myDataset;
        this.mContext = context;
        schemeItemClickListener = (SchemeItemClickListener) context;
        mFilteredList = myDataset;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_scheme_list, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        try {
            final TransactSchemeResponse.ResponseListObjectBean schemeResponseListObject = mFilteredList.get(position);
            holder.txtSchemeName.setText(schemeResponseListObject.getSchemeName());
            holder.txtNav.setText(schemeResponseListObject.getNav() + "");

            String strDate = "";
            if (schemeResponseListObject.getNavDate() != null) {
                // Reformats from day/month/year with time into a month-name, day, year form; when
                // getNavDate is null the date view is not touched on this bind.
                strDate = Utils.convertDateFormat("dd/MM/yyyy HH:mm:ss", "MMM dd, yyyy", schemeResponseListObject.getNavDate());
                holder.txtNavDate.setText(strDate);
            }
            holder.txtCategory.setText(schemeResponseListObject.getCategory());

            // The sign is carried by the icon, not the text: -2.5 shows "2.5%" with the down icon,
            // 4.0 shows "4.0%" with the up icon, and exactly zero counts as a loss.
            if (schemeResponseListObject.getThreeYearsReturns() <= 0) {
                holder.txtGainLoss.setText(Math.abs(schemeResponseListObject.getThreeYearsReturns()) + "%");
                holder.txtGainLoss.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.down_icon), null, null, null);
            } else {
                holder.txtGainLoss.setText(Math.abs(schemeResponseListObject.getThreeYearsReturns()) + "%");
                holder.txtGainLoss.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.up_icon), null, null, null);
            }

            // A new listener is set on each bind, replacing the one from the card's earlier item,
            // so a recycled card reports the bean it now shows.
            holder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    schemeItemClickListener.onItemClick(schemeResponseListObject, holder.cardView);
                }
            });
        } catch (Exception e) {
            // Any failure while binding is logged and the row is left as far as it got instead of
            // crashing the list.
            e.printStackTrace();
            Utils.addExceptionLog("SchemeListAdapter", e, null);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return mFilteredList.size();
    }

    public Filter getFilter() {
        if (mComplexFilter == null)
            mComplexFilter = new ComplexFilter();

        return mComplexFilter;
    }

    public TransactSchemeResponse.ResponseListObjectBean removeItem(int position) {
        final TransactSchemeResponse.ResponseListObjectBean model = mFilteredList.remove(position);
        notifyItemRemoved(position);
        return model;
    }

    public void addItem(int position, TransactSchemeResponse.ResponseListObjectBean model) {
        mFilteredList.add(position, model);
        notifyItemInserted(position);
    }

    /**
     * Remove then insert at the target index: moving 0 to 2 in [A,B,C] gives [B,C,A], and
     * notifyItemMoved animates just that row.
     */
    public void moveItem(int fromPosition, int toPosition) {
        final TransactSchemeResponse.ResponseListObjectBean model = mFilteredList.remove(fromPosition);
        mFilteredList.add(toPosition, model);
        notifyItemMoved(fromPosition, toPosition);
    }

    /**
     * Sorts the given list in place by name, then makes mFilteredList match it in three passes
     * whose order matters: removals first so additions can insert at final indices, then moves.
     * For current [A,B,C] and new [A,C,D], removal drops B leaving [A,C], addition inserts D at
     * index 2, and no moves remain. Membership tests use the bean's equals.
     */
    public void animateTo(List<TransactSchemeResponse.ResponseListObjectBean> models) {
        Collections.sort(models, Sorting.COMPARE_BY_NAME);

        applyAndAnimateRemovals(models);
        applyAndAnimateAdditions(models);
        applyAndAnimateMovedItems(models);
    }

    private void applyAndAnimateRemovals(List<TransactSchemeResponse.ResponseListObjectBean> newModels) {
        // Walks backward so removing index i does not shift the items still to be checked.
        for (int i = mFilteredList.size() - 1; i >= 0; i--) {
            final TransactSchemeResponse.ResponseListObjectBean model = mFilteredList.get(i);
            if (!newModels.contains(model)) {
                removeItem(i);
            }
        }
    }

    private void applyAndAnimateAdditions(List<TransactSchemeResponse.ResponseListObjectBean> newModels) {
        for (int i = 0, count = newModels.size(); i < count; i++) {
            final TransactSchemeResponse.ResponseListObjectBean model = newModels.get(i);
            if (!mFilteredList.contains(model)) {
                // When index i is reached every earlier model of the new list is already present,
                // so with distinct models i is never past the end of mFilteredList.
                addItem(i, model);
            }
        }
    }

    private void applyAndAnimateMovedItems(List<TransactSchemeResponse.ResponseListObjectBean> newModels) {
        // Placing from the end keeps positions already fixed from shifting; a model that indexOf
        // cannot find returns -1 and is skipped.
        for (int toPosition = newModels.size() - 1; toPosition >= 0; toPosition--) {
            final TransactSchemeResponse.ResponseListObjectBean model = newModels.get(toPosition);
            final int fromPosition = mFilteredList.indexOf(model);
            if (fromPosition >= 0 && fromPosition != toPosition) {
                moveItem(fromPosition, toPosition);
            }
        }
    }
}
