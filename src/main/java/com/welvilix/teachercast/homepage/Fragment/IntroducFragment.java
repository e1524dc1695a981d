/*
 * Shows two passed-in texts on one inflated layout. The two-argument constructor stores them in
 * the arguments Bundle, and onCreateView reads them back from that Bundle into the two TextViews,
 * so the texts come back when the system recreates the fragment through the empty constructor.
 */
package com.welvilix.teachercast.homepage.Fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvilix.teachercast.R;

/**
 * 介绍 描述
 */
@SuppressLint("ValidFragment")
public class IntroducFragment extends Fragment {
    View view;
    String des;
    String tfot;
    TextView description;
    TextView tfot_tv;

    //重建页面时系统用无参构造恢复，文字从参数里取
    public IntroducFragment() {
    }

    public IntroducFragment(String tfot, String description) {
        des = description;
        this.tfot = tfot;
        Bundle args = new Bundle();
        args.putString("tfot", tfot);
        args.putString("description", description);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.fargment_introduction,null);
        // The texts are read from the arguments rather than the fields, because after recreation
        // only the Bundle still holds them.
        tfot = getArguments().getString("tfot");
        des = getArguments().getString("description");
        description= (TextView)view.findViewById(R.id.description);
        tfot_tv= (TextView)view.findViewById(R.id.tfot);
        tfot_tv.setText(tfot);
        description.setText(des);

        return view;
    }
}
