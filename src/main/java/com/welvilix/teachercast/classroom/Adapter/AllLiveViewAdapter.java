/*
 * Binds each AllLiveBean.ResultBean of the given list to a grid cell: the name goes to the text,
 * the cover URL to Universal Image Loader with one shared set of display options, and a trailer
 * badge shows only for status "0". Taps are passed as the adapter position to the listener set
 * with setMonItemClickListener, if any.
 */
package com.welvilix.teachercast.classroom.Adapter;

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
import com.welvilix.teachercast.classroom.Bean.AllLiveBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 全部直播列表适配器（两列网格）：封面、名称，预告中的直播带预告标记
 */
public class AllLiveViewAdapter extends RecyclerView.Adapter<AllLiveViewAdapter.MyViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    private List<AllLiveBean.ResultBean> liveList;
    /**
     * Built once in the constructor and shared by every cell; RGB_565 stores two bytes a pixel
     * instead of four, at the cost of alpha.
     */
    private DisplayImageOptions options;

    /**
     * The list is stored as given, not copied, and must not be null.
     */
    public AllLiveViewAdapter(Context context, List<AllLiveBean.ResultBean> liveList) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.liveList = liveList;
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
        View view = inflater.inflate(R.layout.item_all_live_view, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // A null status hides the badge, the same as any value other than "0".
        String liveStatus = liveList.get(position).getLiveStatus();
        // 状态为"0"时显示预告标记，其他状态隐藏（保留位置）
        if (liveStatus != null && liveStatus.equals("0")) {
            holder.is_trailer_fl.setVisibility(View.VISIBLE);
        } else {
            holder.is_trailer_fl.setVisibility(View.INVISIBLE);
        }
        holder.textView.setText(liveList.get(position).getClname());
        // The loader puts the loading drawable on the recycled cell first, then the cached or
        // downloaded cover.
        ImageLoader.getInstance().displayImage(liveList.get(position).getClpicappurl(), holder.imageView, options);

        // A new listener is set on each bind and captures that bind's position, which is what the
        // callback receives; taps do nothing while no listener is set.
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
        // The caller's list is used directly, so changes to it show only after the caller notifies
        // the adapter.
        return liveList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView textView;
        FrameLayout is_trailer_fl;

        public MyViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.iv_all_live_cover);
            textView = (TextView) itemView.findViewById(R.id.tv_all_live_name);
            is_trailer_fl = (FrameLayout) itemView.findViewById(R.id.fl_all_live_trailer);
        }
    }

    private onItemClickListener monItemClickListener;

    //定义接口
    public interface onItemClickListener {
        void onItemClickListener(int pos);
    }

    public void setMonItemClickListener(onItemClickListener monItemClickListener) {
        this.monItemClickListener = monItemClickListener;
    }
}
