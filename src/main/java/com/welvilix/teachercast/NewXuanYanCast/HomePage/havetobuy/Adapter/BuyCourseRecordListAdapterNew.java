/*
 * Renders purchased-course records for a RecyclerView from a list the caller owns and keeps
 * mutating. The adapter keeps the caller's reference, so the caller's changes appear after a
 * notify. Each row fills five text views from one record, and tapping a row passes its position to
 * the listener installed through setMonItemClickListener.
 */
package com.welvilix.teachercast.NewXuanYanCast.HomePage.havetobuy.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvilix.teachercast.NewXuanYanCast.HomePage.Bean.HomePrescriptionBean;
import com.welvilix.teachercast.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

public class BuyCourseRecordListAdapterNew extends RecyclerView.Adapter<BuyCourseRecordListAdapterNew.MyViewHolder> {
    private List<HomePrescriptionBean.DataBean> list;
    private Context context;
    private LayoutInflater inflater;
    DisplayImageOptions options;
    /**
     * Must be set before any row is tapped, because the row click calls it with no null check.
     */
    private onItemClickListener monItemClickListener;

    public void setMonItemClickListener(onItemClickListener monItemClickListener) {
        this.monItemClickListener = monItemClickListener;
    }

    /**
     * The list is stored by reference, so the caller's later clear or addAll calls change what is
     * shown.
     */
    public BuyCourseRecordListAdapterNew(Context context, List<HomePrescriptionBean.DataBean> tecordedVideosListBean) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.list = tecordedVideosListBean;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.recyclerview_homeprescription_item, parent, false);
        return new MyViewHolder(view);
    }


    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        holder.title_name.setText(list.get(position).getPrescriptionName());
        holder.body.setText(list.get(position).getSummary());
        holder.number.setText(list.get(position).getPageView());
        holder.tv_name.setText(list.get(position).getMemName());
        // The add time is shown with the suffix "购买" appended.
        holder.tv_time.setText(list.get(position).getAddTime() + "购买");
        holder.ll_rec.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is captured at bind time and indexes the same list the caller reads in
                // its listener.
                monItemClickListener.onItemClickListener(position);
            }
        });

    }
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        // The count follows the shared list directly, so that list has to be non-null.
        return list.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView number;
        TextView tv_time;
        TextView tv_name;
        TextView body;
        TextView title_name;
        LinearLayout ll_rec;

        public MyViewHolder(View itemView) {
            super(itemView);
            number = itemView.findViewById(R.id.number);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_name = itemView.findViewById(R.id.tv_name);
            body = itemView.findViewById(R.id.body);
            title_name = itemView.findViewById(R.id.title_name);
            ll_rec = itemView.findViewById(R.id.ll_rec);

        }
    }

    /**
     * Receives the adapter position of a tapped row.
     */
    public interface onItemClickListener {
        void onItemClickListener(int pos);
    }


}
