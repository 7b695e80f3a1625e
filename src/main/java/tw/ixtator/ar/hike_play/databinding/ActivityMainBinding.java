/*
 * Binds the activity_main layout: the scrolling bannerView, the message_btn image button whose
 * icon marks unread messages, and the eight menu buttons of the main screen. bind requires every
 * button under the LinearLayout root and throws on the first absent one; bannerView alone is
 * optional and is stored as null when the tree lacks it.
 */
package tw.ixtator.ar.hike_play.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.ixtator.ar.hike_play.R;
import tw.ixtator.ar.hike_play.utils.BannerView;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @Nullable
  public final BannerView bannerView;

  @NonNull
  public final Button checkedBtn;

  @NonNull
  public final Button editBtn;

  @NonNull
  public final Button feedBackBtn;

  @NonNull
  public final Button helpBtn;

  @NonNull
  public final Button informationBtn;

  @NonNull
  public final Button licenseBtn;

  @NonNull
  public final ImageButton messageBtn;

  @NonNull
  public final Button mountainSafetyVideoBtn;

  @NonNull
  public final Button reportBtn;

  private ActivityMainBinding(@NonNull LinearLayout rootView, @Nullable BannerView bannerView,
      @NonNull Button checkedBtn, @NonNull Button editBtn, @NonNull Button feedBackBtn,
      @NonNull Button helpBtn, @NonNull Button informationBtn, @NonNull Button licenseBtn,
      @NonNull ImageButton messageBtn, @NonNull Button mountainSafetyVideoBtn,
      @NonNull Button reportBtn) {
    this.rootView = rootView;
    this.bannerView = bannerView;
    this.checkedBtn = checkedBtn;
    this.editBtn = editBtn;
    this.feedBackBtn = feedBackBtn;
    this.helpBtn = helpBtn;
    this.informationBtn = informationBtn;
    this.licenseBtn = licenseBtn;
    this.messageBtn = messageBtn;
    this.mountainSafetyVideoBtn = mountainSafetyVideoBtn;
    this.reportBtn = reportBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params; attaching, when asked, happens below.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // bannerView is looked up without a break, so a missing banner leaves a null field and never
    // aborts the bind.
    missingId: {
      id = R.id.bannerView;
      BannerView bannerView = ViewBindings.findChildViewById(rootView, id);

      id = R.id.checked_btn;
      Button checkedBtn = ViewBindings.findChildViewById(rootView, id);
      if (checkedBtn == null) {
        break missingId;
      }

      id = R.id.edit_btn;
      Button editBtn = ViewBindings.findChildViewById(rootView, id);
      if (editBtn == null) {
        break missingId;
      }

      id = R.id.feedBack_btn;
      Button feedBackBtn = ViewBindings.findChildViewById(rootView, id);
      if (feedBackBtn == null) {
        break missingId;
      }

      id = R.id.help_btn;
      Button helpBtn = ViewBindings.findChildViewById(rootView, id);
      if (helpBtn == null) {
        break missingId;
      }

      id = R.id.information_btn;
      Button informationBtn = ViewBindings.findChildViewById(rootView, id);
      if (informationBtn == null) {
        break missingId;
      }

      id = R.id.license_btn;
      Button licenseBtn = ViewBindings.findChildViewById(rootView, id);
      if (licenseBtn == null) {
        break missingId;
      }

      id = R.id.message_btn;
      ImageButton messageBtn = ViewBindings.findChildViewById(rootView, id);
      if (messageBtn == null) {
        break missingId;
      }

      id = R.id.mountainSafetyVideo_btn;
      Button mountainSafetyVideoBtn = ViewBindings.findChildViewById(rootView, id);
      if (mountainSafetyVideoBtn == null) {
        break missingId;
      }

      id = R.id.report_btn;
      Button reportBtn = ViewBindings.findChildViewById(rootView, id);
      if (reportBtn == null) {
        break missingId;
      }

      return new ActivityMainBinding((LinearLayout) rootView, bannerView, checkedBtn, editBtn,
          feedBackBtn, helpBtn, informationBtn, licenseBtn, messageBtn, mountainSafetyVideoBtn,
          reportBtn);
    }
    // Only a required button breaks out, so id names that button in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
