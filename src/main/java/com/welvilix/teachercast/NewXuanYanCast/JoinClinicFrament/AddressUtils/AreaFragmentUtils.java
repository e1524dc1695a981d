/*
 * Shows one level of an area picker. It posts parentId, plus orgid when set, to the area endpoint,
 * fills a ListView with the returned names and hands the tapped entry to the host activity. The
 * host becomes the listener in onAttach, and what happens after a tap is left to it. A request is
 * made every time the view is created. The response callback checks that the view still exists
 * before touching it, because onDestroyView clears the view fields.
 */
package com.welvilix.teachercast.NewXuanYanCast.JoinClinicFrament.AddressUtils;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.welvilix.teachercast.R;
import com.welvilix.teachercast.okhttp.Address_net_New;
import com.welvilix.teachercast.okhttp.HttpsPayManager;
import com.welvilix.teachercast.utils.MyToast;
import com.welvilix.teachercast.utils.myLog;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 地址选择的一级列表：列出 parentId 下的省/市/区县，点击后交给宿主 Activity
 * （宿主必须实现 {@link OnFragmentInteractionListener}）。
 */
public class AreaFragmentUtils extends Fragment implements AdapterView.OnItemClickListener {
    private static final String TAG = "AreaFragmentUtils";
    /**
     * 上级区域 id，"" 表示取省级列表；同时也是请求参数名
     */
    private static final String ARG_PARENT_ID = "areapId";
    /**
     * Argument key for orgid; getAreaList sends it as a request parameter of the same name only
     * when it is non-empty.
     */
    private static final String ARG_ORGID = "orgid";

    /**
     * Never null after onCreate, because a missing argument is replaced there.
     */
    private String parentId;
    private String orgid;
    private ListView mListView;
    private ProgressBar mLoadingBar;
    /**
     * Replaced with a new adapter on each successful response; null until the first one arrives.
     */
    private AreaAdapter adapter;
    /**
     * Set in onAttach and cleared in onDetach, so clicks that arrive after detach are dropped.
     */
    private OnFragmentInteractionListener mListener;

    /**
     * Fragments need a public no-argument constructor so the system can recreate them; the values
     * travel instead in the Bundle set by newInstance.
     */
    public AreaFragmentUtils() {
    }

    /**
     * @param parentId 上级区域 id（"" 为省级）
     * @param orgid    业务类型，可为空；非空时随请求一起发送
     */
    public static Fragment newInstance(String parentId, String orgid) {
        AreaFragmentUtils fragment = new AreaFragmentUtils();
        Bundle args = new Bundle();
        args.putString(ARG_PARENT_ID, parentId);
        args.putString(ARG_ORGID, orgid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            parentId = getArguments().getString(ARG_PARENT_ID);
            orgid = getArguments().getString(ARG_ORGID);
        }
        // Without this, a null parentId would be put into the request map as the areapId value.
        if (parentId == null) {
            parentId = "";
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_area_utils, container, false);
        mListView = (ListView) view.findViewById(R.id.area_list_view);
        mLoadingBar = (ProgressBar) view.findViewById(R.id.area_loading_bar);
        mListView.setOnItemClickListener(this);
        // Called from onCreateView, so a view recreated from the back stack fetches the list
        // again.
        getAreaList();
        return view;
    }

    /**
     * 取 parentId 下的区域列表
     */
    private void getAreaList() {
        mLoadingBar.setVisibility(View.VISIBLE);
        HttpsPayManager httpsPayManager = new HttpsPayManager();
        HashMap<String, String> parameter = new HashMap<String, String>();
        parameter.put("areapId", parentId);
        if (!TextUtils.isEmpty(orgid)) {
            parameter.put("orgid", orgid);
        }
        httpsPayManager.postAsync(Address_net_New.URL_AppArea, parameter, getContext());
        httpsPayManager.setCallBackSuccess(new HttpsPayManager.mCallBackSuccess() {
            @Override
            public void mCallBackSuccess(String result) {
                myLog.e(TAG, result);
                // 页面已经关闭（或视图已销毁）时不再更新
                if (getActivity() == null || mListView == null) {
                    return;
                }
                mLoadingBar.setVisibility(View.GONE);
                if (result == null) {
                    return;
                }
                // Gson returns null for an empty body, which the next check handles.
                AreaAddressUtlisBean areaBean = new Gson().fromJson(result, AreaAddressUtlisBean.class);
                if (areaBean == null) {
                    return;
                }
                // The literal comes first, so a missing httpCode counts as a failure instead of
                // throwing.
                if ("200".equals(areaBean.getHttpCode())) {
                    List<AreaAddressUtlisBean.DataEntity> list = areaBean.getData();
                    if (list == null) {
                        // An empty list still installs an adapter, so the screen shows no rows
                        // instead of the rows from a previous fetch.
                        list = new ArrayList<AreaAddressUtlisBean.DataEntity>();
                    }
                    adapter = new AreaAdapter(list);
                    mListView.setAdapter(adapter);
                } else {
                    MyToast.makeTextToast(getActivity(), areaBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            // Fails at attach time if the host activity cannot receive selections; a parent
            // fragment that implements the interface does not count.
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mListView = null;
        mLoadingBar = null;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reads from the list's own adapter, so the position maps straight to the DataEntity shown
        // in that row.
        AreaAddressUtlisBean.DataEntity areaInfo = (AreaAddressUtlisBean.DataEntity) parent.getAdapter().getItem(position);
        if (areaInfo == null || mListener == null) {
            return;
        }
        mListener.onFragmentInteraction(areaInfo);
    }

    /**
     * 宿主 Activity 接收选中的区域
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(AreaAddressUtlisBean.DataEntity areaInfo);
    }

    class AreaAdapter extends BaseAdapter {
        private List<AreaAddressUtlisBean.DataEntity> list;

        AreaAdapter(List<AreaAddressUtlisBean.DataEntity> list) {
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

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Inflates only when there is no recycled row; a recycled row already holds its
            // ViewHolder in the tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_area_utils, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.textView = (TextView) convertView.findViewById(R.id.tv_area_name);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // The text is rewritten on every call, because a recycled row still shows the name it
            // had before.
            viewHolder.textView.setText(list.get(position).getArename());
            return convertView;
        }

        class ViewHolder {
            TextView textView;
        }
    }
}
