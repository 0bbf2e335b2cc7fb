/*
 * Supplies RxJava's shared IO scheduler for background work and Android's main thread for results.
 */
package com.quasavan.phototextscannerocr.rxjava

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class SchedulerProviderImpl {
    fun io(): Scheduler = Schedulers.io()

    fun ui(): Scheduler = AndroidSchedulers.mainThread()
}
