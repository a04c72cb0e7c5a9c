/*
 * Routes a checked-state change to one of two targets, chosen by kind. With kind 0 the wrapped
 * view is a composer footer, and its h callback receives the footer's checkbox state. With any
 * other kind the view is a Chip: its selection observer is updated, and then the chip's own o
 * listener receives the event. The view is cast without any check, so the kind given to the
 * constructor must match the view's real type, or a ClassCastException follows.
 */
package chat.composer;

import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.widget.AppCompatCheckBox;

import app.helper.SourceModule;
import app.location.ClickListener;
import app.selection.SelectionObserver;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import io.getstream.chat.android.ui.feature.messages.composer.content.DefaultMessageComposerFooterContent;

import java.util.HashSet;

import kotlin.jvm.functions.Function1;

public final class ChipCheckedListener implements CompoundButton.OnCheckedChangeListener {

    public final int kind;
    public final View view;

    public ChipCheckedListener(View view, int kind) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        int kind = this.kind;
        View view = this.view;
        switch (kind) {
            case 0:
                DefaultMessageComposerFooterContent defaultMessageComposerFooterContent = (DefaultMessageComposerFooterContent) view;
                Function1 function1 = defaultMessageComposerFooterContent.h;
                if (function1 == null) {
                    return;
                }
                // Reports the state read back from the footer's checkbox, not the isChecked
                // argument; nothing is reported when h is null.
                function1.invoke(Boolean.valueOf(((AppCompatCheckBox) defaultMessageComposerFooterContent.f().e).isChecked()));
                return;
            default:
                Chip chip = (Chip) view;
                ClickListener clickListener = chip.r;
                if (clickListener != null) {
                    SelectionObserver selectionObserver = (SelectionObserver) clickListener.target;
                    // Checking selects the chip in the observer and unchecking deselects it, and
                    // the boolean that comes back gates the upstream step below.
                    boolean hasFailedFetchHistory = isChecked ? selectionObserver.select(chip) : selectionObserver.deselect(chip, selectionObserver.terminated);
                    if (hasFailedFetchHistory) {
                        SourceModule contextualAppApiServiceFactory = (SourceModule) selectionObserver.upstream;
                        if (contextualAppApiServiceFactory != null) {
                            HashSet ignoreOptional = new HashSet((HashSet) selectionObserver.selectedIds);
                            int groupConstant = ChipGroup.y;
                        }
                    }
                }
                // Runs whether or not the observer branch ran, so the chip's own listener still
                // sees every change.
                CompoundButton.OnCheckedChangeListener onCheckedChangeListener = chip.o;
                if (onCheckedChangeListener != null) {
                    onCheckedChangeListener.onCheckedChanged(compoundButton, isChecked);
                    return;
                }
                return;
        }
    }
}
