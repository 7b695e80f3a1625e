/*
 * Holds a mutable list of TeamsBeanItem entries with no extra state of its own.
 */
package tw.ixtator.ar.hike_play.bean

class TeamsBean : ArrayList<TeamsBeanItem>() {
    /**
     * These overrides only delegate to ArrayList, so contains, indexOf, lastIndexOf and remove
     * match items by data-class equality across all six fields.
     */
    override operator fun contains(element: TeamsBeanItem): Boolean {
        return super.contains(element)
    }

    override fun indexOf(element: TeamsBeanItem): Int {
        return super.indexOf(element)
    }

    override fun lastIndexOf(element: TeamsBeanItem): Int {
        return super.lastIndexOf(element)
    }

    override fun removeAt(index: Int): TeamsBeanItem {
        return super.removeAt(index)
    }

    override fun remove(element: TeamsBeanItem): Boolean {
        return super.remove(element)
    }


}
