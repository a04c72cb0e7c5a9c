package com.velnevio.mydefaultpname.architecture.domain.util

/**
 * Holds the state names that the view models' results carry: a request is loading, has
 * succeeded or has failed.
 */
class Result {
    enum class Status {
        SUCCESS,
        ERROR,
        LOADING
    }
}
