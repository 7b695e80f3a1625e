/*
 * Lists push messages and turns each message's attachment and link fields into a grid of buttons.
 * For every bound row, ViewHolder.bind fills the date, title and body text and sends taps on the
 * whole row to the caller's OnChooseLinkBtnListener. It also builds a new MsgLinkBtnAdapter, whose
 * button taps open the stored URL with an ACTION_VIEW intent. The message list is kept as passed
 * in and is never changed here.
 */
package tw.ixtator.ar.hike_play.ui.adapter

import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import tw.ixtator.ar.hike_play.bean.PushMessageItem
import tw.ixtator.ar.hike_play.databinding.RecyclerviewMessageBinding

class MessageAdapter(private val messageList: List<PushMessageItem>,private val onChooseLinkBtnListener: OnChooseLinkBtnListener) :
    RecyclerView.Adapter<MessageAdapter.ViewHolder>() {


    class ViewHolder(private val binding: RecyclerviewMessageBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item : PushMessageItem,listener : OnChooseLinkBtnListener){
            //設置訊息文字
            binding.txtDate.text = item.postTime
            binding.txtTitle.text = item.subject
            binding.txtSubtitle.text = item.content

            //設置點擊事件
            binding.root.setOnClickListener {
                listener.onChooseLinkBtnListener(item)
            }

            // 準備按鈕數據
            val buttonList = mutableListOf<ButtonItem>()
            //附件
            if (item.fileName1.isNotBlank() && item.fileUrl1.isNotBlank()) {
                buttonList.add(ButtonItem("附件：${item.fileName1}", item.fileUrl1, true))
            }
            if (item.fileName2.isNotBlank() && item.fileUrl2.isNotBlank()) {
                buttonList.add(ButtonItem("附件：${item.fileName2}", item.fileUrl2, true))
            }
            if (item.fileName3.isNotBlank() && item.fileUrl3.isNotBlank()) {
                buttonList.add(ButtonItem("附件：${item.fileName3}", item.fileUrl3, true))
            }
            //Url
            if (item.urlName1.isNotBlank() && item.urlUrl1.isNotBlank()) {
                buttonList.add(ButtonItem(item.urlName1, item.urlUrl1, false))
            }
            if (item.urlName2.isNotBlank() && item.urlUrl2.isNotBlank()) {
                buttonList.add(ButtonItem(item.urlName2, item.urlUrl2, false))
            }
            if (item.urlName3.isNotBlank() && item.urlUrl3.isNotBlank()) {
                buttonList.add(ButtonItem(item.urlName3, item.urlUrl3, false))
            }

            // 創建按鈕adapter
            val buttonAdapter = MsgLinkBtnAdapter(buttonList, object : MsgLinkBtnAdapter.OnButtonClickListener {
                override fun onButtonClick(item: ButtonItem) {
                    try {
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(item.url))
                        binding.root.context.startActivity(intent)
                    } catch (e: Exception) {
                        Toast.makeText(
                            binding.root.context,
                            "無法開啟連結", Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            })

            binding.buttonRecyclerView.apply {
                // Three buttons fit on each grid row, so six buttons fill two rows. Nested
                // scrolling is turned off so the inner grid does not scroll apart from the outer
                // message list.
                layoutManager = GridLayoutManager(context, 3)
                adapter = buttonAdapter
                isNestedScrollingEnabled = false
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        //綁定recycler view item取得binding
        val binding = RecyclerviewMessageBinding.inflate(LayoutInflater.from(parent.context),parent,false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(messageList[position],onChooseLinkBtnListener)
    }

    override fun getItemCount(): Int {
        return messageList.size
    }

    /**
     * Receives taps on a whole message row, separate from the per-button URL handling inside bind.
     */
    interface OnChooseLinkBtnListener{
        fun onChooseLinkBtnListener(item: PushMessageItem)
    }
}
