package tilelocal

import io.reactivex.rxjava3.core.Single

/** Where the tile (home) screen reads its stored grid from. */
interface TileLocalDataSource {

    /** The stored home-screen grid (a com.velnevio.mydefaultpname.home.HomeScreenGrid). */
    fun getTileScreenData(): Single<*>
}
