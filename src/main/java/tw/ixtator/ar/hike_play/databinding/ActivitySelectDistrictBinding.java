/*
 * Holds typed references to the views of the activity_select_district layout: a back button, three
 * image buttons and three card views keyed by spnp, taroko and ysnp, a toolbar and a title text.
 * Callers create it through inflate, which inflates the layout and delegates to bind, or call bind
 * directly on a tree they already have. bind checks nine ids in a fixed order and builds the
 * object only when all nine resolve, so every public field is non-null once construction succeeds.
 */
package tw.ixtator.ar.hike_play.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import tw.ixtator.ar.hike_play.R;

/**
 * Instances do not change: all fields are final and are set once by the private constructor, which
 * only bind calls.
 */
public final class ActivitySelectDistrictBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton backBtn;

  @NonNull
  public final ImageView btnSpnp;

  @NonNull
  public final ImageView btnTaroko;

  @NonNull
  public final ImageView btnYsnp;

  @NonNull
  public final MaterialCardView cardViewSpnp;

  @NonNull
  public final MaterialCardView cardViewTaroko;

  @NonNull
  public final MaterialCardView cardViewYsnp;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView trailNameText;

  private ActivitySelectDistrictBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton backBtn, @NonNull ImageView btnSpnp, @NonNull ImageView btnTaroko,
      @NonNull ImageView btnYsnp, @NonNull MaterialCardView cardViewSpnp,
      @NonNull MaterialCardView cardViewTaroko, @NonNull MaterialCardView cardViewYsnp,
      @NonNull Toolbar toolbar, @NonNull TextView trailNameText) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.btnSpnp = btnSpnp;
    this.btnTaroko = btnTaroko;
    this.btnYsnp = btnYsnp;
    this.cardViewSpnp = cardViewSpnp;
    this.cardViewTaroko = cardViewTaroko;
    this.cardViewYsnp = cardViewYsnp;
    this.toolbar = toolbar;
    this.trailNameText = trailNameText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectDistrictBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectDistrictBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that this method decides attachment itself; parent
    // still shapes the root's layout params.
    View root = inflater.inflate(R.layout.activity_select_district, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectDistrictBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Each lookup writes id before searching. Any null result breaks out of this block with id
    // unchanged, which skips the constructor.
    missingId: {
      id = R.id.back_btn;
      ImageButton backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.btn_spnp;
      ImageView btnSpnp = ViewBindings.findChildViewById(rootView, id);
      if (btnSpnp == null) {
        break missingId;
      }

      id = R.id.btn_taroko;
      ImageView btnTaroko = ViewBindings.findChildViewById(rootView, id);
      if (btnTaroko == null) {
        break missingId;
      }

      id = R.id.btn_ysnp;
      ImageView btnYsnp = ViewBindings.findChildViewById(rootView, id);
      if (btnYsnp == null) {
        break missingId;
      }

      id = R.id.cardView_spnp;
      MaterialCardView cardViewSpnp = ViewBindings.findChildViewById(rootView, id);
      if (cardViewSpnp == null) {
        break missingId;
      }

      id = R.id.cardView_taroko;
      MaterialCardView cardViewTaroko = ViewBindings.findChildViewById(rootView, id);
      if (cardViewTaroko == null) {
        break missingId;
      }

      id = R.id.cardView_ysnp;
      MaterialCardView cardViewYsnp = ViewBindings.findChildViewById(rootView, id);
      if (cardViewYsnp == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.trailName_text;
      TextView trailNameText = ViewBindings.findChildViewById(rootView, id);
      if (trailNameText == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; binding any other root view here
      // throws ClassCastException.
      return new ActivitySelectDistrictBinding((ConstraintLayout) rootView, backBtn, btnSpnp,
          btnTaroko, btnYsnp, cardViewSpnp, cardViewTaroko, cardViewYsnp, toolbar, trailNameText);
    }
    // Example: if back_btn through cardView_ysnp are found but toolbar is not, id equals
    // R.id.toolbar here, and the message ends with its resource name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
