package results

/** The request state that the result subjects carry: a [resource.Resource] of any data. */
typealias StatusResult = resource.Resource<Any?>
