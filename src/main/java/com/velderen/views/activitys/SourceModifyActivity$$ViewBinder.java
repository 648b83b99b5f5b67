/*
 * Connects SourceModifyActivity's view fields and its click handler to the inflated layout. bind
 * looks up each view by integer id, casts it to the field's declared type and stores it on the
 * target. For five clickable views it also installs a listener that forwards to target.onClick.
 * unbind later clears the same fifteen fields it filled.
 */
package com.velderen.views.activitys;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velderen.views.custom_view.AnyvSpinner;

public class SourceModifyActivity$$ViewBinder<T extends SourceModifyActivity>
  implements ButterKnife.ViewBinder<T>
{
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source)
  {
    target.mIvSource = ((ImageView)finder.castView((View)finder.findRequiredView(source, 2131689781, "field 'mIvSource'"), 2131689781, "field 'mIvSource'"));
    target.mEtSourceName = ((EditText)finder.castView((View)finder.findRequiredView(source, 2131689784, "field 'mEtSourceName'"), 2131689784, "field 'mEtSourceName'"));
    target.mEtSourceKnow = ((EditText)finder.castView((View)finder.findRequiredView(source, 2131689785, "field 'mEtSourceKnow'"), 2131689785, "field 'mEtSourceKnow'"));
    // The view is held in a local so the same instance can be both cast into the field and given a
    // listener; its description names both the field and the method, for error messages.
    View knowAddView = (View)finder.findRequiredView(source, 2131689786, "field 'mTvSourceKnowAdd' and method 'onClick'");
    target.mTvSourceKnowAdd = ((TextView)finder.castView(knowAddView, 2131689786, "field 'mTvSourceKnowAdd'"));
    // DebouncingOnClickListener ignores a click that arrives before an earlier debounced click has
    // been re-enabled on the main thread, so a quick double tap reaches onClick once. All five
    // listeners call the same target.onClick, which has to tell them apart by view id.
    knowAddView.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View view)
      {
        target.onClick(view);
      }
    });
    target.mSpinTitles = ((AnyvSpinner)finder.castView((View)finder.findRequiredView(source, 2131689787, "field 'mSpinTitles'"), 2131689787, "field 'mSpinTitles'"));
    View titlesPreviewView = (View)finder.findRequiredView(source, 2131689788, "field 'mTvTitlesPreview' and method 'onClick'");
    target.mTvTitlesPreview = ((TextView)finder.castView(titlesPreviewView, 2131689788, "field 'mTvTitlesPreview'"));
    titlesPreviewView.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View view)
      {
        target.onClick(view);
      }
    });
    target.mSpinTrailer = ((AnyvSpinner)finder.castView((View)finder.findRequiredView(source, 2131689789, "field 'mSpinTrailer'"), 2131689789, "field 'mSpinTrailer'"));
    View trailerPreviewView = (View)finder.findRequiredView(source, 2131689790, "field 'mTvTrailerPreview' and method 'onClick'");
    target.mTvTrailerPreview = ((TextView)finder.castView(trailerPreviewView, 2131689790, "field 'mTvTrailerPreview'"));
    trailerPreviewView.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View view)
      {
        target.onClick(view);
      }
    });
    target.mSpinSubject = ((AnyvSpinner)finder.castView((View)finder.findRequiredView(source, 2131689792, "field 'mSpinSubject'"), 2131689792, "field 'mSpinSubject'"));
    target.mSpinVideoType = ((AnyvSpinner)finder.castView((View)finder.findRequiredView(source, 2131689791, "field 'mSpinVideoType'"), 2131689791, "field 'mSpinVideoType'"));
    target.mSpinGrade = ((AnyvSpinner)finder.castView((View)finder.findRequiredView(source, 2131689793, "field 'mSpinGrade'"), 2131689793, "field 'mSpinGrade'"));
    target.mSpinTeacher = ((AnyvSpinner)finder.castView((View)finder.findRequiredView(source, 2131689794, "field 'mSpinTeacher'"), 2131689794, "field 'mSpinTeacher'"));
    target.mSpinState = ((AnyvSpinner)finder.castView((View)finder.findRequiredView(source, 2131689795, "field 'mSpinState'"), 2131689795, "field 'mSpinState'"));
    View submitView = (View)finder.findRequiredView(source, 2131690028, "field 'mSubmit' and method 'onClick'");
    target.mSubmit = ((TextView)finder.castView(submitView, 2131690028, "field 'mSubmit'"));
    submitView.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View view)
      {
        target.onClick(view);
      }
    });
    View cancelView = (View)finder.findRequiredView(source, 2131690029, "field 'mCancel' and method 'onClick'");
    target.mCancel = ((TextView)finder.castView(cancelView, 2131690029, "field 'mCancel'"));
    cancelView.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View view)
      {
        target.onClick(view);
      }
    });
  }
  
  @Override
  public void unbind(T target)
  {
    target.mIvSource = null;
    target.mEtSourceName = null;
    target.mEtSourceKnow = null;
    target.mTvSourceKnowAdd = null;
    target.mSpinTitles = null;
    target.mTvTitlesPreview = null;
    target.mSpinTrailer = null;
    target.mTvTrailerPreview = null;
    target.mSpinSubject = null;
    target.mSpinVideoType = null;
    target.mSpinGrade = null;
    target.mSpinTeacher = null;
    target.mSpinState = null;
    target.mSubmit = null;
    target.mCancel = null;
  }
}
