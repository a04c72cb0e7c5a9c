package app.factory

import callback.ValueCallback
import handler.ErrorHandler
import io.getstream.chat.android.ui.viewmodel.channels.n_2

/**
 * Constructors of the minified ObserverAdapter for library lambdas (Stream Chat channel actions, channel list and search view models) and callback types no app caller passes; kept here out of the build.
 */
class ObserverAdapterLibraryKinds {
    constructor(function: ValueCallback) {
        kind = 1
        this.function = function
    }

    constructor(function: ChangeCallback) {
        kind = 0
        this.function = function
    }


    constructor(function: io.getstream.chat.android.ui.feature.channels.actions.internal.a_2) {
        kind = 3
        this.function = function
    }

    constructor(function: n_2) {
        kind = 4
        this.function = function
    }

    constructor(function: io.getstream.chat.android.ui.viewmodel.search.c_2) {
        kind = 5
        this.function = function
    }

    constructor(function: ErrorHandler) {
        kind = 6
        this.function = function
    }
}
