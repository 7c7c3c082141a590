package app.currency

import qm.c_2
import qm.d_2

class ValueHolder<T>(val value: T) {
    /**
     * Each holder builds its own pool from 10 when it is created.
     */
    val pool: c_2 = d_2.a(10)
}
