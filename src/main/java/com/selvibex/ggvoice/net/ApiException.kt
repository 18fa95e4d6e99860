package com.selvibex.ggvoice.net

/**
 * A server answer whose code is not a success code. code is null when the answer had none; -1 means
 * the token is no longer valid.
 */
class ApiException(val code: Int?, message: String?) : Exception(message)
