/*
 * Wraps an inflated file_to_upload_item tree as a ViewBinding exposing a filename TextView and a
 * remove ImageView under a LinearLayout root. inflate builds the view tree and delegates to bind,
 * which finds txtFilename then imgRemove by id and throws on the first one missing. A successful
 * bind therefore yields a binding with both fields set.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.calvomex.app.R;


/**
 * Binds the file_to_upload_item layout, holding the views its callers read: txtFilename, imgRemove.
 * Written from its callers' reads.
 */
public final class FileToUploadItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView txtFilename;

  @NonNull
  public final ImageView imgRemove;

  public FileToUploadItemBinding(@NonNull LinearLayout rootView, @NonNull TextView txtFilename,
      @NonNull ImageView imgRemove) {
    this.rootView = rootView;
    this.txtFilename = txtFilename;
    this.imgRemove = imgRemove;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FileToUploadItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FileToUploadItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root for bind; attachment happens
    // via addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.file_to_upload_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FileToUploadItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.txtFilename;
      TextView txtFilename = ViewBindings.findChildViewById(rootView, id);
      if (txtFilename == null) {
        break missingId;
      }

      id = R.id.imgRemove;
      ImageView imgRemove = ViewBindings.findChildViewById(rootView, id);
      if (imgRemove == null) {
        break missingId;
      }

      // Reached only when both lookups found a view; a root that is not a LinearLayout fails here
      // with ClassCastException rather than with the missing-view message.
      return new FileToUploadItemBinding((LinearLayout) rootView, txtFilename, imgRemove);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
