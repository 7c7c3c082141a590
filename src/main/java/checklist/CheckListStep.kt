/*
 * Lists the checklist steps in order, each with an integer value from 1 to 6.
 */
package checklist

enum class CheckListStep(val value: Int) {
    STEP_INFORMATIONS(1),
    STEP_MISSION_NAME(2),
    STEP_MISSION_TYPE(3),
    STEP_MISSION_DETAIL(4),
    STEP_CUSTOMER_TERMS(5),
    STEP_END(6);
}
