/*
 * Binds category video entries to rows of the all_live_item layout, setting each row's name and
 * loading its image through the shared ImageLoader. Taps are reported by adapter position to a
 * listener registered with setMonItemClickListener. The list is held by reference, and a null list
 * counts as zero items.
 */
package com.welvilix.teachercast.classroom.Activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvilix.teachercast.R;
import com.welvilix.teachercast.classroom.Bean.AllVideoBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class AllVideoAdapter extends RecyclerView.Adapter<AllVideoAdapter.MyViewHolder> {
    private Context context;
    List<AllVideoBean.ResultBean>  recordedVideosList;
    private String uid;
    private String mobile;
    private String password;
    private onItemClickListener monItemClickListener;
    /**
     * Created once from the constructor's context and reused for every row.
     */
    private LayoutInflater inflater;
    private int wightAll;

    private static final String TAG = "AllVideoAdapter";

    public void setMonItemClickListener(onItemClickListener monItemClickListener) {
        this.monItemClickListener = monItemClickListener;
    }

    public AllVideoAdapter(Context context, List<AllVideoBean.ResultBean>recordedVideosList) {
        this.context = context;
        this.recordedVideosList = recordedVideosList;
        inflater = LayoutInflater.from(context);

    }


    /**
     * Finds the image and name views once per inflated row.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView textView;

        public MyViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.RoundedImageView);
            textView= (TextView) itemView.findViewById(R.id.textView);
        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        // attachToRoot false leaves adding the row to the RecyclerView.
        View view = inflater.inflate(R.layout.all_live_item,parent, false);


        MyViewHolder holder = new MyViewHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("app_config", Context.MODE_PRIVATE);
        uid = sharedPreferences.getString("uid", "");
        mobile = sharedPreferences.getString("mobile", "");
        password = sharedPreferences.getString("userPassword", "");


        holder.textView.setText(recordedVideosList.get(position).getCname());
        recordedVideosList.get(position).getId();

        ImageLoader.getInstance().displayImage(recordedVideosList.get(position).getCpicappurl(), holder.imageView);





        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Passes the bind-time position; the listener has no null check here, so it must
                // be set before rows are tapped.
                monItemClickListener.onItemClickListener(position);



            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        // Null-checked count: a null list gives 0 rows and a list of 6 gives 6 cells.
        return recordedVideosList == null ? 0 : recordedVideosList.size();
    }

    public interface onItemClickListener {
        void onItemClickListener(int position);
    }



}
