/*
 * Feeds a ListView with the courses of a series, showing each course's name, lecturer,
 * struck-through list price, actual price and a status label. getView reuses recycled rows by
 * keeping a Holder in the row's tag, then derives the label from the actual price, the purchase
 * flag and the preview time. A tap on either the left or the right area of a row goes to the same
 * OnMyCallBackClickListener with the row position, so the receiver tells the two areas apart by
 * the view it gets.
 */
package com.welvilix.teachercast.NewXuanYanCast.HomePage.Adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvilix.teachercast.NewXuanYanCast.HomePage.Bean.SingleSeriesBeanNew;
import com.welvilix.teachercast.R;

import java.util.List;

public class LessonListAdapter extends BaseAdapter {

    //声明变量
    private Context context;
    private List<SingleSeriesBeanNew.DataBean.CourseListBean> list;
    private String liveType;
    /**
     * Public, so callers can assign it directly as well as through the setter; it must be set
     * before a row is tapped.
     */
    public OnMyCallBackClickListener onMyCallBackClickListener;

    public void setOnMyCallBackClickListener(OnMyCallBackClickListener onMyCallBackClickListener) {
        this.onMyCallBackClickListener = onMyCallBackClickListener;
    }
    //构造函数
    public LessonListAdapter(Context context, List<SingleSeriesBeanNew.DataBean.CourseListBean> list){
        this.context = context;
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
        // The row position is used as the item id.
        return position;
    }

    //定义一个内部类
    private class Holder{
        TextView itemTitle;
        TextView itemIsBuy;
        FrameLayout zhiboIcon;
        TextView zhiboText;
        TextView lesson_list_zhujian;
        TextView trySeeText;
        TextView item_price;

        /**
         * The two tappable areas of a row; both report to the same callback.
         */
        LinearLayout leftLayout;
        RelativeLayout rightLayout;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        Holder holder;
        // A null convertView means ListView has no row to reuse, so one is inflated and its
        // children are looked up once; otherwise the Holder stored in the tag is taken back.
        if (convertView == null){
            holder = new Holder();
            // Inflated with a null root, so layout_ attributes on the row's root element are not
            // applied by the inflater.
            convertView = LayoutInflater.from(context).inflate(R.layout.lesson_list_item_layout, null);
            holder.itemTitle = (TextView) convertView.findViewById(R.id.item_title_text);
            holder.itemIsBuy = (TextView) convertView.findViewById(R.id.is_buy_text);
            holder.zhiboIcon = (FrameLayout) convertView.findViewById(R.id.zhibo_layout);
            holder.zhiboText = (TextView) convertView.findViewById(R.id.zhibo_text);
            holder.lesson_list_zhujian = (TextView) convertView.findViewById(R.id.lesson_list_zhujian);
            holder.trySeeText = (TextView) convertView.findViewById(R.id.jiageyuan);
            holder.item_price = (TextView) convertView.findViewById(R.id.item_price);

            holder.leftLayout = (LinearLayout) convertView.findViewById(R.id.item_left_layout);
            holder.rightLayout = (RelativeLayout) convertView.findViewById(R.id.item_right_layout);

            // Storing the Holder in the tag is what lets the else branch skip the findViewById
            // lookups.
            convertView.setTag(holder);
        }else{
            holder = (Holder) convertView.getTag();
        }


        holder.itemTitle.setText(list.get(position).getName());
        holder.item_price.setText("\u00a5"+list.get(position).getRealPrice());
        holder.lesson_list_zhujian.setText(list.get(position).getMemName());
        // setFlags replaces the paint's whole flag set, so afterwards this view's paint carries
        // only the strike-through flag.
        holder.trySeeText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        holder.trySeeText.setText("价格：\u00a5"+list.get(position).getPrice());
        String  money =list.get(position).getPrice();
        // Both prices arrive as strings and are parsed to double; a string that is not a number
        // makes parseDouble throw NumberFormatException during the bind.
        double moneyfloat = Double.parseDouble(money);
        String RealPrice = list.get(position).getRealPrice();
        double RealPricedouble = Double.parseDouble(RealPrice);
        if (RealPricedouble==0){       //如果等于0，说明是免费的   如果不等于0，直接跳到下一步骤判断
            holder.itemIsBuy.setText("免费");
        }else {
            // For a paid course, buy "1" wins; otherwise seeTime "0" gives 未购买 and any other
            // seeTime gives 试看. Example: realPrice "9.9", buy "0", seeTime "300" gives 试看, while
            // realPrice "0.00" gives 免费 whatever buy holds.
            if(list.get(position).getBuy().equals("1")){
                holder.itemIsBuy.setText("已购买");
            }else {
                if (list.get(position).getSeeTime().equals("0")){
                    holder.itemIsBuy.setText("未购买");
                }else {
                    holder.itemIsBuy.setText("试看");
                }
            }
        }




        // Both handlers capture this bind's final position, and each bind of a recycled row
        // installs new handlers that replace the old ones.
        holder.leftLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMyCallBackClickListener.onMyClick(v,position);
            }
        });
        holder.rightLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMyCallBackClickListener.onMyClick(v,position);
            }
        });

        return convertView;
    }


    //定义一个接口
    public interface OnMyCallBackClickListener{
        /**
         * Receives the tapped area, left or right layout, and the row position.
         */
        void onMyClick(View view, int postion);
    }

}
