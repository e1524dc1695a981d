/*
 * Binds the three views that ClassFragment uses. bind looks up each id in the source, casts the
 * view to the target field's type and assigns it. findRequiredView fails with the given field
 * description if the layout lacks that id. unbind clears the same three fields.
 */
package com.welvilix.teachercast.laoshicast.suyuan.utils;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.welvilix.teachercast.R;

public class ClassFragment$$ViewBinder<T extends ClassFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.refresh_list_view, "field 'mRefreshListView'");
    target.mRefreshListView = finder.castView(view, R.id.refresh_list_view, "field 'mRefreshListView'");
    view = finder.findRequiredView(source, R.id.loadingBar, "field 'mLoadingBar'");
    target.mLoadingBar = finder.castView(view, R.id.loadingBar, "field 'mLoadingBar'");
    view = finder.findRequiredView(source, R.id.login_back, "field 'login_back'");
    target.login_back = finder.castView(view, R.id.login_back, "field 'login_back'");
  }

  @Override
  public void unbind(T target) {
    // Nulling these fields is what lets ClassFragment's UI callbacks detect a destroyed view by
    // checking for null.
    target.mRefreshListView = null;
    target.mLoadingBar = null;
    target.login_back = null;
  }
}
