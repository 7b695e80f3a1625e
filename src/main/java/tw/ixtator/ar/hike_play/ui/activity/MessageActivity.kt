/*
 * Fetches push messages from the server, shows them in a list and remembers the newest message's
 * post time. onCreate binds the layout, wires the back button, then calls getPushMessages, which
 * shows a loading dialog and sends an asynchronous request through OkHttp.mOkHttpUtil. The
 * callback parses the JSON body with Gson into GetPushMessageResponse. On success it saves the
 * first item's encrypted postTime under saved_msg_date, then builds the adapter with runOnUiThread
 * so view updates run on the main thread. Every path, whether success, server error, parse failure
 * or network failure, cancels the loading dialog.
 */
package tw.ixtator.ar.hike_play.ui.activity

import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import okhttp3.Response
import tw.ixtator.ar.hike_play.bean.GetPushMessageResponse
import tw.ixtator.ar.hike_play.bean.PushMessageItem
import tw.ixtator.ar.hike_play.databinding.ActivityMessageBinding
import tw.ixtator.ar.hike_play.framework.JAppCompatActivity
import tw.ixtator.ar.hike_play.ui.adapter.MessageAdapter
import tw.ixtator.ar.hike_play.utils.AESUtil
import tw.ixtator.ar.hike_play.utils.JDialog
import tw.ixtator.ar.hike_play.utils.OkHttp
import tw.ixtator.ar.hike_play.utils.SharePref
import java.io.IOException

class MessageActivity : JAppCompatActivity() {
    private lateinit var binding: ActivityMessageBinding
    private lateinit var act : AppCompatActivity
    private lateinit var adapter: MessageAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMessageBinding.inflate(layoutInflater)
        setContentView(binding.root)
        act = this
        initUI()
        getPushMessages()
    }

    private fun initUI() {
        binding.backBtn.setOnClickListener {
            finish()
        }
    }

    /**
     * A new adapter is built on every call; the link-button listener only logs the item's subject
     * and opens nothing.
     */
    private fun setupRecyclerView(list: List<PushMessageItem>) {
        adapter = MessageAdapter(list, object : MessageAdapter.OnChooseLinkBtnListener {
            override fun onChooseLinkBtnListener(item: PushMessageItem) {
                Log.d("PUSH","點擊：" + item.subject)
            }
        })
        binding.messageRecyclerView.adapter = adapter
        binding.messageRecyclerView.layoutManager = LinearLayoutManager(this)
    }

    private fun getPushMessages() {
        JDialog.showLoading(act, "資料查詢中...")

        OkHttp.mOkHttpUtil.getPushMessages(callback = object : OkHttp.ICallback{
            override fun onResponse(response: Response) {
                // body can be null. Gson.fromJson then returns null, and reading result.result
                // throws, which the catch below turns into a cancelled loading dialog and a log
                // entry.
                val jsonResponse = response.body?.string()
                Log.d("PUSH", "Response JSON: $jsonResponse")


                try {
                    val result = Gson().fromJson(jsonResponse,GetPushMessageResponse::class.java)
                    if (result.result ) {
                        // A missing datas list becomes empty, so the screen shows an empty list
                        // and no date is saved.
                        val messages = result.data.datas?: emptyList()
                        val sharePref = SharePref.instance(act)
                        // Remember the newest message's post time
                        if (messages.isNotEmpty()) {
                            // The post time is encrypted with AESUtil before storing, and commit
                            // writes it synchronously on the callback's thread before the list is
                            // shown.
                            sharePref.sharedPrefEditor.putString("saved_msg_date", AESUtil.encrypt(messages.first().postTime))
                            sharePref.sharedPrefEditor.commit()
                        }
                        runOnUiThread {
                            setupRecyclerView(messages)
                            JDialog.cancelLoading()
                            Log.d("PUSH", "成功取得推播列表，共 ${messages.size} 筆")
                        }
                    } else {
                        // returnMsg falls back to a generic text; either value only reaches the
                        // log, and nothing is shown to the user.
                        val msg = result.returnMsg?: "未知錯誤"
                        JDialog.cancelLoading()
                        Log.e("PUSH", "取得推播失敗：$msg")
                    }
                } catch (e: Exception) {
                    JDialog.cancelLoading()
                    Log.e("PUSH", "解析失敗", e)
                }
            }

            // Network errors only log, so the list stays unset and the screen is empty.
            override fun onFailure(e: IOException) {
                JDialog.cancelLoading()
                Log.e("PUSH", "取得推播失敗", e)
            }

        })

    }

}
