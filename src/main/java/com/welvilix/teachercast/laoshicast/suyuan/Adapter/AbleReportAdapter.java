/*
 * Shows ability-report entries in a RecyclerView, one row per DataBean in the list passed to the
 * constructor. onCreateViewHolder inflates the row layout, and MyViewHolder looks up its three
 * text views once. onBindViewHolder then copies the entry's title, total and accuracy into them.
 * The list is kept by reference, so the row count follows its current size.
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
import com.welvilix.teachercast.laoshicast.suyuan.Bean.AbleReportBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

/**
 * 适配器
 *
 */
public class AbleReportAdapter extends RecyclerView.Adapter<AbleReportAdapter.MyViewHolder> {
    private LayoutInflater inflater;
    private Context context;
    DisplayImageOptions options;

    public void setMonItemClickListener(AbleReportAdapter.onItemClickListener monItemClickListener) {
        this.monItemClickListener = monItemClickListener;
    }

    private AbleReportAdapter.onItemClickListener monItemClickListener;

    /**
     * item的点击事件
     */
    public interface onItemClickListener {
        void onItemClickListener(int n);
    }

    /**
     * Backing rows, indexed directly by adapter position; it is read on every bind and count.
     */
    private List<AbleReportBean.DataBean> list;

    public AbleReportAdapter(Context context, List<AbleReportBean.DataBean> tecordedVideosListBean) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        // Stored without copying, so changes the caller makes to this list show up once the
        // adapter is notified.
        this.list = tecordedVideosListBean;
    }

    @Override
    public AbleReportAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        // Inflated against the parent without attaching, so the root's layout_* attributes are
        // applied while RecyclerView still adds the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.recyclerview_ablereport_item, parent, false);
        //图片的下载
        options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ic_loading_rotate).showImageOnFail(R.drawable.ic_pulltorefresh_arrow).cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
        final AbleReportAdapter.MyViewHolder myViewHolder = new AbleReportAdapter.MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(AbleReportAdapter.MyViewHolder holder, int position) {
        // The position comes from RecyclerView and is within 0..getItemCount()-1, so the get here
        // stays in range.
        AbleReportBean.DataBean dataBean = list.get(position);
        holder.tv_nengli.setText(dataBean.getTitle());
        holder.tv_qanumber.setText(dataBean.getTotal());
        holder.tv_zhengque.setText(dataBean.getAccuracy());
    }

    @Override
    public int getItemViewType(int position) {
        // The base implementation returns 0, so every row shares one view type and any holder can
        // be recycled for any position.
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Finds the three text views once at creation so that binding only sets text.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView classTeacherText;
        ImageView imageView;
        TextView tv_nengli,tv_qanumber,tv_zhengque;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_nengli=(TextView)itemView.findViewById(R.id.tv_nengli);
            tv_qanumber=(TextView)itemView.findViewById(R.id.tv_qanumber);
            tv_zhengque=(TextView)itemView.findViewById(R.id.tv_zhengque);
        }
    }
}
