package boxing

// Int.MIN_VALUE stands for "no value" and maps to null
fun boxInt(value: Int): Int? = value.takeUnless { it == Int.MIN_VALUE }
