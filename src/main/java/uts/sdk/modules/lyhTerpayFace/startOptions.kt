/*
 * Typed start options: a required license and an optional callback that receives a
 * MyApiDataResult.
 */
package uts.sdk.modules.lyhTerpayFace

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

open class startOptions(`license`: String, success: ((MyApiDataResult) -> Unit)? = null): UTSObject()
{
    @JsonNotNull
    var `license`: String = `license`
    var success: ((MyApiDataResult) -> Unit)? = success
}
