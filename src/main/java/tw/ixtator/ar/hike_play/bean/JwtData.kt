/*
 * GetToken payload: the token sent as Bearer on every later request.
 */
package tw.ixtator.ar.hike_play.bean

data class JwtData(
    val token: String
)
