/*
 * Binds an already inflated profile header, a LinearLayout root, to fifteen typed children: four
 * icons, row and panel containers, a ComposeView and four text views. Only bind is offered, so the
 * view tree must come from the caller. bind looks up each child below rootView in the
 * constructor's parameter order. At the first absent id it jumps out of the labeled block and
 * reports that id by resource name; otherwise it casts the root and builds the binding.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.calvomex.app.R;


public final class ProfileHeaderBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final ImageView iconFirst;

  @NonNull
  public final ImageView iconSecond;

  @NonNull
  public final ImageView iconThird;

  @NonNull
  public final ImageView iconFourth;

  @NonNull
  public final LinearLayout firstRow;

  @NonNull
  public final LinearLayout secondRow;

  @NonNull
  public final RelativeLayout thirdPanel;

  @NonNull
  public final LinearLayout fourthRow;

  @NonNull
  public final LinearLayout fifthRow;

  @NonNull
  public final ComposeView composeContent;

  @NonNull
  public final RelativeLayout sixthPanel;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final TextView footerText;

  /**
   * Arguments are positional; the four ImageView parameters and the four trailing TextView
   * parameters can each be reordered without a compile error, which would mislabel icons or texts.
   */
  public ProfileHeaderBinding(@NonNull LinearLayout rootView, @NonNull ImageView iconFirst,
      @NonNull ImageView iconSecond, @NonNull ImageView iconThird, @NonNull ImageView iconFourth,
      @NonNull LinearLayout firstRow, @NonNull LinearLayout secondRow,
      @NonNull RelativeLayout thirdPanel, @NonNull LinearLayout fourthRow,
      @NonNull LinearLayout fifthRow, @NonNull ComposeView composeContent,
      @NonNull RelativeLayout sixthPanel, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull TextView detailText, @NonNull TextView footerText) {
    this.root = rootView;
    this.iconFirst = iconFirst;
    this.iconSecond = iconSecond;
    this.iconThird = iconThird;
    this.iconFourth = iconFourth;
    this.firstRow = firstRow;
    this.secondRow = secondRow;
    this.thirdPanel = thirdPanel;
    this.fourthRow = fourthRow;
    this.fifthRow = fifthRow;
    this.composeContent = composeContent;
    this.sixthPanel = sixthPanel;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.detailText = detailText;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ProfileHeaderBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // Lookups run in constructor order, so if both headerIconThird and headerTitle are absent,
    // only headerIconThird is named.
    missingId: {
      id = R.id.headerIconFirst;
      ImageView iconFirst = ViewBindings.findChildViewById(rootView, id);
      if (iconFirst == null) {
        break missingId;
      }

      id = R.id.headerIconSecond;
      ImageView iconSecond = ViewBindings.findChildViewById(rootView, id);
      if (iconSecond == null) {
        break missingId;
      }

      id = R.id.headerIconThird;
      ImageView iconThird = ViewBindings.findChildViewById(rootView, id);
      if (iconThird == null) {
        break missingId;
      }

      id = R.id.headerIconFourth;
      ImageView iconFourth = ViewBindings.findChildViewById(rootView, id);
      if (iconFourth == null) {
        break missingId;
      }

      id = R.id.headerFirstRow;
      LinearLayout firstRow = ViewBindings.findChildViewById(rootView, id);
      if (firstRow == null) {
        break missingId;
      }

      // secondRow is looked up by R.id.detailRow, not by a header-prefixed id like its neighbours.
      id = R.id.detailRow;
      LinearLayout secondRow = ViewBindings.findChildViewById(rootView, id);
      if (secondRow == null) {
        break missingId;
      }

      id = R.id.headerThirdPanel;
      RelativeLayout thirdPanel = ViewBindings.findChildViewById(rootView, id);
      if (thirdPanel == null) {
        break missingId;
      }

      id = R.id.headerFourthRow;
      LinearLayout fourthRow = ViewBindings.findChildViewById(rootView, id);
      if (fourthRow == null) {
        break missingId;
      }

      id = R.id.headerFifthRow;
      LinearLayout fifthRow = ViewBindings.findChildViewById(rootView, id);
      if (fifthRow == null) {
        break missingId;
      }

      id = R.id.headerComposeContent;
      // The ComposeView is only located here; whatever content it shows is set elsewhere through
      // the composeContent field.
      ComposeView composeContent = ViewBindings.findChildViewById(rootView, id);
      if (composeContent == null) {
        break missingId;
      }

      id = R.id.headerSixthPanel;
      // sixthPanel, like thirdPanel, must be a RelativeLayout in the layout, or the assignment
      // throws ClassCastException.
      RelativeLayout sixthPanel = ViewBindings.findChildViewById(rootView, id);
      if (sixthPanel == null) {
        break missingId;
      }

      id = R.id.headerTitle;
      // The four texts are typed as plain TextView, so an AppCompatTextView in the layout also
      // satisfies these lookups, since it extends TextView.
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.headerSubtitle;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.headerDetail;
      TextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = R.id.headerFooter;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // Casting the root after all lookups means a non-LinearLayout root is caught only once all
      // fifteen children are found.
      return new ProfileHeaderBinding((LinearLayout) rootView, iconFirst, iconSecond, iconThird,
          iconFourth, firstRow, secondRow, thirdPanel, fourthRow, fifthRow, composeContent,
          sixthPanel, titleText, subtitleText, detailText, footerText);
    }
    // getResourceName reports the id recorded by the last lookup before the break, e.g. a name
    // ending in id/headerFooter if only the footer is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
