/*
 * Lists financial-year ranges as selectable cards and highlights one. Tapping a card turns its
 * first-year label into an April-to-March date range, moves the highlight to that card and asks
 * MainActivity to load the report for the range. The adapter also shows and dismisses a custom
 * progress dialog.
 */
package com.evrabex.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evrabex.R;
import com.evrabex.activity.MainActivity;
import com.evrabex.callback.OnTaskCompletionListener;
import com.evrabex.customview.CustomProgressDialog;
import com.evrabex.model.request.CalenderYearList;
import com.evrabex.model.request.EmailAssetTrans;
import com.evrabex.model.response.GetTokenResponse;

import java.util.List;

import retrofit2.Call;

public class ReportCalenderYearAdapter extends RecyclerView.Adapter<ReportCalenderYearAdapter.ViewHolder> implements OnTaskCompletionListener {
    Activity activity;
    Call<GetTokenResponse> getTokenCallback;
    GetTokenResponse getTokenResponse;
    int statusCode;
    Dialog dialog;
    public CustomProgressDialog progressDialog;
    public OnTaskCompletionListener taskCompletionListener;
    boolean firstTime = true;
    private List<CalenderYearList> listItems;
    private Context context;
    private EmailAssetTrans emailAssetTrans;
    private int selectedPos;

    public ReportCalenderYearAdapter(List<CalenderYearList> listItems, Context context, Activity activity, Dialog dialog) {
        this.listItems = listItems;
        this.context = context;
        this.activity = activity;
        this.dialog = dialog;
        // The second-to-last row starts highlighted: with 5 years, position 3. A list of one item
        // gives -1, so no row is highlighted, and a null list throws.
        selectedPos = listItems.size() - 2;
    }

    @NonNull
    @Override
    public ReportCalenderYearAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_item_calender_year, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {

        final CalenderYearList listItem = listItems.get(position);

        holder.firstYear.setText(listItem.getFirstYear() + "-");
        holder.SecondYear.setText(listItem.getSecondYear());

            // The highlight is recomputed on every bind, so recycled cards never keep an old
            // background.
            if (selectedPos == position) {
                holder.cardView.setBackgroundColor(Color.parseColor("#e7eecc"));
            } else {
                holder.cardView.setBackgroundColor(Color.parseColor("#ffffff"));
            }

        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == holder.cardView.getId()) {
                    // The first-year label reads "N-", so startDate becomes "N-04-01".
                    String startDate = holder.firstYear.getText() + "04-01";
                    String s = holder.firstYear.getText() + "";
                    // strip "-04-01" to get the first year
                    String strend1 = startDate.substring(0, startDate.length() - 6);
                    Log.d("REPORT", "onClick:##### " + strend1);
                    // The leading year is parsed and incremented, so the range ends on
                    // "(N+1)-03-31"; a non-numeric label throws NumberFormatException.
                    int end = Integer.parseInt(strend1);
                    end++;
                    String endDate = end + "-03-31";
                    Log.d("REPORT", "onClick:@@@@@@@ " + strend1);
                    // Saving the tapped position and redrawing all rows moves the highlight. The
                    // following call casts context to MainActivity, so the adapter must be given a
                    // MainActivity context or the tap throws ClassCastException.
                    selectedPos = holder.getLayoutPosition();
                    notifyDataSetChanged();
                    ((MainActivity) context).callReport(startDate, endDate);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return listItems.size();
    }

    /**
     * Creates a new dialog on each call and replaces the reference to any earlier one; the new
     * dialog cannot be cancelled by the user.
     */
    public void showProgressDialog(Context context, String message, String title) {
        progressDialog = new CustomProgressDialog(context);
        progressDialog.CreateDialog(context, message);
        if (!progressDialog.isShowing()) {
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }

    /**
     * Clears the reference only after dismissing a showing dialog; an exception during dismissal
     * is printed and ignored.
     */
    public void dismissProgressDialog() {
        try {
            if (progressDialog != null) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void taskComplete(boolean isSucces, String action, Object object) {

    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView firstYear;
        public TextView SecondYear;
        public CardView cardView;

        public ViewHolder(View itemView) {
            super(itemView);
            firstYear = itemView.findViewById(R.id.firstyearID);
            SecondYear = itemView.findViewById(R.id.secondyearID);
            cardView = itemView.findViewById(R.id.cardView);
        }
    }
}
