package app.quanonex.church.donkey

internal class NotifyInternetConnectionStateChangedAction(
    private val isConnected: Boolean,
    private val activity: DonkeyBaseActivity
) : () -> Unit {

    /**
     * A lost connection does nothing here; only a restored one acts.
     */
    override fun invoke() {
        if (isConnected) {
            // Hide the offline snackbar once the connection is back
            activity.internetConnectionSnackbar.dismiss()
        }
    }
}
