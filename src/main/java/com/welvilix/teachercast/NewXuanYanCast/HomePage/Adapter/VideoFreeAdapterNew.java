/*
 * Binds a list of free course-type entries to RecyclerView cards, each showing a name, a course
 * count, a fixed free label and a remote cover image. The constructor keeps the caller's list.
 * onCreateViewHolder inflates a card and builds the image options that every bind shares, and
 * onBindViewHolder fills a card from the entry at its position. A tap on a card's root view passes
 * that position to the listener registered through setMonItemClickListener.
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

import com.welvilix.teachercast.NewXuanYanCast.HomePage.Bean.FreeTypeListBean;
import com.welvilix.teachercast.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class VideoFreeAdapterNew extends RecyclerView.Adapter<VideoFreeAdapterNew.MyViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    private List<FreeTypeListBean.DataBean> list;
    /**
     * Receives the adapter position of a tapped card; it is only read when a card is tapped, so it
     * has to be registered before the first tap.
     */
    private onItemClickListener monItemClickListener;
    /**
     * Set in onCreateViewHolder and read in onBindViewHolder; RecyclerView creates a holder before
     * it binds it, so the field is filled by the first bind.
     */
    DisplayImageOptions options;

    public void setMonItemClickListener(onItemClickListener monItemClickListener) {
        this.monItemClickListener = monItemClickListener;
    }

    public interface onItemClickListener {
        void onItemClickListener(int position);
    }

    public VideoFreeAdapterNew(Context context, List<FreeTypeListBean.DataBean> mmfreeTypeListdata) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.list = mmfreeTypeListdata;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.recyclerview_video_free_item, parent, false);
        // Sets a loading drawable, a failure drawable, memory and disk caching, and RGB_565
        // decoding, which uses 2 bytes per pixel and no alpha; for example, a 200x200 cover takes
        // 80,000 bytes instead of 160,000. Each new holder rebuilds the options with the same
        // settings.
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
        // The label is fixed text and is not taken from the entry.
        holder.tv_money_home.setText("免费");
        ImageLoader.getInstance().displayImage(list.get(position).getTypePicurl(), holder.imageView, options);
        // The listener is replaced on every bind, so a recycled card reports the position it was
        // last bound to.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                monItemClickListener.onItemClickListener(position);
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // The super implementation returns 0 for every position, so all cards share one layout.
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        // The list is kept by reference, so the row count follows whatever the caller's list holds
        // at the time of the call.
        return list.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView textView;//课程名字
        TextView classNumberText;
        TextView tv_money_home;//价格

        public MyViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.RoundedImageView);
            textView = (TextView) itemView.findViewById(R.id.textView);
            classNumberText = (TextView) itemView.findViewById(R.id.class_number_text);
            tv_money_home = (TextView) itemView.findViewById(R.id.tv_money_home);
        }
    }
}
