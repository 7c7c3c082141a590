/*
 * Maps an API error code to the string resource id the UI should show. The branches are checked
 * top to bottom and the first equal code wins. Any code not listed falls back to the generic error
 * string.
 */
package com.calvomex.app.core.data.models.extensions.common

import com.calvomex.api.models.ErrorCodes
import com.calvomex.api.models.ErrorResource
import com.calvomex.app.R.string as AppStrings

/**
 * Recomputed on every read. It yields a resource id, not text, so it must still be resolved
 * against resources before display.
 */
val ErrorResource.resourceString: Int
    get() = when {
        code == ErrorCodes.USER_MUST_BE_A_FREELANCER.value -> AppStrings.error_user_must_be_a_freelancer
        code == ErrorCodes.NO_SIGNUP_USING_SOCIAL_AUTHENTICATION.value -> AppStrings.error_no_signup_using_social_authentication
        code == ErrorCodes.SIGNUP_EMAIL_VALIDATION_ERROR.value -> AppStrings.error_signup_email_validation
        code == ErrorCodes.SIGNUP_EMAIL_ALREADY_USED_ERROR.value -> AppStrings.error_signup_email_already_used
        code == ErrorCodes.SIGNUP_PASSWORD_VALIDATION_ERROR.value -> AppStrings.error_signup_password_validation
        // The validation and forbidden-character codes for the first name share one message, so
        // the user is not told which rule failed. The last-name pair below works the same way.
        code == ErrorCodes.SIGNUP_FIRSTNAME_VALIDATION_ERROR.value -> AppStrings.error_signup_firstname
        code == ErrorCodes.SIGNUP_FIRSTNAME_FORBIDDEN_CHAR_ERROR.value -> AppStrings.error_signup_firstname
        code == ErrorCodes.SIGNUP_LASTNAME_VALIDATION_ERROR.value -> AppStrings.error_signup_lastname
        code == ErrorCodes.SIGNUP_LASTNAME_FORBIDDEN_CHAR_ERROR.value -> AppStrings.error_signup_lastname
        code == ErrorCodes.FACE_NOT_DETECTED.value -> AppStrings.error_face_not_detected
        code == ErrorCodes.PICTURE_TOO_SMALL.value -> AppStrings.error_picture_too_small
        // The price codes from the update flow and the creation flow map to the same min and max
        // messages. The same text therefore appears whichever flow raised the error.
        code == ErrorCodes.PROFILE_UPDATE_PRICE_NOT_NULL.value -> AppStrings.error_price_not_null
        code == ErrorCodes.PROFILE_UPDATE_PRICE_MIN_PRICE.value -> AppStrings.error_price_min
        code == ErrorCodes.PROFILE_UPDATE_PRICE_MAX_PRICE.value -> AppStrings.error_price_max
        code == ErrorCodes.PROFILE_CREATION_PRICE_MIN_ERROR.value -> AppStrings.error_price_min
        code == ErrorCodes.PROFILE_CREATION_PRICE_MAX_ERROR.value -> AppStrings.error_price_max
        code == ErrorCodes.SIGNUP_SOCIAL_AUTHENTICATION_HAS_NO_EMAIL.value -> AppStrings.error_social_authentication_no_email
        code == ErrorCodes.SIGNUP_SOCIAL_AUTHENTICATION_HAS_INVALID_USERNAME.value -> AppStrings.error_social_authentication_invalid_username
        code == ErrorCodes.ACCOUNT_DELETION_REFUSED_ADMIN.value -> AppStrings.error_account_deletion_refused_admin
        code == ErrorCodes.ACCOUNT_DELETION_REFUSED_AWAITING_PAYMENT_INVOLVING_FACTOR.value -> AppStrings.error_account_deletion_refused_awaiting_payment
        code == ErrorCodes.ACCOUNT_DELETION_REFUSED_CREDITS_AVAILABLE_OR_TRANSACTION_IN_PROGRESS.value -> AppStrings.error_account_deletion_refused_credits_available
        code == ErrorCodes.PROFILE_UPDATE_EXPERIENCE_START_DATE_PAST.value -> AppStrings.error_experience_start_date_past
        code == ErrorCodes.PROFILE_UPDATE_EXPERIENCE_END_DATE_PAST.value -> AppStrings.error_experience_end_date_past
        code == ErrorCodes.WRONG_IDENTITY_ERROR.value -> AppStrings.error_wrong_identity
        code == ErrorCodes.PHONE_NUMBER_INVALID.value -> AppStrings.error_phone_number_invalid
        else -> AppStrings.common_error
    }
