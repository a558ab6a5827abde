/*
 * Links the four @BindView fields of VideoTwoFragment to views under the given root, and clears
 * them again. The constructor looks up each id and throws if a view is missing or has another
 * type. unbind nulls the fields and works once per binding: a second call throws
 * IllegalStateException.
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

public class VideoTwoFragment_ViewBinding implements Unbinder {
  private VideoTwoFragment target;

  @UiThread
  public VideoTwoFragment_ViewBinding(VideoTwoFragment target, View source) {
    this.target = target;

    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.video_list_recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.video_swipe_layout, "field 'swipeLayout'", SuperSwipeRefreshLayout.class);
    target.nothing = Utils.findRequiredViewAsType(source, R.id.videolist_nothing, "field 'nothing'", LinearLayout.class);
    target.more_home = Utils.findRequiredViewAsType(source, R.id.more_home, "field 'more_home'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoTwoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that the check above catches a repeated call.
    this.target = null;

    target.recyclerview = null;
    target.swipeLayout = null;
    target.nothing = null;
    target.more_home = null;
  }
}
