package holders

import recycler.binding.TextFormatter

/**
 * The rows of a sectioned list with the labeler that names each row's section header (rows with
 * the same label share one header); flag is kept as given by the screen.
 */
class CryptoInfoHolder(
    @JvmField val items: List<*>,
    @JvmField val labeler: TextFormatter,
    @JvmField val flag: Boolean
)
