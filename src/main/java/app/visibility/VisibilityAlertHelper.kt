/*
 * Builds the checklist of profile visibility causes. setCausesForInvisibility stores the causes
 * that are still active and calls loadAlerts. loadAlerts turns each of five known causes into an
 * item, marks an item completed when its cause is absent from that list, sorts pending items first
 * and publishes them as an array. createAlertItem reads listCausesForInvisibility, so calling it
 * or loadAlerts before the list is set throws UninitializedPropertyAccessException.
 */
package app.visibility

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.calvomex.api.models.ProfileVisibilityAlert
import common.ui.base.ErrorHandlingViewModel
import com.calvomex.app.R.string as AppStrings
import timber.log.Timber
import java.util.Collections
import java.util.Comparator

class VisibilityAlertHelper(private val context: Context) : ErrorHandlingViewModel() {
    /**
     * Each load publishes a new array made by toTypedArray, so later changes to alertItems don't
     * reach an array already sent to observers.
     */
    val alertsLiveData = MutableLiveData<Array<HiddenVisibilityCauseItem>>()
    val alertItems = ArrayList<HiddenVisibilityCauseItem>()
    lateinit var listCausesForInvisibility: List<ProfileVisibilityAlert.Cause>

    /**
     * equals and hashCode cover all three fields, including the mutable isCompleted, so changing
     * that flag changes the item's hash.
     */
    class HiddenVisibilityCauseItem(val type: ProfileVisibilityAlert.Cause, val label: String,
                     var isCompleted: Boolean) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is HiddenVisibilityCauseItem) return false
            if (type != other.type) return false
            if (label != other.label) return false
            return isCompleted == other.isCompleted
        }

        override fun hashCode(): Int {
            var result = type.hashCode()
            result = 31 * result + label.hashCode()
            // Combines field hashes with the usual multiplier of 31; true adds 1 and false adds 0.
            result = 31 * result + if (isCompleted) 1 else 0
            return result
        }

        override fun toString(): String {
            return "HiddenVisibilityCauseItem(type=$type, label=$label, isCompleted=$isCompleted)"
        }
    }

    /**
     * Returns null for a null cause or one without a message, so such causes produce no row.
     */
    fun createAlertItem(reason: ProfileVisibilityAlert.Cause?): HiddenVisibilityCauseItem? {
        var alertItem: HiddenVisibilityCauseItem? = null
        var message: String? = null
        when (reason) {
            ProfileVisibilityAlert.Cause.PROFILE_PICTURE_IS_MISSING -> message =
                context.getString(AppStrings.visibility_cause_profile_picture)
            ProfileVisibilityAlert.Cause.DESCRIPTION_TOO_SHORT -> message =
                context.getString(AppStrings.visibility_cause_description)
            ProfileVisibilityAlert.Cause.NOT_ENOUGH_TAGS -> message =
                context.getString(AppStrings.visibility_cause_tags)
            ProfileVisibilityAlert.Cause.HIDDEN_PRICE_ALERT_MESSAGE -> message =
                context.getString(AppStrings.visibility_cause_hidden_price)
            ProfileVisibilityAlert.Cause.AT_LEAST_ONE_CONVERSATION_IS_WAITING_FOR_AN_ANSWER -> message =
                context.getString(AppStrings.visibility_cause_pending_conversations)
            else -> Timber.i("Reason not handled")
        }
        // An item is completed when its cause is absent from the stored list; with the list
        // [NOT_ENOUGH_TAGS], only the tags item is pending.
        if (message != null) alertItem =
                HiddenVisibilityCauseItem(reason!!, message, !listCausesForInvisibility.contains(reason))
        return alertItem
    }

    fun loadAlerts() {
        val causes = arrayOf(
            ProfileVisibilityAlert.Cause.PROFILE_PICTURE_IS_MISSING,
            ProfileVisibilityAlert.Cause.DESCRIPTION_TOO_SHORT,
            ProfileVisibilityAlert.Cause.NOT_ENOUGH_TAGS,
            ProfileVisibilityAlert.Cause.HIDDEN_PRICE_ALERT_MESSAGE,
            ProfileVisibilityAlert.Cause.AT_LEAST_ONE_CONVERSATION_IS_WAITING_FOR_AN_ANSWER
        )
        // The list is cleared first so repeated loads don't add duplicate rows.
        alertItems.clear()
        for (reason in causes) {
            createAlertItem(reason)?.let { alertItems.add(it) }
        }
        // Collections.sort is stable, so the causes array order holds within each group; with
        // [NOT_ENOUGH_TAGS] the result is tags, then picture, description, hidden price and
        // conversations.
        if (alertItems.size > 1) Collections.sort(alertItems, AlertLabelComparator())
        // LiveData.setValue must run on the main thread.
        alertsLiveData.value = alertItems.toTypedArray()
    }

    fun setCausesForInvisibility(causesForInvisibility: List<ProfileVisibilityAlert.Cause>) {
        this.listCausesForInvisibility = causesForInvisibility
        loadAlerts()
    }

    // Puts pending causes before completed ones
    class AlertLabelComparator : Comparator<HiddenVisibilityCauseItem?> {
        override fun compare(item1: HiddenVisibilityCauseItem?, item2: HiddenVisibilityCauseItem?): Int {
            // compareValues orders false before true, which puts pending items ahead of completed
            // ones; a null item throws NullPointerException.
            return compareValues(item1!!.isCompleted, item2!!.isCompleted)
        }
    }
}
