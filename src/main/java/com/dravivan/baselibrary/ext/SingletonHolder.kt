/*
 * Lazily builds one shared instance with double-checked locking on a volatile field. Only the
 * first call's argument reaches the constructor; later arguments are ignored.
 */
package com.dravivan.baselibrary.ext

/**
 * 单例通用类 提供单例构造方法构造
 */
open class SingletonHolder<out T, in A>(private val constructor: (A) -> T) {
    @Volatile
    private var instance: T? = null

    fun getInstance(arg: A): T =
        instance ?: synchronized(this) {
            instance ?: constructor(arg).also { instance = it }
        }
}
