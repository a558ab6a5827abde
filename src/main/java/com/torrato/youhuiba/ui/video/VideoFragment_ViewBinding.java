/*
 * Butter Knife binding for the fragment: the constructor fills four view fields from the root view
 * the fragment passes to ButterKnife.bind in onCreateView, and unbind clears them again.
 */
package com.torrato.youhuiba.ui.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrato.youhuiba.R;

import foundation.widget.swiperefresh.SuperSwipeRefreshLayout;

public class VideoFragment_ViewBinding implements Unbinder {
  private VideoFragment target;

  @UiThread
  public VideoFragment_ViewBinding(VideoFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, naming the field in
    // the message.
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.video_list_recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.video_swipe_layout, "field 'swipeLayout'", SuperSwipeRefreshLayout.class);
    target.nothing = Utils.findRequiredViewAsType(source, R.id.videolist_nothing, "field 'nothing'", LinearLayout.class);
    target.more_home = Utils.findRequiredViewAsType(source, R.id.more_home, "field 'more_home'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoFragment target = this.target;
    // Only the first unbind succeeds; target is cleared before the fields, so a repeat call throws
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these are null, the fragment's null checks on swipeLayout keep late load callbacks from
    // touching a destroyed view.
    target.recyclerview = null;
    target.swipeLayout = null;
    target.nothing = null;
    target.more_home = null;
  }
}
