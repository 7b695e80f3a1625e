/*
 * Wraps the activity_register layout in a typed holder. inflate builds the view tree and hands it
 * to bind, which finds the guidelineH1 and logo_img children by id and stops if either is absent.
 * On success it returns an object whose final fields keep those two views along with the
 * ConstraintLayout root.
 */
package tw.ixtator.ar.hike_play.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.ixtator.ar.hike_play.R;

public final class ActivityRegisterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guidelineH1;

  @NonNull
  public final ImageView logoImg;

  private ActivityRegisterBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guidelineH1, @NonNull ImageView logoImg) {
    this.rootView = rootView;
    this.guidelineH1 = guidelineH1;
    this.logoImg = logoImg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params, and attaching is
    // always left to the next step; attachToParent must only be true when parent is non-null,
    // because addView is called on it directly.
    View root = inflater.inflate(R.layout.activity_register, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegisterBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.guidelineH1;
      Guideline guidelineH1 = ViewBindings.findChildViewById(rootView, id);
      if (guidelineH1 == null) {
        break missingId;
      }

      id = R.id.logo_img;
      ImageView logoImg = ViewBindings.findChildViewById(rootView, id);
      if (logoImg == null) {
        break missingId;
      }

      return new ActivityRegisterBinding((ConstraintLayout) rootView, guidelineH1, logoImg);
    }
    // Reached only through a break, so id still holds the lookup that failed. For example, a
    // layout lacking logo_img gets past guidelineH1, and the message reports logo_img's full
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
