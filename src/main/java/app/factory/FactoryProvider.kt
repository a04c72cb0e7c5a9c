/*
 * Builds one dependency per call to get(), choosing what to build by the integer kind and building
 * it from source. Most kinds cast source to another provider, call its get(), and wrap the result
 * in a repository, use case or view model, so chained instances resolve a dependency graph on
 * demand. This class keeps no cache, so each get() on those kinds builds new objects.
 */
package app.factory

import usecase.GetUserListUseCase as AccountUseCase

import com.velnevio.mydefaultpname.BelraRoApplication

import app.helper.DispatcherProvider as EmptyParams

import java.util.Collections
import java.util.LinkedHashMap

import app.inject.DependencyProvider as ModuleProvider

import user.list.UserListViewModel as ProfileViewModel

import tilelocal.TileLocalDataSource
import tiles.TileRepository
import app.datarepo.DatabaseRepository as TileDataSource

import app.async.CountryRepository as UserLocalDataSource
import com.velnevio.mydefaultpname.architecture.data.source.user.UserRemoteDataSource
import app.talvevik.LeadTaggedCallback as UserRepository

import usecases.GetTileScreenDataUseCase
import usecases.GetUserUseCase

import viewmodel.ViewModelFactory

import app.inject.DependencyProvider

class FactoryProvider(val source: Any?, val kind: Int) : DependencyProvider {

    /**
     * The dispatcher argument is dropped; only the provider and kind are kept.
     */
    constructor(params: EmptyParams, provider: DependencyProvider, kind: Int) : this(provider, kind)

    /**
     * Kind 12 matches no branch, so get() falls to else and returns this read-only view of the
     * map.
     */
    constructor(map: LinkedHashMap<*, *>) : this(Collections.unmodifiableMap(map), 12)

    override fun get(): Any? = when (kind) {
        // Kinds 0, 1, 7, 8, 9 and 10 require source to be a FactoryProvider; any other value
        // throws ClassCastException here.
        0 -> TileScreenViewModel((source as FactoryProvider).get() as GetTileScreenDataUseCase)
        1 -> ProfileViewModel((source as FactoryProvider).get() as AccountUseCase)
        2 -> "https://conference-hub.example/"
        3 -> app.adapter.RepositoryAdapter((source as ModuleProvider).get() as TileDataSource)
        4 -> TileRepository((source as ModuleProvider).get() as TileLocalDataSource)
        5 -> UserRepository((source as ModuleProvider).get() as UserLocalDataSource)
        // The inner result is passed through unwrapped; the cast only checks its type.
        6 -> (source as ModuleProvider).get() as UserRemoteDataSource
        7 -> GetTileScreenDataUseCase((source as FactoryProvider).get() as TileRepository)
        8 -> GetUserUseCase((source as FactoryProvider).get() as UserRepository)
        9 -> AccountUseCase((source as FactoryProvider).get() as UserRemoteDataSource)
        // Reads the inner provider's source field directly instead of calling its get(), so the
        // inner provider must hold a map, as one built by the map constructor does.
        10 -> ViewModelFactory((source as FactoryProvider).source as Map<*, *>)
        11 -> source as BelraRoApplication
        else -> source as Map<*, *>
    }
}
