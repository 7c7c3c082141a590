/*
 * Holds typed references to the views of the cart screen so callers can reach them without looking
 * each one up again. inflate builds the tree from R.layout.screenCart, optionally adds it to a
 * parent, and hands the root to bind. bind finds each required child by id, wraps the nameText
 * view in a SimpleTextBinding and passes everything to the constructor. If any required child is
 * absent, binding stops with a NullPointerException that names its id, so an instance returned by
 * bind has every field set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.calvomex.app.R;


public final class ScreenCartBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final LinearLayout boardLayout;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final SimpleTextBinding nameText;

  @NonNull
  public final RelativeLayout pricePanel;

  @NonNull
  public final LinearLayout summaryLayout;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final TextView noteText;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final AppCompatTextView priceText;

  public ScreenCartBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout contentLayout,
      @NonNull LinearLayout boardLayout, @NonNull LinearLayout footerLayout,
      @NonNull SimpleTextBinding nameText, @NonNull RelativeLayout pricePanel,
      @NonNull LinearLayout summaryLayout, @NonNull LinearLayout rootLayout,
      @NonNull AppCompatTextView titleText, @NonNull TextView noteText,
      @NonNull AppCompatTextView subtitleText, @NonNull AppCompatTextView priceText) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.boardLayout = boardLayout;
    this.footerLayout = footerLayout;
    this.nameText = nameText;
    this.pricePanel = pricePanel;
    this.summaryLayout = summaryLayout;
    this.rootLayout = rootLayout;
    this.titleText = titleText;
    this.noteText = noteText;
    this.subtitleText = subtitleText;
    this.priceText = priceText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenCartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching still lets the parent supply layout parameters,
    // and the explicit addView then attaches the root once. A true attachToParent needs a non-null
    // parent, because addView is called on it.
    View root = inflater.inflate(R.layout.screenCart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenCartBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be named in the error.
    int id;
    // A break from this labelled block skips the constructor and falls to the error path, with id
    // still set to the lookup that failed. For example, a missing boardLayout leaves id equal to
    // R.id.boardLayout.
    missingId: {
      id = R.id.contentLayout;
      // The found view is cast to the declared type, so a view of another class throws
      // ClassCastException rather than reaching the missing-id path.
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.boardLayout;
      LinearLayout boardLayout = ViewBindings.findChildViewById(rootView, id);
      if (boardLayout == null) {
        break missingId;
      }

      id = R.id.footerLayout;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.nameText;
      View nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }
      SimpleTextBinding binding_nameText = SimpleTextBinding.bind(nameText);

      id = R.id.pricePanel;
      RelativeLayout pricePanel = ViewBindings.findChildViewById(rootView, id);
      if (pricePanel == null) {
        break missingId;
      }

      id = R.id.summaryLayout;
      LinearLayout summaryLayout = ViewBindings.findChildViewById(rootView, id);
      if (summaryLayout == null) {
        break missingId;
      }

      // The root is not looked up by id. If the layout's root is not a LinearLayout, this cast
      // throws, but only after the earlier lookups have succeeded.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.titleText;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.noteText;
      TextView noteText = ViewBindings.findChildViewById(rootView, id);
      if (noteText == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.priceText;
      AppCompatTextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      return new ScreenCartBinding(rootLayout, contentLayout, boardLayout, footerLayout,
          binding_nameText, pricePanel, summaryLayout, rootLayout, titleText, noteText,
          subtitleText, priceText);
    }
    // The resource name, of the form package:id/boardLayout, makes the message readable. Because
    // the first failure ends the block, the order of lookups decides which id is reported when
    // several are missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
