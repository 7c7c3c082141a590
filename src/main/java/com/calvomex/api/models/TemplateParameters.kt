/*
 * Lists five template parameter names, each paired with the string held in its value field.
 */
package com.calvomex.api.models

enum class TemplateParameters(val value: String) {
    PAGE("page"),
    SIZE("size"),
    WIDTH("width"),
    HEIGHT("height"),
    CROP_ON_FACES("cropOnFaces"),
}
