// Stand-in for the Stream Chat UI SDK's MessageListItemViewHolderFactory (io.getstream.chat.android.ui
// .feature.messages.list.adapter), which Maven Central does not serve: what builds the list's item
// views; subclassed by apps to swap item views. The stand-in list draws plain items.
package io.getstream.chat.android.ui.feature.messages.list.adapter

open class MessageListItemViewHolderFactory
