/*
 * Binds the fragment_check_sign layout: the back and send buttons, the status text, the entrance
 * label and its node button, and the member_recyclerview list. inflate builds the tree, and bind
 * resolves all six ids under the ConstraintLayout root, so a returned object never holds a null
 * view.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.ixtator.ar.hike_play.R;

public final class FragmentCheckSignBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button backBtn;

  @NonNull
  public final RecyclerView memberRecyclerview;

  /**
   * Shows the chosen entrance; its text starts empty, because sending reads it to tell whether an
   * entrance was picked.
   */
  @NonNull
  public final Button nodeBtn;

  @NonNull
  public final Button sendBtn;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView titleText;

  private FragmentCheckSignBinding(@NonNull ConstraintLayout rootView, @NonNull Button backBtn,
      @NonNull RecyclerView memberRecyclerview, @NonNull Button nodeBtn, @NonNull Button sendBtn,
      @NonNull TextView statusText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.memberRecyclerview = memberRecyclerview;
    this.nodeBtn = nodeBtn;
    this.sendBtn = sendBtn;
    this.statusText = statusText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCheckSignBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCheckSignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and added here only when attachToParent is true, which
    // then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_check_sign, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCheckSignBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Each lookup writes id before searching, so any null result leaves id naming the
    // missing view.
    missingId: {
      id = R.id.back_btn;
      Button backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.member_recyclerview;
      RecyclerView memberRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (memberRecyclerview == null) {
        break missingId;
      }

      id = R.id.node_btn;
      Button nodeBtn = ViewBindings.findChildViewById(rootView, id);
      if (nodeBtn == null) {
        break missingId;
      }

      id = R.id.send_btn;
      Button sendBtn = ViewBindings.findChildViewById(rootView, id);
      if (sendBtn == null) {
        break missingId;
      }

      id = R.id.status_text;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout.
      return new FragmentCheckSignBinding((ConstraintLayout) rootView, backBtn, memberRecyclerview,
          nodeBtn, sendBtn, statusText, titleText);
    }
    // Example: with member_recyclerview absent, the message ends with that id's resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
