// Stand-in for MaterialIntroView's ShapeType (co.mobiwise.materialintro, not served by any
// registry): the focus is a circle (the default) or the target's rectangle.
package co.mobiwise.materialintro.shape;

public enum ShapeType {
    CIRCLE, RECTANGLE
}
