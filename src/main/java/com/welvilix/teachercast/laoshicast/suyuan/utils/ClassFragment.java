/*
 * Loads one list of items from a remote endpoint, shows it in a ListView and passes a tapped item
 * to the host activity. The endpoint and the field shown in each row both depend on orgid ("0",
 * "1" or "2"). mParam1 is sent as the request's query field. Each request runs through
 * HttpsPayManager. Its success callback parses the JSON with Gson into ClassBusinessBean, and only
 * when httpCode is "200" it builds a new AreaAdapter and sets it on the UI thread. Views are bound
 * with ButterKnife in onCreateView and cleared in onDestroyView, so late callbacks check the list
 * view for null before using it.
 */
package com.welvilix.teachercast.laoshicast.suyuan.utils;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welvilix.teachercast.R;
import com.welvilix.teachercast.okhttp.HttpsPayManager;
import com.welvilix.teachercast.utils.myLog;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link ClassFragment.OnFragmentInteractionListener} interface
 * to handle interaction events.
 * Use the {@link ClassFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
@SuppressLint("ValidFragment")
public class ClassFragment extends Fragment implements AdapterView.OnItemClickListener {
    /**
     * The key "areapId" holds the query value for all three loaders; the same string is also the
     * request field name used in getBusiness.
     */
    private static final String ARG_PARAM1 = "areapId";
    private static final String ARG_ORGID = "orgid";
    /**
     * orgid comes through the constructor and, from newInstance, also the arguments Bundle. It
     * picks both the endpoint that is loaded and the name field each row shows.
     */
    private String orgid;

    /**
     * Bound in onCreateView; the click listener attached to it there has an empty body.
     */
    @Bind(R.id.login_back)
    ImageView login_back;
    /**
     * Stays null until onCreate reads it from the arguments. It is then put unchanged into each
     * request map.
     */
    private String mParam1 = null;

    /**
     * Set in onAttach and cleared in onDetach; onItemClick skips the callback while it is null.
     */
    private OnFragmentInteractionListener mListener;
    /**
     * Replaced on every successful load. It is written in the success callback and read in the
     * Runnable posted to the UI thread.
     */
    private ClassFragment.AreaAdapter adapter;
    @Bind(R.id.refresh_list_view)
    ListView mRefreshListView;
    @Bind(R.id.loadingBar)
    ProgressBar mLoadingBar;

    /**
     * The no-argument constructor is used when the system recreates the fragment; orgid is then
     * read back from the arguments. newInstance puts the query value and orgid into the arguments.
     */
    public ClassFragment(String orgid) {
        this.orgid = orgid;
    }

    public ClassFragment() {
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment ClassFragment.
     */
    public static ClassFragment newInstance(String param1, String orgid) {
        // orgid goes into both the constructor and the arguments. When the system rebuilds the
        // fragment through the no-argument constructor, onCreate still gets orgid back from the
        // arguments.
        ClassFragment fragment = new ClassFragment(orgid);
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_ORGID, orgid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            // The two-argument getString keeps the constructor value as the default when the key
            // is absent, so a value from the arguments wins whenever one is present.
            orgid = getArguments().getString(ARG_ORGID, orgid);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_area, container, false);
        // Must run before the next two lines; before binding, mRefreshListView and login_back are
        // null.
        ButterKnife.bind(this, view);
        mRefreshListView.setOnItemClickListener(this);
        login_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // orgid selects the list to load: 0 subjects, 1 grades, 2 editions
        if ("0".equals(orgid)) {
            getBusiness();
        } else if ("1".equals(orgid)) {
            towgetBusiness();
        } else if ("2".equals(orgid)) {
            treegetBusiness();
        }
        // If orgid is none of "0", "1" or "2", no request is sent and the list stays without an
        // adapter.
        return view;
    }

    /**
     * Posts gradeId = mParam1 to the getEducations endpoint. Rows from this load show
     * getEditionName because orgid is "2".
     */
    private void treegetBusiness() {
        HttpsPayManager httpsPayManager = new HttpsPayManager();
        HashMap<String, String> parameter1 = new HashMap<String, String>();
        parameter1.put("gradeId", mParam1);
        httpsPayManager.postAsync("http://app-api.example/v1-1/app-api/education/read/list/getEducations", parameter1, getContext());
        httpsPayManager.setCallBackSuccess(new HttpsPayManager.mCallBackSuccess() {
            @Override
            public void mCallBackSuccess(String result) {
                myLog.e("area", result);
                if (result != null) {
                    ClassBusinessBean agentBusinessBean = new Gson().fromJson(result, ClassBusinessBean.class);
                    // A missing httpCode or any code other than "200" leaves the current list
                    // unchanged and shows nothing to the user.
                    if (agentBusinessBean.getHttpCode() != null) {
                        if (agentBusinessBean.getHttpCode().equals("200")) {
                            List<ClassBusinessBean.DataBean> list = agentBusinessBean.getData();
                            adapter = new AreaAdapter(getContext(), list);
                            FragmentActivity activity = getActivity();
                            // When the fragment is no longer attached, getActivity returns null,
                            // so the result is dropped without touching any view.
                            if (activity == null) return;
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The view may have been destroyed between the request and the
                                    // response; ButterKnife.unbind then leaves this field null.
                                    if (mRefreshListView != null)
                                        mRefreshListView.setAdapter(adapter);
                                }
                            });
                        }
                    }
                }
            }
        });
    }

    /**
     * Posts subjectId = mParam1 to the getGrades endpoint. Rows show getGradeName because orgid is
     * "1".
     */
    private void towgetBusiness() {
        HttpsPayManager httpsPayManager = new HttpsPayManager();
        HashMap<String, String> parameter1 = new HashMap<String, String>();
        parameter1.put("subjectId", mParam1);
        httpsPayManager.postAsync("http://app-api.example/v1-1/app-api/grade/read/list/getGrades", parameter1, getContext());
        httpsPayManager.setCallBackSuccess(new HttpsPayManager.mCallBackSuccess() {
            @Override
            public void mCallBackSuccess(String result) {
                myLog.e("area", result);
                if (result != null) {
                    ClassBusinessBean agentBusinessBean = new Gson().fromJson(result, ClassBusinessBean.class);
                    if (agentBusinessBean.getHttpCode() != null) {
                        if (agentBusinessBean.getHttpCode().equals("200")) {
                            List<ClassBusinessBean.DataBean> list = agentBusinessBean.getData();
                            adapter = new AreaAdapter(getContext(), list);
                            FragmentActivity activity = getActivity();
                            if (activity == null) return;
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (mRefreshListView != null)
                                        mRefreshListView.setAdapter(adapter);
                                }
                            });
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement the listener; any other context makes attaching throw a
        // RuntimeException naming that context.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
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
        // Clears mRefreshListView, mLoadingBar and login_back, which is why the load callbacks
        // test for null.
        ButterKnife.unbind(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item comes from the list's own adapter by position and is cast to DataBean; the row
        // id is not used.
        ClassBusinessBean.DataBean areaInfo = (ClassBusinessBean.DataBean) parent.getAdapter().getItem(position);
        if (areaInfo == null || mListener == null)
            return;
        mListener.onFragmentInteraction(areaInfo);
    }

    /**
     * Posts areapId = mParam1 and type = "1" to the getSubjects endpoint. Rows show getSubName
     * because orgid is "0". Unlike the other two loaders, this one is public.
     */
    public void getBusiness() {
        HttpsPayManager httpsPayManager = new HttpsPayManager();
        HashMap<String, String> parameter1 = new HashMap<String, String>();
        parameter1.put("areapId", mParam1);
        parameter1.put("type", "1");
        httpsPayManager.postAsync("http://app-api.example/v1-1/app-api/subject/read/list/getSubjects", parameter1, getContext());
        httpsPayManager.setCallBackSuccess(new HttpsPayManager.mCallBackSuccess() {
            @Override
            public void mCallBackSuccess(String result) {
                myLog.e("area", result);
                if (result != null) {
                    ClassBusinessBean agentBusinessBean = new Gson().fromJson(result, ClassBusinessBean.class);
                    if (agentBusinessBean.getHttpCode() != null) {
                        if (agentBusinessBean.getHttpCode().equals("200")) {
                            List<ClassBusinessBean.DataBean> list = agentBusinessBean.getData();
                            adapter = new AreaAdapter(getContext(), list);
                            FragmentActivity activity = getActivity();
                            if (activity == null) return;
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (mRefreshListView != null)
                                        mRefreshListView.setAdapter(adapter);
                                }
                            });
                        }
                    }
                }
            }
        });
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(ClassBusinessBean.DataBean areaInfo);
    }

    /**
     * Non-static inner class, so getView reads the enclosing fragment's orgid and getContext for
     * every row.
     */
    class AreaAdapter extends BaseAdapter {
        /**
         * Position of the row rendered last; comparing it with the current position limits the
         * slide-in animation to downward scrolling.
         */
        private int lastPosition;
        private List list;

        public AreaAdapter(Context context, List<ClassBusinessBean.DataBean> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            // Needs a non-null list; the list is passed straight from getData().
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0; clicks are resolved by position instead.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            // A new row view is inflated only when none is recycled. Its holder is stored in the
            // tag so a recycled row skips findViewById.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.area_list_item, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.textView = (TextView) convertView.findViewById(android.R.id.text1);
                convertView.setTag(viewHolder);
            }
            // Reads the holder back from the tag for both new and recycled rows.
            viewHolder = (ViewHolder) convertView.getTag();
            ClassBusinessBean.DataBean item = (ClassBusinessBean.DataBean) list.get(position);
            // The text shown follows orgid: "0" shows the subject name, "1" the grade name and "2"
            // the edition name.
            if ("0".equals(orgid)) {
                viewHolder.textView.setText(item.getSubName());
            } else if ("1".equals(orgid)) {
                viewHolder.textView.setText(item.getGradeName());
            } else if ("2".equals(orgid)) {
                viewHolder.textView.setText(item.getEditionName());
            }
            // Example: rendering row 4 right after row 3 gives 3 < 4 with lastPosition nonzero, so
            // the row slides from twice its height to 0 over 500 ms. Rendering row 1 right after
            // row 0 does not animate because lastPosition is 0, and moving upward never animates.
            if (lastPosition < position) {
                if (lastPosition != 0) {
                    ObjectAnimator.ofFloat(convertView, "translationY", new float[]{2 * convertView.getHeight(), 0.0F}).setDuration(500L).start();
                }
            }
            // Updated on every call, in either scroll direction.
            lastPosition = position;
            return convertView;
        }

        class ViewHolder {
            TextView textView;
        }
    }
}
