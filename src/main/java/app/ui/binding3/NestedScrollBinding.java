/*
 * Wraps the views of R.layout.nestedScroll along with two included sub-layouts. bind finds each
 * required descendant in order and turns the include roots found under R.id.buttonBar and
 * R.id.photoLayout into ButtonBarBinding and PhotoLayoutBinding by calling their bind. It throws,
 * naming the first ID it cannot find. Three views are exposed under two names each, so both sets
 * of field names reach the same objects.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import com.calvomex.common.ui.components.AppBarLayoutAnimate;
import com.calvomex.common.ui.components.MaterialButtonLoader;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.calvomex.app.R;
import ui.binding2.ButtonBarBinding;

public final class NestedScrollBinding implements ViewBinding {
  public final @NonNull CoordinatorLayout root;

  public final @NonNull AppBarLayoutAnimate appBar;

  public final @NonNull MaterialButtonLoader loader;

  /**
   * The root itself, the same object as root, held again under this name.
   */
  public final @NonNull CoordinatorLayout container;

  public final @NonNull LinearLayout content;

  public final @NonNull NestedScrollView scrollView;

  /**
   * A nested binding over the included view rather than the view itself.
   */
  public final @NonNull ButtonBarBinding buttonBar;

  public final @NonNull TextView title;

  /** The same views as loader, scrollView and title, under the names the photo screen uses. */
  public final @NonNull MaterialButtonLoader btnSavePicture;

  public final @NonNull NestedScrollView nestedScrollProfilePicture;

  public final @NonNull TextView txtBigTitle;

  public final @NonNull PhotoLayoutBinding photoLayout;

  public NestedScrollBinding(@NonNull CoordinatorLayout root, @NonNull AppBarLayoutAnimate appBar,
      @NonNull MaterialButtonLoader loader, @NonNull CoordinatorLayout container,
      @NonNull LinearLayout content, @NonNull NestedScrollView scrollView,
      @NonNull ButtonBarBinding buttonBar, @NonNull TextView title,
      @NonNull PhotoLayoutBinding photoLayout) {
    this.root = root;
    this.appBar = appBar;
    this.loader = loader;
    this.container = container;
    this.content = content;
    this.scrollView = scrollView;
    this.buttonBar = buttonBar;
    this.title = title;
    // The aliases are assigned from the same parameters and are final, so they can never diverge
    // from loader, scrollView and title.
    this.btnSavePicture = loader;
    this.nestedScrollProfilePicture = scrollView;
    this.txtBigTitle = title;
    this.photoLayout = photoLayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return root;
  }

  @NonNull
  public static NestedScrollBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NestedScrollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind gets the layout's root; attachToParent adds it through addView,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.nestedScroll, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NestedScrollBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.nestedScrollAppBar;
      AppBarLayoutAnimate appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.nestedScrollLoader;
      MaterialButtonLoader loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      // Taken by cast, not lookup, because findChildViewById searches only below rootView. A root
      // that is not a CoordinatorLayout throws here, after the appBar and loader lookups.
      CoordinatorLayout container = (CoordinatorLayout) rootView;

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.buttonBar;
      // Fetched as plain View because only the include's root is needed here; the sub-binding
      // resolves the views inside it.
      View buttonBar = ViewBindings.findChildViewById(rootView, id);
      if (buttonBar == null) {
        break missingId;
      }
      // Runs right after the null check, so the included layout is bound before title and
      // photoLayout are looked up.
      ButtonBarBinding binding_buttonBar = ButtonBarBinding.bind(buttonBar);

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.photoLayout;
      View photoLayout = ViewBindings.findChildViewById(rootView, id);
      if (photoLayout == null) {
        break missingId;
      }
      PhotoLayoutBinding binding_photoLayout = PhotoLayoutBinding.bind(photoLayout);

      return new NestedScrollBinding((CoordinatorLayout) rootView, appBar, loader, container,
          content, scrollView, binding_buttonBar, title, binding_photoLayout);
    }
    // Reached only by a break; id still holds the failing ID, whose resource name goes into the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
