/*
 * Lists the nodes of a GetAppInfoCaseBean that arrives as JSON in the "data" extra, and returns
 * the tapped node to the caller. initView parses the extra with Gson and gives bean.node_id to
 * ChooseNodeAdapter with this activity as listener. The adapter's callback then sets the result
 * and closes the screen.
 */
package tw.ixtator.ar.hike_play.ui.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import tw.ixtator.ar.hike_play.bean.GetAppInfoCaseBean
import tw.ixtator.ar.hike_play.databinding.ActivityChooseNodeBinding
import tw.ixtator.ar.hike_play.ui.adapter.ChooseNodeAdapter

class ChooseNodeActivity : AppCompatActivity(), ChooseNodeAdapter.OnChooseNodeListener {

  private lateinit var binding: ActivityChooseNodeBinding

  private lateinit var act: AppCompatActivity

  private lateinit var chooseNodeAdapter: ChooseNodeAdapter

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    binding = ActivityChooseNodeBinding.inflate(layoutInflater)
    setContentView(binding.root)
    act = this

    initView()
  }

  private fun initView() {
    val data = intent?.getStringExtra("data").toString()
    val bean = Gson().fromJson(data, GetAppInfoCaseBean::class.java)

    binding.backBtn.setOnClickListener {
      finish()
    }

    binding.nodeRecyclerview.layoutManager = LinearLayoutManager(act)
    chooseNodeAdapter = ChooseNodeAdapter(bean.node_id, this)
    binding.nodeRecyclerview.adapter = chooseNodeAdapter
  }

  override fun onChooseNodeListener(item: GetAppInfoCaseBean.NodeId) {
    intent.putExtra("nodeName", item.name)
    intent.putExtra("nodeId", item.node_id.toString())

    // The caller gets result code 1 and the launching intent, now carrying nodeName and nodeId as
    // strings. backBtn finishes without setting any result.
    setResult(1, intent)
    finish()
  }


}
