/*
 * Shows a list of chapters in a RecyclerView. Each row shows the chapter name of one
 * zhangjieBean.DataBean, and a tap on a row is passed to the registered onItemClickListener as a
 * position. The adapter holds the caller's list by reference, so the caller changes the list and
 * then notifies the adapter.
 */
package com.welvilix.teachercast.laoshicast.learningcase.Adapter;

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

public class LearnCaseAdapter extends RecyclerView.Adapter<LearnCaseAdapter.MyViewHolder> {
    /**
     * Rows to show. The adapter reads this list directly and keeps no copy, so counting and
     * binding follow whichever list is set at the moment.
     */
    private List<zhangjieBean.DataBean> list;

    private onItemClickListener monItemClickListener;

    public void setMonItemClickListener(onItemClickListener monItemClickListener) {
        this.monItemClickListener = monItemClickListener;
    }

    DisplayImageOptions options;
    private Context context;
    private LayoutInflater inflater;

    public interface onItemClickListener {
        void onItemClickListener(int position);
    }

    /**
     * Only swaps the reference and does not call notifyDataSetChanged, so the caller must notify
     * for the RecyclerView to redraw.
     */
    public void setNewsBeanList(List<zhangjieBean.DataBean> list) {
        this.list = list;

    }

    public LearnCaseAdapter(Context context, List<zhangjieBean.DataBean> tecordedVideosListBean) {

        this.context = context;
        inflater = LayoutInflater.from(context);
        list = tecordedVideosListBean;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.recyclerview_learncase_item, parent, false);
        // The image display settings are rebuilt each time a view holder is created. They show a
        // rotating placeholder while loading and an arrow drawable on failure, cache in memory and
        // on disk, and decode to RGB_565, which takes two bytes per pixel.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_loading_rotate)
                .showImageOnFail(R.drawable.ic_pulltorefresh_arrow)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

        return new MyViewHolder(view);
    }
    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // The position is fixed when the row is bound and is passed unchanged to the listener when
        // the row is tapped.
        holder.classNumberText.setText(list.get(position).getChapter_name());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                monItemClickListener.onItemClickListener(position);
            }
        });

    }

    @Override
    public int getItemViewType(int position) {

        // Returns the default type, so every row is built from the same layout.
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;//课程的图片
        TextView classNumberText;
        TextView classTeacherText;
        TextView tv_money_home;
        TextView textView;

        public MyViewHolder(View itemView) {
            super(itemView);
           imageView=(ImageView)itemView. findViewById(R.id.class_imgag);
           classNumberText=(TextView) itemView.findViewById(R.id.class_name);
        }
    }
}
