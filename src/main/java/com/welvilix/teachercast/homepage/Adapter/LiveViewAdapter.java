/*
 * Shows live rooms as RecyclerView rows from the recyclerview_live_item layout: each row has a
 * title, a cover picture and a trailer marker whose visibility follows the room's live status.
 * onCreateViewHolder inflates a row with the inflater made in the constructor, and MyViewHolder
 * finds the three views once. onBindViewHolder sets the marker and the title, then loads the cover
 * through the ImageLoader singleton with placeholder and caching options. A tap passes the row's
 * position to the listener from setMonItemClickListener, which must be set before any row is
 * tapped.
 */
package com.welvilix.teachercast.homepage.Adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvilix.teachercast.R;
import com.welvilix.teachercast.homepage.Bean.LiveBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 直播列表适配器
 *
 */
public class LiveViewAdapter extends RecyclerView.Adapter<LiveViewAdapter.MyViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    private List<LiveBean.ResultBean> liveRoomsList;
    private int wightAll;

    public LiveViewAdapter(Context context, List<LiveBean.ResultBean> liveRoomsList) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.liveRoomsList = liveRoomsList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        // 实例化viewholder
        View view = inflater.inflate(R.layout.recyclerview_live_item, parent, false);
        MyViewHolder viewHolder = new MyViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // The status is a string compared with equals, so a value such as "00" or " 0" does not
        // count as "0".
        String liveStatus=liveRoomsList.get(position).getLiveStatus();
        // "0" shows the trailer marker and any other value, null included, hides it with
        // INVISIBLE, so its space stays.
        if(liveStatus!=null&&liveStatus.equals("0")){// 状态为"0"时显示预告标记
            holder.is_trailer_fl.setVisibility(android.view.View.VISIBLE);
        }else{
            holder.is_trailer_fl.setVisibility(android.view.View.INVISIBLE);
        }
        holder.textView.setText(liveRoomsList.get(position).getClname());

        //配置图片加载及显示选项
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_loading_rotate)//加载图片时的图片
                .showImageOnFail(R.drawable.ic_pulltorefresh_arrow)// 加载失败图片
                .cacheInMemory(true)//缓存到内存
                .cacheOnDisk(true)//缓存到SD卡
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        // The options are built again on each bind; RGB_565 decodes with two bytes per pixel
        // instead of four and has no alpha channel.
        ImageLoader.getInstance().displayImage(liveRoomsList.get(position).getClpicappurl(), holder.imageView,options);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                monItemClickListener.onItemClickListener(position);
            }
        });

    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        // The list given to the constructor must not be null, as its size is read with no check.
        return liveRoomsList.size();
    }


    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView textView;
        FrameLayout is_trailer_fl;

        public MyViewHolder(View itemView) {
            super(itemView);
            // findViewById returns null when the RoundedImageView id is absent from the row
            // layout, and binding would then fail on this field.
            imageView = (ImageView) itemView.findViewById(R.id.RoundedImageView);
            textView = (TextView) itemView.findViewById(R.id.textView);
            is_trailer_fl=(FrameLayout) itemView.findViewById(R.id.is_trailer_fl);
        }
    }

    private onItemClickListener monItemClickListener;
    //定义接口
    public interface onItemClickListener {
        void onItemClickListener(int position);
    }

    public void setMonItemClickListener(onItemClickListener monItemClickListener) {
        this.monItemClickListener = monItemClickListener;
    }

}
