/*
 * Binds the dialog_inquire_license layout: the content_text notice, the date button, the id number
 * field, and the inquire and close buttons under a LinearLayout root. inflate builds the tree, and
 * bind resolves all five ids or throws naming the first one absent.
 */
package tw.ixtator.ar.hike_play.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.ixtator.ar.hike_play.R;

public final class DialogInquireLicenseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button closeBtn;

  @NonNull
  public final TextView contentText;

  /**
   * Doubles as the date display: the picker writes yyyy/MM/dd into its text and the inquiry reads
   * it back, so the layout leaves its text empty.
   */
  @NonNull
  public final Button dateBtn;

  @NonNull
  public final EditText idNumberEdit;

  @NonNull
  public final Button inquireBtn;

  private DialogInquireLicenseBinding(@NonNull LinearLayout rootView, @NonNull Button closeBtn,
      @NonNull TextView contentText, @NonNull Button dateBtn, @NonNull EditText idNumberEdit,
      @NonNull Button inquireBtn) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.contentText = contentText;
    this.dateBtn = dateBtn;
    this.idNumberEdit = idNumberEdit;
    this.inquireBtn = inquireBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInquireLicenseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInquireLicenseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Dialogs pass a null parent, so the root gets no layout params here; setContentView
    // supplies them.
    View root = inflater.inflate(R.layout.dialog_inquire_license, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInquireLicenseBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Each lookup writes id before searching, so any null result leaves id naming the
    // missing view.
    missingId: {
      id = R.id.close_btn;
      Button closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.content_text;
      TextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.date_btn;
      Button dateBtn = ViewBindings.findChildViewById(rootView, id);
      if (dateBtn == null) {
        break missingId;
      }

      id = R.id.idNumber_edit;
      EditText idNumberEdit = ViewBindings.findChildViewById(rootView, id);
      if (idNumberEdit == null) {
        break missingId;
      }

      id = R.id.inquire_btn;
      Button inquireBtn = ViewBindings.findChildViewById(rootView, id);
      if (inquireBtn == null) {
        break missingId;
      }

      // Throws ClassCastException if the bound root is not a LinearLayout.
      return new DialogInquireLicenseBinding((LinearLayout) rootView, closeBtn, contentText,
          dateBtn, idNumberEdit, inquireBtn);
    }
    // Example: a tree without idNumber_edit stops there, and the message ends with that
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
