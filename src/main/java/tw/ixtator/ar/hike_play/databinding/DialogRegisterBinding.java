/*
 * Binds the dialog_register layout: the name, national id and phone fields and the register button
 * under a LinearLayout root. inflate builds the tree, and bind resolves all four ids or throws
 * naming the first one absent.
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

public final class DialogRegisterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText nameEdit;

  @NonNull
  public final EditText nationalIDEdit;

  @NonNull
  public final EditText phoneEdit;

  @NonNull
  public final Button registerBtn;

  private DialogRegisterBinding(@NonNull LinearLayout rootView, @NonNull EditText nameEdit,
      @NonNull EditText nationalIDEdit, @NonNull EditText phoneEdit, @NonNull Button registerBtn) {
    this.rootView = rootView;
    this.nameEdit = nameEdit;
    this.nationalIDEdit = nationalIDEdit;
    this.phoneEdit = phoneEdit;
    this.registerBtn = registerBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Dialogs pass a null parent, so the root gets no layout params here; setContentView
    // supplies them.
    View root = inflater.inflate(R.layout.dialog_register, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRegisterBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Lookups run in field order; the first null breaks out with id still naming it.
    missingId: {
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

      id = R.id.register_btn;
      Button registerBtn = ViewBindings.findChildViewById(rootView, id);
      if (registerBtn == null) {
        break missingId;
      }

      // Throws ClassCastException if the bound root is not a LinearLayout.
      return new DialogRegisterBinding((LinearLayout) rootView, nameEdit, nationalIDEdit, phoneEdit,
          registerBtn);
    }
    // Example: a tree without phone_edit stops there, and the message ends with that
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
