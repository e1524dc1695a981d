/*
 * Binds course-type entries to RecyclerView cards, each showing a name, a course count, a teacher,
 * a price and a cover image. onCreateViewHolder inflates a card and rebuilds the shared image
 * options. onBindViewHolder fills the card from the entry at its position. A tap on the card root
 * passes that position to the listener set through setMonItemClickListener.
 */
package com.welvilix.teachercast.NewXuanYanCast.HomePage.Adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvilix.teachercast.NewXuanYanCast.ClassRoom.Bean.NavigationBean;
import com.welvilix.teachercast.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class VideoViewAdapterNew extends RecyclerView.Adapter<VideoViewAdapterNew.MyViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    private List<NavigationBean.DataBean> list;
    /**
     * Called with the card's position when the card is tapped, so it must be registered before the
     * first tap.
     */
    private onItemClickListener monItemClickListener;
    /**
     * Filled in onCreateViewHolder, which RecyclerView runs for a holder before binding it, so
     * every bind has options to use.
     */
    DisplayImageOptions options;

    public void setMonItemClickListener(onItemClickListener monItemClickListener) {
        this.monItemClickListener = monItemClickListener;
    }

    public interface onItemClickListener {
        void onItemClickListener(int position);
    }

    public VideoViewAdapterNew(Context context, List<NavigationBean.DataBean> tecordedVideosListBean) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.list = tecordedVideosListBean;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.recyclerview_video_item, parent, false);
        // Sets loading and failure drawables, caching in memory and on disk, and RGB_565 decoding
        // at 2 bytes per pixel with no alpha. The options are rebuilt with the same settings for
        // each new holder.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_loading_rotate)
                .showImageOnFail(R.drawable.ic_pulltorefresh_arrow)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565) //设置图片的解码类型
                .build();
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        holder.textView.setText(list.get(position).getTypeName());
        holder.classNumberText.setText(list.get(position).getCourseNum());
        holder.classTeacherText.setText(list.get(position).getMemName());
        // The price is prefixed with the yuan sign; for example, realPrice 99 gives "¥99".
        holder.tv_money_home.setText("¥" + list.get(position).getRealPrice());
        ImageLoader.getInstance().displayImage(list.get(position).getTypePicurl(), holder.imageView, options);
        // Replaced on every bind, so a recycled card reports the position it now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                monItemClickListener.onItemClickListener(position);
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // The super implementation returns 0, so all cards share one layout.
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        // The constructor's list is kept by reference, so the count reflects the caller's later
        // changes.
        return list.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView textView;//课程名字
        TextView classNumberText;
        TextView classTeacherText;//讲师名
        TextView tv_money_home;//价格

        public MyViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.RoundedImageView);
            textView = (TextView) itemView.findViewById(R.id.textView);
            classNumberText = (TextView) itemView.findViewById(R.id.class_number_text);
            classTeacherText = (TextView) itemView.findViewById(R.id.class_teacher_text);
            tv_money_home = (TextView) itemView.findViewById(R.id.tv_money_home);
        }
    }
}
