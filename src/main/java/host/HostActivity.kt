package host

// The activity a launcher call runs on: it hosts fragments and dialogs and starts activities for
// a result.
typealias HostActivity = androidx.fragment.app.FragmentActivity
