/*
 * Models one case record that Gson builds from JSON, grouping application entries, node entries
 * and team members as lists of nested string-only classes.
 */
package tw.ixtator.ar.hike_play.bean

import com.google.gson.annotations.SerializedName

data class GetAppInfoCaseBean(
    val action: String,
    val apply: List<Apply>,
    val infor: String,
    @SerializedName("node_Id")
    val node_id: List<NodeId>,
    val teams: List<Team>
) {
    data class Apply(
        val aid: String,
        val applydate: String,
        val leadersid: String,
        val serial: String,
        val actindate: String,
        val actoutdate: String
    )

    /**
     * The enclosing list comes from the JSON key node_Id, while each entry's node_id comes from
     * nodeId.
     */
    data class NodeId(
        val name: String,
        @SerializedName("nodeId")
        val node_id: String
    )

    data class Team(
        @SerializedName("leader")
        val leader: String,
        @SerializedName("mid")
        val m_id: String,
        @SerializedName("memberName")
        val member_name: String,
        @SerializedName("title")
        val title: String,
        @SerializedName("memberId")
        val memberId: String
    )
}
