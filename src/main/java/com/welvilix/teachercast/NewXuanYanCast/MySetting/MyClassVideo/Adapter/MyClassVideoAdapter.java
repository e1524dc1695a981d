/*
 * Renders a list of MyClassVideoBean.ResultEntity as rows from classvideo_item, each showing a
 * course name, and reports taps on that name to the owner through onItemClickListener with the
 * row's position. The row count follows the list passed in and is read at each call to
 * getItemCount.
 */
package com.welvilix.teachercast.NewXuanYanCast.MySetting.MyClassVideo.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvilix.teachercast.NewXuanYanCast.MySetting.MyClassVideo.Bean.MyClassVideoBean;
import com.welvilix.teachercast.R;

import java.util.List;

public class MyClassVideoAdapter extends RecyclerView.Adapter<MyClassVideoAdapter.ViewHolder> {

    private List<MyClassVideoBean.ResultEntity> resultfull;

    private Context context;

    private onItemClickListener monItemClickListener;

    public void setMonItemClickListener(onItemClickListener monItemClickListener) {
        this.monItemClickListener = monItemClickListener;
    }

    public interface onItemClickListener{
        void onItemClickListener(int position);
    }

    /**
     * Keeps the caller's list object itself, so the owner changes rows by editing that list and
     * then calling notifyDataSetChanged.
     */
    public MyClassVideoAdapter(Context context, List<MyClassVideoBean.ResultEntity> resultfull) {
        this.context = context;
        this.resultfull = resultfull;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.classvideo_item, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        MyClassVideoBean.ResultEntity resultEntity = resultfull.get(position);
        holder.tv_name.setText(resultEntity.getCname());
      // Only the title text takes clicks, not the whole row. The position is the one this row was
      // bound with, and the listener has no null check, so setMonItemClickListener must run before
      // any row can be tapped.
      holder.tv_name.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
              monItemClickListener.onItemClickListener(position);
          }
      });
    }

    @Override
    public int getItemCount() {
        return resultfull.size();
    }


    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_name;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.item_title_text);
        }
    }

}
