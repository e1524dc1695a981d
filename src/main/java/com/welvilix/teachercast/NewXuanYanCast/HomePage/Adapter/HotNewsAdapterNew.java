/*
 * Binds a list of hot-news entries into a RecyclerView, one row per entry with title, summary,
 * page views, author, add time and a cover image fetched through the Universal Image Loader
 * singleton. The constructor keeps the caller's list by reference, so later changes to that list
 * show up once the caller notifies the adapter. A tap on a row's container goes to the listener
 * registered through setMonItemClickListener, together with the row position; that listener must
 * be registered before any row can be tapped.
 */
package com.welvilix.teachercast.NewXuanYanCast.HomePage.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvilix.teachercast.NewXuanYanCast.HomePage.Bean.HotNewsListBean;
import com.welvilix.teachercast.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * @类描述：热点新闻Adapter
 */
public class HotNewsAdapterNew extends RecyclerView.Adapter<HotNewsAdapterNew.MyViewHolder> {
    /**
     * Receives row taps; it stays null until setMonItemClickListener is called, and the click
     * handler calls it without a check.
     */
    private onItemClickListener monItemClickListener;

    public void setMonItemClickListener(onItemClickListener monItemClickListener) {
        this.monItemClickListener = monItemClickListener;
    }

    /**
     * Held by reference, not copied; getItemCount and every bind read this same list.
     */
    private List<HotNewsListBean.DataBean> list;
    private LayoutInflater inflater;
    private Context context;
    DisplayImageOptions options;

    public HotNewsAdapterNew(Context context, List<HotNewsListBean.DataBean> mmfreeTypeListdata) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.list = mmfreeTypeListdata;



    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed with attachToRoot false so the row takes the parent's layout params
        // while RecyclerView attaches it itself.
        View view = LayoutInflater.from(context).inflate(R.layout.recyclerview_home_hot_new_item, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // Every field is read again from the list at the bound position, so the row shows the
        // entry's values as they are at bind time.
        holder.title_name.setText(list.get(position).getTitle());
        holder.body.setText(list.get(position).getSummary());
        holder.number.setText(list.get(position).getPageViews());
        holder.tv_name.setText(list.get(position).getAuthor());
        holder.tv_time.setText(list.get(position).getAddTime());
        // Loads the cover asynchronously into the row's image view, using the loader's configured
        // defaults since no options are passed.
        ImageLoader.getInstance().displayImage(list.get(position).getCoverImg(), holder.imageView);

        // position is final and captured here, so the listener receives the index this row was
        // bound with; a later bind of the same holder replaces the handler.
        holder.ll_recnew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                monItemClickListener.onItemClickListener(position);
            }
        });


    }

    @Override
    public int getItemViewType(int position) {
        // The base implementation returns 0, so every row shares one view type and one layout.
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the row's child views once at creation so later binds only set their content.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView number; //热度
        ImageView imageView;
        TextView body;
        TextView title_name; //标题
        TextView tv_time; // 时间
        TextView tv_name; // 老师名字
        RelativeLayout ll_recnew;

        public MyViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.RoundedImageView);
            number = (TextView) itemView.findViewById(R.id.number);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_name =(TextView) itemView.findViewById(R.id.tv_name);
            body = (TextView) itemView.findViewById(R.id.body);
            title_name = (TextView) itemView.findViewById(R.id.title_name);
            ll_recnew = (RelativeLayout) itemView.findViewById(R.id.ll_recnew) ;

        }
    }
    //定义点击变量接口
    public interface onItemClickListener {
        /**
         * Called with the adapter position of the tapped row.
         */
        void onItemClickListener(int postion);
    }
}
