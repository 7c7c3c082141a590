/*
 * Wraps an inflated date_picker tree as a ViewBinding holding a LinearLayout and a TextView found
 * under the LinearLayout root. The inflate overloads inflate the layout and hand the root to bind,
 * which looks up both children in order and throws naming the first one absent.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.calvomex.app.R;


/**
 * Binds the date_picker layout, holding the views its callers read: layoutDatePicker, tvDate.
 * Written from its callers' reads.
 */
public final class DatePickerBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutDatePicker;

  @NonNull
  public final TextView tvDate;

  public DatePickerBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layoutDatePicker,
      @NonNull TextView tvDate) {
    this.rootView = rootView;
    this.layoutDatePicker = layoutDatePicker;
    this.tvDate = tvDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DatePickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DatePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root that bind casts; when
    // attachToParent is true the caller must pass a non-null parent for addView.
    View root = inflater.inflate(R.layout.date_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DatePickerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.layoutDatePicker;
      LinearLayout layoutDatePicker = ViewBindings.findChildViewById(rootView, id);
      if (layoutDatePicker == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      return new DatePickerBinding((LinearLayout) rootView, layoutDatePicker, tvDate);
    }
    // Only reached through a break, with id holding R.id.layoutDatePicker or R.id.tvDate depending
    // on which lookup failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
