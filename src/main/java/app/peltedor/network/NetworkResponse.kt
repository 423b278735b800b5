package app.peltedor.network

import app.peltedor.QueueType

/** The body of a finished request, tagged with the kind of queued request that fetched it. */
class NetworkResponse(@JvmField val type: QueueType, @JvmField val data: String)
