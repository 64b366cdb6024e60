// Stand-in for MaterialIntroView's listener (co.mobiwise.materialintro, not served by any
// registry): told the usage id of a hint the user tapped away.
package co.mobiwise.materialintro.animation;

public interface MaterialIntroListener {
    void onUserClicked(String materialIntroViewId);
}
