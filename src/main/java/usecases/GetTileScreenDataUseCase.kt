package usecases

import io.reactivex.rxjava3.core.Single
import tiles.TileRepository

/** Loads the home-screen grid that TileScreenViewModel shows. */
class GetTileScreenDataUseCase(val repository: TileRepository) {

    fun execute(): Single<*> = repository.getTileScreenData()
}
