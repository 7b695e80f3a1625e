/*
 * Slides a background in from the right, then scrolls item subjects right to left one at a time in
 * an endless loop. animateStart slides carBg in over 1000 ms. Its end listener shows the first
 * subject and starts a text pass. Each pass's end listener advances curIndex, swaps the text and
 * starts the next pass 500 ms later through restartRunnable. flagStop is shared by all of these:
 * pause sets it and the per-frame check cancels the running pass, while resume and updateData
 * clear it and restart.
 */
package tw.ixtator.ar.hike_play.utils

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewPropertyAnimator
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import tw.ixtator.ar.hike_play.databinding.BannerViewBinding

class BannerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs), DefaultLifecycleObserver {
    private val binding: BannerViewBinding
    private val screenWidth: Float
    private val screenDensity: Float
    private var animator: ViewPropertyAnimator? = null
    /**
     * Together with the 2.75 / screenDensity factor in getTextAnimator, this is the rate in px per
     * ms on a density 2.75 screen; denser screens get shorter durations.
     */
    private val speed = 0.25    //根據抓效果調整動畫的速率，單位 px/毫秒
    private var curIndex = 0
    private var bannerItemList: List<BannerItem> = listOf()
    private var flagStop = false

    init {
        binding = BannerViewBinding.inflate(LayoutInflater.from(context), this, true)
        screenWidth =
            context.resources.displayMetrics.widthPixels.toFloat();   //螢幕寬度（像素）
        screenDensity = context.resources.displayMetrics.density         //螢幕密度（0.75 / 1.0 / 1.5）
        // The posted block runs after construction, once binding and screenWidth are assigned, and
        // parks carBg one screen width to the right so animateStart can slide it in.
        post {
            binding.carBg.translationX = screenWidth
        }
    }

    fun init(lifecycle: Lifecycle, listener: (BannerItem?) -> Unit) {
        lifecycle.addObserver(this)
        setOnClickListener { listener.invoke(getCurData()) }
        // Taps on child views are forwarded through performClick so the whole banner reports the
        // item shown, or null before any data.
        binding.carBg.setOnClickListener { performClick() }
        binding.scrollView.setOnClickListener { performClick() }
        binding.txtContent.setOnClickListener { performClick() }
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        animateResume()
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        animatePause()
    }

    private val animatorListener: EmptyAnimatorListener = object : EmptyAnimatorListener() {
        override fun onAnimationEnd(animation: Animator) {
            if (bannerItemList.isEmpty()) return
            //Part 1 推入動畫結束
            curIndex = 0
            binding.txtContent.text = bannerItemList[curIndex].subject
            post {  //delay一瞬間等待內容被改變並重新計算尺寸
                binding.txtContent.visibility = VISIBLE
                //Part 2 開始無限迴圈動畫
                getTextAnimator(binding.txtContent.width)
                    .setListener(infiniteAnimatorListener)
                    .setUpdateListener { checkStop(it) }
                    .start()
            }
        }
    }
    private val infiniteAnimatorListener: EmptyAnimatorListener =
        object : EmptyAnimatorListener() {
            override fun onAnimationEnd(animation: Animator) {
                // Cancelling a pass also ends it, so without this check a pause or updateData
                // would advance curIndex and queue another restart.
                if (flagStop) return
                curIndex =
                    if (curIndex == bannerItemList.size - 1) 0 else curIndex + 1 //如果到一輪直接從頭開始
                binding.txtContent.visibility = INVISIBLE // 更換文字時先暫時隱藏

                binding.txtContent.text = bannerItemList[curIndex].subject // 更換重置text
                binding.txtContent.postDelayed(
                    restartRunnable,
                    500 // 等待 text生效 重新生成寬
                )
            }
        }

    private val restartRunnable: Runnable = Runnable {
        binding.txtContent.visibility = VISIBLE
        // View.animate() returns the same animator object for a view, so the end and update
        // listeners set on the first pass stay attached and this start keeps the loop going.
        getTextAnimator(binding.txtContent.width).start()
    }

    private fun checkStop(animator: ValueAnimator) {
        if (!flagStop) return
        animator.cancel()
    }

    private fun getTextAnimator(width: Int): ViewPropertyAnimator {
        // The text starts at 0.73 of the screen width and ends fully past the left edge,
        // travelling width + 0.73 × screenWidth. For example, width 300 on a 1080 px, density 2.75
        // screen gives 1088.4 px and 1088.4 / 0.25 × 1 = 4353.6, so 4353 ms.
        val moveWidth: Float =
            width + (screenWidth * 0.73f) // 加上螢幕的位置(內容推移)
        val time: Double =
            moveWidth / speed * (2.75 / screenDensity) //依動畫速率算出要花多少時間

        binding.txtContent.translationX =
            screenWidth * 0.73f //先移動到指定位置(將上一次的推移現象恢復)
        return if (animator != null) {
            animator!!.translationX(-width.toFloat()).setDuration(time.toLong())
        } else {
            binding.txtContent.animate().translationX(-width.toFloat())
                .setDuration(time.toLong()) //從螢幕寬度0.73處移動到"螢幕前端-文字長度"
                .setInterpolator(LinearInterpolator())  //動畫速率曲線：等速
                .withLayer() //提升繪製效能
        }
    }

    fun animateStart(dataList: List<BannerItem>) {
        val list = dataList.toMutableList()
        // An empty list becomes one placeholder so index 0 is always valid.
        if (dataList.isEmpty()) {
            list.add(BannerItem(isPlaceHolder = true))
        }
        visibility = VISIBLE
        bannerItemList = list
        binding.carBg.animate().translationX(0f)
            .setDuration(1000)
            .setInterpolator(DecelerateInterpolator())
            .setListener(animatorListener)
    }

    private fun animateResume() {
        if (flagStop && bannerItemList.isNotEmpty()) {
            flagStop = false
            binding.txtContent.text = bannerItemList[curIndex].subject
            binding.txtContent.post(restartRunnable)
        }
    }

    private fun animatePause() {
        // Resuming starts again from the first subject; checkStop cancels the running pass on its
        // next frame.
        flagStop = true
        curIndex = 0
    }

    fun getCurData(): BannerItem? {
        if (bannerItemList.isEmpty()) return null
        return bannerItemList[curIndex]
    }

    fun updateData(dataList: List<BannerItem>) {
        // flagStop is raised before cancelling so the cancelled pass does not advance curIndex,
        // then cleared before a posted restart that measures the new text.
        flagStop = true
        animator?.cancel()
        binding.txtContent.animate().cancel()
        // A restart still waiting from the last pass would otherwise run beside the new one.
        binding.txtContent.removeCallbacks(restartRunnable)

        bannerItemList =
            if (dataList.isEmpty()) listOf(BannerItem(isPlaceHolder = true)) else dataList
        curIndex = 0
        binding.txtContent.text = bannerItemList[0].subject
        binding.txtContent.visibility = VISIBLE

        flagStop = false
        binding.txtContent.post(restartRunnable)
    }
}
