/*
 * Shows a list of insight links inside a popup, one row per InsightModel, and acts on a tapped row
 * according to its type. For rows that aren't PDFs, binding starts an imglinks background task. It
 * fetches the linked page with Jsoup, picks a title and a preview image, then sets them on the row
 * through Glide. Tapping a row first reports the view to MainActivity when that is the host, then
 * dismisses the shared popup. It then opens a WebViewActivity for video and blog rows, or asks the
 * host activity to download PDF rows under a name taken from the URL path.
 */
package com.evrabex.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.evrabex.R;
import com.evrabex.activity.MainActivity;
import com.evrabex.activity.OfaRecommendationDetailActivity;
import com.evrabex.activity.WebViewActivity;
import com.evrabex.application.OFAApplication;
import com.evrabex.model.InsightModel;

import de.hdodenhof.circleimageview.CircleImageView;

import java.net.URL;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class AdapterRowInsight  extends RecyclerView.Adapter {

    List<InsightModel> arr;
    Context context;
    /**
     * Popup that hosts this list; every row click dismisses it before navigating away.
     */
    PopupWindow mpopup;

    public AdapterRowInsight(List<InsightModel> arr, Context context, PopupWindow mpopup) {
        this.arr = arr;
        this.context = context;
        this.mpopup = mpopup;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_insight_pop, parent, false);
        AdapterRowInsightHolder viewHolder = new AdapterRowInsightHolder(v);


        return viewHolder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final  AdapterRowInsightHolder itemHolder = (AdapterRowInsightHolder) holder;

        itemHolder.insightModels = arr.get(position);

        // The first and last rows hide their divider view. Because getItemViewType gives every
        // position its own type, a holder is only reused for the same position, so this GONE state
        // never carries over to a middle row.
        if (position == 0 || position == arr.size() - 1) {
            itemHolder.view.setVisibility(View.GONE);
        }

        // An isViewed value of "0" marks an unread insight and shows its text in bold; any other
        // value shows normal weight.
        if(itemHolder.insightModels.getIsViewed().equalsIgnoreCase("0")){
            itemHolder.insight_text.setTypeface(null, Typeface.BOLD);
        }else {
            itemHolder.insight_text.setTypeface(null, Typeface.NORMAL);
        }

         // The raw URL is only a placeholder; for non-PDF rows imglinks later replaces it with the
         // page title, or with the URL again when the page has no title.
         itemHolder.insight_text.setText(itemHolder.insightModels.getUrl());

        // PDF rows get a fixed icon and no network fetch; every other type, including video, loads
        // a preview asynchronously.
        if(itemHolder.insightModels.getType().equalsIgnoreCase("pdf")) {
            itemHolder.insight_img.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_picture_as_pdf_black_24dp));
        }else{
            new imglinks(itemHolder.insightModels.getUrl(),itemHolder.insight_img,itemHolder.insight_text,itemHolder.insightModels.getType()).execute("");
        }

         itemHolder.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The view count is only reported when the adapter runs inside MainActivity; in
                // other hosts the click skips that step.
                if(context instanceof MainActivity){
                    ((MainActivity)context).apiInsightCount(""+itemHolder.insightModels.getKnowledgeBoxID(),itemHolder.insightModels.getFlag(),""+ OFAApplication.getInstance().getContactId(),""+OFAApplication.getInstance().getUserId_2());
                }

                mpopup.dismiss();

               if(itemHolder.insightModels.getType().equalsIgnoreCase("video")) {

                    openWebPage(itemHolder.insightModels.getUrl(),"video");

                } else if (itemHolder.insightModels.getType().equalsIgnoreCase("blog")) {

                   openWebPage(itemHolder.insightModels.getUrl(),"blog");

                } else if (itemHolder.insightModels.getType().equalsIgnoreCase("pdf")) {

                    // The download is delegated to whichever of the two known activities hosts the
                    // adapter; in any other context a PDF tap only closes the popup.
                    if(context instanceof MainActivity) {
                        ((MainActivity) context).DownloadFile(fileName(itemHolder.insightModels.getUrl()),itemHolder.insightModels.getUrl());
                    }

                    else if(context instanceof OfaRecommendationDetailActivity) {
                        ((OfaRecommendationDetailActivity) context).DownloadFile(fileName(itemHolder.insightModels.getUrl()),itemHolder.insightModels.getUrl());
                    }
                }



            }
        });
    }


    @Override
    public int getItemCount() {
        return arr == null ? 0 : arr.size();
    }


    /**
     * Holds the row's views and the model last bound to it, so the click listener reads the
     * current model rather than one captured at creation.
     */
    class AdapterRowInsightHolder extends RecyclerView.ViewHolder {
        CircleImageView insight_img;
        TextView insight_text;
        LinearLayout linearLayout;
        InsightModel insightModels;
        View view;

        public AdapterRowInsightHolder(View itemView) {
            super(itemView);
            insight_img = (CircleImageView) itemView.findViewById(R.id.insight_img);
            insight_text = (TextView) itemView.findViewById(R.id.insight_text);
            linearLayout = (LinearLayout) itemView.findViewById(R.id.poplinearlayout);
            view = (View) itemView.findViewById(R.id.view_popup);
        }

    }

    /**
     * Background task that turns a web URL into a title and preview image for one row. It only
     * keeps references to the row's views, so the result is applied to whatever those views show
     * when it finishes.
     */
    class imglinks extends AsyncTask<String, Void, String> {

        String webUrl;
        ImageView imageView;
        TextView textView;
        String imgUrl;
        String titleString;
        String type;

        imglinks(String sampleText, ImageView imageView,TextView textView,String type) {
            this.webUrl = sampleText;
            this.imageView = imageView;
            this.textView = textView;
            this.type=type;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        /**
         * Runs off the main thread. The results are stored in the imgUrl and titleString fields,
         * which onPostExecute reads; the returned value is not used there.
         */
        protected String doInBackground(String... str) {

            Document doc = null;
            try {
                // A network or parse failure is only logged. doc stays null, so the title falls
                // back to the URL and imgUrl stays null unless the row is a video.
                doc = Jsoup.connect(webUrl).get();
            } catch (Exception ex) {
                ex.printStackTrace();
            }


            Elements img = null;
            Elements title = null;
            if (doc != null) {
                img = doc.getElementsByTag("img");
                title = doc.getElementsByTag("title");
            }

            Element el = null;
            Element titleelement = null;
            // Jsoup returns empty Elements rather than null, so both are set whenever the page
            // loaded. first() then yields null for a page with no img or title tag.
            if (img != null && title != null) {
                el = img.first();
                titleelement = title.first();
            }

             if (el != null) {
                // absUrl resolves a relative src against the page address, so a src like
                // images/a.png becomes a full URL that Glide can load.
                imgUrl = el.absUrl("src");

            }

            // For videos the page's first image is discarded and replaced by a thumbnail built
            // from the extracted video id. When no id matches, the id part becomes the text
            // "error".
            if(type.equalsIgnoreCase("video")){

                imgUrl="http://img.youtube.com/vi/"+getYouTubeId( webUrl )+"/default.jpg";

            }

            if (titleelement != null) {
                titleString = titleelement.text();
            } else {
                titleString = webUrl;
            }

            return imgUrl;
        }

        @Override
        protected void onPostExecute(String result1) {

            // Runs on the main thread after doInBackground, so touching the views here is allowed.
            textView.setText(titleString);
            Glide.with(context)
                    .load(imgUrl)
                    .asBitmap()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(new BitmapImageViewTarget(imageView) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            imageView.setImageBitmap(resource);
                        }

                        // If the image fails to load, including when imgUrl is null, the row shows
                        // the app logo on a blue circle instead.
                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            super.onLoadFailed(e, errorDrawable);
                            imageView.setBackground(context.getResources().getDrawable(R.drawable.circle_blue));
                            imageView.setImageResource(R.drawable.ofa_logo);
                        }
                    });

        }

    }

    /**
     * Opens the URL in the in-app WebViewActivity, passing the type word as the screen title.
     */
    public void openWebPage(String url,String title) {
        Uri webpage = Uri.parse(url);

        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            webpage = Uri.parse("http://" + url);
        }

         Intent intent1 = new Intent(context, WebViewActivity.class);
         intent1.putExtra("url", webpage.toString());
         intent1.putExtra("title", title);
         context.startActivity(intent1);

    }

    private String getYouTubeId (String youTubeUrl) {
        // The lookbehind accepts text after youtu.be/, watch?v=, /videos/ or embed/ and captures
        // up to the first #, & or ?. For example, watch?v=abc123&t=5 yields abc123.
        String pattern = "(?<=youtu.be/|watch\\?v=|/videos/|embed\\/)[^#\\&\\?]*";
        Pattern compiledPattern = Pattern.compile(pattern);
        Matcher matcher = compiledPattern.matcher(youTubeUrl);
        if(matcher.find()){
            return matcher.group();
        } else {
            return "error";
        }
    }

    /**
     * Returns the last path segment of a URL for use as the download file name. For example, a URL
     * ending in /docs/report.pdf gives report.pdf, and a URL ending in a slash gives an empty
     * string.
     */
    String fileName(String urlFile){

        String returnString;
        try {
            // Constructing the URL only serves as validation: a malformed string throws here and
            // the name falls back to "PDF".
            URL url = new URL(urlFile);
            StringBuilder str = new StringBuilder(urlFile);

            StringBuilder forward = new StringBuilder(urlFile);
            forward = new StringBuilder(forward.reverse());
            // Reversing the string makes the last slash the first one. The substring before it,
            // reversed back, is the final segment.
            StringBuilder filename = new StringBuilder(forward.substring(0, forward.indexOf("/")));

            filename = new StringBuilder(filename.reverse());
            returnString= filename.toString();
        }catch (Exception e){
            returnString="PDF";
            e.printStackTrace();
        }
        return returnString;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes every row its own view type, so RecyclerView only recycles
        // a holder into the same position.
        return position;
    }

}
