/*
 * Wires SourcePublishActivity's eight view fields and its OnClick handler to the layout. bind
 * finds each view by integer id, casts the ones that have fields to their declared types and
 * stores them on the target. Four views get a listener forwarding to target.OnClick; three of
 * these have no field and are looked up only to attach it. unbind nulls the eight fields.
 */
package com.velderen.views.activitys;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velderen.views.custom_view.AnyvSpinner;

public class SourcePublishActivity$$ViewBinder<T extends SourcePublishActivity>
  implements ButterKnife.ViewBinder<T>
{
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source)
  {
    target.mEtSourceName = ((EditText)finder.castView((View)finder.findRequiredView(source, 2131689784, "field 'mEtSourceName'"), 2131689784, "field 'mEtSourceName'"));
    target.mSpinType = ((AnyvSpinner)finder.castView((View)finder.findRequiredView(source, 2131689797, "field 'mSpinType'"), 2131689797, "field 'mSpinType'"));
    target.mSpinPlatform = ((AnyvSpinner)finder.castView((View)finder.findRequiredView(source, 2131689799, "field 'mSpinPlatform'"), 2131689799, "field 'mSpinPlatform'"));
    target.mEtKnow = ((EditText)finder.castView((View)finder.findRequiredView(source, 2131689785, "field 'mEtKnow'"), 2131689785, "field 'mEtKnow'"));
    View knowAddView = (View)finder.findRequiredView(source, 2131689786, "field 'mTvKnowAdd' and method 'OnClick'");
    target.mTvKnowAdd = ((TextView)finder.castView(knowAddView, 2131689786, "field 'mTvKnowAdd'"));
    // This listener shares one OnClick with the other three, and the handler branches on the
    // clicked view's id.
    knowAddView.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View view)
      {
        target.OnClick(view);
      }
    });
    target.mSpinShare = ((AnyvSpinner)finder.castView((View)finder.findRequiredView(source, 2131689802, "field 'mSpinShare'"), 2131689802, "field 'mSpinShare'"));
    target.mEtExplain = ((EditText)finder.castView((View)finder.findRequiredView(source, 2131689804, "field 'mEtExplain'"), 2131689804, "field 'mEtExplain'"));
    target.mTvAdjunct = ((TextView)finder.castView((View)finder.findRequiredView(source, 2131689806, "field 'mTvAdjunct'"), 2131689806, "field 'mTvAdjunct'"));
    ((View)finder.findRequiredView(source, 2131689807, "method 'OnClick'")).setOnClickListener(new DebouncingOnClickListener()
    {
      // Listener-only views are fetched inline and never stored, so unbind has nothing to clear
      // for them; their clicks still pass through debouncing before reaching OnClick.
      @Override
      public void doClick(View view)
      {
        target.OnClick(view);
      }
    });
    ((View)finder.findRequiredView(source, 2131690028, "method 'OnClick'")).setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View view)
      {
        target.OnClick(view);
      }
    });
    ((View)finder.findRequiredView(source, 2131690029, "method 'OnClick'")).setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View view)
      {
        target.OnClick(view);
      }
    });
  }
  
  @Override
  public void unbind(T target)
  {
    target.mEtSourceName = null;
    target.mSpinType = null;
    target.mSpinPlatform = null;
    target.mEtKnow = null;
    target.mTvKnowAdd = null;
    target.mSpinShare = null;
    target.mEtExplain = null;
    target.mTvAdjunct = null;
  }
}
