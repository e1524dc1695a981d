/*
 * Shows a list of expert entries as RecyclerView rows built from the expters_item layout.
 * onCreateViewHolder inflates a row, and its ViewHolder looks up the image and two text views
 * once. onBindViewHolder then fills those views from the entry at that position, and the picture
 * is fetched through the ImageLoader singleton. A tap on a row passes its position to the listener
 * stored by setMonItemClickListener, so that listener has to be set before the list can be tapped.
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
import com.welvilix.teachercast.homepage.Bean.ExpertBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 专家适配器
 *
 */
public class ExpertsAdapter extends RecyclerView.Adapter<ExpertsAdapter.ViewHolder> {

    private static final int VIEW_ITEM = 0;
    private static final int VIEW_PROG = 1;


    private List<ExpertBean.ResultBean> expertBeanList;
    private Context context;

    private DisplayImageOptions options;

    public ExpertsAdapter(Context context, List<ExpertBean.ResultBean> expertBeanList) {
        this.context = context;
        this.expertBeanList = expertBeanList;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.expters_item, parent, false);
        ViewHolder holder = new ViewHolder(itemView);

        return holder;
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Organisation and title are joined with two spaces and a comma, so "A" and "B" give "A
        // ,B"; a null field is concatenated as the text null.
        ExpertBean.ResultBean resultBean =expertBeanList.get(position);
        holder.tv_expter_etname.setText(resultBean.getOrgname()+"  ,"+resultBean.getEjtitleidname());
        holder.tv_expter.setText(resultBean.getMemname());
        ImageLoader.getInstance().displayImage(expertBeanList.get(position).getEjstanderpicurl(), holder.im_expters);


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the position captured when this row was last bound, not one looked up at
                // click time.
                monItemClickListener.onItemClickListener(position);
            }
        });


    }

    @Override
    public int getItemCount() {
        // The list given to the constructor must not be null, since its size is read directly.
        return expertBeanList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Passes through to the default, so every position has the same view type and one row
        // layout serves all entries.
        return super.getItemViewType(position);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView im_expters;
        private TextView tv_expter;
        private TextView tv_expter_etname;
        public ViewHolder(View itemView) {
            super(itemView);
            im_expters = (ImageView) itemView.findViewById(R.id.im_expters);
            tv_expter = (TextView) itemView.findViewById(R.id.tv_expter);
            tv_expter_etname = (TextView) itemView.findViewById(R.id.tv_expter_etname);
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
