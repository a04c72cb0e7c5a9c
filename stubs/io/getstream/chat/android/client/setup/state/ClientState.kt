// Stand-in for the Stream Chat Android SDK's client state (io.getstream.chat.android.client.setup
// .state.ClientState), which Maven Central does not serve. The local ChatClient updates it as users
// connect and disconnect.
package io.getstream.chat.android.client.setup.state

import io.getstream.chat.android.models.InitializationState
import io.getstream.chat.android.models.User
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class ClientState internal constructor() {
    internal val initializationStateFlow = MutableStateFlow(InitializationState.NOT_INITIALIZED)
    internal val userFlow = MutableStateFlow<User?>(null)

    val initializationState: StateFlow<InitializationState> get() = initializationStateFlow
    val user: StateFlow<User?> get() = userFlow

    val isConnected: Boolean get() = userFlow.value != null
}
