/*
 * Binds the activity_trail_image layout to a typed object holding its back button, toolbar,
 * TouchImageView and title text. inflate builds the tree and passes it to bind. bind resolves the
 * four ids in turn and throws on the first that is absent, so a returned instance always has all
 * four views.
 */
package tw.ixtator.ar.hike_play.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ortiz.touchview.TouchImageView;

import tw.ixtator.ar.hike_play.R;

/**
 * The root is kept private and exposed only through getRoot, while the child views are public
 * final fields that callers read directly.
 */
public final class ActivityTrailImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton backBtn;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TouchImageView trailImage;

  @NonNull
  public final TextView trailNameText;

  private ActivityTrailImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton backBtn, @NonNull Toolbar toolbar, @NonNull TouchImageView trailImage,
      @NonNull TextView trailNameText) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.toolbar = toolbar;
    this.trailImage = trailImage;
    this.trailNameText = trailNameText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTrailImageBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a standalone tree: there is no parent to build layout params from, and nothing
    // is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTrailImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_trail_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTrailImageBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // The lookup order back_btn, toolbar, trail_image, trailName_text decides which id is reported
    // when several are missing; the first one in that order wins.
    missingId: {
      id = R.id.back_btn;
      ImageButton backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.trail_image;
      TouchImageView trailImage = ViewBindings.findChildViewById(rootView, id);
      if (trailImage == null) {
        break missingId;
      }

      id = R.id.trailName_text;
      TextView trailNameText = ViewBindings.findChildViewById(rootView, id);
      if (trailNameText == null) {
        break missingId;
      }

      return new ActivityTrailImageBinding((ConstraintLayout) rootView, backBtn, toolbar,
          trailImage, trailNameText);
    }
    // Only a break lands here. The resource name of the failing id makes the NullPointerException
    // message point at the layout entry to fix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
