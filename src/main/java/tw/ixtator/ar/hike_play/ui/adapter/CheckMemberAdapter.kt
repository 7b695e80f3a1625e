/*
 * Shows team members, each with a checkbox and two editable fields, remark and temp, and keeps a
 * list of TeamsBeanItem entries for the checked members. Checking a row adds an entry built from
 * the member and the current text of both fields; unchecking removes an entry built the same way.
 * While a row is checked, edits to either field rebuild an entry. The list is sent again through
 * OnCheckMemberListener after each of these changes.
 */
package tw.ixtator.ar.hike_play.ui.adapter

import android.text.Editable
import android.text.TextWatcher
import android.util.SparseBooleanArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import tw.ixtator.ar.hike_play.R
import tw.ixtator.ar.hike_play.bean.GetAppInfoCaseBean
import tw.ixtator.ar.hike_play.bean.TeamsBeanItem

class CheckMemberAdapter(
    private val memberList: List<GetAppInfoCaseBean.Team>,
    private val onCheckMemberListener: OnCheckMemberListener
) :
    RecyclerView.Adapter<CheckMemberAdapter.ViewHolder>() {
    /**
     * Entries for checked members, in the order they were checked.
     */
    var teamsList = arrayListOf<TeamsBeanItem>()
    /**
     * Checked state per adapter position; absent positions count as unchecked.
     */
    var checkBoxStateArray = SparseBooleanArray()

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var chooseCheckBox: CheckBox = itemView.findViewById(R.id.choose_checkbox)
        private val memberName: TextView = itemView.findViewById(R.id.memberName_text)
        private val memberTitle: TextView = itemView.findViewById(R.id.memberTitle_text)
        val remark: EditText = itemView.findViewById(R.id.remark_edit)
        val temp: EditText = itemView.findViewById(R.id.temp_edit)
        private var editWatcher: TextWatcher? = null

        fun initialize(item: GetAppInfoCaseBean.Team, action: OnCheckMemberListener) {
            memberName.text = item.member_name
            memberTitle.text= item.title
            chooseCheckBox.contentDescription=memberName.text
            chooseCheckBox.setOnClickListener {
                // The toggle reads the stored state for this position, not the checkbox, so the
                // state array and the list change together.
                if (!checkBoxStateArray[adapterPosition, false]) {
                    chooseCheckBox.isChecked=true
                    teamsList.add(
                        TeamsBeanItem(
                            item.title,
                            item.member_name,
                            item.m_id.toInt(),
                            remark.text.toString(),
                            temp.text.toString(),
                            item.leader
                        )
                    )
                    checkBoxStateArray.put(adapterPosition, true)
                }
                else {
                    chooseCheckBox.isChecked=false
                    // Removal matches by equality with an entry rebuilt from the fields' current
                    // text.
                    teamsList.remove(
                        TeamsBeanItem(
                            item.title,
                            item.member_name,
                            item.m_id.toInt(),
                            remark.text.toString(),
                            temp.text.toString(),
                            item.leader
                        )
                    )
                    checkBoxStateArray.put(adapterPosition, false)
                }
                action.onCheckMember(teamsList)
            }
            val textWatcher = object : TextWatcher {
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Edits on an unchecked row leave the list untouched.
                    if (!chooseCheckBox.isChecked) return
                    // Replaces this member's entry in teamsList with an entry holding the new
                    // remark and temp text.
                    teamsList[teamsList.indexOfFirst { it.m_id == item.m_id.toInt() }] =
                        TeamsBeanItem(
                            item.title,
                            item.member_name,
                            item.m_id.toInt(),
                            remark.text.toString(),
                            temp.text.toString(),
                            item.leader
                        )
                    action.onCheckMember(teamsList)
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun afterTextChanged(s: Editable?) {
                }

            }
            // A recycled row drops the watcher of the member it showed before and shows this
            // member's own entry, or empty fields when the member is not checked.
            editWatcher?.let { remark.removeTextChangedListener(it); temp.removeTextChangedListener(it) }
            val entry = teamsList.firstOrNull { it.m_id == item.m_id.toInt() }
            remark.setText(entry?.noinreason ?: "")
            temp.setText(entry?.InTemOutTem ?: "")
            // One watcher serves both fields, so a change to either rebuilds the entry from both
            // texts.
            remark.addTextChangedListener(textWatcher)
            temp.addTextChangedListener(textWatcher)
            editWatcher = textWatcher
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.recyclerview_checked_member, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.initialize(memberList[position], onCheckMemberListener)
        // Restores the checkbox from the stored state, since a recycled view keeps the flag of the
        // row it showed last.
        holder.chooseCheckBox.isChecked= checkBoxStateArray[position,false]
    }

    override fun getItemCount(): Int {
        return memberList.size
    }

    /**
     * Receives the whole list of checked entries after each toggle or edit.
     */
    interface OnCheckMemberListener {
        fun onCheckMember(teams: ArrayList<TeamsBeanItem>)
    }

}
