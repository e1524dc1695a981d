/*
 * Binds each RecordedVideosBean.ResultBean of the given list to a cell with the course name and a
 * cover loaded through Universal Image Loader, sharing one set of display options built in the
 * constructor. Taps report the adapter position to the listener set with setMonItemClickListener,
 * if any; the structure matches AllLiveViewAdapter minus the trailer badge.
 */
package com.welvilix.teachercast.homepage.Adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvilix.teachercast.R;
import com.welvilix.teachercast.homepage.Bean.RecordedVideosBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 首页点播课程适配器：封面和课程名
 */
public class VideoViewAdapter extends RecyclerView.Adapter<VideoViewAdapter.MyViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    private List<RecordedVideosBean.ResultBean> recordedVideosList;
    /**
     * Shared by every cell; RGB_565 uses two bytes a pixel instead of four and drops alpha,
     * halving bitmap memory.
     */
    private DisplayImageOptions options;

    /**
     * The list is stored as given, not copied, and must not be null.
     */
    public VideoViewAdapter(Context context, List<RecordedVideosBean.ResultBean> recordedVideosList) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.recordedVideosList = recordedVideosList;
        //配置图片加载及显示选项
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_loading_rotate)//加载图片时的图片
                .showImageOnFail(R.drawable.ic_pulltorefresh_arrow)// 加载失败图片
                .cacheInMemory(true)//缓存到内存
                .cacheOnDisk(true)//缓存到SD卡
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_video_view, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        holder.textView.setText(recordedVideosList.get(position).getCname());
        // The loader sets the loading drawable first, so a recycled cell does not keep showing the
        // previous course's cover while the new one loads.
        ImageLoader.getInstance().displayImage(recordedVideosList.get(position).getCpicappurl(), holder.imageView, options);
        // A fresh listener per bind captures this bind's position; with no listener set, taps do
        // nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (monItemClickListener != null) {
                    monItemClickListener.onItemClickListener(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Reads the caller's list on each call, so it must be non-null, and changes appear after
        // the caller notifies.
        return recordedVideosList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView textView;

        public MyViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.iv_video_cover);
            textView = (TextView) itemView.findViewById(R.id.tv_video_name);
        }
    }

    /**
     * Null until setMonItemClickListener is called.
     */
    private onItemClickListener monItemClickListener;

    //定义接口
    public interface onItemClickListener {
        void onItemClickListener(int position);
    }

    public void setMonItemClickListener(onItemClickListener monItemClickListener) {
        this.monItemClickListener = monItemClickListener;
    }
}
