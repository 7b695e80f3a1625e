/*
 * Intent extra keys used by SelectDistrictActivity and the screens it starts.
 */
package tw.ixtator.ar.hike_play.ui.activity

const val FROM_WHICH_BTN = "fromWhichBtn"

var DISTRICT_NAME = "districtName"
