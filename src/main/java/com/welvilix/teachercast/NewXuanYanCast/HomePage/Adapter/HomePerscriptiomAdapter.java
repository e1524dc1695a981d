/*
 * Lists HomeDaoxueBean guidance entries on the home page and reports taps by position. Each row
 * shows the entry's name, summary, view count and author, plus its add time followed by a "上新"
 * label. Rows are inflated from one layout with the parent passed but not attached. The whole
 * ll_rec block is the tap target, and the host must set a listener before rows are tapped.
 */
package com.welvilix.teachercast.NewXuanYanCast.HomePage.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvilix.teachercast.NewXuanYanCast.HomePage.Bean.HomeDaoxueBean;
import com.welvilix.teachercast.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

public class HomePerscriptiomAdapter extends RecyclerView.Adapter<HomePerscriptiomAdapter.MyViewHolder> {

    DisplayImageOptions options;
    private LayoutInflater inflater;
    private List<HomeDaoxueBean.DataBean> list;
    private Context context;
    private onItemClickListener monItemClickListener;//声明监听

    public void setMonItemClickListener(onItemClickListener monItemClickListener) {
        this.monItemClickListener = monItemClickListener;//实例监听
    }


    public HomePerscriptiomAdapter(Context context, List<HomeDaoxueBean.DataBean> tecordedVideosListBean) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        list = tecordedVideosListBean;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.recyclerview_homeprescription_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Every bind reads the entry at this position fresh, so changes in the list show up once
        // the adapter is notified.
        holder.title_name.setText(list.get(position).getGuidanceName());
        holder.body.setText(list.get(position).getGuidanceSummary());
        holder.number.setText(list.get(position).getGuidanceView());
        holder.tv_name.setText(list.get(position).getGuidanceAuthor());
        // The add time has the "上新" label appended, so the field is shown as a phrase instead of a
        // bare timestamp.
        holder.tv_time.setText(list.get(position).getAddTime() + "上新");
        holder.ll_rec.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the position is reported, and the host looks up the entry in its own list.
                // The listener must be set first, since it is called without a check.
                monItemClickListener.onItemClickListener(position);
            }
        });

    }

    @Override
    public int getItemViewType(int position) {


        // The default adapter returns 0 here, so all rows share one view type and any holder can
        // be reused for any position.
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        // The list must be non-null because its size is read directly.
        return list.size();
    }

    public interface onItemClickListener {//创建监听接口
        void onItemClickListener(int position);
    }

    /**
     * Holds the row's text views and its clickable container, found once when the row is inflated.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_rec;
        TextView number, tv_time, tv_name, body, title_name;


        public MyViewHolder(View itemView) {
            super(itemView);
            number = (TextView) itemView.findViewById(R.id.number);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            body = (TextView) itemView.findViewById(R.id.body);
            title_name = (TextView) itemView.findViewById(R.id.title_name);
            ll_rec = (LinearLayout) itemView.findViewById(R.id.ll_rec);

        }
    }
}
