/*
 * Binds the activity_trail_info_item layout, whose only tracked child is trailName_text. inflate
 * builds the tree, and bind returns a holder only if that text view is found under the
 * ConstraintLayout root.
 */
package tw.ixtator.ar.hike_play.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.ixtator.ar.hike_play.R;

public final class ActivityTrailInfoItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView trailNameText;

  private ActivityTrailInfoItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView trailNameText) {
    this.rootView = rootView;
    this.trailNameText = trailNameText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTrailInfoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTrailInfoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching still lets the root get layout params suited to that
    // parent, which matters when the caller adds the view itself later.
    View root = inflater.inflate(R.layout.activity_trail_info_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTrailInfoItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // With a single lookup, the break path can only ever report trailName_text.
    missingId: {
      id = R.id.trailName_text;
      TextView trailNameText = ViewBindings.findChildViewById(rootView, id);
      if (trailNameText == null) {
        break missingId;
      }

      // Throws ClassCastException if the bound root is not a ConstraintLayout.
      return new ActivityTrailInfoItemBinding((ConstraintLayout) rootView, trailNameText);
    }
    // The resource name turns the numeric id into readable text for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
