/*
 * Shows a list of NavigationBean.DataBean rows in a RecyclerView, one card per row with type name,
 * course count, member name, update time, price and a picture. The indexPage given to the
 * constructor picks one of two item layouts for every row. It is also handed back, with the tapped
 * position, to the listener set through setMonItemClickListener. Replacing the list with
 * setNewsBeanList does not itself notify the RecyclerView, so the caller must ask for a refresh.
 */
package com.welvilix.teachercast.NewXuanYanCast.ClassRoom.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvilix.teachercast.NewXuanYanCast.ClassRoom.Bean.NavigationBean;
import com.welvilix.teachercast.R;
import com.welvilix.teachercast.utils.myLog;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ClassXRecyclerviewAdapter extends RecyclerView.Adapter<ClassXRecyclerviewAdapter.ViewHolder> {
    private Context context;
    private List<NavigationBean.DataBean> newsBeanList;
    /**
     * Fixed for each adapter instance: 0 selects the my_class_zhibo_xradapter layout, and any
     * other value selects my_class_xradapter.
     */
    private int indexPage = 0;

    private onItemClickListener monItemClickListener;

    public ClassXRecyclerviewAdapter(Context context, List<NavigationBean.DataBean> newsBeanList, int indexPage) {
        this.context = context;
        this.newsBeanList = newsBeanList;
        this.indexPage = indexPage;
        // Calls toString on the list, so the constructor needs a non-null list even though
        // getItemCount accepts null.
        myLog.e("######", newsBeanList.toString());
    }

    public void setNewsBeanList(List<NavigationBean.DataBean> newsBeanList) {
        this.newsBeanList = newsBeanList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (indexPage == 0) {
            view = LayoutInflater.from(context).inflate(R.layout.my_class_zhibo_xradapter, null);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.my_class_xradapter, null);
        }
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // position indexes newsBeanList directly, so the list must still hold at least
        // getItemCount() entries when a row is bound.
        NavigationBean.DataBean headerBean = newsBeanList.get(position);

        holder.titleText.setText(headerBean.getTypeName());
        // Appending an empty string turns the numeric course count into text; an int passed alone
        // to setText would be read as a resource id.
        holder.classNumberText.setText(headerBean.getCourseNum() + "");
        holder.nameText.setText(headerBean.getMemName());
        holder.updatetime.setText("更新时间："+headerBean.getAddTime());
        holder.pric.setText("¥"+headerBean.getRealPrice());


        // Loads the picture asynchronously into the rounded image view through the Universal Image
        // Loader singleton, which must already be initialised.
        ImageLoader.getInstance().displayImage(headerBean.getTypePicurl(), holder.roundedImageView);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position captured at bind time together with this adapter's
                // indexPage, so one listener can serve several adapters.
                monItemClickListener.onItemClickListener(position, indexPage);
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return newsBeanList != null ? newsBeanList.size() : 0;

    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets its own view type; onCreateViewHolder ignores that type and chooses
        // the layout from indexPage alone.
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        ImageView roundedImageView;
        TextView titleText;
        TextView nameText;

        TextView classNumberText;
        TextView seeDetailsText;
        TextView nowLearnText;

        //时间和价格
        TextView updatetime,pric;

        /**
         * Looks up the views once per holder so that binding does not search the hierarchy again;
         * rounded_image_view must be a RoundedImageView or the cast fails.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            roundedImageView = (RoundedImageView)itemView.findViewById(R.id.rounded_image_view);
            classNumberText = (TextView)itemView.findViewById(R.id.class_number_text);
            titleText = (TextView)itemView.findViewById(R.id.item_title);
            nameText = (TextView)itemView.findViewById(R.id.item_teacher);

            seeDetailsText = (TextView)itemView.findViewById(R.id.see_details_text);
            nowLearnText = (TextView)itemView.findViewById(R.id.now_learn_text);

            updatetime = itemView.findViewById(R.id.updatetime);
            pric = itemView.findViewById(R.id.pric);
        }
    }

    /**
     * Item click callback
     */
    public interface onItemClickListener {
        void onItemClickListener(int position, int indexPage);
    }

    public void setMonItemClickListener(onItemClickListener monItemClickListener) {
        this.monItemClickListener = monItemClickListener;
    }
}
