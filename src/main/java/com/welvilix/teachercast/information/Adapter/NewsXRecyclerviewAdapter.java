/*
 * Binds a list of news entries to a RecyclerView. The entry at position 0 uses a header layout
 * with a title and cover image. Every later entry uses a row layout with title, summary, author,
 * page views and cover image. getItemViewType picks the type from the position alone,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills the views from the
 * same list index and passes clicks to the registered listener with that position.
 */
package com.welvilix.teachercast.information.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvilix.teachercast.R;
import com.welvilix.teachercast.information.Bean.NewsListBean;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class NewsXRecyclerviewAdapter extends RecyclerView.Adapter<NewsXRecyclerviewAdapter.ViewHolder> {

    private Context context;
    /**
     * Backing list indexed directly by adapter position. When it is null, getItemCount reports 0
     * items.
     */
    private List<NewsListBean.DataBean> newsBeanList;

    /**
     * Stores the callback that each bound item's click handler calls.
     */
    public void setMonItemClickListener(onItemClickListener monItemClickListener) {
        this.monItemClickListener = monItemClickListener;
    }

    private onItemClickListener monItemClickListener;
    /**
     * Receives the adapter position of the clicked item, which is also its index in newsBeanList,
     * so 0 is the header entry.
     */
    public interface onItemClickListener{
        void onItemClickListener(int position);
    }
    public NewsXRecyclerviewAdapter(Context context, List<NewsListBean.DataBean> newsBeanList) {
        this.context = context;
        this.newsBeanList = newsBeanList;
    }
    /**
     * Only swaps the stored list reference; it sends no change notification itself.
     */
    public void setNewsBeanList(List<NewsListBean.DataBean> newsBeanList) {
        this.newsBeanList = newsBeanList;
    }

    @Override
    public NewsXRecyclerviewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder = null;
        // viewType comes from getItemViewType: 0 inflates the header layout, 1 inflates the row
        // layout.
        switch (viewType) {
            case 0:
                // Inflating against parent with attachToRoot false gives the view the
                // RecyclerView's layout params but leaves attaching it to the RecyclerView.
                View view = LayoutInflater.from(context).inflate(R.layout.news_xrecyclerview_header, parent, false);
                viewHolder = new ViewHolder(view);
                break;
            case 1:
                View view2 = LayoutInflater.from(context).inflate(R.layout.news_xrecyclerview_title, null);
                viewHolder = new ViewHolder(view2);
                break;
        }
        return viewHolder;

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The type is recomputed from the position. With 5 entries, position 0 fills the header
        // views and positions 1 to 4 fill the row views, each reading newsBeanList.get(position),
        // so the first entry appears only as the header.
        switch (getItemViewType(position)) {
            case 0:
                NewsListBean.DataBean headerBean = newsBeanList.get(position);
                holder.headerTitle.setText(headerBean.getTitle());
                ImageLoader.getInstance().displayImage(headerBean.getCoverImg(), holder.headerImage);
                break;
            case 1:
                NewsListBean.DataBean newsBean = newsBeanList.get(position);
                holder.titleText.setText(newsBean.getTitle());
                holder.tv_mechanical_fu.setText(newsBean.getSummary());
                holder.author.setText(newsBean.getAuthor());
                holder.tv_see_numer.setText(newsBean.getPageViews());
                ImageLoader.getInstance().displayImage(newsBean.getCoverImg(), holder.titleImage);
                break;
        }
        // A new listener is attached on every bind, capturing the position of that bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                monItemClickListener.onItemClickListener(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return newsBeanList != null ? newsBeanList.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the position decides the type, not the entry's content.
        return position == 0 ? 0 : 1;
    }

    /**
     * Looks up the views of both layouts in every holder. Ids missing from the inflated layout
     * leave their fields null, so header holders only use headerImage and headerTitle, and row
     * holders use the rest.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView titleImage, headerImage;
        TextView titleText, headerTitle,tv_mechanical_fu,author,tv_see_numer;
        public ViewHolder(View itemView) {
            super(itemView);
            titleImage = (RoundedImageView) itemView.findViewById(R.id.iv_mechanical);
            titleText = (TextView) itemView.findViewById(R.id.tv_mechanical);
            headerImage = (ImageView) itemView.findViewById(R.id.new_header_image);
            headerTitle = (TextView) itemView.findViewById(R.id.new_header_title);
            tv_mechanical_fu=(TextView)itemView.findViewById(R.id.tv_mechanical_fu);
            author=(TextView)itemView.findViewById(R.id.author);
            tv_see_numer=(TextView)itemView.findViewById(R.id.tv_see_numer);
        }
    }

}
