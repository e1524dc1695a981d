/*
 * Adapter that shows one video as a single row with its name and its duration as hours, minutes
 * and seconds. The row count is fixed at 1, and every row binds the one VideoStartBean.DataBean
 * passed in. A tap forwards the row position to the registered onItemClickListener.
 */
package com.welvilix.teachercast.LiveAndVideo.Video;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvilix.teachercast.R;

public class VodeoItemAdapter extends RecyclerView.Adapter<VodeoItemAdapter.ViewHolder> {
    private Context context;
    private VideoStartBean.DataBean RecordedVD;
    /**
     * Must be set before the row is tapped, because the click handler calls it without a null
     * check.
     */
    private onItemClickListener monItemClickListener;

    public void setMonItemClickListener(onItemClickListener monItemClickListener){//设置点击事件
        this.monItemClickListener=monItemClickListener;
    }
    public  VodeoItemAdapter(Context context, VideoStartBean.DataBean RecordedVD){
        this.context=context;
        this.RecordedVD=RecordedVD;
    }

    @Override
    public VodeoItemAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.details_lesson_item, parent, false);
        return new VodeoItemAdapter.ViewHolder(view);
    }

    /**
     * Formats seconds as zero-padded hours, minutes and seconds. For example, 3725 seconds gives 1
     * h (3725/3600), 2 min (125/60) and 5 s, that is "01时02分05秒". Hours of 100 or more print with
     * more digits.
     */
    private String getTime(int time){
        return String.format("%02d",time/3600)+"时"+String.format("%02d", time%3600/60) +"分" +String.format("%02d", time%3600%60 ) +"秒";
    }
    @Override
    public void onBindViewHolder(final VodeoItemAdapter.ViewHolder holder, final int position) {
        VideoStartBean.DataBean resultBean=RecordedVD;

        holder.tv_title.setText(resultBean.getName());
        // getDuration is divided by 1000 to get seconds, so 3725000 becomes 3725 before
        // formatting.
        holder.tv_time.setText(getTime(resultBean.getDuration()/1000));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is always 0 here because getItemCount returns 1.
                monItemClickListener.onItemClickListener(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Exactly one row, matching the single DataBean this adapter holds.
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        private ImageView im_thumbnail;
        private TextView tv_time,tv_title,tv_livestart;
        public ViewHolder(View itemView) {
            super(itemView);
            im_thumbnail=(ImageView) itemView.findViewById(R.id.im_thumbnail);
            tv_time= (TextView) itemView.findViewById(R.id.tv_time);
            tv_title= (TextView) itemView.findViewById(R.id.tv_title);
            tv_livestart= (TextView) itemView.findViewById(R.id.tv_livestart);

        }
    }
    public interface onItemClickListener{
        public void onItemClickListener(int position);
    }
}
