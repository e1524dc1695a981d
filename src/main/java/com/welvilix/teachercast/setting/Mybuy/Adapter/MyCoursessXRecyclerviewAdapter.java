/*
 * Shows a list of courses in a RecyclerView, with each row giving the course name and a picture
 * loaded through the Universal Image Loader singleton. The constructor keeps the caller's list and
 * an inflater. onCreateViewHolder inflates the shared row layout, and onBindViewHolder fills that
 * row from the list entry at its position. Row taps pass that position to the listener given to
 * setMonItemClickListener, so the listener must be set before any row can be tapped.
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

public class MyCoursessXRecyclerviewAdapter extends RecyclerView.Adapter<MyCoursessXRecyclerviewAdapter.ViewHolder> {

    private List<MyShopBean.ResultBean.CourseBean> course;
    private LayoutInflater mLayoutInflater;
    /**
     * Receives the adapter position of a tapped row; stays null until setMonItemClickListener is
     * called.
     */
    private onItemClickListener monItemClickListener;

    public void setMonItemClickListener(onItemClickListener monItemClickListener){
        this.monItemClickListener = monItemClickListener;
    }

    private Context context;

    public MyCoursessXRecyclerviewAdapter(Context context, final List<MyShopBean.ResultBean.CourseBean> course){
        this.context = context;
        // Only the reference is stored, so later changes the caller makes to this list show up on
        // the next bind once the adapter is notified.
        this.course = course;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.my_shop_lesson_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        MyShopBean.ResultBean.CourseBean courseBean = course.get(position);
        holder.tv_expter.setText(courseBean.getCname());
        ImageLoader.getInstance().displayImage(courseBean.getCpicappurl(),holder.im_expters);
        // Each bind attaches a fresh listener that captures this position, so a recycled row
        // reports the entry it now shows, not the one it showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                monItemClickListener.onItemClickListener(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView draws no rows instead of failing here.
        return course == null?0:course.size();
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
            // Both ids must exist in my_shop_lesson_item; otherwise findViewById returns null and
            // the first bind fails.
            im_expters = (ImageView) itemView.findViewById(R.id.RoundedImageView);
            tv_expter = (TextView) itemView.findViewById(R.id.textView);
        }
    }

    public interface onItemClickListener{
        void onItemClickListener(int position);
    }
}
