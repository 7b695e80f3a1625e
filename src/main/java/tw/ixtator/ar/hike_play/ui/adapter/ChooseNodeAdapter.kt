/*
 * Lists case nodes by name and reports the tapped node to OnChooseNodeListener; the adapter keeps
 * no selection state, so every tap is forwarded.
 */
package tw.ixtator.ar.hike_play.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import tw.ixtator.ar.hike_play.R
import tw.ixtator.ar.hike_play.bean.GetAppInfoCaseBean

class ChooseNodeAdapter(
    private val nodeList: List<GetAppInfoCaseBean.NodeId>,
    private val onChooseNodeListener: OnChooseNodeListener
) : RecyclerView.Adapter<ChooseNodeAdapter.ViewHolder>() {
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val nodeName: TextView = itemView.findViewById(R.id.node_text)

        /**
         * Sets the name and binds the click to this row's node; each bind replaces the listener,
         * so a recycled view reports its current node.
         */
        fun initialize(item: GetAppInfoCaseBean.NodeId, action: OnChooseNodeListener) {
            nodeName.text = item.name
            // The whole row is the tap target, not just the text.
            itemView.setOnClickListener {
                action.onChooseNodeListener(item)
            }
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.recyclerview_choose_node, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.initialize(nodeList[position], onChooseNodeListener)
    }

    override fun getItemCount(): Int {
        return nodeList.size
    }

    /**
     * Callback that takes the chosen node object itself, not its position.
     */
    interface OnChooseNodeListener {
        fun onChooseNodeListener(item: GetAppInfoCaseBean.NodeId)
    }
}
