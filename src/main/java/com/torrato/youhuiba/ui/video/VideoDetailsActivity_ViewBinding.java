/*
 * Butter Knife binding that fills the activity's seven view fields by id and clears them on
 * unbind. The one-argument constructor searches the window's decor view, while the two-argument
 * one searches the view it is given.
 */
package com.torrato.youhuiba.ui.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrato.youhuiba.R;
import com.xiao.nicevideoplayer.NiceVideoPlayer;

public class VideoDetailsActivity_ViewBinding implements Unbinder {
  private VideoDetailsActivity target;

  @UiThread
  public VideoDetailsActivity_ViewBinding(VideoDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoDetailsActivity_ViewBinding(VideoDetailsActivity target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing or the view has another type, and the message
    // names the field, e.g. "field 'mNiceVideoPlayer'".
    target.mNiceVideoPlayer = Utils.findRequiredViewAsType(source, R.id.nice_video_player, "field 'mNiceVideoPlayer'", NiceVideoPlayer.class);
    target.tv_video_des = Utils.findRequiredViewAsType(source, R.id.video_desc, "field 'tv_video_des'", TextView.class);
    target.tv_video_title = Utils.findRequiredViewAsType(source, R.id.video_title, "field 'tv_video_title'", TextView.class);
    target.img_lin_quan = Utils.findRequiredViewAsType(source, R.id.img_lin_quan, "field 'img_lin_quan'", TextView.class);
    target.tv_sale_num = Utils.findRequiredViewAsType(source, R.id.tv_sale_num, "field 'tv_sale_num'", TextView.class);
    target.item_price = Utils.findRequiredViewAsType(source, R.id.item_price, "field 'item_price'", TextView.class);
    target.item_org_price = Utils.findRequiredViewAsType(source, R.id.item_org_price, "field 'item_org_price'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoDetailsActivity target = this.target;
    // unbind works only once: target is cleared before the fields, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity no longer holds references to these views.
    target.mNiceVideoPlayer = null;
    target.tv_video_des = null;
    target.tv_video_title = null;
    target.img_lin_quan = null;
    target.tv_sale_num = null;
    target.item_price = null;
    target.item_org_price = null;
  }
}
