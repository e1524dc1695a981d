/*
 * Binds a list of SuyanBasisBean.DataBean entries into RecyclerView rows that show an education
 * name, an edition name and an image loaded through Universal Image Loader. onCreateViewHolder
 * inflates the row and builds the image options that onBindViewHolder later uses. onBindViewHolder
 * reads the entry at the given position, fills the holder and forwards taps by position to the
 * listener set with setMonItemClickListener. The list passed to the constructor, or swapped in by
 * setNewsBeanList, is read on every bind and every count.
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
import com.welvilix.teachercast.laoshicast.suyuan.Bean.SuyanBasisBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class SuyanBasisAdapter extends RecyclerView.Adapter<SuyanBasisAdapter.MyViewHolder> {
    private List<SuyanBasisBean.DataBean> list;  //item列表
    private Context context;
    private LayoutInflater inflater;
    private onItemClickListener monItemClickListener;

    public void setMonItemClickListener(onItemClickListener monItemClickListener) {
        this.monItemClickListener = monItemClickListener;
    }

    /**
     * Only replaces the reference; the rows on screen change after the caller asks the
     * RecyclerView to refresh, for example with notifyDataSetChanged.
     */
    public void setNewsBeanList(List<SuyanBasisBean.DataBean> list) {
        this.list = list;
    }

    public SuyanBasisAdapter(Context context, List<SuyanBasisBean.DataBean> tecordedVideosListBean) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.list = tecordedVideosListBean;
    }

    @Override
    public SuyanBasisAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //实例化展示的view
        View view = LayoutInflater.from(context).inflate(R.layout.recyclerview_classtv_item, parent, false);
        // Loading and failure both show the same drawable, images are cached in memory and on
        // disk, and bitmaps are decoded as RGB_565, which uses two bytes per pixel and has no
        // alpha.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.loding)
                .showImageOnFail(R.drawable.loding)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

        //实例化viewholder
        MyViewHolder viewHolder = new MyViewHolder(view);
        return viewHolder;
    }

    /**
     * Assigned in onCreateViewHolder, which RecyclerView runs before a new holder is first bound,
     * so it is set by the time onBindViewHolder passes it to displayImage.
     */
    DisplayImageOptions options;

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // Education name goes into the view found under R.id.textView, and the edition name goes
        // into tv_money_home.
        holder.textView.setText(list.get(position).getEducationName());
        holder.tv_money_home.setText(list.get(position).getEditionName());

        ImageLoader.getInstance().displayImage(list.get(position).getImgUrl(), holder.imageView, options);
        // The click reports the position captured when the row was bound, and it calls the
        // listener directly, so the listener must be set before any row is tapped.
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
            this.imageView = (ImageView) itemView.findViewById(R.id.RoundedImageView);
            this.textView = (TextView) itemView.findViewById(R.id.textView);
            this.classNumberText = (TextView) itemView.findViewById(R.id.class_number_text);
            this.classTeacherText = (TextView) itemView.findViewById(R.id.class_teacher_text);
            this.tv_money_home = (TextView) itemView.findViewById(R.id.tv_money_home);

        }
    }

    /**
     * Callback that receives the position of the tapped row.
     */
    public interface onItemClickListener {
        void onItemClickListener(int position);
    }

}
