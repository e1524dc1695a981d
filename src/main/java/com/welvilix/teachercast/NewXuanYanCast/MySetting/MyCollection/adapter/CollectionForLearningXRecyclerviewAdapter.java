/*
 * Binds collected learning entries to RecyclerView rows showing the getLoreName text, chapter
 * name, grade name, volume and a subject label whose text colour and background depend on the
 * subject name. Each holder records the label's original colours and background when it is
 * created, and binds for subjects outside the three styled ones restore those values. The list and
 * a display-mode string arrive through the constructor or setNewsBeanList. The mode shows or hides
 * every row's checkbox area, and each item's selected flag picks the tick image. Taps on the
 * content or checkbox area both reach one host-set listener with the row's position.
 */
package com.welvilix.teachercast.NewXuanYanCast.MySetting.MyCollection.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvilix.teachercast.NewXuanYanCast.MySetting.MyCollection.Bean.MyCollectionForleanBean;
import com.welvilix.teachercast.R;

import java.util.List;

public class CollectionForLearningXRecyclerviewAdapter extends RecyclerView.Adapter<CollectionForLearningXRecyclerviewAdapter.ViewHolder> {

    private List<MyCollectionForleanBean.DataBean> newsBeanList;
    private Context context;
    private OnXRecyclerItemClickListener onXRecyclerItemClickListener;
    /**
     * Display mode: "编辑" hides the checkbox area and anything else shows it. equals is called on
     * it at each bind, so it must be non-null.
     */
    private String isVisible;

    public void setOnXRecyclerItemClickListener(OnXRecyclerItemClickListener onXRecyclerItemClickListener) {
        this.onXRecyclerItemClickListener = onXRecyclerItemClickListener;
    }
    public CollectionForLearningXRecyclerviewAdapter(Context context, List<MyCollectionForleanBean.DataBean> newsBeanList,String isVisible) {
        this.context = context;
        this.newsBeanList = newsBeanList;
        this.isVisible = isVisible;
    }

    /**
     * Swaps data and mode only; the caller must trigger a notify call for visible rows to pick up
     * the change.
     */
    public void setNewsBeanList(List<MyCollectionForleanBean.DataBean> newsBeanList,String isVisible) {
        this.newsBeanList = newsBeanList;
        this.isVisible = isVisible;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.my_collection_forlearn_item_layout, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final MyCollectionForleanBean.DataBean headerBean = newsBeanList.get(position);
        holder.titleText.setText(headerBean.getLoreName());
        // The subject name must be non-null because it is compared with equals. Each branch sets
        // text colour and background together.
        String subjectName = headerBean.getSubjectName();
        // The literal subject names "数学", "物理" and "化学" each map to their own colour and label
        // drawable; for example, "物理" gives ce_wuli text on wuli_label. Any other name, including
        // an empty string, falls to the default branch.
        if(subjectName.equals("数学")){
            holder.item_kemu.setTextColor(context.getResources().getColor(R.color.ce_shuxue));
            holder.item_kemu.setBackground(context.getResources().getDrawable(R.drawable.shuxue_label));
        }else if(subjectName.equals("物理")){
            holder.item_kemu.setTextColor(context.getResources().getColor(R.color.ce_wuli));
            holder.item_kemu.setBackground(context.getResources().getDrawable(R.drawable.wuli_label));
        }else if(subjectName.equals("化学")){
            holder.item_kemu.setTextColor(context.getResources().getColor(R.color.ce_huaxue));
            holder.item_kemu.setBackground(context.getResources().getDrawable(R.drawable.huaxue_label));
        }else {
            holder.item_kemu.setTextColor(holder.defaultKemuColors);
            holder.item_kemu.setBackground(holder.defaultKemuBackground);
        }
        holder.item_kemu.setText(subjectName);
        holder.item_nianji.setText(headerBean.getGradeName());
        holder.item_ceshu.setText(headerBean.getVolume());
        holder.nameText.setText(headerBean.getChapterName());
        if (isVisible.equals("编辑")){
            holder.gouxuanLayout.setVisibility(View.GONE);
        }else {
            holder.gouxuanLayout.setVisibility(View.VISIBLE);
        }
        // Selection is redrawn from the bean on every bind, so the host flips isSelected and
        // rebinds to update the tick.
        if (headerBean.isSelected()){
            holder.itemGouxuanImg.setImageResource(R.mipmap.select2);
        }else {
            holder.itemGouxuanImg.setImageResource(R.mipmap.select1);
        }

        // Both handlers send the position captured at this bind. They need the listener set
        // beforehand, as there is no null check.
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
        // One view type per index means RecyclerView never moves a holder between positions, even
        // though onCreateViewHolder ignores the type.
        return position;
    }
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView roundedImageView;
        TextView titleText;
        TextView nameText;
        TextView classNumberText;
        ImageView itemGouxuanImg;
        RelativeLayout gouxuanLayout;
        LinearLayout contentLayout;
        TextView updatetime;
        TextView pric;
        TextView title_name,item_kemu,item_nianji,item_ceshu;
        ColorStateList defaultKemuColors;
        Drawable defaultKemuBackground;

        public ViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.item_title);
            nameText = itemView.findViewById(R.id.item_teacher);
            itemGouxuanImg = itemView.findViewById(R.id.item_gouxuan_img);
            gouxuanLayout = itemView.findViewById(R.id.gouxuan_layout);
            contentLayout = itemView.findViewById(R.id.content_layout);
            updatetime = itemView.findViewById(R.id.updatetime);
            pric = itemView.findViewById(R.id.pric);
            item_kemu = itemView.findViewById(R.id.item_kemu);
            // The label's layout-defined colours and background are read before any bind has
            // changed them. They are the fallback values the default subject branch reapplies.
            defaultKemuColors = item_kemu.getTextColors();
            defaultKemuBackground = item_kemu.getBackground();
            item_nianji = itemView.findViewById(R.id.item_nianji);
            item_ceshu = itemView.findViewById(R.id.item_ceshu);

        }
    }
    public interface OnXRecyclerItemClickListener {
        void onXRecyclerItemClickListener(View view, int position);
    }
}
