package com.welvilix.teachercast.homepage.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvilix.teachercast.R;
import com.welvilix.teachercast.classroom.Bean.ClassNavigationBean;

import java.util.List;

/**
 * 全部点播课程分类适配器（两列网格），每项显示分类名
 */
public class AllVideoCourseAdapter extends RecyclerView.Adapter<AllVideoCourseAdapter.MyViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    private List<ClassNavigationBean.ResultBean> list;
    private onItemClickListener monItemClickListener;

    public void setMonItemClickListener(onItemClickListener monItemClickListener) {
        this.monItemClickListener = monItemClickListener;
    }

    public interface onItemClickListener {
        void onItemClickListener(int position);
    }

    /**
     * The list is stored as given, not copied, and must not be null.
     */
    public AllVideoCourseAdapter(Context context, List<ClassNavigationBean.ResultBean> list) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.list = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_all_video_course, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        holder.textView.setText(list.get(position).getLtname());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The caller sets the listener right after the adapter, so it is there before any tap.
                if (monItemClickListener != null) {
                    monItemClickListener.onItemClickListener(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView textView; //分类名

        public MyViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.tv_all_video_course_name);
        }
    }
}
