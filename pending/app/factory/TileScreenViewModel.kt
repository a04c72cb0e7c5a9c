package app.factory

import androidx.lifecycle.MutableLiveData

import app.slideshow.BaseViewModel

import usecases.GetTileScreenDataUseCase

/**
 * Holds the tile-screen use case and exposes the screen state as observable data.
 */
class TileScreenViewModel(val getTileScreenDataUseCase: GetTileScreenDataUseCase) : BaseViewModel() {

    /**
     * The state starts empty until a value is posted.
     */
    val tileScreenState = MutableLiveData<Any?>()
}
