/*
 * Pages through the playlists of one playlist group using a GraphQL query. getPage chooses the
 * connection arguments from the cursor held by the base repository, and fetchPlaylists sends the
 * query through request. parseFeed reads a response body and stores the group's name, id,
 * description and creator id. It also updates the cursor, next-page and feed-over state and turns
 * the edges into PlaylistItem objects. Pages after the first use the cursor that parseFeed last
 * stored.
 */
package com.velsalin.fireworklibrary

import com.velsalin.fireworklibrary.models.FeedResult
import com.velsalin.fireworklibrary.models.PlaylistItem
import org.json.JSONException
import org.json.JSONObject

internal class PlaylistGroupFeedRepository(): AbstractFeedRepository<PlaylistItem>() {
    var name: String? = null
        private set
    var id: Int = 0
        private set
    var description: String? = null
        private set
    var channelId: String? = null
        private set

    @Throws(JSONException::class)
    override fun parseFeed(json: String?): FeedResult<PlaylistItem> {
        // Missing or empty input returns an error result and leaves the stored fields untouched.
        if (json == null || json.isEmpty()) {
            return FeedResult.Error("");
        } else {
            val obj = JSONObject(json)
            // A missing key makes these getX calls throw JSONException, as the @Throws declaration
            // states.
            val playlistGroup = obj.getJSONObject("data").getJSONObject("playlistGroup")
            name = playlistGroup.getString("name")
            id = playlistGroup.getInt("id")
            description = playlistGroup.getString("description")
            channelId = playlistGroup.getJSONObject("creatorV2").getString("id")

            val connObj = playlistGroup.getJSONObject("playlistsConnection")
            val nodes = connObj.getJSONArray("edges")
            val length = nodes.length()
            val pageInfo = connObj.getJSONObject("pageInfo")
            // optString returns a JSON null cursor as the text "null", so both forms end the feed.
            endCursor = pageInfo.optString("endCursor")
            hasNextPage = pageInfo.optBoolean("hasNextPage")
            isFeedOver = endCursor == null || endCursor == "null"
            // FeedOver is returned only when the last page is also empty. A last page with items
            // comes back as a Feed, and the next getPage call reports FeedOver.
            if (isFeedOver && nodes.length() <= 0) {
                return FeedResult.FeedOver
            }
            val list = arrayListOf<PlaylistItem>()
            if (length > 0) {
                var i = 0
                // The do-while relies on the length > 0 check above to avoid reading an empty
                // array.
                do {
                    val node = nodes.getJSONObject(i++).getJSONObject("node")
                    val id = node.getString("id")
                    val name = node.getString("name")
                    val thumbnailURL = node.getString("thumbnailUrl")
                    list.add(PlaylistItem(id, name, thumbnailURL))
                } while (i < length)
            }
            return FeedResult.Feed(list)
        }
    }

    suspend fun fetchPlaylists(groupId: String, pageSize: Int, args: String): FeedResult<PlaylistItem> {
        // args is inserted into the playlistsConnection arguments unchanged.
        val query = """{ 
  playlistGroup(id: "$groupId") {
    ... on PlaylistGroup {
      creatorV2 {
        id
        avatarUrl
        followersCount
      }
      description
      id
      name
      
      playlistsConnection ($args) {
        pageInfo {
          hasNextPage
          endCursor
        }
        
        edges { 
          
          node {            
            id
            name
            thumbnailUrl
          }
        }
      }
      
    }
    ... on PlaylistGroupNotFoundError {
      message
    }
  }
}"""
        return request(query)
    }

    suspend fun getPage(groupId: String, pageSize: Int): FeedResult<PlaylistItem> {
        return if (isFeedOver) {
            FeedResult.FeedOver
        } else {
            // Example with pageSize 20: no cursor gives first: 20, and a cursor X gives first: 20,
            // after : "X".
            if (endCursor == null) {
                fetchPlaylists(groupId, pageSize, "first: ${pageSize}")
            } else {
                fetchPlaylists(groupId, pageSize, "first: ${pageSize}, after : \"${endCursor}\"")
            }
        }
    }

}
