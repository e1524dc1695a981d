/*
 * Fills a RecyclerView with lesson entries, putting each lesson's name and picture into the same
 * row layout the course list uses, with the image fetched by the Universal Image Loader singleton.
 * Rows are inflated in onCreateViewHolder and populated in onBindViewHolder from the caller's
 * list. A tap hands the row's position to the callback set through setMonItemClickListener, which
 * must be registered before rows become clickable.
 */
package com.welvilix.teachercast.setting.Mybuy.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvilix.teachercast.R;
import com.welvilix.teachercast.setting.Mybuy.Bean.MyShopBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MyLessonXRecyclerviewAdapter extends RecyclerView.Adapter<MyLessonXRecyclerviewAdapter.ViewHolder> {

    private List<MyShopBean.ResultBean.CourseLessonBean> LessonList;
    private LayoutInflater mLayoutInflater;
    /**
     * Null until setMonItemClickListener runs; it receives the position of the tapped lesson row.
     */
    private onItemClickListener monItemClickListener;

    public void setMonItemClickListener(onItemClickListener monItemClickListener){
        this.monItemClickListener = monItemClickListener;
    }

    private Context context;

    public MyLessonXRecyclerviewAdapter(Context context, final List<MyShopBean.ResultBean.CourseLessonBean> LessonList){
        this.context = context;
        // The list is kept by reference, so the adapter reads whatever the caller's list holds at
        // bind time.
        this.LessonList = LessonList;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.my_shop_lesson_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // position is in range here because getItemCount reports the list's current size; for
        // example, a list of 3 lessons binds positions 0 to 2.
        MyShopBean.ResultBean.CourseLessonBean courseLessonBean = LessonList.get(position);
        holder.tv_expter.setText(courseLessonBean.getClname());
        ImageLoader.getInstance().displayImage(courseLessonBean.getClpicappurl(),holder.im_expters);
        // The click handler is replaced on every bind, so a reused row always reports the position
        // it was last bound to.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                monItemClickListener.onItemClickListener(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Treats a null list as zero rows.
        return LessonList == null?0:LessonList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    class ViewHolder extends RecyclerView.ViewHolder{

        private ImageView im_expters;
        private TextView tv_expter;

        public ViewHolder(View itemView) {
            super(itemView);
            // The image and text views are looked up once per holder and reused on every later
            // bind.
            im_expters = (ImageView) itemView.findViewById(R.id.RoundedImageView);
            tv_expter = (TextView) itemView.findViewById(R.id.textView);
        }
    }

    public interface onItemClickListener{
        void onItemClickListener(int position);
    }
}
