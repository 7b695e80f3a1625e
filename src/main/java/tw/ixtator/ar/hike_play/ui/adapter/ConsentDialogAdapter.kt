/*
 * Shows a fixed list of consent and privacy statement lines in a RecyclerView, one row per array
 * entry. Every row is inflated from recyclerview_consent, and each bind copies the entry at that
 * position into the row's content_text view, so headings and body paragraphs share one row layout.
 */
package tw.ixtator.ar.hike_play.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import tw.ixtator.ar.hike_play.R

class ConsentDialogAdapter : RecyclerView.Adapter<ConsentDialogAdapter.ViewHolder>() {

    // 每一列以setText顯示的聲明文字
    private var content = arrayOf(
        "使用聲明：",

        "一、本聲明之適用範圍",
        "親愛的朋友，感謝您使用本服務，本單位十分重視您的個人隱私權，並遵守個人資料保護法及相關法令之要求，特制定本聲明，以協助您了解本單位網站及行動應用程式如何蒐集、應用及保護您的個人資料。",

        "二、國家公園登山App存取權限說明",
        "(一)　位置：用於地圖定位以及回報GPS位置。",
        "您可以使用您的設定與裝置隨時撤銷或變更您的授權，包括停用功能、移除國家公園登山App存取的權限。",

        "三、國家公園登山App 個人資料存取使用說明",
        "(一)　姓名：發送求救簡訊使用。",
        "(二)　電話：發送求救簡訊使用。",
        "(三)　地理位置：用於地圖定位以及發送求救簡訊使用。",
        "(四)　身分證字號：用於驗證申請案件。"
    )

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
            val content: TextView = itemView.findViewById(R.id.content_text)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val root = LayoutInflater.from(parent.context).inflate(R.layout.recyclerview_consent, parent, false)
        return ViewHolder(root)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The position is always below content.size because getItemCount reports that size, so the
        // rows appear in array order.
        holder.content.text = content[position]
    }

    override fun getItemCount() = content.size
}
