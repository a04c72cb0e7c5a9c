package app.resource

/** The request state of one request: [resource.Resource] under the name these callers import. */
typealias Resource<T> = resource.Resource<T>
