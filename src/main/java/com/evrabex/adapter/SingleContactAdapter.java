/*
 * Lists a contact's phone numbers with a checkbox each and keeps at most one ticked, acting as a
 * single-choice picker. The choice lives in each MultipleContact's selected flag, and the chosen
 * number is also written to SingleContactActivity.num for that screen to read. A checkbox click
 * rewrites every flag, then rebinds all rows so the boxes match.
 */
package com.evrabex.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.evrabex.R;
import com.evrabex.activity.SingleContactActivity;
import com.evrabex.model.request.MultipleContact;

import java.util.List;

public class SingleContactAdapter extends RecyclerView.Adapter<SingleContactAdapter.SingleContactViewHolder> {
    List<MultipleContact> multipleContacts;
    public Context mContext;

    public SingleContactAdapter(List<MultipleContact> multipleContacts, Context mContext) {
        this.multipleContacts = multipleContacts;
        this.mContext = mContext;
    }

    @Override
    public SingleContactViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        View layoutView = LayoutInflater.from(mContext).inflate(R.layout.row_single_contact_info, null);
        SingleContactViewHolder rcv = new SingleContactViewHolder(layoutView);

        return rcv;
    }

    @Override
    public void onBindViewHolder(final SingleContactViewHolder holder, final int position) {

        MultipleContact multipleContact = multipleContacts.get(position);
        holder.tvContactNumber.setText(multipleContact.getMultipleContacts());

        // With only one number there is nothing to choose, so the checkbox is hidden.
        if (multipleContacts.size() > 1) {
            holder.checkbox.setVisibility(View.VISIBLE);
        } else {
            holder.checkbox.setVisibility(View.GONE);

        }

        // Checked state is set from the flag on every bind, since a recycled row would otherwise
        // keep the previous row's tick.
        if (multipleContacts.get(position).isSelected()) {
            holder.checkbox.setChecked(true);
        } else {
            holder.checkbox.setChecked(false);
        }

        holder.checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // only one contact stays selected
                for (int i = 0; i < multipleContacts.size(); i++) {
                    // With three numbers and a click on row 1, row 1 is flagged and its number
                    // goes to SingleContactActivity.num while rows 0 and 2 are cleared;
                    // notifyDataSetChanged then unticks them on screen.
                    if (position == i) {
                        SingleContactActivity.num = multipleContacts.get(i).getMultipleContacts();
                        multipleContacts.get(i).setSelected(true);
                    } else {
                        multipleContacts.get(i).setSelected(false);
                    }
                }
                notifyDataSetChanged();


            }
        });
    }

    @Override
    public int getItemCount() {
        return multipleContacts.size();

    }

    public static class SingleContactViewHolder extends RecyclerView.ViewHolder {

        TextView tvContactNumber;
        CheckBox checkbox;

        public SingleContactViewHolder(View itemView) {
            super(itemView);
            tvContactNumber = itemView.findViewById(R.id.tvContactNumber);
            checkbox = itemView.findViewById(R.id.checkbox);

        }
    }
}
