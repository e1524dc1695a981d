/*
 * Shows a list of free course entries and sends row clicks back to the host. The indexPage given
 * to the constructor picks one of two row layouts, and it is passed back with every click so that
 * one listener can serve several pages. Each bind fills the title, course count, teacher name,
 * price and update time, and hides the count block. It also starts an asynchronous image load
 * through Universal Image Loader's shared instance. The host swaps data with setNewsBeanList and
 * must set the click listener before rows can be tapped.
 */
package com.welvilix.teachercast.NewXuanYanCast.HomePage.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvilix.teachercast.NewXuanYanCast.HomePage.Bean.FreeTypeListBean;
import com.welvilix.teachercast.R;
import com.welvilix.teachercast.utils.myLog;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ClassFreeXRecyclerviewAdapter extends RecyclerView.Adapter<ClassFreeXRecyclerviewAdapter.ViewHolder> {

    private Context context;
    private List<FreeTypeListBean.DataBean> newsBeanList;
    private int indexPage;
    private onItemClickListener monItemClickListener;

    public void setMonItemClickListener(onItemClickListener monItemClickListener) {
        this.monItemClickListener = monItemClickListener;
    }

    public ClassFreeXRecyclerviewAdapter(Context context, List<FreeTypeListBean.DataBean> newsBeanList, int indexPage) {
        this.context = context;
        this.newsBeanList = newsBeanList;
        this.indexPage = indexPage;
        // The list must be non-null at construction because toString is called on it here, even
        // though getItemCount later tolerates a null list.
        myLog.e("######",newsBeanList.toString());
    }


    /**
     * Only the reference is replaced, so the caller has to notify the adapter before the new rows
     * are drawn.
     */
    public void setNewsBeanList(List<FreeTypeListBean.DataBean> newsBeanList) {
        this.newsBeanList = newsBeanList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        // Page 0 gets the zhibo row layout and any other value gets the plain one. Both layouts
        // must define every id the ViewHolder looks up, or binding hits a null view.
        if (indexPage == 0) {
            view = LayoutInflater.from(context).inflate(R.layout.my_class_zhibo_xradapter, null);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.my_class_xradapter, null);
        }
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final FreeTypeListBean.DataBean headerBean = newsBeanList.get(position);
        holder.titleText.setText(headerBean.getTypeName());
        // Appending an empty string turns the count into text, so setText shows it as characters.
        holder.classNumberText.setText(headerBean.getCourseNum() + "");
        holder.nameText.setText(headerBean.getMemName());
        holder.pric.setText(headerBean.getRealPrice());
        holder.updatetime.setText("更新时间" + headerBean.getAddTime());
        holder.mnumber_layout.setVisibility(View.GONE);
        // No display options are passed, so the loader's global defaults decide caching and
        // placeholders for these images.
        ImageLoader.getInstance().displayImage(headerBean.getTypePicurl(), holder.roundedImageView);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position captured at bind time and the adapter's page index are reported
                // together. A listener must already be set, since it is called without a check.
                monItemClickListener.onItemClickListener(position, indexPage);
            }
        });

    }

    @Override
    public int getItemCount() {
        return newsBeanList != null ? newsBeanList.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row its own view type, so a holder is only reused for
        // the same position. onCreateViewHolder ignores the type apart from that.
        return position;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        // 圆形图片
        ImageView roundedImageView;
        // 课程学员数量
        TextView classNumberText;
        // 课程标题
        TextView titleText;
        // 名字name
        TextView nameText;
        //查看详情跟一键转发
        TextView seeDetailsText, nowLearnText;
        //课程数量布局
        FrameLayout mnumber_layout;
        //更新时间
        TextView updatetime;
        //价格
        TextView pric;


        public ViewHolder(View itemView) {
            super(itemView);
            // The view with this id must be a RoundedImageView, or the cast throws when the holder
            // is built.
            roundedImageView = (RoundedImageView) itemView.findViewById(R.id.rounded_image_view);
            classNumberText = itemView.findViewById(R.id.class_number_text);
            titleText = itemView.findViewById(R.id.item_title);
            mnumber_layout = itemView.findViewById(R.id.class_number_layout);
            nameText = itemView.findViewById(R.id.item_teacher);
            seeDetailsText = itemView.findViewById(R.id.see_details_text);
            nowLearnText = itemView.findViewById(R.id.now_learn_text);
            updatetime = itemView.findViewById(R.id.updatetime);
            pric = itemView.findViewById(R.id.pric);
        }
    }

    /**
     * Implementations receive the tapped row's position plus the page index given to this adapter,
     * which lets them tell apart lists built for different pages.
     */
    public interface onItemClickListener {
        void onItemClickListener(int position, int indexPage);
    }

}
