/*
 * Contract for receiving one result, delivered as a JSON string.
 */
package com.pelvavo.device

interface Callback {
    fun onResult(jsonData: String)
}
