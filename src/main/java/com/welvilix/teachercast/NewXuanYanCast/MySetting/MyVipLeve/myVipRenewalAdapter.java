/*
 * Binds a fastjson array of membership cards to RecyclerView rows. Each row shows the name, a
 * struck-through marketing price, the description and the price from the JSON object at its
 * position, plus a background drawable from arr and a check image whose id comes from aList at the
 * same index. The row count comes from jsonArray alone, so arr and aList must have at least as
 * many entries. Taps on a row's ll_wuyou container go to the registered listener with that
 * position.
 */
package com.welvilix.teachercast.NewXuanYanCast.MySetting.MyVipLeve;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.welvilix.teachercast.R;

import java.util.ArrayList;
import java.util.List;

public class myVipRenewalAdapter extends RecyclerView.Adapter<myVipRenewalAdapter.ViewHolder> {

    private Context context;
    private List<vipcardbean> newsBeanList;
    private OnXRecyclerItemClickListener onXRecyclerItemClickListener;
    private JSONArray jsonArray;
    /**
     * Raw list whose entries are cast to Integer drawable ids during binding.
     */
    private ArrayList aList;
    private String isVisible;
    /**
     * Indexed directly by position, so its six entries cover positions 0 to 5; the last two share
     * one drawable.
     */
    private int [] arr={R.drawable.wuyouka,R.drawable.juhuika,R.drawable.changxiangnianke,R.drawable.vip_4,R.drawable.vip_6,R.drawable.vip_6};


    /**
     * Keeps the passed array and list themselves, so later changes to them appear after the owner
     * notifies the adapter.
     */
    public myVipRenewalAdapter(Context context, JSONArray jsonArray, ArrayList alist) {
        this.context = context;
        this.newsBeanList = newsBeanList;
        this.jsonArray = jsonArray;
        this.aList = alist;
    }

    public interface OnXRecyclerItemClickListener {
        void onXRecyclerItemClickListener(View view, int position);
    }

    //接口的set
    public void setOnXRecyclerItemClickListener(OnXRecyclerItemClickListener onXRecyclerItemClickListener) {
        this.onXRecyclerItemClickListener = onXRecyclerItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.my_vipleve_item_layout, parent, false);

        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder,  final int position) {
        // The position also indexes arr and aList, so all three must line up item by item.
        JSONObject jsonObject = jsonArray.getJSONObject(position);

        holder.tv_wuyou_month.setText(jsonObject.getString("name"));
        // Marks the marketing price as the struck-through original price shown next to the actual
        // price.
        holder.tv_wuyounyuanjia.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        holder.tv_wuyounyuanjia.setText("¥" + jsonObject.getString("marketingPrice"));

        holder.tv_wuyou_data.setText(jsonObject.getString("desc"));
        holder.titleTextyuan.setText("¥" + jsonObject.getString("price"));
       holder.roundedImageView.setBackgroundResource(arr[position]);
        holder.itemGouxuanImg.setBackgroundResource((Integer) aList.get(position));

        holder.ll_wuyou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener must be set before the first tap, since it is called without a
                // check.
                onXRecyclerItemClickListener.onXRecyclerItemClickListener(view,position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null array shows an empty list rather than failing.
        return jsonArray == null ? 0 : jsonArray.size();

    }



    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so a holder is only ever rebound to the position
        // it was created for.
        return position;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_wuyou;
        TextView nowLearnText,tv_wuyounyuanjia, tv_wuyou_month, titleTextyuan, tv_wuyou_data;
        FrameLayout roundedImageView;
        ImageView  itemGouxuanImg;
        View divisionLine;
        RelativeLayout gouxuanLayout;

        public ViewHolder(View itemView) {
            super(itemView);

           itemGouxuanImg = (ImageView)itemView.findViewById(R.id.im_wuyou);
            roundedImageView = (FrameLayout) itemView.findViewById(R.id.fl_card_background);
            tv_wuyou_month = (TextView) itemView.findViewById(R.id.tv_wuyou_month);
            titleTextyuan = (TextView) itemView.findViewById(R.id.tv_wuyou);
            tv_wuyou_data = (TextView) itemView.findViewById(R.id.tv_wuyou_data);
            tv_wuyounyuanjia=(TextView) itemView.findViewById(R.id.tv_wuyounyuanjia);

            ll_wuyou = (LinearLayout) itemView.findViewById(R.id.ll_wuyou);

        }
    }

}
