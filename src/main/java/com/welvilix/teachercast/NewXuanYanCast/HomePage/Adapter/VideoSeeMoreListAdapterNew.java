/*
 * Shows purchased course-type entries in a RecyclerView, where each card has a cover image, a
 * bought count, a name, a teacher, an order line and the amount spent. The list comes from the
 * constructor or from setNewsBeanList. onCreateViewHolder inflates the order layout, and
 * onBindViewHolder fills a ViewHolder whose views were found once in its constructor. The details
 * area reports a tap through onItemClickListener with only the position. The learn-now text
 * reports through OnMyCallBackClickListener with the view and the position, so the two listeners
 * are registered separately.
 */
package com.welvilix.teachercast.NewXuanYanCast.HomePage.Adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvilix.teachercast.NewXuanYanCast.MySetting.MyOrder.Bean.VideoSeeMoreBeanNew;
import com.welvilix.teachercast.R;
import com.welvilix.teachercast.utils.myLog;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 我的课程 列表数据：适配器
 */
public class VideoSeeMoreListAdapterNew extends RecyclerView.Adapter<VideoSeeMoreListAdapterNew.ViewHolder> {
    private Context context;
    /**
     * May be null, in which case getItemCount reports no rows; otherwise it is kept by reference.
     */
    private List<VideoSeeMoreBeanNew.DataBean> newsBeanList;

    public interface onItemClickListener {
        void onItemClickListener(int position);
    }

    /**
     * Receives taps on the details area only.
     */
    private onItemClickListener monItemClickListener;

    public void setMonItemClickListener(onItemClickListener monItemClickListener) {
        this.monItemClickListener = monItemClickListener;
    }

    /****************点击立即学习、查看详情接口******************/
    public interface OnMyCallBackClickListener {
        void onMyClick(View v, int position);
    }

    /**
     * Separate from monItemClickListener and used only by the learn-now text.
     */
    public OnMyCallBackClickListener onMyCallBackClickListener;

    public void setOnMyCallBackClickListener(OnMyCallBackClickListener mOnMyCallBackClickListener) {
        this.onMyCallBackClickListener = mOnMyCallBackClickListener;
    }

    public VideoSeeMoreListAdapterNew(Context context, List<VideoSeeMoreBeanNew.DataBean> dataBeen) {
        this.context = context;
        this.newsBeanList = dataBeen;
    }


    //设置数据方法
    public void setNewsBeanList(List<VideoSeeMoreBeanNew.DataBean> newsList) {
        // Only swaps the reference. The RecyclerView does not learn of the new list until the
        // caller issues a notify call such as notifyDataSetChanged.
        this.newsBeanList = newsList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against parent without attaching applies the XML layout params, and the
        // RecyclerView attaches the card itself.
        View view = LayoutInflater.from(context).inflate(R.layout.my_class_list_item_layout_order, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        //设置显示图片的属性
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_loading_rotate)//加载中的图片
                .showImageOnFail(R.drawable.ic_pulltorefresh_arrow)//失败的图片
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565) //设置图片的解码类型
                .build();
        //(imageView控件，options显示属性)
        ImageLoader.getInstance().displayImage(newsBeanList.get(position).getTypePicurl(), holder.roundedImageView, options);
        // The card's number shows the bought count, which also appears as the second half of the
        // order line.
        holder.classNumberText.setText(newsBeanList.get(position).getBoughtNum() + "");
        holder.titleText.setText(newsBeanList.get(position).getTypeName());
        holder.nameText.setText(newsBeanList.get(position).getMemName());
        // For example, courseNum 12 and boughtNum 5 give "已购买：12-5".
        holder.order_number.setText("已购买：" + newsBeanList.get(position).getCourseNum() + "-" + newsBeanList.get(position).getBoughtNum());
        holder.order_number_price.setText("已消费 ¥:" + newsBeanList.get(position).getConsumeAmount());
        // The live badge stays hidden on every card, whatever the entry holds.
        holder.zhiboLayout.setVisibility(View.GONE);

        // The detail area reports through monItemClickListener, which must be set before a tap.
        holder.see_details_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs the position under the tag "onclick" both before and after the listener
                // call.
                myLog.e("onclick", position + "");
                monItemClickListener.onItemClickListener(position);
                myLog.e("onclick", position + "");
            }
        });
        // "立即学习" reports through onMyCallBackClickListener, which must be set before a tap.
        holder.nowLearnText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMyCallBackClickListener.onMyClick(v, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives 0 rows, so nothing is bound and neither listener is needed until data
        // arrives.
        return newsBeanList != null ? newsBeanList.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The super implementation returns 0, so every card uses the single order layout.
        return super.getItemViewType(position);
    }

    /**
     * Finds each child view once per card, so onBindViewHolder only sets their contents.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout see_details_ll;
        ImageView roundedImageView;
        TextView classNumberText;
        TextView nameText;
        TextView titleText;
        TextView seeDetailsText;
        TextView nowLearnText;
        TextView order_number;
        TextView order_number_price;
        FrameLayout zhiboLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            //缩略图显示用的
            roundedImageView = (RoundedImageView) itemView.findViewById(R.id.rounded_image_view);
            //查看详情的布局
            see_details_ll = (LinearLayout) itemView.findViewById(R.id.see_details);
            //课程集数：第XX集用的
            classNumberText = (TextView) itemView.findViewById(R.id.class_number_text);
            //课程标题用的
            titleText = (TextView) itemView.findViewById(R.id.item_title);
            //老师姓名用的
            nameText = (TextView) itemView.findViewById(R.id.item_teacher);
            //查看详情用的
            seeDetailsText = (TextView) itemView.findViewById(R.id.see_details_text);
            //立即学习用的
            nowLearnText = (TextView) itemView.findViewById(R.id.now_learn_text);
            //订单数、金额
            order_number = (TextView) itemView.findViewById(R.id.order_number);
            order_number_price = (TextView) itemView.findViewById(R.id.order_number_price);
            //直播标志
            zhiboLayout = (FrameLayout) itemView.findViewById(R.id.zhibo_layout);
        }
    }
}
