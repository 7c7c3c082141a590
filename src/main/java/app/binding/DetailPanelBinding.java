/*
 * Gives typed access to the detail panel layout, a LinearLayout root holding header, image and six
 * numbered rows, a flexbox, a ComposeView, five captions, and value and footnote texts. inflate
 * builds the tree from R.layout.detailPanel and passes it to bind. bind resolves all eighteen
 * children one at a time in a fixed order, stops at the first absent id, and then calls the
 * constructor. The binding stores references only and sets no content, so filling the texts or the
 * ComposeView is left to callers.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.calvomex.app.R;


public final class DetailPanelBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final AppCompatTextView captionFive;

  @NonNull
  public final AppCompatTextView captionFour;

  @NonNull
  public final AppCompatTextView captionOne;

  @NonNull
  public final AppCompatTextView captionThree;

  @NonNull
  public final AppCompatTextView captionTwo;

  @NonNull
  public final LinearLayout headerRow;

  @NonNull
  public final LinearLayout imageRow;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final LinearLayout firstRow;

  @NonNull
  public final LinearLayout fourthRow;

  @NonNull
  public final LinearLayout secondRow;

  @NonNull
  public final LinearLayout thirdRow;

  @NonNull
  public final FlexboxLayout flexTags;

  @NonNull
  public final LinearLayout fifthRow;

  @NonNull
  public final LinearLayout sixthRow;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final AppCompatTextView footnoteText;

  @NonNull
  public final ComposeView composeHeader;

  /**
   * Takes the eighteen children in the order bind finds them, not the field order; eight
   * LinearLayout parameters and five consecutive caption parameters share types, so a positional
   * swap compiles and silently mislabels views.
   */
  public DetailPanelBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout headerRow, @NonNull ComposeView composeHeader,
      @NonNull LinearLayout imageRow, @NonNull ImageView iconView,
      @NonNull LinearLayout firstRow, @NonNull LinearLayout secondRow,
      @NonNull LinearLayout thirdRow, @NonNull LinearLayout fourthRow,
      @NonNull LinearLayout fifthRow, @NonNull FlexboxLayout flexTags,
      @NonNull LinearLayout sixthRow, @NonNull AppCompatTextView captionFive,
      @NonNull AppCompatTextView captionFour, @NonNull AppCompatTextView captionOne,
      @NonNull AppCompatTextView captionThree, @NonNull AppCompatTextView captionTwo,
      @NonNull TextView valueText, @NonNull AppCompatTextView footnoteText) {
    this.root = rootView;
    this.captionFive = captionFive;
    this.captionFour = captionFour;
    this.captionOne = captionOne;
    this.captionThree = captionThree;
    this.captionTwo = captionTwo;
    this.headerRow = headerRow;
    this.imageRow = imageRow;
    this.iconView = iconView;
    this.firstRow = firstRow;
    this.fourthRow = fourthRow;
    this.secondRow = secondRow;
    this.thirdRow = thirdRow;
    this.flexTags = flexTags;
    this.fifthRow = fifthRow;
    this.sixthRow = sixthRow;
    this.valueText = valueText;
    this.footnoteText = footnoteText;
    this.composeHeader = composeHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static DetailPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent with attachToRoot false lets the inflater derive layout params from parent
    // while leaving the attach decision to the check below.
    View root = inflater.inflate(R.layout.detailPanel, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent, since addView is called on it.
      parent.addView(root);
    }
    // bind runs after attaching, so a layout lacking a child throws only after the view has
    // already been added to parent.
    return bind(root);
  }

  @NonNull
  public static DetailPanelBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // Only the first absent id in this sequence is reported; if both panelFourthRow and captionOne
    // are gone, the message names panelFourthRow, because it is checked earlier.
    missingId: {
      id = R.id.panelHeaderRow;
      LinearLayout headerRow = ViewBindings.findChildViewById(rootView, id);
      if (headerRow == null) {
        break missingId;
      }

      id = R.id.panelComposeHeader;
      // The ComposeView is required like any other child, so a layout without it fails here even
      // if no composable is ever set on it.
      ComposeView composeHeader = ViewBindings.findChildViewById(rootView, id);
      if (composeHeader == null) {
        break missingId;
      }

      id = R.id.panelImageRow;
      LinearLayout imageRow = ViewBindings.findChildViewById(rootView, id);
      if (imageRow == null) {
        break missingId;
      }

      id = R.id.panelIcon;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      // firstRow is looked up by R.id.detailRow, not by a panel-prefixed id like the other rows.
      id = R.id.detailRow;
      LinearLayout firstRow = ViewBindings.findChildViewById(rootView, id);
      if (firstRow == null) {
        break missingId;
      }

      id = R.id.panelSecondRow;
      LinearLayout secondRow = ViewBindings.findChildViewById(rootView, id);
      if (secondRow == null) {
        break missingId;
      }

      id = R.id.panelThirdRow;
      LinearLayout thirdRow = ViewBindings.findChildViewById(rootView, id);
      if (thirdRow == null) {
        break missingId;
      }

      id = R.id.panelFourthRow;
      LinearLayout fourthRow = ViewBindings.findChildViewById(rootView, id);
      if (fourthRow == null) {
        break missingId;
      }

      id = R.id.panelFifthRow;
      LinearLayout fifthRow = ViewBindings.findChildViewById(rootView, id);
      if (fifthRow == null) {
        break missingId;
      }

      id = R.id.flexTags;
      FlexboxLayout flexTags = ViewBindings.findChildViewById(rootView, id);
      if (flexTags == null) {
        break missingId;
      }

      id = R.id.panelSixthRow;
      LinearLayout sixthRow = ViewBindings.findChildViewById(rootView, id);
      if (sixthRow == null) {
        break missingId;
      }

      // Captions resolve in the order Five, Four, One, Three, Two, the same sequence as the
      // constructor parameters, so the first absent caption in that sequence is the one reported.
      id = R.id.captionFive;
      AppCompatTextView captionFive = ViewBindings.findChildViewById(rootView, id);
      if (captionFive == null) {
        break missingId;
      }

      id = R.id.captionFour;
      AppCompatTextView captionFour = ViewBindings.findChildViewById(rootView, id);
      if (captionFour == null) {
        break missingId;
      }

      id = R.id.captionOne;
      AppCompatTextView captionOne = ViewBindings.findChildViewById(rootView, id);
      if (captionOne == null) {
        break missingId;
      }

      id = R.id.captionThree;
      AppCompatTextView captionThree = ViewBindings.findChildViewById(rootView, id);
      if (captionThree == null) {
        break missingId;
      }

      id = R.id.captionTwo;
      AppCompatTextView captionTwo = ViewBindings.findChildViewById(rootView, id);
      if (captionTwo == null) {
        break missingId;
      }

      id = R.id.valueText;
      // findChildViewById infers its return type from this variable, so a view of an unrelated
      // class under this id throws ClassCastException at the assignment, not the missing-view
      // error.
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = R.id.footnoteText;
      AppCompatTextView footnoteText = ViewBindings.findChildViewById(rootView, id);
      if (footnoteText == null) {
        break missingId;
      }

      // Casting the root last means a wrong root type is detected only after all eighteen lookups
      // pass.
      return new DetailPanelBinding((LinearLayout) rootView, headerRow, composeHeader, imageRow,
          iconView, firstRow, secondRow, thirdRow, fourthRow, fifthRow, flexTags, sixthRow,
          captionFive, captionFour, captionOne, captionThree, captionTwo, valueText, footnoteText);
    }
    // id still holds the lookup that broke out, so the message names exactly that child, e.g. an
    // id ending in id/footnoteText when only the footnote is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
