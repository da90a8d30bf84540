package android.support.v7.preference;

import android.content.Context;
import android.view.View;
import android.widget.Switch;

/**
 * Small replacement for the support library's SwitchPreferenceCompat, written for this project:
 * a preference with an on/off state, shown as a framework Switch at the end of its row. A tap on
 * the row toggles it when the change listener (if any) agrees.
 */
public class SwitchPreferenceCompat extends Preference {

    private boolean checked;
    private Switch switchView;

    public SwitchPreferenceCompat(Context context) {
        super(context);
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        if (switchView != null) {
            switchView.setChecked(checked);
        }
    }

    @Override
    protected void onClick() {
        boolean newValue = !checked;
        if (callChangeListener(newValue)) {
            setChecked(newValue);
        }
    }

    @Override
    View onCreateWidget(Context context) {
        // Taps belong to the row, so the switch only shows the state.
        switchView = new Switch(context);
        switchView.setClickable(false);
        switchView.setFocusable(false);
        switchView.setChecked(checked);
        return switchView;
    }
}
