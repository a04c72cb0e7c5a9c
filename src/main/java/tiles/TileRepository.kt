package tiles

import io.reactivex.rxjava3.core.Single
import tilelocal.TileLocalDataSource

/** The tile screen's repository; the grid is read from the local data source. */
class TileRepository(val localDataSource: TileLocalDataSource) {

    fun getTileScreenData(): Single<*> = localDataSource.getTileScreenData()
}
