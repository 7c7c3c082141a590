package app.highlight

// Enum for highlight types
enum class HighlightType(val label: String) {
    /**
     * Each label is the same text as its constant's name.
     */
    DEFAULT("DEFAULT"),
    INFO("INFO"),
    WARNING("WARNING"),
    ERROR("ERROR")
}
