/*
 * Shows one trail map image with its trail name, chosen from two intent extras. onCreate inflates
 * the view binding and then calls initUI. initUI reads the district and trail name and maps them
 * to a mipmap drawable and a string resource of the same name, using two parallel nested when
 * blocks. It then places that drawable and text in the image view. The binding must be set before
 * initUI runs, since every step there writes through it.
 */
package tw.ixtator.ar.hike_play.ui.activity

import android.os.Bundle
import tw.ixtator.ar.hike_play.R
import tw.ixtator.ar.hike_play.databinding.ActivityTrailImageBinding
import tw.ixtator.ar.hike_play.framework.JAppCompatActivity

/**
 * Holds no state beyond the binding, and everything shown comes from the launching intent, so a
 * recreated activity rebuilds the same screen from the same extras.
 */
class TrailImageActivity : JAppCompatActivity() {
    /**
     * Declared lateinit because the layout can only be inflated once layoutInflater is usable in
     * onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: ActivityTrailImageBinding

    /**
     * setContentView runs before initUI so the bound views are already attached to the window when
     * their contents are filled in.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTrailImageBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initUI()
    }

    private fun initUI() {
        // A missing extra becomes an empty string, which matches no named branch below and so
        // falls to each district's else default.
        val trailName = intent.getStringExtra("name") ?: ""
        // An unknown or missing district skips all three inner lookups and yields R.mipmap.all
        // with R.string.all.
        val district = intent.getStringExtra("district") ?: ""

        binding.trailNameText.text = trailName
        // Sets the image view's zoom limit before the drawable is assigned.
        binding.trailImage.maxZoom = 10f
        // finish only closes this screen and sets no result for the caller.
        binding.backBtn.setOnClickListener{finish()}

        // Two-level lookup: the district string picks one of three inner tables, and the trail
        // name then picks the drawable. For example, an unlisted or empty trail name within the
        // first district gives ysnp1.
        val trailImage: Int = when (district) {
            "\u7389\u5c71\u570b\u5bb6\u516c\u5712" -> {
                // Several names map to a base drawable and its _2 variant, such as ysnp4 and
                // ysnp4_2, so each name keeps its own image.
                when (trailName) {
                    "\u7389\u5c71\u4e3b\u7fa4\u5cf0" -> R.mipmap.ysnp1
                    "\u5357\u4e8c\u6bb5\u5317\u6bb5" -> R.mipmap.ysnp4
                    "\u5357\u4e8c\u6bb5\u5357\u6bb5" -> R.mipmap.ysnp4_2
                    "\u516b\u901a\u95dc\u6771\u6bb5" -> R.mipmap.ysnp2_2
                    "\u516b\u901a\u95dc\u897f\u6bb5" -> R.mipmap.ysnp2
                    "\u65b0\u5eb7\u5c71" -> R.mipmap.ysnp5
                    "\u99ac\u535a\u6a6b\u65b7\u6771\u6bb5" -> R.mipmap.ysnp6_2
                    "\u99ac\u535a\u6a6b\u65b7\u897f\u6bb5" -> R.mipmap.ysnp6
                    "\u5357\u6a6b\u4e09\u5c71\u95dc\u5c71" -> R.mipmap.ysnp3
                    else -> R.mipmap.ysnp1
                }
            }
            "\u592a\u9b6f\u95a3\u570b\u5bb6\u516c\u5712" -> {
                // The last named case and the else both give taroko1, so an unmatched name shows
                // the same map as that listed trail.
                when (trailName) {
                    "\u592a\u9b6f\u95a3\u516c\u5171\u8a2d\u65bd\u5716" -> R.mipmap.taroko3
                    "\u5408\u6b61_\u5947\u840a\u9023\u5cf0_\u5408\u6b61\u5c71\u7cfb" -> R.mipmap.taroko6
                    "\u5947\u840a\u6771\u7a1c" -> R.mipmap.taroko7
                    "\u592a\u9b6f\u95a3\u6b65\u9053\u5206\u5e03\u5716" -> R.mipmap.taroko2
                    "\u5357\u6e56_\u4e2d\u592e\u5c16_\u5317\u4e00\u6bb5" -> R.mipmap.taroko4
                    "\u7121\u660e_\u7562\u797f_\u5317\u4e8c\u6bb5" -> R.mipmap.taroko5
                    "\u592a\u9b6f\u95a3\u65c5\u904a\u5168\u5716" -> R.mipmap.taroko1
                    else -> R.mipmap.taroko1
                }
            }
            "\u96ea\u9738\u570b\u5bb6\u516c\u5712" -> {
                // The first case and the else both give all, the same drawable used when the
                // district itself is unknown.
                when (trailName) {
                    "\u96ea\u9738\u5168\u5340\u6b65\u9053\u5730\u5716" -> R.mipmap.all
                    "\u5927\u9738\u7dda" -> R.mipmap.dabapeaks
                    "\u8056\u7a1c\u7dda" -> R.mipmap.shengleng
                    "\u96ea\u528d\u7dda" -> R.mipmap.xuejian
                    "\u96ea\u6771\u7dda" -> R.mipmap.xueeast
                    "\u5fd7\u4f73\u967d\u7dda" -> R.mipmap.zhijia
                    "\u5927\u9738\u5317\u7a1c\u7dda" -> R.mipmap.northdaba
                    "\u6b66\u9675\u56db\u79c0\u7dda" -> R.mipmap.wuling
                    "\u96ea\u5c71\u897f\u7a1c\u7dda" -> R.mipmap.xuewest
                    else -> R.mipmap.all
                }
            }
            else -> R.mipmap.all
        }

        // Mirrors the image lookup branch for branch, giving each drawable the string resource of
        // the same name. A case added to one block must be added to the other, or the description
        // will not match the picture.
        val des = when (district) {
            "\u7389\u5c71\u570b\u5bb6\u516c\u5712" -> {
                when (trailName) {
                    "\u7389\u5c71\u4e3b\u7fa4\u5cf0" -> getString(R.string.ysnp1)
                    "\u5357\u4e8c\u6bb5\u5317\u6bb5" -> getString(R.string.ysnp4)
                    "\u5357\u4e8c\u6bb5\u5357\u6bb5" -> getString(R.string.ysnp4_2)
                    "\u516b\u901a\u95dc\u6771\u6bb5" -> getString(R.string.ysnp2_2)
                    "\u516b\u901a\u95dc\u897f\u6bb5" -> getString(R.string.ysnp2)
                    "\u65b0\u5eb7\u5c71" -> getString(R.string.ysnp5)
                    "\u99ac\u535a\u6a6b\u65b7\u6771\u6bb5" -> getString(R.string.ysnp6_2)
                    "\u99ac\u535a\u6a6b\u65b7\u897f\u6bb5" -> getString(R.string.ysnp6)
                    "\u5357\u6a6b\u4e09\u5c71\u95dc\u5c71" -> getString(R.string.ysnp3)
                    else -> getString(R.string.ysnp1)
                }
            }
            "\u592a\u9b6f\u95a3\u570b\u5bb6\u516c\u5712" -> {
                when (trailName) {
                    "\u592a\u9b6f\u95a3\u516c\u5171\u8a2d\u65bd\u5716" -> getString(R.string.taroko3)
                    "\u5408\u6b61_\u5947\u840a\u9023\u5cf0_\u5408\u6b61\u5c71\u7cfb" -> getString(R.string.taroko6)
                    "\u5947\u840a\u6771\u7a1c" -> getString(R.string.taroko7)
                    "\u592a\u9b6f\u95a3\u6b65\u9053\u5206\u5e03\u5716" -> getString(R.string.taroko2)
                    "\u5357\u6e56_\u4e2d\u592e\u5c16_\u5317\u4e00\u6bb5" -> getString(R.string.taroko4)
                    "\u7121\u660e_\u7562\u797f_\u5317\u4e8c\u6bb5" -> getString(R.string.taroko5)
                    "\u592a\u9b6f\u95a3\u65c5\u904a\u5168\u5716" -> getString(R.string.taroko1)
                    else -> getString(R.string.taroko1)
                }
            }
            "\u96ea\u9738\u570b\u5bb6\u516c\u5712" -> {
                when (trailName) {
                    "\u96ea\u9738\u5168\u5340\u6b65\u9053\u5730\u5716" -> getString(R.string.all)
                    "\u5927\u9738\u7dda" -> getString(R.string.dabapeaks)
                    "\u8056\u7a1c\u7dda" -> getString(R.string.shengleng)
                    "\u96ea\u528d\u7dda" -> getString(R.string.xuejian)
                    "\u96ea\u6771\u7dda" -> getString(R.string.xueeast)
                    "\u5fd7\u4f73\u967d\u7dda" -> getString(R.string.zhijia)
                    "\u5927\u9738\u5317\u7a1c\u7dda" -> getString(R.string.northdaba)
                    "\u6b66\u9675\u56db\u79c0\u7dda" -> getString(R.string.wuling)
                    "\u96ea\u5c71\u897f\u7a1c\u7dda" -> getString(R.string.xuewest)
                    else -> getString(R.string.all)
                }
            }
            else -> getString(R.string.all)
        }

        // Resolves the drawable against the application's theme so any theme attributes in it are
        // applied before display.
        binding.trailImage.setImageDrawable(resources.getDrawable(trailImage, application.theme))
        // The text from the parallel lookup becomes the image's accessibility description, while
        // the visible title stays the raw trail name from the intent.
        binding.trailImage.contentDescription = des
    }
}
