/*
 * Shows teacher search results in a RecyclerView, each row holding a title, name, organisation,
 * description and a head image loaded through the Universal Image Loader. The list can be replaced
 * through setNewsBeanList, which does not notify the adapter, and a null list counts as empty. A
 * tap anywhere on the row's root view passes the bound position, without the view, to
 * OnXRecyclerItemClickListener.
 */
package com.welvilix.teachercast.NewXuanYanCast.HomePage.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvilix.teachercast.NewXuanYanCast.HomePage.Bean.SearchNameBean;
import com.welvilix.teachercast.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * @描述:老师列表的点击事件
 */
public class SearchNameXRecyclerviewAdapter  extends RecyclerView.Adapter<SearchNameXRecyclerviewAdapter.ViewHolder> {

    private Context context;
    private List<SearchNameBean.DataBean> newsBeanList;

    /**
     * Private and set only through the setter; the click handler calls it unchecked, so it must be
     * set before a row is tapped.
     */
    private OnXRecyclerItemClickListener onXRecyclerItemClickListener;

    public void setOnXRecyclerItemClickListener(OnXRecyclerItemClickListener onXRecyclerItemClickListener) {
        this.onXRecyclerItemClickListener = onXRecyclerItemClickListener;
    }

    public SearchNameXRecyclerviewAdapter(Context context, List<SearchNameBean.DataBean> newsBeanList) {
        this.context = context;
        this.newsBeanList = newsBeanList;
    }
    /**
     * Replaces the reference without a notify call; the caller refreshes the RecyclerView.
     */
    public void setNewsBeanList(List<SearchNameBean.DataBean> newsBeanList) {
        this.newsBeanList = newsBeanList;
    }

    @Override
    public SearchNameXRecyclerviewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.search_name_list_item_layout, parent, false);
        SearchNameXRecyclerviewAdapter.ViewHolder viewHolder = new SearchNameXRecyclerviewAdapter.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final SearchNameXRecyclerviewAdapter.ViewHolder holder, final int position) {
        final SearchNameBean.DataBean headerBean = newsBeanList.get(position);
        // The text fields are filled straight from the bean at this position.
        holder.titleText.setText(headerBean.getTitles());
        holder.nameText.setText(headerBean.getName());
        holder.orgnameText.setText(headerBean.getOrgName());
        holder.item_description.setText(headerBean.getDescription());
        // The head image URL is loaded asynchronously into the rounded image view.
        ImageLoader.getInstance().displayImage(headerBean.getHeadImgurl(), holder.roundedImageView);

        // The whole row root, itemView, is the click target here rather than an inner layout, and
        // the handler captures the final position of this bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onXRecyclerItemClickListener.onXRecyclerItemClickListener(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return newsBeanList != null ? newsBeanList.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The position is used as the view type, so holders are reused only for the same position,
        // while onCreateViewHolder inflates one layout for all of them.
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView roundedImageView;
        TextView titleText;
        TextView nameText;
        TextView orgnameText;
        TextView item_description;


        public ViewHolder(View itemView) {
            super(itemView);
            // Cast to RoundedImageView, which must match the layout's widget type, then kept in an
            // ImageView field.
            roundedImageView = (RoundedImageView) itemView.findViewById(R.id.rounded_image_view);
            titleText = (TextView) itemView.findViewById(R.id.item_title);
            nameText = (TextView) itemView.findViewById(R.id.item_name);
            orgnameText = (TextView) itemView.findViewById(R.id.item_orgname);
            item_description= (TextView) itemView.findViewById(R.id.item_description);

        }
    }

    //定义点击变量接口
    public interface OnXRecyclerItemClickListener {
        /**
         * Receives only the position of the tapped row.
         */
        void onXRecyclerItemClickListener(int postion);
    }
}
