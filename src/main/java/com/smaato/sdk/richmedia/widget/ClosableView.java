/*
 * Wraps a content view in a FrameLayout that carries a close button, inflating its layout at
 * construction and forwarding button taps to a registered OnCloseClickListener. Content goes into
 * the inner container through addToContainer. isContainerAttached and isCloseButtonWithin let
 * callers check placement and whether the button would fit inside a given area. Every method first
 * asks DexBridge whether com.smaato is enabled; when it is not, the method does nothing or returns
 * a fallback value. When it is, most bodies run between a StartTimeStats start and stop
 * measurement.
 */
package com.smaato.sdk.richmedia.widget;

import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.safedk.android.SafeDK;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.richmedia.R;

public final class ClosableView extends FrameLayout {
    /**
     * Set only in the constructor, and only when the SDK was enabled then; otherwise it stays
     * null.
     */
    private ImageButton closeButton;
    /**
     * Holds the content views; filled only by addToContainer.
     */
    private FrameLayout container;
    /**
     * May be null, in which case callOnCloseListener has nothing to notify.
     */
    private OnCloseClickListener closeClickListener;

    public interface OnCloseClickListener {
        void onCloseClick();
    }

    public ClosableView(Context context) {
        super(context);
        Logger.d("SmaatoSOMASDK|SafeDK: Execution> Lcom/smaato/sdk/richmedia/widget/ClosableView;-><init>(Landroid/content/Context;)V");
        Logger.d("SmaatoSOMASDK|SafeDK: Execution> Lcom/smaato/sdk/richmedia/widget/ClosableView;-><init>(Landroid/content/Context;)V");
        // This call both checks the flag and begins a measurement; the stopMeasure after the if
        // runs whichever branch is taken.
        if (DexBridge.startMeasureIfSDKEnabled("com.smaato|Lcom/smaato/sdk/richmedia/widget/ClosableView;-><init>(Landroid/content/Context;)V")) {
            // Passing true attaches the inflated views to this view, which is why findViewById on
            // this view can find container and close next.
            LayoutInflater.from(getContext()).inflate(R.layout.smaato_sdk_richmedia_layout_closable, this, true);
            this.container = (FrameLayout) findViewById(R.id.container);
            this.closeButton = (ImageButton) findViewById(R.id.close);
            // The handler checks the flag again at tap time, so a tap while the SDK is disabled is
            // dropped without reaching the listener.
            this.closeButton.setOnClickListener(view -> {
                Logger.d("SmaatoSOMASDK|SafeDK: Execution> Lcom/smaato/sdk/richmedia/widget/ClosableView;->lambda$JiSEoC06kepQ_2Gp4LZjGKSamFg(Lcom/smaato/sdk/richmedia/widget/ClosableView;Landroid/view/View;)V");
                if (!DexBridge.isSDKEnabled("com.smaato")) {
                    return;
                }
                StartTimeStats.getInstance().startMeasure("com.smaato", "Lcom/smaato/sdk/richmedia/widget/ClosableView;->lambda$JiSEoC06kepQ_2Gp4LZjGKSamFg(Lcom/smaato/sdk/richmedia/widget/ClosableView;Landroid/view/View;)V");
                onCloseButtonClick(view);
                StartTimeStats.getInstance().stopMeasure("Lcom/smaato/sdk/richmedia/widget/ClosableView;->lambda$JiSEoC06kepQ_2Gp4LZjGKSamFg(Lcom/smaato/sdk/richmedia/widget/ClosableView;Landroid/view/View;)V");
            });
        }
        StartTimeStats.getInstance().stopMeasure("Lcom/smaato/sdk/richmedia/widget/ClosableView;-><init>(Landroid/content/Context;)V");
    }

    final void addToContainer(View view) {
        Logger.d("SmaatoSOMASDK|SafeDK: Execution> Lcom/smaato/sdk/richmedia/widget/ClosableView;->a(Landroid/view/View;)V");
        if (DexBridge.isSDKEnabled("com.smaato")) {
            StartTimeStats.getInstance().startMeasure("com.smaato", "Lcom/smaato/sdk/richmedia/widget/ClosableView;->a(Landroid/view/View;)V");
            // -1 is MATCH_PARENT for width and height, so the added view fills the container; a
            // null view is silently skipped.
            LayoutParams layoutParams = new LayoutParams(-1, -1);
            if (view != null) {
                this.container.addView(view, layoutParams);
            }
            StartTimeStats.getInstance().stopMeasure("Lcom/smaato/sdk/richmedia/widget/ClosableView;->a(Landroid/view/View;)V");
        }
    }

    final boolean isContainerAttached() {
        Logger.d("SmaatoSOMASDK|SafeDK: Execution> Lcom/smaato/sdk/richmedia/widget/ClosableView;->a()Z");
        if (!DexBridge.isSDKEnabled("com.smaato")) {
            return false;
        }
        StartTimeStats.getInstance().startMeasure("com.smaato", "Lcom/smaato/sdk/richmedia/widget/ClosableView;->a()Z");
        // Needs both content and a parent; e.g. a view holding one child but not yet added to any
        // parent yields false.
        boolean z = this.container.getChildCount() > 0 && getParent() != null;
        StartTimeStats.getInstance().stopMeasure("Lcom/smaato/sdk/richmedia/widget/ClosableView;->a()Z");
        return z;
    }

    final boolean isCloseButtonWithin(Rect rect, Rect rect2) {
        Logger.d("SmaatoSOMASDK|SafeDK: Execution> Lcom/smaato/sdk/richmedia/widget/ClosableView;->a(Landroid/graphics/Rect;Landroid/graphics/Rect;)Z");
        if (!DexBridge.isSDKEnabled("com.smaato")) {
            return false;
        }
        StartTimeStats.getInstance().startMeasure("com.smaato", "Lcom/smaato/sdk/richmedia/widget/ClosableView;->a(Landroid/graphics/Rect;Landroid/graphics/Rect;)Z");
        Rect rect3 = new Rect();
        LayoutParams layoutParams = (LayoutParams) this.closeButton.getLayoutParams();
        // Places a box of the button's layout width and height inside rect2 by its gravity,
        // writing it to rect3. E.g. gravity TOP|RIGHT with a 50x50 button in rect2 (0,0,300,250)
        // gives (250,0,300,50).
        Gravity.apply(layoutParams.gravity, layoutParams.width, layoutParams.height, rect2, rect3);
        // True only if rect3 lies wholly inside rect, edges included; with the example above, rect
        // (0,0,280,250) gives false.
        boolean contains = rect.contains(rect3);
        StartTimeStats.getInstance().stopMeasure("Lcom/smaato/sdk/richmedia/widget/ClosableView;->a(Landroid/graphics/Rect;Landroid/graphics/Rect;)Z");
        return contains;
    }

    public final void setOnCloseClickListener(OnCloseClickListener onCloseClickListener) {
        Logger.d("SmaatoSOMASDK|SafeDK: Execution> Lcom/smaato/sdk/richmedia/widget/ClosableView;->setOnCloseClickListener(Lcom/smaato/sdk/richmedia/widget/ClosableView$OnCloseClickListener;)V");
        if (!DexBridge.isSDKEnabled("com.smaato")) {
            return;
        }
        StartTimeStats.getInstance().startMeasure("com.smaato", "Lcom/smaato/sdk/richmedia/widget/ClosableView;->setOnCloseClickListener(Lcom/smaato/sdk/richmedia/widget/ClosableView$OnCloseClickListener;)V");
        // Replaces any earlier listener; null clears it.
        this.closeClickListener = onCloseClickListener;
        StartTimeStats.getInstance().stopMeasure("Lcom/smaato/sdk/richmedia/widget/ClosableView;->setOnCloseClickListener(Lcom/smaato/sdk/richmedia/widget/ClosableView$OnCloseClickListener;)V");
    }

    /**
     * Public so callers can trigger the same close path as a tap; the button handler reaches it
     * through onCloseButtonClick.
     */
    public final void callOnCloseListener() {
        Logger.d("SmaatoSOMASDK|SafeDK: Execution> Lcom/smaato/sdk/richmedia/widget/ClosableView;->callOnCloseListener()V");
        if (DexBridge.isSDKEnabled("com.smaato")) {
            StartTimeStats.getInstance().startMeasure("com.smaato", "Lcom/smaato/sdk/richmedia/widget/ClosableView;->callOnCloseListener()V");
            Objects.onNotNull(this.closeClickListener, OnCloseClickListener::onCloseClick);
            StartTimeStats.getInstance().stopMeasure("Lcom/smaato/sdk/richmedia/widget/ClosableView;->callOnCloseListener()V");
        }
    }

    /**
     * Ignores the tapped view and only forwards, so this measurement wraps the one taken inside
     * callOnCloseListener.
     */
    private void onCloseButtonClick(View view) {
        Logger.d("SmaatoSOMASDK|SafeDK: Execution> Lcom/smaato/sdk/richmedia/widget/ClosableView;->b(Landroid/view/View;)V");
        if (DexBridge.isSDKEnabled("com.smaato")) {
            StartTimeStats.getInstance().startMeasure("com.smaato", "Lcom/smaato/sdk/richmedia/widget/ClosableView;->b(Landroid/view/View;)V");
            callOnCloseListener();
            StartTimeStats.getInstance().stopMeasure("Lcom/smaato/sdk/richmedia/widget/ClosableView;->b(Landroid/view/View;)V");
        }
    }

    public final ImageButton getCloseButton() {
        Logger.d("SmaatoSOMASDK|SafeDK: Execution> Lcom/smaato/sdk/richmedia/widget/ClosableView;->getCloseButton()Landroid/widget/ImageButton;");
        if (!DexBridge.isSDKEnabled("com.smaato")) {
            // When disabled, it hands back a new ImageButton on the application context that is
            // not part of this view, so changes to it have no visible effect.
            return new ImageButton(SafeDK.getInstance().getApplicationContext());
        }
        StartTimeStats.getInstance().startMeasure("com.smaato", "Lcom/smaato/sdk/richmedia/widget/ClosableView;->getCloseButton()Landroid/widget/ImageButton;");
        ImageButton imageButton = this.closeButton;
        StartTimeStats.getInstance().stopMeasure("Lcom/smaato/sdk/richmedia/widget/ClosableView;->getCloseButton()Landroid/widget/ImageButton;");
        return imageButton;
    }

    @Override
    protected void onMeasure(int i, int i2) {
        // Unlike the other methods, this one takes no measurement. When the SDK is disabled, the
        // view reports 0x0 so it takes no space in its parent.
        if (DexBridge.isSDKEnabled("com.smaato")) {
            super.onMeasure(i, i2);
        } else {
            setMeasuredDimension(0, 0);
        }
    }
}
