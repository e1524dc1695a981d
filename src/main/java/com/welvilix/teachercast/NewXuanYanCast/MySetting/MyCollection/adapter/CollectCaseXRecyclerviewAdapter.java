/*
 * Binds a list of collected guidance items into RecyclerView rows and forwards clicks to a single
 * listener set by the caller. The isVisible string picks the row mode: "编辑" hides each row's check
 * box area and any other value shows it. Each bean's isSelect flag picks the checked or unchecked
 * image. Both the row body and the check box report the same position through the listener, so the
 * listener has to tell them apart by the clicked view.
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

import com.welvilix.teachercast.NewXuanYanCast.MySetting.MyCollection.Bean.MyCaseBean;
import com.welvilix.teachercast.R;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

/**
 * 我的收藏-指导列表适配器
 */
public class CollectCaseXRecyclerviewAdapter extends RecyclerView.Adapter<CollectCaseXRecyclerviewAdapter.ViewHolder> {

    private List<MyCaseBean.DataBean> newsBeanList;
    private String isVisible;
    private Context context;
    /**
     * Must be set before a row or check box can be clicked, because the click handlers call it
     * without a null check.
     */
    private OnXRecyclerItemClickListener onXRecyclerItemClickListener;

    public void setOnXRecyclerItemClickListener(OnXRecyclerItemClickListener onXRecyclerItemClickListener) {
        this.onXRecyclerItemClickListener = onXRecyclerItemClickListener;
    }

    public CollectCaseXRecyclerviewAdapter(Context context, List<MyCaseBean.DataBean> newsBeanList, String isVisible) {
        this.context = context;
        this.newsBeanList = newsBeanList;
        this.isVisible = isVisible;
    }

    /**
     * Only swaps the list and the mode; the caller has to call a notify method afterwards for the
     * rows to redraw.
     */
    public void setNewsBeanList(List<MyCaseBean.DataBean> newsBeanList, String isVisible) {
        this.newsBeanList = newsBeanList;
        this.isVisible = isVisible;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.my_collection_case_item_layout, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        MyCaseBean.DataBean newsBean = newsBeanList.get(position);
        holder.title_name.setText(newsBeanList.get(position).getGuidanceName()); //指导名称
        holder.body.setText(newsBeanList.get(position).getGuidanceSummary()); //指导简介
        holder.number.setText(newsBeanList.get(position).getGuidanceView()); //浏览量
        holder.tv_name.setText(newsBeanList.get(position).getGuidanceAuthor()); //作者
        holder.tv_time.setText(newsBeanList.get(position).getAddTime()+"上新");
        // Only the first row hides its divider. Each position has its own view type, so the holder
        // for row 0 is never reused for another row and the hidden line does not carry over.
        if (position == 0) {
            holder.divisionLine.setVisibility(View.GONE);
        }
        // Any value other than "编辑", such as "取消", shows the check box area.
        if (isVisible.equals("编辑")) {
            holder.gouxuanLayout.setVisibility(View.GONE);
        } else {
            holder.gouxuanLayout.setVisibility(View.VISIBLE);
        }
        // The image only reflects the bean's stored flag; this adapter never changes the flag
        // itself.
        if (newsBean.isSelect()) {
            holder.itemGouxuanImg.setImageResource(R.mipmap.select2);
        } else {
            holder.itemGouxuanImg.setImageResource(R.mipmap.select1);
        }
        holder.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports the position captured when this row was bound.
                onXRecyclerItemClickListener.onXRecyclerItemClickListener(view, position);
            }
        });

        holder.gouxuanLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onXRecyclerItemClickListener.onXRecyclerItemClickListener(v, position);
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
        // Returning the position makes each row a distinct view type, so RecyclerView only reuses
        // a holder for the same position.
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView itemImage;
        TextView itemText;
        TextView item_kemu;
        TextView item_ceshu;
        TextView item_nianji;
        TextView body;
        TextView tv_name;
        ImageView itemGouxuanImg;
        private final View divisionLine;
        private RelativeLayout gouxuanLayout;
        private RelativeLayout contentLayout;
        TextView number;
        TextView tv_time;
        TextView title_name;


        public ViewHolder(View itemView) {
            super(itemView);
            // The found view is cast to RoundedImageView, so the layout must use that type for
            // this id.
            this.itemImage = (RoundedImageView) itemView.findViewById(R.id.item_rounded_image_view);
            this.itemText =  itemView.findViewById(R.id.item_title_text);
            this.body = itemView.findViewById(R.id.body);
            this.tv_name = itemView.findViewById(R.id.tv_name);
            this.itemGouxuanImg = itemView.findViewById(R.id.item_gouxuan_img);
            this.gouxuanLayout = itemView.findViewById(R.id.gouxuan_layout);
            this.contentLayout = itemView.findViewById(R.id.content_layout);
            this.divisionLine = itemView.findViewById(R.id.division_line);
            this.number = itemView.findViewById(R.id.number);
            this.tv_time = itemView.findViewById(R.id.tv_time);
            this.title_name = itemView.findViewById(R.id.title_name);
        }
    }
    public interface OnXRecyclerItemClickListener {
        void onXRecyclerItemClickListener(View v, int position);
    }
}
