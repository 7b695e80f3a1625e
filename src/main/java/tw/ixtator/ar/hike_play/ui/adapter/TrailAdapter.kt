/*
 * Lists one district's trails by name and hands the tapped row to onClick.
 */
package tw.ixtator.ar.hike_play.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import tw.ixtator.ar.hike_play.databinding.ActivityTrailInfoItemBinding
import tw.ixtator.ar.hike_play.ui.activity.TrailInfoActivity.TrailItem

/**
 * The adapter calls no notify methods, so it shows trailList as it finds it each time a row is
 * bound.
 */
class TrailAdapter(
    private val trailList: List<TrailItem>,
    private val onClick: (TrailItem) -> Unit
) : RecyclerView.Adapter<TrailAdapter.ViewHolder>() {

    class ViewHolder(val binding: ActivityTrailInfoItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        /**
         * Inflated against parent without attaching, so the row takes the list's layout params and
         * RecyclerView adds it itself.
         */
        return ViewHolder(ActivityTrailInfoItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = trailList[position]
        holder.binding.trailNameText.text = item.name
        // The listener is set again on every bind, so a recycled row passes onClick the item at
        // its current position.
        holder.itemView.setOnClickListener { onClick(item) }
    }

    override fun getItemCount(): Int = trailList.size
}
