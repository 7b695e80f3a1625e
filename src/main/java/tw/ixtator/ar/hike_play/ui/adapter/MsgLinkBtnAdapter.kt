/*
 * Shows a list of ButtonItem entries as buttons, colouring attachment entries with btnGreen and
 * link entries with btnBlue. Every tap is handed back to the listener given at construction. The
 * button list and listener stay the same for the adapter's whole lifetime.
 */
package tw.ixtator.ar.hike_play.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import tw.ixtator.ar.hike_play.R
import tw.ixtator.ar.hike_play.databinding.ItemButtonBinding

class MsgLinkBtnAdapter(
    private val buttons: List<ButtonItem>,
    private val listener: OnButtonClickListener
) : RecyclerView.Adapter<MsgLinkBtnAdapter.ViewHolder>() {

    interface OnButtonClickListener {
        fun onButtonClick(item: ButtonItem)
    }

    /**
     * Declared inner so bind can reach the adapter's listener.
     */
    inner class ViewHolder(private val binding: ItemButtonBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Both colours are resolved once when the holder is created and then reused on every bind.
         */
        private val fileBgColor = ContextCompat.getColor(binding.root.context, R.color.btnGreen)
        private val linkBgColor = ContextCompat.getColor(binding.root.context, R.color.btnBlue)

        fun bind(item: ButtonItem) {
            binding.button.text = item.title

            // 設置按鈕樣式根據類型
            val backgroundColor = if (item.isFile) {
                fileBgColor
            } else {
                linkBgColor
            }
            binding.button.setBackgroundColor(backgroundColor)

            // The click listener is replaced on every bind, so a recycled button reports the item
            // it currently shows.
            binding.button.setOnClickListener {
                listener.onButtonClick(item)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemButtonBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(buttons[position])
    }

    override fun getItemCount(): Int = buttons.size
}
