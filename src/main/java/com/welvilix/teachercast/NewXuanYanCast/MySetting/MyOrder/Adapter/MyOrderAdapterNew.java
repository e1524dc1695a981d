/*
 * Shows a list of orders in a RecyclerView, one row per DataBean, each row inflated from
 * my_order_all with the order number, total price, subject and add time copied into four
 * TextViews. The adapter holds the caller's list by reference and reads it on every bind.
 * setNewsBeanList swaps that list but does not notify the RecyclerView, so the caller must call a
 * notify method afterwards. A click callback can be stored through setMonItemClickListener.
 */
package com.welvilix.teachercast.NewXuanYanCast.MySetting.MyOrder.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvilix.teachercast.NewXuanYanCast.MySetting.MyOrder.Bean.MyOrderBeanNew;
import com.welvilix.teachercast.R;
import com.welvilix.teachercast.utils.myLog;

import java.util.List;

 public class MyOrderAdapterNew extends RecyclerView.Adapter<MyOrderAdapterNew.ViewHolder> {
    private Context context;
    /**
     * Row i is bound from element i of this list, which is read directly and not copied.
     */
    private List<MyOrderBeanNew.DataBean> newsBeanList;

    private onItemClickListener monItemClickListener;
    public void setMonItemClickListener(onItemClickListener i) {
        this.monItemClickListener = i;
    }

    public MyOrderAdapterNew(Context context, List<MyOrderBeanNew.DataBean> newsBeanList) {
        this.context = context;
        this.newsBeanList = newsBeanList;
        // The list must be non-null at construction because toString() is called on it here. A
        // later setNewsBeanList(null) is still handled by getItemCount.
        myLog.e("######",newsBeanList.toString());
    }

    /**
     * Only replaces the reference; the RecyclerView keeps showing old rows until the caller calls
     * a notify method.
     */
    public void setNewsBeanList(List<MyOrderBeanNew.DataBean> newsBeanList) {
        this.newsBeanList = newsBeanList;
    }

    @Override
    public MyOrderAdapterNew.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.my_order_all,
                null);
        MyOrderAdapterNew.ViewHolder viewHolder = new MyOrderAdapterNew.ViewHolder(view);
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(MyOrderAdapterNew.ViewHolder holder, int position) {
        // The position indexes the list directly, so the list must still have at least
        // getItemCount() elements when rows are bound.
        MyOrderBeanNew.DataBean headerBean = newsBeanList.get(position);
        holder.titleText.setText(headerBean.getOrderNum());
        holder.classNumberText.setText("总价格:" + headerBean.getPayAmount());
        holder.nameText.setText(headerBean.getSubject());
        // Concatenating with the empty string makes setText receive text whatever the value's
        // type, and a null shows as "null".
        holder.order_number.setText("" + headerBean.getAddTime());

    }


    @Override
    public int getItemCount() {
        // A null list yields zero rows, so onBindViewHolder is never asked to index it.
        return newsBeanList != null ? newsBeanList.size() : 0;
    }


    @Override
    public int getItemViewType(int position) {
        // Every position gets its own view type, and RecyclerView pools holders by type, so a
        // holder is only reused for the same position.
        return position;
    }

    /**
     * 自定义viewholder，用来初始化
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView titleText,classNumberText;
        TextView nameText;
        TextView order_number;
        LinearLayout see_details_ll;

        public ViewHolder(View itemView) {
            super(itemView);
            see_details_ll = (LinearLayout) itemView. findViewById(R.id.ll_see_details_text);
            classNumberText = (TextView) itemView.findViewById(R.id.order_number_price);
            titleText = (TextView) itemView.findViewById(R.id.item_orderid);
            nameText = (TextView) itemView.findViewById(R.id.item_teacher);
            order_number = (TextView) itemView. findViewById(R.id.order_number);
        }
    }


    /**
     * Callback type accepted by setMonItemClickListener, carrying an item position and a second
     * int.
     */
    public interface onItemClickListener {
        void onItemClickListener(int position,int like);
    }
}
