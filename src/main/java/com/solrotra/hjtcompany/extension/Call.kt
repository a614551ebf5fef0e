package com.solrotra.hjtcompany.extension

import com.solrotra.hjtcompany.domain.Entity
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/** A failed call: the server's code and message, or -1 when the server could not be reached. */
class ApiException(val code: Int, override val message: String?) : Exception(message)

/** Runs the call off the main thread and hands the envelope back on it when its code is 200. */
fun <T : Entity<*>> Observable<T>.call(success: (T) -> Unit, error: (ApiException) -> Unit) {
    subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (it.code == 200) success(it) else error(ApiException(it.code, it.message))
            }, {
                error(ApiException(-1, "网络连接失败，请稍后重试"))
            })
}

@JvmName("callObservable")
fun <T : Entity<*>> call(observable: Observable<T>, success: (T) -> Unit, error: (ApiException) -> Unit) =
        observable.call(success, error)
