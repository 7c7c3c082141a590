/*
 * Inflates a screen whose root is a CoordinatorLayout and binds seventeen required views, among
 * them two MaterialButtons, a StoriesProgressView and three Shape views, into final fields. Both
 * inflate overloads end in bind, which looks up each id in a fixed order, stops at the first
 * absent one with a NullPointerException naming it, and otherwise passes every view to the
 * constructor. Several fields are filled from ids with different names, so the id used in bind,
 * not the field name, decides which view a field holds.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.calvomex.app.core.utils.lib.Shape;
import com.calvomex.common.ui.components.StoriesProgressView;
import com.calvomex.app.R;


public final class StoryViewBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final MaterialButton previousButton;

  @NonNull
  public final MaterialButton nextButton;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final View touchOverlay;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final RelativeLayout storyHeader;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final RelativeLayout progressContainer;

  @NonNull
  public final LinearLayout leftColumn;

  @NonNull
  public final LinearLayout rightColumn;

  @NonNull
  public final StoriesProgressView storiesProgress;

  @NonNull
  public final Shape shapeTop;

  @NonNull
  public final Shape shapeMiddle;

  @NonNull
  public final Shape shapeBottom;

  @NonNull
  public final AppCompatTextView footerText;

  @NonNull
  public final View leftTapArea;

  @NonNull
  public final View rightTapArea;

  /**
   * Assigns the seventeen views and the root exactly as passed; argument order must follow the
   * parameter list, since several parameters share a type and a swap would still compile.
   */
  public StoryViewBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialButton previousButton, @NonNull MaterialButton nextButton,
      @NonNull AppCompatTextView titleText, @NonNull View touchOverlay,
      @NonNull ImageView avatarImage, @NonNull RelativeLayout storyHeader,
      @NonNull ImageView thumbnail, @NonNull RelativeLayout progressContainer,
      @NonNull LinearLayout leftColumn, @NonNull LinearLayout rightColumn,
      @NonNull StoriesProgressView storiesProgress, @NonNull Shape shapeTop,
      @NonNull Shape shapeMiddle, @NonNull Shape shapeBottom, @NonNull AppCompatTextView footerText,
      @NonNull View leftTapArea, @NonNull View rightTapArea) {
    this.rootView = rootView;
    this.previousButton = previousButton;
    this.nextButton = nextButton;
    this.titleText = titleText;
    this.touchOverlay = touchOverlay;
    this.avatarImage = avatarImage;
    this.storyHeader = storyHeader;
    this.thumbnail = thumbnail;
    this.progressContainer = progressContainer;
    this.leftColumn = leftColumn;
    this.rightColumn = rightColumn;
    this.storiesProgress = storiesProgress;
    this.shapeTop = shapeTop;
    this.shapeMiddle = shapeMiddle;
    this.shapeBottom = shapeBottom;
    this.footerText = footerText;
    this.leftTapArea = leftTapArea;
    this.rightTapArea = rightTapArea;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StoryViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoryViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout parameters only; attaching happens below, so attachToParent
    // true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.storyView, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoryViewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    missingId: {
      // Lookup order sets which id is reported when several are absent: with both nextButton and
      // footerText missing, the message names nextButton because it is checked first.
      id = R.id.previousButton;
      MaterialButton previousButton = ViewBindings.findChildViewById(rootView, id);
      if (previousButton == null) {
        break missingId;
      }

      id = R.id.nextButton;
      MaterialButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      // titleText is bound from the storyTitleText id.
      id = R.id.storyTitleText;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // touchOverlay is bound from the separator id, the same id the other layouts in this package
      // use for their separator field.
      id = R.id.separator;
      View touchOverlay = ViewBindings.findChildViewById(rootView, id);
      if (touchOverlay == null) {
        break missingId;
      }

      id = R.id.avatarImage;
      ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.storyHeader;
      RelativeLayout storyHeader = ViewBindings.findChildViewById(rootView, id);
      if (storyHeader == null) {
        break missingId;
      }

      id = R.id.thumbnail;
      ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.progressContainer;
      RelativeLayout progressContainer = ViewBindings.findChildViewById(rootView, id);
      if (progressContainer == null) {
        break missingId;
      }

      // leftColumn and rightColumn come from contentLayout and sideLayout, respectively.
      id = R.id.contentLayout;
      LinearLayout leftColumn = ViewBindings.findChildViewById(rootView, id);
      if (leftColumn == null) {
        break missingId;
      }

      id = R.id.sideLayout;
      LinearLayout rightColumn = ViewBindings.findChildViewById(rootView, id);
      if (rightColumn == null) {
        break missingId;
      }

      id = R.id.storiesProgress;
      StoriesProgressView storiesProgress = ViewBindings.findChildViewById(rootView, id);
      if (storiesProgress == null) {
        break missingId;
      }

      // findChildViewById's result is typed by the receiving variable, so a view of another class
      // under one of these Shape ids fails with ClassCastException at the assignment.
      id = R.id.shapeTop;
      Shape shapeTop = ViewBindings.findChildViewById(rootView, id);
      if (shapeTop == null) {
        break missingId;
      }

      id = R.id.shapeMiddle;
      Shape shapeMiddle = ViewBindings.findChildViewById(rootView, id);
      if (shapeMiddle == null) {
        break missingId;
      }

      id = R.id.shapeBottom;
      Shape shapeBottom = ViewBindings.findChildViewById(rootView, id);
      if (shapeBottom == null) {
        break missingId;
      }

      id = R.id.footerText;
      AppCompatTextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // The two tap areas are plain View fields, so no widget type beyond View is required for
      // them.
      id = R.id.leftTapArea;
      View leftTapArea = ViewBindings.findChildViewById(rootView, id);
      if (leftTapArea == null) {
        break missingId;
      }

      id = R.id.rightTapArea;
      View rightTapArea = ViewBindings.findChildViewById(rootView, id);
      if (rightTapArea == null) {
        break missingId;
      }

      // The root must be a CoordinatorLayout, or this cast throws ClassCastException after all
      // lookups have succeeded.
      return new StoryViewBinding((CoordinatorLayout) rootView, previousButton, nextButton,
          titleText, touchOverlay, avatarImage, storyHeader, thumbnail, progressContainer,
          leftColumn, rightColumn, storiesProgress, shapeTop, shapeMiddle, shapeBottom, footerText,
          leftTapArea, rightTapArea);
    }
    // id holds the failed lookup's value, for example R.id.rightTapArea if that last check fails,
    // and its full resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
