/*
 * Robolectric tests of the district screens and the trail maps, using only activities built from
 * intents. open builds and sets up an activity from an intent, and started takes the intent that
 * activity started next, so each step's intent becomes the input to the next open. The menu test
 * walks three menu buttons times three parks, the trail test goes from a trail row to its map, and
 * the table test gives TrailImageActivity name and district extras directly.
 */
package tw.ixtator.ar.hike_play

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ortiz.touchview.TouchImageView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import tw.ixtator.ar.hike_play.ui.activity.CheckedActivity
import tw.ixtator.ar.hike_play.ui.activity.DISTRICT_NAME
import tw.ixtator.ar.hike_play.ui.activity.LicenseActivity
import tw.ixtator.ar.hike_play.ui.activity.MainActivity
import tw.ixtator.ar.hike_play.ui.activity.SelectDistrictActivity
import tw.ixtator.ar.hike_play.ui.activity.TrailImageActivity
import tw.ixtator.ar.hike_play.ui.activity.TrailInfoActivity

/** Jobs 8 and 9: the district choice behind the menu buttons, the trail lists and their maps. */
@RunWith(RobolectricTestRunner::class)
class DistrictTrailTest {

    private val server = AppTestSupport.server()
    private lateinit var app: HIKEMountainApp

    @Before
    fun setUp() {
        app = AppTestSupport.freshApp()
        AppTestSupport.hostDevice()
    }

    @After
    fun tearDown() = server.reset()

    private fun <T : Activity> open(cls: Class<T>, intent: Intent): T = Robolectric.buildActivity(cls, intent).setup().get()

    private fun started(activity: Activity): Intent = shadowOf(activity).nextStartedActivity

    private fun text(activity: Activity) = activity.findViewById<TextView>(R.id.trailName_text).text.toString()

    @Test
    fun menuButtonsOpenTheDistrictChoiceAndEachParkOpensTheChosenScreen() {
        // Only this test builds MainActivity and registers a user; the others start their screens
        // straight from intents.
        AppTestSupport.registeredUser(app)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val routes = listOf(
            Triple(R.id.checked_btn, "空中報到及離園", CheckedActivity::class.java),
            Triple(R.id.information_btn, "步道地圖", TrailInfoActivity::class.java),
            Triple(R.id.license_btn, "入園許可證", LicenseActivity::class.java),
        )
        val parks = listOf(R.id.btn_ysnp to "玉山國家公園", R.id.btn_spnp to "雪霸國家公園", R.id.btn_taroko to "太魯閣國家公園")
        for ((button, title, target) in routes) {
            main.findViewById<View>(button).performClick()
            // Each menu button leads to SelectDistrictActivity with its own title in
            // trailName_text.
            val select = open(SelectDistrictActivity::class.java, started(main))
            assertEquals(title, text(select))
            for ((park, name) in parks) {
                select.findViewById<View>(park).performClick()
                // started takes the next started intent off the queue, so each park's click is
                // read fresh.
                val next = started(select)
                assertEquals(target.name, next.component!!.className)
                assertEquals(name, next.getStringExtra(DISTRICT_NAME))
            }
            // The back button finishes the district choice before the next route is tried.
            select.findViewById<View>(R.id.back_btn).performClick()
            assertTrue(select.isFinishing)
        }
    }

    @Test
    fun aTrailRowOpensItsZoomableMapWithItsDescription() {
        val info = open(TrailInfoActivity::class.java, Intent().putExtra(DISTRICT_NAME, "雪霸國家公園"))
        assertEquals(R.mipmap.spnp_logo, shadowOf(info.findViewById<View>(R.id.districtLogo).background).createdFromResId)
        val list = info.findViewById<RecyclerView>(R.id.recyclerView)
        // The 雪霸 park lists 9 trails, with the whole-park map first.
        assertEquals(9, list.adapter!!.itemCount)
        val (first, second) = list.getChildAt(0) to list.getChildAt(1)
        assertEquals("雪霸全區步道地圖", first.findViewById<TextView>(R.id.trailName_text).text.toString())
        // The second row starts below the first row's bottom, which is the room an item decoration
        // reserves under each row.
        assertTrue("a divider between the rows", second.top > first.bottom)

        second.performClick()
        val map = open(TrailImageActivity::class.java, started(info))
        val image = map.findViewById<TouchImageView>(R.id.trail_image)
        assertEquals("雪東線", text(map))
        assertEquals(R.mipmap.xueeast, shadowOf(image.drawable).createdFromResId)
        assertEquals(map.getString(R.string.xueeast), image.contentDescription)
        // The map can be zoomed up to ten times.
        assertEquals(10f, image.maxZoom)
        map.findViewById<View>(R.id.back_btn).performClick()
        assertTrue(map.isFinishing)
    }

    @Test
    fun trailTablesGiveEachParksFirstEntryAndItsFallback() {
        // (district, trail) -> the map; its description is the string of the same name.
        for ((district, trail, mipmap) in listOf(
            Triple("玉山國家公園", "玉山主群峰", R.mipmap.ysnp1),
            Triple("玉山國家公園", "未知", R.mipmap.ysnp1),
            Triple("太魯閣國家公園", "太魯閣公共設施圖", R.mipmap.taroko3),
            Triple("太魯閣國家公園", "未知", R.mipmap.taroko1),
            Triple("雪霸國家公園", "大霸線", R.mipmap.dabapeaks),
            Triple("雪霸國家公園", "未知", R.mipmap.all),
            Triple("", "玉山主群峰", R.mipmap.all),
        )) {
            val map = open(TrailImageActivity::class.java, Intent().putExtra("name", trail).putExtra("district", district))
            val image = map.findViewById<TouchImageView>(R.id.trail_image)
            assertEquals("$district $trail", mipmap, shadowOf(image.drawable).createdFromResId)
            val name = app.resources.getResourceEntryName(mipmap)
            // The description is the string with the same entry name as the map, for example
            // mipmap xueeast gives string xueeast.
            assertEquals(app.getString(app.resources.getIdentifier(name, "string", app.packageName)), image.contentDescription)
        }
    }
}
