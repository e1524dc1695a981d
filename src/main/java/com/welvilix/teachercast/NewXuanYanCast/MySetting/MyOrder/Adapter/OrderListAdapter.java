/*
 * Shows mall orders in a RecyclerView, one row per DataEntity, each inflated from
 * my_class_list_item_layout_order_mall. Binding fills the order number, total price, title and
 * quantity. It shows the address row only when both address parts are present, and loads the first
 * of the item's image URLs through the shared ImageLoader with a fixed image-processing query
 * appended. The list is held by reference, so after setNewsBeanList the caller has to notify the
 * RecyclerView itself. A null list gives no rows, and every position has its own view type.
 */
package com.welvilix.teachercast.NewXuanYanCast.MySetting.MyOrder.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvilix.teachercast.NewXuanYanCast.MySetting.MyOrder.Bean.MallOrderListBena;
import com.welvilix.teachercast.R;
import com.welvilix.teachercast.utils.myLog;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

 public class OrderListAdapter extends RecyclerView.Adapter<OrderListAdapter.ViewHolder> {
     private Context context;
     private List<MallOrderListBena.DataEntity> newsBeanList;
     private onItemClickListener monItemClickListener;
     public void setMonItemClickListener(onItemClickListener i) {
         this.monItemClickListener = i;
     }
     public OrderListAdapter(Context context, List<MallOrderListBena.DataEntity> newsBeanList) {
         this.context = context;
         this.newsBeanList = newsBeanList;
         // The list must be non-null here because toString() is called on it. Afterwards
         // getItemCount tolerates null.
         myLog.e("######",newsBeanList.toString());
     }
     /**
      * Replaces the reference without notifying; the caller must trigger a refresh.
      */
     public void setNewsBeanList(List<MallOrderListBena.DataEntity> newsBeanList) {
         this.newsBeanList = newsBeanList;
     }
 @Override
 public OrderListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
     View view = LayoutInflater.from(context).inflate(R.layout.my_class_list_item_layout_order_mall,
             null);
     OrderListAdapter.ViewHolder viewHolder = new OrderListAdapter.ViewHolder(view);
     return viewHolder;
 }
    @Override
    public void onBindViewHolder(OrderListAdapter.ViewHolder holder, int position) {
        MallOrderListBena.DataEntity headerBean = newsBeanList.get(position);
        holder.titleText.setText(headerBean.getOrderNum());
        holder.classNumberText.setText("总价格:" + headerBean.getPay_amount());
        holder.nameText.setText(headerBean.getTitle());
        // Quantity is shown with an "x" prefix, for example a number of "3" shows "x3".
        holder.order_number.setText("x" + headerBean.getNumber());
        // Both parts are null-checked before equals is called, so a null never reaches equals. The
        // two parts are joined with no separator: "A区" plus "B路1号" shows "A区B路1号". If either part
        // is null or empty, the address row is hidden.
        if (headerBean.getBase_addr() != null && headerBean.getDetail_addr() != null && !headerBean.getBase_addr().equals("") && !headerBean.getDetail_addr().equals("")){
            holder.item_address.setText(headerBean.getBase_addr() + headerBean.getDetail_addr());
            holder.linearLayout2.setVisibility(View.VISIBLE);
        }else{
            // GONE removes the row from layout, so it takes no space.
            holder.linearLayout2.setVisibility(View.GONE);
        }
        //显示图片的配置
        if (headerBean.getImg_url() != null) {
            // img_url may hold several comma-separated URLs; only the first is loaded, so "u1,u2"
            // loads u1 with the query appended.
            String[] aa = headerBean.getImg_url().split(",");
            // When img_url is null, no load is started and the image view keeps whatever it
            // already had.
            ImageLoader.getInstance().displayImage(aa[0]+ "?x-oss-process=image/resize,p_50,h_140,w_240/quality,q_100", holder.roundedImageView);
        }
    }
    @Override
    public int getItemCount() {
        return newsBeanList != null ? newsBeanList.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // A unique view type per position means holders are only recycled back into the same
        // position.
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
        LinearLayout linearLayout2;
        ImageView roundedImageView;
        TextView item_address;
        public ViewHolder(View itemView) {
            super(itemView);
            // The cast requires the layout's view to be a RoundedImageView, otherwise it throws
            // ClassCastException. The field is a plain ImageView because displayImage only needs
            // that type.
            roundedImageView = (RoundedImageView) itemView.findViewById(R.id.rounded_image_view);
            classNumberText = (TextView) itemView.findViewById(R.id.order_number_price);
            see_details_ll = (LinearLayout) itemView. findViewById(R.id.ll_see_details_text);
            linearLayout2 = (LinearLayout) itemView. findViewById(R.id.linearLayout2);
            titleText = (TextView) itemView.findViewById(R.id.item_orderid);
            nameText = (TextView) itemView.findViewById(R.id.item_teacher);
            order_number = (TextView) itemView. findViewById(R.id.order_number);
            item_address = (TextView) itemView. findViewById(R.id.item_address);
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
