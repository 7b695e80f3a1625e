/*
 * Holds a mutable list of TeamsBeanItem entries with no extra state of its own.
 */
package tw.ixtator.ar.hike_play.bean

class TeamsBean : ArrayList<TeamsBeanItem>()
