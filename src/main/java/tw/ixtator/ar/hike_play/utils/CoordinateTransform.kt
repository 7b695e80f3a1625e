/*
 * Converts a longitude x and latitude y in degrees into a pair of grid coordinates, returned as
 * strings. lonLatToTwd97 only delegates. The private method wraps the longitude, converts both
 * values to radians, and evaluates series in latitude built from the fixed constants and the
 * derived e and e2.
 */
package tw.ixtator.ar.hike_play.utils

import java.text.DecimalFormat

class CoordinateTransform {
    // 定義各項常數
    private val semiMajorAxis = 6378137.0
    private val semiMinorAxis = 6356752.3142451
    /**
     * e is 1 - semiMinorAxis²/semiMajorAxis², and e2 is e divided by semiMinorAxis²/semiMajorAxis²; both feed every series
     * below.
     */
    private val e = 1 - Math.pow(semiMinorAxis, 2.0) / Math.pow(semiMajorAxis, 2.0)
    private val e2 = (1 - Math.pow(semiMinorAxis, 2.0) / Math.pow(semiMajorAxis, 2.0)) /
            (Math.pow(semiMinorAxis, 2.0) / Math.pow(semiMajorAxis, 2.0))

    fun lonLatToTwd97(x: Double, y: Double): ArrayList<String> {
        return calLonLatToTwd97(x, y)
    }

    // 經緯度to TWD97
    private fun calLonLatToTwd97(x: Double, y: Double): ArrayList<String> {
        var longitude = x
        var latitude = y
        var result = ArrayList<String>()
        // 轉換經緯度
        longitude = longitude - Math.floor((longitude + 180) / 360) * 360
        longitude = longitude * Math.PI / 180
        latitude = latitude * Math.PI / 180

        // 算出最終結果
        var N: Double = semiMajorAxis / Math.sqrt(1 - e * Math.pow(Math.sin(latitude), 2.0))
        var T: Double = Math.pow(Math.tan(latitude), 2.0)
        var C: Double = e2 * Math.pow(Math.cos(latitude), 2.0)
        // A is the offset from longitude 121 degrees scaled by cos(latitude), so points at that
        // longitude give A = 0.
        var A: Double =
            Math.cos(latitude) * (longitude - 121 * Math.PI / 180)
        var M: Double = semiMajorAxis *
                ((1.0 - e / 4 - 3 * Math.pow(e, 2.0) / 64 - 5 * Math.pow(e, 3.0) / 256) * latitude -
                        (3.0 * e / 8 + 3.0 * Math.pow(e, 2.0) / 32 + 45.0 * Math.pow(e, 3.0) / 1024) * Math.sin(
                    2.0 * latitude
                ) +
                        (15 * Math.pow(e, 2.0) / 256 + 45 * Math.pow(e, 3.0) / 1024) * Math.sin(4.0 * latitude) -
                        (35 * Math.pow(e, 3.0) / 3072) * Math.sin(6.0 * latitude)
                )
        // X1 is scaled by 0.9999 and shifted by 250000. For longitude 121 and latitude 0, A, T and
        // M are all 0, so the result is ["250000.000", "0.000"].
        var X1: Double =
            N * 0.9999 * (A + (1.0 - T + C) * Math.pow(A, 3.0) / 6 + (5.0 - 18.0 * T + Math.pow(
                T,
                2.0
            ) + 72.0 * C - 58.0 * e2) * Math.pow(
                A,
                5.0
            ) / 120) + 250000.0
        var Y1: Double =
            0 + ((M + N * Math.tan(latitude) * (Math.pow(A, 2.0) / 2 + (5.0 - T + 9 * C + 4.0 * Math.pow(
                C,
                2.0
            )) * Math.pow(
                A,
                4.0
            ) / 24 + (61.0 - 58 * T + Math.pow(
                T,
                2.0
            ) + 600 * C - 330.0 * e2) * Math.pow(A, 6.0) / 720)) * 0.9999)
        // Both values get exactly three decimals, and the list holds X1 then Y1.
        var decimalFormat: DecimalFormat = DecimalFormat("0.000")

        result.add(decimalFormat.format(X1))
        result.add(decimalFormat.format(Y1))
        return result
    }
}
