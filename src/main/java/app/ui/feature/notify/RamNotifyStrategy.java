package app.ui.feature.notify;

import android.view.View;

public interface RamNotifyStrategy {
    CharSequence getTitle();

    CharSequence getDescription();

    String getButtonText();

    View.OnClickListener getClickListener();
}
