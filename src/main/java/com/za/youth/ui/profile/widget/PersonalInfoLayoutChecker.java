/*
 * Decides whether the personal info section shows its expand toggle, from the lines its labels and
 * its character tags take together.
 */
package com.za.youth.ui.profile.widget;

import android.view.View;

import com.google.android.flexbox.FlexLine;

import java.util.List;

class PersonalInfoLayoutChecker implements Runnable {
    final AutoProfilePersonalInfoLayout personalInfoLayout;

    PersonalInfoLayoutChecker(AutoProfilePersonalInfoLayout layout) {
        this.personalInfoLayout = layout;
    }

    @Override
    public void run() {
        List<FlexLine> lines = personalInfoLayout.personalInfoLabels.getFlexLines();
        int totalLines = lines.size() + personalInfoLayout.characterTags.getLineNums().size();
        // For example, 3 label lines plus 2 tag lines make 5, so the stored expansion state is
        // applied; a total of 4 or fewer hides the toggle.
        if (totalLines <= 4) {
            personalInfoLayout.expandTextView.setVisibility(View.GONE);
        } else {
            personalInfoLayout.applyExpansion(personalInfoLayout.expanded);
        }
    }
}
