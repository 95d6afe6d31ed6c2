// Stand-in for the listener of the MaterialShowcaseView fork com.showcase.faizfiaz (not served
// here; the app names it listener.ShowCaseListener, showcase.ShowCaseListener and la.b_2).
package com.showcase.faizfiaz;

public interface ShowCaseListener {
    void onShowcaseDisplayed(MaterialShowcaseView showcaseView);

    void onShowcaseDismissed(MaterialShowcaseView showcaseView);
}
