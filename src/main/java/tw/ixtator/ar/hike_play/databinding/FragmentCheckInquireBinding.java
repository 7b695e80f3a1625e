/*
 * Binds the fragment_check_inquire layout: the back, date, location and inquire buttons, the
 * leader id field, the district logo, the two position texts, and the saved check-in card with its
 * clickable row and summary text. inflate builds the tree, and bind resolves all eleven ids under
 * the ConstraintLayout root or throws naming the first one absent.
 */
package tw.ixtator.ar.hike_play.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import tw.ixtator.ar.hike_play.R;

public final class FragmentCheckInquireBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button backBtn;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final TextView checkInInfoTxt;

  /**
   * Doubles as the date display: the picker writes the chosen day into its text, and the inquiry
   * reads it back, so the layout leaves its text empty.
   */
  @NonNull
  public final Button dateSelectBtn;

  @NonNull
  public final ImageView districtLogo;

  @NonNull
  public final Button inquireBtn;

  @NonNull
  public final LinearLayout llCheckInInfo;

  @NonNull
  public final Button locationBtn;

  @NonNull
  public final TextView locationTWD97Text;

  @NonNull
  public final TextView locationText;

  @NonNull
  public final EditText sidEdit;

  private FragmentCheckInquireBinding(@NonNull ConstraintLayout rootView, @NonNull Button backBtn,
      @NonNull MaterialCardView cardView, @NonNull TextView checkInInfoTxt,
      @NonNull Button dateSelectBtn, @NonNull ImageView districtLogo, @NonNull Button inquireBtn,
      @NonNull LinearLayout llCheckInInfo, @NonNull Button locationBtn,
      @NonNull TextView locationTWD97Text, @NonNull TextView locationText,
      @NonNull EditText sidEdit) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.cardView = cardView;
    this.checkInInfoTxt = checkInInfoTxt;
    this.dateSelectBtn = dateSelectBtn;
    this.districtLogo = districtLogo;
    this.inquireBtn = inquireBtn;
    this.llCheckInInfo = llCheckInInfo;
    this.locationBtn = locationBtn;
    this.locationTWD97Text = locationTWD97Text;
    this.locationText = locationText;
    this.sidEdit = sidEdit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCheckInquireBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCheckInquireBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params; adding the root is left to the check
    // below, so attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_check_inquire, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCheckInquireBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Lookups run in field order; the first null breaks out with id still naming it.
    missingId: {
      id = R.id.back_btn;
      Button backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.cardView;
      MaterialCardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.check_in_info_txt;
      TextView checkInInfoTxt = ViewBindings.findChildViewById(rootView, id);
      if (checkInInfoTxt == null) {
        break missingId;
      }

      id = R.id.dateSelect_btn;
      Button dateSelectBtn = ViewBindings.findChildViewById(rootView, id);
      if (dateSelectBtn == null) {
        break missingId;
      }

      id = R.id.districtLogo;
      ImageView districtLogo = ViewBindings.findChildViewById(rootView, id);
      if (districtLogo == null) {
        break missingId;
      }

      id = R.id.inquire_btn;
      Button inquireBtn = ViewBindings.findChildViewById(rootView, id);
      if (inquireBtn == null) {
        break missingId;
      }

      id = R.id.ll_check_in_info;
      LinearLayout llCheckInInfo = ViewBindings.findChildViewById(rootView, id);
      if (llCheckInInfo == null) {
        break missingId;
      }

      id = R.id.location_btn;
      Button locationBtn = ViewBindings.findChildViewById(rootView, id);
      if (locationBtn == null) {
        break missingId;
      }

      id = R.id.locationTWD97_text;
      TextView locationTWD97Text = ViewBindings.findChildViewById(rootView, id);
      if (locationTWD97Text == null) {
        break missingId;
      }

      id = R.id.location_text;
      TextView locationText = ViewBindings.findChildViewById(rootView, id);
      if (locationText == null) {
        break missingId;
      }

      id = R.id.sid_edit;
      EditText sidEdit = ViewBindings.findChildViewById(rootView, id);
      if (sidEdit == null) {
        break missingId;
      }

      // Throws ClassCastException if the bound root is not a ConstraintLayout.
      return new FragmentCheckInquireBinding((ConstraintLayout) rootView, backBtn, cardView,
          checkInInfoTxt, dateSelectBtn, districtLogo, inquireBtn, llCheckInInfo, locationBtn,
          locationTWD97Text, locationText, sidEdit);
    }
    // Example: a tree without the card's summary text stops at check_in_info_txt, and the
    // message ends with that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
