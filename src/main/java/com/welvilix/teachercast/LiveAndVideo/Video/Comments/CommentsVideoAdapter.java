/*
 * Renders comment rows from a list that the comments fragment shares and grows. Each row shows the
 * commenter's name, the time, the text and an avatar loaded by ImageLoader. The row count always
 * matches the current size of that list.
 */
package com.welvilix.teachercast.LiveAndVideo.Video.Comments;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvilix.teachercast.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class CommentsVideoAdapter extends RecyclerView.Adapter<CommentsVideoAdapter.ViewHolder> {
    private Context context;
    private List<CommentsVideoBean.ResultEntity> resultfull;

    /**
     * Keeps the caller's list by reference; rows appended to it appear after the caller calls
     * notifyDataSetChanged.
     */
    public  CommentsVideoAdapter(Context context, List<CommentsVideoBean.ResultEntity> resultfull){
        this.context=context;
        this.resultfull=resultfull;
    }

    @Override
    public CommentsVideoAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.comments_video_item,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CommentsVideoAdapter.ViewHolder holder, int position) {
        // position runs from 0 to getItemCount()-1, so it always indexes into the shared list.
        CommentsVideoBean.ResultEntity resultEntity = resultfull.get(position);
        holder.tv_name.setText(resultEntity.getMemname());
        holder.tv_time.setText(resultEntity.getAddtime());
        holder.tv_cont.setText(resultEntity.getCecomment());
        holder.tv_cont.setText(resultEntity.getCecomment());
        // ImageLoader fetches the avatar URL asynchronously into the recycled ImageView.
        ImageLoader.getInstance().displayImage(resultEntity.getMemimageurl(),holder.head_imageView);

    }

    @Override
    public int getItemCount() {
        return resultfull.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the default view type, so one layout, comments_video_item, serves all
        // rows.
        return super.getItemViewType(position);
    }

    /**
     * Looks up the four row views once per inflated layout so that binding only sets their
     * content.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_name,tv_time,tv_cont;
        private ImageView head_imageView;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.com_name);
            tv_time = (TextView) itemView.findViewById(R.id.com_time);
            tv_cont = (TextView) itemView.findViewById(R.id.com_cont);
            head_imageView = (ImageView) itemView.findViewById(R.id.head_imageView);
        }
    }
}
