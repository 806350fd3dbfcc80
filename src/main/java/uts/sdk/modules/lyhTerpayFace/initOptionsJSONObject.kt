/*
 * Carries a license string plus optional success and fail callbacks inside a UTS JSON object.
 */
package uts.sdk.modules.lyhTerpayFace

import io.dcloud.uts.UTSCallback
import io.dcloud.uts.UTSJSONObject

open class initOptionsJSONObject : UTSJSONObject()
{
    lateinit var license: String
    var success: UTSCallback? = null
    var fail: UTSCallback? = null
}
