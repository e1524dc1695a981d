/*
 * Binds a list of zhishidianBean.DataBean entries into numbered rows, each with a name and a
 * status label. The label's text, background and text color depend on the entry's finish status
 * code. onCreateViewHolder inflates recyclerview_zhishidian_item and the holder looks up the name
 * and status views. onBindViewHolder fills those two views and forwards taps by position to the
 * listener set with setMonItemClickListener.
 */
package com.welvilix.teachercast.laoshicast.suyuan.Adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvilix.teachercast.R;
import com.welvilix.teachercast.laoshicast.suyuan.Bean.zhishidianBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

public class zhishidianAdapter extends RecyclerView.Adapter<zhishidianAdapter.MyViewHolder> {
    /**
     * Set only in the constructor and read by onBindViewHolder and getItemCount.
     */
    private List<zhishidianBean.DataBean> list;  //item列表
    private Context context;
    private LayoutInflater inflater;
    private zhishidianAdapter.onItemClickListener monItemClickListener;

    public void setMonItemClickListener(zhishidianAdapter.onItemClickListener monItemClickListener) {
        this.monItemClickListener = monItemClickListener;
    }

    public zhishidianAdapter(Context context, List<zhishidianBean.DataBean> tecordedVideosListBean) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.list = tecordedVideosListBean;
    }

    @Override
    public zhishidianAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //实例化展示的view
        View view = LayoutInflater.from(context).inflate(R.layout.recyclerview_zhishidian_item, parent, false);

        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_loading_rotate)
                .showImageOnFail(R.drawable.ic_pulltorefresh_arrow)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        //实例化viewholder
        zhishidianAdapter.MyViewHolder viewHolder = new zhishidianAdapter.MyViewHolder(view);
        return viewHolder;
    }

    DisplayImageOptions options;

    @Override
    public void onBindViewHolder(zhishidianAdapter.MyViewHolder holder, final int position) {
        // The index is 1-based, so position 0 with lore name "A" shows "1、A".
        holder.classNumberText.setText((position + 1) + "、" + list.get(position).getLoreName());
        // The status is a string code, and equals is called on the literal, so a null status fails
        // every test without throwing.
        String isFinish = list.get(position).getFinishStatus();
        // Codes map as follows: "0" shows "diagnose now", while "1" and "3" show "continue
        // diagnosis", all in the primary color on the same button background. "2" and "5" show
        // "passed" greyed out, and "4" shows "not passed" in red. Any other value matches no
        // branch and leaves the label as it was, which for a recycled holder is the previous row's
        // status.
        if ("0".equals(isFinish)){
            holder.isfinish.setText("现在诊断");
            holder.isfinish.setBackground(context.getResources().getDrawable(R.drawable.zhishi_tong_buttion));
            holder.isfinish.setTextColor(context.getResources().getColor(R.color.colorPrimary));

        }else if ("1".equals(isFinish)){
            holder.isfinish.setText("继续诊断");
            holder.isfinish.setBackground(context.getResources().getDrawable(R.drawable.zhishi_tong_buttion));
            holder.isfinish.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        }else if ("2".equals(isFinish)){
            holder.isfinish.setText("通过");
            holder.isfinish.setBackground(context.getResources().getDrawable(R.drawable.zhishi_hui_buttion));
            holder.isfinish.setTextColor(context.getResources().getColor(R.color.ce_hint999));
        }else if ("3".equals(isFinish)){
            holder.isfinish.setText("继续诊断");
            holder.isfinish.setBackground(context.getResources().getDrawable(R.drawable.zhishi_tong_buttion));
            holder.isfinish.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        }else if ("4".equals(isFinish)){
            holder.isfinish.setText("未通过");
            holder.isfinish.setBackground(context.getResources().getDrawable(R.drawable.home_live_buttion));
            holder.isfinish.setTextColor(context.getResources().getColor(R.color.red));
        }else if ("5".equals(isFinish)){
            holder.isfinish.setText("通过");
            holder.isfinish.setBackground(context.getResources().getDrawable(R.drawable.zhishi_hui_buttion));
            holder.isfinish.setTextColor(context.getResources().getColor(R.color.ce_hint999));
        }

        // Reports the position captured at bind time, and calls the listener without a check, so
        // it must be set before a tap.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                monItemClickListener.onItemClickListener(position);
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the base value, so every row shares one view type and therefore one layout.
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        // The list must be non-null, and an empty list shows no rows.
        return list.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView isfinish;
        TextView classNumberText;
        TextView classTeacherText;
        TextView tv_money_home;

        /**
         * Looks up only the name and status views, which are the two views onBindViewHolder
         * writes.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            this.classNumberText = (TextView) itemView.findViewById(R.id.class_name);
            this.isfinish = (TextView) itemView.findViewById(R.id.isfinish);

        }
    }

    /**
     * Callback that receives the position of the tapped row.
     */
    public interface onItemClickListener {
        void onItemClickListener(int position);
    }

}
