package com.velsalin.fireworklibrary.chat.api.model

/** A host action of a live stream ([type]: pin_message, highlight_entity, ...), [atTime] seconds in; replayed with the video. */
data class Action(val atTime: Double, val type: String, val payload: ActionPayload)

/** What an action is about: the entity's [id] and [type], or the pinned [text]. */
data class ActionPayload(val id: String, val type: String, val text: String?)
