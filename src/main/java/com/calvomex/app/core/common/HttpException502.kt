package com.calvomex.app.core.common

import xo.y_2

/**
 * Subclasses retrofit2.HttpException, so handlers catching that type still match this.
 */
class HttpException502(response: y_2<*>) :
    retrofit2.HttpException(response)
