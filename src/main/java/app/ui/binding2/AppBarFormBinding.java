/*
 * Wraps an inflated form screen whose root is a CoordinatorLayout and exposes its app bar, loader,
 * header, scroll area and six text-input pairs as final fields. Callers either call inflate or
 * inflateInto, which inflate the layout and then delegate to bind, or call bind directly on a view
 * tree they already have. bind looks up every required child in a fixed order and either builds
 * the binding or throws naming the first ID it could not find. Nothing is shared between
 * instances; each binding only holds references into one view tree.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.calvomex.common.ui.components.AppBarLayoutAnimate;
import com.calvomex.common.ui.components.MaterialButtonLoader;
import com.calvomex.app.R;


/**
 * Each field is assigned once by the constructor, so a binding stays tied to the view tree it was
 * built from; inflating again produces a separate binding.
 */
public final class AppBarFormBinding implements ViewBinding {
   @NonNull
   public final CoordinatorLayout rootView;

   @NonNull
   public final AppBarLayoutAnimate appBar;

   @NonNull
   public final MaterialButtonLoader loader;

   @NonNull
   public final AppCompatTextView titleText;

   /**
    * bind fills this with the root view itself, so it refers to the same CoordinatorLayout object
    * as rootView and getRoot.
    */
   @NonNull
   public final CoordinatorLayout contentCoordinator;

   /**
    * bind finds this view under the contentLayout ID rather than an ID matching the field name, so
    * changing that ID in the layout changes what lands here.
    */
   @NonNull
   public final LinearLayout startLayout;

   @NonNull
   public final LinearLayout endLayout;

   @NonNull
   public final RelativeLayout headerLayout;

   @NonNull
   public final NestedScrollView scrollView;

   @NonNull
   public final TextView labelText;

   @NonNull
   public final TextInputEditText nameInput;

   @NonNull
   public final TextInputLayout nameInputLayout;

   @NonNull
   public final TextInputEditText emailInput;

   @NonNull
   public final TextInputLayout emailInputLayout;

   @NonNull
   public final TextInputEditText phoneInput;

   @NonNull
   public final TextInputLayout phoneInputLayout;

   @NonNull
   public final TextInputEditText addressInput;

   @NonNull
   public final TextInputLayout addressInputLayout;

   @NonNull
   public final TextInputEditText cityInput;

   @NonNull
   public final TextInputLayout cityInputLayout;

   @NonNull
   public final TextInputEditText zipInput;

   @NonNull
   public final TextInputLayout zipInputLayout;

   /**
    * The constructor stores the references exactly as given and checks nothing; only bind
    * guarantees that each one was actually found in the tree.
    */
   public AppBarFormBinding(
      @NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayoutAnimate appBar,
      @NonNull MaterialButtonLoader loader,
      @NonNull AppCompatTextView titleText,
      @NonNull CoordinatorLayout contentCoordinator,
      @NonNull LinearLayout startLayout,
      @NonNull LinearLayout endLayout,
      @NonNull RelativeLayout headerLayout,
      @NonNull NestedScrollView scrollView,
      @NonNull TextView labelText,
      @NonNull TextInputEditText nameInput,
      @NonNull TextInputLayout nameInputLayout,
      @NonNull TextInputEditText emailInput,
      @NonNull TextInputLayout emailInputLayout,
      @NonNull TextInputEditText phoneInput,
      @NonNull TextInputLayout phoneInputLayout,
      @NonNull TextInputEditText addressInput,
      @NonNull TextInputLayout addressInputLayout,
      @NonNull TextInputEditText cityInput,
      @NonNull TextInputLayout cityInputLayout,
      @NonNull TextInputEditText zipInput,
      @NonNull TextInputLayout zipInputLayout
   ) {
      this.rootView = rootView;
      this.appBar = appBar;
      this.loader = loader;
      this.titleText = titleText;
      this.contentCoordinator = contentCoordinator;
      this.startLayout = startLayout;
      this.endLayout = endLayout;
      this.headerLayout = headerLayout;
      this.scrollView = scrollView;
      this.labelText = labelText;
      this.nameInput = nameInput;
      this.nameInputLayout = nameInputLayout;
      this.emailInput = emailInput;
      this.emailInputLayout = emailInputLayout;
      this.phoneInput = phoneInput;
      this.phoneInputLayout = phoneInputLayout;
      this.addressInput = addressInput;
      this.addressInputLayout = addressInputLayout;
      this.cityInput = cityInput;
      this.cityInputLayout = cityInputLayout;
      this.zipInput = zipInput;
      this.zipInputLayout = zipInputLayout;
   }

   /**
    * Returns the same object that was passed in as the root, which is also the object held by
    * contentCoordinator.
    */
   @NonNull
   @Override
   public CoordinatorLayout getRoot() {
      return rootView;
   }

   /**
    * With no parent, the inflater has no parent type from which to build LayoutParams for the
    * root, so layout_ attributes on the root element take effect only once the caller adds it to a
    * parent.
    */
   @NonNull
   public static AppBarFormBinding inflate(@NonNull LayoutInflater inflater) {
      return inflateInto(inflater, null, false);
   }

   @NonNull
   public static AppBarFormBinding inflateInto(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                               boolean attachToParent) {
      // Passing the parent while still passing false lets the inflater create LayoutParams
      // matching the parent's type, and leaves attaching to the explicit addView below; when
      // attachToParent is true, parent must not be null, or that addView call fails.
      View root = inflater.inflate(R.layout.appBarForm, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      // bind runs after the view has been attached, so if a required child is missing the root
      // stays in the parent even though this method throws.
      return bind(root);
   }

   /**
    * Every lookup is required, with no optional views, so the first missing child stops the search
    * and later IDs are never checked.
    */
   @NonNull
   public static AppBarFormBinding bind(@NonNull View rootView) {
      // Declared outside the labeled block so that, after any break, it still holds the ID of the
      // lookup that just failed, for use in the message below.
      int id;
      // The labeled block works as a forward jump: full success returns from inside it, and every
      // break falls through to the exception after it.
      missingId: {
         id = R.id.appBar;
         // findChildViewById searches the descendants of rootView; its generic result is cast to
         // the declared variable type, so a view that has this ID but a different class throws
         // ClassCastException instead of reaching the missing-ID message.
         AppBarLayoutAnimate appBar = ViewBindings.findChildViewById(rootView, id);
         if (appBar == null) {
            break missingId;
         }

         id = R.id.formLoader;
         MaterialButtonLoader loader = ViewBindings.findChildViewById(rootView, id);
         if (loader == null) {
            break missingId;
         }

         id = R.id.formTitleText;
         AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
         if (titleText == null) {
            break missingId;
         }

         // This cast runs before the remaining lookups, so a root that is not a CoordinatorLayout
         // throws ClassCastException here, even if later children are missing.
         CoordinatorLayout contentCoordinator = (CoordinatorLayout) rootView;
         id = R.id.contentLayout;
         LinearLayout startLayout = ViewBindings.findChildViewById(rootView, id);
         if (startLayout == null) {
            break missingId;
         }

         id = R.id.endLayout;
         LinearLayout endLayout = ViewBindings.findChildViewById(rootView, id);
         if (endLayout == null) {
            break missingId;
         }

         id = R.id.formHeaderLayout;
         RelativeLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
         if (headerLayout == null) {
            break missingId;
         }

         id = R.id.formScrollView;
         NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
         if (scrollView == null) {
            break missingId;
         }

         id = R.id.labelText;
         TextView labelText = ViewBindings.findChildViewById(rootView, id);
         if (labelText == null) {
            break missingId;
         }

         id = R.id.nameInput;
         TextInputEditText nameInput = ViewBindings.findChildViewById(rootView, id);
         if (nameInput == null) {
            break missingId;
         }

         id = R.id.nameInputLayout;
         TextInputLayout nameInputLayout = ViewBindings.findChildViewById(rootView, id);
         if (nameInputLayout == null) {
            break missingId;
         }

         id = R.id.emailInput;
         TextInputEditText emailInput = ViewBindings.findChildViewById(rootView, id);
         if (emailInput == null) {
            break missingId;
         }

         id = R.id.emailInputLayout;
         TextInputLayout emailInputLayout = ViewBindings.findChildViewById(rootView, id);
         if (emailInputLayout == null) {
            break missingId;
         }

         id = R.id.phoneInput;
         TextInputEditText phoneInput = ViewBindings.findChildViewById(rootView, id);
         if (phoneInput == null) {
            break missingId;
         }

         id = R.id.phoneInputLayout;
         TextInputLayout phoneInputLayout = ViewBindings.findChildViewById(rootView, id);
         if (phoneInputLayout == null) {
            break missingId;
         }

         id = R.id.addressInput;
         TextInputEditText addressInput = ViewBindings.findChildViewById(rootView, id);
         if (addressInput == null) {
            break missingId;
         }

         id = R.id.addressInputLayout;
         TextInputLayout addressInputLayout = ViewBindings.findChildViewById(rootView, id);
         if (addressInputLayout == null) {
            break missingId;
         }

         id = R.id.cityInput;
         TextInputEditText cityInput = ViewBindings.findChildViewById(rootView, id);
         if (cityInput == null) {
            break missingId;
         }

         id = R.id.cityInputLayout;
         TextInputLayout cityInputLayout = ViewBindings.findChildViewById(rootView, id);
         if (cityInputLayout == null) {
            break missingId;
         }

         id = R.id.zipInput;
         TextInputEditText zipInput = ViewBindings.findChildViewById(rootView, id);
         if (zipInput == null) {
            break missingId;
         }

         id = R.id.zipInputLayout;
         TextInputLayout zipInputLayout = ViewBindings.findChildViewById(rootView, id);
         if (zipInputLayout == null) {
            break missingId;
         }

         // All 20 looked-up views are non-null here, and the root is cast again to fill both
         // rootView and contentCoordinator with the same object.
         return new AppBarFormBinding((CoordinatorLayout) rootView, appBar, loader, titleText, contentCoordinator,
             startLayout, endLayout, headerLayout, scrollView, labelText, nameInput, nameInputLayout, emailInput,
             emailInputLayout, phoneInput, phoneInputLayout, addressInput, addressInputLayout, cityInput, cityInputLayout,
             zipInput, zipInputLayout);
      }

      // getResourceName gives the full package:id/entry form, so a missing zip field layout
      // produces a message ending in id/zipInputLayout; an ID the resources do not know raises
      // Resources.NotFoundException instead.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
