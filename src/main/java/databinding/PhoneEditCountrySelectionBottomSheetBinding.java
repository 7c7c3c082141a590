/*
 * Wraps an inflated phone_edit_country_selection_bottom_sheet tree as a ViewBinding holding a
 * search EditText and a ListView under a LinearLayout root. inflate builds the tree and passes it
 * to bind, which finds txtInputSearch then listView by id. bind returns a binding only if both
 * exist and otherwise throws naming the first missing one.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.calvomex.app.R;


/**
 * Binds the phone_edit_country_selection_bottom_sheet layout,
 * holding the views its callers read: txtInputSearch, listView.
 * Written from its callers' reads.
 */
public final class PhoneEditCountrySelectionBottomSheetBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EditText txtInputSearch;

  @NonNull
  public final ListView listView;

  public PhoneEditCountrySelectionBottomSheetBinding(@NonNull LinearLayout rootView,
      @NonNull EditText txtInputSearch, @NonNull ListView listView) {
    this.rootView = rootView;
    this.txtInputSearch = txtInputSearch;
    this.listView = listView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhoneEditCountrySelectionBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhoneEditCountrySelectionBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout root rather than parent, so bind receives
    // the view it casts; attaching afterwards through addView needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.phone_edit_country_selection_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhoneEditCountrySelectionBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.txtInputSearch;
      EditText txtInputSearch = ViewBindings.findChildViewById(rootView, id);
      if (txtInputSearch == null) {
        break missingId;
      }

      id = R.id.listView;
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded; the root must be a LinearLayout or the cast
      // throws ClassCastException.
      return new PhoneEditCountrySelectionBottomSheetBinding((LinearLayout) rootView,
          txtInputSearch, listView);
    }
    // id is R.id.txtInputSearch or R.id.listView, whichever was checked first and found absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
