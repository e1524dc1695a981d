/*
 * Binds a list of zhangjieBean.DataBean entries into rows that show each entry's chapter_name. The
 * list comes from the constructor or from setNewsBeanList. onCreateViewHolder inflates
 * recyclerview_zhuangjie_item. onBindViewHolder writes the name and forwards taps by position to
 * the listener from setMonItemClickListener.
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
import com.welvilix.teachercast.laoshicast.suyuan.Bean.zhangjieBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

public class zhuangjieAdapter extends RecyclerView.Adapter<zhuangjieAdapter.MyViewHolder> {
    private List<zhangjieBean.DataBean> list;  //item列表
    private Context context;
    private LayoutInflater inflater;
    private zhuangjieAdapter.onItemClickListener monItemClickListener;

    public void setMonItemClickListener(zhuangjieAdapter.onItemClickListener monItemClickListener) {
        this.monItemClickListener = monItemClickListener;
    }

    /**
     * Only swaps the reference; the visible rows change after the caller triggers a refresh such
     * as notifyDataSetChanged.
     */
    public void setNewsBeanList(List<zhangjieBean.DataBean> list) {
        this.list = list;
    }

    public zhuangjieAdapter(Context context, List<zhangjieBean.DataBean> tecordedVideosListBean) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.list = tecordedVideosListBean;
    }

    @Override
    public zhuangjieAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //实例化展示的view
        View view = LayoutInflater.from(context).inflate(R.layout.recyclerview_zhuangjie_item, parent, false);
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_loading_rotate)
                .showImageOnFail(R.drawable.ic_pulltorefresh_arrow)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        //实例化viewholder
        zhuangjieAdapter.MyViewHolder viewHolder = new zhuangjieAdapter.MyViewHolder(view);
        return viewHolder;
    }

    DisplayImageOptions options;

    @Override
    public void onBindViewHolder(zhuangjieAdapter.MyViewHolder holder, final int position) {
        // The chapter name goes into the view found under R.id.class_name.
        holder.classNumberText.setText(list.get(position).getChapter_name());
        // The tap passes the position captured at bind time, and the listener must be set before a
        // row is tapped because it is called without a check.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                monItemClickListener.onItemClickListener(position);
            }
        });


    }


    @Override
    public int getItemViewType(int position) {
        // Returns the base value, so all rows use the single layout inflated in
        // onCreateViewHolder.
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        // The list must be non-null, and an empty list shows no rows.
        return list.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView textView;
        TextView classNumberText;
        TextView classTeacherText;
        TextView tv_money_home;

        public MyViewHolder(View itemView) {
            super(itemView);
            // Looks up the image and name views, though binding writes only the name.
            this.imageView = (ImageView) itemView.findViewById(R.id.class_imgag);
            this.classNumberText = (TextView) itemView.findViewById(R.id.class_name);

        }
    }

    /**
     * Callback that receives the position of the tapped chapter row.
     */
    public interface onItemClickListener {
        void onItemClickListener(int position);
    }

}
