/*
 * The saved summary of the last check-in: CheckSignFragment stores it as JSON, and
 * CheckInquireFragment reads the entrance, entry date and time back as nodeName, dt and time.
 */
package tw.ixtator.ar.hike_play.bean

data class FinalInfoBean(
    val action: String,
    val nodeEntry: String,
    val aid: String,
    val serial: String,
    val applyDate: String,
    val finalInfoTime: String,
    val leadersId: String,
    val teams: List<TeamsBeanItem>
) {
    val nodeName: String get() = nodeEntry
    val dt: String get() = applyDate
    val time: String get() = finalInfoTime
}
