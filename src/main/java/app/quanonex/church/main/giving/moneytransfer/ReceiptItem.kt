package app.quanonex.church.main.giving.moneytransfer

import kotlin.random.Random

/**
 * The id defaults to a random Int, so two items with the same key and value are still unequal
 * unless both ids are passed in. Random ids can collide.
 */
data class ReceiptItem(
    val key: String,
    val value: String,
    val id: Int = Random.nextInt() // Random id unless one is given
)
