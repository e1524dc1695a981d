/*
 * Binds a list of news entries to rows of the news_xrecyclerview_title layout and reports taps by
 * adapter position. The owner passes the list in the constructor or through setNewsBeanList, and
 * the adapter keeps that reference, so the owner can change the list in place and then call
 * notifyDataSetChanged. A listener must be set with setMonItemClickListener before any row is
 * tapped, because onClick calls it directly.
 */
package com.welvilix.teachercast.NewXuanYanCast.HomePage.disease.activity.Adapter;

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

public class DiseaseAdapter extends RecyclerView.Adapter<DiseaseAdapter.ViewHolder> {
    private Context context;
    private List<NewsListBean.DataBean> newsBeanList;
    private onItemClickListener monItemClickListener;

    public void setMonItemClickListener(onItemClickListener monItemClickListener) {
        this.monItemClickListener = monItemClickListener;
    }

    public DiseaseAdapter(Context context, List<NewsListBean.DataBean> newsBeanList) {
        this.context = context;
        this.newsBeanList = newsBeanList;
    }
    /**
     * Only replaces the list reference and does not notify, so the caller must call
     * notifyDataSetChanged afterwards for the rows to update.
     */
    public void setNewsBeanList(List<NewsListBean.DataBean> newsBeanList) {
        this.newsBeanList = newsBeanList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed with attachToRoot false so the row gets the parent's layout params,
        // while RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.news_xrecyclerview_title,
                parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The position indexes the list directly, so row order is list order.
        final NewsListBean.DataBean newsBean = newsBeanList.get(position);
        holder.titleText.setText(newsBean.getTitle());
        holder.tv_mechanical_fu.setText(newsBean.getSummary());
        holder.author.setText(newsBean.getAuthor());
        holder.tv_see_numer.setText(newsBean.getPageViews());
        // The shared ImageLoader instance loads the cover from its URL into the rounded image
        // without blocking the bind.
        ImageLoader.getInstance().displayImage(newsBean.getCoverImg(), holder.titleImage);

        // A new listener is set on each bind, so a recycled row reports the position it was last
        // bound to.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                monItemClickListener.onItemClickListener(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Reports zero rows for a null list, so the adapter can exist before any data is given to
        // it.
        return newsBeanList!=null?newsBeanList.size():0;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    /**
     * Looks up a row's views once per inflated row so later binds reuse them.
     */
    public class ViewHolder  extends RecyclerView.ViewHolder {
        TextView headerTitle;
        ImageView headerImage;
        TextView author;
        TextView tv_see_numer;
        ImageView titleImage;
        TextView titleText;
        TextView tv_mechanical_fu;

        public ViewHolder(View itemView) {
            super(itemView);
            // The view is cast to RoundedImageView, so the layout must use that type for this id.
            titleImage = (RoundedImageView) itemView.findViewById(R.id.iv_mechanical);
            titleText = (TextView) itemView.findViewById(R.id.tv_mechanical);
            tv_mechanical_fu = (TextView) itemView.findViewById(R.id.tv_mechanical_fu);
            author = (TextView) itemView.findViewById(R.id.author);
            tv_see_numer = (TextView) itemView.findViewById(R.id.tv_see_numer);
        }
    }
    /**
     * Callback that receives the adapter position of a tapped row.
     */
    public interface onItemClickListener {
        void onItemClickListener(int positon);
    }
}
