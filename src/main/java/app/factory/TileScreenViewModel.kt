/*
 * Exposes the tile screen's state as LiveData of Resource values. The use case runs on the io
 * scheduler and its outcome is posted on the main thread, and its subscription is held in a
 * CompositeDisposable that is cleared with the view model.
 */
package app.factory

import androidx.lifecycle.MutableLiveData

import app.slideshow.BaseViewModel

import com.velnevio.mydefaultpname.architecture.domain.util.Result
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import resource.Resource
import results.ResultError
import usecases.GetTileScreenDataUseCase

class TileScreenViewModel(val getTileScreenDataUseCase: GetTileScreenDataUseCase) : BaseViewModel() {

    val tileScreenState = MutableLiveData<Any?>()

    private val disposables = CompositeDisposable()

    /**
     * Loads the stored home-screen grid: LOADING first, then SUCCESS with the grid or ERROR.
     */
    fun initViewState() {
        // Set synchronously, so observers see LOADING before any work starts; assigning value
        // requires the main thread.
        tileScreenState.value = Resource<Any?>(Result.Status.LOADING, null, null)
        // Each call adds a new subscription, so two calls run two loads, and whichever finishes
        // last sets the state.
        disposables.add(
            getTileScreenDataUseCase.execute()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { grid -> tileScreenState.value = Resource<Any?>(Result.Status.SUCCESS, grid, null) },
                    { error -> tileScreenState.value = Resource<Any?>(Result.Status.ERROR, null, ResultError(error.message, error)) }
                )
        )
    }

    override fun onCleared() {
        // clear() disposes the pending loads so their callbacks no longer write state, and the
        // container stays reusable.
        disposables.clear()
        super.onCleared()
    }
}
