/*
 * Shows home-page live sessions as a vertical timeline and reports taps by position. Each row
 * shows the start time with a "开播" suffix, the title, and the lecturer after a "主讲人:" label.
 * liveStatus "0" shows a grey clock and the booking block, which reads "+预约" or "已预约" when buy is
 * "0" or "1". Status "1" shows a red clock and the live block with the zhuzhi image loaded through
 * Glide. Status "2" shows a grey clock and the booking block reading "已结束". Connector icons above
 * the first row and below the last row are hidden, and odd rows get a different background.
 */
package com.welvilix.teachercast.NewXuanYanCast.HomePage.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.welvilix.teachercast.NewXuanYanCast.HomePage.Bean.HomeliveBean;
import com.welvilix.teachercast.R;

import java.util.List;

public class HomelivAdapter extends RecyclerView.Adapter<HomelivAdapter.MyViewHolder> {
    private LayoutInflater inflater;
    private List<HomeliveBean.DataBean> list;
    private Context context;

    private onItemClickListener monItemClickListener;//声明监听

    public void setMonItemClickListener(onItemClickListener monItemClickListener) {
        this.monItemClickListener = monItemClickListener;//实例监听
    }


    public HomelivAdapter(Context context, List<HomeliveBean.DataBean> tecordedVideosListBean) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        list = tecordedVideosListBean;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.recyclerview_homelive_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.start_time.setText(list.get(position).getstartTime() + "开播");
        holder.live_title.setText(list.get(position).getTitle());
        holder.home_live_name.setText("主讲人:" + list.get(position).getLecturer());
        // Calling equals on the string literal keeps a null status from throwing, and a null
        // status simply matches no branch.
        if ("0".equals(list.get(position).getliveStatus())) {
            holder.iv_live_time.setBackgroundResource(R.mipmap.time_hui);
            holder.ll_live.setVisibility(View.GONE);
            holder.ll_convention_live.setVisibility(View.VISIBLE);
            // The booking text is set only for buy values "0" and "1", so other values leave
            // whatever text the holder already had.
            if ("0".equals(list.get(position).getBuy())) {
                holder.comvention_tv.setText("+预约");
            } else if ("1".equals(list.get(position).getBuy())) {
                holder.comvention_tv.setText("已预约");
            }
        } else if ("1".equals(list.get(position).getliveStatus())) {
            holder.iv_live_time.setBackgroundResource(R.mipmap.time_red);
            holder.ll_live.setVisibility(View.VISIBLE);
            // In the live state the booking block is hidden. States "0" and "2" make
            // ll_convention_live visible again.
            holder.ll_convention_live.setVisibility(View.GONE);
            // Glide loads the zhuzhi drawable into the live icon and caches it on disk with the
            // ALL strategy, tied to the adapter's context.
            Glide.with(context).load(R.drawable.zhuzhi).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.live_zhuzhi);

        } else if ("2".equals(list.get(position).getliveStatus())) {
            holder.iv_live_time.setBackgroundResource(R.mipmap.time_hui);
            holder.ll_live.setVisibility(View.GONE);
            holder.ll_convention_live.setVisibility(View.VISIBLE);
            holder.comvention_tv.setText("已结束");
        }

        // The first row's up connector is INVISIBLE, so it keeps its space, while the last row's
        // down connector is GONE, so its space collapses. With five rows, position 0 loses the up
        // icon and position 4 loses the down icon.
        if (position == 0) {
            holder.iv_live_up.setVisibility(View.INVISIBLE);

        } else {
            holder.iv_live_up.setVisibility(View.VISIBLE);
        }
        // With a single row, position 0 is both first and last, so both connector icons are
        // hidden.
        if (position == list.size() - 1) {
            holder.iv_live_down.setVisibility(View.GONE);

        } else {
            holder.iv_live_down.setVisibility(View.VISIBLE);
        }
        // With five rows, positions 1 and 3 get the home_background colour, while positions 0, 2
        // and 4 keep the layout's own background.
        if (position % 2 != 0) {//奇数行背景不同
            holder.ll_live_set.setBackgroundResource(R.color.home_background);

        }
        holder.ll_live_set.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position captured at bind time is reported, and a listener must already be
                // set because it is called without a check.
                monItemClickListener.onItemClickListener(position);
            }
        });

    }

    @Override
    public int getItemViewType(int position) {


        // The default adapter returns 0, so every row uses the same holder type.
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        // The list must be non-null because its size is read directly. The last-row check in
        // onBindViewHolder depends on this same size.
        return list.size();
    }

    public interface onItemClickListener {//创建监听接口
        void onItemClickListener(int position);
    }

    /**
     * Holds every view the status branches switch between, found once per inflated row.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView start_time, home_live_name, live_title, comvention_tv;
        ImageView iv_live_up, iv_live_time, iv_live_down, live_zhuzhi;
        LinearLayout ll_live, ll_convention_live, ll_live_set;

        public MyViewHolder(View itemView) {
            super(itemView);
            start_time = (TextView) itemView.findViewById(R.id.start_time);
            home_live_name = (TextView) itemView.findViewById(R.id.home_live_name);
            comvention_tv = (TextView) itemView.findViewById(R.id.comvention_tv);
            iv_live_up = (ImageView) itemView.findViewById(R.id.iv_live_up);
            iv_live_time = (ImageView) itemView.findViewById(R.id.iv_live_time);
            iv_live_down = (ImageView) itemView.findViewById(R.id.iv_live_down);
            live_zhuzhi = (ImageView) itemView.findViewById(R.id.live_zhuzhi);
            live_title = (TextView) itemView.findViewById(R.id.live_title);
            ll_live = (LinearLayout) itemView.findViewById(R.id.ll_live);
            ll_convention_live = (LinearLayout) itemView.findViewById(R.id.ll_convention_live);
            ll_live_set = (LinearLayout) itemView.findViewById(R.id.ll_live_set);

        }
    }
}
