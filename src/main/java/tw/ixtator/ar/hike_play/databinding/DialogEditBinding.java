/*
 * Binds the dialog_edit layout for the emergency contact dialog: the name, phone and national id
 * fields and the cancel, close, delete and modify buttons. bind resolves all seven under the
 * LinearLayout root, so a returned object never holds a null view.
 */
package tw.ixtator.ar.hike_play.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.ixtator.ar.hike_play.R;

public final class DialogEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button cancelBtn;

  @NonNull
  public final Button closeBtn;

  @NonNull
  public final Button deleteBtn;

  @NonNull
  public final Button modifyBtn;

  @NonNull
  public final EditText nameEdit;

  @NonNull
  public final EditText nationalIDEdit;

  @NonNull
  public final EditText phoneEdit;

  private DialogEditBinding(@NonNull LinearLayout rootView, @NonNull Button cancelBtn,
      @NonNull Button closeBtn, @NonNull Button deleteBtn, @NonNull Button modifyBtn,
      @NonNull EditText nameEdit, @NonNull EditText nationalIDEdit, @NonNull EditText phoneEdit) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.closeBtn = closeBtn;
    this.deleteBtn = deleteBtn;
    this.modifyBtn = modifyBtn;
    this.nameEdit = nameEdit;
    this.nationalIDEdit = nationalIDEdit;
    this.phoneEdit = phoneEdit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The dialog inflates with a null parent; the window sets the size afterwards.
    View root = inflater.inflate(R.layout.dialog_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEditBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // The lookups run in field order, and the first null breaks out with id still set to it.
    missingId: {
      id = R.id.cancel_btn;
      Button cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.close_btn;
      Button closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.delete_btn;
      Button deleteBtn = ViewBindings.findChildViewById(rootView, id);
      if (deleteBtn == null) {
        break missingId;
      }

      id = R.id.modify_btn;
      Button modifyBtn = ViewBindings.findChildViewById(rootView, id);
      if (modifyBtn == null) {
        break missingId;
      }

      id = R.id.name_edit;
      EditText nameEdit = ViewBindings.findChildViewById(rootView, id);
      if (nameEdit == null) {
        break missingId;
      }

      id = R.id.nationalID_edit;
      EditText nationalIDEdit = ViewBindings.findChildViewById(rootView, id);
      if (nationalIDEdit == null) {
        break missingId;
      }

      id = R.id.phone_edit;
      EditText phoneEdit = ViewBindings.findChildViewById(rootView, id);
      if (phoneEdit == null) {
        break missingId;
      }

      return new DialogEditBinding((LinearLayout) rootView, cancelBtn, closeBtn, deleteBtn,
          modifyBtn, nameEdit, nationalIDEdit, phoneEdit);
    }
    // Example: a layout without phone_edit passes the six lookups before it and reports phone_edit.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
