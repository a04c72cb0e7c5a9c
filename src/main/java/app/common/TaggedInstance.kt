package app.common

import app.factory.ProviderInvoker
import io.reactivex.rxjava3.core.Single
import tilelocal.TileLocalDataSource

/**
 * The tile screen's local data source as the component builds it (DependencyFactory kind 2,
 * TaggedInstance(12)): the grid comes from the stored Brickwall grid loader, ProviderInvoker kind 0.
 */
class TaggedInstance(val kind: Int) : TileLocalDataSource {

    override fun getTileScreenData(): Single<*> = ProviderInvoker(this, 0).invoke() as Single<*>
}
