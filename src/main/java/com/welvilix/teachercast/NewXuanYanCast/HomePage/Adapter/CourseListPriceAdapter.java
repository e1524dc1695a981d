package com.welvilix.teachercast.NewXuanYanCast.HomePage.Adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvilix.teachercast.NewXuanYanCast.HomePage.Bean.SingleSeriesBeanNew;
import com.welvilix.teachercast.R;

import java.util.List;

/**
 * ListView adapter of the paid, not yet bought lessons of a series (CoursePriceFragment). Each row
 * shows a tick box from the lesson's isBoolean() flag, the title, the lecturer and both prices.
 * The ticking itself is done by the list's OnItemClickListener, which flips the flag and calls
 * notifyDataSetChanged.
 */
public class CourseListPriceAdapter extends BaseAdapter {

    private Context context;
    private List<SingleSeriesBeanNew.DataBean.CourseListBean> list;

    //构造函数
    public CourseListPriceAdapter(Context context, List<SingleSeriesBeanNew.DataBean.CourseListBean> list) {
        this.context = context;
        // Held by reference and must not be null, since getCount calls size() on it.
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private class Holder {
        ImageView selectImg;
        TextView nameText;
        TextView teacherText;
        TextView realPriceText;
        TextView priceText;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            holder = new Holder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_course_list_price, parent, false);
            holder.selectImg = (ImageView) convertView.findViewById(R.id.iv_course_select);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_course_name);
            holder.teacherText = (TextView) convertView.findViewById(R.id.tv_course_teacher);
            holder.realPriceText = (TextView) convertView.findViewById(R.id.tv_course_real_price);
            holder.priceText = (TextView) convertView.findViewById(R.id.tv_course_price);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        SingleSeriesBeanNew.DataBean.CourseListBean bean = list.get(position);
        // 选中状态
        holder.selectImg.setImageResource(bean.isBoolean() ? R.drawable.check_box : R.drawable.checj_box_false);
        holder.nameText.setText(bean.getName());
        holder.teacherText.setText(bean.getMemName());
        holder.realPriceText.setText("\u00a5" + bean.getRealPrice());
        // The original price is shown struck through under the real price.
        holder.priceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        holder.priceText.setText("\u00a5" + bean.getPrice());
        return convertView;
    }
}
