/*
 * Supplies ListView rows for a list of ExpertVideoResultBean entries using the view-holder
 * pattern. getView inflates a row only when no recycled view is offered, looks up its child views
 * once into a Holder, and stores that Holder as the view's tag. Later calls read the Holder back
 * from the tag instead of searching again. Every call rebinds the picture, number, title and
 * teacher name, and shows the zhibo block only when the live status is "1". Both action buttons
 * report to one shared callback, which tells them apart by the view it receives.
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
import android.widget.TextView;

import com.welvilix.teachercast.NewXuanYanCast.HomePage.Bean.ExpertVideoResultBean;
import com.welvilix.teachercast.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ExpertVideoResultListAdapter extends BaseAdapter {
    private Context context;
    private List<ExpertVideoResultBean> list;
    public OnMyCallBackClickListener onMyCallBackClickListener;

    public void setOnMyCallBackClickListener(OnMyCallBackClickListener onMyCallBackClickListener) {
        this.onMyCallBackClickListener = onMyCallBackClickListener;
    }

    public ExpertVideoResultListAdapter(Context context, List<ExpertVideoResultBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // The list must be non-null because its size is read directly.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply its position, so ids are not stable across data changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        if (convertView == null) {
            holder = new Holder();
            // The row is inflated without a parent, and ListView supplies the layout parameters
            // when it adds the view.
            convertView = LayoutInflater.from(context).inflate(R.layout.my_class_list_item_layout, null);
            // 圆形图片
            holder.roundedImageView = (RoundedImageView) convertView.findViewById(R.id.rounded_image_view);
            // 课程学员数量
            holder.classNumberText = (TextView) convertView.findViewById(R.id.class_number_text);
            // 课程标题
            holder.titleText = (TextView) convertView.findViewById(R.id.item_title);
            // 名字name
            holder.nameText = (TextView) convertView.findViewById(R.id.item_teacher);
            //查看详情跟一键转发
            holder.seeDetailsText = (TextView) convertView.findViewById(R.id.see_details_text);
            holder.nowLearnText = (TextView) convertView.findViewById(R.id.now_learn_text);
            holder.zhiboLayout = (FrameLayout) convertView.findViewById(R.id.zhibo_layout);
            // The Holder is kept as the tag so that a recycled convertView can skip the
            // findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // The options are rebuilt on every getView call. They cache images in memory and on disk
        // and decode them as RGB_565, which uses 2 bytes per pixel instead of 4.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_loading_rotate)
                .showImageOnFail(R.drawable.ic_pulltorefresh_arrow)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        ImageLoader.getInstance().displayImage(list.get(position).getLtpicappurl(), holder.roundedImageView, options);
        holder.classNumberText.setText(list.get(position).getNumber());
        holder.titleText.setText(list.get(position).getLtname());
        holder.nameText.setText(list.get(position).getMemname());
        // The live status must be non-null because equals is called on it. Both branches set
        // visibility so that a recycled row never keeps the previous row's state.
        if (list.get(position).getLtlivestatus().equals("1")) {
            holder.zhiboLayout.setVisibility(View.VISIBLE);
        } else {
            holder.zhiboLayout.setVisibility(View.GONE);
        }
        // The listeners are replaced on every bind so the captured position matches the row now
        // shown. A callback must be set before a button is tapped.
        holder.seeDetailsText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMyCallBackClickListener.onMyClick(v, position);
            }
        });
        // This button reports through the same callback as the details button, so the receiver has
        // to compare the passed view to tell them apart.
        holder.nowLearnText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMyCallBackClickListener.onMyClick(v, position);
            }
        });
        return convertView;
    }

    /**
     * Caches one row's child views so that recycled rows can be rebound without new lookups.
     */
    private class Holder {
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
        FrameLayout zhiboLayout;
    }

    public interface OnMyCallBackClickListener {
        void onMyClick(View v, int position);
    }
}
