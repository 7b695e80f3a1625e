/*
 * Stand-in (not the product's code) for the government permit server and the Firestore store the
 * app reads its key from, written from the app's callers. A JDK HttpServer on 127.0.0.1 and an
 * ephemeral port answers the app's POST API under /SpnpAppAPI/api/App/ (tokens, version, push
 * users and messages, safety videos, returned coordinates; the permit calls go to PermitOffice) and
 * GET /firestore/<collection>/<document>. Everything is kept in memory and seeded from
 * hikestub/seed.json; reset() drops it all and seeds again.
 */
package hikestub

import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.security.SecureRandom
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Base64
import java.util.UUID
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class StubServer(seed: JsonObject = Companion.seed()) {
    private val lock = Any()
    private val http: HttpServer =
        HttpServer.create(InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0)
    private val executor: ExecutorService = Executors.newCachedThreadPool { task ->
        Thread(task, "hikestub-http").apply { isDaemon = true }
    }

    val baseUrl: String = "http://127.0.0.1:${http.address.port}$API_PATH"
    val firestoreUrl: String = "http://127.0.0.1:${http.address.port}$STORE_PATH"

    private var seed: JsonObject = seed
    private var permits = PermitOffice(seed)
    private val tokens = HashSet<String>()
    private val pushUserKeys = LinkedHashMap<String, String>()
    private val receivedCoordinates = ArrayList<JsonObject>()

    /** The AddReturnCoordinates bodies received since the last reset, oldest first. */
    val coordinates: List<JsonObject>
        get() = synchronized(lock) { receivedCoordinates.map { it.deepCopy() } }

    /** Known push users: pushUserUserID -> pushUserKey. */
    val pushUsers: Map<String, String>
        get() = synchronized(lock) { LinkedHashMap(pushUserKeys) }

    private val api: Map<String, (JsonObject) -> JsonObject> = mapOf(
        "GetToken" to ::getToken,
        "GetVersion" to ::getVersion,
        "AddPUser" to ::addPushUser,
        "GetPushMessage" to ::getPushMessages,
        "GetMountainSafetyVideo" to ::getSafetyVideos,
        "AddReturnCoordinates" to ::addReturnCoordinates,
        "GetGoingPdf" to { body -> permits.goingPdf(body) },
        "GetAppInfoCase" to { body -> permits.appInfoCase(body) },
        "SaveAppInforCase" to { body -> permits.saveAppInfoCase(body) },
    )

    init {
        http.createContext(API_PATH) { exchange -> serveApi(exchange) }
        http.createContext("$STORE_PATH/") { exchange -> serveStore(exchange) }
        http.executor = executor
    }

    fun start(): StubServer {
        http.start()
        return this
    }

    fun stop() {
        http.stop(0)
        executor.shutdownNow()
    }

    /** Forgets tokens, push users, coordinates and check-in states, then seeds again. */
    fun reset(seed: JsonObject = Companion.seed()) {
        synchronized(lock) {
            this.seed = seed
            permits = PermitOffice(seed)
            tokens.clear()
            pushUserKeys.clear()
            receivedCoordinates.clear()
        }
    }

    private fun serveApi(exchange: HttpExchange) = exchange.use {
        val name = exchange.requestURI.path.removePrefix(API_PATH)
        val handler = api[name]
        val body = if (exchange.requestMethod == "POST") readJsonObject(exchange) else null
        when {
            handler == null -> send(exchange, 404, reply(false, "no such API: $name"))
            exchange.requestMethod != "POST" -> send(exchange, 405, reply(false, "POST only"))
            body == null -> send(exchange, 400, reply(false, "body is not a JSON object"))
            name != "GetToken" && !hasIssuedToken(exchange) ->
                send(exchange, 401, reply(false, "token error"))
            else -> send(exchange, 200, synchronized(lock) { handler(body) })
        }
    }

    private fun serveStore(exchange: HttpExchange) = exchange.use {
        if (exchange.requestMethod != "GET") {
            send(exchange, 405, reply(false, "GET only"))
            return@use
        }
        val path = exchange.requestURI.path.removePrefix("$STORE_PATH/").split('/')
        val document = if (path.size != 2) null else synchronized(lock) {
            seed.objectAt("firestore")?.objectAt(path[0])?.objectAt(path[1])?.deepCopy()
        }
        if (document == null) {
            send(exchange, 404, JsonObject().apply { addProperty("error", "no such document") })
        } else {
            send(exchange, 200, document)
        }
    }

    private fun hasIssuedToken(exchange: HttpExchange): Boolean {
        val header = exchange.requestHeaders.getFirst("Authorization") ?: return false
        if (!header.startsWith("Bearer ")) return false
        return synchronized(lock) { header.removePrefix("Bearer ").trim() in tokens }
    }

    private fun getToken(body: JsonObject): JsonObject {
        if (body.text("PostData") != seed.text("postData")) return reply(false, "PostData error")
        val bytes = ByteArray(32).also { random.nextBytes(it) }
        val token = Base64.getUrlEncoder().withoutPadding().encodeToString(bytes)
        tokens += token
        return reply(true, "OK", JsonObject().apply { addProperty("token", token) })
    }

    private fun getVersion(body: JsonObject): JsonObject {
        val version = (seed.objectAt("version") ?: JsonObject()).deepCopy().apply {
            addProperty("result", "true")
            addProperty("returnMsg", "OK")
            addProperty("appType", body.text("appType").orEmpty())
        }
        return reply(true, "OK", listData(listOf(version)))
    }

    /** A known id keeps its id and gets the new key; anything else is registered under a new id. */
    private fun addPushUser(body: JsonObject): JsonObject {
        val sentId = body.text("pushUserUserId").orEmpty()
        val id = if (sentId in pushUserKeys) sentId else UUID.randomUUID().toString()
        pushUserKeys[id] = body.text("pushUserKey").orEmpty()
        return reply(true, "OK", JsonObject().apply { addProperty("pushUserUserID", id) })
    }

    /** Every seeded message, newest post time first, with absent text fields as "". */
    private fun getPushMessages(body: JsonObject): JsonObject {
        val messages = seed.arrayAt("pushMessages").map { element ->
            val message = element.asJsonObject
            JsonObject().apply {
                for (field in PUSH_MESSAGE_FIELDS) addProperty(field, message.text(field).orEmpty())
            }
        }.sortedByDescending { LocalDateTime.parse(it.text("postTime"), POST_TIME) }
        return reply(true, "OK", listData(messages))
    }

    private fun getSafetyVideos(body: JsonObject): JsonObject =
        reply(true, "OK", listData(seed.arrayAt("videos").map { it.asJsonObject.deepCopy() }))

    private fun addReturnCoordinates(body: JsonObject): JsonObject {
        if (body.number("returnCoordinateslat") == null || body.number("returnCoordinateslon") == null) {
            return reply(false, "缺少經緯度")
        }
        receivedCoordinates += body.deepCopy()
        return reply(true, "OK")
    }

    private fun readJsonObject(exchange: HttpExchange): JsonObject? = try {
        val text = exchange.requestBody.reader(Charsets.UTF_8).use { it.readText() }
        JsonParser.parseString(text).takeIf { it.isJsonObject }?.asJsonObject
    } catch (e: Exception) {
        null
    }

    private fun send(exchange: HttpExchange, status: Int, json: JsonObject) {
        val bytes = gson.toJson(json).toByteArray(Charsets.UTF_8)
        exchange.responseHeaders.set("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    companion object {
        private const val API_PATH = "/SpnpAppAPI/api/App/"
        private const val STORE_PATH = "/firestore"
        private val POST_TIME: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")
        private val PUSH_MESSAGE_FIELDS = listOf(
            "subject", "content", "unit",
            "fileName1", "fileUrl1", "fileName2", "fileUrl2", "fileName3", "fileUrl3",
            "urlName1", "urlUrl1", "urlName2", "urlUrl2", "urlName3", "urlUrl3",
            "postTime",
        )
        private val gson = GsonBuilder().disableHtmlEscaping().serializeNulls().create()
        private val random = SecureRandom()
        private var sharedServer: StubServer? = null

        /** A fresh copy of the bundled hikestub/seed.json. */
        fun seed(): JsonObject {
            val stream = StubServer::class.java.getResourceAsStream("/hikestub/seed.json")
                ?: error("hikestub/seed.json is not on the class path")
            return stream.reader(Charsets.UTF_8).use { JsonParser.parseReader(it).asJsonObject }
        }

        /** This class loader's started server; the first call also points the app at it. */
        @Synchronized
        fun shared(): StubServer = sharedServer ?: StubServer().start().also { server ->
            sharedServer = server
            System.setProperty("hike.baseUrl", server.baseUrl)
            System.setProperty("hike.firestoreUrl", server.firestoreUrl)
        }
    }
}

/** The reply envelope every API call answers with. */
internal fun reply(result: Boolean, returnMsg: String, data: JsonElement? = null): JsonObject =
    JsonObject().apply {
        addProperty("result", result)
        addProperty("returnMsg", returnMsg)
        add("data", data)
    }

/** The `{total, datas}` shape the list replies carry in data. */
internal fun listData(items: List<JsonObject>): JsonObject = JsonObject().apply {
    addProperty("total", items.size)
    add("datas", JsonArray().apply { items.forEach { add(it) } })
}

internal fun JsonObject.text(name: String): String? =
    get(name)?.takeIf { it.isJsonPrimitive }?.asString

internal fun JsonObject.number(name: String): Double? =
    get(name)?.takeIf { it.isJsonPrimitive }?.asString?.toDoubleOrNull()

internal fun JsonObject.objectAt(name: String): JsonObject? =
    get(name)?.takeIf { it.isJsonObject }?.asJsonObject

internal fun JsonObject.arrayAt(name: String): JsonArray =
    get(name)?.takeIf { it.isJsonArray }?.asJsonArray ?: JsonArray()
