/*
 * Enumerates project location types; each constant's value string equals its own name.
 */
package com.calvomex.api.models

enum class ClientProjectLocationType(val value: String) {
	_UNHANDLED("_UNHANDLED"),
	ON_SITE_FULL_TIME("ON_SITE_FULL_TIME"),
	ON_SITE_PART_TIME("ON_SITE_PART_TIME"),
	REMOTE_FULL_TIME("REMOTE_FULL_TIME");
}
