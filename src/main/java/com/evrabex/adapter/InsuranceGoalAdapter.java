package com.evrabex.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrabex.R;
import com.evrabex.model.GoalModel;

import java.util.ArrayList;

/**
 * This adapter class helps to edit the goals
 * enter goal values into editText
 * and perform delete operation into added goals
 */
public class InsuranceGoalAdapter extends RecyclerView.Adapter<InsuranceGoalAdapter.MyViewHolder> {
    private LayoutInflater inflater;
    /**
     * The Edit model array list.
     */
    public static ArrayList<GoalModel> editModelArrayList;
    /**
     * The Context of activity class.
     */
    Context context;

    /**
     * Instantiates a new Insurance goal adapter.
     *
     * @param ctx               the context of activity class
     * @param editModelArrayList the edit model array list
     */
    public InsuranceGoalAdapter(Context ctx, ArrayList<GoalModel> editModelArrayList) {
        inflater = LayoutInflater.from(ctx);
        // The static field holds the caller's own list, so typed values and removals are written
        // straight into it.
        InsuranceGoalAdapter.editModelArrayList = editModelArrayList;
        this.context = ctx;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.goals_items, parent, false);
        MyViewHolder holder = new MyViewHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {


        holder.editText.setText(editModelArrayList.get(position).getEditTextValue());
        // Goal labels are 1-based and follow the current position, so they renumber after a
        // removal.
        holder.goalNum.setText("Goal " + (position + 1));
        Log.d("print", "yes");
        holder.removeGoalLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position was captured at bind time. notifyDataSetChanged rebinds every row,
                // refreshing both the labels and the captured positions.
                editModelArrayList.remove(position);
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return editModelArrayList.size();
    }

    /**
     * The MyViewHolder class manage all the view of list view
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        /**
         * The Edit text.
         */
        EditText editText;
        /**
         * The Goal num.
         */
        TextView goalNum;
        /**
         * The Remove goal lay.
         */
        RelativeLayout removeGoalLay;

        /**
         * Instantiates a new My view holder.
         *
         * @param itemView the item view
         */
        MyViewHolder(View itemView) {
            super(itemView);
            editText = (EditText) itemView.findViewById(R.id.editid);
            goalNum = (TextView) itemView.findViewById(R.id.goalTxt);
            removeGoalLay = (RelativeLayout) itemView.findViewById(R.id.deleteLay);
            // The watcher is added once per holder and looks up its row through
            // getAdapterPosition, so a recycled holder writes into whichever goal it now shows.
            editText.addTextChangedListener(new TextWatcher() {

                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    // Stores the whole current text on every change, so the model never lags
                    // behind the field.
                    editModelArrayList.get(getAdapterPosition()).setEditTextValue(editText.getText().toString());
                }

                @Override
                public void afterTextChanged(Editable editable) {


                }
            });

            // Only an Enter key-down hides the keyboard and is consumed. Every other key event
            // returns false and passes on.
            editText.setOnKeyListener(new View.OnKeyListener() {
                String amount;
                int value = 0;

                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    boolean flag = false;
                    // If the event is a key-down event on the "enter" button
                    if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
                            (keyCode == KeyEvent.KEYCODE_ENTER)) {

                        // getSystemService can return null, so the keyboard is hidden only when
                        // the service is available.
                        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (imm != null) {
                            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                        }
                        flag = true;
                    }
                    return flag;

                }

            });

        }
    }
}
