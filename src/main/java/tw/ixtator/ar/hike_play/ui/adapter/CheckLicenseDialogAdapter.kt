/*
 * Lists downloaded PDF records in a RecyclerView, each row showing a date, a clickable link named
 * after the serial, and a checkbox. Rows are read from downloadPdfDao on a background thread, and
 * the adapter is refreshed on the UI thread. Checked rows are tracked twice, by adapter position
 * in checkBoxStateArray and by record id in checkBoxList. The whole id list goes to the listener
 * after every toggle.
 */
package tw.ixtator.ar.hike_play.ui.adapter

import android.app.Activity
import android.text.Html
import android.text.method.LinkMovementMethod
import android.util.SparseBooleanArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import tw.ixtator.ar.hike_play.R
import tw.ixtator.ar.hike_play.room.AppDatabase
import tw.ixtator.ar.hike_play.room.bean.DownloadPdf

class CheckLicenseDialogAdapter(
    val activity: Activity,
    private var downloadPdfList: List<DownloadPdf>,
    private val onCheckLicenseListener: OnCheckLicenseListener
) :
    RecyclerView.Adapter<CheckLicenseDialogAdapter.ViewHolder>() {
    /**
     * Ids of checked records, in the order they were checked; passed whole to the listener on
     * every click.
     */
    var checkBoxList = arrayListOf<Long>()
    /**
     * Checked state per adapter position; positions missing from it read as unchecked.
     */
    var checkBoxStateArray = SparseBooleanArray()

    inner class ViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {

        private val date: TextView = itemView.findViewById(R.id.date_text)
        private val entryID: TextView = itemView.findViewById(R.id.entryID_text)
        val checkBox: CheckBox = itemView.findViewById(R.id.delete_checkbox)

        fun initialize(item: DownloadPdf, action: OnCheckLicenseListener) {
            date.text=item.date
            // Builds an anchor whose target is the record's url and whose text is the serial plus
            // .pdf; LinkMovementMethod on the next line makes it clickable.
            entryID.text=Html.fromHtml("<a href='"+item.url+"'>"+item.serial+".pdf</a>")
            entryID.movementMethod= LinkMovementMethod.getInstance()
            checkBox.contentDescription=entryID.text
            checkBox.setOnClickListener {
                // The toggle follows the stored state for this position, not the view's own
                // checked flag, so the id list and the array change together.
                if (!checkBoxStateArray[adapterPosition, false]) {
                    checkBox.isChecked=true
                    checkBoxList.add(item.id)
                    checkBoxStateArray.put(adapterPosition, true)
                }
                else {
                    checkBox.isChecked=false
                    checkBoxList.remove(item.id)
                    checkBoxStateArray.put(adapterPosition, false)
                }
                action.onCheckLicenseClicked(checkBoxList)
            }
        }
    }


    fun showData() {
       Thread{
           val rows = AppDatabase(activity).downloadPdfDao().displayAll()
           activity.runOnUiThread {
               downloadPdfList = rows
               notifyDataSetChanged()
           }
       }.start()
        // These clears run on the calling thread right after the load thread starts, before the
        // new list arrives.
        checkBoxStateArray.clear()
        checkBoxList.clear()
    }

    fun deleteData(id: Long) {
        Thread{
            AppDatabase(activity).downloadPdfDao().deleteData(id)
            activity.runOnUiThread {
                showData()
            }
        }.start()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.recyclerview_check_license, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.initialize(downloadPdfList[position], onCheckLicenseListener)
        // Views are recycled, so the checked flag is restored from the stored state on every bind.
        holder.checkBox.isChecked= checkBoxStateArray[position,false]
    }

    override fun getItemCount(): Int {
        return downloadPdfList.size
    }

    interface OnCheckLicenseListener {
        fun onCheckLicenseClicked(clickList: ArrayList<Long>)
    }
}
