// Stand-in for the Stream Chat Android SDK's log level (io.getstream.chat.android.client.logger
// ChatLogLevel), which Maven Central does not serve.
package io.getstream.chat.android.client.logger

enum class ChatLogLevel {
    ALL,
    DEBUG,
    WARN,
    ERROR,
    NOTHING,
}
