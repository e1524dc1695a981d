/*
 * RecyclerView adapter for course items, each shown as a name and a cover image loaded through
 * ImageLoader. Each tap forwards the bound position to the listener set through
 * setMonItemClickListener.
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

public class CoursessXRecyclerviewAdapter extends RecyclerView.Adapter<CoursessXRecyclerviewAdapter.ViewHolder> {
    private Context context;
    private LayoutInflater mLayoutInflater;
    /**
     * Must be set before any item is tapped, because the click handler calls it without a null
     * check.
     */
    private onItemClickListener monItemClickListener;
    /**
     * Used as given, not copied, so changes to this list show only after the adapter is notified.
     */
    List<CoursessLessonBean.ResultBean.CoursessBean> coursessList;
    public CoursessXRecyclerviewAdapter(Context context, List<CoursessLessonBean.ResultBean.CoursessBean> coursessList) {
        this.context = context;
        this.coursessList = coursessList;
        this.mLayoutInflater = LayoutInflater.from(context);
    }

    public void setMonItemClickListener(onItemClickListener monItemClickListener){
        this.monItemClickListener=monItemClickListener;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent but not attached (false), because RecyclerView adds the item
        // view itself.
        View view = mLayoutInflater.inflate(R.layout.lesson_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        CoursessLessonBean.ResultBean.CoursessBean coursessBean=coursessList.get(position);
        holder.tv_expter.setText(coursessBean.getCname());
        ImageLoader.getInstance().displayImage(coursessBean.getCpicappurl(),holder.im_expters);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports the position captured at bind time; an item that moves without being
                // rebound still reports its old position.
                monItemClickListener.onItemClickListener(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no rows.
        return coursessList==null?0:coursessList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Keeps the default type, so every row uses the same lesson_item layout.
        return super.getItemViewType(position);
    }

    /**
     * Looks up the image and title views once per inflated row, so binding does not search the
     * view tree again.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private  ImageView im_expters;
        private TextView tv_expter;
       public ViewHolder(View itemView){
           super(itemView);
           im_expters=(ImageView)itemView.findViewById(R.id.im_expters);
           tv_expter=(TextView)itemView.findViewById(R.id.tv_expter);

        }
    }
    /**
     * Callback receiving the adapter position of the tapped course row.
     */
    public interface onItemClickListener{
        void onItemClickListener(int position);
    }
}
