/*
 * Binds a list of article entries to a RecyclerView, one cover image and title per item. Images go
 * through the ImageLoader set up in MyApplication.onCreate, using options built once in the
 * constructor that show a loading drawable first, a fallback drawable on failure, and cache in
 * memory and on disk. Taps reach the settable onItemClickListener, which receives the item's
 * position.
 */
package com.welvilix.teachercast.NewXuanYanCast.HomePage.Adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvilix.teachercast.NewXuanYanCast.HomePage.Bean.MagicListBean;
import com.welvilix.teachercast.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * @类描述：首页-神奇植物 Adapter（文章数不是 5 篇时用两列网格显示），每项显示封面和标题
 */
public class MagicViewAdapterNew extends RecyclerView.Adapter<MagicViewAdapterNew.MyViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    private List<MagicListBean.DataBean> list;
    private onItemClickListener monItemClickListener;
    /**
     * Built once and shared by every bind, so all covers get the same placeholders and caching.
     */
    DisplayImageOptions options;

    public void setMonItemClickListener(onItemClickListener monItemClickListener) {
        this.monItemClickListener = monItemClickListener;
    }

    //定义点击变量接口
    public interface onItemClickListener {
        void onItemClickListener(int position);
    }

    /**
     * Keeps the caller's list by reference; it must not be null, since getItemCount calls size().
     */
    public MagicViewAdapterNew(Context context, List<MagicListBean.DataBean> magicList) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.list = magicList;
        // RGB_565 stores two bytes per pixel instead of the four of ARGB_8888, halving cover
        // memory at the cost of transparency.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_loading_rotate)
                .showImageOnFail(R.drawable.ic_pulltorefresh_arrow)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565) //设置图片的解码类型
                .build();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_magic_view_new, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // The list is held by reference, not copied, so a caller's changes show only after it
        // notifies the adapter.
        holder.tv_title.setText(list.get(position).getTitle());
        ImageLoader.getInstance().displayImage(list.get(position).getCoverImg(), holder.imageView, options);
        // A new click listener is set on each bind, replacing the one left from the view's
        // previous position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The caller sets the listener after the adapter is attached, so a tap before that does nothing.
                if (monItemClickListener != null) {
                    // Passes the position captured at bind time; if items move without a rebind it
                    // can differ from the current one.
                    monItemClickListener.onItemClickListener(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView; //封面
        TextView tv_title; //标题

        public MyViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.iv_magic_cover);
            tv_title = (TextView) itemView.findViewById(R.id.tv_magic_title);
        }
    }
}
