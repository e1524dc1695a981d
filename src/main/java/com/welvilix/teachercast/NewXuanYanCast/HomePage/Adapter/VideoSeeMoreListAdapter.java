/*
 * Adapts a list of purchased course entries to ListView rows. Each row shows the order count and
 * the amount spent, along with the course cover, number, title, teacher and live badge. getView
 * either inflates a new row and caches its views in a Holder stored in the tag, or reuses the
 * Holder of a recycled row. It then fills every field from the entry at that position. Taps on the
 * details area and on the learn-now text both go to the one OnMyCallBackClickListener, which
 * receives the tapped view and the row position.
 */
package com.welvilix.teachercast.NewXuanYanCast.HomePage.Adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvilix.teachercast.NewXuanYanCast.HomePage.Bean.VideoSeeMoreBean;
import com.welvilix.teachercast.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 我的课程 列表数据：适配器
 */
public class VideoSeeMoreListAdapter extends BaseAdapter {
    private Context context;
    private List<VideoSeeMoreBean.ResultEntity> list;

    public VideoSeeMoreListAdapter(Context context, List<VideoSeeMoreBean.ResultEntity> resultEntityList) {
        this.context = context;
        this.list = resultEntityList;
    }

    /****************点击立即学习、查看详情接口******************/
    public  interface OnMyCallBackClickListener {
        /**
         * v is the tapped view, either the details layout or the learn-now text, so the receiver
         * can tell which action was chosen.
         */
        void onMyClick(View v, int position);
    }

    /**
     * Read only when a row is tapped, so it has to be registered before rows can be tapped.
     */
    public OnMyCallBackClickListener onMyCallBackClickListener;

    public void setOnMyCallBackClickListener(OnMyCallBackClickListener mOnMyCallBackClickListener) {
        this.onMyCallBackClickListener = mOnMyCallBackClickListener;
    }

    @Override
    public int getCount() {
        // The count comes straight from the list passed to the constructor, which is kept by
        // reference.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);

    }

    @Override
    public long getItemId(int position) {
        // The row index serves as the id, so ids do not stay with entries when the list changes
        // order.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
      Holder holder;
        // There is no recycled row, so one is inflated against parent without attaching it. The
        // root's layout params from the XML then apply, and the ListView attaches the row itself.
        if (convertView == null) {
          holder = new Holder();
            convertView = LayoutInflater.from(context).inflate(R.layout.my_class_list_item_layout_order, parent, false);
            //缩略图显示用的
            holder.roundedImageView = (RoundedImageView) convertView.findViewById(R.id.rounded_image_view);
            //查看详情的布局
           holder.see_details_ll = (LinearLayout) convertView.findViewById(R.id.ll_see_details_text);
            //课程集数：第XX集用的
            holder.classNumberText = (TextView) convertView.findViewById(R.id.class_number_text);
            //课程标题用的
            holder.titleText = (TextView) convertView.findViewById(R.id.item_title);
            //老师姓名用的
            holder.nameText = (TextView) convertView.findViewById(R.id.item_teacher);
            //查看详情用的
            holder.seeDetailsText = (TextView) convertView.findViewById(R.id.see_details_text);
            //立即学习用的
            holder.nowLearnText = (TextView) convertView.findViewById(R.id.now_learn_text);
            //订单数、金额
            holder.order_number = (TextView) convertView.findViewById(R.id.order_number);
            holder.order_number_price = (TextView) convertView.findViewById(R.id.order_number_price);
            //直播标志
            holder.zhiboLayout = (FrameLayout) convertView.findViewById(R.id.zhibo_layout);
            // Storing the Holder as the tag lets later calls with this view skip every
            // findViewById lookup.
            convertView.setTag(holder);
        } else {
           holder = (Holder) convertView.getTag();
        }
        //设置显示图片的属性
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_loading_rotate)//加载中的图片
                .showImageOnFail(R.drawable.ic_pulltorefresh_arrow)//失败的图片
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565) //设置图片的解码类型
                .build();
        //(imageView控件，options显示属性)
        ImageLoader.getInstance().displayImage(list.get(position).getLtpicappurl(), holder.roundedImageView, options);
        holder.classNumberText.setText(list.get(position).getNumber()+"");
        holder.titleText.setText(list.get(position).getLtname());
        holder.nameText.setText(list.get(position).getMemname());
        // Joins getNumber and getCou with a dash; for example, number 3 and cou 10 give
        // "已购买：3-10".
        holder.order_number.setText("已购买："+list.get(position).getNumber()+"-"+list.get(position).getCou());
        // The amount is appended exactly as returned; for example, 19.9 gives "已消费 ¥:19.9".
        holder.order_number_price.setText("已消费 ¥:"+list.get(position).getCpayprice());
        // Only "1" shows the live badge. Both branches set the visibility because a recycled row
        // keeps the state of its previous entry.
        if (list.get(position).getLtlivestatus().equals("1")) {
            holder.zhiboLayout.setVisibility(View.VISIBLE);
        } else {
            holder.zhiboLayout.setVisibility(View.GONE);
        }

        //立即学习和查看详情的点击监听
        holder.see_details_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    onMyCallBackClickListener.onMyClick(v,position);
            }
        });
        holder.nowLearnText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMyCallBackClickListener.onMyClick(v,position);
            }
        });


        return convertView;
    }
    /**
     * Holds one row's child views, filled once when the row is inflated, including the two
     * order-summary texts.
     */
    private class Holder {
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
    }
}
