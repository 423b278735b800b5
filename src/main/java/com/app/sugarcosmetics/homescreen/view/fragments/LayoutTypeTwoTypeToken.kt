/*
 * Gson type token that captures ArrayList<ContentData> for deserializing generic lists.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import com.app.sugarcosmetics.entity.homeV2.ContentData
import com.google.gson.reflect.TypeToken

class LayoutTypeTwoTypeToken : TypeToken<ArrayList<ContentData>>() {
}
