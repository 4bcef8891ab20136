/*
 * Stand-in for antistatic.spinnerwheel.OnWheelChangedListener (android-spinnerwheel, not served):
 * own code, only the members the app calls.
 */
package antistatic.spinnerwheel;

public interface OnWheelChangedListener {
	void onChanged(AbstractWheel wheel, int oldValue, int newValue);
}
