/*
 * Shows the trail list for one district named by the launching Intent. onCreate inflates the view
 * binding and reads the district name, then initUI picks a logo and a fixed trail list by exact
 * match on that name. It fills the RecyclerView and sends each tapped row to TrailImageActivity.
 * districtName must be set before initUI runs.
 */
package tw.ixtator.ar.hike_play.ui.activity

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import tw.ixtator.ar.hike_play.R
import tw.ixtator.ar.hike_play.databinding.ActivityTrailInfoBinding
import tw.ixtator.ar.hike_play.ui.adapter.TrailAdapter

class TrailInfoActivity : AppCompatActivity() {

    /**
     * One list row; district is copied from districtName so a tapped row can pass it on.
     */
    data class TrailItem(
        val name: String,
        val district: String
    )

    private lateinit var binding: ActivityTrailInfoBinding
    private lateinit var trailAdapter: TrailAdapter
    private lateinit var districtName: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTrailInfoBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // A missing extra becomes an empty string, which matches no branch in initUI, so the
        // default logo shows with an empty list.
        districtName = intent.getStringExtra(DISTRICT_NAME) ?: ""

        // Must come after the districtName assignment, because initUI reads that lateinit property
        // and would throw if it were unset.
        initUI()
    }

    private fun initUI() {
        binding.backBtn.setOnClickListener { finish() }

        // 取得步道資料和國家公園 LOGO
        val (logoResId, trailList) = when (districtName) {
            "玉山國家公園" -> R.mipmap.ysnp_logo to listOf(
                TrailItem("玉山主群峰", districtName),
                TrailItem("八通關西段", districtName),
                TrailItem("八通關東段", districtName),
                TrailItem("南橫三山關山", districtName),
                TrailItem("南二段北段", districtName),
                TrailItem("南二段南段", districtName),
                TrailItem("新康山", districtName),
                TrailItem("馬博橫斷西段", districtName),
                TrailItem("馬博橫斷東段", districtName)
            )
            "太魯閣國家公園" -> R.mipmap.taroko_logo to listOf(
                TrailItem("太魯閣旅遊全圖", districtName),
                TrailItem("太魯閣步道分布圖", districtName),
                TrailItem("太魯閣公共設施圖", districtName),
                TrailItem("南湖_中央尖_北一段", districtName),
                TrailItem("無明_畢祿_北二段", districtName),
                TrailItem("合歡_奇萊連峰_合歡山系", districtName),
                TrailItem("奇萊東稜", districtName)
            )
            "雪霸國家公園" -> R.mipmap.spnp_logo to listOf(
                TrailItem("雪霸全區步道地圖", districtName),
                TrailItem("雪東線", districtName),
                TrailItem("武陵四秀線", districtName),
                TrailItem("大霸線", districtName),
                TrailItem("志佳陽線", districtName),
                TrailItem("雪劍線", districtName),
                TrailItem("聖稜線", districtName),
                TrailItem("雪山西稜線", districtName),
                TrailItem("大霸北稜線", districtName)
            )
            else -> R.mipmap.spnp_logo to emptyList<TrailItem>()
        }

        // 設定 Button 的背景
        binding.districtLogo?.background = getDrawable(logoResId)

        // The callback gets the tapped TrailItem and forwards its fields as the extras "name" and
        // "district", which TrailImageActivity must read under those same keys.
        trailAdapter = TrailAdapter(trailList) {
            val intent = Intent(this, TrailImageActivity::class.java)
            intent.putExtra("name", it.name)
            intent.putExtra("district", it.district)
            startActivity(intent)
        }
        // The binding types these views as nullable, so if the inflated layout lacks them, setup
        // is silently skipped.
        binding.recyclerView?.apply {
            layoutManager = LinearLayoutManager(this@TrailInfoActivity)
            adapter = trailAdapter

            // The !! throws if the divider drawable cannot be loaded.
            val drawable = context.getDrawable(R.drawable.recycler_divider)!!
            addItemDecoration(
                LastItemDividerDecoration(context, drawable)
            )
        }
    }
}
