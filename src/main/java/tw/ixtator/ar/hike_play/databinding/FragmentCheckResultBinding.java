/*
 * Binds the fragment_check_result layout: a back button, a confirm button and the inform_text
 * message view. inflate builds the tree, and bind returns a holder only if all three are found
 * under the ConstraintLayout root.
 */
package tw.ixtator.ar.hike_play.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.ixtator.ar.hike_play.R;

public final class FragmentCheckResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button backBtn;

  @NonNull
  public final Button defineBtn;

  @NonNull
  public final TextView informText;

  private FragmentCheckResultBinding(@NonNull ConstraintLayout rootView, @NonNull Button backBtn,
      @NonNull Button defineBtn, @NonNull TextView informText) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.defineBtn = defineBtn;
    this.informText = informText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCheckResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCheckResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching still gives the root layout params suited to the
    // fragment container.
    View root = inflater.inflate(R.layout.fragment_check_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCheckResultBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // The lookup order is back_btn, define_btn, inform_text.
    missingId: {
      id = R.id.back_btn;
      Button backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.define_btn;
      Button defineBtn = ViewBindings.findChildViewById(rootView, id);
      if (defineBtn == null) {
        break missingId;
      }

      id = R.id.inform_text;
      TextView informText = ViewBindings.findChildViewById(rootView, id);
      if (informText == null) {
        break missingId;
      }

      // Throws ClassCastException if the bound root is not a ConstraintLayout.
      return new FragmentCheckResultBinding((ConstraintLayout) rootView, backBtn, defineBtn,
          informText);
    }
    // Reached only through a break, so id still holds the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
