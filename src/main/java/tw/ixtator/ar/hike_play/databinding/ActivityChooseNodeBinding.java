/*
 * Binds the activity_choose_node layout: a back button and the node_recyclerview list of
 * entrance nodes. bind returns a holder only when both are found under the LinearLayout root.
 */
package tw.ixtator.ar.hike_play.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.ixtator.ar.hike_play.R;

public final class ActivityChooseNodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button backBtn;

  @NonNull
  public final RecyclerView nodeRecyclerview;

  private ActivityChooseNodeBinding(@NonNull LinearLayout rootView, @NonNull Button backBtn,
      @NonNull RecyclerView nodeRecyclerview) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.nodeRecyclerview = nodeRecyclerview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChooseNodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChooseNodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so this method decides attachment itself.
    View root = inflater.inflate(R.layout.activity_choose_node, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChooseNodeBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Each lookup writes id first, so a break leaves id on the view that was not found.
    missingId: {
      id = R.id.back_btn;
      Button backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.node_recyclerview;
      RecyclerView nodeRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (nodeRecyclerview == null) {
        break missingId;
      }

      return new ActivityChooseNodeBinding((LinearLayout) rootView, backBtn, nodeRecyclerview);
    }
    // Example: a tree without node_recyclerview gets past back_btn and reports node_recyclerview.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
