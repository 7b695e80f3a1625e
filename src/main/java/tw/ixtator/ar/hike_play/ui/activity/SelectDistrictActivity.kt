/*
 * Lets the user pick one of three districts for a feature chosen on the previous screen, then
 * opens that feature's screen for the district. The caller passes a label under FROM_WHICH_BTN.
 * getData reads it, initUI shows it as the title when BtnType.fromLabel recognises it, and
 * setListener wires the three district buttons. A tap resolves the label again and, if it maps to
 * a BtnType, goToActivity starts CheckedActivity, TrailInfoActivity or LicenseActivity with the
 * district name under DISTRICT_NAME.
 */
package tw.ixtator.ar.hike_play.ui.activity

import android.content.Intent
import android.os.Bundle
import tw.ixtator.ar.hike_play.databinding.ActivitySelectDistrictBinding
import tw.ixtator.ar.hike_play.framework.JAppCompatActivity

// Intent extra keys used by SelectDistrictActivity and the screens it starts.
const val FROM_WHICH_BTN = "fromWhichBtn"

const val DISTRICT_NAME = "districtName"

class SelectDistrictActivity : JAppCompatActivity() {
    private lateinit var binding: ActivitySelectDistrictBinding
    private lateinit var fromWhichBtn: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySelectDistrictBinding.inflate(layoutInflater)
        setContentView(binding.root)
        getData()
        initUI()
        setListener()

    }

    private fun getData() {
        // A missing extra becomes an empty string, so the lateinit field is always set before
        // initUI and setListener read it.
        fromWhichBtn = intent.getStringExtra(FROM_WHICH_BTN) ?: ""
    }

    private fun initUI() {
        var fromWhichBtnType = BtnType.fromLabel(fromWhichBtn)
        when (fromWhichBtnType) {
            BtnType.CHECKED -> {
                binding.trailNameText.text =BtnType.CHECKED.label
            }

            BtnType.INFORMATION -> {
                binding.trailNameText.text =BtnType.INFORMATION.label

            }

            BtnType.LICENSE -> {
                binding.trailNameText.text =BtnType.LICENSE.label
            }

            else -> {}
        }
    }

    private fun setListener() {
        binding.backBtn.setOnClickListener {
            finish()
        }

        // Each button is paired with the district name that the target screen receives as a
        // display string.
        listOf(binding.btnYsnp to "玉山國家公園",
                binding.btnSpnp to "雪霸國家公園",
                binding.btnTaroko to "太魯閣國家公園"
        ).forEach { (btn, districtName) ->
            btn.setOnClickListener {
                val fromWhichBtnType = BtnType.fromLabel(fromWhichBtn)
                // If the label is unrecognised, the district buttons do nothing.
                if (fromWhichBtnType != null) {
                    goToActivity(fromWhichBtnType,districtName)
                }
            }
        }
    }

    private fun goToActivity(btnType: BtnType,districtName:String) {
        val intent = Intent(
            this,
            when (btnType) {
                BtnType.CHECKED -> CheckedActivity::class.java
                BtnType.INFORMATION -> TrailInfoActivity::class.java
                BtnType.LICENSE -> LicenseActivity::class.java
            }
        )
        intent.putExtra(DISTRICT_NAME,districtName)
        startActivity(intent)
    }
}
