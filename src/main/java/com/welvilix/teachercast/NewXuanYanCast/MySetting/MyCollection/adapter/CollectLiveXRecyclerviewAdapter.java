/*
 * Binds collected live sessions to RecyclerView rows, each showing title, lecturer, start time, a
 * cover image and a status badge chosen from the live-status and purchase codes. The host passes
 * the list and a display-mode string at construction or through setNewsBeanList, and the mode
 * decides whether the checkbox area of every row is shown. Taps on a row's body or checkbox area
 * both reach one host-set listener with the row's position. Each position is its own view type, so
 * a holder is reused only at the index it was created for.
 */
package com.welvilix.teachercast.NewXuanYanCast.MySetting.MyCollection.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvilix.teachercast.NewXuanYanCast.MySetting.MyCollection.Bean.LiveListBean;
import com.welvilix.teachercast.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class CollectLiveXRecyclerviewAdapter extends RecyclerView.Adapter<CollectLiveXRecyclerviewAdapter.ViewHolder> {

    private List<LiveListBean.DataBean> newsBeanList;
    private Context context;
    private OnXRecyclerItemClickListener onXRecyclerItemClickListener;
    /**
     * Display mode: the value "编辑" hides every row's checkbox area and any other value shows it.
     * It must be non-null once rows bind, because equals is called on it.
     */
    private String isVisible;

    public void setOnXRecyclerItemClickListener(OnXRecyclerItemClickListener onXRecyclerItemClickListener) {
        this.onXRecyclerItemClickListener = onXRecyclerItemClickListener;
    }
    public CollectLiveXRecyclerviewAdapter(Context context, List<LiveListBean.DataBean> newsBeanList,String isVisible) {
        this.context = context;
        this.newsBeanList = newsBeanList;
        this.isVisible = isVisible;
    }

    /**
     * Replaces the list and mode without notifying the RecyclerView, so the caller must follow up
     * with notifyDataSetChanged or a finer notify call for rows to redraw.
     */
    public void setNewsBeanList(List<LiveListBean.DataBean> newsBeanList,String isVisible) {
        this.newsBeanList = newsBeanList;
        this.isVisible = isVisible;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.my_collect_live_list_item_layout, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final LiveListBean.DataBean headerBean = newsBeanList.get(position);
        // Only the first row hides its divider, and nothing resets it to VISIBLE. That holds
        // because the per-position view type keeps this holder from being rebound at another
        // index.
        if (position == 0){
            holder.divisionLine.setVisibility(View.GONE);
        }
        holder.titleText.setText(headerBean.getTitle());
        holder.nameText.setText(headerBean.getLecturer());
        holder.item_time.setText(headerBean.getStartTime());
        // Status "0" picks a badge from the purchase code: buy "0" gives ic_livewei and buy "1"
        // gives ic_liveyi. Status "1" gives ic_livezhi and "2" gives ic_liveend. For example,
        // status "0" with buy "1" shows ic_liveyi. Other codes leave the background untouched.
        if(headerBean.getLiveStatus().equals("0")){
            if(headerBean.getBuy().equals("0")){
                holder.im_livestate.setBackground(context.getResources().getDrawable(R.drawable.ic_livewei));
            }else if(headerBean.getBuy().equals("1")){
                holder.im_livestate.setBackground(context.getResources().getDrawable(R.drawable.ic_liveyi));
            }
        }else if(headerBean.getLiveStatus().equals("1")){
            holder.im_livestate.setBackground(context.getResources().getDrawable(R.drawable.ic_livezhi));
        }else if(headerBean.getLiveStatus().equals("2")){
            holder.im_livestate.setBackground(context.getResources().getDrawable(R.drawable.ic_liveend));
        }
        if (isVisible.equals("编辑")){
            holder.gouxuanLayout.setVisibility(View.GONE);
        }else {
            holder.gouxuanLayout.setVisibility(View.VISIBLE);
        }
        ImageLoader.getInstance().displayImage(headerBean.getImgUrl(),holder.roundedImageView);
        // Both click handlers report the position captured at this bind. They call the listener
        // without a null check, so setOnXRecyclerItemClickListener must run before the first tap.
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
        // A null list counts as zero rows rather than failing.
        return newsBeanList != null ? newsBeanList.size() : 0;
    }
    @Override
    public int getItemViewType(int position) {
        return position;
    }
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView roundedImageView;
        ImageView im_livestate;
        TextView titleText;
        TextView nameText;
        TextView classNumberText;
        TextView item_time;
        LinearLayout itme_ll;
        TextView nowLearnText;
        ImageView itemGouxuanImg;
        private RelativeLayout gouxuanLayout;
        private LinearLayout contentLayout;
        private final View divisionLine;

        public ViewHolder(View itemView) {
            super(itemView);
            // The lookup is cast to RoundedImageView, so rounded_image_view in the layout must be
            // that class or holder creation throws ClassCastException.
            roundedImageView = (RoundedImageView) itemView.findViewById(R.id.rounded_image_view);
            im_livestate = itemView.findViewById(R.id.im_livestate);
            titleText = itemView.findViewById(R.id.item_title);
            nameText = itemView.findViewById(R.id.item_teacher);//名老师
            item_time = itemView.findViewById(R.id.item_time);//时间
            itme_ll = itemView.findViewById(R.id.itme_ll);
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
