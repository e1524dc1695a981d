/*
 * Binds collected courses into RecyclerView rows, showing title, lesson count, teacher, update
 * time, price and a cover image, and sends clicks to a listener set by the caller. As in the
 * guidance list adapter, the isVisible string "编辑" hides the check box area, other values show it,
 * and the bean's isSelected flag picks the checked or unchecked image. Clicks on the row body and
 * on the check box both report the row's position to the same listener, which tells them apart by
 * the clicked view.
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

import com.welvilix.teachercast.NewXuanYanCast.MySetting.MyCollection.Bean.MyCollectionBean;
import com.welvilix.teachercast.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 我的收藏-课程列表适配器
 */
public class CollectClassXRecyclerviewAdapter extends RecyclerView.Adapter<CollectClassXRecyclerviewAdapter.ViewHolder> {

    private List<MyCollectionBean.DataBean> newsBeanList ;
    private String isVisible;
    private Context context;
    private OnXRecyclerItemClickListener onXRecyclerItemClickListener;

    public void setOnXRecyclerItemClickListener(OnXRecyclerItemClickListener onXRecyclerItemClickListener) {
        // Must be set before any click, because the handlers call it without a null check.
        this.onXRecyclerItemClickListener = onXRecyclerItemClickListener;
    }

    //带参数的构造函数
    public CollectClassXRecyclerviewAdapter(Context context,List<MyCollectionBean.DataBean> newsBeanList, String isVisible) {
        this.context = context;
        this.newsBeanList = newsBeanList;
        this.isVisible = isVisible;
    }

    /**
     * 更新数据集合
     */
    public void setNewsBeanList(List<MyCollectionBean.DataBean> newsBeanList, String isVisible) {
        // Does not notify the RecyclerView; call a notify method after this so rows redraw with
        // the new list and mode.
        this.newsBeanList = newsBeanList;
        this.isVisible = isVisible;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //item布局文件
        View view = LayoutInflater.from(context).inflate(R.layout.my_collection_class_item_layout, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final MyCollectionBean.DataBean headerBean  =newsBeanList.get(position);
        //课程名称、节数、老师、更新时间、价格
        holder.titleText.setText(headerBean.getTypeName());
        // Appending to a String makes setText display the count as text.
        holder.classNumberText.setText(headerBean.getCourseNum()+"");
        holder.nameText.setText(headerBean.getMemName());
        // The update time gets a fixed label in front, and the price gets a yuan sign.
        holder.updatetime.setText("更新时间："+headerBean.getAddTime());
        holder.pric.setText("¥"+headerBean.getRealPrice());
        // Loads the cover URL into the rounded image through the shared ImageLoader instance,
        // which sets the image once loading finishes.
        ImageLoader.getInstance().displayImage(headerBean.getTypePicurl(), holder.roundedImageView);

        // Any value other than "编辑", such as "取消", shows the check box area.
        if (isVisible.equals("编辑")) {
            holder.gouxuanLayout.setVisibility(View.GONE);
        } else {
            holder.gouxuanLayout.setVisibility(View.VISIBLE);
        }
        // The image only reflects the bean's stored flag; this adapter never changes the flag
        // itself.
        if (headerBean.isSelected()) {
            holder.itemGouxuanImg.setImageResource(R.mipmap.select2);
        } else {
            holder.itemGouxuanImg.setImageResource(R.mipmap.select1);
        }
        holder.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports the position captured when this row was bound.
                onXRecyclerItemClickListener.onXRecyclerItemClickListener(view,position);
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
        // A null list shows no rows instead of failing.
        return newsBeanList != null ? newsBeanList.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives each row its own view type, so a holder is only reused for
        // the same position.
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView roundedImageView;
        View divisionLine;
        TextView classNumberText;//课程节数
        TextView titleText;//课程名称
        TextView  nameText;//老师姓名
        TextView nowLearnText;//在学量
        TextView seeDetailsText;//查看详情
        ImageView itemGouxuanImg;
        RelativeLayout gouxuanLayout;
        LinearLayout contentLayout;
        TextView updatetime;
        TextView  pric;

        public ViewHolder(View itemView) {
            super(itemView);
            // The found view is cast to RoundedImageView, so the layout must use that type for
            // this id.
            this.roundedImageView = (RoundedImageView) itemView.findViewById(R.id.rounded_image_view);
            this.classNumberText =  itemView.findViewById(R.id.class_number_text);
            this.titleText =  itemView.findViewById(R.id.item_title);
            this.nameText =  itemView.findViewById(R.id.item_teacher);
            this.itemGouxuanImg = itemView.findViewById(R.id.item_gouxuan_img);
            this.gouxuanLayout = itemView.findViewById(R.id.gouxuan_layout);
            this.contentLayout = itemView.findViewById(R.id.content_layout);
            this.updatetime = itemView.findViewById(R.id.updatetime);
            this.pric = itemView.findViewById(R.id.pric);
        }
    }

    public interface OnXRecyclerItemClickListener {
        void onXRecyclerItemClickListener(View v, int position);
    }
}
