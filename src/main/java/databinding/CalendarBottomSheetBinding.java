/*
 * Binds a calendar bottom sheet: a LinearLayout root with a title TextView, a MaterialCalendarView
 * and three MaterialButtons, btnCancel, btnDelete and btnValidate. Inflation hands the view to
 * bind, which resolves the five children once by id. A binding comes back only when all five
 * exist; otherwise a NullPointerException names the first absent one. The root must be a
 * LinearLayout or the cast throws.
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
import com.google.android.material.button.MaterialButton;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.calvomex.app.R;


/**
 * Binds the calendar_bottom_sheet layout, holding the views its callers read: tvTitle,
 * calendarView, btnCancel, btnDelete, btnValidate.
 * Written from its callers' reads.
 */
public final class CalendarBottomSheetBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final MaterialCalendarView calendarView;

  @NonNull
  public final MaterialButton btnCancel;

  @NonNull
  public final MaterialButton btnDelete;

  @NonNull
  public final MaterialButton btnValidate;

  public CalendarBottomSheetBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTitle,
      @NonNull MaterialCalendarView calendarView, @NonNull MaterialButton btnCancel,
      @NonNull MaterialButton btnDelete, @NonNull MaterialButton btnValidate) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.calendarView = calendarView;
    this.btnCancel = btnCancel;
    this.btnDelete = btnDelete;
    this.btnValidate = btnValidate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalendarBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated without attaching, so a non-null parent contributes only layout params.
    // addView below attaches it when attachToParent is true, which then requires the parent to be
    // non-null.
    View root = inflater.inflate(R.layout.calendar_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    // The five lookups run in field order, tvTitle first and btnValidate last, each preceded by
    // storing its id. A break therefore leaves id at the first view not found: with tvTitle and
    // calendarView present but btnCancel absent, btnDelete and btnValidate are never searched and
    // the message names btnCancel.
    missingId: {
      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.calendarView;
      MaterialCalendarView calendarView = ViewBindings.findChildViewById(rootView, id);
      if (calendarView == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      MaterialButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnDelete;
      MaterialButton btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btnValidate;
      MaterialButton btnValidate = ViewBindings.findChildViewById(rootView, id);
      if (btnValidate == null) {
        break missingId;
      }

      return new CalendarBottomSheetBinding((LinearLayout) rootView, tvTitle, calendarView,
          btnCancel, btnDelete, btnValidate);
    }
    // The id is turned into its package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
