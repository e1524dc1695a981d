/*
 * Shows the lessons of a course as RecyclerView rows built from the lesson_item layout, each with
 * the lesson name and a picture loaded by the ImageLoader singleton from its app picture URL. The
 * inflater is made once in the constructor and reused by onCreateViewHolder, whose ViewHolder
 * finds the image and text views for later binds. A tap sends the row's position to the listener
 * given to setMonItemClickListener, which must be set before rows are tapped.
 */
package com.welvilix.teachercast.homepage.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvilix.teachercast.R;
import com.welvilix.teachercast.homepage.Bean.CoursessLessonBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 课程适配器
 *
 */
public class LessonXRecyclerviewAdapter extends RecyclerView.Adapter<LessonXRecyclerviewAdapter.ViewHolder> {
    private List<CoursessLessonBean.ResultBean.LessonlistBean> LessonList;
    private Context context;
    private LayoutInflater mLayoutInflater;

    public LessonXRecyclerviewAdapter(Context context, List<CoursessLessonBean.ResultBean.LessonlistBean> LessonList) {
        this.context = context;
        this.LessonList = LessonList;
        // Created once from the given context, so each new row reuses the same inflater.
        mLayoutInflater = LayoutInflater.from(context);
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View itemView = mLayoutInflater.inflate(R.layout.lesson_item, parent, false);
        ViewHolder holder=new ViewHolder(itemView);

        return holder;
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        CoursessLessonBean.ResultBean.LessonlistBean lessonlistBean =LessonList.get(position);
        holder.tv_expter.setText(lessonlistBean.getClname());
        ImageLoader.getInstance().displayImage(lessonlistBean.getClpicappurl(), holder.im_expters);


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands over the position captured when the row was bound.
                monItemClickListener.onItemClickListener(position);
            }
        });


    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so onBindViewHolder is never asked to read from it.
        return LessonList == null ? 0 : LessonList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The default type is returned for every position, so a single holder kind is used.
        return super.getItemViewType(position);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView im_expters;
        private TextView tv_expter;
        public ViewHolder(View itemView) {
            super(itemView);
            im_expters = (ImageView) itemView.findViewById(R.id.im_expters);
            tv_expter = (TextView) itemView.findViewById(R.id.tv_expter);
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
