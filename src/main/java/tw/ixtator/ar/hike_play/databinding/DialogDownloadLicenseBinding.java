/*
 * Binds the dialog_download_license layout: the serial and entry date texts and the close and
 * download buttons under a LinearLayout root. inflate builds the tree, and bind resolves all four
 * ids, so a returned object never holds a null view.
 */
package tw.ixtator.ar.hike_play.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.ixtator.ar.hike_play.R;

public final class DialogDownloadLicenseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button closeBtn;

  @NonNull
  public final Button downloadBtn;

  @NonNull
  public final TextView enterDateText;

  @NonNull
  public final TextView serialText;

  private DialogDownloadLicenseBinding(@NonNull LinearLayout rootView, @NonNull Button closeBtn,
      @NonNull Button downloadBtn, @NonNull TextView enterDateText, @NonNull TextView serialText) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.downloadBtn = downloadBtn;
    this.enterDateText = enterDateText;
    this.serialText = serialText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDownloadLicenseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDownloadLicenseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params; adding the root is left to the check
    // below.
    View root = inflater.inflate(R.layout.dialog_download_license, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDownloadLicenseBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // The lookup order is close_btn, download_btn, enterDate_text, serial_text.
    missingId: {
      id = R.id.close_btn;
      Button closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.download_btn;
      Button downloadBtn = ViewBindings.findChildViewById(rootView, id);
      if (downloadBtn == null) {
        break missingId;
      }

      id = R.id.enterDate_text;
      TextView enterDateText = ViewBindings.findChildViewById(rootView, id);
      if (enterDateText == null) {
        break missingId;
      }

      id = R.id.serial_text;
      TextView serialText = ViewBindings.findChildViewById(rootView, id);
      if (serialText == null) {
        break missingId;
      }

      // Throws ClassCastException if the bound root is not a LinearLayout.
      return new DialogDownloadLicenseBinding((LinearLayout) rootView, closeBtn, downloadBtn,
          enterDateText, serialText);
    }
    // Reached only through a break, so id still holds the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
