/*
 * Binds the dialog_check_license layout: a close ImageView, a delete Button, the
 * license_recyclerview list, a View with id line and the title_bar LinearLayout. inflate builds
 * the tree, and bind resolves all five by id under the ConstraintLayout root, so a returned object
 * never holds a null view. A missing child aborts with a NullPointerException naming the first
 * absent id.
 */
package tw.ixtator.ar.hike_play.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.ixtator.ar.hike_play.R;

public final class DialogCheckLicenseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final Button deleteBtn;

  @NonNull
  public final RecyclerView licenseRecyclerview;

  /**
   * Typed as a plain View because bind only needs the id to exist; the binding makes no assumption
   * about its concrete class.
   */
  @NonNull
  public final View line;

  @NonNull
  public final LinearLayout titleBar;

  /**
   * Private, so the only way to obtain an instance is through bind or inflate, which check every
   * argument first.
   */
  private DialogCheckLicenseBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeBtn, @NonNull Button deleteBtn,
      @NonNull RecyclerView licenseRecyclerview, @NonNull View line,
      @NonNull LinearLayout titleBar) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.deleteBtn = deleteBtn;
    this.licenseRecyclerview = licenseRecyclerview;
    this.line = line;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCheckLicenseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCheckLicenseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is always inflated detached and then added explicitly, so parent is consulted only
    // for layout params unless attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_check_license, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCheckLicenseBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // The lookup order is fixed as close_btn, delete_btn, license_recyclerview, line, title_bar;
    // the first null breaks out with id still set to that view.
    missingId: {
      id = R.id.close_btn;
      ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.delete_btn;
      Button deleteBtn = ViewBindings.findChildViewById(rootView, id);
      if (deleteBtn == null) {
        break missingId;
      }

      id = R.id.license_recyclerview;
      RecyclerView licenseRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (licenseRecyclerview == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.title_bar;
      LinearLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      return new DialogCheckLicenseBinding((ConstraintLayout) rootView, closeBtn, deleteBtn,
          licenseRecyclerview, line, titleBar);
    }
    // getResourceName yields package:type/entry form, for example a name ending in id/title_bar
    // when that view is the one absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
