/*
 * Shows recommendation links in a RecyclerView using the same row layout as the insight popup,
 * with an icon chosen from each item's type. Tapping a row acts on the type it holds: videos open
 * YoutubePlayerActivity with the URL as the videoUrl extra, and blogs go through
 * Utils.openWebPage. Unlike the insight adapter, it loads no network previews and keeps no popup.
 */
package com.evrabex.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrabex.R;
import com.evrabex.activity.YoutubePlayerActivity;
import com.evrabex.model.InsightModel;
import com.evrabex.util.Utils;

import java.util.List;

public class AdapterRowReccomondation extends RecyclerView.Adapter {

    List<InsightModel> arr;
    Context context;


    public AdapterRowReccomondation(List<InsightModel> arr, Context context) {
        this.arr = arr;
        this.context = context;

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_insight_pop, parent, false);
        AdapterRowReccomondationHolder viewHolder = new AdapterRowReccomondationHolder(v);


        return viewHolder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final AdapterRowReccomondationHolder itemHolder = (AdapterRowReccomondationHolder) holder;

        itemHolder.insightModels = arr.get(position);

        // The first and last rows hide their divider. Because every position has its own view
        // type, this hidden state stays with that position.
        if (position == 0 || position == arr.size() - 1) {
            itemHolder.view.setVisibility(View.GONE);
        }

        // The row text is the raw URL; nothing in this adapter replaces it with a page title.
        itemHolder.insight_text.setText(itemHolder.insightModels.getUrl());

        // Type matching ignores case. Video, blog and pdf each get a dedicated icon, and any other
        // type shows the app logo.
        if (itemHolder.insightModels.getType().equalsIgnoreCase("video")) {
            itemHolder.insight_img.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_video_library_black_24dp));

        } else if (itemHolder.insightModels.getType().equalsIgnoreCase("blog")) {
            itemHolder.insight_img.setImageDrawable(context.getResources().getDrawable(R.drawable.blog));
        } else if (itemHolder.insightModels.getType().equalsIgnoreCase("pdf")) {
            itemHolder.insight_img.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_picture_as_pdf_black_24dp));

        } else {
            itemHolder.insight_img.setImageDrawable(context.getResources().getDrawable(R.drawable.ofa_logo ));
        }

        itemHolder.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The type is re-read from the holder's current model at click time, so the action
                // matches what the row shows now.
                if (itemHolder.insightModels.getType().equalsIgnoreCase("video")) {

                    Intent i = new Intent(context, YoutubePlayerActivity.class);
                    i.putExtra("videoUrl", itemHolder.insightModels.getUrl());
                    context.startActivity(i);

                } else if (itemHolder.insightModels.getType().equalsIgnoreCase("blog")) {

                    // An empty string is passed as the title argument.
                    Utils.openWebPage(itemHolder.insightModels.getUrl(), context,"");

                } else if (itemHolder.insightModels.getType().equalsIgnoreCase("pdf")) {

                }

            }
        });


    }


    @Override
    public int getItemCount() {
        return arr == null ? 0 : arr.size();
    }


    class AdapterRowReccomondationHolder extends RecyclerView.ViewHolder {
        ImageView insight_img;
        TextView insight_text;
        LinearLayout linearLayout;
        InsightModel insightModels;
        View view;

        public AdapterRowReccomondationHolder(View itemView) {
            super(itemView);
            insight_img = (ImageView) itemView.findViewById(R.id.insight_img);
            insight_text = (TextView) itemView.findViewById(R.id.insight_text);
            linearLayout = (LinearLayout) itemView.findViewById(R.id.poplinearlayout);
            view = (View) itemView.findViewById(R.id.view_popup);
        }

    }



    /**
     * A distinct view type per position means a holder is never recycled into a different row.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
