/*
 * Feeds a RecyclerView of knowledge-box entries. Each row shows a title, a favourite star and up
 * to three icons for the entry's video, blog and PDF links. The list handed to
 * setListKnowledgeResponse stays as the source, and filteredList holds what is shown.
 * toggleFavorite, the text filter and the animateTo diff all rewrite filteredList against that
 * source. Binding turns each entry's URL arrays into InsightModel lists on the row holder, and the
 * icon click handlers read those lists to open a page, start a download or show a popup listing
 * several links; clicks also report the view through MainActivity, so the hosting activity must be
 * a MainActivity.
 */
package com.evrabex.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evrabex.R;
import com.evrabex.activity.MainActivity;
import com.evrabex.application.OFAApplication;
import com.evrabex.customview.CustomTextView;
import com.evrabex.manager.DatabaseManager;
import com.evrabex.model.InsightModel;
import com.evrabex.model.response.KnowledgeBoxRes;
import com.evrabex.util.AppLog;
import com.evrabex.util.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AdapterKnowledge extends RecyclerView.Adapter {
    /**
     * Source list as last set. Filtering and favourite toggling read from it but never add or
     * remove its entries, though the star click does change flags on the entries it shares with
     * filteredList.
     */
    private List<KnowledgeBoxRes.ResponseListObjectBean> listKnowledgeResponse;
    /**
     * Both branches of onCreateViewHolder inflate the same row layout, so this flag does not
     * change how rows look.
     */
    public boolean isList = true;
    /**
     * When true, the next toggleFavorite call narrows the list to favourites. Each call flips it,
     * so calls alternate between favourites only and everything.
     */
    public boolean isFavorite = true;
    private Activity activity;
    /**
     * The list the RecyclerView actually shows; every position given to the notify calls indexes
     * into it.
     */
    private List<KnowledgeBoxRes.ResponseListObjectBean> filteredList;
    Typeface face;
    /**
     * Set by each filter pass to whether it matched at least one entry.
     */
    public boolean isRecordAva;

    public AdapterKnowledge(Activity mActivity) {
        this.activity = mActivity;
        filteredList = new ArrayList<>();
    }

    /**
     * Stores the new source and diffs the visible list toward it. With a null list the visible
     * rows stay as they were, toggleFavorite does nothing and a filter pass yields no rows.
     */
    public void setListKnowledgeResponse(List<KnowledgeBoxRes.ResponseListObjectBean> listKnowledgeResponse) {
        this.listKnowledgeResponse = listKnowledgeResponse;
        if (listKnowledgeResponse != null) {
            animateTo(listKnowledgeResponse);
        }
    }

    /**
     * Rebuilds filteredList in place and redraws every row without animation. Example: with
     * isFavorite true and a source whose flags are "1", "0" and null, only the first entry is kept
     * and isFavorite becomes false; the next call restores all three.
     */
    public void toggleFavorite() {
        if (listKnowledgeResponse != null) {
            filteredList.clear();
            if (isFavorite) {
                for (KnowledgeBoxRes.ResponseListObjectBean model : listKnowledgeResponse) {
                    // An empty or null flag counts as not favourite; "1" matches in any letter
                    // case.
                    if (!TextUtils.isEmpty(model.getFavFlag()))
                        if (model.getFavFlag().equalsIgnoreCase("1")) {
                            filteredList.add(model);
                        }
                }
            } else {
                filteredList.addAll(listKnowledgeResponse);
            }
            notifyDataSetChanged();
            isFavorite = !isFavorite;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        if (isList) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_knowlegebox_list, parent, false);
        } else {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_knowlegebox_list, parent, false);
        }
        ItemHolder localViewHolder = new ItemHolder(itemView);
        return localViewHolder;
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final ItemHolder itemHolder = (ItemHolder) holder;
        final KnowledgeBoxRes.ResponseListObjectBean model = filteredList.get(position);
        final String favFlag = model.getFavFlag();
        boolean videoexists = false, blogexits = false, pdfexists = false;
        int videoseen = 0;
        int blogseen = 0;
        int pdfseen = 0;
        // The holder's lists are cleared first because the same holder is bound again on
        // notifyItemChanged; without this the links would pile up on each rebind.
        itemHolder.url.clear();
        itemHolder.urlVideo.clear();
        itemHolder.urlBlog.clear();
        itemHolder.urlPdf.clear();
        if (!TextUtils.isEmpty(favFlag) && favFlag.equalsIgnoreCase("1")) {
            itemHolder.imgFav.setImageResource(R.drawable.star_filled);
        } else {
            itemHolder.imgFav.setImageResource(R.drawable.star_outline);
        }
        // An empty title falls back to the scheme name, the same fallback the filter uses.
        if (!model.getTitle().isEmpty()) {
            itemHolder.txtTitle.setText(model.getTitle());
        } else
            itemHolder.txtTitle.setText(model.getSchemeName());
        for (KnowledgeBoxRes.ResponseListObjectBean.UrlInfoListBean.VideoURLArrayBean videoURLArrayBean : model.getUrlInfoList().getVideoURLArray()) {
            InsightModel insightModel = new InsightModel();
            insightModel.setType("video");
            insightModel.setUrl(videoURLArrayBean.getUrl());
            insightModel.setFlag("IN");
            if (!(videoURLArrayBean.getIsViewed().equalsIgnoreCase("0"))) {
                videoexists = true;
                videoseen = 1;
            }
            insightModel.setIsViewed(videoURLArrayBean.getIsViewed());
            insightModel.setKnowledgeBoxID("" + videoURLArrayBean.getUrlId());
            itemHolder.urlVideo.add(insightModel);
        }
        for (KnowledgeBoxRes.ResponseListObjectBean.UrlInfoListBean.BlogURLArrayBean blogURLArrayBean : model.getUrlInfoList().getBlogURLArray()) {
            InsightModel insightModel = new InsightModel();
            insightModel.setType("blog");
            insightModel.setUrl(blogURLArrayBean.getUrl());
            if (!(blogURLArrayBean.getIsViewed().equalsIgnoreCase("0"))) {
                blogexits = true;
                blogseen = 1;
            }
            insightModel.setFlag("IN");
            insightModel.setKnowledgeBoxID("" + blogURLArrayBean.getUrlId());
            insightModel.setIsViewed(blogURLArrayBean.getIsViewed());
            itemHolder.urlBlog.add(insightModel);
        }
        for (KnowledgeBoxRes.ResponseListObjectBean.UrlInfoListBean.PdfURLArrayBean pdfURLArrayBean : model.getUrlInfoList().getPdfURLArray()) {
            InsightModel insightModel = new InsightModel();
            insightModel.setType("pdf");
            insightModel.setUrl(pdfURLArrayBean.getUrl());
            insightModel.setFlag("IN");
            if (!(pdfURLArrayBean.getIsViewed().equalsIgnoreCase("0"))) {
                pdfexists = true;
                pdfseen = 1;
            }
            insightModel.setKnowledgeBoxID("" + pdfURLArrayBean.getUrlId());
            insightModel.setIsViewed(pdfURLArrayBean.getIsViewed());
            itemHolder.urlPdf.add(insightModel);
        }
        // Unviewed items get a bold title
        if (videoexists || blogexits || pdfexists) {
            // Example: an entry whose only video has isViewed "1" gets a normal title, while one
            // whose links are all "0", or that has no links, gets a bold one.
            itemHolder.txtTitle.setTypeface(null, Typeface.NORMAL);
        } else
            itemHolder.txtTitle.setTypeface(null, Typeface.BOLD);
        // A type with a viewed link shows its white icon. Otherwise the icon the layout supplied,
        // saved in the holder, is put back, so a rebound row does not keep a white icon from an
        // earlier bind.
        if (videoexists) {
            if (videoseen > 0)
                itemHolder.video_list_image.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_video_library_white_24dp));
        } else
            itemHolder.video_list_image.setImageDrawable(itemHolder.videoIcon);
        if (blogexits) {
            if (blogseen > 0)
                itemHolder.blog_list_image.setImageDrawable(activity.getResources().getDrawable(R.drawable.blog_white));
        } else
            itemHolder.blog_list_image.setImageDrawable(itemHolder.blogIcon);
        if (pdfexists) {
            if (pdfseen > 0)
                itemHolder.pdf_list_image.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_picture_as_pdf_white_24dp));
        } else
            itemHolder.pdf_list_image.setImageDrawable(itemHolder.pdfIcon);
        if (itemHolder.urlVideo != null)
            System.out.println("Title" + model.getTitle() + "videoURL size" + itemHolder.urlVideo.size());
        if (itemHolder.urlBlog != null)
            System.out.println("Title" + model.getTitle() + "blogURL size" + itemHolder.urlBlog.size());
        if (itemHolder.urlPdf != null)
            System.out.println("Title" + model.getTitle() + "pdfURL size" + itemHolder.urlPdf.size());
        // An icon is hidden when its type has no links at all, whether or not any were viewed.
        if (!(itemHolder.urlVideo.size() > 0))
            itemHolder.video_list_image.setVisibility(View.GONE);
        else
            itemHolder.video_list_image.setVisibility(View.VISIBLE);
        if (!(itemHolder.urlBlog.size() > 0))
            itemHolder.blog_list_image.setVisibility(View.GONE);
        else
            itemHolder.blog_list_image.setVisibility(View.VISIBLE);
        if (!(itemHolder.urlPdf.size() > 0))
            itemHolder.pdf_list_image.setVisibility(View.GONE);
        else
            itemHolder.pdf_list_image.setVisibility(View.VISIBLE);
        // With one link, the icon opens it directly: a web page for video or blog, or a download
        // through MainActivity for pdf. With two or more links, a popup lists them all. This
        // handler reports the insight count only when the link's type matches one of those three
        // values.
        itemHolder.video_list_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemHolder.urlVideo.size() > 0) {
                    if (itemHolder.urlVideo.size() > 1) {
                        popUp(model, itemHolder.urlVideo);
                    } else {
                        if (itemHolder.urlVideo.get(0).getType().equalsIgnoreCase("video")) {
                            Utils.openWebPage(itemHolder.urlVideo.get(0).getUrl(), activity, itemHolder.txtTitle.getText().toString());
                            ((MainActivity) activity).apiInsightCount("" + itemHolder.urlVideo.get(0).getKnowledgeBoxID(), "IN", "" + OFAApplication.getInstance().getContactId(), "" + OFAApplication.getInstance().getUserId_2());
                        } else if (itemHolder.urlVideo.get(0).getType().equalsIgnoreCase("blog")) {
                            Utils.openWebPage(itemHolder.urlVideo.get(0).getUrl(), activity, itemHolder.txtTitle.getText().toString());
                            ((MainActivity) activity).apiInsightCount("" + itemHolder.urlVideo.get(0).getKnowledgeBoxID(), "IN", "" + OFAApplication.getInstance().getContactId(), "" + OFAApplication.getInstance().getUserId_2());
                        } else if (itemHolder.urlVideo.get(0).getType().equalsIgnoreCase("pdf")) {
                            ((MainActivity) activity).DownloadFile(model.getSchemeName(), itemHolder.urlVideo.get(0).getUrl());
                            ((MainActivity) activity).apiInsightCount("" + itemHolder.urlVideo.get(0).getKnowledgeBoxID(), "IN", "" + OFAApplication.getInstance().getContactId(), "" + OFAApplication.getInstance().getUserId_2());
                        }
                    }
                }
            }
        });
        // Same dispatch as the video handler, except that the insight count is reported for the
        // single link even when its type matches none of the three values.
        itemHolder.blog_list_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemHolder.urlBlog.size() > 0) {
                    if (itemHolder.urlBlog.size() > 1) {
                        popUp(model, itemHolder.urlBlog);
                    } else {
                        if (itemHolder.urlBlog.get(0).getType().equalsIgnoreCase("video"))
                            Utils.openWebPage(itemHolder.urlBlog.get(0).getUrl(), activity, itemHolder.txtTitle.getText().toString());
                        else if (itemHolder.urlBlog.get(0).getType().equalsIgnoreCase("blog"))
                            Utils.openWebPage(itemHolder.urlBlog.get(0).getUrl(), activity, itemHolder.txtTitle.getText().toString());
                        else if (itemHolder.urlBlog.get(0).getType().equalsIgnoreCase("pdf"))
                            ((MainActivity) activity).DownloadFile(model.getSchemeName(), itemHolder.urlBlog.get(0).getUrl());
                        ((MainActivity) activity).apiInsightCount("" + itemHolder.urlBlog.get(0).getKnowledgeBoxID(), "IN", "" + OFAApplication.getInstance().getContactId(), "" + OFAApplication.getInstance().getUserId_2());
                    }
                }

            }
        });
        // Same dispatch as the blog handler, for the PDF links.
        itemHolder.pdf_list_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemHolder.urlPdf.size() > 0) {
                    if (itemHolder.urlPdf.size() > 1) {
                        popUp(model, itemHolder.urlPdf);
                    } else {
                        if (itemHolder.urlPdf.get(0).getType().equalsIgnoreCase("video"))
                            Utils.openWebPage(itemHolder.urlPdf.get(0).getUrl(), activity, itemHolder.txtTitle.getText().toString());
                        else if (itemHolder.urlPdf.get(0).getType().equalsIgnoreCase("blog"))
                            Utils.openWebPage(itemHolder.urlPdf.get(0).getUrl(), activity, itemHolder.txtTitle.getText().toString());
                        else if (itemHolder.urlPdf.get(0).getType().equalsIgnoreCase("pdf"))
                            ((MainActivity) activity).DownloadFile(model.getSchemeName(), itemHolder.urlPdf.get(0).getUrl());
                        ((MainActivity) activity).apiInsightCount("" + itemHolder.urlPdf.get(0).getKnowledgeBoxID(), "IN", "" + OFAApplication.getInstance().getContactId(), "" + OFAApplication.getInstance().getUserId_2());
                    }
                }
            }
        });

        // Flips the flag captured at bind time, saves the entry through DatabaseManager and
        // rebinds the row, which then reads the new flag. The position is read at click time
        // because the bound position can be stale after moves or removals; NO_POSITION means the
        // row is no longer in the adapter.
        itemHolder.imgFav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(favFlag) && favFlag.equalsIgnoreCase("1")) {
                    model.setFavFlag("0");
                } else {
                    model.setFavFlag("1");
                }
                DatabaseManager.getInstance(activity).updateKnowledgeBox(model);
                int currentPosition = holder.getAdapterPosition();
                if (currentPosition != RecyclerView.NO_POSITION)
                    notifyItemChanged(currentPosition);
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returns the text after youtu.be/, watch?v=, /videos/ or embed/, up to the first #, & or ?.
     * The lookbehind keeps the prefix out of the match, so "watch?v=abc12&t=5" gives "abc12". When
     * nothing matches, it returns the string "error".
     */
    private String getYouTubeId(String youTubeUrl) {
        String pattern = "(?<=youtu.be/|watch\\?v=|/videos/|embed\\/)[^#\\&\\?]*";
        Pattern compiledPattern = Pattern.compile(pattern);
        Matcher matcher = compiledPattern.matcher(youTubeUrl);
        if (matcher.find()) {
            return matcher.group();
        } else {
            return "error";
        }
    }

    @Override
    public int getItemCount() {
        System.out.println("size of list in knowledge adapter" + filteredList.size());
        return (null != filteredList ? filteredList.size() : 0);
    }


    private ComplexFilter mComplexFilter;

    /**
     * The filter is created on the first call and the same instance is returned after that.
     */
    public Filter getFilter() {
        if (mComplexFilter == null) {
            mComplexFilter = new ComplexFilter();
        }
        return mComplexFilter;
    }

    /**
     * Holds the row's views, the three icons as inflated (used to restore them on rebind) and the
     * per-type link lists that onBindViewHolder refills.
     */
    class ItemHolder extends RecyclerView.ViewHolder {
        private CustomTextView txtTitle;
        private ImageView imgFav;
        List<InsightModel> url;
        List<InsightModel> urlVideo;
        List<InsightModel> urlBlog;
        List<InsightModel> urlPdf;
        ImageView video_list_image;
        ImageView blog_list_image;
        ImageView pdf_list_image;
        Drawable videoIcon;
        Drawable blogIcon;
        Drawable pdfIcon;

        public ItemHolder(View itemView) {
            super(itemView);
            txtTitle = (CustomTextView) itemView.findViewById(R.id.row_knowledge_txtTitle);
            imgFav = (ImageView) itemView.findViewById(R.id.row_knowledge_imgFav);
            video_list_image = (ImageView) itemView.findViewById(R.id.video_list_image);
            blog_list_image = (ImageView) itemView.findViewById(R.id.blog_list_image);
            pdf_list_image = (ImageView) itemView.findViewById(R.id.pdf_list_image);
            videoIcon = video_list_image.getDrawable();
            blogIcon = blog_list_image.getDrawable();
            pdfIcon = pdf_list_image.getDrawable();
            url = new ArrayList<>();
            urlVideo = new ArrayList<>();
            urlBlog = new ArrayList<>();
            urlPdf = new ArrayList<>();
        }
    }

    /**
     * Per android.widget.Filter, performFiltering runs on a worker thread and publishResults on
     * the main thread; only publishResults changes filteredList.
     */
    public class ComplexFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults result = new FilterResults();
            ArrayList<KnowledgeBoxRes.ResponseListObjectBean> tempList = new ArrayList<>();
            if (listKnowledgeResponse != null) {
                for (KnowledgeBoxRes.ResponseListObjectBean item : listKnowledgeResponse) {
                    // match on the title, or on the scheme name when there is no title
                    if (item.getTitle() != null && item.getTitle().length() != 0) {
                        // A case-insensitive substring test. An empty constraint matches every
                        // entry, so clearing the search restores the full source.
                        if (item.getTitle().toLowerCase().contains(constraint.toString().toLowerCase()) || item.getTitle().toLowerCase().startsWith(constraint.toString().toLowerCase()))
                            tempList.add(item);
                    } else {
                        if (item.getSchemeName().toLowerCase().contains(constraint.toString().toLowerCase()) || item.getSchemeName().toLowerCase().startsWith(constraint.toString().toLowerCase()))
                            tempList.add(item);
                    }
                }
            }
            result.count = tempList.size();
            result.values = tempList;
            AppLog.i("performFiltering " + result.count);
            // Written from the worker thread.
            isRecordAva = result.count > 0;
            return result;

        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            AppLog.i("publishResults " + results.count);
            // performFiltering always sets values, so this always diffs; for an empty constraint a
            // full redraw follows the animated changes.
            if (results.values != null) {
                animateTo((List<KnowledgeBoxRes.ResponseListObjectBean>) results.values);
                if (TextUtils.isEmpty(constraint)) {
                    notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Each of these three helpers changes filteredList and sends the matching fine-grained
     * notification, so the RecyclerView animates it. Positions must be in range for filteredList,
     * or the list call throws.
     */
    public KnowledgeBoxRes.ResponseListObjectBean removeItem(int position) {
        final KnowledgeBoxRes.ResponseListObjectBean model = filteredList.remove(position);
        notifyItemRemoved(position);
        return model;
    }

    public void addItem(int position, KnowledgeBoxRes.ResponseListObjectBean model) {
        filteredList.add(position, model);
        notifyItemInserted(position);
    }

    public void moveItem(int fromPosition, int toPosition) {
        final KnowledgeBoxRes.ResponseListObjectBean model = filteredList.remove(fromPosition);
        filteredList.add(toPosition, model);
        notifyItemMoved(fromPosition, toPosition);
    }

    /**
     * Removals run first, additions then insert missing entries at their new index, and moves put
     * every entry at its index in models; membership uses the beans' equals. Example: shown
     * [A,B,C] and new [C,A]: B is removed, giving [A,C]; nothing is added; A moves from 0 to 1,
     * giving [C,A].
     */
    public void animateTo(List<KnowledgeBoxRes.ResponseListObjectBean> models) {
        applyAndAnimateRemovals(models);
        applyAndAnimateAdditions(models);
        applyAndAnimateMovedItems(models);
    }

    private void applyAndAnimateRemovals(List<KnowledgeBoxRes.ResponseListObjectBean> newModels) {
        // Walks from the end so that removing index i leaves the indexes still to visit unchanged.
        for (int i = filteredList.size() - 1; i >= 0; i--) {
            final KnowledgeBoxRes.ResponseListObjectBean model = filteredList.get(i);
            if (!newModels.contains(model)) {
                removeItem(i);
            }
        }
    }

    private void applyAndAnimateAdditions(List<KnowledgeBoxRes.ResponseListObjectBean> newModels) {
        // Kept entries may still be out of order after this pass; the move pass settles them.
        for (int i = 0, count = newModels.size(); i < count; i++) {
            final KnowledgeBoxRes.ResponseListObjectBean model = newModels.get(i);
            if (!filteredList.contains(model)) {
                addItem(i, model);
            }
        }
    }

    private void applyAndAnimateMovedItems(List<KnowledgeBoxRes.ResponseListObjectBean> newModels) {
        // Any entry found at an index other than its target is moved there, working from the last
        // target index down.
        for (int toPosition = newModels.size() - 1; toPosition >= 0; toPosition--) {
            final KnowledgeBoxRes.ResponseListObjectBean model = newModels.get(toPosition);
            final int fromPosition = filteredList.indexOf(model);
            if (fromPosition >= 0 && fromPosition != toPosition) {
                moveItem(fromPosition, toPosition);
            }
        }
    }


    /**
     * Shows a full-screen, focusable popup titled with the entry's title that lists the given
     * links through AdapterRowInsight, which also receives the window. The title uses getTitle
     * without the scheme-name fallback.
     */
    public void popUp(KnowledgeBoxRes.ResponseListObjectBean model, List<InsightModel> url) {
        LayoutInflater layoutInflater

                = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

        final View popupView = layoutInflater.inflate(R.layout.layout_insight_dialog, null);

        final PopupWindow mpopup = new PopupWindow(

                popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true
        );

        // A background drawable is set alongside outside-touchable so the window can react to
        // touches outside it.
        mpopup.setBackgroundDrawable(new BitmapDrawable());
        mpopup.setAnimationStyle(android.R.style.Animation_Translucent);
        mpopup.setFocusable(true);
        mpopup.setTouchable(true);
        mpopup.setOutsideTouchable(true);

        RecyclerView recyclerView = (RecyclerView) popupView.findViewById(R.id.insight_recycler);
        TextView insight_title = (TextView) popupView.findViewById(R.id.insight_title);
        ImageView close_button = (ImageView) popupView.findViewById(R.id.close_button);
        // The close button is the popup's own way out besides outside touches.
        close_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mpopup.dismiss();
            }
        });
        insight_title.setText(model.getTitle());
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));

        AdapterRowInsight adapterRowInsight = new AdapterRowInsight(url, activity, mpopup);
        recyclerView.setAdapter(adapterRowInsight);

        mpopup.showAtLocation(popupView, Gravity.CENTER, 0, 0);


    }

}
