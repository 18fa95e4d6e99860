/*
 * Converts values into typed fastjson beans or lists, using the reified type as the target class.
 * The Any versions first serialize the receiver to JSON text and then parse that text back.
 */
package com.selvibex.ggvoice.util

import com.alibaba.fastjson.JSON

inline fun <reified T> Any.fromFastjsonToBean(): T? {
	val jsonString = JSON.toJSONString(this)
	return JSON.parseObject(jsonString, T::class.java)
}

inline fun <reified T> Any.fromFastjsonToList(): List<T> {
	val jsonString = JSON.toJSONString(this)
	return JSON.parseArray(jsonString, T::class.java)
}

inline fun <reified T> String.fromJsonStringToBean(): T {
	return JSON.parseObject(this, T::class.java)
}

inline fun <reified T> String.fromJsonStringToList(): List<T> {
	return JSON.parseArray(this, T::class.java)
}
