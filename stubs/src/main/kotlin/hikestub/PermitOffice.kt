/*
 * Stand-in (not the product's code): the permit side of StubServer, written from the app's
 * callers. It holds the seeded parks and entry permits with each permit's check-in state
 * (notIn -> in -> left) and answers GetGoingPdf, GetAppInfoCase and SaveAppInforCase from them.
 * A park is known by every organisation id the app sends for it. Callers hold StubServer's lock.
 */
package hikestub

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

internal class PermitOffice(seed: JsonObject) {

    private class Park(val name: String, val project: String, val orgIds: List<String>) {
        fun serves(orgId: String?) = orgId != null && orgId in orgIds
    }

    private class Permit(val park: Park, entry: JsonObject) {
        val aid: String = entry.text("aid")!!
        val serial: String = entry.text("serial")!!
        val applyDate: LocalDate = LocalDate.parse(entry.text("applydate"))
        val outDate: LocalDate = LocalDate.parse(entry.text("outdate"))
        val lineName: String = entry.text("linename").orEmpty()
        val leaderMobile: String = entry.text("leader_mobile").orEmpty()
        val pdf: String = entry.text("pdf").orEmpty()
        val nodes: List<JsonObject> = entry.arrayAt("nodes").map { it.asJsonObject }
        val teams: List<JsonObject> = entry.arrayAt("teams").map { it.asJsonObject }
        val leader: JsonObject = teams.first { it.text("leader") == "1" }
        var state: String = entry.text("state") ?: NOT_IN
        var actInDate: String = entry.text("actindate").orEmpty()
        var actOutDate: String = entry.text("actoutdate").orEmpty()

        fun covers(date: LocalDate) = date in applyDate..outDate
        fun isLeader(id: String) = leader.text("memberId").equals(id, ignoreCase = true)
        fun hasMember(id: String) = teams.any { it.text("memberId").equals(id, ignoreCase = true) }
    }

    private val permits: List<Permit>

    init {
        val parks = seed.arrayAt("parks").map { element ->
            val park = element.asJsonObject
            Park(
                park.text("name")!!,
                park.text("project").orEmpty(),
                park.arrayAt("orgids").map { it.asString },
            )
        }.associateBy { it.name }
        permits = seed.arrayAt("permits").map { element ->
            val entry = element.deepCopy().asJsonObject
            Permit(parks.getValue(entry.text("park")!!), entry)
        }
    }

    /** The permits of that park valid on sdate (yyyy/MM/dd) that list userid as leader or member. */
    fun goingPdf(body: JsonObject): JsonObject {
        val date = parseDate(body.text("sdate"))
            ?: return reply(false, "日期格式錯誤", listData(emptyList()))
        val userId = body.text("userid").orEmpty()
        val found = permits.filter {
            it.park.serves(body.text("orgid")) && it.covers(date) && it.hasMember(userId)
        }
        return reply(true, "OK", listData(found.map { pdfRow(it) }))
    }

    /** The case of the permit led by sid in that park on dt, with the action it is waiting for. */
    fun appInfoCase(body: JsonObject): JsonObject {
        val date = parseDate(body.text("dt"))
        val sid = body.text("sid").orEmpty()
        val found = if (date == null) emptyList() else permits.filter {
            it.park.serves(body.text("orgid")) && it.covers(date) && it.isLeader(sid)
        }
        val permit = found.firstOrNull { it.state != LEFT } ?: found.firstOrNull()
        val case = when (permit?.state) {
            null -> caseOf("0", "查無入園申請資料", null)
            NOT_IN -> caseOf("1", "尚未報到，請選擇登山入口及報到隊員", permit)
            IN -> caseOf("2", "已入園，請選擇離園隊員", permit)
            else -> caseOf("3", "已完成離園", permit)
        }
        return reply(true, "OK", listData(listOf(case)))
    }

    /** Checks the team in (actin "1") or out (actin "2"); action "0" with the reason when refused. */
    fun saveAppInfoCase(body: JsonObject): JsonObject {
        val permit = permits.firstOrNull {
            it.aid == body.text("aid") && it.serial == body.text("serial") &&
                it.park.serves(body.text("orgid")) && it.isLeader(body.text("sid").orEmpty())
        } ?: return saved("0", "查無入園申請資料")
        val memberIds = try {
            JsonParser.parseString(body.text("teams").orEmpty()).asJsonArray
                .map { it.asJsonObject.get("m_id").asString }
        } catch (e: Exception) {
            return saved("0", "隊員資料格式錯誤")
        }
        if (memberIds.isEmpty()) return saved("0", "請選擇隊員")
        if (memberIds.any { id -> permit.teams.none { it.text("mid") == id } }) {
            return saved("0", "隊員不在此申請名冊中")
        }
        return when (body.text("actin")) {
            "1" -> when {
                permit.state == IN -> saved("0", "此隊伍已完成入園報到")
                permit.state == LEFT -> saved("0", "此隊伍已完成離園")
                permit.nodes.none { it.text("nodeId") == body.text("nodeid") } ->
                    saved("0", "請選擇登山入口")
                else -> {
                    permit.state = IN
                    permit.actInDate = LocalDateTime.now().format(STAMP)
                    saved("1", "報到成功")
                }
            }
            "2" -> when (permit.state) {
                NOT_IN -> saved("0", "此隊伍尚未入園報到")
                LEFT -> saved("0", "此隊伍已完成離園")
                else -> {
                    permit.state = LEFT
                    permit.actOutDate = LocalDateTime.now().format(STAMP)
                    saved("1", "離園成功")
                }
            }
            else -> saved("0", "報到動作錯誤")
        }
    }

    private fun pdfRow(permit: Permit) = JsonObject().apply {
        addProperty("OrgID", permit.park.orgIds.first())
        addProperty("a_id", permit.aid)
        addProperty("apple_date", permit.applyDate.toString())
        addProperty("apply_outdate", permit.outDate.toString())
        addProperty("leader_mobile", permit.leaderMobile)
        addProperty("leader_name", permit.leader.text("memberName").orEmpty())
        addProperty("linename", permit.lineName)
        addProperty("pdf", permit.pdf)
        addProperty("project", permit.park.project)
        addProperty("serial", permit.serial)
        addProperty("teams_count", permit.teams.size.toString())
        addProperty("teams_name", permit.teams.joinToString("、") { it.text("memberName").orEmpty() })
    }

    private fun caseOf(action: String, infor: String, permit: Permit?) = JsonObject().apply {
        addProperty("action", action)
        addProperty("infor", infor)
        add("apply", JsonArray().apply {
            if (permit != null) add(JsonObject().apply {
                addProperty("aid", permit.aid)
                addProperty("applydate", permit.applyDate.toString())
                addProperty("leadersid", permit.leader.text("memberId"))
                addProperty("serial", permit.serial)
                addProperty("actindate", permit.actInDate)
                addProperty("actoutdate", permit.actOutDate)
            })
        })
        add("node_Id", JsonArray().apply { permit?.nodes?.forEach { add(it.deepCopy()) } })
        add("teams", JsonArray().apply { permit?.teams?.forEach { add(it.deepCopy()) } })
    }

    private fun saved(action: String, infor: String) = reply(true, "OK", listData(listOf(
        JsonObject().apply {
            addProperty("action", action)
            addProperty("infor", infor)
        }
    )))

    /** yyyy-MM-dd (GetAppInfoCase) or yyyy/MM/dd (GetGoingPdf); null when it is neither. */
    private fun parseDate(text: String?): LocalDate? = try {
        LocalDate.parse(text.orEmpty().replace('/', '-'))
    } catch (e: Exception) {
        null
    }

    private companion object {
        const val NOT_IN = "notIn"
        const val IN = "in"
        const val LEFT = "left"
        val STAMP: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
    }
}
