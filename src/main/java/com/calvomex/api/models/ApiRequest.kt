/*
 * Marker interface for request bodies; it declares no members and only adds Serializable.
 */
package com.calvomex.api.models

import java.io.Serializable

interface ApiRequest : Serializable
