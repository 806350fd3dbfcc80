/*
 * Start options held as a UTS JSON object: a license plus an optional success callback.
 */
package uts.sdk.modules.lyhTerpayFace

import io.dcloud.uts.UTSCallback
import io.dcloud.uts.UTSJSONObject

open class startOptionsJSONObject : UTSJSONObject()
{
    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var license: String
    var success: UTSCallback? = null
}
