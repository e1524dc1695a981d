/*
 * Binds collected news articles to RecyclerView rows showing title, summary, page views, author
 * and a cover image, plus a checkbox area whose tick image follows each item's select flag. The
 * list and a display-mode string come from the constructor or setNewsBeanList, and the mode shows
 * or hides every row's checkbox area. Clicks on the content area or the checkbox area both go to
 * one host-set listener with the row's position, so the host tells them apart by the view it
 * receives.
 */
package com.welvilix.teachercast.NewXuanYanCast.MySetting.MyCollection.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvilix.teachercast.R;
import com.welvilix.teachercast.information.Bean.NewsListBean;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class CollectNewsXRecyclerviewAdapter extends RecyclerView.Adapter<CollectNewsXRecyclerviewAdapter.ViewHolder> {

    private List<NewsListBean.DataBean> newsBeanList;
    private Context context;
    private OnXRecyclerItemClickListener onXRecyclerItemClickListener;
    /**
     * Display mode compared against "编辑" on every bind; it must be non-null while rows are bound.
     */
    private String isVisible;

    public void setOnXRecyclerItemClickListener(OnXRecyclerItemClickListener onXRecyclerItemClickListener) {
        this.onXRecyclerItemClickListener = onXRecyclerItemClickListener;
    }
    public CollectNewsXRecyclerviewAdapter(Context context, List<NewsListBean.DataBean> newsBeanList,String isVisible) {
        this.context = context;
        this.newsBeanList = newsBeanList;
        this.isVisible = isVisible;
    }

    /**
     * Does not notify the RecyclerView, so a caller that toggles selection or mode must call a
     * notify method afterwards for rows to rebind with the new state.
     */
    public void setNewsBeanList(List<NewsListBean.DataBean> newsBeanList,String isVisible) {
        this.newsBeanList = newsBeanList;
        this.isVisible = isVisible;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the root's layout_width and
        // layout_height from the layout file are applied.
        View view = LayoutInflater.from(context).inflate(R.layout.my_collection_news_item_layout, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final NewsListBean.DataBean newsBean = newsBeanList.get(position);
        holder.itemText.setText(newsBean.getTitle());
        holder.body.setText(newsBean.getSummary());
        holder.number.setText(newsBean.getPageViews());
        holder.tv_name.setText(newsBean.getAuthor());
        // Universal Image Loader fetches the cover by URL asynchronously into the rounded view.
        ImageLoader.getInstance().displayImage(newsBean.getCoverImg(),holder.itemImage);
        // The divider is hidden for index 0 and never shown again here. getItemViewType keeps that
        // holder tied to index 0, so other rows keep their divider.
        if (position == 0){
            holder.divisionLine.setVisibility(View.GONE);
        }
        if (isVisible.equals("编辑")){
            holder.gouxuanLayout.setVisibility(View.GONE);
        }else {
            holder.gouxuanLayout.setVisibility(View.VISIBLE);
        }
        // The tick image is set on every bind from the item's flag, select2 when selected and
        // select1 otherwise, so a rebind after the host flips the flag redraws it.
        if (newsBean.isSelect()){
            holder.itemGouxuanImg.setImageResource(R.mipmap.select2);
        }else {
            holder.itemGouxuanImg.setImageResource(R.mipmap.select1);
        }
        // The position is fixed at bind time. The listener is called without a null check, so it
        // must be set first.
        holder.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onXRecyclerItemClickListener.onXRecyclerItemClickListener(v,position);
            }
        });
        holder.gouxuanLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onXRecyclerItemClickListener.onXRecyclerItemClickListener(v,position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return newsBeanList != null ? newsBeanList.size() : 0;
    }
    @Override
    public int getItemViewType(int position) {
        // Each index is its own view type. onCreateViewHolder ignores the value, so this only
        // stops RecyclerView from reusing a holder at a different index.
        return position;
    }
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView itemImage;
        TextView itemText;
        TextView body;
        TextView number;
        TextView tv_name;
        ImageView itemGouxuanImg;
        private RelativeLayout gouxuanLayout;
        private RelativeLayout contentLayout;
        private final View divisionLine;

        public ViewHolder(View itemView) {
            super(itemView);
            itemImage = (RoundedImageView) itemView.findViewById(R.id.item_rounded_image_view);
            itemText = itemView.findViewById(R.id.item_title_text);
            body = itemView.findViewById(R.id.body);
            number = itemView.findViewById(R.id.number);
            tv_name = itemView.findViewById(R.id.tv_name);
            itemGouxuanImg = itemView.findViewById(R.id.item_gouxuan_img);
            gouxuanLayout = itemView.findViewById(R.id.gouxuan_layout);
            contentLayout = itemView.findViewById(R.id.content_layout);
            divisionLine = itemView.findViewById(R.id.division_line);
        }
    }
    public interface OnXRecyclerItemClickListener {
        void onXRecyclerItemClickListener(View view, int position);
    }
}
