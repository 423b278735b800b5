/*
 * Pairs an optional int image value with an optional title, and both default to null.
 */
package com.app.sugarcosmetics.entity

class CustomerDetails(var ic_image: Int? = null,var detail_title: String?=null)
