/*
 * Finds every ViewBinding class by scanning class directories on the test classpath. It then
 * inflates each one through its static inflate, or binds hand-inflated row layouts through bind,
 * inside an AppCompat activity. Failures are caught per class and joined into one string that is
 * compared with empty, so a single run reports every broken binding by name.
 */
package bindings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import com.calvomex.app.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Modifier

/**
 * Every binding class in the build inflates its layout through its own inflate, in an AppCompat
 * activity as the screens do: a missing id throws "Missing required view with ID", a view or root of
 * the wrong type a ClassCastException.
 */
@RunWith(RobolectricTestRunner::class)
class BindingInflateTest {

    /**
     * Classpath directories to scan, given as resource paths; each path is turned into a package
     * name to load the classes found there.
     */
    private val packages = listOf(
        "ui/binding", "ui/binding2", "app/binding", "app/ui/binding", "app/ui/binding2", "app/ui/binding3",
        "common", "binding", "commonbinding", "layoutbinding", "viewbinding", "databinding", "app/databinding",
        "com/calvomex/app/databinding",
    )

    /** Their MaterialCalendarView (material-calendarview 1.4.3) needs the old support ViewPager at run time. */
    private val calendarBindings = setOf("ui.binding.CalendarBinding", "databinding.CalendarBottomSheetBinding")

    /**
     * Only file URLs are listed, so classes packed in jars are not scanned. Names containing $ are
     * nested classes and are skipped, and distinct drops a class found under more than one root.
     */
    private fun bindingClasses(): List<Class<*>> = packages.flatMap { path ->
        javaClass.classLoader!!.getResources(path).toList()
            .filter { it.protocol == "file" }
            .flatMap { url -> File(url.toURI()).listFiles().orEmpty().toList() }
            .filter { it.name.endsWith(".class") && '$' !in it.name }
            .map { Class.forName(path.replace('/', '.') + "." + it.name.removeSuffix(".class")) }
            .filter { ViewBinding::class.java.isAssignableFrom(it) }
    }.distinct()

    @Test
    fun everyBindingInflatesItsLayout() {
        val context = Robolectric.buildActivity(AppCompatActivity::class.java).create().get()
        val inflater = context.layoutInflater
        val classes = bindingClasses()
        // Only bindings with a three-argument inflate are called. View bindings for a layout whose
        // root is merge have only a two-argument inflate, so they are left out.
        val inflatable = classes.filter { cls ->
            cls.name !in calendarBindings && cls.methods.any { it.name == "inflate" && it.parameterCount == 3 }
        }
        val failures = inflatable.mapNotNull { cls ->
            val inflate = cls.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType)
            try {
                // attachToParent is false, so the FrameLayout only supplies layout parameters and
                // the root is not added to it.
                val binding = inflate.invoke(null, inflater, FrameLayout(context), false) as ViewBinding
                // Every public instance field typed as a View is read back, and a null field or a
                // null root is reported as a failure.
                val views = cls.fields.filter { !Modifier.isStatic(it.modifiers) && View::class.java.isAssignableFrom(it.type) }
                    .map { it.get(binding) }
                if (binding.root == null || views.any { it == null }) "${cls.name}: a view is null" else null
            } catch (e: InvocationTargetException) {
                "${cls.name}: ${e.targetException}"
            }
        }
        // The count guards against a scan that finds nothing, which would otherwise let the test
        // pass with no failures.
        assertTrue("found ${classes.size} binding classes", classes.size >= 140)
        assertEquals("", failures.joinToString("\n"))
    }

    /** Bind-only bindings that list adapters put on the rows they inflate themselves. */
    @Test
    fun adapterRowsBindTheirLayouts() {
        val inflater = Robolectric.buildActivity(AppCompatActivity::class.java).create().get().layoutInflater
        val rows = mapOf(
            R.layout.layout_conversation to app.binding.ProfileHeaderBinding::class.java,
            R.layout.item_company_suggestion to app.ui.binding3.IconRowBinding::class.java,
            R.layout.item_visibility_cause to app.ui.binding3.ImageTextBinding::class.java,
            R.layout.labelledText to app.ui.binding3.LabelledTextBinding::class.java,
            R.layout.text_only to app.ui.binding3.TextOnlyBinding::class.java,
            R.layout.ITEM_JOB_AREA to databinding.ItemJobAreaBinding::class.java,
            R.layout.item_country to app.databinding.ItemCountryBinding::class.java,
        )
        // Each row layout is inflated by hand and passed to the binding's static bind. An
        // exception thrown inside bind arrives wrapped in InvocationTargetException and is
        // reported with its cause.
        val failures = rows.mapNotNull { (layout, cls) ->
            try {
                cls.getMethod("bind", View::class.java).invoke(null, inflater.inflate(layout, FrameLayout(inflater.context), false))
                null
            } catch (e: InvocationTargetException) {
                "${cls.name}: ${e.targetException}"
            }
        }
        assertEquals("", failures.joinToString("\n"))
    }
}
