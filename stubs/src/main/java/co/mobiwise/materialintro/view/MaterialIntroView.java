// Stand-in for MaterialIntroView (co.mobiwise.materialintro, not served by any registry): a hint
// drawn over the whole window that darkens everything except a focus around the target view and
// shows the info text beside it. Each usage id is shown once (remembered in shared preferences).
// A tap closes it (anywhere with dismissOnTouch, else on the focus), clicks the target when the tap
// was on the focus and performClick is set, and reports the usage id to the listener.
package co.mobiwise.materialintro.view;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import co.mobiwise.materialintro.animation.MaterialIntroListener;
import co.mobiwise.materialintro.shape.Focus;
import co.mobiwise.materialintro.shape.FocusGravity;
import co.mobiwise.materialintro.shape.ShapeType;

public class MaterialIntroView extends FrameLayout {
    private static final String PREFS = "material_intro_preferences";

    private View target;
    private CharSequence infoText;
    private String usageId;
    private boolean dismissOnTouch;
    private boolean performClick;
    private boolean fadeAnimation = true;
    private boolean dotAnimation = true;
    private boolean icon = true;
    private int delayMillis;
    private ShapeType shape = ShapeType.CIRCLE;
    private Focus focus = Focus.MINIMUM;
    private FocusGravity focusGravity = FocusGravity.CENTER;
    private MaterialIntroListener listener;

    private final Paint dimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path overlay = new Path();
    private final RectF hole = new RectF();
    private final float density;
    private TextView info;
    private boolean dismissed;

    public MaterialIntroView(Context context) {
        super(context);
        density = getResources().getDisplayMetrics().density;
        dimPaint.setColor(0xCC000000);
        dotPaint.setColor(Color.WHITE);
        setWillNotDraw(false);
        setClickable(true);
    }

    private SharedPreferences prefs() {
        return getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private void show(Activity activity) {
        if (usageId != null && prefs().getBoolean(usageId, false)) {
            return;
        }
        info = new TextView(getContext());
        info.setText(infoText);
        info.setTextColor(Color.BLACK);
        info.setTextSize(15);
        int pad = Math.round(12 * density);
        info.setPadding(pad, pad, pad, pad);
        GradientDrawable card = new GradientDrawable();
        card.setColor(Color.WHITE);
        card.setCornerRadius(6 * density);
        info.setBackground(card);
        if (icon) {
            info.setCompoundDrawablesRelativeWithIntrinsicBounds(android.R.drawable.ic_dialog_info, 0, 0, 0);
            info.setCompoundDrawablePadding(pad);
        }
        int margin = Math.round(16 * density);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP);
        lp.setMargins(margin, 0, margin, 0);
        addView(info, lp);

        ViewGroup root = (ViewGroup) activity.getWindow().getDecorView();
        root.postDelayed(() -> {
            if (activity.isFinishing()) return;
            root.addView(this, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            if (fadeAnimation) {
                setAlpha(0f);
                animate().alpha(1f).setDuration(300).start();
            }
        }, delayMillis);
    }

    /** The focus in this view's coordinates, from the target's place in the window. */
    private void computeHole() {
        // focus and focusGravity are not read here; the centre and the shorter side are always
        // used, whereas MaterialIntroView places and sizes the focus by those settings.
        int[] me = new int[2], at = new int[2];
        getLocationInWindow(me);
        target.getLocationInWindow(at);
        float left = at[0] - me[0], top = at[1] - me[1];
        float w = target.getWidth(), h = target.getHeight();
        float pad = 6 * density;
        if (shape == ShapeType.RECTANGLE) {
            hole.set(left - pad, top - pad, left + w + pad, top + h + pad);
        } else {
            float cx = left + w / 2f, cy = top + h / 2f; // FocusGravity.CENTER
            float r = Math.min(w, h) / 2f + pad;         // Focus.MINIMUM
            hole.set(cx - r, cy - r, cx + r, cy + r);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (target == null || info == null) return;
        computeHole();
        float gap = 12 * density;
        // Below the focus when it is in the upper half of the screen, above it otherwise.
        float y = hole.centerY() < getHeight() / 2f ? hole.bottom + gap : hole.top - gap - info.getHeight();
        info.setTranslationY(Math.max(0, Math.min(y, getHeight() - info.getHeight())));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (target == null) return;
        computeHole();
        overlay.reset();
        overlay.setFillType(Path.FillType.EVEN_ODD);
        overlay.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        if (shape == ShapeType.RECTANGLE) {
            overlay.addRect(hole, Path.Direction.CW);
        } else {
            overlay.addCircle(hole.centerX(), hole.centerY(), hole.width() / 2f, Path.Direction.CW);
        }
        canvas.drawPath(overlay, dimPaint);
        if (dotAnimation) {
            // Draws a still dot, whereas MaterialIntroView animates its focus dot.
            canvas.drawCircle(hole.centerX(), hole.centerY(), 8 * density, dotPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && !dismissed) {
            boolean onFocus = hole.contains(event.getX(), event.getY());
            if (dismissOnTouch || onFocus) {
                dismiss();
                if (onFocus && performClick) {
                    target.performClick();
                }
                if (listener != null) {
                    listener.onUserClicked(usageId);
                }
            }
        }
        return true;
    }

    private void dismiss() {
        dismissed = true;
        if (usageId != null) {
            prefs().edit().putBoolean(usageId, true).apply();
        }
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    public static class Builder {
        private final Activity activity;
        private final MaterialIntroView view;

        public Builder(Activity activity) {
            this.activity = activity;
            this.view = new MaterialIntroView(activity);
        }

        public Builder enableDotAnimation(boolean enable) {
            view.dotAnimation = enable;
            return this;
        }

        public Builder enableIcon(boolean enable) {
            view.icon = enable;
            return this;
        }

        public Builder setFocusGravity(FocusGravity gravity) {
            view.focusGravity = gravity;
            return this;
        }

        public Builder setFocusType(Focus focus) {
            view.focus = focus;
            return this;
        }

        public Builder setDelayMillis(int millis) {
            view.delayMillis = millis;
            return this;
        }

        public Builder enableFadeAnimation(boolean enable) {
            view.fadeAnimation = enable;
            return this;
        }

        public Builder performClick(boolean performClick) {
            view.performClick = performClick;
            return this;
        }

        public Builder setInfoText(CharSequence text) {
            view.infoText = text;
            return this;
        }

        public Builder setShape(ShapeType shape) {
            view.shape = shape;
            return this;
        }

        public Builder setTarget(View target) {
            view.target = target;
            return this;
        }

        public Builder setUsageId(String usageId) {
            view.usageId = usageId;
            return this;
        }

        public Builder dismissOnTouch(boolean dismissOnTouch) {
            view.dismissOnTouch = dismissOnTouch;
            return this;
        }

        public Builder setListener(MaterialIntroListener listener) {
            view.listener = listener;
            return this;
        }

        public MaterialIntroView show() {
            if (view.target == null) {
                throw new IllegalStateException("no target view set");
            }
            view.show(activity);
            return view;
        }
    }
}
