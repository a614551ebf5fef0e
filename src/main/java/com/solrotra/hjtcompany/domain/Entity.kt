package com.solrotra.hjtcompany.domain

/** The envelope of every answer of the API server; code 200 is success. */
open class Entity<T> {
    var code: Int = 0
    var message: String? = null
    var data: T? = null
}

class EntityList<T> : Entity<List<T>>()

class EntityRows<T> : Entity<Any?>() {
    var rows: List<T>? = null
}
