/*
 * Assigns an ImageVideoItem's player and image fields from the views with matching ids under a
 * source view, throwing if either is missing or of another type, and nulls both fields on unbind.
 */
package net.ixviza.cadillacsalesassist.common.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import net.ixviza.cadillacsalesassist.R;

public class ImageVideoItem_ViewBinding implements Unbinder {
  private ImageVideoItem target;

  @UiThread
  public ImageVideoItem_ViewBinding(ImageVideoItem target) {
    // Uses the item itself as the root to search.
    this(target, target);
  }

  @UiThread
  public ImageVideoItem_ViewBinding(ImageVideoItem target, View source) {
    this.target = target;

    target.mVideoPlayer = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'mVideoPlayer'", StandardGSYVideoPlayer.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'mImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageVideoItem target = this.target;
    // Unbinding twice throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVideoPlayer = null;
    target.mImageView = null;
  }
}
