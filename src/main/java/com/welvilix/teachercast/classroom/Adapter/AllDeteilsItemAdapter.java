/*
 * Binds a course's lesson list into RecyclerView rows. Each row shows a lesson's name, its
 * clhourlong text, a status line chosen from liveStatus, and a thumbnail loaded through the shared
 * ImageLoader instance. The caller passes the list in the constructor and registers a listener
 * with setMonItemClickListener. Tapping a row hands that row's position back to the listener,
 * which decides what to open.
 */
package com.welvilix.teachercast.classroom.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvilix.teachercast.R;
import com.welvilix.teachercast.classroom.Bean.CouresDetailsBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class AllDeteilsItemAdapter extends RecyclerView.Adapter<AllDeteilsItemAdapter.ViewHolder> {
    private Context context;
    private List<CouresDetailsBean.ResultBean.LessonlistBean>lessonlist;

    /**
     * Set through setMonItemClickListener; it must be set before any row is tapped, since the
     * click handler calls it directly.
     */
    private onItemClickListener monItemClickListener;
    public  void setMonItemClickListener(onItemClickListener onItemClickListener) {
        this.monItemClickListener = onItemClickListener;
    }
    public interface onItemClickListener{
        void onItemClickListener(int pos);
    }

    public AllDeteilsItemAdapter(Context context, List<CouresDetailsBean.ResultBean.LessonlistBean> lessonlistBeen) {
        this.context=context;
        this.lessonlist=lessonlistBeen;
    }

    @Override
    public AllDeteilsItemAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.details_lesson_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AllDeteilsItemAdapter.ViewHolder holder, final int position) {
        CouresDetailsBean.ResultBean.LessonlistBean lessonlistBean = lessonlist.get(position);
        holder.tv_title.setText(lessonlistBean.getClname());
        holder.tv_time.setText(lessonlistBean.getClhourlong());
        /**
         * 判断正在直播
         */
        if(lessonlistBean.getLiveStatus()!=null&&lessonlistBean.getLiveStatus().equals("0")){
            holder.tv_livestart.setText(lessonlistBean.getClendtime());

        }else  if(lessonlistBean.getLiveStatus()!=null&&lessonlistBean.getLiveStatus().equals("1")){
            holder.tv_livestart.setText("正在直播");
        }else{
            holder.tv_livestart.setText("");
        }
        ImageLoader.getInstance().displayImage(lessonlist.get(position).getClpicappurl(),holder.im_thumbnail);

        /**
         * recyclerView
         * Item监听
         */
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the value captured when this row was bound, so the listener receives
                // the index into lessonlist at that moment.
                monItemClickListener.onItemClickListener(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Requires a non-null list, since size() is called on it directly; the count decides how
        // many rows are bound.
        return lessonlist.size();
    }

    @Override
    public int getItemViewType(int position) {


        // Returns the default, so every row shares one view type and one layout.
        return super.getItemViewType(position);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView im_thumbnail;
        private   TextView tv_time;
        private   TextView tv_title;
        private   TextView tv_livestart;
        public ViewHolder(View itemView) {
            super(itemView);
            im_thumbnail = (ImageView) itemView.findViewById(R.id.im_thumbnail);
            tv_time= (TextView) itemView.findViewById(R.id.tv_time);
            tv_title= (TextView) itemView.findViewById(R.id.tv_title);
            tv_livestart= (TextView) itemView.findViewById(R.id.tv_livestart);
        }
    }
}
