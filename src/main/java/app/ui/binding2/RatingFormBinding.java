/*
 * Wraps an inflated rating form whose root is a RelativeLayout and exposes its three buttons,
 * loader, toolbar, rating bar, text input, layout containers and six text views as final fields.
 * inflate and inflateInto inflate the layout and delegate to bind, and callers can also call bind
 * on an existing tree. bind resolves each required child in a fixed order and either builds the
 * binding or throws, naming the first ID that is absent. Each instance only holds references into
 * the tree it was bound from.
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
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.calvomex.app.core.utils.lib.RatingBarSpacing;
import com.calvomex.common.ui.components.MaterialButtonLoader;
import com.calvomex.app.R;


/**
 * All fields are final and assigned once by the constructor, so the binding reflects one view tree
 * for its whole life.
 */
public final class RatingFormBinding implements ViewBinding {
   @NonNull
   public final RelativeLayout rootView;

   @NonNull
   public final MaterialButton primaryButton;

   /**
    * bind fills this from the buttonLoader ID.
    */
   @NonNull
   public final MaterialButtonLoader loader;

   @NonNull
   public final MaterialButton secondaryButton;

   @NonNull
   public final MaterialButton tertiaryButton;

   @NonNull
   public final LinearLayout topLayout;

   @NonNull
   public final TextInputEditText inputText;

   @NonNull
   public final RelativeLayout headerLayout;

   /**
    * bind finds this view under the contentLayout ID, not an ID matching the field name, so layout
    * changes to that ID affect this field.
    */
   @NonNull
   public final LinearLayout bodyLayout;

   @NonNull
   public final LinearLayout footerLayout;

   @NonNull
   public final RelativeLayout containerLayout;

   @NonNull
   public final NestedScrollView scrollView;

   @NonNull
   public final RatingBarSpacing ratingBar;

   @NonNull
   public final Toolbar toolbar;

   @NonNull
   public final TextView titleText;

   @NonNull
   public final TextView subtitleText;

   @NonNull
   public final TextView captionText;

   @NonNull
   public final TextView valueText;

   @NonNull
   public final TextView summaryText;

   @NonNull
   public final TextView footnoteText;

   /**
    * The constructor copies the references as given without checking them; bind is what ensures
    * each one was found.
    */
   public RatingFormBinding(
      @NonNull RelativeLayout rootView,
      @NonNull MaterialButton primaryButton,
      @NonNull MaterialButtonLoader loader,
      @NonNull MaterialButton secondaryButton,
      @NonNull MaterialButton tertiaryButton,
      @NonNull LinearLayout topLayout,
      @NonNull TextInputEditText inputText,
      @NonNull RelativeLayout headerLayout,
      @NonNull LinearLayout bodyLayout,
      @NonNull LinearLayout footerLayout,
      @NonNull RelativeLayout containerLayout,
      @NonNull NestedScrollView scrollView,
      @NonNull RatingBarSpacing ratingBar,
      @NonNull Toolbar toolbar,
      @NonNull TextView titleText,
      @NonNull TextView subtitleText,
      @NonNull TextView captionText,
      @NonNull TextView valueText,
      @NonNull TextView summaryText,
      @NonNull TextView footnoteText
   ) {
      this.rootView = rootView;
      this.primaryButton = primaryButton;
      this.loader = loader;
      this.secondaryButton = secondaryButton;
      this.tertiaryButton = tertiaryButton;
      this.topLayout = topLayout;
      this.inputText = inputText;
      this.headerLayout = headerLayout;
      this.bodyLayout = bodyLayout;
      this.footerLayout = footerLayout;
      this.containerLayout = containerLayout;
      this.scrollView = scrollView;
      this.ratingBar = ratingBar;
      this.toolbar = toolbar;
      this.titleText = titleText;
      this.subtitleText = subtitleText;
      this.captionText = captionText;
      this.valueText = valueText;
      this.summaryText = summaryText;
      this.footnoteText = footnoteText;
   }

   /**
    * Returns the RelativeLayout that bind cast from the view it was given.
    */
   @NonNull
   @Override
   public RelativeLayout getRoot() {
      return rootView;
   }

   /**
    * A null parent means the root gets no parent-derived LayoutParams, so layout_ attributes on
    * the root element apply only once the caller adds it somewhere.
    */
   @NonNull
   public static RatingFormBinding inflate(@NonNull LayoutInflater inflater) {
      return inflateInto(inflater, null, false);
   }

   @NonNull
   public static RatingFormBinding inflateInto(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                               boolean attachToParent) {
      // The parent is given only so the inflater can build matching LayoutParams; attaching is
      // left to the addView below, and with attachToParent true a null parent makes that call
      // fail.
      View root = inflater.inflate(R.layout.ratingForm, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      // Because bind runs after attaching, a missing required child throws while the root is
      // already in the parent.
      return bind(root);
   }

   /**
    * Unlike the app bar form, no cast happens until the final constructor call, so a root of the
    * wrong type fails only after all 19 lookups succeed.
    */
   @NonNull
   public static RatingFormBinding bind(@NonNull View rootView) {
      // Kept outside the labeled block so the failing ID is still available after a break.
      int id;
      // Every break jumps past the return to the exception code below; only a tree where all
      // lookups succeed returns normally.
      missingId: {
         id = R.id.primaryButton;
         // The result is cast to the variable's declared type, so a view with this ID but a
         // different class throws ClassCastException rather than the missing-ID error.
         MaterialButton primaryButton = ViewBindings.findChildViewById(rootView, id);
         if (primaryButton == null) {
            break missingId;
         }

         id = R.id.buttonLoader;
         MaterialButtonLoader loader = ViewBindings.findChildViewById(rootView, id);
         if (loader == null) {
            break missingId;
         }

         id = R.id.secondaryButton;
         MaterialButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
         if (secondaryButton == null) {
            break missingId;
         }

         id = R.id.tertiaryButton;
         MaterialButton tertiaryButton = ViewBindings.findChildViewById(rootView, id);
         if (tertiaryButton == null) {
            break missingId;
         }

         id = R.id.topLayout;
         LinearLayout topLayout = ViewBindings.findChildViewById(rootView, id);
         if (topLayout == null) {
            break missingId;
         }

         id = R.id.inputText;
         TextInputEditText inputText = ViewBindings.findChildViewById(rootView, id);
         if (inputText == null) {
            break missingId;
         }

         id = R.id.headerLayout;
         RelativeLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
         if (headerLayout == null) {
            break missingId;
         }

         id = R.id.contentLayout;
         LinearLayout bodyLayout = ViewBindings.findChildViewById(rootView, id);
         if (bodyLayout == null) {
            break missingId;
         }

         id = R.id.footerLayout;
         LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
         if (footerLayout == null) {
            break missingId;
         }

         id = R.id.containerLayout;
         RelativeLayout containerLayout = ViewBindings.findChildViewById(rootView, id);
         if (containerLayout == null) {
            break missingId;
         }

         id = R.id.scrollView;
         NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
         if (scrollView == null) {
            break missingId;
         }

         id = R.id.ratingBar;
         // The declared type must match the custom rating bar class used in the layout; a stock
         // RatingBar under this ID would fail the cast.
         RatingBarSpacing ratingBar = ViewBindings.findChildViewById(rootView, id);
         if (ratingBar == null) {
            break missingId;
         }

         id = R.id.toolbar;
         Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
         if (toolbar == null) {
            break missingId;
         }

         id = R.id.titleText;
         TextView titleText = ViewBindings.findChildViewById(rootView, id);
         if (titleText == null) {
            break missingId;
         }

         id = R.id.subtitleText;
         TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
         if (subtitleText == null) {
            break missingId;
         }

         id = R.id.captionText;
         TextView captionText = ViewBindings.findChildViewById(rootView, id);
         if (captionText == null) {
            break missingId;
         }

         id = R.id.valueText;
         TextView valueText = ViewBindings.findChildViewById(rootView, id);
         if (valueText == null) {
            break missingId;
         }

         id = R.id.summaryText;
         TextView summaryText = ViewBindings.findChildViewById(rootView, id);
         if (summaryText == null) {
            break missingId;
         }

         id = R.id.footnoteText;
         TextView footnoteText = ViewBindings.findChildViewById(rootView, id);
         if (footnoteText == null) {
            break missingId;
         }

         // All 19 children are non-null here; casting the root to RelativeLayout throws
         // ClassCastException if the layout's top element is a different type.
         return new RatingFormBinding((RelativeLayout) rootView, primaryButton, loader, secondaryButton, tertiaryButton,
             topLayout, inputText, headerLayout, bodyLayout, footerLayout, containerLayout, scrollView, ratingBar, toolbar,
             titleText, subtitleText, captionText, valueText, summaryText, footnoteText);
      }

      // getResourceName produces the full package:id/entry form, for example ending in
      // id/footnoteText when the last lookup fails; an ID unknown to the resources raises
      // Resources.NotFoundException instead.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
