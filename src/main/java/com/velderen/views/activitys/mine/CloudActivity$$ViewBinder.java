/*
 * ButterKnife binder for CloudActivity: bind finds the tab strip and the pager by resource id and
 * assigns them to the activity's fields, requiring both views to exist.
 */
package com.velderen.views.activitys.mine;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

public class CloudActivity$$ViewBinder<T extends CloudActivity>
  implements ButterKnife.ViewBinder<T>
{
  public void bind(final ButterKnife.Finder finder, final T target, Object source)
  {
    target.mTlTab = ((TabLayout)finder.castView((View)finder.findRequiredView(source, 2131689639, "field 'mTlTab'"), 2131689639, "field 'mTlTab'"));
    target.mViewPage = ((ViewPager)finder.castView((View)finder.findRequiredView(source, 2131689640, "field 'mViewPage'"), 2131689640, "field 'mViewPage'"));
  }

  public void unbind(T target)
  {
    // Clearing the fields drops the view references when the activity unbinds.
    target.mTlTab = null;
    target.mViewPage = null;
  }
}
