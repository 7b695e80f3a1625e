/*
 * Binds the activity_trail_info layout: a back button, toolbar and title text, plus an optional
 * RecyclerView, districtLogo and a set of area-named buttons. Unlike the other holders here, bind
 * treats most ids as optional. It stores null for any of them that the inflated tree lacks and
 * throws only when a required view is absent. Callers must therefore null-check the @Nullable
 * fields before using them.
 */
package tw.ixtator.ar.hike_play.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.ixtator.ar.hike_play.R;

public final class ActivityTrailInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @Nullable
  public final Button allBtn;

  /**
   * Guaranteed non-null, because bind throws before construction if back_btn cannot be found.
   */
  @NonNull
  public final ImageButton backBtn;

  @Nullable
  public final Button daBaPeaksBtn;

  @Nullable
  public final Button districtLogo;

  @Nullable
  public final Button northDaBaBtn;

  /**
   * May be null, so list setup has to check it before attaching an adapter or layout manager.
   */
  @Nullable
  public final RecyclerView recyclerView;

  @Nullable
  public final Button shengLengBtn;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView trailNameText;

  @Nullable
  public final Button wuLingBtn;

  @Nullable
  public final Button xueEastBtn;

  @Nullable
  public final Button xueJianBtn;

  @Nullable
  public final Button xueWestBtn;

  @Nullable
  public final Button zhiJiaBtn;

  /**
   * Parameters follow the alphabetical order of the fields rather than grouping required and
   * optional views, so the two kinds interleave.
   */
  private ActivityTrailInfoBinding(@NonNull ConstraintLayout rootView, @Nullable Button allBtn,
      @NonNull ImageButton backBtn, @Nullable Button daBaPeaksBtn, @Nullable Button districtLogo,
      @Nullable Button northDaBaBtn, @Nullable RecyclerView recyclerView,
      @Nullable Button shengLengBtn, @NonNull Toolbar toolbar, @NonNull TextView trailNameText,
      @Nullable Button wuLingBtn, @Nullable Button xueEastBtn, @Nullable Button xueJianBtn,
      @Nullable Button xueWestBtn, @Nullable Button zhiJiaBtn) {
    this.rootView = rootView;
    this.allBtn = allBtn;
    this.backBtn = backBtn;
    this.daBaPeaksBtn = daBaPeaksBtn;
    this.districtLogo = districtLogo;
    this.northDaBaBtn = northDaBaBtn;
    this.recyclerView = recyclerView;
    this.shengLengBtn = shengLengBtn;
    this.toolbar = toolbar;
    this.trailNameText = trailNameText;
    this.wuLingBtn = wuLingBtn;
    this.xueEastBtn = xueEastBtn;
    this.xueJianBtn = xueJianBtn;
    this.xueWestBtn = xueWestBtn;
    this.zhiJiaBtn = zhiJiaBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTrailInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTrailInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null, since addView is called on it directly.
    View root = inflater.inflate(R.layout.activity_trail_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTrailInfoBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    // Only backBtn, toolbar and trailNameText are required; the other views may be absent.
    int id;
    // Optional lookups still overwrite id but never break, so when a break happens id always
    // belongs to the required view just checked.
    missingId: {
      id = R.id.all_btn;
      Button allBtn = ViewBindings.findChildViewById(rootView, id);

      id = R.id.back_btn;
      ImageButton backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.daBaPeaks_btn;
      Button daBaPeaksBtn = ViewBindings.findChildViewById(rootView, id);

      id = R.id.districtLogo;
      Button districtLogo = ViewBindings.findChildViewById(rootView, id);

      id = R.id.northDaBa_btn;
      Button northDaBaBtn = ViewBindings.findChildViewById(rootView, id);

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);

      id = R.id.shengLeng_btn;
      Button shengLengBtn = ViewBindings.findChildViewById(rootView, id);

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

      id = R.id.wuLing_btn;
      Button wuLingBtn = ViewBindings.findChildViewById(rootView, id);

      id = R.id.xueEast_btn;
      Button xueEastBtn = ViewBindings.findChildViewById(rootView, id);

      id = R.id.xueJian_btn;
      Button xueJianBtn = ViewBindings.findChildViewById(rootView, id);

      id = R.id.xueWest_btn;
      Button xueWestBtn = ViewBindings.findChildViewById(rootView, id);

      id = R.id.zhiJia_btn;
      Button zhiJiaBtn = ViewBindings.findChildViewById(rootView, id);

      // Example: a tree with back_btn, toolbar and trailName_text but none of the optional views
      // reaches here with eleven null arguments and still succeeds.
      return new ActivityTrailInfoBinding((ConstraintLayout) rootView, allBtn, backBtn,
          daBaPeaksBtn, districtLogo, northDaBaBtn, recyclerView, shengLengBtn, toolbar,
          trailNameText, wuLingBtn, xueEastBtn, xueJianBtn, xueWestBtn, zhiJiaBtn);
    }
    // Example: with back_btn present and toolbar absent, id was last set to R.id.toolbar, so the
    // message names toolbar even though several optional lookups ran before it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
