package android.support.v4.app;

/**
 * DialogFragment base of the app's loading dialog. It sits in the support package so that it can
 * reach DialogFragment's package-private state; the app only uses DialogFragment's own API.
 */
public class FixDialogFragment extends DialogFragment {
}
