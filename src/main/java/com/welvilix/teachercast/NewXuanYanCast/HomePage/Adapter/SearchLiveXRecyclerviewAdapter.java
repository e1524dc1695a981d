/*
 * Shows live-session search results in a RecyclerView: each row gets the title, lecturer, start
 * time, a cover loaded through the Universal Image Loader, and a state icon. The icon comes from
 * liveStatus, and for a preview session also from the buy flag. The list can be swapped through
 * setNewsBeanList without a self-notify, and a null list counts as empty. A tap on the row's
 * container reaches OnMyCallBackClickListener with the view and position.
 */
package com.welvilix.teachercast.NewXuanYanCast.HomePage.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvilix.teachercast.NewXuanYanCast.HomePage.Bean.SearchLiveBean;
import com.welvilix.teachercast.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * @描述:直播的列表的点击事件
 */
public class SearchLiveXRecyclerviewAdapter extends RecyclerView.Adapter<SearchLiveXRecyclerviewAdapter.ViewHolder> {

    private Context context;
    private List<SearchLiveBean.DataBean> newsBeanList;

    /**
     * Must be assigned before any row is tapped, since the click handler calls it directly.
     */
    public SearchLiveXRecyclerviewAdapter.OnMyCallBackClickListener onMyCallBackClickListener;

    public void setOnMyCallBackClickListener(SearchLiveXRecyclerviewAdapter.OnMyCallBackClickListener onVideoTeacherClickListener) {
        this.onMyCallBackClickListener = onVideoTeacherClickListener;
    }



    public SearchLiveXRecyclerviewAdapter(Context context, List<SearchLiveBean.DataBean> newsBeanList) {
        this.context = context;
        this.newsBeanList = newsBeanList;
    }
    /**
     * Swaps the backing list reference only; the caller must notify the adapter afterwards.
     */
    public void setNewsBeanList(List<SearchLiveBean.DataBean> newsBeanList) {
        this.newsBeanList = newsBeanList;
    }

    @Override
    public SearchLiveXRecyclerviewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.my_searchlive_list_item_layout, parent, false);
        SearchLiveXRecyclerviewAdapter.ViewHolder viewHolder = new SearchLiveXRecyclerviewAdapter.ViewHolder(view);


        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final SearchLiveXRecyclerviewAdapter.ViewHolder holder, final int position) {
        // The entry at this position supplies every field bound below.
        final SearchLiveBean.DataBean headerBean = newsBeanList.get(position);
        holder.titleText.setText(headerBean.getTitle());
        holder.nameText.setText(headerBean.getLecturer());
        holder.item_time.setText(headerBean.getStartTime());

        // The state icon is chosen as follows: liveStatus "0" picks the not-bought or bought
        // preview icon by buy "0" or "1", "1" picks the live icon, and "2" picks the ended icon.
        // For any other status, or a preview whose buy flag is neither "0" nor "1", the background
        // is left as it was.
        if (headerBean.getLiveStatus().equals("0")) {
//            0-预告
            if (headerBean.getBuy().equals("0")) {
//            是否已购买  0 未购买，1已购买
                holder.im_livestate.setBackground(context.getResources().getDrawable(R.drawable.ic_livewei));

            } else if (headerBean.getBuy().equals("1")){
                holder.im_livestate.setBackground(context.getResources().getDrawable(R.drawable.ic_liveyi));
            }

        } else if(headerBean.getLiveStatus().equals("1")){
//            1-直播中
            holder.im_livestate.setBackground(context.getResources().getDrawable(R.drawable.ic_livezhi));
        }else if(headerBean.getLiveStatus().equals("2")){
//            2-已直播
            holder.im_livestate.setBackground(context.getResources().getDrawable(R.drawable.ic_liveend));

        }


        // Starts an asynchronous load of the cover URL into the rounded image view.
        ImageLoader.getInstance().displayImage(headerBean.getImgUrl(), holder.roundedImageView);
        // The click handler captures this bind's final position, and rebinding replaces it.
        holder.itme_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMyCallBackClickListener.onMyClick(v,position);

            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list is reported as zero rows rather than being dereferenced.
        return newsBeanList != null ? newsBeanList.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes each row its own view type, so a holder is reused only at
        // the position it was created for.
        return position;
    }

    /**
     * Caches the row's child views, looked up once when the holder is constructed.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView roundedImageView;
        TextView classNumberText;
        TextView titleText;
        ImageView im_livestate;
        TextView nameText;
        TextView nowLearnText;
        TextView item_time;

        LinearLayout itme_ll;

        public ViewHolder(View itemView) {
            super(itemView);
            // The view is cast to RoundedImageView, which must match the widget type in the
            // layout, and then stored in an ImageView field.
            roundedImageView = (RoundedImageView) itemView.findViewById(R.id.rounded_image_view);

            im_livestate=(ImageView)itemView.findViewById(R.id.im_livestate);

            titleText = (TextView) itemView.findViewById(R.id.item_title);
            nameText = (TextView) itemView.findViewById(R.id.item_teacher);

            item_time= (TextView) itemView.findViewById(R.id.item_time);

            itme_ll = (LinearLayout) itemView.findViewById(R.id.itme_ll);
        }
    }

    public interface OnMyCallBackClickListener{
        /**
         * Called with the tapped row container and the bound position.
         */
        void onMyClick(View view, int postion);
    }
}
