// Stand-in for the app runtime's io.dcloud.uniapp error types; only the members this module uses.
package io.dcloud.uniapp

interface IUniError {
    var errCode: Number
}

open class UniError : IUniError {
    var errSubject: String = ""
    override var errCode: Number = 0
    var errMsg: String = ""
}
