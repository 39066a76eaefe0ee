/*
 * Observer base that passes errors to the given RxErrorHandler. Subclasses must supply onNext, and
 * subscribe and complete do nothing.
 */
package com.ld.sport.http.core

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

abstract class ErrorHandleSubscriber<T>(private val rxErrorHandler: RxErrorHandler) : Observer<T> {
    override fun onSubscribe(d: Disposable) {}

    override fun onError(e: Throwable) {
        rxErrorHandler.handleError(e)
    }

    override fun onComplete() {}
}
