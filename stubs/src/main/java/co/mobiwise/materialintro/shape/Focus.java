// Stand-in for MaterialIntroView's Focus (co.mobiwise.materialintro, not served by any registry):
// how large a round focus is. MINIMUM: sized by the target's shorter side.
package co.mobiwise.materialintro.shape;

public enum Focus {
    MINIMUM
}
