/*
 * Binds the banner_view layout, exposing its carBg ImageView, guideline15, a HorizontalScrollView
 * and the txtContent text. inflate creates the tree and hands it to bind, which requires all four
 * children and returns them with the ConstraintLayout root. Any absent child stops construction
 * with an exception naming it.
 */
package tw.ixtator.ar.hike_play.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.ixtator.ar.hike_play.R;

/**
 * Fields are final, so the set of referenced views is fixed once bind returns; replacing views in
 * the tree later does not update them.
 */
public final class BannerViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView carBg;

  @NonNull
  public final Guideline guideline15;

  @NonNull
  public final HorizontalScrollView scrollView;

  @NonNull
  public final TextView txtContent;

  private BannerViewBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView carBg,
      @NonNull Guideline guideline15, @NonNull HorizontalScrollView scrollView,
      @NonNull TextView txtContent) {
    this.rootView = rootView;
    this.carBg = carBg;
    this.guideline15 = guideline15;
    this.scrollView = scrollView;
    this.txtContent = txtContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BannerViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BannerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.banner_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BannerViewBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // The order here is carBg, guideline15, scrollView, txtContent; each failed lookup jumps past
    // the constructor with id naming that view.
    missingId: {
      id = R.id.carBg;
      ImageView carBg = ViewBindings.findChildViewById(rootView, id);
      if (carBg == null) {
        break missingId;
      }

      id = R.id.guideline15;
      Guideline guideline15 = ViewBindings.findChildViewById(rootView, id);
      if (guideline15 == null) {
        break missingId;
      }

      id = R.id.scrollView;
      HorizontalScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.txtContent;
      TextView txtContent = ViewBindings.findChildViewById(rootView, id);
      if (txtContent == null) {
        break missingId;
      }

      // Reached only when all four lookups returned non-null, which is why the fields can be
      // declared @NonNull.
      return new BannerViewBinding((ConstraintLayout) rootView, carBg, guideline15, scrollView,
          txtContent);
    }
    // Example: a banner layout without txtContent passes the first three checks and breaks with id
    // set to R.id.txtContent, so the exception message ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
