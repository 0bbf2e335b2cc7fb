/*
 * Pairs an image string with its recognised text for one history row.
 */
package com.quasavan.phototextscannerocr.db

data class DataEntity(val image: String, val text: String)
